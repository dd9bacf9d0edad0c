/*
 * Command-line checker that validates the metadata collectors configured for this agent and gives
 * each collector a SUCCESS or FAILURE verdict. main runs init to set up logging and load
 * collectorconfig.xml, and builds a checker from a '|'-separated list of task name fragments. It
 * then picks collectors either from an interactive menu or by id. For each collector an optional
 * URL step runs, then validateJobs walks the collector's TSM instances, starts a backup driver for
 * each through initDriver, and instantiates each matching active job class by reflection through
 * validateJob. Every step logs, prints and appends to one shared StringBuffer, and getGlobalStatus
 * derives the verdict by scanning that buffer for FAILED; the static mainProps holds the collector
 * being checked and must be set before the validate methods run.
 */
package com.zalneren.mbs.tsmcore;

import com.renvizo.dc.confGen.AgentVersion;
import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType;
import com.renvizo.dc.spi.protocolHandler.Mailer;
import com.renvizo.dc.spi.util.StatusProcessor;
import com.renvizo.dc.util.JavaVersion;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProcessMonitorListener;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.driver.DriverManager;
import com.zalneren.burAdaptor.BackupDriver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Validates whether the configured data collectors and their jobs have been set up properly.
 */
public class PostInstallChecker {

	/**
	 * Installation root, read from the RENVIZO_HOME system property in init; the log and config
	 * paths and the support message in getGlobalStatus are built from it, so init must run before
	 * them.
	 */
	private static String appHome = null;
	
	private String isServerInGroup = null;
	
	private static String localhost = null;
	private String globalStatus = null;
	/**
	 * Offset into the shared output buffer where the next getGlobalStatus scan begins; it starts
	 * at 0 and each call moves it to the buffer's current length, so one checker must be used with
	 * one buffer.
	 */
	private int statusStart = 0;
	private static String productFull = "Example Data Suite";
	private static String company = "Example Corp";
	/**
	 * Collector currently being checked. main or executeCheck assign it before calling
	 * validateURLAndConnectivity or validateJobs, which dereference it directly.
	 */
	public static MetaDataCollectorsType.MetaDataCollectorType mainProps = null;
	
    /**
     * Task name fragments from the constructor argument; a child thread's task is validated when
     * its class name contains one of them.
     */
    private ArrayList includeList;
    
    /**
     * Driver created by initDriver for the TSM instance being validated; validateChildThread
     * passes it to every job of that instance, and the next instance replaces it.
     */
    private BackupDriver backupSystemHandle = null;
    
	/**
	 * '|'-separated address:port list from the third command-line argument; while it is null,
	 * validateJobs checks every child instance.
	 */
	private static String tsmInstancesToCheck = null;
	
	/**
	 * The static block reads collectorsystem.properties to determine the host name,
	 * the product and company names and the proxy settings.
	 */
	static {
		// Runs once at class load, before main, so the proxy settings become JVM-wide system
		// properties before any later connection. Every assignment sits inside one try, so if the
		// file cannot be read, localhost stays null and the product and company names keep their
		// defaults.
		Properties aoProp = new Properties();
		try {
			aoProp.load(new BufferedInputStream(
					new FileInputStream(System.getProperty("RENVIZO_HOME")+ File.separator +
							"mbs" + File.separator + "conf" + File.separator +"collectorsystem.properties")));
			
			// A non-blank CLUSTER_NAME takes precedence over the machine's host name; a value of
			// spaces only counts as blank.
			String asServerName = aoProp.getProperty("CLUSTER_NAME");
			if (asServerName != null && asServerName.trim().length() > 0 ) {
				localhost = asServerName;				
			} else {
				localhost = InetAddress.getLocalHost().getHostName();
			}
			
			if ( aoProp.getProperty("bvProductFull") != null && aoProp.getProperty("bvProductFull").trim().length() > 0 ) {
				productFull = aoProp.getProperty("bvProductFull");
			}
			
			if ( aoProp.getProperty("bvCompany") != null && aoProp.getProperty("bvCompany").trim().length() > 0 ) {
				company = aoProp.getProperty("bvCompany");
			}
			
			if ( aoProp.getProperty("HTTP_PROXY") != null && aoProp.getProperty("HTTP_PROXY").trim().length() > 0 ) {
    			System.setProperty("http.proxyHost", aoProp.getProperty("HTTP_PROXY"));
    		}
    	    
    		if ( aoProp.getProperty("HTTP_PROXY_PORT") != null && aoProp.getProperty("HTTP_PROXY_PORT").trim().length() > 0 ) {
    	    	System.setProperty("http.proxyPort", aoProp.getProperty("HTTP_PROXY_PORT"));
    		}
    		
    		if ( aoProp.getProperty("HTTPS_PROXY") != null && aoProp.getProperty("HTTPS_PROXY").trim().length() > 0 ) {
    			System.setProperty("https.proxyHost", aoProp.getProperty("HTTPS_PROXY"));
    		}
    	    
    		if ( aoProp.getProperty("HTTPS_PROXY_PORT") != null && aoProp.getProperty("HTTPS_PROXY_PORT").trim().length() > 0 ) {
    	    	System.setProperty("https.proxyPort", aoProp.getProperty("HTTPS_PROXY_PORT"));
    		}
    		
    		// The value is skipped when it still holds the literal $PROXY_EXCLUDE_HOSTS$ token,
    		// which would otherwise be set as the non-proxy host list.
    		if ( aoProp.getProperty("PROXY_EXCLUDE_HOSTS") != null 
    				&&  aoProp.getProperty("PROXY_EXCLUDE_HOSTS").trim().length() > 0
    				&& ! aoProp.getProperty("PROXY_EXCLUDE_HOSTS").equals("$PROXY_EXCLUDE_HOSTS$") ) {
    			System.setProperty("http.nonProxyHosts", aoProp.getProperty("PROXY_EXCLUDE_HOSTS"));
    		}			
		} catch (Exception aoExec) {
			// Only this message is printed; the exception itself, including a failed local host
			// name lookup, is not shown.
			System.out.println("PostInstallChecker. static init. Failed to open the properties " +
				     "collectorsystem.properties");
		}
	}
	
