package com.renvizo.dc.util;

import com.renvizo.dc.util.common.utils.ImposterException;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.common.utils.ProcessIdFinder;
import com.renvizo.dc.util.common.utils.StreamUtils;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.string.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;

import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.slf4j.Marker;
import org.slf4j.helpers.MessageFormatter;
import org.slf4j.spi.LocationAwareLogger;

/**
 * Provides a consistent logging interface to developers, wrapping the SLF4J interface.
 *
 * Uses logback if it is available, otherwise LOG4J. If neither can be initialised, logging stays uninitialised.
 */
public class LogWriter extends LogWriterDelegator {

	/**
	 * Outermost logger.
	 */
	public static org.slf4j.Logger log;

	/** Log level string: trace. */
	public static final String TRACE = "TRACE";
	/** Log level string: debug. */
	public static final String DEBUG = "DEBUG";
	/** Log level string: info. */
	public static final String INFO = "INFO";
	/** Log level string: warn. */
	public static final String WARN = "WARN";
	/** Log level string: error. */
	public static final String ERROR = "ERROR";
	/** Log level string: no logging. */
	public static final String OFF = "OFF";
	/** Log level: no logging. */
	public static final int OFF_INT = Integer.MAX_VALUE;

	/** Placeholder when no log level determined. */
	static final int UNKNOWN_INT = Integer.MIN_VALUE;

	/** Class name. */
	final static String CLASS_NAME = LogWriter.class.getName();

	/** Default initializer class name: logback (i.e. slf4j). */
	private static final String LOGBACK_INITIALIZER = CLASS_NAME + "Initializer";

	/** Fallback initializer class name: log4j. */
	private static final String LOG4J_INITIALIZER = CLASS_NAME + "InitializerLog4J";

	/** Initializer class name: Java Util Logging. */
	private static final String JUL_INITIALIZER = CLASS_NAME + "InitializerJUL";

	/** Configured LogWriterImpl subclass. */
	static LogWriterImpl LOGWRITER_IMPL = null;

	/** Configuration receiving change notifications, or null. */
	static LogWriterConfig LOGWRITER_CONFIG = null;

	/**
	 * LogWriter log level MDC: checkinstall.
	 */
	public static final String CHECKINSTALL = "checkinstall";

	/**
	 * LogWriter log level MDC: validation.
	 */
	public static final String VALIDATION = "validation";

	/**
	 * LogWriter log level MDC: scheduled.
	 */
	public static final String SCHEDULED = "scheduled";

	/**
	 * LogWriter log level MDC: framework.
	 */
	public static final String FRAMEWORK = "framework";

	/**
	 * Key used for PID in MDC values.
	 */
	public static final String PID_KEY = "MDC_PID";

	/**
	 * Key used for log level in MDC values.
	 */
	public static final String LOGGING_LEVEL = "MDC_LOGGING_LEVEL";

	/**
	 * Key used for LoggingID in MDC values.
	 */
	public static final String LOGGING_ID_KEY = "MDC_LOGGING_ID";

	/**
	 * Key used for vendor name in MDC values.
	 */
	public static final String VENDOR_NAME_KEY = "MDC_VENDOR";

	/** MDC key for the probe identifier. */
	public static final String PROBE_KEY = "MDC_PROBE";

	/**
	 * Key used for probe name in MDC values.
	 */
	public static final String PROBE_NAME_KEY = "MDC_PROBE_NAME";

	/**
	 * Key used for subsystem name in MDC values.
	 */
	public static final String SUBSYSTEM_NAME_KEY = "MDC_SUBSYSTEM";

	/**
	 * Key used for validation mode in MDC values.
	 */
	public static final String VALIDATION_MODE_KEY = "MDC_VALIDATION_MODE";

	/**
	 * Key used for host name in MDC values.
	 */
	public static final String HOST_NAME_KEY = "mdc_hostnamekey";

	/**
	 * Key used for collector host name in MDC values.
	 */
	public static final String COLLECTOR_HOST_NAME_KEY = "COLLECTOR_HOST_NAME";

	/** MDC key that tags a context to be ignored if switching out of it. */
	static final String MDC_SUPPRESS_SWITCH = "MDC_SUPPRESS_SWITCH";

	/** MDC key for the discriminator parts, removed whenever the MDC changes. */
	static final String MDC_DISCRIMINATOR_PARTS = "MDC_DISCRIMINATOR_PARTS";

	/** MDC key that tags the base context. */
	static final String MDC_BASE_CONTEXT = "MDC_BASE_CONTEXT";

	/** MDC key for the mdc_key. */
	static final String MDC_KEY = "mdc_key";

	/** Indent. */
	public static final String INDENT = "\t";

	/** New line plus one indent. */
	public static final String NEWLINE_INDENT = StringUtils.EOL + INDENT;

	/**
	 * Outermost logger that adds the MDC handling.
	 */
	private static LocationAwareLogger outerLog = null;

	/**
	 * Inner, location aware logger wrapped by the outer logger.
	 */
	static LocationAwareLogger innerLog = null;

	/** Minimum log level configured in any logger: see {@link #setMinimumLogLevel(String, boolean)}. */
	static volatile int minimumLevel = Integer.MAX_VALUE;

	/** Base log directory. */
	private static File baseLogDirectory = null;

	/** Base context. */
	static Map<String, String> BASE_CONTEXT = null;

	/** Characters not allowed in file names. */
	static final Pattern INVALID_CHARS = Pattern.compile("[:|/'\"?*<>^\\\\\\p{C}]");

	/** Process ID. */
	static final String PID;

	/** Error getting the process ID, logged once logging is initialised. */
	static final AssertionError PID_EXCEPTION;
	static {
		// "?" stands for the PID when the finder throws. The error is kept and logged once logging
		// is initialised.
		String pid = "?";
		AssertionError pidExc = null;
		try {
			pid = String.valueOf(ProcessIdFinder.getProcessIdThrow());
		} catch (AssertionError x) {
			pidExc = x;
		}
		PID = pid;
		PID_EXCEPTION = pidExc;
	}

	static {
		// Before init, all three logger references point at one UninitializedLogger, so early
		// logging calls discard their messages instead of failing.
		innerLog = new UninitializedLogger();
		outerLog = innerLog;
		log = outerLog;
		try {
			// The JUL initializer is loaded only for its static side effects, and its absence is
			// tolerated.
			Class.forName(JUL_INITIALIZER);
		} catch (ClassNotFoundException | NoClassDefFoundError | ExceptionInInitializerError x) {
			// Java Util Logging initializer is optional
		}
		// Turns the root java.util.logging logger off.
		Logger.getLogger("").setLevel(Level.OFF);

		// Load logback, falling back to log4j
		Throwable firstException = null;
		Class<?> logwriterImplCls = null;
		LogWriterImpl logwriterImpl = null;
		try {
			try {
				// Logback is preferred. When it loads, log4j is silenced through its optional
				// disableLogging method, so the two do not both log.
				logwriterImplCls = Class.forName(LOGBACK_INITIALIZER);
				try {
					Class<?> log4JImplCls = Class.forName(LOG4J_INITIALIZER);
					log4JImplCls.getDeclaredMethod("disableLogging").invoke(null);
				} catch (ClassNotFoundException | NoClassDefFoundError | ExceptionInInitializerError | IllegalAccessException
						| IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException x) {
					// log4j is optional
				}
			} catch (ClassNotFoundException | NoClassDefFoundError | ExceptionInInitializerError x) {
				// The logback failure is kept so it can be reported if the log4j fallback also
				// fails.
				firstException = x;
				logwriterImplCls = Class.forName(LOG4J_INITIALIZER);
			}
			logwriterImpl = (LogWriterImpl) logwriterImplCls.newInstance();
		} catch (Exception | Error x) {
			Throwable[] exceptions;
			// When log4j was tried after logback failed, both failures are printed and kept. The
			// final failure is always the last array element.
			if (firstException != null && firstException != x) {
				System.err.print("Exception initializing log: ");
				firstException.printStackTrace();
				exceptions = new Throwable[2];
				exceptions[0] = firstException;
			} else {
				exceptions = new Throwable[1];
			}
			System.err.print("Exception initializing log: ");
			x.printStackTrace();
			System.err.flush();
			exceptions[exceptions.length - 1] = x;
			// With no implementation loaded, a placeholder is installed. init() recognises it and
			// only records the base context.
			logwriterImpl = new UninitializedLogWriter(exceptions);
		}
		LOGWRITER_IMPL = logwriterImpl;
	}

	/** End of line character. */
	static final String EOL = System.getProperty("line.separator");

	/** Set for message. */
	private static final String SET_FOR = " for: {}";

	/** Set from message. */
	private static final String SET_FROM_TRACE = new StringBuilder().append(EOL).append(INDENT).append("from: {}").append(EOL)
			.append(INDENT).append("on:   {}").append(EOL).append(INDENT).append("at:   {}").toString();

	/** Set to message. */
	private static final String SET_TO_TRACE = new StringBuilder().append(EOL).append(INDENT).append("to:   {}").append(EOL)
			.append(INDENT).append("on:   {}").append(EOL).append(INDENT).append("at:   {}").toString();

	/** Set configured log level to message. */
	private static final String SET_CONFIGURED_LEVEL_TO = "Set configured log level to {}";

	/** Set min log level to message. */
	static final String SET_MINIMUM_LEVEL_TO = "Set minimum log level to {}";

	/** Set log level to message. */
	private static final String SET_LEVEL_TO = "Set log level to {}";

	/** Set logger to message. */
	static final String SET_LOGGER_TO = "Set logger to: {}{}";

	/** Switched context to message. */
	static final String SWITCHED_CONTEXT_TO = "Switched LogWriter context to: {}";

	/** Switched context to message with trace. */
	static final String SWITCHED_CONTEXT_TO_TRACE = SWITCHED_CONTEXT_TO + SET_FROM_TRACE;

	/** Switched context from message. */
	static final String SWITCHED_CONTEXT_FROM = "Switched LogWriter context from: {}";

	/** Switched context from message with trace. */
	static final String SWITCHED_CONTEXT_FROM_TRACE = SWITCHED_CONTEXT_FROM + SET_TO_TRACE;

	/** Switched log file to message. */
	static final String SWITCHED_LOGFILE_TO = "Switched log file to: {}";

	/** Switched log file from message. */
	static final String SWITCHED_LOGFILE_FROM = "Switched log file from: {}";

	/** Whether to warn about logging at debug or below: null means not yet determined. */
	private static volatile Boolean processLoggingLevel = null;

	/**
	 * Wrapped logger.
	 */
	private final LocationAwareLogger wrappedLogger;

	/** Name of the class reported as the logger class. */
	private final String loggingClass;

	/** Classes that are never the caller. */
	private static final Set<String> SKIP_ALWAYS_START = new HashSet<String>(Arrays.asList("java.", "javax.", "sun.",
			"org.python.", "org.codehaus.groovy."));

