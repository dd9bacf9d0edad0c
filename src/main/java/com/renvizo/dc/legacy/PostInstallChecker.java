/*
 * Validates a data collector installation by running each configured probe once and reporting its
 * status to the log, the console and a shared StringBuffer. The static initializer applies display
 * names and JVM proxy settings. main maps arguments onto system properties and calls init, then
 * either checks every collector unattended or walks the user through collector, device and probe
 * menus. Each check passes validateURLAndConnectivity, builds a driver with initDriver and runs
 * tasks through executeProbe. The static mainProps and props hold the collector and child in use,
 * so print helpers must run after they are set.
 */
package com.renvizo.dc.legacy;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.HostResourceConf;
import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.confGen.config.BackupProdConnectionType;
import com.renvizo.dc.confGen.config.MetaDataCollectorHeader;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType;
import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.confGen.hostResourceConfig.Host;
import com.renvizo.dc.framework.collector.classloader.CollectorConfigWrapperUtil;
import com.renvizo.dc.framework.collector.classloader.SubSystemClient;
import com.renvizo.dc.framework.collector.classloader.SubSystemContext;
import com.renvizo.dc.framework.collector.classloader.SubSystemContextManager;
import com.renvizo.dc.framework.collector.probe.IProbe;
import com.renvizo.dc.framework.collector.probe.ProbeReport;
import com.renvizo.dc.framework.collector.startup.ProbeBuilder;
import com.renvizo.dc.framework.collector.startup.ProbeConfig;
import com.renvizo.dc.framework.collector.startup.ProbeConfigGenerator;
import com.renvizo.dc.framework.collector.startup.ProbeProcessingStatus;
import com.renvizo.dc.framework.collector.startup.SubSystemProcessingStatus;
import com.renvizo.dc.framework.common.AgentVersion;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.framework.common.msgLogTrace.MsgLogPostingThread;
import com.renvizo.dc.spi.ipf.InstructionContainerManager;
import com.renvizo.dc.spi.msgLogTrace.MsgLogListener;
import com.renvizo.dc.spi.protocolHandler.Mailer;
import com.renvizo.dc.spi.util.StatusProcessor;
import com.renvizo.dc.util.CollectorReport;
import com.renvizo.dc.util.ConfigUtil;
import com.renvizo.dc.util.JavaVersion;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProcessMonitorListener;
import com.renvizo.dc.util.ProxyAuthenticator;
import com.renvizo.dc.util.RawDataWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.utils.Functor;
import com.renvizo.dc.util.common.utils.Predicate;
import com.renvizo.dc.util.common.utils.WordUtils;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;
import com.renvizo.driver.BaseDriver;
import com.renvizo.driver.Driver;
import com.renvizo.driver.DriverManager;
import com.zalneren.backupProd.nw.NWDriverFactory;
import com.zalneren.mbs.common.CollectorConfigUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.net.Authenticator;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.InputMismatchException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

public class PostInstallChecker {

	/**
	 * main sets this key to "true" as a system property before any argument processing; the class
	 * itself never reads it back.
	 */
	public static final String NO_DNS_LOOKUP = "POSTINSTALLCHECKER";
	/**
	 * Set to "true" as a system property by main; the two derived keys below hold logging options
	 * chosen on the command line.
	 */
	public static final String CHECK_INSTALL = "checkinstall";
	/**
	 * Holds the minimum log level: processArgs always sets it, to DEBUG unless a logging= argument
	 * overrides it, and initLogWriter applies it.
	 */
	public static final String CHECK_INSTALL_LOGGING = CHECK_INSTALL + ".logging";
	/**
	 * Set to "true" only when processArgs sees logging=extreme.
	 */
	public static final String CHECK_INSTALL_NOTIFY_LOGGING = CHECK_INSTALL + ".notifylogging";

    /**
     * Accepts only jar file names that appear among a given list of jar URLs; executeProbe uses it
     * to limit the library version listing to the jars of the probe's subsystem class loader.
     */
    private static class IncludeJars implements Predicate<String>
    {
        private final Set<String> include;

        IncludeJars(URL[] jarUrls)
        {
            // Each URL is reduced to its bare file name by TO_JAR_NAME, so a URL whose path is
            // /lib/x.jar contributes "x.jar". TO_JAR_NAME is declared at the end of the class, but
            // the class is fully initialized before any instance of this predicate is built.
            include = Sequences.addAll(new HashSet(), Sequences.apply(TO_JAR_NAME, Sequences.create(jarUrls)));
        }

        /**
         * The match is exact and case-sensitive, and duplicate jar names in the URL list collapse
         * into one entry.
         */
        @Override public Boolean apply(String jarName) { return include.contains(jarName); }
    }

	/**
	 * Optional callback that init runs last, after logging, configuration and the message poster
	 * are ready. It is set through the package-private static field below; an exception from it
	 * propagates out of init.
	 */
	interface InitializationHook
	{
		void init() throws Exception;
	}
	
	/**
	 * Taken from the home-directory system property in init; every file path built by this class
	 * starts with it, so init must run before any of those paths are used.
	 */
	private static String appHome = null;	
	private String isServerInGroup = null;
	/**
	 * Set by the static initializer from CLUSTER_NAME or the local host name; it stays null when
	 * the properties file cannot be read.
	 */
	private static String localhost = null;
	/**
	 * Overwritten by every validateURLAndConnectivity and executeProbe call, so it only reflects
	 * the most recent check; getGlobalStatus ignores it and scans the output text instead.
	 */
	private String globalStatus = null;
	/**
	 * Display defaults; the static initializer replaces them with non-blank bvProductFull and
	 * bvCompany values from the properties file.
	 */
	private static String productFull = "RENVIZO StorageConsole";
	private static String company = "RENVIZO";		
	public static final String separator = File.separator;
	/**
	 * Collector currently being checked. Menus and executeCheckForSubSystem reassign it, and
	 * getSubSystemName, the no-argument printDeviceToProbe and the output headers all read it, so
	 * it must be set before those run.
	 */
	public static MetaDataCollectorType mainProps = null;
	/**
	 * Rebuilt from the child's field10 on every pass of
	 * performCheckinstallForSubsystemAndItsProbes; it holds the task name fragments to run, in
	 * order.
	 */
	private ArrayList includeList = new ArrayList();
	/**
	 * Driver produced by the last initDriver call. It is reset to null at the start of each call,
	 * so it is null whenever the device filter skipped the connection or there is no backup
	 * connection.
	 */
	private Driver backupSystemHandle = null;
	/**
	 * Child collector currently being checked; initExecuteProbe and
	 * performCheckinstallForSubsystemAndItsProbes assign it before running probes.
	 */
	public static MetaDataCollectorChildType props = null;
	static InitializationHook initializationHook = null;
	
	/**
	 * Runs once when the class loads, before main. It reads collectorsystem.properties under
	 * RENVIZO_HOME to set the display names, the host name, and JVM proxy settings.
	 */
	static 
	{
		Properties appProps = new Properties();
		
		String proxyUserId = null;
		String proxyPasswd = null;
		
  		try 
  		{
  			// A failure anywhere in this block, including a missing file or a failed host name
  			// lookup, jumps straight to the catch. Every setting after the failing step is then
  			// left unapplied; for example, a lookup failure means no proxy property is set.
  			appProps.load (new BufferedInputStream (new FileInputStream (System.getProperty("RENVIZO_HOME")+File.separator+"mbs"+File.separator+"conf"+File.separator+"collectorsystem.properties")));
  			
  			// A non-blank CLUSTER_NAME takes precedence over the machine's own host name.
  			String serverName = appProps.getProperty("CLUSTER_NAME");
			if(serverName != null && serverName.trim().length() > 0)
				localhost = serverName;
			else
				localhost = InetAddress.getLocalHost().getHostName();
			
			if(appProps.getProperty("bvProductFull") != null && appProps.getProperty("bvProductFull").trim().length() > 0)
				productFull = appProps.getProperty("bvProductFull");
			if(appProps.getProperty("bvCompany") != null && appProps.getProperty("bvCompany").trim().length() > 0)
				company = appProps.getProperty("bvCompany");			
			
			// Each proxy value is copied to its standard JVM property only when it is non-blank
			// and not literally its own $NAME$ token, so an unfilled template value leaves the JVM
			// default in place. These token checks are case-sensitive.
			if(appProps.getProperty("HTTP_PROXY") != null && appProps.getProperty("HTTP_PROXY").trim().length() > 0 && !appProps.getProperty("HTTP_PROXY").equals("$HTTP_PROXY$")) {
			    System.setProperty("http.proxyHost", appProps.getProperty("HTTP_PROXY"));				
			}
			if(appProps.getProperty("HTTP_PROXY_PORT") != null && appProps.getProperty("HTTP_PROXY_PORT").trim().length() > 0 && !appProps.getProperty("HTTP_PROXY_PORT").equals("$HTTP_PROXY_PORT$")) {
			    System.setProperty("http.proxyPort", appProps.getProperty("HTTP_PROXY_PORT"));				
			}
			if(appProps.getProperty("HTTPS_PROXY") != null && appProps.getProperty("HTTPS_PROXY").trim().length() > 0 && !appProps.getProperty("HTTPS_PROXY").equals("$HTTPS_PROXY$")) {
			    System.setProperty("https.proxyHost", appProps.getProperty("HTTPS_PROXY"));				
			}
			if(appProps.getProperty("HTTPS_PROXY_PORT") != null && appProps.getProperty("HTTPS_PROXY_PORT").trim().length() > 0 && !appProps.getProperty("HTTPS_PROXY_PORT").equals("$HTTPS_PROXY_PORT$")) {
			    System.setProperty("https.proxyPort", appProps.getProperty("HTTPS_PROXY_PORT"));				
			}
			// The exclusion list is written only to http.nonProxyHosts.
			if(appProps.getProperty("PROXY_EXCLUDE_HOSTS") != null && appProps.getProperty("PROXY_EXCLUDE_HOSTS").trim().length() > 0 && !appProps.getProperty("PROXY_EXCLUDE_HOSTS").equals("$PROXY_EXCLUDE_HOSTS$")) {
			    System.setProperty("http.nonProxyHosts", appProps.getProperty("PROXY_EXCLUDE_HOSTS"));				
			}
			// Unlike the host and port checks above, the user id and password tokens are compared
			// case-insensitively.
			if(appProps.getProperty("PROXY_USERID") != null && appProps.getProperty("PROXY_USERID").trim().length() > 0 && !("$PROXY_USERID$").equalsIgnoreCase(appProps.getProperty("PROXY_USERID"))) {
				proxyUserId = appProps.getProperty("PROXY_USERID");				
			}
			if(appProps.getProperty("PROXY_PASSWD") != null && appProps.getProperty("PROXY_PASSWD").trim().length() > 0 && !("$PROXY_PASSWD$").equalsIgnoreCase(appProps.getProperty("PROXY_PASSWD"))) {
				proxyPasswd = appProps.getProperty("PROXY_PASSWD");				
			}
			
			// When StringConv.clearText returns null for a value, that value goes through
			// processText, is stored back under the same key, and marks the file for rewriting.
			// Otherwise clearText's result is used as the credential. The user id and the password
			// are handled independently.
			String clearText = null;
			boolean needsRewrite = false;
			if (proxyUserId != null) {
				clearText = StringConv.clearText(proxyUserId);
				if (clearText == null) {
					needsRewrite = true;
					proxyUserId = StringConv.processText(proxyUserId);
					appProps.setProperty("PROXY_USERID", proxyUserId);
				} else {
					proxyUserId = clearText;
				}
			}
			if (proxyPasswd != null) { 
				clearText = StringConv.clearText(proxyPasswd);
				if (clearText == null) {
					needsRewrite = true;
					proxyPasswd = StringConv.processText(proxyPasswd);
					appProps.setProperty("PROXY_PASSWD", proxyPasswd);
				} else {
					proxyPasswd = clearText;
				}
			}
			
			// The JVM-wide default Authenticator is installed only when both credentials are
			// non-blank; both are trimmed before use.
			if(proxyUserId != null && proxyUserId.trim().length() > 0 && proxyPasswd != null && proxyPasswd.trim().length() > 0) {
				Authenticator.setDefault(new ProxyAuthenticator(proxyUserId.trim(), proxyPasswd.trim()));
			}
			
			if (needsRewrite) {
				// Properties.store writes the whole property set back to the same file, so
				// comments and key order from the original file are not kept.
				appProps.store(new FileOutputStream(System.getProperty("RENVIZO_HOME")+File.separator+"mbs"+File.separator+"conf"+File.separator+"collectorsystem.properties"), null);
			}
			
	    }
  		catch (Exception e) 
  		{
	  		// Any failure is only printed; the display defaults stay in place and the class still
	  		// loads.
	  		System.out.println ("AptConstants. static init. Failed to open the properties collectorsystem.properties");
	    }
	}
	
