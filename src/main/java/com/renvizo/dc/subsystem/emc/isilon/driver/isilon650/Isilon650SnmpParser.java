/*
 * Collects SNMP data from cluster nodes by running shell commands through the driver and parsing
 * their output into varbind maps. The first request builds an OID factory from snmptranslate
 * output, running it only for the formats needed when dumping or replaying raw data. The cluster's
 * SNMP settings are read once with the list command. The factory and the settings are both cached
 * in fields until unload drops them. Each walk command is built from those settings, with v2c
 * preferred over v3. An OID already present in a varbind map is not walked again for later nodes.
 * Static helpers convert varbind values to Java types and render OIDs as alias lists for log
 * messages.
 */
package com.renvizo.dc.subsystem.emc.isilon.driver.isilon650;

import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.parser.AttributeValueDataParser;
import com.renvizo.dc.spi.parser.ParseResultObject;
import com.renvizo.dc.spi.parser.ParserContext;
import com.renvizo.dc.spi.parser.SnmpWalkParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonSnmpParser;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNode;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.utils.Predicate;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.iterators.closeable.LineSequence;
import com.renvizo.dc.util.snmp.SnmpConstants;
import com.renvizo.dc.util.snmp.SnmpEnumeration;
import com.renvizo.dc.util.snmp.SnmpOid;
import com.renvizo.dc.util.snmp.SnmpOidFactory;
import com.renvizo.dc.util.snmp.SnmpVarbind;
import com.renvizo.dc.util.snmp.SnmpVarbinds;
import com.renvizo.dc.util.snmp.SnmpVarbindsMap;
import com.renvizo.dc.util.snmp.SnmpVarbindsTable;
import com.renvizo.dc.util.string.StringUtils;

