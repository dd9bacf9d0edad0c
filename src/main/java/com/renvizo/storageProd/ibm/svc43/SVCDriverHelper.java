/*
 * Walks an SVC storage model, read as CIM instances from an ICIMReader, and writes each instance
 * to a primary ICIMWriter and an optional secondary one. Each instance goes out with a HierarchyID
 * that places it under its parent. processClusters drives the run: for each cluster it writes the
 * cluster, then its I/O groups, storage pools, backend controllers, hosts and hardware IDs, some
 * inside begin/commit transactions. Parent-to-child navigation goes through getTargetInstances. It
 * first finds the association instances that reference the parent, then the target instances those
 * associations reference, using per-class indexes built on first use and kept in fields.
 * getInstKey also fills lookup maps that later steps read, so the processing order matters.
 */
package com.renvizo.storageProd.ibm.svc43;

import com.renvizo.dc.util.LogWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;

public class SVCDriverHelper {

	/**
	 * Namespace prefix cut from reference strings before they become index keys; the constructor
	 * replaces this default.
	 */
	protected String namespace = "/root/ibm";
	protected long deviceManagerID = 0;
	protected ICIMReader reader = null;
	protected ICIMWriter writer = null;
	/**
	 * May be null; write then sends instances to the primary writer only.
	 */
	protected ICIMWriter secWriter = null;

	/**
	 * Maps a pool's PoolID to its InstanceID; filled by getInstKey while processMdiskGroups builds
	 * pool hierarchies, read by processControllers to extend a backend volume's parentKey.
	 */
	private HashMap<String, String> mdiskGroupHash = new HashMap<String, String>();
	/**
	 * Maps a backend controller's WWNN to its Name; filled by getInstKey for controllers and read
	 * by getInstKey for backend volumes, so a controller must be keyed before its volumes.
	 */
	private HashMap<String, String> controllerMap = new HashMap<String, String>();
	/**
	 * Maps a mirror extent's object path to the parentKey of its pool-level hierarchy; filled in
	 * processMdiskGroups and read in processControllers.
	 */
	private HashMap<CIMObjectPath, String> mirrorMap = new HashMap<CIMObjectPath, String>();
	/**
	 * Maps a derived initiator port ID or a StorageID to its StorageHardwareID instance; built in
	 * processHosts and not cleared between clusters.
	 */
	private HashMap<String, CIMInstance> hostHardwareMap = new HashMap<String, CIMInstance>();
	/**
	 * Per association class, an index from a normalised reference fragment such as Name=\"n1\" to
	 * the association instances containing it; built once per class from every instance the reader
	 * returns.
	 */
	private HashMap<String, HashMap<String, HashSet<CIMInstance>>> relationMap = new HashMap<String, HashMap<String, HashSet<CIMInstance>>>();
	/**
	 * Per target class, an index from keyName=value, in bare and backslash-quoted forms, to target
	 * instances; built once per class with the key names of the first call for that class.
	 */
	private HashMap<String, HashMap<String, HashSet<CIMInstance>>> targetMap = new HashMap<String, HashMap<String, HashSet<CIMInstance>>>();

	public SVCDriverHelper(String namespace, long deviceManagerID, ICIMReader reader, ICIMWriter writer,
			ICIMWriter secWriter) {
		super();
		this.namespace = namespace;
		this.deviceManagerID = deviceManagerID;
		this.reader = reader;
		this.writer = writer;
		this.secWriter = secWriter;
	}

