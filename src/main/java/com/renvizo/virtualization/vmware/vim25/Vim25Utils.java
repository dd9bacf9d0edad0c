package com.renvizo.virtualization.vmware.vim25;

import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.PropertyUtils;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.driver.virtualization.Container;
import com.renvizo.driver.virtualization.vmware.DataStoreIdentifier;
import com.renvizo.driver.virtualization.vmware.VmwareUtils;
import com.renvizo.virtualization.vmware.DataStore;
import com.renvizo.virtualization.vmware.VMFile;
import com.renvizo.virtualization.vmware.VmwareContainer;
import com.vmware.vim25.ArrayOfHostCpuPackage;
import com.vmware.vim25.ArrayOfHostDatastoreBrowserSearchResults;
import com.vmware.vim25.ArrayOfManagedObjectReference;
import com.vmware.vim25.DynamicData;
import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.HostCpuPackage;
import com.vmware.vim25.HostDatastoreBrowserSearchResults;
import com.vmware.vim25.InvalidCollectorVersionFaultMsg;
import com.vmware.vim25.LocalizedMethodFault;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.MissingProperty;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.ObjectUpdate;
import com.vmware.vim25.ObjectUpdateKind;
import com.vmware.vim25.PropertyChange;
import com.vmware.vim25.PropertyChangeOp;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertyFilterUpdate;
import com.vmware.vim25.PropertySpec;
import com.vmware.vim25.RetrieveOptions;
import com.vmware.vim25.RetrieveResult;
import com.vmware.vim25.RuntimeFaultFaultMsg;
import com.vmware.vim25.SecurityError;
import com.vmware.vim25.SelectionSpec;
import com.vmware.vim25.TaskInfoState;
import com.vmware.vim25.TraversalSpec;
import com.vmware.vim25.UpdateSet;

import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.axis.AxisFault;

/**
 * Utility methods related to Vim25 objects and structures and general functions
 * used throughout the repository.
 *
 */
public class Vim25Utils {


    /**
     * Maximum time in milliseconds to sleep between polls.
     */
    private static final long WAIT_FOR_VALUES_MAX_SLEEP_MILLIS = TimeUnit.SECONDS.toMillis(15);

    /**
     * All object update kinds are queued when their change set is not empty.
     */
    private static final EnumSet<ObjectUpdateKind> UPDATE_KINDS =
            EnumSet.of(ObjectUpdateKind.ENTER, ObjectUpdateKind.LEAVE, ObjectUpdateKind.MODIFY);

    private final Vim25Driver driver;

    private final Vim25ConnectionManager connection;
    private final Vim25DataCollector collector;

    /**
     * Pending property changes keyed by MOR value, filled by whichever thread polls and drained by
     * the thread waiting on that object.
     */
    private Map<String, List<PropertyChange>> propertyChanges = Collections.synchronizedMap(new HashMap<String, List<PropertyChange>>());

    /**
     * Property filter per MOR value; the value is null while a registration is in progress.
     */
    private Map<String, ManagedObjectReference> taskToFilterSpec = Collections.synchronizedMap(new HashMap<String, ManagedObjectReference>());

    /**
     * Number of waiters sharing the property filter per MOR value, guarded by taskToFilterSpec.
     */
    private final Map<String, Integer> filterWaiters = new HashMap<String, Integer>();

    /**
     * Positive while property filters are being registered or unregistered, negative while a poll
     * is in progress. Also serves as the monitor that waiting pollers use.
     */
    private final AtomicInteger propertyStatus =  new AtomicInteger(0);


    /**
     * Constructs an instance of this utility class.
     * @param connection the connection to the VC host
     * @param collector the DataCollector instance to use to obtain data
     */
    public Vim25Utils(Vim25ConnectionManager connection, Vim25DataCollector collector) {
        this.connection = connection;
        this.collector = collector;
        // The driver comes from the collector, so a collector is required.
        this.driver = this.collector.driver;
    }

    /**
     * Enumerates the children in the folder dictated by root using the collector given. If the
     * collector is null, the default one is used.
     * @param collector the ManagedObjectReference of the collector to use
     * @param root the ManagedObjectReference of the folder
     * @param typeinfo the property filter specification
     * @param recurse determines if traversal should recurse through folders
     * @param includeVms determines if the VM folders should be traversed
     * @param includeDatastores determines if Datastore objects should be traversed
     * @param includeOtherOptional determines if other optional traversals should be followed
     * @param maxCount the maximum number of results per stream; set to 0 to fetch all within one result
     * @return the result of the computation
     * @throws Exception if there is an exception in getting the content
     */
    public Pair<ManagedObjectReference, RetrieveResult> getContentsRecursively(
            ManagedObjectReference collector,
            ManagedObjectReference root,
            String[][] typeinfo,
            boolean recurse,
            boolean includeVms,
            boolean includeDatastores,
            boolean includeOtherOptional,
            int maxCount
        ) throws Exception {
        // Nothing to retrieve without type information, so null is returned instead of an empty
        // result.
        if (typeinfo == null || typeinfo.length == 0) {
            return null;
        }
        ManagedObjectReference usecoll = collector;
        if (collector == null) {
            usecoll = connection.getPropCol();
        }
        ManagedObjectReference useroot = root;
        if (root == null) {
            useroot = connection.getRootFolder();
        }
        List<SelectionSpec> selectionSpecs = null;
        if (recurse) {
            selectionSpecs = buildFullTraversal(includeVms, includeDatastores, includeOtherOptional);
        }
        List<PropertySpec> propspecary = buildPropertySpecArray(typeinfo);

        ObjectSpec objSpec = new ObjectSpec();
        objSpec.setObj(useroot);
        objSpec.setSkip(Boolean.FALSE);
        if (selectionSpecs != null) {
            objSpec.getSelectSet().addAll(selectionSpecs);
        }

        List<ObjectSpec> listObjectSpec = new ArrayList<ObjectSpec>(1);
        listObjectSpec.add(objSpec);
        PropertyFilterSpec spec = new PropertyFilterSpec();
        spec.getPropSet().addAll(propspecary);
        spec.getObjectSet().addAll(listObjectSpec);

        List<PropertyFilterSpec> listpfs = new ArrayList<PropertyFilterSpec>(1);
        listpfs.add(spec);

        // With a positive maxCount the paged retrievePropertiesEx result is returned as is;
        // otherwise every object comes back in one result.
        if (maxCount > 0) {
            RetrieveOptions opt = new RetrieveOptions();
            opt.setMaxObjects(maxCount);
            // The pair carries the collector actually used, which is the default one when null was
            // passed.
            return Pair.create(usecoll, connection.getService().retrievePropertiesEx(usecoll, listpfs, opt));
        } else {
            List<ObjectContent> retoc = connection.getService().retrieveProperties(usecoll, listpfs);
            RetrieveResult result = new RetrieveResult();
            result.getObjects().addAll(retoc);
            return Pair.create(usecoll, result);
        }
    }

    /**
     * Retrieves the given properties of a managed object using the collector given. If the
     * collector is null, the default one is used.
     *
     * @param collector the ManagedObjectReference of the collector to use
     * @param mobj the object to retreive properties
     * @param properties the property filter specification
     * @return the result of the computation
     * @throws Exception if there is an exception in getting the content
     */
    public ObjectContent[] getObjectProperties(
            ManagedObjectReference collector,
            ManagedObjectReference mobj,
            String ... properties
        ) throws Exception {
        if (mobj == null) {
            return null;
        }
        Map<String, List<ObjectContent>> results = getObjectProperties(
            collector, Arrays.asList(mobj), properties);
        List<ObjectContent> content = results.get(mobj.getValue());
        if (content == null) {
            return null;
        } else {
            return content.toArray(new ObjectContent[content.size()]);
        }
    }

