package com.renvizo.dc.util.common.driver.cim;

import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.LinkedHashSetWithComparator;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.common.utils.RuntimeIOException;
import com.renvizo.dc.util.iterators.ChainedSequence;
import com.renvizo.dc.util.iterators.ImmutableIterator;
import com.renvizo.dc.util.iterators.Sequence;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.iterators.closeable.CloseableIterable;
import com.renvizo.dc.util.mapdb.MapDB;
import com.renvizo.dc.util.mapdb.MapDBKeyToSetView;
import com.renvizo.dc.util.mapdb.MapDBUtils;
import com.renvizo.dc.util.string.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

import javax.wbem.cim.CIMArgument;
import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.cim.CIMObject;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMQualifierType;
import javax.wbem.cim.CIMValue;
import javax.wbem.client.BatchHandle;
import javax.wbem.client.BatchResult;
import javax.wbem.client.CIMListener;
import javax.wbem.client.CIMOMHandle;

import org.mapdb.BTreeKeySerializer;
import org.mapdb.DB;
import org.mapdb.Serializer;

/**
 * Represents a disk-based cimom.
 * CIM data is read from {@code $RENVIZO_HOME/mbs/rawdata/HOST/PORT/NAMESPACE}.
 */

public class CIMDiskClient extends CIMDummyClient implements CIMOMHandle {
   private static final boolean DUMP_OLD_FORMAT = "y".equalsIgnoreCase(System.getProperty("smis.dumpold", "n"));
   private String directory;
   private String lastInstanceName = null;
   private CIMWrappedInstance lastInstance = null;
   private Map<String, Integer> lastClassIndex = new HashMap<String, Integer>();
   private Map<String, CIMDiskClient> namespaceDiskClients;
   private RawFileIndex rawFileIndex;

   private final boolean reinitOnError;
   private final boolean includeUnmapped;
   private final boolean dirPerClass;
   private final boolean createIfMissing;

   /**
    * A raw index of the files holding the raw CIM data.
    * This uses mapdb database files to store index information.
    * These files are metadata.db, instances.db and associations.db in $RENVIZO_HOME/mbs/rawdata/HOST/PORT/NAMESPACE
    */
   class RawFileIndex
   {
      private static final String INSTANCE_FILENAME = "instance.map";
      private static final String CLASSMAP_FILENAME = "classes.map";
      private String instanceMapPath, classMapPath;
      private final DB metadataDb, instancesDb, associationsDb;
      private int lastCommittedInstanceCount = -1;
      private int lastCommittedClassCount = -1;

      @SuppressWarnings("unchecked")
      RawFileIndex(String dir, boolean reinitOnError)
               throws CIMWrappedException
      {
         LogWriter.log.debug("Using directory: {}", dir);
         metadataDb = MapDBUtils.getDefaultDBConfig(new File(dir, "metadata.db")).make();
         instancesDb = MapDBUtils.getDefaultDBConfig(new File(dir, "instances.db")).make();
         associationsDb = MapDBUtils.getDefaultDBConfig(new File(dir, "associations.db")).make();

         instanceMapPath = dir + "/" + INSTANCE_FILENAME;
         final File instanceMapFile = new File(instanceMapPath);
         if (instanceMapFile.exists() && getInstanceMap().isEmpty()) {
            try {
               try {
                  CloseableIterable<Object> data = doReadObjectsFromFile(instanceMapPath);
                  try {
                     for (Object o : data) {
                        if (o instanceof Map) {
                           Map<String, String> instanceMap = (Map<String, String>) o;
                           for (Map.Entry<String, String> entry : instanceMap.entrySet()) {
                              processInstanceEntry(entry);
                           }
                           break;
                        }
                        final Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
                        processInstanceEntry(entry);
                     }
                  } finally {
                     data.close();
                     metadataDb.commit();
                  }
               }
               catch (IOException x) {
                  throw new RuntimeIOException(x);
               }
            }
            catch (CIMWrappedException e) {
               if (!reinitOnError)
                  throw new CIMWrappedException("Unable to read from instance map file", e);
               LogWriter.log.warn("Unable to read from instance map file - reinitialising disk client instances", e);
            }
         }

         lastCommittedInstanceCount = getInstanceMap().size();
         LogWriter.log.debug("Opened instanceMap for {}: {}", getNamespace(), lastCommittedInstanceCount);

         classMapPath = dir + "/" + CLASSMAP_FILENAME;
         final File classMapFile = new File(classMapPath);
         if (classMapFile.exists() && getClassNamesSet().isEmpty()) {
            try {
               try {
                  CloseableIterable<Object> data = doReadObjectsFromFile(classMapPath);
                  try {
                     for (Object o : data) {
                        if (o instanceof Map) {
                           Map<String, Set<String>> classMap = (Map<String, Set<String>>) o;
                           for (Map.Entry<String, Set<String>> entry : classMap.entrySet()) {
                              processClassEntry(entry);
                           }
                           break;
                        }
                        final Map.Entry<String, Collection<String>> entry = (Map.Entry<String, Collection<String>>) o;
                        processClassEntry(entry);
                     }
                  } finally {
                     data.close();
                     metadataDb.commit();
                  }
               }
               catch (IOException x) {
                  throw new RuntimeIOException(x);
               }
            }
            catch (CIMWrappedException e) {
               if (!reinitOnError)
                  throw new CIMWrappedException("Unable to read from class map file", e);
               LogWriter.log.warn("Unable to read from class map file - reinitialising disk client instances", e);
            }
          }
          lastCommittedClassCount = getClassNamesSet().size();
          LogWriter.log.debug("Opened classMap for {}: {}", getNamespace(), lastCommittedClassCount);
      }

      private AtomicLong canonicalSinceCommit = new AtomicLong(0);

