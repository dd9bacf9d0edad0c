/*
 * Collects storage-array metadata through the inherited collection run while keeping every record
 * it receives, grouped by CompellentTransactionType, and afterwards writes a nested report of
 * arrays, controllers, ports, folders, disks, tiers, volumes, replications, storage paths and
 * statistics. addData wraps each incoming record, fills in the current array's systemSN and prints
 * section headings and throttled progress ticks to the console. performCollection always ends with
 * dumpReport, even when collection throws, and rethrows only afterwards. dumpReport builds a
 * writer chain that sends one tab-separated text stream to a CSV file, a text file and/or the
 * console, then walks the arrays sorted by systemSN and finds each array's children through lazily
 * built per-section indexes. main runs the worker standalone from command-line arguments or from
 * collector configuration, optionally several times in a row.
 */
package com.renvizo.core.dell.compellent;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.confGen.config.impl.CollectorConfigImpl;
import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.dataProtocol.dell.compellent.CompellentTransactionType;
import com.renvizo.dc.util.common.dataProtocol.dell.compellent.CompellentTransactionUtils;
import com.renvizo.dc.util.common.driver.CimDriverUtils;
import com.renvizo.dc.util.common.driver.DriverFileStore;
import com.renvizo.dc.util.common.driver.DriverTransferList;
import com.renvizo.dc.util.common.utils.Cast;
import com.renvizo.dc.util.common.utils.ImposterException;
import com.renvizo.dc.util.common.utils.Predicate;
import com.renvizo.dc.util.common.utils.Progress;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.storageProd.dell.compellent.driver.CompellentDriver;
import com.zalneren.mbs.common.BaseMetaDataChildThread;
import com.zalneren.mbs.common.CollectorThreadUtils;
import com.zalneren.mbs.common.ReplayPostInstallChecker;
import com.zalneren.mbs.common.TransactionEnumMetaDataBaseWorkerThread;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.slf4j.MDC;

public class CompellentReportWorkerThread extends CompellentMetaDataBaseWorkerThread implements CompellentMetaDataBaseWorkerThread.CompellentReport
{
	/**
	 * Reads its field through getLong and so gives one Long component of a populateMap grouping
	 * key; lookups must pass Long values for that component, because the key lists are compared
	 * element by element with equals and a Long never equals an Integer.
	 */
	@SuppressWarnings("javadoc")
	protected static class CastLong extends CastField<Long>
	{
		/**
		 * @param field
		 */
		public CastLong(Object field)
		{
			super(field);
		}

		@Override
		public Long cast(ReportTransferObject obj)
		{
			return obj.getLong(field);
		}
	}

	/**
	 * Reads its field through ReportTransferObject.getString, which turns a missing value into an
	 * empty string, so records without the field are grouped under "" rather than null; lookups
	 * such as dumpPortStats pass getString results too, so both sides agree.
	 */
	@SuppressWarnings("javadoc")
	protected static class CastString extends CastField<String>
	{
		/**
		 * @param field
		 */
		public CastString(Object field)
		{
			super(field);
		}

		@Override
		public String cast(ReportTransferObject obj)
		{
			return obj.getString(field);
		}
	}

	/**
	 * TreeMap whose get never hands back null: a missing key yields an immutable empty list, so
	 * callers can iterate the result without a null check but must not add to it.
	 */
	static final class LookupMap extends TreeMap<Integer, List<DriverTransferObject>>
	{
		private static final long	serialVersionUID	= 1L;

		@Override
		public List<DriverTransferObject> get(Object o)
		{
			final List<DriverTransferObject> data = super.get(o);
			if (data == null)
			{
				return Collections.emptyList();
			}
			return data;
		}
	}

	/** End of line for the current platform. */
	protected static final String EOL = StringUtils.EOL;

	/**
	 * accumulate all report data by transaction type
	 */
	protected final Map<CompellentTransactionType, List<ReportTransferObject>> reportData;

	/** {@link File} describing fully qualified path to .csv output file, or <code>null</code> */
	protected final File csvPath;

	/** {@link File} describing fully qualified path to .txt output file, or <code>null</code> */
	protected final File txtPath;

	/**
	 * @param <K>
	 * @param <V>
	 *
	 */
	public static class DefaultHashMap<K, V> extends LinkedHashMap<K, V>
	{
		private static final long	serialVersionUID	= 1L;

		/**
		 * Handed out by the base createDefaultValue for every missing key; this same instance is
		 * returned each time and is not put into the map.
		 */
		private final V defaultValue;

		public DefaultHashMap(
			V defaultValue)
		{
			this.defaultValue = defaultValue;
		}

		/**
		 * Reports every key as present, matching get, which answers for any key; size, keySet and
		 * iteration still show only entries that were actually put.
		 */
		@Override
		public boolean containsKey(Object o)
		{
			return true;
		}

		/**
		 * A missing key is delegated to createDefaultValue, and subclasses decide whether that
		 * value is also stored; a key that was explicitly put with a null value counts as present
		 * and returns null here.
		 */
		@Override
		public V get(Object o)
		{
			if (!super.containsKey(o))
			{
				return createDefaultValue(o);
			}
			return super.get(o);
		}

		/**
		 * @param o
		 * @return
		 */
		protected V createDefaultValue(Object o)
		{
			return defaultValue;
		}
	}

	/**
	 * Report-side copy of a driver record whose getString never returns null, so the dump code can
	 * call length() on results and printf prints blanks instead of the word null.
	 */
	public static class ReportTransferObject extends DriverTransferObject
	{
		private static final long	serialVersionUID	= 1L;

		/**
		 * Starts from all entries of the driver record; addData then adds systemSN to this object
		 * rather than to the record the driver supplied.
		 */
		ReportTransferObject(
			DriverTransferObject dto)
		{
			putAll(dto);
		}

		@Override
		public String getString(Object key)
		{
			// Replaces a missing value with "", so every text column in the report is blank rather
			// than null when the field is absent.
			return emptyIfNull(super.getString(key));
		}

		/**
		 * Adds the Long values of all given keys and yields null as soon as one of them is
		 * missing; for example a=10 and b=5 give 15, but a=10 with b absent gives null, so a
		 * partial total is never reported.
		 */
		public Long getSum(Object... keys)
		{
			long sum = 0;
			for (Object k : keys)
			{
				Long value = getLong(k);
				if (value == null)
				{
					// a null value means "missing/unknown"
					return null;
				}
				sum += value;
			}
			return sum;
		}
	}

	/**
	 * Skips null arguments instead of failing: sum(3, null, 4) gives 7, and no arguments at all
	 * give 0.
	 */
	public Long sum(Number ... values)
	{
		long sum = 0;
		for(Number n : values)
		{
			if (n != null)
			{
				sum += n.longValue();
			}
		}
		return sum;
	}

	public Long sum(String field, ReportTransferObject ... values)
	{
		// Varargs form that wraps the records in a list and counts missing values as zero.
		return sum(field, Arrays.asList(values));
	}

	public Long sum(String field, Iterable<ReportTransferObject> data)
	{
		// Passing zero as the replacement for missing values means this overload never returns
		// null, which dumpDiskFolder relies on when it unboxes the totals into long variables.
		return sum(field, Long.valueOf(0), data);
	}

	/**
	 * A missing field value is replaced by nullValue; only when nullValue is itself null does one
	 * missing value make the whole result null. With values 5, missing and 7 and nullValue 0 the
	 * result is 12; with nullValue null it is null.
	 */
	public Long sum(String field, Long nullValue, Iterable<ReportTransferObject> data)
	{
		long sum = 0;
		for (ReportTransferObject rto : data)
		{
			Long value = rto.getLong(field);
			value = value == null ? nullValue : value;
			if (value == null)
			{
				// a null value means "missing/unknown"
				return null;
			}
			sum += value;
		}
		return sum;
	}

	/**
	 * Collections are counted through size() without iterating; any other Iterable is walked once
	 * to count its elements.
	 */
	public int count(Iterable<ReportTransferObject> data)
	{
		if (data instanceof Collection)
		{
			return ((Collection)data).size();
		}

		int count = 0;
		for (@SuppressWarnings("unused") ReportTransferObject object : data)
		{
			count++;
		}
		return count;
	}

	/**
	 * Target of every dump method; it is set only while dumpReport runs and reset to null in its
	 * finally block, so the dump methods must not be called outside dumpReport.
	 */
	protected PrintWriter out = null;

	/**
	 * Console progress indicator handed to the driver in performCollection; it stays silent until
	 * a section heading has been printed and then writes at most one tick per second.
	 */
	protected Progress progress = new Progress(System.out)
	{
		/** Timestamp of last write. */
		private long lastProgress = 0;

		@Override
		public void progress(char c)
		{
			// startedSections is empty before the first heading and again right after a new
			// storage array clears it, so ticks are suppressed in those windows.
			if (startedSections.isEmpty())
			{
				// nothing has started yet, don't write anything
				return;
			}

			// lastProgress starts at 0, so the first tick after a heading is always written; later
			// ticks are dropped until at least 1000 ms have passed since the last written one.
			long now = System.currentTimeMillis();
			if (now - lastProgress >= 1000)
			{
				lastProgress = now;
				super.progress(c);
			}
		}
	};

	/**
	 * Set by the system property verbose=1; in dumpReport it also copies file output to the
	 * console, and it is forced on when the report itself goes to the console.
	 */
	protected boolean verbose = "1".equals(System.getProperty("verbose"));

	/**
	 * @param localhost see {@link CollectorDataWorkerThread#CollectorDataWorkerThread(InetAddress, DeviceHandle , long , String , String ,  String ,  Vector )}.
	 * @param driverHandle
	 * @param masterServerId
	 * @param receiverURL
	 * @param ID
	 * @param domainName
	 * @param threadMessages
	 */
	protected CompellentReportWorkerThread(
		InetAddress localhost,
		CompellentDriver driverHandle,
		long masterServerId,
		String receiverURL,
		String ID,
		String domainName,
		Vector<MsgLog> threadMessages)
	{
		// Without output paths dumpReport has no files to write and sends the report to the
		// console instead.
		this(localhost, driverHandle, masterServerId, receiverURL, ID, domainName, threadMessages, null, null);
	}

	/**
	 * @param localhost see {@link CollectorDataWorkerThread#CollectorDataWorkerThread(InetAddress, DeviceHandle , long , String , String ,  String ,  Vector )}.
	 * @param driverHandle
	 * @param masterServerId
	 * @param receiverURL
	 * @param ID
	 * @param domainName
	 * @param threadMessages
	 * @param csvPath {@link File} describing fully qualified path to .csv output file, or <code>null</code>
	 * @param txtPath {@link File} describing fully qualified path to .txt output file, or <code>null</code>
	 */
	private CompellentReportWorkerThread(
		InetAddress localhost,
		CompellentDriver driverHandle,
		long masterServerId,
		String receiverURL,
		String ID,
		String domainName,
		Vector<MsgLog> threadMessages,
		File csvPath,
		File txtPath)
	{
		// The base class receives the connection and identification values; the two paths only
		// steer where dumpReport writes.
		super(localhost, driverHandle, masterServerId, receiverURL, ID, domainName, threadMessages);

		this.csvPath = csvPath;
		this.txtPath = txtPath;

		// Unlike the plain DefaultHashMap, this override stores the new list under the requested
		// section, so addData can append to reportData.get(section) directly and every later get
		// for that section returns the same list.
		reportData = new DefaultHashMap<CompellentTransactionType, List<ReportTransferObject>>(null)
		{
			private static final long	serialVersionUID	= 1L;

			@Override
			protected List<ReportTransferObject> createDefaultValue(Object o)
			{
				List<ReportTransferObject> data = new ArrayList<ReportTransferObject>();
				put((CompellentTransactionType)o, data);
				return data;
			}
		};
	}

	/** {@inheritDoc} */
	@Override
	protected boolean isIndependent()
	{
		// Reports this worker as independent to the base class by always returning true.
		return true;
	}

	/** {@inheritDoc} */
	@Override
	protected CompellentReport getReport()
	{
		return this;
	}

	protected final Map<Long, DriverTransferObject> deviceManager = new TreeMap<Long, DriverTransferObject>();

