package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu65;

import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.CommandExecParameterHelper;
import com.renvizo.dc.subsystem.symantec.netbackup.NetBackupDateUtil;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50ClassClient;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu65.NetBackup65BackupPolicy;
import com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50.NetBackup50Driver;
import com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50.NetBackup50TapeParser;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy;
import com.renvizo.dc.util.JavaVersion;
import com.renvizo.dc.util.LogWriter;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Contains functionality to parse the class info from the bppllist command
 */

public class NetBackup65BackupPolicyParser
{
	private static Vector aoScratchPools = null;

	// the master server aoScratchPools was loaded from
	private static String scratchPoolServer = null;
	
	private static String scratchPoolPath = null;
	
	/**
	 * The path is passed on to NetBackup50TapeParser at the start of each processClass call.
	 */
	static void setScratchPoolPath(String path) {
		NetBackup65BackupPolicyParser.scratchPoolPath = path;
	}
	/**
	 * Method returns an instance of BackupPolicy class corresponding to the class as
	 * extracted from the bppllist output.
	 *
	 * @param	aoLines Class info extracted from bppllist output.
	 *
	 * @return	BackupPolicy instance corresponding to the class.
	 */
	public static BackupPolicy createBackupPolicy(NetBackup65Driver driver, Vector aoLines)
		throws Exception
	{
		NetBackup65BackupPolicy policy = new NetBackup65BackupPolicy();
		policy.setDomainId(driver.domainId);
		String serverName = null;
		/**
		 * The server name is only taken from the driver when the bppllist output
		 * has not been supplied externally; otherwise the local host name is used.
		 */
		if(bppllistOutput == null) {
			// When bppllist output was supplied through setBppllistOutout, the driver's master
			// server is not consulted.
			serverName = driver.getMasterServer();
		}
		LogWriter.log.info("Getting the Server Name from prop --> "+serverName);
		if(serverName != null && serverName.trim().length() > 0) {
			policy.setManagementServer(serverName);
		} else {
			// A blank or null name falls back to the local host name; an UnknownHostException from
			// getLocalHost propagates to the caller.
			policy.setManagementServer(java.net.InetAddress.getLocalHost().getHostName());
		}

		// first line contains the class name
		String asPolicyName = (String) aoLines.firstElement();
		// The name is the text after the first colon, e.g. "Policy Name: nightly" gives "nightly".
		// aoLines must not be empty, since firstElement() throws on an empty Vector.
		policy.setClassName(asPolicyName.substring(asPolicyName.indexOf(":") + 1).trim());
		// These start empty because processClass only appends to them.
		policy.setClients(new Vector());
		policy.setIncludePaths(new Vector());
		processClass(driver, policy, aoLines);
		return policy;
	}

	/**
	 * Method returns a vecotr of backup policy information corresponding to all the
	 * policies extracted from the bppllist output.
	 *
	 * @return	Vector of BackupPolicy instances
	 */
	public static Vector getBackupPolicies(NetBackup65Driver driver)
		throws Exception
	{
		Vector policies = new Vector();	
		Vector aoLines = getBppllistOutput(driver);
		int aiSize = aoLines.size(), aiNo;

		Vector policyLines = null;	// vector of all line belonging to one policy
		ArrayList policy =  new ArrayList();	// Vector of policy Vector

		String asLine = null;

		for(aiNo=0; aiNo<aiSize; aiNo++)
		{
			asLine = (String) aoLines.elementAt(aiNo);
			if((asLine.trim().length() > 0))
			{
				if(asLine.indexOf("Policy Name") != -1)
				{
					policyLines = new Vector();
					policy.add(policyLines);
				}

				// The first non-blank line must contain "Policy Name"; otherwise policyLines is
				// still null here. Blank lines are never stored.
				policyLines.addElement(aoLines.elementAt(aiNo));
			}
		}

		// The -l output is fetched once and cached in bppllistCommandOutput. Later calls ignore
		// the command and server arguments.
		Map<String, Integer> policyCrossMountPointMap = getBppllistCrossMountPoints(
				driver.BPPLLIST + " -allpolicies -l", driver.getMasterServer());

		// create a policy from each group of lines
		NetBackup65BackupPolicy aoPolicy = null;
		aiSize = policy.size();
		LogWriter.log.debug("The Size of the Policy Vector --> " +aiSize);
		for(aiNo=0; aiNo<aiSize; aiNo++)
		{
			aoPolicy = (NetBackup65BackupPolicy) createBackupPolicy(driver, (Vector) policy.get(aiNo));
        	
        	/** If the cross mount we got from bpplllist
        	 * command is not authentic (i.e. 0) then as a second
        	 * level confirmation we cross check data with this command and
        	 * and get the data.
        	 */
        	if(aoPolicy.getCrossMountPoints() == 0) {
        		Integer crossMountPointValue = policyCrossMountPointMap.get(aoPolicy.getClassName());
        		if(crossMountPointValue !=null && crossMountPointValue == 1) {
					aoPolicy.setCrossMountPoints(1);
        		}
        	}
            
			policies.addElement(aoPolicy);
		}

		return policies;
	}

