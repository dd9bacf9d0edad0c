package com.renvizo.dc.util.subsystem;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.utils.Functor;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Maps numeric vendor IDs to "vendor.product" subsystem names, and names back to IDs. Generic
 * subsystems are added at run time to two plain HashMaps with no synchronization.
 */
public class SubSystemNameResolver
{
  private static final HashMap<Integer, String> VENDOR_ID_TO_SUBSYSTEM = new HashMap<Integer, String>();
  private static final HashMap<Integer, String> VENDOR_ID_TO_GENERIC_SUBSYSTEM;

  static {
    // Several IDs can share a name (23 and 231 are both netapp.netapp), so the reverse lookup
    // holds sets. Names without a dot, such as "hp", give null from getPathFromSubSystem and
    // getVendorAndProductFromVendorId.
    VENDOR_ID_TO_SUBSYSTEM.put(1, "symantec.netbackup");
    VENDOR_ID_TO_SUBSYSTEM.put(211, "hitachi.hnas");
    VENDOR_ID_TO_SUBSYSTEM.put(2, "symantec.bue");
    VENDOR_ID_TO_SUBSYSTEM.put(3, "legato.nw");
    VENDOR_ID_TO_SUBSYSTEM.put(4, "ibm.tsm");
    VENDOR_ID_TO_SUBSYSTEM.put(5, "commvault.simpana");
    VENDOR_ID_TO_SUBSYSTEM.put(29, "dell.compellent");
    VENDOR_ID_TO_SUBSYSTEM.put(6, "data_protector");
    VENDOR_ID_TO_SUBSYSTEM.put(9, "general_backup");
    VENDOR_ID_TO_SUBSYSTEM.put(10, "generic.host");
    VENDOR_ID_TO_SUBSYSTEM.put(801, "generic.fa");
    VENDOR_ID_TO_SUBSYSTEM.put(51, "vmware.esx");
    VENDOR_ID_TO_SUBSYSTEM.put(52, "ibm.vio");
    VENDOR_ID_TO_SUBSYSTEM.put(7, "emc.avamar");
    VENDOR_ID_TO_SUBSYSTEM.put(32, "emc.datadomain");
    VENDOR_ID_TO_SUBSYSTEM.put(21, "hds.hds");
    VENDOR_ID_TO_SUBSYSTEM.put(221, "emc.clariion");
    VENDOR_ID_TO_SUBSYSTEM.put(225, "emc.isilon");
    VENDOR_ID_TO_SUBSYSTEM.put(222, "emc.symmetrix");
    VENDOR_ID_TO_SUBSYSTEM.put(223, "emc.vnx");
    VENDOR_ID_TO_SUBSYSTEM.put(224, "emc.vplex");
    VENDOR_ID_TO_SUBSYSTEM.put(23, "netapp.netapp");
	VENDOR_ID_TO_SUBSYSTEM.put(231, "netapp.netapp");
    VENDOR_ID_TO_SUBSYSTEM.put(24, "hp");
    VENDOR_ID_TO_SUBSYSTEM.put(25, "ibm");
    VENDOR_ID_TO_SUBSYSTEM.put(26, "netapp.eseries");
    VENDOR_ID_TO_SUBSYSTEM.put(27, "ibm.svc");
    VENDOR_ID_TO_SUBSYSTEM.put(28, "hp.eva");
    VENDOR_ID_TO_SUBSYSTEM.put(241, "hp.3par");
    VENDOR_ID_TO_SUBSYSTEM.put(254, "ibm.xiv");
    VENDOR_ID_TO_SUBSYSTEM.put(201, "openstack.swift");
    VENDOR_ID_TO_SUBSYSTEM.put(701, "brocade.brocadeswitch");
    VENDOR_ID_TO_SUBSYSTEM.put(702, "brocade.mcdataswitch");
    VENDOR_ID_TO_SUBSYSTEM.put(703, "cisco.ciscoswitch");
    VENDOR_ID_TO_SUBSYSTEM.put(723, "cisco.cisco");
    VENDOR_ID_TO_SUBSYSTEM.put(721, "brocade.brocade");
    // This map starts empty. Only getSubSystem(int, String, boolean) adds entries to it.
    VENDOR_ID_TO_GENERIC_SUBSYSTEM = new HashMap<Integer, String>();
  }