	/**
	 * <em>Must include LogWriter, that does not help tracing.</em>
	 */
	private static final Set<String> LOGWRITER_CLASS_NAMES = new HashSet<String>(Arrays.asList(
			// $ suffix matches nested classes
			LogWriter.class.getName(), LogWriter.class.getName() + '$', LogWriterInitializer.class.getName(),
			LogWriterInitializer.class.getName() + '$', LogWriterDelegator.class.getName(), LogWriterMdc.class.getName(),
			Context.class.getName(), org.slf4j.Logger.class.getName(), org.slf4j.Logger.class.getName() + '$',
			"com.renvizo.dc.util.LogWriterMdcWrapper", "org.slf4j.MDC"));

	/** Extra classes skipped when finding the log location. */
	private static final Set<String> SKIP_EXTRA_CLASS_NAMES = new HashSet<String>(Arrays.asList(
			"com.renvizo.dc.confGen.UserConfigurableParam", StreamUtils.class.getName()));

	/** LogWriter class name followed by a dot. */
	private static final String CLASS_NAME_PREFIX = CLASS_NAME + '.';

	/** LogWriter class name prefix length. */
	private static final int CLASS_NAME_PREFIX_LEN = CLASS_NAME_PREFIX.length();

	/**
	 * The path pattern of file: protocol URLs. Currently no URL decoding is applied ({@code %}).
	 */
	private static final Pattern FILE_SCHEME_PATTERN = Pattern.compile("^file:(/*)");

	/**
	 * The path pattern for Windows roots: a single slash followed by a drive letter and colon.
	 */
	private static final Pattern WINDOWS_ROOT_PATTERN = Pattern.compile("^/[A-Za-z]:");

	/** Per-thread cache of the script logging for the last event. */
	private static ThreadLocal<Pair<WeakReference<StackTraceElement[]>, ScriptLogging>> THREAD_SCRIPT_LOGGING = new ThreadLocal<>();

	/** Registered script logging managers. */
	private static Set<ScriptLoggingManager> SCRIPT_LOGGING_MANAGERS = new LinkedHashSet<>();

	/** Maximum number of remembered logger configurations. */
	private static final int MAX_REMEMBERED_LOGGERS = 1000;

	/** Level and time of the last logging level warning, by warning key. */
	private static Map<String, Pair<Integer, Long>> LOGGING_CONFIG_TO_MESSAGE_TIME = new HashMap<>();

	/** Keys of {@link #KNOWN_LOGGERS} by logger. */
	private static Map<LocationAwareLogger, Set<List<String>>> KNOWN_LOGGER_KEYS = new WeakHashMap<>();

	/** Logger configurations known before the last {@link #clear()}. */
	static Map<List<String>, LoggerConfig> PREV_LOGGERS = new HashMap<>();

	/** Known logger configurations, limited in size, keeping {@link #KNOWN_LOGGER_KEYS} in step. */
	static Map<List<String>, LoggerConfig> KNOWN_LOGGERS = new LinkedHashMap<List<String>, LoggerConfig>() {
		// Always returns false and removes the eldest entry itself, so the overridden remove also
		// keeps KNOWN_LOGGER_KEYS in step. LinkedHashMap allows removal here only when false is
		// returned. With the limit of 1000, adding a 1001st key evicts the oldest one.
		@Override
		protected boolean removeEldestEntry(Map.Entry<List<String>, LoggerConfig> eldest) {
			// Removed explicitly so the key index is updated too
			if (size() > MAX_REMEMBERED_LOGGERS) {
				remove(eldest.getKey());
			}
			return false;
		}

		@Override
		public LoggerConfig put(List<String> key, LoggerConfig config) {
			// Indexes every key by the logger it configures, so getLoggerConfig can go from a
			// logger back to its configurations. KNOWN_LOGGER_KEYS is a WeakHashMap, so a logger
			// that is otherwise unreferenced can be collected along with its key set.
			Set<List<String>> keys = KNOWN_LOGGER_KEYS.get(config.log);
			if (keys == null) {
				keys = new HashSet<>();
				KNOWN_LOGGER_KEYS.put(config.log, keys);
			}
			keys.add(key);
			return super.put(key, config);
		}

		@Override
		public void clear() {
			// The index must be emptied together with the map, or getLoggerConfig would hold keys
			// that map to nothing.
			KNOWN_LOGGER_KEYS.clear();
			super.clear();
		}

		@Override
		public LoggerConfig remove(Object key) {
			// Drops the key from the logger's index and removes the logger entry once its last key
			// is gone, so the index never holds empty sets.
			LoggerConfig removed = super.remove(key);
			if (removed != null) {
				Set<List<String>> keys = KNOWN_LOGGER_KEYS.get(removed.log);
				if (keys != null) {
					keys.remove(key);
					if (keys.isEmpty()) {
						KNOWN_LOGGER_KEYS.remove(removed.log);
					}
				}
			}
			return removed;
		}
	};

	/**
	 * Initializes the singleton instance of the logger. The logger configuration comes from the supplied filename.
	 *
	 * @param asConfigFile
	 *            the name of the configuration file.
	 */
	public static void init(String asConfigFile) {
		// no logging ID
		init(asConfigFile, (String) null);
	}

	/** See {@link #init(String, Map)}. */
	public synchronized static void init(String asConfigFile, String loggingId) {
		// A null ID is allowed. A null MDC value removes the key rather than storing null.
		init(asConfigFile, Collections.singletonMap(LOGGING_ID_KEY, loggingId));
	}

	public synchronized static void init(String asConfigFile, Map<String, String> mdc) {
		// Without an implementation, only the current MDC is snapshotted, so BASE_CONTEXT is
		// non-null afterwards. The loggers stay uninitialised.
		if (LOGWRITER_IMPL instanceof UninitializedLogWriter) {
			BASE_CONTEXT = MDC.getCopyOfContextMap();
			BASE_CONTEXT = BASE_CONTEXT == null ? Collections.emptyMap() : BASE_CONTEXT;
			return;
		}
		// already initialised
		if (!(innerLog instanceof UninitializedLogger)) {
			return;
		}
		boolean initialised = false;
		// Exceptions from the implementation are printed but do not stop the logger swap below.
		// initialised then stays false.
		try {
			initialised = LOGWRITER_IMPL.init(asConfigFile);
		} catch (RuntimeException | Error x) {
			System.err.print("Exception initializing log: ");
			x.printStackTrace();
			System.err.flush();
		}

		// The real loggers are installed even when configuration failed. The MDC wrapper is the
		// one exposed through log.
		innerLog = (LocationAwareLogger) LoggerFactory.getLogger(LogWriter.class);
		outerLog = new LogWriterMdc(innerLog);
		log = outerLog;

		if (mdc == null) {
			mdc = Collections.emptyMap();
		}

		if (initialised) {
			// Caches are flushed first, then the configured level becomes the minimum without
			// logging; the change is logged later in one forced message.
			clear();
			String actualMinimumLevel = setMinimumLogLevel(getEffectiveLevel(innerLog), false);

			// The returned Context is deliberately not closed, so these values stay in the MDC and
			// become part of the base context.
			setMdcValues(null, mdc.entrySet());
			MDC.remove(MDC_DISCRIMINATOR_PARTS);
			MDC.remove(MDC_KEY);

			LocationAwareLogger unwrapped = unwrap(outerLog);
			LoggerConfig config = getLoggerConfig(unwrapped);

			// The discriminator is stored before the snapshot, so the base context carries
			// MDC_KEY.
			String baseDiscriminator = LogWriterMdc.prepMdcDiscriminator(config);
			MDC.put(MDC_KEY, baseDiscriminator);

			// snapshot of the MDC as the base context
			BASE_CONTEXT = MDC.getCopyOfContextMap();
			BASE_CONTEXT = BASE_CONTEXT == null ? Collections.emptyMap() : BASE_CONTEXT;

			// The PID failure from class loading can only be reported now that logging works.
			if (PID_EXCEPTION != null)
				outerLog.error("Exception getting process ID", PID_EXCEPTION);

			// the base directory is the log file path up to the base discriminator
			File f = getCurrentLogFile(outerLog);
			if (f != null) {
				// The base directory is the log file path up to the base discriminator, with
				// separators normalised to '/'. Example: "C:\logs\abc\x.log" with discriminator
				// "abc" gives "C:/logs". If the discriminator is not in the path, the file's
				// parent directory is used.
				String p = f.getPath().replace('\\', '/');
				int i = p.replace('\\', '/').indexOf("/" + baseDiscriminator);
				if (i == -1) {
					baseLogDirectory = f.getParentFile();
				} else {
					baseLogDirectory = new File(p.substring(0, i));
				}
			}

			// Starting from Integer.MAX_VALUE forces a message. Forcing means it falls back to
			// WARN or ERROR when INFO is disabled.
			logLevelChange(outerLog, Integer.MAX_VALUE, toLocationAwareLevel(actualMinimumLevel), SET_CONFIGURED_LEVEL_TO, true);
			if (LOGWRITER_CONFIG != null)
				outerLog.info("LogWriter registered to receive configuration change notifications");
		}
	}

	/**
	 * Stops the logging implementation, if any.
	 */
	static void stop() {
		LogWriterImpl logImpl = LOGWRITER_IMPL;
		if (logImpl != null)
			logImpl.stop();
	}

	/**
	 * Install the configuration.
	 *
	 * @param config
	 *            configuration. May be null.
	 */
	public synchronized static void setConfiguration(LogWriterConfig config) {
		LOGWRITER_CONFIG = config;
		// The message is only written once real loggers are installed. It goes through a fresh
		// wrapper so its location is computed.
		if (innerLog != null && !(innerLog instanceof UninitializedLogger)) {
			org.slf4j.Logger lw = new LogWriter(unwrap(outerLog));
			lw.info("LogWriter registered to receive configuration change notifications");
		}
	}

	/**
	 * Notify that the configuration changes.
	 */
	public synchronized static void refresh() {
		if (innerLog != null && !(innerLog instanceof UninitializedLogger)) {
			org.slf4j.Logger lw = new LogWriter(unwrap(outerLog));
			lw.debug("LogWriter notified of configuration change");
		}
		// Configurations are rebuilt lazily after a refresh.
		clear();
	}

	/**
	 * Clear caches.
	 */
	private synchronized static void clear() {
		/*
		 * Do NOT reset PID or base context.
		 */
		MDC.remove(MDC_DISCRIMINATOR_PARTS);
		// The outgoing configurations are kept in PREV_LOGGERS. Clearing the warning times lets
		// level warnings be sent again.
		PREV_LOGGERS.clear();
		PREV_LOGGERS.putAll(KNOWN_LOGGERS);
		KNOWN_LOGGERS.clear();
		LOGGING_CONFIG_TO_MESSAGE_TIME.clear();
	}

