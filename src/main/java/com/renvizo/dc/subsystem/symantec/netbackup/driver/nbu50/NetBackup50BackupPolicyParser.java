package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50;

import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.CommandExecParameterHelper;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50BackupPolicy;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50ClassClient;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy;
import com.renvizo.dc.util.JavaVersion;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.TestLoaderUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 
 * This class parses backup policy information from NetBackup.
 *
 */
public class NetBackup50BackupPolicyParser {

	// These methods are only declared so unit tests can use them
	static void setTestPath(String testPath) {
		NetBackup50BackupPolicyParser.testPath = testPath;
	}
	static void setScratchPoolPath(String scratchPoolPath) {
		NetBackup50BackupPolicyParser.scratchPoolPath = scratchPoolPath;
	}
	/**
	 * Static and shared by all callers: once testPath is set, policies are read from that file
	 * instead of running the command, and the master server name is no longer looked up.
	 */
	private static String testPath = null;
	private static String scratchPoolPath = null;

	/**
	 * 
	 * Creates a BackupPolicy object based on the vector of String lines passed in. 
	 * This is a helper class ONLY
	 * 
	 * @param driver
	 * @param aoLines
	 * @return
	 * @throws Exception
	 */
	public static BackupPolicy createBackupPolicy(NetBackup50Driver driver, Vector aoLines) throws Exception{
		NetBackup50BackupPolicy policy = new NetBackup50BackupPolicy();
		
		policy.setDomainId(driver.domainId);
		String serverName=null;
		// In test mode serverName stays null, so the local host name becomes the management
		// server.
		if(testPath == null) {
			serverName = driver.getMasterServer();
		}
		LogWriter.log.info("Getting the Server Name from prop --> "+serverName);
		if (serverName!=null && serverName.trim().length()>0)
			policy.setManagementServer(serverName);
		else
			policy.setManagementServer(InetAddress.getLocalHost().getHostName());
			
		// Set the name of the policy here, because the first line of each section has the name.
		String asPolicyName = (String) aoLines.firstElement();
		// Keeps the text after the first colon, e.g. "Policy Name:   nightly" gives "nightly".
		// With no colon, indexOf is -1, so the whole trimmed line is used.
		policy.setClassName(asPolicyName.substring(asPolicyName.indexOf(":") + 1).trim());

		// Both lists start empty so processClass can only append to them.
		policy.setClients(new Vector());
		policy.setIncludePaths(new Vector());
		
		processClass(driver, policy, aoLines);
		
		return policy;
		
	}
	/**
	 * 
	 * Returns a vector containing BackupPolicy objects. This method does not get the information
	 *   about each schedule, but gets all class and client/exclude/include information into a 
	 *   BackupPolicy object. This will get policies of ALL types from ALL groups.
	 * 
	 * @param driver
	 * @return
	 * @throws Exception
	 */
	public static Vector getBackupPolicies(NetBackup50Driver driver) throws Exception {
		
		Vector policies = new Vector();
		
		CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));
		Vector aoLines = null;
		
		if(testPath != null) {
			aoLines = TestLoaderUtil.loadOutputFromFile(testPath);
		} else {
		// List all policies in long format
		aoLines = aoExec.getResult(driver.BPPLLIST+" "+"-L -allpolicies");
		}
		/*
		 * 
		 *  Separate vectors for each policy and process them
		 *  
		 */
		int aiSize = aoLines.size();
		Vector policyLines = null;
		ArrayList policy = new ArrayList();
		
		String asLine = null;
		
		//  Break the vector into subvectors, each corresponding to a single policy
		for (int aiNo = 0; aiNo < aiSize; aiNo++)
		{
			asLine = (String) aoLines.elementAt(aiNo);
			if (asLine.trim().length() <= 0){
				continue;
			}

			// Matches "Policy Name" anywhere in the line. Each match starts a new group, and every
			// later non-blank line joins the newest group. The first non-blank line is expected to
			// start a group.
			if (asLine.indexOf("Policy Name")!=-1){
				//when ever a first token is found, a new vector is
				//created
				policyLines = new Vector();
				policy.add(policyLines);
			}
			policyLines.addElement(aoLines.elementAt(aiNo));
		}
		
		// Get the number of vectors
		aiSize = policy.size();
		LogWriter.log.debug("The Size of the Policy Vector --> "+aiSize);
		
		// Process each vector of policies
		NetBackup50BackupPolicy aoPolicy = null;
		for (int aiNo = 0; aiNo < aiSize; aiNo ++)
		{
			// Groups are turned into policies in the order they appear in the command output.
			aoPolicy = (NetBackup50BackupPolicy) NetBackup50BackupPolicyParser.createBackupPolicy(driver, (Vector)policy.get(aiNo));			
			policies.addElement(aoPolicy);
		}
		
		return policies;
	}
	
	/**
	 * 
	 * Process the lines returned from bppllist that belong to one policy/class.
	 * 
	 * @param driver
	 * @param policy
	 * @param aoLines
	 * @throws Exception
	 */
	private static void processClass(NetBackup50Driver driver, NetBackup50BackupPolicy policy, Vector aoLines) throws Exception{
		String lineRead = null;
		StringTokenizer st = null;
		StringTokenizer st2 = null;

		String temp = null;
		String firstToken = null;
		
		// An empty group marks the policy invalid and leaves its schedules unset.
		if (aoLines.size() <=0) {
			policy.setInvalidPolicy(true);
			return;
		}
		/* Process Class Records */
		// Calculate the last modified time of the policy
		long modTime = getModTime(policy.getClassName());
		if (modTime != -1) {
			policy.setLastModified(new GregorianCalendar());
			if (JavaVersion.isJVER14)
				policy.getLastModified().setTimeInMillis(modTime);
			else {
				policy.getLastModified().setTimeInMillis(modTime);
			}
			LogWriter.log.warn("Policy " + policy.getClassName() + " was last modified on --> "
				+ policy.getLastModified().getTime()); 
		}
		//  Set the scratchPool path in the NetBackupTapeInfoHandler if the pool list was not populated yet
		if (NetBackup50BackupPolicy.getAoScratchPools() == null && scratchPoolPath != null) {
			NetBackup50TapeParser.setScratchPoolPath(scratchPoolPath);
		}
		// Must run before the loop, because the Volume Pool branch looks names up in this list.
		NetBackup50BackupPolicy.setAoScratchPools(NetBackup50TapeParser.getScratchPools(driver));
		
		int aiSize = aoLines.size();
		int aiNo = 0;
		for (aiNo = 0; aiNo < aiSize; aiNo++)
		{
			lineRead = (String) aoLines.elementAt(aiNo);
			if (lineRead.trim().length() <= 0) {
				// Blank line
				continue;
			}
			LogWriter.log.debug("Policy Line--> "+lineRead);
			// Ends the policy at the storage unit header. Schedules are not set on this path.
			if (lineRead.indexOf("++++++++++ StorageUnit Info for class")==0) {
				// If it's found, we know this policy section is done, so we return
				return;
			}
			
			// Splitting on ":" cuts any value that itself contains a colon. For that reason the
			// Include branch re-reads the raw line.
			st = new StringTokenizer(lineRead,":");
			firstToken = st.nextToken().trim();
			
			if (firstToken.compareTo("Policy Type")== 0){
				temp = st.nextToken().trim();
				// "Policy Type: Standard (0)" gives the type name "Standard" and the number 0. The
				// value must contain a space and a pair of parentheses.
				policy.setStrClassType(temp.substring(0,temp.indexOf(" ")).trim());
				temp = temp.substring(temp.lastIndexOf('(')+1,temp.lastIndexOf(')'));
				policy.setClassType(Integer.parseInt(temp.trim()));

			} else if (firstToken.compareTo("Active")== 0){
				temp = st.nextToken();
				// A value counts as off if "no" appears anywhere in it; any other value, such as
				// "yes", gives 1.
				if (temp.indexOf("no") > -1){
					policy.setActive(0); //false
				}
				else{
					policy.setActive(1); //true
				}
				
				
			} else if (firstToken.compareTo("Follow NFS Mounts")== 0){
				temp = st.nextToken();
				if (temp.indexOf("no") > -1){
					policy.setFollowNFSMountPoints(0);
				}
				else{
					policy.setFollowNFSMountPoints(1);
				}
				
				
			} else if (firstToken.compareTo("Cross Mount Points")== 0 
					|| firstToken.compareTo("Cross Mnt Points") == 0){
				temp = st.nextToken();
				
				if (temp.indexOf("no") > -1){
					policy.setCrossMountPoints(0);
				}
				else{
					policy.setCrossMountPoints(1);
				}
				
				
			} else if (firstToken.compareTo("Client Compress")==0){
				temp = st.nextToken();
				
				if (temp.indexOf("no") > -1){
					policy.setCompress(0);
				}
				else{
					policy.setCompress(1);
				}
				
				
			} else if (firstToken.compareTo("Collect TIR Info")==0){
				// Always stores 0. A later "TIR move detection" line overwrites it.
				policy.setCollectTIRInfo(0);
			} else if (firstToken.compareTo("TIR move detection") == 0){
				temp = st.nextToken();
				if(temp.indexOf("no") >= 0)
					policy.setCollectTIRInfo(0);
				else
					policy.setCollectTIRInfo(1);			
			} else if (firstToken.compareTo("Policy Priority")==0){
				policy.setPriority(Integer.parseInt(st.nextToken().trim()));
				
				
			} else if (firstToken.compareTo("Ext Security Info")==0){
				temp = st.nextToken();
				
				if (temp.indexOf("no") > -1){
					policy.setXtraSecurityInfo(0);
				}
				else{
					policy.setXtraSecurityInfo(1);
				}
				
				
			} else if (firstToken.compareTo("File Restore Raw")==0){
				temp = st.nextToken();
				
				if (temp.indexOf("no") > -1){
					policy.setRawRestore(0);
				}
				else{
					policy.setRawRestore(1);
				}
				
				
			} else if (firstToken.compareTo("Client Encrypt")==0){
				temp = st.nextToken();
				
				if (temp.indexOf("no") > -1){
					policy.setDoEncryption(0);
				}
				else{
					policy.setDoEncryption(1);
				}

				
			} else if (firstToken.compareTo("Max Jobs/Class")==0){
				// A non-numeric value is stored as 0 instead of aborting the parse.
				try{
					policy.setMaxJobsPerClass(Integer.parseInt(st.nextToken().trim()));
				} catch (NumberFormatException nfe){
					policy.setMaxJobsPerClass(0);
				}
				
				
			} else if (firstToken.compareTo("Mult. Data Stream")==0){
				temp = st.nextToken();
				
				if (temp.indexOf("no") > -1){
					policy.setMultipleStreams(0);
				}
				else{
					policy.setMultipleStreams(1);
				}
				
				
			} else if (firstToken.compareTo("Disaster Recovery") == 0){
				// Any non-zero number maps to 1. A non-numeric value throws out of the whole
				// parse.
				if (Integer.parseInt(st.nextToken().trim()) == 0)
					policy.setDisasterRecovery(0);
				else
					policy.setDisasterRecovery(1);				
				
			} else if (firstToken.compareTo("Max Frag Size")==0){
				// "2048 MB" gives 2048; the unit after the space is dropped.
				st2 = new StringTokenizer(st.nextToken().trim()," ");   //tokenize on space
				policy.setMaxFragmentMB(Integer.parseInt(st2.nextToken()));
				
				
			} else if (firstToken.compareTo("Residence")==0){
				// Only the first whitespace-separated word is kept as the storage unit name.
				st2 = new StringTokenizer(st.nextToken().trim());
				policy.setStorageUnitName(st2.nextToken().trim());
				
				
			} else if (firstToken.compareTo("Volume Pool")==0){
				st2 = new StringTokenizer(st.nextToken().trim());
				policy.setVolumePoolName(st2.nextToken().trim());
				
				// We need to determine if this is a scratch pool
				if (NetBackup50BackupPolicy.getAoScratchPools().contains(policy.getVolumePoolName())){
					policy.setVolumePoolType(1); //scratch pool
				} else {
					policy.setVolumePoolType(2); //regular pool
				}
				
				
			} else if (firstToken.compareTo("Keyword")==0){
				String keyword = st.nextToken().trim();
				// The placeholder "(none specified)" leaves the keyword unset.
				if(!keyword.equals("(none specified)"))
					policy.setKeyword(keyword);
				
				
			} else if (firstToken.compareTo("Client/HW/OS/Pri")==0){
				// "Client/HW/OS/Pri: host1 PC Windows 0" gives name host1, hardware PC, OS Windows
				// and priority 0.
				st2 = new StringTokenizer(st.nextToken().trim());
											
				//start a new one
				NetBackup50ClassClient aoNetBackup50ClassClient = new NetBackup50ClassClient();
				aoNetBackup50ClassClient.setClientName(st2.nextToken());
		 		
				try {
					// One name lookup per client. An unresolved name stores an empty address.
					aoNetBackup50ClassClient.setIpAddress(InetAddress.getByName(aoNetBackup50ClassClient.getClientName()).getHostAddress());
				} catch (UnknownHostException e) {
					aoNetBackup50ClassClient.setIpAddress(new String(""));
				}
				
				// Fields parsed before a missing or bad token stay set, and the client is still
				// added.
				try{
					aoNetBackup50ClassClient.setHardwareType(st2.nextToken());
					aoNetBackup50ClassClient.setOperatingSystem(st2.nextToken());
					aoNetBackup50ClassClient.setClientPriority(Integer.parseInt(st2.nextToken()));
				} catch (Exception e) {
					// Missing or malformed tokens are ignored; keep what was parsed so far
				}
				policy.getClients().addElement(aoNetBackup50ClassClient);
			} else if (firstToken.compareTo("Include")==0){
				String path = st.nextToken().trim();
				if(!path.equals("(none defined)"))
					policy.getIncludePaths().addElement(lineRead.substring(lineRead.indexOf(":") + 1).trim());
			} else if (firstToken.compareTo("Schedule") == 0){
				// Stops at the first Schedule line and leaves aiNo pointing at it for the schedule
				// parser.
				break;
			}
		}
		// Catches a case where a Schedule is found, and the array is not filled
		if(aoLines.size() > 0){
			// lineRead is the last line examined. aiNo is the Schedule line's index, or aiSize if
			// none was found. A "(none defined)" line gives an empty schedule list.
			if(lineRead.indexOf("(none defined)") == -1) {
				policy.setSchedules(NetBackup50ScheduleParser.processClassSchedules(aoLines, aiNo, policy.getVolumePoolName(), driver.getNetbackupServerTimezone()));
			} else
				policy.setSchedules(new Vector());
		} else {
			policy.setSchedules(new Vector());
		}
	}
	
	/**
	 * 
	 * Processes the Include List for a backup class
	 * 
	 * @param aoLines
	 * @throws IOException
	 */
	private static Vector processClassIncludes(Vector aoLines) throws IOException
	{
		// Collects the text after "Include:" from lines that start with it. It stops at the first
		// line that starts with dashes.
		Vector classIncludes = new Vector();
		String lineRead = null;
		int index;
				
		int aiSize = aoLines.size();
		int aiNo = 0;
		for (aiNo = 0; aiNo < aiSize; aiNo++)
		{
			lineRead = (String) aoLines.elementAt(aiNo);
			if (lineRead.indexOf("----------")==0) {
			// A separator line ends the section, so we return
				return classIncludes;
		  }
			if ((index = lineRead.indexOf("Include:"))==0){
				// index is 0 here, so the 8 characters of "Include:" are skipped.
				classIncludes.add(new String(lineRead.substring(index+8)).trim());
			}
			
		}
		return classIncludes;

	}
	
	/**
	 * 
	 * Checks to see if a policy has been modified since the given time.
	 * 
	 * @return -1 if the modification time is unknown, 1 if it changed, 0 otherwise
	 */
	public static int hasPolicyModified(String asPolicyName, long time){
		long modTime = getModTime(asPolicyName);
		
		// An unknown time is reported as -1, not as modified.
		if (modTime == -1) {
				return -1;
		} else { 
			LogWriter.log.debug("The Old and Current Mod time --> "+time+" "+modTime);
			// Any difference counts as modified, whether the new time is earlier or later.
			if (modTime != time ){
				LogWriter.log.debug("The policy "+asPolicyName+" will be refreshed!!!");
				return 1;
			}else {
				return 0;
			}
		}
	}
	
	/**
	 * 
	 * This method returns the last modified time in the format of UNIX epoch time, and it's
	 * used by the hasPolicyModified() method.
	 * 
	 * @param asPolicyName
	 * @return
	 */
	private static long getModTime(String asPolicyName){
		File policyFile = null;
		long modTime = -1;
		try {
			// The policy file lives in the class database directory and is named exactly after the
			// policy.
			policyFile = new File(NetBackup50Driver.BACKUP_CLASS_DB + NetBackup50Driver.separator + asPolicyName);
			modTime = policyFile.lastModified();
			if (modTime == 0) {
				modTime = -1;
			}
		} catch (Exception e) {
			LogWriter.log.warn(asPolicyName+" Does not exist!!!");
			modTime = -1;
		}
		return modTime;
	}
}
