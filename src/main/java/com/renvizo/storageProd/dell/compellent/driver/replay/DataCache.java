/*
 * Stores keyed, Java-serialized objects in a per-cache zip file that comes from the driver's file
 * store, with one zip entry per key, and reads them back. cacheObjects drains a sequence of
 * key/value entries, often CacheObject instances built by ObjectToCacheSequence with a keygen. It
 * can also dump readable CSV and text copies, and it writes each value with writeObject.
 * Subclasses supply the cache name and type and may override serialization. Readers open the zip
 * through ZipFile with retries; when that keeps failing, they record the file in errorCacheFiles
 * and scan it as a stream through ZipCacheSliceSequence instead.
 */
package com.renvizo.storageProd.dell.compellent.driver.replay;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ObjectReportDumper;
import com.renvizo.dc.util.ObjectReportUtils;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.driver.DriverFile;
import com.renvizo.dc.util.common.driver.DriverFileStore;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.common.utils.Predicate;
import com.renvizo.dc.util.common.utils.RuntimeIOException;
import com.renvizo.dc.util.common.utils.ZipInputStreamSequence;
import com.renvizo.dc.util.common.utils.sql.RuntimeSQLException;
import com.renvizo.dc.util.iterators.ImmutableIterator;
import com.renvizo.dc.util.iterators.IteratorSequence;
import com.renvizo.dc.util.iterators.Sequence;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.iterators.closeable.CloseableIterator;
import com.renvizo.dc.util.iterators.closeable.CloseableSequence;
import com.renvizo.dc.util.iterators.closeable.CloseableSliceSequence;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.storageProd.dell.compellent.driver.CompellentDriver;
import com.renvizo.storageProd.dell.compellent.driver.CompellentDriverTransferList;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Subclasses choose the zip file name through getCacheName and the word used in log lines through
 * getCacheType. readObject and writeObject must stay symmetric, because every reader deserializes
 * each entry through readObject.
 */
public abstract class DataCache<T> {
    /**
     * Number of extra attempts at opening a zip with ZipFile when the file is not yet known to
     * fail: 2 means up to three attempts, separated by ZIP_OPEN_RETRY_SLEEP milliseconds.
     */
    private static final int ZIP_OPEN_RETRY = 2;
    private static final long ZIP_OPEN_RETRY_SLEEP = 1000;

    protected final CompellentDriver driver;

    public DataCache(CompellentDriver driver) {
        this.driver = driver;
    }

    protected abstract String getCacheName();

    protected abstract String getCacheType();

    /**
     * Optional label for each object, collected into the sorted set that prefixes the cacheObjects
     * log line; null leaves the object out of that set.
     */
    protected String getCachedType(T x) {
        return null;
    }

    /**
     * The cast is unchecked, so a value of the wrong type only surfaces as a ClassCastException
     * where it is later used as T.
     */
    protected T readObject(ObjectInputStream in) throws Exception {
        return (T) in.readObject();
    }

    protected void writeObject(ObjectOutputStream out, T x) throws Exception {
        out.writeObject(x);
    }

    /**
     * The store file is named after the cache, so a cache name of volume gives volume.zip; id and
     * params are passed to the driver unchanged.
     */
    protected DriverFileStore getCacheStore(String id, Object... params) {
        return driver.createFileStore(getCacheName() + ".zip", id, params);
    }

    public boolean cacheExists(CompellentDriverTransferList data) {
        return cacheExists(data.getId(), data.getParams());
    }

    /**
     * Existence is whatever the replay driver's isCacheFile reports for the store's data file; a
     * FileNotFoundException from getDataFile counts as absent.
     */
    public boolean cacheExists(String id, Object... params) {
        DriverFileStore store = getCacheStore(id, params);
        try {
            return driver.getReplayDriver().isCacheFile(store.getDataFile());
        } catch (FileNotFoundException x) {
            return false;
        }
    }

    /**
     * Adapts plain objects into CacheObject entries for cacheObjects, deriving each entry's key
     * with nextKey from the possibly transformed instance.
     */
    public abstract static class ObjectToCacheSequence<T> extends ImmutableIterator<CacheObject<T>> implements Sequence<CacheObject<T>> {
        private final Iterator<? extends T> iterator;

