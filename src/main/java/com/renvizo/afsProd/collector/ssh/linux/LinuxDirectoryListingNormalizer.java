package com.renvizo.afsProd.collector.ssh.linux;

import com.renvizo.afsProd.collector.ssh.DirectoryListingNormalizer;
import com.renvizo.afsProd.collector.ssh.ResultHolder;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.check.ConsistencyChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.PrintWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Class LinuxDirectoryListingNormalizer.
 *
 */

public class LinuxDirectoryListingNormalizer implements DirectoryListingNormalizer {
    /** The result holder. */
    private final ResultHolder resultHolder;

    /** The working directory. */
    private final File workingDirectory;

    /** Whether symbolic link entries are skipped. */
    private final boolean ignoreSymlinks;

    /**
     * The Class Builder.
     *
     * 
     * @see com.renvizo.afsProd.collector.ssh.DirectoryListingNormalizer.Builder
     */
    public static class Builder implements DirectoryListingNormalizer.Builder {

        private ResultHolder resultHolder;
        private boolean ignoreSymlinks = false;
        private File workingDirectory;

        /* (non-Javadoc)
         * @see com.renvizo.afsProd.collector.ssh.DirectoryListingNormalizer.Builder#build()
         */
        @Override
        public DirectoryListingNormalizer build() {
            return new LinuxDirectoryListingNormalizer(this);
        }

        /* (non-Javadoc)
         * @see com.renvizo.afsProd.collector.ssh.DirectoryListingNormalizer.Builder#resultHolder(com.renvizo.afsProd.collector.ssh.ResultHolder)
         */
        @Override
        public Builder resultHolder(ResultHolder resultHolder) {
            this.resultHolder = resultHolder;
            return this;
        }

        /* (non-Javadoc)
         * @see com.renvizo.afsProd.collector.ssh.DirectoryListingNormalizer.Builder#workingDirectory(java.io.File)
         */
        @Override
        public Builder workingDirectory(File workingDirectory) {
            this.workingDirectory = workingDirectory;
            return this;
        }

        /* (non-Javadoc)
         * @see com.renvizo.afsProd.collector.ssh.DirectoryListingNormalizer.Builder#ignoreSymlinks()
         */
        @Override
        public Builder ignoreSymlinks() {
            ignoreSymlinks = true;
            return this;
        }
    }

    /**
     * Instantiates a new linux directory listing normalizer.
     *
     * @param builder the builder
     */
    private LinuxDirectoryListingNormalizer(Builder builder) {
        // The normalizer copies the builder's references, so one builder can be reused with a
        // different result holder for each build.
        this.resultHolder = builder.resultHolder;
        this.workingDirectory = builder.workingDirectory;
        this.ignoreSymlinks = builder.ignoreSymlinks;
        check();
    }

    /**
     * Check.
     */
    private void check() {
        // A null result holder fails construction before any input is read.
        if (resultHolder == null)
            throw new ExceptionInInitializerError("No resultHolder supplied");
        ConsistencyChecker.checkFileIsDirectory(workingDirectory, "working directory");
    }

    /* (non-Javadoc)
     * @see com.renvizo.afsProd.collector.ssh.DirectoryListingNormalizer#normalize(java.io.PrintWriter, java.io.BufferedReader, java.lang.String)
     */
    @Override
    public void normalize(PrintWriter stdoutWriter, BufferedReader input, String serverTime) {
        try {
            String currentDirectory = null;
            // Every raw line, including ones skipped below, is copied to the optional stdout
            // writer first.
            for (String line; (line = input.readLine()) != null;) {
                if (stdoutWriter != null) {
                    stdoutWriter.println(line);
                }
                // Blank lines, "total N" summaries and, when ignoring symlinks, any line starting
                // with 'l' (symbolic links) never reach the patterns.
                if (line.trim().isEmpty() || isTotal(line) || (ignoreSymlinks && isSymbolicLink(line)))
                    continue;
                // ls -R prints a header such as "/etc:" before each directory's entries. That path
                // becomes the prefix for the lines that follow.
                if (isDirectoryStart(line)) {
                    currentDirectory = extractDirectory(line, currentDirectory);
                } else {
                    String metadata = extractRegularFileMetaData(line, currentDirectory);
                    // if there is meta data (i.e. not just an empty String) then invoke the Consumer
                    if (metadata != null && !metadata.trim().isEmpty()) {
                        resultHolder.consume(metadata);
                        continue;
                    }
                    // device files are recognized but not consumed
                    String deviceMetaData = extractDeviceFileMetaData(line);
                    if (deviceMetaData != null && !deviceMetaData.trim().isEmpty())
                        continue;
                    LogWriter.log.info("UNRECOGNIZED: " + line);
                }
            }
            // These closes run only when the whole listing was read. Any exception is passed to
            // the caller, so a partial listing is not taken for a complete one.
            input.close();
            resultHolder.close();
        } catch (Exception e) {
            throw new RuntimeException("Problem encountered in normalize: " + e.getMessage(), e);
        }
    }

    /**
     * Checks if is symbolic link.
     *
     * @param line the line
     * @return true, if is symbolic link
     */
    private boolean isSymbolicLink(String line) {
        // Any line beginning with 'l' counts as a link.
        if (line != null && line.startsWith("l")) {
            return true;
        }
        return false;
    }

