/*
 * Collects inventory and job records into one store keyed by section name, indexes them by integer
 * id into lookup maps, and then writes a set of text sub-reports, printing progress dots and
 * section titles to the console along the way. Each sub-report is itself a
 * SimpanaReportWorkerThread built with an owner, and it reuses every map of that owner instead of
 * allocating its own. performDeviceCollection runs the collection first and builds the indexes
 * even if collection threw. It then lets addSubReports register reports, dumps each one in
 * registration order, and only then rethrows a held failure. main drives the whole run standalone,
 * from command-line arguments or from installed configuration, and ends the JVM through
 * System.exit.
 */
package com.renvizo.core.commVault.simpana;

import com.renvizo.backupProd.commVault.simpana.driver.SimpanaDriver;
import com.renvizo.core.commVault.simpana.reports.SimpanaComprehensiveReport;
import com.renvizo.core.commVault.simpana.reports.SimpanaJobsByClient;
import com.renvizo.core.commVault.simpana.reports.SimpanaJobsByStartDate;
import com.renvizo.core.commVault.simpana.reports.SimpanaSummaryReport;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.constants.backupProd.commVault.simpana.SimpanaConstants;
import com.renvizo.dc.util.common.constants.backupProd.commVault.simpana.SimpanaFieldNameConstants;
import com.renvizo.dc.util.common.utils.ImposterException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.zalneren.mbs.common.BaseMetaDataChildThread;
import com.zalneren.mbs.common.CollectorThreadUtils;
import com.zalneren.mbs.common.ReplayPostInstallChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.slf4j.MDC;

/**
 * getReport hands out this instance as the SimpanaReport sink, and its addData appends incoming
 * rows to reportData.
 */
public class SimpanaReportWorkerThread extends SimpanaMetaDataBaseWorkerThread implements SimpanaMetaDataBaseWorkerThread.SimpanaReport, SimpanaFieldNameConstants {

    /**
     * Base for one output report. The owner constructor gives it all of the owner's data maps,
     * addData is ignored, and output goes to out, which is either given at construction or opened
     * from path for each dump. Subclasses implement dumpReport by reading reportData and the id
     * maps.
     */
    public static abstract class SubReport extends SimpanaReportWorkerThread implements SimpanaReport, SimpanaConstants {

        /**
         * Sort key is each record's "filePath" string.
         */
        public static final DTOComparator<String> FILENAME_COMPARATOR = new DTOComparator<String>("filePath") {
            @Override
            protected String get(DriverTransferObject dto) {
                return dto.getString(field);
            }
        };

        public static final class DateComparator extends DTOComparator<Date> {
            /**
             * A missing date is replaced by the earliest representable Date, so get never hands
             * null to DTOComparator and all undated records share one key.
             */
            private static final Date MIN_DATE = new Date(Long.MIN_VALUE);

            public DateComparator(String field) {
                super(field);
            }

            protected Date get(DriverTransferObject dto) {
                Date d = dto.getDate(field);
                return d == null ? MIN_DATE : d;
            }
        }

        public static final class IntegerComparator extends DTOComparator<Integer> {
            public IntegerComparator(String field) {
                super(field);
            }

            /**
             * Unlike DateComparator, no substitute is used here: a missing value goes to
             * DTOComparator as null.
             */
            protected Integer get(DriverTransferObject dto) {
                return dto.getInteger(field);
            }
        }

        /**
         * Used in the console "Dumping report" line and in the header title printed by
         * dumpCollectionHeader.
         */
        protected final String name;
        /**
         * Null for stream-backed reports, and in that case out keeps the stream given at
         * construction.
         */
        protected final File path;
        /**
         * For file-backed reports this is non-null only while dumpSubReport is running.
         */
        protected PrintStream out = null;

        /**
         * Stream-backed constructor, for example for System.out. Because path is null,
         * dumpSubReport writes to this stream and never closes it.
         */
        protected SubReport(SimpanaReportWorkerThread owner, String name, PrintStream out) {
            super(owner);
            this.name = name;
            this.path = null;
            this.out = out;
        }

        /**
         * File-backed constructor. out stays null until dumpSubReport opens path.
         */
        protected SubReport(SimpanaReportWorkerThread owner, String name, File path) {
            super(owner);
            this.name = name;
            this.path = path;
        }

        /**
         * Both helpers act on the owner's counters, so dots from sub-reports continue the same
         * console line state as the collecting worker.
         */
        protected void progress() {
            SimpanaReportWorkerThread.progress(null, owner);
        }

