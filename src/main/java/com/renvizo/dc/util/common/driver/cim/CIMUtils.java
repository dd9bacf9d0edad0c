/*
 * Reads property values from CIM instances and wrapped instances while tolerating nulls, puts keys
 * and properties into case-insensitive name order, and renders CIM classes and instances as
 * MOF-like text with type annotations. The sorting and sanitising code shares
 * PROPERTY_BY_NAME_COMPARATOR. sanitiseObjectPath clones a path only when it drops the host or
 * namespace, reorders keys or rewrites a nested reference key, so an unchanged path comes back as
 * the same object. Instance rendering goes through postProcessMofStr(CIMInstance): it decodes
 * XML-embedded string properties on a clone, collects dotted property-name types through
 * getPropertyTypes, and passes both to the line-based postProcessMofStr(Map, String). The same
 * class also builds CIMException log lines at WARN or ERROR level and resolves a host to an
 * address string, preferring IPv4.
 */
package com.renvizo.dc.util.common.driver.cim;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.utils.Functor;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.string.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMDataType;
import javax.wbem.cim.CIMElement;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMQualifier;
import javax.wbem.cim.CIMValue;
import javax.wbem.cimxml.CIMXmlFactory;
import javax.wbem.cimxml.CIMXmlUtil;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Utility methods for working with CIM classes & instances, and for working with
 * the results of methods where the input is not sorted by property name.
 * <p/>
 * <br/>CIM objects or instances returned from a CIM provider are not necessarily
 * sorted in any particular order. These methods provide a sorted output as
 * the CIM instance and objectpath toString() methods are not guaranteed to sort
 * the properties.
 * </p>
 *
 */
public abstract class CIMUtils
{
    /**
     * The getValue, getObject and getString overloads form a chain from instance to property to
     * value to payload to text, and each step returns null when the step before it gave null.
     */
    public static CIMWrappedValue getValue(CIMWrappedProperty p)
    {
        return (p == null) ? null : p.getValue();
    }

    public static CIMValue getValue(CIMProperty p)
    {
        return (p == null) ? null : p.getValue();
    }

    /**
     * The instance itself must be non-null; only a null result from getProperty is absorbed, by
     * the property overload, which returns null.
     */
    public static CIMWrappedValue getValue(CIMWrappedInstance inst, String property)
    {
        return getValue(inst.getProperty(property));
    }

    public static CIMValue getValue(CIMInstance inst, String property)
    {
        return getValue(inst.getProperty(property));
    }

    /**
     * Unwraps the payload with get(), so a missing property and a property with no value both give
     * null.
     */
    public static Object getObject(CIMWrappedProperty p)
    {
        CIMWrappedValue v = getValue(p);
        return (v == null) ? null : v.get();
    }

    public static Object getObject(CIMProperty p)
    {
        CIMValue v = getValue(p);
        return (v == null) ? null : v.getValue();
    }

    public static Object getObject(CIMWrappedInstance inst, String property)
    {
        CIMWrappedValue v = getValue(inst, property);
        return (v == null) ? null : v.get();
    }

    public static Object getObject(CIMInstance inst, String property)
    {
        CIMValue v = getValue(inst, property);
        return (v == null) ? null : v.getValue();
    }

    /**
     * Converts the unwrapped payload with toString, whereas getString below calls toString on the
     * CIMWrappedValue itself, and the two texts can differ.
     */
    public static String getObjectString(CIMWrappedInstance inst, String property)
    {
        Object v = getObject(inst, property);
        return (v == null) ? null : v.toString();
    }

    public static String getObjectString(CIMInstance inst, String property)
    {
        Object v = getObject(inst, property);
        return (v == null) ? null : v.toString();
    }

    public static String getString(CIMWrappedInstance inst, String property)
    {
        CIMWrappedValue v = getValue(inst, property);
        return (v == null) ? null : v.toString();
    }

    /** Function to sanitise a cimobjectpath. */
    public static final class SanitiseObjectPath implements Functor<CIMObjectPath, CIMObjectPath>
    {
        /**
         * When true, applied paths also lose their namespace, not just their host.
         */
        private final boolean sanitiseNamespace;

        public SanitiseObjectPath()
        {
            this(false);
        }

        public SanitiseObjectPath(boolean sanitiseNamespace)
        {
            this.sanitiseNamespace = sanitiseNamespace;
        }

        /**
         * Null passes through; otherwise the path is run through sanitiseObjectPath, so the result
         * never carries a host.
         */
        public CIMObjectPath apply(CIMObjectPath obj)
        {
            if (obj == null)
                return null;
            return CIMUtils.sanitiseObjectPath(obj, sanitiseNamespace);
        }
    }

    /** Function to extract the objectpath from a CIM instance. */
    public static final class ExtractObjectPath implements Functor<CIMInstance, CIMObjectPath>
    {
        /**
         * Null means apply returns the instance's object path exactly as stored.
         */
        private final SanitiseObjectPath sanitise;

        /**
         * The default sanitises the path (host removed, keys sorted) but keeps its namespace.
         */
        public ExtractObjectPath()
        {
            this(true, false);
        }

        public ExtractObjectPath(boolean sanitise, boolean sanitiseNamespace)
        {
            if (sanitise)
                this.sanitise = new SanitiseObjectPath(sanitiseNamespace);
            else
                this.sanitise = null;
        }