      String getCanonicalName(String name)
      {
         if (name == null || name.isEmpty())
            return name;
         final Map<String, String> canonicalNames = MapDBUtils.getTreeMap(metadataDb, "canonical", MapDBUtils.CASE_INSENSITIVE_STRING, Serializer.STRING);
         String canonical = canonicalNames.get(name);
         if (canonical != null)
            return canonical;
         boolean forceCommit = canonicalNames.isEmpty() || !createIfMissing;
         boolean added = false;
         ChainedSequence<String> toAdd = new ChainedSequence<String>();
         if (canonicalNames.isEmpty()) {
            toAdd.chain(getClassNamesSet());
            toAdd.chain(getInstanceMap().keySet());
         }
         toAdd.chain(name);
         for (String item : toAdd) {
            final String norm = normaliseName(item);
            for (String s : new String[] { item, norm, stripNamespace(norm) }) {
               if (!canonicalNames.containsKey(s)) {
                  canonicalNames.put(s, s);
                  canonicalSinceCommit.incrementAndGet();
                  added = true;
               }
            }
         }
         long count = canonicalSinceCommit.get();
         if (added && (forceCommit || count >= 100)) {
            metadataDb.commit();
            canonicalSinceCommit.set(0);
         }
         return canonicalNames.get(name);
      }

      Map<String, String> getInstanceMap()
      {
         return MapDBUtils.getTreeMap(metadataDb, "instances", BTreeKeySerializer.STRING, Serializer.STRING);
      }

      Map<String, CIMInstance> getSerializedInstanceMap(String normalisedInstanceName)
      {
         if (instancesDb.exists("instances"))
            return instancesDb.getTreeMap("instances");
         String mapName = stripNamespace(normalisedInstanceName);
         int i = mapName.indexOf(".");
         i = i == -1 ? mapName.length() : i;
         mapName = mapName.substring(0, i);
         final String lowerMapName = mapName.toLowerCase();
         if (instancesDb.exists(lowerMapName)) {
            mapName = lowerMapName;
         } else {
            mapName = getCanonicalName(mapName);
         }
         return MapDBUtils.getTreeMap(instancesDb, mapName, BTreeKeySerializer.STRING);
      }

      Map<String, CIMClass> getClassesMap()
      {
         String key = "classes";
         if (metadataDb.exists(key)) {
            try {
               return (Map<String, CIMClass>) metadataDb.get(key);
            }
            catch (ClassCastException x) {
               return null;
            }
         }
         return MapDBUtils.getTreeMap(metadataDb, "classes", MapDBUtils.CASE_INSENSITIVE_STRING);
      }

      Set<String> getClassNamesSet()
      {
         final Map<String, CIMClass> classes = getClassesMap();
         if (classes != null)
            return classes.keySet();
         return MapDBUtils.getTreeSet(metadataDb, "classes", MapDBUtils.CASE_INSENSITIVE_STRING);
      }

      Set<String> getClassInstanceNamesSet(String key)
      {
         key = getCanonicalName(key);
         final Map<String, CIMClass> classes = getClassesMap();
         String prefix = "class:";
         if (classes != null) {
            prefix = "instances\u0001";
         }
         return MapDBUtils.getTreeSet(metadataDb, prefix + key, MapDBUtils.CASE_INSENSITIVE_STRING);
      }

      Map<String, CIMQualifierType> getQualifierTypesMap()
      {
         return MapDBUtils.getTreeMap(metadataDb, "qualifiers", MapDBUtils.CASE_INSENSITIVE_STRING);
      }

      private String stripNamespace(String name)
      {
         String stripped = name;
         int i = stripped.indexOf(".");
         int len = i == -1 ? stripped.length() : i;
         for (int j; (j = stripped.indexOf(":")) != -1 && j <= len;) {
            stripped = stripped.substring(j + 1);
            if (i != -1) {
               i = stripped.indexOf(".");
            }
            len = i == -1 ? stripped.length() : i;
         }
         return stripped;
      }

      private String normaliseName(String instanceName)
      {
         if (instanceName == null)
            return "";
         instanceName = instanceName.replace("\\\"", "\"").replace("\"", "");
         return instanceName;
      }

      private String getNormalisedCanonicalName(String instanceName)
      {
         return getCanonicalName(normaliseName(instanceName));
      }

      private String normaliseFileName(String fileName)
      {
         if (fileName == null)
            return "";
         return fileName.replace("\\", "/");
      }

      private void processInstanceEntry(Map.Entry<String, String> entry)
      {
         final Map<String, String> instanceMap = getInstanceMap();
         instanceMap.put(getNormalisedCanonicalName(entry.getKey()), normaliseFileName(entry.getValue()));
      }

      private void processClassEntry(Map.Entry<String, ? extends Collection<String>> entry)
      {
         final String key = entry.getKey();
         getClassNamesSet().add(key);
         Set<String> instanceNames = getClassInstanceNamesSet(key);
         final Collection<String> value = entry.getValue();
         final int size = value == null ? 0 : value.size();
         if (size > 0) {
            for (String instanceName : entry.getValue()) {
               instanceNames.add(getNormalisedCanonicalName(instanceName));
            }
         }
      }

      void close()
               throws CIMWrappedException
      {
         save();
         if (DUMP_OLD_FORMAT) {
            ChainedSequence<Pair<String, Set<String>>> classInstances = new ChainedSequence<Pair<String, Set<String>>>();
            for (String className : getClassNamesSet()) {
               classInstances.chain(Pair.create(className, getClassInstanceNamesSet(className)));
            }
            LogWriter.log.debug("Writing instanceMap for {}: {}", getNamespace(), getInstanceMap().size());
            doWriteObjectsToFile(instanceMapPath, Pair.toPairs(getInstanceMap().entrySet()));
            LogWriter.log.debug("Writing classMap {}: {}", getNamespace(), getClassNamesSet().size());
            doWriteObjectsToFile(classMapPath, Pair.toPairWise(classInstances));
         }
         synchronized (this) {
            metadataDb.close();
            instancesDb.close();
            associationsDb.close();
         }
      }

      private void save()
               throws CIMWrappedException
      {
         synchronized (this) {
            metadataDb.commit();
            instancesDb.commit();
            associationsDb.commit();
            int instanceCount = getInstanceMap().size();
            int classCount = getClassNamesSet().size();
            if (instanceCount > lastCommittedInstanceCount) {
               lastCommittedInstanceCount = instanceCount;
               LogWriter.log.debug("Committed instanceMap for {}: {}", getNamespace(), instanceCount);
            }
            if (classCount > lastCommittedClassCount) {
               lastCommittedClassCount = classCount;
               LogWriter.log.debug("Committed classMap for {}: {}", getNamespace(), classCount);
            }
         }
      }