    /**
     * Retrieves the given properties of the managed objects using the collector given. If the
     * collector is null, the default one is used.
     * @param collector the ManagedObjectReference of the collector to use
     * @param mobjs the objects to retreive properties for
     * @param properties the property filter specification
     * @return the result of the computation
     * @throws Exception if there is an exception in getting the content
     */
    public Map<String, List<ObjectContent>> getObjectProperties(
            ManagedObjectReference collector,
            List<ManagedObjectReference> mobjs,
            String ... properties
        ) throws Exception {
        if (mobjs == null) {
            return null;
        }

        Map<String, List<ObjectContent>> results = new LinkedHashMap<String, List<ObjectContent>>();
        ManagedObjectReference usecoll = collector == null ? connection.getPropCol() : collector;
        List<PropertyFilterSpec> listpfs = new ArrayList<PropertyFilterSpec>(1);

        // One filter spec per object, all sent in one retrieveProperties call.
        for (ManagedObjectReference mobj : mobjs) {
            PropertyFilterSpec spec = new PropertyFilterSpec();
            spec.getPropSet().add(new PropertySpec());
            // An empty property list retrieves all properties of the object.
            if (properties == null || properties.length == 0) {
                spec.getPropSet().get(0).setAll(Boolean.TRUE);
            } else {
                spec.getPropSet().get(0).setAll(Boolean.FALSE);
            }
            spec.getPropSet().get(0).setType(mobj.getType());
            spec.getPropSet().get(0).getPathSet().addAll(Arrays.asList(properties));
            spec.getObjectSet().add(new ObjectSpec());
            spec.getObjectSet().get(0).setObj(mobj);
            spec.getObjectSet().get(0).setSkip(Boolean.FALSE);

            listpfs.add(spec);
        }

        // Results are keyed by MOR value in reply order; objects missing from the reply get no
        // entry.
        for (ObjectContent c : connection.getService().retrieveProperties(usecoll, listpfs)) {
            String mor = c.getObj().getValue();
            List<ObjectContent> content = results.get(mor);
            if (content == null) {
                content = new ArrayList<ObjectContent>();
                results.put(mor, content);
            }
            content.add(c);
        }

        return results;
    }

    /**
     * Returns a dynamic property of a corresponding managed object reference.
     *
     * @param mor the ManagedObjectReference
     * @param propertyName the property name to get
     * @return the dynamic property value
     * @throws Exception when an exception occurs
     */
    public Object getDynamicProperty(ManagedObjectReference mor, String propertyName) throws Exception {

        ObjectContent[] contents = getObjectProperties(null, mor, propertyName);
        List<ObjectContent> objContent = contents == null ? null : Arrays.asList(contents);
        Object propertyValue = null;

        // Only the first property of the first content is used; an object absent from the result
        // gives null.
        if (objContent != null && objContent.size() > 0) {

            List<DynamicProperty> dynamicProperty = objContent.get(0).getPropSet();
            if (dynamicProperty != null && dynamicProperty.size() > 0) {

                Object dynamicPropertyVal = dynamicProperty.get(0).getVal();

                String dynamicPropertyName = dynamicPropertyVal.getClass().getName();

                // Axis wraps lists in ArrayOfX classes; for example ArrayOfManagedObjectReference
                // is unwrapped with getManagedObjectReference, or get_managedobjectreference when
                // that getter does not exist.
                if (dynamicPropertyName.indexOf("ArrayOf") != -1) {
                    String methodName = dynamicPropertyName.substring(dynamicPropertyName.indexOf("ArrayOf") + "ArrayOf".length(), dynamicPropertyName.length());

                    if (methodExists(dynamicPropertyVal, "get" + methodName, null)) {
                        methodName = "get" + methodName;
                    } else {
                        methodName = "get_" + methodName.toLowerCase();
                    }

                    Method getMorMethod = dynamicPropertyVal.getClass().getDeclaredMethod(methodName, null);
                    propertyValue = getMorMethod.invoke(dynamicPropertyVal, null);
                } else if (dynamicPropertyVal.getClass().isArray()) {
                    // Plain arrays and scalar values are returned unchanged.
                    propertyValue = dynamicPropertyVal;
                } else {
                    propertyValue = dynamicPropertyVal;
                }
            }
        }
        return propertyValue;
    }

    /**
     * Builds the traversal specification for walking the inventory.
     *
     * @param includeVms if the VM folders are included
     * @param includeDatastores if Datastores are included
     * @param includeOtherOptional if other optional traversals should be followed
     * @return a SelectionSpec determining the navigation specification
     */
    public List<SelectionSpec> buildFullTraversal(boolean includeVms, boolean includeDatastores, boolean includeOtherOptional) {

        // Recurse through all ResourcePools
        TraversalSpec rpToRp = new TraversalSpecBuilder()
            .name("rpToRp")
            .type("ResourcePool")
            .path("resourcePool")
            .skip(Boolean.FALSE)
            .selectSet(
                new SelectionSpecBuilder().name("rpToRp"),
                new SelectionSpecBuilder().name("rpToVm")
            );
        TraversalSpec rpToVm = new TraversalSpecBuilder()
            .name("rpToVm")
            .type("ResourcePool")
            .path("vm")
            .skip(Boolean.FALSE);

        TraversalSpec crToRp = new TraversalSpecBuilder()
            .name("crToRp")
            .type("ComputeResource")
            .path("resourcePool")
            .skip(Boolean.FALSE)
            .selectSet(
                new SelectionSpecBuilder().name("rpToRp"),
                new SelectionSpecBuilder().name("rpToVm"));

        TraversalSpec crToH = new TraversalSpecBuilder()
            .name("crToH")
            .type("ComputeResource")
            .path("host")
            .skip(Boolean.FALSE);

        TraversalSpec dcToHf = new TraversalSpecBuilder()
            .name("dcToHf")
            .type("Datacenter")
            .path("hostFolder")
            .skip(Boolean.FALSE)
            .selectSet(new SelectionSpecBuilder().name("visitFolders"));

        TraversalSpec dcToVmf = new TraversalSpecBuilder()
            .name("dcToVmf")
            .type("Datacenter")
            .path("vmFolder")
            .skip(Boolean.FALSE)
            .selectSet(new SelectionSpecBuilder().name("visitFolders"));

        TraversalSpec HToVm = new TraversalSpecBuilder()
            .name("HToVm")
            .type("HostSystem")
            .path("vm")
            .skip(Boolean.FALSE)
            .selectSet(new SelectionSpecBuilder().name("visitFolders"));

        TraversalSpec DcToDs = new TraversalSpecBuilder()
            .name("DcToDs")
            .type("Datacenter")
            .path("datastore")
            .skip(Boolean.FALSE)
            .selectSet(new SelectionSpecBuilder().name("visitFolders"));

        TraversalSpec vAppToVM = new TraversalSpec();
        vAppToVM.setName("vAppToVM");
        vAppToVM.setType("VirtualApp");
        vAppToVM.setPath("vm");

        TraversalSpec vAppToRp = new TraversalSpec();
        vAppToRp.setName("vAppToRp");
        vAppToRp.setType("VirtualApp");
        vAppToRp.setPath("resourcePool");
        // vAppToRp refers to rpToRp, which is in the list only when includeOtherOptional is set.
        vAppToRp.getSelectSet().add(getSelectionSpec("rpToRp"));

        // Recurse through all the folders
        TraversalSpecBuilder visitFolders = new TraversalSpecBuilder()
            .name("visitFolders")
            .type("Folder")
            .path("childEntity")
            .skip(Boolean.FALSE)
            .selectSet(
                new SelectionSpecBuilder().name("visitFolders"),
                new SelectionSpecBuilder().name("dcToHf"),
                new SelectionSpecBuilder().name("crToH"),
                new SelectionSpecBuilder().name("HToVm")
            );

        //  accumulate
        List<SelectionSpec> result = new ArrayList<SelectionSpec>();
        // Every name used in a selectSet must match a TraversalSpec in this list, so each optional
        // traversal is added together with the references to it.
        result.add(visitFolders);
        result.add(dcToHf);
        result.add(crToH);
        result.add(HToVm);

        if (includeVms) {
            // selectSet changes the builder itself, so references added here also reach the
            // visitFolders already in the list.
            visitFolders = visitFolders.selectSet(new SelectionSpecBuilder().name("dcToVmf"));
            result.add(dcToVmf);
        }
        if (includeDatastores) {
            visitFolders = visitFolders.selectSet(new SelectionSpecBuilder().name("DcToDs"));
            result.add(DcToDs);
        }
        if (includeOtherOptional) {
            visitFolders = visitFolders.selectSet(
                new SelectionSpecBuilder().name("crToRp"),
                new SelectionSpecBuilder().name("rpToVm"),
                new SelectionSpecBuilder().name("vAppToVM"),
                new SelectionSpecBuilder().name("vAppToRp")
            );
            result.add(crToRp);
            result.add(rpToRp);
            result.add(rpToVm);
            result.add(vAppToVM);
            result.add(vAppToRp);
        }

        return result;
    }

