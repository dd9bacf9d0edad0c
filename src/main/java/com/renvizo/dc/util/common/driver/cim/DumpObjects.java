/*
 * Copies CIM classes, qualifier types and instances from a live provider or a disk repository to a
 * destination of either kind, and writes MOF files when the destination is on disk. run opens a
 * temporary MapDB store and tees console output to a log file, then runAndCapture opens both
 * clients and calls loadClasses, which fills the hierarchy, property and association maps that
 * later steps read. Instances of the chosen classes are copied first; the references they hold are
 * queued in referenced and then fetched, and live sources are probed for associations on a thread
 * pool, until nothing is left queued. The shared copied, referenced and processedAssociations
 * collections are keyed by sanitised object path strings.
 */
package com.renvizo.dc.util.common.driver.cim;

import com.renvizo.dc.util.ArchiveUtils;
import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.LinkedHashMapWithComparator;
import com.renvizo.dc.util.LinkedHashSetWithComparator;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.utils.Functor;
import com.renvizo.dc.util.common.utils.Predicate;
import com.renvizo.dc.util.common.utils.Progress;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.mapdb.MapDBUtils;
import com.renvizo.dc.util.string.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMDataType;
import javax.wbem.cim.CIMElement;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMQualifier;
import javax.wbem.cim.CIMQualifierType;
import javax.wbem.cim.CIMValue;
import javax.wbem.cimxml.CIMXmlFactory;
import javax.wbem.cimxml.CIMXmlUtil;
import javax.wbem.client.CIMClient;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.output.TeeOutputStream;
import org.mapdb.BTreeKeySerializer;
import org.mapdb.DB;
import org.mapdb.Serializer;
import org.xml.sax.SAXException;

public class DumpObjects {

    static {
        // Set once when the class loads, so the property is in place before main or any instance
        // runs.
        System.setProperty("validationMode", "Y");
    }
    
    /**
     * Upper bound on worker threads in findUnpublishedAssociations; the pool is the smaller of
     * this and the instance count, and associationThreadName pads thread numbers to this bound's
     * digit count, two for 10.
     */
    private static final int MAX_CONCURRENT_ASSOCIATIONS = 10;
    private static final String INDENT = "    ";
    
    /**
     * Console progress sink; it stays null until run creates it, so the loading and copying
     * methods only work when called from within run.
     */
    protected Progress PROGRESS = null;
    /**
     * Temporary store opened by run and closed in its finally block; it backs copied, referenced,
     * processedAssociations, the per-class property sets and the per-class work buckets, and each
     * phase commits it when done.
     */
    protected DB tmpDB = null;
    
    /**
     * Where instances come from: either a live provider client or a CIMDiskClient, and many
     * branches below depend on which.
     */
    protected CIMWrappedClient sourceClient = null;
    /**
     * Where instances go; when this is a CIMDiskClient the run counts as dumping (see isDumping),
     * which turns on MOF output, reference following and association probing.
     */
    protected CIMWrappedClient destClient = null;
    
    /**
     * Sanitised path strings of every instance already processed; a path is added even when
     * creation fails, so an instance is not tried twice. It is wrapped in a synchronized set
     * because worker threads read it.
     */
    protected Set<String> copied = null;
    /**
     * Every namespace seen on a copied instance or a queued reference; runAndCapture loads classes
     * for each one not yet in loadedNamespaces.
     */
    protected Set<String> namespaces = new TreeSet<>();
    /**
     * Namespaces loadClasses has already handled; a failed add to this set is how loadClasses
     * refuses a second load.
     */
    protected Set<String> loadedNamespaces = new TreeSet<>();
    /**
     * Queue of objects still to fetch, keyed by sanitised path string; filled by
     * populateReferences and processAssociations and drained by loadUnpublishedInstances.
     */
    protected Map<String, CIMObjectPath> referenced = null;
    /**
     * Class definitions of the main namespace, looked up by name without regard to case; other
     * namespaces get throwaway maps in loadClasses.
     */
    protected Map<String, CIMClass> classes = null;
    /**
     * Class name to the names from that class up to its root, leaf first, e.g. Sub -> [Sub, Base,
     * Root].
     */
    protected Map<String, Set<String>> classHierarchy = null;
    // association -> role -> class
    protected Map<String, Map<String, String>> associations = null;
    /**
     * The entries of associations whose class no loaded class names as its superclass.
     */
    protected Map<String, Map<String, String>> leafAssociations = null;
    /**
     * Requested class names that no loaded class names as its superclass.
     */
    protected Set<String> leafClasses = null;
    /**
     * Every superclass name met while walking hierarchies in loadClasses.
     */
    protected Set<String> nonLeafClasses = null;
    /**
     * Path strings of instances already probed for associations, so each instance is probed at
     * most once by processAssociations and findUnpublishedAssociations.
     */
    protected Set<String> processedAssociations = null;
    /**
     * Built in runAndCapture after the main namespace's classes load; it supplies the
     * forced-enumeration classes and the known pairs of associated classes that guide probing.
     */
    protected DumpConfig dumpConfig = null;
    /**
     * Set at the start of runAndCapture and read by most methods.
     */
    protected Parameters params = null;
    
    /**
     * Each helper fetches a named collection from tmpDB; later code reopens a collection by the
     * same name and expects the earlier contents, as with the processedInstances: and referenced:
     * buckets.
     */
    private Set<String> getStringHashSet(String name) {
        return MapDBUtils.getHashSet(tmpDB, name, Serializer.STRING);
    }
    
    private Set<String> getStringTreeSet(String name) {
        return MapDBUtils.getTreeSet(tmpDB, name, BTreeKeySerializer.STRING);
    }
    
    private <T> Map<String, T> getStringTreeMap(String name) {
        return MapDBUtils.getTreeMap(tmpDB, name, BTreeKeySerializer.STRING);
    }
    private <T> Map<Long, T> getLongTreeMap(String name) {
        return MapDBUtils.getTreeMap(tmpDB, name, BTreeKeySerializer.ZERO_OR_POSITIVE_LONG);
    }

    /**
     * Property names of a class and its ancestors, stored under the lower-cased class name so
     * lookups ignore case; loadClasses fills it once per class and checkClass extends it.
     */
    protected Set<String> getClassProperties(String className) {
        return getStringTreeSet("classProperties:" + className.toLowerCase());
    }
    
    /**
     * True when classes can be read from somewhere and the destination is a disk repository; this
     * gates MOF writing, qualifier dumping, reference following and association probing.
     */
    protected boolean isDumping() {
        return getClassesClient() != null && destClient instanceof CIMDiskClient;
    }
    
    protected CIMWrappedClient getClassesClient() {
        return getClassesClient(null);
    }
    
    /**
     * Picks the client to read class definitions from. It uses the disk source if that can return
     * CIM_ManagedElement, otherwise the live source, otherwise a live destination. It returns null
     * when both ends are disk and the source lacks classes.
     */
    protected CIMWrappedClient getClassesClient(String namespace) {
        // Prefer disk classes if present there
        if (sourceClient instanceof CIMDiskClient) {
            try {
                // The probe uses params.namespace whatever namespace was requested; an
                // UnsupportedOperationException or a wrapped CIM failure only means classes are
                // not read from disk.
                if (sourceClient.getClass(params.namespace, "CIM_ManagedElement") != null) {
                    return sourceClient;
                }
            } catch (UnsupportedOperationException | CIMWrappedException x) {
                // Skip. May not be possible to get classes from disk.
            }
        }
        
        CIMWrappedClient classesClient = null;
        try {
            if (!(sourceClient instanceof CIMDiskClient)) {
                classesClient = sourceClient;
            } else if (!(destClient instanceof CIMDiskClient)) {
                classesClient = destClient;
            }
            if (classesClient != null) {
                // connect to the requested namespace if it differs from the default one
                if (namespace != null && !params.namespace.equals(namespace)) {
                    classesClient = new CIMWrappedClient(CIMUtils.getConnectionAddress(classesClient.host), params.port, params.isHttp, params.username, params.password, namespace);
                }
            }
        } catch (CIMWrappedException e) {
            // As with the host failure below, classesClient still holds the client chosen before
            // the namespace switch, so after logging that client is returned for the main
            // namespace.
            CIMUtils.logCimException((CIMException)e.getCause(), (CIMObjectPath)null);
        } catch (UnknownHostException | SocketException e) {
            // if we can't reconnect, we'll fall back to using the original (wrong) namespace
            LogWriter.log.debug((String)null, e);
        }
        
        return classesClient;
    }
    
    /**
     * For a disk destination, returns the disk client that belongs to the given namespace; a live
     * destination is used for every namespace as it is.
     */
    protected CIMWrappedClient getDestNamespaceClient(String namespace) {
        if (destClient instanceof CIMDiskClient) {
            // get namespace-specific disk client
            return ((CIMDiskClient)destClient).getDiskClient(namespace);
        }
        return destClient;
    }
    
    /**
     * Cache from namespace to MOF directory; the local variable of the same name inside getMofDir
     * hides it, hence this.mofDir.
     */
    private Map<String, File> mofDir = new TreeMap<>();
    /**
     * While dumping, returns the mofs directory under the namespace's disk client directory,
     * otherwise null. The directory is only named here; callers run mkdirs before writing. The
     * lock on the cache keeps concurrent callers to one entry per namespace.
     */
    protected File getMofDir(String namespace) {
        if (isDumping()) {
            synchronized (mofDir) {
                File mofDir = this.mofDir.get(namespace);
                if (mofDir == null) {
                    CIMDiskClient client = (CIMDiskClient)getDestNamespaceClient(namespace);
                    mofDir = new File(client.getDirName(), "mofs");
                    this.mofDir.put(namespace, mofDir);
                }
                return mofDir;
            }
        }
        return null;
    }
    
