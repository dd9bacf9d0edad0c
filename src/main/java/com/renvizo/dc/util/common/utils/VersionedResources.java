package com.renvizo.dc.util.common.utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Resources are looked up in the package of the concrete class, then in its superclasses' packages
 * up to getRootResourceClass(), then in the fallback loaders. Subclasses turn on caching by
 * returning a non-null map from the cache getters.
 */
public abstract class VersionedResources {

    /**
     * Find the uppermost class in the inheritance hierarchy that is a subclass of VersionedResources (but is NOT
     * VersionedResources).
     *
     * @return see above. If an entire study's class hierarchy descends every class from a common
     *         VersionedResources subclass, then this method will return that common subclass for every leaf class.
     */
    @SuppressWarnings("unchecked")
    protected Class<? extends VersionedResources> getRootResourceClass() {
        // Climbs until the parent is VersionedResources itself, so the result is always a direct
        // subclass of VersionedResources. The asserts only run when assertions are enabled.
        Class<? extends VersionedResources> current = getClass();
        Class<?> parent = null;
        assert (current != VersionedResources.class);
        while ((parent = current.getSuperclass()) != VersionedResources.class) {
            assert (VersionedResources.class.isAssignableFrom(parent));
            current = (Class<? extends VersionedResources>) parent;
        }
        return current;
    }

    /**
     * If false this instance will not load scripts from super classes.
     *
     * @return if false this instance will not check super classes
     */
    protected boolean getUseSuperClassResources() {
        return true;
    }

    /**
     * Fallback resources that will be used when the current one cannot load some particular resource
     */
    protected VersionedResources[] getFallbackResources() {
        return null;
    }

    /**
     * Return an absolute path to the folder containing resources for the given class.
     *
     * @param cls the class whose package to add to the return value
     * @return the absolute path
     */
    protected static String getAbsolutePackagePath(Class<?> cls) {
        StringBuilder sb = new StringBuilder();
        // For example a class in foo.bar gives "/foo/bar", an absolute path for
        // Class.getResourceAsStream.
        sb.append("/").append(cls.getPackage().getName().replace(".", "/"));
        return sb.toString();
    }

    /**
     * Key is "class:qualifier:path", for example "foo.bar.Sql:UTF-8:sql/x.sql". A null cache gives
     * a null key, and every cache helper then does nothing.
     */
    protected static String getCacheKey(Map<String, ?> cache, Class<?> cls, String relativePath, Object qualifier) {
        if (cache == null) {
            return null;
        }
        qualifier = (qualifier == null) ? "" : qualifier.toString();
        return new StringBuilder(cls.getName()).append(":").append(qualifier).append(":").append(relativePath)
                        .toString();
    }

    protected static <T> T loadResourceFromCache(Map<String, T> cache, String key, String relativePath)
                    throws FileNotFoundException {
        if (cache == null) {
            return null;
        }
        T result;
        // A key that is present with a null value marks an earlier failed load, so it is reported
        // as missing without searching again. The map must therefore accept null values.
        synchronized (cache) {
            result = cache.get(key);
            if (result == null && cache.containsKey(key)) {
                throw new FileNotFoundException("No resource for: " + relativePath);
            }
        }
        return result;
    }

    protected static <T> void loadResourceIntoCache(Map<String, T> cache, String key, T value) {
        if (cache != null) {
            synchronized (cache) {
                cache.put(key, value);
            }
        }
    }

    /**
     * Hook called under the cache lock just before a value is stored. loadedFromKey is the key of
     * the class the resource actually came from. The default does nothing.
     */
    protected <T> void verifyCacheEntry(Map<String, T> cache, String key, T value, String loadedFromKey) {

    }

    private <T> void verifyResourceAndLoadIntoCache(Map<String, T> cache, String key, T value, String loadedFromKey) {
        if (cache != null) {
            // The lock is held across the check and the put, so no other thread using the same map
            // can store between them. The nested lock in loadResourceIntoCache is reentrant.
            synchronized (cache) {
                verifyCacheEntry(cache, key, value, loadedFromKey);
                loadResourceIntoCache(cache, key, value);
            }
        }
    }


    //==========================================================================================
    // Base loading
    //==========================================================================================

    protected static class LoadedResource {
        /**
         * The holder of a LoadedResource owns the stream and must close it.
         */
        final VersionedResources loader;
        final Class<?> cls;
        final InputStream in;

