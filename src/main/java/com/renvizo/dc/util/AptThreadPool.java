/*
 * Runs tasks on a ThreadPoolExecutor whose core and maximum sizes are both maxThreads, fed by an
 * unbounded LinkedBlockingQueue, so surplus tasks wait in the queue. assign raises numJobs and
 * hands the task to execute. afterExecute lowers numJobs and wakes waitDone, which blocks until
 * the count reaches zero or the pool shuts down. execTimer is told of each task before it runs and
 * after it ends.
 */
package com.renvizo.dc.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AptThreadPool extends ThreadPoolExecutor {
	/**
	 * Raised in assign and lowered in afterExecute, both under the lock on this; volatile lets
	 * waitDone read it without that lock.
	 */
	private volatile long numJobs = 0;
	private Object jobsMonitor = new Object();
	private String poolName = "Unknown";
	int maxThreads;
	long idleTimeoutMins;
	private long execTimeoutMins;
	private long defaultIdleTimeout = 10;
	
	private AptThreadPoolTimer execTimer = null;
	
	public AptThreadPool(String poolName, int maxThreads, long idleTimeoutMins, long execTimeoutMins) {
		//Creates new Thread pool that creates new threads till maximum
		// number of threads is reached. 
		super(maxThreads, maxThreads, idleTimeoutMins, TimeUnit.MINUTES, 
				new LinkedBlockingQueue<Runnable>());
		
		this.poolName = poolName;
		// The reset comes before allowCoreThreadTimeOut(true), which throws
		// IllegalArgumentException on a zero keep-alive. A negative value already fails in the
		// super constructor.
		if (idleTimeoutMins < 1) {
			LogWriter.log.debug("idleTimeoutMins=" + idleTimeoutMins + "is smaller than 1. Using default=" +
					defaultIdleTimeout);
			idleTimeoutMins = defaultIdleTimeout;
			this.setKeepAliveTime(idleTimeoutMins, TimeUnit.MINUTES);
		}
		allowCoreThreadTimeOut(true);
		
		LogWriter.log.debug("poolName = " + poolName + ", maxThreads = " + maxThreads + ", idleTimeoutMins = " +
				 idleTimeoutMins);
		this.maxThreads = maxThreads;
		this.idleTimeoutMins = idleTimeoutMins;
		execTimer = new AptThreadPoolTimer(execTimeoutMins, poolName);
		execTimer.startExecTimer();
	}
	
	public void waitDone() {
		LogWriter.log.debug("poolName = " + poolName + ", Jobs = " + numJobs + 
				", Threads = " + getPoolSize());
		
		// Each wait ends on the notifyAll in afterExecute or after 60000 ms. Interrupts are logged
		// and the loop continues until the count is zero or the pool is shut down.
		while (numJobs > 0) {
			try {
				synchronized (jobsMonitor) {
					jobsMonitor.wait(1L*60*1000);
				}
			} catch (Exception e) {
				LogWriter.log.debug("waitDone got interrupted", e);
			}

			if (isShutdown()) {
				break;
			}
		}
	}
	
	/**
	 * Assign a runnable to any thread that is free. If threads are 
	 * not free, and max number of running threads < max threads
	 * then a new thread is created.  
	 * If maximum number of threads are already running,
	 * a thread should not be added here.
	 */
	public synchronized void assign(Runnable r) {
					
		numJobs++;
		LogWriter.log.debug("poolName = " + poolName + ", Jobs = " + numJobs + ", Threads = " + getPoolSize());
		
		// A rejection, such as one after shutdown, is logged rather than thrown, and the increment
		// to numJobs stays.
		try {
			execute(r);
		} catch (Exception e) {
			LogWriter.log.error("Exception while executing in thread. poolName = " + poolName, e);
		}
	}
	
	public void stopThreadPool() {
		LogWriter.log.debug("poolName = " + poolName + ", Jobs = " + numJobs + ", Threads = " + getPoolSize());
		
		shutdown();
		purge();
		execTimer.cancel();
		execTimer.purge();
	}
	
	public void finalize() {
		stopThreadPool();
	}
	
	public String getPoolName() {
		return poolName;
	}
	
	protected void beforeExecute(Thread t, Runnable r) {
		LogWriter.log.debug("poolName = " + poolName + ", Jobs = " + numJobs + 
				", Threads = " + getPoolSize());
		execTimer.watchTask(t,r);
		
		super.beforeExecute(t, r);
	}
	
	protected void afterExecute(Runnable r, Throwable t) {
		try {
			// t is non-null only when run threw. A FutureTask keeps its exception inside the
			// future, so t is null for it.
			if (t != null) {
				LogWriter.log.error("",t);
			}
			execTimer.unWatchTask(r);
			synchronized (this) {
				this.numJobs--;
			}
			LogWriter.log.debug("poolName = " + poolName + ", Jobs = " + this.numJobs + 
					", Threads = " + getPoolSize());
			
			synchronized (this.jobsMonitor) {
				jobsMonitor.notifyAll();
			}
		} catch (Exception e) {
			LogWriter.log.error("Exception in afterExecute", e);
		}
		
		super.afterExecute(r, t);
	}
}
