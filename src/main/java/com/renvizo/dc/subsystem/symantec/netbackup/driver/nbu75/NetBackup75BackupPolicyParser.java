/*
 * Turns the text that NetBackup's bppllist command prints into NetBackup65BackupPolicy objects.
 * getBackupPolicies takes the full listing (from the master server, or from a list set by tests)
 * and splits it into one block of lines per policy. Each block goes through createBackupPolicy,
 * then processClass, and crossMountPoints is then filled in from a second, long-format listing.
 * setupClassInfo runs the same processClass step for a single named policy. processClass reads
 * "key: value" attribute lines until it reaches a Schedule line, then passes the remaining lines
 * to NetBackup75ScheduleParser. All methods are static and share static state: a cached
 * scratch-pool list and test overrides for the listing and the scratch-pool path.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu75;

import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.CommandExecParameterHelper;
import com.renvizo.dc.subsystem.symantec.netbackup.NetBackupDateUtil;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50ClassClient;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu65.NetBackup65BackupPolicy;
import com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50.NetBackup50Driver;
import com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50.NetBackup50TapeParser;
import com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu65.NetBackup65BackupPolicyParser;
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
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * All state is held in static fields, so every caller in the JVM shares the same scratch-pool
 * cache and the same test overrides.
 */
public class NetBackup75BackupPolicyParser {

	/**
	 * Names of the scratch pools.
	 */
	private static Vector aoScratchPools = null;
	
	/**
	 * Sets the scratch poool for test purpose only.
	 * @param scratchPool
	 */
	static void setScratchPool(Vector scratchPool) {
		// Clearing scratchPoolServer turns off the per-server reload check in processClass, so
		// this list stays in use until it is replaced. Passing null instead makes the next
		// processClass call fetch the pools again.
		aoScratchPools = scratchPool;
		scratchPoolServer = null;
	}

	// the master server aoScratchPools was loaded from, null when set by setScratchPool
	private static String scratchPoolServer = null;
	
	/**
	 * Sets the scrarch pool path for test purpose only.
	 * @param scratchPoolPath
	 */
	static void setScratchPoolPath(String scratchPoolPath) {
		// When set, processClass hands this path to NetBackup50TapeParser on every call, before
		// the scratch pools are fetched.
		NetBackup75BackupPolicyParser.scratchPoolPath = scratchPoolPath;
	}
	
	/**
	 * The scratch pool file path.
	 */
	private static String scratchPoolPath = null;

	/**
	 * Creates a BackupPolicy from a set of bppllist lines.
	 * 
	 * @param aoLines the set of bppllist lines to read
	 * 
	 * @return the created BackupPolicy object
	 * 
	 * @throws Exception
	 */
	public static BackupPolicy createBackupPolicy(NetBackup75Driver driver, Vector aoLines) throws Exception {
		NetBackup65BackupPolicy policy = new NetBackup65BackupPolicy();

		policy.setDomainId(driver.domainId);

		String serverName = null;
		// When test output is installed, serverName stays null and the local host name is used, so
		// no master-server lookup happens.
		if(bppllistOutput == null) { // No test output is set, so fetch the master server name.
			serverName = driver.getMasterServer();
		}
		LogWriter.log.info("Getting the Server Name from prop --> " + serverName);		
		if (serverName != null && serverName.trim().length() > 0)
			policy.setManagementServer(serverName);
		else
			// Default would be to set the local server name
			policy.setManagementServer(InetAddress.getLocalHost().getHostName());

		// The first line holds the policy name.
		String asPolicyName = (String) aoLines.firstElement();
		// The name is the trimmed text after the first colon, e.g. "Policy Name:   daily_fs" gives
		// "daily_fs". If the line has no colon, indexOf returns -1, so the whole line is used. An
		// empty aoLines makes firstElement throw before this point.
		policy.setClassName(asPolicyName.substring(asPolicyName.indexOf(":") + 1).trim());

		// Intialize the Vectors..
		policy.setClients(new Vector());
		policy.setIncludePaths(new Vector());

		// processClass fills in the remaining fields and the schedules; the two empty Vectors
		// above are what it appends clients and include paths to.
		processClass(driver, policy, aoLines);

		return policy;
	}