        public CIMObjectPath apply(CIMInstance obj)
        {
            if (obj == null)
                return null;
            CIMObjectPath p = obj.getObjectPath();
            if (sanitise != null)
                p = sanitise.apply(p);
            return p;
        }
    }

    /** Sort property names case-insensitively. */
    public static class PropertyByNameComparator implements Comparator<CIMProperty>, Serializable
    {
        private static final long serialVersionUID = -1357220875557931326L;

        /**
         * Nulls sort first: a null property before any non-null one, then a property with a null
         * name before any named one; for example, names "b" and "A" come out as "A", "b" because
         * case is ignored.
         */
        public int compare(CIMProperty o1, CIMProperty o2)
        {
            // sort null instances fairly low
            if (o1 == null)
                return (o2 == null) ? 0 : -1;
            if (o2 == null)
                return 1;

            String s1 = o1.getName();
            String s2 = o2.getName();

            // sort a null name fairly low
            if (s1 == null)
                return (s2 == null) ? 0 : -1;
            if (s2 == null)
                return 1;
            return s1.compareToIgnoreCase(s2);
        }

        /**
         * The comparator has no state, so any object of exactly this class counts as equal; an
         * instance of a subclass does not.
         */
        @Override
        public boolean equals(Object other)
        {
            return other != null && other.getClass().equals(getClass());
        }
    }

    /** Sort object paths alphabetically (case insensitive). */
    public static class ObjectPathComparator implements Comparator<CIMObjectPath>, Serializable
    {
        private static final long serialVersionUID = 6217995360618065787L;

        /**
         * Worked example: a path with a namespace whose text is "ns:Cls.K=1" is compared as
         * "Cls.K=1", so the same keys in different namespaces sort together.
         */
        public int compare(CIMObjectPath o1, CIMObjectPath o2)
        {
            // sort null instances fairly low
            if (o1 == null)
                return (o2 == null) ? 0 : -1;
            if (o2 == null)
                return 1;

            // generate the string representation of the objectpaths
            // strip the namespace and host information (if any) from the objectpath
            String s1 = o1.toString();
            String s2 = o2.toString();

            // Only paths that carry a host or namespace are trimmed, so a path without them keeps
            // any colon in its key values.
            if (o1.getHost() != null || o1.getNameSpace() != null)
            {
                int i = s1.indexOf(":");
                if (i != -1)
                    s1 = s1.substring(i + 1);
            }
            if (o2.getHost() != null || o2.getNameSpace() != null)
            {
                int i = s2.indexOf(":");
                if (i != -1)
                    s2 = s2.substring(i + 1);
            }

            return s1.compareToIgnoreCase(s2);
        }

        @Override
        public boolean equals(Object other)
        {
            return other != null && other.getClass().equals(getClass());
        }
    }

    /** Sort instances based on their object path (case insensitive). */
    public static class InstanceByObjectPathComparator implements Comparator<CIMInstance>, Serializable
    {
        private static final long serialVersionUID = -5518290011498775504L;
        /**
         * Delegates to the path comparator; a null instance is turned into a null path, so null
         * instances sort first.
         */
        private final ObjectPathComparator comparator;

        public InstanceByObjectPathComparator()
        {
            this.comparator = new ObjectPathComparator();
        }

        public int compare(CIMInstance i1, CIMInstance i2)
        {
            CIMObjectPath o1 = (i1 == null) ? null : i1.getObjectPath();
            CIMObjectPath o2 = (i2 == null) ? null : i2.getObjectPath();
            return comparator.compare(o1, o2);
        }

        @Override
        public boolean equals(Object other)
        {
            return other != null && other.getClass().equals(getClass());
        }
    }

    /**
     * Shared stateless comparator instances; PROPERTY_BY_NAME_COMPARATOR drives every key and
     * property sort in this class.
     */
    public static final PropertyByNameComparator PROPERTY_BY_NAME_COMPARATOR = new PropertyByNameComparator();
    public static final ObjectPathComparator OBJECT_PATH_COMPARATOR = new ObjectPathComparator();
    public static final InstanceByObjectPathComparator INSTANCE_BY_OBJECTPATH_COMPARATOR = new InstanceByObjectPathComparator();

    /**
     * Sorts keys only, without sanitising, so host and namespace stay as they are.
     */
    public static CIMObjectPath getSortedCIMObjectPath(CIMObjectPath objectPath)
    {
        return getSortedCIMObjectPath(objectPath, false);
    }

    /**
     * Sorts the CIM object path by property name.
     * @param objectPath
     * @return
     */
    public static CIMObjectPath getSortedCIMObjectPath(CIMObjectPath objectPath, boolean sanitise)
    {
        if (objectPath == null)
            return null;

        // Without sanitising, only the key order may change; host and namespace are left alone.
        if (!sanitise)
        {
            Vector<CIMProperty> keys = objectPath.getKeys();

            // The original name order is recorded before sorting so the method can tell afterwards
            // whether the sort moved anything.
            List<String> nameOrder = new ArrayList<String>(keys.size());
            boolean changedKeys = false;
            for (CIMProperty p : keys)
                nameOrder.add(p.getName());
            Collections.sort(keys, PROPERTY_BY_NAME_COMPARATOR);
            // Compares names position by position; for example, keys [Name, CreationClassName]
            // sort to [CreationClassName, Name], the first position differs, and changedKeys
            // becomes true.
            for (int i = 0; i < nameOrder.size(); i++)
            {
                if (!keys.get(i).getName().equals(nameOrder.get(i)))
                {
                    changedKeys = true;
                    break;
                }
            }

            // The path is cloned only when the order changed, so an already sorted path is
            // returned as the same object.
            if (changedKeys)
            {
                objectPath = (CIMObjectPath) objectPath.clone();
                objectPath.setKeys(keys);
            }
            return objectPath;
        }

        // With sanitising, sanitiseObjectPath does the sorting and also drops the host and
        // recurses into reference keys, but keeps the namespace.
        objectPath = sanitiseObjectPath(objectPath);

        return objectPath;
    }

