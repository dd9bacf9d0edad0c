package com.renvizo.dc.watchdog;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.WatchDogType;
import com.renvizo.dc.util.ArchiveUtils;
import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProcessMonitorThread;
import com.renvizo.dc.util.ScheduleEvaluator;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.URLHandle;
import com.renvizo.dc.util.common.utils.Functor;
import com.renvizo.dc.util.common.utils.StreamUtils;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.iterators.closeable.CloseableSequence;
import com.renvizo.dc.util.iterators.closeable.LineSequence;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.compressors.xz.XZCompressorInputStream;
import org.apache.commons.compress.utils.CountingOutputStream;
import org.apache.commons.io.output.NullOutputStream;
import org.tukaani.xz.SeekableFileInputStream;
import org.tukaani.xz.SeekableInputStream;
import org.tukaani.xz.SeekableXZInputStream;

public class SupportReportThread extends ProcessMonitorThread {

    private static final long DEFAULT_MAXIMUM_ARCHIVE_SIZE = 250L * 1024L * 1024L;

    private static final String DEFAULT_ARCHIVE_FORMAT = ".7z";
    private static final String[] SUPPORTED_EXTENSIONS = {
            ".zip.gz"
            , ".zip.xz"
            , ".zip"
            , ".tar.gz"
            , ".tar.xz"
            , ".tgz"
            , ".txz"
            , DEFAULT_ARCHIVE_FORMAT
    };

    private SupportRequestParser parser = null;

    /**
     * default processAlive is false
     */
    private boolean processAlive = false;
    protected String appHome = null;
    protected String logsDir = null;
    protected String rawdataDir = null;
    public static final String mailSource = "SupportReportThread";
    private String servletUrl = null;
    public String returnString = null;

    /**
     * If any kill signal received, stopThread will be 'true'
     */
    private boolean stopThread = false;
    public String localhost = null;
    /**
     * Thread last activity time
     */
    private long threadLastActivityTime = 0;
    /**
     * process last activity time
     */
    private long processLastActivityTime = 0;
    /**
     * Child Thread Configuration
     */
    private WatchDogType.ChildThreadType config = null;
    private ScheduleEvaluator schedule = null;

    /**
     * Creates the thread for the given host, application home and child thread configuration.
     */
    public SupportReportThread(String localhost, String appHome, Object config) throws IOException {
        LogWriter.setProbeName(SupportReportThread.class.getName());
        LogWriter.setForcedVendorName(SubSystemNameResolver.getInternalSubSystem(SubSystemNameResolver.PRODUCT_WATCHDOG));
        this.localhost = localhost;
        this.appHome = appHome;

        // get the RENVIZO_HOME location
        if (this.appHome == null) {
            this.appHome = System.getProperty("RENVIZO_HOME");
        }

        this.appHome = this.appHome.replace('\\', '/');

        this.config = (WatchDogType.ChildThreadType) config;

        File logsDirFile = LogWriter.getLogsDirectory();
        String renvizoHome = new File(this.appHome).getCanonicalPath().replace('\\', '/');
        String logsDir = logsDirFile == null ? "mbs/logs" : logsDirFile.getCanonicalPath().replace('\\', '/');

        if (renvizoHome != null && !renvizoHome.endsWith("/")) {
            renvizoHome += "/";
        }
        if (renvizoHome != null && logsDir.startsWith(renvizoHome)) {
            logsDir = logsDir.substring(renvizoHome.length());
        }

        this.logsDir = logsDir;
        this.rawdataDir = "mbs/rawdata";

        LogWriter.log.info(this.config.getTask() + " Thread Initialized " + this.config.getSchedule());

    }

    private static AtomicInteger TEMP_FILE_INDEX = new AtomicInteger();

    protected String postWithHostHeader(String asURL, String asData) throws Exception {
        return (String) URLHandle.postWithHostHeader(asURL, asData);
    }

    protected String uploadWithHostHeader(String postKey, String asURL, String file) throws Exception {
        return URLHandle.uploadWithHostHeader(postKey, getServletUrl(), file);
    }

    protected synchronized String getServletUrl() {
        if (servletUrl == null) {
            servletUrl = CollectorConf.props.getURL() + "/servlet/support";
        }
        return servletUrl;
    }

    protected synchronized String getConfigID() {
        return CollectorConf.props.getID();
    }

    protected void finishedProcessing(String origFilePath, String download_request_id) {}

    protected void waitTillReadyToExecuteTask() {
        schedule.waitTillReadyToExecuteTask();
    }

    protected void handleException(String origFilePath, String download_request_id, Throwable x) {
        LogWriter.log.error("Caught an Exception while uploading files.", x);
        try {
            postErrorMessage("Caught an Exception while uploading files." + x.getMessage(), origFilePath,
                    download_request_id);
        } catch (Exception aoExec) {
            // Do Nothing
        }
    }

    protected synchronized SupportRequestParser createParser() {
        return new SupportRequestParser(appHome, logsDir, rawdataDir);
    }

    protected synchronized SupportRequestParser getParser() {
        if (parser == null) {
            parser = createParser();
        }
        return parser;
    }