    /**
     * Generic SelectionSpec logic to be contained in TraversalSpecs.
     * @param name the name of the spec
     * @return a logical SelectionSpec
     */
    public SelectionSpec getSelectionSpec(String name) {
        SelectionSpec genericSpec = new SelectionSpec();
        genericSpec.setName(name);
        return genericSpec;
    }

    /**
     * Create PropertySpecs
     *
     * @param typeinfo array of input types
     * @return a list of all the property spec
     */
    public List<PropertySpec> buildPropertySpecArray(String[][] typeinfo) {

        // Eliminate dups
        HashMap<String, Set<String>> tInfo = new HashMap<String, Set<String>>();
        // Row layout is {type, path1, path2, ...}; rows with the same type are merged and
        // duplicate paths dropped.
        for (int ti = 0; ti < typeinfo.length; ti++) {
            Set<String> props = tInfo.get(typeinfo[ti][0]);
            if (props == null) {
                props = new HashSet<String>();
                tInfo.put(typeinfo[ti][0], props);
            }
            boolean typeSkipped = false;
            for (int pi = 0; pi < typeinfo[ti].length; pi++) {
                String prop = typeinfo[ti][pi];
                if (typeSkipped) {
                    props.add(prop);
                } else {
                    typeSkipped = true;
                }
            }
        }

        // The specs follow HashMap order, not input order.
        List<PropertySpec> pSpecs = new ArrayList<PropertySpec>();
        Iterator<String> ki = tInfo.keySet().iterator();

        while (ki.hasNext()) {
            String type = ki.next();
            PropertySpec pSpec = new PropertySpec();
            Set<String> props = tInfo.get(type);

            pSpec.setType(type);
            // A type listed without paths retrieves all of its properties. For example
            // {{"VirtualMachine","name"},{"VirtualMachine","runtime"},{"HostSystem"}} gives
            // VirtualMachine with name and runtime, and HostSystem with all properties.
            pSpec.setAll(props.isEmpty() ? Boolean.TRUE : Boolean.FALSE);
            Iterator<String> pi = props.iterator();

            while (pi.hasNext()) {
                String prop = pi.next();
                pSpec.getPathSet().add(prop);
            }

            pSpecs.add(pSpec);
        }

        return pSpecs;
    }

    /**
     * Any failure to find the public method counts as absent; null parameterTypes means a
     * no-argument method.
     */
    boolean methodExists(Object obj, String methodName, Class<?>[] parameterTypes) {

        boolean exists = false;

        try {
            Method method = obj.getClass().getMethod(methodName, parameterTypes);
            if (method != null) {
                exists = true;
            }
        } catch (Exception e) {
        }

        return exists;
    }

    Object[] waitForValues(
        ManagedObjectReference objmor,
        String[] filterProps, String[] endWaitProps,
        Object[][] expectedVals,
        long maxTimeoutMillis
    ) throws Exception {
        return waitForValues(null, objmor, filterProps, endWaitProps, expectedVals, null, maxTimeoutMillis);
    }

    /**
     * Last update version per property collector; keys are held weakly.
     */
    private Map<ManagedObjectReference, String> versions = Collections.synchronizedMap(new WeakHashMap<ManagedObjectReference, String>());
    /**
     * Current poll back-off in milliseconds; 0 means poll without waiting.
     */
    private AtomicLong currentSleep = new AtomicLong(0L);
    private AtomicLong lastPoll = new AtomicLong(0L);
    /**
     * The first wait after each completed poll is logged at debug, the following ones at trace.
     */
    private volatile boolean notifyNextWait = true;

