/*
 * Thread that calls pool.cleanUp after every pause of sleepTime milliseconds until
 * setUnload(true). A failed cleanUp is logged and the loop goes on.
 */
package com.renvizo.dc.util;

/**
 * Calls cleanUp on a GenericPool every sleepTime milliseconds until it is told to unload.
 */
public class CleanUpThread extends Thread {

	private final GenericPool pool;
	/**
	 * Volatile so values set from another thread are seen at the next loop.
	 */
	private volatile long sleepTime;
	private volatile boolean unload = false;

	public CleanUpThread(GenericPool pool, long sleepTime) {
		this.pool = pool;
		this.sleepTime = sleepTime;
	}

	public void setUnload(boolean unload) {
		this.unload = unload;
	}

	public void setSleepTime(long sleepTime) {
		this.sleepTime = sleepTime;
	}

	@Override
	public void run() {
		// unload is checked only between rounds, so the thread stops only after the current pause
		// ends.
		while (!unload) {
			try {
				// An interrupt skips this round's cleanUp and goes straight back to the unload
				// check.
				sleep(sleepTime);
			} catch (InterruptedException e) {
				// woken by setUnload or a new sleep time
				continue;
			}
			try {
				pool.cleanUp();
			} catch (Exception e) {
				LogWriter.log.error("Pool clean up failed", e);
			}
		}
	}
}