  /**
   * Get the subsystem name for a provided identifier or <code>null</code> if the name cannot be resolved. This method
   * will only find generic subsystems that have already been registered.
   * 
   * @param vendorId
   *          Storage product identifier.
   * @return Name of the subsystem or <code>null</code> if the name cannot be resolved.
   */
  public static String getSubSystem(int vendorId)
  {
    // The fixed table wins over any generic registration for the same ID.
    String subSystem = VENDOR_ID_TO_SUBSYSTEM.get(vendorId);
    if (subSystem == null){
      subSystem = VENDOR_ID_TO_GENERIC_SUBSYSTEM.get(vendorId);
    }
    return subSystem;
  }

  /** internal IDs */
  public static final int PRODUCT_WATCHDOG = -2;
  /**
   * Internal IDs are negative and absent from the vendor table, so getSubSystem(int) returns null
   * for them.
   */
  public static final int PRODUCT_UPGRADER = -3;
  public static final int PRODUCT_WMI_PROXY = -4;

  private static final Map<Integer, String> INTERNAL_VENDOR_ID_TO_SUBSYSTEM;

  private static final Map<String, Integer> INTERNAL_SUBSYSTEM_TO_VENDOR_ID;

  private static final HashMap<String, Set<Integer>> SUBSYSTEM_TO_VENDOR_ID;
  private static final HashMap<String, Integer> GENERIC_SUBSYSTEM_TO_VENDOR_ID;

  static {
    INTERNAL_VENDOR_ID_TO_SUBSYSTEM = new HashMap<Integer, String>();
    INTERNAL_VENDOR_ID_TO_SUBSYSTEM.put(PRODUCT_WATCHDOG, "watchdog");
    INTERNAL_VENDOR_ID_TO_SUBSYSTEM.put(PRODUCT_UPGRADER, "upgrader");
    INTERNAL_VENDOR_ID_TO_SUBSYSTEM.put(PRODUCT_WMI_PROXY, "wmi");

    INTERNAL_SUBSYSTEM_TO_VENDOR_ID = new HashMap<String, Integer>();
    for( Map.Entry<Integer, String> kv : INTERNAL_VENDOR_ID_TO_SUBSYSTEM.entrySet() ) {
      // The assert runs only when assertions are enabled. Otherwise a duplicate name silently
      // overwrites the earlier ID.
      assert !INTERNAL_SUBSYSTEM_TO_VENDOR_ID.containsKey( kv.getValue() );
      INTERNAL_SUBSYSTEM_TO_VENDOR_ID.put( kv.getValue(), kv.getKey() );
    }
  }

  static {
    // This block relies on the first static block having run, which follows from textual order.
    // Keep it below that block.
    SUBSYSTEM_TO_VENDOR_ID = new HashMap<String, Set<Integer>>();
    Set<String> duplicates = new TreeSet<String>();
    for( Map.Entry<Integer, String> kv : VENDOR_ID_TO_SUBSYSTEM.entrySet() ) {
      Set<Integer> ids = SUBSYSTEM_TO_VENDOR_ID.get( kv.getValue() );
      if( ids == null ) {
        ids = new TreeSet<Integer>();
        SUBSYSTEM_TO_VENDOR_ID.put( kv.getValue(), ids );
      }
      else {
        // A repeated name is recorded only so it can be logged. Its ID is still added to the
        // shared set.
        duplicates.add( kv.getValue() );
      }
      ids.add( kv.getKey() );
    }

    for( String d : duplicates ) {
      LogWriter.log.debug( "Multiple product IDs for product {}: {}", d, SUBSYSTEM_TO_VENDOR_ID.get( d ) );
    }

    // The generic map is empty at class load, so this copies nothing. Later registrations fill the
    // reverse map directly.
    GENERIC_SUBSYSTEM_TO_VENDOR_ID = new HashMap<String, Integer>();
    for( Map.Entry<Integer, String> kv : VENDOR_ID_TO_GENERIC_SUBSYSTEM.entrySet() ) {
      assert !GENERIC_SUBSYSTEM_TO_VENDOR_ID.containsKey( kv.getValue() );
      GENERIC_SUBSYSTEM_TO_VENDOR_ID.put( kv.getValue(), kv.getKey() );
    }
  }