	/** {@inheritDoc} */
	@Override
	protected void performCollection() throws Exception
	{
		// Holds a collection failure so the report can still be written from whatever was gathered
		// before it.
		Exception exc = null;
		try
		{
			// The driver gets this worker's throttled progress object before collection starts, so
			// its ticks follow the section headings printed by progress(section, data).
			getDriver().setProgress(progress);
			super.performCollection();
		}
		catch (Exception x)
		{
			// re-throw at end to write report anyway
			exc = x;
			// Ends the current progress line before the exception message is printed, so the
			// message starts on a fresh line.
			progressSection();
			System.out.println(x.getMessage());
		}

		// Runs on success and on failure alike; a failure thrown by dumpReport itself replaces the
		// stored collection exception.
		dumpReport();

		if (exc != null)
		{
			throw exc;
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void collectArrayComponents(DriverTransferObject array) throws Exception
	{
		// Runs the per-array collectors in this fixed sequence, which is also the order in which
		// their section headings are printed.
		collectControllers(array);
		collectFibreChannelPorts(array);
		collectiScsiEndpoints(array);
		collectServerFolders(array);
		collectServers(array);
		collectDiskfolders(array);
		collectPortStatistics(array);
		collectLUNStatistics(array);
	}

	/**
	 * {@link #addData(CompellentTransactionType, List)}.
	 * 
	 * @param section
	 * @param data
	 * @throws Exception
	 */
	public void addData(CompellentTransactionType section, DriverTransferObject... data) throws Exception
	{
		// Varargs convenience that forwards the records as a list to the List overload.
		addData(section, Arrays.asList(data));
	}

	/**
	 * First record of the most recent SAVE_STORAGE_ARRAY batch; its systemSN is copied into later
	 * records that lack one, so it must be set before the array's child sections arrive.
	 */
	private DriverTransferObject currentArray = null;

	/** {@inheritDoc} */
	@Override
	@SuppressWarnings("deprecation")
	public void addData(CompellentTransactionType section, List<DriverTransferObject> data) throws Exception
	{
		// An empty array batch leaves the previous array in place, so following records keep being
		// tagged with the earlier array's systemSN.
		if (section == CompellentTransactionType.SAVE_STORAGE_ARRAY && ! data.isEmpty())
		{
			currentArray = data.get(0);
		}

		// reportData creates and stores an empty list the first time a section is seen, so this is
		// never null.
		List<ReportTransferObject> currentData = reportData.get(section);
		for (DriverTransferObject dto : data)
		{
			ReportTransferObject rto = new ReportTransferObject(dto);
			if (currentArray != null)
			{
				// Only fills systemSN when the record has none, so values already supplied by the
				// driver are kept.
				rto.putIfNull("systemSN", currentArray.get("systemSN"));
			}
			currentData.add(rto);
		}

		// Progress and headings are handled after the records are stored, because the
		// INIT_DEVICE_MANAGER_ID branch reads the first stored record back from reportData.
		progress(section, data);
	}

	/**
	 * Heading text for each section; filled by the static block near the end of the class, which
	 * runs after this field is initialised because static initialisers run in textual order.
	 */
	private static Map<CompellentTransactionType, String> SECTION_TITLES = new HashMap<>();

	/**
	 * Headings already printed for the current array; Set.add returning false is what turns a
	 * repeated section into a progress tick instead of a second heading.
	 */
	private Set<String> startedSections = new HashSet<>();

	/**
	 * Extra keys written into the first INIT_DEVICE_MANAGER_ID record by progress and read back by
	 * dumpCollectionHeader for the report header.
	 */
	private static final String	ENTERPRISE_MANAGER_HOSTNAME		= "emHostname";
	private static final String	ENTERPRISE_MANAGER_IP			= "emIP";
	private static final String	ENTERPRISE_MANAGER_DB_HOSTNAME	= "dbHostname";
	private static final String	ENTERPRISE_MANAGER_DB_IP		= "dbIp";
	private static final String	ENTERPRISE_MANAGER_VERSION		= "emVersion";
	private static final String	COLLECTION_START				= "collectionStart";

	/**
	 * @param section
	 * @param data
	 */
	@SuppressWarnings("deprecation")
	private void progress(CompellentTransactionType section, List<DriverTransferObject> data)
	{
		// Treats a null batch like an empty one, so the isEmpty and get(0) checks below need no
		// null guard.
		data = data == null ? Collections.<DriverTransferObject>emptyList() : data;

		// Fires only once a device-manager record is stored; it prints the collection header,
		// enriches that record and returns without a heading or tick.
		if (CompellentTransactionType.INIT_DEVICE_MANAGER_ID.equals(section)
		&& ! reportData.get(CompellentTransactionType.INIT_DEVICE_MANAGER_ID).isEmpty())
		{
			// metadata collection starting now, print initial section
			String sectionTitle = "Dell Compellent Collection";

			System.out.println(sectionTitle);

			// Names come from the driver and are resolved to addresses here; a failed resolution
			// leaves the address null and the matching IP column blank.
			String emName = getDriver().getEnterpriseManagerHostname();
			String dbName = getDriver().getDatabaseServerHostname();
			String emVersion = getDriver().getActualVersion();
			InetAddress emAddr = null, dbAddr = null;
			try
			{
				emAddr = InetAddress.getByName(emName);
			}
			catch (UnknownHostException e)
			{
				// ignore, what can you do?
			}
			try
			{
				dbAddr = InetAddress.getByName(dbName);
			}
			catch (UnknownHostException e)
			{
				// ignore, what can you do?
			}
			// When the name is already a literal address, getByName returns the same text, so the
			// IP is left empty rather than repeating the name; the later emptyIfNull calls turn
			// null into "" so length() below is safe.
			String emIp = emAddr == null || emAddr.getHostAddress().equals(emName) ? null : emAddr.getHostAddress();
			String dbIp = dbAddr == null || dbAddr.getHostAddress().equals(dbName) ? null : dbAddr.getHostAddress();

			emIp = emptyIfNull(emIp);
			dbIp = emptyIfNull(dbIp);

			// The first stored device-manager record is the one that carries the header values
			// into the report.
			DriverTransferObject dto = reportData
					.get(CompellentTransactionType.INIT_DEVICE_MANAGER_ID)
					.get(0);
			dto.put(ENTERPRISE_MANAGER_HOSTNAME, emName);
			dto.put(ENTERPRISE_MANAGER_IP, emIp);
			dto.put(ENTERPRISE_MANAGER_DB_HOSTNAME, dbName);
			dto.put(ENTERPRISE_MANAGER_DB_IP, dbIp);
			dto.put(ENTERPRISE_MANAGER_VERSION, emVersion);

			DriverFileStore store = getDriver().createRootFileStore();
			// Defaults to the driver's creation time and is replaced by the date parsed from the
			// root file store's directory name when that name parses; a missing directory or
			// unparsable name keeps the default.
			Date startDate = new Date(getDriver().getCreationTime());
			try
			{
				startDate = DriverTransferList.parseDate(store.getBaseDirectory().getName());
			}
			catch (FileNotFoundException | ParseException e)
			{
				// ignore, what can you do?
			}
			dto.put(COLLECTION_START, startDate);

			// Five placeholders and six arguments: the trailing null is surplus and ignored by the
			// formatter, a pattern used by every printf call in this class.
			System.out.printf(""
					+ "    Enterprise Manager:    %s\t%s" + EOL
					+ "    Enterprise Manager DB: %s\t%s" + EOL
					+ "    Version:               %s" + EOL
					,
					emName, emIp.length() == 0 ? "" : "(" + emIp + ")",
					dbName, dbIp.length() == 0 ? "" : "(" + dbIp + ")",
					valueIfEmpty(emVersion,"Unknown"),
					null
			);

			// Recording the header title makes startedSections non-empty, which allows progress
			// ticks from here on.
			startedSections.add(sectionTitle);
			return;
		}

		if (section == CompellentTransactionType.SAVE_STORAGE_ARRAY)
		{
			// Each new array starts with no printed headings, so its sections are announced again
			// even if an earlier array printed the same titles.
			startedSections.clear();
		}

		// Sections without a title, including an INIT_DEVICE_MANAGER_ID batch that arrives empty,
		// get null here and fall through to a progress tick.
		String sectionTitle = SECTION_TITLES.get(section);

		if (section == CompellentTransactionType.SAVE_STORAGE_ARRAY)
		{
			if (data.isEmpty())
			{
				sectionTitle = null;
			}
			else
			{
				// The heading carries the array name, for example "storage array: " followed by
				// arrayName; an empty array batch gets no heading.
				sectionTitle += ": " + data.get(0).getString("arrayName");
			}
		}

		// Set.add is true only the first time a title is seen for the current array, so each
		// section heading is printed once per array.
		if (sectionTitle != null && startedSections.add(sectionTitle))
		{
			// started a new metadata section, print section header
			progressSection();
			System.out.println("Collecting " + sectionTitle);
			return;
		}

		// Any batch that starts no new heading becomes a tick, subject to the gating and
		// one-second throttle of the progress object.
		progress.progress();
	}

	/**
	 * Prints an empty line when the progress count is zero and then calls eol on the progress
	 * object, so the next console message starts on a line of its own.
	 */
	private void progressSection()
	{
		if (progress.count() == 0)
		{
			System.out.println();
		}
		progress.eol();
	}

	/**
	 * @param dto
	 * @param field
	 * @param map
	 * @return
	 */
	protected static DriverTransferObject lookup(DriverTransferObject dto, String field, Map<Long, DriverTransferObject> map)
	{
		// Returns null when the record lacks the field, without consulting the map.
		Integer id = dto.getInteger(field);
		if (id == null)
		{
			return null;
		}

		return map.get(id);
	}

	/**
	 * Removes new line characters.
	 *
	 * @param s
	 * @return
	 */
	protected static String sanitise(String s)
	{
		// Removes both line-feed and carriage-return characters, so the result fits on one report
		// line.
		return s.replace("\n", "").replace("\r", "");
	}

	/**
	 * @param date
	 * @return
	 */
	protected static String formatDate(Date date)
	{
		// Missing dates print as an empty string.
		return formatDate(date, "");
	}

	/**
	 * @param cal
	 * @return
	 */
	protected static String formatDate(Calendar cal)
	{
		return formatDate(cal, "");
	}

	/**
	 * @param cal
	 * @param ifNull
	 * @return
	 */
	protected static String formatDate(Calendar cal, String ifNull)
	{
		// Converts the Calendar to a Date so both overloads share one formatting path; a null
		// calendar yields ifNull.
		return formatDate(cal == null ? null : cal.getTime(), ifNull);
	}

	/**
	 * @param date
	 * @param ifNull
	 * @return
	 */
	protected static String formatDate(Date date, String ifNull)
	{
		if (date == null)
		{
			return ifNull;
		}
		// A fresh formatter is built on each call because SimpleDateFormat instances keep mutable
		// state and must not be shared between threads.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		return sdf.format(date);
	}

	/** {@link SimpleDateFormat} date format string. */
	protected static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * @param size value to format
	 * @param units suffix appended to a non-empty value
	 * @return
	 */
	protected static String formatUnits(Object size, String units)
	{
		// Appends the unit only to non-empty values: formatUnits("30", "s") gives "30s", while a
		// null or empty value stays "" with no stray unit.
		String s = emptyIfNull(size);
		if (s.length() == 0)
		{
			return s;
		}
		return s + units;
	}

	/**
	 * Two fixed decimal places for the MB, GB and TB figures in formatCapacityKb.
	 */
	private static final DecimalFormat FORMAT_CAPACITY = new DecimalFormat("0.00");

	/**
	 * @param size
	 * @return
	 */
	protected static String formatCapacityKb(Number size)
	{
		// A null size yields an empty string, so missing capacities print as blank columns.
		if (size == null)
		{
			return emptyIfNull(size);
		}

		// Divides the kilobyte value by 1024 once per step: 1536 becomes "1536 KB [1.50 MB / 0.00
		// GB / 0.00 TB]", the list's ", " separators being replaced by " / ".
		String kb = formatUnits(size, " KB");
		String other[] = new String[] {
			formatUnits(FORMAT_CAPACITY.format(size.doubleValue() / 1024), " MB"),
			formatUnits(FORMAT_CAPACITY.format(size.doubleValue() / 1024 / 1024), " GB"),
			formatUnits(FORMAT_CAPACITY.format(size.doubleValue() / 1024 / 1024 / 1024), " TB"),
		};

		return kb + " " + Arrays.asList(other).toString().replace(", ", " / ");
	}

	/**
	 * @param obj
	 * @return
	 */
	protected static String emptyIfNull(Object obj)
	{
		// Null becomes "", anything else its toString.
		return valueIfNull(obj, "");
	}

	/**
	 * @param obj
	 * @param ifNull
	 * @return
	 */
	protected static String valueIfNull(Object obj, String ifNull)
	{
		// Only null is replaced; an empty string passes through unchanged.
		if (obj == null)
		{
			return ifNull;
		}

		return obj.toString();
	}

	/**
	 * @param obj
	 * @param ifEmpty
	 * @return
	 */
	protected static String valueIfEmpty(Object obj, String ifEmpty)
	{
		// Treats null and empty text alike: both valueIfEmpty(null, "Unknown") and
		// valueIfEmpty("", "Unknown") give "Unknown".
		String s = valueIfNull(obj, "");
		if (s.length() == 0)
		{
			return ifEmpty;
		}

		return s;
	}

	/**
	 * Shared first key component of every index built by populateMap, so all lookups start with
	 * the array's systemSN.
	 */
	protected static final CastLong CAST_SYSTEM_SN = new CastLong("systemSN");

	/**
	 * @throws IOException
	 */
	protected void dumpReport() throws IOException
	{
		// Closes the progress line, announces the output files, builds the writer chain into out,
		// writes the header and each array, and in the finally block flushes out and closes the
		// file streams.
		progressSection();

		List<File> paths = new ArrayList<File>();
		if (csvPath != null)
		{
			paths.add(csvPath);
		}
		if (txtPath != null)
		{
			paths.add(txtPath);
		}

		// The announcement lines are printed only when at least one file path is set; in verbose
		// mode the progress line is closed again before the echoed report begins.
		if (!paths.isEmpty())
		{
			if (csvPath != null)
			{
				System.out.println("Dumping CSV report:  [" + csvPath + "]");
			}
			if (txtPath != null)
			{
				System.out.println("Dumping text report: [" + txtPath + "]");
			}

			if (verbose)
			{
				progressSection();
			}
		}

		// Declared outside the try so the finally block can close whichever file streams were
		// opened.
		FileOutputStream fcsvOut = null, ftxtOut = null;
		try
		{
			// Column separator for console and text output, taken from the colsep system property
			// and defaulting to three spaces; a literal backslash-t in the property becomes a real
			// tab.
			String colsepTmp = valueIfEmpty(System.getProperty("colsep"), "   ");
			final String colsepStr = colsepTmp.replace("\\t", "\t");
			// UTF-8 byte forms of the non-breaking space, the column separator and the byte-order
			// mark, used by the text-file stream's byte translation.
			final byte[] nbsp = "\u00A0".getBytes("UTF-8"); // non-breaking space
			final byte[] colsep = colsepStr.getBytes("UTF-8");
			final byte[] utf8BOM = "\uFEFF".getBytes("UTF-8");

			// Console writer that rewrites the tab layout: a tab after a colon becomes a
			// non-breaking space, other tabs become the separator, and every remaining space,
			// separator spaces included, becomes a non-breaking space.
			PrintWriter sysout = new PrintWriter(new OutputStreamWriter(System.out, "UTF-8"))
			{
				@Override
				public void write(String s, int off, int len)
				{
					s = new String(s.toCharArray(), off, len);
					// Runs before the general tab replacement; otherwise a colon-tab pair would
					// become colon plus separator and label and value would drift apart.
					s = s.replace(":\t", ":\u00A0"); // enforce white space after colon
					s = s.replace("\t", colsepStr);
					s = s.replace(' ', '\u00A0'); // console properly shows non-breaking spaces

					super.write(s, 0, s.length());
				}
			};

			// CSV stream that maps each tab byte to a comma, so "\tName:\tfoo" is written as
			// ",Name:,foo"; the report's tab layout thus becomes comma-separated cells.
			fcsvOut = csvPath == null ? null : new FileOutputStream(csvPath)
			{
				@Override
				public void write(int b) throws IOException
				{
					int c = b == '\t' ? ',' : b;
					super.write(c);
				}

				@Override
				public void write(byte[] b, int off, int len) throws IOException
				{
					// Every byte of a block write is sent through write(int), so the tab
					// replacement also applies to buffered writes.
					for (int i=0;i<len;++i)
					{
						write(b[i+off]);
					}
				}
			};
			// Text-file stream that translates bytes: a tab after a colon becomes a non-breaking
			// space, other tabs become the column separator, and each plain space becomes a
			// non-breaking space. These byte tests hold for UTF-8 input because tab, space and
			// colon bytes never occur inside multi-byte sequences.
			ftxtOut = txtPath == null ? null : new FileOutputStream(txtPath)
			{
				{
					// write BOM
					super.write(utf8BOM);
				}

				// Last input byte, so a tab can be told apart as following a colon; it starts at
				// 0, so a leading tab becomes the separator.
				private int	lastByte		= 0;
				private byte[]	temp			= new byte[1];

				@Override
				public void write(int b) throws IOException
				{
					// Reuses a one-byte buffer for the common case of copying the byte unchanged.
					temp[0] = (byte)b;
					byte bytes[] = temp;

					if (b == '\t')
					{
						// after a colon use a non-breaking space, otherwise the column separator
						bytes = lastByte == ':' ? nbsp : colsep;
					}
					else if (b == ' ')
					{
						// replace spaces with non-breaking spaces
						bytes = nbsp;
					}

					// Writes the replacement bytes through the parent write(int), so they are not
					// translated a second time.
					for (int new_b : bytes)
					{
						super.write(new_b);
					}

					lastByte = b;
				}

				// Block writes go byte by byte through write(int), so lastByte and the
				// translations also cover buffered output from the encoder.
				@Override
				public void write(byte[] b, int off, int len) throws IOException
				{
					for (int i=0;i<len;++i)
					{
						write(b[i+off]);
					}
				}
			};

			// Files take precedence: when either path is set, the report goes only to the files
			// unless verbose also echoes it to the console.
			if (fcsvOut != null || ftxtOut != null)
			{
				// CSV text is encoded as US-ASCII and text-file output as UTF-8, each over its
				// translating byte stream; the anonymous Writer below forwards every write, flush
				// and close to whichever of the two exists.
				final Writer csvWriter = fcsvOut == null ? null : new OutputStreamWriter(fcsvOut,"US-ASCII");
				final Writer txtWriter = ftxtOut == null ? null : new OutputStreamWriter(ftxtOut,"UTF-8");

				// specified an output file, use chained writer
				out = new PrintWriter(new Writer()
				{

					@Override
					public void write(char[] c, int off, int len) throws IOException
					{
						if (csvWriter != null)
						{
							csvWriter.write(c, off, len);
						}
						if (txtWriter != null)
						{
							txtWriter.write(c, off, len);
						}
					}

					@Override
					public void flush() throws IOException
					{
						if (csvWriter != null)
						{
							csvWriter.flush();
						}
						if (txtWriter != null)
						{
							txtWriter.flush();
						}
					}

					@Override
					public void close() throws IOException
					{
						if (csvWriter != null)
						{
							csvWriter.close();
						}
						if (txtWriter != null)
						{
							txtWriter.close();
						}
					}
				});
			}
			else if (out == null)
			{
				// Without any output file the report goes straight to the console writer.
				out = sysout;
			}

			// When the report already goes to the console, echoing it there a second time would
			// duplicate it, so verbose is just set and no tee is added.
			if (out == sysout)
			{
				// real console, no point splitting output
				verbose = true;
			}
			else if (verbose)
			{
				// Split output between the user specified output and sysout
				out = new PrintWriter(out)
				{
					// Writes each chunk to the file chain and then the same text to the console
					// writer.
					@Override
					public void write(String s, int off, int len)
					{
						super.write(s, off, len);
						sysout.write(s, off, len);
					}

					@Override
					public void flush()
					{
						super.flush();
						sysout.flush();
					}
				};
			}

			// use platform specific line endings, so that text file looks good
			// in whatever editor user uses
			out = new PrintWriter(out)
			{
				// Outermost layer: every chunk has its line endings converted by
				// StringUtils.toPlatformString before reaching the tee or file chain, so the "\n"
				// used in the format strings fits the platform.
				@Override
				public void write(String s, int off, int len)
				{
					s = new String(s.toCharArray(), off, len);

					s = StringUtils.toPlatformString(s);
					super.write(s, 0, s.length());
				}
			};

			// Header first, then one block per array sorted by systemSN, then a final newline.
			dumpCollectionHeader();

			for (ReportTransferObject array : sorted(reportData.get(CompellentTransactionType.SAVE_STORAGE_ARRAY), new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("systemSN")))
			{
				dumpArray(array);
			}

			out.println();
		}
		finally
		{
			// Flushing out pushes text held in the encoders of the file writers into the streams
			// before those streams are closed below; out is flushed rather than closed so the
			// console stream stays open.
			if (this.out != null)
			{
				this.out.flush();
				// don't close sysout
				this.out = null;
			}
			// The FileOutputStreams are closed directly because the writer chain in out is never
			// closed.
			if (ftxtOut != null)
			{
				ftxtOut.close();
			}
			if (fcsvOut != null)
			{
				fcsvOut.close();
			}
		}
	}

	protected void dumpCollectionHeader()
	{
		// Without a device-manager record no header is printed.
		if (!reportData.get(CompellentTransactionType.INIT_DEVICE_MANAGER_ID).isEmpty())
		{
			DriverTransferObject dto = reportData
					.get(CompellentTransactionType.INIT_DEVICE_MANAGER_ID)
					.get(0);

			// Title line, then rows of label and value pairs built by column(); the values come
			// from the keys stored by progress, and an empty version prints as Unknown.
			out.printf("Dell Compellent Report" + "\n"
					+ column("Enterprise Manager") + column("IP Address") + "\n"
					+ column("Database") + column("IP Address") + "\n"
					+ column("Version") + "\n"
					+ column("Collection time"),
					dto.getString(ENTERPRISE_MANAGER_HOSTNAME), dto.getString(ENTERPRISE_MANAGER_IP),
					dto.getString(ENTERPRISE_MANAGER_DB_HOSTNAME), dto.getString(ENTERPRISE_MANAGER_DB_IP),
					valueIfEmpty(dto.getString(ENTERPRISE_MANAGER_VERSION),"Unknown"),
					formatDate(dto.getDate(COLLECTION_START)),
					null);
		}
	}

	/**
	 * @param name
	 * @return
	 */
	protected String column(String name)
	{
		// Default column with a leading tab, so consecutive columns stay tab-separated.
		return column("\t", name);
	}

	/**
	 * @param prefix
	 * @param name
	 * @return
	 */
	protected String column(String prefix, String name)
	{
		// Builds one label and placeholder pair: column("Name") gives "\tName:\t%s", whose
		// colon-tab becomes a non-breaking space in text output and a comma in CSV.
		return prefix + name + ":\t%s";
	}

	/**
	 * Base for the key extractors passed to populateMap; subclasses choose how the named field is
	 * read.
	 */
	@SuppressWarnings("javadoc")
	protected abstract static class CastField<T> implements Cast<ReportTransferObject, T>
	{
		protected final Object field;

		/**
		 *
		 * @param field
		 */
		public CastField(Object field)
		{
			this.field = field;
		}

		/** {@inheritDoc} */
		@Override
		public String toString()
		{
			// Renders as "[cast " + field + "]", for example "[cast systemSN]".
			return "[cast " + field + "]";
		}
	}

	/**
	 * @param value
	 * @param str
	 * @return
	 */
	protected String valueStr(Number value, String str)
	{
		// Pairs a number with its description, for example 2 and "dual-redundant" give "2
		// [dual-redundant]"; a null number gives null, which the callers turn into "".
		if (value == null)
		{
			return null;
		}
		else
		{
			return value + " [" + str + "]";
		}
	}

	/**
	 * @param rto
	 * @return
	 */
	protected String healthState(ReportTransferObject rto)
	{
		// Shows the health code followed by its CimDriverUtils description in brackets, or "" when
		// the record has no healthState.
		Integer health = rto.getInteger("healthState");
		return emptyIfNull(
				valueStr(health,
						CimDriverUtils.getHealthStateString(health)));
	}

	/**
	 * Only an explicit TRUE counts as assigned; a missing flag does not.
	 */
	protected final Predicate<ReportTransferObject> ASSIGNED_DISK_FOLDERS = new Predicate<ReportTransferObject>()
	{
		@Override
		public Boolean apply(ReportTransferObject obj)
		{
			Boolean isAssigned = obj.getBoolean("isAssigned");
			return Boolean.TRUE.equals(isAssigned);
		}
	};

	/**
	 * The complement of ASSIGNED_DISK_FOLDERS, so a missing flag counts as unassigned.
	 */
	protected final Predicate<ReportTransferObject> UNASSIGNED_DISK_FOLDERS = new Predicate<ReportTransferObject>()
	{
		@Override
		public Boolean apply(ReportTransferObject obj)
		{
			Boolean isAssigned = obj.getBoolean("isAssigned");
			return !Boolean.TRUE.equals(isAssigned);
		}
	};

	/**
	 * A disk counts as managed only when controlType is exactly 1; a missing controlType is not
	 * managed.
	 */
	protected final Predicate<ReportTransferObject> MANAGED_DISKS = new Predicate<ReportTransferObject>()
	{
		@Override
		public Boolean apply(ReportTransferObject obj)
		{
			Long controlType = obj.getLong("controlType");
			return controlType == null ? false : controlType.longValue() == 1;
		}
	};

	/**
	 * Only an explicit TRUE hotSpare marks a spare disk.
	 */
	protected final Predicate<ReportTransferObject> SPARE_DISKS = new Predicate<ReportTransferObject>()
	{
		@Override
		public Boolean apply(ReportTransferObject obj)
		{
			Boolean isSpare = obj.getBoolean("hotSpare");
			return Boolean.TRUE.equals(isSpare);
		}
	};

	/**
	 * Matches volumes that have at least one storage path,
	 * looked up by systemSN, volumeIndex.
	 */
	protected final Predicate<ReportTransferObject> VOLUME_MAPPED = new Predicate<ReportTransferObject>()
	{
		{
			 // Runs before the field declaration below; that declaration has no initializer, so
			 // the map assigned here stays in place.
			 byVolume = new HashMap<CompellentTransactionType, Map<List<?>,List<ReportTransferObject>>>();
		}

		private Map<CompellentTransactionType, Map<List<?>, List<ReportTransferObject>>> byVolume;
		// Builds the storage-path index on the first call and reuses it afterwards, so it reflects
		// the paths stored at that moment.
		protected Iterable<ReportTransferObject> byStoragePathVolume(Long systemSN, Long volumeIndex)
		{
			populateMap(CompellentTransactionType.SAVE_STORAGE_PATHS, byVolume, CAST_SYSTEM_SN, new CastLong("volumeIndex"));
			return lookup(CompellentTransactionType.SAVE_STORAGE_PATHS, byVolume, systemSN, volumeIndex);
		}

		@Override
		public Boolean apply(ReportTransferObject obj)
		{
			Long systemSN = obj.getLong("systemSN");
			Long volumeIndex = obj.getLong("volumeIndex");
			// A volume is mapped when at least one storage path has the same systemSN and
			// volumeIndex.
			return byStoragePathVolume(systemSN, volumeIndex).iterator().hasNext();
		}
	};

	/**
	 * Matches servers that have at least one storage path,
	 * looked up by systemSN, serverIndex.
	 */
	protected final Predicate<ReportTransferObject> SERVER_MAPPED = new Predicate<ReportTransferObject>()
	{
		{
			 // Same arrangement as VOLUME_MAPPED but with its own map, so the storage paths are
			 // indexed by serverIndex here.
			 byServer = new HashMap<CompellentTransactionType, Map<List<?>,List<ReportTransferObject>>>();
		}

		private Map<CompellentTransactionType, Map<List<?>, List<ReportTransferObject>>> byServer;
		protected Iterable<ReportTransferObject> byStoragePathVolume(Long systemSN, Long serverIndex)
		{
			populateMap(CompellentTransactionType.SAVE_STORAGE_PATHS, byServer, CAST_SYSTEM_SN, new CastLong("serverIndex"));
			return lookup(CompellentTransactionType.SAVE_STORAGE_PATHS, byServer, systemSN, serverIndex);
		}

		@Override
		public Boolean apply(ReportTransferObject obj)
		{
			Long systemSN = obj.getLong("systemSN");
			Long serverIndex = obj.getLong("serverIndex");
			// A server is mapped when at least one storage path has the same systemSN and
			// serverIndex.
			return byStoragePathVolume(systemSN, serverIndex).iterator().hasNext();
		}
	};

	/**
	 * Prints the array summary row followed by its nested components; every count and total is
	 * restricted to records carrying this array's systemSN.
	 */
	protected void dumpArray(ReportTransferObject array)
	{
		Long systemSN = array.getLong("systemSN");

		// Total capacity and Available add up only assigned disk folders, Allocated adds every
		// volume's logical size, the spare rows filter disks by hotSpare, and # Replays adds
		// nbrOfReplays over volumes, missing values counting as zero.
		out.printf( ""
				+ "\n\n" + "Storage Array"
					+ column("SystemSN")
					+ column("Name")
					+ column("IP Address")
					+ column("Family")
					+ column("Type")
					+ column("Version")
					+ column("Status")
					+ column("Health")
					+ column("# Managed Disks")
					+ column("# Spare Disks")
					+ column("Total capacity")
					+ column("Allocated")
					+ column("Available")
					+ column("# Disks")
					+ column("Actual disk capacity")
					+ column("Actual available capacity")
					+ column("Actual spare capacity")
					+ column("Man. disk capacity")
					+ column("Man. spare capacity")
					+ column("# Volumes")
					+ column("# Mapped Volumes")
					+ column("# Servers")
					+ column("# Mapped Servers")
					+ column("# Replays")
					+ column("# Replications")
				+ "",
				array.getString("systemSN"),
				array.getString("arrayName"),
				array.getString("ipAddress"),
				array.getString("arrayFamily"),
				array.getString("arrayType"),
				array.getString("agentVersion"),
				array.getString("operationalStatus"),
				healthState(array),
				count(Sequences.filter(MANAGED_DISKS, bySystemSN(CompellentTransactionType.SAVE_DISKS, systemSN))),
				count(Sequences.filter(SPARE_DISKS, bySystemSN(CompellentTransactionType.SAVE_DISKS, systemSN))),
				formatCapacityKb(sum("totalManagedDiskKb", Sequences.filter(ASSIGNED_DISK_FOLDERS, bySystemSN(CompellentTransactionType.SAVE_DISK_FOLDERS, systemSN)))),
				formatCapacityKb(sum("logicalSizeKb", bySystemSN(CompellentTransactionType.SAVE_VOLUMES, systemSN))),
				formatCapacityKb(sum("totalDiskFreeSpaceKb", Sequences.filter(ASSIGNED_DISK_FOLDERS, bySystemSN(CompellentTransactionType.SAVE_DISK_FOLDERS, systemSN)))),
				count(bySystemSN(CompellentTransactionType.SAVE_DISKS, systemSN)),
				formatCapacityKb(sum("actualCapacityKb", bySystemSN(CompellentTransactionType.SAVE_DISKS, systemSN))),
				formatCapacityKb(sum("freeSpaceKb", bySystemSN(CompellentTransactionType.SAVE_DISKS, systemSN))),
				formatCapacityKb(sum("actualCapacityKb", Sequences.filter(SPARE_DISKS, bySystemSN(CompellentTransactionType.SAVE_DISKS, systemSN)))),
				formatCapacityKb(sum("ManufacturerCapacityKb", bySystemSN(CompellentTransactionType.SAVE_DISKS, systemSN))),
				formatCapacityKb(sum("ManufacturerCapacityKb", Sequences.filter(SPARE_DISKS, bySystemSN(CompellentTransactionType.SAVE_DISKS, systemSN)))),
				count(bySystemSN(CompellentTransactionType.SAVE_VOLUMES, systemSN)),
				count(Sequences.filter(VOLUME_MAPPED, bySystemSN(CompellentTransactionType.SAVE_VOLUMES, systemSN))),
				count(bySystemSN(CompellentTransactionType.SAVE_SERVERS, systemSN)),
				count(Sequences.filter(SERVER_MAPPED, bySystemSN(CompellentTransactionType.SAVE_SERVERS, systemSN))),
				sum("nbrOfReplays", bySystemSN(CompellentTransactionType.SAVE_VOLUMES, systemSN)),
				count(bySystemSN(CompellentTransactionType.SAVE_REPLICATIONS, systemSN)),
				null);

		// dump nested components
		dumpArrayContents(array);
	}

	/**
	 * Groups a section's data by the values of the given fields, once per section.
	 *
	 * @param section
	 * @param sectionMap
	 * @param params
	 */
	protected <T> void populateMap(
		CompellentTransactionType section,
		Map<CompellentTransactionType, Map<List<?>, List<ReportTransferObject>>> sectionMap,
		CastField<?> ... params)
	{
		// Each section gets its own index inside sectionMap; one section can still be indexed
		// differently in several sectionMaps.
		@SuppressWarnings("unchecked")
		Map<List<?>, List<ReportTransferObject>> map = sectionMap.get(section);
		// The index is built once from reportData and reused, so it must be built only after every
		// record of the section has been stored; the dump phase meets this because it runs after
		// collection.
		if (map != null)
		{
			// populated already
		 	return ;
		}

		// Missing keys yield a fresh list that is not stored, so lookup returns an empty list for
		// unknown keys without growing the index.
		map = new DefaultHashMap<List<?>,List<ReportTransferObject>>(null)
		{
			private static final long	serialVersionUID	= 1L;

			@Override
			protected List<ReportTransferObject> createDefaultValue(Object o)
			{
				return new ArrayList<ReportTransferObject>();
			}
		};
		// The index is registered before it is filled, so a repeated call returns at once even for
		// a section with no records.
		sectionMap.put(section, map);

		for (ReportTransferObject rto : reportData.get(section))
		{
			// The key holds one value per extractor in order, for example [systemSN, volumeIndex],
			// and List equality compares those values element by element.
			List<Object> key = new ArrayList<Object>();
			for (CastField<?> c : params)
			{
				key.add(c.cast(rto));
			}
			List<ReportTransferObject> data = map.get(key);
			data.add(rto);
			// The put is needed because get on this map does not store the new list it returns for
			// a first-seen key.
			map.put(key,data);
		}
	}

	/**
	 * @param section
	 * @param sectionMap
	 * @param params
	 * @return
	 */
	protected Iterable<ReportTransferObject> lookup(
		CompellentTransactionType section,
		Map<CompellentTransactionType, Map<List<?>, List<ReportTransferObject>>> sectionMap,
		Object ... params)
	{
		@SuppressWarnings("unchecked")
		Map<List<?>, List<ReportTransferObject>> map = sectionMap.get(section);
		// Arrays.asList of the parameters equals an ArrayList key with the same elements in the
		// same order, so the values must match the extractor types exactly.
		List<?> key = Arrays.asList(params);
		if (map == null)
		{
			// No index exists when populateMap was never run for this section, and the result is
			// then empty.
			return Collections.emptyList();
		}

		return map.get(key);
	}

	/**
	 * {@link Map} of systemSN => {@link ReportTransferObject} items.
	 */
	private Map<CompellentTransactionType, Map<List<?>, List<ReportTransferObject>>> bySystemSN = new HashMap<>();

	/**
	 * Obtain all of the data from a particular section for a given systemSN.
	 * @param section
	 * @param systemSN
	 * @return Iterator
	 */
	protected Iterable<ReportTransferObject> bySystemSN(CompellentTransactionType section, Long systemSN)
	{
		// Indexes the section by systemSN alone, then returns its records for that array.
		populateMap(section, bySystemSN, CAST_SYSTEM_SN);

		return lookup(section, bySystemSN, systemSN);
	}

	/**
	 * @param data
	 */
	protected void printlnIfNotEmpty(Iterable<?> data)
	{
		// Prints a blank separator line only when data has at least one element; it obtains a
		// separate iterator, so the caller can still loop over all of data afterwards.
		if (data.iterator().hasNext())
		{
			out.println();
		}
	}

	/**
	 * Dumps an array's children in a fixed order: controllers, FC ports, iSCSI ports, disk
	 * folders, storage profiles, volume folders, server folders, servers outside any folder, then
	 * storage paths.
	 */
	protected void dumpArrayContents(ReportTransferObject array)
	{
		Long systemSN = array.getLong("systemSN");

		Iterable<ReportTransferObject> data;

		data = bySystemSN(CompellentTransactionType.SAVE_CONTROLLERS, systemSN);

		printlnIfNotEmpty(data);
		for (ReportTransferObject controller : data)
		{
			dumpController(controller);
		}

		data = bySystemSN(CompellentTransactionType.SAVE_FC_PORTS, systemSN);
		for (ReportTransferObject port : data)
		{
			dumpFCPort(port);
		}

		data = bySystemSN(CompellentTransactionType.SAVE_ISCSI_PORTS, systemSN);
		for (ReportTransferObject port : data)
		{
			dumpIScsiPort(port);
		}

		data = bySystemSN(CompellentTransactionType.SAVE_DISK_FOLDERS, systemSN);
		for (ReportTransferObject folder : data)
		{
			dumpDiskFolder(folder);
		}

		data = bySystemSN(CompellentTransactionType.SAVE_STORAGE_PROFILES, systemSN);
		for (ReportTransferObject profile : data)
		{
			dumpStorageProfiles(profile);
		}

		data = bySystemSN(CompellentTransactionType.SAVE_VOLUME_FOLDERS, systemSN);
		for (ReportTransferObject folder : data)
		{
			dumpVolumeFolder(folder);
		}

		data = bySystemSN(CompellentTransactionType.SAVE_SERVER_FOLDERS, systemSN);
		for (ReportTransferObject folder : data)
		{
			dumpServerFolder(folder);
		}

		// Servers whose serverFolderIndex is missing are grouped under a null key, so these are
		// the servers not already printed by dumpServerFolder.
		data = byServerFolder(CompellentTransactionType.SAVE_SERVERS, systemSN, null);
		// sorted applies the comparators from last to first with a stable sort, so serverName is
		// the primary order and serverIndex breaks ties.
		data = sorted(data,
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("serverName"),
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("serverIndex"));
		printlnIfNotEmpty(data);
		for (ReportTransferObject server : data)
		{
			dumpServer(server, "\n");
		}

		data = bySystemSN(CompellentTransactionType.SAVE_STORAGE_PATHS, systemSN);
		// Paths are ordered by volume name and index, then by server name and index, then by array
		// port and host port.
		data = sorted(data,
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("volumeName"),
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("volumeIndex"),
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("serverName"),
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("serverIndex"),
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("arrayPortWWN"),
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("hostPortWWN"));
		printlnIfNotEmpty(data);
		for (ReportTransferObject path : data)
		{
			dumpStoragePath(path);
		}
	}

	/**
	 * @param controller
	 */
	protected void dumpController(
		ReportTransferObject controller)
	{
		// One line per controller, introduced by a newline and four spaces of indent.
		out.printf( ""
				+ "\n    " + "Controller"
					+ column("Index")
					+ column("Name")
					+ column("Version")
					+ column("Status")
					+ column("Health")
				+ "",
				controller.getString("controllerIndex"),
				controller.getString("controllerName"),
				controller.getString("agentVersion"),
				controller.getString("operationalStatus"),
				healthState(controller),
				null);
	}

	/** Table of systemSN, array_port_wwn => port_statistics */
	private Map<CompellentTransactionType,Map<List<?>,List<ReportTransferObject>>> byStatsWWN = new HashMap<>();

	/**
	 * @param systemSN
	 * @param wwn
	 * @return
	 */
	protected Iterable<ReportTransferObject> byStatsWWN(
		CompellentTransactionType section,
		Long systemSN,
		String wwn)
	{
		// Indexes port statistics by systemSN and array_port_wwn; dumpPortStats looks them up with
		// the port's wwn.
		populateMap(section, byStatsWWN, CAST_SYSTEM_SN, new CastString("array_port_wwn"));

		return lookup(section, byStatsWWN, systemSN, wwn);
	}

	/**
	 * @param port
	 */
	protected void dumpFCPort(
		ReportTransferObject port)
	{
		// Each FC port starts after a blank line and is followed by its statistics rows.
		out.printf( ""
				+ "\n\n    " + "FC Port"
					+ column("WWN")
					+ column("Controller")
					+ column("Name")
					+ column("Port #")
					+ column("Status")
					+ column("Health")
				+ "",
				port.getString("wwn"),
				port.getString("controllerIndex"),
				port.getString("Name"),
				port.getString("portNbr"),
				port.getString("operationalStatus"),
				healthState(port),
				null);

		// dump stats
		dumpPortStats(port);
	}

	/**
	 * @param port_iSCSI
	 */
	protected void dumpIScsiPort(
		ReportTransferObject port_iSCSI)
	{
		// Same layout as the FC port, with the IPv4 and IPv6 columns in place of health.
		out.printf( ""
				+ "\n\n    " + "iSCSI Port"
					+ column("WWN")
					+ column("Controller")
					+ column("Name")
					+ column("Port #")
					+ column("Status")
					+ column("IPv4")
					+ column("IPv6")
				+ "",
				port_iSCSI.getString("wwn"),
				port_iSCSI.getString("controllerIndex"),
				port_iSCSI.getString("Name"),
				port_iSCSI.getString("portNbr"),
				port_iSCSI.getString("operationalStatus"),
				port_iSCSI.getString("ipv4Address"),
				port_iSCSI.getString("ipv6Address"),
				null);

		// dump stats
		dumpPortStats(port_iSCSI);
	}

	/**
	 * @param port
	 */
	protected void dumpPortStats(ReportTransferObject port)
	{
		// The wwn comes from getString, so a port without one looks up the statistics whose
		// array_port_wwn is also missing, both being "".
		Long systemSN = port.getLong("systemSN");
		String wwn = port.getString("wwn");

		Iterable<ReportTransferObject> data = byStatsWWN(CompellentTransactionType.SAVE_PORT_PERFORMANCE, systemSN, wwn);
		for (ReportTransferObject stats : data )
		{
			// Three-way flag: Y for TRUE, N for FALSE and an empty column when the value is
			// missing.
			String gapFlag = "";
			if (Boolean.TRUE.equals(stats.getBoolean("gap_flag")))
			{
				gapFlag = "Y";
			}
			else if (Boolean.FALSE.equals(stats.getBoolean("gap_flag")))
			{
				gapFlag = "N";
			}

			out.printf( ""
					+ "\n        " + "Statistics"
						+ column("Transferred")
						+ column("Total I/O")
						+ column("Interval")
						+ column("Start date")
						+ column("Statistic date")
						+ column("Prev log date")
						+ column("Prev transferred")
						+ column("Prev total I/O")
						+ column("Gap flag")
					+ "",
					formatCapacityKb(stats.getLong("kbytes_transferred")),
					stats.getString("total_io"),
					formatUnits(stats.getString("interval_sec"), "s"),
					formatDate(stats.getCalendar("start_date")),
					formatDate(stats.getCalendar("statistic_date")),
					formatDate(stats.getCalendar("prev_log_date")),
					formatCapacityKb(stats.getLong("prev_kbytes_transferred")),
					stats.getString("prev_total_io"),
					gapFlag
					,
					null);
		}
	}

	/** Table of systemSN, storageProfileIndex => volumes */
	private Map<CompellentTransactionType,Map<List<?>,List<ReportTransferObject>>> byStorageProfile = new HashMap<>();

	/**
	 * @param systemSN
	 * @param storageProfileIndex
	 * @return
	 */
	protected Iterable<ReportTransferObject> byStorageProfile(
		CompellentTransactionType section,
		Long systemSN,
		Long storageProfileIndex)
	{
		// Indexes the given section, here volumes, by systemSN and storageProfileIndex.
		populateMap(section, byStorageProfile, CAST_SYSTEM_SN, new CastLong("storageProfileIndex"));

		return lookup(section, byStorageProfile, systemSN, storageProfileIndex);
	}

	/**
	 * @param profile
	 */
	protected void dumpStorageProfiles(ReportTransferObject profile)
	{
		Long systemSN = profile.getLong("systemSN");
		Long storageProfileIndex = profile.getLong("storageProfileIndex");

		// The profile row is followed by one line per volume that uses this profile, ordered by
		// name and then index.
		out.printf( ""
				+ "\n\n    " + "Storage Profile"
					+ column("Index")
					+ column("Name")
					+ column("RAID types")
				+ "",
				storageProfileIndex,
				profile.getString("storageProfileName"),
				profile.getString("raidTypes"),
				null);

		// Volumes whose storageProfileIndex matches this profile within the same array.
		Iterable<ReportTransferObject> data = byStorageProfile(CompellentTransactionType.SAVE_VOLUMES, systemSN, storageProfileIndex);
		data = sorted(data,
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("volumeName"),
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("volumeIndex"));
		for (ReportTransferObject volume : data)
		{
			out.printf( ""
					+ "\n        " + "Volume"
						+ column("Index")
						+ column("Name")
					+ "",
					volume.getString("volumeIndex"),
					volume.getString("volumeName"),
					null);
		}
	}

	/** Table of systemSN, volumeFolderIndex => volumes */
	private Map<CompellentTransactionType,Map<List<?>,List<ReportTransferObject>>> byVolumeFolder = new HashMap<>();

	/**
	 * @param volumeFolderIndex
	 * @return
	 */
	protected Iterable<ReportTransferObject> byVolumeFolder(
		CompellentTransactionType section,
		Long systemSN,
		Long volumeFolderIndex)
	{
		// Indexes the given section by systemSN and volumeFolderIndex, so each folder finds its
		// volumes in one lookup.
		populateMap(section, byVolumeFolder, CAST_SYSTEM_SN, new CastLong("volumeFolderIndex"));

		return lookup(section, byVolumeFolder, systemSN, volumeFolderIndex);
	}


	/**
	 * @param folder
	 */
	protected void dumpVolumeFolder(ReportTransferObject folder)
	{
		Long systemSN = folder.getLong("systemSN");
		Long volumeFolderIndex = folder.getLong("volumeFolderIndex");

		// The indent starts with a newline and gains four spaces per ancestor, so a folder with
		// two parents is printed eight spaces deep and its volumes twelve.
		StringBuilder indent = new StringBuilder("\n");
		@SuppressWarnings("unchecked")
		List<Long> parents = (List<Long>)folder.get("volumeFolderParents");
		// A missing parent list counts as a top-level folder with no extra indent.
		final int size = parents == null ? 0 : parents.size();
		for (int i=0;i<size;++i)
		{
			indent.append("    ");
		}

		// The extra leading "\n" puts a blank line before each folder.
		out.printf( ""
				+ "\n" + indent + "Volume Folder"
					+ column("Index")
					+ column("Name")
				+ "",
				volumeFolderIndex,
				folder.getString("volumeFolderName"),
				null);

		// Volumes of this folder within the same array, ordered by name and then index.
		Iterable<ReportTransferObject> data = byVolumeFolder(CompellentTransactionType.SAVE_VOLUMES, systemSN, volumeFolderIndex);
		data = sorted(data,
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("volumeName"),
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("volumeIndex"));
		for (ReportTransferObject volume : data)
		{
			out.printf( ""
					+ indent + "    " + "Volume"
						+ column("Index")
						+ column("Name")
					+ "",
					volume.getString("volumeIndex"),
					volume.getString("volumeName"),
					null);
		}
	}

	/** Table of systemSN, serverFolderIndex => servers */
	private Map<CompellentTransactionType,Map<List<?>,List<ReportTransferObject>>> byServerFolder = new HashMap<>();

	/**
	 * @param serverFolderIndex
	 * @return
	 */
	protected Iterable<ReportTransferObject> byServerFolder(
		CompellentTransactionType section,
		Long systemSN,
		Long serverFolderIndex)
	{
		// Indexes the given section by systemSN and serverFolderIndex; a null folder index selects
		// servers outside any folder.
		populateMap(section, byServerFolder, CAST_SYSTEM_SN, new CastLong("serverFolderIndex"));

		return lookup(section, byServerFolder, systemSN, serverFolderIndex);
	}


	/**
	 * @param folder
	 */
	protected void dumpServerFolder(ReportTransferObject folder)
	{
		Long systemSN = folder.getLong("systemSN");
		Long serverFolderIndex = folder.getLong("serverFolderIndex");

		// Same depth rule as volume folders: four spaces per entry in serverFolderParents.
		StringBuilder indent = new StringBuilder("\n");
		@SuppressWarnings("unchecked")
		List<Long> parents = (List<Long>)folder.get("serverFolderParents");
		final int size = parents == null ? 0 : parents.size();
		for (int i=0;i<size;++i)
		{
			indent.append("    ");
		}

		out.printf( ""
				+ "\n" + indent + "Server Folder"
					+ column("Index")
					+ column("Name")
				+ "",
				folder.getString("serverFolderIndex"),
				folder.getString("serverFolderName"),
				null);

		// Servers of this folder are printed with the folder's indent, which dumpServer deepens by
		// four spaces.
		Iterable<ReportTransferObject> data = byServerFolder(CompellentTransactionType.SAVE_SERVERS, systemSN, serverFolderIndex);
		data = sorted(data,
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("serverName"),
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("serverIndex"));
		for (ReportTransferObject server : data)
		{
			dumpServer(server, indent.toString());
		}
	}

	/**
	 * @param server
	 * @param indent
	 */
	protected void dumpServer(ReportTransferObject server, String indent)
	{
		// The port type is derived from the host port WWN by CompellentTransactionUtils, and a
		// null result prints as an empty column.
		out.printf( ""
				+ indent + "    " + "Server"
					+ column("Index")
					+ column("Name")
					+ column("WWN")
					+ column("Port type")
				+ "",
				server.getString("serverIndex"),
				server.getString("serverName"),
				server.getString("hostPortWWN"),
				emptyIfNull(CompellentTransactionUtils.getPortType(server.getString("hostPortWWN"))),
				null);
	}

	/** Table of systemSN, diskfolderIndex => disks | tiers | volumes */
	private Map<CompellentTransactionType,Map<List<?>,List<ReportTransferObject>>> byDiskFolder = new HashMap<>();

	/**
	 * Shared disk-folder key extractor for byDiskFolder and byTierType, so both index the folder
	 * field the same way.
	 */
	private static final CastLong CAST_DISK_FOLDER = new CastLong("diskfolderIndex");

	/**
	 * @param diskFolderIndex
	 * @return
	 */
	protected Iterable<ReportTransferObject> byDiskFolder(
		CompellentTransactionType section,
		Long systemSN,
		Long diskFolderIndex)
	{
		// Indexes disks, volumes and tier types by systemSN and diskfolderIndex.
		populateMap(section, byDiskFolder, CAST_SYSTEM_SN, CAST_DISK_FOLDER);

		return lookup(section, byDiskFolder, systemSN, diskFolderIndex);
	}

	/**
	 * @param folder
	 */
	protected void dumpDiskFolder(ReportTransferObject folder)
	{
		Long systemSN = folder.getLong("systemSN");
		Long diskFolderIndex = folder.getLong("diskfolderIndex");

		// Three-way assigned flag: Y, N, or an empty column when isAssigned is missing.
		String assigned = "";
		if (Boolean.TRUE.equals(folder.getBoolean("isAssigned")))
		{
			assigned = "Y";
		}
		else if (Boolean.FALSE.equals(folder.getBoolean("isAssigned")))
		{
			assigned = "N";
		}

		// Both lookups are reused below for the counts, the totals and the nested listings.
		Iterable<ReportTransferObject> disks = byDiskFolder(CompellentTransactionType.SAVE_DISKS, systemSN, diskFolderIndex);
		Iterable<ReportTransferObject> volumes = byDiskFolder(CompellentTransactionType.SAVE_VOLUMES, systemSN, diskFolderIndex);

		// Missing sizes count as zero, so these totals are never null and unbox into long without
		// failing.
		long totalAllocated = sum("logicalSizeKb", volumes);
		long totalActive = sum("activeSizeKb", volumes);
		long totalReplay = sum("replaySizeKb", volumes);
		// Used space is active plus replay and available is allocated minus used: 100 KB
		// allocated, 30 KB active and 20 KB replay give 50 KB used and 50 KB available.
		out.printf( ""
				+ "\n\n    " + "Disk Folder"
					+ column("Index")
					+ column("Name")
					+ column("Assigned")
					+ column("# Managed disks")
					+ column("# Spare disks")
					+ column("Managed disk capacity")
					+ column("Free disk capacity")
					+ column("Spare disk capacity")
					+ column("# Volumes")
					+ column("# Mapped volumes")
					+ column("Volume allocated capacity")
					+ column("Volume used space")
					+ column("Volume used active space")
					+ column("Volume used replay space")
					+ column("Volume available space")
				+ "",
				folder.getString("diskfolderIndex"),
				folder.getString("diskfolderName"),
				assigned,
				count( Sequences.filter(MANAGED_DISKS, disks)),
				count( Sequences.filter(SPARE_DISKS, disks)),
				formatCapacityKb(folder.getLong("totalManagedDiskKb")),
				formatCapacityKb(folder.getLong("totalDiskFreeSpaceKb")),
				formatCapacityKb(sum("actualCapacityKb", Sequences.filter(SPARE_DISKS, disks))),
				count(volumes),
				count( Sequences.filter(VOLUME_MAPPED, volumes)),
				formatCapacityKb(totalAllocated),
				formatCapacityKb(totalActive + totalReplay),
				formatCapacityKb(totalActive),
				formatCapacityKb(totalReplay),
				formatCapacityKb(totalAllocated - (totalActive + totalReplay)),
				null);

		// dump tiers
		for (ReportTransferObject tierType : byDiskFolder(CompellentTransactionType.SAVE_TIER_TYPES, systemSN, diskFolderIndex))
		{
			// Each tier type is preceded by its own blank line.
			out.println();
			dumpTierType(tierType);
		}

		// dump disks
		Iterable<ReportTransferObject> data = disks;
		// Disks are listed by enclosure and then position within the enclosure.
		data = sorted(data,
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("enclosureIndex"),
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("enclosurePosition"));
		printlnIfNotEmpty(data);
		for (ReportTransferObject disk : data)
		{
			dumpDisk(disk);
		}

		// dump volumes
		data = volumes;
		data = sorted(data,
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("volumeName"),
				new TransactionEnumMetaDataBaseWorkerThread.DTOComparator<ReportTransferObject>("volumeIndex"));
		for (ReportTransferObject volume : data)
		{
			dumpVolume(volume);
		}
	}

	/**
	 * [systemSN, diskfolderIndex, tierTypeIndex] => tier classes
	 */
	private Map<CompellentTransactionType, Map<List<?>, List<ReportTransferObject>>> byTierType = new HashMap<>();

	/**
	 * @param systemSN
	 * @param diskFolderIndex
	 * @param tierType
	 * @return
	 */
	protected Iterable<ReportTransferObject> byTierType(
		CompellentTransactionType section,
		Long systemSN,
		Long diskFolderIndex,
		Long tierType)
	{
		// Tier classes are keyed by array, disk folder and tier type, so a tier type only lists
		// classes of its own folder.
		populateMap(section, byTierType, CAST_SYSTEM_SN, CAST_DISK_FOLDER, new CastLong("tierTypeIndex"));

		return lookup(section, byTierType, systemSN, diskFolderIndex, tierType);
	}

	/**
	 * @param tierType
	 */
	protected void dumpTierType(ReportTransferObject tierType)
	{
		Long systemSN = tierType.getLong("systemSN");
		Long diskFolderIndex = tierType.getLong("diskfolderIndex");
		Long tierTypeIndex = tierType.getLong("tierTypeIndex");

		// A redundancy of 1 to 3 is shown with its name, for example 2 gives "2 [dual-redundant]";
		// any other value, such as 0 or 4, makes the array index throw and is shown as the bare
		// number.
		Long redundancy = tierType.getLong("redundancy");
		String redundancyStr = emptyIfNull(redundancy);
		if (redundancy != null)
		{
			int r = redundancy.intValue();
			String[] lookup = new String[]{
				"single-redundant",
				"dual-redundant",
				"triple-redundant",
			};
			try
			{
				redundancyStr = lookup[r-1];
				redundancyStr = valueStr(redundancy, redundancyStr);
			}
			catch(IndexOutOfBoundsException e)
			{
				// ignore
			}
		}

		out.printf( ""
				+ "\n        " + "Tier Type"
					+ column("Tier")
					+ column("Name")
					+ column("Disk classes")
					+ column("Max. Redundancy")
					+ column("Managed disk capacity")
					+ column("Free disk capacity")
					+ column("Spare disk capacity")
					+ column("Volume allocated capacity")
					+ column("# Managed disks")
					+ column("# Spare disks")
				+ "",
				tierType.getString("tierTypeIndex"),
				tierType.getString("tierTypeName"),
				tierType.getString("diskClasses"),
				redundancyStr,
				formatCapacityKb(tierType.getLong("totalManagedCapacityKb")),
				formatCapacityKb(tierType.getLong("totalDiskFreeKb")),
				formatCapacityKb(tierType.getLong("totalSpareCapacityKb")),
				formatCapacityKb(tierType.getLong("totalVolumeAllocatedKb")),
				tierType.getString("nbrOfManagedDisks"),
				tierType.getString("nbrOfSpareDisks"),
				null);

		// Tier classes of this tier type are printed under it at the next indent level.
		for (ReportTransferObject tierClass : byTierType(CompellentTransactionType.SAVE_TIER_CLASSES, systemSN, diskFolderIndex, tierTypeIndex))
		{
			dumpTierClass(tierClass);
		}
	}

	/**
	 * @param tierClass
	 */
	protected void dumpTierClass(ReportTransferObject tierClass)
	{
		// One indented line per tier class with its total and used capacity.
		out.printf( ""
				+ "\n            " + "Tier Class"
					+ column("Index")
					+ column("Disk classes")
					+ column("Speed zone")
					+ column("Total capacity")
					+ column("Used capacity")
				+ "",
				tierClass.getString("tierClassIndex"),
				tierClass.getString("diskClasses"),
				tierClass.getString("speedZone"),
				formatCapacityKb(tierClass.getLong("totalSizeKb")),
				formatCapacityKb(tierClass.getLong("totalUsedKb")),
				null);
	}

	/**
	 * @param disk
	 */
	protected void dumpDisk(ReportTransferObject disk)
	{
		// Capacities go through formatCapacityKb and request counts through emptyIfNull, so
		// missing values show as empty columns.
		out.printf( ""
				+ "\n        " + "Disk"
					+ column("Index")
					+ column("Name")
					+ column("Device ID")
					+ column("Vendor")
					+ column("Model")
					+ column("Product")
					+ column("Firmware")
					+ column("Type")
					+ column("RPM")
					+ column("Serial #")
					+ column("Enclosure")
					+ column("Enclosure position")
					+ column("Classification")
					+ column("Management type")
					+ column("Manufacturer capacity")
					+ column("Actual capacity")
					+ column("Free capacity")
					+ column("Bad capacity")
					+ column("Status")
					+ column("Health")
					+ column("# Read requests")
					+ column("Read data")
					+ column("# Write requests")
					+ column("Written data")
				+ "",
				disk.getString("diskIndex"),
				disk.getString("pdevName"),
				disk.getString("deviceId"),
				disk.getString("vendor"),
				disk.getString("model"),
				disk.getString("product"),
				disk.getString("firmwareVersion"),
				disk.getString("vendorDiskType"),
				disk.getString("rpm"),
				disk.getString("serialNbr"),
				disk.getString("enclosureIndex"),
				disk.getString("enclosurePosition"),
				disk.getString("classification"),
				disk.getString("controlTypeName"),
				formatCapacityKb(disk.getLong("ManufacturerCapacityKb")),
				formatCapacityKb(disk.getLong("actualCapacityKb")),
				formatCapacityKb(disk.getLong("freeSpaceKb")),
				formatCapacityKb(disk.getLong("BadCapacityKb")),
				disk.getString("operationalStatus"),
				healthState(disk),
				emptyIfNull(disk.getLong("nbrOfReadRequests")),
				formatCapacityKb(disk.getLong("ReadRequestKb")),
				emptyIfNull(disk.getLong("nbrOfWriteRequests")),
				formatCapacityKb(disk.getLong("WriteRequestKb")),
				null);
	}


	/** Table of systemSN, srcVolumeIndex => destination-volume */
	private Map<CompellentTransactionType,Map<List<?>,List<ReportTransferObject>>> bySourceVolume = new HashMap<>();

	/**
	 * @param systemSN
	 * @param volumeIndex
	 */
	protected Iterable<ReportTransferObject> bySourceVolume(
		CompellentTransactionType section,
		Long systemSN,
		Long volumeIndex)
	{
		// Indexes replications by systemSN and srcVolumeIndex, so each volume finds the
		// replications that use it as source.
		populateMap(section, bySourceVolume, CAST_SYSTEM_SN, new CastLong("srcVolumeIndex"));

		return lookup(section, bySourceVolume, systemSN, volumeIndex);
	}

	/**
	 * @param volume
	 */
	protected void dumpVolume(ReportTransferObject volume)
	{
		Long systemSN = volume.getLong("systemSN");
		Long volumeIndex = volume.getLong("volumeIndex");

		// Volume row, then its performance statistics, then the replications that use it as
		// source.
		out.printf( ""
				+ "\n\n        " + "Volume"
					+ column("Index")
					+ column("Name")
					+ column("Volume Folder")
					+ column("Device ID")
					+ column("RAID types")
					+ column("LUN type")
					+ column("Volume type")
					+ column("Status")
					+ column("Health")
					+ column("Allocated space")
					+ column("Used active space")
					+ column("Used replay space")
					+ column("Replay profile")
					+ column("# Replays")
				+ "",
				volumeIndex,
				volume.getString("volumeName"),
				volume.getString("volumeFolderName"),
				volume.getString("deviceId"),
				volume.getString("raidTypes"),
				volume.getString("lunType"),
				volume.getString("volumeType"),
				volume.getString("operationalStatus"),
				healthState(volume),
				formatCapacityKb(volume.getLong("logicalSizeKb")),
				formatCapacityKb(volume.getLong("activeSizeKb")),
				formatCapacityKb(volume.getLong("replaySizeKb")),
				volume.getString("replayProfile"),
				volume.getString("nbrOfReplays"),
				null);

		dumpVolumeStats(volume);

		// dump attached replications that use this volume as source
		Iterable<ReportTransferObject> data = bySourceVolume(CompellentTransactionType.SAVE_REPLICATIONS, systemSN, volumeIndex);
		for (ReportTransferObject replication : data)
		{
			dumpReplication(replication);
		}
	}

	// Table of systemSN|lun_number => statistics
	private Map<CompellentTransactionType,Map<List<?>,List<ReportTransferObject>>> byStatsVolume = new HashMap<>();

	/**
	 * Runs after SECTION_TITLES is created, since static initialisers run in textual order;
	 * sections missing from this table get no heading and only progress ticks.
	 */
	static
	{
		SECTION_TITLES.put(CompellentTransactionType.SAVE_STORAGE_ARRAY, "storage array");
		SECTION_TITLES.put(CompellentTransactionType.SAVE_CONTROLLERS, "controllers");
		SECTION_TITLES.put(CompellentTransactionType.SAVE_FC_PORTS, "FC ports");
		SECTION_TITLES.put(CompellentTransactionType.SAVE_ISCSI_PORTS, "iSCSI ports");
		SECTION_TITLES.put(CompellentTransactionType.SAVE_SERVER_FOLDERS, "server folders");
		SECTION_TITLES.put(CompellentTransactionType.SAVE_SERVERS, "servers");
		SECTION_TITLES.put(CompellentTransactionType.SAVE_DISK_FOLDERS, "disk folders");
		SECTION_TITLES.put(CompellentTransactionType.SAVE_DISKS, "disks");
		SECTION_TITLES.put(CompellentTransactionType.SAVE_VOLUME_FOLDERS, "volume folders");
		SECTION_TITLES.put(CompellentTransactionType.SAVE_VOLUMES, "volumes");
		SECTION_TITLES.put(CompellentTransactionType.SAVE_STORAGE_PROFILES, "storage profiles");
		SECTION_TITLES.put(CompellentTransactionType.SAVE_STORAGE_PATHS, "storage paths");
		SECTION_TITLES.put(CompellentTransactionType.SAVE_REPLICATIONS, "replications");
		SECTION_TITLES.put(CompellentTransactionType.SAVE_TIER_TYPES, "tier types");
		SECTION_TITLES.put(CompellentTransactionType.SAVE_TIER_CLASSES, "tier classes");
		SECTION_TITLES.put(CompellentTransactionType.SAVE_PORT_PERFORMANCE, "port performance statistics");
		SECTION_TITLES.put(CompellentTransactionType.SAVE_LUN_PERFORMANCE, "volume performance statistics");
	}

	/**
	 * @param systemSN
	 * @param volumeIndex
	 * @return
	 */
	protected Iterable<ReportTransferObject> byStatsVolume(
		CompellentTransactionType section,
		Long systemSN,
		Long volumeIndex)
	{
		// Volume statistics are keyed by lun_number and looked up with the volume's volumeIndex.
		populateMap(section, byStatsVolume, CAST_SYSTEM_SN, new CastLong("lun_number"));

		return lookup(section, byStatsVolume, systemSN, volumeIndex);
	}

	/**
	 * @param volume
	 */
	protected void dumpVolumeStats(ReportTransferObject volume)
	{
		Long systemSN = volume.getLong("systemSN");
		Long volumeIndex = volume.getLong("volumeIndex");

		// Every statistics record for this volume is printed, in the order in which it was stored.
		Iterable<ReportTransferObject> data = byStatsVolume(CompellentTransactionType.SAVE_LUN_PERFORMANCE, systemSN, volumeIndex);
		for (ReportTransferObject stats : data )
		{
			String gapFlag = "";
			if (Boolean.TRUE.equals(stats.getBoolean("gap_flag")))
			{
				gapFlag = "Y";
			}
			else if (Boolean.FALSE.equals(stats.getBoolean("gap_flag")))
			{
				gapFlag = "N";
			}

			// Response times and time counters get an ms suffix and the interval an s suffix;
			// empty values stay blank because formatUnits adds no unit to them.
			out.printf( ""
					+ "\n            " + "Statistics"
						+ column("Read")
						+ column("Written")
						+ column("Read hit I/O")
						+ column("Read I/O")
						+ column("Read I/O response time")
						+ column("Read I/O time counter")
						+ column("Write hit I/O")
						+ column("Write I/O")
						+ column("Write I/O response time")
						+ column("Write I/O time counter")
						+ column("Total I/O")
						+ column("Total I/O response time")
						+ column("Total I/O time counter")
						+ column("Interval")
						+ column("Start date")
						+ column("Statistics date")
						+ column("Prev log date")
						+ column("Prev read")
						+ column("Prev written")
						+ column("Prev read hit I/O")
						+ column("Prev read I/O")
						+ column("Prev read I/O response time")
						+ column("Prev read I/O time counter")
						+ column("Prev write hit I/O")
						+ column("Prev write I/O")
						+ column("Prev write I/O response time")
						+ column("Prev write I/O time counter")
						+ column("Prev total I/O")
						+ column("Prev total I/O response time")
						+ column("Prev total I/O time counter")
						+ column("Gap flag")
					+ "",
					formatCapacityKb(stats.getLong("kbytes_read")),
					formatCapacityKb(stats.getLong("kbytes_written")),
					stats.getString("read_hit_io"),
					stats.getString("read_io"),
					formatUnits(stats.getString("read_io_response_time"), "ms"),
					formatUnits(stats.getString("read_io_time_counter"), "ms"),
					stats.getString("write_hit_io"),
					stats.getString("write_io"),
					formatUnits(stats.getString("write_io_response_time"), "ms"),
					formatUnits(stats.getString("write_io_time_counter"), "ms"),
					stats.getString("total_io"),
					formatUnits(stats.getString("total_io_response_time"), "ms"),
					formatUnits(stats.getString("total_io_time_counter"), "ms"),
					formatUnits(stats.getString("interval_sec"), "s"),
					formatDate(stats.getCalendar("start_date")),
					formatDate(stats.getCalendar("statistic_date")),
					formatDate(stats.getCalendar("prev_log_date")),
					formatCapacityKb(stats.getLong("prev_kbytes_read")),
					formatCapacityKb(stats.getLong("prev_kbytes_written")),
					stats.getString("prev_read_hit_io"),
					stats.getString("prev_read_io"),
					formatUnits(stats.getString("prev_read_io_response_time"), "ms"),
					formatUnits(stats.getString("prev_read_io_time_counter"), "ms"),
					stats.getString("prev_write_hit_io"),
					stats.getString("prev_write_io"),
					formatUnits(stats.getString("prev_write_io_response_time"), "ms"),
					formatUnits(stats.getString("prev_write_io_time_counter"), "ms"),
					stats.getString("prev_total_io"),
					formatUnits(stats.getString("prev_total_io_response_time"), "ms"),
					formatUnits(stats.getString("prev_total_io_time_counter"), "ms"),
					gapFlag
					,
					null);
		}
	}

	/**
	 * @param replication
	 */
	protected void dumpReplication(ReportTransferObject replication)
	{
		// syncType comes from getString and is therefore never null, so length() is safe.
		Integer syncType = replication.getInteger("syncTypeValue");
		String syncTypeStr = replication.getString("syncType");
		if (syncType != null)
		{
			// Prefers the record's own sync type text and falls back to CimDriverUtils only when
			// it is empty; the numeric code is then appended in brackets.
			String s = syncTypeStr.length() == 0 ? CimDriverUtils.getSyncTypeString(syncType) : syncTypeStr;
			syncTypeStr = s + " [" + syncType + "]";
		}

		Integer copyType = replication.getInteger("copyType");
		// Each code is shown with its CimDriverUtils description, for example "n [text]", or as an
		// empty column when the code is missing.
		String copyTypeStr = emptyIfNull(valueStr(copyType,CimDriverUtils.getCopyTypeString(copyType)));

		Integer replicaType = replication.getInteger("replicaType");
		String replicaTypeStr = emptyIfNull(valueStr(replicaType,CimDriverUtils.getReplicaTypeString(replicaType)));

		Integer copyMethodology = replication.getInteger("copyMethodology");
		String copyMethodologyStr = emptyIfNull(valueStr(copyMethodology,CimDriverUtils.getCopyMethodologyString(copyMethodology)));

		Integer copyState = replication.getInteger("copyState");
		String copyStateStr = emptyIfNull(valueStr(copyState,CimDriverUtils.getCopyStateString(copyState)));

		Integer progressState = replication.getInteger("progressStatus");
		String progressStateStr = emptyIfNull(valueStr(progressState,CimDriverUtils.getProgressStatusString(progressState)));

		out.printf( ""
				+ "\n            " + "Replication"
					+ column("Index")
					+ column("Dest array")
					+ column("Name")
					+ column("Dest volume")
					+ column("Name")
					+ column("Current replay")
					+ column("Last restore replay")
					+ column("When synced")
					+ column("Progress")
					+ column("Amount remaining")
					+ column("Async behind")
					+ column("Sync type")
					+ column("Copy type")
					+ column("Replica type")
					+ column("Copy methodology")
					+ column("Copy state")
					+ column("Progress status")
					+ column("DB: State")
					+ column("Description")
					+ column("Message")
					+ column("Status time")
				+ "",
				replication.getString("replicationIndex"),
				replication.getString("dstArraySystemNbr"),
				replication.getString("dstArraySystemName"),
				replication.getString("dstVolumeIndex"),
				replication.getString("dstVolumeName"),
				replication.getString("currentReplay"),
				replication.getString("lastRestoreReplay"),
				formatDate(replication.getCalendar("whenSynced")),
				formatUnits(replication.getString("percentComplete"),"%"),
				formatCapacityKb(replication.getLong("amountRemainingKb")),
				formatCapacityKb(replication.getLong("asyncBehindKb")),

				syncTypeStr,
				copyTypeStr,
				replicaTypeStr,
				copyMethodologyStr,
				copyStateStr,
				progressStateStr,

				replication.getString("state"),
				replication.getString("stateDesc"),
				replication.getString("stateMessage"),
				formatDate(replication.getDate("statusTime")),
				null);
	}

	/**
	 * @param storagePath
	 */
	protected void dumpStoragePath(ReportTransferObject storagePath)
	{
		// Unlike dumpServer, the port type is passed through unchanged, so a null result is
		// printed by printf as the text null.
		out.printf( ""
				+ "\n    " + "Storage Path"
					+ column("Volume")
					+ column("Name")
					+ column("Array port")
					+ column("Server")
					+ column("Name")
					+ column("Host port")
					+ column("Port type")
				+ "",
				storagePath.getString("volumeIndex"),
				storagePath.getString("volumeName"),
				storagePath.getString("arrayPortWWN"),
				storagePath.getString("serverIndex"),
				storagePath.getString("serverName"),
				storagePath.getString("hostPortWWN"),
				CompellentTransactionUtils.getPortType(storagePath.getString("hostPortWWN")),
				null);
	}

	/**
	 * @param data
	 */
	public static List<ReportTransferObject> sorted(Iterable<ReportTransferObject> data, TransactionEnumMetaDataBaseWorkerThread.DTOComparator<?> ... comparators)
	{
		// Copies the input into a new list, so the original iterable is not reordered.
		List<ReportTransferObject> sorted = new ArrayList<ReportTransferObject>();
		Sequences.addAll(sorted, data);

		// Comparators are applied last to first with Collections.sort, which is stable, so the
		// first comparator is the primary key and later ones only order ties.
		for (int i=comparators.length-1;i>=0;--i)
		{
			Collections.sort(sorted, comparators[i]);
		}
		return sorted;
	}

	/**
	 * @param args
	 * @throws Throwable
	 */
	public static void main(String[] args) throws Throwable
	{
		// Base directory used for the logging configuration and for the rawdata and logs paths
		// printed at the end.
		String appHome = System.getProperty("RENVIZO_HOME");

		if (System.getProperty("validate") == null)
		{
			// The validate property defaults to 2 unless it is already set.
			System.setProperty("validate", "2");
		}

		// NUM_EXECUTE repeats the whole run; an unparsable value keeps 1, and zero or a negative
		// value means Long.MAX_VALUE runs.
		long count = 1;
		if (System.getProperty("NUM_EXECUTE") != null)
		{
			try
			{
				count = Long.parseLong( System.getProperty("NUM_EXECUTE"), 10);
			}
			catch (NumberFormatException e)
			{
				// ignore
			}
		}
		if (count <= 0)
		{
			count = Long.MAX_VALUE;
		}

		Properties driverProps = new Properties();
		// index of the next command line argument
		int arg = 0;
		/** Output directory. */
		String outputDirPath = null;
		// Stays null until an output directory has been resolved, which decides whether the
		// closing paths are printed.
		File outputDir = null;
		try
		{
			// Positional arguments: output directory, user id, password, host for
			// populateEnterpriseManager, database user, database password, host for
			// populateDatabaseServer, database name and schema.
			outputDirPath = args[arg++];
			driverProps.put("userId", args[arg++]);
			driverProps.put("password", args[arg++]);
			populateEnterpriseManager(driverProps, args[arg++]);
			driverProps.put("dbUserId", args[arg++]);
			driverProps.put("dbPassword", args[arg++]);
			populateDatabaseServer(driverProps, args[arg++]);
			driverProps.put("dbName", args[arg++]);
			driverProps.put("dbSchema", args[arg++]);

			// ignore any extra args
		}
		catch (IndexOutOfBoundsException e)
		{
			// fewer arguments given, use what we have
		}

		// Holds the first failure so the finally blocks can report it and choose the exit code.
		Throwable exc = null;
		try
		{
			// A null output path means no arguments were given, so the driver settings come from
			// the collector configuration instead.
			if (outputDirPath == null)
			{
				// no arguments given, read the collector configuration instead

				ReplayPostInstallChecker checker = new ReplayPostInstallChecker()
				{
					@Override
					protected Integer getVendorId()
					{
						// Fixed vendor id through which the checker selects the collectors whose
						// configuration is read.
						return 29;
					}

					@Override
					protected boolean executeCollector(
							MetaDataCollectorsType.MetaDataCollectorType collectorConfig)
							throws Exception
					{
						// Takes the first child configuration of the collector, stores it where
						// the driver and worker pick it up later, and merges its backup-system
						// settings into the driver properties.
						BaseMetaDataChildThread.props = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) collectorConfig.getMetaDataCollectorChild().get(0);

						driverProps.putAll(initBackupSystemConfig(BaseMetaDataChildThread.props));

						return true;
					}
				};

				checker.execute(new String[0]);

				// No configuration was merged, so there is nothing to run; the return still passes
				// through the outer finally, which exits with status 0.
				if (driverProps.isEmpty())
				{
					// wasn't a problem, but nothing was done, exit
					return;
				}
			}
			else
			{
				// standalone mode

				CollectorConf.props = new CollectorConfigImpl();
				// Standalone runs use the fixed ID STANDALONE and the logging configuration under
				// the application home at DEBUG level.
				CollectorConf.props.setID("STANDALONE");
				LogWriter.init(appHome + "/mbs/conf/metadatalogger.xml");
				LogWriter.resetLogLevel("DEBUG");

				// fall through
			}

			// Handles any validate flag present in the raw arguments.
			ValidateUtil.initValidateFlag(args);

			CompellentDriver origDriver = new CompellentDriver();
			CompellentDriver driver = null;
			Vector<MsgLog> threadMessages = new Vector<MsgLog>();
			CompellentReportWorkerThread worker = null;
			// Each pass builds a fresh driver and worker, runs one collection with report and
			// unloads the driver again.
			for (long i=0;i<count;++i)
			{
				if (i>0) { System.out.println(); }

				try
				{
					// Configure, initialise and name the base driver before asking it for the
					// version-specific driver.
					origDriver.setConfig(driverProps);
					origDriver.init();
					origDriver.setChildThread( "report" );

					if (BaseMetaDataChildThread.props != null)
					{
						// give the driver a chance to initialise itself
						origDriver.initConfig(BaseMetaDataChildThread.props);
					}

					// Tags log output on this thread with the host from populateEnterpriseManager.
					MDC.put("mdc_hostnamekey", origDriver.getEnterpriseManagerHostname());

					// driver must be unloaded
					driver = origDriver.getCorrectDriverVersion(CompellentReportWorkerThread.class.getSimpleName());

					// handle the output directory from the user
					if (outputDirPath == null)
					{
						outputDirPath = "";
					}

					// check for quoted '' or "" strings passed as argument,
					// strip these away
					outputDirPath = "-".equals(outputDirPath) ? "" : outputDirPath;
					// "-" means no directory, and a path wrapped in matching single or double
					// quotes has the quotes stripped before trimming.
					if ((outputDirPath.startsWith("\"") && outputDirPath.endsWith("\""))
					||
					(outputDirPath.startsWith("'") && outputDirPath.endsWith("'")))
					{
						outputDirPath = outputDirPath.substring(1,outputDirPath.length()-1);
					}
					assert outputDirPath != null;
					outputDirPath = outputDirPath.trim();

					// no directory given, use the driver's reports file store
					if (outputDirPath.length() == 0)
					{
						// Without a directory the report goes to the data file of the driver's
						// reports file store.
						outputDir = driver.createFileStore("reports","", new Object[]{}).getDataFile();
					}
					else
					{
						outputDir = new File(outputDirPath);
					}

					assert outputDir!=null;
					// The canonical form is needed for the rawdata prefix comparison at the end;
					// mkdirs creates missing parents, and a path that still is not a directory
					// prints usage and exits with -1.
					outputDir = outputDir.getCanonicalFile();

					outputDir.mkdirs();
					if (!outputDir.isDirectory())
					{
						usage();
						System.exit(-1);
					}

					// The worker writes compellent_report.csv and compellent_report.txt into the
					// resolved directory.
					worker = new CompellentReportWorkerThread(
							InetAddress.getByName("localhost"),
							driver,
							1,
							null,
							"STANDALONE",
							null,
							threadMessages,
							FileUtils.makePath(outputDir, "compellent_report.csv"),
							FileUtils.makePath(outputDir, "compellent_report.txt"));
				}
				catch (Throwable t)
				{
					// remember for the finally block
					exc = t;
					// Rethrowing leaves the loop and reaches the outer catch, which sets the exit
					// status to 1.
					throw exc;
				}

				try
				{
					if (exc == null)
					{
						if (worker != null)
						{
							if (BaseMetaDataChildThread.props != null)
							{
								// give the worker a chance to initialise itself
								worker.initWorkerThread(BaseMetaDataChildThread.props);
							}

							// Runs the collection; performCollection inside it writes the report
							// even when collection fails.
							worker.collectDeviceData();
						}
					}
				}
				catch (Throwable x)
				{
					// remember for the finally block
					exc = x;
					throw exc;
				}
				finally
				{
					// Passes the failure, unwrapped by ImposterException.getWrapped, to
					// CollectorThreadUtils.handleException together with threadMessages.
					if (exc != null)
					{
						CollectorThreadUtils.handleException(ImposterException.getWrapped(exc),
								driverProps.getProperty("serverAddress"),
								-1,
								origDriver.getVendorId(),
								CompellentReportWorkerThread.class.getName(),
								"/servlet/compellentreceiver",
								"ID",
								MsgConstants.MsgType.UNKNOWN_FAILURE,
								threadMessages);
					}

					// always unload the driver, we create a new one each time
					if (driver != null)
					{
						// Unloads the version-specific driver after every pass, because the next
						// pass obtains a new one.
						driver.unload(false);
					}

					System.out.println();

					// Prints every message gathered in threadMessages.
					if (! threadMessages.isEmpty())
					{
						for (MsgLog m : threadMessages)
						{
							m.printToConsole();
						}
					}

					// Lists the directories to hand over: the report directory is skipped when its
					// canonical path starts with the rawdata path, since it is then already part
					// of rawdata.
					if (outputDir != null)
					{
						System.out.println("Please send the contents of the following directories to your Examplesoft representative.");
						System.out.println();

						File rawdata = new File(
							appHome + "/mbs/rawdata");

						// if the outputDirPath is in rawdata, don't print
						String outputCanonicalPath = outputDir.getCanonicalPath();
						String rawdataCanonicalPath = rawdata.getCanonicalPath();

						if (!outputCanonicalPath.startsWith(rawdataCanonicalPath))
						{
							System.out.println(outputDir.getCanonicalPath()); // report
						}
						System.out.println(rawdataCanonicalPath); // rawdata
						System.out.println(new File(appHome + "/mbs/logs").getCanonicalPath()); // logs
					}
			    }
			}
		}
		catch (Throwable x)
		{
			// Any failure, including ones rethrown from the loop, ends up here and selects exit
			// status 1.
			exc = x;
		}
		finally
		{
			// The failure is logged and its stack trace printed to the console before exiting with
			// status 1.
			if (exc != null)
			{
				// print the exception in case
				// no errors at all were in any of the logs
				LogWriter.log.error(null, exc);
				System.out.println();
				exc.printStackTrace(System.out);
				System.exit(1);
			}

		    // Reached only when no failure was recorded; System.exit in this finally means main
		    // never returns normally.
		    System.exit(0);
		}
	}

	/**
	 * Takes the class name from the outermost stack frame, the one the Java launcher entered, so
	 * the usage line names the class that was started.
	 */
	private static void usage()
	{
		StackTraceElement[] e = new Exception().getStackTrace();
		System.out.println(
			"usage: java -DAPTARE_HOME=dir " + e[e.length-1].getClassName() +
			" output_dir" +
			" cvdb_username" +
			" cvdb_password" +
			" cvdb_hostname[:port]" +
			" [max_hours" +
			" [cv_username" +
			" cv_password" +
			" [cv_hostname]]]" +
			""
		);
	}
}
