/*
 * Copies a CIM model of a storage system, class by class, from the client built in main on the
 * simulator host (the source) into the client built on the CIM host (the target). run fetches the
 * source's TPD_StorageSystem, rewrites one identifying value to the target host and creates it in
 * the target. It then walks association classes outward from that system: nodes, pools, volumes,
 * controllers, ports, privileges, hardware IDs, disks and statistics. Each copy step creates
 * instances and associations in the target and returns the target's re-read list. Later steps take
 * those target-side lists as anchors, so the order of the steps in run matters.
 */
package com.renvizo.storageProd.hp.hp3Par;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.driver.cim.CIMDummyClient;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedArrayValue;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedClient;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedException;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedInstance;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedObjectPath;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the two clients; main closes both after run returns.
 */
public class PopulateSimulatorOld {

	/**
	 * Target client: instances and associations are created here, and every copy step re-reads its
	 * result from here.
	 */
	private CIMWrappedClient cimClient;
	/**
	 * Source client: instances are only read from here.
	 */
	private CIMWrappedClient dummyCimClient;

	/**
	 * The source client comes first, the target second, which is the same order main passes them
	 * in.
	 */
	PopulateSimulatorOld(CIMWrappedClient dummyCimClient, CIMWrappedClient cimClient) {
		this.cimClient = cimClient;
		this.dummyCimClient = dummyCimClient;
	}

	/**
	 * Copies the instances associated with one anchor. It queries the source for className
	 * instances linked to instance through assocClassName, creates them in the target and links
	 * each to the anchor, then repeats the query on the target. For the call with
	 * TPD_SystemPackage, TPD_ComputerSystemPackage, role "Dependent" and roleResult "Antecedent",
	 * createAssociations receives "Antecedent" as assocProperty and "Dependent" as roleProperty.
	 */
	private List<CIMWrappedInstance> copyAssociatedInstances(CIMWrappedClient dummyCimClient,
			CIMWrappedClient cimClient, String className, String assocClassName, String role, String roleResult,
			CIMWrappedInstance instance, String index, String where)
			throws CIMWrappedException {

		// The anchor instance is passed unchanged to the source query, so it must identify an
		// object the source also knows.
		ArrayList<CIMWrappedInstance> retSomething = dummyCimClient.getCIMInstanceListAssociator(assocClassName,
				className, role, roleResult, instance, null, index);
		LogWriter.log.info(where + "=" + retSomething);

		this.createInstances(cimClient, className, retSomething);
		this.createAssociations(cimClient, retSomething, instance, assocClassName, roleResult, role);

		// The result is the target's answer to the same query, so it can include links that
		// already existed there.
		retSomething = cimClient.getCIMInstanceListAssociator(assocClassName, className, role, roleResult, instance,
				null, index);

		LogWriter.log.info("Copied " + where + "=" + retSomething);
		return retSomething;
	}

	/**
	 * Unlike the overload with an index, this copies every className instance in the source, not
	 * only those associated with the anchor. It then links each of them to the anchor. In run it
	 * is used once: for CIM_BlockStorageStatisticalData against the storage system.
	 */
	private ArrayList<CIMWrappedInstance> copyAssociatedInstances(CIMWrappedClient dummyCimClient,
			CIMWrappedClient cimClient, String className, String assocClassName, String role, String roleResult,
			CIMWrappedInstance instance, String where)
			throws CIMWrappedException {

		// The list holds the target's full enumeration of className, so associations are made for
		// all of those instances.
		ArrayList<CIMWrappedInstance> retSomething = this.copyClassInstances(dummyCimClient, cimClient, className,
				where);
		this.createAssociations(cimClient, retSomething, instance, assocClassName, roleResult, role);

		retSomething = cimClient.getCIMInstanceListAssociator(assocClassName, className, role, roleResult, instance);
		LogWriter.log.info("Copied " + where + "=" + retSomething);
		return retSomething;
	}

