/*
 * Runs an interactive console check of a data collector installation. It loads the collector
 * configuration, lists each meta collector, and lets the user check one task, one collector, or
 * every collector. For each collector it runs a URL step, then builds the backup driver for each
 * child and runs every active child task once. Results go to the log, to stdout and to a shared
 * messages buffer, and getGlobalStatus then reads that buffer for the word FAILED. The static
 * mainProps, props and the backupSystemHandle field carry state between the steps. init must run
 * first, and mainProps must be set before any validate method reads it.
 */
package com.zalneren.mbs.common;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.HostResourceConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType;
import com.renvizo.dc.framework.collector.classloader.SubSystemClient;
import com.renvizo.dc.framework.collector.probe.IProbe;
import com.renvizo.dc.framework.collector.startup.ProbeBuilder;
import com.renvizo.dc.framework.collector.startup.ProbeConfig;
import com.renvizo.dc.framework.collector.startup.ProbeConfigGenerator;
import com.renvizo.dc.spi.protocolHandler.Mailer;
import com.renvizo.dc.spi.util.StatusProcessor;
import com.renvizo.dc.util.JavaVersion;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProcessMonitorListener;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.driver.Driver;
import com.renvizo.driver.DriverManager;
import com.zalneren.backupProd.nw.NWDriverFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.InputMismatchException;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * PostInstallChecker validates a subsystem on behalf of a collector.
 *             <p>
 * An instance of PostInstallChecker is a stand-alone application; it is not a collector or a subsystem. 
 * It validates connectivity between a collector and a subsystem.
 */
public class PostInstallChecker{
   /**
    * Holds the same text as the system property key that main sets to true; main writes that key
    * as a literal rather than through this constant.
    */
   public static final String NO_DNS_LOOKUP = "POSTINSTALLCHECKER";
   /**
    * Used in two roles: as the logger name passed to LogWriter.init, and as a system property key
    * that main sets to true before init runs.
    */
   public static final String CHECK_INSTALL = "checkinstall";

   /**
    * Read from the RENVIZO_HOME system property in init and used to build the conf and log paths.
    * It is null until init runs, so any path built before then begins with "null".
    */
   private static String appHome			= null;
   private String isServerInGroup           = null;
   /**
    * Set only by the static block, from a non-blank CLUSTER_NAME or else from the local host name;
    * it stays null if the properties file cannot be read.
    */
   private static String localhost            = null;
   /**
    * Each validation step overwrites this value, so it holds the outcome of the last step that
    * ran; getGlobalStatus decides from the message text, not from this field.
    */
   private String globalStatus				= null;
   /**
    * Default product name shown in result messages; the static block replaces it only with a
    * non-blank bvProductFull value.
    */
   private static String productFull			= "Acme Data Suite";
   /**
    * Default support organisation named in failure messages; the static block replaces it only
    * with a non-blank bvCompany value.
    */
   private static String company              = "Acme";

   public static final String separator		= File.separator;

   /**
    * The meta collector now being checked, shared by every static and instance method. The main
    * menu loop, executeCheck and executeIndividualInstanceCheck reassign it, and the validate
    * methods and getSubSystemName read its collector header, so it must be set before they run.
    */
   public static MetaDataCollectorType mainProps		= null;

   /**
    * Tokens of the child's field10 split on "|". validateJobs rebuilds it for each child that has
    * a non-blank field10 and leaves it unchanged for the others.
    */
   private ArrayList						includeList	= new ArrayList();

   /**
    * Driver built by the latest initDriver call. When a child has no backup connection, initDriver
    * returns before assigning it, so the handle from an earlier child stays in place and is passed
    * to that child's tasks.
    */
   private Driver backupSystemHandle = null;

   /**
    * Child configuration now being validated; it is set just before initDriver so that jobs built
    * afterwards can read it.
    */
   public static MetaDataCollectorType.MetaDataCollectorChildType props;

   static		{
      // Read the Properties file, get the server name and the product information.
      Properties confProps = new Properties();
      try		{
         // This block runs once at class load, before main, so RENVIZO_HOME must be given as a JVM
         // system property. Without it the path begins with "null" and the load fails. Any
         // exception ends the whole block, so every step after the failing one is skipped. If the
         // file itself cannot be read, localhost stays null, the default product and company names
         // stay, and no proxy is set.
         confProps.load(new BufferedInputStream(new FileInputStream(System.getProperty("RENVIZO_HOME") +
            File.separator+"mbs"+File.separator+"conf"+File.separator+"collectorsystem.properties")));
         
         // A non-blank CLUSTER_NAME wins over the machine's host name; for example a value of "  "
         // trims to empty, so the host name is used.
         String clusterName = confProps.getProperty("CLUSTER_NAME");
         if(clusterName != null && clusterName.trim().length() > 0)	{
        	 localhost = clusterName;
         } 
         else	{
        	 localhost                    = InetAddress.getLocalHost().getHostName();
         }
         
         // The branding keys only replace the defaults when present and non-blank; an empty value
         // keeps the built-in name.
         if(confProps.getProperty("bvProductFull") != null && confProps.getProperty("bvProductFull").trim().length() > 0)	{
            productFull = confProps.getProperty("bvProductFull");
         }
         if(confProps.getProperty("bvCompany") != null && confProps.getProperty("bvCompany").trim().length() > 0)	{
            company = confProps.getProperty("bvCompany");
         }

         // Set HTTP proxy host
		 if (confProps.getProperty ("HTTP_PROXY") != null && confProps.getProperty ("HTTP_PROXY").trim().length() > 0  && !confProps.getProperty ("HTTP_PROXY").equals("$HTTP_PROXY$") ) 
		 {
			// A value still equal to its own $KEY$ placeholder text is treated as unset, the same
			// as null or blank, so no JVM proxy property is written for it; the four checks below
			// follow the same rule.
			System.setProperty("http.proxyHost", confProps.getProperty ("HTTP_PROXY"));
		 }

		 // Set HTTP proxy port		
		 if (confProps.getProperty ("HTTP_PROXY_PORT") != null && confProps.getProperty ("HTTP_PROXY_PORT").trim().length() > 0 && !confProps.getProperty ("HTTP_PROXY_PORT").equals("$HTTP_PROXY_PORT$")) 
		 {
			// The port is copied as text; it is not parsed or range-checked here.
			System.setProperty ("http.proxyPort", confProps.getProperty ("HTTP_PROXY_PORT"));
		 }

		 // Set HTTPS proxy host
		 if (confProps.getProperty ("HTTPS_PROXY") != null && confProps.getProperty ("HTTPS_PROXY").trim().length() > 0 && !confProps.getProperty ("HTTPS_PROXY").equals("$HTTPS_PROXY$")) 
		 {
			System.setProperty("https.proxyHost", confProps.getProperty ("HTTPS_PROXY"));
		 }

		 // Set HTTPS proxy port
		 if (confProps.getProperty ("HTTPS_PROXY_PORT") != null && confProps.getProperty ("HTTPS_PROXY_PORT").trim().length() > 0 && !confProps.getProperty ("HTTPS_PROXY_PORT").equals("$HTTPS_PROXY_PORT$")) 
		 {
			System.setProperty ("https.proxyPort", confProps.getProperty ("HTTPS_PROXY_PORT"));
		 }

		 // PROXY_EXCLUDE_HOSTS
		 if (confProps.getProperty ("PROXY_EXCLUDE_HOSTS") != null && confProps.getProperty ("PROXY_EXCLUDE_HOSTS").trim().length() > 0 && !confProps.getProperty ("PROXY_EXCLUDE_HOSTS").equals("$PROXY_EXCLUDE_HOSTS$")) 
		 {
			// The exclusion list is written only to http.nonProxyHosts; no https-specific key is
			// set from it.
			System.setProperty ("http.nonProxyHosts", confProps.getProperty ("PROXY_EXCLUDE_HOSTS"));
		 }
      }
      catch(Exception e)		{
         // Reported on stdout because this block runs at class load, before main calls init, so
         // LogWriter is not yet set up.
         System.out.println("PostInstallChecker. static init. Failed to open the properties collectorsystem.properties");
      }
   }

