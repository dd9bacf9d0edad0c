/*
 * Discovers the datastores attached to a VMware host and, when configured, lists their files
 * through datastore-browser search tasks, merging in file details taken from virtual machine
 * layouts. getDataStores builds one DataStoreAux per datastore and hands them to
 * processDataStoreBrowseTaskSpecs, which runs a bounded number of DatastoreListing workers on a
 * shared executor. Each worker claims its datastore in listedDataStores, gathers VM files, then
 * walks directories by submitting DatastorePathListing batches that start, await and parse search
 * tasks into a chunked raw-data list. postProcessDatastoreFiles then folds disk extents into their
 * VMDK entries and stores the result in a MapDB-backed collection. getDatastoreListingConfig must
 * run before any configuration getter, and when ValidateUtil.validate is 3, responses are read
 * back from already collected raw data instead of queried live.
 */
package com.renvizo.virtualization.vmware.vim25;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.utils.ExceptionUtils;
import com.renvizo.dc.util.common.utils.Functor;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.mapdb.MapDB;
import com.renvizo.driver.virtualization.vmware.DataStoreFile;
import com.renvizo.driver.virtualization.vmware.VmwareUtils;
import com.renvizo.virtualization.vmware.DataStore;
import com.renvizo.virtualization.vmware.DataStoreIdentifier;
import com.vmware.vim25.ManagedObjectReference;
import java.io.IOException;
import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.slf4j.MDC;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.PropertyUtils;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.driver.virtualization.VirtualizationSystem;
import com.renvizo.driver.virtualization.vmware.Extent;
import com.vmware.vim25.DatastoreCapability;
import com.vmware.vim25.DatastoreInfo;
import com.vmware.vim25.DatastoreSummary;
import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.HostNasVolume;
import com.vmware.vim25.HostScsiDiskPartition;
import com.vmware.vim25.HostVmfsVolume;
import com.vmware.vim25.LocalDatastoreInfo;
import com.vmware.vim25.NasDatastoreInfo;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.VmfsDatastoreInfo;
import java.util.TreeMap;
import javax.xml.ws.WebServiceException;
import com.renvizo.dc.util.common.utils.Predicate;
import com.renvizo.dc.util.iterators.ImmutableIterator;
import com.vmware.vim25.FileQuery;
import com.vmware.vim25.FileQueryFlags;
import com.vmware.vim25.VmConfigFileQuery;
import com.vmware.vim25.VmConfigFileQueryFlags;
import com.vmware.vim25.VmDiskFileQuery;
import com.vmware.vim25.VmDiskFileQueryFlags;
import java.io.File;
import java.io.IOError;
import java.util.LinkedHashMap;
import java.util.TreeSet;
import org.mapdb.Fun;
import com.renvizo.dc.util.iterators.ChainedSequence;
import com.vmware.vim25.FileFaultFaultMsg;
import com.vmware.vim25.FileInfo;
import com.vmware.vim25.HostDatastoreBrowserSearchResults;
import com.vmware.vim25.HostDatastoreBrowserSearchSpec;
import com.vmware.vim25.InvalidDatastoreFaultMsg;
import com.vmware.vim25.RuntimeFaultFaultMsg;
import com.vmware.vim25.TaskInfo;
import com.vmware.vim25.TaskInfoState;
import java.io.Closeable;
import java.util.Arrays;
import java.util.NoSuchElementException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.vmware.vim25.FloppyImageFileInfo;
import com.vmware.vim25.FolderFileInfo;
import com.vmware.vim25.IsoImageFileInfo;
import com.vmware.vim25.LocalizedMethodFault;
import com.vmware.vim25.VmConfigFileInfo;
import com.vmware.vim25.VmDiskFileInfo;
import com.vmware.vim25.VmLogFileInfo;
import com.vmware.vim25.VmNvramFileInfo;
import com.vmware.vim25.VmSnapshotFileInfo;
import javax.xml.datatype.XMLGregorianCalendar;
import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.iterators.closeable.CloseableSequence;
import java.util.LinkedHashSet;
import com.renvizo.dc.util.iterators.EnumerateSequence;
import com.renvizo.driver.virtualization.AptVirtualDisk;
import com.renvizo.driver.virtualization.vmware.VMFile;
import com.renvizo.virtualization.vmware.VmwareVDisk;
import com.vmware.vim25.VirtualDevice;
import com.vmware.vim25.VirtualDeviceFileBackingInfo;
import com.vmware.vim25.VirtualDisk;
import com.vmware.vim25.VirtualHardware;
import com.vmware.vim25.VirtualMachineFileLayoutEx;
import com.vmware.vim25.VirtualMachineFileLayoutExDiskLayout;
import com.vmware.vim25.VirtualMachineFileLayoutExDiskUnit;
import com.vmware.vim25.VirtualMachineFileLayoutExFileInfo;
import com.vmware.vim25.VirtualMachineFileLayoutExSnapshotLayout;
import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.util.mapdb.MapDBUtils;
import com.vmware.vim25.FloppyImageFileQuery;
import com.vmware.vim25.FolderFileQuery;
import com.vmware.vim25.IsoImageFileQuery;
import com.vmware.vim25.VmLogFileQuery;
import com.vmware.vim25.VmNvramFileQuery;
import com.vmware.vim25.VmSnapshotFileQuery;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.Comparator;
import java.util.NavigableSet;
import java.util.Properties;
import org.mapdb.DB;
import org.mapdb.DBMaker;
import com.renvizo.dc.util.iterators.Sequence;
import java.util.AbstractSet;
import java.util.Calendar;
import java.util.NavigableMap;

/**
 * One instance is shared by all listing threads of a collection run. The synchronized maps and
 * sets declared below carry state across datastores and hosts, while compound updates on them take
 * an explicit lock; several methods also synchronize on the instance itself so that cache loading,
 * finalisation and logging of file lists do not interleave between datastores.
 */
public class Vim25DatastoreCollector {

    /**
     * File categories returned by getVmFileType. The values are distinct small integers starting
     * at zero; a disk extent gets none of them because getVmFileType returns null for it.
     */
    public static final int FILE_TYPE_OTHER     = 0;
    public static final int FILE_TYPE_LOG       = 1;
    public static final int FILE_TYPE_CONFIG    = 2;
    public static final int FILE_TYPE_SNAPSHOT  = 3;
    public static final int FILE_TYPE_DISK      = 4;
    public static final int FILE_TYPE_SWAP      = 5;
    public static final int FILE_TYPE_FOLDER    = 6;

    /**
     * Groups the search tasks started for one directory of one datastore. taskStart is taken when
     * the group is built and is later passed to waitForValues with the configured maximum wait,
     * and retryOnError decides whether an ERROR-tagged result for a directory that is too large to
     * search queues a retry by known file types.
     */
    protected static class BrowseDataStoreTasks {
        final long taskStart = System.currentTimeMillis();
        final DataStoreAux datastore;
        final String path;
        final ManagedObjectReference hmor;
        final List<BrowseDataStoreTask> tasks = new ArrayList<BrowseDataStoreTask>();
        final boolean retryOnError;

        BrowseDataStoreTasks(DataStoreAux datastore, String path, ManagedObjectReference hmor, boolean retryOnError) {
            this.datastore = datastore;
            this.path = path;
            this.hmor = hmor;
            this.retryOnError = retryOnError;
        }
    }

    /**
     * Pairs one started search task with the folder entry it browses and the kind of listing
     * requested; the option chooses which parser retrieveDatastoreFiles applies to the task's
     * results.
     */
    protected static class BrowseDataStoreTask {
        final DataStoreFile dsf;
        final BrowseOption option;
        final ManagedObjectReference task;

        BrowseDataStoreTask(DataStoreFile dsf, BrowseOption option, ManagedObjectReference task) {
            this.dsf = dsf;
            this.option = option;
            this.task = task;
        }
    }

    /**
     * ALL_FILES results create new file entries, while DISK_FILES results only add disk details to
     * entries that already exist; getBrowseDataStoreFileTasks returns no DISK_FILES task unless
     * ValidateUtil.validate is 3.
     */
    public enum BrowseOption {
        ALL_FILES,
        DISK_FILES;
    }

    private static final boolean DEFAULT_LIST_DATASTORES = false;
    private static final int DEFAULT_DATASTORE_DIRECTORY_BATCH_SIZE = 5;

    /**
     * Zero milliseconds; getDatastoreListingConfig falls back to this when no timeout is
     * configured and logs a zero timeout as waiting indefinitely.
     */
    private static final long DEFAULT_WAIT_FOR_DATASTORE_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(0);

    /**
     * Used when maxConnections is missing, unparsable or not positive; the final value is clamped
     * into the range 1 to MAX_CONCURRENT_DATASTORE_LISTINGS, so maxConnections=10 gives 3 and
     * maxConnections=2 gives 2.
     */
    protected static final int DEFAULT_MAX_CONCURRENT_DATASTORE_LISTINGS = 1;
    protected static final int MAX_CONCURRENT_DATASTORE_LISTINGS = 3;

    /**
     * Serves both as the number of files written per raw-data record in storeDatastoreFiles and as
     * the size of the in-memory buffer at which RawdataAppenderChunkedList writes a chunk.
     */
    private static final int DATASTORE_FILE_CHUNK_SIZE = 1000;

    private static final String DATASTORE_FILES_CACHE = "datastorefiles_cache";
    private static final String VM_FILES_CACHE = "datastorefiles_vm";

    /**
     * Turns a file into a map entry whose key and value are the same object, so that VMFilesMap
     * can present the values of the tuple-keyed MapDB map as DataStoreFile-keyed entries.
     */
    private static class DataStoreFileToPair implements Functor<DataStoreFile, Map.Entry<DataStoreFile, DataStoreFile>> {
        @Override
        public Map.Entry<DataStoreFile, DataStoreFile> apply(DataStoreFile obj) {
            return new AbstractMap.SimpleEntry<DataStoreFile, DataStoreFile>(obj, obj);
        }
    }

    /**
     * Stored per datastore MOR in listedDataStores. IN_PROGRESS marks a listing claimed by one
     * thread that others wait on; ERROR and SUCCESS are final until clear() empties the map.
     */
    private enum DatastoreStatus {
        IN_PROGRESS,
        ERROR,
        SUCCESS
    }

    /**
     * One listing per datastore, submitted by processDataStoreBrowseTaskSpecs on the same executor
     * that later runs its directory batches.
     */
    private class DatastoreListing implements Callable<Void> {

        private final ExecutorService executor;
        private final DataStoreAux datastore;
        private final ManagedObjectReference browser;
        private final ManagedObjectReference hmor;
        private final Object threadErrorObject;

        private final long start;

        private DatastoreListing(ExecutorService executor, DataStoreAux ds, ManagedObjectReference browser, ManagedObjectReference hmor, long start) {
            // Taken on the submitting thread at construction, so that the worker thread can
            // install it for the duration of the listing and then restore whatever error object it
            // had before.
            this.threadErrorObject = driver.getErrorObject();
            this.executor = executor;
            this.datastore = ds;
            this.browser = browser;
            this.hmor = hmor;
            this.start = start;
        }

        @Override
        public Void call() throws Exception {
            retrieveDatastoreListing();
            return null;
        }

        /**
         * Claims the datastore, gathers its VM files, optionally walks its directories, then
         * publishes a final status. Work is only done when queueDataStoreBrowseTask returns
         * IN_PROGRESS, meaning this thread made the claim; a thread that found a finished or
         * failed listing records nothing and only wakes waiters. The first failure and the first
         * cancellation seen among directory batches are rethrown only after the status has been
         * published, so waiting threads are never left blocked.
         */
        private void retrieveDatastoreListing() throws Exception {
            final boolean retrieve = isListDatastores();
            DatastoreStatus status = null;
            boolean inProgress = false;
            long taskStart = -1;
            Throwable exc = null;
            CancellationException cancelExc = null;

            final Object existingErrorObject = driver.registerErrorObject(threadErrorObject);
            try {
                // Returns IN_PROGRESS only to the first caller for this MOR; later callers block
                // inside the call until the first one publishes a final status.
                status = queueDataStoreBrowseTask(this.datastore);
                inProgress = status == DatastoreStatus.IN_PROGRESS;
                if (inProgress) {
                    try {
                        // populateDatastoreFilesFromVmFiles asserts that the datastore has no file
                        // list yet. The list is reset to null afterwards, even on failure, so that
                        // the directory walk starts from an empty state and retrieveDatastoreFiles
                        // creates the chunked list on the first browse result.
                        populateDatastoreFilesFromVmFiles(this.datastore, false);
                    } finally {
                        this.datastore.setDataStoreFile(null);
                    }
                }

                // Start retrieving datastore files.
                if (inProgress && retrieve) {
                    final int batchSize = getDatastoreDirectoryBatchSize();
                    final int pathsPerTask = getPathsPerDirectoryListingThread();
                    final long dsWaitTimeout = getDatastoreWaitTimeout();
                    final List<Future<Void>> futures = new LinkedList<Future<Void>>();

                    taskStart = System.currentTimeMillis();
                    // A position of -1 tells getDataStoreFilesTask to hand out the datastore root
                    // first; it then returns position 0 and later calls scan the growing file list
                    // from the returned cursor.
                    int pos = -1;
                    while (true) {
                        // New batches are only scheduled while no batch has failed and fewer than
                        // batchSize are outstanding; with a batch size of 5 and five running
                        // batches, the loop goes straight to waiting for one of them to finish.
                        if (exc == null && futures.size() < batchSize) {
                            final List<BrowseDataStoreTasksCallable> batchTasks = new ArrayList<BrowseDataStoreTasksCallable>();
                            // getPathsPerDirectoryListingThread returns 1, so each batch normally
                            // holds a single directory; the loop stops early when no directory
                            // remains unclaimed behind the cursor.
                            for (int i = 0; i < pathsPerTask; ++i) {
                                Pair<BrowseDataStoreTasksCallable, Integer> pair = getDataStoreFilesTask(this.datastore, pos, browser, hmor);
                                BrowseDataStoreTasksCallable task = pair.first;
                                pos = pair.second;
                                if (task == null) {
                                    break;
                                }
                                batchTasks.add(task);
                            }
                            // After a submission the loop returns at once to fill further slots,
                            // except when ValidateUtil.validate is 3, where it waits for results
                            // after every submission.
                            if (!batchTasks.isEmpty()) {
                                futures.add(executor.submit(new DatastorePathListing(this.datastore, batchTasks)));
                                if (ValidateUtil.validate != 3) {
                                    continue;
                                }
                            }
                        }

                        // Monitor the completion of the tasks.
                        synchronized (this.datastore) {
                            // Waits on the datastore monitor, which each DatastorePathListing
                            // notifies when its batch ends, bounded by the getDatastoreWaitTimeout
                            // value; a null result ends the walk.
                            Iterable<Future<Void>> ready = VmwareUtils.waitForReady(this.datastore, futures, dsWaitTimeout);
                            if (ready == null) {
                                break;
                            }
                            // Each ready future is drained so that its failure surfaces here. Only
                            // the first cancellation and the first other throwable are kept; a
                            // kept throwable also stops the scheduling of new batches in later
                            // rounds.
                            for (Future<Void> readyFuture : ready) {
                                try {
                                    VmwareUtils.waitFor(readyFuture);
                                } catch (CancellationException x) {
                                    if (cancelExc == null) {
                                        cancelExc = x;
                                    }
                                } catch (Throwable x) {
                                    if (exc == null) {
                                        exc = x;
                                    }
                                }
                            }

                            // The walk ends when, after a wait, the datastore still has no file
                            // list or an empty one, since no directory can then be found to
                            // browse; when ValidateUtil.validate is 3 it also ends after the first
                            // round of waiting.
                            List<DataStoreFile> files = this.datastore.getDataStoreFile();
                            if (files == null || files.isEmpty() || ValidateUtil.validate == 3) {
                                break;
                            }
                        }
                    }
                }
            } finally {
                try {
                    if (inProgress) {
                        // Finalisation runs under the collector's own monitor, the same one held
                        // by the synchronized post-processing, finalisation and logging methods,
                        // so the file lists of two datastores are not built or logged at the same
                        // time.
                        synchronized (Vim25DatastoreCollector.this) {
                            try {
                                // Closes the per-datastore progress database that records
                                // directories already retried as too large.
                                this.datastore.finishedRetrieving();

                                List<DataStoreFile> files = this.datastore.getDataStoreFile();
                                // With listing enabled, a missing file list means the walk
                                // produced nothing and is logged as a failure with its elapsed
                                // times; an existing list is post-processed into the cache.
                                // Without listing, the status is SUCCESS because only VM files
                                // were wanted.
                                if (retrieve) {
                                    if (files == null) {
                                        status = DatastoreStatus.ERROR;
                                        final long now = System.currentTimeMillis();
                                        logDataStoreFiles(this.datastore, now - taskStart, now - start);
                                    } else {
                                        status = DatastoreStatus.SUCCESS;
                                        postProcessDatastoreFiles(this.datastore, taskStart, start);
                                    }
                                } else {
                                    status = DatastoreStatus.SUCCESS;
                                }
                                // When no listing produced a file list, the VM files gathered
                                // earlier become the datastore's file collection.
                                if (files == null) {
                                    postProcessVMFiles(this.datastore);
                                }
                            } finally {
                                try {
                                    // Runs even if post-processing throws, so the datastore ends
                                    // with at least an empty file list that is also written to the
                                    // cache.
                                    finaliseDatastoreFiles(this.datastore);
                                } finally {
                                    synchronized (datastoreError) {
                                        // A root-directory listing error recorded through
                                        // addDatastoreError overrides the status with ERROR. Both
                                        // error registries are cleared for this MOR so that a
                                        // later listing of the same datastore starts without
                                        // earlier errors or suppressed messages.
                                        if (datastoreError.remove(this.datastore.getMor())) {
                                            status = DatastoreStatus.ERROR;
                                        }
                                    }
                                    datastoreErrorsLogged.remove(this.datastore.getMor());
                                }
                            }
                        }
                    }
                } finally {
                    driver.registerErrorObject(existingErrorObject);
                    // The previous error object is restored first. The final status is published
                    // and every thread waiting on listedDataStores is woken, both the waiters in
                    // queueDataStoreBrowseTask and the wait in processDataStoreBrowseTaskSpecs,
                    // which uses this map as its monitor.
                    synchronized (listedDataStores) {
                        if (inProgress) {
                            listedDataStores.put(this.datastore.getMor(), status);
                        }
                        listedDataStores.notifyAll();
                    }
                    if (exc != null) {
                        ExceptionUtils.rethrowThrowable(exc);
                    }
                    if (cancelExc != null) {
                        throw cancelExc;
                    }
                }
            }
        }
    }

    /**
     * Defers creating the search tasks for one folder until a DatastorePathListing runs it on a
     * worker thread; a null folder entry stands for the datastore root.
     */
    class BrowseDataStoreTasksCallable implements Callable<BrowseDataStoreTasks> {
        final DataStoreFile dsf;

        private final DataStoreAux datastore;
        private final ManagedObjectReference browser;
        private final ManagedObjectReference hmor;

        BrowseDataStoreTasksCallable(DataStoreAux datastore, ManagedObjectReference browser, ManagedObjectReference hmor, DataStoreFile dsf) {
            this.datastore = datastore;
            this.browser = browser;
            this.hmor = hmor;
            this.dsf = dsf;
        }

        @Override
        public BrowseDataStoreTasks call() throws Exception {
            return getDataStoreFilesTask(this.datastore, dsf, browser, hmor);
        }
    }

    /**
     * Runs a batch of folders one after another on one worker thread and, when done or failing,
     * wakes the DatastoreListing that waits on the datastore monitor.
     */
    private class DatastorePathListing implements Callable<Void> {

        private final List<BrowseDataStoreTasksCallable> batchTasks;
        private final DataStore datastore;
        private final Object threadErrorObject;

        private DatastorePathListing(DataStore datastore, List<BrowseDataStoreTasksCallable> batchTasks) {
            this.threadErrorObject = driver.getErrorObject();
            this.datastore = datastore;
            this.batchTasks = batchTasks;
        }

        @Override
        public Void call() throws Exception {
            retrieveDatastorePathListing();
            return null;
        }

        private void retrieveDatastorePathListing() throws Exception {
            Object existingErrorObject = driver.registerErrorObject(threadErrorObject);
            try {
                for (BrowseDataStoreTasksCallable task : batchTasks) {
                    BrowseDataStoreTasks taskSpec = task.call();

                    if (taskSpec != null && taskSpec.tasks != null) {
                        for (BrowseDataStoreTask t : taskSpec.tasks) {
                            // Each started task is wrapped in its own single-task group, so it is
                            // registered, awaited and parsed before the next task of the same
                            // folder is handled; all copies share the folder's path, host and
                            // retry flag.
                            BrowseDataStoreTasks singleTaskSpec = new BrowseDataStoreTasks(taskSpec.datastore, taskSpec.path, taskSpec.hmor, taskSpec.retryOnError);
                            singleTaskSpec.tasks.add(t);
                            // This overload only logs which directory is being listed; the listing
                            // itself is done by the call that follows.
                            retrieveDatastoreFiles(t.dsf, taskSpec.path);
                            retrieveDatastoreFiles(Collections.singletonList(singleTaskSpec));
                        }
                    }
                }
            } finally {
                driver.registerErrorObject(existingErrorObject);
                // Notifies under the datastore monitor because DatastoreListing waits on that same
                // object for batches to finish.
                synchronized (this.datastore) {
                    this.datastore.notifyAll();
                }
            }
        }
    }

    /**
     * List view over a MapDB tree set holding one datastore's files, ordered by
     * DATASTORE_FILES_COMPARATOR, so files that compare equal are stored once. One constructor
     * reopens stored files read-only, the other fills and commits the set from an iterator. Only
     * iteration, size, add and count are supported; positional access and list iterators throw.
     */
    class DatastoreFilesCacheCollection extends AbstractList<DataStoreFile> {

        private final String dsMor;
        private final MapDB cacheDB;
        private Collection<DataStoreFile> files = null;
        private final boolean immutable;
        /**
         * Stays -1 in the read-only form, which makes count() throw; the writable form starts at
         * zero and counts only files this instance actually added.
         */
        private long count = -1;

        /**
         * Read-only form. If the cache holds a VM files map for this datastore, its values become
         * the contents; otherwise the file set is opened lazily on first use. The assertion states
         * that the two collection names never both exist for one datastore.
         */
        DatastoreFilesCacheCollection(DataStoreAux datastore)
        throws IOException {
            this.dsMor = datastore.getMor();
            this.cacheDB = getCacheDB();
            this.immutable = true;

            String name = getCollectionName(datastore, "datastore:vmfiles");
            if (this.cacheDB.exists(name)) {
                assert !this.cacheDB.exists(getCollectionName(datastore, "datastore:files"));
                this.files = getVmFilesMap(datastore, this.cacheDB).values();
            }
        }

