package com.renvizo.dc.subsystem.emc.isilon.driver;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import com.renvizo.dc.framework.collector.startup.ProbeConfig;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.parser.ParseResultObject;
import com.renvizo.dc.spi.parser.SnmpWalkParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonCsvParser;
import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.RawDataLoggerHook;
import com.renvizo.dc.util.RawDataLoggerReader;
import com.renvizo.dc.util.StringsReader;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.utils.Predicate;
import com.renvizo.dc.util.common.utils.RuntimeIOException;
import com.renvizo.dc.util.csv.CsvSequence;
import com.renvizo.dc.util.iterators.ChainedSequence;
import com.renvizo.dc.util.iterators.Sequence;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.iterators.closeable.CloseableIterator;
import com.renvizo.dc.util.iterators.closeable.CloseableSequence;
import com.renvizo.dc.util.iterators.closeable.LineSequence;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.snmp.SnmpConstants;
import com.renvizo.dc.util.snmp.SnmpVarbind;
import com.renvizo.dc.util.snmp.SnmpVarbinds;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilterReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Wrapper around an Isilon connector adding rawdata dump and replay
 * services.
 */
public class IsilonCommandExecutor implements Closeable, RawDataLoggerHook {

    private final static int FILE_SEPARATOR_LENGTH = System.getProperty("file.separator").length();

    private class CsvDumper implements CloseableSequence<String> {
        private final LineSequence lines;
        protected final File csvDumpFile;
        protected final char delimiter;
        protected CSVReader csvIn;
        protected CSVWriter csvOut;
        protected Writer out;
        protected ChainedSequence<String> curLines = null;

        private boolean open = false;
        private boolean finished = false;
        protected boolean closed = false;

        CsvDumper(Reader in, File rawdataFilePath, char delimiter, boolean compressed) throws IOException {
            this.lines = new LineSequence(in) {
                @Override
                public String next() {
                    String line = super.next();
                    if (curLines == null) {
                        curLines = new ChainedSequence<String>();
                    }
                    curLines.chain(line);
                    return line;
                }
            };
            this.delimiter = delimiter;
            String fname = rawdataFilePath.getName();
            int i = fname.lastIndexOf(".");
            fname = fname.substring(0, i) + ".csv";
            if (compressed) {
                fname += ".gz";
            }
            this.csvDumpFile = new File(rawdataFilePath.getParentFile(), fname);
            this.csvIn = new CSVReader(new StringsReader(lines), delimiter);
        }

        protected void open() {
            try {
                if (!open) {
                    LogWriter.log.debug("Dumping rawdata csv to " + relativeToRenvizoHome(csvDumpFile));
                    open = true;
                    if (csvIn == null) {
                        csvIn = new CSVReader(new StringsReader(lines), delimiter);
                    }
                    csvDumpFile.getParentFile().mkdirs();
                    out = getDumpWriter(csvDumpFile);
                    FileNotClosedException.record(IsilonCommandExecutor.this, csvDumpFile, out);
                    csvOut = new CSVWriter(out, ',');
                }
            } catch (IOException x) {
                throw new RuntimeIOException(x);
            }
        }

        @Override
        public CloseableSequence<String> source() {
            return this;
        }

        @Override
        public CloseableIterator<String> iterator() {
            return this;
        }

        @Override
        public boolean hasNext() {
            open();
            return this.lines.hasNext();
        }

        @Override
        public String next() {
            open();
            try {
                process();
                String lines = StringUtils.join("\n", curLines);
                curLines = null;
                return lines;
            } catch (IOException x) {
                throw new RuntimeIOException(x);
            }
        }

        protected void process() throws IOException {
            process(csvIn.readNext());
        }

        protected void process(String[] fields) throws IOException {
            if (finished) {
                return;
            }
            if (fields == null) {
                return;
            }
            if (fields.length == 1 && IsilonCsvParser.isTerminator(fields[0])) {
                finished = true;
                return;
            }
            boolean allEmpty = true;
            for (String f : fields) {
                allEmpty &= f.isEmpty();
            }
            if (allEmpty) {
                return;
            }
            csvOut.writeNext(fields);
        }

        @Override
        public void remove() {
            // no-op
        }

        @Override
        public void close() throws IOException {
            open();
            if (!closed) {
                closed = true;
                csvIn.close();
                csvOut.close();
                unclosedDumpFiles.remove(csvDumpFile);
                LogWriter.log.trace("Closed rawdata csv file " + relativeToRenvizoHome(csvDumpFile));
                lines.close();
            }
        }
    }

    private final IsilonConnector connector;