    /**
     * Loads each class in classNames and all its ancestors from the classes client, and records
     * them in the main-namespace maps or in throwaway maps for other namespaces. It writes MOFs
     * and disk copies and returns the class names in copy order. It returns an empty list if the
     * namespace was already loaded; startClass is the caller's start time for the reported
     * duration.
     */
    protected List<String> loadClasses(long startClass, String namespace, List<String> classNames, boolean byClassName) {
        if (!loadedNamespaces.add(namespace)) {
            // don't load the same namespace twice
            return Collections.emptyList();
        }
        
        PROGRESS.println();
        PROGRESS.println("Loading classes from: " + namespace);
        
        // clear the destination disk repository if requested
        if (params.deleteBeforeDump && destClient instanceof CIMDiskClient && namespace.equals(params.namespace)) {
            ((CIMDiskClient) destClient).clear();
        }

        CIMWrappedClient classesClient = getClassesClient(namespace);
        CIMWrappedClient destClient = getDestNamespaceClient(namespace);
        
        // Other namespaces load into local maps, so their classes are dumped and persisted but
        // never enter the maps that instance checks use.
        boolean mainNamespaceClasses = namespace.equals(params.namespace);
        
        Map<String, CIMClass> classes = mainNamespaceClasses ? this.classes : new TreeMap<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        Map<String, Set<String>> classHierarchy = mainNamespaceClasses ? this.classHierarchy : new TreeMap<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        Map<String, Map<String, String>> associations = mainNamespaceClasses ? this.associations : new TreeMap<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        Map<String, Map<String, String>> leafAssociations = mainNamespaceClasses ? this.leafAssociations : new TreeMap<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        Set<String> leafClasses = mainNamespaceClasses ? this.leafClasses : new TreeSet<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        Set<String> nonLeafClasses = mainNamespaceClasses ? this.nonLeafClasses : new TreeSet<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
            
        if (classesClient != null) {
            
            Map<String, CIMClass> classObjects = new TreeMap<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
            CIMClient client = classesClient.getCIMClient();
            // A client without an underlying CIMClient cannot bulk-enumerate, so classes are then
            // fetched one at a time.
            if (client == null) {
                byClassName = true;
            }
            
            if (!byClassName) {
                assert client != null;
                
                // create a bulk query for classes that we'll serve as a cache
                try {
                    long start = System.currentTimeMillis();
                    CIMObjectPath path = new CIMObjectPath();
                    path.setNameSpace(namespace);
                    // One enumeration of the namespace's classes fills classObjects, so the
                    // per-class loop below seldom needs a round trip; if it fails, the failure is
                    // logged and the loop falls back to single fetches.
                    Enumeration<?> classesEnum = client.enumerateClasses(path, true);
                    while (classesEnum.hasMoreElements()) {
                        CIMClass cls = (CIMClass)classesEnum.nextElement();
                        classObjects.put(cls.getName(), cls);
                    }
                    long end = System.currentTimeMillis();
                    LogWriter.log.info("Queried " + classObjects.size() + " classes in " + formatDuration(end - start));
                    PROGRESS.println(INDENT + "Queried " + classObjects.size() + " classes in " + formatDuration(end - start));
                } catch (CIMException x) {
                    CIMUtils.logCimException("Failed to enumerate classes", x, null, true);
                }
            }
            
            for (String className : classNames) {
                
                // create empty instance of class in case we don't enumerate any
                destClient.createInstance(className, null);
                
                // hierarchy collects CIMClass objects root first, since each is inserted at the
                // front, while hierarchySet records names leaf first; the walk stops at a class
                // that cannot be fetched.
                List<CIMClass> hierarchy = new LinkedList<>();
                Set<String> hierarchySet = new CaseInsensitiveLinkedHashSet();
                classHierarchy.put(className, hierarchySet);
                for (
                        String curClassName = className;
                        curClassName != null && !curClassName.isEmpty();
                    ) {
                    hierarchySet.add(curClassName);
                    // Lookup order is the classes already loaded, then the bulk cache, then a
                    // single getClass call; only a class not seen before is dumped, persisted and
                    // counted with a dot.
                    CIMClass cls = classes.get(curClassName);
                    if (cls == null) {
                        // use bulk-queried classes first
                        cls = classObjects.get(curClassName);
                        if (cls == null) {
                            try {
                                cls = classesClient.getClass(namespace, curClassName).getCIMClass();
                            } catch (CIMWrappedException x) {
                                CIMUtils.logCimException(null, (CIMException)x.getCause(), new CIMObjectPath(curClassName), true);
                            }
                        }
                        if (cls != null) {
                            classes.put(curClassName, cls);
                            dumpClass(cls);
                            if (destClient instanceof CIMDiskClient) {
                                // persist class
                                destClient.createClass(new CIMWrappedClass(cls));
                            }
                            PROGRESS.dot();
                        }
                    }
                    if (cls == null) {
                        curClassName = null;
                    } else {
                        hierarchy.add(0, cls);
                        // The superclass name becomes the next step of the walk; a null or empty
                        // name ends it.
                        curClassName = cls.getSuperClass();
                        // inform the parent class that it's not a leaf
                        nonLeafClasses.add(curClassName);
                    }
                }
                
                // isAssoc stays true once an ancestor is an association, and hierarchy runs root
                // first, so every subclass of an association is marked as one too.
                boolean isAssoc = false;
                for (CIMClass cls : hierarchy) {
                    
                    if (cls.isAssociation()) {
                        isAssoc = true;
                    }
                    cls.setIsAssociation(isAssoc);
                    
                    // The set is filled only once per class: the inherited names from the
                    // superclass's set, which is already filled because hierarchy runs root first,
                    // plus the class's own properties.
                    Set<String> clsProps = getClassProperties(cls.getName());
                    if (clsProps.isEmpty()) {
                        Set<String> props = getClassProperties(cls.getSuperClass());
                        clsProps.addAll(props == null ? Collections.<String>emptySet() : props);
                        for (Object o1 : cls.getProperties()) {
                            CIMProperty prop = (CIMProperty)o1;
                            clsProps.add(prop.getName());
                        }
                    }
                    
                    // Builds the role map for a new association: the superclass's roles are copied
                    // into a fresh case-insensitive map, then each reference property of this
                    // class is mapped to its referenced class. E.g. Antecedent -> CIM_A and
                    // Dependent -> CIM_B give two roles, so the class is recorded; a map with
                    // fewer than two roles is not.
                    if (isAssoc && !associations.containsKey(cls.getName())) {
                        Map<String, String> props = associations.get(cls.getSuperClass());
                        Map<String, String> temp = new TreeMap<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
                        temp.putAll(props == null ? Collections.emptyMap() : props);
                        props = temp;
                        for (Object o1 : cls.getProperties()) {
                            CIMProperty prop = (CIMProperty)o1;
                            if (prop.getType() != null && prop.getType().getRefClassName() != null) {
                                props.put(prop.getName(), prop.getType().getRefClassName());
                            }
                        }
                        if (props.size() >= 2) {
                            associations.put(cls.getName(), props);
                        }
                    }
                }
                PROGRESS.dot();
            }
        }
        
        // update leaf classes and associations
        leafAssociations.putAll(associations);
        // Removing nonLeafClasses leaves only the associations and requested classes that no
        // loaded class names as its superclass.
        leafAssociations.keySet().removeAll(nonLeafClasses);
        leafClasses.addAll(classNames);
        leafClasses.removeAll(nonLeafClasses);
        
        Set<String> classNamesSet = null;
        // if processing a live system, copy associations first
        if (!(sourceClient instanceof CIMDiskClient)) {
            if (mainNamespaceClasses) {
                LogWriter.log.info("Saving association instances first");
            }
            // orderedClassNames builds and caches its base order per mode on first use, so the
            // first call in each mode fixes that mode's order for every later call.
            classNamesSet = orderedClassNames(classNames, true);
        }
        // if processing a disk system, copy associations after non-associations
        else {
            if (mainNamespaceClasses) {
                LogWriter.log.info("Saving non-association instances first");
            }
            classNamesSet = orderedClassNames(classNames, false);
        }
        
        // Commits the class property sets written to tmpDB during the walk.
        tmpDB.commit();
        long endClass = System.currentTimeMillis();
        LogWriter.log.info("Loaded " + classes.size() + " classes in " + formatDuration(endClass - startClass));
        PROGRESS.println(INDENT + "Loaded " + classes.size() + " classes in " + formatDuration(endClass - startClass));
        return new ArrayList<>(classNamesSet);
    }
    
    /**
     * Writes the class as <name>.mof in the namespace's MOF directory, replacing any earlier file,
     * and does nothing when not dumping. A write failure is reported but does not stop the load.
     */
    protected void dumpClass(CIMClass cls) {
        File mofDir = getMofDir(cls.getObjectPath().getNameSpace());
        if (mofDir != null) {
            mofDir.mkdirs();
            File mofFile = new File(mofDir, cls.getName() + ".mof");
            String mofString = DumpMOF.toMofString(cls);
            try {
                BufferedWriter writer = new BufferedWriter(new FileWriter(mofFile));
                try {
                    writer.write(mofString);
                } finally {
                    writer.close();
                }
            } catch (IOException x) {
                LogWriter.log.error("Failed to write MOF for " + cls.getName());
                PROGRESS.println("Failed to write MOF for " + cls.getName());
            }
        }
    }
    
    /**
     * Writes each qualifier type of the namespace as one MOF line to qualifiers.txt, copies each
     * one to the destination, and returns how many were read. It returns 0 with no output when
     * there is no classes client or MOF output is off.
     */
    protected long loadQualifiers(String namespace) {

        CIMWrappedClient classesClient = getClassesClient(namespace);
        File mofDir = getMofDir(namespace);
        if (classesClient == null || mofDir == null) return 0;
        
        long startQual = System.currentTimeMillis();
        PROGRESS.println();
        PROGRESS.println("Loading qualifiers from: " + namespace);
        File file = new File(mofDir, "qualifiers.txt");
        int count = 0;
        try {
            Iterable<CIMQualifierType> qualifiers = classesClient.iterateQualifierTypes(namespace);
            mofDir.mkdirs();
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            try {
                for (CIMQualifierType qt : qualifiers) {
                    writer.write(qt.toMOF() + "\n");
                    try {
                        // A rejected qualifier is skipped but still counted, so the count is of
                        // qualifiers read, not of qualifiers created.
                        destClient.createQualifierType(namespace, qt);
                    } catch (CIMWrappedException x) { /* ignore */ }
                    PROGRESS.dot();
                    count ++;
                }
            } finally {
                writer.close();
            }
        } catch (CIMWrappedException | IOException e) {
            // A failure stops the loop; the count reported still covers the qualifiers written
            // before it.
            LogWriter.log.error("Failed to write qualifiers");
            PROGRESS.println("Failed to write qualifiers");
        }
        tmpDB.commit();
        long endQual = System.currentTimeMillis();
        LogWriter.log.info("Loaded " + count + " qualifiers in " + formatDuration(endQual - startQual));
        PROGRESS.println(INDENT + "Loaded " + count + " qualifiers in " + formatDuration(endQual - startQual));
        return count;
    }
    
    /**
     * Keyed by class name and by Class.property, with TRUE once a mismatch was converted, FALSE
     * once one could not be (FALSE then sticks) and null for a property the class does not define.
     * The presence of a key also decides whether a message was already printed.
     */
    protected Map<String, Boolean> mismatchedProperties = new TreeMap<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
    /**
     * When dumping, adds to the main-namespace class any property an instance carries that the
     * class's property set lacks, then rewrites the class MOF so the dumped data loads against it.
     * Instances of other namespaces are left alone.
     */
    protected void checkClass(CIMInstance inst) {
        
        File mofDir = getMofDir(inst.getObjectPath().getNameSpace());
        if (mofDir == null) return;
        
        String className = inst.getClassName();
        if (!params.namespace.equals(inst.getObjectPath().getNameSpace())) {
            LogWriter.log.debug("Not checking class due to other namespace: {}: {}", className, inst.getObjectPath());
            // can't check non-main-namespace classes
            return;
        }
        CIMClass cls = classes.get(className);
        
        Set<String> classProps = getClassProperties(className);
        
        List<?> instProps = inst.getProperties();
        Set<String> newProps = null;
        for (Object o : instProps) {
            CIMProperty p = (CIMProperty)o;
            // Each missing property is recorded in the class property set below, so later
            // instances with the same property do not add it again.
            if (!classProps.contains(p.getName())) {
                if (newProps == null) {
                    newProps = new TreeSet<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
                }
                newProps.add(p.getName());
                // A clone goes into the class, so the instance's own property and value stay
                // untouched; the description qualifier replaces any qualifiers copied with it.
                p = (CIMProperty)p.clone();
                // drop the value from the definition unless mof.keepvalues=1
                if (!"1".equals(System.getProperty("mof.keepvalues"))) {
                    p.setValue(null);
                }
                CIMQualifier desc = new CIMQualifier("Description");
                desc.setValue(new CIMValue("Property missing from MOF - added to definition to allow loading into simulator"));
                Vector<CIMQualifier> qualifiers = new Vector<>();
                qualifiers.add(desc);
                p.setQualifiers(qualifiers);
                cls.addProperty(p);
            }
        }
        
        if (newProps != null) {
            classProps.addAll(newProps);
            
            LogWriter.log.warn("Updated class definition for {} with undefined properties: {}", cls.getName(), StringUtils.join(", ", newProps));
            
            // add new property definitions to the class
            dumpClass(cls);
        }
    }
    
    /**
     * Synchronized like the two-argument form because both touch mismatchedProperties; a top-level
     * check passes no owner.
     */
    protected synchronized Boolean typeMismatch(CIMInstance inst) {
        return typeMismatch(inst, null);
    }
    