	/**
	 * Trims whitespace and strips one pair of surrounding double quotes, unless the value
	 * holds a quoted list or ends in an escaped quote.
	 * @param in
	 * @return the trimmed value, or the input itself when null or empty
	 */
	public String trimQuotes(String in) {
		// Null and empty input come back unchanged; a blank string such as two spaces passes this
		// check and returns as empty after trimming.
		if(in == null || in.equals("")) return in;
		in = in.trim();
		// A value holding a quote followed by a comma, such as "a","b", is only trimmed, so the
		// quotes around its items survive for later splitting.
		if (!in.contains("\",")) {
			// "abc" becomes abc; abc\" keeps its escaped closing quote, though a leading quote
			// would still be removed below.
			if (in.endsWith("\"") && !in.endsWith("\\\"")) {
				in = in.substring(0, in.length() - 1);
			}
			if (in.startsWith("\"")) {
				in = in.substring(1, in.length());
			}
		}
		return in.trim();
	}
	/*
	 * Returns the identifying key of a CIMInstance
	 */
	private String getInstKey(CIMInstance instance) {

		// Clusters, I/O groups and nodes are keyed by Name; StorageHardwareID and any unlisted
		// class get an empty key.
		if (instance.getClassName().equalsIgnoreCase("IBMTSSVC_Cluster")) {
			return trimQuotes(instance.getProperty("Name").getValue().toString());
		} else if (instance.getClassName().equalsIgnoreCase("IBMTSSVC_IOGroup")) {
			return trimQuotes(instance.getProperty("Name").getValue().toString());
		} else if (instance.getClassName().equalsIgnoreCase("IBMTSSVC_Node")) {
			return trimQuotes(instance.getProperty("Name").getValue().toString());
		} else if (instance.getClassName().equalsIgnoreCase("IBMTSSVC_ProtocolController")) {
			return trimQuotes(instance.getProperty("DeviceID").getValue().toString());
		} else if (instance.getClassName().equalsIgnoreCase("IBMTSSVC_BackendController")) {
			// Besides returning the key, records WWNN to Name so this controller's backend volumes
			// can later be keyed by its name.
			controllerMap.put(trimQuotes(instance.getProperty("WWNN").getValue().toString()), 
					trimQuotes(instance.getProperty("Name").getValue().toString()));
			return trimQuotes(instance.getProperty("Name").getValue().toString());
		} else if (instance.getClassName().equalsIgnoreCase("IBMTSSVC_ConcreteStoragePool")) {
			// Records PoolID to InstanceID for the PoolID lookup in processControllers.
			mdiskGroupHash.put(trimQuotes(instance.getProperty("PoolID").getValue().toString()), 
					trimQuotes(instance.getProperty("InstanceID").getValue().toString()));
			return trimQuotes(instance.getProperty("InstanceID").getValue().toString());
		} else if (instance.getClassName().equalsIgnoreCase("IBMTSSVC_StorageVolume")) {
			// Volume keys read SystemName,DeviceID,VDISK; system S1 and device 7 give S1,7,VDISK.
			return trimQuotes(instance.getProperty("SystemName").getValue().toString()) + "," + 
					trimQuotes(instance.getProperty("DeviceID").getValue().toString()) + ",VDISK";
		} else if (instance.getClassName().equalsIgnoreCase("IBMTSSVC_BackendVolume")) {
			// The two properties are parallel comma lists: the OtherIdentifyingInfo entry at the
			// same index as the description Controller WWNN is taken as the controller's WWNN.
			String[] identifiers = trimQuotes(
					instance.getProperty("IdentifyingDescriptions").getValue().toString())
					.split(",");
			String[] values = trimQuotes(
					instance.getProperty("OtherIdentifyingInfo").getValue().toString())
					.split(",");
			String keyPart = "";
			for(int i = 0; i < identifiers.length; i++) {
				if(trimQuotes(identifiers[i]).equalsIgnoreCase("Controller WWNN"))
					keyPart = trimQuotes(values[i]);
			}
			// keyPart stays empty when no description matches; a WWNN not in controllerMap makes
			// string concatenation put the text null before the comma.
			return controllerMap.get(keyPart) + "," + 
					trimQuotes(instance.getProperty("DeviceID").getValue().toString());
		}else if (instance.getClassName().equalsIgnoreCase("IBMTSSVC_StorageHardwareID")) {
			return "";
		}
		return "";
	}

	/*
	 * Method Name: getMatchingRelations
	 * Parameters: 
	 * @parent -> Parent CIMInstance
	 * @keyNames -> List of property names of Parent CIMInstance whose values are used to get matching relation
	 *  instances from relation class
	 * @relationInstanceType
	 * Purpose: To get the list of relations instances whose properties matches the parent instance 
	 * based on given keyNames
	 */
	public ArrayList<CIMInstance> getMatchingRelations(CIMInstance parent, ArrayList<String> keyNames, 
			String relationInstanceType) throws Exception {

		long startTime = System.currentTimeMillis();
		// Create a return Array list.
		ArrayList<CIMInstance> relationList = new ArrayList<CIMInstance>();
		// If key names are empty then return an empty list
		if(keyNames == null || keyNames.size() == 0) {
			LogWriter.log.info ("No keys for target relation " + relationInstanceType);
			return relationList;
		}
		// The index for this association class is built on the first call and reused afterwards,
		// also for later clusters.
		HashMap<String, HashSet<CIMInstance>> rMap = relationMap.get(relationInstanceType);

		if(rMap == null) {
			ArrayList<CIMInstance> relations = reader.readInstances(relationInstanceType);
			if(relations == null || relations.size() == 0) {
				LogWriter.log.info ("No instances of type "+relationInstanceType);
				return relationList;
			}
			rMap = new HashMap<String, HashSet<CIMInstance>>();
			// The map is registered before it is filled, so the cache entry exists even while the
			// loop below runs.
			relationMap.put(relationInstanceType, rMap);

			for(CIMInstance relation : relations) {
				//Get the property GroupComponent
				CIMProperty prop = relation.getProperty("GroupComponent");
				if(prop == null) {
					//If null, then try Antecedent
					prop = relation.getProperty("Antecedent");
				}
				//Get the property value and split based on comma
				String keyRef = trimQuotes(prop.getValue().toString());
				LogWriter.log.debug("Saving keys for relation - "+keyRef);
				String[] keyRefs = keyRef.split(",");
				for(String key : keyRefs) {
					key = trimQuotes(key);
					// Cuts the namespace plus one separator character wherever it occurs; with
					// /root/ibm, /root/ibm:IBMTSSVC_Node.Name=\"n1\" becomes
					// IBMTSSVC_Node.Name=\"n1\".
					if(key.startsWith(namespace)) {
						key = key.substring(namespace.length()+1);
					} else if(key.indexOf(namespace) != -1){
						key = key.substring(key.indexOf(namespace)+namespace.length()+1);
					}
					// Drops a class-name prefix only when its dot precedes the equals sign, giving
					// Name=\"n1\"; a dot inside the value stays, and a fragment without = is left
					// alone because indexOf returns -1.
					if(key.contains(".") && key.indexOf(".") < key.indexOf("=")) {
						key = key.substring(key.indexOf(".") + 1);
					}
					HashSet<CIMInstance> rList = rMap.get(key);
					if(rList == null) {
						rList = new HashSet<CIMInstance>();
					}
					rList.add(relation);
					rMap.put(key, rList);
				}
			}
		}

		boolean firstLoop = true;
		HashSet<CIMInstance> matchingRelations = null;
		boolean matchFound = true;
		// The first key's set seeds the result and each later key intersects it, so only relations
		// referencing all of the parent's key values survive.
		for(String keyName : keyNames) {
			// The backslash-quoted form is tried first, then the bare value; for key Name and
			// value n1 the tries are Name=\"n1\" then Name=n1.
			String keyTerm = keyName + "=" + "\\\""+trimQuotes(parent.getProperty(keyName).getValue().toString())+
					"\\\"";
			HashSet<CIMInstance> valueRelationSet = rMap.get(keyTerm);
			if(valueRelationSet == null) {
				keyTerm = keyName + "=" + trimQuotes(parent.getProperty(keyName).getValue().toString());
				valueRelationSet = rMap.get(keyTerm);
			}
			if(firstLoop) {
				firstLoop = false;
				// Copy so that narrowing the match does not alter the cached set
				matchingRelations = valueRelationSet == null ? null : new HashSet<CIMInstance>(valueRelationSet);
			} else {
				// If the first key found nothing, the result stays empty whatever later keys
				// match.
				if(matchingRelations == null)
					matchFound = false;
				else
					matchingRelations.retainAll(valueRelationSet == null ? new HashSet<CIMInstance>() : valueRelationSet);
			}
		}
		// A match returns here without the timing log, which is written only on the empty-result
		// path.
		if(matchFound && matchingRelations != null) {
			return new ArrayList<CIMInstance> (matchingRelations);

		}
		long endTime = System.currentTimeMillis();
		LogWriter.log.info("getMatchingRelations:"+relationInstanceType+" Exit. Time(ms)="+(endTime-startTime) );

		return relationList;
	}


