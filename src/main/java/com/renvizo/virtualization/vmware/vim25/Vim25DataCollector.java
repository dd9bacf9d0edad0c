/*
 * Collects VMware inventory and per-object details through the vim25 web-service API or, when
 * ValidateUtil.validate is 3, replays the same data from serialized rawdata files. getInventory
 * runs first: it pages through the property collector, builds host, VM, cluster and container
 * stubs, links the containers into a tree and, when asked, writes each object's properties to its
 * own rawdata file. getHostInformation, getVirtualMachineInformation and getClusterInformation
 * later read those per-object files back and fill clones with hardware, storage, disk, file, guest
 * and HA/DRS details. The shared maps tie stubs and clones to their managed object references and
 * VMs to hosts. Each rawdata write can also produce a readable CSV copy and a timing line,
 * depending on the validate mode.
 */
package com.renvizo.virtualization.vmware.vim25;
import com.renvizo.dc.util.ObjectReportDumper;
import com.renvizo.driver.virtualization.Container;
import com.renvizo.driver.virtualization.Partition;
import com.renvizo.driver.virtualization.PhysicalStorage;
import com.renvizo.driver.virtualization.ResourceAttributes;
import com.renvizo.driver.virtualization.vmware.VMwareCluster;
import com.renvizo.driver.virtualization.vmware.VMwareDataCollector;
import com.renvizo.virtualization.VirtualizationSystem;
import com.renvizo.virtualization.vmware.VmwareContainer;
import com.renvizo.virtualization.vmware.VmwareVirtualMachine;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.RetrieveResult;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import com.renvizo.core.hostResource.HostNameResolver;
import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.utils.ExceptionUtils;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.driver.virtualization.vmware.VmwareUtils;
import com.renvizo.virtualization.Host;
import com.renvizo.virtualization.vmware.VmwarePartitionProfile;
import com.vmware.vim25.AboutInfo;
import com.vmware.vim25.DatastoreInfo;
import com.vmware.vim25.DynamicProperty;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import com.renvizo.driver.virtualization.HostBusAdapter;
import com.renvizo.driver.virtualization.IscsiAdapter;
import com.renvizo.driver.virtualization.vmware.Extent;
import com.renvizo.driver.virtualization.vmware.VMGuestInfo;
import com.renvizo.driver.virtualization.vmware.VmwareHostBusAdapter;
import com.renvizo.driver.virtualization.vmware.VmwareIscsiAdapter;
import com.renvizo.virtualization.vmware.Target;
import com.renvizo.virtualization.vmware.VMwareClusterImpl;
import com.renvizo.virtualization.vmware.VmwarePhysicalStorage;
import com.vmware.vim25.GuestInfo;
import com.vmware.vim25.HostDiskDimensionsLba;
import com.vmware.vim25.HostDiskPartitionInfo;
import com.vmware.vim25.HostFibreChannelTargetTransport;
import com.vmware.vim25.HostHostBusAdapter;
import com.vmware.vim25.HostInternetScsiTargetTransport;
import com.vmware.vim25.HostMultipathInfo;
import com.vmware.vim25.HostMultipathInfoLogicalUnit;
import com.vmware.vim25.HostPlugStoreTopology;
import com.vmware.vim25.HostPlugStoreTopologyPath;
import com.vmware.vim25.HostScsiDisk;
import com.vmware.vim25.HostScsiTopology;
import com.vmware.vim25.HostScsiTopologyInterface;
import com.vmware.vim25.HostScsiTopologyLun;
import com.vmware.vim25.HostScsiTopologyTarget;
import com.vmware.vim25.HostStorageDeviceInfo;
import com.vmware.vim25.HostTargetTransport;
import com.vmware.vim25.ScsiLun;
import java.util.Arrays;
import java.util.TreeSet;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.virtualization.vmware.FcTarget;
import com.renvizo.virtualization.vmware.IscsiTarget;
import com.vmware.vim25.HostDiskPartitionAttributes;
import com.vmware.vim25.HostDiskPartitionSpec;
import com.vmware.vim25.HostMultipathInfoPath;
import java.io.Serializable;
import com.renvizo.dc.util.common.utils.Functor;
import com.renvizo.dc.util.iterators.EnumerateSequence;
import com.renvizo.driver.virtualization.AptVirtualDisk;
import com.renvizo.driver.virtualization.vmware.DataStore;
import com.renvizo.virtualization.vmware.VMFile;
import com.renvizo.virtualization.vmware.VmwareRawDisk;
import com.renvizo.virtualization.vmware.VmwareVDisk;
import com.renvizo.virtualization.vmware.VmwareVirtualDisk;
import com.vmware.vim25.HostFibreChannelHba;
import com.vmware.vim25.HostInternetScsiHba;
import com.vmware.vim25.HostInternetScsiHbaIPProperties;
import com.vmware.vim25.VirtualController;
import com.vmware.vim25.VirtualDevice;
import com.vmware.vim25.VirtualDeviceBackingInfo;
import com.vmware.vim25.VirtualDisk;
import com.vmware.vim25.VirtualDiskFlatVer1BackingInfo;
import com.vmware.vim25.VirtualDiskFlatVer2BackingInfo;
import com.vmware.vim25.VirtualDiskRawDiskMappingVer1BackingInfo;
import com.vmware.vim25.VirtualDiskSeSparseBackingInfo;
import com.vmware.vim25.VirtualDiskSparseVer1BackingInfo;
import com.vmware.vim25.VirtualDiskSparseVer2BackingInfo;
import com.vmware.vim25.VirtualHardware;
import com.vmware.vim25.VirtualMachineFileLayoutEx;
import com.vmware.vim25.VirtualMachineFileLayoutExDiskLayout;
import com.vmware.vim25.VirtualMachineFileLayoutExFileInfo;
import com.renvizo.driver.virtualization.vmware.GuestDisk;
import com.vmware.vim25.GuestDiskInfo;
import com.vmware.vim25.VirtualDeviceFileBackingInfo;
import com.vmware.vim25.VirtualMachineFileInfo;
import com.vmware.vim25.VirtualMachineFileLayout;
import com.vmware.vim25.VirtualMachineFileLayoutDiskLayout;
import com.vmware.vim25.VirtualMachineFileLayoutExDiskUnit;
import com.vmware.vim25.VirtualMachineFileLayoutSnapshotLayout;
import com.vmware.vim25.VirtualMachineToolsStatus;
import java.util.EnumSet;
import com.renvizo.driver.virtualization.Network;
import com.renvizo.driver.virtualization.PhysicalAdapter;
import com.renvizo.driver.virtualization.VirtualAdapter;
import com.renvizo.virtualization.vmware.VmwareHardwareInfo;
import com.renvizo.virtualization.vmware.VmwarePartitionRuntimeStats;
import com.vmware.vim25.DynamicData;
import com.vmware.vim25.ElementDescription;
import com.vmware.vim25.GuestNicInfo;
import com.vmware.vim25.HealthSystemRuntime;
import com.vmware.vim25.HostCpuInfo;
import com.vmware.vim25.HostCpuPackage;
import com.vmware.vim25.HostHardwareElementInfo;
import com.vmware.vim25.HostHardwareStatusInfo;
import com.vmware.vim25.HostHardwareSummary;
import com.vmware.vim25.HostIpConfig;
import com.vmware.vim25.HostIpRouteConfig;
import com.vmware.vim25.HostListSummaryQuickStats;
import com.vmware.vim25.HostNetworkInfo;
import com.vmware.vim25.HostNumericSensorInfo;
import com.vmware.vim25.HostRuntimeInfo;
import com.vmware.vim25.HostSystemConnectionState;
import com.vmware.vim25.HostSystemHealthInfo;
import com.vmware.vim25.HostSystemInfo;
import com.vmware.vim25.HostSystemPowerState;
import com.vmware.vim25.HostVirtualNic;
import com.vmware.vim25.HostVirtualNicSpec;
import com.vmware.vim25.ManagedEntityStatus;
import com.vmware.vim25.PhysicalNic;
import com.vmware.vim25.PhysicalNicLinkInfo;
import com.vmware.vim25.PhysicalNicSpec;
import com.vmware.vim25.VirtualEthernetCard;
import javax.xml.datatype.XMLGregorianCalendar;
import static com.renvizo.dc.util.LogWriter.log;
import com.renvizo.driver.virtualization.vmware.SnapshotTree;
import com.renvizo.driver.virtualization.vmware.VirtualMachineDataStoreUsage;
import com.renvizo.virtualization.vmware.VirtualMachineDataStoreUsageImpl;
import com.renvizo.virtualization.vmware.VmwareResourceAttributes;
import com.vmware.vim25.ResourceAllocationInfo;
import com.vmware.vim25.SharesInfo;
import com.vmware.vim25.VirtualMachineQuickStats;
import com.vmware.vim25.VirtualMachineRuntimeInfo;
import com.vmware.vim25.VirtualMachineSnapshotInfo;
import com.vmware.vim25.VirtualMachineSnapshotTree;
import com.vmware.vim25.VirtualMachineStorageInfo;
import com.vmware.vim25.VirtualMachineUsageOnDatastore;
import com.renvizo.dc.util.AbstractChunkedList;
import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.iterators.closeable.CloseableSequence;
import com.renvizo.virtualization.vmware.VMwareClusterDRSImpl;
import com.renvizo.virtualization.vmware.VMwareClusterHAImpl;
import com.vmware.vim25.ClusterConfigInfoEx;
import com.vmware.vim25.ClusterDasAdmissionControlPolicy;
import com.vmware.vim25.ClusterDasAdvancedRuntimeInfo;
import com.vmware.vim25.ClusterDasConfigInfo;
import com.vmware.vim25.ClusterDasFailoverLevelAdvancedRuntimeInfo;
import com.vmware.vim25.ClusterDasFailoverLevelAdvancedRuntimeInfoSlotInfo;
import com.vmware.vim25.ClusterDasVmSettings;
import com.vmware.vim25.ClusterDrsConfigInfo;
import com.vmware.vim25.ClusterFailoverLevelAdmissionControlPolicy;
import com.vmware.vim25.ComputeResourceSummary;
import com.vmware.vim25.DrsBehavior;
import java.io.File;
import java.io.IOException;
import java.util.NavigableMap;
import java.util.TreeMap;
import com.renvizo.dc.util.channels.FlushableSeekableByteChannel;
import com.renvizo.dc.util.iterators.closeable.CloseableIterator;
import com.renvizo.dc.util.iterators.closeable.CloseableSequences;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.NoSuchElementException;
import com.renvizo.dc.util.ObjectReportUtils;
import com.renvizo.dc.util.channels.DelegatedFlushableSeekableByteChannel;
import com.renvizo.dc.util.channels.FlushableChannel;
import java.io.Closeable;
import java.io.Flushable;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.Channels;
import java.nio.channels.SeekableByteChannel;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Implements the collection interface and also the object-report dumper; writeReadableRawdata
 * calls dumpObject for each rawdata object while readableWriter is open. Most collections are
 * synchronized wrappers, and the code that pairs a map with a list, or iterates a map, locks them
 * explicitly.
 */
public class Vim25DataCollector implements VMwareDataCollector, ObjectReportDumper {

   /**
    * Passed as the last argument of getContentsRecursively for the first inventory request only;
    * later pages are fetched with continueRetrievePropertiesEx and the returned token, without
    * this value.
    */
   private static final int INVENTORY_CHUNK_SIZE = 100;
   
   /**
    * Supplies the service connection, rawdata file names and directory, the executor used for
    * paging, the set of rawdata files whose earlier deletion failed, and error and warning
    * recording.
    */
   protected final Vim25Driver driver;

   
   /**
    * Built through createDatastoreCollector; getInventory feeds it datastore names and
    * identifiers, and the disk, file and usage code asks it to turn datastore paths into VMFile
    * objects and identifiers.
    */
   protected final Vim25DatastoreCollector datastoreCollector;

   /**
    * Weak keys: an entry disappears once its host object is no longer referenced elsewhere.
    * getInventory adds each inventory stub and getHostInformation adds each clone it builds, both
    * mapped to the same reference; getMor and getHostNameFromMor read it.
    */
   protected final Map<VirtualizationSystem, ManagedObjectReference> hostMorMap;
   /**
    * Same weak-key scheme for virtual machines: inventory stubs come from getInventory and clones
    * from getVirtualMachineInformation.
    */
   protected final Map<VmwareVirtualMachine, ManagedObjectReference> vmMorMap;
   /**
    * Same weak-key scheme for clusters: inventory stubs come from getInventory and clones from
    * getClusterInformation.
    */
   protected final Map<VMwareCluster, ManagedObjectReference> clusterMorMap;
   /**
    * Maps a VM reference value to its host's reference value. It is filled from each host's vm
    * property in createHostSystem and again in populateHostInformation, and read whenever a VM's
    * host reference is set; a VM listed by two hosts keeps the last one written. Keys here are
    * ordinary, not weak.
    */
   protected final Map<String, String> vmHostRelationMap;
   /**
    * One entry per CPU and per memory allocation of each processed VM, appended by
    * addResourceAllocation; nothing in this class removes entries, so it grows across calls.
    */
   protected final List<ResourceAttributes> resources;
   /**
    * All LUN disks found on every host processed by populateHostInformation.
    * createDiskFromRawDiskBacking searches it to name raw-mapped disks, so a VM processed before
    * its host's storage finds no match and keeps the raw device name.
    */
   protected final List<PhysicalStorage> storageDiskList;
   /**
    * Reference values of hosts, VMs and clusters whose detail data reported an authentication
    * failure; filled by setAuthFailure and queried by isAuthFailure.
    */
   protected final Set<String> authFailMor;

   
   /**
    * Chooses how a missing rawdata file is reported: ERROR logs at error level, DEBUG at debug
    * level and SILENT not at all. The lowest-level reader also accepts null, meaning throw
    * FileNotFoundException instead, which lets the multi-parameter reader try alternatives before
    * reporting once.
    */
   protected enum RawdataMissing {
      ERROR,
      DEBUG,
      SILENT
   };

   /**
    * createDatastoreCollector is called from here, so an override in a subclass runs before that
    * subclass's own field initializers and cannot rely on them.
    */
   public Vim25DataCollector(final Vim25Driver dataCollector) {
      this.driver = dataCollector;
      this.datastoreCollector = createDatastoreCollector();
      this.hostMorMap = Collections.synchronizedMap(new WeakHashMap<VirtualizationSystem, ManagedObjectReference>());
      this.vmMorMap = Collections.synchronizedMap(new WeakHashMap<VmwareVirtualMachine, ManagedObjectReference>());
      this.vmHostRelationMap = Collections.synchronizedMap(new HashMap<String, String>());
      this.clusterMorMap = Collections.synchronizedMap(new WeakHashMap<VMwareCluster, ManagedObjectReference>());
      this.resources = Collections.synchronizedList(new ArrayList<ResourceAttributes>());
      this.storageDiskList = Collections.synchronizedList(new ArrayList<PhysicalStorage>());
      this.authFailMor = Collections.synchronizedSet(new HashSet<String>());
   }

   protected Vim25DatastoreCollector createDatastoreCollector() {
      return new Vim25DatastoreCollector(this);
   }

   /**
    * Resets only the datastore helper; the inventory lists, reference maps, resources and
    * storageDiskList are kept.
    */
   protected void clear() {
      this.datastoreCollector.clear();
   }

   /**
    * Returns the live synchronized list itself; iterating it while other threads append needs a
    * lock on the list, as synchronizedList requires.
    */
   public List<ResourceAttributes> getResources() {
      return resources;
   }

   protected void resourceCollectionFinished() {
   }

   /**
    * The set is a synchronized wrapper, so calls from several threads may record failures at the
    * same time.
    */
   protected void setAuthFailure(final String mor) {
      authFailMor.add(mor);
   }
   protected boolean isAuthFailure(final String mor) {
      return authFailMor.contains(mor);
   }
   /**
    * Delegates to the datastore helper, which tracks datastores whose listing failed.
    */
   protected boolean isDatastoreListingFailure(final String mor) {
      return datastoreCollector.isDatastoreListingFailure(mor);
   }

   /**
    * Used to get the MoR of this host
    * @param host the host stub to get the mor for
    * @return the mor of the host
    */
   public ManagedObjectReference getMor(final com.renvizo.driver.virtualization.VirtualizationSystem host) {
      // Lookup uses equals and hashCode, so the inventory stub or a clone from getHostInformation
      // both find the reference; a host whose key has already left the weak map gives null.
      return hostMorMap.get(host);
   }

   /**
    * Used to get the MoR of this VM
    * @param vm the VM stub to get the mor for
    * @return the mor of the VM
    */
   public ManagedObjectReference getMor(final Partition vm) {
      // Either the inventory stub or a clone from getVirtualMachineInformation finds the
      // reference; a collected key gives null.
      return vmMorMap.get(vm);
   }

   /**
    * Either the inventory stub or a clone from getClusterInformation finds the reference; a
    * collected key gives null.
    */
   public ManagedObjectReference getMor(final VMwareCluster cluster) {
      return clusterMorMap.get(cluster);
   }


   /**
    * These lists and the root stay null until getInventory runs, and each run assigns fresh lists
    * instead of clearing old ones, so a list fetched before a rerun keeps the earlier contents.
    */
   private List<Container> vmContainerList = null;
   private List<Container> vmContainerNotInTreeList = null;
   private List<Partition> vmList = null;
   private List<com.renvizo.driver.virtualization.VirtualizationSystem> virtualSystemList = null;
   private List<VMwareCluster> clusterList = null;
   private VmwareContainer rootContainer = null;
   /**
    * Set only when the connection reports a vCenter; getInventory does not reset it for an ESX
    * connection.
    */
   private com.renvizo.driver.virtualization.VirtualizationSystem virtualCenter = null;


   public List<com.renvizo.driver.virtualization.VirtualizationSystem> getVirtualSystemList() {
      return virtualSystemList;
   }

   public List<Partition> getVmList() {
      return vmList;
   }

   public List<VMwareCluster> getClusterList() {
      return clusterList;
   }

   public List<Container> getVmContainerList() {
      return vmContainerList;
   }

   protected List<Container> getVmContainersNotInTreeList() {
      return vmContainerNotInTreeList;
   }

   public VmwareContainer getRootContainer() {
      return rootContainer;
   }

   public com.renvizo.driver.virtualization.VirtualizationSystem getVirtualCenter() {
      return virtualCenter;
   }


   /**
    * Full collection: detailed properties, per-object rawdata files, and VMs, datastores and other
    * types all included.
    */
   public void getInventory(int collectionThreads) throws Exception {
      getInventory(collectionThreads, true, true, true, true, true);
   }


   /**
    * Lists ManagedEntity with no property paths. getInventory uses it in place of
    * DETAILED_TYPE_INFO only when detailed collection is requested and
    * VMWARE_COLLECT_UNUSED_PROPERTIES is Y.
    */
   private static final String[][] ALL_TYPE_INFO = new String[][] {
      new String[] { "ManagedEntity" },
   };
   /**
    * Each row names a managed object type followed by the property paths to fetch for it. The host
    * and cluster rows carry the paths that populateHostInformation and populateClusterInformation
    * later look up by name, such as config.storageDevice, summary.quickStats and configurationEx,
    * so dropping one here leaves the matching field unset. The ManagedEntity row holds only the
    * name, parent and status fields that the tree code reads.
    */
   private static final String[][] DETAILED_TYPE_INFO = new String[][] {
      new String[] { "HostSystem",
                     "configStatus", "name", "overallStatus", "parent", "summary.config.product", "summary.hardware", "summary.overallStatus", "summary.quickStats", "summary.runtime",
                     "datastore", "vm", "config.network", "config.storageDevice", "configManager.storageSystem", "hardware.cpuInfo", "hardware.cpuPkg", "hardware.memorySize", "hardware.pciDevice", "hardware.systemInfo",
                     },
      new String[] { "VirtualMachine",
                     "configStatus", "name", "overallStatus", "parent", "parentVApp", "summary.overallStatus", "summary.quickStats",
                     "config", "guest", "layout", "layoutEx", "resourcePool", "runtime", "snapshot", "datastore", "storage",
                     },
      new String[] { "ClusterComputeResource",
                     "configStatus", "name", "overallStatus", "parent", "configurationEx", "host", "summary", "recommendation", "drsFault", "actionHistory", "migrationHistory",
                     },
      new String[] { "Datastore",
                     "configStatus", "name", "overallStatus", "parent", "browser", "info", "summary", "capability", "host", "vm",
                     },
      new String[] { "ManagedEntity",
                     "configStatus", "name", "overallStatus", "parent",
                     },
   };
   /**
    * Used when detailed inventory is off but VMs or datastores are wanted. VMs get guest.hostName
    * and guest.ipAddress as separate paths, which createVirtualMachine handles one at a time;
    * hosts keep vm so the VM-to-host map can still be built; there is no cluster row.
    */
   private static final String[][] REDUCED_TYPE_INFO = new String[][] {
      new String[] { "HostSystem",
                     "configStatus", "name", "overallStatus", "parent", "vm",
                     },
      new String[] { "VirtualMachine",
                     "configStatus", "name", "overallStatus", "parent", "parentVApp", "guest.hostName", "guest.ipAddress",
                     },
      new String[] { "Datastore",
                     "configStatus", "name", "overallStatus", "parent", "browser", "info", "summary", "capability", "host", "vm",
                     },
      new String[] { "ManagedEntity",
                     "configStatus", "name", "overallStatus", "parent",
                     },
   };
   /**
    * Used when detailed inventory is off and neither VMs nor datastores are wanted: only naming,
    * status and parent fields.
    */
   private static final String[][] MINIMAL_TYPE_INFO = new String[][] {
      new String[] { "ManagedEntity",
                     "configStatus", "name", "overallStatus", "parent",
                     },
   };

   /**
    * One page of a property-collector response plus the time its fetch took. The object list is
    * copied into an array, and a null response gives a null token and a null array, which
    * getInventory treats as the end of paging.
    */
   private static class InventoryResult {
      final long elapsed;
      final ManagedObjectReference propCol;
      final String token;
      final ObjectContent[] ocary;
      InventoryResult(long start, ManagedObjectReference propCol, RetrieveResult r) {
         // Measured when the page is wrapped inside the callable, so the figure covers the service
         // call itself and not the time the page waited in its future.
         this.elapsed = System.currentTimeMillis() - start;
         this.propCol = propCol;
         this.token = r==null ? null : r.getToken();
         List<ObjectContent> oc = r == null ? null : r.getObjects();
         this.ocary = oc==null ? null : oc.toArray(new ObjectContent[oc.size()]);
      }
   }



