package com.renvizo.core.hp.hp3Par.dataProtocol;

import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.dataProtocol.CollectorTransferObject;
import com.renvizo.dc.util.dataProtocol.ListOfStrings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collect the logical units<br>
 * <br>
 */
public class LogicalUnitsTransferObject extends Hp3ParSimpleTransferObject
{
	/**
	 * Set from the latest copyFromDriver call only, while the capacity totals below keep adding up
	 * over calls.
	 */
	private int noOfLUNs;
	private Map<String, Long> volumeCapacities = new HashMap<String, Long>();
	/**
	 * KB sums fed only by setTotalCapacity. Every volume with a capacity goes into exactly one of
	 * totalThick and totalThin, so those two always add up to totalCapacitySum.
	 */
	Long totalCapacitySum = 0L, totalThick = 0L, totalThin = 0L;

	public LogicalUnitsTransferObject()
	{
		super();
	}
	
	public LogicalUnitsTransferObject(Long deviceManagerId, Long domainId, Long storageSystemId)
	{
		super(CollectorTransferObject.TransactionState.DO_TRANSACTION, "Save_3PAR_LogicalUnits", deviceManagerId,
				domainId, 0L, storageSystemId);
	}

	@Override
	public LogicalUnitsTransferObject newTransferObject()
	{
		return new LogicalUnitsTransferObject(getDeviceManagerId(), getDomainId(), getStorageSystemId());
	}

	@Override
	public void copyFromDriver(Iterable<DriverTransferObject> logicalUnits)
	{
		int row = 0;
		for (DriverTransferObject logicalUnit : logicalUnits)
		{
			Long deviceNbr 						= logicalUnit.getLong("deviceNbr");
			// Units without a device number get no row and are left out of the totals and the LUN
			// count. This keeps row numbers dense.
			if(deviceNbr != null){
				String arrayGroupId 			= logicalUnit.getString("arrayGroupObjId");
				String usrArrayGroupId 			= logicalUnit.getString("usrArrayGroupObjId");
				String snpArrayGroupId 			= logicalUnit.getString("snpArrayGroupObjId");
				
				//Fall back to the array group as user group if neither snp nor user group is set
				if(usrArrayGroupId==null && snpArrayGroupId==null) {
					usrArrayGroupId = arrayGroupId;
				}
				
				
				//setTotalCapacity also accumulates the capacity totals
				addField(row, "arrayGroupObjId", 			arrayGroupId);
				addField(row, "usrArrayGroupObjId", 		usrArrayGroupId);
				addField(row, "snpArrayGroupObjId", 		snpArrayGroupId);
				addField(row, "deviceNbr", 					logicalUnit.getLong("deviceNbr"));
				// A unit without totalCapacityKb is left out of the totals, and one without
				// isThinlyProvisioned counts as thick.
				addField(row, "totalCapacityKb", 			setTotalCapacity(logicalUnit.getString("objectId"), logicalUnit.getLong("totalCapacityKb"), logicalUnit.getBoolean("isThinlyProvisioned")));			
				addField(row, "logicalUnitName", 			logicalUnit.getString("logicalUnitName"));
				addField(row, "objectId", 					logicalUnit.getString("objectId"));
				addField(row, "raidType", 					logicalUnit.getString("raidType"));
				addField(row, "lunType", 					logicalUnit.getString("lunType"));
				addField(row, "parentObjectId", 			logicalUnit.getString("parentObjectId"));
				addField(row, "estimatedUsedKb", 			logicalUnit.getLong("estimatedUsedKb"));
				addField(row, "lunOperationalStatus",  		logicalUnit.getString("lunOperationalStatus"));
				addField(row, "lunOtherOperationalStatus",  logicalUnit.getString("lunOtherOperationalStatus"));
			
				addField(row, "volumeType",  				logicalUnit.getLong("volumeType"));
				addField(row, "lunAccess",  				logicalUnit.getLong("lunAccess"));
				addField(row, "rawBlocksKb",  				logicalUnit.getLong("rawBlocksKb"));
				addField(row, "isUnderlyingRedundancy",  	logicalUnit.getBoolean("isUnderlyingRedundancy"));
				addField(row, "dataRedundancy",  			logicalUnit.getLong("dataRedundancy"));
				
				addField(row, "packageRedundancy",  		logicalUnit.getLong("packageRedundancy"));
				addField(row, "nameFormat",  				logicalUnit.getLong("nameFormat"));
				addField(row, "nameSpace",  				logicalUnit.getLong("nameSpace"));	
				addField(row, "isThinlyProvisioned",  		logicalUnit.getBoolean("isThinlyProvisioned"));
				addField(row, "rawAdminKb",  				logicalUnit.getLong("rawAdminKb"));

				addField(row, "rawCopyKb",  				logicalUnit.getLong("rawCopyKb"));
				addField(row, "rawUserKb",  				logicalUnit.getLong("rawUserKb"));
				addField(row, "consumableAdminKb",  		logicalUnit.getLong("consumableAdminKb"));
				addField(row, "consumableCopyKb",  			logicalUnit.getLong("consumableCopyKb"));	
				addField(row, "consumableuserKb",  			logicalUnit.getLong("consumableuserKb"));
				
				addField(row, "usedSnapshotAdminSpaceKb",  	logicalUnit.getLong("usedSnapshotAdminSpaceKb"));
				addField(row, "usedSnapshotDataSpaceKb",  	logicalUnit.getLong("usedSnapshotDataSpaceKb"));	
				addField(row, "usedUserSpaceKb",  			logicalUnit.getLong("usedUserSpaceKb"));
				addField(row, "dateCreated",  				logicalUnit.getCalendar("dateCreated"));	
				addField(row, "masterNode",  				logicalUnit.getLong("masterNode"));
				
				addField(row, "backupNode1",  				logicalUnit.getLong("backupNode1"));
				addField(row, "backupNode2",  				logicalUnit.getLong("backupNode2"));
				addField(row, "lunPolicy",  				logicalUnit.getLong("lunPolicy"));	
				addField(row, "preferredAvailability",  	logicalUnit.getLong("preferredAvailability"));
				addField(row, "currentAvailability",  		logicalUnit.getLong("currentAvailability"));
				
				addField(row, "exportState",  				logicalUnit.getLong("exportState"));
				addField(row, "diskDeviceType",  			logicalUnit.getLong("diskDeviceType"));
				addField(row, "snapSpaceAllocationWarning",logicalUnit.getLong("snapSpaceAllocationWarning"));	
				addField(row, "snapSpaceAllocationLimit",  		logicalUnit.getLong("snapSpaceAllocationLimit"));
				addField(row, "userSpaceAllocationWarning",  	logicalUnit.getLong("userSpaceAllocationWarning"));
				
				addField(row, "userSpaceAllocationLimit",  	logicalUnit.getLong("userSpaceAllocationLimit"));
				addField(row, "snapDspName",  				logicalUnit.getString("snapDspName"));
				addField(row, "userDspName",  				logicalUnit.getString("userDspName"));	
				addField(row, "lunDomain",  					logicalUnit.getString("lunDomain"));
				addField(row, "setSize",  					logicalUnit.getLong("setSize"));
				
				addField(row, "setData",  					logicalUnit.getLong("setData"));
				addField(row, "expirationTime",  					logicalUnit.getCalendar("expirationTime"));
				addField(row, "retentionTime",  					logicalUnit.getCalendar("retentionTime"));
				
				// A missing LDEV list is sent as an empty list, and the snapshot LDEV list below
				// is handled the same way.
				ListOfStrings ldevs = (ListOfStrings)logicalUnit.get("ldevDeviceIdListd");
				addField(row, "ldevDeviceIdListd", ldevs == null ? new ListOfStrings() : ldevs);
				ldevs = (ListOfStrings)logicalUnit.get("snpLdevDeviceIdListd");
				addField(row, "snpLdevDeviceIdListd", ldevs == null ? new ListOfStrings() : ldevs);
				
				row++;
			}
		}
		// row counts only the units that got a row.
		noOfLUNs = row;
	}
	