        protected void progressSection() {
            SimpanaReportWorkerThread.progressSection(owner);
        }

        /**
         * Always closes the current progress line, but only file-backed reports announce
         * themselves with their target file.
         */
        protected void dumpReportTitle() {
            SimpanaReportWorkerThread.progressSection(owner);
            if (path != null) {
                System.out.println("Dumping report: " + name + " [" + path + "]");
            }
        }

        /**
         * Opens path, which truncates any existing file, and points out at it before running
         * dumpReport. In finally it flushes and clears out and closes the file, even when
         * dumpReport throws.
         */
        protected void dumpSubReport() throws IOException {
            dumpReportTitle();
            // If the file cannot be opened, the IOException is thrown here, before the try, so the
            // finally block does not run.
            FileOutputStream fout = path == null ? null : new FileOutputStream(path);
            try {
                if (fout != null) {
                    out = new PrintStream(fout);
                }
                dumpReport();
            } finally {
                out.flush();
                out = null;
                if (fout != null) {
                    fout.close();
                }
            }
        }

        /**
         * Writes the report body to out, which dumpSubReport has set before calling this.
         */
        protected abstract void dumpReport();

        @Override
        public void addData(String section, List<DriverTransferObject> data) throws Exception {
            // Don't care about collecting data in sub-reports.
        }

        /**
         * Resolves a foreign key. It reads the integer in field and returns the record with that
         * id from map, or null when the field is absent or no record has that id. Example: a job
         * whose cmvClientIdExt is 7 resolves to clients.get(7).
         */
        protected DriverTransferObject lookup(DriverTransferObject dto, String field, Map<Integer, DriverTransferObject> map) {
            Integer id = dto.getInteger(field);
            if (id == null) {
                return null;
            }
            return map.get(id);
        }

        /**
         * Follows the foreign key and then reads key from the referenced record. It returns null
         * when the record is missing or the value is null. cls.cast throws ClassCastException if
         * the stored value has another type.
         */
        protected <T> T lookup(DriverTransferObject dto, String field, Map<Integer, DriverTransferObject> map, String key, Class<T> cls) {
            dto = lookup(dto, field, map);
            if (dto == null) {
                return null;
            }
            return cls.cast(dto.get(key));
        }

        /**
         * Strips CR and LF so a value cannot break a report row across lines. s must be non-null.
         */
        protected String sanitise(String s) {
            return s.replace("\n", "").replace("\r", "");
        }

        /**
         * Sorts in place, last comparator first. Collections.sort is stable, so each earlier pass
         * order survives ties of later passes, which makes the first comparator the primary key.
         * Example: sorted(rows, byClient, byDate) sorts by date, then by client, giving client
         * order with dates ordered inside each client. The same list is returned.
         */
        public List<DriverTransferObject> sorted(List<DriverTransferObject> data, DTOComparator<?>... comparators) {
            for (int i = comparators.length - 1; i >= 0; --i) {
                Collections.sort(data, comparators[i]);
            }
            return data;
        }

        /**
         * Finds the earliest startDate over backup and restore jobs, then prints the header from
         * the first collectionInfo record. Nothing is printed if there is no collectionInfo.
         * reportData.get does not return null here, because the owner's default map creates an
         * empty list for an unseen section.
         */
        protected void dumpCollectionHeader() {
            Date firstJobStart = null;
            String[] JOB_SECTIONS = {"backup-jobs", "restore-jobs"};
            for (String section : JOB_SECTIONS) {
                List<DriverTransferObject> sectionData = reportData.get(section);
                for (DriverTransferObject dto : sectionData) {
                    Date start = dto.getDate("startDate");
                    // A compareTo result above zero means the earliest start kept so far is later
                    // than this one, so this one replaces it.
                    if (start != null && (firstJobStart == null || firstJobStart.compareTo(start) > 0)) {
                        firstJobStart = start;
                    }
                }
            }
            if (!reportData.get("collectionInfo").isEmpty()) {
                DriverTransferObject dto = reportData.get("collectionInfo").get(0);
                out.println("CommVault Simpana " + name + " Report");
                out.printf("    CommServe:\t%s\tCommServe DB:\t%s\tVersion:\t%s\n",
                           dto.getString("hostName"),
                           dto.getString("dbHostName"),
                           dto.getString("cmvRelease"));
                out.printf("    Collection time:\t%s\n", formatDate(dto.getDate("utcCollectionStart")));
                Date jobCollectionStart = getJobCollectionStart();
                if (jobCollectionStart != null) {
                    out.printf("    Jobs collection start:\t%s\t\n", formatDate(jobCollectionStart));
                }
                // The range ends at the collection start time, not at the last job's start.
                if (firstJobStart != null) {
                    out.printf("    Jobs collected from:\t%s\tto:\t%s\n",
                               formatDate(firstJobStart),
                               formatDate(dto.getDate("utcCollectionStart")));
                }
                progress();
            }
        }