    /**
     * Waits until one of endWaitProps of objmor takes one of its expected values, then returns the
     * latest filterProps values; also returns them on timeout or on a non-retryable failure, where
     * entries never reported stay null. expectedVals must hold one row of non-null values per
     * entry of endWaitProps. Pollers share one property collector, so changes for other objects
     * are queued for their own waiters.
     */
    Object[] waitForValues(
        String context,
        ManagedObjectReference objmor,
        String[] filterProps,
        String[] endWaitProps,
        Object[][] expectedVals,
        Long taskStart,
        long maxTimeoutMillis
    ) throws Exception {

        //  No tasks means nothing to poll for anymore, so reset our wait time
        synchronized (taskToFilterSpec) {
            // With no filter registered nothing is being watched, so the back-off starts from zero
            // again.
            if (taskToFilterSpec.isEmpty()) {
                currentSleep.set(0L);
            }
        }

        try {
            ManagedObjectReference propCol = connection.getPropCol();
            registerFilter(context, objmor, filterProps);

            // When ValidateUtil.validate is 3, no filter is registered and this fixed pair is
            // returned without polling.
            if (ValidateUtil.validate == 3) {
                return new Object[] {
                    TaskInfoState.SUCCESS, TaskInfoState.ERROR
                };
            }

            if (context == null) {
                context = "";
            } else {
                context = ": " + context;
            }

            if (LogWriter.log.isTraceEnabled()) {
                context += (LogWriter.NEWLINE_INDENT + VmwareUtils.toNameMor(objmor.getType(), objmor.getValue()));
            }

            boolean loggedPollTimeout = false;
            Object[] endVals = new Object[endWaitProps.length];
            Object[] filterVals = new Object[filterProps.length];
            boolean looped = false;
            // The deadline counts from taskStart when given, so time already spent on the task
            // reduces the wait. With maxTimeoutMillis of 0 or less there is no deadline.
            long end = (taskStart == null ? System.currentTimeMillis() : taskStart) + maxTimeoutMillis;

            inf: for (;;) {
                synchronized (propertyStatus) {
                    Integer propStatus = null;
                    Long pollStart = null;
                    boolean resetSleep = false;
                    UpdateSet updateset = null;

                    List<PropertyChange> propertyChanges = null;
                    try {
                        //  There can be one poller running per property collector
                        {
                            //  Check if there are any pending property changes for this context
                            propertyChanges = getChangesFor(objmor);
                            boolean hasChanges = false;

                            synchronized (propertyChanges) {
                                hasChanges = !propertyChanges.isEmpty();

                                if (hasChanges) {
                                    for (PropertyChange propchg : propertyChanges) {
                                        updateValues(endWaitProps, endVals, propchg);
                                        updateValues(filterProps, filterVals, propchg);
                                    }
                                    // Changes are consumed once; the values they set stay in
                                    // endVals and filterVals for later passes.
                                    propertyChanges.clear();
                                }
                            }

                            if (hasChanges) {
                                //
                                // Figure out if the condition satisfied.  Check if all the property values are what
                                // is being waited for.
                                //
                                boolean reached = false;
                                // The wait ends when any one end property equals any one of its
                                // expected values, not when all of them do.
                                for (int chgi = 0; chgi < endVals.length && !reached; chgi++) {
                                    Object expctdval = null;
                                    // Go through all the values of the property and check
                                    // if they are the ones that we need.
                                    for (int vali = 0; vali < expectedVals[chgi].length && !reached; vali++) {
                                        expctdval = expectedVals[chgi][vali];
                                        reached = expctdval.equals(endVals[chgi]) || reached;
                                    }
                                }

                                if (LogWriter.log.isDebugEnabled()) {
                                    LogWriter.log.debug("Poll results {}{}", Arrays.asList(endVals), context);
                                }

                                if (reached) {
                                    return filterVals;
                                }
                            }

                            if (!loggedPollTimeout && LogWriter.log.isDebugEnabled()) {
                                if (maxTimeoutMillis > 0L) {
                                    long maxTimeoutSeconds = TimeUnit.MILLISECONDS.toSeconds(maxTimeoutMillis);
                                    LogWriter.log.trace("Will timeout after {} seconds{}", maxTimeoutSeconds, context);
                                } else {
                                    LogWriter.log.trace("Will poll indefinitely{}", context);
                                }
                                loggedPollTimeout = true;
                            }

                            // Timeout with error if necessary.
                            if (maxTimeoutMillis > 0L && System.currentTimeMillis() >= end) {
                                LogWriter.log.warn("Timed out polling for properties{}", context);
                                return filterVals;
                            }

                            //  Wait for the current back-off, unless changes arrive in the mean time, then
                            //  claim the poller slot before fetching updates.
                            long currentSleep = 0L;
                            outer: for (;;) {
                                // On the first pass looped is false, so the first poll is never
                                // delayed and the local currentSleep stays 0, which also bypasses
                                // the skip check further down.
                                if (
                                    looped &&
                                    (currentSleep = this.currentSleep.get()) > 0L &&
                                    getChangesFor(objmor).isEmpty()
                                ) {
                                    long elapsed = System.currentTimeMillis() - lastPoll.get();
                                    // For example, a back-off of 4000ms with 1500ms since the last
                                    // poll waits up to 2500ms; a notifyAll from a finished poll
                                    // wakes it early to look for changes.
                                    long remaining = Math.max(0L, currentSleep - elapsed);

                                    if (remaining > 0L) {
                                         try {
                                            boolean debug = notifyNextWait;
                                            notifyNextWait = false;
                                            if (debug) {
                                                LogWriter.log.debug("Waiting up to {}ms before next poll{}", remaining, context);
                                            } else {
                                                LogWriter.log.trace("Waiting up to {}ms before next poll{}", remaining, context);
                                            }
                                            propertyStatus.wait(remaining);
                                            // After any wakeup the back-off and the pending
                                            // changes are checked again before claiming the poller
                                            // slot.
                                            continue outer;
                                        } catch (InterruptedException e) {
                                            continue outer;
                                        }
                                    }
                                }
                                looped = true;

                                //  If some other thread has pushed changes to the collection then process them first
                                propertyChanges = getChangesFor(objmor);
                                if (!propertyChanges.isEmpty()) {
                                    LogWriter.log.trace("Not polling due to known property changes{}", context);
                                    continue inf;
                                }

                                //  Wait while some other thread is registering, unregistering or polling
                                while (propertyStatus.get() != 0) {
                                    // A negative status means another thread is polling; a
                                    // positive one means filters are being registered or
                                    // unregistered, and the wait is woken by their notifyAll.
                                    if (propertyStatus.get() < 0) {
                                        LogWriter.log.trace("Not polling due to another poll in progress{}", context);
                                        continue;
                                    }
                                    try {
                                        propertyStatus.wait();
                                    } catch (InterruptedException e) {
                                        //  ignored
                                    }
                                }

                                //  If some other thread has pushed changes to the collection then process them first
                                propertyChanges = getChangesFor(objmor);
                                if (!propertyChanges.isEmpty()) {
                                    LogWriter.log.trace("Not polling due to known property changes{}", context);
                                    continue inf;
                                }

                                // Decrementing from 0 to -1 marks a poll in progress: other
                                // pollers and registerFilter/unregisterFilter wait until the
                                // finally block below increments it back.
                                propStatus = propertyStatus.decrementAndGet();
                                break outer;
                            }

                            try {
                                {
                                    synchronized (versions) {
                                        skip: {
                                            synchronized (lastPoll) {
                                                long now = System.currentTimeMillis();
                                                //  Skip this thread if some other thread has tried to fetch in the mean time
                                                if (currentSleep > 0L) {
                                                    // Another thread polled while this one was waiting,
                                                    // so its results are already queued; leaving without
                                                    // polling keeps pollStart null, so the back-off is
                                                    // left unchanged.
                                                    long elapsed = System.currentTimeMillis() - lastPoll.get();
                                                    if (elapsed < currentSleep) {
                                                        LogWriter.log.trace("Not polling due to another poll while waiting{}", context);
                                                        break skip;
                                                    }
                                                }
                                                lastPoll.set(now);
                                            }

                                            // Versions are kept per property collector, so each
                                            // checkForUpdates call continues from the previous
                                            // reply's version; before the first reply an empty
                                            // version is sent.
                                            String version = versions.get(propCol);
                                            version = version == null ? "" : version;
                                            LogWriter.log.debug("Polling for property changes{}", context);
                                            pollStart = System.currentTimeMillis();
                                            updateset = getUpdatesFor(propCol, version);
                                            if (updateset != null) {
                                                versions.put(propCol, updateset.getVersion());
                                            }
                                        }
                                    }
                                }
                            } finally {
                                if (pollStart != null) {
                                    long elapsed = System.currentTimeMillis() - pollStart;
                                    LogWriter.log.debug("Poll for property changes completed in {}ms{}", elapsed, context);
                                    notifyNextWait = true;
                                }
                            }
                            // The finally blocks run before this continue, so updates just fetched
                            // are already queued when the loop checks for changes again.
                            continue;
                        }
                    } catch (Exception e) {

                        boolean retry = false;
                        // A socket timeout anywhere in the cause chain counts as transient and the
                        // loop polls again; the finally blocks still run first.
                        for (Throwable cause = e; cause != null && !retry; cause = cause.getCause()) {
                            if (cause instanceof SocketTimeoutException) {
                                retry = true;
                            }
                        }

                        if (e instanceof AxisFault) {
                            AxisFault fault = (AxisFault) e;
                            String faultString = fault.getFaultString();
                            // Axis can report the timeout only in the fault string, not as a
                            // cause.
                            if (faultString.indexOf("java.net.SocketTimeoutException") != -1) {
                                retry = true;
                            }
                        }

                        if (retry) {
                            // Socket timeout while waiting for the server to respond
                            // Treat this as a transient error and retry
                            LogWriter.log.debug("Exception during poll{}, retrying: {}", context, e);
                            continue;
                        }

                        LogWriter.log.warn("Exception during poll{}", context, e);
                        // Any other failure ends the wait and returns whatever filterVals have
                        // been collected so far.
                        break inf;
                    } finally {

                        // Changes are queued under each changed object's MOR value, not only
                        // objmor's, so other threads waiting on those objects find them without
                        // polling themselves.
                        try {
                            if (updateset != null && updateset.getFilterSet() != null) {
                                for (PropertyFilterUpdate filtup : updateset.getFilterSet()) {
                                    for (ObjectUpdate objup : filtup.getObjectSet()) {
                                        if (UPDATE_KINDS.contains(objup.getKind())) {
                                            if (!objup.getChangeSet().isEmpty()) {
                                                resetSleep = true;
                                                propertyChanges = getChangesFor(objup.getObj());
                                                propertyChanges.addAll(objup.getChangeSet());
                                            }
                                        }
                                    }
                                }
                            }
                        } finally {
                            if (pollStart != null) {
                                // Any change resets the back-off to 1s; a poll with no changes
                                // doubles it, capped at WAIT_FOR_VALUES_MAX_SLEEP_MILLIS: 0 ->
                                // 2000 -> 4000 -> 8000 -> 15000 (not 16000).
                                if (resetSleep) {
                                    this.currentSleep.set(1000L);
                                } else {
                                    this.currentSleep.set(Math.min(WAIT_FOR_VALUES_MAX_SLEEP_MILLIS, Math.max(1000L, this.currentSleep.get()) * 2L));
                                }
                            }
                            // propStatus is set only after this thread claimed the poller slot, so
                            // the -1 is undone exactly once.
                            if (propStatus != null) {
                                propertyStatus.incrementAndGet();
                            }
                            propertyStatus.notifyAll();
                        }
                    }
                }
            }
            return filterVals;
        } finally {
            // Always removes the filter and the queued changes for objmor, whether the wait
            // succeeded, timed out or failed.
            unregisterFilter(context, objmor);
        }
    }