      public boolean containsInstance(String normalisedInstanceName)
      {
         return getInstanceMap().containsKey(normalisedInstanceName);
      }

      public CIMInstance getSerializedInstance(String normalisedInstanceName)
      {
         return getSerializedInstanceMap(normalisedInstanceName).get(normalisedInstanceName);
      }

      public void putSerializedInstance(String normalisedInstanceName, CIMInstance instance)
      {
         LogWriter.log.debug("Store instanceName = " + normalisedInstanceName);
         getSerializedInstanceMap(normalisedInstanceName).put(normalisedInstanceName, instance);
      }

      public String getFilename(String normalisedInstanceName)
      {
         String filename = getInstanceMap().get(normalisedInstanceName);
         if (filename == null || filename.isEmpty())
         {
            filename = null;
         }
         return filename;
      }

      public void putFilename(String normalisedInstanceName, String filename)
      {
         filename = normaliseFileName(filename);
         if (filename.isEmpty()) {
            LogWriter.log.debug("Store instanceName = " + normalisedInstanceName);
         } else {
            LogWriter.log.debug("Put instanceName = " + normalisedInstanceName + " in file " + filename);
         }
         getInstanceMap().put(normalisedInstanceName, filename);
      }

      public Set<String> getClassInstanceNames(String className)
      {
         LogWriter.log.debug("Getting instanceNames for {}:{}", getNamespace(), className);
         final Set<String> instanceNames = getClassInstanceNamesSet(className);
         return instanceNames == null ? Collections.<String> emptySet() : instanceNames;
      }

      public void putClassInstanceName(String className, String normalisedInstanceName)
      {
         if (getClassesMap() == null)
            getClassNamesSet().add(className);
         Set<String> instanceNames = getClassInstanceNamesSet(className);
         if (normalisedInstanceName != null) {
            if (instanceNames.isEmpty()) {
               LogWriter.log.debug("Adding instances for {}:{}", getNamespace(), className);
            }
            LogWriter.log.debug("class {}:{} instance {}", getNamespace(), className, normalisedInstanceName);
            instanceNames.add(normalisedInstanceName);
         }
      }

      private Set<String> getClassNames()
      {
         return getClassNamesSet();
      }
   }

   public CIMDiskClient(CIMDiskClient client, String namespace)
            throws CIMWrappedException
   {
      this(client.host, null, null, namespace, client.dirPerClass, client.reinitOnError, client.includeUnmapped, client.createIfMissing);
      this.namespaceDiskClients = client.namespaceDiskClients;
      synchronized (namespaceDiskClients) {
         this.namespaceDiskClients.put(getNamespace(), this);
      }
   }

   public CIMDiskClient(String host, String username, String password, String namespace)
            throws CIMWrappedException
   {
      this(host, username, password, namespace, false, false, false, true);
   }

   public CIMDiskClient(String host, String username, String password, String namespace, boolean createIfMissing)
            throws CIMWrappedException
   {
      this(host, username, password, namespace, false, false, false, createIfMissing);
   }

   public CIMDiskClient(String host, String username, String password, String namespace, boolean dirPerClass,
                        boolean reinitOnError, boolean includeUnmapped, boolean createIfMissing)
                                 throws CIMWrappedException
   {
      super(host, username, password, fixInitialNamespace(namespace));
      this.dirPerClass = dirPerClass;
      this.reinitOnError = reinitOnError;
      this.includeUnmapped = includeUnmapped;
      this.createIfMissing = createIfMissing;
      this.namespaceDiskClients = new LinkedHashMap<String, CIMDiskClient>();
      synchronized (namespaceDiskClients) {
         this.namespaceDiskClients.put(getNamespace(), this);
      }
      init(reinitOnError, includeUnmapped);
   }

   public static final String fixInitialNamespace(String namespace)
   {
      if (!namespace.startsWith("/")) {
         namespace = "/" + namespace;
      }
      return namespace;
   }

   private final String fixNamespace(String namespace)
   {
      if (namespace == null || namespace.isEmpty())
         namespace = getNamespace();
      return fixInitialNamespace(namespace);
   }

   public CIMDiskClient getDiskClient(String nameSpace)
   {
      synchronized (namespaceDiskClients) {
         nameSpace = fixNamespace(nameSpace);
         CIMDiskClient existing = this.namespaceDiskClients.get(nameSpace);
         if (existing == null) {
            existing = new CIMDiskClient(this, nameSpace);
            this.namespaceDiskClients.put(nameSpace, existing);
         }
         return existing;
      }
   }

   public CIMDiskClient getDiskClient(CIMObjectPath path)
   {
      return getDiskClient(path.getNameSpace());
   }

   public CIMDiskClient getDiskClient(CIMObject obj)
   {
      return getDiskClient(obj.getObjectPath());
   }

   public static File getDumpDirectory(String host, int port, String namespace)
   {
      File rawdataDir = FileUtils.makePath(System.getProperty("RENVIZO_HOME"), "mbs", "rawdata");
      File dir = FileUtils.makePath(rawdataDir, host.replace(":", "_"), "" + port);
      if (namespace != null) {
         namespace = fixInitialNamespace(namespace);
         dir = FileUtils.makePath(dir, namespace.replace('/', '_'));
      }
      return dir;
   }

   private void init(boolean reinitOnError, boolean includeUnmapped)
            throws CIMWrappedException
   {
      final File dir = getDumpDirectory(this.host, this.port, getNamespace());
      if (!dir.exists()) {
         if (!createIfMissing)
            throw new CIMWrappedException(new CIMException("CIM_ERR_INVALID_NAMESPACE", getNamespace()));
         if (!dir.mkdirs())
            throw new CIMWrappedException(new CIMException(
                     "CIM_ERR_INVALID_NAMESPACE", "Unable to create directory for CIMDiskClient: " + dir));
      }
      this.directory = dir.getPath();
      openRawFileIndex(reinitOnError);
      if (!includeUnmapped) {
         return;
      }

      final Set<String> fileNames = new TreeSet<String>();
      for (String f : rawFileIndex.getInstanceMap().values()) {
         fileNames.add(f);
      }

      FileUtils.Operation oper = new FileUtils.Operation() {
         @Override
         public void execute(File path)
                  throws IOException
         {
            if (path.isDirectory() || !path.getName().endsWith(".ser"))
               return;
            final String f = path.toString().replace(getDirName() + File.separatorChar, "").replace("\\", "/");
            if (!fileNames.add(f))
               return;
            Object o = readObjectFromFile(f);
            Iterable<?> iter = null;
            try {
               iter = (Iterable<?>) o;
            }
            catch (ClassCastException x) {
               iter = Collections.singleton(o);
            }
            for (Object i : iter) {
               CIMWrappedInstance instance = new CIMWrappedInstance((CIMInstance) i, CIMDiskClient.this);
               createInstance(instance.getClassName(), instance);
            }
         }
      };

      try {
         FileUtils.recursiveOperation(new File(getDirName()), oper);
      }
      catch (IOException x) {
         x.printStackTrace(System.out);
      }
      sync();
   }

