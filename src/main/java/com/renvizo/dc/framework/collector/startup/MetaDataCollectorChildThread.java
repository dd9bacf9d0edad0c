/*
 * Runs one metadata collector subsystem as a supervising thread. On construction it reads the
 * child-thread configuration, builds a BaseMetaDataChildThread for each active task, stores them
 * in a map keyed by child ID, and starts a keep-alive thread over that map. The run loop then only
 * sleeps in inactivity-time slices until a stop flag is set, after which it stops every child and
 * the keep-alive thread. A JVM shutdown hook, reloadCleanup and stopProbes take other paths to
 * stop the same children, while the change handlers forward configuration and file events to each
 * child. Calling stopProbes and then startProbes rebuilds the children and a fresh keep-alive
 * thread while the supervising loop keeps running.
 */
package com.renvizo.dc.framework.collector.startup;

import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProcessMonitorListener;
import com.renvizo.dc.util.Stopwatch;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/******************************************************
 * This is the MetaDataCollectorChildThread class to initialize the processes.
 *
******************************************************/
public class MetaDataCollectorChildThread extends ProcessMonitorThread implements MetaController
{
	/**
	 * Cast from the constructor's options or from setConfig. run reads its inactivity time on
	 * every poll, so replacing it changes the wait length right away.
	 */
	public MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType props = null;
	
	/**
	 * Child threads keyed by their getID value, so a second child with the same ID replaces the
	 * first. It is null after reloadCleanup or stopProbes until initializeChildren builds a new
	 * map.
	 */
	private ConcurrentHashMap jobs = null;
	/**
	 * Returned by getID and used as the log prefix. setID changes it, but children built before
	 * the change keep the value they were given.
	 */
	private String subSystemID = null;

	private String metaDataCollectorID = null; 
	/**
	 * Single stop flag polled by run and set by stopProcess, reloadCleanup and the shutdown hook.
	 * Nothing resets it, so once it is true the run loop ends for good.
	 */
	private boolean stopThread = false;
	
	/**
	 * Changes only through setProcessLastActivityTime; nothing else in this class updates it.
	 */
	private long processLastActivityTime = 0;
	/**
	 * Stamped at the start of each run pass, so between passes it lags by up to one inactivity
	 * period.
	 */
	private long threadLastActivityTime = 0;
	/**
	 * True from startProcess until run finishes its stop sequence.
	 */
	private boolean processAlive = false;
	/**
	 * Replaced by a new instance every time initializeChildren runs.
	 */
	public  DCProcessesKeepAliveThread processKeepAlive = null; 
	
