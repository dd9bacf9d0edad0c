/*
 * Holds the numeric ids, bit masks and string codes that the collector code shares, plus a few
 * static helpers that read them. Two integer families sit side by side. PRODUCT_MASK_* values are
 * single bits that are OR-ed into one mask and tested with the is* methods. PRODUCT_* type ids are
 * plain enumerated numbers, which getProductName maps to a display string. The String constants
 * are short request or table codes, mostly numeric text, grouped by the product they serve; every
 * field is static final and nothing holds state.
 */
package com.renvizo.dc.util;

public class AptConstants {

	/**
	 * A mask of 0 means no product restriction, and isANY tests for exactly this value. Every bit
	 * test below returns false on 0 (isNBU(0): 0 & 1 = 0, not 1), so a caller that treats 0 as all
	 * products must check isANY first.
	 */
	public static final int PRODUCT_TYPE_MASK_ANY = 0;
	/**
	 * Each PRODUCT_MASK_* value is a distinct power of two (1, 2, 4, 8, 16, 32, 128; 64 is
	 * unused), so several products can share one int through | and each can be tested on its own.
	 */
	public static final int PRODUCT_MASK_VERITAS_NBU = 1;
	public static final int PRODUCT_MASK_BACKUP_EXEC = 2;
	public static final int PRODUCT_MASK_LEGATO_NW = 4;
	public static final int PRODUCT_MASK_TSM = 8;
	/**
	 * The combined mask is 1 | 8 = 9. Both isNBU(9) and isTSM(9) return true, while isNetWorker(9)
	 * returns false because 9 & 4 is 0.
	 */
	public static final int PRODUCT_MASK_NBU_TSM = PRODUCT_MASK_VERITAS_NBU | PRODUCT_MASK_TSM;
	public static final int PRODUCT_MASK_COMMVAULT = 16;
	public static final int PRODUCT_MASK_HP_DATA_PROTECTOR = 32;
	public static final int PRODUCT_MASK_AVAMAR = 128;
	
	/**
	 * These type ids are enumerated, not bits, and several share numbers with the masks above.
	 * PRODUCT_TSM is 4, the same as PRODUCT_MASK_LEGATO_NW, so isNetWorker(PRODUCT_TSM) returns
	 * true. Passed as a mask, PRODUCT_TYPE_NONE (-1) has every bit set, so every is* test returns
	 * true for it and isANY returns false.
	 */
	public static final int PRODUCT_TYPE_NONE = -1;
	public static final int PRODUCT_TYPE_ANY = 0;
	public static final int PRODUCT_VERITAS_NBU = 1;
	public static final int PRODUCT_VERITAS_BUE = 2;
	public static final int PRODUCT_LEGATO_NW = 3;
	public static final int PRODUCT_TSM = 4;
	public static final int PRODUCT_COMMVAULT = 5;
	public static final int PRODUCT_DATA_PROTECTOR = 6;
	public static final int PRODUCT_GENERIC_BACKUP = 9;//usually for generic virtual machine / other
    public static final int PRODUCT_HOST_RESOURCES = 10;//SNMPv2 based generic server (SRM)
    public static final int PRODUCT_VMWARE = 51;
    public static final int PRODUCT_IBMVIO = 52;
	
    public static final int PRODUCT_EMC_AVAMAR = 7;
	public static final int PRODUCT_EMC_DATADOMAIN = 32; //EMC Data Domain
	public static final int PRODUCT_FILE_ANALYTICS = 801;

    public static final int PRODUCT_COMPELLENT = 29;//ude Productype of 29 for srm
    public static final int PRODUCT_GENERIC = 12345;//use for common functions as valid Productid
    /**
     * Its name differs by one letter from PRODUCT_HOST_RESOURCES, but its value is 41, not 10, so
     * pick the constant by value.
     */
    public static final int PRODUCT_HOST_RESOURCE = 41; //use Producttype of 41 --this is associated with snmpv2
    