   protected void openRawFileIndex(boolean reinitOnError)
            throws CIMWrappedException
   {
      rawFileIndex = new RawFileIndex(getDirName(), reinitOnError);
   }

   protected void closeRawFileIndex()
            throws CIMWrappedException
   {
      if (rawFileIndex != null) {
         rawFileIndex.close();
         rawFileIndex = null;
      }
   }

   @Override
   public void sync()
            throws CIMWrappedException
   {
      synchronized (namespaceDiskClients) {
         for (CIMDiskClient c : namespaceDiskClients.values()) {
            c.rawFileIndex.save();
         }
      }
   }

   @Override
   public void close()
            throws CIMWrappedException
   {
      synchronized (namespaceDiskClients) {
         List<CIMDiskClient> clients = new ArrayList<CIMDiskClient>(namespaceDiskClients.values());
         Collections.reverse(clients);
         for (CIMDiskClient c : clients) {
            c.closeRawFileIndex();
         }
      }
   }

   public void clear()
            throws CIMWrappedException
   {
      synchronized (namespaceDiskClients) {
         /* Delete old CIM data */
         File dir = getDumpDirectory(this.host, this.port, getNamespace());
         closeRawFileIndex();
         if (dir.exists()) {
            LogWriter.log.debug("Deleting old CIM dump: {}", dir.getPath());
            if (!FileUtils.recursiveDelete(dir)) {
               LogWriter.log.warn("Error deleting old CIM dump: {}", dir);
               throw new CIMWrappedException(new CIMException(
                        "CIM_ERR_INVALID_NAMESPACE", "Unable to delete directory for CIMDiskClient: " + dir));
            }
         }
         init(reinitOnError, includeUnmapped);
      }
   }

   /**
    * Retrieves the {@link CIMWrappedInstance} for a given class and instance number.
    */
   @Override
   public CIMWrappedInstance getInstance(String className, String name, int instanceNo)
            throws CIMWrappedException
   {
      return new CIMWrappedInstance((CIMInstance) readObjectFromFile(className, instanceNo), this);
   }

   private CIMWrappedInstance getInstance(final String normalisedInstanceName)
            throws CIMWrappedException
   {
      if (normalisedInstanceName == null)
         return null;

      if (normalisedInstanceName.equals(lastInstanceName))
         return lastInstance;

      CIMWrappedInstance instance = null;
      CIMInstance cimInstance;
      try {
         cimInstance = rawFileIndex.getSerializedInstance(normalisedInstanceName);
         if (cimInstance == null) {
            String fileName = rawFileIndex.getFilename(normalisedInstanceName);
            if (fileName == null || fileName.isEmpty())
               return instance;
            if (fileName.startsWith("\\")) {
               fileName = fileName.replaceFirst("\\\\", "");
            } else if (fileName.startsWith("/")) {
               fileName = fileName.replaceFirst("/", "");
            }
            cimInstance = (CIMInstance) readObjectFromFile(fileName);
         }
         if (cimInstance != null) {
            cimInstance.getObjectPath().setHost(null); /* returned instances carry no host name */
            instance = new CIMWrappedInstance(cimInstance, this);
         }
      } finally {
         if (instance != null) {
            lastInstanceName = normalisedInstanceName;
            lastInstance = instance;
         }
      }
      return instance;
   }

   @Override
   public CIMWrappedInstance getInstance(CIMWrappedObjectPath instancePath, String[] propertyList)
            throws CIMWrappedException
   {
      CIMWrappedInstance instance;
      CIMObjectPath path = CIMUtils.sanitiseObjectPath(instancePath.getObjectPath());
      instance = getInstance(rawFileIndex.getNormalisedCanonicalName(path.toString()));
      if (instance == null) {
         instance = getInstance(rawFileIndex.getNormalisedCanonicalName(instancePath.getObjectPath().toString()));
      }
      if (instance == null) {
         /* Fix the host, then try again */
         path = (CIMObjectPath) instancePath.getObjectPath().clone();
         path.setHost(host);
         instance = getInstance(rawFileIndex.getNormalisedCanonicalName(path.toString()));
      }
      if (instance == null) {
         CIMDiskClient client = getDiskClient(instancePath.getObjectPath().getNameSpace());
         if (client != this)
            instance = client.getInstance(instancePath, propertyList);
      }
      return instance;
   }

   @Override
   public Iterable<CIMWrappedObjectPath> iterateInstanceNames(String className)
            throws CIMWrappedException
   {
      final Iterator<CIMWrappedInstance> instancesIter = iterateInstances(className, null).iterator();
      Sequence<CIMWrappedObjectPath> instancePaths = new ImmutableIterator<CIMWrappedObjectPath>() {
         @Override
         public boolean hasNext()
         {
            return instancesIter.hasNext();
         }

         @Override
         public CIMWrappedObjectPath next()
         {
            CIMWrappedInstance instance = instancesIter.next();
            return new CIMWrappedObjectPath(instance.getCIMInstance().getObjectPath());
         }
      };
      return instancePaths;
   }

