/*
 * Periodically asks a smart updater servlet whether a newer renvizo.jar exists. When it answers Y,
 * the thread downloads the jar, stops all collectors through WatchDog, copies the download over
 * the jar and restarts them. At class load, the static block and printVersion read the collector
 * name and the manifest versions, which become part of the request on every pass. run builds three
 * messages from one shared prefix, and between passes it blocks in ScheduleEvaluator until the
 * next scheduled time. stopProcess ends both the loop and the schedule; most fields are static,
 * shared by all instances and overwritten by each constructor.
 */
package com.renvizo.dc.watchdog;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.WatchDogType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProcessMonitorThread;
import com.renvizo.dc.util.ScheduleEvaluator;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.URLHandle;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Date;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class LegacySmartUpdaterThread extends ProcessMonitorThread
{
	public static final	String		separator		= File.separator;
	//	Restart file
	private	static	String		asRestartFile	= null;
	private	static	String		appHome			= null;
	public static final String		mailSource		= "LegacySmartUpdaterThread";
	/**
	 * Download target, set by the constructor to renvizo.jar.tmp under the RENVIZO_HOME lib
	 * directory.
	 */
	public static		String		asLocationFile	= null;
	/**
	 * The jar that the download replaces.
	 */
	public static		String		asDestFile		= null;
	private	static	String		URL				= null;
	public				String		returnString	= null;
	private				boolean		stopThread		= false;
	/**
	 * Set by the static block from CLUSTER_NAME or the host name, then overwritten by every
	 * constructor call; it is the first field of each request.
	 */
	public				static	String		localhost		= null;
  public static String minVersion = null;
	public static String currentVersion = null;
  /**
   * Holds minVersion|currentVersion and is sent in every advisory request; stays null if
   * printVersion never succeeded.
   */
  public static String version = null;
	private			String	ID						= null;
	private			long	threadLastActivityTime	= 0;
	private			long	processLastActivityTime	= 0;
	private			WatchDogType.ChildThreadType	config	= null;
  /**
   * Created in run and dropped by stopProcess; getInActivityTime depends on it.
   */
  private ScheduleEvaluator	schedule				= null;
  private						boolean	processAlive			= false;
  int dbErrorCnt = 0;
	int errorCnt = 0;

	/**
	 * A non-blank CLUSTER_NAME in collectorsystem.properties overrides the machine's host name.
	 * Any failure, a missing file included, skips printVersion, so version stays null.
	 */
	static
	{

		try
		{
		//	Get host name
			Properties aoProp = new Properties();
			aoProp.load( new BufferedInputStream(
				new FileInputStream(
				System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator +
				"conf" + File.separator + "collectorsystem.properties" ) ) );
				String asServerName = aoProp.getProperty("CLUSTER_NAME");
			 if( asServerName != null && asServerName.trim().length() > 0 )
				 localhost = asServerName;
			 else
				 localhost = InetAddress.getLocalHost().getHostName();

			printVersion();
		}
		catch( Exception aoExec )
		{
			LogWriter.log.warn( "Unable to read Version from renvizo.jar.", aoExec );
		}
	}

	public String getStatus()
	{
		return null;
	}

	/**
	 * Reads Specification-Version and Implementation-Version from the main manifest attributes of
	 * RENVIZO_HOME/lib/renvizo.jar and joins them, so 2 and 2.1 give 2|2.1. It is called again
	 * around the jar copy, which refreshes these static fields from the new jar; the finally block
	 * closes the jar even when reading fails.
	 */
	private static void printVersion()
	{
		JarFile		jarfile		= null;

		try
		{
			jarfile = new JarFile( System.getProperty("RENVIZO_HOME") + separator +
					"lib" + separator + "renvizo.jar");

			Manifest manifest = jarfile.getManifest();

			// manifest.getMainAttributes returns an Attributes instance,
			// which implements the Map interface.
			Attributes attrs = manifest.getMainAttributes();

			minVersion = attrs.getValue("Specification-Version");
			LogWriter.log.info("Specification-Version --> " + minVersion );
			currentVersion = attrs.getValue("Implementation-Version");
			LogWriter.log.info("Implementation-Version --> " + currentVersion );

      version = minVersion + "|" + currentVersion;
		}
		catch( Exception aoExec )
		{
			LogWriter.log.warn( "Unable to read Version from renvizo.jar.", aoExec );
		}
		finally
    {
      try
      {
        if( jarfile != null )
          jarfile.close();

        jarfile = null;
      }
      catch( Exception e )
      {
      }
    }
	}


 /**
	* The Object contructor that sets the configuration
	* information for the updater thread.
	*
	*	@param 		localhost
	*				Collector host name/IP Address.
	*	@param 		appHome
	*				Absolute path of the DC application home.
	*	@param 		config
	*				Reference to the configuration object.
	*/
  public LegacySmartUpdaterThread( String localhost, String appHome,
    Object config )
  {
	  // These are static, so constructing another instance changes them for every instance.
	  LegacySmartUpdaterThread.localhost	= localhost;
		LegacySmartUpdaterThread.appHome	= appHome;
    this.config = (WatchDogType.ChildThreadType)config;

		// Reassigns the parameter, not the static field, so the file paths below come from the
		// RENVIZO_HOME system property rather than from the appHome argument.
		appHome = System.getProperty("RENVIZO_HOME");
		asLocationFile	= appHome + separator + "lib" +
			separator + "renvizo.jar.tmp";
		asDestFile	= appHome + separator + "lib" +
			separator + "renvizo.jar";
	  // Every request, download and ACK in run goes to this servlet address.
	  URL = CollectorConf.props.getURL() + "/servlet/smartupdater";

    LogWriter.log.info( this.config.getTask() + " Thread Initialized " +
      this.config.getSchedule() );
  }

  public void run()
  {
    LogWriter.log.info( this.config.getTask() + " Started Task. " +
				this.config.getSchedule() );

		this.schedule = new ScheduleEvaluator( this.config.getSchedule() );

		Stopwatch stopWatch = new Stopwatch();

	  String domainId = CollectorConf.props.getDomainId().toString();
		StringBuffer aoRequest = new StringBuffer();
		// The prefix is host|domainId|collectorID|; with h1, 7 and dc1 it is h1|7|dc1|, and with
		// version 2|2.1 the advisory request becomes h1|7|dc1|2|2.1|APT_ADV_REQ. It is built once
		// per run, so later changes to localhost are not seen.
		aoRequest.append(localhost).append("|").append(domainId).append("|")
			.append(CollectorConf.props.getID()).append("|");
		StringBuffer aoAck = new StringBuffer(aoRequest);
		aoAck.append("RENVIZO_LIB_ACK");
		StringBuffer aoGetRequest = new StringBuffer(aoRequest);
		aoGetRequest.append("GET_ADV_REQ");

    while( !stopThread )
    {
		  // Set on every pass and cleared only when the loop ends normally.
		  processAlive = true;
      this.threadLastActivityTime = System.currentTimeMillis();

	    String asData = null;

      try
      {
				LogWriter.log.info("Going to APT_ADV_REQ");
				asData = (String)URLHandle.post( URL, aoRequest.toString() +
					version + "|APT_ADV_REQ", false, false, false );
				LogWriter.log.info("Response for APT_ADV_REQ "+ asData);

        //	An illegal request gets no update; wait for the next schedule
        if( (stopThread || !asData.trim().equals( "Illegal Request!!!" )) &&
          asData.trim().equalsIgnoreCase("Y") )
  			{
					// Reached only when the trimmed reply equals Y, ignoring case; a null reply
					// throws and is caught below, so the pass just waits for the schedule. The
					// following lines treat asLocationFile as the downloaded jar.
					URLHandle.post( URL, aoGetRequest.toString(), asLocationFile );
					// A stop during the download returns before any collector is touched.
					if( stopThread )
					  return;

					long fileLength = new File(asLocationFile).length();
					LogWriter.log.info("Got the tmp File --> " +
					  asLocationFile + " length of file --> " + fileLength);
          System.out.println(new Date() + " LegacySmartUpdaterThread.run(). Got the File!!! " +
            (new File(asLocationFile).length()));

  				LogWriter.log.info( "Going to restart Data Collectors!!!" );
		      System.out.println(new Date() + " LegacySmartUpdaterThread.run(). Going to restart Data Collectors!!!");

					InputStream in = null;
					OutputStream out = null;
					try
			    {
					  LogWriter.log.info("Stopping Collectors....");
			      System.out.println(new Date() + " LegacySmartUpdaterThread.run(). Stopping Collectors....");
					  LogWriter.log.info("Version of OLD renvizo.jar:");
					  printVersion();
			      // Collectors are stopped before the jar is replaced; the loop below polls every
			      // 30 s, with no upper limit, until all of them report stopped.
			      WatchDog.stopJobs();

						LogWriter.log.info("Will now wait till the collectors shutdown!!!");
						while( true )
						{
							if( WatchDog.areAllJobsStopped() )
								break;

							try
					    {
					      Thread.sleep(30000);
					    }
					    catch( Exception e )
					    {
					    }
						}
					  LogWriter.log.info("Collectors are shutdown.");

						int aiTryCnt = 0;
						boolean	renameFileSendAckSuccess	= false;
						// Up to five attempts, each deleting renvizo.jar, copying the tmp file
						// over it in 1024-byte blocks and then posting RENVIZO_LIB_ACK; success on
						// any attempt breaks out.
						while( aiTryCnt < 5 )
						{
							aiTryCnt++;

					    try
					    {
						    //	Copy the renvizo.jar.tmp over renvizo.jar
						    File tmpFile = new File( asDestFile );
						    // The delete result is ignored; FileOutputStream truncates an existing
						    // file, and a failure to open it throws into the catch below.
						    tmpFile.delete();
						    tmpFile = null;

						    in = new FileInputStream(new File(asLocationFile));
						    out = new FileOutputStream(new File(asDestFile));
						    byte[] buf = new byte[1024];
						    int len;
						    while ((len = in.read(buf)) > 0)
						    {
						      out.write(buf, 0, len);
						    }

					      //	Send an ACK to the Data Collector Receiver indicating that
					      //	the library was successfully copied
								LogWriter.log.info( "Copied file --> " + asLocationFile + " to --> " +
									asDestFile );
								LogWriter.log.info("Going to send ACK to datarcvr to save Library Update Properties.");
								// The ACK sits in the same try, so a failed ACK also counts as a
								// failed attempt and the copy is repeated.
								asData = (String)URLHandle.post( URL, aoAck.toString(), false, false, false );
								LogWriter.log.info("Done sending ACK to datarcvr to save Library Update Properties. " +
									asData);
							  renameFileSendAckSuccess = true;
							  break;
					    }
			        catch( Exception e )
			        {
								LogWriter.log.warn( "Looks like there are still a few collectors " +
									"that are alive. Will wait for them to terminate.", e );
							  try
							  {
							    // Closes the streams of a failed attempt before the next attempt
							    // reopens the files.
							    if( in != null )
								    in.close();
							    if( out != null )
								    out.close();
							  }
							  catch( Exception e1 )
							  {
							  }
			        }

							// Runs after every failed attempt and is followed by a 60 s wait;
							// after five failures the loop ends with renameFileSendAckSuccess
							// still false.
							WatchDog.stopJobs();

							//	Allow the JVM some time to properly close all the open sockets
							try
					    {
					      Thread.sleep(60000);
					    }
					    catch( Exception e )
					    {
					    }
						}

				  	// Collectors are restarted whether or not the copy and ACK succeeded; any
				  	// retry depends on the next advisory reply.
				  	if( renameFileSendAckSuccess )
					  {
					    System.out.println(new Date() + " LegacySmartUpdaterThread.run(). Copied File --> " + asLocationFile + " to --> " +
									asDestFile);

							LogWriter.log.info("Version of NEW renvizo.jar:");
							printVersion();

						  LogWriter.log.info("Starting Collectors...");
			        System.out.println(new Date() + " LegacySmartUpdaterThread.run(). Starting Collectors...");

  					  WatchDog.startJobs();
						}
						else
						{
							LogWriter.log.warn( "Unable to successfully rename the " +
								"downloaded renvizo.jar.tmp to renvizo.jar OR send an ACK back to the " +
								"datarcvr for downloading the renvizo.jar. Will re-try again in a " +
								"little while.");

							LogWriter.log.info("Starting Collectors...");
							WatchDog.startJobs();
						}
			    }
			    catch( Exception aoExec )
			    {
		        LogWriter.log.error( "Caught an Exception while Restarting Collectors!!!", aoExec );
		        System.out.println( "Caught an Exception while Restarting Collectors!!!" );
		        aoExec.printStackTrace();
			    }
					finally
					{
						// Closes the streams left open by a successful attempt; an IOException
						// here goes to the outer IOException handler.
						if( in != null )
							in.close();
						if( out != null )
							out.close();
					}
			 }// end if Y
			}
      catch( IOException aoExec )
      {
         aoExec.printStackTrace();
      }
      catch( Exception aoExec )
      {
         aoExec.printStackTrace();
      }

      stopWatch.reset();
      //	Wait for the next schedule interval to arrive
			schedule.waitTillReadyToExecuteTask();
    }
		processAlive = false;
		LogWriter.log.info( "Exit." );
  }

 /**
	* This method is used to check the status of the
	* updater thread.
	*
	*	@return 	boolean true/false value.
	*				true - The thread has stopped.
	*/
  public boolean isProcessStopped()
  {
    return this.stopThread;
  }

 /**
	* This method is used to start the updater thread.
	*
	* @exception 	java.lang.Exception
	*				Will be thrown explicitly if the
	*				threads have caught any errors.
	*/
  public void startProcess() throws java.lang.Exception
  {
    LogWriter.log.info( this.config.getTask() + " Starting Process!!!" );
		// Set before the thread starts, so isProcessAlive is already true when run begins.
		processAlive = true;

    this.stopThread = false;
    this.start();
  }

 /**
	* This method is used to stop the updater thread.
	*
	* @exception 	java.lang.Exception
	*				Will be thrown explicitly if the
	*				threads have caught any errors.
	*/
  public void stopProcess() throws java.lang.Exception
  {
    LogWriter.log.info( this.config.getTask() + " Stopping Process!!!" );
    // Besides setting the flag, stops and clears the schedule and drops the reference.
    this.stopThread = true;

    if( this.schedule != null )
    {
	    this.schedule.stopSchedule();
		  this.schedule.clear();
			this.schedule = null;
    }
  }

 /**
	* This method is used to monitor the process of the updater thread.
	*
	*	@exception 	java.lang.Exception
	*				Will be thrown explicitly if the
	*				threads have caught any errors.
	*/
	public void monitorProcess() throws java.lang.Exception
	{

	}

 /**
	* This method is used to get the status of the thread.
	*
	*	@return 	boolean true/false
	*				true - Thread is alive.
	*				false - Thread is not alive.
	*/
	public boolean isProcessAlive()
	{
		return this.processAlive;
	}

 /**
	* This method is used to get the Process Last Activity time.
	*
	*	@return 	long
	*/
	public long getProcessLastActivityTime()
	{
		return this.processLastActivityTime;
	}

 /**
	* This method is used to set the Process Last Activity time.
	*
	*	@param 		alLastActivityTime
	*				long value indicating the last activity time.
	*/
	public void setProcessLastActivityTime( long alLastActivityTime )
	{
		this.processLastActivityTime = alLastActivityTime;
	}

	public Object getConfig()
	{
		return this.config;
	}

	public void setConfig( Object config )
	{
		// Casts at once, so any object other than a WatchDogType.ChildThreadType throws
		// ClassCastException here.
		this.config = (WatchDogType.ChildThreadType)config;
	}

	public Object getHeaderConfig()
	{
		return null;
	}

	public void setHeaderConfig( Object config )
	{
	}

 /**
	* This method is used to get the Thread Last Activity time.
	*
	*	@return 	long
	*/
	public long getThreadLastActivityTime()
	{
		return this.threadLastActivityTime;
	}

 /**
	* This method is used to set the Thread Last Activity time.
	*
	*	@param 		alLastActivityTime
	*				long value indicating the last activity time.
	*/
	public void setThreadLastActivityTime( long alLastActivityTime )
	{
		this.threadLastActivityTime = alLastActivityTime;
	}

	public int getInActivityTime()
	{
		// Schedule interval in minutes plus CollectorConf.inActivityThreshold. The schedule exists
		// only from the start of run until stopProcess, and a null schedule throws
		// NullPointerException.
		return this.schedule.getWaitIntervalMins() +
			CollectorConf.inActivityThreshold;
	}

	public String getSuperParentID()
	{
		return null;
	}

	public void setSuperParentID( String ID )
	{
	}

	public String getID()
	{
		// The ID is the configured task name, which is why setID below has no effect.
		return this.config.getTask();
	}

	public void setID( String asID )
	{
	}

	public Object getGenericObject()
	{
		return null;
	}

	public void setGenericObject(Object genericObject)
	{
	}
}