    /**
     * A bit set separate from PRODUCT_MASK_*, with one bit per value from 0x1 to 0x20 (1 to 32).
     * It is tested with & in the same way, though no helper here reads it.
     */
    public static final int RENVIZO_PRODUCT_BACKUP  = 0x1;
    public static final int RENVIZO_PRODUCT_CAPACTY = 0x2;
	public static final int RENVIZO_PRODUCT_VIRTUAL = 0x4;
	public static final int RENVIZO_PRODUCT_REPLICA = 0x8;
	public static final int RENVIZO_PRODUCT_FABRIC  = 0x10;
	public static final int RENVIZO_PRODUCT_FILEMGR  = 0x20;
	/**
	 * Same bit as RENVIZO_PRODUCT_CAPACTY (0x2), so either name tests the same flag.
	 */
	public static final int RENVIZO_PRODUCT_CAPACITY_BITMASK = 0x2;
	
	
	/**
	 * Several sub-type ids are the parent id with one digit appended, for example PRODUCT_SRM_EMC
	 * 22 and its variants 221 to 225, or PRODUCT_SRM_NETAPP 23 and 231.
	 */
	public static final int PRODUCT_SRM_HDS = 21;// Must be same as db entry
	public static final int PRODUCT_SRM_HITACHI_HNAS = 211;// Must be same as db entry
	public static final int PRODUCT_SRM_EMC = 22; // Must be same as db entry
	public static final int PRODUCT_SRM_EMC_CLARIION = 221; // Must be same as db entry
	public static final int PRODUCT_SRM_EMC_ISILON = 225; // Must be same as db entry
	public static final int PRODUCT_SRM_EMC_SYMMETRIX = 222; // Must be same as db entry
	public static final int PRODUCT_SRM_EMC_VNX = 223; // Must be same as db entry
	public static final int PRODUCT_SRM_EMC_VPLEX = 224; // Must be same as db entry
	public static final int PRODUCT_SRM_NETAPP = 23; // Must be same as db entry and with 8 bits
	public static final int PRODUCT_SRM_NETAPP_CLUSTER = 231; // Must be same as db entry and with 8 bits
	public static final int PRODUCT_SRM_OPENSTACK_SWIFT = 201;
	public static final int PRODUCT_SRM_HP = 24; // Must be same as db entry and with 8 bits
	public static final int PRODUCT_SRM_IBM = 25; // Must be same as db entry and with 8 bits
	public static final int PRODUCT_SRM_IBM_SUB = 26; // Must be same as db entry and with 8 bits
	public static final int PRODUCT_SRM_IBM_SVC = 27; // Must be same as db entry and with 8 bits
	public static final int PRODUCT_SRM_HP_EVA = 28; //Must be same as db entry and with 8 bits
	public static final int PRODUCT_SRM_HP_3PAR = 241; //Must be same as db entry and with 8 bits
	/**
	 * 254 is one below 255, the largest value an unsigned 8-bit field holds.
	 */
	public static final int PRODUCT_SRM_IBM_XIV = 254; //Must be same as db entry and with 8 bits
	public static final int PRODUCT_SRM_SMIS_ARRAY_PERF = 31;


	public static final int PRODUCT_SWITCH_BROCADE = 701;
	public static final int PRODUCT_SWITCH_MCDATA = 702;
	public static final int PRODUCT_SWITCH_CISCO = 703;
	
	/**
	 * 703 * 100 = 70300, and the DCNM agent id below is 70301. Both follow PRODUCT_SWITCH_CISCO if
	 * it changes. The SNMP agent id 723 and the Brocade CLI agent id 721 are literals that do not.
	 */
	public static final int PRODUCT_SWITCH_CISCO_EMBED_AGENT = PRODUCT_SWITCH_CISCO*100;
	public static final int PRODUCT_SWITCH_CISCO_DCNM_AGENT = PRODUCT_SWITCH_CISCO*100+1;
    public static final int PRODUCT_SWITCH_CISCO_SNMP_AGENT = 723;
	public static final int PRODUCT_SWITCH_BROCADE_CLI_AGENT = 721;

	/**
	 * Product bases step by 1000, which leaves up to 999 module ids above each base.
	 * MODULE_NBU_DISCOVERY (101001) and MODULE_NBU_POLICY_AUDIT (101002) show the pattern.
	 */
	public static final int MODULE_NBU_BASE = 101000;
	public static final int MODULE_TSM_BASE = 102000;
	public static final int MODULE_LEG_BASE = 103000;
	public static final int MODULE_COM_BASE = 104000;
	public static final int MODULE_DP_BASE = 105000;
	public static final int MODULE_BUE_BASE = 106000;
	
	public static final int MODULE_NBU_DISCOVERY = MODULE_NBU_BASE + 1;
	public static final int MODULE_NBU_POLICY_AUDIT = MODULE_NBU_BASE + 2;
	
