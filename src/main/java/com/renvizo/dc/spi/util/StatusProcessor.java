/*
 * Holds the string names and numeric codes that report persistence progress and outcome, grouped
 * by field-name family (NETAPP, IBM_ENT, IBMXIV, SAN and zoning, EMC_VNX, array performance), and
 * translates numeric status codes back into names. Codes are decimal digits kept as Strings;
 * getStatusString and getStatusString1 parse them and switch on the int, returning the input
 * unchanged when no case matches. The processStatusAndExit and processGenStatus methods report
 * whether a status is one of two error codes. Class initialization runs the host-name lookup block
 * first and then the block that fills the non-final fields, so those fields are null only to code
 * running earlier in that sequence.
 */
package com.renvizo.dc.spi.util;

import java.net.InetAddress;
import java.util.Date;

/**
 * Status string constants for persistence events across NetApp, IBM, SAN, and EMC VNX devices.
 */
public class StatusProcessor
{
    /**
     * Each final String in this class that is initialized from a literal is a compile-time
     * constant. The Java compiler copies its text into every class that reads it, so a changed
     * value reaches callers only after they are recompiled. Such a field can also serve as a
     * switch case label, which the non-final fields further down cannot.
     */
    public static final String STR_SUCCESS_PERSISTING_FINISH_TRANS_NETAPP_CIFS = "SUCCESS_PERSISTING_FINISH_TRANS_NETAPP_CIFS";
    /**
     * CIFS has a finish name and a config name in this group but no start name. Its start text
     * exists only as the unprefixed STR_START_TRANS_NETAPP_CIFS, which the second static block
     * sets.
     */
    public static final String STR_SUCCESS_PERSISTING_NETAPP_CIFS_CONFIG = "SUCCESS_PERSISTING_NETAPP_CIFS_CONFIG";

    /**
     * NFS work is bracketed by this start name and the finish name two fields down, with the
     * export name between them. Code that tracks a unit of work should expect both ends of the
     * pair.
     */
    public static final String STR_SUCCESS_PERSISTING_START_TRANS_NETAPP_NFS="SUCCESS_PERSISTING_START_TRANS_NETAPP_NFS";
    public static final String STR_SUCCESS_PERSISTING_NETAPP_NFS_EXPORT = "SUCCESS_PERSISTING_NETAPP_NFS_EXPORT";
    public static final String STR_SUCCESS_PERSISTING_FINISH_TRANS_NETAPP_NFS = "SUCCESS_PERSISTING_FINISH_TRANS_NETAPP_NFS";

    /**
     * The role, group and user names have numeric twins
     * CODE_SUCCESS_PERSISTING_NETAPP_USER_ADMIN_ROLE_INFO through _USER_INFO, "2026" to "2028".
     * The capability name below has no CODE_ field of its own.
     */
    public static final String STR_SUCCESS_PERSISTING_NETAPP_USER_ADMIN_ROLE_INFO = "SUCCESS_PERSISTING_NETAPP_USER_ADMIN_ROLE_INFO";
    public static final String STR_SUCCESS_PERSISTING_NETAPP_USER_ADMIN_GROUP_INFO = "SUCCESS_PERSISTING_NETAPP_USER_ADMIN_GROUP_INFO";
    public static final String STR_SUCCESS_PERSISTING_NETAPP_USER_ADMIN_USER_INFO = "SUCCESS_PERSISTING_NETAPP_USER_ADMIN_USER_INFO";
    public static final String STR_SUCCESS_PERSISTING_NETAPP_USER_ADMIN_CAPABILITY_INFO = "SUCCESS_PERSISTING_NETAPP_USER_ADMIN_CAPABILITY_INFO";

    /**
     * Pairs with code "2029" and with the unprefixed STR_NETAPP_CIFS_SESSION_INFO, whose value is
     * this text without the SUCCESS_PERSISTING_ prefix.
     */
    public static final String STR_SUCCESS_PERSISTING_NETAPP_CIFS_SESSION_INFO = "SUCCESS_PERSISTING_NETAPP_CIFS_SESSION_INFO";

    /**
     * Pairs with code "2030"; the same topic appears unprefixed as STR_NETAPP_CLUSTER_STATUS.
     */
    public static final String STR_SUCCESS_PERSISTING_NETAPP_CLUSTER_STATUS = "SUCCESS_PERSISTING_NETAPP_CLUSTER_STATUS";

    /**
     * Finish names for the array and the device manager. The matching start names exist only in
     * the unprefixed set, as STR_START_TRANS_NETAPP_ARRAY and STR_START_TRANS_NETAPP_DEV_MGR.
     */
    public static final String STR_SUCCESS_PERSISTING_FINISH_TRANS_NETAPP_ARRAY = "SUCCESS_PERSISTING_FINISH_TRANS_NETAPP_ARRAY";
    /**
     * The modifiers are written as final static instead of static final. Their order has no
     * effect, so this is a compile-time constant like its neighbours.
     */
    public final static String STR_SUCCESS_PERSISTING_FINISH_TRANS_NETAPP_DEV_MGR = "SUCCESS_PERSISTING_FINISH_TRANS_NETAPP_DEV_MGR";

    /**
     * Virtual store, virtual net and virtual filer pair with codes "2034", "2035" and "2036", in
     * that order.
     */
    public static final String STR_SUCCESS_PERSISTING_NETAPP_VIRTUAL_STORE_LIST="SUCCESS_PERSISTING_NETAPP_VIRTUAL_STORE_LIST";
    public static final String STR_SUCCESS_PERSISTING_NETAPP_VIRTUAL_NET_LIST="SUCCESS_PERSISTING_NETAPP_VIRTUAL_NET_LIST";
    public static final String STR_SUCCESS_PERSISTING_NETAPP_VIRTUAL_FILER="SUCCESS_PERSISTING_NETAPP_VIRTUAL_FILER";

    /**
     * The adaptor and connection lists pair with codes "2031" and "2033". Code "2032", the
     * initiator list, has no prefixed name in this group.
     */
    public static final String STR_SUCCESS_PERSISTING_NETAPP_FCP_ADAPTOR_LIST="SUCCESS_PERSISTING_NETAPP_FCP_ADAPTOR_LIST";
    public static final String STR_SUCCESS_PERSISTING_NETAPP_FCP_CONNECTION_LIST="SUCCESS_PERSISTING_NETAPP_FCP_CONNECTION_LIST";

    /**
     * These snap mirror names end in _INFO, while their codes "2038" to "2040" end in _LIST. Match
     * them by topic and order, not by suffix.
     */
    public static final String STR_SUCCESS_PERSISTING_NETAPP_SNAP_MIRROR_STATUS_INFO="SUCCESS_PERSISTING_NETAPP_SNAP_MIRROR_STATUS_INFO";
    public static final String STR_SUCCESS_PERSISTING_NETAPP_SNAP_MIRROR_SCHEDULE_INFO="SUCCESS_PERSISTING_NETAPP_SNAP_MIRROR_SCHEDULE_INFO";
    public static final String STR_SUCCESS_PERSISTING_NETAPP_SNAP_MIRROR_SYNC_SCHEDULE_INFO="SUCCESS_PERSISTING_NETAPP_SNAP_MIRROR_SYNC_SCHEDULE_INFO";

    /**
     * The seven snap vault names line up one to one, in this order, with codes "2041" through
     * "2047".
     */
    public static final String STR_SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_STATUS_LIST="SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_STATUS_LIST";
    public static final String STR_SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_PRI_SCHD_LIST="SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_PRI_SCHD_LIST";
    public static final String STR_SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_SEC_SCHD_LIST="SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_SEC_SCHD_LIST";
    public static final String STR_SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_PRI_CONFIG_LIST="SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_PRI_CONFIG_LIST";
    public static final String STR_SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_SEC_CONFIG_LIST="SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_SEC_CONFIG_LIST";
    public static final String STR_SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_PRI_SCHD_STATUS_LIST="SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_PRI_SCHD_STATUS_LIST";
    public static final String STR_SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_SEC_SCHD_STATUS_LIST="SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_SEC_SCHD_STATUS_LIST";

    /**
     * Quota start and finish form a pair around the per-item quota names, whose codes are "2015"
     * and "2016".
     */
    public static final String STR_SUCCESS_PERSISTING_START_TRANS_NETAPP_QUOTA="SUCCESS_PERSISTING_START_TRANS_NETAPP_QUOTA";
    public static final String STR_SUCCESS_PERSISTING_FINISH_TRANS_NETAPP_QUOTA= "SUCCESS_PERSISTING_FINISH_TRANS_NETAPP_QUOTA";

    /**
     * Both the field name and its value end in an underscore, as does the unprefixed
     * STR_START_TRANS_NETAPP_SNAP_MIRROR_. Any reference or text comparison must include that
     * trailing character; the finish name below has none.
     */
    public static final String STR_SUCCESS_PERSISTING_START_TRANS_NETAPP_SNAP_MIRROR_ = "SUCCESS_PERSISTING_START_TRANS_NETAPP_SNAP_MIRROR_";
    public static final String STR_SUCCESS_PERSISTING_FINISH_TRANS_NETAPP_SNAP_MIRROR = "SUCCESS_PERSISTING_FINISH_TRANS_NETAPP_SNAP_MIRROR";

    /**
     * Snap vault start and finish pair; the snap vault item names sit in the group above.
     */
    public static final String STR_SUCCESS_PERSISTING_START_TRANS_NETAPP_SNAP_VAULT = "SUCCESS_PERSISTING_START_TRANS_NETAPP_SNAP_VAULT";
    public static final String STR_SUCCESS_PERSISTING_FINISH_TRANS_NETAPP_SNAP_VAULT ="SUCCESS_PERSISTING_FINISH_TRANS_NETAPP_SNAP_VAULT";

    /**
     * STR_IGNORE and STR_SUCCESS carry no prefix. STR_SUCCESS holds the same text that
     * getStatusString returns for code "2000".
     */
    public static final String STR_IGNORE = "IGNORE";
    public static final String STR_SUCCESS = "SUCCESS";

    //IBM ENT
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_STORAGE_ARRAY = "SUCCESS_PERSISTING_IBM_ENT_STORAGE_ARRAY";
    /**
     * Like STR_SUCCESS_PERSISTING_IBM_ENT_STORAGE_ARRAY above, this field and every plain static
     * String down through STR_SUCCESS_PERSISTING_ARRAY_PERFORMANCE_DATA is not final. Each is set
     * here or in the static block further down. Because they are not constants, they cannot be
     * used as switch case labels.
     */
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_ARRAY_SITE = "SUCCESS_PERSISTING_IBM_ENT_ARRAY_SITE";
    /**
     * Pairs with code "4002". The IBM_ENT item names from the storage array through the storage
     * enclosures line up with CODE_ fields "4000" to "4015" in declaration order.
     */
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_ARRAY = "SUCCESS_PERSISTING_IBM_ENT_ARRAY";
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_RANK = "SUCCESS_PERSISTING_IBM_ENT_RANK";
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_EXTPOOL = "SUCCESS_PERSISTING_IBM_ENT_EXTPOOL";
    /**
     * FB and CKD volumes pair with "4005" and "4006"; each also has its own start/finish pair
     * further down.
     */
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_FB_VOLUME = "SUCCESS_PERSISTING_IBM_ENT_FB_VOLUME";
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_CKD_VOLUME = "SUCCESS_PERSISTING_IBM_ENT_CKD_VOLUME";

    /**
     * Volume group, LSS and address group pair with "4007", "4008" and "4009".
     */
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_VOLUME_GRP = "SUCCESS_PERSISTING_IBM_ENT_VOLUME_GRP";
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_LSS = "SUCCESS_PERSISTING_IBM_ENT_LSS";
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_ADDR_GRP = "SUCCESS_PERSISTING_IBM_ENT_ADDR_GRP";

    /**
     * Physical disk and host info pair with "4010" and "4011".
     */
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_PHYSICAL_DISK = "SUCCESS_PERSISTING_IBM_ENT_PHYSICAL_DISK";
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_HOST_INFO = "SUCCESS_PERSISTING_IBM_ENT_HOST_INFO";

    public static String STR_SUCCESS_PERSISTING_IBM_ENT_DA_PAIRS = "SUCCESS_PERSISTING_IBM_ENT_DA_PAIRS";
    /**
     * The field name ends in IO_PORT but its value ends in ARRAY_PORT. Code "4013" is named
     * CODE_SUCCESS_PERSISTING_IBM_ENT_ARRAY_PORT and the unprefixed twin is
     * STR_IBM_ENT_ARRAY_PORT, so comparisons of text must go by the value, not the field name.
     */
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_IO_PORT = "SUCCESS_PERSISTING_IBM_ENT_ARRAY_PORT";

    /**
     * Frame and storage enclosures pair with "4014" and "4015"; neither has an unprefixed
     * STR_IBM_ENT_ twin.
     */
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_FRAME_ENCLOSURES = "SUCCESS_PERSISTING_IBM_ENT_FRAME_ENCLOSURES";
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_STORAGE_ENCLOSURES = "SUCCESS_PERSISTING_IBM_ENT_STORAGE_ENCLOSURES";


    /**
     * From here the IBM_ENT names come as start/finish pairs. Codes "4016" to "4031" match them,
     * with each start even and its finish the next odd number: the array uses "4016" and "4017".
     */
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_ARRAY = "SUCCESS_PERSISTING_IBM_ENT_START_TRANS_ARRAY";
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_ARRAY = "SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_ARRAY";

