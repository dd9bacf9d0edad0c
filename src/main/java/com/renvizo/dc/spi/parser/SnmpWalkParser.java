/*
 * Turns snmpwalk-style text output into typed SnmpVarbind results, lazily, as the caller iterates.
 * Raw lines flow through SnmpWalkLineIterator, which merges each ".oid = type: value" line with
 * its continuation lines and stops at end-of-view markers. SnmpWalkVarbindIterator then drops
 * entries whose key is not a purely numeric OID, splits the type prefix from the value and
 * converts the value with parseValue. parse wraps each varbind in a ParseResultObject keyed by its
 * numeric OID. Lines or values that cannot be converted are recorded in a map keyed by the entry's
 * starting line index, which getUnParserDataMap exposes once parse has been called.
 */
package com.renvizo.dc.spi.parser;

import static java.util.Arrays.asList;
import static java.util.regex.Pattern.CASE_INSENSITIVE;
import static java.util.regex.Pattern.compile;

import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.common.utils.Predicate;
import com.renvizo.dc.util.common.utils.RuntimeIOException;
import com.renvizo.dc.util.iterators.EnumerateSequence.Indexed;
import com.renvizo.dc.util.iterators.Sequence;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.snmp.SnmpBits;
import com.renvizo.dc.util.snmp.SnmpBits.SnmpBit;
import com.renvizo.dc.util.snmp.SnmpEnumeration;
import com.renvizo.dc.util.snmp.SnmpInteger;
import com.renvizo.dc.util.snmp.SnmpIntegerWithUnits;
import com.renvizo.dc.util.snmp.SnmpOctets;
import com.renvizo.dc.util.snmp.SnmpOid;
import com.renvizo.dc.util.snmp.SnmpOidFactory;
import com.renvizo.dc.util.snmp.SnmpTimestamp;
import com.renvizo.dc.util.snmp.SnmpTimeticks;
import com.renvizo.dc.util.snmp.SnmpVarbind;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SnmpWalkParser extends AbstractDataParser {
	private final SnmpOidFactory factory;

	/**
	 * Null until parse runs; it then refers to the live map of the latest iterator, so it only
	 * becomes complete once that iteration has been drained.
	 */
	private Map<Integer, List> unparsedData = null;

	public SnmpWalkParser() {
		this(null);
	}

	public SnmpWalkParser(SnmpOidFactory factory) {
		// A null factory is replaced by one built from an empty name array, so getOid can always
		// be called.
		this.factory = (factory == null) ? new SnmpOidFactory(new String[0]) : factory;
	}

	@Override
	public Iterable<ParseResultObject> parse(Iterable<String> outputs) {
		final SnmpWalkVarbindIterator iter = new SnmpWalkVarbindIterator(factory, outputs);

		// snab away the unparsed data holder before returning
		this.unparsedData = iter.unparsedData;

		// Each element holds exactly one entry, the varbind under its numeric OID string; reading
		// advances the shared varbind iterator.
		return Sequences.create(new Iterator<ParseResultObject>() {
			@Override
			public boolean hasNext() {
				return iter.hasNext();
			}

			@Override
			public ParseResultObject next() {
				ParseResultObject result = new ParseResultObject();
				SnmpVarbind varbind = iter.next();
				result.put(varbind.oid.getNumericOid(), varbind);
				return result;
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}
		});
	}

	@Override
	public List<ParseResultObject> parse(List<String> outputs) {
		// Drains the lazy sequence, so unparsedData is fully populated by the time this returns.
		return Sequences.addAll(new ArrayList<ParseResultObject>(), parse((Iterable<String>) outputs));
	}

	@Override
	public Map<Integer, List> getUnParserDataMap() {
		// Returns null if parse has not been called yet.
		return unparsedData;
	}

	// not used directly - see SnmpWalkVarbindIterator's FILTER_NON_VARBINDS
	static final Pattern NUMERIC_OID_ONLY_PATTERN = Pattern.compile("^(?:\\.[0-9]+?)+$");

	// ====================
	// "raw" input pattern matching

	// e.g. OPAQUE: Float: 1234.5
	private static final Pattern OPAQUE_VARBIND_PATTERN = compile("^\\s*(OPAQUE: *[^:]+?):\\s*(.*)$", CASE_INSENSITIVE);

	/**
	 * The optional lazy group takes the text up to the first colon as the type, e.g. "STRING: a:b"
	 * gives type "STRING" and value "a:b"; with no colon, group 1 is null and the whole text is
	 * the value.
	 */
	private static final Pattern VARBIND_PATTERN = Pattern.compile("^\\s*(?:(.+?):\\s*)?(.*)$");

	// ====================
	private static final String HEX_STRING_BASE = "(?:\\p{XDigit}\\p{XDigit})(?:([ :])\\p{XDigit}\\p{XDigit})*";
	/**
	 * Group 1 holds the separator of the last repetition, space or colon; for a single pair such
	 * as "0A" it is null, which parseHex accepts.
	 */
	private static final Pattern HEX_STRING_PATTERN = compile("^" + HEX_STRING_BASE + "$");

	/**
	 * Group 1 is the hex prefix, group 2 its separator (nested from HEX_STRING_BASE) and group 3
	 * the remaining text carrying the bit labels.
	 */
	private static final Pattern BITS_PATTERN = compile("^(" + HEX_STRING_BASE + ")(.*)$");

	/**
	 * Accepts one- or two-digit hours and minutes with an optional sign, e.g. "5:30".
	 */
	private static final Pattern TIMEZONE_PATTERN = Pattern.compile("^([-+]?)([0-9][0-9]?):([0-9][0-9]?)$");

	/**
	 * Date and time are comma-separated, seconds carry a single tenths digit, and an optional
	 * comma-prefixed signed offset becomes group 8.
	 */
	private static final Pattern TIMESTAMP_STRING_PATTERN = compile("^([0-9]{1,4})-([0-9]{1,2})-([0-9]{1,2})" + ",([0-9]{1,2}):([0-9]{1,2}):([0-9]{1,2})\\.([0-9])" + "(?:,([-+][0-9]{1,2}:[0-9]{1,2}))?" + "$");

	// 03:83:33(3)
	private static final Pattern INTEGER_ENUMERATION_PATTERN = compile("^(.*?)\\(([-+]?[0-9]+)\\)$");
	/**
	 * E.g. "42 octets" gives 42 and "octets"; for a bare "42" group 2 is null.
	 */
	private static final Pattern INTEGER_UNITS_PATTERN = compile("^([-+]?[0-9]+)(?: *(.*))?$");
	// (529968) 1:28:19.68
	private static final Pattern TIMETICKS_PATTERN = compile("^\\(([-+]?[0-9]+)\\) *(.*)$");

	// ====================
	// parse "raw" values

	static BigInteger parseInteger(String value) {
		// Malformed digits throw NumberFormatException, an IllegalArgumentException, which
		// parseValue catches and records as unparsed.
		return new BigInteger(value, 10);
	}

	// convert hex-represented data into an array of byte values
	// delim is the delimiter between pairs
	// assumption: hex string [input] is well-formed (for speed)
	static short[] parseHex(String hex, String delim) {
		hex = hex.trim();
		if (delim == null) {
			assert hex.length() == 2;
			delim = " ";
		}
		final int d = delim.length();
		// Each byte takes 2 characters plus one delimiter, except the last; e.g. "0A:1B:2C" with
		// ":" gives (8 + 1) / 3 = 3 entries.
		final short[] data = new short[(hex.length() + d) / (2 + d)];
		int i = -1;
		int pos = 0;
		for (;;) {
			// i sits on the last character of the previous delimiter, so i + 1 is the start of the
			// next hex pair.
			final String h = hex.substring(i + 1, i + 3);
			data[pos++] = Short.parseShort(h, 16);
			// Searches only after the pair just read; a missing delimiter ends the loop, and for a
			// single pair the default " " is never found.
			i = hex.indexOf(delim, i + 3);
			if (i == -1)
				break;
			// Moves i to the last delimiter character, e.g. d = 1 leaves i on the delimiter
			// itself.
			i += d - 1; // move along the delimiter
		}
		assert pos == data.length;
		return data;
	}

	// ====================

	static TimeZone parseTimeZone(String tz) {
		// A null offset means the timestamp carried none, and null is passed on to SnmpTimestamp.
		if (tz == null)
			return null;
		final Matcher m = TIMEZONE_PATTERN.matcher(tz);
		if (!m.find())
			throw new IllegalArgumentException(tz);
		String sign = m.group(1);
		String hours = m.group(2);
		String mins = m.group(3);

		// Normalizes to a signed two-digit form, e.g. "5:30" becomes "+05:30" and then the zone
		// "GMT+05:30".
		sign = (sign.length() == 0) ? "+" : sign;
		hours = (hours.length() == 1) ? "0" + hours : hours;
		mins = (mins.length() == 1) ? "0" + mins : mins;

		tz = String.format("%1$s%2$s:%3$s", sign, hours, mins);
		return TimeZone.getTimeZone("GMT" + tz);
	}

	/**
	 * Works one entry ahead: an entry is only complete once the next OID line, a terminating
	 * marker or the end of input is seen.
	 */
	private static class SnmpWalkLineIterator implements Iterator<Entry<String, Indexed<String>>> {
		private static class OidValue implements Map.Entry<String, Indexed<String>> {
			/**
			 * Zero-based index of the entry's first line, later used as the key into unparsedData.
			 */
			private final int startLine;
			private final String oid;
			private final String typeValue;

			OidValue(int startLine, String oid, String typeValue) {
				this.startLine = startLine;
				this.oid = oid;
				this.typeValue = typeValue;
			}

			@Override
			public String getKey() {
				return oid;
			}

			@Override
			public Indexed<String> getValue() {
				return new Indexed<String>(startLine, typeValue);
			}

			@Override
			public Indexed<String> setValue(Indexed<String> value) {
				throw new UnsupportedOperationException();
			}
		}

		private final Sequence<String> iter;

		public SnmpWalkLineIterator(Iterator<String> iter) {
			this.iter = Sequences.create(iter);
		}

		/**
		 * E.g. ".1.2.3 = INTEGER: 5" gives key ".1.2.3" and "INTEGER: 5".
		 */
		private static final Pattern NUMERIC_OID_TYPEVALUE_PATTERN = Pattern.compile("^((?:\\.[0-9]+?)+)\\s+=\\s+(.*)$");

		/**
		 * Checked in order; true marks a line that ends the walk, false a line that is dropped
		 * without touching the pending entry.
		 */
		private static final Set<Pair<Pattern, Boolean>> VARBIND_PATTERNS = new LinkedHashSet<Pair<Pattern, Boolean>>(asList(
				Pair.create(Pattern.compile("^End of MIB", CASE_INSENSITIVE), true),
				Pair.create(Pattern.compile("^(?:\\.[0-9]+?)+ = No more variables left in this MIB View", CASE_INSENSITIVE), true),
				Pair.create(Pattern.compile("^(?:\\.[0-9]+?)+ = No Such Object", CASE_INSENSITIVE), false),
				Pair.create(Pattern.compile("^(?:\\.[0-9]+?)+ = No Such Instance", CASE_INSENSITIVE), false)));

		/**
		 * curLine is the index of the last line read; startLine, oid and value hold the entry
		 * being accumulated; current caches a finished entry until next takes it.
		 */
		private int curLine = -1;
		private int startLine = -1;
		private String oid = null;
		private String value = null;
		private OidValue current = null;

		/**
		 * Repeated calls without next return the same cached entry, so hasNext does not consume
		 * input.
		 */
		private OidValue advance() {
			if (current != null)
				return current;

			// find start - 1 tuple
			for (String line: iter) {
				curLine++;

				boolean skip = false;
				boolean terminate = false;

				// TODO - possible optimization - if line is "^.[0-9]" then continue after the following statements
				for (Map.Entry<Pattern, Boolean> vbPatterns: VARBIND_PATTERNS) {
					final Matcher m = vbPatterns.getKey().matcher(line);
					if (m.find()) {
						terminate = vbPatterns.getValue();
						skip = !terminate;
						break;
					}
				}
				if (terminate) {
					// A terminator flushes the pending entry, and clearing oid keeps the
					// end-of-input path from emitting it a second time.
					if (oid != null)
						current = new OidValue(startLine, oid, value);
					oid = null;
					break;
				} else if (skip)
					continue;
				final Matcher m = NUMERIC_OID_TYPEVALUE_PATTERN.matcher(line);
				final boolean found = m.find();
				if (found) {
					// The previous pending entry is emitted with its own start line while the new
					// OID line becomes pending; the first OID line only starts the pending entry.
					final String curoid = oid;
					final String curtypevalue = value;
					final int startLine = this.startLine;

					oid = m.group(1);
					value = m.group(2);
					this.startLine = curLine;

					if (curoid != null) {
						current = new OidValue(startLine, curoid, curtypevalue);
						return current;
					} else {
						continue;
					}
				}
				// Continuation lines are joined with one space; lines that come before any OID
				// line are ignored.
				if (oid != null && value != null) {
					// Trailing "type: value" lines
					value = value.trim() + " " + line.trim();
				}
			}

			// end of input
			if (oid != null) {
				// Flushes the last pending entry when the input runs out.
				current = new OidValue(startLine, oid, value);
				oid = null;
			}

			return current;
		}

		@Override
		public boolean hasNext() {
			final OidValue temp = advance();
			if (temp != null)
				return true;
			return false;
		}

		@Override
		public Entry<String, Indexed<String>> next() {
			final OidValue temp = advance();
			// Clears the cache so the following advance reads forward.
			current = null;
			if (temp == null)
				throw new NoSuchElementException();
			return temp;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	// ====================

	static class SnmpWalkVarbindIterator implements Iterator<SnmpVarbind> {
		// NUMERIC_OID_ONLY_PATTERN is used as a filter on what we keep

		private Predicate<Map.Entry<String, Indexed<String>>> FILTER_NON_VARBINDS = new Predicate<Map.Entry<String, Indexed<String>>>() {
			@Override
			public Boolean apply(Entry<String, Indexed<String>> obj) {
				String oid = obj.getKey().trim();

				// A key that is not purely numeric is stored under its start line with its rebuilt
				// line, then filtered out.
				if (!NUMERIC_OID_ONLY_PATTERN.matcher(oid).find()) {
					unparsedData.put(obj.getValue().index(), asList(originalLine(obj)));
					return false;
				}

				return true;
			}
		};

		// data types which still need to be parsed
		public final Set<String> unparsedTypes = new TreeSet<String>();
		/**
		 * Values are either a one-element list holding the line or [line, oid, type, value];
		 * parseValue runs twice per varbind, so a later put under the same line replaces the
		 * earlier one.
		 */
		public final Map<Integer, List> unparsedData = new LinkedHashMap<Integer, List>();

		private final SnmpOidFactory factory;
		private final Sequence<Entry<String, Indexed<String>>> iter;

		public SnmpWalkVarbindIterator(SnmpOidFactory factory, Iterable<String> iter) {
			this.factory = factory;
			this.iter = Sequences.filter(FILTER_NON_VARBINDS, new SnmpWalkLineIterator(iter.iterator()));
		}

		@Override
		public boolean hasNext() {
			return iter.hasNext();
		}

		@Override
		public SnmpVarbind next() {
			final Entry<String, Indexed<String>> temp = iter.next();
			final int lineNumber = temp.getValue().index();
			final String oid = temp.getKey().trim();
			String value = temp.getValue().value();
			final String line = originalLine(temp);

			final SnmpOid _oid = factory.getOid(oid);
			final String[] data = value.split("\n");
			for (int i = 0; i < data.length; i++)
				data[i] = data[i].trim();

			// match and separate the data type from the value
			Matcher m = OPAQUE_VARBIND_PATTERN.matcher(data[0]);
			// OPAQUE is tried first, so "OPAQUE: Float: 1.5" yields the type "OPAQUE: Float"
			// rather than just "OPAQUE".
			boolean found = m.find();
			if (!found) {
				m = VARBIND_PATTERN.matcher(data[0]);
				found = m.find();
			}

			String type = m.group(1);
			value = m.group(2);

			// An entry with no type prefix becomes "NULL", for which parseValue returns null.
			if (type == null)
				type = "NULL";
			// Normalizes spelling, e.g. "Hex-STRING" becomes "HEXSTRING" and "OPAQUE: Float"
			// becomes "OPAQUE:FLOAT".
			type = type.trim().replace(" ", "").replace("-", "").toUpperCase();

			for (int i = 1; i < data.length; i++)
				value += " " + data[i];

			// keep/store the raw (string / unparsed) values
			return new SnmpVarbind(_oid, type, value,
					parseValue(lineNumber, line, oid, type, value, false),
					parseValue(lineNumber, line, oid, type, value, true));
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		/**
		 * Rebuilds the line from the key and the joined value, so continuation lines show up
		 * space-joined rather than as read.
		 */
		final String originalLine(Entry<String, Indexed<String>> entry) {
			return entry.getKey().trim() + " = " + entry.getValue().value();
		}

		// FIXME: add support for or=OBJECT-IDENTIFIER?
		private Object parseValue(final int lineNumber, final String line, final String oid,
				String type, String value, final boolean guessStringContents) {

			if ("NULL".equals(type) || value == null)
				return null;
			final String origType = type;
			// "OPAQUE:FLOAT" is handled as "FLOAT", while origType keeps the prefix so an opaque
			// string does not take the STRING branch.
			type = type.replace("OPAQUE:", "");
			try {
				if ("OID".equals(type))
					return factory.getOid(value);

				if ("IPADDRESS".equals(type)) {
					try {
						// A lookup failure is wrapped in RuntimeIOException instead of the text
						// being returned.
						return InetAddress.getByName(value);
					} catch (UnknownHostException x) {
						throw new RuntimeIOException(x);
					}
				}
				if ("NETWORKADDRESS".equals(type)) {
					// Expects colon-separated hex bytes; getByAddress accepts only 4 or 16 bytes,
					// and any other length falls back to the raw text.
					final short[] data = parseHex(value, ":");
					final byte[] addr = new byte[data.length];
					for (int i = 0; i < data.length; i++)
						addr[i] = (byte) data[i];
					try {
						return InetAddress.getByAddress(addr);
					} catch (UnknownHostException e) {
						return value;
					}
				}
				if ("BITS".equals(type)) {
					final Matcher m = BITS_PATTERN.matcher(value);
					if (m.find()) {
						final String enumValues = m.group(3);
						List<SnmpBit> enums = null;
						if (enumValues != null) {
							enums = new ArrayList<SnmpBit>();
							for (String s: enumValues.split(" +")) {
								s = s.trim();
								final Matcher em = INTEGER_ENUMERATION_PATTERN.matcher(s);
								if (em.find())
									enums.add(new SnmpBit(parseInteger(em.group(2)), em.group(1)));
							}
						}
						// The bytes come from group 1 and their separator from group 2; labels
						// that do not match "name(n)", such as empty split tokens, are skipped.
						return new SnmpBits(parseHex(m.group(1), m.group(2)), enums);
					}
					return value;
				} else if ("HEXSTRING".equals(type) && (value != null && value.length() > 0)) {
					final short[] data = parseHex(value, " ");
					final StringBuilder sb = new StringBuilder();
					for (int d: data) {
						sb.append((char) d);
					}
					// FIXME - SnmpWalkString
					value = sb.toString();
				} else if (type.equals("TIMETICKS")) {
					// (A time span, in uints of 1/100 seconds)
					Matcher m = TIMETICKS_PATTERN.matcher(value);
					// E.g. "(529968) 1:28:19.68" yields 529968 ticks; a bare number is parsed
					// whole.
					if (m.find())
						return new SnmpTimeticks(parseInteger(m.group(1)));
					return new SnmpTimeticks(parseInteger(value));
				} else if (type.startsWith("INTEGER") || type.startsWith("COUNTER")
						|| type.startsWith("GAUGE") || type.startsWith("UINTEGER") || type.startsWith("UNSIGNED")) {
					// FIXME - SnmpWalkInteger, SnmpWalkIntegerEnumeration, SnmpWalkIntegerWithUnits
					Matcher m = INTEGER_ENUMERATION_PATTERN.matcher(value);
					// E.g. "up(1)" becomes an enumeration with value 1 and label "up"; then "42
					// octets" becomes an integer with units; otherwise the whole text must be an
					// integer.
					if (m.find()) {
						return new SnmpEnumeration(parseInteger(m.group(2)), m.group(1));
					}
					m = INTEGER_UNITS_PATTERN.matcher(value);
					if (m.find() && (m.group(2) != null) && (m.group(2).trim().length() > 0)) {
						return new SnmpIntegerWithUnits(parseInteger(m.group(1)), m.group(2));
					}
					return new SnmpInteger(parseInteger(value));
				} else if (type.equals("FLOAT") || type.equals("DOUBLE")) {
					return Double.valueOf(value);
				} else if ("STRING".equals(origType)) {
					// fall-through to full processing below
				} else {
					// Types with no branch are recorded and kept as text.
					this.unparsedTypes.add(type);
					this.unparsedData.put(lineNumber, Arrays.asList(line, oid, type, value));
					return value;
				}

				assert value != null;
				// The first call per varbind keeps the plain string; only the second applies the
				// hex and timestamp guesses.
				if (!guessStringContents)
					return value;

				// heuristically process generic strings
				// specifically look for hex or timestamps
				Matcher m = HEX_STRING_PATTERN.matcher(value);
				// E.g. "0A 1B" becomes octets {10, 27}.
				if (m.find()) {
					return new SnmpOctets(parseHex(value, m.group(1)));
				}
				m = TIMESTAMP_STRING_PATTERN.matcher(value);
				if (m.find()) {
					final int year = Integer.parseInt(m.group(1), 10);
					final int month = Integer.parseInt(m.group(2), 10);
					final int day = Integer.parseInt(m.group(3), 10);
					final int hour = Integer.parseInt(m.group(4), 10);
					final int minute = Integer.parseInt(m.group(5), 10);
					final int second = Integer.parseInt(m.group(6), 10);
					final int deci = Integer.parseInt(m.group(7), 10);
					final String tz = m.group(8);
					// The month is passed zero-based, e.g. a parsed 3 is passed as 2.
					return new SnmpTimestamp(year, month - 1, day, hour, minute, second, deci, parseTimeZone(tz));
				}
				return value;
			} catch (IllegalArgumentException e) {
				// Catches number-format failures from every branch above and records the stripped
				// type with the raw value.
				this.unparsedData.put(lineNumber, Arrays.asList(line, oid, type, value));
				return value;
			}
		}
	}
}