    void registerFilter(String context, ManagedObjectReference objmor, String[] filterProps) throws Exception {

        if (ValidateUtil.validate == 3) {
            return;
        }

        Integer propStatus = null;
        try {
            synchronized (taskToFilterSpec) {
                Integer waiters = filterWaiters.get(objmor.getValue());
                filterWaiters.put(objmor.getValue(), waiters == null ? 1 : waiters + 1);
                // A MOR value that is already present, even with a null placeholder, is not
                // registered again; later callers share the first caller's filter.
                if (taskToFilterSpec.containsKey(objmor.getValue())) {
                    //  Doesn't need registering
                    return;
                }

                //  Prevent two threads from both doing registration
                taskToFilterSpec.put(objmor.getValue(), null);
            }

            synchronized (propertyStatus) {
                // Registration waits out a poll in progress and then raises the status, so no poll
                // starts while the filter set changes.
                while (propertyStatus.intValue() < 0) {
                    try {
                        propertyStatus.wait();
                    } catch (InterruptedException e) {
                        //  ignored
                    }
                }
                propStatus = propertyStatus.incrementAndGet();
            }

            PropertyFilterSpecBuilder propertyFilterSpecBuilder = new PropertyFilterSpecBuilder()
                .propSet(new PropertySpecBuilder().type(objmor.getType()).pathSet(filterProps))
                .objectSet(new ObjectSpecBuilder().obj(objmor).skip(Boolean.FALSE));

            // Passing true asks for partial updates, so changes arrive per property path, which
            // updateValues matches against.
            ManagedObjectReference filterSpecRef = connection.getService().createFilter(connection.getPropCol(), propertyFilterSpecBuilder, true);
            taskToFilterSpec.put(objmor.getValue(), filterSpecRef);
            LogWriter.log.trace("Created property filter for {}: {}", objmor.getValue(), context);
        } finally {
            synchronized (propertyStatus) {
                if (propStatus != null) {
                    propertyStatus.decrementAndGet();
                }
                propertyStatus.notifyAll();
            }
        }
    }

    private void unregisterFilter(String context, ManagedObjectReference objmor) throws Exception {
        ManagedObjectReference filterSpecRef;
        synchronized (taskToFilterSpec) {
            Integer waiters = filterWaiters.remove(objmor.getValue());
            if (waiters != null && waiters > 1) {
                filterWaiters.put(objmor.getValue(), waiters - 1);
                return;
            }
            // The entry is removed before the filter is destroyed, so a later registerFilter for
            // the same object creates a fresh filter.
            filterSpecRef = taskToFilterSpec.remove(objmor.getValue());
        }
        Integer propStatus = null;
        try {
            synchronized (propertyStatus) {
                while (propertyStatus.intValue() < 0) {
                    try {
                        propertyStatus.wait();
                    } catch (InterruptedException e) {
                        //  ignored
                    }
                }
                propStatus = propertyStatus.incrementAndGet();
            }
            
            if (filterSpecRef != null) {
                connection.getService().destroyPropertyFilter(filterSpecRef);
                LogWriter.log.trace("Destroyed property filter for {}: {}", objmor.getValue(), context);
            }
        } finally {
            synchronized (propertyStatus) {
                // Pending changes for the object are dropped, so a later wait on the same MOR does
                // not start from stale values.
                propertyChanges.remove(objmor.getValue());
                if (propStatus != null) {
                    propertyStatus.decrementAndGet();
                }
                propertyStatus.notifyAll();
            }
        }
    }

    protected UpdateSet getUpdatesFor(ManagedObjectReference propertyCollector, String version) throws InvalidCollectorVersionFaultMsg, RuntimeFaultFaultMsg {
        return connection.getService().checkForUpdates(propertyCollector, version);
    }

    /**
     * Creates the pending list for a MOR value on first use. The returned list is shared and
     * synchronized, and pollers append to it from other threads.
     */
    protected List<PropertyChange> getChangesFor(ManagedObjectReference mor) {
        List<PropertyChange> propertyChanges = null;
        synchronized (this.propertyChanges) {
            propertyChanges = this.propertyChanges.get(mor.getValue());
            if (propertyChanges == null) {
                propertyChanges = Collections.synchronizedList(new LinkedList<PropertyChange>());
                this.propertyChanges.put(mor.getValue(), propertyChanges);
            }
        }
        return propertyChanges;
    }

    protected void updateValues(String[] props, Object[] vals, PropertyChange propchg) {
        for (int findi = 0; findi < props.length; findi++) {
            // Matches when the change name contains the watched name anywhere; for example "state"
            // matches the change "info.state". A REMOVE change stores "" rather than null.
            if (propchg.getName().lastIndexOf(props[findi]) >= 0) {
                if (propchg.getOp() == PropertyChangeOp.REMOVE) {
                    vals[findi] = "";
                } else {
                    vals[findi] = propchg.getVal();
                }
            }
        }
    }

    /**
     * Fluent builders over the vim25 data classes; each method changes and returns the same
     * instance, and the list setters append to the existing list.
     */
    public class TraversalSpecBuilder extends TraversalSpec {
        private void init() {
            if (selectSet == null) {
                selectSet = new ArrayList<SelectionSpec>();
            }
        }
        public TraversalSpecBuilder name(String name) {
            setName(name);
            return this;
        }
        public TraversalSpecBuilder path(String path) {
            setPath(path);
            return this;
        }
        public TraversalSpecBuilder skip(Boolean skip) {
            setSkip(skip);
            return this;
        }
        public TraversalSpecBuilder type(String type) {
            setType(type);
            return this;
        }
        public TraversalSpecBuilder selectSet(SelectionSpec ... selectionSpecs) {
            init();
            selectSet.addAll(Arrays.asList(selectionSpecs));
            return this;
        }
    }

