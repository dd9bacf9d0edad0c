package com.zalneren.mbs.common;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.EventCollectorsType;
import com.renvizo.dc.framework.collector.AdminThread;
import com.renvizo.dc.framework.collector.startup.ProcessesKeepAliveThread;
import com.renvizo.dc.spi.protocolHandler.Mailer;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProcessMonitorListener;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import org.slf4j.MDC;

public class BackupGenerator
{
  //Class attributes
  public static String appHome = null;	
  private static final String mailSource = "BackupGenerator";
  public static final String separator = File.separator;
  public static Properties backupSystemProps = null;
  
  //Process the jobs thru ProcessedList object
  public static Hashtable processed = new Hashtable();
  
  private static boolean terminatedWithError = false;
	
  //Localhost details
  private static InetAddress localhost = null;
  
  //Some more internal stuff
  private int monitorPort = 0;
  public static Hashtable fileDetailsProcessed = new Hashtable();
  
  public static String ID = null;
  public static EventCollectorsType.EventCollectorType props = null;
  public static Hashtable jobs = null;
  private static AdminThread admin  = null;
  private static InetAddress collectorHost = null;
  
  private static int monitorSocketTimeout = 2;
  
  /**
    * Default Constructor
  */
  public BackupGenerator() throws Exception
  {
    //monitorPort
    monitorPort = CollectorConf.props.getWatchDog().getMonitorPort();
    // A non-empty MONITOR_PORT system property overrides the configured port. A non-numeric value
    // throws out of the constructor, and main catches it and exits.
    if ((System.getProperty("MONITOR_PORT") != null) &&
		    (System.getProperty("MONITOR_PORT").trim().length() > 0))
    {
	    monitorPort = Integer.parseInt(System.getProperty("MONITOR_PORT"));
	    LogWriter.log.info("Re-setting monitor port to --> " + monitorPort);
    }
    
    if ((System.getProperty("MONITOR_SOCKET_TIMEOUT") != null) &&
		(System.getProperty("MONITOR_SOCKET_TIMEOUT").trim().length() > 0))
    {
	    monitorSocketTimeout = Integer.parseInt(System.getProperty("MONITOR_SOCKET_TIMEOUT"));
	    LogWriter.log.info("Re-setting monitor socket timeout to --> " + monitorSocketTimeout);
    }
    
    //Initiate the thread to clean the processed references
    MonitorProcessedList monitorProcessed = new MonitorProcessedList();
    monitorProcessed.setPriority(Thread.MIN_PRIORITY);
    // Non-daemon, so this thread alone would keep the JVM running. Shutdown comes from
    // System.exit.
    monitorProcessed.setDaemon(false);
    monitorProcessed.start();
    
    //Initialize the child processes
    initializeChildren();
    
    LogWriter.log.debug("STOP Command --> " + CollectorConf.props.getID() + "|" + this.ID + "|"+
                                              "STOP" + " " + props.getCollectorHeader().getInActivityTime()
                       );
    
    // This loop never exits, so the constructor never returns. Every later statement in main runs
    // only if construction throws.
    while (true) {
        postStayAlive();
        try {
            // Sleeps half the inactivity time, which is taken as minutes: 10 gives 5 minutes
            // (300000 ms). Integer division applies, so 5 gives 2 minutes and 1 gives 0, which
            // makes the loop post without pausing.
            Thread.sleep((props.getCollectorHeader().getInActivityTime() / 2) * 60L * 1000L);
        } catch (Exception exec) { }
    }

  }
  
  
  /**
  * Initialize the Children Objects.
  */
  private void initializeChildren() throws Exception
  {
    ProcessMonitorListener process = null;
    jobs = new Hashtable();
    EventCollectorsType.EventCollectorType.ChildThreadType eventCollector = null;
    if(props.getChildThread()!=null) {
        List childEvents = props.getChildThread();
        int aiChildSize = childEvents.size();
        for (int aiJ = 0; aiJ < aiChildSize; aiJ++)
        {
            eventCollector = (EventCollectorsType.EventCollectorType.ChildThreadType)(childEvents.get(aiJ));
            // Only children with active == 1 are started. A failed construction returns null and
            // is left out of jobs. A repeated ID replaces the earlier entry.
            if (eventCollector.getActive() == 1)
            {
                process = initChildProcess(eventCollector.getTask(),
                                              (eventCollector.getSubSystemId()+""),
                                              (Object) eventCollector
                                          );
                if (process != null)
                {
                  jobs.put(process.getID(), process);
                }
            }
        }
    }
      
    // Gets the same jobs table filled above, so it must start after the children are registered.
    // It needs localhost, which main sets before construction; if that lookup failed, this throws.
    ProcessesKeepAliveThread processKeepAlive =
                                         new ProcessesKeepAliveThread
                                                 (CollectorConf.props.getID(),
                                                   this.ID,
                                                   localhost.getHostName(),
                                                   appHome,
                                                   jobs,
                                                   3);
    processKeepAlive.start();
    
  }//initializeChildren
  