	/**
	 * Resolves association instances to the targets they reference: each relation's PartComponent,
	 * or Dependent when that is absent, is split into key fragments and looked up in the target
	 * index. Results for all relations are appended to one list, so a target reached by two
	 * relations appears twice.
	 */
	public ArrayList<CIMInstance> getMatchingTargets(
			ArrayList<CIMInstance> relationList,
			String targetInstanceType,
			ArrayList<String> keyNames)
					throws Exception {
		// If key names or relations are empty then return an empty list
		ArrayList<CIMInstance> returnList = new ArrayList<CIMInstance>();
		if(keyNames == null || keyNames.size() == 0) {
			LogWriter.log.info ("No keys for matching relations with target type " + targetInstanceType);
			return returnList;
		}

		if((relationList == null) || (relationList.size() == 0)) {
			LogWriter.log.info ("No relations for target type " + targetInstanceType);
			return returnList;
		}
		// Built on the first call per target class and reused later, even if a later call passes
		// different keyNames.
		HashMap<String, HashSet<CIMInstance>> rMap = targetMap.get(targetInstanceType);

		if(rMap == null) {
			ArrayList<CIMInstance> childInsts = reader.readInstances(targetInstanceType);
			if(childInsts == null || childInsts.size() == 0) {
				LogWriter.log.info ("No instances of type "+targetInstanceType);
				return returnList;
			}
			rMap = new HashMap<String, HashSet<CIMInstance>>();
			targetMap.put(targetInstanceType, rMap);
			for(CIMInstance childInst : childInsts) {
				// Each target is filed under every key name, once as name=value and once as
				// name=\"value\"; both keys share one set.
				for(String keyName : keyNames) {
					keyName = trimQuotes(keyName);
					String keyName0 = keyName + "=" + "\\\""+
							trimQuotes(childInst.getProperty(keyName).getValue().toString())+
							"\\\"";
					keyName = keyName + "=" + 
							trimQuotes(childInst.getProperty(keyName).getValue().toString());
					HashSet<CIMInstance> rList = rMap.get(keyName);
					if(rList == null) {
						rList = new HashSet<CIMInstance>();
					}
					rList.add(childInst);
					rMap.put(keyName, rList);
					// Because both spellings point at the same set, a reference written either way
					// finds the same targets.
					rMap.put(keyName0, rList);
				}
			}
		}

		for (CIMInstance relation : relationList) {
			//Get the property PartComponent
			CIMProperty prop = relation.getProperty("PartComponent");
			if(prop == null) {
				//If null, then try Dependent
				prop = relation.getProperty("Dependent");
			}
			//Get the property value and split based on comma
			String relKeyRef = trimQuotes(prop.getValue().toString());
			String[] relKeys = relKeyRef.split(",");

			boolean matchFound = true;
			boolean firstLoop = true;
			HashSet<CIMInstance> matchingTargets = null;
			// Unlike getMatchingRelations, the namespace is removed only when the fragment starts
			// with it.
			for(String relKey : relKeys) {
				relKey = trimQuotes(relKey);
				if(relKey.startsWith(namespace)) {
					relKey = relKey.substring(namespace.length()+1);
				}
				if(relKey.contains(".") && relKey.indexOf(".") < relKey.indexOf("=")) {
					relKey = relKey.substring(relKey.indexOf(".") + 1);
				}
				// Only fragments naming one of keyNames count; with DeviceID and SystemName, a
				// reference DeviceID=\"5\",SystemName=\"S1\" yields targets in both sets, and
				// fragments for other properties are ignored.
				for(String keyName : keyNames) {
					if(relKey.startsWith(keyName+"=")) {
						// A value missing from the index gives an empty set, which empties the
						// intersection.
						HashSet<CIMInstance> valueTargetSet = rMap.containsKey(relKey) ? rMap.get(relKey) : new HashSet<CIMInstance>();
						if(firstLoop) {
							firstLoop = false;
							if(matchingTargets == null)
								matchingTargets = new HashSet<CIMInstance>();
							matchingTargets.addAll(valueTargetSet);
						} else {
							if(matchingTargets == null)
								matchFound = false;
							else
								matchingTargets.retainAll(valueTargetSet);
						}
					}
				}
			}
			// When no fragment named any key, nothing is added for this relation and a warning is
			// logged.
			if(matchFound && matchingTargets != null) {
				returnList.addAll(matchingTargets);
				LogWriter.log.debug("Found Matching target CIMInstance for " + relKeyRef);
			} else {
				LogWriter.log.warn("Did not find Matching target CIMInstance for " + relKeyRef);
			} 
		}
		return returnList;
	}