        /**
         * Used space in KB is total minus free, for example 1000 - 250 = 750. The result is null
         * if either value is missing.
         */
        protected static Long calcUsedSpace(DriverTransferObject dto) {
            Long total = dto.getLong("totalSpaceKb");
            Long free = dto.getLong("freeSpaceKb");
            if (total != null && free != null) {
                return total - free;
            }
            return null;
        }
    }

    /**
     * get returns an immutable empty list for an absent key instead of null, so readers can
     * iterate without checks. The empty list is not stored, so a writer must put a new list before
     * adding to it.
     */
    static final class LookupMap extends TreeMap<Integer, List<DriverTransferObject>> {
        private static final long serialVersionUID = 1L;

        @Override
        public List<DriverTransferObject> get(Object o) {
            List<DriverTransferObject> data = super.get(o);
            if (data == null) {
                return Collections.emptyList();
            }
            return data;
        }
    }

    /**
     * Filled by addSubReports during performDeviceCollection and dumped in insertion order.
     */
    private List<SubReport> subreports = new LinkedList<SubReport>();

    /**
     * Section name to rows, in arrival order. On the collecting worker, get on an unseen section
     * creates, stores and returns an empty ArrayList, so addData can append directly.
     */
    protected final Map<String, List<DriverTransferObject>> reportData;
    /**
     * Id-to-record indexes filled by populateMap. When two records share an id, the later one
     * overwrites the earlier.
     */
    protected final Map<Integer, DriverTransferObject> clients;
    protected final Map<Integer, DriverTransferObject> subclients;
    protected final Map<Integer, DriverTransferObject> backupsets;
    protected final Map<Integer, DriverTransferObject> dbinstances;
    protected final Map<Integer, DriverTransferObject> idataagents;
    protected final Map<Integer, DriverTransferObject> drivepools;
    protected final Map<Integer, DriverTransferObject> drives;
    protected final Map<Integer, DriverTransferObject> media;
    protected final Map<Integer, DriverTransferObject> backup_policies;
    protected final Map<Integer, DriverTransferObject> storage_copies;
    protected final Map<Integer, DriverTransferObject> dedup_stores;
    /**
     * Parent id to child records, filled by populateMapToSubobjects. Absent parents read as an
     * empty list through LookupMap.
     */
    protected final Map<Integer, List<DriverTransferObject>> client_subclients;
    protected final Map<Integer, List<DriverTransferObject>> library_drivepools;
    protected final Map<Integer, List<DriverTransferObject>> drivepool_drives;
    protected final Map<Integer, List<DriverTransferObject>> library_media;
    protected final Map<Integer, List<DriverTransferObject>> storage_policy_copies;
    protected final Map<Integer, List<DriverTransferObject>> storage_copy_drivepools;
    protected final Map<Integer, List<DriverTransferObject>> storage_copy_dedup_store;
    protected final Map<Integer, List<DriverTransferObject>> job_media_history;
    protected final Map<Integer, List<DriverTransferObject>> job_failures;

    /**
     * Dots printed on one console line before the line wraps.
     */
    private static final int PROGRESS_COUNT_PER_LINE = 72;

    /**
     * Null for the collecting worker. For each sub-report it is that worker, whose maps and
     * collection-window getters the sub-report uses.
     */
    protected final SimpanaReportWorkerThread owner;

    protected SimpanaReportWorkerThread(InetAddress localhost, SimpanaDriver driverHandle, long masterServerId,
            String receiverURL, String ID, String domainName, Vector<MsgLog> threadMessages) {
        this(localhost, driverHandle, masterServerId, receiverURL, ID, domainName, threadMessages, null);
    }

    /**
     * Builds a sub-report from the owner's connection settings and driver, and passes the owner on
     * so the private constructor shares its maps.
     */
    protected SimpanaReportWorkerThread(SimpanaReportWorkerThread owner) {
        this(owner.localhost, owner.getDriver(), owner.collectorServerId, owner.receiverURL, owner.ID, owner.domainName, owner.threadMessages, owner);
    }

