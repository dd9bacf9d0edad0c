/*
 * Collects inventory, capacity and performance data from a 3PAR array by running CLI commands
 * through a CLIClient over SSH and parsing their text output into CLIObject rows with the
 * CLIParser family. Each show* method runs one command, and several keep their result in fields
 * (version, allPds, allLds, vvs, the logical/physical disk maps) so later calls reuse it instead
 * of running the command again. The public get* methods turn those rows into DriverTransferObject
 * records and rely on a call order: getSystems fills allPds, vvs and ports; getNodes fills nodes_i
 * and dtoNodeMap, which getNodeCPUs, getFCPorts and getISCSIPorts read; getArrayGroups fills
 * cpgsByName; getLogicalDisks fills ldevDeviceIdFromId; getStoragePaths fills the host list
 * returned by getHosts. Port and LUN statistics come from one statport or statvv sample taken over
 * a fixed 120-second interval.
 */
package com.renvizo.storageProd.hp.hp3Par;

import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.driver.DriverException;
import com.renvizo.dc.util.common.driver.cli.CLIObject;
import com.renvizo.dc.util.common.driver.cli.CLIParser;
import com.renvizo.dc.util.common.driver.cli.CLIParserLineOriented;
import com.renvizo.dc.util.common.driver.cli.CLISections;
import com.renvizo.driver.BaseDriver;
import com.renvizo.driver.DriverManager;
import com.renvizo.driver.cli.CLIClient;
import com.renvizo.driver.cli.CLIDummyClient;
import com.jcraft.jsch.JSchException;

import java.io.BufferedReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.util.common.driver.cli.CLIParserTable;
import com.renvizo.dc.util.common.driver.cli.CLIParserTableFixedStartColumnRightJustified;
import com.renvizo.dc.util.common.driver.cli.CLIParserTableWithCertainLines;
import com.renvizo.dc.util.common.driver.cli.CLIParserUnion;
import com.renvizo.dc.util.common.driver.cli.CLIParserUnionSectioned;
import com.renvizo.dc.util.common.utils.RuntimeIOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import com.renvizo.dc.util.common.driver.cli.CLIParserTableFixedStartColumn;
import com.renvizo.dc.util.common.driver.cli.CLIParserTableFixedStartColumnWithSplitRowColumn;
import com.renvizo.dc.util.common.driver.cli.CLIParserUnionSectionedSectioned;
import com.renvizo.dc.util.common.driver.cli.CLISectionsOfSections;
import java.io.IOException;
import com.renvizo.dc.util.dataProtocol.ListOfStrings;
import com.renvizo.dc.util.string.StringUtils;
import java.util.Vector;
import java.util.TimeZone;
import com.renvizo.dc.util.iterators.Sequences;
import java.util.Iterator;
import java.util.LinkedList;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.driver.VersionedDriver;
import java.io.File;

/**
 * CLI (SSH) driver for HP 3PAR arrays.
 */
public class Hp3ParDriverCLI extends Hp3ParDriver {
    private static final long serialVersionUID = 1L;

    /**
     * Client that every show* method sends its command through; getClient builds an SSH client,
     * useDummyClient swaps in a CLIDummyClient, and unload closes and clears it.
     */
    protected CLIClient client = null;

    /**
     * Labels of showsys -d lines; getSystems looks up the same labels as string literals, so a
     * change here alone does not change what is read.
     */
    protected static final String SYS_MODEL = "System Model";
    protected static final String SYS_NAME = "System Name";
    protected static final String SYS_SERIAL = "Serial Number";
    protected static final String SYS_OWNER = "Owner";
    protected static final String SYS_CONTACT = "Contact";
    protected static final String SYS_LOCATION = "Location";
    protected static final String SYS_TOTAL_CAPACITY = "Total Capacity";
    protected static final String SYS_CHUNK_SIZE = "Chunklet Size (MB)";

    //
    // pd: used capacity
    //
    static final String PD_NRM_USED_OK = "Nrm_Used_OK";
    static final String PD_NRM_UNUSED_FREE = "Nrm_Unused_Free";
    static final String PD_NRM_UNUSED_UNINIT = "Nrm_Unused_Uninit";
    static final String PD_NRM_USED_FAIL = "Nrm_Used_Fail";
    static final String PD_NRM_UNUSED_FAIL = "Nrm_Unused_Fail";
    static final String PD_SPR_USED_OK = "Spr_Used_OK";
    static final String PD_SPR_UNUSED_FREE = "Spr_Unused_Free";
    static final String PD_SPR_UNUSED_UNINIT = "Spr_Unused_Uninit";
    static final String PD_SPR_USED_FAIL = "Spr_Used_Fail";
    static final String PD_SPR_UNUSED_FAIL = "Spr_Unused_Fail";

    /**
     * Column names given to the showcpg parser in output order; parsing starts after the line
     * containing "-Volumes", and getArrayGroups reads UsrTotal, SnpTotal, AdmTotal and WarnPerc by
     * these names.
     */
    protected String[] SHOWCPG_HEADERS = { "Id", "Name", "WarnPerc", "VVs", "TPVVs", "UsageUsr", "UsageSnp", "UsrTotal", "UsrUsed",
            "SnpTotal", "SnpUsed", "AdmTotal", "AdmUsed" };

    /**
     * Column names for showcpg -r, with an extra R column after each total and used column;
     * getArrayGroups reads UsrUsed, SnpUsed and the R totals by these exact names, including the
     * spellings SnapRTotal and AdminRTotal.
     */
    protected String[] SHOWCPG_R_HEADERS = { "Id", "Name", "WarnPerc", "VVs", "TPVVs", "UsageUsr", "UsageSnp", "UsrTotal",
            "UsrRTotal", "UsrUsed", "UsrRUsed", "SnpTotal", "SnapRTotal", "SnpUsed", "SnapRUsed", "AdmTotal", "AdminRTotal", "AdmUsed",
            "AdminRUsed" };
    /**
     * The eight showpd chunklet columns for used and unused chunklets, in OK, fail and free
     * states, for normal and spare chunklets; the two Uninit columns are left out.
     */
    private static final String[] PD_USABLE_CAPACITY_FIELDS = { PD_NRM_USED_OK, PD_NRM_USED_FAIL, PD_NRM_UNUSED_FREE,
            PD_NRM_UNUSED_FAIL, PD_SPR_USED_OK, PD_SPR_USED_FAIL, PD_SPR_UNUSED_FREE, PD_SPR_UNUSED_FAIL };

    //
    // network
    //
    static final String NETWORK_IP_ADDRESS = "IPAddress";

    //
    // showdate
    //
    static final String DATE_DATE = "Date";

    //
    // sys
    //
    protected static final String SYS_SECTION_GENERAL = "General";
    protected static final String SYS_SECTION_CAPACITY = "Capacity";
    protected static final String SYS_SECTION_DESCRIPTORS = "Descriptors";
    /**
     * Matches the showvlun Type column so that a word followed by "set" stays one field: "host
     * set" matches as \S+ = "host" plus " set", and "host-set" matches too; the two showvlun
     * parsers pass the same regex as a literal.
     */
    private static final String SHOWVLUN_TYPE_PATTERN = "\\s+(\\S+(?:[- ]?set)?)";

    /**
     * Bytes per chunklet, 256 MiB (268435456) until setChunkSize replaces it from showsys -d;
     * getSystems multiplies chunklet counts by it and getPDevs reports it per drive.
     */
    protected Long chunkSize = 256L * 1024 * 1024;

    /**
     * Parsed showversion rows; once non-null, showversion returns them without running the command
     * again.
     */
    private List<CLIObject> version;

    /**
     * Sections of the last showsys -d run, keyed by the names captured from the section header
     * regexes: General, Capacity and Descriptors.
     */
    private CLISections showsys_d = null;

    // array level
    private List<CLIObject> allPds = null;

    /**
     * Cached showld -d rows, enriched in place by showld_d_s_p with size, state and policy columns
     * from three further commands.
     */
    private List<CLIObject> allLds = null;
    /**
     * Logical disk id to the sorted set of cached physical disk rows holding its chunklets; null
     * means mapLogicalToPhysicalDevices has not built it yet, and
     * discardLogicalToPhysicalDeviceCache sets it back to null.
     */
    Map<Integer, Set<CLIObject>> ldToPd = null;
    /**
     * Physical disk id to the sorted ids of the logical disks that use it; built together with
     * ldToPd and read by getPDevs, but not reset by the discard method.
     */
    Map<Integer, Set<Integer>> pdToLdIds = null;
    /**
     * Physical disk rows by their Id column, rebuilt each time showpd actually runs its command; a
     * repeated Id keeps the last row.
     */
    private Map<Integer, CLIObject> pdsById = null;
    /**
     * Logical disk rows by Id, filled by showld_d_s_p; getLogicalDisks iterates this HashMap, so
     * its output is not in id order.
     */
    private Map<Integer, CLIObject> ldsById = null;
    // end: array level

    // volume level
    private int vlunCount = 0;

    /**
     * Cached showvv rows; once set, every showvv variant returns them, so showvv_brief in
     * getLUNStats gets the full rows if showvv ran first.
     */
    private List<CLIObject> vvs = null;
    /**
     * VV rows by their Id column, rebuilt with vvs.
     */
    private Map<Integer, CLIObject> vvsById = null;
    // end: volume level

    // backup level
    private Map<String, Set<CLIObject>> vvToPds = new HashMap<>();
    /**
     * User CPG name to the VV rows whose UsrCPG is that name; getPDevDiskTypesSlowPath walks it to
     * find the physical disks behind a pool.
     */
    private Map<String, Set<CLIObject>> usrCpgToVVs = null;
    // end: backup level

    // protocol conversion level
    private List<CLIObject> network = null;
    /**
     * Sections parsed from shownode -i; getNodes reads Nodes and getNodeCPUs reads CPUs, so
     * getNodeCPUs needs getNodes to have run.
     */
    private CLISections nodes_i = null;
    /**
     * Rows from shownode; shownode_verbose builds one section regex per entry, so it needs this
     * list to be filled first.
     */
    private List<CLIObject> nodes = null;
    /**
     * Rows of the last showport run; getFCPorts and getISCSIPorts read this field without calling
     * showport themselves.
     */
    private List<CLIObject> ports = null;
    // end: protocol conversion level

    private Map<String, DriverTransferObject> cpgsByName = new HashMap<>();
    /**
     * Logical disk id to the "id:name" device id written by getLogicalDisks; getPDevs and
     * setLDevDeviceIDList look ids up here, so those links stay empty or hold nulls until
     * getLogicalDisks has run.
     */
    private Map<Integer, String> ldevDeviceIdFromId = new HashMap<>();

    /**
     * Host records appended by getStoragePaths and handed out as-is by getHosts; this class only
     * adds to it, so repeated getStoragePaths calls add further entries.
     */
    private List<DriverTransferObject> hosts = new ArrayList<>();

    /**
     * Candidate driver classes returned by getDriverClasses, filled once by the static block.
     */
    private static final List<Class<? extends Hp3ParDriver>> HP3PAR_CLI_DRIVERS;

    /**
     * Same command text as the one showpd() builds inline.
     */
    static final String SHOWPD_COLS = "showpd -showcols CagePos,Node_WWN,Id,Type,Nrm_Used_OK,Nrm_Used_Fail,Nrm_Unused_Free,Nrm_Unused_Uninit,Nrm_Unused_Fail,Spr_Used_OK,Spr_Used_Fail,Spr_Unused_Free,Spr_Unused_Uninit,Spr_Unused_Fail,Rd_CErr,Rd_UErr,Wr_CErr,Wr_UErr,State,Detailed_State,Port_A0,Port_B0,Port_A1,Port_B1,Path_A0,Path_B0,Path_A1,Path_B1,RPM,FW_Rev,Model,Serial,Manuf,Capacity,Size_MB";

    /**
     * Matches a DC1 cage position cage:side.magazine:disk, e.g. "1:0.2:3" gives cage 1, side 0,
     * magazine 2, disk 3.
     */
    static Pattern dc1Pattern = Pattern.compile("^([0-9]+):([0-9]+)\\.([0-9]+):([0-9]+)");
    /**
     * Matches a DC2 to DC4 cage position cage:magazine:disk, e.g. "1:2:3" gives cage 1, magazine
     * 2, disk 3.
     */
    static Pattern dc234Pattern = Pattern.compile("^([0-9]+):([0-9]+):([0-9]+)");
    /**
     * Matches the timestamp line of statport and statvv: groups 1 to 3 are hour, minute and
     * second, 4 and 5 month and day, 6 a two- or four-digit year, and whitespace must follow the
     * year.
     */
    static Pattern statDatePattern = Pattern.compile("\\s*([0-9]{2}):([0-9]{2}):([0-9]{2})\\s+([0-9]{2})/([0-9]{2})/([0-9]{2}(?:[0-9]{2})?)\\s.*");

    static final String SHOWVLUN_COLS = "showvlun -showcols Domain,FailedPathPolicy,Host_WWN,HostDevName,HostName,Lun,MonIntervalSecs,Multipathing,Port,Type,VV_WWN,VVName";
    /**
     * Fallback column list for showvv; it is SHOWVV_COLS without Adm_Used_MB and Usr_Used_MB.
     */
    static final String SHOWVV_FALLBACK_COLS = "showvv -showcols Name,Id,UsrCPG,SnpCPG,VSize_MB,VV_WWN,Usr_Rsvd_MB,SctSz,Type,State,Detailed_State,Rd,Prov,Adm_RawRsvd_MB,Adm_Rsvd_MB,Snp_RawRsvd_MB,Tot_RawRsvd_MB,Usr_RawRsvd_MB,Snp_Rsvd_MB,Snp_Used_MB,Copied_MB,CreationTime,Mstr,Domain,Limit_Snp_Perc,Limit_Usr_Perc,ExpirationTime,Warn_Snp_Perc,Limit_Snp_Perc,Warn_Usr_Perc,Limit_Usr_Perc";
    static final String SHOWVV_COLS = "showvv -showcols Name,Id,UsrCPG,SnpCPG,VSize_MB,VV_WWN,Usr_Rsvd_MB,SctSz,Type,State,Detailed_State,Rd,Prov,Adm_RawRsvd_MB,Adm_Rsvd_MB,Snp_RawRsvd_MB,Tot_RawRsvd_MB,Usr_RawRsvd_MB,Snp_Rsvd_MB,Snp_Used_MB,Copied_MB,CreationTime,Mstr,Domain,Limit_Snp_Perc,Limit_Usr_Perc,ExpirationTime,Warn_Snp_Perc,Limit_Snp_Perc,Warn_Usr_Perc,Limit_Usr_Perc,Adm_Used_MB,Usr_Used_MB";

    /**
     * Splits a port rate into leading digits and the unit text after them, e.g. "8Gbps" gives "8"
     * and "Gbps".
     */
    static Pattern fcPortRateRegex = Pattern.compile("^([0-9]+)([^0-9]+.*)");
    /**
     * Finds the RAID level after "-t r" anywhere in a CPG argument string, e.g. "-t r5 -ha cage"
     * gives 5.
     */
    static Pattern raidTypePattern = Pattern.compile("^.*-t r([0-9]+).*");
    /**
     * Captures the word after "devtype " in a creation pattern, e.g. "devtype FC" gives "FC".
     */
    static Pattern devTypeRegex = Pattern.compile("^.*devtype\\s(\\S+).*$");
    /**
     * Splits a Mstr value into three slash-separated fields of digits or dashes, e.g. "1/0/-"
     * gives "1", "0" and "-".
     */
    static Pattern mstrBackupRegex = Pattern.compile("^([0-9\\-]+)/([0-9\\-]+)/([0-9\\-]+)");

    // volume policy flags
    private static final Long POLICY_STALE_SS = 1073741824L;
    /**
     * The policy flags are the distinct powers of two from 2^20 to 2^31, so getLUPolicy can OR
     * them into one value without overlap.
     */
    private static final Long POLICY_NO_STALE_SS = 2147483648L;
    private static final Long POLICY_ONE_HOST = 33554432L;
    private static final Long POLICY_NO_ONE_HOST = 16777216L;
    private static final Long POLICY_TP_BZERO = 134217728L;
    private static final Long POLICY_TP_NO_BZERO = 67108864L;
    private static final Long POLICY_ZERO_DETECT = 2097152L;
    private static final Long POLICY_NO_ZERO_DETECT = 1048576L;
    private static final Long POLICY_NO_CACHE = 4194304L;
    private static final Long POLICY_CACHE = 8388608L;
    private static final Long POLICY_NO_SYSTEM = 268435456L;
    private static final Long POLICY_SYSTEM = 536870912L;

    /**
     * Node DTOs keyed by the node id string; getNodes fills it and the CPU, FC port and iSCSI port
     * getters look up nodeName here, so a node missing from the map makes those lookups fail.
     */
    Map<String, DriverTransferObject> dtoNodeMap = new HashMap<>();

    /**
     * Seconds passed as -d to statport and statvv, and the factor that turns per-second rates into
     * interval totals.
     */
    static final Long statisticalIntervalInSeconds = 120L;

    /**
     * Factors used by totalKBs to rescale KB values by 1000/1024.
     */
    private static final BigDecimal BYTES_1000 = BigDecimal.valueOf(1000L);
    private static final BigDecimal BYTES_1024 = BigDecimal.valueOf(1024L);

    static {
        // Fixed list of CLI driver classes, in insertion order, shared by every instance through
        // getCLIDriverClasses.
        HP3PAR_CLI_DRIVERS = new ArrayList<>();
        HP3PAR_CLI_DRIVERS.add(Hp3ParDriverCLI2_3_1.class);
        HP3PAR_CLI_DRIVERS.add(Hp3ParDriverCLI.class);
        HP3PAR_CLI_DRIVERS.add(Hp3ParDriverCLI3_2_2.class);

    }

    protected static List<Class<? extends Hp3ParDriver>> getCLIDriverClasses() {
        return HP3PAR_CLI_DRIVERS;
    }

    @Override
    protected List<Class<? extends Hp3ParDriver>> getDriverClasses() {
        return getCLIDriverClasses();
    }

    /**
     * No-argument constructor registers this instance with DriverManager; main uses such an
     * instance only as the handle that picks the driver version.
     */
    public Hp3ParDriverCLI() {
        LogWriter.log.debug("Going to Register with the DriverManager.");
        DriverManager.registerDriver(this);
    }

    /**
     * Builds a per-collection instance with a domain id and properties; it creates no client,
     * which init does later.
     */
    public Hp3ParDriverCLI(long collectorDomainId, Properties props) {
        LogWriter.log.debug("Other ctor");
        setDomainId(collectorDomainId);
        this.props = props;
    }

    /**
     * Builds an instance for the given address and credentials and creates its SSH client at once
     * through getClient.
     */
    public Hp3ParDriverCLI(String arrayIP, String userName, String password) {
        this.instanceName = arrayIP;
        this.userName = userName;
        this.password = password;
        this.getClient();
    }

    /**
     * Runs the base initialisation, then replaces the client with a new SSH client for the current
     * instance name and credentials.
     */
    @Override
    public void init() throws Exception {
        super.init();
        this.getClient();
    }

    /**
     * Replaces the SSH client with a CLIDummyClient built from the resource root and host name, so
     * later show* calls go to that client.
     */
    public void useDummyClient(Class<?> resourceRoot, String hostName) {
        client = new CLIDummyClient(resourceRoot, hostName);
    }

    @Override
    public boolean canReplay() {
        return true;
    }

    /**
     * Creates the SSH client on port 22 for a Unix shell, using instanceName, userName and
     * password as they are at the time of the call.
     */
    protected void getClient() {
        int port = 22;

        LogWriter.log.debug("getClient() instanceName=" + instanceName + " user=" + userName);

        client = new Hp3ParCLIClient(getChildThread(), instanceName, userName, password, port, CLIClient.OS.Unix, CLIClient.Protocol.SSH);
    }

    @Override
    public void init(BaseDriver driver) throws Exception {
        super.init(driver);
    }

    /**
     * Closing and clearing the client makes a second unload do nothing.
     */
    @Override
    public void unload() throws Exception {
        if (client != null) {
            client.close();
            client = null;
        }
    }

    /**
     * Takes the credentials from the userId and password properties after the base class has read
     * its own settings.
     */
    @Override
    public void setConfig(Properties props) {
        super.setConfig(props);
        this.userName = props.getProperty("userId");
        this.password = props.getProperty("password");
    }

    @Override
    public Hp3ParDriver newInstance() {
        return new Hp3ParDriverCLI(this.getDomainId(), props);
    }

    /**
     * Accepts only 3.0.x and 3.1.x systems: "3.1" and "3.1.2" pass, while "3.10" fails because it
     * is neither equal to "3.1" nor starts with "3.1.". An SSH failure reported as a
     * DriverException caused by JSchException gives false; any other DriverException is thrown on.
     */
    @Override
    protected boolean isSuitable() throws Exception {
        boolean suitable = false;

        try {
            this.showversion();
            String version = this.getVersion();
            if (version != null) {
                LogWriter.log.debug("version=[" + version + "]");
                if (version.equals("3.0") || version.startsWith("3.0.") || version.equals("3.1") || version.startsWith("3.1.")) {
                    LogWriter.log.info("Using 3.1.x CLI driver. Version retrieved = " + version);
                    suitable = true;
                }
            }
        } catch (DriverException de) {
            if (de.getCause() instanceof JSchException) {
                LogWriter.log.error("Could not connect to " + instanceName + " with SSH, " + de.getCause().getMessage());
                suitable = false;
            } else {
                throw de;
            }
        }

        return suitable;
    }

    /**
     * Runs showversion only when no result is cached, so the first successful parse serves every
     * later call.
     */
    List<CLIObject> showversion() throws Exception {
        if (version != null) {
            return version;
        }

        BufferedReader br = null;
        try {
            br = client.execute("showversion");

            CLIParser parser = new CLIParserLineOriented(br);
            version = parser.parse();
        } finally {
            cleanupBufferedReader(br);
        }

        return version;
    }

    /**
     * Returns the System Manager value of the first showversion row, or null before showversion
     * has run or when it gave no rows.
     */
    public String getVersion() {
        return (version != null && !version.isEmpty()) ? version.get(0).get("System Manager") : null;
    }

    /**
     * Runs showversion -b each time; its result goes to a local variable and does not touch the
     * cached version field.
     */
    List<CLIObject> showversion_b() throws Exception {
        BufferedReader br = null;
        List<CLIObject> version = null;

        try {
            br = client.execute("showversion -b");

            CLIParser parser = new CLIParserLineOriented(br);
            version = parser.parse();
        } finally {
            cleanupBufferedReader(br);
        }

        return version;
    }


    /**
     * Table parser for showvv whose first field keeps the line's leading spaces, which
     * showvv(String) turns into an Indent value.
     */
    private static class ShowVVParser extends CLIParserTable {

        ShowVVParser(BufferedReader reader)
        {
            super(reader);
        }

