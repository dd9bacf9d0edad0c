/*
 * Collects NFS exports, SMB shares, HDFS roots and racks, and FTP settings from an Isilon cluster
 * by running "isi" commands through the driver and parsing their attribute/value output into
 * domain objects. Each public getter first asks the cluster parser for the service status and
 * returns an empty result only when the status is Boolean.FALSE, so an unknown (null) status still
 * collects. NFS exports, SMB shares and HDFS roots get usage figures from populateUsage, which
 * asks the quota parser for directory usage under each outermost path. The HDFS getters depend on
 * parseHdfsSettings copying the global HDFS settings into the zone records held by the cluster
 * parser, and that shared zone map is state carried between calls. Results are ordered by
 * null-first comparators on zone ID, then on export ID, name or path.
 */
package com.renvizo.dc.subsystem.emc.isilon.driver.isilon650;

import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.parser.AttributeValueDataParser;
import com.renvizo.dc.spi.parser.ParseResultObject;
import com.renvizo.dc.spi.parser.ParserContext;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65AbstractHasUsage;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65FTP;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65HDFSRack;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65HDFSRoot;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65NFSExport;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65SMBShare;
import com.renvizo.dc.subsystem.emc.isilon.driver.IsilonConstants;
import com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonFieldParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonFilerParser;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonFTP;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonHDFSRack;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonHDFSRoot;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNFSExport;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonOneFS;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonSMBShare;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.common.utils.Predicate;
import com.renvizo.dc.util.iterators.Sequence;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.iterators.closeable.LineSequence;
import com.renvizo.dc.util.string.StringUtils;