	/**
	 * Batch form: asks the source once for all className instances associated with any instance in
	 * instanceList, copies them and then links them. The instanceList passed in from run is always
	 * a target-side list returned by an earlier step.
	 */
	private List<CIMWrappedInstance> copyAssociatedInstances(CIMWrappedClient dummyCimClient,
			CIMWrappedClient cimClient, String className, String assocClassName, String role, String roleResult,
			List<CIMWrappedInstance> instanceList, String where)
			throws CIMWrappedException {

		List<CIMWrappedInstance> retSomething = dummyCimClient.getCIMInstanceAssociaterListUsingBatchClient(
				assocClassName, className, role, roleResult, null, instanceList);

		// Only the size is logged here, whereas the single-anchor forms log the whole list.
		LogWriter.log.info(where + " size=" + retSomething.size());

		this.createInstances(cimClient, className, retSomething);

		// With an empty instanceList, which happens when an earlier guarded step failed and left
		// its list empty, no associations are attempted and only a log line is written. Both
		// source and target are still queried.
		if (instanceList.size() > 0) {
			if (instanceList.size() > 1) {
				LogWriter.log.info("************* no. of instances = " + instanceList.size());
			}
			// The extra log line for more than one anchor is informational only; one anchor and
			// many anchors take the same path.
			this.createAssociations(cimClient, retSomething, instanceList, assocClassName, roleResult, role);
		} else {
			LogWriter.log.info("******** " + where + " ***** 0 instances = " + instanceList.size());
		}

		// The returned list is rebuilt from the target, so callers chain on target instances.
		retSomething = cimClient
				.getCIMInstanceAssociaterListUsingBatchClient(assocClassName, className, role, roleResult, null,
						instanceList);
		LogWriter.log.info("Copied " + where + " size=" + retSomething.size());

		return retSomething;
	}

	/**
	 * Copies every instance of className from source to target and returns the target's whole
	 * enumeration afterwards, not just what was created. The index parameter is not read.
	 */
	private List<CIMWrappedInstance> copyClassInstances(CIMWrappedClient dummyCimClient, CIMWrappedClient cimClient,
			String className, String index, String where)
			throws CIMWrappedException {

		// A null second argument is passed to enumerateInstances on both sides.
		List<CIMWrappedInstance> retSomething = dummyCimClient.enumerateInstances(className, null);

		LogWriter.log.info(where + "=" + retSomething);
		this.createInstances(cimClient, className, retSomething);
		retSomething = null;
		retSomething = cimClient.enumerateInstances(className, null);

		LogWriter.log.info("Copied " + where + "=" + retSomething);
		return retSomething;
	}

	/**
	 * Same flow as the overload above, returning an ArrayList; the single-anchor
	 * copyAssociatedInstances overload relies on this form.
	 */
	private ArrayList<CIMWrappedInstance> copyClassInstances(CIMWrappedClient dummyCimClient,
			CIMWrappedClient cimClient, String className, String where)
			throws CIMWrappedException {

		ArrayList<CIMWrappedInstance> retSomething = dummyCimClient.enumerateInstances(className, null);

		LogWriter.log.info(where + "=" + retSomething);
		this.createInstances(cimClient, className, retSomething);
		retSomething = null;
		retSomething = cimClient.enumerateInstances(className, null);

		LogWriter.log.info("Copied " + where + "=" + retSomething);
		return retSomething;
	}

	/**
	 * Creates each instance in the target one at a time. A CIMWrappedException from one create is
	 * logged and the loop continues, so a single rejected instance does not stop the rest. Classes
	 * copied more than once, such as TPD_StorageSetting, pass through here again, and any error
	 * the target raises for them is only logged.
	 */
	public void createInstances(CIMWrappedClient cimClient, String className, List<CIMWrappedInstance> list) {
		for (int i = 0; i < list.size(); i++) {
			CIMWrappedInstance instance = list.get(i);

			try {
				cimClient.createInstance(className, instance);
			} catch (CIMWrappedException e) {
				LogWriter.log.error("Unable to create instance", e);
			}
		}
	}

	/**
	 * Links each instance in list to roleInstance through assocClass. assocProperty and
	 * roleProperty name the two reference properties, and callers pass roleResult and role into
	 * them. Each failure is logged per instance, and the loop goes on.
	 */
	public void createAssociations(CIMWrappedClient cimClient, List<CIMWrappedInstance> list,
			CIMWrappedInstance roleInstance, String assocClass, String assocProperty, String roleProperty) {

		LogWriter.log.info("Creating associations for " + assocClass);
		for (int i = 0; i < list.size(); i++) {
			CIMWrappedInstance instance = list.get(i);

			try {
				// The created association's path is used only for the log line.
				CIMWrappedObjectPath returnObjectPath = cimClient.createAssociation(instance, roleInstance, null,
						assocClass, assocProperty, roleProperty);
				LogWriter.log.info("Created association = " + returnObjectPath);
				returnObjectPath = null;
			} catch (CIMWrappedException e) {
				LogWriter.log.error("Unable to create association", e);
			}
		}

	}

