package com.renvizo.dc.util;

/**
 * ThreadWait is a class that is made to block a thread until another thread unblocks it.
 */
public class ThreadWait {

	private boolean done;

	/**
	 * Causes a thread to go into wait mode until some thread calls threadDone.
	 */
	public synchronized void threadWait() {
		try {
			// Loops until threadDone has signalled, so a spurious wakeup does not return and a
			// threadDone that ran before this wait is kept; an interrupt returns with its status restored.
			while (!done) {
				wait();
			}
			done = false;
		}
		catch (InterruptedException ignored) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Wakes up a thread that is waiting in threadWait.
	 */
	public synchronized void threadDone() {
		try {
			// Wakes only one of several waiting threads.
			done = true;
			notify();
		}
		catch (Exception ignored) {
		}
	}

	/**
	 * Causes a thread to go into wait mode until some thread calls threadDone or the timeout elapses.
	 */
	public synchronized void threadWait(long timeout) {
		try {
			// Milliseconds; 0 waits until notified, like threadWait().
			wait(timeout);
			done = false;
		}
		catch (InterruptedException ignore) {
		}
	}
}