	/**
	 * @return a vector of BackupPolicy
	 * 
	 * @throws Exception
	 */
	public static Vector getBackupPolicies(NetBackup75Driver driver) throws Exception {
		Vector policies = new Vector();

		Vector aoLines = getBppllistOutput(driver);

		int aiSize = aoLines.size();
		Vector policyLines = null;
		ArrayList policy = new ArrayList();

		String asLine = null;
		// Blank lines are dropped. Any line that contains "Policy Name" anywhere starts a new
		// block, so each block begins with the line that createBackupPolicy reads as the policy
		// name.
		for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			asLine = (String) aoLines.elementAt(aiNo);

			if (asLine.trim().length() > 0) {
				if (asLine.indexOf("Policy Name") != -1) {
					policyLines = new Vector();
					policy.add(policyLines);
				}

				policyLines.addElement(aoLines.elementAt(aiNo));
			}
		}

		// Cross mount point info per policy, taken from 'bppllist -allpolicies -l'.
		Map<String, Integer> policyCrossMountPointMap = NetBackup65BackupPolicyParser.getBppllistCrossMountPoints(driver.BPPLLIST + " -allpolicies -l", driver.getMasterServer());

		// aiSize now counts policy blocks, not raw lines.
		aiSize = policy.size();

		LogWriter.log.debug("The Size of the Policy Vector --> " + aiSize);

		NetBackup65BackupPolicy aoPolicy = null;
		for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			aoPolicy = (NetBackup65BackupPolicy) createBackupPolicy(driver, (Vector) policy.get(aiNo));

			// If 'crossMountPoints' has not been set from the policy lines,
			// the CrossMountPointMap will be used.
			if (aoPolicy.getCrossMountPoints() == 0) {
				// A value of 0 means either "no" or no Cross Mount Points line at all. The map can
				// only raise the value to 1, never lower it; a policy missing from the map stays
				// at 0.
				Integer crossMountPointValue = policyCrossMountPointMap.get(aoPolicy.getClassName());

				if (crossMountPointValue != null && crossMountPointValue.intValue() == 1)
					aoPolicy.setCrossMountPoints(1);
			}