	public static final int MODULE_BACKUP_MANAGER = 100001;
	public static final int MODULE_CAPACITY_MANAGER = 100002;
	public static final int MODULE_FABRIC_MANAGER = 100003;
	public static final int MODULE_FILE_ANALYTICS = 170000;
	
	public static final int MODULE_BASE_SRM = 120000;

	public static final int MODULE_BASE_VM = 140000;
	
	public static final int MODULE_BASE_RMSM = 150000;
	public static final int MODULE_BASE_RMSV = 151000;
	
	public static final int MODULE_FABRIC_SWI_BRO_BASE = 160000;
	public static final int MODULE_FABRIC_SWI_MCD_BASE = 161000;
	public static final int MODULE_FABRIC_SWI_CIS_BASE = 162000;	
	
	/**
	 * One above MODULE_FILE_ANALYTICS (170000), unlike the other *_BASE values, which all end in
	 * 000.
	 */
	public static final int MODULE_FILE_ANALYTICS_BASE = 170001;
	
	/**
	 * A plain equality test, not a bit test: any mask with a bit set, such as 9, returns false
	 * here.
	 */
	public static boolean isANY(int productMask){
		boolean retVal = (productMask == PRODUCT_TYPE_MASK_ANY);
		return retVal;
	}

	/**
	 * Each is* helper ANDs the mask with one single-bit PRODUCT_MASK_* value and compares the
	 * result to that bit, which is the same as checking for a nonzero result. isNBU(9) computes 9
	 * & 1 = 1 and returns true; isNBU(8) computes 0 and returns false.
	 */
	public static boolean isNBU(int productMask){
		boolean retVal = (productMask&PRODUCT_MASK_VERITAS_NBU)==PRODUCT_MASK_VERITAS_NBU;
		return retVal;
	}

	public static boolean isTSM(int productMask){
		boolean retVal = (productMask&PRODUCT_MASK_TSM)==PRODUCT_MASK_TSM;
		return retVal;
	}

	public static boolean isNetWorker(int productMask){
		boolean retVal = (productMask&PRODUCT_MASK_LEGATO_NW)==PRODUCT_MASK_LEGATO_NW;
		return retVal;
	}

	public static boolean isBackupExec(int productMask){
		boolean retVal = (productMask&PRODUCT_MASK_BACKUP_EXEC)==PRODUCT_MASK_BACKUP_EXEC;
		return retVal;
	}

	public static boolean isCommVault(int productMask){
		boolean retVal = (productMask&PRODUCT_MASK_COMMVAULT)==PRODUCT_MASK_COMMVAULT;
		return retVal;
	}

	public static boolean isHPDataProtector(int productMask){
		boolean retVal = (productMask&PRODUCT_MASK_HP_DATA_PROTECTOR)==PRODUCT_MASK_HP_DATA_PROTECTOR;
		return retVal;
	}
	
	/**
	 * Tests the 128 bit. isAvamar(PRODUCT_EMC_AVAMAR) returns false because 7 & 128 is 0, another
	 * case where a type id read as a mask gives a different answer.
	 */
	public static boolean isAvamar(int productMask){
		boolean retVal = (productMask&PRODUCT_MASK_AVAMAR)==PRODUCT_MASK_AVAMAR;
		return retVal;
	}

	
	/**
	 * Each request-code family has its own numeric range: TSM 1 to 7 without 5, NBU 100 to 102,
	 * MMINFO 200s, BUE 301 to 304, HPDP 400s, AVINFO 600s and GENERIC 9900s. GET/SET and
	 * START/FINISH pairs take consecutive values.
	 */
	public static final String TSM_START_BACKUP_POLL = "1";
	public static final String TSM_FINISH_BACKUP_POLL = "2";
	public static final String TSM_LAST_TAPE_DRIVE_OPERATION ="3";
	public static final String TSM_LIST_JOB_MISSING_MEDIA = "4";
	public static final String TSM_START_SUMMARY = "6";
	public static final String TSM_FINISH_SUMMARY = "7";

	public static final String NBU_START_IMAGE_MIGRATION = "100";
	public static final String NBU_FINISH_IMAGE_MIGRATION = "101";
	public static final String NBU_ERROR_LOG_INSTRUCTIONS = "102";

	public static final String MMINFO_GET_START_TIME = "200";
	public static final String MMINFO_SET_START_TIME = "201";
	public static final String AVINFO_GET_START_TIME = "600";
	public static final String AVINFO_SET_START_TIME = "601";
	