	/**
	 * Batch linking: each returned instance supplies both ends itself. Its name is used as one
	 * object path and its alias as the other. The originInstanceList parameter is not read here.
	 */
	private void createAssociations(CIMWrappedClient cimClient, List<CIMWrappedInstance> assocInstanceList,
			List<CIMWrappedInstance> originInstanceList, String assocClass, String assocProperty, String roleProperty) {

		for (CIMWrappedInstance instance : assocInstanceList) {
			String assocObjectPath = instance.getName();
			String srcObjectPath = instance.getAlias();

			try {
				CIMWrappedObjectPath returnObjectPath = cimClient.createAssociation(assocObjectPath, srcObjectPath,
						assocClass, assocProperty, roleProperty);
				LogWriter.log.info("Created association = " + returnObjectPath);
				returnObjectPath = null;
			} catch (CIMWrappedException e) {
				LogWriter.log.error("Unable to create association", e);
			}
		}

	}

	/**
	 * Runs the whole copy in a fixed order. A CIMWrappedException that is not inside a step's own
	 * try block ends run, and every later step is skipped.
	 */
	public void run() {
		CIMWrappedInstance storage = null;
		try {
			// RENVIZO_HOME is read as a system property, so it has to be set with -D. If it is
			// absent, the logger paths start with the text "null".
			String systemHome = System.getProperty("RENVIZO_HOME");
			// Both logger configurations are built from RENVIZO_HOME. They must be loaded before
			// the first LogWriter.log call below.
			LogWriter.init(systemHome + "/mbs/conf/systemlogger.xml");
			LogWriter.init(System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf"
					+ File.separator + "metadatalogger.xml");

			LogWriter.log.info("Looking at storage systems");
			// Looks up the storage system in the source by the source's own host name, with index
			// 0.
			storage = dummyCimClient.getInstance("TPD_StorageSystem", dummyCimClient.getHost(), 0);
			LogWriter.log.info("Looking at storage systems");
			// Without the storage system none of the later anchors can exist, so the process stops
			// with status 1.
			if (storage == null) {
				System.err.println(
						"Failed to retrieve TPD_StorageSystem from " + dummyCimClient.getHost() + ". Check log.");
				LogWriter.log.error("Failed to retrieve TPD_StorageSystem from " + dummyCimClient.getHost());
				System.exit(1);
			}

			LogWriter.log.info("class=" + storage.getClass() + " obj=" + storage);

			// remotely get TPD_StorageSystem -- use relative name
			// do we need to modify this property? i don't think this is editable or exposed outside of the driver
			CIMWrappedProperty prop = storage.getProperty("OtherIdentifyingInfo");
			// OtherIdentifyingInfo is expected to hold an array value. Slot 0 is read as the
			// system name and slot 1 is overwritten.
			CIMWrappedArrayValue val = (CIMWrappedArrayValue) prop.getValue();
			LogWriter.log.info("prop=" + prop + " val=" + val);

			// Slot 0 is kept unchanged so that the same name can look the system up in the target
			// after creation.
			String storageSystemName = (String) val.get(0);

			//fake it out to real hostname here
			val.set(1, this.cimClient.getHost());

			// The changed array is written back to the property and then to the instance, so the
			// created instance carries the target's host in slot 1.
			prop.setValue(val);

			storage.setProperty("OtherIdentifyingInfo", prop);
			LogWriter.log.info("storage now looks like this: " + storage);

			try {
				// A failed create is only logged. The lookup by storageSystemName that follows
				// still finds a system that already exists in the target, and from then on storage
				// refers to the target's copy.
				cimClient.createInstance("TPD_StorageSystem", storage);
			} catch (CIMWrappedException cwe) {
				LogWriter.log.error("boom!", cwe);
			}

			// we can get it in the cimclient now that we set it
			storage = cimClient.getInstance("TPD_StorageSystem", storageSystemName);
			LogWriter.log.info("Get instance " + storage);

			// TPD_SoftwareIdentity -> TPD_StorageSystem

			String index = "0";
			// retSomething is overwritten by every step. Lists needed later are saved in their own
			// variables first.
			List<CIMWrappedInstance> retSomething = null;

			// This is the first use of the target-side storage system as an anchor. Every step
			// below that passes storage links to the target's copy.
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_SoftwareIdentity",
					"TPD_InstalledSoftwareIdentity", "System", "InstalledSoftware", storage, index,
					"installedSoftware");

			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_SystemPackage",
					"TPD_ComputerSystemPackage", "Dependent", "Antecedent", storage, index, "physicalPkgList");

			// The packages returned here are target-side, and they are the anchors for the product
			// and location copies below.
			List<CIMWrappedInstance> physicalPkgList = retSomething;

