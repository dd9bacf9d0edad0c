/*
 * Collects Hitachi storage array port and LUN performance data and sends it, with last-record-time
 * bookkeeping, to the portal receiver through postObjects. process takes the first subsystem
 * connection as the shared driver handle. checkArray then lists the arrays and picks one of two
 * paths. The XP7 path builds a driver per array by reflection and asks it for a time range. The
 * service-ID path runs jpcrdef, reads report files and walks DateUtil2 time windows. Both paths
 * look up the portal array ID by serial number and skip an array when it comes back -1; replies
 * are decoded by processReturnString into the shared status field and a long result, and failures
 * become MsgLog entries in threadMessages.
 */
package com.renvizo.core.hitachiStorage;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionInitException;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionWriteException;
import com.renvizo.dc.util.DateUtil2;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.MemUsage;
import com.renvizo.dc.util.StandAloneAppStartUtil;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.StorageUtil;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.driver.storageAdaptor.LunPerformanceData;
import com.renvizo.driver.storageAdaptor.PortPerformanceData;
import com.renvizo.driver.storageAdaptor.hds.HDSStorageArray;
import com.renvizo.driver.storageAdaptor.hdsTuningManager.HDSPerfDriver;
import com.renvizo.storageProd.BaseLunPerformanceData;
import com.renvizo.storageProd.BasePortPerformanceData;
import com.renvizo.storageProd.hitachi.htnm70.HDS76PerfDriver;
import com.renvizo.storageProd.hitachi.xp7.HDSXP7PerfDriver;
import com.zalneren.mbs.common.BaseMetaDataChildThread;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.MDC;

/**
 * A metadata child thread whose process pass does the collection; the base class supplies
 * subSystemConnections, props, masterServerId, status, returnString, threadMessages and
 * postObjects used throughout.
 */
public class StorageArrayPerfChildThread extends BaseMetaDataChildThread
{
	/**
	 * Passed as the mail source argument on every postObjects call in this class.
	 */
	public final static  String mailSource = "HitachiStoragePerf";

	/**
	 * Assigned at the start of each process pass from the first subsystem connection; every
	 * collection and lookup method reads it, so they can only run after process has set it.
	 */
	private HDSPerfDriver hdsPerfDriverHandle = null;
	
	/**
	 * When true during a validation run (mode 1 or 2), both collection paths set status to null at
	 * their end.
	 */
	private boolean overallStatusFailed = false;
	
	/**
	 * Maps product name strings reported by an array to the driver class used on the XP7 path;
	 * matching is exact and case-sensitive through String.equals.
	 */
	enum XP7ProductNames{
		XP7("XP7"),
		XP24K("XP24k"),
		XP12K("XP12K"),
		XP10K("XP10K"),
		XP1024("XP10K");
		String productNm;
		Class driverNm;
		
		/**
		 * Constants built through this constructor get HDSXP7PerfDriver as their driver class.
		 */
		XP7ProductNames(String productNm){
			this.productNm = productNm;
			this.driverNm = HDSXP7PerfDriver.class;
		}
		XP7ProductNames(String productNm, Class driverNm){
			this.productNm = productNm;
			this.driverNm = driverNm;
		}
		public String getProductNm(){
			return this.productNm;
		}
		public Class getDriverClass(){
			return this.driverNm;
		}
		/**
		 * Returns the driver of the first constant whose name matches, falling back to
		 * HDSXP7PerfDriver; since every constant is built with the one-argument constructor, each
		 * lookup yields HDSXP7PerfDriver whether it matches or not.
		 */
		public static Class getDriverByProduct(String productNm){
			for(XP7ProductNames ver : XP7ProductNames.values()){
				if(ver.getProductNm().equals(productNm))
					return ver.getDriverClass();
			}
			return HDSXP7PerfDriver.class;
		}
		/**
		 * Decides which path process takes: one matching array sends the whole run down the XP7
		 * path. A null name matches nothing, because equals on a non-null product name returns
		 * false for null.
		 */
		public static boolean isXP7Product(String productNm){
			for(XP7ProductNames ver : XP7ProductNames.values()){
				if(ver.getProductNm().equals(productNm))
					return true;
			}
			return false;
		}
	}
	public StorageArrayPerfChildThread(String asID, String asParentID, Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle ) throws Exception
	{
		super( asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle );
	}
	