    /**
     * Each map is either the owner's instance or a new empty one. Because they are shared, records
     * indexed by the owner after a sub-report is created are still visible to it.
     */
    private SimpanaReportWorkerThread(InetAddress localhost, SimpanaDriver driverHandle, long masterServerId,
            String receiverURL, String ID, String domainName, Vector<MsgLog> threadMessages, SimpanaReportWorkerThread owner) {
        super(localhost, driverHandle, masterServerId, receiverURL, ID, domainName, threadMessages);
        this.owner = owner;
        reportData = owner != null ? owner.reportData : new DefaultHashMap<String, List<DriverTransferObject>>(null) {
            private static final long serialVersionUID = 1L;

            @Override
            protected List<DriverTransferObject> createDefaultValue(Object o) {
                List<DriverTransferObject> data = new ArrayList<DriverTransferObject>();
                // Storing the new list makes later appends visible through reportData. The cast
                // means get must be called with String keys.
                put((String) o, data);
                return data;
            }
        };
        clients = owner != null ? owner.clients : new TreeMap<Integer, DriverTransferObject>();
        subclients = owner != null ? owner.subclients : new TreeMap<Integer, DriverTransferObject>();
        backupsets = owner != null ? owner.backupsets : new TreeMap<Integer, DriverTransferObject>();
        dbinstances = owner != null ? owner.dbinstances : new TreeMap<Integer, DriverTransferObject>();
        idataagents = owner != null ? owner.idataagents : new TreeMap<Integer, DriverTransferObject>();
        drivepools = owner != null ? owner.drivepools : new TreeMap<Integer, DriverTransferObject>();
        drives = owner != null ? owner.drives : new TreeMap<Integer, DriverTransferObject>();
        media = owner != null ? owner.media : new TreeMap<Integer, DriverTransferObject>();
        backup_policies = owner != null ? owner.backup_policies : new TreeMap<Integer, DriverTransferObject>();
        storage_copies = owner != null ? owner.storage_copies : new TreeMap<Integer, DriverTransferObject>();
        dedup_stores = owner != null ? owner.dedup_stores : new TreeMap<Integer, DriverTransferObject>();

        client_subclients = owner != null ? owner.client_subclients : new LookupMap();
        library_drivepools = owner != null ? owner.library_drivepools : new LookupMap();
        drivepool_drives = owner != null ? owner.drivepool_drives : new LookupMap();
        library_media = owner != null ? owner.library_media : new LookupMap();
        storage_policy_copies = owner != null ? owner.storage_policy_copies : new LookupMap();
        storage_copy_drivepools = owner != null ? owner.storage_copy_drivepools : new LookupMap();
        storage_copy_dedup_store = owner != null ? owner.storage_copy_dedup_store : new LookupMap();
        job_media_history = owner != null ? owner.job_media_history : new LookupMap();
        job_failures = owner != null  ? owner.job_failures : new LookupMap();
    }

    @Override
    protected boolean isIndependent() {
        return true;
    }

    @Override
    protected SimpanaReport getReport() {
        return this;
    }

    protected void addSubReport(SubReport subreport) {
        subreports.add(subreport);
    }

    protected void addSubReports() {
    }

    /**
     * Sub-reports delegate these three window getters to the owner, so an override on the owner,
     * such as the one in main, also governs headers printed by sub-reports.
     */
    @Override
    protected int getLastJobCollectionTimestamp() {
        return owner == null ? super.getLastJobCollectionTimestamp() : owner.getLastJobCollectionTimestamp();
    }

    @Override
    protected Integer getMaxCollectionHours() {
        return owner == null ? super.getMaxCollectionHours() : owner.getMaxCollectionHours();
    }

    @Override
    protected Date getJobCollectionStart() {
        return owner == null ? super.getJobCollectionStart() : owner.getJobCollectionStart();
    }

