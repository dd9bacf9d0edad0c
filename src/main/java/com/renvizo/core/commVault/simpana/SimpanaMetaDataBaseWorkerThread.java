package com.renvizo.core.commVault.simpana;

import com.renvizo.backupProd.commVault.simpana.driver.SimpanaDriver;
import com.renvizo.backupProd.commVault.simpana.driver.SimpanaLogFileParser;
import com.renvizo.backupProd.commVault.simpana.driver.SimpanaWmiErrorException;
import com.renvizo.backupProd.commVault.simpana.driver.SimpanaWmiWarningException;
import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.confGen.config.AdditionalElementsType;
import com.renvizo.dc.confGen.config.CollectorHeaderType;
import com.renvizo.dc.confGen.config.MetaDataCollectorHeaderType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionInitException;
import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.constants.backupProd.commVault.simpana.SimpanaConstants;
import com.renvizo.dc.util.common.dataProtocol.backupProd.commVault.simpana.SimpanaTransactionType;
import com.renvizo.dc.util.common.dataProtocol.common.TransactionObject;
import com.renvizo.dc.util.common.dataProtocol.common.TransactionType;
import com.renvizo.dc.util.common.driver.DriverException;
import com.renvizo.dc.util.common.utils.ExceptionUtils;
import com.renvizo.dc.util.common.utils.ImposterException;
import com.renvizo.dc.util.common.utils.MessageInfoException;
import com.renvizo.dc.util.dataProtocol.ReceiverCollectorObject;
import com.renvizo.dc.util.dataProtocol.ReceiverCursorObject;
import com.renvizo.dc.util.dataProtocol.Tuple;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.string.StringUtils;
import com.zalneren.mbs.common.CollectorThreadUtils;
import com.zalneren.mbs.common.TransactionEnumMetaDataBaseWorkerThread;

import java.net.ConnectException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.slf4j.MDC;

/**
 * Metadata collection for a CommVault Simpana master server.
 *
 */
