/*
 * Holds the settings for a CIM dump: which classes must be enumerated, whether association checks
 * are skipped for certain vendor class prefixes, and which association classes are known to link
 * which classes. The constructor takes the caller's leaf-class set, class hierarchy and
 * association map, and checks by assertion that they compare names case-insensitively. It then
 * expands a built-in table of association rows into leaf-class pairs through addKnownAssociation,
 * which resolves each name to its leaf descendants with getLeafClasses. getKnownAssociations
 * answers pair queries from those pairs through a cache that addKnownAssociation resets. The
 * instance methods that read or change the association and leaf caches are synchronized on the
 * instance.
 */
package com.renvizo.dc.util.common.driver.cim;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Configuration for "dump" operations.
 */
final class DumpConfig {
    /**
     * Class name prefixes for which unpublished associations are not checked.
     */
    private static final String[] WHITELIST_NO_CHECK_UNPUBLISHED_ASSOCIATIONS = new String[] {
        "CMPL_",
        "TPD_",
        "CISCO_ServerProduct",
        "Brocade_",
        "McData_"
    };

    /**
     * Classes which must always be enumerated.
     */
    private static final String[] FORCED_ENUMERATION_CLASSES = new String[] {
        "CISCO_FCPortStatistics",
        "CISCO_PhysicalComputerSystem",
        "CISCO_Zone",
        "CISCO_ZoneAlias"
    };
    /**
     * Unlike FORCED_ENUMERATION_CLASSES, a match here is not limited to the class itself: if any
     * of these names is a key of the class hierarchy given to the constructor, isForcedEnumeration
     * returns true for every class.
     */
    private static final String[] FORCED_ALL_ENUMERATION_CLASSES = new String[] {
        "CISCO_ServerProduct"
    };
    