   @Override
   public Iterable<CIMWrappedInstance> iterateInstances(String className, String[] propertyList)
            throws CIMWrappedException
   {
      Set<String> instanceNames = rawFileIndex.getClassInstanceNames(className);
      if (instanceNames == null || instanceNames.isEmpty()) {
         return Collections.emptyList();
      }
      final Sequence<String> instanceNamesIter = Sequences.create(instanceNames);
      Sequence<CIMWrappedInstance> instances = new ImmutableIterator<CIMWrappedInstance>() {
         private CIMWrappedInstance nextInstance = null;

         private void advance()
         {
            if (nextInstance == null) {
               for (String n : instanceNamesIter) {
                  nextInstance = CIMDiskClient.this.getInstance(rawFileIndex.getNormalisedCanonicalName(n));
                  if (nextInstance != null)
                     return;
               }
            }
         }

         @Override
         public boolean hasNext()
         {
            advance();
            return nextInstance != null;
         }

         @Override
         public CIMWrappedInstance next()
         {
            advance();
            CIMWrappedInstance instance = nextInstance;
            nextInstance = null;
            if (instance == null)
               throw new NoSuchElementException();
            return instance;
         }
      };
      return instances;
   }

   @Override
   public CIMWrappedObjectPath createInstance(String className, CIMWrappedInstance instance)
            throws CIMWrappedException
   {
      lastInstanceName = null;
      lastInstance = null;
      if (instance == null) {
         rawFileIndex.putClassInstanceName(className, null);
         return null;
      }

      CIMObjectPath path = instance.getCIMInstance().getObjectPath();
      CIMDiskClient client = getDiskClient(path);
      if (client != this)
         return client.createInstance(className, instance);

      final String originalPath = path.toString();
      CIMInstance cimInstance = instance.getCIMInstance();
      final String actualClassName = instance.getClassName();

      CIMObjectPath sanitisedPath = CIMUtils.sanitiseObjectPath(path);
      if (sanitisedPath == path)
         sanitisedPath = (CIMObjectPath) sanitisedPath.clone();
      sanitisedPath.setObjectName(actualClassName);
      String instanceName = sanitisedPath.toString();
      final String normalisedInstanceName = rawFileIndex.getNormalisedCanonicalName(instanceName);

      cimInstance = (CIMInstance) cimInstance.clone();
      cimInstance.setObjectPath(sanitisedPath);
      for (Object p : cimInstance.getProperties()) {
         CIMProperty prop = (CIMProperty) p;
         final CIMValue value = prop.getValue();
         Object actualValue = value == null ? null : value.getValue();
         if ((actualValue instanceof CIMObjectPath)) {
            assert value != null;
            actualValue = CIMUtils.sanitiseObjectPath((CIMObjectPath) actualValue);
            prop.setValue(new CIMValue(actualValue, value.getType()));
         }
      }

      if (LogWriter.log.isDebugEnabled()) {
         LogWriter.log.debug(StringUtils.toPlatformString(
                  "Trying to create: {}\npath = {}\noriginalPath = {}"),
                  new CIMWrappedInstance(cimInstance, null), normalisedInstanceName, originalPath);
      }

      String filename = null;
      int index = -1;
      if (DUMP_OLD_FORMAT) {
         Integer lastIndex = lastClassIndex.get(className);
         index = lastIndex == null ? 0 : lastIndex + 1;
         File f;
         while ((f = new File((filename = getFileName(className, index)))).exists()) {
            index++;
         }
         lastClassIndex.put(className, index);
      }

      if (!rawFileIndex.containsInstance(normalisedInstanceName)) {
         if (DUMP_OLD_FORMAT) {
            writeObjectToFile(cimInstance, className, index);
         }
         rawFileIndex.putSerializedInstance(normalisedInstanceName, cimInstance);
         rawFileIndex.putFilename(normalisedInstanceName,
                  filename == null ? "" : filename.replace(getDirName() + File.separatorChar, ""));
      }

      rawFileIndex.putClassInstanceName(className, normalisedInstanceName);

      return new CIMWrappedObjectPath(sanitisedPath);
   }

   @Override
   public ArrayList<String> getClassNames(final String namespace)
            throws CIMWrappedException
   {
      final ArrayList<String> list = new ArrayList<String>();
      CIMDiskClient client = getDiskClient(namespace);
      Set<String> classNames = client.rawFileIndex.getClassNames();
      for (String c : classNames) {
         list.add(client.rawFileIndex.getCanonicalName(c));
      }
      return list;
   }

   @Override
   public CIMWrappedClass getClass(String namespace, String className)
            throws CIMWrappedException
   {
      CIMDiskClient client = getDiskClient(namespace);
      className = client.rawFileIndex.getCanonicalName(className);
      Map<String, CIMClass> classes = client.rawFileIndex.getClassesMap();
      if (classes == null) {
         return super.getClass(namespace, className);
      }
      CIMClass cls = classes.get(className);
      if (cls == null) {
         throw new CIMWrappedException(new CIMException("CIM_ERR_INVALID_CLASS", className));
      }
      return new CIMWrappedClass(cls);
   }

   @Override
   public void createClass(CIMWrappedClass cls)
   {
      CIMDiskClient client = getDiskClient(cls.getCIMClass());
      Map<String, CIMClass> classes = client.rawFileIndex.getClassesMap();

      if (classes == null) {
         LogWriter.log.warn("Incompatible format - not writing class: {}:{}", client.getNamespace(), cls.getCIMClass().getName());
         return;
      }
      if (LogWriter.log.isDebugEnabled()) {
         CIMObjectPath path = CIMUtils.sanitiseObjectPath(cls.getCIMClass().getObjectPath());
         LogWriter.log.debug(StringUtils.toPlatformString("Trying to create: {}\npath = {}"),
                  CIMUtils.asString(cls.getCIMClass()), path);
      }
      String className = client.rawFileIndex.getCanonicalName(cls.getCIMClass().getName());
      classes.put(className, cls.getCIMClass());
   }

   @Override
   public Iterable<CIMQualifierType> iterateQualifierTypes(String namespace)
   {
      return getDiskClient(namespace).rawFileIndex.getQualifierTypesMap().values();
   }

   @Override
   public void createQualifierType(String namespace, CIMQualifierType qt)
   {
      Map<String, CIMQualifierType> qualifiers = getDiskClient(namespace).rawFileIndex.getQualifierTypesMap();
      if (LogWriter.log.isDebugEnabled()) {
         LogWriter.log.debug(StringUtils.toPlatformString("Trying to create: {}"),
                  StringUtils.toPlatformString("\n" + qt));
      }
      String qtName = getDiskClient(namespace).rawFileIndex.getCanonicalName(qt.getName());
      qualifiers.put(qtName, qt);
   }

