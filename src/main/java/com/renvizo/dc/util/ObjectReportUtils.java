/*
 * Renders arbitrary object graphs as indented report lines, either as free text or as CSV-style
 * rows, depending on the kind of ObjectReportDumper. Each value first goes through getDumpObject,
 * which normalizes numbers, dates, map entries and arrays and swaps many library types (CIM, IAM
 * policy objects, tuples, field-only objects) for map- or string-based wrappers from the nested
 * classes. dumpObject then picks the text or CSV path. The CSV path prints a header row of simple
 * values and recurses through dumpCollection, dumpMap and dumpProperties for the rest, each level
 * adding BASE_INDENT. Per-dumper identity maps, shared by all these methods, track objects being
 * dumped so that cycles stop or show "<...>", and recordObject clears them after each top-level
 * call.
 */
package com.renvizo.dc.util;

import com.renvizo.dc.util.common.driver.cim.CIMUtils;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.common.utils.StreamUtils;
import com.renvizo.dc.util.dataProtocol.Attribute;
import com.renvizo.dc.util.dataProtocol.DateField;
import com.renvizo.dc.util.iterators.EnumerateSequence;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.string.StringUtils;

import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import javax.wbem.cim.CIMElement;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.mapdb.Atomic;

public class ObjectReportUtils {

    /**
     * Added to the indent once per nesting level by every recursive dump path, so a value three
     * levels down carries three copies after the caller's initial indent.
     */
    public static final String BASE_INDENT = "    ";

    /**
     * Recursion state per dumper. first holds objects found to be revisited while still in
     * progress; second holds objects currently on the dump stack. Both compare by identity, so
     * equal but distinct objects are dumped separately. The weak keys let the state of an
     * unreachable dumper be discarded.
     */
    private static WeakHashMap<ObjectReportDumper, Pair<IdentityHashMap<Object, Object>, IdentityHashMap<Object, Object>>> DUMPING_MAPS = new WeakHashMap<>();

    /**
     * Creates the pair on the first request for a dumper and returns the same pair afterwards; the
     * lock guards only the WeakHashMap, not the identity maps that callers then read and modify.
     */
    private static synchronized Pair<IdentityHashMap<Object, Object>, IdentityHashMap<Object, Object>> getDumpingMaps(ObjectReportDumper dumper) {
        Pair<IdentityHashMap<Object, Object>, IdentityHashMap<Object, Object>> dumpingMaps = DUMPING_MAPS.get(dumper);
        if (dumpingMaps == null) {
            dumpingMaps = Pair.create(new IdentityHashMap<Object, Object>(), new IdentityHashMap<Object, Object>());
            DUMPING_MAPS.put(dumper, dumpingMaps);
        }
        return dumpingMaps;
    }

    /**
     * Drops the dumper's recursion state; a later getDumpingMaps call for the same dumper starts
     * again with empty maps.
     */
    public static synchronized void closed(ObjectReportDumper dumper) {
        DUMPING_MAPS.remove(dumper);
    }

    /**
     * Returns true in raw-data-only mode regardless of settings; otherwise the system property
     * "report" must be y, yes, uncompressed or summary, compared case-insensitively.
     */
    public static boolean allowInstallReport() {
        if (ValidateUtil.rawDataOnlyMode) {
            return true;
        }
        // An unset property yields null, which fails every equalsIgnoreCase test and so disables
        // the report.
        String report = System.getProperty("report");
        if (!"y".equalsIgnoreCase(report)
            && !"yes".equalsIgnoreCase(report)
            && !"uncompressed".equalsIgnoreCase(report)
            && !"summary".equalsIgnoreCase(report)) {
            return false;
        }
        return true;
    }

    /**
     * Records an {@link Object} with the given {@link ObjectReportDumper dumper} and resets the recursion tracking
     * afterwards.
     * 
     * @param indent
     *            initial indentation
     * @param o
     *            {@link Object}
     */
    public static void recordObject(ObjectReportDumper dumper, final String indent, Object o) {
        // Entries are normally removed on the way back out of each dump; clearing here makes sure
        // nothing left over marks an object as a cycle in the next recordObject call on this
        // dumper.
        dumper.dumpObject(indent, null, o);
        Pair<IdentityHashMap<Object, Object>, IdentityHashMap<Object, Object>> dumpingMaps = getDumpingMaps(dumper);
        dumpingMaps.first.clear();
        dumpingMaps.second.clear();
    }

    /**
     * Matched with isAssignableFrom, so subtypes count too: any enum, any CharSequence such as
     * StringBuilder, any Number such as BigDecimal. Values of these types print inline instead of
     * being expanded into nested rows.
     */
    private static final Class<?>[] SIMPLE_CLASSES = {
        // Primitive Types
        Class.class, //
        boolean.class, char.class, byte.class, short.class, int.class, long.class, float.class, double.class, //
        Boolean.class, Character.class, //
        // Basic Utility Types
        CharSequence.class, Enum.class, Number.class, Date.class, //
        InetAddress.class, //
        Atomic.Boolean.class, Atomic.Integer.class, Atomic.Long.class, Atomic.String.class, //
    };

    /**
     * Resolved by name so the report works with or without the javax.cim library on the class
     * path; a missing class becomes a placeholder that no object is an instance of, so the
     * matching branches in getDumpObject never fire.
     */
    private static final Class<?> javax_cim_CIMClass = loadClass("javax.cim.CIMClass");
    private static final Class<?> javax_cim_CIMInstance = loadClass("javax.cim.CIMInstance");
    private static final Class<?> javax_cim_CIMObjectPath = loadClass("javax.cim.CIMObjectPath");
    private static final Class<?> javax_cim_CIMProperty = loadClass("javax.cim.CIMProperty");
    private static final Class<?> javax_cim_CIMDataType = loadClass("javax.cim.CIMDataType");
    private static final Class<?> javax_cim_CIMDateTimeAbsolute = loadClass("javax.cim.CIMDateTimeAbsolute");
    private static final Class<?> javax_cim_CIMDateTimeInterval = loadClass("javax.cim.CIMDateTimeInterval");

    /**
     * Same optional lookup for the IAM model classes of the AWS SDK; when the SDK is absent each
     * field holds the placeholder class.
     */
    private static final Class<?> aws_AttachedPolicy = loadClass("com.amazonaws.services.identitymanagement.model.AttachedPolicy");
    private static final Class<?> aws_ManagedPolicyDetail = loadClass("com.amazonaws.services.identitymanagement.model.ManagedPolicyDetail");
    private static final Class<?> aws_PolicyVersion = loadClass("com.amazonaws.services.identitymanagement.model.PolicyVersion");
    private static final Class<?> aws_PolicyDetail = loadClass("com.amazonaws.services.identitymanagement.model.PolicyDetail");
    private static final Class<?> aws_GroupDetail = loadClass("com.amazonaws.services.identitymanagement.model.GroupDetail");
    private static final Class<?> aws_Role = loadClass("com.amazonaws.services.identitymanagement.model.Role");
    private static final Class<?> aws_RoleDetail = loadClass("com.amazonaws.services.identitymanagement.model.RoleDetail");

    /**
     * Maps a class to the property order used when printing its instances. getPropertyOrder scans
     * keys in insertion order and takes the first assignable one, so registration order decides
     * when a class matches several keys. Missing optional classes all share the placeholder key,
     * each put overwrites the previous one, and that entry never matches a real object.
     */
    private static final Map<Class<?>, Map<String, Integer>> PROPERTY_ORDER = new LinkedHashMap<Class<?>, Map<String, Integer>>();
    static {
        PROPERTY_ORDER.put(java.util.zip.ZipEntry.class, PropertyToStringBuilder.createPropertyOrder(new String[] {
            "name", "directory", "size", "compressedSize" }));

        // CIM

        PROPERTY_ORDER.put(javax.wbem.cim.CIMClass.class, PropertyToStringBuilder.createPropertyOrder(new String[] {
            "name" }));

        PROPERTY_ORDER.put(javax.wbem.cim.CIMInstance.class, PropertyToStringBuilder.createPropertyOrder(new String[] {
            "className" }));

        PROPERTY_ORDER.put(javax.wbem.cim.CIMObjectPath.class, PropertyToStringBuilder.createPropertyOrder(new String[] {
            "objectName", "host", "nameSpace" }));

        PROPERTY_ORDER.put(javax_cim_CIMClass, PropertyToStringBuilder.createPropertyOrder(new String[] {
            "className" }));

        PROPERTY_ORDER.put(javax_cim_CIMInstance, PropertyToStringBuilder.createPropertyOrder(new String[] {
            "className" }));

        PROPERTY_ORDER.put(javax_cim_CIMObjectPath, PropertyToStringBuilder.createPropertyOrder(new String[] {
            "objectName", "host", "nameSpace" }));

        PROPERTY_ORDER.put(javax_cim_CIMProperty, PropertyToStringBuilder.createPropertyOrder(new String[] {
            "name", "dataType", "value" }));

        // AWS Identity and Access Management

        PROPERTY_ORDER.put(aws_AttachedPolicy, PropertyToStringBuilder.createPropertyOrder(new String[] {
            "policyName" }));

        PROPERTY_ORDER.put(aws_ManagedPolicyDetail, PropertyToStringBuilder.createPropertyOrder(new String[] {
            "policyName", "policyId", "arn", "path" }));

        PROPERTY_ORDER.put(aws_PolicyVersion, PropertyToStringBuilder.createPropertyOrder(new String[] {
            "versionId", "defaultVersion", "*", "document" }));

        PROPERTY_ORDER.put(aws_PolicyDetail, PropertyToStringBuilder.createPropertyOrder(new String[] {
            "policyName", "*", "policyDocument" }));

        PROPERTY_ORDER.put(aws_GroupDetail, PropertyToStringBuilder.createPropertyOrder(new String[] {
            "groupName", "groupId", "arn", "path" }));

        PROPERTY_ORDER.put(aws_Role, PropertyToStringBuilder.createPropertyOrder(new String[] {
            "roleName", "*", "assumeRolePolicyDocument" }));

        PROPERTY_ORDER.put(aws_RoleDetail, PropertyToStringBuilder.createPropertyOrder(new String[] {
            "roleName", "roleId", "arn", "path", "*", "assumeRolePolicyDocument" }));
    }

    /**
     * Properties left out for instances of a class; getExcludeProperties also matches subclasses,
     * while FromProperties looks up only the exact class.
     */
    private static final Map<Class<?>, String[]> EXCLUDE_PROPERTIES = new LinkedHashMap<Class<?>, String[]>();
    static {
        // Remove redundant keys from CIM instance
        EXCLUDE_PROPERTIES.put(javax.wbem.cim.CIMInstance.class, new String[] {
            "name", "keyValuePairs" });
    }

    //
    // Utilities to replace java.sql.Timestamp and java.util.Calendar in toString()
    //

