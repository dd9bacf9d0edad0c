package com.renvizo.storageProd.hp.hp3Par;

import com.renvizo.dc.util.ChildThreadMonitor;
import com.renvizo.dc.util.Hp3ParSMIAgentAuthenticationException;
import com.renvizo.dc.util.Hp3ParSMIAgentConnectionException;
import com.renvizo.dc.util.Hp3ParSMIAgentTimeoutException;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.driver.storageAdaptor.hp.hp3Par.Hp3ParStorageDriver;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.client.BatchHandle;
import javax.wbem.client.BatchResult;
import javax.wbem.client.CIMClient;
import javax.wbem.client.PasswordCredential;
import javax.wbem.client.UserPrincipal;
import java.util.ArrayList;
import javax.wbem.cim.CIMInstance;
import com.renvizo.driver.cim.CIMUtil;
import java.util.Enumeration;
import com.renvizo.dc.util.common.driver.cim.AssociatorBatchHandler;
import java.util.HashMap;
import java.util.List;
import java.io.File;

/**
 * <p>
 * The 3Par driver retrieves data from the array over a SMI-S agent using the CIM-XML protocol.
 * The SMI-S agent is reached on default ports 5988 (HTTP) and 5989(HTTPS).</p>
 *
 * The driver uses the following namespace: root/tdp
 */
public class Hp3ParDriverOrig implements Hp3ParStorageDriver
{
  /**
   * Host part of the name given to setInstanceName, without any ":port" suffix. getCIMClient puts
   * it in the connection URL and getFileName puts it at the front of every recorded file name.
   */
  private String instanceName;
  /**
   * Shared connection for every live query in this class. setInstanceName replaces it after each
   * successful probe, and the static helpers receive it as their client argument.
   */
  private CIMClient objClient = null;
  /**
   * Rebuilt by every getCIMClient call from the scheme, host, resolved port and nameSpace, so it
   * reflects only the most recent connection attempt.
   */
  CIMNameSpace objCIMNameSpace = null;
  /**
   * Maps a child thread class name to its ChildThreadMonitor. It starts null and must be supplied
   * through setChildThreadWatchList before initiateChildThreadShutdown is called.
   */
  private java.util.Hashtable childThreadWatchList = null;
  private long instanceId;
  /**
   * getCIMClient reads this and password for the UserPrincipal and PasswordCredential, so both
   * must be set before setInstanceName opens the connection.
   */
  public String userName;
  public String password;
  /**
   * Chooses the scheme in getCIMClient. setInstanceName resets it to false and sets it to true
   * only after the HTTP attempt throws a CIMException.
   */
  private boolean useHttps = false;
  private int defaultHttpPort = 5988;
  private int defaultHttpsPort = 5989;
  /**
   * -1 means the instance name carried no port, and getCIMClient then uses 5988. Any other value
   * replaces the default HTTP port.
   */
  private int overrideHttpPort = -1;
  /**
   * Same rule as overrideHttpPort, but for the HTTPS attempt, with 5989 as the fallback.
   */
  private int overrideHttpsPort = -1;
  /**
   * Namespace passed to CIMNameSpace on each connection. main replaces it with "root/tpd" before
   * connecting.
   */
  private String nameSpace = "root/tdp";

  public int getDefaultHttpPort()
  {
    return defaultHttpPort;
  }

  /**
   * The value set here lasts only until the next getCIMClient call, which reassigns
   * defaultHttpPort from overrideHttpPort or 5988. A port given as a suffix in the instance name
   * is what actually reaches the URL.
   */
  public void setDefaultHttpPort(int defaultHttpPort)
  {
    this.defaultHttpPort = defaultHttpPort;
  }

  public int getDefaultHttpsPort()
  {
    return defaultHttpsPort;
  }

  /**
   * Same as setDefaultHttpPort: getCIMClient reassigns this field from overrideHttpsPort or 5989
   * on every connection attempt.
   */
  public void setDefaultHttpsPort(int defaultHttpsPort)
  {
    this.defaultHttpsPort = defaultHttpsPort;
  }

  public String getNameSpace()
  {
    return nameSpace;
  }

  /**
   * Takes effect on the next connection, because getCIMClient reads the field only when it builds
   * objCIMNameSpace.
   */
  public void setNameSpace(String nameSpace)
  {
    this.nameSpace = nameSpace;
  }

  /**
   * Looks up the monitor registered under the given class name, raises its stop flag and stops its
   * process monitor. It then returns the command id and the runtime joined by "|", so id 17 and
   * runtime 3000 give "17|3000". When no monitor is registered it logs the name and returns null.
   */
  public String initiateChildThreadShutdown(String childThreadClassName)
  {
    // The table is dereferenced here, so setChildThreadWatchList must have been called before this
    // method is used.
    ChildThreadMonitor childMonitor = (ChildThreadMonitor) childThreadWatchList.get(childThreadClassName);

    if (childMonitor != null)
    {
      ((ChildThreadMonitor) childThreadWatchList.get(childThreadClassName)).setStopChildThread(true);
      ((ChildThreadMonitor) childThreadWatchList.get(childThreadClassName)).getProcessMonitor().stop();
      return ((ChildThreadMonitor) childThreadWatchList.get(childThreadClassName)).getProcessMonitor().getProcess().getCommandId() + "|" + ((ChildThreadMonitor) childThreadWatchList.get(childThreadClassName)).getProcessMonitor().getCommandRuntimeTillStop();
    }
    else
    {
      LogWriter.log.info("No running processes found for ChildThread: " + childThreadClassName);
    }

    return null;
  }

  public Hashtable getChildThreadWatchList()
  {
    return childThreadWatchList;
  }

  /**
   * Only the reference is stored, so monitors the caller adds to the same table later are still
   * found by initiateChildThreadShutdown.
   */
  public void setChildThreadWatchList(Hashtable childThreadWatchList)
  {
    this.childThreadWatchList = childThreadWatchList;
  }

  /**
   * Releases nothing. objClient stays open until closeCimomSession is called.
   */
  public void unload() throws Exception {}

  public long getInstanceId()
  {
    return instanceId;
  }

  public void setInstanceId(long alInstanceId)
  {
    instanceId = alInstanceId;
  }

  /**
   * Always returns null; no version is read from the agent.
   */
  public String getVendorVersion()
  {
    return null;
  }

  /**
   * Rebuilds the namespace URL from the current host, scheme and port on every call, so the caller
   * must set useHttps and the override ports first. If the client cannot be constructed, the
   * failure is logged and the CIMException is rethrown.
   */
  private CIMClient getCIMClient() throws Exception
  {

    if (overrideHttpPort == -1)
    {
      defaultHttpPort = 5988;
    }
    else
    {
      defaultHttpPort = overrideHttpPort;
    }

    if (overrideHttpsPort == -1)
    {
      defaultHttpsPort = 5989;
    }
    else
    {
      defaultHttpsPort = overrideHttpsPort;
    }

    // Each call tries one scheme only. The HTTPS fallback lives in setInstanceName, which sets
    // useHttps and calls this method a second time.
    if (useHttps)
    {
      objCIMNameSpace = new CIMNameSpace("https://" + instanceName + ":" + defaultHttpsPort, nameSpace);
    }
    else
    {
      objCIMNameSpace = new CIMNameSpace("http://" + instanceName + ":" + defaultHttpPort, nameSpace);
    }

    // Built from the public userName and password fields on every call, so a change to them
    // affects only the next connection.
    UserPrincipal objUserPrincipal = new UserPrincipal(userName);

    PasswordCredential objPasswordCredential = new PasswordCredential(password);
    CIMClient objCIMClient = null;

    try
    {
      // "cim-xml" selects the CIM-XML protocol. The catch below exists only to log which host,
      // port and scheme failed before the exception continues upward.
      objCIMClient = new CIMClient(objCIMNameSpace, objUserPrincipal, objPasswordCredential, "cim-xml");
    }
    catch (CIMException e)
    {
      if (!useHttps)
      {
        LogWriter.log.info("Unable to communicate with the 3Par Array SMI Agent " + instanceName + ":" + defaultHttpPort + " over HTTP");
      }
      else
      {
        LogWriter.log.info("Unable to communicate with the 3Par Array SMI Agent " + instanceName + ":" + defaultHttpsPort + " over HTTPs");
      }
      // Rethrown unchanged so that setInstanceName can choose between retrying over HTTPS and
      // raising an authentication error, based on the exception id.
      throw e;
    }

    return objCIMClient;
  }

  /**
   * Deserializes one recorded response from the file that getFileName names. It returns null when
   * the file is missing or cannot be read or deserialized, and every replay loop in this class
   * treats that null as the end of a numbered sequence.
   */
  public Object readResponseFromFile(String dataType, int params)
  {
    FileInputStream fis = null;
    ObjectInputStream in = null;
    Object obj = null;

    try
    {
      // A missing file raises FileNotFoundException, which is an IOException, so the catch below
      // turns it into a null result instead of an error.
      fis = new FileInputStream(getFileName(dataType, params));
      in = new ObjectInputStream(fis);
      obj = in.readObject();

      in.close();
    }
    catch (IOException ex)
    {

    }
    catch (ClassNotFoundException ex)
    {

    }

    // Example: if three items were recorded under one data type, reads with params 0, 1 and 2
    // return objects, and the read with params 3 returns null, which ends the caller's loop.
    return obj;
  }

  /**
   * Serializes one response to the file that getFileName gives. Failures are printed and logged
   * but not thrown, so a write error never interrupts collection; the file for that position is
   * simply absent at replay time.
   */
  private void writeResponseToFile(Object obj, String dataType, int params)
  {
    FileOutputStream fos = null;
    ObjectOutputStream out = null;

    try
    {
      // FileOutputStream creates or overwrites the file but not its directory, so
      // RENVIZO_HOME/mbs/rawdata must already exist for recording to produce any files.
      fos = new FileOutputStream(getFileName(dataType, params));
      out = new ObjectOutputStream(fos);
      // The object must be Serializable. Otherwise writeObject throws NotSerializableException, an
      // IOException, which the catch below logs.
      out.writeObject(obj);
      out.close();

    }
    catch (IOException ex)
    {
      ex.printStackTrace();
      LogWriter.log.error("Unable to write response file." + ex);
    }

  }

  /**
   * For example, with RENVIZO_HOME=/opt/renvizo, instance "array1", dataType "CIM:Volume" and params
   * 2, this gives /opt/renvizo/mbs/rawdata/array1_CIM_Volume_2.ser.
   */
  private String getFileName(String dataType, int params)
  {
    StringBuffer fileName = new StringBuffer();
    // If RENVIZO_HOME is unset, the property is null and StringBuffer appends the text "null",
    // giving a relative path that begins "null/mbs/rawdata/".
    fileName.append(System.getProperty("RENVIZO_HOME"));
    fileName.append("/mbs/rawdata/");
    fileName.append(instanceName + "_");
    // Colons cannot appear in Windows file names, so each ':' in dataType is replaced before it
    // becomes part of the path.
    dataType = dataType.replaceAll(":", "_");
    fileName.append(dataType + "_" + params + ".ser");

    return fileName.toString();
  }