    /**
     * Checks each instance property against a class composed from the instance's hierarchy and,
     * where possible, rewrites the property's value and type to fit. It returns the class's entry:
     * TRUE if conversions happened and none failed, FALSE if any failed, and null if nothing was
     * recorded. owner is set for an instance embedded in another; it prefixes the keys and
     * suppresses the class dump.
     */
    protected synchronized Boolean typeMismatch(CIMInstance inst, CIMInstance owner) {
        String className = inst.getClassName();
        Set<String> clsHier = classHierarchy.get(className);
        
        List<?> instProps = inst.getProperties();
        
        CIMClass composedClass = new CIMClass(className);
        Map<String, CIMProperty> composedProperties = new TreeMap<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        // Walks the hierarchy leaf first and keeps the first definition of each property name, so
        // a subclass's redefinition wins over its ancestors'.
        for (String clsName : clsHier) {
            CIMClass cls = classes.get(clsName);
            for (Object o : cls.getProperties()) {
                CIMProperty prop = (CIMProperty)o;
                if (!composedProperties.containsKey(prop.getName())) {
                    composedProperties.put(prop.getName(), prop);
                }
            }
        }
        composedClass.setProperties(new Vector<>(composedProperties.values()));
        
        if (owner == null) {
            LogWriter.log.warn("Unable to create instance - mismatch with class:{}", CIMUtils.asString(composedClass));
        }
        
        for (Object o : instProps) {
            CIMProperty prop = (CIMProperty)o;
            String propName = prop.getName();
            CIMProperty clsProp = composedClass.getProperty(propName);
            String classPropName = className + "." + propName;
            if (owner != null) {
                classPropName = owner.getClassName() + "." + classPropName;
            }
            
            // A property the class never defines cannot be converted; its key is set to null and
            // the class entry is created as null if absent, which a later conversion may still
            // turn TRUE.
            if (clsProp == null) {
                PROGRESS.println(INDENT + "Unknown class property: " + classPropName);
                mismatchedProperties.put(classPropName, null);
                if (!mismatchedProperties.containsKey(className)) {
                    mismatchedProperties.put(className, null);
                }
                continue;
            }
            CIMDataType ct = clsProp.getType();
            CIMValue v = prop.getValue();
            Object value = v == null ? null : v.getValue();
            CIMDataType pt = prop.getType();
            // t is the type the value carries when there is a value, else the declared property
            // type; vt equals t only when an actual value is present, so a null value reads as no
            // type.
            CIMDataType t = v == null ? pt : v.getType();
            CIMDataType vt = value == null ? null : t;
            CIMQualifier embedded = null;
            // For a list value the array brackets in the message carry its size, so a
            // three-element list reads [3].
            String iSize = value instanceof List ? String.valueOf(((List<?>)value).size()) : "";
            String msg = classPropName + ": " + ("" + toString(t)).replace("[]", "[" + iSize + "]") + " -> ";
            // Only the first qualifier whose lower-cased name starts with embedded counts; its
            // presence on the class property sends the value through the embedded-object parse
            // below.
            for (Object o2: clsProp.getQualifiers()) {
                CIMQualifier q = (CIMQualifier)o2;
                if (q.getName().toLowerCase().startsWith("embedded")) {
                    embedded = q;
                    break;
                }
            }
            if (embedded != null) {
                // check for definitely-embedded objects
                boolean converted = true;
                String logMsg = "";
                List<CIMElement> embeddedObjects = new ArrayList<>();
                // A scalar is treated as a one-element list; each element is parsed as CIM-XML,
                // and any non-string or unparsable element marks the property unconvertible.
                List<?> values = value instanceof List ? (List<?>)value : Arrays.asList(value);
                for (Object o2: values) {
                    try {
                        String xml = (String)o2;
                        CIMXmlUtil parser = (CIMXmlUtil)CIMXmlFactory.getCIMXmlImpl();
                        CIMElement e = parser.getCIMElement(xml);
                        embeddedObjects.add(e);
                        if (e instanceof CIMInstance) {
                            CIMInstance i = (CIMInstance)e;
                            logMsg += CIMUtils.asString(i);
                            // recursively convert embedded objects if needed
                            Boolean embeddedConvertible = typeMismatch(i, inst);
                            // Embedded instances are checked against their own classes with this
                            // instance as owner, and an unconvertible one makes the outer property
                            // unconvertible.
                            if (Boolean.FALSE == embeddedConvertible) {
                                converted = false;
                            }
                        } else if (e instanceof CIMClass) {
                            logMsg += CIMUtils.asString((CIMClass)e);
                        } else {
                            logMsg += StringUtils.EOL;
                            logMsg += e.toString().trim();
                        }
                    } catch (ClassCastException | SAXException | IOException | ParserConfigurationException x) {
                        LogWriter.log.warn("Failed to parse embedded object");
                        converted = false;
                    }
                }
                
                try {
                    if (!embeddedObjects.isEmpty()) {
                        // The class type is replaced by predefined type 29, in array form when the
                        // class property is an array, and the parsed elements become the value; a
                        // scalar property keeps only the first element.
                        if (ct.isArrayType()) {
                            msg += toString(CIMDataType.getPredefinedType(29)) + "[]";
                            ct = new CIMDataType(CIMDataType.findArrayType(29));
                            prop.setValue(new CIMValue(embeddedObjects, ct));
                        } else {
                            ct = CIMDataType.getPredefinedType(29);
                            msg += toString(ct);
                            prop.setValue(new CIMValue(embeddedObjects.get(0)));
                        }
                    }
                    // The type is set even when no element parsed; the value is then left as it
                    // was.
                    prop.setType(ct);
                } catch (IllegalArgumentException x) {
                    LogWriter.log.warn("Failed to convert embedded object", x);
                    converted = false;
                }
                
                if (converted) {
                    // update embedded object qualifier
                    Vector<CIMQualifier> qualifiers = prop.getQualifiers();
                    // Any qualifier with the class qualifier's name is removed and the class's
                    // copy appended, so the instance property ends up with exactly the class's
                    // version.
                    for (Iterator<CIMQualifier> iter = qualifiers.iterator(); iter.hasNext();) {
                        CIMQualifier q = iter.next();
                        if (q.getName().equals(embedded.getName())) {
                            iter.remove();
                        }
                    }
                    qualifiers.add(embedded);
                    prop.setQualifiers(qualifiers);
                    
                    // log the warning
                    msg = "Converted mismatched type: " + msg;
                    LogWriter.log.warn(msg + logMsg);
                    
                    if (!mismatchedProperties.containsKey(classPropName)) {
                        PROGRESS.println(INDENT + msg);
                    }
                    // TRUE is written only where the entry is not already FALSE, so a single
                    // failure keeps the class unconvertible.
                    if (mismatchedProperties.get(classPropName) != Boolean.FALSE) {
                        mismatchedProperties.put(classPropName, Boolean.TRUE);
                    }
                    if (mismatchedProperties.get(className) != Boolean.FALSE) {
                        mismatchedProperties.put(className, Boolean.TRUE);
                    }
                } else {
                    // log the error
                    if (!mismatchedProperties.containsKey(classPropName)) {
                        // The message is printed only the first time a key is seen; the entries
                        // are then forced to FALSE whatever they held.
                        msg = "Unconvertible mismatched type: " + msg;
                        LogWriter.log.error(msg + logMsg);
                        PROGRESS.println(INDENT + msg);
                    }
                    mismatchedProperties.put(classPropName, Boolean.FALSE);
                    mismatchedProperties.put(className, Boolean.FALSE);
                }
            } else if (ct.getType() == pt.getType() && (t == null || ct.getType() == t.getType())) {
                // no mismatch
            } else {
                // The types differ. Conversion is tried only when the value is null or its base
                // type matches the class's, e.g. a uint16 class property that receives a uint16[]
                // value.
                msg += toString(ct);
                int cBaseType = findBaseType(ct);
                int iBaseType = findBaseType(vt);
                if (vt == null || cBaseType == iBaseType) {
                    // We have or are getting a value of the same as the class base type
                    boolean converted = false;
                    // A null value only needs the class type, which is set below.
                    if (vt == null) {
                        prop.setValue(null);
                        converted = true;
                    } else if (ct.isArrayType()) {
                        // class property is array, instance property is scalar
                        prop.setValue(new CIMValue(new Vector<>(Arrays.asList(value)), ct));
                        converted = true;
                    } else if (vt.isArrayType()) {
                        assert value != null;
                        // class property is scalar, instance property is
                        // homogeneous, single-element array
                        List<?> arr = (List<?>)value;

                        // A single-element array unwraps to its element; a longer array stays
                        // unconverted and falls through to the failure branch below.
                        if (arr.size() == 1) {
                            prop.setValue(new CIMValue(arr.get(0), ct));
                            converted = true;
                        }
                    }
                    if (converted) {
                        // We've converted the value, so convert the type
                        prop.setType(ct);
                        
                        msg = "Converted mismatched type: " + msg;
                        LogWriter.log.warn(msg);
                        
                        if (!mismatchedProperties.containsKey(classPropName)) {
                            PROGRESS.println(INDENT + msg);
                        }
                        if (mismatchedProperties.get(classPropName) != Boolean.FALSE) {
                            mismatchedProperties.put(classPropName, Boolean.TRUE);
                        }
                        if (mismatchedProperties.get(className) != Boolean.FALSE) {
                            mismatchedProperties.put(className, Boolean.TRUE);
                        }
                        // continue skips the failure handling below for this property.
                        continue;
                    }
                }
                // We have or are getting a value of a different base type to the
                // class property.
                // Conversion not supported.
                if (!mismatchedProperties.containsKey(classPropName)) {
                    msg = "Unconvertible mismatched type: " + msg;
                    LogWriter.log.error(msg);
                    PROGRESS.println(INDENT + msg);
                }
                mismatchedProperties.put(classPropName, Boolean.FALSE);
                mismatchedProperties.put(className, Boolean.FALSE);
            }
        }
        // Returns null when the class has no entry, which createInstance treats as not retryable.
        return mismatchedProperties.get(className);
    }
    
    /**
     * These delegates are protected, so a subclass can change how types are compared and printed.
     */
    protected int findBaseType(CIMDataType d) {
        return CIMUtils.findBaseType(d);
    }
    
    protected int findArrayType(CIMDataType d) {
        return CIMUtils.findArrayType(d);
    }
    
    protected String toString(CIMDataType d) {
        return CIMUtils.asString(d);
    }
    
    /**
     * Copies every instance of one class from the source, either by listing names and fetching
     * each one (byInstanceName, unless dumpConfig forces enumeration for the class) or by one
     * enumeration. Each instance goes through processInstance. The finally block syncs, commits
     * and reports even when the query throws, and the exception then reaches the caller.
     */
    protected void copyClassInstances(String className, boolean byInstanceName) throws CIMWrappedException {
        // Sizes taken before the copy, so the report shows how many references and probed
        // associations this class added.
        int refSize = referenced.size();
        int assocSize = processedAssociations.size();
        LogWriter.log.info("Getting instances of " + className);
        long start = System.currentTimeMillis();

        int srcCount = 0;
        try {
            if (byInstanceName && dumpConfig.isForcedEnumeration(className)) {
                LogWriter.log.info("Collecting {} by instance enumeration (forced)", className);
                byInstanceName = false;
            }
            if (byInstanceName) {
                long startQuery = System.currentTimeMillis();
                Iterable<CIMWrappedObjectPath> instanceNames = sourceClient.iterateInstanceNames(className);
                long endQuery = System.currentTimeMillis();
                PROGRESS.println(INDENT + "Queried " + className + " instance names in " + formatDuration(endQuery - startQuery));
                LogWriter.log.info("Queried " + className + " instance names in " + formatDuration(endQuery - startQuery));
                
                // get all the instances
                start = System.currentTimeMillis();
                for (CIMWrappedObjectPath instanceName : instanceNames) {
                    try {
                        // A failure fetching or creating one instance is logged and the loop moves
                        // on to the next name.
                        CIMWrappedInstance instance = getInstance(instanceName);
                        // a disk source answers a path it does not hold with null (a provider throws)
                        if (instance != null && processInstance(className, instance)) {
                            srcCount ++;
                        }
                    } catch (CIMWrappedException e) {
                        CIMUtils.logCimException("Unable to create instance", (CIMException)e.getCause(), instanceName.getObjectPath(), false);
                    }
                }
            }
            
            else {
                long startQuery = System.currentTimeMillis();
                Iterable<CIMWrappedInstance> instances = sourceClient.iterateInstances(className, null);
                long endQuery = System.currentTimeMillis();
                PROGRESS.println(INDENT + "Queried " + className + " instances in " + formatDuration(endQuery - startQuery));
                LogWriter.log.info("Queried " + className + " instances in " + formatDuration(endQuery - startQuery));
                
                // persist each source instance
                start = System.currentTimeMillis();
                for (CIMWrappedInstance instance : instances) {
                    if (processInstance(className, instance)) {
                        srcCount ++;
                    }
                }
            }
            
        } finally {
            // Runs whether the copy finished or threw, so whatever was saved so far is synced and
            // committed.
            sourceClient.sync();
            destClient.sync();
            tmpDB.commit();
            long end = System.currentTimeMillis();
            PROGRESS.println(INDENT + "Saved " + srcCount + " instances in " + formatDuration(end - start));
            LogWriter.log.info("Saved " + srcCount + " instances in " + formatDuration(end - start));
            int refCount = referenced.size() - refSize;
            if (refCount > 0) {
                PROGRESS.println(INDENT + "Found " + refCount + " referenced objects");
                LogWriter.log.info("Found " + refCount + " referenced objects");
            }
            int assocCount = processedAssociations.size() - assocSize;
            if (assocCount > 0) {
                PROGRESS.println(INDENT + "Found " + assocCount + " associations");
                LogWriter.log.info("Found " + assocCount + " associations");
            }
        }
    }
    
    protected CIMWrappedInstance getInstance(CIMWrappedObjectPath objectPath) {
        return getInstance(objectPath.getObjectPath());
    }
    
    protected CIMWrappedInstance getInstance(CIMObjectPath objectPath) {
        return getInstance(sourceClient, objectPath);
    }

    /**
     * An instance already copied to a disk destination is read back from there, under the
     * destClient lock because worker threads also call this. Anything else is fetched from the
     * given source client, which may be a worker's own connection.
     */
    protected CIMWrappedInstance getInstance(CIMWrappedClient sourceClient, CIMObjectPath objectPath) {
        String objPath = getObjectPathString(objectPath);
        if (copied.contains(objPath) && destClient instanceof CIMDiskClient) {
            CIMWrappedInstance instance;
            synchronized (destClient) {
                instance = destClient.getInstance(new CIMWrappedObjectPath(objectPath), null);
            }
            return instance;
        }

        return sourceClient.getInstance(new CIMWrappedObjectPath(objectPath), null);
    }
    
