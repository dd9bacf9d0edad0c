/*
 * Supervises one external collector process that is launched through a platform script. The
 * constructor used picks the kind: event collector, metadata (cron) collector, collector JVM or
 * checkinstall job. startProcess runs the script with the ID as its argument, registers with
 * WatchDog.portMonitor and starts run, which on each pass calls process and then waits the
 * inactivity interval in minutes. process measures the time since processLastActivityTime, which
 * only the first pass or the setter changes, and calls restartProcess once that exceeds the
 * interval plus ten minutes. Stopping and restarting first send a collectorID|ID|STOP message to
 * the process's admin port.
 */
package com.renvizo.dc.watchdog;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.EventCollectorsType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProcessMonitorThread;
import com.renvizo.dc.util.SocketClient;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.host.CollectorHost;

import java.io.File;

public class GenericProcess extends ProcessMonitorThread
{
	/**
	 * Passed to the launch script as its argument and embedded in every STOP message and log line.
	 */
	private			String 						ID 						= null;
	/**
	 * Zero means process has not run a pass yet; the first pass stores the current time and later
	 * passes measure inactivity from it.
	 */
	private			long 						processLastActivityTime	= 0;
	/**
	 * Heartbeat stamped at the start of every pass in run, showing that the monitoring loop itself
	 * is still cycling.
	 */
	private			long 						threadLastActivityTime	= 0;
	private			String						processName				= null;
	private			String						appHome					= null;
	/**
	 * Polled by both loops in run; once set, the wait ends within about 2 ms and the thread ends
	 * after its current pass.
	 */
	private			boolean						stopThread				= false;
	private			Object						config					= null;
	/**
	 * Stays -1 if the Event/Cron constructor gets a config of neither collector type, so no type
	 * branch below matches.
	 */
	private			int							processType				= -1;
	private	static	final	int				EVENT					= 1;
	private	static	final	int				CRON					= 2;
	private	static	final	int				DC_JVM					= 3;
	private	static	final	int				CHECKINSTALL			= 4;
	/**
	 * Base name of the launch script; setupScript turns it into the full path held in processName.
	 */
	private			String 						runScript				= null;
	/**
	 * Set true by startProcess and cleared only when run exits.
	 */
	private			boolean						processAlive			= false;
	/**
	 * Interval in minutes for the DC_JVM and CHECKINSTALL types; event and cron types read theirs
	 * from their collector header on every use.
	 */
	private			int							configInActivityTime	= 0;
	/**
	 * Admin port for the STOP message of the DC_JVM type; event and cron types take the port from
	 * their config header.
	 */
	private			int							configAdminPort			= 0;

	//	DCJVM Constructor
	public GenericProcess(String asAppHome, String asID, int port, int iAT) throws Exception
	{
		this.appHome 				= asAppHome;
		this.ID 					= asID;
		this.configAdminPort		= port;
		this.configInActivityTime	= iAT;
		this.processType 			= DC_JVM;

		this.runScript = "renvizodc";
		// Must come after runScript is set, because setupScript builds processName from it.
		this.setupScript();
	}

	//	Event/Cron Constructor
	public GenericProcess(String asAppHome, String asID, Object config) throws Exception
	{
		this.appHome 	= asAppHome;
		this.ID 		= asID;
		this.config 	= config;

		if( this.config instanceof EventCollectorsType.EventCollectorType )
		{
			this.processType = EVENT;
			this.runScript = "renvizoevent";
		}
		else if( this.config instanceof MetaDataCollectorsType.MetaDataCollectorType )
		{
			this.processType = CRON;
			this.runScript = "renvizocron";
		}

		// If config matched neither type, runScript is still null here and the built path ends in
		// null.sh or null.bat.
		this.setupScript();
	}

	//	Checkinstall Constructor
	public GenericProcess(String asAppHome, String asID, int iAT) throws Exception
	{
		this.appHome 	= asAppHome;
		this.ID 		= asID;
		this.configInActivityTime = iAT;
		this.processType = CHECKINSTALL;

		this.runScript = "checkinstall";
		this.setupScript();
	}

	public boolean isProcessStopped()
	{
		return this.stopThread;
	}

	public String getStatus()
	{
		return null;
	}