    public static String STR_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_PHYSICAL_DISK = "SUCCESS_PERSISTING_IBM_ENT_START_TRANS_PHYSICAL_DISK";
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_PHYSICAL_DISK = "SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_PHYSICAL_DISK";

    public static String STR_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_FB_VOLUME = "SUCCESS_PERSISTING_IBM_ENT_START_TRANS_FB_VOLUME";
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_FB_VOLUME = "SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_FB_VOLUME";

    public static String STR_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_CKD_VOLUME = "SUCCESS_PERSISTING_IBM_ENT_START_TRANS_CKD_VOLUME";
    /**
     * Unlike the other finish names in this run, both this name and its value omit TRANS. The
     * unprefixed twin STR_IBM_ENT_FINSIH_TRANS_CKD_VOLUME keeps TRANS in its name but not in its
     * value.
     */
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_FINSIH_CKD_VOLUME = "SUCCESS_PERSISTING_IBM_ENT_FINSIH_CKD_VOLUME";

    public static String STR_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_ARRAY_SITE = "SUCCESS_PERSISTING_IBM_ENT_START_TRANS_ARRAY_SITE";
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_ARRAY_SITE = "SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_ARRAY_SITE";

    public static String STR_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_RANK = "SUCCESS_PERSISTING_IBM_ENT_START_TRANS_RANK";
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_RANK = "SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_RANK";


    /**
     * The extent pool pair matches codes "4028"/"4029"; the volume group pair below matches
     * "4030"/"4031".
     */
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_EXTPOOL = "SUCCESS_PERSISTING_IBM_ENT_START_TRANS_EXTPOOL";
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_EXTPOOL = "SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_EXTPOOL";

    public static String STR_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_VOLUMEGRP = "SUCCESS_PERSISTING_IBM_ENT_START_TRANS_VOLUMEGRP";
    public static String STR_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_VOLUMEGRP = "SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_VOLUMEGRP";

    /**
     * Device manager start/finish for the SAN group. The codes "5000" and "5001" exist only after
     * the second static block assigns them.
     */
    public static String STR_SUCCESS_PERSISTING_START_TRANS_SAN_DEV_MGR = "SUCCESS_PERSISTING_START_TRANS_SAN_DEV_MGR";
    public static String STR_SUCCESS_PERSISTING_FINISH_TRANS_SAN_DEV_MGR = "SUCCESS_PERSISTING_FINISH_TRANS_SAN_DEV_MGR";


    /**
     * SAN, fabric, zone set and switch each get a start/finish pair. Zone set has no CODE_ pair;
     * its unprefixed names are STR_START_ZONESET_TRANS and STR_FINSIH_ZONESET_TRANS.
     */
    public static String STR_SUCCESS_PERSISTING_START_TRANS_SAN = "SUCCESS_PERSISTING_START_TRANS_SAN";
    public static String STR_SUCCESS_PERSISTING_FINISH_TRANS_SAN = "SUCCESS_PERSISTING_FINISH_TRANS_SAN";

    public static String STR_SUCCESS_PERSISTING_START_TRANS_FABRIC = "SUCCESS_PERSISTING_START_TRANS_FABRIC";
    public static String STR_SUCCESS_PERSISTING_FINISH_TRANS_FABRIC = "SUCCESS_PERSISTING_FINISH_TRANS_FABRIC";

    public static String STR_SUCCESS_PERSISTING_START_TRANS_ZONE_SET = "SUCCESS_PERSISTING_START_TRANS_ZONE_SET";
    public static String STR_SUCCESS_PERSISTING_FINISH_TRANS_ZONE_SET = "SUCCESS_PERSISTING_FINISH_TRANS_ZONE_SET";

    public static String STR_SUCCESS_PERSISTING_START_TRANS_SWITCH = "SUCCESS_PERSISTING_START_TRANS_SWITCH";
    public static String STR_SUCCESS_PERSISTING_FINISH_TRANS_SWITCH = "SUCCESS_PERSISTING_FINISH_TRANS_SWITCH";

    /**
     * The SAN and SAN_EXISTS names pair with codes "5008" and "5052".
     */
    public static String STR_SUCCESS_PERSISTING_SAN = "SUCCESS_PERSISTING_SAN";
    public static String STR_SUCCESS_PERSISTING_SAN_EXISTS = "SUCCESS_PERSISTING_SAN_EXISTS";

    /**
     * Fabric and switch pair with codes "5009" and "5010".
     */
    public static String STR_SUCCESS_PERSISTING_FABRIC = "SUCCESS_PERSISTING_FABRIC";
    public static String STR_SUCCESS_PERSISTING_SWITCH = "SUCCESS_PERSISTING_SWITCH";

    /**
     * The logical switch port list pairs with "5013" and the physical one with "5049".
     */
    public static String STR_SUCCESS_PERSISTING_LOGICAL_SWITCH_FC_PORT_LIST = "SUCCESS_PERSISTING_LOGICAL_SWITCH_FC_PORT_LIST";
    public static String STR_SUCCESS_PERSISTING_PHYSICAL_SWITCH_FC_PORT_LIST = "SUCCESS_PERSISTING_PHYSICAL_SWITCH_FC_PORT_LIST";
    /**
     * This field has no initializer, and neither do the fields that follow through
     * STR_SUCCESS_PERSISTING_ARRAY_PERFORMANCE_DATA. Each holds null until the second static block
     * assigns its text, so static code that runs before that block reads null.
     */
    public static String STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_STATS_LIST;
    /**
     * The Cisco port stats name pairs with code "5053", which is the last SAN code assigned.
     */
    public static String STR_SUCCESS_PERSISTING_CISCO_SWITCH_FC_PORT_STATS_LIST;
    public static String STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_RATE_STATS_LIST;

    /**
     * The two FC port lists pair with "5018" and "5019"; the node FC port variant below pairs with
     * "5020".
     */
    public static String STR_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_FC_PORT_LIST;
    public static String STR_SUCCESS_PERSISTING_SAN_ACTIVE_CONNECTION_FOR_FC_PORT_LIST;
    public static String STR_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_NODE_FC_PORT_LIST;
    /**
     * Node FC port list, node FC port stats and node list pair with "5021", "5023" and "5022".
     * Their codes are not in declaration order.
     */
    public static String STR_SUCCESS_PERSISTING_NODE_FC_PORT_LIST;
    public static String STR_SUCCESS_PERSISTING_NODE_FC_PORT_STATS_LIST;
    public static String STR_SUCCESS_PERSISTING_NODE_LIST;
    /**
     * The physical switch list pairs with "5024". The Cisco physical switch list and the IP
     * address list have no CODE_ field.
     */
    public static String STR_SUCCESS_PERSISTING_PHYSICAL_SWITCH_LIST;
    public static String STR_SUCCESS_PERSISTING_CISCO_PHYSICAL_SWITCH_LIST;
    public static String STR_SUCCESS_PERSISTING_IP_ADDRESS_LIST;
    /**
     * Software identity, product, chassis, blade slot, blade and port module pair with "5025"
     * through "5030" in this order.
     */
    public static String STR_SUCCESS_PERSISTING_SOFTWARE_IDENTITY_LIST;
    public static String STR_SUCCESS_PERSISTING_PRODUCT_LIST;
    public static String STR_SUCCESS_PERSISTING_CHASSIS_LIST;
    public static String STR_SUCCESS_PERSISTING_BLADE_SLOT_LIST;
    public static String STR_SUCCESS_PERSISTING_BLADE_LIST;
    public static String STR_SUCCESS_PERSISTING_PORT_MODULE_LIST;
    /**
     * Trunk list has no CODE_ field. Topology view, switch setting and switch capabilities pair
     * with "5036", "5037" and "5038".
     */
    public static String STR_SUCCESS_PERSISTING_TRUNK_LIST;
    public static String STR_SUCCESS_PERSISTING_TOPOLOGY_VIEW_LIST;
    public static String STR_SUCCESS_PERSISTING_SWITCH_SETTING_LIST;
    public static String STR_SUCCESS_PERSISTING_SWITCH_CAPABILITIES_LIST;
    /**
     * Fan, power supply, both temperature sensor lists and chassis component list pair with "5039"
     * through "5043" in this order.
     */
    public static String STR_SUCCESS_PERSISTING_FAN_LIST;
    public static String STR_SUCCESS_PERSISTING_POWER_SUPPLY_LIST;
    public static String STR_SUCCESS_PERSISTING_TEMP_SENSOR_FAN_LIST;
    public static String STR_SUCCESS_PERSISTING_TEMP_SENSOR_POWER_SUPPLY_LIST;
    public static String STR_SUCCESS_PERSISTING_PHYSICAL_CHASSIS_COMP_LIST;

    /**
     * Port module FC ports pair with "5044" and connection FC ports with "5045". The
     * logical-for-physical and trunk variants have no CODE_ field.
     */
    public static String STR_SUCCESS_PERSISTING_FC_PORT_FOR_PORT_MODULE_LIST;
    public static String STR_SUCCESS_PERSISTING_LOGICAL_FC_PORT_FOR_PHYSICAL_PORT_LIST;
    public static String STR_SUCCESS_PERSISTING_FC_PORT_FOR_TRUNK_LIST;
    public static String STR_SUCCESS_PERSISTING_FC_PORT_FOR_CONN_LIST;
    /**
     * Port setting and port capabilities lists pair with "5046" and "5048".
     */
    public static String STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_SETTING_LIST;
    public static String STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_CAPABILITIES_LIST;

    /**
     * Zone set, zone, member and alias pair with "5031" to "5034". The capability list, declared
     * between them, pairs with "5047".
     */
    public static String STR_SUCCESS_PERSISTING_ZONE_SET_LIST;
    public static String STR_SUCCESS_PERSISTING_ZONE_LIST;
    public static String STR_SUCCESS_PERSISTING_ZONE_CAP_LIST;
    public static String STR_SUCCESS_PERSISTING_ZONE_MEMBER_LIST;
    public static String STR_SUCCESS_PERSISTING_ZONE_ALIAS_LIST;


    public static String STR_SUCCESS_PERSISTING_UNDEFINED_ZONING_OBJECT_LIST;
    /**
     * Alert and life cycle indication lists pair with "5050" and "5051".
     */
    public static String STR_SUCCESS_PERSISTING_ALERT_INDICATIONS_LIST;
    public static String STR_SUCCESS_PERSISTING_LIFE_CYCLE_INDICATIONS_LIST;
    /**
     * The Cisco start name pairs with a finish name that says POLICY. Neither has a CODE_ field.
     */
    public static String STR_SUCCESS_PERSISTING_START_TRANS_SAN_CISCO;
    public static String STR_SUCCESS_PERSISTING_FINISH_POLICY_TRANS_CISCO;

    /**
     * Assigned after the SAN names in the second static block; no CODE_ field pairs with it.
     */
    public static String STR_SUCCESS_PERSISTING_ARRAY_PERFORMANCE_DATA;

    

    /**
     * Holds the prefix shared by the values of every STR_SUCCESS_PERSISTING_ field and every
     * EMC_VNX field below. A startsWith test against it separates those values from the unprefixed
     * names that the second static block sets.
     */
    public static final String SUCCESS_PERSISTING = "SUCCESS_PERSISTING";


    //EMC VNX

    public static final String SUCCESS_PERSISTING_START_TRANS_EMC_VNX_DEV_MGR="SUCCESS_PERSISTING_START_TRANS_EMC_VNX_DEV_MGR";
    /**
     * The EMC_VNX names have no STR_ prefix and no CODE_ counterparts. The device manager and the
     * storage system each get a start/finish pair, and each item value equals its field name.
     */
    public static final String SUCCESS_PERSISTING_FINISH_TRANS_EMC_VNX_DEV_MGR="SUCCESS_PERSISTING_FINISH_TRANS_EMC_VNX_DEV_MGR";


    /**
     * The field names say USR_GRP but the values spell SUR_GRP. Code that compares text must use
     * the values as written.
     */
    public static final String SUCCESS_PERSISTING_START_TRANS_EMC_VNX_LDAP_USR_GRP = "SUCCESS_PERSISTING_START_TRANS_EMC_VNX_LDAP_SUR_GRP";
    public static final String SUCCESS_PERSISTING_FINISH_TRANS_EMC_VNX_LDAP_USR_GRP = "SUCCESS_PERSISTING_FINISH_TRANS_EMC_VNX_LDAP_SUR_GRP";