    /**
     * Creates one instance found by enumeration or by name and queues its references, returning
     * true when creation was attempted. Instances of other namespaces are skipped unless the
     * destination is disk. A repeat is skipped only for a live destination, so a disk destination
     * receives it again.
     */
    protected boolean processInstance(String className, CIMWrappedInstance instance) {
        String objPath = getObjectPathString(instance);
        String namespace = instance.getCIMInstance().getObjectPath().getNameSpace();
        namespaces.add(namespace);
        if (!params.namespace.equals(namespace) && !(destClient instanceof CIMDiskClient)) {
            // skip instances from other namespaces
            LogWriter.log.info("Not creating instance of " + className + " from other namespace " + namespace + ": " + objPath);
            PROGRESS.println(INDENT + "Unable to create instance: " + className + ": incorrect namespace: " + namespace);
            return false;
        }
        boolean alreadyProcessed = copied.contains(objPath);
        if (alreadyProcessed && !(destClient instanceof CIMDiskClient)) {
            // skip instance if we've already created it and the destination
            // isn't a disk client
            PROGRESS.dot();
            return false;
        }
        // checkRefsExist is false here, so published instances are kept even if the objects they
        // reference are not copied yet.
        if (!checkAssociation(instance, false)) {
            // skip instance if association keys are invalid
            return false;
        }
        try {
            LogWriter.log.info("Creating instance from enumeration of " + className + ": " + objPath);
            createInstance(instance);
            // Runs before the path is added to copied below because populateReferences returns
            // early for copied paths; a repeated instance on a disk destination thus has its
            // references scanned only the first time.
            populateReferences(instance);
        } finally {
            // In finally, so an instance whose creation threw is still marked and not retried.
            copied.add(objPath);
        }
        return true;
    }

    /**
     * While dumping, queues each populated reference of the instance for later fetching unless its
     * target is already copied. It also tells dumpConfig that the instance's class refers to the
     * referenced class, which later guides association probing.
     */
    protected void populateReferences(CIMWrappedInstance instance) {
        if (!isDumping()) {
            return;
        }

        String objPath = getObjectPathString(instance);
        if (copied.contains(objPath)) {
            return;
        }

        for (Object o : instance.getCIMInstance().getProperties()) {
            CIMProperty prop = (CIMProperty)o;
            if (prop.getType() == null || prop.getType().getRefClassName() == null) {
                // skip non-reference properties
                continue;
            }
            if (prop.getValue() == null) {
                // skip object reference not populated
                continue;
            }
            CIMObjectPath p = sanitiseObjectPath((CIMObjectPath)prop.getValue().getValue());
            String s = p == null ? null : p.toString();
            if (p == null) {
                continue;
            } else if (!copied.contains(s)) {
                // mark found reference as unprocessed, so it'll be added later
                LogWriter.log.info(StringUtils.toPlatformString("Adding reference: \n" + "\tTo: {}\n" + "\tVia: {}"), s, getObjectPathString(instance));
                // put replaces an earlier entry for the same path, so each referenced object is
                // queued once.
                referenced.put(s, p);
            }
            // record the association between the instance class and the referenced class
            dumpConfig.addKnownAssociation(instance.getClassName(), p.getObjectName());
        }
    }
    
    /**
     * Returns false when an association instance should not be copied; disk sources and
     * non-associations pass. With checkRefsExist, every populated reference role must already be
     * in copied. For a binary association, the referenced classes must fit the declared role
     * classes, in order or swapped, and when swapped the two values are exchanged in place.
     */
    protected boolean checkAssociation(CIMWrappedInstance instance, boolean checkRefsExist) {
        if (sourceClient instanceof CIMDiskClient) {
            // associations from disk sources are accepted as they are
            return true;
        }
        String assocClass = instance.getClassName();
        Map<String, String> props = associations.get(assocClass);
        if (props == null) {
            // not an association
            return true;
        }
        
        // Every declared role must point at a path already in copied; one missing target discards
        // the whole association.
        if (checkRefsExist && props != null) {
            for (String key : props.keySet()) {
                CIMProperty prop = instance.getCIMInstance().getProperty(key);
                if (prop.getType() == null || prop.getType().getRefClassName() == null) {
                    // skip non-reference properties
                    continue;
                }
                if (prop.getValue() == null) {
                    // skip object reference not populated
                    continue;
                }
                CIMObjectPath aop = sanitiseObjectPath((CIMObjectPath)prop.getValue().getValue());
                String s = aop == null ? null : aop.toString();
                if (!copied.contains(s)) {
                    LogWriter.log.warn("Discarding association with missing keys: {}", instance);
                    return false;
                }
            }
        }

        if (props.size() != 2) {
            // not a binary association
            return true;
        }
        
        // Roles come out in case-insensitive name order, so key1 is the alphabetically first role.
        // E.g. if Antecedent -> CIM_A and Dependent -> CIM_B, but Antecedent points at a subclass
        // of CIM_B and Dependent at a subclass of CIM_A, the swap branch below is taken.
        List<Map.Entry<String, String>> propsList = new ArrayList<>(props.entrySet());
        String key1 = propsList.get(0).getKey();
        String key2 = propsList.get(1).getKey();
        String class1 = propsList.get(0).getValue();
        String class2 = propsList.get(1).getValue();
        
        CIMProperty actualProp1 = instance.getCIMInstance().getProperty(key1);
        CIMProperty actualProp2 = instance.getCIMInstance().getProperty(key2);
        
        CIMObjectPath actualObjectPath1 = (CIMObjectPath)actualProp1.getValue().getValue();
        CIMObjectPath actualObjectPath2 = (CIMObjectPath)actualProp2.getValue().getValue();
        
        String actualClass1 = actualObjectPath1.getObjectName();
        String actualClass2 = actualObjectPath2.getObjectName();
        
        Set<String> actualHier1 = classHierarchy.get(actualClass1);
        Set<String> actualHier2 = classHierarchy.get(actualClass2);
        
        // Hierarchies are looked up by the referenced object's class name, so a subclass of the
        // declared role class also fits.
        if (actualHier1.contains(class1) && actualHier2.contains(class2)) {
            // everything's fine
            return true;
        }
        
        // swap keys if reversed
        if (actualHier1.contains(class2) && actualHier2.contains(class1)) {
            try {
                instance.getCIMInstance().setProperty(key1, actualProp2.getValue());
                instance.getCIMInstance().setProperty(key2, actualProp1.getValue());
                
                LogWriter.log.warn(StringUtils.toPlatformString(
                        "Found association with keys reversed for {}: {}={}, {}={}:\n" +
                        "\t{}={}\n" +
                        "\t{}={}"),
                        assocClass,  key1, actualClass1, key2, actualClass2,
                        key1, actualObjectPath1, key2, actualObjectPath2
                        );
                return true;
            } catch (CIMException x) {
                // can't swap values
            }
        }
        
        // can't process association
        LogWriter.log.warn(StringUtils.toPlatformString(
                    "Found association with invalid key types for {}: {}={}, {}={}:\n" +
                    "\t{}\n" +
                    "\t{}"),
                    assocClass,  key1, actualClass1, key2, actualClass2,
                    key1, actualObjectPath1, key2, actualObjectPath2
                    );
        return false;
    }
    
    /**
     * Queries a live source for objects associated with one non-association instance and queues
     * each unseen association path and associated object in referenced. It returns how many
     * associations it queued. Only the association and result classes that dumpConfig already
     * pairs with this class are probed; worker threads call this with their own client.
     */
    protected int processAssociations(CIMWrappedClient sourceClient, final CIMWrappedInstance instance) {
        if (sourceClient instanceof CIMDiskClient) {
            // Skip - we've already saved disk client associations to the destination.
            return 0;
        }
        
        if (associations.containsKey(instance.getClassName())) {
            // Skip - we've already saved the association.
            return 0;
        }
        
        // One dot per instance visited, even if it turns out to have been probed already.
        PROGRESS.dot();
        
        // don't reprocess the same object path
        if (!processedAssociations.add(getObjectPathString(instance))) {
            return 0;
        }
        
        int assocCount = 0;
        int knownAssocCount = 0;
        String instanceClass = instance.getClassName();
        String instancePathStr = getObjectPathString(instance);
        
        Set<String> hier = classHierarchy.get(instanceClass);
        // Per call, remembers each association, role and class combination, so the same
        // associatorNames query is not repeated for one instance.
        Set<List<String>> processedAssociationTypes = new HashSet<>();

        hier = hier == null ? Collections.<String>emptySet() : hier;
        
        for (String assocClass : dumpConfig.getKnownAssociationClasses()) {
            Map<String, String> props = associations.get(assocClass);
            if (props == null) {
                // not an association
                continue;
            }
            
            Set<String> knownAssociations = dumpConfig.getKnownAssociations(assocClass, instanceClass);
            if (knownAssociations == null || knownAssociations.isEmpty()) {
                // no possible associations to find
                continue;
            }
            
            // we've found an association class which we're aware of
            // associations have two roles
            assert props.size() == 2;
            
            // Each role is tried in turn as the instance's role with the other role as the result;
            // i = 0 gives j = 1 and i = 1 gives j = 0.
            List<Map.Entry<String, String>> propsList = new ArrayList<>(props.entrySet());
            
            for (int i = 0; i < 2; i ++) {
                int j = (i + 1) % 2;
                Map.Entry<String, String> inst = propsList.get(i);
                Map.Entry<String, String> result = propsList.get(j);
                String role = inst.getKey();
                String topRoleClass = inst.getValue();
                String resultRole = result.getKey();
                String topResultClass = result.getValue();
                
                // The instance fits this role only if its hierarchy contains the role's declared
                // class.
                if (!hier.contains(topRoleClass)) {
                    // moving to next role
                    continue;
                }
                
                // our current instance can participate in this association in this role
                
                for (String resultClass : knownAssociations) {
                    
                    Set<String> resultHier = classHierarchy.get(resultClass);
                    resultHier = resultHier == null ? Collections.<String>emptySet() : resultHier;
                    
                    if (!resultHier.contains(topResultClass)) {
                        // moving to next known result class
                        continue;
                    }
                    
                    // our current instance can participate in the association with this result
                    // class in this role
                    
                    // check if we've already processed this association combination
                    List<String> assocKey = Arrays.asList(
                            assocClass.toLowerCase(), role,
                            instanceClass.toLowerCase(), resultRole,
                            resultClass.toLowerCase());
                    // The key lower-cases the class names, so case variants of one combination
                    // count once; role names are kept as given.
                    if (!processedAssociationTypes.add(assocKey)) {
                        // we've already processed this association combination
                        continue;
                    }
                    
                    LogWriter.log.info("Probing for associated instances for {}: {}={}, {}={}: {}",
                            assocClass, role, instanceClass, resultRole, resultClass,
                            instancePathStr
                            );
                    
                    // we've found a potential association
                    // query for associated objects as per the specified role
                    List<CIMObjectPath> associatedObjectPaths = new ArrayList<>();
                    try {
                        // Asks the source for the paths of objects linked to this instance through
                        // assocClass in this role pair; a CIM failure is rethrown wrapped and ends
                        // the probe for this instance.
                        Enumeration<?> associatedEnum = sourceClient.getCIMClient().associatorNames(
                                instance.getCIMInstance().getObjectPath(),
                                assocClass,
                                resultClass,
                                role,
                                resultRole);
                        while (associatedEnum.hasMoreElements()) {
                            associatedObjectPaths.add((CIMObjectPath)associatedEnum.nextElement());
                        }
                    } catch (CIMException x) {
                        throw new CIMWrappedException(x);
                    }
                    PROGRESS.dot();
                
                    for (CIMObjectPath associatedPath : associatedObjectPaths) {
                        associatedPath = sanitiseObjectPath(associatedPath);
                        String objectClass = associatedPath.getObjectName();
                        Set<String> actualResultHier = classHierarchy.get(objectClass);

                        // After this point, we're adding to the referenced set.
                        // Start a synchronized block so that nothing weird is inserted into
                        // there (such as something which is actually in copied).
                        synchronized (copied) {
                            // Both blocks lock copied and then referenced, so the known-checks and
                            // puts below happen as one step with respect to other threads running
                            // this method.
                            synchronized (referenced) {
                                // actualResultHier is the result object's own hierarchy; a result
                                // whose class does not extend the probed result class is logged
                                // and skipped.
                                if (!actualResultHier.contains(resultClass)) {
                                    LogWriter.log.warn(StringUtils.toPlatformString(
                                            "Found association with invalid result type for {}: {}={}, {}={}:\n" +
                                            "\t{}: {}\n" +
                                            "\t{}: {}"),
                                            assocClass,
                                            role, instanceClass, resultRole, resultClass,
                                            role, instancePathStr,
                                            resultRole, getObjectPathString(associatedPath)
                                            );
                                    continue;
                                }

                                String associatedPathStr = associatedPath.toString();
                                // build the association object path
                                CIMObjectPath associationPath = new CIMObjectPath(assocClass, instance.getCIMInstance().getObjectPath().getNameSpace());
                                // The association path uses this instance's namespace and both
                                // role keys and is sanitised like the stored keys, so it matches a
                                // copied or queued association with the same endpoints.
                                associationPath.addKey(new CIMProperty(role, new CIMValue(instance.getCIMInstance().getObjectPath())));
                                associationPath.addKey(new CIMProperty(resultRole, new CIMValue(associatedPath)));
                                associationPath = sanitiseObjectPath(associationPath);
                                String associationPathStr = associationPath.toString();

                                // An object already copied or already queued is not queued again;
                                // knownAssocCount counts the associations found that were already
                                // known.
                                boolean associatedKnown = copied.contains(associatedPathStr) || referenced.containsKey(associatedPathStr);
                                boolean associationKnown = copied.contains(associationPathStr) || referenced.containsKey(associationPathStr);

                                if (!associatedKnown || !associationKnown) {
                                    LogWriter.log.info(StringUtils.toPlatformString(
                                            "Found association for {}: {}={}, {}={}:\n" +
                                            "\t{}: {}\n" +
                                            "\t{}: {}"),
                                            assocClass, role, instanceClass, resultRole, resultClass,
                                            role, instancePathStr, resultRole, associatedPath);
                                }

                                // queue the association and the associated object for processing
                                if (!associationKnown) {
                                    LogWriter.log.info(StringUtils.toPlatformString(
                                            "Adding association: \n" +
                                            "\tFrom: {}\n" +
                                            "\tTo: {}\n" +
                                            "\tVia: {}"), instancePathStr, associatedPath, associationPathStr);
                                    referenced.put(associationPathStr, associationPath);
                                    assocCount ++;
                                } else {
                                    knownAssocCount ++;
                                }

                                if (!associatedKnown) {
                                    LogWriter.log.info(StringUtils.toPlatformString(
                                            "Adding reference: \n" +
                                            "\tFrom: {}\n" +
                                            "\tTo: {}\n" +
                                            "\tVia: {}"), instancePathStr, associatedPath, associationPathStr);
                                    referenced.put(associatedPathStr, associatedPath);
                                }
                                PROGRESS.dot();
                            }
                        }
                    }
                }
            }
        }

        // After this point, we're reading from copied and referenced.
        // Start another synchronized block so that everything is
        // mutually exclusive with the block which adds to these
        // collections.
        synchronized (copied) {
            // This lock pair only orders these debug lines with other workers' updates.
            synchronized (referenced) {
                LogWriter.log.debug("Found " + knownAssocCount + " already-known associations for: " + instancePathStr);
                LogWriter.log.debug("Found " + assocCount + " new associations for: " + instancePathStr);
            }
        }

        return assocCount;
    }