   public Iterable<CIMWrappedObjectPath> iterateAssociatedInstanceNames(final String assocClass, String resultClass,
            String role, String resultRole, final CIMObjectPath objpath)
                     throws CIMWrappedException
   {
      try {
         final Iterator<CIMObjectPath> associatedPaths =
                  getAssociaterNamesManually(assocClass, resultClass, role, resultRole, objpath).iterator();
         return new ImmutableIterator<CIMWrappedObjectPath>() {
            @Override
            public boolean hasNext()
            {
               return associatedPaths.hasNext();
            }

            @Override
            public CIMWrappedObjectPath next()
            {
               return new CIMWrappedObjectPath(associatedPaths.next());
            }
         };
      }
      catch (CIMException x) {
         throw new CIMWrappedException(x);
      }
   }

   @Override
   public Iterable<CIMWrappedInstance> iterateAssociatedInstances(String assocClass, String resultClass, String role,
            String resultRole, final CIMObjectPath objpath, String[] propertyList, String index)
                     throws CIMWrappedException
   {
      final Iterator<CIMWrappedObjectPath> associatedPaths = iterateAssociatedInstanceNames(assocClass, resultClass, role, resultRole, objpath).iterator();

      return new ImmutableIterator<CIMWrappedInstance>() {
         @Override
         public boolean hasNext()
         {
            return associatedPaths.hasNext();
         }

         @Override
         public CIMWrappedInstance next()
         {
            return CIMDiskClient.this.getInstance(associatedPaths.next(), null);
         }
      };
   }

   /**
    * Works out the associator names by scanning the instances of the assocClass class (of every class
    * when assocClass is null) for object paths that refer to objectPath, keeping the results in the
    * associations database. When resultClass is given, only associated paths whose class is resultClass
    * or one of its subclasses are returned.
    */
   private Set<CIMObjectPath> getAssociaterNamesManually(String assocClass, String resultClass, String role,
            String resultRole, CIMObjectPath objectPath)
                     throws CIMException
   {
      synchronized (this) {
      synchronized (namespaceDiskClients) {
      synchronized (rawFileIndex) {
         /* Ensure the assoc mapping has been committed */
         sync();
         if (objectPath == null)
            return Collections.emptySet();

         String sanitised = CIMUtils.sanitiseObjectPath(objectPath, true).toString();
         sanitised = rawFileIndex.getNormalisedCanonicalName(sanitised);
         final String setName = MapDBUtils.makeName(rawFileIndex.getCanonicalName(assocClass),
                  rawFileIndex.getCanonicalName(role) + "~" + rawFileIndex.getCanonicalName(resultRole),
                  rawFileIndex.getCanonicalName(resultClass),
                  sanitised);

         /* Cache of the actual path instances found */
         MapDB db = new MapDB(rawFileIndex.associationsDb, null);
         final boolean exists = db.exists(setName);
         final Set<CIMObjectPath> paths = db.getTreeSet(setName, db.getDefaultBTreeKeySerializer(CIMUtils.OBJECT_PATH_COMPARATOR));
         if (exists)
            return paths;

         /* Do a fast table lookup to find out if there are any matching instances.
          * Don't bother storing any null lookups.
          */
         try {
            Map<String, Set<CIMObjectPath>> mapping = getAssociationMapping(assocClass, role, resultRole);

            Set<CIMObjectPath> associated = mapping.get(sanitised);
            if (associated == null || associated.isEmpty())
               return Collections.emptySet();
            db.commit();

            final Map<String, Set<String>> classHier = resultClass == null ? null : getCIMClassHierarchy(getNamespace(), resultClass);
            for (CIMObjectPath p : associated) {
               if (classHier == null || classHier.containsKey(p.getObjectName())) {
                  paths.add(p);
               }
            }
            return paths;
         } finally {
            db.commit();
         }
      }
      }
      }
   }

   private Map<String, Set<CIMObjectPath>> getAssociationMapping(String assocClass, String role, String resultRole)
   {
      synchronized (rawFileIndex) {
         MapDB db = new MapDB(rawFileIndex.associationsDb, null);
         String mapName = MapDBUtils.makeName(rawFileIndex.getCanonicalName(assocClass), rawFileIndex.getCanonicalName(role) + "~" + rawFileIndex.getCanonicalName(resultRole));
         MapDBKeyToSetView<CIMObjectPath> mapping = new MapDBKeyToSetView<CIMObjectPath>(db,
                  mapName, db.getDefaultBTreeKeySerializer(CIMUtils.OBJECT_PATH_COMPARATOR));
         if (mapping.exists()) {
            return mapping;
         }
         try {
            ChainedSequence<CIMWrappedInstance> instances = new ChainedSequence<CIMWrappedInstance>();
            for (String cls : assocClass == null ? rawFileIndex.getClassNamesSet() : Collections.singleton(assocClass))
               instances.chain(iterateInstances(cls, null));
            for (CIMWrappedInstance inst : instances) {
               List<String> aProps = role == null ? new ArrayList<String>() : Collections.singletonList(role);
               List<String> dProps = resultRole == null ? new ArrayList<String>() : Collections.singletonList(resultRole);
               if (role == null || resultRole == null) {
                  for (Object o: inst.getProperties()) {
                     CIMProperty prop = (CIMProperty)o;
                     if (!prop.getType().isReferenceType())
                        continue;
                     final String pname = prop.getName();
                     if (role == null) {
                        aProps.add(pname);
                     }
                     if (resultRole == null) {
                        dProps.add(pname);
                     }
                  }
               }
               for (String aProp: aProps) {
                  for (String dProp: dProps) {
                     CIMObjectPath a = (CIMObjectPath) CIMUtils.getObject(inst, aProp);
                     CIMObjectPath d = (CIMObjectPath) CIMUtils.getObject(inst, dProp);
                     if (a != null && d != null && CIMUtils.OBJECT_PATH_COMPARATOR.compare(a, d) != 0) {
                        String key = CIMUtils.sanitiseObjectPath(a, true).toString();
                        key = rawFileIndex.getNormalisedCanonicalName(key);
                        mapping.add(key, d);
                     }
                  }
               }
            }
            return mapping;
         } finally {
            db.commit();
         }
      }
   }