	public static final String BUE_START_COLLECTOR_POLL = "301";
	public static final String BUE_FINISH_COLLECTOR_POLL = "302";
	public static final String BUE_START_SERVER_EVENTS = "303";
	public static final String BUE_FINISH_SERVER_EVENTS = "304";
	

	public static final String HPDP_START_BACKUP_POLL ="400";
	public static final String HPDP_FINISH_BACKUP_POLL ="401";

	public static final String GENERIC_JOB_GET_START_TIME = "9900";
	public static final String GENERIC_JOB_SET_START_TIME = "9901";

	/**
	 * getProductName returns only the first six of these display names; the rest are not reached
	 * by it.
	 */
	public static final String VERITAS_NETBACKUP = "Veritas NetBackup";
	public static final String TSM = "Tivoli Storage Manager";
	public static final String LEG_NETWORKER = "Legato Networker";
	public static final String BACKUP_EXEC = "Backup Exec";
	public static final String COMMVAULT = "CommVault Galaxy";
	public static final String DATA_PROTECTOR = "HP Data Protector";
	public static final String EMC_AVAMAR = "EMC AVAMAR";
	public static final String EMC_DATADOMAIN = "EMC DATA DOMAIN";
	public static final String RENVIZO_SRM = "RENVIZO Capacity Manager";
	public static final String RENVIZO_VM = "RENVIZO Virtualization Manager";
	public static final String RENVIZO_RMSM = "RENVIZO Replication Manager - Snap Mirror";
	public static final String RENVIZO_RMSV = "RENVIZO Replication Manager - Snap Vault";
	public static final String RENVIZO_SWI = "RENVIZO Fabric Reporter";
	public static final String RENVIZO_FA = "RENVIZO File Analytics";
	
	/**
	 * These codes are compared as strings, so "10" and "010" are different keys. Suffixed values
	 * such as "79A" or "80I" make Integer.parseInt throw NumberFormatException.
	 */
	public static final String EVENT = "10";
	public static final String FILE = "11";
	public static final String POLICY = "12";
	public static final String FAILURE = "13";
	public static final String SCHED = "14";
	public static final String RESTORE = "15";
	public static final String TAPEDETAILS = "16";
	public static final String INVENTORYDETAILS = "17";
	public static final String TAPE_STATUS = "18";
	public static final String STORAGEUNITDETAILS = "19";
	public static final String EVENTJOB = "20";
	public static final String JOBDETAILS_STATUS = "21";
	public static final String JOB_LIST = "JOB_LIST";
	public static final String JOBDETAILS = "22";
	/**
	 * Its value is "JOBDETAILS", not "22" like JOBDETAILS above despite the near-identical name.
	 * JOB_LIST and CLOSE_UNKWN_JOBS are also word codes among numeric ones.
	 */
	public static final String JOB_DETAILS = "JOBDETAILS";
	public static final String CLOSE_UNKWN_JOBS = "CLOSE_UNKWN_JOBS";
	public static final String SERVERID = "23";
	public static final String POLICYDETAILS = "24";
	public static final String OLDEVENTS = "25";
	public static final String LASTPROCESSEDDATE = "26";
	public static final String CLIENT = "27";
	public static final String CLIENT_OPTIONSET = "28";
	public static final String STORAGEPOOLDETAILS = "29";
	//Microsoft Data Protection Manager tables
	public static final String DISCOVER_CONFIG = "30";
	public static final String DISCOVER_INSERT = "31";
	
	public static final String MISSINGMEDIA = "40";
	public static final String TAPE_STATUS_DETAILS = "41";
	public static final String DB = "42";
	public static final String VOLUMEUSAGE = "43";
	public static final String MEDIA_SERVERS = "44";
	public static final String SERVERS = "45";
	public static final String STGPOOLPROCESSES = "46";
	public static final String JOBSUMMARY = "47";
	public static final String INSTANCE_ID = "49";
	
	//Legato Tables
	public static final String FILE_POST_PERM="50";   //nsr_data_t table
	public static final String FILE_POST="51";        //temp table for file_post_perm
	public static final String MESSAGE_LOG="52";      //message_log table
	public static final String EVENT_NOT_FOUND="53";  //temp table for missing parent_event_ids
	public static final String NSR_POLICY_DETAILS="54";  
	public static final String MEDIA_POOL_DETAILS="55";  
	
	public static final String BACKUPEXEC_SERVERS="56";
	public static final String NSRInventory="57";
	public static final String VOLUME_DETAILS="58";
	public static final String NSRSaveSetDriveInfoDetails="59";
	public static final String NWGROUP_DETAIL="60";

