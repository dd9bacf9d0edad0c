/*
 * Supervises one configured metadata collector: it builds its child collector threads and a
 * keep-alive thread, and passes lifecycle and configuration-change calls on to each child. init
 * must run before startProcess; it fills the jobs map from config entries whose header is active,
 * hands that map to a newly started keep-alive thread, and registers a JVM shutdown hook. The run
 * loop only idles until stopThread is set, then stops the keep-alive and the children it captured
 * when it began. The jobs map, the stopThread flag and the keep-alive reference are shared between
 * this thread, the shutdown hook thread and outside callers; reloadCleanup leaves jobs null until
 * initializeChildren builds it again.
 */
package com.renvizo.dc.framework.collector.startup;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType;
import com.renvizo.dc.spi.ipf.InstructionContainerManager;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProcessMonitorListener;
import com.renvizo.dc.util.Stopwatch;

import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MetaDataCollectorThread extends ProcessMonitorThread implements MetaController
{

	/**
	 * Collector config, cast from the Object given to the constructor or setConfig; its collector
	 * header supplies the inactivity period in minutes that run waits on.
	 */
	public MetaDataCollectorType		props						= null;
	/**
	 * Maps each child's getID() to its child thread; null before init and again between
	 * reloadCleanup and the next initializeChildren, which is why every notification method checks
	 * it first.
	 */
	private ConcurrentHashMap			jobs						= null;
	private String						metaDataCollectorID			= null;
	/**
	 * Set by stopProcess and reloadCleanup and polled by run every couple of milliseconds; nothing
	 * in this class sets it back to false.
	 */
	private boolean						stopThread					= false;
	/**
	 * Only stored and returned through its accessors; no code in this class updates it.
	 */
	private long						processLastActivityTime		= 0;
	/**
	 * Refreshed by run once per inactivity period, at the start of each outer loop pass.
	 */
	private long						threadLastActivityTime		= 0;
	/**
	 * True from startProcess until run has finished stopping its children.
	 */
	private boolean						processAlive				= false;

	public DCProcessesKeepAliveThread	processKeepAlive			= null;

    /**
     * config must be a MetaDataCollectorType or the cast throws ClassCastException; no children
     * exist until init is called.
     */
    public MetaDataCollectorThread(String id, Object config) throws  Exception
    {
           props = (MetaDataCollectorType) config;
           this.metaDataCollectorID = id;
    }

    /**
     * Children and the keep-alive must exist before the hook is registered, because the hook stops
     * whatever jobs and keep-alive are current when the JVM exits.
     */
    public void init() throws Exception
    {
        initializeChildren();
        shutdownHook();
    }

    /**
     * Builds a fresh map and keep-alive on every call. Example: three child entries with active
     * flags 1, 0, 1 give a map of two jobs. Two active entries with the same child ID leave only
     * the later one, since put replaces the earlier.
     */
    private void initializeChildren() throws Exception {
        MetaDataCollectorChildThread metaDataCollectorChildThread = null;
        jobs = new ConcurrentHashMap();

        // initialize the keep alive and pass it
        processKeepAlive = new DCProcessesKeepAliveThread( CollectorConf.props.getID(), this.metaDataCollectorID, DCProcessesKeepAliveThread.METADATA_COLLECTOR);

        // With no child list the keep-alive is still created and started, watching an empty map.
        if (this.props.getMetaDataCollectorChild() != null)
        {
             MetaDataCollectorChildType metaDataCollectorType = null;

             List arrayList = props.getMetaDataCollectorChild();

             for (int i = 0; i < arrayList.size(); i++) {
                   metaDataCollectorType = (MetaDataCollectorChildType) arrayList.get(i);

                   // Only an active value of exactly 1 creates a child.
                   if (metaDataCollectorType.getMetaDataCollectorHeader().getActive() == 1) {
                         metaDataCollectorChildThread = new MetaDataCollectorChildThread(this.metaDataCollectorID,
                                     metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId().toString(), metaDataCollectorType);
                         jobs.put(metaDataCollectorChildThread.getID(), metaDataCollectorChildThread);
                   }
             }
        }

        // The keep-alive gets the same map object, not a copy made here, and is started only after
        // the map is filled.
        processKeepAlive.setManagedChildCollectors( jobs );
        processKeepAlive.start();
    }

   	public boolean isProcessStopped()
	{
		return this.stopThread;
	}

	/**
	 * Always returns null.
	 */
	public String getStatus()
	{
		return null;
	}

	/**
	 * Runs until stopProcess or reloadCleanup sets stopThread, then stops the captured keep-alive
	 * and each captured child, logging and skipping any child whose stopProcess throws.
	 */
	public void run()
	{
		LogWriter.log.info (this.metaDataCollectorID + " Entering. " + this.getName());

		Stopwatch sw = new Stopwatch();
		// The children and keep-alive thread this run owns; a refresh installs new ones that this
		// run must not stop.
		ConcurrentHashMap runJobs = this.jobs;
		DCProcessesKeepAliveThread runKeepAlive = this.processKeepAlive;

		while (!this.stopThread)
		{
			this.threadLastActivityTime = System.currentTimeMillis();

			LogWriter.log.info (this.metaDataCollectorID + " "
													+ this.getName()
													+ " Going to Sleep now!!! "
													+ props.getCollectorHeader().getInActivityTime());

			sw.reset();

			// The configured minutes are cast to long before multiplying, so the product cannot
			// overflow int; for example 5 gives 5 * 60 * 1000 = 300000 ms. stopThread is checked
			// after every 2 ms sleep, so a stop is seen quickly even during a long period.
			while (!sw.hasTimedout((long)props.getCollectorHeader().getInActivityTime() * 60 * 1000)
						 && !this.stopThread)
			{
				try {
					// Thread.sleep is static, so this sleeps the running thread; interruptions are
					// swallowed and the loop continues.
					this.sleep(2);
				} catch (Exception ex) {
				}
				;
			}
			;
		}
		;

		LogWriter.log.info (this.metaDataCollectorID + " Stopping the processKeepAlive thread "
          + ", " + runKeepAlive);
		if (runKeepAlive != null)
			runKeepAlive.setStopThread(true);

		Enumeration keys = null;
		ProcessMonitorListener process = null;

		// If reloadCleanup already ran, this is the same map it cleared, so the loop finds nothing
		// left to stop.
		for (keys = runJobs.keys(); keys.hasMoreElements();)
		{
			process = (ProcessMonitorListener) runJobs.get(keys.nextElement());

			LogWriter.log.info(this.metaDataCollectorID + " Attempting to stop the child job: " + process);

			try
			{
				process.stopProcess();
			}
			catch (Exception ex)
			{
				LogWriter.log.error(
					"Caught an Exception while Stopping Process --> " + process.getID(), ex);
			}
		}
		;

		LogWriter.log.info (this.metaDataCollectorID + " Old Thread Stopped!!! "
												+ this.getName());
		this.processAlive = false;
	}

    /**
     * Each call registers one more hook thread with the Runtime; refreshDriver calls this again
     * after rebuilding the children.
     */
    public void shutdownHook() throws Exception
    {
        Thread shutdownHookThread = new Thread()
		{
			public void run () 
			{
          
                         // Debug for printing class name executing the Runtime
                         StackTraceElement[] classStackNames = Thread.currentThread().getStackTrace();
                         for (int i = 0; i < classStackNames.length; i ++)
                            LogWriter.log.info ("Name of Class calling this: " + classStackNames[i]);

				try {
					LogWriter.log.info("Shutting down...");
					// stopProcess only sets the flag for run; exceptions are ignored so the hook
					// still goes on to stop the keep-alive and children itself.
					stopProcess();
				} catch (Exception ex) {
				}

				if (processKeepAlive != null)
					processKeepAlive.setStopThread(true);

				Enumeration keys = null;
				ProcessMonitorListener process = null;

				// Reads the jobs field as it is at JVM exit, not the map run captured, so children
				// installed by a refresh are the ones stopped here.
				for (keys = jobs.keys(); keys.hasMoreElements();)
				{
					process = (ProcessMonitorListener) jobs.get(keys.nextElement());

					try 
					{
						process.stopProcess();
					}
					catch (Exception ex) 
					{
						LogWriter.log.error("Caught an Exception while Stopping Process --> "
																+ process.getID(), ex);
					}
				} ;

				LogWriter.log.info("Stopped");
			}
		};

		Runtime.getRuntime().addShutdownHook(shutdownHookThread);
	}

    public String getID()
	{
		return this.metaDataCollectorID;
	}
	public void setID(String id)
	{
		this.metaDataCollectorID = id;
	}
    /**
     * No parent ID is kept; the matching setter ignores its argument.
     */
    public String getSuperParentID()
    {
    	return null;
    }

    public void setSuperParentID(String ID)
    {
    	return;
    }

	/**
	 * processAlive is set before start so isProcessAlive is true at once; like any Thread, start
	 * may be called only once on this object.
	 */
	public void startProcess() throws Exception
	{
		LogWriter.log.info (this.metaDataCollectorID + " Starting Process!!!");
		this.processAlive = true;
		this.start();
	}

	/**
	 * Only raises the flag; run does the actual teardown once its inner loop sees it.
	 */
	public void stopProcess() throws Exception
	{
		LogWriter.log.info (this.metaDataCollectorID + " Stopping Process!!!");
		this.stopThread = true;
	}

	public void monitorProcess() throws Exception
	{
		return;
	}

	public boolean isProcessAlive()
	{
		return this.processAlive;
	}

	public long getProcessLastActivityTime()
	{
		return this.processLastActivityTime;
	}

	public void setProcessLastActivityTime(long lastActivityTime)
	{
		this.processLastActivityTime = lastActivityTime;
	}

	public Object getConfig()
	{
		return this.props;
	}

	public void setConfig(Object config)
	{
		this.props = (MetaDataCollectorType) config;
	}

	public Object getHeaderConfig()
	{
		return null;
	}

	public void setHeaderConfig(Object config)
	{
	}

	public long getThreadLastActivityTime()
	{
		return this.threadLastActivityTime;
	}

	public void setThreadLastActivityTime(long lastActivityTime)
	{
		this.threadLastActivityTime = lastActivityTime;
	}

	/**
	 * Value is in minutes, read straight from the collector header.
	 */
	public int getInActivityTime()
	{
		return this.props.getCollectorHeader().getInActivityTime();
	}

	public Object getGenericObject()
	{
		return null;
	}
	public void setGenericObject(Object genericObject)
	{
	}

	/**
	 * For each child, stopProcess then reloadCleanup is called; an exception from either is logged
	 * and the loop moves on to the next child. processKeepAlive must already exist, so init has to
	 * have run first.
	 */
	public void reloadCleanup() throws Exception
	{
		LogWriter.log.info (this.metaDataCollectorID + " reloadCleanup() Started!!!");

		LogWriter.log.info (this.metaDataCollectorID + " Stopping Process!!!");
		this.stopThread = true;

		LogWriter.log.info (this.metaDataCollectorID + " Stopping ProcessKeepAliveThread!!!");
		this.processKeepAlive.setStopThread(true);

		LogWriter.log.info (this.metaDataCollectorID + " Stop Processes...");

		Enumeration keys = null;
		ProcessMonitorListener process = null;

		for (keys = this.jobs.keys(); keys.hasMoreElements();)
		{
			process = (ProcessMonitorListener) this.jobs.get(keys.nextElement());

			try 
			{
				LogWriter.log.info (this.metaDataCollectorID + " Invoke stopProcess() for " + process.getID());
				process.stopProcess();

				LogWriter.log.info (this.metaDataCollectorID + " Invoke reloadCleanup() for " + process.getID());
				process.reloadCleanup();
			}
			catch (Exception ex) 
			{
				LogWriter.log.error(this.metaDataCollectorID + " Caught an Exception while Stopping Process --> "
					+ process.getID(), ex);
			}
		}
		;



		// The map is emptied before the field is dropped, which also empties it for the keep-alive
		// thread and for run, since both hold this same map object.
		if (this.jobs != null)
			this.jobs.clear();
		// Clear the jobs so that they can be reset with new Collector Objects once the reload is done
		this.jobs = null;
		LogWriter.log.info(this.metaDataCollectorID + " reloadCleanup() Done!!!");
	}

    /**
     * Order matters: the old children and keep-alive are stopped and jobs set to null before
     * initializeChildren installs new ones. stopThread is not reset, so this object's own run loop
     * is not restarted.
     */
    public void refreshDriver() throws Exception
    {
	  reloadCleanup();
	    
       initializeChildren();

       shutdownHook();
    }

    /**
	 * Collectors are notified as to which ssID
	 *
	 * @param subSystem ID of the conf that has been changed.
	 * @see com.renvizo.dc.framework.collector.startup.MetaDataCollectorChildThread
	 */
	public void onSubSystemConfChange(String subSystem)
	{
		// Returns early, skipping the InstructionContainerManager update as well, while jobs is
		// null.
		LogWriter.log.info("onSubSystemConfChange() Start " + subSystem);
		if (this.jobs == null )
			return;

		Enumeration keys = null;
		MetaController process = null;

		for (keys = this.jobs.keys(); keys.hasMoreElements();)
		{
			process = (MetaController) this.jobs.get(keys.nextElement());

			try
			{
				LogWriter.log.info(this.metaDataCollectorID
													+ " Invoke onSubSystemConfChange() for "
													+ process.getID());
				process.onSubSystemConfChange(subSystem);
			}
			catch (Exception ex)
			{
				LogWriter.log.error(this.metaDataCollectorID
													+ " Caught an Exception while Invoke onSubSystemConfChange() for --> "
													+ process.getID(), ex);
			}
		}
		;
               // Runs after every child has been notified, whether or not any child threw.
               InstructionContainerManager.getInstance().update(subSystem, true);
	}

	/**
	 * Collectors are notified if probe.xxx has changed
	 * @param subSystem Name of the probe.xxx in all caps converted to conf ID number.
	 * @see com.renvizo.dc.framework.collector.startup.MetaDataCollectorChildThread
	 */
	public void onSubSystemFileChange(String subSystem) throws Exception
	{
		// Passes the change on to each child; a failing child is logged and the rest are still
		// notified.
		LogWriter.log.info("onSubSystemFileChange() Start " + subSystem);
		if (this.jobs == null )
			return;

		Enumeration keys = null;
		MetaController process = null;

		for (keys = this.jobs.keys(); keys.hasMoreElements();)
		{
			process = (MetaController) this.jobs.get(keys.nextElement());

			try
			{
				LogWriter.log.info(this.metaDataCollectorID
													+ " Invoke onSubSystemFileChange() for "
													+ process.getID());
				process.onSubSystemFileChange(subSystem);
			}
			catch (Exception ex)
			{
				LogWriter.log.error(this.metaDataCollectorID
													+ " Caught an Exception while Invoke onSubSystemFileChange() for --> "
													+ process.getID(), ex);
			}
		}
		;
	}


	/**
	 * Collectors are notified as to what instance of MetaDataCollectorConfig changed.
	 *
	 * @param collectorName instance of the Collectorconfig.xml. This will correspond to Child collectors
	 *                 of the same name
	 * @see com.renvizo.dc.framework.collector.startup.MetaDataCollectorChildThread
	 */
	public void onCollectorConfigChange(String collectorName)
	{
		// Each child decides for itself whether collectorName applies to it; failures are logged
		// per child.
		LogWriter.log.info("onCollectorConfigChange() Start " + collectorName);
		if (this.jobs == null )
			return;

		Enumeration keys = null;
		MetaController process = null;

		for (keys = this.jobs.keys(); keys.hasMoreElements();)
		{
			process = (MetaController) this.jobs.get(keys.nextElement());

			try
			{
				LogWriter.log.info(this.metaDataCollectorID
													+ " Collectorconfig.xml changed. Invoke onCollectorConfigChange() for "
													+ process.getID());
				process.onCollectorConfigChange(collectorName);
			}
			catch (Exception ex)
			{
				LogWriter.log.error(this.metaDataCollectorID
													+ " Caught an Exception while Invoke onCollectorConfigChange() for --> "
													+ process.getID(), ex);
			}
		}
		;
	}


	/**
	 * Exceptions from children are logged and not rethrown, so the declared throws clause is never
	 * triggered by a child.
	 */
	public void stopProbes() throws Exception
	{
		LogWriter.log.info("stopProbes() Start " + this.metaDataCollectorID);

		if (this.jobs == null )
			return;
		
		Enumeration keys = null;
		MetaController process = null;

		for (keys = this.jobs.keys(); keys.hasMoreElements();)
		{
			process = (MetaController) this.jobs.get(keys.nextElement());

			try
			{
				LogWriter.log.info(this.metaDataCollectorID + " Invoke stopProbes() for " + process.getID());
				process.stopProbes();
			}
			catch (Exception ex)
			{
				LogWriter.log.error(this.metaDataCollectorID + " Caught an Exception while Invoke stopProbes() for --> "
														+ process.getID(), ex);
			}
		} ;

		LogWriter.log.info("stopProbes() Done " + this.metaDataCollectorID);
	}
	
	/**
	 * Mirrors stopProbes: each child is started in map order, and one failure does not stop the
	 * others.
	 */
	public void startProbes() throws Exception
	{
		LogWriter.log.info("startProbes() Start " + this.metaDataCollectorID);

		if (this.jobs == null )
			return;
		
		Enumeration keys = null;
		MetaController process = null;

		for (keys = this.jobs.keys(); keys.hasMoreElements();)
		{
			process = (MetaController) this.jobs.get(keys.nextElement());

			try
			{
				LogWriter.log.info(this.metaDataCollectorID + " Invoke startProbes() for " + process.getID());
				process.startProbes();
			}
			catch (Exception ex)
			{
				LogWriter.log.error(this.metaDataCollectorID + " Caught an Exception while Invoke startProbes() for --> "
														+ process.getID(), ex);
			}
		} ;

		LogWriter.log.info("startProbes() Done " + this.metaDataCollectorID);
	}	
}