  /**
  * Initialize the Child Objects.
  * @param task class name of the child task
  * @param asID id of the child
  * @param config child configuration
  */
  public ProcessMonitorListener initChildProcess(String task, String asID, Object config)
  {
    //Create the Abstract Object
    ProcessMonitorListener aoObject = null;
    LogWriter.Context logContext = new LogWriter.Context();
    try
    {
        LogWriter.log.info("Going to Init Task --> " + task);
        // The task must name a ProcessMonitorListener with a public (String, String, Object)
        // constructor. Any Throwable, including a bad class name or cast, is logged and yields
        // null.
        Class job = Class.forName(task);
        Class[] aoClassArr = new Class[3];
        aoClassArr[0] = Class.forName("java.lang.String");
        aoClassArr[1] = Class.forName("java.lang.String");	
        aoClassArr[2] = Class.forName("java.lang.Object");
        Constructor aoCons = job.getConstructor(aoClassArr);
        // The logging id is set before the instance is built, so the child's constructor logs
        // under it. The context is closed in finally.
        LogWriter.setLoggingId(ID, job.getName());
        aoObject = (ProcessMonitorListener)aoCons.newInstance(new Object[]{appHome, asID, config});
	
    }
    catch (Throwable aoExec)
    {
      LogWriter.log.error("Caught an Exception while executing task --> " + task);
      LogWriter.log.error("The Exception is --> ", aoExec);
      LogWriter.log.error("The child agent will be restarted!!! " + task);
      return aoObject;
    }
    finally
    {
        logContext.close();
    }
	    
    return aoObject;
  }//initChildProcess
  
  
  /**
    * Create a poster that sends data to the RENVIZO Server
    * @param asPostId
    * @param asCompressionOn
    * @param asDataType
    * @param isObject
    * @param asId
    * @return the data poster
  */
  public static DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn,
				      				            String asDataType,
                                boolean isObject,
                                String asId)
  throws Exception
  {
	  LogWriter.log.debug("The URL --> " + CollectorConf.props.getURL());

	  // The endpoint is the configured base URL followed by /servlet/datareceiver.
	  DataPosterPlugin post = new DataPosterPlugin(CollectorConf.props.getURL() + "/servlet/datareceiver",
			  asPostId,
			  asCompressionOn,
			  asDataType,
			  isObject,
			  asId,
			  "THISISTHEMAGICNUMBERTODO");
    
	  return post;
  }
  
  /**
    * Intialize the System Logging
  */
  private static void initLogWriter() throws Exception
  {	  	
    LogWriter.init(appHome + separator + 
	    		           "mbs" + separator +
				   "conf" + separator + "metadatalogger.xml",
    			           ID
    			   );
  }
  
  
  /**
    * Load the collector configuration and start the admin thread
  */
  private static void initSystemConfig() throws Exception
  {
    CollectorConf.loadProperties(appHome + separator + "mbs" + separator +
                                 "conf" + separator + "collectorconfig.xml"                                 
                                );
    props = (EventCollectorsType.EventCollectorType)CollectorConf.getConfig(ID);
    admin = new AdminThread(props.getCollectorHeader().getAdminPort(), ID);
    admin.start();
    Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
  }
  
  
  /**
    * initialize method.
    * @throws Exception
  */
  public static void init() throws Exception
  {
    System.out.println("BackupGenerator.init(). Going to initialize.");
    //Get the RENVIZO_HOME
     setAppHome();
    //Set the LogWriter
     initLogWriter();
    //Load the collector configuration
     initSystemConfig();
	    	    
  }//init
  
  
  /**
    * Set the Application Home base once
  */
  private static void setAppHome()
  {
    Properties aoProp = null;
    aoProp = System.getProperties();
    appHome = aoProp.getProperty("RENVIZO_HOME");
  }//setAppHome
  
  
  /**
    * Entry point: initializes the collector for the given ID, starts its
    * child processes and posts stay-alive messages to the monitor.
  */
  public static void main(String[] args)
    {
      
      if (args.length < 1)
      {
        System.out.println("Usage: ");
        System.out.println("aptareevent.{sh/bat} {EventCollectorID}");
        System.exit(0);
      }
      
      try
      {
        // ID must be set before init, because the log writer and the config lookup both use it.
        ID = args[0];
        init();
        MDC.put("mdc_hostnamekey", ID);
		            
        //Figure out who the local host is.
        try
        {
          localhost = InetAddress.getLocalHost();
          // A non-empty RENVIZO_SERVER property picks the monitor host; otherwise "localhost" is
          // used. Lookup failures are ignored and leave the host fields null.
          if ((System.getProperty("RENVIZO_SERVER") != null) &&
              (System.getProperty("RENVIZO_SERVER").length() > 0))
          {
              collectorHost = InetAddress.getByName(System.getProperty("RENVIZO_SERVER"));
          }
          else
          {
            collectorHost = InetAddress.getByName("localhost");
          }
        }
        catch (Exception e) {}

        LogWriter.log.info("The localhost is --> " + localhost);	       	
  		
        //Start the collector
        new BackupGenerator();
	       
      }
      catch (Throwable aoExec)
      {
        aoExec.printStackTrace();
        terminatedWithError = true;
        LogWriter.log.debug("terminatedWithError --> " + terminatedWithError);
        aoExec.printStackTrace();
      }
	    // Reached only after construction threw. The exit status is 0 even then.
	    System.exit(0);
      
    }//main
    
    
    /**
    * Thread to check the status of the processed references and clear they if the hashtable gets too big.
    * This is done to free memory period and help facilitate the garbage collector.
    */
    class MonitorProcessedList extends Thread
    {
	    public void run()
	    {
		    while (true)
		    {
			    // The size is checked without the lock and cleared under it. The check runs every
			    // 300000 ms (5 minutes), and every entry is dropped once there are more than 500.
			    if (processed.size() > 500)
			    {
			    	synchronized(processed)
			    	{
			    		LogWriter.log.info("Going to clean processed list!!!");
			    		processed.clear();
			    	}
			    }
			    try {Thread.sleep(300000);} catch (Exception e) {}
		    }
	    }//run
	    
    }
    
   /**
    * Post the StayAlive to the RenvizoServers Monitor Port
   */
   public void postStayAlive()
   {
	   LogWriter.log.info("Going to post StayAlive the RENVIZO DataCollector Server: " +
	     		    collectorHost + " on Port: " + monitorPort
	     	      );
	   
	   DatagramSocket socket = null;
	   DatagramPacket packet = null;
	   String received = null;
	   byte[] buf = null;
	   
	   try
	   {
	       socket = new DatagramSocket();
	       // The timeout is in minutes. The default of 2 gives 120000 ms. When no reply arrives in
	       // time, receive throws; the catch below logs it and the next post happens on the next
	       // loop pass.
	       socket.setSoTimeout(monitorSocketTimeout * 60 * 1000);
	       
	       // Falls back to this machine when main could not resolve the monitor host.
	       if (collectorHost == null)
	    	   collectorHost = InetAddress.getLocalHost();
	      
	       buf = new byte[ID.length()];
	       // The payload is the collector ID encoded in the platform default charset.
	       buf = ID.getBytes();
	       
    	   //Create the DataGram
    	   packet = new DatagramPacket(buf, buf.length, collectorHost, monitorPort);
	      
    	   socket.send(packet);

    	   // The reply is read into the same buffer sized to the ID's bytes. A datagram longer
    	   // than that is cut to that length.
    	   packet = new DatagramPacket(buf, buf.length);
    	   socket.receive(packet);
	      
    	   received = new String(packet.getData());
	      
	       LogWriter.log.info("Got response from Monitor: " + received);
	       socket.close();
	   }
	   catch (Exception aoExec)
	   {
		   LogWriter.log.warn("Unable to Post Stay Alive!!!", aoExec);
	   }
	   finally
	   {
		   received = null;
	       if (socket != null)
	           socket.close();
	       socket = null;
	       packet = null;  
	       buf = null;
	   }
   }
    
       /**
         * Thread that logs the last backup file location at shutdown
       */
       public class ShutDownProc extends Thread
       {  
        /**
	        * run
	        * @see java.lang.Runnable#run()
        */
        public void run()
        {
			  try
			  {
		        LogWriter.log.info("Generating Last Backup File. " + appHome +
				                       separator + "mbs" + separator + "logs" + separator + "lastbackup.lst");
				       
			  }
			  catch (Exception aoExec)
			  {
		    }
        
        
        /**
          * Check how this was shutdown
        */
        if (terminatedWithError)
        {
	       /**
	         * Terminated with an Error!
	       */
		     LogWriter.log.error("TERMINATED!!!");
        }

    }//run
    
   }//ShutDownProc
   
}//BackupGenerator