        public ObjectToCacheSequence(Iterable<? extends T> iterable) {
            this(iterable.iterator());
        }

        public ObjectToCacheSequence(Iterator<? extends T> iterator) {
            this.iterator = iterator;
        }

        /**
         * Relies on the sequence also being an Iterator; the cast fails for any Sequence that is
         * not.
         */
        public ObjectToCacheSequence(Sequence<? extends T> iterable) {
            this((Iterator<? extends T>) iterable);
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public CacheObject<T> next() {
            String key = null;
            T inst = null;
            T orig = null;
            Exception exc = null;
            // Failures are carried in the cache object and rethrown when it is cached
            try {
                orig = iterator.next();
                // next may replace the source object, so the key comes from the transformed
                // instance while the original is kept for dumping.
                inst = next(orig);
                key = nextKey(inst);
            } catch (Exception x) {
                // A failure in iterator.next, next or nextKey leaves the later fields null; for
                // example, a nextKey failure yields a null key with both instances set.
                // cacheObjects rethrows it before the null-key filter could drop the entry.
                exc = x;
            }
            return new CacheObject<T>(key, inst, orig, exc);
        }

        /**
         * Hook for transforming each source object before keying and caching; by default the
         * object is returned unchanged.
         */
        protected T next(T x) throws Exception {
            return x;
        }

        /**
         * Must return the zip entry name for the object. A null key makes cacheObjects skip the
         * object after dumping it, and repeating a key already written makes that entry fail as a
         * duplicate.
         */
        public abstract String nextKey(T x) throws Exception;
    }

    public int cacheObjects(Iterable<? extends Map.Entry<String, T>> instances, CompellentDriverTransferList data) throws Exception {
        return cacheObjects(instances, data.getId(), data.getParams());
    }

    /**
     * Drops entries without a key; it is applied after the dumping wrapper, so skipped objects
     * still appear in the readable dump.
     */
    private final Predicate<Map.Entry<String, T>> keyNotNull = new Predicate<Map.Entry<String, T>>() {
        @Override
        public Boolean apply(Map.Entry<String, T> obj) {
            if (obj.getKey() != null) {
                return true;
            } else {
                return false;
            }
        }

    };

    /**
     * Registers the data file with the replay driver before anything is written, even when no
     * entry ends up being cached.
     */
    protected void registerCacheFile(File cacheFile) {
        driver.getReplayDriver().registerCacheFile(cacheFile);
    }

