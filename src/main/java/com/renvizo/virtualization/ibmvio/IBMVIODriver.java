/*
 * Collects virtualization topology from an LPAR management server over a remote shell: it probes
 * whether the server answers like an HMC or an IVM, lists its managed frames, then for each frame
 * lists partitions and virtual SCSI server adapters and resolves each adapter's virtual target
 * devices. The needed call order is credentials (setters or the properties constructor),
 * initConnections to build mgmtConfig and its RemoteHost, findVIOManagedFrames to set isHMC, the
 * frame list and the LPAR host list, processCollection per frame, then unload. Command output is
 * turned into key maps by the getDataObject overloads. Backing devices come from the adapter's own
 * field, then a filtered lshwres query, then lsmap on the VIO server, with per-server caches
 * shared across all adapters and frames.
 */
package com.renvizo.virtualization.ibmvio;

import com.renvizo.core.hostResource.HostUtils;
import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.confGen.hostResourceConfig.AccessControlsType;
import com.renvizo.dc.confGen.hostResourceConfig.CredentialType;
import com.renvizo.dc.confGen.hostResourceConfig.Host;
import com.renvizo.dc.confGen.hostResourceConfig.PathType;
import com.renvizo.dc.spi.protocolHandler.RemoteHost;
import com.renvizo.dc.util.ChildThreadMonitor;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.ThreadSafeRawDataWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.driver.virtualization.VirtualizationSystem;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.HostCollectorUtil;
import com.renvizo.parser.PathFinder;
import com.renvizo.parser.ServerConfig;
import com.renvizo.virtualization.Partition;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A single instance holds the connection settings, the management-server ServerConfig and the
 * results of the latest discovery and collection, so every method call on one instance shares all
 * of that state.
 */
public class IBMVIODriver implements com.renvizo.driver.virtualization.ibmvio.IBMVIODriver {

    public static final int VENDOR_ID = 52;

    /**
     * Static, so it is set by any instance's setConfig or by main; main uses it to locate the log
     * configuration.
     */
    private static String appHome = null;
	/**
	 * Static although assigned through this in the constructor and setConfig, so every instance
	 * reads the Properties most recently passed to any instance; newInstance hands it on.
	 */
	public static Properties props = null; 
	private long domainId; 
	/**
	 * Maps child-thread class names to ChildThreadMonitor objects; it stays null until
	 * setChildThreadWatchList is called, and initiateChildThreadShutdown reads it without a null
	 * check.
	 */
	private Hashtable childThreadWatchList = null;
	private String instanceName; 
	private String userName;
    private String password;	
	/**
	 * Built by initConnections and used by every remote command, so findVIOManagedFrames,
	 * processCollection and the command helpers need initConnections to have run first.
	 */
	private ServerConfig mgmtConfig = null;
    private String path = null;
    private String accessControlCmd = null;
   	/**
   	 * Created only when ValidateUtil.validate is 2; unload releases it.
   	 */
   	ThreadSafeRawDataWriter hmcRawWriter = null;

	/**
	 * Replaced by each processCollection call, so results for one frame must be read through
	 * getVirtualizationSystem before the next frame is processed.
	 */
	private VIOVirtualizationSystem virtualizationSystem = null;
	/**
	 * Rows of lssyscfg -r sys with keys name, serial_num and virtual_io_server_capable; on an HMC
	 * only rows whose capability value is "1" remain.
	 */
	List<Map<String, String>> vioManagedFrameList = null;
	/**
	 * Each entry is {lparId, frameSerial, hostName, ipAddress} taken from lspartition -dlpar; it
	 * stays null on IVM or when that command yields nothing.
	 */
	List<String[]> lparHostInfoList = null;
	/**
	 * Caches filtered lshwres rows per VIO server partition name, null results included, so the
	 * query runs at most once per name for the life of the instance; no shown code clears it.
	 */
	Map<String, List<Map<String, String>>> vioBackingDevicesMap = null;
	/**
	 * Caches parsed lsmap output per VIO server partition name, with inner keys being decimal
	 * client partition IDs; an empty command result is cached as null, a failed command is not
	 * cached.
	 */
	Map<String, Map<String, List<LsMapVTD>>> vioLsMapCmdOutputMap = null;

    /**
     * Matches four dot-separated decimal groups of one to three digits, each from 0 to 255; used
     * only to spot host name and IP fields that arrived in swapped positions.
     */
    private static final Pattern IP_ADDRESS_PATTERN = 
    		Pattern.compile("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");

    /**
     * Copies only the domain ID and the shared props; path, access control command,
     * setter-provided credentials and collected state are not carried over, and setConfig re-reads
     * credentials from props.
     */
    @Override
    public IBMVIODriver newInstance() {
        return new IBMVIODriver(domainId, props);
    }


    /**
     * Leaves credentials and server address unset; callers such as main supply them through the
     * setters before initConnections.
     */
    public IBMVIODriver() throws Exception {}

    /**
     * setConfig decodes userId and password from the properties and takes serverAddress as the
     * instance name.
     */
    public IBMVIODriver(long aoDomainId, Properties aoProps) {
            this.domainId = aoDomainId;
            this.props = aoProps;
            setConfig(this.props);
    }

    public Properties getConfig() {
        return null;
    }


    /**
     * Create a remote host for host resource. The Remote host takes host
     * name, IP address, user ID and password
     */
    private void createRemoteHost(ServerConfig aoConfig) {
        // Builds a RemoteHost only when the config has none yet, so a second call on the same
        // config keeps the existing connection object; the IP address is passed as null.
        if (aoConfig.getHost() == null) {
            RemoteHost remoteHost = new RemoteHost(aoConfig.getServer(), null, aoConfig.getUserId(), aoConfig.getPassword(),
                    aoConfig.getOperationSystem(), aoConfig.getClusterName());
            remoteHost.setGivenName(aoConfig.getGivenName());
            remoteHost.setPath(aoConfig.getPath());
            remoteHost.setProtocol(aoConfig.getProtocol());
            remoteHost.setAccessControlCmd(aoConfig.getAccessControlCommand());
            // A value of -1 marks an unset timeout and leaves RemoteHost's own default in place.
            if(aoConfig.getConnTimeout() != -1)
            	remoteHost.setConnTimeout(aoConfig.getConnTimeout());
            if(aoConfig.getSocketTimeout() != -1)
            	remoteHost.setSocketTimeout(aoConfig.getSocketTimeout());            
            aoConfig.setHost(remoteHost);
        }
    }



	/**
	 * Starts from the driver's own fields, then lets a supplied Host config override path, user,
	 * password and access control command; with a null Host, as main passes, the setter values are
	 * used unchanged.
	 */
	@Override
	public void initConnections(Host aoHostConfig) throws Exception
    {
		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Initing the Mgmt Server and VIO Server");

        mgmtConfig = new ServerConfig();
        mgmtConfig.setServer(instanceName);
        mgmtConfig.setGivenName(instanceName);
        mgmtConfig.setUserId(userName);
        mgmtConfig.setPassword(password);
        if(this.path != null)
            mgmtConfig.setPath(this.path);
        if(this.accessControlCmd != null)
            mgmtConfig.setAccessControlCommand(this.accessControlCmd);
        if(aoHostConfig != null) {
            @SuppressWarnings("unchecked")
			List<PathType> pathList = aoHostConfig.getPath();
            // Only the first path entry counts, and it also overwrites this.path so later calls
            // see it; with no entries the driver's earlier path is kept.
            if(pathList != null && pathList.size() > 0) {
                PathType HostConfigPath = pathList.get(0);
                this.path = HostConfigPath.getPath();
            }
            mgmtConfig.setPath(this.path);

			@SuppressWarnings("unchecked")
			List<CredentialType> creds = aoHostConfig.getCredential();
            // The Host config must carry at least one credential; an empty list makes get(0) throw
            // and aborts the setup.
            CredentialType credConfig = creds.get(0);
            mgmtConfig.setUserId(credConfig.getUserId());
            String password = credConfig.getPassword();
            // A non-blank private key file replaces the stored password with the value
            // HostUtils.getPrivateKeyPassword returns for it and the known hosts file.
            if(credConfig.getPrivateKeyFile() != null && !"".equals(credConfig.getPrivateKeyFile().trim()))
            { 
            	if(LogWriter.log.isDebugEnabled())
            		LogWriter.log.debug("Private Key Authentication set for LPAR Management Server");
            	password = HostUtils.getPrivateKeyPassword(password, credConfig.getPrivateKeyFile(),
            			credConfig.getKnownHostsFile());
            }
            mgmtConfig.setPassword(password);

            List<AccessControlsType> accessControlList = credConfig.getAccessControls();
            if(accessControlList != null && accessControlList.size() > 0) {
            	AccessControlsType accessControl = accessControlList.get(0);
            	// A blank command in the first access control entry leaves the driver-level
            	// command in place; sudo enforcement is turned off only when a non-blank command
            	// comes with a use flag of 0.
            	if(accessControl.getAccessControlCommand() != null && !"".equals(accessControl.getAccessControlCommand().trim())) {
                    mgmtConfig.setAccessControlCommand(accessControl.getAccessControlCommand().trim());
                    if(accessControl.getUseAccessControlCommand() == 0)
                    	mgmtConfig.setEnforceSudo(false);
            	}
            }
        }
        // mgmtConfig was just created, so this always attaches a fresh RemoteHost.
        createRemoteHost(mgmtConfig);
		//Now setup the RawDataWriter if needed
		if(ValidateUtil.validate == 2) {
			try {
				hmcRawWriter = new ThreadSafeRawDataWriter();
				// Raw output is recorded under the given name with a _MGMT suffix; any failure
				// here is logged at debug level only and collection goes on without a writer.
				hmcRawWriter.init(mgmtConfig.getGivenName()+"_MGMT", false);
				mgmtConfig.setRawDataWriter(hmcRawWriter.getRawDataWriter());
			} catch(Exception e) {
				if(LogWriter.log.isDebugEnabled())
					LogWriter.log.debug("Raw Data Write failed!");
			}
		}
    }