	/**
	 * File.separator is not a compile-time constant, so this field is assigned after the static
	 * block runs, in textual order; that block therefore uses File.separator directly.
	 */
	public static final String separator   = File.separator;	
	
	/**
	 * Flattens the child collector's header and connection settings into the Properties handed to
	 * the driver factory. Properties rejects null values, so serverAddress, userId and password
	 * must be set or setProperty throws; the optional software home and exclude list are simply
	 * left out when null. Numeric fields are turned into text by concatenation.
	 */
	private Properties initBackupSystemConfig(MetaDataCollectorChildType props) throws Exception {
		LogWriter.log.info("The SystemConf--> " + props.getMetaDataCollectorHeader().getSubSystemId());
		LogWriter.log.info("The SystemConf--> " + props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver());

		Properties aoProp = new Properties();
		
		if (props.getMetaDataCollectorHeader().getBackupSoftwareHome() != null) {
			aoProp.setProperty("BACKUP_SW_HOME", props.getMetaDataCollectorHeader().getBackupSoftwareHome());
		}
		
		aoProp.setProperty("VENDOR_ID", props.getMetaDataCollectorHeader().getVendorId()+"");
		
		if (props.getMetaDataCollectorHeader().getExcludeServers() != null ) {
			aoProp.setProperty("EXCLUDE_SERVERS",props.getMetaDataCollectorHeader().getExcludeServers());
		}

		aoProp.setProperty("serverAddress", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		aoProp.setProperty("serverPort", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort()+"");
		aoProp.setProperty("userId", props.getMetaDataCollectorHeader().getBackupProdConnection().getUserId());
		aoProp.setProperty("password", props.getMetaDataCollectorHeader().getBackupProdConnection().getPassword());
		aoProp.setProperty("maxConnections", props.getMetaDataCollectorHeader().getBackupProdConnection().getMaxConnections()+"");
		aoProp.setProperty("minConnections", props.getMetaDataCollectorHeader().getBackupProdConnection().getMinConnections()+"");
		aoProp.setProperty("expirationTime", props.getMetaDataCollectorHeader().getBackupProdConnection().getExpirationTime()+"");
		aoProp.setProperty("connectionRetry", props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionRetry()+"");
		
		LogWriter.log.info("props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout() --> " + 
				props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout() );

		// Without a configured timeout the driver receives 240.
		if (props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout() != null) {
			aoProp.setProperty("connectionTimeout", props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout()+"");
		} else {
			aoProp.setProperty("connectionTimeout", "240");
		}

		try {
			
			// MANAGEMENT_SERVER gets the canonical name of the server address when it resolves
			// (getCanonicalHostName may also return the numeric address when no name is found);
			// any lookup failure falls back to the address as configured.
			InetAddress addr = InetAddress.getByName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
			
			aoProp.setProperty("MANAGEMENT_SERVER", addr.getCanonicalHostName());
			
		} catch (Exception aoExec) {
			aoProp.setProperty("MANAGEMENT_SERVER", 
					           props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		}
		
		return aoProp;
	}

	/**
	 * This method initializes the backup infrastructure driver and returns the
	 * errors and warnings reported while doing so.
	 */
    private StringBuffer initDriver(MetaDataCollectorChildType props) throws Exception {
		// Returns the factory's error and warning text instead of throwing for driver problems;
		// validateChildThread treats any non-empty result as a failed instance and skips that
		// instance's jobs.
		Properties aoProps = initBackupSystemConfig(props);

    	StringBuffer errorCode = new StringBuffer();
    	// The factory writes its messages into errorCode; the returned handle is kept in the field
    	// so validateChildThread can set the instance id and pass it to the jobs.
    	backupSystemHandle = (BackupDriver)DriverManager.getDriverHandle(
    			"com.zalneren.backupProd.TSMDriverFactory", aoProps, errorCode);

    	// The same Properties used to create the handle are also set on it, and the domain id
    	// copied from the collector in validateChildThread is applied, before init runs.
    	if (backupSystemHandle != null) {
    		backupSystemHandle.setConfig(aoProps);
    		backupSystemHandle.setDomainId(props.getMetaDataCollectorHeader().getDomainId());
    		backupSystemHandle.init();
    	}
    	
    	return errorCode;
    }
    
    /**
     * This method will initialize the log file and switch to DEBUG level when validating.
     */
    private static void initLogWriter() throws Exception {
    	// Log configuration comes from metadatalogger.xml under appHome, so appHome must already
    	// be set.
    	LogWriter.init(appHome + separator + "mbs" + separator + "conf" + separator
    			+ "metadatalogger.xml", "checkinstall");
    	
    	// main sets the validate system property to 1 unless the last argument is noverbose;
    	// whenever ValidateUtil.validate is non-zero, the log level is switched to DEBUG.
    	if (ValidateUtil.validate != 0) {
    		LogWriter.resetLogLevel("DEBUG");
    	}
    }
    
    /**
     * This method is used to load properties from mbs/conf/collectorconfig.xml and
     * set the SMTP host of the mailer.
     */
    private static void initSystemConfig() throws Exception {
    	// Fills CollectorConf.props, which main reads for the collector list and the URL steps
    	// read for the base URL; it must run before any of them.
    	CollectorConf.loadProperties(
    			appHome + separator + "mbs" + separator + "conf" + separator + "collectorconfig.xml");
    	
	    Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());    	
    }
    
    /**
     * Despite its name, the argument is an include list: each '|'-separated token is a fragment
     * matched against task class names. StringTokenizer drops empty tokens, so "Sched||Event"
     * yields two entries, Sched and Event, and an empty string yields none, in which case no job
     * is validated.
     */
    public PostInstallChecker(String asExcludeList) throws Exception {
    	includeList = new ArrayList();

    	StringTokenizer strTok = new StringTokenizer(asExcludeList, "|");
    	while(strTok.hasMoreElements()) {
    		includeList.add(strTok.nextElement());
    	}
    }

    /**
     * appHome is set first because initLogWriter and initSystemConfig build their file paths from
     * it; logging is set up before the configuration load.
     */
    private static void init() throws Exception {
		appHome = System.getProperty("RENVIZO_HOME");
		initLogWriter();
		initSystemConfig();
    }
  
    public String getGlobalStatus(StringBuffer output) {
    	// The verdict comes only from whether the text "FAILED" appears anywhere in the
    	// output added since the previous summary, not from globalStatus. Each collector checked
    	// in a run therefore gets its own verdict, and a job status text that contains FAILED
    	// also counts.
    	int start = statusStart;
    	// The offset moves before the summary is appended, so the next call also scans this
    	// summary text; it contains no FAILED and cannot flip the next verdict. Example: after the
    	// first collector the buffer holds 300 characters, the scan covers 0 to 300 and
    	// statusStart becomes 300, so the second collector's scan starts there.
    	statusStart = output.length();
    	if ( output.toString().indexOf("FAILED", start) ==  -1 ) {
    		LogWriter.log.info("\nInstallation of the " + productFull + " Data Collector has been successfully validated.\n\n");
    		System.out.println("\nInstallation of the " + productFull + 
    				" Data Collector has been successfully validated.\n\n");
    		output.append("\nInstallation of the " + productFull + 
    				" Data Collector has been successfully validated.\n\n");
    		return "SUCCESS";
    	} else {
    		LogWriter.log.info("There was a problem validating one or more components of the " 
    				+ productFull + " Data Collector.");
    		LogWriter.log.info("Please refer to the troubleshooting section of the " + 
    				productFull + " Data Collector ");
    		LogWriter.log.info("Installation Guide for the subsystem from which you are collecting data.\n");
    		LogWriter.log.info("If you are unable to resolve the issues even after consulting the steps in ");
    		LogWriter.log.info("the " + productFull + " Data Collector Installation Guide, then mail the file");
    		LogWriter.log.info(appHome + File.separator + "mbs" + File.separator 
    				+ "log" + File.separator + "crontab.log to the " + company + 
    				" Global Support Services.\n\n");
    		
    		System.out.println("\nThere was a problem validating one or more components of the " 
    				+ productFull + " Data Collector.");
    		System.out.println("\nPlease refer to the troubleshooting section of the " + productFull 
    				+ " Data Collector ");
    		System.out.println("Installation Guide for the subsystem from which you are collecting data.");
    		System.out.println("\nIf you are unable to resolve the issues even after consulting the steps in ");
    		System.out.println("the " + productFull + " Data Collector Installation Guide, then mail the file \n" 
    				+ appHome + File.separator + "mbs" + File.separator + "log" + File.separator 
    				+ "crontab.log" + " to the " + company + " Global Support Services.\n\n");

    		output.append("\n\nThere was a problem validating one or more components of the " 
    				+ productFull + " Data Collector.");
    		output.append("\nPlease refer to the troubleshooting section of the " + productFull 
    				+ " Data Collector ");
    		output.append("\nInstallation Guide for the subsystem from which you are collecting data.");
    		output.append("\nIf you are unable to resolve the issues even after consulting the steps in ");
    		output.append("\nthe " + productFull + " Data Collector Installation Guide, then mail the file \n" 
    				+ appHome + File.separator + "mbs" + File.separator + "log" + File.separator 
    				+ "crontab.log" + " to the " + company + " Global Support Services.\n\n");
    		return "FAILURE";
    	}
    }

    /**
     * Used when the collector header has a domain id. The only step that can fail is building the
     * URL text from CollectorConf.props, so the result is false only when that throws; the server
     * group line that follows always reports SUCCESS. A false result makes main and executeCheck
     * skip validateJobs.
     */
    public boolean validateURLAndConnectivity(StringBuffer output) {
		LogWriter.log.info("Got the Domain Id from prop --> " + mainProps.getCollectorHeader().getDomainId());
		LogWriter.log.info("Got the Server Id if specified --> " + mainProps.getCollectorHeader().getSubSystemId());

		boolean caughtException = false;
		StringBuffer asBuf = null;
		String utilURL = null;
		
    	try {
    		utilURL = CollectorConf.props.getURL() + "/servlet/util";
    		LogWriter.log.info("Attempting to contact URL --> " + utilURL);
    		System.out.print("Attempting to contact URL --> " + utilURL);
    		output.append("Attempting to contact URL --> " + utilURL);
    	} catch (Exception aoExec) {
    		asBuf = new StringBuffer();
    		LogWriter.log.info("Caught an " + " Exception while attempting to validate URL.");
    		caughtException = true;
	    	// When JavaVersion.isJVER14 is set, the full stack trace is collected one frame per
	    	// line; otherwise only the exception message.
	    	if (JavaVersion.isJVER14) {
	    		StackTraceElement[] execElements = aoExec.getStackTrace();
				for (int aiNo = 0; aiNo < execElements.length; aiNo++) {
					asBuf.append("       " + execElements[aiNo] + "\n");
				}
	    	} else {
	    		asBuf.append(aoExec.getMessage());
	    	}
    	}
    	// The FAILED text appended to output here is what getGlobalStatus later picks up for this
    	// collector's verdict.
    	if (caughtException) {
    		globalStatus = "FAILED";
    		LogWriter.log.info(" - FAILED!!!");
    		System.out.println(" - FAILED!!!");
    		output.append(" - FAILED!!!");
    		
    		LogWriter.log.info("Got the following Error while connecting to --> " 
    				+ utilURL);
    		System.out.println("Got the following Error while connecting to --> " 
    				+ utilURL);
    		output.append("\nGot the following Error while connecting to --> " 
    				+ utilURL);
    		LogWriter.log.info(asBuf.toString());
    		System.out.println(asBuf.toString());
    		output.append(asBuf.toString());
            return false;
    	} else {
    		globalStatus = "SUCCESS";
    		LogWriter.log.info(" - SUCCESS");
    		System.out.println(" - SUCCESS");
    		output.append(" - SUCCESS");
    	}
    	
		LogWriter.log.info("Validating Server Group Setup");
		System.out.print("Validating Server Group Setup");
		output.append("\nValidating Server Group Setup");
		
		LogWriter.log.info(" - SUCCESS");
		System.out.println(" - SUCCESS");
		output.append(" - SUCCESS");

    	return true;
    }
    
    /**
     * Used for TSM instances when the collector header has no sub system id;
     * reports the domain and the URL for the given instance.
     */
    public boolean validateURLAndConnectivityAndDomain(StringBuffer output, 
    		           MetaDataCollectorChildType metaDataCollectorType) {
		// Same steps as validateURLAndConnectivity, but the logged domain and server ids come from
		// the given child collector's header rather than mainProps. validateChildThread calls it
		// only when the collector's subsystem id is -1, and a false result makes validateJobs stop
		// checking further instances.
		LogWriter.log.info("Got the Domain Name from prop --> " + metaDataCollectorType.getMetaDataCollectorHeader().getDomainId());
		LogWriter.log.info("Got the Server Id if specified --> " + metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId());

		boolean caughtException = false;
		StringBuffer asBuf = null;
		String utilURL = null;
		
    	try {
    		utilURL = CollectorConf.props.getURL() + "/servlet/util";
    		LogWriter.log.info("Attempting to contact URL --> " + utilURL);
    		System.out.print("Attempting to contact URL --> " + utilURL);
    		output.append("Attempting to contact URL --> " + utilURL);
    	} catch (Exception aoExec) {
    		asBuf = new StringBuffer();
    		LogWriter.log.info("Caught an  Exception " + aoExec.getCause());
    		caughtException = true;
	    	if (JavaVersion.isJVER14) {
	    		StackTraceElement[] execElements = aoExec.getStackTrace();
				for (int aiNo = 0; aiNo < execElements.length; aiNo++) {
					asBuf.append("       " + execElements[aiNo] + "\n");
				}
	    	} else {
	    		asBuf.append(aoExec.getMessage());
	    	}
    	}
    	if (caughtException) {
    		globalStatus = "FAILED";
    		LogWriter.log.info(" - FAILED!!!");
    		System.out.println(" - FAILED!!!");
    		output.append(" - FAILED!!!");
    		
    		LogWriter.log.info("Got the following Error while connecting to --> " 
    				+ utilURL);
    		System.out.println("Got the following Error while connecting to --> " 
    				+ utilURL);
    		output.append("\nGot the following Error while connecting to --> " 
    				+ utilURL);
    		LogWriter.log.info(asBuf.toString());
    		System.out.println(asBuf.toString());
    		output.append(asBuf.toString());
            return false;
    	} else {
    		globalStatus = "SUCCESS";
    		LogWriter.log.info(" - SUCCESS");
    		System.out.println(" - SUCCESS");
    		output.append(" - SUCCESS");
    	}
    	
		LogWriter.log.info("Validating Server Group Setup");
		System.out.print("Validating Server Group Setup");
		output.append("\nValidating Server Group Setup");
		
		LogWriter.log.info(" - SUCCESS");
		System.out.println(" - SUCCESS");
		output.append(" - SUCCESS");

    	return true;
    }


	/**
	 * Validates the jobs of every TSM instance of the current Metadata collector.
	 * When instances were given on the command line, only the matching ones are checked.
	 * Stops as soon as the validation of an instance asks for it.
	 */
	public void validateJobs(StringBuffer output, String asCronFile) throws Exception {
		// Turns off DriverManager debugging before any driver handle is requested for this
		// collector.
		DriverManager.debug = false;
		MetaDataCollectorChildType metaDataCollectorType = null;
		List childCollectors = mainProps.getMetaDataCollectorChild();
    	// With an instance filter, tokens are taken in the given order and each is compared with
    	// every child's address:port, ignoring case. Example: filter "hostA:1500|hostB:1600"
    	// validates the child at hostA port 1500, then the one at hostB port 1600; children
    	// matching no token are not checked, and a token listed twice validates its child twice.
    	if ( tsmInstancesToCheck != null ) {	
    		StringTokenizer aoStrTok = new StringTokenizer(tsmInstancesToCheck, "|");
    		String instanceName = null;
    		while(aoStrTok.hasMoreTokens()) {
    			instanceName = aoStrTok.nextToken();
    			int aiChildSize = childCollectors.size();
    			for (int aiNo = 0; aiNo < aiChildSize; aiNo++) {
    				metaDataCollectorType = (MetaDataCollectorChildType)childCollectors.get(aiNo);
    				if (instanceName.equalsIgnoreCase(metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()
    								+ ":" + metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort())
    						&& validateChildThread(metaDataCollectorType, output)) {
    					// validateChildThread returns true only when the URL step for a -1
    					// subsystem id fails, and that ends the whole collector, not just this
    					// token.
    					return;
    				}
    			}
    		}
    		// The filter path never falls through to the unfiltered loop below.
    		return;
    	}

    	// Without a filter every child instance is checked in list order until one asks to stop.
    	int aiChildSize = childCollectors.size();
        for (int aiNo = 0; aiNo < aiChildSize; aiNo++) {
			metaDataCollectorType = (MetaDataCollectorChildType)childCollectors.get(aiNo);
        	if (validateChildThread(metaDataCollectorType, output)) {
        		return ;
        	}
        }
    }
	
	/**
	 * Validates one TSM instance: copies the collector's domain id onto it, runs the URL step when
	 * the collector's subsystem id is -1, starts a driver, then validates the matching active
	 * jobs. It returns true only to make validateJobs stop; a driver failure returns false so the
	 * next instance is still checked.
	 */
	private boolean validateChildThread(MetaDataCollectorChildType metaDataCollectorType, 
			               StringBuffer output) throws Exception {
		if (mainProps.getCollectorHeader().getDomainId() != null) {
			metaDataCollectorType.getMetaDataCollectorHeader().setDomainId(mainProps.getCollectorHeader().getDomainId());
		}

		LogWriter.log.info("Validating TSM Instance: " + 
				metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + 
				":" + metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort());
		System.out.println("\n\nValidating TSM Instance: " + 
				metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + 
				":" + metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() + "\n");
		output.append("Validating TSM Instance: " + 
				metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + 
				":" + metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() + "\n");

		// getSubSystemId is unboxed here, so the collector header must carry a subsystem id; -1
		// selects the per-instance URL and domain check.
		if (mainProps.getCollectorHeader().getSubSystemId().longValue() == -1L) {
			if (!this.validateURLAndConnectivityAndDomain(output, metaDataCollectorType)) {
				return true;
			}
			// Like the guarded copy above, this copy runs only when the collector's domain id is
			// set.
			if (mainProps.getCollectorHeader().getDomainId() != null) {
				metaDataCollectorType.getMetaDataCollectorHeader().setDomainId(mainProps.getCollectorHeader().getDomainId());
			}
		}

		// Any text from the driver factory, errors or warnings alike, marks the instance FAILED
		// and skips its jobs; the FAILED line in output is what getGlobalStatus detects.
		StringBuffer messages = initDriver(metaDataCollectorType);
		if (messages.length() > 0) {
    		LogWriter.log.error("{}", messages);
    		System.out.println("\n" + messages + "\n");
    		output.append(messages + "\n");
			LogWriter.log.error("Validation of TSM Instance " +
					metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()
					+ ":" + metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort()	+ " FAILED");
			System.out.println("Validation of TSM Instance " +
					metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()
					+ ":" + metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort()	+ " FAILED\n");
			output.append("Validation of TSM Instance " +
					metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()
					+ ":" + metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort()	+ " FAILED\n");
			return false;
		}
		
		// The instance id comes from the child's own subsystem id, while the jobs below receive
		// the collector's subsystem id as serverId.
		backupSystemHandle.setInstanceId(metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId());
		
		if (metaDataCollectorType.getChildThread() != null) {
			List childEvents = metaDataCollectorType.getChildThread();
			int aiChildProc = childEvents.size();
			int aiSize = includeList.size();
			String asTask = null;
			// Outer loop over include tokens, inner loop over child threads: for each token only
			// the first active thread whose task class name contains it is validated. A thread
			// matching two tokens runs twice; a task class named ...SchedJob matches both Sched
			// and Job.
			for (int aiKo = 0; aiKo < aiSize; aiKo++) {
				asTask = (String) includeList.get(aiKo);
				for( int aiJ = 0; aiJ < aiChildProc; aiJ++) {
					ChildThreadType metaDataCollector = 
						(ChildThreadType)childEvents.get(aiJ);
					// Matching is by case-sensitive substring, and only threads whose active flag
					// equals 1 qualify.
					if ( metaDataCollector.getTask().indexOf(asTask) != -1 
							&& metaDataCollector.getActive() == 1 ) {
						validateJob(output, metaDataCollector.getTask(),
								mainProps.getCollectorHeader().getSubSystemId() + "",
								mainProps.getCollectorHeader().getID(),
								metaDataCollector, 
								metaDataCollectorType.getMetaDataCollectorHeader(),
								backupSystemHandle);						
						break;
					}
				}
			}
			// Both paths return false, so after a successful driver start validateJobs always
			// moves on to the next instance.
			return false;
		}
		return false;
	}

    /**
     * Runs one job by reflection: task must name a class with a public constructor taking (String,
     * String, Object, Object, Object), which is called with serverId, id, the thread config, the
     * instance header and the driver. The new object must be a ProcessMonitorListener, and
     * StatusProcessor turns its getStatus value into text. Any exception, such as an unknown
     * class, a missing constructor or a failed cast, is caught and reported as FAILED, so one bad
     * job does not stop the others.
     */
    @SuppressWarnings("unchecked")
	public void validateJob(StringBuffer output, String task, String serverId,
    		String id, Object aoConfig, Object headerConfig, 
    		Object backupSystemHandle) {
    	try {
    		System.out.print("Validating Job --> " + task);
    		output.append("\nValidating Job --> " + task);

    		Class job = Class.forName(task);
            Class[] aoClassArr = new Class[] {
            		Class.forName("java.lang.String"), 
            		Class.forName("java.lang.String"), 
            		Class.forName("java.lang.Object"),
            		Class.forName("java.lang.Object"),
            		Class.forName("java.lang.Object")
            };

            Constructor aoCons = job.getConstructor (aoClassArr);

            Object aoObject = aoCons.newInstance (new Object[] { serverId, 
            		id, aoConfig, headerConfig, backupSystemHandle });
            String status = (String)StatusProcessor.getStatusString((
            		(ProcessMonitorListener)aoObject).getStatus());
            // A null or empty status text counts as FAILED; any other text is printed as it
            // stands.
            if ( status != null && status.length() > 0 ) {
    			LogWriter.log.info(" - " + status);
        		System.out.println(" - " + status);
        		output.append(" - " + status);
        		globalStatus = "SUCCESS";
            } else {
        		globalStatus = "FAILED";
    			LogWriter.log.info(" - FAILED!!!");
        		System.out.println(" - FAILED!!!");
        		output.append(" - FAILED!!!");
            }
    	} catch (Exception aoExec) {
    		globalStatus = "FAILED";
    		LogWriter.log.info(" - FAILED!!!");
    		System.out.println(" - FAILED!!!");
    		output.append(" - FAILED!!!");
			LogWriter.log.info("    Caught an Exception while executing task.");
			System.out.println("    Caught an Exception while executing task.");
			output.append("\n    Caught an Exception while executing task.");
			// The detail is appended only to output and printed to standard error by
			// printStackTrace, not written to the log; the exception message comes first, then
			// either the frames or the message a second time.
			StringBuffer asBuf = new StringBuffer();
			asBuf.append("           " + aoExec.getMessage() + "\n");
			if ( aoExec != null ) {
		    	if (JavaVersion.isJVER14) {
					StackTraceElement[] execElements = aoExec.getStackTrace();
					for (int aiNo = 0; aiNo < execElements.length; aiNo++) {
						asBuf.append("           " + execElements[aiNo] + "\n");
					}
		    	} else {
		    		asBuf.append(aoExec.getMessage());
		    	}			
			}
			aoExec.printStackTrace();
			output.append("\n" + asBuf.toString());
    	}
    }

    /**
     * Validates the Meta Data Collectors configured in mbs/conf/collectorconfig.xml.
     * The first argument is the list of tasks to check, the optional second one the
     * collector id and the optional third one the TSM instances to check.
     */
	public static void main(String[] args) {
		try {
			// Verbose mode is on unless the last argument is noverbose, ignoring case. With no
			// arguments it is also on, but args[0] below then throws and the catch prints the
			// stack trace.
			if ( args.length == 0 ||
				 ( args.length > 0 && !args[args.length-1].equalsIgnoreCase("noverbose")) ) {				
				System.setProperty("validate", "1");
			}
    	    
			// init must run first: it loads CollectorConf.props, which everything below reads.
			init();
			
			// args[0] is the '|'-separated task fragment list.
			PostInstallChecker checker = new PostInstallChecker(args[0]);

			StringBuffer output = new StringBuffer();
			List collectors = null;
			int option = 0;

			System.out.println("\n");
			boolean isJVER14 = JavaVersion.isJVER14;
			
			AgentVersion.standAloneWithoutUpgrade = true;
			
			com.renvizo.dc.framework.common.AgentVersion.displayVersionInfo(true, true , false);

			// Without a metaDataCollectors section in the configuration nothing is validated, and
			// exit still happens with status 0.
			if (CollectorConf.props.getMetaDataCollectors() != null 
					&& CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {

				collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
				int aiSize = collectors.size();

				// One argument: interactive choice or all collectors. Two or three: one collector
				// by id, with an optional instance filter. Any other count validates nothing.
				if ( args.length == 1 ) {
					int aiNo = 0;
					// The menu appears only for more than one collector; with exactly one, option
					// stays 0 and that collector is checked without prompting.
					if ( aiSize > 1 ) {
						System.out.println();
						System.out.println();
						System.out.println("Meta Collectors");
						System.out.println("---------------");
						System.out.println();
						
						for ( aiNo=0; aiNo < aiSize; aiNo++  ) {
		        			mainProps = (MetaDataCollectorsType.MetaDataCollectorType) collectors.get(aiNo);				
		        			
		        			System.out.println("    " + ( aiNo + 1 ) + ". Meta Collector Id: " +
		        					mainProps.getCollectorHeader().getID());
		        			System.out.println("          Product Type: IBM Tivoli Storage Manager");
							// Each menu entry describes only the collector's first child instance,
							// so every collector listed here must have at least one child.
							if (((MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection() != null 
									&& ((MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null
									&& ((MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() > 0) {
			        			System.out.println("          Instance to probe: " +
										((MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()
										+ ":" + ((MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerPort());
							}
							if (((MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupSoftwareHome() != null 
									&& ((MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupSoftwareHome().length() > 0) {
			        			System.out.println("          Software Home: " +
										((MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupSoftwareHome());
							}
							System.out.println();
	        			}
		        		Scanner in = new Scanner(System.in);
		        		
						// The loop above leaves aiNo equal to the number of collectors, so with 3
						// collectors the prompt reads 1 - 3.
						System.out.print("  Choose the Meta Collector you want to check [0 for All, 1 - " 
								+ aiNo + " for individual Meta Collector]: ");
						
						// The choice must be a number from 0 to N: 0 runs every collector, k runs
						// the collector at index k-1. A non-numeric entry makes nextInt throw,
						// which the outer catch prints.
						option = in.nextInt();
						System.out.println();
						System.out.println();						
					}

					if ( option == 0 ) {
						for( aiNo = 0; aiNo < aiSize; aiNo++ ) {
							executeCheck(collectors, aiNo, output, checker, args);
						}
					} else {
						executeCheck(collectors, option - 1, output, checker, args);
					}
				} else if ( args.length == 2 || args.length == 3 ) {
			    	if ( args.length == 3 ) {
			    		// The third argument is stored statically for validateJobs, which matches
			    		// it against each child instance's address:port.
			    		tsmInstancesToCheck = args[2];
			    	}
        			boolean found = false;
					for( int aiNo = 0; aiNo < aiSize; aiNo++ ) {
	        			mainProps = (MetaDataCollectorsType.MetaDataCollectorType) collectors.get(aiNo);				

	        			// The id match ignores case and only the first matching collector is
	        			// validated. Unlike executeCheck, this path does not consult the
	        			// collector's active flag.
	        			if (mainProps.getCollectorHeader().getID().equalsIgnoreCase(args[1])) {
	        				found = true;
	        				if ( mainProps.getCollectorHeader().getDomainId() != null ) { 
	        					LogWriter.log.info("Validating Data Collector: " + args[1]);
	        					System.out.println("Validating Data Collector: " + args[1] + "\n");
	        					output.append("Validating Data Collector: " + args[1] + "\n");
	        					// With a domain id the URL step must pass before any job runs;
	        					// without one the jobs run directly.
	        					if (checker.validateURLAndConnectivity(output)) {
	        						checker.validateJobs(output, args[0]);
	        					}
	        				} else {
	        					LogWriter.log.info("Validating Data Collector: " + args[1]);
	        					System.out.println("Validating Data Collector: " + args[1] + "\n");
	        					output.append("Validating Data Collector: " + args[1] + "\n");
	        					checker.validateJobs(output, args[0]);
	        				}
		        			// Appends this collector's summary and verdict to output.
		        			checker.getGlobalStatus(output);
	        				break;
	        			}
	        		}		
        			// An id matching no collector prints this message and no verdict.
        			if (!found) {
        				LogWriter.log.info("Could not find Meta Data Collector: " + args[1] 
        				   + " in ../conf/collectorconfig.xml file. Please verify.");
    					System.out.println("Could not find Meta Data Collector: " + args[1] 
	    				   + " in ../conf/collectorconfig.xml file. Please verify.\n");
    					output.append("Could not find Meta Data Collector: " + args[1] 
	    				   + " in ../conf/collectorconfig.xml file. Please verify.\n");
        			}
				}
			}
	        // Reached only when nothing threw; on an exception the stack trace is printed and main
	        // returns instead.
	        System.exit(0);

		} catch (Exception aoExec) {
			aoExec.printStackTrace();
		}		
	}

	/**
	 * Validates the collector at index aiNo: sets mainProps for the instance methods, skips
	 * collectors whose active flag is 0 without any verdict, and otherwise runs the URL step when
	 * a domain id is set, then the job checks, then getGlobalStatus for this collector alone.
	 */
	@SuppressWarnings("unchecked")
	private static void executeCheck(List collectors, int aiNo, StringBuffer output, 
			PostInstallChecker checker,	String[] args) throws Exception {
		mainProps = (MetaDataCollectorsType.MetaDataCollectorType) collectors.get(aiNo);				
		if (mainProps.getCollectorHeader().getActive() == 0) {
			LogWriter.log.info("Data Collector: " + mainProps.getCollectorHeader().getID() + " is disabled.");
			System.out.println("Data Collector: " + mainProps.getCollectorHeader().getID() + " is disabled.\n");
			return ;
		}

		if ( mainProps.getCollectorHeader().getDomainId() != null ) { 
			LogWriter.log.info("Validating Data Collector: " + mainProps.getCollectorHeader().getID());
			System.out.println("Validating Data Collector: " + mainProps.getCollectorHeader().getID() + "\n");
			output.append("Validating Data Collector: " + mainProps.getCollectorHeader().getID() + "\n");
			if (checker.validateURLAndConnectivity(output)) {
				checker.validateJobs(output, args[0]);
			}
		} else {
			LogWriter.log.info("Validating Data Collector: " + mainProps.getCollectorHeader().getID());
			System.out.println("Validating Data Collector: " + mainProps.getCollectorHeader().getID() + "\n");
			output.append("Validating Data Collector: " + mainProps.getCollectorHeader().getID() + "\n");
			checker.validateJobs(output, args[0]);
		}
		checker.getGlobalStatus(output);
	}
}