    /**
     * These nine item names and the five after them hold values identical to their field names, so
     * a name read from a status string maps straight back to its field.
     */
    public static final String SUCCESS_PERSISTING_EMC_VNX_CELERRA_SYSTEM = "SUCCESS_PERSISTING_EMC_VNX_CELERRA_SYSTEM";
    public static final String SUCCESS_PERSISTING_EMC_VNX_CONTROL_STATIONS = "SUCCESS_PERSISTING_EMC_VNX_CONTROL_STATIONS";
    public static final String SUCCESS_PERSISTING_EMC_VNX_VOLUMES = "SUCCESS_PERSISTING_EMC_VNX_VOLUMES";
    public static final String SUCCESS_PERSISTING_EMC_VNX_BACKEND_STORAGE_SYSTEMS = "SUCCESS_PERSISTING_EMC_VNX_BACKEND_STORAGE_SYSTEMS";
    public static final String SUCCESS_PERSISTING_EMC_VNX_STORAGE_POOLS = "SUCCESS_PERSISTING_EMC_VNX_STORAGE_POOLS";
    public static final String SUCCESS_PERSISTING_EMC_VNX_CIFS_SHARE = "SUCCESS_PERSISTING_EMC_VNX_CIFS_SHARE";
    public static final String SUCCESS_PERSISTING_EMC_VNX_MOUNTS = "SUCCESS_PERSISTING_EMC_VNX_MOUNTS";
    public static final String SUCCESS_PERSISTING_EMC_VNX_FILE_SYSTEMS = "SUCCESS_PERSISTING_EMC_VNX_FILE_SYSTEMS";
    public static final String SUCCESS_PERSISTING_EMC_VNX_TREE_INFO = "SUCCESS_PERSISTING_EMC_VNX_TREE_INFO";

    public static final String SUCCESS_PERSISTING_EMC_VNX_PHYSICAL_DEVICE = "SUCCESS_PERSISTING_EMC_VNX_PHYSICAL_DEVICE";
    public static final String SUCCESS_PERSISTING_EMC_VNX_CLARIION_RG_GROUPS = "SUCCESS_PERSISTING_EMC_VNX_CLARIION_RG_GROUPS";
    public static final String SUCCESS_PERSISTING_EMC_VNX_CLARIION_DISKS = "SUCCESS_PERSISTING_EMC_VNX_CLARIION_DISKS";
    public static final String SUCCESS_PERSISTING_EMC_VNX_CLARIION_DEVICES = "SUCCESS_PERSISTING_EMC_VNX_CLARIION_DEVICES";
    public static final String SUCCESS_PERSISTING_EMC_VNX_CLARIION_ARRAY_PORT = "SUCCESS_PERSISTING_EMC_VNX_CLARIION_ARRAY_PORT";

    /**
     * Start/finish pair for the storage system; its item names are the fourteen above.
     */
    public static final String SUCCESS_PERSISTING_START_TRANS_EMC_VNX_STORAGE_SYSTEM = "SUCCESS_PERSISTING_START_TRANS_EMC_VNX_STORAGE_SYSTEM";
    public static final String SUCCESS_PERSISTING_FINISH_TRANS_EMC_VNX_STORAGE_SYSTEM = "SUCCESS_PERSISTING_FINISH_TRANS_EMC_VNX_STORAGE_SYSTEM";

	
    // Netapp
    public static final String CODE_SUCCESS_PERSISTING_STORAGE_NETAPP_ARRAY = "2000";
    /**
     * The NETAPP codes are the consecutive strings "2000" to "2047", held as String rather than
     * int. getStatusString has a case only for 2000, which yields the plain SUCCESS text, so
     * "2001" through "2047" come back unchanged.
     */
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_LICENSE = "2001";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_OPTIONS = "2002";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_AGGREAGTES = "2003";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_PLEX_RAID_GRP = "2004";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_DISK = "2005";
    /**
     * "2006" covers volumes, qtrees and snapshots together, and "2037" further down is a separate
     * qtree list.
     */
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_VOLUME_QTREE_SNAPSHOT = "2006";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_SNAPSHOT_SCHEDULE_INFO = "2007";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_QUOTA_STATUS = "2008";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_AGGREGATE_CAPABLITIES = "2009";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_VOLUME_CAPABLITIES = "2010";
    /**
     * The LUN group runs "2011" to "2014": the LUN, its status, its geometry list and its clone
     * list.
     */
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_LUN = "2011";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_LUN_STATUS_INFO = "2012";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_LUN_GEO_LIST = "2013";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_LUN_CLONE_LIST = "2014";
    /**
     * Quota "2015" and quota with user "2016". The unprefixed twin of the latter holds
     * NETAPP_QUOTA_USER.
     */
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_QUOTA = "2015";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_QUOTA_WITH_USER = "2016";
    /**
     * The TPG, iSCSI interface and iSCSI host lists take "2017" to "2019".
     */
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_TPG_LIST = "2017";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_ISCSI_INTERFACE_LIST = "2018";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_ISCSI_HOST_LIST = "2019";
    /**
     * Igroup list "2020", LUN map "2021" and igroup host list "2022".
     */
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_IGROUP_LIST = "2020";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_LUN_MAP_INFO = "2021";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_IGROUP_HOST_LIST = "2022";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_CIFS_SHARE_INFO = "2023";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_CIFS_CONFIG = "2024";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_NFS_EXPORT = "2025";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_USER_ADMIN_ROLE_INFO = "2026";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_USER_ADMIN_GROUP_INFO = "2027";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_USER_ADMIN_USER_INFO = "2028";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_CIFS_SESSION_INFO = "2029";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_CLUSTER_STATUS = "2030";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_FCP_ADAPTOR_LIST = "2031";
    /**
     * The initiator list "2032" appears only here and as the unprefixed
     * STR_NETAPP_FCP_ADAPTOR_INITATOR_LIST; it has no prefixed SUCCESS name.
     */
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_FCP_ADAPTOR_INITATOR_LIST = "2032";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_FCP_CONNECTION_LIST = "2033";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_VIRTUAL_STORE_LIST = "2034";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_VIRTUAL_NET_LIST = "2035";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_VIRTUAL_FILER = "2036";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_QTREE_LIST = "2037";
    /**
     * Snap mirror lists "2038" to "2040" line up with the three _INFO names declared near the top.
     */
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_SNAP_MIRROR_STATUS_LIST = "2038";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_SNAP_MIRROR_SCHEDULE_LIST = "2039";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_SNAP_MIRROR_SYNC_SCHEDULE_LIST = "2040";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_STATUS_LIST = "2041";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_PRI_SCHD_LIST = "2042";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_SEC_SCHD_LIST = "2043";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_PRI_CONFIG_LIST = "2044";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_SEC_CONFIG_LIST = "2045";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_PRI_SCHD_STATUS_LIST = "2046";
    public static final String CODE_SUCCESS_PERSISTING_NETAPP_SNAP_VAULT_SEC_SCHD_STATUS_LIST = "2047";
    // IBM
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_STORAGE_ARRAY = "4000";	
    /**
     * The IBM_ENT codes run "4000" to "4031" without gaps. getStatusString has no 4000-series
     * case, so it returns each of these strings unchanged.
     */
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_ARRAY_SITE = "4001";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_ARRAY = "4002";	
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_RANK = "4003";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_EXTPOOL = "4004";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_FB_VOLUME = "4005";	
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_CKD_VOLUME = "4006";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_VOLUME_GRP = "4007";	
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_LSS = "4008";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_ADDR_GRP = "4009";	
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_PHYSICAL_DISK = "4010";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_HOST_INFO = "4011";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_DA_PAIRS = "4012";	
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_ARRAY_PORT = "4013";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_FRAME_ENCLOSURES = "4014";
    
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_STORAGE_ENCLOSURES = "4015";
    /**
     * Each START_TRANS code is even and the FINSIH code after it is the next odd number. Adding a
     * pair should keep that pattern if callers rely on it.
     */
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_ARRAY = "4016";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_ARRAY = "4017";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_PHYSICAL_DISK = "4018";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_PHYSICAL_DISK = "4019";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_FB_VOLUME = "4020";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_FB_VOLUME = "4021";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_CKD_VOLUME = "4022";
    /**
     * Like its STR_ twin, this finish code's name omits TRANS.
     */
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_FINSIH_CKD_VOLUME = "4023";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_ARRAY_SITE = "4024";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_ARRAY_SITE = "4025";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_RANK = "4026";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_RANK = "4027";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_EXTPOOL = "4028";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_EXTPOOL = "4029";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_VOLUMEGRP = "4030";
    public static final String CODE_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_VOLUMEGRP = "4031";
    
    /**
     * The IBMXIV codes run "4100" to "4114". This class declares no STR_ names for them, and
     * getStatusString has no case for them.
     */
    public static final String CODE_SUCCESS_PERSISTING_IBMXIV_COMPONENT_LIST = "4100";
    public static final String CODE_SUCCESS_PERSISTING_IBMXIV_DISK_LIST = "4101";
    public static final String CODE_SUCCESS_PERSISTING_IBMXIV_POOL_LIST = "4102";
    public static final String CODE_SUCCESS_PERSISTING_IBMXIV_VOLUME_LIST = "4103";
    public static final String CODE_SUCCESS_PERSISTING_IBMXIV_CG_LIST = "4104";
    public static final String CODE_SUCCESS_PERSISTING_IBMXIV_CLUSTER_LIST = "4105";
    public static final String CODE_SUCCESS_PERSISTING_IBMXIV_PORT_LIST = "4106";
    public static final String CODE_SUCCESS_PERSISTING_IBMXIV_VOLUME_USAGE_LIST = "4107";
    public static final String CODE_SUCCESS_PERSISTING_IBMXIV_POOL_USAGE_LIST = "4108";
    public static final String CODE_SUCCESS_PERSISTING_IBMXIV_HOST_LIST = "4109";
    public static final String CODE_SUCCESS_PERSISTING_IBMXIV_HOST_MAPPING_LIST = "4110";
    public static final String CODE_SUCCESS_PERSISTING_IBMXIV_TARGET_LIST = "4111";
    public static final String CODE_SUCCESS_PERSISTING_IBMXIV_TARGET_CONNECTIVITY_LIST = "4112";
    public static final String CODE_SUCCESS_PERSISTING_IBMXIV_MIRROR_LIST = "4113";
    public static final String CODE_SUCCESS_PERSISTING_IBMXIV_NETWORK_LIST = "4114";
    
	// San
	
    static public String CODE_SUCCESS_PERSISTING_START_TRANS_SAN_DEV_MGR;
    /**
     * These SAN codes are non-final and declared without values. The second static block gives
     * them "5000"-series strings, so they are null until then and cannot be switch case labels;
     * getStatusString has no 5000-series case either.
     */
    static public String CODE_SUCCESS_PERSISTING_FINISH_TRANS_SAN_DEV_MGR;
    static public String CODE_SUCCESS_PERSISTING_START_TRANS_SAN;
    static public String CODE_SUCCESS_PERSISTING_FINISH_TRANS_SAN;
    static public String CODE_SUCCESS_PERSISTING_START_TRANS_FABRIC;
    static public String CODE_SUCCESS_PERSISTING_FINISH_TRANS_FABRIC;
    static public String CODE_SUCCESS_PERSISTING_START_TRANS_SWITCH;
    static public String CODE_SUCCESS_PERSISTING_FINISH_TRANS_SWITCH;
    static public String CODE_SUCCESS_PERSISTING_SAN;
    static public String CODE_SUCCESS_PERSISTING_FABRIC;
    static public String CODE_SUCCESS_PERSISTING_SWITCH;
    /**
     * SWITCH_SETTINGS ("5011") is distinct from SWITCH_SETTING_LIST ("5037") further down; each
     * has its own value.
     */
    static public String CODE_SUCCESS_PERSISTING_SWITCH_SETTINGS;
    static public String CODE_SUCCESS_PERSISTING_LOGICAL_SWITCH_FC_PORT_LIST;
    /**
     * SWITCH_FC_PORT_SETTINGS_LIST ("5014") differs from SWITCH_FC_PORT_SETTING_LIST ("5046") by
     * one letter and holds a different code.
     */
    static public String CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_SETTINGS_LIST;
    /**
     * Stats and rate stats take "5016" and "5017". The Cisco stats list has its own field, "5053",
     * near the end of this group.
     */
    static public String CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_STATS_LIST;
    static public String CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_RATE_STATS_LIST;
    static public String CODE_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_FC_PORT_LIST;
    static public String CODE_SUCCESS_PERSISTING_SAN_ACTIVE_CONNECTION_FOR_FC_PORT_LIST;
    static public String CODE_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_NODE_FC_PORT_LIST;	
    static public String CODE_SUCCESS_PERSISTING_NODE_FC_PORT_LIST;
    static public String CODE_SUCCESS_PERSISTING_NODE_LIST;
    static public String CODE_SUCCESS_PERSISTING_NODE_FC_PORT_STATS_LIST;
    static public String CODE_SUCCESS_PERSISTING_PHYSICAL_SWITCH_LIST;
    static public String CODE_SUCCESS_PERSISTING_SOFTWARE_IDENTITY_LIST;
    static public String CODE_SUCCESS_PERSISTING_PRODUCT_LIST;
    static public String CODE_SUCCESS_PERSISTING_CHASSIS_LIST;
    static public String CODE_SUCCESS_PERSISTING_BLADE_SLOT_LIST;
    static public String CODE_SUCCESS_PERSISTING_BLADE_LIST;
    static public String CODE_SUCCESS_PERSISTING_PORT_MODULE_LIST;	
    static public String CODE_SUCCESS_PERSISTING_ZONE_SET_LIST;
    static public String CODE_SUCCESS_PERSISTING_ZONE_LIST;
    static public String CODE_SUCCESS_PERSISTING_ZONE_MEMBER_LIST;
    static public String CODE_SUCCESS_PERSISTING_ZONE_ALIAS_LIST;
    static public String CODE_SUCCESS_PERSISTING_UNDEFINED_ZONING_OBJECT_LIST;
    static public String CODE_SUCCESS_PERSISTING_TOPOLOGY_VIEW_LIST; 
    static public String CODE_SUCCESS_PERSISTING_SWITCH_SETTING_LIST;
    static public String CODE_SUCCESS_PERSISTING_SWITCH_CAPABILITIES_LIST;
    static public String CODE_SUCCESS_PERSISTING_FAN_LIST;
    static public String CODE_SUCCESS_PERSISTING_POWER_SUPPLY_LIST;
    static public String CODE_SUCCESS_PERSISTING_TEMP_SENSOR_FAN_LIST;	
    static public String CODE_SUCCESS_PERSISTING_TEMP_SENSOR_POWER_SUPPLY_LIST; 
    static public String CODE_SUCCESS_PERSISTING_PHYSICAL_CHASSIS_COMP_LIST;
    static public String CODE_SUCCESS_PERSISTING_FC_PORT_FOR_PORT_MODULE_LIST;
    static public String CODE_SUCCESS_PERSISTING_FC_PORT_FOR_CONN_LIST;
    static public String CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_SETTING_LIST;
    static public String CODE_SUCCESS_PERSISTING_ZONE_CAP_LIST;
    static public String CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_CAPABILITIES_LIST;
    /**
     * Assigned "5049", pairing with the physical switch FC port name declared near the SAN
     * start/finish names.
     */
    static public String CODE_SUCCESS_PERSISTING_PHYSICAL_SWITCH_FC_PORT_LIST;
    // indications
    static public String CODE_SUCCESS_PERSISTING_ALERT_INDICATIONS_LIST;
    /**
     * Life cycle indications take "5051" and SAN_EXISTS takes "5052"; both are set in the second
     * static block.
     */
    static public String CODE_SUCCESS_PERSISTING_LIFE_CYCLE_INDICATIONS_LIST;
    static public String CODE_SUCCESS_PERSISTING_SAN_EXISTS;

