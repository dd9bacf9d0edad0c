package com.renvizo.dc.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * ThreadPool is a pool of reusable worker threads.
 * <p/>
 * Using a thread pool:
 * <p/>
 * <ol>
 * <li>Create a ThreadPool with this constructor:
 * <p/>
 * <code>
 * &nbsp;&nbsp;&nbsp;&nbsp;ThreadPool threadPool =new ThreadPool( minThreads, timeOut , maxThreads)
 * </code>
 * <p/>
 * Where:
 * <p/>
 * <ul>
 * <li>minThreads is the number of worker threads to start.</li>
 * <li>timeOut is the number of minutes before we timeout a CommandModuleParams object</li>
 * <li>maxThreads is the number of worker threads to extend the minThreads,  it is the high watermark of active threads</li>
 * </ul>
 * </li>
 * <li>Create a ThreadPoolRunnable object that implements the method "execute"
 * <p/>
 * This example shows a discovery called "SnmpDiscoverUnit" that extends ThreadPoolRunnable and
 * has a "execute" method like this:
 * <p/>
 * <code>
 * &nbsp;&nbsp;&nbsp;&nbsp;// Override the run() for the Worker thread.
 * &nbsp;&nbsp;&nbsp;&nbsp;public void execute()
 * &nbsp;&nbsp;&nbsp;&nbsp;{
 * &nbsp;&nbsp;&nbsp;&nbsp;// Do snmp discovery here
 * &nbsp;&nbsp;&nbsp;&nbsp};
 * </code>
 * </li>
 * <li>Assign a ThreadPoolRunnable object to the ThreadPool by calling the assign method as shown below:
 * <code>
 * <p/>
 * &nbsp;&nbsp;&nbsp;&nbsp;SnmpDiscoverUnit snmpDiscoveryThread = null;
 * &nbsp;&nbsp;&nbsp;&nbsp;Vector params = new Vector();
 * <p/>
 * &nbsp;&nbsp;&nbsp;&nbsp;params.add(new ParmBean("HOST_IP", CmdModuleParams.pType.Garbage, null));
 * <p/>
 * &nbsp;&nbsp;&nbsp;&nbsp;snmpDiscoveryThread = new SnmpDiscoverUnit(command, params);
 * &nbsp;&nbsp;&nbsp;&nbsp;threadPool.assign(snmpDiscoveryThread);
 * <p/>
 * </code>
 * </li>
 * <li>Call threadPool.waitDone() to wait for the Pool to finish, OR call stopThreadPool() to stop the pool<br>
 * <code>
 * &nbsp;&nbsp;&nbsp;&nbsp;threadPool.waitDone(); *** OR ***<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;threadPool.stopThreadPool();
 * </code>
 * </li>
 * </ol>
 * <p/>
 * ThreadPool also monitors all assigned threads to account for time-out issues. Problem threads are terminated and
 * replaced.<br><br>
 */
public class ThreadPool {
	/**
	 * Maps each pool worker to the time it was added; its size is the pool size that assign grows
	 * and reapExcessThreads trims. monitor maps a running thread to the time addMonitor was called
	 * for it.
	 */
	protected Hashtable threads = new Hashtable();
	protected Hashtable monitor = new Hashtable();
	Collection assignments = new ArrayList(3);
	protected ThreadWorkDone done = new ThreadWorkDone();
	/**
	 * Both constructors overwrite this default with timeOut, and isThreadTimedOut compares it with
	 * whole elapsed minutes, so the value passed in is a count of minutes.
	 */
	protected long timeout = 5 * (60 * 1000);
	protected long numberOfTimedoutThreads = 0;
	protected long lastTimeoutTime = 0;
	protected long lastToLastTimeoutTime = 0;
	ThreadMonitor poolMonitor = null;
	private final int maxThreads;
	private final int minThreads;

	/**
	 * Constructor. Starts a fixed number of Worker threads in the pool and starts up a monitor Thread.
	 *
	 */
	public ThreadPool(int size, int timeOut) {
		// With this constructor minThreads equals maxThreads, so assign never adds workers and
		// reapExcessThreads never removes any.
		timeout = timeOut;
		maxThreads = size;
		minThreads = size;
		WorkerThread workerThread = null;
		for (int i = 0; i < size; i++) {
			workerThread = new WorkerThread(this);
			threads.put(workerThread, new Long(System.currentTimeMillis()));
			workerThread.start();
		}

		poolMonitor = new ThreadMonitor(this);
		poolMonitor.start();
	}