    /**
     * Writes each keyed value as its own zip entry and returns how many entries were written.
     * Entries the zip stream rejects are counted separately and reported in the logs rather than
     * failing the call, while a failure carried by a CacheObject aborts the call.
     */
    public int cacheObjects(Iterable<? extends Map.Entry<String, T>> objects, String id, Object... params) throws Exception {
        final long start = System.currentTimeMillis();
        // Checked only when assertions are enabled.
        assert !cacheExists(id, params) : id + " " + Arrays.asList(params) + " cache already exists";

        ZipOutputStream zout = null;
        DriverFile f = null;
        OutputStream fout = null;
        ReadableDumper dout = null;

        int count = 0;
        int errorCount = 0;
        Set<String> cacheTypes = new TreeSet<>();
        // Keys whose putNextEntry failed, each with its rejected values and exceptions; the tree
        // map sorts them so the report lists keys alphabetically.
        Map<String, List<Pair<T, Throwable>>> errors = new TreeMap<>();
        try {
            DriverFileStore store = getCacheStore(id, params);
            f = store.getDataFile();
            registerCacheFile(f);
            Sequence<? extends Map.Entry<String, T>> iter = Sequences.create(objects);
            // An empty source returns 0 before any zip stream or dump files are created.
            if (!iter.hasNext()) {
                return count;
            }
            // Readable dumps are made only when the store asks for them, and the ReadableDumper
            // may still write nothing if the readable raw-data parameters are off.
            if (store.isDumping()) {
                dout = new ReadableDumper(f);
            }
            final ReadableDumper dumper = dout;
            // Dump each object and rethrow any failure recorded while producing it
            iter = new IteratorSequence<Map.Entry<String, T>>(objects) {
                @Override
                public Map.Entry<String, T> next() {
                    // Plain entries are dumped and passed through. For a CacheObject entry, the
                    // original object is dumped when present, otherwise the transformed value.
                    Map.Entry<String, T> next = super.next();
                    if (!(next instanceof CacheObject<?>)) {
                        if (dumper != null) {
                            dumper.dumpObject(next.getValue());
                        }
                        return next;
                    }

                    CacheObject<T> co = (CacheObject<T>) next;
                    T inst = co.getOriginal();
                    inst = inst == null ? co.getValue() : inst;
                    if (dumper != null) {
                        dumper.dumpObject(inst);
                    }
                    Exception x = co.getException();
                    // Checked exceptions are wrapped in runtime types so the failure can escape
                    // the iteration and the for loop below, aborting caching; the finally blocks
                    // still close the streams and log the summary.
                    if (x instanceof IOException) {
                        throw new RuntimeIOException((IOException) x);
                    }
                    if (x instanceof SQLException) {
                        throw new RuntimeSQLException((SQLException) x);
                    }
                    if (x instanceof RuntimeException) {
                        throw (RuntimeException) x;
                    }
                    if (x != null) {
                        throw new RuntimeException(x);
                    }
                    return next;
                }
            };
            iter = Sequences.filter(keyNotNull, iter);
            // If every key was null, nothing is written and no zip stream is opened.
            if (!iter.hasNext()) {
                return count;
            }

            fout = f.getOutputStream();
            // finish is extended with a flush so the zip's trailing data is pushed through to the
            // driver file stream when close finishes it.
            zout = new ZipOutputStream(fout) {
                @Override
                public void finish() throws IOException {
                    super.finish();
                    flush();
                }
            };

            for (Map.Entry<String, T> kv : iter) {
                String name = kv.getKey();
                try {
                    // java.util.zip throws ZipException for a name already used in this stream.
                    // For example, keys a, b, a give count 2 and errorCount 1, and the second a is
                    // listed under errors.
                    zout.putNextEntry(new ZipEntry(name));
                } catch (ZipException x) {
                    ++errorCount;
                    LogWriter.log.warn(f.getPath() + ": " + x);
                    List<Pair<T, Throwable>> keyErrors = errors.get(name);
                    if (keyErrors == null) {
                        keyErrors = new ArrayList<>();
                        errors.put(name, keyErrors);
                    }
                    keyErrors.add(new Pair<T, Throwable>(kv.getValue(), x));
                    continue;
                }
                // A fresh ObjectOutputStream per entry writes its own stream header, which lets
                // readers open each entry with a new ObjectInputStream. It is flushed rather than
                // closed because closing it would close the zip stream.
                ObjectOutputStream oout = new ObjectOutputStream(zout);
                T obj = kv.getValue();
                writeObject(oout, obj);
                oout.flush();
                zout.closeEntry();
                ++count;

                String cachedType = getCachedType(obj);
                if (cachedType != null) {
                    cacheTypes.add(cachedType);
                }
                // Reports progress to the driver after each written entry.
                driver.progress();
            }
            return count;
        } finally {
            try {
                if (zout != null) {
                    assert f != null;
                    assert fout != null;
                    // When the zip stream exists but no entry was written, the zip and raw streams
                    // are closed and the data file is deleted, so no empty cache remains.
                    // java.util.zip rejects closing a zip with no entries, so that ZipException is
                    // only logged.
                    if (count == 0) {
                        try {
                            zout.close();
                        } catch (ZipException x) {
                            trimExceptionToCompellent(x);
                            LogWriter.log.warn("Error closing zip file: " + f.getPath(), x);
                        }
                        fout.close();
                        f.delete();
                    } else {
                        zout.close();
                    }
                }
                // The dumper is closed whether or not caching succeeded.
                if (dout != null) {
                    dout.close();
                }
            } finally {
                // The summary reads like "[types] cached 12 <cache type> for <id> [params] in
                // 340ms (1 not cached)", where the type list and the not-cached suffix appear only
                // when they apply.
                long end = System.currentTimeMillis();
                StringBuilder sb = new StringBuilder();
                if (!cacheTypes.isEmpty()) {
                    sb.append(cacheTypes).append(" ");
                }
                sb.append("cached ").append(count);
                sb.append(" ").append(getCacheType()).append(" for ").append(id);
                sb.append(" ").append(Arrays.asList(params));
                sb.append(" in ").append(end - start).append("ms");
                if (errorCount > 0) {
                    sb.append(" (").append(errorCount).append(" not cached)");
                }
                LogWriter.log.debug(sb.toString());
                for (Map.Entry<String, List<Pair<T, Throwable>>> keyErrors : errors.entrySet()) {
                    Set<String> messages = new HashSet<>();
                    String key = keyErrors.getKey();
                    // Reads back the value that did get stored under the conflicting key. This
                    // runs after the zip stream was closed above, so the file is complete; a null
                    // result just omits the Cached section.
                    T cached = loadCachedObject(key, id, params);
                    sb.setLength(0);
                    sb.append("Error adding entry to zip file: ").append(f.getPath()).append(StringUtils.EOL);
                    sb.append("Key: ").append(key).append(StringUtils.EOL);
                    if (cached != null) {
                        sb.append(StringUtils.EOL).append("Cached: ").append(StringUtils.EOL);
                        sb.append(cached.toString().trim()).append(StringUtils.EOL);
                    }
                    // The messages set is rebuilt for each key, so identical exceptions under
                    // different keys each get one full trace, and each rejected value is printed
                    // after its exception text.
                    for (Pair<T, Throwable> error : keyErrors.getValue()) {
                        String value = String.valueOf(error.getKey()).trim();
                        Throwable x = error.getValue();
                        String xmsg = x.toString().trim();
                        sb.append(StringUtils.EOL);
                        // Full stack trace only for the first occurrence of each message
                        if (messages.add(xmsg)) {
                            StringWriter sout = new StringWriter();
                            PrintWriter pout = new PrintWriter(sout);
                            trimExceptionToCompellent(x);
                            x.printStackTrace(pout);
                            pout.flush();
                            sb.append(sout.toString().trim());
                        } else {
                            sb.append(xmsg);
                        }
                        sb.append(StringUtils.EOL).append(value).append(StringUtils.EOL);
                    }
                    LogWriter.log.info(sb.toString());
                }
            }
        }
    }