        // Keeps the leading spaces of the first field, which show the VV nesting level
        @Override
        protected String[] splitFields(String line)
        {
            // A line of "  snap1 ..." has two leading spaces, so the first field "snap1" is padded
            // back to "  snap1"; showvv later measures this padding.
            String[] fields = super.splitFields(line);
            if (fields[0] == null) return fields;
            int i;
            for (i = 0; i < line.length() && line.charAt(i) == ' '; ++i)
                ;
            fields[0] = org.apache.commons.lang.StringUtils.leftPad(fields[0], fields[0].length() + i, ' ');
            return fields;
        }
    }


    /**
     * Parses showsys -d into three sections; General and Capacity each end at the first blank or
     * all-space line, and Descriptors runs to the end of the output. The result is also stored in
     * showsys_d.
     */
    CLISections showsys_d() throws Exception {
        BufferedReader br = null;
        try {
            br = client.execute("showsys -d");

            CLIParserUnionSectioned parserUnionSectioned = new CLIParserUnionSectioned(br);
            parserUnionSectioned.addSectionRegex("---(General)---");
            CLIParser parserLineOriented = new CLIParserLineOriented(br);
            parserLineOriented.setTermination("^\\s*$");
            parserUnionSectioned.addParser(parserLineOriented);

            parserUnionSectioned.addSectionRegex("--System (Capacity)");
            parserLineOriented = new CLIParserLineOriented(br);
            parserLineOriented.setTermination("^\\s*$");
            parserUnionSectioned.addParser(parserLineOriented);

            parserUnionSectioned.addSectionRegex("--System (Descriptors)--");
            parserLineOriented = new CLIParserLineOriented(br);
            parserUnionSectioned.addParser(parserLineOriented);

            showsys_d = parserUnionSectioned.parseSections();
        }
        finally {
            cleanupBufferedReader(br);
        }
        return showsys_d;
    }


    /**
     * Collects the integer value of field from each object, skipping null objects; an object
     * without that field adds a null entry.
     */
    private List<Integer> getIds(Iterable<CLIObject> objs, String field) {
        List<Integer> devIds = new ArrayList<>();
        for (CLIObject o : objs) {
            if (o != null) {
                devIds.add(o.getInteger(field));
            }
        }
        return devIds;
    }


    /**
     * Looks physical disk ids up in pdsById, so showpd must have run first.
     */
    Set<CLIObject> getCachedPhysicalDevicesById(Iterable<Integer> pdIds) throws Exception {
        return getCachedDevices(pdIds, pdsById);
    }


    /**
     * Replaces physical disk rows from any command by the cached showpd rows with the same Id.
     */
    Set<CLIObject> getCachedPhysicalDevices(Iterable<CLIObject> pds) throws Exception {
        return getCachedDevices(getIds(pds, "Id"), pdsById);
    }


    Set<CLIObject> getCachedLogicalDevicesById(Iterable<Integer> ldIds) throws Exception {
        return getCachedDevices(ldIds, ldsById);
    }


    /**
     * Replaces logical disk rows from any command by the cached showld rows with the same Id,
     * which carry the merged State, size and policy columns.
     */
    Set<CLIObject> getCachedLogicalDevices(Iterable<CLIObject> lds) throws Exception {
        return getCachedDevices(getIds(lds, "Id"), ldsById);
    }


    /**
     * Ids are sorted and deduplicated through a TreeSet, then looked up in cache, so [7, 3, 7]
     * gives the rows for 3 and 7 in that order. An id missing from cache adds a null element; a
     * null id makes the TreeSet throw a NullPointerException, and a null id list returns null.
     */
    private Set<CLIObject> getCachedDevices(
            Iterable<Integer> devIds, Map<Integer, CLIObject> cache) throws Exception {
        if (devIds == null) return null;
        SortedSet<Integer> sorted = new TreeSet<>();
        for (Integer id : devIds) {
            sorted.add(id);
        }
        Set<CLIObject> cset = new LinkedHashSet<>();
        for (Integer id : sorted) {
            cset.add(cache.get(id));
        }
        return cset;
    }


    /**
     * Builds the chunklet maps if needed and returns the physical disk rows of one logical disk,
     * or null when no chunklet of that disk was found.
     */
    Set<CLIObject> getLogicalToPhysicalDevices(Integer ld) throws Exception {
        mapLogicalToPhysicalDevices();
        return ldToPd.get(ld);
    }


    /**
     * Unions the physical disk ids of all given logical disks and returns their cached rows in id
     * order; returns null when the map is empty or lds is null, which getLogicalUnits reads as
     * having no chunklet data.
     */
    Set<CLIObject> getLogicalToPhysicalDevices(Iterable<CLIObject> lds) throws Exception {
        mapLogicalToPhysicalDevices();
        if (!ldToPd.isEmpty() && lds != null) {
            Set<Integer> pdset = new HashSet<>();
            for (Integer ldId : getIds(lds, "Id")) {
                Set<CLIObject> lpds = getLogicalToPhysicalDevices(ldId);
                if (lpds != null) {
                    pdset.addAll(getIds(lpds, "Id"));
                }
            }
            return getCachedPhysicalDevicesById(pdset);
        }
        return null;
    }


    // Builds the logical disk to physical disk (chunklet) maps once and keeps them cached.
    void mapLogicalToPhysicalDevices() throws Exception {
    	if (this.ldToPd != null) return;  // return if we already did this
    	
        try {
            // Both map fields are assigned before any command runs, so if a later step throws, the
            // next call sees a non-null ldToPd and returns early with what was built so far.
            this.ldToPd = new LinkedHashMap<>();
            pdToLdIds = new TreeMap<>();

            // Logical disk name to id, because showpdch reports each chunklet's logical disk by
            // name while the maps are keyed by id.
            Map<String,Integer> ldNameToId = new HashMap<>();
            Map<Integer,Set<Integer>> ldToPdId = new TreeMap<>();

            for (CLIObject ld: showld_d_s_p()) {
                ldNameToId.put(ld.get("Name"), ld.getInteger("Id"));
            }

            // Rows are read lazily from the showpdch output stream; an empty iterable, returned
            // when the command fails with DataCollectionException, leaves both maps empty.
            for (CLIObject pdch: showpdch_iter()) {
                // A row whose Pdid cell holds the text "Pdid" is a header line inside the output
                // and is skipped before getInteger would meet it.
                if ("Pdid".equals(pdch.get("Pdid"))) continue;
                Integer pdId = pdch.getInteger("Pdid");
                String ldName = pdch.get("LdName");
                if (ldName == null) {
                    LogWriter.log.warn("No LdName for chunk {} of Pdid {}", pdch.get("Chnk"), pdId);
                    continue;
                }
                Integer ldId = ldNameToId.get(ldName);
                if (ldId == null) {
                    LogWriter.log.warn("LdName does not map to any LdId: {}", ldName);
                    continue;
                }
                // This local set of physical disk ids, one per logical disk, hides the ldToPd
                // field inside the loop.
                Set<Integer> ldToPd = ldToPdId.get(ldId);
                if (ldToPd == null) {
                    ldToPd = new TreeSet<>();
                    ldToPdId.put(ldId, ldToPd);
                }
                ldToPd.add(pdId);
            }
            
            // Turns each set of ids into cached physical disk rows and at the same time records
            // the reverse link from each physical disk to the logical disks using it.
            for (Map.Entry<Integer, Set<Integer>> kv: ldToPdId.entrySet()) {
                Integer ldId = kv.getKey();
                this.ldToPd.put(ldId, getCachedPhysicalDevicesById(kv.getValue()));
                for (Integer pdId: kv.getValue()) {
                    Set<Integer> ldIds = pdToLdIds.get(pdId);
                    if (ldIds == null) {
                        ldIds = new TreeSet<>();
                        pdToLdIds.put(pdId, ldIds);
                    }
                    ldIds.add(ldId);
                }
            }
        }
        catch (RuntimeIOException x) {
            throw x.getCause();
        }
    }


    // This method will unset the HashMap for LogicalToPhysical devices so that Garbage Collection can free the storage.
    private void discardLogicalToPhysicalDeviceCache() {
        // Only ldToPd is cleared; pdToLdIds and the cached logical disk rows stay, and the next
        // mapLogicalToPhysicalDevices call rebuilds both maps by running showpdch again.
        ldToPd = null;
        Runtime.getRuntime().gc();
    }


    /**
     * Lists every physical disk with the chunklet, error, port, path and identity columns that
     * getSystems and getPDevs read.
     */
    protected List<CLIObject> showpd() throws Exception {
        return showpd(
                "showpd -showcols CagePos,Node_WWN,Id,Type,Nrm_Used_OK,Nrm_Used_Fail,Nrm_Unused_Free,Nrm_Unused_Uninit,"
                + "Nrm_Unused_Fail,Spr_Used_OK,Spr_Used_Fail,Spr_Unused_Free,Spr_Unused_Uninit,"
                + "Spr_Unused_Fail,Rd_CErr,Rd_UErr,Wr_CErr,Wr_UErr,State,Detailed_State,"
                + "Port_A0,Port_B0,Port_A1,Port_B1,Path_A0,Path_B0,Path_A1,Path_B1,RPM,FW_Rev,"
                + "Model,Serial,Manuf,Capacity,Size_MB");
    }


    /**
     * Returns the cached rows if any command already filled allPds, so the command of the first
     * successful call decides the columns.
     */
    protected final List<CLIObject> showpd(String command) throws Exception {
        if (allPds != null) return allPds;

        BufferedReader br = null;
        try {
            br = client.execute(command);
            CLIParser parser = new CLIParserTable(br);
            // The table ends at the dashed line that comes before the totals row, which keeps the
            // totals out of the disk list.
            parser.setTermination("^--------.*");
            allPds = parser.parse();

            // Map the physical disks by Id
            pdsById = new HashMap<>();

            // Each disk is indexed by Id so the chunklet map and the VV lookups can replace rows
            // from other commands with these rows.
            for (CLIObject pd: allPds) {
                pdsById.put(pd.getInteger("Id"), pd);
            }
        } finally {
            cleanupBufferedReader(br);
        }
        return allPds;
    }


    /**
     * Returns a lazily parsed iterable of showpdch rows, so the reader stays open while the caller
     * iterates; it is closed here only when setting up the parse fails. A DataCollectionException
     * from the command is logged and turned into an empty list.
     */
    Iterable<CLIObject> showpdch_iter() throws Exception {
        BufferedReader br = null;
        try {
            try {
                br = client.execute("showpdch");
                CLIParser parser = new CLIParserTable(br);
                parser.setTermination("^--------.*");
                // Pdid, LdName and Chnk are named as the columns to keep from each row.
                return parser.parseIter(true, "Pdid", "LdName", "Chnk");
            } catch (Exception x) {
                cleanupBufferedReader(br);
                throw x;
            } catch (Error x) {
                cleanupBufferedReader(br);
                throw x;
            }
        } catch (DataCollectionException e) {
            LogWriter.log.warn("Error collecting physical to logical chunklet details");
        }

        return Collections.emptyList();
    }


    /**
     * Parses only the part of showcage -d before the first "---Cage detail" line as one table; the
     * section has no header regex and getPDevs fetches it under the key "0".
     */
    CLISections showcage_d() throws Exception {
        BufferedReader br = null;
        CLISections parsedSections;
        try {
            br = client.execute("showcage -d");

            CLIParserUnionSectioned parserUnionSectioned = new CLIParserUnionSectioned(br);
            parserUnionSectioned.setTermination("---Cage detail");

            parserUnionSectioned.addSectionRegex(null);  // This is the initial section up to the patterned line
            CLIParser parserTable = new CLIParserTable(br);
            parserTable.setTermination("^$");
            parserUnionSectioned.addParser(parserTable);
            
            parsedSections = parserUnionSectioned.parseSections();
        }
        finally {
            cleanupBufferedReader(br);
        }
        return parsedSections;
    }


    /**
     * Runs showcage -d again and keeps only lines of eight whitespace-separated fields that start
     * with a drive position such as "0:3" followed by a hexadecimal node WWN; all other lines of
     * the output are ignored.
     */
    List<CLIObject> showcage_drives() throws Exception {
        BufferedReader br = null;
        List<CLIObject> drives;
        try {
            br = client.execute("showcage -d");

            CLIParserTableWithCertainLines parsedDrivePortion =
                    new CLIParserTableWithCertainLines(br);
            parsedDrivePortion.setHeadings("Drive","NodeWWN","State","Temp","ALPA_A","LoopState_A","ALPA_B","LoopState_B");
            parsedDrivePortion.setLineRegex("^\\s*([0-9]+:[0-9]+)\\s+([0-9A-Fa-f]+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)$");
            drives = parsedDrivePortion.parse();
        } finally {
            cleanupBufferedReader(br);
        }
        return drives;
    }


    /**
     * Sets cal from a statistics timestamp line and gives it the array's time zone; a null dateStr
     * returns cal unchanged without running showdate. When the line does not match
     * statDatePattern, cal takes the array's current time if showdate gave one and otherwise keeps
     * its value.
     */
    public Calendar getStatDate(String dateStr, Calendar cal) throws Exception {

        if (dateStr != null) {
            // Get the date on the array first
            // so we get the correct time zone

            Calendar arrayDate = getDate();

            LogWriter.log.debug("statistic date string: {}", dateStr.trim());
            boolean parsed = false;
            Matcher m = statDatePattern.matcher(dateStr);
            if (m.matches()) {
                try {
                    // A two-digit year gets 2000 added, while a four-digit year is used as is.
                    String yearStr = m.group(6);
                    int year = Integer.parseInt(yearStr);
                    if (yearStr.length() <= 2)
                        year += 2000;
                    cal.set(Calendar.YEAR, year);
                    // Calendar months count from zero, so the printed month is lowered by one.
                    cal.set(Calendar.MONTH, new Integer(m.group(4)) - 1);
                    cal.set(Calendar.DAY_OF_MONTH, new Integer(m.group(5)));
                    cal.set(Calendar.HOUR_OF_DAY, new Integer(m.group(1)));
                    cal.set(Calendar.MINUTE, new Integer(m.group(2)));
                    cal.set(Calendar.SECOND, new Integer(m.group(3)));
                    // Without an array date the fields stay in the collector's time zone.
                    if (arrayDate == null)
                        LogWriter.log.warn("Unable to parse array date - will use timezone from collector");
                    else
                        cal.setTimeZone(arrayDate.getTimeZone());
                    parsed = true;
                } catch (NumberFormatException ex) {
                    // Just ignore - parsed remains false
                }
            }

            if (!parsed) {
                if (arrayDate != null) {
                    LogWriter.log.warn("Unable to parse date - will use current date on array: {}",dateStr);
                    cal.setTimeInMillis(arrayDate.getTimeInMillis());
                }
                else
                    LogWriter.log.warn("Unable to parse date - will use current date on collector: {}",dateStr);
            }
        }
        return cal;
    }


    /**
     * Returns lazily parsed rows of the "VLUN Templates" section of showvlun -lvw, ending at the
     * first dashed line; the reader stays open while the caller iterates and is closed here only
     * when setting up the parse fails.
     */
    Iterable<CLIObject> showvlun_lvw_iter() throws Exception {
        BufferedReader br = null;
        try {
            br = client.execute("showvlun -lvw");
            CLIParser parser = new CLIParserTable(br);
            parser.setStartAfter("VLUN Templates");
            // Lets the Type column hold two-word values such as "host set" instead of splitting
            // them into two columns.
            parser.setCustomRegex("Type", "\\s+(\\S+(?:[- ]?set)?)");
            parser.setTermination("^----.*");
            return parser.parseIter(true);
        } catch (Exception x) {
            cleanupBufferedReader(br);
            throw x;
        } catch (Error x) {
            cleanupBufferedReader(br);
            throw x;
        }
    }


    /**
     * Same parse as showvlun_lvw_iter, but starting after the "Active VLUNs" heading, so each row
     * is a VLUN currently exported to a host.
     */
    Iterable<CLIObject> showvlun_lvw_active_iter() throws Exception {
        BufferedReader br = null;
        try {
            br = client.execute("showvlun -lvw");
            CLIParser parser = new CLIParserTable(br);
            parser.setStartAfter("Active VLUNs");
            parser.setCustomRegex("Type", "\\s+(\\S+(?:[- ]?set)?)");
            parser.setTermination("^----.*");
            return parser.parseIter(true);
        } catch (Exception x) {
            cleanupBufferedReader(br);
            throw x;
        } catch (Error x) {
            cleanupBufferedReader(br);
            throw x;
        }
    }


    /**
     * Tries the long column list first; if the command fails with DataCollectionException or gives
     * no rows, the cache is cleared and the list without Adm_Used_MB and Usr_Used_MB is tried. If
     * vvs is already cached and non-empty, that cached list is returned untouched.
     */
    List<CLIObject> showvv() throws Exception {
        List<CLIObject> data = Collections.emptyList();
        try {
            data = showvv("showvv -showcols Name,Id,UsrCPG,SnpCPG,VSize_MB,VV_WWN,Usr_Rsvd_MB,SctSz,"
                    + "Type,State,Detailed_State,Rd,Prov,Adm_RawRsvd_MB,Adm_Rsvd_MB,Snp_RawRsvd_MB,"
                    + "Tot_RawRsvd_MB,Usr_RawRsvd_MB,Snp_Rsvd_MB,Snp_Used_MB,Copied_MB,CreationTime,"
                    + "Mstr,Domain,Limit_Snp_Perc,Limit_Usr_Perc,ExpirationTime,Warn_Snp_Perc,"
                    + "Limit_Snp_Perc,Warn_Usr_Perc,Limit_Usr_Perc,Adm_Used_MB,Usr_Used_MB");
        }
        catch (DataCollectionException x) {
            LogWriter.log.warn(x.getMessage());
        }
        if (data.isEmpty()) {
            // showvv(String) returns any non-null cache, so an empty cached list would otherwise
            // be returned again instead of running the fallback command.
            vvs = null;  // don't keep stale data
            data = showvv("showvv -showcols Name,Id,UsrCPG,SnpCPG,VSize_MB,VV_WWN,Usr_Rsvd_MB,SctSz,"
                    + "Type,State,Detailed_State,Rd,Prov,Adm_RawRsvd_MB,Adm_Rsvd_MB,Snp_RawRsvd_MB,"
                    + "Tot_RawRsvd_MB,Usr_RawRsvd_MB,Snp_Rsvd_MB,Snp_Used_MB,Copied_MB,CreationTime,"
                    + "Mstr,Domain,Limit_Snp_Perc,Limit_Usr_Perc,ExpirationTime,Warn_Snp_Perc,"
                    + "Limit_Snp_Perc,Warn_Usr_Perc,Limit_Usr_Perc");
        }
        return data;
    }


    /**
     * Requests only Name, VV_WWN and Id, but returns the full cached rows when a showvv call has
     * already run.
     */
    List<CLIObject> showvv_brief() throws Exception {
        return showvv("showvv -showcols Name,VV_WWN,Id");
    }


    /**
     * Runs the command only when vvs is null, then normalises each row: the name is trimmed, its
     * leading-space count is stored as Indent, and the row is indexed by Id and by user CPG.
     */
    private List<CLIObject> showvv(final String command) throws Exception {
        if (vvs != null) return vvs;

        BufferedReader br = null;
        try {
            br = client.execute(command);
            CLIParser parser = new ShowVVParser(br);
            parser.setTermination("^----.*");
            // The table ends at the dashed line before the totals row.
            vvs = parser.parse();

            // Record the indentation level of each VV name
            vvsById = new HashMap<>();
            usrCpgToVVs = new HashMap<>();
            for (CLIObject vv: vvs) {
                String vvName = vv.get("Name");
                // "  snap1" trims to "snap1", so Indent becomes 2; a missing name gives Indent 0.
                String trimmedVvName = vvName == null ? null : vvName.trim();
                int i = (vvName == null || trimmedVvName == null) ?
                        0 : vvName.length() - trimmedVvName.length();
                vv.put("Name", trimmedVvName);
                vv.put("Indent", "" + i);
                vvsById.put(vv.getInteger("Id"), vv);
                // Only VVs with a UsrCPG value enter usrCpgToVVs; a VV using only a snapshot CPG
                // is not listed under any pool.
                String cpgName = vv.get("UsrCPG");
                if (cpgName != null) {
                    Set<CLIObject> cpgVVs = usrCpgToVVs.get(cpgName);
                    if (cpgVVs == null) {
                        cpgVVs = new HashSet<>();
                        usrCpgToVVs.put(cpgName, cpgVVs);
                    }
                    cpgVVs.add(vv);
                }
            }
        } finally {
            cleanupBufferedReader(br);
        }
        return vvs;
    }


    /**
     * Returns only the first line of showsysmgr, which getSystems stores as the operational
     * status.
     */
    String showsysmgr() throws Exception {
        BufferedReader br = null;
        try {
            br = client.execute("showsysmgr");
            return br.readLine();
        } finally {
            cleanupBufferedReader(br);
        }
    }


    List<CLIObject> shownet() throws Exception {
        BufferedReader br = null;
        try {
            br = client.execute("shownet");
            // The list of devices is returned in two non-equal sections - one in table format and
            // the other in two-column rows. So we have to use 'CLIParserUnion' instead of 
            // 'CLIParserUnionSectioned' to account for the possibility that there might be 
            // only one of these sections
            CLIParserUnion parserUnion = new CLIParserUnion(br);
            CLIParser tablePart = new CLIParserTable(br);
            // The table part has no header line of its own in this parse, so its eight column
            // names are given here.
            tablePart.setHeadings("IPAddress", "Netmask", "Nodes", "Active",
                    "Speed", "Duplex", "AutoNeg", "Status");
            tablePart.setTermination("^$");
            CLIParser lineOrientedPart = new CLIParserLineOriented(br);
            parserUnion.addParser(tablePart);
            parserUnion.addParser(lineOrientedPart);
            // The parsed rows are also kept in the network field, where getSystems reads the
            // IPAddress of the first row.
            network = parserUnion.parse();
        } finally {
            cleanupBufferedReader(br);
        }
        return network;
    }


    /**
     * Runs showport on every call and replaces the ports field, which getFCPorts and getISCSIPorts
     * read without calling this method.
     */
    List<CLIObject> showport() throws Exception {
        BufferedReader br = null;
        try {
            br = client.execute("showport");
            CLIParser parser = new CLIParserTable(br);
            ports = parser.parse();
        } finally {
            cleanupBufferedReader(br);
        }
        return ports;
    }


    List<CLIObject> showport_state() throws Exception {
        List<CLIObject> ports_state = null;
        BufferedReader br = null;
        try {
            br = client.execute("showport -state");
            CLIParser parser = new CLIParserTable(br);
            parser.setTermination("^--------.*");
            ports_state = parser.parse();
        } finally {
            cleanupBufferedReader(br);
        }
        return ports_state;
    }