   /**
    * Builds the Properties handed to the driver's setConfig from the child's header, its backup
    * connection and its additional fields. Optional text values are copied only when non-null.
    * Numeric values become decimal text through string concatenation, so maxConnections 5 is
    * stored as "5". Properties is a Hashtable, so a null serverAddress makes setProperty throw
    * NullPointerException, and that exception propagates out of initDriver. The header's backup
    * connection must be non-null; initDriver checks this before calling.
    */
   private Properties initBackupSystemConfig(MetaDataCollectorType.MetaDataCollectorChildType props) throws Exception {

      LogWriter.log.info("The SystemConf--> "+props.getMetaDataCollectorHeader().getSubSystemId());
      LogWriter.log.info("The SystemConf--> "+props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver());
      Properties params = new Properties();

         if(props.getMetaDataCollectorHeader().getBackupSoftwareHome() != null)	{
            params.setProperty("BACKUP_SW_HOME", props.getMetaDataCollectorHeader().getBackupSoftwareHome());
         }
   
         // VENDOR_ID is always written, even when the header has no other optional values.
         params.setProperty("VENDOR_ID", props.getMetaDataCollectorHeader().getVendorId() + "");
      
         if(props.getMetaDataCollectorHeader().getExcludeServers() != null)	{
            params.setProperty("EXCLUDE_SERVERS", props.getMetaDataCollectorHeader().getExcludeServers());
         }
   
         //
         // Configure the connection information.
         //
         params.setProperty("serverAddress", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
         // A port of 0 is treated as unset, so no serverPort key is written and the driver sees
         // the key as absent.
         if(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() != 0)	{
            params.setProperty("serverPort", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() + "");
         }
         if(props.getMetaDataCollectorHeader().getBackupProdConnection().getUserId() != null)	{
            params.setProperty("userId", props.getMetaDataCollectorHeader().getBackupProdConnection().getUserId());
         }
         if(props.getMetaDataCollectorHeader().getBackupProdConnection().getPassword() != null)	{
            params.setProperty("password", props.getMetaDataCollectorHeader().getBackupProdConnection().getPassword());
         }
         params.setProperty("maxConnections", props.getMetaDataCollectorHeader().getBackupProdConnection().getMaxConnections() + "");
         params.setProperty("minConnections", props.getMetaDataCollectorHeader().getBackupProdConnection().getMinConnections() + "");
         params.setProperty("expirationTime", props.getMetaDataCollectorHeader().getBackupProdConnection().getExpirationTime() + "");
         params.setProperty("connectionRetry", props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionRetry() + "");
         LogWriter.log.info("props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout() --> "+props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout());
         // A null timeout is replaced with "240"; a configured 600 is stored as "600" through
         // toString.
         if(props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout() != null)	{
            params.setProperty("connectionTimeout", props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout().toString());
         }
         else	{
            params.setProperty("connectionTimeout", "240");
         }
         
         // The same address is stored a second time under MANAGEMENT_SERVER, so both keys always
         // match.
         params.setProperty("MANAGEMENT_SERVER", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
         
         //
         // Configure the remote host information.
         //
         CollectorConfigUtil.initializeRemoteHost(params, props);
   
         if(props.getAdditionalFields() != null)	{
            if(props.getAdditionalFields().getField1() != null)	{
               params.setProperty("field1", props.getAdditionalFields().getField1());
            }
            if(props.getAdditionalFields().getField2() != null)	{
               params.setProperty("field2", props.getAdditionalFields().getField2());
            }
            // field3 is used only when it contains "CLUSTER_NAME=", and it is stored under
            // CLUSTER_NAME rather than field3. The value is everything after the first "=" in the
            // whole string. For example, "CLUSTER_NAME=prod1" gives "prod1", but
            // "X=1;CLUSTER_NAME=a" gives "1;CLUSTER_NAME=a".
            if(props.getAdditionalFields().getField3() != null && props.getAdditionalFields().getField3().indexOf("CLUSTER_NAME=") != -1)	{
               params.setProperty("CLUSTER_NAME", props.getAdditionalFields().getField3().substring(props.getAdditionalFields().getField3().indexOf("=")+1));
            }
            if(props.getAdditionalFields().getField4() != null)	{
               params.setProperty("field4", props.getAdditionalFields().getField4());
            }
            if(props.getAdditionalFields().getField5() != null)	{
               params.setProperty("field5", props.getAdditionalFields().getField5());
            }
           
         }
         // Reads the ID of the loaded collector configuration, so initSystemConfig must have run;
         // a child never reaches here before init.
         params.setProperty("COLLECTOR_NAME", com.renvizo.dc.confGen.CollectorConf.props.getID() );
         return params;
   }

   /**
    * Creates and configures the driver for one child and returns its validation messages. An empty
    * buffer means the driver passed, or that there was no connection to check. Callers treat any
    * non-empty buffer as a failure and stop that check. Exceptions from class loading, casting,
    * configuration or init propagate to the caller.
    */
   private StringBuffer initDriver(MetaDataCollectorType.MetaDataCollectorChildType props) throws Exception {

		  StringBuffer messages = new StringBuffer();
   
		  // With no backup connection, no driver is built and an empty buffer is returned, so the
		  // caller goes on to run the tasks with whatever handle is already in the field.
		  if(props.getMetaDataCollectorHeader().getBackupProdConnection() == null)	{
			  return messages;
		  }
		  
		  //
		  // Dynamically load a Backup Vendor driver, given the driver name.
		  //
		  backupSystemHandle = (Driver) Class.forName(props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver()).newInstance();
		  
		  // The instance built by class name is only tested for its type here; for this factory
		  // the driver actually used comes from getDriver, keyed by server address and software
		  // home.
		  if (backupSystemHandle instanceof NWDriverFactory) {
			  backupSystemHandle = NWDriverFactory.getDriver(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress(),props.getMetaDataCollectorHeader().getBackupSoftwareHome());
		  }
   
		  //
		  // Configure the subsystem handle.
		  //
		  backupSystemHandle.setConfig(initBackupSystemConfig(props));
		  // Configuration and domain are set before validate so that validate sees the full
		  // settings.
		  backupSystemHandle.setDomainId(props.getMetaDataCollectorHeader().getDomainId());

		  //
		  // Allow the handle to validate and initialize, then return.
		  //
		  if(backupSystemHandle.validate(messages))	{
			  // init runs only when validate returns true. When it returns false, the buffer comes
			  // back as the driver left it, and callers see a failure only if that text is
			  // non-empty.
			  backupSystemHandle.init();
		  }
		  return messages;
   }

   private static void initLogWriter() throws Exception {

         // Depends on appHome, so init assigns appHome before calling this.
         LogWriter.init(appHome + separator+"mbs"+
            separator+"conf"+separator+"metadatalogger.xml", CHECK_INSTALL);
         // Forces DEBUG for the checker run, whatever level the logger file sets.
         LogWriter.resetLogLevel("DEBUG");
   }

   private static void initSystemConfig() throws Exception	{

      com.renvizo.dc.confGen.CollectorConf.loadProperties(appHome + separator+"mbs"+
         separator+"conf"+separator+"collectorconfig.xml");
      com.renvizo.dc.confGen.CollectorConf.loadProperties(appHome + separator+"mbs"+
         separator+"conf"+separator+"collectorconfig.xml");
   
      // Contexts are initialised after the collector configuration is loaded and before the host
      // resource configuration is loaded.
      SubSystemClient.getInstance().initContexts();	
      // A failure here is only logged and the check goes on; LogWriter must already be set up,
      // which is why init calls initLogWriter first.
      try {
         HostResourceConf.loadProperties();
      } catch (Exception e) {
         LogWriter.log.error("Caught an Exception while loading Payload Configuration Files.", e);
      }
   
      // Publishes the configured base URL as the SYSTEM_URL system property and points the mailer
      // at the configured SMTP host, both taken from the configuration loaded above.
      System.setProperty("SYSTEM_URL", com.renvizo.dc.confGen.CollectorConf.props.getURL());
      Mailer.setSMTPHost(com.renvizo.dc.confGen.CollectorConf.props.getMail().getHost());
   }

   /**
    * Has no setup of its own: all configuration is static and comes from init, so an instance is
    * only useful after init has run.
    */
   public PostInstallChecker()
            throws
                Exception	{

   }

   /**
    * The order matters: appHome comes first because both path builders read it, and the logger
    * comes before the configuration because initSystemConfig logs errors.
    */
   private static void init() throws Exception {

      appHome		= System.getProperty("RENVIZO_HOME");
      initLogWriter();
      initSystemConfig();
   }

   /**
    * Decides the result only from whether the buffer text contains "FAILED", not from
    * globalStatus. Any earlier failure line in the same buffer gives FAILURE: a buffer holding
    * only " - SUCCESS" lines returns SUCCESS, while one with a driver's "Validation FAILED"
    * returns FAILURE. It also appends the summary to the buffer, so calling it twice on a failed
    * buffer gives FAILURE again. main passes a fresh buffer for each collector.
    */
   public String getGlobalStatus(StringBuffer messages)	{

      // The match is case-sensitive, so lower-case "failed" text in a status line does not count
      // as a failure.
      if(messages.toString().indexOf("FAILED") == -1)	{
         LogWriter.log.info("\nInstallation of the "+productFull +" Data Collector has been successfully validated.\n\n");
         System.out.println("\nInstallation of the "+productFull +" Data Collector has been successfully validated.\n\n");
         messages.append("\nInstallation of the "+productFull +" Data Collector has been successfully validated.\n\n");
         return "SUCCESS";
      }
      else	{
         System.out.println();
         System.out.println();
         LogWriter.log.info("Validation FAILED");
         System.out.println("Validation FAILED\n");
         messages.append("Validation FAILED");
         LogWriter.log.info("There was a problem validating one or more components of the "+
               productFull +" Data Collector.");
         LogWriter.log.info("Please refer to the troubleshooting section of the "+productFull +
            " Data Collector ");
         LogWriter.log.info("Installation Guide for the subsystem from which you are collecting data.\n");
         LogWriter.log.info("If you are unable to resolve the issues even after consulting the steps in ");
         LogWriter.log.info("the "+productFull +" Data Collector Installation Guide, then mail the file");
         // The log path is built from appHome, so it names the metadata.log under the same
         // installation root that the configuration was loaded from.
         LogWriter.log.info(appHome + File.separator+"mbs"+
            File.separator+"logs"+File.separator+"metadata.log to the "+company+" Global Support Services.\n\n");
   
         System.out.println("\nThere was a problem validating one or more components of the "+
            productFull +" Data Collector.");
         System.out.println("\nPlease refer to the troubleshooting section of the "+productFull +
            " Data Collector ");
         System.out.println("Installation Guide for the subsystem from which you are collecting data.");
         System.out.println("\nIf you are unable to resolve the issues even after consulting the steps in ");
         System.out.println("the "+productFull +" Data Collector Installation Guide, then mail the file \n"+appHome +
            File.separator+"mbs"+
            File.separator+"logs"+File.separator+"metadata.log to the "+company+
            " Global Support Services.\n\n");
         
         messages.append("\n\nThere was a problem validating one or more components of the "+
            productFull +" Data Collector.");
         messages.append("\nPlease refer to the troubleshooting section of the "+productFull +
           " Data Collector ");
         messages.append("\nInstallation Guide for the subsystem from which you are collecting data.");
         messages.append("\nIf you are unable to resolve the issues even after consulting the steps in ");
         messages.append("\nthe "+productFull +" Data Collector Installation Guide, then mail the file \n"+appHome +
            File.separator+"mbs"+
            File.separator+"logs"+File.separator+"metadata.log to the "+company+
            " Global Support Services.\n\n");
         
         return "FAILURE";
      }
   }

   /**
    * Builds the utility servlet URL from the configured base URL and reports it on all three
    * outputs. The result depends only on whether building that URL throws. True lets callers go on
    * to job validation. False appends a FAILED line, so the later getGlobalStatus reports FAILURE.
    * mainProps must be set because its header is logged first.
    */
   public boolean validateURLAndConnectivity(StringBuffer messages)	{
      
         // These log lines read mainProps directly, so calling this method before a collector is
         // chosen throws before any try block runs.
         LogWriter.log.info("Got the Domain Id from prop --> "+mainProps.getCollectorHeader().getDomainId());
         LogWriter.log.info("Got the Server Id if specified --> "+mainProps.getCollectorHeader().getSubSystemId());
   
         boolean foundException = false;
         StringBuffer exName = null;
         String callURL = null;
   
         try {
            callURL = com.renvizo.dc.confGen.CollectorConf.props.getURL()+"/servlet/util";
            LogWriter.log.info("Attempting to contact URL --> "+callURL);
            System.out.print("Attempting to contact URL --> "+callURL);
            messages.append("Attempting to contact URL --> "+callURL);
              
         }
         catch(Exception e)	{
            // The buffer exists only in the exception path, and it is read only when
            // foundException is true.
            exName = new StringBuffer();
            
            LogWriter.log.info("Caught an  Exception while trying to map Domain: "+ mainProps.getCollectorHeader().getDomainId() + " to Group.");
            foundException = true;
            // With the flag set, each stack frame becomes its own indented line; otherwise only
            // the exception message is recorded.
            if(JavaVersion.isJVER14)	{
                  StackTraceElement[] stackElements = e.getStackTrace();
   
                  for(int i = 0; i < stackElements.length; i++)	{
                     exName.append("       " + stackElements[i] + "\n");
                  }
            }
            else	{
               exName.append(e.getMessage());
            }
         }
         
          
   
         // Appending the FAILED text is what makes getGlobalStatus report FAILURE for this
         // collector later.
         if(foundException)	{
            globalStatus = "FAILED";
            LogWriter.log.info(" - FAILED!!!");
            System.out.println(" - FAILED!!!");
            messages.append(" - FAILED!!!");
            LogWriter.log.info("Got the following Error while connecting to --> "+callURL);
            System.out.println("Got the following Error while connecting to --> "+callURL);
            messages.append("\nGot the following Error while connecting to --> "+callURL);
            LogWriter.log.info(exName.toString());
            System.out.println(exName.toString());
            messages.append(exName.toString());
            return false;
         }
         globalStatus = "SUCCESS";
         LogWriter.log.info(" - SUCCESS");
         System.out.println(" - SUCCESS");
         messages.append(" - SUCCESS");
   
         
         
         // The group step reports success as soon as the URL step has passed; it checks nothing of
         // its own.
         LogWriter.log.info("Validating Server Group Setup");
         System.out.print("Validating Server Group Setup");
         messages.append("\nValidating Server Group Setup");
         
         LogWriter.log.info(" - SUCCESS");
         System.out.println(" - SUCCESS");
         messages.append(" - SUCCESS");
  
    
   
         return true;
   }


   /**
    * Runs every child of mainProps in list order. For each child it sets the shared props, builds
    * the driver, copies the subsystem id onto the driver, then runs the child's active tasks
    * through the seven-argument validateJob. The first child whose driver returns messages ends
    * the whole method, so later children are not checked. The collector id given to each task is
    * the header's subsystem id when present, otherwise its domain id.
    */
   @SuppressWarnings("deprecation")
   public void validateJobs(StringBuffer messages)
            throws
                Exception	{

         
         //
         // Turn off DriverManager debugging.
         //
         DriverManager.debug = false;
         
         MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType childThread = null;
         MetaDataCollectorType.MetaDataCollectorChildType collectorChild = null;
         
         List strList = mainProps.getMetaDataCollectorChild();
         int			numList		= strList.size();
         for(int j = 0; j < numList; j++)	{
            collectorChild = (MetaDataCollectorType.MetaDataCollectorChildType)strList.get(j);
            MetaDataCollectorType.MetaDataCollectorChildType props = collectorChild;
          
            // Both static props fields are set before initDriver and before any task is built, so
            // job constructors that read them see this child's settings.
            PostInstallChecker.props = props;
            // the legacy child threads take their settings from the checker of dc.legacy
            com.renvizo.dc.legacy.PostInstallChecker.props = props;
            
            StringBuffer temp = initDriver(props);
            if(temp.length() > 0)	{
               LogWriter.log.info("{}", temp);
               System.out.println('\n' + temp.toString()+'\n');
               messages.append(temp.toString()+'\n');
               // The wording depends on whether a server address is configured: a non-blank
               // address gets the plain "Validation FAILED" line, and this branch also writes no
               // stdout line.
               if(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null && 
                  props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() != 0)	{
                  LogWriter.log.info("Validation FAILED");
                  messages.append("Validation FAILED\n");
               }
               else	{
                  LogWriter.log.info("Validation of "+props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + " FAILED");
                  System.out.println("Validation of "+props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + " FAILED\n");
                  messages.append("Validation of "+props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + " FAILED\n");
               }
               
               // Returning here skips every remaining child, not just this one.
               return;
            }
            
            // The subsystem id is copied only when a driver exists, the header has an id, and the
            // driver's id is still zero or negative, so an id the driver already holds is kept.
            if( backupSystemHandle !=null && 
            		props.getMetaDataCollectorHeader().getSubSystemId() !=null &&
            		backupSystemHandle.getInstanceId() <= 0 )	{
            	backupSystemHandle.setInstanceId(props.getMetaDataCollectorHeader().getSubSystemId());
            }	
            if(props.getChildThread() != null)	{
               List tskList = props.getChildThread();
               
      
               //
               //Some subsystems have getAdditionalFields's task and it gives a list to execute
               //
               if(props.getAdditionalFields() != null && 
                  props.getAdditionalFields().getField10() != null &&
                  props.getAdditionalFields().getField10().trim().length() > 0)	{
   
                     // field10 selects tasks by substring. For example, "Jobs|Clients" gives the
                     // tokens "Jobs" and "Clients", and each active task whose name contains
                     // either token runs. Tokens drive the outer loop, so a task matching both
                     // tokens is validated twice, and tasks run grouped by token order.
                     StringTokenizer strTok = new StringTokenizer(props.getAdditionalFields().getField10(), "|");
                     includeList = new ArrayList();
                     while(strTok.hasMoreElements())	{
                        includeList.add(strTok.nextElement());
                     }
                     int listSize = tskList.size();
                     String includeTask = null;
                     for(int i = 0 ; i < includeList.size(); i++)	{
                        includeTask = (String)includeList.get(i);
                        for(int m = 0; m < listSize; m++)	{
                           childThread = (MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)tskList.get(m);
                           // Only tasks whose active flag equals exactly 1 run; any other value
                           // skips the task.
                           if(childThread.getTask().indexOf(includeTask) != -1 && childThread.getActive() == 1)	{
                              if(mainProps.getCollectorHeader().getSubSystemId() != null)	{
                                 validateJob(messages, childThread.getTask(), mainProps.getCollectorHeader().getSubSystemId(), 
                                       mainProps.getCollectorHeader().getID(), childThread, props.getMetaDataCollectorHeader(), backupSystemHandle);
                              }
                              else	{
                                 validateJob(messages, childThread.getTask(), mainProps.getCollectorHeader().getDomainId(), 
                                       mainProps.getCollectorHeader().getID(), childThread, props.getMetaDataCollectorHeader(), backupSystemHandle);
         
                              }
                           }
                        }
                     }
               }
               else	{
                  // Without a field10 filter, every task with active equal to 1 runs, in list
                  // order.
                  for(int m = 0; m < tskList.size(); m++)	{
                     childThread = (MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)tskList.get(m);
                     if(childThread.getActive() == 1)	{
                        if(mainProps.getCollectorHeader().getSubSystemId() != null)	{
                           validateJob(messages, childThread.getTask(), mainProps.getCollectorHeader().getSubSystemId(), mainProps.getCollectorHeader().getID(), childThread, props.getMetaDataCollectorHeader(), backupSystemHandle);
                        }
                        else	{
                           validateJob(messages, childThread.getTask(), mainProps.getCollectorHeader().getDomainId(), mainProps.getCollectorHeader().getID(), childThread, props.getMetaDataCollectorHeader(), backupSystemHandle);
         
                        }
                     }
                  }
               }
            }
         }	
   }


   /**
    * Runs one task. A task name without "|" is used whole; otherwise only the part before the
    * first "|" is loaded, so "a.b.Job|x" loads a.b.Job. A class with a public (String, String,
    * Object, Object, Object) constructor is built as a ProcessMonitorListener and its status is
    * reported. Otherwise the task is run as a probe. Every exception is caught here and reported
    * as FAILED, so callers go on to the next task.
    */
   public void validateJob(StringBuffer messages, String className, Long collector, String schedName,
            Object paramName,
            Object systemProps,
            Object subSysHandle)
            						{

         try		{
            // A null collector id becomes the text "null" through String.valueOf, rather than
            // throwing.
            String collectorName = String.valueOf(collector);
            Class jobClass		= null;
            String jobName		= null;
            if(className.indexOf("|") == -1)	{
                  jobName		= className;
            }
            else	{
                  jobName		= className.substring(0, className.indexOf("|"));
            }   
            System.out.print("Validating Job --> "+className);
            messages.append("\nValidating Job --> "+className);
            // These five types must match the job constructor exactly, in this order, for
            // getConstructor to find it.
            Class[] paramTypes = new Class[]{	Class.forName("java.lang.String"),
                  Class.forName("java.lang.String"),
                  Class.forName("java.lang.Object"),
                  Class.forName("java.lang.Object"),
                  Class.forName("java.lang.Object")
                  };

            boolean isLegacyJob = true;
            ProcessMonitorListener subsystem	= null;
            
			try {
            	// A missing class throws ClassNotFoundException, which is not caught by the inner
            	// handler and so ends in the FAILED branch below.
            	jobClass		 = Class.forName(jobName);
				Constructor con = jobClass.getConstructor(paramTypes);
				Object args[] = new Object[]{collectorName, schedName, paramName, systemProps, subSysHandle};
				// An exception thrown inside the job's constructor arrives wrapped in
				// InvocationTargetException, and the cast fails with ClassCastException if the
				// class is not a ProcessMonitorListener; both reach the outer catch.
				subsystem		= (ProcessMonitorListener) con.newInstance(args);
			}
			catch (NoSuchMethodException nsme) {
				// Only a missing constructor switches to the probe path, and this flag stops the
				// status step from reading the subsystem, which is still null.
				isLegacyJob=false;

		 		// The builder receives the full task name, including any "|" suffix that was
		 		// stripped for the class lookup above.
		 		ProbeBuilder pb = new ProbeBuilder (className);
		   		ProbeConfigGenerator configGen = new ProbeConfigGenerator();
				// The probe configuration is looked up by schedule name, by the collector id as
				// text, and by the probe id that the builder derives from the task name.
				ProbeConfig config = configGen.getConfig (schedName, ""+collector, pb.getProbeId());
				IProbe probe = pb.makeProbe();
				probe.setProbeConfig (config);
				// On the probe path, success appends nothing after the "Validating Job" line and
				// leaves globalStatus unchanged; only an exception from the probe adds a FAILED
				// line.
				probe.process();
			}
            
            if (isLegacyJob){
                // Any non-empty status text is echoed as it is and sets globalStatus to SUCCESS,
                // but getGlobalStatus still reports FAILURE if that text contains "FAILED".
                String status				= (String) StatusProcessor.getStatusString(subsystem.getStatus());
                if(status != null && status.length() > 0)	{
                      LogWriter.log.info(" - "+status);
                      System.out.println(" - "+status);
                      messages.append(" - "+status);
                      globalStatus = "SUCCESS";
                }
                else	{
                      globalStatus = "FAILED";
                      LogWriter.log.info(" - FAILED!!!");
                      System.out.println(" - FAILED!!!");
                      messages.append(" - FAILED!!!");
                }
            }
         }
         catch(Exception e)	{
               // Sets the failed state and writes the failure text to the log, stdout and the
               // buffer, so the summary for this collector reports FAILURE.
               globalStatus = "FAILED";
               LogWriter.log.info(" - FAILED!!!");
               System.out.println(" - FAILED!!!");
               messages.append(" - FAILED!!!");
               LogWriter.log.info("    Caught an Exception while executing task.");
               System.out.println("    Caught an Exception while executing task.");
               messages.append("\n    Caught an Exception while executing task.");
               StringBuffer sb = new StringBuffer();
               // The message is written first; then either one indented line per stack frame or
               // the message a second time.
               sb.append("           " + e.getMessage() + "\n");
               if(e != null)	{
                  if(JavaVersion.isJVER14)	{
                        StackTraceElement[] stackElements = e.getStackTrace();
         
                        for(int i = 0; i < stackElements.length; i++)	{
                           sb.append("           " + stackElements[i] + "\n");
                        }
                  }
                  else	{
                     sb.append(e.getMessage());
                  }
               }
               // The full trace also goes to stderr, in addition to the copy kept in the buffer.
               e.printStackTrace();
               messages.append("\n" + sb);
         }
   }


   
   /**
    * Runs a single task for one child: sets the shared props, builds that child's driver, copies
    * the subsystem id onto the driver, then hands the task to the seven-argument validateJob using
    * mainProps's ids. If the driver returns messages, the method reports them and returns before
    * the task runs and before ValidateUtil.validate is set.
    */
   public void validateJob(StringBuffer messages, 
		   				   MetaDataCollectorType.MetaDataCollectorChildType props,
                           MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType childThread)
            						throws Exception{
   
         //
         // Dynamically load a Driver, given a driver name.
         //
         
         
         PostInstallChecker.props = props;
         // the legacy child threads take their settings from the checker of dc.legacy
         com.renvizo.dc.legacy.PostInstallChecker.props = props;
         
         // A non-empty buffer from the driver stops the task from running; an empty one means
         // validation passed or there was no connection.
         StringBuffer temp = initDriver(props);
        
         
         if(temp.length() > 0)	{
            LogWriter.log.info("{}", temp);
            System.out.println('\n' + temp.toString()+'\n');
            messages.append(temp.toString()+'\n');
            if(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null && 
               props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() != 0)	{
               LogWriter.log.info("Validation FAILED");
               System.out.println("Validation FAILED\n");
               messages.append("Validation FAILED\n");
            }
            else	{
               LogWriter.log.info("Validation of "+props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + " FAILED");
               System.out.println("Validation of "+props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + " FAILED\n");
               messages.append("Validation of "+props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + " FAILED\n");
            }
            
            // This early return also skips the ValidateUtil assignment at the end.
            return;
         }
  
         if( backupSystemHandle !=null && 
         	props.getMetaDataCollectorHeader().getSubSystemId() !=null &&
         	backupSystemHandle.getInstanceId() <= 0 )	{
         	backupSystemHandle.setInstanceId(props.getMetaDataCollectorHeader().getSubSystemId());
         }	
         // The subsystem id from mainProps's collector header is preferred; the domain id is used
         // only when the subsystem id is null.
         if(mainProps.getCollectorHeader().getSubSystemId() != null)	{
        	 validateJob(messages,childThread.getTask(),mainProps.getCollectorHeader().getSubSystemId(),mainProps.getCollectorHeader().getID(), childThread, props.getMetaDataCollectorHeader(), backupSystemHandle);
         }
         else	{
        	 validateJob(messages,childThread.getTask(),mainProps.getCollectorHeader().getDomainId(),mainProps.getCollectorHeader().getID(), childThread, props.getMetaDataCollectorHeader(), backupSystemHandle);
         }
			   
         // Reached only after the driver step produced no messages; exceptions inside the task are
         // already caught by the seven-argument validateJob.
         ValidateUtil.validate = 1;
   }


   
   /**
    * Sets the checker's system properties, runs init, then shows the collector menu in an endless
    * loop that only System.exit leaves. Numbering: collectors are 1 to n, n+1 checks all of them,
    * and n+2 exits; with 3 collectors, 4 checks all and 5 exits. An exception that escapes the
    * loop is printed and main returns without calling System.exit.
    */
   public static void main(String[] args) {
		      // These properties are set before init so that every class loaded during
		      // configuration sees them.
		      System.setProperty("validate", "2");
		      System.setProperty("validationMode", "Y");
		      System.setProperty("POSTINSTALLCHECKER", "true");
		      System.setProperty(CHECK_INSTALL, "true");

		   try		{
		      // A failure while loading the logger or the configuration skips the menu entirely
		      // and ends in the catch at the bottom.
		      init();
		      PostInstallChecker checker = new PostInstallChecker();
		      StringBuffer messages = new StringBuffer();
		      
		      List subSysList = null;
		      System.out.println("\n");
		      boolean isJVER14		  = JavaVersion.isJVER14;
		   
		      // Without any meta collectors in the configuration, no menu is shown and the program
		      // exits straight away.
		      if(com.renvizo.dc.confGen.CollectorConf.props.getMetaDataCollectors() != null && 
		           com.renvizo.dc.confGen.CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null)	{
		           subSysList = com.renvizo.dc.confGen.CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
			   int numSubSys = subSysList.size();
		           while(true)	{
			      int i = 0;
			      int choice = 0;
			      // An empty collector list shows no menu and leaves choice at 0, which matches
			      // neither n+1 nor the single-collector branch, so the program exits.
			      if(numSubSys >= 1)	{
		              System.out.println();
		              System.out.println();
		              System.out.println("Meta Collectors");
		              System.out.println("---------------");
		              System.out.println();
		              
		              for(i = 0; i < numSubSys; i++)	{
		                 // mainProps is reassigned for each entry so that the name printer reads
		                 // that entry; after the loop it points at the last collector until a
		                 // check resets it.
		                 mainProps = (MetaDataCollectorType)subSysList.get(i);
		                 printSubSystemWithIndex(i,"");
	         			  // The device and software home lines come from the first child only, so
	         			  // each listed collector needs at least one child. An address with port 0
	         			  // is printed without a port.
	         			  if (((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection() != null
	         					  && ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null
	         					  && ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() > 0
	         					  && ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() != 0) {
	         				  System.out.println("          Device to probe: " + ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + ":" + ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerPort());
	         			  } else if (((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection() != null
			       					  && ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null
			      					  && ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() > 0) {
	         					  System.out.println("          Device to probe: " + ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		      			  }
	         			  
		         		  if (((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupSoftwareHome() != null
			       					  && ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupSoftwareHome().length() > 0) {
	         				  System.out.println("          Software Home: " + ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupSoftwareHome());
	         			  }
			      			  
		                 System.out.println();
		              }
		              
		              // After the loop i equals n, so the two pre-increments print n+1 and n+2,
		              // which are the values compared below.
		              System.out.println("    "+(++i)+". Perform Checkinstall for all of the above");
		              System.out.println();
		              System.out.println("    "+(++i) + ". Exit");
			      System.out.println();
		              // A new Scanner over System.in is created on each pass of the outer loop.
		              Scanner input = new Scanner(System.in);
		              System.out.print("  Choose the task you want executed: ");
		              boolean again = true;
		              while(again)	{
			             
		                  try	{
		                     again = false;
		                     // again is cleared before reading, so only the mismatch handler sets
		                     // it back and repeats the read.
		                     choice = input.nextInt();
		                  }
		                  catch(InputMismatchException e1)	{
		                     // A non-numeric entry is answered by replacing the scanner and
		                     // reading again, without printing the prompt again.
		                     again = true;
		                     input = new Scanner(System.in);
		                  }
		                  catch(NoSuchElementException | IllegalStateException e1)	{
		                     // Input has ended: take Exit
		                     choice = numSubSys + 2;
		                  }	
		              }
		              System.out.println();
		              System.out.println();
			      }
		           
		   
		   
		           // Choosing n+1 checks every collector in turn; an exception in one is printed
		           // and the loop goes on to the next.
		           if(choice == numSubSys + 1)	{
		              
		              // Each subsystem starts with an empty buffer, so getGlobalStatus reports
		              // each one's own result.
		              for(int j = 0; j < numSubSys; j++)	{
		                 try	{
			                 messages = new StringBuffer();
			                 executeCheck(subSysList, j, messages, checker);
		                 }
		                 catch(Exception e)	{
		                    System.out.println("Caught an Exception while checking task.");
		                    e.printStackTrace();
		                    System.out.println();
		                 }
		              }
		              // Waits for Enter so the results stay on screen before the menu is printed
		              // again.
		              Scanner startChosen = new Scanner(System.in);
		           
		              System.out.print("  Press enter key to continue... ");
		              startChosen.nextLine();
		           }
		           else	if(choice != numSubSys + 2 && numSubSys >= 1){
		              // Any choice other than n+1 and n+2 is used as a 1-based index. A value
		              // outside 1 to n, such as 0 or 9 with three collectors, makes get throw, and
		              // that exception ends main through the outer catch.
		              executeIndividualInstanceCheck(subSysList, choice-1, messages, checker);
		           }
		           else	{
		              // Choosing n+2, or reaching end of input, exits the JVM here.
		              System.exit(0);
		           }
		           System.out.println();
		           System.out.println();
		        
		           }
		      }
		            
		      System.out.println();
		      System.out.println();
		            
		      // Reached only when the configuration has no meta collector list.
		      System.exit(0);
                  }
		   catch(Exception e)		{
		      e.printStackTrace();
		   }
		   
   
      }
   
    /**
     * Shows the task menu for one chosen collector and loops until Previous Menu Group returns to
     * main or Exit ends the JVM. Tasks come only from the collector's first child, and names that
     * are blank or start with '#' are not listed. Numbering: the k listed tasks are 1 to k, k+1
     * runs all of them, k+2 goes back, and k+3 exits. Each task runs with its own fresh buffer.
     */
    private static void executeIndividualInstanceCheck(List subSysList, int choosenSubSystem, StringBuffer messages, PostInstallChecker checker) throws Exception {
      // Sets the shared mainProps so that the header printers and the later validation read the
      // chosen collector.
      mainProps = (MetaDataCollectorType)subSysList.get(choosenSubSystem);
      MetaDataCollectorType.MetaDataCollectorChildType props = (MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0);
      // All configured child threads; numTasks is the number of them listed in the menu.
      int numChildThreads = props.getChildThread().size();
      // Recomputed on every pass from the tasks that pass the display filter.
      int numTasks;
      
      ArrayList validTasks;
      int validTaskIndex;
	   int choice;
       while(true)	{
         // The list is rebuilt on every pass, so its positions always match the numbers printed in
         // the same pass.
         validTasks = new ArrayList();
         validTaskIndex = 0;
         choice = 0;
         // With no child threads, the task list is skipped and only the three fixed options are
         // shown.
         if(numChildThreads > 0)	{
         System.out.println();
         System.out.println();
         printSubSystems();
         if (props.getMetaDataCollectorHeader().getBackupProdConnection() != null
				  && props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null
				  && props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() > 0
				  && props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() != 0) {
			  System.out.println("    Device to probe: " + props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + ":" + props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort());
		  } else if (props.getMetaDataCollectorHeader().getBackupProdConnection() != null
				  && props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null
				  && props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() > 0) {
			  System.out.println("    Device to probe: " + props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		  }
		  if (props.getMetaDataCollectorHeader().getBackupSoftwareHome() != null
				  && props.getMetaDataCollectorHeader().getBackupSoftwareHome().length() > 0) {
			  System.out.println("    Software Home  : " + props.getMetaDataCollectorHeader().getBackupSoftwareHome());
		  }
         System.out.println();
         System.out.println();
         for(int i = 0; i < numChildThreads; i++)	{
               // A task is listed only if its name is non-blank and does not start with '#'; for
               // example "#a.b.Job" is hidden and cannot be chosen. The active flag is not checked
               // here.
               if(	   ((MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)props.getChildThread().get(i)).getTask() != null &&
	                  ((MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)props.getChildThread().get(i)).getTask().trim().length() > 0 &&
	                  ((MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)props.getChildThread().get(i)).getTask().charAt(0) != '#')	{
               	   
                  System.out.println("    "+ (validTaskIndex+1)+". "+((MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)props.getChildThread().get(i)).getTask());
                  System.out.println();
		          validTaskIndex++;
		          validTasks.add(props.getChildThread().get(i));
               }  
         }	
         }

         // Only listed tasks count, so the numbering has no gaps where tasks were hidden.
         numTasks = validTaskIndex;
         
         // With zero listed tasks the fixed options become 1, 2 and 3, and option 1 runs nothing.
         if(numTasks == 0)	{
               System.out.println();
               System.out.println("    No tasks configured");
               System.out.println();
         }
                                                   
		      // The fixed options continue after the tasks; with two listed tasks, 3 runs all of
		      // them, 4 goes back, and 5 exits.
		      System.out.println("    "+(++validTaskIndex)+". Perform Checkinstall for all of the above");
		      System.out.println();
                System.out.println("    "+(++validTaskIndex)+". Previous Menu Group");
                System.out.println();
                System.out.println("    "+(++validTaskIndex)+". Exit");
                System.out.println();

          
         Scanner input = new Scanner(System.in);
              
          System.out.print("  Choose the task you want executed: ");
          boolean again = true;
          while(again)	{
             try	{
                     again = false;
                     choice = input.nextInt();
              }
              catch(InputMismatchException e)	{
                  again = true;
                  input = new Scanner(System.in);
              }
              catch(NoSuchElementException | IllegalStateException e)	{
                  // Input has ended: take Exit
                  choice = numTasks + 3;
              }	
          }
          System.out.println();
          System.out.println();
		      
                        
              // Running all tasks passes false for mustExit, so no per-task summary is printed and
              // no pause happens; this branch also does not call getGlobalStatus.
              if(choice == numTasks + 1)	{
            		  
                   for(int i = 0; i < numTasks; i++){		  
                    	try	{
                    		messages = new StringBuffer();
                    		executeIndividualInstanceChildThreadCheck(props,(MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)validTasks.get(i), messages, checker, false);
                     	}
                    	catch(Exception e)	{
                    		System.out.println("Caught an Exception while checking task.");
                    		e.printStackTrace();
                    		System.out.println();
                    	}
                   }
              }
              else if(choice == numTasks + 2)	{
            	  // Returns to the main collector menu; mainProps stays set to this collector
            	  // until the next choice there.
            	  return;
              } else if(choice == numTasks + 3){
            	  System.exit(0);
              } else	{
                  	try	{
                  		messages = new StringBuffer();
                  		// A choice outside 1 to k, such as 0 or 7 with two tasks, makes get throw;
                  		// the catch below prints it and the menu is shown again.
                  		executeIndividualInstanceChildThreadCheck(props,(MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)validTasks.get(choice-1), messages, checker, true);
                  	}
                  	catch(Exception e)	{
                  		System.out.println("Caught an Exception while checking task.");
                  		e.printStackTrace();
                  		System.out.println();
                  	}
              }
              System.out.println();
              System.out.println();
        }
	}

    /**
     * Prints the collector and task header, then runs the URL step and, only if it passes, the
     * single-task validateJob on the shared checker. When mustExit is true, it also prints the
     * summary for this task and waits for Enter; in both cases it returns to the caller.
     */
    private static void executeIndividualInstanceChildThreadCheck(MetaDataCollectorType.MetaDataCollectorChildType props,  MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType childJobProps, StringBuffer messages, PostInstallChecker checker, boolean mustExit) throws Exception {
        System.out.println();
        System.out.println();
        printSubSystems();
        if (props.getMetaDataCollectorHeader().getBackupProdConnection() != null
                && props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null
                && props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() > 0
                && props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() != 0) {
            System.out.println("    Device to probe: " + props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + ":" + props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort());
        } else if (props.getMetaDataCollectorHeader().getBackupProdConnection() != null
                 && props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null
                 && props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() > 0) {
            System.out.println("    Device to probe: " + props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
        }
        
   	 if (props.getMetaDataCollectorHeader().getBackupSoftwareHome() != null
   			 && props.getMetaDataCollectorHeader().getBackupSoftwareHome().length() > 0) {
         System.out.println("    Software Home  : " + props.getMetaDataCollectorHeader().getBackupSoftwareHome());
     }
        
        System.out.println("    Task           : " + childJobProps.getTask());           
        // The header line is written to the buffer only, not to stdout or the log.
        messages.append ("Checkinstall for Meta Collector --> " + mainProps.getCollectorHeader().getID() + "\n");
        System.out.println();
        System.out.println();
        // When the URL step fails, the task is not run, but its FAILED text is already in the
        // buffer for the summary.
        if(checker.validateURLAndConnectivity(messages)) {
        	checker.validateJob(messages, props, childJobProps);
        }
        
        // Only the single-task path passes true; the run-all path passes false, so no summary is
        // printed there.
        if(mustExit) {
            checker.getGlobalStatus(messages);
            Scanner startChosen = new Scanner(System.in);
            System.out.print("  Press enter key to continue... ");
            startChosen.nextLine();
        }
      
   }

   /**
    * Runs the full check for the i-th collector: sets mainProps, prints its header, runs the URL
    * step and, if it passes, every child's tasks through validateJobs. The summary is always
    * printed from the buffer, even when the URL step failed.
    */
   private static void executeCheck(List subSysList, int i, StringBuffer messages, PostInstallChecker checker) throws Exception {
      System.out.println();
      System.out.println();
      mainProps = (MetaDataCollectorType)subSysList.get(i);
      LogWriter.log.info("Checkinstall for Meta Collector --> "+mainProps.getCollectorHeader().getID());
      // The buffer starts with this header line, so the summary at the end covers only this
      // collector.
      messages.append("Checkinstall Checkinstall for Meta Collector --> "+mainProps.getCollectorHeader().getID() + "\n");
      printSubSystemWithIndex(i,"Validating: ");
      System.out.println();
      if (((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection() != null
    		  && ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null
    		  && ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() > 0
    		  && ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() != 0) {
    	  System.out.println("          Device to probe: " + ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + ":" + ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerPort()); 
      } else if (((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection() != null
        		  && ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null
        		  && ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() > 0) {
        	  System.out.println("          Device to probe: " + ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
      }
      if (((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupSoftwareHome() != null
      	  && ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupSoftwareHome().length() > 0) {
    	  System.out.println("            Software Home: " + ((MetaDataCollectorType.MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getBackupSoftwareHome());
      }
      System.out.println("        Meta Collector ID: "+ mainProps.getCollectorHeader().getID());
      System.out.println();
      System.out.println();
      if(checker.validateURLAndConnectivity(messages)) {
         checker.validateJobs(messages);
      }
      // Called even when the URL step failed, so a failed URL step still produces the FAILURE
      // summary.
      checker.getGlobalStatus(messages);
   }

   /**
    * Prints a 1-based menu number, so index 0 is shown as "1." followed by the prefix and the
    * current collector's name.
    */
   private static void printSubSystemWithIndex(int i,String prefix) {
      System.out.println("    "+ (i+1)+". " + prefix+getSubSystemName());
   }

   /**
    * Maps the vendor id in mainProps's collector header to a display name by comparing against
    * fixed ids in order. An id that matches none of them yields an empty string, so the menu line
    * shows only its number. It reads mainProps, which must be set first.
    */
   private static String getSubSystemName()	{

	String name ="";
   
	   if(mainProps.getCollectorHeader().getVendorId() == 4)	{
		   name = "IBM Tivoli Storage Manager";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 3)	{
		   name = "EMC LEGATO NetWorker";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 6)	{
		   name = "HP Data Protector";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 21)	{
		   name = "Hitachi Storage Arrays";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 222)	{
		   name = "EMC Symmetrix/DMX Arrays";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 221)	{
		   name = "EMC CLARiiON Arrays";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 223)	{
		   name = "EMC VNX Arrays";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 25)	{
		   name = "IBM Enterprise Storage Arrays";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 26)	{
		   name = "IBM Midrange Storage Arrays";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 27)	{
		   name = "IBM SVC";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 254)	{
		   name = "IBM XIV Arrays";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 23)	{
		   name = "NetApp Filers";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 10)	{
		   name = "Host Resources";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 51)	{
		   name = "VMWARE";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 28)	{
		   name = "HP EVA";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 241)	{
		   name = "HP 3PAR";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 7)	{
		   name = "EMC Avamar";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 701)	{
		   name = "Brocade Switches";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 702)	{
		   name = "McData Switches";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 703)	{
		   name = "Cisco Switches";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 32)	{
		   name = "EMC Data Domain";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 5)	{
		   name = "CommVault Simpana";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 29)	{
		   name = "Dell Compellent";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 1)	{
		   name = "Symantec NetBackup";
	   }
	   else if(mainProps.getCollectorHeader().getVendorId() == 801)	{
		   name = "File Analytics";
	   }
	   
	   return name;
   }

	/**
	 * Prints the display name for whichever collector mainProps currently holds.
	 */
	private static void printSubSystems() {
		System.out.println ("Meta Collector     : " + getSubSystemName());
	}
}