        /**
         * Writable form. It drains the iterator completely, which in postProcessDatastoreFiles is
         * what drives the extent folding, counts each file that was really added, and commits the
         * database in a finally block so partial results are kept when iteration fails.
         */
        DatastoreFilesCacheCollection(DataStoreAux datastore, Iterator<DataStoreFile> files)
        throws IOException {
            this.dsMor = datastore.getMor();
            this.immutable = false;
            this.cacheDB = getCacheDB();
            this.count = 0;

            ensureFiles();
            try {
                for (DataStoreFile file : Sequences.create(files, true)) {
                    addFile(file);
                }
            } finally {
                persist();
            }
        }

        /**
         * Opens the counted tree set on first use; callers that may run before any file was added,
         * such as iteration or a read-only view without VM files, go through this.
         */
        private synchronized void ensureFiles() {
            if (this.files == null) {
                this.files = getCountedTreeSet(this.cacheDB, this.dsMor, "datastore:files", VmwareUtils.DATASTORE_FILES_COMPARATOR);
            }
        }

        @Override
        public synchronized Iterator<DataStoreFile> iterator() {
            ensureFiles();
            return this.files.iterator();
        }

        @Override
        public synchronized boolean add(DataStoreFile dsf) {
            if (this.immutable) {
                throw new UnsupportedOperationException("Only unmodifiabled Collection methods are supported");
            }
            assert this.files != null;
            assert this.count >= 0;
            return addFile(dsf);
        }

        // Only updates the count if the file is added
        private synchronized boolean addFile(DataStoreFile dsf) {
            // The tree set rejects a file that compares equal to one already stored, and then the
            // count is left unchanged; for example, adding two entries with the same key gives a
            // count of 1.
            boolean added = this.files.add(dsf);
            if (added) {
                ++this.count;
            }
            return added;
        }

        /**
         * Reports the size of the backing set, which can differ from count(): count() only covers
         * additions made through this instance.
         */
        @Override
        public int size() {
            ensureFiles();
            return this.files.size();
        }

        synchronized long count() {
            if (this.count < 0) {
                throw new UnsupportedOperationException("Only unmodifiabled Collection methods are supported");
            }
            return this.count;
        }

        /**
         * Commits the whole cache database, after making sure the set exists so that an empty
         * listing is stored as an empty set rather than missing.
         */
        synchronized void persist()  {
            if (this.immutable) {
                throw new UnsupportedOperationException("Only unmodifiabled Collection methods are supported");
            }
            ensureFiles();
            this.cacheDB.commit();
        }

        /**
         * AbstractCollection.addAll goes through add(E), so appending a whole collection works
         * even though positional access is rejected here.
         */
        @Override
        public DataStoreFile get(int index) {
            throw new UnsupportedOperationException("Only unmodifiabled Collection methods are supported");
        }

        @Override
        public ListIterator<DataStoreFile> listIterator() {
            throw new UnsupportedOperationException("Only unmodifiabled Collection methods are supported");
        }

        @Override
        public ListIterator<DataStoreFile> listIterator(int index) {
            throw new UnsupportedOperationException("Only unmodifiabled Collection methods are supported");
        }
    }

    protected final Vim25Driver driver;
    protected final Vim25DataCollector dataCollector;
    /**
     * Maps datastore names to MOR values; VM layout paths carry only a datastore name, and this
     * map resolves them to the datastore they belong to.
     */
    protected final Map<String, String> datastoreNameMorMap;
    /**
     * Holds one shared DataStoreIdentifier per MOR so that every file created for a datastore
     * refers to the same identifier object.
     */
    protected final Map<String, DataStoreIdentifier> datastoreMorIdMap;
    protected final Map<String, DatastoreStatus> listedDataStores;
    /**
     * MORs whose file list has already been logged; callers use the result of add() to log each
     * datastore once per run.
     */
    protected final Set<String> loggedDataStoreVmFiles;
    /**
     * MORs with a listing error for the datastore root in the current listing; DatastoreListing
     * turns membership into an ERROR status and removes it again.
     */
    protected final Set<String> datastoreError;
    // datastore managed object reference moid ->  Pair<datastore folder path, error msg>
    protected final Map<String, Set<Pair<String, String>>> datastoreErrorsLogged;

    /**
     * The configuration fields below are set once by getDatastoreListingConfig; -1 marks values
     * not yet configured, and the getters assert that configuration has happened.
     */
    private boolean gotDatastoreListingConfig = false;
    private boolean listDatastores = false;
    private int maxConcurrentDatastores = -1;
    private long maxDatastoreTimeout = -1;
    private int datastoreDirectoryBatchSize = -1;
    /**
     * Set when the load parameters contain reusevmfilescache; the VM files cache directory is then
     * kept when caches are cleared, so VM layouts parsed earlier are read back by
     * populateDatastoreFilesFromVmFiles instead of parsed again.
     */
    private final boolean reuseVmFilesCache;
    /**
     * Computed on first use by keepFilesCache() and then kept for the life of the collector.
     */
    private Boolean keepFilesCache = null;
    /**
     * Makes deleteCachedDatastoreFiles run at most once until clear() resets it.
     */
    private boolean datastoreCacheCleared = false;
    private long interestingFileSizeKB = 0;

    /**
     * Stays null until getCacheDB first runs, so clear() can be called before any cache database
     * was opened.
     */
    private String cacheDBName = null;

    final Map<String, String> mdc = MDC.getCopyOfContextMap();

    public Vim25DatastoreCollector(Vim25DataCollector dataCollector) {
        this.dataCollector = dataCollector;
        this.driver = dataCollector.driver;
        // Every shared collection is wrapped as synchronized because listing threads read and
        // write them; compound check-then-put steps still take an explicit lock on the collection.
        this.listedDataStores = Collections.synchronizedMap(new HashMap<String, DatastoreStatus>());
        this.loggedDataStoreVmFiles = Collections.synchronizedSet(new HashSet<String>());
        this.datastoreNameMorMap = Collections.synchronizedMap(new HashMap<String, String>());
        this.datastoreMorIdMap = Collections.synchronizedMap(new HashMap<String, DataStoreIdentifier>());
        this.datastoreError = Collections.synchronizedSet(new HashSet<String>());
        this.datastoreErrorsLogged = Collections.synchronizedMap(new HashMap<String, Set<Pair<String, String>>>());
        this.reuseVmFilesCache = ValidateUtil.getLoadRawDataParameters().contains("reusevmfilescache");
    }

    /**
     * Resets all per-run listing state. Unless the files cache is to be kept, it also drops the
     * cache database and deletes the cache directories; the cleared flag is reset first because
     * deleteCachedDatastoreFiles returns early while it is set.
     */
    protected synchronized void clear() {
        this.listedDataStores.clear();
        this.loggedDataStoreVmFiles.clear();
        this.datastoreError.clear();
        this.datastoreErrorsLogged.clear();

        if (!keepFilesCache()) {
            this.driver.deleteTemporaryDB(this.cacheDBName);
            this.datastoreCacheCleared = false;
            deleteCachedDatastoreFiles();
        }
    }

    protected ExecutorService createDatastoreListingExecutor() {
        int maxConcurrentListings = getMaxConcurrentDatastoreListings();
        int batchSize = getDatastoreDirectoryBatchSize();


        // DatastoreListing and DatastorePathListing tasks share this executor, so each concurrent
        // datastore needs one thread for itself plus one per directory batch; with 3 datastores
        // and a batch size of 5 the pool gets 3 × 6 = 18 threads.
        return this.driver.createExecutor(maxConcurrentListings * (batchSize + 1), true, "datastore");
    }

    protected boolean isDatastoreListingFailure(String mor) {
        // Only a final ERROR status counts; a listing still in progress or never started returns
        // false.
        if (DatastoreStatus.ERROR == listedDataStores.get(mor)) {
            return true;
        }

        return false;
    }

    /**
     * Records a listing problem for a datastore. When error is set, the MOR is remembered so the
     * listing ends as ERROR. The result tells the caller whether this directory and message pair
     * is new for the datastore, so a message is recorded once; a null or empty message is not
     * tracked and always returns true.
     */
    protected boolean addDatastoreError(DataStore datastore, String msg, String dirPath, boolean error) {
        if (error) {
            this.datastoreError.add(datastore.getMor());
        }

        if (msg != null && !msg.isEmpty()) {
            synchronized (this.datastoreErrorsLogged) {
                Set<Pair<String, String>> loggedMessages = this.datastoreErrorsLogged.get(datastore.getMor());
                if (loggedMessages == null) {
                    loggedMessages = new HashSet<Pair<String, String>>();
                    this.datastoreErrorsLogged.put(datastore.getMor(), loggedMessages);
                }
                return loggedMessages.add(Pair.create(dirPath, msg));
            }
        }

        return true;
    }


    public List<com.renvizo.driver.virtualization.vmware.DataStore> getDataStores(VirtualizationSystem system) throws Exception {
        // Returns null, without listing anything, when the host has no MOR or no stored datastore
        // property. Otherwise the first property of the host's datastore response holds the
        // datastore MORs, which are described, queued in a TreeMap ordered by
        // SORT_DATASTORE_BY_USED so they are listed in that order, and then listed.
        ManagedObjectReference hmor = dataCollector.getMor(system);
        String hostDesc = VmwareUtils.toNameMor(system.getName(), hmor == null ? null : hmor.getValue());
        if (hmor == null) {
            LogWriter.log.error(new StringBuilder("Host managed property not available for: ").append(hostDesc).toString());
            return null;
        }

        ObjectContent[] objContent;
        List<com.renvizo.driver.virtualization.vmware.DataStore> dataStoreList = new java.util.ArrayList<com.renvizo.driver.virtualization.vmware.DataStore>();
        String errorMsg = null;
        Throwable errorExc = null;
        try {
            String[] params = { hmor.getValue() };
            objContent = (ObjectContent[]) dataCollector.readResponseFromFile("datastore", params);
            if (objContent == null) {
                LogWriter.log.error(new StringBuilder("Datastore property not available for host").append(hostDesc)
                        .append(" - no datastore listings will be collected").toString());
                return null;
            }

            ObjectContent contentObj = objContent[0];
            List<DynamicProperty> propArr = contentObj.getPropSet();
            if (propArr == null || propArr.size() == 0) {
                LogWriter.log.error(new StringBuilder("Datastore property not available for host").append(hostDesc)
                        .append(" - no datastore listings will be collected").toString());
                return null;
            }

            List<ManagedObjectReference> dataStoreMorArr = Vim25Utils.toManagedObjectReferenceList(propArr.get(0).getVal());
            // Assigns sort criteria - We just use the used size for sorting
            Map<DataStoreAux, Pair<ManagedObjectReference, ManagedObjectReference>> taskSpecs = new TreeMap<DataStoreAux, Pair<ManagedObjectReference, ManagedObjectReference>>(
                    Vim25Utils.SORT_DATASTORE_BY_USED);
            dataStoreList = getDataStoreBrowseTaskSpecs(system, dataStoreMorArr, taskSpecs);
            processDataStoreBrowseTaskSpecs(taskSpecs);
        } catch (WebServiceException | IOException x) {
            errorMsg = new StringBuilder("Error collecting datastores for ").append(hostDesc).toString();
            errorExc = x;
            LogWriter.log.warn(errorMsg, x);
        } catch (Exception x) {
            errorMsg = new StringBuilder("Error collecting datastores for ").append(hostDesc).toString();
            errorExc = x;
            LogWriter.log.warn(errorMsg);
            // A web service or IO error from processDataStoreBrowseTaskSpecs still returns the
            // full list getDataStoreBrowseTaskSpecs returned. The same error from the listing step returns
            // the initial empty list.
            throw x;
        } finally {
            // Runs on every exit, with a null message and exception when no error occurred.
            driver.recordWarning(errorMsg, errorExc);
            // Normalises the returned beans: a missing name is replaced by the MOR value, and any
            // bean that is not the utility DataStore type is replaced by a property copy of it.
            // DataStoreAux extends that DataStore, so beans built by getDataStoreBrowseTaskSpecs
            // are kept as they are.
            if (dataStoreList != null) {
                // replace any entry that is not a utility DataStore bean with
                // a copy of it
                ListIterator<com.renvizo.driver.virtualization.vmware.DataStore> iter = dataStoreList.listIterator();
                while (iter.hasNext()) {
                    com.renvizo.driver.virtualization.vmware.DataStore ds = iter.next();
                    if (ds.getName() == null) {
                        ds.setName(ds.getMor());
                    }
                    if (!(ds instanceof DataStore)) {
                        iter.set(PropertyUtils.copy(ds,
                                new DataStore(), new String[0]));
                    }
                }
            }
        }
        return dataStoreList;
    }

    /*
     * This is used only for getting data store information
     */
    private List<com.renvizo.driver.virtualization.vmware.DataStore> getDataStoreBrowseTaskSpecs(
            VirtualizationSystem system,
            List<ManagedObjectReference> dataStoreMor,
            Map<DataStoreAux, Pair<ManagedObjectReference, ManagedObjectReference>> taskSpecs) throws Exception {
        // Builds one DataStoreAux per MOR from its stored datastoreInformation response, queues it
        // in taskSpecs with its browser and host MOR, and registers its name and identifier in the
        // shared maps. Missing name, URL or filesystem type is collected and reported in one
        // warning per datastore, and a web service failure for one datastore does not stop the
        // others.
        ManagedObjectReference hmor = dataCollector.getMor(system);
        assert (hmor != null);
        String hostDesc = VmwareUtils.toNameMor(system.getName(), hmor == null ? null : hmor.getValue());

        List<com.renvizo.driver.virtualization.vmware.DataStore> dataStoreList = new java.util.ArrayList<com.renvizo.driver.virtualization.vmware.DataStore>();
        ObjectContent[] objContent = null;

        for (ManagedObjectReference dsMor : Sequences.create(dataStoreMor, true)) {
            String dsDesc = VmwareUtils.toNameMor(null, dsMor.getValue()); // name not yet known

            DataStoreAux dataStore = null;
            DatastoreInfo dsInfo = null;
            String errorMsg = null;
            Throwable errorExc = null;
            List<String> errorMsgs = new java.util.ArrayList<String>();
            try {
                String[] params = { dsMor.getValue() };
                // When ValidateUtil.validate is 3, a missing per-datastore response is not
                // reported, because the host-and-datastore keyed datastore response is tried next.
                objContent = (ObjectContent[]) dataCollector.readResponseFromFile("datastoreInformation", params,
                        ValidateUtil.validate == 3 ? Vim25DataCollector.RawdataMissing.SILENT
                                : Vim25DataCollector.RawdataMissing.ERROR);
                if (objContent == null && ValidateUtil.validate == 3) {
                    params = new String[] { hmor.getValue(), dsMor.getValue() };
                    objContent = (ObjectContent[]) dataCollector.readResponseFromFile("datastore", params);
                }
                ObjectContent contentObj = objContent == null || objContent.length == 0 ? null : objContent[0];

                Map<String, Object> propMap = Vim25Utils.propertiesToMap(contentObj);
                String dsName = (String) propMap.get("name");
                ManagedObjectReference browser = (ManagedObjectReference) propMap.get("browser");
                dsInfo = (DatastoreInfo) propMap.get("info");
                DatastoreSummary dsSummary = (DatastoreSummary) propMap.get("summary");
                DatastoreCapability dsCapability = (DatastoreCapability) propMap.get("capability");

                if (dsInfo != null && dsInfo.getName() != null) {
                    // prefer the name from info
                    dsName = dsInfo.getName();
                }
                dsDesc = VmwareUtils.toNameMor(dsName, dsMor.getValue());

                // A missing browser or an authorisation fault marks both the host and the
                // datastore as failing authorisation; the datastore is still built and queued
                // below, with a message telling whether no properties or only some were returned.
                if (browser == null || Vim25Utils.isAuthFailure(contentObj)) {
                    // mark both host and datastore as failing authorisation
                    dataCollector.setAuthFailure(hmor.getValue());
                    dataCollector.setAuthFailure(dsMor.getValue());
                    final String msg;
                    if (propMap.isEmpty()) {
                        msg = new StringBuilder("Security error retrieving details for datastore ").append(dsDesc)
                                .append(" for host ").append(hostDesc).append(".")
                                .append(" Permissions to ESX Server with propagate option are not present for the connected user.")
                                .append(" Please check the privileges.").toString();
                    } else {
                        // we got some properties
                        msg = new StringBuilder("Security error retrieving some details for datastore ").append(dsDesc)
                                .append(" for host ").append(hostDesc).append(".")
                                .append(" Permissions to ESX Server with propagate option are not present for the connected user.")
                                .append(" Please check the privileges.").toString();
                    }

                    driver.recordWarning(msg, null);
                    LogWriter.log.warn(msg);
                }

                dataStore = new DataStoreAux();
                dataStore.setName(dsName);
                dataStore.setMor(dsMor.getValue());
                populateDataStore(dsInfo, dsSummary, dsCapability, dataStore);

                LogWriter.log
                        .info(new StringBuilder("Found datastore ").append(dsDesc).append(" for host ").append(hostDesc)
                                .toString());

                // The browser and host MOR travel with the datastore into
                // processDataStoreBrowseTaskSpecs, where they are passed to its DatastoreListing.
                taskSpecs.put(dataStore, Pair.create(browser, hmor));
                dataStoreList.add(dataStore);

            } catch (WebServiceException x) {
                errorExc = x;
                errorMsg = new StringBuilder("Error collecting datastore ").append(dsDesc).append(" for host ")
                        .append(hostDesc).toString();
            } finally {
                // Missing URL and filesystem type are set to Unknown so later consumers see a
                // value, and each gap becomes one indented line appended to the datastore's
                // warning.
                if (dataStore != null) {
                    if (dataStore.getName() == null) {
                        errorMsgs.add("Unknown name");
                    }
                    if (dataStore.getUrl() == null) {
                        dataStore.setUrl("Unknown");
                        errorMsgs.add("Unknown url");
                    }
                    if (dataStore.getDatastoreType() == null) {
                        dataStore.setDatastoreType("Unknown");
                        if (dsInfo != null) {
                            errorMsgs.add(new StringBuilder("Unknown filesystem: ").append(dsInfo.getClass()
                                    .getSimpleName()).toString());
                        } else {
                            errorMsgs.add("Unknown filesystem");
                        }
                    }
                    if (dataStore.getMor() != null) {
                        if (dataStore.getName() != null) {
                            // skip null names so a known name is not
                            // overwritten
                            datastoreNameMorMap.put(dataStore.getName(), dataStore.getMor());
                        }
                        // different DataStoreAux objects with the same MOR
                        // may exist at the same time
                        synchronized (datastoreMorIdMap) {
                            // create a unique object in global map
                            DataStoreIdentifier dsId = datastoreMorIdMap.get(dataStore.getMor());
                            // Holds datastoreMorIdMap while checking and creating so that two
                            // threads describing the same MOR end up with one identifier; the
                            // identifier's fields are refreshed from the newest description each
                            // time.
                            if (dsId == null) {
                                dsId = new DataStoreIdentifier(datastoreNameMorMap, datastoreMorIdMap);
                                datastoreMorIdMap.put(dataStore.getMor(), dsId);
                            }
                            // now assign values
                            dsId.setName(dataStore.getName());
                            dsId.setMor(dataStore.getMor());
                            dsId.setDatastoreType(dataStore.getDatastoreType());
                            dsId.setUuid(dataStore.getUuid());
                            dsId.setUrl(dataStore.getUrl());
                        }
                    }

                    if (!errorMsgs.isEmpty()) {
                        if (errorMsg == null) {
                            errorMsg = new StringBuilder("Error collecting datastore ").append(dsDesc)
                                    .append(" for host ").append(hostDesc).toString();
                        }
                        // The collected gaps are joined with the log indent and prefixed by it, so
                        // each appears on its own indented line below the main message.
                        errorMsg += new StringUtils.ToStringJoiner(LogWriter.NEWLINE_INDENT, errorMsgs).prefix();
                    }
                }

                if (errorMsg != null) {
                    driver.recordWarning(errorMsg, errorExc);
                    LogWriter.log.warn(errorMsg, errorExc);
                }
            }
        }

        return dataStoreList;
    }

