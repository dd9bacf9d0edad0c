/*
 * Runs one collection pass for a single Symmetrix storage array: it pulls each kind of inventory
 * from the driver handle and posts it through the DataSender, packaged with one shared MetaData
 * object. The array record is saved first to get a storage array ID, and that ID keys every later
 * post. Most categories are wrapped in start and finish transaction posts, each identified by the
 * data id set on the MetaData. Replies go through processResponseMessage, which records the latest
 * status in a field and turns the array-save reply into a Long. A failure in the main block sets
 * the job's processing status to ERROR and ends the pass, while several optional categories only
 * log a warning and let the pass continue.
 */
package com.renvizo.dc.probe.emc.symmetrix;

import com.renvizo.dc.framework.collector.driver.DriverManager;
import com.renvizo.dc.framework.collector.startup.ProbeConfig;
import com.renvizo.dc.framework.collector.threadpool.RunnableJob;
import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.framework.common.dataPackager.DataPackager;
import com.renvizo.dc.framework.common.dataPackager.MetaData;
import com.renvizo.dc.framework.common.sender.DataSender;
import com.renvizo.dc.framework.subsytem.emc.symmetrix.common.SymmetrixConstants;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.MemUsage;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.ValidateUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.MDC;

/**
 * A RunnableJob whose process entry point drives processArray; each instance handles one array,
 * given by the stgArray object and serverAddress.
 */
public class SymmetrixStorageArrayProcessor extends RunnableJob{
	/**
	 * Driver-level array object; it is passed to getObjectId and revalidateArray and posted as is
	 * under STORAGE_ARRAY_KEY in both array saves.
	 */
	private final Object stgArray;
	Driver symmDriverHandle;
	MetaData metaData;
	DataSender dataSender;
	ProbeConfig probeConfig;
	/**
	 * Status of the most recent reply seen by processResponseMessage, overwritten on every checked
	 * post and set to ERROR when no reply arrives; posts made by postPaths never touch it.
	 */
	public Status status = null;
	private DriverManager driverManager;
	/**
	 * Largest number of paths sent in one post; a path list of at most this size goes out in a
	 * single post, and a larger list is split into chunks of exactly this size plus a remainder.
	 */
	private static int chunkSize = 20000;
	/**
	 * Local host address looked up in the constructor; it stays null if that lookup throws
	 * UnknownHostException.
	 */
	protected InetAddress localhost;
	
	
	/**
	 * Collects the processor's collaborators; the three constructor arguments come first, each
	 * setter returns the builder for chaining, and any value never set reaches the processor as
	 * null.
	 */
	public static class Builder {
		private Driver driverHandle;
		private MetaData metaData;
		private DataSender dataSender;
		private ProbeConfig probeConfig;
		private String serverAddress;
		private DriverManager driverManager;
		public Object stgArray;
	
		public Builder(final Driver driverHandle, final MetaData metaData, final DataSender dataSender) {
			this.driverHandle = driverHandle;
			this.metaData = metaData;
			this.dataSender = dataSender;
		}
		
		/**
		 * Hands this builder to the processor constructor, which copies each field once, so later
		 * setter calls on the builder do not change a processor already built.
		 */
		public SymmetrixStorageArrayProcessor build() {
			return new SymmetrixStorageArrayProcessor(this);
		}
		
		public Builder setProbeConfig(ProbeConfig probeConfig) {
			this.probeConfig = probeConfig;
			return this;
		}
		
		public Builder setServerAddress(String serverAddress) {
			this.serverAddress = serverAddress;
			return this;
		}
		public Builder setDriverManager(DriverManager dm) {
			this.driverManager = dm;
			return this;
		}
		public Builder setStgArray(Object stgArray) {
			this.stgArray = stgArray;
			return this;
		}
	}
	