	/*
	 * Method Name: getTargetByNameKey
	 * Parameters: 
	 * 	@parent -> Parent CIMInstance
	 * 	@svcRel	-> Instance of CIMAssociation which holds relations details between parent and target
	 * Purpose: To get the target instance from relation instances
	 * 	1. Get the property whose value will be used to get corresponding relations instances
	 * 	2. Matching properties depend on the parent and target class
	 * Return Type: ArrayList<CIMInstance>
	 */
	public ArrayList<CIMInstance> getTargetByNameKey(CIMInstance parent, CIMAssociation svcRel) {
		// Stays null if any step below throws; the error is logged and null is returned instead of
		// a list.
		ArrayList<CIMInstance> returnList = null;
		ArrayList<CIMInstance> relationList = null;

		ArrayList<String> targetKeyNames = new ArrayList<String>();
		ArrayList<String> sourceKeyNames = new ArrayList<String>();
		try {
			// Source keys identify the parent inside the association reference: InstanceID for
			// pools, DeviceID plus SystemName for volumes, Name for every other class.
			if (parent.getClassName().equalsIgnoreCase("IBMTSSVC_ConcreteStoragePool")) {
				sourceKeyNames.add("InstanceID");
			}else if (parent.getClassName().equalsIgnoreCase("IBMTSSVC_StorageVolume")) {
				sourceKeyNames.add("DeviceID");
				sourceKeyNames.add("SystemName");
			} else {
				sourceKeyNames.add("Name");
			}
			relationList = getMatchingRelations(parent, sourceKeyNames
					, svcRel.getAssocClassName());
			// Target keys are chosen the same way from the target class; mirror extents use CopyID
			// with StorageVolumeID, and unlisted classes use Name.
			if(svcRel.getTargetClassName().equalsIgnoreCase("IBMTSSVC_ConcreteStoragePool") ||
					svcRel.getTargetClassName().equalsIgnoreCase("IBMTSSVC_NodeVPD")) {
				targetKeyNames.add("InstanceID");
			} else if (svcRel.getTargetClassName().equalsIgnoreCase("IBMTSSVC_ProtocolController") ||
					svcRel.getTargetClassName().equalsIgnoreCase("IBMTSSVC_BackendVolume") ||
					svcRel.getTargetClassName().equalsIgnoreCase("IBMTSSVC_StorageVolume")) {
				targetKeyNames.add("DeviceID");
				targetKeyNames.add("SystemName");
			}  else if (svcRel.getTargetClassName().equalsIgnoreCase("IBMTSSVC_FCPort")) { 
				targetKeyNames.add("DeviceID");
				targetKeyNames.add("SystemName");
			} else if (svcRel.getTargetClassName().equalsIgnoreCase("IBMTSSVC_MirrorExtent")) { 
				targetKeyNames.add("CopyID");
				targetKeyNames.add("StorageVolumeID");
			} else {
				targetKeyNames.add("Name");
			}
			returnList = getMatchingTargets(relationList, svcRel.getTargetClassName(), targetKeyNames);

		} catch (Exception e) {
			LogWriter.log.error("Error while fetching target CIMInstance", e);
		}
		return returnList;
	}

	/**
	 * Single navigation entry point used by the process methods and computeVdiskCount; it
	 * delegates unchanged.
	 */
	public ArrayList<CIMInstance> getTargetInstances(CIMInstance parent, CIMAssociation svcRel) {

		return getTargetByNameKey(parent, svcRel);
	}