    /**
     * Populates the properties of a DataStoreAux object for the given info and
     * summary objects. Note that certain fields remain null for non-VmfsDatastore types.
     * @param dsInfo may be null
     * @param dsSummary may be null
     * @param dsCapability may be null
     * @param dataStore the datastore to fill in
     */
    private void populateDataStore(DatastoreInfo dsInfo, DatastoreSummary dsSummary, DatastoreCapability dsCapability, DataStoreAux dataStore) {

        // Sizes arrive in bytes and are stored in KB by integer division, which truncates:
        // 1,073,741,824 free bytes become 1,048,576 KB and 1,500 bytes become 1 KB. Name, URL and
        // free space come from info, total capacity and multi-host access from summary;
        // type-specific fields follow below.
        if (dsInfo != null) {
            if (dsInfo.getName() != null) {
                dataStore.setName(dsInfo.getName());
            }
            dataStore.setFreeCapacityInKb(dsInfo.getFreeSpace() / 1024L); // convert
                                                                          // from
            // bytes to KB

            dataStore.setUrl(dsInfo.getUrl());
        }

        if (dsSummary != null) {
            dataStore.setTotalCapacityInKb(dsSummary.getCapacity() / 1024L); // convert
                                                                             // from
            // bytes to KB

            if (dsSummary.isMultipleHostAccess() != null) {
                dataStore.setMultipleHostAccess(dsSummary.isMultipleHostAccess());
            }
        }

        if (dsCapability != null) {
            dataStore.setPerFileThinProvisioningSupported(dsCapability.isPerFileThinProvisioningSupported());
        }

        if (dsInfo instanceof com.vmware.vim25.VmfsDatastoreInfo) {
            VmfsDatastoreInfo vmfsDsInfo = (com.vmware.vim25.VmfsDatastoreInfo) dsInfo;
            HostVmfsVolume vmfsVolume = vmfsDsInfo.getVmfs();
            dataStore.setUuid(vmfsVolume.getUuid());
            dataStore.setVersion(vmfsVolume.getVersion());
            // The VMFS block size is reported in MB and stored in KB, so a 1 MB block gives 1024
            // KB.
            dataStore.setBlockSizeInKb((vmfsVolume.getBlockSizeMb() * 1024L));
            dataStore.setDatastoreType("vmfs");

            // now extracting extents information
            List<HostScsiDiskPartition> extents = vmfsVolume.getExtent();
            if (extents != null && extents.size() > 0)
            {
                List<Extent> extentsList = new java.util.ArrayList<Extent>();
                for (HostScsiDiskPartition partExtent : extents) {
                    com.renvizo.virtualization.vmware.Extent extent = new com.renvizo.virtualization.vmware.Extent();
                    extent.setDiskName(partExtent.getDiskName());
                    extent.setPartitionNumber(partExtent.getPartition());
                    extentsList.add(extent);
                }
                dataStore.setExtent(extentsList);
            }
        } else if (dsInfo instanceof com.vmware.vim25.NasDatastoreInfo) {
            NasDatastoreInfo nasDsInfo = (com.vmware.vim25.NasDatastoreInfo) dsInfo;
            HostNasVolume nasVolume = nasDsInfo.getNas();
            // The NAS type is lower-cased, so NFS becomes nfs; a missing or empty type is stored
            // as nas.
            String nasType = nasVolume == null ? null : nasVolume.getType();
            if (nasType == null || nasType.isEmpty()) {
                // default when no type is reported
                nasType = "nas";
            } else {
                nasType = nasType.toLowerCase();
            }
            dataStore.setDatastoreType(nasType);
            dataStore.setRemoteHostName(nasVolume == null ? null : nasVolume.getRemoteHost());
            dataStore.setRemotePathName(nasVolume == null ? null : nasVolume.getRemotePath());
            // The agent lookup returns host names at index 0 and addresses at index 1. It is only
            // made when the volume exists, which is why the volume is not null inside the branch
            // below.
            Set<String>[] namesAddrs = nasVolume == null ? null : dataCollector.getNamesFromAgent(nasVolume
                    .getRemoteHost());
            if (namesAddrs != null) {
                Set<String> hostNames = namesAddrs[0];
                Set<String> ipAddrs = namesAddrs[1];
                if (ipAddrs != null) {
                    // remoteHost is probably an IP address
                    if (ipAddrs.contains(nasVolume.getRemoteHost())) {
                        if (hostNames != null && !hostNames.isEmpty()) {
                            dataStore.setRemoteHostName(hostNames.iterator().next());
                        }
                        dataStore.setRemoteIPAddresses(Collections.singletonList(nasVolume.getRemoteHost()));
                    } else if (!ipAddrs.isEmpty()) {
                        dataStore.setRemoteIPAddresses(new ArrayList<String>(ipAddrs));
                    }
                }
            }
        } else if (dsInfo instanceof com.vmware.vim25.LocalDatastoreInfo) {
            LocalDatastoreInfo localDsInfo = (com.vmware.vim25.LocalDatastoreInfo) dsInfo;
            dataStore.setDatastoreType("local");
            dataStore.setLocalPathName(localDsInfo.getPath());
        }
    }

    /**
     * @param ds
     * @return the listing status of the datastore, waiting while another
     *         thread has its listing in progress
     */
    private DatastoreStatus queueDataStoreBrowseTask(DataStore ds) {
        // whether thread has been waiting, mainly for debugging
        boolean loggedWait = false;
        // Waits on the listedDataStores monitor until the datastore's status is no longer
        // IN_PROGRESS. The first caller for a MOR claims it: a named datastore gets IN_PROGRESS
        // and must later publish a final status, while an unnamed one is marked ERROR at once and
        // given an empty file list. An interrupt during the wait only leads to the status being
        // checked again.
        synchronized (listedDataStores) {
            while (true) {
                DatastoreStatus status = listedDataStores.get(ds.getMor());
                if (status == null) {
                    if (ds.getName() == null) {
                        // not listed without a name
                        status = DatastoreStatus.ERROR;
                        finaliseDatastoreFiles(ds);
                    } else {
                        status = DatastoreStatus.IN_PROGRESS;
                    }
                    listedDataStores.put(ds.getMor(), status);
                    if (ds.isMultipleHostAccess() && LogWriter.log.isDebugEnabled()) {
                        LogWriter.log.debug(new StringBuilder("Datastore ").append(VmwareUtils.toNameMor(ds))
                                .append(" has multi-host access set").toString());
                    }
                    return status;
                } else if (status != DatastoreStatus.IN_PROGRESS) {
                    // datastore listing already finished
                    return status;
                }

                // status is IN_PROGRESS
                try {
                    if (!loggedWait && LogWriter.log.isDebugEnabled()) {
                        LogWriter.log.debug(new StringBuilder("Datastore ").append(VmwareUtils.toNameMor(ds))
                                .append(" listing already in progress - waiting until completed").toString());
                    }
                    loggedWait = true;
                    listedDataStores.wait();
                } catch (InterruptedException ie) {
                }
            }
        }
    }
  /**
   * A VMDK descriptor entry held back until all listed files are seen. Its extent list is sorted
   * and includes the descriptor's own datastore path; sizeBytes starts at -1 to mark that no
   * extent size has been added yet.
   */
  public static class DatastoreFileVmdk extends DatastoreFileAux {
    private final List<String> extents;

    DatastoreFileVmdk(DataStoreFile dsf, List<String> extents) {
      super(dsf, -1L);
      this.extents = extents;
    }

    public List<String> getExtents() {
      return extents;
    }
  }

  /**
   * A folder entry that searches only for the named extent files inside one folder; its file names
   * are used as case-sensitive match patterns, and a failed search is not retried.
   */
  public static class DatastoreFileFolderExtents extends DatastoreFileFolder {
    private final List<String> extents = new ArrayList<String>();

    DatastoreFileFolderExtents(String path) {
      super(path, null);
    }

    public boolean getRetryOnError() {
      return false;
    }

    public List<String> getExtents() {
      return extents;
    }

    @Override
    public String toString() {
      return super.toString() + ": " + extents.toString();
    }
  }

  /**
   * A folder entry used to list a directory that was too large to search in one pass. With a null
   * query it is a placeholder that getDataStoreFilesTask expands into one entry per specific file
   * type query; the query is transient and is not retried on error.
   */
  public static class DatastoreFileFolderKnownTypes extends DatastoreFileFolder {
    final transient FileQuery query;

    DatastoreFileFolderKnownTypes(String path) {
      this(path, null);
    }

    DatastoreFileFolderKnownTypes(String path, FileQuery query) {
      super(path, null);
      this.query = query;
    }

    public boolean getRetryOnError() {
      return false;
    }

    @Override
    public String toString() {
      return super.toString() + (query == null ? "" : ": " + query.getClass().getSimpleName());
    }
  }

    private static final String[] CACHEDIRS_TO_CLEAR = {"datastorefiles_cache", "datastorefiles_vm"};

  /**
   * Per-file details are logged in pages of at most this many entries per log line.
   */
  private static final int MAX_LOG_FILES = 1000;

    private static final String LOG_FILES_DELIMITER = LogWriter.NEWLINE_INDENT;

  /**
   * Returns a suffix for log messages: " [extents]" for an extent folder, the query class name in
   * brackets for a known-types folder, and an empty text for anything else, built in realize()
   * when the text is needed.
   */
  private static CharSequence getFileBrowsingTaskTypeDesc(DataStoreFile dsf) {
    return new StringUtils.ToString() {
      @Override
      protected CharSequence realize() {
        if (dsf instanceof DatastoreFileFolderExtents) {
          return " [extents]";
        }
        if (dsf instanceof DatastoreFileFolderKnownTypes) {
          DatastoreFileFolderKnownTypes dsffkt = (DatastoreFileFolderKnownTypes) dsf;
          assert (dsffkt.query != null);
          return " [" + dsffkt.query.getClass().getSimpleName() + ']';
        }
        return "";
      }
    };
  }

  /**
   * Requests size, type, owner and modification time for every file a search returns;
   * getBrowseDataStoreFileTasks attaches these flags to each search spec that has no details set.
   */
  private static final FileQueryFlags FILE_QUERY_FLAGS = new FileQueryFlags();
    static {
        FILE_QUERY_FLAGS.setFileSize(true);
        FILE_QUERY_FLAGS.setFileType(true);
        FILE_QUERY_FLAGS.setFileOwner(true);
        FILE_QUERY_FLAGS.setModification(true);
    }

    /**
     * Requests capacity, extent list, disk type, hardware version and thin provisioning for disk
     * files; populateVmDiskDetails uses the capacity, thin flag and extents.
     */
    private static final VmDiskFileQueryFlags VM_DISK_FILE_QUERY_FLAGS = new VmDiskFileQueryFlags();
    static {
        VM_DISK_FILE_QUERY_FLAGS.setCapacityKb(true);
        VM_DISK_FILE_QUERY_FLAGS.setDiskExtents(true);
        VM_DISK_FILE_QUERY_FLAGS.setDiskType(true);
        VM_DISK_FILE_QUERY_FLAGS.setHardwareVersion(true);
        VM_DISK_FILE_QUERY_FLAGS.setThin(true);
    }

    private static final VmConfigFileQueryFlags CONFIG_FILE_QUERY_FLAGS = new VmConfigFileQueryFlags();
    static {
        CONFIG_FILE_QUERY_FLAGS.setConfigVersion(true);
    }

    private static final VmDiskFileQuery VM_DISK_FILE_QUERY = new VmDiskFileQuery();
    static {
        VM_DISK_FILE_QUERY.setDetails(VM_DISK_FILE_QUERY_FLAGS);
    }

    private static final VmConfigFileQuery CONFIG_FILE_QUERY = new VmConfigFileQuery();
    static {
        CONFIG_FILE_QUERY.setDetails(CONFIG_FILE_QUERY_FLAGS);
    }

    /**
     * Each typed query makes the search return the matching FileInfo subclass, which
     * getDataStoreFileFromBrowseResults maps to a type name; the plain FileQuery at the end
     * matches any file and is the one entry getDataStoreFilesTask leaves out when it splits a
     * directory into per-type searches.
     */
    private static final FileQuery[] ALL_FILES_QUERY = new FileQuery[] {
        VM_DISK_FILE_QUERY,
        CONFIG_FILE_QUERY,
        new VmNvramFileQuery(),
        new FolderFileQuery(),
        new VmLogFileQuery(),
        new IsoImageFileQuery(),
        new VmSnapshotFileQuery(),
        new FloppyImageFileQuery(),
        new FileQuery(),
    };

    /**
     * Only the plain query, because extent searches narrow the result with match patterns instead
     * of file types.
     */
    private static final FileQuery[] VM_DISK_EXTENTS_QUERY = new FileQuery[] {
        new FileQuery(),
    };

    /**
     * Property filter registered for each search task; waiting ends once the state property
     * reaches SUCCESS or ERROR.
     */
    private static final String[] DATASTORE_WAIT_FILTER_PROPS = {
        "info.state",
    };

    private static final String[] DATASTORE_WAIT_END_PROPS = {
        "state",
    };


  /**
   * Runs the DatastoreListing workers for all queued datastores, keeping at most the configured
   * number in flight. Failures of one datastore are logged and recorded as warnings without
   * stopping the others. The finally block waits for the executor to finish, then gives every
   * datastore a file list and logs those not yet logged.
   */
  private void processDataStoreBrowseTaskSpecs(Map<DataStoreAux, Pair<ManagedObjectReference, ManagedObjectReference>> taskSpecs) throws IOException {
    // Clears the on-disk caches of an earlier run once, before any listing writes to them.
    deleteCachedDatastoreFiles();
    final ExecutorService executor = createDatastoreListingExecutor();
    final long dsWaitTimeout = getDatastoreWaitTimeout();
    try {
      long start = System.currentTimeMillis();
      final Iterator<Map.Entry<DataStoreAux, Pair<ManagedObjectReference, ManagedObjectReference>>> tasksIter = taskSpecs.entrySet().iterator();
      final int maxConcurrentDatastoreListings = getMaxConcurrentDatastoreListings();
      final Map<DataStore, Future<Void>> futures = new LinkedHashMap<>(maxConcurrentDatastoreListings);
      int count = maxConcurrentDatastoreListings;
      while (tasksIter.hasNext() || !futures.isEmpty()) {
        // Refills free slots on each pass; with a maximum of 3 and one listing still running, up
        // to 2 more datastores are started.
        count = maxConcurrentDatastoreListings - futures.size();
        for (Map.Entry<DataStoreAux, Pair<ManagedObjectReference, ManagedObjectReference>> kv : Sequences.take(tasksIter, count)) {
          futures.put(kv.getKey(), executor.submit(new DatastoreListing(executor, kv.getKey(), kv.getValue().first, kv.getValue().second, start)));
        }
        // Uses listedDataStores as the monitor, which each DatastoreListing notifies when it
        // publishes its status; a null result ends the loop, and the finally block still waits for
        // the executor.
        Map<DataStore, Future<Void>> ready = VmwareUtils.waitForReady(listedDataStores, futures, dsWaitTimeout);
        if (ready == null) break;
        for (Map.Entry<DataStore, Future<Void>> kv : ready.entrySet()) {
          final DataStore readyDs = kv.getKey();
          final Future<Void> readyFuture = kv.getValue();
          String errorMsg = null;
          Throwable errorExc = null;
          try {
            VmwareUtils.waitFor(readyFuture);
          } catch (CancellationException x) {
            LogWriter.log.warn("Task cancelled while collecting files for datastore " + VmwareUtils.toNameMor(readyDs), x);
          } catch (WebServiceException | IOException x) {
            errorMsg = new StringBuilder("Error collecting files for datastore ").append(VmwareUtils.toNameMor(readyDs)).toString();
            errorExc = x;
          } catch (Exception x) {
            errorMsg = new StringBuilder("Exception while collecting files for datastore ").append(VmwareUtils.toNameMor(readyDs)).toString();
            errorExc = x;
          }
          if (errorMsg != null || errorExc != null) {
            driver.recordWarning(errorMsg, errorExc);
            LogWriter.log.warn(errorMsg, errorExc);
          }
        }
      }
    } finally {
      // Builds the description passed to awaitTermination: sorted host MOR values on one line,
      // then the sorted datastore descriptions, one per indented line.
      Set<String> hostDesc = new TreeSet<>();
      Set<String> dsDesc = new TreeSet<>();
      for (Map.Entry<DataStoreAux, Pair<ManagedObjectReference, ManagedObjectReference>> kv : taskSpecs.entrySet()) {
        DataStore ds = kv.getKey();
        ManagedObjectReference hmor = kv.getValue().second;
        hostDesc.add(hmor.getValue());
        dsDesc.add(VmwareUtils.toNameMor(ds));
      }

      String details = new StringBuilder(StringUtils.join(", ", hostDesc)).append(LogWriter.NEWLINE_INDENT).append(StringUtils.join(LogWriter.NEWLINE_INDENT, dsDesc)).toString();
      VmwareUtils.awaitTermination(executor, "datastore", details);
      for (Map.Entry<DataStoreAux, Pair<ManagedObjectReference, ManagedObjectReference>> kv : taskSpecs.entrySet()) {
        DataStoreAux ds = kv.getKey();
        // add() returns false when the datastore's files were already logged during
        // post-processing, so each list is logged once.
        boolean log = loggedDataStoreVmFiles.add(ds.getMor());
        synchronized (Vim25DatastoreCollector.this) {
          // Datastores whose listing left no file list get a read-only view of their cached files.
          ensureLoadedDatastoreFiles(ds);
          if (log) {
            logDataStoreFiles(ds, 0L, 0L);
          }
        }
      }
    }
  }

  /**
   * Turns a finished raw listing into the datastore's cached file collection. The listed files are
   * read back in order, extent files are folded into their VMDK entries, and entries also known
   * from VM layouts are updated from them. VM files not found on disk are appended, a single
   * summary entry stands for files left out as uninteresting, and both groups are logged. Unless
   * the cache is kept, the intermediate raw-data files are deleted afterwards.
   */
  protected void postProcessDatastoreFiles(final DataStoreAux datastore, final long taskStart, final long start) throws IOException {
    try {
      List<DataStoreFile> files = datastore.getDataStoreFile();
      if (files == null) {
        return;
      }
      // retrieveDatastoreFiles installs a RawdataAppenderChunkedList as the listing, so the cast
      // holds; persist writes the files still buffered in memory before they are read back.
      RawdataAppenderChunkedList<DataStoreFile> chunkedFiles = (RawdataAppenderChunkedList<DataStoreFile>) files;
      chunkedFiles.persist();
      // Clears the thread's interrupted status before the MapDB file operations below.
      Thread.interrupted();
      long newFileCount = 0L;
      // A per-datastore temporary database, closed by the try-with-resources, holds the
      // extent-to-VMDK map for this pass.
      try (MapDB tempDB = getTemporaryDB("datastorefiles_cache", datastore.getMor())) {
        DatastoreFilesCacheCollection processedFiles = null;
        Map<DataStoreFile, DataStoreFile> vmFiles = datastore.getVmFiles();
        Map<Fun.Tuple2<String, String>, DataStoreFile> dsFilesMap = new LinkedHashMap<>();
        Set<DataStoreFile> newDsFiles = new HashSet<>();
        long now = System.currentTimeMillis();
        try {
          // Maps each extent's datastore path to the VMDK it belongs to, so an extent file met
          // later in the listing can be credited to that VMDK.
          final Map<String, DatastoreFileVmdk> extents = getTreeMap(tempDB, datastore, "datastore:extents", StringUtils.CASE_SENSITIVE_COMPARATOR);
          // VMDK entries held back, by their own datastore path, until all listed files are seen.
          final Map<String, DatastoreFileVmdk> vmdks = new TreeMap<String, DatastoreFileVmdk>();
          final Iterator<DataStoreFile> filesIter = files.iterator();

          // Lazily folds extent files into their VMDK entries and merges in the matching VM file details.
          final Iterator<DataStoreFile> iter = new ImmutableIterator<DataStoreFile>() {
            private DataStoreFile next = null;
            private Iterator<DatastoreFileVmdk> vmdkIter = null;
            private boolean hasPendingVmdk() {
              if (vmdkIter == null) vmdkIter = vmdks.values().iterator();
              return vmdkIter.hasNext();
            }
            // Returns the next file to store, leaving it cached in next until next() hands it out.
            // Listed files are consumed first; only when they are exhausted are the held-back VMDK
            // entries emitted, so every extent listed after its VMDK has been added to it by then.
            private DataStoreFile advance() {
              if (next != null) return next;
              DatastoreFileAux dsfa;
              while (filesIter.hasNext() || hasPendingVmdk()) {
                DataStoreFile dsf = filesIter.hasNext() ? filesIter.next() : vmdkIter.next();
                DataStoreFile toAdd = null;
                try {
                  // A VMDK entry registers its extent paths so later extent files fold into it,
                  // and is held back until all listed files are seen. Extents listed before their
                  // VMDK are not folded and pass through as ordinary files.
                  if (dsf instanceof DatastoreFileVmdk) {
                    DatastoreFileVmdk vmdk = (DatastoreFileVmdk) dsf;
                    if (vmdkIter != null) {
                      // Held-back VMDK: the summed extent sizes, when known, become its size. The
                      // finally block returns the wrapped file despite the continue.
                      if (vmdk.sizeBytes >= 0L) {
                        vmdk.dsf.setSizeInKb(Vim25Utils.bytesToKBytesRoundUp(vmdk.sizeBytes));
                      }
                      toAdd = vmdk.dsf;
                      continue;
                    }
                    for (String e : vmdk.getExtents()) {
                      extents.put(e, vmdk);
                    }
                    vmdks.put(VmwareUtils.toDatastorePath(datastore, vmdk), vmdk);
                    continue;
                  }
                  String path = VmwareUtils.toDatastorePath(datastore, dsf);
                  // The VMDK is looked up again in vmdks by its own path so that the size is added
                  // to the held-back instance that will be emitted. Exact byte sizes are used when
                  // known, otherwise KB times 1024. For a VMDK with extents of 4,096 and 10,000
                  // bytes, the size goes from -1 to 4,096 and then 14,096 bytes, which is emitted
                  // as 14 KB after rounding up.
                  DatastoreFileVmdk vmdk = extents.get(path);
                  if (vmdk != null) {
                    vmdk = vmdks.get(VmwareUtils.toDatastorePath(datastore, vmdk));
                    long sizeBytes = -1L;
                    if (dsf instanceof DatastoreFileAux) {
                      dsfa = (DatastoreFileAux) dsf;
                      sizeBytes = Math.max(0L, dsfa.sizeBytes);
                    } else {
                      sizeBytes = dsf.getSizeInKb() * 1024L;
                    }
                    vmdk.sizeBytes = Math.max(0L, vmdk.sizeBytes) + sizeBytes;
                    continue;
                  } else if (dsf instanceof DatastoreFileAux) {
                    toAdd = ((DatastoreFileAux) dsf).dsf;
                  } else if (dsf instanceof DatastoreFileFolder) {
                    continue;
                  } else {
                    toAdd = dsf;
                  }
                } finally {
                  if (toAdd != null) {
                    // A listed file that is also a VM file takes its size, capacity and thin flag
                    // from the VM file and is removed from the VM files, so that what remains
                    // there afterwards are VM files not found on disk. The temporary map is seeded
                    // with the listed file so the update applies to it, and both helpers are
                    // cleared for the next file.
                    DataStoreFile vmf = vmFiles.get(toAdd);
                    if (vmf != null) {
                      vmFiles.remove(toAdd);
                      try {
                        Long capacityKb = vmf.getCapacityInKb() >= 0L ? Long.valueOf(vmf.getCapacityInKb()) : null;
                        dsFilesMap.put(VmwareUtils.toPathFileKeyTuple(toAdd.getPath() == null ? "" : toAdd.getPath(), toAdd.getFile()), toAdd);
                        toAdd = addOrUpdateDatastoreFileFromVmFile(vmf.getPath(), vmf.getFile(), vmf.getType(), vmf.getSizeInKb(), capacityKb, vmf.getIsThin(), dsFilesMap, newDsFiles);
                      } finally {
                        dsFilesMap.clear();
                        newDsFiles.clear();
                      }
                    }
                    // Adds the file to the listed count and capacity that the retrieval log line
                    // reports.
                    datastore.addListedFile(toAdd.getSizeInKb());
                    return (next = toAdd);
                  }
                }
              }
              return null;
            }
            @Override public boolean hasNext() {
              DataStoreFile next = advance();
              return next == null ? false : true;
            }
            @Override public DataStoreFile next() {
              DataStoreFile next = advance();
              this.next = null;
              return next;
            }
          };

          processedFiles = new DatastoreFilesCacheCollection(datastore, iter);
          datastore.setDataStoreFile(processedFiles);
          now = System.currentTimeMillis();
          // Counts files stored from the listing, before VM files are appended; the difference
          // after addAll gives the number of VM files added. With 120 listed files and 5 distinct
          // VM files, 125 − 120 = 5; a VM file that compares equal to a stored one adds nothing.
          long retrievedFileCount = processedFiles.count();

          datastore.getDataStoreFile().addAll(datastore.getVmFiles().values());
          newFileCount = processedFiles.count() - retrievedFileCount;
          // Files skipped as uninteresting are represented by one synthetic Other entry carrying
          // their count in its name and their total KB as its size. It is also registered among
          // the VM files, so the retrieved-files filter below leaves it out and it is logged with
          // the added files instead.
          if (datastore.getUnlistedFileCount() > 0L) {
            DataStoreFile dsf = new com.renvizo.virtualization.vmware.DataStoreFile();
            dsf.setFile(VmwareUtils.getUnlistedFilesName(datastore.getUnlistedFileCount()));
            dsf.setSizeInKb(datastore.getUnlistedFileCapacityInKB());
            dsf.setType("Other");
            processedFiles.add(dsf);
            datastore.addUnlistedFiles(dsf);
            newFileCount++;
          }
        } finally {
          // If processing failed before the collection existed, an empty writable collection is
          // installed so the datastore still has a file list; otherwise the collection is
          // committed again.
          if (processedFiles == null) {
            processedFiles = new DatastoreFilesCacheCollection(datastore, Collections.<DataStoreFile>emptyIterator());
          } else {
            processedFiles.persist();
          }
          datastore.setDataStoreFile(processedFiles);
          long totalFileCount = processedFiles.count();
          final long retrievedFileCount = totalFileCount - newFileCount;
          Predicate<DataStoreFile> retrievedFiles = new Predicate<DataStoreFile>() {
            @Override
            public Boolean apply(DataStoreFile dsf) {
              return !datastore.getVmFiles().containsKey(dsf);
            }
          };
          // Marks the datastore as logged so processDataStoreBrowseTaskSpecs does not log its
          // files a second time.
          loggedDataStoreVmFiles.add(datastore.getMor());
          logDataStoreFiles(datastore, Sequences.filter(retrievedFiles, datastore.getDataStoreFile()), retrievedFileCount, now - taskStart, now - start);
          logDataStoreFiles(datastore, datastore.getVmFiles().values());
          // For the VM files view, clear() closes the per-datastore VM files database rather than
          // removing entries.
          datastore.getVmFiles().clear();

          if (!keepFilesCache()) {
            File tmp = new File(driver.getUtils().getRawdataFileName(chunkedFiles.dataType, false, chunkedFiles.params));
            if (tmp.exists()) {
              LogWriter.log.trace("Deleting intermediate datastore file: {}", tmp);
              tmp.delete();
            }
            tmp = dataCollector.getReadableRawdataFile(tmp);
            if (tmp != null && tmp.exists()) {
              LogWriter.log.trace("Deleting intermediate readable datastore file: {}", tmp);
              tmp.delete();
            }
          }
        }
      } catch (IOError x) {
        driver.checkMapDBException(x);
      } catch (IOException x) {
        driver.checkMapDBException(x);
      }
    } catch (Throwable thrown) {
      // Rethrows the original throwable unchanged, checked or not, without wrapping it.
      throw rethrow$(thrown);
    }
  }

