/*
 * Collects a NetApp system's inventory through a driver and forwards it to a receiver through
 * DataPackager and DataSender, one message per item. process() first saves the storage system to
 * get a storage array ID. It then sends aggregates with their plexes, physical disks, volumes with
 * snapshot and quota details, LUNs, quotas and SnapMirror schedule and status lists, each keyed by
 * that ID. Before every send the shared MetaData's data ID is set to name the operation, and the
 * one reused map is cleared. Every reply goes through processResponseMessage, which records the
 * status and turns IDs into longs, with -1 for failure; capacity totals summed along the way go
 * back in a final save of the storage system.
 */
package com.renvizo.dc.probe.netapp.netapp;

import com.renvizo.dc.framework.collector.startup.ProbeConfig;
import com.renvizo.dc.framework.collector.threadpool.RunnableJob;
import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.framework.common.dataPackager.DataPackager;
import com.renvizo.dc.framework.common.dataPackager.MetaData;
import com.renvizo.dc.framework.common.sender.DataSender;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.ValidateUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetAppSnapMirrorProcessor extends RunnableJob {
	
	Driver netappDriverHandle;
	MetaData metaData;
	DataSender dataSender;
	ProbeConfig probeConfig;
	/**
	 * Holds the status of the most recent reply only; every processResponseMessage call overwrites
	 * it, so after process() it reflects the last operation sent, not the whole run.
	 */
	public Status status = null;
	/**
	 * Operations whose reply is an ID; processReturnData always turns their return data into a
	 * long (-1 on failure), so callers can cast these results to Long without a type check.
	 */
	private String[] operationLongData = new String[]{"NAP_SAVENETAPPSTORAGEARRAY","NAP_SAVEAGGREGATE","NAP_SAVENETAPPVOLUME","NAP_SAVEPHYSICALDISK"};
	
	/**
	 * The driver, MetaData and DataSender are required through the constructor; probe config and
	 * server address are optional chained setters and stay null if never called.
	 */
	public static class Builder{
		
		private Driver driverHandle;
		private MetaData metaData;
		private DataSender dataSender;
		private ProbeConfig probeConfig;
		private String serverAddress;
		
		public Builder(Driver driverHandle, MetaData metaData, DataSender dataSender){
			this.driverHandle = driverHandle;
			this.metaData = metaData;
			this.dataSender = dataSender;
		}
		
		public NetAppSnapMirrorProcessor build(){
			return new NetAppSnapMirrorProcessor(this);
		}
		
		public Builder setProbeConfig(ProbeConfig probeConfig){
			this.probeConfig = probeConfig;
			return this;
		}
		
		public Builder setServerAddress(String serverAddress){
			this.serverAddress = serverAddress;
			return this;
		}
	}
	
	
	/**
	 * Copies every builder value as is, including nulls for setters that were never called; the
	 * server address is used by process() both for the console line and for the first driver call.
	 */
	public NetAppSnapMirrorProcessor (Builder builder){
		this.netappDriverHandle = builder.driverHandle;
		this.metaData = builder.metaData;
		this.dataSender = builder.dataSender;
		this.serverAddress = builder.serverAddress;
		this.probeConfig = builder.probeConfig;
	}
	
	@Override
	public void process() throws Exception {
		
		Stopwatch timer2 = new Stopwatch();
		
		// Progress is printed to the console only when the validation mode is 1 or 2; logging
		// below happens in every mode.
		if(ValidateUtil.validate == 2 || ValidateUtil.validate == 1)
		{
			System.out.println();
			System.out.print("\tProcessing data for "+ serverAddress +": ");
		}
		
		long lStorageArrayID = 0;
		long lTotalRawCapacity = 0;
		long lTotalRawAllocated = 0;
		long lTotalRawFree = 0;
		long lConfiguredCapacity = 0;
		long lConfiguredAllocatedCapacity = 0;
		long lConfiguredFreeCapacity = 0;
		int lunCount = 0;
		long parentStorageArrayID = 0;

	    HashMap allocatedLunMap = new HashMap();
		
		//get the system info bundle
		Object netAppStorageSystem = netappDriverHandle.getData("getSystemInfoBundle", new Object[]{-1,serverAddress,null,false});
		// The driver's configured address is kept separately and used only in the closing timing
		// log.
		String netAppAddr = netappDriverHandle.getConfig().getServerAddress();
		boolean firstTime = true;
		
		// One map is reused for every message, so each send is preceded by clear() to stop keys
		// from the previous operation reaching the next receiver call.
		Map<String, Object> dataMap = new HashMap<String, Object>(1);
		
		metaData.setDataId("NAP_SAVENETAPPSTORAGEARRAY");
		dataMap.put("NETAPPSTORAGESYSTEM_KEY", netAppStorageSystem);
		dataMap.put("FIRSTTIME_FLAG_KEY", firstTime);
		
		ResponseMessage responseMessage = new DataPackager().send(dataSender, dataMap, metaData);
		
		// The cast cannot fail, because this operation is in operationLongData: a missing, error
		// or warning reply comes back as -1, not null.
		lStorageArrayID = (Long) processResponseMessage(responseMessage,"NAP_SAVENETAPPSTORAGEARRAY");
		
		LogWriter.log.debug("Saved netapp storage array, storageArrayID : " + lStorageArrayID);
		
		// When there is an error the storage Array ID is returned as -1.
		
		if(lStorageArrayID == -1 || lStorageArrayID == 0)
		{
			LogWriter.log.error("Got an invalid StorageArrayID : " + lStorageArrayID);
			
			if(!ValidateUtil.rawDataOnlyMode)
				throw new Exception("Invalid storage array ID returned while saving NetApp Storage array. Please check DC and database logs for further details");
		}
		
		ArrayList aggrInfoList = (ArrayList) netappDriverHandle.getData("getAggregates", new Object[]{-1});
		
		dataMap.clear();
		
		// Each category below (aggregates, disks, volumes, LUNs) is bracketed by a START and a
		// FINISH message carrying the storage array ID, and the FINISH is sent even when the
		// driver list is null.
		metaData.setDataId("NAP_STARTAGGREGATETRANS");

		dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
	
		processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_STARTAGGREGATETRANS");
		
		if(aggrInfoList!=null)
		{
			
			for(int i=0;i<aggrInfoList.size();i++)
			{
			Object netAppAggrInfo = aggrInfoList.get(i);
			
			// Configured totals add up across all aggregates; e.g. two aggregates of 500 and 300
			// give lConfiguredCapacity 800, which is only sent in the final storage system update.
			// A null driver result here fails on unboxing and ends process().
			lConfiguredCapacity += (Long) netappDriverHandle.getData("getConfiguredCapacity", new Object[]{-1,netAppAggrInfo});
			lConfiguredAllocatedCapacity +=  (Long) netappDriverHandle.getData("getConfiguredAllocatedCapacity", new Object[]{-1,netAppAggrInfo});
			lConfiguredFreeCapacity += (Long) netappDriverHandle.getData("getConfiguredFreeCapacity", new Object[]{-1,netAppAggrInfo});
				
			dataMap.clear();
			
			metaData.setDataId("NAP_SAVEAGGREGATE");

			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
		
			dataMap.put("AGGREGATES", netAppAggrInfo);
			
			dataMap.put("NETAPP_LOG_ENABLED", true);
		
			// The saved aggregate's ID (or -1 on failure) keys every plex sent for that aggregate;
			// plexes are still sent when it is -1.
			long aggrId = (Long) (processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_SAVEAGGREGATE"));
			
			ArrayList plexInfos = (ArrayList) netappDriverHandle.getData("getPlexInfo", new Object[]{-1,netAppAggrInfo});
				
				if(plexInfos!=null)
				{
					for(int j=0;j<plexInfos.size();j++)
					{
					Object netAppPlexInfo = plexInfos.get(j);
					// Each plex is sent together with its RAID group list in a single NAP_SAVEPLEX
					// message, not as separate RAID group messages.
					ArrayList raidGroupsList = (ArrayList) netappDriverHandle.getData("getRaidGroups", new Object[]{-1,netAppPlexInfo});
					dataMap.clear();
					
					metaData.setDataId("NAP_SAVEPLEX");

					dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
				
					dataMap.put("AGGREGATES_ID_KEY", aggrId);
					
					dataMap.put("PLEX_KEY", netAppPlexInfo);
					
					dataMap.put("PLEX_RAID_GRP_KEY", raidGroupsList);
			
					processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_SAVEPLEX");
					}
					
				
			  }
			
			}
			
		}
		
		dataMap.clear();
		
		metaData.setDataId("NAP_FINISHAGGREGATETRANS");

		dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);

		processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_FINISHAGGREGATETRANS");
		
		// The disk list is fetched before the disk transaction opens, so a driver failure here
		// ends process() with the aggregate transaction already finished.
		ArrayList diskInfos = (ArrayList) netappDriverHandle.getData("getDiskDetailInfo", new Object[]{-1});
		
			dataMap.clear();
			
			metaData.setDataId("NAP_STARTDISKTRANS");

			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);

			processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_STARTDISKTRANS");
			
			
         if(diskInfos!=null)
         {
        	 for(int i=0;i<diskInfos.size();i++)
        	 {
        	 Object netAppDiskDetailInfo = diskInfos.get(i);	
			
       	     // Raw totals add up over every disk before anything is derived from them; a disk list
       	     // of null leaves both at 0.
       	     lTotalRawCapacity = lTotalRawCapacity+ (Long) netappDriverHandle.getData("getTotalRawCapacity", new Object[]{-1,netAppDiskDetailInfo});
       	     lTotalRawFree =  lTotalRawFree + (Long) netappDriverHandle.getData("getTotalRawFree", new Object[]{-1,netAppDiskDetailInfo});
			   	
       	     dataMap.clear();
		
		     metaData.setDataId("NAP_SAVEPHYSICALDISK");
		
		     dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
		
		     dataMap.put("PHYSICALDISK_KEY", netAppDiskDetailInfo);
			
		     processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_SAVEPHYSICALDISK");
		  }
        	 
			
           }
         
		        dataMap.clear();
				
				metaData.setDataId("NAP_FINISHDISKTRANS");

				dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);

				processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_FINISHDISKTRANS");
            
            
            // Derived only after all disks are counted; e.g. raw capacity 1000 and raw free 300
            // give 700 allocated.
            lTotalRawAllocated = lTotalRawCapacity - lTotalRawFree;
            
            dataMap.clear();
			
			metaData.setDataId("NAP_STARTVOLUMETRANS");

			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);

			processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_STARTVOLUMETRANS");
			
            ArrayList volumeInfos = (ArrayList) netappDriverHandle.getData("getVolumeInfo", new Object[]{-1});
			
			if(volumeInfos!=null)
			{
				for(int i=0;i<volumeInfos.size();i++)
				{
					ArrayList objSplitClone = null;
					Object netAppVolumeInfo = volumeInfos.get(i);
					
					// Volume lookups pass the loop index i as the first driver argument, where the
					// other calls in this method pass -1.
					String volumeName = (String) netappDriverHandle.getData("getVolumeName", new Object[]{i,netAppVolumeInfo});
					
				
					String volumeState = (String) netappDriverHandle.getData("getVolumeState", new Object[]{i,netAppVolumeInfo});
					
					// Offline volumes are saved with the volume info alone; no split-clone, qtree,
					// snapshot, schedule or quota lookups are made for them.
					if(volumeState.equals("offline"))
					{
						dataMap.clear();
						
						metaData.setDataId("NAP_SAVENETAPPVOLUME");
										
						dataMap.put("PARENT_STRG_ARR_ID", parentStorageArrayID);
						
						dataMap.put("NETAPP_VOL_INFO", netAppVolumeInfo);
						
						dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
						
						dataMap.put("NETAPP_LOG_ENABLED", true);
						
						processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_SAVENETAPPVOLUME");
					}
					else
					{
						// A failed split-clone estimate is ignored and leaves objSplitClone null,
						// and that null is still sent with the volume.
						try
						{
							objSplitClone = (ArrayList) netappDriverHandle.getData("getEstimateSizeToSplitClone", new Object[]{i,volumeName});
						}catch(Exception e)
						{
							//nothing to do
						}
						
						// Any exception from the lookups, the save, the schedule or the quota
						// steps is logged at info level and skips only the rest of this volume;
						// the loop goes on to the next volume.
						try
						{
							
							ArrayList qtreeFilterList = (ArrayList) netappDriverHandle.getData("getFilteredQtreeInfos", new Object[]{i, volumeName});
							ArrayList snapShotList = (ArrayList) netappDriverHandle.getData("getSnapShotInfos", new Object[]{i, volumeName});
							Object netAppSheduleInfo = netappDriverHandle.getData("getSnapShotSheduleInfos", new Object[]{i, volumeName});
							Object netAppSnapShotReserveInfo = netappDriverHandle.getData("getSnapShotReserveInfo", new Object[]{i, volumeName});
							dataMap.clear();
								
								metaData.setDataId("NAP_SAVENETAPPVOLUME");
												
							    dataMap.put("PARENT_STRG_ARR_ID", parentStorageArrayID);
								
								dataMap.put("NETAPP_VOL_INFO", netAppVolumeInfo);
								
								dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
								
								dataMap.put("NETAPP_LOG_ENABLED", true);
								
								dataMap.put("NETAPP_QTREE_FILTER_LIST", qtreeFilterList);
								
								dataMap.put("NETAPP_SNAP_SHOT_LIST", snapShotList);
								
								dataMap.put("NETAPP_SNAPSHOT_RESERVE_INFO", netAppSnapShotReserveInfo);
								
								dataMap.put("NETAPP_OBJ_SPLIT_CLONE", objSplitClone);
								
							    // Volume save replies are normalised like storage array IDs, so -1
							    // marks a failed save.
							    long volId = (Long) processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_SAVENETAPPVOLUME");

								// Schedule and quota status are saved against the new volume ID,
								// so both are skipped when the save returned -1.
								if(volId != -1)
								 {
									
								  dataMap.clear();
								
								  metaData.setDataId("NAP_SAVESNAPSHOTSCHEDULE");
													
									
								  dataMap.put("SNAPSHOTSCHD_VOLID_KEY", volId);
								  
								  dataMap.put("SNAPSHOTSCHD_KEY", netAppSheduleInfo);
								  
								  processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_SAVESNAPSHOTSCHEDULE");	
								  
								  Object netAppQuotaStatus = netappDriverHandle.getData("getQuotaStatus", new Object[]{i,volumeName});
									
									dataMap.clear();
								
									metaData.setDataId("NAP_SAVEQUOTASTATUS");					
									
									dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
									
									dataMap.put("SNAPSHOTSCHD_VOLID_KEY", volId);
									
									dataMap.put("QUOTASTATUS_KEY", netAppQuotaStatus);	
									
									processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_SAVEQUOTASTATUS");
								  
									
								  
								 }
								else
								{
									LogWriter.log.error("Getting volume id as -1 while storing in the Database : " + volumeName);
								}
								
								
					
						}
						catch(Exception e)
						{
							LogWriter.log.info("Not able to get the Qtree,Quota,Schedule,status for the volume : " + volumeName);
						}
					}
				}
				
			}
			
			dataMap.clear();
			
			metaData.setDataId("NAP_FINISHVOLUMETRANS");

			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);

			processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_FINISHVOLUMETRANS");
			
			// Unlike the other list calls this passes no arguments, and it sits outside the try,
			// so a driver failure here ends process().
			ArrayList netAppLunList = (ArrayList) netappDriverHandle.getData("getLunListInfo", new Object[]{});
			
			try {
				if (netAppLunList != null) {
					// lunCount is taken from the list size before any LUN is saved, so the total
					// later sent in the system update counts every listed LUN even if the saves
					// below fail.
					lunCount = netAppLunList.size();
					// With no LUNs, no LUN transaction messages are sent at all, unlike the other
					// categories.
					if (lunCount > 0) {
						// save to DB
						dataMap.clear();
						metaData.setDataId("NAP_STARTLUNTRANS");
						dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
						processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_STARTLUNTRANS");

						
						dataMap.clear();
						// The whole LUN list goes in one message rather than one message per LUN.
						metaData.setDataId("NAP_SAVELUNLIST");
						dataMap.put("PARENT_STRG_ARR_ID", parentStorageArrayID);
						dataMap.put("LUNINFOLIST_KEY", netAppLunList);
						dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
						dataMap.put("NETAPP_LOG_ENABLED", true);
						processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_SAVELUNLIST");
						 	
							
							dataMap.clear();
							metaData.setDataId("NAP_FINISHLUNTRANS");
							dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
							processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_FINISHLUNTRANS");
						
					}
					
				}
			}catch(Exception e)
			{
				LogWriter.log.error("Not able to get Lun  Info:  " + e);
			}
			
			ArrayList netAppQuotaReport = (ArrayList) netappDriverHandle.getData("getQuotaReport", new Object[]{-1});
			
			if(netAppQuotaReport!=null)
			{
				for(int i=0;i<netAppQuotaReport.size();i++)
				{
					
					// For each quota report entry, a non-null user list sends one
					// NAP_SAVEQUOTAUSER per user paired with its quota (an empty list sends
					// nothing), while a null list sends the quota alone as NAP_SAVEQUOTA.
					ArrayList netAppQuotaUsers = (ArrayList) netappDriverHandle.getData("getQuotaUsers", new Object[]{-1,netAppQuotaReport.get(i)});
					
					Object netAppQuota = netAppQuotaReport.get(i);
					
					if(netAppQuotaUsers!=null)
					{
						for(int j=0;j<netAppQuotaUsers.size();j++)
						{
							
						  Object netAppQuotaUser = netAppQuotaUsers.get(j);
						  
						  dataMap.clear();
							
							metaData.setDataId("NAP_SAVEQUOTAUSER");
											
							dataMap.put("PARENT_STRG_ARR_ID", parentStorageArrayID);
							
							dataMap.put("QUOTAUSER_KEY", netAppQuotaUser);
							
							dataMap.put("NETAPPQUOTA_KEY", netAppQuota);
							
							dataMap.put("NETAPP_LOG_ENABLED", true);
							
							dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
							
							processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_SAVEQUOTAUSER");
							
						  
						}
						
					}
					else
					{
						
						  dataMap.clear();
						
						  metaData.setDataId("NAP_SAVEQUOTA");
										
						  dataMap.put("PARENT_STRG_ARR_ID", parentStorageArrayID);
						
						  dataMap.put("NETAPPQUOTA_KEY", netAppQuota);
						
						  dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
						
						  dataMap.put("NETAPP_LOG_ENABLED", true);
						
						  processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_SAVEQUOTA");

					 }
					
				}
			}
			// The three SnapMirror sections each have their own try, so a failure fetching or
			// sending one list is logged and the next is still tried.
			try
			{
			ArrayList netappSnapMirrorScheduleList = (ArrayList) netappDriverHandle.getData("getSnapMirrorScheduleList", new Object[]{-1});
			
			if(netappSnapMirrorScheduleList != null)
			{
				 dataMap.clear();
					
				 metaData.setDataId("NAP_SAVESNAPMIRRORSCHEDULELIST");
							
				 dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
				
				 dataMap.put("SNAPMIRRORSCHEDULELIST_KEY", netappSnapMirrorScheduleList);
					
			     processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_SAVESNAPMIRRORSCHEDULELIST");		
					 
			}
				
		    }
			catch(Exception e)
			{
				LogWriter.log.error("Not able to get snapmirror schedule information"+e);
			}
		
		try
		{
		    ArrayList netappSnapMirrorSyncScheduleList = (ArrayList) netappDriverHandle.getData("getSnapMirrorScheduleSyncList", new Object[]{-1});
		
		   if(netappSnapMirrorSyncScheduleList != null)
		   {
			 dataMap.clear();
				
			 metaData.setDataId("NAP_SAVESNAPMIRRORSYNCCHEDULELIST");
						
			 dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			
			 dataMap.put("SNAPMIRRORSYNCSCHEDULELIST_KEY", netappSnapMirrorSyncScheduleList);
				
		     processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData),"NAP_SAVESNAPMIRRORSYNCCHEDULELIST");		
				 
		   }
		}
		catch(Exception e)
		{
			LogWriter.log.error("Not able to get snapmirror Sync schedule information"+e);
		}
		
	   try
		{
	      ArrayList netappSnapMirrorStatusList = (ArrayList) netappDriverHandle.getData("getSnapMirrorStatusList", new Object[]{-1});
	   
	      if(netappSnapMirrorStatusList != null)
	      {
		
			dataMap.clear();
				
			metaData.setDataId("NAP_SAVESNAPMIRRORSTATUSLIST");
						
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
				
			dataMap.put("SNAPMIRRORSTATUSLIST_KEY", netappSnapMirrorStatusList);
				
		    processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData),"NAP_SAVESNAPMIRRORSTATUSLIST");
	     
	      }
		}
		catch(Exception e)
		{
			LogWriter.log.error("Not able to get snapmirror status information"+e);
		}
		 
	      // The original bundle is passed back to the driver with every collected total, and the
	      // result replaces it for the second save.
	      netAppStorageSystem = netappDriverHandle.getData("getUpdatedSystemInfoBundle", new Object[]{-1, netAppStorageSystem, lTotalRawCapacity, lTotalRawAllocated, lTotalRawFree,lConfiguredCapacity,lConfiguredAllocatedCapacity,
				      lConfiguredFreeCapacity,lunCount,allocatedLunMap.size()});
		  
	      // The second storage array save carries the flag false, while the first save carried
	      // true, and it reuses the same data ID.
	      firstTime = false;
		
		dataMap.clear();
		
		metaData.setDataId("NAP_SAVENETAPPSTORAGEARRAY");
		dataMap.put("NETAPPSTORAGESYSTEM_KEY", netAppStorageSystem);
		dataMap.put("FIRSTTIME_FLAG_KEY", firstTime);
		
	    // The ID returned here is not kept; later logs still use the ID from the first save.
	    processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_SAVENETAPPSTORAGEARRAY");
		
		LogWriter.log.debug("Saved netapp storage array, storageArrayID : " + lStorageArrayID);
		
		LogWriter.log.info("Time Taken to capture data for: " + netAppAddr + " is "+ timer2.stop());
			
	}
	
	
	/**
	 * Sets status from each reply and returns processReturnData's result; for ID operations any
	 * non-success or missing reply becomes -1, and for other operations it becomes null.
	 */
	private Object processResponseMessage(ResponseMessage responseMessage, String operation) {

		Object returnData = null;

		// A missing reply is treated as an error: status becomes ERROR and the null return data
		// goes through normalisation, giving -1 for ID operations.
		if (responseMessage == null) {
			LogWriter.log.error("No response received.");
			status = Status.ERROR;
			return processReturnData(returnData, operation);
		}

		Status responseStatus = responseMessage.getStatus();

		status = responseMessage.getStatus();
		if (responseStatus.equals(Status.SUCCESS)) {
			returnData = processReturnData(responseMessage.getReturnData(), operation);
			LogWriter.log.info("NetAppSnapMirrorProcessor Status --> " + status+ " for operation : " + operation);
			return returnData;
		} else if (responseStatus.equals(Status.ERROR)) {
			int errorCode = 0;
			SQLException sqlException = null;

			// Only an SQLException reply exception has its vendor error code read; other exception
			// types leave errorCode at 0.
			if (responseMessage.getException() instanceof SQLException) {
				sqlException = (SQLException) responseMessage.getException();
				errorCode = sqlException.getErrorCode();
			}

			LogWriter.log.error("An error response returned from receiver for operation " + operation + ". Response exception is :" + responseMessage.getException());
		} else if (responseStatus.equals(Status.WARNING)) {
			LogWriter.log.error("A warning response returned from receiver for operation. " + operation + ". Response message is :" + responseMessage.getReturnResponse());
		}
		// Error, warning and any other non-success status end here with returnData still null, so
		// the receiver's data is never returned for them.
		LogWriter.log.info("NetAppSnapMirrorProcessor Status --> " + status + " for operation : " + operation);
		return processReturnData(returnData, operation);
	}
	
	
	
	/**
	 * Normalises replies for the operations in operationLongData and passes all others through
	 * unchanged. A Long 42 returns 42 and a String "42" parses to 42. A null first fails on
	 * unboxing, then fails in parseLong, giving -1.
	 */
	private Object processReturnData(Object returnData, String operation) {
		List<String> opList = Arrays.asList(operationLongData);
		if (opList.contains(operation)) {
			long lReturnData = -1;
			try {
				lReturnData = (Long) returnData;

			} catch (Exception e) {
				// The warning says -1 is returned, but a string reply is still tried next; -1
				// results only if that parse also fails.
				LogWriter.log.warn("Caught an exception while processing return data. Returning back -1 for operation : " + operation + ". Returned data was " + returnData);
				try {
					lReturnData = Long.parseLong((String) returnData);
				} catch (Exception ex) {
					LogWriter.log.warn("Caught an exception while processing return data." + ex + " Returning back -1 for operation : " + operation + ". Returned data was " + returnData);
					lReturnData = -1;
				}
			}
			return lReturnData;
		} else {
			return returnData;
		}
	}

}