    // reuse instances as much as possible
    private static Map<java.sql.Timestamp, Timestamp> TIMESTAMP_CACHE = Collections.synchronizedMap(new LinkedHashMap<java.sql.Timestamp, Timestamp>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<java.sql.Timestamp, Timestamp> eldest) {
            // With access order enabled in the constructor call, this evicts the least recently
            // used entry once the cache grows past 1000 wrappers.
            return size() > 1000;
        }
    });

    /**
     * Same least-recently-used cache of up to 1000 entries for Calendar wrappers, keyed by
     * Calendar equality.
     */
    private static Map<java.util.Calendar, Calendar> CALENDAR_CACHE = Collections.synchronizedMap(new LinkedHashMap<java.util.Calendar, Calendar>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<java.util.Calendar, Calendar> eldest) {
            return size() > 1000;
        }
    });

    /**
     * Caches the reflective getName method per attribute class for Tuple, evicting the least
     * recently used class beyond 100 entries; VALUE_METHODS_CACHE does the same for getValue.
     */
    private static Map<Class<?>, Method> NAME_METHODS_CACHE = Collections.synchronizedMap(new LinkedHashMap<Class<?>, Method>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Class<?>, Method> eldest) {
            return size() > 100;
        }
    });

    private static Map<Class<?>, Method> VALUE_METHODS_CACHE = Collections.synchronizedMap(new LinkedHashMap<Class<?>, Method>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Class<?>, Method> eldest) {
            return size() > 100;
        }
    });

    /**
     * Class.forName also initializes the class; both a missing class and one whose dependencies
     * fail to link fall back to the placeholder.
     */
    private static Class<?> loadClass(String name) {
        // Abstract local class with no subclasses, so isInstance against it is false for every
        // object.
        abstract class UnknownClass {
        }
        try {
            return Class.forName(name);
        } catch (NoClassDefFoundError | ClassNotFoundException x) {
            return UnknownClass.class;
        }
    }

    /**
     * Null counts as simple, which keeps null values on the header row of the CSV output instead
     * of in the nested expansion.
     */
    public static boolean isSimpleClass(Class<?> cls) {
        if (cls == null) {
            return true;
        }
        for (Class<?> c : SIMPLE_CLASSES) {
            if (c.isAssignableFrom(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A MaybeSimple object decides for itself, so ToString wrappers always print inline and
     * ArrayWrapper never does; everything else falls back to its class.
     */
    public static boolean isSimpleObject(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof MaybeSimple) {
            return ((MaybeSimple) o).isSimple();
        }
        return isSimpleClass(o.getClass());
    }

    /**
     * Normalizes one value before printing. The dumper's own hook runs first, then generic
     * conversions (atomics, floating point, calendars, dates) reshape o in place, and finally at
     * most one wrapper is chosen. Wrapping branches return immediately, so the order of the checks
     * decides which conversion wins. Returns null for null input and "<...>" for an object already
     * marked as revisited.
     */
    protected static Object getDumpObject(ObjectReportDumper dumper, Object o) {
        // recursion check
        if (o == null) {
            return o;
        }
        // Only the first map is consulted: an object that is merely in progress is still
        // converted, and only one recorded as revisited is replaced by the cycle marker.
        if (getDumpingMaps(dumper).first.containsKey(o)) {
            return "<...>";
        }

        // The hook may return null, which is passed straight back so callers print their null
        // text.
        o = dumper.getDumpObject(o);
        if (o == null) {
            return o;
        }

        // transform atomic values into normal values
        if (o instanceof Atomic.Var) {
            // Unwrapped before the floating point step, so an atomic holding a Double is rounded
            // as well.
            o = ((Atomic.Var<?>)o).get();
        }

        // trim floating point values
        if ((o instanceof Float || o instanceof Double) && !Double.isNaN(((Number) o).doubleValue()) && !Double.isInfinite(((Number) o).doubleValue())) {
            // NaN and infinities are left as they are because BigDecimal cannot represent them.
            // Example: 1.23456 becomes 1.235 and 2.5 becomes 2.500, always three decimals with
            // half-up rounding.
            o = new BigDecimal(((Number) o).doubleValue()).setScale(3, BigDecimal.ROUND_HALF_UP);
        }

        // convert all XMLGregorianCalendar to gregorian calendar (JAXWS)
        if (o instanceof XMLGregorianCalendar) {
            // Must run before the Calendar check below, which then wraps the resulting
            // GregorianCalendar.
            o = ((XMLGregorianCalendar) o).toGregorianCalendar();
        }

        // convert DateField instances to plain Date instances 
        if (o instanceof DateField) {
            // The extracted Date continues through the next step and is turned into a Timestamp.
            o = ((DateField) o).getDate();
        }

        // convert plain Date instances to java.sql.Timestamp
        if (o instanceof Date && o.getClass() == Date.class) {
            // Only exact java.util.Date instances are converted; java.sql.Timestamp already
            // matches the next check, and other subclasses keep their own class.
            o = new java.sql.Timestamp(((Date) o).getTime());
        }

        // Timestamps and calendars are replaced by cached text wrappers; these are simple ToString
        // objects, so they pass every later check and are returned unchanged at the end. A
        // Map.Entry that is not already a MapEntry returns at once as a MapEntry, which behaves as
        // a one-entry map.
        if (o instanceof java.sql.Timestamp) {
            o = getTimestamp((java.sql.Timestamp) o);
        } else
        if (o instanceof java.util.Calendar) {
            o = getCalendar((java.util.Calendar) o);
        } else
        if (o instanceof Map.Entry && !(o instanceof MapEntry)) {
            // convert all entries to MapEntry instances
            return new MapEntry((Map.Entry<?, ?>) o);
        }

        // Returns before the CIM checks so the extra properties travel with the instance instead
        // of being lost to the plain CIMInstance wrapper.
        if (o instanceof com.renvizo.dc.util.common.driver.cim.CIMWrappedInstance) {
            // preserve extra properties
            return new CIMWrappedInstance(dumper, (com.renvizo.dc.util.common.driver.cim.CIMWrappedInstance) o);
        }

        // special processing for some CIM classes for better readability 

        if (o instanceof javax.wbem.cim.CIMClass) {
            // Each CIM type has one branch for the javax.wbem classes, handled with typed
            // accessors, and one for the optional javax.cim classes, handled through bean
            // properties; the wbem branch is tested first.
            return new CIMClass((javax.wbem.cim.CIMClass) o);
        } else
        if (javax_cim_CIMClass.isInstance(o)) {
            return new CIMClass(o);
        } else
        if (o instanceof javax.wbem.cim.CIMInstance) {
            return new CIMInstance((javax.wbem.cim.CIMInstance) o);
        } else
        if (javax_cim_CIMInstance.isInstance(o)) {
            return new CIMInstance(o);
        } else
        if (o instanceof javax.wbem.cim.CIMObjectPath || javax_cim_CIMObjectPath.isInstance(o)) {
            // Both path classes go to the same constructor, which reads them through bean
            // properties.
            return new CIMObjectPath(o);
        } else
        if (o instanceof javax.wbem.cim.CIMProperty) {
            return new CIMProperty((javax.wbem.cim.CIMProperty) o);
        } else
        if (javax_cim_CIMProperty.isInstance(o)) {
            return new CIMProperty(o);
        } else
        if (o instanceof javax.wbem.cim.CIMValue) {
            // A CIMValue with no inner value becomes null and prints as the null text.
            javax.wbem.cim.CIMValue v = (javax.wbem.cim.CIMValue) o;
            // special handling of arrays and null values 
            if (v.getValue() == null) {
                return null;
            }
            // Array and reference values are returned unwrapped so the caller dumps the inner
            // value by its own type instead of flattening it into text.
            if (v.getType() != null && (v.getType().isArrayType() || v.getType().isReferenceType())) {
                // values are processed separately
                return v.getValue();
            }
            return new CIMValue(v);
        } else
        if (o instanceof javax.wbem.cim.CIMDataType) {
            return new CIMDataType((javax.wbem.cim.CIMDataType) o);
        } else
        if (javax_cim_CIMDataType.isInstance(o)) {
            return new CIMDataType(o);
        } else
        if (o instanceof javax.wbem.cim.CIMDateTime) {
            return new CIMDateTime((javax.wbem.cim.CIMDateTime) o);
        } else
        if (javax_cim_CIMDateTimeAbsolute.isInstance(o)) {
            return new CIMDateTimeAbsolute(o);
        } else
        if (javax_cim_CIMDateTimeInterval.isInstance(o)) {
            return new CIMDateTimeInterval(o);
        } else

        // processing for AWS JSON docs

        if (aws_PolicyVersion.isInstance(o)) {
            // IAM objects holding a policy document get that document URL-decoded; see
            // AwsPolicyHolder. These branches can only match when the SDK classes loaded.
            return new PolicyVersion(o);
        } else
        if (aws_PolicyDetail.isInstance(o)) {
            return new PolicyDetail(o);
        } else
        if (aws_Role.isInstance(o)) {
            return new Role(o);
        } else
        if (aws_RoleDetail.isInstance(o)) {
            return new RoleDetail(o);
        } else

        // post-processing of well-known entries 

        if (o instanceof InetAddress) {
            // Addresses print as the literal address alone, without the hostname part that
            // InetAddress.toString adds.
            return ((InetAddress) o).getHostAddress();
        } else
        if (o.getClass().isArray()) {
            // Arrays of any component type, including primitives, become a List view so they dump
            // like collections.
            return new Array(o);
        } else
        if (o instanceof com.renvizo.dc.util.dataProtocol.Tuple) {
            return new Tuple((com.renvizo.dc.util.dataProtocol.Tuple) o);
        } else
        if ("Tuple".equals(o.getClass().getSimpleName())) {
            // Tuple classes from other packages are recognized by simple name and converted
            // reflectively; unlike the branches above this one does not return, so the resulting
            // list still passes the checks below.
            o = getTuple(o);
        }

        // Only the text dumper wraps objects from these two package prefixes, exposing their bean
        // properties as a map whose name feeds the subtitle. getCanonicalName is null for local
        // and anonymous classes, so getClassName supplies a string for the prefix test.
        if (dumper instanceof ObjectReportDumper.ObjectReportTextDumper) {
            // heuristic for recognizing VMWare objects
            String cls = o.getClass().getCanonicalName();
            if (cls == null) {
                cls = getClassName(o);
            }
            if (cls.startsWith("com.vmware.") || cls.startsWith("com.renvizo.virtualization.vmware.")) {
                return new VMWareObject(o);
            }
        }

        // objects that hold their values in public fields and have no properties (the EVA objects)
        if (!isSimpleObject(o) && PropertyUtils.getProperties(o, o.getClass(), false, null, null).isEmpty()) {
            // Reached for non-simple objects with no bean properties at all; their public instance
            // fields are copied into a map, and when there are none either the object itself is
            // returned.
            FromFields fields = new FromFields(o);
            return fields.isEmpty() ? o : fields;
        }
        return o;
    }

    /**
     * Prefers the canonical name, which uses dots for nested classes, and falls back to the binary
     * name when it is empty.
     */
    public static String getFullClassName(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        String className = cls.getCanonicalName();
        if (className.isEmpty()) {
            className = cls.getName();
        }
        return className;
    }

    /**
     * A NamedClassWrapper reports the class it wraps, so a wrapper is named after the original
     * object; a null or empty name falls back to the wrapper's own class.
     */
    public static String getFullClassName(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof NamedClassWrapper) {
            String className = ((NamedClassWrapper) obj).fullClassName();
            if (className != null && !className.isEmpty()) {
                return className;
            }
        }
        return getFullClassName(obj.getClass());
    }

    /**
     * Short names come from Commons Lang, which drops the package and turns $ into a dot. For a
     * wrapper nested in this class a second pass removes the outer name:
     * "ObjectReportUtils.Timestamp" becomes "Timestamp".
     */
    public static String getClassName(Class<?> cls) {
        if (cls == null) {
            return null;
        }

        String className = ClassUtils.getShortClassName(cls);
        Class<?> enclosing = cls.getEnclosingClass();
        if (enclosing != null && ObjectReportUtils.class.isAssignableFrom(enclosing)) {
            // drop the enclosing class name of nested wrappers
            className = ClassUtils.getShortClassName(className);
        }

        return className;
    }

    /**
     * NamedClass objects supply their display name; null or empty names fall back to the class
     * name.
     */
    public static String getClassName(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof NamedClass) {
            String className = ((NamedClass) obj).className();
            if (className != null && !className.isEmpty()) {
                return className;
            }
        }
        return getClassName(obj.getClass());
    }

    public static void dumpObject(ObjectReportDumper dumper, String indent, String subtitle, Object o) {
        dumpObject(dumper, indent, subtitle, o, null);
    }

    /**
     * Entry point for one value in either output mode. simple forces the inline form when TRUE and
     * the expanded form when FALSE; null lets each path decide. The identity maps are updated on
     * entry and restored in finally, so a value met again inside its own subtree is recorded as a
     * cycle and skipped, while the same object in a sibling branch prints again.
     */
    public static void dumpObject(ObjectReportDumper dumper, String indent, String subtitle, Object o, Boolean simple) {
        Pair<IdentityHashMap<Object, Object>, IdentityHashMap<Object, Object>> dumpingMaps = getDumpingMaps(dumper);
        IdentityHashMap<Object, Object> dumped = dumpingMaps.first;
        IdentityHashMap<Object, Object> dumping = dumpingMaps.second;

        boolean addedDumping = false;
        boolean addedDumped = false;
        try {
            // recursion check
            if (dumping.containsKey(o)) {
                // Meeting an object already on the stack marks it as revisited; the check below
                // then returns without printing anything.
                dumped.put(o, o);
                addedDumped = true;
            }
            // Also returns for an object that an outer call marked as revisited.
            if (dumped.containsKey(o)) {
                return;
            }
            if (o != null) {
                // Null is never tracked, since every null would look like the same object.
                dumping.put(o, o);
                addedDumping = true;
            }

            if (dumper instanceof ObjectReportDumper.ObjectReportTextDumper) {
                performTextDump(dumper, indent, subtitle, o, simple);
            } else {
                performCsvDump(dumper, indent, subtitle, o, simple);
            }
        } finally {
            // Only entries added by this call are removed, so marks owned by outer calls survive.
            if (addedDumped) {
                dumped.remove(o);
            }
            if (addedDumping) {
                dumping.remove(o);
            }
        }
    }

    private static void performTextDump(final ObjectReportDumper dumper, final String indent, String subtitle, Object o, Boolean simple) {
        performTextDump(dumper, indent, subtitle, o, simple, null, true);
    }

    /**
     * Prints one value and recurses for collection elements and map entries through
     * performRecursiveTextDump. suffix is appended to the last line (a comma for elements), and
     * trim lets a value continue the line its key began; see indent.
     */
    private static void performTextDump(final ObjectReportDumper dumper, final String indent, String subtitle, Object o, Boolean simple, final String suffix, boolean trim) {
        try {
            // Normalizes first, so the branches below see wrappers such as MapEntry, Array or the
            // CIM text wrappers rather than raw values.
            o = getDumpObject(dumper, o);
            if (o == null) {
                dumper.getOutput().println(indent(indent, subtitle, "<null>", suffix, trim));
            } else
            if (Boolean.TRUE.equals(simple) || o instanceof DumpAsText) {
                // Forced-simple values and DumpAsText wrappers print their toString as is, even
                // when they are maps.
                dumper.getOutput().println(indent(indent, subtitle, o.toString(), suffix, trim));
            } else
            if (o instanceof Map.Entry) {
                // Checked before Map because MapEntry is both: the key is printed with print,
                // leaving the line open, and the value follows after ": ".
                Map.Entry<?, ?> kv = (Map.Entry<?, ?>) o;
                Object k = kv.getKey();
                dumper.getOutput().print(indent(indent, subtitle, (k == null ? "<null>" : k.toString()), null, trim));
                performRecursiveTextDump(dumper, indent, ": ", kv.getValue(), simple, suffix, true);
            } else
            if (o instanceof ZipEntry) {
                // Same key-then-value layout for zip entries, with the decoded content as the
                // value.
                ZipEntry e = (ZipEntry) o;
                String k = e.getName();
                dumper.getOutput().print(indent(indent, subtitle, (k == null ? "<null>" : k), suffix, trim));
                performRecursiveTextDump(dumper, indent, ": ", e.getContent(), simple, suffix, true);
            } else
            if (o instanceof Collection) {
                Collection<?> col = (Collection<?>) o;
                // A HasName collection adds its name to the subtitle.
                subtitle = composeSubtitle(subtitle, o);
                if (o instanceof Set) {
                    // Sets are sorted for stable output; toMaybeSortedSet may replace the elements
                    // with their strings.
                    col = toMaybeSortedSet((Set<?>) col);
                }
                if (col.isEmpty()) {
                    dumper.getOutput().println(indent(indent, subtitle, "[]", suffix, trim));
                } else {
                    dumper.getOutput().println(indent(indent, subtitle, "[", null, trim));
                    // Elements are indented one level deeper, end with a comma and keep their
                    // indentation because trim is false.
                    String newIndent = BASE_INDENT + indent;
                    for (Object o2 : col) {
                        performRecursiveTextDump(dumper, newIndent, null, o2, simple, ",", false);
                    }
                    // Closing bracket at the parent's indent; trimEnd removes trailing spaces from
                    // the line.
                    dumper.getOutput().println(StringUtils.trimEnd(indent(indent, null, "]", suffix, false)));
                }
            } else
            if (o instanceof Map) {
                // Keys are sorted where MapToStringBuilder can sort them; each entry is then
                // passed on as a Map.Entry and prints through the key: value branch.
                Map<?, ?> map = MapToStringBuilder.toMaybeSortedMap((Map<?, ?>) o);
                subtitle = composeSubtitle(subtitle, o);
                if (map.isEmpty()) {
                    dumper.getOutput().println(indent(indent, subtitle, "{}", suffix, trim));
                } else {
                    dumper.getOutput().println(indent(indent, subtitle, "{", null, trim));
                    String newIndent = BASE_INDENT + indent;
                    for (Map.Entry<?, ?> kv : map.entrySet()) {
                        performRecursiveTextDump(dumper, newIndent, null, kv, simple, ",", false);
                    }
                    dumper.getOutput().println(StringUtils.trimEnd(indent(indent, null, "}", suffix, false)));
                }
            } else {
                dumper.getOutput().println(indent(indent, subtitle, o.toString(), suffix, trim));
            }
        } finally {
            // Flushes even when printing throws, so partial output reaches the stream.
            dumper.getOutput().flush();
        }
    }

    /**
     * Wraps each nested text dump with the same recursion bookkeeping as dumpObject, but instead
     * of skipping a revisited object it prints "<...>" in its place so the structure stays
     * visible.
     */
    private static void performRecursiveTextDump(final ObjectReportDumper dumper, String indent, String subtitle, Object o, Boolean simple, String suffix, boolean trim) {
        Pair<IdentityHashMap<Object, Object>, IdentityHashMap<Object, Object>> dumpingMaps = getDumpingMaps(dumper);
        IdentityHashMap<Object, Object> dumped = dumpingMaps.first;
        IdentityHashMap<Object, Object> dumping = dumpingMaps.second;

        Object orig = o;
        boolean addedDumping = false;
        boolean addedDumped = false;
        try {
            if (orig != null) {
                // An object already on the stack is marked as revisited for the duration of this
                // call; otherwise it is pushed onto the stack.
                if (dumping.containsKey(orig)) {
                    dumped.put(orig, orig);
                    addedDumped = true;
                } else {
                    dumping.put(orig, orig);
                    addedDumping = true;
                }
            }
            // Replacing o, not orig, keeps orig intact for the cleanup in finally.
            if (dumped.containsKey(orig)) {
                o = "<...>";
            }
            performTextDump(dumper, indent, subtitle, o, simple, suffix, trim);
        } finally {
            if (addedDumped) {
                dumped.remove(orig);
            }
            if (addedDumping) {
                dumping.remove(orig);
            }
        }
    }

    /**
     * Builds the subtitle for a collection or map: a HasName object contributes "name: ", appended
     * to any given subtitle after removing repeats. Example: subtitle "Items: " with name "Items"
     * gives extra "Items: ", which the loop strips to "", so the result stays "Items: ".
     */
    private static String composeSubtitle(String subtitle, Object o) {
        String extraSubtitle = null;
        if (o instanceof HasName) {
            // add name to subtitle
            String name = ((HasName) o).getName();
            if (name != null) {
                extraSubtitle = name + ": ";
            }
        }
        if (subtitle == null) {
            return extraSubtitle;
        }
        if (extraSubtitle == null) {
            return subtitle;
        }
        // remove duplicates
        while (!subtitle.isEmpty() && extraSubtitle.startsWith(subtitle)) {
            // The non-empty test prevents an endless loop, since every string starts with the
            // empty string.
            extraSubtitle = extraSubtitle.substring(subtitle.length());
        }
        return subtitle + extraSubtitle;
    }

    /**
     * Returns a sorted view for stable output. A SortedSet is kept as is; if every element is
     * Comparable the elements are copied into a natural-order TreeSet, otherwise their strings go
     * into a case-insensitive TreeSet.
     */
    public static Set<?> toMaybeSortedSet(Set<?> set) {
        if (set instanceof SortedSet<?>) {
            return set;
        }
        // An empty set counts as comparable and becomes an empty TreeSet.
        boolean comparable = true;
        for (Object o : set) {
            comparable &= o instanceof Comparable;
        }
        if (comparable) {
            set = new TreeSet<Object>(set);
        } else {
            // Elements whose strings differ only in case collapse into one, and the result holds
            // strings rather than the original objects, so nested structure is not expanded.
            Set<String> compSet = new TreeSet<String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
            for (Object o : set) {
                compSet.add(o == null ? null : o.toString());
            }
            set = compSet;
        }
        return set;
    }

    /**
     * Formats a possibly multi-line string: str is trimmed and split at any line ending, and the
     * lines are joined with a line break plus indent after a prefix of indent plus subtitle.
     * Example with trim false: indent "  ", subtitle "k: " and str "a\nb" give "  k: a", a line
     * break, then "  b".
     */
    private static CharSequence indent(String indent, String subtitle, String str, String suffix, boolean trim) {
        subtitle = subtitle == null ? "" : subtitle;
        suffix = suffix == null ? "" : suffix;
        StringUtils.ToStringJoiner joiner = new StringUtils.ToStringJoiner(StringUtils.EOL + indent, StringUtils.splitLazy(str.trim(), StringUtils.ANY_EOL_PATTERN)).prefix(indent + subtitle);
        // Trimming the whole text drops the leading indent and trailing whitespace before the
        // suffix is added, which lets a value continue the line its key already started.
        if (trim) {
            // must trim again to correctly process last line 
            return joiner.toString().trim() + suffix;
        } else {
            return joiner.suffix(suffix);
        }
    }

    /**
     * CSV mode. Simple values print as one row holding indent, subtitle and class name with the
     * value; collections, arrays and maps go to their own dumpers; other objects get a header row
     * of their simple properties followed by their non-simple properties as nested rows one level
     * deeper.
     */
    private static void performCsvDump(ObjectReportDumper dumper, String indent, String subtitle, Object o, Boolean simple) {
        o = getDumpObject(dumper, o);

        // Computed after normalization, so a wrapper reports the name of the class it wraps.
        String className = getClassName(o);

        String fullIndent = composeIndent(indent, subtitle);

        if (o == null) {
            dumper.getOutput().println(toCsv(fullIndent, null));
            return;
        }

        // An explicit flag overrides the type-based decision; TRUE prints even a complex object as
        // its toString.
        boolean isSimple = (simple == null ? isSimpleObject(o) : simple.booleanValue());
        if (isSimple) {
            dumper.getOutput().println(toCsv(fullIndent + className, o.toString()));
            return;
        }
        // CollectionWrapper is also a Collection, so it must be tested before the general
        // Collection case.
        if (o instanceof CollectionWrapper) {
            dumpCollection(dumper, indent, subtitle, (CollectionWrapper) o, simple);
            return;
        }
        if (o instanceof Collection) {
            dumpCollection(dumper, indent, subtitle, (Collection<?>) o, simple);
            return;
        }
        if (o.getClass().isArray()) {
            dumpCollection(dumper, indent, subtitle, new Array(o), simple);
            return;
        }
        if (o instanceof Map) {
            dumpMap(dumper, indent, subtitle, (Map<?, ?>) o, simple);
            return;
        }

        Map<String, Integer> propertyOrder = null;
        // A property dumper may supply its own order; otherwise the static registry is consulted,
        // and null is passed on when neither has one.
        if (dumper instanceof ObjectReportDumper.ObjectReportPropertyDumper) {
            propertyOrder = ((ObjectReportDumper.ObjectReportPropertyDumper) dumper).getPropertyOrder(o);
        }
        if (propertyOrder == null) {
            propertyOrder = getPropertyOrder(o);
        }

        // The builder is created before printing so its property list can be reused below for the
        // nested pass.
        PropertyToStringBuilder builder = new PropertyToStringBuilder(o, new IndentedCsvToStringStyle(dumper, fullIndent).setClassName(className), propertyOrder);
        String[] exclude = getExcludeProperties(o);
        if (exclude != null) {
            builder.exclude(exclude);
        }
        List<PropertyDescriptor> props = builder.getProperties();

        // Printing the builder produces the header row; non-simple values appear there only as
        // placeholders from IndentedCsvToStringStyle.
        dumper.getOutput().println(builder);

        indent = indent + BASE_INDENT;
        // DumpToString objects also get their toString as a nested row before their properties.
        if (o instanceof DumpToString) {
            dumper.dumpObject(indent, null, o.toString());
        }
        // Second pass over the same properties, this time expanding only the non-simple values.
        dumpProperties(dumper, indent, o, props);
    }

    /**
     * Reads each property through its getter and dumps only values that the header row could not
     * show inline. Null values, empty collections and empty maps are skipped so no empty nested
     * blocks appear. Property names are capitalized for the subtitle, e.g. "policyName" becomes
     * "PolicyName".
     */
    protected static void dumpProperties(ObjectReportDumper dumper, String indent, Object o, List<PropertyDescriptor> props) {
        for (PropertyDescriptor desc : props) {
            try {
                Object value = desc.getReadMethod().invoke(o);
                // Simplicity is judged on the normalized value, so a Timestamp, for example,
                // counts as simple and is skipped, while the raw value is what gets passed on
                // below.
                if (isSimpleObject(getDumpObject(dumper, value))) {
                    continue;
                }
                String name = desc.getName();
                name = name.substring(0, 1).toUpperCase() + name.substring(1);
                // Avoid outputting empty values
                boolean dumpElements = true;
                if (value == null) {
                    dumpElements = false;
                }
                if (value instanceof Collection<?>) {
                    dumpElements = !((Collection<?>) value).isEmpty();
                }
                if (value instanceof Map<?, ?>) {
                    dumpElements = !((Map<?, ?>) value).isEmpty();
                }
                if (dumpElements) {
                    dumper.dumpObject(indent, name, value);
                }
            } catch (InvocationTargetException x) {
                String name = desc.getName();
                name = name.substring(0, 1).toUpperCase() + name.substring(1);
                // A throwing getter becomes one row: the indent plus the getter's return type
                // name, with the text of the exception's cause as value.
                dumper.getOutput().println(toCsv(indent + getClassName(desc.getReadMethod().getReturnType()), x.getCause().toString()));
            } catch (IllegalAccessException x) {
                // do nothing
            } catch (RuntimeException x) {
                // Runtime exceptions pass through unchanged; other checked exceptions are wrapped
                // so the method needs no throws clause.
                throw x;
            } catch (Exception x) {
                throw new RuntimeException(x);
            }
        }
    }

    /**
     * Wrappers are resolved to the class they wrap by name so they receive that class's order; if
     * the name cannot be loaded the wrapper's own class is used.
     */
    protected static Map<String, Integer> getPropertyOrder(Object o) {
        if (o == null) {
            return null;
        }
        Class<?> cls = o.getClass();
        if (o instanceof NamedClassWrapper) {
            try {
                cls = Class.forName(((NamedClassWrapper) o).fullClassName());
            } catch (ClassNotFoundException | NoClassDefFoundError x) {
                // ignore if class not found
            }
        }
        return getPropertyOrder(cls);
    }

    /**
     * The first registered key that is the class itself or a supertype wins; null when none
     * matches.
     */
    protected static Map<String, Integer> getPropertyOrder(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        for (Class<?> c : PROPERTY_ORDER.keySet()) {
            if (c.isAssignableFrom(cls)) {
                return PROPERTY_ORDER.get(c);
            }
        }
        return null;
    }

    /**
     * Same wrapped-class resolution and first-match lookup as getPropertyOrder, over
     * EXCLUDE_PROPERTIES.
     */
    protected static String[] getExcludeProperties(Object o) {
        if (o == null) {
            return null;
        }
        Class<?> cls = o.getClass();
        if (o instanceof NamedClassWrapper) {
            try {
                cls = Class.forName(((NamedClassWrapper) o).fullClassName());
            } catch (ClassNotFoundException | NoClassDefFoundError x) {
                // ignore if class not found
            }
        }
        for (Class<?> c : EXCLUDE_PROPERTIES.keySet()) {
            if (c.isAssignableFrom(cls)) {
                return EXCLUDE_PROPERTIES.get(c);
            }
        }
        return null;
    }

    /**
     * Wraps a value that always prints as its toString while reporting a chosen class name, e.g.
     * the original class of a formatted date. The class name is fixed at construction; the wrapped
     * object is kept and stringified on each toString call.
     */
    public static class ToString implements MaybeSimple, NamedClassWrapper {
        private final String className;
        private final Object o;

        public ToString(Object o) {
            // A null object yields a null class name and a null toString.
            this(o == null ? null : o.getClass(), o);
        }

        public ToString(Class<?> cls, Object o) {
            this.o = o;
            this.className = extractClassName(cls, null);
        }

        public ToString(String className, Object o) {
            this.o = o;
            this.className = extractClassName(null, className);
        }

        @Override
        public boolean isSimple() {
            // Always simple, so every subclass prints inline in both output modes.
            return true;
        }

        @Override
        public String toString() {
            return o == null ? null : o.toString();
        }

        @Override
        public String className() {
            // Short form of the stored full name, e.g. "java.sql.Timestamp" gives "Timestamp".
            return ClassUtils.getShortClassName(fullClassName());
        }

        @Override
        public String fullClassName() {
            return className;
        }
    }

    /**
     * An explicit className wins; otherwise the canonical name of cls is used, or its binary name
     * when there is none. Returns null when both arguments are null.
     */
    public static String extractClassName(Class<?> cls, String className) {
        if (className == null && cls != null) {
            className = cls.getCanonicalName();
            if (className == null || className.isEmpty()) {
                className = cls.getName();
            }
        }
        return className;
    }

    /**
     * {@link TreeMap} with {@link String} keys for wrapping class instances. Keys are sorted by the property order
     * registered for the wrapped class, or case-insensitively if there is none.
     */
    static class ObjectWrapper extends TreeMap<String, Object> implements BaseObjectWrapper<String> {

        /**
         * Full name of the wrapped class, as chosen by extractClassName; it drives the short
         * display name, the property-order lookup and isSimple.
         */
        private String className;

        /**
         * The comparator is fixed in the TreeMap constructor, so the key order comes from the
         * class passed in, not from a name set later with setFullClassName.
         */
        private static Comparator<String> getPropertyOrderComparator(Class<?> cls) {
            Map<String, Integer> propertyOrder = getPropertyOrder(cls);

            if (propertyOrder == null) {
                return StringUtils.CASE_INSENSITIVE_COMPARATOR;
            }

            return new PropertyUtils.PropertyOrderComparator(propertyOrder);
        }

        protected ObjectWrapper(String className) {
            this((Object) null, className);
        }

        protected ObjectWrapper(Object o) {
            this(o == null ? null : o.getClass());
        }

        protected ObjectWrapper(Object o, String className){
            this(o == null ? null : o.getClass(), className);
        }

        protected ObjectWrapper(Class<?> cls) {
            this(cls, null);
        }

        protected ObjectWrapper(Class<?> cls, String className){
            super(getPropertyOrderComparator(cls));
            this.className = extractClassName(cls, className);
        }

        protected ObjectWrapper(Comparator<? super String> comparator) {
            this(comparator, null);
        }

        protected ObjectWrapper(Comparator<? super String> comparator, String className){
            super(comparator);
            // With an explicit comparator the wrapper's own runtime class stands in as the
            // fallback name.
            this.className = extractClassName(getClass(), className);
        }

        @Override
        public String className() {
            return ClassUtils.getShortClassName(fullClassName());
        }

        @Override
        public String fullClassName() {
            return className;
        }

        public void setFullClassName(String className) {
            this.className = className;
        }

        @Override
        public boolean equals(Object other) {
            // Identity equality replaces the content equality of TreeMap, so two wrappers with the
            // same entries still count as different objects.
            return this == other;
        }

        @Override
        public boolean isSimple() {
            try {
                // Resolves the wrapped class by name: a wrapper of a simple type such as a Number
                // prints inline, and a name that cannot be loaded counts as not simple.
                return ObjectReportUtils.isSimpleClass(Class.forName(fullClassName()));
            } catch (ClassNotFoundException | NoClassDefFoundError x) {
                return false;
            }
        }
    }

    /**
     * List-backed wrapper carrying the name of the class whose contents it holds. Without a
     * supplied list it owns a growable ArrayList; with one, it only reads through to it.
     */
    static class CollectionWrapper extends AbstractList<Object> implements NamedClassWrapper, MaybeSimple {
        private String className;
        private final boolean mutable;
        private final List<Object> data;

        protected CollectionWrapper() {
            this((Class<?>) null, null, null);
        }

        protected CollectionWrapper(Class<?> cls) {
            this(cls, null, null);
        }

        protected CollectionWrapper(String className) {
            this((Class<?>) null, className, null);
        }

        protected CollectionWrapper(Class<?> cls, String className) {
            this(cls, className, null);
        }

        protected CollectionWrapper(List<Object> data) {
            this((Class<?>) null, null, data);
        }

        protected CollectionWrapper(Class<?> cls, List<Object> data) {
            this(cls, null, data);
        }

        protected CollectionWrapper(String className, List<Object> data) {
            this((Class<?>) null, className, data);
        }

        protected CollectionWrapper(Class<?> cls, String className, List<Object> data) {
            this.className = extractClassName(cls, className);
            // mutable is true only when the wrapper created its own list.
            mutable = (data == null);
            this.data = data == null ? new ArrayList<Object>() : data;
        }

        @Override
        public Object get(int index) {
            return data.get(index);
        }

        @Override
        public void add(int index, Object o) {
            // For a supplied list AbstractList.add throws UnsupportedOperationException, so
            // data.add below is reached only for the wrapper's own list.
            if (!mutable) {
                super.add(index, o);
            }
            data.add(index, o);
        }

        @Override
        public Object set(int index, Object o) {
            // Same rule for set: a supplied list cannot be changed through the wrapper.
            if (!mutable) {
                return super.set(index, o);
            }
            return data.set(index, o);
        }

        @Override
        public int size() {
            return data.size();
        }

        @Override
        public String className() {
            return ClassUtils.getShortClassName(fullClassName());
        }

        @Override
        public String fullClassName() {
            return className;
        }

        public void setFullClassName(String className) {
            this.className = className;
        }

        @Override
        public boolean equals(Object other) {
            // Identity equality instead of the element-wise equality of AbstractList, as in
            // ObjectWrapper.
            return this == other;
        }

        @Override
        public boolean isSimple() {
            try {
                // Same name-based resolution as ObjectWrapper.isSimple.
                return ObjectReportUtils.isSimpleClass(Class.forName(fullClassName()));
            } catch (ClassNotFoundException | NoClassDefFoundError x) {
                return false;
            }
        }
    }

    /**
     * CollectionWrapper named "Array" that always expands into nested rows.
     */
    static class ArrayWrapper extends CollectionWrapper {

        protected ArrayWrapper() {
            this((List<Object>) null);
        }

        protected ArrayWrapper(List<Object> data) {
            super("Array", data);
        }

        @Override
        public boolean isSimple() {
            // Fixed false rather than the inherited lookup, so an array wrapper is never printed
            // inline.
            return false;
        }
    }

    static class EnumWrapper extends ToString {
        private String className;

        protected EnumWrapper(String className, String name) {
            // Stores the given name in the field below, which shadows the one in ToString; the
            // overrides read this field, so the String class name set by the super call is never
            // shown.
            super(name);
            this.className = className;
        }

        @Override
        public String className() {
            return ClassUtils.getShortClassName(fullClassName());
        }

        @Override
        public String fullClassName() {
            return className;
        }
    }

    /**
     * Copies an object's readable bean properties into the sorted wrapper map, keyed by
     * capitalized property name, optionally limited to a set of names.
     */
    static class FromProperties extends ObjectWrapper {

        public FromProperties(Object o) {
            this(o, (String[]) null);
        }

        public FromProperties(Object o, String... includeProps) {
            // A null array means no limit; otherwise the names are kept in an ordered set for
            // lookup.
            this(o, includeProps == null ? null : new LinkedHashSet<String>(Arrays.asList(includeProps)));
        }

        public FromProperties(Object o, Set<String> includeProps) {
            super(o);
            // Exact-class lookup, so subclasses of a registered class keep all their properties
            // here.
            String[] excludeProps = EXCLUDE_PROPERTIES.get(o.getClass());
            Set<String> exclude = Collections.emptySet();
            Map<String, Integer> propertyOrder = null;
            if (excludeProps != null) {
                exclude = new HashSet<>(Arrays.asList(excludeProps));
            }
            // No order is passed; the keys are ordered by the map's comparator anyway.
            List<PropertyDescriptor> descriptors = PropertyUtils.getProperties(o, o.getClass(), false, propertyOrder, exclude);
            for (PropertyDescriptor desc : descriptors) {
                String name = desc.getName();
                name = name.substring(0, 1).toUpperCase() + name.substring(1);
                try {
                    // includeProps must use the capitalized form, e.g. "Name" rather than "name".
                    if (includeProps != null && !includeProps.contains(name)) {
                        continue;
                    }
                    put(name, desc.getReadMethod().invoke(o));
                } catch (InvocationTargetException x) {
                    // A getter that throws stores the text of its cause as the value, so one
                    // failing property does not stop the others.
                    put(name, x.getCause().toString());
                } catch (IllegalAccessException x) {
                    // do nothing
                }
            }
        }
    }

    /**
     * Copies public non-static fields, including inherited ones returned by getFields, into the
     * wrapper map under capitalized names; used for objects that have no bean properties.
     */
    static class FromFields extends ObjectWrapper {

        public FromFields(Object o) {
            super(o);
            for (Field f : o.getClass().getFields()) {
                try {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        put(f.getName().substring(0, 1).toUpperCase() + f.getName().substring(1), f.get(o));
                    }
                } catch (IllegalAccessException x) {
                    // do nothing
                }
            }
        }
    }

    /**
     * Read-only List view over any array through java.lang.reflect.Array; elements of primitive
     * arrays are boxed on each get. It is always named "Array" and, not being MaybeSimple or a
     * simple class, never counts as simple.
     */
    static class Array extends AbstractList<Object> implements NamedClassWrapper {
        private final Object arr;

        Array(Object arr) {
            this.arr = arr;
        }

        @Override
        public Object get(int index) {
            return java.lang.reflect.Array.get(arr, index);
        }

        @Override
        public int size() {
            return java.lang.reflect.Array.getLength(arr);
        }

        @Override
        public String fullClassName() {
            return "Array";
        }

        @Override
        public String className() {
            return fullClassName();
        }
    }

    /**
     * Returns the cached wrapper for an equal Timestamp or creates and caches one. get and put are
     * separate calls, so concurrent misses may each build a wrapper and the later put replaces the
     * earlier.
     */
    public static Timestamp getTimestamp(java.sql.Timestamp timestamp) {
        Timestamp t = TIMESTAMP_CACHE.get(timestamp);
        if (t == null) {
            t = new Timestamp(timestamp);
            TIMESTAMP_CACHE.put(timestamp, t);
        }
        return t;
    }

    /**
     * Holds the timestamp already formatted as text while reporting java.sql.Timestamp as its
     * class name; DumpAsText keeps the text unchanged in text mode.
     */
    static class Timestamp extends ToString implements DumpAsText {
        Timestamp(java.sql.Timestamp timestamp) {
            super(java.sql.Timestamp.class, DateUtils.toTimestampString(timestamp));
        }
    }

    /**
     * Same get-or-create caching as getTimestamp, keyed by Calendar equality.
     */
    public static Calendar getCalendar(java.util.Calendar cal) {
        Calendar c = CALENDAR_CACHE.get(cal);
        if (c == null) {
            c = new Calendar(cal);
            CALENDAR_CACHE.put(cal, c);
        }
        return c;
    }

    /**
     * Calendar counterpart of Timestamp, formatted by DateUtils.toCalendarString.
     */
    static class Calendar extends ToString implements DumpAsText {
        Calendar(java.util.Calendar cal) {
            super(java.util.Calendar.class, DateUtils.toCalendarString(cal));
        }
    }

    /**
     * Presents a single entry both as a Map.Entry and as a one-entry Map, so the text dump prints
     * it as key: value and the CSV dump treats it as a map with an empty class name.
     */
    static class MapEntry extends AbstractMap<Object, Object> implements BaseObjectWrapper<Object>, java.util.Map.Entry<Object, Object> {
        private final String className;
        private final Set<Map.Entry<Object, Object>> singleton;

        @SuppressWarnings("unchecked")
        MapEntry(Map.Entry<?, ?> kv) {
            // The binary name is kept, so an entry class Outer$Entry is later shown by className
            // as "Outer.Entry".
            className = kv.getClass().getName();
            // The original entry sits in a singleton set, so getKey and getValue read through to
            // it.
            singleton = (Set<Map.Entry<Object, Object>>) (Set<?>) Collections.singleton(kv);
        }

        @Override
        public String className() {
            return ClassUtils.getShortClassName(fullClassName());
        }

        @Override
        public String fullClassName() {
            return className;
        }

        @Override
        public boolean equals(Object other) {
            return this == other;
        }

        @Override
        public boolean isSimple() {
            return false;
        }

        @Override
        public Set<java.util.Map.Entry<Object, Object>> entrySet() {
            return singleton;
        }

        @Override
        public Object getKey() {
            return entrySet().iterator().next().getKey();
        }

        @Override
        public Object getValue() {
            return entrySet().iterator().next().getValue();
        }

        @Override
        public Object setValue(Object value) {
            // Read-only: values cannot be replaced through the wrapper.
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Keeps the bean properties for CSV rows and the original class for its textual form.
     */
    static class CIMClass extends FromProperties implements DumpAsText {
        private Object cls;

        CIMClass(javax.wbem.cim.CIMClass cls) {
            super(cls);
            this.cls = cls;
        }

        CIMClass(Object cls) {
            super(cls);
            this.cls = cls;
        }

        @Override
        public String toString() {
            if (cls instanceof javax.wbem.cim.CIMClass) {
                // wbem classes use CIMUtils formatting; javax.cim classes print their own
                // toString.
                return CIMUtils.asString((javax.wbem.cim.CIMClass) cls);
            }
            return cls.toString();
        }
    }

    /**
     * Rewrites an instance's properties for readability: drops Keys when it merely repeats the
     * object path, replaces key-valued properties with a reference to their index in Keys, and
     * shows string values that parse as embedded CIM elements as those elements. toString is
     * computed once and cached in str.
     */
    static class CIMInstance extends FromProperties implements DumpAsText {
        private final Object inst;
        private String str = null;

        CIMInstance(javax.wbem.cim.CIMInstance inst) {
            super(inst);
            this.inst = inst;
            // The keys of this map are the capitalized names made by FromProperties, e.g.
            // "ObjectPath" for getObjectPath.
            javax.wbem.cim.CIMObjectPath objPath = (javax.wbem.cim.CIMObjectPath) get("ObjectPath");
            boolean keysMatch = true;
            List<?> instKeys = inst.getKeys();
            if (objPath != null) {
                List<?> objPathKeys = objPath.getKeys();
                keysMatch = instKeys.size() == objPathKeys.size();
                int size = instKeys.size();
                // Keys must agree pairwise in the same order, by name and value; any difference or
                // a length mismatch keeps the Keys entry. Without an object path keysMatch stays
                // true and Keys is removed.
                for (int i = 0; keysMatch && i < size; i++) {
                    javax.wbem.cim.CIMProperty instKey = (javax.wbem.cim.CIMProperty) instKeys.get(i);
                    javax.wbem.cim.CIMProperty objPathKey = (javax.wbem.cim.CIMProperty) objPathKeys.get(i);
                    keysMatch = equals(instKey.getName(), objPathKey.getName());
                    keysMatch &= equals(instKey.getValue(), objPathKey.getValue());
                }
            }
            if (keysMatch) {
                remove("Keys");
            }
            Collection<?> props = (Collection<?>) get("Properties");
            Collection<Object> newProps = null;
            try {
                // A new, empty collection of the same runtime class receives the rewritten
                // properties; a class without an accessible no-argument constructor ends in an
                // AssertionError.
                @SuppressWarnings("unchecked")
                Collection<Object> cls = (Collection<Object>) props.getClass().newInstance();
                newProps = cls;
            } catch (InstantiationException | IllegalAccessException e) {
                throw new AssertionError(e);
            }
            // Maps each key name to the key and its position, e.g. the second key gets index 1.
            Map<String, EnumerateSequence.Indexed<javax.wbem.cim.CIMProperty>> keys = new LinkedHashMap<String, EnumerateSequence.Indexed<javax.wbem.cim.CIMProperty>>();
            for (EnumerateSequence.Indexed<Object> o : Sequences.<Object>enumerate(instKeys)) {
                javax.wbem.cim.CIMProperty k = (javax.wbem.cim.CIMProperty) o.value();
                keys.put(k.getName(), new EnumerateSequence.Indexed<javax.wbem.cim.CIMProperty>(o.index(), k));
            }
            for (Object o : props) {
                javax.wbem.cim.CIMProperty p = (javax.wbem.cim.CIMProperty) o;
                // A property counts as a key only when name, type and value all match; one that
                // shares only the name is treated as ordinary.
                EnumerateSequence.Indexed<javax.wbem.cim.CIMProperty> equal = keys.get(p.getName());
                if (equal != null) {
                    if (!equals(p.getType(), equal.value().getType())) {
                        equal = null;
                    } else
                    if (!equals(p.getValue(), equal.value().getValue())) {
                        equal = null;
                    }
                }
                if (equal != null) {
                    CIMProperty p2 = new CIMProperty(p);
                    // The value is replaced by a reference such as "<Keys[0]>" for the first key,
                    // so the value itself is shown once.
                    p2.put("Value", "<Keys[" + equal.index() + "]>");
                    newProps.add(p2);
                    continue;
                }
                // A single value is treated as a one-element list so both shapes go through the
                // same embedded test.
                Object v = CIMUtils.getObject(p);
                boolean isArray = (v instanceof List<?>);
                List<?> values = isArray ? (List<?>) v : (List<?>) Arrays.asList(v);
                boolean embedded = false;
                List<CIMElement> embeddedInstances = new ArrayList<CIMElement>();
                for (Object o2 : values) {
                    if (!(o2 instanceof String)) {
                        continue;
                    }
                    CIMElement e = CIMUtils.getEmbeddedElement((String) o2);
                    if (e != null) {
                        embedded = true;
                        embeddedInstances.add(e);
                    }
                }
                // Embedded only if every value parsed: three strings of which two parse give 2 !=
                // 3, and the property is kept unchanged. An empty list never sets embedded and is
                // kept too.
                embedded &= (embeddedInstances.size() == values.size());
                if (embedded) {
                    CIMProperty p2 = new CIMProperty(p);
                    // The type becomes the text CIMUtils.asString builds from the predefined type
                    // and the isArray flag, and the value becomes the parsed element, or all of
                    // them for a list.
                    p2.put("Type", CIMUtils.asString(javax.wbem.cim.CIMDataType.getPredefinedType(29), isArray));
                    p2.put("Value", isArray ? embeddedInstances : embeddedInstances.get(0));
                    newProps.add(p2);
                    continue;
                }
                newProps.add(p);
            }
            put("Properties", newProps);
        }

        /**
         * Same rewriting for javax.cim instances, read through bean properties, where Keys and
         * Properties are arrays. A ClassCastException from an unexpected shape leaves the map as
         * FromProperties read it, because Properties is replaced only after both loops complete.
         */
        CIMInstance(Object inst) {
            super(inst);
            this.inst = inst;
            try {
                CIMObjectPath objPath = new CIMObjectPath(get("ObjectPath"));
                boolean keysMatch = true;
                Object[] instKeys = (Object[]) get("Keys");
                if (objPath != null) {
                    Object[] objPathKeys = (Object[]) objPath.get("Keys");
                    keysMatch = instKeys.length == objPathKeys.length;
                    int size = instKeys.length;
                    for (int i = 0; keysMatch && i < size; i++) {
                        keysMatch = equals(instKeys[i], objPathKeys[i]);
                    }
                }
                Object[] props = (Object[]) get("Properties");
                // Each property is rewrapped as a CIMProperty holding Name, DataType and Value and
                // stored at its original index.
                Object[] newProps = new ObjectReportUtils.CIMProperty[props.length];
                Map<String, EnumerateSequence.Indexed<CIMProperty>> keys = new LinkedHashMap<String, EnumerateSequence.Indexed<CIMProperty>>();
                for (EnumerateSequence.Indexed<Object> o : Sequences.enumerate(Arrays.asList(instKeys))) {
                    CIMProperty p = new CIMProperty(o.value());
                    keys.put((String) p.get("Name"), new EnumerateSequence.Indexed<CIMProperty>(o.index(), p));
                }
                for (EnumerateSequence.Indexed<Object> o : Sequences.enumerate(Arrays.asList(props))) {
                    CIMProperty p = new CIMProperty(o.value());
                    EnumerateSequence.Indexed<CIMProperty> equal = keys.get((String) p.get("Name"));
                    if (equal != null) {
                        if (!equals(p.get("DataType"), equal.value().get("DataType"))) {
                            equal = null;
                        } else
                        if (!equals(p.get("Value"), equal.value().get("Value"))) {
                            equal = null;
                        }
                    }
                    if (equal != null) {
                        p.put("Value", "<Keys[" + equal.index() + "]>");
                    }
                    newProps[o.index()] = p;
                }
                // Keys and PropertyCount are removed only on this successful path.
                put("Properties", newProps);
                if (keysMatch) {
                    remove("Keys");
                }
                remove("PropertyCount");
            } catch (ClassCastException x) {
                // keep the properties as read
            }
        }

        @Override
        public String toString() {
            if (inst == null) {
                return null;
            }
            // Computed on the first call and cached; the wrapper's entries are not consulted again
            // afterwards.
            if (str == null) {
                if (inst instanceof javax.wbem.cim.CIMInstance) {
                    str = CIMUtils.asString((javax.wbem.cim.CIMInstance) inst);
                } else {
                    // For javax.cim instances, collects each property's lowercase name and data
                    // type text and passes them to CIMUtils.postProcessMofStr together with the
                    // instance's own toString.
                    Map<String, String> propertyTypes = new LinkedHashMap<String, String>();
                    // Properties is a collection or an array depending on which constructor ran.
                    Object p = get("Properties");
                    Collection<?> properties = null;
                    if ((p instanceof Collection<?>)) {
                        properties = (Collection<?>) p;
                    } else {
                        properties = Arrays.asList((Object[]) p);
                    }
                    for (Object o : properties) {
                        // Only Name, Type and DataType are read; properties lacking a name or a
                        // type are left out of the map.
                        FromProperties prop = new FromProperties(o, "Name", "Type", "DataType");
                        String propName = (String) prop.get("Name");
                        CIMDataType propType = CIMProperty.getDataType(prop);
                        if (propName != null && propType != null) {
                            propertyTypes.put(propName.toLowerCase(), propType.toString());
                        }
                    }
                    str = CIMUtils.postProcessMofStr(propertyTypes, inst.toString());
                }
            }
            return str;
        }

        /**
         * Null-safe equality; two nulls are equal.
         */
        private static boolean equals(Object o1, Object o2) {
            // null-safe equality
            if (o1 == null) {
                return o2 == null;
            } else {
                return o1.equals(o2);
            }
        }
    }

    /**
     * Keeps the CIM instance and its extra properties side by side; ExtraProperties is added only
     * when there is at least one. toString delegates to a CIMInstance wrapper of the stored
     * instance, built on first use.
     */
    static class CIMWrappedInstance extends ObjectWrapper implements DumpAsText {
        private CIMInstance cimInstanceWrapper = null;

        CIMWrappedInstance(ObjectReportDumper dumper, com.renvizo.dc.util.common.driver.cim.CIMWrappedInstance inst) {
            super(inst);
            put("CIMInstance", inst.getCIMInstance());
            if (inst.getExtraProperties() != null && !inst.getExtraProperties().isEmpty()) {
                put("ExtraProperties", inst.getExtraProperties());
            }
        }

        @Override
        public String toString() {
            if (cimInstanceWrapper == null) {
                cimInstanceWrapper = new CIMInstance((javax.wbem.cim.CIMInstance) get("CIMInstance"));
            }
            return cimInstanceWrapper.toString();
        }
    }

    /**
     * Exposes an object path's bean properties without Port and Scheme.
     */
    static class CIMObjectPath extends FromProperties implements DumpAsText {
        private Object inst;

        CIMObjectPath(Object inst) {
            super(inst);
            this.inst = inst;
            remove("Port");
            remove("Scheme");
        }

        @Override
        public String toString() {
            if (inst == null) {
                return null;
            }
            if (inst instanceof javax.wbem.cim.CIMObjectPath) {
                // wbem paths are printed through CIMUtils.sanitiseObjectPath; other paths use
                // their own toString.
                return CIMUtils.sanitiseObjectPath((javax.wbem.cim.CIMObjectPath) inst, true).toString();
            }
            return inst.toString();
        }
    }

    /**
     * Holds only a property's name, type and value rather than all its bean properties, so CSV
     * rows show just these entries and text mode prints the one-line toString.
     */
    static class CIMProperty extends ObjectWrapper implements DumpAsText {

        CIMProperty(javax.wbem.cim.CIMProperty inst) {
            super(inst);
            put("Name", inst.getName());
            // wbem properties store their type under Type, javax.cim ones under DataType;
            // getDataType relies on this split.
            put("Type", inst.getType());
            javax.wbem.cim.CIMValue value = inst.getValue();
            put("Value", value);
            // Qualifiers are added only when present.
            if (inst.getQualifiers() != null && !inst.getQualifiers().isEmpty()) {
                put("Qualifiers", inst.getQualifiers());
            }
        }

        CIMProperty(Object inst) {
            super(inst);
            FromProperties p = new FromProperties(inst);
            put("Name", p.get("Name"));
            put("DataType", p.get("DataType"));
            put("Value", p.get("Value"));
        }

        @Override
        public String toString() {
            // Format is "Name = Value;" followed by " (type)" when a type is known.
            CIMDataType dataType = getDataType(this);
            return get("Name") + " = " + get("Value") + ";" + (dataType == null ? "" : " (" + dataType + ")");
        }

        /**
         * Type holds a wbem data type and DataType a javax.cim one, so each key needs its own
         * CIMDataType constructor; null when neither is set.
         */
        static CIMDataType getDataType(Map<String, Object> prop) {
            Object t = prop.get("Type");
            if (t != null) {
                return new CIMDataType((javax.wbem.cim.CIMDataType) t);
            }
            t = prop.get("DataType");
            if (t != null) {
                return new CIMDataType(t);
            }
            return null;
        }
    }

    /**
     * Text form of a CIM data type, marked with "[]" for arrays.
     */
    static class CIMDataType extends ToString implements DumpAsText {
        CIMDataType(javax.wbem.cim.CIMDataType inst) {
            super(toTypeString(inst, inst.isArrayType()));
        }

        CIMDataType(Object inst) {
            super(toTypeString(inst));
        }

        /**
         * Reads the Array flag through bean properties for javax.cim types.
         */
        private static String toTypeString(Object inst) {
            FromProperties p = new FromProperties(inst);
            Boolean isArray = (Boolean) p.get("Array");
            return toTypeString(inst, isArray.booleanValue());
        }

        private static String toTypeString(Object inst, boolean isArray) {
            String s = inst.toString().trim();
            // Avoids a double marker: "uint16" becomes "uint16[]", while text already ending in
            // "[]" is kept.
            if (isArray && !s.endsWith("[]")) {
                s += "[]";
            }
            return s;
        }
    }

    static class CIMValue extends ToString implements DumpAsText {
        CIMValue(javax.wbem.cim.CIMValue inst) {
            // Shows the inner value's toString; with no inner value the wrapper's toString is
            // null.
            super(inst != null && inst.getValue() != null ? inst.getValue().toString() : null);
        }
    }

    static class CIMDateTime extends ToString implements DumpAsText {
        CIMDateTime(javax.wbem.cim.CIMDateTime inst) {
            // Intervals keep their CIM text; absolute times are reformatted through their Calendar
            // like other calendars in the report.
            super(inst.isInterval() ? inst.toString() : DateUtils.toCalendarString(inst.getCalendar()));
        }
    }

    static class CIMDateTimeAbsolute extends ToString implements DumpAsText {
        CIMDateTimeAbsolute(Object o) {
            // Reparses the javax.cim value's text with the wbem parser to get a Calendar, so both
            // libraries produce the same date format.
            super(DateUtils.toCalendarString(new javax.wbem.cim.CIMDateTime(o.toString()).getCalendar()));
        }
    }

    static class CIMDateTimeInterval extends ToString implements DumpAsText {
        CIMDateTimeInterval(Object o) {
            // Intervals are shown as their own toString.
            super(o);
        }
    }

    /**
     * Replaces a policy document property, looked up by its capitalized name, with its URL-decoded
     * text; for example "%20" and "+" both become spaces. A missing document is left alone.
     */
    static class AwsPolicyHolder extends FromProperties implements DumpAsText {
        AwsPolicyHolder(Object inst, String documentField) {
            super(inst);
            try {
                String document = (String) get(documentField);
                if (document != null) {
                    document = URLDecoder.decode(document, "UTF-8");
                    // The decoded text is wrapped in StringUtils.ToPlatformString together with
                    // the platform line separator.
                    put(documentField, new StringUtils.ToPlatformString(StringUtils.EOL, document));
                }
            } catch (UnsupportedEncodingException x) {
                // ignore
            }
        }
    }

    static class PolicyVersion extends AwsPolicyHolder {
        PolicyVersion(Object inst) {
            super(inst, "Document");
        }
    }

    static class PolicyDetail extends AwsPolicyHolder {
        PolicyDetail(Object inst) {
            super(inst, "PolicyDocument");
        }
    }

    /**
     * Role and RoleDetail both decode AssumeRolePolicyDocument.
     */
    static class Role extends AwsPolicyHolder {
        Role(Object inst) {
            super(inst, "AssumeRolePolicyDocument");
        }
    }

    static class RoleDetail extends AwsPolicyHolder {
        RoleDetail(Object inst) {
            super(inst, "AssumeRolePolicyDocument");
        }
    }

    /**
     * List of attribute name/value pairs, so a tuple dumps as a collection of key: value entries.
     */
    static class Tuple extends ArrayList<Map.Entry<String, Object>> {
        @SuppressWarnings("unchecked")
        Tuple(com.renvizo.dc.util.dataProtocol.Tuple t) {
            super(t.size());
            for (Attribute attr : t.unmodifiableAttributes()) {
                // The double cast lets a Pair be stored as a Map.Entry<String, Object>.
                add((Map.Entry<String, Object>) (Map.Entry<?, ?>) Pair.create(attr.getName(), attr.getValue()));
            }
        }

        /**
         * Reflective variant for tuple classes from other packages: each attribute must expose
         * public getName and getValue, and getName must return a String. Any reflective failure
         * propagates to getTuple.
         */
        Tuple(List<?> attrs) throws ClassCastException, NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            super(attrs.size());
            for (Object o : attrs) {
                Class<?> cls = o.getClass();
                // Methods are looked up once per attribute class and reused from the caches.
                Method name = NAME_METHODS_CACHE.get(cls);
                Method value = VALUE_METHODS_CACHE.get(cls);
                if (name == null) {
                    name = cls.getMethod("getName");
                    NAME_METHODS_CACHE.put(cls, name);
                }
                if (value == null) {
                    value = cls.getMethod("getValue");
                    VALUE_METHODS_CACHE.put(cls, value);
                }
                add(Pair.create((String) name.invoke(o), value.invoke(o)));
            }
        }
    }

    /**
     * Converts an object named Tuple by calling its public unmodifiableAttributes method; if that
     * method is missing or anything reflective fails, the object is returned unchanged.
     */
    static Object getTuple(Object o) {
        Class<?> cls = o.getClass();
        // The assert only runs with assertions enabled; getDumpObject already checks the name
        // before calling.
        assert("Tuple".equals(cls.getSimpleName()));
        try {
            Method m = cls.getMethod("unmodifiableAttributes");
            @SuppressWarnings("unchecked")
            List<?> data = (List<?>) m.invoke(o);
            return new Tuple(data);
        } catch (ClassCastException | NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException x) {
            return o;
        }
    }

    /**
     * Local implementation of {@link java.util.zip.ZipEntry} which reads the entry content and deserializes it into a
     * list of objects or decodes it into a {@link String}.
     */
    public static class ZipEntry extends java.util.zip.ZipEntry {
        private final Object obj;

        /**
         * Wraps an entry whose content is already decoded.
         */
        protected ZipEntry(Object content, java.util.zip.ZipEntry entry) {
            super(entry);
            this.obj = content;
        }

        /**
         * Reads the current entry's bytes fully from zin and decodes them: first as Java
         * serialization, gzip-compressed or plain, into a list of objects, then as text in the
         * first charset that round-trips exactly. ClassNotFoundException and other I/O errors
         * propagate. zin must be positioned at this entry.
         */
        public ZipEntry(ZipInputStream zin, java.util.zip.ZipEntry entry) throws IOException, ClassNotFoundException {
            super(entry);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            StreamUtils.copy(zin, bout);
            byte[] data = bout.toByteArray();
            Object obj = data;
            try {
                InputStream in = new ByteArrayInputStream(data);
                // Data that is not gzip (wrong header or too short) restarts from the raw bytes.
                try {
                    in = new GZIPInputStream(in);
                } catch (ZipException | EOFException x) {
                    in = new ByteArrayInputStream(data);
                }
                try {
                    // Reads objects until the stream ends; data that is not Java serialization
                    // fails here or on the first read and falls through to the text attempts.
                    ObjectInputStream oin = StreamUtils.createObjectInputStream(in);
                    List<Object> list = new ArrayList<Object>();
                    try {
                        for (;;) {
                            Object o = oin.readObject();
                            list.add(o);
                        }
                    } catch (EOFException x) {
                        // end of stream reached
                    }
                    obj = list;
                    // Returns from the constructor; the finally below still runs and stores the
                    // list.
                    return;
                } catch (StreamCorruptedException | OptionalDataException | EOFException x) {
                    // not a serialized object stream, fall back to text
                }
                // Charsets are tried from strictest to most permissive. ISO_8859_1 maps every byte
                // to a character and back, so the last attempt always succeeds and the content
                // ends up as a String.
                String s = asString(data, StandardCharsets.UTF_8);
                if (s == null) {
                    s = asString(data, StandardCharsets.US_ASCII);
                }
                if (s == null) {
                    s = asString(data, StandardCharsets.UTF_16BE);
                }
                if (s == null) {
                    s = asString(data, StandardCharsets.UTF_16LE);
                }
                if (s == null) {
                    s = asString(data, StandardCharsets.UTF_16);
                }
                if (s == null) {
                    s = asString(data, StandardCharsets.ISO_8859_1);
                }
                obj = s;
            } finally {
                // The local obj shadows the field; assigning in finally covers both the early
                // return and the text path.
                this.obj = obj;
            }
        }

        /**
         * @return {@link String} decoded from the data, list of objects deserialized from the data, or the raw byte
         *         array if reading failed
         */
        public Object getContent() {
            return obj;
        }

        @Override
        public String toString() {
            return getName() + ": " + getContent();
        }

        /**
         * Accepts a decoding only if encoding the result gives back exactly the same bytes.
         * Example: byte 0x80 under US_ASCII decodes to the replacement character, which encodes as
         * "?" (0x3F), so the comparison fails and null is returned.
         */
        private static String asString(byte[] data, Charset charset) {
            String s = new String(data, charset);
            byte[] b = s.getBytes(charset);
            boolean match = false;
            if (b.length == data.length) {
                match = true;
                for (int i = 0; i < b.length; i++) {
                    if (b[i] != data[i]) {
                        match = false;
                        break;
                    }
                }
            }
            if (match) {
                return s;
            } else {
                return null;
            }
        }
    }

    /**
     * Exposes an object's bean properties for the text dump, drops three properties when they are
     * empty, and carries a name that composeSubtitle adds to the subtitle.
     */
    static class VMWareObject extends FromProperties implements HasName {
        private String name;

        VMWareObject(Object o) {
            super(o);
            removeIfEmpty("DynamicProperty");
            removeIfEmpty("DynamicType");
            removeIfEmpty("MissingSet");
            // The name combines the Name property with the simple class name, e.g. "web" and class
            // Server give "web: Server"; without a Name only the class name is used.
            name = (String) get("Name");
            String clsName = (o == null ? null : o.getClass().getSimpleName());
            if (clsName != null) {
                if (name == null) {
                    name = clsName;
                } else {
                    name += ": " + clsName;
                }
            }
        }

        /**
         * Removes the entry when it is missing, null, an empty collection or a zero-length array.
         */
        private void removeIfEmpty(String prop) {
            Object p = get(prop);
            if (p != null) {
                if (p instanceof Collection<?> && ((Collection<?>) p).isEmpty()) {
                    p = null;
                } else
                if (p.getClass().isArray() && java.lang.reflect.Array.getLength(p) == 0) {
                    p = null;
                }
            }
            if (p == null) {
                remove(prop);
            }
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * Both overloads take the display name from getClassName, so wrappers show the wrapped class
     * name.
     */
    public static void dumpCollection(final ObjectReportDumper dumper, final String indent, String subtitle, final CollectionWrapper col, Boolean simple) {
        dumpCollection(dumper, indent, subtitle, col, getClassName(col), simple);
    }

    public static void dumpCollection(final ObjectReportDumper dumper, final String indent, String subtitle, final Collection<?> col, Boolean simple) {
        dumpCollection(dumper, indent, subtitle, col, getClassName(col), simple);
    }

    /**
     * CSV layout for a collection: simple contents print as one row listing the elements;
     * otherwise a header row is followed by one nested row per element with its index as subtitle,
     * and then by the non-simple bean properties of wrapper collections.
     */
    public static void dumpCollection(final ObjectReportDumper dumper, String indent, String subtitle, final Collection<?> col, String className, Boolean simple) {
        final String fullIndent = composeIndent(indent, subtitle);

        // Without a flag the collection is simple only if every element is; the scan stops at the
        // first complex element, and an empty collection counts as simple.
        if (simple == null) {
            simple = true;
            for (Object o : Sequences.create(col, true)) {
                simple &= isSimpleObject(o);
                if (!simple) {
                    break;
                }
            }
        }

        // extra information is displayed in class name like subtitle
        className = className + "(" + col.size() + ")";

        // The class name now carries the size, e.g. "ArrayList(3)". In the simple case output ends
        // here, so neither DumpToString text nor properties are printed.
        if (simple) {
            ToStringBuilder builder = new IterableToStringBuilder(col, new IndentedCsvToStringStyle(dumper, fullIndent).setClassName(className));
            dumper.getOutput().println(builder);
            return;
        } else {
            // Header row only: indent, subtitle and the sized class name.
            dumper.getOutput().println(toCsv(fullIndent + className));
        }

        indent = indent + BASE_INDENT;
        if (col instanceof DumpToString) {
            dumper.dumpObject(indent, null, col.toString());
        }
        // Elements get subtitles "0", "1" and so on in iteration order.
        for (EnumerateSequence.Indexed<?> o : Sequences.enumerate(Sequences.create(col, true))) {
            dumper.dumpObject(indent, "" + o.index(), o.value());
        }
        if (!(col instanceof NamedClassWrapper)) {
            // plain collections have no properties to dump
            return;
        }

        // Same property pass as performCsvDump, but the builder only supplies the property list;
        // no header row is printed from it.
        Map<String, Integer> propertyOrder = null;
        if (dumper instanceof ObjectReportDumper.ObjectReportPropertyDumper) {
            propertyOrder = ((ObjectReportDumper.ObjectReportPropertyDumper) dumper).getPropertyOrder(col);
        }
        if (propertyOrder == null) {
            propertyOrder = getPropertyOrder(col);
        }

        PropertyToStringBuilder builder = new PropertyToStringBuilder(col, new IndentedCsvToStringStyle(dumper, fullIndent).setClassName(className), propertyOrder);
        String[] exclude = getExcludeProperties(col);
        if (exclude != null) {
            builder.exclude(exclude);
        }
        List<PropertyDescriptor> props = builder.getProperties();

        dumpProperties(dumper, indent, col, props);
    }

    /**
     * CSV layout for a map: simple entries go on one header row and the rest become nested rows
     * keyed by their map key. Properties objects print an empty header and then every entry on its
     * own row. A null from MapToStringBuilder.asString switches the map to the expanded layout.
     */
    public static void dumpMap(final ObjectReportDumper dumper, String indent, String subtitle, final Map<?, ?> map, Boolean simple) {
        final String fullIndent = composeIndent(indent, subtitle);
        String className = getClassName(map);

        // extra information is displayed in class name like subtitle
        if (!(map instanceof BaseObjectWrapper)) {
            // Plain maps show their size, e.g. "HashMap(2)"; wrapper maps show just the wrapped
            // class name.
            className = className + "(" + map.size() + ")";
        }

        // map entries are printed without class name
        if (map instanceof MapEntry) {
            // With an empty class name IndentedCsvToStringStyle prints only the indent, stripped
            // of trailing spaces.
            className = "";
        }

        Properties propsMap = null;
        Map<?, ?> tmpMap;
        // An empty Properties stands in for the header row, so no entries appear there; the real
        // entries are restored below and each gets its own row.
        if (map instanceof Properties) {
            propsMap = (Properties) map;
            tmpMap = new Properties();
        } else {
            tmpMap = map;
        }
        // Runs for TRUE and null; FALSE goes straight to the bare header row.
        if (!Boolean.FALSE.equals(simple)) {
            MapToStringBuilder builder = new MapToStringBuilder(tmpMap, new IndentedCsvToStringStyle(dumper, fullIndent).setClassName(className));
            // limit the line length for plain maps only
            int maxLen = !(map instanceof BaseObjectWrapper) ? 120 : 0;
            // Plain maps are limited to 120 and wrappers get 0; a null result turns the map into
            // the expanded form.
            String s = builder.asString(maxLen);
            if (s == null) {
                simple = Boolean.FALSE;
            } else {
                dumper.getOutput().println(s);
            }
        }
        if (Boolean.FALSE.equals(simple)) {
            dumper.getOutput().println(toCsv(fullIndent + className));
        }

        if (propsMap != null) {
            tmpMap = propsMap;
        }
        // Sorting applies only on the simple path, so an expanded map keeps its own iteration
        // order.
        if (!Boolean.FALSE.equals(simple)) {
            tmpMap = MapToStringBuilder.toMaybeSortedMap(tmpMap);
        }

        indent = indent + BASE_INDENT;
        if (tmpMap instanceof DumpToString) {
            dumper.dumpObject(indent, null, tmpMap.toString());
        }

        // Simple values already shown on the header are skipped, except for Properties, whose
        // header was empty, and for the expanded form, which has no inline values.
        for (Map.Entry<?, ?> kv : tmpMap.entrySet()) {
            Object value = kv.getValue();
            // skip simple values already printed above
            if (propsMap == null && !Boolean.FALSE.equals(simple) && isSimpleObject(getDumpObject(dumper, value))) {
                continue;
            }
            dumper.dumpObject(indent, "" + kv.getKey(), value);
        }

        if (!(tmpMap instanceof NamedClassWrapper)) {
            // plain maps have no properties to dump
            return;
        }

        // Bean properties of wrapper maps are expanded as for objects in performCsvDump.
        Map<String, Integer> propertyOrder = null;
        if (dumper instanceof ObjectReportDumper.ObjectReportPropertyDumper) {
            propertyOrder = ((ObjectReportDumper.ObjectReportPropertyDumper) dumper).getPropertyOrder(tmpMap);
        }
        if (propertyOrder == null) {
            propertyOrder = getPropertyOrder(tmpMap);
        }

        PropertyToStringBuilder builder = new PropertyToStringBuilder(tmpMap, new IndentedCsvToStringStyle(dumper, fullIndent).setClassName(className), propertyOrder);
        String[] exclude = getExcludeProperties(tmpMap);
        if (exclude != null) {
            builder.exclude(exclude);
        }
        List<PropertyDescriptor> props = builder.getProperties();

        dumpProperties(dumper, indent, tmpMap, props);
    }

    /**
     * Appends "subtitle: " to the indent, e.g. "    " and "Items" give "    Items: "; a null
     * subtitle leaves it unchanged.
     */
    public static String composeIndent(String indent, String subtitle) {
        if (subtitle != null) {
            indent += subtitle + ": ";
        }
        return indent;
    }

    /**
     * Single value rendered with ToCsv's style.
     */
    public static String toCsv(Object value) {
        return new ToCsv().append(value).toString();
    }

    /**
     * A null value is written as the field name followed by "<null>" as one value instead of a
     * name and value pair.
     */
    public static String toCsv(String fieldName, Object value) {
        if (value == null) {
            return new ToCsv().append(fieldName + "<null>").toString();
        } else {
            return new ToCsv().append(fieldName, value).toString();
        }
    }

    /**
     * Builds bare CSV text: the overridden appendStart prints neither class name nor content
     * start, and the content end is empty.
     */
    public static final class ToCsv extends ToStringBuilder {
        public ToCsv() {
            super("", new CsvToStringStyle() {
                {
                    setContentStart(":");
                    setContentEnd("");
                    setFieldSeparatorAtStart(false);
                }

                @Override
                public void appendStart(StringBuffer buffer, Object object) {
                    // disable showing class name and package
                }

                @Override
                protected String getShortClassName(Class cls) {
                    return "";
                }

                @Override
                protected void appendDetail(StringBuffer buffer, String fieldName, Object value) {
                    // Addresses print as the literal address, matching getDumpObject.
                    if (value instanceof InetAddress) {
                        value = ((InetAddress) value).getHostAddress();
                    }
                    super.appendDetail(buffer, fieldName, value);
                }
            });
        }
    }

    /**
     * CSV style whose rows start with the current indent and class name and whose values are
     * normalized with getDumpObject. Non-simple values appear only as "<ClassName>" placeholders
     * and are expanded on their own rows.
     */
    public static class IndentedCsvToStringStyle extends CsvToStringStyle {
        private final ObjectReportDumper dumper;
        private final String indent;
        private String className = null;

        public IndentedCsvToStringStyle(ObjectReportDumper dumper, String indent) {
            // make indent part of prefix and connect value directly
            setContentStart("");
            this.dumper = dumper;
            this.indent = indent;
        }

        @Override
        public void appendStart(StringBuffer buffer, Object object) {
            // The first appendStart on this style uses the empty content start set in the
            // constructor; every later one uses ":".
            super.appendStart(buffer, object);
            setContentStart(":");
        }

        @Override
        protected String getNullText() {
            // Null rows start with the indent too, keeping them aligned with the others.
            return indent + super.getNullText();
        }

        @Override
        protected String getShortClassName(Class cls) {
            if (className != null) {
                // An explicit class name overrides the real one. Example: indent "    key: " with
                // an empty name gives "    key:", passed through toCsv.
                if (className.isEmpty()) {
                    // empty class name: print only the indent without trailing spaces
                    StringBuilder indent = new StringBuilder(this.indent);
                    while (indent.length() > 0 && indent.charAt(indent.length() - 1) == ' ') {
                        indent.setLength(indent.length() - 1);
                    }
                    return toCsv(indent.toString());
                }
                // Otherwise the row starts with indent, name and ":", e.g. "  ArrayList(2):".
                return quotedClassName(this.indent + className);
            }
            if (cls == null) {
                return quotedClassName(this.indent + super.getShortClassName(cls));
            }
            return quotedClassName(this.indent + getClassName(cls));
        }

        private static String quotedClassName(String s) {
            return toCsv(s + ":");
        }

        public IndentedCsvToStringStyle setClassName(String className) {
            this.className = className;
            return this;
        }

        @Override
        public void append(StringBuffer buffer, String fieldName, Object value, Boolean fullDetail) {
            // Normalizes every field value before formatting, so header rows show the same
            // converted values as nested rows.
            super.append(buffer, fieldName, getDumpObject(dumper, value), fullDetail);
        }

        @SuppressWarnings("rawtypes")
        @Override
        protected void appendDetail(StringBuffer buffer, String fieldName, Collection coll) {
            // Non-simple collections appear as "<Class(size)>", e.g. "<ArrayList(3)>".
            if (!isSimpleObject(coll)) {
                String className = getClassName(coll) + "(" + coll.size() + ")";
                super.appendDetail(buffer, fieldName, "<" + className + ">");
            } else {
                super.appendDetail(buffer, fieldName, coll);
            }
        }

        @SuppressWarnings("rawtypes")
        @Override
        protected void appendDetail(StringBuffer buffer, String fieldName, Map map) {
            if (!isSimpleObject(map)) {
                String className = getClassName(map);
                // Wrapper maps omit the size, as in dumpMap.
                if (!(map instanceof BaseObjectWrapper)) {
                    className = className + "(" + map.size() + ")";
                }
                super.appendDetail(buffer, fieldName, "<" + className + ">");
            } else {
                super.appendDetail(buffer, fieldName, map);
            }
        }

        @Override
        protected void appendDetail(StringBuffer buffer, String fieldName, Object o) {
            // Any other non-simple value becomes "<ClassName>".
            if (!isSimpleObject(o)) {
                String className = getClassName(o);
                super.appendDetail(buffer, fieldName, "<" + className + ">");
            } else {
                super.appendDetail(buffer, fieldName, o);
            }
        }
    }

    /**
     * Common type of the map-based wrappers; dumpMap and appendDetail use it to decide whether to
     * show a size.
     */
    interface BaseObjectWrapper<T> extends Map<T, Object>, NamedClassWrapper, MaybeSimple {}

    /**
     * Gives the full name of the wrapped class, which getPropertyOrder and getExcludeProperties
     * load to find per-class settings.
     */
    interface NamedClassWrapper extends NamedClass {
        String fullClassName();
    }

    /**
     * Supplies the short display name used by getClassName(Object); null or empty names are
     * ignored.
     */
    public interface NamedClass {
        String className();
    }

    /**
     * Lets an object override the class-based check in isSimpleObject.
     */
    interface MaybeSimple {
        boolean isSimple();
    }

    /**
     * In text mode a HasName collection or map gets its name added to the subtitle by
     * composeSubtitle.
     */
    public interface HasName {
        String getName();
    }

    /**
     * Class instances implementing this interface will simply output the result of {@link Object#toString} as is.
     */
    public interface DumpAsText {
    }

    /**
     * Instances implementing this interface additionally get the result of their {@link Object#toString} dumped.
     */
    public interface DumpToString {
    }
}