  /**
   * Parses "host" or "host:port". Unless replaying, it connects over HTTP and probes the agent
   * with enumerateInstanceNames on CIM_ComputerSystem. Any CIMException from that connect or probe
   * triggers one retry over HTTPS with the same port suffix. Access denied on either scheme
   * becomes Hp3ParSMIAgentAuthenticationException. On HTTPS, a "TIMED_OUT" id becomes
   * Hp3ParSMIAgentTimeoutException, and any other CIMException becomes
   * Hp3ParSMIAgentConnectionException.
   */
  public void setInstanceName(String instanceName) throws Exception
  {
    // Resets the ports and the scheme so that a setting from an earlier name is not carried over to this one.
    useHttps = false;
    defaultHttpPort = 5988;
    overrideHttpPort = -1;
    defaultHttpsPort = 5989;
    overrideHttpsPort = -1;

    try
    {
      if (instanceName.indexOf(":") != -1)
      {
        this.instanceName = instanceName.substring(0, instanceName.indexOf(":"));

        try
        {
          overrideHttpPort = Integer.parseInt(instanceName.substring(instanceName.indexOf(":") + 1));
        }
        catch (Exception e)
        {
          LogWriter.log.warn("Unable to determine communication port for instanceName, will default to port 5988.");
          overrideHttpPort = 5988;
        }
      }
      else
      {
        this.instanceName = instanceName;
      }

      // In replay mode no connection is attempted and objClient keeps its previous value. The
      // replay branches read files and never use objClient, so they still work.
      if (ValidateUtil.validate != 3)
      {
        objClient = getCIMClient();
        // The probe sends one real request so that an unreachable or unauthorized agent fails
        // here; its result is discarded.
        objClient.enumerateInstanceNames(new CIMObjectPath("CIM_ComputerSystem"));
      }
    }
    catch (CIMException objCIMExp1)
    {
      // overrideHttpPort is still -1 only when the name had no suffix, so the message shows
      // whichever HTTP port was actually tried.
      if (overrideHttpPort == -1)
      {
        LogWriter.log.info("Unable to communicate with the 3Par array " + this.instanceName + ":" + defaultHttpPort + " over HTTP, will try to use HTTPS.");
      }
      else
      {
        LogWriter.log.info("Unable to communicate with the 3Par array " + this.instanceName + ":" + overrideHttpPort + " over HTTP, will try to use HTTPS.");
      }

      // Wrong credentials are not retried over HTTPS. The authentication exception leaves this
      // method with useHttps still false.
      if (objCIMExp1.getID().equals("CIM_ERR_ACCESS_DENIED"))
      {
        throw new Hp3ParSMIAgentAuthenticationException(objCIMExp1);
      }

      try
      {
        // From here on useHttps stays true, even after a successful HTTPS connection. Later
        // getCIMClient calls on this driver keep using HTTPS until setInstanceName runs again.
        useHttps = true;

        if (useHttps)
        {
          if (instanceName.indexOf(":") != -1)
          {
            this.instanceName = instanceName.substring(0, instanceName.indexOf(":"));

            try
            {
              // A bad suffix was already warned about in the HTTP branch. Here it falls back to
              // 5989 for the HTTPS URL.
              overrideHttpsPort = Integer.parseInt(instanceName.substring(instanceName.indexOf(":") + 1));
            }
            catch (Exception e)
            {
              LogWriter.log.warn("Unable to determine communication port for instanceName, will default to port 5989.");
              overrideHttpsPort = 5989;
            }
          }
          else
          {
            this.instanceName = instanceName;
          }

          // This block is reached only when not replaying, because in replay mode the HTTP branch
          // above makes no CIM call and so cannot raise a CIMException.
          if (ValidateUtil.validate != 3)
          {
            objClient = getCIMClient();
            objClient.enumerateInstanceNames(new CIMObjectPath("CIM_ComputerSystem"));
          }
        }
      }
      catch (CIMException objCIMExp2)
      {
        if (overrideHttpPort == -1)
        {
          LogWriter.log.info("Unable to communicate with the 3Par array " + this.instanceName + ":" + defaultHttpsPort + " over HTTPs, Pls check 3Par Array SMI Agent is running or not.");
        }
        else
        {
          LogWriter.log.info("Unable to communicate with the 3Par array " + this.instanceName + ":" + overrideHttpsPort + " over HTTPs, Pls check 3Par Array SMI Agent is running or not.");
        }

        // The exception id decides which of three exception types leaves this method, so callers
        // can catch authentication, timeout and other connection failures separately.
        if (objCIMExp2.getID().equals("CIM_ERR_ACCESS_DENIED"))
        {
          throw new Hp3ParSMIAgentAuthenticationException(objCIMExp2);
        }

        // Timeouts are reported separately only for HTTPS. A timeout over HTTP simply leads to the
        // retry above.
        if (objCIMExp2.getID().equals("TIMED_OUT"))
        {
          throw new Hp3ParSMIAgentTimeoutException(objCIMExp2);
        }

        // Every other HTTPS failure is wrapped, with the original CIMException kept, in a
        // connection exception.
        throw new Hp3ParSMIAgentConnectionException(objCIMExp2);
      }

    }
  }

  /**
   * Callers pass positions counting up from 0 with no gaps, because the matching replay loop stops
   * at the first position that has no file.
   */
  private void logData(Object enumData, String dataType, int param)
  {
    // If rawdata logging is enabled, serialize the data
    // into RENVIZO_HOME/mbs/rawdata/<instanceName>_<dataType>_<param>.ser

    if (ValidateUtil.validate == 2)
    {
      writeResponseToFile(enumData, dataType, param);
    }
  }

  /**
   * Runs a batch the caller has built on the current objClient, so setInstanceName must have
   * connected first. This path has no replay branch and calls the agent in every mode.
   */
  public BatchResult getBatchResult(BatchHandle batchHandle) throws Exception
  {
    BatchResult objBatchResults = objClient.performBatchOperations(batchHandle);
    return objBatchResults;
  }

	