    /**
     * A collection failure is held rather than thrown, so the indexes and reports are still built
     * from whatever data arrived. The message is printed after the progress line is closed. An
     * IOException from a dump propagates at once, and the remaining reports are not written.
     */
    @Override
    protected void performDeviceCollection() throws Exception {
        Exception exc = null;
        try {
            processInventory();
            processJobs();
        } catch (Exception x) {
            exc = x;
            progressSection();
            System.out.println(x.getMessage());
        }
        // Each index reads only reportData, so their order among themselves does not matter, but
        // all must be filled before addSubReports, since the reports read them.
        populateMap("clients", "cmvClientIdExt", clients);
        populateMap("backupsets", "cmvBackupsetIdExt", backupsets);
        populateMap("dbinstances", "cmvDbinstanceIdExt", dbinstances);
        populateMap("idataagents", "cmvIdataagentIdExt", idataagents);
        populateMap("subclients", "cmvSubclientIdExt", subclients);
        populateMapToSubobjects("cmvClientIdExt", client_subclients, reportData.get("subclients"));

        populateMapToSubobjects("cmvLibraryIdExt", library_drivepools, reportData.get("drivepools"));
        populateMap("drivepools", "cmvDrivepoolIdExt", drivepools);
        populateMap("drives", "cmvDriveIdExt", drives);
        populateMap("media", "cmvMediaIdExt", media);
        populateMapToSubobjects("cmvDrivepoolIdExt", drivepool_drives, reportData.get("drives"));
        populateMapToSubobjects("cmvLibraryIdExt", library_media, reportData.get("media"));

        populateMap("backup-policies", "cmvBackupPolicyIdExt", backup_policies);
        populateMap("backup-copies", "cmvBackupCopyIdExt", storage_copies);
        populateMapToSubobjects("cmvBackupPolicyIdExt", storage_policy_copies, reportData.get("backup-copies"));
        populateMapToSubobjects("cmvBackupCopyIdExt", storage_copy_drivepools, reportData.get("storage-copy-drivepools"));
        populateMap("deduplication-stores", "cmvDedupStoreIdExt", dedup_stores);
        populateMapToSubobjects("cmvBackupCopyIdExt", storage_copy_dedup_store, reportData.get("storage-copy-deduplication-stores"));

        populateMapToSubobjects("cmvJobIdExt", job_media_history, reportData.get("job-media-history"));
        populateMapToSubobjects("cmvJobIdExt", job_failures, reportData.get("job-failures"));

        addSubReports();
        for (SubReport subreport : subreports) {
            subreport.dumpSubReport();
        }
        if (exc != null) {
            throw exc;
        }
    }

    /**
     * Groups subObjects by the integer parent id in key. A null list is skipped without progress.
     * Example: subclients with cmvClientIdExt values 3, 3 and 5 give {3:[a,b], 5:[c]}.
     */
    protected void populateMapToSubobjects(String key, Map<Integer, List<DriverTransferObject>> map, Iterable<DriverTransferObject> subObjects) {
        if (subObjects == null) {
            return;
        }
        for (DriverTransferObject subobj : subObjects) {
            Integer pkey = subobj.getInteger(key);
            List<DriverTransferObject> data = map.get(pkey);
            // This tests isEmpty rather than null because LookupMap returns a shared immutable
            // empty list for a new key, and that list must be replaced by a stored mutable one
            // before add.
            if (data.isEmpty()) {
                data = new ArrayList<DriverTransferObject>();
                map.put(pkey, data);
            }
            data.add(subobj);
        }
        progress();
    }

    /**
     * Indexes one section by the integer in its id field, then reports progress.
     */
    protected void populateMap(String section, String id, Map<Integer, DriverTransferObject> map) {
        List<DriverTransferObject> data = reportData.get(section);
        for (DriverTransferObject dto : data) {
            map.put(dto.getInteger(id), dto);
        }
        progress();
    }

    /**
     * Varargs convenience that forwards as a list.
     */
    public void addData(String section, DriverTransferObject... data) throws Exception {
        addData(section, Arrays.asList(data));
    }

    @Override
    public void addData(String section, List<DriverTransferObject> data) throws Exception {
        List<DriverTransferObject> currentData = reportData.get(section);
        currentData.addAll(data);
        progress(section);
    }

    /**
     * -1 means no dot is on the current line, and 0 to 72 counts dots printed on it. lastProgress
     * is the time of the last dot in milliseconds, and 0 means none has been printed.
     */
    private int progressCount = -1;
    private long lastProgress = 0;

    /**
     * Console titles keyed by category. A section name is first mapped to its category through
     * SECTION_CATEGORIES.
     */
    private static Map<String, String> SECTION_TITLES = new HashMap<String, String>();
    static {
        SECTION_TITLES.put("client-inventory", "Collecting clients and job definitions");
        SECTION_TITLES.put("devices-inventory", "Collecting libraries, drives and media");
        SECTION_TITLES.put("backup-policies-inventory", "Collecting backup policies");
        SECTION_TITLES.put("jobs", "Collecting jobs");
        SECTION_TITLES.put("skipped-files", "Collecting skipped files");
    }
    /**
     * Set.add returns true only the first time, so each title prints once per worker.
     */
    private Set<String> startedSections = new HashSet<String>();