    /**
     * Declared apart from the other switch port codes and assigned last, as "5053".
     */
    static public String CODE_SUCCESS_PERSISTING_CISCO_SWITCH_FC_PORT_STATS_LIST;

    // VMWare
    public static final String CODE_SUCCESS_PERSISTING_VMWARE = "3000";

    // IBMVIO
    public static final String CODE_SUCCESS_PERSISTING_IBMVIO = "6000";
    
    // Array Perf Codes
    public static final String STR_SUCCESS_RETRIEVING_STORAGE_ARRAY_ID = "SUCCESS_RETRIEVING_STORAGE_ARRAY_ID";
    /**
     * The array performance start/finish names bracket the LUN and port work. Codes "7002" to
     * "7005" pair with them in this order, and getStatusString returns this exact text for those
     * codes.
     */
    public static final String STR_SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_LUN = "SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_LUN";
    public static final String STR_SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_LUN = "SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_LUN";
    public static final String STR_SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_PORT = "SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_PORT";
    public static final String STR_SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_PORT = "SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_PORT";
    
    /**
     * HDS variants of the start/finish names pair with codes "7009" to "7012". Of those,
     * getStatusString maps only 7010, to the LUN finish text.
     */
    public static final String STR_SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_LUN_HDS = "SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_LUN_HDS";
    public static final String STR_SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_LUN_HDS = "SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_LUN_HDS";
    public static final String STR_SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_PORT_HDS = "SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_PORT_HDS";
    public static final String STR_SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_PORT_HDS = "SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_PORT_HDS";
    
    public static final String STR_SUCCESS_PERSISTING_ARRAY_PERF_LUN = "SUCCESS_PERSISTING_ARRAY_PERF_LUN";
    public static final String STR_SUCCESS_PERSISTING_ARRAY_PERF_PORT = "SUCCESS_PERSISTING_ARRAY_PERF_PORT";
    /**
     * getStatusString returns this exact text for code "7008", so a caller can compare its result
     * with this constant.
     */
    public static final String STR_ARRAY_PERF_UNKNOWN_RESPONSE = "ARRAY_PERF_UNKNOWN_RESPONSE";
    
    /**
     * The codes "7001" to "7008" follow the order of the array performance names above. Each one
     * has a getStatusString case that returns the matching STR_ text.
     */
    public static final String CODE_SUCCESS_RETRIEVING_STORAGE_ARRAY_ID = "7001";
    public static final String CODE_SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_LUN = "7002";
    public static final String CODE_SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_LUN = "7003";
    public static final String CODE_SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_PORT = "7004";
    public static final String CODE_SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_PORT = "7005";
    public static final String CODE_SUCCESS_PERSISTING_ARRAY_PERF_LUN = "7006";
    public static final String CODE_SUCCESS_PERSISTING_ARRAY_PERF_PORT = "7007";
    public static final String CODE_ARRAY_PERF_UNKNOWN_RESPONSE = "7008";
    
    /**
     * HDS codes: "7009" and "7011"/"7012" come back from getStatusString unchanged, while "7010"
     * is translated.
     */
    public static final String CODE_SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_LUN_HDS = "7009";
    public static final String CODE_SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_LUN_HDS = "7010";
    public static final String CODE_SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_PORT_HDS = "7011";
    public static final String CODE_SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_PORT_HDS = "7012";


	/**
	 * Host name of the machine running this class, resolved once during class initialization. It
	 * is null when the lookup throws, and only the processGenStatus overload that takes
	 * asMasterServerId reads it.
	 */
	private static String localhost;
	static {
		try {
			// getLocalHost can throw UnknownHostException when the local name cannot be resolved.
			// The broad catch below also absorbs runtime exceptions from the lookup.
			localhost = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			// Catching here keeps a lookup failure from aborting class initialization. Otherwise
			// it would surface as an ExceptionInInitializerError on first use of any non-constant
			// member.
			localhost = null;
		}
	}

	/**
	 * Non-final, with its value set by this initializer. Because the initializer follows the
	 * localhost block in source order, it runs after the host lookup.
	 */
	public static String STR_SAN = "SAN";

	// Assigned in the static block below.
	public static String STR_START_TRANS_NETAPP_DEV_MGR;
	/**
	 * These unprefixed names mostly repeat the tail of a STR_SUCCESS_PERSISTING_ value; for
	 * example, STR_NETAPP_NFS_EXPORT becomes NETAPP_NFS_EXPORT. They are plain static fields, so
	 * they are null until the second static block runs.
	 */
	public static String STR_STORAGE_NETAPP_ARRAY;
	public static String STR_START_TRANS_NETAPP_ARRAY;
	public static String STR_NETAPP_LICENSE;
	public static String STR_NETAPP_OPTIONS;
	public static String STR_START_TRANS_NETAPP_AGGREGATES;
	/**
	 * Pairs with code "2003"; its value keeps the same letters as its field name.
	 */
	public static String STR_NETAPP_AGGREAGTES;
	public static String STR_NETAPP_PLEX_RAID_GRP;
	public static String STR_FINISH_TRANS_NETAPP_AGGREGATES;
	public static String STR_START_TRANS_NETAPP_DISKS;
	/**
	 * The disk name pairs with "2005"; its start and finish names sit on either side of it.
	 */
	public static String STR_NETAPP_DISK;
	public static String STR_FINISH_TRANS_NETAPP_DISKS;
	public static String STR_START_TRANS_NETAPP_VOLUME;
	public static String STR_NETAPP_VOLUME_QTREE_SNAPSHOT;
	public static String STR_NETAPP_SNAPSHOT_SCHEDULE_INFO;
	public static String STR_NETAPP_QUOTA_STATUS;
	public static String STR_FINISH_TRANS_NETAPP_VOLUME;
	/**
	 * Aggregate and volume capabilities pair with "2009" and "2010".
	 */
	public static String STR_NETAPP_AGGREGATE_CAPABLITIES;
	public static String STR_NETAPP_VOLUME_CAPABLITIES;
	public static String STR_START_TRANS_NETAPP_LUN;
	public static String STR_NETAPP_LUN;
	public static String STR_FINISH_TRANS_NETAPP_LUN;
	public static String STR_NETAPP_LUN_STATUS_INFO;
	public static String STR_NETAPP_LUN_GEO_LIST;
	public static String STR_NETAPP_LUN_CLONE_LIST;
	public static String STR_NETAPP_QUOTA;
	public static String STR_NETAPP_QUOTA_WITH_USER;
	public static String STR_NETAPP_TPG_LIST;
	public static String STR_NETAPP_ISCSI_INTERFACE_LIST;
	public static String STR_NETAPP_ISCSI_HOST_LIST;
	public static String STR_START_TRANS_NETAPP_IGROUP;
	public static String STR_NETAPP_IGROUP_LIST;
	public static String STR_FINISH_TRANS_NETAPP_IGROUP;
	public static String STR_NETAPP_LUN_MAP_INFO;
	public static String STR_NETAPP_IGROUP_HOST_LIST;
	/**
	 * This unprefixed start name is the only CIFS start name in the class; the prefixed set has
	 * only a finish name for CIFS.
	 */
	public static String STR_START_TRANS_NETAPP_CIFS;
	public static String STR_NETAPP_CIFS_SHARE_INFO;
	public static String STR_FINISH_TRANS_NETAPP_CIFS;
	public static String STR_NETAPP_CIFS_CONFIG;
	public static String STR_START_TRANS_NETAPP_NFS;
	public static String STR_NETAPP_NFS_EXPORT;
	public static String STR_FINISH_TRANS_NETAPP_NFS;
	public static String STR_NETAPP_USER_ADMIN_ROLE_INFO;
	public static String STR_NETAPP_USER_ADMIN_GROUP_INFO;
	public static String STR_NETAPP_USER_ADMIN_USER_INFO;
	public static String STR_NETAPP_CIFS_SESSION_INFO;
	public static String STR_NETAPP_CLUSTER_STATUS;
	/**
	 * Array and device manager finish names; their start names are the first three fields of this
	 * group.
	 */
	public static String STR_FINISH_TRANS_NETAPP_ARRAY;
	public static String STR_FINISH_TRANS_NETAPP_DEV_MGR;
	public static String STR_NETAPP_FCP_ADAPTOR_LIST;
	public static String STR_NETAPP_FCP_ADAPTOR_INITATOR_LIST;
	/**
	 * Its value is NETAPP_FC_CONNECTION_LIST, with FC, while the prefixed name and code "2033" use
	 * FCP_CONNECTION. This value is therefore not the tail of the prefixed one.
	 */
	public static String STR_NETAPP_FC_CONNECTION_LIST;
	/**
	 * The static block assigns this field a value that ends in a space. String.equals compares
	 * that space too, so comparisons against a trimmed name do not match.
	 */
	public static String STR_NETAPP_VFILER_INFO;
	public static String STR_NETAPP_VNET_INFO;
	public static String STR_NETAPP_VSTORE_INFO;
	/**
	 * The qtree name ends in _INFO, while its code "2037" ends in _LIST.
	 */
	public static String STR_NETAPP_QTREE_INFO;
	public static String STR_NETAPP_SNAP_MIRROR_STATUS_INFO;
	public static String STR_NETAPP_SNAP_MIRROR_SCHEDULE_INFO;
	public static String STR_NETAPP_SNAP_MIRROR_SYNC_SCHEDULE_INFO;
	public static String STR_NETAPP_SNAP_VAULT_STATUS_LIST;
	public static String STR_NETAPP_SNAP_VAULT_PRI_SCHD_LIST;
	public static String STR_NETAPP_SNAP_VAULT_SEC_SCHD_LIST;
	public static String STR_NETAPP_SNAP_VAULT_PRI_CONFIG_LIST;
	public static String STR_NETAPP_SNAP_VAULT_SEC_CONFIG_LIST;
	public static String STR_NETAPP_SNAP_VAULT_PRI_SCHD_STATUS_LIST;
	public static String STR_NETAPP_SNAP_VAULT_SEC_SCHD_STATUS_LIST;
	public static String STR_START_TRANS_NETAPP_QUOTA;
	public static String STR_FINISH_TRANS_NETAPP_QUOTA;
	/**
	 * Ends in an underscore, in both its name and its value, like its prefixed twin.
	 */
	public static String STR_START_TRANS_NETAPP_SNAP_MIRROR_;
	public static String STR_FINISH_TRANS_NETAPP_SNAP_MIRROR;
	public static String STR_START_TRANS_NETAPP_SNAP_VAULT;
	public static String STR_FINISH_TRANS_NETAPP_SNAP_VAULT;
	/**
	 * The IBM_ENT start name for the storage array has no prefixed SUCCESS twin and no CODE_
	 * field.
	 */
	public static String STR_START_TRANS_IBM_ENT_STORAGE_ARRAY;
	public static String STR_IBM_ENT_STORAGE_ARRAY;
	public static String STR_IBM_ENT_ARRAY_SITE;
	public static String STR_IBM_ENT_ARRAY;
	public static String STR_IBM_ENT_RANK;
	public static String STR_IBM_ENT_EXTPOOL;
	public static String STR_IBM_ENT_FB_VOLUME;
	public static String STR_IBM_ENT_CKD_VOLUME;
	public static String STR_IBM_ENT_VOLUME_GRP;
	public static String STR_IBM_ENT_LSS;
	public static String STR_IBM_ENT_ADDR_GRP;
	public static String STR_IBM_ENT_PHYSICAL_DISK;
	public static String STR_IBM_ENT_HOST_INFO;
	public static String STR_IBM_ENT_DA_PAIRS;
	public static String STR_IBM_ENT_ARRAY_PORT;
	/**
	 * The LUN mapping name has no prefixed SUCCESS twin and no CODE_ field.
	 */
	public static String STR_IBM_ENT_LUN_MAPPING;
	public static String STR_IBM_ENT_START_TRANS_ARRAY;
	public static String STR_IBM_ENT_FINSIH_TRANS_ARRAY;
	public static String STR_IBM_ENT_START_TRANS_PHYSICAL_DISK;
	public static String STR_IBM_ENT_FINSIH_TRANS_PHYSICAL_DISK;
	public static String STR_IBM_ENT_START_TRANS_FB_VOLUME;
	public static String STR_IBM_ENT_FINSIH_TRANS_FB_VOLUME;
	public static String STR_IBM_ENT_START_TRANS_CKD_VOLUME;
	public static String STR_IBM_ENT_FINSIH_TRANS_CKD_VOLUME;
	public static String STR_IBM_ENT_START_TRANS_ARRAY_SITE;
	public static String STR_IBM_ENT_FINSIH_TRANS_ARRAY_SITE;
	public static String STR_IBM_ENT_START_TRANS_RANK;
	public static String STR_IBM_ENT_FINSIH_TRANS_RANK;
	public static String STR_IBM_ENT_START_TRANS_EXTPOOL;
	public static String STR_IBM_ENT_FINSIH_TRANS_EXTPOOL;
	public static String STR_IBM_ENT_START_TRANS_VOLUMEGRP;
	public static String STR_IBM_ENT_FINSIH_TRANS_VOLUMEGRP;
	/**
	 * These six names take values equal to their own field names, STR_ prefix included, unlike the
	 * other unprefixed names.
	 */
	public static String STR_GET_FAST_LOLICIES;
	public static String STR_GET_SYM_TIER;
	public static String STR_GET_SYM_SG;
	public static String STR_GET_SYM_SRP;
	public static String STR_SYM_START_TRANS_SRP;
	public static String STR_SYM_FINISH_TRANS_SRP;
	/**
	 * SAN start/finish names; each matches the tail of a prefixed name and a code from "5000" to
	 * "5007".
	 */
	public static String STR_START_TRANS_SAN_DEV_MGR;
	public static String STR_FINISH_TRANS_SAN_DEV_MGR;
	public static String STR_START_TRANS_SAN;
	public static String STR_FINISH_TRANS_SAN;
	public static String STR_START_TRANS_FABRIC;
	public static String STR_FINISH_TRANS_FABRIC;
	public static String STR_START_TRANS_SWITCH;
	public static String STR_FINISH_TRANS_SWITCH;
	public static String STR_FABRIC;
	public static String STR_SWITCH;
	/**
	 * Switch settings and capabilities are separate names; their codes are "5011" and "5038".
	 */
	public static String STR_SWITCH_SETTINGS;
	public static String STR_SWITCH_CAPABILITIES;
	public static String STR_SWITCH_FC_PORT_LIST;
	public static String STR_SWITCH_FC_PORT_SETTINGS_LIST;
	public static String STR_SWITCH_FC_PORT_CAPABILITIES_LIST;
	public static String STR_SWITCH_FC_PORT_STATS_LIST;
	/**
	 * Its value puts CISCO after SWITCH ("SWITCH_CISCO_FC_PORT_STATS_LIST"), while the field name
	 * and the prefixed twin put CISCO first.
	 */
	public static String STR_CISCO_SWITCH_FC_PORT_STATS_LIST;
	public static String STR_SWITCH_FC_PORT_RATE_STATS_LIST;
	public static String STR_SAN_PROTOCOL_END_POINT_FOR_FC_PORT_LIST;
	public static String STR_SAN_ACTIVE_CONNECTION_FOR_FC_PORT_LIST;
	public static String STR_SAN_PROTOCOL_END_POINT_FOR_NODE_FC_PORT_LIST;
	public static String STR_NODE_FC_PORT_LIST;
	public static String STR_NODE_LIST;
	public static String STR_NODE_FC_PORT_STATS_LIST;
	public static String STR_PHYSICAL_SWITCH_LIST;
	public static String STR_CISCO_PHYSICAL_SWITCH_LIST;
	/**
	 * The Cisco physical port list has no prefixed SUCCESS twin and no code; only the switch list
	 * has those.
	 */
	public static String STR_CISCO_PHYSICAL_PORT_LIST;
	public static String STR_IP_ADDRESS_LIST;
	public static String STR_SOFTWARE_IDENTITY_LIST;
	public static String STR_PRODUCT_LIST;
	public static String STR_CHASSIS_LIST;
	public static String STR_BLADE_SLOT_LIST;
	public static String STR_FAN_LIST;
	public static String STR_TRUNK_LIST;
	public static String STR_POWER_SUPPLY_LIST;
	public static String STR_TEMP_SENSOR_FAN_LIST;
	public static String STR_TEMP_SENSOR_POWER_SUPPLY_LIST;
	public static String STR_PHYSICAL_CHASSIS_COMP_LIST;
	public static String STR_BLADE_LIST;
	public static String STR_PORT_MODULE_LIST;
	public static String STR_ZONE_SET_LIST;
	public static String STR_ZONE_LIST;
	public static String STR_ZONE_CAP_LIST;
	public static String STR_ZONE_MEMBER_LIST;
	public static String STR_ZONE_ALIAS_LIST;
	public static String STR_UNDEFINED_ZONING_OBJECT_LIST;
	/**
	 * The port module, physical-to-logical and trunk names use a word order different from their
	 * prefixed twins, so neither can be derived from the other by stripping the prefix.
	 */
	public static String STR_FC_PORT_LIST_FOR_PORT_MODULE;
	public static String STR_LOGICAL_SWITCH_FCPORT_FOR_PHY_LIST;
	public static String STR_FC_PORT_LIST_FOR_PORT_TRUNK;
	public static String STR_SAN_TOPOLOGY_VIEW;
	public static String STR_SWITCH_FC_PORT_CONN;
	/**
	 * Zone set start/finish exist only here and as the prefixed START_TRANS_ZONE_SET pair; no
	 * CODE_ fields are declared for them.
	 */
	public static String STR_START_ZONESET_TRANS;
	public static String STR_FINSIH_ZONESET_TRANS;
	/**
	 * These names are singular INDICATION, while the prefixed twins and their codes "5050"/"5051"
	 * use INDICATIONS.
	 */
	public static String STR_ALERT_INDICATION_LIST;
	public static String STR_LIFE_CYCLE_INDICATION_LIST;
	public static String STR_START_TRANS_SAN_CISCO;
	public static String STR_FINISH_POLICY_TRANS_CISCO;
	/**
	 * Pairs with the prefixed SAN_EXISTS name and code "5052".
	 */
	public static String STR_SAN_EXISTS;

