/*
 * Enum of the NetBackup 6.5 operations, each constant making one parser call with a
 * NetBackup65Driver passed as an Object plus positional arguments. A lazily built set of all
 * constants backs both the supported-operations iterator and the membership test. Names are mapped
 * to constants through EnumUtils.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu65;

import com.renvizo.dc.spi.driver.SupportedOperations;
import com.renvizo.dc.util.EnumUtils;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.Vector;

public enum NetBackup65Operation implements SupportedOperations 
{
  GETBACKUPPOLICIES {
    // Casting the driver throws ClassCastException if anything other than a NetBackup65Driver is
    // passed.
    public Object execute(Object inDriverImpl, Object... inArgs) throws Exception {
      NetBackup65Driver inDriver = (NetBackup65Driver) inDriverImpl;
      return com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu65.NetBackup65BackupPolicyParser.getBackupPolicies(inDriver);
    }
  },
  
  GETTAPEDRIVESTATUSES{
    public Object execute(Object inDriverImpl, Object... inArgs) throws Exception {
      NetBackup65Driver inDriver = (NetBackup65Driver) inDriverImpl;
      // Requires a String at inArgs[0]; an empty argument array throws
      // ArrayIndexOutOfBoundsException.
      return NetBackup65TapeStatusParser.getTapeStatuses(inDriver, (String)inArgs[0]);
    }
  },  
  GETALLDISKPOOLS{
    public Object execute(Object inDriverImpl, Object... inArgs) throws Exception {
      NetBackup65Driver inDriver = (NetBackup65Driver) inDriverImpl;
      return NetBackup65DiskPoolParser.getAllDiskPools(inDriver);
    }
  },
  GETALLDISKVOLUMES{
    public Object execute(Object inDriverImpl, Object... inArgs) throws Exception {
      NetBackup65Driver inDriver = (NetBackup65Driver) inDriverImpl;
      return NetBackup65DiskPoolParser.getAllDiskVolumes(inDriver);
    }
  },
  GETALLSTORAGESERVERS{
    public Object execute(Object inDriverImpl, Object... inArgs) throws Exception {
      NetBackup65Driver inDriver = (NetBackup65Driver) inDriverImpl;
      return NetBackup65DiskPoolParser.getAllStorageServers(inDriver);  
    }
  }, 
  GETALLDISKPOOLSANDMOUNTS{
    public Object execute(Object inDriverImpl, Object... inArgs) throws Exception {
      NetBackup65Driver inDriver = (NetBackup65Driver) inDriverImpl;
      // Requires a Boolean and then a Vector as the first two arguments.
      return NetBackup65DiskPoolParser.getAllDiskPoolsAndMounts(inDriver,(Boolean)inArgs[0],(Vector)inArgs[1]);    
    }
  },
  SHOULDCAPTUREDISKMOUNTS{
      public Object execute(Object inDriverImpl, Object... inArgs) throws Exception {
        // The driver is not used; only inArgs[0], a Vector, is passed on.
        return NetBackup65DiskPoolParser.shouldCaptureDiskMounts((Vector)inArgs[0]);    
      }
  };
  
  /**
   * Filled on the first call to either static method below, and holds every constant.
   */
  private static EnumSet operations = null;
  
  public static Iterator getSupportedOperations()
  {
    if (operations == null)
      operations = EnumSet.allOf(NetBackup65Operation.class);
    return operations.iterator();
  }

  public static boolean isOperationSupported(String inOperation)
  {
    NetBackup65Operation opr = getEnumFromString(inOperation);
    // A null from the name lookup means unsupported. Because the set holds all constants, any name
    // that resolves to a constant returns true.
    if (opr == null)
      return false;

    if (operations == null)
      operations = EnumSet.allOf(NetBackup65Operation.class);
    return operations.contains(opr);
  }

  public static NetBackup65Operation getEnumFromString(String inName)
  {
    return EnumUtils.getEnumFromString(NetBackup65Operation.class, inName);
  }
}
