/*
 * Turns the text of a policy listing command into NetBackup65BackupPolicy objects.
 * getBackupPolicies gets the full listing, either by running the BPPLLIST command or from output
 * injected with setBppllistOutout. It splits the listing into one line group per policy and passes
 * each group to createBackupPolicy. createBackupPolicy names the policy and calls processClass,
 * which reads the "key: value" lines up to the schedule section and hands the rest to
 * NetBackup76ScheduleParser. setupClassInfo does the same for one named policy. The static fields
 * hold injected output, the scratch pool list with its server, and a scratch pool path; every
 * caller shares them, so each setter must run before the parse it should affect.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu76;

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
import com.renvizo.dc.util.ValidateUtil;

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

public class NetBackup76BackupPolicyParser {

	/**
	 * Pool names checked in processClass to decide whether a policy's volume pool is a scratch
	 * pool; null means the list has not been loaded yet.
	 */
	private static Vector aoScratchPools = null;

	/**
	 * Replaces the pool list and clears scratchPoolServer, so processClass keeps this list for any
	 * master server rather than reloading it.
	 */
	public static void setScratchPool(Vector scratchPool) {
		aoScratchPools = scratchPool;
		scratchPoolServer = null;
	}

	/**
	 * Master server the pool list was loaded for; it stays null when the list came from
	 * setScratchPool, which stops reloads.
	 */
	private static String scratchPoolServer = null;

	/**
	 * Null-safe string equality, where two nulls count as the same server.
	 */
	private static boolean sameServer(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * The path is not used here directly; processClass forwards it to NetBackup50TapeParser before
	 * the pool list is loaded.
	 */
	static void setScratchPoolPath(String scratchPoolPath) {
		NetBackup76BackupPolicyParser.scratchPoolPath = scratchPoolPath;
	}

	private static String scratchPoolPath = null;

	/**
	 * aoLines must start with the policy name line; the class name is the text after its first
	 * colon, so "Policy Name: nightly" gives "nightly".
	 */
	public static BackupPolicy createBackupPolicy(NetBackup76Driver driver, Vector aoLines)
			throws Exception {

		NetBackup65BackupPolicy policy = new NetBackup65BackupPolicy();

		policy.setDomainId(driver.domainId);
		// setting the management server name on the data object.
		
		String serverName = null;
		// When output was injected, serverName stays null and the local host name is used as the
		// management server.
		if (bppllistOutput == null) { // only when no bppllist output was supplied
			serverName = driver.getMasterServer();
		}

		LogWriter.log.info("Getting the Server Name from prop --> "
				+ serverName);

		if (serverName != null && serverName.trim().length() > 0)// if the server
		// name is set
		{
			policy.setManagementServer(serverName);
		} else // use the local host name
		{
			policy.setManagementServer(InetAddress.getLocalHost().getHostName());
		}

		String asPolicyName = (String) aoLines.firstElement();
		policy.setClassName(asPolicyName.substring(
				asPolicyName.indexOf(":") + 1).trim());

		// processClass appends clients and include paths to these vectors, so they must exist and
		// be empty before it runs.
		policy.setClients(new Vector());
		policy.setIncludePaths(new Vector());

		processClass(driver, policy, aoLines);

		return policy;
	}

	/**
	 * Blank lines are dropped, and each line containing "Policy Name" starts a new group that
	 * collects the lines after it.
	 */
	public static Vector getBackupPolicies(NetBackup76Driver driver)
			throws Exception {

		Vector policies = new Vector();
		Vector aoLines = getBppllistOutput(driver);

		int aiSize = aoLines.size();
		Vector policyLines = null;

		ArrayList policy = new ArrayList();
		String asLine = null;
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

		// We got the lines here...
		// Pass control to processClass now ...

		Map<String, Integer> policyCrossMountPointMap = NetBackup65BackupPolicyParser
				.getBppllistCrossMountPoints(driver.BPPLLIST + " -allpolicies -l", driver.getMasterServer());

		// The cross mount point values come from a separate "-allpolicies -l" run. They only
		// upgrade a policy from 0 to 1: a policy whose parsed value is 0 but whose map entry is 1
		// ends up with 1, while a missing map entry leaves 0.
		aiSize = policy.size();
		LogWriter.log.debug("The Size of the Policy Vector --> " + aiSize);

		NetBackup65BackupPolicy aoPolicy = null;
		for (int aiNo = 0; aiNo < aiSize; aiNo++) {

			aoPolicy = (NetBackup65BackupPolicy) createBackupPolicy(driver,
					(Vector) policy.get(aiNo));
			if(aoPolicy.getCrossMountPoints() == 0) {
				Integer crossMountPointValue = policyCrossMountPointMap.get(aoPolicy.getClassName());
				if(crossMountPointValue != null && crossMountPointValue.intValue() == 1) {
					aoPolicy.setCrossMountPoints(1);
				}
			}
			policies.addElement(aoPolicy);
		}

		return policies;
	}

	/**
	 * Parses a single policy by running BPPLLIST with clName and -L on the master server.
	 */
	public static void setupClassInfo(NetBackup76Driver driver,
			NetBackup65BackupPolicy policy, String clName) throws Exception {

		policy.setClassName(clName);
		CommandExec aoExec = new CommandExec(
				CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));

		// Reset before processClass because it appends to both vectors; a reused policy would
		// otherwise keep entries from an earlier parse.
		policy.setIncludePaths(new Vector());
		policy.setClients(new Vector());

		processClass(
				driver,
				policy,
				aoExec
						.getResult(driver.BPPLLIST + " " + clName + " -L"));

		// processClass marks the policy invalid only for empty output; in that case the method
		// returns before the management server is set.
		if (policy.isInvalidPolicy() == true) {
			LogWriter.log
					.warn("Call to bpplist returned no entries. Marking "
							+ clName + " as an Invalid Policy.");
			return;
		}

		String serverName = driver.getMasterServer();
		LogWriter.log.info("Getting the Server Name from prop --> "
				+ serverName);

		if (serverName != null && serverName.trim().length() > 0)// if the server
		// name is set
		{
			policy.setManagementServer(serverName);
		} else // use the local host name
		{
			policy.setManagementServer(InetAddress.getLocalHost().getHostName());
		}
	}

	/**
	 * Empty input marks the policy invalid and returns before any field or schedule is set.
	 */
	static void processClass(NetBackup76Driver driver, NetBackup65BackupPolicy policy, Vector aoLines)
			throws Exception {

		String lineRead = null;
		StringTokenizer st = null, st2 = null;
		String temp = null;
		String firstToken = null, value;

		if (aoLines.size() <= 0) {
			policy.setInvalidPolicy(true);
			return;
		}

		// A return of -1 means no policy file or an error, and leaves lastModified untouched.
		long modTime = getModTime(policy.getClassName());
		if (modTime != -1) {
			policy.setLastModified(new GregorianCalendar());

			// Both branches set the calendar to the same instant, modTime milliseconds since the
			// epoch.
			if (JavaVersion.isJVER14) {
				policy.getLastModified().setTimeInMillis(modTime);
			} else {
				policy.getLastModified().setTime(new Date(modTime));
			}

			LogWriter.log.warn("Policy " + policy.getClassName()
					+ " was last modified on --> "
					+ policy.getLastModified().getTime());
		}

		// Forwarded first so that the pool load below uses the configured path.
		if (scratchPoolPath != null) {
			NetBackup50TapeParser.setScratchPoolPath(scratchPoolPath);
		}

		// The scratch pool list is loaded once per master server and shared by later policies and
		// calls for that server, until setScratchPool replaces it.
		if (aoScratchPools == null || (scratchPoolServer != null
				&& !sameServer(scratchPoolServer, driver.getMasterServer()))) {
			aoScratchPools = NetBackup50TapeParser.getScratchPools(driver);
			scratchPoolServer = driver.getMasterServer();
		}

		int aiSize = aoLines.size();
		int aiNo = 0;
		for (aiNo = 0; aiNo < aiSize; aiNo++) {

			lineRead = (String) aoLines.elementAt(aiNo);

			if (lineRead.trim().length() > 0) {
				LogWriter.log.debug("Policy Line--> " + lineRead);

				// Reaching the storage unit section ends parsing at once, skipping the schedule
				// step at the end, so schedules stay as they were.
				if (lineRead.indexOf("++++++++++ StorageUnit Info for class") == 0) {
					return;
				}

				// This tokenizer splits at every colon, so nextToken returns only the text up to
				// the next colon; fields whose values can hold colons read lineRead or value
				// instead.
				st = new StringTokenizer(lineRead, ":");

				value = lineRead.substring(lineRead.indexOf(":") + 1).trim();

				// Lines with nothing after the colon, or with no colon at all, are skipped, so
				// each branch below has at least some text after the key.
				if (value.isEmpty()) {
					continue;
				}
				// Capturing Backup Policy Type
				firstToken = st.nextToken().trim();
				// For a value such as "Standard (0)", the type name is the text before the first
				// space, "Standard", and the number between the last parentheses gives 0.
				if (firstToken.compareTo("Policy Type") == 0) {
					temp = st.nextToken().trim();
					policy.setStrClassType(temp.substring(0, temp.indexOf(" ")).trim());
					temp = temp.substring(temp.lastIndexOf('(') + 1, temp.lastIndexOf(')'));
					policy.setClassType(Integer.parseInt(temp.trim()));
				} else if (firstToken.compareTo("Active") == 0) {
					temp = st.nextToken();
					// For these yes/no flags, any value containing "no" gives 0 and anything else
					// gives 1, so "yes" gives 1 and "none" gives 0.
					if (temp.indexOf("no") > -1) {
						policy.setActive(0);
					} else {
						policy.setActive(1);
					}
				} else if (firstToken.compareTo("Follow NFS Mounts") == 0
						|| firstToken.compareTo("Follow NFS Mnts") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setFollowNFSMountPoints(0);
					} else {
						policy.setFollowNFSMountPoints(1);
					}
				}
				else if (firstToken.compareTo("Backup netwrk drvs") == 0
						|| firstToken.compareTo("Backup network drvs") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setBackupNetworkDrives(0);
					} else {
						policy.setBackupNetworkDrives(1);
					}
				}
				else if (firstToken.compareTo("Cross Mount Points") == 0 || firstToken.compareTo("Cross Mnt Points") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setCrossMountPoints(0);
					} else {
						policy.setCrossMountPoints(1);
					}
				}
				else if (firstToken.compareTo("Client Compress") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setCompress(0);
					} else {
						policy.setCompress(1);
					}
				} else if (firstToken.compareTo("Collect TIR Info") == 0
						|| firstToken.compareTo("Collect TIR info") == 0) {
					temp = st.nextToken().trim();
					// Only the exact texts "yes" and "yes, with move detection" give 1 and 2; any
					// other value gives 0.
					if (temp.equals("yes")) {
						policy.setCollectTIRInfo(1);
					} else if (temp.equals("yes, with move detection")) {
						policy.setCollectTIRInfo(2);
					} else {
						policy.setCollectTIRInfo(0);
					}
				}
				else if (firstToken.compareTo("TIR move detection") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") >= 0) {
						policy.setCollectTIRInfo(0);
					} else {
						policy.setCollectTIRInfo(1);
					}
				}
				else if (firstToken.compareTo("Policy Priority") == 0) {
					policy.setPriority(Integer.parseInt(st.nextToken().trim()));
				}
				else if (firstToken.compareTo("Ext Security Info") == 0) {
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
				} else if (firstToken.compareTo("Max Jobs/Class") == 0 || firstToken.compareTo("Max Jobs/Policy") == 0)
				{
					// A non-numeric value such as "Unlimited" fails to parse and is stored as 0.
					try {
						policy.setMaxJobsPerClass(Integer.parseInt(st
								.nextToken().trim()));
					} catch (NumberFormatException nfe) {
						policy.setMaxJobsPerClass(0);
					}
				}
				else if (firstToken.compareTo("Mult. Data Stream") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setMultipleStreams(0);
					} else {
						policy.setMultipleStreams(1);
					}
				}
				else if (firstToken.compareTo("Disaster Recovery") == 0) {
					// Any non-zero number gives 1; a non-numeric value throws out of processClass.
					if (Integer.parseInt(st.nextToken().trim()) == 0) {
						policy.setDisasterRecovery(0);
					} else {
						policy.setDisasterRecovery(1);
					}
				}
				else if (firstToken.compareTo("Max Frag Size") == 0) {
					// Only the first space-separated token is parsed, so a value of "0 MB" stores
					// 0.
					st2 = new StringTokenizer(st.nextToken().trim(), " ");
					policy.setMaxFragmentMB(Integer.parseInt(st2.nextToken()));
				}
				else if (firstToken.compareTo("Residence") == 0) {
					st2 = new StringTokenizer(st.nextToken().trim());
					policy.setStorageUnitName(st2.nextToken().trim());
				}
				else if (firstToken.compareTo("Volume Pool") == 0) {
					// Only the first word is kept as the pool name. The pool counts as type 1 when
					// it appears in the scratch pool list and type 2 otherwise.
					st2 = new StringTokenizer(st.nextToken().trim());
					policy.setVolumePoolName(st2.nextToken().trim());
					if (aoScratchPools.contains(policy.getVolumePoolName())) {
						policy.setVolumePoolType(1);
					} else {
						policy.setVolumePoolType(2);
					}
				}
				else if (firstToken.compareTo("Keyword") == 0) {
					String keyword = st.nextToken().trim();
					if (!keyword.equals("(none specified)")) {
						policy.setKeyword(keyword);
					}
				}
				// Capturing the Client List
				else if (firstToken.startsWith("Client/HW/OS/Pri")) {
					st2 = new StringTokenizer(st.nextToken().trim());
					NetBackup50ClassClient aoNetBackup50ClassClient = new NetBackup50ClassClient();
					aoNetBackup50ClassClient.setClientName(st2.nextToken());

					try {
						// With raw-data loading enabled no DNS lookup is made; an unresolvable
						// name also leaves an empty address.
						if (!ValidateUtil.rawdataLoadingEnabled(driver
								.getVendorId())) {
							aoNetBackup50ClassClient
									.setIpAddress(InetAddress.getByName(
											aoNetBackup50ClassClient
													.getClientName())
											.getHostAddress());
						} else {
							aoNetBackup50ClassClient.setIpAddress(new String(""));
						}
					} catch (UnknownHostException aoException) {
						aoNetBackup50ClassClient
								.setIpAddress(new String(""));
					}
					// Trailing fields are optional. Parsing stops at the first missing or
					// non-numeric one, and that field and any after it keep their defaults, so
					// "host1 PC Windows" sets no priority.
					try {
						aoNetBackup50ClassClient.setHardwareType(st2
								.nextToken());
						aoNetBackup50ClassClient
								.setOperatingSystem(st2.nextToken());
						aoNetBackup50ClassClient.setClientPriority(Integer
								.parseInt(st2.nextToken()));
					} catch (Exception ex) {
					}
					policy.getClients().addElement(aoNetBackup50ClassClient);
				}
				else if (firstToken.compareTo("Include") == 0) {
					// The token is used only to test for "(none defined)". The stored path is
					// taken from lineRead after the first colon, so "Include: C:\data" keeps
					// "C:\data" and not just "C".
					String path = st.nextToken().trim();

					if (!path.equals("(none defined)")) {
						policy.getIncludePaths().addElement(
								lineRead.substring(lineRead.indexOf(":") + 1)
										.trim());
					}
				}
				else if (firstToken.compareTo("Effective Date") == 0 || firstToken.compareTo("Effective date") == 0) {
					try {
							
						// The date text is everything after the first colon, because time values
						// contain colons that the tokenizer would split.
						String dateString = getDateString(lineRead);
						
						// Parsed with the driver's DATE_FOMRAT_STR and the server time zone; any
						// failure only logs a warning and leaves the effective date unset.
						NetBackupDateUtil dateParsor = new NetBackupDateUtil(driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone());
						
						policy.setEffectiveDate(dateParsor.getDateForJobTry(dateString).getTime());
					} catch(Exception e) {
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
					st2 = new StringTokenizer(st.nextToken().trim());
					policy.setBackupCopy(Integer.parseInt(st2.nextToken()));
				} else if (firstToken.compareTo("File Restore Raw") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setFileRestoreRaw(0);
					} else {
						policy.setFileRestoreRaw(1);
					}
				} else if (firstToken.compareTo("Perform Snapshot Backup") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setPerformSnapshotBackup(0);
					} else {
						policy.setPerformSnapshotBackup(1);
					}
				}
				else if (firstToken.compareTo("Snapshot Method") == 0) {
					try {
						st2 = new StringTokenizer(st.nextToken().trim());
						String tmp = st2.nextToken();
						// A value of "(none)" leaves the snapshot method unset; any parsing error
						// is ignored.
						if (tmp.indexOf("(none)") == -1) {
							policy.setSnapshotMethod(tmp);
						}
					} catch (Exception e) {
					}
				} else if (firstToken.compareTo("Snapshot Method Arguments") == 0) {
					st2 = new StringTokenizer(st.nextToken().trim());
					String tmp = st2.nextToken();
					if (tmp.indexOf("(none)") == -1) {
						// The "(none)" check uses the first word, but the stored text is the whole
						// value after the first colon, so arguments with spaces or colons stay
						// intact.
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
				} else if (firstToken.compareTo("Use Data Mover") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setUseDataMover(0);
					} else {
						policy.setUseDataMover(1);
					}
				} else if (firstToken.compareTo("Data Mover Type") == 0) {
					st2 = new StringTokenizer(st.nextToken().trim());
					policy.setDataMoverType(Integer.parseInt(st2.nextToken()));
				} else if (firstToken.compareTo("Use Alternate Client") == 0) {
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
					if (tmp.indexOf("(none)") == -1) {
						policy.setAlternateClientName(tmp);
					}
				} else if (firstToken.compareTo("Use Virtual Machine") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setUseVirtualMachine(0);
					} else {
						policy.setUseVirtualMachine(1);
					}
				} else if (firstToken.compareTo("Enable Instant Recovery") == 0) {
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

				else if (firstToken
						.compareTo("Residence is Storage Lifecycle Policy") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setResidenceIsStorageLifecyclePolicy(0);
					} else {
						policy.setResidenceIsStorageLifecyclePolicy(1);
					}
				}

				else if (firstToken.compareTo("Checkpoint") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setCheckpoint(0);
					} else {
						policy.setCheckpoint(1);
					}
				} else if (firstToken.compareTo("Checkpoint Interval") == 0
						|| firstToken.compareTo("Interval") == 0) {
					// A bare "Interval" key is read as the checkpoint interval too; only its first
					// word is parsed.
					st2 = new StringTokenizer(st.nextToken().trim());
					policy.setCheckpointInterval(Integer.parseInt(st2
							.nextToken()));
				} else if (firstToken.compareTo("Server Group") == 0) {
					st2 = new StringTokenizer(st.nextToken().trim());
					policy.setServerGroup(st2.nextToken());
				} else if (firstToken.compareTo("Granular Restore Info") == 0) {
					temp = st.nextToken();
					if (temp.indexOf("no") > -1) {
						policy.setGranularRestoreInfo(0);
					} else {
						policy.setGranularRestoreInfo(1);
					}
				} else if (firstToken.compareTo("Generation") == 0) {
					st2 = new StringTokenizer(st.nextToken().trim());
					policy.setGeneration(Integer.parseInt(st2.nextToken()));
				} else if (firstToken.compareTo("Schedule") == 0) {
					// The break leaves aiNo on the Schedule line, which is where the schedule
					// parser starts.
					break;
				}

			}

		}

		// Process class schedules.
		if ((aoLines.size() > 0) && (lineRead.indexOf("(none defined)") == -1)) {
			NetBackup76ScheduleParser parser = new NetBackup76ScheduleParser();
			// The schedule parser also receives the volume pool and server group read above, so
			// those keys must come before the Schedule line.
			policy.setSchedules(parser.processClassSchedules(aoLines, aiNo,
					policy.getVolumePoolName(), policy.getServerGroup(), driver.getNetbackupServerTimezone()));
		} else {
			policy.setSchedules(new Vector());
		}
	}

	/**
	 * Returns the trimmed text after the first colon, or "" for null, blank, or colon-ended input;
	 * a line with no colon is returned whole and trimmed.
	 */
	private static String getDateString(String line) {
		if (line == null || line.trim().isEmpty()) {
			return "";
		}
		
		int start = line.indexOf(":") + 1;
		if (line.length() <= start) {
			return "";
		}
		return line.substring(start).trim();
	}
	/**
	 * Collects the text after "Include:" from lines that start with it, so "Include: /home" gives
	 * "/home". It stops at the first line that begins with "----------".
	 */
	private Vector processClassIncludes(Vector aoLines) throws IOException {

		Vector classIncludes = new Vector();

		String lineRead = null;
		int aiSize = aoLines.size();

		for (int aiNo = 0; aiNo < aiSize; aiNo++) {

			lineRead = (String) aoLines.elementAt(aiNo);

			if (lineRead.indexOf("----------") == 0) {
				return classIncludes;
			} else {
				int index = lineRead.indexOf("Include:");
				if (index == 0) {
					classIncludes.add(new String(lineRead.substring(index + 8))
							.trim());
				}
			}
		}
		return classIncludes;
	}

	/**
	 * Output injected by setBppllistOutout. While it is non-null, getBppllistOutput returns it
	 * instead of running the command, and createBackupPolicy uses the local host as the management
	 * server.
	 */
	private static Vector bppllistOutput = null;

	public static void setBppllistOutout(Vector output) {
		bppllistOutput = output;
	}

	/**
	 * The command runs on the master server with "-L -allpolicies" only when no output was
	 * injected; injected output is returned on every call until it is set to null.
	 */
	public static Vector getBppllistOutput(NetBackup76Driver driver) {
		if (bppllistOutput != null) {
			return bppllistOutput;
		}

		CommandExec aoExec = new CommandExec(
				CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));

		return aoExec.getResult(driver.BPPLLIST + " -L -allpolicies");
	}

	/**
	 * Returns -1 when the policy file's time is unavailable, 1 when it differs from the given
	 * time, and 0 when it matches; a stored time of 1000 against a file time of 2000 gives 1.
	 */
	public static int hasPolicyModified(String asPolicyName, long time) {
		long modTime = getModTime(asPolicyName);

		if (modTime == -1) {
			return -1;
		}

		LogWriter.log.debug("The Old and Current Mod time --> " + time + " "
				+ modTime);

		if (modTime != time) {
			LogWriter.log.debug("The policy " + asPolicyName
					+ " will be refreshed!!!");

			return 1;
		}

		return 0;
	}

	/**
	 * Reads the time from the file named asPolicyName inside NetBackup50Driver.BACKUP_CLASS_DB,
	 * joined with NetBackup50Driver.separator.
	 */
	private static long getModTime(String asPolicyName) {
		long modTime = -1;
		try // to get the last modified time
		{
			// File.lastModified returns 0 for a missing or unreadable file rather than throwing,
			// so 0 is reported as -1, as is any exception, for example a null name.
			modTime = new File(NetBackup50Driver.BACKUP_CLASS_DB
					+ NetBackup50Driver.separator + asPolicyName)
					.lastModified();
			if (modTime == 0) {
				modTime = -1;
			}
		} catch (Exception aoException) // any error while getting the last
		// modified time is reported as -1
		{
			LogWriter.log.warn(asPolicyName + " Does not exist!!!");
			modTime = -1;
		}

		return modTime;
	}
}
