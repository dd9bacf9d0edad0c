/*
 * Copies a storage array's CIM object model from a live source connection into a second client.
 * main opens both clients, lists each storage system the source reports and, for each one, walks a
 * fixed chain of classes and associations, copying what it finds. Every copy goes through
 * copyClassInstances, copyAssociatedInstances or copyReferencors. Each reads from the source and
 * hands the result to createInstances, which writes entries one at a time and logs a failed write
 * instead of stopping. Lists returned by earlier copies are the starting instances for later ones,
 * so the order of steps in main decides which objects can be reached.
 */
package com.renvizo.storageProd.hp.hp3Par;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.MemUsage;
import com.renvizo.dc.util.common.driver.cim.CIMDiskClient;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedArrayValue;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedClient;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedException;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedInstance;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogArrayTargetted {

	/**
	 * Array address taken from the third command-line argument. It is also written into each
	 * storage system's OtherIdentifyingInfo and used in log and memory messages.
	 */
	static String instanceName = null;
    /**
     * Destination of every copy. main builds it as a CIMDiskClient with the same address, user,
     * password and namespace as the source.
     */
    static CIMWrappedClient diskClient;
    /**
     * Source of every read. It connects with the port and boolean flag taken from the command
     * line. It is static so the finally block in main can close it.
     */
    static CIMWrappedClient arrayClient;
    
    
    /**
     * Copies every instance of the association class, then the className instances reached from
     * one starting instance through that association. It returns the latter so main can chain
     * further lookups from them. role and roleResult are passed straight to
     * getCIMInstanceListAssociator, paired in main as, for example, System and InstalledSoftware.
     * index goes to both the association copy and the associator query.
     */
    private static ArrayList<CIMWrappedInstance> copyAssociatedInstances(
			CIMWrappedClient sourceClient, CIMWrappedClient destClient,
			String className, String assocClassName, String role,
			String roleResult, CIMWrappedInstance instance, String index,
			String description) throws CIMWrappedException {
    	// first copy the association class instances themselves
    	copyClassInstances(sourceClient, destClient, assocClassName, index, assocClassName);
    	
    	System.out.print(".");
    
		LogWriter.log.info("Getting instances of " + className
				+ " associated to " + assocClassName + " by " + roleResult
				+ " to " + role + " with instance of type "
				+ instance.getClassName());
		// The timer covers only the associator query, not the association copy above or the writes
		// below.
		long start = System.currentTimeMillis();
		
		ArrayList<CIMWrappedInstance> associatedInstances = sourceClient
				.getCIMInstanceListAssociator(assocClassName, className, role,
						roleResult, instance, null, index);
		long end = System.currentTimeMillis();
		
		// The message string is built before debug() is called, whatever the log level, so every
		// instance's text is formed even when debug output is off.
		LogWriter.log.info("Source Size --> " + associatedInstances.size() + " in " + (end - start) + "ms");
	
		LogWriter.log.debug("From source " + description + "=" + associatedInstances);

		// Results are written under the association and target class names joined by an
		// underscore, so TPD_SystemDisk with TPD_DiskDrive is written as
		// TPD_SystemDisk_TPD_DiskDrive rather than as TPD_DiskDrive.
		createInstances(destClient, assocClassName + "_" + className, associatedInstances);
		return associatedInstances;	
	}
    
    
    
    /**
     * Batch form of the lookup. It starts from a list of instances, usually one returned by an
     * earlier copy, and asks the source for the associated instances of all entries in one batch
     * call. The association class is still copied first, here with a fixed index string. The
     * combined result is returned so main can reuse it for deeper walks, such as packages leading
     * on to products and locations.
     */
    private static List<CIMWrappedInstance> copyAssociatedInstances(
			CIMWrappedClient sourceClient, CIMWrappedClient destClient,
			String className, String assocClassName, String role,
			String roleResult, List<CIMWrappedInstance> instanceList,
			String description) throws CIMWrappedException {
    	// first copy the association class instances themselves
    	copyClassInstances(sourceClient, destClient, assocClassName, "zz", assocClassName);
    	
    	System.out.print(".");
    
		long start = System.currentTimeMillis();
		// The log line reads the first entry's class, so it runs only when two or more starting
		// instances are given. With one entry or none, the message is skipped, get(0) is never
		// reached, and the query below still runs.
		if (instanceList.size() > 1) {
		LogWriter.log.info("Getting instances of " + className
				+ " associated to " + assocClassName + " by " + roleResult
				+ " to " + role + " with instances of type "
				+ instanceList.get(0).getClassName());
		}
		List<CIMWrappedInstance> associatedInstances = sourceClient
				.getCIMInstanceAssociaterListUsingBatchClient(assocClassName, className, role, roleResult, null, instanceList);
		
		long end = System.currentTimeMillis();
	
		LogWriter.log.info("Source Size --> " + associatedInstances.size() + " in " + (end - start) + "ms");
	
		LogWriter.log.debug("From source " + description + "=" + associatedInstances);

		// Uses the same underscore-joined destination name as the single-instance form.
		createInstances(destClient, assocClassName + "_" + className, associatedInstances);
		return associatedInstances;	
	}
    
    
    /**
     * Enumerates every instance of className from the source with no extra filter and writes each
     * one under the same class name in the destination. The returned list lets main start
     * association walks from classes reached without an association, such as
     * TPD_StorageHardwareID, port statistics and volume statistics.
     */
    private static List<CIMWrappedInstance> copyClassInstances(
			CIMWrappedClient sourceClient, CIMWrappedClient destClient,
			String className, String index, String description)
			throws CIMWrappedException {
    	System.out.print(".");
		LogWriter.log.info("Getting instances of " + className);
		long start = System.currentTimeMillis();
		List<CIMWrappedInstance> instances = sourceClient
				.enumerateInstances(className, null);
		LogWriter.log.debug("From source " + description + "=" + instances);
		// The timer stops after the debug line. The message, with every instance's text, is built
		// whatever the log level, so the logged time includes that work.
		long end = System.currentTimeMillis();
		LogWriter.log.info("Source Size --> " + instances.size() + " in " + (end - start) + "ms");
		createInstances(destClient, className, instances);
		return instances;
	}
    

    /**
     * Asks the source for instances of the reference class refClass that point at any entry of
     * instanceList in the named role, then writes them under refClass. Unlike the associator
     * copies, it copies no association class first and logs nothing beyond the progress dot.
     */
    private static List<CIMWrappedInstance> copyReferencors(
			CIMWrappedClient sourceClient, CIMWrappedClient destClient,
			String refClass, String role,
			List<CIMWrappedInstance> instanceList, String description) throws CIMWrappedException {
    	System.out.print(".");
		List<CIMWrappedInstance> instances = sourceClient
				.getReferencors(refClass, role, instanceList, null);
		createInstances(destClient, refClass, instances);
		return instances;
	}


	/**
	 * Writes each instance in list order under className. An empty list writes nothing and prints
	 * no dot.
	 */
	private static void createInstances(CIMWrappedClient destClient,
			String className, List<CIMWrappedInstance> list) {
    	
		// A dot is printed at i = 0, 100, 200 and so on. A list of 250 entries prints three dots.
		for (int i=0; i<list.size(); i++) {
			// progress indicator every 100 instances
			if ((i%100) == 0)
				System.out.print(".");
			CIMWrappedInstance instance = list.get(i);
			// The try wraps each single write, so one failed create is logged and skipped while
			// the rest of the list and every later step in main still run.
			try {
				destClient.createInstance(className, instance);
			} catch (CIMWrappedException e) {
				LogWriter.log.error("Unable to create instance", e);
			}
		}
		
	}

	/**
	 * Reads user, password and address, plus an optional port and boolean flag, from args. It then
	 * sets up logging, opens both clients and copies each storage system with the objects
	 * reachable from it. Any exception inside the try ends the walk for that array and for all
	 * later ones. The finally block closes whichever clients were created and reports memory use.
	 */
	public static void main(String[] args) {
		
		// If RENVIZO_HOME is unset, the logger config paths below start with "null".
		String appHome = System.getProperty("RENVIZO_HOME");
		
		// Used when no fourth argument is given.
		int defaultHttpPort = 5988;
		Boolean isHttp = false;
		
		// With fewer than three arguments, usage is printed and the process exits with status 1
		// before logging or any connection is set up.
		if (args.length < 3) {
			System.err.println("Usage: LogArray userName password ipaddr [port] [isHttps] [associatorCopyingOn]");
			System.err.println("           port defaults to 5988");
			System.err.println("           isHttps should be [true|false]");
			System.err.println("           To turn associator copying on/off use [true|false]");
			System.exit(1);
		}
		
		String userName = args[0];
		String password = args[1];
		instanceName = args[2];
		int port = defaultHttpPort;
		if (args.length > 3) {
			// A non-numeric port throws NumberFormatException here, before the try, so main ends
			// without the finally block and before logging is initialised.
			port = new Integer(args[3]).intValue();
		}
		// new Boolean(String) gives true only for "true" in any letter case. Any other text gives
		// false.
		if (args.length > 4)
			isHttp = new Boolean(args[4]);
		
		String nameSpace = "/root/tpd";

		// Both logger configurations are loaded before any client is opened, so connection errors
		// below reach the log.
		LogWriter.init(appHome + "/mbs/conf/systemlogger.xml");
		LogWriter.init(System.getProperty("RENVIZO_HOME") + File.separator + "mbs"
				+ File.separator + "conf" + File.separator + "metadatalogger.xml");
		
		try {
			// diskClient is created first. If the arrayClient constructor then throws, arrayClient
			// stays null and finally closes only diskClient.
			diskClient = new CIMDiskClient(instanceName, userName, password,
					nameSpace);
			arrayClient = new CIMWrappedClient(instanceName, port,
					isHttp.booleanValue(), userName, password, nameSpace);
			
			MemUsage.show("Start logging " + instanceName);
			
			System.out.println("Connecting to HP 3PAR Array " + instanceName);
			
			LogWriter.log.info("Start logging of array " + instanceName);
			LogWriter.log.debug("Looking at storage systems");
			// Each storage system the source reports starts one full pass of the loop. If none are
			// reported, nothing else is copied.
			ArrayList<CIMWrappedInstance> storageSystems = arrayClient
					.enumerateInstances("TPD_StorageSystem", null);
			int iArray= 0;
			for (CIMWrappedInstance storage : storageSystems) {

				// The loop position as text, "0" for the first system and "1" for the second. It
				// is passed to every single-instance and class copy in that pass.
				String arrayIndexString = Integer.toString(iArray++);
				LogWriter.log.info("class=" + storage.getClass() + " obj="
						+ storage);

				// HP 3PAR: replace the second OtherIdentifyingInfo entry with the instance name
				CIMWrappedProperty prop = storage
					.getProperty("OtherIdentifyingInfo");
				// The value is cast to an array so its entry at position 1 can be replaced with
				// instanceName.
				CIMWrappedArrayValue val = (CIMWrappedArrayValue) prop.getValue();
				LogWriter.log.debug("prop=" + prop + " val=" + val);
				val.set(1, instanceName);
				// The edited value is set back on the property and the property on the instance
				// before createInstance, so the written copy carries instanceName in that slot.
				prop.setValue(val);
				storage.setProperty("OtherIdentifyingInfo", prop);
				LogWriter.log
						.debug("storage now looks like this: " + storage);

				// The storage system itself is written before anything associated with it.
				diskClient.createInstance("TPD_StorageSystem", storage);

				copyClassInstances(arrayClient, diskClient,
						"CIM_StoragePool", arrayIndexString, "cimStoragePool");

				copyAssociatedInstances(arrayClient, diskClient,
						"TPD_SoftwareIdentity",
						"TPD_InstalledSoftwareIdentity", "System",
						"InstalledSoftware", storage, arrayIndexString, "softwareIdentityList");

				// The returned packages are the starting set for the product and location lookups
				// that follow. The list is dropped right after them.
				List<CIMWrappedInstance> physicalPkgList =
						copyAssociatedInstances(arrayClient, diskClient,
						"TPD_SystemPackage",
						"TPD_ComputerSystemPackage", "Dependent",
						"Antecedent", storage, arrayIndexString, "physicalPkgList");

				copyAssociatedInstances(arrayClient, diskClient, "TPD_Product",
						"TPD_ProductPhysicalComponent", "PartComponent",
						"GroupComponent", physicalPkgList, "productList");
				
				copyAssociatedInstances(arrayClient, diskClient, "TPD_SystemLocation",
						"TPD_SystemPackageLocation", "Element",
						"PhysicalLocation", physicalPkgList, "locationList");
				
				// Clearing a finished list lets its instances be reclaimed within this long loop
				// body. The MemUsage.show calls further down report memory around such points.
				physicalPkgList = null;


				copyAssociatedInstances(arrayClient, diskClient,
						"TPD_StorageHardwareIDCollection",
						"TPD_HostedStorageHardwareIDCollection", "Antecedent",
						"Dependent", storage, arrayIndexString, "storageHardwareIDCollectionList");

				copyAssociatedInstances(arrayClient, diskClient,
						"TPD_ProtocolControllerMaskingCapabilities",
						"TPD_SystemControllerMaskingCapabilities",
						"ManagedElement", "Capabilities", storage, arrayIndexString, "protocolControllerMaskingCapabilitiesList");

				// Hardware IDs are enumerated without an association and then used twice: for
				// their collections here, and for their authorized privileges further down.
				// hardwareIdList must stay set until that second use.
				List<CIMWrappedInstance> hardwareIdList = copyClassInstances(
						arrayClient, diskClient, "TPD_StorageHardwareID", arrayIndexString, "hardwareIdList");
				
				List<CIMWrappedInstance> hardwareIdCollectionList = copyAssociatedInstances(arrayClient, diskClient,
						"TPD_StorageHardwareIDCollection",
						"TPD_MemberOfStorageHardwareIDCollection", "Member", "Collection", hardwareIdList,
								"storageHardwareIDCollection");

				// Storage Inventory
				copyClassInstances(arrayClient, diskClient,
				"TPD_ControllerForUnit", arrayIndexString, "controllerForUnitList");
					copyClassInstances(arrayClient, diskClient,
				"TPD_SCSIController", arrayIndexString, "scsiControllerList");

				copyClassInstances(arrayClient, diskClient,
						"TPD_AllocatedFromStoragePool", arrayIndexString, "allocatedFromStoragePoolList");

				// nodeList feeds the CPU, IP endpoint, FC port, SCSI, iSCSI and Ethernet lookups.
				// It is cleared only after the last of them.
				List<CIMWrappedInstance> nodeList =
						copyAssociatedInstances(arrayClient, diskClient, "TPD_NodeSystem", "TPD_NodeComponentCS",
								"GroupComponent", "PartComponent", storage, arrayIndexString, "nodeList");

				List<CIMWrappedInstance> nodePairList =
						copyAssociatedInstances(arrayClient, diskClient, "TPD_NodePairSystem",
						"TPD_NodePairComponentCS",
						"GroupComponent", "PartComponent", storage, arrayIndexString, "nodePairList");


				// nodePairList is walked twice, once to its redundancy set and once to its set
				// identity.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_NodePairSystem",
						"TPD_NodePairRedundancySet",
						"Collection", "Member", nodePairList, "nodePairMemberOfSet");

				copyAssociatedInstances(arrayClient, diskClient, "TPD_NodeRedundancySet",
						"TPD_NodeSetIdentity",
						"SystemElement", "SameElement", nodePairList, "nodeSetIdentityList");



				copyAssociatedInstances(arrayClient, diskClient, "TPD_NodeCPU",
						"TPD_ProcessorForNode",
						"GroupComponent", "PartComponent", nodeList, "nodeCPUList");

				copyAssociatedInstances(arrayClient, diskClient, "TPD_IPProtocolEndpoint",
						"TPD_SystemIPEndpoint",
						"Antecedent", "Dependent", nodeList, "IPProtocolEndpointInNodeSystemList");

				List<CIMWrappedInstance> fcPortInNode = new ArrayList<CIMWrappedInstance>();
				// FC ports reached from nodes are kept until their SCSI FC endpoints are copied
				// further down.
				fcPortInNode = copyAssociatedInstances(arrayClient, diskClient, "TPD_FCPort",
						"TPD_SystemFCPort",
						"GroupComponent", "PartComponent", nodeList, "fcPortInNode");

				List<CIMWrappedInstance> scsiControllerInNode = new ArrayList<CIMWrappedInstance>();
				List<CIMWrappedInstance> iScsiControllerInNode = new ArrayList<CIMWrappedInstance>();
				List<CIMWrappedInstance> etherNetInNode = new ArrayList<CIMWrappedInstance>();

				scsiControllerInNode = copyAssociatedInstances(arrayClient, diskClient, "TPD_SCSIController",
						"TPD_SystemController",
						"GroupComponent", "PartComponent", nodeList, "scsiControllerInNode");

				iScsiControllerInNode = copyAssociatedInstances(arrayClient, diskClient, "TPD_iSCSIController",
						"TPD_SystemiSCSIController",
						"GroupComponent", "PartComponent", nodeList, "iScsiControllerInNode");

				// If copying TPD_iSCSINodes throws, a warning is logged and the more general
				// CIM_SCSIProtocolController class is copied instead under the same description.
				// An exception from that fallback is not caught here and ends the run.
				try{
					copyClassInstances(arrayClient, diskClient,
							"TPD_iSCSINodes", arrayIndexString, "TPD_iSCSINodes");
				}catch (Exception e ) {
					LogWriter.log.warn("Error while getting TPD_iSCSINodes", e);
					copyClassInstances(arrayClient, diskClient,
							"CIM_SCSIProtocolController", arrayIndexString, "TPD_iSCSINodes");
				}

				copyClassInstances(arrayClient, diskClient,
						"TPD_iSCSISession", arrayIndexString, "TPD_iSCSISession");

				etherNetInNode = copyAssociatedInstances(arrayClient, diskClient, "TPD_EthernetPort",
						"TPD_SystemEthPort",
						"GroupComponent", "PartComponent", nodeList, "etherNetInNode");

				nodeList = null;

				// The Ethernet ports just copied lead to both IP and iSCSI endpoints. The list is
				// cleared after those two lookups.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_IPProtocolEndpoint",
						"TPD_EthPortSAPImplementation",
						"Antecedent", "Dependent", etherNetInNode, "IPProtocolEndpointList");

				copyAssociatedInstances(arrayClient, diskClient, "TPD_iSCSIProtocolEndpoint",
						"TPD_iSCSISAPImplementation", "Antecedent",
						"Dependent", etherNetInNode, "iSCSIProtocolEndpointForEtherNetPortList");

				etherNetInNode = null;

				List<CIMWrappedInstance> authorizedPrivilegeForScsiController = new ArrayList<CIMWrappedInstance>();
				List<CIMWrappedInstance> authorizedPrivilegeForiScsiController = new ArrayList<CIMWrappedInstance>();

				// Privileges reached from SCSI and from iSCSI controllers are kept in separate
				// lists. Each list is then walked to storage hardware IDs through the same
				// association.
				authorizedPrivilegeForScsiController = copyAssociatedInstances(arrayClient, diskClient,
						"TPD_AuthorizedPrivilege",
						"TPD_PrivilegeForSCSIController", "TargetElement",
						"Privilege", scsiControllerInNode, "authorizedPrivilegeForScsiController");

				authorizedPrivilegeForiScsiController = copyAssociatedInstances(arrayClient, diskClient,
						"TPD_AuthorizedPrivilege",
						"TPD_PrivilegeForiSCSIController", "TargetElement",
						"Privilege", iScsiControllerInNode, "authorizedPrivilegeForiScsiController");

				MemUsage.show("aaa");

				copyAssociatedInstances(arrayClient, diskClient,
						"TPD_StorageHardwareID",
						"TPD_PrivilegeForStorageHardwareID", "Privilege",
						"PrivilegedElement", authorizedPrivilegeForScsiController, "storageHardwareIDForAuthorizedPrivilegeForScsi");

				copyAssociatedInstances(arrayClient, diskClient,
						"TPD_StorageHardwareID",
						"TPD_PrivilegeForStorageHardwareID", "Privilege",
						"PrivilegedElement", authorizedPrivilegeForiScsiController, "storageHardwareIDForAuthorizedPrivilegeForiScsi");

				authorizedPrivilegeForiScsiController = null;

				// Privileges of single hardware IDs and of hardware ID collections are merged into
				// one list, so the controller lookup below starts from both.
				List<CIMWrappedInstance> authorizedPrivileges
									= copyAssociatedInstances(arrayClient, diskClient,
						"CIM_AuthorizedPrivilege",
						"CIM_AuthorizedSubject", "PrivilegedElement",
						"Privilege", hardwareIdList, "authorizedPrivileges");

				hardwareIdList = null;

				authorizedPrivileges.addAll(copyAssociatedInstances(arrayClient, diskClient,
						"CIM_AuthorizedPrivilege",
						"CIM_AuthorizedSubject", "PrivilegedElement",
						"Privilege", hardwareIdCollectionList, "authorizedPrivileges"));

				// The merged privileges lead to protocol controllers, and the unit references held
				// by those controllers are copied through copyReferencors.
				List<CIMWrappedInstance> scsiProtocolControllersForPrivileges
									= copyAssociatedInstances(arrayClient, diskClient,
						"CIM_SCSIProtocolController", "CIM_AuthorizedTarget",
						"Privilege", "TargetElement", authorizedPrivileges, "authorizedSCSIControllers");

				
				
				copyReferencors(arrayClient, diskClient,
						"CIM_ProtocolControllerForUnit", "Antecedent",
							scsiProtocolControllersForPrivileges, "CIM_ProtocolControllerForUnit");

				List<CIMWrappedInstance> fcPortForScsiController = new ArrayList<CIMWrappedInstance>();

				// FC ports are reached here from the SCSI controllers, separately from the node
				// ports above. Both port lists are then walked through the same endpoint
				// association.
				fcPortForScsiController = copyAssociatedInstances(arrayClient, diskClient, "TPD_FCPort",
						"TPD_ControllerForPort",
						"Antecedent", "Dependent", scsiControllerInNode, "FcPortForScsiController");

				MemUsage.show("bbb");


				List<CIMWrappedInstance> SCSIProtocolFCEndpointForFcPortFromController = new ArrayList<CIMWrappedInstance>();

				SCSIProtocolFCEndpointForFcPortFromController =	copyAssociatedInstances(arrayClient, diskClient,
						"TPD_SCSIProtocolFCEndpoint",
						"TPD_FCPortSCSIEndpointImplementation", "Antecedent",
						"Dependent", fcPortForScsiController, "SCSIProtocolFCEndpointForFcPortFromController");

				List<CIMWrappedInstance> SCSIProtocolFCEndpointForFcPortFromNode = new ArrayList<CIMWrappedInstance>();

				SCSIProtocolFCEndpointForFcPortFromNode = copyAssociatedInstances(arrayClient, diskClient,
						"TPD_SCSIProtocolFCEndpoint",
						"TPD_FCPortSCSIEndpointImplementation", "Antecedent",
						"Dependent", fcPortInNode, "SCSIProtocolFCEndpointForFcPortFromNode");

				// scsiControllerInNode serves four more lookups here, for volumes and for FC and
				// iSCSI endpoints, and is cleared only after them. The iSCSI controllers are
				// walked to their volumes as well.
				copyAssociatedInstances(arrayClient, diskClient,
						"TPD_StorageVolume",
						"TPD_ControllerForUnit", "Antecedent",
						"Dependent", scsiControllerInNode, "volumeForScsiController");

				copyAssociatedInstances(arrayClient, diskClient,
						"TPD_StorageVolume",
						"TPD_iSCSIControllerForUnit", "Antecedent",
						"Dependent", iScsiControllerInNode, "volumeForiScsiController");

				copyAssociatedInstances(arrayClient, diskClient,
						"TPD_SCSIProtocolFCEndpoint",
						"TPD_SAPAvailableForElement", "ManagedElement",
						"AvailableSAP", scsiControllerInNode, "SCSIProtocolFCEndpointForSCSIController");

				copyAssociatedInstances(arrayClient, diskClient,
						"TPD_iSCSIProtocolEndpoint",
						"TPD_iSCSISAPAvailableForElement", "ManagedElement",
						"AvailableSAP", scsiControllerInNode, "iSCSIProtocolFCEndpointForSCSIController");

				scsiControllerInNode = null;


				MemUsage.show("ccc");

				// toplevel array
				List<CIMWrappedInstance> storagePoolList =
						copyAssociatedInstances(arrayClient, diskClient,
								"CIM_StoragePool",
								"TPD_HostedStoragePool", "GroupComponent",
								"PartComponent", storage, arrayIndexString, "storagePoolList");


				// second level associations
				List<CIMWrappedInstance> storagePoolCapabilities =
				copyAssociatedInstances(arrayClient, diskClient,	
						"TPD_StorageCapabilities",
					"TPD_CapabilitiesOfStoragePool", "ManagedElement",
					"Capabilities", storagePoolList, "storagePoolCapabilities");
			

				// Capabilities found for the pools feed two setting lookups, one through each of
				// two associations.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageSetting",
							"TPD_StorageSettingsAssociatedToCapabilities", "Antecedent",
						"Dependent", storagePoolCapabilities, "storageSettingsForCapabilities");


				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageSetting",
						"TPD_StorageSettingsGeneratedFromCapabilities", "Antecedent",
							"Dependent", storagePoolCapabilities, "storageSettingsGeneratedForCapabilities");

				MemUsage.show("before storageVolumeFromSys");

				// Volumes are reached in two ways, from the system and from the pools. Each list
				// is walked for setting data, SCSI controllers and disk extents and then cleared.
				List<CIMWrappedInstance> storageVolumeListFromSys =
					copyAssociatedInstances(arrayClient, diskClient,
							"TPD_StorageVolume",
						"TPD_SystemVolume", "GroupComponent",
						"PartComponent", storage, arrayIndexString, "storageVolumeListFromSys");

				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageSetting",
							"TPD_ElementSettingData", "ManagedElement",
								"SettingData", storageVolumeListFromSys, "elementSettingDataForStorageVolumesFromSystem");

				copyAssociatedInstances(arrayClient, diskClient, "TPD_SCSIController",
						"TPD_ControllerForUnit", "Dependent",
							"Antecedent", storageVolumeListFromSys, "scsiControllerForStorageVolumesFromSys");

				copyAssociatedInstances(arrayClient, diskClient, "TPD_DiskStorageExtent",
						"TPD_VolumeBasedOnDiskExtent", "Dependent",
							"Antecedent", storageVolumeListFromSys, "diskExtentForStorageVolumesFromSys");

				MemUsage.show("afta storageVolumeFromSys");
				storageVolumeListFromSys = null;
				MemUsage.show("afta storageVolumeFromSys null");

				MemUsage.show("before storageVolumeListFromStoragePool");
				List<CIMWrappedInstance> storageVolumeListFromStoragePool =
					copyAssociatedInstances(arrayClient, diskClient,
							"TPD_StorageVolume",
							"TPD_AllocatedFromStoragePool", "Antecedent",
							"Dependent", storagePoolList, "storageVolumeListFromStoragePool");

				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageSetting",
						"TPD_ElementSettingData", "ManagedElement",
							"SettingData", storageVolumeListFromStoragePool, "elementSettingDataForStorageVolumesFromPool");

					copyAssociatedInstances(arrayClient, diskClient, "TPD_SCSIController",
						"TPD_ControllerForUnit", "Dependent",
							"Antecedent", storageVolumeListFromStoragePool, "scsiControllerForStorageVolumesFromPool");

					copyAssociatedInstances(arrayClient, diskClient, "TPD_DiskStorageExtent",
						"TPD_VolumeBasedOnDiskExtent", "Dependent",
							"Antecedent", storageVolumeListFromStoragePool, "diskExtentForStorageVolumesFromPool");



				// The pool volume list also leads to general CIM protocol controllers before it is
				// cleared.
				copyAssociatedInstances(arrayClient, diskClient, "CIM_ProtocolController",
							"CIM_ProtocolControllerForUnit", "Dependent",
							"Antecedent", storageVolumeListFromStoragePool, "objScsiControllerForStorageVolumesFromSys");

				MemUsage.show("afta storageVolumeListFromStoragePool");
				storageVolumeListFromStoragePool = null;
				MemUsage.show("afta storageVolumeListFromStoragePool null");
				
				// Disk extents are copied from the system here and again from the disks below.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_DiskStorageExtent",
						"TPD_SystemExtent", "GroupComponent",
							"PartComponent", storage, arrayIndexString, "diskStorageExtentList");

				// The single-instance form returns an ArrayList, which then drives four lookups:
				// software, packages, extents and statistics.
				ArrayList<CIMWrappedInstance> diskDriveList = copyAssociatedInstances(arrayClient, diskClient, "TPD_DiskDrive",
						"TPD_SystemDisk", "GroupComponent",
							"PartComponent", storage, arrayIndexString, "diskDriveList");

				copyAssociatedInstances(arrayClient, diskClient, "TPD_DiskSoftwareIdentity",
						"TPD_DiskSoftware", "Dependent",
							"Antecedent", diskDriveList, "diskDriveSoftwareIdentityList");


				copyAssociatedInstances(arrayClient, diskClient, "TPD_DiskDrivePackage",
						"TPD_DiskPackageRealizes", "Dependent",
							"Antecedent", diskDriveList, "diskDrivePkgList");

				MemUsage.show("before extents ");
				copyAssociatedInstances(arrayClient, diskClient, "TPD_DiskStorageExtent",
						"TPD_DiskPresent", "Antecedent",
							"Dependent", diskDriveList, "diskStorageExtentsFromDisk");

				copyAssociatedInstances(arrayClient, diskClient, "TPD_DiskStorageExtent",
						"TPD_DiskElementStatisticalData", "ManagedElement",
							"Stats", diskDriveList, "diskDriveStatsList");
				diskDriveList = null;
				MemUsage.show("after extents ");


				MemUsage.show("after extents null");


				copyClassInstances(arrayClient, diskClient,
						"TPD_StoragePoolComponent", arrayIndexString, "TPD_StoragePoolComponent");

				copyClassInstances(arrayClient, diskClient,
						"CIM_BlockStatisticsCapabilities", arrayIndexString, "blockStatisticCapabilities");


				// storagePoolList, still held since the pool lookups above, is walked once more to
				// its capabilities before it is cleared.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageCapabilities",
						"TPD_CapabilitiesOfStoragePool", "ManagedElement",
							"Capabilities", storagePoolList, "storagePoolCapabilities");

				storagePoolList = null;

				// Port and volume statistics are enumerated directly, then walked in the Stats
				// role back to the network ports and volumes they describe.
				List<CIMWrappedInstance> portStats = copyClassInstances(arrayClient, diskClient, "TPD_PortStatisticalData", arrayIndexString, "portStats");
				List<CIMWrappedInstance> volumeStats = copyClassInstances(arrayClient, diskClient, "TPD_VolumeStatisticalData", arrayIndexString, "volumeStats");

				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageVolume",
						"TPD_VolumeElementStatisticalData", "Stats",
						"ManagedElement", volumeStats, "VolumesFromStats");
				
				volumeStats = null;
				
				copyAssociatedInstances(arrayClient, diskClient, "CIM_NetworkPort",
						"TPD_PortElementStatisticalData", "Stats",
						"ManagedElement", portStats, "networkPortsFromStats");

				portStats = null;

			} // for
			// Reached only after every storage system has been copied without an uncaught
			// exception.
			System.out.println("\nFinished logging, closing connections");
			
			LogWriter.log.info("End logging of array " + instanceName);
						
			// A 5 ms pause before the clients are closed. An interrupt during it is logged by the
			// InterruptedException branch.
			Thread.sleep(5);
		} catch (CIMWrappedException e) {
			LogWriter.log.error("boom!", e);
        } catch (InterruptedException e) {
            LogWriter.log.error("boom!", e);
		} catch (Exception e) {
			LogWriter.log.error("Unknown Error ", e);
		} finally {
			// Each close has its own try, so a failure closing arrayClient still lets diskClient
			// be closed.
			if (arrayClient != null)
				try {
					arrayClient.close();
				} catch (CIMWrappedException e) {
					LogWriter.log.error("Error while closing arrayCLient", e);
				}
			if (diskClient != null)
				try {
					diskClient.close();
				} catch (CIMWrappedException e) {
					LogWriter.log.error("Error while closing diskCLient", e);
				}
				// The final memory report runs after both closes, whether the walk succeeded or
				// failed.
				MemUsage.show("Finish logging " + instanceName);
		}
	}

	/**
	 * Always returns null and creates no Hp3ParDriver.
	 */
	private static Hp3ParDriver getDriver() {
		return null;
	}

}