  /**
   * Used when no directory listing produced a file list. In listing mode the gathered VM files are
   * copied into a new writable collection; otherwise a read-only view over the cache is used,
   * which finds the VM files that prepareVmFiles stored there. The VM files are logged once per
   * datastore.
   */
  protected void postProcessVMFiles(DataStoreAux datastore) throws IOException {
    assert (datastore.getDataStoreFile() == null);
    try {
      DatastoreFilesCacheCollection processedFiles;
      if (isListDatastores()) {
        processedFiles = new DatastoreFilesCacheCollection(datastore, datastore.getVmFiles().values().iterator());
      } else {
        processedFiles = new DatastoreFilesCacheCollection(datastore);
      }
      datastore.setDataStoreFile(processedFiles);
      if (loggedDataStoreVmFiles.add(datastore.getMor())) {
        logDataStoreFiles(datastore, datastore.getVmFiles().values());
      }
    } finally {
      // In listing mode the VM files live in their own temporary database, which clearing closes
      // once they have been copied.
      if (isListDatastores()) {
        datastore.getVmFiles().clear();
      }
    }
  }

  /**
   * Returns the timeout to be applied when waiting for the completion of
   * datastore listing tasks. Default implementation returns 1000.
   *
   * @see VmwareUtils#waitForReady
   */
  protected long getDatastoreWaitTimeout() {
    // Bound passed to VmwareUtils.waitForReady by both the datastore-level loop and the
    // directory-batch loop on each wait.
    return 1000L;
  }
	
	/**
	 * Starts, or when ValidateUtil.validate is 3 loads, the search task for one folder entry. It
	 * returns null for an unnamed datastore, for an entry that is not a directory, for DISK_FILES
	 * outside that mode, for a DISK_FILES task missing from collected data, and when the search
	 * call fails; failures are recorded as errors.
	 */
	private ManagedObjectReference getBrowseDataStoreFileTasks(DataStore datastore, DataStoreFile dsf, BrowseOption option, ManagedObjectReference browser, ManagedObjectReference hmor) {
		if (datastore.getName() == null) {
			return null;
		}
		
		if (dsf != null && !VmwareUtils.isDirectory(dsf)) {
			return null;
		}
		
		ManagedObjectReference task = null;
		String dsDesc = VmwareUtils.toPathDescription(datastore, dsf);
		CharSequence taskTypeDesc = getFileBrowsingTaskTypeDesc(dsf);
		
		if (ValidateUtil.validate == 3) {
			// Two candidate parameter sets are passed, one keyed by MOR and option and one by
			// option and datastore name; a missing DISK_FILES task is logged only at debug level
			// because it is optional.
			String[][] params = {
				{ datastore.getMor(), option.name() },
				{ option.name(), datastore.getName() }
			};
			LogWriter.log.debug("Loading datastore file browsing task{} from already collected data: {}", taskTypeDesc, dsDesc);
			task = (ManagedObjectReference) this.dataCollector.readResponseFromFile("datastorefiles", params, option == BrowseOption.DISK_FILES ? Vim25DataCollector.RawdataMissing.DEBUG : Vim25DataCollector.RawdataMissing.ERROR);

			if (task == null && option == BrowseOption.DISK_FILES) {
				return null;
			}
		} else {
			if (option == BrowseOption.DISK_FILES) {
				return null;
			}
	        Long start = System.currentTimeMillis();
	        LogWriter.log.trace("Querying datastore file browsing task{}: {}", taskTypeDesc, dsDesc);
	        String errorMsg = null;
	        Throwable errorExc = null;
			try {
		        HostDatastoreBrowserSearchSpec hbss = new HostDatastoreBrowserSearchSpec();
		        String path = null;
		        // An extent folder searches its folder for exactly the collected extent file
		        // names, case-sensitively; a known-types folder uses its single query; any other
		        // entry, including the root, uses all queries.
		        if (dsf instanceof DatastoreFileFolderExtents) {
		        	hbss.getQuery().addAll(Arrays.asList(VM_DISK_EXTENTS_QUERY));
		        	hbss.setSearchCaseInsensitive(false);
		        	DatastoreFileFolderExtents dffe = (DatastoreFileFolderExtents) dsf;
		        	hbss.getMatchPattern().addAll(dffe.getExtents());
		        	path = VmwareUtils.toDatastorePath(datastore, dsf.getPath());
		        } else if (dsf instanceof DatastoreFileFolderKnownTypes) {
		        	DatastoreFileFolderKnownTypes dsffkt = (DatastoreFileFolderKnownTypes) dsf;
		        	assert dsffkt.query != null;
		        	hbss.getQuery().add(dsffkt.query);
		        	path = VmwareUtils.toDatastorePath(datastore, dsf.getPath());
		        } else {
		        	hbss.getQuery().addAll(Arrays.asList(ALL_FILES_QUERY));
		        	path = VmwareUtils.toDatastorePath(datastore, dsf);
		        }
		        if (hbss.getDetails()== null) {
		        	hbss.setDetails(FILE_QUERY_FLAGS);
		        }
		        
		        // A copy of the spec is written to raw data with the searched path added as a Path
		        // dynamic property, the same way stored results carry their path, while the live
		        // search uses the unmodified spec.
		        HostDatastoreBrowserSearchSpec persistHbss = PropertyUtils.copy(hbss, new HostDatastoreBrowserSearchSpec(), new String[0]);
		        persistHbss.getQuery().addAll(hbss.getQuery());
		        persistHbss.getMatchPattern().addAll(hbss.getMatchPattern());
		        DynamicProperty prop = new DynamicProperty();
		        prop.setName("Path");
		        prop.setVal(path);
		        persistHbss.getDynamicProperty().add(prop);
		        this.dataCollector.serializeData(persistHbss, "datastorefiles_task", new String[] { datastore.getMor() }, null);
		        task = this.driver.getConnection().getService().searchDatastoreTask(browser, path, hbss);
			} catch (FileFaultFaultMsg | InvalidDatastoreFaultMsg | RuntimeFaultFaultMsg e) {
				errorMsg = new StringBuilder("Error querying datastore file browsing task").append(taskTypeDesc).append(": ").append(dsDesc).toString();
				errorExc = e;
				return null;
			} finally {
				if (errorMsg != null || errorExc != null) {
					this.driver.recordError(errorMsg, errorExc);
					LogWriter.log.error(errorMsg, errorExc);
				}
			}

			if (task != null) {
		        // The task reference is stored with the time the request started, so the task can
		        // be loaded again when ValidateUtil.validate is 3.
		        this.dataCollector.serializeData(task, "datastorefiles", new String[] { datastore.getMor(), option.name() }, start);
			}
		}
		
		return task;
	}
	
	/**
	 * Returns SUCCESS or ERROR once the search task has finished, and null otherwise after
	 * recording an error. A missing task is only logged. When ValidateUtil.validate is 3, a stored
	 * wait result is used if present; if none is found, or in live mode, the method waits for the
	 * task's state using the group's start time and the configured maximum wait, and stores the
	 * result.
	 */
	private TaskInfoState waitForDatastoreFilesReady(DataStore datastore, BrowseOption option, ManagedObjectReference hmor, ManagedObjectReference task, BrowseDataStoreTasks taskSpec, DataStoreFile dsf) {
		String dsDesc = taskSpec.path;
		CharSequence taskTypeDesc = getFileBrowsingTaskTypeDesc(dsf);
		if (task == null) {
			LogWriter.log.error("Error getting datastore file browsing task{}: {}", taskTypeDesc, dsDesc);
			return null;
		}
		String errorMsg = null;
		Throwable errorExc = null;
		
		try {
			Object[] result = null;
			String[] params = new String[] { datastore.getMor(), option.name() };
			if (ValidateUtil.validate == 3) {
				result = (Object[]) this.dataCollector.readResponseFromFile("datastorefiles_wait", params, Vim25DataCollector.RawdataMissing.SILENT);
			}

			if (result == null) {
				LogWriter.log.trace("Waiting for datastore file browsing task{} results to be ready: {}", taskTypeDesc, dsDesc);
				Long start = System.currentTimeMillis();
				result = this.driver.getUtils().waitForValues(dsDesc, task, DATASTORE_WAIT_FILTER_PROPS, DATASTORE_WAIT_END_PROPS, new Object[][] { { TaskInfoState.SUCCESS, TaskInfoState.ERROR } }, taskSpec.taskStart, getMaxWaitForDatastoreTimeoutMillis());
		        this.dataCollector.serializeData(result, "datastorefiles_wait", params, start);
			}

			if (result != null && result.length > 0) {
				// Only the two end states count; any other first value, or an empty result, is
				// reported as a failure and null is returned.
				if (result[0] == TaskInfoState.SUCCESS || result[0] == TaskInfoState.ERROR) {
					return (TaskInfoState) result[0];
				} else {
					errorMsg = new StringBuilder("Datastore file browsing task").append(taskTypeDesc).append(" failed to return success or error result: ").append(dsDesc).toString();
				}
			} else {
				errorMsg = new StringBuilder("Datastore file browsing task").append(taskTypeDesc).append(" failed to return any result: ").append(dsDesc).toString();
			}
		} catch (Exception e) {
			errorExc = e;
			if (errorMsg == null) {
				errorMsg = new StringBuilder("Error getting datastore file browsing task").append(taskTypeDesc).append(" results: ").append(dsDesc).toString();
			}
		} finally {
			if (errorMsg != null || errorExc != null) {
				this.driver.recordError(errorMsg, errorExc);
				LogWriter.log.error(errorMsg, errorExc);
			}
		}
		
		return null;
	}
	
	/**
	 * Fetches or loads the results of a finished search task and returns them as a lazy sequence
	 * of search results. In live mode the task's info property is fetched and stored in chunks;
	 * when ValidateUtil.validate is 3 it is loaded from collected data. On any failure an error is
	 * recorded and null is returned.
	 */
	private Iterable<HostDatastoreBrowserSearchResults> retrieveReadyDatastoreFiles(DataStoreAux datastore, TaskInfoState result, BrowseOption option, ManagedObjectReference hmor, ManagedObjectReference task, BrowseDataStoreTasks taskSpec, DataStoreFile dsf) {
		assert result == TaskInfoState.SUCCESS || result == TaskInfoState.ERROR;
		String dsDesc = taskSpec.path;
		CharSequence taskTypeDesc = getFileBrowsingTaskTypeDesc(dsf);
		String errorMsg = null;
		Throwable errorExc = null;
		
		try {
			String[] params = new String[] { datastore.getMor(), option.name() };
			if (result.equals(TaskInfoState.SUCCESS) || result.equals(TaskInfoState.ERROR)) {
				Iterable<ObjectContent> objContent = null;
				if (ValidateUtil.validate != 3) {
					LogWriter.log.debug("Retrieving datastore file browsing task{} results: {}", taskTypeDesc, dsDesc);
					Long start = System.currentTimeMillis();
					ObjectContent[] oc = this.driver.getUtils().getObjectProperties(null, task, "info");
					storeDatastoreFiles(taskSpec.path, oc, params, start);
					objContent = oc == null ? null : Arrays.asList(oc);
				} else {
					LogWriter.log.debug("Loading datastore file browsing task{} results from already collected data: {}", taskTypeDesc, dsDesc);
					objContent = loadDatastoreFiles(datastore, option, Vim25DataCollector.RawdataMissing.ERROR);
				}
				if (objContent == null) {
					errorMsg = new StringBuilder("Error getting datastore file browsing task").append(taskTypeDesc).append(" results: ").append(dsDesc).toString();
				} else {
					return extractDatastoreSearchResults(datastore, dsDesc, taskTypeDesc, hmor, objContent, dsf);
				}
			}
		} catch (Exception e) {
			errorExc = e;
			if (errorMsg == null) {
				errorMsg = new StringBuilder("Error getting datastore file browsing task").append(taskTypeDesc).append(" results: ").append(dsDesc).toString();
			}
		} finally {
			if (errorMsg != null || errorExc != null) {
				this.driver.recordError(errorMsg, errorExc);
				LogWriter.log.error(errorMsg, errorExc);
			}
		}
		
		return null;
		
	}
	
	/**
	 * Writes a task's info records as raw data, each tagged with the searched path. A successful
	 * result with files is split into records of at most DATASTORE_FILE_CHUNK_SIZE files; 2,500
	 * files give three records of 1,000, 1,000 and 500. Anything else is written whole, once. Only
	 * the first record written carries the start time.
	 */
	protected void storeDatastoreFiles(String path, ObjectContent[] objContent, String[] params, Long start) {
        DynamicProperty prop = new DynamicProperty();
        prop.setName("Path");
        prop.setVal(path);
        
        //make sure there is at least one object content to store
        if (objContent == null || objContent.length == 0) {
        	objContent = new ObjectContent[] { new ObjectContent() };
        }
        
        for (ObjectContent oc : objContent) {
	        oc.getDynamicProperty().add(prop);
	        boolean written = false;
	        
	        @SuppressWarnings("unchecked")
			Map<String, Object> propMap = (Map<String, Object>) Vim25Utils.propertiesToMap(oc);
	        TaskInfo taskInfo = (TaskInfo) propMap.get("info");
	        if (taskInfo != null) {
		        TaskInfoState state = taskInfo.getState();
		        if (state == TaskInfoState.SUCCESS) {
		        	HostDatastoreBrowserSearchResults results = (HostDatastoreBrowserSearchResults) taskInfo.getResult();
		        	List<FileInfo> files = new ArrayList<>(results.getFile());
		        	int offset = 0;
		        	HostDatastoreBrowserSearchResults tempResults = null;
		        	try {
		        		//store the files in chunks of at most 1000
			        	while (offset < files.size()) {
			        		int endIndex = Math.min(offset + DATASTORE_FILE_CHUNK_SIZE, files.size());
			        		List<FileInfo> tempFiles = new ArrayList<>(files.subList(offset, endIndex));
			        		offset = endIndex;
			        		if (tempResults == null) {
			        			// A property copy of the results takes the original's place in the
			        			// task info while chunks are written, so the original's file list
			        			// stays intact; the finally block puts the original back.
			        			tempResults = PropertyUtils.copy(results, new HostDatastoreBrowserSearchResults(), new String[0]);
			        			tempResults.getDynamicProperty().addAll(results.getDynamicProperty());
			        			taskInfo.setResult(tempResults);
			        		}
			        		tempResults.getFile().clear();
			        		tempResults.getFile().addAll(tempFiles);
			        		this.dataCollector.serializeData(new ObjectContent[] { oc }, "datastorefiles_session", params, start);
			        		written = true;
			        		start = null;	//only the first chunk gets the start time
			        	}
		        	} finally {
		        		taskInfo.setResult(results);
		        	}
		        }
	        }
	        
        	if (!written) {
        		this.dataCollector.serializeData(new ObjectContent[] { oc }, "datastorefiles_session", params, start);
        		start = null;	//only the first object content gets the start time
        	}
        }
	}

	/**
	 * Tries the single-record form keyed by option and datastore name first; if it is missing, it
	 * reads the chunked records keyed by MOR and option through a list that loads chunks as they
	 * are needed.
	 */
	protected Iterable<ObjectContent> loadDatastoreFiles(DataStore datastore, BrowseOption option, Vim25DataCollector.RawdataMissing missing) {
		ObjectContent[] objContent = (ObjectContent[]) this.dataCollector.readResponseFromFile("datastorefiles_session", new String[] { option.name(), datastore.getName() }, Vim25DataCollector.RawdataMissing.SILENT);
		if (objContent != null) {
			return Arrays.asList(objContent);
		}
		//fall back to the raw data stored in chunks
		return new RawdataChunkedList<>(datastore, missing, "datastorefiles_session", datastore.getMor(), option.name());
	}

	/**
	 * Chains the search results of each stored record into one lazy sequence. Records that yield
	 * no results are skipped; at the end of the input the source is closed once if it is Closeable
	 * and the chain ends, and a failure to close is logged.
	 */
	private Iterable<HostDatastoreBrowserSearchResults> extractDatastoreSearchResults(DataStoreAux datastore, String dsDesc, CharSequence taskTypeDesc, ManagedObjectReference hmor, Iterable<ObjectContent> objContent, DataStoreFile dsf) {
		if (objContent == null) {
			return null;
		}
		Iterator<ObjectContent> iter = objContent.iterator();
		return new ChainedSequence<HostDatastoreBrowserSearchResults>() {
			private boolean closed = false;

			protected Iterator<HostDatastoreBrowserSearchResults> nextIterator() {
				try {
					try {
						//skip object contents without search results
						Iterable<HostDatastoreBrowserSearchResults> results;
						do {
							ObjectContent oc = iter.next();
							results = Vim25DatastoreCollector.this.extractDatastoreSearchResults(datastore, dsDesc, taskTypeDesc, hmor, oc);
						} while (results == null);
						return results.iterator();
					} catch (NoSuchElementException e) {
						if (!closed) {
							closed = true;
							if (objContent instanceof Closeable) {
								((Closeable) objContent).close();
								return null;
							}
						}
						return null;
					}
				} catch (IOException x) {
					LogWriter.log.warn(new StringBuilder("Error getting datastore file browsing task{} results: {}").append(taskTypeDesc).toString(), dsDesc, x);
					return null;
				}
			}
		};
	}