    /**
     * Copies the instances of each requested class in order and returns the progress prefix. The
     * prefix is printed before the first class and then emptied, so the caller knows whether a
     * blank line is still owed.
     */
    protected String loadPublishedInstances(List<String> classNames, String dumpPrefix) {
        LogWriter.log.info("Loading published instances");
        
        Set<String> classNamesSet = new CaseInsensitiveLinkedHashSet(classNames);
        if (isDumping()) {
            // The case-insensitive copy drops superclass names without regard to case;
            // createInstance already hands each instance to every class in its hierarchy.
            classNamesSet.removeAll(nonLeafClasses);
        }
        for (String className : classNamesSet) {
            try {
                LogWriter.log.info("Enumerating instances for: {}", className);
                PROGRESS.println(dumpPrefix + className);
                dumpPrefix = "";
                copyClassInstances(className, params.byInstanceName);
            } catch (CIMWrappedException e) {
                // A failure for one class is logged and the next class still runs.
                CIMUtils.logCimException("Error while copying instances of " + className, (CIMException)e.getCause(), new CIMObjectPath(className), false);
            }
        }
        tmpDB.commit();
        return dumpPrefix;
    }

    /**
     * Probes associations for newly copied instances, one class at a time, on a pool of up to
     * MAX_CONCURRENT_ASSOCIATIONS threads; when not dumping it only clears newCopiedInstances.
     * Paths are first bucketed in tmpDB per class, but only for classes dumpConfig knows to take
     * part in associations and only if not yet probed.
     */
    protected String findUnpublishedAssociations(Set<String> newCopiedInstances, String dumpPrefix) {
        if (!isDumping()) {
            newCopiedInstances.clear();
            return dumpPrefix;
        }
        if (newCopiedInstances.isEmpty()) {
            LogWriter.log.info("Finding unpublished associations - no new instances");
            return dumpPrefix;
        }
        
        Set<String> classNamesSet = dumpConfig.getKnownAssociatedClasses();
        Set<String> curInstanceClasses = new CaseInsensitiveLinkedHashSet();
        // One increasing key shared by all buckets, so each bucket's values iterate in the order
        // the paths were seen.
        AtomicLong k = new AtomicLong(0);
        for (String instanceName : newCopiedInstances) {
            // Rebuilds a path from its string to read the class name.
            CIMObjectPath op = new CIMObjectPath(instanceName);
            String className = op.getObjectName();
            if (!classNamesSet.contains(className)) {
                // not an associated class
                continue;
            }
            if (processedAssociations.contains(instanceName)) {
                // skip processed instances
                continue;
            }
            curInstanceClasses.add(className);
            // Buckets are keyed by lower-cased class name to match the lookup in the loop below.
            Map<Long, String> curInstancePaths = getLongTreeMap("processedInstances:" + className.toLowerCase());
            curInstancePaths.put(k.incrementAndGet(), instanceName);
        }
        newCopiedInstances.clear();
        // Keeps only the known classes that received at least one path, once newCopiedInstances
        // has been cleared so the next round sees only later copies.
        classNamesSet.retainAll(curInstanceClasses);
        curInstanceClasses = null;
        
        if (classNamesSet.isEmpty()) {
            LogWriter.log.info("Finding unpublished associations - no valid instances");
            return dumpPrefix;
        }
        
        LogWriter.log.info("Finding unpublished associations");

        for (String className : classNamesSet) {
            // A one-element array, so the anonymous tasks can add to the count; updates lock on
            // the array.
            final int[] newAssocCount = {0};
            ExecutorService executor = null;
            boolean logged = false;
            Map<Long, String> curInstancePaths = getLongTreeMap("processedInstances:" + className.toLowerCase());
            final Collection<String> instanceNames = curInstancePaths.values();
            // E.g. 3 bucketed paths give a pool of 3 threads, and 25 give 10.
            final int threadPoolSize = Math.min(MAX_CONCURRENT_ASSOCIATIONS, instanceNames.size());
            if (threadPoolSize == 0) {
                continue;
            }
            
            // Worker thread name to that thread's own client; used only when the pool has more
            // than one thread, and closed in the finally block.
            final Map<String, CIMWrappedClient> assocClients = new HashMap<>();
            
            long start = System.currentTimeMillis();
            try {
                // Threads are named by associationThreadName, so each worker's name is unique
                // within the pool and keys its client in assocClients.
                executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
                    private AtomicInteger threadCount = new AtomicInteger(0);
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, associationThreadName(threadCount.incrementAndGet()));
                    }
                });
                
                Iterator<String> iter = instanceNames.iterator();
                // Paths being probed right now; its size against the pool size gives the free
                // slots, and it is also the monitor the scheduler waits on and the workers notify.
                final Set<String> inProgress = new LinkedHashSet<>();
                while (iter.hasNext()) {
                    synchronized (inProgress) {
                        try {
                            // When every slot is busy, continue still runs the finally below, so
                            // the scheduler waits up to a second, or until a worker notifies, and
                            // then checks again.
                            int availableSlots = threadPoolSize - inProgress.size();
                            if (availableSlots <= 0) {
                                // no threads are available yet - wait for a bit
                                // then check again
                                continue;
                            }
                            // schedule instances in available slots
                            for (String instanceName: Sequences.take(iter, availableSlots)) {
                                if (!logged) {
                                    logged = true;
                                    LogWriter.log.info("Finding unpublished associations for: {}", className);
                                    PROGRESS.println(dumpPrefix + className + " (associations)");
                                    dumpPrefix = "";
                                }

                                // An instance probed since it was bucketed takes no slot.
                                if (processedAssociations.contains(instanceName)) {
                                    // skip processed instances
                                    PROGRESS.dot();
                                    inProgress.notify();
                                    continue;
                                }

                                inProgress.add(instanceName);
                                final String finalInstanceName = instanceName;
                                final CIMObjectPath op = new CIMObjectPath(instanceName);
                                // Each path is given the source's host and namespace before it is
                                // fetched.
                                op.setHost(sourceClient.host);
                                op.setNameSpace(sourceClient.getNamespace());

                                executor.submit(new Runnable() {
                                    public void run() {
                                        try {
                                            CIMWrappedClient assocClient = sourceClient;
                                            // With a pool of one, the task uses sourceClient
                                            // directly; otherwise each worker thread opens and
                                            // reuses its own connection to the source, keyed by
                                            // thread name.
                                            if (threadPoolSize > 1) {
                                                // one client per worker thread
                                                synchronized (assocClients) {
                                                    String threadName = Thread.currentThread().getName();
                                                    assocClient = assocClients.get(threadName);
                                                    if (assocClient == null) {
                                                        assocClient = new CIMWrappedClient(CIMUtils.getConnectionAddress(params.srcInstance), params.port, params.isHttp, params.username, params.password, params.namespace);
                                                        assocClients.put(threadName, assocClient);
                                                    }
                                                }
                                            }
                                            CIMWrappedInstance instance = getInstance(assocClient, op);
                                            if (instance == null) {
                                                // instance wasn't found
                                                PROGRESS.dot();
                                                return;
                                            }
                                            int count = processAssociations(assocClient, instance);
                                            synchronized (newAssocCount) {
                                                newAssocCount[0] += count;
                                            }
                                        } catch (Exception x) {
                                            // Any failure, including a wrapped CIM error from the
                                            // associator query, is logged, and only this
                                            // instance's probe is lost.
                                            LogWriter.log.warn("Exception retrieving associations", x);
                                        } finally {
                                            // Freeing the slot and notifying wakes the scheduler
                                            // before its one-second wait runs out.
                                            synchronized (inProgress) {
                                                inProgress.remove(finalInstanceName);
                                                inProgress.notify();
                                            }
                                        }
                                    }
                                });
                            }
                            
                        } finally {
                            // wait for a slot to become free
                            try {
                                // wait releases the inProgress lock, so workers can free slots
                                // meanwhile.
                                inProgress.wait(1000);
                            } catch (InterruptedException x) {
                                // do nothing
                            }
                        }
                    }
                }
            } finally {
                // Waits for every submitted probe before the bucket is deleted and the extra
                // clients are closed, so no worker is still using them.
                awaitTermination(executor, "unpublished association", null);
                tmpDB.delete("processedInstances:" + className.toLowerCase());
                tmpDB.commit();
                for (CIMWrappedClient assocClient : assocClients.values()) {
                    // sourceClient is shared with the rest of the run and is not closed here.
                    if (assocClient != this.sourceClient) {
                        assocClient.close();
                    }
                }
                
                int assocCount = newAssocCount[0];
                long end = System.currentTimeMillis();
                PROGRESS.println(INDENT + "Found " + assocCount + " associations in " + formatDuration(end - start));
                LogWriter.log.info("Found " + assocCount + " associations in " + formatDuration(end - start));
            }
        }
        return dumpPrefix;
    }

    /**
     * -1 means not yet computed; after that it holds the digit count of
     * MAX_CONCURRENT_ASSOCIATIONS.
     */
    private int threadIdDigits = -1;
    /**
     * Builds names such as assocthread-03: with a bound of 10 the loop divides 10 to 1 and then to
     * 0, giving two digits, and id 3 is left-padded to 03.
     */
    private String associationThreadName(int id) {
        if (threadIdDigits == -1) {
            int maxThreads = MAX_CONCURRENT_ASSOCIATIONS;
            threadIdDigits = 0;
            while (maxThreads > 0) {
                maxThreads /= 10;
                threadIdDigits ++;
            }
        }
        StringBuilder sb = new StringBuilder().append(id);
        while (sb.length() < threadIdDigits) {
            sb.insert(0, "0");
        }
        sb.insert(0, "assocthread-");
        return sb.toString();
    }
    
    /**
     * Fetches from the source each object queued in referenced, grouped by class with associations
     * last, and copies those not yet copied or processed. Copied paths go into copied and
     * newCopiedInstances, and every path looked at goes into processedInstances. References found
     * while copying land in the emptied referenced map for the caller's next pass.
     */
    protected String loadUnpublishedInstances(Set<String> newCopiedInstances, Set<String> processedInstances, String dumpPrefix) {
        LogWriter.log.info("Loading unpublished instances");
        
        try {
            // processedInstances then keeps only paths that were looked at but not copied, such as
            // those checkAssociation rejected.
            processedInstances.removeAll(copied);
            
            Set<String> curReferencedClasses = new LinkedHashSet<>();
            AtomicLong k = new AtomicLong(0);
            // Buckets the queue per class in tmpDB under an increasing key and then clears
            // referenced, so references found during this pass stay apart from the ones being
            // worked on.
            for (CIMObjectPath op : referenced.values()) {
                String className = op.getObjectName();
                curReferencedClasses.add(className);
                Map<Long, CIMObjectPath> curReferencedPaths = getLongTreeMap("referenced:" + className.toLowerCase());
                curReferencedPaths.put(k.incrementAndGet(), op);
            }
            // With associations last, the objects an association points at are fetched first, so
            // checkAssociation can find them in copied.
            curReferencedClasses = orderedClassNames(curReferencedClasses, false);
            referenced.clear();
            
            for (String className : curReferencedClasses) {
                long startRef = System.currentTimeMillis();
                int srcCount = 0;
                int refSize = referenced.size();
                int assocSize = processedAssociations.size();
                Map<Long, CIMObjectPath> curReferencedPaths = getLongTreeMap("referenced:" + className.toLowerCase());
                try {
                    LogWriter.log.info("Loading unpublished referenced objects for: {}", className);
                    PROGRESS.println(dumpPrefix + className + " (referenced)");
                    dumpPrefix = "";
                    for (CIMObjectPath p : curReferencedPaths.values()) {
                        String ps = getObjectPathString(p);
                        if (processedInstances.contains(ps) || copied.contains(ps)) {
                            // we already have the instance, leave it
                            PROGRESS.dot();
                            continue;
                        }

                        CIMWrappedObjectPath wp = new CIMWrappedObjectPath(p);

                        // get the instance
                        // from the source

                        CIMWrappedInstance instance = null;

                        try {
                            instance = sourceClient.getInstance(wp, null);
                            if (instance != null) {
                                // sanitise the generated object path
                                CIMObjectPath op = sanitiseObjectPath(instance.getCIMInstance());
                                String s = op.toString();
                                // The check uses the path the fetched instance reports, which may
                                // differ from the queued path p; the next check passes
                                // checkRefsExist as true, so an unpublished association is kept
                                // only if every object it references is already copied.
                                if (!processedInstances.add(s)) {
                                    // skip already processed instance
                                    PROGRESS.dot();
                                    continue;
                                }
                                else if (!checkAssociation(instance, true)) {
                                    // skip instance if association keys are invalid
                                    PROGRESS.dot();
                                    continue;
                                }

                                try {
                                    LogWriter.log.info("Creating instance from unpublished reference: " + getObjectPathString(instance));

                                    createInstance(instance);
                                    populateReferences(instance);

                                    srcCount ++;
                                } finally {
                                    copied.add(s);
                                    newCopiedInstances.add(s);
                                }
                                continue;
                            } else {
                                // A null answer from the source becomes a not-found error, so the
                                // catch below handles it like a provider's error.
                                throw new CIMWrappedException(new CIMException("CIM_ERR_NOT_FOUND"));
                            }
                        } catch (CIMWrappedException e) {
                            CIMException cause = (CIMException)e.getCause();
                            String desc = cause.getDescription();
                            Object[] cparams = cause.getParams();
                            Set<String> cparamsSet = Collections.emptySet();
                            if (cparams != null) {
                                cparamsSet = new HashSet<>();
                                for (Object o : cparams) {
                                    if (o != null) {
                                        cparamsSet.add(o.toString());
                                    }
                                }
                            }
                            // An empty description falls back to the instance's path, or to the
                            // queued path when nothing was fetched.
                            if (desc == null || desc.trim().isEmpty()) {
                                if (instance != null) {
                                    desc = getObjectPathString(instance);
                                } else {
                                    desc = ps;
                                }
                            }
                            if ("CIM_ERR_ALREADY_EXISTS".equals(cause.getMessage())) {
                                PROGRESS.dot();
                                LogWriter.log.debug("Instance already exists" + (desc == null ? "" : ": " + desc));
                                continue;
                            } else if ("CIM_ERR_NOT_FOUND".equals(cause.getMessage()) || cparamsSet.contains(NoSuchElementException.class.getName())) {
                                // The class name of NoSuchElementException among the error
                                // parameters also counts as not found; either way the object is
                                // logged and skipped.
                                String msg = "Instance not found" + (desc == null ? "" : ": " + desc);
                                LogWriter.log.warn(msg);
                                continue;
                            } else {
                                String msg = "Unable to create instance" + (desc == null ? "" : ": " + desc) + (cparams == null ? "" : ": " + Arrays.asList(cparams));
                                LogWriter.log.error(msg, e);
                                PROGRESS.println(INDENT + msg);
                                continue;
                            }
                        }



                    }
                } finally {
                    sourceClient.sync();
                    destClient.sync();
                    // Each class's bucket is deleted once processed, whether or not an error ended
                    // the loop.
                    tmpDB.delete("referenced:" + className.toLowerCase());
                    tmpDB.commit();
                    long endRef = System.currentTimeMillis();
                    LogWriter.log.info("Saved " + srcCount + " instances in " + formatDuration(endRef - startRef));
                    if (srcCount > 0) {
                        PROGRESS.println(INDENT + "Saved " + srcCount + " instances in " + formatDuration(endRef - startRef));
                    }
                    int refCount = referenced.size() - refSize;
                    if (refCount > 0) {
                        PROGRESS.println(INDENT + "Found " + refCount + " referenced objects");
                        LogWriter.log.info("Found " + refCount + " referenced objects");
                    }
                    int assocCount = processedAssociations.size() - assocSize;
                    if (assocCount > 0) {
                        PROGRESS.println(INDENT + "Found " + assocCount + " associations");
                        LogWriter.log.info("Found " + assocCount + " associations");
                    }
                }
            }
        } finally {
            // Anything copied or processed is dropped from referenced, so the caller's loop ends
            // once a pass queues nothing new.
            referenced.keySet().removeAll(copied);
            referenced.keySet().removeAll(processedInstances);
            tmpDB.commit();
        }
        return dumpPrefix;
    }
    
    /**
     * Shuts the executor down and blocks until every task ends, logging a waiting message at once
     * and then every 60 seconds. An interrupt does not end the wait; a null executor only logs
     * completion.
     */
    protected static void awaitTermination(ExecutorService executor, CharSequence type, CharSequence details) {
        if (details == null) {
            details = "";
        } else {
            details = " for: " + details;
        }
        String finishedMsg = "All executing " + type + " tasks have terminated" + details;
        if (executor == null) {
            LogWriter.log.info(finishedMsg);
            return;
        }
        executor.shutdown();
        String msg = "Waiting for all executing " + type + " tasks to terminate" + details;
        long terminationWait = TimeUnit.SECONDS.toMillis(60);
        // Starting at now means the first pass finds no time left, so the waiting message is
        // logged before the first 60-second wait.
        long endTerminationWait = System.currentTimeMillis();
        boolean terminated = executor.isTerminated();
        while (!terminated) {
            long now = System.currentTimeMillis();
            long remaining = endTerminationWait - now;
            if (remaining <= 0) {
                LogWriter.log.debug(msg);
                msg = "Still waiting for all executing " + type + " tasks to terminate" + details;
                remaining = terminationWait;
                endTerminationWait = now + terminationWait;
            }
            try {
                terminated = executor.awaitTermination(remaining, TimeUnit.MILLISECONDS);
            } catch (InterruptedException x) {
                // do nothing
            }
        }
        LogWriter.log.info(finishedMsg);
    }
    
    /**
     * These give the string of a sanitised path, or null when there is no path; the keys in
     * copied, referenced and processedAssociations are built in this form, so equivalent paths map
     * to equal keys.
     */
    protected String getObjectPathString(CIMWrappedInstance i) {
        CIMObjectPath path = sanitiseObjectPath(i);
        return path == null ? null : path.toString();
    }
    
    protected String getObjectPathString(CIMInstance i) {
        CIMObjectPath path = sanitiseObjectPath(i);
        return path == null ? null : path.toString();
    }
    
    protected String getObjectPathString(CIMObjectPath p) {
        CIMObjectPath path = sanitiseObjectPath(p);
        return path == null ? null : path.toString(); 
    }
    
    protected CIMObjectPath sanitiseObjectPath(CIMWrappedInstance i) {
        return sanitiseObjectPath(i == null ? null : i.getCIMInstance());
    }
    
    protected CIMObjectPath sanitiseObjectPath(CIMInstance i) {
        return sanitiseObjectPath(i == null ? null : i.getObjectPath());
    }
    
    protected CIMObjectPath sanitiseObjectPath(CIMObjectPath p) {
        return CIMUtils.sanitiseObjectPath(p, false);
    }
    
    protected void createInstance(CIMWrappedInstance instance) {
        createInstance(instance, true);
    }
    /**
     * Checks the class definition, then hands the instance to the destination once per class name
     * in its hierarchy, leaf first, or only its own class when the hierarchy is unknown. It prints
     * a dot on a first-attempt success and ! when a retry succeeds.
     */
    protected void createInstance(CIMWrappedInstance instance, boolean firstAttempt) {
        try {
            checkClass(instance.getCIMInstance());
            
            Set<String> hier = classHierarchy.get(instance.getClassName());
            hier = hier == null ? Collections.<String>singleton(instance.getClassName()) : hier;
            for (String clsName : hier) {
                destClient.createInstance(clsName, instance);
            }
            
            if (firstAttempt) {
                PROGRESS.dot();
            } else {
                PROGRESS.progress('!');
            }
        } catch (CIMWrappedException e) {
            CIMException cause = (CIMException)e.getCause();
            String desc = cause.getDescription();
            Object[] cparams = cause.getParams();
            if (desc == null || desc.trim().isEmpty()) {
                desc = getObjectPathString(instance);
            }
            // An instance that already exists counts as done; a not-found answer is reported and
            // not retried.
            if ("CIM_ERR_ALREADY_EXISTS".equals(cause.getMessage())) {
                PROGRESS.dot();
                LogWriter.log.debug("Instance already exists");
            } else if ("CIM_ERR_NOT_FOUND".equals(cause.getMessage())) {
                String msg = "Instance not found" + (desc == null ? "" : ": " + desc);
                LogWriter.log.warn(msg);
                PROGRESS.println(INDENT + msg);
            } else {
                boolean created = false;
                // Only a CIM_ERR_FAILED whose description mentions a type mismatch leads to
                // conversion. The retry passes false, so a second mismatch is reported rather than
                // retried again.
                if ("CIM_ERR_FAILED".equals(cause.getMessage()) && desc != null && desc.toLowerCase().contains("type mismatch")) {
                    Boolean convertible = typeMismatch(instance.getCIMInstance());
                    if (convertible == Boolean.TRUE && firstAttempt) {
                        // retry with type corrected
                        createInstance(instance, false);
                        created = true;
                    }
                }
                if (!created) {
                    String msg = "Unable to create instance: " + instance.getClassName() + (desc == null ? "" : ": " + desc) + (cparams == null ? "" : ": " + Arrays.asList(cparams));
                    LogWriter.log.error(msg, e);
                    PROGRESS.println(INDENT + msg);
                }
            }
        }
    }
    
    /**
     * Resumes after the last class the destination already holds: both lists are sorted and the
     * source names after the greatest destination name are returned. E.g. source [A, B, C] with
     * destination [A, B] gives [C]. Destination [A, B, C] gives an empty list and prints that all
     * were collected. No destination names, or a greatest name absent from the source, give the
     * whole source list.
     */
    protected Iterable<String> classNamesFromResume(Iterable<String> srcClassNames, Iterable<String> destClassNames) {
        String lastClassName = null;
        List<String> srcNames = new ArrayList<>();
        List<String> destNames = new ArrayList<>();
        Sequences.addAll(srcNames, srcClassNames);
        Sequences.addAll(destNames, destClassNames);
        Collections.sort(srcNames);
        Collections.sort(destNames);
        // After sorting, this loop leaves the greatest destination name in lastClassName.
        for (String s : destNames) {
            lastClassName = s;
        }
        
        if (lastClassName == null) {
            return srcNames;
        }

        int size = srcNames.size();
        for (int i = 0; i < size; i ++) {
            if (lastClassName.equals(srcNames.get(i))) {
                List<String> resumeList = srcNames.subList(i + 1, size);
                try {
                    PROGRESS.println("Resuming logging from " + resumeList.get(0));
                } catch (IndexOutOfBoundsException x) {
                    PROGRESS.println("All instances previously collected");
                }
                return resumeList;
            }
        }

        return srcNames;
    }
    
    /**
     * Run settings. The final fields fix the connection and the copy direction, while resume,
     * deleteBeforeDump, probeAssociations, classes and the temp location can change after
     * construction; runAndCapture turns resume off for a live destination.
     */
    protected static class Parameters {
        /**
         * -1 until setTempLocation; it is passed on when the temporary store is created.
         */
        protected int vendorId = -1;
        /**
         * null means the default location built by getRelativeDir.
         */
        protected File relativeDir = null;
        protected final String username;
        protected final String password;
        protected final boolean srcIsDisk;
        protected final boolean destIsDisk;
        public final String srcInstance; 
        protected final String destInstance;
        public final int port;
        protected final boolean isHttp;
        public final String namespace;
        protected boolean resume;
        protected final boolean byInstanceName;
        protected final boolean byClassName;
        protected boolean deleteBeforeDump;
        /**
         * TRUE probes associations and FALSE skips probing; null still runs
         * findUnpublishedAssociations but builds DumpConfig with its flag false.
         */
        protected Boolean probeAssociations;
        /**
         * null means every class; setClasses turns an empty list into null.
         */
        protected List<String> classes;
        
        /**
         * Derives the disk flags from ValidateUtil.validate: 1 gives a disk source and a live
         * destination, 3 gives disk at both ends, and any other value a live source and a disk
         * destination.
         */
        public Parameters(String username, String password, String srcInstance, String destInstance, int port, boolean isHttp, String namespace, boolean resume, boolean byClassName, boolean byInstanceName, Boolean probeAssociations, List<String> classes) {
            this(username, password, srcInstance, destInstance, port, isHttp, namespace, resume, byClassName, byInstanceName, probeAssociations, classes, 
                    ValidateUtil.validate == 3 || ValidateUtil.validate == 1,
                    ValidateUtil.validate != 1);
        }
        
        protected Parameters(String username, String password, String srcInstance, String destInstance, int port, boolean isHttp, String namespace, boolean resume, boolean byClassName, boolean byInstanceName, Boolean probeAssociations, List<String> classes, boolean srcIsDisk, boolean destIsDisk) {
            this.username = username;
            this.password = password;
            this.srcInstance = srcInstance;
            this.destInstance = destInstance;
            this.port = port;
            this.isHttp = isHttp;
            this.namespace = namespace;
            this.resume = resume;
            this.byClassName = byClassName;
            this.byInstanceName = byInstanceName;
            this.probeAssociations = probeAssociations;
            this.srcIsDisk = srcIsDisk;
            this.destIsDisk = destIsDisk;
            this.deleteBeforeDump = false;
            setClasses(classes);
        }
        
        /**
         * Strips the probing markers from a class list in place: ... sets true, . sets false,
         * blank entries are removed and the others trimmed. The last marker wins, and null means
         * none was given. E.g. [A, " ...", ""] becomes [A] and returns true.
         */
        public static Boolean parseProbeAssociations(List<String> classes) {
            Boolean probeAssociations = null;
            for (ListIterator<String> iter = classes.listIterator(); iter.hasNext();) {
                String s = iter.next().trim();
                if ("...".equals(s)) {
                    probeAssociations = true;
                    s = "";
                } else if (".".equals(s)) {
                    probeAssociations = false;
                    s = "";
                }
                if (s.isEmpty()) {
                    iter.remove();
                } else {
                    iter.set(s);
                }
            }
            return probeAssociations;
        }
        
        protected final File getRelativeDir() {
            if (relativeDir != null) {
                return relativeDir;
            }
            // Default location cimdump/<srcInstance> with colons replaced, e.g. host:5989 becomes
            // host_5989.
            return FileUtils.makePath("cimdump", srcInstance.replace(":", "_"));
        }
        
        public final void setTempLocation(int vendorId, File relativeDir) {
            this.vendorId = vendorId;
            this.relativeDir = relativeDir;
        }
        
        public final void setDeleteBeforeDump(boolean deleteBeforeDump) {
            this.deleteBeforeDump = deleteBeforeDump;
        }
        
        /**
         * @param probeAssociations true to probe for all associations, false to
         *        skip probing, null for the default
         */
        public final void setProbeAssociations(Boolean probeAssociations) {
            this.probeAssociations = probeAssociations;
        }
        
        public final void setClasses(List<String> classes) {
            this.classes = classes == null || classes.isEmpty() ? null : classes;
        }
        
    }
    
    /**
     * Live source to disk destination, without resume or a class filter; the namespace first
     * passes through CIMDiskClient.fixInitialNamespace.
     */
    public static class DumpParameters extends Parameters {
        public DumpParameters(String username, String password, String srcInstance, String destInstance, int port, boolean isHttp, String namespace) {
            // Defaults: byClassName false, byInstanceName true, probing left null.
            this(username, password, srcInstance, destInstance, port, isHttp, namespace, false, true, null);
        }
        public DumpParameters(String username, String password, String srcInstance, String destInstance, int port, boolean isHttp, String namespace, boolean byClassName, boolean byInstanceName, Boolean probeAssociations) {
            super(username, password, srcInstance, destInstance, port, isHttp, 
                    CIMDiskClient.fixInitialNamespace(namespace), 
                    false, byClassName, byInstanceName, probeAssociations, null, false, true);
        }
    }

    /**
     * Base orders cached on the first call of orderedClassNames in each mode; later calls filter
     * them without rebuilding.
     */
    private CaseInsensitiveLinkedHashSet associationsFirstClassNames = null;
    private CaseInsensitiveLinkedHashSet associationsLastClassNames = null;

    /**
     * Returns the names of classNames found in the cached base order for the mode, in that order,
     * and drops names the base lacks. The associations-first base runs leaf associations,
     * associations, leaf classes, then the first call's names; the other base puts
     * non-associations first. E.g. leafClasses [A], names [A, C, B], associations {B, D},
     * leafAssociations {B}: last mode gives [A, C, B], first mode [B, A, C].
     */
    protected synchronized CaseInsensitiveLinkedHashSet orderedClassNames(Collection<String> classNames, boolean associationsFirst) {
        // add known associations
        CaseInsensitiveLinkedHashSet baseClassNamesSet = null;
        if (associationsFirst) {
            if (associationsFirstClassNames == null) {
                associationsFirstClassNames = new CaseInsensitiveLinkedHashSet();
                associationsFirstClassNames.addAll(leafAssociations.keySet());
                associationsFirstClassNames.addAll(associations.keySet());
                associationsFirstClassNames.addAll(leafClasses);
                associationsFirstClassNames.addAll(classNames);
            }
            baseClassNamesSet = associationsFirstClassNames;
        } else {
            if (associationsLastClassNames == null) {
                associationsLastClassNames = new CaseInsensitiveLinkedHashSet();
                associationsLastClassNames.addAll(leafClasses);
                associationsLastClassNames.addAll(classNames);
                associationsLastClassNames.removeAll(associations.keySet());
                associationsLastClassNames.addAll(leafAssociations.keySet());
                associationsLastClassNames.addAll(associations.keySet());
            }
            baseClassNamesSet = associationsLastClassNames;
        }

        CaseInsensitiveLinkedHashSet classNamesSet = new CaseInsensitiveLinkedHashSet(baseClassNamesSet);
        classNamesSet.retainAll(classNames);
        return classNamesSet;
    }

    /**
     * Sets up the validate flag and a logger tagged with vendor and subsystem fields, then tries
     * to show library versions through an optional class found by reflection, ignoring any
     * failure, and then runs.
     */
    protected List<File> execute(Parameters params) throws Exception {
        
        ValidateUtil.initValidateFlag(new String[0]);
        
        // init log
        Map<String, String> mdc = new LinkedHashMap<>();
        mdc.put("MDC_VENDOR", "cimdump");
        mdc.put("MDC_SUBSYSTEM", params.srcInstance);
        LogWriter.init(System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + File.separator + "metadatalogger.xml", mdc);
        
        try {
            Method m = Class.forName("com.renvizo.dc.framework.common.AgentVersion").getMethod("displayOtherLibVersions", boolean.class, Predicate.class);
            m.invoke(null, false, null);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException x) {
            // ignore
        } catch (IllegalAccessException | IllegalArgumentException 
                | InvocationTargetException x) {
            // ignore
        }
        
        return run(params);
        
    }
    
    /**
     * Opens the temporary store under the run's relative directory, tees stdout and stderr into a
     * stdout_ file beside the current log, sets up PROGRESS and runs the copy. The finally block
     * restores both streams and closes the store and the file whatever happens. It returns the
     * files to archive, here the stdout_ log.
     */
    public List<File> run(Parameters params) throws Exception {
        PrintStream stdout = System.out;
        PrintStream stderr = System.err;
        String prefix = params.srcInstance.replace(":", "_");
        FileOutputStream fout = null;
        List<File> outputs = new ArrayList<>();
        try {
            MapDBUtils.FileDBMaker dbMaker = MapDBUtils.getTemporaryDBConfig(params.vendorId, params.getRelativeDir(), "cimdump.db");
            Path tmpDBPath = dbMaker.getFile().getParentFile().toPath();
            Path relPath = params.getRelativeDir().toPath();
            // With assertions on, checks that the store's directory ends with the configured
            // relative directory.
            assert tmpDBPath.endsWith(relPath);
            
            File logFile = LogWriter.getCurrentLogFile();
            logFile = new File(logFile.getParentFile(), "stdout_" + logFile.getName());
            outputs.add(logFile);
            tmpDB = dbMaker.make();
            
            logFile.getParentFile().mkdirs();
            
            fout = new FileOutputStream(logFile);
            // Autoflush is on and the encoding is UTF-8, so output reaches the console and the log
            // file as it is printed.
            PrintStream out = new PrintStream(new TeeOutputStream(stdout, fout), true, StandardCharsets.UTF_8.name());
            System.setOut(out);
            System.setErr(out);

            // Progress output on an empty line starts with INDENT, which is printed and counted
            // first; locking out keeps worker threads' dots from interleaving with other output.
            PROGRESS = new Progress() {
                @Override
                protected synchronized void dumpProgress(char c) {
                    synchronized (this.out) {
                        if (lineChars == 0) {
                            this.out.print(INDENT);
                            lineChars += INDENT.length();
                        }
                        super.dumpProgress(c);
                    }
                }
            };

            runAndCapture(params);
        } finally {
            // restore stdout & stderr and close logfile
            System.setOut(stdout);
            System.setErr(stderr);
            if (tmpDB != null) {
                tmpDB.close();
                tmpDB = null;
            }
            if (fout != null) {
                fout.close();
            }
        }
        return outputs;
    }
    
    /**
     * Heap limit in megabytes, or null when the runtime reports no limit as Long.MAX_VALUE; e.g.
     * 2147483648 bytes gives 2048.
     */
    private static Long maxMB() {
        long maxBytes = Runtime.getRuntime().maxMemory();
        if (Long.MAX_VALUE == maxBytes) {
            return null;
        }
        return maxBytes / 1024 / 1024;
    }

    /**
     * Runs one whole copy: it resets the shared state, opens both clients, loads classes and
     * copies the requested classes' instances. It then repeats reference following and association
     * probing until no reference is queued. A CIM failure ends the run with an Unrecoverable error
     * message instead of propagating, and both clients are closed in every case.
     */
    protected void runAndCapture(Parameters params) throws Exception {
        Long maxMB = maxMB();
        if (maxMB != null) {
            PROGRESS.println("Executing dump-smi with maximum heap usage of " + maxMB + " MB");
        }

        this.params = params;
        
        sourceClient = null;
        destClient = null;
        
        // init/reset variables
        copied = Collections.synchronizedSet(getStringHashSet("copied"));
        // copied, referenced and processedAssociations are reopened from tmpDB by name, while the
        // in-memory class maps are recreated on each run.
        referenced = getStringTreeMap("referenced");
        classes = new TreeMap<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        classHierarchy = new TreeMap<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        associations = new TreeMap<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        leafAssociations = new TreeMap<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        leafClasses = new TreeSet<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        nonLeafClasses = new TreeSet<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        processedAssociations = Collections.synchronizedSet(getStringHashSet("processedAssociations"));
        
        try {
            
            // init CIM clients

            PROGRESS.println("Connecting to SMI provider " + params.srcInstance);
            
            // A disk-to-disk copy needs different instance names; otherwise the process exits with
            // status 1.
            if (params.srcIsDisk && params.destIsDisk && params.srcInstance.equals(params.destInstance)) {
                PROGRESS.println("Source and destination instance names must differ for disk -> disk copy");
                System.exit(1);
            }
            
            if (params.srcIsDisk) {
                LogWriter.log.info("Source - disk client: " + params.srcInstance);
                sourceClient = new CIMDiskClient(params.srcInstance, params.username, params.password, params.namespace, true, true, false, true);
            } else {
                LogWriter.log.info("Source - SMI provider: " + params.srcInstance + ":" + params.port);
                sourceClient = new CIMWrappedClient(CIMUtils.getConnectionAddress(params.srcInstance), params.port, params.isHttp, params.username, params.password, params.namespace);
                sourceClient.setBatchModeEnabled(true);
            }
            
            // A live destination cannot be resumed, and listing its class names fails early if it
            // cannot be reached.
            if (!params.destIsDisk) {
                params.resume = false;
                LogWriter.log.info("Destination - SMI provider: " + params.destInstance + ":" + params.port);
                destClient = new CIMWrappedClient(CIMUtils.getConnectionAddress(params.destInstance), params.port, params.isHttp, params.username, params.password, params.namespace);
                // validate connection
                destClient.getClassNames();
            } else {
                LogWriter.log.info("Destination - disk client: " + params.destInstance + ":" + params.port);
                destClient = new CIMDiskClient(params.destInstance, params.username, params.password, params.namespace, true, true, false, true);
            }
            
            LogWriter.log.info("Start logging of SMI provider " + params.srcInstance);
            long start = System.currentTimeMillis();
            
            List<String> classNames = sourceClient.getClassNames();
            Collections.sort(classNames);
            classNames = loadClasses(start, params.namespace, classNames, params.byClassName);
            
            // Built after loadClasses because it takes the leaf, hierarchy and association maps
            // that call filled.
            dumpConfig = new DumpConfig(Boolean.TRUE.equals(params.probeAssociations), leafClasses, classHierarchy, associations);
            
            // Keeps a class when its hierarchy contains any requested class, so asking for a base
            // class selects all its loaded subclasses; with no classes requested every class
            // passes.
            Iterable<String> classNamesIter = Sequences.filter(new Predicate<String>() {
                @Override
                public Boolean apply(String str) {
                    if (params.classes == null) {
                        return true;
                    }
                    for (String c : params.classes) {
                        Set<String> hier = classHierarchy.get(str);
                        if (hier != null && hier.contains(c)) {
                            return true;
                        }
                    }
                    return false;
                }
            }, classNames);
            if (params.resume) {
                classNamesIter = classNamesFromResume(classNamesIter, destClient.getClassNames());
            }
            classNames = Sequences.asList(classNamesIter);
            if (isDumping()) {
                // only dump qualifiers if dumping to files
                loadQualifiers(params.namespace);
            }
            
            String dumpPrefix = StringUtils.EOL;
            
            dumpPrefix = loadPublishedInstances(classNames, dumpPrefix);
            
            // Paths copied from references since the last association probe;
            // findUnpublishedAssociations consumes and clears it.
            Set<String> newCopiedInstances = new SetWithDefaults<>(getStringHashSet("newCopiedInstances"), copied);
            // Paths loadUnpublishedInstances has already looked at, kept across passes.
            Set<String> processedInstances = getStringHashSet("processedInstances");
            
            // Published instances already copied need not be fetched again as references.
            referenced.keySet().removeAll(copied);
            // Each pass loads classes for namespaces newly seen on queued references, drains
            // referenced, then probes associations for newly copied instances, which may queue
            // more; the loop ends when a pass leaves nothing queued.
            do {
                if (isDumping()) {
                    // load classes and qualifiers from unknown namespaces
                    for (CIMObjectPath p : referenced.values()) {
                        namespaces.add(p.getNameSpace());
                    }
                    for (String namespace : namespaces) {
                        if (loadedNamespaces.contains(namespace)) {
                            // skip already-loaded namespace
                            continue;
                        }
                        long startClass = System.currentTimeMillis();
                        List<String> namespaceClassNames = sourceClient.getClassNames(namespace);
                        // loadClasses populates loadedNamespaces
                        Collections.sort(namespaceClassNames);
                        loadClasses(startClass, namespace, namespaceClassNames, params.byClassName);
                        loadQualifiers(namespace);
                        dumpPrefix = StringUtils.EOL;
                    }
                }

                // load instances referenced by already-copied instances which haven't been saved yet
                while (!referenced.isEmpty()) {
                    // Each call empties referenced at its start, so this repeats only while
                    // copying keeps finding new references.
                    dumpPrefix = loadUnpublishedInstances(newCopiedInstances, processedInstances, dumpPrefix);
                }
                if (!Boolean.FALSE.equals(params.probeAssociations)) {
                    dumpPrefix = findUnpublishedAssociations(newCopiedInstances, dumpPrefix);
                }
            } while (!referenced.isEmpty());
            
            long end = System.currentTimeMillis();
            PROGRESS.println();
            PROGRESS.println("Finished logging in " + formatDuration(end - start) + ", closing connections");
            LogWriter.log.info("End logging of SMI provider " + params.srcInstance);
            
            Thread.sleep(5);
        } catch (CIMWrappedException e) {
            // An error that escapes every per-class handler ends the run; it is logged and
            // printed, not rethrown.
            CIMException cause = (CIMException)e.getCause();
            String msg = "Unrecoverable error";
            if (cause != null) {
                String desc = cause.getDescription();
                Object[] causeParams = cause.getParams();
                msg += (desc == null ? "" : ": " + desc) + (causeParams == null ? "" : ": " + Arrays.asList(causeParams));
            }

            LogWriter.log.error(msg, e);
            PROGRESS.println(msg);
            
        } catch (InterruptedException e) {
            LogWriter.log.error("Error while copying class instances", e);
        } finally {
            if (destClient != null) {
                try {
                    destClient.close();
                } catch (CIMWrappedException e) {
                    LogWriter.log.error("Error while closing destination client", e);
                }
            }
            if (sourceClient != null) {
                try {
                    sourceClient.close();
                } catch (CIMWrappedException e) {
                    LogWriter.log.error("Error while closing source client", e);
                }
            }
        }
    }
    
    /**
     * A string set that keeps insertion order but compares names without regard to case; used for
     * class-name orderings.
     */
    protected static class CaseInsensitiveLinkedHashSet extends LinkedHashSetWithComparator<String> {
        public CaseInsensitiveLinkedHashSet() {
            super(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        }
        public CaseInsensitiveLinkedHashSet(Collection<? extends String> m) {
            super(StringUtils.CASE_INSENSITIVE_COMPARATOR);
            addAll(m);
        }
        /**
         * Removes each element of the argument through this set's own remove, so removal follows
         * this set's comparator whatever equality the argument uses.
         */
        @Override
        public boolean removeAll(Collection<?> c) {
            boolean modified = false;
            for (Object o : c) {
                modified |= remove(o);
            }
            return modified;
        }
    }
    
    /**
     * Map counterpart of the set above, with case-insensitive keys in insertion order.
     */
    protected static class CaseInsensitiveLinkedHashMap<V> extends LinkedHashMapWithComparator<String, V> {
        public CaseInsensitiveLinkedHashMap() {
            super(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        }
        public CaseInsensitiveLinkedHashMap(Map<String, ? extends V> m) {
            super(StringUtils.CASE_INSENSITIVE_COMPARATOR);
            putAll(m);
        }
    }
    
    /**
     * Formats as hh:mm:ss.mmm and strips leading zero hours and minutes: 3723004 ms gives
     * 01:02:03.004, 65432 ms gives 01:05.432, and 432 ms gives 00.432, since stripping stops once
     * six characters remain.
     */
    protected static String formatDuration(long millis) {
        String s = String.format("%02d:%02d:%02d.%03d",  
                TimeUnit.MILLISECONDS.toHours(millis),  
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),  
                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1),                 
                millis % TimeUnit.SECONDS.toMillis(1)
                );
        while (s.length() > 6 && s.startsWith("00:")) {
            s = s.substring(3);
        }
        return s;
    }

    /**
     * Command-line entry: reads options from system properties, parses the user, password,
     * instance and the optional port, isHttp and namespace, and runs the copy. The finally block
     * then archives the logs and raw data for the instance under the home directory, even when the
     * run failed.
     */
    public static void main(String[] args) throws Exception {
        
        if (System.getProperty("validate") == null) {
            System.setProperty("validate", "2");
        }
        
        String srcInstanceName = null;
        String destInstanceName = null;

        int defaultHttpPort = 5988;
        boolean isHttp = false;

        // smi.resume and smi.byclassname turn on with any value starting with y; smi.byname stays
        // on unless its value starts with n.
        String resumeStr = System.getProperty("smi.resume");
        resumeStr = resumeStr == null ? "" : resumeStr;
        boolean resume = resumeStr.toLowerCase().startsWith("y");
        
        String byClassNameStr = System.getProperty("smi.byclassname");
        byClassNameStr = byClassNameStr == null ? "" : byClassNameStr;
        boolean byClassName = byClassNameStr.toLowerCase().startsWith("y");
        
        String byInstanceNameStr = System.getProperty("smi.byname");
        byInstanceNameStr = byInstanceNameStr == null ? "" : byInstanceNameStr;
        boolean byInstanceName = !byInstanceNameStr.toLowerCase().startsWith("n");
        
        if (args.length < 3) {
            System.err.println("Usage: DumpObjects userName password ipaddr [port [isHttps [[namespace]]] [class,...]");
            System.err.println("           port defaults to 5988");
            System.err.println("           isHttps should be [true|false]");
            System.exit(1);
        }
        
        int arg = 0;
        String userName = args[arg ++];
        String password = args[arg ++];
        destInstanceName = args[arg ++];
        // The third argument names the destination; the rawdataprefix property can give the source
        // another name and defaults to the same one.
        srcInstanceName = System.getProperty("rawdataprefix", destInstanceName);
        int port = defaultHttpPort;
        String nameSpace = "/root/compellent";
        // Port, isHttp and namespace are read in order; once an argument is missing the rest keep
        // their defaults and arg jumps to the end, so no classes are taken.
        try {
            port = Integer.valueOf(args[arg ++], 10);
            isHttp = Boolean.valueOf(args[arg ++]);
            nameSpace = args[arg ++];
        } catch (IndexOutOfBoundsException x) {
            // optional arguments omitted
            arg = args.length;
        }
        
        // The remaining arguments are joined with commas and split again, so classes can come as
        // one comma list or as several arguments. E.g. A,B ... gives [A, B] with probing true; no
        // arguments give one blank entry, which parseProbeAssociations removes.
        List<String> classesParams = Arrays.asList(args).subList(arg, args.length);
        
        String classesStr = StringUtils.join(",", classesParams);
        
        classesStr = classesStr == null ? "" : classesStr;
        List<String> classes = new ArrayList<>(Arrays.asList(classesStr.split(",")));
        
        Boolean probeAssociations = Parameters.parseProbeAssociations(classes);
        // When set, smi.probeassoc overrides any marker: probing is on unless the value starts
        // with n.
        String probeAssociationsStr = System.getProperty("smi.probeassoc");
        if (probeAssociationsStr != null) {
            probeAssociations = !probeAssociationsStr.toLowerCase().startsWith("n");
        }
        
        List<File> outputs = null;
        DumpObjects dumpObjects = new DumpObjects();
        Progress progress = null;
        try {
            outputs = dumpObjects.execute(new Parameters(userName, password, srcInstanceName, destInstanceName, port, isHttp, nameSpace, resume, byClassName, byInstanceName, probeAssociations, classes));
            progress = dumpObjects.PROGRESS;
        } finally {
            // Uses the Progress created by run even when execute threw before returning.
            final Progress PROGRESS = progress != null ? progress : dumpObjects.PROGRESS;
            File renvizoBase = FileUtils.makePath(System.getProperty("RENVIZO_HOME")).getCanonicalFile();
            // Length of the home path plus its trailing separator, used to cut paths down to
            // home-relative form.
            final int renvizoBaseLen = renvizoBase.toString().length() + 1;
            File dumpBase = FileUtils.makePath(renvizoBase, "mbs").getCanonicalFile();
            // add other outputs
            outputs = outputs == null ? new ArrayList<File>() : outputs;
            // In these globs ** crosses directory boundaries, so they take every log whose path
            // contains the source instance name and everything under its raw data directory.
            outputs.add(FileUtils.makePath(dumpBase, "logs", "cimdump", "**" + srcInstanceName + "**"));
            outputs.add(FileUtils.makePath(dumpBase, "rawdata", srcInstanceName, "**"));

            final List<String> outputPaths = new ArrayList<>();
            final List<PathMatcher> outputMatchers = new ArrayList<>();
            final FileSystem fs = FileSystems.getDefault();
            // Each output becomes both a plain path string and a glob matcher, with forward
            // slashes and a trailing slash on directories.
            for (File o : outputs) {
                String p = o.toString();
                // Paths outside RENVIZO_HOME are canonicalised before building their glob.
                if (!p.startsWith(renvizoBase.toString())) {
                    p = o.getCanonicalFile().toString();
                }
                p = p.replace("\\", "/");
                if (o.isDirectory()) {
                    p += "/";
                }
                outputPaths.add(p);
                outputMatchers.add(fs.getPathMatcher("glob:" + p));
            }
            // Archive entry names are home-relative with forward slashes; a path that cannot be
            // made canonical keeps its full form.
            Functor<File, String> nameMangler = new Functor<File, String>() {
                @Override
                public String apply(File f) {
                    String s = null;
                    try {
                        f = f.getCanonicalFile();
                        // renvizoBaseLen includes the trailing separator: with base "/base",
                        // "/base/mbs/x" becomes "mbs/x".
                        s = f.toString().substring(renvizoBaseLen); 
                    } catch (IOException x) {
                        s = f.toString();
                    }
                    s = s.replace("\\", "/");
                    if (f.isDirectory()) {
                        s += "/";
                    }
                    return s;
                }
            };
            // Accepts any directory that is an ancestor of an output, so the archiver can descend
            // into it, and any path an output glob matches; each visit prints a dot.
            FileFilter filter = new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    PROGRESS.dot();
                    String p = pathname.toString().replace("\\", "/");
                    if (pathname.isDirectory()) {
                        p += "/";
                        for(String o : outputPaths) {
                            // look for paths beneath the archive
                            if (o.startsWith(p)) {
                                return true;
                            }
                        }
                    }
                    for (PathMatcher m : outputMatchers) {
                        if (m.matches(fs.getPath(p))) {
                            return true;
                        }
                    }
                    return false;
                }
            };
            // The archive sits directly under the home directory and is named after the source
            // instance with colons replaced; the operation is given dumpBase along with the filter
            // and the name mangler.
            File archive = FileUtils.makePath(renvizoBase, "cimdump-" + srcInstanceName.replace(":", "_") + ".7z");
            PROGRESS.println();
            PROGRESS.println("Archiving data to: " + archive.toString().substring(renvizoBaseLen));
            try (ArchiveUtils.ArchiveOperation oper = new ArchiveUtils.SevenZipOperation(archive, filter, nameMangler, dumpBase)) {
                oper.archive();
            } finally {
                PROGRESS.println();
            }
        }
    }
    
}