	/**
	 * For each storage system in the list, follows TPD_ComputerSystemPackage with the systems as
	 * Dependent and collects TPD_SystemPackage instances in the Antecedent role, sent as one
	 * batch. Recordings are keyed TPD_ComputerSystemPackage_TPD_SystemPackage_<index>_<i>_<j>.
	 */
	public ArrayList getAllSystemPackageStorageSys(ArrayList objStorageSysList, String strNameSpace) throws Exception 
	{
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_ComputerSystemPackage", "TPD_SystemPackage", "Dependent", "Antecedent",
				objStorageSysList, strNameSpace);
	}


	/**
	 * Single-system form of the same query, made with one associators call. Its recordings have no
	 * input position: TPD_ComputerSystemPackage_TPD_SystemPackage_<index>_<j>. Files recorded by
	 * the list form are therefore not read by this form.
	 */
	public ArrayList getAllSystemPackageStorageSys(CIMInstance objStorageSystem, String strNameSpace) throws Exception 
	{
		return getCIMInstanceListAssociator("TPD_ComputerSystemPackage", "TPD_SystemPackage", "Dependent", "Antecedent", objStorageSystem,
				strNameSpace);
	}

	
	/**
	 * Walks from system packages to their TPD_Product through TPD_ProductPhysicalComponent, with
	 * packages as PartComponent and products as GroupComponent. An empty or null list returns an
	 * empty list without contacting the agent.
	 */
	public ArrayList getAllProductForSystemPackage(ArrayList objSystemPkgList, String strNameSpace) throws Exception 
	{
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_ProductPhysicalComponent", "TPD_Product", "PartComponent", "GroupComponent",
				objSystemPkgList, strNameSpace);
	}


	/**
	 * Finds the TPD_SystemLocation of each package through TPD_SystemPackageLocation, with
	 * packages as Element and locations as PhysicalLocation, in one batch.
	 */
	public ArrayList getAllLocationForSystemPackage(ArrayList objSystemPkgList, String strNameSpace) throws Exception 
	{
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_SystemPackageLocation", "TPD_SystemLocation", "Element", "PhysicalLocation",
				objSystemPkgList, strNameSpace);
	}

	
	/**
	 * Follows TPD_HostedStorageHardwareIDCollection from systems in the Antecedent role to
	 * TPD_StorageHardwareIDCollection in the Dependent role, queuing one request per system.
	 */
	public ArrayList getAllStorageHardwareIDCollectionForStorageSys(ArrayList objStorageSysList, String strNameSpace) throws Exception 
	{
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_HostedStorageHardwareIDCollection", "TPD_StorageHardwareIDCollection",
				"Antecedent", "Dependent", objStorageSysList, strNameSpace);
	}


	/**
	 * Single-system form. It makes one associators call and gives each collection the system's
	 * path as its alias.
	 */
	public ArrayList getAllStorageHardwareIDCollectionForStorageSys(CIMInstance objStorageSystem, String strNameSpace) throws Exception 
	{
		return getCIMInstanceListAssociator("TPD_HostedStorageHardwareIDCollection", "TPD_StorageHardwareIDCollection", "Antecedent", "Dependent",
				objStorageSystem, strNameSpace);
	}

	
	/**
	 * Gets the TPD_ProtocolControllerMaskingCapabilities of one system through
	 * TPD_SystemControllerMaskingCapabilities, with the system as ManagedElement and the
	 * capabilities as Capabilities.
	 */
	public ArrayList getAllProtocolControllerMaskingCapabilitiesForStorageSys(CIMInstance objStorageSystem, String strNameSpace) throws Exception 
	{
		return getCIMInstanceListAssociator("TPD_SystemControllerMaskingCapabilities", "TPD_ProtocolControllerMaskingCapabilities",
				"ManagedElement", "Capabilities", objStorageSystem, strNameSpace);
	}

	
	/**
	 * Follows TPD_PrivilegeForSCSIController from SCSI controllers as TargetElement to
	 * TPD_AuthorizedPrivilege as Privilege.
	 */
	public ArrayList getAllAuthorizedPrivilegeForSCSIController(ArrayList objScsiControllerList, String strNameSpace) throws Exception 
	{
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_PrivilegeForSCSIController", "TPD_AuthorizedPrivilege", "TargetElement",
				"Privilege", objScsiControllerList, strNameSpace);
	}

	
	/**
	 * iSCSI counterpart, using TPD_PrivilegeForiSCSIController. Both forms return
	 * TPD_AuthorizedPrivilege, but their recording keys differ by the association name, so each
	 * has its own files.
	 */
	public ArrayList getAllAuthorizedPrivilegeForiSCSIController(ArrayList objiScsiControllerList, String strNameSpace) throws Exception 
	{
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_PrivilegeForiSCSIController", "TPD_AuthorizedPrivilege", "TargetElement",
				"Privilege", objiScsiControllerList, strNameSpace);
	}

	
	/**
	 * Goes from authorized privileges, in the Privilege role of TPD_PrivilegeForStorageHardwareID,
	 * to the TPD_StorageHardwareID instances in the PrivilegedElement role. main calls it once for
	 * the SCSI privileges and once for the iSCSI privileges.
	 */
	public ArrayList getAllStorageHardwareIDForAuthorizedPrivilege(ArrayList objAuthorizedPrivilegeList, String strNameSpace) throws Exception 
	{
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_PrivilegeForStorageHardwareID", "TPD_StorageHardwareID", "Privilege",
				"PrivilegedElement", objAuthorizedPrivilegeList, strNameSpace);
	}

	
	/**
	 * Collects the TPD_DiskDrive instances of each system through TPD_SystemDisk, with systems as
	 * GroupComponent and disks as PartComponent, in one batch.
	 */
	public ArrayList getAllDiskDriveInStorageSys(ArrayList objStorageSysList, String strNameSpace) throws Exception 
	{
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_SystemDisk", "TPD_DiskDrive", "GroupComponent", "PartComponent",
				objStorageSysList, strNameSpace);
	}

	
	/**
	 * Single-system form of the disk query, used by main. Recordings are keyed
	 * TPD_SystemDisk_TPD_DiskDrive_<index>_<j>, so the fifth disk of the first array is
	 * TPD_SystemDisk_TPD_DiskDrive_0_4.
	 */
	public ArrayList getAllDiskDriveInStorageSys(CIMInstance objStorageSystem, String index) throws Exception {
		// Collecting disk drives
		ArrayList objDiskDriveList = getCIMInstanceListAssociator("TPD_SystemDisk", "TPD_DiskDrive",
				"GroupComponent", "PartComponent", objStorageSystem, index);
		return objDiskDriveList;
		
	}

	
	/**
	 * Batches TPD_DiskStatisticalData lookups through CIM_ElementStatisticalData, with disks as
	 * ManagedElement and statistics as Stats. The result list is flat, and each entry's alias
	 * names the disk it came from.
	 */
	public ArrayList getAllDiskDriveStatsForDisks(ArrayList objDiskDriveList, String index) throws Exception {
		ArrayList objDiskDriveStatsList = getCIMInstanceAssociaterListUsingBatchClient("CIM_ElementStatisticalData",
				"TPD_DiskStatisticalData", "ManagedElement", "Stats", objDiskDriveList, index);
		return objDiskDriveStatsList;
		
	}

	
	/**
	 * Follows TPD_DiskSoftware from disks as Dependent to TPD_DiskSoftwareIdentity as Antecedent,
	 * with one batched request per disk.
	 */
	public ArrayList getAllDiskDriveSoftwareIdentityForDisks(ArrayList objDiskDriveList, String index) throws Exception {
		ArrayList objDiskDriveStatsList = getCIMInstanceAssociaterListUsingBatchClient("TPD_DiskSoftware",
				"TPD_DiskSoftwareIdentity", "Dependent", "Antecedent", objDiskDriveList, index);
		return objDiskDriveStatsList;
		
	}

	
	/**
	 * Follows TPD_DiskPackageRealizes from disks as Dependent to their TPD_DiskDrivePackage as
	 * Antecedent.
	 */
	public ArrayList getAllDiskDrivePkgForDisks(ArrayList objDiskDriveList, String index) throws Exception {
		ArrayList objDiskDrivePkgList = getCIMInstanceAssociaterListUsingBatchClient("TPD_DiskPackageRealizes",
				"TPD_DiskDrivePackage", "Dependent", "Antecedent", objDiskDriveList, index);
		return objDiskDrivePkgList;
		
	}

	
	/**
	 * Follows TPD_DiskPresent from disks as Antecedent to TPD_DiskStorageExtent as Dependent. main
	 * passes the result on to getAllStoragePoolForDiskStorageExtent.
	 */
	public ArrayList getAllDiskStorageExtentForDisks(ArrayList objDiskDriveList, String index) throws Exception {
		ArrayList objDiskDriveStatsList = getCIMInstanceAssociaterListUsingBatchClient("TPD_DiskPresent",
				"TPD_DiskStorageExtent", "Antecedent", "Dependent", objDiskDriveList, index);
		return objDiskDriveStatsList;
		
	}

	
	/**
	 * Goes from disk extents, as PartComponent of TPD_StoragePoolComponent, to TPD_StoragePool
	 * instances as GroupComponent. Results are not merged, so a pool reached from several extents
	 * appears once per extent.
	 */
	public ArrayList getAllStoragePoolForDiskStorageExtent(ArrayList objDiskDriveExtentList, String index) throws Exception {
		ArrayList objStoragePoolList = getCIMInstanceAssociaterListUsingBatchClient("TPD_StoragePoolComponent",
				"TPD_StoragePool", "PartComponent", "GroupComponent", objDiskDriveExtentList, index);
		return objStoragePoolList;
		
	}

	
	/**
	 * Batched form that finds TPD_NodeSystem instances through TPD_NodeComponentCS, with systems
	 * as GroupComponent and nodes as PartComponent.
	 */
	public ArrayList getAllNodesInStorageSystem(ArrayList objStorageSysList, String index) throws Exception {
		ArrayList objNodeSysList = getCIMInstanceAssociaterListUsingBatchClient("TPD_NodeComponentCS",
				"TPD_NodeSystem", "GroupComponent", "PartComponent", objStorageSysList, index);
		return objNodeSysList;
		
	}

	
	/**
	 * Single-system form used by main. Its node list feeds the CPU, endpoint, FC port and
	 * controller queries that follow.
	 */
	public ArrayList getAllNodesInStorageSystem(CIMInstance objStorageSystem, String index) throws Exception {
		ArrayList objNodeSysList = getCIMInstanceListAssociator("TPD_NodeComponentCS",
				"TPD_NodeSystem", "GroupComponent", "PartComponent", objStorageSystem, index);
		return objNodeSysList;
		
	}

	
	/**
	 * Gets the TPD_NodePairSystem instances of one system through TPD_NodePairComponentCS, using
	 * the same GroupComponent and PartComponent roles as the node query.
	 */
	public ArrayList getAllNodePairInStorageSystem(CIMInstance objStorageSystem, String index) throws Exception {
		ArrayList objNodePairList = getCIMInstanceListAssociator("TPD_NodePairComponentCS",
				"TPD_NodePairSystem", "GroupComponent", "PartComponent", objStorageSystem, index);
		return objNodePairList;
		
	}

	
	/**
	 * Goes from node pairs, as SystemElement of TPD_NodeSetIdentity, to TPD_NodeRedundancySet as
	 * SameElement.
	 */
	public ArrayList getAllNodeSetIdentity(ArrayList objNodePairList, String index) throws Exception {
		ArrayList objNodeSysList = getCIMInstanceAssociaterListUsingBatchClient("TPD_NodeSetIdentity",
				"TPD_NodeRedundancySet", "SystemElement", "SameElement", objNodePairList, index);
		return objNodeSysList;
		
	}

	
	/**
	 * Follows TPD_NodePairRedundancySet from the inputs in the Collection role to
	 * TPD_NodePairSystem members. The results are of the same class as the node pair list main
	 * passes in.
	 */
	public ArrayList getAllNodePairMemberOfSet(ArrayList objNodePairList, String index) throws Exception {
		ArrayList objNodeSysList = getCIMInstanceAssociaterListUsingBatchClient("TPD_NodePairRedundancySet",
				"TPD_NodePairSystem", "Collection", "Member", objNodePairList, index);
		return objNodeSysList;
		
	}

	
	/**
	 * Collects the TPD_NodeCPU instances of each node through TPD_ProcessorForNode, with nodes as
	 * GroupComponent and CPUs as PartComponent.
	 */
	public ArrayList getAllCpuInNodeSystem(ArrayList objNodeSysList, String index) throws Exception {
		ArrayList objCpuProcessorList = getCIMInstanceAssociaterListUsingBatchClient("TPD_ProcessorForNode",
				"TPD_NodeCPU", "GroupComponent", "PartComponent", objNodeSysList, index);
		return objCpuProcessorList;
		
	}

    /** 
     * This method finds the association of the input Nodesystem with IPRotocolEndpoint Class.
     * 
     * @param objNodeSysList
     *            CIMInstance list for class 'TPD_NodeSystem'
     * @return IPRotocolEndpoint CIMInstance's list.
     * @throws Exception
     *             The exception happening during the obtain TPD_SystemIPEndpoint out of
     *             TPD_NodeSystem, will throw out.
     */
    public ArrayList getAllIPProtocolEndpointInNodeSystem(ArrayList objNodeSysList, String index) throws Exception
    {
        // The catch below only rethrows, so any exception from the batch or replay helper reaches
        // the caller unchanged. main logs it and goes on to the next step.
        ArrayList objIPProtocolEndpointList = null;
        try
        {
            // Get ObjectReference's List for input Association, Result class,
            // NodeSystem role, IPProtocol Role
            objIPProtocolEndpointList = getCIMInstanceAssociaterListUsingBatchClient("TPD_SystemIPEndpoint",
                "TPD_IPProtocolEndpoint", "Antecedent", "Dependent", objNodeSysList, index);
        }
        catch (Exception exception)
        {
            throw exception;
        }
        return objIPProtocolEndpointList;
    }


    /**
     * Batches TPD_SystemController lookups from nodes as GroupComponent to TPD_SCSIController as
     * PartComponent. Exceptions pass through the rethrowing catch unchanged.
     */
    public ArrayList getAllSCSIControllerInNodeSystem(ArrayList objNodeSysList, String index) throws Exception
    {
        ArrayList objSCSIControllerList = null;
        try
        {
            // get instance of class TPD_SCSIController by doing
            objSCSIControllerList = getCIMInstanceAssociaterListUsingBatchClient("TPD_SystemController",
                "TPD_SCSIController", "GroupComponent", "PartComponent", objNodeSysList, index);
        }
        catch (Exception exception)
        {
            throw exception;
        }
        return objSCSIControllerList;
    }


    /**
     * iSCSI counterpart, via TPD_SystemiSCSIController. In main its results feed the iSCSI
     * privilege, volume and endpoint queries.
     */
    public ArrayList getAlliSCSIControllerInNodeSystem(ArrayList objNodeSysList, String index) throws Exception
    {
        ArrayList objiSCSIControllerList = null;
        try
        {
            // get instance of class TPD_iSCSIController by doing
            objiSCSIControllerList = getCIMInstanceAssociaterListUsingBatchClient("TPD_SystemiSCSIController",
                "TPD_iSCSIController", "GroupComponent", "PartComponent", objNodeSysList, index);
        }
        catch (Exception exception)
        {
            throw exception;
        }
        return objiSCSIControllerList;
    }


    /**
     * Goes from nodes through TPD_SystemEthPort to TPD_EthernetPort, GroupComponent to
     * PartComponent. main uses these ports for both the IP and the iSCSI endpoint queries.
     */
    public ArrayList getEthernetPortInNodeSystem(ArrayList objNodeSysList, String index) throws Exception
    {
        ArrayList objEtherNetPortList = null;
        try
        {
            // get instance of class TPD_EthernetPort by doing
            objEtherNetPortList = getCIMInstanceAssociaterListUsingBatchClient("TPD_SystemEthPort",
                "TPD_EthernetPort", "GroupComponent", "PartComponent", objNodeSysList, index);
        }
        catch (Exception exception)
        {
            throw exception;
        }
        return objEtherNetPortList;
    }


    /**
     * Follows TPD_EthPortSAPImplementation from Ethernet ports as Antecedent to
     * TPD_IPProtocolEndpoint as Dependent.
     */
    public ArrayList getIPProtocolEndpointForEtherNetPort(ArrayList objEtherNetPortList, String index) throws Exception
    {
        ArrayList objIPProtocolEndpointList = null;
        try
        {
            // Get IPProtocolEndpoint List
            objIPProtocolEndpointList = getCIMInstanceAssociaterListUsingBatchClient(
                "TPD_EthPortSAPImplementation", "TPD_IPProtocolEndpoint", "Antecedent", "Dependent",
                objEtherNetPortList, index);
        }
        catch (Exception exception)
        {
            throw exception;
        }
        return objIPProtocolEndpointList;
    }


    /**
     * Same ports, but through TPD_iSCSISAPImplementation to TPD_iSCSIProtocolEndpoint, so its
     * recorded files carry a different key from the IP endpoint query.
     */
    public ArrayList getISCSIProtocolEndpointForEtherNetPort(ArrayList objEtherNetPortList, String index)
        throws Exception
    {
        ArrayList objIPProtocolEndpointList = null;
        try
        {
            // Get ISCSIProtocolEndpoint List
            objIPProtocolEndpointList = getCIMInstanceAssociaterListUsingBatchClient(
                "TPD_iSCSISAPImplementation", "TPD_iSCSIProtocolEndpoint", "Antecedent", "Dependent",
                objEtherNetPortList, index);
        }
        catch (Exception exception)
        {
            throw exception;
        }
        return objIPProtocolEndpointList;
    }


    /**
     * Goes from SCSI controllers, as Antecedent of TPD_ControllerForUnit, to TPD_StorageVolume
     * instances as Dependent. getAllSCSIControllerForStorageVolume walks the same association in
     * the opposite direction.
     */
    public ArrayList getAllStorageVolumeForSCSIController(ArrayList objScsiControllerList, String index)
        throws Exception
    {
        ArrayList objStorageVolumeList = null;
        try
        {
            // Get StorageVolume List
            objStorageVolumeList = getCIMInstanceAssociaterListUsingBatchClient("TPD_ControllerForUnit",
                "TPD_StorageVolume", "Antecedent", "Dependent", objScsiControllerList, index);
        }
        catch (Exception exception)
        {
            throw exception;
        }
        return objStorageVolumeList;
    }


    /**
     * iSCSI counterpart, through TPD_iSCSIControllerForUnit. A volume exposed by several
     * controllers appears once per controller, because results are not merged.
     */
    public ArrayList getAllStorageVolumeForiSCSIController(ArrayList objiScsiControllerList, String index)
        throws Exception
    {
        ArrayList objStorageVolumeList = null;
        try
        {
            // Get StorageVolume List
            objStorageVolumeList = getCIMInstanceAssociaterListUsingBatchClient(
                "TPD_iSCSIControllerForUnit", "TPD_StorageVolume", "Antecedent", "Dependent",
                objiScsiControllerList, index);
        }
        catch (Exception exception)
        {
            throw exception;
        }
        return objStorageVolumeList;
    }


    /**
     * Follows TPD_SAPAvailableForElement from controllers as ManagedElement to
     * TPD_SCSIProtocolFCEndpoint as AvailableSAP.
     */
    public ArrayList getAllSCSIProtocolFCEndpointForSCSIController(ArrayList objScsiControllerList, String index)
        throws Exception
    {
        ArrayList objSCSIProtocolFCEndpointList = null;
        try
        {
            // Get SCSIProtocolFCEndpoint List
            objSCSIProtocolFCEndpointList = getCIMInstanceAssociaterListUsingBatchClient(
                "TPD_SAPAvailableForElement", "TPD_SCSIProtocolFCEndpoint", "ManagedElement", "AvailableSAP",
                objScsiControllerList, index);
        }
        catch (Exception exception)
        {
            throw exception;
        }
        return objSCSIProtocolFCEndpointList;
    }


    /**
     * Returns TPD_iSCSIProtocolEndpoint instances, reached through TPD_iSCSISAPAvailableForElement
     * with the controllers as ManagedElement and the endpoints as AvailableSAP.
     */
    public ArrayList getAlliSCSIProtocolFCEndpointForSCSIController(ArrayList objiScsiControllerList,
        String index) throws Exception
    {
        ArrayList objiSCSIProtocolFCEndpointList = null;
        try
        {
            // Get iSCSIProtocolEndpoint List
            objiSCSIProtocolFCEndpointList = getCIMInstanceAssociaterListUsingBatchClient(
                "TPD_iSCSISAPAvailableForElement", "TPD_iSCSIProtocolEndpoint", "ManagedElement",
                "AvailableSAP", objiScsiControllerList, index);
        }
        catch (Exception exception)
        {
            throw exception;
        }

        return objiSCSIProtocolFCEndpointList;
    }


    /**
     * Collects the TPD_FCPort instances hosted on nodes through TPD_SystemFCPort, GroupComponent
     * to PartComponent.
     */
    public ArrayList getAllFcPortControllerInNodeSystem(ArrayList objNodeSysList, String index) throws Exception
    {
        ArrayList objFcPortFromNodeList = null;
        try
        {
            // get instance of class TPD_FCPort by doing
            objFcPortFromNodeList = getCIMInstanceAssociaterListUsingBatchClient("TPD_SystemFCPort",
                "TPD_FCPort", "GroupComponent", "PartComponent", objNodeSysList, index);
        }
        catch (Exception exception)
        {
            throw exception;
        }
        return objFcPortFromNodeList;
    }


	/*
	 * Func : All FC Port (TPD_FCPort) List from Storage Controller List.
	 * Input : Storage Contoller List.
	 * Output : FC Port List
	 */
	public ArrayList getAllFcPortControllerInSCSIController (ArrayList objScsiControllerList, String index) throws Exception{
		// Reaches TPD_FCPort from SCSI controllers instead, through TPD_ControllerForPort, with
		// controllers as Antecedent and ports as Dependent.
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_ControllerForPort", "TPD_FCPort", "Antecedent", "Dependent", objScsiControllerList, index);
	}


	
	/*
	 * Func : SCSI Protocol FC Endpoint (TPD_SCSIProtocolFCEndpoint) List from Fc Port List.
	 * Input : FC Port List.
	 * Output : SCSI Protocol FC Endpoint
	 */
	public ArrayList getAllSCSIProtocolFCEndpointForFCPortFromController (ArrayList objFcPortList, String index) throws Exception{
		// Follows TPD_FCPortSCSIEndpointImplementation from FC ports as Antecedent to
		// TPD_SCSIProtocolFCEndpoint as Dependent.
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_FCPortSCSIEndpointImplementation", "TPD_SCSIProtocolFCEndpoint", "Antecedent", "Dependent", objFcPortList, index);
	}


	
	/*
	 * Func : SCSI Protocol FC Endpoint (TPD_SCSIProtocolFCEndpoint) List from Fc Port List.
	 * Input : FC Port List.
	 * Output : SCSI Protocol FC Endpoint
	 */
	public ArrayList getAllSCSIProtocolFCEndpointForFCPortFromNode (ArrayList objFcPortList, String index) throws Exception{
		// Makes the same query as getAllSCSIProtocolFCEndpointForFCPortFromController, with the
		// same keys. Only the input differs: main passes the ports found from nodes.
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_FCPortSCSIEndpointImplementation", "TPD_SCSIProtocolFCEndpoint", "Antecedent", "Dependent", objFcPortList, index);
	}


	
	/*
	 * Func : Get List of Storage Pool List associated with Storage System
	 * Input : Storage System List.
	 * Output : Storage Pool List 
	 */
	public ArrayList getAllStoragePoolListUsingStorageSystem (ArrayList objStorageSysList, String index) throws Exception{
		// Batched pool lookup, with systems as GroupComponent of TPD_HostedStoragePool and pools
		// as PartComponent.
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_HostedStoragePool", "TPD_StoragePool", "GroupComponent", "PartComponent", objStorageSysList, index);
	}


	
	/*
	 * Func : Get List of Storage Pool List associated with Storage System
	 * Input : Storage System.
	 * Output : Storage Pool List 
	 */
	public ArrayList getAllStoragePoolListUsingStorageSystem (CIMInstance objStorageSystem, String index) throws Exception{
		// Single-system form used by main. Its pools feed the capability and pool-volume queries.
		return getCIMInstanceListAssociator("TPD_HostedStoragePool", "TPD_StoragePool", "GroupComponent", "PartComponent", objStorageSystem, index);
	}


	
	/*
	 * Func : Get List of Storage Volume (TPD_StorageVolume) List associated with Storage System
	 * Input : Storage System List.
	 * Output : Storage Volume List 
	 */
	public ArrayList getAllStorageVolListUsingStorageSystem (ArrayList objStorageSysList, String index) throws Exception{
		// Batched volume lookup through TPD_SystemVolume, with systems as GroupComponent and
		// volumes as PartComponent.
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_SystemVolume", "TPD_StorageVolume", "GroupComponent", "PartComponent", objStorageSysList, index);
	}


	
	/*
	 * Func : Get List of Storage Volume (TPD_StorageVolume) List associated with Storage System
	 * Input : Storage System.
	 * Output : Storage Volume List 
	 */
	public ArrayList getAllStorageVolListUsingStorageSystem (CIMInstance objStorageSystem, String index) throws Exception{
		// Single-system form. main uses its volumes for the setting-data, controller and
		// disk-extent queries.
		return getCIMInstanceListAssociator("TPD_SystemVolume", "TPD_StorageVolume", "GroupComponent", "PartComponent", objStorageSystem, index);
	}


	
	/*
	 * Func : Get List of Storage Volume (TPD_StorageVolume) List associated with Storage Pool
	 * Input : Storage Pool List.
	 * Output : Storage Volume List 
	 */
	public ArrayList getAllStorageVolListUsingStoragePool (ArrayList objStoragePoolList, String index) throws Exception{
		// Follows TPD_AllocatedFromStoragePool from pools as Antecedent to volumes as Dependent.
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_AllocatedFromStoragePool", "TPD_StorageVolume", "Antecedent", "Dependent", objStoragePoolList, index);
	}


	
	/*
	 * Func : Get List of Storage Settings (TPD_StorageSetting) associated with Storage Volume through TPD_ElementSettingData
	 * Input : Volume List.
	 * Output : Storage Settings List 
	 */
	public ArrayList getAllElementSettingDataForStorageVolumes (ArrayList objStorageVolumeList, String index) throws Exception{
		// Follows TPD_ElementSettingData from volumes as ManagedElement to TPD_StorageSetting as
		// SettingData.
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_ElementSettingData", "TPD_StorageSetting", "ManagedElement", "SettingData", objStorageVolumeList, index);
	}


	
	/*
	 * Func : Get List of Storage Capabilities associated with Storage Pool
	 * Input : Storage Pool List
	 * Output : Storage Capabilities List. 
	 */
	public ArrayList getAllStorageCapabilitiesForStoragePool (ArrayList objStoragePoolList, String index) throws Exception{
		// Follows TPD_CapabilitiesOfStoragePool from pools as ManagedElement to
		// TPD_StorageCapabilities as Capabilities.
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_CapabilitiesOfStoragePool", "TPD_StorageCapabilities", "ManagedElement", "Capabilities", objStoragePoolList, index);
	}


	
	/*
	 * Func : Get List of Storage Settings List (TPD_StorageSetting) associated with Storage Capabilities 
	 * Input : Storage Capabilities List
	 * Output : Storage Settings List 
	 */
	public ArrayList getAllStorageSettingsUsingStorageCapabilities (ArrayList objStorageCapabilitiesList, String index) throws Exception{
		// Follows TPD_StorageSettingsAssociatedToCapabilities from capabilities as Antecedent to
		// TPD_StorageSetting as Dependent.
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_StorageSettingsAssociatedToCapabilities", "TPD_StorageSetting", "Antecedent", "Dependent", objStorageCapabilitiesList, index);
	}


	
	/*
	 * Func : Get List of Storage Generated settings List (TPD_StorageSetting) associated with Storage Capabilities 
	 * Input : Storage Capabilities List
	 * Output : Storage Settings List 
	 */
	public ArrayList getAllStorageSettingsGeneratedFromStorageCapabilities (ArrayList objStorageCapabilitiesList, String index) throws Exception{
		// Same direction and result class as the previous method, but through
		// TPD_StorageSettingsGeneratedFromCapabilities. The association name keeps its recordings
		// apart from that query's.
		return getCIMInstanceAssociaterListUsingBatchClient("TPD_StorageSettingsGeneratedFromCapabilities", "TPD_StorageSetting", "Antecedent", "Dependent", objStorageCapabilitiesList, index);
	}


    
    /**
     * Reverses getAllStorageVolumeForSCSIController: the volumes are the Dependent of
     * TPD_ControllerForUnit, and TPD_SCSIController instances come back as Antecedent.
     */
    public ArrayList getAllSCSIControllerForStorageVolume(ArrayList objStorageVolumeList, String index) throws Exception {
        ArrayList objList = getCIMInstanceAssociaterListUsingBatchClient(
                "TPD_ControllerForUnit",
                "TPD_SCSIController", "Dependent",
                "Antecedent", objStorageVolumeList, index);
        return objList;
    }


    /**
     * Once we get Volume we need to get DiskExtents for them.
     * 
     * @param objStorageVolumeList
     * @param index
     * @return
     * @throws Exception
     */
    public ArrayList getAllDiskExtentUsingStorageVolume(ArrayList objStorageVolumeList, String index)
            throws Exception {
        // Volumes are the Dependent of TPD_VolumeBasedOnDiskExtent and the TPD_DiskStorageExtent
        // results are the Antecedent, with one batched request per volume.
        ArrayList objList = getCIMInstanceAssociaterListUsingBatchClient(
                "TPD_VolumeBasedOnDiskExtent",
                "TPD_DiskStorageExtent", "Dependent",
                "Antecedent", objStorageVolumeList, index);
        return objList;
    }



    /**
     * Enumerate the list of CIM instance
     * @param objectName
     * @return
     * @throws Exception
     */
    public ArrayList getCIMInstanceList(String objectName) throws Exception {
        // Live, it enumerates every instance of the class and records each at its position. In
        // replay mode it reads objectName positions 0, 1, 2 and so on until a file is missing; for
        // "TPD_StorageSystem" those are <instance>_TPD_StorageSystem_0.ser, _1.ser and onward.
        ArrayList objList = new ArrayList();
        // mode 3: read recorded responses from file instead of querying the CIMOM
        if(ValidateUtil.validate == 3){
            int i=0;
            CIMInstance objInstance = null;
            do {
                // The loop runs until the first null, so it always makes one extra read past the
                // last recorded item.
                objInstance = (CIMInstance) readResponseFromFile(objectName, i);
                if (objInstance != null) objList.add(objInstance);
                i++;
            }while(objInstance != null);
        }else{
            // enumerateInstances needs objClient to be connected. A CIMException from the agent
            // propagates to the caller.
            Enumeration objEnumList= enumerateInstances(objClient,objectName);
            int i=0;
            if (objEnumList != null) {
                while (objEnumList.hasMoreElements()) {
                    CIMInstance objInstance = (CIMInstance) objEnumList.nextElement();
                    objList.add(objInstance);
                    logData(objInstance,objectName,i);
                    i++;
                }
            }
        }
        return objList;
    }

    
    
    /**
     * Works like the one-argument form, but recording and replay both use the key
     * objectName_strDataType, so one class can be recorded under several keys. For
     * "TPD_StorageVolume" and "perf" the files are <instance>_TPD_StorageVolume_perf_<i>.ser.
     */
    public ArrayList getCIMInstanceList(String objectName,String strDataType) throws Exception {

        ArrayList objList = new ArrayList();
        if(ValidateUtil.validate == 3){
            int i=0;
            CIMInstance objInstance = null;
            do {
                objInstance = (CIMInstance) readResponseFromFile(
                        new StringBuilder(String.valueOf(objectName)).append("_").append(strDataType).toString(), i);
                if (objInstance != null) objList.add(objInstance);
                i++;
            }while(objInstance != null);
        }else{
            Enumeration objEnumList = enumerateInstances(objClient,objectName);
            int i=0;
            while (objEnumList.hasMoreElements()) {
                CIMInstance objInstance = (CIMInstance) objEnumList.nextElement();
                objList.add(objInstance);
                logData(objInstance,new StringBuilder(String.valueOf(objectName)).append("_").append(strDataType).toString(),i);
                i++;
            }
        }
        return objList;
    }

    
    /**
     * Get the object paths associated with the given class.
     * @param className
     * @param strAssoc
     * @param resultClass
     * @return
     * @throws Exception
     */
    public ArrayList getAssociaterNamesList(String className, String strAssoc, String resultClass) throws Exception {
        // Returns associated object paths rather than instances. Live, it calls associatorNames
        // with className as the source. Replay reads CIMObjectPath objects from files keyed by
        // className alone, without the association or result class.
        ArrayList objList = new ArrayList();
        if(ValidateUtil.validate == 3){
            int i=0;
            CIMObjectPath objPath = null;
            do {
                objPath = (CIMObjectPath) readResponseFromFile(className, i);
                if (objPath != null) objList.add(objPath);
                i++;
            }while(objPath != null);
        }else{
            // The static helper wraps className in a CIMObjectPath, while strAssoc and resultClass
            // restrict which associations and result classes are followed.
            Enumeration objEnumList= associatorNames(objClient,strAssoc,resultClass,className);
            int i=0;
            if (objEnumList != null) {
                while (objEnumList.hasMoreElements()) {
                    CIMObjectPath objPath = (CIMObjectPath) objEnumList.nextElement();
                    objList.add(objPath);
                    logData(objPath,className,i);
                    i++;
                }
            }
        }
        return objList;
    }

    
    /**
     * Close the connection
     */
    public void closeCimomSession() {
        // A CIMException on close is ignored. objClient still refers to the closed client
        // afterwards, so setInstanceName must run again before the next live query.
        try {
            if (objClient != null)
                objClient.close();
        } catch (CIMException cimEx) {
        }
    }

    
    /**
     * Get associated instances in normal mode.
     * Normal Mode means, for each and every Instance call the associators API.
     * @param assocClass
     * @param resultClass
     * @param objInstanceList
     * @return
     * @throws Exception
     */
    public ArrayList getCIMInstanceAssociaterListUsingNormalMode(String assocClass,
            String resultClass, ArrayList objInstanceList) throws Exception {
        ArrayList objList = new ArrayList();
		
		// Replay reads every record of each input instance, at that input's position i in the list
		// and numbered from 0. A missing first record skips only that input, so the inputs must be
		// passed in the same order as when they were recorded.
		if (ValidateUtil.validate == 3) {
			CIMInstance objRealInstance = null;
			if (objInstanceList != null && !objInstanceList.isEmpty()) {
				for (int i = 0; i < objInstanceList.size(); i++) {
					CIMInstance objPassedInstance = (CIMInstance) objInstanceList.get(i);
					// The key string is computed in both branches so that a recording and its
					// replay name the same file. Its exact text comes from CIMUtil.getKeyString.
					String keyString = CIMUtil.getKeyString(objPassedInstance.getObjectPath());
					// Replayed results get the same alias the live branch gives: the source path
					// text after its first ':'.
					String objPath = getObjectPath(objPassedInstance.getObjectPath().toString());
					int j = 0;
					do {
					objRealInstance = (CIMInstance) readResponseFromFile(new StringBuilder(
							String.valueOf(assocClass)).append("_").append(resultClass).append("_").append(keyString).append("_").append(i).toString(), j++);
					if (objRealInstance != null) {
						objRealInstance.setAlias(objPath);
						objList.add(objRealInstance);
					}
					} while (objRealInstance != null);
				}
			}
		} else {
			if (objInstanceList != null && !objInstanceList.isEmpty()) {
				for (int i = 0; i < objInstanceList.size(); i++) {
					CIMInstance objPassedInstance = (CIMInstance) objInstanceList
							.get(i);
					CIMObjectPath		objpath	= objPassedInstance.getObjectPath();
					String keyString = CIMUtil.getKeyString(objpath);
					// One associators call is made per input, unlike the batch helpers, so the
					// number of round trips to the agent grows with the size of the list.
					Enumeration objEnumList = associators(objClient, assocClass,
							resultClass, objpath);
					int j = 0;
					if (objEnumList != null) {
						while (objEnumList.hasMoreElements()) {
							CIMInstance objInstance = (CIMInstance) objEnumList
									.nextElement();
							// Every result from one source gets that source's path as its alias.
							// They are logged under the key string and the input's position i,
							// numbered from 0 by j.
							String objPath = getObjectPath(objpath.toString());
							objInstance.setAlias(objPath);
							objList.add(objInstance);
							logData(objInstance, new StringBuilder(String.valueOf(assocClass))
									.append("_").append(resultClass).append("_").append(keyString).append("_").append(i).toString(), j++);
						}
					}
					
				}
			}
		}
        
        return objList;
    }

    
    /**
     * Get the instances associated with a single instance.
     * @param assocClass
     * @param resultClass
     * @param objInstance
     * @param index
     * @return
     * @throws Exception
     */
    public ArrayList getCIMInstanceListAssociator(String assocClass,
            String resultClass, CIMInstance objInstance,String index) throws Exception {
        // Queries the associators of one instance with no role filters. Replay reads
        // assocClass_resultClass_index positions from 0 until one is missing and aliases each
        // result with the source path after its first ':'. A null instance returns an empty list
        // in both modes.
        ArrayList objList = new ArrayList();
        
        if (ValidateUtil.validate == 3) {
            CIMInstance objRealInstance = null;
            if (objInstance != null) {
                int i = 0;
                do {
                    // The alias is recomputed on every pass but depends only on objInstance, so
                    // every replayed result gets the same value.
                    String objPath = getObjectPath(objInstance.getObjectPath().toString());
                    objRealInstance = (CIMInstance) readResponseFromFile(new StringBuilder(
                            String.valueOf(assocClass)).append("_").append(resultClass).append("_").append(index).toString(), i);
                    if (objRealInstance != null) {
                        objRealInstance.setAlias(objPath);
                        objList.add(objRealInstance);
                    }
                    i++;
                } while (objRealInstance != null);
            }
        } else {
            if (objInstance != null) {
                CIMObjectPath		objpath = objInstance.getObjectPath();
                Enumeration objEnumList = associators(objClient, assocClass,
                        resultClass, objpath);
               
                int i=0;
                if (objEnumList != null) {
                    while (objEnumList.hasMoreElements()) {
                        CIMInstance objRealInstance = (CIMInstance) objEnumList
                                .nextElement();
                        String objPath = getObjectPath(objpath.toString());
                        objRealInstance.setAlias(objPath);
                        objList.add(objRealInstance);
                        logData(objRealInstance, new StringBuilder(String.valueOf(assocClass))
                                .append("_").append(resultClass).append("_").append(index).toString(), i);
                        i++;
                    }
                }
            }
        }
       
        
        return objList;
    }


    /**
     * Like the overload above, but passes strRole and strResultRole, so only associations where
     * the source plays strRole are followed. Both overloads use the same
     * assocClass_resultClass_index file key, so either can replay what the other recorded.
     */
    public ArrayList getCIMInstanceListAssociator(
            String assocClass, String resultClass, String strRole,
            String strResultRole, CIMInstance objInstance, String index)
            throws Exception {

        ArrayList objList = new ArrayList();

        // validate mode 3: replay recorded responses instead of querying the CIM server
        if (ValidateUtil.validate == 3) {

            CIMInstance objRealInstance = null;

            if (objInstance != null) {

                int i = 0;
                do {
                    String objPath = getObjectPath(objInstance.getObjectPath()
                            .toString());

                    objRealInstance = (CIMInstance) readResponseFromFile(
                            assocClass + "_" + resultClass + "_" + index, i);
                    if (objRealInstance != null) {
                        objRealInstance.setAlias(objPath);
                        objList.add(objRealInstance);
                    }
                    i++;
                } while (objRealInstance != null);

            }

        } else {

            if (objInstance != null) {

                // The live query uses a new path rebuilt from CIMUtil.getObjectPath of the
                // instance's path text, and the string of this rebuilt path becomes each result's
                // alias.
                CIMObjectPath objpath = new CIMObjectPath(CIMUtil
                        .getObjectPath(objInstance.getObjectPath().toString()));

                Enumeration objEnumList = associators(objClient, assocClass,
                        resultClass, strRole, strResultRole, objpath);

                // i counts results from 0 and names their recording positions. The third result of
                // TPD_SystemDisk to TPD_DiskDrive with index "0" is written to
                // <instance>_TPD_SystemDisk_TPD_DiskDrive_0_2.ser.
                for (int i = 0; objEnumList.hasMoreElements(); i++) {

                    CIMInstance objRealInstance = (CIMInstance) objEnumList
                            .nextElement();
                    objRealInstance.setAlias(objpath.toString());
                    objList.add(objRealInstance);
                    logData(objRealInstance, assocClass + "_" + resultClass
                            + "_" + index, i);

                }

            }

        }

        return objList;

    }


    /**
     * Batched associators with no role filters. One request per input is queued on an
     * AssociatorBatchHandler over objClient, and performBatchOperations sends them all together.
     * Results are read back in input order, so position i in the key
     * assocClass_resultClass_index_i matches the input's place in the list, which the replay
     * branch depends on. A null or empty list returns an empty list.
     */
    public ArrayList getCIMInstanceAssociaterListUsingBatchClient(
            String assocClass, String resultClass,
            ArrayList objInstanceList, String index) throws Exception {
        
        ArrayList objList = new ArrayList();

        Enumeration objEnum = null;
        CIMInstance objInstance = null;

        if (ValidateUtil.validate == 3) {

            CIMInstance objRealInstance = null;

            if (objInstanceList != null && !objInstanceList.isEmpty()) {

                for (int i = 0; i < objInstanceList.size(); i++) {

                    CIMInstance objPassedInstance = (CIMInstance) objInstanceList
                            .get(i);
                    String objPath = getObjectPath(objPassedInstance
                            .getObjectPath().toString());

                    // In replay, each input i has its own numbered sequence of files starting at j
                    // = 0. A missing first file only means that input had no results, and the loop
                    // moves on to the next input.
                    if (objPassedInstance != null) {

                        int j = 0;
                        do {
                            objRealInstance = (CIMInstance) readResponseFromFile(
                                    assocClass + "_" + resultClass + "_"
                                            + index + "_" + i, j);

                            if (objRealInstance != null) {
                                objRealInstance.setAlias(objPath);
                                objList.add(objRealInstance);
                            }
                            j++;
                        } while (objRealInstance != null);

                    }

                }

            }

        } else {

            if (objInstanceList != null && !objInstanceList.isEmpty()) {

                // The handler works on objClient, so the connection opened by setInstanceName must
                // still be open.
                AssociatorBatchHandler bh = new AssociatorBatchHandler(objClient);

                HashMap idToObjectPathMap = new HashMap();

                List ids = new ArrayList();
                int id;
                CIMObjectPath objpath;

                for (int i = 0; i < objInstanceList.size(); i++) {
                    objInstance = (CIMInstance) objInstanceList.get(i);
                    objpath = objInstance.getObjectPath();

                    // Null role arguments leave the association roles unrestricted. The returned
                    // id identifies this request's result within the batch.
                    id = bh.associators(objpath, assocClass, resultClass, null,
                            null, false, false, null);
                    // The map keeps the source path for each id so every result can be aliased
                    // with the instance it came from.
                    idToObjectPathMap.put(id, objpath);
                    ids.add(id);
                }

                // One round trip carries every input. If it throws, the exception leaves this
                // method and no result for the list is returned.
                BatchResult objBatchResult = bh.performBatchOperations();

                int iEnumID;
                for (int i = 0; i < ids.size(); i++) {

                    iEnumID = (Integer) ids.get(i);
                    // A null result for an id counts as no associations for that input.
                    objEnum = (Enumeration) objBatchResult.getResult(iEnumID);
                    int j = 0;

                    if (objEnum != null) {
                        while (objEnum.hasMoreElements()) {
                            objInstance = (CIMInstance) objEnum.nextElement();

                            CIMObjectPath objPath = (CIMObjectPath) idToObjectPathMap
                                    .get(iEnumID);
                            CIMUtil.getKeyString(objPath);
                            String strObjPath = getObjectPath(objPath
                                    .toString());
                            objInstance.setAlias(strObjPath);

                            // Each result is recorded before it is added to the list, under the
                            // input's position i and a per-input counter j that starts at 0.
                            logData(objInstance, assocClass + "_" + resultClass
                                    + "_" + index + "_" + i, j);
                            objList.add(objInstance);
                            j++;
                        }
                    }

                }

            }
        }

        return objList;
    }


    /**
     * Role-filtered form of the batch helper above, used by most public query methods. It queues
     * one associators request per input, with strRole for the inputs and strResultRole for the
     * results. Its file keys are the same as those of the unfiltered form:
     * assocClass_resultClass_index_i_j.
     */
    public ArrayList getCIMInstanceAssociaterListUsingBatchClient(
            String assocClass, String resultClass, String strRole,
            String strResultRole, ArrayList objInstanceList, String index)
            throws Exception {
        ArrayList objList = new ArrayList();

        Enumeration objEnum = null;
        CIMInstance objInstance = null;

        if (ValidateUtil.validate == 3) {

            CIMInstance objRealInstance = null;

            if (objInstanceList != null && !objInstanceList.isEmpty()) {

                // Example with index "0" and two inputs holding three results and one: replay
                // reads ..._0_0_0 to ..._0_0_2 and stops at ..._0_0_3, then reads ..._0_1_0 and
                // stops at ..._0_1_1, returning four results in input order.
                for (int i = 0; i < objInstanceList.size(); i++) {

                    CIMInstance objPassedInstance = (CIMInstance) objInstanceList
                            .get(i);
                    String objPath = getObjectPath(objPassedInstance
                            .getObjectPath().toString());

                    if (objPassedInstance != null) {

                        int j = 0;
                        do {
                            objRealInstance = (CIMInstance) readResponseFromFile(
                                    assocClass + "_" + resultClass + "_"
                                            + index + "_" + i, j);

                            if (objRealInstance != null) {
                                objRealInstance.setAlias(objPath);
                                objList.add(objRealInstance);
                            }
                            j++;
                        } while (objRealInstance != null);

                    }

                }

            }

        } else {

            if (objInstanceList != null && !objInstanceList.isEmpty()) {

                AssociatorBatchHandler bh = new AssociatorBatchHandler(objClient);

                HashMap idToObjectPathMap = new HashMap();

                List ids = new ArrayList();
                int id;
                CIMObjectPath objpath;

                for (int i = 0; i < objInstanceList.size(); i++) {
                    objInstance = (CIMInstance) objInstanceList.get(i);
                    objpath = objInstance.getObjectPath();

                    // The roles set the direction. With "GroupComponent" and "PartComponent" the
                    // inputs are the containing elements and their parts are returned; swapping
                    // the two names walks upward instead.
                    id = bh.associators(objpath, assocClass, resultClass,
                            strRole, strResultRole, false, false, null);
                    idToObjectPathMap.put(id, objpath);
                    ids.add(id);
                }

                BatchResult objBatchResult = bh.performBatchOperations();
                objBatchResult.getSuccessIds();

                int iEnumID;
                for (int i = 0; i < ids.size(); i++) {

                    iEnumID = (Integer) ids.get(i);
                    objEnum = (Enumeration) objBatchResult.getResult(iEnumID);
                    int j = 0;

                    // Because the null check is in the loop condition, an id with no result adds
                    // nothing and the loop moves on to the next id.
                    while (objEnum != null && objEnum.hasMoreElements()) {
                        objInstance = (CIMInstance) objEnum.nextElement();

                        CIMObjectPath objPath = (CIMObjectPath) idToObjectPathMap
                                .get(iEnumID);
                        // The alias is the source input's path after its first ':', which lets
                        // callers tie each entry in the flat result list back to its source.
                        String strObjPath = getObjectPath(objPath.toString());

                        objInstance.setAlias(strObjPath);

                        // responses are only recorded in validate mode 2
                        if (ValidateUtil.validate == 2)
                            logData(objInstance, assocClass + "_" + resultClass
                                    + "_" + index + "_" + i, j);
                        objList.add(objInstance);
                        j++;
                    }

                }

            }
        }

        return objList;
    }


    /**
     * Builds a map from each association instance's relship2 reference to its relship1 reference,
     * both trimmed by getObjectPath. If the relship1 key value is "ns:GroupA" and the relship2
     * value is "ns:PartB", the map gets PartB mapped to GroupA. Live, it enumerates objectName and
     * records each instance; replay reads objectName positions until one is missing. A later
     * instance with the same part replaces the earlier entry.
     */
    public HashMap getObjectPathMaps(String objectName, String relship1,
            String relship2) throws Exception {

        HashMap objObjectPathMaps = new HashMap();

        if (ValidateUtil.validate != 3) {
            Enumeration objEnumList = enumerateInstances(objClient, objectName);

            // Every enumerated instance must carry relship1 and relship2 as keys of its object
            // path and relship2 as a property, because their values are read directly.
            for (int i = 0; objEnumList.hasMoreElements(); i++) {
                CIMInstance objInstance = (CIMInstance) objEnumList
                        .nextElement();
                CIMObjectPath objPath = objInstance.getObjectPath();

                String groupProp = getObjectPath(objPath.getKey(relship1)
                        .getValue().getValue().toString());
                getObjectPath(objInstance.getProperty(
                        relship2).getValue().getValue().toString());
                String partProp = getObjectPath(objPath.getKey(relship2)
                        .getValue().getValue().toString());
                getObjectPath(objInstance.getProperty(
                        relship2).getValue().getValue().toString());

                // An entry is stored only when the relship1 and relship2 key values contain ':'.
                // Otherwise getObjectPath returns null for them.
                if (groupProp != null && partProp != null) {
                    objObjectPathMaps.put(partProp, groupProp);
                }
                // Each instance is recorded at position i even when it adds no entry to the map,
                // so replay sees the same sequence of instances.
                logData(objInstance, objectName, i);

            }
        } else {

            CIMInstance objInstance = null;

            // The assignment in the loop condition ends the loop at the first position with no
            // readable file.
            for (int i = 0; (objInstance = (CIMInstance) readResponseFromFile(
                    objectName, i)) != null; i++) {

                CIMObjectPath objPath = objInstance.getObjectPath();

                String groupProp = getObjectPath(objPath.getKey(relship1)
                        .getValue().getValue().toString());
                String componentProp = getObjectPath(objInstance.getProperty(
                        relship2).getValue().getValue().toString());

                System.out.println(groupProp);
                System.out.println(componentProp);

                String partProp = getObjectPath(objPath.getKey(relship2)
                        .getValue().getValue().toString());
                String componentPropLUN = getObjectPath(objInstance.getProperty(
                        relship2).getValue().getValue().toString());

                System.out.println(partProp);
                System.out.println(componentPropLUN);

                if (groupProp != null && partProp != null) {
                    // This map is keyed the same way as the live branch, partProp to groupProp.
                    objObjectPathMaps.put(partProp, groupProp);
                }

            }

        }

        return objObjectPathMaps;
    }


    /**
     * Returns the text after the first ':', or null when there is none. "a:b:c" gives "b:c", "abc"
     * gives null, and a null argument throws NullPointerException. Aliases and map keys throughout
     * this class are built with it.
     */
    public static String getObjectPath(String strObjectPath) {

        String objectPath = null;

        if (strObjectPath.contains(":")) {
            objectPath = strObjectPath.substring(strObjectPath.indexOf(':') + 1);
        }
        return objectPath;
    }


    /**
     * Thin wrapper over CIMClient.enumerateInstances for the class named by hp3parObject. The
     * catch only rethrows, so a CIMException reaches the caller unchanged.
     */
    public static Enumeration enumerateInstances(CIMClient objClient,
            String hp3parObject) throws Exception {
        Enumeration objEnum = null;
        try {
            objEnum = objClient.enumerateInstances(
                    new CIMObjectPath(hp3parObject),
                    false, false, false, true, null);
        } catch (CIMException objCIMExp) {
            throw objCIMExp;
        }
        return objEnum;
    }


    /**
     * Lists the paths of objects associated with the given path, with no role filters.
     */
    public static Enumeration associatorNames(CIMClient m_objClient,
            String assocClass, String resultclass,
            CIMObjectPath cimObjectpath) throws Exception {
        Enumeration objEnum = null;
        try {
            objEnum = m_objClient.associatorNames(cimObjectpath,
                    assocClass, resultclass, null, null);
        } catch (CIMException objCIMExp) {
            throw objCIMExp;
        }

        return objEnum;
    }


    /**
     * Same as above, but builds the source path from a class name string. getAssociaterNamesList
     * uses this form.
     */
    public static Enumeration associatorNames(CIMClient m_objClient,
            String assocClass, String resultclass,
            String className) throws Exception {
        Enumeration objEnum = null;
        try {
            objEnum = m_objClient.associatorNames(new CIMObjectPath(className),
                    assocClass, resultclass, null, null);
        } catch (CIMException objCIMExp) {
            throw objCIMExp;
        }

        return objEnum;
    }


    /**
     * Returns associated instances with no role filters. The normal-mode helper and the
     * single-instance helper without roles use it.
     */
    public static Enumeration associators(CIMClient m_objClient,
            String assocClass, String resultclass,
            CIMObjectPath cimObjectpath) throws Exception {
        Enumeration objEnum = null;
        try {
            objEnum = m_objClient.associators(cimObjectpath,
                    assocClass, resultclass, null, null, false, false,
                    null);
        } catch (CIMException objCIMExp) {
            throw objCIMExp;
        }

        return objEnum;
    }


    /**
     * Role-filtered variant: role names the source's end of the association and resultRole names
     * the result's end.
     */
    public static Enumeration associators(CIMClient m_objClient,
            String assocClass, String resultclass,
            String role, String resultRole,
            CIMObjectPath cimObjectpath) throws Exception {
        Enumeration objEnum = null;
        try {
            objEnum = m_objClient.associators(cimObjectpath,
                    assocClass, resultclass, role, resultRole, false, false,
                    null);
        } catch (CIMException e) {
            throw e;
        }
        return objEnum;
    }


    /**
     * Returns the association instances that refer to the given path, filtered only by
     * resultclass.
     */
    public static Enumeration references(CIMClient m_objClient,
            String assocClass, String resultclass,
            CIMObjectPath cimObjectpath) throws Exception {
        Enumeration objEnum = null;
        try {
            objEnum = m_objClient.references(cimObjectpath, resultclass, null,
                    false, false, null);
        } catch (CIMException objCIMExp) {
            throw objCIMExp;
        }

        return objEnum;
    }


    /**
     * Path-only form of references, also filtered only by resultclass.
     */
    public static Enumeration referenceNames(CIMClient m_objClient,
            String assocClass, String resultclass,
            CIMObjectPath cimObjectpath) throws Exception {
        Enumeration objEnum = null;
        try {
            objEnum = m_objClient.referenceNames(cimObjectpath, resultclass,
                    null);
        } catch (CIMException objCIMExp) {
            throw objCIMExp;
        }

        return objEnum;
    }

	 
	 /**
	  * Platform file separator: "/" on Unix and "\" on Windows.
	  */
	 public static final String separator = File.separator;

	 /**
	  * Read from RENVIZO_HOME once, at the start of main.
	  */
	 public static String appHome;

	/**
	 * Stand-alone collection run. It takes a user, a password and an address list, switches
	 * ValidateUtil to recording so every live response is saved under RENVIZO_HOME/mbs/rawdata,
	 * and for each address connects, walks the array's object tree and logs the size and contents
	 * of each list. Each step has its own try/catch, so a failed step is only logged; the batched
	 * steps that depend on it then get an empty list and return empty without contacting the
	 * agent.
	 */
	public static void main(String[] args) 
	{
		try
		{
		    // If RENVIZO_HOME is unset this is null, and both logger paths below then begin with
		    // the text "null".
		    appHome = System.getProperty("RENVIZO_HOME");
			// Exactly three arguments are required. Any other count prints the usage text and
			// exits with status 0.
			if (args.length != 3)
			{
				System.out.println("Usage: 3parArraydetails.[bat|sh] userName password 3ParSMIAgentIPAddress List");
				System.out.println("Ex: 3parArraydetails.[bat|sh] admin password 172.16.1.73");
				System.exit(0);
			}
	        
	        System.out.println();
	        System.out.println();
	        System.out.println("Please wait till the data collection completes. This process may take 5 to 10 minutes.");
	        System.out.println();
	        System.out.println();
			
			Hp3ParDriverOrig driver = new Hp3ParDriverOrig();
			driver.userName=args[0];
			driver.password=args[1];
			// Replaces the default namespace before any connection is made, so every agent in this
			// run is queried in root/tpd.
			driver.nameSpace="root/tpd";
			
			// In recording mode logData writes every live response, so this run also produces the
			// files that a replay run reads.
			ValidateUtil.validate=2;
			LogWriter.init(appHome + "/mbs/conf/systemlogger.xml");
			// start is taken once, before all addresses, so the time printed after each address is
			// counted from here, not from the start of that address.
			long start = System.currentTimeMillis();
			System.out.println("start: "+start);
			LogWriter.init(System.getProperty("RENVIZO_HOME") + File.separator + "mbs"+ File.separator +"conf" + File.separator + "metadatalogger.xml");
			ArrayList obj3ParStorageArrayList = new ArrayList();
			try
			{
	            // CIMUtil.getIPAddresses turns args[2] into a list of addresses. When it returns
	            // null, nothing is collected.
	            ArrayList objIPAddressList = CIMUtil.getIPAddresses(args[2]);
	            if (objIPAddressList != null)
	            {
	            	for (int i = 0; i < objIPAddressList.size(); i++)
	            	{
	            	  try
	            	  {
	            		//collect here
	            		String strInstanceName = (String) objIPAddressList.get(i);
	            		// Connects and probes the agent. If this throws, the catch further down
	            		// logs the error and the finally closes the connection before the next
	            		// address.
	            		driver.setInstanceName(strInstanceName);
	            		try
	            		{
		            		// Each element of the returned list is cast to CIMInstance below, one
		            		// per storage system found at this address.
		            		obj3ParStorageArrayList = driver.get3ParCIMComputerSystem(strInstanceName);
		            		LogWriter.log.info("obj3ParStorageArrayList Size --> : " + obj3ParStorageArrayList.size());
		            		for (int iArray = 0; iArray < obj3ParStorageArrayList.size(); iArray++)
		            		{
		            			// The array's position, "0" for the first, becomes the index in
		            			// every recording key for this array, which keeps the files of
		            			// different arrays apart, for example
		            			// TPD_SystemDisk_TPD_DiskDrive_0_<j> versus
		            			// TPD_SystemDisk_TPD_DiskDrive_1_<j>.
		            			String arrayIndexString = Integer.toString(iArray);
		            			CIMInstance obj3ParArrayInstance  = (CIMInstance)obj3ParStorageArrayList.get(iArray);
		            			LogWriter.log.info("obj3ParArrayInstance --> : " + obj3ParArrayInstance.toString());
			            		try
			            		{
			            			ArrayList objSoftwareIdentityList = 
			            				driver.getAllInstalledSoftwareIdentity(obj3ParArrayInstance, arrayIndexString);
			            			LogWriter.log.info("objSoftwareIdentityList Size --> : " + objSoftwareIdentityList.size());
			            			LogWriter.log.info("objSoftwareIdentityList --> : " + objSoftwareIdentityList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Software Identity info : ",aoExec);
			            		}
	
			            		// Starts as an empty list so that, if this step fails, the product
			            		// and location steps still run on an empty input and return empty
			            		// lists.
			            		ArrayList objPhysicalPkgList = new ArrayList();
			            		try
			            		{
			            			objPhysicalPkgList = 
			            				driver.getAllSystemPackageStorageSys(obj3ParArrayInstance, arrayIndexString);
			            			LogWriter.log.info("objPhysicalPkgList Size --> : " + objPhysicalPkgList.size());
			            			LogWriter.log.info("objPhysicalPkgList --> : " + objPhysicalPkgList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get physical pkg for Sys : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objProductList = 
			            				driver.getAllProductForSystemPackage(objPhysicalPkgList, arrayIndexString);
			            			LogWriter.log.info("objProductList Size --> : " + objProductList.size());
			            			LogWriter.log.info("objProductList --> : " + objProductList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get product for physical pkg : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objLocationList = 
			            				driver.getAllLocationForSystemPackage(objPhysicalPkgList, arrayIndexString);
			            			LogWriter.log.info("objLocationList Size --> : " + objLocationList.size());
			            			LogWriter.log.info("objLocationList --> : " + objLocationList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get location for physical pkg : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objStorageHardwareIDCollectionList = 
			            				driver.getAllStorageHardwareIDCollectionForStorageSys(obj3ParArrayInstance, arrayIndexString);
			            			LogWriter.log.info("objStorageHardwareIDCollectionList Size --> : " + objStorageHardwareIDCollectionList.size());
			            			LogWriter.log.info("objStorageHardwareIDCollectionList --> : " + objStorageHardwareIDCollectionList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get StorageHardwareIDCollectionList for Sys : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objProtocolControllerMaskingCapabilitiesList = 
			            				driver.getAllProtocolControllerMaskingCapabilitiesForStorageSys(obj3ParArrayInstance, arrayIndexString);
			            			LogWriter.log.info("objProtocolControllerMaskingCapabilitiesList Size --> : " + objProtocolControllerMaskingCapabilitiesList.size());
			            			LogWriter.log.info("objProtocolControllerMaskingCapabilitiesList --> : " + objProtocolControllerMaskingCapabilitiesList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get ProtocolControllerMaskingCapabilitiesList for Sys : ",aoExec);
			            		}
			            		
			            		
			            		// This step and the next few take the agent address rather than
			            		// the array instance, so they are repeated once for each array at
			            		// the same address.
			            		ArrayList objHardwareIdList = new ArrayList();
			            		try
			            		{
			            			objHardwareIdList = driver.get3ParStorageHardwareId(strInstanceName);
			            			LogWriter.log.info("objHardwareIdList Size --> : " + objHardwareIdList.size());
			            			LogWriter.log.info("objHardwareIdList --> : " + objHardwareIdList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get objHardwareIdList for Sys : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objStorageHardwareIDCollection = 
			            				driver.getAllStorageHardwareIDCollection(objHardwareIdList, arrayIndexString);
			            			LogWriter.log.info("objStorageHardwareIDCollection Size --> : " + objStorageHardwareIDCollection.size());
			            			LogWriter.log.info("objStorageHardwareIDCollection --> : " + objStorageHardwareIDCollection);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get objStorageHardwareIDCollection : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objControllerForUnitList = driver.get3parControllerForUnit(strInstanceName);
			            			LogWriter.log.info("objControllerForUnitList Size --> : " + objControllerForUnitList.size());
			            			LogWriter.log.info("objControllerForUnitList --> : " + objControllerForUnitList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get objControllerForUnitList for Sys : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objScsiControllerList = driver.get3ParScsiController(strInstanceName);
			            			LogWriter.log.info("objScsiControllerList Size --> : " + objScsiControllerList.size());
			            			LogWriter.log.info("objScsiControllerList --> : " + objScsiControllerList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get objScsiControllerList for Sys : ",aoExec);
			            		}	
			            		
			            		try
			            		{
			            			ArrayList objAllocatedFromStoragePoolList = driver.get3ParAllocatedFromStoragePool(strInstanceName);
			            			LogWriter.log.info("objAllocatedFromStoragePoolList Size --> : " + objAllocatedFromStoragePoolList.size());
			            			LogWriter.log.info("objAllocatedFromStoragePoolList --> : " + objAllocatedFromStoragePoolList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get objAllocatedFromStoragePoolList for Sys : ",aoExec);
			            		}	
			        			
			            		// objNodeList feeds the CPU, IP endpoint, FC port and controller
			            		// steps below, and stays empty if this step fails.
			            		ArrayList objNodeList = new ArrayList();
			            		try
			            		{
			            			objNodeList = 
			            				driver.getAllNodesInStorageSystem(obj3ParArrayInstance, arrayIndexString);
			            			LogWriter.log.info("objNodeList Size --> : " + objNodeList.size());
			            			LogWriter.log.info("objNodeList --> : " + objNodeList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Node info for Sys : ",aoExec);
			            		}
			            		
			            		ArrayList objNodePairList = new ArrayList();
			            		try
			            		{
			            			objNodePairList = 
			            				driver.getAllNodePairInStorageSystem(obj3ParArrayInstance, arrayIndexString);
			            			LogWriter.log.info("objNodePairList Size --> : " + objNodePairList.size());
			            			LogWriter.log.info("objNodePairList --> : " + objNodePairList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Node Pair info for Sys : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objNodePairMemberOfSet = 
			            				driver.getAllNodePairMemberOfSet(objNodePairList, arrayIndexString);
			            			LogWriter.log.info("objNodePairMemberOfSet Size --> : " + objNodePairMemberOfSet.size());
			            			LogWriter.log.info("objNodePairMemberOfSet --> : " + objNodePairMemberOfSet);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get node member set for Node Pair : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objNodeSetIdentityList = 
			            				driver.getAllNodeSetIdentity(objNodePairList, arrayIndexString);
			            			LogWriter.log.info("objNodeSetIdentityList Size --> : " + objNodeSetIdentityList.size());
			            			LogWriter.log.info("objNodeSetIdentityList --> : " + objNodeSetIdentityList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get node set identity for Node Pair : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objNodeCpuList = 
			            				driver.getAllCpuInNodeSystem(objNodeList, arrayIndexString);
			            			LogWriter.log.info("objNodeCpuList Size --> : " + objNodeCpuList.size());
			            			LogWriter.log.info("objNodeCpuList --> : " + objNodeCpuList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Node Cpu info for Node : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objIPProtocolEndpointInNodeSystemList = driver.getAllIPProtocolEndpointInNodeSystem(objNodeList, arrayIndexString);
			            			LogWriter.log.info("objIPProtocolEndpointInNodeSystemList Size --> : " + objIPProtocolEndpointInNodeSystemList.size());
			            			LogWriter.log.info("objIPProtocolEndpointInNodeSystemList --> : " + objIPProtocolEndpointInNodeSystemList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Node Cpu info for Node : ",aoExec);
			            		}
			            		
			            		ArrayList objFcPortInNode = new ArrayList();
			            		try
			            		{
			            			objFcPortInNode = 
			            				driver.getAllFcPortControllerInNodeSystem(objNodeList, arrayIndexString);
			            			LogWriter.log.info("objFcPortInNode Size --> : " + objFcPortInNode.size());
			            			LogWriter.log.info("objFcPortInNode --> : " + objFcPortInNode);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get FcPort for Node : ",aoExec);
			            		}
	
			            		// All three lists start empty, so a failed controller or port step
			            		// leaves the steps that depend on it with empty input.
			            		ArrayList objScsiControllerInNode = new ArrayList();
			            		ArrayList objiScsiControllerInNode = new ArrayList();
			            		ArrayList objEtherNetInNode = new ArrayList();
			            		try
			            		{
			            			objScsiControllerInNode = 
			            				driver.getAllSCSIControllerInNodeSystem(objNodeList, arrayIndexString);
			            			LogWriter.log.info("objScsiControllerInNode Size --> : " + objScsiControllerInNode.size());
			            			LogWriter.log.info("objScsiControllerInNode --> : " + objScsiControllerInNode);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Scsi Controller for Node : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			objiScsiControllerInNode = 
			            				driver.getAlliSCSIControllerInNodeSystem(objNodeList, arrayIndexString);
			            			LogWriter.log.info("objiScsiControllerInNode Size --> : " + objiScsiControllerInNode.size());
			            			LogWriter.log.info("objiScsiControllerInNode --> : " + objiScsiControllerInNode);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get iScsi Controller for Node : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			objEtherNetInNode = 
			            			driver.getEthernetPortInNodeSystem(objNodeList, arrayIndexString);
			            			LogWriter.log.info("objEtherNetInNode Size --> : " + objEtherNetInNode.size());
			            			LogWriter.log.info("objEtherNetInNode --> : " + objEtherNetInNode);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Ethernet port for Node : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objIPProtocolEndpointList = 
			            				driver.getIPProtocolEndpointForEtherNetPort(objEtherNetInNode, arrayIndexString);
			            			LogWriter.log.info("objIPProtocolEndpointList Size --> : " + objIPProtocolEndpointList.size());
			            			LogWriter.log.info("objIPProtocolEndpointList --> : " + objIPProtocolEndpointList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get IPProtocolEndpointList : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objISCSIProtocolEndpointForEtherNetPortList = driver.getISCSIProtocolEndpointForEtherNetPort(objEtherNetInNode, arrayIndexString);
			            			LogWriter.log.info("objISCSIProtocolEndpointForEtherNetPortList Size --> : " + objISCSIProtocolEndpointForEtherNetPortList.size());
			            			LogWriter.log.info("objISCSIProtocolEndpointForEtherNetPortList --> : " + objISCSIProtocolEndpointForEtherNetPortList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get ISCSIProtocolEndpointForEtherNetPortList : ",aoExec);
			            		}
			            		
			            		ArrayList objAuthorizedPrivilegeForScsiController = new ArrayList();
			            		ArrayList objAuthorizedPrivilegeForiScsiController = new ArrayList();
			            		try
			            		{
			            			objAuthorizedPrivilegeForScsiController = 
			            				driver.getAllAuthorizedPrivilegeForSCSIController(objScsiControllerInNode, arrayIndexString);
			            			LogWriter.log.info("objAuthorizedPrivilegeForScsiController Size --> : " + objAuthorizedPrivilegeForScsiController.size());
			            			LogWriter.log.info("objAuthorizedPrivilegeForScsiController --> : " + objAuthorizedPrivilegeForScsiController);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get AuthorizedPrivilege for  ScsiController : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			objAuthorizedPrivilegeForiScsiController = 
			            				driver.getAllAuthorizedPrivilegeForiSCSIController(objiScsiControllerInNode, arrayIndexString);
			            			LogWriter.log.info("objAuthorizedPrivilegeForiScsiController Size --> : " + objAuthorizedPrivilegeForiScsiController.size());
			            			LogWriter.log.info("objAuthorizedPrivilegeForScsiController --> : " + objAuthorizedPrivilegeForiScsiController);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get AuthorizedPrivilege for  ScsiController : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objStorageHardwareIDForAuthorizedPrivilegeForScsi = 
			            				driver.getAllStorageHardwareIDForAuthorizedPrivilege(objAuthorizedPrivilegeForScsiController, arrayIndexString);
			            			LogWriter.log.info("objStorageHardwareIDForAuthorizedPrivilegeForScsi Size --> : " + objStorageHardwareIDForAuthorizedPrivilegeForScsi.size());
			            			LogWriter.log.info("objStorageHardwareIDForAuthorizedPrivilegeForScsi --> : " + objStorageHardwareIDForAuthorizedPrivilegeForScsi);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Storage hardwareId For AuthorizedPrivilege for Scsi: ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objStorageHardwareIDForAuthorizedPrivilegeForiScsi = 
			            				driver.getAllStorageHardwareIDForAuthorizedPrivilege(objAuthorizedPrivilegeForiScsiController, arrayIndexString);
			            			LogWriter.log.info("objStorageHardwareIDForAuthorizedPrivilegeForiScsi Size --> : " + objStorageHardwareIDForAuthorizedPrivilegeForiScsi.size());
			            			LogWriter.log.info("objStorageHardwareIDForAuthorizedPrivilegeForiScsi --> : " + objStorageHardwareIDForAuthorizedPrivilegeForiScsi);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Storage hardwareId For AuthorizedPrivilege for iScsi: ",aoExec);
			            		}
			            		
			            		ArrayList objFcPortForScsiController = new ArrayList();
			            		try
			            		{
			            			objFcPortForScsiController = 
			            				driver.getAllFcPortControllerInSCSIController(objScsiControllerInNode, arrayIndexString);
			            			LogWriter.log.info("objFcPortForScsiController Size --> : " + objFcPortForScsiController.size());
			            			LogWriter.log.info("objFcPortForScsiController --> : " + objFcPortForScsiController);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Fc Port Scsi controller : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objSCSIProtocolFCEndpointForFcPortFromController = 
			            				driver.getAllSCSIProtocolFCEndpointForFCPortFromController(objFcPortForScsiController, arrayIndexString);
			            			LogWriter.log.info("objSCSIProtocolFCEndpointForFcPortFromController Size --> : " + objSCSIProtocolFCEndpointForFcPortFromController.size());
			            			LogWriter.log.info("objSCSIProtocolFCEndpointForFcPortFromController --> : " + objSCSIProtocolFCEndpointForFcPortFromController);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get SCSIProtocolFCEndpoint For FcPort from scsi controller: ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objSCSIProtocolFCEndpointForFcPortFromNode = 
			            				driver.getAllSCSIProtocolFCEndpointForFCPortFromNode(objFcPortInNode, arrayIndexString);
			            			LogWriter.log.info("objSCSIProtocolFCEndpointForFcPortFromNode Size --> : " + objSCSIProtocolFCEndpointForFcPortFromNode.size());
			            			LogWriter.log.info("objSCSIProtocolFCEndpointForFcPortFromNode --> : " + objSCSIProtocolFCEndpointForFcPortFromNode);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get SCSIProtocolFCEndpoint For FcPort from Node : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objVolumeForScsiController = 
			            				driver.getAllStorageVolumeForSCSIController(objScsiControllerInNode, arrayIndexString);
			            			LogWriter.log.info("objVolumeForScsiController Size --> : " + objVolumeForScsiController.size());
			            			LogWriter.log.info("objVolumeForScsiController --> : " + objVolumeForScsiController);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get volume for Scsi controller : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objVolumeForiScsiController = 
			            				driver.getAllStorageVolumeForiSCSIController(objiScsiControllerInNode, arrayIndexString);
			            			LogWriter.log.info("objVolumeForScsiController Size --> : " + objVolumeForiScsiController.size());
			            			LogWriter.log.info("objVolumeForScsiController --> : " + objVolumeForiScsiController);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get volume for iScsi controller : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objSCSIProtocolFCEndpointForSCSIController = 
			            				driver.getAllSCSIProtocolFCEndpointForSCSIController(objScsiControllerInNode, arrayIndexString);
			            			LogWriter.log.info("objSCSIProtocolFCEndpointForSCSIController Size --> : " + objSCSIProtocolFCEndpointForSCSIController.size());
			            			LogWriter.log.info("objSCSIProtocolFCEndpointForSCSIController --> : " + objSCSIProtocolFCEndpointForSCSIController);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get SCSIProtocolFCEndpoint for Scsi controller : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objiSCSIProtocolFCEndpointForSCSIController = 
			            				driver.getAlliSCSIProtocolFCEndpointForSCSIController(objiScsiControllerInNode, arrayIndexString);
			            			LogWriter.log.info("objiSCSIProtocolFCEndpointForSCSIController Size --> : " + objiSCSIProtocolFCEndpointForSCSIController.size());
			            			LogWriter.log.info("objiSCSIProtocolFCEndpointForSCSIController --> : " + objiSCSIProtocolFCEndpointForSCSIController);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get iSCSIProtocolFCEndpoint for Scsi controller : ",aoExec);
			            		}
			            		
			            		// The pools feed the capability, settings and pool-volume steps
			            		// that follow.
			            		ArrayList objStoragePoolList = new ArrayList();
			            		try
			            		{
			            			objStoragePoolList = driver.getAllStoragePoolListUsingStorageSystem(obj3ParArrayInstance,arrayIndexString);
			            			LogWriter.log.info("objStoragePoolList Size --> : " + objStoragePoolList.size());
			            			LogWriter.log.info("objStoragePoolList --> : " + objStoragePoolList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get storage pool for Storage array : ",aoExec);
			            		}
			            		
			            		ArrayList objStoragePoolCapabilities = new ArrayList();
			            		try
			            		{
			            			objStoragePoolCapabilities = driver.getAllStorageCapabilitiesForStoragePool(objStoragePoolList,arrayIndexString);
			            			LogWriter.log.info("objStoragePoolCapabilities Size --> : " + objStoragePoolCapabilities.size());
			            			LogWriter.log.info("objStoragePoolCapabilities --> : " + objStoragePoolCapabilities);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get StoragePool Capabilities: ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objStorageSettingsForCapabilities = driver.getAllStorageSettingsUsingStorageCapabilities(objStoragePoolCapabilities,arrayIndexString);
			            			LogWriter.log.info("objStorageSettingsForCapabilities Size --> : " + objStorageSettingsForCapabilities.size());
			            			LogWriter.log.info("objStorageSettingsForCapabilities --> : " + objStorageSettingsForCapabilities);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Storage Settings for Capabilities: ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objStorageSettingsGeneratedForCapabilities = driver.getAllStorageSettingsGeneratedFromStorageCapabilities(objStoragePoolCapabilities,arrayIndexString);
			            			LogWriter.log.info("objStorageSettingsGeneratedForCapabilities Size --> : " + objStorageSettingsGeneratedForCapabilities.size());
			            			LogWriter.log.info("objStorageSettingsGeneratedForCapabilities --> : " + objStorageSettingsGeneratedForCapabilities);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Storage Settings generated for Capabilities: ",aoExec);
			            		}
			            		
			            		// Volumes are collected twice, once from the system and once from
			            		// the pools. Each list is used separately for setting-data,
			            		// controller and extent queries, so a volume reached both ways is
			            		// queried twice.
			            		ArrayList objStorageVolumeListFromSys = new ArrayList();
			            		try
			            		{
			            			objStorageVolumeListFromSys = driver.getAllStorageVolListUsingStorageSystem(obj3ParArrayInstance,arrayIndexString);
			            			LogWriter.log.info("objStorageVolumeListFromSys Size --> : " + objStorageVolumeListFromSys.size());
			            			LogWriter.log.info("objStorageVolumeListFromSys --> : " + objStorageVolumeListFromSys);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Storage volume for Storage System : ",aoExec);
			            		}
			            		
			            		ArrayList objStorageVolumeListFromStoragePool = new ArrayList();
			            		try
			            		{
			            			objStorageVolumeListFromStoragePool = driver.getAllStorageVolListUsingStoragePool(objStoragePoolList,arrayIndexString);
			            			LogWriter.log.info("objStorageVolumeListFromStoragePool Size --> : " + objStorageVolumeListFromStoragePool.size());
			            			LogWriter.log.info("objStorageVolumeListFromStoragePool --> : " + objStorageVolumeListFromStoragePool);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Storage volume for Storage Pool: ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objElementSettingDataForStorageVolumesFromPool = driver.getAllElementSettingDataForStorageVolumes(objStorageVolumeListFromStoragePool,arrayIndexString);
			            			LogWriter.log.info("objElementSettingDataForStorageVolumesFromPool Size --> : " + objElementSettingDataForStorageVolumesFromPool.size());
			            			LogWriter.log.info("objElementSettingDataForStorageVolumesFromPool --> : " + objElementSettingDataForStorageVolumesFromPool);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get ElementSettingData For StorageVolumes From Pool : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objElementSettingDataForStorageVolumesFromSystem = driver.getAllElementSettingDataForStorageVolumes(objStorageVolumeListFromSys,arrayIndexString);
			            			LogWriter.log.info("objElementSettingDataForStorageVolumesFromSystem Size --> : " + objElementSettingDataForStorageVolumesFromSystem.size());
			            			LogWriter.log.info("objElementSettingDataForStorageVolumesFromSystem --> : " + objElementSettingDataForStorageVolumesFromSystem);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get ElementSettingData For StorageVolumes From Storage System : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objScsiControllerForStorageVolumesFromPool = driver.getAllSCSIControllerForStorageVolume(objStorageVolumeListFromStoragePool,arrayIndexString);
			            			LogWriter.log.info("objScsiControllerForStorageVolumesFromPool Size --> : " + objScsiControllerForStorageVolumesFromPool.size());
			            			LogWriter.log.info("objScsiControllerForStorageVolumesFromPool --> : " + objScsiControllerForStorageVolumesFromPool);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get ScsiController For StorageVolumes From Pool : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objDiskExtentForStorageVolumesFromPool = driver.getAllDiskExtentUsingStorageVolume(objStorageVolumeListFromStoragePool,arrayIndexString);
			            			LogWriter.log.info("objDiskExtentForStorageVolumesFromPool Size --> : " + objDiskExtentForStorageVolumesFromPool.size());
			            			LogWriter.log.info("objDiskExtentForStorageVolumesFromPool --> : " + objDiskExtentForStorageVolumesFromPool);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get disk Extent For StorageVolumes From Pool : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objScsiControllerForStorageVolumesFromSys = driver.getAllSCSIControllerForStorageVolume(objStorageVolumeListFromSys,arrayIndexString);
			            			LogWriter.log.info("objScsiControllerForStorageVolumesFromSys Size --> : " + objScsiControllerForStorageVolumesFromSys.size());
			            			LogWriter.log.info("objScsiControllerForStorageVolumesFromSys --> : " + objScsiControllerForStorageVolumesFromSys);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get ScsiController For StorageVolumes From Sys : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objDiskExtentForStorageVolumesFromSys = driver.getAllDiskExtentUsingStorageVolume(objStorageVolumeListFromSys,arrayIndexString);
			            			LogWriter.log.info("objDiskExtentForStorageVolumesFromSys Size --> : " + objDiskExtentForStorageVolumesFromSys.size());
			            			LogWriter.log.info("objDiskExtentForStorageVolumesFromSys --> : " + objDiskExtentForStorageVolumesFromSys);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get disk Extent For StorageVolumes From Sys : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objDiskStorageExtentList = driver.getAllDiskStorageExtentInStorageSys(obj3ParArrayInstance,arrayIndexString);
			            			LogWriter.log.info("objDiskStorageExtentList Size --> : " + objDiskStorageExtentList.size());
			            			LogWriter.log.info("objDiskStorageExtentList --> : " + objDiskStorageExtentList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get DiskStorageExtent for Storage System : ",aoExec);
			            		}
			            		
			            		// The disk list drives the statistics, software, package and
			            		// extent steps, and the extents found here feed the pool lookup.
			            		ArrayList objDiskDriveList = new ArrayList();
			            		try
			            		{
			            			objDiskDriveList = driver.getAllDiskDriveInStorageSys(obj3ParArrayInstance,arrayIndexString);
			            			LogWriter.log.info("objDiskDriveList Size --> : " + objDiskDriveList.size());
			            			LogWriter.log.info("objDiskDriveList --> : " + objDiskDriveList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Disks for Storage System : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objDiskDriveStatsList = driver.getAllDiskDriveStatsForDisks(objDiskDriveList,arrayIndexString);
			            			LogWriter.log.info("objDiskDriveStatsList Size --> : " + objDiskDriveStatsList.size());
			            			LogWriter.log.info("objDiskDriveStatsList --> : " + objDiskDriveStatsList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Disk drive stats for Storage System : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objDiskDriveSoftwareIdentityList = driver.getAllDiskDriveSoftwareIdentityForDisks(objDiskDriveList,arrayIndexString);
			            			LogWriter.log.info("objDiskDriveSoftwareIdentityList Size --> : " + objDiskDriveSoftwareIdentityList.size());
			            			LogWriter.log.info("objDiskDriveSoftwareIdentityList --> : " + objDiskDriveSoftwareIdentityList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Disk software Identity : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objDiskDrivePkgList = driver.getAllDiskDrivePkgForDisks(objDiskDriveList,arrayIndexString);
			            			LogWriter.log.info("objDiskDrivePkgList Size --> : " + objDiskDrivePkgList.size());
			            			LogWriter.log.info("objDiskDrivePkgList --> : " + objDiskDrivePkgList);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Disk drive package : ",aoExec);
			            		}
			            		
			            		ArrayList objDiskStorageExtentsFromDisk = new ArrayList();
			            		try
			            		{
			            			objDiskStorageExtentsFromDisk = driver.getAllDiskStorageExtentForDisks(objDiskDriveList,arrayIndexString);
			            			LogWriter.log.info("objDiskStorageExtentsFromDisk Size --> : " + objDiskStorageExtentsFromDisk.size());
			            			LogWriter.log.info("objDiskStorageExtentsFromDisk --> : " + objDiskStorageExtentsFromDisk);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Disk storage extents for Disk : ",aoExec);
			            		}
			            		
			            		try
			            		{
			            			ArrayList objStoragePoolListFromDiskExtent = driver.getAllStoragePoolForDiskStorageExtent(objDiskStorageExtentsFromDisk,arrayIndexString);
			            			LogWriter.log.info("objStoragePoolListFromDiskExtent Size --> : " + objStoragePoolListFromDiskExtent.size());
			            			LogWriter.log.info("objStoragePoolListFromDiskExtent --> : " + objStoragePoolListFromDiskExtent);
			            		}
			            		catch (Exception aoExec)
			            		{		            			
			            			LogWriter.log.error("Not able to get Storage Pool from Disk storage extents : ",aoExec);
			            		}
			            		
		            		}
		            	try
		            	{
		            		// Runs once per address, after the per-array loop, inside the same try
		            		// as the storage system query.
		            		ArrayList obj3ParArrayPerfList = driver.get3ParArrayPerf(strInstanceName);
		            		LogWriter.log.info("obj3ParArrayPerfList Size --> : " + obj3ParArrayPerfList.size());
		            		LogWriter.log.info("obj3ParArrayPerfList --> : " + obj3ParArrayPerfList);
		            	}
		            	catch (Exception aoExec)
	            		{		            			
	            			LogWriter.log.error("Not able to get Array Performance for Storage Array : ",aoExec);
	            		}
	            		}
	            		catch (Exception aoExec)
	            		{		            			
	            			LogWriter.log.error("Exception during 3Par Arrays collection : ",aoExec);
	            		}	               
	                	long end = System.currentTimeMillis();
	        			// The millisecond difference is divided as a long before the conversion to
	        			// float, so the value is whole seconds: 65432 ms prints 65.0.
	        			float timeTaken=(end-start)/1000;
	        			System.out.println("end: "+end);
	        			System.out.println("Time Taken to collect 3par Arrays: "+timeTaken);
	            	  }
	            	  catch (Exception aoExec)
	            	  {
	            		  LogWriter.log.error("Exception during 3Par Arrays collection : ", aoExec);
	            	  }
	            	  finally
	            	  {
	            		  // the connection is closed after each agent address
	            		  if (driver != null)
	            		  {
	            			  driver.closeCIMOMConnection();
	            		  }
	            	  }
	            	}
	            }	 
			}
			catch (Exception aoExec)
		    {
		        // Catches failures outside the per-address try, such as from getIPAddresses, so
		        // main ends by logging the error rather than throwing it.
		        LogWriter.log.error("Exception during 3Par Arrays collection : ", aoExec);
		    }
		}
		catch (Exception aoExec)
	    {
	        LogWriter.log.error("Exception during 3Par Arrays collection : ", aoExec);
	    }	
	}

	/**
	 * Always 0: this driver keeps no domain id, and setDomainId below ignores its argument.
	 */
	@Override
	public long getDomainId() {
		return 0;
	}

	@Override
	public void setDomainId(long domainId) {
		
	}
}