    /**
     * Each row names an association class first, followed by one or more classes it links. The
     * static block groups the rows by association class, and the constructor expands them to leaf
     * classes. A name may head more than one row, as CIM_ElementSettingData does.
     */
    private static final String[][] PRELOADED_KNOWN_ASSOCIATIONS = new String[][] {
        { "CIM_ComputerSystemPackage", "CIM_PhysicalPackage" },
        { "CIM_ElementSettingData", "CIM_NamedAddressCollection" },
        { "CIM_HostedCollection", "CIM_NamedAddressCollection", "CIM_ZoneSet" },
        { "CIM_ModulePort", "CIM_FCPort" },
        { "CIM_Realizes", "CIM_LogicalModule" },
        { "CISCO_ActiveConnection", "CISCO_ProtocolEndpoint" },
        { "CISCO_Component", "CISCO_LogicalComputerSystem", "CISCO_PortChannel" },
        { "CISCO_ComputerSystemPackage", "CISCO_PhysicalPackage" },
        { "CISCO_ContainedDomain", "CISCO_Vsan" },
        { "CISCO_DeviceSAPImplementation", "CISCO_FCPort", "CISCO_ProtocolEndpoint" },
        { "CISCO_ElementCapabilities", "CISCO_FCPortCapabilities", "CISCO_FCSwitchCapabilities", "CISCO_ZoneCapabilities" },
        { "CISCO_ElementSettingData", "CISCO_ZoneMemberSettingData" },
        { "CISCO_ElementSettingDataSys", "CISCO_FCPortSettings", "CISCO_FCSwitchSettings" },
        { "CISCO_ElementSoftwareIdentity", "CISCO_SoftwareIdentity" },
        { "CISCO_ElementStatisticalData", "CISCO_FCPortStatistics" },
        { "CISCO_EndPortSAPImplementation", "CISCO_EndPort" },
        { "CISCO_FCNodeMemberOfCollection", "CISCO_LogicalPortGroup" },
        { "CISCO_FCPortElementCapabilities", "CISCO_FCPortCapabilities" },
        { "CISCO_FCPortSAPImplementation", "CISCO_LogicalFcPort" },
        { "CISCO_FCPortSettingData", "CISCO_FCPortSettings" },
        { "CISCO_FCPortsInLogicalComputerSystem", "CISCO_LogicalFcPort" },
        { "CISCO_FCPortsInPortChannel", "CISCO_FCPort" },
        { "CISCO_HostedAccessPoint", "CISCO_RemoteServiceAccessPoint" },
        { "CISCO_HostedDependency", "CISCO_PhysicalComputerSystem" },
        { "CISCO_LogicalFCPortForFCPort", "CISCO_LogicalFCPort" },
        { "CISCO_LogicalForPhysicalComputerSystem", "CISCO_LogicalComputerSystem" },
        { "CISCO_LogicalModulesInPhysicalComputerSystem", "CISCO_LogicalModule" },
        { "CISCO_PhysicalComputerSystemsInAdminDomain", "CISCO_PhysicalComputerSystem" },
        { "CISCO_PortChannelsInSwitch", "CISCO_PortChannel" },
        { "CISCO_ProductPhysicalComponent", "CISCO_PhysicalElement", "CISCO_Product" },
        { "CISCO_Realizes", "CISCO_LogicalModule" },
        { "CISCO_SwitchElementCapabilities", "CISCO_FCSwitchCapabilities" },
        { "CISCO_SwitchInstalledSoftwareIdentity", "CISCO_SwitchSoftwareIdentity" },
        { "CISCO_SwitchSettingData", "CISCO_FCSwitchSettings" },
        { "CISCO_SystemDevice", "CISCO_FCPort" },
        { "CISCO_VsanComputerSystemComponent", "CISCO_Vsan" },
        { "CISCO_ZoneAliasForZone", "CISCO_ZoneAlias" },
        { "CISCO_ZoneAliasSettingData", "CISCO_ZoneAlias", "CISCO_ZoneMemberSettingData" },
        { "CISCO_ZoneHostedCollection", "CISCO_ZoneSet" },
        { "CISCO_ZoneMemberOfCollection", "CISCO_Zone", "CISCO_ZoneAlias" },
        { "Brocade_BladeInChassis", "Brocade_Blade" },
        { "Brocade_BladeInSlot", "Brocade_Blade" },
        { "Brocade_BladeSlotInChassis", "Brocade_BladeSlot" },
        { "Brocade_ChassisProduct", "Brocade_Product" },
        { "Brocade_FabricInSan", "Brocade_Fabric" },
        { "Brocade_FanPhysicalChassisComponent", "Brocade_Fan" },
        { "Brocade_FCPortConcreteIdentity", "Brocade_FCPort" },
        { "Brocade_FCPortSANProtocolEndPoint", "Brocade_NodeFcPort", "Brocade_SANProtocolEndPoint", "Brocade_SwitchFcPort" },
        { "Brocade_FCSwitchSettingsForSwitch", "Brocade_FCSwitchSettings" },
        { "Brocade_InstalledSoftwareOnSwitch", "Brocade_SoftwareIdentity" },
        { "Brocade_InstalledSoftwareOnSystem", "Brocade_SoftwareIdentity" },
        { "Brocade_ModulePort", "Brocade_SwitchFcPort" },
        { "Brocade_NodeConcreteIdentity", "Brocade_Node" },
        { "Brocade_NodeFCPortSANProtocolEndPoint", "Brocade_NodeFcPort" },
        { "Brocade_PhysicalChassisComponentInChassis", "Brocade_PhysicalChassisComponent" },
        { "Brocade_PortInNode", "Brocade_Node" },
        { "Brocade_PortInPCS", "Brocade_PCSNetworkPort" },
        { "Brocade_PortInSwitch", "Brocade_SwitchFcPort" },
        { "Brocade_PortModuleRealizes", "Brocade_PortModule" },
        { "Brocade_PortRateStatsForSwitchFcPort", "Brocade_SwitchFcPortRateStats" },
        { "Brocade_PortStatsForNodeFCPort", "Brocade_NodeFCPortStats" },
        { "Brocade_PortStatsForSwitchFcport", "Brocade_SwitchFCPortStats" },
        { "Brocade_PowerSupplyPhysicalChassisComponent", "Brocade_PowerSupply" },
        { "Brocade_SANActiveConnection", "Brocade_SANProtocolEndPoint" },
        { "Brocade_SwitchCapabilities", "Brocade_SwitchServiceCapabilities" },
        { "Brocade_SwitchFCPortCapabilitiesForFCPort", "Brocade_SwitchFCPortCapabilities" },
        { "Brocade_SwitchFCPortInTrunk", "Brocade_SwitchFcport" },
        { "Brocade_SwitchFCPortSANProtocolEndPoint", "Brocade_SANProtocolEndPoint", "Brocade_SwitchFcPort" },
        { "Brocade_SwitchFCPortSettingsForFCPort", "Brocade_SwitchFCPortSettings" },
        { "Brocade_SwitchHostedMgmtAccessPoint", "Brocade_MgmtAccessPoint" },
        { "Brocade_SwitchInChassis", "Brocade_Chassis" },
        { "Brocade_SwitchInFabric", "Brocade_Switch" },
        { "Brocade_SwitchInPCS", "Brocade_PhysicalComputerSystem" },
        { "Brocade_TemperatureSensorPhysicalChassisComponent", "Brocade_TemperatureSensor" },
        { "Brocade_TrunkInSwitch", "Brocade_Trunk" },
        { "Brocade_UndefinedZoningObjectInZoneSet", "Brocade_UndefinedZoningObject" },
        { "Brocade_ZoneAliasInFabric", "Brocade_ZoneAlias" },
        { "Brocade_ZoneAliasInZone", "Brocade_ZoneAlias" },
        { "Brocade_ZoneCapabilitiesInFabric", "Brocade_ZoneCapabilities" },
        { "Brocade_ZoneInZoneSet", "Brocade_Zone" },
        { "Brocade_ZoneMembershipSettingDataInZone", "Brocade_ZoneMembershipSettingData" },
        { "Brocade_ZoneMembershipSettingDataInZoneAlias", "Brocade_ZoneAlias", "Brocade_ZoneMembershipSettingData" },
        { "Brocade_ZoneSetInFabric", "Brocade_ZoneSet" },
        { "CIM_ElementSettingData", "McDATA_ZoneAlias", "McDATA_ZoneMembershipSettingData" },
        { "CIM_MemberOfCollection", "McDATA_ZoneAlias" },
        { "McDATA_BladeInSwitch", "Brocade_Blade" },
        { "McDATA_CardInSlot", "McDATA_PortCardFruPackage" },
        { "McDATA_ChassisPackageCS", "McDATA_Chassis" },
        { "McDATA_CoreSwitchContainsVirtualSwitch", "McDATA_CoreSwitch" },
        { "McDATA_CoreSwitchHostedAccessPoint", "McDATA_RemoteServiceAccessPoint" },
        { "McDATA_FabricComponent", "McDATA_Switch" },
        { "McDATA_FabricInSAN", "McDATA_Fabric" },
        { "McDATA_FabricZoneCapabilities", "McDATA_ZoneCapabilities" },
        { "McDATA_FCPort_Capabilities", "McDATA_FCPortCapabilities" },
        { "McDATA_FCPort_Settings", "McDATA_FCPortSettings" },
        { "McDATA_FCPortEndpointImplementation", "McDATA_FCPort", "McDATA_ProtocolEndpoint" },
        { "McDATA_FCPortRateStatisticalData", "McDATA_FCPortRateStatistics" },
        { "McDATA_FCPortStatisticalData", "McDATA_FCPortStatistics" },
        { "McDATA_HostedZoneSet", "McDATA_ZoneSet" },
        { "McDATA_NodeActiveConnection", "McDATA_NodeProtocolEndpoint" },
        { "McDATA_NodePortEndpointImplementation", "McDATA_NodePort" },
        { "McDATA_NodeToNodePort", "McDATA_Node" },
        { "McDATA_OtherFruPackageInContainer", "McDATA_OtherFruPackage" },
        { "McDATA_PaddleRealizesBlade", "McDATA_Paddles" },
        { "McDATA_PortCardFruPackageInContainer", "McDATA_PortCardFruPackage" },
        { "McDATA_PortCardFruPackageRealizesBlade", "McDATA_Blade" },
        { "McDATA_PortInBlade", "McDATA_FcPort" },
        { "McDATA_SoftwareInstalledOnCoreSwitch", "McDATA_SoftwareIdentity" },
        { "McDATA_SoftwareInstalledOnSwitch", "McDATA_SoftwareIdentity" },
        { "McDATA_Switch_Capabilities", "McDATA_FCSwitchCapabilities" },
        { "McDATA_Switch_Settings", "McDATA_FCSwitchSettings" },
        { "McDATA_SwitchActiveConnection", "McDATA_ProtocolEndpoint" },
        { "McDATA_SwitchFCPort", "McDATA_FCPort" },
        { "McDATA_SwitchHostedAccessPoint", "McDATA_RemoteServiceAccessPoint" },
        { "McDATA_SwitchPackageCoreSwitch", "McDATA_SwitchPackage" },
        { "McDATA_SwitchPackageCS", "McDATA_SwitchPackage" },
        { "McDATA_SwitchProductComponent", "McDATA_SwitchProduct" },
        { "McDATA_ZoneInZoneSet", "McDATA_Zone" },
    };