    public static CIMInstance getSortedCIMInstance(CIMInstance cimInstance)
    {
        return getSortedCIMInstance(cimInstance, false);
    }

    /**
     * Sorts the properties of the CIM instance by name.
     *
     * @param cimInstance
     * @return
     */
    public static CIMInstance getSortedCIMInstance(CIMInstance cimInstance, boolean sanitise)
    {
        if (cimInstance == null)
            return cimInstance;

        // Properties with a null value are kept only when debug logging is on; the system property
        // cim.detailedinstance set to "1" forces them in, "0" forces them out, and any other value
        // leaves the debug setting in charge.
        boolean includeNulls = LogWriter.log.isDebugEnabled();
        String detailedInstanceFlag = System.getProperty("cim.detailedinstance");
        if ("1".equals(detailedInstanceFlag))
            includeNulls = true;
        else if ("0".equals(detailedInstanceFlag))
            includeNulls = false;

        // shallow copy of the incoming instance, so the original is not modified

        CIMInstance instance = new CIMInstance();
        // The new instance's path comes from getSortedCIMObjectPath, which returns a clone
        // whenever it changes anything.
        CIMObjectPath objectPath = getSortedCIMObjectPath(cimInstance.getObjectPath(), sanitise);

        instance.setClassName(cimInstance.getClassName());
        instance.setAlias(cimInstance.getAlias());
        instance.setObjectPath(objectPath);

        // props collects the output; propMap holds the latest property seen under each name;
        // multipleProps records, for each repeated name, the properties with distinct values.
        Vector<CIMProperty> props = new Vector<CIMProperty>();
        Map<String, CIMProperty> propMap = new HashMap<String, CIMProperty>();
        Map<String, Set<CIMProperty>> multipleProps = new HashMap<String, Set<CIMProperty>>();

        for (Object o : cimInstance.getProperties())
        {
            CIMProperty p = (CIMProperty) o;
            String propName = p.getName();

            // ignore null properties...
            if (p == null || (!includeNulls && p.getValue() == null))
                continue;

            // put returns the earlier property with this name, and a non-null result marks a
            // repeat.
            CIMProperty duplicate = propMap.put(propName, p);

            // A repeated name is kept only when its value differs from every value already kept
            // for that name; for example, three "Speed" properties valued 10, 10 and 20 yield the
            // first 10 and the 20.
            if (duplicate != null)
            {
                Set<CIMProperty> multiple = multipleProps.get(propName);
                boolean same = false;

                // The set is seeded with the first occurrence so later repeats are compared
                // against its value too.
                if (multiple == null)
                {
                    multiple = new LinkedHashSet<CIMProperty>();
                    multiple.add(duplicate);
                    multipleProps.put(propName, multiple);
                }

                // check if there is a property with this name and value already saved...
                for (CIMProperty m : multiple)
                {
                    if (equals(p.getValue(), m.getValue()))
                    {
                        same = true;
                        break;
                    }
                }

                if (!same)
                {
                    multiple.add(p);
                    // Clearing duplicate tells the step below to add this differing repeat to the
                    // output.
                    duplicate = null;
                }
            }

            if (duplicate == null)
                props.add(p);
        }

        // Collections.sort is stable, so properties that share a name keep their input order after
        // sorting.
        Collections.sort(props, PROPERTY_BY_NAME_COMPARATOR);
        instance.setProperties(props);
        return instance;
    }

    /**
     * Checks if the two values are equal (handles nulls ok).
     *
     * @param o1
     * @param o2
     * @return
     */
    private static boolean equals(Object o1, Object o2)
    {
        // Two nulls are equal; a null and a non-null value are not; otherwise Object.equals
        // decides.
        if (o1 == null)
            return o2 == null;
        else
            return o1.equals(o2);
    }

    public static CIMObjectPath sanitiseObjectPath(CIMObjectPath p)
    {
        return sanitiseObjectPath(p, false);
    }