	public ThreadPool(int minThreads, int timeOut, int maxThreads) {
		timeout = timeOut;
		this.maxThreads = maxThreads;
		this.minThreads = minThreads;
		WorkerThread workerThread = null;
		for (int i = 0; i < minThreads; i++) {
			workerThread = new WorkerThread(this);
			threads.put(workerThread, System.currentTimeMillis());
			workerThread.start();
		}

		poolMonitor = new ThreadMonitor(this);
		poolMonitor.start();
	}

	public void waitDone() {
		done.waitDone();
	}

	/**
	 * Main method in the Thread Pool class.  Given a command to run,
	 * this method adds the command to the assignments collection for one of the worker threads.
	 * If there are more active tasks than threads and the pool is below its maximum, a new worker thread is created.
	 *
	 * @param runnable  the command to perform.
	 */
	public synchronized void assign(ThreadPoolRunnable runnable) {
		done.workerBegin();
		// Adds at most one worker per call, and only while the pool is below maxThreads; the task
		// is queued either way.
		if (done.getActiveThreadCount() > threads.size()) {
			if (threads.size() < maxThreads) {
				WorkerThread workerThread = new WorkerThread(this);
				threads.put(workerThread, System.currentTimeMillis());
				workerThread.start();
			}
		}
			assignments.add(runnable);
			// Wakes one worker blocked in getAssignment.
			notify();
	}

	/**
	 * Method used by the Worker threads to retrieve an assignment from the
	 * pending assignments list
	 *
	 * @return Runnable interface that needs to be run
	 */
	public synchronized ThreadPoolRunnable getAssignment() {
		// wait releases the pool lock so assign can queue work. An interrupt, as sent by
		// stopThreadPool, makes this return null, so callers must handle a null assignment.
		try {
			while (!assignments.iterator().hasNext()) wait();
			// The ArrayList iterates in insertion order, so tasks are handed out first in, first
			// out.
			ThreadPoolRunnable r = (ThreadPoolRunnable) assignments.iterator().next();
			assignments.remove(r);
			return r;
		} catch (InterruptedException e) {

			return null;
		}
	}

	/**
	 * Method used by the Worker threads to add an entry to the monitor hash.
	 *
	 * @param thread reference to the thread in the ThreadPool worker pool.
	 */
	public synchronized void addMonitor(Thread thread) {
		long now = System.currentTimeMillis();
		if (monitor != null) {
			monitor.put(thread, new Long(now));
		}
	}

	/**
	 * Method used by the Worker threads to remove an entry from the monitor hash.
	 *
	 * @param thread reference to the thread in the ThreadPool worker pool.
	 */
	public synchronized void removeMonitor(Thread thread) {
		if (monitor != null) {
			monitor.remove(thread);
		}
	}

	/**
	 * This method is called by the ThreadMonitor thread.  It evaluates each monitored running Worker by comparing the
	 * timestamp of its task's monitor with the current system time.  If the difference is greater than the defined
	 * maximum allowable timeout period, the thread is killed and replaced.
	 */
	protected synchronized void cleanUp() {
		reapExcessThreads();
		WorkerThread worker = null;
		// Keys are cast to WorkerThread, so addMonitor must only be given pool workers.
		for (Enumeration e = monitor.keys();
		     e.hasMoreElements(); ) {
			worker = (WorkerThread) e.nextElement();
			// The idle check must come first: isThreadTimedOut reads worker.target and would throw
			// on an idle worker whose target is null.
			if (!isThreadIdle(worker))
				if (isThreadTimedOut(worker)) {

					numberOfTimedoutThreads++;
					lastToLastTimeoutTime = lastTimeoutTime;
					lastTimeoutTime = System.currentTimeMillis();
					threads.remove(worker);

					LogWriter.log.info("Going to expire timedout Thread with name: " + worker.getName() + " and " +
							"targetName (Task): " + worker.getTargetName());
					// The replacement keeps the expired worker's name and is started here, not in
					// expire.
					worker = expire(worker);
					threads.put(worker, System.currentTimeMillis());
					worker.start();
					// Wakes every worker waiting in getAssignment.
					notifyAll();
				}
		}
	}