	// Status names and codes whose fields are declared with the rest of the class.
	static {
		// Java runs static field initializers and static blocks in source order, so this block
		// runs after the localhost lookup and after every declaration above it. Until it runs,
		// each field it assigns reads null.
		STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_STATS_LIST = "SUCCESS_PERSISTING_SWITCH_FC_PORT_STATS_LIST";
		STR_SUCCESS_PERSISTING_CISCO_SWITCH_FC_PORT_STATS_LIST = "SUCCESS_PERSISTING_CISCO_SWITCH_FC_PORT_STATS_LIST";	 
		STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_RATE_STATS_LIST = "SUCCESS_PERSISTING_SWITCH_FC_PORT_RATE_STATS_LIST";	 
		STR_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_FC_PORT_LIST = "SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_FC_PORT_LIST";	 
		STR_SUCCESS_PERSISTING_SAN_ACTIVE_CONNECTION_FOR_FC_PORT_LIST = "SUCCESS_PERSISTING_SAN_ACTIVE_CONNECTION_FOR_FC_PORT_LIST";
		STR_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_NODE_FC_PORT_LIST = "SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_NODE_FC_PORT_LIST";
		STR_SUCCESS_PERSISTING_NODE_FC_PORT_LIST = "SUCCESS_PERSISTING_NODE_FC_PORT_LIST";	 
		STR_SUCCESS_PERSISTING_NODE_FC_PORT_STATS_LIST = "SUCCESS_PERSISTING_NODE_FC_PORT_STATS_LIST";	 
		STR_SUCCESS_PERSISTING_NODE_LIST = "SUCCESS_PERSISTING_NODE_LIST";	 
		STR_SUCCESS_PERSISTING_PHYSICAL_SWITCH_LIST = "SUCCESS_PERSISTING_PHYSICAL_SWITCH_LIST";
		STR_SUCCESS_PERSISTING_CISCO_PHYSICAL_SWITCH_LIST = "SUCCESS_PERSISTING_CISCO_PHYSICAL_SWITCH_LIST";
		STR_SUCCESS_PERSISTING_IP_ADDRESS_LIST = "SUCCESS_PERSISTING_IP_ADDRESS_LIST";	 
		STR_SUCCESS_PERSISTING_SOFTWARE_IDENTITY_LIST =  "SUCCESS_PERSISTING_SOFTWARE_IDENTITY_LIST";	   
		STR_SUCCESS_PERSISTING_PRODUCT_LIST =  "SUCCESS_PERSISTING_PRODUCT_LIST";	   
		STR_SUCCESS_PERSISTING_CHASSIS_LIST = "SUCCESS_PERSISTING_CHASSIS_LIST";  
		STR_SUCCESS_PERSISTING_BLADE_SLOT_LIST = "SUCCESS_PERSISTING_BLADE_SLOT_LIST";
		STR_SUCCESS_PERSISTING_BLADE_LIST = "SUCCESS_PERSISTING_BLADE_LIST";
		STR_SUCCESS_PERSISTING_PORT_MODULE_LIST = "SUCCESS_PERSISTING_PORT_MODULE_LIST";
		STR_SUCCESS_PERSISTING_TRUNK_LIST = "SUCCESS_PERSISTING_TRUNK_LIST";
		STR_SUCCESS_PERSISTING_TOPOLOGY_VIEW_LIST = "SUCCESS_PERSISTING_TOPOLOGY_VIEW_LIST";
		STR_SUCCESS_PERSISTING_SWITCH_SETTING_LIST = "SUCCESS_PERSISTING_SWITCH_SETTING_LIST";
		STR_SUCCESS_PERSISTING_SWITCH_CAPABILITIES_LIST = "SUCCESS_PERSISTING_SWITCH_CAPABILITIES_LIST";
		STR_SUCCESS_PERSISTING_FAN_LIST="SUCCESS_PERSISTING_FAN_LIST";
		STR_SUCCESS_PERSISTING_POWER_SUPPLY_LIST="SUCCESS_PERSISTING_POWER_SUPPLY_LIST";
		STR_SUCCESS_PERSISTING_TEMP_SENSOR_FAN_LIST="SUCCESS_PERSISTING_TEMP_SENSOR_FAN_LIST";
		STR_SUCCESS_PERSISTING_TEMP_SENSOR_POWER_SUPPLY_LIST="SUCCESS_PERSISTING_TEMP_SENSOR_POWER_SUPPLY_LIST";
		STR_SUCCESS_PERSISTING_PHYSICAL_CHASSIS_COMP_LIST="SUCCESS_PERSISTING_PHYSICAL_CHASSIS_COMP_LIST";
		STR_SUCCESS_PERSISTING_FC_PORT_FOR_PORT_MODULE_LIST = "SUCCESS_PERSISTING_FC_PORT_FOR_PORT_MODULE_LIST";
		STR_SUCCESS_PERSISTING_LOGICAL_FC_PORT_FOR_PHYSICAL_PORT_LIST = "SUCCESS_PERSISTING_LOGICAL_FC_PORT_FOR_PHYSICAL_PORT_LIST";
		STR_SUCCESS_PERSISTING_FC_PORT_FOR_TRUNK_LIST = "SUCCESS_PERSISTING_FC_PORT_FOR_TRUNK_LIST";
		STR_SUCCESS_PERSISTING_FC_PORT_FOR_CONN_LIST = "SUCCESS_PERSISTING_FC_PORT_FOR_CONN_LIST";
		STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_SETTING_LIST = "SUCCESS_PERSISTING_SWITCH_FC_PORT_SETTING_LIST";
		STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_CAPABILITIES_LIST = "SUCCESS_PERSISTING_SWITCH_FC_PORT_CAPABILITIES_LIST";
		STR_SUCCESS_PERSISTING_ZONE_SET_LIST ="SUCCESS_PERSISTING_ZONE_SET_LIST";
		STR_SUCCESS_PERSISTING_ZONE_LIST ="SUCCESS_PERSISTING_ZONE_LIST";
		STR_SUCCESS_PERSISTING_ZONE_CAP_LIST ="SUCCESS_PERSISTING_ZONE_CAP_LIST";
		STR_SUCCESS_PERSISTING_ZONE_MEMBER_LIST ="SUCCESS_PERSISTING_ZONE_MEMBER_LIST";
		STR_SUCCESS_PERSISTING_ZONE_ALIAS_LIST="SUCCESS_PERSISTING_ZONE_ALIAS_LIST";
		STR_SUCCESS_PERSISTING_UNDEFINED_ZONING_OBJECT_LIST = "SUCCESS_PERSISTING_UNDEFINED_ZONING_OBJECT_LIST";
		STR_SUCCESS_PERSISTING_ALERT_INDICATIONS_LIST = "SUCCESS_PERSISTING_ALERT_INDICATIONS_LIST";
		STR_SUCCESS_PERSISTING_LIFE_CYCLE_INDICATIONS_LIST = "SUCCESS_PERSISTING_LIFE_CYCLE_INDICATIONS_LIST";
		STR_SUCCESS_PERSISTING_START_TRANS_SAN_CISCO = "SUCCESS_PERSISTING_START_TRANS_SAN_CISCO";
		STR_SUCCESS_PERSISTING_FINISH_POLICY_TRANS_CISCO = "SUCCESS_PERSISTING_FINISH_POLICY_TRANS_CISCO";
		
		// Set last among the prefixed names, right before the unprefixed NETAPP group.
		STR_SUCCESS_PERSISTING_ARRAY_PERFORMANCE_DATA = "SUCCESS_PERSISTING_ARRAY_PERFORMANCE_DATA";

		// NETAPP messages
		STR_START_TRANS_NETAPP_DEV_MGR = "START_TRANS_NETAPP_DEV_MGR";
		// Each value here equals its field name without STR_, apart from the exceptions noted on
		// the declarations, such as the quota-with-user name and the VFILER name.
		STR_STORAGE_NETAPP_ARRAY = "STORAGE_NETAPP_ARRAY";
		STR_START_TRANS_NETAPP_ARRAY = "START_TRANS_NETAPP_ARRAY";
		STR_NETAPP_LICENSE = "NETAPP_LICENSE";
		STR_NETAPP_OPTIONS = "NETAPP_OPTIONS";
		STR_START_TRANS_NETAPP_AGGREGATES = "START_TRANS_NETAPP_AGGREGATES";
		STR_NETAPP_AGGREAGTES = "NETAPP_AGGREAGTES";
		STR_NETAPP_PLEX_RAID_GRP = "NETAPP_PLEX_RAID_GRP";
		STR_FINISH_TRANS_NETAPP_AGGREGATES = "FINISH_TRANS_NETAPP_AGGREGATES";
		STR_START_TRANS_NETAPP_DISKS = "START_TRANS_NETAPP_DISKS";
		STR_NETAPP_DISK = "NETAPP_DISK";
		STR_FINISH_TRANS_NETAPP_DISKS = "FINISH_TRANS_NETAPP_DISKS";
		STR_START_TRANS_NETAPP_VOLUME = "START_TRANS_NETAPP_VOLUME";
		STR_NETAPP_VOLUME_QTREE_SNAPSHOT = "NETAPP_VOLUME_QTREE_SNAPSHOT";
		STR_NETAPP_SNAPSHOT_SCHEDULE_INFO = "NETAPP_SNAPSHOT_SCHEDULE_INFO";
		STR_NETAPP_QUOTA_STATUS = "NETAPP_QUOTA_STATUS";
		STR_FINISH_TRANS_NETAPP_VOLUME = "FINISH_TRANS_NETAPP_VOLUME";
		STR_NETAPP_AGGREGATE_CAPABLITIES = "NETAPP_AGGREGATE_CAPABLITIES";
		STR_NETAPP_VOLUME_CAPABLITIES = "NETAPP_VOLUME_CAPABLITIES";
		//lun
		STR_START_TRANS_NETAPP_LUN = "START_TRANS_NETAPP_LUN"; 
		STR_NETAPP_LUN = "NETAPP_LUN";
		STR_FINISH_TRANS_NETAPP_LUN = "FINISH_TRANS_NETAPP_LUN";
		STR_NETAPP_LUN_STATUS_INFO = "NETAPP_LUN_STATUS_INFO";
		STR_NETAPP_LUN_GEO_LIST = "NETAPP_LUN_GEO_LIST";
		STR_NETAPP_LUN_CLONE_LIST = "NETAPP_LUN_CLONE_LIST";
		//quota
		STR_NETAPP_QUOTA = "NETAPP_QUOTA";
		// The value drops WITH: NETAPP_QUOTA_USER.
		STR_NETAPP_QUOTA_WITH_USER = "NETAPP_QUOTA_USER";
		// target portal groups, iSCSI
		STR_NETAPP_TPG_LIST ="NETAPP_TPG_LIST";
		STR_NETAPP_ISCSI_INTERFACE_LIST = "NETAPP_ISCSI_INTERFACE_LIST";
		STR_NETAPP_ISCSI_HOST_LIST = "NETAPP_ISCSI_HOST_LIST";
		//iGroup
		STR_START_TRANS_NETAPP_IGROUP = "START_TRANS_NETAPP_IGROUP"; 
		STR_NETAPP_IGROUP_LIST= "NETAPP_IGROUP_LIST";
		STR_FINISH_TRANS_NETAPP_IGROUP = "FINISH_TRANS_NETAPP_IGROUP";
		//lun-map
		STR_NETAPP_LUN_MAP_INFO = "NETAPP_LUN_MAP_INFO";
		STR_NETAPP_IGROUP_HOST_LIST = "NETAPP_IGROUP_HOST_LIST";
		// cifs
		STR_START_TRANS_NETAPP_CIFS = "START_TRANS_NETAPP_CIFS"; 
		STR_NETAPP_CIFS_SHARE_INFO = "NETAPP_CIFS_SHARE_INFO";
		STR_FINISH_TRANS_NETAPP_CIFS = "FINISH_TRANS_NETAPP_CIFS";
		STR_NETAPP_CIFS_CONFIG="NETAPP_CIFS_CONFIG";
		// nfs
		STR_START_TRANS_NETAPP_NFS = "START_TRANS_NETAPP_NFS"; 
		STR_NETAPP_NFS_EXPORT ="NETAPP_NFS_EXPORT";
		STR_FINISH_TRANS_NETAPP_NFS = "FINISH_TRANS_NETAPP_NFS";
		// user , group, role
		STR_NETAPP_USER_ADMIN_ROLE_INFO ="NETAPP_USER_ADMIN_ROLE_INFO";
		STR_NETAPP_USER_ADMIN_GROUP_INFO ="NETAPP_USER_ADMIN_GROUP_INFO";
		STR_NETAPP_USER_ADMIN_USER_INFO ="NETAPP_USER_ADMIN_USER_INFO";
		// Cifs sessions
		STR_NETAPP_CIFS_SESSION_INFO = "NETAPP_CIFS_SESSION_INFO";
		//cluster status
		STR_NETAPP_CLUSTER_STATUS = "NETAPP_CLUSTER_STATUS";
		// Finish names for the array and device manager come after the cluster status name, which
		// is last among the item names.
		STR_FINISH_TRANS_NETAPP_ARRAY = "FINISH_TRANS_NETAPP_ARRAY";
		STR_FINISH_TRANS_NETAPP_DEV_MGR = "FINISH_TRANS_NETAPP_DEV_MGR";
		STR_NETAPP_FCP_ADAPTOR_LIST = "NETAPP_FCP_ADAPTOR_LIST";
		STR_NETAPP_FCP_ADAPTOR_INITATOR_LIST = "NETAPP_FCP_ADAPTOR_INITATOR_LIST";
		// Holds FC where the prefixed name uses FCP.
		STR_NETAPP_FC_CONNECTION_LIST = "NETAPP_FC_CONNECTION_LIST";
		//VFILER
		STR_NETAPP_VFILER_INFO = "NETAPP_VFILER_INFO ";
		// vnet vstore
		STR_NETAPP_VNET_INFO  = "NETAPP_VNET_INFO";
		// Values equal the field names minus STR_, despite the extra spaces around the assignment
		// operators.
		STR_NETAPP_VSTORE_INFO  =  "NETAPP_VSTORE_INFO";
		// qtree
		STR_NETAPP_QTREE_INFO = "NETAPP_QTREE_INFO";
		//snap mirror
		STR_NETAPP_SNAP_MIRROR_STATUS_INFO = "NETAPP_SNAP_MIRROR_STATUS_INFO";
		STR_NETAPP_SNAP_MIRROR_SCHEDULE_INFO = "NETAPP_SNAP_MIRROR_SCHEDULE_INFO";
		STR_NETAPP_SNAP_MIRROR_SYNC_SCHEDULE_INFO = "NETAPP_SNAP_MIRROR_SYNC_SCHEDULE_INFO";
		// snap vault
		STR_NETAPP_SNAP_VAULT_STATUS_LIST = "NETAPP_SNAP_VAULT_STATUS_LIST";
		STR_NETAPP_SNAP_VAULT_PRI_SCHD_LIST = "NETAPP_SNAP_VAULT_PRI_SCHD_LIST";
		STR_NETAPP_SNAP_VAULT_SEC_SCHD_LIST = "NETAPP_SNAP_VAULT_SEC_SCHD_LIST";
		STR_NETAPP_SNAP_VAULT_PRI_CONFIG_LIST = "NETAPP_SNAP_VAULT_PRI_CONFIG_LIST";
		STR_NETAPP_SNAP_VAULT_SEC_CONFIG_LIST = "NETAPP_SNAP_VAULT_SEC_CONFIG_LIST";
		STR_NETAPP_SNAP_VAULT_PRI_SCHD_STATUS_LIST = "NETAPP_SNAP_VAULT_PRI_SCHD_STATUS_LIST";
		STR_NETAPP_SNAP_VAULT_SEC_SCHD_STATUS_LIST = "NETAPP_SNAP_VAULT_SEC_SCHD_STATUS_LIST";
		STR_START_TRANS_NETAPP_QUOTA = "START_TRANS_NETAPP_QUOTA";
		STR_FINISH_TRANS_NETAPP_QUOTA = "FINISH_TRANS_NETAPP_QUOTA";
		// Keeps the trailing underscore that the prefixed snap mirror start name also has.
		STR_START_TRANS_NETAPP_SNAP_MIRROR_  = "START_TRANS_NETAPP_SNAP_MIRROR_";
		STR_FINISH_TRANS_NETAPP_SNAP_MIRROR = "FINISH_TRANS_NETAPP_SNAP_MIRROR";
		STR_START_TRANS_NETAPP_SNAP_VAULT = "START_TRANS_NETAPP_SNAP_VAULT";
		STR_FINISH_TRANS_NETAPP_SNAP_VAULT = "FINISH_TRANS_NETAPP_SNAP_VAULT";

		// IBM Storage Messages
		STR_START_TRANS_IBM_ENT_STORAGE_ARRAY = "START_TRANS_IBM_ENT_STORAGE_ARRAY";
		// Values equal the field names minus STR_.
		STR_IBM_ENT_STORAGE_ARRAY = "IBM_ENT_STORAGE_ARRAY";
		STR_IBM_ENT_ARRAY_SITE = "IBM_ENT_ARRAY_SITE";
		STR_IBM_ENT_ARRAY = "IBM_ENT_ARRAY";
		STR_IBM_ENT_RANK = "IBM_ENT_RANK";
		STR_IBM_ENT_EXTPOOL = "IBM_ENT_EXTPOOL";
		STR_IBM_ENT_FB_VOLUME = "IBM_ENT_FB_VOLUME";
		STR_IBM_ENT_CKD_VOLUME = "IBM_ENT_CKD_VOLUME";
		STR_IBM_ENT_VOLUME_GRP = "IBM_ENT_VOLUME_GRP";
		STR_IBM_ENT_LSS = "IBM_ENT_LSS";
		STR_IBM_ENT_ADDR_GRP = "IBM_ENT_ADDR_GRP";
		STR_IBM_ENT_PHYSICAL_DISK = "IBM_ENT_PHYSICAL_DISK";
		STR_IBM_ENT_HOST_INFO = "IBM_ENT_HOST_INFO";
		STR_IBM_ENT_DA_PAIRS = "IBM_ENT_DA_PAIRS";
		STR_IBM_ENT_ARRAY_PORT = "IBM_ENT_ARRAY_PORT";
		// LUN mapping is set here but has no prefixed twin or code.
		STR_IBM_ENT_LUN_MAPPING = "IBM_ENT_LUN_MAPPING";
		
		// IBM Storage Messages
		STR_IBM_ENT_START_TRANS_ARRAY = "IBM_ENT_START_TRANS_ARRAY";
		// Start/finish values keep the FINSIH spelling of their field names.
		STR_IBM_ENT_FINSIH_TRANS_ARRAY = "IBM_ENT_FINSIH_TRANS_ARRAY";

		STR_IBM_ENT_START_TRANS_PHYSICAL_DISK = "IBM_ENT_START_TRANS_PHYSICAL_DISK";
		STR_IBM_ENT_FINSIH_TRANS_PHYSICAL_DISK = "IBM_ENT_FINSIH_TRANS_PHYSICAL_DISK";

		STR_IBM_ENT_START_TRANS_FB_VOLUME = "IBM_ENT_START_TRANS_FB_VOLUME";
		STR_IBM_ENT_FINSIH_TRANS_FB_VOLUME = "IBM_ENT_FINSIH_TRANS_FB_VOLUME";

		STR_IBM_ENT_START_TRANS_CKD_VOLUME = "IBM_ENT_START_TRANS_CKD_VOLUME";
		// The value omits TRANS even though the field name has it, matching the prefixed CKD
		// finish value.
		STR_IBM_ENT_FINSIH_TRANS_CKD_VOLUME = "IBM_ENT_FINSIH_CKD_VOLUME";

		STR_IBM_ENT_START_TRANS_ARRAY_SITE = "IBM_ENT_START_TRANS_ARRAY_SITE";
		STR_IBM_ENT_FINSIH_TRANS_ARRAY_SITE = "IBM_ENT_FINSIH_TRANS_ARRAY_SITE";
		
		STR_IBM_ENT_START_TRANS_RANK = "IBM_ENT_START_TRANS_RANK";
		STR_IBM_ENT_FINSIH_TRANS_RANK = "IBM_ENT_FINSIH_TRANS_RANK";
		
		STR_IBM_ENT_START_TRANS_EXTPOOL = "IBM_ENT_START_TRANS_EXTPOOL";
		STR_IBM_ENT_FINSIH_TRANS_EXTPOOL = "IBM_ENT_FINSIH_TRANS_EXTPOOL";

		STR_IBM_ENT_START_TRANS_VOLUMEGRP = "IBM_ENT_START_TRANS_VOLUMEGRP";
		STR_IBM_ENT_FINSIH_TRANS_VOLUMEGRP = "IBM_ENT_FINSIH_TRANS_VOLUMEGRP";
		
		// Each value includes the STR_ prefix, so it equals its own field name.
		STR_GET_FAST_LOLICIES = "STR_GET_FAST_LOLICIES";
		STR_GET_SYM_TIER = "STR_GET_SYM_TIER";
		STR_GET_SYM_SG = "STR_GET_SYM_SG";
		STR_GET_SYM_SRP = "STR_GET_SYM_SRP";
		
		STR_SYM_START_TRANS_SRP = "STR_SYM_START_TRANS_SRP";
		STR_SYM_FINISH_TRANS_SRP = "STR_SYM_FINISH_TRANS_SRP";
		
		// SAN values equal the field names minus STR_.
		STR_START_TRANS_SAN_DEV_MGR = "START_TRANS_SAN_DEV_MGR";
		STR_FINISH_TRANS_SAN_DEV_MGR = "FINISH_TRANS_SAN_DEV_MGR";
		STR_START_TRANS_SAN = "START_TRANS_SAN";
		STR_FINISH_TRANS_SAN = "FINISH_TRANS_SAN";
		STR_START_TRANS_FABRIC = "START_TRANS_FABRIC";
		STR_FINISH_TRANS_FABRIC = "FINISH_TRANS_FABRIC";
		STR_START_TRANS_SWITCH = "START_TRANS_SWITCH";
		STR_FINISH_TRANS_SWITCH = "FINISH_TRANS_SWITCH";
			
		// Fabric, switch and switch detail names hold short values with no prefix.
		STR_FABRIC = "FABRIC";
		STR_SWITCH = "SWITCH";
		STR_SWITCH_SETTINGS = "SWITCH_SETTINGS";
		STR_SWITCH_CAPABILITIES = "SWITCH_CAPABILITIES";
		STR_SWITCH_FC_PORT_LIST =   "SWITCH_FC_PORT_LIST";	
		STR_SWITCH_FC_PORT_SETTINGS_LIST = "SWITCH_FC_PORT_SETTINGS_LIST";
		STR_SWITCH_FC_PORT_CAPABILITIES_LIST = "SWITCH_FC_PORT_CAPABILITIES_LIST";
		STR_SWITCH_FC_PORT_STATS_LIST = "SWITCH_FC_PORT_STATS_LIST";
		// CISCO moves after SWITCH in this value only.
		STR_CISCO_SWITCH_FC_PORT_STATS_LIST = "SWITCH_CISCO_FC_PORT_STATS_LIST";
		STR_SWITCH_FC_PORT_RATE_STATS_LIST = "SWITCH_FC_PORT_RATE_STATS_LIST";
		STR_SAN_PROTOCOL_END_POINT_FOR_FC_PORT_LIST = "SAN_PROTOCOL_END_POINT_FOR_FC_PORT_LIST";
		STR_SAN_ACTIVE_CONNECTION_FOR_FC_PORT_LIST = "SAN_ACTIVE_CONNECTION_FOR_FC_PORT_LIST";
		STR_SAN_PROTOCOL_END_POINT_FOR_NODE_FC_PORT_LIST = "SAN_PROTOCOL_END_POINT_FOR_NODE_FC_PORT_LIST";
		STR_NODE_FC_PORT_LIST = "NODE_FC_PORT_LIST";
		STR_NODE_LIST = "NODE_LIST";
		STR_NODE_FC_PORT_STATS_LIST = "NODE_FC_PORT_STATS_LIST";
		STR_PHYSICAL_SWITCH_LIST = "PHYSICAL_SWITCH_LIST";
		STR_CISCO_PHYSICAL_SWITCH_LIST = "CISCO_PHYSICAL_SWITCH_LIST";
		// Set here but has no prefixed twin or code.
		STR_CISCO_PHYSICAL_PORT_LIST = "CISCO_PHYSICAL_PORT_LIST";
		STR_IP_ADDRESS_LIST = "IP_ADDRESS_LIST";
		STR_SOFTWARE_IDENTITY_LIST =  "SOFTWARE_IDENTITY_LIST";	
		STR_PRODUCT_LIST =  "PRODUCT_LIST";
		STR_CHASSIS_LIST = "CHASSIS_LIST";
		STR_BLADE_SLOT_LIST = "BLADE_SLOT_LIST";
		STR_FAN_LIST = "FAN_LIST";
		STR_TRUNK_LIST = "TRUNK_LIST";
		STR_POWER_SUPPLY_LIST = "POWER_SUPPLY_LIST";
		STR_TEMP_SENSOR_FAN_LIST = "TEMP_SENSOR_FAN_LIST";
		STR_TEMP_SENSOR_POWER_SUPPLY_LIST = "TEMP_SENSOR_POWER_SUPPLY_LIST";
		STR_PHYSICAL_CHASSIS_COMP_LIST ="PHYSICAL_CHASSIS_COMP_LIST";
		
		STR_BLADE_LIST = "BLADE_LIST";
		STR_PORT_MODULE_LIST = "PORT_MODULE_LIST";
		STR_ZONE_SET_LIST ="ZONE_SET_LIST";
		STR_ZONE_LIST ="ZONE_LIST";
		STR_ZONE_CAP_LIST ="ZONE_CAP_LIST";
		STR_ZONE_MEMBER_LIST ="ZONE_MEMBER_LIST";
		STR_ZONE_ALIAS_LIST="ZONE_ALIAS_LIST";
		STR_UNDEFINED_ZONING_OBJECT_LIST ="UNDEFINED_ZONING_OBJECT_LIST";   
		// The values follow the unprefixed field names, whose word order differs from the prefixed
		// twins.
		STR_FC_PORT_LIST_FOR_PORT_MODULE = "FC_PORT_LIST_FOR_PORT_MODULE";
		STR_LOGICAL_SWITCH_FCPORT_FOR_PHY_LIST = "LOGICAL_SWITCH_FCPORT_FOR_PHY_LIST";
		STR_FC_PORT_LIST_FOR_PORT_TRUNK = "FC_PORT_LIST_FOR_PORT_TRUNK";
		STR_SAN_TOPOLOGY_VIEW = "SAN_TOPOLOGY_VIEW"; 
		STR_SWITCH_FC_PORT_CONN = "SWITCH_FC_PORT_CONN";
		// Zone set start/finish values keep the spellings of their field names.
		STR_START_ZONESET_TRANS = "START_ZONESET_TRANS";
		STR_FINSIH_ZONESET_TRANS = "FINSIH_ZONESET_TRANS";
		
		//cisco
		STR_ALERT_INDICATION_LIST ="ALERT_INDICATION_LIST";
		STR_LIFE_CYCLE_INDICATION_LIST ="LIFE_CYCLE_INDICATION_LIST";
		STR_START_TRANS_SAN_CISCO ="START_TRANS_SAN_CISCO";
		STR_FINISH_POLICY_TRANS_CISCO ="FINISH_POLICY_TRANS_CISCO";
		// The value matches the tail of STR_SUCCESS_PERSISTING_SAN_EXISTS.
		STR_SAN_EXISTS="SAN_EXISTS";

		
		// SAN codes are assigned as strings here, in the "5000" range. Before this block runs they
		// are null, and getStatusString returns them unchanged because it has no case for them.
		CODE_SUCCESS_PERSISTING_START_TRANS_SAN_DEV_MGR = "5000";
		CODE_SUCCESS_PERSISTING_FINISH_TRANS_SAN_DEV_MGR = "5001";
		CODE_SUCCESS_PERSISTING_START_TRANS_SAN = "5002";
		CODE_SUCCESS_PERSISTING_FINISH_TRANS_SAN = "5003";
		CODE_SUCCESS_PERSISTING_START_TRANS_FABRIC = "5004";
		CODE_SUCCESS_PERSISTING_FINISH_TRANS_FABRIC = "5005";
		CODE_SUCCESS_PERSISTING_START_TRANS_SWITCH = "5006";
		CODE_SUCCESS_PERSISTING_FINISH_TRANS_SWITCH = "5007";
		CODE_SUCCESS_PERSISTING_SAN = "5008";
		CODE_SUCCESS_PERSISTING_FABRIC = "5009";
		CODE_SUCCESS_PERSISTING_SWITCH = "5010";
		CODE_SUCCESS_PERSISTING_SWITCH_SETTINGS = "5011";
			
		// "5012" is skipped: no field receives it, and the list jumps from "5011" to "5013".
		CODE_SUCCESS_PERSISTING_LOGICAL_SWITCH_FC_PORT_LIST =   "5013";	
		CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_SETTINGS_LIST = "5014";
		// "5015" is skipped here, between settings "5014" and stats "5016".
		CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_STATS_LIST = "5016";
		CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_RATE_STATS_LIST = "5017";
		CODE_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_FC_PORT_LIST = "5018";
		CODE_SUCCESS_PERSISTING_SAN_ACTIVE_CONNECTION_FOR_FC_PORT_LIST = "5019";
		CODE_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_NODE_FC_PORT_LIST = "5020";
		CODE_SUCCESS_PERSISTING_NODE_FC_PORT_LIST = "5021";
		CODE_SUCCESS_PERSISTING_NODE_LIST = "5022";
		CODE_SUCCESS_PERSISTING_NODE_FC_PORT_STATS_LIST = "5023";	
		CODE_SUCCESS_PERSISTING_PHYSICAL_SWITCH_LIST = "5024";
		CODE_SUCCESS_PERSISTING_SOFTWARE_IDENTITY_LIST =  "5025";
		CODE_SUCCESS_PERSISTING_PRODUCT_LIST =  "5026";
		CODE_SUCCESS_PERSISTING_CHASSIS_LIST = "5027";  
		CODE_SUCCESS_PERSISTING_BLADE_SLOT_LIST = "5028";
		CODE_SUCCESS_PERSISTING_BLADE_LIST = "5029";
		CODE_SUCCESS_PERSISTING_PORT_MODULE_LIST = "5030";
		CODE_SUCCESS_PERSISTING_ZONE_SET_LIST = "5031";
		CODE_SUCCESS_PERSISTING_ZONE_LIST = "5032";
		CODE_SUCCESS_PERSISTING_ZONE_MEMBER_LIST = "5033";
		CODE_SUCCESS_PERSISTING_ZONE_ALIAS_LIST = "5034";
		// The codes continue consecutively from "5035" to "5053" with no further gaps.
		CODE_SUCCESS_PERSISTING_UNDEFINED_ZONING_OBJECT_LIST ="5035";
		CODE_SUCCESS_PERSISTING_TOPOLOGY_VIEW_LIST ="5036";
		CODE_SUCCESS_PERSISTING_SWITCH_SETTING_LIST="5037";
		CODE_SUCCESS_PERSISTING_SWITCH_CAPABILITIES_LIST ="5038";
		CODE_SUCCESS_PERSISTING_FAN_LIST ="5039";
		CODE_SUCCESS_PERSISTING_POWER_SUPPLY_LIST = "5040";
		CODE_SUCCESS_PERSISTING_TEMP_SENSOR_FAN_LIST = "5041";
		CODE_SUCCESS_PERSISTING_TEMP_SENSOR_POWER_SUPPLY_LIST ="5042";
		CODE_SUCCESS_PERSISTING_PHYSICAL_CHASSIS_COMP_LIST ="5043";
		// Port module and connection FC port lists take "5044" and "5045".
		CODE_SUCCESS_PERSISTING_FC_PORT_FOR_PORT_MODULE_LIST="5044";
		CODE_SUCCESS_PERSISTING_FC_PORT_FOR_CONN_LIST="5045";
		CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_SETTING_LIST="5046";
		CODE_SUCCESS_PERSISTING_ZONE_CAP_LIST="5047";
		CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_CAPABILITIES_LIST="5048";
		CODE_SUCCESS_PERSISTING_PHYSICAL_SWITCH_FC_PORT_LIST="5049";
		// The indication codes "5050" and "5051" are followed by SAN_EXISTS at "5052".
		CODE_SUCCESS_PERSISTING_ALERT_INDICATIONS_LIST="5050";
		CODE_SUCCESS_PERSISTING_LIFE_CYCLE_INDICATIONS_LIST ="5051";
		CODE_SUCCESS_PERSISTING_SAN_EXISTS="5052";
		// This is the highest SAN code, "5053", even though its field is declared before the
		// indication fields.
		CODE_SUCCESS_PERSISTING_CISCO_SWITCH_FC_PORT_STATS_LIST = "5053";
	}