			policies.addElement(aoPolicy);
		}

		return policies;
	}

	/**
	 * Sets up property for this class
	 * 
	 * @throws Exception
	 * 
	 */
	public static void setupClassInfo(NetBackup75Driver driver, NetBackup65BackupPolicy policy, String clName) throws Exception {
		// Unlike createBackupPolicy, the name comes from the caller. The lines come from running
		// "bppllist <name> -L" on the master server.
		policy.setClassName(clName);

		CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));

		policy.setIncludePaths(new Vector());
		policy.setClients(new Vector());

		// If the command returns no lines, processClass marks the policy invalid and returns
		// early.
		processClass(driver, policy, aoExec.getResult(driver.BPPLLIST + " " + clName + " -L"));

		// Marking the Policy invalid if none of the information is set.
		if (policy.isInvalidPolicy()) {
			LogWriter.log.warn("Call to bpplist returned no entries. Marking " + clName + " as an Invalid Policy.");
			// An invalid policy is left without a management server.
			return;
		}
		
		// This path always asks the driver for the master server, even when test output has been
		// installed.
		String serverName = driver.getMasterServer();
		LogWriter.log.info("Getting the Server Name from prop --> " + serverName);		
		if (serverName != null && serverName.trim().length() > 0)
			policy.setManagementServer(serverName);
		else
			// Default would be to set the local server name
			policy.setManagementServer(InetAddress.getLocalHost().getHostName());
	}

	/**
	 * Sets policy properties
	 * 
	 * @param policy
	 * @param aoLines
	 * @throws Exception
	 */
	static void processClass(NetBackup75Driver driver, NetBackup65BackupPolicy policy, Vector aoLines) throws Exception {
		String lineRead = null;
		StringTokenizer st = null;
		StringTokenizer st2 = null;

		String temp = null;
		String firstToken = null;

		// If there is no information, then bppllist has returned no result.
		if (aoLines.size() <= 0 ) {
			// Schedules are not set on this path either.
			policy.setInvalidPolicy(true);
			return;
		}

		// A value of -1 means the policy's file in the class DB could not be read, and
		// lastModified is then left unset.
		long modTime = getModTime(policy.getClassName());
		if (modTime != -1) {
			policy.setLastModified(new GregorianCalendar());

			// Both branches set the calendar to the same instant, modTime.
			if (JavaVersion.isJVER14)
				policy.getLastModified().setTimeInMillis(modTime);
			else
				policy.getLastModified().setTime(new Date(modTime));

			LogWriter.log.warn("Policy " + policy.getClassName() + " was last modified on --> " + policy.getLastModified().getTime());
		}

		// The override is forwarded before getScratchPools below, so that fetch uses it.
		if (scratchPoolPath != null)
			NetBackup50TapeParser.setScratchPoolPath(scratchPoolPath);
		
		// The scratch pool list is cached in a static field and fetched once per master server. It
		// is then shared by the policies of that server until setScratchPool replaces it.
		if (aoScratchPools == null || (scratchPoolServer != null
				&& !Objects.equals(scratchPoolServer, driver.getMasterServer()))) {
			// Get the list of scratch pools. These pools are needed to ensure
			// the volume pool type is set correctly.
			aoScratchPools = NetBackup50TapeParser.getScratchPools(driver);
			// Remembering the server lets the check above refetch the pools when a driver for a
			// different master server calls in.
			scratchPoolServer = driver.getMasterServer();
		}

		int aiSize = aoLines.size();
		// aiNo lives outside the loop because the schedule parser resumes from it. It holds the
		// index of the Schedule line on break, or aiSize if no such line was found.
		int aiNo = 0;
		String value = null;
		for (aiNo = 0; aiNo < aiSize; aiNo++) {
			lineRead = (String) aoLines.elementAt(aiNo);

			if (lineRead.trim().length() > 0) {
				LogWriter.log.debug("Policy Line--> " + lineRead);
				// The storage-unit header at the start of a line ends processing with a return, so
				// schedules are not set when it comes before any Schedule line.
				if (lineRead.indexOf("++++++++++ StorageUnit Info for class") == 0) {
					// Found the StorageUnit information we are done.
					return;
				}

				// st splits on every colon, so st.nextToken() after the key holds only the text up
				// to the next colon. value holds the whole remainder. For "Include: C:\data", st
				// gives "C" but value is "C:\data".
				st = new StringTokenizer(lineRead, ":");
				value = lineRead.substring(lineRead.indexOf(":") + 1).trim();
				
				// Just ignoring if there is no value after ':'
				if (value.isEmpty())
					continue;

				firstToken = st.nextToken().trim();

				if (firstToken.compareTo("Policy Type") == 0) {
					temp = st.nextToken().trim();
					// For "Policy Type: MS-Windows (13)", strClassType becomes "MS-Windows" (text
					// before the first space) and classType becomes 13 (text in the last
					// parentheses).
					policy.setStrClassType(temp.substring(0, temp.indexOf(" ")).trim());
					temp = temp.substring(temp.lastIndexOf('(') + 1, temp.lastIndexOf(')'));
					policy.setClassType(Integer.parseInt(temp.trim()));
				} else if (firstToken.compareTo("Active") == 0) {
					temp = st.nextToken();
					// Yes/no attributes all follow this rule: a value that contains "no" anywhere
					// maps to 0, and anything else maps to 1.
					if (temp.indexOf("no") > -1) {
						policy.setActive(0);
					} else {
						policy.setActive(1);
					}
				} else if (firstToken.compareTo("Follow NFS Mounts") == 0 || firstToken.compareTo("Follow NFS Mnts") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setFollowNFSMountPoints(0);
					} else {
						policy.setFollowNFSMountPoints(1);
					}
				} else if (firstToken.compareTo("Backup netwrk drvs") == 0 || firstToken.compareTo("Backup network drvs") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setBackupNetworkDrives(0);
					} else {
						policy.setBackupNetworkDrives(1);
					}
				} else if (firstToken.compareTo("Cross Mount Points") == 0 || firstToken.compareTo("Cross Mnt Points") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setCrossMountPoints(0);
					} else {
						policy.setCrossMountPoints(1);
					}
				} else if (firstToken.compareTo("Client Compress") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setCompress(0);
					} else {
						policy.setCompress(1);
					}
				} else if (firstToken.compareTo("Collect TIR Info") == 0 || firstToken.compareTo("Collect TIR info") == 0) {
					// 'yes' means TIR enabled (1), 'yes, with move detection'
					// means TIR enabled with move detection (2), anything else
					// means TIR disabled (0).
					temp = st.nextToken().trim();
					// Only these two exact strings count as enabled; any other value, including an
					// empty one, maps to 0.
					if (temp.equals("yes"))
						policy.setCollectTIRInfo(1);
					else if (temp.equals("yes, with move detection"))
						policy.setCollectTIRInfo(2);
					else
						policy.setCollectTIRInfo(0);
				} else if (firstToken.compareTo("TIR move detection") == 0) {
					// This line can come after Collect TIR Info and then overwrites it. Because it
					// only sets 0 or 1, it replaces a 2.
					temp = st.nextToken();
					if (temp.indexOf("no") >= 0) {
						policy.setCollectTIRInfo(0);
					} else {
						policy.setCollectTIRInfo(1);
					}
				} else if (firstToken.compareTo("Policy Priority") == 0) {
					// A non-numeric priority throws NumberFormatException out of processClass,
					// unlike Max Jobs below, which falls back to 0.
					policy.setPriority(Integer.parseInt(st.nextToken().trim()));
				} else if (firstToken.compareTo("Ext Security Info") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setXtraSecurityInfo(0);
					} else {
						policy.setXtraSecurityInfo(1);
					}
				} else if (firstToken.compareTo("File Restore Raw") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setRawRestore(0);
					} else {
						policy.setRawRestore(1);
					}
				} else if (firstToken.compareTo("Client Encrypt") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setDoEncryption(0);
					} else {
						policy.setDoEncryption(1);
					}
				} else if (firstToken.compareTo("Max Jobs/Class") == 0 || firstToken.compareTo("Max Jobs/Policy") == 0) {
					try{
						// The value is parsed up to the next colon; a non-numeric value such as a
						// word becomes 0.
						policy.setMaxJobsPerClass(Integer.parseInt(st.nextToken().trim()));
					} catch (NumberFormatException e){
						policy.setMaxJobsPerClass(0);
					}
				} else if (firstToken.compareTo("Mult. Data Stream") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setMultipleStreams(0);
					} else {
						policy.setMultipleStreams(1);
					}
				} else if (firstToken.compareTo("Disaster Recovery") == 0) {
					// Any non-zero integer maps to 1; a non-numeric value throws out of
					// processClass.
					if (Integer.parseInt(st.nextToken().trim()) == 0){
						policy.setDisasterRecovery(0);
					} else{
						policy.setDisasterRecovery(1);
					}
				} else if (firstToken.compareTo("Max Frag Size") == 0) {
					// Only the first space-separated word is parsed, e.g. "1024 MB" gives 1024.
					st2 = new StringTokenizer(st.nextToken().trim(), " ");
					policy.setMaxFragmentMB(Integer.parseInt(st2.nextToken()));
				} else if (firstToken.compareTo("Residence") == 0) {
					// Only the first whitespace-separated word of the residence is kept.
					st2 = new StringTokenizer(st.nextToken().trim());
					policy.setStorageUnitName(st2.nextToken().trim());
				} else if (firstToken.compareTo("Volume Pool") == 0) {
					st2 = new StringTokenizer(st.nextToken().trim());
					// Volume name is set as is.
					policy.setVolumePoolName(st2.nextToken().trim());

					// Pool type 1 marks a pool found in the cached scratch-pool list; every other
					// pool gets type 2.
					if (aoScratchPools.contains(policy.getVolumePoolName()))
						policy.setVolumePoolType(1);
					else
						policy.setVolumePoolType(2);
				} else if (firstToken.compareTo("Keyword") == 0) {
					String keyword = st.nextToken().trim();
					// The "(none specified)" placeholder leaves the keyword unset.
					if (!keyword.equals("(none specified)")) {
						policy.setKeyword(keyword);
					}
				} else if (firstToken.compareTo("Client/HW/OS/Pri/DMI") == 0) {
					// Fields are whitespace-separated in the order name, hardware, OS, priority.
					// For example "host1 PC Windows 0" gives client host1, hardware PC, OS Windows
					// and priority 0.
					st2 = new StringTokenizer(st.nextToken().trim());
					NetBackup50ClassClient aoNetBackup50ClassClient = new NetBackup50ClassClient();
					aoNetBackup50ClassClient.setClientName(st2.nextToken());

					// Now try and lookup the client on the domain name
					try {
						// The name is resolved through the driver. A name that does not resolve
						// gets an empty IP address rather than failing the policy.
						aoNetBackup50ClassClient.setIpAddress((driver.getInetAddressByName(aoNetBackup50ClassClient.getClientName())).getHostAddress());
					} catch (UnknownHostException e) {
						aoNetBackup50ClassClient.setIpAddress(new String(""));
					}

					try {
						// If fields are missing or the priority is not numeric, the remaining
						// setters are skipped, but the partly filled client is still added below.
						aoNetBackup50ClassClient.setHardwareType(st2.nextToken());
						aoNetBackup50ClassClient.setOperatingSystem(st2.nextToken());
						aoNetBackup50ClassClient.setClientPriority(Integer.parseInt(st2.nextToken()));
					} catch (Exception ignore) {
					}

					policy.getClients().addElement(aoNetBackup50ClassClient);
				} else if (firstToken.compareTo("Include") == 0) {
					// The placeholder test looks only at the text up to the next colon, but the
					// stored path is the full remainder of the line, so paths that contain colons
					// stay whole.
					String path = st.nextToken().trim();
					if (!path.equals("(none defined)")) {
						policy.getIncludePaths().addElement(lineRead.substring(lineRead.indexOf(":") + 1).trim());
					}
				} else if (firstToken.compareTo("Effective Date") == 0 || firstToken.compareTo("Effective date") == 0) {
					try {
						// getDateString keeps everything after the first colon, so a time such as
						// hh:mm:ss survives; st would have split it.
						String dateString = getDateString(lineRead);
						// The date is parsed with the driver's format and the server time zone.
						// Any failure only logs a warning and leaves the effective date unset.
						NetBackupDateUtil dateUtil = new NetBackupDateUtil(driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone());
						policy.setEffectiveDate(dateUtil.getDateForJobTry(dateString).getTime());
					} catch (Exception e) {
						// The effective date may not be available; only a warning is logged.
						LogWriter.log.warn("Caught an exception while capturing Effective Date.");
					}

				}

				else if (firstToken.compareTo("Block Incremental") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setBlockIncrement(0);
					} else {
						policy.setBlockIncrement(1);
					}
				} else if (firstToken.compareTo("Backup Copy") == 0) {
					// The first word must be an integer, or the parse error leaves processClass.
					st2 = new StringTokenizer(st.nextToken().trim());
					policy.setBackupCopy(Integer.parseInt(st2.nextToken()));
				} else if (firstToken.compareTo("File Restore Raw") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setFileRestoreRaw(0);
					} else {
						policy.setFileRestoreRaw(1);
					}
				}

				else if (firstToken.compareTo("Perform Snapshot Backup") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setPerformSnapshotBackup(0);
					} else {
						policy.setPerformSnapshotBackup(1);
					}
				}

				else if (firstToken.compareTo("Snapshot Method") == 0) {
					// The "(none)" placeholder and any tokenizing error both leave the snapshot
					// method unset.
					try {
						st2 = new StringTokenizer(st.nextToken().trim());
						String tmp = st2.nextToken();
						if (tmp.indexOf("(none)") == -1) {
							policy.setSnapshotMethod(tmp);
						}
					} catch (Exception ignore) {
					}
				}

				else if (firstToken.compareTo("Snapshot Method Arguments") == 0) {
					st2 = new StringTokenizer(st.nextToken().trim());
					String tmp = st2.nextToken();
					if (tmp.indexOf("(none)") == -1) {
						// The check uses the first word, but the stored arguments are the full
						// value, so arguments that contain spaces or colons are kept.
						policy.setSnapshotMethodArguments(value);
					}
				}

				else if (firstToken.compareTo("Perform Offhost Backup") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setPerformOffhostBackup(0);
					} else {
						policy.setPerformOffhostBackup(1);
					}
				}

				else if (firstToken.compareTo("Use Data Mover") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setUseDataMover(0);
					} else {
						policy.setUseDataMover(1);
					}
				}

				else if (firstToken.compareTo("Data Mover Type") == 0) {
					st2 = new StringTokenizer(st.nextToken().trim());
					policy.setDataMoverType(Integer.parseInt(st2.nextToken()));
				}

				else if (firstToken.compareTo("Use Alternate Client") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setUseAlternateClient(0);
					} else {
						policy.setUseAlternateClient(1);
					}
				}

				else if (firstToken.compareTo("Alternate Client Name") == 0) {
					st2 = new StringTokenizer(st.nextToken().trim());
					String tmp = st2.nextToken();
					// The "(none)" placeholder leaves the alternate client name unset.
					if (tmp.indexOf("(none)") == -1) {
						policy.setAlternateClientName(tmp);
					}
				}

				else if (firstToken.compareTo("Use Virtual Machine") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setUseVirtualMachine(0);
					} else {
						policy.setUseVirtualMachine(1);
					}
				}

				else if (firstToken.compareTo("Enable Instant Recovery") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setEnableInstantRecovery(0);
					} else {
						policy.setEnableInstantRecovery(1);
					}
				}

				else if (firstToken.compareTo("Collect BMR Info") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setCollectBMRInfo(0);
					} else {
						policy.setCollectBMRInfo(1);
					}
				}

				else if (firstToken.compareTo("Data Classification") == 0) {
					st2 = new StringTokenizer(st.nextToken().trim());
					policy.setDataClassification(st2.nextToken());
				}
				else if (firstToken.compareTo("Residence is Storage Lifecycle Policy") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setResidenceIsStorageLifecyclePolicy(0);
					} else {
						policy.setResidenceIsStorageLifecyclePolicy(1);
					}
				} else if (firstToken.compareTo("Checkpoint") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setCheckpoint(0);
					} else {
						policy.setCheckpoint(1);
					}
				} else if (firstToken.compareTo("Checkpoint Interval") == 0 || firstToken.compareTo("Interval") == 0) {
					// A bare "Interval" key is also accepted; the first word must be an integer.
					st2 = new StringTokenizer(st.nextToken().trim());
					policy.setCheckpointInterval(Integer.parseInt(st2.nextToken()));
				}

				else if (firstToken.compareTo("Server Group") == 0) {
					st2 = new StringTokenizer(st.nextToken().trim());
					policy.setServerGroup(st2.nextToken());
				}

				else if (firstToken.compareTo("Granular Restore Info") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setGranularRestoreInfo(0);
					} else {
						policy.setGranularRestoreInfo(1);
					}
				} else if (firstToken.compareTo("Generation") == 0) {
					st2 = new StringTokenizer(st.nextToken().trim());
					policy.setGeneration(Integer.parseInt(st2.nextToken()));
				}
				
				else if (firstToken.compareTo("Schedule") == 0){
					// The Schedule line ends attribute parsing; aiNo stays on it so the schedule
					// parser starts there.
					break;
				}
			}
		}

		// lineRead is the Schedule line after a break, or the last line read otherwise. A line
		// containing "(none defined)", such as "Schedule: (none defined)", gives an empty schedule
		// list. Otherwise the parser gets the lines from aiNo, the policy's volume pool and server
		// group, and the server time zone.
		if (aoLines.size() > 0 && lineRead.indexOf("(none defined)") == -1){			
			policy.setSchedules(new NetBackup75ScheduleParser().processClassSchedules(aoLines, aiNo,
					policy.getVolumePoolName(), policy.getServerGroup(), driver.getNetbackupServerTimezone()));					
		}
		else{
			policy.setSchedules(new Vector());
		}
			

	}

	/**
	 * Return the string part with line separated by ":" and makes sure it has
	 * valid length.
	 * 
	 * @param line
	 * @return
	 */
	private static String getDateString(String line) {
		// Null or blank input gives an empty string, which the date parsing in processClass then
		// has to handle.
		if (line == null || line.trim().isEmpty())
			return "";

		// Without a colon, start is 0 and the whole trimmed line is returned. If the colon is the
		// last character, the result is empty.
		int start = line.indexOf(":") + 1;
		if (line.length() <= start)
			return "";

		return line.substring(start).trim();
	}

	/**
	 * Processes the Include Section of the Backup Policy
	 * 
	 * @param aoLines
	 * @return
	 * @throws IOException
	 */
	private Vector processClassIncludes(Vector aoLines) throws IOException {
		// Collects only lines that begin exactly with "Include:" and stops at the first line that
		// starts with ten dashes.
		Vector classIncludes = new Vector();
		String lineRead = null;

		int aiSize = aoLines.size();
		for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			lineRead = (String) aoLines.elementAt(aiNo);

			if (lineRead.indexOf("----------") == 0)
				break;

			int index = lineRead.indexOf("Include:");
			if (index == 0) {
				// Adding 8 skips the eight characters of "Include:", e.g. "Include: /home" gives
				// "/home".
				classIncludes.add(new String(lineRead.substring(index + 8)).trim());
			}
		}

		return classIncludes;
	}

	/**
	 * This is used for testing purpose.
	 */
	private static Vector bppllistOutput = null;

	/**
	 * Mainly used during test cases.
	 * 
	 * @param output
	 */
	public static void setBppllistOutout(Vector output) {
		// While this holds a non-null list, getBppllistOutput returns it unchanged and
		// createBackupPolicy skips the master-server lookup. Pass null to restore live command
		// output.
		bppllistOutput = output;
	}

	public static Vector getBppllistOutput(NetBackup75Driver driver) {
		if (bppllistOutput != null)
			return bppllistOutput;
		
		CommandExec aoExec = new CommandExec( CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));
		// All policies are listed in long form in one call; getBackupPolicies splits the result on
		// "Policy Name" lines.
		return aoExec.getResult(driver.BPPLLIST + " -L -allpolicies");
	}

	/**
	 * Checks if the policy has been modified.
	 * 
	 * @param asPolicyName
	 * @param time
	 * @return 0 if it has not been modified 1 if it has been modified -1 if the
	 *         date is not accessible
	 */
	public static int hasPolicyModified(String asPolicyName, long time) {
		// The stored time is compared with the file's current time. Any difference, older or
		// newer, counts as modified; e.g. a stored 1000 against a file time of 2000 returns 1.
		long modTime = getModTime(asPolicyName);

		if (modTime == -1)
			return -1;

		LogWriter.log.debug("The Old and Current Mod time --> " + time + " " + modTime);

		if (modTime != time) {
			LogWriter.log.debug("The policy " + asPolicyName + " will be refreshed!!!");
			return 1;
		}

		return 0;
	}

	/**
	 * Returns the last modified time of the policy's class file, or -1 if it
	 * cannot be read.
	 * 
	 * @param asPolicyName
	 * @return
	 */
	private static long getModTime(String asPolicyName) {
		long modTime = -1;
		try {
			// The file path is the class DB directory, then the separator, then the policy name.
			File classFile = new File(NetBackup50Driver.BACKUP_CLASS_DB + NetBackup50Driver.separator + asPolicyName);
			modTime = classFile.lastModified();
			// File.lastModified returns 0 when the file is missing or cannot be read, so 0 is
			// mapped to the same -1 as an exception.
			return modTime == 0 ? -1 : modTime;
		} catch (Exception e) {
			LogWriter.log.warn(asPolicyName + " Does not exist!!!");
			return -1;
		}
		
		
	}
}