	/*
		Method that extracts information pertaining to one class from the bppllist output

		@param	aoLines	Vector of lines extracted from bppllist output
	*/
	private static void processClass(NetBackup65Driver driver, NetBackup65BackupPolicy policy, Vector aoLines)
		throws Exception
	{
		String lineRead = null;
		StringTokenizer st = null, st2 = null;
		String temp = null;
		String firstToken = null;

		// An empty group marks the policy invalid and sets no schedules.
		if(aoLines.size() <= 0)
		{
			policy.setInvalidPolicy(true);
			return;
		}

		// getting modification info about the policy from the class files
		long modTime = getModTime(policy.getClassName());
		// -1 means the lookup threw or the file does not exist (File.lastModified returns 0).
		if(modTime != -1)
		{
			policy.setLastModified(new GregorianCalendar());
			// Calendar.setTimeInMillis is public only from Java 1.4, so older runtimes go through
			// setTime(Date).
			if (JavaVersion.isJVER14)
				policy.getLastModified().setTimeInMillis(modTime);
			else
				policy.getLastModified().setTime(new Date(modTime));

			LogWriter.log.warn("Policy " +policy.getClassName() +" was last modified on --> " +
				policy.getLastModified().getTime());
		}

		if(scratchPoolPath != null) {
			NetBackup50TapeParser.setScratchPoolPath(scratchPoolPath);
		}
		// Scratch pools are loaded once per master server and reused for its policies. The path is
		// pushed first so that a load uses it; a path set after that load has no effect here.
		if(aoScratchPools == null || !Objects.equals(scratchPoolServer, driver.getMasterServer())) {
			aoScratchPools = NetBackup50TapeParser.getScratchPools(driver);
			scratchPoolServer = driver.getMasterServer();
		}

		int aiSize = aoLines.size(), aiNo;
		String value = null;
		for(aiNo=0; aiNo<aiSize; aiNo++)
		{
			lineRead = (String)aoLines.elementAt(aiNo);
			if(lineRead.trim().length() <= 0) // check for null line
			{
				continue;
			}
			LogWriter.log.debug("Policy Line--> "+lineRead);
			
			// if the policy has no StorageUnitName then lines starting with
			// next policy-type is as follows
			// ++++++++++ StorageUnit Info for class: <policy>
			if(lineRead.indexOf("++++++++++ StorageUnit Info for class") == 0)
			{
				return;
			}

			// This tokenizer splits at every colon, so st.nextToken() returns only the text up to
			// the next colon. For "Effective Date : 01/22/2007 16:40:38" the second token is
			// "01/22/2007 16", and st2 then yields "01/22/2007".
			st = new StringTokenizer(lineRead, ":");
			// Lines with nothing after the first colon are skipped, so each branch below can read
			// at least one more token. A line with no colon keeps its whole text as the value.
			value = lineRead.substring(lineRead.indexOf(":") + 1).trim();
			if(value.isEmpty()) { continue; }
			
			firstToken = st.nextToken().trim();
			if(firstToken.compareTo("Policy Type") == 0)
			{
				temp = st.nextToken().trim();
				// "MS-Windows-NT (13)" gives type name "MS-Windows-NT" and code 13. The value must
				// contain a space and a parenthesised number, or this throws.
				policy.setStrClassType(temp.substring(0, temp.indexOf(" ")).trim());
				temp = temp.substring(temp.lastIndexOf('(') + 1, temp.lastIndexOf(')'));
				policy.setClassType(Integer.parseInt(temp.trim()));
			}
			else if(firstToken.compareTo("Active") == 0)
			{
				temp = st.nextToken();
				// Yes/no fields treat any value containing "no" anywhere as 0 and everything else
				// as 1.
				if(temp.indexOf("no") > -1)
				{
					policy.setActive(0);
				}
				else
				{
					policy.setActive(1);
				}
			}
			else if((firstToken.compareTo("Follow NFS Mounts") == 0) || (firstToken.compareTo("Follow NFS Mnts") == 0))
			{
				temp = st.nextToken();
				if(temp.indexOf("no") > -1)
				{
					policy.setFollowNFSMountPoints(0);
				}
				else
				{
					policy.setFollowNFSMountPoints(1);
				}
			}
			else if((firstToken.compareTo("Backup netwrk drvs") == 0) || (firstToken.compareTo("Backup network drvs") == 0))
			{
				temp = st.nextToken();
				if(temp.indexOf("no") > -1)
				{
					policy.setBackupNetworkDrives(0);
				}
				else
				{
					policy.setBackupNetworkDrives(1);
				}
			}
			else if((firstToken.compareTo("Cross Mount Points") == 0) || (firstToken.compareTo("Cross Mnt Points") == 0))
			{
				temp = st.nextToken();
				if(temp.indexOf("no") > -1)
				{
					policy.setCrossMountPoints(0);
				}
				else
				{
					policy.setCrossMountPoints(1);
				}
			}
			else if(firstToken.compareTo("Client Compress") == 0)
			{
				temp = st.nextToken();
				if(temp.indexOf("no") > -1)
				{
					policy.setCompress(0);
				}
				else
				{
					policy.setCompress(1);
				}
			}
			else if((firstToken.compareTo("Collect TIR Info") == 0) || (firstToken.compareTo("Collect TIR info") == 0))
			{
				/*
					Collect TIR Info   : yes
					Collect TIR Info   : yes, with move detection
				*/
				temp = st.nextToken().trim();
				
				// Only these exact texts count; anything else, including "no", gives 0.
				if(temp.equals("yes"))
				{
					policy.setCollectTIRInfo(1);
				}
				else if(temp.equals("yes, with move detection"))
				{
					policy.setCollectTIRInfo(2);
				}
				else
					policy.setCollectTIRInfo(0);
				
			}
			else if(firstToken.compareTo("TIR move detection") == 0)
			{
				temp = st.nextToken();
				
				// This overwrites the value set by "Collect TIR Info", so whichever of the two
				// lines comes later wins. It sets 1, never 2.
				if(temp.indexOf("no") >= 0){
					policy.setCollectTIRInfo(0);
				} else {
					policy.setCollectTIRInfo(1);
				}
			}
			else if(firstToken.compareTo("Policy Priority") == 0)
			{
				/*
					Policy Priority    : 0
				*/
				policy.setPriority(Integer.parseInt(st.nextToken().trim()));
			}
			else if(firstToken.compareTo("Ext Security Info") == 0)
			{
				/*
					Ext Security Info  : no
				*/
				temp = st.nextToken();
				if(temp.indexOf("no") > -1)
				{
					policy.setXtraSecurityInfo(0);
				}
				else
				{
					policy.setXtraSecurityInfo(1);
				}
			}
			else if(firstToken.compareTo("File Restore Raw") == 0)
			{
				/*
					File Restore Raw   : no
				*/
				temp = st.nextToken();
				if(temp.indexOf("no") > -1)
				{
					policy.setRawRestore(0);
				}
				else
				{
					policy.setRawRestore(1);
				}
			}
			else if(firstToken.compareTo("Client Encrypt") == 0)
			{
            /*
                Client Encrypt     : no
                */
				temp = st.nextToken();
				if(temp.indexOf("no") > -1)
				{
					policy.setDoEncryption(0);
				}
				else
				{
					policy.setDoEncryption(1);
				}
			}
			else if((firstToken.compareTo("Max Jobs/Class") == 0) || (firstToken.compareTo("Max Jobs/Policy") == 0))
			{
				try
				{
					// An unparsable value is stored as 0 rather than failing the policy.
					policy.setMaxJobsPerClass(Integer.parseInt(st.nextToken().trim()));
				}
				catch(NumberFormatException nfe)
				{
					policy.setMaxJobsPerClass(0);
				}
			}
			else if(firstToken.compareTo("Mult. Data Stream") == 0)
			{
				temp = st.nextToken();
				if(temp.indexOf("no") > -1)
				{
					policy.setMultipleStreams(0);
				}
				else
				{
					policy.setMultipleStreams(1);
				}
			}
			else if(firstToken.compareTo("Disaster Recovery") == 0)
			{
				// The value must be an integer, or a NumberFormatException ends parsing of the
				// whole policy list. Any non-zero value becomes 1.
				if(Integer.parseInt(st.nextToken().trim()) == 0)
				{
					policy.setDisasterRecovery(0);
				}
				else
				{
					policy.setDisasterRecovery(1);
				}

			}
			else if(firstToken.compareTo("Max Frag Size") == 0)
			{
				/*
					Max Frag Size      : 524288 MB
				*/
				st2 = new StringTokenizer(st.nextToken().trim(), " ");
				// "524288 MB" gives 524288.
				policy.setMaxFragmentMB(Integer.parseInt(st2.nextToken()));
			}
			else if(firstToken.compareTo("Residence") == 0)
			{
				/*
					Residence          : <storage unit>  5540610  0  0
				*/
				st2 = new StringTokenizer(st.nextToken().trim());
				policy.setStorageUnitName(st2.nextToken().trim());
			}
			else if(firstToken.compareTo("Volume Pool") == 0)
			{
				/*
					Volume Pool        : <pool>
				*/
				st2 = new StringTokenizer(st.nextToken().trim());
				policy.setVolumePoolName(st2.nextToken().trim());
				// 1 = scratch pool, 2 = non-scratch pool
				if(aoScratchPools.contains(policy.getVolumePoolName())) {

					policy.setVolumePoolType(1);
				} else {
					policy.setVolumePoolType(2);
				}
				
			}
			else if(firstToken.compareTo("Keyword") == 0)
			{
				/*
					Keyword            : (none specified)
				*/
				String keyword = st.nextToken().trim();
				
				// The "(none specified)" placeholder leaves the keyword unset.
				if(!keyword.equals("(none specified)"))
				{
					policy.setKeyword(keyword);
				}				
			}
			else if(firstToken.compareTo("Client/HW/OS/Pri") == 0)
			{
				/*
					Client/HW/OS/Pri   : <client> <hardware> <os> <priority>
				*/
				st2 = new StringTokenizer(st.nextToken().trim());
				NetBackup50ClassClient aoNetBackup50ClassClient = new NetBackup50ClassClient();
				aoNetBackup50ClassClient.setClientName(st2.nextToken());
				
				try
				{
					// Each client name is resolved by a DNS lookup; a name that cannot be resolved
					// gets an empty IP address.
					aoNetBackup50ClassClient.setIpAddress(
						java.net.InetAddress.getByName(aoNetBackup50ClassClient.getClientName()).getHostAddress());
				}
				catch (java.net.UnknownHostException e)
				{
					aoNetBackup50ClassClient.setIpAddress(new String(""));
				}

				// Hardware, OS and priority are optional. Whatever was read before a missing or
				// non-numeric field is kept, and the error is dropped.
				try
				{
					aoNetBackup50ClassClient.setHardwareType(st2.nextToken());
					aoNetBackup50ClassClient.setOperatingSystem(st2.nextToken());
					aoNetBackup50ClassClient.setClientPriority(Integer.parseInt(st2.nextToken()));
				}
				catch(Exception e){}

				policy.getClients().addElement(aoNetBackup50ClassClient);
			}
			else if(firstToken.compareTo("Include") == 0)
			{
				/*
					Include            : C:Program FilesSymantecBackup ExecRAWS_AGENT.INI
				*/
				String path = st.nextToken().trim();
				if(!path.equals("(none defined)")) {
					// This uses the text after the first colon of the whole line, not the
					// tokenizer, so paths that contain colons are kept whole; the token alone
					// would cut "C:..." down to "C".
					policy.getIncludePaths().addElement(lineRead.substring(lineRead.indexOf(":") + 1).trim());
				}
			}
			else if((firstToken.compareTo("Effective Date") == 0) || (firstToken.compareTo("Effective date") == 0))
			{
				/*
					Effective Date     : 01/22/2007 16:40:38
				*/
				st2 = new StringTokenizer(st.nextToken().trim());
				try
				{
					// A date that fails to parse is only logged, and the effective date stays
					// unset.
					policy.setEffectiveDate(new NetBackupDateUtil(driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone()).getDateForJobTry(st2.nextToken().trim()).getTime());
				} catch(Exception e) {
					LogWriter.log.warn("Caught an exception while capturing Effective Date.");
				}
			}
			// capture extra information
			else if(firstToken.compareTo("Block Incremental") == 0)
			{/*Block Incremental: no (only 1kb granularity) */

				temp = st.nextToken();
				if(temp.indexOf("no") > -1)
				{
					policy.setBlockIncrement(0);
				}
				else
				{
					policy.setBlockIncrement(1);
				}
			}
			else if(firstToken.compareTo("Backup Copy") == 0)
			{//Backup Copy       : 2 (to which copy)

				st2 = new StringTokenizer(st.nextToken().trim());
				policy.setBackupCopy(Integer.parseInt(st2.nextToken()));
			}
			else if(firstToken.compareTo("File Restore Raw") == 0)
			{/*File Restore Raw : yes */

				temp = st.nextToken();
				if(temp.indexOf("no") > -1)
				{
					policy.setFileRestoreRaw(0);
				}
				else
				{
					policy.setFileRestoreRaw(1);
				}
			}
			else if(firstToken.compareTo("Perform Snapshot Backup") == 0)
			{ /*Perform Snapshot Backup: no */
				temp = st.nextToken();
				if(temp.indexOf("no") > -1)
				{
					policy.setPerformSnapshotBackup(0);
				}
				else
				{
					policy.setPerformSnapshotBackup(1);
				}
			}
			else if(firstToken.compareTo("Snapshot Method") == 0)
			{/*Snapshot Method  : (none) All_Disks 1 */
				try
				{
					st2 = new StringTokenizer(st.nextToken().trim());
					String tmp = st2.nextToken();
					// "(none)" leaves the method unset; a value with no word after the colon is
					// ignored.
					if(tmp.indexOf("(none)") == -1)
					{
						policy.setSnapshotMethod(tmp);
					}
				}catch (Exception e) {}
			}
			else if(firstToken.compareTo("Snapshot Method Arguments") == 0)
			{/*Snapshot Method Arguments : (none) */

				st2 = new StringTokenizer(st.nextToken().trim());
				String tmp = st2.nextToken();
				if(tmp.indexOf("(none)") == -1)
				{
					// This stores the whole value after the first colon, not only the first word
					// that was checked.
					policy.setSnapshotMethodArguments(value);
				}

			}
			else if(firstToken.compareTo("Perform Offhost Backup") == 0)
			{/*Perform Offhost Backup  : no */
				temp = st.nextToken();
				if(temp.indexOf("no") > -1) {
					policy.setPerformOffhostBackup(0); } else { policy.setPerformOffhostBackup(1); }
			}
			else if(firstToken.compareTo("Use Data Mover") == 0)
			{/*Use Data Mover   : no */
				temp = st.nextToken();
				if(temp.indexOf("no") > -1) {
					policy.setUseDataMover(0); } else { policy.setUseDataMover(1); }
			}
			else if(firstToken.compareTo("Data Mover Type") == 0)
			{/*Data Mover Type : 0 */
				st2 = new StringTokenizer(st.nextToken().trim());
				policy.setDataMoverType(Integer.parseInt(st2.nextToken()));
			}
			else if(firstToken.compareTo("Use Alternate Client") == 0)
			{/*Use Alternate Client  : no */
				temp = st.nextToken();
				if(temp.indexOf("no") > -1) {   policy.setUseAlternateClient(0); } else { policy.setUseAlternateClient(1); }
			}
			else if(firstToken.compareTo("Alternate Client Name") == 0)
			{/*Alternate Client Name  : <client> */
				st2 = new StringTokenizer(st.nextToken().trim());
				String tmp = st2.nextToken();
				if(tmp.indexOf("(none)") == -1)
				{
					policy.setAlternateClientName(tmp);
				}
			}
			else if(firstToken.compareTo("Use Virtual Machine") == 0)
			{/*Use Virtual Machine  : no */
				temp = st.nextToken();
				if(temp.indexOf("no") > -1) {   policy.setUseVirtualMachine(0); } else { policy.setUseVirtualMachine(1); }
			}
			else if(firstToken.compareTo("Enable Instant Recovery") == 0)
			{/*Enable Instant Recovery  : no */
				temp = st.nextToken();
				if(temp.indexOf("no") > -1) {    policy.setEnableInstantRecovery(0); } else {  policy.setEnableInstantRecovery(1); }
			}
			else if(firstToken.compareTo("Collect BMR Info") == 0)
			{/*Collect BMR Info  : no */
				temp = st.nextToken();
				if(temp.indexOf("no") > -1) {   policy.setCollectBMRInfo(0); } else {   policy.setCollectBMRInfo(1); }
			}
			else if(firstToken.compareTo("Data Classification") == 0)
			{/*Data Classification  : (none defined) */

				st2 = new StringTokenizer(st.nextToken().trim());
				policy.setDataClassification(st2.nextToken());
			}
			else if(firstToken.compareTo("Residence is Storage Lifecycle Policy") == 0)
			{/*Residence is Storage Lifecycle Policy  : no */
				temp = st.nextToken();
				if(temp.indexOf("no") > -1){ policy.setResidenceIsStorageLifecyclePolicy(0); } else {
						policy.setResidenceIsStorageLifecyclePolicy(1); }
			}
			else if(firstToken.compareTo("Checkpoint") == 0)
			{  /* Checkpoint: yes,  Interval:30 */
				/*Checkpoint          : yes*/
				/* Interval: 15 (minutes) */
				temp = st.nextToken();
				if(temp.indexOf("no") > -1) { policy.setCheckpoint(0); } else { policy.setCheckpoint(1); }
			}
			else if((firstToken.compareTo("Checkpoint Interval") == 0) || (firstToken.compareTo("Interval") == 0))
			{

				// "15 (minutes)" gives 15. Both label spellings set the same interval.
				st2 = new StringTokenizer(st.nextToken().trim());
				policy.setCheckpointInterval(Integer.parseInt(st2.nextToken()));
			}
			else if(firstToken.compareTo("Server Group") == 0)
			{/*Server Group: <group>  85 (disk staging server group) */

				st2 = new StringTokenizer(st.nextToken().trim());
				policy.setServerGroup(st2.nextToken());
			}
			else if(firstToken.compareTo("Granular Restore Info") == 0)
			{/*Granular Restore Info  : no */
				temp = st.nextToken();
				if(temp.indexOf("no") > -1) { policy.setGranularRestoreInfo(0); } else {  policy.setGranularRestoreInfo(1); }
			}
			else if(firstToken.compareTo("Generation") == 0)
			{/*Generation: 1 */

				st2 = new StringTokenizer(st.nextToken().trim());
				policy.setGeneration(Integer.parseInt(st2.nextToken()));
			}
			else if((firstToken.compareTo("Schedule")) == 0)
			{
				// The break leaves aiNo on the Schedule line, and that index is where
				// NetBackup65ScheduleParser starts reading; any step that moves aiNo after this
				// loop shifts the schedule start.
				break;
			}
		}

		// After a break, lineRead is the Schedule line itself, so "(none defined)" there means the
		// policy has no schedules. If no Schedule line was found, lineRead is the last line and
		// aiNo equals the size.
		if(aoLines.size() <= 0 || lineRead.indexOf("(none defined)") != -1)
		{
			policy.setSchedules(new Vector());
		}
		else
		{
			// add the schedule information
			policy.setSchedules(NetBackup65ScheduleParser.processClassSchedules(aoLines,
					aiNo, policy.getVolumePoolName(), policy.getServerGroup(), driver.getNetbackupServerTimezone()));
		}
	}

