/*
 * Adapts the driver SPI to a backup server by turning a DriverConfig into command lines, helper
 * scripts and settings that operation objects read back through this driver. init stores the
 * config and calls setConfig, which must run before getData because it rebuilds the home paths and
 * every command string around the master server, probes the date format, writes runner scripts and
 * copies some user parameters into system properties. getData looks up an operation by name in
 * NetBackup50Operation and hands it this driver, so operations read the public command fields and
 * getters. Child thread monitors live in a Hashtable supplied from outside and are used to stop
 * running processes.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50;

import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.driver.ValidationStatus;
import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.CommandExecParameterHelper;
import com.renvizo.dc.util.ChildThreadMonitor;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.OperatingSystem;
import com.renvizo.dc.util.StringConv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * This is the main driver implementation. This class implements the driver SPI.
 * Provides implementation specific to Netbackup 5.x.
 */
public class NetBackup50Driver implements Driver {

	final static public String separator = File.separator;

	/**
	 * Default install paths, which setConfig overwrites from the subsystem software home; being
	 * static, a setConfig call on any instance changes them for every instance of this class.
	 */
	public static String BACKUP_SW_HOME = separator + "usr" + separator + "openv" + separator + "netbackup";
    public static String BACKUP_SW_VOLMGR_HOME = separator + "usr" + separator + "openv" + separator + "volmgr";
    public static String BACKUP_CLASS_DB = BACKUP_SW_HOME + separator + "db" + separator + "class";
    /**
     * Built once at class load from the RENVIZO_HOME system property; setConfig creates this
     * directory and the swap directory if they are missing.
     */
    public static String RAWDATA_DIR = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "rawdata" + File.separator + "symantec" + File.separator + "netbackup";
    public static String SWAP_DIR = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "swap" + File.separator + "symantec" + File.separator + "netbackup";
	
	/**
	 * Defaults without a master server; setConfig replaces each of these with a version that
	 * appends a host option such as -M or -h followed by the master server.
	 */
	public String BPIMAGELIST = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpimagelist";
    public String BPERROR = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bperror";
    public String BPFLIST = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpflist";
    public String BPCLINFO = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpplinfo";
    public String BPPLLIST = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bppllist";
    public String BPCLINCLUDE = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpplinclude";
    public String BPCLCLIENTS = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpplclients";
    public String BPCLSCHED = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpplsched";
    public String BPMEDIALIST = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpmedialist";
    public String BPSTULIST = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpstulist";
    /**
     * BPDBJOBS and BPRETLEVEL carry their arguments inside the string, so they are full command
     * lines rather than bare paths.
     */
    public String BPDBJOBS = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpdbjobs -report -all_columns";
    public String BPRETLEVEL = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpretlevel -L";
    public String BPGETCONFIG = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpgetconfig";

    public String VMQUERY = BACKUP_SW_VOLMGR_HOME + separator + "bin" + separator + "vmquery";
    public String VMPOOL = BACKUP_SW_VOLMGR_HOME + separator + "bin" + separator + "vmpool";
    public String BPRESTORE = BACKUP_SW_HOME + separator + "bin" + separator + "bprestore";
    
    public String VMGLOB = BACKUP_SW_VOLMGR_HOME + separator + "bin" + separator + "vmglob";
    public String VMCHECKXXX = BACKUP_SW_VOLMGR_HOME + separator + "bin" + separator + "vmcheckxxx";
    public String VMOPRCMD = BACKUP_SW_VOLMGR_HOME + separator + "bin" + separator + "vmoprcmd";
	
	/**
	 * Both are set by setConfig to per-master-server file names inside SWAP_DIR, for example
	 * SWAP_DIR/nbm_vmquerybuffer.out for master nbm.
	 */
	public String vmqueryLog;
	public String bperrorLog;
	
	/**
	 * Returned by getVendorId.
	 */
	public static int VENDOR_ID = 1;
    public static final String NBU_FAILED_VERSION_MATCH = "NBU_FAILED_VERSION_MATCH";
    public long domainId;
    /**
     * Filled once by setConfig from the EXCLUDE_SERVERS parameter, with each server name as a key
     * and the file separator string as its value.
     */
    public Hashtable excludeServers = null;
    /**
     * Stays null until setConfig, which falls back to Y when the parameter is absent.
     */
    public String USE_TAPE_FILE = null;
    public String USE_JOB_FILE = "Y";
    /**
     * Replaced in setConfig by the format read from bperror -help; DATE_TIME_FOMRAT_STR is that
     * pattern plus a 24-hour time.
     */
    public String DATE_FOMRAT_STR = "MM/dd/yyyy";
    public SimpleDateFormat DATE_TIME_FOMRAT_STR;
    public static int INFINITY_DAYS = 24855;
	
