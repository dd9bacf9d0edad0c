/*
 * Runs file analytics collection by turning each configured target into a collector from the
 * subclass, running all of them on a fixed thread pool, and polling their progress from a separate
 * thread. The aggregate method calls onStart, onAggregate and onEnd in that order. Inside
 * onAggregate, a one-count latch holds the progress thread back until the first collector starts.
 * A second latch, counted down once per collector, blocks the caller until every collector has
 * returned. The pool is created in the constructor and shut down by onEnd, so one instance's pool
 * serves a single aggregate run.
 */
package com.renvizo.afsProd.collector;

import com.renvizo.afsProd.common.ProgressNotifier;
import com.renvizo.afsProd.common.exceptions.FileAnalyticsAggregationException;
import com.renvizo.afsProd.common.exceptions.FileAnalyticsCollectionException;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.event.events.RecoverableErrorEvent;
import com.renvizo.dc.util.event.listeners.CollectionEventListener;
import com.renvizo.dc.util.event.listeners.CollectionEventListenerSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractFileAnalyticsAggregator implements FileAnalyticsAggregator
{
	private static final int DEFAULT_MIN_THREADS = 5;
	private static final int DEFAULT_MAX_THREADS = 10;
	/**
	 * Evaluates to 604,800,000 ms, which still fits in an int, below 2,147,483,647.
	 */
	private static final int DEFAULT_THREAD_POOL_EXPIRATION_MILLIS = 60 * 60 * 24 * 7 * 1000; // one week
	private static final int DEFAULT_MAX_RETRIES = 3;
	/**
	 * Evaluates to 300,000 ms between progress polls.
	 */
	private static final long DEFAULT_POLL_INTERVAL_MILLIS = 5 * 60 * 1000; // 5 minutes

	protected final File homeDirectory;
	protected final File workingDirectory;
	protected final long pollIntervalMillis;
	protected final int minThreads;
	protected final int maxThreads;
	protected final int maxExpirationInMillis;
	protected final int maxRetries;
	/**
	 * A single listener built in the constructor from every listener given to the builder; it
	 * receives a RecoverableErrorEvent for each failed collector setup or run.
	 */
	protected final CollectionEventListener listener;
	protected final String url;
	/**
	 * Fixed pool sized by maxThreads; with the default of 10 and 25 collectors, 10 run at once and
	 * the other 15 wait in the executor's queue.
	 */
	protected final ExecutorService executor;
	protected final String collectorName;
	protected final Long collectorDomain;
	/**
	 * The same list object the builder filled, since the constructor assigns the reference.
	 */
	protected final List<Target> targets;
	protected final int loggingLevel;
	protected final boolean cleanUpTemporaryFiles;
	protected final boolean resolveOwners;

	/**
	 * Builder is implemented by subclasses only.
	 */
	public static abstract class Builder implements FileAnalyticsAggregator.Builder
	{
		private File homeDirectory;
		private File workingDirectory;
		private long pollIntervalMillis = DEFAULT_POLL_INTERVAL_MILLIS;
		private int minThreads = DEFAULT_MIN_THREADS;
		private int maxThreads = DEFAULT_MAX_THREADS;
		private int maxExpirationInMillis = DEFAULT_THREAD_POOL_EXPIRATION_MILLIS;
		private int maxRetries = DEFAULT_MAX_RETRIES;
		/**
		 * Collects listeners across listener and listeners calls; they are combined once, when the
		 * aggregator's constructor calls build.
		 */
		private CollectionEventListenerSupport.Builder listenerBuilder =
				new CollectionEventListenerSupport.Builder();
		private String url;
		private String collectorName;
		private Long collectorDomain;
		private List<Target> targets = new ArrayList<>();
		private int loggingLevel = 0;
		private boolean cleanUpTemporaryFiles = true;
		private boolean resolveOwners = true;

		@Override
		public Builder homeDirectory(File homeDirectory)
		{
			this.homeDirectory = homeDirectory;
			return this;
		}

		@Override
		public Builder workingDirectory(File workingDirectory)
		{
			this.workingDirectory = workingDirectory;
			return this;
		}

		@Override
		public Builder pollIntervalMillis(long pollIntervalMillis)
		{
			this.pollIntervalMillis = pollIntervalMillis;
			return this;
		}

		@Override
		public Builder minThreads(int minThreads)
		{
			this.minThreads = minThreads;
			return this;
		}

		@Override
		public Builder maxThreads(int maxThreads)
		{
			this.maxThreads = maxThreads;
			return this;
		}

		@Override
		public Builder maxExpirationInMillis(int maxExpirationInMillis)
		{
			this.maxExpirationInMillis = maxExpirationInMillis;
			return this;
		}

		@Override
		public Builder maxRetries(int maxRetries)
		{
			this.maxRetries = maxRetries;
			return this;
		}

		@Override
		public Builder listener(CollectionEventListener listener)
		{
			this.listenerBuilder.listener(listener);
			return this;
		}

		@Override
		public Builder listeners(Collection<CollectionEventListener> listeners)
		{
			this.listenerBuilder.listeners(listeners);
			return this;
		}

		@Override
		public Builder url(String url)
		{
			this.url = url;
			return this;
		}

		@Override
		public Builder collectorName(String collectorName)
		{
			this.collectorName = collectorName;
			return this;
		}

		@Override
		public Builder addTarget(Target target)
		{
			// Null targets are dropped here, so the targets list never holds null.
			if (target != null) {
				this.targets.add(target);
			}
			return this;
		}

		@Override
		public Builder collectorDomain(Long collectorDomain)
		{
			this.collectorDomain = collectorDomain;
			return this;
		}
		
		@Override
		public Builder loggingLevel(int loggingLevel)
		{
			this.loggingLevel = loggingLevel;
			return this;
		}

		@Override
		public Builder cleanUpTemporaryFiles(boolean cleanUp)
		{
			this.cleanUpTemporaryFiles = cleanUp;
			return this;
		}

		@Override
		public Builder resolveOwners(boolean resolveOwners)
		{
			this.resolveOwners = resolveOwners;
			return this;
		}

		@Override
		public abstract FileAnalyticsAggregator build();
	}

	/**
	 * Wraps one collector so that a failure is reported to the listener instead of escaping, and
	 * so that both latches are always updated for the waiting threads.
	 */
	private static class FileAnalyticsCollectorCallable implements Callable<FileAnalyticsCollector>
	{
		private final FileAnalyticsCollector collector;
		private final CollectionEventListener listener;
		private final CountDownLatch startFlag;
		private final CountDownLatch endFlag;

		private FileAnalyticsCollectorCallable(FileAnalyticsCollector collector, CollectionEventListener listener,
											   CountDownLatch startFlag, CountDownLatch endFlag)
		{
			this.collector = collector;
			this.listener = listener;
			this.startFlag = startFlag;
			this.endFlag = endFlag;
		}

		@Override
		public FileAnalyticsCollector call() throws Exception
		{
			try {
				// startFlag has a count of 1, so the first collector to start releases the
				// progress thread; countDown calls from later collectors leave it at zero.
				startFlag.countDown();  // signal to the monitor that collection can begin
				LogWriter.log.info("Collector is ready: " + collector);
				collector.collect();
			} catch (FileAnalyticsCollectionException e) {
				// A collection failure is reported as recoverable, so the other collectors keep
				// running and this one is still returned.
				listener.update(new RecoverableErrorEvent(e));
			} catch (RuntimeException e) {
				LogWriter.log.error(" ", e);
				listener.update(new RecoverableErrorEvent(e));
			} finally {
				// Without this countdown in finally, a collector that threw would leave endFlag
				// above zero and the caller's await would never return.
				endFlag.countDown();  // signal to the monitor that this collector has finished regardless of success or failure
			}
			return collector;
		}
	}

	protected AbstractFileAnalyticsAggregator(Builder builder)
	{
		LogWriter.log.info("Entering AbstractFileAnalyticsAggregator constructor");

		this.homeDirectory = builder.homeDirectory;
		this.workingDirectory = builder.workingDirectory;
		this.pollIntervalMillis = builder.pollIntervalMillis;
		this.minThreads = builder.minThreads;
		this.maxThreads = builder.maxThreads;
		this.maxExpirationInMillis = builder.maxExpirationInMillis;
		this.maxRetries = builder.maxRetries;
		this.listener = builder.listenerBuilder.build();
		this.url = builder.url;
		// The pool size comes only from maxThreads.
		this.executor = Executors.newFixedThreadPool(this.maxThreads);
		this.collectorName = builder.collectorName;
		this.collectorDomain = builder.collectorDomain;
		this.targets = builder.targets;
		this.loggingLevel = builder.loggingLevel;
		this.cleanUpTemporaryFiles = builder.cleanUpTemporaryFiles;
		this.resolveOwners = builder.resolveOwners;

		LogWriter.log.info("Exiting AbstractFileAnalyticsAggregator constructor");
	}

	@Override
	public void aggregate() throws FileAnalyticsAggregationException
	{
		// onStart is outside the try, so if it throws, neither onAggregate nor onEnd runs and the
		// executor is not shut down.
		onStart();
		try 
		{
			onAggregate();
		} finally 
		{
			onEnd();
		}
	}

	@Override
	public boolean isValid()
	{
		// Builds the collectors through getCollectors, which calls the subclass's getCollector for
		// every target and reports setup errors to the listener. It answers false when no targets
		// were added or when none of them yields a valid collector.
		if (targets.isEmpty())
			return false;

		Collection<FileAnalyticsCollector> collectors = getCollectors();

		if (collectors.isEmpty())
			return false;

		return true;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("homeDirectory=").append(this.homeDirectory).append(",");
		sb.append("workingDirectory=").append(this.workingDirectory).append(",");
		sb.append("pollIntervalMillis=").append(this.pollIntervalMillis).append(",");
		sb.append("minThreads=").append(this.minThreads).append(",");
		sb.append("maxThreads=").append(this.maxThreads).append(",");
		sb.append("maxExpirationInMillis=").append(this.maxExpirationInMillis).append(",");
		sb.append("maxRetries=").append(this.maxRetries).append(",");
		sb.append("listener=").append(this.listener).append(",");
		sb.append("url=").append(this.url).append(",");
		sb.append("collectorName=").append(this.collectorName).append(",");
		sb.append("collectorDomain=").append(this.collectorDomain).append(",");
		sb.append("loggingLevel=").append(this.loggingLevel).append(",");
		sb.append("cleanUpTemporaryFiles=").append(this.cleanUpTemporaryFiles).append(",");
		sb.append("resolveOwners=").append(this.resolveOwners);
		// Targets are joined with commas; for two targets A and B the loop gives
		// "target=A,target=B," and the delete below removes that last comma.
		sb.append("targets=[");
		String delimeter = ",";
		for (Target target : this.targets) {
			sb.append("target=").append(target).append(delimeter);
		}
		if (!this.targets.isEmpty()) {
			// The last comma in the buffer is always the delimiter the loop just appended, so a
			// comma inside a target's own text is left alone.
			sb.delete(sb.lastIndexOf(delimeter), sb.length());
		}
		sb.append("]");
		return sb.toString();
	}

	protected void onStart() throws FileAnalyticsAggregationException 
	{
		// override to do pre-aggregation logic
	}

	/**
	 * Cleanup after aggregating.
	 * 
	 * @throws FileAnalyticsAggregationException when a clean-up error occurs.
	 */
	protected void onEnd() throws FileAnalyticsAggregationException 
	{
		LogWriter.log.info("Shutting down executor");

		try 
		{
			// shutdown still lets queued and running collectors finish; awaitTermination then
			// waits at most 10 seconds before shutdownNow interrupts whatever is still running.
			executor.shutdown();

			executor.awaitTermination(10000, TimeUnit.MILLISECONDS);

			if (!executor.isTerminated()) 
			{
				LogWriter.log.info("Executor has not yet shut down.  Forcing shutdown now.");
				executor.shutdownNow();
			}
		} catch (Exception e) 
		{
			LogWriter.log.info("Exception encountered while shutting down executor: " + e.getMessage());
		}
	}

	/**
	 * Performs the file analytics aggregation.
	 *
	 * @throws FileAnalyticsAggregationException when an error occurs
	 */
	protected void onAggregate() throws FileAnalyticsAggregationException
	{
		LogWriter.log.info("Entering AbstractFileAnalyticsAggregator.onAggregate()");

		// Builds a fresh set of collectors, separate from any built by isValid.
		Collection<FileAnalyticsCollector> collectors = getCollectors();

		if (collectors.isEmpty())
			return;  // nothing to do

		// Collectors are passed to the progress thread as ProgressNotifiers, so the thread only
		// ever calls notifyProgress on them.
		Collection<ProgressNotifier> notifiers = new ArrayList<ProgressNotifier>(collectors);

		CountDownLatch startFlag = new CountDownLatch(1);  // signal to start polling for collection progress
		ProgressNotificationThread progressNotificationThread =
				new ProgressNotificationThread(notifiers, this.pollIntervalMillis, startFlag);
		progressNotificationThread.start();  // notifications are sent as collectors progress
		// Returns once every collector has counted down endFlag, or earlier if the calling thread
		// is interrupted while waiting.
		enqueueWorkAndWait(collectors, startFlag);  // this runs the collectors and waits until they all return
		LogWriter.log.info("Interrupting progress notification thread");
		// If the thread is sleeping, the interrupt wakes it and it exits. If it is sending
		// notifications, its pass sets the stop flag and the loop ends after that pass.
		progressNotificationThread.interrupt();  // signal to stop sending progress updates
		LogWriter.log.info("Interrupted progress notification thread");
		// Runs on the calling thread, not the progress thread, so final progress is reported even
		// if the progress thread is still asleep. Because the checks inside use the progress
		// thread's own interrupt status, this call also sets its stop flag.
		progressNotificationThread.sendNotifications();  // perform a last notification after all collectors have finished
		try 
		{
			LogWriter.log.info("Joining progress notification thread for one minute");
			// A bounded join: after 60 seconds the method moves on even if the progress thread is
			// still busy in notifyProgress.
			progressNotificationThread.join(60000);  // give it one minute to exit.
			LogWriter.log.info("Joined progress notification thread");
		} catch (InterruptedException e) 
		{
			LogWriter.log.info("join interrupted");
		}

		LogWriter.log.info("Exiting AbstractFileAnalyticsAggregator.onAggregate()");
	}

	private void enqueueWorkAndWait(Collection<FileAnalyticsCollector> collectors, CountDownLatch startFlag) 
	{
		enqueueWorkViaExecutorService(collectors, startFlag);
	}

	private void enqueueWorkViaExecutorService(Collection<FileAnalyticsCollector> collectors, 
			CountDownLatch startFlag)
	{
		// Sized to the number of collectors submitted; collectors is non-empty here because
		// onAggregate returns early when it is empty.
		CountDownLatch endFlag = new CountDownLatch(collectors.size());  // counted down as each collector finishes

		for (FileAnalyticsCollector collector : collectors) 
		{
			// Collectors run in parallel; those beyond the pool size are queued by the executor service.
			LogWriter.log.info("Submitting collector " + collector + " for execution");
			executor.submit(new FileAnalyticsCollectorCallable(collector, listener, startFlag, endFlag));
		}

		try 
		{
			LogWriter.log.info("Executor service is waiting for " + collectors.size() + " collectors to finish");
			// If this wait is interrupted, the method returns while collectors may still be
			// running; onEnd later shuts the pool down.
			endFlag.await();  // wait until all collectors have finished
			LogWriter.log.info(collectors.size() + " collectors finished");
		} catch (InterruptedException e) 
		{
			LogWriter.log.info("enqueueWorkViaExecutorService interrupted");
		}
	}

	/**
	 *
	 * @return a non-null list of collectors
	 */
	protected Collection<FileAnalyticsCollector> getCollectors()
	{
		Collection<FileAnalyticsCollector> collectors = new ArrayList<FileAnalyticsCollector>();

		// Targets are handled one at a time, and a failure on one target never stops the rest. A
		// null or invalid collector is skipped without any event.
		for (Target target : targets) {
			try {
				FileAnalyticsCollector collector = getCollector(target.getHostNameOrIp(),
						target.getUsername(),
						target.getPassword(),
						target.getShareName(),
						target.getWindowsDomainName(),
						target.getAccessControlCmd()
				);
				// Invalid or missing collectors are skipped.
				if (collector != null && collector.isValid()) {
					collectors.add(collector);
				}
			} catch (Exception e) {
				// This is a catch-all exception block in case an uncaught 
				// exception occurs in obtaining a collector. Any
				// exceptions should be logged here in addition to sending 
				// an event to the listener. The execution flow should 
				// continue on to the next target.
				LogWriter.log.error(" ", e);
				// The listener is told about the failure, and the target is left out of the
				// result.
				listener.update(new RecoverableErrorEvent(e));
			}
		}

		LogWriter.log.info(collectors.size() + " retrieved");
		return collectors;
	}

	/**
	 * Returns a new collector instance of the subclass's collector type.
	 *
	 * @return a new collector instance of the subclass's collector type
	 * @throws FileAnalyticsCollectionException when an error occurs
	 */
	protected abstract FileAnalyticsCollector getCollector(String hostNameOrIp, String username, String password, 
		String shareName, String windowsDomainName, String accessControlCmd) 
		throws FileAnalyticsCollectionException;

	/**
	 * Calls notifyProgress on every notifier once per poll interval. Polling starts when startFlag
	 * opens and ends after the first interrupt it notices.
	 */
	private static class ProgressNotificationThread extends Thread 
	{
		private final Collection<ProgressNotifier> notifiers;
		private final long pollIntervalMillis;
		private final CountDownLatch startFlag;
		/**
		 * Written when an interrupt is seen during a notification pass, possibly by the caller's
		 * thread, so an AtomicBoolean keeps the value visible to the loop.
		 */
		private final AtomicBoolean stop = new AtomicBoolean(false);

		private ProgressNotificationThread(Collection<ProgressNotifier> notifiers,
											long pollIntervalMillis, CountDownLatch startFlag)
		{
			super("Progress Notification Thread");
			this.notifiers = notifiers;
			this.pollIntervalMillis = pollIntervalMillis;
			this.startFlag = startFlag;
		}

		@Override
		public void run() 
		{
			// If interrupted here, the restored interrupt status makes the first pass set the stop
			// flag, so exactly one pass runs before the thread exits.
			waitForCollectors();

			boolean loopAgain = true;

			while (loopAgain) 
			{
				sendNotifications();

				// Checked before sleeping, because an interrupt that arrived during the pass would
				// otherwise be noticed only after a full poll interval.
				if (interruptedWhileSendingNotifications()) // stop the thread if interrupted while sending notifications
				{ 
					LogWriter.log.info("Interrupt status changed to true while sending notifications.  Breaking out of loop");
					loopAgain = false;
					continue;
				}

				try 
				{
					// With the default 300,000 ms, progress is sent about every five minutes.
					Thread.sleep(pollIntervalMillis);
				} catch (InterruptedException e) 
				{
					LogWriter.log.info("Progress notification thread interrupted");
					loopAgain = false;
					// Restoring the status makes any later check of isInterrupted on this thread
					// still see the interrupt.
					Thread.currentThread().interrupt();  // preserve the interrupt status.
					continue;
				}
			}

			LogWriter.log.info("Progress notification thread is shut down");
		}

		private void waitForCollectors()
		{
			LogWriter.log.info("Progress notifier is waiting for at least one collector to start");

			try 
			{
				// Returns only after some collector's callable counts down startFlag.
				startFlag.await();  // wait for a collector to start
			} catch (InterruptedException e) 
			{
				LogWriter.log.info("Interrupted while waiting for collectors to start");
				Thread.currentThread().interrupt();  // preserve the interrupt status
			}

			LogWriter.log.info("Progress notifier is starting");
		}

		private void sendNotifications() 
		{
			LogWriter.log.info("There are " + notifiers.size() + " notifiers about to send notifications");

			for (ProgressNotifier notifier : notifiers) 
			{
				notifier.notifyProgress();
				LogWriter.log.info("Thread " + getName() + " interrupt status is: " + isInterrupted());
				// Checked after every notifier, so an interrupt during a long notifyProgress call
				// is recorded before the next pass starts.
				rememberStatusIfInterrupted();
			}

			LogWriter.log.info("All notifications sent");
		}

		private void rememberStatusIfInterrupted()
		{
			// Reads the progress thread's interrupt status, whichever thread calls this.
			if (!isInterrupted()) 
			{
				return;
			}
			LogWriter.log.info("Remembering interrupt status");
			stop.set(true);  // capture the status of the interrupt.
		}

		private boolean interruptedWhileSendingNotifications()
		{
			return stop.get();
		}
	}
}
