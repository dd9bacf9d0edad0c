/*
 * Maps each named operation to code that runs it through a Driver. Each constant overrides
 * execute: it casts driverImpl to Driver, builds a new NetApp7CommandExecutor for that one call,
 * and returns what the matching executor method returns, typed only as Object. Callers pass
 * positional arguments. Where used, args[0] is an Integer handed to setDataElementIndex before the
 * query, args[1] is usually the main input, and a trailing String, when there is one, is the
 * vFiler name given to the executor's constructor. Two static helpers list every constant or check
 * whether a string resolves to one, and they share one lazily built EnumSet.
 */
package com.renvizo.dc.subsystem.netapp.netapp.driver.netapp7;

import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.SupportedOperations;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppAggrInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppAggregatesCapablities;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppDiskDetailInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppFcpConfigAdapterInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppInitiatorGroupInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppInitiatorInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppLunInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppLunMapInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppPlexInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppQuota;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSystemInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppUseradminGroupInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppUseradminRoleInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppUseradminUserInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppVfilerInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppVfnetInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppVolumeCapablities;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppVolumeInfo;
import com.renvizo.dc.util.EnumUtils;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

/**
 * Enum specifying all the NetApp 7 mode operations.
 */

