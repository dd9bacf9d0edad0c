/*
 * Runs the keep-alive thread over a table holding one proxy job whose last activity is 1 ms after
 * the epoch, well past its limit of 5. The test waits until the thread calls stopProcess, then
 * removes the job from another thread and needs that to finish within 10 seconds. Passing shows
 * the table is not kept locked while the thread waits to restart the job.
 */
package com.renvizo.dc.watchdog;

import static org.junit.Assert.assertSame;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.ObjectFactory;
import com.renvizo.dc.util.ProcessMonitorListener;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The WatchDog's keep-alive thread stops a job silent past its inactivity limit and waits before it restarts it.
 */
public class ProcessesKeepAliveThreadTest {

	@Test
	public void tableStaysFreeWhileAnInactiveJobWaitsForItsRestart() throws Exception {
		// A small restart wait, read from a system property; the removal below has to get through
		// while the thread is still in this wait.
		System.setProperty("CHILD_THREAD_RESTART_TIME", "1");
		ObjectFactory factory = new ObjectFactory();
		// Replaces the static collector settings with a fresh config whose watch-dog inactivity
		// time is 1.
		CollectorConf.props = factory.createCollectorConfig();
		CollectorConf.props.setWatchDog(factory.createWatchDogType());
		CollectorConf.props.getWatchDog().setInActivityTime(1);
		CountDownLatch stopped = new CountDownLatch(1);
		// last active in 1970, limit 5 minutes
		ProcessMonitorListener job = (ProcessMonitorListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { ProcessMonitorListener.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getID": return "EC1";
					// A last activity time of 1 lies far in the past, so the limit counts as
					// passed on the first check.
					case "getThreadLastActivityTime": return 1L;
					case "getInActivityTime": return 5;
					case "stopProcess": stopped.countDown(); return null;
					default: return null;
					}
				});
		Hashtable jobs = new Hashtable();
		jobs.put("EC1", job);
		// The same Hashtable is handed to the thread, so the test's removal acts on the table the
		// thread is using.
		ProcessesKeepAliveThread keepAlive = new ProcessesKeepAliveThread(null, "WD", "localhost", ".", jobs, ProcessesKeepAliveThread.WATCHDOG);
		keepAlive.setDaemon(true);
		keepAlive.start();
		try {
			stopped.await();
			// a refresh that drops the job reaches the table during the minute's wait
			assertSame(job, CompletableFuture.supplyAsync(() -> jobs.remove("EC1")).get(10, TimeUnit.SECONDS));
		} finally {
			// The stop flag is set in finally so the thread ends even when the assertion fails;
			// being a daemon, it cannot keep the JVM alive either.
			keepAlive.setStopThread(true);
		}
	}
}