	/*
	 * Function Name: getChildHierarchy
	 * Parameters:
	 * 	@parentHierarchy -> Hierarchy of parent
	 * 	@instance -> Child CIMInstance
	 * Purpose: To get the hierarchy ID for child CIMInstance
	 * Return Type: object of HierarchyID
	 */
	private HierarchyID getChildHierarchy(HierarchyID parentHierarchy, CIMInstance instance) {
		// Copies clusterID, instanceName and instanceKey from the parent and adds the child's
		// class and key; calling getInstKey here also fills controllerMap or mdiskGroupHash for
		// controllers and pools.
		HierarchyID hierarchy = new HierarchyID(parentHierarchy.clusterID, parentHierarchy.instanceName,
				parentHierarchy.instanceKey , instance.getClassName(), getInstKey(instance));
		return hierarchy;
	}

	/**
	 * Processes candidate nodes for a cluster.
	 * @param parentHierarchy
	 * @param cluster
	 * @throws Exception
	 */
	public void processCandidateNode(HierarchyID parentHierarchy, CIMInstance cluster) throws Exception {

		// Candidate nodes reached through ClusteringCandidate are written flat under the cluster
		// hierarchy, with no transaction of their own.
		ArrayList<CIMInstance> candidateNodes = getTargetInstances(
				cluster,
				new CIMAssociation(
						"IBMTSSVC_Cluster",
						"IBMTSSVC_ClusteringCandidate",
						"IBMTSSVC_CandidateNode"));

		for (CIMInstance candidateNode : candidateNodes) {
			HierarchyID hierarchy = getChildHierarchy(parentHierarchy, candidateNode);
			write(hierarchy, candidateNode);
		}
	}

	/**
	 * Writes the candidate remote clusters reached through PartnershipCandidate directly under the
	 * cluster hierarchy, with no transaction.
	 */
	public void processRemoteCluster(HierarchyID parentHierarchy, CIMInstance cluster) throws Exception {

		ArrayList<CIMInstance> remoteClusters = getTargetInstances(
				cluster,
				new CIMAssociation(
						"IBMTSSVC_Cluster",
						"IBMTSSVC_PartnershipCandidate",
						"IBMTSSVC_CandidateRemoteCluster"));

		for (CIMInstance remoteCluster : remoteClusters) {
			HierarchyID hierarchy = getChildHierarchy(parentHierarchy, remoteCluster);
			write(hierarchy, remoteCluster);
		}
	}

	/**
	 * Processes io groups for a cluster.
	 * @param parentHierarchy
	 * @param cluster
	 * @throws Exception
	 */
	public void processIoGroups(HierarchyID parentHierarchy, CIMInstance cluster) throws Exception {
		// Opens a transaction scoped to this cluster's IOGroup data; the same object is sent again
		// with type COMMIT at the end.
		RenvizoTransaction txn = new RenvizoTransaction(SVCConstants.TransactionType.BEGIN, 
				deviceManagerID, "IBMTSSVC_IOGroup", parentHierarchy.clusterID );
		writer.doTransaction(txn);

		ArrayList<CIMInstance> ioGroups = getTargetInstances(
				cluster,
				new CIMAssociation(
						"IBMTSSVC_Cluster",
						"IBMTSSVC_IOGroupComponentOfCluster",
						"IBMTSSVC_IOGroup"));

		// Writes three levels: each I/O group, its nodes, then each node's FC ports and VPD
		// records, every child under its parent's hierarchy.
		for (CIMInstance ioGroup : ioGroups) {
			HierarchyID hierarchy = getChildHierarchy(parentHierarchy, ioGroup);
			write(hierarchy, ioGroup);
			ArrayList<CIMInstance> nodes = getTargetInstances(
					ioGroup,
					new CIMAssociation(
							"IBMTSSVC_IOGroup",
							"IBMTSSVC_NodeComponentOfIOGroup",
							"IBMTSSVC_Node"));

			for (CIMInstance node : nodes) {
				HierarchyID hierarchyNode = getChildHierarchy(hierarchy, node);
				write(hierarchyNode, node);
				ArrayList<CIMInstance> fcPorts = getTargetInstances(
						node,
						new CIMAssociation(
								"IBMTSSVC_Node",
								"IBMTSSVC_SystemFCPort",
								"IBMTSSVC_FCPort"));

				for (CIMInstance fcPort : fcPorts) {
					HierarchyID hierarchy1 = getChildHierarchy(hierarchyNode, fcPort);
					write(hierarchy1, fcPort);
				}
				ArrayList<CIMInstance> nodeVpds = getTargetInstances(
						node,
						new CIMAssociation(
								"IBMTSSVC_Node",
								"IBMTSSVC_SystemVPD",
								"IBMTSSVC_NodeVPD"));
				for (CIMInstance nodeVpd : nodeVpds) {
					HierarchyID hierarchy1 = getChildHierarchy(hierarchyNode, nodeVpd);
					write(hierarchy1, nodeVpd);
				}

			}
		}
		// Reached only when every write succeeded; an exception propagates before the commit is
		// sent.
		txn.type = SVCConstants.TransactionType.COMMIT;
		writer.doTransaction(txn);
	}