	/**
	 * Sets the minimum logging level.
	 *
	 * @param minimumLogLevel
	 *            the minimum log level.
	 *
	 * @return The minimum log level now in force.
	 * @see #setMinimumLogLevel(String, boolean)
	 * @see #resetLogLevel(String)
	 */
	public static String setMinimumLogLevel(String minimumLogLevel) {
		return setMinimumLogLevel(minimumLogLevel, true);
	}

	/**
	 * Resets the log level to the supplied value.
	 * <p>
	 * The reset value is limited by any minimum.
	 *
	 * @param logLevel
	 *            The new log level, or {@code null} for the minimum. Any unrecognised level is treated as {@link #OFF}.
	 * @return the actual log level that is now configured.
	 */
	public static String resetLogLevel(String logLevel) {
		return resetLogLevel(outerLog, logLevel, true);
	}

	/**
	 * Gets the effective log level.
	 *
	 * @return effective level.
	 * @deprecated wrong name
	 */
	@Deprecated
	public static String getOriginalLevel() {
		return getEffectiveLevel();
	}

	/**
	 * Gets the current log level.
	 *
	 * @return will be a log level name, such as {@link #DEBUG}.
	 * @see #getOriginalLevel()
	 */
	public static String getEffectiveLevel() {
		return getEffectiveLevel(outerLog);
	}

	/**
	 * Gets the current log level.
	 *
	 * @return a SLF4J LocationAwareLogger severity, or {@link #OFF_INT}.
	 */
	public static int getEffectiveLevelInt() {
		return getEffectiveLevelInt(outerLog);
	}

	/**
	 * Gets the base logs directory, independent of discriminator parts.
	 *
	 * @return {@code null} only if logging uninitialized, such as during a unit test.
	 */
	public static File getLogsDirectory() {
		return baseLogDirectory;
	}

	/**
	 * Gets the disk file for the current messages.
	 *
	 * @return the disk file, or {@code null} if not available, such as a UninitializedLogger in a Unit test.
	 * @see #getLogsDirectory
	 */
	public static File getCurrentLogFile() {
		return getCurrentLogFile(outerLog);
	}

	/**
	 * Sets the local log MDC. However needs to be restored with the previous value, so return a wrapper to do so.
	 *
	 * @param context
	 *            name of the context, used in log messages.
	 * @param toMdc
	 *            to set. Null clears the MDC.
	 * @return Resource to restore the context.
	 */
	public static Context setMdc(Object context, Map<String, String> toMdc) {
		return new Context(context, toMdc, CLASS_NAME);
	}

	/**
	 * Sets the logging identifier, along with the probe name.
	 *
	 * @param loggingId
	 *            the logging identifier
	 * @param probeName
	 *            the name of the probe
	 */
	public synchronized static Context setLoggingId(String loggingId, String probeName) {
		Map<String, String> toMdc = new LinkedHashMap<String, String>();
		toMdc.put(LOGGING_ID_KEY, loggingId);
		toMdc.put(PROBE_NAME_KEY, probeName);
		return setMdcValues(null, toMdc);
	}

	/**
	 * Sets the logging identifier.
	 *
	 * @param loggingId
	 *            the logging identifier
	 */
	public synchronized static Context setLoggingId(String loggingId) {
		return setMdcValues(null, new AbstractMap.SimpleEntry<String, String>(LOGGING_ID_KEY, loggingId));
	}

	/**
	 * Sets the probe name for use in the log file location.
	 *
	 * @param probeId
	 *            the probe identifier
	 * @return The context (and old MDC values), to be closed by the caller.
	 */
	public static Context setProbeName(String probeId) {
		return setMdcValues(null, new AbstractMap.SimpleEntry<String, String>(PROBE_NAME_KEY, probeId));
	}

	/**
	 * Sets the hostname for use in the log file location. Same as {@link #setCollectionDetails(String)}.
	 *
	 * @param hostName
	 *            the hostname
	 * @return The context (and old MDC values), to be closed by the caller.
	 */
	public static Context setHostName(String hostName) {
		return setCollectionDetails(hostName);
	}

	/**
	 * Sets the collection details for the particular collector invocation for use in the log messages and MDCs.
	 *
	 * @param collectionDetails
	 *            the collection details
	 * @return The context (and old MDC values), to be closed by the caller.
	 */
	public static Context setCollectionDetails(String collectionDetails) {
		return setMdcValues(null, new AbstractMap.SimpleEntry<String, String>(HOST_NAME_KEY, collectionDetails));
	}

	/**
	 * Set the vendor name to the supplied value.
	 *
	 * @param vendorName
	 *            the vendor name to use.
	 */
	public synchronized static Context setForcedVendorName(String vendorName) {
		return setMdcValues(null, new AbstractMap.SimpleEntry<String, String>(VENDOR_NAME_KEY, vendorName));
	}

	/**
	 * Set the subsystem name to the supplied value.
	 *
	 * @param subsystemName
	 *            name to use.
	 */
	public synchronized static Context setForcedSubsystemName(String subsystemName) {
		return setMdcValues(null, new AbstractMap.SimpleEntry<String, String>(SUBSYSTEM_NAME_KEY, subsystemName));
	}

	/**
	 * Set the validation mode.
	 */
	public synchronized static Context setForcedValidationMode() {
		return setMdcValues(null, new AbstractMap.SimpleEntry<String, String>(VALIDATION_MODE_KEY, "true"));
	}

	/**
	 * Switches to the base context, suppressing the switch message.
	 *
	 * @return always returns a context, never {@code null}.
	 * @see #setMdcValues
	 * @see #initialLogContext(boolean)
	 */
	public static Context baseLogContext() {
		return initialLogContext(true);
	}

	/**
	 * Switches to the base context.
	 *
	 * @param suppressSwitch
	 *            {@code true} to not log switching context.
	 * @return the context, to be closed by the caller.
	 */
	public static Context initialLogContext(boolean suppressSwitch) {
		if (BASE_CONTEXT == null)
			return new Context();

		Map<String, String> context = new LinkedHashMap<>();
		context.putAll(BASE_CONTEXT);

		// No need to recalculate mdcDiscriminator
		context.put(MDC_KEY, MDC.get(MDC_KEY));
		context.put(MDC_BASE_CONTEXT, "true");

		context.remove(VENDOR_NAME_KEY);
		context.remove(MDC_DISCRIMINATOR_PARTS);
		if (suppressSwitch)
			context.put(MDC_SUPPRESS_SWITCH, "true");
		return new Context(null, context, CLASS_NAME);
	}

	/**
	 * Converts from a string to a LocationAwareLogger level integer.
	 *
	 * @param level
	 *            log level name, such as {@link #DEBUG}.
	 * @return The LocationAwareLogger level, or {@link #OFF_INT} if inappropriate.
	 */
	public static int toLocationAwareLevel(String level) {
		// A null level throws NullPointerException from the String switch. Unrecognised names give
		// OFF_INT.
		switch (level) {
			case TRACE:
				return LocationAwareLogger.TRACE_INT;
			case DEBUG:
				return LocationAwareLogger.DEBUG_INT;
			case INFO:
				return LocationAwareLogger.INFO_INT;
			case WARN:
				return LocationAwareLogger.WARN_INT;
			case ERROR:
				return LocationAwareLogger.ERROR_INT;
			default:
				return OFF_INT;
		}
	}

	/**
	 * Converts from a LocationAwareLogger level integer to a string.
	 *
	 * @param level
	 *            Severity. Value must match those understood by {@link LocationAwareLogger}.
	 * @return The LocationAwareLogger level, or {@link #OFF} if inappropriate. This will always be one of the recognised
	 *         log level constants TRACE, DEBUG, etc.
	 */
	public static String fromLocationAwareLevel(int level) {
		switch (level) {
			case LocationAwareLogger.TRACE_INT:
				return TRACE;
			case LocationAwareLogger.DEBUG_INT:
				return DEBUG;
			case LocationAwareLogger.INFO_INT:
				return INFO;
			case LocationAwareLogger.WARN_INT:
				return WARN;
			case LocationAwareLogger.ERROR_INT:
				return ERROR;
			default:
				return OFF;
		}
	}

	/**
	 * Determines if a warning message should be logged on the logging level of the logger.
	 *
	 * @return the log message, or null if no warning is needed or it was sent within the last day at the same level.
	 */
	public static MsgLog getLoggingLevelWarning() {
		// Computed once per process: the warning applies outside validation mode, or when the
		// checkinstall.notifylogging property is "true".
		Boolean processLoggingLevel = LogWriter.processLoggingLevel;
		if (processLoggingLevel == null) {
			LogWriter.processLoggingLevel = processLoggingLevel = !ValidateUtil.validationMode
					|| "true".equals(System.getProperty("checkinstall.notifylogging"));
		}
		// Autoboxing yields the canonical Boolean.TRUE, so this identity test is correct.
		if (processLoggingLevel != Boolean.TRUE)
			return null;

		LocationAwareLogger log = unwrap(outerLog);
		// Only DEBUG or more verbose logging triggers the warning.
		if (!log.isDebugEnabled())
			return null;

		LoggerConfig config = getLoggerConfig(log);
		// No key means an empty host name, and such configurations are never warned about.
		if (config == null || config.logLevelWarningKey == null)
			return null;

		int currentLevel = getEffectiveLevelInt(log);

		MsgLog loggingLevelMsg = null;
		synchronized (LOGGING_CONFIG_TO_MESSAGE_TIME) {
			Pair<Integer, Long> lastMsg = LOGGING_CONFIG_TO_MESSAGE_TIME.get(config.logLevelWarningKey);
			long now = System.currentTimeMillis();
			boolean sendLoggingLevelMsg = lastMsg == null;
			// The warning is sent again after at least one whole day, or at once if the level
			// changed. toDays truncates, so 23h59m counts as 0 days.
			if (lastMsg != null && (TimeUnit.MILLISECONDS.toDays(now - lastMsg.second) >= 1 ||
					lastMsg.first != currentLevel)) {
				sendLoggingLevelMsg = true;
			}
			if (sendLoggingLevelMsg) {

				LOGGING_CONFIG_TO_MESSAGE_TIME.put(config.logLevelWarningKey, Pair.create(currentLevel, now));
				loggingLevelMsg =  new MsgLog(config.hostName, null, MsgConstants.Level.WARN, null, null);
			}
		}

		if (loggingLevelMsg != null) {
			// The message is built outside the lock. Only the decision and the timestamp update
			// need it.
			loggingLevelMsg.setChildThread(config.probeName);
			loggingLevelMsg.setSummary("Logging at "  + fromLocationAwareLevel(currentLevel)
				  + " level for: " + config.hostName);
			loggingLevelMsg.setResolution("When the collector logs have been retrieved, " +
					"remove the LOGGING_LEVEL advanced parameter.");
		}
		return loggingLevelMsg;
	}