    private final Map<File, FileNotClosedException> unclosedDumpFiles = new LinkedHashMap<>();

    protected IsilonCommandExecutor(IsilonConnector connector) {
        this.connector = connector;
    }

    public Collection<File> unclosedFiles() {
        return Collections.unmodifiableSet(this.unclosedDumpFiles.keySet());
    }

    @Override
    public void close() throws IOException {
        List<FileNotClosedException> unclosed = new ArrayList<>(this.unclosedDumpFiles.values());
        IOException exc = null;
        for (FileNotClosedException f : unclosed) {
            try {
                LogWriter.log.warn("Unclosed rawdata dump file", f);
                f.writer.close();
            } catch (IOException x) {
                if (exc == null) {
                    exc = x;
                }
            }
        }
        if (exc != null) {
            throw exc;
        }
    }

    public static boolean isDumpingRawData() {
        if (System.getProperty("RENVIZO_HOME") != null) {
            int validate = ValidateUtil.validate;
            final int RAW_DATALOGGING_ENABLED = 2;
            if (validate == RAW_DATALOGGING_ENABLED) {
                return true;
            }
        }
        return false;
    }

    public static boolean isReplayingRawData() {
        final int siteAppId = 225;
        if (System.getProperty("RENVIZO_HOME") != null && ValidateUtil.rawdataLoadingEnabled(siteAppId)) {
            return true;
        }
        return false;
    }

    static File findRawDataDirectory(final DriverConfig config) {
        String renvizoHome = System.getProperty("RENVIZO_HOME");
        if (renvizoHome == null) {
            return null;
        }
        File baseRawDataDirectory = FileUtils.makePath(renvizoHome, new String[] { "mbs", "rawdata" }).getAbsoluteFile();
        final int siteAppId = 225;
        File rawdataDirectory = FileUtils.makePath(baseRawDataDirectory, SubSystemNameResolver.getSubSystem(siteAppId).replace(".", "/")).getAbsoluteFile();
        rawdataDirectory = FileUtils.makePath(rawdataDirectory, config.getSubSystemAddress());
        String[] probeIdParts = ProbeConfig.getApplicationProbeIDComponents(config.getApplicationProbeId());
        String probeId = probeIdParts[1];
        int i = probeId.lastIndexOf("|");
        if (i != -1) {
            probeId = probeId.substring(i + 1, probeId.length());
        }
        rawdataDirectory = FileUtils.makePath(rawdataDirectory, probeId);
        if (isReplayingRawData()) {
            String prefix = System.getProperty("rawdataprefix");
            if (prefix != null) {
                rawdataDirectory = FileUtils.makePath(prefix).getAbsoluteFile();
            }
        }
        return rawdataDirectory;
    }

    private static final Pattern REDIRECT_INDICATORS = Pattern.compile(
        "^(?:[0-9]*[<>]+(&[0-9]+)?)|" + "(?:[0-9]*&[<>]+([0-9]+))$");

    private static final Pattern COMMAND_SEPARATORS = Pattern.compile(
        "^(;)|(\\()|(\\))|" + "(\\&)|(\\|)|" + "(\\&\\&)|(\\|\\|)|" + "([0-9]*[&<>]+[0-9]*)$");

    private static final Pattern FORCE_QUOTE_CHARACTERS = Pattern.compile("[^-=\\w]");

    private static final Pattern SUDO_PATTERN = Pattern.compile("\\bsudo *");