    /**
     * Writes a human-readable copy of each cached object next to the zip: ObjectReportUtils
     * renders the CSV form through getOutput, and toString gives the text form.
     */
    static class ReadableDumper implements ObjectReportDumper, Closeable {
        private final PrintWriter csvWriter;
        private final PrintWriter textWriter;
        private boolean started = false;

        ReadableDumper(DriverFile f) throws IOException {
            // The value uncompressed writes plain files, and y or yes writes gzip-suffixed files.
            // Any other set leaves both writers null, so every dump call returns at once.
            Set<String> readableRawdataParams = ValidateUtil.getReadableRawDataParameters();
            boolean uncompressed = readableRawdataParams.contains("uncompressed");
            boolean readable = uncompressed || readableRawdataParams.contains("y") || readableRawdataParams.contains("yes");
            if (!readable) {
                csvWriter = null;
                textWriter = null;
                return;
            }
            String suffix = uncompressed ? "" : ".gz";
            // File names come from the zip name: volume.zip gives volume.csv.gz and volume.txt.gz,
            // or volume.csv and volume.txt when uncompressed. Every occurrence of .zip in the name
            // is replaced.
            DriverFile csv = new DriverFile(f.getParentFile(), f.getName().replace(".zip", ".csv" + suffix), !uncompressed);
            DriverFile text = new DriverFile(f.getParentFile(), f.getName().replace(".zip", ".txt" + suffix), !uncompressed);
            csvWriter = new PrintWriter(new OutputStreamWriter(csv.getOutputStream(), StandardCharsets.UTF_8));
            textWriter = new PrintWriter(new OutputStreamWriter(text.getOutputStream(), StandardCharsets.UTF_8));
        }