	public static final String POLL_LOG="61";
	public static final String NWRESTORE_DETAIL = "62";
	
	public static final String SESSIONS = "71";
	public static final String DOMAIN = "72";
	public static final String MEDIAOCCUPANCYUSAGE = "75";
	public static final String TSM_FILESPACE_MGMTCLASS_USAGE = "80";
	
	//Hp Data Protector
	public static final String HPDP_CLIENT = "63";
	public static final String HPDP_LICENSE = "64";
	public static final String HPDP_INVENTORY = "65";
	public static final String HPDP_DRIVE = "66";
	public static final String HPDP_MEDIA = "67";
	public static final String HPDP_BACKUP_SPEC = "68";
	public static final String HPDP_SESSION = "69";
	public static final String HPDP_DRIVE_STATUS = "70";
	public static final String NBU_STORAGESERVER_DETAILS = "73";
    public static final String NBU_DISKVOLUME_DETAILS = "74";
    public static final String NPD_JOBS = "76";
    public static final String GENERIC_JOBS = "77";
    /**
     * Shares "75" with MEDIAOCCUPANCYUSAGE. The next two lines share "76" and "77" with NPD_JOBS
     * and GENERIC_JOBS, so only context tells these apart, and a String switch that lists both
     * members of a pair as case labels does not compile.
     */
    public static final String RENVIZO_JAR_VERSION = "75";
    public static final String ALL_EVENTS = "76";
    public static final String ERROR_MSG_LOG="77";
	public static final String VMWARE_CONTAINER="78";
	public static final String VMWARE_HOST="79";
	public static final String VMWARE_HOST_ID="79A";
	/**
	 * Its value "80" is also TSM_FILESPACE_MGMTCLASS_USAGE. The suffixed codes 80A to 80I below
	 * extend it, so startsWith("80") matches all of them as well as "80" itself.
	 */
	public static final String VMWARE_HOST_DETAIL="80";
	public static final String VMWARE_HOST_DETAIL_START_TRANS="80A";
    public static final String VMWARE_HOST_DETAIL_PHYSICAL_DISK="80B";
    public static final String VMWARE_HOST_DETAIL_HBA_ADAPTOR="80C";
    public static final String VMWARE_HOST_DETAIL_ISCSI_ADAPTOR="80D";
    public static final String VMWARE_HOST_DETAIL_START_DATASTORE_TRANS="80E";
    public static final String VMWARE_HOST_DETAIL_DATASTORE="80F";
    public static final String VMWARE_HOST_DETAIL_FINISH_DATASTORE_TRANS="80G";
    public static final String VMWARE_HOST_DETAIL_PHYSICAL_ADAPTOR="80H";
    public static final String VMWARE_HOST_DETAIL_FINISH_TRANS="80I";
	public static final String VMWARE_VM="81";
	public static final String VMWARE_VM_DETAIL="82";
	public static final String VMWARE_RESOURCE="83";
	
	public static final String VMWARE_START_FULL_DATASTORE_TRANS="84A";
	public static final String VMWARE_FINISH_FULL_DATASTORE_TRANS="84B";
	public static final String VMWARE_GET_DATASTORES="84C";
	public static final String VMWARE_EXPIRE_DATASTORE_FILES="84D";
	
	public static final String VMWARE_START_VMOBJECT_TRANS ="85";
	public static final String VMWARE_FINISH_VMOBJECT_TRANS ="86";
	public static final String VMWARE_FINISH_VIRTUALMACHINE_TRANS ="87";
	public static final String VMWARE_CLUSTER ="88";
	public static final String VMWARE_START_MAIN_CHILD_THREAD_TRANS ="89";
	public static final String VMWARE_FINISH_MAIN_CHILD_THREAD_TRANS ="90";
	public static final String VMWARE_PERFORMANCE_DATA ="91";
	public static final String VMWARE_PERF_DATA_START_TRANS ="92";
	public static final String VMWARE_SERVER_PERF_DATA_START_TRANS ="92A";
	public static final String VMWARE_VM_PERF_DATA_START_TRANS ="92B";
	public static final String VMWARE_PERF_DATA_FINISH_TRANS ="93";
	public static final String VMWARE_SERVER_PERF_DATA_FINISH_TRANS ="93A";
	public static final String VMWARE_VM_PERF_DATA_FINISH_TRANS ="93B";
	public static final String SLPDETAILS ="94";
	public static final String VMWARE_VC ="95";
	public static final String VMWARE_DISCONNECT_SERVER ="96";
	public static final String NBU_DISKPOOL_DETAILS="97";
	public static final String WMISERVERVERSION="98";
	