	/**
	 * Copies every builder field into the processor, then resolves the local host address.
	 */
	public SymmetrixStorageArrayProcessor(Builder builder) {
		this.symmDriverHandle = builder.driverHandle;
		this.metaData = builder.metaData;
		this.dataSender = builder.dataSender;
		this.serverAddress = builder.serverAddress;
		this.probeConfig = builder.probeConfig;
		this.driverManager = builder.driverManager;
		this.stgArray = builder.stgArray;
		// A failed host lookup is only logged, so construction never fails because of it and
		// localhost is left null.
		try {
			this.localhost = InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			LogWriter.log.warn("Exception while getting Inetaddress");
		}
	}
	
	/**
	 * Entry point of the job: it times the pass and logs memory before and after. Any exception
	 * escaping processArray is logged and turned into an ERROR processing status instead of being
	 * rethrown to the caller.
	 */
	@Override
	public void process() throws Exception {
		Stopwatch timer = new Stopwatch();
		MemUsage.show("Starting to capture data for array " + serverAddress);
		try {
			processArray();
		} catch (Exception ex) {
			LogWriter.log.error("Encountered an error ( " + ex.getMessage() + ") while trying to save data for " + serverAddress + ". Will move on to capture data for the next array.");
			subSystemProcessingStatus.setStatus(Status.ERROR);
		} finally {
			MemUsage.show("Done capturing data for Array: " + serverAddress);
			MDC.get("mdc_hostnamekey");
			LogWriter.log.info("Time Taken to capture data for: " + this.serverAddress + " is " + timer.stop());	
		}
	}
	
	
	