    /**
     * Drops the host, and with removeNamespace also the namespace, puts keys into case-insensitive
     * order and applies the same treatment recursively to keys whose values are object paths.
     */
    public static CIMObjectPath sanitiseObjectPath(CIMObjectPath p, boolean removeNamespace)
    {
        if (p == null)
            return p;

        Vector<CIMProperty> keys = p.getKeys();

        String lastPropName = "";
        boolean unsorted = false;
        boolean changedKeys = false;
        for (ListIterator<CIMProperty> iter = keys.listIterator(); iter.hasNext(); )
        {
            CIMProperty prop = iter.next();
            String propName = prop.getName();
            // Detection uses case-sensitive compareTo while the sort ignores case; keys "a", "B"
            // are flagged because "B" is less than "a", so the path is cloned even though the sort
            // leaves the order as it was.
            unsorted |= propName.compareTo(lastPropName) < 0;
            lastPropName = propName;

            if (prop.getValue() != null)
            {
                CIMValue v = prop.getValue();
                // Reference-valued keys are sanitised recursively with the same removeNamespace
                // setting.
                if (v.getValue() instanceof CIMObjectPath)
                {
                    CIMObjectPath vo = (CIMObjectPath) v.getValue();
                    CIMObjectPath so = sanitiseObjectPath(vo, removeNamespace);
                    // Identity check: the recursive call returns its argument unchanged when
                    // nothing needed changing, so the key is replaced only on a real change,
                    // through iter.set into the keys list.
                    if (so != vo)
                    {
                        prop = new CIMProperty(propName, new CIMValue(so, v.getType()));
                        iter.set(prop);
                        changedKeys = true;
                    }
                }
            }
        }
        if (unsorted)
        {
            changedKeys = true;
            Collections.sort(keys, PROPERTY_BY_NAME_COMPARATOR);
        }

        // A clone is made when keys changed, a host is present or a namespace is to be removed;
        // the clone always has its host cleared, and otherwise the input path is returned as is.
        if (changedKeys || p.getHost() != null || removeNamespace && p.getNameSpace() != null)
        {
            p = (CIMObjectPath) p.clone();
            p.setHost(null);
            p.setKeys(keys);
            if (removeNamespace)
                p.setNameSpace(null);
        }

        return p;
    }

    /**
     * Prettyprinted toString version of a CIM instance, that only calls CIMInstance#toString()
     * if it will be referenced.
     */
    public static final class CIMInstanceToString extends StringUtils.ToString
    {
        /**
         * Holds the instance until the text is needed; realize renders it through asString, and a
         * null instance gives null.
         */
        private final CIMInstance instance;

        public CIMInstanceToString(CIMInstance instance)
        {
            this.instance = instance;
        }

        @Override
        protected CharSequence realize()
        {
            if (instance == null)
                return null;
            return CIMUtils.asString(instance);
        }
    }

    /**
     * Builds one lazy wrapper per instance in iteration order, so no instance is rendered until
     * its text is used.
     */
    public static List<CharSequence> asCharSequenceList(Collection<CIMInstance> instances)
    {
        List<CharSequence> strings = new ArrayList<CharSequence>();
        for (CIMInstance instance : instances)
            strings.add(new CIMInstanceToString(instance));
        return strings;
    }

    /**
     * Matches a whole line of the form indent, type word, whitespace, name word, optional "[]",
     * then ";" at the end of the line; groups 1 to 6 hold indent, type, gap, name, brackets and
     * the semicolon.
     */
    private final static Pattern CLASS_PROPERTY = Pattern.compile("^(\\s*)(\\w+)(\\s+)(\\w+)(\\[\\])?(;$)");

    /**
     * Renders a reduced copy holding only the name, superclass and qualifier-free properties,
     * normalises it with an empty type map, then moves each property's type into parentheses after
     * the name.
     */
    public static String asString(CIMClass cimClass)
    {
        CIMClass composedClass = new CIMClass(cimClass.getName());
        composedClass.setSuperClass(cimClass.getSuperClass());

        // The case-insensitive TreeMap lists properties alphabetically regardless of case, and
        // drops a later property whose name differs only in case, because the first one is kept.
        Map<String, CIMProperty> composedProperties = new TreeMap<String, CIMProperty>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        Map<String, String> embedded = new TreeMap<String, String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        for (Object o : cimClass.getProperties())
        {
            CIMProperty prop = (CIMProperty) o;
            if (!composedProperties.containsKey(prop.getName()))
                composedProperties.put(prop.getName(), prop);
        }

        for (Map.Entry<String, CIMProperty> kv : composedProperties.entrySet())
        {
            // Works on a clone of the property so that clearing its qualifiers does not touch the
            // property held by the caller's class.
            CIMProperty prop = (CIMProperty) kv.getValue().clone();
            // EmbeddedInstance takes precedence over EmbeddedObject; a qualifier value that is not
            // a String is stored as an empty name, which still marks the property as embedded.
            CIMQualifier e = prop.getQualifier("EmbeddedInstance");
            e = (e == null) ? prop.getQualifier("EmbeddedObject") : e;
            if (e != null)
            {
                Object v = (e.getValue() == null) ? null : e.getValue().getValue();
                v = (v instanceof String) ? v : "";
                embedded.put(prop.getName(), (String) v);
            }
            prop.setQualifiers(new Vector<CIMQualifier>()); // ignore qualifiers
            kv.setValue(prop);
        }
        composedClass.setProperties(new Vector<CIMProperty>(composedProperties.values()));

        // With an empty type map, postProcessMofStr only normalises whitespace and line layout
        // here and adds no annotations.
        String s = postProcessMofStr(Collections.<String, String>emptyMap(), composedClass.toString());
        // Easier to process line-by-line, so use a reader.
        BufferedReader bin = new BufferedReader(new StringReader(s));
        String line = null;
        StringBuilder sb = new StringBuilder();
        try
        {

            while ((line = bin.readLine()) != null)
            {
                // Every line, including the first, is preceded by a newline, so the result begins
                // with a line break.
                sb.append("\n");
                Matcher m = CLASS_PROPERTY.matcher(line);
                // Example: "    string Names[];" becomes "    Names; (string[])", with the indent,
                // name, semicolon, gap, then type and brackets in parentheses.
                if (m.matches())
                {
                    // "propType propName;" becomes "propName; (propType)"
                    sb.append(m.group(1));
                    sb.append(m.group(4));
                    sb.append(m.group(6));
                    sb.append(m.group(3));
                    sb.append("(");
                    // The embedded map uses a case-insensitive comparator, so the name on the
                    // rendered line finds its entry whatever its case.
                    String ec = embedded.get(m.group(4));
                    if (ec != null)
                    {
                        // Embedded properties show the text for type code 29 in place of the
                        // declared type, and the embedded class name is appended after ": " only
                        // when the qualifier held a non-empty string.
                        String propType = CIMUtils.asString(CIMDataType.getPredefinedType(29));
                        sb.append(propType);
                    }
                    else
                        sb.append(m.group(2));
                    sb.append(m.group(5) == null ? "" : m.group(5));
                    if (ec != null && !ec.isEmpty()) // embedded class name
                        sb.append(": ").append(ec);
                    sb.append(")");
                }
                else
                {
                    sb.append(line);
                }
            }
        }
        catch (IOException x)
        {
            // never happens: reading from a string
            throw new RuntimeException(x);
        }
        return StringUtils.toPlatformString(sb.toString());
    }

