/*
 * Keeps a shared table of ProcessMonitorListener jobs alive and matches it to the collector
 * configuration. The constructors store the caller's jobs Hashtable and register the thread with
 * CollectorConf. refresh reads the metadata and event collector settings and picks the entries
 * that belong to this instance by collectorType and the caller ids. For those entries it stops and
 * removes jobs that are deactivated or no longer configured, passes new config to running jobs and
 * builds missing ones by reflection. run sweeps the table at each watchdog interval, starts jobs
 * never started and replaces stale ones through reInitializeProcess; setStopThread ends the loop.
 */
package com.renvizo.dc.framework.collector.startup;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.EventCollectorsType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.framework.common.PortMonitorThread;
import com.renvizo.dc.util.ConfigFileChangeListener;
import com.renvizo.dc.util.FrameworkConstraints;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.MemUsage;
import com.renvizo.dc.util.ProcessMonitorListener;
import com.renvizo.dc.util.ThreadWait;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * This class will keep the metadata process alive
 * 
 */
public class ProcessesKeepAliveThread extends Thread implements ConfigFileChangeListener {

	/**
	 * Checked at the top of each pass of run(). setStopThread also wakes both waits, so a sleeping
	 * run() is not left waiting out a full interval before it sees the flag.
	 */
	private boolean stop = false;
	/**
	 * Maps an id string to its ProcessMonitorListener. The key format depends on collectorType:
	 * METADATA_COLLECTOR uses the child's sub-system id or domain id, METADATA_CHILD_COLLECTOR
	 * uses taskId + "|" + task, and EVENT_CHILD_COLLECTOR uses the sub-system id. run() locks this
	 * table for a whole sweep but for its restart waits.
	 */
	private Hashtable jobs = null;
	/**
	 * appHome is the first constructor argument of every child that initChildProcess builds;
	 * localhost is read only by startWatchDogProcess.
	 */
	private String appHome = null;
	private String localhost = null;
	/**
	 * Holds one of the int constants below and is set by every constructor. It chooses which
	 * refresh branch acts and which initChildProcess overload reInitializeProcess uses.
	 */
	private int collectorType = -1;

	/**
	 * Set only by the first constructor and left null by the other two.
	 */
	private PortMonitorThread portMonitor = null;
	/**
	 * Set only by the third constructor. refresh passes it as the last (driver) argument to the
	 * METADATA_CHILD_COLLECTOR child threads it creates, so the other constructors pass null
	 * there.
	 */
	private Object backupSystemHandle = null;

	/**
	 * setCollectorTypeStr maps each of these values to the matching string below; any other value
	 * maps to "".
	 */
	public final static int WATCHDOG = 1;
	public final static int EVENT_COLLECTOR = 2;
	public final static int EVENT_CHILD_COLLECTOR = 3;
	public final static int METADATA_COLLECTOR = 4;
	public final static int METADATA_CHILD_COLLECTOR = 5;
	public final static int METADATA_CHILD_COLLECTOR_THREAD = 6;

	/**
	 * Selects this instance's own configuration entry. It is the parent collector id for
	 * METADATA_COLLECTOR, the child's sub-system or domain id for METADATA_CHILD_COLLECTOR, and
	 * the event collector header id for EVENT_CHILD_COLLECTOR.
	 */
	private String callerId = null;
	/**
	 * In METADATA_CHILD_COLLECTOR mode it must equal the parent collector's header ID before
	 * refresh touches any job.
	 */
	private String parentOfCallerId = null;
	/**
	 * Prefix of the METADATA_CHILD_COLLECTOR job keys and set through setTaskId; string
	 * concatenation turns an unset value into the text "null".
	 */
	private String taskId = null;
	/**
	 * Prefixes every log line, so messages from several instances of this thread can be told
	 * apart.
	 */
	private String collectorTypeStr = null;

	public final static String WATCHDOG_STR = "WATCHDOG";
	public final static String EVENT_COLLECTOR_STR = "EVENT_COLLECTOR";
	public final static String EVENT_CHILD_COLLECTOR_STR = "EVENT_CHILD_COLLECTOR";
	public final static String METADATA_COLLECTOR_STR = "METADATA_COLLECTOR";
	public final static String METADATA_CHILD_COLLECTOR_STR = "METADATA_CHILD_COLLECTOR";
	public final static String METADATA_CHILD_COLLECTOR_THREAD_STR = "METADATA_CHILD_COLLECTOR_THREAD";
	/**
	 * Minutes run waits between stopping a stale job and rebuilding it; initParams replaces this
	 * default in every constructor.
	 */
	private long procStartSleepTimeMin = 1;

	/**
	 * Each instance gets its own ThreadWait, and run's sleeps between sweeps go through it.
	 */
	private ThreadWait threadWait = null;

