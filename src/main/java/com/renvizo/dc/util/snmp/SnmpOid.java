package com.renvizo.dc.util.snmp;

import com.renvizo.dc.util.string.StringUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Numeric OID plus a map of format key to text alias. Equality, hashing and ordering use only the
 * numeric form.
 */
public class SnmpOid implements Comparable<SnmpOid> {
    final LinkedHashMap<String, String> aliases;

    final long[]                        numeric;

    protected final SnmpOidFactory      factory;

    private final SnmpOid               original;

    private boolean                     resolved = false;

    // constructors
    protected SnmpOid(SnmpOid oid) {
        this.original = oid;
        this.resolved = oid.resolved;
        this.numeric = oid.numeric;
        this.factory = oid.factory;
        // The copy and the original share one alias map, so resolving either fills aliases for
        // both.
        this.aliases = oid.aliases; // share this object with original
    }

    protected SnmpOid(long[] numeric, SnmpOidFactory factory) {
        this.original = null;
        this.aliases = new LinkedHashMap<String, String>();

        this.factory = factory;
        this.numeric = numeric;

        // set default alias numeric
        put(SnmpConstants.NUMERIC_FORMAT, toString(numeric));
    }

    protected SnmpOid(String numeric, SnmpOidFactory factory) {
        this.original = null;
        this.aliases = new LinkedHashMap<String, String>();

        this.factory = factory;
        numeric = numeric.trim();
        // The trimmed string must be dotted numeric, e.g. ".1.3.6".
        this.numeric = fromString(numeric);

        // set default alias
        put(SnmpConstants.NUMERIC_FORMAT, numeric);
    }

    /**
     * @return factory instance
     */
    public SnmpOidFactory getFactory() {
        return this.factory;
    }

    // navigation
    public SnmpOid parent() {
        // A single-arc OID has no parent.
        if (numeric.length == 1)
            return null;
        long[] numeric = Arrays.copyOf(this.numeric, this.numeric.length - 1);
        // The parent is passed through factory.getOid, which may return an existing instance.
        return factory.getOid(new SnmpOid(numeric, factory));
    }

    /**
     * Get the next oid in the same branch.<br/>
     * If this OID is ".1.3.6.0" the next OID would be ".1.3.6.1"
     *
     * @return a new oid instance that is the next sibling of this oid
     */
    public SnmpOid increment() {
        // The last arc is incremented on a copy, so this OID's array is untouched.
        long[] numeric = Arrays.copyOf(this.numeric, this.numeric.length);
        numeric[numeric.length - 1] += 1;
        return new SnmpOid(numeric, factory);
    }

    /**
     * Fills missing format aliases from the factory's loaded data. Returns this instance.
     */
    SnmpOid resolve() {
        if (!resolved && original != null)
            resolved = original.resolve().resolved;

        // Check for the case where new OID formats have been added!
        if (!aliases.keySet().containsAll(factory.oidFormatIndexMap.keySet())) {
            resolved = false;
        }

        if (resolved)
            return this;

        // attempt to find matching oid from pre-loaded data
        SnmpOid containing = factory.getContainingResolvedOid(this);
        // Without a loaded ancestor, this OID is used as its own lookup key.
        containing = (containing == null) ? this : containing;

        String numeric = getNumericOid();
        Map<String, Integer> format = factory.oidFormatIndexMap.get(SnmpConstants.NUMERIC_FORMAT);
        Integer index = (format == null) ? null : format.get(containing.getNumericOid());
        if (index == null) {
            resolved = true;
            return this;
        }

        SnmpOid oid = factory.numericToOid.get(index);
        Map<String, String> temp = new LinkedHashMap<String, String>();
        // An exact match copies the loaded aliases. Otherwise the ancestor's aliases get the
        // remaining numeric arcs appended, e.g. ancestor alias "dod" for ".1.3.6" gives "dod.1"
        // for ".1.3.6.1".
        if (containing == this || containing.getNumericOid().equals(numeric)) {
            temp.putAll(oid.aliases);
        } else {
            String subkey = numeric.substring(containing.getNumericOid().length());
            for (Map.Entry<String, String> entry : containing.aliases.entrySet()) {
                temp.put(entry.getKey(), entry.getValue() + subkey);
            }
        }

        // Aliases already set on this OID win over derived ones.
        temp.putAll(aliases);
        aliases.clear();
        aliases.putAll(temp);

        // Check for the case where new OID formats have been added!
        resolved = aliases.keySet().containsAll(factory.oidFormatIndexMap.keySet());
        return this;
    }

    public String get(String format) {
        if (!(format instanceof String))
            return null;

        // Format keys are stored sorted, so "bS" and "Sb" name the same alias.
        return aliases.get(StringUtils.sorted(format));
    }

    String put(String format, String value) {
        return aliases.put(StringUtils.sorted(format), value);
    }