    public void run() {
        LogWriter.log.info(config.getTask() + " Started Task. " + config.getSchedule());
        stopThread = false;
        schedule = new ScheduleEvaluator(config.getSchedule());
        Stopwatch stopWatch = new Stopwatch();
        String uploadFile = null;
        while (true) {
            if (stopThread) {
                processAlive = false;
                LogWriter.log.info("Exit.");
                return;
            }

            boolean gotRequest = false;

            this.processAlive = true;
            this.threadLastActivityTime = System.currentTimeMillis();
            returnString = null;
            String download_request_id = "-1";
            String origFilePath = null;
            try {
                LogWriter.log.info("Going to request permission to upload files.");

                returnString = postWithHostHeader(getServletUrl(), "0" + "|" + localhost + "|" + getConfigID());
                returnString = returnString.trim();

                if (returnString != null && returnString.trim().length() > 0
                        && !returnString.equals("Illegal Request!!!") && !returnString.equals("SUCCESS_RETRIEVING_FILE")
                        && !returnString.equals("FAILED_RETRIEVING_FILE")) {
                    gotRequest = true;

                    LogWriter.log.info("Got data --> " + returnString);

                    String[] values = SupportRequestParser.splitEscaped(returnString,
                            "\\|", "|",
                            SupportRequestParser.IN_SQUARE_BRACKETS);

                    if (values.length < 3) {
                        String message = "Returned string is not in the format download_request_id|path_to_file|archive_file: "
                                + returnString;
                        LogWriter.log.warn(message);
                    }
                    if (values.length < 2) {
                        String message = "Returned string is not in the format download_request_id|path_to_file: "
                                + returnString;
                        LogWriter.log.error(message);
                        throw new Exception(message);
                    }
                    download_request_id = values[0];
                    origFilePath = values[1];

                    String archiveFilename = values.length < 3 ? null : values[2];

                    List<String> selectors = getParser().resolveSelectors(origFilePath);
                    Object selectorText = "";
                    if (!selectors.isEmpty()) {
                        Collections.sort(selectors, StringUtils.CASE_INSENSITIVE_COMPARATOR);
                        selectorText = new StringUtils.ToIndentedPlatformString("\t", StringUtils.EOL, selectors).prefix(StringUtils.EOL);
                    }
                    LogWriter.log.info("Will try to upload files matching selectors: {}{}", origFilePath, selectorText);

                    if (archiveFilename != null) {
                        String ext = "";
                        String lowerArchiveName = archiveFilename.toLowerCase();
                        for (String e : SUPPORTED_EXTENSIONS) {
                            e = e.toLowerCase();
                            if (lowerArchiveName.endsWith(e)) {
                                ext = e;
                                archiveFilename = archiveFilename.substring(0, archiveFilename.length() - e.length());
                            }
                        }
                        if (ext.isEmpty()) {
                            ext = DEFAULT_ARCHIVE_FORMAT;
                        }
                        archiveFilename += "_" + TEMP_FILE_INDEX.incrementAndGet() + ext;
                    } else {
                        archiveFilename = "logs_" + TEMP_FILE_INDEX.incrementAndGet() + DEFAULT_ARCHIVE_FORMAT;
                    }

                    File archiveFile = null;

                    try {
                        archiveFile = createArchive(archiveFilename, selectors);
                        postSuccessfulArchive(download_request_id, archiveFile);
                    } catch (EmptyArchiveException x) {
                        archiveFile = x.archivePath;
                        postEmptyArchive(download_request_id, x.archivePath, origFilePath);
                    } catch (OversizedArchiveException x) {
                        archiveFile = x.archivePath;
                        postOversizeArchive(download_request_id, x.archivePath, origFilePath, x.maxSize);
                    } catch (Exception x) {
                        postArchiveException(download_request_id, origFilePath, x);
                    } finally {
                        if (archiveFile != null) {
                            boolean deleted = deleteTemporaryArchive() && archiveFile.delete();
                            if (deleted) {
                                LogWriter.log.info("Deleted temporary archive file: {}", archiveFile);
                            } else {
                                LogWriter.log.warn("Failed to delete temporary archive file: {}", archiveFile);
                            }
                        }
                    }
                } else {
                    LogWriter.log.info("Nothing to do at this time.");
                }
            } catch (Exception aoExec) {
                handleException(origFilePath, download_request_id, aoExec);
            } catch (Error aoExec) {
                handleException(origFilePath, download_request_id, aoExec);
                throw aoExec;
            } finally {
                try {
                    if (uploadFile != null && (new File(uploadFile)).exists()) {
                        boolean fileDeleted = (new File(uploadFile)).delete();
                        LogWriter.log.info("Deleted log zip file " + uploadFile + " ? " + fileDeleted);
                    }
                } finally {
                    finishedProcessing(origFilePath, download_request_id);
                }
            }
            if (!gotRequest) {
                stopWatch.reset();
                waitTillReadyToExecuteTask();
            }
        }
    }