import java.io.BufferedReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Isilon650FilerParser implements IsilonConstants, IsilonFilerParser {

	/**
	 * Command lines handed to driver.execute or parseSingleFromList; SMB_SHARES_CONFIG_SHARE is
	 * passed with the share name as its extra argument.
	 */
	private static final String[] NFS_EXPORTS = { "sudo", "isi", "nfs", "exports", "list", "--verbose" };
	private static final String[] SMB_SHARES = { "sudo", "isi", "smb", "share", "list", "--verbose" };
	private static final String[] SMB_SHARES_CONFIG = { "sudo", "isi", "smb", "config", "share", "list" };
	private static final String[] SMB_SHARES_CONFIG_SHARE = { "sudo", "isi", "smb", "config", "share", "list", "--sharename={0}" };
	private static final String[] HDFS = { "sudo", "isi", "hdfs" };
	private static final String[] FTP_LIST = { "sudo", "isi", "ftp", "list" };

	/**
	 * Captures the text after "Export " up to the first colon, with leading spaces allowed, so "
	 * Export 3:" yields "3"; NfsExportLine uses it to find section headers.
	 */
	private static final Pattern NFS_EXPORT_PATTERN = Pattern.compile("^ *Export ([^:]+):");
	/**
	 * Used with matches(), so the whole captured id must be digits: "12" passes, while "12a" fails
	 * and that section is skipped.
	 */
	private static final Pattern NFS_EXPORT_ID_PATTERN = Pattern.compile("^([0-9]+)");

	/**
	 * Sorts by zone ID, then export ID, through the null-first compare helper, so an export with
	 * no zone ID sorts ahead of all zoned ones.
	 */
	public static final Comparator<IsilonNFSExport> NFS_EXPORT_COMPARATOR = new Comparator<IsilonNFSExport>() {
		public int compare(IsilonNFSExport e1, IsilonNFSExport e2) {
			assert e1 != null;
			assert e2 != null;

			int result = Isilon650FilerParser.compare(e1.getZoneID(), e2.getZoneID());
			if (result != 0) {
				return result;
			}
			return Isilon650FilerParser.compare(e1.getExportID(), e2.getExportID());
		}
	};

	public static final String[] NFS_SERVICE = { "nfs" };

	/**
	 * Sorts by zone ID, then share name; getSmbShares relies on this order when it queries each
	 * share's configuration.
	 */
	public static final Comparator<IsilonSMBShare> SMB_SHARE_COMPARATOR = new Comparator<IsilonSMBShare>() {
		public int compare(IsilonSMBShare s1, IsilonSMBShare s2) {
			assert s1 != null;
			assert s2 != null;

			int result = Isilon650FilerParser.compare(s1.getZoneID(), s2.getZoneID());
			if (result != 0) {
				return result;
			}
			return Isilon650FilerParser.compare(s1.getName(), s2.getName());
		}
	};

	public static final String[] SMB_SERVICE = { "smb" };

	/**
	 * Comma-joined names of the fields parseSmbShareConfig reads from each config listing.
	 */
	private static final String SMB_CONFIG_FIELDS = StringUtils.join(",", new String[] { "allow-delete-readonly",
			"allow-execute-always", "change-notify", "create-permissions", "directory-create-mask",
			"directory-create-mode", "file-create-mask", "file-create-mode", "hide-dot-files", "impersonate-guest",
			"impersonate-user", "mangle-byte-start", "mangle-map", "ntfs-acl-support", "oplocks", "strict-flush",
			"strict-locking" });

	/**
	 * Field names here contain spaces; parseHdfsSettings maps them onto the "hdfs:" keys stored on
	 * each zone.
	 */
	private static final String HDFS_FIELDS = StringUtils.join(",", new String[] { "number of threads", "log level",
			"version", "root path", "block size", "IP pool", "hadoop authentication" });

	/**
	 * Ordering matters beyond sorting: filterHdfsRoots keeps the first root per path, so the
	 * lowest zone ID wins.
	 */
	public static final Comparator<IsilonHDFSRoot> HDFS_ROOT_COMPARATOR = new Comparator<IsilonHDFSRoot>() {
		public int compare(IsilonHDFSRoot r1, IsilonHDFSRoot r2) {
			assert r1 != null;
			assert r2 != null;

			int result = Isilon650FilerParser.compare(r1.getZoneID(), r2.getZoneID());
			if (result != 0) {
				return result;
			}
			return Isilon650FilerParser.compare(r1.getRootPath(), r2.getRootPath());
		}
	};

	/**
	 * getHdfsRacks always sets the zone ID to null, so for its racks this ordering reduces to rack
	 * name.
	 */
	public static final Comparator<IsilonHDFSRack> HDFS_RACK_COMPARATOR = new Comparator<IsilonHDFSRack>() {
		public int compare(IsilonHDFSRack r1, IsilonHDFSRack r2) {
			assert r1 != null;
			assert r2 != null;

			int result = Isilon650FilerParser.compare(r1.getZoneID(), r2.getZoneID());
			if (result != 0) {
				return result;
			}
			return Isilon650FilerParser.compare(r1.getRackName(), r2.getRackName());
		}
	};

	/**
	 * Strips one pair of braces around the whole value; group 1 is the text inside.
	 */
	public static Pattern CURLY_BRACES_PATTERN = Pattern.compile("^\\{(.*)\\}$");

	public static final String[] HDFS_SERVICE = { "isi_hdfs_d" };

	/**
	 * Marker key stored on a zone record once the global HDFS settings have been copied into it.
	 */
	private static final String HDFS_SETTINGS = "hdfs:settings";

	private static final String HDFS_IP_POOL = "hdfs:ip pool";

	/**
	 * Fields whose values may span several lines; passed to the parser as its "multilineTitle"
	 * attribute.
	 */
	private static final String MULTILINE_FTP_FIELDS = StringUtils.join(",", new String[] { "denied-user-list",
			"anon-password-list", "chroot-exception-list", });

	/**
	 * The nested join gives one flat comma list, with the multi-line fields last; the trailing
	 * commas in the array literals add no elements.
	 */
	private static final String FTP_FIELDS = StringUtils.join(",", new String[] {
			StringUtils.join(",", new String[] { "accept-timeout", "allow-anon-access", "allow-anon-upload",
					"allow-dirlists", "allow-downloads", "allow-local-access", "allow-writes", "always-chdir-homedir",
					"anon-chown-username", "anon-root-path", "anon-umask", "ascii-mode", "connect-timeout",
					"data-timeout", "dirlist-localtime", "dirlist-names", "file-create-perm", "local-root-path",
					"local-umask", "server-to-server", "session-timeout", "user-config-dir", "limit-anon-passwords",
					"chroot-local-mode", }),
			MULTILINE_FTP_FIELDS });

	public static final String[] FTP_SERVICE = { "vsftpd" };

	/**
	 * Nothing is held between calls, so there is nothing to release.
	 */
	@Override
	public void unload() throws DriverException {
	}

	/**
	 * Get the OneFS root that contains the specified path.
	 * 
	 * @param onefs
	 *            the list of discovered OneFSs
	 * @param path
	 *            the path to search for
	 * @return the matched OneFS root path
	 */
	public static String getOneFSRootPath(Iterable<IsilonOneFS> onefs, String path) {
		// Either argument being null yields no match instead of an exception.
		if ((onefs == null) || (path == null)) {
			return null;
		}

		for (IsilonOneFS o : onefs) {
			// The added "/" keeps sibling names apart: root "/ifs/data" matches "/ifs/data" and
			// "/ifs/data/x" but not "/ifs/database". The first matching OneFS in iteration order
			// wins.
			if (path.equals(o.getOneFsRootPath()) || path.startsWith(new StringBuilder().append(o.getOneFsRootPath())
					.append("/").toString())) {
				return o.getOneFsRootPath();
			}
		}

		return null;
	}

	/**
	 * Get the OneFS root that contains the specified paths.
	 * 
	 * @param onefs
	 *            the list of discovered OneFSs
	 * @param paths
	 *            the paths to search for
	 * @return the matched OneFS root path
	 */
	public static String getOneFSRootPath(Iterable<IsilonOneFS> onefs, Iterable<String> paths) {
		// Returns the root for the first path that has one, so for sorted paths the lowest
		// matching path decides; the paths iterable itself must not be null.
		for (String p : paths) {
			String path = getOneFSRootPath(onefs, p);
			if (path != null) {
				return path;
			}
		}

		return null;
	}

	/**
	 * Wraps the varargs array as a list and defers to the Iterable overload.
	 */
	public static void populateUsage(IsilonDriver driver, Isilon65AbstractHasUsage usage, String ... paths) {
		populateUsage(driver, usage, Arrays.asList(paths));
	}

	/**
	 * Paths are reduced to their outermost members once and shared by the three passes. The
	 * exactness flag carries across passes: each ANDs into the stored value, a pass with no data
	 * sets it to null, and the next pass then restarts from true.
	 */
	public static void populateUsage(IsilonDriver driver, Isilon65AbstractHasUsage usage, Iterable<String> paths) {
		Set<String> rootPaths = extractRootPaths(paths);

		populateUsage(driver, usage, rootPaths, Isilon650QuotaParser.UsageType.WITHOUT_OVERHEAD);
		populateUsage(driver, usage, rootPaths, Isilon650QuotaParser.UsageType.WITH_OVERHEAD);
		populateUsage(driver, usage, rootPaths, Isilon650QuotaParser.UsageType.INODE_COUNT);
	}

	private static void populateUsage(IsilonDriver driver, Isilon65AbstractHasUsage usage,
			Set<String> rootPaths, Isilon650QuotaParser.UsageType usageType) {
		// A TreeMap merges the per-root results into path order; if two roots report the same
		// path, the later putAll overwrites it.
		SortedMap<String, BigInteger> usagePaths = new TreeMap<String, BigInteger>();
		for (String path : rootPaths) {
			usagePaths.putAll(driver.quotaParser().getDirectoryUsage(path, usageType));
		}

		// Removing the key set's entries removes them from the map too, so nested usage
		// directories drop out and are not counted twice.
		Set<String> rootUsagePaths = extractRootPaths(usagePaths.keySet());
		usagePaths.keySet().retainAll(rootUsagePaths);

		Pair<BigInteger, Boolean> pathUsage = calculateUsage(rootPaths, usagePaths);

		// A flag not yet set counts as true, so the first pass decides it alone.
		Boolean exact = usage.isUsageExact() == null ? true : usage.isUsageExact();
		// No usage figure at all makes exactness unknown; otherwise it stays true only while every
		// pass so far was exact, e.g. true then false gives false.
		if (pathUsage.first == null) {
			exact = null;
		} else {
			exact = exact & pathUsage.second;
		}
		usage.setUsageExact(exact);

		// The two byte totals are converted to kilobytes; the inode count is stored as counted.
		switch (usageType) {
		case WITHOUT_OVERHEAD:
			usage.setUsageWithoutOverheadKilobytes(IsilonFieldParser.bytesToKilobytes(pathUsage.first));
			break;
		case WITH_OVERHEAD:
			usage.setUsageWithOverheadKilobytes(IsilonFieldParser.bytesToKilobytes(pathUsage.first));
			break;
		case INODE_COUNT:
			usage.setFileDirectoryCount(pathUsage.first);
			break;
		}
	}

	/**
	 * Keeps only the outermost paths, so usage under a nested path is not counted twice. Each path
	 * is compared with every path sorting before it. It is dropped when any such path plus "/"
	 * is its prefix. Example: {"/ifs/a", "/ifs/a/b", "/ifs/ab"} gives {"/ifs/a", "/ifs/ab"},
	 * because the "/" keeps "/ifs/a" from matching "/ifs/ab". A SortedSet argument is used as it
	 * stands, in its own order.
	 */
	private static Set<String> extractRootPaths(Iterable<String> paths) {
		SortedSet<String> sorted;
		// A sorted input is walked directly without copying, which the caller's TreeMap key set
		// relies on.
		if (paths instanceof SortedSet<?>) {
			sorted = (SortedSet<String>) paths;
		} else {
			sorted = Sequences.addAll(new TreeSet<String>(), paths);
		}

		SortedSet<String> filtered = new TreeSet<String>();
		for (String p : sorted) {
			// Paths must use "/" and have no trailing slash; "/ifs/a/" plus "/" would give
			// "/ifs/a//" and miss its children.
			assert p.equals(p.replace('\\', '/'));
			assert ! p.endsWith("/");

			// An enclosing path is a prefix and so sorts before its children, which puts every
			// candidate parent in the head set.
			SortedSet<String> head = sorted.headSet(p);
			if (head.isEmpty()) {
				filtered.add(p);
				continue;
			}

			boolean nested = false;
			for (String h : head) {
				String last = new StringBuilder().append(h).append("/").toString();
				if (p.startsWith(last)) {
					nested = true;
					break;
				}
			}
			if (! nested) {
				filtered.add(p);
			}
		}

		return filtered;
	}

	/**
	 * Exact only when every root path has its own usage entry, in which case just those entries
	 * are summed. Otherwise every remaining entry is summed: roots {"/ifs/a"} with {"/ifs/a/x":
	 * 10, "/ifs/a/y": 5} give 15, not exact.
	 */
	private static Pair<BigInteger, Boolean> calculateUsage(Set<String> rootPaths, Map<String, BigInteger> pathUsage) {
		BigInteger usage = null;
		boolean exact = pathUsage.keySet().containsAll(rootPaths);

		// Works on a copy so that retainAll leaves the caller's map untouched.
		Map<String, BigInteger> temp = new LinkedHashMap<String, BigInteger>(pathUsage);
		if (exact) {
			temp.keySet().retainAll(rootPaths);
		}

		// Null values are skipped: a null first value leaves usage null, and the next non-null
		// value then replaces it.
		for (Map.Entry<String, BigInteger> kv : temp.entrySet()) {
			if (usage == null) {
				usage = kv.getValue();
			} else if (kv.getValue() != null) {
				usage = usage.add(kv.getValue());
			}
		}

		// When nothing was summed, the result cannot be exact.
		exact = (usage == null) ? false : exact;

		return Pair.create(usage, exact);
	}

	/**
	 * Read the zone ID field through {@link IsilonFieldParser}.
	 * @param driver the relevant driver
	 * @param r the result object to extract from
	 * @return the zone ID
	 */
	public static Integer getZoneID(IsilonDriver driver, ParseResultObject r) {
		return IsilonFieldParser.toInteger("Zone ID", r);
	}

	@Override
	public List<IsilonNFSExport> getNfsExports(IsilonDriver driver, Iterable<IsilonOneFS> onefs) throws Exception {
		// Prime the OneFS mapping
		driver.clusterParser().parseZones(driver, onefs);

		List<IsilonNFSExport> exports = new ArrayList<IsilonNFSExport>();

		// Only an explicit FALSE skips collection; a null status still runs the command.
		Boolean serviceStatus = driver.clusterParser().getServiceStatus(driver, NFS_SERVICE);
		if (Boolean.FALSE.equals(serviceStatus)) {
			return exports;
		}

		// The reader is closed in the finally block on every path, including parse failures.
		BufferedReader bin = driver.execute(NFS_EXPORTS);
		try {
			Sequence<String> lines = new LineSequence(bin, true);

			// Skip to first export.
			NfsExportLine exportLine = new NfsExportLine();
			// Drops lines up to the first "Export" header; as a side effect the predicate stores
			// that header's id, and with no header it stays null, so the loop never runs.
			lines = Sequences.consumeWhile(exportLine, lines);

			// Parse a single export
			while (exportLine.export != null) {
				String exportIdStr = exportLine.export;

				// Matched before exportLine is replaced, while it still refers to the current
				// header.
				Matcher m = NFS_EXPORT_ID_PATTERN.matcher(exportLine.export);

				// Restart the sequence without consuming the next exportLine. This factors the line out of the resulting
				// sequence, but ensures that it won't be consumed when requesting the subsequent exportLine.
				exportLine = new NfsExportLine();
				// takeWhile runs the new predicate as lines are read, so the next header's id is
				// recorded only once this section has been fully read. That is what advances the
				// while loop.
				lines = Sequences.takeWhile(exportLine, Sequences.consume(lines.source(), 1L));

				// Draining a section with a non-numeric id is still needed so the next header gets
				// recorded.
				if (! m.matches()) {
					Sequences.consume(lines);
					continue;
				}

				// The digits were checked above, but a digit string beyond int range would still
				// throw NumberFormatException.
				int exportId = Integer.parseInt(exportIdStr, 10);

				ParserContext parserContext = new ParserContext();
				Map<String, String> attributeMap = new HashMap<String, String>();
				parserContext.setParser(new AttributeValueDataParser());
				// The "title" attribute names the fields the attribute/value parser reads for each
				// record.
				attributeMap.put("title", "Paths,Clients,Comment");
				parserContext.setAttributes(attributeMap);

				// Each parsed record becomes its own export, and all records in one section share
				// that section's export ID.
				for (ParseResultObject r : Sequences.create(parserContext.parse(lines), true)) {
					String pathStr = (String) r.get("Paths");
					pathStr = pathStr == null ? "" : pathStr;
					// Splits on a comma and any spaces, drops blanks and sorts, so "/ifs/b,
					// /ifs/a" becomes ["/ifs/a", "/ifs/b"].
					List<String> paths = Sequences.asList(
							Sequences.filter(LineSequence.NOT_BLANK, Sequences.create(pathStr.split(", *"))));
					Collections.sort(paths);

					Isilon65NFSExport export = new Isilon65NFSExport();
					export.setZoneID(getZoneID(driver, r));
					// Uses the first sorted path that lies under a known OneFS root.
					export.setOneFSRootPath(getOneFSRootPath(onefs, paths));
					export.setExportID(exportId);
					export.setPaths(paths);
					export.setDescription((String) r.get("Comment"));
					export.setClientAddresses(getAddresses("Clients", r));

					populateUsage(driver, export, export.getPaths());
					exports.add(export);
				}

			}

		} finally {
			bin.close();
		}

		Collections.sort(exports, NFS_EXPORT_COMPARATOR);

		return exports;
	}

	/**
	 * A missing value or "(all)" gives an empty list; anything else is split on commas and sorted
	 * as strings, so "hostB, hostA" gives [hostA, hostB].
	 */
	private static final List<String> getAddresses(String key, ParseResultObject r) {
		String value = IsilonFieldParser.toString(key, true, r);
		value = value == null ? "" : value;
		value = "(all)".equals(value) ? "" : value;
		if (value.length() == 0) {
			return new ArrayList<String>();
		}

		List<String> addrs = Sequences.asList(Sequences.create(value.split(", *")));
		Collections.sort(addrs);

		return addrs;
	}

	@Override
	public List<IsilonSMBShare> getSmbShares(IsilonDriver driver, Iterable<IsilonOneFS> onefs) throws Exception {
		// Prime the OneFS mapping
		driver.clusterParser().parseZones(driver, onefs);

		List<IsilonSMBShare> shares = new ArrayList<IsilonSMBShare>();

		Boolean serviceStatus = driver.clusterParser().getServiceStatus(driver, SMB_SERVICE);
		if (Boolean.FALSE.equals(serviceStatus)) {
			return shares;
		}

		// Read once and passed alongside every per-share config in the loop below.
		ParseResultObject globalConfig = parseSmbShareConfig(driver, SMB_SHARES_CONFIG);

		BufferedReader bin = driver.execute(SMB_SHARES);
		try {
			ParserContext parserContext = new ParserContext();
			Map<String, String> attributeMap = new HashMap<String, String>();
			parserContext.setParser(new AttributeValueDataParser());
			attributeMap.put("title",
					"Name,Path,Comment,CSC policy,Browsable,Allow Variable Expansion,Auto Create Directory");
			parserContext.setAttributes(attributeMap);

			for (ParseResultObject r : Sequences.create(parserContext.parse(new LineSequence(bin, true)), true)) {
				Isilon65SMBShare share = new Isilon65SMBShare();
				share.setZoneID(getZoneID(driver, r));
				share.setName(IsilonFieldParser.toString("Name", r));
				share.setPath(IsilonFieldParser.toString("Path", r));
				// Resolved from the single share path, so a null path leaves the root null.
				share.setOneFSRootPath(getOneFSRootPath(onefs, share.getPath()));
				share.setDescription(
						IsilonFieldParser.toString("Comment", true, r));
				share.setCscPolicy(IsilonFieldParser.toString("CSC policy", r));
				share.setBrowsable(IsilonFieldParser.toBoolean("Browsable", r));

				populateUsage(driver, share, share.getPath());
				shares.add(share);
			}

		} finally {
			bin.close();
		}

		// Sorting first makes the per-share config commands run in zone and name order.
		Collections.sort(shares, SMB_SHARE_COMPARATOR);

		// One extra command per share. A DataCollectionException is logged and that share keeps
		// its unset config fields while the rest carry on; other exceptions propagate.
		for (IsilonSMBShare share : shares) {
			try {
				ParseResultObject config = parseSmbShareConfig(driver, SMB_SHARES_CONFIG_SHARE, share.getName());
				share.setAllowDeleteReadonly(
						IsilonFieldParser.toBoolean("allow-delete-readonly", config, globalConfig));
				share.setAllowExecuteAlways(
						IsilonFieldParser.toBoolean("allow-execute-always", config, globalConfig));
				share.setChangeNotify(IsilonFieldParser.toString("change-notify", config, globalConfig));
				share.setCreatePermissions(IsilonFieldParser.toString("create-permissions", config, globalConfig));
				share.setHideDotFiles(IsilonFieldParser.toBoolean("hide-dot-files", config, globalConfig));
				share.setImpersonateGuest(IsilonFieldParser.toString("impersonate-guest", config, globalConfig));
				share.setImpersonateUsername(IsilonFieldParser.toString("impersonate-user", config, globalConfig));
				share.setMangleByteStart(IsilonFieldParser.toString("mangle-byte-start", config, globalConfig));
				share.setMangleMap(
						normaliseSmbMangleMap(IsilonFieldParser.toString("mangle-map", config, globalConfig)));
				share.setNtfsAclSupport(IsilonFieldParser.toBoolean("ntfs-acl-support", config, globalConfig));
				share.setOpLocks(IsilonFieldParser.toBoolean("oplocks", config, globalConfig));
				share.setStrictFlush(IsilonFieldParser.toBoolean("strict-flush", config, globalConfig));
				share.setStrictLocking(IsilonFieldParser.toBoolean("strict-locking", config, globalConfig));

				// An empty impersonation user is stored as null.
				if ("".equals(share.getImpersonateUsername())) {
					share.setImpersonateUsername(null);
				}
			} catch (DataCollectionException x) {
				// Logs the underlying cause when there is one, else the exception itself.
				Throwable t = x.getCause() == null ? x : x.getCause();
				LogWriter.log.warn(
						new StringBuilder().append("Failed to collect ").append("configuration details for SMB share ")
								.append(share.getName()).toString(),
						t);
			}
		}

		return shares;
	}

	/**
	 * Normalise the separators of the SMB mangle map to ", ".
	 */
	public static String normaliseSmbMangleMap(String mangleMap) {
		if (mangleMap == null) {
			return null;
		}
		// The -1 limit keeps trailing empty parts, so "a,b,  c," becomes "a, b, c, ".
		return StringUtils.join(", ", mangleMap.split(", *", -1));
	}

	protected ParseResultObject parseSmbShareConfig(IsilonDriver driver, String[] cmd, String ... args)
			throws Exception {
		// Delegates to the shared single-record parser with the SMB config field list.
		return IsilonFieldParser.parseSingleFromList(driver, SMB_CONFIG_FIELDS, cmd, args);
	}

	protected void parseHdfsSettings(IsilonDriver driver, Iterable<IsilonOneFS> onefs) throws Exception {
		Boolean serviceStatus = driver.clusterParser().getServiceStatus(driver, HDFS_SERVICE);
		if (Boolean.FALSE.equals(serviceStatus)) {
			return;
		}

		// Prime the OneFS mapping
		driver.clusterParser().parseZones(driver, onefs);

		// The cluster parser's zone map is shared: settings copied into it here are read back by
		// getHdfsRoots and getHdfsRacks.
		Map<String, ParseResultObject> zones = driver.clusterParser().getZonesByName();
		if (zones.isEmpty()) {
			return;
		}

		// Post process only when necessary.
		if (zones.values().iterator().next().containsKey(HDFS_SETTINGS)) {
			return;
		}

		ParseResultObject r;
		r = IsilonFieldParser.parseSingleFromList(driver, HDFS_FIELDS, "---", HDFS);
		// When nothing was parsed, no zone is marked, so a later call runs the command again.
		if (r != null) {
			for (ParseResultObject zone : zones.values()) {
				// Copy the global HDFS settings into every zone.
				zone.put("hdfs:root path", r.get("root path"));
				zone.put("hdfs:block size", r.get("block size"));
				zone.put("hdfs:thread count", r.get("number of threads"));
				zone.put("hdfs:log level", r.get("log level"));
				zone.put("hdfs:version", r.get("version"));
				zone.put("hdfs:authentication", r.get("hadoop authentication"));
				zone.put(HDFS_IP_POOL, r.get("IP pool"));

				// Set last, after all the copied keys, so that a marked zone always has them.
				zone.put(HDFS_SETTINGS, Boolean.TRUE);
			}
		}
	}

	@Override
	public List<IsilonHDFSRoot> getHdfsRoots(IsilonDriver driver, Iterable<IsilonOneFS> onefs) throws Exception {
		Boolean serviceStatus = driver.clusterParser().getServiceStatus(driver, HDFS_SERVICE);
		if (Boolean.FALSE.equals(serviceStatus)) {
			return Collections.emptyList();
		}

		// Fills the zone records with the "hdfs:" keys the loop below reads.
		parseHdfsSettings(driver, onefs);

		// Entries comparing equal (same zone ID and root path) collapse into one, and iteration
		// follows the comparator.
		Set<IsilonHDFSRoot> roots = new TreeSet<IsilonHDFSRoot>(HDFS_ROOT_COMPARATOR);

		for (ParseResultObject r : driver.clusterParser().getZonesByName().values()) {
			String rootPath = IsilonFieldParser.toString("hdfs:root path", r);
			// Zones without an HDFS root path produce no root.
			if (rootPath == null || rootPath.isEmpty()) {
				continue;
			}

			Isilon65HDFSRoot root = new Isilon65HDFSRoot();
			root.setZoneID(IsilonFieldParser.toInteger("Zone ID", r));
			root.setRootPath(rootPath);
			root.setOneFSRootPath(getOneFSRootPath(onefs, rootPath));
			BigInteger blockSize = IsilonFieldParser.toKilobytes("hdfs:block size", r);
			root.setBlockSizeKilobytes(blockSize == null ? null : blockSize.intValue());

			root.setThreadCount(IsilonFieldParser.toInteger(
					IsilonFieldParser.toString("hdfs:thread count", new String[] { "auto" }, r)));
			root.setLogLevel(IsilonFieldParser.toString("hdfs:log level", r));
			root.setVersionSupported(
					IsilonFieldParser.toString("hdfs:version", new String[] { "attempt to support all clients" }, r));
			root.setAuthentication(IsilonFieldParser.toString("hdfs:authentication", true, r));
			root.setWebHdfsEnabled(IsilonFieldParser.toBoolean("hdfs:web hdfs", r));

			// Usage is taken from the root path alone.
			populateUsage(driver, root, root.getRootPath());
			roots.add(root);
		}

		// Every zone given the same copied root path yields just one root, the one with the lowest
		// zone ID.
		return filterHdfsRoots(roots);
	}

	/**
	 * HashSet.add returns false for a repeated path, so only the first root per path survives;
	 * with zones 1 and 2 both at "/ifs/hadoop", zone 1 is kept.
	 */
	protected List<IsilonHDFSRoot> filterHdfsRoots(Collection<IsilonHDFSRoot> roots) {
		List<IsilonHDFSRoot> filteredRoots = new ArrayList<IsilonHDFSRoot>();
		Set<String> rootPaths = new HashSet<String>();
		for (IsilonHDFSRoot r : roots) {
			if (rootPaths.add(r.getRootPath())) {
				filteredRoots.add(r);
			}
		}
		return filteredRoots;
	}

	@Override
	public List<IsilonHDFSRack> getHdfsRacks(IsilonDriver driver, Iterable<IsilonOneFS> onefs) throws Exception {
		Boolean serviceStatus = driver.clusterParser().getServiceStatus(driver, HDFS_SERVICE);
		if (Boolean.FALSE.equals(serviceStatus)) {
			return Collections.emptyList();
		}

		// Prime the OneFS mapping
		parseHdfsSettings(driver, onefs);

		List<IsilonHDFSRack> racks = new ArrayList<IsilonHDFSRack>();

		for (ParseResultObject r : driver.clusterParser().getZonesByName().values()) {
			String rootPath = IsilonFieldParser.toString("hdfs:root path", r);
			if (rootPath == null || rootPath.isEmpty()) {
				continue;
			}

			Isilon65HDFSRack rack = new Isilon65HDFSRack();

			// The rack is named after the root path.
			rack.setRackName(rootPath);

			// Racks carry no zone ID and no client addresses.
			rack.setZoneID(null);

			// A rack gets all pools in its zone.
			rack.setAddressPools(normaliseCurliesList(IsilonFieldParser.toString(HDFS_IP_POOL, true, r)));

			rack.setClientAddresses(null);

			racks.add(rack);
		}

		// With every zone ID null, this sorts by rack name alone.
		Collections.sort(racks, HDFS_RACK_COMPARATOR);

		return racks;
	}

	@Override
	public List<IsilonFTP> getFtpShares(IsilonDriver driver, Iterable<IsilonOneFS> onefs) throws Exception {
		List<IsilonFTP> shares = new ArrayList<IsilonFTP>();

		Boolean serviceStatus = driver.clusterParser().getServiceStatus(driver, FTP_SERVICE);
		if (Boolean.FALSE.equals(serviceStatus)) {
			return shares;
		}

		BufferedReader bin = driver.execute(FTP_LIST);
		try {
			ParserContext parserContext = new ParserContext();
			Map<String, String> attributeMap = new HashMap<String, String>();
			parserContext.setParser(new AttributeValueDataParser());
			// Fields are split on a space, and the listed multi-line fields may continue onto
			// later lines.
			attributeMap.put("title", FTP_FIELDS);
			attributeMap.put("delimiter", " ");
			attributeMap.put("multilineTitle", MULTILINE_FTP_FIELDS);
			parserContext.setAttributes(attributeMap);

			populateFtpShares(driver, onefs, parserContext.parse(new LineSequence(bin)), shares);
		} finally {
			bin.close();
		}

		return shares;
	}

	protected void populateFtpShares(IsilonDriver driver, Iterable<IsilonOneFS> onefs, Iterable<ParseResultObject> iter,
			List<IsilonFTP> shares) {
		// Each parsed record becomes one FTP entry, added to the caller's list in input order.
		for (ParseResultObject r : Sequences.create(iter, true)) {
			Isilon65FTP share = new Isilon65FTP();
			share.setAnonymousRootPath(IsilonFieldParser.toString("anon-root-path", r));
			share.setLocalUserRootPath(IsilonFieldParser.toString("local-root-path", r));
			// The OneFS root comes from the anonymous root path only.
			share.setOneFSRootPath(getOneFSRootPath(onefs, share.getAnonymousRootPath()));
			share.setAcceptTimeoutSeconds(IsilonFieldParser.toSeconds("accept-timeout", TimeUnit.SECONDS, r));
			share.setAllowAnonymousAccess(IsilonFieldParser.toBoolean("allow-anon-access", r));
			share.setAllowAnonymousUpload(IsilonFieldParser.toBoolean("allow-anon-upload", r));
			share.setAllowDirectoryLists(IsilonFieldParser.toBoolean("allow-dirlists", r));
			share.setAllowDownloads(IsilonFieldParser.toBoolean("allow-downloads", r));
			share.setAllowLocalAccess(IsilonFieldParser.toBoolean("allow-local-access", r));
			share.setAllowWrites(IsilonFieldParser.toBoolean("allow-writes", r));
			share.setAlwaysChdirHomedir(IsilonFieldParser.toBoolean("always-chdir-homedir", r));
			share.setAnonymousChownUsername(IsilonFieldParser.toString("anon-chown-username", r));
			share.setAnonymousUmask(IsilonFieldParser.toString("anon-umask", r));
			share.setAsciiMode(IsilonFieldParser.toString("ascii-mode", r));
			share.setConnectTimeoutSeconds(IsilonFieldParser.toSeconds("connect-timeout", TimeUnit.SECONDS, r));
			share.setDataTimeoutSeconds(IsilonFieldParser.toSeconds("data-timeout", TimeUnit.SECONDS, r));
			share.setDirlistUsesLocaltime(IsilonFieldParser.toBoolean("dirlist-localtime", r));
			share.setDirlistNames(IsilonFieldParser.toString("dirlist-names", r));
			share.setFileCreatePermissions(IsilonFieldParser.toString("file-create-perm", r));
			share.setLocalUmask(IsilonFieldParser.toString("local-umask", r));
			share.setAllowServerToServer(IsilonFieldParser.toBoolean("server-to-server", r));
			share.setSessionTimeoutSeconds(IsilonFieldParser.toSeconds("session-timeout", TimeUnit.SECONDS, r));
			share.setUserConfigDir(IsilonFieldParser.toString("user-config-dir", new String[] { "-", "" }, r));
			// List fields go through parseFtpList, so an empty or placeholder value ends up null.
			share.setDeniedUserList(
					parseFtpList(IsilonFieldParser.toString("denied-user-list", new String[] { "-", "(none)" }, r)));
			share.setLimitAnonymousPasswords(IsilonFieldParser.toBoolean("limit-anon-passwords", r));
			share.setAnonymousPasswordList(parseFtpList(
					IsilonFieldParser.toString("anon-password-list", new String[] { "-", "(disabled)" }, r)));
			share.setChrootLocalMode(IsilonFieldParser.toString("chroot-local-mode", r));
			share.setChrootExceptionList(parseFtpList(
					IsilonFieldParser.toString("chroot-exception-list", new String[] { "-", "(none)" }, r)));
			shares.add(share);
		}
	}

	/**
	 * Normalises a list value: "bob\r\nalice, bob" becomes "alice, bob", and an empty value gives
	 * null.
	 */
	private static String parseFtpList(String s) {
		return joinFtpList(splitFtpList(s));
	}

	/**
	 * Split a single-valued or multi-valued value into a de-duplicated and sorted list.
	 * 
	 * @return the normalised source value.
	 */
	private static List<String> splitFtpList(String s) {
		// A null or empty input gives an empty list.
		s = s == null ? "" : s;
		if (s.length() == 0) {
			return new ArrayList<String>();
		}

		// Line endings are unified so that newlines and commas both separate values.
		s = s.replace("\r\n", "\n").replace("\r", "\n").trim();

		// The TreeSet sorts the values and drops duplicates.
		Set<String> values = new TreeSet<String>(Sequences.asList(s.split("\\s*[,\\n]\\s*")));
		return new ArrayList<String>(values);
	}

	/**
	 * Join a list of FTP tokens as a single attribute value.
	 */
	private static String joinFtpList(List<String> data) {
		// A null or empty list becomes null rather than an empty string.
		return data == null || data.isEmpty() ? null : StringUtils.join(", ", data);
	}

	/**
	 * Trims, strips one outer pair of braces and drops spaces after commas: "{ a, b }" gives
	 * "a,b", while "{}" or null gives null.
	 */
	public static String normaliseCurliesList(String s) {
		s = (s == null) ? "" : s.trim();
		Matcher m = CURLY_BRACES_PATTERN.matcher(s);
		if (m.matches()) {
			s = m.group(1).trim();
		}
		return (s.length() == 0) ? null : s.replaceAll(", *", ",");
	}

	/**
	 * Null sorts before any value and two nulls are equal; signum keeps the result in -1..1.
	 */
	private static <T extends Comparable<T>> int compare(T o1, T o2) {
		if (o1 == null) {
			return o2 == null ? 0 : -1;
		}
		if (o2 == null) {
			return 1;
		}
		return Integer.signum(o1.compareTo(o2));
	}

	/**
	 * Returns true for ordinary lines so consumeWhile and takeWhile keep going. On an "Export"
	 * header it stores the id in export and returns false, which ends the run; export stays null
	 * when no header was seen.
	 */
	private static class NfsExportLine implements Predicate<String> {
		String export = null;

		NfsExportLine() {
		}

		@Override
		public Boolean apply(String line) {
			Matcher m = NFS_EXPORT_PATTERN.matcher(line);
			if (!m.find()) {
				return true;
			}

			export = m.group(1);
			return false;
		}
	}
}