	//Generate DeviceManagerId
	public static final String GENERATE_DEVMANAGERID="99";
	
	public static final String HOSTDISCOVERY="107";
	public static final String HOSTRESOURCE_TX="108";
	public static final String HOSTRESOURCE_DETAIL="109";
	public static final String HOSTRESOURCE_MESSAGE_LOG="110";
	public static final String HOSTVALIDATE="111";
	
	/**
	 * These reuse "100" to "102" from the NBU_* request codes. IBMVIO_SYSTEM (112) and
	 * IBMVIO_START_MAIN_CHILD_THREAD_TRANS (114) skip 107 to 111, which are the HOST* codes, and
	 * skip 113.
	 */
	public static final String IBMVIO_FINISH_MAIN_CHILD_THREAD_TRANS ="100";
	public static final String IBMVIO_DISCONNECT_SERVER ="101";
	public static final String IBMVIO_PARTITION="102";
	public static final String IBMVIO_VSCSI_ADAPTER="103";
	public static final String IBMVIO_VIRTUAL_TARGET_DEVICE="104";
	public static final String IBMVIO_START_VIRTUALIZATION_SYSTEM_TRANS ="105";
	public static final String IBMVIO_FINISH_VIRTUALIZATION_SYSTEM_TRANS ="106";
	public static final String IBMVIO_SYSTEM="112";
	public static final String IBMVIO_START_MAIN_CHILD_THREAD_TRANS ="114";
	
	public static final int HOST_STATUS_DETAIL_NAME_RESOLUTION_FAILURE = 1;
	public static final int HOST_STATUS_DETAIL_CONNECTION_FAILURE = 2;
	public static final int HOST_STATUS_DETAIL_AUTHENTICATION_FAILURE = 3;
	public static final int HOST_STATUS_DETAIL_OSVERSION_DETECTION_FAILURE = 4;

	/**
	 * Paths only: each starts with "/" and carries no scheme or host.
	 */
	public static final String STORAGE_RECEIVER_URL="/servlet/storagereceiver";
	public static final String EMC_VNX_RECEIVER_URL = "/servlet/vnxreceiver";
	public static final String SNMP_COMMUNITY_STRING="public";
	public static final int SUCCESS = 0;
	public static final int FAILED = -1;
	
	// MDC/TPE parameters.
	public static final String  COLLECTOR_MDC         	  = "collectorMDC";
	public static final String  COLLECTOR_MDC_LABEL	  = "collectorMDCLabel";
	public static final String  COLLECTOR_HOST        	  = "collectorHost";
	public static final String  COLLECTOR_DATA_ID 	  = "collectorDataId";
	/**
	 * Unlike its neighbours, the key is plain "debug" with no collector prefix.
	 */
	public static final String  COLLECTOR_DEBUG         	  = "debug";
	
	// Parameters for SDK property file
	public static final String  SDK_COLLECTOR_PARAM = "collector_parameters";
	public static final String  SDK_COLLECTOR_PARAM_NAME = "name";
	public static final String  SDK_COLLECTOR_PARAM_VALUE = "value";
	public static final String  SDK_COLLECTOR_PARAM_UNIQUE = "unique";
	public static final String  SDK_COLLECTOR_PARAM_LABEL = "label";
	
	
	/**
	 * Takes a type id, not a mask, and compares it in order against ids 1 to 6. Every other value,
	 * including -1, 0, PRODUCT_EMC_AVAMAR (7) and 9, yields the literal "Unknown".
	 * getProductName(PRODUCT_TSM) gets 4 and returns TSM, while getProductName(PRODUCT_MASK_TSM)
	 * gets 8 and returns "Unknown".
	 */
	public static String getProductName(int productType) {		
		if (productType == PRODUCT_VERITAS_NBU)
			return VERITAS_NETBACKUP;
		else if (productType == PRODUCT_VERITAS_BUE)
			return BACKUP_EXEC;
		else if (productType == PRODUCT_LEGATO_NW)
			return LEG_NETWORKER;
		else if (productType == PRODUCT_TSM)
			return TSM;
		else if (productType == PRODUCT_COMMVAULT)
			return COMMVAULT;
		else if (productType == PRODUCT_DATA_PROTECTOR)
			return DATA_PROTECTOR;
		else
			return "Unknown";
	}
	

}