    /**
     * Returns true exactly when asStatus is the string "105" or "106", and false for any other
     * status. A null asStatus throws NullPointerException from equals.
     */
    public static boolean processStatusAndExit(String asSource, String returnString, String asEventId, Object aoData, String asStatus) throws Exception {

        // The match is exact string equality, so " 105" or "0105" does not count. getStatusString
        // names code 105 INVALID_MGMT_SERVER_EXCEPTION.
        if(asStatus.equals("105")) { // INVALID_MGMT_SERVER_EXCEPTION
            StringBuffer aoBody = new StringBuffer();
            aoBody.append("Encountered INVALID_MGMT_SERVER_EXCEPTION while persisting data.\n");
            aoBody.append("has been provisioned in http://provisioning.example.\n\n");
            aoBody.append("Data received after data posted (if any) : "+returnString+"\n");
            aoBody.append("Job Id : "+asEventId+"\n");
            aoBody.append("Timestamp : "+new Date()+"\n\n");
            // A true result marks the status as one of the two recognised error codes.
            return true;
        }
        else if(asStatus.equals("106")) { // INVALID_IP_ADDR_EXCEPTION
            StringBuffer aoBody = new StringBuffer();
            aoBody.append("Encountered INVALID_IP_ADDR_EXCEPTION while persisting data.\n");
            aoBody.append("Please verify if the IP Addresses\n.");
            aoBody.append("Data received after data posted (if any) : "+returnString+"\n");
            aoBody.append("Job Id : "+asEventId+"\n");
            aoBody.append("Timestamp : "+new Date()+"\n\n");
            return true;
        }
        // Other codes return false, including errors that getStatusString knows, such as "109"
        // (EVENT_DOES_NOT_EXIST_EXCEPTION).
        return false;
    }