			// This step and the next use the batch form because the anchor is a list of packages,
			// not a single instance.
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_Product",
					"TPD_ProductPhysicalComponent", "PartComponent", "GroupComponent", physicalPkgList, "productList");

			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_SystemLocation",
					"TPD_SystemPackageLocation", "Element", "PhysicalLocation", physicalPkgList, "locationList");

			// TPD_StorageHardwareIDCollection
			// -> storageSystem
			// Dependent=TPD_StorageHardwareIDCollection
			// Antecedent=TPD_StorageSystem
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_StorageHardwareIDCollection",
					"TPD_HostedStorageHardwareIDCollection", "Antecedent", "Dependent", storage, index,
					"storageHardwareIDCollectionList");

			// TPD_ProtocolControllerMaskingCapabilities
			// -> storageSystem
			// ManagedElement=TPD_StorageSystem
			// Capabilities=TPD_ProtocolControllerMaskingCapabilities
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient,
					"TPD_ProtocolControllerMaskingCapabilities", "TPD_SystemControllerMaskingCapabilities",
					"ManagedElement", "Capabilities", storage, index, "protocolControllerMaskingCapabilitiesList");

			// TPD_AllocatedFromStoragePool
			// -> no where sane to join them.
			retSomething = this.copyClassInstances(dummyCimClient, cimClient, "TPD_AllocatedFromStoragePool", index,
					"allocatedFromStoragePoolList");

			// TPD_NodeSystem
			// -> TPD_StorageSystem
			// GroupComponent=TPD_StorageSystem
			// PartComponent=TPD_NodeSystem
			// TPD_NodeComponentCS
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_NodeSystem",
					"TPD_NodeComponentCS", "GroupComponent", "PartComponent", storage, index, "nodeList");
			// The node list feeds the CPU, IP endpoint, controller, Ethernet and FC port steps.
			List<CIMWrappedInstance> nodeList = retSomething;

			// TPD_NodePairSystem
			// -> TPD_StorageSystem
			// GroupComponent=TPD_StorageSystem
			// PartComponent=TPD_NodePairSystem
			// TPD_NodePairComponentCS
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_NodePairSystem",
					"TPD_NodePairComponentCS", "GroupComponent", "PartComponent", storage, index, "nodePairList");
			// The node-pair list is the anchor set for the two redundancy-set steps that follow.
			List<CIMWrappedInstance> nodePairList = retSomething;

			// TPD_NodePairSystem -> TPD_NodePairRedundancySet GroupComponent->
			// Collection
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_NodePairSystem",
					"TPD_NodePairRedundancySet", "Collection", "Member", nodePairList, "nodePairMemberOfSet");

			// TPD_NodeRedundancySet ->
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_NodeRedundancySet",
					"TPD_NodeSetIdentity", "SystemElement", "SameElement", nodePairList, "nodeSetIdentityList");

			// The CPU and IP endpoint steps have their own try blocks, so a failure there is
			// logged and the pool and volume copies still run.
			try {
				retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_NodeCPU",
						"TPD_ProcessorForNode", "GroupComponent", "PartComponent", nodeList, "nodeCPUList");
			} catch (CIMWrappedException cwe) {
				LogWriter.log.error("boom!", cwe);
			}

			try {
				retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_IPProtocolEndpoint",
						"TPD_SystemIPEndpoint", "Antecedent", "Dependent", nodeList,
						"IPProtocolEndpointInNodeSystemList");
			} catch (CIMWrappedException cwe) {
				LogWriter.log.error("boom!", cwe);
			}

			/* *Storage Pool details ***********************************************************************/
			// STORAGE POOL
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_StoragePool",
					"TPD_HostedStoragePool", "GroupComponent", "PartComponent", storage, index, "storagePoolList");
			// The target's pools become anchors for the capabilities step and for the volumes
			// allocated from them.
			List<CIMWrappedInstance> storagePoolList = retSomething;

			// STORAGE Pool CAPABILITIES for Hpe POOL
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_StorageCapabilities",
					"TPD_CapabilitiesOfStoragePool", "ManagedElement", "Capabilities", storagePoolList,
					"storagePoolCapabilities");
			// The capabilities list is used twice below, for associated settings and for generated
			// settings.
			List<CIMWrappedInstance> storagePoolCapabilities = retSomething;

			// TPD_StorageSetting is copied by several steps. Each call creates whatever the source
			// returns for its own anchors and association class.
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_StorageSetting",
					"TPD_StorageSettingsAssociatedToCapabilities", "Antecedent", "Dependent", storagePoolCapabilities,
					"storageSettingsForCapabilities");

			// storageSettingsGeneratedForCapabilities
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_StorageSetting",
					"TPD_StorageSettingsGeneratedFromCapabilities", "Antecedent", "Dependent", storagePoolCapabilities,
					"storageSettingsGeneratedForCapabilities");

			/* *Storage VOLUME details ***********************************************************************/
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_StorageVolume",
					"TPD_SystemVolume", "GroupComponent", "PartComponent", storage, index,
					"storageVolumeListFromSys");
			// Volumes reached from the system and volumes reached from the pools are kept as
			// separate lists. Each list separately drives the setting, controller and disk extent
			// steps.
			List<CIMWrappedInstance> storageVolumeListFromSys = retSomething;

			// TPD_AllocatedFromStoragePool was already copied whole as instances earlier. Here it
			// is used as the association class from pools to volumes.
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_StorageVolume",
					"TPD_AllocatedFromStoragePool", "Antecedent", "Dependent", storagePoolList,
					"storageVolumeListFromStoragePool");

			// The pool-side volume list is also the anchor for the second disk extent step below.
			List<CIMWrappedInstance> storageVolumeListFromStoragePool = retSomething;

			// The pool and capability lists are released because no later step reads them.
			storagePoolList = null;
			storagePoolCapabilities = null;

			// setings associated with volumesRelated
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_StorageSetting",
					"TPD_ElementSettingData", "ManagedElement", "SettingData", storageVolumeListFromStoragePool,
					"elementSettingDataForStorageVolumesFromPool");

			// The same setting query as the one above, anchored on the system-side volumes.
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_StorageSetting",
					"TPD_ElementSettingData", "ManagedElement", "SettingData", storageVolumeListFromSys,
					"elementSettingDataForStorageVolumesFromSystem");

			// Controllers are fetched once per volume list, with the volume as Dependent and the
			// controller as Antecedent.
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_SCSIController",
					"TPD_ControllerForUnit", "Dependent", "Antecedent", storageVolumeListFromSys,
					"scsiControllerForStorageVolumesFromSys");

			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_SCSIController",
					"TPD_ControllerForUnit", "Dependent", "Antecedent", storageVolumeListFromStoragePool,
					"scsiControllerForStorageVolumesFromPool");

			// TPD_DiskStorageExtent
			// Dependent. TPD_StorageVolume
			// Antecedent. TPD_DiskStorageExtent
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_DiskStorageExtent",
					"TPD_VolumeBasedOnDiskExtent", "Dependent", "Antecedent", storageVolumeListFromSys,
					"diskExtentForStorageVolumesFromSys");

			// TPD_DiskStorageExtent
			// Dependent. TPD_StorageVolume
			// Antecedent. TPD_DiskStorageExtent

			storageVolumeListFromSys = null;

			// The disk extent step repeated for pool-side volumes.
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_DiskStorageExtent",
					"TPD_VolumeBasedOnDiskExtent", "Dependent", "Antecedent", storageVolumeListFromStoragePool,
					"diskExtentForStorageVolumesFromPool");

			storageVolumeListFromSys = null;

			/* *TPD_SCSIController for Hpe information and the hardwareIDList Details. ***********************************************************************/
			List<CIMWrappedInstance> scsiControllerInNode = new ArrayList<CIMWrappedInstance>();
			// These lists start empty rather than null. If a guarded step below fails, the later
			// batch steps still receive a list; they log zero instances and skip linking.
			List<CIMWrappedInstance> iScsiControllerInNode = new ArrayList<CIMWrappedInstance>();
			List<CIMWrappedInstance> etherNetInNode = new ArrayList<CIMWrappedInstance>();

			// TPD_SystemController Node -> TPD_SCSIController
			try {
				// SCSI controllers found under nodes. This list anchors privileges, FC ports,
				// volumes and protocol endpoints further down.
				retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_SCSIController",
						"TPD_SystemController", "GroupComponent", "PartComponent", nodeList, "scsiControllerInNode");
				scsiControllerInNode = retSomething;
			} catch (CIMWrappedException cwe) {
				LogWriter.log.error("boom!", cwe);
			}

			// TPD_SystemiSCSIController Node -> TPD_iSCSIController
			try {
				// iSCSI controllers found under nodes. They feed the iSCSI privilege and volume
				// steps.
				retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_iSCSIController",
						"TPD_SystemiSCSIController", "GroupComponent", "PartComponent", nodeList,
						"iScsiControllerInNode");
				iScsiControllerInNode = retSomething;
			} catch (CIMWrappedException cwe) {
				LogWriter.log.error("boom!", cwe);
			}

			// TPD_SystemEthPort Node -> TPD_EthernetPort
			try {
				// The Ethernet ports and both of their endpoint copies share one try block, so a
				// failure skips the rest of the group.
				retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_EthernetPort",
						"TPD_SystemEthPort", "GroupComponent", "PartComponent", nodeList, "etherNetInNode");
				etherNetInNode = retSomething;
				// The IP endpoint and iSCSI endpoint steps both anchor on the ports just copied.
				retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_IPProtocolEndpoint",
						"TPD_EthPortSAPImplementation", "Antecedent", "Dependent", etherNetInNode,
						"IPProtocolEndpointList");

				retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_iSCSIProtocolEndpoint",
						"TPD_iSCSISAPImplementation", "Antecedent", "Dependent", etherNetInNode,
						"iSCSIProtocolEndpointForEtherNetPortList");
				etherNetInNode = null;
			} catch (CIMWrappedException cwe) {
				LogWriter.log.error("boom!", cwe);
			}

			// TPD_AuthorizedPrivilege to TPD_StorageHardwareID to
			// TPD_StorageHardwareIDCollection
			List<CIMWrappedInstance> authorizedPrivilegeForScsiController = new ArrayList<CIMWrappedInstance>();
			// These also start empty, and each is replaced by the result of its privilege step.
			List<CIMWrappedInstance> authorizedPrivilegeForiScsiController = new ArrayList<CIMWrappedInstance>();

			// Comes from controller metadata
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_AuthorizedPrivilege",
					"TPD_PrivilegeForSCSIController", "TargetElement",
					"Privilege", scsiControllerInNode, "authorizedPrivilegeForScsiController");
			// Privileges tied to SCSI controllers. They anchor the first hardware ID lookup.
			authorizedPrivilegeForScsiController = retSomething;

			// Comes from IsciSCSIController
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_AuthorizedPrivilege",
					"TPD_PrivilegeForiSCSIController", "TargetElement",
					"Privilege", iScsiControllerInNode, "authorizedPrivilegeForiScsiController");
			// Privileges tied to iSCSI controllers. They anchor the second hardware ID lookup.
			authorizedPrivilegeForiScsiController = retSomething;

			// Copies every TPD_StorageHardwareID from the source. The returned list is replaced a
			// few lines below.
			List<CIMWrappedInstance> hardwareIdList = this.copyClassInstances(dummyCimClient, cimClient,
					"TPD_StorageHardwareID", index, "hardwareIdList");

			// The privilege is the Privilege end and the hardware ID is the PrivilegedElement end.
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_StorageHardwareID",
					"TPD_PrivilegeForStorageHardwareID", "Privilege", "PrivilegedElement",
					authorizedPrivilegeForScsiController, "storageHardwareIDForAuthorizedPrivilegeForScsi");
			// From here, hardwareIdList holds only the IDs reached through SCSI privileges. The
			// collection step anchors on that subset.
			hardwareIdList = retSomething;
			// The collection step runs once per hardware ID subset, first for SCSI and then,
			// below, for iSCSI.
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient,
					"TPD_StorageHardwareIDCollection", "TPD_MemberOfStorageHardwareIDCollection", "Member",
					"Collection", hardwareIdList, "storageHardwareIDCollection");
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_StorageHardwareID",
					"TPD_PrivilegeForStorageHardwareID", "Privilege", "PrivilegedElement",
					authorizedPrivilegeForiScsiController, "storageHardwareIDForAuthorizedPrivilegeForiScsi");
			// Now replaced by the IDs reached through iSCSI privileges.
			hardwareIdList = retSomething;

			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient,
					"TPD_StorageHardwareIDCollection", "TPD_MemberOfStorageHardwareIDCollection", "Member",
					"Collection", hardwareIdList, "storageHardwareIDCollection");

			/* *SCSI Processor details ***********************************************************************/
			// TPD FCPort to controller to IP endpoints
			List<CIMWrappedInstance> fcPortForScsiController = new ArrayList<CIMWrappedInstance>();
			// FC ports reached through SCSI controllers. This list only anchors the endpoint step
			// directly after it.
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_FCPort",
					"TPD_ControllerForPort", "Antecedent", "Dependent", scsiControllerInNode,
					"FcPortForScsiController");
			// Kept only long enough to anchor the endpoint copy below, and then released.
			fcPortForScsiController = retSomething;
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_SCSIProtocolFCEndpoint",
					"TPD_FCPortSCSIEndpointImplementation", "Antecedent", "Dependent",
					fcPortForScsiController, "SCSIProtocolFCEndpointForFcPortFromController");
			fcPortForScsiController = null;

			// TPD FCPort to controller to IP endpoints
			List<CIMWrappedInstance> fcPortInNode = new ArrayList<CIMWrappedInstance>();
			// FC ports reached directly from nodes, guarded like the other node-based steps.
			try {
				retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_FCPort", "TPD_SystemFCPort",
						"GroupComponent", "PartComponent", nodeList, "fcPortInNode");
				// If the step above fails, fcPortInNode stays empty. The endpoint step below then
				// logs zero instances and links nothing.
				fcPortInNode = retSomething;
			} catch (CIMWrappedException cwe) {
				LogWriter.log.error("boom!", cwe);
			}
			// This endpoint copy is outside the try block, so an exception here ends run.
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_SCSIProtocolFCEndpoint",
					"TPD_FCPortSCSIEndpointImplementation", "Antecedent", "Dependent",
					fcPortInNode, "SCSIProtocolFCEndpointForFcPortFromNode");

			// TPD_StorageVolume to TPD_ControllerForUnit to
			// TPD_SCSIControllerTPD_ControllerHasPorts to TPD_SCSIProtocolFCEndpoint
			// ->
			// TPD_ImplementationSupport
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_StorageVolume",
					"TPD_ControllerForUnit", "Antecedent", "Dependent", scsiControllerInNode,
					"volumeForScsiController");

			// Volumes reached through iSCSI controllers use the TPD_iSCSIControllerForUnit
			// association.
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_StorageVolume",
					"TPD_iSCSIControllerForUnit", "Antecedent", "Dependent",
					iScsiControllerInNode, "volumeForiScsiController");

			// TPD_ControllerHasPorts
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_SCSIProtocolFCEndpoint",
					"TPD_SAPAvailableForElement", "ManagedElement", "AvailableSAP", scsiControllerInNode,
					"SCSIProtocolFCEndpointForSCSIController");
			// TPD_iSCSIProtocolEndpoint TPD_iSCSISAPAvailableForElement
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_iSCSIProtocolEndpoint",
					"TPD_iSCSISAPAvailableForElement", "ManagedElement", "AvailableSAP",
					scsiControllerInNode, "iSCSIProtocolFCEndpointForSCSIController");
			// Both controller lists are released after their last use.
			scsiControllerInNode = null;
			iScsiControllerInNode = null;

			// TPD_DiskStorageExtent -> storageSystem
			// GroupComponent=TPD_StorageSystem
			// PartComponent=TPD_DiskStorageExtent
			// TPD_SystemExtent
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_DiskStorageExtent",
					"TPD_SystemExtent", "GroupComponent", "PartComponent", storage, index,
					"diskStorageExtentList");

			// TPD_DiskDrive -> storageSystem
			// GroupComponent=TPD_StorageSystem
			// PartComponent=TPD_DiskDrive
			// TPD_SystemDisk
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_DiskDrive",
					"TPD_SystemDisk", "GroupComponent", "PartComponent", storage, index, "diskDriveList");
			// Disk drives anchor statistics, software identity, package and extent copies.
			List<CIMWrappedInstance> diskDriveList = retSomething;

			// TPD_DiskDrive
			// -> TPD_DiskStatisticalData
			// Disk Drive Stats
			// ManagedElement=TPD_DiskDrive
			// Stats=TPD_DiskStatisticalData
			// CIM_ElementStatisticalData
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_DiskStatisticalData",
					"CIM_ElementStatisticalData", "ManagedElement", "Stats", diskDriveList, "diskDriveStatsList");

			// TPD_DiskDrive
			// -> TPD_DiskSoftwareIdentity Disk software Versions
			// Dependent=TPD_DiskDrive
			// Antecedent=TPD_DiskSoftwareIdentity
			// TPD_DiskSoftware
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_DiskSoftwareIdentity",
					"TPD_DiskSoftware", "Dependent", "Antecedent", diskDriveList, "diskDriveSoftwareIdentityList");

			// TPD_DiskDrive
			// -> TPD_DiskDrivePackage different form system package. Drive
			// package fw and hw versions
			// Dependent=TPD_DiskDrive
			// Antecedent=TPD_DiskDrivePackage
			// TPD_DiskPackageRealizes
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_DiskDrivePackage",
					"TPD_DiskPackageRealizes", "Dependent", "Antecedent", diskDriveList, "diskDrivePkgList");

			// TPD_DiskDrive -> TPD_DiskStorageExtent
			// -> TPD_DiskPresent ** TPD_DiskStorageExtent
			// is parent of TPD_StorageVolume ***
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_DiskStorageExtent",
					"TPD_DiskPresent", "Antecedent", "Dependent", diskDriveList, "diskStorageExtentsFromDisk");
			// Extents reached from disks anchor the pool lookup below, which uses the opposite
			// direction of TPD_StoragePoolComponent.
			List<CIMWrappedInstance> diskStorageExtentsFromDisk = retSomething;
			// The drive list is no longer read after this point.
			diskDriveList = null;

			// _DiskStorageExtent -> TPD_DiskDrive
			// -> TPD_DiskStorageExtent -> TPD_DiskDrive
			// Combine that to STORAGE POOL
			// TPD_StoragePoolComponent
			// PartComponent: TPD_DiskStorageExtent
			// GroupComponent: TPD_StoragePool
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient, "TPD_StoragePool",
					"TPD_StoragePoolComponent", "PartComponent", "GroupComponent", diskStorageExtentsFromDisk,
					"storagePoolListFromDiskExtent");

			// TPD_StorageSystem to TPD_ElementStatistics to
			// TPD_BlockStatisticsCapabilities
			retSomething = this.copyAssociatedInstances(dummyCimClient, cimClient,
					"CIM_BlockStorageStatisticalData", "CIM_ElementStatisticalData", "ManagedElement", "Stats",
					storage, "3ParArrayPerfList");

			// CIM_BlockStatisticsCapabilities
			retSomething = this.copyClassInstances(dummyCimClient, cimClient, "CIM_BlockStatisticsCapabilities", index,
					"blockStatisticCapabilities");

			/* *Coppying relationships so we can do our work ***********************************************************************/
			retSomething = this.copyClassInstances(dummyCimClient, cimClient, "TPD_SCSIController", index,
					"scsiControllerList");

			// These whole-class copies come last and add any SCSI controllers and
			// controller-to-unit associations the linked steps did not reach.
			retSomething = this.copyClassInstances(dummyCimClient, cimClient, "TPD_ControllerForUnit", index,
					"controllerForUnitList");

			// A 5 ms pause before run returns. An interrupt here is caught by the
			// InterruptedException handler below.
			Thread.sleep(5);

		} catch (CIMWrappedException e) {
			// Any step not guarded by its own try block ends up here, and the remaining steps are
			// skipped.
			LogWriter.log.error("boom!", e);
		} catch (InterruptedException e) {
			LogWriter.log.error("boom!", e);
		}

	}

	/**
	 * Arguments: user name, password, CIM host name, CIM port, simulator host name.
	 */
	public static void main(String[] args) {
		// Arguments are read by position, so at least five are needed, and args[3] must parse as
		// an integer.
		String diskUserName = args[0];
		String diskPassword = args[1];
		String cimHostName = args[2]; // probably 3par hp storage 
		Integer port = new Integer(args[3]);
		// Both clients use the fixed namespace /root/tpd.
		String nameSpace = "/root/tpd";
		String simulatorHostName = args[4];
		CIMWrappedClient simulatorClient = null;

		CIMWrappedClient cimClient = null;

		try {
			// The source client is built on the simulator host. No port is passed to it.
			simulatorClient = new CIMDummyClient(simulatorHostName, diskUserName, diskPassword, nameSpace);
			// The target client gets the CIM host and port, with the same user name and password
			// as the source.
			cimClient = new CIMWrappedClient(cimHostName, port.intValue(), false, diskUserName, 
					diskPassword, nameSpace);

			// The source is passed first and the target second, matching the constructor.
			PopulateSimulatorOld populator = new PopulateSimulatorOld(simulatorClient, cimClient);
			populator.run();
		} catch (CIMWrappedException e) {
			// Only a CIMWrappedException thrown while building the clients or returned by run is
			// logged here.
			LogWriter.log.error("boom!", e);
		} finally {
			// Each client is closed in its own try block, so a failure closing one still lets the
			// other close.
			if (simulatorClient != null) {
				try {
					simulatorClient.close();
				} catch (CIMWrappedException e) {
					LogWriter.log.error("Error while closing diskClient", e);
				}
			}
			// Null means the target client was never built, so there is nothing to close.
			if (cimClient != null) {
				try {
					cimClient.close();
				} catch (CIMWrappedException e) {
					LogWriter.log.error("Error while closing cimCLient", e);
				}
			}
		}

	}

}