	/**
	 * Adds one volume to the thin or thick sum and to the overall sum, and keeps its capacity
	 * under objectId for getAllocatedCapacity. A repeated objectId replaces its map entry but is
	 * still added to the sums again. Example: a thin volume of 100 KB and a thick one of 300 KB
	 * give totalThin 100, totalThick 300 and totalCapacitySum 400. A volume without a capacity is
	 * left out of the sums and the map, and one without the flag counts as thick.
	 */
	private Long setTotalCapacity(String deviceID, Long totalCapacity, Boolean thinlyProvisioned){
		if(totalCapacity == null)
			return null;
		if(Boolean.TRUE.equals(thinlyProvisioned))
			totalThin += totalCapacity;
		else
			totalThick += totalCapacity;
		volumeCapacities.put(deviceID, totalCapacity);
		totalCapacitySum += totalCapacity;
		
		return totalCapacity;
	}
	
	/**
	 * Sums the stored capacities of the logical units whose device number is in allocatedVolumes.
	 * Their objectId is looked up among the objectIds saved by copyFromDriver; a volume without a
	 * capacity there adds nothing. An empty list gives 0, and a volume listed twice is counted twice.
	 */
	public Long getAllocatedCapacity(StorageTransferObject storageSystem, List<DriverTransferObject> storageVolumesFromPool, Set<String> allocatedVolumes) {
		
		Long totalAllocatedSum = 0L;
		
		for(DriverTransferObject storageVolume : storageVolumesFromPool){
			String deviceID = storageVolume.getString("objectId");
			if(allocatedVolumes.contains(storageVolume.getString("deviceNbr")) && volumeCapacities.get(deviceID) != null){
				totalAllocatedSum += volumeCapacities.get(deviceID);
			}
		}
		
		return totalAllocatedSum;
	}
	
	public Integer getNoOfLUNs(){
		return noOfLUNs;
	}

	public Long getTotalThick() {
		return totalThick;
	}

	public Long getTotalThin() {
		return totalThin;
	}
	
	public Long getTotalCapacitySum(){
		return totalCapacitySum;
	}

}