	/**
	 * Container that holds the child thread monitors, keyed by child thread class name
	 */	
	private Hashtable childThreadWatchList = null;
	
	/**
	 * Holds the instanceid for the DriverMBean this driver is associated with 
	 */	
	 private long instanceId;
	 
	/**
	 * Holds this driverConfig for this driver 
	 */	
	 private DriverConfig driverConfig;
	 
	/**
	 * holds the netbackup master server name obtained from the driverconfig
	 */	
	 private String masterServer;
	
	 /**
	  * Copied from driverConfig.getServerTimezone in setConfig, alongside masterServer.
	  */
	 private String netbackupServerTimezone;
	 
	/** Called before the driver is first used. */
	public void init(DriverConfig objDriverConfig) throws DriverException {
		LogWriter.log.info("Init Driver");
		// The config has to be stored before setConfig runs, because setConfig reads every setting
		// through driverConfig.
		driverConfig = objDriverConfig;
		this.setConfig();
		
	}

	/** Called whenever the connection is to be closed for this driver */
	public void unload() throws DriverException {
		// Only logs; no connection or process is released here.
		LogWriter.log.info("Unloading Driver");
	}

	/** Returns the status of the driver */
	public ValidationStatus validateConnection(DriverConfig objDriverConfig) throws DriverException {
		LogWriter.log.info("Validate Connection");
		// Always returns null; no check is made against the server.
		return null;
	}

	/** Get List of SupportedOperations by the driver */
	public Iterator getSupportedOperations(DriverConfig objDriverConfig) {
		// The config argument is not used; the list comes entirely from NetBackup50Operation.
		return NetBackup50Operation.getSupportedOperations();
	}

	/**
	 * Returns the driver configuration object
	 */
	public DriverConfig getConfig() {
		return driverConfig;
	}

	/**
	 * Returns the data/information from the Symantec Netbackup Backup Server based on the operation requested and associated arguments.
	 * 
	 * @param operationType Operation such as BACKUP_JOB, MEDIA etc
	 * @param args Associated arguments with the operation
	 * @return Object Data object
	 * @throws DriverException
	 */
	public Object getData(String operationType, Object ... args) throws DriverException {
		LogWriter.log.info("Getting Data for: " + operationType);
		
		try {
			// An unknown operation name yields null rather than an exception, so callers must
			// handle a null result.
			if (NetBackup50Operation.isOperationSupported(operationType)) {
				// Passing this lets the operation read the command strings, config and exclude
				// list built by setConfig.
				return NetBackup50Operation.getEnumFromString(operationType).execute(this, args);
			} else {
				return null;
			}
		} catch (Exception aoExec) {
			// Any failure, checked or runtime, becomes a DriverException that carries only the
			// message text of the original exception.
			throw new DriverException(aoExec.getMessage());
		}
	}

	public long getDomainId() {
		return domainId;
	}

	
	/**
	 * domainId is not touched by setConfig, so it stays 0 until this setter is called.
	 */
	public void setDomainId(long alDomainId) {
		this.domainId = alDomainId;
	}

	public String getMasterServer() {
		return this.masterServer;
	}

    public String getNetbackupServerTimezone() {
		return this.netbackupServerTimezone;
	}