	/**
	 * Constructor for a wrapper.
	 *
	 * @param log
	 *            logger to wrap. Cannot be null.
	 */
	public LogWriter(LocationAwareLogger log) {
		this(null, log);
	}

	/**
	 * Constructor for a wrapper.
	 *
	 * @param loggingClass
	 *            class reported as the logger class, or null for LogWriter.
	 * @param log
	 *            logger to wrap. Cannot be null.
	 */
	public LogWriter(Class<?> loggingClass, LocationAwareLogger log) {
		// Without a class, LogWriter's own name is used as the reporting class.
		this.loggingClass = (loggingClass == null) ? CLASS_NAME : loggingClass.getName();
		this.wrappedLogger = log;
	}

	@Override
	protected String getLoggerClassName() {
		return loggingClass;
	}

	@Override
	protected LocationAwareLogger getLogger() {
		return wrappedLogger;
	}

	@Override
	protected boolean isTraceCapable() {
		return LOGWRITER_IMPL.isTraceCapable();
	}

	/**
	 * Convenient method to test if a trace message is enabled before building it!
	 *
	 * @return true if the current threshold is set to trace.
	 */
	@Override
	public boolean isTraceEnabled() {
		return super.isTraceEnabled();
	}

	/**
	 * Convenient method to test if a debug message is enabled before building it!
	 *
	 * @return true if the current threshold is set to debug.
	 */
	@Override
	public boolean isDebugEnabled() {
		return super.isDebugEnabled();
	}

	/**
	 * Convenient method to test if an info message is enabled before building it!
	 *
	 * @return true if the current threshold is set to info.
	 */
	@Override
	public boolean isInfoEnabled() {
		return super.isInfoEnabled();
	}

	/**
	 * Convenient method to test if a warning message is enabled before building it!
	 *
	 * @return true if the current threshold is set to warn.
	 */
	@Override
	public boolean isWarnEnabled() {
		return super.isWarnEnabled();
	}

	/**
	 * Convenient method to test if an error message is enabled before building it!
	 *
	 * @return true if the current threshold is set to error.
	 */
	@Override
	public boolean isErrorEnabled() {
		return super.isErrorEnabled();
	}

	/**
	 * Sets the minimum allowed logging level.
	 *
	 * @param minimumLogLevel
	 *            The requested minimum log level. {@link #TRACE} is treated as {@link #DEBUG} unless the logging
	 *            implementation supports it.
	 * @param logChange
	 *            whether to log any level change.
	 * @return The minimum log level now in force.
	 * @see #resetLogLevel(LocationAwareLogger, String)
	 */
	static synchronized String setMinimumLogLevel(String minimumLogLevel, boolean logChange) {
		// SLF4J levels grow with severity (TRACE 0, DEBUG 10, INFO 20, WARN 30, ERROR 40), so a
		// lower number is more verbose.
		int currentLevel = getEffectiveLevelInt(innerLog);
		int minLevel = toLocationAwareLevel(minimumLogLevel);
		// Without trace support, trace falls back to debug
		if (minLevel == LocationAwareLogger.TRACE_INT && !LOGWRITER_IMPL.isTraceCapable())
			minLevel = LocationAwareLogger.DEBUG_INT;

		// The global minimum only ever moves towards more verbose. Lowering it flushes the cached
		// logger configurations so they are rebuilt against the new limit.
		if (minimumLevel > minLevel) {
			minimumLevel = minLevel;
			clear();
		}
		// Returns the global minimum, which can be below the request. Example: with the minimum at
		// DEBUG, a request for INFO leaves DEBUG in force and returns "DEBUG".
		String minLogLevel = fromLocationAwareLevel(minimumLevel);

		// The logger is only changed when it is less verbose than the requested minimum.
		if (currentLevel > minLevel) {
			resetLogLevel(innerLog, minLogLevel, false);
		}

		// Logged when the level moves, or when either level is DEBUG or below.
		if (logChange && (currentLevel != minimumLevel || currentLevel <= LocationAwareLogger.DEBUG_INT
				|| minimumLevel <= LocationAwareLogger.DEBUG_INT))
			logLevelChange(outerLog, currentLevel, minimumLevel, SET_MINIMUM_LEVEL_TO);

		return minLogLevel;
	}

	/**
	 * Resets the log level for that logger.
	 *
	 * @param log
	 *            the logger to reset.
	 * @param logLevel
	 *            The new log level, or {@code null} for the minimum.
	 * @return the actual log level that is now configured
	 */
	static String resetLogLevel(LocationAwareLogger log, String logLevel) {
		return resetLogLevel(log, logLevel, true);
	}

	/**
	 * Resets the log level for that logger, limited by the minimum level.
	 *
	 * @param log
	 *            the logger to reset. May be a wrapper.
	 * @param logLevel
	 *            The new log level, or {@code null} for the minimum. Any unrecognised level is treated as {@link #OFF}.
	 * @param logOnChange
	 *            whether to log any level change.
	 * @return the actual log level that is now configured.
	 */
	static String resetLogLevel(LocationAwareLogger log, String logLevel, boolean logOnChange) {
		LocationAwareLogger wrapped = log;
		LoggerConfig config = null;
		int minLevel = Integer.MAX_VALUE;
		int currentLevel = Integer.MAX_VALUE;
		int newLevel = Integer.MAX_VALUE;
		String newLogLevel = null;

		// Avoids deadlock between these two locks ...
		log = unwrap(log);
		synchronized (LogWriter.class) {
			minLevel = minimumLevel;
			config = getLoggerConfig(log);
		}
		// A logger's own minimum can only lower the limit further, never raise it above the global
		// minimum.
		if (config != null) {
			synchronized (config) {
				Integer logMinLevel = config.minimumLevel;
				if (logMinLevel != null && logMinLevel < minLevel)
					minLevel = logMinLevel;
			}
		}

		/*
		 * synchronize log for entire read/modify, and any cross lock handled above.
		 */
		synchronized (log) {
			currentLevel = getEffectiveLevelInt(log);
			// A null level means "use the minimum". An unrecognised name becomes OFF_INT and is
			// then clamped like any other level.
			newLevel = (logLevel == null) ? minLevel : toLocationAwareLevel(logLevel);
            boolean changedNewLevel = logLevel == null;

			// Without trace support, trace falls back to debug
			if (newLevel == LocationAwareLogger.TRACE_INT && !LOGWRITER_IMPL.isTraceCapable()) {
                newLevel = LocationAwareLogger.DEBUG_INT;
                changedNewLevel = true;
            }
			// Levels above the minimum are pulled down to it. Example: with the minimum at DEBUG
			// (10), a request for WARN (30) sets DEBUG. OFF stays OFF only while no minimum has
			// been set (Integer.MAX_VALUE).
			if (newLevel > minLevel) {
				newLevel = minLevel;
                changedNewLevel = true;
            }
            // The caller's string goes through unchanged unless a rule above altered the level. In
            // that case the canonical name of the new level is used.
            if (changedNewLevel)
                logLevel = fromLocationAwareLevel(newLevel);

			newLogLevel = LOGWRITER_IMPL.resetLogLevel(log, logLevel);
		}

		if (logOnChange && newLogLevel != null) {
			// The level is taken from what the implementation reports, not from the request, so
			// the message shows the level actually in force.
			newLevel = toLocationAwareLevel(newLogLevel);
			// A change is logged when the level moves, or when either side is DEBUG or more
			// verbose, so verbose settings are always on record.
			if (currentLevel != newLevel || currentLevel <= LocationAwareLogger.DEBUG_INT
					|| newLevel <= LocationAwareLogger.DEBUG_INT) {
				logLevelChange(wrapped, currentLevel, newLevel, SET_LEVEL_TO);
			}
		}
		return newLogLevel;
	}

	/**
	 * Determines the (actual) logging level.
	 *
	 * @param log
	 *            to check. May be a wrapper.
	 * @return the enabled logging level.
	 */
	static String getEffectiveLevel(LocationAwareLogger log) {
		return fromLocationAwareLevel(getEffectiveLevelInt(log));
	}

	/**
	 * Gets the effective log level as a LocationAwareLogger severity.
	 *
	 * @param log
	 *            to check. May be a wrapper.
	 * @return the enabled logging level, or {@link #OFF_INT}.
	 */
	static int getEffectiveLevelInt(LocationAwareLogger log) {
		log = unwrap(log);
		// Uses the same monitor as the read-modify block in resetLogLevel, so a read never
		// interleaves with a reset.
		synchronized (log) {
			int level = LOGWRITER_IMPL.getLocationAwareEffectiveLevel(log);
			// When the implementation cannot tell (UNKNOWN_INT), the enabled flags are probed from
			// the most verbose level down. TRACE is only probed if the implementation supports it.
			if (level != UNKNOWN_INT)
				return level;

			if (LOGWRITER_IMPL.isTraceCapable() && log.isTraceEnabled())
				return LocationAwareLogger.TRACE_INT;
			if (log.isDebugEnabled())
				return LocationAwareLogger.DEBUG_INT;
			if (log.isInfoEnabled())
				return LocationAwareLogger.INFO_INT;
			if (log.isWarnEnabled())
				return LocationAwareLogger.WARN_INT;
			if (log.isErrorEnabled())
				return LocationAwareLogger.ERROR_INT;
			return OFF_INT;
		}
	}

	/**
	 * Gets the disk file for the current messages for the supplied log.
	 *
	 * @param log
	 *            to use.
	 * @return the disk file, or {@code null} if not available, such as for a NOPLogger.
	 * @see #getLogsDirectory
	 */
	static File getCurrentLogFile(LocationAwareLogger log) {
		// NOPLogger has no file behind it.
		if (log instanceof NOPLogger)
			return null;
		return LOGWRITER_IMPL.getCurrentLogFile(unwrap(log));
	}

	/**
	 * Get the location for the current loggers. See {@link #getLogLocation(boolean)} for details.
	 *
	 * @return the log location.
	 */
	public static String getLogLocation() {
		return getLogLocation(false);
	}

	/**
	 * Get the location for the current loggers, skipping extra classes. See {@link #getLogLocation(boolean)} for details.
	 *
	 * @param extraSkipClasses
	 *            Classes to skip in addition to the most obvious ones
	 * @return the log location.
	 */
	public static String getLogLocation(Set<String> extraSkipClasses) {
		// A null set means the default extras. Otherwise a copy is made, so the caller's set is
		// not modified.
		if (extraSkipClasses == null) {
			extraSkipClasses = SKIP_EXTRA_CLASS_NAMES;
		} else {
			extraSkipClasses = new HashSet<>(extraSkipClasses);
			extraSkipClasses.addAll(SKIP_EXTRA_CLASS_NAMES);
		}
		return getLogLocation(false, extraSkipClasses);
	}