        /**
         * Separates consecutive objects with a blank line in each open writer.
         */
        public void println() {
            if (csvWriter != null) {
                csvWriter.println();
            }
            if (textWriter != null) {
                textWriter.println();
            }
        }

        @Override
        public PrintWriter getOutput() {
            return csvWriter;
        }

        @Override
        public Object getDumpObject(Object x) {
            return x;
        }

        /**
         * From the second object on, a blank line goes first, so the output has no leading blank
         * line; for a null object the text writer prints null.
         */
        public void dumpObject(Object x) {
            if (textWriter == null && csvWriter == null) {
                return;
            }
            if (started) {
                println();
            }
            if (textWriter != null) {
                textWriter.println(x == null ? null : x.toString().trim());
            }
            dumpObject("", null, x);
            started = true;
        }

        /**
         * A top-level object uses an empty indent and no subtitle; ObjectReportUtils receives this
         * dumper and writes through getOutput, so nothing is rendered when the CSV writer is off.
         */
        public void dumpObject(String indent, String subtitle, Object x) {
            if (csvWriter != null) {
                ObjectReportUtils.dumpObject(this, indent, subtitle, x);
            }
        }

        @Override
        public void close() throws IOException {
            // Both files are closed first, then ObjectReportUtils is told this dumper is closed.
            if (csvWriter != null) {
                csvWriter.close();
            }
            if (textWriter != null) {
                textWriter.close();
            }
            closeDumper();
        }

        @Override
        public void closeDumper() {
            ObjectReportUtils.closed(this);
        }
    }

    // Cuts the stack trace after the last frame from the driver's package
    private void trimExceptionToCompellent(Throwable x) {
        // Scanning from the outermost frame inward finds the highest index whose class lies in the
        // driver's package or its subpackages. For example, with ten frames and index 6 the last
        // such one, frames 0 to 6 are kept and three outer frames are dropped. With no match, i
        // ends at -1 and the trace is left alone.
        StackTraceElement[] stack = x.getStackTrace();
        int i = 0;
        for (i = stack.length - 1; i >= 0; --i) {
            if (stack[i].getClassName().startsWith(CompellentDriverTransferList.class.getPackage().getName())) {
                break;
            }
        }
        if (i >= 0) {
            x.setStackTrace(Arrays.copyOf(stack, i + 1));
        }
    }

    public Iterable<String> listCachedObjects(CompellentDriverTransferList data) throws Exception {
        return listCachedObjects(data.getId(), data.getParams());
    }

    /**
     * Zip files that failed to open through ZipFile, shared by listCachedObjects and
     * loadCachedObject. A listed file gets a single attempt and goes straight to the stream path,
     * and a later successful open removes it.
     */
    private final Set<File> errorCacheFiles = new HashSet<File>();