    public void setConfig() {
        // These static homes must be rebuilt first, because every command path and script below is
        // built from them.
        BACKUP_SW_HOME = driverConfig.getSubsystemSoftwareHome() + separator + "netbackup";
        BACKUP_SW_VOLMGR_HOME = driverConfig.getSubsystemSoftwareHome() + separator + "volmgr";

        // USE_TAPE_FILE is read only when user parameters exist; with no value from either source
        // it becomes Y.
        if (driverConfig.getUserConfigurableParam() != null)
            USE_TAPE_FILE = driverConfig.getUserConfigurableParam().getValue("USE_TAPE_FILE");
        if (USE_TAPE_FILE == null)
            USE_TAPE_FILE = "Y";

        // Make sure the swap directory exists
        File swapDir = new File(SWAP_DIR);
        // A failure to create the swap directory is only logged and configuration continues, so
        // later writes into it may fail.
        if (!swapDir.exists())
        {
            try
            {
                if (swapDir.mkdirs())
                {
                    LogWriter.log.info("Swap directory " + swapDir.getAbsolutePath() + " created");
                }
                else
                {
                    LogWriter.log.warn("Could not create swap directory " + swapDir.getAbsolutePath());
                }
            }
            catch (Exception e)
            {
                LogWriter.log.error("Exception thrown while creating swap directory: " + swapDir.getAbsolutePath() + ".  Message: " + e.getMessage(), e);
            }
        }

        LogWriter.log.debug("BACKUP_SW_HOME --> " + BACKUP_SW_HOME);
        
        // add all servers that are NOT to be polled to exclude servers hashtable
        if(excludeServers == null) {
        	// Built only while the table is null, so a repeated setConfig keeps the first exclude
        	// list. StringTokenizer drops empty tokens, so "srvA||srvB" gives the two keys srvA
        	// and srvB.
        	excludeServers = new Hashtable();
        	if(driverConfig.getUserConfigurableParam() != null && driverConfig.getUserConfigurableParam().getValue("EXCLUDE_SERVERS") != null && driverConfig.getUserConfigurableParam().getValue("EXCLUDE_SERVERS").trim().length() > 0) {
        		LogWriter.log.debug("EXCLUDE_SERVERS --> " + driverConfig.getUserConfigurableParam().getValue("EXCLUDE_SERVERS"));
       			StringTokenizer aoStrTok = new StringTokenizer(driverConfig.getUserConfigurableParam().getValue("EXCLUDE_SERVERS"), "|");
       			while(aoStrTok.hasMoreElements()) {
       				excludeServers.put(aoStrTok.nextToken(), separator);
       			}
        	}
        }
                
        BACKUP_CLASS_DB = BACKUP_SW_HOME + separator + "db" + separator + "class";
        // replace the parameters in the commands with values from the config file
        masterServer = driverConfig.getServerAddress();
        netbackupServerTimezone = driverConfig.getServerTimezone();
        // Example: software home /opt/x and master nbm on a Unix separator give
        // /opt/x/netbackup/bin/admincmd/bpimagelist -M nbm.
        BPIMAGELIST = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpimagelist" + " -M " + masterServer;
        BPERROR = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bperror" + " -M " + masterServer;
        BPFLIST = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpflist -rl 999" + " -M " + masterServer;
        BPCLINFO = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpplinfo" + " -M " + masterServer;
        BPPLLIST = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bppllist" + " -M " + masterServer;
        BPCLINCLUDE = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpplinclude" + " -M " + masterServer;
        BPCLCLIENTS = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpplclients" + " -M " + masterServer;
        BPCLSCHED = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpplsched" + " -M " + masterServer;
        BPMEDIALIST = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpmedialist" + " -M " + masterServer;
        BPSTULIST = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpstulist" + " -M " + masterServer;
        BPGETCONFIG = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpgetconfig";
        // The wrapper script is used only when USE_BPDBJOBS_WRAPPER equals Y ignoring case; it is
        // called with no master server argument.
        if (driverConfig.getUserConfigurableParam() != null && 
            driverConfig.getUserConfigurableParam().getValue("USE_BPDBJOBS_WRAPPER") != null && 
            driverConfig.getUserConfigurableParam().getValue("USE_BPDBJOBS_WRAPPER").equalsIgnoreCase("Y"))
        {
            String script = null;
        	if (OperatingSystem.OS == OperatingSystem.WINDOWS)
        	{
        		script = "aptbpdbjobs.cmd";
        	}
        	else
        	{
        		script = "aptbpdbjobs.sh";
        	}
            LogWriter.log.debug("Using Script --> " + script);
            BPDBJOBS = System.getProperty("RENVIZO_HOME") + separator + 
            		"mbs" + separator + "bin" + separator + script;
        }
        else
        {
            BPDBJOBS = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpdbjobs -M " + masterServer + " -report -all_columns";
        }
        BPRETLEVEL = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpretlevel -L -M " + masterServer;
        // Volume manager commands take the host with -h and bprestore takes -S, while VMOPRCMD
        // gets no host option.
        VMQUERY = BACKUP_SW_VOLMGR_HOME + separator + "bin" + separator + "vmquery" + " -h " + masterServer;
        VMPOOL = BACKUP_SW_VOLMGR_HOME + separator + "bin" + separator + "vmpool" + " -h " + masterServer;
        BPRESTORE = BACKUP_SW_HOME + separator + "bin" + separator + "bprestore" + " -S " + masterServer;
        VMGLOB = BACKUP_SW_VOLMGR_HOME + separator + "bin" + separator + "vmglob" + " -h " + masterServer;
        VMCHECKXXX = BACKUP_SW_VOLMGR_HOME + separator + "bin" + separator + "vmcheckxxx" + " -h " + masterServer;    
        VMOPRCMD = BACKUP_SW_VOLMGR_HOME + separator + "bin" + separator + "vmoprcmd";
        
        // Determine the Date Format: MM/dd/yyyy or dd/MM/yyyy
        DATE_FOMRAT_STR = getDateFormatString();
        // getDateFormatString, called just above, runs BPERROR, so that call must come after
        // BPERROR is rebuilt with the master server; a result of dd/MM/yyyy gives dd/MM/yyyy
        // HH:mm:ss here.
        DATE_TIME_FOMRAT_STR = new SimpleDateFormat(DATE_FOMRAT_STR + " HH:mm:ss");

        // Check to see if using USE_JOB_FILE
        // Default is Y
        if (driverConfig.getUserConfigurableParam() != null && 
                (driverConfig.getUserConfigurableParam().getValue("USE_JOB_FILE") == null || 
        	(driverConfig.getUserConfigurableParam().getValue("USE_JOB_FILE") != null && 
        	 driverConfig.getUserConfigurableParam().getValue("USE_JOB_FILE").equalsIgnoreCase("Y"))))
        {
        	// Y when user parameters exist and USE_JOB_FILE is absent or Y; any other value gives
        	// N, and so does having no user parameters at all, despite the field default of Y.
        	USE_JOB_FILE = "Y";
        } else
        	 USE_JOB_FILE = "N";
        
        if (USE_JOB_FILE.equalsIgnoreCase("Y"))
        {
               	
        	// The job script is named after the master server and rewritten on every setConfig
        	// call; it redirects job report output to SWAP_DIR/<master>_bpdbjobs.swp.
        	File file = null;
        	
        	if (OperatingSystem.OS == OperatingSystem.WINDOWS)
        	{
        		file = new File(System.getProperty("RENVIZO_HOME") + separator + 
					"mbs" + separator + "bin" + separator + masterServer + "_runbpdbjobs.cmd");
        	} else {
                file = new File(System.getProperty("RENVIZO_HOME") + separator + 
					"mbs" + separator + "bin" + separator + masterServer + "_runbpdbjobs.sh");
        	}

            try
            {
			FileOutputStream fileOut = new FileOutputStream(file);
			PrintStream prn = new PrintStream(fileOut);
			if (OperatingSystem.OS == OperatingSystem.WINDOWS)
			{
			    // On Windows the line is built straight from the home path with quoted paths, so
			    // the wrapper choice in BPDBJOBS applies only to the Unix branch below.
			    prn.println("\"" + BACKUP_SW_HOME + separator + "bin" + separator + 
						"admincmd" + separator + "bpdbjobs" + "\""  + " -M " + masterServer + 
						" -report -all_columns" + " > \"" + SWAP_DIR + separator + 
						masterServer + "_bpdbjobs.swp\"");
			} else {
				prn.println(BPDBJOBS + " > " + SWAP_DIR + separator + masterServer + "_bpdbjobs.swp");
			}
			prn.flush();
			prn.close();

        	// Unix scripts need the execute bit, set by running chmod through CommandExec with the
        	// raw data parameters for the server address.
        	if (OperatingSystem.OS != OperatingSystem.WINDOWS)
        	{
				//set execution permissions
			CommandExec cmd = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driverConfig.getServerAddress()));
				cmd.getResult("chmod +x " + file);
        	}

            } catch (Exception aoE) {
            // A failure to write the script is logged and setConfig carries on with the remaining
            // settings.
            LogWriter.log.error ("Unable to create file: " + file, aoE);
        }
        }

        // These names must be set before the tape script is written, since that script redirects
        // its output into vmqueryLog.
        this.vmqueryLog = SWAP_DIR + separator + masterServer + "_vmquerybuffer.out";
        this.bperrorLog = SWAP_DIR + separator + masterServer + "_bperror.out";
        
        if (USE_TAPE_FILE != null && USE_TAPE_FILE.equalsIgnoreCase("Y")) {

            File file = null;
            
            if (OperatingSystem.OS == OperatingSystem.WINDOWS) {
                file = new File(System.getProperty("RENVIZO_HOME") + separator + 
                        "mbs" + separator + "bin" + separator + masterServer + "_runtapescollection.cmd");
            } else {
                file = new File(System.getProperty("RENVIZO_HOME") + separator + 
                        "mbs" + separator + "bin" + separator + masterServer + "_runtapescollection.sh");
            }
            
            try {
                
                // Unlike the job script, the tape script is written only when missing, so a later
                // change of master server or home does not update an existing file.
                if(!file.exists()) {
                    FileOutputStream fileOut = new FileOutputStream(file);
                    PrintStream prn = new PrintStream(fileOut);
                    if (OperatingSystem.OS == OperatingSystem.WINDOWS) { 
                        prn.println("\"" + BACKUP_SW_VOLMGR_HOME + separator + "bin" + separator + 
                                "vmquery" + "\"" + " -h " + masterServer + " -a" + " > \"" + vmqueryLog + "\"");
                    } else {
                        prn.println(VMQUERY + " -a > " + vmqueryLog );
                    }
                    prn.flush();
                    prn.close();
                    
                    if (OperatingSystem.OS != OperatingSystem.WINDOWS) {
                        //set execution permissions
                        CommandExec cmd = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driverConfig.getServerAddress()));
                        cmd.getResult("chmod +x " + file);
                    }                                    
                }

            } catch (Exception aoE) {
                LogWriter.log.error ("Unable to create file: " + file, aoE);
            }
        }
                
        
        
        if( driverConfig.getUserConfigurableParam() != null && 
        	driverConfig.getUserConfigurableParam().getValue("SPEEDUP_TAPE_CAPTURE") != null &&
        	driverConfig.getUserConfigurableParam().getValue("SPEEDUP_TAPE_CAPTURE").trim().length() > 0)
        {
        	// System properties are JVM-wide, so when several drivers are configured the value
        	// from the last setConfig call is the one seen.
        	System.setProperty("SPEEDUP_TAPE_CAPTURE", 
        			driverConfig.getUserConfigurableParam().getValue("SPEEDUP_TAPE_CAPTURE"));
        }
        
        // Pass the BPDBJOBS_DATE_MISSING_SECONDS setting on as a system property
        if( driverConfig.getUserConfigurableParam() != null && 
            	driverConfig.getUserConfigurableParam().getValue("BPDBJOBS_DATE_MISSING_SECONDS") != null &&
            	driverConfig.getUserConfigurableParam().getValue("BPDBJOBS_DATE_MISSING_SECONDS").trim().length() > 0)
		{
		// The value is trimmed for the emptiness check but stored as given, surrounding spaces
		// included.
		System.setProperty("BPDBJOBS_DATE_MISSING_SECONDS", 
			driverConfig.getUserConfigurableParam().getValue("BPDBJOBS_DATE_MISSING_SECONDS"));
		}
        
        
        // Create the raw data directory if it does not exist
        File rawdata = new File(RAWDATA_DIR);
        if (!rawdata.exists())
        {
        	// Unlike the swap directory, the result here is neither checked nor logged.
        	rawdata.mkdirs();
        }
    }
	
	/** 
	 * this method sets the variable on the child thread to indicate that it should shutdown on the next iteration
	 */
	public String initiateChildThreadShutdown(String childThreadClassName)
	{
		// childThreadWatchList has to be set through setChildThreadWatchList before this is
		// called; a missing entry for the class name leads to the null branch.
		ChildThreadMonitor	childMonitor = (ChildThreadMonitor) this.childThreadWatchList.get(childThreadClassName);
		if(childMonitor != null)
		{
			((ChildThreadMonitor) this.childThreadWatchList.get(childThreadClassName)).setStopChildThread(true);
			
			// stop the process if one is running
			((ChildThreadMonitor) this.childThreadWatchList.get(childThreadClassName)).getProcessMonitor().stop();
			
			// Returns the command id and the runtime up to the stop, joined by a pipe; for
			// example, id 42 with runtime 1500 gives 42|1500.
			return ((ChildThreadMonitor) this.childThreadWatchList.get(childThreadClassName)).getProcessMonitor().getProcess().getCommandId() + 
            	"|" + ((ChildThreadMonitor) this.childThreadWatchList.get(childThreadClassName)).getProcessMonitor().getCommandRuntimeTillStop();
		}else {
			LogWriter.log.info("No running processes found for ChildThread: " + childThreadClassName);
		}
			
		// Null tells the caller that no monitor was registered under that class name.
		return null;
	}
	
	/**
	 * Gets the childThreadWatchList
	 * @return Hashtable
	 */
	public Hashtable getChildThreadWatchList() {
		return this.childThreadWatchList;
	}
	
	/**
	 * Sets the childThreadWatchList
	 */
	public void setChildThreadWatchList(Hashtable childThreadWatchList) {
		this.childThreadWatchList = childThreadWatchList;
	}

    private String getDateFormatString()
    {
        String defaultStr = "MM/dd/yyyy";        
        // The format is found by running bperror with -help and parsing the bytes that
        // getErrorResultAsByteStream returns.
        String cmd = BPERROR + " -help";        
        CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driverConfig.getServerAddress()));
        byte[] data = aoExec.getErrorResultAsByteStream(cmd);    	
        
        if (data == null)
        {
            LogWriter.log.info("Got NULL when running bperror -help.  Using default format " + defaultStr);
            return defaultStr;
        }
        
        // The bytes are decoded with the platform default charset.
        String helpOutput = new String(data);
        LogWriter.log.debug(helpOutput);
        
        // The format is the token after "[-d". For example, help text holding "[-d mm/dd/yyyy
        // HH:MM:SS]" yields mm/dd/yyyy, which becomes MM/dd/yyyy below.
        int index = helpOutput.indexOf("[-d ");
        if (index == -1)
        {
            LogWriter.log.info("Cannot get date format from bperror -help.  Using default format " + defaultStr);
            return defaultStr;
        }
        
        // The token following "[-d" is the date format
        StringTokenizer st = new StringTokenizer(helpOutput.substring(index));
        
        // Fewer than two tokens means nothing follows "[-d", so the month-first default is used.
        if (st.countTokens() < 2)
        {
            LogWriter.log.info("Cannot get date format from bperror -help.  Using default format " + defaultStr);
            return defaultStr;            
        }
        else
        {            
        	st.nextToken();
        	// Lowercasing and then turning m into M maps a token like DD/MM/YYYY to dd/MM/yyyy,
        	// which fits SimpleDateFormat, where M is month and m is minute.
        	String resultStr = st.nextToken().toLowerCase().replace('m', 'M');
            LogWriter.log.info("Got date format String: " + resultStr);
            return resultStr;
        }        
    }
    
	/**
	 * Gets the vendorId
	 * @return int
	 */
    public int getVendorId() {
        // Returns the static VENDOR_ID, shared by every instance of this class.
        return VENDOR_ID;
    }

	/**
	 * Gets the vendorSoftwareHome
	 * @return String
	 */
    public String getVendorSoftwareHome() {
        // Returns the current static home, which after setConfig is the subsystem software home
        // plus the netbackup folder.
        return BACKUP_SW_HOME;
    }

    /**
	 * Gets the driverConfig
	 * @return DriverConfig
	 */
	public DriverConfig getDriverConfig() {
		return driverConfig;
	}

	public void setDriverConfig(DriverConfig driverConfig) {
		// Replacing the config rebuilds nothing; setConfig has to be called again for the commands
		// and scripts to follow the new config.
		this.driverConfig = driverConfig;
	}

    public String getRemoteDomain() {
        String domain = driverConfig.getDomain();
        // An empty domain is treated the same as a missing one and gives null; any other value
        // goes through StringConv.clearText.
        domain = "".equals(domain) ? null : domain;
        return domain == null ? null : StringConv.clearText(domain);
    }

    public String getRemoteUserName() {
        return driverConfig.getRemoteHostUserId();
    }

    public String getRemotePassword() {
        return driverConfig.getRemoteHostPassword();
    }
    
    /**
     * @return NetBackup Installation Path, if available. Otherwise, returns null
     */
    public String getRemoteInstallPath() {
        return driverConfig.getProps().getProperty("NBU_INSTALL_PATH");
    }
    
    public int getRemoteOperatingSystem() {
        // The remote OS is found by matching the OS_VERSION property of the config through
        // OperatingSystem.matchOS.
        return OperatingSystem.matchOS(driverConfig.getProps().getProperty("OS_VERSION"));
    }

    public String getWmiProxyServer() {
        String wmiProxy = driverConfig.getWmiProxyServer();
        wmiProxy = "".equals(wmiProxy) ? null : wmiProxy;
        // A null or empty proxy setting falls back to the loopback address.
        return wmiProxy == null ? "127.0.0.1" : wmiProxy;
    }

    public InetAddress getInetAddressByName(String name) throws UnknownHostException {
        // Resolves through InetAddress.getByName and throws UnknownHostException when the name
        // cannot be resolved.
        return InetAddress.getByName(name);
    }
}