    /**
     * Checks if is total.
     *
     * @param line the line
     * @return true, if is total
     */
    private boolean isTotal(String line) {
        // Matches the per-directory block-count line that ls -l prints.
        if (line != null && line.startsWith("total ")) {
            return true;
        }
        return false;
    }

    /**
     * Checks if is directory start.
     *
     * @param line the line
     * @return true, if is directory start
     */
    private boolean isDirectoryStart(String line) {
        if (line != null && line.endsWith(":")) {
            return true;
        }
        return false;
    }

    /**
     * Extract directory.
     *
     * @param line the line
     * @param parent the parent
     * @return the string
     */
    private String extractDirectory(String line, String parent) {
        if (isDirectoryStart(line)) {
            // Keeps the text before the first colon, e.g. "/etc/cron.d:" gives "/etc/cron.d".
            return line.substring(0, line.indexOf(":"));
        } else {
            return (parent != null ? parent : "") + line.substring(line.lastIndexOf(" ")).trim();
        }
    }

    /*
     * individual fields
     */
    private static final String PERMISSIONS_PATTERN = "([\\-pldsbc][\\-r][\\-w][\\-xsStT][\\-r][\\-w][\\-xsStT][\\-r][\\-w][\\-xsStT]).?";
    private static final String HARDLINK_COUNT_PATTERN = "([0-9]+)";
    private static final String OWNER_PATTERN = "(\\S+)";
    private static final String GROUP_PATTERN = "(\\S+)";
    private static final String FILE_SIZE_PATTERN = "([0-9]+)";

    /**
     * The group keeps date and time to whole seconds. The fraction and the offset are dropped, and
     * the offset must start with '+'.
     */
    private static final String TIMESTAMP_PATTERN = "([0-9]+-[0-9]+-[0-9]+ [0-9]+:[0-9]+:[0-9]+).[0-9]+ \\+[0-9]+";
    private static final String FILE_NAME_PATTERN = "([\\S+\\s+]+)";
    private static final String DEVICE_PATTERN = "[0-9]+,";

    /*
     * compiled patterns for the matcher
     */
    private final Pattern regularFilePattern = Pattern
            .compile(new StringBuilder("^").append(PERMISSIONS_PATTERN).append("\\s*").append(HARDLINK_COUNT_PATTERN)
                    .append("\\s*").append(OWNER_PATTERN).append("\\s*").append(GROUP_PATTERN).append("\\s*")
                    .append(FILE_SIZE_PATTERN).append("\\s*").append(TIMESTAMP_PATTERN).append("\\s*")
                    .append(FILE_NAME_PATTERN).append("\\s*").append("$").toString());

    /**
     * Device lines have "major, minor" where regular lines have a size. The minor number reuses
     * the digits pattern, and no size is produced.
     */
    private final Pattern deviceFilePattern = Pattern.compile(new StringBuilder("^").append(PERMISSIONS_PATTERN)
            .append("\\s*").append(HARDLINK_COUNT_PATTERN).append("\\s*").append(OWNER_PATTERN).append("\\s*")
            .append(GROUP_PATTERN).append("\\s*").append(DEVICE_PATTERN).append("\\s*").append(HARDLINK_COUNT_PATTERN)
            .append("\\s*").append(TIMESTAMP_PATTERN).append("\\s*").append(FILE_NAME_PATTERN).append("\\s*")
            .append("$").toString());

    /**
     * Extracts the meta data for regular (non-device) files from a line representing a row in ls -l output.
     * 
     * @param line the line to process
     * @param parent the parent directory of the file
     * @return the processed file meta data as a pipe separated String, or an empty String if the line does not match
     */
    private String extractRegularFileMetaData(String line, String parent) {
        Matcher matcher = regularFilePattern.matcher(line);
        if (matcher.matches()) {
            // Group 2, the hard-link count, is matched but not emitted.
            String permissions = matcher.group(1); // match against grouping pattern

            String owner = matcher.group(3);

            String group = matcher.group(4);

            String fileSize = matcher.group(5);
            String timestamp = matcher.group(6);
            // The parent gets exactly one trailing slash: "/etc" and "hosts" give "/etc/hosts",
            // and "/" and "hosts" give "/hosts".
            String path = parent != null ? (parent.endsWith("/") ? parent : parent + '/') : "";

            // Directory entries get a trailing slash, e.g. "cron.d" under "/etc" becomes
            // "/etc/cron.d/".
            path = path + matcher.group(7) + (isDirectory(line) ? '/' : "");

            // Output is permissions|owner|group|size|timestamp|path, pipe separated, in this
            // order.
            return new StringBuilder().append(permissions).append('|').append(owner).append('|').append(group)
                    .append('|').append(fileSize).append('|').append(timestamp).append('|').append(path)
                    .toString();
        }
        // An empty string signals no match; the caller then tries the device pattern.
        return "";

    }

    /**
     * Extract device file meta data.
     *
     * @param line the line
     * @return the string
     */
    private String extractDeviceFileMetaData(String line) {
        Matcher matcher = deviceFilePattern.matcher(line);
        if (matcher.matches()) {
            // The whole matched line is returned; the caller uses it only to tell that the line
            // matched.
            return matcher.group();
        }
        return "";

    }

    /**
     * Checks if is directory.
     *
     * @param line the line
     * @return true, if is directory
     */
    private boolean isDirectory(String line) {
        // Used only to decide whether the emitted path gets a trailing slash.
        if (line != null && line.startsWith("d")) {
            return true;
        }
        return false;
    }
}
