package com.renvizo.dc.probe.netapp.netapp;

import com.renvizo.dc.framework.collector.driver.DriverManager;
import com.renvizo.dc.framework.collector.startup.ProbeConfig;
import com.renvizo.dc.framework.collector.threadpool.RunnableJob;
import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.framework.common.dataPackager.DataPackager;
import com.renvizo.dc.framework.common.dataPackager.MetaData;
import com.renvizo.dc.framework.common.sender.DataSender;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.MemUsage;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.ValidateUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs as a RunnableJob; the serverAddress both constructors assign is inherited from that parent,
 * and the public status field can be read after process() to see how the last reply went.
 */
public class NetAppStorageArrayProcessor extends RunnableJob {

    /**
     * Driver for the main array: every main-array getData goes through it, and its class name and
     * config are the template that initVFilerDriverHandle uses for each vfiler driver.
     */
    Driver netappDriverHandle;
    /**
     * Shared by every send in this class; setDataId is called right before each send, so the id in
     * force is whichever was set last, and two sends must not interleave on it.
     */
    MetaData metaData;
    DataSender dataSender;
    ProbeConfig probeConfig;
    /**
     * Overwritten by processResponseMessage on every reply, so after a run it holds the status of
     * the last message sent rather than a summary of the run; it is set to ERROR when a reply is
     * missing.
     */
    public Status status = null;
    /**
     * Operations whose reply carries an id. processReturnData converts only these to a long, which
     * is why their results can be cast to Long; any operation not listed here gets its raw reply
     * data back, so a Long cast on it can throw.
     */
    private String[] operationLongData = { "NAP_SAVENETAPPSTORAGEARRAY", "NAP_SAVEAGGREGATE", "NAP_SAVENETAPPVOLUME", "NAP_SAVEVIRTUALFILER" };

    /**
     * Whether vfiler connections still try tunneling through the main array's address. It starts
     * true, is set to false by the first failed tunnel attempt in process() or
     * getConnectableVfilerIP, and is set back to true once before the vfiler connection loop.
     */
    private boolean tunneling = true;
    /**
     * Supplies vfiler driver instances in initVFilerDriverHandle; only the Builder constructor
     * sets it, so a processor made with the List constructor keeps it null.
     */
    private DriverManager driverManager;

    /**
     * Reads its collaborators by position: index 0 the Driver, 1 the MetaData, 2 the DataSender, 3
     * the ProbeConfig and 4 the server address as a String. A list with fewer entries or another
     * order fails on get or on the cast. No DriverManager is taken from the list.
     */
    public NetAppStorageArrayProcessor( List objects ) {

        this.netappDriverHandle = ( Driver ) objects.get( 0 );
        this.metaData = ( MetaData ) objects.get( 1 );
        this.dataSender = ( DataSender ) objects.get( 2 );
        this.probeConfig = ( ProbeConfig ) objects.get( 3 );
        this.serverAddress = ( String ) objects.get( 4 );

    }

    /**
     * Copies each builder field as is; optional values the builder was never given stay null here.
     */
    public NetAppStorageArrayProcessor( Builder objects ) {

        this.netappDriverHandle = objects.driverHandle;
        this.metaData = objects.metaData;
        this.dataSender = objects.dataSender;
        this.serverAddress = objects.serverAddress;
        this.probeConfig = objects.probeConfig;
        this.driverManager = objects.driverManager;

    }

    /**
     * Takes the three required collaborators in its constructor and the optional ones through
     * setters that return this for chaining; build() can be called at any point, and any setter
     * not called leaves its field null in the built processor.
     */
    public static class Builder {
        private Driver driverHandle;
        private MetaData metaData;
        private DataSender dataSender;
        private ProbeConfig probeConfig;
        private String serverAddress;
        private DriverManager driverManager;

        public Builder( Driver driverHandle, MetaData metaData, DataSender dataSender ) {
            this.driverHandle = driverHandle;
            this.metaData = metaData;
            this.dataSender = dataSender;
        }

        public NetAppStorageArrayProcessor build() {
            return new NetAppStorageArrayProcessor( this );
        }

        public Builder setProbeConfig( ProbeConfig probeConfig ) {
            this.probeConfig = probeConfig;
            return this;
        }

        public Builder setServerAddress( String serverAddress ) {
            this.serverAddress = serverAddress;
            return this;
        }

        public Builder setDriverManager( DriverManager driverManager ) {
            this.driverManager = driverManager;
            return this;
        }

    }