    /**
     * Fetches every managed entity page by page, turns each object into a stub, then links
     * containers into a tree. Retrieval is pipelined: while the current page is parsed, the
     * request for the next page, made with the continuation token, already runs on a single-thread
     * executor, or runs inline as a FutureTask when there is no executor. In validate mode 3 no
     * service call is made and each page is one object replayed from the inventory rawdata file.
     * Throws when no host was found.
     */
    public void getInventory (final int collectionThreads, final boolean detailedInventory, final boolean saveSplitRawdata,
                              final boolean includeVms, final boolean includeDatastores, final boolean includeOtherTypes) throws Exception
    {
        if (includeDatastores)
        {
            datastoreCollector.getDatastoreListingConfig (collectionThreads);
        }

        // Math.min caps the helper thread count at one. With collectionThreads at 0 or below,
        // extraThreads is not positive, no executor is created, and every page is fetched inline
        // on this thread through a FutureTask.
        final int extraThreads = Math.min (1, collectionThreads);
        // Property set selection: detailed requests use DETAILED_TYPE_INFO; otherwise
        // REDUCED_TYPE_INFO when VMs or datastores are included, else MINIMAL_TYPE_INFO. For
        // example detailed false, includeVms false and includeDatastores true pick the reduced
        // set.
        String [][] entityTypeInfo = Vim25DataCollector.DETAILED_TYPE_INFO;
        if (!detailedInventory)
        {
            if (includeVms || includeDatastores)
                entityTypeInfo = Vim25DataCollector.REDUCED_TYPE_INFO;
            else
                entityTypeInfo = Vim25DataCollector.MINIMAL_TYPE_INFO;
        }
        // Reference comparison: only the detailed set can be widened to ALL_TYPE_INFO, so the
        // parameter has no effect on reduced or minimal requests.
        if (entityTypeInfo == Vim25DataCollector.DETAILED_TYPE_INFO)
        {
            final String allProperties = UserConfigurableParam.getInstance().getValue("VMWARE_COLLECT_UNUSED_PROPERTIES");
            if ("Y".equals(allProperties))
            {
                LogWriter.log.info("Will collect all properties of objects (may increase collection time and produce larger rawdata)");
                entityTypeInfo = Vim25DataCollector.ALL_TYPE_INFO;
            }
        }
        final String [][] typeinfo = entityTypeInfo;
        // A one-element array holding a null parameter list, so the replay read makes a single
        // attempt with no parameters for the inventory file.
        final String [][] NO_PARAMS = new String[1][];

        // Read from the connection on every path, including validate mode 3, where everything else
        // comes from rawdata.
        final AboutInfo aboutInfo = driver.getConnection ().getServiceContent().getAbout();

        // Any API type other than VirtualCenter is handled as a standalone ESX server; this choice
        // decides how host names are resolved in createHostSystem and which synthetic root
        // container wraps the tree.
        final boolean isEsxServer = !"VirtualCenter".equals (aboutInfo.getApiType ());
        final List<CharSequence> aboutLog = new ArrayList<CharSequence> ();
        if (!isEsxServer)
        {
            aboutLog.add("Collecting from vCenter: " + driver.getInstanceName ());
            final VirtualizationSystem virtualCenterObj = new VirtualizationSystem ();
            populateVirtualCenter (virtualCenterObj, driver.getInstanceName (), aboutInfo);
            virtualCenter = virtualCenterObj;
        }
        else
        {
            aboutLog.add("Collecting from ESX host: "   + driver.getInstanceName ());
        }

        aboutLog.add("VMWare Server API type:       " + aboutInfo.getApiType ());
        aboutLog.add("VMWare Server API Version:    " + aboutInfo.getApiVersion ());
        aboutLog.add("VMWare Server Build:          " + aboutInfo.getBuild ());
        aboutLog.add("VMWare Server Full name:      " + aboutInfo.getFullName ());
        aboutLog.add("VMWare Server Locale build:   " + aboutInfo.getLocaleBuild ());
        aboutLog.add("VMWare Server Locale version: " + aboutInfo.getLocaleVersion ());
        aboutLog.add("VMWare Server Name:           " + aboutInfo.getName ());
        aboutLog.add("VMWare Server OS Type:        " + aboutInfo.getOsType ());
        aboutLog.add("VMWare Server Product line:   " + aboutInfo.getProductLineId ());
        aboutLog.add("VMWare Server Vendor:         " + aboutInfo.getVendor ());
        aboutLog.add("VMWare Server Version:        " + aboutInfo.getVersion ());
        // All about lines go into one log entry, joined with the log's newline-plus-indent
        // separator.
        LogWriter.log.info("{}", StringUtils.join (LogWriter.NEWLINE_INDENT, aboutLog));

        // Fresh synchronized lists on every call; lists handed out earlier by the getters are left
        // as they were.
        vmList = Collections.synchronizedList (new ArrayList<Partition>());
        virtualSystemList = Collections.synchronizedList (new ArrayList<com.renvizo.driver.virtualization.VirtualizationSystem>());

        vmContainerList = Collections.synchronizedList (new ArrayList<Container>());
        vmContainerNotInTreeList = Collections.synchronizedList (new ArrayList<Container>());
        // Insertion-ordered set of every plain container created; after the loop it decides which
        // nodes may be linked as children and which containers are missing from the tree.
        final Set<VmwareContainer> vmwareContainers = Collections.synchronizedSet (new LinkedHashSet<VmwareContainer>());

        clusterList = Collections.synchronizedList (new ArrayList<VMwareCluster>());
        rootContainer = null;
        // Every node created, keyed by reference value in arrival order: VMs, hosts and containers
        // alike. Parent names are resolved through it.
        final Map<String, VmwareContainer> nodes = new LinkedHashMap<String, VmwareContainer> ();
        // Keeps the full reference for each value so log messages after the loop can show the
        // managed type.
        final Map<String, ManagedObjectReference> morToMor = new HashMap<String, ManagedObjectReference> ();
        ManagedObjectReference propCol = null;
        InventoryResult result = null;
        ObjectContent [] ocary = null;
        long pos = 0;
        String token = null;
        ExecutorService executor = null;
        try
        {
            if (extraThreads > 0)
                executor = driver.createExecutor (1, extraThreads <= 0, "inventory");
            Future<InventoryResult> future = null;
            // In validate mode 3 no fetch is scheduled and future stays null, so the loop reads
            // straight from the rawdata file.
            if (ValidateUtil.validate != 3)
            {
                final Callable<InventoryResult> callable = new Callable<InventoryResult> ()
                {
                    @Override
                    public InventoryResult call () throws Exception
                    {
                        long start = System.currentTimeMillis ();
                        // First page: the type table, include flags and page size go to
                        // getContentsRecursively, which returns the property collector reference
                        // together with the first result; a null pair becomes an empty
                        // InventoryResult.
                        Pair<ManagedObjectReference, RetrieveResult> r = driver.getUtils().getContentsRecursively (null, null, typeinfo, true, includeVms, includeDatastores, includeOtherTypes, INVENTORY_CHUNK_SIZE);
                        return new InventoryResult (start, r == null ? null : r.first, r == null ? null : r.second);
                    }
                };
                // Without an executor the callable is wrapped in a FutureTask that the loop runs
                // on this thread just before waiting on it.
                if (executor == null)
                    future = new FutureTask<InventoryResult> (callable);
                else
                    future = executor.submit (callable);
            }
            while (true)
            {
                // Stays null in validate mode 3, which keeps the finally block from writing
                // replayed pages back to rawdata.
                Long elapsed = null;
                result = null;
                ocary = null;
                try
                {
                    if (future != null)
                    {
                        // Running the task here makes the following get return at once with the
                        // page or the failure.
                        if (executor == null)
                            ((FutureTask) future).run ();
                        // Waits for the page, retrying get after an interrupt. A cancelled task
                        // leaves result null, which ends paging below; a failed task rethrows its
                        // underlying cause through ExceptionUtils.
                        Interrupted:
                        while (true)
                        {
                            try
                            {
                                result = future.get ();
                            }
                            catch (CancellationException e)
                            {
                                LogWriter.log.debug ("Inventory collection cancelled for subsystem " + driver.getInstanceName ());
                            }
                            catch (ExecutionException x)
                            {
                                ExceptionUtils.rethrowThrowable (x.getCause ());
                            }
                            catch (InterruptedException e)
                            {
                                continue Interrupted;
                            }
                            break Interrupted;
                        }
                        future = null;
                    }
                    if (ValidateUtil.validate == 3)
                    {
                        // Reads one serialized object starting at byte offset pos and returns it
                        // with the offset just after it. Each stored object is a one-element
                        // ObjectContent array, so a replayed page holds one object; past the end
                        // the pair is null and -1 and the loop ends.
                        final Pair<?, Long> data = readResponseFromFile (pos, "inventory", NO_PARAMS);
                        ocary = (ObjectContent []) data.first;
                        pos = data.second;
                    }
                    else
                    {
                        // No page at all: token is cleared so the outer finally does not try to
                        // cancel a retrieval.
                        if (result == null)
                        {
                            token = null;
                            break;
                        }
                        token = result.token;
                        propCol = result.propCol;
                        ocary = result.ocary;
                        elapsed = result.elapsed;
                        result = null;
                    }
                    // A page without objects also ends paging, after the finally block has written
                    // it.
                    if (ocary == null)
                        break;
                    // Schedules the next page before this one is parsed, so the service call runs
                    // while the objects below become stubs. The reference and token are copied
                    // into final locals for the anonymous callable.
                    if (token != null)
                    {
                        final ManagedObjectReference lastPropCol = propCol;
                        final String lastToken = token;
                        final Callable<InventoryResult> callable = new Callable<InventoryResult> ()
                        {
                            @Override
                            public InventoryResult call () throws Exception
                            {
                                long start = System.currentTimeMillis ();
                                RetrieveResult r = driver.getConnection().getService ().continueRetrievePropertiesEx (lastPropCol, lastToken);
                                return new InventoryResult (start, lastPropCol, r);
                            }
                        };
                        if (executor == null)
                            future = new FutureTask<InventoryResult> (callable);
                        else
                            future = executor.submit (callable);
                    }
                }
                finally
                {
                    // Runs before the page is parsed. Pages fetched from the service are written
                    // to the inventory rawdata file here, a null page included.
                    if (elapsed != null)
                    {
                        // Turns the fetch duration back into a start time, because writeRawdata
                        // records now minus startTime. Example: a page that took 800 ms to fetch
                        // gives startTime = now - 800, and the timing line shows about 800 ms plus
                        // the delay until the write.
                        final Long timing = System.currentTimeMillis () - elapsed;
                        if (ocary == null)
                        {
                            serializeData (ocary, "inventory", null, timing);
                        }
                        else
                        {
                            // Each object is appended as its own one-element array, the unit that
                            // validate mode 3 reads back per loop iteration; only the first
                            // carries the page's timing, so the fetch time is counted once.
                            boolean first = true;
                            for (final ObjectContent oc : ocary)
                            {
                                serializeData (new ObjectContent[] { oc }, "inventory", null, first ? timing : null);
                                first = false;
                            }
                        }
                    }
                }
                // Both exits above leave the loop when ocary is null, so it is set from here on.
                assert ocary != null;
                ObjectContent oc = null;
                ManagedObjectReference mor = null;
                List<DynamicProperty> pcary = null;
                for (int index = 0; index < ocary.length; ++index)
                {

                    oc = ocary[index];
                    mor = oc.getObj ();
                    pcary = oc.getPropSet ();

                    // Recorded for every object, whatever its type.
                    morToMor.put (mor.getValue(), mor);
                    if ("VirtualMachine".equals (mor.getType()))
                    {
                        // Per-VM file read back later by getVirtualMachineInformation; without
                        // saveSplitRawdata that step finds no file for the VM.
                        if (saveSplitRawdata)
                            serializeData (new ObjectContent[]{oc}, "vminfo", new String [] {mor.getValue ()}, null);

                        final VmwareVirtualMachine vm = createVirtualMachine (pcary, mor);
                        nodes.put (mor.getValue (), vm);
                        // Map first, then list, as for hosts and clusters below, so the reference
                        // map and list change together under both locks.
                        synchronized (vmMorMap)
                        {
                            synchronized (vmList)
                            {
                                vmMorMap.put (vm, mor);
                                vmList.add (vm);
                            }
                        }
                    }
                    else if ("HostSystem".equals (mor.getType()))
                    {
                        // The hostInformation file is what populateHostInformation reads later, so
                        // host details depend on this write.
                        if (saveSplitRawdata)
                        {
                            serializeData (new ObjectContent[]{oc}, "hostInformation", new String [] {mor.getValue ()}, null);

                            /* save the host's datastore property separately, per host */
                            final ObjectContent datastore = new ObjectContent ();

                            // A second per-host file holds only the host's datastore property
                            // under the same object reference.
                            datastore.setObj (mor);
                            for (final DynamicProperty dp : oc.getPropSet ())
                            {
                                if ("datastore".equals (dp.getName()))
                                {
                                    datastore.getPropSet ().add (dp);
                                }
                            }

                            serializeData (new ObjectContent[]{datastore}, "datastore", new String [] {mor.getValue ()}, null);
                        }

                        final VirtualizationSystem virtualSystem = createHostSystem (pcary, mor, isEsxServer);
                        nodes.put (mor.getValue (), virtualSystem);
                        synchronized (hostMorMap)
                        {
                            synchronized (virtualSystemList)
                            {
                                hostMorMap.put (virtualSystem, mor);
                                virtualSystemList.add (virtualSystem);
                            }
                        }
                    }
                    else if ("Datastore".equals (mor.getType()))
                    {
                        if (saveSplitRawdata)
                            serializeData (new ObjectContent[]{oc}, "datastoreInformation", new String [] {mor.getValue ()}, null);

                        String dsName = null;
                        final String dsMor = mor.getValue ();
                        DatastoreInfo info = null;
                        // Scans the datastore's properties for its name and info; a missing info
                        // property leaves null for populateDataStoreIdentifier.
                        for (final DynamicProperty dp : Sequences.create (pcary, true))
                        {
                            if ("name".equals (dp.getName()))
                            {
                                Object name = dp.getVal();
                                if (name != null) {
                                    dsName = name.toString();
                                    // Name-to-reference entries are kept only for non-null names;
                                    // the log line below also needs a non-null value.
                                    datastoreCollector.datastoreNameMorMap.put (dsName, mor.getValue ());
                                }
                                logInventory ("Data Store", mor, dp);
                            }
                            else if ("info".equals (dp.getName()))
                                info = (DatastoreInfo) dp.getVal();
                        }
                        datastoreCollector.populateDataStoreIdentifier (dsName, dsMor, info);
                    }
                    else
                    {
                        // A cluster gets a cluster stub and also falls through to the container
                        // code below, so each cluster is in clusterList and is also a node of the
                        // tree.
                        if ("ClusterComputeResource".equals (mor.getType()))
                        {
                            if (saveSplitRawdata)
                                serializeData (new ObjectContent[]{oc}, "clusterinfo", new String [] {mor.getValue ()}, null);

                            final VMwareCluster cluster = createCluster (pcary, mor);
                            synchronized (clusterMorMap)
                            {
                                synchronized (clusterList)
                                {
                                    clusterMorMap.put (cluster, mor);
                                    clusterList.add (cluster);
                                }
                            }
                        }

                        final VmwareContainer container = createContainer (pcary, mor);
                        // The first container with no parent becomes the root; any later
                        // parentless container is only warned about after the loop.
                        if (container.getParentName () == null && rootContainer == null)
                            rootContainer = container;
                        nodes.put (mor.getValue (), container);
                        vmwareContainers.add (container);
                    }
                }
            }
        }
        finally
        {
            // Waits for any page fetch still running. A non-null token here means the loop stopped
            // before the last page, so the open retrieval is cancelled on the server.
            VmwareUtils.awaitTermination (executor, "inventory tree", driver.getInstanceName ());
            executor = null;
            if (token != null) {
                driver.getConnection().getService ().cancelRetrievePropertiesEx (propCol, token);
            }
        }

        // Links nodes to parents. Only objects in vmwareContainers are attached; VMs and hosts sit
        // in nodes for lookups and logging but are not added as children here. A missing parent is
        // a warning only when includeOtherTypes is set, otherwise a debug line.
        for (final VmwareContainer containerNode : nodes.values())
        {
            final ManagedObjectReference mor = morToMor.get (containerNode.getMor ());
            String morType = containerNode.getClass ().getSimpleName ();
            if (mor != null)
                morType = mor.getType();
            if (containerNode.getParentName () != null)
            {
                final VmwareContainer parent = nodes.get (containerNode.getParentName ());
                boolean logged = false;
                if (parent != null)
                {
                    if (vmwareContainers.contains (containerNode))
                        parent.addChild (containerNode);
                }
                else if (includeOtherTypes)
                {
                    LogWriter.log.warn ("Missing parent " + containerNode.getParentName () + " for " + morType + ": " + VmwareUtils.toNameMor (containerNode));
                    logged = true;
                }
                if (!logged)
                    LogWriter.log.debug ("Found parent " + VmwareUtils.toNameMor (null, containerNode.getParentName ()) + " for " + morType + ": " + VmwareUtils.toNameMor (containerNode));
            }
            else if (containerNode != rootContainer)
                LogWriter.log.warn ("Missing parent for " + morType + ": " + VmwareUtils.toNameMor (containerNode));
        }
        // Everything reachable from the root, flattened; a size that differs from the created
        // containers means some could not be placed.
        vmContainerList.addAll (Vim25Utils.flattenContainers (Collections.singleton (rootContainer)));
        if (vmContainerList.size() != vmwareContainers.size())
        {
            // Each unplaced container goes into vmContainerNotInTreeList with a warning naming its
            // type, the root and its parent when it has one.
            final Set<Container> inTree = new HashSet<Container> (vmContainerList);
            for (final VmwareContainer c : vmwareContainers)
            {
                if (!inTree.contains (c))
                {
                    vmContainerNotInTreeList.add (c);

                    final ManagedObjectReference mor = morToMor.get (c.getMor ());
                    String morType = c.getClass ().getSimpleName ();
                    if (mor != null)
                        morType = mor.getType();

                    StringBuilder sb = new StringBuilder ();
                    sb.append ("Failed to place ").append (morType).append (" in inventory tree rooted at ");
                    sb.append (VmwareUtils.toNameMor (rootContainer)).append (": ");
                    sb.append (VmwareUtils.toNameMor (c));
                    if (c.getParentName () != null)
                        sb.append (" (Parent: ").append (c.getParentName ()).append (")");
                    LogWriter.log.warn ("{}", sb);
                }
            }
        }

        // Each VM gets its host reference from the vm property of the hosts seen above; a VM no
        // host listed gets null.
        for (final Partition vm : vmList)
            ((VmwareVirtualMachine) vm).setHostMor (vmHostRelationMap.get (vm.getMor ()));

        // The discovered root is wrapped in a synthetic container named vc- or esx- followed by
        // the instance name; that name doubles as its reference.
        if (!isEsxServer)
        {
            rootContainer = createRootContainer (rootContainer, "virtualCenter", "vc-" + driver.getInstanceName ());
        }
        else
        {
            rootContainer = createRootContainer (rootContainer, "server", "esx-" + driver.getInstanceName ());
        }

        // An inventory with no hosts is an error even when VMs or containers were found.
        if (virtualSystemList.size () == 0)
        {
            LogWriter.log.error ("No ESX hosts found in the inventory. Please check the permissions of the user");
            throw new Exception ("No ESX hosts found in the inventory. Please check the permissions of the user");
        }
    }
    /**
     * Logs the entity name taken from the property value, which must be non-null, with its
     * reference value.
     */
    private void logInventory(final String type, final ManagedObjectReference mor,final DynamicProperty dp)
    {
        LogWriter.log.info("Found " + type + ": " + VmwareUtils.toNameMor (dp.getVal ().toString (), mor.getValue ()));
    }

    public void containerCollectionFinished ()
    {
    }

    /**
     * The vCenter is modeled as a system with one Host whose profile carries the server's full
     * name, product name and OS type when about info is present.
     */
    private void populateVirtualCenter (VirtualizationSystem virtualcenter,
                                        final String instanceName, AboutInfo aboutInfo)
    {
        setNamesAddresses (virtualcenter, instanceName);
        final Host host = new Host ();
        final VmwarePartitionProfile profile = new VmwarePartitionProfile ();
        if (aboutInfo != null)
        {
            profile.setAnnotation (aboutInfo.getFullName ());
            profile.setName (aboutInfo.getName ());
            profile.setOs (aboutInfo.getOsType ());
        }
        host.setPartitionProfile (profile);
        final List<com.renvizo.driver.virtualization.Host> hostList = new ArrayList<com.renvizo.driver.virtualization.Host> ();
        hostList.add (host);
        virtualcenter.setHost (hostList);
    }
    /**
     * Sets name, resolved aliases and IPs on the system, then picks name and IP from the input.
     * For an IP literal the IP is the input and the name becomes the first alias, if any; for a
     * host name the name is the input and the IP becomes the first resolved address, if any.
     */
    private void setNamesAddresses (final VirtualizationSystem obj, final String value)
    {
        obj.setName (value);
        // Index 0 holds aliases and index 1 IP addresses; the array or either set may be null.
        final Set<String>[] hostSet = getNamesFromAgent(value);
        obj.setHostAliases (hostSet == null ? null : hostSet[0]);
        obj.setHostIps (hostSet == null ? null : hostSet[1]);
        if (HostNameResolver.isValidIPAddress (value))
        {
            obj.setIpAddress(value);
            if (hostSet != null && hostSet[0] != null && hostSet[0].size () > 0)
            {
                final Iterator<String> it = hostSet[0].iterator();
                if (it.hasNext())
                    obj.setName (it.next ());
            }
        }
        else
        {
            obj.setName (value);
            if (hostSet != null && hostSet[1] != null && hostSet[1].size () > 0)
            {
                final Iterator<String> it = hostSet[1].iterator();
                if (it.hasNext ())
                    obj.setIpAddress (it.next ());
            }
        }
    }

	/**
	 * parent and parentVApp are handled alike; when an object carries both, whichever comes later
	 * in the property list wins.
	 */
	private static final Set<String> PARENT_PROPERTIES = new HashSet<String>(Arrays.asList("parent", "parentVApp"));
	/**
	 * Adapter name prefix used to trim topology adapter keys so they match the adapter part of
	 * path names.
	 */
	private static final String VMHBA = "vmhba"; 

	/**
	 * Builds a VM stub from its inventory properties: reference, parent, name, and guest host name
	 * and IP. The name is logged once at the end, only if a name property was seen.
	 */
	private VmwareVirtualMachine createVirtualMachine(List<DynamicProperty> pcary, ManagedObjectReference mor) {
		VmwareVirtualMachine vm = new VmwareVirtualMachine();
		DynamicProperty name = null;
		vm.setMor(mor.getValue());
		// At most two passes. The second runs only in validate mode 3 when the first found no
		// parent, and rescans the VM's own vminfo rawdata in case it holds a parent the inventory
		// page lacked.
		for (int i = 0; i < 2; i++) {
			for (DynamicProperty dp : Sequences.create(pcary, true))
			{
				if (PARENT_PROPERTIES.contains(dp.getName())) {
					// The value must be a ManagedObjectReference; its value string becomes the
					// parent name.
					vm.setParentName(((ManagedObjectReference) dp.getVal()).getValue());
				}
				else if ("name".equals(dp.getName())) {
					vm.setName(dp.getVal().toString());
					name = dp;
				}
				else if ("guest.hostName".equals(dp.getName())) {
					updateGuestInfo(vm, dp.getVal() == null ? null : dp.getVal().toString(), null);
				}
				else if ("guest.ipAddress".equals(dp.getName())) {
					updateGuestInfo(vm, null, dp.getVal() == null ? null : dp.getVal().toString());
				}
				else if ("guest".equals(dp.getName())) {
					GuestInfo guestInfo = (GuestInfo) dp.getVal();
					if (guestInfo != null) {
						updateGuestInfo(vm, guestInfo.getHostName(), guestInfo.getIpAddress());
					}
				}
			}
			// Stops after the second pass, once a parent is known, or outside validate mode 3.
			if (i > 0 || vm.getParentName() != null || ValidateUtil.validate != 3)
				break;
			// A missing per-VM file is not logged; pcary becomes null and the loop ends with the
			// first pass's result.
			ObjectContent[] objContent = (ObjectContent[]) readResponseFromFile("vminfo", new String[] {mor.getValue()}, RawdataMissing.SILENT);
			ObjectContent oc = (objContent == null || objContent.length == 0) ? null : objContent[0];
			pcary = (oc == null) ? null : oc.getPropSet();
			if (pcary == null)
				break;
		}
		if (name != null) {
			logInventory("Virtual Machine", mor, name);
		}

		return vm;
	}
	
	/**
	 * Creates the guest info object on first use. A null argument leaves the stored value, so
	 * guest.hostName and guest.ipAddress, arriving as separate properties in either order, fill
	 * the same object.
	 */
	private void updateGuestInfo(VmwareVirtualMachine vm, String hostName, String ipAddress) {
		VMGuestInfo guestInfo = vm.getVMGuestInfo();
		if (guestInfo == null) {
			guestInfo = new com.renvizo.virtualization.vmware.VMGuestInfo();
			vm.setVMGuestInfo(guestInfo);
		}
		if (hostName != null)
			guestInfo.setHostName(hostName);
		if (ipAddress != null)
			guestInfo.setIpAddress(ipAddress);
	}
	
	/**
	 * Builds a system stub and its single Host, both with the same reference and parent. The vm
	 * property feeds vmHostRelationMap so VMs can be tied to this host later.
	 */
	private VirtualizationSystem createHostSystem(List<DynamicProperty> pcary, ManagedObjectReference mor, boolean isEsxServer) {
		VirtualizationSystem virtualSystem = new VirtualizationSystem();
		Host host = new Host();
		virtualSystem.setMor(mor.getValue());
		host.setMor(mor.getValue());
		
		for (DynamicProperty dp : Sequences.create(pcary, true)) {
			if (PARENT_PROPERTIES.contains(dp.getName())) {
				host.setParentName(((ManagedObjectReference) dp.getVal()).getValue());
				virtualSystem.setParentName(host.getParentName());
			}
			else if ("name".equals(dp.getName())) {
				host.setName(dp.getVal().toString());
				
				logInventory("Host System", mor, dp);
				
				// Against vCenter each host's own name is resolved; against a single ESX server
				// the connection's instance name is resolved instead, for whatever host the server
				// reports.
				if (!isEsxServer) {
					setNamesAddresses(virtualSystem, host.getName());
				}
				else {
					setNamesAddresses(virtualSystem, driver.getInstanceName());
				}
			}
			else if ("vm".equals(dp.getName())) {
				// Each listed VM reference value is mapped to this host's reference value under
				// the map's lock.
				List<ManagedObjectReference> vmsMor = Vim25Utils.toManagedObjectReferenceList(dp.getVal());
				if (vmsMor != null) {
					synchronized (vmHostRelationMap) {
						for (ManagedObjectReference vm : vmsMor) {
							vmHostRelationMap.put(vm.getValue(), host.getMor());
						}
					}
				}
			}
		}
		
		List<com.renvizo.driver.virtualization.Host> hostList = new ArrayList<com.renvizo.driver.virtualization.Host>();
		hostList.add(host);
		virtualSystem.setHost(hostList);
		return virtualSystem;
	}

	/**
	 * The managed object id holds the reference's managed type.
	 */
	private VmwareContainer createContainer(List<DynamicProperty> pcary, ManagedObjectReference mor) {
		VmwareContainer container = new VmwareContainer();
		container.setMor(mor.getValue());
		container.setManagedObjectId(mor.getType());
		for (DynamicProperty dp : Sequences.create(pcary, true)) {
			if (PARENT_PROPERTIES.contains(dp.getName())) {
				container.setParentName(((ManagedObjectReference) dp.getVal()).getValue());
			}
			else if ("name".equals(dp.getName())) {
				container.setName(dp.getVal().toString());
				logInventory("Container (" + mor.getType() + ")", mor, dp);
			}
		}
		return container;
	}
	
	/**
	 * Wraps the real root in a synthetic container whose name is also its reference and whose
	 * managed object id is the given type, and points the old root's parent name at it so the link
	 * goes both ways.
	 */
	private VmwareContainer createRootContainer(VmwareContainer rootContainer, String type, String name) {
		VmwareContainer serverContainer = new VmwareContainer();
		serverContainer.setName(name);
		serverContainer.setMor(name);
		serverContainer.addChild(rootContainer);
		serverContainer.setManagedObjectId(type);
		rootContainer.setParentName(name);
		return serverContainer;
	}

	/**
	 * Only reference, parent and name are set here; populateClusterInformation fills HA, DRS and
	 * summary data later.
	 */
	private VMwareCluster createCluster(List<DynamicProperty> pcary, ManagedObjectReference mor) {
		VMwareCluster cluster = new VMwareClusterImpl();
		cluster.setMor(mor.getValue());
		for (DynamicProperty dp : Sequences.create(pcary, true)) {
			if (PARENT_PROPERTIES.contains(dp.getName())) {
				cluster.setParentName(((ManagedObjectReference) dp.getVal()).getValue());
			}
			else if ("name".equals(dp.getName())) {
				cluster.setName(dp.getVal().toString());
				logInventory("Cluster Compute Resource", mor, dp);
			}
		}
		return cluster;
	}

	/**
	 * Name resolution is cached in resolvedNames rawdata keyed by instance name. Outside validate
	 * mode 3 a missing file triggers a live lookup whose result is written with timing for later
	 * runs; in validate mode 3 no lookup happens, a missing file is logged at debug and null is
	 * returned.
	 */
	public Set<String>[] getNamesFromAgent(String instanceName) {
		String[] params = new String[] {instanceName};
        Set<String>[] resolvedNames =
                (Set<String>[]) readResponseFromFile("resolvedNames", params,
                        ValidateUtil.validate == 3 ? RawdataMissing.DEBUG : RawdataMissing.SILENT);
		if (resolvedNames == null && ValidateUtil.validate != 3) {
			long start = System.currentTimeMillis();
			resolvedNames = HostNameResolver.getNamesFromAgent(instanceName);
			serializeData(resolvedNames, "resolvedNames", params, start);
		}
		return resolvedNames;
	}
	
	/**
	 * Copies LUN identity and sizing into the storage object. Bus, target and LUN come from
	 * parsing the canonical name; a name without colon-separated parts leaves all three at -1, and
	 * FC path matching may set the target later.
	 */
	private void populateStorageObjects(ScsiLun scsiLun, VmwarePhysicalStorage lunDisk) {
		lunDisk.setCanonicalName(scsiLun.getCanonicalName());
		StoragePathComponents pathComponents = new StoragePathComponents(scsiLun.getCanonicalName());
		lunDisk.setScsiBusNum(pathComponents.bus);
		lunDisk.setTargetNum(pathComponents.target);
		lunDisk.setOsLun(pathComponents.lun);
		lunDisk.setVendor(StringUtils.trim(scsiLun.getVendor()));
		lunDisk.setModel(StringUtils.trim(scsiLun.getModel()));
		lunDisk.setDeviceName(StringUtils.trim(scsiLun.getDeviceName()));
		lunDisk.setUuid(StringUtils.trim(scsiLun.getUuid()));
		if (scsiLun.getScsiLevel() != null) {
			lunDisk.setScsiLevel(scsiLun.getScsiLevel());
		}
		List<String> opStates = scsiLun.getOperationalState();
		// Only the first operational state is kept.
		if (opStates != null && opStates.size() > 0) {
			lunDisk.setOperationalState(StringUtils.trim(opStates.get(0)));
		}
		lunDisk.setDeviceType(StringUtils.trim(scsiLun.getDeviceType()));
		if (scsiLun instanceof HostScsiDisk) {
			HostScsiDisk disk = (HostScsiDisk) scsiLun;
			// Example: 2,097,152 blocks of 512 bytes make 1,073,741,824 bytes, stored as 1,048,576
			// KB; the product is formed before dividing.
			HostDiskDimensionsLba diskCapacity = disk.getCapacity();
			// Convert from block-size to kb.
			lunDisk.setCapacityInKb((diskCapacity.getBlock() * diskCapacity.getBlockSize()) / 1024L);
		}
	}