        public LoadedResource(VersionedResources loader, Class<?> cls, InputStream in) {
            this.loader = loader;
            this.cls = cls;
            this.in = in;
        }
    }

    /**
     * Open a stream to the resource located at the given folder at this object's associated class.
     *
     * @param relativePath the relative path is a path relative to this object's class's package. For example, assuming
     *            this object's class is a member <code>File</code> of package <code>foo.bar</code> and we passed
     *            <code>end/of/the/path.txt</code>, then this method will open a stream to <code>
     *     foo/bar/end/of/the/path.txt</code>. This method only searches for packages by recursively checking this
     *            object's class and its inherited classes (up to {@link #getRootResourceClass()}).
     * @return the opened stream
     * @throws FileNotFoundException if the resource can't be found
     */
    public InputStream loadResource(String relativePath) throws FileNotFoundException {
        // The caller must close the returned stream.
        return loadResource(getClass(), relativePath).in;
    }

    /**
     * Opens a stream to the named resource, assuming the target folder is the same as the {@link Class#getPackage()}
     * method returns for the given class. If this loader expects target resources to live in multiple packages, then it
     * should override this method.
     */
    protected LoadedResource loadResource(Class<?> cls, String relativePath) throws FileNotFoundException {
        // Collects every package searched, by this loader and by the fallbacks, for the error
        // raised when nothing is found.
        List<String> checkedPackages = new ArrayList<>();
        Pair<Class<?>, InputStream> result = loadResourceFrom(cls, relativePath, checkedPackages);
        VersionedResources loader = this;
        if (result == null) {
            // Fallbacks are searched depth-first: a fallback's own fallbacks go to the front of
            // the queue, ahead of its siblings. Each fallback searches from its own class, not
            // from cls.
            LinkedList<VersionedResources> toProcess = new LinkedList<>(toList(getFallbackResources()));
            while (!toProcess.isEmpty()) {
                VersionedResources vr = toProcess.removeFirst();
                result = vr.loadResourceFrom(vr.getClass(), relativePath, checkedPackages);
                if (result != null) {
                    loader = vr;
                    break;
                }
                toProcess.addAll(0, toList(vr.getFallbackResources()));
            }
        }
        if (result == null) {
            FileNotFoundException exc = new FileNotFoundException("No resource for: " + relativePath);
            StackTraceElement[] stack = exc.getStackTrace();
            // Each searched package becomes a synthetic stack frame so the exception shows where
            // the resource was looked for. For example "foo.bar" becomes class "foo", method
            // "bar:sql/x.sql". Inserting at index 0 lists the last package searched first.
            List<StackTraceElement> newStack = new ArrayList<>(checkedPackages.size() + stack.length);
            for (String s : checkedPackages) {
                int i = s.lastIndexOf('.');
                newStack.add(0, new StackTraceElement(s.substring(0, i), s.substring(i + 1) + ":" + relativePath, null, -1));
            }
            newStack.addAll(Arrays.asList(stack));
            exc.setStackTrace(newStack.toArray(stack));
            throw exc;
        }
        return new LoadedResource(loader, result.first, result.second);
    }

    private static List<VersionedResources> toList(VersionedResources[] arr) {
        if (arr == null) {
            return Collections.emptyList();
        }
        return Arrays.asList(arr);
    }

    private Pair<Class<?>, InputStream> loadResourceFrom(Class<?> cls, String relativePath, List<String> checkedPackages)
            throws FileNotFoundException {

        // cls must lie in this loader's hierarchy. The search stops at this loader's root, which
        // for a fallback is the fallback's own root.
        Class<?> rootResourceClass = getRootResourceClass();
        assert (rootResourceClass.isAssignableFrom(cls));

        // Recorded before the lookup so packages that fail also appear in the error.
        checkedPackages.add(cls.getPackage().getName());

        // Absolute path of the resource inside the given class's package
        StringBuilder sb = new StringBuilder(getAbsolutePackagePath(cls));
        sb.append("/").append(relativePath);
        InputStream stream = cls.getResourceAsStream(sb.toString());

        // Script found for current class
        if (stream != null) {
            return new Pair<Class<?>, InputStream>(cls, stream);
        }

        // Break condition: we've checked the root class
        else if (cls == rootResourceClass) {
            // The root check comes first, so the root class is always searched even when
            // superclass lookup is off. With getUseSuperClassResources() false only cls itself is
            // searched.
            return null;
        }

        // Break condition: recursing through parents broken
        else if (!getUseSuperClassResources()) {
            return null;
        }

        // Check up the inheritance heirarchy
        else {
            return loadResourceFrom(cls.getSuperclass(), relativePath, checkedPackages);
        }
    }