	@Override
	public void setInstanceName(String aInstName)  throws Exception {
		// A null name throws NullPointerException from trim.
		instanceName =  aInstName.trim();
	}



	public long getInstanceId() {
		return 0;
	}



	public void setInstanceId(long alInstanceId) {
	}



	public void setUserName(String aUserName) {
		this.userName = aUserName;
	}



	public void setPassword(String aPassword) {
		this.password = aPassword;
	}



	public String getPath() {
		return path;
	}



	public void setPath(String aPath) {
		this.path = aPath;
	}



	public String getAccessControlCmd() {
		return accessControlCmd;
	}



	public void setAccessControlCmd(String aAccessControlCmd) {
		this.accessControlCmd = aAccessControlCmd;
	}



	/**
	 * Starts true and is reset by findVIOManagedFrames; processCollection and getCommand read it,
	 * so calling them before discovery treats the server as an HMC.
	 */
	boolean isHMC = true;

	// On an HMC the command is scoped to the managed frame
	private String getCommand(String cmd, String aHmcFrameName) {
		// Example: "lssyscfg -r lpar" with frame "F1" on an HMC becomes "lssyscfg -r lpar -m F1";
		// on IVM or with a null frame the command is returned unchanged.
		if(aHmcFrameName != null && isHMC)
			return cmd+" -m "+aHmcFrameName;
		return cmd;
	}


	@Override
	public VirtualizationSystem getVirtualizationSystem() {
		return this.virtualizationSystem;
	}

	@Override
	public List<Map<String, String>> getVioManagedFrameList() {
		return this.vioManagedFrameList;
	}



	public void setVioManagedFrameList(List<Map<String, String>> aList) {
		this.vioManagedFrameList = aList;
	}

	/**
	 * Returns false only when the server is neither kind or, on IVM, when command paths cannot be
	 * resolved; a null or empty frame list still returns true, so callers check
	 * getVioManagedFrameList themselves.
	 */
	@Override
	public boolean findVIOManagedFrames() throws Exception {
		mgmtConfig.setOperationSystem(6);
    	boolean isIVM = false;
    	// The HMC probe runs first and the IVM probe only when it fails, so a server that answers
    	// both is treated as an HMC.
    	isHMC = findMgmtServerIsHMC();
    	if(!isHMC) {
    		isIVM = findMgmtServerIsIVM();
    		if(!isIVM) {
	            LogWriter.log.error("Management Server Address "+instanceName+" provided is not an HMC or IVM. It should LPAR Management Server");
	            LogWriter.log.error("If the Server Address is correct, make sure that Agent connection to it is working.");
	            LogWriter.log.error("If it is HMC, run 'ssh <user>@<serverAddress> lshmc -V' and see that its working ok.");
	            LogWriter.log.error("If it is IVM, run 'ssh <user>@<serverAddress> lsdev -virtual' and see that IVM is Available.");
	            return false;
    		} else {
    			if(LogWriter.log.isDebugEnabled())
    				LogWriter.log.debug("Determined that LPAR Mgmt Server is IVM");
    		}
    	} else {
    		if(LogWriter.log.isDebugEnabled())
    			LogWriter.log.debug("Determined that LPAR Mgmt Server is HMC");
    	}
    	if(isIVM) {
    		mgmtConfig.setOperationSystem(7);
    		// The ConfigurableParser is created on mgmtConfig and not kept; PathFinder then looks
    		// up paths for the VIOTask task, and the outcome is judged through the command path
    		// map.
    		new ConfigurableParser(mgmtConfig);
    		PathFinder pathfinder = new PathFinder();
    		pathfinder.findPath(mgmtConfig, "VIOTask");
    		// With no command path map a DATA_CAPTURE_FAILURE message is attached to mgmtConfig
    		// and discovery returns false before any frame is listed.
    		if(mgmtConfig.getCmdPathMap() == null) {
    			MsgLog msg = new MsgLog(mgmtConfig.getServer(), mgmtConfig.getIpAddress(), 
    					MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE, 
    					"Could not find the command paths for IVM VIO Server");
    			msg.setProbeType(MsgConstants.getProbeTypeName("com.renvizo.core.virtualization.ibmvio.IBMVIOCollectorChildThread"));
    			mgmtConfig.addMessage(msg);
    			LogWriter.log.error("Could not find the command paths. Collection not started for task IVM VIO Server");
    			LogWriter.log.info("Done collecting data for IVM VIO Server");
    			return false;
    		}
    	}

    	// The same command serves both server types; only the HMC branch below filters its rows.
    	vioManagedFrameList = getDataObject(mgmtConfig, "lssyscfg -r sys", "name,serial_num,virtual_io_server_capable");

        if(isHMC) {
            if(vioManagedFrameList != null) {
                Iterator<Map<String, String>> it = vioManagedFrameList.iterator();
                while(it.hasNext()) {
                    Map<String, String> keyvalue = it.next();
                    // Rows missing the capability key are removed too, since null never equals
                    // "1".
                    if(!"1".equals(keyvalue.get("virtual_io_server_capable")))
                        it.remove();
                }
            }
            // Runs only for HMC; on IVM lparHostInfoList stays null and partitions get no host
            // name or IP address.
            getLparHostInformation();
        	return true;
        }
    	return true;
	}