	/**
	 * Get the location for the current loggers: the first stack frame outside this LogWriter and the skipped classes.
	 * If a script logging manager is registered and supplies a location, that is used instead.
	 *
	 * @param classBefore
	 *            whether to return just the class before the caller instead of the entire location.
	 * @see #registerScriptLogging(ScriptLoggingManager)
	 * @return the log location.
	 */
	static String getLogLocation(boolean classBefore) {
		return getLogLocation(classBefore, true);
	}

	/**
	 * Get the location for the current loggers. See {@link #getLogLocation(boolean)} for details.
	 *
	 * @param classBefore
	 *            whether to return just the class before the caller instead of the entire location.
	 * @param skipExtraClasses
	 *            whether to skip {@link #SKIP_EXTRA_CLASS_NAMES}.
	 * @return the log location.
	 */
	static String getLogLocation(boolean classBefore, boolean skipExtraClasses) {
		return getLogLocation(classBefore, skipExtraClasses ? SKIP_EXTRA_CLASS_NAMES : null);
	}

	/**
	 * Worker. See {@link #getLogLocation(boolean, boolean)} for details.
	 *
	 * @param classBefore
	 *            whether to return just the class before the caller instead of the entire location.
	 * @param extraSkipClasses
	 *            Classes to skip in addition to the most obvious ones
	 * @return the log location.
	 */
	static String getLogLocation(boolean classBefore, Set<String> extraSkipClasses) {
		// Script managers take precedence, in registration order. The first non-null location
		// wins.
		for (ScriptLoggingManager m : SCRIPT_LOGGING_MANAGERS) {
			String location = m.getLogLocation();
			if (location != null)
				return location;
		}

		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		// Thread.getStackTrace may return an empty array when the JVM omits frames.
		if (trace.length == 0)
			return null;

		int pos = findFirstWantedElement(trace, classBefore, extraSkipClasses);
		pos = Math.max(0, pos);
		if (classBefore)
			return trace[pos].getClassName();
		else
			return trace[pos].toString();
	}

	/**
	 * Strips the leading frames of our own code and of {@link #SKIP_EXTRA_CLASS_NAMES}.
	 *
	 * @param trace
	 *            stack trace to strip, or {@code null}.
	 * @return stripped stack trace, or {@code null} if null passed in.
	 */
	static StackTraceElement[] stripUnwantedElements(StackTraceElement[] trace) {
		if (trace == null)
			return trace;

		int pos = findFirstWantedElement(trace, false, SKIP_EXTRA_CLASS_NAMES);
		return Arrays.copyOfRange(trace, Math.max(0, pos), trace.length);
	}

	/**
	 * Determines the first wanted stack trace element position.
	 *
	 * @param trace
	 *            stack trace to search.
	 * @param classBefore
	 *            see {@link #getLogLocation}.
	 * @param extraSkipClasses
	 *            Classes to skip in addition to the most obvious ones
	 * @return the position of the wanted element.
	 */
	static int findFirstWantedElement(StackTraceElement[] trace, boolean classBefore, Set<String> extraSkipClasses) {
		// Scans from the top of the stack for the first frame whose class is not skipped. With
		// classBefore it also tracks where each run of same-class frames starts, and returns the
		// start of the run just before the caller's run. Example: [Thread, LogWriter, LogWriter,
		// Foo] has runs starting at 0, 1 and 3, so with classBefore the result is 1 (LogWriter),
		// and without it the result is 3 (Foo).
		String curClass = null;
		int prevPos = 0;
		int pos = 0;
		for (int i = 0; i < trace.length; i++) {
			StackTraceElement e = trace[i];
			if (classBefore && !e.getClassName().equals(curClass)) {
				prevPos = pos;
				pos = i;
				curClass = e.getClassName();
			}
			// Skipping depends only on the class name, so a wanted frame always begins a new class
			// run, and prevPos is then the start of the preceding run.
			if (skipFrameStart(e, null, SKIP_ALWAYS_START) || skipFrame(e, null, LOGWRITER_CLASS_NAMES)
					|| extraSkipClasses != null && skipFrame(e, null, extraSkipClasses)) {
				continue;
			}
			// When every frame is skipped, the loop ends without a break, pos stays 0, and the top
			// frame is returned.
			if (!classBefore)
				pos = i;
			break;
		}
		if (classBefore)
			pos = prevPos;
		// Only an empty trace reaches here with pos 0, so the result is -1; both callers clamp it
		// with Math.max(0, pos).
		if (pos >= trace.length)
			pos = trace.length - 1;
		return pos;
	}

	private static boolean skipFrameStart(StackTraceElement e, String methodName, Set<String> classNamesStarts) {
		if (methodName != null && !methodName.equals(e.getMethodName()))
			return false;
		for (String c : classNamesStarts) {
			if (e.getClassName().startsWith(c))
				return true;
		}
		return false;
	}

	/**
	 * See if the frame's class is one to skip.
	 *
	 * @param methodName
	 *            name of the method that must match, or {@code null} for any.
	 * @param classNames
	 *            classes to skip; names ending in $ also match their nested classes.
	 * @return whether the frame is to be skipped.
	 */
	private static boolean skipFrame(StackTraceElement e, String methodName, Set<String> classNames) {
		if (methodName != null && !methodName.equals(e.getMethodName()))
			return false;
		// An exact name match skips the frame. A listed name ending in '$' also skips its nested
		// classes, e.g. "...LogWriter$" covers "...LogWriter$UninitializedLogger".
		if (classNames.contains(e.getClassName()))
			return true;
		for (String c : classNames) {
			if (c.endsWith("$") && e.getClassName().startsWith(c))
				return true;
		}
		return false;
	}

	/**
	 * Determines whether a class can never be the log location:
	 * <ul>
	 * <li>{@link #LOGWRITER_CLASS_NAMES}</li>
	 * <li>{@link #SKIP_ALWAYS_START}</li>
	 * </ul>
	 *
	 * @param className
	 *            name of the class.
	 * @return whether the class is to be skipped; {@code true} for {@code null}.
	 * @see LogWriterDelegator
	 */
	public static boolean skipClass(String className) {
		// Applies the same rules as skipFrame with the fixed sets only. SKIP_EXTRA_CLASS_NAMES is
		// not consulted here.
		if (className == null)
			return true;
		for (String c : SKIP_ALWAYS_START) {
			if (className.startsWith(c))
				return true;
		}
		// LogWriter class cannot be log location
		if (LOGWRITER_CLASS_NAMES.contains(className))
			return true;
		for (String c : LOGWRITER_CLASS_NAMES) {
			if (c.endsWith("$") && className.startsWith(c))
				return true;
		}
		return false;
	}

	/**
	 * Logs an info message about a log level change, if info is enabled.
	 *
	 * @param log
	 *            to append the message.
	 * @param currentLogLevel
	 *            before logging change.
	 * @param newLogLevel
	 *            level after change
	 * @param baseMsg
	 *            base message ending in {} (for {@link #SET_FROM_TRACE} or {@link #SET_FOR} or SET_LEVEL formatting)
	 */
	private static void logLevelChange(LocationAwareLogger log, int currentLogLevel, int newLogLevel, String baseMsg) {
		logLevelChange(log, currentLogLevel, newLogLevel, baseMsg, false);
	}

	/**
	 * Logs an info message about a log level change.
	 *
	 * @param log
	 *            to append the message.
	 * @param currentLogLevel
	 *            before logging change.
	 * @param newLogLevel
	 *            level after change
	 * @param baseMsg
	 *            base message ending in {} (for {@link #SET_FROM_TRACE} or {@link #SET_FOR} or SET_LEVEL formatting)
	 * @param forceLog
	 *            if info is not enabled, log as a warning or error instead.
	 */
	private static void logLevelChange(LocationAwareLogger log, int currentLogLevel, int newLogLevel, String baseMsg,
			boolean forceLog) {
		log.getName();
		String msg;

		log = unwrap(log);
		msg = formatLogLevelChange(log, currentLogLevel, newLogLevel, baseMsg);

		// Always use our wrapper so we get all parts of the infrastructure
		if (log.isInfoEnabled()) {
			new LogWriter(log).info(msg, (Throwable) null);
		} else if (forceLog) {
			if (log.isWarnEnabled()) {
				new LogWriter(log).warn(msg, (Throwable) null);
			} else {
				new LogWriter(log).error(msg, (Throwable) null);
			}
		}
	}

	/**
	 * Formats a log level change message.
	 *
	 * @param log
	 *            to append the message. May be a wrapper.
	 * @param currentLogLevel
	 *            before logging change.
	 * @param newLogLevel
	 *            level after change
	 * @param baseMsg
	 *            base message ending in {} (for {@link #SET_FROM_TRACE} or {@link #SET_FOR} or SET_LEVEL formatting)
	 */
	static String formatLogLevelChange(LocationAwareLogger log, int currentLogLevel, int newLogLevel, String baseMsg) {
		log = unwrap(log);
		String logName = log.getName();
		// Loggers other than the main LogWriter logger are named in the message. Example:
		// "com.renvizo.dc.util.LogWriter.framework" appears as " for: framework".
		boolean setFor = !CLASS_NAME.equals(logName);
		String format = null;
		Object[] params = null;

		// When TRACE is on either side, the previous level, the thread and the location are
		// appended. The params follow the {} placeholders in order.
		if (newLogLevel == LocationAwareLogger.TRACE_INT || currentLogLevel == LocationAwareLogger.TRACE_INT) {
			if (setFor) {
				format = baseMsg + SET_FOR + SET_FROM_TRACE;
				params = new Object[] { fromLocationAwareLevel(newLogLevel), getLoggerSimpleName(logName),
						fromLocationAwareLevel(currentLogLevel), Thread.currentThread(), getLogLocation() };
			} else {
				format = baseMsg + SET_FROM_TRACE;
				params = new Object[] { fromLocationAwareLevel(newLogLevel), fromLocationAwareLevel(currentLogLevel),
						Thread.currentThread(), getLogLocation() };
			}
		} else if (setFor) {
			format = baseMsg + SET_FOR;
			params = new Object[] { fromLocationAwareLevel(newLogLevel), getLoggerSimpleName(logName) };
		} else {
			format = baseMsg;
			params = new Object[] { fromLocationAwareLevel(newLogLevel) };
		}
		return MessageFormatter.arrayFormat(format, params).getMessage();
	}

	/**
	 * Strips the LogWriter class prefix off the logger name, with {@link UninitializedLogger} being unchanged.
	 *
	 * @param logName
	 *            logger name.
	 * @return simple name.
	 */
	private final static String getLoggerSimpleName(String logName) {
		if (UninitializedLogger.LOGGER_NAME.equals(logName))
			return logName;

		// The assertion is only checked with -ea. Callers must pass a name starting with
		// CLASS_NAME_PREFIX, because the prefix length is cut off regardless.
		assert logName.startsWith(CLASS_NAME_PREFIX);
		return logName.substring(CLASS_NAME_PREFIX_LEN);
	}