    /**
     * Built once from the arrays above with the case-insensitive comparator, so lookups ignore
     * case; for example, "cisco_zone" matches CISCO_Zone.
     */
    private static final Set<String> FORCED_ENUMERATION_CLASSES_SET;
    private static final Set<String> FORCED_ALL_ENUMERATION_CLASSES_SET;
    private static final Map<String, List<String>> PRELOADED_KNOWN_ASSOCIATIONS_MAP;

    static {
        FORCED_ENUMERATION_CLASSES_SET = new TreeSet<String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        FORCED_ENUMERATION_CLASSES_SET.addAll(Arrays.asList(FORCED_ENUMERATION_CLASSES));

        FORCED_ALL_ENUMERATION_CLASSES_SET = new TreeSet<String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        FORCED_ALL_ENUMERATION_CLASSES_SET.addAll(Arrays.asList(FORCED_ALL_ENUMERATION_CLASSES));

        // Sorted case-insensitively, so the constructor visits association classes in that order,
        // and rows whose first names differ only by case merge into one entry.
        PRELOADED_KNOWN_ASSOCIATIONS_MAP = new TreeMap<String, List<String>>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        for (final String[] row : PRELOADED_KNOWN_ASSOCIATIONS) {
            // The first element is the key and the rest become a list copied from the row. For
            // example, the CIM_HostedCollection row yields a list of two ends. A repeated key,
            // compared case-insensitively, keeps the ends of all its rows.
            final List<String> ends = new ArrayList<String>(Arrays.asList(row).subList(1, row.length));
            final List<String> earlier = PRELOADED_KNOWN_ASSOCIATIONS_MAP.get(row[0]);
            if (earlier != null) {
                // Earlier ends go in front, so a merged list keeps row order:
                // CIM_ElementSettingData becomes CIM_NamedAddressCollection, McDATA_ZoneAlias,
                // McDATA_ZoneMembershipSettingData.
                ends.addAll(0, earlier);
            }
            PRELOADED_KNOWN_ASSOCIATIONS_MAP.put(row[0], ends);
        }
    }