    private static List<String> stripSudo(List<String> cmd) {
        if (cmd == null || cmd.isEmpty()) {
            return null;
        }
        List<String> tempCmd = cmd;
        cmd = new ArrayList<>();
        for (String c : tempCmd) {
            Matcher m = SUDO_PATTERN.matcher(c);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(sb, "");
            }
            m.appendTail(sb);
            if (sb.length() > 0) {
                cmd.add(sb.toString());
            }
        }
        return cmd;
    }

    protected String getCanonicalCommand(List<String> cmd, List<List<String>> prevSubCommands) {
        cmd = stripSudo(cmd);

        if (cmd == null || cmd.isEmpty()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        String prev = "";
        if (cmd.size() >= 2 && "isi".equals(cmd.get(0)) && "config".equals(cmd.get(1))) {
            // check whether echo ... | isi config was executed
            int pos = prevSubCommands.size() - 1;
            if (pos >= 0) {
                List<String> tempCmd = new ArrayList<>(cmd);
                List<String> prevCommand = prevSubCommands.get(pos);
                // first param of isi config was piped in via printf or echo
                int start = 0;
                if ("printf".equals(prevCommand.get(0))) {
                    // ignore printf's format string parameter
                    if (prevCommand.get(1).contains("%")) {
                        start = 2;
                    } else {
                        start = 1;
                    }
                } else if ("echo".equals(prevCommand.get(0))) {
                    start = 1;
                }
                prevCommand = prevCommand.subList(start, prevCommand.size());
                for (String pc : prevCommand) {
                    if (!"quit".equals(pc)) {
                        tempCmd.add(pc);
                    }
                }
                assert (tempCmd.size() == cmd.size() + 1);
                cmd = tempCmd;
            }
        }

        for (String c : cmd) {
            String sep = " ";
            String origC = c;
            if (sb.length() == 0) {
                c = FileUtils.makePath(c).getName();
                sep = "";
            } else if (KEY_EQUALS_VALUE.matcher(prev).matches()) {
                // do nothing (same as default)
            } else if (STATS.matcher(prev).matches()) {
                if (cmd.size() > 2 && cmd.get(0).equals("isi") && cmd.get(1).equals("statistics")) {
                    // isi statistics pull --stats=foo
                    // vs
                    // isi statistics pull --stats foo,bar
                    sep = "=";
                }
            } else if (LONG_PARAM.matcher(prev).matches()) {
                // --long option
                if (!PARAM.matcher(c).find()) {
                    // --long value
                    sep =  "=";
                }
            } else if (c.startsWith("-C") && ("snmpwalk".equals(cmd.get(0)) || "snmpbulkwalk".equals(cmd.get(0)))) {
                // remove snmp -C options from filename
                c = "";
                sep = "";
            } else if ("-A".equals(prev) && ("snmpwalk".equals(cmd.get(0)) || "snmpbulkwalk".equals(cmd.get(0)))) {
                // remove snmp password from filename
                c = "";
                sep = "";
            } else if (PARAM.matcher(prev).matches() && !PARAM.matcher(c).matches()) {
                // -l val, -k val
                sep = "";
            }

            c = PARAM_REMOVE.matcher(c).replaceAll("");
            if (c.length() == 0) {
                sep = "";
            }
            if (FORCE_QUOTE_CHARACTERS.matcher(c).find()) {
                c = "'" + c + "'";
            }
            sb.append(sep).append(c);
            prev = origC;
        }
        return sb.toString();
    }

    private static final String[][] FILENAME_REPLACEMENTS = {
        { "/+", "_" },
        { "^(isi_for_array )-u *'[^']*' ", "$1" },
        { "^(isi_for_array )-u *[^ ]* ", "$1" },
        {"^(isi [a-z]+\\b)", "$1/$1"},
        { "^(isi_[a-z_]+\\b)", "$1/$1" },
        { "^(snmp[a-z]*walk\\b)", "snmp/snmpbulkwalk" },
        { "^(snmptranslate\\b)", "snmp/$1" },
        { "^(xargs snmptranslate\\b)", "snmp/$1" },
        { "(?:[_$\"!',;&|?<>:*^%\\\\]|\\p{Cntrl}|\\p{Space})+", "_" },
        { "^_*", "" },
        { "_*$", "" }
    };
    private static final Pattern[] FILENAME_REPLACEMENT_PATTERNS = new Pattern[FILENAME_REPLACEMENTS.length];

    static {
        for (int i = 0; i < FILENAME_REPLACEMENTS.length; i += 1) {
            FILENAME_REPLACEMENT_PATTERNS[i] = Pattern.compile(FILENAME_REPLACEMENTS[i][0]);
        }
    }

    private static final int MAX_FILENAME_LENGTH = 120;

    private String getFilenameHash(String filename) {
        return "#" + DigestUtils.md5Hex(filename).toLowerCase();
    }

    protected String getRawDataFilename(List<String> cmd, List<List<String>> prevSubCommands, Pattern re, String replacement) {
        String canonical = getCanonicalCommand(cmd, prevSubCommands);
        if (canonical == null) {
            return null;
        }
        String filename = canonical;
        for (int i = 0; i < FILENAME_REPLACEMENT_PATTERNS.length; i += 1) {
            filename = FILENAME_REPLACEMENT_PATTERNS[i].matcher(filename).replaceAll(FILENAME_REPLACEMENTS[i][1]);
        }
        if (re != null && replacement != null) {
            filename = re.matcher(filename).replaceAll(replacement);
        }
        File f = new File(filename);
        File parent = f.getParentFile();
        filename = f.getName();
        String hashMd5 = getFilenameHash(filename);
        String hashedFilename = filename + hashMd5;
        int len = hashedFilename.length();
        f = new File(parent, hashedFilename);
        if (len > MAX_FILENAME_LENGTH) {
            hashedFilename = filename.substring(0, MAX_FILENAME_LENGTH - hashMd5.length()) + hashMd5;
            f = new File(parent, hashedFilename);
        }
        return f.getPath();
    }

    public File getRawDataFilePath(String... cmd) {
        File f = getRawDataFilePath(Arrays.asList(cmd), null, null, null);
        return new File(f.getParentFile(), f.getName() + ".out");
    }

    protected File getRawDataFilePath(List<String> cmd, List<List<String>> prevSubCommands) {
        return getRawDataFilePath(cmd, prevSubCommands, null, null);
    }

    protected File getRawDataFilePath(List<String> cmd, List<List<String>> prevSubCommands, Pattern re, String replacement) {
        String filename = getRawDataFilename(cmd, prevSubCommands, re, replacement);
        if (filename == null) {
            return null;
        }
        File dir = connector.getRawDataDirectory();
        if (dir == null) {
            return null;
        }
        return FileUtils.makePath(dir, filename).getAbsoluteFile();
    }

    private static String relativeToRenvizoHome(File path) {
        String relativePath = path.getAbsolutePath();
        String renvizoHome = System.getProperty("RENVIZO_HOME");
        String renvizoHomePath = new File(renvizoHome).getAbsolutePath();
        if (relativePath.startsWith(renvizoHomePath)) {
            relativePath = relativePath.substring(renvizoHomePath.length() + FILE_SEPARATOR_LENGTH);
            if (".".equals(renvizoHome)) {
                relativePath = new File(renvizoHome, relativePath).getPath();
            }
        }
        return relativePath;
    }

    protected Reader getReplayReader(File rawdataFilePath) throws IOException {
        return new FileReader(rawdataFilePath);
    }

    protected BufferedReader replayFile(String command, File rawdataFilePath) throws IOException {
        BufferedReader bin = null;
        IOException err = null;
        try {
            bin = new BufferedReader(getReplayReader(rawdataFilePath));
        } catch (FileNotFoundException | NoSuchFileException x) {
            err = x;
            // Replay from .err file
            String rawdataFileName = rawdataFilePath.getName();
            int i = rawdataFileName.lastIndexOf(".out");
            if (i != -1 && ".out".equals(rawdataFileName.substring(i))) {
                rawdataFileName = rawdataFileName.substring(0, i) + ".err";
                rawdataFilePath = new File(rawdataFilePath.getParentFile(), rawdataFileName);
                try {
                    bin = new BufferedReader(getReplayReader(rawdataFilePath));
                } catch (FileNotFoundException | NoSuchFileException e) {
                    throw err; // original exception
                }
            }
        }
        LogWriter.log.debug("Replaying rawdata from " + relativeToRenvizoHome(rawdataFilePath) + ": " + command);
        return bin;
    }

    protected BufferedReader replay(String command, File rawdataFilePath) throws IOException {
        rawdataFilePath = FileUtils.makePath(rawdataFilePath.getAbsolutePath() + ".out");
        return replayFile(command, rawdataFilePath);
    }

    protected BufferedReader logWrapper(String command, Reader reader, boolean log) {
        if (!log) {
            if (reader instanceof BufferedReader) {
                return (BufferedReader) reader;
            } else {
                return new BufferedReader(reader);
            }
        }

        RawDataLoggerReader logger = new RawDataLoggerReader(reader, command, null, null);
        logger.setLogger(this);
        return new BufferedReader(logger);
    }

    @Override
    public void logRawdata(String format, Object... params) {
        LogWriter.log.trace(format, params);
    }

    private static final class RawdataNotFoundException extends IOException {
        final Set<String> paths;

        RawdataNotFoundException(IOException cause, Set<String> paths) {
            super(cause);
            this.paths = paths;
        }
    }

    protected BufferedReader replay(boolean log, String command, List<List<String>> subcommands, File rawdataFilePath)
        throws IOException {

        List<String> lastCommand = stripSudo(subcommands.get(subcommands.size() - 1));

        RawdataNotFoundException exc = null;
        Set<String> paths = new LinkedHashSet<>();
        try {
            return logWrapper(command, replay(command, rawdataFilePath), log);
        } catch (FileNotFoundException | NoSuchFileException x) {
            exc = new RawdataNotFoundException(x, paths);
            paths.add(relativeToRenvizoHome(rawdataFilePath));
            try {
                BufferedReader reader = replaySwapVerboseFormat(log, command, subcommands, lastCommand);
                if (reader != null) {
                    return reader;
                }
            } catch (FileNotFoundException | NoSuchFileException inner) {
                exc = new RawdataNotFoundException(inner, paths);
                paths.add(relativeToRenvizoHome(rawdataFilePath));
                // ...throw exc below
            }
            if (lastCommand.size() >= 2 && lastCommand.subList(0, 2).equals(Arrays.asList("isi", "statistics"))) {
                lastCommand = new ArrayList<String>(lastCommand);
                List<String> params = lastCommand.subList(2, lastCommand.size());
                // `isi statistics` -> try again without list of stats, return all stats
                for (int i = 0; i < params.size(); i += 1) {
                    String p = params.get(i);
                    p = PARAM_STATISTICS_REPLACE.matcher(p).replaceAll("$1");
                    params.set(i, p);
                }
                rawdataFilePath = getRawDataFilePath(lastCommand, subcommands);
                try {
                    return logWrapper(command, replay(command, rawdataFilePath), log);
                } catch (FileNotFoundException | NoSuchFileException e) {
                    paths.add(relativeToRenvizoHome(rawdataFilePath));
                    try {
                        BufferedReader reader = replaySwapVerboseFormat(log, command, subcommands, lastCommand);
                        if (reader != null) {
                            return reader;
                        }
                    } catch (FileNotFoundException | NoSuchFileException e1) {
                        paths.add(relativeToRenvizoHome(rawdataFilePath));
                        // ...throw exc below
                    }
                    for (int i = 0; i < params.size(); i += 1) {
                        String p = params.get(i);
                        p = PARAM_STATISTICS_NODES_REPLACE.matcher(p).replaceAll("$1all");
                        params.set(i, p);
                    }
                    rawdataFilePath = getRawDataFilePath(lastCommand, subcommands);
                    try {
                        return logWrapper(command, replay(command, rawdataFilePath), log);
                    } catch (FileNotFoundException | NoSuchFileException e1) {
                        paths.add(relativeToRenvizoHome(rawdataFilePath));
                        try {
                            BufferedReader reader = replaySwapVerboseFormat(log, command, subcommands, lastCommand);
                            if (reader != null) {
                                return reader;
                            }
                        } catch (FileNotFoundException | NoSuchFileException e2) {
                            paths.add(relativeToRenvizoHome(rawdataFilePath));
                            // ...throw exc below
                        }
                    }
                }
            } else if (Arrays.asList("snmpwalk", "snmpbulkwalk").contains(lastCommand.get(0))) {
                String oid = lastCommand.get(lastCommand.size() - 1);
                assert (oid.startsWith("."));
                try {
                    return replaySnmp(log, command, subcommands, rawdataFilePath, lastCommand, oid, exc);
                } catch (RawdataNotFoundException e) {
                    if (!".1".equals(oid)) {
                        lastCommand.set(lastCommand.size() - 1, ".1");
                        subcommands = Arrays.asList(lastCommand);
                        return replaySnmp(log, command, subcommands, rawdataFilePath, lastCommand, oid, exc);
                    }
                }
            }
            throw exc;
        }
    }

    /*
     * Maybe a --verbose or a --format parameter is swapped.
     */
    protected BufferedReader replaySwapVerboseFormat(boolean log, String command, List<List<String>> subcommands, List<String> lastCommand) throws IOException {
        int verboseIndex = -1;
        int formatIndex = -1;
        for (int i = 0; i < lastCommand.size(); i += 1) {
            if (lastCommand.get(i).equals("--verbose")) {
                verboseIndex = i;
            } else if (lastCommand.get(i).startsWith("--format=")) {
                formatIndex = i;
            }
        }

        if (verboseIndex == -1 || formatIndex == -1) {
            return null;
        }
        lastCommand = new ArrayList<>(lastCommand);
        Collections.swap(lastCommand, verboseIndex, formatIndex);
        File rawdataFilePath = getRawDataFilePath(lastCommand, subcommands);
        return logWrapper(command, replay(command, rawdataFilePath), log);
    }

    /*
     * Replays an snmp walk, keeping only the lines below the given oid.
     */
    protected BufferedReader replaySnmp(boolean log, String command, List<List<String>> subcommands, File rawdataFilePath, List<String> lastCommand, String oid, RawdataNotFoundException notFound)
        throws IOException {
        Pattern p = Pattern.compile("^" + oid.replace(".", "\\.") + "\\b.*$");
        Predicate<String> pred = new Predicate<String>() {
            @Override
            public Boolean apply(String line) {
                return p.matcher(line).matches();
            }
        };
        for (int pos = 0; pos < SNMP_COMMUNITY_REPLACEMENTS.length; pos += 1) {
            if (pos > 0) {
                // try alternatives for snmp community names
                // ... archive uses "-cpublic", alternative is "-c_public"
                rawdataFilePath = getRawDataFilePath(lastCommand, subcommands, SNMP_COMMUNITY_RE, SNMP_COMMUNITY_REPLACEMENTS[pos]);
            }
            for (int i = 0; i < 2; i += 1) {
                try {
                    BufferedReader bin = replay(command, rawdataFilePath);
                    Sequence<String> iter = Sequences.filter(pred, new LineSequence(bin));
                    Reader reader = new StringsReader(iter, "\n");
                    return logWrapper(command, reader, log);
                } catch (FileNotFoundException | NoSuchFileException e) {
                    notFound.paths.add(relativeToRenvizoHome(rawdataFilePath));
                    // retry with an underscore between -c and the community name
                    rawdataFilePath = new File(rawdataFilePath.getParentFile(),
                        rawdataFilePath.getName().replace("-cpublic", "-c_public"));
                }
            }
        }
        throw notFound;
    }

    protected Writer getDumpWriter(File rawdataFilePath) throws IOException {
        OutputStream out = new FileOutputStream(rawdataFilePath) {
            @Override
            public void flush() throws IOException {
                getFD().sync();
                super.flush();
            }
        };
        out = new BufferedOutputStream(out);
        if (rawdataFilePath.getName().endsWith(".gz")) {
            out = new GZIPOutputStream(out);
        }
        return new OutputStreamWriter(out, StandardCharsets.UTF_8);
    }

    private static class FileNotClosedException extends IOException {
        final Writer writer;

        private FileNotClosedException(File filename, Writer writer) {
            super(relativeToRenvizoHome(filename));
            this.writer = writer;
        }

        static void record(IsilonCommandExecutor executor, File filename, Writer writer) {
            executor.unclosedDumpFiles.put(filename, new FileNotClosedException(filename, writer));
        }
    }

    protected Reader maybeDumpCsv(String command, Reader in, File rawdataFilePath) throws IOException {
        CsvDumper dumper = null;
        Set<String> readableRawdataParams = ValidateUtil.getReadableRawDataParameters();
        boolean uncompressed = readableRawdataParams.contains("uncompressed");
        boolean readable =
            uncompressed
                || readableRawdataParams.contains("y")
                || readableRawdataParams.contains("yes");
        if (!readable) {
            return in;
        }
        char delimiter = IsilonCsvParser.getDelimiterChar(command);
        if (delimiter != '\u0000' && command.contains("isi statistics query")) {
            dumper = new CsvDumper(in, rawdataFilePath, delimiter, !uncompressed) {
                private List<String[]> lines = new ArrayList<>();

                @Override
                protected void process() throws IOException {
                    lines.add(csvIn.readNext());
                }

                @Override
                public void close() throws IOException {
                    open();
                    if (!closed) {
                        for (String[] fields : CsvSequence.pivot(lines)) {
                            process(fields);
                        }
                    }
                    super.close();
                }
            };
        } else if (delimiter != '\u0000') {
            dumper = new CsvDumper(in, rawdataFilePath, delimiter, !uncompressed);
        }
        if (dumper != null) {
            return new StringsReader(dumper);
        }
        return in;
    }

    void dumpParsedSnmp(File rawdataFilePath) throws IOException {
        if (!(connector instanceof IsilonSnmpConnector)) {
            return;
        }
        IsilonSnmpConnector snmp = (IsilonSnmpConnector) connector;

        SnmpVarbinds varbinds = new SnmpVarbinds(snmp.getOidFactory());
        try {
            FileReader in = new FileReader(rawdataFilePath);
            try {
                for (ParseResultObject result : new SnmpWalkParser(varbinds.getOidFactory()).parse(new LineSequence(in))) {
                    SnmpVarbind varbind = (SnmpVarbind) result.values().iterator().next();
                    varbinds.add(varbind);
                }
            } finally {
                in.close();
            }
        } catch (IOException x) {
            return;
        }

        String fname = rawdataFilePath.getName();
        String hostname = fname.substring(0, fname.lastIndexOf("_.1"));
        hostname = hostname.substring(hostname.lastIndexOf("_") + 1);
        File dir = new File(rawdataFilePath.getParentFile(), hostname);

        dumpSnmpData(dir, "all.txt",
            varbinds.dump(SnmpConstants.MIB_FORMAT));

        dumpSnmpData(dir, "cluster.txt",
            varbinds.getTree(IsilonSnmpConstants.ISILON_CLUSTER_STATUS).dump(SnmpConstants.MIB_FORMAT),
            varbinds.getTable(IsilonSnmpConstants.ISILON_LICENSES_ENTRY).dump(SnmpConstants.MIB_FORMAT));
        dumpSnmpData(dir, "filesystem.txt",
            varbinds.getTree(IsilonSnmpConstants.ISILON_IFS_FILESYSTEM).dump(SnmpConstants.MIB_FORMAT),
            varbinds.getTable(IsilonSnmpConstants.UCD_DISK_ENTRY).dump(SnmpConstants.MIB_FORMAT),
            varbinds.getTable(IsilonSnmpConstants.HOST_RESOURCES_STORAGE_ENTRY).dump(SnmpConstants.MIB_FORMAT));
        dumpSnmpData(dir, "node.txt",
            varbinds.getTree(IsilonSnmpConstants.ISILON_NODE_STATUS).dump(SnmpConstants.MIB_FORMAT),
            varbinds.getTable(IsilonSnmpConstants.ISILON_CHASSIS_ENTRY).dump(SnmpConstants.MIB_FORMAT),
            varbinds.getTable(IsilonSnmpConstants.IF_ENTRY).dump(SnmpConstants.MIB_FORMAT),
            varbinds.getTable(IsilonSnmpConstants.IFX_ENTRY).dump(SnmpConstants.MIB_FORMAT),
            varbinds.getTable(IsilonSnmpConstants.IFX_ENTRY).dump(SnmpConstants.MIB_FORMAT));
        dumpSnmpData(dir, "disks.txt",
            varbinds.getTable(IsilonSnmpConstants.ISILON_DISK_ENTRY).dump(SnmpConstants.MIB_FORMAT));
        dumpSnmpData(dir, "protocol-performance.txt",
            varbinds.getTable(IsilonSnmpConstants.ISILON_PROTOCOL_PERFORMANCE_ENTRY).dump(SnmpConstants.MIB_FORMAT));
        dumpSnmpData(dir, "snapshots.txt",
            varbinds.getTree(IsilonSnmpConstants.ISILON_SNAPSHOT_SETTINGS).dump(SnmpConstants.MIB_FORMAT),
            varbinds.getTable(IsilonSnmpConstants.ISILON_SNAPSHOT_SCHEDULE_ENTRY).dump(SnmpConstants.MIB_FORMAT),
            varbinds.getTable(IsilonSnmpConstants.ISILON_SNAPSHOT_ENTRY).dump(SnmpConstants.MIB_FORMAT));
    }

    private void dumpSnmpData(File dir, String fname, String... data) throws IOException {
        dir.mkdirs();
        File snmpDumpFile = new File(dir, fname);
        Writer fout = getDumpWriter(snmpDumpFile);
        try {
            int i = 0;
            for (String d : data) {
                if (i++ > 0) {
                    fout.append(StringUtils.EOL);
                }
                fout.append(StringUtils.toPlatformString(d.trim() + "\n"));
            }
        } finally {
            fout.close();
        }
    }

    protected Reader maybeDumpSnmp(String command, Reader in, final File rawdataFilePath) throws IOException {
        if ((!command.contains("snmpbulkwalk") && !command.contains("snmpwalk"))
            || (!command.contains("-O0nx"))) {
            return in;
        }
        if (!command.endsWith("'.1'")) {
            return in;
        }
        FilterReader filtered = new FilterReader(in) {
            @Override
            public void close() throws IOException {
                super.close();
                dumpParsedSnmp(rawdataFilePath);
            }
        };
        return filtered;
    }

    private static final Pattern KEY_EQUALS_VALUE = Pattern.compile(".*=.*");
    private static final Pattern STATS = Pattern.compile("--stats");
    private static final Pattern PARAM = Pattern.compile("-.*");
    private static final Pattern LONG_PARAM = Pattern.compile("--[^-].*");
    private static final Pattern PARAM_REMOVE = Pattern.compile(
        "^(--begin=.*)|" + "(--resolution=.*)|" + "(--timeout=.*)|" + "(--newest=.*)|" + "(--csvstring=.*)$");
    private static final Pattern PARAM_STATISTICS_REPLACE = Pattern.compile("(?:(--stats=|--keys=).*)");
    private static final Pattern PARAM_STATISTICS_NODES_REPLACE = Pattern.compile("(?:(--nodes=).*)");

    private class Dumper extends Reader {
        private String command;
        protected final File dumpFile;
        protected final Reader in;
        protected final Writer out;
        private boolean logged = false;
        protected boolean closed = false;

        Dumper(String command, Reader in, File rawdataFilePath) throws IOException {
            this.command = command;
            this.in = in;
            this.dumpFile = rawdataFilePath;
            this.dumpFile.getParentFile().mkdirs();
            this.out = getDumpWriter(this.dumpFile);
            FileNotClosedException.record(IsilonCommandExecutor.this, dumpFile, out);
        }

        private void open() {
            if (!logged) {
                LogWriter.log.debug("Dumping rawdata to " + relativeToRenvizoHome(dumpFile) + ": " + command);
                logged = true;
            }
        }

        @Override
        public int read(char[] cbuf, int off, int len) throws IOException {
            open();
            int i = in.read(cbuf, off, len);
            if (i != -1) {
                out.write(cbuf, off, i);
            }
            return i;
        }

        @Override
        public void close() throws IOException {
            open();
            if (!closed) {
                closed = true;
                char[] cbuf = new char[8 * 1024];
                while (read(cbuf, 0, cbuf.length) != -1) {
                    // consume all of input
                }
                out.close();
                unclosedDumpFiles.remove(dumpFile);
                LogWriter.log.trace("Closed rawdata dump file " + relativeToRenvizoHome(dumpFile));
                in.close();
            }
        }
    }

    protected BufferedReader dump(boolean log, String command, BufferedReader bin, File rawdataFilePath) throws IOException {

        rawdataFilePath = FileUtils.makePath(rawdataFilePath.getAbsolutePath() + ".out");

        Reader in = bin;

        // maybeDumpCsv() only wraps 'in' when readable rawdata is requested
        // and the command output has a delimiter
        in = maybeDumpCsv(command, in, rawdataFilePath);
        in = maybeDumpSnmp(command, in, rawdataFilePath);
        in = new Dumper(command, in, rawdataFilePath);

        return logWrapper(command, in, log);
    }

    public BufferedReader execute(String... cmd) throws Exception {
        return execute(true, cmd);
    }

    public BufferedReader execute(boolean log, String... cmd) throws Exception {
        StringBuilder command = new StringBuilder();
        StringBuilder param = new StringBuilder();
        List<List<String>> subcommands = new ArrayList<>();
        List<String> subcommandParams = new ArrayList<>();
        StringBuilder subcommand = new StringBuilder();
        File rawdataFilePath = null;
        Matcher m = null;
        boolean redirect = false;
        for (String c : cmd) {
            param.setLength(0);
            if (subcommand.length() > 0) {
                subcommand.append(" ");
            }

            boolean quote = false;
            if ((m = REDIRECT_INDICATORS.matcher(c)).matches()) {
                redirect = m.group(1) == null && m.group(2) == null;
                subcommand.append(c);
                c = null;
            } else if (COMMAND_SEPARATORS.matcher(c).matches()) {
                // ; ( ) & | && || and redirections end a subcommand

                if (subcommand.length() > 0) {
                    rawdataFilePath = getRawDataFilePath(subcommandParams, subcommands);
                    command.append(subcommand);
                    subcommand.setLength(0);
                    subcommands.add(subcommandParams);
                    subcommandParams = new ArrayList<>();
                }
                command.append(c).append(" ");
                c = null;
            }
            if (c != null) {
                if (c.length() == 0 || FORCE_QUOTE_CHARACTERS.matcher(c).find()) {
                    quote = true;
                }
                // single quotes inside a quoted parameter must not end the quoting
                param.append(quote ? c.replace("'", "'\\''") : c);
                if (redirect) {
                    redirect = false;
                } else {
                    subcommandParams.add(c);
                }
                if (quote) {
                    param.insert(0, "'").append("'");
                }
                subcommand.append(param);
            }
        }

        if (subcommand.length() > 0) {
            rawdataFilePath = getRawDataFilePath(subcommandParams, subcommands);
            command.append(subcommand);
            subcommands.add(subcommandParams);
        }
        BufferedReader bin = null;
        if (isReplayingRawData()) {
            assert (rawdataFilePath != null);
            try {
                bin = replay(log, command.toString(), subcommands, rawdataFilePath);
            } catch (RawdataNotFoundException x) {
                LogWriter.log.warn("Failed to replay rawdata from: {}{}",
                    rawdataFilePath,
                    new StringUtils.ToIndentedPlatformString("\t", StringUtils.EOL, x.paths).prefix(StringUtils.EOL));
                throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, x.getCause());
            } catch (IOException x) {
                throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, x);
            }
        } else {
            String commandString = command.toString();
            bin = connector.execute(commandString);
            if (rawdataFilePath != null) {
                if (isDumpingRawData()) {
                    bin = dump(log, commandString, bin, rawdataFilePath);
                }
            }
        }
        return bin;
    }

    private static final Pattern SNMP_COMMUNITY_RE = Pattern.compile("-c_*");
    private static final String[] SNMP_COMMUNITY_REPLACEMENTS = {
        null,
        "-c",
        "-c_",
    };
}