	/**
	 * Gets the underlying logger.
	 *
	 * @param log
	 *            to use. May be a wrapper like MDC.
	 * @return log unwrapped, or unchanged if not a wrapper.
	 */
	static LocationAwareLogger unwrap(LocationAwareLogger log) {
		// The thread-local flag is set while unwrapping and restored to its prior value, including
		// null, so nested calls leave it as they found it.
		Boolean curValue = LogWriterMdc.UNWRAPPING_LOGGED.get();
		LogWriterMdc.UNWRAPPING_LOGGED.set(true);
		try {
			// Loops so that wrappers nested inside other wrappers are all removed.
			while (log instanceof LogWriterDelegator) {
				log = ((LogWriterDelegator) log).getLogger();
			}
			return log;
		} finally {
			LogWriterMdc.UNWRAPPING_LOGGED.set(curValue);
		}
	}

	/**
	 * Sets the MDC values in addition to any existing values (or removes them from the MDC if the value is null).
	 *
	 * @param context
	 *            Context name, used in log messages.
	 * @param values
	 *            to set. Value of null is treated as equivalent to remove.
	 * @return Resource to restore the context.
	 */
	@SafeVarargs
	private static Context setMdcValues(Object context, Map.Entry<String, String>... values) {
		return setMdcValues(context, Arrays.asList(values));
	}

	/**
	 * Sets the MDC values to the input in addition to any existing values, and returns a context (that gives previous values).
	 *
	 * @param context
	 *            Context name, used in log messages.
	 * @param values
	 *            additional values to set. Cannot be null, but can contain a null value (meaning remove).
	 * @return the context to be used for the period required, and closed when finished.
	 */
	public static Context setMdcValues(Object context, Map<String, String> values) {
		return setMdcValues(context, values.entrySet());
	}

	/**
	 * Sets the MDC values to the input in addition to any existing values.
	 *
	 * @param values
	 *            to set. Value of null is treated as equivalent to remove.
	 * @return the combined context.
	 */
	private static Context setMdcValues(Object context, Iterable<? extends Map.Entry<String, String>> values) {
		// Works on a copy of the current MDC. Derived and marker keys are removed so the new
		// context recomputes them, and a null value deletes its key.
		Map<String, String> mdc = MDC.getCopyOfContextMap();
		mdc = mdc == null ? new HashMap<>() : mdc;

		// Derived and marker keys do not carry over
		mdc.remove(MDC_KEY);
		mdc.remove(MDC_DISCRIMINATOR_PARTS);
		mdc.remove(MDC_BASE_CONTEXT);
		mdc.remove(MDC_SUPPRESS_SWITCH);
		for (Map.Entry<String, String> kv : values) {
			if (kv.getValue() == null) {
				mdc.remove(kv.getKey());
			} else {
				mdc.put(kv.getKey(), kv.getValue());
			}
		}
		return setMdc(context, mdc);
	}

	/**
	 * Finds the cached configuration for a logger.
	 */
	static synchronized LoggerConfig getLoggerConfig(LocationAwareLogger log) {
		log = unwrap(log);
		// A logger can have several keys. The first one still present in KNOWN_LOGGERS wins, and
		// HashSet order decides which one that is.
		Set<List<String>> keys = KNOWN_LOGGER_KEYS.get(log);
		if (keys != null) {
			for (List<String> key : keys) {
				LoggerConfig config = KNOWN_LOGGERS.get(key);
				if (config != null)
					return config;
			}
		}
		return null;
	}

	/**
	 * @return the current configuration, or the null config if none is known.
	 */
	public static LoggerConfig getCurrentConfiguration() {
		// Returns NULL_CONFIG rather than null, so callers can use the getters directly.
		LoggerConfig config = getLoggerConfig(outerLog);
		if (config == null)
			return LoggerConfig.NULL_CONFIG;
		return config;
	}

	/**
	 * Helper to strip the port number from the server address if the there is one.
	 *
	 * @param serverAddress
	 *            the server address that may include port.
	 * @return the server address without the port
	 */
	public static String extractServerAddress(String serverAddress) {
        if (serverAddress == null)
            return null;

        // The address is cut at the first ':' or '/', whichever comes first, then trimmed.
        // Example: "server1:443/x" gives "server1".
        int i = serverAddress.indexOf(':');
        int j = serverAddress.indexOf('/');
        i = (i == -1) ? serverAddress.length() : i;
        j = (j == -1) ? serverAddress.length() : j;
        i = Math.min(i, j);
        serverAddress = serverAddress.substring(0, i).trim();
        return serverAddress;
    }

    public static String constructLogLabel(String vendorName, String probeName, String subSystemName) {
        return constructLogLabel("", vendorName, probeName, subSystemName);
    }

    /**
     * Build up the standard log label.
     * @param currentMdcHostNameKey
     * @param vendorName
     * @param probeName
     * @param subSystemName
     * @return log label
     */
    public static String constructLogLabel(String currentMdcHostNameKey, String vendorName, String probeName, String subSystemName) {
        // Example: host prefix "", vendor "v", probe "p", subsystem "s" gives "v/p:s". The
        // subsystem is left out when it is blank or the label already starts with it.
        String logLabel = currentMdcHostNameKey + vendorName + "/" + probeName;
        if (subSystemName != null && ! subSystemName.trim().equals("") && ! logLabel.startsWith(subSystemName))
            logLabel += ":" + subSystemName;
        return logLabel;
    }

    /**
     * Extract a file path from a string that may be either a URI or a
     * basic file system path. If a scheme (protocol) is specified, it must be
     * {@code file}.
     *
     * @param urlOrPath a string that may be either a URI or a simple path
     * @return a simple file system path
     */
    static String extractFilePath(String urlOrPath) {
        if (urlOrPath == null) {
            return null;
        }

        urlOrPath = urlOrPath.replace('\\', '/');
        Matcher m = FILE_SCHEME_PATTERN.matcher(urlOrPath);
        if (m.find()) {
            String slashes = m.group(1);
            slashes = (slashes == null || slashes.isEmpty()) ? "" : "/";
            urlOrPath = m.replaceFirst(slashes);
            // A drive letter after the slash means a Windows path, so the leading slash is
            // dropped.
            if (WINDOWS_ROOT_PATTERN.matcher(urlOrPath).find()) {
                // Trim the leading slash before a Windows drive root.
                urlOrPath = urlOrPath.substring(1);
            }
        }
        return urlOrPath;
    }

	/**
	 * Saves the existing MDC, switches to a new one, and restores the saved MDC when closed.
	 */
	public static class Context implements AutoCloseable {
		private static final String CLASS_NAME = Context.class.getName();
		/**
		 * Field initializers run before the constructor body, so this snapshot is the MDC as it
		 * was before the switch. Contexts must be closed in reverse order of creation, because
		 * close() restores exactly this snapshot.
		 */
		private final Map<String, String> origMdc = MDC.getCopyOfContextMap();
		private final Object context;

		/**
		 * Context that leaves the MDC unchanged.
		 */
		public Context() {
			this(null);
		}

		private Context(Object context) {
			this.context = context;
		}

		/**
		 * Switch the MDC context to toMdc.
		 * @param context name of new context.
		 * @param toMdc Replacement MDC. Null clears the MDC.
		 */
		public Context(Object context, Map<String, String> toMdc) {
			this(context, toMdc, CLASS_NAME);
		}

		/**
		 * Switch the MDC context to toMdc.
		 * @param context name of new context.
		 * @param toMdc Replacement MDC. Null clears the MDC.
		 * @param loggerClassName class name to use in log message
		 */
		Context(Object context, Map<String, String> toMdc, String loggerClassName) {
			if (origMdc != null) {
				// Discriminator parts are dropped from the snapshot so that restoring it never
				// brings back stale derived parts.
				origMdc.remove(MDC_DISCRIMINATOR_PARTS);
			}
			this.context = context;

			// The MDC is not written when old and new are equivalent. A null map and an empty map
			// count as equal.
			boolean changed = !contextEquivalent(origMdc, toMdc);
			if (changed) {
				if (toMdc == null) {
					MDC.clear();
				} else {
					// setContextMap replaces the whole thread MDC rather than merging into it.
					MDC.setContextMap(toMdc);
				}
				MDC.remove(MDC_DISCRIMINATOR_PARTS);
			}

			// Trace messages about switching are only written after init has set BASE_CONTEXT and
			// only at TRACE level.
			boolean trace = getEffectiveLevelInt(outerLog) <= LocationAwareLogger.TRACE_INT;
			if (LogWriter.BASE_CONTEXT != null && trace) {
				String msg = changed ? "Setting" : "Not setting unchanged";
				msg = MessageFormatter.arrayFormat("{} MDC context for {}{}{}{}",
						new Object[] { msg, Thread.currentThread(), getLogData(this.context), trace ? EOL + "\tat: " + getLogLocation() : "",
						trace ? getLogData(toMdc) : "" }).getMessage();
				// The given class name is passed as the logger FQCN, so the reported location is
				// the code that switched context.
				outerLog.log(null, loggerClassName, LocationAwareLogger.TRACE_INT, msg, null, null);
			}
		}


		@Override
		public void close() {
			boolean trace = getEffectiveLevelInt(outerLog) <= LocationAwareLogger.TRACE_INT;
			// The MDC is restored only if it differs from the snapshot. A no-argument Context
			// therefore undoes any change made while it was open.
			boolean changed = !contextEquivalent(MDC.getCopyOfContextMap(), origMdc);
			if (LogWriter.BASE_CONTEXT != null && trace) {
				String msg = changed ? "Resetting" : "Not resetting unchanged";

				msg = MessageFormatter.arrayFormat("{} MDC context for {}{}{}{}",
						new Object[] { msg, Thread.currentThread(), getLogData(context), trace ? EOL + "\tat: " + getLogLocation() : "",
						trace ? getLogData(context) : "" }).getMessage();
				outerLog.log(null, CLASS_NAME, LocationAwareLogger.TRACE_INT, msg, null, null);
			}

			if (changed) {
				if (origMdc == null) {
					MDC.clear();
				} else {
					MDC.setContextMap(origMdc);
				}
				MDC.remove(MDC_DISCRIMINATOR_PARTS);
			}
		}

		private static CharSequence getLogData(Object context) {
			if (context == null)
				return "";
			return new StringUtils.ToStringJoiner("", context).prefix(": ");
		}

		private static CharSequence getLogData(Map<?, ?> context) {
			if (context == null || context.isEmpty())
				return "";
			return new StringUtils.ToStringJoiner(StringUtils.EOL + "\t", context.entrySet()).prefix();
		}

		/**
		 * Compares two (possibly null) MDCs.
		 * @param c1 null means empty.
		 * @param c2 null means empty.
		 * @return whether contexts are equivalent (both empty, or map equality).
		 */
		private static boolean contextEquivalent(Map<?, ?> c1, Map<?, ?> c2) {
			if (c1 == null || c1.isEmpty())
				return c2 == null || c2.isEmpty();
			if (c2 == null)
				return false;
			return c1.equals(c2);
		}

	}