public abstract class SimpanaMetaDataBaseWorkerThread extends
        TransactionEnumMetaDataBaseWorkerThread<SimpanaTransactionType> implements
        SimpanaConstants {

            /**
             * Comparator using a single field within a DO. It is assumed to be a Comparable
             * class.
             * @param <T> Field class type
             */
            public static abstract class DTOComparator<T extends Comparable<T>> implements Comparator<DriverTransferObject> {
                /** Field within a {@link DriverTransferObject} */
                protected final String field;
    
                /**
                 * Create comparator with the specified DO field. The field value will be retrieved using {@link #get(DriverTransferObject)}.
                 * @param field DO field for comparison
                 */
                protected DTOComparator(String field) {
                    this.field = field;
                }
    
                @Override
                public int compare(DriverTransferObject dto1, DriverTransferObject dto2) {
                    T f1 = get(dto1);
                    T f2 = get(dto2);
                    // Null values sort before all non-null values, and two nulls compare equal.
                    // That keeps the order consistent for sorting and binary search.
                    if (f1 == null) {
                        return f2 == null ? 0 : -1;
                    }
    
                    if (f2 == null) {
                        return 1;
                    }
    
                    return f1.compareTo(f2);
                }
    
                /**
                 * Retrieve the field value to compare.
                 * @param dto DriverTransferObject
                 * @return Value for comparison
                 */
                protected abstract T get(DriverTransferObject dto);
            }
    
            /** Empty {@code SimpanaReport} */
            protected static final SimpanaReport NULL_REPORT = new SimpanaReport() {
                // Discards every batch, so callers can always call getReport().addData without
                // checking for a report.
                @Override
                public void addData(String section, List<DriverTransferObject> data) {
                }
    
            };
    
            /** Active refs (for already fetched entities) per ID field for inventory */
            protected Map<String, Set<Integer>> collectedIds = new HashMap<>();
    
            /** Current system date */
            protected DriverTransferObject utcNow = null;
    
            /** Main commcell entity */
            protected DriverTransferObject commcell = null;
    
            /** CommServe version details */
            protected DriverTransferObject version = null;
    
            /** Maximum job collection hours from collectorconfig.xml */
            private Integer configMaxLookbackHours = null;
    
            /** Whether the remote log host was already probed in the current collection */
            private boolean probedRemoteHost = false;
    
            /** Whether job failures are still to be collected and reported */
            private boolean tryCollectFailures = true;
    
            /** Receiver command processor class */
            private static final String COMMAND_PROCESSOR_CLASSNAME = "com.renvizo.dataLoad.receiver.backupProd.commVault.simpana.SimpanaCommandProcessor";
    
            /**
             * Whether verbose reports are generated, which is the case in validation modes 1, 2 and 3.
             */
            @Override
            protected boolean isLogging() {
                // Verbose reporting is only on in validation modes 1, 2 and 3.
                if (ValidateUtil.validate == 1
                        || ValidateUtil.validate == 2
                        || ValidateUtil.validate == 3) {
                    return true;
                } else {
                    return false;
                }
            }
    
            /**
             * Create {@code SimpanaMetaDataBaseWorkerThread} using default collection frequency.
             */
            public SimpanaMetaDataBaseWorkerThread(InetAddress localhost,
                                                   SimpanaDriver driverHandle,
                                                   long masterServerId,
                                                   String simpanaReceiveUrl,
                                                   String id,
                                                   Vector<MsgLog> threadMessages) {
                // The server host name is read from the driver here, so driverHandle must not be
                // null.
                super(
                        SimpanaTransactionType.class,
                        localhost,
                        driverHandle,
                        driverHandle.getCommServerHostname(),
                        masterServerId,
                        simpanaReceiveUrl,
                        id,
                        threadMessages);
            }
    
            /**
             * Create {@code SimpanaMetaDataBaseWorkerThread} for the specified domain.
             */
            protected SimpanaMetaDataBaseWorkerThread(InetAddress localhost,
                                                      SimpanaDriver driverHandle,
                                                      long masterServerId,
                                                      String simpanaReceiveUrl,
                                                      String id,
                                                      String domainName,
                                                      Vector<MsgLog> threadMessages) {
                super(
                        SimpanaTransactionType.class,
                        localhost,
                        driverHandle,
                        driverHandle.getCommServerHostname(),
                        masterServerId,
                        simpanaReceiveUrl,
                        id,
                        domainName,
                        threadMessages);
            }
    
            /**
             * @return Downcast of {@code driverHandle} of type {@code SimpanaDriver}
             */
            protected SimpanaDriver getDriver() {
                // The constructors only accept a SimpanaDriver, so this cast matches the handle
                // they pass up.
                return (SimpanaDriver) this.driverHandle;
            }
    
            @Override
            public int getVendorId() {
                return 5;
            }
    
            @Override
            protected TransactionType.TransactionTypeLookup<SimpanaTransactionType> getTransactionLookup() {
                return SimpanaTransactionType.getTransactionLookup();
            }
    
            /**
             * The main commcell entity is the worker context.
             */
            @Override
            public DriverTransferObject getWorkerContext() {
                return commcell;
            }
    
            @Override
            protected String getClassName() {
                return this.getClass().getName();
            }
    
            @Override
            public Long getServerInstanceId() {
                return this.collectorServerId;
            }
    
            @Override
            public Long getDomainId() {
                return this.domainId;
            }
    
            @Override
            protected String getCommandProcessorClassname() {
                return COMMAND_PROCESSOR_CLASSNAME;
            }
    
            /** Double-array for easier modification */
            private static final String[][] SECTION_CATEGORIES_ARR = {
                    {SimpanaReport.COLLECTION_INFO_SECTION,        SimpanaReport.COLLECTION_CATEGORY},
                    {SimpanaReport.CLIENTS_SECTION,                SimpanaReport.CLIENT_INVENTORY_CATEGORY},
                    {SimpanaReport.BACKUPSETS_SECTION,             SimpanaReport.CLIENT_INVENTORY_CATEGORY},
                    {SimpanaReport.DBINSTANCES_SECTION,            SimpanaReport.CLIENT_INVENTORY_CATEGORY},
                    {SimpanaReport.IDATAAGENTS_SECTION,            SimpanaReport.CLIENT_INVENTORY_CATEGORY},
                    {SimpanaReport.SUBCLIENTS_SECTION,             SimpanaReport.CLIENT_INVENTORY_CATEGORY},
                    {SimpanaReport.LIBRARIES_SECTION,              SimpanaReport.DEVICES_INVENTORY_CATEGORY},
                    {SimpanaReport.DRIVEPOOLS_SECTION,             SimpanaReport.DEVICES_INVENTORY_CATEGORY},
                    {SimpanaReport.DRIVES_SECTION,                 SimpanaReport.DEVICES_INVENTORY_CATEGORY},
                    {SimpanaReport.MEDIA_SECTION,                  SimpanaReport.DEVICES_INVENTORY_CATEGORY},
                    {SimpanaReport.BACKUP_POLICIES_SECTION,        SimpanaReport.BACKUP_POLICIES_CATEGORY},
                    {SimpanaReport.BACKUP_COPIES_SECTION,          SimpanaReport.BACKUP_POLICIES_CATEGORY},
                    {SimpanaReport.RETENTION_PERIOD_SECTION,       SimpanaReport.BACKUP_POLICIES_CATEGORY},
                    {SimpanaReport.STORAGE_COPY_DRIVEPOOLS_SECTION,
                        SimpanaReport.BACKUP_POLICIES_CATEGORY},
                    {SimpanaReport.DEDUPLICATION_STORES_SECTION,   SimpanaReport.BACKUP_POLICIES_CATEGORY},
                    {
                        SimpanaReport.STORAGE_COPY_DEDUPLICATION_STORES_SECTION,
                        SimpanaReport.BACKUP_POLICIES_CATEGORY
                    },
                    {SimpanaReport.BACKUP_JOBS_SECTION,            SimpanaReport.JOBS_CATEGORY},
                    {SimpanaReport.RESTORE_JOBS_SECTION,           SimpanaReport.JOBS_CATEGORY},
                    {SimpanaReport.JOB_MEDIA_HISTORY_SECTION,      SimpanaReport.JOBS_CATEGORY},
                    {SimpanaReport.JOB_FAILURES_SECTION,           SimpanaReport.SKIPPED_FILES_CATEGORY},
                    {SimpanaReport.JOB_LOGS_SECTION,               SimpanaReport.SKIPPED_FILES_CATEGORY},
                    {SimpanaReport.CLIENT_LOGS_SECTION,            SimpanaReport.SKIPPED_FILES_CATEGORY},
            };
    
            /** Section to category mapping */
            private static final Map<String, String> SECTION_CATEGORIES = new HashMap<>();
    
            static {
                // The interface exposes this map through an unmodifiable view, so entries put here
                // are visible there and report code cannot change them.
                for (String[] cat : SECTION_CATEGORIES_ARR) {
                    SECTION_CATEGORIES.put(cat[0], cat[1]);
                }
            }
    
            /** Date format used for backup start/end times and other values */
            protected static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss 'UTC'";
    
            /**
             * Report consumer of collection results. {@link #addData(String, java.util.List)} is called for
             * each section of the collection with the data to write to the output report.
             */
            protected interface SimpanaReport {
                /** Progress update interval in milliseconds */
                int PROGRESS_UPDATE_INTERVAL_MILLIS = 1000;
    
                /** Collection Info category */
                String COLLECTION_CATEGORY = "collection";
                /** Client inventory runthrough category */
                String CLIENT_INVENTORY_CATEGORY = "client-inventory";
                /** Devices inventory runthrough category */
                String DEVICES_INVENTORY_CATEGORY = "devices-inventory";
                /** Storage policies inventory category*/
                String BACKUP_POLICIES_CATEGORY = "backup-policies-inventory";
                /** Job collection runthrough category */
                String JOBS_CATEGORY = "jobs";
                /** Skipped files collection category */
                String SKIPPED_FILES_CATEGORY = "skipped-files";
    
                /** Collection details section */
                String COLLECTION_INFO_SECTION = "collectionInfo";
                /** Clients section */
                String CLIENTS_SECTION = "clients";
                /** Backup set section */
                String BACKUPSETS_SECTION = "backupsets";
                /** DB Instances section */
                String DBINSTANCES_SECTION = "dbinstances";
                /** iDataAgents section */
                String IDATAAGENTS_SECTION = "idataagents";
                /** Subclients section */
                String SUBCLIENTS_SECTION = "subclients";
                /** Libraries section */
                String LIBRARIES_SECTION = "libraries";
                /** Drive pools section */
                String DRIVEPOOLS_SECTION = "drivepools";
                /** Drives section */
                String DRIVES_SECTION = "drives";
                /** Media section */
                String MEDIA_SECTION = "media";
                /** Backup policies section */
                String BACKUP_POLICIES_SECTION = "backup-policies";
                /** Secondary copies section */
                String BACKUP_COPIES_SECTION = "backup-copies";
                /** Retention periods section */
                String RETENTION_PERIOD_SECTION = "retention-period";
                /** Secondary copy drive pools section */
                String STORAGE_COPY_DRIVEPOOLS_SECTION = "storage-copy-drivepools";
                /** Deduplication stores section */
                String DEDUPLICATION_STORES_SECTION = "deduplication-stores";
                /** Secondary copy deduplication stores section */
                String STORAGE_COPY_DEDUPLICATION_STORES_SECTION = "storage-copy-deduplication-stores";
                /** Backup jobs section */
                String BACKUP_JOBS_SECTION = "backup-jobs";
                /** Restore jobs section */
                String RESTORE_JOBS_SECTION = "restore-jobs";
                /** Job related media history section */
                String JOB_MEDIA_HISTORY_SECTION = "job-media-history";
                /** Job failures information section */
                String JOB_FAILURES_SECTION = "job-failures";
                /** Job logs information section */
                String JOB_LOGS_SECTION = "job-logs";
                /** Client log files section */
                String CLIENT_LOGS_SECTION = "client-logs";
    
                /** Map from section to category */
                Map<String, String> SECTION_CATEGORIES = Collections.unmodifiableMap(
                        SimpanaMetaDataBaseWorkerThread.SECTION_CATEGORIES);
    
                /**
                 * Add a batch of data for the specified section.
                 * @param section Section of the collection operation
                 * @param data    Collection data batch
                 * @throws Exception if reporting fails
                 */
                void addData(String section, List<DriverTransferObject> data) throws Exception;
            }
    
            /**
             * Retrieve the {@link SimpanaReport} instance to use for the collection operation.
             * Can return {@link #NULL_REPORT} if a report is not needed.
             *
             * @return Non-null {@code SimpanaReport} implementation
             */
            protected SimpanaReport getReport() {
                // Subclasses override this to get a real report. The default reports nothing.
                return NULL_REPORT;
            }
    
            /** Batch size from collectorconfig.xml */
            private Integer configBatchSize = null;
    
            /**
             * The default batch size that we use between processes.
             * Default is 1000
             *
             * @return batch size
             */
            protected int getBatchSize() {
                // Falls back to 1000 when collectorconfig.xml gave no valid batchSize.
                return configBatchSize != null ? configBatchSize : 1000;
            }
    
            /**
             * @return Last job collection time (UNIX timestamp in seconds) from PollControl
             */
            protected int getLastJobCollectionTimestamp() {
                // The value is null until collectDeviceData sets it, so calling this earlier fails
                // when the value is unboxed.
                return lastJobCollectionTimestamp;
            }
    
            /**
             * @return Configured limit for job collection timestamp, in hours ago from current system
             *         time, or {@code null} if unlimited (all jobs)
             */
            protected Integer getMaxCollectionHours() {
                return maxCollectionHours;
            }
    
            /**
             * @return Last modified time for latest job collected
             */
            protected Date getJobCollectionStart() {
                return jobCollectionStart;
            }
    
            /** Last job PollControl timestamp from DB retrieved for current collection */
            private Integer lastJobCollectionTimestamp = null;
    
            /** Maximum hours to retrieve jobs for collection (or {@code null} for unlimited) */
            private Integer maxCollectionHours = 168;
    
            /** UTC start time for job collection */
            private Date jobCollectionStart = null;
    
            /** Did all jobs found in collection still exist? */
            private boolean allJobsExist = true;
    
            @Override
            protected boolean isIndependent() {
                return false;
            }
    
            @Override
            protected final void collectDeviceData() throws Exception {
    
                // Reset
                probedRemoteHost = false;
                // Counting starts at zero for each collection, because the finally block decides
                // success from this count.
                exceptionCount = 0;
    
                DriverTransferObject utcLastJobPoll = null;
    
                Date lastJobCollectionUtc = null;
                Date lastDriveCollectionUtc = null;
    
                final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
    
                try {
    
                    SimpanaDriver driver = getDriver();
    
                    // Check CommServe
                    if (commcell == null) {
                        // commcell is fetched only when initServerInstanceId has not already set
                        // it. get(0) fails on an empty result.
                        commcell = driver.getCommCell().get(0);
                    }
    
                    lookupReceiverTransactionPollConstants();
    
                    // Get commcell entity ID from Receiver
                    TransactionType<SimpanaTransactionType> trans = getTransactionLookup()
                            .getStartTransaction(new String[]{"cmvCommCellIdExt"});
                    ReceiverCollectorObject startCollection = startTransaction(trans);
    
                    // Get persisted last collection time (if available)
                    String jobCollectionPeriodSource = null;
                    // With no row from the receiver, both last poll times stay null and the
                    // lookback keeps its current value.
                    if (startCollection.size() > 0) {
                        String lastJobPoll =
                          (String) startCollection.getOutputRow(0).get("lastJobPoll");
                        String lastDrivePoll =
                          (String) startCollection.getOutputRow(0).get("lastDriveStatusPoll");
                        String maxLookbackHours =
                          (String) startCollection.getOutputRow(0).get("maxLookBackHours");
    
                        if (lastJobPoll != null && lastJobPoll.length() > 0) {
                            // A malformed persisted time throws ParseException and ends the
                            // collection. The finally block still sends the end transaction.
                            lastJobCollectionUtc = sdf.parse(lastJobPoll);
                        }
    
                        if (lastDrivePoll != null && lastDrivePoll.length() > 0) {
                            lastDriveCollectionUtc = sdf.parse(lastDrivePoll);
                        }
    
                        if (maxLookbackHours != null) {
                            try {
                                // Precedence is DB, then advanced parameter, then
                                // collectorconfig.xml, each overriding the one before. An invalid
                                // value is logged and ignored. The field keeps its earlier value,
                                // which may come from the default or from an earlier collection.
                                maxCollectionHours = Integer.valueOf(maxLookbackHours, 10);
                                LogWriter.log.debug("Received max job collection period from DB: " +
                                            maxCollectionHours + " hours");
    
                                jobCollectionPeriodSource = "DB";
                            } catch (NumberFormatException e) {
                                LogWriter.log.warn("Received invalid max job collection period from DB: " +
                                           maxLookbackHours);
                            }
                        }
                    }
    
                    // The advanced parameter overrides the DB value
                    String advancedParamMaxLookbackHours = UserConfigurableParam.getInstance().getValue("COMMVAULT_OLDEST_JOB_HOURS");
                    if (advancedParamMaxLookbackHours != null) {
                        try {
                            maxCollectionHours = Integer.valueOf(advancedParamMaxLookbackHours, 10);
                            LogWriter.log.debug("Received max job collection period from advanced parameter: " +
                                        maxCollectionHours + " hours");
    
                            jobCollectionPeriodSource = "advanced parameter";
                        } catch (NumberFormatException e) {
                            LogWriter.log.warn("Received invalid max job collection period from advanced parameter: " +
                                       advancedParamMaxLookbackHours);
                        }
                    }
    
                    // collectorconfig.xml overrides both
                    if (configMaxLookbackHours != null) {
                        // collectorconfig.xml always wins when initWorkerThread read a valid
                        // maxLookBackHours.
                        maxCollectionHours = configMaxLookbackHours;
                        jobCollectionPeriodSource = "collectorconfig.xml";
                    }
    
                    if (maxCollectionHours != null) {
                        LogWriter.log.info("Using max job collection period from {}: {} hours",
                                   jobCollectionPeriodSource, maxCollectionHours);
                    }
    
                    // Get DB and CommServe server UTC timestamps
                    utcNow = driver.getUtcNow().get(0);
                    // lastJobCollectionUtc is null when the receiver has no previous job poll.
                    utcLastJobPoll = driver.getTimestamp(lastJobCollectionUtc).get(0);
    
                    Date tempLastJobPoll = utcLastJobPoll.getDate("utcTime");
    
                    // This local copy shadows the field of the same name, so the configured value
                    // is read here through the getter.
                    Integer maxCollectionHours = getMaxCollectionHours();
                    // A limit of zero or less turns off the lookback limit, leaving only the
                    // persisted last poll.
                    if (maxCollectionHours != null && maxCollectionHours > 0) {
                        // Modify modified start time by configured limit
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(utcNow.getDate("utcTime"));
                        cal.add(Calendar.HOUR_OF_DAY, -maxCollectionHours);
                        // Example: with 168 hours, the candidate start is the CommServe's current
                        // UTC time minus 7 days.
                        tempLastJobPoll = cal.getTime();
    
                        LogWriter.log.info("Will retrieve jobs modified no earlier than: " +
                                   maxCollectionHours + " hours ago (if collecting jobs)");
                    }
    
                    DriverTransferObject tempUtcLastJobPoll =
                      driver.getTimestamp(tempLastJobPoll).get(0);
    
                    // If there is no previous job PollControl timestamp, then retrieve ALL jobs.
                    lastJobCollectionTimestamp =
                      utcLastJobPoll.getInteger("cmvTimestamp");
    
                    jobCollectionStart = utcLastJobPoll.getDate("utcTime");
    
                    // Integer.MIN_VALUE means there was no previous poll. The later-of comparison
                    // treats it as older than any real timestamp, and it is tested below to log
                    // "all jobs".
                    if (lastJobCollectionTimestamp == null) {
                        lastJobCollectionTimestamp = Integer.MIN_VALUE;
                    }
    
                    Integer tempLastJobTimestamp =
                      tempUtcLastJobPoll.getInteger("cmvTimestamp");
                    tempLastJobTimestamp = tempLastJobTimestamp != null ? tempLastJobTimestamp :
                                           Integer.MIN_VALUE;
    
                    // Use the later of the two timestamps
                    if (tempLastJobTimestamp != null && tempLastJobTimestamp >
                        lastJobCollectionTimestamp) {
                        lastJobCollectionTimestamp = tempLastJobTimestamp;
                        jobCollectionStart = tempUtcLastJobPoll.getDate("utcTime");
                    }
    
                    if (lastJobCollectionTimestamp == Integer.MIN_VALUE) {
                        LogWriter.log.info("Will retrieve all jobs (if collecting jobs)");
                    } else {
                        LogWriter.log.info("Will retrieve jobs modified no earlier than: " +
                                   sdf.format(jobCollectionStart) + " (if collecting jobs)");
                    }
    
                    // Initial collection details
                    version = new DriverTransferObject();
                    version.put("cmvRelease", driver.getCommServeVersion());
    
                    DriverTransferObject collectionInfo = new DriverTransferObject();
    
                    for (String key : utcNow.keySet()) {
                        // Every key containing "Time" is renamed. "utcTime" becomes
                        // "utcCollectionStart", and "cmvTimestamp" becomes
                        // "cmvCollectionStartstamp".
                        collectionInfo.put(key.replace("Time", "CollectionStart"), utcNow.get(key));
                    }
    
                    for (String key : utcLastJobPoll.keySet()) {
                        // The same renaming for the last poll values: "utcTime" becomes
                        // "utcJobsSince".
                        collectionInfo.put(key.replace("Time", "JobsSince"),
                                           utcLastJobPoll.get(
                                                   key));
                    }
                    // Later putAll calls overwrite equal keys, so commcell fields win over the
                    // timestamp fields, and version wins over commcell.
                    collectionInfo.putAll(commcell);
                    collectionInfo.putAll(version);
    
                    getReport().addData(SimpanaReport.COLLECTION_INFO_SECTION,
                                        Arrays.asList(collectionInfo));
    
                    // Reset collection time-marks
                    commcell.put("lastJobPoll", lastJobCollectionUtc);
                    // The poll marks start as the values the receiver persisted, as Date objects.
                    // Collection only moves them forward: the drive status mark after drive status
                    // batches, the job mark only when every collected job was confirmed.
                    commcell.put("lastDriveStatusPoll", lastDriveCollectionUtc);
    
                    performDeviceCollection();
                } finally {
                    // Cleared even on failure, so the next collection's parent checks start empty.
                    collectedIds.clear();
    
                    try {
                        if (commcell != null) {
                            // Stringify
                            Date d = (Date) commcell.get("lastJobPoll");
                            // The end transaction receives the poll marks as DATE_FORMAT strings,
                            // or null, rather than Date objects.
                            commcell.put("lastJobPoll", d == null ? null : sdf.format(d));
    
                            d = (Date) commcell.get("lastDriveStatusPoll");
                            commcell.put("lastDriveStatusPoll", d == null ? null : sdf.format(d));
    
                            TransactionType<SimpanaTransactionType> trans = getTransactionLookup()
                                    .getEndTransaction(
                                            new String[]{"cmvCommCellIdExt"});
    
                            // The end transaction runs even when collection failed, as long as
                            // commcell was obtained, so the receiver always gets the current poll
                            // marks back.
                            endTransaction(Arrays.asList(commcell),
                                           trans.newTransferObject(getWorker()));
                        }
                    } finally {
                        // &= only ever clears success. Exceptions counted by client log threads
                        // and failure handling make the whole collection unsuccessful.
                        success &= (exceptionCount == 0);
                    }
                }
            }
    
            /**
             * Exception to use in case the collection cannot be started because of a problem with the driver,
             * network, etc.
             */
            private static class FailedToStartCollectionException extends MessageInfoException {
                private static final long serialVersionUID = 1L;
    
                /**
                 * The message type is null when the failure is not a known connection failure.
                 */
                FailedToStartCollectionException(MsgConstants.MsgType type, String summary,
                                                 String detail,
                                                 String resolution,
                                                 Throwable cause) {
                    super(type, null, summary, detail, resolution, cause);
                }
            }
    
            /** List of words that indicate the upgrade was not fully run to completion */
            private final static String[] FAILED_UPGRADE_INDICATORS = {
                    "savecmvserver' must be declared"
            };
    
            /**
             * Gets the CommServe GUID and Client ID, retrieves the server instance ID for them from
             * the Receiver and sets it as the SubSystem ID.
             *
             * @param headerConfig   The collector header configuration
             * @return The instance id on successful completion
             * @throws Exception If any issues are encountered communicating with the Commcell or the Receiver
             */
            Long initServerInstanceId(CollectorHeaderType headerConfig) throws Exception {
                Exception exc = null;
                SimpanaDriver driver = getDriver();
                // Get CommServe
                commcell = driver.getCommCell().get(0);
    
                // Unlike collectDeviceData, this always fetches commcell again.
                String hostname = getDriver().getCommServerHostname();
    
                String guid = commcell.getString("cmvCommCellGuid");
    
                Long clientId = commcell.getLong("cmvClientIdExt");
    
                // Without a CommCell GUID, at most the first 37 characters of the host name are
                // used instead. The host name must not be null.
                if (guid == null) {
                    guid = hostname.substring(0, Math.min(37, hostname.length()));
                }
    
                String instanceName = driver.getInstanceName();
    
                LogWriter.log.info("Going to get InstanceId for Instance: " + instanceName);
    
                DriverTransferObject dto = new DriverTransferObject();
    
                dto.put("cmvCommCellGuid", guid);
                dto.put("cmvClientIdExt", clientId);
                dto.put("hostName", hostname);
                dto.put("ipAddress", null);
    
                TransactionType<SimpanaTransactionType> lookup = getTransactionLookup()
                        .getRetrieveData(
                                new String[]{"hostID", "serverInstanceID"});
                TransactionObject<SimpanaTransactionType> obj = lookup
                        .newTransferObject(getWorker());
    
                ReceiverCollectorObject result = null;
    
                MsgConstants.MsgType errorMsgType = null;
    
                try {
                    try {
                        // The inner handlers only tag connection failures. The outer handler wraps
                        // every failure, so the message type is null for anything else.
                        result = sendToReceiver(Collections.singletonList(dto),
                                                obj);
                    } catch (RENVIZODatarcvrConnectionInitException x) {
                        errorMsgType = MsgConstants.MsgType.CONNECTION_FAILURE;
                        throw x;
                    } catch (ConnectException x) {
                        errorMsgType = MsgConstants.MsgType.CONNECTION_FAILURE;
                        throw x;
                    }
                } catch (Exception x) {
                    throw new FailedToStartCollectionException(
                            errorMsgType,
                            "An error occurred while communicating with " + CollectorConf
                                    .props.getURL() + "/servlet/simpanareceiver",
                            null,
                            "Verify the configuration settings and that the portal is running. If error continues, contact Customer Support",
                            x);
                }
    
                // Check the returned exceptions for signs of an incomplete upgrade
                List<Throwable> resultExceptions = result.getExceptions();
                // Receiver errors come back in the result rather than being thrown. Only the
                // message is lower-cased, so every indicator must be written in lower case.
                for (Throwable t : resultExceptions) {
                    String msg = t.getMessage();
                    msg = msg == null ? "" : msg.toLowerCase();
    
                    for (String indicator : FAILED_UPGRADE_INDICATORS) {
                        if (msg.contains(indicator)) {
                            throw new SimpanaIncompleteUpgradeException(t);
                        }
                    }
                }
    
                Long serverId = null;
                Long instanceId = null;
    
                String sid = null;
                String iid = null;
    
                // An empty result, a missing field or a non-numeric field leaves the IDs null. The
                // parse failure is kept as the cause of the exception below.
                if (result.size() != 0) {
                    Map<String, Object> output = result.getOutputRow(0);
    
                    try {
                        sid = (String) output.get("hostID");
                        iid = (String) output.get("serverInstanceID");
    
                        serverId = Long.parseLong(sid, 10);
                        instanceId = Long.parseLong(iid, 10);
                    } catch (NumberFormatException x) {
                        exc = x;
                    } catch (NullPointerException x) {
                        exc = x;
                    }
                }
    
                if (serverId == null || instanceId == null) {
                    LogWriter.log.error(
                            "Could not obtain Instance ID for " + instanceName);
                    LogWriter.log.error("Fatal Error. Will Terminate!!!");
                    throw new FailedToStartCollectionException(
                            null,
                            "An error occurred while obtaining details for server " +
                            hostname + " from " +
                            CollectorConf.props.getURL() +
                            "/servlet/simpanareceiver",
                            null,
                            null,
                            exc);
                }
                LogWriter.log.debug("Will re-set ServerId: " + serverId + " " +
                                        "with InstanceId: " + instanceId + " for Instance: " +
                                        instanceName);
    
                // The server instance ID, not the host ID, becomes collectorServerId, the
                // subsystem ID and the driver's instance ID. The host ID is only logged.
                this.collectorServerId = instanceId;
                headerConfig.setSubSystemId(instanceId);
                driver.setInstanceId(instanceId);
    
                return instanceId;
            }
    
            /**
             * Process the configured additional parameters: maximum job collection period and batch size.
             * @param childConfig        Child element configuration
             */
            void initWorkerThread(MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType childConfig) {
                // Additional collection settings
                MetaDataCollectorHeaderType header = childConfig.getMetaDataCollectorHeader();
                AdditionalElementsType additionalElements = header.getAdditionalElements();
    
                if (additionalElements != null) {
                    // Keys other than maxLookBackHours and batchSize are ignored. A repeated key
                    // overwrites the earlier value, and an invalid value keeps it.
                    for (Object o : additionalElements.getElement()) {
                        AdditionalElementsType.ElementType e =
                          (AdditionalElementsType.ElementType) o;
    
                        if ("maxLookBackHours".equals(e.getKey())) {
                            String hours = e.getValue();
                            try {
                                this.configMaxLookbackHours = Integer.valueOf(hours, 10);
                                LogWriter.log.debug("Received max job collection " +
                                                    "period from collectorconfig.xml: " +
                                                    configMaxLookbackHours + " hours");
                            } catch (NumberFormatException e1) {
                                LogWriter.log.warn("Received invalid max job collection " +
                                                   "period from collectorconfig.xml: " +
                                                   hours);
                            }
                        } else if ("batchSize".equals(e.getKey())) {
                            String batchSize = e.getValue();
                            try {
                                configBatchSize = Integer.valueOf(batchSize, 10);
                                LogWriter.log.debug("Received batch size from collectorconfig.xml: " +
                                                    configBatchSize);
                            } catch (NumberFormatException e1) {
                                LogWriter.log.warn("Received invalid batch size from " +
                                                   "collectorconfig.xml: " + batchSize);
                            }
                        }
                    }
                }
            }
    
            /**
             * Performs metadata collection and forwards the results to the Receiver. The
             * data must be retrievable with the driver, and the receiver must know what to
             * do with the data (table, insert/update, etc).
             */
            protected abstract void performDeviceCollection() throws Exception;
    
            /**
             * Collects and processes inventory, and commits the transaction.
             *
             * @throws Exception for any problems
             */
            protected void processInventory() throws Exception {
                // The order matters for dependency filtering: every parent type (clients, backup
                // sets, DB instances, iDataAgents, libraries, policies) is collected before the
                // entities checked against it.
                startTransaction(
                        getTransactionLookup().getStartPollTransaction(new String[]{"inventory"}));
    
                processClients();
    
                processBackupSets();
    
                processDbInstances();
    
                processIDataAgents();
    
                processLibraries();
    
                processBackupPolicies();
    
                // Subclients depend on the entities above
                processSubclients();
    
                // Subclients and retention periods are still inside the inventory poll when it is
                // closed here.
                endTransaction(
                        getTransactionLookup().getEndPollTransaction(new String[]{"inventory"}));
            }
    
            /** List of client dependencies (none) */
            private static final String[][] CLIENT_DEPENDENCIES = new String[0][];
    
            /** Numerical comparison based on the client ID */
            private static final DTOComparator<Long> CLIENT_ID_COMPARATOR =
              new DTOComparator<Long>("cmvClientIdExt") {
                @Override
                protected Long get(DriverTransferObject dto) {
                    return dto.getLong(field);
                }
            };
    
            /**
             * Client entry of the CommServe, found during client collection by matching the client ID
             * of {@link #commcell}.
             */
            protected DriverTransferObject commcellclient = null;
    
            /**
             * Collects clients.
             *
             * @throws Exception for any problems
             */
            protected void processClients() throws Exception {
                processBatched(new BatchTransactionLoader("cmvClientIdExt") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousId) throws Exception {
                        List<DriverTransferObject> clients =
                          driver.getClients(batchSize, previousId);
    
                        excludeMissingIds(clients, CLIENT_DEPENDENCIES);
    
                        ListIterator<DriverTransferObject> iter = clients.listIterator();
                        while (iter.hasNext()) {
                            DriverTransferObject dto = iter.next();
                            String hostname = dto.getString("hostName");
    
                            // Clients without a host name are dropped before the CommServe search
                            // and before reporting or saving.
                            if (hostname == null) {
                                CharSequence detail = "";
                                // The full row is appended to the message only at trace level.
                                // Otherwise the info message ends with an empty detail.
                                if (LogWriter.log.isTraceEnabled()) {
                                    detail = new StringBuilder(StringUtils.EOL).append('\t').append(dto);
                                }
                                processClients("Client with display name [{}] and status [{}] has no " +
                                               "hostname - will not persist{}",
                                               dto.getString("displayName"),
                                               dto.getString("clientStatus"),
                                               detail);
                                iter.remove();
                            }
                        }
    
                        // The search runs once per worker, until commcellclient is found. It is
                        // skipped if the driver already flagged the CommServe in this batch.
                        // binarySearch needs the batch sorted by ascending cmvClientIdExt, or the
                        // CommServe client may be missed.
                        if (commcellclient == null && clients.size() > 0 &&
                            !clients.get(0).containsKey("isCommServer")) {
                            // Find and mark the CommServe client
                            int pos = Collections.binarySearch(clients,
                                                               commcell,
                                                               CLIENT_ID_COMPARATOR);
    
                            // A negative position means the CommServe client is not in this batch,
                            // so the next batch is searched.
                            if (pos >= 0) {
                                DriverTransferObject cs = clients.get(pos);
                                cs.put("isCommServer", 1);
                                commcellclient = cs;
                            }
                        }
    
                        getReport().addData(SimpanaReport.CLIENTS_SECTION, clients);
                        return clients;
                    }
                });
            }
    
            private void processClients(String infoMsg, Object... params) {
                LogWriter.log.info(infoMsg, params);
            }
    
            /** Backup set dependencies (none) */
            private static final String[][] BACKUPSET_DEPENDENCIES = new String[][]
              {};
    
            /**
             * Collects backup sets.
             *
             * @throws Exception for any problems
             */
            protected void processBackupSets() throws Exception {
                processBatched(
                        new BatchTransactionLoader("cmvBackupsetIdExt") {
                            @Override
                            public List<DriverTransferObject> loadBatch(int previousId) throws
                                                                                      Exception {
                                List<DriverTransferObject> backupsets =
                                  driver.getBackupSets(batchSize, previousId);
                                excludeMissingIds(backupsets, BACKUPSET_DEPENDENCIES);
    
                                getReport().addData(SimpanaReport.BACKUPSETS_SECTION, backupsets);
                                return backupsets;
                            }
                        });
            }
    
            /** DB instance dependencies */
            private static final String[][] DBINSTANCE_DEPENDENCIES = new String[][]
              {};
    
            /**
             * Collects DB instances.
             *
             * @throws Exception for any problems
             */
            protected void processDbInstances() throws Exception {
                processBatched(
                        new BatchTransactionLoader("cmvDbinstanceIdExt") {
                            @Override
                            public List<DriverTransferObject> loadBatch(int previousId) throws
                                                                                      Exception {
                                List<DriverTransferObject> dbInstances =
                                  driver.getDbInstances(batchSize, previousId);
                                excludeMissingIds(dbInstances, DBINSTANCE_DEPENDENCIES);
    
                                getReport().addData(SimpanaReport.DBINSTANCES_SECTION, dbInstances);
                                return dbInstances;
                            }
                        });
            }
    
            /** Dependencies */
            private static final String[][] IDATAAGENT_DEPENDENCIES = new String[][]
              {};
    
            /**
             * Collects iDataAgents.
             *
             * @throws Exception for any problems
             */
            protected void processIDataAgents() throws Exception {
                processBatched(
                        new BatchTransactionLoader("cmvIdataagentIdExt") {
                            @Override
                            public List<DriverTransferObject> loadBatch(int previousId) throws
                                                                                      Exception {
                                List<DriverTransferObject> idataagents =
                                  driver.getIDataAgents(batchSize, previousId);
                                excludeMissingIds(idataagents, IDATAAGENT_DEPENDENCIES);
    
                                getReport().addData(SimpanaReport.IDATAAGENTS_SECTION, idataagents);
                                return idataagents;
                            }
                        });
            }
    
            /**
             * Collects, parses and persists devices of all categories.
             *
             * @param loader Device transaction batch loader
             * @throws Exception for any problems
             */
            protected void processDevices(final BatchTransactionDeviceLoader loader) throws Exception {
                // Without a category, the identifiers of the outer poll transaction cover all
                // categories. The per-category batches are started and ended inside it.
                loader.setCategory(null);
    
                startTransaction(getTransactionLookup().getStartPollTransaction(loader.getTransactionIdentifiers()));
    
                // Categories are processed in the fixed order Tape, Disk, Optical. Each category
                // starts again from the -1 cursor.
                for (String category : DEVICE_CATEGORIES) {
                    loader.setCategory(category);
                    processBatched(loader);
                }
    
                // The category is cleared again so the end transaction uses the same identifiers
                // as the start.
                loader.setCategory(null);
                endTransaction(getTransactionLookup().getEndPollTransaction(loader.getTransactionIdentifiers()));
            }
    
            /** Device categories (at least the ones handled by this collector) */
            private static final String[] DEVICE_CATEGORIES = {"Tape", "Disk", "Optical"};
    
            /** Device categories in reverse order, to end poll */
            private static final List<String> DEVICE_CATEGORIES_REVERSED =
              new ArrayList<>(Arrays.asList(DEVICE_CATEGORIES));
    
            static {
                // The reversed copy lets nested per-category transactions be closed last-opened
                // first.
                Collections.reverse(DEVICE_CATEGORIES_REVERSED);
            }
    
            /** Dependencies */
            private static final String[][] LIBRARY_DEPENDENCIES = new String[][]
              {{"cmvControllingServerIdExt", "cmvClientIdExt"}};
    
            /**
             * Collects, parses and persists libraries for all device categories.
             *
             * @throws Exception for any problems
             */
            protected void processLibraries() throws Exception {
                processDevices(new BatchTransactionDeviceLoader("cmvLibraryIdExt") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousId) throws Exception {
                        List<DriverTransferObject> libraries =
                          driver.getLibraries(batchSize, previousId, getCategory());
                        // Libraries are checked against collected client IDs through their
                        // controlling server.
                        excludeMissingIds(libraries, LIBRARY_DEPENDENCIES);
    
                        getReport().addData(SimpanaReport.LIBRARIES_SECTION, libraries);
                        return libraries;
                    }
                });
    
                // Children of libraries
                processDrivePools();
                // Drive pools run first, and they collect drives. Media follows, because media is
                // checked against collected drive IDs (cmvCurrentDriveIdExt against cmvDriveIdExt)
                // and library IDs.
                processMedia();
                processDrivesStatus();
            }
    
            /** Dependencies */
            private static final String[][] DRIVEPOOL_DEPENDENCIES = new String[][]
              {
                      {"cmvLibraryIdExt"}
              };
    
            /**
             * Collects, parses and persists drive pools for all device categories.
             *
             * @throws Exception for any problems
             */
            protected void processDrivePools() throws Exception {
                processDevices(new BatchTransactionDeviceLoader("cmvDrivepoolIdExt") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousId) throws Exception {
                        List<DriverTransferObject> pools =
                          driver.getDrivePools(batchSize, previousId, getCategory());
                        excludeMissingIds(pools, DRIVEPOOL_DEPENDENCIES);
    
                        getReport().addData(SimpanaReport.DRIVEPOOLS_SECTION, pools);
                        return pools;
                    }
                });
    
                // Children of drive pools
                processDrives();
            }
    
            /** Dependencies */
            private static final String[][] DRIVE_DEPENDENCIES = new String[][]
              {
                      {"cmvLibraryIdExt"},
                      {"cmvDrivepoolIdExt"}
              };
    
            /**
             * Collects, parses and persists drives for all device categories.
             *
             * @throws Exception for any problems
             */
            protected void processDrives() throws Exception {
                processDevices(new BatchTransactionDeviceLoader("cmvDriveIdExt") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousId) throws Exception {
                        List<DriverTransferObject> drives =
                          driver.getDrives(batchSize, previousId, getCategory());
                        excludeMissingIds(drives, DRIVE_DEPENDENCIES);
    
                        getReport().addData(SimpanaReport.DRIVES_SECTION, drives);
                        return drives;
                    }
                });
            }
    
            /**
             * Collects, parses and persists drive status for all device categories.
             *
             * @throws Exception for any problems
             */
            protected void processDrivesStatus() throws Exception {
                processDevices(new BatchTransactionDriveStatusLoader("cmvDriveIdExt") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousId) throws Exception {
                        List<DriverTransferObject> drives =
                          driver.getDrivesStatus(batchSize, previousId, getCategory());
                        excludeMissingIds(drives, DRIVE_DEPENDENCIES);
    
                        return drives;
                    }
                });
    
                // Advance the drive status poll time to at least the collection start
                Date lastDrivePoll = commcell.getDate("lastDriveStatusPoll");
                Date collectionStart = utcNow.getDate("utcTime");
    
                // The drive status mark only moves forward: to the latest row time seen by
                // prepareData, or to the collection start if that is later.
                if ((lastDrivePoll == null) ||
                    (lastDrivePoll.getTime() < collectionStart.getTime())) {
                    lastDrivePoll = collectionStart;
                }
    
                commcell.put("lastDriveStatusPoll", lastDrivePoll);
            }
    
            /** Dependencies */
            private static final String[][] MEDIA_DEPENDENCIES = new String[][]
              {
                      {"cmvLibraryIdExt"},
                      {"cmvCurrentDriveIdExt", "cmvDriveIdExt"}
              };
    
            /**
             * Collects, parses and persists media for all device categories.
             *
             * @throws Exception for any problems
             */
            protected void processMedia() throws Exception {
                processDevices(new BatchTransactionDeviceLoader("cmvMediaIdExt") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousId) throws Exception {
                        List<DriverTransferObject> media =
                          driver.getMedia(batchSize, previousId, getCategory());
                        excludeMissingIds(media, MEDIA_DEPENDENCIES);
    
                        getReport().addData(SimpanaReport.MEDIA_SECTION, media);
                        return media;
                    }
                });
            }
    
            /** Dependencies */
            private static final String[][] BACKUP_POLICY_DEPENDENCIES = new String[][]
              {};
    
            /**
             * Collects, parses and persists backup policies.
             *
             * @throws Exception for any problems
             */
            protected void processBackupPolicies() throws Exception {
                // This outer transaction wraps both the policy batches and the backup copy
                // processing, so copies, drive pool links and dedup stores share it.
                startTransaction(
                        getTransactionLookup().getStartTransaction(new String[]{"cmvBackupPolicyIdExt", "inventory"}));
    
                processBatched(new BatchTransactionLoader("cmvBackupPolicyIdExt") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousId) throws Exception {
                        List<DriverTransferObject> policies =
                          driver.getStoragePolicies(batchSize, previousId);
                        excludeMissingIds(policies, BACKUP_POLICY_DEPENDENCIES);
    
                        getReport().addData(SimpanaReport.BACKUP_POLICIES_SECTION, policies);
                        return policies;
                    }
                });
    
                // Secondary copies under storage policy
                processBackupCopies();
    
                endTransaction(
                        getTransactionLookup().getEndTransaction(new String[]{"cmvBackupPolicyIdExt", "inventory"}));
            }
    
            /** Dependencies */
            private static final String[][] BACKUP_COPY_DEPENDENCIES = new String[][]
              {
                      {"cmvBackupPolicyIdExt"}, {"cmvDedupBackupPolicyIdExt",
                      "cmvBackupPolicyIdExt"}
              };
    
            /**
             * Collects, parses and persists backup copies.
             *
             * @throws Exception for any problems
             */
            protected void processBackupCopies() throws Exception {
                processBatched(new BatchTransactionLoader("cmvBackupCopyIdExt") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousId) throws Exception {
                        List<DriverTransferObject> copies =
                          driver.getStorageCopies(batchSize, previousId);
                        excludeMissingIds(copies, BACKUP_COPY_DEPENDENCIES);
    
                        getReport().addData(SimpanaReport.BACKUP_COPIES_SECTION, copies);
                        return copies;
                    }
                });
    
                // Backup copy drive pool associations
                processStorageCopyDrivePools();
    
                // Deduplication stores
                processDedupStores();
            }
    
            /** Dependencies */
            private static final String[][] STORAGECOPY_DRIVEPOOL_DEPENDENCIES = new String[][]
              {
                      {"cmvBackupCopyIdExt"}, {"cmvDrivepoolIdExt"}
              };
    
            /**
             * Collects, parses and persists storage copy drive pools.
             *
             * @throws Exception for any problems
             */
            protected void processStorageCopyDrivePools() throws Exception {
                processBatched(new BatchTransactionLoader("cmvBackupCopyIdExt",
                                                         "cmvDrivepoolIdExt") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousCopyId,
                                                                int previousDrivepoolId) throws
                                                                                         Exception {
                        List<DriverTransferObject> copyDrivepools =
                          driver.getStorageCopyDrivePools(batchSize,
                                                          previousCopyId,
                                                          previousDrivepoolId);
                        excludeMissingIds(copyDrivepools,
                                          STORAGECOPY_DRIVEPOOL_DEPENDENCIES);
    
                        getReport().addData(SimpanaReport.STORAGE_COPY_DRIVEPOOLS_SECTION,
                                            copyDrivepools);
                        return copyDrivepools;
                    }
                });
            }
    
            /** Dependencies */
            private static final String[][] DEDUP_STORE_DEPENDENCIES = new String[][]
              {
                      {"cmvClientIdExt"}
              };
    
            /**
             * Collects, parses and persists deduplication stores.
             *
             * @throws Exception for any problems
             */
            protected void processDedupStores() throws Exception {
                processBatched(new BatchTransactionLoader("cmvDedupStoreIdExt") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousId) throws Exception {
                        List<DriverTransferObject> dedup =
                          driver.getDedupStores(batchSize, previousId);
                        excludeMissingIds(dedup, DEDUP_STORE_DEPENDENCIES);
    
                        getReport().addData(SimpanaReport.DEDUPLICATION_STORES_SECTION, dedup);
                        return dedup;
                    }
                });
    
                // Dedup stores are collected before their storage copy links, which are checked
                // against collected store IDs.
                processStorageCopyDedupStores();
            }
    
            /** Dependencies */
            private static final String[][] STORAGECOPY_DEDUP_STORE_DEPENDENCIES = new String[][]
              {
                      {"cmvBackupCopyIdExt"}, {"cmvDedupStoreIdExt"}
              };
    
            /**
             * Collects, parses and persists storage copy deduplication stores.
             *
             * @throws Exception for any problems
             */
            protected void processStorageCopyDedupStores() throws Exception {
                processBatched(new BatchTransactionLoader("cmvBackupCopyIdExt",
                                                         "cmvDedupStoreIdExt") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousCopyId, int previousDedupStoreId) throws Exception {
                        List<DriverTransferObject> copyDedup =
                          driver.getStorageCopyDedupStores(batchSize, previousCopyId, previousDedupStoreId);
                        excludeMissingIds(copyDedup, STORAGECOPY_DEDUP_STORE_DEPENDENCIES);
    
                        getReport().addData(SimpanaReport.STORAGE_COPY_DEDUPLICATION_STORES_SECTION, copyDedup);
                        return copyDedup;
                    }
                });
            }
    
            /** Dependencies */
            private static final String[][] SUBCLIENT_DEPENDENCIES = new String[][]
              {
                      {"cmvBackupsetIdExt"}, {"cmvDbinstanceIdExt"},
                      {"cmvIdataagentIdExt"}, {"cmvClientIdExt"}, {"cmvBackupPolicyIdExt"}
              };
    
            /**
             * Collects, parses and persists subclients and their retention periods.
             *
             * @throws Exception for any problems
             */
            protected void processSubclients() throws Exception {
                processBatched(new BatchTransactionLoader("cmvSubclientIdExt") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousId) throws Exception {
                        List<DriverTransferObject> subclients =
                          driver.getSubclients(batchSize, previousId);
                        excludeMissingIds(subclients, SUBCLIENT_DEPENDENCIES);
    
                        getReport().addData(SimpanaReport.SUBCLIENTS_SECTION, subclients);
                        return subclients;
                    }
                });
    
                // Retention periods are checked against subclient and backup copy IDs, so both
                // must already be collected.
                processRetentionPeriods();
            }
    
            /** Dependencies */
            private static final String[][] RETENTION_DEPENDENCIES = new String[][]
              {
                      {"cmvSubclientIdExt"},
                      {"cmvBackupCopyIdExt"}
              };
    
            /**
             * Collects, parses and persists retention periods.
             *
             * @throws Exception for any problems
             */
            protected void processRetentionPeriods() throws Exception {
    
                processBatched(new BatchTransactionLoader("cmvSubclientIdExt",
                                                         "cmvBackupCopyIdExt") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousSubclientId,
                                                                int previousCopyId) throws
                                                                                    Exception {
                        List<DriverTransferObject> retention =
                          driver.getRetentionPeriod(batchSize,
                                                    previousSubclientId,
                                                    previousCopyId);
                        excludeMissingIds(retention, RETENTION_DEPENDENCIES);
    
                        getReport().addData(SimpanaReport.RETENTION_PERIOD_SECTION,
                                            retention);
                        return retention;
                    }
                });
            }
    
            /**
             * Collects, parses and persists jobs, their media history and job failures.
             *
             * @throws Exception for any problems
             */
            protected void processJobs() throws Exception {
                processJobsAndMediaHistory();
                processJobFailures();
            }
    
            /**
             * Collects jobs and media history.
             *
             * @throws Exception for any problems
             */
            protected void processJobsAndMediaHistory() throws Exception {
                startTransaction(
                        getTransactionLookup().getStartPollTransaction(new String[]{"cmvJobIdExt"}));
    
                // Each device category gets its own job media transaction, nested inside the job
                // poll transaction.
                for (String category : DEVICE_CATEGORIES) {
                    startTransaction(
                            getTransactionLookup().getStartPollTransaction(
                                    new String[]{
                                            "cmvJobIdExt",
                                            "cmvMediaIdExt",
                                            category
                                    }));
                }
    
                processBackupJobs();
    
                processRestoreJobs();
    
                // Category transactions are closed in the reverse of the order they were opened,
                // before the outer job poll is closed.
                for (String category : DEVICE_CATEGORIES_REVERSED) {
                    endTransaction(
                            getTransactionLookup().getEndPollTransaction(
                                    new String[]{
                                            "cmvJobIdExt",
                                            "cmvMediaIdExt",
                                            category
                                    }));
                }
    
                endTransaction(
                        getTransactionLookup().getEndPollTransaction(new String[]{"cmvJobIdExt"}));
    
                // Update PollControl if collection complete
                if (allJobsExist) {
                    // lastJobPoll moves to this collection's start only when every job saved this
                    // run still existed. Otherwise the next run queries again from the previous
                    // mark.
                    commcell.put("lastJobPoll", utcNow.getDate("utcTime"));
                }
            }
    
            /**
             * Collects completed and active backup jobs.
             *
             * @throws Exception for any problems
             */
            protected void processBackupJobs() throws Exception {
                processCompletedBackupJobs();
                processActiveBackupJobs();
            }
    
            /**
             * Collects, parses and persists completed backup jobs.
             *
             * @throws Exception for any problems
             */
            protected void processCompletedBackupJobs() throws Exception {
    
                processJobs(
                        new BatchTransactionJobLoader("backup-jobs") {
                            @Override
                            public List<DriverTransferObject> loadBatch(int previousJobId,
                                                                        int previousVmClientId) throws
                                                                                                Exception {
                                List<DriverTransferObject> jobs =
                                  driver.getCompletedBackupJobs(batchSize,
                                                                previousJobId,
                                                                previousVmClientId,
                                                                jobsModifiedSince);
                                excludeMissingIds(jobs, BACKUP_JOB_DEPENDENCIES);
    
                                return jobs;
                            }
                        });
            }
    
            /**
             * Collects, parses and persists active backup jobs.
             *
             * @throws Exception for any problems
             */
            protected void processActiveBackupJobs() throws Exception {
    
                processJobs(new BatchTransactionJobLoader("backup-jobs") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousJobId,
                                                                int previousVmClientId) throws
                                                                                        Exception {
                        List<DriverTransferObject> jobs =
                          driver.getActiveBackupJobs(batchSize,
                                                     previousJobId,
                                                     previousVmClientId,
                                                     jobsModifiedSince);
                        excludeMissingIds(jobs, BACKUP_JOB_DEPENDENCIES);
    
                        return jobs;
                    }
                });
            }
    
            /**
             * Collects completed and active restore jobs.
             *
             * @throws Exception for any problems
             */
            protected void processRestoreJobs() throws Exception {
                processCompletedRestoreJobs();
                processActiveRestoreJobs();
            }
    
            /**
             * Collects, parses and persists completed restore jobs.
             *
             * @throws Exception for any problems
             */
            protected void processCompletedRestoreJobs() throws Exception {
    
                processJobs(new BatchTransactionJobLoader("restore-jobs") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousJobId,
                                                                int previousVmClientId) throws
                                                                                        Exception {
                        List<DriverTransferObject> jobs =
                          driver.getCompletedRestoreJobs(batchSize,
                                                         previousJobId,
                                                         previousVmClientId,
                                                         jobsModifiedSince);
                        excludeMissingIds(jobs, RESTORE_JOB_DEPENDENCIES);
    
                        return jobs;
                    }
                });
            }
    
            /**
             * Collects, parses and persists active restore jobs.
             *
             * @throws Exception for any problems
             */
            protected void processActiveRestoreJobs() throws Exception {
    
                processJobs(new BatchTransactionJobLoader("restore-jobs") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousJobId,
                                                                int previousVmClientId) throws
                                                                                        Exception {
                        List<DriverTransferObject> jobs =
                          driver.getActiveRestoreJobs(batchSize,
                                                      previousJobId,
                                                      previousVmClientId,
                                                      jobsModifiedSince);
                        excludeMissingIds(jobs, RESTORE_JOB_DEPENDENCIES);
    
                        return jobs;
                    }
                });
            }
    
            /** Job dependencies */
            private static final String[][] BACKUP_JOB_DEPENDENCIES = new String[][]
              {
                      {"cmvSubclientIdExt"},
                      {"cmvBackupPolicyIdExt"},
                      {"cmvPrimaryBackupCopyIdExt", "cmvBackupCopyIdExt"},
                      {"cmvClientIdExt"}
              };
    
            /** Job dependencies */
            private static final String[][] RESTORE_JOB_DEPENDENCIES = new String[][]
              {
                      {"cmvBackupsetIdExt"},
                      {"cmvClientIdExt"}
              };
    
            /** Initial IDs for the single VM task batch */
            private static int[] JOB_VM_TASK_IDS = new int[]{-1, -1};
    
            /**
             * Save job VM task data, which is associated with a job and a VM client.
             * @param section Job section name
             * @param vmTasks Raw list of data
             * @throws Exception if processing fails
             */
            private void processJobVmTasks(final String section, final List<DriverTransferObject> vmTasks) throws Exception {
                // The VM task list is saved as one batch through the two-ID loader. The -1 cursor
                // values only pick the two-argument loadBatch. An empty list is not sent.
                new BatchTransactionLoader("cmvVmClientIdExt", "cmvJobIdExt") {
                    @Override
                    public List<DriverTransferObject> loadBatch(int previousVmGUID, int previousJobId) throws Exception {
                        // Only the initial -1 cursor is expected, because the whole list is
                        // returned as one batch.
                        assert previousVmGUID == -1 && previousJobId == -1;
                        return vmTasks;
                    }
                }.loadAndSaveBatch(JOB_VM_TASK_IDS);
            }
    
            /**
             * Checks if all jobs specified still exist in the database.
             * @param collectedJobIds job IDs to check
             * @return {@code true} if all jobs exist, {@code false} if there are any missing jobs
             * @throws Exception if call to database fails
             */
            private boolean checkAllJobsExist(Collection<Integer> collectedJobIds) throws Exception {
                // The existence check is sent in chunks of the batch size. Example: batch size
                // 1000 with 2500 IDs sends 1000, 1000, then 500, and stops at the first chunk that
                // reports a missing job.
                int batchSize = getBatchSize();
                List<DriverTransferObject> jobIds = new ArrayList<>(batchSize);
                for (Integer jobId : collectedJobIds) {
                    DriverTransferObject dto = new DriverTransferObject();
                    dto.put("cmvJobIdExt", jobId);
                    jobIds.add(dto);
    
                    if (jobIds.size() >= batchSize) {
                        if (!checkAllJobsExist(jobIds)) {
                            // No need to test further
                            return false;
                        }
                        jobIds.clear();
                    }
                }
                return checkAllJobsExist(jobIds);
            }
    
            /**
             * Checks if all jobs specified still exist in the database.
             * @param jobIds job IDs to check
             * @return {@code true} if all jobs exist, {@code false} if there are any missing jobs
             * @throws Exception if call to database fails
             */
            private boolean checkAllJobsExist(List<DriverTransferObject> jobIds) throws Exception {
                // An empty chunk needs no round trip. A reply without rows or without the cursor
                // also counts as all jobs existing.
                if (jobIds.isEmpty()) {
                    return true;
                }
                TransactionType<SimpanaTransactionType> trans = getTransactionLookup().getRetrieveData(new String[]{"cmvJobIdExt"});
                ReceiverCollectorObject result = sendDataToReceiver(jobIds, trans.newTransferObject(getWorker()));
                if (result.size() > 0) {
                    ReceiverCursorObject missingJobIds = result.getCursor(0, "resultCursor");
                    if (missingJobIds != null) {
                        return missingJobIds.getCount() == 0;
                    }
                }
                return true;
            }
    
            /**
             * Collects, parses and persists jobs.
             *
             * @param loader Job collection loader
             *
             * @throws Exception for any problems
             */
            protected void processJobs(BatchTransactionJobLoader loader) throws Exception {
                // The delegate is a plain BatchLoader, so processBatched opens and closes no
                // transactions of its own for jobs. processJobsAndMediaHistory opens them around
                // all job loaders. Saving still goes through the transaction loader's processData.
                processBatched(loader.getJobLoader());
            }
    
            /** Job media history dependencies */
            private static final String[][] JOB_MEDIA_HISTORY_DEPENDENCIES = new String[][]
              {
                      {"cmvJobIdExt"}, {"cmvMediaIdExt"}, {"cmvBackupCopyIdExt"}
              };
    
            /**
             * Collects, parses and persists job media history for all device categories.
             *
             * @param collectedJobIds Collected job IDs
             *
             * @throws Exception for any problems
             */
            protected void processJobMediaHistory(Collection<Integer> collectedJobIds) throws Exception {
                // The job IDs are copied and sorted, because batching and retry positioning depend
                // on ascending order.
                List<Integer> jobIds = new ArrayList<>(collectedJobIds);
                Collections.sort(jobIds);
                processJobMediaHistory(jobIds, new BatchTransactionJobMediaHistoryLoader() {
                    @Override
                    protected List<DriverTransferObject> loadBatch(List<Integer> jobIds) throws Exception {
                        // Pass batch size 0 when only one job is requested
                        int batchSize = jobIds.size() <= 1 ? 0 : this.batchSize;
                        List<DriverTransferObject> history =
                          getDriver().getJobMediaHistory(batchSize, jobIds, getCategory());
                        excludeMissingIds(history, JOB_MEDIA_HISTORY_DEPENDENCIES);
    
                        getReport().addData(SimpanaReport.JOB_MEDIA_HISTORY_SECTION, history);
                        return history;
                    }
                });
            }
    
            /**
             * Load job media history data for all device categories.
             * @param jobIds Sorted job IDs to collect for
             * @param loader Media history loader
             * @throws Exception if processing fails
             */
            private void processJobMediaHistory(List<Integer> jobIds, BatchTransactionJobMediaHistoryLoader loader) throws Exception {
                for (String category : DEVICE_CATEGORIES) {
                    loader.setCategory(category);
                    processJobMediaHistoryBatch(jobIds, loader);
                }
            }
    
            /**
             * Process job media history in batches. When the last returned row is marked for retry,
             * retrieval restarts from that job; if only the marker was returned, that job is retrieved
             * on its own.
             * @param jobIds Sorted job IDs to collect for
             * @param loader Initialized media history loader for the selected category
             * @throws Exception if processing fails
             */
            private void processJobMediaHistoryBatch(List<Integer> jobIds, BatchTransactionJobMediaHistoryLoader loader) throws Exception {
                if (jobIds.isEmpty()) {
                    return;
                }
    
                int batchSize = loader.batchSize;
    
                final int size = jobIds.size();
                final List<DriverTransferObject> data = new ArrayList<>(Math.min(batchSize, size));
    
                int curPos = 0;
                try {
                    // The loop ends in one of three ways: an empty load, a load with no marker
                    // (taken as holding every remaining job), or curPos moving past the last job
                    // after single-job retries.
                    while (curPos < size) {
                        List<Integer> toRetrieve = jobIds.subList(curPos, size);
                        List<DriverTransferObject> loaded = loader.loadAndPrepareBatch(toRetrieve);
                        if (loaded.isEmpty()) {
                            // No more history
                            break;
                        }
    
                        final int end = loaded.size() - 1;
                        DriverTransferObject dto = loaded.get(end);
                        if (Boolean.TRUE.equals(dto.get("jobMediaRetry"))) {
                            // The last row marks the job to retrieve again; process the rows before it
                            final int lastJobId = loaded.get(end).getInteger("cmvJobIdExt");
                            // The driver marks a job whose media history was cut off by adding one
                            // extra last row with jobMediaRetry set to TRUE. Only the rows before
                            // that marker are complete, so only they are processed, and curPos
                            // then moves forward to the marked job. The marker's cmvJobIdExt has
                            // to appear in jobIds at or after curPos, or the scan runs past the
                            // end of the list. Example: jobIds [10, 11, 12, 13] load rows for 10
                            // and 11 plus a marker for 12. The rows for 10 and 11 are kept, curPos
                            // moves to index 2, and the next load starts at job 12.
                            processJobMediaHistoryBatchRows(data, loader, loaded.subList(0, end));
    
                            // Prepare to retry from this job id
                            while (jobIds.get(curPos) != lastJobId) {
                                ++curPos;
                            }
    
                            // If the marker is the only row, restarting from the same position
                            // would return the same marker forever. So this job is loaded on its
                            // own and curPos moves past it. Whatever that single-job load returns
                            // is processed as complete.
                            if (end == 0) {
                                // Only the marker was returned: retrieve this single job on its own
                                toRetrieve = jobIds.subList(curPos, curPos + 1);
                                loaded = loader.loadAndPrepareBatch(jobIds.subList(curPos, curPos + 1));
                                processJobMediaHistoryBatchRows(data, loader, loaded);
                                ++curPos;
                            }
                        } else {
                            // All rows complete
                            processJobMediaHistoryBatchRows(data, loader, loaded);
                            break;
                        }
                    }
                } finally {
                    // Rows still collected when the loop ends, or when it fails, are sent here, so
                    // completed jobs are saved even if a later load throws.
                    if (!data.isEmpty()) {
                        loader.processData(data);
                        data.clear();
                    }
                }
            }
    
            /**
             * Split loaded rows of media history by job and accumulate them for processing.
             * @param data     Accumulating list for processing
             * @param loader   Loader for processing the accumulated rows
             * @param loaded   Loaded rows, sorted by job
             * @throws Exception if processing fails
             */
            private void processJobMediaHistoryBatchRows(List<DriverTransferObject> data,
                                                         BatchTransactionJobMediaHistoryLoader loader,
                                                         List<DriverTransferObject> loaded) throws Exception {
                if (loaded.isEmpty()) {
                    return;
                }
                int start = 0;
                int curJobId = loaded.get(start).getInteger("cmvJobIdExt");
                final int size = loaded.size();
                // Rows come sorted by job, so a change of cmvJobIdExt means the previous job's
                // rows are complete and can be grouped together.
                for (int i = 1; i < size; i++) {
                    final int jobId = loaded.get(i).getInteger("cmvJobIdExt");
                    if (jobId != curJobId) {
                        // Completed job, safe to process
                        processJobMediaHistoryJobRows(data, loader, loaded.subList(start, i));
                        start = i;
                        curJobId = jobId;
                    }
                }
                // Rows of the last job
                processJobMediaHistoryJobRows(data, loader, loaded.subList(start, size));
            }
    
            /**
             * Accumulate the media history rows of one job, sending the accumulated rows for
             * processing when the batch size would be exceeded or is reached.
             * @param data     Accumulating list for processing
             * @param loader   Loader for processing the accumulated rows
             * @param loaded   Loaded rows of a job
             * @throws Exception if processing fails
             */
            private void processJobMediaHistoryJobRows(List<DriverTransferObject> data,
                                                       BatchTransactionJobMediaHistoryLoader loader,
                                                       List<DriverTransferObject> loaded) throws Exception {
                final int batchSize = loader.batchSize;
    
                // A job's rows are never split across two processData calls. Example with
                // batchSize 1000: if 900 rows are waiting and the next job has 200, the 900 are
                // sent first and 200 stay. A single job of 1500 rows is sent whole, in one call,
                // as one oversized batch.
                if ((data.size() + loaded.size() > batchSize)) {
                    // Adding this job would exceed the batch size, send what we have
                    loader.processData(data);
                    data.clear();
                }
    
                data.addAll(loaded);
    
                if (data.size() >= batchSize) {
                    loader.processData(data);
                    data.clear();
                }
            }
    
            /** WMI warning messages already reported during job failure collection */
            private Set<String> wmiWarnings = null;
    
            /**
             * Collects, parses and persists job failures.
             *
             * @throws Exception for any problems
             */
            protected void processJobFailures() throws Exception {
                startTransaction(
                        getTransactionLookup().getStartPollTransaction(new String[]{"cmvJobIdExt", "jobFailedReasonCode"}));
    
                // The set is synchronized because client log threads add warnings to it
                // concurrently. It is recreated for each collection, so a warning message is
                // reported once per collection.
                wmiWarnings = Collections.synchronizedSet(new HashSet<String>());
    
                boolean successfullyProbed = false;
                try {
                    // The flag is set before probing, so processJobFailuresBatch does not probe
                    // again in this collection even if this probe fails.
                    probedRemoteHost = true;
                    getDriver().getLogfileParser().probe();
                    successfullyProbed = true;
                } catch (SimpanaWmiWarningException x) {
                    // The same WMI warning message is reported only once.
                    if (wmiWarnings.add(x.getMessage())) {
                        CollectorThreadUtils.handleWarning(x.getMessage(),
                                                           x.getDetail(),
                                                           x.getResolution(),
                                                           deviceAddress,
                                                           collectorServerId,
                                                           getDriver().getVendorId(),
                                                           this.getClass().getName(),
                                                           receiverURL,
                                                           ID,
                                                           MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                                                           threadMessages);
                    }
                } catch (SimpanaWmiErrorException x) {
                    ++exceptionCount;
                    // Only the first WMI error switches off failure collection and is reported.
                    // Later errors are only counted.
                    if (tryCollectFailures) {
                        tryCollectFailures = false;
                        CollectorThreadUtils.handleException(x,
                                                             x.getMessage(),
                                                             x.getDetail(),
                                                             getWmiErrorResolution(x),
                                                             deviceAddress,
                                                             collectorServerId,
                                                             getDriver().getVendorId(),
                                                             this.getClass().getName(),
                                                             receiverURL,
                                                             ID,
                                                             MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                                                             threadMessages,
                                                             false);
                    }
                }
    
                // Without a successful probe, job failures are skipped for this collection.
                if (!successfullyProbed) {
                    wmiWarnings = null;
                    endTransaction(getTransactionLookup().getEndPollTransaction(new String[]{"cmvJobIdExt", "jobFailedReasonCode"}));
                    return;
                }
    
                // Jobs collected now plus those still pending at the receiver
                Set<Integer> jobIdsSet = new HashSet<>(
                  getCollectedIds("cmvJobIdExt"));
    
                // The jobs to check are those collected in this run plus the job IDs the receiver
                // returns as still pending.
                TransactionType<SimpanaTransactionType> trans =
                  getTransactionLookup().getRetrieveData(new String[]{"cmvJobIdExt", "jobFailedReasonCode"});
                ReceiverCollectorObject result = retrieveDataFromReceiver(trans.newTransferObject(getWorker()));
                if (result.size() > 0) {
                    ReceiverCursorObject remainingJobIds = result.getCursor(0, "resultCursor");
                    if (remainingJobIds != null) {
                        for (Tuple t : remainingJobIds.getFields()) {
                            jobIdsSet.add((Integer) t.getAttribute("cmvJobIdExt")
                                                       .getValue());
                        }
                    }
                }
    
                List<Integer> jobIds = new ArrayList<>(jobIdsSet);
                // Sorting is required: each batch is merged against driver rows in ascending job
                // order.
                Collections.sort(jobIds);
    
                processJobFailures(jobIds);
    
                wmiWarnings = null;
                endTransaction(getTransactionLookup().getEndPollTransaction(new String[]{"cmvJobIdExt", "jobFailedReasonCode"}));
            }
    
            /**
             * Collects, parses and persists job details for a set of specified job IDs.
             * @param jobIds         Job IDs to collect, in ascending order
             * @throws Exception for any problems
             */
            private void processJobFailures(List<Integer> jobIds) throws Exception {
                final int batchSize = getBatchSize();
    
                // Retrieve job info along with errors list in batches.
    
                for (int startPos = 0; ; ) {
                    // Example: batch size 1000 and 2300 IDs give slices of 1000, 1000 and 300. The
                    // loop ends on the empty slice after that.
                    List<Integer> batch = jobIds.subList(startPos,
                                                         Math.min(jobIds.size(), startPos + batchSize));
                    startPos += batch.size();
    
                    if (batch.isEmpty()) {
                        break;
                    }
    
                    processJobFailuresBatch(batch);
                }
            }
    
            /**
             * Thread group of the client log threads. Uncaught exceptions are counted, and
             * {@link Error}s are kept so they can be thrown again in the collecting thread.
             */
            class EnsureClientLogsAvailableThreadGroup extends ThreadGroup {
    
                final List<Error> errors = Collections.synchronizedList(new LinkedList<Error>());
    
                /** Default name */
                EnsureClientLogsAvailableThreadGroup() {
                    super(EnsureClientLogsAvailableThreadGroup.class.getSimpleName());
                }
    
                @Override
                public void uncaughtException(Thread t, Throwable exc) {
                    // The device address is put into the logging context so this thread's log
                    // lines name the device.
                    MDC.put("mdc_hostnamekey", deviceAddress);
                    try {
                        // ThreadDeath is passed to the default handling. Anything else counts as a
                        // collection exception.
                        if (exc instanceof ThreadDeath) {
                            super.uncaughtException(t, exc);
                        } else {
                            ++exceptionCount;
                            Exception x = null;
                            if (exc instanceof Exception) {
                                x = (Exception) exc;
                            } else if (exc instanceof Error) {
                                // Errors are only stored here. drainClientThreads throws them
                                // again on the collecting thread.
                                errors.add((Error) exc);
                                return;
                            } else {
                                // Wrap this one in an Exception if not one already
                                x = ImposterException.getWrapped(exc);
                            }
    
                            tryCollectFailures = false;
    
                            if (tryCollectFailures) {
                                CollectorThreadUtils.handleException(ImposterException.getWrapped(x),
                                                                     null,
                                                                     null,
                                                                     null,
                                                                     deviceAddress,
                                                                     collectorServerId,
                                                                     getDriver().getVendorId(),
                                                                     SimpanaMetaDataBaseWorkerThread.this.getClassName(),
                                                                     receiverURL,
                                                                     ID,
                                                                     MsgConstants.MsgType.UNKNOWN_FAILURE,
                                                                     threadMessages,
                                                                     false);
                            }
                        }
                    } finally {
                        MDC.get("mdc_hostnamekey");
                    }
                }
            }
    
            /** Thread group for intercepting exceptions on threads before they are closed out */
            private final EnsureClientLogsAvailableThreadGroup ensureClientLogsAvailableThreadGroup = new EnsureClientLogsAvailableThreadGroup();
    
            class EnsureClientLogsAvailableThread extends Thread {
    
                private final Map<String, Thread> currentClientThreads;
                private final List<String> processedClientThreads;
    
                EnsureClientLogsAvailableThread(String clientName,
                                                Map<String, Thread> currentClientThreads,
                                                List<String> processedClientThreads) {
                    // Joining this group sends uncaught exceptions from client threads to its
                    // handler.
                    super(SimpanaMetaDataBaseWorkerThread.this.ensureClientLogsAvailableThreadGroup, clientName);
                    this.currentClientThreads = currentClientThreads;
                    this.processedClientThreads = processedClientThreads;
                }
    
                @Override
                public void start() {
                    // The thread is registered before it starts, so a drain right after start
                    // already counts it as running.
                    synchronized (currentClientThreads) {
                        currentClientThreads.put(getName(), this);
                    }
                    super.start();
                }
    
                @Override
                public void run() {
                    MDC.put("mdc_hostnamekey", deviceAddress);
                    try {
                        final String clientName = getName();
                        try {
                            ensureClientLogsAvailable(clientName);
                        } finally {
                            // Even if fetching fails, the client is moved to the processed list
                            // and the waiting drain is woken, so draining never waits for a thread
                            // that has ended.
                            synchronized (currentClientThreads) {
                                processedClientThreads.add(clientName);
                                currentClientThreads.remove(clientName);
                                currentClientThreads.notify();
                            }
                        }
                    } finally {
                        MDC.get("mdc_hostnamekey");
                        // The logging context key is removed before the thread ends.
                        MDC.remove("mdc_hostnamekey");
                    }
                }
            }
    
            /**
             * Ensures the logs of the client are available, reporting any problems encountered.
             * @param clientName         Client name
             */
            void ensureClientLogsAvailable(String clientName) {
                try {
                    try {
                        getDriver().ensureClientLogsAvailable(clientName);
                    } catch (DriverException x) {
                        // WMI warnings and errors arrive wrapped in DriverException and are
                        // unwrapped here so they are reported as WMI problems.
                        Throwable cause = x.getCause();
                        if (cause instanceof SimpanaWmiWarningException) {
                            throw (SimpanaWmiWarningException) cause;
                        }
                        if (cause instanceof SimpanaWmiErrorException) {
                            throw (SimpanaWmiErrorException) cause;
                        }
                        throw x;
                    }
                } catch (SimpanaLogFileParser.SimpanaNotConfiguredToRetrieveLogs x) {
                    // A client not configured for log retrieval switches off failure collection.
                    // The message is logged only once.
                    if (tryCollectFailures) {
                        tryCollectFailures = false;
                        LogWriter.log.warn(x.getMessage());
                    }
                } catch (SimpanaWmiWarningException x) {
                    // wmiWarnings must already be set by processJobFailures before client threads
                    // start.
                    if (wmiWarnings.add(x.getMessage())) {
                        CollectorThreadUtils.handleWarning(x.getMessage(),
                                                           x.getDetail(),
                                                           x.getResolution(),
                                                           deviceAddress,
                                                           collectorServerId,
                                                           getDriver().getVendorId(),
                                                           this.getClass().getName(),
                                                           receiverURL,
                                                           ID,
                                                           MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                                                           threadMessages);
                    }
                } catch (SimpanaWmiErrorException x) {
                    ++exceptionCount;
                    if (tryCollectFailures) {
                        tryCollectFailures = false;
                        CollectorThreadUtils.handleException(x,
                                                             x.getMessage(),
                                                             x.getDetail(),
                                                             getWmiErrorResolution(x),
                                                             localhost.getHostName(),
                                                             collectorServerId,
                                                             getDriver().getVendorId(),
                                                             this.getClass().getName(),
                                                             receiverURL,
                                                             ID,
                                                             MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                                                             threadMessages,
                                                             false);
                    }
                } catch (Exception x) {
                    ++exceptionCount;
                    if (tryCollectFailures) {
                        tryCollectFailures = false;
                        CollectorThreadUtils.handleException(x,
                                                             null,
                                                             null,
                                                             null,
                                                             localhost.getHostName(),
                                                             collectorServerId,
                                                             getDriver().getVendorId(),
                                                             this.getClass().getName(),
                                                             receiverURL,
                                                             ID,
                                                             MsgConstants.MsgType.UNKNOWN_FAILURE,
                                                             threadMessages,
                                                             false);
                    }
                } finally {
                    // Called whether or not the logs were made available.
                    markActive();
                }
            }
    
            /** Maximum number of threads to use here */
            private int getMaxThreadCount() {
                // A single thread means drains run with maxCount 0, so client log fetches run one
                // after another.
                return 1;
            }
    
            /**
             * Process failure information for the specified batch of jobs IDs, sorted
             * in ascending order.
             * @param jobIds         List of job IDs
             * @throws Exception for any problems
             */
            private void processJobFailuresBatch(List<Integer> jobIds) throws Exception {
                final Map<Integer, DriverTransferObject> jobInfo = new HashMap<Integer,
                  DriverTransferObject>();
    
                final int maxThreadCount = getMaxThreadCount();
                Map<String, Thread> currentClientThreads = new HashMap<String, Thread>();
                List<String> processedClientThreads = new ArrayList<>(maxThreadCount);
                List<String> drainedClientThreads = new ArrayList<>(maxThreadCount);
    
                // One object and one singleton list are reused for every queued client, with
                // clientName overwritten each time. A report that kept the list would only see the
                // last client name.
                DriverTransferObject queuedJobReport = new DriverTransferObject();
                List<DriverTransferObject> queuedJobReportList =
                  Collections.singletonList(queuedJobReport);
    
                // Retrieve job info for each
                List<DriverTransferObject> tempInfoList = getDriver().getJobsFailureInfo(jobIds);
    
                // Match job info and job Ids to fill in missing jobs, so every job has an entry
                final Iterator<Integer> jobsIter = jobIds.iterator();
                final Iterator<DriverTransferObject> infoIter = tempInfoList.iterator();
                List<DriverTransferObject> infoList = new ArrayList<>(jobIds.size());
                Integer jobId = null;
                // Driver rows are matched against the sorted jobIds in one pass. That requires the
                // driver to return rows in the same ascending order and only for requested IDs.
                // Otherwise jobsIter runs out and throws NoSuchElementException. Example: ids [5,
                // 6, 7] with info only for 6 give [stub 5, info 6, stub 7].
                while (infoIter.hasNext()) {
                    DriverTransferObject dto = infoIter.next();
                    final Integer jobInfoId = dto.getInteger("cmvJobIdExt");
                    while (true) {
                        jobId = jobsIter.next();
                        if (jobId.equals(jobInfoId)) {
                            // Matching job
                            infoList.add(dto);
                            break;
                        }
                        // Requested jobs with no driver row get a stub holding only the job ID, so
                        // every job still gets a failures row and a remaining-attempts update
                        // below.
                        DriverTransferObject info = new DriverTransferObject();
                        info.put("cmvJobIdExt", jobId);
                        infoList.add(info);
                    }
                }
                // Add last (or only) ones
                while (jobsIter.hasNext()) {
                    // Jobs after the last driver row, or every job when the driver returned
                    // nothing, get stubs here.
                    jobId = jobsIter.next();
                    DriverTransferObject info = new DriverTransferObject();
                    info.put("cmvJobIdExt", jobId);
                    infoList.add(info);
                }
                assert jobIds.size() == infoList.size();
    
                // The TreeSet removes repeated client names, so logs are fetched once per client
                // even when many of its jobs failed. Clients are handled in name order.
                Set<String> clientsToFetchLogs = new TreeSet<String>();
                for (DriverTransferObject info : infoList) {
                    jobId = info.getInteger("cmvJobIdExt");
    
                    // Fetch client logs for completed jobs with failed files
                    final String clientName = info.getString("clientName");
                    if (clientName != null) {
                        Long failedFileCount = sumFailedFiles(info);
                        final boolean jobActive = info.getIntegerBoolean("isActive");
                        // Logs are fetched only for finished jobs that reported failed files.
                        // Active jobs and jobs with no failed files are handled without client
                        // logs.
                        if (!jobActive && (failedFileCount > 0)) {
                            clientsToFetchLogs.add(clientName);
                        }
                    }
    
                    jobInfo.put(jobId, info);
                }
    
                try {
                    // If processJobFailures has not probed the remote log host in this collection,
                    // it is probed once here, on the collecting thread, before any client thread
                    // starts.
                    if (!clientsToFetchLogs.isEmpty() && !probedRemoteHost) {
                        // Probe once in the main thread before getting logs of each client
                        probedRemoteHost = true;
                        getDriver().getLogfileParser().probe();
                    }
    
                    for (String clientName : clientsToFetchLogs) {
    
                        // Ensure that number of available threads is in range
                        for (boolean slotAvailable = false; !slotAvailable; ) {
                            // This waits until at most maxThreadCount - 1 client threads are
                            // running, so starting the next one stays within the limit. With the
                            // current limit of 1, each client waits for the previous thread to
                            // finish.
                            slotAvailable =
                              drainClientThreads(maxThreadCount - 1, currentClientThreads,
                                                 processedClientThreads,
                                                 drainedClientThreads);
                        }
    
                        Thread t = new EnsureClientLogsAvailableThread(clientName, currentClientThreads, processedClientThreads);
                        t.start();
    
                        // Each queued client is reported in the job logs section as its thread
                        // starts. Finished clients are reported in the client logs section while
                        // draining.
                        queuedJobReport.put("clientName", clientName);
                        getReport().addData(SimpanaReport.JOB_LOGS_SECTION, queuedJobReportList);
                    }
                } catch (SimpanaWmiWarningException x) {
                    if (wmiWarnings.add(x.getMessage())) {
                        CollectorThreadUtils.handleWarning(x.getMessage(),
                                                           x.getDetail(),
                                                           x.getResolution(),
                                                           deviceAddress,
                                                           collectorServerId,
                                                           getDriver().getVendorId(),
                                                           this.getClass().getName(),
                                                           receiverURL,
                                                           ID,
                                                           MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                                                           threadMessages);
                    }
                } catch (SimpanaWmiErrorException x) {
                    ++exceptionCount;
                    if (tryCollectFailures) {
                        tryCollectFailures = false;
                        CollectorThreadUtils.handleException(x,
                                                             x.getMessage(),
                                                             x.getDetail(),
                                                             getWmiErrorResolution(x),
                                                             deviceAddress,
                                                             collectorServerId,
                                                             getDriver().getVendorId(),
                                                             this.getClass().getName(),
                                                             receiverURL,
                                                             ID,
                                                             MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                                                             threadMessages,
                                                             false);
                    }
                } finally {
                    // Wait for all client threads to finish
                    for (boolean finishedDraining = false; !finishedDraining; ) {
                        // This waits for every client thread, even after an exception, so no
                        // thread is still fetching logs while the files are read below. Draining
                        // can itself throw an Error recorded by a client thread.
                        finishedDraining = drainClientThreads(0, currentClientThreads,
                                                              processedClientThreads,
                                                              drainedClientThreads);
                    }
                }
    
                // Now read retrieved files and add errors and job data.
    
                processJobsFailuresBatch(jobIds,
                                         new BatchTransactionLoader("cmvJobIdExt",
                                                                   "jobFailedReasonCode") {
    
                                             @Override
                                             public List<DriverTransferObject> loadBatch(int
                                                                                           jobId)
                                             throws Exception {
                                                 // Never null: the merge above gave every job ID in
                                                 // this batch an entry.
                                                 DriverTransferObject info = jobInfo.get(jobId);
    
                                                 List<DriverTransferObject> rows =
                                                   processJobFailures(info, jobId);
    
                                                 Boolean retrieved =
                                                   info.getBoolean("retrievedSkippedFiles");
    
                                                 // Meaning of failedFilelistRemainAttempts: null
                                                 // leaves the count unchanged (not applicable or
                                                 // collection switched off). -1 uses up an attempt
                                                 // (nothing retrieved, or failures expected but none
                                                 // found). 0 means done. retrieved is only true after
                                                 // sumFailedFiles returned a non-null count for an
                                                 // inactive job, so the comparison with 0 below is
                                                 // made on a real count.
                                                 Integer remainAttemptsChange;
                                                 if (retrieved == null) {
                                                     // No change to remaining file attempts
                                                     remainAttemptsChange = null;
                                                 } else if (!retrieved) {
                                                     // Nothing retrieved
                                                     remainAttemptsChange = -1;
                                                 } else if (sumFailedFiles(info) == 0) {
                                                     // No failures
                                                     remainAttemptsChange = 0;
                                                 } else if (rows.isEmpty()) {
                                                     // Failures expected but none found
                                                     remainAttemptsChange = -1;
                                                 } else {
                                                     // Failures found
                                                     remainAttemptsChange = 0;
                                                 }
    
                                                 info.put("failedFilelistRemainAttempts",
                                                          remainAttemptsChange);
    
                                                 // Return the job failure rows along with the job info
                                                 rows = new ArrayList<DriverTransferObject>(rows);
                                                 // The list is copied because the failure rows may be
                                                 // an immutable empty list. The job info row always
                                                 // goes last, after its failure rows.
                                                 rows.add(info);
    
                                                 getReport().addData(SimpanaReport.JOB_FAILURES_SECTION,
                                                                     rows);
    
                                                 return rows;
                                             }
                                         });
            }
    
            /**
             * Wait until no more than {@code maxCount} client threads are running, and report the
             * finished threads incrementally. Any {@link Error} thrown by a client thread is thrown again.
             *
             * @param maxCount              Number of threads that may still be running
             * @param currentClientThreads  Current (running) threads
             * @param processedClientThreads Client names of threads that have finished
             * @param drainedClientThreads  Client names drained since last report
             * @return Whether no more than {@code maxCount} threads are running
             * @throws Exception if any of the client threads had an {@link Error} exception
             */
            private boolean drainClientThreads(int maxCount,
                                               Map<String, Thread> currentClientThreads,
                                               List<String> processedClientThreads,
                                               List<String> drainedClientThreads) throws Exception {
                try {
                    synchronized (currentClientThreads) {
                        try {
                            // A negative maxCount never waits. Zero waits until every client
                            // thread has finished.
                            if ((maxCount < 0) || (currentClientThreads.size() <= maxCount)) {
                                // Done draining
                                return true;
                            }
    
                            try {
                                // The timeout makes each call return about once per second
                                // (PROGRESS_UPDATE_INTERVAL_MILLIS), even when no thread has
                                // finished, so progress keeps being reported. An interrupt only
                                // leads to the next check.
                                currentClientThreads.wait(SimpanaReport.PROGRESS_UPDATE_INTERVAL_MILLIS);
                            } catch (InterruptedException e) {
                                // Check again
                            }
    
                            if (processedClientThreads.isEmpty()) {
                                // When no thread finished during the wait, a null entry is added
                                // so the report still gets a row (with a null client name) after
                                // every wait.
                                processedClientThreads.add(null);
                            }
                        } finally {
                            // This also runs on the early return, so threads that finished since
                            // the last call are always moved to the drained list and reported.
                            drainedClientThreads.addAll(processedClientThreads);
                            processedClientThreads.clear();
                        }
                    }
                } finally {
                    reportProcessedClientThreads(drainedClientThreads);
                    // The first Error recorded by a client thread is thrown again here, on the
                    // collecting thread, after the finished clients have been reported.
                    synchronized (ensureClientLogsAvailableThreadGroup.errors) {
                        for (Error e : ensureClientLogsAvailableThreadGroup.errors) {
                            final Error x = e;
                            throw x;
                        }
                    }
                }
                // false tells the caller that too many threads are still running and it must call
                // again.
                return false;
            }
    
            /**
             * Report a batch of processed client threads to the report.
             * @param processedClientThreads Processed client threads
             * @throws Exception if reporting fails
             */
            private void reportProcessedClientThreads(List<String> processedClientThreads) throws Exception {
                if (!processedClientThreads.isEmpty()) {
                    List<DriverTransferObject> rows =
                      new ArrayList<DriverTransferObject>(processedClientThreads.size());
                    for (String client : processedClientThreads) {
                        DriverTransferObject clientReport = new DriverTransferObject();
                        clientReport.put("clientName", client);
                        rows.add(clientReport);
                    }
                    // The caller's list is emptied so each finished client is reported only once.
                    processedClientThreads.clear();
                    getReport().addData(SimpanaReport.CLIENT_LOGS_SECTION, rows);
                }
            }
    
            /**
             * Retrieve the job failures of a job, if available.
             * @param info               Job data
             * @param jobId              Job ID
             * @return Job failure rows, or an empty list
             * @throws Exception for any problems
             */
            private List<DriverTransferObject> processJobFailures(DriverTransferObject info,
                                                                  int jobId) throws Exception {
                final boolean ignoreCollectFailure =
                  tryCollectFailures || (ValidateUtil.validate == 2) ||
                  (ValidateUtil.validate == 3);
    
                // Tri-state result: true means skipped files were retrieved, false means an
                // attempt failed, null means not applicable. It starts as false, so any handled
                // failure leaves false unless the finally block changes it.
                info.put("retrievedSkippedFiles", false);
    
                try {
    
                    // When failure collection is switched off and validation mode is not 2 or 3,
                    // no retrieval is tried. The finally block then marks the job null, so its
                    // remaining attempts are not reduced.
                    if (!ignoreCollectFailure) {
                        return Collections.emptyList();
                    }
    
                    List<DriverTransferObject> results = null;
    
                    try {
                        try {
                            String clientName = info.getString("clientName");
                            if (clientName == null) {
                                info.put("retrievedSkippedFiles", null);
                                return Collections.emptyList();
                            }
    
                            Long failedFileCount = sumFailedFiles(info);
                            final boolean jobActive = info.getIntegerBoolean("isActive");
                            if (jobActive || (failedFileCount == 0)) {
                                results = new ArrayList<DriverTransferObject>();
                            } else {
                                results = getDriver().getJobFailures(clientName, jobId);
                            }
                            // Active jobs are marked null so they are retried on a later run
                            // without using up an attempt.
                            info.put("retrievedSkippedFiles", jobActive ? null : true);
                            return results;
                        } catch (DriverException x) {
                            // WMI problems arrive wrapped in DriverException. They are unwrapped
                            // so the handlers below can report them as warnings or errors.
                            Throwable cause = x.getCause();
                            if (cause instanceof SimpanaWmiWarningException) {
                                throw (SimpanaWmiWarningException) cause;
                            }
                            if (cause instanceof SimpanaWmiErrorException) {
                                throw (SimpanaWmiErrorException) cause;
                            }
                            throw x;
                        }
                    } catch (SimpanaLogFileParser.SimpanaNotConfiguredToRetrieveLogs x) {
                        if (tryCollectFailures) {
                            tryCollectFailures = false;
                            LogWriter.log.warn(x.getMessage());
                        }
                    } catch (SimpanaWmiWarningException x) {
                        if (wmiWarnings.add(x.getMessage())) {
                            CollectorThreadUtils.handleWarning(x.getMessage(),
                                                               x.getDetail(),
                                                               x.getResolution(),
                                                               deviceAddress,
                                                               collectorServerId,
                                                               getDriver().getVendorId(),
                                                               this.getClass().getName(),
                                                               receiverURL,
                                                               ID,
                                                               MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                                                               threadMessages);
                        }
                    } catch (SimpanaWmiErrorException x) {
                        ++exceptionCount;
                        if (tryCollectFailures) {
                            tryCollectFailures = false;
                            CollectorThreadUtils.handleException(x,
                                                                 x.getMessage(),
                                                                 x.getDetail(),
                                                                 getWmiErrorResolution(x),
                                                                 deviceAddress,
                                                                 collectorServerId,
                                                                 getDriver().getVendorId(),
                                                                 this.getClass().getName(),
                                                                 receiverURL,
                                                                 ID,
                                                                 MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                                                                 threadMessages,
                                                                 false);
                        }
                    }
                } finally {
                    // Once failure collection has been switched off, here or by another thread,
                    // the job is marked null rather than false. That keeps its remaining attempts
                    // from being reduced by a collector-side problem.
                    if (!tryCollectFailures) {
                        info.put("retrievedSkippedFiles", null);
                    }
                }
                return Collections.emptyList();
            }
    
            /**
             * Load and process job failures one job at a time, sending them in batches.
             * @param jobIds Job IDs
             * @param loader Job failures loader
             * @throws Exception for any problems
             */
            private void processJobsFailuresBatch(List<Integer> jobIds, BatchLoader loader) throws Exception {
                // Each job is loaded separately through a one-ID array, which calls
                // loadBatch(int). The results are packed like media history: a job's rows are
                // never split, and a job larger than the batch size goes out in one call.
                if (jobIds.isEmpty()) {
                    return;
                }
                int batchSize = loader.batchSize;
                List<DriverTransferObject> data = new ArrayList<>(Math.min(batchSize, jobIds.size()));
                try {
                    for (Integer jobId : jobIds) {
                        List<DriverTransferObject> loaded = loader.loadAndPrepareBatch(new int[]{jobId});
                        if (data.size() + loaded.size() > batchSize) {
                            loader.processData(data);
                            data.clear();
                        }
                        data.addAll(loaded);
                        if (data.size() >= batchSize) {
                            loader.processData(data);
                            data.clear();
                        }
                    }
                } finally {
                    // Rows already loaded are sent even if a later job fails.
                    if (!data.isEmpty()) {
                        loader.processData(data);
                    }
                }
            }
    
            /** Fields with failed file counts */
            private static final String[] FAILED_FILES_COUNT_FIELDS = {
                    "nbrOfCorruptedFiles",
                    "nbrOfInUseFiles",
                    "nbrOfOtherSkippedFiles"
            };
    
            /**
             * Returns the sum of file counts; a blank count adds nothing.
             * @param dto     Failure summary information
             * @return the sum of the fields that have a value (a blank column counts as 0)
             */
            protected static Long sumFailedFiles(DriverTransferObject dto) {
                // Example: 2 corrupted, 0 in use and 3 other skipped files give 5, and a blank
                // corrupted count with 2 in use and 0 other skipped files gives 2.
                long count = 0;
                for (String field : FAILED_FILES_COUNT_FIELDS) {
                    Long c = dto.getLong(field);
                    if (c == null) {
                        continue;
                    }
                    count += c;
                }
                return count;
            }
    
            /**
             * Keeps calling a loader object until it returns no rows, and then closes out the last received transaction
             * @param loader Loader to retrieve and save the batches
             * @throws Exception for any problems
             */
            protected void processBatched(BatchLoader loader) throws Exception {
                // Cursor-style paging: every ID field starts at -1, and each next batch is
                // requested after the ID values of the last returned row. The loop stops at the
                // first empty batch.
                int[] previousIds = new int[loader.idFields.length];
                Arrays.fill(previousIds, -1);
    
                loader.startTransaction();
    
                for (; ; ) {
                    List<DriverTransferObject> rows = loader.loadAndSaveBatch(previousIds);
                    if (rows.isEmpty()) {
                        break;
                    }
    
                    DriverTransferObject lastRow = rows.get(rows.size() - 1);
    
                    for (int i = 0; i < previousIds.length; ++i) {
                        // A null ID in the last row restarts that cursor field at -1.
                        Integer val = lastRow.getInteger(loader.idFields[i]);
                        previousIds[i] = (val == null ? -1 : val);
                    }
                }
    
                // The loader's transactions end only after the last, empty batch has been seen.
                loader.endTransaction();
            }
    
            /**
             * Adds entity IDs for a specific record field, so that dependent entities can be
             * checked against them. The map is cleared when the collection is done.
             *
             * @param data    DO list to extract entity IDs from
             * @param idField Entity UID field in the data list
             *
             * @return collected ids set
             */
            private Set<Integer> collectIds(List<DriverTransferObject> data, String idField) {
    
                // Each ID field gets its own set, created at the first batch, and it grows across
                // batches until the collection ends.
                Set<Integer> ids = collectedIds.get(idField);
                if (ids == null) {
                    ids = new HashSet<Integer>(data.size());
                    collectedIds.put(idField, ids);
                }
    
                return collectIds(ids, data, idField);
            }
    
            /**
             * Adds entity IDs for a specific record field to the specified collection.
             *
             * @param ids     List to contain collected IDs
             * @param data    DO list to extract entity IDs from
             * @param idField Entity UID field in the data list
             * @param <T>     Integer collection type
             * @return {@code ids}
             */
            private <T extends Collection<Integer>> T collectIds(T ids, List<DriverTransferObject> data, String idField) {
                for (DriverTransferObject dto : data) {
                    ids.add(dto.getInteger(idField));
                }
                return ids;
            }
    
            /**
             * Retrieve collected IDs for the specified field.
             * @param idField Entity UID field in the data list
             * @return Collected IDs, or empty collection
             */
            protected Set<Integer> getCollectedIds(String idField) {
                // This returns the live set, not a copy. Callers that add to it must copy it
                // first.
                Set<Integer> ids = collectedIds.get(idField);
                return ids == null ? Collections.<Integer>emptySet() : ids;
            }
    
            /**
             * Removes collected objects whose parents were not collected. Only applies to
             * independent collection.
             *
             * @param data    List of collected objects to verify
             * @param idFields Object ID field to use to verify parent existence
             */
            protected void excludeMissingIds(List<DriverTransferObject> data,
                                             String[][] idFields) {
                // Get out of the way if not necessary
                if ((idFields.length == 0) || !isIndependent()) {
                    // This class reports isIndependent() as false, so nothing is filtered unless a
                    // subclass returns true. Dependency arrays with no entries are also skipped.
                    return;
                }
    
                Iterator<DriverTransferObject> iter = data.iterator();
    
                List<Set<Integer>> collections = new ArrayList<Set<Integer>>();
    
                // Without any collected parents, nothing can be kept
                for (String[] idInfo : idFields) {
                    // Each dependency is {field in the row} or {field in the row, field whose
                    // collected IDs to check}. Example: {cmvControllingServerIdExt,
                    // cmvClientIdExt} keeps a library with controlling server 7 only if client 7
                    // was collected.
                    String idCollectionField = idInfo.length > 1 ? idInfo[1] : null;
                    idCollectionField = (idCollectionField == null ? idInfo[0] : idCollectionField);
                    Set<Integer> ids = collectedIds.get(idCollectionField);
                    // If any parent type has no collected IDs, every row is dropped.
                    if ((ids == null) || ids.isEmpty()) {
                        data.clear();
                        return;
                    }
                    collections.add(ids);
                }
    
                while (iter.hasNext()) {
                    DriverTransferObject dto = iter.next();
    
                    // Check parent refs
                    for (int i = 0; i < idFields.length; ++i) {
                        String idField = idFields[i][0];
                        Set<Integer> ids = collections.get(i);
    
                        Integer id = dto.getInteger(idField);
                        // A row with a null parent ID is kept. A row whose parent was not
                        // collected is dropped at the first missing parent.
                        if ((id != null) && !ids.contains(id)) {
                            // Parent not collected
                            iter.remove();
                            break;
                        }
                    }
                }
            }
    
            /**
             * Sets the DB server address and port from {@code serverPort}, and the server address too if not set.
             * @param props      Properties to update
             * @param serverPort DB server, optionally followed by {@code :port}
             */
            protected static void populateServers(Properties props, String serverPort) {
                // The limit of 2 keeps everything after the first colon as the port. Example:
                // "host:1433" sets dbServerAddress "host" and dbServerPort "1433". Without a
                // colon, dbServerPort is left as it is. serverPort must not be null.
                String[] dbServerPort = serverPort.split(":", 2);
                props.put("dbServerAddress", dbServerPort[0]);
                String commserveHostname = props.getProperty("serverAddress");
                // serverAddress falls back to the DB host only when it is missing or blank.
                if (commserveHostname == null || commserveHostname.trim().length() == 0) {
                    props.put("serverAddress", dbServerPort[0]);
                }
                if (dbServerPort.length > 1) {
                    props.put("dbServerPort", dbServerPort[1]);
                }
            }
    
            /**
             * Retrieve a user-friendly error resolution for the WMI access error.
             * @param x WMI error
             * @return Error resolution, or default explanatory value
             */
            protected String getWmiErrorResolution(SimpanaWmiErrorException x) {
                if (x.getResolution() != null) {
                    return x.getResolution();
                }
    
                // Default: value always displayed in message
                Integer wmiPort = x.getProxyPort();
                // Example: remote host "hostA", proxy "proxyB" and port 1234 end with "... with
                // hostA via WMI proxy proxyB:1234". A null port leaves out the ":port" part.
                StringBuilder sb = new StringBuilder(
                  "Please ensure that the data collector server can communicate with " +
                  x.getRemoteHostName() + " via WMI proxy " + x.getProxyHostName());
                if (wmiPort != null) {
                    sb.append(':').append(wmiPort);
                }
                return sb.toString();
            }
    
            /**
             * Base class for running unit of work.
             */
            protected abstract class BatchLoader {
                /** Vendor driver used to retrieve data */
                protected final SimpanaDriver driver;
                /** Desired retrieved batch size */
                protected final int batchSize;
                /** Object UID field names */
                protected final String[] idFields;
    
                /**
                 * Unmodifiable list of passed transaction identifiers, modifiable only by subclasses.
                 */
                protected List<String> transactionIdentifers;
    
                /**
                 * Create batch loader using default batch size.
                 *
                 * @param idField Object UID field used for last object "cursor"
                 */
                protected BatchLoader(String... idField) {
                    // The batch size is read when each loader is created, after
                    // collectorconfig.xml has been applied.
                    this(SimpanaMetaDataBaseWorkerThread.this.getBatchSize(), idField);
                }
    
                /**
                 * Create batch loader.
                 *
                 * @param batchSize Desired number of objects per batch
                 * @param idField   Object UID field used for last object "cursor"
                 */
                protected BatchLoader(int batchSize,
                                      String... idField) {
                    driver = getDriver();
                    this.batchSize = batchSize;
                    this.idFields = idField;
                    this.transactionIdentifers = Collections.unmodifiableList(
                      Arrays.asList(this.idFields));
                    // The trimmed stack's first frame is kept so that toString and removal logs
                    // can name the method that created the loader.
                    Exception x = new Exception();
                    ExceptionUtils.trimStackTraceToClass(x,
                                                         SimpanaMetaDataBaseWorkerThread.class);
                    constructionSite = x.getStackTrace()[0];
                }
    
                /**
                 * Whether to collect IDs. IDs are only collected when necessary.
                 *
                 * @return {@code true} if there is a single {@link #idFields} entry and collecting independent objects,
                 * {@code false} otherwise
                 */
                protected boolean getCollectIds() {
                    // Only independent loaders with a single ID field record IDs. Composite-key
                    // loaders such as copy and drive pool links never do.
                    return isIndependent() && (idFields.length == 1);
                }
    
                /**
                 * Retrieve the transaction identifiers used by this loader during processing.
                 *
                 * @return Transaction identifiers used by this loader
                 */
                protected List<String> getTransactionIdentifiers() {
                    return transactionIdentifers;
                }
    
                /**
                 * Starts any necessary transactions if supported by the receiver. The default implementation
                 * does nothing.
                 *
                 * @throws Exception for any problems
                 */
                protected void startTransaction() throws Exception {
                }
    
                /**
                 * Ends any necessary transactions if supported by the receiver. The default implementation
                 * does nothing.
                 *
                 * @throws Exception for any problems
                 */
                protected void endTransaction() throws Exception {
                }
    
                /**
                 * Prepares the specified data objects after loading.
                 * The default implementation only calls {@link
                 * SimpanaMetaDataBaseWorkerThread#collectIds(List, String)} for each {@link #idFields
                 * value}, if IDs are collected. Subclasses should call this when overriding to get the basic functionality back.
                 *
                 * @throws Exception if processing fails
                 */
                protected void prepareData(List<DriverTransferObject> data) throws Exception {
                    // Subclasses that override this must call it to keep ID recording.
                    if (getCollectIds()) {
                        for (String idField : idFields) {
                            SimpanaMetaDataBaseWorkerThread.this.collectIds(data, idField);
                        }
                    }
                }
    
                /**
                 * Extension point to implement report saving or post-processing of data objects.
                 *
                 * @param data Final processed list of data objects
                 *
                 * @throws Exception if processing fails
                 */
                protected void processData(List<DriverTransferObject> data) throws Exception {
                }
    
                /**
                 * Loads a batch using the specified last read object ID.
                 *
                 * @param previousId Last read object ID (UID)
                 *
                 * @return List of data objects retrieved from the database, these should contain an
                 * {@link #idFields identifier}. Can be an empty non-null list.
                 * @throws Exception for any problems
                 */
                protected List<DriverTransferObject> loadBatch(int previousId) throws Exception {
                    throw new UnsupportedOperationException();
                }
    
                /**
                 * Loads a batch using the specified last read IDs from {@link #idFields}.
                 *
                 * @return List of data objects retrieved from the database
                 *
                 * @throws Exception for any problems
                 */
                protected List<DriverTransferObject> loadBatch(int previousId1,
                                                               int previousId2) throws Exception {
                    throw new UnsupportedOperationException();
                }
    
                /**
                 * Loads a batch using the specified last read IDs from {@link #idFields}.
                 *
                 * @return List of data objects retrieved from the database
                 * @throws Exception for any problems
                 */
                protected List<DriverTransferObject> loadBatch(
                  int previousId1,
                  int previousId2,
                  int previousId3) throws Exception {
                    throw new UnsupportedOperationException();
                }
    
                /**
                 * Loads a batch using the specified last read IDs from {@link #idFields}.
                 * This is called for more than three object IDs.
                 *
                 * @return List of data objects retrieved from the database
                 * @throws Exception for any problems
                 */
                protected List<DriverTransferObject> loadBatch(int[] previousIds) throws Exception {
                    throw new UnsupportedOperationException();
                }
    
                /**
                 * Load data and call necessary preparation methods. Used by {@link #loadAndSaveBatch(int[])} and
                 * callers that save the data themselves.
                 *
                 * @param previousIds Previous object IDs, matching number of expected IDs in {@link #loadBatch(int[])}
                 *
                 * @return List of data objects retrieved from the database
                 * @throws Exception for any problems
                 */
                protected final List<DriverTransferObject> loadAndPrepareBatch(
                  int[] previousIds) throws Exception {
                    List<DriverTransferObject> data = null;
                    // The number of ID fields picks the loadBatch overload: 1 to 3 go to the
                    // fixed-arity methods, anything else goes to the array version. A subclass
                    // must override the matching one, or UnsupportedOperationException is thrown.
                    if (previousIds.length == 1) {
                        data = loadBatch(previousIds[0]);
                    } else if (previousIds.length == 2) {
                        data = loadBatch(previousIds[0], previousIds[1]);
                    } else if (previousIds.length == 3) {
                        data = loadBatch(previousIds[0], previousIds[1], previousIds[2]);
                    } else {
                        data = loadBatch(previousIds);
                    }
                    // Empty batches skip preparation, and loadAndSaveBatch also skips saving them,
                    // so no empty save is sent.
                    if (!data.isEmpty()) {
                        prepareData(data);
                    }
                    return data;
                }
    
                /**
                 * Load, prepare and process the data.
                 *
                 * @param previousIds Previous object IDs, matching number of expected IDs in {@link #loadBatch(int[])}
                 *
                 * @return List of data objects retrieved from the database
                 * @throws Exception for any problems
                 */
                protected final List<DriverTransferObject> loadAndSaveBatch(int[] previousIds) throws
                                                                                               Exception {
                    List<DriverTransferObject> data = loadAndPrepareBatch(previousIds);
                    if (!data.isEmpty()) {
                        processData(data);
                    }
                    return data;
                }
    
                /** The creating stack frame (less exception creation regions) */
                private final StackTraceElement constructionSite;
    
                /**
                 * Retrieve the stack frame where this object was created.
                 *
                 * @return Stack frame where this object was created
                 */
                protected StackTraceElement getConstructionSite() {
                    return constructionSite;
                }
    
                @Override
                public String toString() {
                    StringBuilder sb = new StringBuilder();
                    for (String idField : idFields) {
                        if (sb.length() > 0) {
                            sb.append(", ");
                        }
                        sb.append(idField);
                    }
                    StringBuilder sb2 = new StringBuilder(getConstructionSite().getMethodName());
                    sb2.append('.').append(getClass().getSuperclass().getSimpleName()).
                      append(" [");
                    // Example for an anonymous loader: "<method>.BatchTransactionLoader
                    // [cmvClientIdExt]". The class name comes from the superclass of the anonymous
                    // subclass.
                    sb.insert(0, sb2).append(']');
    
                    return sb.toString();
                }
    
                protected final void excludeMissingIds(List<DriverTransferObject> data,
                                                       String[][] idFields) {
                    int size = data.size();
                    int removed = 0;
                    try {
                        SimpanaMetaDataBaseWorkerThread.this.excludeMissingIds(data, idFields);
                        removed = size - data.size();
                    } finally {
                        // Nothing is logged when no rows were removed, or when filtering threw
                        // before the count was taken.
                        if (removed == 1) {
                            LogWriter.log.debug(getConstructionSite().getMethodName() +
                            ": " + removed +
                            " entry removed due to missing parent elements");
                        } else if (removed > 0) {
                            LogWriter.log.debug(getConstructionSite().getMethodName() +
                            ": " + removed +
                            " entries removed due to missing parent elements");
                        }
                    }
                }
            }
    
            /**
             * Base class for upload requests.
             */
            protected abstract class BatchTransactionLoader extends BatchLoader {
    
                /**
                 * Pass-through constructor for the {@link BatchLoader}. The ID fields are used as
                 * transaction identifiers.
                 * @param idField Object UID field used for last object "cursor"
                 */
                protected BatchTransactionLoader(String... idField) {
                    super(idField);
                }
    
                /**
                 * Pass-through constructor for the {@link BatchLoader}. The ID fields are used as
                 * transaction identifiers.
                 * @param idField Object UID field used for last object "cursor"
                 * @param batchSize Desired number of objects per batch
                 */
                protected BatchTransactionLoader(int batchSize, String... idField) {
                    super(batchSize, idField);
                }
    
                @Override
                protected void startTransaction() throws Exception {
    
                    // Start the poll transaction, if any
                    TransactionType<SimpanaTransactionType> trans =
                      getTransactionLookup().getStartPollTransaction(getTransactionIdentifiers());
                    // The poll transaction is started before the plain transaction. endTransaction
                    // closes them in reverse order. Either step is skipped when the lookup has no
                    // such transaction.
                    if (trans != null) {
                        SimpanaMetaDataBaseWorkerThread.this.startTransaction(trans);
                    }
    
                    // Start the transaction, if any
                    trans =
                      getTransactionLookup().getStartTransaction(getTransactionIdentifiers());
                    if (trans != null) {
                        SimpanaMetaDataBaseWorkerThread.this.startTransaction(trans);
                    }
                }
    
                @Override
                protected void endTransaction() throws Exception {
                    // Indicate that a transaction is ending
                    TransactionType<SimpanaTransactionType> trans =
                      getTransactionLookup().getEndTransaction(getTransactionIdentifiers());
                    if (trans != null) {
                        SimpanaMetaDataBaseWorkerThread.this.endTransaction(trans);
                    }
                    trans =
                      getTransactionLookup().getEndPollTransaction(getTransactionIdentifiers());
                    if (trans != null) {
                        SimpanaMetaDataBaseWorkerThread.this.endTransaction(trans);
                    }
                }
    
                @Override
                protected void processData(List<DriverTransferObject> data) throws Exception {
                    // Save retrieved data
                    TransactionType<SimpanaTransactionType> trans =
                      getTransactionLookup().getSaveData(getTransactionIdentifiers());
    
                    // Post data to the receiver
                    if (trans != null) {
                        TransactionObject<SimpanaTransactionType> transObj =
                          trans.newTransferObject(getWorker());
                        // With no save transaction for these identifiers, processData sends
                        // nothing.
                        transObj.setBatchSize(batchSize);
    
                        sendDataToReceiver(data, transObj);
                    }
                }
            }
    
            /**
             * Base class for upload requests updating device categories.
             */
            protected class BatchTransactionDeviceLoader extends BatchTransactionLoader {
                private String category = null;
    
                /**
                 * Pass-through constructor. See {@link BatchTransactionLoader}.
                 * @param idField Object UID field used for last object "cursor"
                 */
                protected BatchTransactionDeviceLoader(String... idField) {
                    super(idField);
                }
    
                /**
                 * Pass-through constructor. See {@link BatchTransactionLoader}.
                 * @param idField Object UID field used for last object "cursor"
                 * @param batchSize Desired number of objects per batch
                 */
                protected BatchTransactionDeviceLoader(int batchSize, String... idField) {
                    super(batchSize, idField);
                }
    
                /** Retrieve the device category being processed. */
                protected String getCategory() {
                    return category;
                }
    
                /**
                 * Set the device category being processed.
                 * @param category Current device category
                 */
                protected final void setCategory(String category) {
                    this.category = category;
                }
    
                @Override
                protected List<String> getTransactionIdentifiers() {
                    // Add the category to the list
                    List<String> temp = new ArrayList<String>(super.getTransactionIdentifiers());
                    // Example: a library loader in the Tape category uses [cmvLibraryIdExt, Tape].
                    // Start, save and end transactions are therefore separate for each category.
                    if (category != null) {
                        temp.add(category);
                    }
                    return Collections.unmodifiableList(temp);
                }
            }
    
            /**
             * Convenience class for loading drive status information.
             */
            protected class BatchTransactionDriveStatusLoader extends BatchTransactionDeviceLoader {
                /**
                 * Pass-through constructor. See {@link BatchTransactionDeviceLoader}.
                 * @param idField Object UID field used for last object "cursor"
                 */
                protected BatchTransactionDriveStatusLoader(String... idField) {
                    super(idField);
                    setTransactionIds();
                }
    
                /**
                 * Pass-through constructor. See {@link BatchTransactionDeviceLoader}.
                 * @param idField Object UID field used for last object "cursor"
                 * @param batchSize Desired number of objects per batch
                 */
                protected BatchTransactionDriveStatusLoader(int batchSize, String... idField) {
                    super(batchSize, idField);
                    setTransactionIds();
                }
    
                /** Create receiver identifiers used for this transaction. */
                private void setTransactionIds() {
                    // "cmvDriveStatus" is appended once in the constructor. The device loader then
                    // adds the category, giving for example [cmvDriveIdExt, cmvDriveStatus, Disk].
                    List<String> temp = new ArrayList<String>(transactionIdentifers);
                    temp.add("cmvDriveStatus");
                    transactionIdentifers = Collections.unmodifiableList(temp);
                }
    
                /**
                 * super.prepareData is not called, so drive status rows never record collected
                 * IDs.
                 */
                @Override
                protected void prepareData(List<DriverTransferObject> data) throws Exception {
                    // Find the maximum utcTime collected, and record it
                    Date lastDrivePoll = commcell.getDate("lastDriveStatusPoll");
                    Date collectionStart = utcNow.getDate("utcTime");
    
                    for (DriverTransferObject dto : data) {
                        Date pollTime = dto.getDate("utcTime");
                        // Rows without a time are stamped with the collection start. Only rows
                        // with their own time can move the poll mark.
                        if (pollTime == null) {
                            // Missing time
                            dto.put("utcTime", collectionStart);
                        } else if ((lastDrivePoll == null) ||
                                   (lastDrivePoll.getTime() < pollTime.getTime())) {
                            // Example: a mark from 2 hours ago and rows 1 hour and 30 minutes ago
                            // leave the mark at 30 minutes ago.
                            lastDrivePoll = pollTime;
                        }
                    }
                    commcell.put("lastDriveStatusPoll", lastDrivePoll);
                }
            }
    
            /**
             * Base class for transaction-enabled receiver uploads that update job collection controls.
             */
            protected class BatchTransactionJobLoader extends BatchTransactionLoader {
                /** Previous job PollControl timestamp to filter retrieved jobs */
                protected final int jobsModifiedSince;
                /** Associated virtual machine task data for processed job entries */
                protected List<DriverTransferObject> vmTasks;
                /** All job IDs processed */
                protected List<Integer> collectedJobIds;
                /** Job section name */
                protected final String section;
    
                /**
                 * Loader delegating to the enclosing job loader, using the job identifier and the
                 * VM client identifier as {@link #idFields}.
                 */
                protected class BatchJobLoader extends BatchLoader {
    
                    /**
                     * The same job and VM client cursor fields as the outer loader, so
                     * processBatched pages through jobs in the same way.
                     */
                    protected BatchJobLoader() {
                        super("cmvJobIdExt", "cmvVmClientIdExt");
                    }
    
                    @Override
                    protected void prepareData(List<DriverTransferObject> data) throws Exception {
                        BatchTransactionJobLoader.this.prepareData(data);
                    }
    
                    @Override
                    protected void processData(List<DriverTransferObject> data) throws Exception {
                        BatchTransactionJobLoader.this.processData(data);
                    }
    
                    @Override
                    protected List<DriverTransferObject> loadBatch(int previousJobId,
                                                                   int previousVmClientId) throws
                                                                                           Exception {
                        return BatchTransactionJobLoader.this.loadBatch(previousJobId,
                                                                        previousVmClientId);
                    }
                }
    
                /** Field delegate */
                private final BatchJobLoader jobLoader;
    
                /**
                 * Create job batch loader for the specified section.
                 * @param section Job section name
                 */
                protected BatchTransactionJobLoader(String section) {
                    super("cmvJobIdExt", "cmvVmClientIdExt");
                    // The cutoff is read when the loader is created, so job loaders must be built
                    // after collectDeviceData has set the job collection timestamp.
                    jobsModifiedSince = getLastJobCollectionTimestamp();
                    vmTasks = null;
                    collectedJobIds = null;
                    // The delegate is created last, once the fields it relies on are set.
                    jobLoader = new BatchJobLoader();
                    this.section = section;
                }
    
                /** Retrieve job loader delegate */
                protected BatchJobLoader getJobLoader() {
                    return jobLoader;
                }
    
                @Override
                protected void prepareData(List<DriverTransferObject> data) throws Exception {
                    super.prepareData(data);
    
                    // Collect job and VM tasks separately
                    collectedJobIds = new ArrayList<Integer>(
                      collectIds(new LinkedHashSet<Integer>(), data, "cmvJobIdExt"));
                    // Recorded for the job media history, which keeps only the rows of collected jobs (excludeMissingIds)
                    collectIds(data, "cmvJobIdExt");
                    // collectedJobIds is rebuilt for every batch, so it covers only the jobs in
                    // the batch being processed. The LinkedHashSet removes repeats of the same job
                    // across its VM rows before sorting.
                    Collections.sort(collectedJobIds);
    
                    vmTasks = new ArrayList<DriverTransferObject>();
    
                    ListIterator<DriverTransferObject> iter = data.listIterator();
                    // The starting value -1 makes the first row always count as a new job. It is
                    // compared with the boxed job ID after unboxing.
                    long lastJobId = -1;
                    while (iter.hasNext()) {
                        DriverTransferObject dto = iter.next();
                        Long jobId = dto.getLong("cmvJobIdExt");
                        Long vmClientId = dto.getLong("cmvVmClientIdExt");
    
                        if (jobId == null) {
                            LogWriter.log.warn("Job has no ID - unable to persist");
                            iter.remove();
                            continue;
                        } else if (dto.getLong("cmvClientIdExt") == null) {
                            LogWriter.log.warn("Job ID {} has no client ID - unable to persist", jobId);
                            iter.remove();
                            continue;
                        }
    
                        // Keep all virtual machine task details
                        if (vmClientId != null) {
                            vmTasks.add(dto);
                        }
    
                        // Rows are ordered by job ID
                        if (jobId != lastJobId) {
                            // Rows arrive ordered by job ID, and the driver returns one row per
                            // job and VM client. The first row of each job stays in the job list.
                            // If that row has a VM client, it is replaced by a copy with
                            // cmvVmClientIdExt cleared, so the original row in vmTasks keeps its
                            // VM client. Example: rows (10, none), (11, a), (11, b) leave jobs
                            // [(10, none), (11, none)] and vmTasks [(11, a), (11, b)].
                            lastJobId = jobId;
                            // Keep just one instance of any job, without the VM client
                            if (vmClientId != null) {
                                DriverTransferObject jobDto = new DriverTransferObject();
                                jobDto.putAll(dto);
                                jobDto.put("cmvVmClientIdExt", null);
                                iter.set(jobDto);
                            }
                        } else if (vmClientId != null) {
                            // Later VM rows of a job already kept are dropped from the job list,
                            // because vmTasks already holds them.
                            iter.remove();
                        }
                    }
                    // The report gets each job once, as it is saved (without its virtual machines)
                    getReport().addData(section, data);
                }
    
                @Override
                protected void processData(List<DriverTransferObject> data) throws Exception {
                    // Jobs are saved first, and only then are their VM tasks and media history
                    // sent, because those rows refer to the jobs.
                    super.processData(data);
    
                    // &= means a single batch with missing jobs keeps allJobsExist false for the
                    // rest of the collection, which stops lastJobPoll from advancing.
                    allJobsExist &= checkAllJobsExist(collectedJobIds);
    
                    processJobVmTasks(section, vmTasks);
                    processJobMediaHistory(collectedJobIds);
                }
    
            }
    
            private abstract class BatchTransactionJobMediaHistoryLoader
              extends BatchTransactionDeviceLoader {
    
                BatchTransactionJobMediaHistoryLoader() {
                    // Together with the category, these ids give transaction identifiers such as
                    // [cmvJobIdExt, cmvMediaIdExt, Tape]. These match the per-category
                    // transactions that processJobsAndMediaHistory opens. With two ID fields, no
                    // IDs are recorded for this loader.
                    super("cmvJobIdExt", "cmvMediaIdExt");
                }
    
                /**
                 * Load and prepare media history for the specified jobs.
                 *
                 * @param jobIds     Sorted job IDs to collect for
                 * @return Loaded media history rows
                 * @throws Exception for any problems
                 */
                protected final List<DriverTransferObject> loadAndPrepareBatch(List<Integer> jobIds) throws Exception {
                    // This overload is separate from the int[] cursor version: media history is
                    // selected by a list of job IDs rather than by the last read IDs.
                    List<DriverTransferObject> data = null;
                    data = loadBatch(jobIds);
                    if (!data.isEmpty()) {
                        prepareData(data);
                    }
                    return data;
                }
    
                protected abstract List<DriverTransferObject> loadBatch(List<Integer> jobIds) throws Exception;
            }
}