    private void progress() {
        progress(null);
    }

    /**
     * The "collectionInfo" section prints a server banner. The first batch of a titled category
     * prints its title. Any other call prints at most one dot per second and wraps every 72 dots.
     */
    private void progress(String section) {
        if ("collectionInfo".equals(section) && !reportData.get("collectionInfo").isEmpty()) {
            DriverTransferObject dto = reportData.get("collectionInfo").get(0);
            System.out.println("CommVault Simpana Collection");
            String csName = dto.getString("hostName");
            String dbName = dto.getString("dbHostName");
            InetAddress csAddr = null;
            InetAddress dbAddr = null;

            try {
                // A name that cannot be resolved leaves the address null, and the banner then
                // shows no parenthesised address.
                csAddr = InetAddress.getByName(csName);
            } catch (UnknownHostException e) {
            }
            try {
                dbAddr = InetAddress.getByName(dbName);
            } catch (UnknownHostException e) {
            }

            // An address is shown only when it resolves and differs from the name given, so a host
            // given as a plain IP prints without a duplicate.
            System.out.printf("    CommServe:    %s\t%s\n    CommServe DB: %s\t%s\n    Version:      %s\n",
                              csName, csAddr != null && !csAddr.getHostAddress().equals(csName) ? "(" + csAddr.getHostAddress() + ")" : "",
                              dbName, dbAddr != null && !dbAddr.getHostAddress().equals(dbName) ? "(" + dbAddr.getHostAddress() + ")" : "",
                              dto.getString("cmvRelease"));

            return;
        }
        String sectionTitle = SECTION_TITLES.get(SECTION_CATEGORIES.get(section));
        if (sectionTitle != null && startedSections.add(sectionTitle) == true) {
            progressSection();
            System.out.println(sectionTitle);
            return;
        }
        // After 72 dots the next call starts a new line and resets the count, even if no dot
        // follows in this call.
        if (progressCount >= PROGRESS_COUNT_PER_LINE) {
            progressCount = 0;
            System.out.println();
        }

        long now = System.currentTimeMillis();
        // Throttles output to one dot per second. The first dot also moves the count up from -1.
        if (now - lastProgress >= 1000) {
            if (progressCount < 0) {
                progressCount = 0;
            }
            ++progressCount;
            lastProgress = now;
            System.out.print('.');
            System.out.flush();
        }
    }

    /**
     * Static form used by SubReport on the owner's state. It has no banner case. When no dot has
     * ever been printed (lastProgress 0), it prints the title without first closing a line.
     */
    private static void progress(String section, SimpanaReportWorkerThread worker) {
        String sectionTitle = SECTION_TITLES.get(SECTION_CATEGORIES.get(section));
        if (sectionTitle != null && worker.startedSections.add(sectionTitle) == true) {
            if (worker.lastProgress != 0) {
                progressSection(worker);
            }
            System.out.println(sectionTitle);
            return;
        }
        if (worker.progressCount >= PROGRESS_COUNT_PER_LINE) {
            worker.progressCount = 0;
            System.out.println();
        }

        long now = System.currentTimeMillis();
        if (now - worker.lastProgress >= 1000) {
            if (worker.progressCount < 0) {
                worker.progressCount = 0;
            }
            ++worker.progressCount;
            worker.lastProgress = now;
            System.out.print('.');
            System.out.flush();
        }
    }

    private void progressSection() {
        progressSection(this);
    }

    /**
     * Ends the dots line and adds a blank line. Example: with 5 dots it prints two newlines, with
     * 72 dots three, and with -1 only one. The count is then reset to -1.
     */
    private static void progressSection(SimpanaReportWorkerThread worker) {
        if (worker.progressCount >= PROGRESS_COUNT_PER_LINE) {
            System.out.println();
        }
        if (worker.progressCount >= 0) {
            System.out.println();
        }
        worker.progressCount = -1;
        System.out.println();
        System.out.flush();
    }

    protected static String formatDate(Date date) {
        return formatDate(date, null);
    }