  /**
   * Get the set of IDs for the given subsystem.
   * <p>
   * <b>Beware:</b> Generic storage subsystems are only resolved when asked for them. As a result, this method may
   * return NULL even if a call to {@link #getSubSystem(int, String)} with the same product ID would have yielded a
   * generic subsystem.
   *
   * @param subSystem
   *          A subsystem name
   * @return The set of IDs or NULL if none is found.
   */
  public static Set<Integer> getVendorIds(String subSystem) {
    // For fixed names this is the set stored in the map, so callers must not modify it.
    Set<Integer> vendorIds = SUBSYSTEM_TO_VENDOR_ID.get( subSystem );
    if( vendorIds == null ) {
      Integer v = GENERIC_SUBSYSTEM_TO_VENDOR_ID.get( subSystem );
      if( v != null ) {
        vendorIds = Collections.singleton( v );
      }
    }
    // Callers get either null or a non-empty set.
    if( vendorIds != null && vendorIds.isEmpty() ) {
      vendorIds = null;
    }
    return vendorIds;
  }

  public static String getInternalSubSystem(int vendorId)
  {
    return INTERNAL_VENDOR_ID_TO_SUBSYSTEM.get(vendorId);
  }

  public static Integer getInternalVendorId(String subSystem)
  {
    return INTERNAL_SUBSYSTEM_TO_VENDOR_ID.get(subSystem);
  }

  /**
   * Resolve the subsystem name for a specific class name.
   *
   * @param className
   *          Class name, should use canonical form.
   * @return Subsystem name or <code>null</code> if the name cannot be resolved.
   */
  public static String getSubSystemFromClassName(String className)
  {
    if (className == null) {
      return null;
    }

    if (!className.startsWith("com.renvizo.dc.subsystem.")) {
      return null;
    }

    // 25 is the length of the prefix. "com.renvizo.dc.subsystem.emc.vnx.Probe" yields "emc.vnx".
    // Fewer than two segments after the prefix gives null.
    int idx = className.substring(25).indexOf('.');
    if (idx!=-1) {
      int idx2 = className.substring(25+idx+1).indexOf('.');
      if (idx2!=-1) {
        return className.substring(25, 25+idx+1+idx2);
      }
    }

    return null;
  }

  /**
   * Get the path for a given subsystem. Note that this path is bound by operating system conventions (i.e. the
   * directory separator).
   *
   * @param subSystem
   *          Name of the subsystem.
   * @return Path of the subsystem or <code>null</code> if the path could not be determined
   * @see File#separator
   */
  public static String getPathFromSubSystem(String subSystem)
  {
    if (subSystem == null) {
      return null;
    }

    // Only the first dot becomes a separator: "a.b.c" gives "a" + separator + "b.c".
    int idx = subSystem.indexOf('.');
    if (idx!=-1) {
      return subSystem.substring(0, idx) + File.separator + subSystem.substring(idx+1);
    }

    return null;
  }

  public static String getProductFromSubSystem(String subSystem)
  {
    if (subSystem == null) {
      return null;
    }

    // No dot returns the whole name unchanged.
    int idx = subSystem.lastIndexOf('.');
    if (idx!=-1) {
      return subSystem.substring(idx+1);
    }

    return subSystem;
  }