	/**
	 * Finds the disk whose uuid equals the given key. Null inputs or no match give null; list
	 * entries must be VmwarePhysicalStorage with a non-null uuid.
	 */
	VmwarePhysicalStorage getLunDisk(List<PhysicalStorage> lunsList, String uuid) {
		if (lunsList == null || uuid == null) {
			return null;
		}
		// A key of the form "key-..." carries the uuid after its last '-'
		if (uuid.startsWith("key-")) {
			// Everything up to the last '-' is dropped, so a key such as key-abc-0100 is compared
			// as 0100.
			int idx = uuid.lastIndexOf('-');
			if (idx != -1) {
				uuid = uuid.substring(idx+1);
			}
		}
		for (PhysicalStorage storage : lunsList) {
			VmwarePhysicalStorage lunDisk = (VmwarePhysicalStorage) storage;
			if (lunDisk.getUuid().equals(uuid)) {
				return lunDisk;
			}
		}
		return null;
	}
	
	/**
	 * Matches on the adapter part of a path name, the text before the first ':'. For
	 * vmhba2:C0:T1:L4 the lookup name is vmhba2. A name without ':' or with no matching FC adapter
	 * gives null; entries of other types are skipped.
	 */
	VmwareHostBusAdapter getHbaByName(List<HostBusAdapter> hbaList, String deviceName) {
		if (hbaList == null || deviceName == null) {
			return null;
		}
		int index = deviceName.indexOf(':');
		if (index == -1) return null;
		deviceName = deviceName.substring(0, index);
		for (HostBusAdapter hba : hbaList) {
			if (hba instanceof com.renvizo.virtualization.vmware.VmwareHostBusAdapter) {
				VmwareHostBusAdapter vmwareHba = (com.renvizo.virtualization.vmware.VmwareHostBusAdapter) hba;
				if (vmwareHba.getDeviceName().equals(deviceName)) {
					return vmwareHba;
				}
			}
		}
		return null;
		
	}
	
	/**
	 * Same lookup as getHbaByName, over the iSCSI adapters.
	 */
	VmwareIscsiAdapter getIscsiByName(List<IscsiAdapter> iscsiList, String deviceName) {
		if (iscsiList == null || deviceName == null) {
			return null;
		}
		int index = deviceName.indexOf(':');
		if (index == -1) return null;
		deviceName = deviceName.substring(0, index);
		for (IscsiAdapter iscsi : iscsiList) {
			if (iscsi instanceof com.renvizo.virtualization.vmware.VmwareIscsiAdapter) {
				VmwareIscsiAdapter vmwareIscsi = (com.renvizo.virtualization.vmware.VmwareIscsiAdapter) iscsi;
				if (vmwareIscsi.getDeviceName().equals(deviceName)) {
					return vmwareIscsi;
				}
			}
		}
		return null;
		
	}
	
	/**
	 * Fills lunsList, hbaList and iscsiList for one host. The order matters: adapters first,
	 * because target mapping looks them up by name; then disks; then partitions, written to and
	 * read back from rawdata; and last the SCSI topology, which attaches FC and iSCSI targets to
	 * each disk through multipath and plug-store paths.
	 */
	public void getStorageInformation(com.renvizo.driver.virtualization.VirtualizationSystem system, ManagedObjectReference hmor, ManagedObjectReference storageMor,
			HostStorageDeviceInfo storageDeviceInfo, List<PhysicalStorage> lunsList, List<HostBusAdapter> hbaList,
			List<IscsiAdapter> iscsiList) throws Exception {
		String hostDesc = VmwareUtils.toNameMor(system.getName(), hmor.getValue());
		// Without storage device info nothing is added and the caller's lists stay empty.
		if (storageDeviceInfo == null) {
			LogWriter.log.error("Storage device information property missing for host system: " + hostDesc);
			return;
		}

		for (HostHostBusAdapter hba : Sequences.create(storageDeviceInfo.getHostBusAdapter(), true)) {
			populateHbaIscisAdaptorLists(hostDesc, hba, hbaList, iscsiList);
		}

		HostMultipathInfo multiPathInfo = storageDeviceInfo.getMultipathInfo();
		List<HostMultipathInfoLogicalUnit> multipathluns = (multiPathInfo == null) ? null : multiPathInfo.getLun();
		// Multipath LUNs grouped by id in arrival order, so entries sharing an id are found
		// together by uuid or canonical name.
		Map<String, Set<HostMultipathInfoLogicalUnit>> multipathlunsById = new LinkedHashMap<String, Set<HostMultipathInfoLogicalUnit>>();

		for (HostMultipathInfoLogicalUnit mpLun : Sequences.create(multipathluns, true)) {
			Set<HostMultipathInfoLogicalUnit> byId = multipathlunsById.get(mpLun.getId());
			if (byId == null) {
				byId = new LinkedHashSet<HostMultipathInfoLogicalUnit>();
				multipathlunsById.put(mpLun.getId(), byId);
			}
			byId.add(mpLun);
		}

		List<VmwarePhysicalStorage> lunDisks = new ArrayList<VmwarePhysicalStorage>();
		List<String> devicePaths = new ArrayList<String>();
		boolean failedRetrieveExtents = false;
		Set<String> failedExtents = new TreeSet<String>();
		Exception errorExc = null;

		for (ScsiLun scsiLun : Sequences.create(storageDeviceInfo.getScsiLun(), true)) {
			// We are interested in disk only - not CD-ROM's, etc
			if (!"disk".equals(scsiLun.getDeviceType())) {
				// Non-disk devices get no storage object, so later topology LUNs pointing at them
				// find no match.
				continue;
			}
			VmwarePhysicalStorage lunDisk = new VmwarePhysicalStorage();
			populateStorageObjects(scsiLun, lunDisk);
			String msg = "Found disk for host " + hostDesc + ": " + lunDisk.getCanonicalName() + " ["
					+ lunDisk.getCapacityInKb() + " KB]";
			// With debug on, the fuller multi-line description is written at info level; otherwise
			// the one-line message is.
			if (LogWriter.log.isDebugEnabled()) {
				LogWriter.log.info(StringUtils.toPlatformString(msg + 
						"\n"
						+ "\tCanonical name: " + lunDisk.getCanonicalName() + "\n"
						+ "\tDevice name:    " + lunDisk.getDeviceName() + "\n"
						+ "\tType:           " + lunDisk.getDeviceType() + "\n"
						+ "\tModel:          " + lunDisk.getModel() + "\n"
						+ "\tSize:           " + lunDisk.getCapacityInKb() + " KB"));
			}
			else {
				LogWriter.log.info(msg);
			}
			// Device names are gathered for the partition query below, in the same order as
			// lunDisks.
			devicePaths.add(lunDisk.getDeviceName());

			lunDisks.add(lunDisk);
		}

		// Outside validate mode 3 partition info is fetched in batches of at most 100 device
		// paths; 250 paths, for example, go as 100, 100 and 50. Each result is written to its own
		// partitions file keyed by storage system reference and short device name, which
		// getPartitions then reads back. In validate mode 3 those files must already exist.
		if (ValidateUtil.validate != 3) {
			try {
				int pos = 0;
				while (pos < devicePaths.size()) {
					// subList views of at most 100 entries; pos advances by each batch size.
					List<String> paths = devicePaths.subList(pos, Math.min(pos + 100, devicePaths.size()));
					pos += paths.size();
					LogWriter.log.debug("Retrieving partition info for host {}{}", hostDesc, new StringUtils.ToStringJoiner(LogWriter.NEWLINE_INDENT, paths).prefix());
					long start = System.currentTimeMillis();
					List<HostDiskPartitionInfo> hostDiskPartitionInfo = driver.getConnection().getService().retrieveDiskPartitionInfo(storageMor, paths);
					for (HostDiskPartitionInfo p : Sequences.create(hostDiskPartitionInfo, true)) {
						// getPartitions builds the same key from each disk's device name, so the
						// two must reduce to the same last path component.
						String[] params = new String[] {storageMor.getValue(), getShortDevicePath(p.getDeviceName())};
						serializeData(Arrays.asList(p), "partitions", params, start);
						// reset the start time for the next partition
						start = System.currentTimeMillis();
					}
				}
			} catch (Exception e) {
				// A batch failure is remembered and reported with the extent warning below instead
				// of aborting the host.
				failedRetrieveExtents = true;
				errorExc = e;
			}
		}
		
		// Every disk is added to lunsList even when its extents are missing. Disks with absent or
		// failed extents go into a sorted set for one combined warning that carries the first
		// exception.
		for (VmwarePhysicalStorage lunDisk : lunDisks) {
			List<Extent> partitions = null;
			try {
				partitions = getPartitions(hostDesc, storageMor, lunDisk.getDeviceName());
				if (partitions == null)
					failedExtents.add(lunDisk.getCanonicalName());
			} catch (Exception e) {
				failedExtents.add(lunDisk.getCanonicalName());
				if (errorExc == null)
					errorExc = e;
			}
			lunDisk.setExtent(partitions);
			lunsList.add(lunDisk);
		}

		// One warning per host covers both the batch failure and the per-disk failures.
		if (failedRetrieveExtents || !failedExtents.isEmpty()) {
			String errorMsg = "Getting extents failed for host " + hostDesc;
			Object diskData = "";
			if (!failedExtents.isEmpty()) {
				diskData = new StringUtils.ToStringJoiner(LogWriter.NEWLINE_INDENT, failedExtents).prefix();
			}
			LogWriter.log.warn(errorMsg + "{}", diskData, errorExc);
		}

		// SCSI topology lists targets and LUNs per adapter; plug-store topology lists paths per
		// device. Both feed the target mapping below.
		HostScsiTopology scsiTopology = storageDeviceInfo.getScsiTopology();
		List<HostScsiTopologyInterface> scsiTopologyInterface = (scsiTopology == null) ? null
				: scsiTopology.getAdapter();
		HostPlugStoreTopology plugStoreTopology = storageDeviceInfo.getPlugStoreTopology();
		List<HostPlugStoreTopologyPath> plugStoreTopologyPaths = (plugStoreTopology == null) ? null
				: plugStoreTopology.getPath();

		for (HostScsiTopologyInterface topo : Sequences.create(scsiTopologyInterface, true)) {
			// Anything before vmhba is cut off so the adapter key can be compared with the adapter
			// part of path names.
			String scsiAdapterName = topo.getAdapter(); // vmhba2
			if (scsiAdapterName != null) {
				int idx = scsiAdapterName.indexOf(VMHBA);
				if (idx != -1) {
					scsiAdapterName = scsiAdapterName.substring(idx);
				}
			}

			for (HostScsiTopologyTarget topoTarget : Sequences.create(topo.getTarget(), true)) {
				HostTargetTransport target = topoTarget.getTransport();
				Target appTarget = null;
				// Only Fibre Channel and iSCSI transports produce a target; other transports, and
				// FC targets with a zero port WWN, are skipped.
				if (target instanceof HostFibreChannelTargetTransport) {
					appTarget = createFcTarget(topoTarget);
				} else if (target instanceof HostInternetScsiTargetTransport) {
					appTarget = createIscsiTarget(topoTarget);
				}

				if (appTarget == null) {
					continue;
				}

				// Collects FC path names already turned into targets from multipath info so the
				// plug-store pass does not add them again; cleared for each LUN.
				List<String> multiPathsHolder = new ArrayList<String>();
				for (HostScsiTopologyLun topoLun : Sequences.create(topoTarget.getLun(), true)) {
					String lunuuid = topoLun.getKey();
					// Topology LUNs that are not disks of this host have no match and are passed
					// over.
					VmwarePhysicalStorage lunDisk = getLunDisk(lunsList, lunuuid);
					multiPathsHolder.clear();

					if (lunDisk == null) {
						continue;
					}

					// Create the multi-pathing mapping
					populateTargetsFromMultipathLuns(hostDesc, multipathlunsById, multiPathsHolder, lunDisk, appTarget, topoTarget,
							topoLun, scsiAdapterName, hbaList, iscsiList);

					// Add the targets from the plug-store topology
					populateTargetsFromPlugstore(hostDesc, plugStoreTopologyPaths, multiPathsHolder, lunDisk, appTarget, topoTarget,
							topoLun, scsiAdapterName, hbaList, iscsiList);

				}
			}
		}
	}

	/**
	 * Builds a per-path FC target: array WWNs copied from the topology target, HBA WWNs and path
	 * name from the path.
	 */
	private FcTarget createFcTarget(int targetNum, int lun, FcTarget appFcTarget, String pathName, String hbaNodeWWN, String hbaPortWWN)
	{
		FcTarget fc = new FcTarget();
		fc.setTargetNumber(targetNum);
		fc.setArrayNodeWWN(appFcTarget.getArrayNodeWWN());
		fc.setArrayPortWWN(appFcTarget.getArrayPortWWN());
		fc.setPathName(pathName);
		fc.setHbaNodeWWN(hbaNodeWWN);
		fc.setHbaPortWWN(hbaPortWWN);
		fc.setLunNumber(lun);
		return fc;
	}
	
	/**
	 * Multipath variant that also records the path state.
	 */
	private FcTarget createFcTarget(HostScsiTopologyTarget topoTarget, HostScsiTopologyLun topoLun, FcTarget appFcTarget, HostMultipathInfoPath path, String hbaNodeWWN, String hbaPortWWN)
	{
		FcTarget fc = createFcTarget(topoTarget.getTarget(), topoLun.getLun(), appFcTarget, path.getName(), hbaNodeWWN, hbaPortWWN);
		fc.setPathStatus(path.getPathState());
		return fc;
	}
	
	private FcTarget createFcTarget(int targetNum, int lun, FcTarget appFcTarget, HostPlugStoreTopologyPath path, String hbaNodeWWN, String hbaPortWWN)
	{
		return createFcTarget(targetNum, lun, appFcTarget, path.getName(), hbaNodeWWN, hbaPortWWN);
	}
	
	/**
	 * Topology-level FC target holding only the target number and array WWNs. A zero port WWN
	 * yields null. The WWNs are plain lowercase hex from Long.toHexString, unformatted, and the
	 * path parsers compare them with the raw hex taken from FC path names.
	 */
	private FcTarget createFcTarget(HostScsiTopologyTarget topoTarget)
	{
		int targetNum = topoTarget.getTarget();
		HostFibreChannelTargetTransport fctarget = (HostFibreChannelTargetTransport) topoTarget.getTransport();
			
		if (fctarget.getPortWorldWideName() == 0)
			return null;
		String arrayNodeWWN = Long.toHexString(fctarget.getNodeWorldWideName());
		String arrayPortWWN = Long.toHexString(fctarget.getPortWorldWideName());
		FcTarget appFcTarget = new FcTarget();
		appFcTarget.setTargetNumber(targetNum);
		appFcTarget.setArrayNodeWWN(arrayNodeWWN);
		appFcTarget.setArrayPortWWN(arrayPortWWN);
		return appFcTarget;
	}
	
	/**
	 * Per-path iSCSI target: target name and address from the topology target, initiator name from
	 * the host adapter, which must be non-null.
	 */
	private IscsiTarget createIscsiTarget(int targetNum, IscsiTarget appIscsiTarget, VmwareIscsiAdapter adapter)
	{
		IscsiTarget iscsi = new IscsiTarget();
		iscsi.setTargetNumber(targetNum);
		iscsi.setTargetName(appIscsiTarget.getTargetName());				
		iscsi.setInitiatorName(adapter.getName());
		iscsi.setTargetAddress(appIscsiTarget.getTargetAddress());
		return iscsi;
	}
	
	/**
	 * Topology-level iSCSI target. Only the first address is used, with everything from its first
	 * ':' removed, so host:port keeps just host.
	 */
	private IscsiTarget createIscsiTarget(HostScsiTopologyTarget topoTarget)
	{
		int targetNum = topoTarget.getTarget();
		HostInternetScsiTargetTransport iscsitarget = (HostInternetScsiTargetTransport) topoTarget.getTransport();
		String iscsiName = iscsitarget.getIScsiName();
		List<String> address = iscsitarget.getAddress();
		String targetAddress = null;
		if (address != null && address.size() > 0)
		{
			targetAddress = address.get(0);
			int idx = targetAddress.indexOf(":");
			if(idx != -1)
				targetAddress = targetAddress.substring(0, idx);
		}
		
		IscsiTarget appIscsiTarget = new IscsiTarget();
		appIscsiTarget.setTargetNumber(targetNum);
		appIscsiTarget.setTargetName(iscsiName);
		appIscsiTarget.setTargetAddress(targetAddress);
		return appIscsiTarget;
	}

	/**
	 * Adds targets for one disk from multipath info. Entries are looked up by the disk's uuid
	 * first, then by its canonical name.
	 */
	private void populateTargetsFromMultipathLuns(String hostDesc, Map<String, Set<HostMultipathInfoLogicalUnit>> multipathlunsById, List<String> multiPathsHolder, VmwarePhysicalStorage lunDisk,
			Target appTarget, HostScsiTopologyTarget topoTarget, HostScsiTopologyLun topoLun, String scsiAdapterName, List<HostBusAdapter> hbaList, List<IscsiAdapter> iscsiList)
	{
		int targetNum = topoTarget.getTarget();

		Set<HostMultipathInfoLogicalUnit> mpLuns = multipathlunsById.get(lunDisk.getUuid());
		mpLuns = mpLuns == null ? multipathlunsById.get(lunDisk.getCanonicalName()) : mpLuns;
		for(HostMultipathInfoLogicalUnit mpLun : Sequences.create(mpLuns, true))
		{
			List<HostMultipathInfoPath> paths = mpLun.getPath();
			// The path selection policy is taken from each entry that lists paths, so the last
			// such entry wins; the policy object must be present.
			if (paths != null)
				lunDisk.setPathSelection(mpLun.getPolicy().getPolicy());
			
			for(HostMultipathInfoPath path : Sequences.create(paths, true))
			{
				// Dead and disabled paths, in any letter case, are skipped.
				if ("dead".equalsIgnoreCase(path.getPathState()) || "disabled".equalsIgnoreCase(path.getPathState()))
					continue;
				
				String pathName = path.getName(); // naa.xxxxxxxxxxxxxx,vmhba1:C0:T0:L0,
				int pathTargetNum = -1;
				String adapterName = null;
				try
				{
					// fc. paths on an FC target are matched by WWN. Every other path is parsed as
					// adapter:channel:target:LUN and used only when both its target number and
					// adapter name equal the topology's.
					if (pathName.startsWith("fc.") && appTarget instanceof FcTarget) {
						populateFcTargetFromFcPath(multiPathsHolder, path, lunDisk, appTarget, topoTarget, topoLun);
	
					} else {
						StoragePathComponents pathComponents = new StoragePathComponents(pathName);
						adapterName = pathComponents.adapter;
						pathTargetNum = pathComponents.target;
						// For topology target 1 on adapter vmhba2, path vmhba2:C0:T1:L4 matches,
						// while vmhba3:C0:T1:L4 and vmhba2:C0:T0:L4 do not.
						if (pathTargetNum == targetNum && (adapterName != null && adapterName.equals(scsiAdapterName))) {
							if (appTarget instanceof FcTarget) {
								populateFcTargetFromIscsiPath(path, lunDisk, appTarget, topoTarget, topoLun, hbaList);
							} else if (appTarget instanceof IscsiTarget)
								populateIscsiTargetFromIscsiPath(path, lunDisk, appTarget, topoTarget, iscsiList);
						}
					}
				}
				catch(Exception e) {
					// Any exception while handling one path, including index errors from a
					// malformed name, becomes a warning and the next path is tried.
					LogWriter.log.warn("Path target found in the path is invalid for host {}: {}", hostDesc, pathName);
				}
			}
		}
	}

	/**
	 * Parses an FC path made of two fc.-prefixed node:port groups joined by '-'. Example:
	 * fc.20aa:21bb-fc.50cc:50dd-x gives HBA node 20aa and port 21bb, passed through format_wwn,
	 * and array node 50cc and port 50dd, kept raw. A target is added only when the array pair
	 * equals the topology target's, and the path name then goes into multiPathsHolder.
	 */
	private void populateFcTargetFromFcPath(List<String> multiPathsHolder, HostMultipathInfoPath path, VmwarePhysicalStorage lunDisk, Target appTarget, HostScsiTopologyTarget topoTarget, HostScsiTopologyLun topoLun) throws Exception
	{
		String pathName = path.getName();
		int targetNum = topoTarget.getTarget();
		int idx = pathName.indexOf(':');
		int idx1 = pathName.indexOf('-');
		// Returns only when both separators are missing; when just one is, the substring calls
		// below throw and the caller's catch logs the path.
		if (idx == -1 && idx1 == -1) {
			LogWriter.log.error("Path target found in the path is invalid: " + pathName);
			return;
		}
		
		String hbaNodeWWN = ParserUtil.format_wwn(pathName.substring(3, idx));
		String hbaPortWWN = ParserUtil.format_wwn(pathName.substring(idx + 1, idx1));
		// Keeps the text after the first '-' for the array half.
		pathName = pathName.substring(idx1 + 1);
		
		idx = pathName.indexOf(':');
		idx1 = pathName.indexOf('-');
		if (idx == -1 && idx1 == -1) {
			LogWriter.log.error("Path target found in the path is invalid: " +  pathName);
			return;
		}

		String arrayNodeWWN = pathName.substring(3, idx);
		// The array port runs to the next '-' or, when there is none, to the end.
		String arrayPortWWN = pathName.substring(idx + 1, idx1 == -1 ? pathName.length() : idx1);
		FcTarget appFcTarget = (FcTarget) appTarget;
		if (appFcTarget.getArrayNodeWWN().equals(arrayNodeWWN) && appFcTarget.getArrayPortWWN().equals(arrayPortWWN))
		{
			FcTarget fc = createFcTarget(topoTarget, topoLun, appFcTarget, path, hbaNodeWWN, hbaPortWWN);
			populateLunDiskTarget("fc", lunDisk, fc);
			lunDisk.setTargetNum(targetNum);
			multiPathsHolder.add(path.getName());
		}
	}

	/**
	 * FC target for a vmhba-style path: the HBA WWNs come from the FC adapter named by the path's
	 * adapter part.
	 */
	private void populateFcTargetFromIscsiPath(HostMultipathInfoPath path, VmwarePhysicalStorage lunDisk, Target appTarget, HostScsiTopologyTarget topoTarget, HostScsiTopologyLun topoLun, List<HostBusAdapter> hbaList)
	{
		FcTarget appFcTarget = (FcTarget) appTarget;
		VmwareHostBusAdapter hba = getHbaByName(hbaList, path.getName());
		
		FcTarget fc = createFcTarget(topoTarget, topoLun, appFcTarget, path, hba.getNodeWWN(), hba.getPortWWN());
		populateLunDiskTarget("fc", lunDisk, fc);
	}

	private void populateIscsiTargetFromIscsiPath(HostMultipathInfoPath path, VmwarePhysicalStorage lunDisk, Target appTarget, HostScsiTopologyTarget topoTarget, List<IscsiAdapter> iscsiList)
	{
		int targetNum = topoTarget.getTarget();
		
		IscsiTarget appIscsiTarget = (IscsiTarget) appTarget;
		
		VmwareIscsiAdapter adapter = getIscsiByName(iscsiList, path.getName());

		IscsiTarget iscsi = createIscsiTarget(targetNum, appIscsiTarget, adapter);
		populateLunDiskTarget("iscsi", lunDisk, iscsi);
	}
	
	/**
	 * Adds targets from plug-store paths for the same disk, skipping paths the multipath pass
	 * already turned into FC targets.
	 */
	private void populateTargetsFromPlugstore(String hostDesc, List<HostPlugStoreTopologyPath> plugStoreTopologyPaths, List<String> multiPathsHolder, VmwarePhysicalStorage lunDisk,
			Target appTarget, HostScsiTopologyTarget topoTarget, HostScsiTopologyLun topoLun, String scsiAdapterName, List<HostBusAdapter> hbaList, List<IscsiAdapter> iscsiList)
	{
		List<HostPlugStoreTopologyPath> unfiltered = new ArrayList<>();
		List<String> filtered = new ArrayList<>();
		for(HostPlugStoreTopologyPath path : Sequences.create(plugStoreTopologyPaths, true))
		{
			String device = path.getDevice(); // naa.xxxxxxxxxxxxxx:0,
			// A path belongs to this disk when its device text contains the disk's canonical name
			// or uuid.
			if (device == null || (device.indexOf(lunDisk.getCanonicalName()) == -1 && device.indexOf(lunDisk.getUuid()) == -1))
				continue;
			
			String pathName = path.getName(); // vmhba1:C0:T0:L0
			if (pathName == null)
				continue;
			
			// Already handled by the multipath pass; such paths are listed together at trace
			// level.
			if (multiPathsHolder.contains(pathName))
			{
				filtered.add(pathName);
				continue;
			}

			unfiltered.add(path);
		}
		
		if (!filtered.isEmpty())
		{
			LogWriter.log.trace("Filtered paths from plugstore for host {}{}", hostDesc, new StringUtils.ToStringJoiner(LogWriter.NEWLINE_INDENT, filtered).prefix());
		}

		for (HostPlugStoreTopologyPath path : unfiltered)
		{
			String pathName = path.getName(); // vmhba1:C0:T0:L0
			
			// Same split as the multipath pass: fc. paths on FC targets by WWN, everything else by
			// adapter and target number.
			if (pathName.startsWith("fc.") && appTarget instanceof FcTarget)
			{
				populateFcTargetsFromPlugstore(hostDesc, path, lunDisk, appTarget, topoTarget, topoLun);
			}
			else
			{
				populateOtherTargetsFromPlugstore(hostDesc, path, lunDisk, appTarget, scsiAdapterName, topoTarget, topoLun, hbaList, iscsiList);
			}

		}
	}

	/**
	 * Same parse as populateFcTargetFromFcPath, but failures are caught and logged here, nothing
	 * is added to multiPathsHolder, and no path state is recorded.
	 */
	private void populateFcTargetsFromPlugstore(String hostDesc, HostPlugStoreTopologyPath path, VmwarePhysicalStorage lunDisk, Target appTarget, HostScsiTopologyTarget topoTarget, HostScsiTopologyLun topoLun)
	{
		String pathName = path.getName();
		
		try
		{
			int idx = pathName.indexOf(':');
			int idx1 = pathName.indexOf('-');
			if (idx == -1 && idx1 == -1) {
				LogWriter.log.warn("Path target found in the path is invalid for host {}: {}", hostDesc, pathName);
				return;
			}
			
			String hbaNodeWWN = ParserUtil.format_wwn(pathName.substring(3, idx));
			String hbaPortWWN = ParserUtil.format_wwn(pathName.substring(idx + 1, idx1));
			pathName = pathName.substring(idx1 + 1);
			
			idx = pathName.indexOf(':');
			idx1 = pathName.indexOf('-');
			if (idx == -1 && idx1 == -1) {
				LogWriter.log.warn("Path target found in the path is invalid for host {}: {}", hostDesc, pathName);
				return;
			}

			String arrayNodeWWN = pathName.substring(3, idx);
			String arrayPortWWN = pathName.substring(idx + 1, idx1 == -1 ? pathName.length() : idx1);
			FcTarget appFcTarget = (FcTarget) appTarget;
			if (appFcTarget.getArrayNodeWWN().equals(arrayNodeWWN) && appFcTarget.getArrayPortWWN().equals(arrayPortWWN))
			{
				FcTarget fc = createFcTarget(topoTarget.getTarget(), topoLun.getLun(), appFcTarget, path, hbaNodeWWN, hbaPortWWN);
				populateLunDiskTarget("fc", lunDisk, fc);
				lunDisk.setTargetNum(topoTarget.getTarget());
			}
		}
		catch(Exception e) {
			LogWriter.log.warn("Invalid path target found in the plugstore topology paths for host {}: {}", hostDesc, pathName);
		}
	}