    /**
     * A null date gives ifNull, which is null for the one-argument form. A new formatter is built
     * on each call, so no SimpleDateFormat instance is shared between threads.
     */
    protected static String formatDate(Date date, String ifNull) {
        if (date == null) {
            return ifNull;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'");
        return sdf.format(date);
    }

    /**
     * Arguments in order are output_dir, db user, db password, db servers, max hours, user,
     * password, server address, db name and install path. Any shorter list is accepted, and the
     * rest stay unset. With no arguments, outputDirPath stays null and settings come from
     * installed configuration.
     */
    public static void main(String[] args) throws Throwable {
        String appHome = System.getProperty("RENVIZO_HOME");
        // Defaults the validate system property to "2" unless one was given.
        if (System.getProperty("validate") == null) {
            System.setProperty("validate", "2");
        }

        Properties driverProps = new Properties();

        int arg = 0;
        Integer collectionHours = null;
        File outputDirPath = null;
        try {
            try {
                // The first missing argument throws ArrayIndexOutOfBoundsException, which the
                // inner catch swallows, leaving that and later settings unset.
                outputDirPath = new File(args[arg++]);
                driverProps.put("dbUserId", args[arg++]);
                driverProps.put("dbPassword", args[arg++]);
                populateServers(driverProps, args[arg++]);

                // A non-numeric value throws NumberFormatException, which is not caught in main.
                collectionHours = Integer.parseInt(args[arg++], 10);

                driverProps.put("userId", args[arg++]);
                driverProps.put("password", args[arg++]);
                driverProps.put("serverAddress", args[arg++]);
                driverProps.put("dbName", args[arg++]);
                driverProps.put("cvInstallPath", args[arg++]);
            } catch (IndexOutOfBoundsException e) {
                // trailing arguments are optional
            }
        } catch (IndexOutOfBoundsException e) {
            usage();
            System.exit(1);
        }

        Throwable exc = null;
        try {
            // The overridden executeCollector stores the first child config in
            // BaseMetaDataChildThread.props and merges the result of initBackupSystemConfig into
            // driverProps. If nothing was merged, main returns and the outer finally calls
            // System.exit(0).
            if (outputDirPath == null) {
                ReplayPostInstallChecker checker = new ReplayPostInstallChecker() {
                    @Override
                    protected Integer getVendorId() {
                        return 5;
                    }

                    @Override
                    protected boolean executeCollector(MetaDataCollectorsType.MetaDataCollectorType collectorConfig) throws Exception {
                        BaseMetaDataChildThread.props =
                                (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) collectorConfig.getMetaDataCollectorChild().get(0);
                        driverProps.putAll(initBackupSystemConfig(BaseMetaDataChildThread.props));
                        return true;
                    }
                };
                checker.execute(new String[0]);
                if (driverProps.isEmpty()) {
                    return;
                }
            } else {
                populateServers(driverProps, driverProps.getProperty("dbServerAddress"));
                LogWriter.init(appHome + "/mbs/conf/metadatalogger.xml");
                LogWriter.resetLogLevel("DEBUG");
            }

            // A zero or negative limit becomes 0. null leaves the choice to
            // super.getMaxCollectionHours.
            if (collectionHours != null && collectionHours <= 0) {
                collectionHours = 0;
            }

            // Final copy so the anonymous worker subclass can capture it.
            final Integer maxCollectionHours = collectionHours;

            ValidateUtil.initValidateFlag(args);
            SimpanaDriver driver = new SimpanaDriver();
            Vector<MsgLog> threadMessages = new Vector<MsgLog>();

            SimpanaReportWorkerThread worker = null;
            File outputDir = null;
            try {
                driver.setConfig(driverProps);
                driver.init();
                driver.setChildThread("report");
                if (BaseMetaDataChildThread.props != null) {
                    driver.initConfig(BaseMetaDataChildThread.props);
                }
                MDC.put("mdc_hostnamekey", driver.getCommServerHostname());
                // From here on, the version-specific driver returned here replaces the one
                // configured above.
                driver = driver.getCorrectDriverVersion(SimpanaReportWorkerThread.class.getSimpleName());

                // An output directory from the command line wins. Otherwise the driver's "reports"
                // file store is used.
                if (outputDirPath == null) {
                    outputDirPath = driver.createFileStore("reports", "").getDataFile();
                }

                outputDir = outputDirPath;
                outputDir.mkdirs();
                // A failed mkdirs shows up as a non-directory. System.exit(-1) stops at once, and
                // the finally blocks below do not run.
                if (!outputDir.isDirectory()) {
                    usage();
                    System.exit(-1);
                }

                final File reportDir = outputDir;

                // Standalone worker with owner null, so it allocates the shared maps that every
                // sub-report below reuses.
                worker = new SimpanaReportWorkerThread(InetAddress.getByName("localhost"), driver, 1L, null, "STANDALONE", null, threadMessages) {
                    @Override
                    protected Integer getMaxCollectionHours() {
                        if (maxCollectionHours == null) {
                            return super.getMaxCollectionHours();
                        }
                        return maxCollectionHours;
                    }

                    @Override
                    protected void addSubReports() {
                        // Four file reports plus a summary on System.out. The console copy has
                        // progress disabled, so dots are not mixed into the printed report.
                        addSubReport(new SimpanaSummaryReport(this, FileUtils.makePath(reportDir, "summary_report.txt")));
                        addSubReport(new SimpanaComprehensiveReport(this, FileUtils.makePath(reportDir, "comprehensive_report.txt")));
                        addSubReport(new SimpanaJobsByStartDate(this, FileUtils.makePath(reportDir, "jobs_report.txt")));
                        addSubReport(new SimpanaJobsByClient(this, FileUtils.makePath(reportDir, "client_jobs_report.txt")));
                        addSubReport(new SimpanaSummaryReport(this, System.out) {
                            @Override
                            protected void progress() {
                            }

                            @Override
                            protected void progressSection() {
                            }
                        });
                    }
                };
            } catch (Throwable t) {
                exc = t;
            }
            try {
                // Collection runs only if setup succeeded. Settings from installed configuration
                // are applied only when no hour limit came from the command line.
                if (exc == null && worker != null) {
                    if (maxCollectionHours == null && BaseMetaDataChildThread.props != null) {
                        worker.initWorkerThread(BaseMetaDataChildThread.props);
                    }
                    worker.collectDeviceData();
                }
            } catch (Throwable x) {
                exc = x;
            } finally {
                // The failure is reported through the collector error path, and in every case the
                // driver is then unloaded and queued messages are printed.
                if (exc != null) {
                    CollectorThreadUtils.handleException(ImposterException.getWrapped(exc), driverProps.getProperty("serverAddress"), -1L, driver.getVendorId(), SimpanaReportWorkerThread.class.getName(), "/servlet/simpanareceiver", "ID", MsgConstants.MsgType.UNKNOWN_FAILURE, threadMessages);
                }
                driver.unload(false);

                System.out.println();
                if (!threadMessages.isEmpty()) {
                    for (MsgLog m : threadMessages) {
                        m.printToConsole();
                    }
                }

                if (outputDir != null) {
                    System.out.println("Please send the contents of the following directories to your RENVIZO representative.");
                    System.out.println();
                    File rawdata = new File(appHome + "/mbs/rawdata");
                    String outputCanonicalPath = outputDir.getCanonicalPath();
                    String rawdataCanonicalPath = rawdata.getCanonicalPath();
                    // The output directory is printed only when it is not already under rawdata,
                    // so the same tree is not listed twice. This check compares path strings by
                    // prefix.
                    if (!outputCanonicalPath.startsWith(rawdataCanonicalPath)) {
                        System.out.println(outputDir.getCanonicalPath());
                    }
                    System.out.println(rawdataCanonicalPath);

                    System.out.println(new File(appHome + "/mbs/logs").getCanonicalPath());
                }
            }
        } finally {
            // Always ends the JVM, with status 1 and a stack trace on failure, otherwise status 0.
            if (exc != null) {
                LogWriter.log.error(null, exc);
                System.out.println();
                exc.printStackTrace(System.out);
                System.exit(1);
            }
            System.exit(0);
        }
    }

    private static void usage() {
        // The class name is taken from the bottom frame of the current stack, which is the entry
        // class when usage runs from main.
        StackTraceElement[] e = new Exception().getStackTrace();
        System.out.println("usage: java -DAPTARE_HOME=dir "
                + e[e.length - 1].getClassName()
                + " output_dir cvdb_username cvdb_password cvdb_hostname[:port] [max_hours [cv_username cv_password [cv_hostname]]]");
    }

    /**
     * get on a missing key returns createDefaultValue. The base version returns the fixed default
     * without storing it, while overrides may store it. containsKey is always true, whereas size,
     * keySet and iteration reflect only stored entries.
     */
    public static class DefaultHashMap<K, V> extends HashMap<K, V> {
        private static final long serialVersionUID = 1L;

        private final V defaultValue;

        public DefaultHashMap(V defaultValue) {
            this.defaultValue = defaultValue;
        }

        @Override
        public boolean containsKey(Object o) {
            return true;
        }

        @Override
        public V get(Object o) {
            if (!super.containsKey(o)) {
                return createDefaultValue(o);
            }
            return super.get(o);
        }

        protected V createDefaultValue(Object o) {
            return defaultValue;
        }
    }

}