	/**
	 * Failures here are logged at debug level and swallowed, so missing host data never stops
	 * discovery.
	 */
	private void getLparHostInformation() {
		List outputs = null;
		try {
			outputs = HostCollectorUtil.getCommandResult(mgmtConfig, "lspartition -dlpar");
			if(outputs == null || outputs.size() == 0) {
				if(LogWriter.log.isDebugEnabled())
					LogWriter.log.debug("No rawdata from the command ");
				return;
			}
			parseLparHostInformation(outputs);
		} catch (Exception e) {
			if(LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Could not find the Host Information for the LPARs");
			return;
		} 
	}

	// Parses the output of lspartition -dlpar
	void parseLparHostInformation(List outputs) {
		//Get the Lpar ID and Lpar SerialNumber
    	for (Iterator it = outputs.iterator(); it.hasNext();) {
			String line = ((String)it.next()).trim();
			// Example: "Partition:<5*X*ABC,lpar5,host5>" gives hostStr "5*X*ABC,lpar5,host5" (the
			// character after the colon and the last character are dropped), three comma fields,
			// and a first field split on * into {5, X, ABC}; the stored entry is {5, ABC, lpar5,
			// host5}.
			int idx = line.indexOf("Partition:");
            if (idx != -1) {
            	// text between the delimiters after "Partition:": <lparId>*<...>*<serialNum>,<hostName>,<ipAddress>
            	String hostStr = line.substring(idx+11, line.length()-1);
            	String[] hostStrArr = hostStr.split(",", -1);
            	// Lines with other than three comma fields or three star fields are skipped; a
            	// line too short for the substring throws, which ends parsing in
            	// getLparHostInformation with the entries added so far kept.
            	if(hostStrArr == null || hostStrArr.length != 3) {
            		continue;
            	}
            	String[] lparSNArr = hostStrArr[0].split("\\*", -1);
            	if(lparSNArr == null || lparSNArr.length != 3) {
            		continue;
            	}
            	if(lparHostInfoList == null)
            		lparHostInfoList = new ArrayList<String[] >();
            	String hostName = hostStrArr[1].trim();
            	String ipAddress = hostStrArr[2].trim();
            	if(!hostName.isEmpty() && !ipAddress.isEmpty()) {
            		// swap when the host name field holds an IP address and the IP field does not
            		if(IP_ADDRESS_PATTERN.matcher(hostName).matches() && !IP_ADDRESS_PATTERN.matcher(ipAddress).matches()) {
            			String tmp = hostName;
            			hostName = ipAddress;
            			ipAddress = tmp;
            		}
            	}
            	// An empty host name falls back to the IP field, so the stored host name is empty
            	// only when both are.
            	if("".equals(hostName))
            		hostName = ipAddress;
            	//get the lpar ID, Lpar SerialNumber, lparHostName, lparIPAddress
            	lparHostInfoList.add(new String[] {lparSNArr[0].trim(), lparSNArr[2].trim(), hostName, ipAddress});
            }
    	}
	}

	//get the lpar host name and ip address
	private String[] findLparHost(String lparId, String lparSerialNum) {
		// Matching is exact string equality on both ID and serial, so an ID with leading zeros or
		// a serial in different case never matches; the first match wins.
		if(lparHostInfoList == null)
			return null;
        for (Iterator<String[]> it = lparHostInfoList.iterator(); it.hasNext();) {
        	String[] lparhostInfo = it.next();
        	if(lparId.equals(lparhostInfo[0]) && lparSerialNum.equals(lparhostInfo[1]))
        		return lparhostInfo;
        }
        return null;
	}


	/**
	 * Any non-empty output from lshmc -V counts as HMC; the content is not inspected, and a
	 * command error means "not HMC" rather than a failure.
	 */
	private boolean findMgmtServerIsHMC() throws Exception 
	{
		List outputs = null;
		try {
			outputs = HostCollectorUtil.getCommandResult(mgmtConfig, "lshmc -V");
		} catch (Exception e) { 
			if(LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("HMC Version output not found");

			return false;
		} 
		if(outputs == null || outputs.size() == 0) {
			if(LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("HMC Version not found");
			return false;
		}
		return true;
	}

    private boolean findMgmtServerIsIVM() throws Exception {
        List outputs = null;
        try {
            outputs = HostCollectorUtil.getCommandResult(mgmtConfig, "lsdev -virtual");
        } catch (Exception e) {
        	if(LogWriter.log.isDebugEnabled())
        		LogWriter.log.debug("VIO virtual device list output not found");
            return false;
        }
        if(outputs == null || outputs.size() == 0) {
        	if(LogWriter.log.isDebugEnabled())
        		LogWriter.log.debug("VIO virtual device list not found");
            return false;
        }
        for (Iterator it = outputs.iterator(); it.hasNext();) {
            String line = (String)it.next();
            // IVM is recognised only by a line starting with ibmvmc0 that also contains Available;
            // other output, errors and empty output all give false.
            if(line.startsWith("ibmvmc0") && line.contains("Available"))
                return true;
        }
        return false;
    }

	/**
	 * Builds a new system object, adds every LPAR as a VIOServer or VioVirtualMachine, then
	 * attaches virtual SCSI server adapters to the VIOServer partitions. Exceptions from commands
	 * or number parsing propagate to the caller and leave a partly filled system.
	 */
	@Override
	public void processCollection(String aHmcFrameName, String aSerialNum) throws Exception {
		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("ProcessCollection() Start for "+aHmcFrameName+" SN: "+aSerialNum);
		virtualizationSystem = new VIOVirtualizationSystem();
		// On IVM the frame name is stored as null; the serial number is kept either way because
		// the LPAR host lookup below matches on it.
		if(isHMC) {
	    	virtualizationSystem.setLparManagedBy("HMC");
	    	virtualizationSystem.setLparMgmtName(mgmtConfig.getGivenName());
			virtualizationSystem.setSerialNumber(aSerialNum);
	    	virtualizationSystem.setHmcFrameName(aHmcFrameName);
		} else {
	    	virtualizationSystem.setLparManagedBy("IVM");
	    	virtualizationSystem.setLparMgmtName(mgmtConfig.getGivenName());
			virtualizationSystem.setSerialNumber(aSerialNum);
	    	virtualizationSystem.setHmcFrameName(null);
		}
    	//LPARs
		List<Map<String, String>> lparList = getDataObject(mgmtConfig, 
				getCommand("lssyscfg -r lpar", aHmcFrameName), 
				"name,lpar_id,lpar_env,state,os_version,logical_serial_num,curr_profile");
		// Without LPAR rows the adapter query is skipped as well, leaving the new system without
		// partitions.
		if(lparList == null) {
	        if(LogWriter.log.isDebugEnabled())
	        	LogWriter.log.debug("No LPARs Found!"); 
	        if(LogWriter.log.isDebugEnabled())
	        	LogWriter.log.debug("ProcessCollection() completed for "+aHmcFrameName+" SN: "+aSerialNum);
			return;
	    }
		for (Iterator<Map<String, String>> it = lparList.iterator(); it.hasNext();) {
			Map<String, String> keyvalue = it.next();
			VIOPartitionProfile lparProfile = new VIOPartitionProfile();
			setData(keyvalue, lparProfile);
			// The numeric profile ID is turned back into decimal text to match the lspartition
			// entries.
			String[] lparhostInfo = findLparHost(String.valueOf(lparProfile.getId()), virtualizationSystem.getSerialNumber());
			if(lparhostInfo != null) {
				lparProfile.setHostName(lparhostInfo[2]);
				lparProfile.setIpAddress(lparhostInfo[3]);
			}
			Partition partition = null;
			// Only lpar_env "vioserver" yields a VIOServer; any other value, a missing one
			// included, yields a client VioVirtualMachine.
			if("vioserver".equals(keyvalue.get("lpar_env"))) {
		        if(LogWriter.log.isDebugEnabled())
		            LogWriter.log.debug("Found LPAR VIOServer - "+lparProfile.getName()+":"+lparProfile.getId()+":"+ lparProfile.getHostName()+":"+lparProfile.getIpAddress());
				partition = new VIOServer();
			} else {
		        if(LogWriter.log.isDebugEnabled())
		            LogWriter.log.debug("Found LPAR Client - "+lparProfile.getName()+":"+lparProfile.getId()+":"+ lparProfile.getHostName()+":"+lparProfile.getIpAddress());
				partition = new VioVirtualMachine();
			}

			partition.setPartitionProfile(lparProfile);
			if(virtualizationSystem.getLpars() == null)
				virtualizationSystem.setLpars(new ArrayList<com.renvizo.driver.virtualization.Partition>());
			virtualizationSystem.getLpars().add(partition);
		}

		//Add the devices
		List<Map<String, String>> targetList = getDataObject(mgmtConfig, 
				getCommand("lshwres -r virtualio --rsubtype scsi", aHmcFrameName), 
				"lpar_name,lpar_id,slot_num,state,adapter_type,remote_lpar_id,remote_lpar_name,remote_slot_num,backing_devices");
		// Without adapter rows the partitions stay as collected, with no adapters.
		if(targetList == null) {
	        if(LogWriter.log.isDebugEnabled())
	        	LogWriter.log.debug("No Virtual SCSI Devices Found!"); 
	        if(LogWriter.log.isDebugEnabled())
	        	LogWriter.log.debug("ProcessCollection() completed for "+aHmcFrameName+" SN: "+aSerialNum);
			return;
	    }
		for (Iterator<Map<String, String>> it = targetList.iterator(); it.hasNext();) {
			Map<String, String> keyvalue = it.next();
			// Rows whose lpar_id belongs to a client partition get null here and are skipped, so
			// only server-side adapters are recorded; a missing or non-numeric lpar_id throws from
			// getVIOServer.
			VIOServer vioServer = getVIOServer(keyvalue.get("lpar_id"));
			if(vioServer == null)
				continue;
			VirtualScsiAdapter adapter = new VirtualScsiAdapter();
			setData(keyvalue, adapter, targetList, aHmcFrameName);
			// setData clears the name when an "any" remote end cannot be resolved, and such
			// adapters are dropped here.
			if(adapter.getName() == null)
				continue;
			if(vioServer.getVirtualScsiAdapters() == null)
				vioServer.setVirtualScsiAdapters(new ArrayList<>());
	        if(LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Found Virtual SCSI Device on "+vioServer.getPartitionProfile().getName()+" => "+adapter);
			vioServer.getVirtualScsiAdapters().add(adapter);
		}
		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("ProcessCollection() completed for "+aHmcFrameName+" SN: "+aSerialNum);
	}




	/**
	 * Linear search by numeric partition ID over VIOServer partitions only; returns null when no
	 * LPARs were collected or none matches, and throws NumberFormatException for a null or
	 * non-numeric ID.
	 */
	public VIOServer getVIOServer(String lparId) {
		List<com.renvizo.driver.virtualization.Partition> lpars = virtualizationSystem.getLpars();
		if(lpars == null)
			return null;
		int id = Integer.parseInt(lparId);
		for (Iterator<com.renvizo.driver.virtualization.Partition> it = lpars.iterator(); it.hasNext();) {
			com.renvizo.driver.virtualization.Partition partition = it.next();
			if(partition instanceof VIOServer) {
				VIOServer vioServer = (VIOServer)partition;
				if(((VIOPartitionProfile)vioServer.getPartitionProfile()).getId() == id)
					return vioServer;
			}
		}
		return null;
	}


	/**
	 * Fills one server adapter from an lshwres row and resolves its targets in up to three stages:
	 * the row's own backing_devices, a per-server lshwres query with a field list, then lsmap run
	 * on the VIO server. A later stage runs only when no target was added yet and the earlier data
	 * was missing, "null" or marked not found; targetList is the full adapter list used for
	 * reverse lookup.
	 */
	public void setData(Map<String, String> keyvalue, VirtualScsiAdapter adapter, List<Map<String, String>>targetList, String aHmcFrameName) {
        if(LogWriter.log.isDebugEnabled())
        	LogWriter.log.debug("KeyValue: "+keyvalue);
		String clientLparId = keyvalue.get("remote_lpar_id");
		String clientSlotNum = keyvalue.get("remote_slot_num");
		// An "any" remote end is resolved by reverse lookup: a row whose remote end is this
		// adapter names the client. Example: server 1 slot 11 with remote "any" and a row for lpar
		// 3 slot 2 whose remote is 1 and 11 gives client 3.2; with several matching rows the last
		// one wins, since the loop does not stop.
		if("any".equals(clientLparId) || "any".equals(clientSlotNum)) {
			if(LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Remote LparId/Slot Number is any for "+keyvalue.get("lpar_id")+":"+keyvalue.get("slot_num"));
			boolean found = false;
			for (Iterator<Map<String, String>> it = targetList.iterator(); it.hasNext();) {
				Map<String, String> kv = it.next();
				if(keyvalue.get("lpar_id").equals(kv.get("remote_lpar_id")) &&
						keyvalue.get("slot_num").equals(kv.get("remote_slot_num"))) {
					clientLparId = kv.get("lpar_id");
					clientSlotNum = kv.get("slot_num");
					if(LogWriter.log.isDebugEnabled())
						LogWriter.log.debug("Found Remote LparId/Slot Number from reverse mapping "+clientLparId+"."+clientSlotNum);
					found = true;
				}
			}
			// The name is cleared before logging, so the warning shows null and client fields not
			// yet set; the caller drops the adapter.
			if(!found) {
				adapter.setName(null);
				LogWriter.log.warn("Not Found Matching Vscsi Adapter - "+adapter.getName()+" client: "+adapter.getClientLparId()
						+"."+adapter.getClientSlotNumber()+" server: "+keyvalue.get("lpar_id")+"."+adapter.getServerSlotNumber());
				return;
			}
		}

		// Non-numeric client or slot values throw NumberFormatException, which leaves setData and
		// processCollection.
		adapter.setClientLparId(Integer.parseInt(clientLparId));
		adapter.setClientSlotNumber(Integer.parseInt(clientSlotNum));
		adapter.setName("vscsi"+keyvalue.get("slot_num"));
		adapter.setServerSlotNumber(Integer.parseInt(keyvalue.get("slot_num")));
		adapter.setState(keyvalue.get("state"));

		//Now take the backingDeviceInfo
		String backingDevices  = keyvalue.get("backing_devices");

		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Found Vscsi Adapter - "+adapter.getName()+" client: "+adapter.getClientLparId()
					+"."+adapter.getClientSlotNumber()+" server: "+keyvalue.get("lpar_id")+"."+adapter.getServerSlotNumber()+" backing: "+backingDevices);


		// backingDevicesFound turns false on any malformed or failing entry; vtdFound turns true
		// once any target is added and then blocks both fallbacks even if other entries failed.
		boolean backingDevicesFound = true;
		boolean vtdFound = false;
		if (backingDevices != null && !("null").equals(backingDevices)) {
			//Now break it into array
			//ex: format: backing_devices=
			//\"0x8100000000000000//U5802.001.000212B-P1-C4-T1-W500507680304EE65-L0/hdisk0/U5802.001.000212B-P1-C4-T1-W500507680304EE65-L0\",\"0x8100000000000000//U5802.001.000212B-P1-C4-T1-W500507680304EE66-L0/hdisk0/U5802.001.000212B-P1-C4-T1-W500507680304EE66-L0\",\"0x8100000000000000//U5802.001.000212B-P1-C4-T1-W500507680304EE67-L0/hdisk0/U5802.001.000212B-P1-C4-T1-W500507680304EE67-L0\"
			String diskInfo[] = backingDevices.split(",", -1);
			if (diskInfo != null) {
				for (int i = 0; i < diskInfo.length; i++) {
					String diskInfoStr = diskInfo[i];// 0x8100000000000000/U5802.001.000212B-P1-C4-T1-W500507680304EE65-L0/hdisk0/U5802.001.000212B-P1-C4-T1-W500507680304EE65-L0
					String[] diskDetail = diskInfoStr.split("/", -1);
					// A short entry is only logged; it neither adds a target nor clears
					// backingDevicesFound, so when every entry is short neither fallback runs and
					// the adapter ends with no targets.
					if (diskDetail.length < 3)
						LogWriter.log.info("Invalid backing Devices format line: "+ backingDevices);
					else {
						//Process a disk detail now
						try {
							//1st one is LUNID(0x8100000000000000=LUN1;0x8200000000000000=LUN2)
							//2nd one is Physical Location U5802.001.000212B-P1-C4-T1-W500507680304EE65-L0
							//3rd one is Backing Device hdisk0
			        		if(diskDetail[0] == null || "".equals(diskDetail[0].trim())
			    					|| diskDetail[1] == null || "".equals(diskDetail[1].trim()) 
			    					|| diskDetail[2] == null || "".equals(diskDetail[2].trim())) {
			        			LogWriter.log.info("No backing devices are present line: "+ backingDevices);
			        			backingDevicesFound = false;
			        		} else {
			        			//The backing devices are found
			        			VirtualTargetDevice vtd = new VirtualTargetDevice();
                                vtd.setBackingDevice(diskDetail[2]);
								String[] phyLocationInfo = null;
								// The client LUN comes from the LUN ID through format_os_lun; a
								// parse failure is caught below, the target is not added, and
								// backingDevicesFound turns false.
								vtd.setClientLunNumber(Integer.parseInt(format_os_lun(diskDetail[0], null)));
								// A blank location yields null and leaves server LUN, target and
								// controller unset; otherwise they come from the parts
								// getLunInformation finds, with the WWN part used as target.
								phyLocationInfo = getLunInformation(diskDetail[1]);
								if (phyLocationInfo != null) {
									vtd.setPhysicalLocation(diskDetail[1]);
									if (phyLocationInfo[3] != null)
										vtd.setServerLunNumber(Integer.parseInt(format_os_lun(phyLocationInfo[3], null)));
									if (phyLocationInfo[2] != null)
										vtd.setTarget(format_target(phyLocationInfo[2]));
									if (phyLocationInfo[0] != null)
										vtd.setController(Integer.parseInt(phyLocationInfo[0]));
								}
								if(adapter.getTargets() == null)
									adapter.setTargets(new ArrayList<>());
								vtdFound = true;
								adapter.getTargets().add(vtd);
			        		}
						} catch (Exception e) {
		                    LogWriter.log.error("Exception in getting Virtual Target Device:", e);
		                    backingDevicesFound = false;
		                }
					}
                }
			}
		}

		// Fall back to lshwres with the backing devices field for this VIO server
		if((backingDevices == null || "null".equals(backingDevices) || !backingDevicesFound) && !vtdFound) {
			String viosLparName = keyvalue.get("lpar_name");
			try {
				List<Map<String, String>> backingTargetList = null;
				// A null list is cached too, so a failed or empty query for one VIO server is not
				// repeated for its other adapters.
				if(vioBackingDevicesMap != null && vioBackingDevicesMap.containsKey(viosLparName)) {
					backingTargetList = vioBackingDevicesMap.get(viosLparName);
				} else {
					try {
						backingTargetList = getDataObject(mgmtConfig, getCommand("lshwres -r virtualio --rsubtype scsi -F lpar_name,lpar_id,slot_num,state,adapter_type,remote_lpar_id,remote_lpar_name,remote_slot_num,backing_devices --filter lpar_names="+viosLparName, aHmcFrameName), 
										"lpar_name,lpar_id,slot_num,state,adapter_type,remote_lpar_id,remote_lpar_name,remote_slot_num,backing_devices", true);
					} catch(Exception e) {
						LogWriter.log.error("Could not get the backing devices with Fields from "+ viosLparName, e);
					}

					if(vioBackingDevicesMap == null)
						vioBackingDevicesMap = new HashMap<String, List<Map<String, String>>>();
					vioBackingDevicesMap.put(viosLparName, backingTargetList);
				}
				// Returning here also skips the lsmap stage for this adapter.
				if(backingTargetList == null)
					return;
				// The row with the same lpar_id and slot_num supplies backing_devices; if none
				// matches, backingDevices keeps its earlier value.
				for (Iterator<Map<String, String>> it = backingTargetList.iterator(); it.hasNext();) {
					Map<String, String> backingkeyvalue = it.next();
					String backingLparId = backingkeyvalue.get("lpar_id");
					String backingSlotNum = backingkeyvalue.get("slot_num");
					if(!keyvalue.get("lpar_id").equals(backingLparId) ||
							!keyvalue.get("slot_num").equals(backingSlotNum)) {
						continue;
					}
			        if(LogWriter.log.isDebugEnabled())
			        	LogWriter.log.debug("KeyValue for VIOS "+viosLparName+" : "+keyvalue);
					backingDevices = backingkeyvalue.get("backing_devices");
					if(LogWriter.log.isDebugEnabled())
						LogWriter.log.debug("Found Vscsi Adapter - "+adapter.getName()+" client: "+adapter.getClientLparId()
								+"."+adapter.getClientSlotNumber()+" server: "+keyvalue.get("lpar_id")+"."+adapter.getServerSlotNumber()+" backing: "+backingDevices);
					break;
				}
				// Here the text is read column-wise: quotes removed, split on "/" into exactly
				// three groups, each a comma list. For the split, "0x1,0x2/Ua,Ub/hdisk1,hdisk2"
				// gives LUNs {0x1,0x2}, locations {Ua,Ub} and disks {hdisk1,hdisk2}, paired by
				// index.
				if(backingDevices != null && !("null").equals(backingDevices) ) {
					//Now break it into array
					//ex: format: backing_devices=
					//0x8100000000000000//U5802.001.000212B-P1-C4-T1-W500507680304EE65-L0/hdisk0/U5802.001.000212B-P1-C4-T1-W500507680304EE65-L0,0x8200000000000000//U5802.001.000212B-P1-C4-T1-W500507680304EE65-L0/hdisk0/U5802.001.000212B-P1-C4-T1-W500507680304EE65-L0
					backingDevices = backingDevices.replaceAll("\"", "");
					String tupleData[] = backingDevices.split("/", -1);
					if(tupleData != null)
						//Now break it into array
						//ex: format: LunId,LunId
						//[0x8100000000000000,0x8200000000000000-tuple1]	
						//[U5802.001.000212B-P1-C4-T1-W500507680304EE65-L0,U5802.001.000212B-P1-C4-T1-W500507680304EE66-L0-tuple2]
						//[hdisk0,hdisk0-tuple3]
					{
						if(tupleData.length != 3) {
							LogWriter.log.info("Invalid backing Devices format line: "+ backingDevices);
							backingDevicesFound = false;
						} else if(tupleData[0] == null || "".equals(tupleData[0].trim()) || tupleData[1] == null || "".equals(tupleData[1].trim())
								|| tupleData[2] == null || "".equals(tupleData[2].trim())) {
							LogWriter.log.info("No backing devices are present line: "+ backingDevices);
							backingDevicesFound = false;
						} else {
							String[] clientLuns = null;
							String[] phyLocations = null;
							String[] disks = null;
							for(int tupleCount = 0; tupleCount < 3; tupleCount++) {
								//1st one is LUNID(0x8100000000000000=LUN1,0x8200000000000000=LUN2)
								//2nd one is Physical Location U5802.001.000212B-P1-C4-T1-W500507680304EE65-L0;U5802.001.000212B-P1-C4-T1-W500507680304EE66-L0
								//3rd one is Backing Device hdisk0;hdisk0
								String data[] = tupleData[tupleCount].split(",", -1);
								if(data != null) {
									for(int ii = 0; ii < data.length; ii++) {
										// A group is classified by its first element that starts
										// with 0x, hdisk, Available or U; a later group of the
										// same kind overwrites an earlier one, and an unrecognised
										// group is ignored.
										if(data[ii].startsWith("0x")) {
											clientLuns = data;
											break;
										}
										if(data[ii].startsWith("hdisk")) {
											disks = data;
											break;
										}
										if(data[ii].startsWith("Available") || data[ii].startsWith("U")) {
											phyLocations = data;
											break;
										}
									}
								}
							}
							// All three lists are needed with equal lengths, since the i-th LUN,
							// location and disk describe one target.
							if(clientLuns == null || phyLocations == null || disks == null ||
									clientLuns.length != phyLocations.length || clientLuns.length != disks.length) {
								LogWriter.log.info("No backing devices are present line: "+ backingDevices);
								backingDevicesFound = false;
							} else {
								//There can be multiple targets within one adapter. Put all in one VirtualScsiAdapter
								for(int i=0; i<clientLuns.length; i++) {
									//ex: 0x8100000000000000
									try {
										// A failure on one target is logged and skipped; the
										// remaining targets are still added.
										String clientLunStr = format_os_lun(clientLuns[i], null);
										if (clientLunStr != null) {
											VirtualTargetDevice vtd = new VirtualTargetDevice();
											vtd.setBackingDevice(disks[i]);
											vtd.setClientLunNumber(Integer.parseInt(clientLunStr));
											String[] phyLocationInfo = null;
											phyLocationInfo = getLunInformation(phyLocations[i]);
											if (phyLocationInfo != null) {
												vtd.setPhysicalLocation(phyLocations[i]);
												if (phyLocationInfo[3] != null)
													vtd.setServerLunNumber(Integer.parseInt(format_os_lun(phyLocationInfo[3], null)));
												if (phyLocationInfo[2] != null)
													vtd.setTarget(format_target(phyLocationInfo[2]));
												if (phyLocationInfo[0] != null)
													vtd.setController(Integer.parseInt(phyLocationInfo[0]));
											}
											if(adapter.getTargets() == null)
												adapter.setTargets(new ArrayList<>());
											vtdFound = true;
											adapter.getTargets().add(vtd);
										}
									} catch (Exception e) {
										//Ex: if there is no lunid
										LogWriter.log.error("Exception in getting Virtual Target Device:", e);
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				LogWriter.log.error("Exception in getting Virtual Target Device:", e);
				backingDevicesFound = false;
			}
		}
		// Third stage: runs when both earlier stages added no target, using lsmap -all on the VIO
		// server through viosvrcmd.
		if((backingDevices == null || ("null").equals(backingDevices) || !backingDevicesFound) && !vtdFound) {
			String viosLparName = keyvalue.get("lpar_name");
			LogWriter.log.info("Virtual Targets Not Found from HMC, try getting it from lsmap on the VIO Server "+viosLparName);
			try {
				Map<String, List<LsMapVTD>> clientVTDMap = null;
				if(vioLsMapCmdOutputMap != null && vioLsMapCmdOutputMap.containsKey(viosLparName)) {
					clientVTDMap = vioLsMapCmdOutputMap.get(viosLparName);
				} else {
					// The frame name is always inserted with -m here, without getCommand's HMC
					// check.
					String cmd = "viosvrcmd -m "+aHmcFrameName +" -p "+viosLparName+" -c \"lsmap -all\"";
					try {
						List outputs = HostCollectorUtil.getCommandResult(mgmtConfig, cmd);
						// Empty output caches null for this server, so later adapters on it log
						// that there is no LSMAP data and return without rerunning the command.
						if(outputs == null || outputs.size() == 0) {
							LogWriter.log.debug("No rawdata from the command "+cmd); 
							if(vioLsMapCmdOutputMap == null)
								vioLsMapCmdOutputMap = new HashMap<String, Map<String, List<LsMapVTD>>>();
							vioLsMapCmdOutputMap.put(viosLparName, null);
							return;
						}
						clientVTDMap = parse(outputs);
						if(LogWriter.log.isDebugEnabled())
				        	LogWriter.log.debug(" Client VTD LSMAP fpr server "+viosLparName+" is: => "+clientVTDMap);
						if(vioLsMapCmdOutputMap == null)
							vioLsMapCmdOutputMap = new HashMap<String, Map<String, List<LsMapVTD>>>();
						vioLsMapCmdOutputMap.put(viosLparName, clientVTDMap);
					} catch(Exception e) {
						// A failed command is logged but not cached, so the next adapter on this
						// server runs it again.
						LogWriter.log.error("Could not get the backing devices information from command "+cmd);
					}
				}
				if(clientVTDMap == null) {
					LogWriter.log.info("No LSMAP data for the VIO Server "+viosLparName);
					return;
				}
				// clientLparId is the decimal ID from the adapter row or the reverse lookup,
				// matching the decimal keys built by parse; every lsmap record stored for that
				// client is attached to this adapter.
				List<LsMapVTD> vtdList = clientVTDMap.get(clientLparId);
				if(LogWriter.log.isDebugEnabled())
		        	LogWriter.log.debug("Client VTD List for ClientLparId "+clientLparId+" is: => "+vtdList);
				if(vtdList != null) {
					for (Iterator<LsMapVTD> it = vtdList.iterator(); it.hasNext();) {
						VirtualTargetDevice vtd = generateVTD(it.next());
						if(adapter.getTargets() == null)
							adapter.setTargets(new ArrayList<>());
						adapter.getTargets().add(vtd);
					}
				} else {
					LogWriter.log.info("Virtual Targets Not Found from LSMAP for "+clientLparId+" adpater "+adapter.getName());
					return;
				}
			} catch (Exception e) {
				// Any exception in this stage, including one from generateVTD on a missing LUN,
				// ends it with the targets added so far kept.
				return;
			}
		}
	}


	/**
	 * One VTD block from lsmap output; fields stay null when their lines are missing or malformed.
	 * Being an inner class, each instance holds a reference to the driver.
	 */
	private class LsMapVTD {
		LsMapVTD() {}
		String vtd;
		String lun = null;
		String backingDevice = null;
		String physicalLocation = null;

		@Override
		public String toString() {
			StringBuffer buf = new StringBuffer();
			buf.append("VTD=>").append(vtd).append(",");
			buf.append("LUN=>").append(lun).append(",");
			buf.append("BackingDevice=>").append(backingDevice).append(",");
			buf.append("physicalLocation=>").append(physicalLocation);
			return buf.toString();
		}
	}




	/**
	 * Converts an lsmap record; lun must already be decimal text from parse, and a null lun makes
	 * parseInt throw. A location such as "/var/vio/x" matches neither location pattern, so only
	 * the location itself is set.
	 */
	private VirtualTargetDevice generateVTD(LsMapVTD lsmapvtd) throws Exception {
		VirtualTargetDevice vtd = new VirtualTargetDevice();
		vtd.setBackingDevice(lsmapvtd.backingDevice);
		String[] phyLocationInfo = null;
		vtd.setClientLunNumber(Integer.parseInt(lsmapvtd.lun));
		phyLocationInfo = getLunInformation(lsmapvtd.physicalLocation);
		if (phyLocationInfo != null) {
			vtd.setPhysicalLocation(lsmapvtd.physicalLocation);
			if (phyLocationInfo[3] != null)
				vtd.setServerLunNumber(Integer.parseInt(format_os_lun(phyLocationInfo[3], null)));
			if (phyLocationInfo[2] != null)
				vtd.setTarget(format_target(phyLocationInfo[2]));
			if (phyLocationInfo[0] != null)
				vtd.setController(Integer.parseInt(phyLocationInfo[0]));
		}
		return vtd;
	}


	/**
	 * Walks lsmap -all output as a small state machine: an SVSA header starts a client block, a
	 * VTD line starts a record, and LUN, Backing device and Physloc lines fill the current record.
	 * Returns decimal client IDs mapped to their records, or null when no block had a valid ID.
	 */
	Map<String, List<LsMapVTD>> parse(List outputs) {
		if(outputs == null) {
			return null;
		}
		//"SVSA            Physloc                                      Client Partition ID",
		//"--------------- -------------------------------------------- ------------------",
		//"vhost0          U9117.MMA.101F170-V1-C11                               0x00000002",
		//"VTD                   vcd",
		//"Status                Available",
		//"LUN                   0x8100000000000000",
		//"Backing device        rootvg_34",
		//"Physloc               /var/vio/SE/VMLibrary/VMdisk",
		//"VTD                   vtopt",
		//"Status                Available",
		//"LUN                   0x8200000000000000",
		//"Backing device        lpar1_if_byoi.iso",
		//"Physloc               /var/vio/SE/VMLibrary/lpar1_if_byoi.iso",
		//"",
		//"SVSA            Physloc                                      Client Partition ID",
		//"--------------- -------------------------------------------- ------------------",
		//"vhost1          U8233.E8B.021EC3P-V1-C12                               0x00000003",

		//"SVSA            Physloc                                      Client Partition ID",
		//"--------------- -------------------------------------------- ------------------",
		//"vhost0          U9117.MMA.10414A0-V1-C11                               0x00000001",
		//"",
		//"VTD                   vtscsi0",
		//"Status                Available",
		//"LUN                   0x8100000000000000",
		//"Backing device        hdisk1",
		//"Physloc               U7665.150.1005B2652-P1-T12-L1000000000000",

		Iterator<String> outputIt = outputs.iterator();
		String line = null;
		Map<String, List<LsMapVTD>> lsMap = null;
		String clientPartitionId = null;
		List<LsMapVTD> vtdList = null;
		LsMapVTD vtd = null;

		while (outputIt.hasNext()) {
			line = outputIt.next();
			// Before a new block starts, the pending record and list are stored under the previous
			// client ID; if that ID was invalid they are dropped.
			if(line.startsWith("SVSA")) {
				if(clientPartitionId != null) {
					if(lsMap == null)
						lsMap = new HashMap<String, List<LsMapVTD>>();
					if(vtd != null) {
						if(vtdList == null)
							vtdList = new ArrayList<LsMapVTD>();
						vtdList.add(vtd);
					}
					lsMap.put(clientPartitionId, vtdList);
				}
				// The dashes line is skipped and the vhost line read; if output ends early, the
				// SVSA header itself is split, has more than three tokens and gives a null ID.
				if(outputIt.hasNext())
					outputIt.next();//skip the second line
				if(outputIt.hasNext())
					line = outputIt.next();//get the third line
				// The vhost line must have exactly three whitespace tokens, so an empty Physloc
				// column fails. Example: "vhost0 U1-V1-C11 0x00000002" gives hex 00000002, stored
				// as "2".
				String[] vhostData = line.split("\\s+");
				if(vhostData != null && vhostData.length == 3) {
					try {
						//need to parse the hex to integer and store
						//now the client partition id
						//0x00000001
						clientPartitionId = String.valueOf(Integer.parseInt(vhostData[2].substring(2), 16));
					} catch (Exception e) {
						LogWriter.log.error("Incorrect ClientPartitionId found! "+line);
						clientPartitionId = null;
					}
				} else {
					LogWriter.log.error("Incorrect ClientPartitionId found! "+line);
					clientPartitionId = null;
				}
				// A client ID seen again in a later block replaces the earlier list in the map.
				vtdList = null;
				vtd = null;
			} else if(line.startsWith("VTD")) {
				if(vtd != null) {
					if(vtdList == null)
						vtdList = new ArrayList<LsMapVTD>();
					vtdList.add(vtd);
				}
				// "VTD vtscsi0" splits into two tokens; a name with spaces fails, and the LUN and
				// location lines after it are ignored until the next VTD.
				String[] data = line.split("\\s+");
				if(data != null && data.length == 2) {
					vtd = new LsMapVTD();
					vtd.vtd = data[1];
				} else {
					LogWriter.log.debug("Incorrect VTD found! "+line);
					vtd = null;
				}
			} else if(line.startsWith("LUN")) {
				if(vtd != null) {
					String[] data = line.split("\\s+");
					if(data != null && data.length == 2) {
						// A LUN that format_os_lun cannot convert leaves lun null, which
						// generateVTD later rejects.
						try {
							//need to parse the hex to integer and store
							//0x8100000000000000
							vtd.lun = format_os_lun(data[1], null);
						} catch (Exception e) {
							LogWriter.log.error("Incorrect LUN found! "+line);
						}
					} else {
						LogWriter.log.error("Incorrect LUN found! "+line);
					}
				}
			} else if(line.startsWith("Backing device")) {
				if(vtd != null) {
					// "Backing device hdisk1" splits into three tokens, so a device name with
					// spaces is rejected.
					String[] data = line.split("\\s+");
					if(data != null && data.length == 3)
						vtd.backingDevice = data[2];
					else {
						LogWriter.log.error("Incorrect backing Device found! "+line);
					}
				}
			} else if(line.startsWith("Physloc")) {
				if(vtd != null) {
					String[] data = line.split("\\s+");
					if(data != null && data.length == 2)
						vtd.physicalLocation = data[1];
					else {
						LogWriter.log.error("Incorrect Physloc found! "+line);
					}
				}
			}
		}
		//Do for the last one
		if(clientPartitionId != null) {
			// Stores the final block, which no SVSA line follows.
			if(vtd != null) {
				if(vtdList == null)
					vtdList = new ArrayList<LsMapVTD>();
				vtdList.add(vtd);
			}
			if(lsMap == null)
				lsMap = new HashMap<String, List<LsMapVTD>>();
			lsMap.put(clientPartitionId, vtdList);
		}
		return lsMap;
	}


	/**
	 * Copies an lssyscfg -r lpar row; a missing or non-numeric lpar_id throws. state falls back to
	 * primary_state only when state is absent from the map.
	 */
	public void setData(Map<String, String> keyvalue, VIOPartitionProfile lparProfile)
	{
		lparProfile.setId(Integer.parseInt(keyvalue.get("lpar_id")));
		lparProfile.setLogicalSerialNumber(keyvalue.get("logical_serial_num"));
		lparProfile.setName(keyvalue.get("name"));
		lparProfile.setOsVersion(keyvalue.get("os_version"));
		lparProfile.setProfileName(keyvalue.get("curr_profile"));
		String state = keyvalue.get("state");
		if(state == null)
			state = keyvalue.get("primary_state");
		lparProfile.setState(state);
		lparProfile.setType(keyvalue.get("lpar_env"));
	}



	/**
	 * Returns the name of the first frame whose serial_num equals aSerialNum ignoring case; a null
	 * aSerialNum throws once the list has an entry.
	 */
	public String findManagedFrame(List<Map<String, String>> systemHroList, String aSerialNum) {
		if(systemHroList == null)
			return null;
		for (Iterator<Map<String, String>> it = systemHroList.iterator(); it.hasNext();) {
			Map<String, String> hro = it.next();
			if(aSerialNum.equalsIgnoreCase(hro.get("serial_num")))
				return  hro.get("name");
		}
		return null;
	}



	/**
	 * Reads only the first output line, takes its second whitespace token and drops its first six
	 * characters, so token ABCDEF1234 gives 1234. A token shorter than six characters throws; no
	 * output or no second token gives null.
	 */
	public String getSerialNumber() throws Exception
	{
		List outputs = HostCollectorUtil.getCommandResult(mgmtConfig, "lsattr -El sys0 -a systemid");
		if(outputs == null || outputs.size() == 0) {
			LogWriter.log.debug("No rawdata from the command "); 
			return null;
		}

		String line = (String)outputs.get(0);
		LogWriter.log.debug("Serial Number line: "+line);
		StringTokenizer st = new StringTokenizer(line);  
		if(st.hasMoreTokens())
			st.nextToken();
		if(st.hasMoreTokens())
			return st.nextToken().substring(6);	
		return null;
	}



	public List<Map<String, String> > getDataObject(ServerConfig aoConfig, String aCommand)  throws Exception
	{
		return getDataObject(aoConfig, aCommand, null);
	}

	public List<Map<String, String> > getDataObject(ServerConfig aoConfig, String aCommand, String aKeys)  throws Exception
	{
		return getDataObject(aoConfig, aCommand, aKeys, false);
	}

	/**
	 * Without keys every key=value pair is kept; with keys and useFilter false pairs are read by
	 * name and trimmed to those keys; with useFilter true values are assigned by position in key
	 * order. Returns null, not an empty list, when there is no output or no line parses.
	 */
	public List<Map<String, String> > getDataObject(ServerConfig aoConfig, String aCommand, String aKeys, boolean useFilter)  throws Exception
	{
		if(aoConfig == null || aCommand == null)
			return null;

		List outputs = HostCollectorUtil.getCommandResult(aoConfig, aCommand);
		if(outputs == null || outputs.size() == 0) {
			LogWriter.log.debug("No rawdata from the command "+aCommand); 
			return null;
		}
		if(aKeys == null)
			return getDataObject(outputs, null, false);
		else {
			String[] titles = aKeys.split(",", -1);
			return getDataObject(outputs, titles, useFilter); // with useFilter the values are positional, in the order of the keys
		}
	}



	public List<Map<String, String> > getDataObject(List outputs, String[] titleList, boolean useFilter) 
	{
		List<Map<String,String> > dataObjectList = null;
		Map<String,String> dataMap = null;
		

		for (Iterator it = outputs.iterator(); it.hasNext();) {
			String line = (String)it.next();
			line = line.trim();
			// Blank lines are skipped and lines that yield no map are left out, so the list can be
			// shorter than the output.
			if("".equals(line))
				continue;
			dataMap = null;

			if(useFilter)
				dataMap = getDataObjectFromFilter(line, titleList);
			else
				dataMap = getDataObject(line, titleList);
			
			if(dataMap != null) {
				if(dataObjectList == null)
					dataObjectList = new ArrayList<Map<String, String>>();
				dataObjectList.add(dataMap);
			}
		}
		return dataObjectList;
	}

	// Maps the positional comma-separated values of a line to the given keys
	public Map<String, String> getDataObjectFromFilter(String line, String[] aKeys) {

		// Without keys, positional values cannot be named, so the line is dropped.
		if(aKeys == null ) {
			return null;//should always have filter keys
		}

		return getKeyValuesFilter(line, aKeys);
	}

	/**
	 * 
	 * @param line format: "xx,yy",kk,ll
	 * @param aKeys
	 * @return
	 */
	public Map<String, String>  getKeyValuesFilter(String line, String[] aKeys) {
		// Assigns comma-separated fields in order to aKeys; "a,b,c" with keys k1,k2,k3 gives k1=a,
		// k2=b, k3=c. More fields than keys throws ArrayIndexOutOfBoundsException; fewer leave
		// trailing keys absent.
		Map<String,String> dataMap = null;
		int commaIndex, quoteIndex;
		
		int aKeysCounter = 0;
		while(!"".equals(line)){
			commaIndex = line.indexOf(',');
			quoteIndex = line.indexOf('\"');
			if(commaIndex == -1) { //last guy
				if(dataMap == null)
					dataMap = new HashMap<String, String>();
				dataMap.put(aKeys[aKeysCounter++], line);
				break;
			}

			//Check if there is no quote or the comma is before the starting quote
			if(quoteIndex == -1 || commaIndex < quoteIndex) {
				// The field before the comma holds no quote, so it is taken as is; two commas in a
				// row give an empty value.
				if(dataMap == null)
					dataMap = new HashMap<String, String>();
				dataMap.put(aKeys[aKeysCounter++], line.substring(0, commaIndex));
				if(commaIndex == line.length()) {
					line = "";
					break;
				}
				else
					line = line.substring(commaIndex+1);
				continue;
			}

			//So found a comma late in the line and first quote early in the line
			String remainderLine = line;
			//Now find which have quotes and set count
			int numQuotes = 0;
			// Counts quotes between the opening quote and the comma, to tell whether the comma
			// lies inside the quoted text.
			for(int charIdx = quoteIndex; charIdx < commaIndex; ) {
				if(line.charAt(charIdx++) == '\"')
					numQuotes++;
			}
			
			// Moves along remainderLine until a comma that follows a quote with an even quote
			// count so far, or until no comma is left; runs of commas are stepped over one at a
			// time.
			int oldCommaIndex = 0;
			while(commaIndex < remainderLine.length() && 
					!(remainderLine.charAt(commaIndex-1) == '\"' && numQuotes%2 == 0)) {
				remainderLine = remainderLine.substring(commaIndex+1);
				oldCommaIndex+=commaIndex;
				commaIndex = remainderLine.indexOf(',');
				while(commaIndex == 0) {
					remainderLine = remainderLine.substring(commaIndex+1);
					oldCommaIndex++;
					commaIndex = remainderLine.indexOf(',');
				}
				if(commaIndex == -1)
					break;
				//Now find which have quotes and set count
				numQuotes = 0;
				for(int charIdx = quoteIndex; charIdx < oldCommaIndex; ) {
					if(line.charAt(charIdx++) == '\"')
						numQuotes++;
				}
			}
			// With no further comma the whole rest of the line, quotes included, becomes the
			// value.
			if(commaIndex == -1) {//last guy
				if(dataMap == null)
					dataMap = new HashMap<String, String>();
				dataMap.put(aKeys[aKeysCounter++], line);
				break;
			} else {
				if(dataMap == null)
					dataMap = new HashMap<String, String>();
				dataMap.put(aKeys[aKeysCounter++], line.substring(quoteIndex+1, commaIndex-1));
				line = line.substring(commaIndex+1);
			}
		}
		return dataMap;
	}


	/**
	 * Keeps only the requested keys; keys absent from the line stay absent rather than mapping to
	 * null. Returns null when the line has no key=value pair.
	 */
	public Map<String, String> getDataObject(String line, String[] aKeys) 
	{
		Map<String,String> dataMap = null;
		dataMap = getKeyValues(line);
		if(dataMap == null) 
			return null;
		if(aKeys == null )
			return dataMap;
		//Now remove the remaining keys 
		Set<String> keys = dataMap.keySet();
		// Removing through the key set iterator removes the entries from dataMap itself.
		List<String> keysList = Arrays.asList(aKeys);
		for (Iterator<String> it = keys.iterator(); it.hasNext();) {
			String key = it.next();
			if(!keysList.contains(key))
				it.remove();
		}
		return dataMap;
	}

	// Returns {scsiBusNum, targetNum, wwn, osLunNum} from a physical location code
	private String[] getLunInformation(String phyLocation) {
		// A blank location yields null; any other input yields a four-element array that may hold
		// only nulls.
		if(phyLocation == null || "".equals(phyLocation.trim())) {
			//This is the case when LPAR Client disk is made from Logical Volume
			if(LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("LPAR Client Disk is made from Logical Volume");
			return null;
		}
		// Example: "X-P1-C4-T1-W5005-L0" gives {4, 1, 5005, 0}; callers use index 0 as controller,
		// index 2 as target and index 3 as server LUN.
		Pattern p = Pattern.compile(".*-C(.*?)-T(.*?)-W(.*?)-L(.*)");
		Matcher m = p.matcher(phyLocation);
		boolean result = m.find();

		String scsiBusNum = null;
		String targetNum = null;
		String wwn = null;
		String osLunNum = null;

		if (result) {
			scsiBusNum = m.group(1);
			targetNum = m.group(2);
			wwn = m.group(3);
			osLunNum = m.group(4);
		} else {
			// Without -C and -T this pattern still takes WWN and LUN, so "X-W5005-L0" gives {null,
			// null, 5005, 0}.
			p = Pattern.compile(".*-W(.*?)-L(.*)");
			m = p.matcher(phyLocation);
			result = m.find();
			if (result) {
				wwn = m.group(1);
				osLunNum = m.group(2);
			}
		}
		if(scsiBusNum == null && targetNum == null && wwn == null && osLunNum == null) {
			if(LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("LPAR Client Disk Physical Location - "+ phyLocation);
		}
		return new String[] { 	scsiBusNum, 
				targetNum, 
				wwn, 
				osLunNum};
	}



	/**
	 * A pair whose key starts with a quote is quoted as a whole and its value runs to the next
	 * quote, so it may hold commas. Example: name=a,"b=x,y",c=z gives name=a, b=x,y and c=z.
	 * Returns null for a line with no "=".
	 */
	public Map<String, String>  getKeyValues(String line) 
	{
		//App1="xx,yy",YY=kk,zz=ll
		Map<String,String> dataMap = null;
		String key = null;
		String value = null;
		int equalIndex, commaIndex, quoteIndex;
		while(!"".equals(line)){
			equalIndex = line.indexOf('=');
			if(equalIndex == -1) {
				if(dataMap == null) {
					LogWriter.log.info("rawdata is not in standard format - "+line);
				}
				break;
			}
			// The quote is looked for only before the "=", so a quote inside an unquoted pair's
			// value does not start quoting.
			quoteIndex = line.substring(0, equalIndex).indexOf('\"');
			if(quoteIndex != -1 && quoteIndex < equalIndex) {
				key = line.substring(quoteIndex+1, equalIndex);
			} else {
				key = line.substring(0, equalIndex);
			}

			String remainderLine = line.substring(equalIndex+1);
			boolean incrementOneMore = false;

			if(quoteIndex != -1 && quoteIndex < equalIndex) {
				// For a quoted pair commaIndex holds the closing quote; without one, substring
				// throws.
				commaIndex = remainderLine.indexOf('\"');
				value = remainderLine.substring(0, commaIndex);
				// A comma right after the closing quote is skipped along with it.
				if(commaIndex+1 < remainderLine.length() && remainderLine.charAt(commaIndex+1) == ',')
					incrementOneMore = true;
			} else {
				commaIndex = remainderLine.indexOf(',');
				if(commaIndex != -1) {
					value = remainderLine.substring(0, commaIndex);
				} else {
					value = remainderLine;
				}
			}
			if(dataMap == null)
				dataMap = new HashMap<String, String>();
			dataMap.put(key, value);
			// Stops after the last pair or when a separator ends the line.
			if(commaIndex == -1 || commaIndex+1 >= remainderLine.length())
				break;
			if(incrementOneMore)
				line = remainderLine.substring(commaIndex+2);
			else
				line = remainderLine.substring(commaIndex+1);
		}
		return dataMap;
	}

	/**
	 * Turns a LUN ID into decimal text; every caller here passes thin as null. Parse errors are
	 * logged and rethrown.
	 */
	private String format_os_lun(String value, String thin) throws Exception {
		if(value == null)
			return null;
		try {
			value = value.trim();
			if("".equals(value)) {
				return null;
			}
			//Ex: 0x8200000000000000 is same as  0x 8 2   000000000000  Where
			//0x is a prefix
			//8 is the target controller
			//2 is the lunid
			//000000000000 is "zero" 
			if(value.startsWith("0x")) {
				// With the 0x prefix and exactly 16 hex digits only the first two digits count, so
				// 0x0300000000000000 gives 03, returned as 3.
				value = value.substring(2);
				if(value.length() == 16)  //Now u have something like 8200000000000000 
					return String.valueOf(Integer.parseInt(value.substring(0, value.length()-14),16));
			}
			// Other values drop their last 12 hex digits (8 when thin is neither null nor
			// "Virtual"), so 5000000000000 gives 5; a value of twelve or fewer digits other than
			// "0" throws.
			if(value.equals("0"))   //This LUNs are always 0
				return value;
			//Format will be something like 
			//820000000000
			if(thin == null || thin.equals("Virtual"))
				return String.valueOf(Integer.parseInt(value.substring(0, value.length()-12),16));
			else
				return String.valueOf(Integer.parseInt(value.substring(0, value.length()-8),16));
		} catch (Exception e) {
			LogWriter.log.error("Error in parsing the OSLun to int"+value+StringUtil.getStackTrace(e));
			//Probably a format exception
			throw e;
		}
	}


	//Format targets should be like 00:DE:D2:00:81:C0:01:00
	private String format_target(String value) {
		// Values under 16 characters return unchanged; longer ones keep their first 16 characters,
		// uppercased and paired with colons, so abcdef0123456789 gives AB:CD:EF:01:23:45:67:89.
		if(value != null && value.length() > 0) {
			if(value.length() < 16)
				return value;
			StringBuffer buf = new StringBuffer();
			value = value.toUpperCase();
			for(int i = 0; i < 16; i++) {
				if(i != 0 && i % 2 == 0)
					buf.append(':');
				buf.append(value.charAt(i));
			}
			value = buf.toString();
		}
		return value;
	}



    public void init() throws Exception
    {

    }


    /**
     * appHome is read from the RENVIZO_HOME system property even when aoProps is null; non-blank
     * userId and password pass through StringConv.clearText, while blank or missing ones are
     * stored as they are.
     */
    public void setConfig(Properties aoProps) {
		this.props = aoProps;
		appHome = System.getProperty("RENVIZO_HOME");
		if (this.props == null)
			return;

		// Decrypt the stored credentials
		String asUserId = this.props.getProperty("userId");
		String asPassword = this.props.getProperty("password");
		if (asUserId != null && asUserId.trim().length() > 0)
			userName = StringConv.clearText(asUserId);
		else
			userName = asUserId;
		if (asPassword != null && asPassword.trim().length() > 0)
			password = StringConv.clearText(asPassword);
		else
			password = asPassword;
		// serverAddress becomes the management server name that initConnections uses.
		instanceName = this.props.getProperty("serverAddress");
    }

	public void setSubSystemConfig(SubSystemConnection aoSubSystemConnection) {
	}



	public SubSystemConnection getSubSystemConfig() {
		return null;
	}



	public long getDomainId() {
		return domainId;
	}



	public void setDomainId(long domainId) {
		this.domainId = domainId;
	}



	@Override
	public String getInstanceName() {
		return instanceName;
	}



	public int getVendorId() {
		return VENDOR_ID;
	}

	public String getVendorSoftwareHome() {
		return null;
	}



	/**
	 * Requires setChildThreadWatchList to have been called. For a known class name it sets the
	 * stop flag, stops the process monitor and returns "commandId|runtime"; an unknown name is
	 * logged and gives null.
	 */
	public String initiateChildThreadShutdown(String childThreadClassName) {
		ChildThreadMonitor childMonitor = (ChildThreadMonitor)childThreadWatchList.get(childThreadClassName);
		if(childMonitor != null) {
			((ChildThreadMonitor)childThreadWatchList.get(childThreadClassName)).setStopChildThread(true);
			((ChildThreadMonitor)childThreadWatchList.get(childThreadClassName)).getProcessMonitor().stop();
			return ((ChildThreadMonitor)childThreadWatchList.get(childThreadClassName)).getProcessMonitor().getProcess().getCommandId() + "|" + ((ChildThreadMonitor)childThreadWatchList.get(childThreadClassName)).getProcessMonitor().getCommandRuntimeTillStop();
		} else {
			LogWriter.log.info("No running processes found for ChildThread: " + childThreadClassName);
			return null;
		}

	}



	public Hashtable getChildThreadWatchList() {
		return childThreadWatchList;
	}



	public void setChildThreadWatchList(Hashtable childThreadWatchList) {
		this.childThreadWatchList = childThreadWatchList;
	}




	/**
	 * Closes the remote host connection and releases the raw writer; mgmtConfig and collected
	 * results stay in place.
	 */
	@Override
	public void unload() throws Exception {
		if(mgmtConfig != null && mgmtConfig.getHost() != null)
			mgmtConfig.getHost().close();
		if(hmcRawWriter != null) {
			hmcRawWriter.uninit();
			hmcRawWriter = null;
		}

	}




	public String getVendorVersion() {
		return null;
	}


	public List<VirtualizationSystem> getHosts() throws Exception {
		return null;
	}


	public boolean validate(StringBuffer aoBuffer) throws Exception {
		return false;
	}

	/**
	 * Arguments are user, password, server address and optional path and access control command;
	 * the run follows init, initConnections(null), findVIOManagedFrames, processCollection per
	 * frame, then unload in finally.
	 */
	public static void main(String args[]) {
		//Setup a properties and initialize the driver
        appHome = System.getProperty("RENVIZO_HOME");
		// Sets the validate property to "2" only when it was not given on the command line.
		if(System.getProperty("validate") == null) System.setProperty("validate", "2");
		if(args.length < 3) {
			System.out.println("Usage: aptarevio.[bat|sh] <hmcUserName> <hmcPassword> <hmcHostName> [path] [accessControlCmd]");
			System.out.println("Ex: aptarevio.[bat|sh] scottuser scottpass 172.16.1.30");
			System.exit(0);
		}
		System.out.println();
		System.out.println();
		System.out.println("Please wait till the data collection completes. This process may take upto 20 minutes.");
		System.out.println();
		System.out.println();
		LogWriter.init(appHome+File.separator+"mbs"+File.separator+"conf"+File.separator+"metadatalogger.xml", args[2]);
		// The password argument is masked in this log line.
		LogWriter.log.info("Input Params: "+args[0]+" ******** "+args[2]);
		IBMVIODriver driver = null;
		try {
			driver = new IBMVIODriver();

			driver.setUserName(args[0]);
			driver.setPassword(args[1]);
			String host = args[2];
			driver.setInstanceName(args[2]);
			if(args.length > 3)
				driver.setPath(args[3]);
			if(args.length > 4)
				driver.setAccessControlCmd(args[4]);
			driver.init();
			driver.initConnections(null);
			new Stopwatch();
			boolean managed = true;
			try {
				Stopwatch timer1 = new Stopwatch();
				LogWriter.log.info("Getting VIO information...");
				managed = driver.findVIOManagedFrames();
				if(!managed) {
					if(ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
						System.out.println();
						System.out.println("Management Server Address "+host+" provided is not an HMC or IVM. It should LPAR Management Server");
						System.out.println("If the Server Address is correct, make sure that Agent connection to it is working.");
						System.out.println("If it is HMC, run 'ssh <user>@<serverAddress> lshmc -V' and see that its working ok.");
						System.out.println("If it is IVM, run 'ssh <user>@<serverAddress> lsdev -virtual' and see that IVM is Available.");
					}
					// Returning inside the try still runs the finally block but skips the closing
					// messages and System.exit.
					return;
				}
				List<Map<String, String>> vioManagedFrameList = driver.getVioManagedFrameList();
				if(vioManagedFrameList == null || vioManagedFrameList.size() == 0) {
					if(ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
						System.out.println();
						System.out.println("There are no Managed Frames available on the LPAR Management Server "+host);
						System.out.println("If the Server Address is correct, make sure that Agent connection to it is working.");
						System.out.println("Run 'ssh <user>@<serverAddress> lssyscfg -r sys' and see that its working ok.");
					}
					LogWriter.log.error("There are no Managed Frames available on the LPAR Management Server");
					return;
				} else {
					for (Iterator<Map<String, String>> vioManagedFrameIt = vioManagedFrameList.iterator(); vioManagedFrameIt.hasNext();) {
						Map<String, String> frameInfo = vioManagedFrameIt.next();
						driver.processCollection(frameInfo.get("name"), frameInfo.get("serial_num"));
					}
				}
				LogWriter.log.debug("Time Taken to capture VIO information: "+timer1.stop());
			} catch (Exception aoExec) {
				LogWriter.log.error("Getting VIO information Failed!", aoExec);
				// Rethrowing sends control to the outer catch, which logs the failure; the closing
				// messages and System.exit(0) still follow.
				throw aoExec;
			}
			LogWriter.log.info("VIO Server data collection completed! ");
		} catch (Exception e) {
			LogWriter.log.error("VIO Server data collection failed! ", e);
		} finally {
			try {
				if(driver != null)
					driver.unload();
			} catch (Exception e) {
			}
		}
		System.out.println();
		System.out.println("Data Collection completed successfully.");
		System.out.println();
		System.exit(0);

	}


}