	/**
	 * Processes mdisk groups for a cluster.
	 * @param parentHierarchy
	 * @param cluster
	 * @throws Exception
	 */
	public void processMdiskGroups(HierarchyID parentHierarchy, CIMInstance cluster) throws Exception {
		RenvizoTransaction txn = new RenvizoTransaction(SVCConstants.TransactionType.BEGIN, 
				deviceManagerID, "IBMTSSVC_ConcreteStoragePool", parentHierarchy.clusterID );
		writer.doTransaction(txn);
		
		ArrayList<CIMInstance> mdiskGroups = getTargetInstances(
				cluster,
				new CIMAssociation(
						"IBMTSSVC_Cluster",
						"IBMTSSVC_HostedConcretePool",
						"IBMTSSVC_ConcreteStoragePool"));

		for (CIMInstance mdiskGroup : mdiskGroups) {
			// Building the pool hierarchy records PoolID to InstanceID in mdiskGroupHash through
			// getInstKey.
			HierarchyID hierarchy = getChildHierarchy(parentHierarchy, mdiskGroup);
			write(hierarchy, mdiskGroup);
			ArrayList<CIMInstance> vdisks = getTargetInstances(
					mdiskGroup,
					new CIMAssociation(
							"IBMTSSVC_ConcreteStoragePool",
							"IBMTSSVC_AllocatedFromConcretePool",
							"IBMTSSVC_StorageVolume"));

			for (CIMInstance vdisk : vdisks) {
				HierarchyID hierarchy1 = getChildHierarchy(hierarchy, vdisk);
				write(hierarchy1, vdisk);
				ArrayList<CIMInstance> mirrors = getTargetInstances(
						vdisk,
						new CIMAssociation(
								"IBMTSSVC_StorageVolume",
								"IBMTSSVC_MirrorExtentForVolume",
								"IBMTSSVC_MirrorExtent"));
				for (CIMInstance mirror : mirrors) {
					// Stores the pool-level parentKey, not the volume's, under the mirror's object
					// path; processControllers reads it for MirrorExtentBasedOn relations, so this
					// method must run first.
					mirrorMap.put(mirror.getObjectPath(), hierarchy.parentKey);
					HierarchyID hierarchy2 = getChildHierarchy(hierarchy1, mirror);
					write(hierarchy2, mirror);
				}
			}
		}
		txn.type = SVCConstants.TransactionType.COMMIT;
		writer.doTransaction(txn);
	}

	/**
	 * Processes controllers for a cluster.
	 * @param parentHierarchy
	 * @param cluster
	 * @throws Exception
	 */
	public void processControllers(HierarchyID parentHierarchy, CIMInstance cluster) throws Exception {

		// Reads mdiskGroupHash and mirrorMap filled by processMdiskGroups; no transaction is
		// opened here.
		ArrayList<CIMInstance> controllers = getTargetInstances(
				cluster,
				new CIMAssociation(
						"IBMTSSVC_Cluster",
						"IBMTSSVC_ConnectedBackendController",
						"IBMTSSVC_BackendController"));

		for (CIMInstance controller : controllers) {
			// Keying the controller first records its WWNN, which getInstKey needs to key this
			// controller's backend volumes below.
			HierarchyID hierarchy = getChildHierarchy(parentHierarchy, controller);
			write(hierarchy, controller);

			ArrayList<CIMInstance> mdisks = getTargetInstances(
					controller,
					new CIMAssociation(
							"IBMTSSVC_BackendController",
							"IBMTSSVC_BackendControllerForVolume",
							"IBMTSSVC_BackendVolume"));

			for (CIMInstance mdisk : mdisks) {
				HierarchyID hierarchy1 = getChildHierarchy(hierarchy, mdisk);
				// Appends the pool's InstanceID: for PoolID 2 mapped to pool P, parentKey K
				// becomes K,P; a missing PoolID value appends a comma and space, an unmapped one
				// appends null.
				if (mdisk.getProperty("PoolID").getValue() != null) {
					hierarchy1.parentKey = hierarchy1.parentKey + "," + mdiskGroupHash.get(trimQuotes(mdisk.getProperty("PoolID").getValue()
							.toString()));
				} else {
					hierarchy1.parentKey = hierarchy1.parentKey + ", ";
				}

				write(hierarchy1, mdisk);
				
				ArrayList<String> sourceKeyNames = new ArrayList<String>();
				sourceKeyNames.add("DeviceID");
				sourceKeyNames.add("SystemName");

				// Failures finding VolumeBasedOn relations are logged and skipped so mirror
				// relations are still handled; MirrorExtentBasedOn failures propagate to the
				// caller.
				try {
					ArrayList<CIMInstance> vdisk_mdisks = getMatchingRelations(mdisk, sourceKeyNames,
							"IBMTSSVC_VolumeBasedOn");
					for (CIMInstance vdisk_mdisk : vdisk_mdisks) {
						write(hierarchy1, vdisk_mdisk);
					}
				}
				catch (Exception e) {
					LogWriter.log.error("GetmatchingRelations exception for IBMSVC43Driver.MAP_VDISK_MDISK: " + e.getCause());
				}

				ArrayList<CIMInstance> mirror_mdisks = getMatchingRelations(mdisk, sourceKeyNames,
						"IBMTSSVC_MirrorExtentBasedOn");
				for (CIMInstance mirror_mdisk : mirror_mdisks) {
					// Dependent holds the mirror extent reference; its host is set from the
					// relation's own path before it is used as a key into mirrorMap, whose keys
					// are paths of mirror instances.
					CIMValue target = mirror_mdisk.getProperty("Dependent").getValue();
					CIMObjectPath mirror = (CIMObjectPath) target.getValue();
					mirror.setHost(mirror_mdisk.getObjectPath().getHost());

					// Entries go on the mdisk-level hierarchy that the relation is written with.
					String mirrorParentID = mirrorMap.get(mirror);
					// Other attributes carry the mirror's parent ID to the writer
					hierarchy1.otherAttribs.put(mirror, mirrorParentID);
					// hierarchy1 is reused, so otherAttribs accumulates every mirror seen for this
					// backend volume across iterations.
					write(hierarchy1, mirror_mdisk);
				}
			}
		}
	}