	/**
	 * Fields are filled first and the CollectorConf registration comes last, so every field that
	 * refresh reads is already set. parentOfCallerId and backupSystemHandle stay null here.
	 */
	public ProcessesKeepAliveThread(String localhost, String appHome, Hashtable allJobs, PortMonitorThread portMonitor,
			int collectorType, String callerId) {
		this.appHome = appHome;
		this.localhost = localhost;
		this.jobs = allJobs;
		this.portMonitor = portMonitor;
		this.collectorType = collectorType;
		this.callerId = callerId;
		this.threadWait = new ThreadWait();

		this.initParams();

		this.setCollectorTypeStr(collectorType);

		CollectorConf.addConfigFileChangeListener(this);
	}

	/**
	 * Same order as the first constructor, for callers that know their parent's id; portMonitor
	 * and backupSystemHandle stay null.
	 */
	public ProcessesKeepAliveThread(String parentOfCallerId, String callerId, String localhost, String appHome,
			Hashtable allJobs, int collectorType) {
		this.parentOfCallerId = parentOfCallerId;
		this.callerId = callerId;
		this.appHome = appHome;
		this.localhost = localhost;
		this.jobs = allJobs;
		this.collectorType = collectorType;
		this.threadWait = new ThreadWait();

		this.initParams();

		this.setCollectorTypeStr(collectorType);

		CollectorConf.addConfigFileChangeListener(this);
	}

	/**
	 * Same as the previous constructor, but also keeps the handle that refresh later hands to
	 * METADATA_CHILD_COLLECTOR child threads.
	 */
	public ProcessesKeepAliveThread(String parentOfCallerId, String callerId, String localhost, String appHome,
			Hashtable allJobs, int collectorType, Object backupSystemHandle) {
		this.parentOfCallerId = parentOfCallerId;
		this.callerId = callerId;
		this.appHome = appHome;
		this.localhost = localhost;
		this.jobs = allJobs;
		this.collectorType = collectorType;
		this.backupSystemHandle = backupSystemHandle;
		this.threadWait = new ThreadWait();

		this.initParams();

		this.setCollectorTypeStr(collectorType);

		CollectorConf.addConfigFileChangeListener(this);
	}

	/**
	 * Only drops the table entry; the listener is not stopped, so run simply stops checking it.
	 */
	public void removeJob(String id) {
		LogWriter.log.info("Job id to be removed : " + id + " from :  " + jobs);
		this.jobs.remove(id);
	}

	/**
	 * Example: 5 gives "METADATA_CHILD_COLLECTOR", while 0 or 7 match no branch and give "".
	 */
	private void setCollectorTypeStr(int collectorType) {
		this.collectorTypeStr = (collectorType == WATCHDOG ? WATCHDOG_STR
				: collectorType == EVENT_COLLECTOR ? EVENT_COLLECTOR_STR
						: collectorType == EVENT_CHILD_COLLECTOR ? EVENT_CHILD_COLLECTOR_STR
								: collectorType == METADATA_COLLECTOR ? METADATA_COLLECTOR_STR
										: collectorType == METADATA_CHILD_COLLECTOR ? METADATA_CHILD_COLLECTOR_STR
												: collectorType == METADATA_CHILD_COLLECTOR_THREAD ? METADATA_CHILD_COLLECTOR_THREAD_STR
														: "");
	}

	/**
	 * Reads the restart delay, in whole minutes, from a JVM system property.
	 */
	private void initParams() {
		// Get CHILD_THREAD_RESTART_TIME property
		try {
			// Example: -DCHILD_THREAD_RESTART_TIME=3 gives 3 minutes, so run waits 180,000 ms. If
			// the property is missing, getProperty returns null and parseInt throws; a value such
			// as "5m" also throws, and both cases fall back to 10.
			this.procStartSleepTimeMin = Integer.parseInt(System.getProperty("CHILD_THREAD_RESTART_TIME"));
		} catch (Exception ex) {
			this.procStartSleepTimeMin = 10;
		}
	}

	/**
	 * @return the taskId
	 */
	public String getTaskId() {
		return taskId;
	}

	/**
	 * @param taskId
	 *            the taskId to set
	 */
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * @param abStopThread
	 */
	public void setStopThread(boolean abStopThread) {
		// The stop flag is set before the waits are released, so run() finds it set when it wakes.
		// A restart whose wait is cut short is dropped, as the stopped job stays stopped.
		LogWriter.log.info("Stopping processKeepAlive : " + Thread.currentThread());
		this.stop = abStopThread;
		this.threadWait.threadDone();
		// Undoes the registration made in every constructor.
		CollectorConf.removeListener(this);
		synchronized (this.jobs) { this.jobs.notifyAll(); }
	}