    /**
     * <p>Like {@link CIMInstance#toString()}, but better laid out.
     * Embedded properties are rendered in the actual place.</p>
     *
     * @param cimInstance CIM instance, may include embedded properties.
     * @return serialised CIM instance.
     */
    public static String asString(CIMInstance cimInstance)
    {
        return postProcessMofStr(cimInstance);
    }

    /**
     * Like {@link #asString(CIMInstance)}, but with newline before object and indentation of object.
     *
     * @param indent String indentation
     * @param cimInstance The instance.
     * @return An indented representation of the instance.
     * @see #asString(String, boolean, CIMInstance)
     */
    public static CharSequence asString(String indent, CIMInstance cimInstance)
    {
        return asString(indent, true, cimInstance);
    }

    /**
     * Like {@link #asString(CIMInstance)}, but allow indentation of object.
     *
     * @param indent String indentation
     * @param prefixNewline If true output text will begin with a newline.
     * @param cimInstance The instance.
     * @return An indented representation of the instance.
     */
    public static CharSequence asString(String indent, boolean prefixNewline, CIMInstance cimInstance)
    {
        // The rendered instance is trimmed and then indented line by line; with prefixNewline, a
        // platform line ending is placed before the first line.
        StringUtils.ToIndentedPlatformString s = new StringUtils.ToIndentedPlatformString(indent, StringUtils.EOL, CIMUtils.asString(cimInstance).trim());
        if (prefixNewline)
            s.prefix(StringUtils.EOL);
        return s;
    }

    public static String asString(CIMDataType d)
    {
        if (d == null)
            return null;
        return asString(d, d.isArrayType());
    }

    /**
     * Example: a type whose text is "uint8[]" and whose size is 4 renders as "uint8[4]"; a
     * negative size gives "uint8[]". Callers may pass isArrayType true for a scalar type to force
     * array form.
     */
    public static String asString(CIMDataType d, boolean isArrayType)
    {
        if (d == null)
            return null;

        String s = d.toString();
        // A type with empty text whose base code is 29 is labelled "embedded".
        if (s.isEmpty() && findBaseType(d) == 29)
            s = "embedded";
        if (s.endsWith("[]"))
            s = s.substring(0, s.length() - 2);
        if (isArrayType)
        {
            int i = d.getSize();
            String size = (i >= 0) ? String.valueOf(i) : "";
            s += "[" + size + "]";
        }
        return s;
    }

    /**
     * Returns the element type code for array types and the type's own code otherwise; null gives
     * -1, which getPropertyTypes treats as possibly embedded.
     */
    public static int findBaseType(CIMDataType d)
    {
        if (d == null)
            return -1;
        if (d.isArrayType())
            return CIMDataType.findSimpleType(d.getType());
        else
            return d.getType();
    }

    /**
     * The inverse of findBaseType: returns the array form of a scalar type code, or the code
     * itself for array types, and -1 for null.
     */
    public static int findArrayType(CIMDataType d)
    {
        if (d == null)
            return -1;
        if (d.isArrayType())
            return d.getType();
        else
            return CIMDataType.findArrayType(d.getType());
    }

    /**
     * Safe version of getObject(...) to extract an embedded CIM instance. Will throw
     * a ClassCastException if the instance is not an embedded object.
     *
     * @param instance instance to extract embedded element from.
     * @param property property from which to get embedded value.
     * @return null if the property value is null, or the embedded instance if it exists.
     * @throws ClassCastException if the instance property contains neither a CIMInstance, or a CIM/String CIM instance.
     */
    public static CIMInstance getEmbeddedInstance(CIMInstance instance, String property)
    {
        // First treats the value as XML text to parse; when the value is not a String, that cast
        // throws ClassCastException and the raw value is cast to CIMInstance instead. Any other
        // exception is logged as a warning and yields null, and text that is not an embedded
        // element also yields null.
        try
        {
            return (CIMInstance) getEmbeddedElement((String) getObject(instance, property));
        }
        catch (ClassCastException e)
        {
            return (CIMInstance) getObject(instance, property);
        }
        catch (Exception e)
        {
            LogWriter.log.warn("Unexpected data in CIM instance property: {}", property);
            return null;
        }
    }