    /**
     * Set only in the constructor, when a FORCED_ALL_ENUMERATION_CLASSES name is a key of the
     * hierarchy.
     */
    private boolean forceInstanceEnumeration = false;    
    private boolean forceProbeAssociations = false;
    /**
     * Holds the first matching whitelist prefix as spelled in the array, or null; when set,
     * getKnownAssociatedClasses returns an empty set.
     */
    private String whitelistedNoCheckAssociations = null;

    /**
     * Lazily created cache of getKnownAssociations results keyed by the lowercased pair of names;
     * addKnownAssociation sets it back to null so stale answers are dropped.
     */
    private Map<Pair<String, String>, Set<String>> composedAssociations = null;
    /**
     * Read-only view of knownAssociations' key set, so it also shows association classes added
     * after construction, while callers cannot change it through this reference.
     */
    private final Set<String> composedAssociationClasses;
    /**
     * Maps each leaf association class to the leaf classes it is known to link, with names
     * compared case-insensitively.
     */
    private Map<String, Set<String>> knownAssociations = new TreeMap<String, Set<String>>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
    /**
     * These three collections are stored as passed rather than copied, so later changes the caller
     * makes to them are seen here.
     */
    protected final Set<String> leafClasses;
    protected final Map<String, Set<String>> classHierarchy;
    protected final Map<String, Map<String, String>> associations;
    /**
     * Cache filled by getLeafClasses for names that are not leaf classes themselves, mapping each
     * to its leaf descendants, possibly none.
     */
    protected final Map<String, Set<String>> composedLeafClasses = new DumpObjects.CaseInsensitiveLinkedHashMap<Set<String>>();