    /**
     * Returns the entry names in zip order as an unmodifiable list, or an empty list when the data
     * file is not found.
     */
    public Iterable<String> listCachedObjects(String id, Object... params) throws Exception {
        DriverFileStore store = getCacheStore(id, params);
        DriverFile storeFile = store.getDataFile();
        ZipFile zfile = null;
        ZipInputStream zin = null;
        try {
            List<String> names = new ArrayList<>();
            boolean newError = !errorCacheFiles.contains(storeFile);
            // Retry opening only for files not already known to fail, then read the stream sequentially
            for (int i = newError ? ZIP_OPEN_RETRY : 0; i >= 0; --i) {
                try {
                    zfile = new ZipFile(storeFile);
                    try {
                        // Reaching this line means the open worked, so a file that had failed
                        // earlier is cleared from the error set.
                        if (errorCacheFiles.remove(storeFile)) {
                            LogWriter.log.info("Successfully opened zip file after error: " + storeFile);
                        }
                        for (ZipEntry e : Sequences.create(zfile.entries())) {
                            names.add(e.getName());
                        }
                    } finally {
                        // zfile is nulled after closing so the outer finally does not close it a
                        // second time.
                        zfile.close();
                        zfile = null;
                    }
                    break;
                } catch (ZipException x) {
                    trimExceptionToCompellent(x);
                    if (i > 0) {
                        if (newError) {
                            if (errorCacheFiles.add(storeFile)) {
                                LogWriter.log.warn("Error opening zip file - wait and retry: " + storeFile, x);
                            } else {
                                LogWriter.log.warn("Error opening zip file - wait and retry: " + storeFile);
                            }
                        }
                        try {
                            Thread.sleep(ZIP_OPEN_RETRY_SLEEP);
                        } catch (InterruptedException e) {
                        }
                        driver.progress();
                        continue;
                    }
                    errorCacheFiles.add(storeFile);
                    if (newError) {
                        LogWriter.log.warn("Error opening zip file - falling back to slow path: " + storeFile, x);
                    }
                    // Drops any names gathered before the failure, since the stream scan lists
                    // every entry again from the start.
                    names.clear();
                    zin = new ZipInputStream(storeFile.getInputStream());
                    // The slow path deserializes every entry through iterateCachedObjects just to
                    // read its key, so it costs a full read of the file.
                    CloseableSequence<CacheObject<T>> cached = iterateCachedObjects(id, params);
                    try {
                        for (CacheObject<T> o : cached) {
                            names.add(o.getKey());
                        }
                    } finally {
                        cached.close();
                    }
                }
            }
            return Collections.unmodifiableList(names);
        } catch (FileNotFoundException x) {
            return Collections.emptyList();
        } finally {
            if (zfile != null) {
                zfile.close();
            }
            if (zin != null) {
                zin.close();
            }
        }
    }

    public T loadCachedObject(String name, CompellentDriverTransferList data) throws Exception {
        return loadCachedObject(name, data.getId(), data.getParams());
    }

    /**
     * Returns the value stored under name, or null when the entry is absent or the data file is
     * not found. The value is fully deserialized before the inner finally closes the ZipFile.
     */
    public T loadCachedObject(String name, String id, Object... params) throws Exception {
        DriverFileStore store = getCacheStore(id, params);
        DriverFile storeFile = store.getDataFile();
        ZipFile zfile = null;
        ZipInputStream zin = null;
        try {
            boolean newError = !errorCacheFiles.contains(storeFile);
            // Retry opening only for files not already known to fail, then scan the stream sequentially
            for (int i = newError ? ZIP_OPEN_RETRY : 0; i >= 0; --i) {
                try {
                    zfile = new ZipFile(storeFile);
                    try {
                        if (errorCacheFiles.remove(storeFile)) {
                            LogWriter.log.info("Successfully opened zip file after error: " + storeFile);
                        }
                        // A missing entry returns null without trying the stream path, since the
                        // zip itself opened fine.
                        ZipEntry entry = zfile.getEntry(name);
                        if (entry == null) {
                            return null;
                        }
                        ObjectInputStream oin = new ObjectInputStream(zfile.getInputStream(entry));
                        return readObject(oin);
                    } finally {
                        zfile.close();
                        zfile = null;
                    }
                } catch (ZipException x) {
                    trimExceptionToCompellent(x);
                    if (i > 0) {
                        if (newError) {
                            if (errorCacheFiles.add(storeFile)) {
                                LogWriter.log.warn("Error opening zip file - wait and retry: " + storeFile, x);
                            } else {
                                LogWriter.log.warn("Error opening zip file - wait and retry: " + storeFile);
                            }
                        }
                        try {
                            Thread.sleep(ZIP_OPEN_RETRY_SLEEP);
                        } catch (InterruptedException e) {
                        }
                        driver.progress();
                        continue;
                    }
                    errorCacheFiles.add(storeFile);
                    if (newError) {
                        LogWriter.log.warn("Error opening zip file - falling back to slow path: " + storeFile, x);
                    }
                    zin = new ZipInputStream(storeFile.getInputStream());
                    CloseableSequence<CacheObject<T>> cached = iterateCachedObjects(id, params);
                    try {
                        // Scans entries in order and returns the first whose key matches,
                        // reporting progress for each entry. Reaching the end without a match lets
                        // the loop decrement i to -1 and return null.
                        for (CacheObject<T> o : cached) {
                            driver.progress();
                            if (name.equals(o.getKey())) {
                                return o.getValue();
                            }
                        }
                    } finally {
                        cached.close();
                    }
                }
            }
            return null;
        } catch (FileNotFoundException x) {
            return null;
        } finally {
            if (zfile != null) {
                zfile.close();
            }
            if (zin != null) {
                zin.close();
            }
            // Progress is reported on every exit, including early returns and exceptions.
            driver.progress();
        }
    }

