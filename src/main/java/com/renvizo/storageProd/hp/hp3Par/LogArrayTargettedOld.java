/*
 * Copies a graph of CIM instances from a live provider in the /root/tpd namespace into a
 * disk-backed client, one TPD_StorageSystem at a time. main parses the credentials and the scanned
 * address and opens both clients into static fields. For each system it writes the address into
 * the system's identifying info, stores the system, and then walks association chains outward from
 * it. Each copy helper reads from the source, creates every result on the destination, then
 * re-queries the destination and returns that list, so each later step starts from instances as
 * they exist on the destination. Both clients are closed in finally, the source first.
 */
package com.renvizo.storageProd.hp.hp3Par;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.driver.cim.CIMDiskClient;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedArrayValue;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedClient;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedException;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedInstance;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogArrayTargettedOld {
	
	/**
	 * Set from args[2]. It is the host for both clients and the value written into each storage
	 * system's OtherIdentifyingInfo.
	 */
	static String instanceName = null;
	
	/**
	 * Destination for every copy. main assigns a CIMDiskClient, and it is passed to the helpers as
	 * destClient.
	 */
	static CIMWrappedClient diskClient;
	/**
	 * Source of every copy, connected with the parsed port and ssl flag. main assigns it, and it
	 * is passed to the helpers as sourceClient.
	 */
	static CIMWrappedClient arrayClient;
	
	
	/**
	 * Single-instance variant. It asks the source for the className instances reached from one
	 * instance through assocClassName, with role and roleResult, and passes the array index
	 * through. It creates them on the destination, then repeats the same query against the
	 * destination and returns that result. The cast from the raw list returned by the client is
	 * unchecked, which the annotation silences.
	 */
	@SuppressWarnings("unchecked")
	private static ArrayList<CIMWrappedInstance> copyAssociatedInstances(CIMWrappedClient sourceClient,
			CIMWrappedClient destClient, String className, String assocClassName, String role, String roleResult,
			CIMWrappedInstance instance, String index, String description) throws CIMWrappedException {

		LogWriter.log.info("Getting instances of " + className + " associated to " + assocClassName + " by "
				+ roleResult + " to " + role + " with instance of type " + instance.getClassName());

		long start = System.currentTimeMillis();
		// Raw type because getCIMInstanceListAssociator returns a raw ArrayList, and this variable
		// is later returned as ArrayList<CIMWrappedInstance>.
		@SuppressWarnings("rawtypes")
		ArrayList associatedInstances = sourceClient.getCIMInstanceListAssociator(assocClassName, className, role,
				roleResult, instance, null, index);
		long end = System.currentTimeMillis();

		LogWriter.log.info("Source Size --> " + associatedInstances.size() + " in " + (end - start) + "ms");
		LogWriter.log.debug("From source " + description + "=" + associatedInstances);

		// The destination class name joins the association and result names, for example
		// "TPD_SystemDisk" + "_" + "TPD_DiskDrive" gives "TPD_SystemDisk_TPD_DiskDrive".
		createInstances(destClient, assocClassName + "_" + className, associatedInstances);
		// Callers get the destination's answer, not the source list, so any later step that
		// navigates from this result uses instances that were stored on the destination.
		associatedInstances = destClient.getCIMInstanceListAssociator(assocClassName, className, role, roleResult,
				instance, null, index);

		LogWriter.log.info("Dest Size --> " + associatedInstances.size());
		LogWriter.log.debug("Copied " + description + "=" + associatedInstances);

		return associatedInstances;
	}
	
	
	/**
	 * Batch variant. It takes a list of starting instances and no index, and resolves the
	 * associators in one batch call on each side. Create then re-query works as in the
	 * single-instance variant.
	 */
	private static List<CIMWrappedInstance> copyAssociatedInstances(CIMWrappedClient sourceClient,
			CIMWrappedClient destClient, String className, String assocClassName, String role, String roleResult,
			List<CIMWrappedInstance> instanceList, String description) throws CIMWrappedException {

		// Timing starts before the optional log line, so the reported milliseconds cover the batch
		// query and that log call.
		long start = System.currentTimeMillis();
		
		// be quiet unless we have something to do
		if (instanceList.size() > 1)
			LogWriter.log.info("Getting instances of " + className + " associated to " + assocClassName + " by "
				+ roleResult + " to " + role + " with instances of type " + instanceList.get(0).getClassName());
		List<CIMWrappedInstance> associatedInstances = sourceClient.getCIMInstanceAssociaterListUsingBatchClient(assocClassName, className, role, roleResult, null, instanceList);
		
		long end = System.currentTimeMillis();

		LogWriter.log.info("Source Size --> " + associatedInstances.size() + " in " + (end - start) + "ms");
		LogWriter.log.debug("From source " + description + "=" + associatedInstances);

		createInstances(destClient, assocClassName + "_" + className, associatedInstances);
		// The destination is queried with the same starting instanceList that was used on the
		// source side.
		associatedInstances = destClient.getCIMInstanceAssociaterListUsingBatchClient(assocClassName, className, role, roleResult, null, instanceList);

		LogWriter.log.info("Dest Size --> " + associatedInstances.size());
		LogWriter.log.debug("Copied " + description + "=" + associatedInstances);

		return associatedInstances;
	}

	/**
	 * Enumerates every instance of className on the source, not only those tied to the current
	 * storage system. It creates them under the plain className and returns a fresh enumeration of
	 * the destination.
	 */
	private static List<CIMWrappedInstance> copyClassInstances(CIMWrappedClient sourceClient,
			CIMWrappedClient destClient, String className, String index, String description)
			throws CIMWrappedException {
		LogWriter.log.info("Getting instances of " + className);
		long start = System.currentTimeMillis();
		List<CIMWrappedInstance> instances = sourceClient.enumerateInstances(className, null);
		// This debug call runs before end is taken, so the logged duration includes building the
		// debug string.
		LogWriter.log.debug("From source " + description + "=" + instances);
		long end = System.currentTimeMillis();

		LogWriter.log.info("Source Size --> " + instances.size() + " in " + (end - start) + "ms");
		createInstances(destClient, className, instances);
		instances = destClient.enumerateInstances(className, null);

		LogWriter.log.info("Dest Size --> " + instances.size());
		LogWriter.log.debug("Copied " + description + "=" + instances);

		return instances;
	}

	/**
	 * Each create has its own try, so a rejected instance is logged and the rest of the list is
	 * still attempted. An empty list creates nothing, and only CIMWrappedException is caught here.
	 */
	private static void createInstances(CIMWrappedClient destClient, String className,
			List<CIMWrappedInstance> instances) {
		for (int i = 0; i < instances.size(); i++) {
			CIMWrappedInstance instance = instances.get(i);
			try {
				destClient.createInstance(className, instance);
			} catch (CIMWrappedException e) {
				LogWriter.log.error("Unable to create instance", e);
			}
		}

	}


	/**
	 * Reads args as userName, password, ipaddr, then an optional port (args[3]) and an optional
	 * ssl flag (args[4]). No later argument is read.
	 */
	@SuppressWarnings("unused")
	public static void main(String[] args) {
		
		// RENVIZO_HOME should already be set, we need it mainly to get the logger files. 
		String appHome = System.getProperty("RENVIZO_HOME");
		
		// Defaults apply when the optional arguments are absent: port 5988 and plain HTTP.
		int port = 5988;
		Boolean ssl = false;

		// With fewer than three arguments it prints usage and exits with status 1, before the
		// logger is set up or any connection is made.
		if (args.length < 3) {
			System.err.println("Usage: LogArray userName password ipaddr [port] [isHttps] [associatorCopyingOn]");
			System.err.println("           port defaults to "+port);
			System.err.println("           isHttps should be [true|false]");
			System.err.println("           To turn associator copying on/off use [true|false]");
			System.exit(1);
		}
		String userName = args[0];
		String password = args[1];
		instanceName = args[2];   // I use the ipaddr that we scan as the instance name, so the generic arrays will be able to get info from disk
		if (args.length > 3)
			port = new Integer(args[3]);
		if (args.length > 4)
			ssl = new Boolean(args[4]);

		// Both clients use this namespace.
		String nameSpace = "/root/tpd";
		
		// Initialize the logger
		
		LogWriter.init(appHome + "/mbs/conf/systemlogger.xml");
		// The second logger configuration is set up after the system logger, from the same
		// RENVIZO_HOME directory.
		LogWriter.init(System.getProperty("RENVIZO_HOME")+File.separator+"mbs"+File.separator+"conf"+File.separator+"metadatalogger.xml");
		
		try {
			// The disk client gets no port or ssl setting. If either constructor throws, the
			// client field stays null and the null checks in finally skip closing it.
			diskClient = new CIMDiskClient(instanceName, userName, password, nameSpace);
			arrayClient = new CIMWrappedClient(instanceName, port, ssl, userName, password, nameSpace);
			String arrayIndexString;

			List<CIMWrappedInstance> storagePoolList;

			LogWriter.log.info("Start logging of array " + instanceName);

			// what is the array, is it even an array?
			LogWriter.log.debug("Looking at storage systems");
			// Each enumerated system drives one full copy pass. An empty result means nothing is
			// copied, and only the start and end lines are logged.
			ArrayList<CIMWrappedInstance> storage3Pars = arrayClient.enumerateInstances("TPD_StorageSystem", null);
			
			// for each array, copy its instances to disk
			int iArray=0;
			for (CIMWrappedInstance storage : storage3Pars) {
				// The index string is "0", "1", and so on per system. It is passed to the
				// single-instance associator calls and to copyClassInstances.
				arrayIndexString = Integer.toString(iArray++);
				LogWriter.log.info("class="+storage.getClass()+" obj="+storage);
		        
				// fix the identifyinginfo to be the ip addr that we are currently working on

				CIMWrappedProperty prop = storage.getProperty("OtherIdentifyingInfo");
				// The cast assumes the property holds an array value. A different value type
				// throws ClassCastException, which the catches below do not handle.
				CIMWrappedArrayValue val = (CIMWrappedArrayValue) prop.getValue();
				LogWriter.log.debug("prop="+prop+" val="+val);
				// Overwrites the element at index 1 (the second element) with the scanned address.
				val.set(1, instanceName);
				// Writing the value back into prop and prop back into storage makes the edited
				// copy the one that is created on the destination. Only this local instance
				// changes.
				prop.setValue(val);
				storage.setProperty("OtherIdentifyingInfo", prop);

				LogWriter.log.debug("storage now looks like this: " + storage);
				
				// fill out storageSystem
				diskClient.createInstance("TPD_StorageSystem", storage);
				// fill out storage pools
				copyClassInstances(arrayClient, diskClient, "CIM_StoragePool", arrayIndexString, "cimStoragePool");

				// Software identities installed on the system, copied from the single system
				// instance.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_SoftwareIdentity", "TPD_InstalledSoftwareIdentity", "System", "InstalledSoftware", storage, arrayIndexString, "softwareIdentityList");
				
				// The returned package list is the starting point for the product and location
				// copies that follow, so this line must run before them.
				List<CIMWrappedInstance> physicalPkgList = copyAssociatedInstances(arrayClient, diskClient, "TPD_SystemPackage", "TPD_ComputerSystemPackage", "Dependent", "Antecedent", storage, arrayIndexString, "physicalPkgList");
				// Products are found from the packages through PartComponent to GroupComponent, so
				// these copies depend on the package list above.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_Product", "TPD_ProductPhysicalComponent", "PartComponent", "GroupComponent", physicalPkgList, "productList");
				// Locations of the same packages, written to the destination under the
				// association-prefixed name.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_SystemLocation", "TPD_SystemPackageLocation", "Element", "PhysicalLocation", physicalPkgList, "locationList");
				
			
				// Hardware ID collections hosted by the system, taken from the single system
				// instance.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageHardwareIDCollection", "TPD_HostedStorageHardwareIDCollection", "Antecedent", "Dependent", storage, arrayIndexString, "storageHardwareIDCollectionList");
				// Masking capabilities attached to the system.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_ProtocolControllerMaskingCapabilities", "TPD_SystemControllerMaskingCapabilities", "ManagedElement", "Capabilities", storage, arrayIndexString, "protocolControllerMaskingCapabilitiesList");
				// A class-wide copy that runs again for each storage system, so with several
				// systems the same instances are submitted to createInstance on every pass.
				List<CIMWrappedInstance> hardwareIdList = copyClassInstances(arrayClient, diskClient, "TPD_StorageHardwareID", arrayIndexString, "hardwareIdList");
				// Collections are reached from the copied hardware IDs through membership.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageHardwareIDCollection", "TPD_MemberOfStorageHardwareIDCollection", "Member", "Collection", hardwareIdList, "storageHardwareIDCollection");
				// These three class-wide copies are not scoped to the current system either.
				copyClassInstances(arrayClient, diskClient, "TPD_ControllerForUnit", arrayIndexString, "controllerForUnitList");
				copyClassInstances(arrayClient, diskClient, "TPD_SCSIController", arrayIndexString, "scsiControllerList");
				copyClassInstances(arrayClient, diskClient, "TPD_AllocatedFromStoragePool", arrayIndexString, "allocatedFromStoragePoolList");
				// The node list feeds the CPU, IP endpoint, FC port, controller and Ethernet
				// copies below, so it must be built first.
				List<CIMWrappedInstance> nodeList = copyAssociatedInstances(arrayClient, diskClient, "TPD_NodeSystem", "TPD_NodeComponentCS", "GroupComponent", "PartComponent", storage, arrayIndexString, "nodeList");
				// The node pair list feeds the redundancy set and set identity copies that follow.
				List<CIMWrappedInstance> nodePairList = copyAssociatedInstances(arrayClient, diskClient, "TPD_NodePairSystem", "TPD_NodePairComponentCS", "GroupComponent", "PartComponent", storage, arrayIndexString, "nodePairList");
				
				// Sets that the node pairs belong to.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_NodePairSystem", "TPD_NodePairRedundancySet", "Collection", "Member", nodePairList, "nodePairMemberOfSet");
				// Identity links from the node pairs.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_NodeRedundancySet", "TPD_NodeSetIdentity", "SystemElement", "SameElement", nodePairList, "nodeSetIdentityList");
				// Processors of each node.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_NodeCPU", "TPD_ProcessorForNode", "GroupComponent", "PartComponent", nodeList, "nodeCPUList");
				// IP endpoints of each node.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_IPProtocolEndpoint", "TPD_SystemIPEndpoint", "Antecedent", "Dependent", nodeList, "IPProtocolEndpointInNodeSystemList");
				
				List<CIMWrappedInstance> fcPortInNode = new ArrayList<CIMWrappedInstance>();
				// Ports reached directly from nodes. Their endpoints are copied further down,
				// apart from ports reached through controllers.
				fcPortInNode = copyAssociatedInstances(arrayClient, diskClient, "TPD_FCPort", "TPD_SystemFCPort", "GroupComponent", "PartComponent", nodeList, "fcPortInNode");
				
				List<CIMWrappedInstance> scsiControllerInNode = new ArrayList<CIMWrappedInstance>();
				List<CIMWrappedInstance> iScsiControllerInNode = new ArrayList<CIMWrappedInstance>();
				List<CIMWrappedInstance> etherNetInNode = new ArrayList<CIMWrappedInstance>();
				// These three node-level lists feed the privilege, port, volume and endpoint steps
				// below.
				scsiControllerInNode = copyAssociatedInstances(arrayClient, diskClient, "TPD_SCSIController", "TPD_SystemController", "GroupComponent", "PartComponent", nodeList, "scsiControllerInNode");
				iScsiControllerInNode = copyAssociatedInstances(arrayClient, diskClient, "TPD_iSCSIController", "TPD_SystemiSCSIController", "GroupComponent", "PartComponent", nodeList, "iScsiControllerInNode");
				etherNetInNode = copyAssociatedInstances(arrayClient, diskClient, "TPD_EthernetPort", "TPD_SystemEthPort", "GroupComponent", "PartComponent", nodeList, "etherNetInNode");
				
				// IP endpoints implemented on the Ethernet ports. The same endpoint class was also
				// copied from nodes above under a different association.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_IPProtocolEndpoint", "TPD_EthPortSAPImplementation", "Antecedent", "Dependent",
						etherNetInNode, "IPProtocolEndpointList");
				
				// iSCSI endpoints on the same Ethernet ports.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_iSCSIProtocolEndpoint", "TPD_iSCSISAPImplementation", "Antecedent", "Dependent",
						etherNetInNode, "iSCSIProtocolEndpointForEtherNetPortList");
				
				List<CIMWrappedInstance> authorizedPrivilegeForScsiController = new ArrayList<CIMWrappedInstance>();
				List<CIMWrappedInstance> authorizedPrivilegeForiScsiController = new ArrayList<CIMWrappedInstance>();
				// Privileges granted on each SCSI controller. The list is used just below to find
				// the hardware IDs holding them.
				authorizedPrivilegeForScsiController = copyAssociatedInstances(arrayClient, diskClient, "TPD_AuthorizedPrivilege", "TPD_PrivilegeForSCSIController", "TargetElement", "Privilege", scsiControllerInNode, "authorizedPrivilegeForScsiController");
				// The same privilege lookup for the iSCSI controllers.
				authorizedPrivilegeForiScsiController = copyAssociatedInstances(arrayClient, diskClient, "TPD_AuthorizedPrivilege", "TPD_PrivilegeForiSCSIController", "TargetElement", "Privilege", iScsiControllerInNode, "authorizedPrivilegeForiScsiController");
				// This runs in the reverse direction from Privilege to PrivilegedElement, yielding
				// the hardware IDs that hold the controller privileges.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageHardwareID", "TPD_PrivilegeForStorageHardwareID", "Privilege", "PrivilegedElement", authorizedPrivilegeForScsiController, "storageHardwareIDForAuthorizedPrivilegeForScsi");
				// The same reverse lookup for the iSCSI privileges.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageHardwareID", "TPD_PrivilegeForStorageHardwareID", "Privilege", "PrivilegedElement", authorizedPrivilegeForiScsiController, "storageHardwareIDForAuthorizedPrivilegeForiScsi");
				
				List<CIMWrappedInstance> fcPortForScsiController = new ArrayList<CIMWrappedInstance>();
				// FC ports reached through the SCSI controllers, which is a second route besides
				// the node ports above.
				fcPortForScsiController = copyAssociatedInstances(arrayClient, diskClient, "TPD_FCPort", "TPD_ControllerForPort", "Antecedent", "Dependent", scsiControllerInNode, "FcPortForScsiController");
				List<CIMWrappedInstance> scsiProtocolFCEndpointForFcPortFromController = new ArrayList<CIMWrappedInstance>();
				// Endpoints for the controller-reached ports. A port reachable both ways is
				// queried again at the next call.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_SCSIProtocolFCEndpoint", "TPD_FCPortSCSIEndpointImplementation", "Antecedent", "Dependent",
						fcPortForScsiController, "SCSIProtocolFCEndpointForFcPortFromController");
				
				List<CIMWrappedInstance> scsiProtocolFCEndpointForFcPortFromNode = new ArrayList<CIMWrappedInstance>();
				// The same endpoint association applied to ports found directly on nodes.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_SCSIProtocolFCEndpoint", "TPD_FCPortSCSIEndpointImplementation", "Antecedent", "Dependent",
						fcPortInNode, "SCSIProtocolFCEndpointForFcPortFromNode");
				
				// Volumes served by the SCSI controllers.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageVolume", "TPD_ControllerForUnit", "Antecedent", "Dependent", scsiControllerInNode, "volumeForScsiController");
				// Volumes served by the iSCSI controllers.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageVolume", "TPD_iSCSIControllerForUnit", "Antecedent", "Dependent", iScsiControllerInNode, "volumeForiScsiController");
				// Endpoints available to the SCSI controllers.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_SCSIProtocolFCEndpoint", "TPD_SAPAvailableForElement", "ManagedElement", "AvailableSAP", scsiControllerInNode, "SCSIProtocolFCEndpointForSCSIController");
				// iSCSI endpoints, also looked up from the SCSI controller list.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_iSCSIProtocolEndpoint", "TPD_iSCSISAPAvailableForElement", "ManagedElement", "AvailableSAP", scsiControllerInNode, "iSCSIProtocolFCEndpointForSCSIController");
				
				// The pool list is reused for capabilities, pool volumes and the final
				// capabilities copy, so it must come before them.
				storagePoolList = copyAssociatedInstances(arrayClient, diskClient, "CIM_StoragePool", "TPD_HostedStoragePool", "GroupComponent", "PartComponent", storage, arrayIndexString, "storagePoolList");
				
				// Pool capabilities, which are the starting point for both setting copies below.
				List<CIMWrappedInstance> storagePoolCapabilities = copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageCapabilities", "TPD_CapabilitiesOfStoragePool", "ManagedElement", "Capabilities", storagePoolList, "storagePoolCapabilities");
				// Settings associated to the capabilities.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageSetting", "TPD_StorageSettingsAssociatedToCapabilities", "Antecedent", "Dependent", storagePoolCapabilities, "storageSettingsForCapabilities");
				// Settings generated from the capabilities, using a second association.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageSetting", "TPD_StorageSettingsGeneratedFromCapabilities", "Antecedent", "Dependent", storagePoolCapabilities, "storageSettingsGeneratedForCapabilities");

				// Volumes are collected two ways, from the system and from the pools. Each list
				// then drives its own setting, controller and extent copies.
				List<CIMWrappedInstance>storageVolumeListFromSys = copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageVolume", "TPD_SystemVolume", "GroupComponent", "PartComponent", storage, arrayIndexString, "storageVolumeListFromSys");
				// Pool-side volumes, found through the pools above.
				List<CIMWrappedInstance> storageVolumeListFromStoragePool = copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageVolume", "TPD_AllocatedFromStoragePool", "Antecedent", "Dependent", storagePoolList, "storageVolumeListFromStoragePool");
				// Setting data for the pool-side volumes.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageSetting", "TPD_ElementSettingData", "ManagedElement", "SettingData", storageVolumeListFromStoragePool, "elementSettingDataForStorageVolumesFromPool");
				// Setting data for the system-side volumes.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageSetting", "TPD_ElementSettingData", "ManagedElement", "SettingData", storageVolumeListFromSys, "elementSettingDataForStorageVolumesFromSystem");
				
				// controllers and disk extents behind the pool and system volumes
				copyAssociatedInstances(arrayClient, diskClient, "TPD_SCSIController", "TPD_ControllerForUnit", "Dependent", "Antecedent", storageVolumeListFromStoragePool, "scsiControllerForStorageVolumesFromPool");
				// Roles are reversed here (Dependent to Antecedent), so the controllers are
				// resolved from the volumes.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_SCSIController", "TPD_ControllerForUnit", "Dependent", "Antecedent", storageVolumeListFromSys, "scsiControllerForStorageVolumesFromSys");					
				// Disk extents under the pool-side volumes.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_DiskStorageExtent", "TPD_VolumeBasedOnDiskExtent", "Dependent", "Antecedent", storageVolumeListFromStoragePool, "diskExtentForStorageVolumesFromPool");
				copyAssociatedInstances(arrayClient, diskClient, "TPD_SCSIController", "TPD_ControllerForUnit", "Dependent", "Antecedent", storageVolumeListFromStoragePool, "objScsiControllerForStorageVolumesFromSys");					
				// Disk extents under the system-side volumes.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_DiskStorageExtent", "TPD_VolumeBasedOnDiskExtent", "Dependent", "Antecedent", storageVolumeListFromSys, "diskExtentForStorageVolumesFromSys");
				
				// Extents attached to the system itself.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_DiskStorageExtent", "TPD_SystemExtent", "GroupComponent", "PartComponent", storage, arrayIndexString, "diskStorageExtentList");
				
				// Declared as ArrayList because the single-instance variant returns one. It is
				// then passed to the batch variant as a List.
				ArrayList<CIMWrappedInstance> diskDriveList = copyAssociatedInstances(arrayClient, diskClient, "TPD_DiskDrive", "TPD_SystemDisk", "GroupComponent", "PartComponent", storage, arrayIndexString, "diskDriveList");
				// Statistics for each disk drive.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_DiskStatisticalData", "CIM_ElementStatisticalData", "ManagedElement", "Stats", diskDriveList, "diskDriveStatsList");
				// Software identities of each disk drive.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_DiskSoftwareIdentity", "TPD_DiskSoftware", "Dependent", "Antecedent", diskDriveList, "diskDriveSoftwareIdentityList");
				// Physical packages of each disk drive.
				copyAssociatedInstances(arrayClient, diskClient, "TPD_DiskDrivePackage", "TPD_DiskPackageRealizes", "Dependent", "Antecedent", diskDriveList, "diskDrivePkgList");
				// Extents on the disks. These are the input for the pool lookup that follows.
				List<CIMWrappedInstance> diskStorageExtentsFromDisk = copyAssociatedInstances(arrayClient, diskClient, "TPD_DiskStorageExtent", "TPD_DiskPresent", "Antecedent", "Dependent", diskDriveList, "diskStorageExtentsFromDisk");
				
				// Get all the storage pools associated with each disk extent
				copyAssociatedInstances(arrayClient, diskClient, "CIM_StoragePool", "TPD_StoragePoolComponent", "PartComponent", "GroupComponent", diskStorageExtentsFromDisk, "storagePoolListFromDiskExtent");

				// Add perfmon classes
				copyClassInstances(arrayClient, diskClient, "CIM_BlockStorageStatisticalData", arrayIndexString, "3ParArrayPerfList");
				// A class-wide copy. The statistical data copied just before it is then linked to
				// the system by the associator call that follows.
				copyClassInstances(arrayClient, diskClient, "CIM_BlockStatisticsCapabilities", arrayIndexString, "blockStatisticCapabilities");  

				// Wire up the perfmon classes to the storage system
				copyAssociatedInstances(arrayClient, diskClient, "CIM_BlockStorageStatisticalData", "CIM_ElementStatisticalData", "ManagedElement", "Stats", storage, arrayIndexString, "3ParArrayPerfList");
			
				// copy the storage pool capabilities again
				copyAssociatedInstances(arrayClient, diskClient, "TPD_StorageCapabilities", "TPD_CapabilitiesOfStoragePool", "ManagedElement", "Capabilities", storagePoolList, "storagePoolCapabilities");

			}

			// Logged once, after every system has been processed.
			LogWriter.log.info("End logging of array " + instanceName);
			// Pauses for 5 milliseconds before the finally block closes the clients. An interrupt
			// during the pause is caught below.
			Thread.sleep(5L);

		} catch (CIMWrappedException e) {
			// A failing query abandons the rest of the current system and any systems after it.
			// The error is logged and not rethrown.
			LogWriter.log.error("boom!", e);
		} catch (InterruptedException e) {
			// An interrupt during the pause is only logged.
			LogWriter.log.error("boom!", e);
		} finally {
			// Each close has its own try, so a failure closing the source still lets the
			// destination be closed.
			if (arrayClient != null) {
				try {
					arrayClient.close();
				} catch (CIMWrappedException e) {
					LogWriter.log.error("Error while closing arrayCLient", e);
				}
			}
			// The disk client is closed last, after any array-client close error has been logged.
			if (diskClient != null) {
				try {
					diskClient.close();
				} catch (CIMWrappedException e) {
					LogWriter.log.error("Error while closing diskCLient", e);
				}
			}
		}

	}
}