    //==========================================================================================
    // Text
    //==========================================================================================

    /** Cache for loaded resources. May be null */
    protected Map<String, String> getTextCache() {
        return null;
    }

    /**
     * Convenience method for loading text resources.
     *
     * @param relativePath the relative path is a path relative to this object's class's package. For example, assuming
     *            this object's class is a member <code>File</code> of package <code>
     *     foo.bar</code> and we passed <code>
     *     end/of/the/path.txt</code>, then this method will open a stream to <code>
     *     foo/bar/end/of/the/path.txt</code>. This method only searches for packages by recursively checking this
     *            object's class and its super classes (up to {@link #getRootResourceClass()}).
     * @return the loaded text
     * @throws FileNotFoundException if the resource can't be found
     * @throws IOException if accessing the resource fails
     */
    public String loadTextResource(String relativePath) throws FileNotFoundException, IOException {
        return loadTextResource(relativePath, "UTF-8");
    }

    /**
     * Convenience method for loading text resources.
     *
     * @param relativePath see {@link #loadTextResource(String)}
     * @param encoding the encoding of the text
     * @return the loaded text
     * @throws FileNotFoundException if the resource can't be found
     * @throws IOException if accessing the resource fails
     */
    public String loadTextResource(String relativePath, String encoding) throws FileNotFoundException, IOException {
        return loadTextResource(getClass(), getTextCache(), relativePath, encoding);
    }

    /**
     * Loads an SQL resource. Assumes the resource is a plain text file designed to target some SQL database. Also
     * assumes the resource does not have any SQL statements that inject parameters (i.e. Prepared SQL statements are
     * OK).
     *
     * @param sqlName Relative filesystem-independent path of a resource, following '/' path separator conventions (not
     *            absolute). Don't use '.' as a path separator - the path separator is not the same as JAVA packages.
     * @param parameters Contains format information for parameterized sql calls. Null is acceptable if unneeded. sql
     *            resource. Optional. See {@link String#format(String, Object...)}.
     * @return the formatted sql text
     * @throws FileNotFoundException if the sql resource can't be found
     * @throws IOException if sql resource can't be accessed
     * @throws IllegalArgumentException for malformed parameters
     */
    public String loadSql(String sqlName, Object... parameters) throws FileNotFoundException, IOException {
        String relativePath = new StringBuilder("sql/").append(sqlName).append(".sql").toString();
        // Formatting runs after the cache lookup, so the cache holds unformatted text. Text always
        // passes through String.format, even with no parameters, so a literal percent sign in the
        // SQL must be written "%%".
        return String.format(loadTextResource(getClass(), getSqlCache(), relativePath, "UTF-8"), parameters);
    }

    protected String loadTextResource(Class<?> cls, Map<String, String> cache, String relativePath, String encoding)
            throws FileNotFoundException, IOException {

        // The encoding is part of the key, so one file read with two encodings is cached twice.
        String key = getCacheKey(cache, cls, relativePath, encoding);
        String result = loadResourceFromCache(cache, key, relativePath);
        if (result != null) {
            return result;
        }
        // Defaults to the requested class so the verify key exists even when loading fails.
        Class<?> loadedFrom = cls;
        try {
            LoadedResource loaded = loadResource(cls, relativePath);
            loadedFrom = loaded.cls;
            InputStream in = loaded.in;
            try {
                InputStreamReader rin = new InputStreamReader(in, encoding);
                // If reading fails, result stays null, and the finally block remembers the
                // resource as missing too.
                result = loadString(rin);
            } finally {
                in.close();
            }
            return result;
        } finally {
            // Cache the result even when loading failed, so a missing resource is remembered as null
            verifyResourceAndLoadIntoCache(cache, key, result, getCacheKey(cache, loadedFrom, relativePath, encoding));
        }
    }

    //==========================================================================================
    // SQL
    //==========================================================================================

    /** @return cache of string by key. May be null to signify no caching. */
    protected Map<String, String> getSqlCache() {
        return null;
    }

    //==========================================================================================
    // Properties resource
    //==========================================================================================

    /** @return cache of properties by key. May be null to signfiy no caching. */
    protected Map<String, Properties> getPropertiesCache() {
        return null;
    }

