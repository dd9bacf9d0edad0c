/*
 * Reads an XML collector configuration with JAXB into the shared static props, then fills gaps
 * from the default settings and the parent collectors. It also derives inactivity times for each
 * event collector, each metadata collector and its children, and the watchdog, and then tells
 * registered ConfigFileChangeListeners to refresh. The first load that reaches the end starts a
 * low-priority daemon thread running an instance of this class. That thread checks the file's
 * modification time every ten seconds and calls loadProperties again when the time moves forward.
 * The static lookup and listing methods read props, which is null until the first unmarshal
 * succeeds.
 */
package com.renvizo.dc.confGen;

import com.renvizo.dc.confGen.config.AdditionalElementsType;
import com.renvizo.dc.confGen.config.CollectorConfig;
import com.renvizo.dc.confGen.config.DefaultSettingsType;
import com.renvizo.dc.confGen.config.ErrorHandlingType;
import com.renvizo.dc.confGen.config.EventCollectorsType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.confGen.config.ObjectFactory;
import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.confGen.config.SubSystemConnectionType;
import com.renvizo.dc.confGen.config.WatchDogType;
import com.renvizo.dc.util.Base64Decoder;
import com.renvizo.dc.util.ConfigFileChangeListener;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ScheduleEvaluator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * This class is used to retrieve the values specified
 * in the XML Properties file.
 */
public class CollectorConf implements Runnable{
	/**
	 * Holds the most recently unmarshalled tree and is shared by every static method. Each reload
	 * assigns a new object here, so code that kept a reference to the earlier tree goes on seeing
	 * the earlier values.
	 */
	public static CollectorConfig props = null;
	/**
	 * Set only by the constructor and read only by run, which polls its timestamp and passes its
	 * path to loadProperties.
	 */
	private File configFile = null;
	/**
	 * Modification time of the file as of the last load this class acted on. The first successful
	 * load sets it, and run moves it forward before each reload.
	 */
	private static long lastModified;
	/**
	 * Stays true until a load reaches the end of loadProperties. It decides whether listeners are
	 * refreshed, whether the watcher thread is started, and how addConfigFileChangeListener sets
	 * its flag.
	 */
	private static boolean firstTime = true;
	/**
	 * Built once in the static initializer. If creation fails, this field and the Unmarshaller
	 * stay null, and every later loadProperties throws at the unmarshal call.
	 */
	private static JAXBContext jc = null;
	/**
	 * A single Unmarshaller is created once and reused for every load.
	 */
	private static Unmarshaller u = null;
	private static Thread aoThread = null;
	/**
	 * Loop condition for run. unload clears it, and run checks it only between sleeps.
	 */
	private static boolean threadStatus = true;
	/**
	 * True after a load completes. It is cleared when the file cannot be opened or unmarshalled,
	 * and by run just before a reload, so it reads false while a reload is in progress.
	 */
	public static boolean loadedFile=false;
	/**
	 * Listeners refreshed after each reload. The list is created on the first add, and its own
	 * monitor guards adds, removals and the refresh loop.
	 */
	private static ArrayList processToMonitor= null;	
	/**
	 * Margin added to every computed inactivity time. It starts at 3 and is overwritten by the
	 * watchdog's value on each load, before any collector is processed.
	 */
	public static int inActivityThreshold = 3;
	/**
	 * Set when a listener is added after the first load. The next reload clears it before
	 * refreshing, so every listener gets refresh(true) either way.
	 */
	private static boolean firstTimeProcessToMonitorNotNull=false;

	static {
        try {
        	// Builds the context from the generated config package and attaches the custom
        	// validation handler to the shared Unmarshaller.
        	jc = JAXBContext.newInstance("com.renvizo.dc.confGen.config");
        	u = jc.createUnmarshaller();
        	u.setEventHandler(new CustomValidationEventHandler());
        } catch(JAXBException je) {
        	je.printStackTrace();
        }
	}

	/**
	 * Creates a monitor for the given configuration file.
	 */
	public CollectorConf(File aoFile){
		configFile = aoFile;
	}