   @Override
   protected String getDirName()
   {
      return directory;
   }

   @Override
   protected String getFileName(String dataType, String params)
   {
      StringBuilder fileName = new StringBuilder();
      fileName.append(getDirName());
      fileName.append(File.separatorChar);
      dataType = dataType.replaceAll(":", "_");
      fileName.append(dataType);
      if (params != null && !params.isEmpty()) {
         fileName.append(getFileNameSeparator()).append(params);
      }
      fileName.append(".ser");
      return fileName.toString();
   }

   protected String getFileNameSeparator()
   {
      if (dirPerClass)
         return File.separator;
      return "_";
   }

   private final transient Map<String, Map<String, Set<String>>> subclassHierarchy = new TreeMap<String, Map<String,Set<String>>>(StringUtils.CASE_INSENSITIVE_COMPARATOR);

   public final synchronized Map<String, Set<String>> getCIMClassHierarchy(String namespace, String cimClass)
            throws CIMException
   {
      sync();

      final CIMDiskClient client = getDiskClient(namespace);
      final String subclassKey = namespace + "\u0001" + cimClass;
      final String allSubclassKey = namespace + "\u0001";
      Map<String, Set<String>> subclassHier = subclassHierarchy.get(subclassKey);

      if (subclassHier == null) {
         Map<String, Set<String>> allSubclassHier = subclassHierarchy.get(allSubclassKey);
         if (allSubclassHier != null) {
            subclassHier = new TreeMap<String, Set<String>>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
            for (Map.Entry<String, Set<String>> kv: allSubclassHier.entrySet()) {
               if (kv.getValue().contains(cimClass)) {
                  subclassHier.put(kv.getKey(), kv.getValue());
               }
            }
            subclassHierarchy.put(subclassKey, subclassHier);
         }
      }
      if (subclassHier != null)
         return Collections.unmodifiableMap(subclassHier);

      /* Get all classes of the namespace */
      final String origCimClass = cimClass;
      final List<CIMClass> classes = new ArrayList<CIMClass>();
      try {
         final Iterator<String> iter = client.getClassNames(namespace).iterator();
         for (String clsName: Sequences.create(iter, true)) {
            CIMWrappedClass cls = client.getClass(namespace, clsName);
            classes.add(cls.getCIMClass());
         }
      }
      catch (CIMWrappedException x) {
         if (x.getCause() instanceof CIMException)
            throw (CIMException) x.getCause();
         throw x;
      }
      if (classes.isEmpty())
         throw new CIMException("CIM_ERR_INVALID_NAMESPACE", namespace);

      Map<String, String> classHier = new TreeMap<String, String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
      for (CIMClass cls : classes)
         classHier.put(cls.getName(), "".equals(cls.getSuperClass()) ? null : cls.getSuperClass());
      subclassHier = new TreeMap<String, Set<String>>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
      for (Map.Entry<String, String> kv : classHier.entrySet()) {
         Set<String> hier = new LinkedHashSetWithComparator<String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
         String cls = kv.getKey();
         String superClass = kv.getValue();
         hier.add(cls);
         for (; superClass != null; superClass = classHier.get(superClass))
            /* Store superclasses */
            hier.add(superClass);
         subclassHier.put(cls, Collections.unmodifiableSet(hier));
      }
      subclassHierarchy.put(allSubclassKey, subclassHier);
      return getCIMClassHierarchy(namespace, origCimClass);
   }

   public void createNameSpace(CIMNameSpace nameSpace)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public void deleteNameSpace(CIMNameSpace nameSpace)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public void deleteClass(CIMObjectPath path)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public void deleteInstance(CIMObjectPath path)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public void deleteQualifierType(CIMObjectPath path)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public Enumeration enumNameSpace(CIMObjectPath path, boolean deep)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public Enumeration enumerateClassNames(final CIMObjectPath path, boolean deep)
            throws CIMException
   {
      if (path.getObjectName() != null && !path.getObjectName().isEmpty())
         return Collections.emptyEnumeration();
      final Iterator<String> iter;
      try {
         iter = getClassNames(path.getNameSpace()).iterator();

         return new Enumeration<CIMObjectPath>() {
            @Override
            public boolean hasMoreElements()
            {
               return iter.hasNext();
            }

            @Override
            public CIMObjectPath nextElement()
            {
               return new CIMObjectPath(iter.next(), path.getNameSpace());
            }
         };
      }
      catch (CIMWrappedException x) {
         if (x.getCause() instanceof CIMException)
            throw (CIMException) x.getCause();
         throw x;
      }
   }

   @SuppressWarnings("null")
   public Enumeration enumerateClasses(CIMObjectPath path, boolean deep, boolean localOnly,
                                       boolean includeQualifiers, final boolean includeClassOrigin)
                                                throws CIMException
   {
      if (path.getObjectName() != null && !path.getObjectName().isEmpty())
         return Collections.emptyEnumeration();
      final String namespace;
      final Iterator<String> iter;
      try {
         namespace = path.getNameSpace();
         iter = getClassNames(namespace).iterator();

         return new Enumeration<CIMClass>() {
            @Override
            public boolean hasMoreElements()
            {
               return iter.hasNext();
            }

            @Override
            public CIMClass nextElement()
            {
               try {
                  return CIMDiskClient.this.getClass(new CIMObjectPath(iter.next(), namespace), localOnly,
                           includeQualifiers, includeClassOrigin, null);
               }
               catch (CIMException x) {
                  throw new CIMWrappedException(x);
               }
            }
         };
      }
      catch (CIMWrappedException x) {
         if (x.getCause() instanceof CIMException)
            throw (CIMException) x.getCause();
         throw x;
      }
   }

   public Enumeration enumerateInstances(CIMObjectPath path, boolean deep, boolean localOnly, boolean includeQualifiers,
                                         boolean includeClassOrigin, String[] propertyList)
                                                  throws CIMException
   {
      final Iterator<CIMWrappedInstance> iter;
      try {
         iter = iterateInstances(path.getObjectName(), propertyList).iterator();

         return new Enumeration<CIMInstance>() {
            @Override
            public boolean hasMoreElements()
            {
               return iter.hasNext();
            }

            @Override
            public CIMInstance nextElement()
            {
               return iter.next().getCIMInstance();
            }
         };
      }
      catch (CIMWrappedException x) {
         if (x.getCause() instanceof CIMException)
            throw (CIMException) x.getCause();
         throw x;
      }
   }