    /**
     * The final fields must be assigned before the preload loop, because addKnownAssociation reads
     * associations, leafClasses and classHierarchy.
     */
    DumpConfig(
            boolean forceProbeAssociations,
            Set<String> leafClasses,
            Map<String, Set<String>> classHierarchy,
            Map<String, Map<String, String>> associations) {

        // These checks are assert statements, so they run only when assertions are enabled;
        // otherwise any collection is accepted.
        verifyCaseInsensitive(leafClasses);
        verifyCaseInsensitive(classHierarchy);
        verifyCaseInsensitive(associations);

        this.forceProbeAssociations = forceProbeAssociations;
        this.leafClasses = leafClasses;
        this.classHierarchy = classHierarchy;
        this.associations = associations;

        // Each end of every merged row is added to its association class; an end that is already a
        // key of associations is skipped inside addKnownAssociation.
        for (final Map.Entry<String, List<String>> entry : PRELOADED_KNOWN_ASSOCIATIONS_MAP.entrySet()) {
            final String assoc = entry.getKey();
            for (final String end : entry.getValue()) {
                addKnownAssociation(assoc, end);
            }
        }
        composedAssociationClasses = Collections.unmodifiableSet(knownAssociations.keySet());
        // Drops the leaf-class results cached during the preload loop, so later getLeafClasses
        // calls start from an empty cache and recompute from the hierarchy.
        composedLeafClasses.clear();

        // One match is enough: a hierarchy holding CISCO_ServerProduct turns forced enumeration on
        // for all classes, with the lookup following the hierarchy map's own comparison.
        for (final String enumerationClass : FORCED_ALL_ENUMERATION_CLASSES_SET) {
            if (this.classHierarchy.containsKey(enumerationClass)) {
                forceInstanceEnumeration = true;
            }
        }

        // The whitelist scan runs only when association probing is not forced. It takes the first
        // class, in the hierarchy's iteration order, whose name starts with a prefix; for example,
        // a key "brocade_Switch" stores "Brocade_", and the check at the top of the outer loop
        // then ends the scan.
        if (!this.forceProbeAssociations) {
            for (final String className : this.classHierarchy.keySet()) {
                if (whitelistedNoCheckAssociations != null) {
                    break;
                }
                for (final String classPrefix : WHITELIST_NO_CHECK_UNPUBLISHED_ASSOCIATIONS) {
                    // Both sides are upper-cased, so the prefix "McData_" also matches names
                    // spelled "McDATA_".
                    if (className.toUpperCase().startsWith(classPrefix.toUpperCase())) {
                        whitelistedNoCheckAssociations = classPrefix;
                        break;
                    }
                }
            }
        }
    }