    /**
     * @return the numeric representation of the OID
     */
    public long[] getNumeric() {
        // Returns a copy, so callers cannot change the internal arcs.
        return Arrays.copyOf(numeric, numeric.length);
    }

    /**
     * @return a {@link String} representation of this OID using the numeric format
     */
    public String getNumericOid() {
        return get(SnmpConstants.NUMERIC_FORMAT);
    }

    public String toString() {
        return toString((String[])null);
    }

    /**
     * @return the common text representation of the OID in the given format
     */
    public String toString(String... formats) {
        return toString(null, formats);
    }

    /**
     * @param relativeToOid convert this oid using formats and return a string relative to this oid
     * @param formats the desired formats
     * @return the common text representation of the OID in the given format
     */
    public String toString(SnmpOid relativeToOid, String... formats) {
        // Formats are tried in order and the first that yields text wins. If the first is numeric,
        // resolve is skipped.
        formats = (formats == null) ? new String[0] : formats;
        if (formats.length > 0 && !SnmpConstants.NUMERIC_FORMAT.equals(formats[0]))
            resolve();
        String relativeTo = (relativeToOid == null) ? null : relativeToOid.toString(formats);
        String s = null;

        for (String f : formats) {
            s = get(f);
            if (s == null) {
                SnmpOid parent = this;
                // For a format with no alias here, the nearest ancestor with one is used, followed
                // by the remaining numeric arcs.
                do {
                    parent = parent.parent();
                    if (parent == null)
                        break;
                    s = parent.get(f);
                    if (s != null) {
                        s += getNumericOid().substring(parent.getNumericOid().length());
                        break;
                    }
                } while (true);
            }
            if (s != null)
                break;
        }

        // Falls back to the numeric form when no format yields text.
        s = (s == null) ? getNumericOid() : s;

        // The relative OID is rendered with the same formats so the prefix strip lines up.
        if (relativeTo != null && s.startsWith(relativeTo)) {
            s = s.substring(relativeTo.length());
        }

        return s;
    }

    // static utilities
    public static String toString(long... numeric) {
        StringBuilder sb = new StringBuilder();
        for (long o : numeric) {
            sb.append('.').append(o);
        }
        return sb.toString();
    }

    /**
     * The passed in string is clear of any alias, it is just the numeric format.
     * 
     * @param numeric non-null
     * @return array of longs that represent the oid string.
     */
    private static long[] fromString(String numeric) {
        // A leading dot yields an empty first element, so ".1.3" splits into "", "1", "3" and
        // gives {1, 3}.
        String[] temp = numeric.trim().split("\\.");
        assert (temp[0].length() == 0);

        long[] numericOid = new long[temp.length - 1];
        for (int i = 1; i < temp.length; i++) {
            // Arcs go through Long.parseLong, so arcs up to the unsigned 32-bit maximum parse.
            numericOid[i - 1] = Long.parseLong(temp[i], 10);
        }
        return numericOid;
    }

    @Override
    public int hashCode() {
        return get(SnmpConstants.NUMERIC_FORMAT).hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SnmpOid))
            return false;
        return get(SnmpConstants.NUMERIC_FORMAT).equals(((SnmpOid)other).get(SnmpConstants.NUMERIC_FORMAT));
    }

    /**
     * Arc-by-arc order, with a prefix sorting before its extensions, e.g. .1.3 before .1.3.6 and
     * .1.3.6 before .1.4.
     */
    public int compareTo(SnmpOid o) {
        if (o == null)
            return 1;

        int len = Math.min(numeric.length, o.numeric.length);
        for (int i = 0; i < len; i++) {
            if (numeric[i] != o.numeric[i]) {
                return (numeric[i] < o.numeric[i]) ? -1 : 1;
            }
        }
        if (numeric.length == o.numeric.length)
            return 0;
        return (numeric.length < o.numeric.length) ? -1 : 1;
    }

    public boolean contains(SnmpOid oid) {
        return contains(this, oid);
    }

    public boolean contains(String oid) {
        return contains(this.getNumericOid(), oid);
    }

    public boolean containedBy(SnmpOid oid) {
        return contains(oid, this);
    }

    public boolean containedBy(String oid) {
        return contains(oid, this.getNumericOid());
    }

    private boolean contains(SnmpOid parent, SnmpOid oid) {
        return containedBy(factory.getNumericOid(parent), factory.getNumericOid(oid));
    }

    private boolean contains(String parent, String oid) {
        return containedBy(factory.getNumericOid(parent), factory.getNumericOid(oid));
    }

    private boolean containedBy(String parent, String oid) {
        // The trailing dot keeps ".1.3" from containing ".1.36". An OID contains itself.
        return (parent.equals(oid) || oid.startsWith(parent + "."));
    }

    /**
     * @return a view of resolved aliases, very inefficient collection that should not be used in tight loops, such as
     *         hash maps!
     */
    public Collection<String> getAliases() {
        // Resolves first, so aliases for every registered format appear when data exists.
        return resolve().aliases.values();
    }

}