	/**
	 * Passes this class's own name to the base class; main uses this form for standalone runs.
	 */
	public StorageArrayPerfChildThread(String asAppHome, String asID, String asParentId, boolean ignoreIsActive) throws Exception
	{
		super(asAppHome, asID, asParentId, ignoreIsActive, StorageArrayPerfChildThread.class.getName());
	}
	public StorageArrayPerfChildThread(String asAppHome, String asID, String asParentID, Object aoConfig, 
										Object aoHeaderConfig, Object aoBackupSystemHandle)
			throws Exception
	{
		super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	/**
	 * Runs one collection pass inside a log context named after the driver instance, which the
	 * try-with-resources closes when the pass ends. Only the five listed exception types are
	 * caught, logged and turned into MsgLog entries; any other exception from either path
	 * propagates to the caller.
	 */
	@Override
	protected void process() throws Exception
	{
		/*  
		 * Closes the log context after executing the driver
		 * code blocks.
		 */
		try(LogWriter.Context ignored2 = LogWriter.setForcedSubsystemName(driverHandle.getInstanceName())) {
			LogWriter.log.debug(ID + " Entering.");
			//use the first session as the storage system session.
			hdsPerfDriverHandle = (HDS76PerfDriver) subSystemConnections.get(0);
			// Tags this thread's log lines with the instance name through the SLF4J MDC.
			MDC.put("mdc_hostnamekey",hdsPerfDriverHandle.getInstanceName());

			long startTime = System.currentTimeMillis();

			boolean caughtException = false;
			// Reset for each pass so the final log line shows only codes set by this run's
			// replies.
			status = "";
			caughtException = false;
			try {
				// Filled by checkArray and then handed to the XP7 path as its array list, so it
				// has to exist before the check.
				List storageArrayList = new ArrayList();
				boolean isXP7 = checkArray(storageArrayList);
				if (!isXP7){
					 generateStorageArrayPerfDetails();
				}else{
					generateStorageArrayPerfXP7Details(storageArrayList);
				}               

			} catch ( DbError aoDbExec ) {
				logDbError(new Exception(aoDbExec));
				LogWriter.log.error("Caught a Db Error while saving HDS StorageArray performance Details.", aoDbExec);
				caughtException = true;
			} catch ( ConnectException aoConExec ) {
				logError(aoConExec);
				LogWriter.log.error("Caught a ConnectException while HDS saving StorageArray performance Details.", aoConExec);
				caughtException = true;
			} catch ( IOException aoIOExec ) {
				logError(aoIOExec);
				LogWriter.log.error("Caught a IOException while saving HDS StorageArray performance Details.", aoIOExec);
				caughtException = true;
			} catch ( RENVIZODatarcvrConnectionWriteException aoIOExec ) {
				logError(aoIOExec);
				LogWriter.log.error("Caught a RENVIZODatarcvrConnectionWriteException while saving HDS StorageArray performance Details.", aoIOExec);
				caughtException = true;
			} catch ( RENVIZODatarcvrConnectionInitException aoIOExec ) {
				logError(aoIOExec);
				LogWriter.log.error("Caught a RENVIZODatarcvrConnectionInitException while saving HDS StorageArray performance Details.", aoIOExec);
				caughtException = true;

			}

			// caughtException is set only by the five catch blocks above; returnString is logged
			// on failure to show the last receiver reply.
			if (!caughtException) {
				LogWriter.log.info("Done StorageArray Details Generation!!! " + status);
			} else {
				LogWriter.log.info("The system encountered an issue while generating StorageArray HDS performance Details. Will try again later!!! " + status);
				LogWriter.log.error("Return String if any --> " + returnString);
			}

			LogWriter.log.debug(ID + " Exit." + (System.currentTimeMillis()-startTime));
		}
	}

	@Override
	protected void cleanup()
	{
	}
	
	/**
	 * Lists all arrays from the driver and returns true when any array's product name is an
	 * XP7ProductNames entry; false covers no match, an empty list and a failure while listing.
	 */
	private boolean checkArray(List storageArrayList){
		try {
			// storageArrayList is an out parameter: the caller reads it afterwards, so arrays are
			// added to it here rather than returned.
			storageArrayList.addAll(hdsPerfDriverHandle.getAllStorageArrays());
			LogWriter.log.debug("Got the storage arrays {}", storageArrayList);
			for (int i = 0; i < storageArrayList.size(); i++) {
				HDSStorageArray storageArray =  (HDSStorageArray)storageArrayList.get(i);
				LogWriter.log.info("storageArray product name is {}", storageArray.getProductName());
				// Returns at the first XP7 product, so arrays after it are not inspected or
				// logged.
				if (storageArray.getProductName() != null && XP7ProductNames.isXP7Product(storageArray.getProductName())){
					return true;
				}
			}			
		}catch(Exception e){
			// Any failure while listing sends the run down the service-ID path, with
			// storageArrayList possibly partly filled.
			LogWriter.log.error("There was an exception getting the storage array details", e);
			return false;
		}
		// Reached only when no array was an XP7 product; an empty list adds a log line naming the
		// configured software home, and both outcomes return false.
		int aiStgSize = storageArrayList.size();
		if (aiStgSize == 0)
		{
			LogWriter.log.info("The Data Collector was unable to retrieve data from Hitachi Device Manager: " + 
								props.getMetaDataCollectorHeader().getBackupSoftwareHome());
			return false;
		}
		return false;
	}


	/**
	 * Service-ID path: finds RAID agent service IDs, runs jpcrdef create, then for each service
	 * reads the array detail report, resolves the portal array ID and collects port and then LUN
	 * data window by window, posting each batch and advancing the stored last record time.
	 */
	public void generateStorageArrayPerfDetails() throws DbError, Exception
	{
         Stopwatch timer1 = new Stopwatch();
         Object[] objectsPayload = new Object[2];
         MemUsage.show("Starting to capture performance data for all HDS Arrays managed by Tuning Manager");

         // Filled by getAllServiceIds with the IDs it passed over; they are reported together in
         // one warning, joined with commas, e.g. skipped IDs A and B appear as "A,B".
         Set<String> skippedServiceIdList = new HashSet<String>();          
         ArrayList<String> serviceIds =  hdsPerfDriverHandle.getAllServiceIds(skippedServiceIdList);	
         
         if(skippedServiceIdList != null && skippedServiceIdList.size() > 0){
        	 String skippedServiceIds = StringUtils.join(skippedServiceIdList,",");
        	String summary = "The Data Collector skipped some RAID agents during performance collection. See the details for the omitted RAID agent services.";
 			String resolution = "Verify that both the Agent Collector and Agent Store services are Active for these "
 					+ "RAID agents: " + skippedServiceIds + ". Restart the services if they are not Active.";
 			String detail = "RAID Agents " + skippedServiceIds + " are not in an Active status. Performance collection will not run against them. ";
 			logGenericMessage(summary,resolution, detail);
         }
         // A null or empty service ID list means there is no RAID agent to collect from; the else
         // branch reports that and nothing is posted.
         if (serviceIds != null && serviceIds.size() != 0)	
         {
        	 try{
        		 // jpcrdef create has to succeed before any report is requested; on failure the
        		 // method logs, adds a message and returns without touching any service.
        		 hdsPerfDriverHandle.executeJPCRDEFCreate();
        	 } catch(Exception e) {
        		 LogWriter.log.error("jpcrdef create command failed!!! ");
        		 logGenericMessage("Not Able to execute jpcrdef command.  ", null, null);
        		 return;
        	 }
        	 
        	 if (serviceIds !=null)
        	 {
        		 LogWriter.log.info("Service ID's found and start reporting commands");
 	            // The reporting interval is set once for all services, as a string of seconds; 300
 	            // is five minutes.
 	            hdsPerfDriverHandle.setReportingIntervalInSecs("300");
 	            Iterator<String> it = serviceIds.iterator();
 	            while (it.hasNext()) {
 	            	String sid = it.next();
 	            	LogWriter.log.info("Start reporting for the Service ID " +sid );
 	                // Each service ID has its own try, so a failure on one, including a cast or
 	                // parse error, is logged and the loop moves on to the next ID.
 	                try{
	                    String strArrayDetailFileName  = hdsPerfDriverHandle.getArrayDetailFileName(sid);
	                    LogWriter.log.debug("strArrayDetailFileName " +strArrayDetailFileName );
	                    if(strArrayDetailFileName != null)
	                    {
                		// The map is keyed by field labels of the array detail report; a label the
                		// report lacks reads back as null.
                		Map<String,String> objArrayDetailDataMap = hdsPerfDriverHandle.getArrayDetailDataMap(strArrayDetailFileName);
	                        if(objArrayDetailDataMap !=null)
	                        {
	                        	String strSerialNumber = objArrayDetailDataMap.get("DKC Serial Number");
		                        String strArrayType = objArrayDetailDataMap.get("DKC Name");
		                        // The report's record time is the end of both the port and the LUN
		                        // collection range for this service.
		                        String strCurrentTime = objArrayDetailDataMap.get("Record Time");
		                        LogWriter.log.debug("strSerialNumber: "+strSerialNumber + " strArrayType :" + strArrayType + " strCurrentTime: " + strCurrentTime);
		                        //################## Get the array ID ############################
		                        Long objLastRecordTimeForPort = -1L;
		                        long lStorageArrayID = -1;
		                        // Looked up by serial number only: the object ID is passed as null
		                        // and masterServerId only appears in the log text.
		                        lStorageArrayID = retrieveScdbStorageArrayId(masterServerId, null, strSerialNumber);
		                        //########### Process the Port Start #############
		                        if(lStorageArrayID != -1)
		                        {
		                        	// Built only for the debug log, e.g. type X with serial 123
		                        	// gives ARRAY.X.123.
		                        	String strArrayObjectID = "ARRAY." + strArrayType+"." + strSerialNumber;
		                        	LogWriter.log.debug("strArrayObjectID: "+ strArrayObjectID );
		                        	// objectsPayload is one array shared by every post in this
		                        	// method, so slot 1 still holds whatever the previous post put
		                        	// there unless it is reassigned first.
		                        	objectsPayload[0] =  lStorageArrayID;
		                            // The result of request 140 is cast to Long and used as the
		                            // stored port last record time in milliseconds, with -1
		                            // meaning none.
		                            objLastRecordTimeForPort = (Long)postObjects(objectsPayload, "140", mailSource);
			                	    Calendar endCalendarForPort = hdsPerfDriverHandle.getDateFromString(strCurrentTime);
			                	    Calendar startCalendarForPort = null;
				                	// With a stored time the range resumes from it; with -1 it
				                	// starts 15 minutes before the report time, e.g. record time
				                	// 10:30 gives a range of 10:15 to 10:30.
				                	if(objLastRecordTimeForPort != -1){
			                	    	LogWriter.log.debug("objLastRecordTimeForPort in DB " + new Date(objLastRecordTimeForPort).toString());
			                	    	startCalendarForPort = Calendar.getInstance();
			                	    	startCalendarForPort.setTimeInMillis(objLastRecordTimeForPort);
			                	    	if (LogWriter.log.isDebugEnabled()) {
			                	    		LogWriter.log.debug("Last Record Time from Database for Port: " + startCalendarForPort.getTime());
			                	    	}
			                	    }else{
			                	    	LogWriter.log.debug("objLastRecordTimeForPort in DB is -1");
			                	    	startCalendarForPort = Calendar.getInstance();
			                	    	startCalendarForPort.setTime(endCalendarForPort.getTime());
			                	    	startCalendarForPort.add(Calendar.MINUTE,  -15);
			                	    	if (LogWriter.log.isDebugEnabled()) {
			                	    		LogWriter.log.debug("Last Record Time from Min Period for Port: " + startCalendarForPort.getTime());
			                	    	}
			                	    }
				                	// Split the collection range into time windows
				                	List<Calendar[]> timeWindowsForPort = DateUtil2.getTimeWindows(startCalendarForPort, endCalendarForPort);
			                	    // Each entry from DateUtil2.getTimeWindows is a start and end
			                	    // pair, handled separately so each window gets its own report
			                	    // file.
			                	    for (Calendar[] timeWindow : timeWindowsForPort)
			                	    {
			                	    	if (LogWriter.log.isDebugEnabled())
			                	    		LogWriter.log.debug("Time windows:Port--> startTime:" + timeWindow[0].getTime() + ", endTime:"+timeWindow[1].getTime());
			                	    	// Windows whose start is not before their end are skipped,
			                	    	// as is any window whose end the driver cannot format.
			                	    	if (timeWindow[0].before(timeWindow[1])){
			                	    		String endTime = hdsPerfDriverHandle.getDateAsString(timeWindow[1].getTime());
			                	    		if (endTime == null)
			                	    			continue;
			                	
				                	    	// The driver names the port report file from service
				                	    	// ID, formatted end time and start millis; a null name
				                	    	// means no report for this window, and only an info
				                	    	// line is logged.
				                	    	String strPortPerfFileName = hdsPerfDriverHandle.getPortPerfFileName(sid,endTime, timeWindow[0].getTimeInMillis());
				                	    	LogWriter.log.debug("Time windows:Port--> startTime:" + timeWindow[0].getTime().toString() + ", endTime:"+endTime.toString());
				                	    	LogWriter.log.debug("strArrayDetailFileName " +strArrayDetailFileName );
				                	    	LogWriter.log.debug("strPortPerfFileName " +strPortPerfFileName );
				                	    	if(strPortPerfFileName != null)
				                	    	{
					                	    	ArrayList objPortPerformanceCollectionList = hdsPerfDriverHandle.getPortPerformanceList(strPortPerfFileName);
					                	    	objectsPayload[0] =  lStorageArrayID;
					                	    	objectsPayload[1] =  objPortPerformanceCollectionList;
					                	    	// The port list is posted with request 137 even when
					                	    	// it is null or empty; the last record time is
					                	    	// advanced only when the list holds data.
					                	    	postObjects(objectsPayload, "137", mailSource);
					                	    	
					                	    	if(objPortPerformanceCollectionList != null && objPortPerformanceCollectionList.size() > 0)
					                	    	{
						                	    	// Element 0's timestamp is what request 141 stores
						                	    	// as the port last record time, so where the next
						                	    	// run resumes depends on the order of the driver's
						                	    	// list.
						                	    	BasePortPerformanceData objBasePortPerformanceData =  (BasePortPerformanceData)objPortPerformanceCollectionList.get(0);
						                	    	java.sql.Date objPortLastRecordTime = objBasePortPerformanceData.getTimestamp();
						                	    	LogWriter.log.debug("objPortLastRecordTime " + new Date(objPortLastRecordTime.getTime()).toString());
			                	    	
						                	    	//now update the last Record Time
						                	    	objectsPayload[1] = null;
						                	    	objectsPayload[0] =  lStorageArrayID;
						                	    	objectsPayload[1] = objPortLastRecordTime;
						                	    	postObjects(objectsPayload, "141", mailSource);
				                	    		}
				                	       }
				                	       else
				                	       {
				                	    	   LogWriter.log.info("Not able to get strPortPerfFileName " + strPortPerfFileName );
				                	    	   
				                	       }
			                	    	}
			                	    }
				                	//############ Process the Port END #############
	
				                	//############ Process the LUN START #############
				                	Long objLastRecordTimeForLun = -1L;
				                	// The LUN range is computed like the port range, from request
				                	// 138's result and the same report time, independently of how
				                	// far the port windows got.
				                	objectsPayload[0] =  lStorageArrayID;
				                	objLastRecordTimeForLun = (Long)postObjects(objectsPayload, "138", mailSource);
				                	Calendar endCalendarForLun = hdsPerfDriverHandle.getDateFromString(strCurrentTime);
				                	Calendar startCalendarForLun = null;
				                	if(objLastRecordTimeForLun != -1){
			                	    	LogWriter.log.debug("objLastRecordTimeForLun in DB " + new Date(objLastRecordTimeForLun).toString());
			                	    	startCalendarForLun = Calendar.getInstance();
			                	    	startCalendarForLun.setTimeInMillis(objLastRecordTimeForLun);
			                	    	if (LogWriter.log.isDebugEnabled()) {
			                	    		LogWriter.log.debug("Last Record Time from Database for LUN: " + startCalendarForLun.getTime());
			                	    	}
			                	    }else{			                	    	
			                	    	// Same 15-minute fallback as the port range when no LUN
			                	    	// time is stored.
			                	    	startCalendarForLun = Calendar.getInstance();
			                	    	startCalendarForLun.setTime(endCalendarForLun.getTime());
			                	    	startCalendarForLun.add(Calendar.MINUTE,  -15);
			                	    	if (LogWriter.log.isDebugEnabled()) {
			                	    		LogWriter.log.debug("Last Record Time from Min Period for LUN: " + startCalendarForLun.getTime());
			                	    	}
			                	    }
				                	List<Calendar[]> timeWindowsForLun = DateUtil2.getTimeWindows(startCalendarForLun, endCalendarForLun);
			                	    for (Calendar[] timeWindow : timeWindowsForLun)
			                	    {
			                	    	if (LogWriter.log.isDebugEnabled())
			                	    		LogWriter.log.debug("Time windows:LUN --> startTime:" + timeWindow[0].getTime() + ", endTime:"+timeWindow[1].getTime());
			                	    	if (timeWindow[0].before(timeWindow[1])){
			                	    		String endTime = hdsPerfDriverHandle.getDateAsString(timeWindow[1].getTime());
			                	    		if (endTime == null)
			                	    			continue;
			                	
			                	    		// One window can yield several LUN report files; each
			                	    		// is read and posted on its own.
			                	    		ArrayList objLunPerfFileNameList = hdsPerfDriverHandle.getLunPerfFileNameList(sid,endTime, timeWindow[0].getTimeInMillis());
			                	    		LogWriter.log.debug("objLunPerfFileNameList " + objLunPerfFileNameList );
			                	    	
			                	    		if(objLunPerfFileNameList != null)
					                	    {
			                	    			// Shared across all files of this window: it ends up
			                	    			// holding element 0's timestamp from the latest file
			                	    			// whose list was non-empty, and stays null if there
			                	    			// was none.
			                	    			java.sql.Date objLunLastRecordTime = null;
			                	    		
						                	    for(int i = 0; i<objLunPerfFileNameList.size(); i++)
						                	    {
							                	   String strLunPerfFileName = (String)objLunPerfFileNameList.get(i);
							                	    LogWriter.log.debug("strLunPerfFileName " + strLunPerfFileName );
							                	    // A failure on one LUN file is dropped without
							                	    // logging and the next file is tried, so one
							                	    // unreadable file does not stop the window.
							                	    try
							                	    {
							                	    	ArrayList objLunPerformanceCollectionList = hdsPerfDriverHandle.getLunPerformanceList(strLunPerfFileName);
							                	    	if(objLunPerformanceCollectionList != null )
						                	    		{
							                	    		LogWriter.log.debug("objLunPerformanceCollectionList " + objLunPerformanceCollectionList.size() );
						                	    		}
									                	objectsPayload[0] =  lStorageArrayID;
									                	objectsPayload[1] =  objLunPerformanceCollectionList;
									                	// Posted with request 136 even when the list is
									                	// null.
									                	postObjects(objectsPayload, "136", mailSource);
									                	if(objLunPerformanceCollectionList != null && objLunPerformanceCollectionList.size() > 0)
									                	{	
						                	    			BaseLunPerformanceData objBasePortPerformanceData =  (BaseLunPerformanceData)objLunPerformanceCollectionList.get(0);
						                	    			objLunLastRecordTime = objBasePortPerformanceData.getTimestamp();
						                	    		
						                	    			LogWriter.log.debug("objLunLastRecordTime " + new Date(objLunLastRecordTime.getTime()).toString());
					            	    			
						                	    			objectsPayload[1] = null;
							                	       
									                	}
									                		
							                	    }
							                	    catch(Exception e)
							                	    {	
							                	    	// skip this file and continue with the next one
							                	    }								                
						                	    }
						                	    
						                	    // Sent once per window after all its files, carrying
						                	    // objLunLastRecordTime, which is null when every
						                	    // file came back empty or failed.
						                	    objectsPayload[0] =  lStorageArrayID;
						                	    objectsPayload[1] =  objLunLastRecordTime;
								                postObjects(objectsPayload, "139", mailSource);
	
			                	    		}
			                	    	}
			                	    }
					                //############ Process the LUN END #############
	
		                        }
		                        else
		                        {
	                           		// Array not known to the portal for this serial: port and LUN
	                           		// collection are skipped for this service, and the warning
	                           		// starts with "The DB returned -1", which logGenericMessage
	                           		// uses to keep it off the console in validation mode.
	                           		LogWriter.log.info("The DB returned -1 for the Storage Array ID for the serial number: " + strSerialNumber);
	           						logGenericMessage("The DB returned -1 for the Storage Array ID for the serial number + " + strSerialNumber, "Please Check the portal whether you have loaded the storage array which has the serial number in DB: " + strSerialNumber, null);
		                        }
	                        }
	                    }//strArrayDetailFileName != null
 	                }catch(Exception e){
 	                	LogWriter.log.error("Collection issue with no ri for ServiceID " + sid+e.getMessage());
 	                	
 	                }
 	            } //while
               }
	            

	            // ValidateUtil.validate values 1 and 2 turn on console output; any other value
	            // keeps this method silent on the console.
	            if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1)
	    			System.out.println();
	            if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
	    			System.out.print("\tThis process may take a few minutes...");
	    			System.out.println();
	    		}

				// timer1 started on entry to the method, so this time covers jpcrdef and every
				// service.
				LogWriter.log.info("Time taken to capture performance data for all HDS Storage Arrays: " + timer1.stop());

				if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
					System.out.print("\nValidation completed for job --> " + getClass().getName());
					if (overallStatusFailed) {
						status = null;
					}
				}
            MemUsage.show("Done capturing performance data for all HDS Arrays");
          }
          else
          {
        	  logGenericMessage("The Data Collector did not discover any RAID Agent to collect performance data for HDS Arrays " ,  null, null);
          }
            
           
	}
	
	/**
	 * Asks the receiver for the portal array ID with object ID and serial number in the payload
	 * and returns it, -1 being the not-found value callers test for; deviceManagerId is used only
	 * in the log text.
	 */
	long retrieveScdbStorageArrayId(Long deviceManagerId, String arrayObjectId, String arraySerialNumber)
		throws DbError, Exception
	{
		Object[] objectsPayload = new Object[2];

		objectsPayload[0] = arrayObjectId;
		objectsPayload[1] = arraySerialNumber;

		String moreDetails = "device manager id = " + deviceManagerId + 
				                  " | object id = " + arrayObjectId + 
				        		" | serial number = " + arraySerialNumber;
		LogWriter.log.debug("Looking scdb array id for : " + moreDetails);

		// The Long result is unboxed here, so it must be non-null.
		long storageArrayId = (Long)postObjects(objectsPayload, "131", mailSource);
		if (storageArrayId != -1){
			LogWriter.log.debug("Found array ID in the database : " + storageArrayId);
		} else {
			LogWriter.log.error("Could not find array ID in the database :" + moreDetails);
		}
		return storageArrayId;
	}

	/**
	 * Posts a LUN batch as three requests on one payload: 132 with only the array ID, 136 with the
	 * list, then 133 with slot 1 cleared again, so the list is present only in the middle call.
	 */
	void postLunPerformance(long storageArrayId, 
			                 List   <LunPerformanceData> lunPerfDataList) throws DbError, Exception
	{
		Object[] objectsPayload = new Object[2];
		objectsPayload[0] = new Long(storageArrayId);
		objectsPayload[1] = null;

		postObjects(objectsPayload, "132", mailSource);

		objectsPayload[1] = lunPerfDataList;
		postObjects(objectsPayload, "136", mailSource);

		// Now update the new last record time
		objectsPayload[1] = null;
		postObjects(objectsPayload, "133", mailSource);
	}
	
	/**
	 * Port counterpart of postLunPerformance: requests 134, 137 with the list, then 135 with slot
	 * 1 cleared.
	 */
	void postPortPerformance(long storageArrayId, 
			                  List<PortPerformanceData> portPerfDataList) throws DbError, Exception
    {
		Object[] objectsPayload = new Object[2];
		objectsPayload[0] = new Long(storageArrayId);
		objectsPayload[1] = null;

		postObjects(objectsPayload, "134", mailSource);

		objectsPayload[1] = portPerfDataList;
		postObjects(objectsPayload, "137", mailSource);

		// Now update the new last record time
		objectsPayload[1] = null;
		postObjects(objectsPayload, "135", mailSource);
    }
	
	/**
	 * Same three-request sequence and payload as postPortPerformance.
	 */
	void postPortStartTransaction(long storageArrayId, 
            List<PortPerformanceData> portPerfDataList) throws DbError, Exception
	{
		Object[] objectsPayload = new Object[2];
		objectsPayload[0] = new Long(storageArrayId);
		objectsPayload[1] = null;

		postObjects(objectsPayload, "134", mailSource);

		objectsPayload[1] = portPerfDataList;
		postObjects(objectsPayload, "137", mailSource);

		// Now update the new last record time
		objectsPayload[1] = null;
		postObjects(objectsPayload, "135", mailSource);
	}
	
	/**
	 * Returns the last code set by processReturnString, "SUCCESS" or null from the XP7 path, or
	 * the empty string set at the start of process.
	 */
	public String getStatus()
	{
		return status;
	}
	
	/**
	 * Builds a WARN-level data capture failure message, logs it and adds it to threadMessages.
	 */
	private void logGenericMessage(String summary, String resolution, String detail) 
	{
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId,
		                           "com.renvizo.core.hitachiStorage.StorageArrayPerfChildThread",
								   driverHandle.getVendorId());

		msgLog.setProbeType(MsgConstants.getProbeTypeName(getClass()));
		msgLog.setLevel(MsgConstants.Level.WARN);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setHostName(localhost.getHostName());
		
		// A null argument leaves that field unset, so callers may pass null resolution and detail.
		if (summary != null)
			msgLog.setSummary(summary);
		if (resolution != null)
			msgLog.setResolution(resolution);
		if (detail != null)
			msgLog.setDetail(detail);
		LogWriter.log.info("{}",msgLog);
		// In validation modes 1 and 2 summary is dereferenced, so callers must pass a non-null
		// summary; array-not-found warnings are kept off the console here.
		if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
			if (!summary.contains("The DB returned -1")) {
				System.out.print("FAILED\n");
				msgLog.printToConsole();
			}
		}
        // threadMessages collects each message of this run; all three log helpers end by adding to
        // it.
        threadMessages.add(msgLog);
	}
	
	/**
	 * Builds an ERROR-level message for a failure in process, attaching the exception.
	 */
	private void logError(Exception aoExec)
	{
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId,
                                   "com.renvizo.core.hitachiStorage.StorageArrayPerfChildThread",
								   driverHandle.getVendorId());

		msgLog.setProbeType(MsgConstants.getProbeTypeName(getClass()));
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setHostName(localhost.getHostName());

		// ConnectException is an IOException, so both get the portal-connection text; other
		// exceptions get only the attached exception and no summary.
		if (aoExec instanceof ConnectException || aoExec instanceof IOException)		{
			msgLog.setSummary("Connection error while trying to connect to the Portal at " + 
	                           CollectorConf.props.getURL() + getReceiverURL());
			msgLog.setResolution("Please ensure that the data collector server " +
								 localhost.getHostName() + " can communicate with the Portal at " + 
								 CollectorConf.props.getURL() + getReceiverURL());

			msgLog.setDetail("Seems like there is a network issue preventing the data collector server " + localhost.getHostName() +
                             " from communicating with the Portal at " + CollectorConf.props.getURL() + getReceiverURL());
		}
		
		// An exception that already is a LogException is attached as is; anything else is wrapped
		// in a new LogException.
		if (aoExec instanceof LogException)
		{
			msgLog.setLogException(((LogException)aoExec));
		} else {
			msgLog.setLogException(new LogException(aoExec));
		}

		LogWriter.log.info("{}",msgLog);
		if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
			System.out.print("FAILED\n");
			msgLog.printToConsole();
		}
		threadMessages.add(msgLog);
	}
	
	/**
	 * Builds an ERROR-level message for a database failure; process passes the DbError wrapped in
	 * a new Exception.
	 */
	private void logDbError(Exception aoExec)
	{
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId,
                "com.renvizo.core.hitachiStorage.StorageArrayPerfChildThread",
				driverHandle.getVendorId());

		msgLog.setProbeType(MsgConstants.getProbeTypeName(getClass()));
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setHostName(localhost.getHostName());

		msgLog.setSummary("Caught a database error while saving data");
		msgLog.setResolution("There was a database error while saving data. Resolution UNKNOWN");

		// returnString holds the receiver's reply text and is quoted in the detail.
		msgLog.setDetail("The Data Collector encountered the following database error \"" + returnString + 
                          "\" while saving data");

		if (aoExec instanceof LogException)
		{
			msgLog.setLogException(((LogException)aoExec));
		} else {
			msgLog.setLogException(new LogException(aoExec));
		}

		LogWriter.log.info("{}", msgLog);
		if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
			System.out.print("FAILED\n");
			msgLog.printToConsole();
		}
		threadMessages.add(msgLog);
	}
	
	@Override
	protected String getReceiverURL()
	{
		// Receiver servlet path that the performance data is posted to and that logError appends
		// to the portal URL.
		return "/servlet/ArrayPerfReceiver";
	}
	
	/**
	 * Decodes a receiver reply by substring: the first matching marker sets status to its code,
	 * and the ID and START_TRANS replies also yield a long parsed from the text after the first
	 * "|". Every other reply returns -1.
	 */
	@Override
	protected long processReturnString(String sReturnString) throws DbError
	{
		long result = -1;
		// E.g. "SUCCESS_RETRIEVING_STORAGE_ARRAY_ID|42\n" splits into the marker and "42\n"; the
		// newline is cut and 42 is returned with status 7001.
		if(sReturnString.indexOf("SUCCESS_RETRIEVING_STORAGE_ARRAY_ID") != -1)
		{
			status = "7001";
            String[] tokens = null;
            tokens = sReturnString.split("\\|");
            
            // Without a "|" in the reply there is only one token, and result stays -1.
            if (tokens != null & tokens.length > 1)
            {    
                String strStorageId = tokens[1];
                strStorageId.trim();
                // A trailing newline is cut before parsing; a token that still is not a plain
                // number is logged and gives -1.
                if (strStorageId.charAt(strStorageId.length() - 1) == '\n') {
                    strStorageId = strStorageId.substring(0,strStorageId.length() - 1);
                }
                try {
                	result = Long.parseLong(strStorageId);
                }
                catch(Exception e){
                	LogWriter.log.error("could not parse string value into a long : " + strStorageId);
                	result = -1;
                }
            }
			
		}
		else if(sReturnString.indexOf("SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_LUN_HDS") != -1)
		{
			// The LUN last record time comes back in the same marker|number form and is returned
			// as milliseconds, which callers feed to Date and Calendar.
			status = "7009";
            String[] tokens = null;
            tokens = sReturnString.split("\\|");
            if (tokens != null & tokens.length > 1)
            {    
                String lastRecordTime = tokens[1];
                lastRecordTime.trim();
                if (lastRecordTime.charAt(lastRecordTime.length() - 1) == '\n') {
                	lastRecordTime = lastRecordTime.substring(0,lastRecordTime.length() - 1);
                }
                try {
                	result = Long.parseLong(lastRecordTime);
                }
                catch(Exception e){
                	LogWriter.log.error("could not parse string value into a date : " + lastRecordTime);
                	result = -1;
                }
            }			
		}
		else if(sReturnString.indexOf("SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_LUN_HDS") != -1)
		{
			// Finish acknowledgements only set a status code; result stays -1.
			status = "7010";
		}
		else if(sReturnString.indexOf("SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_PORT_HDS") != -1)
		{
			// Port counterpart of the LUN start reply: status 7011 and the stored time in
			// milliseconds.
			status = "7011";
            String[] tokens = null;
            tokens = sReturnString.split("\\|");
            if (tokens != null & tokens.length > 1)
            {    
                String lastRecordTime = tokens[1];
                lastRecordTime.trim();
                if (lastRecordTime.charAt(lastRecordTime.length() - 1) == '\n') {
                	lastRecordTime = lastRecordTime.substring(0,lastRecordTime.length() - 1);
                }
                try {
                	result = Long.parseLong(lastRecordTime);
                }
                catch(Exception e){
                	LogWriter.log.error("could not parse string value into a date : " + lastRecordTime );
                	result = -1;
                }
            }			
		}
		else if(sReturnString.indexOf("SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_PORT_HDS") != -1)
		{
			status = "7012";
		}
		else if(sReturnString.indexOf("SUCCESS_PERSISTING_ARRAY_PERF_LUN") != -1)
		{
			// Plain persist acknowledgements set a status code and leave result at -1.
			status = "7006";
		}
		else if(sReturnString.indexOf("SUCCESS_PERSISTING_ARRAY_PERF_PORT") != -1)
		{
			status = "7007";
		}
		else if(sReturnString.indexOf("SQLException") != -1)
		{
			// An SQLException in the reply becomes a DbError carrying status 999; when it reaches
			// process it is reported through logDbError.
			status = "999";
			throw new com.renvizo.dc.util.DbError(status);
		}
		else
		{
			// Any reply matching no marker sets this status and returns -1.
			status = "ARRAY_PERF_UNKNOWN_RESPONSE";
		}

		return result;
	}
	
	/**
	 * This collector keeps no cache: getCache returns null and the setter and clear methods below
	 * do nothing.
	 */
	public synchronized Object getCache() 
	{
		return null;
    }
	    
	public synchronized void setCache(Object serializedCache)
	{
    }

    public void setCacheTimeout(long timeoutInSecs)
    {
    }
    
	public synchronized void clearCache(String serverName)
	{
	}
	
	public synchronized void clearCache()
	{
	}
	
	/**
	 * No cache file is used by this collector.
	 */
	protected String getCacheFilename()
	{
		return null;
	}
	
    /**
     * Standalone entry point that sets up the collector environment and creates one child thread
     * per collector.
     */
    public static void main( String[] args )
    {
    	// Sets the validation mode from the arguments; the modes 1 and 2 checked throughout the
    	// class come from here.
    	ValidateUtil.initValidateFlag(args);

    	try	{
            localhost = StandAloneAppStartUtil.getLocalHost();
    		// When the arguments name a single collector, args[0] goes to init and is the parent
    		// ID while args[1] is the ID; otherwise every configured metadata collector gets one
    		// instance, with its subsystem ID as ID and header ID as parent.
    		if (StandAloneAppStartUtil.processIndividualChildCollector(args))
    		{
    			init(args[0]);
	            LogWriter.log.info("The localhost is --> " + localhost);
    			new StorageArrayPerfChildThread(appHome, args[1], args[0], false);
    	  	} else {
	    		init(null);
	            LogWriter.log.info("The localhost is --> " + localhost);
	            if (CollectorConf.props.getMetaDataCollectors() != null
	            		&& CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null)
	            {
		    		int aiSize = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector().size();
		    	    for (int aiNo = 0; aiNo < aiSize; aiNo ++)
		    	    {
	                    mainProps = (MetaDataCollectorsType.MetaDataCollectorType) CollectorConf.props.getMetaDataCollectors().getMetaDataCollector().get(aiNo);   
		    	    	new StorageArrayPerfChildThread(appHome, mainProps.getCollectorHeader().getSubSystemId()+"",
		    											mainProps.getCollectorHeader().getID(), false);
		    	    }
	            }
			}
    	} catch (Throwable aoExec)	{
    		// Throwable is caught so that uninit and exit still run after any failure.
    		aoExec.printStackTrace();
    	}

        // Runs after success and failure alike, and the process exits with status 0 in both cases.
        uninit();
        System.exit(0);
    }
	
    //1. for xp7, filter array on additional fields exclusion
    //2. get the driver using product name
    //3. for each array create the perf driver and process perf
    public void generateStorageArrayPerfXP7Details(List<HDSStorageArray> storageArrayList) throws DbError, Exception
	{
		// XP7 path: drops arrays named on the exclusion list, then for each remaining array
		// resolves the portal ID, builds a driver by reflection and collects port and then LUN
		// data from the stored last record time, capped to three hours, up to now.
		Stopwatch timer1 = new Stopwatch();		
		MemUsage.show("Starting to capture performance data for all HDS XP7 Arrays.");	
		ArrayList excludeArrayList = null;
		int aiStgSize = storageArrayList.size();
		ArrayList filteredArrayList = null;
		
		// The exclusion list comes from additional field 7 of the collector config, parsed by
		// StorageUtil.getArrayNameList.
		if (props.getAdditionalFields() != null &&
				props.getAdditionalFields().getField7() != null){
			String excludeArrayString = props.getAdditionalFields().getField7();
			excludeArrayList = StorageUtil.getArrayNameList(excludeArrayString);
		}
		
		// Names are compared exactly against the exclusion list; arrays not on it pass through in
		// their original order.
		if (excludeArrayList != null){
			LogWriter.log.debug("Excluding arrays {}",excludeArrayList); 
			filteredArrayList = new ArrayList();
			for (int aiNo = 0; aiNo < aiStgSize; aiNo ++)
	        {
	            HDSStorageArray stgArray = storageArrayList.get(aiNo);
	            String strArrayName = stgArray.getName();
	            if (!excludeArrayList.contains(strArrayName))
					filteredArrayList.add(stgArray);
			}
			storageArrayList = filteredArrayList;
		}		
		LogWriter.log.debug("Number of arrays after filtering = {}", storageArrayList.size());
		
		// No arrays left after filtering counts as success, and the loop below does nothing.
		if (storageArrayList.size() == 0){
			status = "SUCCESS";
		}
		for (HDSStorageArray storageArray : storageArrayList){
			String serialNum = storageArray.getSerialNumber();
			LogWriter.log.info("Started perf processing for : {} with product type {}", serialNum, storageArray.getProductName());
			Class driverClass = XP7ProductNames.getDriverByProduct(storageArray.getProductName());
			// The driver class needs a public constructor taking HDSPerfDriver; the new driver is
			// given the shared driver handle.
			Constructor constructor = driverClass.getConstructor(HDSPerfDriver.class);
			HDSPerfDriver perfDriver = (HDSPerfDriver) constructor.newInstance(hdsPerfDriverHandle);
			Object[] objectsPayload = null;
			long lStorageArrayID = retrieveScdbStorageArrayId(masterServerId, null, serialNum);
			if (lStorageArrayID != -1)
			{
				LogWriter.log.info("Processing array with serial number : {} and storageArrayId {}", serialNum, lStorageArrayID);
				java.sql.Date lastrecordDate = null;
				// Port and LUN each have their own try, so a port failure is reported and LUN
				// collection for the same array still runs.
				try {
					// On this path the range ends at the current time; the start comes from
					// getStartTime, which limits the range to three hours.
					Calendar endCalendarTime = Calendar.getInstance();
					objectsPayload = new Object[2];
					objectsPayload[0] = lStorageArrayID;
					Long objLastRecordTimeForPort = (Long)postObjects(objectsPayload, "140", mailSource);		
					Calendar startCalendarForPort = getStartTime(objLastRecordTimeForPort);
					// The trailing 300 is the same value the service-ID path sets as its reporting
					// interval in seconds.
					List portPerfList = perfDriver.getPortPerformanceList(serialNum,startCalendarForPort.getTime(), endCalendarTime.getTime(), 300);
					LogWriter.log.debug("Got the port performance list {}", portPerfList);
	
					// Post all of the port performance data for this array to receiver
					objectsPayload[0] = lStorageArrayID;
					objectsPayload[1] = portPerfList;
					postObjects(objectsPayload, "137", mailSource);
					if(portPerfList != null && portPerfList.size() > 0)
            	    {
						// Here the last element's timestamp, not the first, becomes the new port
						// last record time posted with request 141.
						PortPerformanceData portPerformanceDataObj = (PortPerformanceData) portPerfList.get(portPerfList.size()-1);
						lastrecordDate = portPerformanceDataObj.getTimestamp();
						
						LogWriter.log.debug("Posting the port performance objects for serial number {} and storageArrayId {}.Size {}", 
								new Object[]{serialNum, lStorageArrayID, portPerfList.size()});
		            	objectsPayload[0] = lStorageArrayID;
		            	// The timestamp is copied into a fresh java.sql.Date before posting.
		            	objectsPayload[1] = new java.sql.Date(lastrecordDate.getTime());
		                postObjects(objectsPayload, "141", mailSource);
            	    }
					
					LogWriter.log.info("Posting PORT Performance data for serial number {} and  storageArrayId {} DONE.", serialNum, lStorageArrayID );
				} catch (Exception e) {
					LogWriter.log.error("An exception was caught while processing port performance for serial number: " + serialNum, e);
					logGenericMessage("An exception was caught while processing port performance for serial number: " + serialNum,
								"Please check the error details for root cause, contact support with logs and rawdata. " + serialNum, e.toString());
				}
				
				try{
					Calendar endCalendarTime = Calendar.getInstance();				
					objectsPayload = new Object[2];
					objectsPayload[0] = lStorageArrayID;
			    	objectsPayload[1] = null;
			    	// Slot 1 is set to null before request 138, so only the array ID is sent.
			    	Long objLastRecordTimeForLUN = (Long)postObjects(objectsPayload, "138", mailSource);
			    	Calendar startCalendarForLun = getStartTime(objLastRecordTimeForLUN);				    
			    	LogWriter.log.info("Fetching LUN Performance data for  serial number {} and storageArrayId {}", serialNum, lStorageArrayID);				    
			    	List lunPerfList = perfDriver.getLunPerformanceList(serialNum,startCalendarForLun.getTime(), endCalendarTime.getTime(), 300);				    
			    	LogWriter.log.debug("Got the LUN Performance list for  serial number {} and storageArrayId {} : {}", new Object[]{serialNum, lStorageArrayID, lunPerfList});
	
			    	// Post all of the lun performance data for this array to receiver
			    	objectsPayload[0] = lStorageArrayID;
			    	objectsPayload[1] = lunPerfList;
			    	postObjects(objectsPayload, "136", mailSource);	            	    
            	    if(lunPerfList != null && lunPerfList.size() > 0)
            	    {
            	    	// As with ports, the last element's timestamp is stored as the LUN last
            	    	// record time, with request 139.
            	    	LunPerformanceData lunPerformanceDataObj = (LunPerformanceData) lunPerfList.get(lunPerfList.size()-1);
            	    	lastrecordDate = lunPerformanceDataObj.getTimestamp();
		            	objectsPayload[0] = lStorageArrayID;
		            	objectsPayload[1] = new java.sql.Date(lastrecordDate.getTime());
		                postObjects(objectsPayload, "139", mailSource);
            	    }
            	    LogWriter.log.info("Posting LUN Performance data for serial number {} and storageArrayId {} DONE.", serialNum, lStorageArrayID);
            	    
				} catch (Exception e) {
					LogWriter.log.error("An exception was caught while processing LUN performance for serial number: " + serialNum, e);
					logGenericMessage("An exception was caught while processing LUN performance for serial number: " + serialNum,
								"Please check the error details for root cause, contact support with logs and rawdata. " + serialNum, e.toString());
				}
			}else{
				// No portal ID for this serial: both port and LUN collection are skipped for this
				// array and a warning is added.
				LogWriter.log.error("Storage Array ID not found, please make sure capacity collection is successful for the array: " + serialNum);
	     		logGenericMessage("The DB returned -1 for the Storage Array ID for the serial number + " + serialNum, "Please check the portal whether Capacity Collection is successful " +
	     				"for the storage array with serial number : " + serialNum, null);
			}
		}	
		
		LogWriter.log.info("Time taken to capture performance data for all HDS XP7 Storage Arrays: " + timer1.stop());

		if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1)
			System.out.println();
		if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
			System.out.print("\tThis process may take a few minutes...");
			System.out.println();
		}

		LogWriter.log.info("Time taken to capture performance data for all HDS XP7  Storage Arrays: " + timer1.stop());

		if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
			System.out.print("\nValidation completed for job --> " + getClass().getName());
			if (overallStatusFailed) {
				status = null;
			}
		}
		MemUsage.show("Done capturing performance data for all HDS XP7 Arrays");           
	}
	
	/**
	 * Picks the collection start for the XP7 path: the stored time when there is one, but never
	 * more than three hours before now.
	 */
	Calendar getStartTime(Long objLastRecordTime){
		Calendar startCalendarTime = null;
		Calendar endCalendarTime = Calendar.getInstance();
		if(objLastRecordTime != null && objLastRecordTime != -1)
    	{
			LogWriter.log.debug("LastRecordTime in DB " + new Date(objLastRecordTime).toString());
			startCalendarTime = Calendar.getInstance();
			startCalendarTime.setTimeInMillis(objLastRecordTime);
			LogWriter.log.debug("StartTime: " + startCalendarTime.getTime());
			//If the gap is more than 3 hours, fetch only the last 3 hours.
			long diff = (endCalendarTime.getTimeInMillis() - startCalendarTime.getTimeInMillis())/1000;
			// 10800 seconds is the three-hour cap: a stored time five hours ago gives 18000, so
			// the start moves to now minus three hours, while one two hours ago (7200) is kept.
			if(diff > (60*60*3)){
				startCalendarTime = Calendar.getInstance();
		    	startCalendarTime.setTime(endCalendarTime.getTime());
		    	startCalendarTime.add(Calendar.HOUR, -3); 
		    	LogWriter.log.debug("Start time: " + startCalendarTime.getTime());
			}
		}else{
			// A null or -1 stored time also starts three hours back.
			startCalendarTime = Calendar.getInstance();
	    	startCalendarTime.setTime(endCalendarTime.getTime());
	    	startCalendarTime.add(Calendar.HOUR, -3); 
	    	LogWriter.log.debug("Start time: " + startCalendarTime.getTime());
		}
		
		return startCalendarTime;
	}

}