	/**
	 * A vmhba-style plug-store path is used only when its target number and adapter match the
	 * topology's; it is then attached as an FC target with the adapter's WWNs or as an iSCSI
	 * target with the adapter's initiator name.
	 */
	private void populateOtherTargetsFromPlugstore(String hostDesc, HostPlugStoreTopologyPath path, VmwarePhysicalStorage lunDisk, Target appTarget, String scsiAdapterName, HostScsiTopologyTarget topoTarget, HostScsiTopologyLun topoLun, List<HostBusAdapter> hbaList, List<IscsiAdapter> iscsiList)
	{
		int targetNum = topoTarget.getTarget();
		int pathTargetNum = -1;
		String adapterName = null;
		String pathName = path.getName();
		
		if (pathName == null)
			return;
		
		try
		{
			StoragePathComponents pathComponents = new StoragePathComponents(pathName);
			adapterName = pathComponents.adapter;
			pathTargetNum = pathComponents.target;
			if (pathTargetNum == targetNum && (adapterName != null && adapterName.equals(scsiAdapterName))) {
				if (appTarget instanceof FcTarget) {
					FcTarget appFcTarget = (FcTarget) appTarget;
					VmwareHostBusAdapter hba = getHbaByName(hbaList, path.getName());
					FcTarget fc = createFcTarget(targetNum, topoLun.getLun(), appFcTarget, path, hba.getNodeWWN(), hba.getPortWWN());
					populateLunDiskTarget("fc", lunDisk, fc);
				} else if (appTarget instanceof IscsiTarget) {
					IscsiTarget appIscsiTarget = (IscsiTarget) appTarget;
					VmwareIscsiAdapter adapter = getIscsiByName(iscsiList, path.getName());
					IscsiTarget iscsi = createIscsiTarget(targetNum, appIscsiTarget, adapter);
					populateLunDiskTarget("iscsi", lunDisk, iscsi);
				}
			}
		} catch(Exception e) {
			LogWriter.log.warn("Invalid path target found in the plugstore topology paths for host {}: {}", hostDesc, pathName);
		}
	}

	/**
	 * Appends a target to the disk, creating the list on first use; the adapter type is
	 * overwritten each time, so the last target's type is kept. The raw List casts let a Target
	 * from this package go into the list typed with the driver's Target.
	 */
	private void populateLunDiskTarget(String adaptorType, VmwarePhysicalStorage lunDisk, Target target)
	{
		List<com.renvizo.driver.virtualization.vmware.Target> currentTargets = lunDisk.getTarget();
		lunDisk.setAdapterType(adaptorType);
		if (currentTargets == null) {
			currentTargets = new ArrayList<com.renvizo.driver.virtualization.vmware.Target>();
			((List) currentTargets).add(target);
			lunDisk.setTarget(currentTargets);
		} else {
			((List) currentTargets).add(target);
		}
	}

	/**
	 * Length of the vmhba prefix, which is 5.
	 */
	private static final int VMHBA_LEN = "vmhba".length();

	/**
	 * Splits a storage path on ':' into adapter, bus, target and LUN, with -1 for any part not
	 * found. Example: vmhba1:C0:T2:L5 gives adapter vmhba1, bus 1, target 2, LUN 5; a name with no
	 * ':' becomes the adapter and leaves the rest at -1.
	 */
	private static final class StoragePathComponents {
		final String path;
		final String adapter;
		final int bus;
		final int target;
		final int lun;

		StoragePathComponents(String path) {
			this.path = path;
			String adapter = null;
			int bus = -1, target = -1, lun = -1;
			try {
				// A null or empty path leaves every part unset; the finally block still assigns
				// the fields.
				if (path == null || path.isEmpty())
					return;
				String[] comps = path.split(":");
				adapter = comps[0];
				// The bus is the number after vmhba, so vmhba12 gives 12; a bare vmhba leaves -1,
				// and a non-numeric tail leaves -1 with a warning.
				if (adapter.startsWith("vmhba")) {
					if (adapter.length() > VMHBA_LEN) {
						try {
							bus = Integer.parseInt(adapter.substring(VMHBA_LEN), 10);
						} catch (NumberFormatException e) {
							LogWriter.log.warn("Invalid bus number {} in path: {}", adapter.substring(VMHBA_LEN), path);
						}
					}
				}
				// T and L components are recognized anywhere after the adapter; a bad number is
				// logged and leaves -1.
				for (int i = 1; i < comps.length; i++) {
					if (comps[i].startsWith("T")) {
						try {
							target = Integer.parseInt(comps[i].substring(1), 10);
						} catch (NumberFormatException e) {
							LogWriter.log.warn("Invalid target number {} in path: {}", comps[i], path);
						}
					} else if (comps[i].startsWith("L")) {
						try {
							lun = Integer.parseInt(comps[i].substring(1), 10);
						} catch (NumberFormatException e) {
							LogWriter.log.warn("Invalid LUN {} in path: {}", comps[i], path);
						}
					}
				}
				// Example: vmhba1:2:5 has no T or L parts, so comps[1] gives target 2 here and
				// comps[2] gives LUN 5 below.
				if (target == -1 && comps.length > 1) { // a short path may have no T* component
					try {
						target = Integer.parseInt(comps[1], 10);
					} catch (NumberFormatException e) {
						LogWriter.log.warn("Invalid target number {} in path: {}", comps[1], path);
					}
				}
				if (lun == -1 && comps.length > 2) { // ditto a L* component (but unclear how that is possible)
					try {
						lun = Integer.parseInt(comps[2], 10);
					} catch (NumberFormatException e) {
						LogWriter.log.warn("Invalid LUN {} in path: {}", comps[2], path);
					}
				}
			} finally {
				// Assigning the final fields in finally sets them on every exit, including the
				// early return and any exception.
				this.adapter = adapter;
				this.bus = bus;
				this.target = target;
				this.lun = lun;
			}
		}
		@Override
		public String toString() {
			// Debug form: path, adapter, bus, target and LUN in list notation.
			return Arrays.asList((Serializable)path, adapter, bus, target, lun).toString();
		}
}
	
	/**
	 * One extent per partition. Size is (end - start + 1) sectors of 512 bytes, in KB: sectors
	 * 2048 to 4095 are 2048 sectors, 1,048,576 bytes, so 1024 KB. Mode is logical or physical from
	 * the partition flag.
	 */
	private void populateExtents(HostDiskPartitionSpec hostDiskPartition, List<Extent> extentList)
	{
		for(HostDiskPartitionAttributes attrs : Sequences.create(hostDiskPartition.getPartition(), true))
		{
			com.renvizo.virtualization.vmware.Extent extent = new com.renvizo.virtualization.vmware.Extent();
			extent.setPartitionNumber(attrs.getPartition());
			extent.setCapacityInKb((attrs.getEndSector() - attrs.getStartSector() + 1) * 512/ 1024);
			extent.setType(attrs.getType());
			extent.setMode(attrs.isLogical() ? "logical" : "physical");
			((List) extentList).add(extent);
		}
	}
	
	/**
	 * Reads partitions rawdata only, never the service; outside validate mode 3
	 * getStorageInformation has written it just before. A null storage reference, a missing file
	 * (logged at debug) or an empty list gives null; otherwise only the first entry's spec is
	 * used.
	 */
	public List<Extent> getPartitions(String hostDesc, ManagedObjectReference storageMor, String devicePath) throws Exception {

		
		if (storageMor == null) {
			LogWriter.log.error("Getting extents failed for host " + hostDesc + " for disk device path " + devicePath);
			return null;
		}
		final String[] params = {storageMor.getValue(), getShortDevicePath(devicePath)};
		@SuppressWarnings("unchecked")
		List<HostDiskPartitionInfo> hostDiskPartitionInfo = (List<HostDiskPartitionInfo>)readResponseFromFile("partitions", params,  RawdataMissing.DEBUG);
		if (hostDiskPartitionInfo == null || hostDiskPartitionInfo.size() == 0)
			return null;
		
		HostDiskPartitionSpec hdps = hostDiskPartitionInfo.get(0).getSpec();
		List<Extent> extents = new ArrayList<Extent>();
		populateExtents(hdps, extents);
		return extents;
	}

	// last component of the device path
	private String getShortDevicePath(String devicePath) {
		// For /a/b/disk1 this returns disk1; a name without '/' is returned as is.
		int lastIndex = devicePath.lastIndexOf('/');
		if (lastIndex != -1) {
			return devicePath.substring(lastIndex + 1);
		}
		return devicePath;

	}