    public class SelectionSpecBuilder extends SelectionSpec {
        public SelectionSpecBuilder name(String name) {
            setName(name);
            return this;
        }
    }

    public class PropertyFilterSpecBuilder extends PropertyFilterSpec {
        private void init() {
            if (propSet == null) {
                propSet = new ArrayList<PropertySpec>();
            }
            if (objectSet == null) {
                objectSet = new ArrayList<ObjectSpec>();
            }
        }
        public PropertyFilterSpecBuilder reportMissingObjectsInResults(Boolean value) {
            setReportMissingObjectsInResults(value);
            return this;
        }
        public PropertyFilterSpecBuilder propSet(PropertySpec ... propertySpecs) {
            init();
            propSet.addAll(Arrays.asList(propertySpecs));
            return this;
        }
        public PropertyFilterSpecBuilder objectSet(ObjectSpec ... objectSpecs) {
            init();
            objectSet.addAll(Arrays.asList(objectSpecs));
            return this;
        }
    }

    public class ObjectSpecBuilder  extends  ObjectSpec {
        private void init() {
            if (selectSet == null) {
                selectSet = new ArrayList<SelectionSpec>();
            }
        }
        public ObjectSpecBuilder obj(ManagedObjectReference objectReference) {
            setObj(objectReference);
            return this;
        }
        public ObjectSpecBuilder skip(Boolean skip) {
            setSkip(skip);
            return this;
        }
        public ObjectSpecBuilder selectSet(SelectionSpec ... selectionSpecs) {
            init();
            selectSet.addAll(Arrays.asList(selectionSpecs));
            return this;
        }
    }

    public class PropertySpecBuilder  extends  PropertySpec {
        private void init() {
            if (pathSet == null) {
                pathSet = new ArrayList<String>();
            }
        }
        public PropertySpecBuilder all(Boolean all) {
            this.setAll(all);
            return this;
        }
        public PropertySpecBuilder type(String type) {
            setType(type);
            return this;
        }
        public PropertySpecBuilder pathSet(String... paths) {
            init();
            pathSet.addAll(Arrays.asList(paths));
            return this;
        }
        public PropertySpecBuilder addToPathSet(Collection<String> paths) {
            init();
            pathSet.addAll(paths);
            return this;
        }
    }

    enum ReadableRawdata {
        NONE, COMPRESSED, UNCOMPRESSED
    }

    private ReadableRawdata readableRawdataFormat = null;
    /**
     * Computed once and cached; "uncompressed" takes precedence over "y" or "yes".
     */
    synchronized ReadableRawdata readableRawdataFormat() {
        if (readableRawdataFormat == null) {
            Set<String> readableRawdataParams = ValidateUtil.getReadableRawDataParameters();
            // Any format other than NONE means readable rawdata is written.
            boolean uncompressed = readableRawdataParams.contains("uncompressed");
            if (uncompressed) {
                readableRawdataFormat = ReadableRawdata.UNCOMPRESSED;
            } else if (readableRawdataParams.contains("y") || readableRawdataParams.contains("yes")) {
                readableRawdataFormat = ReadableRawdata.COMPRESSED;
            } else {
                readableRawdataFormat = ReadableRawdata.NONE;
            }
        }
        return readableRawdataFormat;
    }

    boolean writeReadableRawdata() {
        ReadableRawdata readable = readableRawdataFormat();

        assert readable != null;
        
        if (readable != ReadableRawdata.NONE) {
            return true;
        } else {
            return false;
        }
    }

    private String tempDirectory = null;
    /**
     * Allows for a more isolated temp directory to be used during processing.
     * @return the temporary directory for the current execution
     */
    protected synchronized String getTemporaryDirectory() {
        if (tempDirectory == null) {
            // Resolved once per instance as RENVIZO_HOME/mbs/tmp/<driver temp dir>; unless
            // ValidateUtil.validate is 2 or 3 the last segment gets ".cache", e.g. "abc" becomes
            // "abc.cache".
            File fileDir = FileUtils.makePath(System.getProperty("RENVIZO_HOME"), "mbs", "tmp", driver.getTemporaryDirectory());

            if (ValidateUtil.validate != 2 && ValidateUtil.validate != 3) {
                fileDir = FileUtils.makePath(fileDir.getParentFile(), fileDir.getName() + ".cache");
            }
            tempDirectory = fileDir.toString();
        }

        return tempDirectory;
    }

    private String rawdataDirectory = null;
    protected synchronized String getRawdataDirectory() {
        // Same layout and ".cache" rule as the temporary directory, under mbs/rawdata.
        if (rawdataDirectory == null) {
            File fileDir = FileUtils.makePath(
                System.getProperty("RENVIZO_HOME"),
                "mbs", "rawdata", driver.getRawdataDirectory()
            );
    
            if (ValidateUtil.validate != 2 && ValidateUtil.validate != 3) {
                fileDir = FileUtils.makePath(fileDir.getParentFile(), fileDir.getName() + ".cache");
            }
            
            rawdataDirectory = fileDir.toString();
        }

        return rawdataDirectory;
    }

    /**
     * Determines the rawdata file path for the given object dataType along with parameters. The parameters are used in the
     * order provided so the same values MUST be used in exactly the same order to find the file.
     *
     * @param dataType the String representing the object being stored
     * @param fallbackToOldFormat so check the old format if the current one fails
     * @param params variable list of parameters to use when constructing the rawdata file name
     * @return the object rawdata file name
     */
    protected String getRawdataFileName(String dataType, boolean fallbackToOldFormat, String... params) {
        File f = getCurrentFormatRawdataFileName(dataType, params);
        if (fallbackToOldFormat && !f.exists()) {
            f = getOldFormatRawdataFileName(dataType, params);
        }
        // Normalizes both slash kinds to the platform separator.
        return f.toString().replace("/", File.separator).replace("\\", File.separator);
    }

    protected List<File> getRawdataFiles(String dataType, boolean fallbackToOldFormat, String[] params) {
        if (params != null) {
            boolean glob = false;
            for (String p : params) {
                // Only '*' switches to glob matching; the loop stops at the first param that
                // contains one.
                if (glob = p.contains("*")) {
                    break;
                }
            }

            //  No glob, so a single file
            if (!glob) {
                // Without a glob the single file is returned whether it exists or not.
                return Collections.singletonList(new File(getRawdataFileName(dataType, fallbackToOldFormat, params)));
            }
        }

        //  Match the glob against the current format first
        File f = getCurrentFormatRawdataFileName(dataType, params);
        // With null params the file name has no wildcard, so the glob matches at most that exact
        // file.
        List<File> files =  findRawdataFiles(f);

        //  No files exist, if we can check the old format do so
        if (fallbackToOldFormat && files.isEmpty()) {
            f = getOldFormatRawdataFileName(dataType, params);
            files = findRawdataFiles(f);
        }

        return files;
    }