	/**
	 * Does nothing; all working state comes from static fields and the later initDriver calls.
	 */
	public PostInstallChecker() throws Exception{
	}
	
	/**
	 * Builds the Properties handed to the driver's setConfig from the child header, its backup
	 * connection and its additional fields. The caller must make sure the backup connection is
	 * non-null. Optional text values are omitted when null, while numeric values are always
	 * written as strings.
	 */
	private Properties initBackupSystemConfig(MetaDataCollectorChildType props) throws Exception
	{
		LogWriter.log.info("The SystemConf--> "+props.getMetaDataCollectorHeader().getSubSystemId());
		LogWriter.log.info("The SystemConf--> "+props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver());

		// The collector parameter is copied to READ_TIMEOUT only when that system property is not
		// already set, so a value given on the JVM command line wins.
		String timeout = UserConfigurableParam.getInstance().getValue("DATARCVR_READ_TIMEOUT");
		if(timeout != null && System.getProperty("READ_TIMEOUT") == null)
		{
			System.setProperty("READ_TIMEOUT", timeout);	
		}
		
		Properties appProps = new Properties();
		if(props.getMetaDataCollectorHeader().getBackupSoftwareHome()!=null)
			appProps.setProperty("BACKUP_SW_HOME", props.getMetaDataCollectorHeader().getBackupSoftwareHome());
		appProps.setProperty("VENDOR_ID", ""+props.getMetaDataCollectorHeader().getVendorId());

		if(props.getMetaDataCollectorHeader().getExcludeServers()!=null)
			appProps.setProperty("EXCLUDE_SERVERS", props.getMetaDataCollectorHeader().getExcludeServers());
		// Properties rejects null values, so a connection without a server address throws
		// NullPointerException here, and so do the MANAGEMENT_SERVER line below.
		appProps.setProperty("serverAddress", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		// A port of 0 is treated as unset, and the key is left out.
		if(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort()!=0)
			appProps.setProperty("serverPort", ""+props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort());
		if(props.getMetaDataCollectorHeader().getBackupProdConnection().getUserId()!=null)
			appProps.setProperty("userId", props.getMetaDataCollectorHeader().getBackupProdConnection().getUserId());
		if(props.getMetaDataCollectorHeader().getBackupProdConnection().getPassword()!=null)
			appProps.setProperty("password", props.getMetaDataCollectorHeader().getBackupProdConnection().getPassword());
		appProps.setProperty("maxConnections", props.getMetaDataCollectorHeader().getBackupProdConnection().getMaxConnections()+"");
		appProps.setProperty("minConnections",props.getMetaDataCollectorHeader().getBackupProdConnection().getMinConnections()+"");
		appProps.setProperty("expirationTime", props.getMetaDataCollectorHeader().getBackupProdConnection().getExpirationTime()+"");
		appProps.setProperty("connectionRetry", props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionRetry()+"");

		LogWriter.log.info("props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout() --> "+props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout());
		// When the connection timeout is missing, "240" is used.
		if(props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout()!=null)
			appProps.setProperty("connectionTimeout",props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout().toString());
		else
			appProps.setProperty("connectionTimeout", "240");

		appProps.setProperty("MANAGEMENT_SERVER",props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		// Add the remote host settings:
	    CollectorConfigUtil.initializeRemoteHost(appProps, props);

		if(props.getAdditionalFields()!=null)
		{
			if(props.getAdditionalFields().getField1()!=null)
			appProps.setProperty("field1", props.getAdditionalFields().getField1());
			if(props.getAdditionalFields().getField2()!=null)
			appProps.setProperty("field2", props.getAdditionalFields().getField2());
			// field3 is used only when it contains "CLUSTER_NAME="; the value is everything after
			// the first '=' in the whole field. For example, "CLUSTER_NAME=c1" gives "c1", so the
			// key must come first in the field.
			if(props.getAdditionalFields().getField3()!=null && props.getAdditionalFields().getField3().indexOf("CLUSTER_NAME=")!=-1)
			appProps.setProperty("CLUSTER_NAME", props.getAdditionalFields().getField3().substring(props.getAdditionalFields().getField3().indexOf("=")+1));
			if(props.getAdditionalFields().getField4()!=null)
			appProps.setProperty("field4", props.getAdditionalFields().getField4());
			if(props.getAdditionalFields().getField5()!=null)
			appProps.setProperty("field5", props.getAdditionalFields().getField5());
		}			

		// Support for collector name in addition to subSystemId:
		appProps.setProperty("COLLECTOR_NAME", CollectorConf.props.getID());

		return appProps;
	 }


	/** initDriver.
	 *   Creates, configures and validates the backup system driver; returns the validation messages.
	 */
	private StringBuffer initDriver(MetaDataCollectorChildType props, List<String> deviceAddresses) throws Exception
	{
		// Messages collected from the driver's validate call; callers treat a non-empty buffer as
		// a failure.
		StringBuffer messages = new StringBuffer();
		// Clearing the field first means a skipped or failed build never leaves the previous
		// child's driver behind for the probes.
		backupSystemHandle = null;

		if(props.getMetaDataCollectorHeader().getBackupProdConnection()!=null)
		{
			// A non-empty device list filters the connection. The server address must appear
			// either bare or as "address:port". For example, the list ["srv1:3683"] accepts
			// address srv1 with port 3683, and the list ["srv2"] rejects it. A null or empty list
			// applies no filter.
			if (deviceAddresses != null && !deviceAddresses.isEmpty()
					&& !deviceAddresses.contains(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress())
					&& !deviceAddresses.contains(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + ":" + props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort())) {
				messages.append("        " + props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + " not found in selected devices");
			} else {
				// The driver class named in the configuration is loaded and built through its
				// no-argument constructor; it must implement Driver, or the cast throws.
				backupSystemHandle = (Driver)Class.forName(props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver()).newInstance();
				// When the configured class is NWDriverFactory, its instance only selects the real
				// driver: the factory's static getDriver returns one for this server address and
				// software home.
				if (backupSystemHandle instanceof NWDriverFactory) {
					backupSystemHandle = NWDriverFactory.getDriver(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress(), props.getMetaDataCollectorHeader().getBackupSoftwareHome());
				}
				// The configuration, then the domain id, must be in place before validate runs.
				backupSystemHandle.setConfig(initBackupSystemConfig(props));
	
				backupSystemHandle.setDomainId(props.getMetaDataCollectorHeader().getDomainId());
	
				// init runs only when validate returns true. A false result that appended no
				// message still returns an empty buffer, and callers then go on to run probes.
				if (backupSystemHandle.validate(messages))
					backupSystemHandle.init();
			}
		}			
		// An empty buffer means success. Callers stop processing for this collector child when it
		// is non-empty. With no backup-product connection nothing runs, and the field is left
		// null.
		return messages;
	}

	private static void initLogWriter() throws Exception 
	{
    	// Relies on appHome, so init must assign it before this call.
    	LogWriter.init("" + appHome + separator + "mbs" + separator + "conf" + separator + "metadatalogger.xml", "checkinstall");
            // processArgs always sets this property, so on the main path the logger level is
            // always overridden, by DEBUG when no logging= argument was given.
            if(System.getProperty(CHECK_INSTALL_LOGGING) != null)
            {
            	LogWriter.setMinimumLogLevel(System.getProperty(CHECK_INSTALL_LOGGING));
            }
     }
	 
	 /** initSystemConfig.
	  *    Initialize the SystemConfig from different Property files 
	  */
	private static void initSystemConfig() throws Exception
	 { 
	 		
            /** Load the Collector Configuration information from the collectorconfig.xml file. **/
            CollectorConf.loadProperties(""+appHome + separator + "mbs" + separator + "conf" + separator + "collectorconfig.xml");
            // A failure to load the host resource configuration is logged and tolerated, unlike a
            // failure to load the collector configuration above, which propagates out of init.
            try {
            HostResourceConf.loadProperties();
            } catch(Exception ex) {LogWriter.log.error("Caught an Exception while loading Payload Configuration Files.", ex);}

            // Load System configuration properties
            System.setProperty("SYSTEM_URL", CollectorConf.props.getURL());
            // The additional elements must reach UserConfigurableParam before any driver is built,
            // because initBackupSystemConfig reads DATARCVR_READ_TIMEOUT from it.
            UserConfigurableParam userConfigurableParam = UserConfigurableParam.getInstance();
   			userConfigurableParam.setAdditionalElements(CollectorConf.props.getAdditionalElements());   
   			// Contexts are initialized before any instruction container update. Each fixed vendor
   			// id below is resolved to a subsystem name and its container updated, then every
   			// generic subsystem, and the 721 id last.
   			SubSystemClient.getInstance().initContexts();
   			InstructionContainerManager.getInstance().update(SubSystemNameResolver.getSubSystem(211), false);
   			InstructionContainerManager.getInstance().update(SubSystemNameResolver.getSubSystem(1), false);
   			InstructionContainerManager.getInstance().update(SubSystemNameResolver.getSubSystem(224) , false);
   			InstructionContainerManager.getInstance().update(SubSystemNameResolver.getSubSystem(23), false);
   			InstructionContainerManager.getInstance().update(SubSystemNameResolver.getSubSystem(231), false);
  			InstructionContainerManager.getInstance().update(SubSystemNameResolver.getSubSystem(723), false);
   			InstructionContainerManager.getInstance().update(SubSystemNameResolver.getSubSystem(201), false);
   			InstructionContainerManager.getInstance().update(SubSystemNameResolver.getSubSystem(222), false);
   			InstructionContainerManager.getInstance().update(SubSystemNameResolver.getSubSystem(221), false);

   	 		List<String> subsystems = CollectorConfigWrapperUtil.listGenericSubsystems();
			for (String subSystem : subsystems) {

				InstructionContainerManager.getInstance().update(subSystem, false);
			}
   			
   			InstructionContainerManager.getInstance().update(SubSystemNameResolver.getSubSystem(721), false);
  			// The mail configuration must be present; getMail() returning null would throw here
  			// and abort init.
  			Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
	 }
	 
	 /** init
	  *  Initialize the LogWriter, System Configuration and Message Log poster.
	  */
	 protected static void init() throws Exception
	 {
		 // The order matters. appHome feeds every path. The logger must exist before
		 // logConfiguration and anything else that logs. The collector configuration must be
		 // loaded before the message poster, which builds its URL from it. The hook runs last.
		 appHome = System.getProperty("RENVIZO_HOME");
		 initLogWriter();
		 logConfiguration();
		 initSystemConfig();
		 initMessagePoster();
		 if (initializationHook != null) {
			 initializationHook.init();
		 }
	 }
	 
	private static void initMessagePoster() {
		// The posting thread is started at once and sends to the configured collector URL plus
		// "/servlet/datareceiverservice".
		MsgLogPostingThread msgLogPostingThread = new MsgLogPostingThread(CollectorConf.props.getURL() + "/servlet/datareceiverservice" ,true);
		msgLogPostingThread.start();
	}
	 
	 /** getGlobalStatus
	  * The Main return status		
	  */
	public String getGlobalStatus(StringBuffer output)
	{
			// The verdict rests only on the text "FAILED" appearing anywhere in the output, so any
			// message containing it, even "Validation of x FAILED", yields FAILURE, while a
			// lower-case "failed" does not. Either way the summary is appended to the same buffer.
			if((output.toString()).indexOf("FAILED") == -1) 			    
			{    				    	
				LogWriter.log.info("\nInstallation of the " + productFull + " Data Collector has been successfully validated.\n\n");
				System.out.println("\nInstallation of the " + productFull + " Data Collector has been successfully validated.\n\n");
		        output.append("\nInstallation of the " + productFull + " Data Collector has been successfully validated.\n\n");
		        return "SUCCESS";
			}
			else 
			{	
				System.out.println();
				System.out.println();

				LogWriter.log.info("Validation FAILED");
				System.out.println("Validation FAILED\n");
			    output.append("Validation FAILED");
				
			    LogWriter.log.info("There was a problem validating one or more components of the " + productFull + " Data Collector.");
			    LogWriter.log.info("Refer to the data collector troubleshooting section specific to your subsystem in the online documentation library.");
				LogWriter.log.info("If you are unable to resolve the issues after consulting the documentation ");
				LogWriter.log.info(", email the log files under");
				LogWriter.log.info(appHome + File.separator +"mbs"+ File.separator+"logs" + File.separator+"metadata" + ".log to " + company + " Global Support Services.\n\n");

			    System.out.println("\nThere was a problem validating one or more components of the " + productFull + " Data Collector.");
			    System.out.println("\nRefer to the data collector troubleshooting section specific to your subsystem in the online documentation library.");
				System.out.println("If you are unable to resolve the issues after consulting the documentation, email the log files under \n ");
				System.out.println(appHome +  File.separator +"mbs"+ File.separator+"logs" + File.separator+"validation to " + company + " Global Support Services.\n\n");
				
			    output.append("\n\nThere was a problem validating one or more components of the " + productFull + " Data Collector.");
			    output.append("\nRefer to the data collector troubleshooting section specific to your subsystem in the online documentation library.");
				output.append("If you are unable to resolve the issues after consulting the documentation, email the log files under \n ");
				output.append(appHome +  File.separator +"mbs"+ File.separator+"logs" + File.separator+"validation to " + company + " Global Support Services.\n\n");
	        	return "FAILURE";
			}
	}

	/** validateURLAndConnectivity
		Reports the utility URL of the collector's server and the result
		of the connectivity and server group checks.
*/
	public boolean validateURLAndConnectivity(StringBuffer output) {
        // In raw-data-only mode the check is skipped entirely and reports success without writing
        // any output.
        if(ValidateUtil.rawDataOnlyMode) { return true; }
        
		LogWriter.log.info("Got the Domain Id from prop --> "+ mainProps.getCollectorHeader().getDomainId());
		LogWriter.log.info("Got the Server Id if specified --> "+ mainProps.getCollectorHeader().getSubSystemId());
		boolean caughtException = false;
		StringBuffer buf = null;
		String utilURL = null;
		
        // This block builds and prints the utility URL from the collector configuration; the only
        // exception it can raise comes from reading that configuration.
        try
        {
           	utilURL = CollectorConf.props.getURL() + "/servlet/util";
            LogWriter.log.info("Attempting to contact URL --> " +  utilURL);
            System.out.print("Attempting to contact URL --> " +  utilURL);
            output.append("Attempting to contact URL --> " +  utilURL);
       	}catch(Exception ex)
        {
        		buf = new StringBuffer();
                LogWriter.log.info("Caught an  Exception while trying to map Domain: " + mainProps.getCollectorHeader().getDomainId() + " to Group.");
                caughtException = true;
                // The JVER14 flag chooses between a line per stack frame and just the exception
                // message for the failure detail.
                if(JavaVersion.isJVER14) {
                    StackTraceElement[] execElements = ex.getStackTrace();

                    for(int i=0;i<execElements.length;i++)
                        buf.append("       " + execElements[i] + "\n");
                }
                else {
                    buf.append(ex.getMessage());
                }
        }

 		  	if(caughtException)
        	{
        		globalStatus = "FAILED";    		
				LogWriter.log.info(" - FAILED!!!");
    			System.out.println(" - FAILED!!!");
		        output.append(" - FAILED!!!");
		        
		        LogWriter.log.info("Got the following Error while connecting to --> "+ utilURL);
		        System.out.println("Got the following Error while connecting to --> "+ utilURL);
		        output.append("\nGot the following Error while connecting to --> "+ utilURL);
		        LogWriter.log.info(buf.toString());
		        System.out.println(buf.toString());
		        output.append(buf.toString());
		        return false;
		   	}
		    else
		   	{
		   		// On success both the URL line and the server group line are reported as SUCCESS.
		   		globalStatus = "SUCCESS";
				LogWriter.log.info(" - SUCCESS");
    			System.out.println(" - SUCCESS");
		        output.append(" - SUCCESS");
		        
		        LogWriter.log.info("Validating Server Group Setup");
				System.out.print("Validating Server Group Setup");
				output.append("\nValidating Server Group Setup");
				LogWriter.log.info(" - SUCCESS");
				System.out.println(" - SUCCESS");
		        output.append(" - SUCCESS");
		        
		   	}

            return true;
	}
	
	/**
	 * Runs one probe task and reports its status to the log, the console and the output buffer.
	 */
	public void executeProbe(StringBuffer output, String task, Long serverId, String id, Object props, Object header, Object backupSystemHandle, List<String> deviceAddresses)
	{
		try {
			String status = null;
			// The server or domain id is passed to the probe as text; a null id becomes the string
			// "null".
			String serverDomainId = String.valueOf(serverId);
			
			boolean legacy = true;
			
			ProcessMonitorListener listener = null;
			String taskName = null;
			
			MetaDataCollectorHeader mdcHeader = (MetaDataCollectorHeader) header;
			
			String className;
			
			// A task is "className|rest" or just a class name. For example, "a.FooProbe|b.BarTask"
			// loads class a.FooProbe and displays from "b.BarTask", while a task without '|' uses
			// the whole string for both.
			if(task.indexOf("|") == -1) {
				className = task;
				taskName = task;
			}
			else {
				className = task.substring(0,task.indexOf("|"));
				taskName = task.substring(task.indexOf("|") + 1);
			}
			
			// For generic subsystems the display name is cut before its next '|'. When there is
			// none, substring throws and the outer catch reports the probe as FAILED.
			if(SubSystemNameResolver.isGenericSubsystem(mdcHeader.getVendorId()))
				taskName = taskName.substring(0, taskName.indexOf("|"));
			
			// Only the text after the last dot is shown, then getUserReadableProbeName spaces it
			// out.
			if(taskName.indexOf(".") != -1)
				taskName = taskName.substring(taskName.lastIndexOf(".") + 1);
			
			taskName = getUserReadableProbeName(taskName);
			
			System.out.print("Validating probe (This may take a few moments) --> "+ taskName);
			output.append("\nValidating probe (This may take a few moments) --> "+ taskName);

			ProbeProcessingStatus newProbeStatus = null;

			ProbeReport probeReport = null;
			CollectorReport collectorReport = null;
			Map<String, String> mdc = new HashMap<String, String>();
			mdc.put("MDC_LOGGING_ID", id);
			
			LogWriter.Context logContext = new LogWriter.Context();

			// Legacy probes need a public constructor taking (String, String, Object, Object,
			// Object). NoSuchMethodException switches to the ProbeBuilder path below. A
			// ClassNotFoundException is not caught here; it reaches the outer handler and the
			// probe is reported as FAILED.
			try {
				Class job = Class.forName(className);
				Class[] paramTypes = new Class[5];
				paramTypes[0] = Class.forName("java.lang.String");
				paramTypes[1] = Class.forName("java.lang.String");
				paramTypes[2] = Class.forName("java.lang.Object");
				paramTypes[3] = Class.forName("java.lang.Object");
				paramTypes[4] = Class.forName("java.lang.Object");
				Constructor ctor = job.getConstructor(paramTypes);
				
				mdc.put("MDC_VENDOR", SubSystemNameResolver.getSubSystem(mdcHeader.getVendorId()));
				mdc.put("MDC_PROBE_NAME", job.getName());
				LogWriter.setMdcValues(this.getClass().getName(), mdc);
				
				// Argument order matches paramTypes: server or domain id, collector id, child
				// thread configuration, child header and driver.
				Object[] ctorArgs = new Object[5];
				ctorArgs[0] = serverDomainId;
				ctorArgs[1] = id;
				ctorArgs[2] = props;
				ctorArgs[3] = header;
				ctorArgs[4] = backupSystemHandle;
				
				// When there is no driver and the vendor id is 10, a minimal driver is made from
				// the child thread's payload id. Its config holds only payloadId, and its instance
				// name is the host address from HostResourceConf, or null when that host is
				// unknown.
				Driver driver = (Driver) backupSystemHandle;
				if(driver == null) {
					final MetaDataCollectorChildType.ChildThreadType childConf = (MetaDataCollectorChildType.ChildThreadType)props;
					if(mdcHeader.getVendorId() == 10) {
						driver = new BaseDriver() {
							
							private final Properties config = new Properties();
							
							{
								config.setProperty("payloadId", childConf.getPayloadId());
							}
							
							public Properties getConfig() { return config; }
							
							public String getInstanceName() {
								Host h = HostResourceConf.getHost(childConf.getPayloadId());
								return h == null ? null : h.getHostAddress();
							}
							
							public int getVendorId() { return mdcHeader.getVendorId(); }

						};
					}
				}

				// The raw data report under <home>/mbs/rawdata is installed before the probe
				// object is constructed and is closed in the finally block.
				collectorReport = PostInstallCheckerReports.installReport(new File(appHome + separator + "mbs" + separator + "rawdata"), id, mdcHeader.getVendorId(), driver, job);
				// On this path constructing the listener is the only call made on the probe; its
				// status is read after the finally block.
				listener = (ProcessMonitorListener) ctor.newInstance(ctorArgs);
			}
			catch(NoSuchMethodException e) {
				legacy = false;
				
				ProbeBuilder probeBuilder = new ProbeBuilder(task);
				mdc.put("MDC_VENDOR", SubSystemNameResolver.getSubSystem(mdcHeader.getVendorId(), probeBuilder.getProbeId()));
				mdc.put("MDC_PROBE_NAME", probeBuilder.getProbeId());
				LogWriter.setMdcValues(this.getClass().getName(), mdc);
				
				ProbeConfigGenerator probeConfigGenerator = new ProbeConfigGenerator();
				// The new-framework configuration is generated from the collector id, the server
				// id as text and the probe id parsed from the task.
				ProbeConfig probeConfig = probeConfigGenerator.getConfig(id, serverId + "", probeBuilder.getProbeId());
				
				// The connection list is copied and set back on the config, so the iterator
				// removals below change only this copy and not the list the generator returned.
				ArrayList originalSubSystemConnectionList = new ArrayList(probeConfig.getSubSystemConnectionList());
				
				probeConfig.setSubSystemConnectionList(originalSubSystemConnectionList);

				// Connections are narrowed to the selected devices; a null device list, as in the
				// run-all paths, keeps every connection. A connection with neither address nor
				// parameters is kept. One with parameters only is kept for vendor 222 unless the
				// probe id contains ".GenericProbe|"; otherwise it is matched by its unique
				// connector parameter and kept when there is none. For example, with devices
				// ["srv1"], a connection to srv2 is removed.
				if (probeConfig.getSubSystemConnectionList() != null && deviceAddresses != null) {
					Iterator<SubSystemConnection> subSystemConnections = probeConfig.getSubSystemConnectionList().iterator();
					while (subSystemConnections.hasNext()) {
						SubSystemConnection subSystemConnection = subSystemConnections.next();
						String serverAddress = null;
						
						if (subSystemConnection.getServerAddress() == null && subSystemConnection.getConnectorParams() == null) {
							LogWriter.log.trace("There is no serverAddress or connectorParams.");
							continue;
						} else if (subSystemConnection.getServerAddress() == null && subSystemConnection.getConnectorParams() != null) {
							if (mdcHeader.getVendorId() == 222 && probeConfig.getApplicationProbeID() != null
									&& !probeConfig.getApplicationProbeID().contains(".GenericProbe|")) {
								continue;
							}
							
							serverAddress = ConfigUtil.getUniqueConnectorParam(subSystemConnection.getConnectorParams());
							if (serverAddress == null || serverAddress.isEmpty()) {
								LogWriter.log.trace("There is no field marked as unique for " + probeConfig.getApplicationProbeID());
								continue;
							}
						} else {
							serverAddress = subSystemConnection.getServerAddress();
						}
						
						if (!deviceAddresses.contains(serverAddress)) {
							subSystemConnections.remove();
						}
					}
				}

				// domainId and vendorId are parsed as numbers; a missing or non-numeric value
				// throws NumberFormatException and the probe is reported as FAILED.
				MsgLogListener.getInstance().init(Long.parseLong(probeConfig.getParameter("domainId")), Integer.parseInt(probeConfig.getParameter("vendorId")), probeConfig.getParameter("taskId"), probeConfig.getParameter("collectorId"));
				validateSubSystemConnectivity(probeConfig);
				
				// The config must be set on the probe before process runs.
				IProbe probe = probeBuilder.makeProbe();
				probe.setProbeConfig(probeConfig);
				
				probeReport = PostInstallCheckerReports.installReport(new File(appHome + separator + "mbs" + separator + "rawdata"), probeConfig);

				// When no class loader context exists for this subsystem, an empty URL array is
				// used, and no library versions are listed.
				SubSystemContext context = SubSystemContextManager.getInstance().getContext(SubSystemNameResolver.getSubSystem(Integer.parseInt(probeConfig.getParameter("vendorId")), probeConfig.getParameter("probeId")));
				
				AgentVersion.displayOtherLibVersions(false, new IncludeJars(context == null ? new URL[0] : context.getClassloader().getURLs()));
				
				// process runs the probe in this thread; its overall status becomes the status
				// text.
				probe.process();
				newProbeStatus = probe.getStatus();
				status = newProbeStatus.getOverallStatus().toString(); 
			}
			finally {
				// The finally block closes whichever report was opened, collectorReport on the
				// legacy path and probeReport on the new one, and always closes the log context,
				// even when the probe throws.
				if(collectorReport != null)
					collectorReport.close();
				if(probeReport != null)
					probeReport.close();
				logContext.close();
			}
			
			// Legacy probes report through the listener, and StatusProcessor turns that status
			// into text.
			if(legacy) {
				status = (String) StatusProcessor.getStatusString(listener.getStatus());
			}
			
			// Any non-empty status without "ERROR" counts as success, so "WARNING" prints " -
			// WARNING" and sets SUCCESS. A null or empty status prints FAILED.
			if (status != null && status.length() > 0 && status.indexOf("ERROR") == -1) {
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
			
			// Details are listed only for new-framework probes that failed or ended with WARNING.
			// The heading depends on whether the overall status is ERROR.
			if (!legacy && (globalStatus.equals("FAILED") || status.equals("WARNING")) && newProbeStatus != null && newProbeStatus.getSubSystemProcessingStatuses() != null) {
	            if (newProbeStatus.getOverallStatus() != null && "ERROR".equalsIgnoreCase(newProbeStatus.getOverallStatus().toString())) {
	                LogWriter.log.info("    Failed to capture data from following sub-system(s):");
	                System.out.println("    Failed to capture data from following sub-system(s):");
	                output.append("     Failed to capture data from following sub-system(s):");
	            } else {
	                LogWriter.log.info("    Warning: Data collection has completed with the following issues. Some issues may require action, and others are for your information.");
	                System.out.println("    Warning: Data collection has completed with the following issues. Some issues may require action, and others are for your information.");
	                output.append("     Warning: Data collection has completed with the following issues. Some issues may require action, and others are for your information.");
	            }
	            
				// Numbering counts only the subsystems that did not succeed, starting at 1;
				// successful entries are skipped without using a number.
				int c = 1;
				System.out.println();
				for (final SubSystemProcessingStatus subSystemProcessingStatus : newProbeStatus.getSubSystemProcessingStatuses()) {
					if (subSystemProcessingStatus.getStatus().equals(Status.SUCCESS)) {
						continue;
					}
					
					String statusDescription = subSystemProcessingStatus.getStatusDescription();
					if (statusDescription == null) {
						statusDescription = "";
					}
					LogWriter.log.info(c + ". " + subSystemProcessingStatus.getSubSystemName() + " - " + subSystemProcessingStatus.getStatus() + "\n" + statusDescription);
					output.append(c + ". " + subSystemProcessingStatus.getSubSystemName() + " - " + subSystemProcessingStatus.getStatus() + "\n" + statusDescription);
					System.out.println("    " + c + ". " + subSystemProcessingStatus.getSubSystemName() + " - " + subSystemProcessingStatus.getStatus() + "\n" + WordUtils.wrap(statusDescription, 80, "\n", 7, false));
					System.out.println();
					System.out.println();
					c++;
				}
			}
		}
		catch(Exception ex){

			// Any exception during setup or execution marks the probe FAILED. The exception
			// message, and the stack frames when JVER14 is set, go into the output.
			globalStatus = "FAILED";
			LogWriter.log.info(" - FAILED!!!");
			System.out.println(" - FAILED!!!");
			output.append(" - FAILED!!!");

			LogWriter.log.info("    Caught an Exception while executing probe.", ex);
			System.out.println("    Caught an Exception while executing probe.");
			output.append("\n    Caught an Exception while executing probe.");
			StringBuffer buf = new StringBuffer();
      	    buf.append("           "+ ex.getMessage() + "\n");
	        if(ex != null)
      		{
                if(JavaVersion.isJVER14) {
                    StackTraceElement[] execElements = ex.getStackTrace();

                    for(int i=0;i<execElements.length;i++)
                        buf.append("           " + execElements[i] + "\n");
                }
                else {
                    buf.append(ex.getMessage());
                }
       		}
			ex.printStackTrace();
			output.append("\n" + buf);
		}
	}
	


	private boolean validateSubSystemConnectivity(ProbeConfig probeConfig) {
		
		return true;
	}
	
	
	/**
	 * Runs a single chosen probe for one child collector: it checks that the probe is active,
	 * builds the driver for the selected devices, then calls executeProbe.
	 */
	private void initExecuteProbe(StringBuffer output, MetaDataCollectorChildType metaDataCollectorType, MetaDataCollectorChildType.ChildThreadType childThread, List<String> deviceAddresses) throws Exception {
		props = metaDataCollectorType;
		
		String task;
		
		// Only the class part before the first '|' is used in the in-active message.
		if(childThread.getTask().indexOf("|") == -1) {
			task = childThread.getTask();
		}
		else {
			task = childThread.getTask().substring(0,childThread.getTask().indexOf("|"));
		}
		
		// A probe whose active flag is 0 is reported and skipped before any driver is built.
		if(childThread.getActive() == 0) {
			System.out.println("\n\n    Probe " + task + " is in-active, please activate it in the Portal and re-try.\n\n");
	       	output.append("\n\n\n    Probe " + task + " is in-active, please activate it in the Portal and re-try.\n\n");
			return;
		}
		
		// The device list from the menus is passed on, so a backup connection whose address was
		// not selected produces a "not found" message and stops here.
		StringBuffer messages = initDriver(metaDataCollectorType, deviceAddresses);
		
		// could implement server validation separately
		if (messages.length() > 0) {
			LogWriter.log.info("{}", messages);
			System.out.println("\n" + messages + "\n");
			output.append(messages + "\n");
			
			if(metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()!=null && metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() != 0) {
	        	LogWriter.log.info("Validation FAILED");
				System.out.println("Validation FAILED\n");
	            output.append("Validation FAILED\n");
			} else {
	        	LogWriter.log.info("Validation of "+metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()+" FAILED");
				System.out.println("Validation of "+metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()+" FAILED\n");
	            output.append("Validation of "+metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()+" FAILED\n");
	        }
			return;
		}
		
		// A driver that reports no positive instance id gets the child's subsystem id instead.
		if(backupSystemHandle != null && metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId() != null && backupSystemHandle.getInstanceId() <= 0)
		{
			backupSystemHandle.setInstanceId(metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId().longValue());
		}
		
		if(metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId() != null)
			executeProbe(output, childThread.getTask(), metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId(), mainProps.getCollectorHeader().getID(), childThread, metaDataCollectorType.getMetaDataCollectorHeader(), backupSystemHandle, deviceAddresses);
		else
			executeProbe(output, childThread.getTask(), metaDataCollectorType.getMetaDataCollectorHeader().getDomainId(), mainProps.getCollectorHeader().getID(), childThread, metaDataCollectorType.getMetaDataCollectorHeader(), backupSystemHandle, deviceAddresses);
	}
    
    /** main()
     *    Main class for the PostInstallChecker
     */
    public static void main(String[] args)
    {
    	// These defaults are set before processArgs, so validate is always "2" unless loadrawdata
    	// turns it into "3".
    	System.setProperty("validate", "2");
     	
     	System.setProperty("validationMode", "Y");
        System.setProperty(NO_DNS_LOOKUP,"true");
        System.setProperty(CHECK_INSTALL,"true");

     	try {
	        // Arguments must be processed before init, because init's logging level and
	        // logConfiguration read the properties that processArgs sets.
	        processArgs(args);
	     	init();
	     	
	     	RawDataWriter.init();
	     	PostInstallChecker checker = new PostInstallChecker();	     	
	     	StringBuffer output = new StringBuffer();
			List collectors = null;
			
			System.out.println("\n");
			boolean isJVER14 = JavaVersion.isJVER14;

	     	/** This is for execute all the probe at a time - in non-interactive mode */
	     	 if(System.getProperty("NonInteractive")!=null && System.getProperty("NonInteractive").equalsIgnoreCase("Y"))
	 		{
	     	    LogWriter.log.debug("Running checkinstall in background mode to start collecting metadata");

				// Collectors run one after another. An exception from one collector is logged, and
				// the loop moves on to the next.
				if(CollectorConf.props.getMetaDataCollectors()!=null && CollectorConf.props.getMetaDataCollectors().getMetaDataCollector()!=null)
				{
					collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
					
					int count = collectors.size();
					//Running all the configured collectors for a subsystem
					for(int i=0;i<count;i++)
					{
						LogWriter.log.debug("Collecting metadata for subsystem number : " + i);
						
						try
						{
							executeCheckForSubSystem(collectors, i, output, checker);
						}
						catch (Exception ex) 
						{
							LogWriter.log.error("Caught an Exception while collecting metadata for subsystem number : " + i ) ;
							LogWriter.log.error("Exception :", ex);
						}					
					}
				}
				
				// After the unattended run the marker file under <home>/mbs/bin is removed; if it
				// is missing, only a warning is logged.
				String COLLECT_METADATA_AT_START_FILE_NAME = "CollectMetadataAtStart" ;
				LogWriter.log.debug("Done collecting metadata... Removing marker file '" + COLLECT_METADATA_AT_START_FILE_NAME + "'");
				File markerFile = new File(System.getProperty("RENVIZO_HOME")+ File.separator +"mbs" + File.separator + "bin" + File.separator + COLLECT_METADATA_AT_START_FILE_NAME) ;
				if (markerFile.exists()) {
					try {
						markerFile.delete() ;
					} catch(Exception e) {
						LogWriter.log.error("Could not delete file : " + markerFile) ;
						LogWriter.log.error("You may want to try to delete the file manually if needed.") ;
					}
				} else {
					LogWriter.log.warn(COLLECT_METADATA_AT_START_FILE_NAME + " was not found...") ;
				}
				
				// The exit code is 0 whatever the probes reported.
				System.exit(0);
				
	 		}
	 		else
	 		{
				if(CollectorConf.props.getMetaDataCollectors()!=null && CollectorConf.props.getMetaDataCollectors().getMetaDataCollector()!=null)
				{
					collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
					
					int count = collectors.size();
		     		/** This is for execute individual probe on interactive mode */
			     	while(true)
			     	{
			     		// Menu numbers: collectors are 1 to count, count+1 runs all of them and
			     		// count+2 exits. For example, with 3 collectors, 4 runs all and 5 exits.
			     		int i = 0;
			     		int option = 0;

	 					if (count >= 1) 
	 					{
	 						System.out.println();
	 						System.out.println();
	 						System.out.println("Collectors");
	 						System.out.println("---------------");
	 						System.out.println();
	 						
	 						for(i=0; i < count; i++) 
	 						{
	 							// Each pass sets mainProps because the print helpers read it;
	 							// after the loop it holds the last collector until a choice is
	 							// made.
	 							mainProps = (MetaDataCollectorType) collectors.get(i);
	 							printSubSystemWithIndex(i, "");
	 							printDeviceToProbe();
	 							System.out.println();
	 						}

							// After the loop i equals count, so the pre-increments print count+1
							// and count+2.
							System.out.println("    " + (++i) + ". Perform Checkinstall for all of the above"); 
							System.out.println();
							System.out.println("    " + (++i) + ". Exit"); 					
					     	System.out.println();
					    	option = getSelectedOption("  Choose the probe you want executed: ");
					     	System.out.println();
					     	System.out.println();
	 					}
	 					
	 					// Running all collectors starts a fresh output buffer, so the summary from
	 					// getGlobalStatus covers only this run.
	 					if (option == count + 1) {
	 						output = new StringBuffer();
	 						
	 						for(int j = 0; j < count; j++) {
			 					try
				 				{
				     				executeCheckForSubSystem(collectors, j, output, checker);
								}
				     			catch (Exception ex) 
								{
				     				System.out.println("Caught an Exception while checking probe.");
				     				ex.printStackTrace();
		                       	    System.out.println();
							    }
	 						}
			     			checker.getGlobalStatus(output);
			     			Scanner in = new Scanner(System.in);
			     			System.out.print("  Press enter key to continue... ");
			     			in.nextLine();
	 					} 
	 					else if (option == count + 2 || count < 1) 
	 					{
				     		System.exit(0);
	 					} 
	 					else
			     		{
		 					// Any other number is taken as a 1-based collector choice.
		 					showProbeSelectorForSelectedSubSystem(collectors, option-1, output, checker);
			     		}

						System.out.println();
						System.out.println();
			     	}
				}
				
				System.out.println();
				System.out.println();
                System.exit(0);
	 		}
     	}
     	catch(Exception ex)
     	{
             // Any exception that escapes the menus ends the program after printing its stack
             // trace.
             ex.printStackTrace();
     	}	
    }

	private static void showProbeSelectorForSelectedSubSystem(List collectors, int index, StringBuffer output, PostInstallChecker checker) throws Exception
	{
		// Only the first child collector is offered, and the menu loops until the user goes back
		// or exits.
		mainProps = (MetaDataCollectorType) collectors.get(index);

		MetaDataCollectorChildType metaDataCollectorChildType = (MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild().get(0);

		// Probes are offered only when both the collector header and its first child are active.
		if(!(mainProps.getCollectorHeader().getActive() == 0 || metaDataCollectorChildType.getMetaDataCollectorHeader().getActive() == 0))
		{	
			int size = metaDataCollectorChildType.getChildThread().size();
			int option = 0;

			while(true)
			{
				List<String> allDeviceAddresses;
				List<String> selectedDeviceAddresses = new ArrayList<String>();
				String[] deviceOptions;
				size = metaDataCollectorChildType.getChildThread().size();
				int i = 0;
		 		option = 0;
				int itemIndex = 0;
				ArrayList tasks = new ArrayList();

				if(size > 0)
				{
					System.out.println();
					System.out.println();
		     		printSubSystems();
		     		
		     		// Prints the collector's devices, with a Previous Menu Group entry numbered
		     		// one past the last device, and returns their addresses.
		     		allDeviceAddresses = printDeviceToProbe(metaDataCollectorChildType, null);

		     		if(!allDeviceAddresses.isEmpty()) {
		     			System.out.println();
		     			
		     			// "0" selects all devices and the number one past the last device goes
		     			// back. Anything else is read as a comma list, so with 3 devices, "1,3"
		     			// picks the first and third and "4" returns to the collector menu. If no
		     			// valid device remains, "No device selected" is printed and the menu is
		     			// left.
		     			deviceOptions = getSelectedOptions("  Enter a number or comma-separated numbers from the above list, to select the devices to probe <0=all devices>: ");
		     			
		     			if(deviceOptions.length == 1 && deviceOptions[0].equals("0")) {
		     				selectedDeviceAddresses = allDeviceAddresses;
		     			}
		     			else if(deviceOptions.length == 1 && deviceOptions[0].equals(Integer.toString(allDeviceAddresses.size()+1)))
		     				break;
		     			else {
			     			selectedDeviceAddresses = getSelectedDeviceAddresses(allDeviceAddresses, deviceOptions);
		     			}
		     			if(selectedDeviceAddresses.isEmpty()) {
		     				System.out.println();
			     			System.out.println("  No device selected");
		     				break;
		     			}
		     		}
					System.out.println();
					System.out.println();

					for(i=0; i < size; i++)
			     	{
			     		// A task is listed only when it is non-blank and does not start with '#';
			     		// listed tasks are kept in order in tasks, so menu number n maps to
			     		// tasks.get(n-1).
			     		if(((MetaDataCollectorChildType.ChildThreadType)metaDataCollectorChildType.getChildThread().get(i)).getTask()!=null && ((MetaDataCollectorChildType.ChildThreadType)metaDataCollectorChildType.getChildThread().get(i)).getTask().trim().length()>0 && ((MetaDataCollectorChildType.ChildThreadType)metaDataCollectorChildType.getChildThread().get(i)).getTask().charAt(0) != '#') 
				     	{
			     			String task = ((MetaDataCollectorChildType.ChildThreadType)metaDataCollectorChildType.getChildThread().get(i)).getTask();
				     		if(SubSystemNameResolver.isGenericSubsystem(metaDataCollectorChildType.getMetaDataCollectorHeader().getVendorId()))
						     	task = task.substring(0, task.lastIndexOf("|"));
				     		if(task.indexOf(".") != -1)
				     			task = task.substring(task.lastIndexOf(".") + 1);
				     		
				     		// For example, "a.FooProbe|b.BarTask" is cut after its last dot to
				     		// "BarTask"; there is no '|' left, so indexOf gives -1 and the whole
				     		// word is shown as "Bar Task".
				     		System.out.println("    " + (itemIndex + 1) + ". " + getUserReadableProbeName(task.substring(task.indexOf("|")+1)));
                            // List the devices of this probe:
                            ChildThreadType childThreadType = (ChildThreadType)metaDataCollectorChildType.getChildThread().get(i);
                            printDeviceToProbe(metaDataCollectorChildType, childThreadType, "      ", false);
                            System.out.println();
				     		itemIndex ++;
				     		tasks.add(metaDataCollectorChildType.getChildThread().get(i));
				     	}
			     	}
				}

				// From here size is the number of listed probes. The next three numbers are size+1
				// to run all of them, size+2 to go back and size+3 to exit.
				size = itemIndex;

				if (size == 0) 
				{
					System.out.println();
					System.out.println("    No probes configured");
					System.out.println();
				}
	 	    	
				System.out.println("    " + (++itemIndex) + ". Perform Checkinstall for all of the above"); 
				System.out.println();
				System.out.println("    " + (++itemIndex) + ". Previous Menu Group"); 
				System.out.println();
				System.out.println("    " + (++itemIndex) + ". Exit"); 
				System.out.println();
				option = getSelectedOption("  Choose the probe you want executed: ");
				System.out.println();
				System.out.println();

				// Each probe gets a fresh buffer and runs without a pause. An exception from one
				// probe is printed, and the rest still run.
				if (option == size + 1) {
		 			for(i=0; i < size; i++)
			     	{
			     		try {
				     		output = new StringBuffer();
				     		executeIndividualInstanceChildThreadCheck(metaDataCollectorChildType, (MetaDataCollectorChildType.ChildThreadType)tasks.get(i), output, checker, false, selectedDeviceAddresses);
			     		} 
			     		catch (Exception ex)
			     		{
				     		System.out.println("Caught an Exception while checking probe.");
				     		ex.printStackTrace();
                       	    System.out.println();
			     		}
		 			}
				} 
				else if (option == size + 2) {
					break;
				} 
				else if (option == size + 3) {
					System.exit(0);
				}
				else
		     	{
		 			try {
		 				output = new StringBuffer();

		 				// For vendor 222 the devices are asked again for the chosen probe, and
		 				// that choice replaces the earlier one. "0" selects all, and one past the
		 				// last device goes back.
		 				if(metaDataCollectorChildType.getMetaDataCollectorHeader().getVendorId() == 222) {
		 					allDeviceAddresses = printDeviceToProbe(metaDataCollectorChildType, (MetaDataCollectorChildType.ChildThreadType)tasks.get(option-1), "      ", false);

			     			if(!allDeviceAddresses.isEmpty()) {
			     				int c = 1;
				     			
				     			if(allDeviceAddresses != null && !allDeviceAddresses.isEmpty()) {
					     			System.out.println("    Device(s) to probe: ");
				     			}
								for(String addr:allDeviceAddresses) {
									System.out.println("         " + c + ". " + addr);
									c++;
								}

								System.out.println("         "+(1+allDeviceAddresses.size()) + ". Previous Menu Group"); 

				     			System.out.println();

				     			deviceOptions = getSelectedOptions("  Enter a number or comma-separated numbers from the above list, to select the devices to probe <0=all devices>: ");
				     			
				     			if(deviceOptions.length == 1 && deviceOptions[0].equals("0")) {
				     				selectedDeviceAddresses = allDeviceAddresses;
				     			}
				     			else if(deviceOptions.length == 1 && deviceOptions[0].equals(Integer.toString(allDeviceAddresses.size()+1)))
				     				break;
				     			else {
					     			selectedDeviceAddresses = getSelectedDeviceAddresses(allDeviceAddresses, deviceOptions);
				     			}
				     			if(selectedDeviceAddresses.isEmpty()) {
				     				System.out.println();
					     			System.out.println("  No device selected");
				     				break;
				     			}
			     			}
		 				}

		 				// A number outside the menu makes tasks.get throw. The catch below prints
		 				// the stack trace, and the menu is shown again.
		 				executeIndividualInstanceChildThreadCheck(metaDataCollectorChildType, (MetaDataCollectorChildType.ChildThreadType)tasks.get(option-1), output, checker, true, selectedDeviceAddresses);
			     	} 
			     	catch (Exception ex)
			     	{
			     		System.out.println("Caught an Exception while checking probe.");
			     		ex.printStackTrace();
                   	    System.out.println();
			     	}
		     	}
				System.out.println();
				System.out.println();
			}
		}
		else
		{
			System.out.println("    Collector for " + getSubSystemName() + " is in-active, please activate it in the Portal to validate.\n\n");
	       	output.append("\n    Collector for " + getSubSystemName() + " is in-active, please activate it in the Portal to validate.\n\n");
			Scanner in = new Scanner(System.in);
			System.out.print("  Press enter key to continue... ");
			in.nextLine();
		}
	}
	
	/**
	 * Reads one integer. A non-numeric token is retried with a fresh Scanner on System.in, without
	 * printing the prompt again. When input ends, the program exits with code 0.
	 */
	private static int getSelectedOption(String prompt)
	{
		int option;

		Scanner in = new Scanner(System.in);
		System.out.print(prompt);
		
		while(true) {
			try {
				option = in.nextInt();
				break;
			} catch (InputMismatchException e) {
				in = new Scanner(System.in);
				continue;
			} catch (NoSuchElementException | IllegalStateException e) {
				// Input has ended: exit, as the Exit choice does
				System.exit(0);
			}
		}
		
		return option;
	}
	
	/**
	 * Reads one whitespace-delimited token and splits it on commas. For example, "1,3" gives
	 * ["1","3"], while "1, 3" reads only "1," and split drops the trailing empty part, leaving
	 * ["1"].
	 */
	private static String[] getSelectedOptions(String prompt)
	{
		String[] options;

		Scanner in = new Scanner(System.in);
		System.out.print(prompt);
		
		while(true) {
			try {
				options = in.next().split(",");
				break;
			} catch (NoSuchElementException | IllegalStateException e) {
				// Input has ended: exit, as the Exit choice does
				System.exit(0);
			}
		}
		
		return options;
	}
	
	/**
	 * Options are 1-based positions. A non-numeric or out-of-range entry is skipped without a
	 * message, and duplicates are kept, so "2,2" returns the second address twice.
	 */
	private static List<String> getSelectedDeviceAddresses(List<String> deviceAddresses, String[] options) {
		List<String> selectedDevices = new ArrayList<String>();
		for(String idx:options) {
			try {
				selectedDevices.add(deviceAddresses.get(Integer.valueOf(idx).intValue() - 1));
			} catch (Exception e) {
			}
		}
		return selectedDevices;
	}
	
	private static int executeIndividualSubsystem(MetaDataCollectorType mainProps, StringBuffer output, PostInstallChecker checker, List<String> deviceAddresses)
	{
		int option = 0;

		MetaDataCollectorChildType metaDataCollectorChildType = (MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild().get(0);

		int size = metaDataCollectorChildType.getMetaDataCollectorHeader().getSubSystemConnection().size();

		while(true)
		{
     		option = 0;
			int i = 0;
			int itemIndex = 0;
			ArrayList tasks = new ArrayList();

			if(size > 0)
			{
				System.out.println();
				System.out.println();
	     		printSubSystems();
				System.out.println();
				System.out.println();

				for(i=0; i < size; i++)
		     	{
		     		String subSystem = ((SubSystemConnection)(metaDataCollectorChildType.getMetaDataCollectorHeader().getSubSystemConnection().get(i))).getServerAddress();
		     		System.out.println("    " + (itemIndex + 1) + ". " + subSystem + "'s Probes");
			     	System.out.println();
		     		itemIndex ++;
		     	}
			}

			size = itemIndex;

			if (size == 0) 
			{
				System.out.println();
				System.out.println("    No probes configured");
				System.out.println();
			}
 	    	
			System.out.println("    " + (++itemIndex) + ". Show Probes for all of the above"); 
			System.out.println();
			System.out.println("    " + (++itemIndex) + ". Previous Menu Group"); 
			System.out.println();
			System.out.println("    " + (++itemIndex) + ". Exit"); 
			System.out.println();
			option = getSelectedOption("  Choose the probe you want executed: ");
					    
			System.out.println();
			System.out.println();

			if (option == size + 1) {
	 			for(i=0; i < size; i++)
		     	{
		     		try {
			     		output = new StringBuffer();
			     		executeIndividualInstanceChildThreadCheck(metaDataCollectorChildType, (MetaDataCollectorChildType.ChildThreadType)tasks.get(i), output, checker, false, deviceAddresses);
		     		} 
		     		catch (Exception ex)
		     		{
			     		System.out.println("Caught an Exception while checking probe.");
			     		ex.printStackTrace();
                   	    System.out.println();
		     		}
	 			}
			} 
			else if (option == size + 2) {
				return option;
			} 
			else if (option == size + 3) {
				System.exit(0);
			}
			else
	     	{
	 			try {
	 				output = new StringBuffer();
		     		executeIndividualInstanceChildThreadCheck(metaDataCollectorChildType, (MetaDataCollectorChildType.ChildThreadType)tasks.get(option-1), output, checker, true, deviceAddresses);
		     	} 
		     	catch (Exception ex)
		     	{
		     		System.out.println("Caught an Exception while checking probe.");
		     		ex.printStackTrace();
                   	    System.out.println();
		     	}
	     	}
			System.out.println();
			System.out.println();
		}
	}
	
	/**
	 * Prints the list of devices (device address) configured in the collector.
	 */
	private static List<String> printDeviceToProbe(MetaDataCollectorChildType metaDataCollectorChildType, MetaDataCollectorChildType.ChildThreadType childThreadType)
	{
		// Collector-level listing with no indent and with a Previous Menu Group entry.
		return printDeviceToProbe(metaDataCollectorChildType, childThreadType, "", true);
	}
	
	/**
	 * Print the list of device address for the given metaDataCollectorChildType.
	 * 
	 * @param metaDataCollectorChildType
	 * @param childThreadType could be null!!
	 * @param indent
	 * @param displayExit whether to display a 'Previous Menu Group' option in the list.
	 */
	private static List<String> printDeviceToProbe(MetaDataCollectorChildType metaDataCollectorChildType, MetaDataCollectorChildType.ChildThreadType childThreadType, String indent, boolean displayExit)
	{
		// The returned list drives the device menus. Software homes go into a LinkedHashSet so
		// each is printed once, in the order first seen.
		List<String> subsystemServerAddresses = new ArrayList<String>();
		Set<String> subsystemSoftwareHomes = new LinkedHashSet<String>();
		
		// A backup connection with a non-zero port yields one device written "address:port"; the
		// devices are printed only for a collector-level listing, when no probe is given.
		if(metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection()!=null && metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()!=null && metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() > 0 && metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort()!=0)
		{
			BackupProdConnectionType backupProdConnection = metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection();
			String serverAddress = backupProdConnection.getServerAddress() + ":" + backupProdConnection.getServerPort();
			
			if(childThreadType == null) {
				System.out.println(indent + "    Device(s) to probe: ");
				System.out.println(indent + "         1. " + serverAddress);
			}
			subsystemServerAddresses.add(serverAddress);
			String softwareHome = metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupSoftwareHome();
			if (softwareHome != null && !softwareHome.trim().isEmpty()) {
				subsystemSoftwareHomes.add(softwareHome);
			}
		}
		else
		{
			// Without a port, the bare server address is the single device.
			if(metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection()!=null && metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()!=null && metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() > 0)
			{
				BackupProdConnectionType backupProdConnection = metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection();
				String serverAddress = backupProdConnection.getServerAddress();
				
				if(childThreadType == null) {
					System.out.println(indent + "    Device(s) to probe: ");
					System.out.println(indent + "         1. " + serverAddress);
				}
				subsystemServerAddresses.add(serverAddress);
				String softwareHome = metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupSoftwareHome();
				if (softwareHome != null && !softwareHome.trim().isEmpty()) {
					subsystemSoftwareHomes.add(softwareHome);
				}
			}
			else if(metaDataCollectorChildType.getMetaDataCollectorHeader().getSubSystemConnection()!=null && metaDataCollectorChildType.getMetaDataCollectorHeader().getSubSystemConnection().size() > 0)
			{
				for(Object o : metaDataCollectorChildType.getMetaDataCollectorHeader().getSubSystemConnection()) {
					SubSystemConnection subSystemConnection = (SubSystemConnection)o;
					if (subSystemConnection.getServerAddress() == null) {
						if (subSystemConnection.getConnectorParams() != null && !(metaDataCollectorChildType.getMetaDataCollectorHeader().getVendorId() == 222)) {
							String uniqueParam = ConfigUtil.getUniqueConnectorParam(subSystemConnection.getConnectorParams());
							if(uniqueParam != null && !uniqueParam.isEmpty())
								subsystemServerAddresses.add(uniqueParam);
						}
					}
					else 
						subsystemServerAddresses.add(subSystemConnection.getServerAddress());
					String softwareHome = subSystemConnection.getSubsystemSoftwareHome();
					if (softwareHome != null && !softwareHome.trim().isEmpty()) {
						subsystemSoftwareHomes.add(softwareHome);
					}
				}
				
				// For a probe, only its own connections with non-empty addresses are shown; when
				// it has none, the collector-wide list is used.
				List<String> subsysServerAddresses = subsystemServerAddresses;
				if(childThreadType != null) {
					subsysServerAddresses = new ArrayList<String>();
					List<?> subsystems = childThreadType.getSubSystemConnection();
					if(subsystems != null) {
						for(Object o : subsystems)
							if(((SubSystemConnection)o).getServerAddress() != null && !((SubSystemConnection)o).getServerAddress().isEmpty())
								subsysServerAddresses.add(((SubSystemConnection)o).getServerAddress());
					}
					if(subsysServerAddresses == null || subsysServerAddresses.isEmpty())
						subsysServerAddresses = subsystemServerAddresses;
				}
				
				// Vendor 222 prints nothing here and drops the back option. The probe's unique
				// connector parameters are added to the returned list, which the caller numbers
				// itself.
				if(metaDataCollectorChildType.getMetaDataCollectorHeader().getVendorId() == 222) {
					displayExit = false;
					if(childThreadType != null) {
						List<?> subsystems = childThreadType.getSubSystemConnection();
						if(subsystems != null) {
							for(Object o : subsystems) {
								if (((SubSystemConnection)o).getConnectorParams() != null && ((SubSystemConnection)o).getConnectorParams().isEmpty() == false) {
									String uniqueParam = ConfigUtil.getUniqueConnectorParam(((SubSystemConnection)o).getConnectorParams());
									if(uniqueParam != null && !uniqueParam.isEmpty())
										subsystemServerAddresses.add(uniqueParam);
								}
							}
						}
					}
				}
				else if(childThreadType == null || !subsysServerAddresses.equals(subsystemServerAddresses)) {
					int c = 1;
					
					if(subsysServerAddresses != null && !subsysServerAddresses.isEmpty()) {
						System.out.println(indent + "    Device(s) to probe: ");
					}
					for(String addr:subsysServerAddresses) {
						System.out.println(indent + "         " + c + ". " + addr);
						c++;
					}
				}
			}
			else
			{
				// No devices configured: nothing to list
				return subsystemServerAddresses;
			}
		}
		
		// The back option is numbered one past the returned list, which is the number the menus
		// compare against.
		if (displayExit) {
			System.out.println(indent + "         " + (1+subsystemServerAddresses.size()) + ". Previous Menu Group"); 
		}
		
		// Software homes are printed only for a collector-level listing.
		if(childThreadType == null) {
			for(String s: subsystemSoftwareHomes) {
				System.out.println();
				System.out.println(indent + "    Software Home  : " + s);
			}
		}
		
		return subsystemServerAddresses;
	}

	
	private static void executeIndividualInstanceChildThreadCheck(MetaDataCollectorChildType metaDataCollectorChildType, MetaDataCollectorChildType.ChildThreadType childThreadType, StringBuffer output, PostInstallChecker checker, boolean singleRun, List<String> deviceAddresses) throws Exception
	{
		System.out.println();
		System.out.println();
		printSubSystems();
		printDeviceToProbe(metaDataCollectorChildType, childThreadType, "", false);
		
		String task;
		
		// The display name comes from the part after the first '|', then the generic cut at the
		// last '|', then the text after the last dot.
		if(childThreadType.getTask().indexOf("|") == -1) {
			task = childThreadType.getTask();
		}
		else {
			task = childThreadType.getTask().substring(childThreadType.getTask().indexOf("|")+1);
		}
		
		if(SubSystemNameResolver.isGenericSubsystem(metaDataCollectorChildType.getMetaDataCollectorHeader().getVendorId()))
	     	task = task.substring(0, task.lastIndexOf("|"));
		if(task.indexOf(".") != -1)
			task = task.substring(task.lastIndexOf(".") + 1);

		System.out.println("    Probe        : " + getUserReadableProbeName(task));
		// The header reads mainProps, so the caller must have set it to this collector.
		output.append("Checkinstall for Collector --> "+ mainProps.getCollectorHeader().getID() + "\n");
		System.out.println();
		System.out.println();
		
		printSelectedDeviceList(deviceAddresses);

		// The probe runs only when the URL check passes.
		if(checker.validateURLAndConnectivity(output))
		{					
			checker.initExecuteProbe(output, metaDataCollectorChildType, childThreadType, deviceAddresses);
		}
		// Single runs pause for Enter; runs over all probes pass false so they do not stop after
		// each probe.
		if (singleRun) {
			Scanner in = new Scanner(System.in);
			System.out.print("  Press enter key to continue... ");
			in.nextLine();
		}
	}
	
	private static void printSelectedDeviceList(List<String> deviceAddresses) {
		String strDeviceAddresses;
		
		// Nothing is printed for a null or empty list. For example, ["a","b"] prints "    Selected
		// devices: a b".
		if (deviceAddresses != null && !deviceAddresses.isEmpty()) {
			strDeviceAddresses = "    Selected devices:";
			for(String device:deviceAddresses)
					strDeviceAddresses += " " + device;
		}
		else
			return;
		
		System.out.println(strDeviceAddresses);
		System.out.println();
	}

    
	protected static void executeCheckForSubSystem(List collectors, int index, StringBuffer output, PostInstallChecker checker) throws Exception
	{
		System.out.println();
		System.out.println();
		// mainProps is set first because getSubSystemName and the no-argument printDeviceToProbe
		// read it.
		mainProps = (MetaDataCollectorType) collectors.get(index);

       	// An in-active collector is only reported as skipped; the message contains no "FAILED", so
       	// it does not change the verdict of getGlobalStatus.
       	if(mainProps.getCollectorHeader().getActive() == 0) 
    	{
    		System.out.println("\n\n    Skipping " + getSubSystemName() + " since it is in-active, please activate it in the Portal to validate.\n\n");
           	output.append("\n\n\n    Skipping " + getSubSystemName() + " since it is in-active, please activate it in the Portal "+ " to validate.\n\n");
    	} 
    	else 
    	{
    		LogWriter.log.info("Checkinstall for Collector --> "+ mainProps.getCollectorHeader().getID());
    		output.append("Checkinstall for Collector --> "+ mainProps.getCollectorHeader().getID() + "\n");
    		printSubSystemWithIndex(index, "Validating: ");
    		System.out.println();
    		printDeviceToProbe();
    		System.out.println("        Collector ID: " + mainProps.getCollectorHeader().getID());
    		System.out.println();
    		System.out.println();

    		// All active probes of every child run only after the URL check succeeds.
    		if(checker.validateURLAndConnectivity(output)) {
    			checker.performCheckinstallForSubsystemAndItsProbes(output);
    		}
    	} 
	}

	/**
	 * Runs every active probe of the current collector.
	 */
    public void performCheckinstallForSubsystemAndItsProbes(final StringBuffer output) throws Exception {
    	
    	/*
    	 * Turn off driver debug output during checkinstall.
    	 */
    	DriverManager.debug = false;
    	
    	// Runs every child collector of mainProps in order: it builds each child's driver without
    	// a device filter, then runs its active child threads.
    	MetaDataCollectorChildType.ChildThreadType childThread = null;
    	MetaDataCollectorChildType metaDataCollectorType = null;
    	
    	List childCollectors = mainProps.getMetaDataCollectorChild();
    	
    	int childSize = childCollectors.size();
		// A child whose driver check returns messages ends the whole method through the return
		// below, so later children are not checked.
		for(int i = 0; i < childSize; i++) {
			
			metaDataCollectorType = (MetaDataCollectorChildType) childCollectors.get(i);
			props = metaDataCollectorType;
			
			StringBuffer messages = initDriver(metaDataCollectorType, null);
			if (messages.length() > 0) {
				LogWriter.log.info("{}", messages);
				System.out.println("\n" + messages + "\n");
				output.append(messages + "\n");
				
				if(metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()!=null && metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() != 0 ) {
					LogWriter.log.info("Validation FAILED");
		            output.append("Validation FAILED\n");
				} else {
		        	LogWriter.log.info("Validation of "+metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()+" FAILED");
					System.out.println("Validation of "+metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()+" FAILED\n");
		            output.append("Validation of "+metaDataCollectorType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()+" FAILED\n");
		        }
				return;
			}
			
			// A driver that reports no positive instance id gets the child's subsystem id.
			if(backupSystemHandle != null && metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId() != null && backupSystemHandle.getInstanceId() <= 0) {
				backupSystemHandle.setInstanceId(metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId().longValue());
			}
			
			if(metaDataCollectorType.getChildThread() != null) {
				List childEvents = metaDataCollectorType.getChildThread();
				
				// A non-blank field10 is read as '|'-separated task name fragments. For each
				// fragment in order, every active child thread whose task contains it runs. For
				// example, "Foo|Bar" runs the Foo matches first, and a task containing both
				// fragments runs twice.
				if(metaDataCollectorType.getAdditionalFields() != null && metaDataCollectorType.getAdditionalFields().getField10()!=null && metaDataCollectorType.getAdditionalFields().getField10().trim().length()>0)
				{
					StringTokenizer strTok = new StringTokenizer (metaDataCollectorType.getAdditionalFields().getField10(),"|");
					includeList = new ArrayList();
					while (strTok.hasMoreElements())
					{
						includeList.add(strTok.nextElement());
					}
					
					int childCount = childEvents.size();
					int size = includeList.size();
					String task = null;
					
					for(int k=0;k<size;k++)
					{
						task = (String)includeList.get(k);
						for(int j = 0; j < childCount; j++)
					    {
					   		childThread = (MetaDataCollectorChildType.ChildThreadType) childEvents.get(j);
					   		if( childThread.getTask().indexOf(task) != -1 && childThread.getActive() == 1)
					   		{
					   			// The child's subsystem id is passed as the server id when present;
					   			// otherwise its domain id is (as the collectors pass them to their threads).
					   			if(metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId() != null)
					   				executeProbe(output, childThread.getTask(), metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId(), mainProps.getCollectorHeader().getID(), childThread, metaDataCollectorType.getMetaDataCollectorHeader(), backupSystemHandle, null);
					   			else
					   				executeProbe(output, childThread.getTask(), metaDataCollectorType.getMetaDataCollectorHeader().getDomainId(), mainProps.getCollectorHeader().getID(), childThread, metaDataCollectorType.getMetaDataCollectorHeader(), backupSystemHandle, null);
					   		}
					    }
					}
				}
				else
				{
					//Executing each probe for a sub system
				    for (int j = 0; j < childEvents.size(); j++) 
				    {									
				   		childThread = (MetaDataCollectorChildType.ChildThreadType) childEvents.get(j);
				   		
				   		// Only an active flag of exactly 1 runs a probe.
				   		if(childThread.getActive() == 1) {
							if(metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId() != null)
					   			executeProbe(output, childThread.getTask(), metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId(), mainProps.getCollectorHeader().getID(), childThread, metaDataCollectorType.getMetaDataCollectorHeader(), backupSystemHandle, null);
							else
								executeProbe(output, childThread.getTask(), metaDataCollectorType.getMetaDataCollectorHeader().getDomainId(), mainProps.getCollectorHeader().getID(), childThread, metaDataCollectorType.getMetaDataCollectorHeader(), backupSystemHandle, null);
				   		}
				    }
				}
			}
		}
    }

	/**
	 * Prints the list of devices (device address) configured in the collector.
	 */
	private static void printDeviceToProbe()
	{
		// Uses the first child of mainProps with a six-space indent, no probe and no back option.
		printDeviceToProbe((MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0), null, "      ", false);
	}

   	private static void printSubSystemWithIndex(int index, String label) {
		// Positions are shown 1-based, so index 0 prints as "1.".
		System.out.println("    " + (index + 1) + ". " + label + getSubSystemName());
	}

	/**
	 * Returns the display name of a generic subsystem, or an empty string.
	 */
	private static String getSubsystemNamefromChild() {
		
		// Non-generic vendor ids that getSubSystemName does not list get an empty name.
		String subsystem = SubSystemNameResolver.isGenericSubsystem(mainProps.getCollectorHeader().getVendorId()) 
				? formatGenericSubsystemNameForDisplay() : "";
		return subsystem;
	}


	/**
	 * Builds a "Vendor Product" display name for the generic subsystem of the current collector.
	 */
	private static String formatGenericSubsystemNameForDisplay() {
		// Tries to take the vendor and product spelling from the first child thread's task, and
		// falls back to the subsystem name itself. An empty string is returned when there is no
		// child or child thread, and the raw subsystem name when formatting throws.
		String subsystem = SubSystemNameResolver.getSubSystem(mainProps.getCollectorHeader().getVendorId());
		String formattedSubystemNm = "";
		try {
			if (subsystem == null) {
				return "";
			}

			if (mainProps.getMetaDataCollectorChild() != null &&  mainProps.getMetaDataCollectorChild().size() > 0) {
				MetaDataCollectorChildType metaDataCollectorChildType = (MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0);

				if (metaDataCollectorChildType.getChildThread() != null && metaDataCollectorChildType.getChildThread().size() > 0) {
					MetaDataCollectorChildType.ChildThreadType childThreadType = (MetaDataCollectorChildType.ChildThreadType) metaDataCollectorChildType.getChildThread().get(0);

					if (childThreadType != null) {
						String[] vendorProductArr = null;

						// For example, with subsystem "vend.prod" and task "com.Vend.Prod.Probe",
						// substringBefore finds no exact-case match and returns the whole task.
						// The case-insensitive index is then 4, "Vend.Prod" splits into two parts,
						// and the result is "Vend Prod".
						if (childThreadType.getTask() != null && childThreadType.getTask().toLowerCase().contains(subsystem.toLowerCase())) {

							String name = StringUtils.substringBefore(childThreadType.getTask(), subsystem);
							if(name!=null) {
								int index = name.toLowerCase().indexOf(subsystem.toLowerCase());

								if (index != -1) {
									vendorProductArr = StringUtils.split(name.substring(index, index + subsystem.length()), ".");
								}
							}
						} 

						if(vendorProductArr!=null &&  vendorProductArr.length == 2) {
							formattedSubystemNm = vendorProductArr[0] + " " + vendorProductArr[1]; 
						}
						else {
							// The fallback upper-cases the first part and capitalizes the second,
							// so "vend.prod" becomes "VEND Prod". A name without a dot throws
							// here, and the catch returns the raw subsystem name.
							vendorProductArr = StringUtils.split(subsystem, ".");
							formattedSubystemNm = vendorProductArr[0].toUpperCase() + " " + StringUtils.capitalize(vendorProductArr[1]);
						}
					} 
				}
			}

			return formattedSubystemNm;

		} catch (Exception e) {
			LogWriter.log.error("Exception occurred while formatting subsystem name to display " + e);
			return subsystem;
		}
	}

	/** 
	 * getSubSystemName 
	 * Return the String subsystem Name
	 */
	private static String getSubSystemName() {
		// Fixed vendor ids map to fixed display names. Any other id falls through to the
		// generic-subsystem name, which is empty for non-generic ids.
		return mainProps.getCollectorHeader().getVendorId() == 4  ? "IBM Tivoli Storage Manager"
			 : mainProps.getCollectorHeader().getVendorId() == 3  ? "EMC LEGATO NetWorker"
			 : mainProps.getCollectorHeader().getVendorId() == 6  ? "HP Data Protector"
			 : mainProps.getCollectorHeader().getVendorId() == 21 ? "Hitachi Storage Arrays"
			 : mainProps.getCollectorHeader().getVendorId() == 222 ? "EMC Symmetrix/DMX Arrays"
			 : mainProps.getCollectorHeader().getVendorId() == 221 ? "EMC CLARiiON Arrays"
			 : mainProps.getCollectorHeader().getVendorId() == 225 ? "EMC Isilon Clusters"
			 : mainProps.getCollectorHeader().getVendorId() == 223 ? "EMC VNX Arrays"
			 : mainProps.getCollectorHeader().getVendorId() == 25 ? "IBM Enterprise Storage Arrays"
			 : mainProps.getCollectorHeader().getVendorId() == 26 ? "IBM Midrange Storage Arrays"
			 : mainProps.getCollectorHeader().getVendorId() == 27 ? "IBM SVC"
			 : mainProps.getCollectorHeader().getVendorId() == 254 ? "IBM XIV Arrays"
			 : mainProps.getCollectorHeader().getVendorId() == 23 ? "NetApp Filers"
			 : mainProps.getCollectorHeader().getVendorId() == 231 ? "NetApp Cluster"
			 : mainProps.getCollectorHeader().getVendorId() == 10 ? "Host Resources"
			 : mainProps.getCollectorHeader().getVendorId() == 51 ? "VMWARE"
			 : mainProps.getCollectorHeader().getVendorId() == 52 ? "IBM VIO"
			 : mainProps.getCollectorHeader().getVendorId() == 28 ? "HP EVA"
			 : mainProps.getCollectorHeader().getVendorId() == 241 ? "HP 3PAR"
			 : mainProps.getCollectorHeader().getVendorId() == 7  ? "EMC Avamar"
			 : mainProps.getCollectorHeader().getVendorId() == 701 ? "Brocade Switches"
			 : mainProps.getCollectorHeader().getVendorId() == 702 ? "McData Switches"
			 : mainProps.getCollectorHeader().getVendorId() == 703 ? "Cisco Switches"
			 : mainProps.getCollectorHeader().getVendorId() == 32 ? "EMC Data Domain"
			 : mainProps.getCollectorHeader().getVendorId() == 5 ? "CommVault Simpana"
			 : mainProps.getCollectorHeader().getVendorId() == 29 ? "Dell Compellent"
			 : mainProps.getCollectorHeader().getVendorId() == 1 ? "Symantec NetBackup"
			 : mainProps.getCollectorHeader().getVendorId() == 211 ? "Hitachi NAS"
			 : mainProps.getCollectorHeader().getVendorId() == 224 ? "EMC Vplex"
			 : mainProps.getCollectorHeader().getVendorId() == 721 ? "Brocade CLI Zone Info"
			 :	mainProps.getCollectorHeader().getVendorId() == 723 ? "Cisco SNMP Zone Info"
			 :	mainProps.getCollectorHeader().getVendorId() == 201 ? "OpenStack Swift"
			 :	mainProps.getCollectorHeader().getVendorId() == 801 ? "File Analytics"
					:getSubsystemNamefromChild();
	}
	
	/**
	 * printSubSystems
	 * Prints the collector's subsystem name followed by a dashed line.
	 */
	private static void printSubSystems() 
	{		
	     System.out.println("Collector     : " + getSubSystemName()); 
	     System.out.println("-------------------------------------------\n");
	}
	
	private static String getUserReadableProbeName(String probe) {
		
		StringBuffer userReadableProbe = new StringBuffer();
		
		// Splits before an upper-case letter that follows a non-upper-case character, and before
		// an upper-case letter followed by a lower-case one. For example, "LUNInfoProbe" gives
		// "LUN", "Info" and "Probe".
		String[] tokens = probe.split("(?<!(^|[A-Z]))(?=[A-Z])|(?<!^)(?=[A-Z][a-z])");
		 
		for(String token : tokens) {
			userReadableProbe.append(token);
			// Only tokens longer than one character get a trailing space, so "ATest" splits into
			// "A" and "Test" but reads "ATest ". Results usually end with a space.
			if(token.length() > 1) {
				userReadableProbe.append(" ");
			}
		}
		return userReadableProbe.toString();
	}

	/*
	Maps the command line options (rawdataonly, loadrawdata, report, readable,
	logging, generateJSONFile, CHECKINSTALL) onto system properties.
	*/
    protected static void processArgs(String[] args) {
        boolean rawdataOnly = false;
        boolean loadRawData = false;
        // A report system property given at startup is kept unless an argument replaces it.
        String report = System.getProperty("report");
        
        final String reportParam = "report=";
        final String rawdataOnlyParam = "rawdataonly=";
        final String loadRawDataParam = "loadrawdata=";
        final String loggingParam = "logging=";
        final String readableRawdataParam = "readable=";
        
        // DEBUG is set first so that a later logging= argument can override it.
        System.setProperty(CHECK_INSTALL_LOGGING, "DEBUG");
        
        for(int i = 0; i < args.length; i++) {
            // Each option is accepted either as a bare word or as "word=value", compared
            // case-insensitively; Math.min keeps substring in range for short arguments. For
            // example, "rawdataonly=abc" sets rawdataonly.param to "abc", and "rawdataonly=" sets
            // it to "". Unknown arguments are ignored.
            if(args[i].equalsIgnoreCase("rawdataonly")) {
                rawdataOnly = true;
            }
            else if(args[i].substring(0, Math.min(rawdataOnlyParam.length(), args[i].length())).equalsIgnoreCase(rawdataOnlyParam)) {
                String[] parts = args[i].split("=", 2);
                rawdataOnly = true;
                System.setProperty("rawdataonly.param", parts[1]);
            }        
            else if(args[i].equalsIgnoreCase("loadrawdata")) {
                loadRawData = true;
            }
            else if(args[i].substring(0, Math.min(loadRawDataParam.length(), args[i].length())).equalsIgnoreCase(loadRawDataParam)) {
                String[] parts = args[i].split("=", 2);
                loadRawData = true;
                System.setProperty("loadrawdata.param", parts[1]);
            }        
            else if(args[i].equalsIgnoreCase("report")) {
            	report = "yes";
            }
            else if(args[i].substring(0, Math.min(reportParam.length(), args[i].length())).equalsIgnoreCase(reportParam)) {
                String[] parts = args[i].split("=", 2);
                report = parts[1];
            }
            else if(args[i].equalsIgnoreCase("readable")) {
                System.setProperty("rawdata.readable", "yes");
            }        
            else if(args[i].substring(0, Math.min(readableRawdataParam.length(), args[i].length())).equalsIgnoreCase(readableRawdataParam)) {
                String[] parts = args[i].split("=", 2);
                System.setProperty("rawdata.readable", parts[1]);
            }        
            else if (args[i].substring(0, Math.min(loggingParam.length(), args[i].length())).equalsIgnoreCase(loggingParam)) {
                String[] parts = args[i].split("=", 2);
                // The level is upper-cased. EXTREME becomes TRACE and also switches on
                // uncompressed reports and notify logging.
                String level = parts[1].toUpperCase();
                
                if("EXTREME".equals(level)) {
                	level = "TRACE";
                    report="uncompressed,all";
                    System.setProperty("rawdata.readable", "uncompressed");
                    System.setProperty(CHECK_INSTALL_NOTIFY_LOGGING, "true");               	
                }
                
                System.setProperty(CHECK_INSTALL_LOGGING, level);
            }
            // Enables the generateJSONFile option
            else if(args[i].equalsIgnoreCase("generateJSONFile")) {
            	System.setProperty("generateJSONFile", "Y");
            }
            // To run checkinstall in non interactive mode for all probes   
            else if(args[i].equalsIgnoreCase("CHECKINSTALL")) {
            	System.setProperty("NonInteractive", "Y");
            }
        }
        
        // Using validate=3 because this signals rawdata loading mode already
        if("3".equals(System.getProperty("validate"))) {
            loadRawData = true;
        }
        // Honor startup property
        if("y".equalsIgnoreCase(System.getProperty("rawdataonly"))) {
            rawdataOnly = true;  
        }
        // loadrawdata takes precedence: it forces validate to "3", and only otherwise does
        // rawdataonly force "2".
        if(rawdataOnly) {
            System.setProperty("rawdataonly", "Y");
        }
        if(loadRawData) {
            System.setProperty("validate", "3");
        }
        else if (rawdataOnly) {
            System.setProperty("validate", "2");
        }
        if(report != null) {
            System.setProperty("report", report);
        }
    }
    
    private static void logConfiguration()
	{
		// Only reports the mode; nothing here changes a setting.
		if(ValidateUtil.rawdataLoadingEnabled()) {
			if(ValidateUtil.rawDataOnlyMode) {
				LogWriter.log.info("Load rawdata mode initialized. Will load rawdata, and will NOT send to datarcvr.");
				System.out.println("Load rawdata mode initialized. Will load rawdata, and will NOT send to datarcvr.");
			}
			else {
				LogWriter.log.info("Load rawdata mode initialized. Will load rawdata, and send to datarcvr.");
				System.out.println("Load rawdata mode initialized. Will load rawdata, and send to datarcvr.");
			}
		}
		else if(ValidateUtil.rawDataOnlyMode) {
			LogWriter.log.info("Rawdata-only mode initialized. Will capture rawdata, and will NOT send to datarcvr.");
			System.out.println("Rawdata-only mode initialized. Will capture rawdata, and will NOT send to datarcvr.");
		}
        
        String report = System.getProperty("report");
        
        if(report != null) {
        	// "y" and "yes" match in any case, but "uncompressed" and "summary" must match
        	// exactly. So the "uncompressed,all" value set by logging=extreme matches none of them
        	// and prints nothing.
        	if("y".equalsIgnoreCase(report) || "yes".equalsIgnoreCase(report)) {
    			LogWriter.log.info("Collector report mode initialized. Will generate compressed collector reports.");
    			System.out.println("Collector report mode initialized. Will generate compressed collector reports.");
        	}
        	else if("uncompressed".equals(report)) {
    			LogWriter.log.info("Collector report mode initialized. Will generate uncompressed collector reports.");
    			System.out.println("Collector report mode initialized. Will generate uncompressed collector reports.");
        	}
        	else if("summary".equals(report)) {
    			LogWriter.log.info("Collector report mode initialized. Will generate summary collector reports.");
    			System.out.println("Collector report mode initialized. Will generate summary collector reports.");
        	}
        }
    }
    
    private static final Functor<URL, String> TO_JAR_NAME = new Functor<URL, String>()
    {
        @Override public String apply(URL url)
        {
            // The name is the last segment of the URL path as written; URL.getPath does not decode
            // it, so escaped characters such as %20 stay encoded.
            return new File(url.getPath()).getName();
        }
    };
}