    /**
     * The same "105"/"106" test as processStatusAndExit, without an event id. Java picks the more
     * specific String overload below when the third argument is a String or a null literal, so
     * this one is reached only with a non-String third argument.
     */
    public static boolean processGenStatus(String asSource, String returnString, Object aoData, String asStatus) throws Exception {

        // Equality is exact, and asStatus must not be null.
        if(asStatus.equals("105")) { // INVALID_MGMT_SERVER_EXCEPTION
            StringBuffer aoBody = new StringBuffer();
            aoBody.append("Encountered INVALID_MGMT_SERVER_EXCEPTION while persisting data.\n");
            aoBody.append("has been provisioned in http://provisioning.example.\n\n");
            aoBody.append("Data received after data posted (if any) : "+returnString+"\n");
            aoBody.append("Timestamp : "+new Date()+"\n\n");
            return true;
        }
        else if(asStatus.equals("106")) { // INVALID_IP_ADDR_EXCEPTION
            StringBuffer aoBody = new StringBuffer();
            aoBody.append("Encountered INVALID_IP_ADDR_EXCEPTION while persisting data.\n");
            aoBody.append("Please verify if the IP Addresses\n.");
            aoBody.append("Data received after data posted (if any) : "+returnString+"\n");
            aoBody.append("Timestamp : "+new Date()+"\n\n");
            return true;
        }
        // Any other status returns false.
        return false;
    }