    /**
     * Parse a string for an embedded CIM element (CIM class or instance).
     *
     * @param s String from presumably an EmbeddedObject or EmbeddedInstance property.
     * @return null if the string does not contain an embedded CIM element.
     */
    public static CIMElement getEmbeddedElement(String s)
    {
        // A cheap case-insensitive check of the opening and closing tags comes before any parsing,
        // so only strings wrapped in INSTANCE or CLASS elements are parsed.
        if (s == null)
            return null;

        String upper = s.toUpperCase();

        if (upper.startsWith("<INSTANCE") && upper.endsWith("</INSTANCE>") || upper.startsWith("<CLASS") && upper.endsWith("</CLASS>"))
        {
            try
            {
                // A factory result that is not a CIMXmlUtil, or a parse failure, is caught below
                // and reported as null instead of thrown.
                CIMXmlUtil parser = (CIMXmlUtil) CIMXmlFactory.getCIMXmlImpl();
                return parser.getCIMElement(s);
            }
            catch (ClassCastException | SAXException | IOException | ParserConfigurationException x)
            {
                return null;
            }
        }
        return null;
    }

    /**
     * RTRIM_EOL_RE strips spaces and tabs before each newline; NORMALISE_LINE_STARTS replaces five
     * leading spaces with four at the start of every line.
     */
    private final static Pattern RTRIM_EOL_RE   = Pattern.compile("[ \\t]+\n");
    private final static Pattern NORMALISE_LINE_STARTS = Pattern.compile("^     ", Pattern.MULTILINE);

    protected static String postProcessMofStr(CIMInstance cimInstance)
    {
        if (cimInstance == null)
            return null;
        // Figure out embedded instances, then traverse over the embedded instance(s) and get the property names.
        boolean cloned = false;
        // Embedded class names declared by qualifiers, keyed case-insensitively; only String
        // qualifier values are recorded.
        Map<String, String> embeddedTypes = new TreeMap<String, String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        for (Object o : cimInstance.getProperties())
        {
            // The loop walks the caller's properties; once cloned, each is taken from the clone.
            CIMProperty prop = cloned ? cimInstance.getProperty(((CIMProperty) o).getName()) : (CIMProperty) o;
            CIMQualifier q = prop.getQualifier("EmbeddedInstance");
            q = (q == null) ? prop.getQualifier("EmbeddedObject") : q;
            if (q != null)
            {
                Object v = (q.getValue() == null) ? null : q.getValue().getValue();
                if (v instanceof String)
                    embeddedTypes.put(prop.getName(), (String) v);
            }
            else
            {
                // Without a qualifier, embedding is detected by content: the value is wrapped as a
                // one-element list unless it already is a list, and each element must be a string
                // that parses as a CIM element.
                Object v = CIMUtils.getObject(prop);
                boolean embedded = false;
                boolean isArray = v instanceof List;
                List<?> values = isArray ? ((List<?>) v) : Arrays.asList(v);
                List<CIMElement> embeddedInstances = new Vector<CIMElement>();

                for (Object o2 : values)
                {
                    if (!(o2 instanceof String))
                        continue;
                    CIMElement e = getEmbeddedElement((String) o2);
                    if (e != null)
                    {
                        embedded = true;
                        embeddedInstances.add(e);
                    }
                }
                // All or nothing: an array of three strings of which two parse is left alone, and
                // an empty list or a null value never counts as embedded.
                embedded &= embeddedInstances.size() == values.size();
                if (embedded)
                {
                    if (!cloned)
                    {
                        cimInstance = (CIMInstance) cimInstance.clone();
                        prop = cimInstance.getProperty(prop.getName());
                        cloned = true;
                    }
                    assert prop != null;

                    // Arrays get the array form of type 29 and the list of parsed elements; single
                    // values get scalar type 29 and the one parsed element.
                    if (isArray)
                    {
                        prop.setType(new CIMDataType(CIMDataType.findArrayType(29)));
                        prop.setValue(new CIMValue(embeddedInstances, prop.getType()));
                    }
                    else
                    {
                        prop.setType(CIMDataType.getPredefinedType(29));
                        prop.setValue(new CIMValue(embeddedInstances.get(0), prop.getType()));
                    }
                }
            }
            // Qualifiers are removed from every property, on the clone, so the rendered text
            // carries none.
            if (!prop.getQualifiers().isEmpty())
            {
                if (!cloned)
                {
                    cimInstance = (CIMInstance) cimInstance.clone();
                    prop = cimInstance.getProperty(prop.getName());
                    cloned = true;
                }
                assert prop != null;
                prop.setQualifiers(new Vector<CIMQualifier>());
            }
        }

        // Types are collected after decoding so that nested instance properties appear under
        // dotted names; declared embedded class names are then appended as "type: Class".
        Map<String, String> propertyTypes = getPropertyTypes(cimInstance, null);
        for (Map.Entry<String, String> kv : propertyTypes.entrySet())
        {
            String embeddedType = embeddedTypes.get(kv.getKey());
            if (embeddedType != null)
                kv.setValue(kv.getValue() + ": " + embeddedType);
        }

        String s = postProcessMofStr(propertyTypes, cimInstance.toString());
        // The path loses host and namespace; when its text is just the class name it is dropped,
        // and otherwise it is inserted in brackets before the first "{" of the text.
        CIMObjectPath objPath = sanitiseObjectPath(cimInstance.getObjectPath(), true);
        if (objPath != null && objPath.toString().equals(cimInstance.getClassName()))
            objPath = null; // object path is just the class name
        if (objPath != null)
        {
            int i = s.indexOf("{");
            s = s.substring(0, i) + "[" + objPath + "] " + s.substring(i, s.length());
        }
        return s;
    }