    /**
     * Convenience builder for properties objects. Retrieves the properties resource for the given class then climbs the
     * inheritance chain up to {@link #getRootResourceClass()} retrieving the same resource. Each loaded resource has
     * its {@link Properties properties} merged into the next. Those with a deeper inheritance index override those
     * whose index in the chain is less (i.e. ancestors). Finally, every property is formatted using
     * {@link String#format(java.util.Locale, String, Object...)} and the given <code>parameters</code> and set on the
     * returned object, whose defaults are the loaded properties.
     *
     * @param relativePath see {@link #loadTextResource(String)}
     * @param parameters formatting arguments for each successfully loaded property
     * @return see above
     * @throws FileNotFoundException if the resource can't be found
     * @throws IOException if accessing the resource fails
     * @throws IllegalArgumentException for malformed properties
     */
    public Properties loadProperties(String relativePath, Object... parameters) throws FileNotFoundException,
            IOException {
        return loadPropertiesResource(relativePath, true, parameters);
    }

    public Properties loadPropertiesNoFallback(String relativePath, Object... parameters) throws FileNotFoundException, IOException {
        return loadPropertiesResource(relativePath, false, parameters);
    }

    private Properties loadPropertiesResource(String relativePath, boolean useParentDefaults, Object... parameters) throws FileNotFoundException, IOException {
        // The loaded Properties becomes the defaults of a new object, so formatting never changes
        // the cached instance. For example "Hi %s" with parameter "x" becomes "Hi x". A null
        // locale means no localization.
        Properties props = new Properties(loadProperties(getClass(), relativePath, useParentDefaults));
        Set<String> names = props.stringPropertyNames();
        for (String k : names) {
            String v = props.getProperty(k);
            props.setProperty(k, String.format(null, v, parameters));
        }
        return props;
    }

    private Properties loadProperties(Class<?> cls, String relativePath, boolean useParentDefaults) throws FileNotFoundException, IOException {
        Map<String, Properties> cache = getPropertiesCache();
        // The flag is the qualifier, so results with and without parent defaults are cached apart.
        String key = getCacheKey(cache, cls, relativePath, Boolean.toString(useParentDefaults));
        Properties result = loadResourceFromCache(cache, key, relativePath);
        if (result != null) {
            return result;
        }
        Class<?> loadedFrom = cls;
        try {
            // This first load only finds which class and loader hold the resource. The stream is
            // closed at once and reopened per class below.
            LoadedResource loaded = loadResource(cls, relativePath);
            VersionedResources loader = loaded.loader;
            loaded.in.close();
            cls = loaded.cls;

            // Without parent defaults the chain is just the class where the file was found.
            Class<?> root = useParentDefaults ? loader.getRootResourceClass() : cls;
            // Collect the loaders and resources in the inheritance order
            LinkedList<Class<?>> versions = new LinkedList<>();
            Class<?> curClass = cls;
            versions.add(curClass);
            while (curClass != root) {
                curClass = curClass.getSuperclass();
                // Ancestors go to the front, so the root loads first. For example root A, B
                // extends A, C extends B gives [A, B, C], and C's values win.
                versions.add(0, curClass);
            }
            // Iterate over the collected classes and successively load properties
            for (Class<?> v : versions) {
                // A class in the chain without its own file gets its nearest ancestor's file
                // again. The values are the same, so nothing changes. A class with no file in
                // itself or its ancestors is skipped.
                Pair<Class<?>, InputStream> found = loader.loadResourceFrom(v, relativePath, new ArrayList<String>());
                if (found == null) {
                    continue;
                }
                loadedFrom = found.first;
                InputStream in = found.second;
                // Each layer uses the previous one as its defaults, so deeper classes override
                // their ancestors.
                result = new Properties(result);
                try {
                    InputStreamReader rin = new InputStreamReader(in, "UTF-8");
                    result.load(rin);
                } finally {
                    in.close();
                }
            }
            return result;
        } finally {
            verifyResourceAndLoadIntoCache(cache, key, result, getCacheKey(cache, loadedFrom, relativePath, Boolean.toString(useParentDefaults)));
        }
    }

    //==========================================================================================
    // General use
    //==========================================================================================

    protected String loadString(InputStreamReader in) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Reads until end of stream in 8192-char chunks. The reader is not closed here; the caller
        // closes the underlying stream.
        char[] c = new char[8192];
        int i = -1;
        while ((i = in.read(c)) != -1) {
            sb.append(c, 0, i);
        }
        return sb.toString();
    }
}