    /**
     * Turns one host adapter into an FC or iSCSI model object and adds it to the matching list;
     * other adapter types are ignored.
     */
    private void populateHbaIscisAdaptorLists(String hostDesc, HostHostBusAdapter hba, List<HostBusAdapter> hbaList,
                                              List<IscsiAdapter> iscsiList) {

        if (hba instanceof HostFibreChannelHba) {
            HostFibreChannelHba hbaFibreChannel = (HostFibreChannelHba) hba;
            com.renvizo.virtualization.vmware.VmwareHostBusAdapter fchba = new com.renvizo.virtualization.vmware.VmwareHostBusAdapter();
            fchba.setDeviceName(hba.getDevice());
            fchba.setStatus(hba.getStatus());
            fchba.setModel(StringUtils.trim(hba.getModel()));
            fchba.setPci(hba.getPci());
            // The reported speed is divided by 1,048,576, so 8,589,934,592 becomes 8192.
            fchba.setSpeedMbps(hbaFibreChannel.getSpeed() / 1048576L);

            //
            // Format the incoming WWNs from their hex form
            //
            try {
                // WWNs arrive as longs, are rendered in hex and then formatted by format_wwn. If
                // that throws, the error is logged but the adapter is still added below with
                // whatever WWN fields were set before the failure.
                fchba.setNodeWWN(ParserUtil.format_wwn(Long.toHexString(hbaFibreChannel.getNodeWorldWideName())));
                fchba.setPortWWN(ParserUtil.format_wwn(Long.toHexString(hbaFibreChannel.getPortWorldWideName())));

                String msg = new StringBuilder("Found HBA for host ").append(hostDesc).append(": Port WWN: ")
                                .append(fchba.getPortWWN()).append(", Node WWN: ").append(fchba.getNodeWWN())
                                .toString();

                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.info(StringUtils.toPlatformString(new StringBuilder(msg).append("\n\tPort WWN: ")
                                    .append(fchba.getPortWWN()).append(" [")
                                    .append(hbaFibreChannel.getPortWorldWideName()).append("]")
                                    .append("\n\tNode WWN: ").append(fchba.getNodeWWN()).append(" [")
                                    .append(hbaFibreChannel.getNodeWorldWideName()).append("]")
                                    .append("\n\tPCI:      ").append(fchba.getPci()).toString()));
                } else {
                    LogWriter.log.info(msg);
                }
            } catch (Exception e) {
                LogWriter.log.error(new StringBuilder("Invalid WWN format for HBA for host ").append(hostDesc)
                                .append(": Port WWN: ").append(hbaFibreChannel.getPortWorldWideName())
                                .append(", Node WWN: ").append(hbaFibreChannel.getNodeWorldWideName()).toString());
                LogWriter.log.error("WWN Format is not correct!");
            }
            hbaList.add(fchba);
        } else if (hba instanceof HostInternetScsiHba) {
            HostInternetScsiHba hbaInternet = (HostInternetScsiHba) hba;
            com.renvizo.virtualization.vmware.VmwareIscsiAdapter iscsiAdapter = new com.renvizo.virtualization.vmware.VmwareIscsiAdapter();
            iscsiAdapter.setDeviceName(hba.getDevice());
            iscsiAdapter.setName(hbaInternet.getIScsiName());
            // Speed is set only when the adapter reports one.
            if (hbaInternet.getMaxSpeedMb() != null) {
                iscsiAdapter.setSpeedInMbps(hbaInternet.getMaxSpeedMb().intValue());
            }
            iscsiAdapter.setSoftwareImplementation(hbaInternet.isIsSoftwareBased());
            HostInternetScsiHbaIPProperties ipProps = hbaInternet.getIpProperties();
            if (ipProps != null) {
                if (ipProps.getAddress() != null) {
                    // Everything from the first ':' in the address is dropped, so host:port keeps
                    // host; a null address stays null.
                    int idx = ipProps.getAddress().indexOf(":");
                    if (idx != -1) {
                        iscsiAdapter.setIpAddress(ipProps.getAddress().substring(0, idx));
                    } else {
                        iscsiAdapter.setIpAddress(ipProps.getAddress());
                    }
                } else {
                    iscsiAdapter.setIpAddress(ipProps.getAddress());
                }
                iscsiAdapter.setMac(ipProps.getMac());
                iscsiAdapter.setDefaultGateway(ipProps.getDefaultGateway());
            }

            StringBuilder msg = new StringBuilder("Found iSCSI card for host ").append(hostDesc).append(": ")
                            .append(iscsiAdapter.getName());
            if (LogWriter.log.isDebugEnabled()) {
                msg.append("\n\tName:        ").append(iscsiAdapter.getName());
                msg.append("\n\tDevice name: ").append(iscsiAdapter.getDeviceName());
                if (iscsiAdapter.getMac() != null) {
                    msg.append("\n\tMAC address: ").append(iscsiAdapter.getMac());
                }
                if (iscsiAdapter.getIpAddress() != null) {
                    msg.append("\n\tIP address:  ").append(iscsiAdapter.getIpAddress());
                }
                if (iscsiAdapter.getDefaultGateway() != null) {
                    msg.append("\n\tDefault GW:  ").append(iscsiAdapter.getDefaultGateway());
                }

                LogWriter.log.info(StringUtils.toPlatformString(msg));
            } else {
                LogWriter.log.info(msg.toString());
            }
            iscsiList.add(iscsiAdapter);
        }
    }

    /**
     * Datastore collection is handled entirely by the datastore helper.
     */
    public List<DataStore> getDataStores(com.renvizo.driver.virtualization.VirtualizationSystem system) throws Exception {
        return this.datastoreCollector.getDataStores(system);
    }

    /**
     * Builds the VM's virtual disks from its hardware devices and file layout, then logs them;
     * returns null when hardware is missing.
     */
    private List<AptVirtualDisk> getVirtualDisks(Partition virtualMachine, VirtualMachineFileLayoutEx layoutEx,
                                                 VirtualHardware hardware) {
        final String vmDesc = VmwareUtils.toNameMor(virtualMachine);
        if (hardware == null) {
            LogWriter.log.error(
                            new StringBuilder("VirtualHardware parameter is null for VM: ").append(vmDesc).toString());
            return null;
        }
        List<AptVirtualDisk> virtualDiskList = new ArrayList<AptVirtualDisk>();
        populateVirtualDisks(virtualMachine, virtualDiskList, layoutEx, hardware);
        logVirtualDisks(virtualMachine, virtualDiskList);

        return virtualDiskList;
    }

    /**
     * Two passes over the hardware: the first builds disks and records each controller's bus
     * number by device key; the second gives each VMware disk the bus of its controller, so a disk
     * listed before its controller still gets it.
     */
    void populateVirtualDisks(Partition virtualMachine, List<AptVirtualDisk> virtualDiskList,
                              VirtualMachineFileLayoutEx layoutEx, VirtualHardware hardware) {
        assert hardware != null;
        List<VirtualDevice> virtualDevices = hardware.getDevice();
        Map<Integer, Integer> scsiBusMap = new LinkedHashMap<Integer, Integer>();

        Map<Integer, VirtualMachineFileLayoutExDiskLayout> diskKeyToDisk = new LinkedHashMap<Integer, VirtualMachineFileLayoutExDiskLayout>();
        Map<Integer, VirtualMachineFileLayoutExFileInfo> fileKeyToFile = new LinkedHashMap<Integer, VirtualMachineFileLayoutExFileInfo>();

        // layoutEx disks and files indexed by key; both maps stay empty without layoutEx.
        if (layoutEx != null) {
            for (VirtualMachineFileLayoutExDiskLayout d :
                            Sequences.create(layoutEx.getDisk(), true)) {
                diskKeyToDisk.put(d.getKey(), d);
            }

            for (VirtualMachineFileLayoutExFileInfo f :
                            Sequences.create(layoutEx.getFile(), true)) {
                fileKeyToFile.put(f.getKey(), f);
            }
        }

        for (EnumerateSequence.Indexed<VirtualDevice> i : Sequences.enumerate(Sequences.create(virtualDevices, true))) {
            VirtualDevice vdevice = i.value();
            if (vdevice instanceof VirtualDisk) {
                VirtualDisk vdisk = (VirtualDisk) vdevice;

                // build the disk according to its backing type
                VirtualDeviceBackingInfo backingInfo = vdisk.getBacking();
                // Dispatch on backing type; disks with any other backing are left out of the list.
                if (backingInfo instanceof VirtualDiskRawDiskMappingVer1BackingInfo) {
                    VmwareRawDisk vmwareRawDisk = createDiskFromRawDiskBacking(virtualMachine, vdisk);
                    virtualDiskList.add(vmwareRawDisk);
                } else if (backingInfo instanceof VirtualDiskFlatVer2BackingInfo) {
                    VmwareVDisk vmwareVdkDisk = createDiskFromFlatFileV2Backing(vdisk, layoutEx, diskKeyToDisk,
                                    fileKeyToFile);
                    virtualDiskList.add(vmwareVdkDisk);
                } else if (backingInfo instanceof VirtualDiskFlatVer1BackingInfo) {
                    VmwareVDisk vmwareVdkDisk = createDiskFromFlatFileV1Backing(vdisk, layoutEx, diskKeyToDisk,
                                    fileKeyToFile);
                    virtualDiskList.add(vmwareVdkDisk);
                } else if (backingInfo instanceof VirtualDiskSparseVer2BackingInfo) {
                    VmwareVDisk vmwareVdkDisk = createDiskFromSparseFileV2Backing(vdisk, layoutEx, diskKeyToDisk,
                                    fileKeyToFile);
                    virtualDiskList.add(vmwareVdkDisk);
                } else if (backingInfo instanceof VirtualDiskSparseVer1BackingInfo) {
                    VmwareVDisk vmwareVdkDisk = createDiskFromSparseFileV1Backing(vdisk, layoutEx, diskKeyToDisk,
                                    fileKeyToFile);
                    virtualDiskList.add(vmwareVdkDisk);
                } else if (backingInfo instanceof VirtualDiskSeSparseBackingInfo) {
                    VmwareVDisk vmwareVdkDisk = createDiskFromSeSparseFileBacking(vdisk, layoutEx, diskKeyToDisk,
                                    fileKeyToFile);
                    virtualDiskList.add(vmwareVdkDisk);
                }
            } else if (vdevice instanceof VirtualController) {
                VirtualController controller = (VirtualController) vdevice;
                scsiBusMap.put(controller.getKey(), controller.getBusNumber());
            }
        }

        for (AptVirtualDisk vdisk : virtualDiskList) {
            if (vdisk instanceof VmwareVirtualDisk) {
                VmwareVirtualDisk vmwareVirtualDisk = (VmwareVirtualDisk) vdisk;
                Integer scsiBusNumber = scsiBusMap.get(vmwareVirtualDisk.getControllerKey());
                if (scsiBusNumber != null) {
                    vmwareVirtualDisk.setScsiBusNumber(scsiBusNumber);
                }
            }
        }
    }

    /**
     * Raw-mapped LUN: names starting with vml are resolved to a host disk's canonical name through
     * the LUN uuid and storageDiskList; other names, and vml names without a match, keep the
     * device name.
     */
    private VmwareRawDisk createDiskFromRawDiskBacking(Partition virtualMachine, VirtualDisk vdisk) {
        final String vmDesc = VmwareUtils.toNameMor(virtualMachine);
        VirtualDiskRawDiskMappingVer1BackingInfo backing = (VirtualDiskRawDiskMappingVer1BackingInfo) vdisk.getBacking();
        VmwareRawDisk vmwareRawDisk = new VmwareRawDisk();

        if (virtualMachine != null && LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug(
                            new StringBuilder("Found raw mapped LUN: ").append(backing.getDeviceName()).append(" UUID: ")
                                            .append(backing.getLunUuid()).append(" for VM: ").append(vmDesc)
                                            .toString());
        }

        // if the device name starts with vml - need to find the corresponding
        // LUN using the LUN UUID
        if (backing.getDeviceName().startsWith("vml")) {
            VmwarePhysicalStorage lunDisk = getLunDisk(storageDiskList, backing.getLunUuid());
            if (lunDisk != null) {
                if (virtualMachine != null && LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug(new StringBuilder("Found iSCSI LUN mapping from raw mapped LUN ")
                                    .append(backing.getDeviceName()).append(" to disk ")
                                    .append(lunDisk.getCanonicalName()).append(" for VM: ").append(vmDesc).toString());

                }
                vmwareRawDisk.setLunName(lunDisk.getCanonicalName());
            } else {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug(new StringBuilder("No iSCSI LUN mapping found from raw mapped LUN ")
                                    .append(backing.getDeviceName()).append(" for VM: ").append(vmDesc).toString());
                }
                vmwareRawDisk.setLunName(backing.getDeviceName());
            }
        } else {
            vmwareRawDisk.setLunName(backing.getDeviceName());
        }

        vmwareRawDisk.setMode(backing.getCompatibilityMode());
        // The mapping file becomes the disk's only VMDK entry; if it cannot be mapped the list
        // stays empty.
        VMFile vmdkfile = datastoreCollector.createVMFile(Vim25Utils.getDataStorePathFile(backing.getFileName()));
        List<com.renvizo.driver.virtualization.vmware.VMFile> filesInfo = new ArrayList<com.renvizo.driver.virtualization.vmware.VMFile>(1);
        if (vmdkfile != null) {
            filesInfo.add(vmdkfile);
        } else {
            LogWriter.log.warn(
                            new StringBuilder("Virtual disk does not have mapping VMDK file: ").append(backing.getDeviceName()).toString());
        }
        vmwareRawDisk.setVmdkfiles(filesInfo);

        vmwareRawDisk.setDeviceKey(vdisk.getKey());
        if (vdisk.getControllerKey() != null) {
            vmwareRawDisk.setControllerKey(vdisk.getControllerKey());
        }

        if (vdisk.getDeviceInfo() != null) {
            vmwareRawDisk.setDiskLabel(vdisk.getDeviceInfo().getLabel());
        }

        vmwareRawDisk.setScsiUnitNumber(vdisk.getUnitNumber());

        return vmwareRawDisk;
    }

    /**
     * Common part of file-backed disks: capacity as reported, device and controller keys, label
     * and unit number. Files come from the layoutEx chain when layoutEx is present and yields any;
     * otherwise the file list stays null for the caller's fallback.
     */
    private VmwareVDisk createDiskFromFileBacking(VirtualDisk vdisk, VirtualMachineFileLayoutEx layoutEx,
                                                  Map<Integer, VirtualMachineFileLayoutExDiskLayout> diskKeyToDisk,
                                                  Map<Integer, VirtualMachineFileLayoutExFileInfo> fileKeyToFile) {
        VmwareVDisk vmwareVmdkDisk = new VmwareVDisk();

        vmwareVmdkDisk.setTotalCapacityDiskInKb(vdisk.getCapacityInKB());

        List<com.renvizo.driver.virtualization.vmware.VMFile> filesInfo = new ArrayList<com.renvizo.driver.virtualization.vmware.VMFile>(5);
        if (layoutEx != null) {
            populateDiskFiles(vdisk, filesInfo, layoutEx, diskKeyToDisk, fileKeyToFile);
            if (!filesInfo.isEmpty()) {
                vmwareVmdkDisk.setVmdkfiles(filesInfo);
            }
        }
        vmwareVmdkDisk.setDeviceKey(vdisk.getKey());
        if (vdisk.getControllerKey() != null) {
            vmwareVmdkDisk.setControllerKey(vdisk.getControllerKey());
        }

        if (vdisk.getDeviceInfo() != null) {
            vmwareVmdkDisk.setDiskLabel(vdisk.getDeviceInfo().getLabel());
        }

        vmwareVmdkDisk.setScsiUnitNumber(vdisk.getUnitNumber());

        return vmwareVmdkDisk;
    }

    private VmwareVDisk createDiskFromFlatFileV2Backing(VirtualDisk vdisk, VirtualMachineFileLayoutEx layoutEx,
                                                        Map<Integer, VirtualMachineFileLayoutExDiskLayout> diskKeyToDisk,
                                                        Map<Integer, VirtualMachineFileLayoutExFileInfo> fileKeyToFile) {
        VirtualDiskFlatVer2BackingInfo backing = (VirtualDiskFlatVer2BackingInfo) vdisk.getBacking();
        VmwareVDisk vmwareVmdkDisk = createDiskFromFileBacking(vdisk, layoutEx, diskKeyToDisk, fileKeyToFile);

        // Thin provisioning is set only when the backing states it.
        Boolean isThinProvisionedObj = backing.isThinProvisioned();
        if (isThinProvisionedObj != null) {
            vmwareVmdkDisk.setThinProvisioned(backing.isThinProvisioned().booleanValue());
        }
        // Fallback when layoutEx gave no files: walk the backing's parent chain instead.
        if (vmwareVmdkDisk.getVmdkfiles() == null) {
            List<com.renvizo.driver.virtualization.vmware.VMFile> filesInfo = new ArrayList<com.renvizo.driver.virtualization.vmware.VMFile>(5);
            populateDiskFiles(filesInfo, backing, new Functor<VirtualDiskFlatVer2BackingInfo, VirtualDiskFlatVer2BackingInfo>() {
                @Override
                public VirtualDiskFlatVer2BackingInfo apply(VirtualDiskFlatVer2BackingInfo obj) {
                    return obj.getParent();
                }
            });
            vmwareVmdkDisk.setVmdkfiles(filesInfo);
        }
        return vmwareVmdkDisk;
    }

    private VmwareVDisk createDiskFromFlatFileV1Backing(VirtualDisk vdisk, VirtualMachineFileLayoutEx layoutEx,
                                                        Map<Integer, VirtualMachineFileLayoutExDiskLayout> diskKeyToDisk,
                                                        Map<Integer, VirtualMachineFileLayoutExFileInfo> fileKeyToFile) {
        VirtualDiskFlatVer1BackingInfo backing = (VirtualDiskFlatVer1BackingInfo) vdisk.getBacking();
        VmwareVDisk vmwareVmdkDisk = createDiskFromFileBacking(vdisk, layoutEx, diskKeyToDisk, fileKeyToFile);

        if (vmwareVmdkDisk.getVmdkfiles() == null) {
            List<com.renvizo.driver.virtualization.vmware.VMFile> filesInfo = new ArrayList<com.renvizo.driver.virtualization.vmware.VMFile>(5);
            populateDiskFiles(filesInfo, backing, new Functor<VirtualDiskFlatVer1BackingInfo, VirtualDiskFlatVer1BackingInfo>() {
                @Override
                public VirtualDiskFlatVer1BackingInfo apply(VirtualDiskFlatVer1BackingInfo obj) {
                    return obj.getParent();
                }
            });
            vmwareVmdkDisk.setVmdkfiles(filesInfo);
        }
        return vmwareVmdkDisk;
    }

    /**
     * Upper bound on the parent-chain walk; a longer chain keeps only the 50 backings nearest the
     * disk.
     */
    private static final int   MAX_DISK_FILES  = 50;

    private VmwareVDisk createDiskFromSparseFileV1Backing(VirtualDisk vdisk, VirtualMachineFileLayoutEx layoutEx,
            Map<Integer, VirtualMachineFileLayoutExDiskLayout> diskKeyToDisk,
            Map<Integer, VirtualMachineFileLayoutExFileInfo> fileKeyToFile) {
        VirtualDiskSparseVer1BackingInfo backing = (VirtualDiskSparseVer1BackingInfo) vdisk.getBacking();
        VmwareVDisk vmwareVmdkDisk = createDiskFromFileBacking(vdisk, layoutEx, diskKeyToDisk, fileKeyToFile);
        if (vmwareVmdkDisk.getVmdkfiles() == null) {
            List<com.renvizo.driver.virtualization.vmware.VMFile> filesInfo = new ArrayList<>(5);
            populateDiskFiles(filesInfo, backing, new Functor<VirtualDiskSparseVer1BackingInfo, VirtualDiskSparseVer1BackingInfo>(){
                @Override
                public VirtualDiskSparseVer1BackingInfo apply(VirtualDiskSparseVer1BackingInfo obj) {
                    return obj.getParent();
                }});
            vmwareVmdkDisk.setVmdkfiles(filesInfo);
        }
        return vmwareVmdkDisk;
    }

    private VmwareVDisk createDiskFromSparseFileV2Backing(VirtualDisk vdisk, VirtualMachineFileLayoutEx layoutEx,
            Map<Integer, VirtualMachineFileLayoutExDiskLayout> diskKeyToDisk,
            Map<Integer, VirtualMachineFileLayoutExFileInfo> fileKeyToFile) {
        VirtualDiskSparseVer2BackingInfo backing = (VirtualDiskSparseVer2BackingInfo) vdisk.getBacking();
        VmwareVDisk vmwareVmdkDisk = createDiskFromFileBacking(vdisk, layoutEx, diskKeyToDisk, fileKeyToFile);
        if (vmwareVmdkDisk.getVmdkfiles() == null) {
            List<com.renvizo.driver.virtualization.vmware.VMFile> filesInfo = new ArrayList<>(5);
            populateDiskFiles(filesInfo, backing,
                    new Functor<VirtualDiskSparseVer2BackingInfo, VirtualDiskSparseVer2BackingInfo>() {
                        @Override
                        public VirtualDiskSparseVer2BackingInfo apply(VirtualDiskSparseVer2BackingInfo obj) {
                            return obj.getParent();
                        }});
            vmwareVmdkDisk.setVmdkfiles(filesInfo);
        }
        return vmwareVmdkDisk;
    }

    private VmwareVDisk createDiskFromSeSparseFileBacking(VirtualDisk vdisk, VirtualMachineFileLayoutEx layoutEx,
            Map<Integer, VirtualMachineFileLayoutExDiskLayout> diskKeyToDisk,
            Map<Integer, VirtualMachineFileLayoutExFileInfo> fileKeyToFile) {
        VirtualDiskSeSparseBackingInfo backing = (VirtualDiskSeSparseBackingInfo) vdisk.getBacking();
        VmwareVDisk vmwareVmdkDisk = createDiskFromFileBacking(vdisk, layoutEx, diskKeyToDisk, fileKeyToFile);
        if (vmwareVmdkDisk.getVmdkfiles() == null) {
            List<com.renvizo.driver.virtualization.vmware.VMFile> filesInfo = new ArrayList<>(5);
            populateDiskFiles(filesInfo, backing,
                    new Functor<VirtualDiskSeSparseBackingInfo, VirtualDiskSeSparseBackingInfo>() {
                        @Override
                        public VirtualDiskSeSparseBackingInfo apply(VirtualDiskSeSparseBackingInfo obj) {
                            return obj.getParent();
                        }});
            vmwareVmdkDisk.setVmdkfiles(filesInfo);
        }
        return vmwareVmdkDisk;
    }

    /**
     * Lists the disk descriptor files of the disk's layoutEx chain in chain order, typed 4 and
     * keyed by file key. A disk absent from layoutEx adds nothing; other file types and unknown
     * keys are skipped.
     */
    private void populateDiskFiles(VirtualDisk vdisk, List<com.renvizo.driver.virtualization.vmware.VMFile> filesInfo, VirtualMachineFileLayoutEx layoutEx,
            Map<Integer, VirtualMachineFileLayoutExDiskLayout> diskKeyToDisk,
            Map<Integer, VirtualMachineFileLayoutExFileInfo> fileKeyToFile) {
        VirtualMachineFileLayoutExDiskLayout disk = diskKeyToDisk.get(vdisk.getKey());
        if (disk == null) {
            return;
        }
        for (VirtualMachineFileLayoutExDiskUnit u : Sequences.create(disk.getChain(), true)) {
            for (Integer fk : u.getFileKey()) {
                VirtualMachineFileLayoutExFileInfo f = fileKeyToFile.get(fk);
                if ((f != null) && ("diskDescriptor".equals(f.getType()))) {
                    VMFile vmdkfile = datastoreCollector.createVMFile(Vim25Utils.getDataStorePathFile(f.getName()));
                    if (vmdkfile != null) {
                        vmdkfile.setType(4);
                        vmdkfile.setKey(fk.toString());
                        filesInfo.add(vmdkfile);
                    } else {
                        LogWriter.log.warn("Virtual disk does not have mapping VMDK file: {}", f.getName());
                    }
                }
            }
        }
    }

    /**
     * Walks the backing chain from the disk up through its parents, at most MAX_DISK_FILES steps,
     * then reverses the list. Example: disk child with parent mid and grandparent base is
     * collected as child, mid, base and returned as base, mid, child.
     */
    private <T extends VirtualDeviceFileBackingInfo> void populateDiskFiles(List<com.renvizo.driver.virtualization.vmware.VMFile> filesInfo, T backing, Functor<T, T> parentFunc) {
        int fileCount = 0;
        while ((backing != null) && (fileCount < MAX_DISK_FILES)) {
            VMFile vmdkfile = datastoreCollector.createVMFile(Vim25Utils.getDataStorePathFile(backing.getFileName()));
            if (vmdkfile != null) {
                LogWriter.log.warn("Virtual disk VMDK file not in VM layout: {}", backing.getFileName());
                filesInfo.add(vmdkfile);
            } else {
                LogWriter.log.warn("Virtual disk does not have mapping VMDK file: {}", backing.getFileName());
            }
            backing = parentFunc.apply(backing);
            ++fileCount;
        }
        Collections.reverse(filesInfo); // files were collected from the child up to its ancestors
    }

    /**
     * Logs only file-backed disks, one entry each with label, key, capacity, thin flag and files.
     */
    private void logVirtualDisks(Partition virtualMachine, List<AptVirtualDisk> virtualDiskList) {
        for (AptVirtualDisk vdisk : virtualDiskList) {
            if (vdisk instanceof VmwareVDisk) {
                VmwareVDisk disk = (VmwareVDisk) vdisk;
                StringBuilder buf = new StringBuilder();
                buf.append("Virtual disk: ").append(disk.getDiskLabel()).append(" [").append(disk.getDeviceKey()).append("]");
                buf.append(" for VM: ").append(VmwareUtils.toNameMor(virtualMachine));
                buf.append(StringUtils.EOL).append("\tCapacity: ").append(disk.getTotalCapacityDiskInKb()).append(" KB");
                buf.append(StringUtils.EOL).append("\tThin:     ").append(disk.isThinProvisioned());
                List<com.renvizo.driver.virtualization.vmware.VMFile> files = disk.getVmdkfiles();
                if ((files != null) && !files.isEmpty()) {
                    buf.append(StringUtils.EOL).append("\tFiles:    ");
                    boolean started = false;
                    for (com.renvizo.driver.virtualization.vmware.VMFile file : files) {
                        if (started) {
                            buf.append(StringUtils.EOL).append("\t          ");
                        }
                        if (file.getPath() != null) {
                            buf.append(file.getPath()).append("/");
                        }
                        buf.append(file.getFile());
                        started = true;
                    }
                }
                LogWriter.log.info(buf.toString());
            }
        }
    }

    /**
     * Gets list of VM files
     *
     * The files from layoutEx are used when it yields any. Otherwise layout and fileInfo are used.
     *
     * @param fileInfo contains vmPathName and logDirectory
     */
    private List<com.renvizo.driver.virtualization.vmware.VMFile> getVirtualMachineFiles(Partition virtualMachine, VirtualMachineFileLayout layout, VirtualMachineFileLayoutEx layoutEx, VirtualMachineFileInfo fileInfo) {
        // Tries layoutEx first; otherwise both config.files and layout are needed, and a missing
        // one is logged and gives null. The layout path lists the config file and its folder,
        // other config files, disk files, log files, snapshot files not already listed as disks,
        // and the swap file, each with its own type code.
        String vmDesc = VmwareUtils.toNameMor(virtualMachine);
        List<com.renvizo.driver.virtualization.vmware.VMFile> vmFilesList = null;
        if (layoutEx != null) {
            vmFilesList = getVirtualMachineFiles(layoutEx);
            if (vmFilesList != null) {
                return vmFilesList;
            }
        }
        if ((fileInfo == null) && (layout == null)) {
            LogWriter.log.error(new StringBuilder("config.files, layout and layoutEx properties not available for VM: ").append(vmDesc).toString());
            return null;
        }
        if (fileInfo == null) {
            LogWriter.log.error(new StringBuilder("config.files and layoutEx properties not available for VM: ").append(vmDesc).toString());
            return null;
        }
        if (layout == null) {
            LogWriter.log.error(new StringBuilder("layout and layoutEx properties not available for VM: ").append(vmDesc).toString());
            return null;
        }
        // Disk file names seen, so the snapshot pass can skip files that are also disk files.
        Set<String> vmDiskFiles = new HashSet<>();
        vmFilesList = new ArrayList<>();
        VMFile vmConfigFile = datastoreCollector.createVMFile(Vim25Utils.getDataStorePathFile(fileInfo.getVmPathName()));
        if (vmConfigFile != null) {
            vmConfigFile.setType(2);
            vmFilesList.add(vmConfigFile);
            // The folder entry shares the config file's datastore and path.
            VMFile vmConfigFolder = Vim25Utils.createVMFile(vmConfigFile.getDataStore(), null, vmConfigFile.getPath(), 6);
            vmFilesList.add(vmConfigFolder);
            // Other config files are placed in the config file's directory.
            for (String f : Sequences.create(layout.getConfigFile(), true)) {
                VMFile vmFile = Vim25Utils.createVMFile(vmConfigFile.getDataStore(), vmConfigFile.getPath(), f, 2);
                vmFilesList.add(vmFile);
            }
        } else {
            LogWriter.log.warn(new StringBuilder("VM config file format is invalid for VM ").append(vmDesc).append(": ").append(fileInfo.getVmPathName()).toString());
        }
        for (VirtualMachineFileLayoutDiskLayout disk : Sequences.create(layout.getDisk(), true)) {
            for (String f : Sequences.create(disk.getDiskFile(), true)) {
                VMFile vmFile = datastoreCollector.createVMFile(Vim25Utils.getDataStorePathFile(f));
                if (vmFile != null) {
                    vmDiskFiles.add(f);
                    vmFile.setType(4);
                    vmFile.setKey(String.valueOf(disk.getKey()));
                    vmFilesList.add(vmFile);
                } else {
                    LogWriter.log.warn(new StringBuilder("VM disk file format is invalid for VM ").append(vmDesc).append(": ").append(f).toString());
                }
            }
        }
        // The log directory is resolved without a file name, and log files are placed in it.
        VMFile logDir = datastoreCollector.createVMFile(Vim25Utils.getDataStorePath(fileInfo.getLogDirectory()), (String)null);
        if (logDir != null) {
            for (String f : Sequences.create(layout.getLogFile(), true)) {
                VMFile vmFile = Vim25Utils.createVMFile(logDir.getDataStore(), logDir.getPath(), f, 1);
                vmFilesList.add(vmFile);
            }
        } else {
            LogWriter.log.warn(new StringBuilder("VM log firectory format is invalid for VM ").append(vmDesc).append(": ").append(fileInfo.getLogDirectory()).toString());
        }
        for (VirtualMachineFileLayoutSnapshotLayout snapshot : Sequences.create(layout.getSnapshot(), true)) {
            for (String f : Sequences.create(snapshot.getSnapshotFile(), true)) {
                VMFile vmFile = datastoreCollector.createVMFile(Vim25Utils.getDataStorePathFile(f));
                if (vmFile != null) {
                    // Skip files already listed as disk files.
                    if (!vmDiskFiles.contains(f)) {
                        vmFile.setType(3);
                        vmFile.setKey(snapshot.getKey().getValue());
                        vmFilesList.add(vmFile);
                    }
                } else {
                    LogWriter.log.warn(new StringBuilder("VM snapshot file format is invalid for VM ").append(vmDesc).append(": ").append(f).toString());
                }
            }
        }
        String swapFile = layout.getSwapFile();
        if (swapFile != null) {
            VMFile vmFile = datastoreCollector.createVMFile(Vim25Utils.getDataStorePathFile(swapFile));
            if (vmFile != null) {
                vmFile.setType(5);
                vmFilesList.add(vmFile);
            } else {
                LogWriter.log.warn(new StringBuilder("VM swap file format is invalid for VM ").append(vmDesc).append(": ").append(swapFile).toString());
            }
        }
        return vmFilesList;
    }

    /**
     * Only files whose type the datastore helper recognizes are kept. Returns null, not an empty
     * list, when nothing is kept, so the caller falls back to layout.
     */
    private List<com.renvizo.driver.virtualization.vmware.VMFile> getVirtualMachineFiles(VirtualMachineFileLayoutEx layoutEx) {
        List<com.renvizo.driver.virtualization.vmware.VMFile> vmFilesList = new ArrayList<>();
        for (VirtualMachineFileLayoutExFileInfo f : Sequences.create(layoutEx.getFile(), true)) {
            Integer type = datastoreCollector.getVmFileType(f.getType());
            if (type != null) {
                VMFile vmfile = datastoreCollector.createVMFile(Vim25Utils.getDataStorePathFile(f.getName()));
                if (vmfile != null) {
                    vmfile.setKey(Integer.toString(f.getKey()));
                    vmfile.setType(type);
                    vmFilesList.add(vmfile);
                }
            }
        }
        if (vmFilesList.isEmpty()) {
            return null;
        }
        return vmFilesList;
    }

    /**
     * Tool states under which disks, OS name, IP and tools version are read.
     */
    private static final Set<VirtualMachineToolsStatus> GUEST_HAS_MORE_DETAILS = EnumSet.of(VirtualMachineToolsStatus.TOOLS_OK, VirtualMachineToolsStatus.TOOLS_OLD);

    /**
     * Copies guest state, tools status and host name into aptGuestInfo, and disks, OS, IP and
     * tools version only when more details are available. Missing guest info is logged as an error
     * and leaves aptGuestInfo unchanged.
     */
    private void getGuestInfo(Partition virtualMachine, GuestInfo guestInfo, com.renvizo.virtualization.vmware.VMGuestInfo aptGuestInfo) {
        String vmDesc = VmwareUtils.toNameMor(virtualMachine);
        if (guestInfo == null) {
            LogWriter.log.error(new StringBuilder("VM guest information is not available for VM: ").append(vmDesc).toString());
            return;
        }
        List<String> guestLog = new ArrayList<>();
        aptGuestInfo.setGuestState(guestInfo.getGuestState());
        guestLog.add(new StringBuilder("Guest state for VM ").append(vmDesc).append(": ").append(guestInfo.getGuestState()).toString());
        if (LogWriter.log.isDebugEnabled()) {
            guestLog.add(new StringBuilder("Guest state: ").append(guestInfo.getGuestState()).toString());
        }
        VirtualMachineToolsStatus toolsStatus = guestInfo.getToolsStatus();
        if (toolsStatus != null) {
            aptGuestInfo.setToolsStatus(toolsStatus.value());
            if (LogWriter.log.isDebugEnabled()) {
                guestLog.add(new StringBuilder("VMWareTools: ").append(guestInfo.getToolsStatus().value()).toString());
            }
        }
        aptGuestInfo.setHostName(guestInfo.getHostName());
        // More details need guest state running and tools status OK or OLD; a null tools status
        // fails the check, since EnumSet.contains returns false for null.
        boolean moreGuestInfo = "running".equals(guestInfo.getGuestState());
        moreGuestInfo &= GUEST_HAS_MORE_DETAILS.contains(toolsStatus);
        if (!moreGuestInfo) {
            LogWriter.log.info(StringUtils.join(LogWriter.NEWLINE_INDENT, guestLog));
            LogWriter.log.warn("Additional guest information not available for VM {} - either VM is not running or VMwareTools is not installed", vmDesc);
            return;
        }
        List<GuestDiskInfo> guestDisks = guestInfo.getDisk();
        if (guestDisks != null) {
            List<GuestDisk> aptGuestDisks = new ArrayList<>();
            boolean started = false;
            for (GuestDiskInfo gdisk : guestDisks) {
                com.renvizo.virtualization.vmware.GuestDisk aptDisk = new com.renvizo.virtualization.vmware.GuestDisk();
                aptDisk.setDiskPath(gdisk.getDiskPath());
                // Capacity and free space are divided by 1024; 10,737,418,240 becomes 10,485,760.
                aptDisk.setCapacityInKb(gdisk.getCapacity() / 1024L);
                aptDisk.setFreeSpaceInKb(gdisk.getFreeSpace() / 1024L);
                aptGuestDisks.add(aptDisk);
                if (LogWriter.log.isDebugEnabled()) {
                    StringBuilder sb = new StringBuilder();
                    if (!started) {
                        sb.append("Disks:       ");
                    } else {
                        sb.append("             ");
                    }
                    sb.append(aptDisk.getDiskPath());
                    sb.append(", ").append(aptDisk.getCapacityInKb()).append(" KB");
                    guestLog.add(sb.toString());
                }
                started = true;
            }
            aptGuestInfo.setGuestDisk(aptGuestDisks);
        }
        aptGuestInfo.setOsName(guestInfo.getGuestFullName());
        aptGuestInfo.setIpAddress(guestInfo.getIpAddress());
        aptGuestInfo.setToolsVersion(guestInfo.getToolsVersion());
        LogWriter.log.info(StringUtils.join(LogWriter.NEWLINE_INDENT, guestLog));
    }

    /**
     * One adapter per virtual Ethernet card, with name, MAC and, when the guest reports them, IP
     * addresses. Returns null when hardware or its device list is missing.
     */
    private List<VirtualAdapter> getVirtualAdapters(final Partition virtualMachine, final GuestInfo guestInfo,
                                                    final VirtualHardware hardware) {
        final String vmDesc = VmwareUtils.toNameMor(virtualMachine);
        if (hardware == null) {
            LogWriter.log.error("Virtual hardware information is not available for VM - no virtual adaptors will be collected: " + vmDesc);
            return null;
        }

        final List<VirtualDevice> virtualDevices = hardware.getDevice();
        if (virtualDevices == null) {
            return null;
        }

        // build virtual NIC to IP address map from guest network details
        final HashMap<Integer, List<String>> guestIpInfo = new LinkedHashMap<>();
        // Guest NIC IPs keyed by device config id, which is matched below against each card's
        // device key.
        String hostName = null;
        List<GuestNicInfo> nicinfo = null;
        if (guestInfo != null) {
            hostName = guestInfo.getHostName();
            nicinfo = guestInfo.getNet();
        }
        if (nicinfo != null) {
            assert guestInfo != null;
            for (final GuestNicInfo nic : guestInfo.getNet()) {
                final List<String> ips = nic.getIpAddress();
                guestIpInfo.put(nic.getDeviceConfigId(), ips);
            }
        } else {
            LogWriter.log.debug("Virtual NIC information from guest is not available for VM - unable to determine IP addresses of virtual adaptors: "
                    + vmDesc);
        }

        final List<VirtualAdapter> adapters = new ArrayList<>();
        for (final VirtualDevice vdev : virtualDevices) {
            if (!(vdev instanceof VirtualEthernetCard)) {
                continue;
            }

            final VirtualEthernetCard vnic = (VirtualEthernetCard) vdev;
            final com.renvizo.virtualization.VirtualAdapter vadapter = new com.renvizo.virtualization.VirtualAdapter();
            vadapter.setName(vnic.getDeviceInfo().getLabel());
            vadapter.setMac(vnic.getMacAddress());

            // now add IP address info if available
            final List<String> ips = guestIpInfo.get(vnic.getKey());
            // Cards the guest does not report keep no network list.
            if (ips != null) {
                final List<Network> networkList = new ArrayList<>();
                for (final String ip : ips) {
                    final com.renvizo.virtualization.Network network = new com.renvizo.virtualization.Network();
                    network.setIpAddress(ip);
                    // Every network entry of every adapter gets the guest's host name.
                    network.setHostName(hostName);
                    networkList.add(network);
                }
                vadapter.setNetwork(networkList);
            }
            adapters.add(vadapter);
        }
        return adapters;
    }

    /**
     * Get Physical Adapters
     *
     * @param hostDesc    the host description used in log messages
     * @param networkInfo the network information
     * @return the list of physical adapters
     */
    private List<PhysicalAdapter> getPhysicalAdapters(final String hostDesc, final HostNetworkInfo networkInfo) {
        // Console virtual NICs come first, then physical NICs; both take the gateway from the
        // console route config when there is one.
        if (networkInfo == null) {
            LogWriter.log.error("Network information is not available for host - no physical adaptors will be collected: " + hostDesc);
            return null;
        }
        final List<PhysicalAdapter> adapters = new ArrayList<>();

        // Physical Network Adaptors
        final HostIpRouteConfig ipConsoleRouteConfig = networkInfo.getConsoleIpRouteConfig();
        for (final HostVirtualNic nic : Sequences.create(networkInfo.getConsoleVnic(), true)) {
            final com.renvizo.virtualization.PhysicalAdapter padapter = new com.renvizo.virtualization.PhysicalAdapter();
            padapter.setName(nic.getDevice());

            final HostVirtualNicSpec nicSpec = nic.getSpec();
            if (nicSpec != null) {
                final HostIpConfig nicSpecIp = nicSpec.getIp();
                if (nicSpecIp != null) {
                    final List<Network> networkList = new ArrayList<>();
                    final com.renvizo.virtualization.Network network = new com.renvizo.virtualization.Network();
                    network.setIpAddress(nicSpecIp.getIpAddress());
                    network.setSubnetMask(nicSpecIp.getSubnetMask());
                    if (ipConsoleRouteConfig != null) {
                        network.setGateway(ipConsoleRouteConfig.getDefaultGateway());
                    }
                    networkList.add(network);
                    padapter.setNetwork(networkList);
                }
                padapter.setMac(nicSpec.getMac());
            }
            adapters.add(padapter);
        }

        for (final PhysicalNic nic : Sequences.create(networkInfo.getPnic(), true)) {
            final com.renvizo.virtualization.PhysicalAdapter padapter = new com.renvizo.virtualization.PhysicalAdapter();

            padapter.setName(nic.getDevice());
            final PhysicalNicLinkInfo linkInfo = nic.getLinkSpeed();
            // A link speed present means Link Up with that speed; none means Link Down.
            if (linkInfo != null) {
                padapter.setSpeedMbps(linkInfo.getSpeedMb());
                padapter.setStatus("Link Up");
            } else {
                padapter.setStatus("Link Down");
            }
            final PhysicalNicSpec nicSpec = nic.getSpec();
            if (nicSpec != null) {
                final HostIpConfig nicSpecIp = nicSpec.getIp();
                if (nicSpecIp != null) {
                    final List<Network> networkList = new ArrayList<>();
                    final com.renvizo.virtualization.Network network = new com.renvizo.virtualization.Network();
                    network.setIpAddress(nicSpecIp.getIpAddress());
                    network.setSubnetMask(nicSpecIp.getSubnetMask());
                    if (ipConsoleRouteConfig != null) {
                        network.setGateway(ipConsoleRouteConfig.getDefaultGateway());
                    }
                    networkList.add(network);
                    padapter.setNetwork(networkList);
                }
            }
            adapters.add(padapter);
        }

        return adapters;
    }

    /**
     * Get the information about the host
     *
     * @param system the virtualization system (host) to collect details for
     * @param hmor   the Host Managed Object
     * @return a reference to the virtualization system (host) i.e. the hypervisor
     * @throws Exception if the host details cannot be collected
     */
    public com.renvizo.driver.virtualization.VirtualizationSystem getHostInformation(final com.renvizo.driver.virtualization.VirtualizationSystem system,
            final ManagedObjectReference hmor) throws Exception {
        // A null system gives null; a null reference returns the system unchanged.
        if (system == null) {
            return null;
        }
        if (hmor != null) {
            final String hostDesc = VmwareUtils.toNameMor(system.getName(), hmor.getValue());

            // wrap this in a new modifiable copy
            final VirtualizationSystem copy = Vim25Utils.clone((VirtualizationSystem) system);
            // The clone is registered so getMor finds its reference; errors in the detail step are
            // recorded and logged, and the partly filled clone is still returned.
            hostMorMap.put(copy, hmor);
            try {
                populateHostInformation((Host) copy.getHost().get(0), copy, hmor);
            } catch (final Exception e) {
                final String msg = "Error collecting host details: " + hostDesc;
                driver.recordError(msg, e);
                LogWriter.log.error(msg, e);
                // keep going and return the partial result
            }

            return copy;
        }
        return system;
    }

    protected void hostCollectionFinished() {
        datastoreCollector.clear();
    }

    /**
     * Fills one host from its hostInformation rawdata: hardware, profile, runtime stats, health,
     * physical adapters and storage.
     */
    protected void populateHostInformation(final Host host, final com.renvizo.driver.virtualization.VirtualizationSystem copy,
            final ManagedObjectReference hmor) throws Exception {
        final String hostDesc = VmwareUtils.toNameMor(copy.getName(), hmor.getValue());

        // 1. Collecting the host information

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Getting details for host: " + hostDesc);
        }
        // Placeholders come first so an exception later leaves empty hardware info, an empty
        // profile, gray status and empty lists, which getHostInformation then returns.
        copy.setHardwareInfo(new VmwareHardwareInfo()); // temp empty value
        // for
        // updating the
        // info later
        host.setPartitionProfile(new VmwarePartitionProfile()); // temp empty
        // value for
        // updating the
        // info later
        VmwarePartitionRuntimeStats stats = new VmwarePartitionRuntimeStats();
        stats.setStatus(ManagedEntityStatus.GRAY.value());
        host.setPartitionRuntimeStats(stats);
        copy.setPhysicalAdapter(new ArrayList<>());
        copy.setPhysicalStorage(new ArrayList<>());
        copy.setHostBusAdapter(new ArrayList<>());
        copy.setIscsiBusAdapter(new ArrayList<>());

        final String[] params = {hmor.getValue()};
        // Host properties come only from the hostInformation file written by getInventory with
        // saveSplitRawdata; a missing file is logged as an error and leaves contentObj null.
        ObjectContent[] objContent = (ObjectContent[]) readResponseFromFile("hostInformation", params);

        final ObjectContent contentObj = (objContent == null || objContent.length == 0) ? null : objContent[0];
        final Map<String, Object> propMap = Vim25Utils.propertiesToMap(contentObj);

        // The message says all or some details failed, depending on whether any property came
        // back, and is recorded as a driver warning and logged.
        if (Vim25Utils.isAuthFailure(contentObj)) {
            setAuthFailure(hmor.getValue());
            String msg = null;
            if (propMap.isEmpty()) {
                msg = "Security error retrieving details for host " + hostDesc + "." + " "
                        + "Permissions to ESX Server with propagate option are not present for the connected user."
                        + " " + "Please check the privileges.";
            } else {
                msg = "Security error retrieving some details for host " + hostDesc + "." + " "
                        + "Permissions to ESX Server with propagate option are not present for the connected user."
                        + " " + "Please check the privileges.";
            }
            driver.recordWarning(msg, null);
            LogWriter.log.warn(msg);
        }

        // 2. Processing the host information
        // 2.1. Host Network information
        final HostNetworkInfo networkInfo = (HostNetworkInfo) propMap.get("config.network");
        // 2.2. Host Storage information
        final HostStorageDeviceInfo storageSystemInfo = (HostStorageDeviceInfo) propMap.get("config.storageDevice");

        final ManagedObjectReference storageMor = (ManagedObjectReference) propMap.get("configManager.storageSystem");

        // 2.4. Host hardware information
        final HostCpuInfo cpuInfo = (HostCpuInfo) propMap.get("hardware.cpuInfo");
        final List<HostCpuPackage> cpuPackages = Vim25Utils.toHostCpuPackageList(propMap.get("hardware.cpuPkg"));

        final Long memSizeLong = (Long) propMap.get("hardware.memorySize");
        final HostSystemInfo systemInfo = (HostSystemInfo) propMap.get("hardware.systemInfo");

        // 2.5 Host related information
        final AboutInfo aboutInfo = (AboutInfo) propMap.get("summary.config.product");
        final HostHardwareSummary hardwareSummary = (HostHardwareSummary) propMap.get("summary.hardware");
        final ManagedEntityStatus hostStatus = (ManagedEntityStatus) propMap.get("summary.overallStatus");
        final HostListSummaryQuickStats quickStats = (HostListSummaryQuickStats) propMap.get("summary.quickStats");
        final HostRuntimeInfo runtimeInfo = (HostRuntimeInfo) propMap.get("summary.runtime");
        // 2.6 Update the mor-vm mapping for VM-host relation
        final List<ManagedObjectReference> vms = Vim25Utils.toManagedObjectReferenceList(propMap.get("vm"));

        // Refreshes the VM-to-host map from this host's vm property.
        synchronized (vmHostRelationMap) {
            for (final ManagedObjectReference mor : Sequences.create(vms, true)) {
                vmHostRelationMap.put(mor.getValue(), host.getMor());
            }
        }

        // 3. Copy information back to data object
        // 3.1 Set information
        dumpHostAboutInformation(host, aboutInfo);

        final VmwareHardwareInfo hardwareInfo = new VmwareHardwareInfo();
        if (cpuInfo != null) {
            hardwareInfo.setTotalCpu(cpuInfo.getNumCpuCores());
            // This divides by 1000 * 1000, so 2,400,000,000 Hz is stored as 2400.
            hardwareInfo.setCpuSpeedInMHz((int) (cpuInfo.getHz() / (1000 * 1000)));
        }
        // Bytes to KB: 68,719,476,736 bytes become 67,108,864 KB.
        if (memSizeLong != null) { // convert to Kb from byte
            hardwareInfo.setTotalMemoryInKb(memSizeLong / (1024));
        }
        if (cpuPackages != null) {
            hardwareInfo.setCpuPackagesNum(cpuPackages.size());
            if (cpuPackages.size() > 0) {
                hardwareInfo.setCpuDescription(StringUtils.trim(cpuPackages.get(0).getDescription()));
                hardwareInfo.setCpuVendor(StringUtils.trim(cpuPackages.get(0).getVendor()));
            }
        }
        if (systemInfo != null) {
            hardwareInfo.setSystemModel(StringUtils.trim(systemInfo.getModel()));
            hardwareInfo.setSystemUuid(StringUtils.trim(systemInfo.getUuid()));
            hardwareInfo.setSystemVendor(StringUtils.trim(systemInfo.getVendor()));
        }
        copy.setHardwareInfo(hardwareInfo);

        // 3.2 Set corresponding Partition Profile

        final VmwarePartitionProfile profile = new VmwarePartitionProfile();
        if (aboutInfo != null) {
            profile.setAnnotation(aboutInfo.getFullName());
            profile.setName(aboutInfo.getName());
            profile.setOs(aboutInfo.getOsType());
        }
        // CPU and memory in the profile are taken from the hardware info just built, whatever it
        // holds when cpuInfo or memory was missing.
        profile.setNumCpu(hardwareInfo.getTotalCpu());
        profile.setMemorySizeInKb(hardwareInfo.getTotalMemoryInKb());
        if (hardwareSummary != null) {
            profile.setNumEthernetCards(hardwareSummary.getNumNics());
        }

        host.setPartitionProfile(profile);

        // 3.3 Set corresponding Partition Runtime Stats

        stats = new VmwarePartitionRuntimeStats();
        if (quickStats != null) {
            if (quickStats.getOverallCpuUsage() != null) {
                stats.setOverallCpuUsage(quickStats.getOverallCpuUsage());
            }
            // Example: 2048 reported becomes 2,097,152 KB.
            if (quickStats.getOverallMemoryUsage() != null) { // convert from Mb
                // to Kb
                stats.setMemoryUsageInKb(quickStats.getOverallMemoryUsage().intValue() * 1024L);
            }
        }
        if (runtimeInfo != null) {
            final XMLGregorianCalendar bootTime = runtimeInfo.getBootTime();
            final HostSystemConnectionState connectionState = runtimeInfo.getConnectionState();
            final HostSystemPowerState powerState = runtimeInfo.getPowerState();
            // Times are stored as Date.toString text.
            stats.setBootTime(bootTime == null ? null : bootTime.toGregorianCalendar().getTime().toString());
            stats.setConnectionState(connectionState == null ? null : connectionState.value());
            stats.setPowerState(powerState == null ? null : powerState.value());
        }

        if (hostStatus == null) {
            stats.setStatus(ManagedEntityStatus.GRAY.value());
        } else {
            stats.setStatus(hostStatus.value());
        }

        // Hardware status starts gray and becomes Green once any health data exists; each
        // component can then only raise it, and the final value is lowercased. Example: CPU all
        // Green and one storage element Yellow give yellow.
        String hardwareStatus = "gray";    // until we know otherwise
        final HealthSystemRuntime health = runtimeInfo == null ? null : runtimeInfo.getHealthSystemRuntime();
        if (health != null) {
            final HostHardwareStatusInfo hardwareHealth = health.getHardwareStatusInfo();
            final HostSystemHealthInfo systemHealth = health.getSystemHealthInfo();
            final List<CharSequence> healthLog = new ArrayList<>();
            healthLog.add("");
            if ((hardwareHealth != null) || (systemHealth != null)) {
                hardwareStatus = "Green";  // until we know otherwise
            }
            if (hardwareHealth != null) {
                hardwareStatus = getOverallHealthStatus("CPU           ",
                        hardwareStatus, hardwareHealth.getCpuStatusInfo(), healthLog);
                hardwareStatus = getOverallHealthStatus("Memory        ",
                        hardwareStatus, hardwareHealth.getMemoryStatusInfo(), healthLog);
                hardwareStatus = getOverallHealthStatus("Storage       ",
                        hardwareStatus, hardwareHealth.getStorageStatusInfo(), healthLog);
            }
            if (systemHealth != null) {
                hardwareStatus = getOverallHealthStatus("Numeric Sensor",
                        hardwareStatus, systemHealth.getNumericSensorInfo(), healthLog);
            }

            // Only the leading blank entry means no component lines were added.
            if (healthLog.size() == 1) { // only newline added
                healthLog.clear();
            }
            LogWriter.log.info("Hardware status for host {}: {}{}",
                    hostDesc, hardwareStatus, StringUtils.join(LogWriter.NEWLINE_INDENT, healthLog));
        }
        stats.setHardwareStatus(hardwareStatus.toLowerCase());

        host.setPartitionRuntimeStats(stats);

        // 3.4. Set Physical Adapters
        final List<PhysicalAdapter> padapters = getPhysicalAdapters(hostDesc, networkInfo);
        copy.setPhysicalAdapter(padapters);

        // 3.5.Storage related information
        final List<PhysicalStorage> storage = new ArrayList<>();
        final List<HostBusAdapter> hbaList = new ArrayList<>();
        final List<IscsiAdapter> iscsiList = new ArrayList<>();

        // Storage is collected into fresh lists, set on the clone and appended to storageDiskList
        // for raw disk mapping.
        getStorageInformation(copy, hmor, storageMor, storageSystemInfo, storage, hbaList, iscsiList);
        copy.setPhysicalStorage(storage);
        copy.setHostBusAdapter(hbaList);
        copy.setIscsiBusAdapter(iscsiList);

        storageDiskList.addAll(storage);
    }

    /**
     * Raises hardwareStatus by one component and adds a padded summary line plus one line per
     * non-Green element. Elements with no description or a Green label are skipped.
     */
    private String getOverallHealthStatus(final String component, String hardwareStatus,
                                          final List<? extends DynamicData> infoList, final List<CharSequence> healthLog) {
        final List<CharSequence> log = new ArrayList<>();
        String componentStatus = "Green";   // for now
        for (final DynamicData info : Sequences.create(infoList, true)) {
            String instance = null;
            ElementDescription  desc = null;
            if (info instanceof HostHardwareElementInfo) {
                final HostHardwareElementInfo e = (HostHardwareElementInfo) info;
                instance = e.getName();
                desc = e.getStatus();
            } else if (info instanceof HostNumericSensorInfo) {
                final HostNumericSensorInfo e = (HostNumericSensorInfo) info;
                instance = e.getName();
                desc = e.getHealthState();
            }

            if (desc == null || "Green".equals(desc.getLabel())) {
                continue;
            }

            componentStatus = updateHardwareStatus(componentStatus, desc.getLabel());
            log.add("\t" + instance + ": " + desc.getLabel() + ": " + desc.getSummary());
        }

        if (!"Green".equals(componentStatus)) {
            hardwareStatus = updateHardwareStatus(hardwareStatus, componentStatus);
        }

        // Pads the trimmed name and colon to the original width plus one. Example: CPU with 11
        // trailing spaces has width 14, so CPU: is padded to 15 characters before the status.
        final StringBuilder sb = new StringBuilder(component.trim());
        sb.append(":");
        while (sb.length() < component.length() + 1) {   // allowing for colon
            sb.append(" ");
        }
        healthLog.add(sb + " " + componentStatus);
        healthLog.addAll(log);

        return hardwareStatus;
    }

    // updates hardwareStatus only if label is a higher priority
    private String updateHardwareStatus(String hardwareStatus, final String label) {
        // important - must be in increasing priority order
        final String[] errPriority = {"Gray", "Green", "Yellow", "Red"};
        // Levels are searched from index 1, so Gray and any label not in the list get level 4, the
        // array length, above Red. Example: current Green, level 1, and label Yellow, level 2,
        // give Yellow; current Red and label Yellow keep Red.
        int hardwareStatusLevel = 1;
        while ((hardwareStatusLevel < errPriority.length) && (!hardwareStatus.equals(errPriority[hardwareStatusLevel]))) {
            ++hardwareStatusLevel;
        }
        int labelLevel = 1;
        while ((labelLevel < errPriority.length) && (!label.equals(errPriority[labelLevel]))) {
            ++labelLevel;
        }
        if (labelLevel > hardwareStatusLevel) {
            hardwareStatus = label;
        }
        return hardwareStatus;
    }	


	/**
	 * Logs the host's product details, or a warning when no about info came back.
	 */
	private void dumpHostAboutInformation(Host host, AboutInfo aboutInfo) {
		final StringBuilder sb = new StringBuilder();
		sb.append("ESX Server Information: ");
		if (aboutInfo == null) {
			sb.append("no details available for host " + host.getName());
			log.warn(sb.toString());
			return;
		} else {
			sb.append(host.getName());
			sb.append("\n\tESX Server Host Type:   " + aboutInfo.getApiType());
			sb.append("\n\tESX Server API Version: " + aboutInfo.getApiVersion());
			sb.append("\n\tBuild:                  " + aboutInfo.getBuild());
			sb.append("\n\tFull name:              " + aboutInfo.getFullName());
			sb.append("\n\tLocale build:           " + aboutInfo.getLocaleBuild());
			sb.append("\n\tLocale version:         " + aboutInfo.getLocaleVersion());
			sb.append("\n\tName:                   " + aboutInfo.getName());
			sb.append("\n\tOS Type:                " + aboutInfo.getOsType());
			sb.append("\n\tProduct line:           " + aboutInfo.getProductLineId());
			sb.append("\n\tVendor:                 " + aboutInfo.getVendor());
			sb.append("\n\tVersion:                " + aboutInfo.getVersion());
		}

		log.info(StringUtils.toPlatformString(sb));
	}


	/**
	 * Registers a clone and fills it; on failure the error is recorded and the partly filled clone
	 * returned. With debug on, the log lists the properties found missing before the failure.
	 */
	public Partition getVirtualMachineInformation(Partition virtualMachine, final ManagedObjectReference vmor) throws Exception {
		final List<String> nullPropertiesList = new ArrayList<String>();
		final String vmDesc = VmwareUtils.toNameMor(virtualMachine.getName(), vmor.getValue());
		try {
			VmwareVirtualMachine copy = Vim25Utils.clone((VmwareVirtualMachine)virtualMachine);
			vmMorMap.put(copy, vmor);
			virtualMachine = copy;
			populateVirtualMachineInformation(virtualMachine, vmor, nullPropertiesList);
		} catch (Exception e) {
			String msg = "Error collecting VM details: " + vmDesc;
			driver.recordError(msg, e);
			if (log.isDebugEnabled()) {
				if (! nullPropertiesList.isEmpty()) {
					// A blank first entry makes the joined list start on its own line.
					nullPropertiesList.add(0, "");
					msg += StringUtils.EOL + "\tUnset parameters:" + StringUtils.join(StringUtils.EOL + "\t\t", nullPropertiesList);
				}
				log.error(msg, e);
			} else {
				log.error(msg);
			}
		}
		return virtualMachine;
	}


	/** Called after all virtual machines have been processed. */
	protected void virtualMachineCollectionFinished() {}
	


	/**
	 * Fills one VM from its vminfo rawdata: guest info, disks, files, adapters, profile, resource
	 * allocations, snapshots, datastore usage and runtime stats. Placeholders are set first, so a
	 * failure midway still leaves a profile, gray stats and an empty adapter list.
	 */
	@SuppressWarnings("unchecked")
	protected void populateVirtualMachineInformation(Partition virtualMachine, final ManagedObjectReference vmor, final List<String> nullPropertiesList) throws Exception {
		// Precondition: the caller passes an empty list, to which missing property names are
		// added.
		assert nullPropertiesList.isEmpty();
		if (vmor == null) return;

		final String vmDesc = VmwareUtils.toNameMor(virtualMachine.getName(), vmor.getValue());
		if (log.isDebugEnabled()) log.debug("Getting details for VM: " + vmDesc);
		
		VmwarePartitionProfile profile = new VmwarePartitionProfile();
		profile.setName(virtualMachine.getName());
		virtualMachine.setPartitionProfile(profile);
		VmwarePartitionRuntimeStats stats = new VmwarePartitionRuntimeStats();
		stats.setStatus(ManagedEntityStatus.GRAY.value()); // assume grey (no status)
		virtualMachine.setPartitionRuntimeStats(stats);
		virtualMachine.setVirtualAdapter(new ArrayList<VirtualAdapter>());
		
		com.renvizo.virtualization.vmware.VMGuestInfo aptGuestInfo = null;
		if (virtualMachine instanceof VmwareVirtualMachine) {
			VmwareVirtualMachine vmwareVm = (VmwareVirtualMachine)virtualMachine;
			vmwareVm.setTemplate(false);
			// Host reference from the map built during inventory and host collection.
			vmwareVm.setHostMor(vmHostRelationMap.get(virtualMachine.getMor()));
			// the VMGuestInfo object gets rebuilt as we retrieve the data
			aptGuestInfo = (com.renvizo.virtualization.vmware.VMGuestInfo)vmwareVm.getVMGuestInfo();
		}
		
        String[] params = { vmor.getValue()  };
        // The per-VM file written by getInventory with saveSplitRawdata; a missing file is logged
        // as an error and leaves contentObj null.
        ObjectContent[] objContent = (ObjectContent[]) readResponseFromFile("vminfo",params);
        
		ObjectContent contentObj = ((objContent == null || objContent.length == 0) ? null : objContent[0]);
		Map<String, Object> propMap =  Vim25Utils.propertiesToMap(contentObj);
		
		if (Vim25Utils.isAuthFailure(contentObj)) {
            setAuthFailure(vmor.getValue());
            String msg = null;
            if (propMap.isEmpty()) {
                msg = new StringBuilder("Security error retrieving details for virtual machine ")
                    .append(vmDesc)
                    .append(".")
                    .append(" Permissions to ESX Server with propagate option are not present for the connected user.")
                    .append(" Please check the privileges.")
                    .toString();
            } else {
                
                msg = new StringBuilder("Security error retrieving some details for virtual machine ")
                    .append(vmDesc)
                    .append(".")
                    .append(" Permissions to ESX Server with propagate option are not present for the connected user.")
                    .append(" Please check the privileges.")
                    .toString();
                    
            }
            driver.recordWarning(msg, null);
            log.warn(msg);
		}
		GuestInfo guestInfo = (GuestInfo)propMap.get("guest");
		if (guestInfo == null) {
			nullPropertiesList.add("guest");
		}
		// Guest info from inventory is reused and updated in place; a new object is made when
		// there is none.
		if (aptGuestInfo == null) {
			aptGuestInfo = new com.renvizo.virtualization.vmware.VMGuestInfo();
		}
		getGuestInfo(virtualMachine, guestInfo, aptGuestInfo);
		
		VirtualMachineFileLayout layout = (VirtualMachineFileLayout)propMap.get("layout");
		VirtualMachineFileLayoutEx layoutEx = (VirtualMachineFileLayoutEx)propMap.get("layoutEx");
		VirtualMachineFileInfo fileInfo = (VirtualMachineFileInfo)propMap.get("config.files");
		VirtualHardware hardware = (VirtualHardware)propMap.get("config.hardware");
		if (hardware == null) {
			nullPropertiesList.add("config.hardware");
		}
		List<AptVirtualDisk> disks = getVirtualDisks(virtualMachine, layoutEx, hardware);
		List<com.renvizo.driver.virtualization.vmware.VMFile> files = getVirtualMachineFiles(virtualMachine, layout, layoutEx, fileInfo);
		// add any VMDK file of a virtual disk that isn't already in the VM file list
		if (disks != null) {
			// VMDK files of each disk are added to the VM file list unless the list already holds
			// an equal file by VM_FILES_COMPARATOR.
			final Set<com.renvizo.driver.virtualization.vmware.VMFile> filesSet = new TreeSet<com.renvizo.driver.virtualization.vmware.VMFile>(VmwareUtils.VM_FILES_COMPARATOR);
			if (files != null) filesSet.addAll(files);
			for (AptVirtualDisk d : disks) {
				if (d instanceof com.renvizo.driver.virtualization.vmware.VmwareVirtualDisk) {
					com.renvizo.driver.virtualization.vmware.VmwareVirtualDisk vd = (com.renvizo.driver.virtualization.vmware.VmwareVirtualDisk)d;
					for (com.renvizo.driver.virtualization.vmware.VMFile vmf : vd.getVmdkfiles()) {
						if (! filesSet.contains(vmf)) {
							if (files == null) files = new ArrayList<com.renvizo.driver.virtualization.vmware.VMFile>();
							files.add(vmf);
						}
					}
				}
			}
		}
		
		List<VirtualAdapter> vadapters = getVirtualAdapters(virtualMachine, guestInfo, hardware);
		virtualMachine.setVirtualAdapter(vadapters);
		
		
		// Name from config.name, falling back to the VM's inventory name.
		profile.setName((String)propMap.get("config.name"));
		if (profile.getName() == null) {
			profile.setName(virtualMachine.getName());
		}
		profile.setAnnotation((String)propMap.get("config.annotation"));
		// -1 marks CPU and memory as unknown without hardware; memory is MB times 1024, so 4096
		// becomes 4,194,304.
		profile.setNumCpu((hardware == null ? -1 : hardware.getNumCPU()));
		profile.setMemorySizeInKb((hardware == null ? -1 : hardware.getMemoryMB() * 1024L));
		profile.setOs((String)propMap.get("config.guestFullName"));
		profile.setUuid((String)propMap.get("config.uuid"));
		virtualMachine.setPartitionProfile(profile);
		log.info("Operating system information for VM: " + vmDesc
				+ StringUtils.EOL + "\tVM Name:          " + propMap.get("config.name")
				+ StringUtils.EOL + "\tOperating system: " + propMap.get("config.guestFullName")
				+ StringUtils.EOL + "\t    ID:           " + propMap.get("config.guestId"));
		
		ResourceAllocationInfo cpuInfo = (ResourceAllocationInfo)propMap.get("config.cpuAllocation");
		ResourceAllocationInfo memAllocationInfo = (ResourceAllocationInfo)propMap.get("config.memoryAllocation");
		ManagedObjectReference resourcePool = (ManagedObjectReference)propMap.get("resourcePool");
		// Allocation entries are named after the resource pool reference when the VM has one,
		// otherwise after the profile name; the VM's profile name always goes into the datacenter
		// field.
		if (resourcePool != null) {
			((VmwareVirtualMachine)virtualMachine).setResourcePoolName(resourcePool.getValue());
			addResourceAllocation(cpuInfo, "cpu", resourcePool.getValue(), profile.getName());
			addResourceAllocation(memAllocationInfo, "memory", resourcePool.getValue(), profile.getName());
		} else {
			addResourceAllocation(cpuInfo, "cpu", profile.getName(), profile.getName());
			addResourceAllocation(memAllocationInfo, "memory", profile.getName(), profile.getName());
		}
		
		VirtualMachineSnapshotInfo snapshotInfo = (VirtualMachineSnapshotInfo)propMap.get("snapshot");
		List<SnapshotTree> snapshotTree = getSnapshotTrees(virtualMachine, snapshotInfo, layout);
		
		VirtualMachineStorageInfo storageInfo = (VirtualMachineStorageInfo)propMap.get("storage");
		List<VirtualMachineDataStoreUsage> dataStoreUsageList = getVirtualMachineDataStoreUsage(storageInfo);

		ManagedEntityStatus vmStatus = (ManagedEntityStatus)propMap.get("summary.overallStatus");
		VirtualMachineRuntimeInfo runtimeInfo = (VirtualMachineRuntimeInfo)propMap.get("runtime");

		VirtualMachineQuickStats vmstats = (VirtualMachineQuickStats)propMap.get("summary.quickStats");
		if (vmstats != null) {
			if (vmstats.getGuestMemoryUsage() != null) {
				// Memory figures are multiplied by 1024, as for hosts.
				stats.setGuestMemoryUsageInKb(vmstats.getGuestMemoryUsage() * 1024L);
			}
			if (vmstats.getHostMemoryUsage() != null) {
				stats.setHostMemoryUsageInKb(vmstats.getHostMemoryUsage() * 1024L);
			}
			if (vmstats.getOverallCpuUsage() != null) {
				stats.setOverallCpuUsage(vmstats.getOverallCpuUsage());
			}
		}
		if (runtimeInfo != null) {
			if (runtimeInfo.getBootTime() != null) {
				stats.setBootTime(runtimeInfo.getBootTime().toGregorianCalendar().getTime().toString());
			}
			if (runtimeInfo.getSuspendTime() != null) {
				stats.setSuspendTime(runtimeInfo.getSuspendTime().toGregorianCalendar().getTime().toString());
			}
			if (runtimeInfo.getConnectionState() != null) {
				stats.setConnectionState(runtimeInfo.getConnectionState().value());
			}
			if (runtimeInfo.getPowerState() != null) {
				stats.setPowerState(runtimeInfo.getPowerState().value());
			}
		}
		if (vmStatus != null) {
			stats.setStatus(vmStatus.value());
		}
		virtualMachine.setPartitionRuntimeStats(stats);

		if (virtualMachine instanceof VmwareVirtualMachine) {
			final VmwareVirtualMachine vmwareVm = (VmwareVirtualMachine)virtualMachine;
			// A missing template flag counts as false.
			Boolean isTemplate = (Boolean)propMap.get("config.template");
			isTemplate = (isTemplate == null ? Boolean.FALSE : isTemplate);
			vmwareVm.setTemplate(isTemplate);
			if (fileInfo != null) {
				vmwareVm.setVmPathName(fileInfo.getVmPathName());
				// The datastore identifier is looked up from the datastore name in the VM path.
				vmwareVm.setDataStore(datastoreCollector.getDataStoreIdentifier(Vim25Utils.getDataStoreName(fileInfo.getVmPathName())));
			}
			vmwareVm.setVMFile(files);
			vmwareVm.setVMGuestInfo(aptGuestInfo);
			vmwareVm.setVirtualMachineDataStoreUsageList(dataStoreUsageList);
			virtualMachine.setAptVirtualDisk(disks);
			vmwareVm.setHostMor(vmHostRelationMap.get(virtualMachine.getMor()));
			if (snapshotInfo != null) {
				if (snapshotInfo.getCurrentSnapshot() != null) {
					vmwareVm.setCurrentSnapshot(snapshotInfo.getCurrentSnapshot().getValue());
				}
				vmwareVm.setSnapshotTree(snapshotTree);
			}
		}

		// parentVApp fills the parent only when none was set earlier.
		ManagedObjectReference parentVApp = (ManagedObjectReference)propMap.get("parentVApp");
		if ((virtualMachine.getParentName() == null) && (parentVApp != null)) {
			virtualMachine.setParentName(parentVApp.getValue());
		}
	}

	
	/**
	 * Per-datastore usage with committed, uncommitted and unshared sizes divided by 1024. Returns
	 * null without storage info.
	 */
	private List<VirtualMachineDataStoreUsage> getVirtualMachineDataStoreUsage(
			VirtualMachineStorageInfo storageInfo) 
	{
		if (storageInfo == null) return null;
		List<VirtualMachineDataStoreUsage> dataStoreUsageList = new ArrayList<VirtualMachineDataStoreUsage>();
		for (VirtualMachineUsageOnDatastore usageOnDatastore : Sequences.create(storageInfo.getPerDatastoreUsage(), true)) {
			VirtualMachineDataStoreUsage usage = new VirtualMachineDataStoreUsageImpl();
			usage.setDatastore(datastoreCollector.getDataStoreIdentifier(null, usageOnDatastore.getDatastore().getValue()));
			usage.setCommittedKb(usageOnDatastore.getCommitted()/1024);
			usage.setUncommittedKb(usageOnDatastore.getUncommitted()/1024);
			usage.setUnsharedKb(usageOnDatastore.getUnshared()/1024);
			dataStoreUsageList.add(usage);
		}
		return dataStoreUsageList;
	}


	/**
	 * Limit and reservation become their string values, or Unlimited when absent; share level and
	 * value are copied when present. The entry is added to resources only when both names are
	 * non-null.
	 */
	private void addResourceAllocation(ResourceAllocationInfo resourceInfo,
			String resourceType, String resourceName, String vmName) {
		VmwareResourceAttributes resource = new VmwareResourceAttributes();
		if (resourceInfo != null) {
			if(resourceInfo.getLimit() != null){
				resource.setLimit(resourceInfo.getLimit().toString());
			}else{
				resource.setLimit("Unlimited");
			}
			if (resourceInfo.getReservation() != null) {
				resource.setReserved(resourceInfo.getReservation().toString());
			}else{
				resource.setReserved("Unlimited");
			}
			SharesInfo info = resourceInfo.getShares();
			if(info != null){
				if(info.getLevel() != null){
					resource.setShares(info.getLevel().value());
				}
				resource.setShareValue(info.getShares());
			}
		}
		resource.setResourceType(resourceType);
		resource.setName(resourceName);
		resource.setDatacenterName(vmName);

		if (resource.getName() != null && resource.getDatacenterName() != null)
			resources.add(resource);
	}


	/**
	 * Snapshot files are indexed by snapshot reference from layout, then the snapshot forest is
	 * flattened. Without layout, every snapshot's file list is null.
	 */
	private List<SnapshotTree> getSnapshotTrees(Partition virtualMachine, VirtualMachineSnapshotInfo info, VirtualMachineFileLayout layout) {
		final String vmDesc = VmwareUtils.toNameMor(virtualMachine);
    	if (info == null) {
			log.info("Snapshot information not available for VM - no snapshots will be collected: " + vmDesc);
    		return null;
    	}
		Map<String, List<String>> snapshotMorToSnapshotFiles = null;
		List<VirtualMachineFileLayoutSnapshotLayout> snapshotsLayout = (layout == null ? null : layout.getSnapshot());
		if (snapshotsLayout != null) {
			snapshotMorToSnapshotFiles = new LinkedHashMap<String, List<String>>();
			for (VirtualMachineFileLayoutSnapshotLayout snapLayout : snapshotsLayout) {
				List<String> snapshotFiles = snapLayout.getSnapshotFile();
				final String snapshotMorValue = snapLayout.getKey().getValue();
				snapshotMorToSnapshotFiles.put(snapshotMorValue, snapshotFiles);
			}
		}
		List<SnapshotTree> snapshots = new ArrayList<SnapshotTree>();
		getSnapshotTree(vmDesc, info.getRootSnapshotList(), snapshotMorToSnapshotFiles, snapshots, null);
		return snapshots;
	}

	/**
	 * Depth-first, parent before children, so each snapshot appears before its descendants;
	 * parents are recorded by name, not by reference.
	 */
	private void getSnapshotTree(final String vmDesc,
			List<VirtualMachineSnapshotTree> treeList,
			final Map<String, List<String>> snapshotMorToSnapshotFiles,
			List<SnapshotTree> snapshots, com.renvizo.virtualization.vmware.SnapshotTree parent) {
		for (VirtualMachineSnapshotTree tree : Sequences.create(treeList, true)) {
			com.renvizo.virtualization.vmware.SnapshotTree aptTree = new com.renvizo.virtualization.vmware.SnapshotTree();
			aptTree.setCreateTime(tree.getCreateTime().toGregorianCalendar().getTime().toString());
			aptTree.setDescription(tree.getDescription());
			aptTree.setName(tree.getName());
			String snapshotMor = tree.getSnapshot().getValue();
			aptTree.setSnapshot(snapshotMor);
			aptTree.setState(tree.getState().value());
			aptTree.setSnapshotFiles(getSnapshotFiles(vmDesc, snapshotMor, snapshotMorToSnapshotFiles));
			snapshots.add(aptTree);
			if (parent != null) {
				aptTree.setParentSnapshot(parent.getName());
			}
			getSnapshotTree(vmDesc, tree.getChildSnapshotList(), snapshotMorToSnapshotFiles, snapshots, aptTree); //Recursive
		}
	}

    /**
     * Optional hook that rewrites rawdata objects on first read in validate mode 3. getTransformer
     * creates it from a system property; transformData applies it once per object and stores the
     * results under a transformed/ data type, reused on later reads.
     */
    public static interface DataTransformer {

        /**
         * Transforms a <code>data</code> of a certain <code>dataType</code> and <code>params</code> in-place as
         * necessary and returns the modified instance.
         * 
         * @param driver the Vim driver
         * @param data the data to transform
         * @param dataType the data type as passed to
         *            {@link Vim25DataCollector#serializeData(Object, String, String[], Long)}
         * @param params the data params as passed to
         *            {@link Vim25DataCollector#serializeData(Object, String, String[], Long)}
         * @return the transformed data which may be a new instance or the same <code>data</code> instance.
         */
        public Object transformData(final Vim25Driver driver, final Object data, final String dataType,
                final String[] params);
    }

    /**
     * Maps one snapshot's layout files to VMFile entries typed 3 and keyed by the snapshot
     * reference. Returns null without layout data and an empty list for a snapshot the layout does
     * not mention.
     */
    private List<com.renvizo.driver.virtualization.vmware.VMFile> getSnapshotFiles(final String vmDesc,
            final String snapshotMor, final Map<String, List<String>> snapshotMorToSnapshotFiles) {
        if (snapshotMorToSnapshotFiles == null) {
            return null;
        }

        final List<com.renvizo.driver.virtualization.vmware.VMFile> vmFilesList =
                new ArrayList<com.renvizo.driver.virtualization.vmware.VMFile>();
        for (final String f : Sequences.create(snapshotMorToSnapshotFiles.get(snapshotMor), true)) {
            final VMFile vmFile = datastoreCollector.createVMFile(Vim25Utils.getDataStorePathFile(f));
            if (vmFile != null) {
                vmFile.setType(3);
                vmFile.setKey(snapshotMor);
                vmFilesList.add(vmFile);
                continue;
            }
            LogWriter.log.warn("Snapshot File format is invalid for VM " + vmDesc + ": " + f);
        }

        return vmFilesList;
    }

    /**
     * Clones the cluster, registers the clone and fills it; errors are recorded and logged, and
     * the clone is returned either way.
     */
    public VMwareCluster getClusterInformation(VMwareCluster domainCluster, ManagedObjectReference mor)
            throws Exception {
        final String clusterDesc = VmwareUtils.toNameMor(domainCluster.getName(), mor.getValue());
        try {
            domainCluster = Vim25Utils.clone((VMwareClusterImpl) domainCluster);
            clusterMorMap.put(domainCluster, mor);

            populateClusterInformation(domainCluster, mor);
            LogWriter.log.info(
                    "Cluster: Getting Cluster information done for Cluster: {} MOR: {}",
                    domainCluster.getName(), mor == null ? null : mor.getValue());
        } catch (Exception e) {
            String msg = "Error collecting cluster details: " + clusterDesc;
            driver.recordError(msg, e);
            LogWriter.log.error(msg, e);
        }

        return domainCluster;
    }

    protected void clusterCollectionFinished() {
        // Intentionally empty
    }

    /**
     * Fills HA, DRS, members and summary from clusterinfo rawdata, plus the DAS runtime info.
     */
    protected void populateClusterInformation(VMwareCluster domainCluster, ManagedObjectReference mor)
            throws Exception {
        if (mor == null) {
            return;
        }

        final String clusterDesc = VmwareUtils.toNameMor(domainCluster.getName(), mor.getValue());
        VMwareClusterHAImpl clusterHA = new VMwareClusterHAImpl();
        VMwareClusterDRSImpl clusterDRS = new VMwareClusterDRSImpl();
        domainCluster.setHaInfo(clusterHA);
        domainCluster.setDrsInfo(clusterDRS);

        LogWriter.log.debug("Getting details for cluster: {}", clusterDesc);
        final String[] params = { mor.getValue() };
        final ObjectContent[] objContent = (ObjectContent[]) readResponseFromFile("clusterinfo", params);
        final ObjectContent contentObj = (objContent == null || objContent.length == 0) ? null : objContent[0];
        final Map<String, Object> propMap = Vim25Utils.propertiesToMap(contentObj);
        if (Vim25Utils.isAuthFailure(contentObj)) {
            setAuthFailure(mor.getValue());
            String msg = null;
            if (propMap.isEmpty()) {
                msg = "Security error retrieving details for cluster " + clusterDesc + "."
                        + " Permissions to ESX Server with propagate option are not present for the connected user."
                        + " Please check the privileges.";
            } else {
                msg = "Security error retrieving some details for cluster " + clusterDesc + "."
                        + " Permissions to ESX Server with propagate option are not present for the connected user."
                        + " Please check the privileges.";
            }

            driver.recordWarning(msg, null);
            LogWriter.log.warn(msg);
        }

        final ClusterConfigInfoEx clusterConfigInfo = (ClusterConfigInfoEx) propMap.get("configurationEx");

        final List<ManagedObjectReference> hosts = Vim25Utils.toManagedObjectReferenceList(propMap.get("host"));
        if (hosts != null) {
            List<String> clusterHostMors = new ArrayList<String>();
            List<String> clusterHostNames = new ArrayList<String>();
            final StringBuilder sb = new StringBuilder();
            sb.append("Members of cluster: " + clusterDesc);
            for (final ManagedObjectReference host : hosts) {
                // Host names come from hostMorMap, so a member host not registered there yet gets
                // a null name.
                final String hostName = getHostNameFromMor(host.getValue());
                clusterHostMors.add(host.getValue());
                clusterHostNames.add(hostName);
                sb.append(LogWriter.NEWLINE_INDENT + VmwareUtils.toNameMor(hostName, host.getValue()));
            }

            LogWriter.log.info("{}", sb);

            domainCluster.setHosts(clusterHostMors);
        }

        final ClusterDasConfigInfo clusterDasConfigInfo = clusterConfigInfo == null ?
                null : clusterConfigInfo.getDasConfig();
        final ClusterDasAdmissionControlPolicy controlPolicy = clusterDasConfigInfo == null ?
                null : clusterDasConfigInfo.getAdmissionControlPolicy();
        final ClusterDrsConfigInfo drsConfigInfo = clusterConfigInfo == null ?
                null : clusterConfigInfo.getDrsConfig();

        if (clusterConfigInfo != null) {
            domainCluster.setSwapPolicy(clusterConfigInfo.getVmSwapPlacement());
        }

        if (clusterDasConfigInfo != null) {
            clusterHA.setEnabled(Vim25Utils.valueOrDefault(clusterDasConfigInfo.isEnabled(), false));
            clusterHA.setAdmissionControlEnabled(
                    Vim25Utils.valueOrDefault(clusterDasConfigInfo.isAdmissionControlEnabled(), false));
            // Failover level defaults to 0 here and is replaced below when the admission control
            // policy is failover-level based.
            clusterHA.setFailoverLevel(Vim25Utils.valueOrDefault(clusterDasConfigInfo.getFailoverLevel(), 0));

            final ClusterDasVmSettings vmSettings = clusterDasConfigInfo.getDefaultVmSettings();
            if (vmSettings != null) {
                final String restartPriority = vmSettings.getRestartPriority();
                clusterHA.setRestartPriority(restartPriority);

                clusterHA.setIsolationResponse(vmSettings.getIsolationResponse());
            }
        }

        if (controlPolicy instanceof ClusterFailoverLevelAdmissionControlPolicy) {
            ClusterFailoverLevelAdmissionControlPolicy faPolicy =
                    (ClusterFailoverLevelAdmissionControlPolicy) controlPolicy;
            clusterHA.setFailoverLevel(faPolicy.getFailoverLevel());
        }

        if (drsConfigInfo != null) {
            DrsBehavior vmBehaviour = drsConfigInfo.getDefaultVmBehavior();
            clusterDRS.setMode(vmBehaviour == null ? null : vmBehaviour.value());
            clusterDRS.setEnabled(Vim25Utils.valueOrDefault(drsConfigInfo.isEnabled(), false));
            clusterDRS.setAutoLevel(Vim25Utils.valueOrDefault(drsConfigInfo.isEnableVmBehaviorOverrides(), false));
        }

        // finally update the runtime DAS info
        LogWriter.log.debug("Getting cluster runtime information: {}", clusterDesc);
        ClusterDasAdvancedRuntimeInfo clusterDasAdvancedRuntimeInfo = null;
        // Runtime info is read from clusterruntimeinfo rawdata in validate mode 3; otherwise it is
        // fetched from the service and written there with timing.
        if (ValidateUtil.validate == 3)
        {
            clusterDasAdvancedRuntimeInfo = (ClusterDasAdvancedRuntimeInfo)
                    readResponseFromFile("clusterruntimeinfo", params);
        } else {
            long start = System.currentTimeMillis();
            clusterDasAdvancedRuntimeInfo = driver.getConnection().getService().retrieveDasAdvancedRuntimeInfo(
                    mor);
            serializeData(clusterDasAdvancedRuntimeInfo, "clusterruntimeinfo", params, start);
        }
        if (clusterDasAdvancedRuntimeInfo instanceof ClusterDasFailoverLevelAdvancedRuntimeInfo) {
            final ClusterDasFailoverLevelAdvancedRuntimeInfo failoverLevelAdvancedRuntimeInfo =
                    (ClusterDasFailoverLevelAdvancedRuntimeInfo) clusterDasAdvancedRuntimeInfo;
            clusterHA.setNumTotalSlots(failoverLevelAdvancedRuntimeInfo.getTotalSlots());
            clusterHA.setNumUsedSlots(failoverLevelAdvancedRuntimeInfo.getUsedSlots());

            final ClusterDasFailoverLevelAdvancedRuntimeInfoSlotInfo slotInfo = failoverLevelAdvancedRuntimeInfo
                    .getSlotInfo();
            if (slotInfo != null) {
                clusterHA.setCpuSlotMHz(slotInfo.getCpuMHz());
                clusterHA.setMemSlotSizeKb(slotInfo.getMemoryMB() * 1024L);
                clusterHA.setNumVcpuSlot(slotInfo.getNumVcpus());
            }
        }

        final ComputeResourceSummary summary = (ComputeResourceSummary) propMap.get("summary");
        // Gray unless the summary reports a status.
        domainCluster.setOverallStatus(ManagedEntityStatus.GRAY.value());
        if (summary != null) {
            domainCluster.setEffectiveCpuMHz(summary.getEffectiveCpu());
            // Effective memory is multiplied by 1024 while total memory is divided by 1024.
            // Example: effective 8192 and total 8,589,934,592 both end as 8,388,608.
            domainCluster.setEffectiveMemoryKb(summary.getEffectiveMemory() * 1024L);
            domainCluster.setNumCpuCores(summary.getNumCpuCores());
            domainCluster.setNumCpuThreads(summary.getNumCpuThreads());
            domainCluster.setNumHosts(summary.getNumHosts());
            domainCluster.setNumEffectiveHosts(summary.getNumEffectiveHosts());
            domainCluster.setTotalCpuMHz(summary.getTotalCpu());
            domainCluster.setTotalMemoryKb(summary.getTotalMemory() / 1024L);
            if (summary.getOverallStatus() != null) {
                domainCluster.setOverallStatus(summary.getOverallStatus().value());
            }
        }

        domainCluster.setHaInfo(clusterHA);
        domainCluster.setDrsInfo(clusterDRS);
    }

    /**
     * Linear scan for the first host whose reference value equals MOR. The map is locked while
     * iterating, as synchronizedMap requires; null when none matches.
     */
    private String getHostNameFromMor(String MOR) {
        String name = null;
        if (hostMorMap != null && MOR != null) {
            // MOR is unique in the vCenter inventory.
            synchronized (hostMorMap) {
                for (final Map.Entry<VirtualizationSystem, ManagedObjectReference> hostMorEntry : hostMorMap.entrySet()) {
                    if (MOR.equals(hostMorEntry.getValue().getValue())) {
                        name = hostMorEntry.getKey().getName();
                        break;
                    }
                }
            }
        }

        return name;
    }

    private DataTransformer dataTransformer = null;
    /**
     * Starts true outside validate mode 3, so getTransformer returns null there without calling
     * createTransformer.
     */
    private boolean dataTransformerInited = ValidateUtil.validate != 3;

    /**
     * Deletes each file; a directory that remains is tolerated, while a remaining file throws.
     */
    private static final FileUtils.Operation DELETE_TRANSFORMED_DATA = new FileUtils.DeleteOperation() {

        @Override
        public void execute(final File path) throws IOException {
            path.delete();
            if (path.exists() && !path.isDirectory()) {
                throw new IOException("Failed to delete: " + path);
            }
        }
    };

    /**
     * Creates the transformer once. When there is one, old transformed data and its readable
     * copies are deleted before first use; a cleanup failure is thrown as AssertionError.
     */
    private synchronized DataTransformer getTransformer() throws AssertionError {
        if (dataTransformerInited) {
            return dataTransformer;
        }

        dataTransformer = createTransformer();
        dataTransformerInited = true;
        if (dataTransformer != null) {
            LogWriter.log.info("Deleting old transformed data");
            try {
                final File transformedDir = FileUtils.makePath(driver.getUtils().getRawdataDirectory(), "transformed");
                FileUtils.recursiveOperation(transformedDir, DELETE_TRANSFORMED_DATA);
                FileUtils.recursiveOperation(getReadableRawdataFile(transformedDir), DELETE_TRANSFORMED_DATA);
            } catch (final IOException x) {
                // This is just an attempted cleanup so if it fails then blow up
                throw new AssertionError(x);
            }
        }

        return dataTransformer;
    }

    /**
     * Can be overridden by subclasses to customize data transformation.
     * 
     * @return the transformer or <code>null</code> for no transformer
     * @throws AssertionError if the data transformer is an invalid class or can't be initialized
     */
    protected DataTransformer createTransformer() {
        // The class named by system property vmware.data.transformer is loaded and instantiated
        // through its no-argument constructor; a blank or absent value means no transformer.
        final String transformerClass = System.getProperty("vmware.data.transformer", null);
        DataTransformer transformer = null;
        if (transformerClass != null && !transformerClass.trim().isEmpty()) {
            try {
                final Class<?> cls = Class.forName(transformerClass);
                transformer = (DataTransformer) cls.newInstance();
            } catch (final ClassNotFoundException | InstantiationException | IllegalAccessException x) {
                throw new AssertionError(x);
            }
        }

        return transformer;
    }

    /**
     * Does nothing in validate mode 3, so replayed data is never written back.
     */
    @Override
    public void serializeData(Object obj, String dataType, String[] params, Long startTime) {
        if (ValidateUtil.validate == 3)
        {
            return;
        }

        writeRawdata(obj, dataType, params, startTime);
    }

    /**
     * Lazy list over a rawdata file in which each serialized object, a List or an array, is one
     * chunk. It remembers byte offsets where chunks start so a later load can seek rather than
     * reread from the file start.
     */
    static class BaseRawdataChunkedList<T> extends AbstractChunkedList<T> {

        /**
         * Used when the offset retention passed in is 0 or below.
         */
        private static final int DEFAULT_RETAINED_OFFSETS = 100;

        protected final Vim25DataCollector dataCollector;
        protected final String dataType;
        protected final String[] params;
        protected final RawdataMissing missing;

        /**
         * Element index mapped to the byte offset where the chunk starting at that index begins; 0
         * mapped to 0 is added whenever no lower entry exists.
         */
        private final NavigableMap<Integer, Long> offsets = new TreeMap<Integer, Long>();
        /**
         * Access-ordered LRU from chunk end index to start index; it limits which entries of
         * offsets survive.
         */
        private final LinkedHashMap<Integer, Integer> retainedOffsets;
        /**
         * Counts loads that had to start again from byte 0.
         */
        private long restarts = 0L;
        /**
         * After the first load, missing files are read with SILENT so the same absence is not
         * reported again.
         */
        private boolean loadedAny = false;

        BaseRawdataChunkedList(final Vim25DataCollector dataCollector,
                final boolean forwardOnly, final RawdataMissing missing,
                final String dataType, final String... params) {
            // Forward-only lists keep one offset pair; others use the default of 100.
            this(dataCollector, forwardOnly ? 1 : 0, missing, dataType, params);
        }

        @SuppressWarnings("serial")
        BaseRawdataChunkedList(final Vim25DataCollector dataCollector,
                final int offsetRetention, final RawdataMissing missing,
                final String dataType, final String... params) {
            assert !(this instanceof Serializable);
            this.dataCollector = dataCollector;
            this.dataType = dataType;
            this.params = params;
            this.missing = missing == null ? RawdataMissing.DEBUG : missing;

            // access-ordered LinkedHashMap used as an LRU of retained offsets
            final int retainedOffsetCount = offsetRetention <= 0 ? DEFAULT_RETAINED_OFFSETS : offsetRetention;
            // The access-order flag makes get and put refresh an entry, and removeEldestEntry
            // drops the least recently used one once the size passes the limit.
            retainedOffsets = new LinkedHashMap<Integer, Integer>(16, 0.75f, true) {

                @Override
                protected boolean removeEldestEntry(final Map.Entry<Integer, Integer> eldest) {
                    // Evicts only when over the limit and evict agrees; the default evict logs at
                    // trace and agrees.
                    return size() > retainedOffsetCount && evict();
                }

            };
        }

        protected String outOfBoundsMessage(final String baseMsg) {
            return baseMsg + ", " + dataType + " "
                    + (params == null ? null : Arrays.asList(params));
        }

        protected boolean evict() {
            if (LogWriter.log.isTraceEnabled()) {
                final String part = params == null ?
                        "" : Arrays.asList(params).toString();
                LogWriter.log.trace("Evicted rawdata for: {}{}", dataType, part);
            }
            return true;
        }

        /**
         * Created only as a stack-trace argument for the trace-level log of an offset restart;
         * never thrown.
         */
        @SuppressWarnings("serial")
        private static final class UnknownIndexOffset extends Exception {

            UnknownIndexOffset(final long index, final String dataType, final String[] params) {
                super(index + ": " + dataType + " "
                        + (params == null ? null : Arrays.asList(params)));
            }
        }

        /**
         * Seeks to the nearest known chunk start at or below index and reads objects forward,
         * summing their sizes, until a chunk ends at or beyond index. Example: chunks of 3 and 4
         * elements and index 5: the first ends at 3, so start becomes 3; the second ends at 7, so
         * offset 7 is retained and the chunk starting at 3 is returned.
         */
        @Override
        protected synchronized ChunkInfo loadChunk(final int index, final boolean wasEvictedByGc) {
            List<T> data = null;
            Map.Entry<Integer, Long> pos = offsets.floorEntry(index);
            // No offset known at or below index: fall back to byte 0, counting a restart when
            // index is above 0.
            if (pos == null) {
                if (index > 0) {
                    ++restarts;
                    LogWriter.log.debug("Unknown offset for rawdata chunk containing index {}"
                            + " - looking from byte 0: {}{}",
                            index, dataType,
                            params == null ? "" : Arrays.asList(params),
                            LogWriter.log.isTraceEnabled() ?
                            new UnknownIndexOffset(index, dataType, params) : null);
                }
                retainOffset(0, 0, 0L);
                pos = offsets.floorEntry(index);
            }

            int start = pos.getKey();
            int end = start;
            boolean looped = false;

            try {
                // Reads the old flag before setting it, so only the very first load uses the
                // caller's missing mode.
                final boolean loadedAny = this.loadedAny;
                this.loadedAny = true;
                final CloseableSequence<Pair<?, Long>> chunks = dataCollector.readAllResponsesFromFile(
                        pos.getValue(), dataType, params,
                        !loadedAny ? missing : RawdataMissing.SILENT);
                try {
                    for (final Pair<?, Long> p : chunks) {
                        looped = true;
                        final List<T> curData;
                        // A chunk may be stored as a List or an array; arrays are wrapped.
                        if (p.first == null || p.first instanceof List) {
                            @SuppressWarnings("unchecked")
                            final List<T> curDataList = (List<T>) p.first;
                            curData = curDataList;
                        } else {
                            @SuppressWarnings("unchecked")
                            final List<T> curDataList = Arrays.asList((T[]) p.first);
                            curData = curDataList;
                        }

                        // Empty or null chunks add no elements and are skipped.
                        if (curData == null || curData.isEmpty()) {
                            // ignore empty rawdata files
                            continue;
                        }

                        final int curFilesSize = curData.size();
                        end = start + curFilesSize;
                        if (end >= index) {
                            retainOffset(start, end, p.second);
                            data = curData;
                            break;
                        }

                        start = end;
                    }
                } finally {
                    chunks.close();
                }
            } catch (final IOException x) {
                failedReload(index, x);
            }

            // The second flag is true when the file yielded no objects or index is
            // Integer.MAX_VALUE.
            return new ChunkInfo(start, !looped || index == Integer.MAX_VALUE, data);
        }

        /**
         * Hook for I/O failures during a load; the default ignores them and the chunk comes back
         * without data.
         */
        protected void failedReload(final int index, final Exception x) {
            // do nothing by default
        }

        /**
         * Stores end mapped to pos, then, when the LRU exists, trims offsets to indexes that are a
         * key or value in the LRU, keeping both ends of recently used chunks.
         */
        private synchronized void retainOffset(final int start, final int end, final long pos) {
            offsets.put(end, pos);
            if (retainedOffsets != null) {
                // ensure that we minimize the number of file restarts
                // but make sure that all our offsets are up-to-date
                retainedOffsets.put(end, start);
                final Set<Integer> toRetain = new HashSet<Integer>();
                toRetain.addAll(retainedOffsets.keySet());
                toRetain.addAll(retainedOffsets.values());
                offsets.keySet().retainAll(toRetain);
            }
        }
    }

    /**
     * Reads the first object of a data type's file without parameters.
     */
    public final Object readResponseFromFile(String dataType) {
        return readResponseFromFile(dataType, (String[]) null);
    }

    @Override
    public final Object readResponseFromFile(String dataType, String[] params) {
        // Reads the first object from byte 0 and reports a missing file as an error.
        return readResponseFromFile(0L, dataType, params).first;
    }

    protected final Pair<?, Long> readResponseFromFile(long pos, String dataType, String[] params) {
        return readResponseFromFile(pos, dataType, params, RawdataMissing.ERROR);
    }

    /**
     * A single parameter list is wrapped as the only alternative for the multi-parameter reader.
     */
    protected final Object readResponseFromFile(String dataType, String[] params,
            RawdataMissing missing) {
        return readResponseFromFile(0L, dataType, new String[][] { params }, missing).first;
    }

    protected final Pair<?, Long> readResponseFromFile(long pos, String dataType, String[] params,
            RawdataMissing missing) {
        return readRawdata(pos, dataType, new String[][] { params }, missing);
    }

    protected final Object readResponseFromFile(String dataType, String[][] params) {
        return readResponseFromFile(0L, dataType, params).first;
    }

    protected final Pair<?, Long> readResponseFromFile(long pos, String dataType, String[][] params) {
        return readResponseFromFile(pos, dataType, params, RawdataMissing.ERROR);
    }

    protected final Object readResponseFromFile(String dataType, String[][] params,
            RawdataMissing missing) {
        return readResponseFromFile(0L, dataType, params, missing).first;
    }

    protected final Pair<?, Long> readResponseFromFile(long pos, String dataType, String[][] params,
            RawdataMissing missing) {
        return readRawdata(pos, dataType, params, missing);
    }

    protected final CloseableSequence<Pair<?, Long>> readAllResponsesFromFile(String dataType,
            String[] params, RawdataMissing missing) throws IOException {
        return readAllResponsesFromFile(0L, dataType, params, missing);
    }

	/**
	 * Sequence over every object from byte pos; the caller must close it.
	 */
	protected final synchronized CloseableSequence<Pair<?, Long>> readAllResponsesFromFile(long pos, String dataType, String[] params, RawdataMissing missing) throws IOException {
		return readRawdataSequence(pos, dataType, params, missing);
	}

	/**
	 * Transforms the rawdata of <code>dataType</code> with the collector's transformer, if any, and returns the data
	 * type the transformed data is stored under, or the original <code>dataType</code> when nothing is transformed.
	 */
	private synchronized String transformData(String dataType, String[] params, RawdataMissing missing) throws IOException {
		return transformData(dataType, params, new File(driver.getUtils().getRawdataFileName(dataType, true, params)), missing);
	}

	/**
	 * Transforms the rawdata read from <code>filePath</code> with the collector's transformer, if any, and returns the
	 * data type the transformed data is stored under, or the original <code>dataType</code> when nothing is
	 * transformed.
	 */
	private synchronized String transformData(String dataType, String[] params, File filePath, RawdataMissing missing) throws IOException {
		// Already transformed types pass through unchanged.
		if (dataType.startsWith("transformed/")) {
			return dataType;
		}

		DataTransformer transformer = getTransformer();
		if (transformer == null) {
			return dataType;
		}
		final String transformedDatatype = new StringBuilder().append("transformed/").append(dataType).toString();
		File transformedFilepath = new File(driver.getUtils().getRawdataFileName(transformedDatatype, false, params));
		// The transformed file sits in the transformed type's directory but keeps the source
		// file's name.
		transformedFilepath = new File(transformedFilepath.getParentFile(), filePath.getName());
		// An existing transformed file is reused; it is built only once after getTransformer has
		// cleared old output.
		if (transformedFilepath.exists()) {
			return transformedDatatype;
		}
		
		// Every source object is transformed and appended, untimed, to the transformed file.
		CloseableSequence<Pair<?, Long>> data = readRawdata(0, filePath, true, missing);
		try {
			for (Pair<?, Long> d : data) {
				Object obj = d.first;
				obj = transformer.transformData(driver, obj, dataType, params);
				writeRawdata(obj, transformedFilepath, null, false);
			}
		} finally {
			data.close();
		}

		// Makes sure a readable copy of the source file exists.
		ensureReadableRawdata(filePath, false);

		return transformedDatatype;
	}

	
	/**
	 * Tries each parameter list in turn and returns the first file that opens. A missing file is
	 * reported once, per missing, after every attempt fails: DEBUG logs the path without its
	 * message prefix, ERROR logs an error, SILENT logs nothing. Negative pos or no file gives null
	 * and -1.
	 */
	protected synchronized Pair<?, Long> readRawdata(final long pos, String dataType, final String[][] altParams, final RawdataMissing missing) {
		if (pos < 0) {
			return Pair.create(null, -1L);
		}
		
		FileNotFoundException fnf = null;

		try {
			for (String[] params : altParams) {
				try {
					// null for missing makes the inner reader throw FileNotFoundException so the
					// next alternative can be tried; only the first such exception is kept.
					return readRawdata(pos, dataType, params, null);
				} catch (FileNotFoundException x) {
					if (fnf == null) {
						fnf = x;
					}
				}
			}
		} catch (IOException x) {
			// Any other I/O error is logged at once and suppresses the missing-file report.
			readRawdata("Unable to read rawdata", x);
			fnf = null;
		} finally {
			if (fnf != null) {
				if (missing == RawdataMissing.DEBUG) {
					String msg = fnf.getMessage();
					if (msg != null && msg.startsWith("Unable to read rawdata: ")) {
						msg = msg.substring("Unable to read rawdata: ".length()).trim();
					}
					LogWriter.log.debug(new StringBuilder().append("Unable to read rawdata - file not found: ").append(msg).toString());
				} else if (missing == RawdataMissing.ERROR) {
					readRawdata("Unable to read rawdata", fnf);
				}
			}
		}
		return Pair.create(null, -1L);
	}

	/**
	 * @param pos
	 *            file position to start reading from, or -1 for none.
	 */
	protected synchronized Pair<?, Long> readRawdata(long pos, String dataType, String[] params, final RawdataMissing missing) throws IOException {
		// Uses the transformed file when a transformer is set, then reads the first object at pos
		// with the offset after it.
		dataType = transformData(dataType, params, missing);
		File filePath = new File(driver.getUtils().getRawdataFileName(dataType, true, params));
		Pair<?, Long> result = null;
		CloseableSequence<Pair<?, Long>> data = readRawdata(pos, filePath, false, missing);
		try {
			if (data.hasNext()) {
				result = data.next();
				// The sequence was limited to one object, so nothing can follow.
				assert !data.hasNext();
			}
		} finally {
			data.close();
		}
		// Keeps the readable copy in place whenever the file is read.
		ensureReadableRawdata(filePath, false);

		if (result == null) {
			result = Pair.create(null, -1L);
		}
		return result;
	}

	/**
	 * @param pos
	 *            file position to start reading from, or -1 for none.
	 * @see #readRawdata(long, String, String[], RawdataMissing)
	 */
	protected synchronized CloseableSequence<Pair<?, Long>> readRawdataSequence(long pos, String dataType, String[] params, final RawdataMissing missing) throws IOException {
		// The path is computed for the untransformed type here and remapped after transforming.
		File filePath = new File(driver.getUtils().getRawdataFileName(dataType, true, params));
		return readRawdata(pos, dataType, params, filePath, true, missing);
	}

	/**
	 * @param pos
	 *            file position to start reading from, or -1 for none.
	 */
	final synchronized CloseableSequence<Pair<?, Long>> readRawdata(long pos, String dataType, String[] params, File filePath, boolean readToEOF, final RawdataMissing missing) throws IOException {
		ensureReadableRawdata(filePath, false);

		final String originalType = dataType;
		dataType = transformData(dataType, params, filePath, missing);
		// Transformed data lives in the transformed type's directory under the same file name.
		if (!dataType.equals(originalType)) {
			filePath = new File(new File(driver.getUtils().getRawdataFileName(dataType, false, params)).getParentFile(), filePath.getName());
		}
		return readRawdata(pos, filePath, readToEOF, true, missing);
	}

	/**
	 * @param pos
	 *            file position to start reading from, or -1 for none.
	 */
	final synchronized CloseableSequence<Pair<?, Long>> readRawdata(long pos, File filePath, boolean readToEOF, final RawdataMissing missing) throws FileNotFoundException {
		return readRawdata(pos, filePath, readToEOF, true, missing);
	}

	/**
	 * @param pos
	 *            file position to start reading from, or -1 for none.
	 * @return a sequence of pairs with each object read and the file position after it;
	 *         an empty sequence is returned when the file cannot be read.
	 */
	protected synchronized CloseableSequence<Pair<?, Long>> readRawdata(long pos, File filePath, boolean readToEOF, boolean log, final RawdataMissing missing) throws FileNotFoundException {
		// Opens the file at pos and returns a lazy sequence of objects, each with the byte offset
		// after it. A missing file throws when missing is null and otherwise gives an empty
		// sequence after logging as missing says; other open or seek failures also give an empty
		// sequence.
		if (pos < 0) {
			return CloseableSequences.empty();
		}
		FileInputStream fin = null;
		FileChannel fChannel;
		try {
			// Clears the interrupt flag, because an interrupted thread would otherwise have the
			// interruptible file channel closed under it on its first channel operation.
			Thread.interrupted();
			fin = new FileInputStream(filePath);
			fChannel = null;
		} catch (FileNotFoundException x) {
			String msg = new StringBuilder().append("Unable to read rawdata: ").append(filePath).toString();
			if (missing == null) {
				FileNotFoundException fnf = new FileNotFoundException(msg);
				fnf.initCause(x);
				throw fnf;
			} else if (missing == RawdataMissing.DEBUG) {
				LogWriter.log.debug(new StringBuilder().append("Unable to read rawdata: ").append(filePath).append(" - ").append(x).toString());
			} else if (missing == RawdataMissing.ERROR) {
				LogWriter.log.error(msg, x);
			}
			return CloseableSequences.empty();
		}
		final FileInputStream fis = fin;
		try {
			if (log) {
				String msg = "Replaying rawdata from byte {}: {}";
				if (ValidateUtil.validate == 3) {
					LogWriter.log.debug(msg, pos, filePath);
				} else {
					LogWriter.log.trace(msg, pos, filePath);
				}
			}
			fChannel = fis.getChannel();
			fChannel.position(pos);
		} catch (Error | RuntimeException x) {
			try {
				fis.close();
			} catch (IOException x2) {
				LogWriter.log.error(new StringBuilder().append("Unable to close rawdata: ").append(filePath).toString(), x2);
			}
			throw x;
		} catch (IOException x) {
			LogWriter.log.error(new StringBuilder().append("Unable to read rawdata: ").append(filePath).toString(), x);
			try {
				fis.close();
			} catch (IOException x2) {
				LogWriter.log.error(new StringBuilder().append("Unable to close rawdata: ").append(filePath).toString(), x2);
			}
			return CloseableSequences.empty();
		}
		final FileChannel channel = fChannel;

		// closing the object streams must not close the underlying file
		final FilterInputStream filtered = new FilterInputStream(fis) {

			@Override
			public void close() {}
		};

		
		CloseableSequence<Pair<?, Long>> sequence = new CloseableSequence<Pair<?, Long>>() {

			private Pair<?, Long> next = null;

			private boolean terminated = false;

			private Pair<?, Long> advance() {
				if (next != null) {
					return next;
				}
				if (terminated) {
					return null;
				}

				Object o = null;
				long newPos = -1;
				try {
					
					// A new ObjectInputStream per object, because each object was written by its
					// own ObjectOutputStream with its own stream header; the filtered stream keeps
					// its close from closing the file.
					ObjectInputStream in = new ObjectInputStream(filtered);
					try {
						o = in.readObject();
						// The channel position after the object becomes the resume offset returned
						// with it.
						newPos = channel.position();
					} finally {
						in.close();
					}
				} catch (EOFException e) {
					// End of file ends the sequence quietly; any other read failure is logged and
					// ends it too.
					terminated = true;

				} catch (IOException | ClassNotFoundException x) {
					readRawdata("Unable to read rawdata ", x);
					terminated = true;
				}
				if (terminated) {
					return null;
				}
				// A negative offset also ends the sequence after this object.
				terminated = newPos < 0;
				next = Pair.create(o, newPos);
				
				return next;
			}

			@Override
			public boolean hasNext() {
				return advance() != null;
			}

			@Override
			public Pair<?, Long> next() {
				Pair<?, Long> r = advance();
				
				// Clears the cached object so the following call reads on.
				next = null;
				if (r == null) {
					throw new NoSuchElementException();
				}
				return r;
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}

			@Override
			public void close() {
				// Closing the sequence closes the file, so callers must close it.
				try {
					fis.close();
				} catch (IOException x) {
					readRawdata("Unable to close rawdata ", x);
				}
			}

			@Override
			public CloseableSequence<Pair<?, Long>> source() {
				return this;
			}

			@Override
			public CloseableIterator<Pair<?, Long>> iterator() {
				return this;
			}
		};

		
		if (!readToEOF) {
			
			// Single-object reads are limited to the first object.
			sequence = CloseableSequences.take(sequence, 1);
		}

		
		return sequence;
	}

	/**
	 * Logs a rawdata failure at error level with its cause.
	 */
	private void readRawdata(final String msg, Throwable x) {
		LogWriter.log.error(msg, x);
	}

	/**
	 * Writes the readable CSV copy of a serialized file when none exists yet, or always when
	 * overwrite is set; does nothing if the serialized file is missing or no readable path
	 * applies. Failures are logged at debug only.
	 */
	private void ensureReadableRawdata(File rawdataFile, boolean overwrite) {
		try {
			if (!rawdataFile.exists()) {
				return;
			}
			File readable = getReadableRawdataFile(rawdataFile);
			boolean exists = true;
			if (readable != null) {
				Path path = getReadableRawdataPath(readable, false);
				try {
					if (overwrite) {
						Files.deleteIfExists(path);
					}
					exists = Files.exists(path);
				} finally {
					// A path inside a zip file system is closed here, since getReadableRawdataPath
					// opened that file system.
					if (path.getFileSystem() != FileSystems.getDefault()) {
						path.getFileSystem().close();
					}
				}
			}
			if (readable != null && !exists) {
				
				Functor<Pair<?, Long>, Object> functor = new Functor<Pair<?, Long>, Object>() {
					@Override
					public Object apply(Pair<?, Long> obj) {
						return obj.first;
					}
				};

				// All objects are read from byte 0 and their values passed to
				// writeReadableRawdata.
				CloseableSequence<Pair<?, Long>> data = readRawdata(0, rawdataFile, true, false, RawdataMissing.SILENT);
				try {
					writeReadableRawdata(CloseableSequences.apply(functor, data), readable);
				} finally {
					data.close();
				}
			}
		} catch (IOException x) {
			LogWriter.log.debug(new StringBuilder().append("Unable to write readable rawdata: ").append(x).toString());
		}
	}

	/**
	 * Writer for the readable file while writeReadableRawdata runs, exposed through getOutput;
	 * null otherwise.
	 */
	private PrintWriter readableWriter = null;

	public synchronized void writeRawdata(Object obj, String dataType, String[] params, Long startTime) {
		writeRawdata(obj, dataType, params, startTime, false);
	}

	public synchronized void writeRawdata(Object obj, String dataType, String[] params, Long startTime, boolean overwrite) {
		writeRawdata(obj, new File(driver.getUtils().getRawdataFileName(dataType, false, params)), startTime, overwrite);
	}

	/**
	 * @param startTime
	 *            null signifies rawdata should not be timed.
	 */
	synchronized void writeRawdata(Object obj, File filePath, Long startTime, boolean overwrite) {
		// Appends one object to a rawdata file, then writes its timing line and its readable copy.
		// I/O failures are logged and recorded, not thrown.
		FileOutputStream fos = null;
		ObjectOutputStream out = null;
		long now = System.currentTimeMillis();
		IOException loggedError = null;
		try {
			long pos = -1;
			filePath.getParentFile().mkdirs();
			
			
			FlushableSeekableByteChannel fc = null;
			Set<File> failedDeleteRawdata = driver.getFailedDeleteRawdata();
			// Appends unless an earlier delete of this file failed; then it is opened without
			// append, truncating it, and after a successful write the file leaves that set so
			// later writes append. overwrite deletes the file first.
			boolean append = !failedDeleteRawdata.contains(filePath);
			if (overwrite) {
				Files.deleteIfExists(filePath.toPath());
				append = false;
			}
			try {
				// Clears the interrupt flag so the channel used below is not closed by a pending
				// interrupt.
				Thread.interrupted();
				fos = openOutputStream(filePath, append);
				fc = getChannel(fos);
				// Byte offset where this object starts; it also goes into the timing line.
				pos = fc.position();
				boolean appending = pos > 0;
				LogWriter.log.debug(new StringBuilder().append(appending ? "Appending" : "Writing").append(" rawdata to: ").append(filePath).toString());
				// A fresh ObjectOutputStream per write, so each object carries its own stream
				// header and readers open a new ObjectInputStream per object.
				out = new ObjectOutputStream(fos);
				out.writeObject(obj);
				failedDeleteRawdata.remove(filePath);
			} catch (IOException x) {
				String msg = new StringBuilder().append("Unable to write rawdata: ").append(filePath).toString();
				LogWriter.log.error(msg, x);
				driver.recordError(msg, x);
				// Remembered so the outer catch does not log and record the same failure again.
				loggedError = x;
				throw x;
			} finally {
				try {
					syncAndClose(out, fos, fc);
				} catch (IOException x) {
					String msg = new StringBuilder().append("Exception closing rawdata file: ").append(filePath).toString();
					LogWriter.log.error(msg, x);
					driver.recordError(msg, x);
				}
			}
			out = null;
			fos = null;
			fc = null;
			File timingPath = null;
			long elapsed = -1;
			// Timing is written only when a start time is given and a timing path applies, which
			// requires validate mode 2.
			if (startTime != null) {
				elapsed = now - startTime;
				timingPath = getRawdataTimingFile(filePath);
			}
			if (timingPath != null) {
				try {
					PrintStream timing = null;
					timingPath.getParentFile().mkdirs();
					append = !failedDeleteRawdata.contains(timingPath);
					Thread.interrupted();
					fos = openOutputStream(timingPath, append);
					try {
						fc = getChannel(fos);
						timing = new PrintStream(fos);
						// One line per object: start offset and elapsed milliseconds, such as
						// 4096,812.
						timing.println(new StringBuilder().append(pos).append(",").append(elapsed).toString());
						failedDeleteRawdata.remove(timingPath);
					} finally {
						try {
							syncAndClose(timing, fos, fc);
						} catch (IOException x) {
							LogWriter.log.debug(new StringBuilder().append("Exception closing timing file: ").append(timingPath).append(": ").append(x).toString());
						}
					}
				} catch (IOException x) {
					LogWriter.log.debug(new StringBuilder().append("Unable to write timing file: ").append(timingPath).append(": ").append(x).toString());
				}
			}
			// With overwrite the whole readable copy is regenerated; otherwise only this object is
			// appended to it.
			if (overwrite) {
				ensureReadableRawdata(filePath, overwrite);
			} else {
				writeReadableRawdata(Collections.singletonList(obj), getReadableRawdataFile(filePath));
			}
		} catch (IOException ex) {
			String msg = "Unable to write rawdata";
			if (filePath != null) {
				msg += ": " + filePath;
			}
			if (loggedError != ex) {
				LogWriter.log.error(msg, ex);
				driver.recordError(msg, ex);
			}
		}
	}

	/**
	 * Transform the serialized file path into a corresponding readable file path.
	 */
	File getReadableRawdataFile(File serializedFile) {
		// Readable copies exist only in validate modes 2 and 3, and not when the utils report the
		// NONE format.
		if (ValidateUtil.validate != 2 && ValidateUtil.validate != 3) {
			return null;
		}
		Vim25Utils.ReadableRawdata readable = driver.getUtils().readableRawdataFormat();
		assert readable != null;
		if (readable == Vim25Utils.ReadableRawdata.NONE) {
			return null;
		}
		File rawdataDirectory = new File(driver.getUtils().getRawdataDirectory());
		File parent = serializedFile.getParentFile();
		List<String> subpath = new ArrayList<>();
		// Collects the directories between the file and the rawdata directory; if the rawdata
		// directory is not an ancestor, the file's own directory is used with no subpath.
		while (parent != null && !parent.equals(rawdataDirectory)) {
			subpath.add(parent.getName());
			parent = parent.getParentFile();
		}
		if (parent == null) {
			parent = serializedFile.getParentFile();
			subpath.clear();
		}
		Collections.reverse(subpath);
		subpath.add(0, "csv");
		String ext = ".csv";
		if (readable != Vim25Utils.ReadableRawdata.UNCOMPRESSED) {
			ext += ".gz";
		}
		// Example: R/host/h1.ser under rawdata directory R becomes R/csv/host/h1.csv, or h1.csv.gz
		// unless the format is UNCOMPRESSED.
		subpath.add(serializedFile.getName().replace(".ser", ext));
		return FileUtils.makePath(parent, subpath.toArray(new String[subpath.size()]));
	}

	/**
	 * @return path of serialized timing file
	 */
	protected File getRawdataTimingFile(File serializedFile) {
		// Timing files exist only in validate mode 2; same layout as readable copies but under
		// timings with a .txt suffix, so R/host/h1.ser becomes R/timings/host/h1.txt.
		if (ValidateUtil.validate != 2) {
			return null;
		}
		File rawdataDirectory = new File(driver.getUtils().getRawdataDirectory());
		File parent = serializedFile.getParentFile();
		List<String> subpath = new ArrayList<>();
		while (parent != null && !parent.equals(rawdataDirectory)) {
			subpath.add(parent.getName());
			parent = parent.getParentFile();
		}
		if (parent == null) {
			parent = serializedFile.getParentFile();
			subpath.clear();
		}
		Collections.reverse(subpath);
		subpath.add(0, "timings");
		subpath.add(serializedFile.getName().replace(".ser", ".txt"));
		return FileUtils.makePath(parent, subpath.toArray(new String[subpath.size()]));
	}

	/**
	 * Resolves the readable rawdata path. When the nearest enclosing folder is named 'csv', the plain file path is
	 * returned; when it begins with 'csv.', that element is opened as a zip file system and the path inside it is
	 * returned.
	 */
	protected Path getReadableRawdataPath(File filePath, boolean create) throws IOException {
		// navigate up the tree until an element named 'csv' or beginning with 'csv.' is reached
		if (filePath == null) {
			return null;
		}
		// Scans from the file name upward for the nearest element named csv or starting with csv.;
		// a plain csv directory gives an ordinary path, while a csv. element is opened as a zip
		// file system. Example: R/csv.zip/host/h1.csv opens R/csv.zip as a zip and returns
		// host/h1.csv inside it.
		Path path = filePath.toPath();
		int parentPos = -1;
		int csvPos = -1;
		for (int i = path.getNameCount() - 1; i >= 0; --i) {
			Path name = path.getName(i);
			if ("csv".equals(name.toString())) {
				csvPos = i;
				parentPos = i;
				break;
			} else if (name.toString().startsWith("csv.")) {
				csvPos = i;
				parentPos = i - 1;
				break;
			}
		}
		// With create set, the directories up to the csv element, or up to the zip's parent, are
		// created.
		Path parent = path.subpath(0, parentPos + 1);
		if (create) {
			Files.createDirectories(parent);
		}
		parent = parent.toFile().getAbsoluteFile().toPath();
		FileSystem fs = FileSystems.getDefault();
		if (!"csv".equals(parent.getFileName().toString())) {
			// the 'csv.*' element is a zip file; map the remainder of the path into it
			Path csv = path.subpath(0, (csvPos + 1)).toFile().getAbsoluteFile().toPath();
			// The create flag goes to the zip provider, so the zip file is created only when
			// writing.
			Map<String, String> env = new HashMap<>();
			env.put("create", Boolean.valueOf(create).toString());
			try {
				fs = FileSystems.newFileSystem(new URI(new StringBuilder().append("jar:").append(csv.toUri()).toString()), env);
				path = fs.getPath(path.subpath(csvPos + 1, path.getNameCount()).toString());
			} catch (URISyntaxException x) {
				throw new AssertionError(x);
			} catch (FileSystemNotFoundException x) {
				// When reading and the zip file system cannot be found, the unmapped path is
				// returned; when writing the exception is rethrown.
				if (create) {
					throw x;
				}
			}
		}

		return path;
	}

	/**
	 * Without APPEND, writing starts at byte 0.
	 */
	private static final OpenOption[] NEW_FILE_OPTIONS = {StandardOpenOption.CREATE, StandardOpenOption.WRITE};
   private static final OpenOption[] APPEND_FILE_OPTIONS  = new OpenOption[] { StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.APPEND };


   /**
    * Dumps each object as text into the readable file, separating objects with a blank line. Runs
    * only in validate modes 2 and 3 with a non-null path; failures are logged at debug.
    */
   protected synchronized void writeReadableRawdata(Iterable<?> it, File filePath) {
      if (filePath == null || (ValidateUtil.validate != 2 &&
                               ValidateUtil.validate != 3)) {
         return;
      }

      FlushableSeekableByteChannel channel = null;
      Path path = null;
      try {
         path = getReadableRawdataPath(filePath, true);
         Path parent = path.getParent();

         if (parent.getNameCount() > 0) {
            Files.createDirectories(parent);
         }

         OpenOption[] options = NEW_FILE_OPTIONS;
         Set<File> failedDeleteRawdata = driver.getFailedDeleteRawdata();
         // Appends unless an earlier delete of this file failed, as writeRawdata does.
         if (!failedDeleteRawdata.contains(path.toFile())) {
            options = APPEND_FILE_OPTIONS;
         }

         // Clear any interrupted status, we're not throwing {@link ClosedByInterruptException}
         Thread.interrupted();
         channel = openChannel(path, options);
         // A non-zero position after opening means earlier content exists, so the first object is
         // preceded by a blank line.
         boolean append = channel.position() > 0L;
         // If position is non-zero, this is a logical append
         LogWriter.log.trace("{} readable rawdata to: {}",
                             (append ? "Appending" : "Writing"), filePath);

         OutputStream output = openOutputStream(channel);
         // Each call wraps the output in a new gzip stream, so every append adds a separate gzip
         // member to the file.
         if (filePath.getName().endsWith(".gz")) {
            output = new GZIPOutputStream(output, 64 * 1024);
         }

         readableWriter = new PrintWriter(new OutputStreamWriter(output, StandardCharsets.UTF_8));
         for (Object obj : it) {
            if (append)
               readableWriter.println();
            dumpObject("", null, obj);
            append = true;
         }

         failedDeleteRawdata.remove(path.toFile());

      } catch (IOException x) {
         LogWriter.log.debug("Unable to write readable rawdata: "+ x);
      } finally {
         try {
            // Flush and close happen even after a failure; a zip file system opened for the path
            // is closed too, and closeDumper is called.
            syncAndClose(readableWriter, null, channel);
            readableWriter = null;
            if (path != null && path.getFileSystem() != FileSystems.getDefault())
               path.getFileSystem().close();
            closeDumper();
         } catch (Throwable x) {
            String msg = "Exception closing readable rawdata file: "+ filePath;
            LogWriter.log.debug(msg, x);
         }
      }
   }

   /**
    * Flushes primary, secondary and channel in that order, closes primary, or secondary when there
    * is no primary, then closes the channel if it is still open.
    */
   private <T extends Flushable & Closeable, U extends Flushable & Closeable> void
   syncAndClose(T primary, T secondary, FlushableChannel channel) throws IOException {
      // Flush streams/writers, channel and close file handle
      if (primary != null)
         primary.flush();
      if (secondary != null)
         secondary.flush();
      if (channel != null && channel.isOpen())
         channel.flush();

      close(primary, secondary);

      if (channel != null && channel.isOpen())
         channel.close();
   }

   // Closing primary implicitly closes secondary
   private void close(Closeable primary, Closeable secondary) throws IOException {
      if (primary != null)
         primary.close();
      else if (secondary != null) // Just in case...
         secondary.close();
   }


   /**
    * Tells ObjectReportUtils this dumper is finished.
    */
   public void closeDumper() {
      ObjectReportUtils.closed(this);
   }


   /**
    * Overridable factories for the streams and channels the rawdata writers use.
    */
   protected FileOutputStream openOutputStream(File path, boolean append) throws FileNotFoundException {
      return new FileOutputStream(path, append);
   }

   protected FlushableSeekableByteChannel getChannel(FileOutputStream fos) {
      return new DelegatedFlushableSeekableByteChannel(fos.getChannel());
   }

   protected FlushableSeekableByteChannel openChannel(Path path, OpenOption ... options) throws IOException {
      return new DelegatedFlushableSeekableByteChannel(Files.newByteChannel(path, options));
   }

   protected OutputStream openOutputStream(SeekableByteChannel channel) throws IOException {
      return Channels.newOutputStream(channel);
   }


   /**
    * Writer for the readable file while writeReadableRawdata runs; null otherwise.
    */
   public synchronized PrintWriter getOutput() {
      return readableWriter;
   }


   /**
    * Returns the object unchanged; a subclass may substitute another.
    */
   @Override
   public Object getDumpObject(Object o) {
      // Subclasses *may* want to dump something different.
      return o;
   }


   /**
    * Generate a readable report for the given {@link Object}.
    *
    * @param  indent    the prefix for each text line
    * @param  msg       a message to be used as an heading, can be {@code null}
    * @param  o         the object to report on
    */
   @Override
   public void dumpObject(String indent, String msg, Object o) {
      // Delegates the report to ObjectReportUtils with this dumper.
      ObjectReportUtils.dumpObject(this, indent, msg, o);
   }
}