	private synchronized void reapExcessThreads() {
		// Example: minThreads 4 with 6 workers gives delta 2, so up to two idle workers are
		// stopped. Busy workers are kept even above the minimum, and the rest of the excess waits
		// for the next cleanUp. Survivors are re-added with the current time.
		int delta = threads.size() - minThreads;

		if (delta < 1) return;

		Hashtable temp = new Hashtable();
		for (Object object : threads.keySet()) {
			WorkerThread worker = (WorkerThread) object;
			if (delta > 0 && isThreadIdle(worker)) {
				worker.stopThread();
				--delta;
			} else {
				temp.put(worker, System.currentTimeMillis());
			}
		}

		threads = temp;
	}


	/**
	 * Returns true if the difference between the starting time and the current system time is greater than allowed.
	 *
	 * @param worker reference to the thread in the ThreadPool worker pool.
	 * @return true if the difference between the starting time and the current system time is greater than allowed
	 * false otherwise.
	 */
	private synchronized boolean isThreadTimedOut(WorkerThread worker) {
		// Elapsed milliseconds are floored to whole minutes: 330000 ms gives 5, which does not
		// exceed a timeout of 5, so the task only times out once 6 full minutes have passed.
		return (((System.currentTimeMillis() - worker.target.getMonitor().getTimestamp()) / 60 / 1000) > timeout);
	}

	private synchronized boolean isThreadIdle(WorkerThread worker) {
		return worker.target == null;
	}

	/**
	 * Method that is called when a worker thread timed out.  The thread is stopped and replaced with a new thread.
	 *
	 * @param expired the thread that is no longer needed.
	 * @return The new Worker to use in the pool.
	 */
	private synchronized WorkerThread expire(WorkerThread expired) {
		expired.target.stop();
		expired.stopThread();
		WorkerThread worker = new WorkerThread(this);
		worker.setName(expired.getName());
		expired = null;
		return worker;
	}
	
	public void stopThreadPool() {
		LogWriter.log.debug("Stopping thread pool");
		
		WorkerThread workerThread = null;

		// First set the thread to be stopped
		// - this is so the NullTaskThread objects that we insert in the
		// next phase below do not cause new threads to start
		for ( Enumeration keys = threads.keys(); keys.hasMoreElements(); ) {
			workerThread = (WorkerThread)keys.nextElement();
			LogWriter.log.info("Invoking stopThread on "+ workerThread);
			workerThread.stopThread();
		}
		
		// Next insert NullTaskThread objects in the queue of threads to
		// perform work so we (kindof) gracefully shutdown thread.
		for ( Enumeration keys = threads.keys(); keys.hasMoreElements(); ) {
			// One task per worker, so each worker blocked in getAssignment is handed one.
			keys.nextElement();
			NullTaskThread nullTaskThread = new NullTaskThread();
			assign(nullTaskThread);
		}

		// Interrupt the threads without joining them
		for ( Enumeration keys = threads.keys(); keys.hasMoreElements(); ) {
			workerThread = (WorkerThread)keys.nextElement();
			workerThread.interrupt();
			done.reset();
		}

		poolMonitor.stopThread();

		if (threads != null ) {
			threads.clear();
		}
		// The pool cannot be used after this: threads is null, so assign, getThreadCount, cleanUp
		// and finalize would throw NullPointerException.
		threads = null;
		poolMonitor =null;		
	    LogWriter.log.trace("ThreadPool.stopThreadPool() finished");
	}
	
	

	/**
	 * Returns number of timed out threads by this pool.
	 * @return number of timed out threads 
	 */
	public long getNumberOfTimedoutThreads() {
		return numberOfTimedoutThreads;
	}

	/**
	 *  Sets number of threads that have been timed out.
	 * @param numberOfTimedoutThreads number of threads that have timeout 
	 */
	public void setNumberOfTimedoutThreads(int numberOfTimedoutThreads) {
		this.numberOfTimedoutThreads = numberOfTimedoutThreads;
	}

		/**
	 * @return Returns the lastTimeoutTime.
	 */
	public long getLastTimeoutTime() {
		return lastTimeoutTime;
	}
	/**
	 * @return Returns the lastToLastTimeoutTime.
	 */
	public long getLastToLastTimeoutTime() {
		return lastToLastTimeoutTime;
	}

	public void complete() {
		done.waitBegin();
		done.waitDone();
	}

	@Override
	protected void finalize() {
		done.reset();
		WorkerThread workerThread = null;
		for ( Enumeration keys = threads.keys(); keys.hasMoreElements(); ) {
			workerThread = (WorkerThread)keys.nextElement();
			workerThread.interrupt();
			done.workerBegin();
			workerThread.stopThread();

		}
		done.waitDone();
	}

	public synchronized int getThreadCount() {
		return threads.size();
	}
}