	/**
	 * Caller data and throwable of a logging event.
	 */
	public static class LogEvent {

		/** Caller data. Never null. */
		protected final StackTraceElement[] callerData;

		private static final StackTraceElement[] EMPTY_CALLER_DATA = new StackTraceElement[0];

		/** Throwable. */
		protected final Throwable throwable;

		/**
		 * Constructor.
		 *
		 * @param callerData
		 *            existing stack trace, or {@code null} for none.
		 * @param throwable
		 *            to log
		 */
		public LogEvent(StackTraceElement[] callerData, Throwable throwable) {
			// A null argument is replaced by a shared empty array, so getCallerData never returns
			// null.
			this.callerData = callerData == null ? EMPTY_CALLER_DATA : callerData;
			this.throwable = throwable;
		}

		/**
		 * @return caller data (file name, class name etc.). Cannot be null, but an empty array is acceptable.
		 */
		public StackTraceElement[] getCallerData() {
			return callerData;
		}

		/**
		 * @return Exception, or can be null.
		 */
		public Throwable getThrowable() {
			return throwable;
		}

	}

	/**
	 * Optional mechanism to override the conversion of caller data and exceptions when logging scripts. Return null to fall back to defaults.
	 */
	public interface ScriptLogging {

		/**
		 * @return converter for logging exceptions, or {@code null} for no special behaviour.
		 */
		ThrowableHandlingConverter getThrowableConverter();

		/**
		 * @return converter for logging source file, or {@code null} for default file resolution.
		 */
		FileOfCallerConverter getFileConverter();

		/**
		 * @return converter for source class names, or {@code null} for no resolution.
		 */
		ClassOfCallerConverter getClassConverter();

		/**
		 * @return converter for method names, or {@code null} for no resolution.
		 */
		MethodOfCallerConverter getMethodConverter();

		/**
		 * @return converter for line numbers, or {@code null} for no resolution.
		 */
		LineOfCallerConverter getLineConverter();

		/**
		 * Converter for a caller's throwable.
		 */
		public interface ThrowableHandlingConverter {

			/**
			 * Formats the throwable of an event.
			 *
			 * @param event
			 *            just before logging
			 * @param text
			 *            default text for the event
			 * @return the formatted text, or {@code null} for no special conversion.
			 */
			String convert(LogEvent event, String text);
		}

		/**
		 * Converter for a caller's file name.
		 */
		public interface FileOfCallerConverter {

			/**
			 * Replacement file name.
			 *
			 * @param event
			 *            from the script
			 * @param text
			 *            current file name if any, else an empty string
			 * @return replacement file name or {@code null} for no conversion.
			 */
			String convert(LogEvent event, String text);
		}

		/**
		 * Converter for a caller's class.
		 */
		public interface ClassOfCallerConverter {

			/**
			 * Normalize the class name returned by {@link #getFullyQualifiedName}.
			 *
			 * @param className to normalize.
			 * @return class name to be used in this log.
			 */
			String resolve(String className);

			/**
			 * Replacement class name.
			 *
			 * @param event
			 *            from the script
			 * @param text
			 *            current class name or an empty string
			 * @return fully qualified class name. Return null for no conversion.
			 */
			String getFullyQualifiedName(LogEvent event, String text);

		}

		/**
		 * Converter for a caller's method.
		 */
		public interface MethodOfCallerConverter {

			/**
			 * Replacement method name.
			 *
			 * @param event
			 *            from the script
			 * @param text
			 *            current method name or an empty string
			 * @return replacement method name. null for no conversion.
			 * @throws RedoDefaultConversion
			 *             if the caller should use the default conversion instead.
			 */
			String convert(LogEvent event, String text);
		}

		/**
		 * Converter for a caller's line number.
		 */
		public interface LineOfCallerConverter {

			/**
			 * Replacement line number.
			 *
			 * @param event
			 *            from the script
			 * @param text
			 *            current line number if any, else an empty string.
			 * @return replacement line number as a string. null for no conversion.
			 */
			String convert(LogEvent event, String text);
		}

		/**
		 * Exception used to try the next conversion.
		 */
		final class TryNextConversion extends UnsupportedOperationException {
		}

		/**
		 * Exception used to return to the default conversion behaviour for the current element only.
		 */
		final class RedoDefaultConversion extends UnsupportedOperationException {
			final LogEvent event;

			public RedoDefaultConversion() {
				this(null);
			}

			public RedoDefaultConversion(LogEvent event) {
				this.event = event;
			}
		}

	}

	/**
	 * Realizes script-wrapped objects for logging, using the first registered manager that recognises the object.
	 *
	 * @param o
	 *            object to realize. Can be null.
	 * @return the realized object, or {@code o} unchanged if no manager recognises it.
	 */
	public static Object realize(Object o) {
		if (o == null)
			return null;
		for (ScriptLoggingManager m : SCRIPT_LOGGING_MANAGERS) {
			Object r = m.realizeObject(o);
			if (r != null)
				return r;
		}
		return o;
	}

	/**
	 * Unwraps the object as a loggable exception.
	 *
	 * @param o
	 *            object to unwrap.
	 * @return the loggable exception, or unchanged if not recognised.
	 */
	@Override
	public Object loggableObject(Object o) {
		if (o == null)
			return null;
		for (ScriptLoggingManager m : SCRIPT_LOGGING_MANAGERS) {
			Throwable t = m.getLoggableException(o);
			if (t != null)
				return t;
		}
		return o;
	}

	/**
	 * Formats the exception using the first script logging converter that handles it.
	 *
	 * @param t
	 *            exception
	 * @return exception, or formatted throwable
	 */
	public static Throwable formattedThrowable(Throwable t) {
		if (t == null)
			return null;

		LogEvent event = new LogEvent(null, t);
		for (ScriptLoggingManager m : SCRIPT_LOGGING_MANAGERS) {
			ScriptLogging loggingConverters = m.getForEvent(event);
			ScriptLogging.ThrowableHandlingConverter converter = loggingConverters == null ? null : loggingConverters.getThrowableConverter();
			if (converter == null)
				continue;

			String formatted = null;
			try {
				// TryNextConversion and RedoDefaultConversion are UnsupportedOperationExceptions,
				// so either one passes to the next manager.
				formatted = StringUtils.toPlatformString(converter.convert(event, null));
			} catch (UnsupportedOperationException x) {
				// Try the next manager
			}
			if (formatted == null)
				continue;

			// Preserves the call stack, but not the cause.
			return new ImposterException(t.getClass().getName(), t.getMessage(), formatted, t.getStackTrace());
		}

		return t;
	}

	/**
	 * Registers a script logging manager.
	 *
	 * @param scriptLogging to register. Cannot be {@code null}.
	 */
	public static void registerScriptLogging(ScriptLoggingManager scriptLogging) {
		assert scriptLogging != null;
		// Registration order is kept, and a manager already registered is not added again.
		SCRIPT_LOGGING_MANAGERS.add(scriptLogging);
	}

	/**
	 * Notifies all script logging managers that a script starts executing.
	 *
	 * @param engine
	 *            the script engine.
	 * @param scriptFile
	 *            the script name.
	 * @see #unregisterScriptExecution(ScriptEngine)
	 */
	public static void registerScriptExecution(ScriptEngine engine, String scriptFile) {
		for (ScriptLoggingManager m : SCRIPT_LOGGING_MANAGERS) {
			m.registerScriptExecution(engine, scriptFile);
		}
	}

	/**
	 * Scripting has finished.
	 *
	 * @param engine
	 *            that loaded the scripts.
	 * @see #registerScriptExecution(ScriptEngine, String)
	 */
	public static void unregisterScriptExecution(ScriptEngine engine) {
		for (ScriptLoggingManager m : SCRIPT_LOGGING_MANAGERS) {
			m.unregisterScriptExecution(engine);
		}
	}

	/**
	 * Gets the script logging for the specified event.
	 * The previous event is cached (per thread), so multiple calls for the same event are ok.
	 *
	 * @param event
	 *            to log. Cannot be null.
	 * @return the script logging, or {@code null} if no manager handles the event.
	 */
	static final ScriptLogging getScriptLogging(LogEvent event) {
		// The cache is keyed by the identity of the caller-data array, held weakly so the array
		// can still be collected. Every event built with null caller data shares
		// EMPTY_CALLER_DATA, so such events on one thread reuse the same cached result.
		Pair<WeakReference<StackTraceElement[]>, ScriptLogging> kv = THREAD_SCRIPT_LOGGING.get();
		if (kv != null) {
			StackTraceElement[] prevEvent = kv.getKey().get();
			if (prevEvent == event.getCallerData())
				return kv.getValue();
			else
				// New event, so clear the cached one.
				THREAD_SCRIPT_LOGGING.set(null);
		}

		ScriptLogging eventLogging = null;
		try {
			for (ScriptLoggingManager m : SCRIPT_LOGGING_MANAGERS) {
				eventLogging = m.getForEvent(event);
				if (eventLogging != null)
					return eventLogging;
			}
			return eventLogging;
		} finally {
			// The result is cached for every exit, including null, so a repeat call for the same
			// event skips the managers.
			THREAD_SCRIPT_LOGGING.set(Pair.create(new WeakReference<>(event.getCallerData()), eventLogging));
		}
	}

	/**
	 * Cached logger configuration.
	 */
	public static final class LoggerConfig {
		/**
		 * All values are null, so there is no warning key, the discriminator is "####false", and
		 * log is null.
		 */
		static final LoggerConfig NULL_CONFIG = new LoggerConfig(null, null, null, null, null, null, null, false);
		final LocationAwareLogger log;
		final LocationAwareLogger frameworkLog;
		/**
		 * Per-logger minimum, read under this config's monitor. null means only the global minimum
		 * applies.
		 */
		Integer minimumLevel = null;
		final String loggingId;
		final String vendorName;
		final String probeName;
		final String probeSimpleName;
		final String hostName;
		final String logLevelWarningKey;
		final String mdcDiscriminator;
		final boolean inBaseContext;

		LoggerConfig(LocationAwareLogger log, LocationAwareLogger frameworkLog, String loggingId, String vendorName,
				String probeName, String probeSimpleName, String hostName, boolean inBaseContext) {
			// Configurations for the "framework" vendor log through the framework logger.
			this.log = FRAMEWORK.equals(vendorName) ? frameworkLog : log;
			this.frameworkLog = frameworkLog;
			this.loggingId = loggingId;
			this.vendorName = vendorName;
			this.probeName = probeName;
			this.probeSimpleName = probeSimpleName;
			this.hostName = hostName;
			this.inBaseContext = inBaseContext;
			// Keys use empty strings for missing values
			loggingId = loggingId == null ? "" : loggingId;
			vendorName = vendorName == null ? "" : vendorName;
			probeSimpleName = probeSimpleName == null ? "" : probeSimpleName;
			hostName = hostName == null ? "" : hostName;
			// hostName is never null after the line above, so only emptiness decides whether a
			// warning key exists.
			logLevelWarningKey = hostName != null && !hostName.isEmpty()
					? loggingId + "#" + probeSimpleName + "#" + hostName : null;
			mdcDiscriminator = loggingId + "#" + vendorName + "#" + probeSimpleName + "#" + hostName + "#"
					+ inBaseContext;
		}