    /**
     * Pulls out a map of fully qualified property names to  property types from a CIM instance,
     * including nested embedded instances.
     *
     * @param cimInstance The CIM instance.
     * @param owner Parent property name if the instance is embedded.
     * @return Map of fully-qualified property names to property types.
     */
    private static Map<String, String> getPropertyTypes(CIMInstance cimInstance, String owner)
    {
        // LinkedHashMap keeps the instance's property order; keys are lowercased and prefixed with
        // the owner, so Speed inside embedded property Port is stored as "port.speed".
        Map<String, String> propertyTypes = new LinkedHashMap<String, String>();
        for (Object o : cimInstance.getProperties())
        {
            CIMProperty prop = (CIMProperty) o;
            CIMDataType propType = prop.getType();
            String propName = prop.getName();
            if (owner != null)
                propName = owner + "." + propName;
            propertyTypes.put(propName.toLowerCase(), asString(propType));
            boolean embeddedArray = false;
            int i = findBaseType(propType);
            // Only type 29 or an unknown type (-1) is searched for nested CIMInstance values, and
            // each one found adds its own dotted entries recursively.
            if (i == 29 || i == -1)
            {
                Object value = getObject(prop);
                boolean isArray = value instanceof List;
                List<?> objects = isArray ? ((List<?>) value) : Arrays.asList(value);
                for (Object o2 : objects)
                {
                    if (o2 instanceof CIMInstance)
                    {
                        propertyTypes.putAll(getPropertyTypes((CIMInstance) o2, propName));
                        embeddedArray = isArray;
                    }
                }
            }

            // When a list value held embedded instances, the owner's entry is rewritten as the
            // array form of type 29.
            if (embeddedArray)
                propertyTypes.put(propName.toLowerCase(), asString(CIMDataType.getPredefinedType(29), true));
        }
        return propertyTypes;
    }

    /**
     * Add type information to the object properties when rendering the CIM instance or CIM class
     * as a String.
     *
     * @param propertyTypes Map of fully-qualified property names to property types, including qualifier information
     * @param s String representation of the instance.
     * @return post-processed String.
     */
    public static String postProcessMofStr(Map<String, String> propertyTypes, String s)
    {
        // start each instance on its own line
        s = s.replace("instance of ", "\ninstance of ");
        // trim trailing whitespace and normalise indentation
        s = RTRIM_EOL_RE.matcher(s).replaceAll("\n");
        // The replace collapses each pair of newlines into one in a single non-overlapping pass.
        s = NORMALISE_LINE_STARTS.matcher(s).replaceAll("    ");
        s = s.replace("\n\n", "\n");

        // Easier to process line-by-line, so use a reader.
        BufferedReader bin = new BufferedReader(new StringReader(s));
        String line = null;
        StringBuilder sb = new StringBuilder();
        try
        {
            // started becomes true at the first non-empty line; inEmbedded marks a nested instance
            // or class block; ownerProp is the last top-level property name, used as a prefix for
            // lines inside that block.
            int linecount = 0;
            boolean started = false;
            boolean inEmbedded = false;
            String ownerProp = null;
            while ((line = bin.readLine()) != null)
            {
                if (linecount > 0)
                    sb.append("\n");

                // A header seen after content has started opens an embedded block, and the replace
                // above has already put each header on its own line.
                if (started && (line.startsWith("instance of ") || line.startsWith("class ")))
                    inEmbedded = true;
                if (!line.isEmpty())
                    started = true;

                boolean stillEmbedded = false;
                if (inEmbedded)
                {
                    // The block ends at a line starting with "};", which is reduced to "};"; every
                    // line of the block, header included, is indented by eight spaces.
                    stillEmbedded = !line.startsWith("};");
                    if (!stillEmbedded)
                        line = "};";
                    line = "        " + line;
                }

                // Property lines are found by a four-space indent, and the name is the trimmed
                // text before the first "="; inside a block it is prefixed with ownerProp so it
                // matches keys from getPropertyTypes.
                if (line.startsWith("    ")) // a property
                {
                    String p = line.split("=", 2)[0].trim();
                    if (inEmbedded)
                        p = ownerProp + "." + p;
                    else
                        ownerProp = p;


                    String propStr = propertyTypes.get(p.toLowerCase());
                    // Example: "    Speed = 100;" with map entry "speed" to "uint32" becomes "
                    // Speed = 100; (uint32)"; a line ending in "[" has that bracket replaced by
                    // ";", and a line without a final ";" gets " ;".
                    if (propStr != null)
                    {
                        if (line.endsWith("["))
                            line = line.substring(0, line.length() - 1) + ";";
                        else if (!line.endsWith(";"))
                            line += " ;";
                        line += " (" + propStr + ")";
                    }
                }
                sb.append(line);

                linecount++;
                // Leaving embedded mode after appending means the closing "};" line is still
                // indented along with its block.
                inEmbedded &= stillEmbedded;
            }
        }
        catch (IOException x)
        {
            // never happens: reading from a string
            throw new RuntimeException(x);
        }

        // Convert line endings to the platform's
        return StringUtils.toPlatformString(sb.toString());
    }