	/**
	 * Processes hosts for a cluster.
	 * @param parentHierarchy
	 * @param cluster
	 * @throws Exception
	 */
	public void processHosts(HierarchyID parentHierarchy, CIMInstance cluster) throws Exception {

		ArrayList<CIMInstance> hosts = getTargetInstances(
				cluster,
				new CIMAssociation(
						"IBMTSSVC_Cluster",
						"IBMTSSVC_ProtocolControllerOnCluster",
						"IBMTSSVC_ProtocolController"));

		// Reads all hardware IDs, not only those of this cluster, and indexes them for lookup by
		// host DeviceID below.
		ArrayList<CIMInstance> hostHardwares = reader.readInstances(
						"IBMTSSVC_StorageHardwareID");

		CIMProperty typeProperty;
		String idType = "";

		for (CIMInstance hostHardware : hostHardwares) {
			typeProperty = hostHardware.getProperty("OtherIDType");
			if(typeProperty != null)
				idType = trimQuotes(typeProperty.getValue().toString());

			// Initiator port IDs are keyed by the InstanceID text between the first colon and the
			// last hyphen, with hyphens turned into colons: X:aa-bb-cc gives aa:bb; without both
			// marks the whole InstanceID is converted.
			if ("HostID:InitiatorPortID".equalsIgnoreCase(idType)) {
				String instanceID = trimQuotes(hostHardware.getProperty("InstanceID").getValue().toString());
				int colonIndex1 = instanceID.indexOf(":");
				int colonIndex2 = instanceID.lastIndexOf("-");
				if (colonIndex1 != -1 && colonIndex2 != -1)  {
					instanceID = instanceID.substring(colonIndex1+1 , colonIndex2);
				}
				instanceID = instanceID.replace("-", ":");
				hostHardwareMap.put(instanceID, hostHardware);
			} else {
				// Other types are keyed by StorageID; a later instance with the same key replaces
				// an earlier one.
				String hostID = trimQuotes(hostHardware.getProperty("StorageID").getValue().toString());
				hostHardwareMap.put(hostID, hostHardware);
			}
		}
		
		LogWriter.log.debug(" hostHardwareMap : "+hostHardwareMap);
		
		for (CIMInstance host : hosts) {
			HierarchyID hierarchy = getChildHierarchy(parentHierarchy, host);
			// A host with no matching hardware entry gets a null value under its DeviceID.
			String hostID = trimQuotes(host.getProperty("DeviceID").getValue().toString());
			// Other attributes carry the host's hardware ID instance to the writer
			hierarchy.otherAttribs.put(hostID, hostHardwareMap.get(hostID));
			write(hierarchy, host);

			ArrayList<String> sourceKeyNames = new ArrayList<String>();
			sourceKeyNames.add("DeviceID");
			sourceKeyNames.add("SystemName");

			// Port and volume mapping relations found by the host's DeviceID and SystemName are
			// written under the host's own hierarchy.
			ArrayList<CIMInstance> host_fcPorts = getMatchingRelations(host, sourceKeyNames,
					"IBMTSSVC_ProtocolControllerForPort");
			for (CIMInstance host_fcPort : host_fcPorts) {
				write(hierarchy, host_fcPort);
			}

			ArrayList<CIMInstance> host_vdisks = getMatchingRelations(host, sourceKeyNames,
					"IBMTSSVC_SystemVolumeController");
			for (CIMInstance host_vdisk : host_vdisks) {
				write(hierarchy, host_vdisk);
			}
		}
	}

	/**
	 * Processes host hardware for a cluster.
	 * @param parentHierarchy
	 * @param cluster
	 * @throws Exception
	 */
	public void processHostHardware(HierarchyID parentHierarchy, CIMInstance cluster) throws Exception {
		// Writes every StorageHardwareID instance the reader returns under the cluster hierarchy,
		// without checking which cluster it belongs to.
		ArrayList<CIMInstance> hostHardwares = reader.readInstances(
				"IBMTSSVC_StorageHardwareID");
		for (CIMInstance hostHardware : hostHardwares) {
			HierarchyID hierarchy = getChildHierarchy(parentHierarchy, hostHardware);
			write(hierarchy, hostHardware);
		}
	}