	/**
	 * This method is used to read the collector xml file,
	 * fill in default settings and compute the inactivity
	 * times of the collectors and the watchdog.
	 * JAXB and IO errors are printed and mark the file as not loaded.
	 *
	 * @throws Exception
	 */
	public static void loadProperties(String asConfigFile) throws Exception{
		// Runs in four stages: parse the file into props; fill defaults and compute timeouts for
		// event collectors, then metadata collectors, then the watchdog; refresh logging and
		// listeners; on the first success, start the watcher. Only JAXBException and IOException
		// are caught here. Anything else, such as a missing watchdog or missing default error
		// handling, leaves this method with loadedFile unchanged.
		try (LogWriter.Context baseContext = LogWriter.initialLogContext(true)) {
			final String EOL = System.getProperty("line.separator");
			StringBuilder sb = new StringBuilder();
			String PACKAGE_NAME = CollectorConf.class.getName();
			boolean packageStart = false;
			
			// When trace is on, stack frames are collected from the first frame of this class
			// downward. Frames above it, such as Thread.getStackTrace, are skipped. Called from
			// run, the stack loadProperties, run, Thread.run is appended in that order. When trace
			// is off, sb stays empty and the log line ends with the path.
			if (LogWriter.log.isTraceEnabled()){
				StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
				for (StackTraceElement element : stackTrace){
					if (!packageStart && element.getClassName().equals(PACKAGE_NAME)){
						packageStart = true;
					}
					if (packageStart)
						sb.append(EOL).append('\t').append(element);
				}
			}
			
			LogWriter.log.info("Loading collector configuration from: {}{}", asConfigFile, sb);

			// Runs before parsing, so it happens even when the file then fails to load.
			HostResourceConf.refresh();
			try {

				File			aoFile 			 = new File(asConfigFile);
				FileInputStream aoFIn 			 = new FileInputStream(aoFile);
				// props is replaced before any defaults are filled in below. Until this method
				// ends, other readers of props see a tree that may still lack error handling,
				// schedules or computed times.
				props 				             = (CollectorConfig)u.unmarshal( aoFIn );
				// Any collector or thread missing error handling or a schedule copies it from
				// here. defaultSettings and its error handling must therefore be present whenever
				// such an element is missing.
				DefaultSettingsType defaultSettings 		 = props.getDefaultSettings();
				AdditionalElementsType defaultAdditionalElements = props.getAdditionalElements();
				List collectors					 = null;
				List childEvents				 = null;
				int aiSize, aiChildSize = 0;
				// A new ErrorHandlingType is created for each element that lacks one, and the
				// default values are copied into it field by field. No two elements end up sharing
				// one error-handling object.
				ObjectFactory objFactory		      = new ObjectFactory();
				ErrorHandlingType errorType		 = null;

				int maxInActivityTime = 0;
				int maxErrorTime = 0;
				int maxDbErrorTime = 0;
				int maxWaitTime = 0;

				// The watchdog element must exist, since it is read here before any collector.
				// Every time computed below adds this load's threshold.
				inActivityThreshold = props.getWatchDog().getInActivityThreshold();
				LogWriter.log.info(
						"props.getWatchDog().getInActivityThreshold(): "+props.getWatchDog().getInActivityThreshold());
				
				// Event collectors are processed only when the section and its list are present.
				// An absent section is skipped without error.
				if (props.getEventCollectors() != null && props.getEventCollectors().getEventCollector() != null){
					collectors = props.getEventCollectors().getEventCollector();
					aiSize = collectors.size();

					EventCollectorsType.EventCollectorType eventCollector = null;
					EventCollectorsType.EventCollectorType.ChildThreadType eventChildThread = null;
					int timeInMins;

					for (int aiNo = 0; aiNo < aiSize; aiNo++){
						// The maxima are reset for each collector, so one collector's children
						// never affect another collector's time.
						maxInActivityTime = 0;
						maxErrorTime 	= 0;
						maxDbErrorTime 	= 0;
						maxWaitTime 		= 0;
						eventCollector = (EventCollectorsType.EventCollectorType)collectors.get(aiNo);
						// The collector header gets its own copy of the default retries and wait
						// time. These values are not used in the time calculation below, which
						// reads only the children.
						if (eventCollector.getCollectorHeader().getErrorHandling() == null){
							errorType = objFactory.createErrorHandlingType();
							eventCollector.getCollectorHeader().setErrorHandling(errorType);
							eventCollector.getCollectorHeader().getErrorHandling()
									.setDbErrorRetry(defaultSettings.getErrorHandling().getDbErrorRetry());
							eventCollector.getCollectorHeader().getErrorHandling()
									.setErrorRetry(defaultSettings.getErrorHandling().getErrorRetry());
							eventCollector.getCollectorHeader().getErrorHandling()
									.setErrorRetryWaitTime(defaultSettings.getErrorHandling().getErrorRetryWaitTime());
						}

						childEvents = eventCollector.getChildThread();
						// getChildThread must return a list. An empty list leaves all maxima at 0.
						aiChildSize = childEvents.size();

						for (int aiJ = 0; aiJ < aiChildSize; aiJ++){
							eventChildThread = (EventCollectorsType.EventCollectorType.ChildThreadType)childEvents.get(aiJ);
							if (eventChildThread.getErrorHandling() == null){
								errorType = objFactory.createErrorHandlingType();
								eventChildThread.setErrorHandling(errorType);
								eventChildThread.getErrorHandling()
										.setDbErrorRetry(defaultSettings.getErrorHandling().getDbErrorRetry());
								eventChildThread.getErrorHandling()
										.setErrorRetry(defaultSettings.getErrorHandling().getErrorRetry());
								eventChildThread.getErrorHandling()
										.setErrorRetryWaitTime(defaultSettings.getErrorHandling()
											.getErrorRetryWaitTime());
							}

							// A child thread without a subSystemId inherits the one of its event collector.
							if (eventChildThread.getSubSystemId() == null
									&& eventCollector.getCollectorHeader().getSubSystemId()!= null) {
								// A new Long is built from the collector's value rather than
								// sharing the header's object.
								eventChildThread.setSubSystemId(new Long(eventCollector.getCollectorHeader()
										.getSubSystemId().longValue()));
							}

							// A child thread without a domainId inherits the one of its event collector.
							if (eventChildThread.getDomainId() == null
									&& eventCollector.getCollectorHeader().getDomainId()!= null) {
								eventChildThread.setDomainId(eventCollector.getCollectorHeader().getDomainId());
							}

							if (eventChildThread.getSchedule() == null){
								eventChildThread.setSchedule(defaultSettings.getSchedule());
		  				}

							// Only the wait interval in minutes is used. The evaluator is cleared
							// and dropped right after.
							ScheduleEvaluator schedule = new ScheduleEvaluator(eventChildThread.getSchedule());
							timeInMins = schedule.getWaitIntervalMins();
							schedule.clear();
							schedule = null;

							// Each maximum is taken separately across the children. The largest
							// interval, retry count and wait time may therefore come from three
							// different children.
							if (timeInMins > maxInActivityTime)
								maxInActivityTime = timeInMins;

							if (eventChildThread.getErrorHandling().getErrorRetry() > maxErrorTime)
								maxErrorTime = eventChildThread.getErrorHandling().getErrorRetry();

							if (eventChildThread.getErrorHandling().getDbErrorRetry() > maxDbErrorTime)
								maxDbErrorTime = eventChildThread.getErrorHandling().getDbErrorRetry();

							if (eventChildThread.getErrorHandling().getErrorRetryWaitTime() > maxWaitTime)
								maxWaitTime = eventChildThread.getErrorHandling().getErrorRetryWaitTime();

						}

						//Calculate the in activity time threshold;
						if (maxErrorTime > maxDbErrorTime)
							maxInActivityTime += (maxErrorTime * maxWaitTime);
						else
							maxInActivityTime += (maxDbErrorTime * maxWaitTime);

						// A nonzero inactivity time in the file is kept as it is; only zero is
						// replaced. For example, intervals 15 and 30, error retries 3 and 2, DB
						// retries 5 and 1, and waits 2 and 4 give maxima 30, 3, 5 and 4. That is
						// 30 + 5*4 = 50, plus the default threshold 3 gives 53. The inner test
						// compares against 0, so the 5 branch runs only when that sum is negative.
						if (eventCollector.getCollectorHeader().getInActivityTime() == 0){
                                                 /* Otherwise fall back to 5 minutes. */
							if (maxInActivityTime >= eventCollector.getCollectorHeader().getInActivityTime()) 
							     eventCollector.getCollectorHeader().setInActivityTime(maxInActivityTime +inActivityThreshold);
                                                 else  eventCollector.getCollectorHeader().setInActivityTime(5);
						}
						
						// Logs the final value for every event collector, whether it came from the
						// file or was computed here.
						LogWriter.log.info(
								"eventCollector.getCollectorHeader().getInActivityTime(): "+eventCollector.getCollectorHeader().getInActivityTime());
					}
				}

				
				/*****************************************************
				 *                                                   *
				 *             Calculate the time outs               *
				 *                  for meta data Collectors                *
				 *                                                   *
				 *****************************************************/
				maxInActivityTime = 0;
				// Reset here as well as per collector below, so nothing carries over from the
				// event collectors.
				maxErrorTime 	= 0;
				maxDbErrorTime 	= 0;
				maxWaitTime 		= 0;
				if (props.getMetaDataCollectors()!= null && props.getMetaDataCollectors().getMetaDataCollector() != null){
					collectors = props.getMetaDataCollectors().getMetaDataCollector();
					aiSize = collectors.size();

					MetaDataCollectorsType.MetaDataCollectorType metaCollector 			= null;
					MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaChild 			= null;
					MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType childThreadType 			= null;
					int timeInMins, childThreadSize;
					List childThreads;
					for (int aiNo = 0; aiNo < aiSize; aiNo++){
						// Unlike the event section, these maxima are not reset per child. Each
						// child's own time is computed from its threads and those of every earlier
						// child in the same collector.
						maxInActivityTime = 0;
						maxErrorTime 	= 0;
						maxDbErrorTime 	= 0;
						maxWaitTime 		= 0;
						metaCollector = (MetaDataCollectorsType.MetaDataCollectorType)collectors.get(aiNo);
						// The collector header gets default error handling, but the times below
						// are built only from the child threads.
						if (metaCollector.getCollectorHeader().getErrorHandling() == null){
							errorType = objFactory.createErrorHandlingType();
							metaCollector.getCollectorHeader().setErrorHandling(errorType);
							metaCollector.getCollectorHeader().getErrorHandling()
									.setDbErrorRetry(defaultSettings.getErrorHandling().getDbErrorRetry());
							metaCollector.getCollectorHeader().getErrorHandling()
									.setErrorRetry(defaultSettings.getErrorHandling().getErrorRetry());
							metaCollector.getCollectorHeader().getErrorHandling()
									.setErrorRetryWaitTime(defaultSettings.getErrorHandling().getErrorRetryWaitTime());
						}

						metaChild = null;
						childEvents = metaCollector.getMetaDataCollectorChild();
						aiChildSize = childEvents.size();
						childThreads = null;
						for (int aiF = 0; aiF < aiChildSize; aiF++){
							metaChild = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType)childEvents.get(aiF);
							// Every child without its own additional elements receives the same
							// default instance, not a copy.
							if (metaChild.getAdditionalElements() == null)
								metaChild.setAdditionalElements(defaultAdditionalElements);

							childThreads = metaChild.getChildThread();
							childThreadSize = childThreads.size();							
							// Header-level connector parameters are decoded and replaced whenever
							// the decoder returns non-null, even a blank string. The thread-level
							// loop below also requires a non-blank result. The file is
							// unmarshalled fresh on each load, so each value is decoded once per
							// load.
							if (metaChild.getMetaDataCollectorHeader().getSubSystemConnection()!=null){
								for ( Object object : metaChild.getMetaDataCollectorHeader().getSubSystemConnection() ) {
									SubSystemConnectionType subSystemConnectionType	= (SubSystemConnectionType)object;							
									String encodedConnectorParams = subSystemConnectionType.getConnectorParams();								
									if (encodedConnectorParams!=null && !encodedConnectorParams.trim().isEmpty()) {
										String decodedConnParams = Base64Decoder.decode(encodedConnectorParams);
										if(decodedConnParams!=null) {
											subSystemConnectionType.setConnectorParams(decodedConnParams);
										}
									}
								}
							}
							// Each thread gets default error handling and a schedule, and then
							// feeds the running maxima shared by every child of this collector.
							for (int aiJ = 0; aiJ < childThreadSize; aiJ++){
								childThreadType = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)childThreads.get(aiJ);
								if (childThreadType.getErrorHandling() == null){
									errorType = objFactory.createErrorHandlingType();
									childThreadType.setErrorHandling(errorType);
									childThreadType.getErrorHandling()
											.setDbErrorRetry(defaultSettings.getErrorHandling().getDbErrorRetry());
									childThreadType.getErrorHandling()
											.setErrorRetry(defaultSettings.getErrorHandling().getErrorRetry());
									childThreadType.getErrorHandling()
											.setErrorRetryWaitTime(defaultSettings.getErrorHandling().getErrorRetryWaitTime());

								}


								if (childThreadType.getSchedule() == null)
									childThreadType.setSchedule(defaultSettings.getSchedule());

								ScheduleEvaluator schedule = new ScheduleEvaluator(childThreadType.getSchedule());
								timeInMins = schedule.getWaitIntervalMins();
								schedule.clear();
								schedule = null;

								if (timeInMins > maxInActivityTime)
									maxInActivityTime = timeInMins;

								if (childThreadType.getErrorHandling().getErrorRetry() > maxErrorTime)
									maxErrorTime = childThreadType.getErrorHandling().getErrorRetry();

								if (childThreadType.getErrorHandling().getDbErrorRetry() > maxDbErrorTime)
									maxDbErrorTime = childThreadType.getErrorHandling().getDbErrorRetry();

								if (childThreadType.getErrorHandling().getErrorRetryWaitTime() > maxWaitTime)
									maxWaitTime = childThreadType.getErrorHandling().getErrorRetryWaitTime();
								
								if (childThreadType.getSubSystemConnection() != null) {
									for ( Object object : childThreadType.getSubSystemConnection() ) {
										SubSystemConnectionType subSystemConnectionType	= (SubSystemConnectionType)object;									
										// A connection with no software home of its own takes the
										// child header's backup software home. This happens only
										// when that value is non-blank.
										if (metaChild.getMetaDataCollectorHeader().getBackupSoftwareHome() != null 
												&& metaChild.getMetaDataCollectorHeader().getBackupSoftwareHome().trim().length() > 0){											
											if ((subSystemConnectionType.getSubsystemSoftwareHome() == null 
													|| subSystemConnectionType.getSubsystemSoftwareHome().trim().length() <= 0)){											
												subSystemConnectionType.setSubsystemSoftwareHome(
													metaChild.getMetaDataCollectorHeader().getBackupSoftwareHome());												
											}											
										}	
																			
										String encodedConnectorParams = subSystemConnectionType.getConnectorParams();								
										if (encodedConnectorParams!=null && !encodedConnectorParams.trim().isEmpty()) {
											String decodedConnParams = Base64Decoder.decode(encodedConnectorParams);
											if(decodedConnParams!=null && !decodedConnParams.trim().isEmpty()){											
												subSystemConnectionType.setConnectorParams(decodedConnParams);
											}
										}
									}
								}
							}
							
							// Calculate the in activity time threshold;
							int childInActivityTime;
							// The child's time uses only retries times wait, without the schedule
							// interval. With maxima error 4, DB 2 and wait 5, the time is 4*5 + 3
							// = 23. With no threads so far, or a zero wait time, the product is 0
							// and 5 is stored.
							if (maxErrorTime > maxDbErrorTime) {
								childInActivityTime = (maxErrorTime * maxWaitTime);
							}
							else {
								childInActivityTime = (maxDbErrorTime * maxWaitTime);
							}
														  
							if(childInActivityTime!=0) {
								metaChild.getMetaDataCollectorHeader().setInActivityTime(childInActivityTime + inActivityThreshold);
							}
							else { // Fall back to 5 minutes
								 metaChild.getMetaDataCollectorHeader().setInActivityTime(5);
							}
							
							//We will default to Meta collector values if it's missing then.
							if (metaChild.getMetaDataCollectorHeader().getSubSystemId() == null 
									&& metaCollector.getCollectorHeader().getSubSystemId()!= null) {
								// Copies the collector's subsystem ID into a new Long and its
								// domain ID as is, and only fills gaps. Values already set on the
								// child are kept.
								metaChild.getMetaDataCollectorHeader().setSubSystemId(new Long(metaCollector
										.getCollectorHeader().getSubSystemId().longValue()));
							}
							if (metaChild.getMetaDataCollectorHeader().getDomainId() == null 
									&& metaCollector.getCollectorHeader().getDomainId() != null){
								metaChild.getMetaDataCollectorHeader().setDomainId(
										metaCollector.getCollectorHeader().getDomainId());
							}
						}

						//Calculate the in activity time threshold;
						if (maxErrorTime > maxDbErrorTime) {
							// The collector time adds the largest schedule interval across all of
							// its children's threads, which the per-child times above leave out.
							maxInActivityTime += (maxErrorTime * maxWaitTime);
						}
						else {
							maxInActivityTime += (maxDbErrorTime * maxWaitTime);
						}

						// Same rule as for event collectors: only a configured value of zero is
						// replaced, using the running maxima left after the last child.
						if (metaCollector.getCollectorHeader().getInActivityTime() == 0){
							if (maxInActivityTime >= metaCollector.getCollectorHeader().getInActivityTime())
								metaCollector.getCollectorHeader().setInActivityTime(maxInActivityTime + inActivityThreshold);
                                                    else metaCollector.getCollectorHeader().setInActivityTime(5);  // Fall back to 5 minutes
						}
					}
				}

				/************************************************************************
				 *                                                                      *
				 *               Calculate in activity time for the watchdog           *
				 *                                                                      *
				 **********************************************************************/
				maxInActivityTime =0; maxErrorTime =0;maxDbErrorTime = 0;	maxWaitTime = 0;
				WatchDogType.ChildThreadType childThread = null;
				// The watchdog's thread list must be non-null. An empty list gives a computed time
				// of zero plus the threshold.
				childEvents = props.getWatchDog().getChildThread();
				aiChildSize = childEvents.size();
				int timeInMins;
				for (int aiJ = 0; aiJ < aiChildSize; aiJ++){
					childThread = (WatchDogType.ChildThreadType)childEvents.get(aiJ);

					if (childThread.getErrorHandling() == null){
						errorType = objFactory.createErrorHandlingType();
						childThread.setErrorHandling(errorType);
						childThread.getErrorHandling()
								.setDbErrorRetry(defaultSettings.getErrorHandling().getDbErrorRetry());
						childThread.getErrorHandling()
								.setErrorRetry(defaultSettings.getErrorHandling().getErrorRetry());
						childThread.getErrorHandling()
								.setErrorRetryWaitTime(defaultSettings.getErrorHandling().getErrorRetryWaitTime());
					}

					// Here each thread adds its own retries times wait to the running total. The
					// schedule interval then replaces the total only if it is larger. Example: A
					// has error 2, DB 1, wait 3, so the total becomes 6, and A's interval of 10
					// raises it to 10. B has error 1, DB 4, wait 2, so the total becomes 18, and
					// B's interval of 15 leaves it. After the loop, maxima DB 4 and wait 3 add 12,
					// giving 30, and the threshold of 3 gives 33.
					if (childThread.getErrorHandling().getErrorRetry() >
							childThread.getErrorHandling().getDbErrorRetry()){
						maxInActivityTime += (childThread.getErrorHandling().getErrorRetry() *
								childThread.getErrorHandling().getErrorRetryWaitTime());
					}else{
						maxInActivityTime += (childThread.getErrorHandling().getDbErrorRetry() *
								childThread.getErrorHandling().getErrorRetryWaitTime());
					}

					if (childThread.getSchedule() == null)
						childThread.setSchedule(defaultSettings.getSchedule());

					ScheduleEvaluator schedule = new ScheduleEvaluator(childThread.getSchedule());
					timeInMins = schedule.getWaitIntervalMins();
					schedule.clear();
					schedule = null;

					if (timeInMins > maxInActivityTime)
						maxInActivityTime = timeInMins;

					if (childThread.getErrorHandling().getErrorRetry() > maxErrorTime)
						maxErrorTime = childThread.getErrorHandling().getErrorRetry();

					if (childThread.getErrorHandling().getDbErrorRetry() > maxDbErrorTime)
						maxDbErrorTime = childThread.getErrorHandling().getDbErrorRetry();

					if (childThread.getErrorHandling().getErrorRetryWaitTime() > maxWaitTime)
						maxWaitTime = childThread.getErrorHandling().getErrorRetryWaitTime();
				}

				//Calculate the in activity time threshold;
				if (maxErrorTime > maxDbErrorTime) {
					maxInActivityTime += (maxErrorTime * maxWaitTime);
				}
				else {
					maxInActivityTime += (maxDbErrorTime * maxWaitTime);
				}

				if (props.getWatchDog().getInActivityTime() == 0){
					if (maxInActivityTime >= props.getWatchDog().getInActivityTime()){
						props.getWatchDog().setInActivityTime(maxInActivityTime + inActivityThreshold);
					}
                                   else  props.getWatchDog().setInActivityTime(5);  // Fall back to 5 minutes
				}


				// Logging configuration and the version banner are refreshed only after props has
				// been fully filled in.
				LogWriterConf.refresh();
				AgentVersion.displayVersionInfo(false,false,false);
				
				// Listeners are refreshed only on reloads, never on the first load, and only if at
				// least one was ever added.
				if (!firstTime && processToMonitor != null){
					if (firstTimeProcessToMonitorNotNull) firstTimeProcessToMonitorNotNull =false;
					// If the logger throws, the message goes to standard output instead, so the
					// refresh still proceeds.
					try{
						LogWriter.log.info("Going to Refresh ConfigFileChangeLsnrs."+processToMonitor.size());
					}catch (Exception e){
						System.out.println("Going to Refresh ConfigFileChangeLsnrs."+processToMonitor.size());
					}
					// The list is held locked for the whole loop, so adds and removals wait until
					// every listener has been refreshed.
					synchronized (processToMonitor){
						aiSize = processToMonitor.size();
						for (int aiNo = 0; aiNo < aiSize; aiNo++){

							// A failure in one listener is logged, and the remaining listeners are
							// still refreshed.
							try{
								((ConfigFileChangeListener)processToMonitor.get(aiNo)).refresh(!(firstTimeProcessToMonitorNotNull));

							}catch (Exception aoE){
								LogWriter.log.info("Caught an Exception while trying to refresh "
										+ "collector. Will try again later.", aoE);
							}
						}
					}

				}
				// Set only after listeners have run, so a reader that sees true also sees the
				// fully computed times.
				loadedFile=true;
				// Only the first completed load records the timestamp and starts the watcher. If
				// that load fails to open or unmarshal the file, firstTime stays true and a later
				// call will try again.
				if (firstTime){
					firstTime = false;
					lastModified = aoFile.lastModified();
					syncConfigFile(aoFile);
				}

			}catch(JAXBException je){
				// When opening or unmarshalling fails, the assignment to props never ran, so props
				// still holds the previous configuration.
				loadedFile=false;
				je.printStackTrace();
			}catch(IOException ioe){
				loadedFile=false;
				ioe.printStackTrace();
			}
		}

	}

	public static List<String> getEventCollectorIds() {
		// Uses the shared props, so loadProperties must have run first or this throws a
		// NullPointerException.
		return getEventCollectorIds(props);
	}

	/**
	 * Returns the header IDs in file order. The list is empty when the section or its list is
	 * absent, and a collector without an ID contributes null.
	 */
	public static List<String> getEventCollectorIds(CollectorConfig props) {
		List<String> ids = new ArrayList<>();
		EventCollectorsType eventCollectors = props.getEventCollectors();
		List<EventCollectorsType.EventCollectorType> collectors = eventCollectors == null ? null : eventCollectors.getEventCollector();
		if (collectors == null) return ids;
		for (EventCollectorsType.EventCollectorType c : collectors) {
			ids.add(c.getCollectorHeader().getID());
		}
		return ids;
	}

	public static List<String> getMetadataCollectorIds() {
		return getMetadataCollectorIds(props);
	}

	public static List<String> getMetadataCollectorIds(CollectorConfig props) {
		List<String> ids = new ArrayList<>();
		MetaDataCollectorsType metaCollectors = props.getMetaDataCollectors();
		List<MetaDataCollectorsType.MetaDataCollectorType> collectors = metaCollectors == null ? null : metaCollectors.getMetaDataCollector();
		if (collectors == null) return ids;
		for (MetaDataCollectorsType.MetaDataCollectorType c : collectors) {
			ids.add(c.getCollectorHeader().getID());
		}
		return ids;
	}

	public static List<String> getWatchdogIds() {
		return getWatchdogIds(props);
	}

	/**
	 * Watchdog entries are identified by their task name, which is the same value getConfig
	 * compares against.
	 */
	public static List<String> getWatchdogIds(CollectorConfig props) {
		List<String> ids = new ArrayList<>();
		WatchDogType watchdog = props.getWatchDog();
		List<WatchDogType.ChildThreadType> probes = watchdog == null ? null : watchdog.getChildThread();
		if (probes == null) return ids;
		for (WatchDogType.ChildThreadType c : probes) {
			ids.add(c.getTask());
		}
		return ids;
	}

	public static List<String> getCollectorIds() {
		return getCollectorIds(props);
	}

	/**
	 * Concatenates the lists in the order event, metadata, watchdog, keeping duplicates. getConfig
	 * searches metadata first, so the two orders differ.
	 */
	public static List<String> getCollectorIds(CollectorConfig props) {
		List<String> ids = new ArrayList<>();
		ids.addAll(getEventCollectorIds(props));
		ids.addAll(getMetadataCollectorIds(props));
		ids.addAll(getWatchdogIds(props));
		return ids;
	}

	/**
	 * @return
	 * <code>EventCollectorType</code> of the requested <code>id</code>,
	 * and <code>null</code> any id other than an <code>EventCollectorType</code>.
	 */
	public static EventCollectorsType.EventCollectorType getEventCollectorConfig(String id) {
		return getEventCollectorConfig(props, id);
	}

	/**
	 * @param props the configuration to search
	 * @param id
	 * @return
	 * <code>EventCollectorType</code> of the requested <code>id</code>,
	 * and <code>null</code> any id other than an <code>EventCollectorType</code>.
	 */
	public static EventCollectorsType.EventCollectorType getEventCollectorConfig(CollectorConfig props, String id) {
		// Filters the result of getConfig by type. If an ID names both a metadata and an event
		// collector, getConfig returns the metadata one, and this method then returns null.
		Object c = getConfig(props, id);
		if (c instanceof EventCollectorsType.EventCollectorType) return (EventCollectorsType.EventCollectorType)c;
		else return null;
	}

	/**
	 * @return
	 * <code>MetaDataCollectorType</code> of the requested <code>id</code>,
	 * and <code>null</code> any id other than an <code>MetaDataCollectorType</code>.
	 */
	public static MetaDataCollectorsType.MetaDataCollectorType getMetadataCollectorConfig(String id) {
		return getMetadataCollectorConfig(props, id);
	}

	/**
	 * @param props the configuration to search
	 * @param id
	 * @return
	 * <code>MetaDataCollectorType</code> of the requested <code>id</code>,
	 * and <code>null</code> any id other than an <code>MetaDataCollectorType</code>.
	 */
	public static MetaDataCollectorsType.MetaDataCollectorType getMetadataCollectorConfig(CollectorConfig props, String id) {
		// Returns null when the first match for the ID is not a metadata collector, including when
		// nothing matches.
		Object c = getConfig(props, id);
		if (c instanceof MetaDataCollectorsType.MetaDataCollectorType) return (MetaDataCollectorsType.MetaDataCollectorType)c;
		else return null;
	}

	/**
	 * @return
	 * <code>ChildThreadType</code> of the requested <code>id</code>,
	 * and <code>null</code> any id other than an <code>ChildThreadType</code>.
	 */
	public static WatchDogType.ChildThreadType getWatchdogConfig(String id) {
		return getWatchdogConfig(props, id);
	}

	/**
	 * @param props the configuration to search
	 * @param id
	 * @return
	 * <code>ChildThreadType</code> of the requested <code>id</code>,
	 * and <code>null</code> any id other than an <code>ChildThreadType</code>.
	 */
	public static WatchDogType.ChildThreadType getWatchdogConfig(CollectorConfig props, String id) {
		// Returns null when the first match for the ID is an event or metadata collector, or when
		// nothing matches.
		Object c = getConfig(props, id);
		if (c instanceof WatchDogType.ChildThreadType) return (WatchDogType.ChildThreadType)c;
		else return null;
	}

	/**
	 * @return
	 * A <code>MetaDataCollectorType</code>, an
	 * <code>EventCollectorType</code> or a watchdog
	 * <code>ChildThreadType</code> whose task matches the id,
	 * searched in that order; <code>null</code> if none matches.
	 */
	public static Object getConfig(String id) {
		return getConfig(props, id);
	}


	/**
	 * Searches linearly and returns the first match. Any exception is logged and the method
	 * returns null. A null id, a null props or a missing watchdog all end this way, through a
	 * NullPointerException.
	 */
	public static Object getConfig(CollectorConfig props, String id){
		try{
			LogWriter.log.debug("Getting Config for --> "+id);
		}catch (Exception e){
			System.out.println("Getting Config for --> "+id);
		}
		List collectors 				= null;
		int aiSize = 0;
		try{
			if (props.getMetaDataCollectors() != null && props.getMetaDataCollectors().getMetaDataCollector() != null){
				collectors = props.getMetaDataCollectors().getMetaDataCollector();
				aiSize = collectors.size();

				MetaDataCollectorsType.MetaDataCollectorType metaCollector 		= null;
				for (int aiNo = 0; aiNo < aiSize; aiNo++){
					metaCollector = (MetaDataCollectorsType.MetaDataCollectorType)collectors.get(aiNo);

					if (id.equals(metaCollector.getCollectorHeader().getID())){
						return metaCollector;
					}
				}
			}
			
			if (props.getEventCollectors() != null && props.getEventCollectors().getEventCollector() != null){
				collectors = props.getEventCollectors().getEventCollector();
				aiSize = collectors.size();

				EventCollectorsType.EventCollectorType eventCollector = null;

				for (int aiNo = 0; aiNo < aiSize; aiNo++){

					eventCollector = (EventCollectorsType.EventCollectorType)collectors.get(aiNo);
					
					if (id.equals(eventCollector.getCollectorHeader().getID())){
						return eventCollector;
					}
				}
			}


			WatchDogType.ChildThreadType childThread = null;
			// The watchdog is searched last. Its entries match on task name rather than a header
			// ID.
			collectors = props.getWatchDog().getChildThread();
			aiSize = collectors.size();

			for (int aiJ = 0; aiJ < aiSize; aiJ++){
				childThread = (WatchDogType.ChildThreadType)collectors.get(aiJ);
				
				if (id.equals(childThread.getTask())){
					return childThread;
				}
			}


		}catch (Exception aoExec){
			try{
				LogWriter.log.error("Caught an exception while Refreshing status.", aoExec);
			}catch (Exception e){
				System.out.println("Caught an exception while Refreshing status.");
				aoExec.printStackTrace();
			}
		}

		return null;
	}

	public static void addConfigFileChangeListener(ConfigFileChangeListener lsnr){
		// The list is created on first use. The same listener can be added more than once, and it
		// is then refreshed once per entry.
		if (processToMonitor == null)
			processToMonitor  = new ArrayList();
                /* Remember that a listener was added after the first loadProperties call. */
		if(!firstTime && !firstTimeProcessToMonitorNotNull){
			firstTimeProcessToMonitorNotNull =true;
		}
		synchronized(processToMonitor){
			try{
				LogWriter.log.info("CollectorConf. Adding process "+lsnr+" to ConfigFile Monitor.");
			}catch (Exception e){
				System.out.println("CollectorConf. Adding process to ConfigFile Monitor.");
			}
			processToMonitor.add(lsnr);
		}
	}

	/**
	 * processToMonitor must already exist, so at least one listener must have been added before
	 * this is called. remove drops only the first entry equal to the listener.
	 */
	public static void removeListener(ConfigFileChangeListener lsnr){
		synchronized(processToMonitor){
			try{
				LogWriter.log.info("CollectorConf. Removing process from ConfigFile Monitor.");
			}catch (Exception e){
				System.out.println("CollectorConf. Removing process from ConfigFile Monitor.");
			}
			processToMonitor.remove(lsnr);
		}
	}
	/**
	 * This method is used to start the thread
	 * that will sync the configuration file.
	 */
	private static void syncConfigFile(File aoFile){

		// A new instance carries the file, while the timestamp and loop flag stay static and
		// shared. As a daemon, the thread does not keep the JVM running on its own.
		CollectorConf config = new CollectorConf(aoFile);
		aoThread = new Thread(config);
		aoThread.setDaemon(true);
		aoThread.setPriority(Thread.MIN_PRIORITY);
		aoThread.start();
	}

	public static void unload(){
		// Only stops the watcher loop, which exits after its current sleep. firstTime is already
		// false, so a later loadProperties will not start a new watcher.
		threadStatus = false;
	}
	/**
	 * This is the overridden method that is called when the
	 * thread is started.
	 */
	@Override
	public void run(){
		while (threadStatus) {
			// Only a strictly newer timestamp triggers a reload. lastModified is updated before
			// the load, so a file that fails to parse is not retried until it is changed again.
			if(configFile.lastModified() > lastModified){
				loadedFile=false;
				lastModified = configFile.lastModified();
				try{
					LogWriter.log.info("Going to call loadProperties().");
					// Exceptions from the load are printed and the loop keeps running.
					loadProperties(configFile.toString());
				}catch (Exception aoExec){
					aoExec.printStackTrace();
				}
			}
			try{
				// Interruptions during the sleep are ignored, so only unload stops the loop.
				Thread.sleep(10 * 1000);
			}catch (Exception aoExec){
			}
		}
		LogWriter.log.debug("CollectorConf.run() exiting due to threadStatus = "+threadStatus);
	}

	/**
	 * Prints the in-memory props, not the file. The path is used only in the heading, so
	 * loadProperties must have run first. A failure inside one collector is swallowed, and the
	 * listing moves on to the next collector.
	 */
	public static void listCollectors(String asConfigFile){
		List collectors 				= null;
		int aiSize = 0;
		try{
			System.out.println();
			System.out.println();
			System.out.println("Below are the list of Data Collectors defined in "+asConfigFile);
			System.out.println();

			LogWriter.log.info("");
			LogWriter.log.info("");						
			LogWriter.log.info("Below are the list of Data Collectors defined in "+asConfigFile);						
		}catch (Exception e){
		}
		
		try{
			if (props.getMetaDataCollectors() != null 
					&& props.getMetaDataCollectors().getMetaDataCollector() != null) {
				
				collectors = props.getMetaDataCollectors().getMetaDataCollector();
				// The ID, passcode and URL are printed only when a metadata section exists. The
				// console shows the passcode, while the log line replaces it with asterisks.
				System.out.println("Collector Id: "+props.getID());
				LogWriter.log.info("Collector Id: "+props.getID());
				System.out.println("Collector Passcode: "+props.getPasscode());
				LogWriter.log.info("Collector Passcode: ********");
				System.out.println("URL: "+props.getURL());
				LogWriter.log.info("URL: "+props.getURL());
				System.out.println();
				
				aiSize = collectors.size();
				System.out.println("==== Meta Collectors ====");
				MetaDataCollectorsType.MetaDataCollectorType metaCollector = null;
				for (int aiNo = 0; aiNo < aiSize; aiNo++){
					metaCollector = (MetaDataCollectorsType.MetaDataCollectorType)collectors.get(aiNo);
					
					try {
						System.out.println("Meta Collector Id: "
								+ metaCollector.getCollectorHeader().getID());
						if (metaCollector.getCollectorHeader().getDomainId() != null) {
							System.out.println("DomainId: "
									+ metaCollector.getCollectorHeader().getDomainId());
						}
						// A subsystem ID of -1 is treated like an absent one and is not printed.
						if (metaCollector.getCollectorHeader().getSubSystemId() != null
								&& metaCollector.getCollectorHeader().getSubSystemId().longValue() != -1) {
							System.out.println("Sub-system/Server Instance/Device Manager Id: "
									+ metaCollector.getCollectorHeader().getSubSystemId());
						}
						LogWriter.log.info("Meta Collector Id: "
								+ metaCollector.getCollectorHeader().getID()
								+"\nDomain Id: "
								+ metaCollector.getCollectorHeader().getDomainId());
						if (metaCollector.getCollectorHeader().getSubSystemId() != null) {
							LogWriter.log.info("Sub-system/Server Instance/Device Manager Id: "
									+ metaCollector.getCollectorHeader().getSubSystemId());
						}
						System.out.println();
						
						
						List childCollectors = metaCollector.getMetaDataCollectorChild();
						MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType child = null;
						if (childCollectors != null){
							for (int aiJo = 0; aiJo < childCollectors.size(); aiJo++){
								child = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType)childCollectors.get(aiJo);
								if (child != null){
									if (child.getMetaDataCollectorHeader().getActive() == 0){
										System.out.println("  Active: false");										
									}else{
										System.out.println("  Active: true");										
									}					
									if (child.getMetaDataCollectorHeader().getBackupSoftwareHome() != null){
										System.out.println("  Software Home: "+child.getMetaDataCollectorHeader().getBackupSoftwareHome());										
									}

									if (child.getMetaDataCollectorHeader().getBackupProdConnection() != null){
										if (child.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null) {
											System.out.println("  Server Address: "+child.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());											
										}
										if (child.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() != 0){
											System.out.println("  Server Port: "+child.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort());											
										}
										if (child.getMetaDataCollectorHeader().getBackupProdConnection().getUserId() != null){
											System.out.println("  User Id: "+child.getMetaDataCollectorHeader().getBackupProdConnection().getUserId());											
										}

										if (child.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null) {
											LogWriter.log.info("  Server Address: "+child.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());											
										}
										if (child.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() != 0){
											LogWriter.log.info("  Server Port: "+child.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort());											
										}
										if (child.getMetaDataCollectorHeader().getBackupProdConnection().getUserId() != null){
											LogWriter.log.info("  User Id: "+child.getMetaDataCollectorHeader().getBackupProdConnection().getUserId());											
										}
										
										// A child's domain and subsystem IDs are printed only when
										// the collector has none of its own, or when the
										// collector's subsystem ID is -1.
										if (child.getMetaDataCollectorHeader().getDomainId() != null 
												&& metaCollector.getCollectorHeader().getDomainId() == null){
											System.out.println("  Domain Id: "+child.getMetaDataCollectorHeader().getDomainId());
										}
										if (child.getMetaDataCollectorHeader().getSubSystemId() != null 
												&& child.getMetaDataCollectorHeader().getSubSystemId().longValue() != -1 
												&& (metaCollector.getCollectorHeader().getSubSystemId() == null 
													|| metaCollector.getCollectorHeader().getSubSystemId().longValue() == -1)){
											System.out.println("  SubSystem Id: "
													+ child.getMetaDataCollectorHeader().getSubSystemId());
										}
									}

									if (child.getMetaDataCollectorHeader().getSubSystemConnection() != null){
										List<SubSystemConnection> connections = child.getMetaDataCollectorHeader().getSubSystemConnection();
										if (connections.size() > 0) {
											System.out.println("  Configured Sub-systems");
											System.out.println("  ----------------------");
										}
										// Labels the connections a, b, c and so on by incrementing
										// a char. A 27th connection would get the character after
										// z, which is a brace.
										char ch='a';
										for (SubSystemConnection connection : connections) {
											System.out.print("  "+(ch++)+".");
											if (connection.getServerAddress() != null) {
												System.out.println(" Server Address: "+connection.getServerAddress());
											}
											if (connection.getServerPort() != 0) {
												System.out.println("     Server Port: "+connection.getServerPort());
											}
											if (connection.getUserId() != null) {
												System.out.println("     User Id: "+connection.getUserId());
											}
											
											if (connection.getServerAddress() != null) {
												LogWriter.log.info("  Server Address: "+connection.getServerAddress());
											}
											if (connection.getServerPort() != 0) {
												LogWriter.log.info("  Server Port: "+connection.getServerPort());
											}
											if (connection.getUserId() != null) {
												LogWriter.log.info("  User Id: "+connection.getUserId());
											}
											if (connection.getSubSystemId() != null 
													&& connection.getSubSystemId().longValue() != -1) {
												System.out.println("     SubSystem Id: "
														+ connection.getSubSystemId());
											}
											if (connection.getSubSystemId() != null 
													&& connection.getSubSystemId().longValue() != -1) {
												LogWriter.log.info("  SubSystem Id: "
														+ connection.getSubSystemId());
											}
											if (connection.getSubsystemSoftwareHome() != null){
												System.out.println("     Software Home: "+connection.getSubsystemSoftwareHome());
											}
										}
									}										
									
									System.out.println();
									if (child.getMetaDataCollectorHeader().getVendorId() == 2 
											|| child.getMetaDataCollectorHeader().getVendorId() == 3 
											|| child.getMetaDataCollectorHeader().getVendorId() == 4 
											|| child.getMetaDataCollectorHeader().getVendorId() == 6){
										continue; //No probe list is shown for these vendors.
									}
									
																	
									// A child with a null thread list prints no probe section at
									// all. An empty list prints only the heading.
									List childThreads = child.getChildThread();
									if (childThreads != null){
										System.out.println("  Configured Probes");
										System.out.println("  -----------------");
										MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType childThread = null;
										
										for (int aiKo = 0; aiKo < childThreads.size(); aiKo++){
											childThread = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)childThreads.get(aiKo);
											if (childThread != null){
												if (childThread.getActive() == 0){
													System.out.println("    Active: false");													
												}else{
													System.out.println("    Active: true");													
												}
												if (childThread.getTask() != null) {
													System.out.println("    Probe: "+childThread.getTask());													
												}
												if (childThread.getPayloadId() != null) {
													System.out.println("    Payload Id: "+childThread.getPayloadId());													
												}
												if (childThread.getSchedule() != null) {
													System.out.println("    Schedule: "+childThread.getSchedule());													
												}
												
												if (childThread.getTask() != null) {
													LogWriter.log.info("    Probe: "+childThread.getTask());													
												}
												if (childThread.getPayloadId() != null) {
													LogWriter.log.info("    Payload Id: "+childThread.getPayloadId());													
												}
												if (childThread.getSchedule() != null) {
													LogWriter.log.info("    Schedule: "+childThread.getSchedule());													
												}
												
												System.out.println();
											}
										}
										System.out.println();
									}							
								}
							}
						}
					}catch (Exception e){
					}
				}
			}
			
			
			// The event section is listed even when there is no metadata section. It is still
			// inside the outer try, so it is skipped if the metadata listing throws outside a
			// per-collector catch.
			if (props.getEventCollectors() != null && props.getEventCollectors().getEventCollector() != null){
				System.out.println("==== Event Collectors ====");System.out.println();
				collectors = props.getEventCollectors().getEventCollector();
				aiSize = collectors.size();

				EventCollectorsType.EventCollectorType eventCollector = null;
				
				for (int aiNo = 0; aiNo < aiSize; aiNo++){					
					eventCollector = (EventCollectorsType.EventCollectorType)collectors.get(aiNo);
					
					try{
						System.out.println("Event Collector Id: "
								+ eventCollector.getCollectorHeader().getID());
						LogWriter.log.info("Event Collector Id: "
								+ eventCollector.getCollectorHeader().getID()
								+ "\nDomain: "
								+ eventCollector.getCollectorHeader().getDomainId());
						if (eventCollector.getCollectorHeader().getActive() == 0) {
							System.out.println("Active: false");							
						}else{
							System.out.println("Active: true");
						}
						if (eventCollector.getCollectorHeader().getSubSystemId() != null) {
							LogWriter.log.info("Sub-system/Server Instance/Device Manager Id: "
									+ eventCollector.getCollectorHeader().getSubSystemId());
						}
						System.out.println();						
						

						List childThreads = eventCollector.getChildThread();
						if (childThreads != null){
							
							EventCollectorsType.EventCollectorType.ChildThreadType childThread = null;
							for (int aiJo = 0; aiJo < childThreads.size(); aiJo++){
								childThread = (EventCollectorsType.EventCollectorType.ChildThreadType)childThreads.get(aiJo);
								if (childThread != null){									
									if (childThread.getActive() == 0){												
										System.out.println("  Active: false");												
									}else{
										System.out.println("  Active: true");												
									}
									if (childThread.getBackupSoftwareHome() != null){												
										System.out.println("  Software Home: "+childThread.getBackupSoftwareHome());												
									}

									if (childThread.getBackupProdConnection() != null){
										if (childThread.getBackupProdConnection().getServerAddress() != null) {													
											System.out.println("  Server Address: "+childThread.getBackupProdConnection().getServerAddress());													
										}
										if (childThread.getBackupProdConnection().getServerPort() != 0){													
											System.out.println("  Server Port: "+childThread.getBackupProdConnection().getServerPort());													
										}
										if (childThread.getBackupProdConnection().getUserId() != null){													
											System.out.println("  User Id: "+childThread.getBackupProdConnection().getUserId());													
										}
										
										if (childThread.getBackupProdConnection().getServerAddress() != null) {													
											LogWriter.log.info("  Server Address: "+childThread.getBackupProdConnection().getServerAddress());													
										}
										if (childThread.getBackupProdConnection().getServerPort() != 0){													
											LogWriter.log.info("  Server Port: "+childThread.getBackupProdConnection().getServerPort());													
										}
										if (childThread.getBackupProdConnection().getUserId() != null){													
											LogWriter.log.info("  User Id: "+childThread.getBackupProdConnection().getUserId());													
										}
									}
									
									// A thread's domain and subsystem IDs are printed only when
									// the collector lacks them, or when the collector's subsystem
									// ID is -1.
									if (childThread.getDomainId() != null 
											&& eventCollector.getCollectorHeader().getDomainId() == null){
										System.out.println("  Domain: "+childThread.getDomainId());
									}
									
									if (childThread.getSubSystemId() != null 
											&& (eventCollector.getCollectorHeader().getSubSystemId() == null
											|| eventCollector.getCollectorHeader().getSubSystemId().longValue() == -1)){
										System.out.println("  SubSystem Id: "+childThread.getSubSystemId());
									}

									// The collector's own domain and subsystem ID are printed
									// inside the thread loop. They appear once for each thread
									// rather than once for each collector.
									if (eventCollector.getCollectorHeader().getDomainId() != null) {
										System.out.println("Domain: "+eventCollector.getCollectorHeader().getDomainId());
									}	
									if (eventCollector.getCollectorHeader().getSubSystemId() != null 
											&& eventCollector.getCollectorHeader().getSubSystemId().longValue() != -1) {
										System.out.println("Sub-system/Server Instance/Device Manager Id: "
												+eventCollector.getCollectorHeader().getSubSystemId());
									}

									if (childThread.getSchedule() != null){
										System.out.println("    Schedule: "+childThread.getSchedule());
									}
									System.out.println();
								}
							}
							System.out.println();									
						}
					}catch (Exception e){
					}
				}
			}
		}catch (Exception aoExec){
			try{
				System.out.println("Caught an exception while Listing Collectors.");
				aoExec.printStackTrace();
				LogWriter.log.error("Caught an exception while Listing Collectors.", aoExec);
			}catch (Exception e){
			}				
		}
	}
	
	/**
	 * Loads the configuration and lists it, reading both files from mbs/conf under the RENVIZO_HOME
	 * system property. If that property is missing, the paths start with "null".
	 */
	public static void main(String[] args){
		try{
			Properties aoProp = null;
			String separator=File.separator;
			aoProp = System.getProperties();
			// Both paths are built from this property, and the logger is set up before the
			// configuration is loaded.
			String appHome = aoProp.getProperty("RENVIZO_HOME");
			LogWriter.init(appHome+separator+"mbs"+separator+"conf"+
					separator+"metadatalogger.xml");
			loadProperties(appHome+separator+"mbs"+separator+"conf"+separator+"collectorconfig.xml");			
			// If the load failed to open or unmarshal the file, this lists whatever props held
			// before, or catches the NullPointerException when props is still null.
			listCollectors(appHome+separator+"mbs"+separator+"conf"+separator+"collectorconfig.xml");
			// Reached only when nothing threw, so a failure leaves main returning normally instead
			// of exiting with status 0.
			System.exit(0);
		}catch (Exception aoExec){
			aoExec.printStackTrace();
		}
	}
}