    /**
     * Interprets one task info record. A Path dynamic property, when present, replaces the
     * description. SUCCESS clears the datastore's root error mark and returns the results; ERROR
     * is logged and recorded as a message, and for a directory too large to search that has not
     * yet been retried, a synthetic ERROR-tagged result is returned instead. A missing info or
     * state returns null.
     */
    private Iterable<HostDatastoreBrowserSearchResults> extractDatastoreSearchResults(DataStoreAux datastore,
            String dsDesc, CharSequence taskTypeDesc, ManagedObjectReference hmor, ObjectContent contentObj)
            throws IOException {

        Map<String, Object> propMap = Vim25Utils.propertiesToMap(contentObj);
        Map<String, Object> dynamicPropMap = Vim25Utils.propertiesToMap(contentObj.getDynamicProperty());
        String path = (String) dynamicPropMap.get("Path");
        if (path != null)
            dsDesc = path;
        Iterable<HostDatastoreBrowserSearchResults> results = null;
        TaskInfo taskInfo = (TaskInfo) propMap.get("info");
        if (taskInfo != null) {
            TaskInfoState state = taskInfo.getState();
            if (state != null) {
                if (state == TaskInfoState.SUCCESS) {
                    datastoreError.remove(datastore.getMor());
                    if (taskInfo.getResult() instanceof HostDatastoreBrowserSearchResults) {
                        results = Collections
                                .singletonList((HostDatastoreBrowserSearchResults) taskInfo.getResult());
                    } else {
                        results = Vim25Utils.toHostDatastoreBrowserSearchResults(taskInfo.getResult());
                    }
                } else if (state == TaskInfoState.ERROR) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Datastore file browsing task").append(taskTypeDesc).append(" returned error result: {}");
                    LocalizedMethodFault fault = taskInfo.getError();
                    String msg = fault == null ? "" : fault.getLocalizedMessage();
                    // The directory is the text after the closing bracket of the description,
                    // trimmed; a description like [ds1] vmA gives vmA. Only an error on the root,
                    // /, counts as a datastore error; errors on subdirectories are warnings.
                    int i = dsDesc.indexOf("]");
                    String dirPath = dsDesc.substring(i + 1).trim();
                    StringBuilder warnMsg = new StringBuilder("Error listing datastore files for ").append(datastore.getName())
                            .append(":").append(dirPath);
                    String resolution = null;
                    boolean error = "/".equals(dirPath);
                    if (!msg.isEmpty()) {
                        // The too-large case is handled once per directory and listing, because
                        // the progress set only accepts each description once. Cutting the last
                        // four characters removes ": {}" from the message, so the added text keeps
                        // a single placeholder for the description.
                        if (msg.toLowerCase().contains("directory too large to search") && datastore.notProcessedTooLargeDirectory(dsDesc)) {
                            sb.setLength(sb.length() - 4);
                            sb.append(" - will try to retrieve files of known types: {}");
                            resolution = "Split the directory into multiple subdirectories";
                            results = getDirectoryTooLargeToSearchResult(datastore, dsDesc);
                        }
                        sb.append("\n\tReason: {}");
                    }
                    boolean logMsg = addDatastoreError(datastore, msg, dirPath, error);
                    if (logMsg) {
                        driver.recordMessage(error ? MsgConstants.Level.ERROR : MsgConstants.Level.WARN, warnMsg.toString(), 
                                msg.isEmpty() ? null : msg, resolution, null);
                    }
                    if (error) {
                        LogWriter.log.error(StringUtils.toPlatformString(sb), dsDesc, msg);
                    } else {
                        LogWriter.log.warn(StringUtils.toPlatformString(sb), dsDesc, msg);
                    }
                }
            } else {
                LogWriter.log.error("Datastore file browsing task{} returned null result: {}", taskTypeDesc, dsDesc);
            }
        } else {
            LogWriter.log.error("Datastore file browsing task{} is null: {}", taskTypeDesc, dsDesc);
        }
        return results;
    }

    /**
     * Builds a result with no files whose folder path names the datastore and the directory and
     * whose dynamic type is ERROR. getDataStoreFileFromBrowseResults sees that tag and, when the
     * folder allows retries, queues a known-types listing of the directory. A description [ds1]
     * /big/dir yields the path " big/dir" after the name.
     */
    private Iterable<HostDatastoreBrowserSearchResults> getDirectoryTooLargeToSearchResult(DataStore datastore,
            String dsDesc) {

        String path = dsDesc.substring(dsDesc.indexOf(']') + 1).trim();
        if (path.startsWith("/"))
            path = path.substring(1);
        if (!path.isEmpty()) {
            path = new StringBuilder(" ").append(path).toString();
        }
        HostDatastoreBrowserSearchResults hdbsr = new HostDatastoreBrowserSearchResults();
        ManagedObjectReference ds = new ManagedObjectReference();
        ds.setType("Datastore");
        ds.setValue(datastore.getMor());
        hdbsr.setDatastore(ds);
        hdbsr.setFolderPath(new StringBuilder(String.valueOf(VmwareUtils.toNameMor(null, datastore.getName()))).append(path).toString());
        hdbsr.setDynamicType(TaskInfoState.ERROR.name());

        return Collections.singletonList(hdbsr);
    }

    /**
     * VM files are always kept. Otherwise a file is kept when its size, with negative sizes taken
     * as 0, reaches the configured threshold, so a threshold of 0 keeps everything; below it,
     * folders and Other files are dropped and typed files kept. With a threshold of 1024 KB, a 500
     * KB Other file is dropped, a 500 KB VmLog kept and a 2048 KB Other file kept.
     */
    protected boolean isInterestingFile(DataStoreAux ds, DataStoreFile dsf) {
        if (ds.isVmFile(dsf)) {
            return true;
        }
        if (Math.max(0, dsf.getSizeInKb()) >= getInterestingFileSizeKB()) {
            return true;
        }
        if ("FolderFile".equals(dsf.getType()) || "Other".equals(dsf.getType())) {
            return false;
        }
        return true;
    }

    // Converts browse results into datastore file entries
    protected void getDataStoreFileFromBrowseResults(final DataStoreAux datastore, final ManagedObjectReference hmor,
            boolean retryOnError, Iterable<HostDatastoreBrowserSearchResults> browseResults) {

        // Appends one entry per returned file to the datastore's listing. Folder paths split at
        // the closing bracket: [ds1] vmA/sub/ gives the path vmA/sub and top folder vmA, while
        // [ds1] alone gives null for both. Results without a bracket are skipped with an error.
        // Extent folders collected from VMDKs are appended after all results so each folder is
        // searched once for all its extents.
        String dsDesc = VmwareUtils.toNameMor(datastore);
        Map<String, DatastoreFileFolderExtents> folders = new LinkedHashMap<String, DatastoreFileFolderExtents>();
        for (HostDatastoreBrowserSearchResults results : Sequences.create(browseResults, true)) {
            List<FileInfo> files = results.getFile();
            assert files != null;
            String folderPath = results.getFolderPath();
            String remainPath = null;
            String topFolder = null;
            int index = folderPath.indexOf(']');
            if (index == -1) {
                LogWriter.log.error(new StringBuilder("Invalid folder path for datastore ").append(dsDesc).append(": ")
                        .append(folderPath).toString());
                continue;
            }
            if (folderPath.length() > index + 1) {
                remainPath = folderPath.substring(index + 1).trim();
                if (remainPath.endsWith("/")) {
                    remainPath = remainPath.substring(0, remainPath.length() - 1);
                }
            }
            if (remainPath != null) {
                int idx = remainPath.indexOf("/");
                topFolder = idx == -1 ? remainPath : remainPath.substring(0, idx);
            }
            // An ERROR-tagged result stands for a directory too large to search; when the browsed
            // folder allows retries, a known-types entry for that directory is appended so the
            // walk lists it again by file type.
            if (retryOnError && TaskInfoState.ERROR.name().equals(results.getDynamicType())) {
                List<DataStoreFile> dsFiles = datastore.getDataStoreFile();
                assert dsFiles != null;
                dsFiles.add(new DatastoreFileFolderKnownTypes(remainPath == null || remainPath.isEmpty() ? null
                        : remainPath));
            }

            for (FileInfo file : files) {
                long fileSizeInKb = -1;

                // Byte sizes are rounded up to whole KB, and an unknown size stays -1.
                if (file.getFileSize() != null) {
                    fileSizeInKb = Vim25Utils.bytesToKBytesRoundUp(file.getFileSize());
                }
                XMLGregorianCalendar c = file.getModification();
                String path = file.getPath();

                // Create a basic entry first
                DataStoreFile dsf = new com.renvizo.virtualization.vmware.DataStoreFile();
                dsf.setModification(c == null ? null : c.toGregorianCalendar());
                dsf.setFile(path);
                dsf.setPath(remainPath);
                dsf.setSizeInKb(fileSizeInKb);
                dsf.setTopFolder(topFolder);

                if (file instanceof FloppyImageFileInfo) {
                    dsf.setType("FloppyImage");
                } else if (file instanceof FolderFileInfo) {
                    dsf.setType("FolderFile");
                } else if (file instanceof IsoImageFileInfo) {
                    dsf.setType("IsoImage");
                } else if (file instanceof VmConfigFileInfo) {
                    dsf.setType("VmConfigFile");
                } else if (file instanceof VmDiskFileInfo) {
                    dsf.setType("VmDisk");
                } else if (file instanceof VmLogFileInfo) {
                    dsf.setType("VmLog");
                } else if (file instanceof VmNvramFileInfo) {
                    dsf.setType("VmNvram");
                } else if (file instanceof VmSnapshotFileInfo) {
                    dsf.setType("VmSnapshot");
                } else {
                    // Files without a typed FileInfo subclass are typed from their name, which
                    // yields Other when no known suffix matches.
                    dsf.setType(getDatastoreFileTypeFromPath(path));
                }

                if (file instanceof VmDiskFileInfo) {
                    dsf = populateVmDiskDetails(datastore, (VmDiskFileInfo) file, dsf, folders);
                }

                // Wrapping keeps the exact byte size alongside the entry so that extent sizes can
                // later be summed in bytes; an unknown size is kept as -1.
                if (!(dsf instanceof DatastoreFileAux)) {
                    Long fileSize = file.getFileSize();
                    dsf = new DatastoreFileAux(dsf, fileSize == null ? -1 : fileSize);
                }
                // Uninteresting files are only counted in the unlisted totals. A folder is kept as
                // a bare placeholder so the walk still descends into it, and
                // postProcessDatastoreFiles later drops it; any other uninteresting file is
                // discarded.
                if (!isInterestingFile(datastore, dsf)) {
                    datastore.addUnlistedFile(dsf.getSizeInKb());
                    if ("FolderFile".equals(dsf.getType())) {
                        dsf = new DatastoreFileFolder(dsf.getPath(), dsf.getFile());
                    } else {
                        dsf = null;
                    }
                }

                if (dsf != null) {
                    List<DataStoreFile> dsFiles = datastore.getDataStoreFile();
                    assert dsFiles != null;
                    dsFiles.add(dsf);
                }
            }
        }

        if (folders.size() > 0) {
            List<DataStoreFile> dsFiles = datastore.getDataStoreFile();
            assert dsFiles != null;
            dsFiles.addAll(folders.values());
        }

    }

    // extract vmdk extent info into existing vmdk item in data store file list
    protected void getDataStoreVMDKFileInfoFromBrowseResults(DataStore datastore, final ManagedObjectReference hmor,
            Iterable<HostDatastoreBrowserSearchResults> browseResults) {
        // Handles DISK_FILES results by adding disk details to entries already in the listing.
        // Files not found, or not returned as disk files, are warned about and skipped, and no
        // extent folders are collected here.
        String dsDesc = VmwareUtils.toNameMor(datastore);
        for (HostDatastoreBrowserSearchResults results : Sequences.create(browseResults, true)) {
            List<FileInfo> files = results.getFile();
            if (files == null) {
                continue;
            }
            String folderPath = results.getFolderPath();
            String remainPath = null;
            String topFolder = null;
            int index = folderPath.indexOf(']');
            if (index == -1) {
                LogWriter.log.error(new StringBuilder("Invalid folder path for datastore ").append(dsDesc).append(": ")
                        .append(folderPath).toString());
                continue;
            }
            if (folderPath.length() > index + 1) {
                remainPath = folderPath.substring(index + 1).trim();
                if (remainPath.endsWith("/")) {
                    remainPath = remainPath.substring(0, remainPath.length() - 1);
                }
            }
            if (remainPath != null) {
                int idx = remainPath.indexOf("/");
                topFolder = idx == -1 ? remainPath : remainPath.substring(0, idx);
            }

            for (FileInfo file : files) {
                String path = file.getPath();
                // Scans the whole current listing for each returned file.
                DataStoreFile dsf = findDataStoreFile(datastore, topFolder, remainPath, path);
                if (dsf == null) {
                    LogWriter.log.warn(new StringBuilder("Existing VMDK not found in datastore ").append(dsDesc)
                            .append(": ").append(remainPath).append("/").append(path).toString());
                    continue;
                }
                if (!(file instanceof VmDiskFileInfo)) {
                    LogWriter.log.warn(new StringBuilder("Existing file not found in datastore ").append(dsDesc)
                            .append(": ").append(remainPath).append("/").append(path).toString());
                    continue;
                }

                populateVmDiskDetails(datastore, (VmDiskFileInfo) file, dsf, null);
            }
        }
    }

    /**
     * Adds disk details to one VMDK entry. A disk with any extent ending in -delta.vmdk is a
     * snapshot disk, whose capacity is not recorded. When extents are reported, the entry's own
     * path is added to them, the list is sorted and the entry is wrapped as a DatastoreFileVmdk;
     * when a folder map is given, each extent's file name is also filed under its folder so the
     * folder can be searched for exactly those files.
     */
    private DataStoreFile populateVmDiskDetails(DataStore datastore, VmDiskFileInfo file, DataStoreFile dsf,
            Map<String, DatastoreFileFolderExtents> folders) {
        boolean snapshotDisk = false;
        List<String> extents = file.getDiskExtents();
        extents = extents == null ? Collections.<String> emptyList() : extents;
        for (String e : extents) {
            if (e.endsWith("-delta.vmdk")) {
                snapshotDisk = true;
            }
            if (snapshotDisk) {
                break;
            }
        }
        if (file.isThin() != null) {
            dsf.setIsThin(file.isThin());
        }
        if (!snapshotDisk && file.getCapacityKb() != null) {
            long capacityKb = file.getCapacityKb();
            dsf.setCapacityInKb(capacityKb);
        }
        if (!extents.isEmpty()) {
            extents.add(VmwareUtils.toDatastorePath(datastore, dsf));
            Collections.sort(extents);
            dsf = new DatastoreFileVmdk(dsf, extents);
            if (folders != null) {
                for (String e : extents) {
                    // The split yields the datastore name, the folder and the file name at indexes
                    // 0 to 2; extents that cannot be split are skipped.
                    String[] pathInfo = Vim25Utils.getDataStorePathFile(e);
                    if (pathInfo == null) {
                        continue;
                    }
                    String path = pathInfo[1];
                    String f = pathInfo[2];
                    DatastoreFileFolderExtents dff = folders.get(path);
                    if (dff == null) {
                        dff = new DatastoreFileFolderExtents(path);
                        folders.put(path, dff);
                    }
                    dff.getExtents().add(f);
                }
            }
        }
        return dsf;
    }

    /**
     * Returns the first non-folder entry whose file, path and top folder all match exactly, with
     * null matching only null; folder placeholders are skipped because they never carry disk
     * details.
     */
    private DataStoreFile findDataStoreFile(DataStore datastore, String topFolder, String remainPath, String path) {
        for (DataStoreFile dsFile : datastore.getDataStoreFile()) {
            if (dsFile instanceof DatastoreFileFolder) {
                continue;
            }
            if (path == null ? dsFile.getFile() != null : !path.equals(dsFile.getFile())) {
                continue;
            }
            if (remainPath == null ? dsFile.getPath() != null : !remainPath.equals(dsFile.getPath())) {
                continue;
            }
            if (topFolder == null ? dsFile.getTopFolder() != null : !topFolder.equals(dsFile.getTopFolder())) {
                continue;
            }
            return dsFile;
        }
        return null;
    }

    /**
     * Hands out the next folder to browse using a cursor into the growing listing. Position -1
     * returns the root and position 0; otherwise entries from the cursor on are inspected, the
     * cursor moves past each one, and the first directory found is returned. For a listing of
     * [file, dirA, file] and position 0, dirA is returned with position 2. When nothing is found,
     * the callable is null and the cursor points past the last inspected entry, so folders
     * appended later are still found.
     */
    private Pair<BrowseDataStoreTasksCallable, Integer> getDataStoreFilesTask(final DataStoreAux datastore, int pos,
            ManagedObjectReference browser, ManagedObjectReference hmor) {
        Pair<BrowseDataStoreTasksCallable, Integer> pair;
        synchronized (datastore) {

            List<DataStoreFile> files = datastore.getDataStoreFile();
            BrowseDataStoreTasksCallable callable = null;

            if (pos == -1) {
                callable = new BrowseDataStoreTasksCallable(datastore, browser, hmor, null);
                pos = 0;
            } else if (files != null) {
                for (DataStoreFile dsf : Sequences.create(files.listIterator(pos))) {
                    pos++;
                    boolean listDsf = VmwareUtils.isDirectory(dsf);

                    // In validation mode 2, extent folders are listed as well.
                    if (ValidateUtil.validate == 2) {
                        listDsf |= dsf instanceof DatastoreFileFolderExtents;
                    }
                    if (listDsf) {
                        callable = new BrowseDataStoreTasksCallable(datastore, browser, hmor, dsf);
                        break;
                    }
                }
            }
            pair = Pair.create(callable, pos);
        }
        return pair;
    }

    /**
     * Starts every search task needed for one folder entry. Ordinary directories allow retries,
     * while extent and known-types folders do not. A known-types placeholder expands into one
     * entry per typed query, eight for the nine queries in ALL_FILES_QUERY. A DISK_FILES task is
     * added last when one is available. If any ALL_FILES task cannot be started, the tasks started
     * so far are returned, or null when none were.
     */
    private BrowseDataStoreTasks getDataStoreFilesTask(final DataStoreAux datastore, DataStoreFile taskInput,
            ManagedObjectReference browser, ManagedObjectReference hmor) {
        BrowseOption option = BrowseOption.ALL_FILES;
        BrowseDataStoreTasks tasks = null;
        boolean retryOnError = VmwareUtils.isDirectory(taskInput);
        if (retryOnError && (taskInput instanceof DatastoreFileFolder)) {
            retryOnError = ((DatastoreFileFolder) taskInput).getRetryOnError();
        }

        List<DataStoreFile> taskInputs = Collections.singletonList(taskInput);
        if (taskInput instanceof DatastoreFileFolderKnownTypes) {
            // Query each specific file type separately, skipping the generic
            // FileQuery that matches all files.
            taskInputs = new ArrayList<DataStoreFile>(ALL_FILES_QUERY.length - 1);
            for (FileQuery fq : ALL_FILES_QUERY) {
                if (fq.getClass() == FileQuery.class) {
                    continue;
                }
                DatastoreFileFolderKnownTypes dsffkt = new DatastoreFileFolderKnownTypes(taskInput
                        .getPath(), fq);
                taskInputs.add(dsffkt);
            }
        }
        String context = VmwareUtils.toPathDescription(datastore, taskInput);
        for (DataStoreFile dsf : taskInputs) {
            ManagedObjectReference task = getBrowseDataStoreFileTasks(datastore, dsf, option, browser, hmor);
            if (task == null) {
                return tasks;
            }
            if (tasks == null) {
                tasks = new BrowseDataStoreTasks(datastore, context, hmor, retryOnError);
            }
            tasks.tasks.add(new BrowseDataStoreTask(dsf, option, task));
        }
        assert tasks != null;
        option = BrowseOption.DISK_FILES;
        ManagedObjectReference task = getBrowseDataStoreFileTasks(datastore, taskInput, option, browser, hmor);
        if (task == null) {
            return tasks;
        }
        tasks.tasks.add(new BrowseDataStoreTask(taskInput, option, task));

        return tasks;
    }
    
    /**
     * Only logs which directory is about to be listed. For the root, whose entry is null, the
     * datastore-level line is logged with any trailing slash trimmed, followed by the directory
     * line.
     */
    void retrieveDatastoreFiles(DataStoreFile dsf, String path) {
        if (dsf instanceof DatastoreFileFolderExtents) {
            CharSequence filesList = "";
            if (LogWriter.log.isDebugEnabled()) {
                filesList = new StringUtils.ToStringJoiner(
                                    LogWriter.NEWLINE_INDENT,
                                    ((DatastoreFileFolderExtents) dsf).getExtents()
                            ).prefix();
            }
            LogWriter.log.info("Retrieving datastore directory listing [extents]: {}{}", path, filesList);
        } else if (dsf instanceof DatastoreFileFolderKnownTypes) {
            DatastoreFileFolderKnownTypes dsffkt = (DatastoreFileFolderKnownTypes) dsf;
            assert dsffkt.query != null;
            LogWriter.log.info("Retrieving datastore directory listing [{}]: {}", dsffkt.query.getClass().getSimpleName(), path);
        } else {
            if (dsf == null) {
                String ds = path;
                if (ds.endsWith("/"))
                    ds = ds.substring(0, ds.length() - 1).trim();
                LogWriter.log.info("Retrieving datastore listing: {}", ds);
            }
            LogWriter.log.info("Retrieving datastore directory listing: {}", path);
        }
    }
    
    /**
     * Registers state filters for all tasks before waiting on any, then handles the tasks in
     * order. Fetching and parsing run under the datastore's monitor, which getDataStoreFilesTask
     * also holds while scanning, so appends to the listing never overlap a scan. The chunked
     * listing is created when the first finished task is processed, and a task that did not finish
     * is skipped.
     */
    protected void retrieveDatastoreFiles(Iterable<BrowseDataStoreTasks> tasks) throws Exception {

        // register the filters
        for (BrowseDataStoreTasks taskSpec : tasks) {
            if (taskSpec == null || taskSpec.tasks == null)
                continue;
            for (BrowseDataStoreTask task : taskSpec.tasks) {
                driver.getUtils().registerFilter(taskSpec.path, task.task, DATASTORE_WAIT_FILTER_PROPS);
            }
        }

        // wait for the tasks to complete
        for (BrowseDataStoreTasks taskSpec : tasks) {
            if (taskSpec == null || taskSpec.tasks == null)
                continue;
            for (BrowseDataStoreTask task : taskSpec.tasks) {
                final BrowseOption option = task.option;
                TaskInfoState ready = waitForDatastoreFilesReady(taskSpec.datastore,
                                                                 option,
                                                                 taskSpec.hmor, task.task,
                                                                 taskSpec,
                                                                 task.dsf);
                if (ready == null)
                    continue;
                synchronized(taskSpec.datastore) {
                    // get browse results
                    Iterable<HostDatastoreBrowserSearchResults> results = retrieveReadyDatastoreFiles(
                                                   taskSpec.datastore,
                                                   ready,
                                                   option,
                                                   taskSpec.hmor, task.task,
                                                   taskSpec,
                                                   task.dsf);
                    // get and create the collection
                    List<DataStoreFile> dsFiles = taskSpec.datastore.getDataStoreFile();
                    if (dsFiles == null) {
                        dsFiles = new RawdataAppenderChunkedList<DataStoreFile>(
                               taskSpec.datastore, DATASTORE_FILE_CHUNK_SIZE, "datastorefiles_cache", taskSpec.datastore.getMor());
                        taskSpec.datastore.setDataStoreFile(dsFiles);
                    }
                    if (option != BrowseOption.DISK_FILES) {
                        // parse the result, and update the datastore
                        getDataStoreFileFromBrowseResults(taskSpec.datastore, taskSpec.hmor,
                                                          taskSpec.retryOnError,
                                                          results);
                    } else { 
                        getDataStoreVMDKFileInfoFromBrowseResults(taskSpec.datastore, taskSpec.hmor, results);
                    }
                }
            }
        }
        
    }
    
    /**
     * Ensures the datastore has a file list by installing an empty one and writing it to the files
     * cache; an existing list is left untouched.
     */
    protected synchronized void finaliseDatastoreFiles(DataStore datastore) {
        // create an empty list and set it
        List<DataStoreFile> files = datastore.getDataStoreFile();
        if (files == null) {
            files = Collections.<DataStoreFile>emptyList();
            datastore.setDataStoreFile(files);
            // write the empty list to the cache
            dataCollector.writeRawdata(
                files,
                "datastorefiles_cache",
                new String[]{ datastore.getMor() },
                null,
                true);
        }
    }
    
    private boolean reuseVmFilesCache() {
        return reuseVmFilesCache;
    }
    /**
     * Leaves the VM files cache directory out when reuse of that cache was requested.
     */
    private Set<String> getCachedirsToClear() {
        Set<String> cachedirsToClear = new LinkedHashSet<>(Arrays.asList(CACHEDIRS_TO_CLEAR));
        if (reuseVmFilesCache()) {
            cachedirsToClear.remove("datastorefiles_vm");
        }
        return cachedirsToClear;
    }
    
    /**
     * Deletes each cache directory, taken as the parent of its raw-data file name, together with
     * its readable copy; the flag makes this happen once per run.
     */
    protected synchronized void deleteCachedDatastoreFiles() {
        if (datastoreCacheCleared)
            return;
        datastoreCacheCleared = true;
        for (String cacheDir : getCachedirsToClear()) {
            // get the file name, and strip the leaf name
            String tmp = driver.getUtils().getRawdataFileName(cacheDir, false);
            File dir = new File(tmp).getParentFile();
            if (dir.exists()) {
                LogWriter.log.debug("Deleting cached datastore files: {}", dir);
                FileUtils.recursiveDelete(dir);
            }
            // remove the readable data directory
            dir = dataCollector.getReadableRawdataFile(dir);
            if (dir != null && dir.exists()) {
                LogWriter.log.debug("Deleting cached readable datastore files: {}", dir);
                FileUtils.recursiveDelete(dir);
            }
        }
    }

    protected synchronized void reloadCachedDatastoreFiles(String dsName, String dsMor, int index, boolean wasEvictedByGc) {
        // The first chunk is logged at debug level and later chunks at trace level, to keep logs
        // short for large listings.
        if (index == 0) {
            LogWriter.log.debug("Loading {} datastore files index {} for: {}",
                wasEvictedByGc? "evicted" : "cached", index, VmwareUtils.toNameMor(dsName, dsMor));
        } else {
            LogWriter.log.trace("Loading {} datastore files index {} for: {}",
                wasEvictedByGc? "evicted" : "cached", index, VmwareUtils.toNameMor(dsName, dsMor));
        }
    }
    
    protected synchronized void reloadCachedDatastoreFiles(String dsName, String dsMor, int index, Exception x) {
        LogWriter.log.warn("Error loading cached datastore files index {} for: {}",
            index, VmwareUtils.toNameMor(dsName, dsMor), x);
    }
    
    /**
     * Gives a datastore without a file list a read-only view of its cached files; MapDB failures
     * go to checkMapDBException.
     */
    private synchronized void ensureLoadedDatastoreFiles(DataStoreAux datastore) throws IOException {
        if (datastore.getDataStoreFile() != null)
            return;
        
        try { Thread.interrupted(); // clear the interrupted status before opening the cache
            Vim25DatastoreCollector.DatastoreFilesCacheCollection processedFiles = new Vim25DatastoreCollector.DatastoreFilesCacheCollection(datastore);
            datastore.setDataStoreFile(processedFiles);
        } catch (IOError x) {
            driver.checkMapDBException(x);
        } catch (IOException x) {
            driver.checkMapDBException(x);
        }
    }
    
    /**
     * Collects the files of the VMs on a datastore into its VM files map. VM MORs come from the
     * datastore's stored information; layouts already split by datastore and stored as VM files
     * records are applied first and their VMs skipped, and the remaining VMs are parsed from their
     * vminfo responses. Nothing is done when the datastore lists no VMs or when the VM files map
     * cannot be prepared.
     */
    protected synchronized void populateDatastoreFilesFromVmFiles(DataStoreAux datastore, boolean log) throws IOException {
        try {
            assert datastore.getDataStoreFile() == null;
            
            final String dsDesc = VmwareUtils.toNameMor(datastore);

            // get the VMs on the datastore
            ObjectContent[] objContent = (ObjectContent[]) dataCollector.readResponseFromFile(
                    "datastoreInformation", new String[]{datastore.getMor()},
                    ValidateUtil.validate == 3? Vim25DataCollector.RawdataMissing.SILENT : Vim25DataCollector.RawdataMissing.ERROR);
            ObjectContent contentObj = (objContent == null || objContent.length == 0)? null : objContent[0];

            Map<String, Object> propMap = Vim25Utils.propertiesToMap(contentObj);
            List<ManagedObjectReference> vmsMor = Vim25Utils.toManagedObjectReferenceList(propMap.get("vm"));
            if (vmsMor == null)
                return;
            final Set<String> vms = new TreeSet<>();
            for (ManagedObjectReference mor : vmsMor) {
                vms.add(mor.getValue());
            }
            // add files from VM to the datastore
            Set<DataStoreFile> newDsFiles = datastore.prepareVmFiles();
            if (newDsFiles == null)
                return;
            try (MapDB tempDB = getTemporaryDB("vmfiles_cache", datastore.getMor(), "map")) {

                // The MapDB map stores only key tuples; the view below resolves them back to full
                // entries through the VM files map, whose keys are the same tuples, and put
                // returns null because its callers ignore the previous value.
                Map<Fun.Tuple2<String, String>, Fun.Tuple4<Boolean, String, String, Boolean>> dsFilesTupleMap
                        = getTreeMap(tempDB, datastore, "dsFilesMap", VmwareUtils.DATASTORE_PATH_FILE_TO_MAPDB_TUPLE_COMPARATOR);
                // wrap in a decorator that resolves DataStoreFile instances through the datastore's VM files
                Map<Fun.Tuple2<String,String>, DataStoreFile> dsFilesMap = new AbstractMap<Fun.Tuple2<String,String>, DataStoreFile>() {
                    final Map<DataStoreFile, DataStoreFile> vmFiles = datastore.getVmFiles();
                    @Override public DataStoreFile get(Object o) {
                        o = dsFilesTupleMap.get(o);
                        if (o == null) {
                            return null;
                        } else {
                            return vmFiles.get(o);
                        }
                    }
                    @Override public DataStoreFile put(Fun.Tuple2<String, String> key, DataStoreFile value) {
                        dsFilesTupleMap.put(key, VmwareUtils.DATASTORE_FILE_TO_MAPDB_TUPLE.apply(value));
                        return null;
                    }

                    @Override public int size() { return dsFilesTupleMap.size(); }
                    @Override public Set<Map.Entry<Fun.Tuple2<String, String>, DataStoreFile>> entrySet() { 
                        throw new UnsupportedOperationException(); }
                    @Override public DataStoreFile remove(Object o) { throw new UnsupportedOperationException(); }
                    @Override public void clear() { throw new UnsupportedOperationException(); }
                };

                // try reading already-parsed VM files
                try (@SuppressWarnings("unchecked")
                    CloseableSequence<Pair<Map<?,?>, Long>> data = (CloseableSequence) dataCollector.readAllResponsesFromFile(
                        "datastorefiles_vm", new String[]{datastore.getMor()}, Vim25DataCollector.RawdataMissing.SILENT)) {
                    for (Pair<Map<?, ?>, Long> p : data) {
                        Map<?,?> d = p.first;
                        final String vmMor = (String) d.get("vm");
                        // populate the datastore files with the additional information
                        populateDatastoreFilesFromDatastoreVmFiles(datastore, d, dsFilesMap, newDsFiles);
                        vms.remove(vmMor);
                    }
                } catch (IOException x) {
                    LogWriter.log.warn("Error reading already-parsed VM files for datastore: " + dsDesc, x);
                }

                // parse new VM files
                for (String vmMor : vms) {
                    objContent = (ObjectContent[]) dataCollector.readResponseFromFile(
                            "vminfo", new String[]{vmMor}, Vim25DataCollector.RawdataMissing.DEBUG);
                    contentObj = (objContent == null || objContent.length == 0)? null : objContent[0];
                    propMap = Vim25Utils.propertiesToMap(contentObj);
                    // update the 'dsFilesMap'
                    populateDatastoreFilesFromVmFiles(datastore, vmMor, propMap, dsFilesMap, newDsFiles);
                }
                if (log)
                    logDataStoreFiles(datastore, newDsFiles);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Splits one VM's file layout by datastore and applies the part for the current datastore.
     * File layout entries are resolved to datastore MORs by name, skipping unknown datastores with
     * a warning; disk layouts, snapshots included, follow the datastore of their files, and
     * virtual disks follow their disk layout or, failing that, their backing file name. One VM
     * files record is written per datastore the VM uses, so listings of other datastores can apply
     * it without parsing the VM again.
     */
    private void populateDatastoreFilesFromVmFiles(
        DataStore datastore,
        String vmMor,
        Map<String, Object> vmProperties,
        Map<Fun.Tuple2<String, String>, DataStoreFile> dsFilesMap,
        Set<DataStoreFile> newDsFiles
    ) {
        Map<String, Object> dsData = null;

        try {

            // map datastore MOR to the file and disk layout entries
            Map<String, Set<VirtualMachineFileLayoutExFileInfo>> dsMorToFileLayoutMap = new LinkedHashMap<>();
            Map<String, Set<VirtualMachineFileLayoutExDiskLayout>> dsMorToDiskLayoutMap = new LinkedHashMap<>();

            // and the map of datastores to virtual disks
            Map<String, Set<VirtualDisk>> dsMorToVDiskMap = new LinkedHashMap<>();

            // get the top-level list of VM related datastores, initialize maps
            List<ManagedObjectReference> vmDatastores = Vim25Utils.toManagedObjectReferenceList(vmProperties.get("datastore"));
            for(ManagedObjectReference mor : Sequences.create(vmDatastores, true)) {
                // Seeding with the VM's declared datastores means a record is written for each of
                // them even when none of the VM's files resolve there.
                dsMorToFileLayoutMap.put(mor.getValue(), new LinkedHashSet<VirtualMachineFileLayoutExFileInfo>());
            }

            // grab the major chunks of interest from the file layout and virtual hardware data
            VirtualHardware hardware = (VirtualHardware)vmProperties.get("config.hardware");
            VirtualMachineFileLayoutEx layoutEx = (VirtualMachineFileLayoutEx)vmProperties.get("layoutEx");
            List<VirtualMachineFileLayoutExFileInfo> files = layoutEx == null ? null : layoutEx.getFile();
            List<VirtualMachineFileLayoutExDiskLayout> disks = layoutEx == null ? null : layoutEx.getDisk();
            List<VirtualMachineFileLayoutExSnapshotLayout> snapshots = layoutEx == null ? null : layoutEx.getSnapshot();
            if(files == null) {
                return;  // nothing to see here
            }

            // lookup maps between keys and components
            Map<Integer, String> fileKeyToDsMor = new LinkedHashMap<>();
            Map<Integer, String> diskKeyToDsMor = new LinkedHashMap<>();
            Map<Integer, VirtualDisk> diskKeyToVDisk = new LinkedHashMap<>();
            Map<Integer, VirtualMachineFileLayoutExFileInfo> fileKeyToFile = new LinkedHashMap<>();
            Map<Integer, VirtualMachineFileLayoutExDiskLayout> fileKeyToDisk = new LinkedHashMap<>();

            // 1) get to the files from the file layout
            for(VirtualMachineFileLayoutExFileInfo f : files) {
                String dsName = Vim25Utils.getDataStoreName(f.getName());
                String dsMor = datastoreNameMorMap.get(dsName);
                if(dsMor == null) {
                    LogWriter.log.warn("Failed to find MOR for datastore: " + dsName);
                    continue;
                }
                fileKeyToFile.put(f.getKey(), f);
                fileKeyToDsMor.put(f.getKey(), dsMor);
                Set<VirtualMachineFileLayoutExFileInfo> fLayout = dsMorToFileLayoutMap.get(dsMor);
                if(fLayout == null) {
                    fLayout = new LinkedHashSet<>();
                    dsMorToFileLayoutMap.put(dsMor, fLayout);
                }
                fLayout.add(f);
            }

            // 2) map the file keys to the disk layouts, snapshots included
            ChainedSequence<VirtualMachineFileLayoutExDiskLayout> disksSnapshots =
                new ChainedSequence<VirtualMachineFileLayoutExDiskLayout>();
            disksSnapshots.chain(Sequences.create(disks, true));
            for(VirtualMachineFileLayoutExSnapshotLayout s
                    : Sequences.create(snapshots, true)) {
                disksSnapshots.chain(s.getDisk());
            }
            for(VirtualMachineFileLayoutExDiskLayout d : disksSnapshots) {
                for(VirtualMachineFileLayoutExDiskUnit u
                        : Sequences.create(d.getChain(), true)) {
                    // Every file key in a disk unit's chain links to its disk layout; the first
                    // file of a layout whose datastore is known puts the layout into that
                    // datastore's set.
                    for(Integer key : u.getFileKey()) {
                        fileKeyToDisk.put(key, d);
                        VirtualMachineFileLayoutExFileInfo f = fileKeyToFile.get(key);
                        if(f != null) {
                            String dsMor = datastoreNameMorMap.get(Vim25Utils.getDataStoreName(f.getName()));
                            if(dsMor != null) {
                                diskKeyToDsMor.put(d.getKey(), dsMor);

                                // add disk layout entries by datastore MOR
                                Set<VirtualMachineFileLayoutExDiskLayout> dLayout = dsMorToDiskLayoutMap.get(dsMor);
                                if(dLayout == null) {
                                    dLayout = new LinkedHashSet<>();
                                    dsMorToDiskLayoutMap.put(dsMor, dLayout);
                                }
                                dLayout.add(d);
                            }
                        }
                    }
                }
            }

            // map datastore to virtual disks
            if(hardware != null) {
                for(VirtualDevice d : Sequences.create(hardware.getDevice(), true)) {
                    if(d instanceof VirtualDisk) {
                        diskKeyToVDisk.put(d.getKey(), (VirtualDisk)d);
                        String dsMor = diskKeyToDsMor.get(d.getKey());
                        if(dsMor == null && d.getBacking() instanceof VirtualDeviceFileBackingInfo) {
                            VirtualDeviceFileBackingInfo backing = (VirtualDeviceFileBackingInfo)d.getBacking();
                            dsMor = datastoreNameMorMap.get(Vim25Utils.getDataStoreName(backing.getFileName()));
                        }
                        if(dsMor != null) {
                            Set<VirtualDisk> vdisks = dsMorToVDiskMap.get(dsMor);
                            if(vdisks == null) {
                                vdisks = new LinkedHashSet<>();
                                dsMorToVDiskMap.put(dsMor, vdisks);
                            }
                            vdisks.add((VirtualDisk)d);
                        }
                    }
                }
            }

            // *now* write out the data
            for(Map.Entry<String, Set<VirtualMachineFileLayoutExFileInfo>> kv : dsMorToFileLayoutMap.entrySet()) {
                String dsMor = kv.getKey();
                Set<VirtualDisk> vdisks = dsMorToVDiskMap.get(dsMor);
                Map<String, Object> data = new HashMap<>();
                data.put("vm", vmMor);
                // The current datastore's record is kept aside and applied in the finally block,
                // even if writing a record fails.
                if(dsMor.equals(datastore.getMor())) {
                    dsData = data;
                }
                VirtualHardware vhardware = new VirtualHardware();
                Sequences.addAll(vhardware.getDevice(), Sequences.create(vdisks, true));
                data.put("config.hardware", vhardware);
                layoutEx = new VirtualMachineFileLayoutEx();
                Sequences.addAll(layoutEx.getFile(), Sequences.create(kv.getValue(), true));
                Sequences.addAll(layoutEx.getDisk(), Sequences.create(dsMorToDiskLayoutMap.get(dsMor), true));
                data.put("layoutEx", layoutEx);
                dataCollector.writeRawdata(data, "datastorefiles_vm", new String[] { dsMor }, null);
            }

        } finally {
            if(dsData != null) {
                populateDatastoreFilesFromDatastoreVmFiles(
                    datastore, dsData, dsFilesMap, newDsFiles
                );
            }
        }
    }

    /**
     * Applies one VM's layout record for this datastore to the VM files map. File keys are linked
     * to their disk layout and to the index of their unit in the chain, where index 0 is the base
     * disk and higher indexes are snapshot deltas. Each descriptor is sized by summing itself and
     * the extent files of its unit; a descriptor at index 2 of a chain is a snapshot and gets
     * capacity -1. Disks whose descriptor does not appear get their VMDK files added with size 0.
     */
    private void populateDatastoreFilesFromDatastoreVmFiles(
        DataStore datastore,
        Map<?, ?> vmProperties,
        Map<Fun.Tuple2<String, String>, DataStoreFile> dsFilesMap,
        Set<DataStoreFile> newDsFiles
    ) {

        // grab the major chunks of interest from the file layout and virtual hardware data
        VirtualHardware hardware = (VirtualHardware)vmProperties.get("config.hardware");
        VirtualMachineFileLayoutEx layoutEx = (VirtualMachineFileLayoutEx)vmProperties.get("layoutEx");
        List<VirtualMachineFileLayoutExFileInfo> files = layoutEx == null ? null : layoutEx.getFile();
        List<VirtualMachineFileLayoutExDiskLayout> disks = layoutEx == null ? null : layoutEx.getDisk();
        List<VirtualMachineFileLayoutExSnapshotLayout> snapshots = layoutEx == null ? null : layoutEx.getSnapshot();
        if(files == null) {
            return;  // nothing to see here
        }

        // lookup maps between keys and components
        Map<Integer, VirtualMachineFileLayoutExFileInfo> fileKeyToFile = new LinkedHashMap<>();
        Map<Integer, VirtualMachineFileLayoutExDiskLayout> fileKeyToDisk = new LinkedHashMap<>();
        Map<Integer, Integer> fileKeyToDiskUnitIndex = new LinkedHashMap<>();
        Map<Integer, VmwareVDisk> diskKeyToVmDisk = new LinkedHashMap<>();

        // 1) get to the files from the file layout
        for(VirtualMachineFileLayoutExFileInfo f : files) {
            fileKeyToFile.put(f.getKey(), f);
        }

        // 2) map the file keys to the disk layouts and disk unit indexes, snapshots included
        ChainedSequence<VirtualMachineFileLayoutExDiskLayout> disksSnapshots =
            new ChainedSequence<VirtualMachineFileLayoutExDiskLayout>();
        disksSnapshots.chain(Sequences.create(disks, true));
        for(VirtualMachineFileLayoutExSnapshotLayout s
                : Sequences.create(snapshots, true)) {
            disksSnapshots.chain(s.getDisk());
        }
        for(VirtualMachineFileLayoutExDiskLayout d : disksSnapshots) {
            for(EnumerateSequence.Indexed<VirtualMachineFileLayoutExDiskUnit> i
                    : Sequences.enumerate(Sequences.create(d.getChain(), true))) {
                VirtualMachineFileLayoutExDiskUnit u = i.value();
                for(Integer key : u.getFileKey()) {
                    fileKeyToDisk.put(key, d);
                    fileKeyToDiskUnitIndex.put(key, i.index());
                }
            }
        }

        // 3) get the virtual disks
        List<AptVirtualDisk> virtualDiskList = new ArrayList<>();
        if(hardware != null) {
            dataCollector.populateVirtualDisks(null, virtualDiskList,
                layoutEx, hardware);
        }
        for(AptVirtualDisk d : virtualDiskList) {
            if(d instanceof VmwareVDisk) {
                VmwareVDisk vmdisk = (VmwareVDisk) d;
                diskKeyToVmDisk.put(vmdisk.getDeviceKey(), vmdisk);
            }
        }

        // map VMDK into relevant disk extent and snapshots
        Set<Integer> processedDiskKeys = new HashSet<>();
        for(VirtualMachineFileLayoutExFileInfo f : files) {
            assert datastore.getName().equals(
                Vim25Utils.getDataStoreName(f.getName())
            );
            // Extents return a null type and are skipped here, since their size is already counted
            // in their descriptor.
            String type = getDatastoreFileType(f.getType(), f.getName());
            if(type == null) {
                continue;
            }
            VirtualMachineFileLayoutExDiskLayout d = null;
            Integer ui = null;
            VmwareVDisk vmdisk = null;
            List<VirtualMachineFileLayoutExFileInfo> extents = null;
            if("diskDescriptor".equals(f.getType())) {
                d = fileKeyToDisk.get(f.getKey());
                ui = fileKeyToDiskUnitIndex.get(f.getKey());
                if(ui != null) {
                    assert d != null;
                    vmdisk = diskKeyToVmDisk.get(d.getKey());
                    if(vmdisk != null) {
                        processedDiskKeys.add(d.getKey());
                    }
                    VirtualMachineFileLayoutExDiskUnit u = d.getChain().get(ui);
                    extents = new ArrayList<>();
                    extents.add(f);
                    for(Integer key : u.getFileKey()) {
                        VirtualMachineFileLayoutExFileInfo extent = fileKeyToFile.get(key);
                        if(extent != null && "diskExtent".equals(extent.getType())) {
                            extents.add(extent);
                        }
                    }
                }
            }
            addOrUpdateDatastoreFileFromVmFile(
                f, vmdisk, ui == null ? false : ui > 0, extents, dsFilesMap, newDsFiles
            );
        }

        // remove the disks which were processed
        diskKeyToVmDisk.keySet().removeAll(processedDiskKeys);

        // add / update datastore files from remaining disks
        for(VmwareVDisk vdisk : diskKeyToVmDisk.values()) {
            for(VMFile vmf : vdisk.getVmdkfiles()) {
                addOrUpdateDatastoreFileFromVmFile(
                    new String[] {
                        Vim25Utils.getDataStoreName(vmf.getDataStore()),
                        vmf.getPath(),
                        vmf.getFile()
                    }, null, 0, vdisk, false, null, dsFilesMap, newDsFiles
                );
            }
        }
    }

    /**
     * Splits a layout file name into datastore name, folder and file, then delegates with the
     * file's reported type and byte size.
     */
    private DataStoreFile addOrUpdateDatastoreFileFromVmFile(
        VirtualMachineFileLayoutExFileInfo fileLayout,
        VmwareVDisk vmdisk, boolean snapshot,
        List<VirtualMachineFileLayoutExFileInfo> extents,
        Map<Fun.Tuple2<String, String>, DataStoreFile> dsFilesMap,
        Collection<DataStoreFile> newDsFiles
    ) {
        return addOrUpdateDatastoreFileFromVmFile(
            Vim25Utils.getDataStorePathFile(fileLayout.getName()),
            fileLayout.getType(), fileLayout.getSize(),
            vmdisk, snapshot, extents, dsFilesMap, newDsFiles
        );
    }

    /**
     * Derives the size and disk details for a VM file. With extents given, the reported size is
     * replaced by the sum of the extent sizes: a 512-byte descriptor with a 10,485,760-byte extent
     * gives 10,486,272 bytes, stored as 10,241 KB after rounding up. Snapshots get capacity -1,
     * other disks the disk's total capacity, together with its thin flag.
     */
    private DataStoreFile addOrUpdateDatastoreFileFromVmFile(
        String[] datastorePathFile, String fileType, long sizeBytes,
        VmwareVDisk vmdisk, boolean snapshot,
        List<VirtualMachineFileLayoutExFileInfo> extents,
        Map<Fun.Tuple2<String, String>, DataStoreFile> dsFilesMap,
        Collection<DataStoreFile> newDsFiles
    ) {
        com.renvizo.virtualization.vmware.VMFile vmfile = createVMFile(datastorePathFile);
        String path = vmfile.getPath();
        String filename = vmfile.getFile();
        if(extents != null) {
            sizeBytes = 0;
            for(VirtualMachineFileLayoutExFileInfo extent : extents) {
                sizeBytes += extent.getSize();
            }
        }
        long sizeKb = Vim25Utils.bytesToKBytesRoundUp(sizeBytes);
        Long capacityKb = null;
        Boolean thin = null;
        if(vmdisk != null) {
            capacityKb = snapshot ? -1L : vmdisk.getTotalCapacityDiskInKb();
            thin = vmdisk.isThinProvisioned();
        }
        return addOrUpdateDatastoreFileFromVmFile(
            path, filename, getDatastoreFileType(fileType, filename),
            sizeKb, capacityKb, thin, dsFilesMap, newDsFiles
        );
    }

    /**
     * Adds or updates the entry for one path and file name, the key using an empty text for a null
     * path. A new entry takes its top folder from the first path segment, so vmA/sub gives vmA. A
     * new type replaces a different one, except that Other never overwrites an existing type. Size
     * always follows the VM value, and capacity and thin do when given. The first change to an
     * existing entry is made on a copy, which then replaces the original in the map and in the new
     * files set.
     */
    private DataStoreFile addOrUpdateDatastoreFileFromVmFile(
        String path, String filename, String fileType,
        long sizeKb, Long capacityKb, Boolean thin,
        Map<Fun.Tuple2<String, String>, DataStoreFile> dsFilesMap,
        Collection<DataStoreFile> newDsFiles
    ) {
        Fun.Tuple2<String, String> key =
            VmwareUtils.toPathFileKeyTuple(path == null ? "" : path, filename);
        DataStoreFile origDsf = dsFilesMap.get(key);
        DataStoreFile dsf = origDsf;

        if(dsf == null) {
            dsf = new com.renvizo.virtualization.vmware.DataStoreFile();
            String topFolder = null;
            if(path != null) {
                int idx = path.indexOf("/");
                topFolder = idx == -1 ? path : path.substring(0, idx);
            }
            dsf.setFile(filename);
            dsf.setPath(path);
            dsf.setTopFolder(topFolder);
            dsf.setType(fileType);
        }

        // update fields
        if(fileType != null && !fileType.equals(dsf.getType())) {
            if(dsf.getType() == null || !"Other".equals(fileType)) {
                dsf = copyIfOriginal(origDsf, dsf);
                dsf.setType(fileType);
            }
        }
        if(sizeKb != dsf.getSizeInKb()) {
            dsf = copyIfOriginal(origDsf, dsf);
            dsf.setSizeInKb(sizeKb);
        }
        if(capacityKb != null && capacityKb.longValue() != dsf.getCapacityInKb()) {
            dsf = copyIfOriginal(origDsf, dsf);
            dsf.setCapacityInKb(capacityKb);
        }
        if(thin != null && (dsf.getIsThin() == null || thin != dsf.getIsThin())) {
            dsf = copyIfOriginal(origDsf, dsf);
            dsf.setIsThin(thin);
        }

        // fixup the maps
        if(origDsf != dsf) {
            dsFilesMap.put(key, dsf);
            if(origDsf == null) {
                newDsFiles.add(dsf);
            } else {
                newDsFiles.remove(origDsf);
                newDsFiles.add(dsf);
            }
        }

        return dsf;
    }

    /**
     * Copies only while the entry is still the original taken from the map, so one copy absorbs
     * all changes of a single update.
     */
    private DataStoreFile copyIfOriginal(
        DataStoreFile origDsf, DataStoreFile dsf
    ) {
        if(origDsf != null && origDsf == dsf) {
            // replace the object
            dsf = PropertyUtils.copy(origDsf, new com.renvizo.virtualization.vmware.DataStoreFile());
        }
        return dsf;
    }

    private synchronized void logDataStoreFiles(
        DataStoreAux datastore, long timeTaken, long cumulativeTimeTaken
    ) {
        logDataStoreFiles(
            datastore, datastore.getDataStoreFile(), timeTaken, cumulativeTimeTaken
        );
    }

    /**
     * A missing list means retrieval failed and is logged with both elapsed times; otherwise the
     * list size is the count reported.
     */
    private synchronized void logDataStoreFiles(
        DataStoreAux datastore, List<DataStoreFile> list,
        long timeTaken, long cumulativeTimeTaken
    ) {
        if(list == null) {
            LogWriter.log.info(
                "Failed to retrieve datastore files for " + VmwareUtils.toNameMor(datastore)
                + " in " + timeTaken + " ms (cumulative: " + cumulativeTimeTaken + " ms)"
            );
        } else {
            logDataStoreFiles(
                datastore, list, list.size(), timeTaken, cumulativeTimeTaken
            );
        }
    }

    /**
     * Logs the retrieval summary, adding the listed capacity in KB when any file was counted as
     * listed.
     */
    private synchronized void logDataStoreFiles(
        DataStoreAux datastore, Iterable<DataStoreFile> list, long size,
        long timeTaken, long cumulativeTimeTaken
    ) {
        assert list != null;
        String msg = "Retrieved " + size
            + " datastore files for " + VmwareUtils.toNameMor(datastore)
            + " in " + timeTaken + " ms (cumulative: " + cumulativeTimeTaken + " ms)";
        if(datastore.getListedFileCount() > 0) {
            msg += ": " + datastore.getListedFileCapacityInKB() + " KB";
        }
        logDataStoreFilesCountMaybeEntries(msg, datastore, size, list);
    }

    /**
     * Logs the files added from VM layouts. When the first entry is the unlisted-files summary, it
     * is logged on its own and left out of the count; the remaining entries are counted and their
     * sizes summed with negative sizes taken as 0.
     */
    private synchronized void logDataStoreFiles(
        DataStoreAux datastore, Collection<DataStoreFile> newDsFiles
    ) {
        if(!newDsFiles.isEmpty()) {
            int size = newDsFiles.size();
            Iterator<DataStoreFile> iter = newDsFiles.iterator();
            DataStoreFile first = iter.next();
            if(VmwareUtils.isUnlistedFiles(first)) {
                --size;
                String msg = "Recorded " + datastore.getUnlistedFileCount()
                    + " unlisted datastore files for " + VmwareUtils.toNameMor(datastore)
                    + ": " + datastore.getUnlistedFileCapacityInKB() + " KB";
                logDataStoreFilesCountMaybeEntries(
                    msg, datastore, 0, Collections.singleton(first)
                );
            } else {
                first = null;
                iter = newDsFiles.iterator();
            }
            if(iter.hasNext()) {
                long sizeKB = 0L;
                while(iter.hasNext()) {
                    sizeKB += Math.max(0, iter.next().getSizeInKb());
                }
                Object o;
                if(first == null) {
                    o = newDsFiles.iterator();
                } else {
                    o = Sequences.slice(newDsFiles, 0, -1L);
                }
                String msg = "Added " + size
                    + " datastore files for " + VmwareUtils.toNameMor(datastore)
                    + " from VM files: " + sizeKB + " KB";
                logDataStoreFilesCountMaybeEntries(
                    msg, datastore, size, Sequences.create((Iterator<DataStoreFile>) o)
                );
            }
        }
    }

    /**
     * Per-file detail lines are built only when trace logging is enabled; otherwise only the
     * summary line is logged.
     */
    private synchronized void logDataStoreFilesCountMaybeEntries(String msg, DataStore datastore, long size,
            Iterable<DataStoreFile> files) {
        Functor<DataStoreFile, CharSequence> func = new Functor<DataStoreFile, CharSequence>() {
            @Override
            public CharSequence apply(DataStoreFile dsFile) {
                StringBuilder sb = new StringBuilder();
                sb.append(VmwareUtils.toFilePath(dsFile));
                sb.append(", Type: ").append(dsFile.getType());
                if (dsFile.getIsThin() != null) {
                    sb.append(", Thin: ").append(dsFile.getIsThin());
                }
                sb.append(", Size: ").append(dsFile.getSizeInKb()).append(" KB");
                if (dsFile.getCapacityInKb() >= 0) {
                    sb.append(", Capacity: ").append(dsFile.getCapacityInKb()).append(" KB");
                }
                return sb;
            }
        };
        logDataStoreFiles(msg, datastore,
                          LogWriter.log.isTraceEnabled() ?
                                  Sequences.apply(func, files) :
                                  Sequences.<CharSequence>empty(),
                          size);
    }

    /**
     * Logs the message with file details in pages of up to MAX_LOG_FILES. When everything fits on
     * the first page, no range suffix is added; otherwise each page shows its range, and later
     * pages use the datastore name instead of the full message. For 2,500 entries this gives lines
     * for 1..1000, 1001..2000 and 2001..2500 of 2500. With no details, one summary line is logged.
     */
    private synchronized void logDataStoreFiles(String msg, DataStore datastore, Iterable<CharSequence> info,
            long size) {
        Iterator<CharSequence> iter = info.iterator();
        long pos = 0;
        String curCountStr = null;
        List<CharSequence> curFiles = new ArrayList<CharSequence>(MAX_LOG_FILES);
        do {
            curFiles = Sequences.addAll(curFiles,
                    Sequences.slice(iter, -1, MAX_LOG_FILES));
            int count = curFiles.size();
            long end = pos + count;
            boolean initial = (curCountStr == null);
            if (initial && !iter.hasNext()) {
                curCountStr = "";
            } else {
                curCountStr = new StringBuilder(" ... <").append(pos+1).append("..").append(end).
                        append(" of ").append(size).append(">").toString();
            }
            pos = end;
            if (initial || count > 0) {
                LogWriter.log.info("{}{}{}", new Object[] {
                    msg, curCountStr,
                    new StringUtils.ToStringJoiner(LOG_FILES_DELIMITER, curFiles).
                            prefix(count == 0 ? "" : LOG_FILES_DELIMITER)
                });
            }
            if (initial) {
                msg = VmwareUtils.toNameMor(datastore);
            }
            curFiles.clear();
        } while (iter.hasNext());
    }

    Integer getVmFileType(String fileType) {
        // Config, extended config, snapshot list and NVRAM all map to the config category, a disk
        // extent maps to null and any unlisted layout type to the other category.
        switch (fileType) {
        case "config":
        case "extendedConfig":
            return FILE_TYPE_CONFIG;
        case "swap":
            return FILE_TYPE_SWAP;
        case "log":
            return FILE_TYPE_LOG;
        case "snapshotList":
            return FILE_TYPE_CONFIG;
        case "snapshotData":
            return FILE_TYPE_SNAPSHOT;
        case "diskDescriptor":
            return FILE_TYPE_DISK;
        case "nvram":
            return FILE_TYPE_CONFIG;
        case "diskExtent":
            return null;
        default:
            return FILE_TYPE_OTHER;
        }
    }

    /**
     * The file name decides first; the layout type is only used when the name yields Other. A log
     * layout file named vmware.log has no known suffix and so becomes VmLog, while a swap file
     * ending in .vswp is typed from its name. Extents get no type.
     */
    private String getDatastoreFileType(String fileType, String path) {
        if ("diskExtent".equals(fileType)) {
            // Disk extents get no datastore file type of their own
            return null;
        }
        final String type = getDatastoreFileTypeFromPath(path);
        if (!"Other".equals(type)) {
            return type;
        }
        switch (fileType) {
            case "config":
                return "VmConfigFile";
            case "extendedConfig":
                return "VmConfigFile";
            case "swap":
                return "VmSwapFile";
            case "log":
                return "VmLog";
            case "snapshotList":
                return "VmSnapshotMetaData";
            case "snapshotData":
                return "VmSnapshot";
            case "diskDescriptor":
                return "VmDisk";
            case "nvram":
                return "VmNvram";
            case "suspend":
                return "VmSuspendState";
        }
        return type;
    }

    /**
     * Suffixes are tested in order, and .vmxf is not caught by .vmx because the whole suffix must
     * match; memory dumps are recognised by their name prefix.
     */
    private String getDatastoreFileTypeFromPath(final String path) {
        if (path.endsWith(".vswp"))
            return "VmSwapFile";        // VMware swap space
        else if (path.endsWith(".vmx"))
            return "VmConfigFile";      // VMX configuration
        else if (path.endsWith(".vmxf"))
            return "VmConfigTeam";      // VMX file in a VMware team
        else if (path.endsWith(".vmsn"))
            return "VmSnapshot";        // virtual machine snapshot (collage.vmsn, collage-000001.vmsn)
        else if (path.endsWith(".vmsd"))
            return "VmSnapshotMetaData"; // VM snapshot metadata (collage.vmsd)
        else if (path.endsWith(".vmem"))
            return "VmMemory";          // VM paging file
        else if (path.endsWith(".vmtm"))
            return "VmConfigTeamData";  // VM team configuration
        else if (path.endsWith(".vmtd"))
            return "VmConfigTemplate";
        else if (path.endsWith(".vmtx"))
            return "VmConfigTemplateHeader";
        else if (path.endsWith(".vmss"))
            return "VmSuspendState";    // VM suspended state
        else if (path.endsWith(".hlog"))
            return "VmLogVmotion";      // VMotion log file (vmotion-1)
        else if (path.startsWith("vmware-vmx-zdump"))
            return "VmMemoryDump";      // Dump
        else if (path.endsWith(".vmdk"))
            return "VmDisk";            // Disk
        else if (path.endsWith(".nvram"))
            return "VmNvram";           // Nvram
        return "Other";
    }

    protected synchronized boolean isListDatastores() {
        assert gotDatastoreListingConfig;

        return listDatastores;
    }

    protected synchronized int getMaxConcurrentDatastoreListings() {
        // Without full listings only one datastore is handled at a time, whatever was configured.
        if (!isListDatastores()) {
            return 1;
        }

        assert gotDatastoreListingConfig;

        // Use a value of 1 if the maximum is not properly set
        return Math.max(1, maxConcurrentDatastores);
    }

    protected synchronized long getMaxWaitForDatastoreTimeoutMillis() {
        assert gotDatastoreListingConfig;
        return maxDatastoreTimeout;
    }

    protected synchronized int getDatastoreDirectoryBatchSize() {
        assert gotDatastoreListingConfig;
        return datastoreDirectoryBatchSize;
    }

    protected synchronized int getPathsPerDirectoryListingThread() {
        assert gotDatastoreListingConfig;

        // Make each thread responsible for listing only one directory.
        return 1;
    }

    protected synchronized boolean keepFilesCache() {
        // The files cache is kept when requested by parameter, when readable raw data is written,
        // or when trace logging is on.
        if (keepFilesCache == null) {
            keepFilesCache = ValidateUtil.getRawDataOnlyParameters().contains("keepfilescache") ||
                             driver.getUtils().writeReadableRawdata() ||
                             LogWriter.log.isTraceEnabled();
        }
        return keepFilesCache;
    }

    protected synchronized long getInterestingFileSizeKB() {
        assert gotDatastoreListingConfig;

        return interestingFileSizeKB;
    }

    /**
     * Reads the listing configuration once. Listing is enabled when minConnections parses to a
     * positive number. maxConnections sets concurrency, falling back to the default when not
     * positive and clamped to 1..3; with no collection threads, both concurrency and directory
     * batch size are 1, otherwise the batch size is 5. The timeout comes from expirationTime, then
     * VMWARE_DATASTORE_TIMEOUT_SECONDS, in seconds, so 120 gives 120,000 ms. Without listing,
     * concurrency is forced to 1.
     */
    protected synchronized void getDatastoreListingConfig(int collectionThreads) {
        assert !gotDatastoreListingConfig;

        Properties config = driver.getConfig();
        String minConnectionsStr = (config == null) ? null : config.getProperty("minConnections");

        Boolean listDatastores = null;
        if (minConnectionsStr != null) {
            try {
                int minConnections = Integer.parseInt(minConnectionsStr, 10);
                listDatastores = (minConnections > 0);
            } catch (NumberFormatException x) {
                LogWriter.log.warn(x.toString());
            }
        }
        if (listDatastores == null) {
            // Default to listing only the files of discovered virtual machines
            this.listDatastores = false;
        } else {
            this.listDatastores = listDatastores;
        }

        String maxConcurrentListingsStr = (config == null) ? null : config.getProperty("maxConnections");
        if (maxConcurrentListingsStr != null) {
            try {
                maxConcurrentDatastores = Integer.parseInt(maxConcurrentListingsStr, 10);
            } catch (NumberFormatException x) {
                LogWriter.log.warn(x.toString());
            }
        }
        if (maxConcurrentDatastores <= 0) {
            maxConcurrentDatastores = DEFAULT_MAX_CONCURRENT_DATASTORE_LISTINGS;
        }

        if (collectionThreads == 0) {
            maxConcurrentDatastores = 1;
            datastoreDirectoryBatchSize = 1;
        } else {
            datastoreDirectoryBatchSize = DEFAULT_DATASTORE_DIRECTORY_BATCH_SIZE;
        }

        // Restrict max concurrent datastore listings to within reasonable bounds
        maxConcurrentDatastores = Math.min(MAX_CONCURRENT_DATASTORE_LISTINGS, Math.max(1, maxConcurrentDatastores));

        String maxTimeoutSecondsStr = (config == null) ? null : config.getProperty("expirationTime");
        long maxTimeoutSeconds = -1;
        if (maxTimeoutSecondsStr != null) {
            try {
                maxTimeoutSeconds = Long.parseLong(maxTimeoutSecondsStr, 10);
            } catch (NumberFormatException x) {
                LogWriter.log.warn(x.toString());
            }
        }
        if (maxTimeoutSeconds < 0) {
            maxTimeoutSecondsStr = UserConfigurableParam.getInstance().getValue("VMWARE_DATASTORE_TIMEOUT_SECONDS");
            if (maxTimeoutSecondsStr != null) {
                try {
                    maxTimeoutSeconds = Long.parseLong(maxTimeoutSecondsStr, 10);
                } catch (NumberFormatException x) {
                    LogWriter.log.warn(x.toString());
                }
            }
        }
        if (maxTimeoutSeconds >= 0) {
            maxDatastoreTimeout = TimeUnit.SECONDS.toMillis(maxTimeoutSeconds);
        } else {
            maxDatastoreTimeout = DEFAULT_WAIT_FOR_DATASTORE_TIMEOUT_MILLIS;
        }

        interestingFileSizeKB = 0;
        String interestingFileSizeKBStr =
                UserConfigurableParam.getInstance().getValue("VMWARE_INTERESTING_FILE_SIZE_KB");
        if (interestingFileSizeKBStr != null) {
            try {
                // Parsed as a BigInteger so that values beyond the long range are caught; a
                // negative value or one above Long.MAX_VALUE, such as -5, becomes Long.MAX_VALUE,
                // leaving only VM files.
                BigInteger interestingFileSizeKB = new BigInteger(interestingFileSizeKBStr, 10);
                if (BigInteger.valueOf(0).compareTo(interestingFileSizeKB) <= 0 &&
                    BigInteger.valueOf(Long.MAX_VALUE).compareTo(interestingFileSizeKB) >= 0) {
                    this.interestingFileSizeKB = interestingFileSizeKB.longValue();
                } else {
                    // Out of range: persist only VM-related files
                    this.interestingFileSizeKB = Long.MAX_VALUE;
                }
            } catch (NumberFormatException x) {
                LogWriter.log.warn(x.toString());
            }
        }
        interestingFileSizeKB = Math.max(0, interestingFileSizeKB);

        if (this.listDatastores) {
            LogWriter.log.info("Will perform full datastore listings");
            if (interestingFileSizeKB == 0) {
                LogWriter.log.info("All datastore file details will be persisted");
            } else if (interestingFileSizeKB == Long.MAX_VALUE) {
                LogWriter.log.info("Only VM-related files will be persisted");
            } else {
                LogWriter.log.info("Only VM-related files and files >= {} KB will be persisted",
                                   interestingFileSizeKB);
            }
            if (maxConcurrentDatastores == 1) {
                LogWriter.log.info("Datastore listings will be executed serially for each host");
            } else {
                LogWriter.log.info("Up to " + maxConcurrentDatastores + " datastore listings per host will be executed concurrently");
            }
            if (datastoreDirectoryBatchSize == 1) {
                LogWriter.log.info("Datastore directory listings will be executed serially for each datastore");
            } else {
                LogWriter.log.info("Up to " + datastoreDirectoryBatchSize + " directory listings per datastore will be executed concurrently");
            }

            if (maxDatastoreTimeout == 0) {
                LogWriter.log.info("Datastore listings will wait indefinitely for the listing to be ready");
            } else {
                LogWriter.log.info("Datastore listings will time out after " + maxTimeoutSeconds + " seconds of inactivity");
            }
        } else {
            maxConcurrentDatastores = 1;
            LogWriter.log.info("Will only list datastore files associated with discovered virtual machines");
        }

        gotDatastoreListingConfig = true;
    }

    private String baseDBNameDir = null;

    /**
     * Directory of the raw-data files with forward slashes and a trailing slash; database names
     * are made relative to it.
     */
    private synchronized String getBaseDBNameDir() {
        if (baseDBNameDir == null) {
            baseDBNameDir = new StringBuilder(String.valueOf(new File(driver.getUtils().getRawdataFileName("", false, null))
                                                 .getParent()
                                                 .replace('\\', '/')))
                                    .append('/').toString();
        }
        return baseDBNameDir;
    }

    protected synchronized MapDB getCacheDB() throws IOException {
        // The cache database name is the files cache raw-data path relative to the base directory,
        // without a trailing .ser; computed once and kept so that clear() can delete the same
        // database.
        if (cacheDBName == null) {
            String baseDbName = getBaseDBNameDir();
            String dbName = driver.getUtils().getRawdataFileName("datastorefiles_cache", false, null).replace('\\', '/');
            assert dbName.startsWith(baseDbName);
            dbName = dbName.substring(baseDbName.length());
            int i = dbName.lastIndexOf(".ser");
            if (i != -1) {
                dbName = dbName.substring(0, i);
            }
            cacheDBName = dbName;
        }
        return driver.getTemporaryDB(cacheDBName, false, DB_CONFIGURATOR);
    }

    /**
     * Names a temporary database the same way as the cache, from the raw-data file name for the
     * data type and parameters.
     */
    protected synchronized MapDB getTemporaryDB(String dataType, String...params) throws IOException {
        String baseDbName = getBaseDBNameDir();
        String dbName = driver.getUtils().getRawdataFileName(dataType, false, params).replace('\\', '/');
        assert dbName.startsWith(baseDbName);
        dbName = dbName.substring(baseDbName.length());
        int i = dbName.lastIndexOf(".ser");
        if (i != -1) {
            dbName = dbName.substring(0, i);
        }
        return driver.getTemporaryDB(dbName, true, DB_CONFIGURATOR);
    }

    /**
     * Adds asynchronous writes with a queue of 1000 on top of the driver's default database
     * settings.
     */
    private static final Vim25Driver.MapDBConfigurator DB_CONFIGURATOR = new Vim25Driver.MapDBConfigurator() {
        @Override
        protected void configure(DBMaker<?> dbConfig) {
            super.configure(dbConfig);
            dbConfig.asyncWriteEnable().asyncWriteQueueSize(1000);
        }
    };

    static String getCollectionName(DataStore datastore, String name) {
        return getCollectionName(datastore.getMor(), name);
    }

    static String getCollectionName(String dsMor, String name) {
        // Names a collection by kind and MOR, e.g. datastore:files:datastore-12, so each
        // datastore's collections stay apart within a shared database.
        return new StringBuilder(String.valueOf(name)).append(":").append(dsMor).toString();
    }

    /** Node size of the B-Trees backing the datastore tree sets */
    private static final int MAPDB_TREE_NODE_SIZE = 16;

    <T,C extends Comparator<T> & Serializable> NavigableSet<T> getTreeSet(MapDB db, String dsMor, String name, C comparator) {
        // Opens or creates the named tree set under the database's monitor, so concurrent callers
        // for the same name are serialised.
        synchronized (db) {
            return db.getTreeSet(getCollectionName(dsMor,name),
                                 new MapDBUtils.TreeSetMaker(db.getDefaultBTreeKeySerializer(comparator)) {
                                     @Override
                                     public DB.BTreeSetMaker apply(DB.BTreeSetMaker maker) {
                                         return super.apply(maker).nodeSize(MAPDB_TREE_NODE_SIZE);
                                     }
                                 });

        }
    }

    <T,C extends Comparator<T> & Serializable> NavigableSet<T> getCountedTreeSet(MapDB db, String dsMor, String name, C comparator) {
        // Same as getTreeSet but with a counted set, which DatastoreFilesCacheCollection uses for
        // its file set.
        synchronized (db) {
            return db.getTreeSet(getCollectionName(dsMor,name),
                                 new MapDBUtils.CounterTreeSetMaker(
                                         new MapDBUtils.TreeSetMaker(db.getDefaultBTreeKeySerializer(comparator))) {
                                      @Override
                                      public DB.BTreeSetMaker apply(DB.BTreeSetMaker maker) {
                                          return super.apply(maker).nodeSize(MAPDB_TREE_NODE_SIZE);
                                      }
                                 });

        }
    }

    private static final DataStoreFileToPair DATASTORE_FILE_TO_PAIR = new DataStoreFileToPair();

    private static final String DSFC_SUPPORTED_OPERATIONS = "Only unmodifiabled Collection methods are supported";

    <T, U, C extends Comparator<T> & Serializable> NavigableMap<T, U> getTreeMap(MapDB db, DataStore datastore, String name, C comparator) {
        // Opens or creates the named tree map under the database's monitor, with the same node
        // size as the sets.
        synchronized (db) {
            return db.getTreeMap(getCollectionName(datastore, name), new MapDBUtils.TreeMapMaker(db.<T, C>getDefaultBTreeKeySerializer(comparator)) {
                public DB.BTreeMapMaker apply(final DB.BTreeMapMaker tmm) {
                    return super.apply(tmm).nodeSize(MAPDB_TREE_NODE_SIZE);
                }
            });
        }
    }

    <T, U, C extends Comparator<T> & Serializable> NavigableMap<T, U> getCountedTreeMap(MapDB db, DataStore datastore, String name, C comparator) {
        synchronized (db) {
            return db.getTreeMap(getCollectionName(datastore, name), new MapDBUtils.CounterTreeMapMaker(new MapDBUtils.TreeMapMaker(db.<T, C>getDefaultBTreeKeySerializer(comparator))) {
                public DB.BTreeMapMaker apply(final DB.BTreeMapMaker tmm) {
                    return super.apply(tmm).nodeSize(MAPDB_TREE_NODE_SIZE);
                }
            });
        }
    }

    /**
     * The VM files of a datastore are kept in a counted map keyed by the MapDB tuple form of each
     * file.
     */
    Map<Fun.Tuple4<Boolean, String, String, Boolean>, DataStoreFile> getVmFilesMap(final DataStoreAux datastore, MapDB cacheDB) {
        return getCountedTreeMap(cacheDB, datastore, "datastore:vmfiles", VmwareUtils.DATASTORE_FILE_TO_MAPDB_TUPLE_COMPARATOR);
    }

    /**
     * A datastore bean with transient listing state: the progress database, the VM files map, and
     * counts and capacities of files listed and of files left out as uninteresting.
     */
    public class DataStoreAux extends DataStore {
        private transient MapDB listingProgressDB = null;
        private transient Map<DataStoreFile, DataStoreFile> vmFiles = null;
        private transient long listedFileCount = 0;
        private transient long listedFileCapacityInKB = 0L;
        private transient long unlistedFileCount = 0;
        private transient long unlistedFileCapacityInKB = 0L;

        /**
         * Opened on first use with the interrupted status cleared, and closed by
         * finishedRetrieving when the listing ends.
         */
        private synchronized MapDB getListingProgressDB() throws IOException {
            if (listingProgressDB == null) {
                Thread.interrupted();
                listingProgressDB = getTemporaryDB("datastorefiles_cache", getMor(), "progress");
            }
            return listingProgressDB;
        }

        synchronized void finishedRetrieving() {
            if (listingProgressDB != null) {
                listingProgressDB.close();
                listingProgressDB = null;
            }
        }

        /**
         * Returns true the first time a description is seen during a listing, so each too-large
         * directory is retried once.
         */
        synchronized boolean notProcessedTooLargeDirectory(String desc) throws IOException {
            return getTreeSet(getListingProgressDB(), getMor(), "directory:toolarge", null).add(desc);
        }

        /**
         * Creates the VM files map and returns a set view used to add or replace VM files. In
         * listing mode the map lives in a per-datastore temporary database; otherwise it is stored
         * in the shared cache database, where the read-only DatastoreFilesCacheCollection later
         * finds it. The database is committed in every case; on MapDB failure null is returned and
         * callers stop.
         */
        synchronized Set<DataStoreFile> prepareVmFiles() throws IOException {
            vmFiles = null;
            Set<DataStoreFile> vmFilesSet = null;

            try {
                Thread.interrupted();
                final MapDB cacheDB = isListDatastores() ? getTemporaryDB("vmfiles_cache", getMor()) : getCacheDB();
                try {
                    final Map<Fun.Tuple4<Boolean, String, String, Boolean>, DataStoreFile> vmFilesMap = getVmFilesMap(this, cacheDB);

                    // Map view keyed by DataStoreFile over the MapDB map keyed by tuples.
                    class VMFilesMap extends AbstractMap<DataStoreFile, DataStoreFile> {
                        /**
                         * Entries, values, lookups and removals all translate DataStoreFile keys
                         * to their tuple form, so a file matches any entry whose tuple is equal.
                         */
                        @Override public Set<Entry<DataStoreFile, DataStoreFile>> entrySet() {
                            return new AbstractSet<Entry<DataStoreFile,DataStoreFile>>() {
                                @Override
                                public Iterator<Entry<DataStoreFile, DataStoreFile>> iterator() {
                                    return Sequences.apply(DATASTORE_FILE_TO_PAIR, vmFilesMap.values().iterator());
                                }
                                @Override
                                public int size() {
                                    return vmFilesMap.size();
                                }
                            };
                        }

                        @Override
                        public Collection<DataStoreFile> values() {
                            return Collections.unmodifiableCollection(vmFilesMap.values());
                        }

                        @Override
                        public boolean containsKey(Object key) {
                            if (key instanceof DataStoreFile) {
                                key = VmwareUtils.DATASTORE_FILE_TO_MAPDB_TUPLE.apply((DataStoreFile) key);
                            }
                            return vmFilesMap.containsKey(key);
                        }

                        @Override
                        public DataStoreFile get(Object key) {
                            if (key instanceof DataStoreFile) {
                                key = VmwareUtils.DATASTORE_FILE_TO_MAPDB_TUPLE.apply((DataStoreFile) key);
                            }
                            return vmFilesMap.get(key);
                        }

                        @Override
                        public DataStoreFile put(DataStoreFile key, DataStoreFile value) {
                            return vmFilesMap.put(VmwareUtils.DATASTORE_FILE_TO_MAPDB_TUPLE.apply(key), value);
                        }

                        @Override
                        public DataStoreFile remove(Object key) {
                            if (key instanceof DataStoreFile) {
                                key = VmwareUtils.DATASTORE_FILE_TO_MAPDB_TUPLE.apply((DataStoreFile) key);
                            }
                            return vmFilesMap.remove(key);
                        }

                        @Override
                        public void clear() {
                            // Closes the per-datastore database instead of removing entries; only
                            // valid in listing mode, where that database belongs to this
                            // datastore.
                            assert isListDatastores();
                            cacheDB.close();
                        }

                        @Override
                        public int size() {
                            return vmFilesMap.size();
                        }
                    }
                    vmFiles = new VMFilesMap();

                    class VMFilesSet extends AbstractSet<DataStoreFile> {
                        @Override
                        public Iterator<DataStoreFile> iterator() {
                            return Collections.unmodifiableCollection(vmFilesMap.values()).iterator();
                        }

                        @Override
                        public boolean contains(Object o) {
                            return vmFiles.containsKey(o);
                        }

                        @Override
                        public boolean add(DataStoreFile vmf) {
                            // Adding stores the file as both key and value, so a later add of an
                            // equal file replaces the stored entry.
                            if (vmFiles.put(vmf, vmf) != null) {
                                return true;
                            }
                            return false;
                        }

                        @Override
                        public boolean remove(Object o) {
                            if (vmFiles.remove(o) != null) {
                                return true;
                            }
                            return false;
                        }

                        @Override
                        public int size() {
                            return vmFilesMap.size();
                        }
                    }
                    vmFilesSet = new VMFilesSet();
                }
                finally {
                    cacheDB.getDB().commit();
                }
            }
            catch (IOError x) {
                driver.checkMapDBException(x);
            }
            catch (IOException x) {
                driver.checkMapDBException(x);
            }

            return vmFilesSet;
        }

        /**
         * A datastore without VM files gets a plain map for the summary entry, so isVmFile also
         * recognises it.
         */
        synchronized void addUnlistedFiles(DataStoreFile dsf) {
            if (vmFiles == null) {
                vmFiles = new HashMap<DataStoreFile, DataStoreFile>();
            }
            vmFiles.put(dsf, dsf);
        }

        synchronized boolean isVmFile(DataStoreFile dsf) {
            if (vmFiles == null) {
                return false;
            }
            return vmFiles.containsKey(dsf);
        }

        synchronized Map<DataStoreFile, DataStoreFile> getVmFiles() {
            if (vmFiles == null) {
                return Collections.emptyMap();
            }
            return vmFiles;
        }

        synchronized long getListedFileCount() {
            return listedFileCount;
        }

        synchronized long getListedFileCapacityInKB() {
            return listedFileCapacityInKB;
        }

        /**
         * Negative capacities count as zero, so an unknown size of -1 adds a file without adding
         * capacity.
         */
        synchronized void addListedFile(long capacityKB) {
            ++listedFileCount;
            listedFileCapacityInKB += Math.max(0L, capacityKB);
        }

        synchronized long getUnlistedFileCount() {
            return unlistedFileCount;
        }

        synchronized long getUnlistedFileCapacityInKB() {
            return unlistedFileCapacityInKB;
        }

        synchronized void addUnlistedFile(long capacityKB) {
            ++unlistedFileCount;
            unlistedFileCapacityInKB += Math.max(0L, capacityKB);
        }
    }

    /**
     * Expects exactly three parts across both arrays: datastore name, path and file name. Fewer
     * parts or more parts give null. A datastore whose MOR is unknown gets a fresh identifier that
     * is not registered in the shared map.
     */
    com.renvizo.virtualization.vmware.VMFile createVMFile(String[] comps, String ... remaining) {
        if (comps == null || remaining == null) {
            return null;
        }

        ChainedSequence<String> parts = new ChainedSequence<String>().chain(comps).chain(remaining);
        try {
            String dsName = parts.next();
            DataStoreIdentifier dsId = null;
            synchronized (datastoreMorIdMap) {
                String dsMor = datastoreNameMorMap.get(dsName);
                dsId = datastoreMorIdMap.get(dsMor);
                if (dsId == null) {
                    dsId = new DataStoreIdentifier(datastoreNameMorMap, datastoreMorIdMap);
                    dsId.setName(dsName);
                    dsId.setMor(dsMor);
                }
            }

            com.renvizo.virtualization.vmware.VMFile f = Vim25Utils.createVMFile(dsId, parts.next(), parts.next());

            return parts.hasNext() ? null : f;
        }
        catch (NoSuchElementException x) {
            return null;
        }
    }

    DataStoreIdentifier getDataStoreIdentifier(String dsName) {
        return getDataStoreIdentifier(dsName, null);
    }

    /**
     * Looks up the MOR by name when not given; a fresh identifier is registered only when a MOR is
     * known.
     */
    DataStoreIdentifier getDataStoreIdentifier(String dsName, String dsMor) {
        if (dsMor == null) {
            dsMor = datastoreNameMorMap.get(dsName);
        }
        synchronized (datastoreMorIdMap) {
            DataStoreIdentifier dsId = datastoreMorIdMap.get(dsMor);
            if (dsId == null) {
                dsId = new DataStoreIdentifier(datastoreNameMorMap, datastoreMorIdMap);
                dsId.setName(dsName);
                dsId.setMor(dsMor);
                if (dsMor != null) {
                    datastoreMorIdMap.put(dsMor, dsId);
                }
            }

            return dsId;
        }
    }

    /**
     * Fills an identifier's UUID, URL and type from datastore info alone, using a scratch bean
     * because summary and capability are not available here.
     */
    DataStoreIdentifier populateDataStoreIdentifier(String dsName, String dsMor, DatastoreInfo dsInfo) {
        DataStoreAux dataStore = new DataStoreAux();

        dataStore.setName(dsName);
        dataStore.setMor(dsMor);
        populateDataStore(dsInfo, null, null, dataStore);

        DataStoreIdentifier dsId = getDataStoreIdentifier(dsName, dsMor);
        dsId.setUuid(dataStore.getUuid());
        dsId.setUrl(dataStore.getUrl());
        dsId.setDatastoreType(dataStore.getDatastoreType());

        return dsId;
    }

    // Throws any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call sites, so a checked throwable passes
        // through unchanged; callers write throw rethrow$(x) so that the compiler sees the method
        // end.
        throw (T) thrown;
    }

    /**
     * Delegates every field to the wrapped entry and adds the exact byte size, -1 when unknown;
     * postProcessDatastoreFiles unwraps it before storing.
     */
    public static class DatastoreFileAux implements DataStoreFile
    {
        final DataStoreFile dsf;
        long sizeBytes = -1L;

        DatastoreFileAux(DataStoreFile dsf, long sizeBytes) {
            this.dsf = dsf;
            this.sizeBytes = sizeBytes;
        }

        @Override public String getTopFolder() {
            return dsf.getTopFolder();
        }

        @Override public void setTopFolder(String topFolder) {
            dsf.setTopFolder(topFolder);
        }

        @Override public String getPath() {
            return dsf.getPath();
        }

        @Override public void setPath(String path) {
            dsf.setPath(path);
        }

        @Override public String getFile() {
            return dsf.getFile();
        }

        @Override public void setFile(String file) {
            dsf.setFile(file);
        }

        @Override public String getType() {
            return dsf.getType();
        }

        @Override public void setType(String type) {
            dsf.setType(type);
        }

        @Override public Calendar getModification() {
            return dsf.getModification();
        }

        @Override public void setModification(Calendar modification) {
            dsf.setModification(modification);
        }

        @Override public long getSizeInKb() {
            return dsf.getSizeInKb();
        }

        @Override public void setSizeInKb(long sizeInKb) {
            dsf.setSizeInKb(sizeInKb);
        }

        @Override public long getCapacityInKb() {
            return dsf.getCapacityInKb();
        }

        @Override public void setCapacityInKb(long capacityInKb) {
            dsf.setCapacityInKb(capacityInKb);
        }

        @Override public Boolean getIsThin() {
            return dsf.getIsThin();
        }

        @Override public void setIsThin(Boolean isThin) {
            dsf.setIsThin(isThin);
        }
    }

    /**
     * Stands for a directory to browse: its type is FolderFile, size and capacity read 0, and
     * setters other than type, path and file are ignored.
     */
    public static class DatastoreFileFolder implements DataStoreFile
    {
        private String type;
        private String path;
        private String file;

        DatastoreFileFolder(String path, String file) {
            setType("FolderFile");
            setPath(path);
            setFile(file);
        }

        // Whether listing this folder is retried after an error.
        public boolean getRetryOnError() {
            return true;
        }

        @Override public String getFile() {
            return file;
        }

        @Override public void setFile(String file) {
            this.file = file;
        }

        @Override public String getPath() {
            return path;
        }

        @Override public void setPath(String path) {
            this.path = path;
        }

        @Override public String getType() {
            return type;
        }

        @Override public void setType(String type) {
            this.type = type;
        }

        @Override public String getTopFolder() {
            return null;
        }

        @Override public void setTopFolder(String topFolder) {}

        @Override public Calendar getModification() {
            return null;
        }

        @Override public void setModification(Calendar modification) {}

        @Override public long getSizeInKb() {
            return 0;
        }

        @Override public void setSizeInKb(long sizeInKb) {}

        @Override public long getCapacityInKb() {
            return 0;
        }

        @Override public void setCapacityInKb(long capacityInKb) {}

        @Override public Boolean getIsThin() {
            return null;
        }

        @Override public void setIsThin(Boolean isThin) {}
    }

    /**
     * A raw-data chunk list that reports each chunk load and each failed reload for its datastore
     * through the collector's logging hooks.
     */
    class RawdataChunkedList<T> extends Vim25DataCollector.BaseRawdataChunkedList<T>
    {
        protected final String dsName;
        protected final String dsMor;

        RawdataChunkedList(DataStore datastore, Vim25DataCollector.RawdataMissing missing, String dataType, String ... params) {
            super(Vim25DatastoreCollector.this.dataCollector, true, missing, dataType, params);
            this.dsName = datastore.getName();
            this.dsMor = datastore.getMor();
        }

        @Override
        protected synchronized ChunkInfo loadChunk(int index, boolean wasEvictedByGc) {
            reloadCachedDatastoreFiles(dsName, dsMor, index, wasEvictedByGc);
            return super.loadChunk(index, wasEvictedByGc);
        }

        @Override
        protected void failedReload(int index, Exception x) {
            reloadCachedDatastoreFiles(dsName, dsMor, index, x);
            super.failedReload(index, x);
        }
    }

    /**
     * Buffers appended files in memory and writes them as raw-data chunks of cacheSize files once
     * the buffer fills. Reading serves the buffered tail as the last chunk, so files are visible
     * before they are written.
     */
    private class RawdataAppenderChunkedList<T> extends RawdataChunkedList<T>
    {
        private final int cacheSize;
        private final List<T> unpersisted;

        RawdataAppenderChunkedList(DataStore datastore, int cacheSize, String dataType, String ... params) {
            super(datastore, Vim25DataCollector.RawdataMissing.SILENT, dataType, params);
            this.unpersisted = new UnpersistedChunkList();
            this.cacheSize = cacheSize;
        }

        @Override
        public synchronized boolean add(T value) {
            return unpersisted.add(value);
        }

        @Override
        protected synchronized ChunkInfo loadChunk(int index, boolean wasEvictedByGc) {
            ChunkInfo chunk = null;
            // When the total size is known, an index past the end returns an empty chunk at the
            // end, and an index in the buffered tail returns a copy of the buffer; with a size of
            // 2,300 and 300 buffered files, index 2,100 falls in the chunk starting at 2,000.
            if (size != -1) {
                if (index >= size) {
                    chunk = new ChunkInfo(size, null);
                    return chunk;
                }
                int unpersistedStart = size - unpersisted.size();
                if (index >= unpersistedStart) {
                    chunk = new ChunkInfo(unpersistedStart, true, new ArrayList<T>(unpersisted));
                    return chunk;
                }
            }
            chunk = super.loadChunk(index, wasEvictedByGc);
            // When the stored chunks end and files are still buffered, the buffer becomes the last
            // chunk.
            if (chunk.last && chunk.chunk == null && !unpersisted.isEmpty()) {
                chunk = new ChunkInfo(chunk.start, true, new ArrayList<T>(unpersisted));
            }
            return chunk;
        }

        private final class UnpersistedChunkList extends AbstractList<T> {
            private final List<T> data;

            private UnpersistedChunkList() {
                data = new LinkedList<T>();
            }

            @Override
            public T get(int index) {
                synchronized (RawdataAppenderChunkedList.this) {
                    return data.get(index);
                }
            }

            @Override
            public T set(int index, T obj) {
                synchronized (RawdataAppenderChunkedList.this) {
                    return data.set(index, obj);
                }
            }

            /**
             * AbstractList.add(E) lands here; the known size grows with each file and a full
             * buffer is written at once.
             */
            @Override
            public void add(int index, T obj) {
                synchronized (RawdataAppenderChunkedList.this) {
                    data.add(index, obj);
                    if (size != -1) {
                        ++size;
                    }
                    if (size() >= cacheSize) {
                        persist(false);
                    }
                }
            }

            @Override
            public T remove(int index) {
                synchronized (RawdataAppenderChunkedList.this) {
                    return data.remove(index);
                }
            }

            @Override
            public int size() {
                synchronized (RawdataAppenderChunkedList.this) {
                    return data.size();
                }
            }
        }

        /**
         * Writes every buffered file, including a partial last chunk, then allows chunks to be
         * evicted from memory.
         */
        public void persist() {
            persist(true);
            maybeEvict();
        }

        /**
         * Takes the buffer in slices of cacheSize and writes full slices, and partial ones only
         * when forced; written files are removed from the front of the buffer. With a size of
         * 1,000 and 2,350 buffered files, an unforced call writes two chunks and keeps 350.
         */
        protected synchronized void persist(boolean forceAll) {
            Iterator<T> iter = unpersisted.iterator();
            List<T> toDump = new ArrayList<T>(cacheSize);
            int count = 0;
            while (iter.hasNext()) {
                Sequences.addAll((Collection) toDump, (Sequence) Sequences.slice(iter, -1L, cacheSize));
                if (forceAll || toDump.size() >= cacheSize) {
                    dataCollector.writeRawdata(toDump, dataType, params, null);
                    count += toDump.size();
                }
                toDump.clear();
            }
            unpersisted.subList(0, count).clear();
        }
    }
}