    List<CLIObject> showport_rcfc() throws Exception {
        List<CLIObject> ports_rcfc = null;
        BufferedReader br = null;
        try {
            br = client.execute("showport -rcfc");
            CLIParser parser = new CLIParserTable(br);
            parser.setTermination("^--------.*");
            ports_rcfc = parser.parse();
        } finally {
            cleanupBufferedReader(br);
        }
        return ports_rcfc;
    }


    /**
     * Parses showport -c with fixed, right-justified columns and then fills blank N:S:P and Mode
     * cells from the row above.
     */
    List<CLIObject> showport_c() throws Exception {
        List<CLIObject> ports_c = null;
        BufferedReader br = null;
        try {
            br = client.execute("showport -c");
            CLIParser parser = new CLIParserTableFixedStartColumnRightJustified(br);
            parser.setTermination("^--------.*");
            ports_c = parser.parse();
        } finally {
            cleanupBufferedReader(br);
        }

        // Rows that leave N:S:P or Mode blank take them over from the row above.

        String prevMode = null; // We will use the Mode from above in some cases
        String prevNSP = null;
        for (CLIObject port: ports_c) {
            String nsp = port.get("N:S:P");
            String mode = port.get("Mode");
            // A row with an empty Mode takes the last non-empty Mode seen; the N:S:P cell is
            // handled the same way below, so "0:1:1" on one row carries into the blank-port rows
            // after it.
            if (mode == null || mode.isEmpty()) {
                if (prevMode != null) port.put("Mode", prevMode);
            } else {
                prevMode = mode;
            }
            if (nsp == null || nsp.isEmpty()) {
                if (prevNSP != null) port.put("N:S:P", prevNSP);
            } else {
                prevNSP = nsp;
            }
        }

        return ports_c;
    }


    List<CLIObject> showport_par() throws Exception {
        List<CLIObject> ports_par = null;
        BufferedReader br = null;
        try {
            br = client.execute("showport -par");
            CLIParser parser = new CLIParserTable(br);
            parser.setTermination("^--------.*");
            ports_par = parser.parse();
        } finally {
            cleanupBufferedReader(br);
        }
        return ports_par;
    }