import java.io.BufferedReader;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Isilon650SnmpParser implements IsilonSnmpParser {

	/** OID formats recorded when dumping or replaying raw data. */
	private static final String[] OID_FORMATS = { "n", SnmpConstants.MIB_FORMAT };

	/** OID formats used when dumping retrieved tables to the trace log. */
	private static final String[] TABLE_FORMATS = { SnmpConstants.MIB_FORMAT, "n" };

	/** Command that translates the known MIB OIDs into the requested output format. */
	static final String[] SNMP_TRANSLATE_COMMAND = { "(", "printf", "%s\\n", ".0.0", ".1", ";",
			"snmptranslate", "-m", "ALL", "-To",
			"-Ir", ")", "|", "sort", "-u", "|", "xargs", "snmptranslate", "-m", "ALL", "-Ir", "-O{0}" };

    /**
     * Lists the cluster SNMP settings as attribute/value lines, which getSnmpDetails parses to
     * choose the walk protocol and credentials.
     */
    static final String[] SNMP_LIST_COMMAND = new String[]{"sudo", "isi", "snmp", "list"};

	/**
	 * v2c walk, where -c carries the community. Placeholders are filled by getSnmpWalkCommand: {0}
	 * community, {2} hostname, {3} OID; {1} has no slot in this array.
	 */
	static final String[] SNMP_V2C_WALK_COMMAND = { "sudo", "snmpbulkwalk", "-Cr1", "-Ci", "-v2c", "-n", "", "-l", "AuthNoPriv", "-c", "{0}", "-Ir", "-O0nx", "-m", "ALL", "{2}", "{3}" };
	/**
	 * v3 walk without an authentication passphrase, used when getSnmpV3Password returns null; {0}
	 * is the user name.
	 */
	static final String[] SNMP_V3_WALK_NO_PASSWORD_COMMAND = { "sudo", "snmpbulkwalk", "-Cr1", "-Ci", "-v3", "-n", "", "-l", "AuthNoPriv", "-u", "{0}", "-Ir", "-O0nx", "-m", "ALL", "{2}", "{3}" };
	/**
	 * v3 walk that adds -A {1}, so the passphrase from getSnmpV3Password is passed to
	 * snmpbulkwalk.
	 */
	static final String[] SNMP_V3_WALK_PASSWORD_COMMAND = { "sudo", "snmpbulkwalk", "-Cr1", "-Ci", "-v3", "-n", "", "-l", "AuthNoPriv", "-u", "{0}", "-A", "{1}", "-Ir", "-O0nx", "-m", "ALL", "{2}", "{3}" };

	/**
	 * the key to access the SNMP V2C Access setting.
	 */
	public static final String SNMP_V2C_ACCESS = "v2c access";
	/**
	 * the key to access the SNMP only community setting.
	 */
	public static final String SNMP_V2C_COMMUNITY = "only community";
	/**
	 * the key to access the SNMP V3 Access setting.
	 */
	public static final String SNMP_V3_ACCESS = "v3 access";
	/**
	 * the key to access the SNMP only user setting.
	 */
	public static final String SNMP_V3_USER = "only user";

	/**
	 * Keeps a line only when it does not start with "created directory" in any letter case, so
	 * such lines in snmptranslate output are never recorded as OIDs.
	 */
	protected static final Predicate<String> FILTER_DIRECTORY_CREATION = new Predicate<String>() {

		@Override
		public Boolean apply(final String s) {
			return !s.toLowerCase().startsWith("created directory"); //$NON-NLS-1$
		}
	};

	/** Factory associated with the translated MIB. */
	private SnmpOidFactory oidFactory = null;
	/**
	 * Cached SNMP settings keyed by the lowercase constants above; null means not loaded yet, and
	 * an empty map means the list command produced no result.
	 */
	private Map<String, String> snmpDetails = null;

	/** {@inheritDoc} */
	@Override
	public void unload() throws DriverException {
		// Clearing before dropping the reference also empties a map supplied through
		// setSnmpDetails for any other holder of that instance.
		this.oidFactory = null;
		if (this.snmpDetails != null) {
			this.snmpDetails.clear();
		}
		this.snmpDetails = null;
	}

	/** {@inheritDoc} */
	@Override
	public SnmpOidFactory getOidFactory() {
		return this.oidFactory;
	}
	
	/**
	 * Returns the SNMP v3 authentication password; none by default.
	 */
	public String getSnmpV3Password() {
		// A null result makes getSnmpWalkCommand choose the v3 command without -A; a subclass can
		// override this to supply a passphrase.
		return null;
	}

	
    /**
     * Returns the value attached to the {@code snmpDetails} field.
     * 
     * @see #snmpDetails
     */
    protected Map<String, String> getSnmpDetails() {
        return this.snmpDetails;
    }
    
    /**
     * Sets the value attached to the {@code snmpDetails} field.
     * 
     * @see #snmpDetails
     */
    public void setSnmpDetails(Map<String, String> snmpDetails) {
        this.snmpDetails = snmpDetails;
    }
    
    /**
     * Later calls return the cached map without running the command again.
     */
    public Map<String, String> getSnmpDetails(IsilonDriver driver) throws Exception {
    	return getSnmpDetails(driver, Isilon650SnmpParser.SNMP_LIST_COMMAND);
    }

    /**
     * Returns the cached map if present; otherwise runs the command and parses its non-empty lines
     * as attribute/value pairs. Only the first parse result is used, and the four settings are
     * copied from it by substring match. The result is cached whether or not the output held any
     * data.
     */
    protected Map<String, String> getSnmpDetails(IsilonDriver driver, String[] snmpSettingsCommand) throws Exception {
        Map<String, String> snmpDetails = this.getSnmpDetails();
        if (snmpDetails != null) {
            return (snmpDetails);
        }
        BufferedReader bin = driver.execute(snmpSettingsCommand);
        try {
            // initialize the parser and attribute.
            final ParserContext parserContext = new ParserContext();
            final AttributeValueDataParser attrParser = new AttributeValueDataParser();
            parserContext.setParser(attrParser);
            final Map<String, String> attribMap = new HashMap<String, String>();
            attrParser.setAttributes(attribMap);
            // parse till empty line.
            final Iterator<ParseResultObject> result = parserContext
                    .parse(Sequences.filter(LineSequence.NOT_EMPTY, new LineSequence(bin, true))).iterator();

            // Caching an empty map stops the command being rerun; with no access keys,
            // getSnmpWalkCommand then finds nothing enabled and returns null.
            if (!result.hasNext()) {
                snmpDetails = Collections.emptyMap();
                this.snmpDetails = snmpDetails;
            } else {
                final ParseResultObject r = result.next();

                snmpDetails = new HashMap<String, String>();
                put(SNMP_V2C_ACCESS, r, snmpDetails);
                put(SNMP_V2C_COMMUNITY, r, snmpDetails);
                put(SNMP_V3_ACCESS, r, snmpDetails);
                put(SNMP_V3_USER, r, snmpDetails);

                this.snmpDetails = snmpDetails;
            }
        } finally {
            bin.close();
        }
        return snmpDetails;
    }

    /**
     * looks up from the input map the value based on key, and adds it to the out map.
     */
    private <T> void put(String key, final ParseResultObject parsed, final Map<String, T> out) {
        // Matching is by lowercase substring, so an attribute named "SNMP V2C Access" is stored
        // under "v2c access". The first matching entry in the result's iteration order wins, and
        // with no match the key stays absent.
        key = key.toLowerCase();
        for (Map.Entry<String, Object> kv : parsed.entrySet()) {
            if (kv.getKey().toLowerCase().contains(key)) {
                out.put(key, (T) kv.getValue());
                break;

            }
        }
    }

	/**
	 * Builds the factory once and caches it; calling it also preloads the SNMP settings.
	 */
	protected SnmpOidFactory getOidFactory(final IsilonDriver driver) throws Exception {
		SnmpOidFactory factory = this.getOidFactory();
		if (factory != null)
			return (factory);

		// Determine which OID formats are collected during the first pass---
		boolean dumpAll;
		// Empty unless dumping or replaying, in which case no snmptranslate command runs and the
		// factory is created with no formats.
		String[] formats = new String[0];
		{
			final Set<String> rawdataOnlyParams = ValidateUtil.getRawDataOnlyParameters();
			// Either raw-data-only parameter "snmpdump" or "dump" also enables the full-tree walk
			// of every up node further down.
			dumpAll = rawdataOnlyParams.contains("snmpdump") || rawdataOnlyParams.contains("dump"); //$NON-NLS-1$ //$NON-NLS-2$
			if (dumpAll || driver.isDumpingRawData() || driver.isReplayingRawData()) {
				formats = OID_FORMATS;
			}
		}

		// Create the OID factory using the current cluster of interest---
		factory = new SnmpOidFactory(formats);
		for (final String f : formats) {
			// The format f, combined with the "0x" prefix as shown, fills the {0} placeholder of
			// the final -O option.
			final String[] cmd = StringUtils.messageFormat(SNMP_TRANSLATE_COMMAND, StringUtils.sorted("0x" + f)); //$NON-NLS-1$
			final BufferedReader bin = driver.executeNoLog(cmd);
			try {
				final Iterable<String> i = Sequences.filter(
						FILTER_DIRECTORY_CREATION, Sequences.filter(LineSequence.NOT_EMPTY,
								new LineSequence(bin, true)));
				// Translated OID lines are registered with the factory under format f.
				factory.recordOids(f, i);
			} finally {
				bin.close();
			}
		}
		getSnmpDetails(driver); // Preload it for driver dump purposes.

		// When debugging problems involving OIDs, it can be helpful to have a total SNMP dump for all
		// nodes that are online.
		if (dumpAll) {
			for (final String hostname : driver.nodeParser().getUpNodeHostnames(driver)) {
				LogWriter.log.info("Dumping full SNMP tree for: {}", hostname); //$NON-NLS-1$

				// Walks each up node from ".1"; the reader is closed unread, since only running
				// the command matters here.
				final BufferedReader bin = driver.executeNoLog(this.getSnmpWalkCommand(driver, hostname, ".1")); //$NON-NLS-1$
				if (bin != null) {
					// The raw response is not needed here---
					bin.close();
				}
			}
		}

		// Assigned only after every step succeeds, so an exception leaves the field null and the
		// next call rebuilds the factory.
		this.oidFactory = factory;
		return (factory);
	}

	/** {@inheritDoc}. */
	@Override
	public SnmpVarbinds getVarbinds(final IsilonDriver driver, final IsilonNode node, final String... oids) throws Exception {
		// The factory is obtained even for an offline node, so the empty map returned is still
		// usable for lookups.
		final SnmpVarbinds varbinds = new SnmpVarbinds(this.getOidFactory(driver));

		if (!driver.nodeParser().isNodeOnline(node.getLogicalNumber())) return (varbinds); // Skip offline nodes.

		return (this.getVarbinds(driver, varbinds, node.getName(), oids));
	}

	private <T extends SnmpVarbindsMap> T getVarbinds( final IsilonDriver driver, final T varbinds, final String hostname, final String... oids) throws Exception {
		for (final String oid : oids) {
			// Plain OID lists carry no parent, so the trace dump uses each OID's own table.
			this.getVarbinds(driver, varbinds, hostname, null, oid);
		}
		return (varbinds);
	}

	/** {@inheritDoc}. */
	@Override
	public SnmpVarbinds getVarbinds(final IsilonDriver driver, final IsilonNode node, final String[]... oids) throws Exception {
		final SnmpVarbinds varbinds = new SnmpVarbinds(this.getOidFactory(driver));

		if (!driver.nodeParser().isNodeOnline(node.getLogicalNumber())) return (varbinds); // Skip offline nodes.

		return (this.getVarbinds(driver, varbinds, node.getName(), oids));
	}

	private <T extends SnmpVarbindsMap> T getVarbinds(final IsilonDriver driver, final T varbinds, final String hostname, final String[]... oids) throws Exception {
		for (final String[] oid : oids) {
			// Each entry is {oid} or {oid, parent}; the optional parent only selects the table
			// shown in the trace dump.
			this.getVarbinds(driver, varbinds, hostname, oid.length > 1 ? oid[1] : null, oid[0]);
		}

		return (varbinds);
	}

	private <T extends SnmpVarbindsMap> T getVarbinds(final IsilonDriver driver, final T varbinds, final String hostname, final String parentOid,
			final String oid) throws Exception {
		// Callers may pass the same map for several nodes, so a subtree already filled by an
		// earlier node is not walked again.
		if (!varbinds.getTree(oid).isEmpty()) return (varbinds); // Already obtained for a prior node.

		final int prevSize = varbinds.size();
		BufferedReader bin = null;
		try {
			// A DataCollectionException is logged with its cause and the map is returned
			// unchanged; any other exception propagates to the caller.
			bin = driver.execute(this.getSnmpWalkCommand(driver, hostname, oid));
		} catch (final DataCollectionException x) {
			final Throwable cause = x.getCause() == null ? x : x.getCause();
			LogWriter.log.warn("Failed to obtain SNMP data from {}", hostname, cause); //$NON-NLS-1$
			return varbinds;
		}
		if (bin == null) {
			LogWriter.log.warn("Failed to obtain SNMP data from {}", hostname); //$NON-NLS-1$
			return varbinds;
		}
		try {
			final ParserContext parserContext = new ParserContext();
			final Map<String, String> attributeMap = new HashMap<String, String>();
			parserContext.setParser(new SnmpWalkParser(varbinds.getOidFactory()));
			parserContext.setAttributes(attributeMap);

			for (final ParseResultObject result : parserContext.parse(new LineSequence(bin))) {
				// Each parse result holds a single SnmpVarbind, so the first value is taken.
				final SnmpVarbind varbind = (SnmpVarbind) result.values().iterator().next();
				this.recordVarbind(varbinds, varbind);
			}
		} finally {
			bin.close();
		}

		// A successful but empty result will legitimately occur for many OIDs; however, knowing that no
		// data was present at the time of collection can greatly aid troubleshooting.
		Object suffix = ""; //$NON-NLS-1$
		// Counts only varbinds added by this walk; duplicates rejected by recordVarbind are
		// excluded.
		final int count = varbinds.size() - prevSize;
		if (LogWriter.log.isTraceEnabled()) {
			// At trace level, the table is dumped in MIB then numeric form, with blank lines
			// dropped and each line tab-indented. A leading line break is added only when count is
			// nonzero.
			final SnmpVarbindsTable table = varbinds.getTable(parentOid == null ? oid : parentOid);
			final CharSequence details = table.dump(varbinds.getOid(oid), TABLE_FORMATS);
			final Iterable<CharSequence> lines = Sequences.filter(LineSequence.NOT_BLANK,
					StringUtils.splitLazy(details, StringUtils.ANY_EOL_PATTERN));
			suffix = new StringUtils.ToIndentedPlatformString("\t", StringUtils.EOL, lines).prefix(count == 0 ? "" : StringUtils.EOL); //$NON-NLS-1$ //$NON-NLS-2$
		}
		LogWriter.log.debug("Retrieved {} varbind(s) from {} for OID {}{}", count, hostname, toAliases(varbinds, oid), //$NON-NLS-1$
				suffix);

		return (varbinds);
	}

	private void recordVarbind(final SnmpVarbindsMap varbinds, final SnmpVarbind varbind) {
		// The first varbind seen for an OID is kept; later ones for the same OID are logged and
		// discarded.
		if (varbinds.contains(varbind.oid)) {
			LogWriter.log.debug("Duplicate varbind for OID: {}", toAliases(varbind.oid)); //$NON-NLS-1$
			return;
		}

		varbinds.add(varbind);
	}

	private static boolean isEnabled(final String value) {
		// Case-insensitive "enabled" or "yes"; null or any other text counts as disabled.
		if (!("enabled".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value))) return (false);
		return (true);
	}

	protected String[] getSnmpWalkCommand(final IsilonDriver driver, final String hostname, final String oid)
			throws Exception {
		// v2c wins whenever it is enabled, even if v3 is too. If only v3 is enabled and there is
		// no password, the no-password command is used. With neither enabled, null is returned
		// after a warning.
		final Map<String, String> snmpDetails = this.getSnmpDetails(driver);
		String[] cmd = null;
		String user = null;

		final String snmpv3Password = getSnmpV3Password();
		if (isEnabled(snmpDetails.get(SNMP_V2C_ACCESS))) {
			cmd = SNMP_V2C_WALK_COMMAND;
			user = snmpDetails.get(SNMP_V2C_COMMUNITY);
		} else if (isEnabled(snmpDetails.get(SNMP_V3_ACCESS))) {
			cmd = snmpv3Password == null ? SNMP_V3_WALK_NO_PASSWORD_COMMAND : SNMP_V3_WALK_PASSWORD_COMMAND;
			user = snmpDetails.get(SNMP_V3_USER);
		}
		if (cmd == null) {
			LogWriter.log.warn("Failed to retrieve SNMP Varbinds for: {}", hostname); //$NON-NLS-1$
			return null;
		}

		// Fills {0} with the community or user, {1} with the password, {2} with the hostname and
		// {3} with the OID.
		cmd = StringUtils.messageFormat(cmd, user, snmpv3Password, hostname, oid);
		return (cmd);
	}

	/**
	 * Returns the guessed or parsed value of the varbind; a missing varbind yields {@code null} when
	 * allowed.
	 */
	private static Object getParsedValue(final SnmpVarbind v, final boolean guessedValue,
			final boolean allowNullVarbind) {
		// The only possible NullPointerException here comes from a null varbind. It becomes a null
		// result when allowed and is rethrown otherwise.
		try {
			return (guessedValue ? v.guessedValue : v.parsedValue);
		} catch (final NullPointerException x) {
			if (allowNullVarbind) return (null);
			throw (x);
		}
	}

	/**
	 * One-argument converters reject a null varbind; two-argument converters read the guessed
	 * value.
	 */
	public static String toString(final SnmpVarbind v) {
		return toString(v, false);
	}

	public static String toString(final SnmpVarbind v, final boolean allowNullVarbind) {
		return toString(v, true, allowNullVarbind);
	}

	public static String toString(final SnmpVarbind v, final boolean guessedValue, final boolean allowNullVarbind) {
		final Object parsed = getParsedValue(v, guessedValue, allowNullVarbind);
		return (parsed == null ? null : parsed.toString());
	}

	public static Integer toInteger(final SnmpVarbind v) {
		return toInteger(v, false);
	}

	public static Integer toInteger(final SnmpVarbind v, final boolean allowNullVarbind) {
		return toInteger(v, true, allowNullVarbind);
	}

	public static Integer toInteger(final SnmpVarbind v, final boolean guessedValue, final boolean allowNullVarbind) {
		final Object parsed = getParsedValue(v, guessedValue, allowNullVarbind);
		if (parsed == null)
			return (null);
		// The value must be a Number or a ClassCastException follows. intValue keeps the low 32
		// bits, so a long 4294967297 yields 1.
		return ((Number) parsed).intValue();
	}

	public static Long toLong(final SnmpVarbind v) {
		return toLong(v, false);
	}

	public static Long toLong(final SnmpVarbind v, final boolean allowNullVarbind) {
		return toLong(v, true, allowNullVarbind);
	}

	public static Long toLong(final SnmpVarbind v, final boolean guessedValue, final boolean allowNullVarbind) {
		final Object parsed = getParsedValue(v, guessedValue, allowNullVarbind);
		if (parsed == null)
			return (null);
		return ((Number) parsed).longValue();
	}

	public static BigInteger toBigInteger(final SnmpVarbind v) {
		return toBigInteger(v, false);
	}

	public static BigInteger toBigInteger(final SnmpVarbind v, final boolean allowNullVarbind) {
		return toBigInteger(v, true, allowNullVarbind);
	}

	public static BigInteger toBigInteger(final SnmpVarbind v, final boolean guessedValue,
			final boolean allowNullVarbind) {
		final Object parsed = getParsedValue(v, guessedValue, allowNullVarbind);
		if (parsed == null)
			return (null);
		if (parsed.getClass() == BigInteger.class)
			return (BigInteger) parsed; // No need to re-instantiate the same concrete class.
		// A BigInteger subclass is copied through its byte array into a plain BigInteger; any
		// other Number goes through longValue, which drops a fraction.
		if (parsed instanceof BigInteger)
			return new BigInteger(((BigInteger) parsed).toByteArray());
		return BigInteger.valueOf(((Number) parsed).longValue());
	}

	public static String toEnum(final SnmpVarbind v) {
		return toEnum(v, false);
	}

	public static String toEnum(final SnmpVarbind v, final boolean allowNullVarbind) {
		return toEnum(v, true, allowNullVarbind);
	}

	public static String toEnum(final SnmpVarbind v, final boolean guessedValue, final boolean allowNullVarbind) {
		final Object parsed = getParsedValue(v, guessedValue, allowNullVarbind);
		if (parsed == null)
			return (null);
		// The value must be an SnmpEnumeration; its name is returned rather than its number.
		final SnmpEnumeration e = (SnmpEnumeration) parsed;
		return (e.name);
	}

	/**
	 * Yields "[oid]" when the factory has no MIB name for the OID or the name equals it; otherwise
	 * yields "[oid, mibName]".
	 */
	public static CharSequence toAliases(final SnmpVarbindsMap varbinds, final String oid) {
		return new StringUtils.ToString() {

			@Override
			protected CharSequence realize() {
				final SnmpOid snmpOid = varbinds.getOid(oid);
				final String mibFormat = snmpOid == null ? null : snmpOid.toString(new String[] { SnmpConstants.MIB_FORMAT });
				if (mibFormat == null || oid.equals(mibFormat))
					return Arrays.asList(oid).toString();
				return Arrays.asList(oid, mibFormat).toString();
			}
		};
	}

	/**
	 * Lists the numeric form and the MIB form, or only the numeric form when the MIB form is
	 * missing or identical.
	 */
	public static CharSequence toAliases(final SnmpOid oid) {
		return new StringUtils.ToString() {

			@Override
			protected CharSequence realize() {
				final String numericFormat = oid.toString(new String[] { "n" });
				final String mibFormat = oid.toString(new String[] { SnmpConstants.MIB_FORMAT });
				if (mibFormat == null || numericFormat.equals(mibFormat))
					return Arrays.asList(numericFormat).toString();
				return Arrays.asList(numericFormat, mibFormat).toString();
			}
		};
	}
}