    /**
     * Reads a zip stream as a sequence of CacheObjects, with an optional start position or start
     * key and an item limit handed to the base slice sequence.
     */
    static class ZipCacheSliceSequence<T> extends CloseableSliceSequence<CacheObject<T>> {

        static class ZipCacheIterator<T> implements CloseableIterator<CacheObject<T>> {
            private final DataCache<T> cache;
            private final ZipInputStreamSequence iter;

            ZipCacheIterator(DataCache<T> cache, ZipInputStream zin) {
                this.cache = cache;
                this.iter = new ZipInputStreamSequence(zin);
            }

            @Override
            public void close() throws IOException {
                iter.close();
            }

            @Override
            public boolean hasNext() {
                return iter.hasNext();
            }

            /**
             * Each entry is deserialized with the owning cache's readObject. IOExceptions are
             * wrapped in RuntimeIOException, which loadCachedObjects unwraps, and other checked
             * exceptions in RuntimeException.
             */
            @Override
            public CacheObject<T> next() {
                try {
                    Pair<ZipEntry, InputStream> p = iter.next();
                    ObjectInputStream oin = new ObjectInputStream(p.second);
                    return new CacheObject<T>(p.first.getName(), cache.readObject(oin));
                } catch (IOException x) {
                    throw new RuntimeIOException(x);
                } catch (RuntimeException x) {
                    throw x;
                } catch (Exception x) {
                    throw new RuntimeException(x);
                }
            }

            @Override
            public void remove() {
                iter.remove();
            }
        }

        private final String startAfterKey;

        ZipCacheSliceSequence(DataCache<T> cache, ZipInputStream zin) {
            this(cache, zin, -1, null, 0);
        }

        ZipCacheSliceSequence(DataCache<T> cache, ZipInputStream zin, String startAfterKey, long maxItems) {
            this(cache, zin, -1, startAfterKey, maxItems);
        }

        ZipCacheSliceSequence(DataCache<T> cache, ZipInputStream zin, long startAfterPos, long maxItems) {
            this(cache, zin, startAfterPos, null, maxItems);
        }

        private ZipCacheSliceSequence(DataCache<T> cache, ZipInputStream zin, long startAfterPos, String startAfterKey, long maxItems) {
            super(new ZipCacheIterator<T>(cache, zin), startAfterPos, maxItems);
            this.startAfterKey = startAfterKey;
        }

        /**
         * A start key means the base class does not start immediately; startAfter then also
         * accepts the entry whose key equals that start key, alongside the base class's own test.
         */
        @Override
        protected boolean immediateStart() {
            return super.immediateStart() && startAfterKey == null;
        }

        @Override
        protected boolean startAfter(CacheObject<T> obj) {
            return super.startAfter(obj) || obj.first.equals(startAfterKey);
        }

    }

    /**
     * A key/value pair whose original object and exception are filled only by
     * ObjectToCacheSequence. The public constructor leaves both null, so cacheObjects treats such
     * entries as plain successes.
     */
    public static class CacheObject<T> extends Pair<String, T> {
        private final T orig;
        private final Exception x;

        public CacheObject(String key, T value) {
            this(key, value, null, null);
        }

        CacheObject(String key, T value, T orig, Exception x) {
            super(key, value);
            this.orig = orig;
            this.x = x;
        }

        T getOriginal() {
            return orig;
        }

        Exception getException() {
            return x;
        }
    }

    public CloseableSequence<CacheObject<T>> iterateCachedObjects(CompellentDriverTransferList data) throws Exception {
        return iterateCachedObjects(data.getId(), data.getParams());
    }