	/*
	 * @return int vdiskCount
	 * Iterate over IOGroup instances and sum up the number of vdisks in each
	 */
	public int computeVdiskCount(CIMInstance cluster) {
		// Runs before processIoGroups, so this lookup builds the association and IOGroup indexes
		// that processIoGroups then reuses.
		ArrayList<CIMInstance> childInsts = getTargetInstances(
				cluster,
				new CIMAssociation(
						"IBMTSSVC_Cluster",
						"IBMTSSVC_IOGroupComponentOfCluster",
						"IBMTSSVC_IOGroup"));
		int vdiskCount = 0;
		// getTargetInstances returns null after an error; null and empty both give a count of 0.
		if(childInsts == null || childInsts.size() == 0) {
			LogWriter.log.debug ("No instances found for IBMTSSVC_IOGroup");
			return vdiskCount;
		}

		for(int v = 0; v < childInsts.size(); v++) {
			CIMInstance ioGroup = childInsts.get(v);
			try {
				// Sums NumberOfVolumes after stripping quotes: 3 and "5" give 8; a value that does
				// not parse is logged and counted as 0.
				vdiskCount += Integer.parseInt(trimQuotes(ioGroup.getProperty("NumberOfVolumes").
						getValue().toString()));
			} catch(Exception e) {
				LogWriter.log.debug("Exception while reading VDisk count for "+
						ioGroup.getObjectPath());
			}
		}
		return vdiskCount;
	}


	/*
	 * Writes the instance with the primary writer and, if set, the secondary writer.
	 * Returns the ID from the primary writer.
	 */
	private String write(HierarchyID hierarchy, CIMInstance cluster) throws Exception {
		// A primary failure throws before the secondary writer is called; the secondary's result
		// is ignored and only the primary's ID is returned.
		String id = writer.writeInstance(hierarchy, cluster);
		if (secWriter != null) {
			secWriter.writeInstance(hierarchy, cluster);
		}
		return id;
	}

	/**
	 * Processes all the clusters read from the reader.
	 */
	public String processClusters() {
		String clusterID = "-1";
		try {
		// Whole-run transaction under the device manager ID; it is committed after all clusters,
		// so a failure reading clusters skips the commit.
		RenvizoTransaction dmTxn = new RenvizoTransaction(SVCConstants.TransactionType.BEGIN, 
				deviceManagerID, "DEVICE_MANAGER", "");
		writer.doTransaction(dmTxn);
		
			ArrayList<CIMInstance> clusters = reader.readInstances("IBMTSSVC_Cluster");

			if(clusters.size() == 0)
				LogWriter.log.debug("No clusters found");

			for (CIMInstance cluster : clusters) {
				try {
				// Root hierarchy starts with cluster ID and key "0"; the VDiskCount attribute goes
				// to the writer with the cluster record.
				HierarchyID hierarchy = new HierarchyID("0", "", "", cluster.getClassName(), "0");
				int vdiskCount = computeVdiskCount(cluster);
				hierarchy.otherAttribs.put("VDiskCount", vdiskCount);
				// The ID the writer returns becomes the clusterID every child hierarchy copies;
				// null, empty or -1 is treated as invalid and the cluster's children are skipped.
				hierarchy.clusterID = write(hierarchy, cluster);
				if (hierarchy.clusterID != null && !hierarchy.clusterID.equalsIgnoreCase("") &&
						!hierarchy.clusterID.equalsIgnoreCase("-1")) {
					// instanceKey is set only after the cluster is written, so the cluster record
					// goes out with key 0 while every child hierarchy copies the real key.
					hierarchy.instanceKey = getInstKey(cluster);
					RenvizoTransaction cTxn = new RenvizoTransaction(SVCConstants.TransactionType.BEGIN, 
							deviceManagerID, cluster.getClassName(), hierarchy.clusterID );
					writer.doTransaction(cTxn);
					
					// Order matters: processMdiskGroups fills mirrorMap and mdiskGroupHash before
					// processControllers reads them.
					processIoGroups(hierarchy, cluster);
					processMdiskGroups(hierarchy, cluster);
					processControllers(hierarchy, cluster);
					processHosts(hierarchy, cluster);
					processHostHardware(hierarchy, cluster);
			
					cTxn.type = SVCConstants.TransactionType.COMMIT;
					writer.doTransaction(cTxn);
				} else {
					LogWriter.log.info("Got invalid clusterID : "+hierarchy.clusterID+" , skipping cluster "+
							hierarchy.instanceName);
				}

				} catch (Exception e) {
					// A failure in one cluster is logged and the loop moves on; that cluster's
					// transaction gets no commit.
					LogWriter.log.error("Error while processing clusters", e);
				}
			}
			dmTxn.type = SVCConstants.TransactionType.COMMIT;
			writer.doTransaction(dmTxn);
		} catch (Exception e) {
			LogWriter.log.error("Error while saving SVC details", e);
		} finally {
			//Clean up
			relationMap = null;
		}
		
		return clusterID;
	}

	public static void main(String args[]) {
		try {
			// Standalone run: the logging config path comes from the RENVIZO_HOME system property,
			// instances are read through an ObjectFileReader and written through an
			// ObjectFileWriter, with device manager ID -1 and no secondary writer.
			LogWriter.init(System.getProperty("RENVIZO_HOME") + File.separator +
					"mbs" + File.separator + "conf" + File.separator + "systemlogger.xml");
			ICIMReader reader = new ObjectFileReader(
					"SVC" + "_" + "localhost");
			ICIMWriter writer = new ObjectFileWriter(
					"SVCtest" + "_" + "localhost");
			SVCDriverHelper dHelper = new SVCDriverHelper("/root/ibm", -1, reader, writer, null);
			dHelper.processClusters();			
		} catch (Exception e) {
			LogWriter.log.error(" ", e);
		}
	}
}