    /**
     * Sends the main array's data in a fixed order between one start and one finish message, then
     * handles vfilers. Sections in try/catch only log their failures. The initial save, the volume
     * and NFS start and finish messages, the volume and LUN list fetches, the per-volume name and
     * state calls and the final update are unguarded. An exception in any of them leaves process()
     * and skips everything after it, including the finish message.
     */
    public void process() throws Exception {

        Stopwatch timer1 = new Stopwatch();

        LogWriter.log.info( "Processing for Array IP Address: " + serverAddress );

        // Keyed by LUN path with the path as value, so its size is the number of distinct mapped
        // LUN paths found in the LUN-mapping section; that count is passed to the final bundle
        // update.
        HashMap allocatedLunMap = new HashMap();
        // Running totals filled by the aggregate and disk loops and handed to
        // getUpdatedSystemInfoBundle at the end; a section that fails midway leaves its totals
        // with whatever was added before the failure.
        long lStorageArrayID = 0;
        long lTotalRawCapacity = 0;
        long lTotalInternalRawCapacity = 0;
        long lTotalRawAllocated = 0;
        long lTotalRawFree = 0;
        long lConfiguredCapacity = 0;
        long lConfiguredAllocatedCapacity = 0;
        long lConfiguredFreeCapacity = 0;
        int lunCount = 0;
        // Stays 0 for the whole method, so every PARENT_STRG_ARR_ID sent from process() is 0;
        // processVFilerArray sends the main array's id under the same key.
        long parentStorageArrayID = 0;

        // In either of these validate modes, progress is also printed to the console, ending with
        // SUCCESS further down for the array and SUCCESS or FAILED for each vfiler.
        if ( ValidateUtil.validate == 2 || ValidateUtil.validate == 1 ) {
            System.out.println();
            System.out.print( "\tProcessing data for " + serverAddress + ": " );
        }

        // The argument arrays given to getData start with an index: -1 for whole-array calls and
        // the loop index inside loops. Here the main array passes its address, a null uuid and
        // false, where processVFilerArray passes the vfiler's uuid, true and its name.
        Object netAppStorageSystem = netappDriverHandle.getData( "getSystemInfoBundle", new Object[] { -1, serverAddress, null, false } );

        // First save of the array, flagged firstTime true, to obtain the storage array id that
        // keys every later message; the same system object is saved again at the end with
        // firstTime false once the totals are known.
        boolean firstTime = true;
        Map<String, Object> dataMap = new HashMap<>( 1 );
        metaData.setDataId( "NAP_SAVENETAPPSTORAGEARRAY" );
        dataMap.put( "NETAPPSTORAGESYSTEM_KEY", netAppStorageSystem );
        dataMap.put( "FIRSTTIME_FLAG_KEY", firstTime );
        ResponseMessage responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
        // The cast holds because NAP_SAVENETAPPSTORAGEARRAY is in operationLongData, so
        // processReturnData gives a long, -1 when the reply was missing, failed or could not be
        // read.
        lStorageArrayID = ( Long ) processResponseMessage( responseMessage, "NAP_SAVENETAPPSTORAGEARRAY" );

        LogWriter.log.debug( "Saved netapp storage array, storageArrayID : " + lStorageArrayID );

        // Both 0 and -1 count as invalid. In raw-data-only mode the run goes on and sends
        // everything under that invalid id; otherwise the exception ends process() before the
        // start message is sent.
        if ( lStorageArrayID == -1 || lStorageArrayID == 0 ) {
            LogWriter.log.error( "Got an invalid StorageArrayID : " + lStorageArrayID );

            if ( !ValidateUtil.rawDataOnlyMode )
                throw new Exception( "Invalid storage array ID returned while saving NetApp Storage array. Please check DC and database logs for further details" );
        }

        // Start message for the array as a whole; its finish message is sent near the end of the
        // method, after the second array save.
        dataMap = new HashMap<>( 1 );
        metaData.setDataId( "NAP_STARTSTORAGENETAPPARRAYTRANS" );
        dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
        responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
        processResponseMessage( responseMessage, "NAP_STARTSTORAGENETAPPARRAYTRANS" );

        try {
            // License and option lists are sent whole, each in its own try, so a driver or send
            // failure in one is logged and the other still runs.
            Object netAppLicenseInfo = netappDriverHandle.getData( "getLicenseInfos", new Object[] { -1 } );
            dataMap.clear();
            metaData.setDataId( "NAP_SAVELICENSELIST" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            dataMap.put( "LICENSEINFOLIST_KEY", netAppLicenseInfo );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_SAVELICENSELIST" );
        }
        catch ( Exception e ) {
            LogWriter.log.error( "Not able to get the license info for the filer", e );
        }

        try {
            Object optionsInfo = netappDriverHandle.getData( "getOptionInfos", new Object[] { -1 } );
            dataMap.clear();
            metaData.setDataId( "NAP_SAVEOPTIONSLIST" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            dataMap.put( "OPTIONLIST_KEY", optionsInfo );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_SAVEOPTIONSLIST" );
        }
        catch ( Exception e ) {
            LogWriter.log.error( "Not able to get the options info for the filer", e );
        }

        try {
            // Start message, per-aggregate saves and finish message share one try: if any call
            // throws, the remaining aggregates and the finish message are skipped and only a log
            // line remains.
            ArrayList aggrInfoList = ( ArrayList ) netappDriverHandle.getData( "getAggregates", new Object[] { -1 } );
            dataMap.clear();
            metaData.setDataId( "NAP_STARTAGGREGATETRANS" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_STARTAGGREGATETRANS" );

            if ( aggrInfoList != null ) {

                for ( int i = 0; i < aggrInfoList.size(); i++ ) {
                    Object netAppAggrInfo = aggrInfoList.get( i );

                    // Configured totals are summed across aggregates, e.g. two aggregates
                    // configured at 100 and 250 give lConfiguredCapacity 350; a null from any of
                    // these three calls fails on unboxing and ends the aggregate section.
                    lConfiguredCapacity += ( Long ) netappDriverHandle.getData( "getConfiguredCapacity", new Object[] { -1, netAppAggrInfo } );
                    lConfiguredAllocatedCapacity += ( Long ) netappDriverHandle.getData( "getConfiguredAllocatedCapacity", new Object[] { -1, netAppAggrInfo } );
                    lConfiguredFreeCapacity += ( Long ) netappDriverHandle.getData( "getConfiguredFreeCapacity", new Object[] { -1, netAppAggrInfo } );

                    dataMap.clear();
                    metaData.setDataId( "NAP_SAVEAGGREGATE" );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    dataMap.put( "AGGREGATES", netAppAggrInfo );
                    dataMap.put( "NETAPP_LOG_ENABLED", true );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    // The aggregate's id comes back as a long because NAP_SAVEAGGREGATE is in
                    // operationLongData, and it links each plex below to its aggregate; it can be
                    // -1 and is still sent.
                    long aggrId = ( Long ) processResponseMessage( responseMessage, "NAP_SAVEAGGREGATE" );

                    // A null plex list saves no plexes for this aggregate but the loop goes on to
                    // the next one.
                    ArrayList plexInfos = ( ArrayList ) netappDriverHandle.getData( "getPlexInfo", new Object[] { -1, netAppAggrInfo } );

                    if ( plexInfos != null ) {
                        for ( int j = 0; j < plexInfos.size(); j++ ) {
                            Object netAppPlexInfo = plexInfos.get( j );

                            // RAID groups are fetched per plex and sent inside that plex's message
                            // rather than saved on their own.
                            ArrayList raidGroupsList = ( ArrayList ) netappDriverHandle.getData( "getRaidGroups", new Object[] { -1, netAppPlexInfo } );

                            dataMap.clear();
                            metaData.setDataId( "NAP_SAVEPLEX" );
                            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                            dataMap.put( "AGGREGATES_ID_KEY", aggrId );
                            dataMap.put( "PLEX_KEY", netAppPlexInfo );
                            dataMap.put( "PLEX_RAID_GRP_KEY", raidGroupsList );
                            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                            processResponseMessage( responseMessage, "NAP_SAVEPLEX" );
                        }
                    }
                }
            }
            dataMap.clear();
            metaData.setDataId( "NAP_FINISHAGGREGATETRANS" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_FINISHAGGREGATETRANS" );
        }
        catch ( Exception e ) {
            LogWriter.log.error( "Not able to get the Aggregate info for the filer" );
        }

        // Declared outside the try so the LUN-mapping section later can walk the same igroups; if
        // the fetch throws it stays null and that section does nothing.
        ArrayList netAppIgroupList = null;
        try {
            // The list is assigned before any message is sent, so it is kept for LUN mapping even
            // when one of the three igroup messages below fails.
            netAppIgroupList = ( ArrayList ) netappDriverHandle.getData( "getIgroupListInfo", new Object[] { -1 } );

            dataMap = new HashMap<>( 1 );
            metaData.setDataId( "NAP_STARTIGROUPTRANS" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_STARTIGROUPTRANS" );

            dataMap.clear();
            metaData.setDataId( "NAP_SAVEIGROUPLIST" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            dataMap.put( "IGROUPLIST_KEY", netAppIgroupList );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_SAVEIGROUPLIST" );

            dataMap = new HashMap<>( 1 );
            metaData.setDataId( "NAP_FINISHIGROUPTRANS" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_FINISHIGROUPTRANS" );

        }
        catch ( Exception e ) {
            LogWriter.log.error( "Not able to get the Igroup info for the filer" + e );
        }

        try {
            // As with aggregates, a failure anywhere in this try skips the remaining disks and the
            // finish message, and the raw totals keep whatever was summed before it.
            ArrayList diskInfos = ( ArrayList ) netappDriverHandle.getData( "getDiskDetailInfo", new Object[] { -1 } );

            dataMap.clear();
            metaData.setDataId( "NAP_STARTDISKTRANS" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_STARTDISKTRANS" );

            if ( diskInfos != null ) {
                for ( int i = 0; i < diskInfos.size(); i++ ) {
                    Object netAppDiskDetailInfo = diskInfos.get( i );

                    // Per-disk values go into three sums: internal raw and raw free are passed to
                    // the final update directly, while total raw is used only to derive the
                    // allocated figure below.
                    lTotalInternalRawCapacity += ( Long ) netappDriverHandle.getData( "getTotalInternalRawCapacity", new Object[] { -1, netAppDiskDetailInfo } );

                    lTotalRawCapacity += ( Long ) netappDriverHandle.getData( "getTotalRawCapacity", new Object[] { -1, netAppDiskDetailInfo } );

                    lTotalRawFree += ( Long ) netappDriverHandle.getData( "getTotalRawFree", new Object[] { -1, netAppDiskDetailInfo } );

                    dataMap.clear();
                    metaData.setDataId( "NAP_SAVEPHYSICALDISK" );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    dataMap.put( "PHYSICALDISK_KEY", netAppDiskDetailInfo );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    processResponseMessage( responseMessage, "NAP_SAVEPHYSICALDISK" );
                }
            }
            dataMap.clear();
            metaData.setDataId( "NAP_FINISHDISKTRANS" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_FINISHDISKTRANS" );
        }
        catch ( Exception e ) {
            LogWriter.log.info( "Not able to get Disk information for the Filer : " + e );
        }

        // Allocated is derived, not fetched: raw 1000 and free 250 give 750. If the disk section
        // failed partway, both operands are partial sums.
        lTotalRawAllocated = lTotalRawCapacity - lTotalRawFree;

        dataMap.clear();
        // The volume start message and the volume list fetch below sit outside any try, so a
        // failure in either leaves process().
        metaData.setDataId( "NAP_STARTVOLUMETRANS" );
        dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
        responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
        processResponseMessage( responseMessage, "NAP_STARTVOLUMETRANS" );

        ArrayList volumeInfos = ( ArrayList ) netappDriverHandle.getData( "getVolumeInfo", new Object[] { -1 } );

        if ( volumeInfos != null ) {
            for ( int i = 0; i < volumeInfos.size(); i++ ) {

                ArrayList objSplitClone = null;
                Object netAppVolumeInfo = volumeInfos.get( i );

                // Name and state get the loop index as first argument instead of -1. A volume
                // whose state is exactly offline is saved with only its basic info, and no clone,
                // qtree, snapshot, schedule or quota calls are made for it.
                String volumeName = ( String ) netappDriverHandle.getData( "getVolumeName", new Object[] { i, netAppVolumeInfo } );
                String volumeState = ( String ) netappDriverHandle.getData( "getVolumeState", new Object[] { i, netAppVolumeInfo } );

                if ( volumeState.equals( "offline" ) ) {
                    dataMap.clear();

                    metaData.setDataId( "NAP_SAVENETAPPVOLUME" );
                    dataMap.put( "PARENT_STRG_ARR_ID", parentStorageArrayID );
                    dataMap.put( "NETAPP_VOL_INFO", netAppVolumeInfo );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    dataMap.put( "NETAPP_LOG_ENABLED", true );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    processResponseMessage( responseMessage, "NAP_SAVENETAPPVOLUME" );
                }
                else {
                    try {
                        // The catch is empty: when the clone estimate cannot be read,
                        // objSplitClone stays null and is sent as null in the volume save.
                        objSplitClone = ( ArrayList ) netappDriverHandle.getData( "getEstimateSizeToSplitClone", new Object[] { i, volumeName } );
                    }
                    catch ( Exception e ) {

                    }
                    try {
                        // Qtrees, snapshots, schedule and reserve are all fetched before the save;
                        // if any of them throws, the volume is not saved at all and the catch
                        // below logs it and moves to the next volume.
                        ArrayList qtreeFilterList = ( ArrayList ) netappDriverHandle.getData( "getFilteredQtreeInfos", new Object[] { i, volumeName } );
                        ArrayList snapShotList = ( ArrayList ) netappDriverHandle.getData( "getSnapShotInfos", new Object[] { i, volumeName } );
                        Object netAppSheduleInfo = netappDriverHandle.getData( "getSnapShotSheduleInfos", new Object[] { i, volumeName } );
                        Object netAppSnapShotReserveInfo = netappDriverHandle.getData( "getSnapShotReserveInfo", new Object[] { i, volumeName } );
                        dataMap.clear();

                        metaData.setDataId( "NAP_SAVENETAPPVOLUME" );
                        dataMap.put( "PARENT_STRG_ARR_ID", parentStorageArrayID );
                        dataMap.put( "NETAPP_VOL_INFO", netAppVolumeInfo );
                        dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                        dataMap.put( "NETAPP_LOG_ENABLED", true );
                        dataMap.put( "NETAPP_QTREE_FILTER_LIST", qtreeFilterList );
                        dataMap.put( "NETAPP_SNAP_SHOT_LIST", snapShotList );
                        dataMap.put( "NETAPP_SNAPSHOT_RESERVE_INFO", netAppSnapShotReserveInfo );
                        dataMap.put( "NETAPP_OBJ_SPLIT_CLONE", objSplitClone );
                        responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                        // volId is -1 when the save reply was missing or could not be read; the
                        // schedule and quota status are tied to volId and are sent only when a
                        // real id came back.
                        long volId = ( Long ) processResponseMessage( responseMessage, "NAP_SAVENETAPPVOLUME" );

                        if ( volId != -1 ) {
                            dataMap.clear();
                            metaData.setDataId( "NAP_SAVESNAPSHOTSCHEDULE" );
                            dataMap.put( "SNAPSHOTSCHD_VOLID_KEY", volId );
                            dataMap.put( "SNAPSHOTSCHD_KEY", netAppSheduleInfo );
                            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                            processResponseMessage( responseMessage, "NAP_SAVESNAPSHOTSCHEDULE" );

                            // Quota status is fetched only after the schedule was sent, so a
                            // failure here lands in the per-volume catch with the schedule already
                            // saved.
                            Object netAppQuotaStatus = netappDriverHandle.getData( "getQuotaStatus", new Object[] { i, volumeName } );

                            dataMap.clear();
                            metaData.setDataId( "NAP_SAVEQUOTASTATUS" );
                            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                            dataMap.put( "SNAPSHOTSCHD_VOLID_KEY", volId );
                            dataMap.put( "QUOTASTATUS_KEY", netAppQuotaStatus );
                            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                            processResponseMessage( responseMessage, "NAP_SAVEQUOTASTATUS" );
                        }
                        else {
                            LogWriter.log.error( "Getting volume id as -1 while storing in the Database : " + volumeName );
                        }
                    }
                    catch ( Exception e ) {
                        LogWriter.log.info( "Not able to get the Qtree,Quota,Schedule,status for the volume : " + volumeName );
                    }
                }
            }
        }
        // Sent once after the loop whatever happened to single volumes, since per-volume failures
        // are caught inside the loop.
        dataMap.clear();
        metaData.setDataId( "NAP_FINISHVOLUMETRANS" );
        dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
        responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
        processResponseMessage( responseMessage, "NAP_FINISHVOLUMETRANS" );

        try {
            // Capability data is sent only when the driver returns something; a null capability
            // object also skips the RAID-group size lookup that depends on it.
            Object netAppAggregatesCapablities = netappDriverHandle.getData( "getAggrCapablityInfo", new Object[] { -1 } );

            if ( netAppAggregatesCapablities != null ) {
                Object raidGroupSizeInfos = netappDriverHandle.getData( "getRaidgroupSizeForAggregate", new Object[] { -1, netAppAggregatesCapablities } );

                dataMap.clear();
                metaData.setDataId( "NAP_SAVEAGGREGATECAPABILITY" );
                dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                dataMap.put( "AGGREGATES_CAPABLITIES_KEY", netAppAggregatesCapablities );
                dataMap.put( "RAID_GROUP_SIZE_INFOS_KEY", raidGroupSizeInfos );
                responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                processResponseMessage( responseMessage, "NAP_SAVEAGGREGATECAPABILITY" );
            }
        }
        catch ( Exception e ) {
            LogWriter.log.info( "Not able to get the Aggregate Capablities " + e );
        }

        try {
            Object netAppVolumeCapablities = netappDriverHandle.getData( "getVolumeCapablityInfo", new Object[] { -1 } );

            if ( netAppVolumeCapablities != null ) {
                ArrayList raidGroupSizeInfosForVolume = ( ArrayList ) netappDriverHandle.getData( "getRaidgroupSizeForVolume", new Object[] { -1, netAppVolumeCapablities } );

                dataMap.clear();
                metaData.setDataId( "NAP_SAVEVOLUMECAPABILITY" );
                dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                dataMap.put( "VOLUMECAPABLITIES", netAppVolumeCapablities );
                dataMap.put( "VOLRGSIZELIST_KEY", raidGroupSizeInfosForVolume );
                responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                processResponseMessage( responseMessage, "NAP_SAVEVOLUMECAPABILITY" );

            }
        }
        catch ( Exception e ) {
            LogWriter.log.info( "Not able to get the Volume Capablities ", e );
        }

        // Fetched outside the try and with an empty argument array, so a failure here ends
        // process(); lunCount then stays 0 for the final update.
        ArrayList netAppLunList = ( ArrayList ) netappDriverHandle.getData( "getLunListInfo", new Object[] {} );
        try {
            if ( netAppLunList != null ) {
                lunCount = netAppLunList.size();
                ArrayList netAppLunGeometryList = new ArrayList();

                // Geometry is gathered per LUN; a LUN whose lookup throws is logged and left out,
                // so the geometry list can be shorter than the LUN list, e.g. five LUNs with one
                // failure give four entries.
                for ( int i = 0; i < netAppLunList.size(); i++ ) {
                    Object netAppLunInfo = netAppLunList.get( i );
                    try {
                        Object netAppLunGeometry = netappDriverHandle.getData( "getLunGeometryForPath", new Object[] { i, netAppLunInfo } );
                        netAppLunGeometryList.add( netAppLunGeometry );
                    }
                    catch ( Exception e ) {
                        LogWriter.log.error( "Not able to get Lun Geomentry Info: " + e );
                    }
                }

                // With an empty LUN list no LUN messages are sent at all, not even start and
                // finish, while lunCount is still passed as 0.
                if ( lunCount > 0 ) {
                    dataMap.clear();
                    metaData.setDataId( "NAP_STARTLUNTRANS" );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    processResponseMessage( responseMessage, "NAP_STARTLUNTRANS" );

                    dataMap.clear();
                    metaData.setDataId( "NAP_SAVELUNLIST" );
                    dataMap.put( "PARENT_STRG_ARR_ID", parentStorageArrayID );
                    dataMap.put( "LUNINFOLIST_KEY", netAppLunList );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    dataMap.put( "NETAPP_LOG_ENABLED", true );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    processResponseMessage( responseMessage, "NAP_SAVELUNLIST" );

                    dataMap.clear();
                    metaData.setDataId( "NAP_FINISHLUNTRANS" );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    processResponseMessage( responseMessage, "NAP_FINISHLUNTRANS" );

                    try {
                        // Stats are fetched once for all LUNs with the last LUN index as first
                        // argument, e.g. 4 for a list of five; a failure is logged and the
                        // geometry save below still runs.
                        ArrayList netAppLunStatsInfo = ( ArrayList ) netappDriverHandle.getData( "getLunStatsListInfoAll", new Object[] { netAppLunList.size() - 1 } );
                        dataMap.clear();
                        metaData.setDataId( "NAP_SAVELUNSTATUSLIST" );
                        dataMap.put( "LUNSTATUSLIST_KEY", netAppLunStatsInfo );
                        dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                        responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                        processResponseMessage( responseMessage, "NAP_SAVELUNSTATUSLIST" );

                    }
                    catch ( Exception e ) {
                        LogWriter.log.error( "Not able to get Lun Status Info:  " + e );
                    }
                    // Geometry is saved after the LUN finish message; a failure here is caught by
                    // the outer catch of this section.
                    dataMap.clear();
                    metaData.setDataId( "NAP_SAVELUNGEOMETRYLIST" );
                    dataMap.put( "LUNGEOMETRYLIST_KEY", netAppLunGeometryList );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    processResponseMessage( responseMessage, "NAP_SAVELUNGEOMETRYLIST" );

                }
            }
        }
        catch ( Exception e ) {
            LogWriter.log.error( "Not able to get Lun Geomentry Info:  " + e );
        }

        try {
            // The clone list is sent as returned, null included, in its own try so a failure does
            // not affect the quota section.
            ArrayList netAppLunCloneList = ( ArrayList ) netappDriverHandle.getData( "getLunCloneListInfoAll", new Object[] { -1 } );
            dataMap.clear();
            metaData.setDataId( "NAP_SAVELUNCLONESTATUSLIST" );
            dataMap.put( "LUNCLONESTATUSLIST_KEY", netAppLunCloneList );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_SAVELUNCLONESTATUSLIST" );
        }
        catch ( Exception e ) {
            LogWriter.log.error( "Not able to get Lun clone Info:  " + e );
        }

        try {
            // For each quota entry the users are looked up: a non-null list gives one save per
            // user carrying the quota, a null list gives one save of the quota alone, and an empty
            // list gives no save for that quota. Any failure ends the whole quota section.
            ArrayList netAppQuotaReport = ( ArrayList ) netappDriverHandle.getData( "getQuotaReport", new Object[] { -1 } );

            if ( netAppQuotaReport != null ) {
                for ( int i = 0; i < netAppQuotaReport.size(); i++ ) {
                    ArrayList netAppQuotaUsers = ( ArrayList ) netappDriverHandle.getData( "getQuotaUsers", new Object[] { -1, netAppQuotaReport.get( i ) } );
                    Object netAppQuota = netAppQuotaReport.get( i );

                    if ( netAppQuotaUsers != null ) {
                        for ( int j = 0; j < netAppQuotaUsers.size(); j++ ) {
                            Object netAppQuotaUser = netAppQuotaUsers.get( j );
                            dataMap.clear();
                            metaData.setDataId( "NAP_SAVEQUOTAUSER" );
                            dataMap.put( "PARENT_STRG_ARR_ID", parentStorageArrayID );
                            dataMap.put( "QUOTAUSER_KEY", netAppQuotaUser );

                            dataMap.put( "NETAPPQUOTA_KEY", netAppQuota );
                            dataMap.put( "NETAPP_LOG_ENABLED", true );
                            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                            processResponseMessage( responseMessage, "NAP_SAVEQUOTAUSER" );
                        }
                    }
                    else {
                        dataMap.clear();
                        metaData.setDataId( "NAP_SAVEQUOTA" );
                        dataMap.put( "PARENT_STRG_ARR_ID", parentStorageArrayID );
                        dataMap.put( "NETAPPQUOTA_KEY", netAppQuota );
                        dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                        dataMap.put( "NETAPP_LOG_ENABLED", true );
                        responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                        processResponseMessage( responseMessage, "NAP_SAVEQUOTA" );
                    }
                }
            }
        }
        catch ( Exception e ) {
            LogWriter.log.error( "Not able to get quota Info:  " + e );
        }

        try {
            // The three iSCSI lists are each sent whole in their own try, so one failing does not
            // block the others; a null list is sent as null.
            ArrayList netAppTPGList = ( ArrayList ) netappDriverHandle.getData( "getIscsiTpgroupListInfo", new Object[] { -1 } );
            dataMap.clear();
            metaData.setDataId( "NAP_SAVETARGETPORTALGROUPLIST" );
            dataMap.put( "TPGROUPLIST_KEY", netAppTPGList );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_SAVETARGETPORTALGROUPLIST" );

        }
        catch ( Exception e ) {
            LogWriter.log.error( "Not able to get Iscsi TPG list" + e );
        }

        try {
            ArrayList netAppIscsiInterfaceList = ( ArrayList ) netappDriverHandle.getData( "getIscsiInterfaceListInfo", new Object[] { -1 } );
            dataMap.clear();
            metaData.setDataId( "NAP_SAVEISCSIINTERFACELIST" );
            dataMap.put( "ISCSIINTERFACELIST_KEY", netAppIscsiInterfaceList );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_SAVEISCSIINTERFACELIST" );

        }
        catch ( Exception e ) {
            LogWriter.log.error( "Not able to get Iscsi interface list" + e );
        }

        try {
            ArrayList netAppIscsiHostList = ( ArrayList ) netappDriverHandle.getData( "getIscsiInitiatorListInfo", new Object[] { -1 } );
            dataMap.clear();
            metaData.setDataId( "NAP_SAVEISCSIHOSTLIST" );
            dataMap.put( "ISCSIHOSTLIST_KEY", netAppIscsiHostList );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_SAVEISCSIHOSTLIST" );

        }
        catch ( Exception e ) {
            LogWriter.log.error( "Not able to get Iscsi Host list" + e );
        }

        try {

            // Walks the igroups kept from the igroup section. Each LUN map entry is saved on its
            // own and its path recorded in allocatedLunMap, then each igroup gets one host save
            // with its name, type and initiators. Any exception ends the section, so igroups after
            // the failing one are not sent.
            if ( netAppIgroupList != null ) {
                for ( int i = 0; i < netAppIgroupList.size(); i++ ) {
                    Object netAppInitiatorGroupInfo = netAppIgroupList.get( i );

                    Map<String, String> mapGroupNameAndType = ( Map<String, String> ) netappDriverHandle.getData( "getIGroupNameAndType", new Object[] { -1, netAppInitiatorGroupInfo } );
                    String strIGroupName = mapGroupNameAndType.get( "GROUPNAME" );
                    String strIGroupType = mapGroupNameAndType.get( "GROUPTYPE" );

                    List netAppInitatorList = ( List ) netappDriverHandle.getData( "getInitiators", new Object[] { -1, netAppInitiatorGroupInfo } );

                    ArrayList NetAppInitiatorInfos = new ArrayList();
                    if ( netAppInitatorList != null ) {
                        for ( int j = 0; j < netAppInitatorList.size(); j++ ) {
                            Object netAppInitiatorInfo = netAppInitatorList.get( j );

                            // The first argument here is the igroup index i, not the initiator
                            // index j.
                            ArrayList lunMapListInfo = ( ArrayList ) netappDriverHandle.getData( "getLunInitiatorListMapInfo", new Object[] { i, netAppInitiatorInfo } );

                            if ( lunMapListInfo != null ) {
                                for ( int k = 0; k < lunMapListInfo.size(); k++ ) {
                                    Object netAppLunMapInfo = lunMapListInfo.get( k );

                                    String path = ( String ) netappDriverHandle.getData( "getPathFromLun", new Object[] { -1, netAppLunMapInfo } );
                                    // Keying by path removes duplicates: two initiators mapped to
                                    // the same LUN path add one entry, so the count passed to the
                                    // final update is of distinct paths.
                                    allocatedLunMap.put( path, path );

                                    dataMap.clear();
                                    metaData.setDataId( "NAP_SAVEMAPIGROUPLUN" );
                                    dataMap.put( "IGROUPLUNMAP_KEY", netAppLunMapInfo );
                                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                                    processResponseMessage( responseMessage, "NAP_SAVEMAPIGROUPLUN" );
                                }
                            }
                            // Initiators are collected for the host save whether or not they have
                            // LUN mappings.
                            NetAppInitiatorInfos.add( netAppInitiatorInfo );
                        }
                    }
                    dataMap.clear();
                    metaData.setDataId( "NAP_SAVEIGROUPHOST" );
                    dataMap.put( "IGROUPNAME_KEY", strIGroupName );
                    dataMap.put( "IGROUPTYPE_KEY", strIGroupType );
                    dataMap.put( "INITIATORLIST_KEY", NetAppInitiatorInfos );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    processResponseMessage( responseMessage, "NAP_SAVEIGROUPHOST" );

                }
            }
        }
        catch ( Exception e ) {
            LogWriter.log.error( "Not able to get Lun map Info:  " + e );
        }

        try {
            ArrayList netAppFCAdaptorListInfo = null;
            // The adapter list is saved before the per-adapter loop, so it is sent even when the
            // loop later fails; each adapter's initiator list has its own try, so one failing
            // adapter is logged and the rest continue.
            netAppFCAdaptorListInfo = ( ArrayList ) netappDriverHandle.getData( "getFcpAdapterListInfo", new Object[] { -1 } );
            dataMap.clear();
            metaData.setDataId( "NAP_SAVEFCADAPTORLIST" );
            dataMap.put( "FCADAPTORLIST_KEY", netAppFCAdaptorListInfo );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_SAVEFCADAPTORLIST" );

            LogWriter.log.info( " netAppFCAdaptorListInfo--> : " + netAppFCAdaptorListInfo );

            if ( netAppFCAdaptorListInfo != null ) {
                for ( int i = 0; i < netAppFCAdaptorListInfo.size(); i++ ) {
                    Object netAppFcpConfigAdapterInfo = netAppFCAdaptorListInfo.get( i );
                    try {

                        ArrayList netAppFcpAdapterInitiatorsListInfo = ( ArrayList ) netappDriverHandle.getData( "getFcpAdapterInitiatorsListInfo", new Object[] { i, netAppFcpConfigAdapterInfo } );
                        dataMap.clear();
                        metaData.setDataId( "NAP_SAVEFCACONNECTIONLIST" );
                        dataMap.put( "FCPADAPTORINITIATORLIST_KEY", netAppFcpAdapterInitiatorsListInfo );
                        dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                        responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                        processResponseMessage( responseMessage, "NAP_SAVEFCACONNECTIONLIST" );
                        LogWriter.log.info( " netAppFcpAdapterInitiatorsListInfo--> : " + netAppFcpAdapterInitiatorsListInfo );
                    }
                    catch ( Exception aoExec ) {
                        LogWriter.log.error( "FCP ot licensed ", aoExec );
                    }
                }
            }

        }
        catch ( Exception aoExec ) {
            LogWriter.log.error( "FCP Not licensed", aoExec );
        }

        try {
            dataMap.clear();
            // Unlike NFS, the CIFS start message is inside the try, so a failed share fetch skips
            // the finish message and the config save as well.
            metaData.setDataId( "NAP_STARTCIFSHAREETRANS" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_STARTCIFSHAREETRANS" );

            ArrayList netAppCifsShareInfos = ( ArrayList ) netappDriverHandle.getData( "getCifsShareInfoList", new Object[] { -1 } );

            // rawdataFileIndex is the last share index, e.g. 2 for three shares, or -1 when no
            // list came back; it becomes the first argument of the config fetch below.
            int rawdataFileIndex = -1;
            if ( netAppCifsShareInfos != null ) {
                rawdataFileIndex = netAppCifsShareInfos.size() - 1;
                for ( int i = 0; i < netAppCifsShareInfos.size(); i++ ) {
                    Object netAppCifsShareInfo = netAppCifsShareInfos.get( i );

                    dataMap.clear();
                    metaData.setDataId( "NAP_SAVECIFSSHARE" );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    dataMap.put( "PARENT_STRG_ARR_ID", parentStorageArrayID );
                    dataMap.put( "CIFSHARE_KEY", netAppCifsShareInfo );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    processResponseMessage( responseMessage, "NAP_SAVECIFSSHARE" );

                }
            }
            dataMap.clear();
            metaData.setDataId( "NAP_FINISHCIFSHARETRANS" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_FINISHCIFSHARETRANS" );

            // The config reply is cast to Long and its value dropped. NAP_SAVECIFCONFIG is not in
            // operationLongData, so a null or non-Long reply makes that line throw into the catch
            // below, which logs it as CIFS not licensed.
            Object netAppCIFSConfig = netappDriverHandle.getData( "getCifsListConfig", new Object[] { rawdataFileIndex } );
            dataMap.clear();
            metaData.setDataId( "NAP_SAVECIFCONFIG" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            dataMap.put( "CIFS_CONFIG_KEY", netAppCIFSConfig );
            ( ( Long ) processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVECIFCONFIG" ) ).longValue();

        }
        catch ( Exception e ) {
            LogWriter.log.info( "CIFS not licensed:  " + e );
        }

        dataMap.clear();
        // Unlike CIFS, the NFS start and finish messages sit outside the try: the finish is sent
        // even when fetching or saving the export rules fails, but a failure of either message
        // itself leaves process().
        metaData.setDataId( "NAP_STARTNFSEXPORTTRANS" );
        dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
        responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
        processResponseMessage( responseMessage, "NAP_STARTNFSEXPORTTRANS" );

        try {
            ArrayList netAppExportListRules = ( ArrayList ) netappDriverHandle.getData( "getNfsExportfsListRules", new Object[] { -1 } );

            if ( netAppExportListRules != null ) {
                for ( int i = 0; i < netAppExportListRules.size(); i++ ) {

                    Object netAppExportsRuleInfo = netAppExportListRules.get( i );

                    dataMap.clear();
                    metaData.setDataId( "NAP_SAVENFSEXPORTLIST" );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    dataMap.put( "PARENT_STRG_ARR_ID", parentStorageArrayID );
                    dataMap.put( "NFSEXPORTLIST_KEY", netAppExportsRuleInfo );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    processResponseMessage( responseMessage, "NAP_SAVENFSEXPORTLIST" );
                }
            }

        }
        catch ( Exception e ) {
            LogWriter.log.error( "NFS not licensed" + e );
        }

        dataMap.clear();
        metaData.setDataId( "NAP_FINISHNFSEXPORTTRANS" );
        dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
        responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
        processResponseMessage( responseMessage, "NAP_FINISHNFSEXPORTTRANS" );

        try {

            // Roles, groups and users share one try, so a failure among the roles skips groups and
            // users too. Each entry is sent together with its own list fetched by a further call
            // for that entry.
            ArrayList NetAppUseradminRoleInfos = ( ArrayList ) netappDriverHandle.getData( "getUseradminRoleList", new Object[] { -1 } );
            if ( NetAppUseradminRoleInfos != null ) {
                for ( Object netAppUseradminRoleInfo : NetAppUseradminRoleInfos ) {

                    List userAdminCapablityList = ( ArrayList ) netappDriverHandle.getData( "getUserAdminCapabilityList", new Object[] { -1, netAppUseradminRoleInfo } );

                    dataMap.clear();
                    metaData.setDataId( "NAP_SAVEUSERADMINROLE" );
                    dataMap.put( "USERADMINROLEINFO_KEY", netAppUseradminRoleInfo );
                    dataMap.put( "USERADMINCAPABILITYLIST_KEY", userAdminCapablityList );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    processResponseMessage( responseMessage, "NAP_SAVEUSERADMINROLE" );

                }
            }

            List netAppUseradminGroupInfos = ( ArrayList ) netappDriverHandle.getData( "getUseradminGroupList", new Object[] { -1 } );

            if ( netAppUseradminGroupInfos != null ) {

                for ( Object netAppUseradminGroupInfo : netAppUseradminGroupInfos ) {

                    List userRoleList = ( ArrayList ) netappDriverHandle.getData( "getUserRoles", new Object[] { -1, netAppUseradminGroupInfo } );
                    dataMap.clear();
                    metaData.setDataId( "NAP_SAVEUSERADMINGROUP" );
                    dataMap.put( "USERADMIN_GROUPINFO_KEY", netAppUseradminGroupInfo );
                    dataMap.put( "USER_ROLE_LIST_KEY", userRoleList );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    processResponseMessage( responseMessage, "NAP_SAVEUSERADMINGROUP" );

                }
            }

            ArrayList netAppUserAdminInfos = ( ArrayList ) netappDriverHandle.getData( "getUseradminUserList", new Object[] { -1 } );

            if ( netAppUserAdminInfos != null ) {

                for ( Object netAppUseradminUserInfo : netAppUserAdminInfos ) {

                    List userGroupList = ( ArrayList ) netappDriverHandle.getData( "getUserAdminGroups", new Object[] { -1, netAppUseradminUserInfo } );
                    dataMap.clear();
                    metaData.setDataId( "NAP_SAVEUSERADMIN" );
                    dataMap.put( "USERADMIN_USERINFO_KEY", netAppUseradminUserInfo );
                    dataMap.put( "USER_GROUP_LIST_KEY", userGroupList );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    processResponseMessage( responseMessage, "NAP_SAVEUSERADMIN" );

                }
            }
        }
        catch ( Exception e ) {
            LogWriter.log.error( "Not able to User admin,group,role info" + e );
        }

        try {
            // Each session is saved on its own; a failure ends the loop and is logged.
            ArrayList netAppCifsSessionInfoList = ( ArrayList ) netappDriverHandle.getData( "getCifsSessioInfoList", new Object[] { -1 } );

            if ( netAppCifsSessionInfoList != null ) {
                for ( int i = 0; i < netAppCifsSessionInfoList.size(); i++ ) {

                    Object netAppCifsSessionInfo = netAppCifsSessionInfoList.get( i );
                    dataMap.clear();
                    metaData.setDataId( "NAP_SAVECIFSESSION" );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    dataMap.put( "CIFS_SESSION_KEY", netAppCifsSessionInfo );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    processResponseMessage( responseMessage, "NAP_SAVECIFSESSION" );

                }
            }
        }
        catch ( Exception e ) {
            LogWriter.log.error( "No CIFS Session" + e );
        }

        try {
            // Any failure is logged as the filer not being clustered; nothing later depends on
            // this result.
            Object netAppClusterStatus = netappDriverHandle.getData( "getClusterStatus", new Object[] { -1 } );
            dataMap.clear();
            metaData.setDataId( "NAP_SAVECLUSTERSTATUS" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            dataMap.put( "CLUSTERSTATUS_KEY", netAppClusterStatus );
            responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
            processResponseMessage( responseMessage, "NAP_SAVECLUSTERSTATUS" );
        }
        catch ( Exception e ) {
            LogWriter.log.error( "Filer was not in a clustered mode" + e );
        }

        // Kept outside the try so the vfiler connection pass that follows the array's finish
        // message can reuse the same list; it stays null if the fetch throws.
        ArrayList netAppVfilerListInfos = null;

        try {
            netAppVfilerListInfos = ( ArrayList ) netappDriverHandle.getData( "getVFilerListInfo", new Object[] { -1 } );
            if ( netAppVfilerListInfos != null ) {

                for ( int i = 0; i < netAppVfilerListInfos.size(); i++ ) {
                    Object netAppVfilerInfo = netAppVfilerListInfos.get( i );

                    dataMap.clear();
                    metaData.setDataId( "NAP_SAVEVIRTUALFILER" );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    dataMap.put( "VIRTUALFILERINFO_KEY", netAppVfilerInfo );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    // vfilerId comes back as a long because NAP_SAVEVIRTUALFILER is in
                    // operationLongData, and it ties this vfiler's network and store lists to it;
                    // those lists are saved even when the id is -1.
                    long vfilerId = ( Long ) processResponseMessage( responseMessage, "NAP_SAVEVIRTUALFILER" );

                    LogWriter.log.debug( "vfilerId " + vfilerId );

                    List netAppVfnets = ( List ) netappDriverHandle.getData( "getVfnets", new Object[] { -1, netAppVfilerInfo } );
                    dataMap.clear();
                    metaData.setDataId( "NAP_SAVEVIRTUALNETLIST" );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    dataMap.put( "VFILERID_KEY", vfilerId );
                    dataMap.put( "VIRTUALNETLIST_KEY", netAppVfnets );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    processResponseMessage( responseMessage, "NAP_SAVEVIRTUALNETLIST" );

                    List netAppVfstores = ( List ) netappDriverHandle.getData( "getVfstores", new Object[] { -1, netAppVfilerInfo } );
                    dataMap.clear();
                    metaData.setDataId( "NAP_SAVEVIRTUALSTORELIST" );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    dataMap.put( "VFILERID_KEY", vfilerId );
                    dataMap.put( "VIRTUAL_STORE_KEY", netAppVfstores );
                    responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
                    processResponseMessage( responseMessage, "NAP_SAVEVIRTUALSTORELIST" );

                }
            }
        }
        catch ( Exception e ) {
            LogWriter.log.info( "Not a Vfiler or MultiStore License Not Enabled" + e );
        }

        // Applies the totals and counts gathered above to the bundle from the first save. Only
        // internal raw, allocated and free go in from the disk sums, plus the three configured
        // sums, the LUN count and the distinct mapped LUN paths.
        netAppStorageSystem = netappDriverHandle.getData( "getUpdatedSystemInfoBundle", new Object[] { -1, netAppStorageSystem, lTotalInternalRawCapacity, lTotalRawAllocated, lTotalRawFree, lConfiguredCapacity, lConfiguredAllocatedCapacity, lConfiguredFreeCapacity, lunCount, allocatedLunMap.size() } );
        // Second save of the same array, now with firstTime false, carrying the updated capacity
        // and LUN figures.
        firstTime = false;

        dataMap.clear();
        metaData.setDataId( "NAP_SAVENETAPPSTORAGEARRAY" );
        dataMap.put( "NETAPPSTORAGESYSTEM_KEY", netAppStorageSystem );
        dataMap.put( "FIRSTTIME_FLAG_KEY", firstTime );
        responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
        processResponseMessage( responseMessage, "NAP_SAVENETAPPSTORAGEARRAY" );

        LogWriter.log.debug( "Saved netapp storage array, storageArrayID : " + lStorageArrayID );

        dataMap = new HashMap<>( 1 );
        // Closes the array's messages before any vfiler work, so a vfiler failure cannot leave the
        // main array unfinished.
        metaData.setDataId( "NAP_FINISHSTORAGENETAPPARRAYTRANS" );
        dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
        responseMessage = new DataPackager().send( dataSender, dataMap, metaData );
        processResponseMessage( responseMessage, "NAP_FINISHSTORAGENETAPPARRAYTRANS" );

        LogWriter.log.info( "Finished netapp array transaction. " );

        if ( ValidateUtil.validate == 2 || ValidateUtil.validate == 1 ) {
            System.out.print( "SUCCESS\n" );
        }

        // First pass records, by name, the status of every vfiler other than vfiler0. A vfiler
        // whose status call fails is left out of the map and is therefore skipped in the second
        // pass.
        try {
            if ( netAppVfilerListInfos != null ) {
                HashMap<String, String> VFilerStatus = new HashMap<String, String>();

                for ( int i = 0; i < netAppVfilerListInfos.size(); i++ ) {
                    Object netAppVfilerInfo = netAppVfilerListInfos.get( i );

                    String strVfilerName = ( String ) netappDriverHandle.getData( "getVFilerName", new Object[] { -1, netAppVfilerInfo } );

                    LogWriter.log.info( "strVfilerName: " + strVfilerName );
                    // vfiler0 is excluded in both passes, so it never gets a storage array of its
                    // own.
                    if ( !strVfilerName.equals( "vfiler0" ) ) {
                        try {
                            String strVFilerStatus = ( String ) netappDriverHandle.getData( "getVFilerStatusInfo", new Object[] { -1, strVfilerName } );
                            LogWriter.log.info( "The VFiler Status : " + strVfilerName + "-> " + strVFilerStatus );
                            VFilerStatus.put( strVfilerName, strVFilerStatus );
                        }
                        catch ( Exception e ) {
                            LogWriter.log.info( "Not able to get VFiler Status for : " + strVfilerName );
                        }
                    }
                }

                try {
                    LogWriter.log.info( "Unloading the driver for : " + netappDriverHandle.getConfig().getServerAddress() );
                    // The main handle is unloaded once statuses are known, before any vfiler
                    // driver is opened; a failed unload is logged and the pass continues.
                    netappDriverHandle.unload();
                }
                catch ( Exception e ) {
                    LogWriter.log.error( "Not able to release the main driver handle" + e );
                }

                // The flag goes back to true here, so each vfiler pass starts by trying tunneling
                // regardless of earlier runs.
                tunneling = true;

                for ( int i = 0; i < netAppVfilerListInfos.size(); i++ ) {
                    Object netAppVfilerInfo = netAppVfilerListInfos.get( i );

                    String strVfilerName = ( String ) netappDriverHandle.getData( "getVFilerName", new Object[] { -1, netAppVfilerInfo } );
                    String strVFilerStatus = VFilerStatus.get( strVfilerName );
                    LogWriter.log.info( "The VFiler Status : " + strVfilerName + "-> " + strVFilerStatus );

                    // Only vfilers whose recorded status is exactly running are connected; a
                    // missing status counts as not running.
                    if ( !"vfiler0".equals( strVfilerName ) && strVFilerStatus != null && strVFilerStatus.equals( "running" ) ) {
                        String vfUid = ( String ) netappDriverHandle.getData( "getUuid", new Object[] { -1, netAppVfilerInfo } );
                        ArrayList vfnetList = ( ArrayList ) netappDriverHandle.getData( "getVfnets", new Object[] { -1, netAppVfilerInfo } );

                        // Picks one address among the vfiler's vfnets and may set tunneling to
                        // false on the way; a null result skips this vfiler without an error.
                        String ipAddress = getConnectableVfilerIP( vfnetList, strVfilerName );

                        LogWriter.log.info( "Processing data for VFiler: " + ipAddress );

                        if ( ipAddress != null ) {
                            Driver vFilerDriver = null;
                            try {

                                // Tunneling connects through the main array's address and probes
                                // with getSystemInfoBundle. If either step throws, tunneling is
                                // switched off for this and every later vfiler in the pass and a
                                // direct connection to the vfnet address is used; a failing direct
                                // connection throws into the per-vfiler catch.
                                if ( tunneling == true ) {
                                    try {
                                        vFilerDriver = reinitDriverHandleTunneling( strVfilerName );
                                        vFilerDriver.getData( "getSystemInfoBundle", new Object[] { -1, netappDriverHandle.getConfig().getServerAddress(), vfUid, true, strVfilerName } );
                                        LogWriter.log.info( "Connected to VFiler: " + strVfilerName + " via tunneling." );

                                    }
                                    catch ( Exception e ) {
                                        LogWriter.log.info( "Tunnelling is not enable, proceeding with normal connection for vfiler : " + e );

                                        tunneling = false;

                                        vFilerDriver = initVFilerDriverHandle( ipAddress );
                                    }
                                }
                                else {
                                    tunneling = false;
                                    vFilerDriver = initVFilerDriverHandle( ipAddress );

                                }

                                if ( ValidateUtil.validate == 2 || ValidateUtil.validate == 1 ) {
                                    System.out.println();
                                    System.out.print( "\t\tProcessing data for VFiler " + ipAddress + ": " );
                                }

                                MemUsage.show( "Starting to capture data for Vfiler: " + ipAddress );
                                // The main array's id is passed as the parent; processVFilerArray
                                // saves the vfiler under a new id of its own.
                                processVFilerArray( lStorageArrayID, vfUid, vFilerDriver, strVfilerName );
                                MemUsage.show( "Done capturing data for Vfiler: " + ipAddress );

                                if ( ValidateUtil.validate == 2 || ValidateUtil.validate == 1 ) {
                                    System.out.println( "SUCCESS" );
                                }
                            }
                            catch ( Exception aoE ) {

                                // A failure for one vfiler is logged and the loop goes on to the
                                // next; that vfiler's own messages may stop before their finish
                                // message.
                                LogWriter.log.error( "Encountered an error ( " + aoE.getMessage() + ") while trying to save data for VFiler " + ipAddress + ". Will move on to capture data for the next array.", aoE );

                                if ( ValidateUtil.validate == 2 || ValidateUtil.validate == 1 ) {
                                    System.out.print( "FAILED\n" );
                                }

                            }
                            finally {
                                // The vfiler driver is unloaded whether processing succeeded or
                                // not; an exception thrown by unload here escapes to the outer
                                // catch and ends the whole pass.
                                if ( vFilerDriver != null ) {
                                    vFilerDriver.unload();
                                }
                            }
                        }
                    }
                }
            }
        }
        catch ( Exception e ) {
            LogWriter.log.info( "Not a Vfiler or MultiStore License Not Enabled" + e );
        }

        // Timing covers the main array and all vfilers.
        LogWriter.log.info( "Time Taken to capture data for netapp array is " + timer1.stop() );

    }

    /**
     * Processes configuration data for a vfiler under a NetApp storage array.
     * Data is saved under a new storage array (vfiler) for the given parent storage array.
     *
     * @param parentStorageArrayID id of the parent storage array
     * @param vfilerUid            uuid of the vfiler
     * @param vFilerDriver         driver connected to the vfiler
     * @param vFilerName           name of the vfiler
     * @throws Exception
     */
    private void processVFilerArray( long parentStorageArrayID, String vfilerUid, Driver vFilerDriver, String vFilerName ) throws Exception {
        // Mirrors process() for one vfiler, but most driver calls append vFilerName to their
        // arguments and the sections are fewer: no aggregate, disk, capability, LUN geometry, FC,
        // user admin, CIFS session or vfiler sections. Everything from the volume start message
        // through the NFS finish message runs only when the volume list was fetched.
        LogWriter.log.info( "Started processing for vfilerUid: " + vfilerUid );

        Stopwatch timer2 = new Stopwatch();

        // Raw totals here are summed per volume rather than per disk and end up only in the log;
        // configured totals are never added to and stay 0.
        long lStorageArrayID = 0;
        long lTotalRawCapacity = 0;
        long lTotalRawAllocated = 0;
        long lTotalRawFree = 0;
        long lConfiguredCapacity = 0;
        long lConfiguredAllocatedCapacity = 0;
        long lConfiguredFreeCapacity = 0;
        int lunCount = 0;
        HashMap allocatedLunMap = new HashMap();

        String netAppAddr = vFilerDriver.getConfig().getServerAddress();
        LogWriter.log.info( "VFiler IP Address: " + netAppAddr );

        LogWriter.log.info( "parentStorageArrayID: " + parentStorageArrayID );
        LogWriter.log.info( "vfilerUid: " + vfilerUid + ", vFilerName " + vFilerName );

        // Unlike the main array, the vfiler's uuid, true and its name are passed, with the address
        // the vfiler driver was configured for.
        Object netAppStorageSystem = vFilerDriver.getData( "getSystemInfoBundle", new Object[] { -1, netAppAddr, vfilerUid, true, vFilerName } );

        boolean firstTime = true;

        Map<String, Object> dataMap = new HashMap<>( 1 );
        metaData.setDataId( "NAP_SAVENETAPPSTORAGEARRAY" );
        dataMap.put( "NETAPPSTORAGESYSTEM_KEY", netAppStorageSystem );
        dataMap.put( "FIRSTTIME_FLAG_KEY", firstTime );
        // First save of the vfiler as its own storage array, giving its id; unlike process(), an
        // id of -1 only logs a warning and the run continues with it, and 0 is not checked.
        long vfilerStgArrId = ( Long ) processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVENETAPPSTORAGEARRAY" );
        lStorageArrayID = vfilerStgArrId;

        if ( lStorageArrayID == -1 )
            LogWriter.log.warn( "StorageArrayID is " + lStorageArrayID );

        LogWriter.log.info( "Saved netapp storage array: " + netAppAddr + ", storageArrayID : " + lStorageArrayID );

        /***
         * Set up  transaction for the storage array
         */

        dataMap = new HashMap<>( 1 );
        // Start message for the vfiler's array, closed at the end of this method; the start
        // message for the parent array was already closed in process().
        metaData.setDataId( "NAP_STARTSTORAGENETAPPARRAYTRANS" );
        dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
        processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_STARTSTORAGENETAPPARRAYTRANS" );

        /***
         * Capture licenses
         */
        try {

            // Same license and option saves as for the main array, each in its own try, but scoped
            // to the vfiler through vFilerName.
            ArrayList netAppLicenseInfo = ( ArrayList ) vFilerDriver.getData( "getLicenseInfos", new Object[] { -1, vFilerName } );
            dataMap.clear();
            metaData.setDataId( "NAP_SAVELICENSELIST" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            dataMap.put( "LICENSEINFOLIST_KEY", netAppLicenseInfo );
            processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVELICENSELIST" );
        }
        catch ( Exception e ) {
            LogWriter.log.warn( "Not able to get the license info for the filer: " + netAppAddr, e );
        }

        try {
            ArrayList optionsInfo = ( ArrayList ) vFilerDriver.getData( "getOptionInfos", new Object[] { -1, vFilerName } );
            dataMap.clear();
            metaData.setDataId( "NAP_SAVEOPTIONSLIST" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            dataMap.put( "OPTIONLIST_KEY", optionsInfo );
            processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVEOPTIONSLIST" );
        }
        catch ( Exception e ) {
            LogWriter.log.warn( "Not able to get the options info for the filer: " + netAppAddr );
        }

        ArrayList netAppIgroupList = null;

        /***
         * Capture IGroups
         */

        try {
            // Unlike process(), the three igroup messages are sent only when a list comes back; a
            // null list is just warned about. The list is kept for the LUN-mapping section below.
            netAppIgroupList = ( ArrayList ) vFilerDriver.getData( "getIgroupListInfo", new Object[] { -1, vFilerName } );

            if ( netAppIgroupList != null ) {
                dataMap = new HashMap<>( 1 );

                metaData.setDataId( "NAP_STARTIGROUPTRANS" );
                dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_STARTIGROUPTRANS" );

                dataMap.clear();
                metaData.setDataId( "NAP_SAVEIGROUPLIST" );
                dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                dataMap.put( "IGROUPLIST_KEY", netAppIgroupList );
                processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVEIGROUPLIST" );

                dataMap = new HashMap<>( 1 );
                metaData.setDataId( "NAP_FINISHIGROUPTRANS" );
                dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_FINISHIGROUPTRANS" );

            }
            else {
                LogWriter.log.warn( " IGroup info is NULL for the Vfiler: " + netAppAddr );
            }
        }
        catch ( Exception e ) {
            LogWriter.log.warn( "Not able to get the IGroup info for the Vfiler: " + netAppAddr, e );
        }

        /***
         * Capture volumes and related information
         */
        ArrayList volumeInfos = null;
        try {
            // A failed volume fetch leaves volumeInfos null, which quietly skips the volume,
            // qtree, LUN, quota, CIFS and NFS sections below.
            volumeInfos = ( ArrayList ) vFilerDriver.getData( "getVolumeInfo", new Object[] { -1, vFilerName } );
        }
        catch ( Exception e ) {
            LogWriter.log.warn( "Error getting system-volumes for StorageArrayID:" + lStorageArrayID );
        }
        if ( volumeInfos != null ) {

            dataMap.clear();
            metaData.setDataId( "NAP_STARTVOLUMETRANS" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_STARTVOLUMETRANS" );

            for ( int i = 0; i < volumeInfos.size(); i++ ) {

                ArrayList objSplitClone = null;
                Object netAppVolumeInfo = volumeInfos.get( i );

                // Name and state are fetched with -1 here where process() passes the loop index;
                // an offline volume is saved with its basic info only.
                String volumeName = ( String ) vFilerDriver.getData( "getVolumeName", new Object[] { -1, netAppVolumeInfo } );

                String volumeState = ( String ) vFilerDriver.getData( "getVolumeState", new Object[] { -1, netAppVolumeInfo } );

                if ( volumeState.equals( "offline" ) ) {
                    dataMap.clear();

                    metaData.setDataId( "NAP_SAVENETAPPVOLUME" );
                    dataMap.put( "PARENT_STRG_ARR_ID", parentStorageArrayID );
                    dataMap.put( "NETAPP_VOL_INFO", netAppVolumeInfo );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    dataMap.put( "NETAPP_LOG_ENABLED", true );
                    processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVENETAPPVOLUME" );
                }
                else {
                    try {
                        objSplitClone = ( ArrayList ) vFilerDriver.getData( "getEstimateSizeToSplitClone", new Object[] { i, volumeName, vFilerName } );
                    }
                    catch ( Exception e ) {
                        LogWriter.log.warn( "Not able to get the Split Clone Size : " + volumeName + " for the Vfiler: " + netAppAddr );
                    }

                    // These three lookups are outside any try, so a failure ends this vfiler's run
                    // and reaches the per-vfiler catch in process(). Example: volumes with raw 500
                    // and 300 give lTotalRawCapacity 800.
                    lTotalRawCapacity += ( Long ) vFilerDriver.getData( "getTotalRawCapacityForVolume", new Object[] { -1, netAppVolumeInfo } );

                    lTotalRawAllocated += ( Long ) vFilerDriver.getData( "getTotalRawAllocatedForVolume", new Object[] { -1, netAppVolumeInfo } );

                    lTotalRawFree += ( Long ) vFilerDriver.getData( "getTotalRawFreeForVolume", new Object[] { -1, netAppVolumeInfo } );

                    // Snapshots and schedule each have their own try; a failure leaves the value
                    // null and the volume is still saved with it.
                    ArrayList snapShotList = null;

                    try {
                        snapShotList = ( ArrayList ) vFilerDriver.getData( "getSnapShotInfos", new Object[] { i, volumeName, vFilerName } );
                    }
                    catch ( Exception e ) {
                        LogWriter.log.warn( "Not able to get the SnapShot Info for the volume : " + volumeName + " for the Vfiler: " + netAppAddr );
                    }

                    Object netAppSheduleInfo = null;

                    try {
                        netAppSheduleInfo = vFilerDriver.getData( "getSnapShotSheduleInfos", new Object[] { i, volumeName, vFilerName } );
                    }
                    catch ( Exception e ) {
                        LogWriter.log.warn( "Not able to get the snapshot schedule for the volume : " + volumeName + " for the Vfiler: " + netAppAddr );
                    }
                    // Reserve info is not fetched for vfilers and is sent as null, as is the qtree
                    // filter list; qtrees are saved once for all volumes after the loop.
                    Object netAppSnapShotReserveInfo = null;

                    dataMap.clear();
                    metaData.setDataId( "NAP_SAVENETAPPVOLUME" );
                    dataMap.put( "PARENT_STRG_ARR_ID", parentStorageArrayID );
                    dataMap.put( "NETAPP_VOL_INFO", netAppVolumeInfo );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    dataMap.put( "NETAPP_LOG_ENABLED", true );
                    dataMap.put( "NETAPP_QTREE_FILTER_LIST", null );
                    dataMap.put( "NETAPP_SNAP_SHOT_LIST", snapShotList );
                    dataMap.put( "NETAPP_SNAPSHOT_RESERVE_INFO", netAppSnapShotReserveInfo );
                    dataMap.put( "NETAPP_OBJ_SPLIT_CLONE", objSplitClone );

                    // The volume id is a long since NAP_SAVENETAPPVOLUME is in operationLongData;
                    // -1 skips the schedule and quota status for this volume.
                    long volId = ( Long ) processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVENETAPPVOLUME" );

                    if ( volId != -1 ) {
                        dataMap.clear();
                        metaData.setDataId( "NAP_SAVESNAPSHOTSCHEDULE" );
                        dataMap.put( "SNAPSHOTSCHD_VOLID_KEY", volId );
                        dataMap.put( "SNAPSHOTSCHD_KEY", netAppSheduleInfo );
                        processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVESNAPSHOTSCHEDULE" );

                        // Quota status has its own try here, so a failure is logged and the loop
                        // goes on with the next volume.
                        try {

                            Object netAppQuotaStatus = vFilerDriver.getData( "getQuotaStatus", new Object[] { i, volumeName, vFilerName } );
                            dataMap.clear();

                            metaData.setDataId( "NAP_SAVEQUOTASTATUS" );
                            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                            dataMap.put( "SNAPSHOTSCHD_VOLID_KEY", volId );
                            dataMap.put( "QUOTASTATUS_KEY", netAppQuotaStatus );
                            processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVEQUOTASTATUS" );
                        }
                        catch ( Exception e ) {
                            LogWriter.log.warn( "Not able to get the Quota status for the volume : " + volumeName + " for the Vfiler: " + netAppAddr );
                        }
                    }
                    else {
                        LogWriter.log.error( "Getting volume id as -1 while storing in the Database : " + volumeName );
                    }

                }
            }
        }
        if ( volumeInfos != null ) {
            try {
                // Qtrees for all of the vfiler's volumes come from one call and are saved in one
                // message, instead of per volume as in process().
                ArrayList qtreeFilterList = ( ArrayList ) vFilerDriver.getData( "getFilteredQtreeInfoAllVolumes", new Object[] { -1, vFilerName } );
                dataMap.clear();
                metaData.setDataId( "NAP_SAVEQTREEINFOLIST" );
                dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                dataMap.put( "QTREEINFOLIST_KEY", qtreeFilterList );
                dataMap.put( "PARENT_STRG_ARR_ID", parentStorageArrayID );
                dataMap.put( "NETAPP_LOG_ENABLED", true );
                processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVEQTREEINFOLIST" );
            }
            catch ( Exception e ) {
                LogWriter.log.warn( "Not able to get Qtrees for the vfiler: " + netAppAddr + e );
            }

            // Sent after the qtree save, outside any try, so a failure here ends this vfiler's
            // run.
            dataMap.clear();
            metaData.setDataId( "NAP_FINISHVOLUMETRANS" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_FINISHVOLUMETRANS" );

            /* Start lun transaction and flush luns */

            try {

                // The LUN list is saved even when it is null or empty, unlike process(), which
                // sends LUN messages only for a non-empty list; lunCount stays 0 for a null list.
                dataMap.clear();
                metaData.setDataId( "NAP_STARTLUNTRANS" );
                dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_STARTLUNTRANS" );

                ArrayList netAppLunList = ( ArrayList ) vFilerDriver.getData( "getLunListInfo", new Object[] { -1, vFilerName } );

                if ( netAppLunList != null ) {
                    lunCount = netAppLunList.size();
                }

                dataMap.clear();
                metaData.setDataId( "NAP_SAVELUNLIST" );
                dataMap.put( "PARENT_STRG_ARR_ID", parentStorageArrayID );
                dataMap.put( "LUNINFOLIST_KEY", netAppLunList );
                dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                dataMap.put( "NETAPP_LOG_ENABLED", true );
                processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVELUNLIST" );

                dataMap.clear();
                metaData.setDataId( "NAP_FINISHLUNTRANS" );
                dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_FINISHLUNTRANS" );
            }
            catch ( Exception e ) {
                LogWriter.log.warn( "Not able to get lun info for the vfiler: " + netAppAddr + e );
            }

            /* Capture Lun stats information and flush lun stats to database */

            try {
                // Stats are fetched with -1 rather than the last LUN index that process() passes.
                ArrayList netAppLunStatsInfo = ( ArrayList ) vFilerDriver.getData( "getLunStatsListInfoAll", new Object[] { -1, vFilerName } );
                dataMap.clear();
                metaData.setDataId( "NAP_SAVELUNSTATUSLIST" );
                dataMap.put( "LUNSTATUSLIST_KEY", netAppLunStatsInfo );
                dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVELUNSTATUSLIST" );

            }
            catch ( Exception e ) {
                LogWriter.log.warn( "Not able to get lun stats info for the vfiler: " + netAppAddr + e );
            }

            /* Flush lun clone stats to database */
            try {
                ArrayList netAppLunCloneList = ( ArrayList ) vFilerDriver.getData( "getLunCloneListInfoAll", new Object[] { -1, vFilerName } );
                dataMap.clear();
                metaData.setDataId( "NAP_SAVELUNCLONESTATUSLIST" );
                dataMap.put( "LUNCLONESTATUSLIST_KEY", netAppLunCloneList );
                dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVELUNCLONESTATUSLIST" );
            }
            catch ( Exception e ) {
                LogWriter.log.warn( "Not able to get lun clone for the vfiler: " + netAppAddr + e );
            }
            /* Flush quotas to database */
            try {
                // Same rules as the main array: one save per user of a non-null user list, one
                // quota-only save for a null list, nothing for an empty list.
                ArrayList netAppQuotaReport = ( ArrayList ) vFilerDriver.getData( "getQuotaReport", new Object[] { -1, vFilerName } );

                if ( netAppQuotaReport != null ) {
                    for ( int i = 0; i < netAppQuotaReport.size(); i++ ) {
                        ArrayList netAppQuotaUsers = ( ArrayList ) vFilerDriver.getData( "getQuotaUsers", new Object[] { -1, netAppQuotaReport.get( i ), vFilerName } );

                        if ( netAppQuotaUsers != null ) {
                            for ( int j = 0; j < netAppQuotaUsers.size(); j++ ) {
                                Object netAppQuotaUser = netAppQuotaUsers.get( j );
                                dataMap.clear();
                                metaData.setDataId( "NAP_SAVEQUOTAUSER" );
                                dataMap.put( "PARENT_STRG_ARR_ID", parentStorageArrayID );
                                dataMap.put( "QUOTAUSER_KEY", netAppQuotaUser );

                                dataMap.put( "NETAPPQUOTA_KEY", netAppQuotaReport.get( i ) );
                                dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                                dataMap.put( "NETAPP_LOG_ENABLED", true );
                                processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVEQUOTAUSER" );
                            }
                        }
                        else {
                            dataMap.clear();
                            metaData.setDataId( "NAP_SAVEQUOTA" );
                            dataMap.put( "PARENT_STRG_ARR_ID", parentStorageArrayID );
                            dataMap.put( "NETAPPQUOTA_KEY", netAppQuotaReport.get( i ) );
                            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                            dataMap.put( "NETAPP_LOG_ENABLED", true );
                            processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVEQUOTA" );
                        }
                    }
                }
            }
            catch ( Exception e ) {
                LogWriter.log.warn( "Not able to get Quota info for the vfiler" + e );
            }
        }
        /* Flush iSCSI target portal groups to database */
        try {
            // The iSCSI lists are sent whole, each in its own try, like the main array's.
            ArrayList netAppTPGList = ( ArrayList ) vFilerDriver.getData( "getIscsiTpgroupListInfo", new Object[] { -1, vFilerName } );
            dataMap.clear();
            metaData.setDataId( "NAP_SAVETARGETPORTALGROUPLIST" );
            dataMap.put( "TPGROUPLIST_KEY", netAppTPGList );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVETARGETPORTALGROUPLIST" );

        }
        catch ( Exception e ) {
            LogWriter.log.warn( "Not able to get Iscsi TPG list for Vfiler: " + netAppAddr + e );
        }

        try {
            ArrayList netAppIscsiInterfaceList = ( ArrayList ) vFilerDriver.getData( "getIscsiInterfaceListInfo", new Object[] { -1, vFilerName } );
            dataMap.clear();
            metaData.setDataId( "NAP_SAVEISCSIINTERFACELIST" );
            dataMap.put( "ISCSIINTERFACELIST_KEY", netAppIscsiInterfaceList );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVEISCSIINTERFACELIST" );

        }
        catch ( Exception e ) {
            LogWriter.log.warn( "Not able to get Iscsi interface list for Vfiler: " + netAppAddr + e );
        }

        try {
            ArrayList netAppIscsiHostList = ( ArrayList ) vFilerDriver.getData( "getIscsiInitiatorListInfo", new Object[] { -1, vFilerName } );
            dataMap.clear();
            metaData.setDataId( "NAP_SAVEISCSIHOSTLIST" );
            dataMap.put( "ISCSIHOSTLIST_KEY", netAppIscsiHostList );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVEISCSIHOSTLIST" );

        }
        catch ( Exception e ) {
            LogWriter.log.warn( "Not able to get Iscsi Host list for Vfiler: " + netAppAddr + e );
        }

        try {

            // Same walk as in process() on this vfiler's driver; here initiators are fetched
            // before the igroup's name and type, and a failure in either ends the whole section.
            if ( netAppIgroupList != null ) {

                for ( int i = 0; i < netAppIgroupList.size(); i++ ) {
                    Object netAppInitiatorGroupInfo = netAppIgroupList.get( i );

                    List netAppInitatorList = ( List ) vFilerDriver.getData( "getInitiators", new Object[] { -1, netAppInitiatorGroupInfo, vFilerName } );
                    ArrayList netAppInitiatorInfos = new ArrayList();
                    Map<String, String> mapGroupNameAndType = ( Map<String, String> ) vFilerDriver.getData( "getIGroupNameAndType", new Object[] { -1, netAppInitiatorGroupInfo } );
                    String strIGroupName = mapGroupNameAndType.get( "GROUPNAME" );
                    String strIGroupType = mapGroupNameAndType.get( "GROUPTYPE" );

                    if ( netAppInitatorList != null ) {
                        for ( int j = 0; j < netAppInitatorList.size(); j++ ) {
                            Object netAppInitiatorInfo = netAppInitatorList.get( j );

                            // As in process(), the igroup index i is passed, not the initiator
                            // index j.
                            ArrayList lunMapListInfo = ( ArrayList ) vFilerDriver.getData( "getLunInitiatorListMapInfo", new Object[] { i, netAppInitiatorInfo, vFilerName } );

                            if ( lunMapListInfo != null ) {

                                for ( int k = 0; k < lunMapListInfo.size(); k++ ) {
                                    Object netAppLunMapInfo = lunMapListInfo.get( k );

                                    String path = ( String ) vFilerDriver.getData( "getPathFromLun", new Object[] { -1, netAppLunMapInfo } );
                                    // Path keys remove duplicates, so allocatedLunMap.size()
                                    // counts distinct mapped LUN paths for the vfiler.
                                    allocatedLunMap.put( path, path );

                                    dataMap.clear();
                                    metaData.setDataId( "NAP_SAVEMAPIGROUPLUN" );
                                    dataMap.put( "IGROUPLUNMAP_KEY", netAppLunMapInfo );
                                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                                    processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVEMAPIGROUPLUN" );
                                }

                            }
                            netAppInitiatorInfos.add( netAppInitiatorInfo );
                        }

                    }

                    dataMap.clear();
                    metaData.setDataId( "NAP_SAVEIGROUPHOST" );
                    dataMap.put( "IGROUPNAME_KEY", strIGroupName );
                    dataMap.put( "IGROUPTYPE_KEY", strIGroupType );
                    dataMap.put( "INITIATORLIST_KEY", netAppInitiatorInfos );
                    dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                    processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVEIGROUPHOST" );
                }
            }

        }
        catch ( Exception e ) {
            LogWriter.log.warn( "Not able to get Lun Map info for Vfiler: " + netAppAddr + e );
        }

        // CIFS and NFS share the volume-list guard; the NFS start and finish messages sit outside
        // their try as in process(), so a failure of either ends this vfiler's run.
        if ( volumeInfos != null ) {
            /* Start CIFS transaction and flush CIFS shares to database */
            try {
                dataMap.clear();
                metaData.setDataId( "NAP_STARTCIFSHAREETRANS" );
                dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_STARTCIFSHAREETRANS" );

                ArrayList netAppCifsShareInfos = ( ArrayList ) vFilerDriver.getData( "getCifsShareInfoList", new Object[] { -1, vFilerName } );
                // Last share index, or -1 when no list came back, passed as the first argument of
                // the config fetch.
                int rawdataFileIndex = -1;

                if ( netAppCifsShareInfos != null ) {
                    rawdataFileIndex = netAppCifsShareInfos.size() - 1;
                    for ( int i = 0; i < netAppCifsShareInfos.size(); i++ ) {

                        dataMap.clear();
                        metaData.setDataId( "NAP_SAVECIFSSHARE" );
                        dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                        dataMap.put( "PARENT_STRG_ARR_ID", parentStorageArrayID );
                        dataMap.put( "CIFSHARE_KEY", netAppCifsShareInfos.get( i ) );
                        processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVECIFSSHARE" );

                    }
                }
                dataMap.clear();
                metaData.setDataId( "NAP_FINISHCIFSHARETRANS" );
                dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_FINISHCIFSHARETRANS" );

                // As in process(), the config reply is cast to Long and dropped, so a null or
                // non-Long reply throws into the catch and is logged as CIFS not licensed.
                Object netAppCIFSConfig = vFilerDriver.getData( "getCifsListConfig", new Object[] { rawdataFileIndex, vFilerName } );
                dataMap.clear();
                metaData.setDataId( "NAP_SAVECIFCONFIG" );
                dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                dataMap.put( "CIFS_CONFIG_KEY", netAppCIFSConfig );
                ( ( Long ) processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVECIFCONFIG" ) ).longValue();
            }
            catch ( Exception e ) {
                LogWriter.log.warn( "CIFS not licensed for Vfiler: " + netAppAddr + e );
            }

            /* Start NFS Export List transaction and save NFS Export list to database */

            dataMap.clear();
            metaData.setDataId( "NAP_STARTNFSEXPORTTRANS" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_STARTNFSEXPORTTRANS" );

            try {
                ArrayList netAppExportListRules = ( ArrayList ) vFilerDriver.getData( "getNfsExportfsListRules", new Object[] { -1, vFilerName } );

                if ( netAppExportListRules != null ) {
                    for ( int i = 0; i < netAppExportListRules.size(); i++ ) {

                        Object netAppExportsRuleInfo = netAppExportListRules.get( i );

                        dataMap.clear();
                        metaData.setDataId( "NAP_SAVENFSEXPORTLIST" );
                        dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
                        dataMap.put( "PARENT_STRG_ARR_ID", parentStorageArrayID );
                        dataMap.put( "NFSEXPORTLIST_KEY", netAppExportsRuleInfo );
                        processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVENFSEXPORTLIST" );
                    }
                }

            }
            catch ( Exception e ) {
                LogWriter.log.warn( "NFS not licensed for Vfiler: " + netAppAddr + e );
            }

            dataMap.clear();
            metaData.setDataId( "NAP_FINISHNFSEXPORTTRANS" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_FINISHNFSEXPORTTRANS" );
        }
        try {
            // Logged as not clustered on any failure; nothing later uses the result.
            Object netAppClusterStatus = vFilerDriver.getData( "getClusterStatus", new Object[] { -1, vFilerName } );
            dataMap.clear();
            metaData.setDataId( "NAP_SAVECLUSTERSTATUS" );
            dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
            dataMap.put( "CLUSTERSTATUS_KEY", netAppClusterStatus );
            processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVECLUSTERSTATUS" );
        }
        catch ( Exception e ) {
            LogWriter.log.warn( "Filer was not in a clustered mode for Vfiler: " + netAppAddr + e );
        }

        LogWriter.log.info( "Vfiler lTotalRawCapacity" + lTotalRawCapacity );

        LogWriter.log.info( "Vfiler lTotalRawAllocated" + lTotalRawAllocated );

        // The raw totals logged above are not sent: the update that follows passes 0 for internal
        // raw, allocated and free, and the configured totals are 0 as well, so only lunCount and
        // the count of distinct mapped LUN paths carry values.
        LogWriter.log.info( "Vfiler lTotalRawFree" + lTotalRawFree );

        /* Update the storage array with capacity information */
        netAppStorageSystem = vFilerDriver.getData( "getUpdatedSystemInfoBundle", new Object[] { -1, netAppStorageSystem, 0l, 0l, 0l, lConfiguredCapacity, lConfiguredAllocatedCapacity, lConfiguredFreeCapacity, lunCount, allocatedLunMap.size() } );
        // Second save of the vfiler's array with firstTime false, as in process().
        firstTime = false;

        dataMap.clear();
        metaData.setDataId( "NAP_SAVENETAPPSTORAGEARRAY" );
        dataMap.put( "NETAPPSTORAGESYSTEM_KEY", netAppStorageSystem );
        dataMap.put( "FIRSTTIME_FLAG_KEY", firstTime );
        processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_SAVENETAPPSTORAGEARRAY" );

        LogWriter.log.debug( "Saved netapp storage array, storageArrayID : " + lStorageArrayID );

        dataMap = new HashMap<>( 1 );
        // Closes the vfiler's own messages; reached only if no unguarded step above threw.
        metaData.setDataId( "NAP_FINISHSTORAGENETAPPARRAYTRANS" );
        dataMap.put( "STORAGEARRAYID_KEY", lStorageArrayID );
        processResponseMessage( new DataPackager().send( dataSender, dataMap, metaData ), "NAP_FINISHSTORAGENETAPPARRAYTRANS" );

        LogWriter.log.info( "Time Taken to capture data for: " + netAppAddr + " is " + timer2.stop() );
    }

    /**
     * Gets a driver from driverManager for the given address with the same class name as the main
     * handle, and initializes it with a clone of the main handle's config whose server address is
     * then set to the given one. Init failures reach the caller as DriverException.
     */
    private Driver initVFilerDriverHandle( String serverAddress ) throws DriverException {
        LogWriter.log.info( "Initializing the driver object" + this.netappDriverHandle + " for server address :  " + serverAddress );
        Driver vFilerDriverHandle = driverManager.getDriver( serverAddress, netappDriverHandle.getClass().getName() );

        DriverConfig newConfig = netappDriverHandle.getConfig().clone();
        newConfig.setServerAddress( serverAddress );
        vFilerDriverHandle.init( newConfig );

        return vFilerDriverHandle;
    }

    /**
     * Opens a driver on the main array's own address and then asks it, through
     * INITIALIZATUNNELING, to work on the named vfiler; callers treat any exception from this or
     * from their following probe as tunneling being unavailable.
     */
    private Driver reinitDriverHandleTunneling( String vfilerName ) throws DriverException {

        Driver vFilerDriverWithTunneling = initVFilerDriverHandle( netappDriverHandle.getConfig().getServerAddress() );

        vFilerDriverWithTunneling.getData( "INITIALIZATUNNELING", new Object[] { vfilerName } );

        return vFilerDriverWithTunneling;
    }

    /**
     * Tries the vfnets in order and returns the first address that connects, probing with
     * getSystemInfo and unloading the test driver afterwards. Example: with three vfnets, if the
     * first cannot be reached and the second can, the second's address is returned; if neither of
     * the first two connects, the third's comes back untested. A null or empty list gives null.
     */
    private String getConnectableVfilerIP( ArrayList vfnetList, String vfilerName ) {

        String ipAddress = null;
        String strConnectableVfilerIP = null;

        if ( vfnetList != null ) {

            LogWriter.log.info( "Configured Vfiler Ip's : " + vfnetList );

            for ( int j = 0; j < vfnetList.size(); j++ ) {
                ipAddress = null;
                Object netAppVfnetInfo = vfnetList.get( j );

                try {
                    // The address is read through the main handle; if that throws, ipAddress stays
                    // null and the null is tried or returned like any other value.
                    ipAddress = ( String ) netappDriverHandle.getData( "getConfiguredVfilerIp", new Object[] { -1, netAppVfnetInfo } );
                    LogWriter.log.info( "Processing data for VFiler: " + ipAddress );
                }
                catch ( DriverException e ) {
                    LogWriter.log.error( "Exception while getting Configured Vfiler.", e );
                }

                // The last configured IP is returned without a connectivity check
                if ( j == vfnetList.size() - 1 )
                    return ipAddress;

                Driver vFilerDriver = null;
                try {

                    // With tunneling, the probe goes through the main array's address and never
                    // uses ipAddress, so a success returns the current vfnet's address without
                    // testing it directly; a tunnel failure turns tunneling off for the rest of
                    // the pass and retries directly.
                    if ( tunneling == true ) {
                        try {

                            LogWriter.log.info( "Tunneling: " + tunneling + ": vfilerName: " + vfilerName + ", vfnet IP: " + ipAddress );

                            vFilerDriver = reinitDriverHandleTunneling( vfilerName );
                            vFilerDriver.getData( "getSystemInfo", new Object[] {} );
                            tunneling = true;

                            LogWriter.log.info( "Successfully connected to : " + vfilerName + " via tunneling." );

                        }
                        catch ( Exception e ) {
                            LogWriter.log.info( "Without-Tunneling: " + tunneling + ": vfilerName: " + vfilerName + ", vfnet IP: " + ipAddress );

                            tunneling = false;

                            vFilerDriver = initVFilerDriverHandle( ipAddress );
                            if ( vFilerDriver != null )
                                vFilerDriver.getData( "getSystemInfo", new Object[] {} );
                        }
                    }
                    else {
                        LogWriter.log.info( "Without-Tunneling:-> " + tunneling + ": vfilerName: " + vfilerName + ", vfnet IP: " + ipAddress );

                        tunneling = false;

                        vFilerDriver = initVFilerDriverHandle( ipAddress );
                        if ( vFilerDriver != null )
                            vFilerDriver.getData( "getSystemInfo", new Object[] {} );

                    }
                    LogWriter.log.info( "Success Connecting VFiler: " + ipAddress );
                    strConnectableVfilerIP = ipAddress;
                    return strConnectableVfilerIP;
                }
                catch ( Exception e ) {
                    // An unreachable address moves the loop on to the next vfnet.
                    LogWriter.log.warn( "Not able to reach the Vfiler : " + ipAddress );
                }
                finally {
                    // The test driver is only a probe and is unloaded in every case; an unload
                    // failure is ignored.
                    try {
                        if ( vFilerDriver != null )
                            vFilerDriver.unload();
                    }
                    catch ( Exception e ) {

                    }
                }
            }

        }
        return strConnectableVfilerIP;
    }

    /**
     * Stores the reply's status in the shared status field and returns processReturnData's result:
     * the converted reply data on SUCCESS; for a missing reply, ERROR, WARNING or any other
     * status, the conversion of null, which is -1 for operations in operationLongData and null for
     * all others. The failure cases differ only in what they log.
     */
    private Object processResponseMessage( ResponseMessage responseMessage, String operation ) {
        Object returnData = null;
        if ( responseMessage == null ) {
            LogWriter.log.error( "No response received." );
            status = Status.ERROR;
            return processReturnData( null, operation );
        }

        Status responseStatus = responseMessage.getStatus();
        status = responseMessage.getStatus();
        if ( responseStatus.equals( Status.SUCCESS ) ) {
            returnData = processReturnData( responseMessage.getReturnData(), operation );
            LogWriter.log.info( "NetAppStorageArrayProcessor Status --> " + status + " for operation : " + operation );
            return returnData;
        }
        else if ( responseStatus.equals( Status.ERROR ) ) {
            SQLException sqlException = null;
            if ( responseMessage.getException() instanceof SQLException ) {
                sqlException = ( SQLException ) responseMessage.getException();
                sqlException.getErrorCode();
            }
            // Errors are logged with the receiver's exception but not rethrown, so the caller sees
            // only the -1 or null return.
            LogWriter.log.error( "An error response returned from receiver for operation " + operation + ". Response exception is :" + responseMessage.getException() );
        }
        else if ( responseStatus.equals( Status.WARNING ) ) {
            LogWriter.log.error( "A warning response returned from receiver for operation. " + operation + ". Response message is :" + responseMessage.getReturnResponse() );
        }

        LogWriter.log.info( "NetAppStorageArrayProcessor Status --> " + status + " for operation : " + operation );
        return processReturnData( null, operation );

    }

    /**
     * Converts the reply only for operations in operationLongData: a Long is returned as is, a
     * String is parsed, anything else becomes -1. Examples: Long 42 gives 42; the String 42 fails
     * the cast and parses to 42; Integer 7 fails both casts and gives -1; null unboxes with an
     * exception, then parseLong(null) throws, so -1. Other operations get the reply data back
     * unchanged, null included.
     */
    private Object processReturnData( Object returnData, String operation ) {
        List<String> opList = Arrays.asList( operationLongData );
        if ( opList.contains( operation ) ) {
            // These operations return an id; -1 when it cannot be read as a long
            long lReturnData = -1;
            try {
                lReturnData = ( Long ) returnData;
            }
            catch ( Exception e ) {
                LogWriter.log.debug( "Caught an exception while processing return data. Returning back -1 for operation : " + operation + ". Returned data was " + returnData );
                try {
                    lReturnData = Long.parseLong( ( String ) returnData );
                    return lReturnData;
                }
                catch ( Exception ex ) {
                    LogWriter.log.debug( "Caught an exception while processing return data." + ex + " Returning back -1 for operation : " + operation + ". Returned data was " + returnData );

                    lReturnData = -1;
                }
            }
            return lReturnData;
        }
        else {
            return returnData;
        }
    }
}