    /**
     * Opens the data file as a sequential zip stream whose getNextEntry reports driver progress
     * for each entry, even when reading the entry fails. A missing data file gives a sequence
     * built over a null stream instead of an exception; the caller closes the returned sequence.
     */
    public CloseableSequence<CacheObject<T>> iterateCachedObjects(String id, Object... params) throws Exception {
        DriverFileStore store = getCacheStore(id, params);
        try {
            ZipInputStream zin = new ZipInputStream(store.getDataFile().getInputStream()) {
                @Override
                public ZipEntry getNextEntry() throws IOException {
                    try {
                        return super.getNextEntry();
                    } finally {
                        driver.progress();
                    }
                }
            };
            return new ZipCacheSliceSequence<T>(this, zin);
        } catch (FileNotFoundException x) {
            return new ZipCacheSliceSequence<T>(this, null);
        }
    }

    public Map<String, T> loadCachedObjects(CompellentDriverTransferList data) throws Exception {
        return loadCachedObjects(data.getId(), data.getParams());
    }

    /**
     * Collects every entry into an insertion-ordered, unmodifiable map keyed by entry name. A
     * RuntimeIOException from reading is rethrown as its underlying cause, and the stream is
     * closed in every case.
     */
    public Map<String, T> loadCachedObjects(String id, Object... params) throws Exception {
        CloseableSequence<CacheObject<T>> iter = iterateCachedObjects(id, params);
        try {
            Map<String, T> instances = new LinkedHashMap<String, T>();
            for (Pair<String, T> p : iter) {
                instances.put(p.first, p.second);
            }
            return Collections.unmodifiableMap(instances);
        } catch (RuntimeIOException x) {
            throw x.getCause();
        } finally {
            iter.close();
        }
    }

    public interface ObjectToCacheKeygen<T> {
        String generateKey(T x) throws Exception;
    }

    /**
     * Builds a key from one or more property values rendered by the subclass. With several
     * properties the values are joined by the delimiter; for example, properties pool and name
     * with delimiter / and values p1 and v2 give p1/v2.
     */
    public abstract static class ObjectPropertyKeygen<T> implements ObjectToCacheKeygen<T> {
        private final String delimiter;
        private final List<String> properties;

        /**
         * The single-property constructor leaves the delimiter null, which generateKey never uses
         * when there is only one property.
         */
        public ObjectPropertyKeygen(String property) {
            this(null, property);
        }

        public ObjectPropertyKeygen(String delimiter, String property, String... properties) {
            this.delimiter = delimiter;
            List<String> temp = new ArrayList<String>();
            temp.add(property);
            if (properties != null) {
                temp.addAll(Arrays.asList(properties));
            }
            this.properties = Collections.unmodifiableList(temp);
        }

        public List<String> getProperties() {
            return properties;
        }

        @Override
        public String generateKey(T x) throws Exception {
            if (properties.size() == 1) {
                return generateKey(x, properties.get(0));
            } else {
                StringBuilder sb = new StringBuilder();
                for (String p : properties) {
                    if (sb.length() > 0) {
                        sb.append(delimiter);
                    }
                    sb.append(generateKey(x, p));
                }
                return sb.toString();
            }
        }

        protected abstract String generateKey(T x, String property) throws Exception;
    }

    /**
     * Keys each object with the supplied keygen, so a keygen failure is captured in the
     * CacheObject like any other failure for that object.
     */
    public static class ObjectToCacheSequenceByKeygen<T> extends ObjectToCacheSequence<T> {
        private final ObjectToCacheKeygen<T> keygen;

        public ObjectToCacheSequenceByKeygen(ObjectToCacheKeygen<T> keygen, Iterable<? extends T> iterable) {
            this(keygen, iterable.iterator());
        }

        public ObjectToCacheSequenceByKeygen(ObjectToCacheKeygen<T> keygen, Iterator<? extends T> iterator) {
            super(iterator);
            this.keygen = keygen;
        }

        public ObjectToCacheSequenceByKeygen(ObjectToCacheKeygen<T> keygen, Sequence<? extends T> iterable) {
            this(keygen, (Iterator<? extends T>) iterable);
        }

        @Override
        public String nextKey(T x) throws Exception {
            return keygen.generateKey(x);
        }
    }
}