	/**
	 * Collects and posts all data for the array in a fixed order. The ID from the first
	 * STORAGE_ARRAY save goes under STORAGEARRAYID_KEY in every later map. The same MetaData
	 * object is reused for every post, so its data id must be set right before each send.
	 * Exceptions raised before the main try block, such as a driver failure or an unparsable
	 * microcode version, propagate to process.
	 */
	protected void processArray() throws Exception{
		LogWriter.log.debug("Saving array : {}", stgArray);
		// symId keys the later per-array queries for PDEVs, WWNs, hosts, storage groups, RA and EF
		// ports, tiers and FAST policies, while ports, array groups, pools, paths and LUNs are
		// queried by serverAddress.
		String symId = (String)symmDriverHandle.getData("getObjectId",new Object[] { this.stgArray });
		// The microcode version must be a decimal integer string, otherwise NumberFormatException
		// propagates. It decides whether the SRP step runs (5977 or later) and which path type
		// postPaths uses (below 5874 or not).
		final int iMicroCodeVersion =Integer.parseInt((String)symmDriverHandle.getData("getMicroCodeVersion",new Object[] { symId }));
		// Tags later log lines on this thread with the array's symId.
		MDC.put("mdc_hostnamekey",symId);
		MemUsage.show("Starting to capture data for array " + symId);
		Map<String, Object> dataMap = new HashMap<>(2);
		ResponseMessage responseMessage = null;
		// First save of the array record; its reply is expected to carry the storage array ID that
		// keys everything after it.
		metaData.setDataId("SYMM_SAVESYMMINFO");
		dataMap.put("STORAGE_ARRAY_KEY", this.stgArray);
		dataMap.put("SYMM_TRANS_TYPE", "STORAGE_ARRAY");
		responseMessage = new DataPackager().send(dataSender,dataMap, metaData);
		// For this operation processResponseMessage yields a Long, which is -1 for any non-success
		// reply or for return data that is neither a Long nor a numeric String.
		long lStorageArrayID = (Long) processResponseMessage(responseMessage, "STORAGE_ARRAY");
		LogWriter.log.info("Saved symmetrix storage array, storageArrayID : {}", lStorageArrayID);
		
		
		// Zero and -1 both count as invalid. In raw-data-only mode the pass goes on with the
		// invalid ID; otherwise the exception propagates to process, which marks the job ERROR.
		if (lStorageArrayID == -1 || lStorageArrayID == 0) {
			LogWriter.log.error("Got an invalid StorageArrayID : "+lStorageArrayID);
			if(!ValidateUtil.rawDataOnlyMode) {
				throw new Exception("Invalid storage array ID returned while saving Symmetrix Storage array. Please check DC and database logs for further details");
			}
		}

		// Any exception from a step in this block that has no try of its own ends the pass with an
		// ERROR status and returns early, so the RA port, EF port, tier, FAST policy and final
		// array steps are then not run.
		try { 
			/**
			 * Get all the details for the Subsystems.
			 */
			//start transaction for storage array
			dataMap = new HashMap(1);
			// Opens the array-level transaction; its matching FINISH_TRANS_ARRAY post is sent only
			// in the last block of processArray.
			metaData.setDataId(SymmetrixConstants.START_TRANS_ARRAY);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID); 
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), SymmetrixConstants.START_TRANS_ARRAY);
			dataMap.clear();
			
			//This save the information regarding all the symmetrix ports.
			dataMap = new HashMap(3);
			// The whole port list goes in one post; a null list from the driver is put into the
			// map and posted as null.
			final ArrayList allPorts = (ArrayList)symmDriverHandle.getData("getAllPorts",new Object[] { serverAddress });
			metaData.setDataId("SYMM_SAVESYMMINFO");
			dataMap.put("SYMM_TRANS_TYPE", "PORTS");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("SYMM_PORTS_KEY",allPorts) ; 
			 processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_SAVESYMMINFO");
			dataMap.clear();
			
		
			/**
			 * This save the AG information
			 */
			final ArrayList arrayGroups = (ArrayList)symmDriverHandle.getData("getAllArrayGroups",new Object[] { serverAddress });
			// The array-group transaction is opened before the per-group posts and closed after
			// them even when the driver returns null or an empty list, in which case only the
			// start and finish posts are sent.
			dataMap = new HashMap(1);
			metaData.setDataId(SymmetrixConstants.START_TRANS_ARRAY_GROUP);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), SymmetrixConstants.START_TRANS_ARRAY_GROUP);
			dataMap.clear();
			//saving the information for each and every ArrayGroup
			if(arrayGroups!=null && arrayGroups.size()>0) {
				for(Object arrayGrp : arrayGroups)	{
					dataMap = new HashMap(3);
					metaData.setDataId("SYMM_SAVESYMMINFO");
					dataMap.put("SYMM_TRANS_TYPE", "ARRAY_GROUP");
					dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
					dataMap.put("ARRAY_GROUP_KEY",arrayGrp) ; 
					processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_SAVESYMMINFO");
					dataMap.clear();
				}
			}
			//finish transaction for array groups
			dataMap = new HashMap(3);
			metaData.setDataId(SymmetrixConstants.FINISH_TRANS_ARRAY_GROUP);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), SymmetrixConstants.FINISH_TRANS_ARRAY_GROUP);
			dataMap.clear();

			/*
			 * Gathering save pool information
			 */
			final ArrayList oSavePoolList = (ArrayList)symmDriverHandle.getData("getSavePool",new Object[] {serverAddress});
			
			// Save pools are posted once as a whole list under SYMM_POOL_KEY, with no surrounding
			// transaction.
			dataMap = new HashMap(3);
			metaData.setDataId("SYMM_SAVESYMMINFO");
			dataMap.put("SYMM_TRANS_TYPE",SymmetrixConstants.SYM_SAVE_POOL);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("SYMM_POOL_KEY", oSavePoolList) ; 
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_SAVESYMMINFO");
			dataMap.clear();
			
			/*
			 * Gathering path lun map information
			 */
			ArrayList oPathList = (ArrayList)symmDriverHandle.getData("getAllPaths",new Object[] { serverAddress });
			final ArrayList oLogicalUnitsList = (ArrayList)symmDriverHandle.getData("getAllLogicalUnits",new Object[] { serverAddress });
			/*
			 * Gathering journal pool information
			 */
			final ArrayList oStoragePoolList = (ArrayList)symmDriverHandle.getData("getAllJournalPools",new Object[] { serverAddress });
			// Journal pools follow the start, save, finish pattern, with the whole list posted
			// once between the two transaction posts.
			dataMap = new HashMap(1);
			metaData.setDataId(SymmetrixConstants.START_TRANS_JOURNAL_POOLS);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), SymmetrixConstants.START_TRANS_JOURNAL_POOLS);
			dataMap.clear();
			dataMap = new HashMap(3);
			metaData.setDataId("SYMM_SAVESYMMINFO");
			dataMap.put("SYMM_TRANS_TYPE", "JOURNAL_POOLS");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("JOURNAL_POOLS_KEY", oStoragePoolList) ; 
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_SAVESYMMINFO");
			dataMap.clear();

			dataMap = new HashMap(1);
			metaData.setDataId(SymmetrixConstants.FINISH_TRANS_JOURNAL_POOLS);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), SymmetrixConstants.FINISH_TRANS_JOURNAL_POOLS);
			dataMap.clear();
			
			//SRP collection.
			try {
				// SRPs are collected only for microcode 5977 or later; for example, version 5876
				// skips this block entirely. An exception anywhere in the block is only logged,
				// and the pass continues with the LUN transaction.
				if(iMicroCodeVersion >=5977){
					final List oSRPList = (ArrayList)symmDriverHandle.getData("getAllSRPs",new Object[] {serverAddress });
					
					dataMap = new HashMap(1);
					metaData.setDataId("SYMM_STARTTRANSSRP");
					dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
					processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_STARTTRANSSRP");
					dataMap.clear();
					
					dataMap = new HashMap(3);
					metaData.setDataId("SYMM_SAVESYMMINFO");
					dataMap.put("SYMM_TRANS_TYPE", SymmetrixConstants.SYM_SRP);
					dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
					dataMap.put("SYMM_SRP_KEY", oSRPList) ; 
					processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_SAVESYMMINFO");
					dataMap.clear();
					
					
					dataMap = new HashMap(1);
					metaData.setDataId("SYMM_FINISHTRANSSRP");
					dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
					processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_FINISHTRANSSRP");
					dataMap.clear();
				}
			}catch (Exception e){
				LogWriter.log.error("An exception occurred while executing calls for SRP "+ e);
			}
			
			
			//start transaction for lun
			dataMap = new HashMap(1);
			// LUN transaction: the whole logical-unit list goes in one post between start and
			// finish, and its size is logged only when the list is not null.
			metaData.setDataId(SymmetrixConstants.START_TRANS_LUN);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), SymmetrixConstants.START_TRANS_LUN);
			dataMap.clear();
			if(oLogicalUnitsList != null) {
				LogWriter.log.debug("Number of luns :" + oLogicalUnitsList.size());
			}
			dataMap = new HashMap(3);
			metaData.setDataId("SYMM_SAVESYMMINFO");
			dataMap.put("SYMM_TRANS_TYPE", "LOGICAL_UNITS");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("LOGICAL_UNITS_KEY", oLogicalUnitsList) ; 
				processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_SAVESYMMINFO");
			dataMap.clear();
			//finish transaction for lun
			dataMap = new HashMap(1);
			metaData.setDataId(SymmetrixConstants.FINISH_TRANS_LUN);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), SymmetrixConstants.FINISH_TRANS_LUN);
		
			dataMap.clear();
			
			
			// PDEVs are queried by symId and posted once inside their own transaction.
			final ArrayList oPDEVList = (ArrayList)symmDriverHandle.getData("getAllPDEVs",new Object[] { symId });
			dataMap = new HashMap(1);
			metaData.setDataId(SymmetrixConstants.START_TRANS_PDEV);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), SymmetrixConstants.START_TRANS_PDEV);
			dataMap.clear();
			dataMap = new HashMap(3);
			metaData.setDataId("SYMM_SAVESYMMINFO");
			dataMap.put("SYMM_TRANS_TYPE", "PDEVS");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("PDEVS_KEY", oPDEVList) ; 
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_SAVESYMMINFO");
			dataMap.clear();
			dataMap = new HashMap(1);
			metaData.setDataId(SymmetrixConstants.FINISH_TRANS_PDEV);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), SymmetrixConstants.FINISH_TRANS_PDEV);
			dataMap.clear();
			
			
			/*
			 * Gathering WWNs
			 */
			final ArrayList oWWNList = (ArrayList)symmDriverHandle.getData("getAllWWNs",new Object[] { symId });
			dataMap = new HashMap(3);
			metaData.setDataId("SYMM_SAVESYMMINFO");
			dataMap.put("SYMM_TRANS_TYPE", "WWNS");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("WWNS_KEY", oWWNList) ; 
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_SAVESYMMINFO");
			dataMap.clear();
			if(oWWNList!=null)
				oWWNList.clear(); // freeing the memory
			/*
			 * Gathering the host information.
			 */
			final ArrayList oHostInfoList = (ArrayList)symmDriverHandle.getData("getAllHostInfos",new Object[] { symId });
			
			/*
			 * Gathering storage group information
			 */
			final ArrayList oStorageGrList = (ArrayList)symmDriverHandle.getData("getAllStorageGroups",new Object[] { symId });
			
			// Posts the storage group list fetched just above under the STORAGE_DOMAINS type, then
			// empties it; the host info fetched above is held until the zone and host transaction.
			dataMap = new HashMap(3);
			metaData.setDataId("SYMM_SAVESYMMINFO");
			dataMap.put("SYMM_TRANS_TYPE", "STORAGE_DOMAINS");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("STORAGE_DOMAINS_KEY", oStorageGrList) ; 
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_SAVESYMMINFO");
			dataMap.clear();
			//freeing the memory for the list
			if(oStorageGrList != null)
				oStorageGrList.clear();
			
			/*
			 * Gathering Storage Group Information
			 */
			try 
			{
				// The second storage group query has its own try, so a driver or send exception
				// here only logs a warning and the path and host steps still run.
				final ArrayList stgGrp = (ArrayList)symmDriverHandle.getData("getStorageGroup",new Object[] { symId });
				
				dataMap = new HashMap(3);
				metaData.setDataId("SYMM_SAVESYMMINFO");
				dataMap.put("SYMM_TRANS_TYPE", SymmetrixConstants.SYM_SG);
				dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
				dataMap.put(SymmetrixConstants.SYM_SG_KEY, stgGrp);
				processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_SAVESYMMINFO");	
				dataMap.clear();
			}catch (Exception e)
			{
				LogWriter.log.warn("Not able to Capture StorageGroup data/StorageGroup may not present in the array."+symId);
			}
			
			//start transaction for paths
			dataMap = new HashMap(1);
			// Path transaction start; every chunk posted below falls between this post and
			// FINISH_TRANS_PATH.
			metaData.setDataId(SymmetrixConstants.START_TRANS_PATH);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), SymmetrixConstants.START_TRANS_PATH);
			dataMap.clear();
				
			/*
			 * POST chunked list of Paths
			 */
			boolean isChunkRequired = true;
			// A null path list leaves isChunkRequired true with zero paths, so the chunk loop runs
			// no iterations and no path post is sent. A list of at most chunkSize entries is
			// posted whole.
			if(oPathList != null)
			if(oPathList.size() <= chunkSize){
				isChunkRequired = false;
			}
			
			// Reusable buffer for one chunk; it is cleared after each chunk is posted.
			ArrayList tmpPaths =new ArrayList(chunkSize);
			int numberOfPaths  =0;
			if(oPathList != null){
				numberOfPaths = oPathList.size();
			}
			
			LogWriter.log.info("Number of paths " + numberOfPaths);

			int begin=0;
			// Example: 45000 paths give posts of 20000 and 20000 inside the loop, then a final
			// post of 5000 from the remainder check; 40000 paths give two full chunks and no
			// remainder post, because the buffer is empty when the loop ends.
			if(isChunkRequired){
				for(int i =0; i< numberOfPaths; i++){
					tmpPaths.add(oPathList.get(i));
					++begin;
					// begin counts the entries in the current chunk and is reset together with the
					// buffer, so it always equals tmpPaths.size().
					if(begin >= chunkSize){
						LogWriter.log.info("Posting Sym Paths in chunk with size : "+tmpPaths.size());		
						postPaths(iMicroCodeVersion, lStorageArrayID, tmpPaths);
						begin=0;
						tmpPaths.clear();
					}
				}
				if(tmpPaths.size()!=0){
					LogWriter.log.info("Posting last chunk for Sym Paths with size : "+tmpPaths.size());
					postPaths(iMicroCodeVersion, lStorageArrayID, tmpPaths);

				}
			} else {
				// Single post for a list of at most chunkSize paths.
				postPaths(iMicroCodeVersion, lStorageArrayID, oPathList);
			}

           // Closes the path transaction whether zero, one or several path posts were made.
           dataMap = new HashMap(1);
		   metaData.setDataId(SymmetrixConstants.FINISH_TRANS_PATH);
		   dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
		   processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), SymmetrixConstants.FINISH_TRANS_PATH);
		   dataMap.clear();
		   
		   /**
			* Free the path list
			*/
		   if(oPathList != null)
			   oPathList.clear();
		   // After this the path list is no longer reachable from this method for the rest of the
		   // pass.
		   oPathList =null;
				   
		   //start transaction for zone and host table
		   dataMap = new HashMap(1);
		   // Host info fetched earlier by symId is posted inside the zone and host transaction.
		   metaData.setDataId(SymmetrixConstants.START_ZONE_HOST_TRANS);
		   dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
		   processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), SymmetrixConstants.START_ZONE_HOST_TRANS);
		   dataMap.clear();
		   	
		    dataMap = new HashMap(3);
			metaData.setDataId("SYMM_SAVESYMMINFO");
			dataMap.put("SYMM_TRANS_TYPE", "HOSTINFO");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("HOSTINFO_KEY", oHostInfoList);
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_SAVESYMMINFO");	
			dataMap.clear();
			
			
			
			//finish transaction for zone and host table         
		   dataMap = new HashMap(1);
		   metaData.setDataId(SymmetrixConstants.FINISH_ZONE_HOST_TRANS);
		   dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
		   processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), SymmetrixConstants.FINISH_ZONE_HOST_TRANS);
		   dataMap.clear();

			
		} catch (Exception aoExec) {
			// Returning here skips every later step, including FINISH_TRANS_ARRAY, so the array
			// transaction opened at the start of this block gets no finish post on this path.
			LogWriter.log.error("Not able to get the information for array " +serverAddress + aoExec);
			subSystemProcessingStatus.setStatus(Status.ERROR);
			return;

		}
		
		/**
		 * Getting symmetrix RA ports and saving them into database. 
		 */
		try {
			
			// RA ports, EF ports, tiers and FAST policies each sit in their own try, so a failure
			// in one category only logs a warning and the next category still runs; none of them
			// changes the processing status.
			final ArrayList oRAportList = (ArrayList)symmDriverHandle.getData("getAllSymRAPorts",new Object[] { symId });
			dataMap = new HashMap(3);
			metaData.setDataId("SYMM_SAVESYMMINFO");
			dataMap.put("SYMM_TRANS_TYPE", "SYMMETRIX_RA_PORTS");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("SYMMETRIX_RA_PORTS_KEY", oRAportList) ; 
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_SAVESYMMINFO");
			dataMap.clear();
			if(oRAportList != null)
			oRAportList.clear();
		} catch (Exception e){
			LogWriter.log.warn("Not able to Capture RA ports. The RA ports may not be available/ not able to load in DB");
		}
		
		/**
		 * Getting symmetrix EF ports and saving them into database.
		 */
		try {
			
			// EF ports follow the same pattern as RA ports: one post, then the list is emptied.
			final ArrayList oEFportList = (ArrayList)symmDriverHandle.getData("getAllSymEFPorts",new Object[] { symId });
			dataMap = new HashMap(3);
			metaData.setDataId("SYMM_SAVESYMMINFO");
			dataMap.put("SYMM_TRANS_TYPE", "SYMMETRIX_EF_PORTS");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("SYMMETRIX_EF_PORTS_KEY", oEFportList) ; 
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_SAVESYMMINFO");
			dataMap.clear();
			if(oEFportList != null)
				oEFportList.clear();
		} catch (Exception e){
			LogWriter.log.warn("Not able to Capture EA ports. The EA ports may not be available/ not able to load in DB");
		}	
		
		//This is used to Capture Storage Tier Data.
		try{
			// Tier data is posted once as a list under SYM_TIER_KEY; an exception only produces a
			// warning naming the symId.
			final ArrayList tierList = (ArrayList)symmDriverHandle.getData("getTier",new Object[] { symId });
			dataMap = new HashMap(3);
			metaData.setDataId("SYMM_SAVESYMMINFO");
			dataMap.put("SYMM_TRANS_TYPE", SymmetrixConstants.SYM_TIER);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put(SymmetrixConstants.SYM_TIER_KEY, tierList);
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_SAVESYMMINFO");
			dataMap.clear();
			
		} catch (Exception e){
			LogWriter.log.warn("Not able to Capture Tier Data. Tiers may not available/ not able to load in DB: " + symId);	
		}
		
		//This is used to Capture FAST Policy Data.
		try{
			// FAST policies are posted once; a failure logs two warnings and lets the final array
			// step still run.
			final ArrayList fastPolicies = (ArrayList)symmDriverHandle.getData("getFastPolicies",new Object[] { symId });
			dataMap = new HashMap(3);
			metaData.setDataId("SYMM_SAVESYMMINFO");
			dataMap.put("SYMM_TRANS_TYPE", SymmetrixConstants.FAST_POLICIES);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put(SymmetrixConstants.FAST_POLICIES_KEY, fastPolicies);
			processResponseMessage(new DataPackager().send(dataSender,dataMap, metaData), "SYMM_SAVESYMMINFO");
			dataMap.clear();
			
		} catch (Exception e){
			LogWriter.log.warn("Not able to Capture FAST Policy data.");
			LogWriter.log.warn("Not able to Capture FAST-Policy data. FAST-Policies may not available/ not able to load in DB: " + symId);	
		}
		
		//revalidate the array, save it again and finish its transaction
		try {
			// The driver's return value is ignored; the same stgArray object is then posted again
			// with the STORAGE_ARRAY type.
			symmDriverHandle.getData("revalidateArray", new Object[] { this.stgArray });
			dataMap.clear();

			dataMap = new HashMap(1);
			metaData.setDataId("SYMM_SAVESYMMINFO");
			dataMap.put("STORAGE_ARRAY_KEY", this.stgArray);
			dataMap.put("SYMM_TRANS_TYPE", "STORAGE_ARRAY");
			responseMessage = new DataPackager().send(dataSender,dataMap, metaData);
			// This save passes STORAGE_ARRAY, so the return data comes back as a Long, -1 when
			// unusable, null without a response. An unusable ID keeps the one from the first save
			// for FINISH_TRANS_ARRAY.
			final Object resavedArrayID = processResponseMessage(responseMessage, "STORAGE_ARRAY");
			if (resavedArrayID instanceof Long && (Long) resavedArrayID != -1 && (Long) resavedArrayID != 0) {
				lStorageArrayID = (Long) resavedArrayID;
			}

			//finish transaction for storage array
			dataMap = new HashMap(1);
			// Closes the array transaction with the ID from the second save, or with the one from
			// the first save if the second was unusable.
			metaData.setDataId(SymmetrixConstants.FINISH_TRANS_ARRAY);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), SymmetrixConstants.FINISH_TRANS_ARRAY);
			dataMap.clear();
			
		} catch (Exception e) {
			// A failure in revalidation, the second save or the finish post marks the job ERROR,
			// and the exception is not rethrown.
			subSystemProcessingStatus.setStatus(Status.ERROR);
			LogWriter.log.error("There was an issue while capturing data for array: " + serverAddress + ". Data collection will move on the capture data for other arrays (if any).");
		}
	}
	
	/**
	 * Posts one batch of paths. Microcode below 5874 uses the PATHS type and anything else uses
	 * SYM_VMAX_PATH; for example, 5773 gives PATHS and 5876 gives SYM_VMAX_PATH. The reply from
	 * send is not passed to processResponseMessage, so path posts never update status.
	 */
	private void postPaths(final int iMicroCodeVersion, final long lStorageArrayID, final ArrayList paths){
		final HashMap dataMap = new HashMap(1);
		metaData.setDataId("SYMM_SAVESYMMINFO");
		if(iMicroCodeVersion<5874){
			dataMap.put("SYMM_TRANS_TYPE", "PATHS");
		}
		else{
			dataMap.put("SYMM_TRANS_TYPE","SYM_VMAX_PATH"); 
			
		}
		dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
		dataMap.put("SYM_PATHS_KEY", paths);
		new DataPackager().send(dataSender,dataMap, metaData);
	}

	/**
	 * This method processes the ResponseMessage returned by data post.  Helps in prcessing
	 * the returnData in responseMessage. 
	 * 
	 * @param responseMessage
	 * @param operation
	 * @return the processed return data, or null if no response was received
	 */
	private Object processResponseMessage(ResponseMessage responseMessage, String operation) {
		// Turns a reply into return data and records its status. Only a SUCCESS reply passes the
		// receiver's data on. ERROR and WARNING replies are logged, and any non-success status,
		// including one not listed, yields processReturnData(null, operation): -1 for
		// STORAGE_ARRAY and null otherwise. A missing reply returns null for every operation.
		Object returnData = null;
		if (responseMessage == null) {
				LogWriter.log.error("No response received.");
				status = Status.ERROR;
			return null;
		}
		
		final Status responseStatus = responseMessage.getStatus();
		// status keeps whatever the latest reply reported, so a later success overwrites an
		// earlier ERROR or WARNING.
		this.status = responseMessage.getStatus();
		if (responseStatus.equals(Status.SUCCESS)) {
			returnData = processReturnData(responseMessage.getReturnData(), operation);
			LogWriter.log.info(this.getClass().getName() + " Status --> " + this.status + " for operation : " + operation);
			return returnData;	
		} else if (responseStatus.equals(Status.ERROR)) {
			LogWriter.log.error("An error response returned from receiver for operation " + operation + ". Response exception is :" + responseMessage.getException());
		} else if (responseStatus.equals(Status.WARNING)) {
			LogWriter.log.error("A warning response returned from receiver for operation. " + operation + ". Response message is :" + responseMessage.getReturnResponse());
		}
		
		LogWriter.log.info("SymmetrixStorageArrayProcessor" + " Status --> " + this.status + " for operation : " + operation);
		return processReturnData(null, operation);
	}
	
	/**
	 * Only STORAGE_ARRAY return data is converted; every other operation gets the data back
	 * unchanged.
	 */
	private Object processReturnData(Object returnData, String operation) {
		if ("STORAGE_ARRAY".equals(operation)) {
			 long lReturnData = -1;
			 try {
				 // A Long is taken as is. A null fails unboxing and any other type fails the cast;
				 // both fall through to the String parse below.
				 lReturnData = (Long) returnData;
			} catch (Exception e) {
				LogWriter.log.debug("Caught an exception while processing return data. Returning back -1 for operation : " + operation
						+ ". Returned data was " +returnData );
				try {
					 // Example: the String "42" becomes 42, while an Integer 42, a null or "abc"
					 // fail either the String cast or the parse and end as -1.
					 lReturnData = Long.parseLong((String) returnData);
				} catch(Exception ex) {
					LogWriter.log.debug("Caught an exception while processing return data." + ex+" Returning back -1 for operation : " + operation
							+ ". Returned data was " +returnData);
					lReturnData = -1;
				}
				
			}
			return Long.valueOf(lReturnData);
		}

		/* 
		 * Return the received data as it as for all othe
		 * operations not handled explicitly above.
		 */
		return returnData;
	}
	
}