    /**
     * Asserts that a set compares strings case-insensitively: a CaseInsensitiveLinkedHashSet
     * passes as is, and any other set must be a SortedSet whose comparator is the same object as
     * StringUtils.CASE_INSENSITIVE_COMPARATOR. Elements are not inspected.
     */
    private static void verifyCaseInsensitive(final Set<?> set) {
        if (!(set instanceof DumpObjects.CaseInsensitiveLinkedHashSet)) {
            assert(set instanceof SortedSet);
            assert(((SortedSet<?>) set).comparator() == StringUtils.CASE_INSENSITIVE_COMPARATOR);
        }
    }

    
    /**
     * Applies the same check to a map, then recurses into every value that is itself a map or set,
     * so a hierarchy's inner sets and the associations' inner maps are checked too; the raw casts
     * need the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    private static void verifyCaseInsensitive(final Map<?, ?> map) {
        if (!(map instanceof DumpObjects.CaseInsensitiveLinkedHashMap)) {
            assert(map instanceof SortedMap);
            assert(((SortedMap<?, ?>) map).comparator() == StringUtils.CASE_INSENSITIVE_COMPARATOR);
        }

        for (final Object value : map.values()) {
            if (value instanceof Map) {
                verifyCaseInsensitive((Map) value);
            } else if (value instanceof Set) {
                verifyCaseInsensitive((Set) value);
            }
        }
    }


    /**
     * Returns true for every name once forceInstanceEnumeration is set; otherwise only for names
     * in FORCED_ENUMERATION_CLASSES, ignoring case, so "CISCO_ZONE" qualifies.
     */
    protected boolean isForcedEnumeration(final String className) {
        return (forceInstanceEnumeration || FORCED_ENUMERATION_CLASSES_SET.contains(className));
    }

    
    /**
     * Records that each leaf of associationClass links every leaf of associatedClass. For
     * CISCO_Realizes and CISCO_LogicalModule, if both are leaves, knownAssociations gains
     * CISCO_Realizes mapped to {CISCO_LogicalModule}; if either side has no leaf descendants,
     * nothing is added.
     */
    protected synchronized void addKnownAssociation(final String associationClass, final String associatedClass) {
        // Returns without any change when the associated class is a key of the associations map
        // passed to the constructor.
        if (associations.containsKey(associatedClass)) {
            return;
        }

        final Map<String, Set<String>> leafClasses = getLeafClasses(associationClass, associatedClass);
        final Set<String> associationLeafClasses = leafClasses.get(associationClass);
        final Set<String> associatedLeafClasses = leafClasses.get(associatedClass);

        // Sets are created on first use and then merged into, so repeating a pair adds no
        // duplicates.
        for (final String associationLeafClass : associationLeafClasses) {
            Set<String> knownForLeaf = knownAssociations.get(associationLeafClass);
            if (knownForLeaf == null) {
                knownForLeaf = new TreeSet<String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
                knownAssociations.put(associationLeafClass, knownForLeaf);
            }
            knownForLeaf.addAll(associatedLeafClasses);
        }

        // Any addition invalidates the pair answers cached by getKnownAssociations.
        composedAssociations = null; // clear cache
    }


    /**
     * Returns the leaf classes for each of the given class names.
     *
     * @param classNames  the class names
     *
     * @return  map from each class name to its leaf classes
     */
    protected synchronized Map<String, Set<String>> getLeafClasses(String... classNames) {
        // Wraps the varargs as a list; a name given twice ends up under one key of the result.
        return getLeafClasses(Arrays.asList(classNames));
    }