    /**
     * Recognises only "105": "106" returns false here, unlike the other two methods. Its text uses
     * the localhost name resolved at class load.
     */
    public static boolean processGenStatus(String asSource, String returnString, String asMasterServerId, String asStatus) throws Exception {

        // A null asStatus throws NullPointerException here as well.
        if(asStatus.equals("105")) { // INVALID_MGMT_SERVER_EXCEPTION
            StringBuffer aoBody = new StringBuffer();
            aoBody.append("Encountered INVALID_MGMT_SERVER_EXCEPTION while persisting data.\n");
            aoBody.append("Please verify if the Management Server with the Name: "+localhost+" and ServerId: "+asMasterServerId+"\n");
            aoBody.append("has been provisioned in http://provisioning.example.\n\n");
            aoBody.append("Data received after data posted (if any) : "+returnString+"\n");
            return true;
        }
        // Every status except "105" returns false.
        return false;
    }

    /**
     * A subset of getStatusString covering six persistence codes, 111 to 114, 118 and 122. Each
     * case returns the same text that getStatusString gives for that code.
     */
    public static Object getStatusString1(Object asCode) {

        // 0 has no case, so a failed parse falls through to return the input unchanged.
        int aiCode = 0;
        try {
            // A non-String argument throws ClassCastException, and a null or non-numeric String
            // throws NumberFormatException. Both are swallowed, so passing Integer 111 returns
            // that Integer itself, not the name.
            aiCode = Integer.parseInt((String)asCode);
        } catch (Exception e) {}
        // Integer.parseInt accepts leading zeros and a plus sign, so "0111" or "+111" selects case
        // 111.
        switch (aiCode) {
            case 111:
                return "SUCCESS_PERSISTING_TAPEDETAILS";
            case 112:
                return "SUCCESS_PERSISTING_INVENTORYDETAILS";
            case 113:
                return "SUCCESS_PERSISTING_TAPESTATUS";
            case 114:
                return "SUCCESS_PERSISTING_STORAGEUNITDETAILS";
            case 118:
                return "SUCCESS_PERSISTING_JOBDETAILS";
            case 122:
                return "SUCCESS_PERSISTING_POLICIES";
        }
        // For unmatched codes the same object that was passed in is returned; for example, "2000"
        // stays "2000" here, though getStatusString maps it.
        return asCode;
    }


    /**
     * Translates a numeric status code string into its name. For example, "105" gives
     * INVALID_MGMT_SERVER_EXCEPTION and "2000" gives SUCCESS, while "4013" or "5000" come back
     * unchanged. The return type is Object because the fallback returns the argument itself.
     */
    public static Object getStatusString(Object asCode) {

        int aiCode = 0;
        try {
            // The parse rules are the same as in getStatusString1: "105 " with a trailing space
            // fails the parse and returns unchanged, while "0105" parses to 105 and is translated.
            aiCode = Integer.parseInt((String)asCode);
        } catch (Exception e) {}
        // The case labels are int literals because the CODE_ fields are Strings, and the SAN ones
        // are not constants.
        switch (aiCode) {
            case 100:
                return "BACKUPEVENT_SUCCESS";
            case 101:
                return "BACKUPEVENT_DUPLICATE_WITH_FILEDETAILS";
            case 102:
                return "BACKUPEVENT_DUPLICATE_WITH_INCOMPLETE_FILEDETAILS";
            case 103:
                return "BACKUPEVENT_FAILURE_SUCCESS";
            case 104:
                return "BACKUP_POLICY_SUCCESS";
            // These are the two codes that the processStatusAndExit and processGenStatus methods
            // test for as strings.
            case 105:
                return "INVALID_MGMT_SERVER_EXCEPTION";
            case 106:
                return "INVALID_IP_ADDR_EXCEPTION";
            case 107:
                return "SUCCESS_PERSISTING_FILEDETAILS";
            case 108:
                return "SUCCESS_PERSISTING_RESTORE";
            case 109:
                return "EVENT_DOES_NOT_EXIST_EXCEPTION";
            case 110:
                return "INVALID_TAPE_DRIVE";
            case 111:
                return "SUCCESS_PERSISTING_TAPEDETAILS";
            case 112:
                return "SUCCESS_PERSISTING_INVENTORYDETAILS";
            case 113:
                return "SUCCESS_PERSISTING_TAPESTATUS";
            case 114:
                return "SUCCESS_PERSISTING_STORAGEUNITDETAILS";
            case 115:
                return "FAILED_PERSISTING_POLICY";
            case 116:
                return "INVALID_SCHED_NAME";
            case 117:
                return "INVALID_POLICY_NAME";
            case 118:
                return "SUCCESS_PERSISTING_JOBDETAILS";
            case 119:
                return "INVALID_STORAGEUNIT_NAME";
            case 120:
                return "INVALID_JOBLIST";
            case 121:
                return "FAILED_PERSISTING_STORAGEUNIT";
            case 122:
                return "SUCCESS_PERSISTING_POLICIES";
            case 126:
                return "SUCCESS_PERSISTING_MESSAGELOGLIST";
            case 127:
                return "FAILED_PERSISTING_MESSAGELOGLIST";
            case 131:
                return "SUCCESS_PERSISTING_SLPDETAILS";
            case 201:
                return "INVALID_SERVER_GROUP_EXCEPTION";
            case 204:
                return "SUCCESS_PERSISTING_CLIENTNODEDETAILS";
            case 205:
                return "FAILED_PERSISTING_CLIENTNODEDETAILS";
            case 206:
                return "UNKNOWN_TSM_OPT_SET_EXCEPTION";
            case 207:
                return "SUCCESS_PERSISTING_CLIENT_OPTSETDETAILS";
            case 208:
                return "FAILED_PERSISTING_CLIENT_OPTSETDETAILS";
            case 209:
                return "SUCCESS_PERSISTING_STORAGEPOOLDETAILS";
            case 210:
                return "FAILED_PERSISTING_STORAGEPOOL";
            case 211:
                return "INVALID_STORAGEPOOL_NAME";
            case 212:
                return "UNKNOWN_TAPE_MEDIA_EXCEPTION";
            case 213:
                return "SUCCESS_PERSISTING_MISSINGMEDIA";
            case 214:
                return "FAILED_PERSISTING_MISSINGMEDIA";
            case 215:
                return "SUCCESS_PERSISTING_VOLUMEUSAGE";
            case 216:
                return "FAILED_PERSISTING_VOLUMEUSAGE";
            case 217:
                return "SUCCESS_PERSISTING_DB";
            case 218:
                return "SUCCESS_PERSISTING_SERVERS";
            case 219:
                return "SUCCESS_PERSISTING_STGPOOLPROCESSES";
            case 220:
                return "SUCCESS_PERSISTING_JOBSUMMARY";
            case 221:
                return "SUCCESS_PERSISTING_FILESPACE_MGMTCLASS_USAGES";
            case 301:
                return "SUCCESS_PERSISTING_VOLUMEDETAILS";
            case 303:
                return "SUCCESS_PERSISTING_NWGROUP_DETAILS";
            // Codes 304 and 305 return their own digits as text, so "0304" yields "304", while
            // "304" yields an equal string.
            case 304:
                return "304";
            case 305:
                return "305";
            case 357:
                return "SUCCESS_PERSISTING_SESSION";
            case 358:
                return "SUCCESS_PERSISTING_MEDIA";
            case 359:
                return "SUCCESS_PERSISTING_CLIENT";
            case 360:
                return "SUCCESS_PERSISTING_LICENSE";
            case 361:
                return "SUCCESS_PERSISTING_INVENTORY";
            case 362:
                return "SUCCESS_PERSISTING_BACKUP_SPEC";
            case 363:
                return "SUCCESS_PERSISTING_DRIVE";
            case 364:
                return "SUCCESS_PERSISTING_DRIVE_STATUS";

            // 999 is the only code in this switch whose name carries neither a SUCCESS nor a
            // FAILED word and is not an INVALID or exception name.
            case 999:
                return "DBERROR";
            case 1000:
                return "SUCCESS_PERSISTING_STORAGEARRAY";
            case 1001:
                return "SUCCESS_PERSISTING_COMPONENT_LIST";
            case 1002:
                return "SUCCESS_PERSISTING_PORT_LIST";
            case 1003:
                return "SUCCESS_PERSISTING_STORAGE_DOMAIN_LIST";
            case 1004:
                return "SUCCESS_PERSISTING_PATH_LIST";
            case 1005:
                return "SUCCESS_PERSISTING_WWN_LIST";
            case 1006:
                return "SUCCESS_PERSISTING_ARRAY_GROUP";
            case 1007:
                return "SUCCESS_PERSISTING_LOGICAL_UNIT_LIST";
            case 1008:
                return "SUCCESS_PERSISTING_LDEV_LIST";
            case 1009:
                return "SUCCESS_PERSISTING_PDEV_LIST";
            case 1010:
                return "SUCCESS_PERSISTING_HOST_RESOURCE_DETAIL";
            // 2000 returns the plain SUCCESS text, equal to STR_SUCCESS; this is the only
            // 2000-series case.
            case 2000:
                return "SUCCESS";
            // 3000 matches CODE_SUCCESS_PERSISTING_VMWARE. The IBMVIO code "6000" has no case and
            // returns unchanged.
            case 3000:
                return "SUCCESS_PERSISTING_VMWARE_DATA";
            // Cases 7001 to 7008 return text equal to the corresponding STR_ array performance
            // constants, so callers can compare the result with those fields.
            case 7001:
                return "SUCCESS_RETRIEVING_STORAGE_ARRAY_ID";
            case 7002:
                return "SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_LUN";
            case 7003:
                return "SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_LUN";
            case 7004:
                return "SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_PORT";
            case 7005:
                return "SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_PORT";
            case 7006:
                return "SUCCESS_PERSISTING_ARRAY_PERF_LUN";
            case 7007:
                return "SUCCESS_PERSISTING_ARRAY_PERF_PORT";
            case 7008:
                return "ARRAY_PERF_UNKNOWN_RESPONSE";
            // 7010 is the only HDS code with a case; "7009", "7011" and "7012" return unchanged.
            case 7010:
                return "SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_LUN_HDS";


        }
        // The caller gets back the argument object itself, including null, for any code not listed
        // above.
        return asCode;
    }

}