    protected File getCurrentFormatRawdataFileName(String dataType, String[] params) {
        StringBuilder fileDir = new StringBuilder(getRawdataDirectory());
        StringBuilder fileName = new StringBuilder();

        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                // The separators are replaced in the caller's array itself, so later calls with
                // the same array see the replaced values.
                params[i] = params[i].replace("\\", "_");
                params[i] = params[i].replace("/", "_");
                params[i] = params[i].replace(':', '_');
                fileName.append(params[i]).append('_');
            }
        }

        // The full dataType is the subdirectory and its last segment ends the file name. For
        // example, dataType "vm/config" with params {"host:1", "a/b"} gives
        // <rawdata>/vm/config/host_1_a_b_config.ser.
        String parentDir = dataType;
        int i = dataType.lastIndexOf("/");
        if (i != -1) {
            dataType = dataType.substring(i + 1);
        }
        fileName.append(dataType).append(".ser");

        return FileUtils.makePath(fileDir.toString(), parentDir, fileName.toString());
    }

    protected File getOldFormatRawdataFileName(String dataType, String[] params) {
        File f = getCurrentFormatRawdataFileName(dataType, params);
        String fileDir = getRawdataDirectory();
        StringBuilder fileName = new StringBuilder(f.getName());
        // The old format is flat in the rawdata directory with the instance name first, e.g.
        // <rawdata>/<instance>_host_1_a_b_config.ser.
        fileName.insert(0, driver.getInstanceName() + "_");
        return new File(fileDir, fileName.toString());
    }

    private static FilenameFilter IS_RAWDATA_FILTER = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            // Accepts plain and gzipped rawdata files, but never directories.
            if (!name.endsWith(".ser") && !name.endsWith(".ser.gz")) {
                return false;
            }
            
            if (new File(dir, name).isDirectory()) {
                return false;
            }

            return true;
        }
    };

    private Map<File, List<File>> rawdataDirectoryFiles = new HashMap<>();

    List<File> findRawdataFiles(File globbed) {
        File parent = globbed.getParentFile();
        if (!parent.isDirectory()) {
            return Collections.<File> emptyList();
        }
        parent = new File(parent.toString().replace("/", File.separator).replace("\\", File.separator));

        List<File> dirList = rawdataDirectoryFiles.get(parent);

        //  Make the cache populating atomic
        synchronized (rawdataDirectoryFiles) {
            // Listings are cached per directory for the life of this instance, so files created
            // after the first lookup in a directory are not found.
            dirList = rawdataDirectoryFiles.get(parent);
            if (dirList == null) {
                dirList =  Arrays.asList(parent.listFiles(IS_RAWDATA_FILTER));
                rawdataDirectoryFiles.put(parent, dirList);
            }
        }

        //  Filter the files against the glob
        PathMatcher matcher = FileSystems.getDefault().getPathMatcher("glob:" + globbed.getName());
        List<File> files = new ArrayList<File>();
        for (File f : dirList) {
            // Only the file name is matched against the glob, not the directory.
            if (matcher.matches(new File(f.getName()).toPath())) {
                files.add(f);
            }
        }

        return files;
    }

    List<File> findOldRawdataFiles(String dataType, String[] params) {
        return findRawdataFiles(getOldFormatRawdataFileName(dataType, params));
    }

    /**
     * Flattens the complete set of containers using a simple iterative algorithm.
     * @param roots the root containers to get the complete list of containers from (root inclusive)
     * @return the list of containers
     */
    static List<Container> flattenContainers(Iterable<? extends Container> roots) {
        // Breadth-first: children are appended while the index walks the list, so roots come
        // first, then each level in turn. Every element must be a VmwareContainer.
        List<Container> flattened = new ArrayList<Container>();
        Sequences.addAll(flattened, roots);
        int i = 0;
        while (i < flattened.size()) {
            VmwareContainer vmwc = (VmwareContainer) flattened.get(i++);
            List<? extends Container> children = vmwc.getChilds();
            if (children != null) {
                flattened.addAll(children);
            }
        }
        return flattened;
    }

    static class HierarchicalPropertiesMap extends LinkedHashMap<String, Object> {
        private HierarchicalPropertiesMap() {}

        private Map<String, HierarchicalPropertiesMap> subObjects = null;

        @Override
        public Object get(Object o) {

            if (!(o instanceof String)) {
                return null;
            }

            String key = (String) o;

            Object value = super.get(key);

            // A key holding null is returned as null; the dotted lookup runs only when the key is
            // absent.
            if (value == null && !super.containsKey(key)) {
                int i = key.indexOf('.');
                if (i == -1) {
                    return value;
                }
                // The key is split at the first dot, e.g. "summary.capacity" looks up "capacity"
                // in the map built from the "summary" value, and deeper keys recurse the same way.
                String subKey = key.substring(i + 1);
                key = key.substring(0, i);
                value = super.get(key);
                // Only DynamicData values can be descended into; anything else yields null.
                if (!(value instanceof DynamicData)) {
                    return null;
                }
                if (subObjects == null) {
                    subObjects = new HashMap<String, Vim25Utils.HierarchicalPropertiesMap>();
                }
                HierarchicalPropertiesMap subObject = subObjects.get(key);
                if (subObject == null) {
                    if (value instanceof ObjectContent) {
                        subObject = propertiesToMap((ObjectContent) value);
                    } else {
                        subObject = propertiesToMap((DynamicData) value);
                    }
                    // Sub-maps are built once per top-level key and reused on later lookups.
                    subObjects.put(key, subObject);
                }
                return subObject.get(subKey);
            }

            return value;
        }
    }

    static HierarchicalPropertiesMap propertiesToMap(final ObjectContent content) {
        return propertiesToMap(content == null ? null : content.getPropSet());
    }

    static HierarchicalPropertiesMap propertiesToMap(Iterable<DynamicProperty> properties) {
        HierarchicalPropertiesMap propMap = new HierarchicalPropertiesMap();
        for (DynamicProperty dp : Sequences.create(properties, true)) {
            // A later property with the same name replaces an earlier one.
            propMap.put(dp.getName(), dp.getVal());
        }
        return propMap;
    }

    static HierarchicalPropertiesMap propertiesToMap(DynamicData properties) {
        HierarchicalPropertiesMap propMap = new HierarchicalPropertiesMap();

        List<PropertyDescriptor> descriptors = PropertyUtils.getProperties(properties);
        for (PropertyDescriptor dp : descriptors) {
            String name = dp.getName();
            try {
                // Getters that fail are left out of the map instead of failing the conversion.
                propMap.put(name, dp.getReadMethod().invoke(properties));
            } catch (IllegalAccessException | InvocationTargetException e) {
                //  ignored
            }
        }

        return propMap;
    }

    /**
     * Returns value unless it is null, typed to a common supertype of both arguments.
     */
    static <T, U extends T, V extends T> T valueOrDefault(U value, V defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * Determines whether the content indicates an authorization failure: the content or its properties
     * are missing, or a missing property was caused by a SecurityError.
     * @param content the instance of the MOR content to check
     * @return true if the content indicates an authorization failure, else false
     */
    static boolean isAuthFailure(ObjectContent content) {
        // Null content or an empty property set counts as an authorization failure, as does any
        // missing property whose fault is a SecurityError.
        if (content == null) {
            return true;
        }

        List<DynamicProperty> props = content.getPropSet();
        if (props == null || props.isEmpty()) {
            return true;
        }

        List<MissingProperty> missing = content.getMissingSet();
        for (MissingProperty p : Sequences.create(missing, true)) {
            LocalizedMethodFault lfault = p.getFault();
            if (lfault != null) {
                Object fault = lfault.getFault();
                if (fault instanceof SecurityError) {
                    return true;
                }
            }
        }

        return false;
    }

    static String getDataStoreName(DataStoreIdentifier ds) {
        if (ds == null) {
            return null;
        }
        return ds.getName();
    }

    /**
     * Obtains the datastore name from the VM path.
     * @param path the VM path
     * @return the exact name of the datastore, else null if one cannot be obtained
     * based on the explicit name.
     */
    static String getDataStoreName(String path) {

        if (path == null) {
            return null;
        }

        path = path.trim();

        //  The datastore name is expected in square brackets at the start of the path
        if (!path.startsWith("[")) {
            return null;
        }
        // For example "[ds1] vm/vm.vmx" gives "ds1"; a path not starting with '[' or without ']'
        // gives null.
        int index = path.indexOf(']');
        if (index == -1) {
            return null;
        }
        return path.substring(1, index).trim();
    }

    /**
     * Obtains the datastore name and path from the VM path.
     *
     * @param path the VM path
     * @return the exact name and path of the datastore, else null if they cannot be obtained
     * based on the explicit name.
     */
    static String[] getDataStorePath(String path) {

        if (path == null) {
            return null;
        }

        path = path.trim();

        //  The datastore name is expected in square brackets at the start of the path
        if (!path.startsWith("[")) {
            return null;
        }
        int index = path.indexOf(']');
        if (index == -1) {
            return null;
        }

        String[] ret = new String[2];

        //  Drop a trailing "/" from the path
        ret[0] = path.substring(1, index).trim();
        // For example "[ds1] vm/vm.vmx" gives {"ds1", "vm/vm.vmx"}, and "[ds1] vm/" gives {"ds1",
        // "vm"}.
        if (path.endsWith("/")) {
            ret[1] = path.substring(index + 1, path.length() - 1).trim();
        } else {
            ret[1] = path.substring(index + 1).trim();
        }

        return ret;
    }

    /**
     * Obtains the datastore name, directory and file name from the VM path.
     *
     * @param path the VM path
     * @return the exact name, directory and file of the datastore path, else null if they cannot be obtained
     * based on the explicit name.
     */
    static String[] getDataStorePathFile(String path) {

        if (path == null) {
            return null;
        }

        path = path.trim();

        //  The datastore name is expected in square brackets at the start of the path
        if (!path.startsWith("[")) {
            return null;
        }
        int index = path.indexOf(']');
        if (index == -1) {
            return null;
        }

        String filePath = path.substring(index + 1).trim();
        int index2 = filePath.lastIndexOf("/");

        String[] ret = new String[3];
        ret[0] = path.substring(1, index).trim();
        // For example "[ds1] vm/a/vm.vmx" gives {"ds1", "vm/a", "vm.vmx"}; without a '/' the
        // directory is null, as in "[ds1] vm.vmx".
        if (index2 == -1) {
            ret[1] = null;
            ret[2] = filePath;
        } else {
            ret[1] = filePath.substring(0, index2);
            ret[2] = filePath.substring(index2 + 1);
        }

        return ret;
    }

    /**
     * Create a file reference for a VMware file.
     *
     * @param dataStore the identifier describing the datastore
     * @param path the path portion of the vmware path
     * @param file the file name portion of the vmware path
     * @param type the integer type of the file
     * @return new instance of the file reference
     */
    static VMFile createVMFile(DataStoreIdentifier dataStore, String path, String file, int type) {
        VMFile f = createVMFile(dataStore, path, file);
        f.setType(type);
        return f;
    }

    static VMFile createVMFile(DataStoreIdentifier dataStore, String path, String file) {
        VMFile f = new VMFile();
        f.setDataStore(dataStore);
        f.setPath(path);
        f.setFile(file);
        return f;
    }

    /**
     * Sorts datastores descending by used capacity, then by total capacity.
     */
    static final Comparator<DataStore>  SORT_DATASTORE_BY_USED = new Comparator<DataStore>() {
        @Override
        public int compare(DataStore d1, DataStore d2) {
            long t1 = d1.getTotalCapacityInKb();
            long f1 = d1.getFreeCapacityInKb();
            long u1 = -1;
            long t2 = d2.getTotalCapacityInKb();
            long f2 = d2.getFreeCapacityInKb();
            long u2 = -1;

            // A capacity of -1 means unknown, and the used value then stays -1, so such datastores
            // sort after every known one. For example, total 100 and free 40 (used 60) sorts
            // before total 200 and free 180 (used 20).
            if (t1 != -1 && f1 != -1) {
                u1 = t1 - f1;
            }
            if (t2 != -1 && f2 != -1) {
                u2 = t2 - f2;
            }

            int result;

            //  Sort descending for used, so correct argument order
            result = Long.compare(u2, u1);
            // Ties on used space fall back to total capacity, then ascending MOR.
            if (result != 0) {
                return result;
            }

            //  Sort descending for total capacity, so correct argument order
            result = Long.compare(t2, t1);
            if (result != 0) {
                return result;
            }

            //  Tie-break on the managed object reference
            return d1.getMor().compareTo(d2.getMor());
        }
    };

    /**
     * Obtains a shallow clone of the given data object. This is made possilbe by assuming
     * that the same public read/write methods exist for each implementation.
     * Properties without a write method are expected to be collections, for which
     * elements are simply transfered.
     * @param s the source object to clone
     * @return the cloned object
     * @throws Exception if an error occurs with the clone
     */
    static <T> T clone(T s) throws Exception {
        // The copy is shallow: values and collection elements are shared with the source, and the
        // class needs a public no-argument constructor.
        Class<?> cls = s.getClass();
        @SuppressWarnings("unchecked")
        T o = (T) cls.newInstance();

        for (PropertyDescriptor desc : PropertyUtils.getProperties(o)) {
            // A property without a setter must have a getter that returns a modifiable collection
            // held by the new instance; the source elements are added to it.
            if (desc.getWriteMethod() == null) {
                //  No set method, this should be a collection without one
                @SuppressWarnings("unchecked")
                Collection<Object> col = (Collection<Object>) desc.getReadMethod().invoke(o);
                col.addAll((Collection<?>) desc.getReadMethod().invoke(s));

            } else {
                desc.getWriteMethod().invoke(o, desc.getReadMethod().invoke(s));
            }
        }

        return o;
    }

    private static final BigDecimal BYTES_TO_KB_DENOM = new BigDecimal(1024);
    static long bytesToKBytesRoundUp(long bytes) {
        BigDecimal num = new BigDecimal(bytes);
        // Rounds away from zero, e.g. 1024 gives 1, 1025 gives 2, 0 gives 0 and -1 gives -1.
        BigDecimal result = num.divide(BYTES_TO_KB_DENOM, 0, BigDecimal.ROUND_UP);
        return result.longValue();
    }

    @SuppressWarnings("unchecked")
    static List<ManagedObjectReference> toManagedObjectReferenceList(Object o) {
        // Accepts either the Axis ArrayOf wrapper or a plain list; null gives null and any other
        // type fails with ClassCastException.
        if (o instanceof ArrayOfManagedObjectReference) {
            return ((ArrayOfManagedObjectReference) o).getManagedObjectReference();
        }
        return (List<ManagedObjectReference>) o;
    }

    @SuppressWarnings("unchecked")
    static List<HostCpuPackage> toHostCpuPackageList(Object o) {
        if (o instanceof ArrayOfHostCpuPackage) {
            return ((ArrayOfHostCpuPackage) o).getHostCpuPackage();
        }
        return (List<HostCpuPackage>) o;
    }

    @SuppressWarnings("unchecked")
    static List<HostDatastoreBrowserSearchResults> toHostDatastoreBrowserSearchResults(Object o) {
        if (o instanceof ArrayOfHostDatastoreBrowserSearchResults) {
            return ((ArrayOfHostDatastoreBrowserSearchResults) o).getHostDatastoreBrowserSearchResults();
        }
        return (List<HostDatastoreBrowserSearchResults>) o;
    }
}