    List<CLIObject> showport_iscsiname() throws Exception
    {
        BufferedReader br = null;
        List<CLIObject> ports = null;
        try
        {
            br = client.execute("showport -iscsiname");
            CLIParser parser = new CLIParserTable(br);
            parser.setTermination("^--------.*");
            ports = parser.parse();
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        return ports;
    }


    /**
     * Parses shownode starting after the line containing "Control", with column names given here
     * because the printed heading spans more than one line.
     */
    List<CLIObject> shownode() throws Exception
    {
        BufferedReader br = null;
        try
        {
            br = client.execute("shownode");
            CLIParser parser = new CLIParserTable(br);
            parser.setStartAfter("Control");
            parser.setHeadings(new String[]
            { "Node", "Name", "State", "Master", "InCluster", "LED", "ControlMemMB", "DataMemMB",
                    "CacheAvailablePerc" });
            parser.setTermination("^--------.*");
            nodes = parser.parse();
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        return nodes;
    }


    /**
     * Parses shownode -i into six sections, each ending at a blank line: Nodes, PCI Cards, CPUs,
     * Physical Memory, Internal Drives and Power Supplies, named by the groups captured from the
     * dashed headers.
     */
    CLISections shownode_i() throws Exception
    {
        BufferedReader br = null;

        try
        {
            br = client.execute("shownode -i");
            CLIParserUnionSectioned parserUnionSectioned = new CLIParserUnionSectioned(br);
            parserUnionSectioned.addSectionRegex("---(Nodes)---");
            CLIParser nodesSection = new CLIParserTable(br);
            nodesSection.setTermination("^\\s*$");
            parserUnionSectioned.addParser(nodesSection);
            parserUnionSectioned.addSectionRegex("---(PCI Cards)---");
            CLIParser pciCards = new CLIParserTable(br);
            pciCards.setTermination("^\\s*$");
            parserUnionSectioned.addParser(pciCards);
            parserUnionSectioned.addSectionRegex("---(CPUs)---");
            CLIParser cpus = new CLIParserTableFixedStartColumn(br);
            cpus.setTermination("^\\s*$");
            parserUnionSectioned.addParser(cpus);
            parserUnionSectioned.addSectionRegex("---(Physical Memory)---");
            CLIParser physMem = new CLIParserTableFixedStartColumn(br);
            physMem.setTermination("^\\s*$");
            parserUnionSectioned.addParser(physMem);
            parserUnionSectioned.addSectionRegex("---(Internal Drives)---");
            CLIParser drives = new CLIParserTable(br);
            drives.setTermination("^\\s*$");
            parserUnionSectioned.addParser(drives);
            parserUnionSectioned.addSectionRegex("---(Power Supplies)---");
            CLIParser powerSupplies = new CLIParserTable(br);
            powerSupplies.setTermination("^\\s*$");
            parserUnionSectioned.addParser(powerSupplies);
            nodes_i = parserUnionSectioned.parseSections();
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        return nodes_i;
    }


    /**
     * Builds one outer section per node in the nodes field, matched on a header such as "***Node
     * 0***", so shownode must have filled nodes before this call. Each node section holds a
     * General part ending at the PCI Cards header, and the node section itself ends at the PCI
     * Slot header.
     */
    CLISectionsOfSections shownode_verbose() throws Exception
    {
        BufferedReader br = null;
        CLISectionsOfSections nodes_verbose = null;
        try
        {

            br = client.execute("shownode -verbose");

            CLIParserUnionSectionedSectioned parserUnionSectionedSectioned = new CLIParserUnionSectionedSectioned(br);

            for (CLIObject node : nodes)
            {
                parserUnionSectionedSectioned
                        .addSectionRegex("\\*\\*\\*(Node " + node.get("Node") + ")\\*\\*\\*");
                CLIParserUnionSectioned parserUnionSectioned = new CLIParserUnionSectioned(br);
                parserUnionSectioned.addSectionRegex("---(General)---");
                CLIParser generalSection = new CLIParserLineOriented(br);
                generalSection.setTermination("^(-)+PCI Cards.*$");
                parserUnionSectioned.addParser(generalSection);
                parserUnionSectioned.setTermination("^(-)+PCI Slot.*$");
                parserUnionSectionedSectioned.addParser(parserUnionSectioned);
            }
            nodes_verbose = parserUnionSectionedSectioned.parseSections();
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        return nodes_verbose;
    }


    /**
     * Parses shownode -cpu as a plain table; getNodeCPUs reads its Node, CPU, BusSpeed(MHz) and
     * Manufacturer columns.
     */
    List<CLIObject> shownode_cpu() throws Exception
    {
        BufferedReader br = null;
        List<CLIObject> nodeCPUs = null;
        try
        {
            br = client.execute("shownode -cpu");
            CLIParser parser = new CLIParserTable(br);
            nodeCPUs = parser.parse();
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        return nodeCPUs;
    }


    /**
     * Parses showcpg starting after the "-Volumes" heading line and up to the dashed line, with
     * the fixed names in SHOWCPG_HEADERS.
     */
    List<CLIObject> showcpg() throws Exception
    {
        BufferedReader br = null;
        List<CLIObject> cpgs = null;
        try
        {
            br = client.execute("showcpg");
            CLIParser parser = new CLIParserTable(br);
            parser.setStartAfter("-Volumes");
            parser.setTermination("^--------.*");
            parser.setHeadings(SHOWCPG_HEADERS);
            cpgs = parser.parse();
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        return cpgs;
    }


    /**
     * Parses showcpg -sdg starting after the "-(MB)" heading; the Args column takes the rest of
     * the line, spaces included, so getRaidType sees the whole argument string.
     */
    List<CLIObject> showcpg_sdg() throws Exception
    {
        BufferedReader br = null;
        List<CLIObject> cpgs = null;
        try
        {
            br = client.execute("showcpg -sdg");
            CLIParser parser = new CLIParserTable(br);
            parser.setStartAfter("-(MB)");
            parser.setCustomRegex("Args", "(.+)");
            cpgs = parser.parse();
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        return cpgs;
    }


    /**
     * Parses showcpg -r like showcpg, but with the longer SHOWCPG_R_HEADERS column list.
     */
    List<CLIObject> showcpg_r() throws Exception
    {
        BufferedReader br = null;
        List<CLIObject> cpgs = null;
        try
        {
            br = client.execute("showcpg -r");
            CLIParser parser = new CLIParserTable(br);
            parser.setStartAfter("-Volumes");
            parser.setTermination("^--------.*");
            parser.setHeadings(SHOWCPG_R_HEADERS);
            cpgs = parser.parse();
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        return cpgs;
    }


    Set<CLIObject> showvvpd(String vvName) throws Exception
    {
        return showvvpd(vvName, false);
    }


    /**
     * Returns the physical disks behind one VV as cached showpd rows, using and filling the
     * per-name cache in vvToPds. With discard set, the name is removed from the cache in the
     * finally block, even on a cache hit, so one-off lookups do not grow the cache.
     */
    Set<CLIObject> showvvpd(String vvName, boolean discard) throws Exception
    {
        try
        {
            Set<CLIObject> pds = vvToPds.get(vvName);
            if (pds != null)
                return pds;
            // Makes sure pdsById exists before the showvvpd rows are looked up in it.
            showpd();
            BufferedReader br = null;
            try
            {
                br = client.execute("showvvpd " + vvName);
                CLIParser parser = new CLIParserTable(br);
                parser.setTermination("^--------.*");
                pds = getCachedPhysicalDevices(parser.parse());
                vvToPds.put(vvName, pds);
            }
            catch (Exception e)
            {
                // may happen when showvvpd is called against a vv that
                // has been removed during collection
                LogWriter.log.warn("The vv is probably temporary and this error can be ignored: " + vvName,
                        e.getMessage());
                // A failed lookup yields an empty set that is not cached, so the next call for the
                // same name runs the command again.
                pds = new LinkedHashSet<CLIObject>();
            }
            finally
            {
                cleanupBufferedReader(br);
            }
            return pds;
        }
        finally
        {
            if (discard == true)
                vvToPds.remove(vvName);
        }
    }


    List<CLIObject> showdate() throws Exception
    {
        BufferedReader br = null;
        List<CLIObject> dates;
        try
        {
            br = client.execute("showdate");
            CLIParser parser = new CLIParserTable(br);
            dates = parser.parse();
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        return dates;
    }


    /**
     * Parses showfirmwaredb up to the line starting with "Source file"; getPDevs matches its
     * Dev_Id column against drive models.
     */
    List<CLIObject> showfirmwaredb() throws Exception
    {
        BufferedReader br = null;
        List<CLIObject> ret;
        try
        {
            br = client.execute("showfirmwaredb");
            CLIParser parser = new CLIParserTable(br);
            parser.setTermination("^Source file:*");
            ret = parser.parse();
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        return ret;
    }


    /**
     * Builds the cached logical disk list from showld -d, then merges columns from showld, showld
     * -s and showld -p into the same rows by Id. A failure of showld -d is thrown on; a
     * DataCollectionException from any of the other three is logged and that step's columns stay
     * missing.
     */
    List<CLIObject> showld_d_s_p() throws Exception
    {
        if (allLds != null)
            return allLds;

        BufferedReader br = null;

        // ldsById is replaced before showld -d runs, so if that command fails the map is empty
        // while allLds stays null and the next call tries again.
        ldsById = new HashMap<Integer, CLIObject>();

        try
        {
            br = client.execute("showld -d");
            CLIParser parser = new CLIParserTable(br);
            parser.setTermination("^--------.*");
            allLds = parser.parse();
            for (CLIObject ld : allLds)
            {
                ldsById.put(ld.getInteger("Id"), ld);
            }
        }
        finally
        {
            cleanupBufferedReader(br);
        }

        try
        {
            br = client.execute("showld");
            CLIParser parser = new CLIParserTable(br);
            parser.setTermination("^--------.*");
            for (CLIObject uld : parser.parse())
            {
                CLIObject ld = ldsById.get(uld.getInteger("Id"));
                if (ld != null)
                {
                    // Rows from the plain showld listing whose Id is not in the showld -d list are
                    // ignored.
                    ld.put("UsedMB", uld.get("UsedMB"));
                    ld.put("SizeMB", uld.get("SizeMB"));
                }
            }
        }
        catch (DataCollectionException e)
        {
            LogWriter.log.warn("Error collecting logical device state information");
        }
        finally
        {
            cleanupBufferedReader(br);
        }

        try
        {
            br = client.execute("showld -s");
            CLIParser parser = new CLIParserTable(br);
            parser.setTermination("^--------.*");
            for (CLIObject sld : parser.parse())
            {
                CLIObject ld = ldsById.get(sld.getInteger("Id"));
                if (ld != null)
                {
                    ld.put("State", sld.get("State"));
                }
            }
        }
        catch (DataCollectionException e)
        {
            LogWriter.log.warn("Error collecting logical device state information");
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        try
        {
            br = client.execute("showld -p");
            CLIParser parser = new CLIParserTable(br);
            parser.setTermination("^--------.*");
            for (CLIObject pld : parser.parse())
            {
                CLIObject ld = ldsById.get(pld.getInteger("Id"));
                if (ld != null)
                {
                    // Keep_Preserved, Dev_Type and RPM give the per-disk device type and speed
                    // that fillInPDevDiskType and getLUDeviceType read.
                    ld.put("Keep_Preserved", pld.get("Keep_Preserved"));
                    ld.put("Dev_Type", pld.get("Dev_Type"));
                    ld.put("RPM", pld.get("RPM"));
                    // some arrays report K_RPM instead of RPM
                    if (ld.get("RPM") == null)
                        ld.put("RPM", pld.get("K_RPM"));
                }
            }
        }
        catch (DataCollectionException e)
        {
            LogWriter.log.warn("Error collecting logical device policy information");
        }
        finally
        {
            cleanupBufferedReader(br);
        }

        return allLds;
    }


    /**
     * Lists the logical disks of one VV; the rows are not cached, and getLogicalUnits maps them to
     * the cached rows by Id.
     */
    List<CLIObject> showld_d_vv(String vvName) throws Exception
    {
        BufferedReader br = null;
        List<CLIObject> lds;
        try
        {
            br = client.execute("showld -d -vv " + vvName);
            CLIParser parser = new CLIParserTable(br);
            parser.setTermination("^--------.*");
            // keep only the devtype part of the creation pattern
            parser.setCustomRegex("CreationPattern", ".*(devtype \\S+).*");
            lds = parser.parse();
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        return lds;
    }


    /**
     * Parses showvvmap for one VV; any exception is logged and gives an empty list, so this method
     * throws nothing checked.
     */
    List<CLIObject> showvvmap(String vvName)
    {
        BufferedReader br = null;
        List<CLIObject> lds;
        try
        {
            br = client.execute("showvvmap " + vvName);
            CLIParser parser = new CLIParserTable(br);
            // Keeps a Space value such as "A 12", a word character followed by a number, as one
            // field.
            parser.setCustomRegex("Space", "(\\w\\s+[0-9]+)");
            lds = parser.parse();
        }
        catch (Exception e)
        {
            // may happen when showvvmap is failing for vv's removed during collection.
            LogWriter.log.warn("The vv is probably temporary and this error can be ignored: " + vvName, e);
            lds = new ArrayList<CLIObject>();
            return lds;
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        return lds;
    }


    List<CLIObject> showhost_d() throws Exception
    {
        BufferedReader br = null;
        List<CLIObject> hosts;
        try
        {
            br = client.execute("showhost -d");
            CLIParser parser = new CLIParserTable(br);
            parser.setTermination("^--------.*");
            hosts = parser.parse();
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        return hosts;
    }


    /**
     * Parses showhostset with a parser that splits member lists over several rows; a continuation
     * row carries Members but no Name. The table ends at a "No host set listed" line.
     */
    List<CLIObject> showhostset() throws Exception
    {
        BufferedReader br = null;
        List<CLIObject> hostsets;
        try
        {
            br = client.execute("showhostset");
            CLIParser parser = new CLIParserTableFixedStartColumnWithSplitRowColumn(br, "Id", "Members");
            parser.setTermination("^No host set listed");
            hostsets = parser.parse();
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        return hostsets;
    }


    /**
     * Takes one statport sample over interval seconds with separate read, write and total rows,
     * using its own column names after the line containing "IOSz". The saved first line holds the
     * sample time, which getStatDate writes into statDate, so the caller's calendar is changed in
     * place.
     */
    List<CLIObject> statport(Long interval, Calendar statDate) throws Exception
    {
        BufferedReader br = null;
        List<CLIObject> stats;
        try
        {
            br = client.execute("statport -iter 1 -d " + interval + " -rw");
            CLIParser parser = new CLIParserTable(br);
            parser.setHeadings(new String[]
            { "Port", "DC", "r/w", "CurrIOPerSec", "AvgIOPerSec", "MaxIOPerSec", "CurrKBPerSec", "AvgKBPerSec",
                    "MaxKBPerSec", "CurrSvtms", "AvgSvtms", "CurrIOSzKB", "AvgIOSzKB", "Qlen" });
            parser.setStartAfter("IOSz");
            parser.setTermination("^--------.*");
            parser.saveFirstLine(true);
            stats = parser.parse();

            String firstLine = parser.getFirstLine();
            getStatDate(firstLine, statDate);
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        return stats;
    }


    /**
     * Same as statport for virtual volumes: one statvv sample with read, write and total rows per
     * VV, and the sample time written into statDate.
     */
    List<CLIObject> statvv(Long interval, Calendar statDate) throws Exception
    {
        BufferedReader br = null;
        List<CLIObject> stats;
        try
        {
            br = client.execute("statvv -iter 1 -d " + interval + " -rw");
            CLIParser parser = new CLIParserTable(br);
            parser.setHeadings(new String[]
            { "VVname", "r/w", "CurrIOPerSec", "AvgIOPerSec", "MaxIOPerSec", "CurrKBPerSec", "AvgKBPerSec",
                    "MaxKBPerSec", "CurrSvtms", "AvgSvtms", "CurrIOSzKB", "AvgIOSzKB", "Qlen" });
            parser.setStartAfter("IOSz");
            parser.setTermination("^--------.*");
            parser.saveFirstLine(true);
            stats = parser.parse();
            String firstLine = parser.getFirstLine();
            getStatDate(firstLine, statDate);
        }
        finally
        {
            cleanupBufferedReader(br);
        }
        return stats;
    }


    /**
     * Closes a reader if one was opened; a failure to close is logged and not thrown, so it cannot
     * hide an exception from the command itself.
     */
    void cleanupBufferedReader(BufferedReader br)
    {
        if (br != null)
        {
            try
            {
                br.close();
            }
            catch (IOException e)
            {
                LogWriter.log.info("Unable to close BufferedReader: " + e.getMessage());
            }
        }
    }


    /**
     * Returns the character after "InServ ", e.g. 'F' for "InServ F400", or the zero character for
     * any other model; the model needs at least one character after the prefix.
     */
    char getArraySeries(String model)
    {
        char arraySeries = 0;
        if (model != null)
        {
            if (model.startsWith("InServ "))
            {
                arraySeries = model.charAt(7);
            }
        }
        return arraySeries;
    }


    /**
     * A numeric Chunklet Size (MB) value wins: "256" gives 256 * 1048576 = 268435456 bytes. A
     * blank or non-integer value falls back to the model series, giving 1 GiB for the V series and
     * 256 MiB for every other series.
     */
    void setChunkSize(String model, String strChunkSize)
    {
        if (strChunkSize != null && !strChunkSize.trim().isEmpty())
        {
            try
            {
                chunkSize = 1024L * 1024 * Integer.parseInt(strChunkSize);
                return;
            }
            catch (Exception e)
            {
                LogWriter.log.error("Chunksize is not a number: " + strChunkSize);
            }
        }

        switch (getArraySeries(model))
        {
            case 'F':
                chunkSize = 256L * 1024 * 1024;
                break;
            case 'V':
                chunkSize = 1024L * 1024 * 1024;
                break;
            case 'Z':
                chunkSize = 256L * 1024 * 1024;
                break;
            default:
                chunkSize = 256L * 1024 * 1024;
                break;
        }
    }


    /**
     * Converts a rate string to bits per second with binary multiples: "4Gbps" gives 4 * 2^30 =
     * 4294967296, and "4.2Gbps" also gives that, because only the leading "4" is parsed. Unit text
     * with none of the known units leaves the plain number, and a string not starting with digits,
     * such as "n/a", gives null.
     */
    Long getFCPortRate(String rateStr)
    {
        Long portRate = null;

        if (rateStr != null)
        {
            Matcher m = fcPortRateRegex.matcher(rateStr);
            if (m.matches())
            {
                portRate = new Long(m.group(1));

                String units = m.group(2);
                if (units != null && units.contains("Gbps"))
                {
                    portRate = portRate * 1024 * 1024 * 1024;
                }
                else if (units != null && units.contains("Mbps"))
                {
                    portRate = portRate * 1024 * 1024;
                }
                else if (units != null && units.contains("Bbps"))
                {
                    portRate = portRate * 1024;
                }
                else if (units != null && units.contains("Tbps"))
                {
                    portRate = portRate * 1024 * 1024 * 1024 * 1024;
                }
            }

        }
        return portRate;
    }


    /**
     * Parses the rate as a double and truncates it, so "4.5" gives 4; a non-numeric string throws
     * NumberFormatException.
     */
    Long getFCPortMaxRate(String rateStr)
    {
        Long portRate = null;

        if (rateStr != null)
        {
            portRate = new Double(rateStr).longValue();
        }
        return portRate;
    }


    /**
     * Maps the port topology text to codes 0 to 3; null or any other text gives 4.
     */
    Integer getFCTopology(String topologyStr)
    {
        Integer fcTopology = 4; // unknown
        if (topologyStr != null)
        {
            if (topologyStr.equals("private loop"))
                fcTopology = 0;

            else if (topologyStr.equals("public loop"))
                fcTopology = 1;

            else if (topologyStr.equals("point_to_point"))
                fcTopology = 2;

            else if (topologyStr.equals("fabric"))
                fcTopology = 3;
        }

        return fcTopology;
    }


    /**
     * Maps "valid" to 1 and "invalid" to 2; anything else, null included, gives 0.
     */
    Integer getFCPortConfig(String configStr)
    {
        Integer portConfig = 0; // unknown
        if (configStr != null)
        {
            if (configStr.equals("valid"))
                portConfig = 1;

            else if (configStr.equals("invalid"))
                portConfig = 2;
        }

        return portConfig;
    }


    /**
     * Maps the connection mode host to 1, disk to 2 and rcfc to 4; anything else gives 0.
     */
    Integer getDeviceType(String configStr)
    {
        Integer connMode = 0; // unknown
        if (configStr != null)
        {
            if (configStr.equals("disk"))
                connMode = 2;

            else if (configStr.equals("host"))
                connMode = 1;

            else if (configStr.equals("rcfc"))
                connMode = 4;
        }

        return connMode;
    }


    /**
     * Maps loop to 1, point to 2 and lp to 3; anything else gives 0.
     */
    Integer getConnectionType(String configStr)
    {
        Integer connType = 0; // unknown
        if (configStr != null)
        {
            if (configStr.equals("loop"))
                connType = 1;

            else if (configStr.equals("point"))
                connType = 2;

            else if (configStr.equals("lp"))
                connType = 3;
        }

        return connType;
    }


    /**
     * Maps the Class2 setting ack0 to 1, ack1 to 2 and disabled to 3; anything else gives 0.
     */
    Integer getClassSupport(String classSupportStr)
    {

        Integer classSupport = 0; // unknown
        if (classSupportStr != null)
        {
            if (classSupportStr.equals("ack0"))
                classSupport = 1;

            else if (classSupportStr.equals("ack1"))
                classSupport = 2;

            else if (classSupportStr.equals("disabled"))
                classSupport = 3;
        }

        return classSupport;
    }


    /**
     * Reads the RAID level from the "-t r" option of a CPG argument string, e.g. "-t r6 -ssz 8"
     * gives "RAID6". A missing option, null args or an unmapped level all give "RAID1+0".
     */
    protected String getRaidType(String args)
    {
        String ret = null;
        if (args != null)
        {
            Matcher m = raidTypePattern.matcher(args);
            if (m.matches())
            {
                int raidType = Integer.parseInt(m.group(1));
                ret = getRaidType(raidType);
            }
        }
        if (ret == null)
            ret = "RAID1+0";

        return ret;
    }


    /**
     * Maps levels 0, 1, 5 and 6 to their names and returns null for null or any other level.
     */
    protected String getRaidType(Integer value)
    {
        if (value == null)
            return null;

        if (value == 1)
            return "RAID1+0";
        if (value == 5)
            return "RAID5";
        if (value == 6)
            return "RAID6";
        if (value == 0)
            return "RAID0";
        return null;
    }


    /**
     * FC maps to 1, NL to 2, SSD to 4 and any other text to 0, while null stays null.
     */
    Integer getDiskType(String typeStr)
    {
        // map the disk type string to its numeric code
        Integer diskType = null;

        if (typeStr != null)
        {
            if (typeStr.equals("FC"))
                diskType = 1; // FC
            else if (typeStr.equals("SSD"))
                diskType = 4; // SSD
            else if (typeStr.equals("NL"))
                diskType = 2; // NL
            else
                diskType = 0; // UNKNOWN
        }
        return diskType;
    }



    /**
     * Aggregated data about storage pool device type.
     */
    private static class DeviceType implements Comparable<DeviceType>
    {
        /**
         * Device type text from Dev_Type, the creation pattern or the showpd Type column; never
         * null.
         */
        final String devType;
        /**
         * Speed in thousands of RPM as reported by the array; may be null.
         */
        final Integer krpm;

        DeviceType( String devType, Integer krpm )
        {
            assert devType != null;

            this.devType = devType;
            this.krpm = krpm;
        }

        /**
         * Orders by speed, fastest first with unknown speed last, then by type name, so the first
         * element of a TreeSet is the fastest type: (NL,7), (FC,15) and (SSD,null) sort as FC 15,
         * NL 7, SSD. Two entries with equal type and speed compare as 0 and collapse into one in a
         * TreeSet; the class does not override equals, so a HashSet keeps both.
         */
        @Override
        public int compareTo(DeviceType d)
        {
            int result = 0;
            if( this.krpm == null )
            {
                if( d.krpm != null )
                {
                    result = 1;
                }
            }
            else
            {
                if( d.krpm == null )
                {
                    result = -1;
                }
                else
                {
                    result = -this.krpm.compareTo( d.krpm );
                }
            }

            if( result != 0 )
            {
                return result;
            }
            return this.devType.compareTo( d.devType );
        }

        /**
         * Shows the speed in RPM, e.g. type FC with krpm 15 prints "FC (15000)".
         */
        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder( devType );
            if( krpm != null )
            {
                sb.append( " (" ).append( krpm * 1000 ).append( ")" );
            }
            return sb.toString();
        }
    }


    /**
     * Sets diskDeviceType on each CPG DTO from the device types of its logical disks. Disks
     * without a CPG or with a CPG missing from cpgsByName are skipped. A pool whose disks give no
     * type falls back to the physical disks of its VVs, and a pool with several type names gets a
     * warning.
     */
    void fillInPDevDiskType( Map<String, DriverTransferObject> cpgsByName ) throws Exception
    {
        final List<CLIObject> lds = showld_d_s_p();

        // Collect device types for each storage pool from logical disks
        final Map<String, Set<DeviceType>> devTypes = new HashMap<String, Set<DeviceType>>();
        for( final CLIObject ld : lds )
        {
            final String cpgName = ld.get( "CPG" );
            if( cpgName == null )
            {
                // Something wrong: not participating in CPG!
                continue;
            }

            final DriverTransferObject cpg = cpgsByName.get( cpgName );
            if( cpg == null )
            {
                // Unknown CPG
                continue;
            }

            // The pool's set is created before the disk's type is known, so a pool whose disks all
            // lack a type still gets an empty set and reaches the fallback below.
            Set<DeviceType> types = devTypes.get( cpgName );
            if( types == null )
            {
                types = new TreeSet<DeviceType>();
                devTypes.put( cpgName, types );
            }

            // Dev_Type and RPM come from showld -p; when Dev_Type is missing, the "devtype" word
            // of CreationPattern is used instead.
            String devType = ld.get( "Dev_Type" );
            Integer krpm = ld.getInteger( "RPM" );
            if( devType == null )
            {
                devType = getDeviceTypeFromCreationPattern( ld.get( "CreationPattern" ) );
            }
            if( devType != null )
            {
                types.add( new DeviceType( devType, krpm ) );
            }
        }

        // Fall back to the physical disks for storage pools without a known device type
        for( final String cpgName : devTypes.keySet() )
        {
            final Set<DeviceType> types = devTypes.get( cpgName );
            // The fallback runs showvvpd for every user VV of the pool, which is why it is used
            // only for pools without any known type.
            if( types.isEmpty() )
            {
                types.addAll( getPDevDiskTypesSlowPath( cpgName ) );
            }
        }

        for( final String cpgName : devTypes.keySet() )
        {
            final Set<DeviceType> types = devTypes.get( cpgName );

            if( !types.isEmpty() )
            {
                DriverTransferObject cpg = cpgsByName.get( cpgName );
                // The set is sorted fastest first, so a pool with FC 15 and NL 7 disks is reported
                // as FC, code 1.
                cpg.put( "diskDeviceType", getDiskType( types.iterator().next().devType ) );
            }

            // Warns only when the type names differ; several speeds of one type such as FC 10 and
            // FC 15 collapse to one name and give no warning.
            if( types.size() > 1 )
            {
                Set<String> devTypeNames = new TreeSet<String>();
                for( final DeviceType devType : types )
                {
                    devTypeNames.add( devType.devType );
                }
                if( devTypeNames.size() > 1 )
                {
                    LogWriter.log.warn( "CPG " + cpgName + " contains multiple types of disks: " + StringUtils.join( ", ", devTypeNames ) );
                }
            }

        }
    }


    /**
     * Finds device types from the physical disks of every user VV in the pool, looking each disk
     * up in pdsById for its Type and RPM. A failure for one VV is logged and the others still
     * count; a pool with no user VVs gives an empty set.
     */
    Set<DeviceType> getPDevDiskTypesSlowPath( String cpgName )
    {
        final Set<CLIObject> cpgVVs = usrCpgToVVs.get( cpgName );
        if( cpgVVs == null )
        {
            return Collections.emptySet();
        }

        final Set<DeviceType> types = new HashSet<DeviceType>();
        for( final CLIObject vv : cpgVVs )
        {
            String vvName = vv.get( "Name" );
            try
            {
                // showvvpd keeps its result per VV name, so a later getLogicalUnits call reuses it
                // until it passes discard for that name.
                final Set<CLIObject> vvPDs = showvvpd( vvName );
                for( final CLIObject vvPD : vvPDs )
                {
                    final Integer pdId = vvPD.getInteger( "Id" );
                    // A disk id with no row in pdsById is skipped.
                    final CLIObject pd = pdsById.get( pdId );
                    if( pd == null )
                    {
                        continue;
                    }

                    String devType = pd.get( "Type" );
                    Integer krpm = pd.getInteger( "RPM" );
                    if( devType != null )
                    {
                        types.add( new DeviceType( devType, krpm ) );
                    }
                }
            }
            catch( Exception e )
            {
                LogWriter.log.warn( "Error while filling in disk type for " + cpgName, e );
            }
        }
        return types;
    }


    /**
     * Maps the value in showpd - LdState to a number in the PDDev table.
     * Unrecognised values map to 0.
     */
    Long getPDevLoopStateNumber( String loopStateStr )
    {
        // Null input gives null; any text not listed below gives 0. Matching is exact and
        // case-sensitive, spacing and commas included.
        Long loopState = null;
        if( loopStateStr != null )
        {
            if( loopStateStr.equals( "Unknown" ) )
            {
                loopState = 0L;
            }
            else if( loopStateStr.equals( "Not Present" ) )
            {
                loopState = 1L;
            }
            else if( loopStateStr.equals( "Offloop" ) )
            {
                loopState = 2L;
            }
            else if( loopStateStr.equals( "New Onloop" ) )
            {
                loopState = 3L;
            }
            else if( loopStateStr.equals( "Spinning Up" ) )
            {
                loopState = 4L;
            }
            else if( loopStateStr.equals( "OK" ) )
            {
                loopState = 5L;
            }
            else if( loopStateStr.equals( "Spin Up Failed" ) )
            {
                loopState = 6L;
            }
            else if( loopStateStr.equals( "Loop Failed" ) )
            {
                loopState = 7L;
            }
            else if( loopStateStr.equals( "Drive Error Bit On" ) )
            {
                loopState = 8L;
            }
            else if( loopStateStr.equals( "Bypass, System Manager" ) )
            {
                loopState = 9L;
            }
            else if( loopStateStr.equals( "Manual Bypass,  Port" ) ) // Sic
            {
                loopState = 10L;
            }
            else if( loopStateStr.equals( "Not Ready" ) )
            {
                loopState = 11L;
            }
            else if( loopStateStr.equals( "Spundown, System Manager" ) )
            {
                loopState = 12L;
            }
            else if( loopStateStr.equals( "Spundown, Port" ) )
            {
                loopState = 13L;
            }
            else if( loopStateStr.equals( "Spundown, Over Temperature" ) )
            {
                loopState = 14L;
            }
            else if( loopStateStr.equals( "Spinning Down Fail" ) )
            {
                loopState = 15L;
            }
            else if( loopStateStr.equals( "I2C Transaction Failed" ) )
            {
                loopState = 16L;
            }
            else if( loopStateStr.equals( "Warning,High LIP" ) )  // Sic
            {
                // The warning, bypass and loopback states use codes from 1041 upward with gaps
                // between them, not a continuation of 0 to 16.
                loopState = 1041L;
            }
            else if( loopStateStr.equals( "Warning,Word Error Burst" ) )   // Sic
            {
                loopState = 1044L;
            }
            else if( loopStateStr.equals( "Warning,Word Error High" ) )    // Sic
            {
                loopState = 1045L;
            }
            else if( loopStateStr.equals( "Warning,High CRC" ) )   // Sic
            {
                loopState = 1047L;
            }
            else if( loopStateStr.equals( "Warning,High Clock Delta" ) )   // Sic
            {
                loopState = 1048L;
            }
            else if( loopStateStr.equals( "Bypass" ) )
            {
                loopState = 1057L;
            }
            else if( loopStateStr.equals( "Bypass,TX Fault" ) )    // Sic
            {
                loopState = 1059L;
            }
            else if( loopStateStr.equals( "Bypass,LIP" ) )     // Sic
            {
                loopState = 1060L;
            }
            else if( loopStateStr.equals( "Bypass,DTMOUT" ) )  // Sic
            {
                loopState = 1061L;
            }
            else if( loopStateStr.equals( "Bypass,RX Loss" ) ) // Sic
            {
                loopState = 1062L;
            }
            else if( loopStateStr.equals( "Bypass,Sync Loss" ) )   // Sic
            {
                loopState = 1063L;
            }
            else if( loopStateStr.equals( "Bypass,PTFI" ) )    // Sic
            {
                loopState = 1064L;
            }
            else if( loopStateStr.equals( "Manual Bypass,Redundant Port" ) )   // Sic
            {
                loopState = 1074L;
            }
            else if( loopStateStr.equals( "Manual Bypass,Stall Threshold" ) )  // Sic
            {
                loopState = 1075L;
            }
            else if( loopStateStr.equals( "Manual Bypass,Word Error Burst" ) ) // Sic
            {
                loopState = 1076L;
            }
            else if( loopStateStr.equals( "Manual Bypass,Word Error High" ) )  // Sic
            {
                loopState = 1077L;
            }
            else if( loopStateStr.equals( "Manual Bypass,Burst CRC" ) )    // Sic
            {
                loopState = 1078L;
            }
            else if( loopStateStr.equals( "Manual Bypass,High CRC" ) ) // Sic
            {
                loopState = 1079L;
            }
            else if( loopStateStr.equals( "Manual Bypass,High Clock Delta" ) ) // Sic
            {
                loopState = 1080L;
            }
            else if( loopStateStr.equals( "Manual Bypass,Mirror" ) )   // Sic
            {
                loopState = 1081L;
            }
            else if( loopStateStr.equals( "Manual Bypass,Host" ) ) // Sic
            {
                loopState = 1083L;
            }
            else if( loopStateStr.equals( "Manual Bypass,Trunked Cable" ) )    // Sic
            {
                loopState = 1084L;
            }
            else if( loopStateStr.equals( "Manual Bypass,TBD" ) )  // Sic
            {
                loopState = 1086L;
            }
            else if( loopStateStr.equals( "Loopback" ) )   // Sic
            {
                loopState = 1087L;
            }
            else if( loopStateStr.equals( "Manual Bypass,Ins_Osc" ) )  // Sic
            {
                loopState = 1088L;
            }
            else if( loopStateStr.equals( "Manual Bypass,Burst LIP" ) )    // Sic
            {
                loopState = 1089L;
            }
            else if( loopStateStr.equals( "Manual Bypass,High LIP" ) ) // Sic
            {
                loopState = 1090L;
            }
            else if( loopStateStr.equals( "Manual Bypass,Diag Transmit" ) )    // Sic
            {
                loopState = 1103L;
            }
            else if( loopStateStr.equals( "Manual Bypass,Drive Bypass" ) ) // Sic
            {
                loopState = 1104L;
            }
            else if( loopStateStr.equals( "Manual Bypass,Drive Fault" ) )  // Sic
            {
                loopState = 1105L;
            }
            else
            {
                loopState = 0L;
            }
        }
        return loopState;
    }


    /**
     * Stores the primary port path and two "|"-joined initiator port lists, A from Port_A0 and
     * Port_A1 and B from Port_B0 and Port_B1. With Port_A0 "1:0:1*" and Port_A1 "1:0:2",
     * primaryPortPath is "1:0:1" and initiatorPorta "1:0:1|1:0:2".
     */
    void fillInPDPortInfo( CLIObject diskDrive, DriverTransferObject dto )
    {
        String primaryPortPath = null;
        String portA0 = diskDrive.get( "Port_A0" );
        String portA1 = diskDrive.get( "Port_A1" );
        String portB0 = diskDrive.get( "Port_B0" );
        String portB1 = diskDrive.get( "Port_B1" );
        String pathA0 = diskDrive.get( "Path_A0" );
        String pathA1 = diskDrive.get( "Path_A1" );
        String pathB0 = diskDrive.get( "Path_B0" );
        String pathB1 = diskDrive.get( "Path_B1" );

        // Ports are checked in the order A0, A1, B0, B1, so if several carry a '*' the last one
        // becomes the primary path.
        String ports[] = { portA0, portA1, portB0, portB1 };
        int portIndex = 0;
        for( String port : ports )
        {
            if( port != null )
            {
                // A trailing '*' marks the primary port path
                if( port.endsWith( "*" ) )
                {
                    port = port.replace( "*", "" );
                    primaryPortPath = port;
                }

                assert port != null;
                // Every '-' is removed, so a port shown as "-" becomes an empty string; it is
                // still added to its list, which gives values such as "1:0:1|".
                port = port.replace( "-", "" );
            }
            ports[portIndex++] = port;
        }
        dto.put( "primaryPortPath", primaryPortPath );
        Vector<String> initiatorPortA = new Vector<String>();
        if( ports[0] != null )
        {
            initiatorPortA.add( ports[0] );
        }
        if( ports[1] != null )
        {
            initiatorPortA.add( ports[1] );
        }
        dto.put( "initiatorPorta", concatStringVector( initiatorPortA ) );

        Vector<String> initiatorPortB = new Vector<String>();
        if( ports[2] != null )
        {
            initiatorPortB.add( ports[2] );
        }
        if( ports[3] != null )
        {
            initiatorPortB.add( ports[3] );
        }
        dto.put( "initiatorPortb", concatStringVector( initiatorPortB ) );
    }


    /**
     * Keeps, in input order, the logical disks whose CPG equals cpgName; a null name gives an
     * immutable empty set.
     */
    Set<CLIObject> getLULogicalDevices( String cpgName, Iterable<CLIObject> lds )
    {
        if( cpgName == null )
        {
            return Collections.emptySet();
        }

        Set<CLIObject> cpgLds = new LinkedHashSet<CLIObject>();
        for( CLIObject ld : lds )
        {
            if( ld != null && cpgName.equals( ld.get( "CPG" ) ) )
            {
                cpgLds.add( ld );
            }
        }

        return cpgLds;
    }


    /**
     * Collects the distinct RAID names of the disks in sorted order and joins them with ", ", e.g.
     * levels 5 and 1 give "RAID1+0, RAID5"; an empty input gives an empty string.
     */
    String getLURAIDType( String vvName, Iterable<CLIObject> lds ) throws Exception
    {
        final Set<String> raidTypes = new TreeSet<String>();
        for( final CLIObject ld : lds )
        {
            if( ld != null )
            {
                String raidType = getRaidType( ld.getInteger( "RAID" ) );
                if( raidType != null )
                {
                    raidTypes.add( raidType );
                }
            }
        }
        if( raidTypes.size() > 1 )
        {
            LogWriter.log.debug( "LUN " + vvName + " has multiple RAID types: " + StringUtils.join( ", ", raidTypes ) );
        }
        return StringUtils.join( ", ", raidTypes );
    }


    /**
     * Returns the code of the last disk whose availability value is recognised: cage 9, port 8,
     * mag 10, disk 11, ch 12, or 0 when none is. Disks with "cage" then "mag" give 10. A warning
     * lists the values when the disks disagree.
     */
    Long getLUAvailability( String vvName, Iterable<CLIObject> lds, String availabilityType, String availabilityName ) throws Exception
    {
        Long availability = 0L;         // Default for N/A = 0
        final Set<String> availabilities = new TreeSet<String>();
        String availStr = null;

        for( final CLIObject ld : lds )
        {
            if( ld != null )
            {
                availStr = ld.get( availabilityType );
                if( availStr != null )
                {
                    availabilities.add( availStr );

                    if( availStr.equals( "cage" ) ) 
                    {
                        availability = 9L;           // Cage = 9
                    }
                    else if( availStr.equals( "port" ) )
                    {
                        availability = 8L;            // Port = 8
                    }
                    else if( availStr.equals( "mag" ) )
                    {
                        availability = 10L;           // Magazine = 10
                    }
                    else if( availStr.equals( "disk" ) )
                    {
                        availability = 11L;           // Disk = 11;
                    }
                    else if( availStr.equals( "ch" ) )
                    {
                        availability = 12L;           // Chunklet = 12
                    }
                }
            }
        }
        if( availabilities.size() > 1 )
        {
            LogWriter.log.warn( "LUN " + vvName + " has multiple " + availabilityName + " availabilities: " +
                                StringUtils.join( ", ", availabilities ) );
        }
        return availability;
    }


    /**
     * Uses the Avail column, the preferred availability.
     */
    Long getLUPreferredAvailability( String vvName, Iterable<CLIObject> lds ) throws Exception
    {
        return getLUAvailability( vvName, lds, "Avail", "preferred" );
    }


    /**
     * Uses the CAvail column, the current availability.
     */
    Long getLUCurrentAvailability( String vvName, Iterable<CLIObject> lds ) throws Exception
    {
        return getLUAvailability( vvName, lds, "CAvail", "current" );
    }


    /**
     * Returns the word after "devtype " in a creation pattern, or null when there is none;
     * showld_d_vv already cuts CreationPattern down to just that part.
     */
    String getDeviceTypeFromCreationPattern( String creationPattern )
    {
        if( creationPattern == null )
        {
            return null;
        }

        final Matcher m = devTypeRegex.matcher( creationPattern );
        if( m.matches() )
        {
            return m.group( 1 );
        }
        else
        {
            return null;
        }
    }


    /**
     * Looks each disk up again in ldsById so that the merged Dev_Type and RPM columns are used,
     * collects the types sorted fastest first and returns the disk type code of the first one. No
     * known type gives 0.
     */
    Long getLUDeviceType( String vvName, Iterable<CLIObject> lds ) throws Exception
    {
        Integer deviceType = null;

        final Set<DeviceType> types = new TreeSet<DeviceType>();
        for( CLIObject ld : lds )
        {
            if( ld != null )
            {
                ld = ldsById.get( ld.getInteger( "Id" ) );
            }
            if( ld != null )
            {
                String devType = ld.get( "Dev_Type" );
                final Integer krpm = ld.getInteger( "RPM" );
                if( devType == null )
                {
                    // Determine device type from creation pattern if device type is not specified explicitly.
                    devType = getDeviceTypeFromCreationPattern( ld.get( "CreationPattern" ) );
                }
                if( devType != null )
                {
                    types.add( new DeviceType( devType, krpm ) );
                }
            }
        }
        // The warning lists the sorted types with their RPM, e.g. "FC (15000), NL (7000)", but is
        // raised only when the type names differ.
        if( types.size() > 1 )
        {
            Set<String> devTypeNames = new TreeSet<String>();
            for( final DeviceType devType : types )
            {
                devTypeNames.add( devType.devType );
            }
            if( devTypeNames.size() > 1 )
            {
                LogWriter.log.warn( "LUN " + vvName + " contains multiple types of disks: " + StringUtils.join( ", ", types ) );
            }
        }

        if( !types.isEmpty() )
        {
            deviceType = getDiskType( types.iterator().next().devType );
        }

        return deviceType == null ? 0L : Long.valueOf( deviceType ).longValue();
    }


    /**
     * Returns the SetSz of the last disk that has one, or 0 when none does, and warns when the
     * disks report different set sizes.
     */
    Long getLUSetSize( String vvName, Iterable<CLIObject> lds ) throws Exception
    {
        Long setSize = 0L;

        final Set<Long> setSizes = new HashSet<Long>();
        for( final CLIObject ld : lds )
        {
            if( ld != null )
            {
                Long curSetSize = ld.getLong( "SetSz" );
                if( curSetSize != null )
                {
                    setSize = curSetSize;
                    setSizes.add( setSize );
                }
            }
        }

        if( setSizes.size() > 1 )
        {
            LogWriter.log.warn( "LUN " + vvName + " contains multiple set sizes: " + StringUtils.join( ", ", setSizes ) );
        }

        return setSize;
    }


    /**
     * Volume Type values:
     *      1 - Type of 'base'
     *      2 - Type of 'pcopy'
     *      3 - Type of 'vcopy'
     *      4 - Type of 'peer'
     *      0 - Unknown Type.
     */
    private Long getLUVolumeType( String type )
    {
        // Null or any text other than base, pcopy, vcopy or peer gives 0.
        Long volumeType = 0L;
        if( type != null )
        {
            if( type.equals( "base" ) )
            {
                volumeType = 1L;
            }
            else if( type.equals( "pcopy" ) )
            {
                volumeType = 2L;
            }
            else if( type.equals( "vcopy" ) )
            {
                volumeType = 3L;
            }
            else if( type.equals( "peer" ) )
            {
                volumeType = 4L;
            }
        }
        return volumeType;
    }


    /**
     * Maps "enabled" to 1 and "disabled" to 2; anything else, null included, gives 0.
     */
    Integer getVCN( String str )
    {
        Integer vcn = 0;          // No info = 0
        if( str != null )
        {
            if( str.equals( "enabled" ) )
            {
                vcn = 1;  	// Enabled = 1
            }
            else if( str.equals( "disabled" ) )
            {
                vcn = 2;  	// Disabled = 2
            }
        }
        return vcn;
    }


    /**
     * Joins the strings with '|'.
     */
    private String concatStringVector( Vector<String> v )
    {
        if( v == null )
        {
            return null;
        }

        // Puts "|" between elements only, so [a, b] gives "a|b" and an empty vector gives an empty
        // string.
        String str = "";
        int cnt = 0;
        for( String s : v )
        {
            str += s;
            cnt++;
            if( cnt < v.size() )
            {
                str += "|";
            }
        }
        return str;
    }


    /**
     * VLUN template count taken by getSystems, 0 before it runs.
     */
    Integer getNoOfVLUNs()
    {
        return vlunCount;
    }


    /**
     * Number of cached VV rows, 0 while none are cached.
     */
    Integer getNoOfVVs()
    {
        int ret = 0;
        if( vvs != null )
        {
            ret = vvs.size();
        }
        return ret;
    }


    /**
     * Integer division drops the remainder, so 1500 bytes give 1 KB.
     */
    @Override
    protected Long bytesToKB( Long bytes )
    {
        if( bytes == null )
        {
            return null;
        }
        else
        {
            return bytes / 1024;
        }
    }


    /**
     * Converts megabytes to kilobytes.
     */
    protected Long MBtoKB( Long mb )
    {
        if( mb == null )
        {
            return null;
        }
        else
        {
            // 2 MB gives 2048 KB.
            return mb * 1024;
        }
    }


    /**
     * Maps each disk's Id to its device id from getLogicalDisks; an Id that getLogicalDisks has
     * not recorded adds a null entry, and a null input gives null.
     */
    private ListOfStrings setLDevDeviceIDList( Iterable<CLIObject> lds )
    {
        ListOfStrings list = null;
        if( lds != null )
        {
            list = new ListOfStrings();
            for( final CLIObject ld : lds )
            {
                if( ld != null )
                {
                    list.add( ldevDeviceIdFromId.get( ld.getInteger( "Id" ) ) );    //add device id of each LDev to the list
                }
            }
        }

        return list;
    }


    /**
     * Turns a comma-separated policy list into OR-ed flags, e.g. "one_host,no_cache,system" sets
     * ONE_HOST, NO_CACHE and SYSTEM, then TP_BZERO is added because neither zeroing flag was set.
     * A null string gives 0 without the added defaults, and unknown words add nothing.
     */
    private Long getLUPolicy( String str )
    {
        // Return value
        Long policy = 0L;

        /*
           Example values:
            "cache",
            "system",
            "cache,system",
            "zero_detect,no_cache,system",
            "one_host,no_cache,system",
            "one_host,no_cache,system,tp_zero",
            "one_host,no_cache,system,zero_detect,tp_zero"
         */

        if( str != null )
        {
            // Split at commas
            String[] policies = str.split( "," );

            // Loop over the policies, converting to bitflags
            for( String pol : policies )
            {
                // Compare results and OR bitflags
                if( pol.equals( "stale_ss" ) )
                {
                    policy = policy | POLICY_STALE_SS;
                }
                else if( pol.equals( "no_stale_ss" ) )
                {
                    policy = policy | POLICY_NO_STALE_SS;
                }
                else if( pol.equals( "one_host" ) )
                {
                    policy = policy | POLICY_ONE_HOST;
                }
                else if( pol.equals( "no_one_host" ) )
                {
                    policy = policy | POLICY_NO_ONE_HOST;
                }
                else if( pol.equals( "tp_bzero" ) )
                {
                    policy = policy | POLICY_TP_BZERO;
                }
                else if( pol.equals( "no_tp_zero" ) )
                {
                    policy = policy | POLICY_TP_NO_BZERO;
                }
                else if( pol.equals( "zero_detect" ) )
                {
                    policy = policy | POLICY_ZERO_DETECT;
                }
                else if( pol.equals( "no_zero_detect" ) )
                {
                    policy = policy | POLICY_NO_ZERO_DETECT;
                }
                else if( pol.equals( "no_cache" ) )
                {
                    policy = policy | POLICY_NO_CACHE;
                }
                else if( pol.equals( "cache" ) )
                {
                    policy = policy | POLICY_CACHE;
                }
                else if( pol.equals( "no_system" ) )
                {
                    policy = policy | POLICY_NO_SYSTEM;
                }
                else if( pol.equals( "system" ) )
                {
                    policy = policy | POLICY_SYSTEM;
                }
            }

            // Force defaults when neither flag of a pair is set
            if( ( ( policy & POLICY_NO_ONE_HOST ) == 0 ) && ( ( policy & POLICY_ONE_HOST ) == 0 ) )
            {
                // With neither one_host flag present, NO_ONE_HOST is set.
                policy = policy | POLICY_NO_ONE_HOST;
            }

            if( ( ( policy & POLICY_TP_BZERO ) == 0 ) && ( ( policy & POLICY_TP_NO_BZERO ) == 0 ) )
            {
                // With neither zeroing flag present, TP_BZERO is set.
                policy = policy | POLICY_TP_BZERO;
            }
        }

        return policy;
    }


    /**
     * Only the provisioning types tpvv and tpsd count as thin; null or any other value gives
     * false.
     */
    private Boolean getLUIsThinlyProvisioned( String str )
    {
        // Default to false
        Boolean isTP = false;

        if( str != null )
        {
            // Determine if thinly provisioned
            if( str.equals( "tpvv" ) )
            {
                isTP = true;
            }
            else if( str.equals( "tpsd" ) )
            {
                isTP = true;
            }
        }
        return isTP;
    }


    /**
     * Checks for the letters R and W anywhere in the text: "R" gives 1, "RW" gives 3, and null
     * gives 0.
     */
    private Long getLUAccess( String str )
    {
        Long access = 0L;

        if( str != null )
        {
            if( str.contains( "R" ) )
            {
                access = access | 0x01L;  // read
            }
            if( str.contains( "W" ) )
            {
                access = access | 0x02L;  // write
            }
        }
        return access;
    }


    private String getIPAddress( String ipAddress )
    {
        // Default
        String sanitisedIPAddress = ipAddress;

        if( ipAddress != null )
        {
            // Check for empty IP address
            if( ipAddress.equals( "n/a" ) )
            {
                sanitisedIPAddress = null;
            }

            // Check for empty IP address
            if( ipAddress.equals( "0.0.0.0" ) )
            {
                sanitisedIPAddress = null;
            }
        }

        return sanitisedIPAddress;
    }


    private Long stringToGbs( String val )
    {
        Long ret = null;
        if( val != null )
        {
            try
            {
                // The values 4.2, 2.1 and 1.1 map to exact powers of two, 2^32, 2^31 and 2^30.
                if( val.equals( "4.2" ) )
                {
                    ret = 4294967296L;
                }
                else if( val.equals( "2.1" ) )
                {
                    ret = 2147483648L;
                }
                else if( val.equals( "1.1" ) )
                {
                    ret = 1073741824L;
                }
                else
                {
                    // Any other number is multiplied by 10^9 in float arithmetic, so "8" gives
                    // 8000000000 and fractions may lose precision; a non-number is logged and
                    // gives null.
                    Float f = new Float( val );
                    f = f * 1000000000;
                    ret = f.longValue();
                }
            }
            catch( NumberFormatException e )
            {
                LogWriter.log.warn( "Bad format: " + val );
            }
        }
        return ret;
    }


    /**
     * Method converts string descriptors to a more detailed array type.
     */
    private String setArrayType( String value )
    {
        // Defaults
        String arrayType = value;

        if( value != null )
        {
            if( value.startsWith( "InServ " ) )
            {
                // "InServ F400" becomes "InServ F-series"; any other model is returned unchanged.
                arrayType = "InServ " + value.charAt( 7 ) + "-series";
            }
        }
        return arrayType;
    }



   /**
    * Returns the array's current date, or null when none is reported.
    * 
    * @return the array date
    */

   Calendar getDate() throws Exception {

      // Runs showdate on every call, including each getStatDate call.
      List<CLIObject> array = showdate();
      Calendar cal = null;

      // Only the first row counts; no rows give null.
      if (array.size() > 0) {
         LogWriter.log.debug("array date string: {}", array.get(0).get("Date"));
         cal = array.get(0).getCalendar("Date");
      }

      return cal;
   }




   /**
    * Drive speed derived from the drive's RPM.
    * @param diskDrive
    * 
    * @return
    */
   protected Long getDriveSpeed(CLIObject diskDrive) {
      // Passes the drive's RPM column to the base class overload that turns it into a speed.
      return getDriveSpeed(getDriveRPM(diskDrive));
   }

   
   protected Long getDriveRPM(CLIObject diskDrive) {
      return diskDrive.getLong("RPM");
   }


   /**
    * Raw size of a logical disk from the RSizeMB column, in KB.
    */
   protected Long getRawCapacity(CLIObject logicalDrive) {
      return MBtoKB(logicalDrive.getLong("RSizeMB"));
   }

   
   /**
    * Usable size from the SizeMB column merged from showld, in KB.
    */
   protected Long getUsableCapacity(CLIObject logicalDrive) {
      return MBtoKB(logicalDrive.getLong("SizeMB"));
   }


   
   /**
    * Used size from the UsedMB column merged from showld, in KB.
    */
   protected Long getUsedCapacity(CLIObject logicalDrive) {
      return MBtoKB(logicalDrive.getLong("UsedMB"));
   }


   /**
    * Builds the single system record, and in doing so fills the caches the other getters rely on:
    * version, showsys_d, allPds, vvs, ports, nodes and network. Any exception is handed to
    * DriverException.rethrow.
    */
   @Override
   public List<DriverTransferObject> getSystems() throws DriverException, RuntimeException, Error {
     List<DriverTransferObject> ret = new ArrayList<DriverTransferObject>();
      DriverTransferObject dto =  new DriverTransferObject();
      try {

        // sets sw version
         showversion();

         LogWriter.log.info("Collecting from CLI on " + instanceName);
         dto.put("agentVersion", getVersion());
         dto.put("arrayFamily", "HP 3PAR");

         // sets showsys_d
         showsys_d();
         List<CLIObject> generalSection = showsys_d.getSection("General");
         String model = null;

         if (generalSection != null) {
            // Only the first row of the General section is read; the chunklet size must be set
            // here, before the raw capacity math below uses it.
            model = generalSection.get(0).get("System Model"); 
            dto.put("model", model);

            setChunkSize(model, generalSection.get(0).get("Chunklet Size (MB)"));

            dto.put("arrayType", setArrayType(model));
         }
         
         List<CLIObject> capacitySection = showsys_d.getSection("Capacity");
         if (capacitySection != null) {
            // Total Capacity is in MB and must be a whole number, or parseLong throws; allocated
            // capacity is reported equal to total capacity.
            Long capacityKB = MBtoKB(Long.parseLong(capacitySection
                  .get(0).get("Total Capacity")));
            dto.put("capacityKb", capacityKB);
            dto.put("allocatedKb", capacityKB);
            dto.put("largestFreeSpaceKb", new Long(0));
         }

         // sets allpds
         showpd();

         // Raw capacity counts OK, free and uninitialised chunklets; allocated counts used OK and
         // used failed ones; available counts only free ones, each for both normal and spare
         // chunklets.
         Long rawCapacityChunks = new Long(0);
         Long rawAllocatedChunks = new Long(0);
         Long rawAvailableChunks = new Long(0);
         for (CLIObject pd : allPds) {
            rawCapacityChunks += pd.getLongOrZero("Nrm_Used_OK") 
                  + pd.getLongOrZero("Nrm_Unused_Free") 
                  + pd.getLongOrZero("Nrm_Unused_Uninit") 
                  + pd.getLongOrZero("Spr_Used_OK") 
                  + pd.getLongOrZero("Spr_Unused_Free") 
                  + pd.getLongOrZero("Spr_Unused_Uninit");
            
            rawAllocatedChunks += pd.getLongOrZero("Nrm_Used_OK") 
                  + pd.getLongOrZero("Nrm_Used_Fail") 
                  + pd.getLongOrZero("Spr_Used_OK") 
                  + pd.getLongOrZero("Spr_Used_Fail");
            
            rawAvailableChunks += pd.getLongOrZero("Nrm_Unused_Free") + pd.getLongOrZero("Spr_Unused_Free");
         }

         // chunk counts times chunk size in bytes, converted to KB
         dto.put("rawCapacityKb",  (rawCapacityChunks * chunkSize)/1024);
         // For 1000 chunklets of 268435456 bytes this gives 1000 * 268435456 / 1024 = 262144000
         // KB.
         dto.put("rawAllocatedKb",  (rawAllocatedChunks * chunkSize)/1024);
         dto.put("rawAvailableKb",  (rawAvailableChunks * chunkSize)/1024);

         // The count covers the VLUN template rows, read lazily from the open output.
         vlunCount = 0;
         try {
            for (CLIObject object : showvlun_lvw_iter()) {
               vlunCount++;
            }
         } catch (RuntimeIOException x) {
            // rethrow the underlying cause
            throw x.getCause();
         }
         // Reports the template count gathered just above.
         dto.put("nbrAllocatedLuns", getNoOfVLUNs());

         // set vvs
         showvv();
         // showvv fills vvs, so this count is the number of cached VV rows.
         dto.put("nbrOfLuns", getNoOfVVs());

         if (generalSection != null) {
            String name = generalSection.get(0).get("System Name");
            dto.put("arrayName", name);
         }

         showport();

         // the first node WWN found is used as the object id
         for( CLIObject port : ports ){	    
            String nodeWWN = port.get("Node_WWN");
            if (nodeWWN != null) {
               dto.put("objectId", nodeWWN);
               break;
            }
         }

         // Repeats the model read from the General section, null when that section was missing.
         dto.put("productName", model);

         dto.put("isActive", new Boolean(true));

         if (generalSection != null) {
            String serialNbr = generalSection.get(0).get("Serial Number");
            dto.put("serialNbr", serialNbr);
         }

         // sets nodes
         shownode();
         
         // shownode ran just above because shownode_verbose builds its section regexes from the
         // nodes field.
         CLISectionsOfSections nodes_verbose = shownode_verbose();

         // The break leaves only the inner loop, so every node overwrites controllerVersion and
         // the value from the last node in the map's order is kept.
         for (Map.Entry<String, CLISections> node : nodes_verbose.entrySet()) {
            CLISections nodeSections = node.getValue();
            List<CLIObject> general = nodeSections.getSection("General");
            for (CLIObject nodeGeneralSection : general) {
               dto.put("controllerVersion", nodeGeneralSection.get("BIOS Info"));
               break;
            }
         }
         // release the verbose node data
         nodes_verbose = null;         

         // Stays empty because no install date is collected.
         dto.put("installDate", null);
         dto.put("operationalStatus", showsysmgr());

         String location = "";
         // The location defaults to an empty string when the Descriptors section is missing.
         List<CLIObject> section = showsys_d.getSection("Descriptors");
         if (section != null) {
            String owner = section.get(0).get("Owner");
            String contact = section.get(0).get("Contact");

         location = section.get(0).get("Location");
            dto.put("primaryOwnerName", owner);
            dto.put("primaryOwnerContact", contact);
         }

         shownet();
         // Takes the address of the first shownet row; an empty result makes get(0) throw.
         String ipAddress = network.get(0).get("IPAddress");
         dto.put("ipv4Address", ipAddress);

         List<CLIObject> dateArray = showdate();
         if (dateArray.size() > 0) {
            Calendar cal = dateArray.get(0).getCalendar("Date");
            TimeZone tz = cal.getTimeZone();
            int offset = tz.getOffset( cal.getTimeInMillis());
            String tzStr = "GMT";
            tzStr += offset < 0 ? "" : "+";
            // Keeps only whole hours of the offset: -18000000 ms gives "GMT-5" and +19800000 ms
            // (5.5 hours) gives "GMT+5".
            tzStr += (offset / 3600 / 1000);
            dto.put("timeZone", tzStr);
         } else {
            dto.put("timeZone", null);
         }

         // set build number from sw versions
         List<CLIObject> buildVersions = showversion_b();
         String bv = buildVersions.get(0).get("System Manager");
         Integer buildNumber = null;
         dto.put("buildNumber", buildNumber);
         if (buildVersions != null && buildVersions.size() > 0 && bv != null) {
               // build number is the fourth group of digits
               Pattern p = Pattern.compile("^[0-9]+.[0-9]+.[0-9]+.([0-9]+).*$");
               Matcher m = p.matcher(bv);
               if (m.matches()) {
                  buildNumber = new Integer(m.group(1));
                  dto.put("buildNumber", buildNumber);
               }
         }
         
         dto.put("ssLocation", location);
         ret.add(dto);

      } catch (Exception e) {
         com.renvizo.dc.util.common.driver.DriverException.rethrow(e);
      }
      return ret;
   }

   
   /**
    * Creates one DTO per row of the shownode -i Nodes section, keyed in dtoNodeMap by the Node
    * value, then adds master, cluster and cache data from shownode and versions and state from
    * shownode -verbose. The result is built from dtoNodeMap, so it also holds nodes left in the
    * map by earlier calls.
    */
   @Override
   public List<DriverTransferObject> getNodes() throws DriverException, RuntimeException, Error {
      List<DriverTransferObject> ret = new ArrayList<DriverTransferObject>();
      try {
         shownode_i();
         
         // shownode_verbose below needs the nodes list, so shownode runs when getSystems has not
         // filled it.
         if (nodes == null) {
            shownode();
         }

         List<CLIObject> nodes = nodes_i.getSection("Nodes");
         for (CLIObject node : nodes) {
            DriverTransferObject dto = new DriverTransferObject();
            String nodeID = node.get("Node");
            String description = "Node " + nodeID;
            String elementName = node.get("Name");
            dto.put("nodeName", elementName);
            dto.put("elementName", elementName);
            dto.put("description", description);
            // The node id must be an integer, or parseInt throws.
            dto.put("nodePosition", Integer.parseInt(nodeID));
            dtoNodeMap.put(nodeID, dto);
         }
         
         // Every node from shownode must have been created from shownode -i above, or the DTO
         // lookup gives null.
         for (CLIObject node : this.nodes) {
            String nodeID = node.get("Node");
            DriverTransferObject dto = dtoNodeMap.get(nodeID);
            
            dto.put("isMaster", Hp3ParCommonTransferUtils.booleanFromYesNo(node.get("Master")));
            dto.put("isCluster", Hp3ParCommonTransferUtils.booleanFromYesNo(node.get("InCluster")));
            // cacheEnabled receives the CacheAvailablePerc number as it is.
            dto.put("cacheEnabled", node.getInteger("CacheAvailablePerc"));
         }
         
         CLISectionsOfSections nodes_verbose = shownode_verbose();
         for (Map.Entry<String, CLISections> node : nodes_verbose.entrySet()) {
            CLISections nodeSections = node.getValue();
            List<CLIObject> general = nodeSections.getSection("General");
            for (CLIObject generalSection : general) {
               String nodeID = generalSection.get("Node ID");
               // The verbose General section names its node by "Node ID", which must equal the
               // Node value used as the map key above.
               DriverTransferObject dto = dtoNodeMap.get(nodeID);

               dto.put("isOnline", Hp3ParCommonTransferUtils.booleanFromYesNo(generalSection.get("Online")));
               dto.put("kernelVersion", generalSection.get("Inform OS Version"));
               dto.put("biosVersion", generalSection.get("BIOS Info"));
               dto.put("nodeOperationalStatus", generalSection.get("State"));
               dto.put("NODE_nodeOtherOperationalStatus", generalSection.get("State Description"));
            }
         }

      } catch (Exception e) {
         com.renvizo.dc.util.common.driver.DriverException.rethrow(e);
      }
      for (DriverTransferObject node : dtoNodeMap.values()) {
         ret.add(node);
      }
      return ret;
   }

   
   /**
    * Creates one DTO per row of shownode -cpu, named from the node's nodeName and given its model
    * from the shownode -i CPUs section matched on node and CPU. Needs getNodes to have run, since
    * nodes_i and dtoNodeMap come from it.
    */
   @Override
   public List<DriverTransferObject> getNodeCPUs() throws DriverException, RuntimeException, Error {
      List<DriverTransferObject> ret = new ArrayList<DriverTransferObject>();
      try {
         List<CLIObject> nodeCPUs = shownode_cpu();
         List<CLIObject> cpus = nodes_i.getSection("CPUs");
         
         Map<String, CLIObject> cpusByNodeIDCPUID = new HashMap<String, CLIObject>();
         
         for (CLIObject cpu : cpus) {
            String cpuID = cpu.get("CPU");
            String nodeID = cpu.get("Node");
            
            // The key joins node and CPU ids, e.g. node 1, CPU 0 gives "1_0".
            cpusByNodeIDCPUID.put(nodeID + "_" + cpuID, cpu);
         }
         
         for (CLIObject nodeCPU : nodeCPUs) {
            DriverTransferObject dto = new DriverTransferObject();
            String cpuID = nodeCPU.get("CPU");
            String nodeID = nodeCPU.get("Node");
            String nodeIDCPUID = nodeID + "_" + cpuID;
            
            DriverTransferObject nodeDTO = dtoNodeMap.get(nodeID);
            
            dto.put("systemName", nodeDTO.get("nodeName"));
            dto.put("elementName", "CPU " + cpuID);
            dto.put("ncpuDeviceIdExt", nodeDTO.get("nodeName") + "-cpu-" + cpuID);
            dto.put("ncpuRole", "Controller Node CPU");
            
            Double busSpeed = nodeCPU.getDouble("BusSpeed(MHz)");
            // The bus speed in MHz is truncated and multiplied by 100, so 1333.3 gives 133300.
            dto.put("busSpeed", new Long(busSpeed.longValue() * 100L));

            dto.put("manufacturer", nodeCPU.get("Manufacturer"));
            dto.put("ncpuModel", cpusByNodeIDCPUID.get(nodeIDCPUID).get("Model"));
            ret.add(dto);
         }
         
      } catch (Exception e) {
         com.renvizo.dc.util.common.driver.DriverException.rethrow(e);
      }
      return ret;
   }

   
   /**
    * Creates one DTO per port of showport -c, then fills it from showport, showport -rcfc,
    * showport -par and showport -state, all matched on N:S:P. The showport rows come from the
    * ports field filled earlier by showport (getSystems does this), and node names come from
    * dtoNodeMap (getNodes).
    */
   @Override
   public List<DriverTransferObject> getFCPorts() throws DriverException, RuntimeException, Error {
      List<DriverTransferObject> ret = new ArrayList<DriverTransferObject>();
      Map<String, DriverTransferObject> portsByName = new HashMap<String, DriverTransferObject>();
      try {
         List<CLIObject> ports_c = showport_c();
         
         for (CLIObject port : ports_c) {
            DriverTransferObject dto =  new DriverTransferObject();
            String portName = port.get("N:S:P");
            dto.put("portName",portName);
            String rateStr = port.get("Rate");

            // Rates are converted by getFCPortRate with binary multiples, e.g. "8Gbps" gives 8 *
            // 2^30.
            if(rateStr != null) {
               dto.put("fcSpeed", getFCPortRate(rateStr));
            } else {
               dto.put("fcSpeed", null);
            }
            dto.put("fcTopology", getFCTopology(port.get("Topology")));
            dto.put("fcConfiguration", getFCPortConfig(port.get("Config")));
            
            // duplicate port names keep the first entry
            if (!portsByName.containsKey(portName)) {
               portsByName.put(portName, dto);
               ret.add(dto);
            }
         }
         
         for (CLIObject port : ports) {
            String portName = port.get("N:S:P");
            DriverTransferObject dto = portsByName.get(portName);
            
            if (dto != null) {
               dto.put("portNbr", new Long(0));
               dto.put("portWwnId", port.get("Port_WWN/HW_Addr"));
               String nsp = port.get("N:S:P");
               // The node id is the first part of N:S:P, so "1:2:3" gives "1".
               String[] nodeSlotPort = nsp.split(":");
               String nodeID = nodeSlotPort[0];
               DriverTransferObject nodeDTO = dtoNodeMap.get(nodeID);
               dto.put("objectId", port.get("Port_WWN/HW_Addr"));
               dto.put("portRole", port.get("Mode"));
               dto.put("nodeName", nodeDTO.get("nodeName"));
               dto.put("fcDeviceIdExt", port.get("Port_WWN/HW_Addr"));
               dto.put("isFullDuplex", null);
               dto.put("isAutoSense", null);
               dto.put("portType", null);
               dto.put("permanentAddress", port.get("Port_WWN/HW_Addr"));
               dto.put("activeFcType", "0");
               dto.put("usageRestriction", new Integer(0));
               dto.put("activeCos", "0");
            }
         }
         
         // Ports missing from a later listing keep whatever the earlier steps set; ports only in
         // the later listing are logged and skipped.
         List<CLIObject> ports_rcfc = showport_rcfc();
         
         for (CLIObject port : ports_rcfc) {
            String portName = port.get("N:S:P");
            DriverTransferObject dto = portsByName.get(portName);
            
            if (dto != null) {
               dto.put("isFullDuplex", port.get("Duplex"));
               dto.put("isAutoSense", port.get("AutoNeg"));
            } else {
               LogWriter.log.debug("No rcfc port for " + portName);
            }
         }
         
         List<CLIObject> ports_par = showport_par();
         
         for (CLIObject port : ports_par) {
            String portName = port.get("N:S:P");
            DriverTransferObject dto = portsByName.get(portName);
            
            if (dto != null) {
               dto.put("maxSpeed", getFCPortRate(port.get("MaxRate")));
               dto.put("deviceType", getDeviceType(port.get("Connmode")));
               
               dto.put("connectionType", getConnectionType(port.get("ConnType")));
            
               dto.put("classSupport", getClassSupport(port.get("Class2")));
               dto.put("fcVcn", getVCN(port.get("VCN")));
            } else {
               LogWriter.log.debug("No par port for " + portName);
            }
         }
         
         List<CLIObject> ports_state = showport_state();
         
         for (CLIObject port : ports_state) {
            String portName = port.get("N:S:P");
            DriverTransferObject dto = portsByName.get(portName);
            
            if (dto != null) {
               dto.put("fcOperationalStatus", port.get("State"));
               dto.put("fcOtherOperationalStatus", port.get("Detailed_State"));
            } else {
               LogWriter.log.debug("No state port for " + portName);
            }
         }
         
      } catch (Exception e) {
         com.renvizo.dc.util.common.driver.DriverException.rethrow(e);
      }
      
      return ret;
   }


    /**
     * Creates one DTO per port of showport -iscsiname, fills iSCSI ports from the cached ports
     * field and adds state from showport -state. Needs getSystems for ports and getNodes for
     * dtoNodeMap.
     */
    @Override
    public List<DriverTransferObject> getISCSIPorts() throws DriverException, RuntimeException, Error
    {
        List<DriverTransferObject> ret = new ArrayList<DriverTransferObject>();

        Map<String, DriverTransferObject> portsByName = new HashMap<String, DriverTransferObject>();

        try
        {
            // Start with showport iscsiname
            List<CLIObject> iscsiPorts = showport_iscsiname();
            for (CLIObject port : iscsiPorts)
            {
                DriverTransferObject dto = new DriverTransferObject();

                String portName = port.get("N:S:P");
                String iSCSIName = port.get("iSCSI_Name");
                // The WWN is derived from the iSCSI name by the shared helper and stored as the
                // port WWN.
                String portWWN = Hp3ParCommonTransferUtils.extractWWNFromiSCSIName(iSCSIName);

                dto.put("portWwnId", portWWN);
                dto.put("portName", portName);

                portsByName.put(portName, dto);
                ret.add(dto);
            }

            // Expand with showport
            for (CLIObject port : ports)
            {
                // Only showport rows whose Protocol is exactly "iSCSI" are used.
                String protocol = port.get("Protocol");
                if (protocol == null || !protocol.equals("iSCSI"))
                    continue;

                String portName = port.get("N:S:P");
                DriverTransferObject dto = portsByName.get(portName);

                if (dto == null)
                {
                    LogWriter.log.warn("No ISCSIName for port " + portName);
                    continue;
                }

                String nodeID = Hp3ParCommonTransferUtils.extractNodeID(portName);
                DriverTransferObject node = dtoNodeMap.get(nodeID);

                dto.put("portNbr", new Long(0));
                dto.put("objectId", port.get("Port_WWN/HW_Addr"));
                dto.put("portRole", port.get("Mode"));
                dto.put("nodeName", node.getString("nodeName"));
                dto.put("iscsiDeviceIdExt", port.get("Port_WWN/HW_Addr"));

                // Both flags start null and are set to false right away, so every iSCSI port
                // reports false for full duplex and auto sense.
                Boolean fullDuplex = null;
                if (fullDuplex == null)
                    fullDuplex = false;
                dto.put("isFullDuplex", fullDuplex);

                Boolean autoSense = null;
                if (autoSense == null)
                    autoSense = false;
                dto.put("isAutoSense", autoSense);

                dto.put("portType", new Integer(53));
                dto.put("networkAddress", port.get("Port_WWN/HW_Addr"));
            }

            // Update port status
            List<CLIObject> portStates = showport_state();
            for (CLIObject port : portStates)
            {
                String portName = port.get("N:S:P");
                DriverTransferObject dto = portsByName.get(portName);

                if (dto == null)
                    continue;

                dto.put("operationalStatus", port.get("State"));
                dto.put("otherOperationalStatus", port.get("Detailed_State"));
            }

            return ret;
        } catch (Exception e)
        {
            DriverException.rethrow(e);
        }

        return ret;
    }


    /**
     * Builds one DTO per CPG from showcpg, adds the RAID type and space limit from showcpg -sdg
     * and the used and metadata space from showcpg -r, then sets the disk type. The DTOs are also
     * stored in cpgsByName, which getLogicalDisks and getLogicalUnits read.
     */
    @Override
    public List<DriverTransferObject> getArrayGroups() throws DriverException, RuntimeException, Error
    {
        List<DriverTransferObject> ret = new ArrayList<DriverTransferObject>();

        try
        {
            // Start with showcpg
            List<CLIObject> cpgs = showcpg();
            for (CLIObject cpg : cpgs)
            {
                DriverTransferObject dto = new DriverTransferObject();

                String name = cpg.get("Name");

                dto.put("groupName", name);
                dto.put("groupNbr", new Long(0));
                dto.put("objectId", cpg.get("Id"));

                // Allocated capacity is the sum of UsrTotal, SnpTotal and AdmTotal converted to
                // KB; missing values count as 0, so 100, 20 and 4 MB give 126976 KB.
                Long allocatedCapacity = 0L;

                // Reported in MB.
                Long usrTotal = MBtoKB(cpg.getLong("UsrTotal"));
                if (usrTotal != null)
                    allocatedCapacity += usrTotal;

                Long snpTotal = MBtoKB(cpg.getLong("SnpTotal"));
                if (snpTotal != null)
                    allocatedCapacity += snpTotal;

                Long admTotal = MBtoKB(cpg.getLong("AdmTotal"));
                if (admTotal != null)
                    allocatedCapacity += admTotal;

                dto.put("allocatedCapacityKb", allocatedCapacity);
                dto.put("usedSnapdataSpaceKb", MBtoKB(cpg.getLong("SnpTotal")));
                dto.put("usedSnapadminSpaceKb", MBtoKB(cpg.getLong("AdmTotal")));
                dto.put("lowSpaceWarningThreshold", cpg.getInteger("WarnPerc"));

                cpgsByName.put(name, dto);
                ret.add(dto);
            }

            // Expand with showcpg -sdg (Args, Limit, Grow, Warn)
            List<CLIObject> cpgs_sdg = showcpg_sdg();
            for (CLIObject cpg : cpgs_sdg)
            {
                String name = cpg.get("Name");
                DriverTransferObject dto = cpgsByName.get(name);

                if (dto == null)
                    continue;

                // The RAID type comes from the -t option in the Args column, RAID1+0 when absent.
                dto.put("raidType", getRaidType(cpg.get("Args")));

                String limitStr = cpg.get("Limit");
                Long spaceLimit = null;
                try
                {
                    if (limitStr != null)
                    {
                        spaceLimit = Long.parseLong(limitStr);
                        // 3PAR report in MB but HP Vendor driver KB.
                        spaceLimit *= 1024L;
                    }
                }
                catch (NumberFormatException nfe)
                {
                    // A limit that is not a number is treated as 0, which then counts as no limit.
                    LogWriter.log.warn("Bad value for space limit", nfe);
                    spaceLimit = 0L;
                }

                // The determination is 3 for a set limit, 4 when there is none, and 2 when the
                // limit equals the allocated capacity.
                Integer spaceLimitDetermination = 3;

                if ((spaceLimit == null) || (spaceLimit == 0L))
                    spaceLimitDetermination = 4;

                // With no limit the pool is given 2^50 bytes, which bytesToKB turns into
                // 1099511627776 KB.
                if (spaceLimitDetermination != null && spaceLimitDetermination == 4)
                {
                    // 2^50 in a PB
                    spaceLimit = bytesToKB(1024L * 1024L * 1024L * 1024L * 1024L);
                }
                else if (spaceLimit.equals(dto.getLong("allocatedCapacityKb")))
                {
                    spaceLimitDetermination = 2;
                }

                dto.put("totalCapacityKb", spaceLimit);

                dto.put("isExternal", null);

                dto.put("poolType", new Integer(2));
                dto.put("spaceLimitKb", spaceLimit);
                dto.put("spaceLimitDetermination", spaceLimitDetermination);
                // Grow and Warn are in MB; a missing Warn becomes 0 KB.
                dto.put("allocationUnitKb", MBtoKB(cpg.getLong("Grow")));
                dto.put("snapdataWarningLimitKb", MBtoKB(cpg.getLongOrZero("Warn")));
                dto.put("arrayGrpOperationalStatus", null);
            }

            // usedCapacity?
            List<CLIObject> cpgs_r = showcpg_r();
            for (CLIObject cpg : cpgs_r)
            {
                String name = cpg.get("Name");
                DriverTransferObject dto = cpgsByName.get(name);

                if (dto == null)
                    continue;
                // Used space is UsrUsed plus SnpUsed in KB.
                Long currentSpaceUsed = 0L;
                Long usrUsed = MBtoKB(cpg.getLong("UsrUsed"));
                if (usrUsed != null)
                    currentSpaceUsed += usrUsed;
                Long snpUser = MBtoKB(cpg.getLong("SnpUsed"));
                if (snpUser != null)
                    currentSpaceUsed += snpUser;

                dto.put("currentSpaceUsedKb", currentSpaceUsed);

                // FREECAPACITY
                // Check on limits
                Long spaceLimit = (Long) dto.get("spaceLimitKb");
                // spaceLimitKb must have been set by the -sdg pass for every CPG that appears
                // here, or the subtraction meets null.
                Long freeCapacity = spaceLimit - currentSpaceUsed;
                dto.put("freeCapacityKb", freeCapacity);
                
                dto.put("usedSnapdataMetadataKb", MBtoKB(cpg.getLong("SnapRTotal")));
                dto.put("usedSnapadminMetadataKb", MBtoKB(cpg.getLong("AdminRTotal")));
                // This isn't great.
                // The usedSpace (likely?) already includes the metadata.
                Long thinProvOverhead = 0L;
                // The overhead is the sum of the three R totals minus the sum of the three totals,
                // in MB: 30 and 24 give 6 MB, which becomes 6144 KB.
                for (String field : new String[] { "SnapRTotal", "AdminRTotal", "UsrRTotal" })
                    thinProvOverhead += cpg.getLongOrZero(field);

                Long usedSpace = 0L;
                for (String field : new String[] { "SnpTotal", "AdmTotal", "UsrTotal" })
                    usedSpace += cpg.getLongOrZero(field);
                thinProvOverhead -= usedSpace;

                // usedSpace includes the metadata
                dto.put("usedSpaceKb", MBtoKB(usedSpace));
                dto.put("thinProvisionMetadataKb", MBtoKB(thinProvOverhead));
            }

            // cpgsByName holds every pool DTO created above, so the disk type lands on the objects
            // in ret.
            fillInPDevDiskType(cpgsByName);

            return ret;
        } catch (Exception e)
        {
            DriverException.rethrow(e);
        }

        return ret;
    }


    /**
     * Creates one DTO per cached logical disk and records each disk's "id:name" device id in
     * ldevDeviceIdFromId for getPDevs and getLogicalUnits. The CPG object id comes from
     * cpgsByName, so the list stays empty unless getArrayGroups ran first.
     */
    @Override
    public List<DriverTransferObject> getLogicalDisks() throws DriverException, RuntimeException, Error
    {
        List<DriverTransferObject> ret = new ArrayList<DriverTransferObject>();
        try
        {
            // Building the chunklet maps also fills ldsById through showld_d_s_p, which the loop
            // below needs.
            mapLogicalToPhysicalDevices();
            for (Map.Entry kv : ldsById.entrySet())
            {
                DriverTransferObject dto = new DriverTransferObject();
                Integer id = (Integer) kv.getKey();
                CLIObject ld = (CLIObject) kv.getValue();

                // Disk 12 named "tp-0-sd-0.1" gets the device id "12:tp-0-sd-0.1".
                String deviceId = id + ":" + ld.get("Name");
                ldevDeviceIdFromId.put(id, deviceId);

                dto.put("ldevDeviceIdExt", deviceId);
                dto.put("ldevOperationalStatus", ld.get("State"));
                dto.put("rawCapacityKb", getRawCapacity(ld));
                dto.put("usableCapacityKb", getUsableCapacity(ld));
                dto.put("usedCapacityKb", getUsedCapacity(ld));
                dto.put("extentStatus", null);

                String cpgName = (ld == null) ? null : ld.get("CPG");
                DriverTransferObject cpg = cpgsByName.get(cpgName);
                String cpgId = (cpg == null) ? null : cpg.getString("objectId");
                ListOfStrings cpgIdList = new ListOfStrings();
                if (cpgId != null)
                    cpgIdList.add(cpgId);

                dto.put("arrayGroupObjId", cpgIdList);

                ret.add(dto);
            }

            return ret;
        } catch (Exception e)
        {
            DriverException.rethrow(e);
        }

        return ret;
    }


    /**
     * Creates one DTO per cached showpd row and joins cage data by cage id, loop states by node
     * WWN, firmware status by model and logical disk links by disk id. Needs allPds from
     * getSystems, pdToLdIds from the chunklet maps and device ids from getLogicalDisks.
     */
    @Override
    public List<DriverTransferObject> getPDevs() throws DriverException, RuntimeException, Error
    {
        List<DriverTransferObject> ret = new ArrayList<DriverTransferObject>();
        Map<String, CLIObject> cageMap = new HashMap<String, CLIObject>();

        try
        {
            CLISections cageSections = showcage_d();
            // The cage table is the unnamed first section of showcage_d, stored under the key "0".
            List<CLIObject> cages = cageSections.get("0");
            for (CLIObject cage : cages)
            {
                cageMap.put(cage.get("Id"), cage);
            }

            // Pull in cage drives (showcage -drives)
            Map<String, CLIObject> cageDrivesByWWN = new HashMap<String, CLIObject>();
            List<CLIObject> cage_drives = showcage_drives();
            for (CLIObject cage_drive : cage_drives)
            {
                // Cage drives are keyed by upper-case WWN so they match the upper-cased showpd
                // Node_WWN below.
                cageDrivesByWWN.put(cage_drive.get("NodeWWN").toUpperCase(), cage_drive);
            }

            List<CLIObject> firmwareEntries = showfirmwaredb();
            Map<String, CLIObject> firmwareByModel = new HashMap<String, CLIObject>();
            for (CLIObject firmwareEntry : firmwareEntries)
            {
                // Firmware entries are keyed by Dev_Id and looked up with the drive's Model, so a
                // model missing from the database leaves firmwareStatus null.
                firmwareByModel.put(firmwareEntry.get("Dev_Id"), firmwareEntry);
            }

            for (CLIObject diskDrive : allPds)
            {
                // Get the Node WWN, which is the only value we have to distinguish drives on separate nodes.
                String wwn = diskDrive.get("Node_WWN");
                // Node_WWN must be present, or the upper-casing throws.
                wwn = wwn.toUpperCase();
                String i = diskDrive.get("Id");
                // TODO: handle i and wwn not unique
                String deviceId = wwn + "-id-" + i;

                DriverTransferObject dto = new DriverTransferObject();
                ret.add(dto);

                dto.put("chassisNbr", null);
                dto.put("firmwareVersion", diskDrive.get("FW_Rev"));
                String model = diskDrive.get("Model");
                dto.put("model", model);
                dto.put("pdevName", diskDrive.get("CagePos"));
                dto.put("objectId", deviceId);
                dto.put("serialNbr", diskDrive.get("Serial"));
                dto.put("vendor", diskDrive.get("Manuf"));
                dto.put("rpm", getDriveSpeed(diskDrive));
                dto.put("diskType", diskDrive.get("Type"));
                dto.put("pdevOperationalStatus", diskDrive.get("State"));
                dto.put("pdevOtherOperationalStatus", diskDrive.get("Detailed_State"));
                String cagePos = diskDrive.get("CagePos");
                // CageInfo needs the cage id at the start of CagePos to be in the cage map.
                CageInfo cageInfo = new CageInfo(cagePos, cageMap);
                dto.put("pdevPosition", cageInfo.getDiskNo());
                dto.put("cageType", cageInfo.getCageType());

                // Current maps to 2, Old to 1, any other status to 0, and a missing entry or
                // status leaves null.
                Integer firmwareStatus = null;
                if (model != null)
                {
                    CLIObject firmware = firmwareByModel.get(model);
                    if (firmware != null)
                    {
                        // XXX should store the firmware on the DTO as well
                        String fwStatus = firmware.get("Fw_status");

                        if (fwStatus != null)
                        {
                            if (fwStatus.equals("Current"))
                                firmwareStatus = 2;
                            else if (fwStatus.equals("Old"))
                                firmwareStatus = 1;
                            else
                                firmwareStatus = 0;
                        }
                    }
                }

                dto.put("firmwareStatus", firmwareStatus);
                dto.put("isLdAllocatable", null);

                // Chunks
                dto.put("chunkSize", chunkSize);
                dto.put("chunkNormalUsedOk", diskDrive.getLong("Nrm_Used_OK"));
                dto.put("chunkNormalUsedFail", diskDrive.getLong("Nrm_Used_Fail"));
                dto.put("chunkNormalUnusedFree", diskDrive.getLong("Nrm_Unused_Free"));
                dto.put("chunkNormalUnusedUninit", diskDrive.getLong("Nrm_Unused_Uninit"));
                dto.put("chunkNormalUnusedFail", diskDrive.getLong("Nrm_Unused_Fail"));
                dto.put("chunkSpareUsedOk", diskDrive.getLong("Spr_Used_OK"));
                dto.put("chunkSpareUsedFail", diskDrive.getLong("Spr_Used_Fail"));
                dto.put("chunkSpareUnusedFree", diskDrive.getLong("Spr_Unused_Free"));
                dto.put("chunkSpareUnusedUninit", diskDrive.getLong("Spr_Unused_Uninit"));
                dto.put("chunkSpareUnusedFail", diskDrive.getLong("Spr_Unused_Fail"));

                // Disk errors
                dto.put("correctableReadError", diskDrive.getLong("Rd_CErr"));
                dto.put("uncorrectableReadError", diskDrive.getLong("Rd_UErr"));
                dto.put("correctableWriteError", diskDrive.getLong("Wr_CErr"));
                dto.put("uncorrectableWriteError", diskDrive.getLong("Wr_UErr"));

                // Other garbage?
                dto.put("isEsi", null);
                dto.put("esiState", null);

                // Put loop states values from showcage -drives
                CLIObject cageDrive = cageDrivesByWWN.get(wwn);
                // A drive missing from the showcage -d drive lines gets no loop state values.
                if (cageDrive != null)
                {
                    dto.put("stateOnLoopa", getPDevLoopStateNumber(cageDrive.get("LoopState_A")));
                    dto.put("stateOnLoopb", getPDevLoopStateNumber(cageDrive.get("LoopState_B")));
                }
                else
                {
                    LogWriter.log.warn("Could not find drive in cage with WWN: ", wwn);
                }
                // Fill in from showport -pdev
                fillInPDPortInfo(diskDrive, dto);

                // Assemble ldevDeviceId list (this is what links ld elements to their member physical drives)
                Set<String> ldevSet = new TreeSet<String>();
                ListOfStrings ldevList = new ListOfStrings();
                // Links each disk to the device ids of the logical disks on it; ids not recorded
                // by getLogicalDisks are skipped, and the TreeSet sorts the ids as text.
                Set<Integer> ldIds = pdToLdIds.get(diskDrive.getInteger("Id"));
                if (ldIds != null)
                {
                    for (Integer ldId : ldIds)
                    {
                        String ldevId = ldevDeviceIdFromId.get(ldId);
                        if (ldevId != null)
                        {
                            ldevSet.add(ldevId);
                        }
                    }
                }
                for (String ldevId : ldevSet)
                {
                    ldevList.add(ldevId);
                }
                dto.put("ldevDeviceIdList", ldevList);
            }

            return ret;
        } catch (Exception e)
        {
            DriverException.rethrow(e);
        }

        return ret;
    }



	/**
	 * Creates one DTO per cached VV, links each to its parent and base VV by indentation, splits
	 * its logical and physical disks between the user and snapshot CPG, and fills sizes, state,
	 * policy and availability. Needs vvs from getSystems and cpgsByName from getArrayGroups; the
	 * chunklet map is dropped in the finally block.
	 */
	@Override
	public List<DriverTransferObject> getLogicalUnits() throws DriverException {
		List<DriverTransferObject> ret = new ArrayList<DriverTransferObject>();
		// Chain of parent LUNs by indent level; index 1 is the base LUN
		List<DriverTransferObject> baseVV = new LinkedList<DriverTransferObject>();
		try {
			mapLogicalToPhysicalDevices();
			for (CLIObject vv : vvs) {
				DriverTransferObject dto = new DriverTransferObject();
				ret.add(dto);
				String vvName = vv.get("Name");
				// Indent comes from the leading spaces of the showvv name; a missing value counts
				// as top level.
				Integer i = vv.getInteger("Indent");
				// With a padding entry at index 0, a VV at indent n sits at index n+1. Top-level A
				// gives [pad, A]; a child B at indent 2 pads to [pad, A, A] and then adds B, so
				// its parent is index 2 (A) and its base is index 1 (A); a later top-level C cuts
				// back to [pad, C].
				i = (i == null) ? 1 : i + 1;
				for (int size = baseVV.size(); i > size; size = baseVV.size())
					baseVV.add(size == 0 ? new DriverTransferObject() : baseVV.get(size-1));
				baseVV = baseVV.subList(0, i);
				String objectId = vv.get("VV_WWN");
				baseVV.add(dto);
				// For a top-level VV, index 1 is the DTO just added, so a VV is its own base.
				DriverTransferObject baseDto = baseVV.get(1);
				// A top-level VV's parent is the padding DTO, which has no objectId, so
				// parentObjectId is null.
				DriverTransferObject parentDto = baseVV.get(i-1);
				String parentObjectId = parentDto.getString("objectId");
				String usrCpg = vv.get("UsrCPG");
				String snpCpg = vv.get("SnpCPG");
				
				// discard is true so the per-VV showvvpd cache does not grow over the loop; rows
				// are replaced by the cached showpd rows.
				Set<CLIObject> pds = getCachedPhysicalDevices(showvvpd(vvName, true));
				// Rows from showld -d -vv are replaced by the merged cached rows, so each disk's
				// CPG and policy columns are available.
				Set<CLIObject> lds = getCachedLogicalDevices(showld_d_vv(vvName));
				lds = lds == null? Collections.<CLIObject>emptySet(): lds;
				assert lds != null;
				assert pds != null;
				
				{
					// Removes the null entries left by ids missing from the cache and disks
					// without a CPG, so the split below only sees disks that belong to a pool.
					Iterator<CLIObject> ldIter = lds.iterator();
					while(ldIter.hasNext()) {
						CLIObject ld = ldIter.next();
						if (ld == null || ld.get("CPG") == null)
							ldIter.remove();
					}
				}
				Set<CLIObject> usrLds = getLULogicalDevices(usrCpg, lds);
				Set<CLIObject> usrPds = new LinkedHashSet<CLIObject>(pds);
				Set<CLIObject> snpLds = Collections.emptySet();
				Set<CLIObject> snpPds = Collections.emptySet();
				
				// A null result means there is no chunklet map; then all disks and all physical
				// disks count as user devices and none as snapshot devices.
				Set<CLIObject> tempPds = getLogicalToPhysicalDevices(lds);
				if (tempPds == null) {
					usrLds = new LinkedHashSet<CLIObject>(lds);
				} else {
					// Otherwise the VV's physical disks are cut down to those reached through its
					// logical disks, and each CPG's share is the disks reached through that CPG's
					// logical disks.
					pds.retainAll(tempPds);
					tempPds = getLogicalToPhysicalDevices(usrLds);
					usrPds.retainAll(tempPds);
					snpLds = getLULogicalDevices(snpCpg, lds);
					snpPds = new LinkedHashSet<CLIObject>(pds);
					tempPds = getLogicalToPhysicalDevices(snpLds);
					snpPds.retainAll(tempPds);
					tempPds = null;
				}
				// Whatever is left after taking out the user and snapshot shares belongs to
				// neither CPG and is only counted in the warning below.
				lds.removeAll(usrLds);
				lds.removeAll(snpLds);
				pds.removeAll(usrPds);
				pds.removeAll(snpPds);
				
				StringBuilder sb = new StringBuilder("LUN ").append(vvName);
				
				String raidType = null;
				// The CPG name must be in cpgsByName, which getArrayGroups fills; the RAID type is
				// taken from the user CPG when there is one.
				if (usrCpg != null) {
					DriverTransferObject cpg = cpgsByName.get(usrCpg);
					dto.put("usrArrayGroupObjId", cpg.get("objectId"));
					dto.put("arrayGroupObjId", cpg.get("objectId"));
					raidType = cpg.getString("raidType");
					sb.append(": [UsrCPG] ").append(usrCpg)
						.append(": ").append(usrPds.size()).append(" pdevs")
						.append(", ").append(usrLds.size()).append(" ldevs");
				}
				
				if (snpCpg != null) {
					DriverTransferObject cpg = cpgsByName.get(snpCpg);
					dto.put("snpArrayGroupObjId", cpg.get("objectId"));
					// A VV with only a snapshot CPG takes its array group and RAID type from that
					// CPG.
					if (dto.get("arrayGroupObjId") == null) {
						dto.put("arrayGroupObjId", cpg.get("objectId"));
						raidType = cpg.getString("raidType");
					}
					sb.append(": [SnpCPG] ").append(snpCpg)
						.append(": ").append(snpPds.size()).append(" pdevs")
						.append(", ").append(snpLds.size()).append(" ldevs");
					// A snapshot-only VV with no snapshot disks of its own reuses the snapshot
					// disk list of its base VV, as done further below.
					if (usrCpg == null && snpPds.isEmpty())
						sb.append(" - will use snap ldevs from base LUN: ")
							.append(baseDto.getString("logicalUnitName"));
				}
				LogWriter.log.debug(sb.toString());
				
				if (!pds.isEmpty() || !lds.isEmpty()) {
					sb.setLength(0);
					sb.append("LUN ").append(vvName)
						.append(" has devices not belonging to either the user or snap CPG")
						.append(": ").append(pds.size()).append(" pdevs")
						.append(", ").append(lds.size()).append(" ldevs");
					LogWriter.log.warn(sb.toString());
				}
				lds = null;
				pds = null;
				
				// LogicalUnit static fields
				dto.put("deviceNbr", vv.get("Id"));
				dto.put("totalCapacityKb", MBtoKB(vv.getLong("VSize_MB")));
				dto.put("logicalUnitName", vvName);
				dto.put("objectId", objectId);
				dto.put("raidType", raidType);
				dto.put("lunType", "STANDARD");
				dto.put("parentObjectId", parentObjectId);
				// The estimate uses Usr_Used_MB, which exists only when showvv ran with the long
				// column list.
				dto.put("estimatedUsedKb", MBtoKB(vv.getLong("Usr_Used_MB")));		
				dto.put("lunOperationalStatus", vv.get("State"));
				dto.put("lunOtherOperationalStatus", vv.get("Detailed_State"));
				dto.put("volumeType", getLUVolumeType(vv.get("Type")));
				dto.put("lunAccess", getLUAccess(vv.get("Rd")));
				dto.put("rawBlocksKb", MBtoKB(vv.getLong("VSize_MB")));
				dto.put("isUnderlyingRedundancy", true);
				dto.put("dataRedundancy", null);
				dto.put("packageRedundancy", null);
				dto.put("nameFormat", null);
				dto.put("nameSpace", null);
				dto.put("isThinlyProvisioned", getLUIsThinlyProvisioned(vv.get("Prov")));
				dto.put("rawAdminKb", MBtoKB(vv.getLong("Adm_RawRsvd_MB")));
				dto.put("rawCopyKb", MBtoKB(vv.getLong("Snp_RawRsvd_MB")));
				dto.put("rawUserKb", MBtoKB(vv.getLong("Usr_RawRsvd_MB")));
				dto.put("consumableAdminKb", MBtoKB(vv.getLong("Adm_Rsvd_MB")));
				dto.put("consumableCopyKb", MBtoKB(vv.getLong("Snp_Rsvd_MB")));
				dto.put("consumableuserKb", MBtoKB(vv.getLong("Usr_Rsvd_MB")));
				dto.put("usedSnapshotAdminSpaceKb", MBtoKB(vv.getLong("Adm_Used_MB")));
				dto.put("usedSnapshotDataSpaceKb", MBtoKB(vv.getLong("Snp_Used_MB")));
				dto.put("usedUserSpaceKb", MBtoKB(vv.getLong("Usr_Used_MB")));
				dto.put("dateCreated", vv.getCalendar("CreationTime"));
				
				// "1/0/-" gives master node 1, first backup 0 and no second backup.
				LUMasterBackupNodes mbb = new LUMasterBackupNodes(vv.get("Mstr"));
				dto.put("masterNode", mbb.getMasterNode());
				dto.put("backupNode1", mbb.getBackupNode1());
				dto.put("backupNode2", mbb.getBackupNode2());

				dto.put("lunPolicy", getLUPolicy(vv.get("Policies")));
				
				// Availability, device type and set size are worked out over the user and snapshot
				// disks together.
				dto.put("preferredAvailability", getLUPreferredAvailability(vvName, Sequences.chain(usrLds, snpLds)));
				dto.put("currentAvailability", getLUCurrentAvailability(vvName, Sequences.chain(usrLds, snpLds)));
			
				dto.put("exportState", null);
			
				dto.put("diskDeviceType", getLUDeviceType(vvName, Sequences.chain(usrLds, snpLds)));
				dto.put("snapSpaceAllocationWarning", vv.getInteger("Warn_Snp_Perc"));
				dto.put("snapSpaceAllocationLimit", vv.getInteger("Limit_Snp_Perc"));
				dto.put("userSpaceAllocationWarning", vv.getInteger("Warn_Usr_Perc"));
				dto.put("userSpaceAllocationLimit", vv.getInteger("Limit_Usr_Perc"));
				dto.put("snapDspName", snpCpg);
				dto.put("userDspName", usrCpg);
				
				// Description: Name of the domain the VV is contained in.
				String domain = vv.get("Domain");
				if (domain == null)
					domain = "-";
				dto.put("lunDomain", domain);
				dto.put("setSize", getLUSetSize(vvName, Sequences.chain(usrLds, snpLds)));
				dto.put("setData", null);
				dto.put("expirationTime", vv.getCalendar("ExpirationTime"));
				dto.put("retentionTime", vv.getCalendar("RetentionEndTime"));
				dto.put("ldevDeviceIdListd", setLDevDeviceIDList(usrLds));
				// In that case the list is copied from the base VV's DTO, which the loop filled
				// before this VV.
				if (usrCpg == null && snpCpg != null && snpPds.isEmpty()) {
					dto.put("snpLdevDeviceIdListd", (ListOfStrings)baseDto.get("snpLdevDeviceIdListd"));
				} else {
					dto.put("snpLdevDeviceIdListd", setLDevDeviceIDList(snpLds));
				}
			}
		} catch (Exception e) {
			DriverException.rethrow(e);
		} finally {
			// Dropping the map keeps memory down between collections; the next call rebuilds it
			// from showpdch.
			discardLogicalToPhysicalDeviceCache();
		}
		return ret;
	}


	/**
	 * Returns the list of "storage paths" found in the storage system.  The storage paths are identified by a LUN.
	 * The type indicates how the LUN is exported (host, host set, matched set, port).  If the LUN is exported as a host set,
	 * then one path is returned for each host of the set that is found in the host list.
	 */
	@Override
	public List<DriverTransferObject> getStoragePaths() throws DriverException {
		// Storage paths are collected first, then turned into output records in a second pass.
		List<DriverTransferObject> ret = new ArrayList<DriverTransferObject>();
		ArrayList<StoragePathInfo> storagePaths = new ArrayList<StoragePathInfo>();
		
		try {
			// VV WWN -> StoragePathInfo
			Map<String, StoragePathInfo> storagePathsByWWN = new HashMap<String, StoragePathInfo>();
			
			// Read hostset into a map so that we can map a lun from a hostset to the constituent hosts
			Map<String, Set<String>> hostsetsByName = new HashMap<String, Set<String>>();
			// The last seen set name carries over, so a continuation row with only Members joins
			// the set above it: rows "hs1 hostA" and "hostB" give hs1 = {hostA, hostB}.
			String setName = null;
			List<CLIObject> hostsets = showhostset();
			for (CLIObject hostset : hostsets) {
				String name = hostset.get("Name");
				if (name != null)
					setName = name;
				Set<String> sethosts = null;
				if (!hostsetsByName.containsKey(setName)) {
					sethosts = new HashSet<String>();
					hostsetsByName.put(setName, sethosts);
				} else {
					sethosts = hostsetsByName.get(setName);
				}
				// Members are split on commas and added to the set's host names.
				String membersStr = hostset.get("Members");
				if (membersStr != null) {
					String[] members = membersStr.split(",");
					Collections.addAll(sethosts, members);
				}
			}
				
			// One template per VV WWN holds the device number, domain and master node; a repeated
			// WWN is logged and the later VV replaces the earlier.
			for (CLIObject vv : vvs) {
				String wwn = vv.get("VV_WWN");
				// keep storagePaths for subsequent matching with active vluns
				if (storagePathsByWWN.containsKey(wwn))
					LogWriter.log.warn("Virtual Volume has a duplicate WWN " + wwn);
				
				StoragePathInfo storagePath = new StoragePathInfo();
				storagePath.setDeviceNbr(vv.getLong("Id"));
				
				String domain = vv.get("Domain");
				if (domain == null)
					domain = "-";
				storagePath.setDomain(domain);
				// Control Master and Backup Node Properties
				LUMasterBackupNodes mbb = new LUMasterBackupNodes(vv.get("Mstr"));
				Long masterNodeId = mbb.getMasterNode();
				storagePath.setMasterNodeId(masterNodeId);
				
				storagePathsByWWN.put(wwn, storagePath);
			}
			
			// showport runs again here and also refreshes the ports field.
			List<CLIObject> ports = showport();
			Map<String, CLIObject> portsByName = new HashMap<String, CLIObject>();
			for (CLIObject port : ports) {
				portsByName.put(port.get("N:S:P"), port);
			} 

			// Load host_d entries for later extraction of host iscsi names for port wwns, if needed (later)
			List<CLIObject> hosts_d = showhost_d();
			Map<String, CLIObject> hostByName = new HashMap<String, CLIObject>();
			for (CLIObject host_d : hosts_d) {
				hostByName.put(host_d.get("Name"), host_d);
			}
			
			try {
				// Each active VLUN starts from a copy of its VV's template; a VLUN whose VV WWN is
				// unknown is logged and skipped.
				for (CLIObject vlun : showvlun_lvw_active_iter()) {
					StoragePathInfo storagePath = storagePathsByWWN.get(vlun.get("VV_WWN"));
					if (storagePath == null) {
						LogWriter.log.warn("No VLUN found for Virtual Volume WWN " + vlun.get("VV_WWN"));
						continue;
					}
					storagePath = storagePath.copy();
	
					storagePath.setPathName(vlun.get("VVName")); // Owning LUN's Name
					storagePath.setLun(vlun.getLong("Lun"));
					storagePath.setType(vlun.get("Type"));
					storagePath.setVVWN(vlun.get("VV_WWN"));
					Set<String> spHosts = new HashSet<String>();
					String hostname = vlun.get("HostName");
					// A host name such as "set:hs1" stands for host set hs1, whose members become
					// the path's hosts; any other name is a single host.
					if (hostname != null && hostname.startsWith("set:")) {
						String hostSet = hostname.replaceFirst("set:", "");
						Set<String> sethosts = hostsetsByName.get(hostSet);
						if (sethosts != null)
							spHosts.addAll(sethosts);
						storagePath.setHostName(hostSet);
					} else {
						spHosts.add(hostname);
						storagePath.setHostName(hostname);
					}
					storagePath.setHosts(spHosts);
					
					// Port information
					CLIObject port = portsByName.get(vlun.get("Port"));
					// Only VLUNs whose port is found in showport are kept; the array port WWN and
					// protocol come from that port.
					if (port != null) {
						storagePath.setArrayPortWWN(port.get("Port_WWN/HW_Addr"));
							storagePath.setHostPortWWN(vlun.get("Host_WWN/iSCSI_Name"));
							storagePath.setProtocol(port.get("Protocol"));
							storagePaths.add(storagePath);
					} else
						LogWriter.log.warn("Could not find port for " + vlun.get("VV_WWN"));
				}
			} catch (RuntimeIOException x) {
				// Errors from the lazily parsed VLUN rows come wrapped in RuntimeIOException and
				// are thrown as their cause.
				throw x.getCause();
			}
			// Each path is emitted once per "lun:hostPortWWN:arrayPortWWN" key, e.g.
			// "5:hostWWN:arrayWWN", across all VLUNs.
			HashSet<String> checkPathExists = new HashSet<String>();
			for (StoragePathInfo storagePath : storagePaths) {
				String type = storagePath.getType();
				// Type is matched exactly, so only "host set", kept whole by the Type regex, is
				// expanded into one record per member host.
				if (type.equals("host set")) {
					// Need to check if host port already paired with lun
					Set<String> spHosts = storagePath.getHosts();
					for (String spHost : spHosts) {
						CLIObject cliHost = hostByName.get(spHost);
						if (cliHost != null) {
							String strStoragePath = storagePath.getLun()+":"+storagePath.getHostPortWWN()+":"+storagePath.getArrayPortWWN();
							if (!checkPathExists.contains(strStoragePath)) {
								checkPathExists.add(strStoragePath);
								// A host-set path's object id is "HSet:" plus the host Id and the
								// path key, and a host record with the same object id goes to the
								// host list.
								String objectId = "HSet:"+cliHost.get("Id")+":"+strStoragePath;
								ret.add(createCompleteStoragePath(storagePath, spHost, cliHost, objectId));
								hosts.add(
										createHostInfoObject(objectId, storagePath, spHost, getIPAddress(cliHost.get("IP_addr")))
										);

							}
						} else {
							LogWriter.log.warn("Host "+spHost+" in host set, not found in hosts");
						}	
					}
				} else {
					String hostName = storagePath.getHostName();
					CLIObject cliHost = hostByName.get(hostName);
					if (cliHost != null) {
						// The prefix is HS for host, MS for matched-set types, PP for port types
						// and XX for any other type, which is also logged.
						String objectId = "XX:"+cliHost.get("Id");
						// objectId prefix: HS - host; MS - matched set; PP - port
						if (type.equals("host"))
							objectId = "HS:"+cliHost.get("Id");
						else if (type.startsWith("matched"))
							objectId = "MS:"+cliHost.get("Id");
						else if (type.startsWith("port"))
							objectId = "PP:"+cliHost.get("Id");
						else
							LogWriter.log.warn("Unknown active VLUN type "+type);
						
						// The same path key used for host sets also stops duplicates among these
						// types.
						String strStoragePath = storagePath.getLun()+":"+storagePath.getHostPortWWN()+":"+storagePath.getArrayPortWWN();
						if (!checkPathExists.contains(strStoragePath)) {
							checkPathExists.add(strStoragePath);

							objectId += ":"+strStoragePath; 
							ret.add(createCompleteStoragePath(storagePath, hostName, cliHost, objectId));
							hosts.add(
									createHostInfoObject(objectId, storagePath, hostName, getIPAddress(cliHost.get("IP_addr")))
									);

						}
					} else {
						LogWriter.log.error("Host "+hostName+" not found in hosts");
					}
				}
			}
		} catch (Exception e) {
			DriverException.rethrow(e);
		}
		
		return ret;
	}

	
	/**
	 * Copies the path and gives it objectId. When neither port WWN is known, the array port WWN is
	 * derived from the host's WWN/iSCSI_Name and the host port WWN from the host name; with only
	 * one WWN known, nothing is derived.
	 */
	private StoragePathInfo createCompleteStoragePath(StoragePathInfo storagePath, String spHost, CLIObject host_d, String objectId) {
		StoragePathInfo newSP = storagePath.copy();
		newSP.setObjectID(objectId);
		String hostWWN = storagePath.getHostPortWWN();
		String arrayWWN = storagePath.getArrayPortWWN();
		// Without port WWNs, derive them from the host's WWN/iSCSI name and host name
		if (hostWWN == null && arrayWWN == null) {
			LogWriter.log.warn("hostWWN and arrayWWN are null for VV WWN "+storagePath.getVVWN()+" and host "+spHost);
			if (host_d != null) {
				// Nothing is derived when the host row has no WWN/iSCSI_Name.
				String wwniSCSIName = host_d.get("WWN/iSCSI_Name");
				if (wwniSCSIName != null) {
					String portWWN = Hp3ParCommonTransferUtils.extractWWNFromiSCSIName(wwniSCSIName);
					hostWWN = Hp3ParCommonTransferUtils.hostnameToWWN(spHost);
					newSP.setArrayPortWWN(portWWN);
					newSP.setHostPortWWN(hostWWN);
				}
			}
		}
		return newSP;
	}

		
		/**
		 * Builds the host record for a storage path. When the path has no host port WWN,
		 * one is derived from the host name.
		 */
		private DriverTransferObject createHostInfoObject(String objectId, StoragePathInfo storagePath, String spHost, String ipAddr) {
			String hostWWN = storagePath.getHostPortWWN();
			DriverTransferObject host = new DriverTransferObject();
			// The host record's id adds the VV device number to the path's object id, e.g.
			// "HS:3:5:h:a:17".
			host.put("object_id", objectId + ":" + storagePath.getDeviceNbr());
			host.put("host_port_wwn", hostWWN);
			host.put("host_name", spHost);
			host.put("ip_address", getIPAddress(ipAddr));
			host.put("percent_used", null);
			host.put("list_of_mountpoint_filesys", null);
			// A missing host port WWN is replaced by one derived from the host name.
			if(hostWWN == null) {
				LogWriter.log.warn("hostWWN is null for VV WWN " + storagePath.getVVWN() + " and host " + spHost);
				hostWWN = Hp3ParCommonTransferUtils.hostnameToWWN(spHost);
				host.put("host_port_wwn", hostWWN);
			}
			return host;
		}


		/**
		 * Returns the list filled by getStoragePaths, which is empty before that method runs.
		 */
		@Override
		public List<DriverTransferObject> getHosts() {
			return hosts;
		}


		/**
		 * Fixed statistics type code for port data, returned as a string.
		 */
		@Override
		public String getCollectorPortStatsType() throws Exception {
			return "145";
		}


		/**
		 * Fixed statistics type code for LUN data, returned as a string.
		 */
		@Override
		public String getCollectorLUNStatsType() throws Exception {
			return "143";
		}


		/**
		 * Multiplies a per-second KB rate by the interval and by 1000/1024, truncating: 512 over
		 * 120 seconds gives 512 * 120 * 1000 / 1024 = 60000. A null rate gives null.
		 */
		Long totalKBs(Long val, long intervalSecs){
			Long ret = null;
			if(val != null){
				BigDecimal dec = BigDecimal.valueOf(val);				
				dec = dec.multiply(BigDecimal.valueOf(intervalSecs)).multiply(BYTES_1000);			
				dec = dec.divideToIntegralValue(BYTES_1024);		
				ret = dec.longValue();
			}
			return ret;
		}

		
		/**
		 * Takes one statport sample and emits one DTO per total row, naming the port by N:S:P and
		 * giving its WWN from showport or, for iSCSI ports, from the iSCSI name. The sample time
		 * is written into statDate, which every DTO shares.
		 */
		@Override
		public List<DriverTransferObject> getPortStats() throws Exception {
			List<DriverTransferObject> ret = new ArrayList<DriverTransferObject>();
			Calendar statDate = Calendar.getInstance();				 			

			List<CLIObject> statisticalData = statport(statisticalIntervalInSeconds, statDate);
			
			Map<String,String> nspToWWN = new HashMap<String,String>();
			
			List<CLIObject> ports = showport();
			
			// iSCSI names are read after showport, so for an iSCSI port the derived WWN replaces
			// the showport value.
			for(CLIObject port:ports) {
				nspToWWN.put(port.get("N:S:P"), port.get("Port_WWN/HW_Addr"));
			}
			
			List<CLIObject> iSCSIPorts = showport_iscsiname();
			
			for(CLIObject port:iSCSIPorts) {
				String iSCSIName = port.get("iSCSI_Name");
				// The result of this first call is not stored; the next line calls the helper
				// again and stores that.
				Hp3ParCommonTransferUtils.extractWWNFromiSCSIName(iSCSIName);
				nspToWWN.put(port.get("N:S:P"), Hp3ParCommonTransferUtils.extractWWNFromiSCSIName(iSCSIName));
			}
			
			for(CLIObject statisticalDatum: statisticalData) {
				
				
				String rwt = statisticalDatum.get("r/w");
				
				// Only total rows marked "t" make a DTO; the read and write rows are skipped.
				if(rwt != null && rwt.equals("t")) {
					DriverTransferObject dto = new DriverTransferObject();
					ret.add(dto);
				
					
					String nsp = statisticalDatum.get("Port");					
					
					dto.put("array_port_wwn", nspToWWN.get(nsp));
					dto.put("port_nbr", null);
					dto.put("port_id", null);
					
					dto.put("display_name", nsp);
					
					// Bytes use the average KB rate, while the I/O count below uses the current
					// I/O rate, both scaled by the 120-second interval.
					dto.put("kbytes_transferred", totalKBs(statisticalDatum.getLong("AvgKBPerSec"), statisticalIntervalInSeconds));
					dto.put("total_io", statisticalDatum.getLong("CurrIOPerSec") * statisticalIntervalInSeconds);
					dto.put("interval_sec", statisticalIntervalInSeconds);
					dto.put("start_date", null);
					dto.put("statistic_date", statDate);
					dto.put("prev_log_date", null);
					dto.put("prev_kbytes_transferred", -1L);
					dto.put("prev_total_io", -1L);
					dto.put("gap_flag", new Boolean(false));
				}  
			}
			return ret;
		}


		/**
		 * Takes one statvv sample and merges the read, write and total rows of each VV into one
		 * DTO, using showvv for the VV number and WWN. Rows for VVs not in showvv are skipped.
		 */
		@Override
		public List<DriverTransferObject> getLUNStats() throws Exception {
			List<DriverTransferObject> ret = new ArrayList<DriverTransferObject>();
			// Returns the cached VV rows if an earlier showvv call filled them.
			List<CLIObject> vvs = showvv_brief();			
			Map<String,CLIObject> vvByName = new HashMap<String,CLIObject>();
			
			DriverTransferObject dto;
			List<CLIObject> statisticalData;
			Calendar statDate = Calendar.getInstance();
			statisticalData = statvv(statisticalIntervalInSeconds, statDate);

			
			for(CLIObject vv:vvs) {
				vvByName.put(vv.get("Name"), vv);
			}
			
			
			CLIObject vv;
			String rwt;
			String vvName;
			
			// A new DTO starts whenever the VV name differs from the previous kept row, so the
			// read, write and total rows of one VV must be adjacent to share a DTO.
			String previousVVName = "";
			
			dto = null;
			
			// rows for the same VV (read, write, total) are merged into one record
			for(CLIObject statisticalDatum: statisticalData) {				
				
				rwt = statisticalDatum.get("r/w");
				vvName = statisticalDatum.get("VVname");
				vv = vvByName.get(vvName);
				if(vv != null && rwt != null) {
					// Rows vv1 r, vv1 w, vv1 t give one DTO with read, write and total values; a
					// later vv1 row after another VV starts a second DTO.
					if(!vvName.equals(previousVVName)) {
						dto = new DriverTransferObject();
						ret.add(dto);
					}
					previousVVName = vvName;
					Long deviceNbr = vv.getLong("Id");
					String volumeWWN =  vv.get("VV_WWN");
					
					
					dto.put("lun_number", deviceNbr);
					dto.put("lun_object_id", volumeWWN);
					dto.put("logical_unit_id", null);

					// The KB total uses the average rate; it is stored only for read and write
					// rows.
					Long kBs = totalKBs(statisticalDatum.getLong("AvgKBPerSec"), statisticalIntervalInSeconds);
					Double svcTime = statisticalDatum.getDouble("CurrSvtms");					
					// Service time in milliseconds is rounded to a whole number; a missing value
					// gives -1.
					Long responseTimeMillis = svcTime == null ? -1L : Math.round(svcTime);
					Long iosPerSec = statisticalDatum.getLong("CurrIOPerSec");
					// The I/O count is the current rate times the interval, or -1 when the rate is
					// missing.
					Long ios = -1L;
					if(iosPerSec != null){
						ios = iosPerSec * statisticalIntervalInSeconds;
					}
					Long ioTimeCOunter = -1L;
					Long hitIO = -1L;
					
					// A total row sets only the total fields; read and write rows set their own
					// fields, and any other r/w value sets none.
					if(rwt.equals("t")) {
						dto.put("total_io", ios);
						dto.put("total_io_response_time", responseTimeMillis);
						dto.put("total_io_time_counter", ioTimeCOunter);
					} else {
						if (ios > 0) {
						}
						
						if (rwt.equals("r")) {
							dto.put("kbytes_read", kBs);
							dto.put("read_hit_io", hitIO);
							dto.put("read_io", ios);
							dto.put("read_io_response_time", responseTimeMillis);
							dto.put("read_io_time_counter", ioTimeCOunter);							
						} else if (rwt.equals("w")) {
							dto.put("kbytes_written", kBs);
							dto.put("write_hit_io", hitIO);
							dto.put("write_io", ios);
							dto.put("write_io_response_time", responseTimeMillis);
							dto.put("write_io_time_counter", ioTimeCOunter);
						}
					}
					
					dto.put("interval_sec", statisticalIntervalInSeconds);
					dto.put("start_date", null);
					dto.put("statistic_date", statDate);
					dto.put("prev_log_date", null);
					dto.put("prev_kbytes_read", 0L);
					dto.put("prev_kbytes_written", 0L);
					dto.put("prev_read_hit_io", 0L);
					dto.put("prev_read_io", 0L);
					dto.put("prev_write_hit_io", 0L);
					dto.put("prev_write_io", 0L);
					dto.put("prev_total_io", 0L);
					dto.put("prev_read_io_response_time", 0L);
					dto.put("prev_write_io_response_time", 0L);
					dto.put("prev_total_io_response_time", 0L);
					dto.put("prev_total_io_time_counter", 0L);
					dto.put("prev_read_io_time_counter", 0L);
					dto.put("prev_write_io_time_counter", 0L);
					dto.put("gap_flag", new Boolean(false));
					
				}  
			}
			
			return ret;
			
		}

		
		/**
		 * Quick test harness
		 */
		public static void main(String ...args){
			// Log configuration is read from the conf directory under the RENVIZO_HOME system
			// property.
			appHome = System.getProperty("RENVIZO_HOME");
			LogWriter.init(appHome + "/mbs/conf/systemlogger.xml");
			LogWriter.init(System.getProperty("RENVIZO_HOME")
		 			+ File.separator + "mbs" + File.separator
		 			+ "conf" + File.separator
		 			+ "metadatalogger.xml");
			// Needs exactly three arguments: user name, password and array address; any other
			// count prints usage and exits.
			if(args.length != 3){
				System.out.println("Usage: 3parCollectDetails.[bat|sh] userName password 3ParSMIAgentIPAddress List");
				System.out.println("Ex: 3parCollectDetails.[bat|sh] admin password 172.16.1.73");			
				System.exit(0);
			}
			ValidateUtil.initValidateFlag(args);

			Properties props = new Properties();
			props.put("userId",StringConv.processText(args[0]));
			props.put("password",StringConv.processText(args[1]));
			props.put("RENVIZO_HOME", appHome);
			props.put("serverAddress",args[2]);

			Hp3ParDriverCLI driver = null;
			try {
				VersionedDriver<Hp3ParDriver> driverHandle = new Hp3ParDriverCLI();
				driverHandle.setConfig(props);
				driverHandle.setInstanceName(args[2]);

				// The no-argument driver acts only as a handle; getCorrectDriverVersion returns
				// the instance actually used.
				driver = (Hp3ParDriverCLI)driverHandle.getCorrectDriverVersion(null);
				
				// The getters run in the order their shared state needs: systems, nodes and array
				// groups before the disk, LUN and path getters, and storage paths before hosts.
				List<DriverTransferObject> systems = driver.getSystems();
				LogWriter.log.info("systems cnt=" + systems.size() + " : " + systems);
				List<DriverTransferObject> nodes = driver.getNodes();
				LogWriter.log.info("nodes cnt=" + nodes.size() + " : " + nodes);
				List<DriverTransferObject> nodeCPUs = driver.getNodeCPUs();
				LogWriter.log.info("nodeCPUs cnt=" + nodeCPUs.size() + " : " + nodeCPUs);
				List<DriverTransferObject> fcPorts = driver.getFCPorts();
				LogWriter.log.info("fcPorts cnt=" + fcPorts.size() + " : " + fcPorts);
				List<DriverTransferObject> iSCIPorts = driver.getISCSIPorts();
				LogWriter.log.info("iSCIPorts cnt=" + iSCIPorts.size() + " : " + iSCIPorts);
				List<DriverTransferObject> arrayGroups = driver.getArrayGroups();
				LogWriter.log.info("arrayGroups cnt=" + arrayGroups.size() + " : " + arrayGroups);
				List<DriverTransferObject> logicalDisks = driver.getLogicalDisks();
				LogWriter.log.info("logicalDisks cnt=" + logicalDisks.size() + " : " + logicalDisks);
				List<DriverTransferObject> pdevs = driver.getPDevs();
				LogWriter.log.info("pdevs cnt=" + pdevs.size() + " : " + pdevs);
				List<DriverTransferObject> logicalUnits = driver.getLogicalUnits();
				LogWriter.log.info("logicalUnit cnts=" + logicalUnits.size() + " : " + logicalUnits);
				List<DriverTransferObject> storagePaths = driver.getStoragePaths();
				LogWriter.log.info("storagePaths cnt=" + storagePaths.size() + " : " + storagePaths);
				List<DriverTransferObject> hosts = driver.getHosts();
				LogWriter.log.info("hosts cnt=" + hosts.size() + " : " + hosts);
				List<DriverTransferObject> portStats = driver.getPortStats();
				LogWriter.log.info("portStats cnt=" + portStats.size() + " : " + portStats);
				List<DriverTransferObject> lunStats = driver.getLUNStats();
				LogWriter.log.info("lunStats cnt=" + lunStats.size() + " : " + lunStats);
			} catch (DriverException e) {
				LogWriter.log.error("Unable to determine driver.", e);
			} catch (Exception e) {
				LogWriter.log.error("Boom!", e);
			}finally {
				// The chosen driver is unloaded even after a failure, which closes its client.
				if (driver != null) {
					try {
						driver.unload();
					} catch (Exception e) {
						LogWriter.log.error("Error while unloading driver", e);
					}
				}
			}			
		}


		/**
		 * Prints each row as space-separated key=value pairs on one line.
		 */
		public void dumpResults(List<CLIObject> results) {
			for(CLIObject row:results) {
				for(Map.Entry entry:row.entrySet()) {
					System.out.print(entry.getKey() + "=" + entry.getValue());
					System.out.print(" ");
				}
				System.out.println("");
			}
		}


	/**
	 * Parses a drive's CagePos using the model of its cage: DC1 positions carry a side number,
	 * while DC2, DC3 and DC4 do not. Fields stay null when the model is another one or the
	 * position does not match.
	 */
	class CageInfo {
		private Integer cageType = null;
		private Integer cageNo = null;
		private Integer magazineNo = null;
		private Integer diskNo = null;
		private Integer sideNo = null;

		CageInfo(String cagePos, Map<String, CLIObject> cageMap) {
			// Split the cagepos on the colon.
			String[] cageCaper = cagePos.split(":");

			// Fetch the cage object based on the first portion of the split string.
			String id = cageCaper[0];
			// The cage id must be in cageMap, and that cage must have a Model, or the lookups
			// below throw.
			CLIObject cage = cageMap.get(id);

			// Fetch the model name using the object key.
			String model = cage.get("Model");

			// Set the cage type and position if the model string matches one of the known models.
			if (model.equals("DC1")) {
				Matcher m = dc1Pattern.matcher(cagePos);
				if (m.matches()) {
					String cageNoStr = m.group(1);
					cageNo = Integer.parseInt(cageNoStr);
					String sideStr = m.group(2);
					sideNo = Integer.parseInt(sideStr);
					String magStr = m.group(3);
					magazineNo = Integer.parseInt(magStr);
					String diskStr = m.group(4);
					diskNo = Integer.parseInt(diskStr);
				}
				// DC1 gets cage type 2 even when the position does not match its pattern.
				cageType = 2;
			} else if (model.equals("DC2") || model.equals("DC3") || model.equals("DC4")) {
				// DC2, DC3 and DC4 get cage types 3, 4 and 5.
				if (model.equals("DC2")) {
					cageType = 3;
				} else if (model.equals("DC3")) {
					cageType = 4;
				} else if (model.equals("DC4")) {
					cageType = 5;
				} else {
					cageType = 0;
				}
				Matcher m = dc234Pattern.matcher(cagePos);
				if (m.matches()) {
					String cageNoStr = m.group(1);
					cageNo = Integer.parseInt(cageNoStr);
					String magStr = m.group(2);
					magazineNo = Integer.parseInt(magStr);
					String diskStr = m.group(3);
					diskNo = Integer.parseInt(diskStr);
				}
			}
		}
		public Integer getCageType() {
			return cageType;
		}
		public Integer getCageNo() {
			return cageNo;
		}
		public Integer getMagazineNo() {
			return magazineNo;
		}
		public Integer getDiskNo() {
			return diskNo;
		}
		public Integer getSideNo() {
			return sideNo;
		}
	}

	/**
	 * Splits a VV's Mstr value into master and two backup node numbers; a value not matching the
	 * pattern leaves all three null.
	 */
	class LUMasterBackupNodes {
		private Long masterNode = null;
		private Long backupNode1 = null;
		private Long backupNode2 = null;

		LUMasterBackupNodes(String mstr) {
			Matcher m = mstrBackupRegex.matcher(mstr);
			if (m.matches()) {
				this.masterNode = getNode(m.group(1));
				this.backupNode1 = getNode(m.group(2));
				this.backupNode2 = getNode(m.group(3));
			}
		}

		public Long getMasterNode() {
			return masterNode;
		}

		public Long getBackupNode1() {
			return backupNode1;
		}

		public Long getBackupNode2() {
			return backupNode2;
		}

		/**
		 * "-" means no node and gives null; a value that is not a number is logged and gives null.
		 */
		private Long getNode(String val) {
			Long node = null;
			if (val != null && !val.equals("-")) {
				try {
					node = Long.parseLong(val);
				} catch (NumberFormatException nfe) {
					LogWriter.log.warn("Unable to parse master/backup node value: " + val, nfe);
				}
			}
			return node;
		}
	}


	/**
	 * Storage path record that keeps some values in the DTO map (deviceNbr, objectId, domainName,
	 * pathName, port WWNs, lunNbr, hosts) and others in plain fields (type, hostName, vvwn,
	 * protocol, hostId, masterNodeId, arrayPortWWNs).
	 */
	class StoragePathInfo extends DriverTransferObject {
		private static final long serialVersionUID = 1L;

		/**
		 * Set of array port WWNs; copy() shares this same set object with the copy instead of
		 * making a new one.
		 */
		private Set<String> arrayPortWWNs = new HashSet<String>();
		private String hostId = null;
		private Long masterNodeId = null;
		private String type = null;
		private String hostName = null;
		private String vvwn;
		private String protocol;

		/**
		 * Prints the map values plus hostId; type, host name and protocol are not shown.
		 */
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();

			sb.append("deviceNbr=");
			sb.append(getLong("deviceNbr"));
			sb.append(" objectID=");
			sb.append(getString("objectId"));
			sb.append(" domain=");
			sb.append(getString("domainName"));
			sb.append(" arrayPortWWN=");
			sb.append(getString("arrayPortWWN"));
			sb.append(" hostPortWWN=");
			sb.append(getString("hostPortWWN"));
			sb.append(" lun=");
			sb.append(getLong("lunNbr"));
			sb.append(" pathName=");
			sb.append(getString("pathName"));
			sb.append(" hostID=");
			sb.append(this.hostId);

			return sb.toString();
		}

		/**
		 * Carries over the map keys deviceNbr, objectId, domainName, pathName, hostPortWWN,
		 * arrayPortWWN and lunNbr, and the fields arrayPortWWNs, hostId and masterNodeId. The
		 * type, hostName, vvwn and protocol fields and the hosts entry are not carried, so
		 * getStoragePaths sets them after copying a template.
		 */
		StoragePathInfo copy() {
			StoragePathInfo lhs = new StoragePathInfo();
			lhs.put("deviceNbr", this.getLong("deviceNbr"));
			lhs.put("objectId", this.getString("objectId"));
			lhs.put("domainName", this.getString("domainName"));
			lhs.put("pathName", this.getString("pathName"));
			lhs.arrayPortWWNs = this.arrayPortWWNs;
			lhs.put("hostPortWWN", this.getString("hostPortWWN"));
			lhs.put("arrayPortWWN", this.getString("arrayPortWWN"));
			lhs.hostId = this.hostId;
			lhs.put("lunNbr", this.getLong("lunNbr"));
			lhs.masterNodeId = this.masterNodeId;
			return lhs;
		}

		public void setDeviceNbr(Long deviceNbr) {
			put("deviceNbr", deviceNbr);
		}
		public void setObjectID(String objectID) {
			put("objectId", objectID);
		}
		public void setDomain(String domain) {
			put("domainName", domain);
		}
		public void setPathName(String pathName) {
			put("pathName", pathName);
		}
		public void setArrayPortWWN(String arrayPortWWN) {
			put("arrayPortWWN", arrayPortWWN);
		}
		public void setHostPortWWN(String hostPortWWN) {
			put("hostPortWWN", hostPortWWN);
		}
		public void setLun(Long lun) {
			put("lunNbr", lun);
		}
		public Long getDeviceNbr() {
			return getLong("deviceNbr");
		}
		public String getObjectID() {
			return getString("objectId");
		}
		public String getDomain() {
			return getString("domainName");
		}
		public String getPathName() {
			return getString("pathName");
		}
		public Set<String> getArrayPortWWNs() {
			return arrayPortWWNs;
		}
		public String getArrayPortWWN() {
			return getString("arrayPortWWN");
		}
		public String getHostPortWWN() {
			return getString("hostPortWWN");
		}
		public Long getLun() {
			return getLong("lunNbr");
		}
		public String getHostID() {
			return this.hostId;
		}
		public void setHostID(String hostID) {
			this.hostId = hostID;
		}
		/**
		 * Returns the hosts entry stored by setHosts, or null when none was set.
		 */
		@SuppressWarnings("unchecked")
		public Set<String> getHosts() {
			return (Set<String>)get("hosts");
		}
		public void setHosts(Set<String> hosts) {
			put("hosts", hosts);
		}
		public String getHostId() {
			return hostId;
		}
		public void setHostId(String hostId) {
			this.hostId = hostId;
		}

		public Long getMasterNodeId() {
			return masterNodeId;
		}
		public void setMasterNodeId(Long masterNodeId) {
			this.masterNodeId = masterNodeId;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getHostName() {
			return hostName;
		}
		public void setHostName(String hostName) {
			this.hostName = hostName;
		}
		public void setArrayPortWWNs(Set<String> arrayPortWWNs) {
			this.arrayPortWWNs = arrayPortWWNs;
		}
		public void setVVWN(String wwn) {
			this.vvwn = wwn;
		}
		public String getVVWN() {
			return this.vvwn;
		}
		public String getProtocol() {
			return this.protocol;
		}
		public void setProtocol(String protocol) {
			this.protocol = protocol;
		}
		/**
		 * True only when the protocol is exactly "iSCSI".
		 */
		public boolean isiSCSI() {
			if (this.protocol != null) {
				if (this.protocol.equals("iSCSI")) {
					return true;
				}
			}
			return false;
		}
	}
}