    protected File createArchive(String archiveFilename, Collection<String> selectors) throws IOException {
        final File renvizoRoot = FileUtils.makePath(appHome).getCanonicalFile();
        final Set<File> startingLocs = this.getStartingLocations(renvizoRoot, selectors);
        final File archiveRelativePath = this.getArchiveRelativePath(archiveFilename);
        final File archivePath = FileUtils.makePath(renvizoRoot, archiveRelativePath.toString());

        final FilterOperation filter = this.createFilter(selectors);
        filter.setArchivePath(archivePath);
        filter.setStartingLocations(startingLocs);

        Functor<File, String> nameMangler = new Functor<File, String>() {
            @Override
            public String apply(File f) {
                return toPath(filter.getRelativePath(f).toFile());
            }
        };

        ArchiveUtils.ArchiveOperation archiveOper = this.createArchiver(archivePath, filter, nameMangler,
                startingLocs.toArray(new File[startingLocs.size()]));
        archiveOper.setSyncPerEntry(true);

        archiveOper.archive(this.getFileTreeWalker());

        long archiveSize = archivePath.length();

        LogWriter.log.info("Final archive {} files, {} skipped, {}: {}",
                archiveOper.getArchivedCount(),
                archiveOper.getSkippedCount(),
                new ArchiveSizeLogger(archiveSize),
                archiveRelativePath);
        if (archiveOper.getArchivedCount() == 0L) {
            throw new EmptyArchiveException(archivePath);
        } else if (archiveOper instanceof Archiver) {
            Archiver archiver = (Archiver) archiveOper;
            if (archiveSize > archiver.getMaxSize()) {
                final OversizedArchiveException oversized = new OversizedArchiveException(archivePath, archiver.getMaxSize(), archiveSize);

                CloseableSequence<String> in = null;
                File manifestPath = null;
                RuntimeException exc = null;
                Error err = null;
                try {
                    if ((in = archiver.getManifest()) != null) {
                        LogWriter.log.info("Discarding oversized archive, creating one with the directory manifest only");
                        manifestPath = new File(archivePath.getParentFile(), archivePath.getName() + ".mf");
                        try (Writer out = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(manifestPath)), StandardCharsets.UTF_8)) {
                            for (String s : in) {
                                out.write(s);
                                out.write('\n');
                            }
                        }
                        Functor<File, String> mgr = new Functor<File, String>() {
                            @Override
                            public String apply(File f) {
                                return "Manifest.txt";
                            }
                        };
                        archiveOper = this.createArchiver(
                                archivePath,
                                this.createFilter(Collections.singleton(nameMangler.apply(manifestPath))),
                                mgr,
                                manifestPath);
                        archiveOper.archive(this.getFileTreeWalker());
                    }

                    throw oversized;
                } catch (RuntimeException x) {
                    exc = x;
                    throw x;
                } catch (Error e) {
                    err = null;
                } finally {
                    if (manifestPath != null) {
                        manifestPath.delete();
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (final IOException x) {
                            if (err != null) {
                                throw err;
                            }
                            if (exc != null) {
                                throw exc;
                            }
                            throw x;
                        }
                    }
                }
            }
        }
        return archivePath;
    }

    protected boolean deleteTemporaryArchive() {
        return true;
    }

    private void postSuccessfulArchive(String download_request_id, File archivePath) throws Exception {
        returnString = uploadWithHostHeader(getPostKey(download_request_id), getServletUrl(), archivePath.getPath());
        returnString = returnString.trim();
        LogWriter.log.info("File Upload Status: " + returnString);

        if (returnString.indexOf("SUCCESS_RETRIEVING_FILE") != -1) {
            LogWriter.log.info("Successfully uploaded the file: " + archivePath);
        } else {
            LogWriter.log.error("Could not upload file: " + archivePath);
        }
    }

    private void postEmptyArchive(String download_request_id, File archivePath, String origFilePath) throws Exception {
            LogWriter.log.error("No files selected to archive using {}",origFilePath);
            postErrorMessage("No files selected to archive using " + origFilePath, origFilePath, download_request_id);
    }

    private void postOversizeArchive(String download_request_id, File archivePath, String origFilePath, long maxSize) throws Exception {
        String displayMaxSize = org.apache.commons.io.FileUtils.byteCountToDisplaySize(maxSize);
        LogWriter.log.error("Unable to upload requested file(s) selected by {} - compressed archive > {}",origFilePath,displayMaxSize);
        postErrorMessage("Unable to upload requested file(s) selected by " + origFilePath + " - compressed archive > " + displayMaxSize,
                origFilePath, download_request_id);
    }

    private void postArchiveException(String download_request_id, String origFilePath, Exception exc) throws Exception {
        java.lang.StringBuffer asBuf = getStackTrace(exc);
        LogWriter.log.error("Error while compressing files selected by {}",origFilePath,exc);
        postErrorMessage("Error while compressing files selected by " + origFilePath + ": " + asBuf, origFilePath,
                download_request_id);
    }

    class ToPath extends StringUtils.ToString {
        private File f;
        private Path p;

        ToPath(File f) {
            this.f = f;
            this.p = null;
        }

        ToPath(Path p) {
            this.f = null;
            this.p = p;
        }

        protected CharSequence realize() {
            if (f == null && p != null) {
                f = p.toFile();
                p = null;
            }
            File f = this.f;
            this.f = null;
            return toPath(f);
        }
    }

    String toPath(File f) {
        String p = f == null ? "" : f.toString().replace('\\', '/');
        if (f != null && f.isDirectory()) {
            p += "/";
        }
        return p;
    }

    private File startingLocation(File f) {
        assert !f.toString().replace('\\', '/').startsWith("/");
        for (; f != null && FileUtils.GLOB_METACHARS.matcher(f.toString()).find(); f = f.getParentFile()) {}

        return f;
    }

    File getStartingLocation(String s) {
        File f = startingLocation(new File(s));
        if (f == null || f.toString().isEmpty()) {
            f = new File(".");
        } else if (!".".equals(f.toString())) {
            f = new File("./" + f);
        }
        return f;
    }

    protected SortedSet<File> getStartingLocations(Collection<String> specs) throws IOException {
        SortedSet<File> relative = new TreeSet<>();
        SortedSet<File> working = new TreeSet<>();

        for (String s : specs) {
            File f = getStartingLocation(s);
            boolean root = f.toString().equals(".");
            if (root) {
                relative.clear();
            }
            relative.add(f);
            if (root) {
                return relative;
            }
        }

        Path root = new File(".").toPath();
        for (File f : relative) {
            File topParent = root.resolve(f.toPath().getName(1)).toFile();
            SortedSet<File> known = working.subSet(topParent, f);
            boolean found = false;
            for (File k : known) {
                if (f.toPath().startsWith(k.toPath())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                working.add(f);
            }
        }

        return working;
    }

    private SortedSet<File> getStartingLocations(File root, Collection<String> specs) throws IOException {
        SortedSet<File> relative = getStartingLocations(specs);
        SortedSet<File> absolute = new TreeSet<>();
        for (File f : relative) {
            absolute.add(FileUtils.makePath(root, f.toString()).getCanonicalFile());
        }
        return absolute;
    }

    // Split a selector around a single literal part so that selectors differing only there
    // can be merged into one {a,b,...} glob.
    private static final Pattern[] SIMILAR_SELECTORS_PATTERNS = {
            Pattern.compile("^(?<prefix>[^\\[\\]{}*?]*)(?<dirs>\\*\\*/)(?<glob1>\\*+)?(?:(?<r>[^\\[\\]{}*?,/]*)(?<glob2>/?\\*+))?(?<suffix>.*?)$")
            , Pattern.compile("^(?<prefix>[^\\[\\]{}*?]*)(?<dirs>/)(?<glob1>\\*+)?(?:(?<r>[^\\[\\]{}*?,/]*)(?<glob2>/?\\*+))?(?<suffix>.*?)$")
    };

    Set<String> getFilePathPatterns(Collection<String> selectors) throws PatternSyntaxException {
        Set<String> paths = new LinkedHashSet<>();

        for (String filePath : selectors) {
            String path = filePath.toString();
            path = path.replace('\\', '/');
            path = path.toLowerCase();

            if (filePath.isEmpty() || filePath.endsWith("/")) {
                filePath += "**";
            }

            // Existing /**/ and a trailing /** are kept behind control-character placeholders
            // while every other /** is expanded.
            path = path.replace("/**/", "\u0001");
            if (path.endsWith("/**")) {
                path = path.substring(0, path.length() - 3) + "\u0002";
            }
            path = path.replace("/**", "/**/**");
            path = path.replace("\u0001", "/**/");
            path = path.replace("\u0002", "/**");
            path = path.replace("**/**", "**");

            paths.add(path);

            String s = path.replace("/**/", "/");
            if (s.startsWith("**/")) {
                s = s.substring(3);
            }
            if (s.length() < path.length() - 3) {
                throw new PatternSyntaxException("Cannot specify multiple /** entries", path, path.lastIndexOf("/**"));
            }
            if (s.length() != path.length()) {
                paths.add(s);
            }
        }

        Map<String, Set<String>> similar = new TreeMap<>();
        Set<String> combinedPatterns = new TreeSet<>();
        for (String p : paths) {
            boolean found = false;
            for (Pattern pat : SIMILAR_SELECTORS_PATTERNS) {
                Matcher m = pat.matcher(p);
                if (m.matches() && m.group("r") != null) {
                    found = true;
                    String key = StringUtils.join("", Arrays.asList(
                            nullToEmpty(m.group("prefix"))
                            , nullToEmpty(m.group("dirs"))
                            , nullToEmpty(m.group("glob1"))
                            , "\u0001"
                            , nullToEmpty(m.group("glob2"))
                            , nullToEmpty(m.group("suffix"))
                    ));
                    Set<String> values = similar.get(key);
                    if (values == null) {
                        values = new TreeSet<>();
                        similar.put(key, values);
                    }
                    values.add(m.group("r"));
                    break;
                }
            }
            if (!found) {
                combinedPatterns.add(p);
            }
        }

        for (Map.Entry<String, Set<String>> kv : similar.entrySet()) {
            String p = kv.getKey().replace("\u0001", new StringUtils.ToStringJoiner(",", kv.getValue()).prefix("{").suffix("}").toString());
            combinedPatterns.add(p);
        }

        return combinedPatterns;
    }

    private String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    String getGlobPattern(String f) {
        return getGlobPattern(f, true);
    }

    String getGlobPattern(String g, boolean expand) {
        g = g == null ? "" : g.replace('\\', '/');
        if (g.endsWith("/")) {
            if (expand) {
                g += "**";
            } else {
                g = g.substring(0, g.length() - 1);
            }
        }

        while (g.startsWith("./")) {
            g = g.substring(2);
        }
        if (".".equals(g)) {
            g = "";
        }
        return  g;
    }

    Map<String, PathMatcher> getFilePathMatchers(Iterable<String> patterns) {
        Map<String, PathMatcher> matchers = new TreeMap<>();
        for (String p : patterns) {
            String glob = getGlobPattern(p);
            matchers.put(glob, getParser().getPathMatcher(glob));
        }
        return matchers;
    }

    Map<String, PathMatcher> getDirectoryPathMatchers(Iterable<String> patterns) {
        Set<String> globs = new TreeSet<>();
        SortedSet<String> fullSubdirGlobs = new TreeSet<>();
        for (String p : patterns) {
            int i = p.indexOf("**");
            if (i != -1) {
                String glob = getGlobPattern(p.substring(0, i) + "**", false);
                globs.add(glob);
                if (glob.endsWith("/**")) {
                    fullSubdirGlobs.add(glob.substring(0, glob.length() - 2));
                }
            }

            while (!p.isEmpty()) {
                i = p.lastIndexOf('/');
                if (i == -1) {
                    p = "";
                } else {
                    p = p.substring(0, i);
                }
                String glob = getGlobPattern(p, false);
                globs.add(glob);
                if (glob.endsWith("/**")) {
                    fullSubdirGlobs.add(glob.substring(0, glob.length() - 2));
                }
            }
        }

        Iterator<String> iter = fullSubdirGlobs.iterator();
        String lastRoot = null;
        while (iter.hasNext()) {
            String p = iter.next();
            if (lastRoot != null && p.startsWith(lastRoot)) {
                iter.remove();
            } else {
                lastRoot = p;
            }
        }

        Map<String, PathMatcher> matchers = new TreeMap<String, PathMatcher>();
        for (String glob : fullSubdirGlobs) {
            String dirGlob = glob + "**";
            matchers.put(dirGlob, getParser().getPathMatcher(dirGlob));
        }
        for (String glob : globs) {
            SortedSet<String> subdirs = fullSubdirGlobs.headSet(glob);
            if (subdirs.isEmpty() || !glob.startsWith(subdirs.last())) {
                matchers.put(glob, getParser().getPathMatcher(glob));
            }
        }

        return matchers;
    }

    protected class FilterOperation extends FileUtils.Operation {
        protected final File renvizoRoot;
        private final String renvizoRootDir;
        private final int renvizoRootLen;
        private final FileSystem fs;
        private final Map<String, PathMatcher> fileMatchers;
        private final Map<String, PathMatcher> dirMatchers;
        private Set<File> startingLocs = null;
        private File archivePath = null;
        private long pathCount = 0;
        private final int maxCountDigits;

        protected FilterOperation(FilterOperation oper) {
            renvizoRoot = oper.renvizoRoot;
            renvizoRootDir = oper.renvizoRootDir;
            renvizoRootLen = oper.renvizoRootLen;
            fs = oper.fs;
            fileMatchers = oper.fileMatchers;
            dirMatchers = oper.dirMatchers;
            startingLocs = oper.startingLocs;
            archivePath = oper.archivePath;
            pathCount = oper.pathCount;
            maxCountDigits = oper.maxCountDigits;
        }

        private FilterOperation(File renvizoRoot, Collection<String> selectors) throws IOException {
            this.renvizoRoot = renvizoRoot;
            this.renvizoRootDir = this.renvizoRoot.toString().replace('\\', '/') + "/";
            this.renvizoRootLen = this.renvizoRootDir.length();

            this.fs = FileSystems.getDefault();

            Set<String> patterns = getFilePathPatterns(selectors);
            fileMatchers = new AccessOrderMap<>(getFilePathMatchers(patterns));
            dirMatchers = new AccessOrderMap<>(getDirectoryPathMatchers(patterns));
            maxCountDigits = String.valueOf(fileMatchers.size() + dirMatchers.size()).length();

            if (LogWriter.log.isDebugEnabled()) {
                Object fileText = "", dirText = "";
                if (!patterns.isEmpty()) {
                    fileText = new StringUtils.ToStringJoiner(StringUtils.EOL + "\t", fileMatchers.keySet()).prefix();
                    dirText = new StringUtils.ToStringJoiner(StringUtils.EOL + "\t", Sequences.apply(new Functor<String, String>() {
                        @Override
                        public String apply(String p) {
                            return p.isEmpty() ? "." : p;
                        }
                    }, dirMatchers.keySet())).prefix();
                }

                LogWriter.log.debug("File matchers: {}{}", fileMatchers.size(), fileText);
                LogWriter.log.debug("Directory matchers: {}{}", dirMatchers.size(), dirText);
            }
        }

        void setArchivePath(File archivePath) throws IOException {
            this.archivePath = archivePath.getCanonicalFile();
        }

        void setStartingLocations(Set<File> startingLocs) {
            this.startingLocs = startingLocs;
        }

        long getPathCount() {
            return pathCount;
        }

        Path getRelativePath(File pathname) {
            String s = toPath(pathname);
            if (renvizoRoot.equals(pathname)) {
                s = "";
            } else if (s.startsWith(renvizoRootDir)) {
                s = s.substring(renvizoRootLen);
            }
            return fs.getPath(s);
        }

        private SortedSet<String> processing = new TreeSet<>();
        private String searching = null;
        private Set<String> dirs = new HashSet<>();

        @Override
        public boolean accept(File pathname) {
            try {
                pathCount++;
                String action = "archiving";
                Path p = getRelativePath(pathname);
                Path lowerP = new File(p.toString().toLowerCase()).toPath();
                ToPath pathStr = new ToPath(p);

                boolean loggedDir = false;
                long count = 0;
                boolean accepted = true;
                if (archivePath != null && archivePath.equals(pathname)) {
                    LogWriter.log.trace("Rejected path for {} (checks: {}): {}", action, new CountStr(count), pathStr);
                    return accepted = false;
                }

                boolean isDir = pathname.isDirectory();
                try {
                    if (isDir) {
                        action = "traversal";
                        for (Iterator<Map.Entry<String, PathMatcher>> iter = dirMatchers.entrySet().iterator(); iter.hasNext();) {
                            Map.Entry<String, PathMatcher> kv = iter.next();
                            count++;
                            if (kv.getValue().matches(lowerP)) {
                                if (LogWriter.log.isTraceEnabled()) {
                                    LogWriter.log.trace("Accepted path for {} (checks: {}): {}{}",
                                            action, new CountStr(count), pathStr,
                                            StringUtils.EOL + "\tglob: " + kv.getKey()
                                    );
                                }
                                iter.remove();
                                dirMatchers.put(kv.getKey(), kv.getValue());
                                return true;
                            }
                        }
                    }

                    for (Iterator<Map.Entry<String, PathMatcher>> iter = fileMatchers.entrySet().iterator(); iter.hasNext();) {
                        Map.Entry<String, PathMatcher> kv = iter.next();
                        count++;
                        if (kv.getValue().matches(lowerP)) {
                            if (LogWriter.log.isTraceEnabled()) {
                                LogWriter.log.trace("Accepted path for {} (checks: {}): {}{}",
                                        action, new CountStr(count), pathStr,
                                        StringUtils.EOL + "\tglob: " + kv.getKey()
                                );
                            }
                            if (!isDir) {
                                ToPath dirStr = new ToPath(p.getParent());
                                String dStr = dirStr.toString();
                                if (dirs.add(dStr)) {
                                    SortedSet<String> roots = processing.headSet(dStr);
                                    boolean newRoot = roots.isEmpty() || !dStr.startsWith(roots.last());
                                    if (newRoot) {
                                        if (!loggedDir) {
                                            logStep(dStr, "Processing");
                                            loggedDir = true;
                                        }
                                        if (startingLocs == null || !startingLocs.contains(pathname.getParentFile())) {
                                            processing.add(dStr);
                                            searching = null;
                                        }
                                    }
                                }
                            }
                            iter.remove();
                            fileMatchers.put(kv.getKey(), kv.getValue());
                            return true;
                        }
                    }

                    LogWriter.log.trace("Rejected path for {} (checks: {}): {}", action, new CountStr(count), pathStr);
                    return accepted = false;
                } finally {
                    if (!loggedDir && accepted && processing.isEmpty()) {
                        String pStr = (isDir ? pathStr : new ToPath(p.getParent())).toString();
                        boolean newSearch = searching == null || !pStr.startsWith(searching);
                        if (newSearch) {
                            logStep(pStr, "Searching");
                            loggedDir = true;
                            searching = pStr;
                        }
                    }
                }
            } finally {
                logPathCount(pathCount);
            }
        }

        private class AccessOrderMap<K, V> extends AbstractMap<K, V> {
            private final LinkedList<Map.Entry<K, V>> data;
            private final Set<Map.Entry<K, V>> entrySet;

            AccessOrderMap(Map<K, V> map) {
                this.data = new LinkedList<>(map.entrySet());
                this.entrySet = new AbstractSet<Map.Entry<K, V>>() {
                    @Override
                    public Iterator<Map.Entry<K, V>> iterator() {
                        return data.iterator();
                    }

                    @Override
                    public int size() {
                        return data.size();
                    }
                };
            }

            public Set<Map.Entry<K, V>> entrySet() {
                return entrySet;
            }

            // Puts the entry first so recently matched globs are checked first.
            public V put(K key, V value){
                data.addFirst(new SimpleEntry<K, V>(key, value));
                return null;
            }
        }

        class CountStr extends StringUtils.ToString {
            private final long count;

            CountStr(long count) {
                this.count = count;
            }

            protected CharSequence realize() {
                String s = String.valueOf(count);
                int maxDigits = maxCountDigits;
                int len = s.length();
                if (len < maxDigits) {
                    char[] c = new char[maxDigits];
                    int start = maxDigits - len;
                    Arrays.fill(c, 0, start, ' ');
                    for (int i = 0; i < len; i++) {
                        c[i + start] = s.charAt(i);
                    }
                    s = new String(c);
                }

                return s;
            }
        }
    }

    protected FilterOperation createFilter(Collection<String> selectors) throws IOException {
        final File renvizoRoot = FileUtils.makePath(appHome).getCanonicalFile();
        return new FilterOperation(renvizoRoot, selectors);
    }

    protected File getArchiveRelativePath(String archiveFilename) {
        Path base = Paths.get("mbs", "tmp", getClass().getSimpleName()).normalize();
        Path resolved = base.resolve(archiveFilename.replace('\\', '/')).normalize();
        if (!resolved.startsWith(base) || resolved.equals(base)) {
            throw new IllegalArgumentException("Archive file name must stay inside " + base + ": " + archiveFilename);
        }
        return FileUtils.makePath("mbs","tmp",getClass().getSimpleName(),archiveFilename);
    }

    static class ArchiveSizeLogger extends StringUtils.ToString {
        private File f;
        private long size = -1;

        ArchiveSizeLogger(File f) {
            this.f = f;
        }

        ArchiveSizeLogger(long size) {
            this.size = size;
        }

        protected CharSequence realize() {
            if (size < 0 && f != null) {
                size = f.length();
                f = null;
            }

            String s = org.apache.commons.io.FileUtils.byteCountToDisplaySize(size);
            if (!s.toLowerCase().endsWith("bytes")) {
                s = "~" + s + " (" + size + " bytes)";
            }

            return s;
        }
    }

    static class EmptyArchiveException extends IOException {
        final File archivePath;

        EmptyArchiveException(final File archivePath) {
            super();
            this.archivePath = archivePath;
        }
    }

    static class OversizedArchiveException extends IOException {
        final File archivePath;
        final long maxSize;
        final long actualSize;

        OversizedArchiveException(final File archivePath, final long maxSize, final long actualSize) {
            super();
            this.archivePath = archivePath;
            this.maxSize = maxSize;
            this.actualSize = actualSize;
        }
    }

    private static final Set<String> TO_DECOMPRESS = new LinkedHashSet<>(Arrays.asList(
            ".gz", ".bz2" // compressed file
            , ".xz" // compressed file
            , ".tgz", ".tbz", ".tbz2", ".tb2" // compressed tar
            , ".txz" // tar.xz
    ));

    interface Archiver {
        public String getEntryName(File f) throws IOException;
        public String getEntryName(String path) throws IOException;
        public InputStream getInputStream(File f) throws IOException;
        public void addManifestEntry(String entry) throws IOException;
        public CloseableSequence<String> getManifest() throws IOException;
        public long getMaxSize();
        public void setMaxSize(long maxSize);
        public long getArchivedCount();
        public long getArchiveSize();
    }

    protected class ArchiverCommonImpl implements Archiver, Closeable {
        private final Map<File, ArchiveEntryFile> FILE_TO_ENTRY = new WeakHashMap<>();
        private final Archiver owner;
        private final File outfile;
        private final FilterOperation filter;
        boolean archiving = true;
        long maxSize = DEFAULT_MAXIMUM_ARCHIVE_SIZE;
        long archiveSize = 0;
        long preArchiveSize = 0;
        long dataSize = 0;
        long lastLoggedSize = 0;
        ByteArrayOutputStream fileListingBytes = null;
        Writer fileListing = null;
        private boolean closed = false;
        private long archiveStart = 0;

        protected ArchiverCommonImpl(Archiver owner, File outfile, FilterOperation filter) {
            this.owner = owner;
            this.outfile = outfile;
            this.filter = filter;
        }

        protected File getEntryFile(File f) throws IOException {
            String lname = f.getName().toLowerCase();
            int i = lname.lastIndexOf('.');
            String ext = i == -1 ? "" : lname.substring(i);

            String name;

            if (!FILE_TO_ENTRY.containsKey(f)) {
                if (!TO_DECOMPRESS.contains(ext)) {
                    LogWriter.log.trace("Determined size of {}: {} bytes", getEntryName(f.getPath()), f.length());
                    FILE_TO_ENTRY.put(f, null);
                } else {
                    name = getEntryName(f.getName());
                    long size = -1;
                    long start = System.currentTimeMillis();
                    try (InputStream in = getDecompressedInputStream(f, true)) {
                        if (in instanceof SeekableInputStream) {
                            size = ((SeekableInputStream) in).length();
                        } else {
                            try (CountingOutputStream count = new CountingOutputStream(new NullOutputStream())) {
                                StreamUtils.copy(in, count);
                                size = count.getBytesWritten();
                            }
                        }
                    } catch (IOException x) {
                        LogWriter.log.warn("Error determining uncompressed size of {}: {}", name, x);
                        FILE_TO_ENTRY.put(f, null);
                        return f;
                    }
                    long elapsed = System.currentTimeMillis() - start;
                    LogWriter.log.trace("Determined uncompressed size of {} in {} ms: {} -> {} bytes",
                            name, elapsed, f.length(), size);

                    if (ext.startsWith(".t")) {
                        boolean upper = Character.isUpperCase(name.charAt(i + 1));
                        name = name.substring(0, i);
                        if (upper) {
                            name += ".TAR";
                        } else {
                            name += ".tar";
                        }
                    } else {
                        name = name.substring(0, i);
                    }

                    ArchiveEntryFile af = new ArchiveEntryFile(f, name, size);
                    FILE_TO_ENTRY.put(f, af);
                }
            }

            ArchiveEntryFile af = FILE_TO_ENTRY.get(f);
            if (af != null) {
                return af;
            }

            return f;
        }

        @Override
        public String getEntryName(File f) throws IOException {
            if (f.isFile()) {
                f = getEntryFile(f);
            }
            return getEntryName(f.getPath());
        }

        @Override
        public String getEntryName(String path) throws IOException {
            return owner.getEntryName(path);
        }

        public InputStream getDecompressedInputStream(File f, boolean preferSeekable) throws IOException {
            String lname = f.getName().toLowerCase();
            int i = lname.lastIndexOf('.');
            String ext = i == -1 ? "" : lname.substring(i);

            if (preferSeekable && (".xz".equals(ext) || ".txz".equals(ext))) {
                return new SeekableXZInputStream(new SeekableFileInputStream(f));
            } else {
                InputStream in = new FileInputStream(f);
                if (".gz".equals(ext) || ".tgz".equals(ext)) {
                    return new GzipCompressorInputStream(in, true);
                } else if (".bz2".equals(ext) || ".tbz".equals(ext) || ".tbz2".equals(ext) || ".tb2".equals(ext)) {
                    return new BZip2CompressorInputStream(in, true);
                } else if (".xz".equals(ext) || ".txz".equals(ext)) {
                    return new XZCompressorInputStream(in, true);
                } else {
                    return in;
                }
            }
        }

        @Override
        public InputStream getInputStream(File f) throws IOException {
            File ef = getEntryFile(f);
            if (f == ef) {
                return new FileInputStream(f);
            } else {
                return getDecompressedInputStream(f, false);
            }
        }

        @Override
        public long getMaxSize() {
            return maxSize;
        }

        @Override
        public void setMaxSize(long maxSize) {
            this.maxSize = maxSize;
        }

        @Override
        public LineSequence getManifest() throws IOException {
            ByteArrayOutputStream bout = fileListingBytes;
            fileListingBytes = null;
            if (bout == null) {
                return null;
            } else {
                return new LineSequence(new InputStreamReader(
                        new XZCompressorInputStream(new ByteArrayInputStream(bout.toByteArray())),
                        StandardCharsets.UTF_8));
            }
        }

        @Override
        public void addManifestEntry(String entry) throws IOException {
            if (fileListing != null) {
                fileListing.write(entry);
                fileListing.flush();
            }
        }

        protected void addManifestEntry(File f) throws IOException {
            long size = f.length();
            dataSize += size;

            StringBuilder dirListing = new StringBuilder();
            dirListing.append(f.toString());
            dirListing.append("\t");
            dirListing.append(size);
            dirListing.append("\t");
            dirListing.append(new Timestamp(f.lastModified()));
            dirListing.append("\n");
            String entry = dirListing.toString();

            owner.addManifestEntry(entry);
        }

        @Override
        public long getArchivedCount() {
            return owner.getArchivedCount();
        }

        @Override
        public void close() throws IOException {
            if (!closed) {
                closed = true;
                StringBuilder dirListing = new StringBuilder();

                dirListing.append("Total Size: ");
                dirListing.append(new ArchiveSizeLogger(dataSize));
                dirListing.append('\n');

                addManifestEntry(dirListing.toString());
            }
            if (fileListing != null) {
                fileListing.flush();
                fileListing.close();
                fileListing = null;
            }
        }

        @Override
        public long getArchiveSize() {
            return archiveSize;
        }

        protected boolean preArchive(File f) throws IOException {
            if (f.isDirectory()) {
                return false;
            }

            if (archiving && maxSize > -1 && archiveSize > maxSize) {
                archiving = false;
                logMaxSizeExceeded(filter.getRelativePath(outfile).toFile(), maxSize, archiveSize);
            }

            logArchiving(getEntryName(f.getPath()), getEntryName(f), archiving);

            preArchiveSize = archiveSize;
            archiveStart = System.currentTimeMillis();

            addManifestEntry(f);

            return archiving;
        }

        protected void postArchive(File f) throws IOException {
            try {
                if (f.isDirectory()) {
                    String dStr = toPath(filter.getRelativePath(f).toFile());
                    filter.dirs.remove(dStr);
                    filter.processing.remove(dStr);
                    return;
                }

                long newArchiveSize = outfile.length();

                if (newArchiveSize / 1024 / 1024 > lastLoggedSize) {
                    logArchived(filter.getRelativePath(outfile).toFile(), getArchivedCount());
                    lastLoggedSize = newArchiveSize / 1024 / 1024;
                }

                archiveSize = newArchiveSize;

                if (LogWriter.log.isTraceEnabled()) {
                    long elapsed = System.currentTimeMillis() - archiveStart;
                    File ef = getEntryFile(f);
                    String name = getEntryName(f);
                    LogWriter.log.trace("Archived in {} ms: {}{}\tCompression: {} (+ {}) -> {} bytes{}\tArchive:     {} -> {} bytes",
                            elapsed, name, StringUtils.EOL,
                            ef.length(), name.length(), newArchiveSize - preArchiveSize, StringUtils.EOL,
                            preArchiveSize, newArchiveSize
                    );
                }

                if (archiving && maxSize > -1 && archiveSize > maxSize) {
                    archiving = false;
                    logMaxSizeExceeded(filter.getRelativePath(outfile).toFile(), maxSize, archiveSize);
                }
            } finally {
                FILE_TO_ENTRY.remove(f);
            }
        }
    }

    protected ArchiverCommonImpl createArchiverImpl(Archiver owner, File outfile, FilterOperation filter) {
        return new ArchiverCommonImpl(owner, outfile, filter);
    }

    protected class ArchiveEntryFile extends File {
        private final long size;
        private final long lastModified;

        ArchiveEntryFile(File f, String name, long size) throws IOException {
            super(f.getParentFile(), name);
            this.size = size;
            this.lastModified = f.lastModified();
        }

        @Override
        public long length() {
            return size;
        }

        @Override
        public long lastModified() {
            return lastModified;
        }
    }

    @SuppressWarnings("rawtypes")
    protected ArchiveUtils.ArchiveOperation createArchiver(File archivePath, FilterOperation filter, Functor<File, String> nameMangler, File... startingLoc) throws IOException {
        final String fname = archivePath.getName().toLowerCase();
        if (fname.endsWith(".tar.gz") || fname.endsWith(".tgz")) {
            return new TarGzipArchiver(archivePath, filter, nameMangler, startingLoc);
        } else if (fname.endsWith(".tar.xz") || fname.endsWith(".txz")) {
            return new TarXzArchiver(archivePath, filter, nameMangler, startingLoc);
        } else if (fname.endsWith(".zip.gz")) {
            return new ZipGzipArchiver(archivePath, filter, nameMangler, startingLoc);
        } else if (fname.endsWith(".zip.xz")) {
            return new ZipXzArchiver(archivePath, filter, nameMangler, startingLoc);
        } else if (fname.endsWith(".zip")) {
            return new ZipArchiver(archivePath, filter, nameMangler, startingLoc);
        } else if (fname.endsWith(".7z")) {
            return new SevenZipArchiver(archivePath, filter, nameMangler, startingLoc);
        } else {
            throw new IOException("Unknown archive type requested: " + fname);
        }
    }

    protected FileUtils.FileTreeWalker getFileTreeWalker() {
        return null;
    }

    class SevenZipArchiver extends ArchiveUtils.SevenZipOperation implements Archiver {
        private final ArchiverCommonImpl impl;

        @SuppressWarnings("resource")
        public SevenZipArchiver(File outfile, FilterOperation filter, Functor<File, String> nameMangler, File... roots) throws IOException {
            super(outfile, filter, nameMangler, roots);
            this.impl = createArchiverImpl(this, outfile, filter);
        }

        @Override
        public long getMaxSize() {
            return impl.getMaxSize();
        }

        @Override
        public void setMaxSize(long maxSize) {
            impl.setMaxSize(maxSize);
        }

        @Override
        public LineSequence getManifest() throws IOException {
            return impl.getManifest();
        }

        @Override
        public void addManifestEntry(String entry) throws IOException {
            impl.addManifestEntry(entry);
        }

        @Override
        public void close() throws IOException {
            impl.close();
            super.close();
        }

        @Override
        public String getEntryName(File f) throws IOException {
            return impl.getEntryName(f);
        }

        @Override
        public InputStream getInputStream(File f) throws IOException {
            return impl.getInputStream(f);
        }

        @Override
        protected SevenZArchiveEntry createArchiveEntry(File f) throws IOException {
            return super.createArchiveEntry(impl.getEntryFile(f));
        }

        protected boolean preArchive(File f) throws IOException {
            return impl.preArchive(f);
        }

        @Override
        protected void archive(File f) throws IOException {
            super.archive(f);
        }

        protected void postArchive(File f) throws IOException {
            impl.postArchive(f);
        }

        @Override
        public long getArchiveSize() {
            return impl.getArchiveSize();
        }
    }

    class ZipGzipArchiver extends ArchiveUtils.ZipGzipOperation implements Archiver {
        private final ArchiverCommonImpl impl;

        @SuppressWarnings("resource")
        public ZipGzipArchiver(File outfile, FilterOperation filter, Functor<File, String> nameMangler, File... roots) throws IOException {
            super(outfile, filter, nameMangler, roots);
            this.impl = createArchiverImpl(this, outfile, filter);
        }

        @Override
        public long getMaxSize() {
            return impl.getMaxSize();
        }

        @Override
        public void setMaxSize(long maxSize) {
            impl.setMaxSize(maxSize);
        }

        @Override
        public LineSequence getManifest() throws IOException {
            return impl.getManifest();
        }

        @Override
        public void addManifestEntry(String entry) throws IOException {
            impl.addManifestEntry(entry);
        }

        @Override
        public void close() throws IOException {
            impl.close();
            super.close();
        }

        @Override
        public String getEntryName(File f) throws IOException {
            return impl.getEntryName(f);
        }

        @Override
        public InputStream getInputStream(File f) throws IOException {
            return impl.getInputStream(f);
        }

        @Override
        protected ZipArchiveEntry createArchiveEntry(File f) throws IOException {
            return super.createArchiveEntry(impl.getEntryFile(f));
        }

        protected boolean preArchive(File f) throws IOException {
            return impl.preArchive(f);
        }

        @Override
        protected void archive(File f) throws IOException {
            super.archive(f);
        }

        protected void postArchive(File f) throws IOException {
            impl.postArchive(f);
        }

        @Override
        public long getArchiveSize() {
            return impl.getArchiveSize();
        }
    }

    class ZipXzArchiver extends ArchiveUtils.ZipXzOperation implements Archiver {
        private final ArchiverCommonImpl impl;

        @SuppressWarnings("resource")
        public ZipXzArchiver(File outfile, FilterOperation filter, Functor<File, String> nameMangler, File... roots) throws IOException {
            super(outfile, filter, nameMangler, roots);
            this.impl = createArchiverImpl(this, outfile, filter);
        }

        @Override
        public long getMaxSize() {
            return impl.getMaxSize();
        }

        @Override
        public void setMaxSize(long maxSize) {
            impl.setMaxSize(maxSize);
        }

        @Override
        public LineSequence getManifest() throws IOException {
            return impl.getManifest();
        }

        @Override
        public void addManifestEntry(String entry) throws IOException {
            impl.addManifestEntry(entry);
        }

        @Override
        public void close() throws IOException {
            impl.close();
            super.close();
        }

        @Override
        public String getEntryName(File f) throws IOException {
            return impl.getEntryName(f);
        }

        @Override
        public InputStream getInputStream(File f) throws IOException {
            return impl.getInputStream(f);
        }

        @Override
        protected ZipArchiveEntry createArchiveEntry(File f) throws IOException {
            return super.createArchiveEntry(impl.getEntryFile(f));
        }

        protected boolean preArchive(File f) throws IOException {
            return impl.preArchive(f);
        }

        @Override
        protected void archive(File f) throws IOException {
            super.archive(f);
        }

        protected void postArchive(File f) throws IOException {
            impl.postArchive(f);
        }

        @Override
        public long getArchiveSize() {
            return impl.getArchiveSize();
        }
    }

    class TarXzArchiver extends ArchiveUtils.TarXzOperation implements Archiver {
        private final ArchiverCommonImpl impl;

        public TarXzArchiver(File outfile, FilterOperation filter, Functor<File, String> nameMangler, File... roots) throws IOException {
            super(outfile, filter, nameMangler, roots);
            this.impl = createArchiverImpl(this, outfile, filter);
        }

        @Override
        public long getMaxSize() {
            return impl.getMaxSize();
        }

        @Override
        public void setMaxSize(long maxSize) {
            impl.setMaxSize(maxSize);
        }

        @Override
        public LineSequence getManifest() throws IOException {
            return impl.getManifest();
        }

        @Override
        public void addManifestEntry(String entry) throws IOException {
            impl.addManifestEntry(entry);
        }

        @Override
        public void close() throws IOException {
            impl.close();
            super.close();
        }

        @Override
        public String getEntryName(File f) throws IOException {
            return impl.getEntryName(f);
        }

        @Override
        public InputStream getInputStream(File f) throws IOException {
            return impl.getInputStream(f);
        }

        @Override
        protected TarArchiveEntry createArchiveEntry(File f) throws IOException {
            return super.createArchiveEntry(impl.getEntryFile(f));
        }

        protected boolean preArchive(File f) throws IOException {
            return impl.preArchive(f);
        }

        @Override
        protected void archive(File f) throws IOException {
            super.archive(f);
        }

        protected void postArchive(File f) throws IOException {
            impl.postArchive(f);
        }

        @Override
        public long getArchiveSize() {
            return impl.getArchiveSize();
        }
    }

    class TarGzipArchiver extends ArchiveUtils.TarGzipOperation implements Archiver {
        private final ArchiverCommonImpl impl;

        @SuppressWarnings("resource")
        public TarGzipArchiver(File outfile, FilterOperation filter, Functor<File, String> nameMangler, File... roots) throws IOException {
            super(outfile, filter, nameMangler, roots);
            this.impl = createArchiverImpl(this, outfile, filter);
        }

        @Override
        public long getMaxSize() {
            return impl.getMaxSize();
        }

        @Override
        public void setMaxSize(long maxSize) {
            impl.setMaxSize(maxSize);
        }

        @Override
        public LineSequence getManifest() throws IOException {
            return impl.getManifest();
        }

        @Override
        public void addManifestEntry(String entry) throws IOException {
            impl.addManifestEntry(entry);
        }

        @Override
        public void close() throws IOException {
            impl.close();
            super.close();
        }

        @Override
        public String getEntryName(File f) throws IOException {
            return impl.getEntryName(f);
        }

        @Override
        public InputStream getInputStream(File f) throws IOException {
            return impl.getInputStream(f);
        }

        @Override
        protected TarArchiveEntry createArchiveEntry(File f) throws IOException {
            return super.createArchiveEntry(impl.getEntryFile(f));
        }

        protected boolean preArchive(File f) throws IOException {
            return impl.preArchive(f);
        }

        @Override
        protected void archive(File f) throws IOException {
            super.archive(f);
        }

        protected void postArchive(File f) throws IOException {
            impl.postArchive(f);
        }

        @Override
        public long getArchiveSize() {
            return impl.getArchiveSize();
        }
    }

    class ZipArchiver extends ArchiveUtils.ZipOperation implements Archiver {
        private final ArchiverCommonImpl impl;

        @SuppressWarnings("resource")
        public ZipArchiver(File outfile, FilterOperation filter, Functor<File, String> nameMangler, File... roots) throws IOException {
            super(outfile, filter, nameMangler, roots);
            this.impl = createArchiverImpl(this, outfile, filter);
        }

        @Override
        public long getMaxSize() {
            return impl.getMaxSize();
        }

        @Override
        public void setMaxSize(long maxSize) {
            impl.setMaxSize(maxSize);
        }

        @Override
        public LineSequence getManifest() throws IOException {
            return impl.getManifest();
        }

        @Override
        public void addManifestEntry(String entry) throws IOException {
            impl.addManifestEntry(entry);
        }

        @Override
        public void close() throws IOException {
            impl.close();
            super.close();
        }

        @Override
        public String getEntryName(File f) throws IOException {
            return impl.getEntryName(f);
        }

        @Override
        public InputStream getInputStream(File f) throws IOException {
            return impl.getInputStream(f);
        }

        @Override
        protected ZipArchiveEntry createArchiveEntry(File f) throws IOException {
            return super.createArchiveEntry(impl.getEntryFile(f));
        }

        protected boolean preArchive(File f) throws IOException {
            return impl.preArchive(f);
        }

        @Override
        protected void archive(File f) throws IOException {
            super.archive(f);
        }

        protected void postArchive(File f) throws IOException {
            impl.postArchive(f);
        }

        @Override
        public long getArchiveSize() {
            return impl.getArchiveSize();
        }
    }

    private static final int MIN_STEP_LEN = "Processing: ".length();

    private static void logStep(CharSequence startingLoc, String action) {
        action += ": ";
        while (action.length() < MIN_STEP_LEN) {
            action += " ";
        }
        LogWriter.log.info("{}{}", action, startingLoc);
    }

    private static void logArchiving(CharSequence origName, CharSequence name, boolean archiving) {
        String action = archiving ? "Archiving" : "Skipping";
        action += ": ";
        while (action.length() < MIN_STEP_LEN) {
            action += " ";
        }
        if (origName.equals(name)) {
            name = "";
        } else {
            name = " -> " + name;
        }
        LogWriter.log.debug("{}{}{}", action, origName, name);
    }

    private static void logArchived(File f, long count) {
        LogWriter.log.debug("Archived {} files, {}: {}", count, new ArchiveSizeLogger(f), f);
    }

    private static void logMaxSizeExceeded(File f, long maxSize, long archiveSize) {
        LogWriter.log.warn("Exceeded maximum archive size {} > {}: {}", new ArchiveSizeLogger(archiveSize), new ArchiveSizeLogger(maxSize), f);
    }

    private static void logPathCount(long count) {
        if (count % 1000 == 0) {
            LogWriter.log.debug("Processed {} paths", count);
        }
    }

    private java.lang.StringBuffer getStackTrace( Exception aoExec )
    {
        java.lang.StringBuffer asBuf = new java.lang.StringBuffer();
        if( aoExec == null )
            return asBuf;

        StackTraceElement execElements[] = aoExec.getStackTrace();
        for( int aiNo = 0 ; aiNo < execElements.length ; ++aiNo )
        {
            asBuf.append( "       " + execElements[aiNo] + " " );
        }
        return asBuf;
    }

    private String getPostKey(String download_request_id) {
        return download_request_id + "|" + localhost + "|" + getConfigID();
    }

    private void postErrorMessage(String asMessage, String origFilePath, String download_request_id) throws Exception {
        if (download_request_id != null && !download_request_id.trim().equalsIgnoreCase("-1")) {
            LogWriter.log.error(asMessage + " download_request_id=" + download_request_id);
            returnString = postWithHostHeader(getServletUrl(), download_request_id + "|" + localhost + "|" + getConfigID()
                    + "|" + "File Path = " + origFilePath + ". " + asMessage);
            returnString = returnString.trim();
            LogWriter.log.error("Upload Status: " + returnString);
            LogWriter.log.error("Could not upload file!!!");
        }
    }

    /**
     * @return Returns the isProcessStopped.
     */
    public boolean isProcessStopped() {
        return stopThread;
    }

    /**
     * Starts the thread.
     */
    public void startProcess() throws Exception {
        LogWriter.log.info(config.getTask() + " Starting Process!!!");
        processAlive = true;
        stopThread = false;
        start();
    }

    public void stopProcess() throws Exception {
        LogWriter.log.info(config.getTask() + " Stopping Process!!!");
        stopThread = true;
        if (schedule != null) {
            schedule.stopSchedule();
            schedule.clear();
            schedule = null;
        }
    }

    public void monitorProcess() throws Exception {}

    /**
     * @return Returns the isProcessAlive.
     */
    public boolean isProcessAlive() {
        return processAlive;
    }

    /**
     * @return Returns the processLastActivityTime.
     */
    public long getProcessLastActivityTime() {
        return processLastActivityTime;
    }

    /**
     * @param alLastActivityTime The alLastActivityTime to set.
     */
    public void setProcessLastActivityTime(long alLastActivityTime) {
        this.processLastActivityTime = alLastActivityTime;
    }

    /**
     * @return Returns the Thread COnfig.
     */
    public Object getConfig() {
        return config;
    }

    /**
     * Sets the Thread Config.
     */
    public void setConfig(Object config) {
        this.config = (WatchDogType.ChildThreadType) config;
    }

    public Object getHeaderConfig() {
        return null;
    }

    public void setHeaderConfig(Object config) {}

    /**
     * @return Returns the threadLastActivityTime.
     */
    public long getThreadLastActivityTime() {
        return threadLastActivityTime;
    }

    /**
     * @param alLastActivityTime The alLastActivityTime to set.
     */
    public void setThreadLastActivityTime(long alLastActivityTime) {
        this.threadLastActivityTime = alLastActivityTime;
    }

    /**
     * 1. Get time difference between 2 schedules (timeintervals) 2. return inachiivity threshold added with schedule actual wait time
     *
     * @return int
     */
    public int getInActivityTime() {
        return schedule.getWaitIntervalMins() + CollectorConf.inActivityThreshold;
    }

    /**
     * @return Returns the parent ID.
     */
    public String getSuperParentID() {
        return null;
    }

    /**
     * Sets the parent ID
     */
    public void setSuperParentID(String ID) {}

    /**
     * @return Returns the ID.
     */
    public String getID() {
        return config.getTask();
    }

    /**
     * Not used.
     */
    public void setID(String asID) {}

    /**
     * Not used.
     */
    public Object getGenericObject() {
        return null;
    }

    /**
     * Not used.
     */
    public void setGenericObject(Object genericObject) {}

    public String getStatus() {
        return null;
    }

    /**
     * Runs the support report thread standalone with the local collector configuration.
     */
    public static void main(String[] args) {
        System.setProperty("validate", "2");

        String localhost = null;
        try {
            // get the local host name.
            try {
                localhost = InetAddress.getLocalHost().getHostName();
            } catch (Exception e) {
                // ignored, the host name stays null
            }

            // Get the system log level from systemlogger.xml and change the log level if required
            LogWriter.init(System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + File.separator
                    + "systemlogger.xml");

            // Load the properties from collectorconfig.xml
            String appHome = System.getProperty("RENVIZO_HOME");
            CollectorConf.loadProperties(appHome + File.separator + "mbs" + File.separator + "conf" + File.separator
                    + "collectorconfig.xml");

            // Initialize the log properties from the system property before the processing start.
            if (System.getProperty("checkinstall.logging") != null) {
                LogWriter.resetLogLevel(System.getProperty("checkinstall.logging").toUpperCase());
            }
            // Get Child Thread configartions.
            java.util.List<?> childEvents = CollectorConf.props.getWatchDog().getChildThread();
            WatchDogType.ChildThreadType eventChildThread = null;
            int aiChildSize = childEvents.size();

            for (int aiJ = 0; aiJ < aiChildSize; aiJ++) {
                eventChildThread = (WatchDogType.ChildThreadType) childEvents.get(aiJ);
                if (eventChildThread.getTask().indexOf("SupportReportThread") != -1) {
                    break;
                }
            }

            SupportReportThread th = new SupportReportThread(localhost, appHome, eventChildThread);

            // Start Thread
            th.startProcess();
            th.join();
        } catch (Throwable aoExec) {
            aoExec.printStackTrace();
        }
    }
}