  /**
   * Get the vendor and product for a numerical vendor Id
   * 
   * @param vendorId
   *          Numerical vendor ID
   * @return An array containing the vendor name and product name respectively
   */
  public static String[] getVendorAndProductFromVendorId(int vendorId)
  {
    String subSystem = getSubSystem(vendorId);
    if (subSystem == null) {
      return null;
    }

    // A name without a dot gives null, not a one-element array.
    int idx = subSystem.indexOf('.');
    if (idx != -1) {
      return new String[]{subSystem.substring(0, idx), subSystem.substring(idx + 1)};
    }
    return null;

  }

  /**
   *
   * @param vendorId
   * @param probeId
   * @return subsystem or NULL if nothing found
   */
  public static String getSubSystem(int vendorId, String probeId) {
    return getSubSystem(vendorId, probeId, false);
  }

  /**
   *
   * @param vendorId
   * @param probeId
   * @return subsystem or NULL if nothing found
   */
  public static String getSubSystem(int vendorId, String probeId, boolean forceRegisterGeneric) {

    // A known or already registered name wins. Otherwise the name comes from the probe ID and is
    // registered only when forced or when its conf directory exists. A registration lasts for the
    // life of the process.
    String subsystem = getSubSystem(vendorId);
    if (subsystem == null){
      String vnp = getGenericSubSystem(vendorId, probeId);
      if (vnp != null){
        File f = GENERIC_PATH_RESOLVER.apply(vnp);
        if (forceRegisterGeneric || (f.exists() && f.isDirectory())){
          subsystem = vnp;
          // Both maps are updated together so that getVendorIds and both isGenericSubsystem
          // overloads see the entry.
          VENDOR_ID_TO_GENERIC_SUBSYSTEM.put(vendorId, subsystem);   // Update Map
          GENERIC_SUBSYSTEM_TO_VENDOR_ID.put(subsystem, vendorId); // Update reverse lookup
        }
      }
    }
    
    return subsystem;
  }

  /**
   *
   * @param vendorId
   * @param probeId
   * @return GenericName or NULL if nothing found
   */
  public static String getGenericSubSystem(int vendorId, String probeId) {
    String subsystem = null;
    if (subsystem == null){  // Check if we can get the generic name from the probeId
      // probeId must not be null. The name is the text after the first "|", e.g. "x|acme.box"
      // gives "acme.box". vendorId is not used.
      boolean genericArray = probeId.contains("|");
      subsystem = (genericArray)? probeId.substring(probeId.indexOf("|")+1):null;
    }

    return subsystem;
  }

  public static boolean isGenericSubSystem(int vendorId, String probeId) {
    // Unlike getSubSystem(int, String, boolean), this check never registers the subsystem.
    boolean isGeneric = VENDOR_ID_TO_GENERIC_SUBSYSTEM.containsKey(vendorId);

    if (isGeneric == false){
      String vnp = getGenericSubSystem(vendorId, probeId);
      if (vnp != null){ // Check if file exists
        File f = GENERIC_PATH_RESOLVER.apply(vnp);
        if ( f.exists() && f.isDirectory()){
          isGeneric = true;
        }
      }
    }
    return isGeneric;
  }

  public static boolean isGenericSubsystem(String subSystem) {
    return GENERIC_SUBSYSTEM_TO_VENDOR_ID.containsKey( subSystem );
  }

  public static boolean isGenericSubsystem(Integer vendorId) {
    return VENDOR_ID_TO_GENERIC_SUBSYSTEM.containsKey( vendorId );
  }

  /**
   * This field is public and non-final. Every conf directory check in this class goes through it.
   */
  public static Functor<String, File> GENERIC_PATH_RESOLVER =
    new Functor<String, File>() {
      @Override
      public File apply( String vnp ) {
        // For example, "acme.box" resolves to RENVIZO_HOME/mbs/conf/subsystem/acme/box.
        String subsysPath = System.getProperty( "RENVIZO_HOME" ) + File.separator + "mbs" + File.separator + "conf"
                + File.separator + "subsystem" + File.separator + getPathFromSubSystem( vnp );
        return new File( subsysPath );
      }
    };

}