		public String getLoggingId() {
			return loggingId;
		}

		public String getVendorName() {
			return vendorName;
		}

		public String getProbeName() {
			return probeName;
		}

		public String getProbeSimpleName() {
			return probeSimpleName;
		}

		public String getHostName() {
			return hostName;
		}

		@Override
		public String toString() {
			return Arrays.asList(new Object[] { loggingId, vendorName, probeName, probeSimpleName, hostName,
					inBaseContext, logLevelWarningKey, mdcDiscriminator, log, frameworkLog }).toString();
		}
	}

	/**
	 * Plug-in consulted in registration order. Each lookup returns null when the manager does not
	 * handle its input.
	 */
	public interface ScriptLoggingManager {

		/**
		 * Gets the current script log location.
		 *
		 * @return Log location, or null if not a script.
		 * @see #registerScriptExecution
		 * @see #unregisterScriptExecution
		 */
		String getLogLocation();

		/**
		 * Finds the script logging configuration for an event.
		 *
		 * @param event
		 *            the log event. Cannot be null.
		 * @return the script logging, or null if not handled.
		 */
		ScriptLogging getForEvent(LogEvent event);

		/**
		 * Realizes a script-wrapped object for logging.
		 *
		 * @param o
		 *            object to realize.
		 * @return the realized object, or null if the object is not recognised.
		 */
		Object realizeObject(Object o);

		/**
		 * Unwraps the object as a loggable exception.
		 *
		 * @param o
		 *            object to unwrap.
		 * @return the loggable exception, or null if not recognised.
		 */
		Throwable getLoggableException(Object o);

		/** See {@link LogWriter#registerScriptExecution}. */
		void registerScriptExecution(ScriptEngine engine, String scriptFile);

		/** See {@link LogWriter#unregisterScriptExecution}. */
		void unregisterScriptExecution(ScriptEngine engine);

	}

	/** Logging implementation. */
	interface LogWriterImpl {
		/**
		 * Returns whether configuration succeeded. LogWriter.init only sets up the MDC, minimum
		 * level and log directory when it does.
		 */
		boolean init(String asConfigFile);

		void stop();

		boolean isTraceCapable();

		String resetLogLevel(org.slf4j.Logger log, String logLevel);

		/**
		 * Returns UNKNOWN_INT when the implementation cannot tell. Callers then probe the enabled
		 * flags.
		 */
		int getLocationAwareEffectiveLevel(org.slf4j.Logger log);

		File getCurrentLogFile(org.slf4j.Logger log);
	}

	/** Configuration for severity etc. */
	public interface LogWriterConfig {

		/** @return value of LOGGING_LEVEL, or null if not present. */
		Integer getOverallLogLevel();
		/** @return whether the collector is configured. */
		boolean hasCollector(String collector);
		/** @return value of LOGGING_LEVEL for the collector, if present. */
		Integer getCollectorLogLevel(String collector);
		/** @return log level of the subsystem, or null for unknown or unspecified. */
		Integer getSubsystemLogLevel(String subsystem);
		/** @return vendor name of the collector. */
		String getVendorName(String collector);
		/** @return all the subsystems. */
		Set<String> getSubsystems();
		/** @return all the payloads. */
		Set<String> getPayloads();
		/** @return name of the configured subsystem of the collector. */
		String getSubsystem(String collector);
	}

	/** Implementation used when no logging implementation could be loaded. */
	static class UninitializedLogWriter implements LogWriterImpl {

		/** Reasons for the failure to load a logging implementation. */
		final Throwable[] exceptions;

		/**
		 *
		 * @param exceptions
		 *            reasons for failure to load a logging implementation.
		 */
		UninitializedLogWriter(Throwable... exceptions) {
			this.exceptions = exceptions;
		}

		@Override
		public boolean init(String asConfigFile) {
			return false;
		}

		@Override
		public void stop() {
		}

		@Override
		public boolean isTraceCapable() {
			return false;
		}

		@Override
		public String resetLogLevel(org.slf4j.Logger log, String level) {
			return null;
		}

		@Override
		public int getLocationAwareEffectiveLevel(org.slf4j.Logger log) {
			return UNKNOWN_INT;
		}

		@Override
		public File getCurrentLogFile(org.slf4j.Logger log) {
			return null;
		}

	}

	/**
	 * Location aware logger that discards all messages.
	 */
	static class NOPLogger extends org.slf4j.helpers.NOPLogger implements LocationAwareLogger {

		public static final NOPLogger NOP_LOGGER = new NOPLogger();

		@Override
		public String getName() {
			// Reports the name of SLF4J's own no-op logger.
			return org.slf4j.helpers.NOPLogger.NOP_LOGGER.getName();
		}

		@Override
		public void log(Marker marker, String fqcn, int level, String message, Object[] arguments, Throwable throwable) {
		}

	}

	/**
	 * Logger in use before logging is initialised.
	 */
	static class UninitializedLogger extends LogWriterDelegator {
		static final String LOGGER_NAME = "UninitializedLogger";

		/** Discards all messages. Never trace capable. */
		private static class WarnLogger extends NOPLogger {

			@Override
			public String getName() {
				return LOGGER_NAME;
			}

			@Override
			public final void log(Marker marker, String fqcn, int level, String message, Object[] arguments, Throwable throwable) {
			}

		}

		private final WarnLogger log = new WarnLogger();
		private volatile AtomicBoolean warned = new AtomicBoolean(false);

		@Override
		protected LocationAwareLogger getLogger() {
			return log;
		}

		@Override
		protected boolean isTraceCapable() {
			return false;
		}

		/** Forces only the first message. */
		@Override
		protected boolean forceLog() {
			// getAndSet makes this true only on the first call for each instance.
			return !this.warned.getAndSet(true);
		}

	}

	/**
	 * Returns an MDC including the MDCs needed to create a receiver logger from a sender.
	 * @param context current MDC
	 * @return MDC for the build of a receiver logger, without null or empty values.
	 */
	public static Map<String, String> extractReceiverMdc(Map<String, ?> context) {
		// Missing or empty values are dropped. A non-String value under one of these keys throws
		// ClassCastException.
		Map<String, String> mdc = new HashMap<>();
		mdc.put(LOGGING_ID_KEY, (String) context.get(LOGGING_ID_KEY));
		mdc.put(PROBE_NAME_KEY, (String) context.get(PROBE_NAME_KEY));
		mdc.put(VENDOR_NAME_KEY, (String) context.get(VENDOR_NAME_KEY));
		mdc.put(SUBSYSTEM_NAME_KEY, (String) context.get(SUBSYSTEM_NAME_KEY));
		for (Iterator<Map.Entry<String, String>> iter = mdc.entrySet().iterator(); iter.hasNext();) {
			Map.Entry<String, String> e = iter.next();
			if (e.getValue() == null || e.getValue().isEmpty())
				iter.remove();
		}
		return mdc;
	}

	/**
	 * Replaces all invalid filename characters with an underscore.
	 *
	 * @param s
	 *            the name
	 *
	 * @return the name with any invalid characters replaced by underscore.
	 */
	public static String replaceInvalidCharacters(String s) {
		if (s == null)
			return null;
		// Control characters are replaced as well. Example: "a:b/c" gives "a_b_c".
		return INVALID_CHARS.matcher(s).replaceAll("_");
	}

	/** RENVIZO_HOME the cached lock files belong to. Access protected via {@link #lockFiles}. */
	private static String renvizoHome = null;
	/** Map of lockFiles indexed by lock name. */
	private static Map<String, File> lockFiles = new HashMap<>();

	/** Gets a lock file by name, cached per RENVIZO_HOME. The file itself is not created. */
	static File getLockFile(String lockName) {
		// The cache belongs to one RENVIZO_HOME value and is flushed when the property changes.
		// While the property is unset, the cache is flushed on every call.
		synchronized(lockFiles) {
			String renvizoHome = System.getProperty("RENVIZO_HOME");
			if (LogWriter.renvizoHome == null || !LogWriter.renvizoHome.equals(renvizoHome)) {
				LogWriter.renvizoHome = renvizoHome;
				lockFiles.clear();
			}

			File lockFile = lockFiles.get(lockName);
			if (lockFile != null)
				return lockFile;

			File lockDir = null;
			// prefer mbs/tmp, falling back to temp
			lockDir = FileUtils.makePath(renvizoHome, "mbs", "tmp");
			if (!lockDir.isDirectory()) {
				lockDir = FileUtils.makePath(renvizoHome, "temp");
			}
			lockDir = FileUtils.makePath(lockDir, "LogWriter");
			lockDir.mkdirs();

			try {
				// Any lock name maps to a fixed file name of the 128-bit MD5 of its UTF-8 bytes.
				// "%032x" keeps leading zeros, so the name is always 32 lowercase hex digits.
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				byte[] digest = md5.digest(lockName.getBytes(StandardCharsets.UTF_8));
				BigInteger i = new BigInteger(1, digest);
				String hash = String.format("%1$032x", i);

				lockFile = FileUtils.makePath(lockDir, hash + ".lock");
				lockFiles.put(lockName, lockFile);
				return lockFile;
			} catch (NoSuchAlgorithmException x) {
				// Every Java platform must provide MD5, so this is treated as unreachable.
				throw new AssertionError(x);
			}
		}
	}

	public static void main(String[] args) {
		String logFile = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + File.separator + "watchdoglogger.xml";
		if (new File(logFile).exists()) {
			LogWriter.init(logFile);
		}
		String separator = File.separator;
		// Ignored whenever the first init ran, since init returns once innerLog has been replaced.
		LogWriter.init("C:\\SC9RenvizoNov282012" + separator + "mbs" + separator + "conf" + separator + "watchdoglogger.xml");
		if( LogWriter.innerLog instanceof ch.qos.logback.classic.Logger )
			System.out.println("logback logger");

		// Requests are limited by the minimum set at init, so "INFO" can still resolve to a more
		// verbose level.
		LogWriter.resetLogLevel("INFO");
		LogWriter.log.debug("set to INFO: debug");
		LogWriter.log.info("set to INFO: info");

		LogWriter.resetLogLevel("DEBUG");
		LogWriter.log.debug("set to DEBUG: debug");
		LogWriter.log.info("set to DEBUG: info");
		LogWriter.resetLogLevel("INFO");
		LogWriter.log.debug("set to INFO: debug");
		LogWriter.log.info("set to INFO: info");
	}
}