	/**
	 * Builds appHome/mbs/bin/runScript, adding .bat when os.name contains Windows and .sh
	 * otherwise; for example renvizocron on Linux gives appHome/mbs/bin/renvizocron.sh.
	 */
	private void setupScript()
	{
		String asOS = System.getProperty("os.name");
		LogWriter.log.info(this.ID + " OS Name --> " + asOS);

		//  Determine if the current OS is Windows or not
		if( asOS.indexOf("Windows") != -1 )
			this.processName = this.appHome + File.separator +
				"mbs" + File.separator + "bin" + File.separator + this.runScript + ".bat";
		else
			this.processName = this.appHome + File.separator +
				"mbs" + File.separator + "bin" + File.separator + this.runScript + ".sh";

		LogWriter.log.info(this.ID + " Process Name --> " + this.processName);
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

	/**
	 * Each pass stamps the heartbeat, runs the inactivity check, then waits. Exceptions from
	 * process are printed, not rethrown, so one failed restart does not end monitoring.
	 */
	public void run()
	{
		LogWriter.log.info(this.ID  + " Entering.");

		Stopwatch stopWatch = new Stopwatch();

		while( !this.stopThread )
		{
			this.threadLastActivityTime = System.currentTimeMillis();
			//	Call process once in a while
			try
			{
				this.process();
			}
			catch( Exception aoExec )
			{
				aoExec.printStackTrace();
			}

			//	How long to wait till the next check???
			int	inActivityTime	= -1;

			// Re-read on every pass so that a changed collector header takes effect at the next
			// wait.
			if( this.processType == EVENT )
				inActivityTime = ((EventCollectorsType.EventCollectorType)this.config).getCollectorHeader().getInActivityTime();
			else if( this.processType == CRON )
				inActivityTime = ((MetaDataCollectorsType.MetaDataCollectorType)this.config).getCollectorHeader().getInActivityTime();
			else if( this.processType == DC_JVM || this.processType == CHECKINSTALL )
				inActivityTime = this.configInActivityTime;

			LogWriter.log.info( this.ID + " Going to Sleep now!!! " + inActivityTime );
			stopWatch.reset();
			// Sleeps in 2 ms steps so that stopProcess is noticed quickly; an interval of 5 waits
			// 5*60*1000 = 300000 ms, and the long literals keep the product from overflowing int.
			while( !(stopWatch.hasTimedout(inActivityTime*60L*1000L)) && !this.stopThread )
			{
				try
				{
					Thread.sleep(2);
				}
				catch(Exception e)
				{
				}
			}
		}

		LogWriter.log.info( this.ID + " Old Thread Stopped!!!" );
		// Cleared only here, so isProcessAlive stays true until the loop has actually exited.
		this.processAlive = false;
	}

 /**
	* This method is used to Execute Processes.
	*
	* @exception 	Exception
	*				Will be thrown explicitly
	*/
	private void process() throws Exception
	{
		// The first call only records a start time and returns; every later call compares elapsed
		// minutes against the limit.
		LogWriter.log.info( this.ID + " Entering." );

		//	Handle the case if this is the first time that the process is getting called from within a thread
		if( this.processLastActivityTime == 0 )
		{
			//	Get start thread start time
			this.processLastActivityTime = System.currentTimeMillis();
			return;
		}
		//	Get time difference in mins
		long	currentTimeDiff = (System.currentTimeMillis() - this.processLastActivityTime)/60/1000;

		// Elapsed time is in whole, truncated minutes. With inActivityTime 5 the limit is 15, so a
		// gap of 15 min 59 s still passes and 16 min triggers a restart.
		int inActivityTime = -1;
		if( this.processType == EVENT )
			inActivityTime = ((EventCollectorsType.EventCollectorType)this.config).getCollectorHeader().getInActivityTime();
		else if( this.processType == CRON )
			inActivityTime = ((MetaDataCollectorsType.MetaDataCollectorType)this.config).getCollectorHeader().getInActivityTime();
		else if( this.processType == DC_JVM || this.processType == CHECKINSTALL )
			inActivityTime = this.configInActivityTime;

		LogWriter.log.info( this.ID + " The Current time --> " + currentTimeDiff +
			" MaxTime --> " + (inActivityTime+10) );

		//	Check if the process has been inactive longer than the allowed time
		if( currentTimeDiff > (inActivityTime + 10) )
		{
			boolean	skipRestart	= false;

			LogWriter.log.info( this.ID + " Will restart!!!" );

			//	Restart process
			if( !skipRestart )
				this.restartProcess();
		}

		LogWriter.log.info( this.ID + " Exit." );
	}

	/**
	 * Hands the command to a new CommandRunner and starts it, returning without waiting;
	 * command[0] is always processName.
	 */
	private void runCommand(String[] command) throws Exception
	{
		LogWriter.log.info(this.ID + " Entering. "+command);
		CommandRunner runner = new CommandRunner(this.ID, this.processName, command);
		runner.start();
		LogWriter.log.info(this.processName + " Was executed. ");
	}

	public String getID()
	{
		return this.ID;
	}

	public void setID(String asID)
	{
		this.ID = asID;
	}

	public String getSuperParentID()
	{
		return null;
	}

	public void setSuperParentID( String ID )
	{
	}

	/**
	 * The script is launched and the listener registered before stopThread is cleared and run
	 * starts. On Windows the ID is wrapped in double quotes so it stays a single argument.
	 */
	public void startProcess() throws Exception
	{
		LogWriter.log.info(this.ID + " Starting Process!!!");

		this.processAlive = true;
		String[] command = null;

		String	asOS	= System.getProperty("os.name");

		if( asOS.indexOf("Windows") != -1 )
			command = new String[] { this.processName, "\"" + this.ID + "\""};
		else
			command = new String[] { this.processName, this.ID };

		this.runCommand(command);

		WatchDog.portMonitor.addListener( this );

		this.stopThread = false;
		this.start();
	}

	public void stopProcess() throws Exception
	{
		LogWriter.log.info( this.ID + " Stopping Process!!!" );

		// Unregisters before sending STOP; a failed send is only logged, and stopThread is still
		// set so run ends. The CHECKINSTALL type gets no STOP message.
		WatchDog.portMonitor.removeListener( this );

		try
		{
			if( this.processType == EVENT )
			{
				SocketClient.send( CollectorHost.getInetAddress().getHostName(),
					(((EventCollectorsType.EventCollectorType)this.config).getCollectorHeader().getAdminPort()),
					CollectorConf.props.getID()+"|" + this.ID + "|STOP" );
			}
			else if( this.processType == CRON )
			{
				SocketClient.send( CollectorHost.getInetAddress().getHostName(),
					(((MetaDataCollectorsType.MetaDataCollectorType)this.config).getCollectorHeader().getAdminPort()),
					CollectorConf.props.getID()+"|" + this.ID + "|STOP" );
			}
			else if( this.processType == DC_JVM )
			{
				SocketClient.send( CollectorHost.getInetAddress().getHostName(),
					this.configAdminPort, CollectorConf.props.getID()+"|" + this.ID + "|STOP" );
			}
		}
		catch( Exception aoExec )
		{
			LogWriter.log.warn( "Caught an Exception while sending STOP signal to Process --> " +
				this.ID, aoExec );
		}

		//	Stop the thread
		this.stopThread = true;
	}

	/**
	 * Sends the same STOP as stopProcess, then relaunches the script and re-registers. It leaves
	 * stopThread and processLastActivityTime unchanged, so the next check measures from the same
	 * start unless setProcessLastActivityTime is called.
	 */
	public void restartProcess() throws Exception
	{
		LogWriter.log.info( this.ID + " Re-Starting Process!!!" );

		WatchDog.portMonitor.removeListener( this );

		//	Try to stop the process, if the process is already dead
		//	this will be ignored
		try
		{
			if( this.processType == EVENT )
			{
				SocketClient.send( CollectorHost.getInetAddress().getHostName(),
					(((EventCollectorsType.EventCollectorType)this.config).getCollectorHeader().getAdminPort()),
					CollectorConf.props.getID()+"|" + this.ID + "|STOP" );
			}
			else if( this.processType == CRON )
			{
				SocketClient.send( CollectorHost.getInetAddress().getHostName(),
					(((MetaDataCollectorsType.MetaDataCollectorType)this.config).getCollectorHeader().getAdminPort()),
					CollectorConf.props.getID()+"|" + this.ID + "|STOP" );
			}
			else if( this.processType == DC_JVM )
			{
				SocketClient.send( CollectorHost.getInetAddress().getHostName(),
					this.configAdminPort, CollectorConf.props.getID()+"|" + this.ID + "|STOP" );
			}
		}
		catch( Exception aoExec )
		{
			LogWriter.log.warn( "Caught an Exception while sending STOP signal to Process --> " +
				this.ID, aoExec );
		}

		String[] command = null;

		String	asOS	= System.getProperty("os.name");

		if( asOS.indexOf("Windows") != -1 )
			command = new String[] { this.processName, "\"" + this.ID + "\""};
		else
			command = new String[] { this.processName, this.ID };

		this.runCommand(command);

		WatchDog.portMonitor.addListener( this );
	}

	public void monitorProcess() throws Exception
	{
		// Runs the script with the literal argument status, unquoted on every OS.
		String[] command = { this.processName, "status"};

		this.runCommand(command);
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
		this.config = config;
	}

	public Object getHeaderConfig()
	{
		return null;
	}

	public void setHeaderConfig( Object config )
	{
	}

	/**
	 * Returns the interval plus CollectorConf.inActivityThreshold; for example 5 with a threshold
	 * of 3 gives 8. CHECKINSTALL and unmatched types start from -1.
	 */
	public int getInActivityTime()
	{
		int	inActivityTime = -1;

		if( this.processType == EVENT )
			inActivityTime = ((EventCollectorsType.EventCollectorType)this.config).getCollectorHeader().getInActivityTime();
		else if( this.processType == CRON )
			inActivityTime = ((MetaDataCollectorsType.MetaDataCollectorType)this.config).getCollectorHeader().getInActivityTime();
		else if( this.processType == DC_JVM )
			inActivityTime = this.configInActivityTime;

		return inActivityTime + CollectorConf.inActivityThreshold;
	}

	public Object getGenericObject()
	{
		return null;
	}

	public void setGenericObject(Object genericObject)
	{
	}

}