public enum NetApp7Operation implements SupportedOperations {
    GETSYSTEMINFO {
        //Retrieves the basic system Information corresponding to the netapp
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            // args is never read, so a null or empty array works here. A fresh executor is made on
            // every call, so nothing set on one executor, such as a data element index, reaches a
            // later call.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getSystemInfo();
        }
    },
    GETONTAPVERSION {
        //Retrieves the version of the ontap currently installed on the netapp
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            // Like GETSYSTEMINFO, this ignores args and gives the executor no vFiler name. The
            // value getOnTapVersion returns goes back unchanged as Object.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getOnTapVersion();
        }
    },

    GETSYSTEMVENDORINFO {
        //get the name of the system vendor e.g. netapp
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            // Ignores args. execute declares only Object, so the caller must cast the result
            // itself.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getSystemVendorInfo();
        }
    },

    GETMANGEONTAPAPIVERSION {
        //get the api verion of the ontap
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            // Argument-free. The one-argument constructor receives no vFiler name.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getMangeONTAPApiVersion();
        }
    },

    GETISCSINODENAME {
        //Retrieves the iSCSI node name of the ontap
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            // Argument-free, so args may be null.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getIscsiNodeName();
        }
    },

    GETSYSTEMSTATUS{
        //retrieves the system status of the ontap
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception {
            // No try or catch appears in any constant, so an exception from getSystemStatus leaves
            // execute unchanged, as its throws Exception clause allows.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getSystemStatus();
        }
    },

    GETSYSTEMSTATUSDESC{
        // Retrieves the system status description of the ontap.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Argument-free. Calling both this and GETSYSTEMSTATUS builds two separate executor
            // objects over the same Driver.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getSystemStatusDesc();
        }
    },

    GETISCSIINITIATORLISTINFO{
        // Retrieves the iSCSI initiator list information of the ontap.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // The vFiler name is optional and sits at args[1]. If args is null or has fewer than two
          // entries, it stays null and the constructor gets null. For example, args = {0, "vf1"}
          // passes "vf1", while args = {0} passes null.
          String vFilerName = null;
          // The length check only guards the read of args[1]. This constant never reads args[0],
          // so any value can fill that slot.
          if (args != null && args.length >= 2) {
              vFilerName = (String)args[1];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          return commandExecutor.getIscsiInitiatorListInfo();
        }
    },

    GETCIFSSHAREINFOLIST{
        // Retrieves the cifs share list information of the ontap.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Same optional vFiler name at args[1] as GETISCSIINITIATORLISTINFO. args[0] is not
          // read.
          String vFilerName = null;
          if (args != null && args.length >= 2) {
              vFilerName = (String)args[1];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          return commandExecutor.getCifsShareInfoList();
        }
    },

    GETCIFSLISTCONFIG{
        //Retrives the cifs share list configuration.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            String vFilerName = null;
            if (args != null && args.length >= 2) {
                vFilerName = (String)args[1];
            }
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
            // args[0] is read with no null or length check, so args must have at least one entry.
            // That entry must be an Integer or null, or the cast throws ClassCastException.
            commandExecutor.setDataElementIndex( (Integer)args[0] );
            // Order matters. The index is set on this fresh executor before the query that runs on
            // it.
            return commandExecutor.getCifsListConfig();
        }
    },

    GETLICENSEINFOS{
        // Retrives the netapp license informations.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Optional vFiler name at args[1], read only when args has at least two entries. args[0]
          // is not read.
          String vFilerName = null;
          if (args != null && args.length >= 2) {
              vFilerName = (String)args[1];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          return commandExecutor.getLicenseInfos();
        }
    },

    GETOPTIONINFOS{
        //Retrives the netapp option informations.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Same guarded vFiler name read at args[1] as the other listing constants. args[0] is
          // unused.
          String vFilerName = null;
          if (args != null && args.length >= 2) {
              vFilerName = (String)args[1];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          return commandExecutor.getOptionInfos();
        }
    },

    GETAGGRCAPABLITYINFO{
        //Retrive the aggregate capablity information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Takes no arguments and passes no vFiler name, even if the caller supplies one.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getAggrCapablityInfo();
        }
    },

    GETAGGRSPACELISTINFO{
        //Retrive the aggrlist information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free. args is not inspected at all.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getAggrSpaceListInfo();
        }
    },

    GETVOLUMECAPABLITYINFO{
        // Retrive the volum capablity information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Argument-free, with no vFiler name, like GETAGGRCAPABLITYINFO.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getVolumeCapablityInfo();
        }
    },

    GETAGGREGATES{
        // Retrive the aggregates info.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Argument-free. The executor receives only the Driver.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getAggregates();
        }
    },

    GETDISKDETAILINFO{
        //Retrive the netapp disk information's.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free. Any trailing vFiler name in args is ignored.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getDiskDetailInfo();
        }
    },

    GETVOLUMEINFO{
        // Retrive the volume informations.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // The vFiler name is taken from args[1] when args has at least two entries, otherwise
            // null. args[0] is not read.
            String vFilerName = null;
            if (args != null && args.length >= 2) {
                vFilerName = (String)args[1];
            }
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
            return commandExecutor.getVolumeInfo();
        }
    },

    GETSNAPSHOTINFOS{
        //Retrive the snapshot informations.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Three-slot layout. args[0] is the Integer index, args[1] the String passed to
          // getSnapShotInfos, and args[2] an optional vFiler name. For example, {2, "s", "vf1"}
          // sets index 2, queries with "s" and passes "vf1". {2, "s"} passes a null vFiler name.
          String vFilerName = null;
          if (args != null && args.length >= 3) {
              vFilerName = (String)args[2];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          // args[0] and args[1] are read without a guard, so args needs at least two entries even
          // though the vFiler slot is optional.
          commandExecutor.setDataElementIndex( (Integer)args[0] );
          return commandExecutor.getSnapShotInfos( (String)args[1] );
        }
    },

    GETSNAPSHOTSHEDULEINFOS{
        //Retrive the snapshot shedule informations.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Same three-slot layout as GETSNAPSHOTINFOS: index, String argument, then an optional
            // vFiler name at args[2].
            String vFilerName = null;
            if (args != null && args.length >= 3) {
                vFilerName = (String)args[2];
            }
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
            // The index is set on the same executor before the schedule query runs.
            commandExecutor.setDataElementIndex( (Integer)args[0] );
            return commandExecutor.getSnapShotSheduleInfos( (String)args[1] );
        }
    },

    GETSNAPSHOTRESERVEINFO{
        //Retrive the snapreserve information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Reads the index and the String like the snapshot constants, but passes no vFiler name.
          // A third entry in args is ignored.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          commandExecutor.setDataElementIndex( (Integer)args[0] );
          return commandExecutor.getSnapShotReserveInfo( (String)args[1] );
        }
    },

    GETQUOTASTATUS{
        //Retrive the quota status information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Three-slot layout. args[0] is the index, args[1] the String for getQuotaStatus, and
          // args[2] an optional vFiler name.
          String vFilerName = null;
          if (args != null && args.length >= 3) {
              vFilerName = (String)args[2];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          commandExecutor.setDataElementIndex( (Integer)args[0] );
          return commandExecutor.getQuotaStatus( (String)args[1] );
        }
    },

    GETQUOTAREPORTONVOLUME{
        //Retrive the quota report on volume information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Only args[1] is read, so args needs at least two entries, and args[0] is just a
            // placeholder. No vFiler name is passed.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getQuotaReportOnVolume( (String)args[1] );
        }
    },

    GETQUOTAREPORTFORPATH {
        //Retrive the quota report for path information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Same shape as GETQUOTAREPORTONVOLUME: a String at args[1], args[0] unread, and no
            // vFiler name.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getQuotaReportForPath( (String)args[1] );
        }
    },

    GETQUOTAREPORT{
 //Retrive the quota report  information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Here the vFiler name sits at args[1], not args[2], because this report takes no String
          // input. args[0] is unused.
          String vFilerName = null;
          if (args != null && args.length >= 2) {
              vFilerName = (String)args[1];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          return commandExecutor.getQuotaReport();
        }
    },

    GETFCPADAPTERLISTINFO{
        //Retrive the fcp adapter list information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free. The executor gets no vFiler name.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getFcpAdapterListInfo();
        }
    },

    GETFCPADAPTERINITIATORSLISTINFO{
        //Retrive the fcp adapter initiators list information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // args[0] is the index and args[1] a NetAppFcpConfigAdapterInfo. Any other non-null type
          // at args[1] throws ClassCastException. No vFiler name is passed.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          commandExecutor.setDataElementIndex( (Integer)args[0] );
          return commandExecutor.getFcpAdapterInitiatorsListInfo( (NetAppFcpConfigAdapterInfo)args[1] );
        }
    },

    GETIGROUPLISTINFO{
        //Retrive the igroup list information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Optional vFiler name at args[1], guarded by the length check. args[0] is unused.
          String vFilerName = null;
          if (args != null && args.length >= 2) {
              vFilerName = (String)args[1];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          return commandExecutor.getIgroupListInfo();
        }
    },

    GETLUNLISTINFO{
        //Retrive the lun list information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Same guarded vFiler name at args[1] as GETIGROUPLISTINFO.
          String vFilerName = null;
          if (args != null && args.length >= 2) {
              vFilerName = (String)args[1];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          return commandExecutor.getLunListInfo();
        }
    },

    GETLUNMAPLISTINFO{
        //Retrive the lun map list information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // This is built without a vFiler name, so any name the caller passes is ignored. Only
          // args[1] is read, the LUN path as a String.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getLunMapListInfo( (String)args[1] );

        }
    },

    GETLUNINITIATORLISTMAPINFO{
        //Retrive the lun initiator  list map information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Three-slot layout with an object input. args[0] is the index, args[1] a
          // NetAppInitiatorInfo, and args[2] an optional vFiler name.
          String vFilerName = null;
          if (args != null && args.length >= 3) {
              vFilerName = (String)args[2];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          // The index must be set before getLunInitiatorListMapInfo runs on this executor.
          commandExecutor.setDataElementIndex( (Integer)args[0] );
          return commandExecutor.getLunInitiatorListMapInfo( (NetAppInitiatorInfo)args[1] );
        }
    },

    GETCLONESTATUSLISTINFOFORPATH{
        //Retrive the clone status list information for path.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Reads only args[1], as a String. It sets no index and passes no vFiler name.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getCloneStatusListInfoForPath( (String)args[1] );
        }
    },

    GETCLONESTATUSLISTINFOALL{
        //Retrive the clone status list information all.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free, with no vFiler name.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getCloneStatusListInfoAll();
        }
    },

    GETLUNSPACERESERVATIONINFO{
        //Retrive the lun space reservation information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // args[0] is the index and args[1] a NetAppLunInfo. No vFiler name is passed, whatever
          // call produced the NetAppLunInfo.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          commandExecutor.setDataElementIndex( (Integer)args[0] );
          return commandExecutor.getLunSpaceReservationInfo( (NetAppLunInfo)args[1] );
        }
    },

    GETLUNGEOMETRYFORPATH{
        //Retrive the lun geometry for path.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Same index and NetAppLunInfo layout as GETLUNSPACERESERVATIONINFO, with no vFiler
          // name.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          commandExecutor.setDataElementIndex( (Integer)args[0] );
          return commandExecutor.getLunGeometryForPath( (NetAppLunInfo)args[1] );
        }
    },

    GETLUNSTATUSLISTINFOFORPATH{
        //Retrive the lun status list information for path.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Only args[1] is read, as a String, so args needs at least two entries.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getLunStatusListInfoForPath( (String)args[1] );
        }
    },

    GETLUNSTATSLISTINFOALL{
        //Retrive the lun stats list information all.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Two-slot layout that combines both conventions. args[0] is the index and args[1] the
          // optional vFiler name. With one entry, the index is still set and the vFiler name stays
          // null.
          String vFilerName = null;
          if (args != null && args.length >= 2) {
              vFilerName = (String)args[1];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          commandExecutor.setDataElementIndex( (Integer)args[0] );
          return commandExecutor.getLunStatsListInfoAll();
        }
    },

    GETLUNCLONELISTINFOALL{
        //Retrive the lun clonelist information all.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Optional vFiler name at args[1]. args[0] is not read and no index is set.
          String vFilerName = null;
          if (args != null && args.length >= 2) {
              vFilerName = (String)args[1];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          return commandExecutor.getLunCloneListInfoAll();
        }
    },

    GETISCSIINTERFACELISTINFO{
        //Retrive the iscsi interface list information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Optional vFiler name at args[1], read only when args has two or more entries.
          String vFilerName = null;
          if (args != null && args.length >= 2) {
              vFilerName = (String)args[1];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          return commandExecutor.getIscsiInterfaceListInfo();
        }
    },

    GETISCSITPGROUPLISTINFO {
        //Retrive the iscsi tpgroup list information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Same guarded vFiler name at args[1]. args[0] is unused.
            String vFilerName = null;
            if (args != null && args.length >= 2) {
                vFilerName = (String)args[1];
            }
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
            return commandExecutor.getIscsiTpgroupListInfo();
        }
    },

    GETCIFSSESSIOINFOLIST{
        //Retrive the cifs session Information list.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Argument-free, with no vFiler name.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getCifsSessioInfoList();
        }
    },

    GETUSERADMINUSERLIST{
        //Retrive the users list.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Argument-free. A vFiler name in args has no effect.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getUseradminUserList();
        }
    },

    GETUSERADMINGROUPLIST{
        //Retrive the users group  list.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Argument-free, like GETUSERADMINUSERLIST.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getUseradminGroupList();
        }
    },

    GETUSERADMINROLELIST{
        //Retrive the useradmin role list.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Argument-free, with no vFiler name.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getUseradminRoleList();
        }
    },

    GETNFSEXPORTFSLISTRULES{
        //Retrive the nfs export fs rules.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Optional vFiler name at args[1]. args[0] is not read.
          String vFilerName = null;
          if (args != null && args.length >= 2) {
              vFilerName = (String)args[1];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          return commandExecutor.getNfsExportfsListRules();
        }
    },

    /**
     * Takes no arguments and passes no vFiler name to the executor.
     */
    GETVFILERLISTINFO{
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getVFilerListInfo();
        }
    },

    GETFILTEREDVFILERUUIDIPMAP{
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Unlike most constants, the input is at args[0]: a raw List handed to
            // getFilteredVFilerUuidIpMap. The cast to a raw List does not check element types.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getFilteredVFilerUuidIpMap((List)args[0]);
        }
    },

    GETFILTEREDVFILERUUIDNAMEMAP{
          @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Same raw List at args[0] as GETFILTEREDVFILERUUIDIPMAP, passed to the name-map
            // method instead.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getFilteredVFilerUuidNameMap((List)args[0]);
        }
    },

    GETRUNNINGVFILERLISTINFO{
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free, with no vFiler name.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getRunningVFilerListInfo();
        }
    },

    GETSYSTEMSERIALNUMBERNAMEMAP{
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free. No vFiler name is given, unlike GETSYSTEMSERIALNUMBERIDMAP below.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getSystemSerialNumberNameMap();
        }
    },

    GETSYSTEMSERIALNUMBERIDMAP{
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Optional vFiler name at args[1]. With fewer than two entries, the constructor gets
            // null.
            String vFilerName = null;
            if (args != null && args.length >= 2) {
                vFilerName = (String)args[1];
            }
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
            return commandExecutor.getSystemSerialNumberIDMap();
        }
    },

    GETSNAPMIRRORSTATUSLIST{
        //Get snapmirror status list.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free, with no vFiler name.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getSnapMirrorStatusList();
        }
    },

    GETSNAPMIRRORSTATUSFORVOLUME{
        //Get snapmirror status for volume.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Only args[1] is read, as a String, so args needs at least two entries.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getSnapMirrorStatusForVolume( (String)args[1] );
        }
    },

    GETSNAPMIRRORCONNECTIONSLIST{
        //Get snapmirror connections list.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getSnapMirrorConnectionsList();
        }
    },

    GETSNAPMIRRORSCHEDULELIST{
        //Get snapmirror shedule list.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free, with no vFiler name.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getSnapMirrorScheduleList();
        }
    },

    GETSNAPMIRRORSCHEDULESYNCLIST{
        //Get snapmirror shedule sync list.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getSnapMirrorScheduleSyncList();
        }
    },

    GETSNAPVAULTPRIMARYDESLIST{
        //Get snapvault primarys des list.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free. The executor receives only the Driver.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getSnapVaultPrimaryDesList();
        }
    },

    GETSNAPVAULTPRIMARYSHEDULELIST{
        //Get snapvault primary shedule list.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getSnapVaultPrimarySheduleList();
        }
    },

    GETSNAPVAULTPRIMARYSHEDULESTATUSLIST{
        //Get snapvault primary shedule status list.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free, with no vFiler name.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getSnapVaultPrimarySheduleStatusList();
        }
    },

    GETSNAPVAULTSECONDARYCONFIGURATIONLISTINFO{
        //Get snapvault secondary configuration list information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getSnapVaultSecondaryConfigurationListInfo();
        }
    },

    GETSNAPVAULTSECONDARYDESTINATIONLISTINFO{
        //Get snapvault secondary destination list information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free, with no vFiler name.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getSnapVaultSecondarydestinationListInfo();
        }
    },

    GETSNAPVAULTSECONDARYSNAPSHOTSCHEDULELISTINFO{
        //Get snapvault secondary shedule list information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getSnapVaultSecondarySnapshotScheduleListInfo();
        }
    },

    GETSNAPVAULTSECONDARYSNAPSHOTSCHEDULESTATUSLISTINFO{
        //Get snapvault secondary shedule status list information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free, with no vFiler name.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getSnapVaultSecondarySnapshotScheduleStatusListInfo();
        }
    },

    GETSNAPVAULTPRIMARYSTATUSINFO{
        //Get snapvault primary status information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getSnapVaultPrimaryStatusInfo();
        }
    },

    GETSNAPVAULTSECONDARYSTATUSINFO{
        //Get snapvault secondary status information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Argument-free, like GETSNAPVAULTPRIMARYSTATUSINFO.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getSnapVaultSecondaryStatusInfo();
        }
    },

    GETCLUSTERSTATUS{
        //Get cluster status.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Optional vFiler name at args[1]. args[0] is unused.
          String vFilerName = null;
          if (args != null && args.length >= 2) {
              vFilerName = (String)args[1];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          return commandExecutor.getClusterStatus();
        }
    },

    GETESTIMATESIZETOSPLITCLONE{
        //Get estimate size to split clone.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Three-slot layout, as for GETSNAPSHOTINFOS. args[0] is the index, args[1] the String
          // for getEstimateSizeToSplitClone, and args[2] an optional vFiler name.
          String vFilerName = null;
          if (args != null && args.length >= 3) {
              vFilerName = (String)args[2];
          }

          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          // The index is set before the estimate query. args[0] and args[1] are read without a
          // guard.
          commandExecutor.setDataElementIndex( (Integer)args[0] );
          return commandExecutor.getEstimateSizeToSplitClone( (String)args[1] );
        }
    },

    GETQTREEINFOS{
        //Get qtree informations.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // args[0] is the index and args[1] a String. No vFiler name is passed, even with a third
          // entry.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          commandExecutor.setDataElementIndex( (Integer)args[0] );
          return commandExecutor.getQtreeInfos( (String)args[1] );
        }
    },

    GETFILTEREDQTREEINFOS{
        //Get filtered qtree informations.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          // Same index and String layout as GETQTREEINFOS, with no vFiler name.
          commandExecutor.setDataElementIndex( (Integer)args[0] );
          return commandExecutor.getFilteredQtreeInfos( (String)args[1] );
        }
    },

    GETFILTEREDQTREEINFOALLVOLUMES{
        //Get filtered qtree informations all volumes.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Optional vFiler name at args[1]. No index is set here.
          String vFilerName = null;
          if (args != null && args.length >= 2) {
              vFilerName = (String)args[1];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          return commandExecutor.getFilteredQtreeInfoAllVolumes();
        }
    },

    GETVFILERSTATUSINFO{
        //Get vfiler status information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Only args[1] is read, as a String. No vFiler name is passed to the constructor.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getVFilerStatusInfo( (String)args[1] );
        }
    },

    GETPERFORMANCEINFOLIST{
        //Get performance info list.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // args[1] as a String and args[2] as an Integer go straight to the executor. args[0]
            // is not read, so args needs at least three entries.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getPerformanceInfoList( (String)args[1], (Integer)args[2] );
        }
    },

    GETLUNPERFINFOLIST{
        //Get Lun perf info list.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Here args[0] is passed as a method argument instead of to setDataElementIndex,
          // alongside args[1] as a String. args[2] is the optional vFiler name. For example, {5,
          // "x", "vf1"} calls getLunPerfInfoList(5, "x") on an executor given "vf1".
          String vFilerName = null;
          if (args != null && args.length >= 3) {
              vFilerName = (String)args[2];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          return commandExecutor.getLunPerfInfoList( (Integer)args[0], (String)args[1] );
        }
    },

    GETPORTPERFINFOLIST{
        //Get port perf info list.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // Same Integer at args[0] and String at args[1] as GETLUNPERFINFOLIST, but with no
            // vFiler slot. A third entry is ignored.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getPortPerfInfoList( (Integer)args[0], (String)args[1] );
        }
    },

    GETPERFORMANCEINSTANCEINFOLIST{
        //Get performance instance info list.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Same layout as GETPERFORMANCEINFOLIST: a String at args[1] and an Integer at args[2],
          // with args[0] unread.
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
          return commandExecutor.getPerformanceInstanceInfoList( (String)args[1], (Integer)args[2] );
        }
    },

    GETPERFOBJECTCOUNTERLISTINFO{
        //Get perf object counter list information.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            // A String at args[1] and an Integer at args[2]. args[0] is not read and no vFiler
            // name is used.
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            return commandExecutor.getPerfObjectCounterListInfo( (String)args[1], (Integer)args[2] );
         }
    },

    GETSYSTEMINFOBUNDLE{
        //Get system information bundle
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Five-slot layout. args[1] and args[2] are Strings, args[3] a Boolean, and args[4] the
          // optional vFiler name. args[0] is not read. With exactly four entries, vFilerNm stays
          // null.
          String vFilerNm = null;
          if (args != null && args.length >= 5) {
              vFilerNm = (String)args[4];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerNm);
          return commandExecutor.getSystemInfoBundle( (String)args[1], (String)args[2], (Boolean)args[3] );
         }
    },

    GETUPDATEDSYSTEMINFOBUNDLE{
        //Get Updated System Info Bundle
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // Ten-slot layout. args[1] is a NetAppSystemInfo, args[2] through args[7] are six
            // Longs, and args[8] and args[9] are two Integers. args[0] is unread, yet args needs
            // ten entries. A boxed Integer in a Long slot throws ClassCastException, because casts
            // between wrapper types do not convert.
            return commandExecutor.getUpdatedSystemInfoBundle( (NetAppSystemInfo)args[1], (Long)args[2], (Long)args[3], (Long)args[4], (Long)args[5], (Long)args[6], (Long)args[7], (Integer)args[8], (Integer)args[9] );
        }
    },

    GETPLEXINFO{
        //Get plex info
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppAggrInfo. No index and no vFiler name are set.
            return commandExecutor.getPlexInfo( (NetAppAggrInfo)args[1] );
         }
    },

    GETRAIDGROUPS{
         //Get raid groups
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppPlexInfo.
            return commandExecutor.getRaidGroups(  (NetAppPlexInfo)args[1] );
        }
    },

    GETRAIDSTATE{
        //Get raid state
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] is passed uncast as Object, so any type check is left to getRaidState.
            return commandExecutor.getRaidState(  args[1] );
        }
    },

    GETVSERIESDETAILINFO{
         //Get vseries detail info
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // Like GETRAIDSTATE, args[1] goes through as a plain Object.
            return commandExecutor.getVSeriesDetailInfo(  args[1] );
        }
    },

    GETTOTALRAWCAPACITY{
         //Get total raw capacity
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppDiskDetailInfo. No vFiler name is passed.
            return commandExecutor.getTotalRawCapacity( (NetAppDiskDetailInfo)args[1] );
        }
    },

    GETTOTALINTERNALRAWCAPACITY{
         //Get total internal raw capacity
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // Same NetAppDiskDetailInfo input at args[1] as GETTOTALRAWCAPACITY.
            return commandExecutor.getTotalInternalRawCapacity(  (NetAppDiskDetailInfo)args[1] );
        }
    },

    GETTOTALRAWFREE{
         //Get total raw free
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppDiskDetailInfo.
            return commandExecutor.getTotalRawFree(  (NetAppDiskDetailInfo)args[1] );
        }
    },

    GETCONFIGUREDCAPACITY{
         //Get configured capacity
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppAggrInfo. args[0] is not read.
            return commandExecutor.getConfiguredCapacity(  (NetAppAggrInfo)args[1] );
        }
    },

    GETCONFIGUREDALLOCATEDCAPACITY{
         //Get configured allocated capacity
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // Same NetAppAggrInfo input at args[1] as GETCONFIGUREDCAPACITY.
            return commandExecutor.getConfiguredAllocatedCapacity(  (NetAppAggrInfo)args[1] );
        }
    },

    GETCONFIGUREDFREECAPACITY{
         //Get configured free capacity.
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppAggrInfo, with no vFiler name.
            return commandExecutor.getConfiguredFreeCapacity(  (NetAppAggrInfo)args[1] );
        }
    },

    GETVOLUMESTATE{
         //Get volume state
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppVolumeInfo. No index and no vFiler name are set.
            return commandExecutor.getVolumeState(  (NetAppVolumeInfo)args[1] );
        }
    },

    GETVOLUMENAME{
         //Get volume name
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // Same NetAppVolumeInfo input at args[1] as GETVOLUMESTATE.
            return commandExecutor.getVolumeName(  (NetAppVolumeInfo)args[1] );
        }
    },

    GETRAIDGROUPSIZEFORAGGREGATE{
         //Get raid group size for Aggregate
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppAggregatesCapablities.
            return commandExecutor.getRaidgroupSizeForAggregate(  (NetAppAggregatesCapablities)args[1] );
        }
    },

    GETRAIDGROUPSIZEFORVOLUME{
         //Get raid group size for Volume
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppVolumeCapablities, the volume counterpart of the previous
            // constant.
            return commandExecutor.getRaidgroupSizeForVolume(  (NetAppVolumeCapablities)args[1] );
        }
    },

    GETQUOTAUSERS{
         //Get Quota users
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // args[1] is a NetAppQuota and args[2] the optional vFiler name. args[0] is not read and
          // no index is set.
          String vFilerName = null;
          if (args != null && args.length >= 3) {
              vFilerName = (String)args[2];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          return commandExecutor.getQuotaUsers(  (NetAppQuota)args[1] );
        }
    },

    GETPERFOBJECTLISTINFO{
         //Get Perf Object List Info
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // Argument-free, with no vFiler name.
            return commandExecutor.getPerfObjectListInfo();
        }
    },

    GETUSERADMINCAPABILITYLIST{
         //Get UserAdmin Capability List
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppUseradminRoleInfo.
            return commandExecutor.getUserAdminCapabilityList(  (NetAppUseradminRoleInfo)args[1] );
        }
    },

    GETUSERROLES{
         //Get User roles
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppUseradminGroupInfo.
            return commandExecutor.getUserRoles(  (NetAppUseradminGroupInfo)args[1] );
        }
    },

    GETUSERADMINGROUPS{
         //Get UserAdmin Group List
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppUseradminUserInfo.
            return commandExecutor.getUserAdminGroups(  (NetAppUseradminUserInfo)args[1] );
        }
    },

    GETIGROUPNAMEANDTYPE{
         //Get Initiator Group name and type
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppInitiatorGroupInfo. No vFiler name is read, unlike
            // GETINITIATORS below.
            return commandExecutor.getIGroupNameAndType(  (NetAppInitiatorGroupInfo)args[1] );
        }
    },

    GETINITIATORS{
         //Get Initiators
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
          // Same NetAppInitiatorGroupInfo at args[1] as GETIGROUPNAMEANDTYPE, plus an optional
          // vFiler name at args[2].
          String vFilerName = null;
          if (args != null && args.length >= 3) {
              vFilerName = (String)args[2];
          }
          NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl, vFilerName);
          return commandExecutor.getInitiators(  (NetAppInitiatorGroupInfo)args[1] );
        }
    },

    GETTOTALRAWALLOCATEDFORVOLUME{
         //Get Total Raw Allocated for volume
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppVolumeInfo. No vFiler name is passed.
            return commandExecutor.getTotalRawAllocatedForVolume(  (NetAppVolumeInfo)args[1] );
        }
    },

    GETTOTALRAWCAPACITYFORVOLUME{
        //Get Total Raw Capacity for volume
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
           NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
           // Same NetAppVolumeInfo input at args[1] as GETTOTALRAWALLOCATEDFORVOLUME.
           return commandExecutor.getTotalRawCapacityForVolume(  (NetAppVolumeInfo)args[1] );
        }
   },

    GETTOTALRAWFREEFORVOLUME{
         //Get Total Raw free for volume
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppVolumeInfo.
            return commandExecutor.getTotalRawFreeForVolume(  (NetAppVolumeInfo)args[1] );
        }
    },

    GETPATHFROMLUN{
         //Get Path from Lun
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppLunMapInfo.
            return commandExecutor.getPathFromLun(  (NetAppLunMapInfo)args[1] );
        }
    },

    GETVFNETS{
         //Get Vfnets
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppVfilerInfo. The executor itself gets no vFiler name.
            return commandExecutor.getVfnets(  (NetAppVfilerInfo)args[1] );
        }
    },

    GETVFSTORES{
         //Get Vfstores
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // Same NetAppVfilerInfo input at args[1] as GETVFNETS.
            return commandExecutor.getVfstores(  (NetAppVfilerInfo)args[1] );
        }
    },

    GETVFILERNAME{
         //Get VFiler Name
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppVfilerInfo.
            return commandExecutor.getVFilerName(  (NetAppVfilerInfo)args[1] );
        }
    },

    GETCONFIGUREDVFILERIP{
         //Get configured VFiler IP
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppVfnetInfo, not a NetAppVfilerInfo.
            return commandExecutor.getConfiguredVfilerIp(  (NetAppVfnetInfo)args[1] );
        }
    },

    GETUUID{
         //Get VFiler UUID
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppVfilerInfo.
            return commandExecutor.getUuid(  (NetAppVfilerInfo)args[1] );
        }
    },

    INITIALIZATUNNELING {
        //Netapp initiating tunneling
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // Reads its String from args[0], unlike the other single-String constants, which use
            // args[1]. No index is set and no vFiler name is passed.
            return commandExecutor.initTunneling( (String)args[0] );
        }
    },

    GETSYSTEMNAME{
        //Getting Netapp System Name
        @Override
        public Object execute(Object driverImpl, Object... args) throws Exception{
            NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor( (Driver)driverImpl );
            // args[1] must be a NetAppSystemInfo. args[0] is not read.
            return commandExecutor.getSystemName(  (NetAppSystemInfo)args[1] );
        }
    };

    /**
     * Shared by both static methods below and filled with every constant on first use. It is a raw
     * EnumSet, so its iterator yields elements typed as Object.
     */
    private static EnumSet operations=null;
    /**
     * Builds the set on the first call, then returns a new iterator over it on each call. EnumSet
     * iterates in declaration order, so GETSYSTEMINFO comes first and GETSYSTEMNAME last.
     */
    public static Iterator getSupportedOperations(){
        if(operations == null){
          operations = EnumSet.allOf(NetApp7Operation.class);
        }
        return operations.iterator();
    }

    /**
     * Resolves the name first, so a string that resolves to null returns false before the set is
     * touched. The set holds every constant, so any name that resolves to a constant yields true.
     */
    public static boolean isOperationSupported(String operation) {
        NetApp7Operation opr = getEnumFromString(operation);
        if( opr == null ){
            return false;
        }
        // Repeats the lazy fill, so this method works even if getSupportedOperations was never
        // called.
        if(operations == null){
            operations = EnumSet.allOf(NetApp7Operation.class);
        }
        return operations.contains(opr);
    }

    /**
     * Delegates the lookup to EnumUtils and adds no matching rules of its own.
     * isOperationSupported treats a null result as unsupported.
     */
    public static NetApp7Operation getEnumFromString(String name) {
        return EnumUtils.getEnumFromString(NetApp7Operation.class, name);
    }

}