   public Enumeration enumerateInstanceNames(CIMObjectPath path)
            throws CIMException
   {
      final Iterator<CIMWrappedObjectPath> iter;
      try {
         iter = iterateInstanceNames(path.getObjectName()).iterator();

         return new Enumeration<CIMObjectPath>() {
            @Override
            public boolean hasMoreElements()
            {
               return iter.hasNext();
            }

            @Override
            public CIMObjectPath nextElement()
            {
               return iter.next().getObjectPath();
            }
         };
      }
      catch (CIMWrappedException x) {
         if (x.getCause() instanceof CIMException)
            throw (CIMException) x.getCause();
         throw x;
      }
   }

   public Enumeration enumQualifierTypes(CIMObjectPath path)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public CIMValue invokeMethod(CIMObjectPath path, String methodName,
                                CIMArgument[] inParams, CIMArgument[] outParams)
                                         throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public CIMQualifierType getQualifierType(CIMObjectPath path)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public void setQualifierType(CIMObjectPath path, CIMQualifierType qualifierType)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public void createQualifierType(CIMObjectPath path, CIMQualifierType qualifierType)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public CIMClass getClass(CIMObjectPath name, boolean localOnly, boolean includeQualifiers,
                            boolean includeClassOrigin, String[] propertyList)
                                     throws CIMException
   {
      try {
         CIMWrappedClass cls = getClass(name.getNameSpace(), name.getObjectName());
         if (cls == null) {
            throw new CIMException("CIM_ERR_NOT_FOUND", name);
         }
         return cls.getCIMClass();
      }
      catch (CIMWrappedException x) {
         if (x.getCause() instanceof CIMException)
            throw (CIMException) x.getCause();
         throw x;
      }
   }

   public CIMInstance getInstance(CIMObjectPath name, boolean localOnly, boolean includeQualifiers,
                                  boolean includeClassOrigin, String[] propertyList)
                                           throws CIMException
   {
      try {
         CIMWrappedInstance inst = getInstance(new CIMWrappedObjectPath(name), propertyList);
         if (inst == null)
            throw new CIMException("CIM_ERR_NOT_FOUND", name);
         return inst.getCIMInstance();
      }
      catch (CIMWrappedException x) {
         if (x.getCause() instanceof CIMException)
            throw (CIMException) x.getCause();
         throw x;
      }
   }

   public void setClass(CIMObjectPath path, CIMClass cls)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public void createClass(CIMObjectPath path, CIMClass cls)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public void setInstance(CIMObjectPath path, CIMInstance instance)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public void setInstance(CIMObjectPath path, CIMInstance instance,
                           boolean includeQualifiers, String[] propertyList)
                                    throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public CIMValue getProperty(CIMObjectPath path, String propertyName)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public void setProperty(CIMObjectPath path, String propertyName, CIMValue value)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public void setProperty(CIMObjectPath path, String propertyName)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public Enumeration execQuery(CIMObjectPath path, String queryLanguage, String query)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   private void checkInvalidParameters(String namespace, String... classes)
            throws CIMException
   {
      List<String> invalid = null;
      for (String cls : classes) {
         if (cls != null && getCIMClassHierarchy(namespace, cls).isEmpty()) {
            if (invalid == null)
               invalid = new ArrayList<String>();
            invalid.add(cls);
         }
      }
      if (invalid != null)
         throw new CIMException("CIM_ERR_INVALID_PARAMETER", invalid.toArray());
   }

   public Enumeration associators(CIMObjectPath objectName)
            throws CIMException
   {
      return associators(objectName, null, null, null, null, true, true, null);
   }

   @Override
   public Enumeration associators(CIMObjectPath objectName, String assocClass, String resultClass, String role,
                                  String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
                                           throws CIMException
   {
      final Iterator<CIMWrappedInstance> iter;
      try {
         iter = iterateAssociatedInstances(assocClass, resultClass, role, resultRole, objectName).iterator();

         if (!iter.hasNext()) {
            checkInvalidParameters(objectName.getNameSpace(), assocClass, resultClass);
         }

         return new Enumeration<CIMInstance>() {
            @Override
            public boolean hasMoreElements()
            {
               return iter.hasNext();
            }

            @Override
            public CIMInstance nextElement()
            {
               return iter.next().getCIMInstance();
            }
         };
      }
      catch (CIMWrappedException x) {
         if (x.getCause() instanceof CIMException)
            throw (CIMException) x.getCause();
         throw x;
      }
   }

   public Enumeration associatorNames(CIMObjectPath objectName)
            throws CIMException
   {
      return associatorNames(objectName, null, null, null, null);
   }

   public Enumeration associatorNames(CIMObjectPath objectName, String assocClass, String resultClass, String role,
                                      String resultRole)
                                               throws CIMException
   {
      final Iterator<CIMWrappedObjectPath> iter;
      try {
         iter = iterateAssociatedInstanceNames(assocClass, resultClass, role, resultRole, objectName).iterator();

         if (!iter.hasNext()) {
            checkInvalidParameters(objectName.getNameSpace(), assocClass, resultClass);
         }

         return new Enumeration<CIMObjectPath>() {
            @Override
            public boolean hasMoreElements()
            {
               return iter.hasNext();
            }

            @Override
            public CIMObjectPath nextElement()
            {
               return iter.next().getObjectPath();
            }
         };
      }
      catch (CIMWrappedException x) {
         if (x.getCause() instanceof CIMException)
            throw (CIMException) x.getCause();
         throw x;
      }
   }

   public Enumeration references(CIMObjectPath path)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public Enumeration references(CIMObjectPath path, String resultClass,
                                 String role, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
                                          throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public Enumeration referenceNames(CIMObjectPath path)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public Enumeration referenceNames(CIMObjectPath path, String resultClass, String role)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public void addCIMListener(CIMListener listener)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public void removeCIMListener(CIMListener listener)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   @Override
   public BatchResult performBatchOperations(BatchHandle batchHandle)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public CIMInstance getIndicationHandler(CIMListener listener)
            throws CIMException
   {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }
}