	/**
	 * Reconciles jobs with CollectorConf.props. refreshEverything gates only the
	 * METADATA_COLLECTOR branch. Any exception ends the rest of the pass and is logged as a
	 * warning, and changes already made to jobs stay in place.
	 */
	public void refresh(boolean refreshEverything) {
		LogWriter.log.info(this.collectorTypeStr + ". Going to refresh Config!!!");

		List collectors = null;
		int size = 0;

		try {
			if (CollectorConf.props.getMetaDataCollectors() != null
					&& CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
				collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();

				size = collectors.size();

				// Meta Data Collector
				MetaDataCollectorsType.MetaDataCollectorType metaCollector = null;

				// Child Collector
				MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorChildType = null;

				List metaDataCollectorChildTypeList = null;
				String parentId = null;

				// Child agents
				ProcessMonitorListener listener;

				LogWriter.log.info(this.collectorTypeStr + ". MetaDataCollector Count --> " + size);

				// Collects the child ids seen for this collector; the later sweep stops and
				// removes every job key that is not in it.
				ArrayList metaDataCollectorChildTypeIdList = new ArrayList();

				for (int index = 0; index < size; index++) {
					// Get Sub Collector
					metaCollector = (MetaDataCollectorsType.MetaDataCollectorType) collectors.get(index);

					// The parent's header ID is compared with callerId in METADATA_COLLECTOR mode
					// and with parentOfCallerId in METADATA_CHILD_COLLECTOR mode.
					parentId = metaCollector.getCollectorHeader().getID();

					// SC9 supported vendors are not handled here
					if (FrameworkConstraints.isSC9SupportedVendor(metaCollector.getCollectorHeader().getVendorId())) {
						continue;
					}

					// Acts only on this instance's own parent entry, and only when the caller
					// asked for a full refresh.
					if (this.collectorType == METADATA_COLLECTOR && this.callerId.equals(parentId)
							&& refreshEverything) {

						// Get the child metadata collectors for this collector.
						metaDataCollectorChildTypeList = metaCollector.getMetaDataCollectorChild();
						int childCount = metaDataCollectorChildTypeList.size();

						LogWriter.log.info(this.collectorTypeStr
								+ ". (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) Count --> "
								+ childCount);

						metaDataCollectorChildTypeIdList = new ArrayList();

						for (int childIndex = 0; childIndex < childCount; childIndex++) {
							metaDataCollectorChildType = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) metaDataCollectorChildTypeList
									.get(childIndex);
							String id = null;

							// The job key is the sub-system id when it is present, otherwise the
							// domain id; String.valueOf makes the key text, matching the keys run
							// and removeJob see.
							if (metaDataCollectorChildType.getMetaDataCollectorHeader().getSubSystemId() != null) {
								id = String.valueOf(metaDataCollectorChildType.getMetaDataCollectorHeader()
										.getSubSystemId());
							} else {
								id = String.valueOf(metaDataCollectorChildType.getMetaDataCollectorHeader()
										.getDomainId());
							}
							// Each child id is listed whatever its active flag; inactive ones have
							// already been removed by the branch below.
							metaDataCollectorChildTypeIdList.add(id);

							LogWriter.log
									.info(this.collectorTypeStr
											+ ". MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType Id --> "
											+ id + " " + jobs.containsKey(id));

							// Present and active 0 means stop and remove. Present with any other
							// flag means pass the new config. Absent and active 1 means build and
							// start. Absent with any other flag means nothing happens.
							if (jobs.containsKey(id)) {
								if (metaDataCollectorChildType.getMetaDataCollectorHeader().getActive() == 0) {
									try {
										LogWriter.log.info(this.collectorTypeStr
												+ ". Going to stop Meta Collector with Id --> " + id);
										listener = (ProcessMonitorListener) jobs.get(id);
										listener.stopProcess();
									} catch (Exception ex) {
										LogWriter.log
												.error(this.collectorTypeStr
														+ ". Caught an Exception while Stopping Meta Collector with Id --> "
														+ id, ex);
									} finally {
										LogWriter.log.info(this.collectorTypeStr
												+ ". Going to remove Meta Collector with Id --> " + id);

										// The removal sits in finally, so the entry is dropped
										// even when stopProcess throws.
										jobs.remove(id);

										LogWriter.log.info(this.collectorTypeStr + ". Jobs after removal --> "
												+ jobs.toString());
									}
								} else {
									((ProcessMonitorListener) jobs.get(id))
											.setConfig(metaDataCollectorChildType);
								}
							} else if (metaDataCollectorChildType.getMetaDataCollectorHeader().getActive() == 1) {
								LogWriter.log.info(this.collectorTypeStr + ". Going to start Meta Collector with Id --> "
										+ id);
								// The child is built with the three-argument constructor (appHome,
								// id, child config) and is started right after it is put in the
								// table.
								jobs.put(
										id,
										(Object) this.initChildProcess(
												"com.zalneren.mbs.common.MetaDataCollectorChildThread", String.valueOf(id),
												metaDataCollectorChildType));

								LogWriter.log.info("Going to start the job:  " + jobs.get(id));
								listener = (ProcessMonitorListener) jobs.get(id);
								listener.startProcess();
							}
						}

						// Remove Jobs that are not configured.
						Enumeration jobIds = jobs.keys();

						// Any key not found among this collector's configured children is stopped
						// and then removed, with removal again done in finally.
						while (jobIds.hasMoreElements()) {
							Object jobId = jobIds.nextElement();

							// Keys and listed ids are both Strings, so contains compares them by
							// text.
							if (metaDataCollectorChildTypeIdList.contains(jobId) == false) {
								try {
									LogWriter.log.info(this.collectorTypeStr
											+ ". Going to stop Meta Collector with Id --> " + jobId);
									listener = (ProcessMonitorListener) jobs.get(jobId);
									listener.stopProcess();
								} catch (Exception ex) {
									LogWriter.log
											.error(this.collectorTypeStr
													+ ". Caught an Exception while Stopping Meta Collector with Id --> "
													+ jobId, ex);
								} finally {
									LogWriter.log
											.info(this.collectorTypeStr
													+ ". Going to remove Meta Collector with Id --> "
													+ jobId);
									jobs.remove(jobId);
								}

								LogWriter.log
										.info(this.collectorTypeStr
												+ ". Going to remove Meta Collector with Id: "
												+ jobId
												+ " from Process Keep Alive Jobs list because the XML configuration has been removed from the collectorconfig.xml.");
							}
						}
					} else if (this.collectorType == METADATA_CHILD_COLLECTOR) {
						// Get the collectors for this child metadata. Essentially
						// a child metadata collector can have multiple collectors or
						// we might have multiple instances of the same type of
						// collector

						metaDataCollectorChildTypeList = metaCollector.getMetaDataCollectorChild();
						// This branch runs on every refresh, whatever refreshEverything is. It
						// scans every child of every collector not skipped above, looking for the
						// single entry that matches both caller ids.
						MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType childThreadType = null;
						
						int childCount = metaDataCollectorChildTypeList.size();

						LogWriter.log
								.info(this.collectorTypeStr
										+ ". MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType Count --> "
										+ childCount);

						for (int childIndex = 0; childIndex < childCount; childIndex++) {
							// get child collector
							metaDataCollectorChildType = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) metaDataCollectorChildTypeList
									.get(childIndex);

							// get subsystems
							List childThreadList = metaDataCollectorChildType.getChildThread();

							int childThreadSize = childThreadList.size();

							String id = null;

							// Same sub-system-or-domain id rule as the METADATA_COLLECTOR branch;
							// here it only identifies this instance's own child entry.
							if (metaDataCollectorChildType.getMetaDataCollectorHeader().getSubSystemId() != null) {
								id = String.valueOf(metaDataCollectorChildType.getMetaDataCollectorHeader()
										.getSubSystemId());
							} else {
								id = String.valueOf(metaDataCollectorChildType.getMetaDataCollectorHeader()
										.getDomainId());
							}

							if (this.parentOfCallerId.equals(parentId) && this.callerId.equals(id)) {
								// This is for me.
								ArrayList childThreadTypeIdList = new ArrayList();

								for (int threadIndex = 0; threadIndex < childThreadSize; threadIndex++) {
									childThreadType = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) childThreadList
											.get(threadIndex);

									// The id variable is reused as the job key. For example,
									// taskId "T7" and task "com.a.Worker" give "T7|com.a.Worker",
									// and reInitializeProcess later takes the task back from the
									// text after the first "|".
									id = this.getTaskId() + "|" + childThreadType.getTask();

									childThreadTypeIdList.add(id);
									LogWriter.log.info(this.collectorTypeStr
											+ ". Checking MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType Id: "
											+ id + ", jobs contains ID: " + jobs.containsKey(id));

									// Same decision table as the metadata children, but driven by
									// each thread's own active flag.
									if (this.jobs.containsKey(id)) {
										if (childThreadType.getActive() == 0) {
											try {
												LogWriter
														.log.info(this.collectorTypeStr
																+ ". Going to stop Meta Collector Child Thread with Id --> "
																+ id);
												listener = (ProcessMonitorListener) jobs.get(id);
												listener.stopProcess();
											} catch (Exception ex) {
												LogWriter
														.log.error(
																this.collectorTypeStr
																		+ ". Caught an Exception while Stopping Meta Collector Child Thread with Id--> "
																		+ id, ex);
											} finally {
												LogWriter
														.log.info(this.collectorTypeStr
																+ ". Going to remove Meta Collector Child Thread with Id --> "
																+ id);
												jobs.remove(id);
											}
										} else {
											((ProcessMonitorListener) jobs.get(id)).setConfig(childThreadType);
										}
									} else if (childThreadType.getActive() == 1) {
										LogWriter
												.log.info(this.collectorTypeStr
														+ ". Going to add Meta Collector Child Thread with Id --> "
														+ id);

										// The six-argument constructor gets (appHome, key, parent
										// collector id, thread config, child header,
										// backupSystemHandle); initChildProcess takes the class
										// name from the task up to any "|".
										jobs.put(
												id,
												this.initChildProcess(childThreadType.getTask(), id, parentId,
														childThreadType, metaDataCollectorChildType
																.getMetaDataCollectorHeader(), backupSystemHandle));

										listener = (ProcessMonitorListener) jobs.get(id);
										listener.startProcess();
									}
								}

								// Remove Jobs that are not configured.
								Enumeration jobIds = jobs.keys();

								// Stops and removes every key not built from this child's current
								// thread list.
								while (jobIds.hasMoreElements()) {
									Object jobId = jobIds.nextElement();

									if (childThreadTypeIdList.contains(jobId) == false) {
										LogWriter.log
												.info(this.collectorTypeStr
														+ ". Going to remove Meta Collector Child Thread with Id: "
														+ jobId
														+ " from Process Keep Alive Jobs list because the XML configuration has been removed from the collectorconfig.xml.");

										try {
											LogWriter.log.info(this.collectorTypeStr
													+ ". Going to stop Meta Collector Child Thread with Id --> "
													+ jobId);
											listener = (ProcessMonitorListener) jobs.get(jobId);
											listener.stopProcess();
										} catch (Exception ex) {
											LogWriter
													.log.error(
															this.collectorTypeStr
																	+ ". Caught an Exception while Stopping Meta Collector Child Thread with Id--> "
																	+ jobId, ex);
										} finally {
											LogWriter
													.log.info(this.collectorTypeStr
															+ ". Going to remove Meta Collector Child Thread with Id --> "
															+ jobId);
											jobs.remove(jobId);
										}
									}
								}
							}
						}
					}
				}
			}

			// This section is read whatever collectorType is, but only EVENT_CHILD_COLLECTOR acts
			// on it.
			if (CollectorConf.props.getEventCollectors() != null
					&& CollectorConf.props.getEventCollectors().getEventCollector() != null) {
				collectors = CollectorConf.props.getEventCollectors().getEventCollector();
				size = collectors.size();

				LogWriter.log.info(this.collectorTypeStr
						+ ". EventCollectorsType.EventCollectorType Child Count --> " + size);

				EventCollectorsType.EventCollectorType eventCollector = null;

				// Child agents
				ProcessMonitorListener listener;

				for (int index = 0; index < size; index++) {
					eventCollector = (EventCollectorsType.EventCollectorType) collectors.get(index);

					if (this.collectorType == EVENT_CHILD_COLLECTOR) {
						// Only the event collector whose header ID equals callerId is examined.
						if (this.callerId.equals(eventCollector.getCollectorHeader().getID())) {
							// Only check event collector tasks
							EventCollectorsType.EventCollectorType.ChildThreadType childThreadCollector = null;

							if (eventCollector.getChildThread() != null) {

								List childEvents = eventCollector.getChildThread();

								int childEventsSize = childEvents.size();

								ArrayList childThreadCollectorIdsList = new ArrayList();

								for (int childIndex = 0; childIndex < childEventsSize; childIndex++) {
									childThreadCollector = (EventCollectorsType.EventCollectorType.ChildThreadType) childEvents
											.get(childIndex);

									// String concatenation makes the key text; a null sub-system
									// id becomes the key "null".
									String id = "" + childThreadCollector.getSubSystemId();

									childThreadCollectorIdsList.add(id);

									LogWriter
											.log.info(this.collectorTypeStr
													+ ". Checking EventCollectorsType.EventCollectorType.ChildThreadType: "
													+ id + ", jobs contains ID: " + jobs.containsKey(id)
													+ ", state: " + childThreadCollector.getActive());

									// Same decision table as above, keyed by sub-system id.
									if (jobs.containsKey(id)) {
										if (childThreadCollector.getActive() == 0) {
											try {
												LogWriter
														.log.info(this.collectorTypeStr
																+ ". Going to stop Event Collector Child Thread with Id --> "
																+ id);
												listener = (ProcessMonitorListener) jobs.get(id);
												listener.stopProcess();
											} catch (Exception ex) {
												LogWriter.log.error(this.collectorTypeStr
														+ ". Caught an Exception while Stopping Event Collector Child Thread --> "
														+ id, ex);
											} finally {
												LogWriter
														.log.info(this.collectorTypeStr
																+ ". Going to remove Event Collector Child Thread with Id --> "
																+ id);
												jobs.remove(id);
											}
										} else {
											((ProcessMonitorListener) jobs.get(id)).setConfig(childThreadCollector);
										}
									} else if (childThreadCollector.getActive() == 1) {
										LogWriter
												.log.info(this.collectorTypeStr
														+ ". Going to add Event Collector Child Thread with Id --> "
														+ id);

										// The task names the class, which is built with (appHome,
										// id, thread config).
										jobs.put(
												id,
												this.initChildProcess(childThreadCollector.getTask(), id,
														childThreadCollector));

										listener = (ProcessMonitorListener) jobs.get(id);
										listener.startProcess();
									}
								}

								// Remove Jobs that are not configured.
								Enumeration jobIds = jobs.keys();

								// Jobs whose sub-system id is absent from this event collector's
								// thread list are stopped and removed.
								while (jobIds.hasMoreElements()) {
									Object jobId = jobIds.nextElement();

									if (childThreadCollectorIdsList.contains(jobId) == false) {
										LogWriter
												.log.info(this.collectorTypeStr
														+ ". Going to remove Event Collector Child Thread with Id: "
														+ jobId
														+ " from Process Keep Alive Jobs list because the XML configuration has been removed from the collectorconfig.xml.");

										try {
											LogWriter
													.log.info(this.collectorTypeStr
															+ ". Going to stop Event Collector Child Thread with Id --> "
															+ jobId);
											listener = (ProcessMonitorListener) jobs.get(jobId);
											listener.stopProcess();
										} catch (Exception ex) {
											LogWriter
													.log.error(
															this.collectorTypeStr
																	+ ". Caught an Exception while Stopping Event Collector Child Thread --> "
																	+ jobId, ex);
										} finally {
											LogWriter
													.log.info(this.collectorTypeStr
															+ ". Going to remove Event Collector Child Thread with Id --> "
															+ jobId);
											jobs.remove(jobId);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			// Entries after the one that failed wait until the next refresh.
			LogWriter.log.warn("Caught an exception while Refershing status.", ex);
		}
	}

	/**
	 * Loops until stop is set. Each pass holds one sweep under the table's monitor, then sleeps
	 * outside it for the watchdog's inactivity time. The watchdog setting is read again on every
	 * pass, so a new value applies from the next sleep.
	 */
	@Override
	public void run() {
		LogWriter.log.warn("Started. " + this.getName());
		ProcessMonitorListener process = null;

		LogWriter.log.warn("ProcessesKeepAliveThread run(). " + this.getName());

		while (!stop) {
			try {
			  
				LogWriter.log.info(this.collectorTypeStr + ". Checking to see if all Jobs Alive.");
				// The sweep holds the jobs monitor but for any restart wait below. Hashtable
				// methods synchronize on that same monitor, so removeJob and refresh block until
				// the sweep ends or waits to restart a job.
				synchronized (jobs) {
					
				        MemUsage.show("ProcessesKeepAliveThread");

					for (Enumeration entries = jobs.keys(); entries.hasMoreElements();) {
						Object obj = entries.nextElement();
						process = (ProcessMonitorListener) jobs.get(obj);
						// Hashtable holds no null values, so a null here means the key was removed
						// after the walk began.
						if (process == null) continue;

						LogWriter
								.log.info(this.collectorTypeStr + ". Checking status of Child Agent --> "
										+ process.getID() + " , process is " + process);

						// -1 means the process is skipped; zero means it is starting for the first time
						if (process.getThreadLastActivityTime() == -1L) {
							continue;
						} else if (process.getThreadLastActivityTime() == 0L) {
							LogWriter.log.info(this.collectorTypeStr + ". Child Agent starting for the first Time. "
									+ process.getID());

							try {
								// Starts the job for the first time, and the continue below skips
								// the staleness check for it on this pass.
								process.startProcess();
							} catch (java.lang.IllegalThreadStateException ex) {
								// The process cannot be started again, so replace it with a new instance
								process = this.reInitializeProcess(process);
							}

							continue;
						}

						// Thread started. Get the current time
						long currentTimeDiff = (System.currentTimeMillis() - process.getThreadLastActivityTime())
								/ 1000 / 60;

						LogWriter.log.info(this.collectorTypeStr + ". " + process.getID()
								+ " The Current time --> " + currentTimeDiff + " MaxTime --> "
								+ process.getInActivityTime());

						// The elapsed time is truncated to whole minutes. Example: 179,999 ms
						// gives 179 s and then 2 minutes, which is not more than an inactivity
						// time of 2. At 180,000 ms it gives 3, and the job is restarted.
						if (currentTimeDiff > process.getInActivityTime()) {
							// The job is stopped before the wait, so it stays down for the whole
							// restart delay.
							process.stopProcess();
							LogWriter.log.info(this.collectorTypeStr
									+ ". Child Agent inactive for too long, will re-start in "
									+ this.procStartSleepTimeMin + " minutes!!! " + process.getID());

							// Wait for some time before starting process. Waiting on jobs frees the
							// table, so a refresh or a stop may change it meanwhile; a job they removed
							// or replaced, or any job once this thread is stopped, is not restarted,
							// and one the walk still names after its removal is skipped above.
							jobs.wait(this.procStartSleepTimeMin * 60 * 1000);
							if (this.stop || jobs.get(obj) != process) continue;

							// process now names the replacement, so an exception logged later
							// reports the new instance.
							process = this.reInitializeProcess(process);
						}
					}
				}

				LogWriter.log.info(this.collectorTypeStr + ". ProcessKeepAliveThread will sleep for: "
						+ CollectorConf.props.getWatchDog().getInActivityTime());

				// The sleep runs outside the synchronized block, so refresh and removeJob can use
				// the table meanwhile. Example: an inactivity time of 5 gives 300,000 ms; the 60L
				// and 1000L literals make the product a long.
				threadWait.threadWait(CollectorConf.props.getWatchDog().getInActivityTime() * 60L * 1000L);
			} catch (Throwable ex) {
				// process still holds the last job the sweep reached, and its id goes into the
				// log.
				if (process != null) {
					LogWriter.log.error(this.collectorTypeStr + " - " + process.getID()
							+ ". Caught an exception. Will ignore.", ex);
				} else {
					LogWriter.log.error(this.collectorTypeStr + ". Caught an exception. Will ignore.", ex);
				}

				LogWriter.log.info(this.collectorTypeStr + ". ProcessKeepAliveThread will sleep for: "
						+ CollectorConf.props.getWatchDog().getInActivityTime());

				// Sleeping the full interval after a failure keeps a repeating error from turning
				// the loop into a tight spin.
				threadWait.threadWait(CollectorConf.props.getWatchDog().getInActivityTime() * 60L * 1000L);
			}
		}
		// Reached only once stop is set; the jobs themselves are left as they are.
		LogWriter.log.info(this.collectorTypeStr + ". Thread stopped!!!");
	}

	/**
	 * Removes the given process from the jobs, creates a new instance of the same task with the same
	 * configuration, registers it under its id and starts it.
	 * 
	 * @param process
	 */
	private ProcessMonitorListener reInitializeProcess(ProcessMonitorListener process) throws Throwable {
		LogWriter.log.info("ProcessesKeepAliveThread - reInitializeProcess() Started");
		LogWriter.log.info(this.collectorTypeStr + ". Start: " + process.getID());

		//remove process
		// get params
		// re-init process
		// start process

		this.jobs.remove(process.getID());

		// These values are read from the old instance after its entry is removed, and they carry
		// its settings into the replacement.
		String id = process.getID();
		Object config = process.getConfig();
		Object headerConfig = process.getHeaderConfig();
		Object genericObject = process.getGenericObject();
		String superParentId = process.getSuperParentID();

		process = null;

		// Each branch finds the task its own way. METADATA_COLLECTOR uses a fixed class name,
		// METADATA_CHILD_COLLECTOR uses the key text after the first "|", and
		// EVENT_CHILD_COLLECTOR uses the task from the event thread config.
		if (this.collectorType == METADATA_COLLECTOR) {
			process = this.initChildProcess("com.zalneren.mbs.common.MetaDataCollectorChildThread", id, config);
		} else if (this.collectorType == METADATA_CHILD_COLLECTOR) {
			// Example: id "T7|com.a.Worker" gives task "com.a.Worker". The old super-parent id
			// goes into the parentId slot, and the generic object goes into the driver slot.
			process = this.initChildProcess(id.substring(id.indexOf("|") + 1), id, superParentId, config,
					headerConfig, genericObject);
		} else if (this.collectorType == EVENT_CHILD_COLLECTOR) {
			process = this.initChildProcess(((EventCollectorsType.EventCollectorType.ChildThreadType) config).getTask(),
					id, config);
		}

		// The replacement is put in the table before it is started, so it is already listed when
		// it begins running.
		this.jobs.put(process.getID(), (Object) process);

		process.startProcess();

		LogWriter.log.info(this.collectorTypeStr + ". Finish.");
		LogWriter.log.info("ProcessesKeepAliveThread - reInitializeProcess() Done");

		return process;
	}

	/**
	 * Builds the task with a (String, String, Object) constructor given (localhost, appHome,
	 * config) and, unlike initChildProcess, also starts it. Any Throwable is logged. The result is
	 * null if construction failed, and the built instance if only startProcess failed.
	 */
	public ProcessMonitorListener startWatchDogProcess(String task, Object config) {
		ProcessMonitorListener instance = null;

		try {
			LogWriter.log.info(this.collectorTypeStr + ". Going to Init Task --> " + task);
			Class job = Class.forName(task);

			Class[] ctorTypes = new Class[3];
			ctorTypes[0] = Class.forName("java.lang.String");
			ctorTypes[1] = Class.forName("java.lang.String");
			ctorTypes[2] = Class.forName("java.lang.Object");
			
			Constructor ctor = job.getConstructor(ctorTypes);

			Object[] ctorArgs = new Object[3];
			ctorArgs[0] = this.localhost;
			ctorArgs[1] = this.appHome;
			ctorArgs[2] = config;

			instance = (ProcessMonitorListener) ctor.newInstance(ctorArgs);

			LogWriter.log.info(this.collectorTypeStr + ". Going to start Task --> " + task);

			instance.startProcess();
		} catch (Throwable ex) {
			LogWriter.log.error(this.collectorTypeStr + ". Caught an Exception while executing task --> " + task);
			LogWriter.log.error(this.collectorTypeStr + ". The Exception is --> ", ex);
			LogWriter.log.error(this.collectorTypeStr + ". The child agent will be restarted!!! " + task);
		}
		return instance;
	}

	/**
	 * Builds the task with a (String, String, Object) constructor given (appHome, id, config) and
	 * does not start it; callers call startProcess. Any Throwable is logged and null is returned.
	 */
	public ProcessMonitorListener initChildProcess(String task, String id, Object config) {
		ProcessMonitorListener instance = null;

		try {
			LogWriter.log.info(this.collectorTypeStr + ". Going to Init Task --> " + task + " for id --> " + id);
			Class job = Class.forName(task);

			Class[] ctorTypes = new Class[3];
			ctorTypes[0] = Class.forName("java.lang.String");
			ctorTypes[1] = Class.forName("java.lang.String");
			ctorTypes[2] = Class.forName("java.lang.Object");
			Constructor ctor = job.getConstructor(ctorTypes);

			Object[] ctorArgs = new Object[3];
			ctorArgs[0] = this.appHome;
			ctorArgs[1] = id;
			ctorArgs[2] = config;

			instance = (ProcessMonitorListener) ctor.newInstance(ctorArgs);
		} catch (Throwable ex) {
			LogWriter.log.error(this.collectorTypeStr + ". Caught an Exception while executing task --> " + task);
			LogWriter.log.error(this.collectorTypeStr + ". The Exception is --> ", ex);
			LogWriter.log.error(this.collectorTypeStr + ". The child agent will be restarted!!! " + task);
		}
		return instance;
	}

	/**
	 * Builds a six-argument instance without starting it. The class name is the task text before
	 * the first "|", or the whole task if it has none: "com.a.Worker|x" gives "com.a.Worker". Any
	 * Throwable is logged and null is returned.
	 */
	public ProcessMonitorListener initChildProcess(String task, String id, String parentId, Object config,
			Object headerConfig, Object driver) {
		ProcessMonitorListener instance = null;
		String className = null;

		try {
			LogWriter.log.info(this.collectorTypeStr + ". Task --> " + task);

			if (task.indexOf("|") == -1) {
				className = task;
			} else {
				className = task.substring(0, task.indexOf("|"));
			}

			LogWriter.log.info(this.collectorTypeStr + ". Going to Init Task --> " + className);

			Class job = Class.forName(className);

			Class[] ctorTypes = new Class[6];
			ctorTypes[0] = Class.forName("java.lang.String");
			ctorTypes[1] = Class.forName("java.lang.String");
			ctorTypes[2] = Class.forName("java.lang.String");
			ctorTypes[3] = Class.forName("java.lang.Object");
			ctorTypes[4] = Class.forName("java.lang.Object");
			ctorTypes[5] = Class.forName("java.lang.Object");
			Constructor ctor = job.getConstructor(ctorTypes);

			Object[] ctorArgs = new Object[6];
			ctorArgs[0] = this.appHome;
			ctorArgs[1] = id;
			ctorArgs[2] = parentId;
			ctorArgs[3] = config;
			ctorArgs[4] = headerConfig;
			ctorArgs[5] = driver;

			instance = (ProcessMonitorListener) ctor.newInstance(ctorArgs);
		} catch (Throwable ex) {
			LogWriter.log.error(this.collectorTypeStr + ". Caught an Exception while executing task --> " + task);
			LogWriter.log.error(this.collectorTypeStr + ". Caught an Exception init task --> " + className);
			LogWriter.log.error(this.collectorTypeStr + ". The Exception is --> ", ex);
			LogWriter.log.error(this.collectorTypeStr + ". The child agent will be restarted!!! " + task);
		}
		return instance;
	}
}