    public static void logCimException(CIMException exc, CIMInstance instance)
    {
        logCimException(null, exc, instance);
    }

    public static void logCimException(String msg, CIMException exc, CIMInstance instance)
    {
        logCimException(msg, exc, instance == null ? null : instance.getObjectPath());
    }

    /**
     * Exception messages in this set are logged as warnings; all others are logged as errors
     * together with the exception.
     */
    private final static Set<String> CIM_EXCEPTION_WARN = new HashSet<String>(Arrays.asList("CIM_ERR_NOT_FOUND", "CIM_ERR_INVALID_CLASS", "CIM_ERR_FAILED"));

    public static void logCimException(CIMException exc, CIMObjectPath objPath)
    {
        logCimException(null, exc, objPath);
    }

    public static void logCimException(String msg, CIMException exc, CIMObjectPath objPath)
    {
        // Decides the level by exact match of the exception message against CIM_EXCEPTION_WARN.
        boolean warn = CIM_EXCEPTION_WARN.contains(exc.getMessage());

        logCimException(msg, exc, objPath, warn);
    }

    /**
     * Builds "msg: message: description: [params]: path", skipping null or blank parts and adding
     * separators only between parts present; the path is sanitised, so its host is dropped but its
     * namespace kept.
     */
    public static void logCimException(String msg, CIMException exc, CIMObjectPath objPath, boolean warn)
    {
        StringBuilder desc = new StringBuilder();
        if (msg != null)
            desc.append(msg);
        if (exc.getMessage() != null && !exc.getMessage().trim().isEmpty())
        {
            if (desc.length() > 0)
                desc.append(": ");
            desc.append(exc.getMessage().trim());
        }
        if (exc.getDescription() != null && !exc.getDescription().trim().isEmpty())
        {
            if (desc.length() > 0)
                desc.append(": ");
            desc.append(exc.getDescription().trim());
        }

        Object[] cparams = exc.getParams();
        // Parameters are de-duplicated through a HashSet of their text, so their order in the
        // message is unspecified; null parameters are skipped.
        Set<String> cparamsSet = Collections.emptySet();
        if (cparams != null)
        {
            cparamsSet = new HashSet<String>();
            for (Object o : cparams)
            {
                // Object arrays are turned into lists so their elements, not an array identity
                // string, appear in the message.
                if (o != null && o.getClass().isArray())
                    o = Arrays.asList((Object[]) o);
                if (o != null)
                    cparamsSet.add(o.toString());
            }
        }
        if (!cparamsSet.isEmpty())
        {
            if (desc.length() > 0)
                desc.append(": ");
            desc.append(cparamsSet);
        }
        if (objPath != null)
        {
            if (desc.length() > 0)
                desc.append(": ");
            desc.append(sanitiseObjectPath(objPath));
        }
        // Warnings log only the text; errors also pass the exception as an extra argument to the
        // logger.
        if (warn)
            LogWriter.log.warn("{}", desc);
        else
            LogWriter.log.error("{}", desc, exc);
    }

    /**
     * Examines the answers from a name resolve to find an IPv4 address to use instead of a host name.
     *
     * @param host host name to check.
     * @return a detected IPv4 address, otherwise a bracketed IPv6 address or the host name
     * @throws UnknownHostException
     */
    public static String getConnectionAddress(String host) throws UnknownHostException, SocketException
    {
        // Uses the first resolved address if it is IPv4; for an IPv6 loopback it looks for an IPv4
        // loopback on the same interface; then it scans all resolved addresses, where the first
        // IPv4 wins.
        String ipv6addr = null;

        InetAddress addr = InetAddress.getByName(host);
        if (addr instanceof Inet4Address)
            return addr.getHostAddress();

        if (addr instanceof Inet6Address)
        {
            ipv6addr = addr.getHostAddress();
            if (addr.isLoopbackAddress())
            {
                NetworkInterface iface = NetworkInterface.getByInetAddress(addr);
                for (InetAddress address : Sequences.create(iface.getInetAddresses(), true))
                {
                    if (address instanceof Inet4Address && address.isLoopbackAddress())
                        return address.getHostAddress();
                }
            }
        }

        InetAddress[] addrs = InetAddress.getAllByName(host);
        for (InetAddress address : addrs)
        {
            if (address instanceof Inet4Address)
                return address.getHostAddress();
            if (address instanceof Inet6Address)
                ipv6addr = address.getHostAddress();
        }
        // Without any IPv4 address, the last IPv6 address seen is returned in brackets so it can
        // be used as a host in a URL or host:port string; if nothing resolved to either family,
        // the host is returned unchanged.
        if (ipv6addr != null)
            return "[" + ipv6addr + "]";
        return host;
    }

    /**
     * Together with the abstract modifier, the protected constructor keeps the static-only class
     * from being created directly.
     */
    protected CIMUtils()
    {
        // prevent instantiation
    }
}