	/**
	 * Variable to hold the bppllist output, used if the input output is read from a file
	 * and not from the command line given the serverName.
	 */
		private static Vector bppllistOutput = null;

		/**
		 * Method intended to be used when the output is read from file
		 * rather than from a command line.
		 * Once set, this output is used instead of running the bppllist command.
		 *
		 * @param	aoBackupPolicyOutput	lines of the bppllist output
		 */
		public static void setBppllistOutout(Vector aoBackupPolicyOutput)
		{
			// This is static and shared. Once set, every later getBppllistOutput call returns it
			// and the bppllist command is not run.
			bppllistOutput = aoBackupPolicyOutput;
		}
		/**
		 * Method to get the bppllist command output corresponding to the master server.
		 *
		 * @return	bppllist command output
		 */
		public static Vector getBppllistOutput(NetBackup65Driver driver)
		{
			if(bppllistOutput != null)
			{
				return bppllistOutput;
			}

			// -L gives the long per-field listing that processClass parses line by line.
			CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));
			
			Vector lines = null;
	        
			lines = aoExec.getResult(driver.BPPLLIST + " -L -allpolicies");
	        
			return lines;
		}

	private static Vector bppllistCommandOutput = null;
	
	public static void setBppllistCommandOutput(Vector output) {
		bppllistCommandOutput = output;
	}
	
   /**
    * Gets the cross mount points from the bppllist command. This is done
    * just for confirming the cross mount point 
    */
    public static Map<String, Integer> getBppllistCrossMountPoints(String command, String masterServer) {

    	// Once cached, this output is reused for every later call until setBppllistCommandOutput
    	// replaces it.
    	if(bppllistCommandOutput == null) {
        	CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(masterServer));
            bppllistCommandOutput = aoExec.getResult(command);
    	}
    	return parseBppllistCrossMountPoints(bppllistCommandOutput);
    }

	/**
	 * Parses the bppllist -allpolicies -l output
	 * and returns a map of all cross mount points corresponding to the class
	 */
	public static Map<String, Integer> parseBppllistCrossMountPoints(Vector<String> bppllistCommandOutput) {
		
		HashMap<String, Integer> crossMountPoints = new HashMap<String, Integer>();
		/** Information about the class
		 * bpplllist output has INFO struct of which the 10 th element
		 * is the cross mount points.
		 */
		String[] classFields = null;
		// This holds the most recent INFO line, so every CLASS line needs its own INFO line before
		// the next CLASS line. Otherwise the previous policy's fields are used.
		String[] infoFields = null;
		for(String line : bppllistCommandOutput) {
			
			// a CLASS line starts a new policy; store the values of the previous one
			if(line.startsWith("CLASS")) {
				
				if(classFields != null) {
					
					try {
						// classFields[1] is the policy name and infoFields[9] is the tenth
						// space-separated field of the INFO line, counting "INFO" as field 0. Each
						// policy is stored only when the next CLASS line arrives, and the last one
						// after the loop.
						crossMountPoints.put(classFields[1], Integer.parseInt(infoFields[9]));
					} catch(NumberFormatException numberFormatException) {
						LogWriter.log.warn("The cross mount point value for the Backup Policy " +classFields[1] +" is not a number " +infoFields[9]);
						crossMountPoints.put(classFields[1], 0);
					} catch (ArrayIndexOutOfBoundsException arrayOutOfBoundsException) {
						LogWriter.log.warn("The cross mount point value for the Backup Policy " +classFields[1] +" does not exist" );
						crossMountPoints.put(classFields[1], 0);
					}
				} 
				// split(" ") turns repeated spaces into empty fields, which moves later indexes.
				classFields = line.split(" ");
				
			} else if(line.startsWith("INFO")) {
				
				infoFields = line.split(" ");
			}
		}
		if(classFields != null) {
			try {
				crossMountPoints.put(classFields[1], Integer.parseInt(infoFields[9]));
			} catch(NumberFormatException numberFormatException) {
				LogWriter.log.warn("The cross mount point value for the Backup Policy " +classFields[1] +" is not a number " +infoFields[9]);
				crossMountPoints.put(classFields[1], 0);
			} catch (ArrayIndexOutOfBoundsException arrayOutOfBoundsException) {
				LogWriter.log.warn("The cross mount point value for the Backup Policy " +classFields[1] +" does not exist" );
				crossMountPoints.put(classFields[1], 0);
			}
		}
		
		return crossMountPoints;
	}
	

		/**
		 * Method to check if Backup Policy Modified or not.
		 * <p/>
		 * The only way to check this is by comparing the last modified time.
		 * First getting the last modified time for the Current Backup Policy.
		 * Then comparing it with the last modified time
		 * if both Last Modified time are not same then the Policy has been edited else not.
		 *
		 * @param asPolicyName BackupPolicy Name
		 * @param oldModifiedTime Last Modified time of the old policy.
		 */
		public static int hasPolicyModified(String asPolicyName,long oldModifiedTime)
		{
			// This returns -1 when the time could not be read, 1 when it differs from
			// oldModifiedTime, and 0 when it is the same.
			long currentModifiedTime = getModTime(asPolicyName);

			if(currentModifiedTime == -1)
			{
				return -1;
			}

			LogWriter.log.debug("The Old and Current Mod time --> "+oldModifiedTime+" "+currentModifiedTime);

			if(currentModifiedTime != oldModifiedTime)
			{
				LogWriter.log.debug("The policy "+asPolicyName+" will be refreshed!!!");
				return 1;
			}
			return 0;
		}

		/**
		 * Method to get the last modification time of the policy file in the class database.
		 *
		 * @return	long denoting the last modification time in milli seconds
		 */
		private static long getModTime(String asPolicyName)
		{
			long alModTime = -1;
			try
			{
				// get reference to the file CLASS_DB/<class>
				File aoFile = new File(NetBackup50Driver.BACKUP_CLASS_DB + NetBackup50Driver.separator + asPolicyName);
				alModTime = aoFile.lastModified();
				if (alModTime == 0)
					alModTime = -1;
			}
			catch (Exception e)
			{
				LogWriter.log.warn(asPolicyName +" Does not exist!!!");
				alModTime = -1;
			}

			return alModTime;
		}

}