    /**
     * Returns the leaf classes for each of the given class names.
     *
     * @param classNames  the class names
     *
     * @return  map from each class name to its leaf classes
     */
    @SuppressWarnings("unchecked")
    protected synchronized Map<String, Set<String>> getLeafClasses(Iterable<String> classNames) {
        // subclasses is the result. missing holds the names that are neither cached nor leaves,
        // and it points at the same set objects, so filling its sets below also fills the result.
        final Map<String, Set<String>> subclasses = new DumpObjects.CaseInsensitiveLinkedHashMap<Set<String>>();
        final Map<String, Set<String>> missing = new LinkedHashMap<String, Set<String>>();

        for (final String className : classNames) {
            // A cached set, possibly empty, is reused as is; a leaf class maps to a set holding
            // only itself and is never cached.
            Set<String> classSubclasses = composedLeafClasses.get(className);
            if (classSubclasses == null) {
                classSubclasses = new TreeSet<String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
                if (leafClasses.contains(className)) {
                    classSubclasses.add(className);
                } else {
                    missing.put(className, classSubclasses);
                }
            }
            subclasses.put(className, classSubclasses);
        }

        // When every name was cached or is a leaf, the hierarchy is not scanned at all.
        if (missing.isEmpty()) {
            return subclasses;
        }

        // find subclasses for missing
        for (final Map.Entry<String, Set<String>> hierarchyEntry : classHierarchy.entrySet()) {
            final String className = hierarchyEntry.getKey();
            final Set<String> classHier = hierarchyEntry.getValue();
            for (final Map.Entry<String, Set<String>> missingEntry : missing.entrySet()) {
                final String parentClassName = missingEntry.getKey();
                final Set<String> parentSubclasses = missingEntry.getValue();
                if (classHier.contains(parentClassName)) {
                    parentSubclasses.add(className);
                }
            }
        }

        // retain only leafs
        for (final Map.Entry<String, Set<String>> missingEntry : missing.entrySet()) {
            final String className = missingEntry.getKey();
            Set<String> classSubclasses = missingEntry.getValue();

            // Only leaves remain: if the hierarchy places A and B under X and only B is a leaf, X
            // maps to {B}.
            classSubclasses.retainAll(leafClasses);
            // An empty result is cached as the shared empty set, while the returned map keeps its
            // own empty TreeSet; both are empty.
            if (classSubclasses.isEmpty()) {
                classSubclasses = Collections.emptySet();
            }

            // add the results to the composition
            composedLeafClasses.put(className, classSubclasses);
        }

        return subclasses;
    }


    /**
     * Returns the live read-only view of knownAssociations' keys, not a snapshot.
     */
    protected synchronized Set<String> getKnownAssociationClasses() {
        return composedAssociationClasses;
    }

    
    /**
     * Builds a new union of all associated leaf classes on each call. When a whitelist prefix was
     * found, it logs this on every call and returns the set empty.
     */
    protected synchronized Set<String> getKnownAssociatedClasses() {
        final Set<String> associated = new TreeSet<String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        for (final Set<String> associatedClasses : knownAssociations.values()) {
            associated.addAll(associatedClasses);
        }
        if (whitelistedNoCheckAssociations != null) {
            LogWriter.log.info("Not checking associations due to whitelist: " + whitelistedNoCheckAssociations);
            associated.clear();
        }
        return associated;
    }


    protected synchronized Set<String> getKnownAssociations(final String associationClass, final String associatedClass) {
        // Created lazily, and created again after addKnownAssociation has reset it.
        if (composedAssociations == null) {
            composedAssociations = new HashMap<Pair<String, String>, Set<String>>();
        }

        // Lowercasing both names lets pairs that differ only in case share one cache entry; a null
        // name throws NullPointerException here.
        final Pair<String, String> key = Pair.create(associationClass.toLowerCase(), associatedClass.toLowerCase());
        Set<String> composed = composedAssociations.get(key);
        if (composed != null) {
            // already evaluated the case (combination)
            return composed;
        }

        // For a known pair the answer is a copy of every class known for that association class,
        // not just the one asked. If the three capability classes listed for
        // CISCO_ElementCapabilities are all leaves, asking with any one of them returns all three.
        final Set<String> knownClasses = knownAssociations.get(associationClass);
        if (knownClasses != null && knownClasses.contains(associatedClass)) {
            composed = new TreeSet<String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
            composed.addAll(knownClasses);
            // Made unmodifiable because the same cached set is handed to every caller asking for
            // this pair.
            composed = Collections.unmodifiableSet(composed); // never make the set the subject of modification
        } else {
            // Unknown pairs are cached too, as the shared empty set, so a repeat lookup skips the
            // map search.
            composed = Collections.emptySet(); // not a known association
        }

        composedAssociations.put(key, composed);

        return composed;
    }
}