	/**
	 * Constructor of this class. Initializes the child processes and adds the shutdown hook.
	 *
	 *@param aoOptions The child collector configuration.
	 **/
	public MetaDataCollectorChildThread(String metaDataCollectorID, String subSystemID, Object aoOptions) throws Exception 
	{
		this.metaDataCollectorID = metaDataCollectorID;
		// A wrong options type fails here with a ClassCastException before any child is created.
		this.props = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) aoOptions;
		this.subSystemID = subSystemID;
		init();
	}

	/*****************************************************
	 * Function to initialize the processes for this agent
	 * and add the shutdown hook.
	 *
	 ***************************************************** 
	 */
	 private void init() throws Exception
	 {
		initializeChildren();
		// The hook is registered once per instance. startProbes calls initializeChildren directly,
		// so rebuilding children adds no further hooks.
		shutdownHook();
	 }

	/*****************************************************
	 * Function to initialize the processes for this agent.
	 *
	 ***************************************************** 
	 */
	private void initializeChildren() throws Exception
	{
		LogWriter.log.info("Going to initialize Children for Domain Id: " + props.getMetaDataCollectorHeader().getDomainId());
		LogWriter.log.info("props.getMetaDataCollectorHeader().getSubSystemId() --> " + props.getMetaDataCollectorHeader().getSubSystemId());
		BaseMetaDataChildThread process = null;
		
		processKeepAlive = new DCProcessesKeepAliveThread(metaDataCollectorID, subSystemID, DCProcessesKeepAliveThread.METADATA_COLLECTOR_CHILD);

		// Reuses the existing map when there is one and empties it, so each call starts with no
		// children. After stopProbes or reloadCleanup jobs is null, and a new map is made here.
		if(jobs != null)
			jobs.clear(); 
		else
			jobs = new ConcurrentHashMap();

		MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType metaDataCollector = null;
		
		if(props.getChildThread() != null)
		{
			List childEvents = props.getChildThread();
			int aiChildSize = childEvents.size();

			for(int aiJ = 0; aiJ < aiChildSize; aiJ++)
			{
				metaDataCollector =  (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) childEvents.get(aiJ);
				// Only entries whose active value is exactly 1 become threads; any other value
				// skips the task.
				if(metaDataCollector.getActive() == 1)
				{
					process = initCollectionThread(metaDataCollector.getTask());
					// initCollectionThread returns null when construction fails, so that task is
					// left out and the remaining tasks are still built.
					if(process != null)
						jobs.put(process.getID(), process);
				}
			}//end of for loop
		}//end of if

		// The keep-alive thread is started only after the map holds every child that could be
		// built. Its task ID comes from the configuration header, not from the subSystemID
		// argument.
		processKeepAlive.setManagedChildCollectors(jobs);
		processKeepAlive.setTaskId(props.getMetaDataCollectorHeader().getSubSystemId().toString());
		processKeepAlive.start();
	}//end of method

	/*****************************************************
	 * Method to init the Thread.
	 *
	 *****************************************************
	 */ 
	public BaseMetaDataChildThread initCollectionThread(String task)
	{
		String asClass = null;
		BaseMetaDataChildThread baseMetaThread = null;
        
		// Catching Throwable means that even an Error during construction yields a null result,
		// which the caller skips.
		try
		{
			LogWriter.log.info("initAndStartThread Task --> " + task + " metaDataCollectorId --> " + this.metaDataCollectorID + " SubSystemId --> " + this.subSystemID);

			baseMetaThread = new BaseMetaDataChildThread(this.metaDataCollectorID, this.subSystemID, task);
		}
		catch (Throwable aoExec)
		{
			LogWriter.log.error("Caught an Exception while executing task --> " + task);
			LogWriter.log.error("Caught an Exception init task --> " + asClass);
			LogWriter.log.error("The Exception is --> " ,aoExec);
			LogWriter.log.error("The child agent will be restarted!!! " + task);
		}
		return baseMetaThread;
	}

	/*****************************************************
	 * To know if the process has already been stopped or not.
	 *
	 ***************************************************** 
	 */
	public boolean isProcessStopped()
	{
		return stopThread;
	}

	/*****************************************************
	 * Get the status of the Thread. To be implemented.
	 *
	 ***************************************************** 
	 */
	public String getStatus()
	{
		return null;
	}

	/*****************************************************
	 * The thread main. Waits until the thread is stopped,
	 * then stops the child processes.
	 *
	 ***************************************************** 
	 */
	public void run()
   	{
		LogWriter.log.info( this.subSystemID + " Entering. " + this.getName());
		Stopwatch stopWatch = new Stopwatch();
		
		// Each outer pass stamps the thread activity time and then waits one inactivity period.
		// The pass repeats until stopThread is set.
		while(!stopThread)
		{
			threadLastActivityTime = System.currentTimeMillis();
			LogWriter.log.info(this.subSystemID + " " + this.getName() + " Going to Sleep now!!! " + props.getMetaDataCollectorHeader().getInActivityTime());
			stopWatch.reset();
			// Minutes are turned into milliseconds with long factors so that large settings cannot
			// overflow int, e.g. 5 minutes gives 5 * 60 * 1000 = 300000 ms. The condition is
			// re-evaluated on each poll, so a new props takes effect at once.
			while(!stopWatch.hasTimedout(props.getMetaDataCollectorHeader().getInActivityTime() * 60L * 1000L))
			{
				// Polling every 2 ms lets a stop request end the wait almost immediately instead
				// of after the full period.
				if(!stopThread)
					try{sleep(2);} catch (Exception e) {}
				else
					break;
			}
		}

		ProcessMonitorListener process = null;
		Enumeration aoEnum = null;

		// Once the loop ends, each child is stopped in turn. An exception from one child is logged
		// and the others are still stopped. Enumerating a ConcurrentHashMap does not throw
		// ConcurrentModificationException if the map changes meanwhile.
		aoEnum = jobs.keys();
		while(aoEnum.hasMoreElements())
		{
			process = (ProcessMonitorListener)jobs.get(aoEnum.nextElement());
			try 
			{
				LogWriter.log.info(this.subSystemID + " Going to stop the child :   " + process);
				process.stopProcess();
			}
			catch (Exception aoExec)
			{
				LogWriter.log.error("Caught an Exception while Stopping Process --> " + process.getID(),aoExec);
			}
		}
		// The keep-alive thread is stopped after the children, and processAlive is cleared last,
		// so isProcessAlive stays true until the whole sequence is done.
		if(this.processKeepAlive != null)
		this.processKeepAlive.setStopThread(true);
		LogWriter.log.info(this.subSystemID + " Old Thread Stopped!!! " + this.getName());
		this.processAlive = false;
	}

	/*****************************************************
	 * Add the shutdown hook for this agent.
	 *
	 ***************************************************** 
	 */
	public void shutdownHook() throws Exception
	{
		// The hook body runs at JVM shutdown and reads jobs and processKeepAlive at that moment,
		// not at the time the hook was added.
		Runtime.getRuntime().addShutdownHook(new Thread() 
		{
			public void run() 
			{
				StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
				for(int aiNo = 0; aiNo < stackTrace.length; aiNo++)
					LogWriter.log.info("Name of Class calling this: " + stackTrace[aiNo]);
				
				LogWriter.log.info("Shutting down...");

				// Setting the stop flag also lets run's own loop exit. The exception is ignored so
				// that the hook goes on to stop the children directly, which means a child may get
				// stopProcess twice: once here and once from run.
				try { stopProcess(); } 
				catch (Exception ex) { }
				
				if(processKeepAlive != null)
					processKeepAlive.setStopThread(true);
				
				ProcessMonitorListener process = null;
				Enumeration aoEnum = null;

				aoEnum = jobs.keys();
				while(aoEnum.hasMoreElements())
				{
					process = (ProcessMonitorListener)jobs.get(aoEnum.nextElement());
					try 
					{
						process.stopProcess();
					}
					catch (Exception aoExec)
					{
						LogWriter.log.error("Caught an Exception while Stopping Process --> " + process.getID(),aoExec);
					}
				}
				LogWriter.log.info("Stopped");
			}
		});
	}
	
	/*****************************************************
	 * Get the unique ID of the process.
	 *
	 ***************************************************** 
	 */
	public String getID() 
	{
		return subSystemID;
	}

	/*****************************************************
	 * Set the unique ID of the process.
	 *
	 ***************************************************** 
	 */
	public void setID(String asID) 
	{
		subSystemID = asID;
	}

	/*****************************************************
	 * Get the superparent Id of this particular thread.
	 *
	 ***************************************************** 
	 */
	public String getSuperParentID() 
	{
		return metaDataCollectorID;
	}

	/*****************************************************
	 * Set the superparent Id of this particular thread.
	 *
	 ***************************************************** 
	 */
	public void setSuperParentID(String ID) 
	{
	}

	/*****************************************************
	 * Call this function when you want to start the process 
	 * explicitely. Implementation of ProcessMonitorListener 
	 * interface
	 *
	 ***************************************************** 
	 */
   public void startProcess()throws Exception
   {
	   LogWriter.log.info(this.subSystemID + " Starting Process!!!");
	   // processAlive is set before start, so an isProcessAlive check right after this call
	   // already sees true.
	   processAlive = true;
	   start();
   }

	/*****************************************************
	 * This function is used for stopping the process
	 *
	 ***************************************************** 
	 */
	public void stopProcess()throws Exception
	{
		LogWriter.log.info(this.subSystemID + " Stopping Process!!!");
		// Only raises the flag. The children are stopped by run once it notices, about one poll
		// later.
		stopThread = true;
	}

   /*****************************************************
	 * This function is used for keep on monitoring.
	 *
	 ***************************************************** 
	 */
	public void monitorProcess()throws Exception
	{
	}

	/*****************************************************
	 * returns whether the Process is alive or not.
	 *
	 ***************************************************** 
	 */
	public boolean isProcessAlive()
	{
		return processAlive;
	}

	/*****************************************************
	 * to know the last activity time of the process.
	 *
	 ***************************************************** 
	 */
	public long getProcessLastActivityTime()
	{
		return processLastActivityTime;
	}

	/*****************************************************
	 * set the last activity time of the process.
	 *
	 ***************************************************** 
	 */
	public void setProcessLastActivityTime(long alLastActivityTime)
	{
		processLastActivityTime = alLastActivityTime;
	}

	/*****************************************************
	 * function to get the child tasks configuration
	 *
	 ***************************************************** 
	 */
	public Object getConfig()
	{
		return props;
	}

	/*****************************************************
	 * function to set the child tasks configuration
	 *
	 ***************************************************** 
	 */
	public void setConfig(Object aoProps)
	{
		this.props = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType)aoProps;
	}

	/*****************************************************
	 * function to get the Header configuration
	 *
	 ***************************************************** 
	 */
	public Object getHeaderConfig()
	{
		return null;
	}

	/*****************************************************
	 * function to set the child Header configuration
	 *
	 ***************************************************** 
	 */
	public void setHeaderConfig(Object aoProps)
	{
	}

	/*****************************************************
	 * to know the last activity time of the thread.
	 *
	 ***************************************************** 
	 */
	public long getThreadLastActivityTime()
	{
		return threadLastActivityTime;
	}

	/*****************************************************
	 * set the last activity time of the thread.
	 *
	 ***************************************************** 
	 */
	public void setThreadLastActivityTime(long alLastActivityTime)
	{
		threadLastActivityTime = alLastActivityTime;
	}

	/*****************************************************
	 * get the inactivity time (in minutes) from the configurations.
	 *
	 ***************************************************** 
	 */
	public int getInActivityTime()
	{
		// Value in minutes; run multiplies it by 60000 to get the wait in milliseconds.
		return props.getMetaDataCollectorHeader().getInActivityTime();
	}

	/*****************************************************
	 * gets the generic object. not used here.
	 *
	 ***************************************************** 
	 */
	public Object getGenericObject()
	{
		return null;
	}

	/*****************************************************
	 * set the generic object,. not used here.
     *
     ***************************************************** 
     */
    public void setGenericObject(Object aoGenericObject)
    {
    }

	    
    /*****************************************************
     * stop this thread, the keep alive thread and all child
     * processes, then clear the child processes.
     *
     ***************************************************** 
     */
    public void reloadCleanup() throws Exception
    {
        LogWriter.log.info(this.subSystemID + " reloadCleanup() Started!!!");
        try
        {
            LogWriter.log.info(this.subSystemID + " Stopping Process!!!");
            // Unlike stopProcess, this also stops the keep-alive thread and every child directly
            // instead of leaving that work to run.
            stopThread = true;
            LogWriter.log.info(this.subSystemID + " Stopping ProcessKeepAliveThread!!!");
            processKeepAlive.setStopThread(true);
            LogWriter.log.info(this.subSystemID + " Stop Processes...");
            ProcessMonitorListener process = null;
            Enumeration aoEnum = null;
    
            aoEnum = jobs.keys();
            while(aoEnum.hasMoreElements())
            {
                process = (ProcessMonitorListener)jobs.get(aoEnum.nextElement());
                try 
                {
                    LogWriter.log.info(this.subSystemID + " Invoke stopProcess() for " + process.getID());
                    process.stopProcess();
                    LogWriter.log.info(this.subSystemID + " Invoke reloadCleanup() for " + process.getID());
                    // Each child gets stopProcess and then its own reloadCleanup. A failure in
                    // either is logged, and the loop moves on to the next child.
                    process.reloadCleanup();
                }
                catch (Exception aoExec)
                {
                    LogWriter.log.error(this.subSystemID + " Caught an Exception while Stopping Process --> " + process.getID(),aoExec);
                }
            }
            LogWriter.log.info(this.subSystemID + " Unload backupSystemHandle");
        }
        finally 
        {
            // The finally block empties and drops the map even if stopping fails, so afterwards
            // the change handlers return at once.
            if(jobs != null) jobs.clear();
            jobs = null;
        }
        LogWriter.log.info(this.subSystemID + " reloadCleanup() Done!!!");
    }

    private String getProbeId(String task)
    {

        // Returns the text before the first '|', e.g. "P7|disk" gives "P7". A task with no '|'
        // makes indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
        return task.substring(0,task.indexOf('|'));
    }
    
    /*****************************************************
     * handle ProbeConfig xml  change.
     *
     ***************************************************** 
     */
    public void onSubSystemConfChange(String aoConfigFullPath)
    {
        LogWriter.log.info("onSubSystemConfChange() Start " + aoConfigFullPath);
        
        // Returns quietly once the children have been cleaned up. Otherwise each child is told in
        // turn, and one failing child does not stop the others.
        if(jobs == null) return;
        
        Enumeration aoEnum = jobs.keys();
        BaseMetaDataChildThread baseMetaDataChildThread = null;
        
        while(aoEnum.hasMoreElements())
        {
            // The cast relies on every map value being a BaseMetaDataChildThread, which holds
            // because initializeChildren is the only place that puts entries.
            baseMetaDataChildThread = (BaseMetaDataChildThread)jobs.get(aoEnum.nextElement());

            try 
            {
                LogWriter.log.info(this.subSystemID + " Call setConfig on SubSystem Probe for " + baseMetaDataChildThread.getID());
                baseMetaDataChildThread.onSubSystemConfChange(aoConfigFullPath);
            }
            catch (Exception aoExec)
            {
                LogWriter.log.error(this.subSystemID + " Caught an Exception while updating the Probe for --> " + baseMetaDataChildThread.getID(),aoExec);
            }
        }
    }

    /*****************************************************
     * handle SubSystem file change.
     *
     ***************************************************** 
     */
    public void onSubSystemFileChange(String aoConfigFullPath) throws Exception
    {
        LogWriter.log.info("onSubSystemFileChange() Start " + aoConfigFullPath);
        
        // Same forwarding pattern as onSubSystemConfChange. The method declares throws Exception,
        // but per-child exceptions are caught and logged.
        if(jobs == null) return;
        
        Enumeration aoEnum = jobs.keys();
        BaseMetaDataChildThread baseMetaDataChildThread = null;
        
        while(aoEnum.hasMoreElements())
        {
            baseMetaDataChildThread = (BaseMetaDataChildThread)jobs.get(aoEnum.nextElement());

            try 
            {
                LogWriter.log.info(this.subSystemID + " Reset the SubSystem Probe and Driver for " + baseMetaDataChildThread.getID());
                baseMetaDataChildThread.onSubSystemFileChange(aoConfigFullPath);
            }
            catch (Exception aoExec)
            {
                LogWriter.log.error(this.subSystemID + " Caught an Exception while updating the Probe for --> " + baseMetaDataChildThread.getID(),aoExec);
            }
        }
    }

    /*****************************************************
     * handle collector config xml  change.
     *
     ***************************************************** 
     */
    public void onCollectorConfigChange(String aoConfigFullPath)
    {
        LogWriter.log.info("onCollectorConfigChange() Start " + aoConfigFullPath);
        
        // A null map means no children exist, so the event is dropped rather than kept for the
        // next startProbes.
        if(jobs == null) return;
        
        Enumeration aoEnum = jobs.keys();
        BaseMetaDataChildThread baseMetaDataChildThread = null;
        
        while(aoEnum.hasMoreElements())
        {
            baseMetaDataChildThread = (BaseMetaDataChildThread)jobs.get(aoEnum.nextElement());

            try 
            {
                LogWriter.log.info(this.subSystemID + " Collectorcofig.xml changed. Reset the ProbeConfig for " + baseMetaDataChildThread.getID());
                baseMetaDataChildThread.onCollectorConfigChange(aoConfigFullPath);
            }
            catch (Exception aoExec)
            {
                LogWriter.log.error(this.subSystemID + " Caught an Exception while updating the Probe for --> " + baseMetaDataChildThread.getID(),aoExec);
            }
        }
    }
    
    /**
     * Stop the probes
     * 
     */
    
    public void stopProbes()throws Exception
    {
    	LogWriter.log.info("stopProbes() Start " + this.metaDataCollectorID + " SubSystemID " + this.subSystemID);
    	try
    	{
    		LogWriter.log.info(this.subSystemID + " Stopping ProcessKeepAliveThread!!!");
    		// Unlike reloadCleanup, stopProbes leaves stopThread false, so the run loop keeps
    		// waiting and startProbes can bring the children back. Children get stopProcess only,
    		// not reloadCleanup.
    		processKeepAlive.setStopThread(true);
    		LogWriter.log.info(this.subSystemID + " Stop Processes...");
    		ProcessMonitorListener process = null;
    		Iterator it = jobs.keySet().iterator();
    		while(it.hasNext())
    		{
    			process = (ProcessMonitorListener)jobs.get(it.next());
    			try 
    			{
    				LogWriter.log.info(this.subSystemID + " Invoke stopProcess() for " + process.getID());
    				process.stopProcess();
    			}
    			catch (Exception aoExec)
    			{
    				LogWriter.log.error(this.subSystemID + " Caught an Exception while Stopping Process --> " + process.getID(),aoExec);
    			}
    		}
    	}
    	finally 
    	{
    		// Dropping the map makes the next initializeChildren create a fresh one.
    		if(jobs != null) jobs.clear();
    		jobs = null;
    	}
    	
    	LogWriter.log.info("stopProbes() Done " + this.metaDataCollectorID + " SubSystemID " + this.subSystemID);
    }
    
    /**
     * start the probes
     */
    public void startProbes()throws Exception
    {
    	LogWriter.log.info("startProbes() Start " + this.metaDataCollectorID + " SubSystemID " + this.subSystemID);
    	// Builds new children and a new keep-alive thread. It is meant to follow stopProbes,
    	// because when jobs is still set the existing map is cleared without the old children
    	// being stopped.
    	initializeChildren();
    	LogWriter.log.info("startProbes() Done " + this.metaDataCollectorID + " SubSystemID " + this.subSystemID);
    }
}//end of class
