/*
 * Turns the text of a policy listing command into NetBackup65BackupPolicy objects, one per policy.
 * getBackupPolicies takes the all-policies long listing, either by running the command or from a
 * Vector injected with setBppllistOutout. It splits that listing into groups, each starting at a
 * "Policy Name" line, builds one policy per group through createBackupPolicy, then fills in the
 * cross mount point flag from a second listing. setupClassInfo instead runs the listing for a
 * single named class. Both paths go through processClass, which sets fields from "Key: value"
 * lines until it reaches a "Schedule" key, then hands the remaining lines to the schedule parser.
 * The scratch pool list, the scratch pool path and the injected listing are static, so they are
 * shared by every call.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu71;

import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.CommandExecParameterHelper;
import com.renvizo.dc.subsystem.symantec.netbackup.NetBackupDateUtil;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50ClassClient;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu65.NetBackup65BackupPolicy;
import com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50.NetBackup50Driver;
import com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50.NetBackup50TapeParser;
import com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu65.NetBackup65BackupPolicyParser;
import com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu65.NetBackup65ScheduleParser;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy;
import com.renvizo.dc.util.JavaVersion;
import com.renvizo.dc.util.LogWriter;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class NetBackup71BackupPolicyParser {
	/**
	 * The first line of policyLines must be the policy's name line; firstElement throws
	 * NoSuchElementException on an empty Vector. For example, "Policy Name:   daily_fs" gives the
	 * class name "daily_fs".
	 */
	public static BackupPolicy createBackupPolicy(NetBackup71Driver netBackupDriver, Vector policyLines)
			throws Exception {
		NetBackup65BackupPolicy backupPolicy = new NetBackup65BackupPolicy();
		backupPolicy.setDomainId(netBackupDriver.domainId);
		String serverName = null;
		// When a listing has been injected with setBppllistOutout, the master server lookup is
		// skipped, so serverName stays null and the local host name becomes the management server.
		if (bppllistOutput == null)
			serverName = netBackupDriver.getMasterServer();
		LogWriter.log.info("Getting the Server Name from prop --> " + serverName);
		if (serverName != null && serverName.trim().length() > 0) {
			backupPolicy.setManagementServer(serverName);
		} else {
			// getLocalHost throws UnknownHostException when the local name cannot be resolved, and
			// that exception propagates to the caller.
			backupPolicy.setManagementServer(InetAddress.getLocalHost().getHostName());
		}
		String tmp = (String) policyLines.firstElement();
		// The class name must be set before processClass runs, because processClass reads it to
		// find the policy's modification time.
		backupPolicy.setClassName(tmp.substring(tmp.indexOf(":") + 1).trim());
		// processClass appends to the Vectors returned by getClients and getIncludePaths, so fresh
		// ones are installed here first.
		backupPolicy.setClients(new Vector());
		backupPolicy.setIncludePaths(new Vector());
		processClass(netBackupDriver, backupPolicy, policyLines);
		return backupPolicy;
	}

	public static Vector getBackupPolicies(NetBackup71Driver netBackupDriver)
			throws Exception {
		Vector policies = new Vector();
		Vector lines = getBppllistOutput(netBackupDriver);
		int size = lines.size();
		Vector policyLines = null;
		ArrayList policyGroups = new ArrayList();
		String line = null;
		// Blank lines are dropped, and a line containing "Policy Name" anywhere opens a new group.
		// The first non-blank line must be such a line; otherwise policyLines is still null when a
		// line is added to it.
		for (int lineNo = 0; lineNo < size; lineNo++) {
			line = (String) lines.elementAt(lineNo);
			if (line.trim().length() <= 0)
				continue;
			if (line.indexOf("Policy Name") != -1) {
				policyLines = new Vector();
				policyGroups.add(policyLines);
			}
			// The untrimmed line is stored, so each group keeps the original indentation.
			policyLines.addElement(lines.elementAt(lineNo));
		}

		// Produces a map from class name to an Integer cross mount point value, read from a
		// separate "-allpolicies -l" listing on the master server.
		Map policyCrossMountPointMap =
				NetBackup65BackupPolicyParser.getBppllistCrossMountPoints(netBackupDriver.BPPLLIST + " -allpolicies " +
						"-l", netBackupDriver.getMasterServer());

		size = policyGroups.size();
		NetBackup65BackupPolicy backupPolicy = null;
		LogWriter.log.debug("The Size of the Policy Vector --> " + size);
		for (int policyNo = 0; policyNo < size; policyNo++) {
			backupPolicy = (NetBackup65BackupPolicy) createBackupPolicy(netBackupDriver, (Vector) policyGroups.get(policyNo));
			// Only a policy whose parsed value is 0 can be raised: a map entry of exactly 1 sets
			// it to 1, while a missing entry or any other value leaves it at 0.
			if (backupPolicy.getCrossMountPoints() == 0) {
				Integer crossMountPointValue = (Integer) policyCrossMountPointMap.get(backupPolicy.getClassName());
				if (crossMountPointValue != null && crossMountPointValue.intValue() == 1) {
					backupPolicy.setCrossMountPoints(1);
				}
			}

			policies.addElement(backupPolicy);
		}

		return policies;
	}

	/**
	 * Runs "<BPPLLIST> <className> -L" on the master server and parses the result in place. The
	 * class name is set first because processClass reads it.
	 */
	public static void setupClassInfo(NetBackup71Driver netBackupDriver, NetBackup65BackupPolicy netBackupPolicy,
									  String className) throws Exception {
		netBackupPolicy.setClassName(className);
		CommandExec commandExec =
				new CommandExec(CommandExecParameterHelper.createRawDataParameters(netBackupDriver.getMasterServer()));
		netBackupPolicy.setIncludePaths(new Vector());
		netBackupPolicy.setClients(new Vector());
		processClass(netBackupDriver, netBackupPolicy, commandExec
				.getResult(netBackupDriver.BPPLLIST + " " + className + " -L"));
		// Empty command output makes processClass flag the policy invalid, so no management server
		// is set in that case.
		if (netBackupPolicy.isInvalidPolicy()) {
			LogWriter.log.warn("Call to bpplist returned no entries. Marking " + className + " as an Invalid Policy.");
		} else {
			String serverName = netBackupDriver.getMasterServer();
			LogWriter.log.info("Getting the Server Name from prop --> " + serverName);
			if (serverName != null && serverName.trim().length() > 0) {
				netBackupPolicy.setManagementServer(serverName);
			} else {
				netBackupPolicy.setManagementServer(InetAddress.getLocalHost().getHostName());
			}
		}
	}

	/**
	 * Expects "Key: value" lines for one policy. Empty input only marks the policy invalid.
	 * Otherwise it stamps the last-modified time, ensures scratch pools are loaded, matches each
	 * key to a field and finally parses the schedules.
	 */
	static void processClass(NetBackup71Driver netbackup, NetBackup65BackupPolicy netBackupPolicy, Vector lines)
			throws Exception {
		String lineRead = null;
		StringTokenizer stringTokenizer = null;
		StringTokenizer valueTokenizer = null;
		String temp = null;
		String firstToken = null;
		if (lines.size() <= 0) {
			netBackupPolicy.setInvalidPolicy(true);
			return;
		}
		// Requires getClassName to be set already, since the policy file is looked up by that
		// name; -1 means no time was found.
		long modifiedDate = getModTime(netBackupPolicy.getClassName());
		if (modifiedDate != -1L) {
			netBackupPolicy.setLastModified(new GregorianCalendar());
			// Both branches store the same instant; the flag only chooses which Calendar setter is
			// called.
			if (JavaVersion.isJVER14)
				netBackupPolicy.getLastModified().setTimeInMillis(modifiedDate);
			else
				netBackupPolicy.getLastModified().setTime(new Date(modifiedDate));
			LogWriter.log.warn("Policy " + netBackupPolicy.getClassName() + " was last modified on --> " +
					netBackupPolicy.getLastModified().getTime());
		}
		// The path is forwarded before the pool lookup below, so that lookup can use it.
		if (scratchPoolPath != null) {
			NetBackup50TapeParser.setScratchPoolPath(scratchPoolPath);
		}

		// The pool list is loaded only once, on the first call, and reused for every later policy,
		// so setting a new path afterwards does not reload it.
		if (scratchPools == null)
			scratchPools = NetBackup50TapeParser.getScratchPools(netbackup);
		int lineCount = lines.size();

		int index = 0;
		// index is declared outside the loop so that after the "Schedule" break it still points at
		// that line, which the schedule parser needs as its start position.
		for (index = 0; index < lineCount; index++) {
			lineRead = (String) lines.elementAt(index);
			if (lineRead.trim().length() <= 0)
				continue;
			LogWriter.log.debug("Policy Line--> " + lineRead);
			// A storage unit banner at the start of a line ends parsing with a return, so no
			// schedules at all are set for this policy.
			if (lineRead.indexOf("++++++++++ StorageUnit Info for class") == 0) {
				return;
			}
			// Splitting on ":" means nextToken returns only the text up to the next colon.
			// Branches that need the full value, such as Include and the snapshot arguments, use
			// the substring instead.
			stringTokenizer = new StringTokenizer(lineRead, ":");
			String value = lineRead.substring(lineRead.indexOf(":") + 1).trim();
			// A line with nothing after its first colon is skipped before any key is matched.
			if (value.isEmpty())
				continue;
			firstToken = stringTokenizer.nextToken().trim();
			// For example, "Policy Type: Standard (0)" gives the type string "Standard" and the
			// code 0. The value must contain a space and parentheses, or the substring calls
			// throw.
			if (firstToken.compareTo("Policy Type") == 0) {
				temp = stringTokenizer.nextToken().trim();
				netBackupPolicy.setStrClassType(temp.substring(0, temp.indexOf(" ")).trim());
				temp = temp.substring(temp.lastIndexOf('(') + 1, temp.lastIndexOf(')'));
				netBackupPolicy.setClassType(Integer.parseInt(temp.trim()));
				continue;
			}
			// This flag and the other yes/no flags below are set to 0 when the value contains "no"
			// anywhere, and to 1 otherwise. For example, "Active: yes" gives 1.
			if (firstToken.compareTo("Active") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setActive(0);
				} else {
					netBackupPolicy.setActive(1);
				}
				continue;
			}
			if (firstToken.compareTo("Follow NFS Mounts") == 0 || firstToken.compareTo("Follow NFS Mnts") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setFollowNFSMountPoints(0);
				} else {
					netBackupPolicy.setFollowNFSMountPoints(1);
				}
				continue;
			}
			if (firstToken.compareTo("Backup netwrk drvs") == 0 || firstToken.compareTo("Backup network drvs") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setBackupNetworkDrives(0);
				} else {
					netBackupPolicy.setBackupNetworkDrives(1);
				}
				continue;
			}
			if (firstToken.compareTo("Cross Mount Points") == 0 || firstToken.compareTo("Cross Mnt Points") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setCrossMountPoints(0);
				} else {
					netBackupPolicy.setCrossMountPoints(1);
				}
				continue;
			}
			if (firstToken.compareTo("Client Compress") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setCompress(0);
				} else {
					netBackupPolicy.setCompress(1);
				}
				continue;
			}
			// An exact "yes" maps to 1 and "yes, with move detection" maps to 2; anything else
			// maps to 0.
			if (firstToken.compareTo("Collect TIR Info") == 0 || firstToken.compareTo("Collect TIR info") == 0) {
				temp = stringTokenizer.nextToken().trim();
				if (temp.equals("yes")) {
					netBackupPolicy.setCollectTIRInfo(1);
				} else if (temp.equals("yes, with move detection")) {
					netBackupPolicy.setCollectTIRInfo(2);
				} else {
					netBackupPolicy.setCollectTIRInfo(0);
				}
				continue;
			}
			// This writes the same field as Collect TIR Info, so whichever of the two lines comes
			// later decides the final value.
			if (firstToken.compareTo("TIR move detection") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") >= 0) {
					netBackupPolicy.setCollectTIRInfo(0);
				} else {
					netBackupPolicy.setCollectTIRInfo(1);
				}
				continue;
			}
			if (firstToken.compareTo("Policy Priority") == 0) {
				// A non-numeric priority throws NumberFormatException out of processClass, unlike
				// Max Jobs below.
				netBackupPolicy.setPriority(Integer.parseInt(stringTokenizer.nextToken().trim()));
				continue;
			}
			if (firstToken.compareTo("Ext Security Info") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setXtraSecurityInfo(0);
				} else {
					netBackupPolicy.setXtraSecurityInfo(1);
				}
				continue;
			}
			if (firstToken.compareTo("File Restore Raw") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setRawRestore(0);
				} else {
					netBackupPolicy.setRawRestore(1);
				}
				continue;
			}
			if (firstToken.compareTo("Client Encrypt") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setDoEncryption(0);
				} else {
					netBackupPolicy.setDoEncryption(1);
				}
				continue;
			}
			if (firstToken.compareTo("Max Jobs/Class") == 0 || firstToken.compareTo("Max Jobs/Policy") == 0) {
				try {
					// A non-numeric limit is stored as 0 instead of aborting the parse.
					netBackupPolicy.setMaxJobsPerClass(Integer.parseInt(stringTokenizer.nextToken().trim()));
				} catch (NumberFormatException e) {
					netBackupPolicy.setMaxJobsPerClass(0);
				}
				continue;
			}
			if (firstToken.compareTo("Mult. Data Stream") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setMultipleStreams(0);
				} else {
					netBackupPolicy.setMultipleStreams(1);
				}
				continue;
			}
			if (firstToken.compareTo("Disaster Recovery") == 0) {
				// Any nonzero number counts as 1; a non-numeric value throws.
				if (Integer.parseInt(stringTokenizer.nextToken().trim()) == 0) {
					netBackupPolicy.setDisasterRecovery(0);
				} else {
					netBackupPolicy.setDisasterRecovery(1);
				}
				continue;
			}
			if (firstToken.compareTo("Max Frag Size") == 0) {
				// Only the first space-separated word is parsed. For example, "1024 MB" gives
				// 1024.
				valueTokenizer = new StringTokenizer(stringTokenizer.nextToken().trim(), " ");
				netBackupPolicy.setMaxFragmentMB(Integer.parseInt(valueTokenizer.nextToken()));
				continue;
			}
			if (firstToken.compareTo("Residence") == 0) {
				// Only the first word of the value is kept as the storage unit name.
				valueTokenizer = new StringTokenizer(stringTokenizer.nextToken().trim());
				netBackupPolicy.setStorageUnitName(valueTokenizer.nextToken().trim());
				continue;
			}
			if (firstToken.compareTo("Volume Pool") == 0) {
				valueTokenizer = new StringTokenizer(stringTokenizer.nextToken().trim());
				netBackupPolicy.setVolumePoolName(valueTokenizer.nextToken().trim());
				// 1 = scratch pool, 2 = regular pool
				if (scratchPools.contains(netBackupPolicy.getVolumePoolName())) {
					netBackupPolicy.setVolumePoolType(1);
				} else {
					netBackupPolicy.setVolumePoolType(2);
				}
				continue;
			}
			if (firstToken.compareTo("Keyword") == 0) {
				String tmp = stringTokenizer.nextToken().trim();
				// The placeholder "(none specified)" leaves the keyword unset.
				if (!tmp.equals("(none specified)"))
					netBackupPolicy.setKeyword(tmp);
				continue;
			}
			if (firstToken.compareTo("Client/HW/OS/Pri") == 0) {
				// The value is read as name, hardware, OS and priority. For example, "client1
				// Linux RedHat 0" gives those four fields, with priority 0.
				valueTokenizer = new StringTokenizer(stringTokenizer.nextToken().trim());
				NetBackup50ClassClient netBackup50ClassClient = new NetBackup50ClassClient();
				netBackup50ClassClient.setClientName(valueTokenizer.nextToken());
				try {
					// The client name is resolved through DNS; a name that cannot be resolved is
					// stored with an empty IP address.
					netBackup50ClassClient.setIpAddress(InetAddress.getByName(netBackup50ClassClient.getClientName())
							.getHostAddress());
				} catch (UnknownHostException e) {
					netBackup50ClassClient.setIpAddress(new String(""));
				}
				// When trailing fields are missing or the priority is not numeric, the exception
				// is ignored and the fields already set are kept.
				try {
					netBackup50ClassClient.setHardwareType(valueTokenizer.nextToken());
					netBackup50ClassClient.setOperatingSystem(valueTokenizer.nextToken());
					netBackup50ClassClient.setClientPriority(Integer.parseInt(valueTokenizer.nextToken()));
				} catch (Exception e) {
				}
				// The client is still added even if only its name was parsed.
				netBackupPolicy.getClients().addElement(netBackup50ClassClient);
				continue;
			}
			if (firstToken.compareTo("Include") == 0) {
				String tmp = stringTokenizer.nextToken().trim(); // includes is prefixed with ":"
				if (!tmp.equals("(none defined)"))
					netBackupPolicy.getIncludePaths().addElement(lineRead.substring(lineRead.indexOf(":") + 1).trim());
				continue;
			}
			if (firstToken.compareTo("Effective Date") == 0 || firstToken.compareTo("Effective date") == 0) {

				try {
					// Everything after the first colon is used so that colons inside the time stay
					// intact. The server's date format and timezone are used to parse it.
					String effectiveDate = getDateString(lineRead);
					netBackupPolicy
							.setEffectiveDate(new NetBackupDateUtil(netbackup.DATE_FOMRAT_STR,
									netbackup.getNetbackupServerTimezone())
									.getDateForJobTry(effectiveDate)
									.getTime());
				} catch (Exception e) {
					// A date that fails to parse is only logged, and the effective date is left
					// unset.
					LogWriter.log.warn("Caught an exception while capturing Effective Date.");
				}
				continue;
			}
			if (firstToken.compareTo("Block Incremental") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setBlockIncrement(0);
				} else {
					netBackupPolicy.setBlockIncrement(1);
				}
				continue;
			}
			if (firstToken.compareTo("Backup Copy") == 0) {
				valueTokenizer = new StringTokenizer(stringTokenizer.nextToken().trim());
				// Only the first word is parsed as the copy number.
				netBackupPolicy.setBackupCopy(Integer.parseInt(valueTokenizer.nextToken()));
				continue;
			}
			if (firstToken.compareTo("File Restore Raw") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setFileRestoreRaw(0);
				} else {
					netBackupPolicy.setFileRestoreRaw(1);
				}
				continue;
			}
			if (firstToken.compareTo("Perform Snapshot Backup") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setPerformSnapshotBackup(0);
				} else {
					netBackupPolicy.setPerformSnapshotBackup(1);
				}
				continue;
			}
			if (firstToken.compareTo("Snapshot Method") == 0) {
				try {
					// A missing value token is ignored here; "(none)" leaves the method unset.
					valueTokenizer = new StringTokenizer(stringTokenizer.nextToken().trim());
					String tmp = valueTokenizer.nextToken();
					if (tmp.indexOf("(none)") == -1)
						netBackupPolicy.setSnapshotMethod(tmp);
				} catch (Exception e) {
				}
				continue;
			}
			if (firstToken.compareTo("Snapshot Method Arguments") == 0) {
				valueTokenizer = new StringTokenizer(stringTokenizer.nextToken().trim());
				String tmp = valueTokenizer.nextToken();
				if (tmp.indexOf("(none)") == -1)
					netBackupPolicy.setSnapshotMethodArguments(value);
				continue;
			}
			if (firstToken.compareTo("Perform Offhost Backup") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setPerformOffhostBackup(0);
				} else {
					netBackupPolicy.setPerformOffhostBackup(1);
				}
				continue;
			}
			if (firstToken.compareTo("Use Data Mover") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setUseDataMover(0);
				} else {
					netBackupPolicy.setUseDataMover(1);
				}
				continue;
			}
			if (firstToken.compareTo("Data Mover Type") == 0) {
				valueTokenizer = new StringTokenizer(stringTokenizer.nextToken().trim());
				// Only the first word is parsed as an integer; a non-numeric word throws.
				netBackupPolicy.setDataMoverType(Integer.parseInt(valueTokenizer.nextToken()));
				continue;
			}
			if (firstToken.compareTo("Use Alternate Client") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setUseAlternateClient(0);
				} else {
					netBackupPolicy.setUseAlternateClient(1);
				}
				continue;
			}
			if (firstToken.compareTo("Alternate Client Name") == 0) {
				valueTokenizer = new StringTokenizer(stringTokenizer.nextToken().trim());
				String tmp = valueTokenizer.nextToken();
				// A name containing "(none)" is not stored.
				if (tmp.indexOf("(none)") == -1)
					netBackupPolicy.setAlternateClientName(tmp);
				continue;
			}
			if (firstToken.compareTo("Use Virtual Machine") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setUseVirtualMachine(0);
				} else {
					netBackupPolicy.setUseVirtualMachine(1);
				}
				continue;
			}
			if (firstToken.compareTo("Enable Instant Recovery") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setEnableInstantRecovery(0);
				} else {
					netBackupPolicy.setEnableInstantRecovery(1);
				}
				continue;
			}
			if (firstToken.compareTo("Collect BMR Info") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setCollectBMRInfo(0);
				} else {
					netBackupPolicy.setCollectBMRInfo(1);
				}
				continue;
			}
			if (firstToken.compareTo("Data Classification") == 0) {
				valueTokenizer = new StringTokenizer(stringTokenizer.nextToken().trim());
				// Only the first word of the value is stored.
				netBackupPolicy.setDataClassification(valueTokenizer.nextToken());
				continue;
			}
			if (firstToken.compareTo("Residence is Storage Lifecycle Policy") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy
							.setResidenceIsStorageLifecyclePolicy(0);
				} else {
					netBackupPolicy
							.setResidenceIsStorageLifecyclePolicy(1);
				}
				continue;
			}
			if (firstToken.compareTo("Checkpoint") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setCheckpoint(0);
				} else {
					netBackupPolicy.setCheckpoint(1);
				}
				continue;
			}
			// A line keyed just "Interval" also sets the checkpoint interval.
			if (firstToken.compareTo("Checkpoint Interval") == 0 || firstToken.compareTo("Interval") == 0) {
				valueTokenizer = new StringTokenizer(stringTokenizer.nextToken().trim());
				netBackupPolicy.setCheckpointInterval(Integer.parseInt(valueTokenizer.nextToken()));
				continue;
			}
			if (firstToken.compareTo("Server Group") == 0) {
				valueTokenizer = new StringTokenizer(stringTokenizer.nextToken().trim());
				// The server group is passed on to the schedule parser below.
				netBackupPolicy.setServerGroup(valueTokenizer.nextToken());
				continue;
			}
			if (firstToken.compareTo("Granular Restore Info") == 0) {
				temp = stringTokenizer.nextToken();
				if (temp.indexOf("no") > -1) {
					netBackupPolicy.setGranularRestoreInfo(0);
				} else {
					netBackupPolicy.setGranularRestoreInfo(1);
				}
				continue;
			}
			if (firstToken.compareTo("Generation") == 0) {
				valueTokenizer = new StringTokenizer(stringTokenizer.nextToken().trim());
				netBackupPolicy.setGeneration(Integer.parseInt(valueTokenizer.nextToken()));
				continue;
			}
			// A "Schedule" key ends the loop, leaving index at that line.
			if (firstToken.compareTo("Schedule") == 0)
				break;
		}

		// The check uses the last line read: when it contains "(none defined)" the schedules are
		// an empty Vector. Otherwise the schedule parser starts at index, which equals lineCount
		// if no "Schedule" key was found. It also receives the volume pool, server group and
		// server timezone.
		if (lines.size() > 0 && lineRead.indexOf("(none defined)") == -1) {
			netBackupPolicy.setSchedules(NetBackup65ScheduleParser
					.processClassSchedules(lines, index, netBackupPolicy.getVolumePoolName(),
							netBackupPolicy.getServerGroup(), netbackup.getNetbackupServerTimezone()));
		} else {
			netBackupPolicy.setSchedules(new Vector());
		}
	}

	/**
	 * Returns the trimmed text after the first colon. A line with no colon is returned whole and
	 * trimmed, because indexOf gives -1 and the start becomes 0.
	 */
	private static String getDateString(String lineRead) {
		if (lineRead == null || lineRead.trim().isEmpty())
			return "";
		Integer index = lineRead.indexOf(":") + 1;
		if (lineRead.length() <= index)
			return "";
		return lineRead.substring(index).trim();
	}

	/**
	 * Collects the text after an "Include:" prefix that starts a line; the 8 skipped characters
	 * are that prefix. Scanning stops at the first line starting with a dashed separator.
	 */
	private Vector processClassIncludes(Vector lines) throws IOException {
		Vector classIncludes = new Vector();
		String lineRead = null;
		for (int index = 0, size = lines.size(); index < size; index++) {
			lineRead = (String) lines.elementAt(index);
			if (lineRead.indexOf("----------") == 0)
				return classIncludes;
			int idx = lineRead.indexOf("Include:");
			if (idx == 0) {
				classIncludes.add(new String(lineRead.substring(idx + 8)).trim());
			}
		}

		return classIncludes;
	}

	/**
	 * Sets the path that processClass passes to the tape parser before scratch pools are first
	 * loaded.
	 */
	static void setScratchPoolPath(String path) {
		scratchPoolPath = path;
	}

	/**
	 * Once a listing is injected here, getBppllistOutput returns it instead of running the
	 * command; passing null restores the command path.
	 */
	public static void setBppllistOutout(Vector output) {
		bppllistOutput = output;
	}

	public static Vector getBppllistOutput(NetBackup71Driver netBackupDriver) {
		if (bppllistOutput != null)
			return bppllistOutput;

		CommandExec commandExec =
				new CommandExec(CommandExecParameterHelper.createRawDataParameters(netBackupDriver.getMasterServer()));
		// Lists every policy in long form through the master server's raw-data command executor.
		String cmd = netBackupDriver.BPPLLIST + " -L " + "-allpolicies";
		return commandExec.getResult(cmd);
	}

	/**
	 * Returns -1 when no modification time is found, 1 when it differs from the stored millisecond
	 * time, and 0 when they match.
	 */
	public static int hasPolicyModified(String name, long time) {
		long modTime = getModTime(name);
		if (modTime == -1L)
			return -1;
		LogWriter.log.debug("The Old and Current Mod time --> " + time + " " + modTime);
		if (modTime != time) {
			LogWriter.log.debug("The policy " + name + " will be refreshed!!!");
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Returns -1 when building or reading the File throws or the file does not exist. The path
	 * is the class database directory, the separator and the policy name.
	 */
	private static long getModTime(String name) {
		long modTime = -1L;
		try {
			File file = new File(NetBackup50Driver.BACKUP_CLASS_DB + NetBackup50Driver.separator + name);
			modTime = file.lastModified();
			// File.lastModified returns 0 for a file it cannot read, so that case is also turned
			// into -1.
			if (modTime == 0L)
				modTime = -1L;
		} catch (Exception e) {
			LogWriter.log.warn(name + " Does not exist!!!");
			return -1L;
		}
		return modTime;
	}

	/**
	 * Scratch pool names, loaded by the first processClass call and shared by every policy parsed
	 * afterwards.
	 */
	private static Vector scratchPools = null;
	private static String scratchPoolPath = null;
	/**
	 * An injected listing which, while non-null, replaces the all-policies command and also makes
	 * createBackupPolicy skip the master server name.
	 */
	private static Vector bppllistOutput = null;

}
