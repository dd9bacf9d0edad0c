/*
 * Collects inventory, capacity, replication and performance data from a Data Domain system by
 * running its CLI commands through DataCollectionCommand and turning the parsed rows into detail
 * objects. Each collection method fills the shared properties map through setCmdExecProperties
 * with a command string, parser type, column list, line counts and pattern. It then builds a
 * command from that map, executes it, reshapes the returned Tuple rows, runs the matching
 * DataDomainAdaptor step and converts each row with its detail class. Because every method
 * rewrites the same map keys, each command is built right after its own setCmdExecProperties call.
 * init must run first to set the address, credentials and instance name, and getDdmServerTimezone
 * caches serverTimezone, which the tape, snapshot and replication date handling read. Failures are
 * reported through handleException and rethrown; getData dispatches operation names, and main runs
 * most collections from the command line into one output file.
 */
package com.renvizo.dc.subsystem.emc.datadomain.driver;

import static com.renvizo.dc.subsystem.emc.datadomain.common.DataDomainConstants.*;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.driver.ValidationStatus;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.msgLogTrace.MsgLogListener;
import com.renvizo.dc.subsystem.emc.datadomain.commands.DataCollectionCommand;
import com.renvizo.dc.subsystem.emc.datadomain.common.DataDomainConstants;
import com.renvizo.dc.subsystem.emc.datadomain.common.DdmBoostConnection;
import com.renvizo.dc.subsystem.emc.datadomain.common.DiskDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.EnclosureDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.FileSysCompressionDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.FileSystemDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.LSUDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.LicenseDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.MtreeCompressionDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.MtreeDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.ReplicationDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.SnapshotDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.SystemDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.TapeDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.TapeDriveDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.VTLDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.XmlTranslator;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.dataProtocol.Attribute;
import com.renvizo.dc.util.dataProtocol.Tuple;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance holds the connection settings and the mutable command properties, so all collection
 * calls on the same instance share and overwrite that state.
 */
public class DataDomainDriver implements Driver
{
	/**
	 * Holds the server address, credentials and instance name set in init, plus the keys "6", "7",
	 * "2", "8", "9" and "10" that setCmdExecProperties rewrites before every command; every
	 * DataCollectionCommand in this class is built from this one map.
	 */
	protected final Map<String, Object> properties;	
	
	private DriverConfig driverConfig;	
	
	private long domainId;
	private String serverAddress;	
	private long subsystemId;	
	private String probeName;
	/**
	 * Filled only by getDdmServerTimezone and null until that succeeds; while it is null,
	 * getSecsFromString and the replication date format use the JVM default zone, and the tape and
	 * snapshot adaptors receive null.
	 */
	protected String serverTimezone;	
	/**
	 * Caches a successful timezone lookup so later getDdmServerTimezone calls skip the command; it
	 * is reset to false on failure so the next call tries again.
	 */
	private boolean isTimezoneSet = false;
	
	public Long getSubsystemId()
	{
		// Returns the id copied from the configuration in init, which is 0 before init has run.
		return subsystemId;
	}
	
	private String getInstanceName()
	{
		// Joins the configured subsystem address and the probe name with a slash, so address
		// "host1" and probe "p" give "host1/p"; it needs driverConfig, so it only works after init
		// has stored it.
		return driverConfig.getSubSystemAddress() + "/" + probeName;
	}
	
	/**
	 * Overwrites the six command keys in the shared map: "6" the command text, "7" the parser
	 * type, "2" the column list, "8" the lines to skip, "9" the lines per block and "10" the
	 * pattern. The connection keys set in init stay untouched. A command must be constructed from
	 * the map before the next call here, because the previous values are replaced.
	 */
	protected void setCmdExecProperties(String commandString, int commandParserType,
			List dataValueMap, int linesToSkip, int linesInBlock,
			String regEx)
	{
		properties.put("6",commandString);
		properties.put("7",commandParserType);
		properties.put("2",dataValueMap);
		properties.put("8",linesToSkip);
		properties.put("9",linesInBlock);
		properties.put("10",regEx);
		
	}
	
	/**
	 * Runs "enclosure show summary" with four columns and converts every row to EnclosureDetails,
	 * so the result always holds one more entry than the command returned; empty command output
	 * still yields a list with one entry.
	 */
	public List<EnclosureDetails> getEnclosureDetails() throws Exception
	{		
		try
		{
			List columnList = new ArrayList();
			columnList.add(new Attribute(DataDomainConstants.ENCLOSURE_ID, Double.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.MODEL_NO, String.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.SERIAL_NO, String.class.getName(), null));	
			columnList.add(new Attribute(DataDomainConstants.SLOT_CAPACITY, Double.class.getName(), null));
			
			// One line per row; the pattern text is handed unchanged to the command together with
			// the four columns.
			setCmdExecProperties("enclosure show summary",0,columnList, 0,1,",,,(\\d+) Slots");
			DataCollectionCommand encShowSummaryCmd = new DataCollectionCommand(properties);
			
			List outputData = encShowSummaryCmd.execute();
			
			// Extra row standing for the gateway enclosure
			Tuple gwEnclosure = new Tuple();
			gwEnclosure.add(new Attribute(DataDomainConstants.ENCLOSURE_ID, Double.class.getName(), DataDomainConstants.GATEWAY_ENCLOSURE_ID));
			gwEnclosure.add(new Attribute(DataDomainConstants.MODEL_NO, String.class.getName(), null));
			gwEnclosure.add(new Attribute(DataDomainConstants.SERIAL_NO, String.class.getName(), null));	
			gwEnclosure.add(new Attribute(DataDomainConstants.SLOT_CAPACITY, Double.class.getName(), null));			
			// The gateway row is appended after execute so it passes through the same
			// EnclosureDetails conversion as the parsed rows; its model, serial number and slot
			// capacity stay null.
			outputData.add(gwEnclosure);
			
			List enclosureList = new ArrayList();
			for(Iterator it=outputData.iterator();it.hasNext();)
			{
				Tuple row = (Tuple)it.next();
				EnclosureDetails enclosureDetails = new EnclosureDetails();
				enclosureDetails.convertTupleToEnclosureDetails(row);
				enclosureList.add(enclosureDetails);				
			}
			return enclosureList;			
		}
		catch(Exception exc)
		{
			// Reports the failure through handleException and then rethrows the same exception, so
			// callers such as main and getData still see it; every collection method below ends
			// the same way.
			handleException(exc);
			throw exc;
		}		
	}
	
	public String getDdmServerTimezone() throws Exception
	{
		// After the first success the cached zone is returned without running the command again.
		if (!isTimezoneSet) {
			try{	
				List columnList = new ArrayList();
				columnList.add(new Attribute(DataDomainConstants.SYSTEM_TIMEZONE, String.class.getName(), null));
				
				setCmdExecProperties("config show timezone",1,columnList, 0,1,".*: (.*)");
				DataCollectionCommand systemTimezoneCmd = new DataCollectionCommand(properties);		
				List dataList = systemTimezoneCmd.execute();	
				
				// Only an output of exactly one row that has a SYSTEM_TIMEZONE attribute sets the
				// zone; a null value in that attribute falls back to the JVM default zone id. Any
				// other outcome leaves serverTimezone at its previous value, which is null before
				// any success, and the next call runs the command again.
				if (dataList != null && dataList.size() == 1) {		
					Attribute tzAttrib = ((Tuple) dataList.get(0)).getAttribute(DataDomainConstants.SYSTEM_TIMEZONE);
					if (tzAttrib != null) {
						serverTimezone = (tzAttrib.getValue() != null ? (String) tzAttrib.getValue() : TimeZone.getDefault().getID()); 
						isTimezoneSet = true;
					}
				}
			}
			catch(Exception exc) {				
				// Errors are only logged here, never passed to handleException or rethrown, so a
				// missing timezone does not stop the collection that asked for it.
				LogWriter.log.error("Timezone failed to be collected.", exc);
				isTimezoneSet = false;
			}
		}
		return serverTimezone;
	}
	
	/**
	 * Builds one system row from "system show version" and enriches it with the timezone, the
	 * encryption state, the resolved IP address, the domain id and the model and serial number of
	 * enclosure 1, taken from enclosureDetailsList, which is expected to be the result of
	 * getEnclosureDetails.
	 */
	public List<SystemDetails> getSystemWithEnclosureDetails(List<EnclosureDetails> enclosureDetailsList) throws Exception
	{
		try
		{
			List columnList = new ArrayList();
			columnList.add(new Attribute(DataDomainConstants.SYSTEM_OS_VERSION, String.class.getName(), null));
			
			setCmdExecProperties("system show version",1,columnList, 0,1,"");
			DataCollectionCommand systemShowVersionCmd = new DataCollectionCommand(properties);
			
			List dataList = systemShowVersionCmd.execute();
			
			((Tuple)dataList.get(0)).add(new Attribute(DataDomainConstants.SYSTEM_TIMEZONE, String.class.getName(), this.getDdmServerTimezone()));
			
			// Encryption has its own try, so a failure is logged and the system row is still
			// returned, just without the three encryption attributes.
			try {
				// Get filesystem encryption
				columnList.clear();				
				columnList.add(new Attribute(DataDomainConstants.SYSTEM_FS_ENCRYPTED, String.class.getName(), null));
				columnList.add(new Attribute(DataDomainConstants.SYSTEM_FS_ALGORITHM, String.class.getName(), null));
				columnList.add(new Attribute(DataDomainConstants.SYSTEM_FS_LOCKED, String.class.getName(), null));
	
				// Three lines per block and three comma-separated patterns, one for each of the
				// three encryption columns.
				setCmdExecProperties("filesys encryption show", 1, columnList, 0, 3, "Encryption is (.*)$,Algorithm: (.*)$,The filesystem is (.*)$");
				DataCollectionCommand filesysEncryptionCmd = new DataCollectionCommand(properties);
				
				List fsEncryptionResultList = filesysEncryptionCmd.execute();
				
				// Only a single parsed row is used; a trimmed "enabled" maps to "Y", any other
				// text to "N", and the algorithm attribute is copied unchanged from the command
				// row.
				if (fsEncryptionResultList != null && fsEncryptionResultList.size() == 1) {
					String fsEncryptedStatus = (String)((Tuple)fsEncryptionResultList.get(0)).getAttribute(DataDomainConstants.SYSTEM_FS_ENCRYPTED).getValue();
					if (fsEncryptedStatus != null && fsEncryptedStatus.trim().equals("enabled"))
						((Tuple)dataList.get(0)).add(new Attribute(DataDomainConstants.SYSTEM_FS_ENCRYPTED, String.class.getName(), "Y"));
					else
						((Tuple)dataList.get(0)).add(new Attribute(DataDomainConstants.SYSTEM_FS_ENCRYPTED, String.class.getName(), "N"));
					
					((Tuple)dataList.get(0)).add(((Tuple)fsEncryptionResultList.get(0)).getAttribute(DataDomainConstants.SYSTEM_FS_ALGORITHM));	
					
					Attribute fsLockedAttrib = ((Tuple)fsEncryptionResultList.get(0)).getAttribute(DataDomainConstants.SYSTEM_FS_LOCKED);
					String fsLockedStatus = fsLockedAttrib != null ? (String) fsLockedAttrib.getValue() : null;
					// The same mapping for the lock state: a trimmed "locked" gives "Y", while a
					// missing attribute or any other text gives "N".
					if (fsLockedStatus != null && fsLockedStatus.trim().equals("locked"))
						((Tuple)dataList.get(0)).add(new Attribute(DataDomainConstants.SYSTEM_FS_LOCKED, String.class.getName(), "Y"));
					else
						((Tuple)dataList.get(0)).add(new Attribute(DataDomainConstants.SYSTEM_FS_LOCKED, String.class.getName(), "N"));
				}
			}
			catch (Exception exc) {				
				LogWriter.log.error("Filesys encryption failed to be collected.", exc);
			}
						
			// Resolution by name turns a host name into its address and leaves an address as it
			// is. An unknown host falls back to the configured address; any other error leaves
			// ddmIpAddress null.
			String ddmIpAddress = null;			
			try
			{
				InetAddress addr = InetAddress.getByName(serverAddress);
				ddmIpAddress = addr.getHostAddress();
			}
			catch (UnknownHostException uhe)
			{
				LogWriter.log.warn("DNS lookup for server " + serverAddress + " failed, using ip address instead.", uhe);
				ddmIpAddress = serverAddress;
			}
			catch (Exception exc)
			{
				LogWriter.log.error("Encountered an error ( " + exc.getMessage() + ") while trying to get IP address for " +serverAddress, exc);
			}
			
			if(dataList.size()>0) {		
				Tuple masterTuple = (Tuple) dataList.get(0);
				// HOST_ID is added with a null value; the other attributes come from fields set in
				// init and from the address resolved above.
				masterTuple.add(new Attribute(DataDomainConstants.HOST_ID, Long.class.getName(), null));
				masterTuple.add(new Attribute(DataDomainConstants.SYSTEM_NAME, String.class.getName(), serverAddress));
				masterTuple.add(new Attribute(DataDomainConstants.SYSTEM_IP_ADDRESS, String.class.getName(), ddmIpAddress));
				masterTuple.add(new Attribute(DataDomainConstants.SYSTEM_DOMAIN_ID, String.class.getName(), domainId));
				// Model and serial number come from enclosure 1
				for(EnclosureDetails enclosureDetails:enclosureDetailsList) {
					// compareTo ignores scale, so an enclosure id of 1.0 or 1.00 matches. Only the
					// first matching enclosure supplies the model and serial number, and neither
					// is added when no enclosure has id 1.
					if(enclosureDetails.getEnclosureId().compareTo(new BigDecimal(1))==0) {
						masterTuple.add(new Attribute(DataDomainConstants.MODEL_NO, String.class.getName(), enclosureDetails.getModelNumber()));
						masterTuple.add(new Attribute(DataDomainConstants.SERIAL_NO, String.class.getName(), enclosureDetails.getSerialNumber()));
						break;
					}
				}
			}
			
			List systemDetailsList = new ArrayList();
			for(Iterator it=dataList.iterator();it.hasNext();)
			{
				Tuple row = (Tuple)it.next();
				// The adaptor runs on the fully enriched row, so it sees every attribute added
				// above before the conversion.
				DataDomainAdaptor.adaptSystemDetails(row);
				SystemDetails systemDetails = new SystemDetails();
				systemDetails.convertTupleToSystemDetails(row);
				systemDetailsList.add(systemDetails);
			}
			
			return systemDetailsList;	
		}
		catch(Exception exc)
		{	
			handleException(exc);
			throw exc;
		}
	}

	public DataDomainDriver()
	{
		// Only creates the properties map; init must still be called before any collection method,
		// since they read driverConfig and the connection keys.
		properties = new HashMap<String, Object>();
	}

	/**
	 * Keeps the configuration and puts the server address, the credentials and the instance name
	 * into the properties every command of this driver is built from.
	 */
	public void init(DriverConfig driverConfig) throws DriverException
	{
		LogWriter.log.debug("Initializing Data Domain driver");
		this.driverConfig = driverConfig;
		// domainId, serverAddress, subsystemId and probeName are copied into fields because the
		// collection methods and handleException read these fields rather than driverConfig.
		this.domainId = driverConfig.getDomainId();
		this.serverAddress = driverConfig.getServerAddress();
		this.subsystemId = driverConfig.getSubSystemId();
		this.probeName = driverConfig.getApplicationProbeId();
		properties.put(DataDomainConstants.SERVER_ADDRESS, serverAddress);
		properties.put(DataDomainConstants.USER_ID_PROPERTY, driverConfig.getOriginalUserId());
		properties.put(DataDomainConstants.PASSWORD_PROPERTY, driverConfig.getOriginalPassword());
		// Must follow the probeName assignment above, since getInstanceName reads that field.
		properties.put("11", getInstanceName());
	}

	public void unload() throws DriverException
	{
		// Only logs; nothing is released or reset here, so the properties map keeps its last
		// command values.
		LogWriter.log.debug("Unloading Data Domain driver");
	}

	public ValidationStatus validateConnection(DriverConfig driverConfig) throws DriverException
	{
		try
		{
			// Validation is delegated, and any failure, including a runtime exception, is wrapped
			// in a DriverException.
			return DataDomainValidator.validateSubsystemConnection(driverConfig);
		}
		catch (Exception e)
		{
			throw new DriverException(e);
		}
	}

	public Iterator getSupportedOperations(DriverConfig driverConfig)
	{
		// The returned operations do not depend on the configuration argument.
		return DataDomainOperation.getSupportedOperations();
	}

	public DriverConfig getConfig()
	{
		return driverConfig;
	}

	/**
	 * Return the list of disk drives from the DataDomain server.
	 * 
	 * @return the list of disk details
	 * @throws Exception
	 *             if error while collecting Disk Details
	 */
	public List<DiskDetails> getDiskDetails() throws Exception {
		try {
			final List<Attribute> columnList = new ArrayList<Attribute>();
			columnList.add(new Attribute(DISK_ID, String.class.getName(), null));
			columnList.add(new Attribute(MANUFACTURER_MODEL, String.class.getName(), null));
			columnList.add(new Attribute(FIRMWARE, String.class.getName(), null));
			columnList.add(new Attribute(SERIAL_NO, String.class.getName(), null));
			columnList.add(new Attribute(CAPACITY_GIB, String.class.getName(), null));
			columnList.add(new Attribute(SPINDLE_GROUP, Double.class.getName(), null));
			columnList.add(new Attribute(ENCLOSURE_ID, Double.class.getName(), null));
			columnList.add(new Attribute(STATE, Double.class.getName(), null));		
			// Eight columns come from "disk show hardware", one line per row. CAPACITY_GIB is
			// declared as String here because it is converted to a Double in GiB below.
			setCmdExecProperties("disk show hardware", 0, columnList, 0, 1, ",,,,,,");

			final List<Tuple> data = new DataCollectionCommand(this.properties).execute();

			// Matches disk names of the form enclosure.disk, such as "2.14", which getEnclosureId
			// splits into enclosure 2 and disk "14" when the enclosure column is empty.
			final Pattern p = Pattern.compile("(\\d+)\\.(\\d+)");
			for (final Tuple row : data) {
				// capacity data is converted to GiB
				final Attribute capacity = row.getAttribute(CAPACITY_GIB);
				// A capacity of "1.8 TiB" becomes 1843.2 and "500 GiB" becomes 500.0; a value in
				// any other unit becomes null.
				capacity.changeValueAndClass(Double.class.getName(), convertToGiB((String) capacity.getValue()));
				getEnclosureId(row, p);
				final Attribute spindleGroup = row.getAttribute(SPINDLE_GROUP);
				// A spindle group of "n/a" on a row that has a disk id is replaced by a null
				// Double; rows without a disk id keep their spindle text.
				if (!row.getAttribute(DISK_ID).isNull() && !spindleGroup.isNull()) {
					if (spindleGroup.getValue().equals("n/a")) {
						spindleGroup.changeValue(Double.class.getName(), null);
					}
				}
			}

			final List<DiskDetails> tscList = new ArrayList<DiskDetails>();

			// Adaptation and conversion happen in a second pass, after every row has been
			// normalized by the loop above.
			for (final Tuple map : data) {
				DiskDetails details = null;
				DataDomainAdaptor.adaptDiskDetails(map);

				details = new DiskDetails();
				details.convertTupleToDiskDetails(map);
				tscList.add(details);
			}

			return tscList;
		} catch (Exception e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Return the VTL details from the DataDomain server for inventory, with an added "vault" entry.
	 * 
	 * @return the list of VTL
	 * @throws Exception
	 *             if error while collecting VTL Details
	 */
	public List<VTLDetails> getVTLDetailsForInventory() throws Exception {
		try {
			final List<VTLDetails> tscList = new ArrayList<VTLDetails>();
			// Starts from the library rows of getVTLDetails, so the drive lines are already folded
			// into TOTAL_DRIVES counts.
			final List<Tuple> data = getVTLDetails();
			// The extra "vault" row has every other column null and is adapted and converted like
			// a real library, so the result always has one more entry than getVTLDetails returned.
			final Tuple fake = new Tuple();
			fake.add(new Attribute(VTL_NAME, String.class.getName(), "vault"));
			fake.add(new Attribute(MODEL, String.class.getName(), null));
			fake.add(new Attribute(DRIVE_MODEL, String.class.getName(), null));
			fake.add(new Attribute(SLOTS_CAPS ,Double.class.getName(), null));
			fake.add(new Attribute(VENDOR , String.class.getName(), null));
			fake.add(new Attribute(REVISION , String.class.getName(), null));
			fake.add(new Attribute(SERIAL_NO , String.class.getName(), null));
			fake.add(new Attribute(TOTAL_DRIVES ,Double.class.getName(), null));
			fake.add(new Attribute(TOTAL_SLOTS ,Double.class.getName(), null));
			fake.add(new Attribute(TOTAL_CAPS ,Double.class.getName(), null));
			fake.add(new Attribute(STATUS ,Double.class.getName(), null));
			data.add(fake);
			VTLDetails details = null;
			
			for (final Tuple map : data) {
				DataDomainAdaptor.adaptVTLDetails(map);
				details = new VTLDetails();
				details.convertTupleToVTLDetails(map);
				tscList.add(details);
			}

			return tscList;
		} catch (Exception e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Return the VTL libraries from "vtl show config", with the number of drives of each library.
	 * 
	 * @return the list of VTL rows
	 * @throws Exception
	 *             if error while collecting VTL Details
	 */
	public List<Tuple> getVTLDetails() throws Exception {
		try {
			final List<Attribute> columnList = new ArrayList<Attribute>();
			columnList.add(new Attribute(VTL_NAME, String.class.getName(), null));
			columnList.add(new Attribute(VENDOR , String.class.getName(), null));
			columnList.add(new Attribute(MODEL, String.class.getName(), null));
			columnList.add(new Attribute(REVISION , String.class.getName(), null));
			columnList.add(new Attribute(SERIAL_NO , String.class.getName(), null));
			columnList.add(new Attribute(SLOTS_CAPS ,Double.class.getName(), null));
			columnList.add(new Attribute(TOTAL_DRIVES ,Double.class.getName(), null));
			columnList.add(new Attribute(TOTAL_SLOTS ,Double.class.getName(), null));
			columnList.add(new Attribute(TOTAL_CAPS ,Double.class.getName(), null));
			columnList.add(new Attribute(STATUS ,Double.class.getName(), null));
			// The output mixes library lines and drive lines; the loop below keeps only library
			// rows and counts the drives of each library.
			setCmdExecProperties("vtl show config", 0, columnList, 0, 1, ",,,,,");

			final List<Tuple> data = new DataCollectionCommand(this.properties).execute();
			final List<Tuple> newData = new ArrayList<Tuple>();
			// Maps a library name to its drive count. A library enters with 0 when its own line is
			// seen, so a drive line is counted only if its library line came earlier in the
			// output.
			final Map<String, Integer> drivesInLibrary = new HashMap<String, Integer>();
			for (final Tuple row : data) {
				final Attribute vtlName = row.getAttribute(VTL_NAME);
				if (vtlName != null && !vtlName.isNull()) {
					final String strLibraryDrive = ((String) vtlName.getValue()).trim();
					// A trimmed name without a space is a library, such as "VTL1"; a name such as
					// "VTL1 drive 1" is a drive of VTL1.
					if (!strLibraryDrive.contains(" ")) {
						drivesInLibrary.put(strLibraryDrive, 0);
						final Tuple newRow = new Tuple();
						newRow.add(vtlName);
						final Attribute serialNo = row.getAttribute(SERIAL_NO);
						if (serialNo != null && !serialNo.isNull() && !((String) serialNo.getValue()).trim().equals("")) {
							// row with a serial number
							newRow.add(row.getAttribute(VENDOR));
							newRow.add(row.getAttribute(MODEL));
							newRow.add(row.getAttribute(REVISION));
							newRow.add(row.getAttribute(SERIAL_NO));
							final String strSlotsCaps = (String) row.getAttribute(SLOTS_CAPS).getValue();
							// A SLOTS_CAPS value like "100/5" splits into TOTAL_SLOTS "100" and
							// TOTAL_CAPS "5"; without exactly one slash the whole text becomes
							// TOTAL_SLOTS and no TOTAL_CAPS is added.
							final String slotsCaps[] = strSlotsCaps.split("/");
							if (slotsCaps.length == 2) {
								newRow.add(new Attribute(TOTAL_SLOTS, Double.class.getName(), slotsCaps[0]));
								newRow.add(new Attribute(TOTAL_CAPS, Double.class.getName(), slotsCaps[1]));
							} else {
								newRow.add(new Attribute(TOTAL_SLOTS, Double.class.getName(), strSlotsCaps));
							}

						} else {
							// row without a serial number: the model is in the vendor column
							newRow.add(new Attribute(MODEL, String.class.getName(), row.getAttribute(VENDOR).getValue()));
							// Here the slots/caps text is read from the REVISION column, shifted
							// like the model; vendor, revision and serial number are not copied
							// into the new row.
							final String strRevision = (String) row.getAttribute(REVISION).getValue();
							final String slotsCaps[] = strRevision.split("/");
							if (slotsCaps.length == 2) {
								newRow.add(new Attribute(TOTAL_SLOTS, Double.class.getName(), slotsCaps[0]));
								newRow.add(new Attribute(TOTAL_CAPS, Double.class.getName(), slotsCaps[1]));
							} else {
								newRow.add(new Attribute(TOTAL_SLOTS, Double.class.getName(), strRevision));
							}
						}
						newData.add(newRow);
					} else {
						// a name with a space is a drive; its first word names the library
						final String strVtlName = strLibraryDrive.substring(0, strLibraryDrive.indexOf(" "));
						if (drivesInLibrary.containsKey(strVtlName.trim())) {
							int numDrives = drivesInLibrary.get(strVtlName.trim());
							drivesInLibrary.put(strVtlName.trim(), ++numDrives);
						} else {
							LogWriter.log.warn("A drive was found without a library: " + strLibraryDrive);
						}

					}

				}
			}
			// Adds the final drive count to each library row, so VTL1 followed by two of its drive
			// lines gets TOTAL_DRIVES 2.0.
			for (final Tuple row : newData) {
				final Attribute vtlName = row.getAttribute(VTL_NAME);
				final String strVtlName = (String) vtlName.getValue();
				if (drivesInLibrary.containsKey(strVtlName))
					row.add(new Attribute(TOTAL_DRIVES, Double.class.getName(), new Double(drivesInLibrary.get(strVtlName.trim()))));
			}
			return newData;
		} catch (Exception e) {
			handleException(e);
			throw e;
		}
	}

    /**
     * 
     * @return List of TapeDriveDetails (tape drive details)
     * @throws Exception
     */
    public List<TapeDriveDetails> getTapeDriveDetails() throws Exception
      {
       /*1) Get the VTL details and collect the 'VTL NAME's (vtlNames).
        * 
        * 2) Run the vtl show config command with the attributes to store (columnList).
        * Create a new list with the following format of data:-
        * NEW_LIST [TUPLE (VTL NAME , M-O3:DRIVE 12)  TUPLE(VTL NAME , M-O2:DRIVE 5)......]
        * Here,
        * 1.LIBRARY AND DRIVE INDEXES are separated and stored as values of two 
        *   separate attributes
        * 
        * 3) Convert the rows into tape drive details.
        */
        try{
        // Get the VTL details
        List<Tuple> data = getVTLDetails();
        List<String> vtlNames = new ArrayList<String>();
        Attribute vtlNameAtr=null;
        for (Tuple tuple : data)
          {
            vtlNameAtr = tuple.getAttribute(DataDomainConstants.VTL_NAME);
            if (vtlNameAtr != null && !vtlNameAtr.isNull())
                vtlNames.add((String) vtlNameAtr.getValue());
          }
        List<Attribute> columnList = new ArrayList<Attribute>();
        columnList.add(new Attribute(DataDomainConstants.VTL_NAME, String.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.VENDOR, String.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.MODEL, String.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.REVISION, String.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.SERIAL_NO, String.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.SLOTS_CAPS, String.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.NAME, String.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.STATUS, String.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.TAPE_VOLUME, String.class.getName(), null));        
        
        //Run the vtl show config
        setCmdExecProperties("vtl show config",
      		  0,
      		  columnList,
                0,
                1,
                ",,,,,");  
        // getVTLDetails above has already run its own command from the shared map, so the drive
        // columns are set again right before this command is built.
        List<Tuple> configData = new DataCollectionCommand(properties).execute();
        
        // Building the list of tape drive details
        List<Tuple> driveData = new ArrayList<Tuple>();
        List<TapeDriveDetails> tapeDriveDetList = new ArrayList<TapeDriveDetails>();
        for (Tuple tuple : configData)
          {
            vtlNameAtr = tuple.getAttribute(DataDomainConstants.VTL_NAME);
            if (vtlNameAtr != null && ! vtlNameAtr.isNull())
              {
                String strLibraryDrive = ((String) vtlNameAtr.getValue()).trim();
                // Only drive lines, whose names contain a space, become rows; library lines are
                // skipped.
                if (strLibraryDrive.contains(" "))
                {
                  Tuple newDataVal = new Tuple();
                  String strVtlName = strLibraryDrive.substring(0, strLibraryDrive.indexOf(" "));
                  // For "VTL1 drive 1" the library is "VTL1" and the drive name is everything
                  // after the first space, "drive 1".
                  String strDriveName = strLibraryDrive.substring(strLibraryDrive.indexOf(" ")+1);
                  
                  newDataVal.add(new Attribute(DataDomainConstants.VTL_NAME, String.class.getName(), strVtlName));
                  newDataVal.add(new Attribute(DataDomainConstants.NAME, String.class.getName(), strDriveName));
                  Attribute tempAtr = tuple.getAttribute(DataDomainConstants.SERIAL_NO);
                  if(tempAtr != null && ! tempAtr.isNull() && !((String) tempAtr.getValue()).trim().equals(""))
                  {
                  	  // Use the serial number details if they are available, otherwise the model
                      newDataVal.add(tuple.getAttribute(DataDomainConstants.VENDOR));
                      newDataVal.add(tuple.getAttribute(DataDomainConstants.MODEL));
                      newDataVal.add(tuple.getAttribute(DataDomainConstants.REVISION));
                      newDataVal.add(tuple.getAttribute(DataDomainConstants.SERIAL_NO));
                  }
                  else
                  {
                      newDataVal.add(tuple.getAttribute(DataDomainConstants.MODEL));
                  }
                  
                  driveData.add(newDataVal);
                }
            }
          }
        
        for (Tuple tuple : driveData)
          {
          	// adaptor line
          	DataDomainAdaptor.adaptTapeDriveDetails(tuple);
          	
            // Convert tuple to TapeDriveDetails
            TapeDriveDetails tapeDriveDetails = new TapeDriveDetails();
            // Each row carries only the attributes added above, so columns such as STATUS and
            // TAPE_VOLUME from the command output are not passed on to the conversion.
            tapeDriveDetails.convertTupleToTapeDriveDetails(tuple);
            
            // Buffer up the values
            tapeDriveDetList.add(tapeDriveDetails);
          }
        
        // Return the list
        return tapeDriveDetList;
        }
        catch (Exception e)
          {
            handleException(e);
            throw e;
          }

      }

    /**
     * @param vtlDetails
     * @return List of chunked tape details (for all tapes)
     * @throws Exception
     */
    public List<TapeDetails> getChunkedTapeDetails(List<VTLDetails> vtlDetails)
                    throws Exception
      {
       /*1) Use vtldetails to get the vtl list (vtlNames).
        * 
        * 2) Run the vtl tape show all command with the list of attributes (columnList).
        * 
        * 3) For each value in 'location' check if it starts with a vtl name. If yes 
        * add the vtl name to the row 
        * (used lite string logic;does not deal with possibility with 2 vtlnames that are similar
        *  ex: M-Lib2 M-Lib24)
        *  
        * 4) Convert the rows into tape details.
        */
        ArrayList<String> vtlNames = new ArrayList<String>();
        // Null or empty library names are dropped, so they can never match a location prefix
        // below.
        for (VTLDetails vtl : vtlDetails)
          {
            String vtlName = vtl.getVirtualTapeLibraryName();
            if (vtlName != null && !vtlName.isEmpty())
              vtlNames.add(vtlName);
          }
        List<Tuple> data = new ArrayList<Tuple>();
        List<TapeDetails> tapeDetailsList = new ArrayList<TapeDetails>();
        try
          {    
          	List<Attribute> columnList = new ArrayList<Attribute>();
          	
              columnList.add(new Attribute(DataDomainConstants.BARCODE,String.class.getName(),null));
              columnList.add(new Attribute(DataDomainConstants.POOL_NAME,String.class.getName(),null));
              columnList.add(new Attribute(DataDomainConstants.LOCATION,String.class.getName(),null));
              columnList.add(new Attribute(DataDomainConstants.STATE,String.class.getName(),null));
              columnList.add(new Attribute(DataDomainConstants.SIZE_GIB,Double.class.getName(),null));
              columnList.add(new Attribute(DataDomainConstants.USED_GIB,Double.class.getName(),null));
              columnList.add(new Attribute(DataDomainConstants.COMP_FACTOR,Double.class.getName(),null));
              columnList.add(new Attribute(DataDomainConstants.MOD_TIME,String.class.getName(),null));
              
          	setCmdExecProperties("vtl tape show all",
            		  0,
            		  columnList,
                    0,
                    1,
                    ",,,,,,(.+)x,");  
          	
            // One command lists every tape; the attribution of tapes to libraries happens
            // afterwards from the location text.
            DataCollectionCommand dataCollCommand = new DataCollectionCommand(properties);
            data = dataCollCommand.execute();  
            
            
            //parse the location to separate vtl names into a different attribute 
            for (Tuple tuple : data)
              {
                Attribute location = tuple.getAttribute(DataDomainConstants.LOCATION);
                if (location != null && ! location.isNull())
                  {
                    String strLocn = ((String) location.getValue()).trim();
                    // No VTL name attribute is added when no VTL name matches
                    for (String vtlName : vtlNames)
                      {
                        if (strLocn.startsWith(vtlName))
                          {
                            tuple.add(new Attribute(DataDomainConstants.VTL_NAME, String.class.getName(), vtlName));
                            break;
                          }
                      }
                  }
                else
                    tuple.add(new Attribute(DataDomainConstants.VTL_NAME, String.class.getName(), null));
                
                //Adding SizeGib Value in GiB Format
                Attribute sizeAtr = tuple.getAttribute(DataDomainConstants.SIZE_GIB);
	  			// A null size string makes convertToGiB throw, which ends the whole collection
	  			// through the catch below; a size without a GiB or TiB unit becomes null.
	  			sizeAtr.changeValueAndClass(Double.class.getName(), convertToGiB((String) sizeAtr.getValue()));
	  			
	  			//Adding UsedGib Value in GiB Format
	  			Attribute tempAtr = tuple.getAttribute(DataDomainConstants.USED_GIB);
	  			tempAtr.changeValueAndClass(Double.class.getName(), convertToGiB((String) tempAtr.getValue()));
                
                // Adding Tape Type from State and Size Attributes
	  			tempAtr = tuple.getAttribute(DataDomainConstants.STATE);
                // getTapeType also clears a state that does not start with R or W, so STATE is
                // validated here as a side effect; a size of 200.0 gives "LTO-2".
                tuple.add(new Attribute(DataDomainConstants.TAPE_TYPE, String.class.getName(),getTapeType(tempAtr, sizeAtr)));
                
                // dataDomain adaptor changes
              	DataDomainAdaptor.adaptTapeDetails(tuple, serverTimezone);
                
                // Convert tuple to TapeDetails
                TapeDetails tapeDetails = new TapeDetails();
                // The adaptor call above receives serverTimezone as it stands, which is null
                // unless getDdmServerTimezone has succeeded earlier on this instance.
                tapeDetails.convertTupleToTapeDetails(tuple);
                
                // Buffer up the values
                tapeDetailsList.add(tapeDetails);
              }
            // closeHosts is called only when the command returned no rows; with rows present the
            // command is left as it is.
            if (data.isEmpty ())
              dataCollCommand.closeHosts();
            // Returning the value
            return tapeDetailsList;
          }
        catch (Exception e)
          {
            handleException(e);
            throw e;
          }
      } 
    /**
     * Runs the given compression command and collects the 'Last 24 hrs'
     * and 'Last 7 days' compression values.
     * @return Tuple of the compression details 
     * @throws Exception 
     */
    private Tuple getCompressionDetails(String commandString) throws Exception
      {
        // Command formulation and execution
        List<Attribute> columnList = new ArrayList<Attribute>();

        columnList.add(new Attribute(DataDomainConstants.DESCRIPTION,String.class.getName(),null));
        columnList.add(new Attribute(DataDomainConstants.PRE_COMP_SIZE_GIB,Double.class.getName(),null));
        columnList.add(new Attribute(DataDomainConstants.POST_COMP_SIZE_GIB,Double.class.getName(),null));
        columnList.add(new Attribute(DataDomainConstants.GLOBAL_COMP_FACTOR,Double.class.getName(),null));
        columnList.add(new Attribute(DataDomainConstants.LOCAL_COMP_FACTOR,Double.class.getName(),null));
        columnList.add(new Attribute(DataDomainConstants.TOTAL_COMP_FACTOR,Double.class.getName(),null));
        columnList.add(new Attribute(DataDomainConstants.REDUCTION_PCT,Double.class.getName(),null));
          
        setCmdExecProperties(
        		commandString,
        		  0,
        		  columnList,
                0,
                1,
                ",,,(.+)x,(.+)x,(.*)x\\s+\\((.*)\\)");  
        
      
        // The pattern's groups take the text before each trailing "x" and the text inside the
        // parentheses, so factor values are read without their "x" suffix.
        List<Tuple> data = new DataCollectionCommand(properties).execute();
        // One output tuple merges both periods: the Last 24 hrs values keep the plain attribute
        // names and the Last 7 days values use the LAST7DAYS_ names, so the two rows cannot
        // overwrite each other.
        Tuple row = new Tuple();
        // Keep only the 'Last 7 days' and 'Last 24 hrs' rows
        int rowcount=0;
        for (Tuple tuple : data)
          { 
        	// Every row is expected to have a DESCRIPTION attribute; rows whose description is
        	// neither label are skipped.
        	String description = (String) tuple.getAttribute(DataDomainConstants.DESCRIPTION).getValue();
        	
        	if(description!=null && description.equals("Last 7 days")){
	        	//Global Compression Ratio(Last 7 days)
	            row.add(new Attribute(DataDomainConstants.LAST7DAYS_GLOBAL_COMP_FACTOR, Double.class.getName(), tuple.getAttribute(DataDomainConstants.GLOBAL_COMP_FACTOR).getValue()));
	            //Local Compression Ratio(Last 7 days)
	            row.add(new Attribute(DataDomainConstants.LAST7DAYS_LOCAL_COMP_FACTOR, Double.class.getName(), tuple.getAttribute(DataDomainConstants.LOCAL_COMP_FACTOR).getValue()));
	            // (Post-Compression) Current Size (Last 7 days)
	            row.add(new Attribute(DataDomainConstants.LAST7DAYS_POST_COMP_SIZE_GIB, Double.class.getName(), tuple.getAttribute(DataDomainConstants.POST_COMP_SIZE_GIB).getValue()));
	            // Pre-Compression Current Size (Last 7 days)
	            row.add(new Attribute(DataDomainConstants.LAST7DAYS_PRE_COMP_SIZE_GIB, Double.class.getName(), tuple.getAttribute(DataDomainConstants.PRE_COMP_SIZE_GIB).getValue()));
	            rowcount++;
        	}else if(description!=null && description.equals("Last 24 hrs")){
        		//Global Compression Ratio(Last 24 hours)
	            row.add(new Attribute(DataDomainConstants.GLOBAL_COMP_FACTOR, Double.class.getName(), tuple.getAttribute(DataDomainConstants.GLOBAL_COMP_FACTOR).getValue()));
	            //Local Compression Ratio(Last 24 hours)
	            row.add(new Attribute(DataDomainConstants.LOCAL_COMP_FACTOR, Double.class.getName(), tuple.getAttribute(DataDomainConstants.LOCAL_COMP_FACTOR).getValue()));
	            // (Post-Compression) Current Size (Last 24 hours)
	            row.add(new Attribute(DataDomainConstants.POST_COMP_SIZE_GIB, Double.class.getName(), tuple.getAttribute(DataDomainConstants.POST_COMP_SIZE_GIB).getValue()));
	            // Pre-Compression Current Size (Last 24 hours)
	            row.add(new Attribute(DataDomainConstants.PRE_COMP_SIZE_GIB, Double.class.getName(), tuple.getAttribute(DataDomainConstants.PRE_COMP_SIZE_GIB).getValue()));
	            rowcount++;
        	}
            // Stops once both labels have been seen. If one label never appears, the tuple lacks
            // its four attributes, and if neither does, an empty tuple is returned.
            if(rowcount==2)
            	break;
          }
        // Return the tuple
        return row;
      }
    
    public List<FileSysCompressionDetails> getFilesystemCompressionDetails() throws Exception
      {
        // getting the values of 'filesys show compression'
        try{
        List<Tuple> data = new ArrayList<Tuple>();
        // Always produces a list of exactly one entry, built from the merged tuple even when no
        // period row matched.
        Tuple row = getCompressionDetails("filesys show compression");
        data.add(row);
        
        List<FileSysCompressionDetails> filesysCompDetList = new ArrayList<FileSysCompressionDetails>();
        
        // Do the adaptations
        for (Tuple tuple : data)
          {
          	// dataDomain adaptor changes
           	DataDomainAdaptor.adaptCompressionDetails(tuple);
          	
            // Convert tuple to FileSysCompDetails
           	FileSysCompressionDetails filesysCompDet = new FileSysCompressionDetails();
           	filesysCompDet.convertTupleToFileSysCompDetails(tuple);

            // Buffer up the values
            filesysCompDetList.add(filesysCompDet);
          }
        
        // Return the list
        return filesysCompDetList;
        }
        catch (Exception e)
          {
            handleException(e);
            throw e;
          }
      }
  

	public List <MtreeCompressionDetails> getMtreeCompressionDetails(List<MtreeDetails> mtreeListData) throws Exception {
		List<Tuple> resultsArray = new ArrayList<Tuple>();
		resultsArray = new ArrayList<Tuple>();
		// Runs one "mtree show compression <name>" command for each mtree with a non-null name, so
		// n mtrees cost n CLI runs; NAME ties each merged tuple back to its mtree.
		for (MtreeDetails mtData : mtreeListData) {
			String mtName = mtData.getMtreeName();
			if (mtName != null)
			{
				String commandString = "mtree show compression " + mtName;
				Tuple compData = getCompressionDetails(commandString);
				compData.add(new Attribute(DataDomainConstants.NAME,String.class.getName(),mtName));
				resultsArray.add(compData);
			}
		}

		List<MtreeCompressionDetails> mtreeCompDetList = new ArrayList<MtreeCompressionDetails>();
		for (Tuple row : resultsArray) {
			DataDomainAdaptor.adaptCompressionDetails(row);
			MtreeCompressionDetails filesysCompDet = new MtreeCompressionDetails();
			filesysCompDet.convertTupleToMtreeCompDetails(row);
			mtreeCompDetList.add(filesysCompDet);
		}
		return mtreeCompDetList;
	}

	public List<LicenseDetails> getLicenseDetails() throws Exception {
		List<Attribute> dataValueMap = null;
		int startOffset = 0;
		int endOffset = 0;
		int commandParserType = 0;
		List<LicenseDetails> licenseDetList = new ArrayList<LicenseDetails>();
		try {
			dataValueMap = new ArrayList();
			// The first parsed column is stored under the name IGNORE; the whole tuple is still
			// passed to LicenseDetails.
			dataValueMap.add(new Attribute("IGNORE", String.class.getName(), null));
			dataValueMap.add(new Attribute("license_key", String.class.getName(), null));
			dataValueMap.add(new Attribute("license_feature", String.class.getName(), null));
			// endOffset is passed in the linesToSkip position and startOffset in the linesInBlock
			// position, so the command receives 1 as linesToSkip and 0 as linesInBlock.
			endOffset = 1;
			String regEx = ",,";
			//prepare command properties
			setCmdExecProperties("license show", commandParserType, dataValueMap, endOffset, startOffset, regEx);
			//execute command and parse its output
			DataCollectionCommand command = new DataCollectionCommand(this.properties);
			List<Tuple> results = command.execute();
			// Rows go straight to conversion; no adaptor step runs for licenses.
			for (Tuple row : results) {
				LicenseDetails licenseDetails = new LicenseDetails();
				licenseDetails.convertTupleToLicenseDetails(row);
				licenseDetList.add(licenseDetails);
			}
			
		} catch (final Exception e) {
			handleException(e);
			throw e;
		}
		return licenseDetList;
	}
	
	public List<FileSystemDetails> getFilesystemDetails() throws Exception{
		List<Attribute> dataValueMap = null;
		int startOffset = 0;
		int endOffset = 1;
		int commandParserType = 0;
		List<FileSystemDetails> fileSystemDetList = new ArrayList<FileSystemDetails>();
		try {
			dataValueMap = new ArrayList<Attribute>();
			dataValueMap.add(new Attribute(DataDomainConstants.NAME, String.class.getName(), null));
			dataValueMap.add(new Attribute(DataDomainConstants.SIZE_GIB, Double.class.getName(), null));
			dataValueMap.add(new Attribute(DataDomainConstants.USED_GIB, Double.class.getName(), null));
			dataValueMap.add(new Attribute(DataDomainConstants.AVAILABLE_GIB, Double.class.getName(), null));
			dataValueMap.add(new Attribute(DataDomainConstants.USE_PCT, Double.class.getName(), null));
			dataValueMap.add(new Attribute(DataDomainConstants.CLEANABLE_GIB, Double.class.getName(), null));
			// The pattern has six comma-separated parts for the six columns; the fifth, for
			// USE_PCT, takes the text before the % sign.
			String regEx = ",,,,(.+)%,";
			//prepare command properties
			setCmdExecProperties("filesys show space", commandParserType, dataValueMap, startOffset, endOffset, regEx);
			//execute command and parse its output
			DataCollectionCommand command = new DataCollectionCommand(this.properties);
			List<Tuple> results = command.execute();
			int cnt_row = 0;
			List<Tuple> replicatedFileSysData = new ArrayList<Tuple>();
			// the first three rows are the active tier, the next two the archive tier
			for (Tuple row : results) {
				// Kept rows are the ones returned. Rows 3 and 4 are matched by NAME against them
				// and add ARCHIVE_SIZE_GIB, ARCHIVE_USED_GIB and ARCHIVE_CLEANABLE_GIB; rows from
				// 5 on are dropped, and an archive row with no kept row of the same name adds
				// nothing.
				if (cnt_row<3){
					replicatedFileSysData.add(row);
				}
				else if (cnt_row>2 && cnt_row<5){
					Attribute nameAtt = row.getAttribute(DataDomainConstants.NAME);
					for (Tuple rowToUpdate : replicatedFileSysData){
						Attribute nameAttRName = rowToUpdate.getAttribute(DataDomainConstants.NAME);
						if (nameAtt.getValue()!=null && nameAtt.getValue().equals(nameAttRName.getValue())){
							rowToUpdate.add(new Attribute(DataDomainConstants.ARCHIVE_SIZE_GIB, Double.class.getName(), row.getAttribute(DataDomainConstants.SIZE_GIB).getValue()));
							rowToUpdate.add(new Attribute(DataDomainConstants.ARCHIVE_USED_GIB, Double.class.getName(), row.getAttribute(DataDomainConstants.USED_GIB).getValue()));
							rowToUpdate.add(new Attribute(DataDomainConstants.ARCHIVE_CLEANABLE_GIB, Double.class.getName(), row.getAttribute(DataDomainConstants.CLEANABLE_GIB).getValue()));
							break;
						}
					}
				}
				cnt_row = cnt_row + 1;
			}
			//Set zero archive values for the "/ddvar" file system
			for (Tuple rowToUpdate : replicatedFileSysData){
				Attribute nameAttRName = rowToUpdate.getAttribute(DataDomainConstants.NAME);
				// Only the first "/ddvar" row gets the zero archive values, since the loop breaks
				// after it.
				if (nameAttRName.getValue()!=null && nameAttRName.getValue().equals("/ddvar")){
					rowToUpdate.add(new Attribute(DataDomainConstants.ARCHIVE_SIZE_GIB, Double.class.getName(),0));
					rowToUpdate.add(new Attribute(DataDomainConstants.ARCHIVE_USED_GIB, Double.class.getName(),0));
					rowToUpdate.add(new Attribute(DataDomainConstants.ARCHIVE_CLEANABLE_GIB, Double.class.getName(),0));
					break;
				}
			}
			//Update the data file system with pre comp data
			Double[] usedGib = new Double[3];
			Double[] archiveUsedGib = new Double[3];
			int popInd = 0;
			for (int ind = 0;ind<replicatedFileSysData.size();ind++){
				Tuple row = replicatedFileSysData.get(ind);
				Attribute nameAtt = row.getAttribute(DataDomainConstants.NAME);
				String nameAttVal = (String)nameAtt.getValue();
				// This loop and the post-comp loop both advance popInd twice per row, so the first
				// pre-comp row writes usedGib[0] and archiveUsedGib[1], and the first post-comp
				// row reads exactly those slots.
				if (nameAttVal.endsWith("pre-comp")){
					Attribute usedAtt = row.getAttribute(DataDomainConstants.USED_GIB);
					usedGib[popInd++] = (Double)usedAtt.getValue();
					//archive pre comp size, or null when the row has no archive used value
					if(row.getAttribute(DataDomainConstants.ARCHIVE_USED_GIB)!=null){
						Attribute archiveUsedAtt = row.getAttribute(DataDomainConstants.ARCHIVE_USED_GIB);
						archiveUsedGib[popInd++] = (Double)archiveUsedAtt.getValue();
					}else{
						archiveUsedGib[popInd++] = null;
					}
					// The pre-comp row is removed once its values are saved, so it never reaches
					// the result list.
					replicatedFileSysData.remove(row);		
				}
			}
			popInd=0;
			for (Tuple row : replicatedFileSysData){
				Attribute nameAtt = row.getAttribute(DataDomainConstants.NAME);
				String nameAttVal = (String)nameAtt.getValue();
				// A post-comp row is renamed to "Data" and receives the saved pre-comp values as
				// PRE_COMP_SENT_GIB and ARCHIVE_PRE_COMP_SENT_GIB; every other row gets these two
				// and STATUS as null, so all rows carry the same attributes.
				if (nameAttVal.endsWith("post-comp")){
					nameAtt.changeValue(String.class.getName(), "Data");
					row.add(new Attribute(DataDomainConstants.STATUS,Double.class.getName(),null));
					row.add(new Attribute(DataDomainConstants.PRE_COMP_SENT_GIB,Double.class.getName(),usedGib[popInd++]));
					row.add(new Attribute(DataDomainConstants.ARCHIVE_PRE_COMP_SENT_GIB,Double.class.getName(),archiveUsedGib[popInd++]));
				}
				else{
					row.add(new Attribute(DataDomainConstants.STATUS,Double.class.getName(),null));
					row.add(new Attribute(DataDomainConstants.PRE_COMP_SENT_GIB,Double.class.getName(),null));
					row.add(new Attribute(DataDomainConstants.ARCHIVE_PRE_COMP_SENT_GIB,Double.class.getName(),null));
				}
			}
			
			//Get the clean schedule.
			dataValueMap.clear();
			// The column list is cleared and reused for the second command, which works because
			// the first command has already executed.
			dataValueMap.add(new Attribute(DataDomainConstants.CLEAN_SCHEDULE, String.class.getName(), null));
			commandParserType = 1;
			endOffset = 1;
			startOffset = 0;
			regEx = "(.*)";
			//prepare command properties
			setCmdExecProperties("filesys clean show schedule", commandParserType, dataValueMap, startOffset, endOffset, regEx);
			//execute command and parse its output
			DataCollectionCommand cleanSchCommand = new DataCollectionCommand(this.properties);
			List<Tuple> cleanSchResults = cleanSchCommand.execute();
			
			// This runs after the renaming because the schedule is attached only to the row now
			// named "Data". All schedule lines are joined without separators, so lines "A" and "B"
			// give "AB"; every other row, and every row when no schedule came back, gets a null
			// CLEAN_SCHEDULE.
			if (cleanSchResults != null && cleanSchResults.size()>0){
				for (Tuple row : replicatedFileSysData){
					Attribute nameAtt = row.getAttribute(DataDomainConstants.NAME);
					if (nameAtt.getValue().equals("Data") ){
						String cleanSchStr = "";
						for (Tuple cleanSchRow : cleanSchResults){
							cleanSchStr = cleanSchStr+cleanSchRow.getAttribute(DataDomainConstants.CLEAN_SCHEDULE).getValue();
						}
						row.add(new Attribute(DataDomainConstants.CLEAN_SCHEDULE,String.class.getName(),cleanSchStr));
					}
					else{
						row.add(new Attribute(DataDomainConstants.CLEAN_SCHEDULE,String.class.getName(),null));
					}
				}
			}
			else{
				for (Tuple row : replicatedFileSysData){
					row.add(new Attribute(DataDomainConstants.CLEAN_SCHEDULE,String.class.getName(),null));
				}
			}
			for (Tuple row : replicatedFileSysData) {
				DataDomainAdaptor.adaptFileSystemDetails(row);
				FileSystemDetails fileSysDetails = new FileSystemDetails();
				fileSysDetails.convertTupleToFileSystemDetails(row);
				fileSystemDetList.add(fileSysDetails);
			}
			
		} catch (final Exception e) {
			handleException(e);
			throw e;
		}
		return fileSystemDetList;
	}	
	

    /**
     * Get all LSUs and their details on the data domain
     *
     * @throws Exception
     */
    public List<LSUDetails> getLSUDetails() throws Exception {
        try {
            List<LSUDetails> lsuDetList = new ArrayList<>();

            // CLI cmd output parsing instruction set
            List<Attribute> dataValueMap = new ArrayList<>();
            dataValueMap.add(new Attribute(DataDomainConstants.LSU_NAME, String.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.TOTAL_FILES, Double.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.ORIGINAL_SIZE_BYTES, Double.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.GLOBALLY_COMPRESSED_BYTES, Double.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.LOCALLY_COMPRESSED_BYTES, Double.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.META_DATA_SIZE_BYTES, Double.class.getName(), null));

            String regEx = "(.+):,.*[Tt]otal [Ff]iles:(.+);.*,.*[Oo]riginal [Bb]ytes:(.+)$,.*[Gg]lobally [Cc]ompressed:(.+)$,.*[Ll]ocally [Cc]ompressed:(.+)$,.*[Mm]eta[- ][Dd]ata:(.+)$";
            // The pattern has six comma-separated parts, one for each column, and linesInBlock is
            // 6; the first part takes the LSU name before a colon and the others take the values
            // after their labels.
            setCmdExecProperties("ost lsu show compression", 1, dataValueMap, 1, 6, regEx);

            // Data collection command - execute CLI command
            DataCollectionCommand command = new DataCollectionCommand(properties);
            List<Tuple> data = command.execute();

            // Data adaptation
            for (Tuple row : data) {
                DataDomainAdaptor.adaptLSUDetails(row);

                LSUDetails lsuDetails = new LSUDetails();
                lsuDetails.convertTupleToLSUDetails(row);
                lsuDetList.add(lsuDetails);
            }

            return lsuDetList;
        } catch (Exception e) {
            handleException(e);
            throw e;
        }
    }

    /**
     * Get all replication details in the data domain
     *
     * @throws Exception
     */
    public List<ReplicationDetails> getReplicationDetails() throws Exception {
        try {
            List<ReplicationDetails> replDetList = new ArrayList<>();

            // CLI cmd output parsing instruction set
            List<Attribute> dataValueMap = new ArrayList<>();
            dataValueMap.add(new Attribute(DataDomainConstants.CONTEXT_NO, Double.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.DEST_DIRECTORY, String.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.POST_COMP_RECEIVED_BYTES, Double.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.POST_COMP_SENT_BYTES, Double.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.PRE_COMP_SENT_BYTES, Double.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.PRE_COMP_REMAINING_BYTES, Double.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.FILES_REMAINING, Double.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.COMP_RATIO, Double.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.SYNCHED_OF_TIME, String.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.REPLICATION_THROTTLE, Double.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.FILESYS_STATUS, String.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.CONNECTION_TIME, String.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.SOURCE_DIRECTORY, String.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.REPLICATION_STATE, String.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.REPLICATION_ERROR, String.class.getName(), null));

            // The nine patterns cover CONTEXT_NO through SYNCHED_OF_TIME; the later columns are
            // set from the config and status commands below.
            String regEx = "CTX:(.+)$,Destination:(.+)$,Network bytes.*:(.+)$,Pre-compressed bytes written to source:(.+)$,Pre-compressed bytes sent to destination:(.+)$,Pre-compressed bytes remaining:(.+)$,Files remaining:(.+)$,Compression ratio:(.+)$,Sync'ed-as-of time:(.+)$";
            setCmdExecProperties("replication show stats all", 1, dataValueMap, 0, 0, regEx);

            // Data collection command - execute CLI command
            DataCollectionCommand command = new DataCollectionCommand(properties);
            List<Tuple> data = command.execute();

            // Execute the 'replication show config' command to get the 'source directory' attribute, which is joined
            // into the rows of the 'replication show stats all' command by context number.
            dataValueMap.clear();
            dataValueMap.add(new Attribute(DataDomainConstants.CONTEXT_NO, Double.class.getName(), null));
            dataValueMap.add(new Attribute(DataDomainConstants.SOURCE_DIRECTORY, String.class.getName(), null));

            setCmdExecProperties("replication show config", 1, dataValueMap, 0, 0, "CTX:(.+)$,Source:(.+)$");
            // Execute the replication show config command
            command = new DataCollectionCommand(properties);
            List<Tuple> sourceData = command.execute();
            // Update source directory for all rows of replication show stats all command
            for (Tuple row : data) {
                Attribute contextAttr = row.getAttribute(DataDomainConstants.CONTEXT_NO);

                for (Tuple sourceRow : sourceData) {
                    // Context numbers are compared as double values. Every matching config row is
                    // applied, so a later row with the same context overwrites the source
                    // directory set by an earlier one.
                    if (((Double) contextAttr.getValue()).doubleValue() == ((Double) sourceRow.getAttribute(DataDomainConstants.CONTEXT_NO).getValue()).doubleValue())
                        updateRowAttribute(row, DataDomainConstants.SOURCE_DIRECTORY, sourceRow.getAttribute(DataDomainConstants.SOURCE_DIRECTORY).getValue());
                }
            }

            // Execute the 'replication status all' command to get some replication fields which are not available in the 'replication show stats all' command output.
            if (properties.get(DataDomainConstants.USER_ID_PROPERTY) != null && !properties.get(DataDomainConstants.USER_ID_PROPERTY).equals("") && !properties.get(DataDomainConstants.USER_ID_PROPERTY).equals("\"\"")) {
                // This block runs only when a user id is present: not null, not empty and not a
                // pair of double quotes, which main also treats as empty.
                dataValueMap.clear();
                dataValueMap.add(new Attribute(DataDomainConstants.CONTEXT_NO, Double.class.getName(), null));
                dataValueMap.add(new Attribute(DataDomainConstants.REPLICATION_MODE, String.class.getName(), null));
                dataValueMap.add(new Attribute(DataDomainConstants.DEST_DIRECTORY, String.class.getName(), null));
                dataValueMap.add(new Attribute(DataDomainConstants.ENABLED_STATE, String.class.getName(), null));
                dataValueMap.add(new Attribute(DataDomainConstants.LOW_BANDWIDTH, String.class.getName(), null));
                dataValueMap.add(new Attribute(DataDomainConstants.FILESYS_STATUS, String.class.getName(), null));
                dataValueMap.add(new Attribute(DataDomainConstants.CONNECTION_TIME, String.class.getName(), null));
                dataValueMap.add(new Attribute(DataDomainConstants.REPLICATION_STATE, String.class.getName(), null));
                dataValueMap.add(new Attribute(DataDomainConstants.REPLICATION_ERROR, String.class.getName(), null));
                dataValueMap.add(new Attribute(DataDomainConstants.SYNCHED_OF_TIME, String.class.getName(), null));
                dataValueMap.add(new Attribute(DataDomainConstants.REPLICATION_THROTTLE, Double.class.getName(), null));

                regEx = "CTX:(.+)$,Mode:(.+)$,Destination:(.+)$,Enabled:(.+)$,Low bandwidth optimization:(.+)$,Local filesystem status:(.+)$," +
                        "Connection:(.+)$,State:(.+)$,Error:(.+)$,Sync'ed-as-of time:(.+)$,Current throttle:(.+)$";
                setCmdExecProperties("replication status all", 1, dataValueMap, 0, 0, regEx);
                // Execute the command
                command = new DataCollectionCommand(properties);
                List<Tuple> statusData = command.execute();

                // Update rows
                for (Tuple row : data) {
                    Attribute contextAttr = row.getAttribute(DataDomainConstants.CONTEXT_NO);
                    Iterator it = statusData.iterator();
                    while (it.hasNext()) {
                        Tuple statusRow = (Tuple) it.next();
                        // Only the first status row with the same context number is used; the
                        // break at the end of this block ends the search for this row.
                        if (((Double) contextAttr.getValue()).doubleValue() == ((Double) statusRow.getAttribute(DataDomainConstants.CONTEXT_NO).getValue()).doubleValue()) {
                            updateRowAttribute(row, DataDomainConstants.REPLICATION_STATE, statusRow.getAttribute(DataDomainConstants.REPLICATION_STATE).getValue());
                            updateRowAttribute(row, DataDomainConstants.REPLICATION_ERROR, statusRow.getAttribute(DataDomainConstants.REPLICATION_ERROR).getValue());

                            // Parse string for throttle value
                            if (statusRow.getAttribute(DataDomainConstants.REPLICATION_THROTTLE).getValue() != null && statusRow.getAttribute(DataDomainConstants.REPLICATION_THROTTLE).getValue().equals("unlimited"))
                                updateRowAttribute(row, DataDomainConstants.REPLICATION_THROTTLE, (double) 0);
                            else if (statusRow.getAttribute(DataDomainConstants.REPLICATION_THROTTLE).getValue() != null && statusRow.getAttribute(DataDomainConstants.REPLICATION_THROTTLE).getValue().equals("disabled"))
                                updateRowAttribute(row, DataDomainConstants.REPLICATION_THROTTLE, (double) -1);
                            else {
                                // Other throttle text goes through setNullIfNotDouble, so "100
                                // KiB/s" becomes 100.0 and text that does not parse becomes null;
                                // "unlimited" was mapped to 0 and "disabled" to -1 above.
                                updateRowAttribute(row, DataDomainConstants.REPLICATION_THROTTLE, statusRow.getAttribute(DataDomainConstants.REPLICATION_THROTTLE).getValue());
                                setNullIfNotDouble(row.getAttribute(DataDomainConstants.REPLICATION_THROTTLE));
                            }

                            // The connection text is cut after "since" and the following space and
                            // parsed as a weekday date; an unparsable date is stored as "-",
                            // otherwise the epoch milliseconds as a string.
                            String time = (String) statusRow.getAttribute(DataDomainConstants.CONNECTION_TIME).getValue();
                            Long timeInMillis = getSecsFromString(time.substring(time.indexOf("since") + 6));
                            updateRowAttribute(row, DataDomainConstants.CONNECTION_TIME, (timeInMillis == null ? "-" : timeInMillis.toString()));

                            time = (String) statusRow.getAttribute(DataDomainConstants.SYNCHED_OF_TIME).getValue();
                            timeInMillis = getSecsFromString(time);
                            // SYNCHED_OF_TIME is parsed the same way and formatted back in the
                            // server zone when it is known, so the shown time stays in the zone
                            // the system reported; a failed parse gives "-".
                            SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy hh:mma");
                            format.setTimeZone(serverTimezone != null ? TimeZone.getTimeZone(serverTimezone) : TimeZone.getDefault());

                            updateRowAttribute(row, DataDomainConstants.SYNCHED_OF_TIME, (timeInMillis == null ? "-" : format.format(new Date(timeInMillis))));
                            break;
                        }
                    }
                }
            }

            // Data adaptation
            for (Tuple row : data) {
                // Adaptation runs only after all three commands have been merged into the stats
                // rows.
                DataDomainAdaptor.adaptReplicationDetails(row);

                ReplicationDetails replDetails = new ReplicationDetails();
                replDetails.convertTupleToReplDetails(row);
                replDetList.add(replDetails);
            }

            return replDetList;
        } catch (Exception e) {
            handleException(e);
            throw e;
        }
    }

	public List<SnapshotDetails> getSnapshotDetails() throws Exception {
		try {

			List<Attribute> columnList = new ArrayList<Attribute>();
			columnList.add(new Attribute(DataDomainConstants.NAME, String.class
					.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.PRE_COMP_SIZE_GIB,
					Double.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.CREATE_DATE,
					String.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.RETAIN_UNTIL,
					String.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.STATUS,
					String.class.getName(), null));

			String cmdStr = "snapshot list";
			// Five columns, one line per snapshot row.
			String regEx = ",,,,";

			setCmdExecProperties(cmdStr, 0, columnList,
					0, 1, regEx);

			List<Tuple> dataDomainSnapshot = new DataCollectionCommand(
					this.properties).execute();
			List<SnapshotDetails> snapshotDetList = new ArrayList<SnapshotDetails>();
			for (Tuple snapshotDeatailTuple : dataDomainSnapshot) {
				// Date columns are adapted with serverTimezone, which is null unless
				// getDdmServerTimezone has run before on this instance.
				DataDomainAdaptor
						.adaptSnapshotDetails(snapshotDeatailTuple,
								serverTimezone);
				SnapshotDetails snapshotDetails = new SnapshotDetails();
				snapshotDetails
						.convertTupleToSnapshotDetails(snapshotDeatailTuple);
				snapshotDetList.add(snapshotDetails);
			}
			return snapshotDetList;
		} catch (Exception e) {
			handleException(e);
			throw e;
		}
	}

	public List<VTLDetails> getVTLPerformanceDetails() throws Exception {
		try {
			List<Tuple> fullActList = new ArrayList<Tuple>();
			// Calls getVTLDetails first, which itself runs "vtl show config", and then one stats
			// command per library, so n libraries mean n+1 CLI runs.
			List<Tuple> vtlDetails = getVTLDetails();
			if (null != vtlDetails) {
				for (Tuple vtlName : vtlDetails) {
					// Library rows always carry VTL_NAME, because getVTLDetails builds each of
					// them from that attribute.
					String vtlNameStr = (String) vtlName.getAttribute(
							DataDomainConstants.VTL_NAME).getValue();
					List<Attribute> columnList = new ArrayList<Attribute>();
					columnList.add(new Attribute(
							DataDomainConstants.VTL_PERF_TIMESTAMP,
							String.class.getName(), null));
					columnList.add(new Attribute(DataDomainConstants.OPS_SEC,
							Double.class.getName(), null));
					columnList.add(new Attribute(
							DataDomainConstants.READ_SEC_KIB,
							Double.class.getName(), null));
					columnList.add(new Attribute(
							DataDomainConstants.WRITE_SEC_KIB,
							Double.class.getName(), null));
					columnList.add(new Attribute(
							DataDomainConstants.SOFT_ERRORS,
							Double.class.getName(), null));
					columnList.add(new Attribute(
							DataDomainConstants.HARD_ERRORS,
							Double.class.getName(), null));

					String cmd = "vtl show stats " + vtlNameStr + " count 1";
					String regEx = ",,,,,";

					setCmdExecProperties(cmd, 0, columnList,
							0, 1, regEx);

					List<Tuple> list = new DataCollectionCommand(properties)
							.execute();

					for (Tuple vtlTuple : list) {

						Attribute tempCheckTimeStamp = vtlTuple
								.getAttribute(DataDomainConstants.VTL_PERF_TIMESTAMP);
						String checkTimeStamp = (String) tempCheckTimeStamp.getValue();
						// Without a time in the first column the values sit one
						// column too far left; shift them right by one.
						if (!checkTimeStamp.contains(":")) {
							// The moves run right to left so each column takes its left
							// neighbour's original value: HARD_ERRORS gets SOFT_ERRORS and so on
							// down to OPS_SEC, which takes the text from the timestamp column. The
							// old HARD_ERRORS value is discarded and the timestamp column keeps
							// its value.
							Attribute hardError = vtlTuple
									.getAttribute(DataDomainConstants.HARD_ERRORS);
							Attribute softError = vtlTuple
									.getAttribute(DataDomainConstants.SOFT_ERRORS);
							Attribute writeSecKib = vtlTuple
									.getAttribute(DataDomainConstants.WRITE_SEC_KIB);
							Attribute readSecKib = vtlTuple
									.getAttribute(DataDomainConstants.READ_SEC_KIB);
							Attribute opsSec = vtlTuple
									.getAttribute(DataDomainConstants.OPS_SEC);
							Attribute timeStamp = vtlTuple
									.getAttribute(DataDomainConstants.VTL_PERF_TIMESTAMP);

							hardError.changeValue(Double.class.getName(),
									softError.getValue());
							softError.changeValue(Double.class.getName(),
									writeSecKib.getValue());
							writeSecKib.changeValue(Double.class.getName(),
									readSecKib.getValue());
							readSecKib.changeValue(Double.class.getName(),
									opsSec.getValue());
							opsSec.changeValue(Double.class.getName(),
									timeStamp.getValue());
						}
						// Tags every stats row with its library, since all libraries' rows are
						// merged into fullActList.
						vtlTuple.add(new Attribute(DataDomainConstants.VTL_NAME,
								String.class.getName(), vtlNameStr));
						fullActList.add(vtlTuple);

					}
				}
			}

			List<VTLDetails> vtlDetList = new ArrayList<VTLDetails>();
			for (Tuple vtlTuple : fullActList) {
				// These performance rows go through the same VTL adaptor and VTLDetails conversion
				// as the inventory rows.
				DataDomainAdaptor.adaptVTLDetails(vtlTuple);

				VTLDetails vtl = new VTLDetails();
				vtl.convertTupleToVTLDetails(vtlTuple);
				vtlDetList.add(vtl);
			}
			return vtlDetList;

		} catch (Exception e) {
			handleException(e);
			throw e;
		}
	}

	public List<SystemDetails> getSystemPerformanceDetails() throws Exception {
		try {
			List<Attribute> columnList = new ArrayList<Attribute>();
			columnList.add(new Attribute(DataDomainConstants.CPU_AVG_BUSY,
					Double.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.FS_OPS_SEC,
					Double.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.FS_PROC_BUSY,
					Double.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.NET_MBS_IN,
					Double.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.NET_MBS_OUT,
					Double.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.DISK_KIB_READ,
					Double.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.DISK_KIB_WRITE,
					Double.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.DISK_BUSY,
					Double.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.NVRAM_READ_KIB_SEC,
					Double.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.REPL_READ_KIB_SEC,
					Double.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.CPU_MAX_BUSY,
					Double.class.getName(), null));
			columnList.add(new Attribute(
					DataDomainConstants.NVRAM_WRITE_KIB_SEC,
					Double.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.REPL_WRITE_KIB_SEC,
					Double.class.getName(), null));

			String cmdStr = "system show stats count 1";
			// The first, third and eighth pattern parts capture the text before a % sign and line
			// up with CPU_AVG_BUSY, FS_PROC_BUSY and DISK_BUSY.
			String regEx = "(.+)%,,(.+)%,,,,,(.+)%,,";

			setCmdExecProperties(cmdStr, 0, columnList,
					0, 1, regEx);

			List<Tuple> dataDomainSystemPerformance = new DataCollectionCommand(
					this.properties).execute();
			List<SystemDetails> systemDetailsList = new ArrayList<SystemDetails>();

			for (Tuple systemPerformanceDeatailTuple : dataDomainSystemPerformance) {
				// Performance rows reuse the system adaptor and SystemDetails conversion used for
				// the inventory row.
				DataDomainAdaptor
						.adaptSystemDetails(systemPerformanceDeatailTuple);
				SystemDetails snapshotDetails = new SystemDetails();
				snapshotDetails
						.convertTupleToSystemDetails(systemPerformanceDeatailTuple);
				systemDetailsList.add(snapshotDetails);
			}

			return systemDetailsList;

		} catch (Exception e) {
			handleException(e);
			throw e;
		}
	}

	@SuppressWarnings("unchecked")
	public List<DiskDetails> getDiskPerformanceDetails() throws Exception {
		try {
			List<Attribute> columnList = new ArrayList<Attribute>();
			columnList.add(new Attribute(DataDomainConstants.DISK_ID,
					String.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.READ_SECTORS_SEC,
					Double.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.WRITE_SECTORS_SEC,
					Double.class.getName(), null));
			columnList.add(new Attribute(
					DataDomainConstants.CUMULATIVE_MIB_SEC, Double.class
							.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.DISK_PCT_BUSY,
					Double.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.ENCLOSURE_ID,
					Double.class.getName(), null));
			columnList.add(new Attribute(DataDomainConstants.STATE,
					Double.class.getName(), null));
			columnList.add(new Attribute(
					DataDomainConstants.CUMULATIVE_KIB_SEC, Double.class
							.getName(), null));

			String cmdStr = "disk show performance";
			// Only the fifth part strips a % sign, matching DISK_PCT_BUSY, the fifth column.
			String regEx = ",,,,(.+)%";

			setCmdExecProperties(cmdStr, 0, columnList,
					0, 1, regEx);

			List<Tuple> dataDomainDisk = new DataCollectionCommand(properties)
					.execute();
			Pattern pat = Pattern.compile("(\\d+)\\.(\\d+)");
			List<DiskDetails> diskDetailsList = new ArrayList<DiskDetails>();

			for (Tuple disk : dataDomainDisk) {
				// When ENCLOSURE_ID is empty, getEnclosureId splits a name such as "2.14" into
				// enclosure 2 and disk "14".
				getEnclosureId(disk, pat);

				Attribute tempReadSectorsSec = disk
						.getAttribute(DataDomainConstants.READ_SECTORS_SEC);
				// Each rate is coerced to a Double: text keeps the part before its first space and
				// is parsed, text that does not parse becomes null, and values that are already
				// Double stay as they are.
				setNullIfNotDouble(tempReadSectorsSec);
				Attribute tempWriteSectorsSec = disk
						.getAttribute(DataDomainConstants.WRITE_SECTORS_SEC);
				setNullIfNotDouble(tempWriteSectorsSec);
				Attribute tempCumulativeMibSec = disk
						.getAttribute(DataDomainConstants.CUMULATIVE_MIB_SEC);
				setNullIfNotDouble(tempCumulativeMibSec);
				Attribute tempDiskPecBusy = disk
						.getAttribute(DataDomainConstants.DISK_PCT_BUSY);
				setNullIfNotDouble(tempDiskPecBusy);

				DataDomainAdaptor.adaptDiskDetails(disk);

				DiskDetails diskDetails = new DiskDetails();
				diskDetails.convertTupleToDiskDetails(disk);
				diskDetailsList.add(diskDetails);
			}

			return diskDetailsList;

		} catch (Exception e) {
			handleException(e);
			throw e;
		}
	}

	
	
	
    public List<DdmBoostConnection> getDddmConnectionDetails() throws Exception {
    	try{
	    	List columnList = new ArrayList();
	    	columnList.add(new Attribute(DataDomainConstants.CLIENT_NAME, String.class.getName(), null));
	    	columnList.add(new Attribute(DataDomainConstants.IS_IDLE, String.class.getName(), null));
	    	columnList.add(new Attribute(DataDomainConstants.PLUGIN_VERSION, String.class.getName(), null));
	    	columnList.add(new Attribute(DataDomainConstants.OS_VERSION, String.class.getName(), null));
	    	columnList.add(new Attribute(DataDomainConstants.APPLICATION_VERSION, String.class.getName(), null));
	    	columnList.add(new Attribute(DataDomainConstants.IS_ENCRYPTED, String.class.getName(), null));
	    	columnList.add(new Attribute(DataDomainConstants.IS_DSP, String.class.getName(), null));
	    	columnList.add(new Attribute(DataDomainConstants.TRANSPORT, String.class.getName(), null));
	
	    	// Parser type 2 is used only by this command in this class.
	    	setCmdExecProperties("ddboost show connections", 
	    						2, columnList, 0, 1, ",,,,,,,,,,");
	
	    	List resultSet = new DataCollectionCommand(properties).execute();
    	
	    	List<DdmBoostConnection> ddmBoostConnections = new ArrayList<DdmBoostConnection>();
	    	for (Object obj : resultSet) {
				Tuple		row				= (Tuple) obj;
				DdmBoostConnection ddmBoostCon = new DdmBoostConnection();
				
				// The row is adapted before conversion, as every other detail type is.
				DataDomainAdaptor.adaptBoostConnectionDetails(row);
				ddmBoostCon.convertTupleToDiskDetails(row);
				ddmBoostConnections.add(ddmBoostCon);
				
	    	}
	    	return ddmBoostConnections;
    	} catch (Exception e) {
    		handleException(e);
    		throw e;
    	}
    }
    
    /**
     * Update/add this attribute to this row.
     * @param row	Row to update/add to.
     * @param attrName	Attribute name
     * @param value	Attribute value
     */
    protected void updateRowAttribute(Tuple row, String attrName, Object value) {
		// if the attribute does not already exist then add it.
		if (row.getAttribute(attrName) == null) {
			// The attribute type comes from the runtime class of value, so a Double gives a Double
			// attribute and value must not be null; an existing Attribute object is updated in
			// place.
			row.add(new Attribute(attrName, value.getClass().getName(), value));
		} else {
			// Otherwise change the value. 
			row.getAttribute(attrName).changeValue(value.getClass().getName(), value);
		} 
    }
    
    private void setNullIfNotDouble(Attribute attribute) {
		// Null attributes and values that are already of class Double are left alone.
		if (!attribute.isNull()) {
			if (attribute.getValue().getClass() != Double.class) {
				Object throttle = null;
				if (attribute.getValue().getClass() == String.class) {
					String strThrottle = (String) attribute.getValue();
					// Keep only the part before the first space
					if (strThrottle.indexOf(' ') > 0) {
						strThrottle = strThrottle.substring(0, strThrottle.indexOf(' '));
					}
					// "20 Mbps" is cut to "20" and parsed as 20.0, while "fast" fails to parse, is
					// logged and leaves throttle null. A leading space sits at index 0 and is
					// therefore not cut.
					try {
						throttle = new Double(strThrottle);
					} catch (Exception e) {
						//set Throttle to null
						LogWriter.log.warn("Attribute: " + attribute.getName() + " is not a double, setting to null. Value is " + attribute.getValue());
					}
				} else {
					// Values of any other class, such as Integer, are not converted; they are
					// logged and end up null.
					LogWriter.log.warn("Attribute: " + attribute.getName() + " is not a double, setting to null. Value is " + attribute.getValue());
				}
				// Reached for every non-Double value, so the attribute's class is Double
				// afterwards whatever the input was.
				attribute.changeValueAndClass(Double.class.getName(), throttle);
			}
		}
    }
    
	/**
	 * Converts the string value to a GiByte double.
	 *
	 * @param strValue		The string value to convert.
	 * @return	THe double representing the converted value.
	 */
	protected Double convertToGiB(String strValue) {
		
		Double gib = null;
		
		// The unit must follow at least one character, and the text before it is parsed by
		// Double.valueOf, which tolerates the space in "500 GiB". "1.5 TiB" gives 1.5 * 1024 =
		// 1536.0; any other unit, such as MiB, yields null, a null string throws
		// NullPointerException and a non-numeric prefix throws NumberFormatException.
		if (strValue.indexOf("GiB")  > 0) {
			String modValue = strValue.substring(0, strValue.indexOf("GiB"));
			gib = Double.valueOf(modValue);
		} else if (strValue.indexOf("TiB") > 0) {
			String modValue = strValue.substring(0, strValue.indexOf("TiB"));
			gib = Double.valueOf(modValue) * 1024;
		}
		return gib;
	}
    /**
     * Returns null when the state or the size is missing. Otherwise it classifies the size in GiB:
     * at most 100 gives "LTO-1", exactly 200 "LTO-2", exactly 400 "LTO-3", and anything else, such
     * as 150 or 800, "Unknown".
     */
    private String getTapeType(Attribute state, Attribute size) {
    	String strReturn = null;
    	
    	if (state != null && !state.isNull()) {
    		String value = (String)state.getValue();
    		//Validate Tape state value
    		if(value.length() == 0 || value.charAt(0) != 'R' && value.charAt(0) != 'W') {
    			// An empty state, or one not starting with R or W, is cleared in the caller's
    			// tuple, yet the tape type is still worked out from the size.
    			state.changeValue(String.class.getName(), null);
    		}
    		if (size != null && !size.isNull()) {
	    		Double sizeValue = (Double) size.getValue();
	    		if (sizeValue <= 100) {
	    			strReturn = "LTO-1";
	    		} else if (sizeValue == 200) {
	    			strReturn = "LTO-2";
	    		} else if (sizeValue == 400) {
	    			strReturn = "LTO-3";
	    		} else {
	    			strReturn = "Unknown";
	    		}
    		}
    	}
    	return strReturn;
    }
    protected void getEnclosureId(Tuple row, Pattern pattern) {
    	// The matcher is created once per call and reset onto the disk name; find searches
    	// anywhere in the name, so "disk2.14" also yields 2 and "14".
    	Matcher matcher = pattern.matcher("");

		// When no enclosure id is set, parse it out of the disk name
		// using the supplied pattern
		Attribute enclosure_id = row.getAttribute(DataDomainConstants.ENCLOSURE_ID);
		Attribute disk_id = row.getAttribute(DataDomainConstants.DISK_ID);
		
		// Only an empty enclosure id with a non-empty disk id is parsed; a row that already has an
		// enclosure id keeps it.
		if (enclosure_id != null && enclosure_id.isNull() && disk_id != null && !disk_id.isNull()) {
			String diskValue = (String) disk_id.getValue();
			matcher.reset(diskValue);
			if (matcher.find()) {
				// The first group should contain the enclosure id.
				String enclosureId = matcher.group(1).trim();
				enclosure_id.changeValue(Double.class.getName(), 
								enclosureId != null ? Double.valueOf(enclosureId) : null);
				// The disk id is replaced by the second group, so after the call the name no
				// longer contains the enclosure part.
				disk_id.changeValue(String.class.getName(), matcher.group(2).trim());
			} else {
				// If we cannot match the pattern then set enclosure to a high no 
				// and disk to original value
				enclosure_id.changeValue(Double.class.getName(), new Double(100000));
				disk_id.changeValue(String.class.getName(), disk_id.getValue());
			}
		} else {
			// This branch rewrites the disk id with its own value, typed as String, and so needs a
			// DISK_ID attribute to be present.
			disk_id.changeValue(String.class.getName(), disk_id.getValue());
		}
    }	
    
    /**
     * Parses text of the form "<weekday> <month> <day> <time>" without a year, in the server zone
     * or the JVM default, and returns epoch milliseconds, or null when it cannot.
     */
    private Long getSecsFromString(String input){
		Long timestamp = null;
		String[] daysOfWeek = new String[] {
			"sun", "mon", "tue", "wed", "thu", "fri", "sat"
		};
		SimpleDateFormat format = new SimpleDateFormat("MMM dd HH:mm:ss yyyy");
		TimeZone timezone;
		
		if (serverTimezone != null) {
			timezone = TimeZone.getTimeZone(serverTimezone);
		} else {
			timezone = TimeZone.getDefault();
		}
		format.setTimeZone(timezone);
		Calendar cal = Calendar.getInstance(timezone);
		try {
			// The first word is the weekday and the rest is the date. A time with a single colon
			// gets ":00" appended to fit the HH:mm:ss pattern, so "10:30" becomes "10:30:00".
			String thisDay = input.substring(0, input.indexOf(" ")).trim();
			input = input.substring(input.indexOf(" ") + 1).trim();
			if (input.lastIndexOf(":") == input.indexOf(":")) {
				input += ":00";
			}
			// The search starts at the current year in the chosen zone.
			int thisYear = cal.get(Calendar.YEAR);
			String dateString = input + " " + thisYear;
			// The year is not in the input, so step back until the weekday matches
			parseDate:
			for (int i = 5; i > 0; i--) {
				// Up to five years are tried, the current year first, and the first year whose
				// weekday for that date equals the given one is accepted. A ParseException stops
				// the search and leaves null, as does finding no matching weekday in five tries.
				try {
					cal.setTime(format.parse(dateString));

					// DAY_OF_WEEK runs from 1 for Sunday to 7, hence the -1 to index daysOfWeek;
					// the weekday is compared lower-cased, so "Mon" matches "mon" but "Monday"
					// matches nothing.
					if (thisDay.toLowerCase().equals(daysOfWeek[cal.get(Calendar.DAY_OF_WEEK) - 1])) {
						timestamp = cal.getTimeInMillis();
						break parseDate;
					}
					dateString = input + " " + --thisYear;
				} catch (ParseException pe){
					break parseDate;
				}
			}
		} catch (Exception e) {
			// Any other failure, such as null input or input without a space, is only logged at
			// debug level and gives null.
			LogWriter.log.debug("Date string could not be processed: " + input);
			timestamp = null;
		}
		return timestamp;
	}    

	/**
	 * Main method used to start the data collection from the command line
	 * 
	 * @param args Standard arguments for main method to use.
	 * @throws DriverException if the driver cannot be initialised
	 */
	public static void main(String[] args) throws com.renvizo.dc.spi.driver.DriverException {
		// At least five arguments are needed: args[0] is the server, args[3] and args[4] the user
		// id and password, and args[1] and args[2] are not read.
		if (args.length < 5) {
			printUsage(args);
			System.exit(1);
		} else {
			initLog();
			DataDomainDriver driver = new DataDomainDriver();
			// init runs with an empty configuration, so the address and credentials it stores are
			// overwritten just below from the arguments.
			driver.init(new DriverConfig());
			driver.serverAddress = args[0];
			driver.properties.put(DataDomainConstants.SERVER_ADDRESS, args[0]);
			// An empty argument or a pair of double quotes stands for no value and stores an empty
			// string; any other text goes through StringConv.processText.
			if (!args[3].equals("") && !args[3].equals("\"\"")) {
				driver.properties.put(DataDomainConstants.USER_ID_PROPERTY,
						StringConv.processText(args[3]));
			} else {
				driver.properties.put(DataDomainConstants.USER_ID_PROPERTY, "");
			}
			if (!args[4].equals("") && !args[4].equals("\"\"")) {
				driver.properties.put(DataDomainConstants.PASSWORD_PROPERTY,
						StringConv.processText(args[4]));
			} else {
				driver.properties.put(DataDomainConstants.PASSWORD_PROPERTY, "");
			}
			System.out.println();
			System.out.println();
			System.out.println("Please wait until the data collection completes. This process may take 5 to 10 minutes.");

			LogWriter.log.info("Starting to collect all information from Data Domain server: " + args[0]);
			
			System.out.println();
			System.out.println();
			List results = null;
			try {
				// All sections are written one after another into this single file under
				// RENVIZO_HOME; each section has its own try, so a failed collection prints its
				// error and the next one still runs.
				String filePath = System.getProperty("RENVIZO_HOME") + "/mbs/rawdata/massaged_data.out";
				FileWriter fStream;
				fStream = new FileWriter(filePath);			
				PrintWriter writer = new PrintWriter(fStream);
				
				System.out.println("Collecting enclosure details...");
				try {
					List enclosureDet = driver.getEnclosureDetails();
					writer.print(XmlTranslator.INSTANCE.toXml(List.class, enclosureDet));
				} catch(Exception e) {
					printError(e);
				}
				System.out.println("Collecting system details...");
				try {
					// Runs the enclosure command a second time to give the system row the model
					// and serial number of enclosure 1.
					List sysDet = driver.getSystemWithEnclosureDetails(driver.getEnclosureDetails());
					writer.print(XmlTranslator.INSTANCE.toXml(List.class, sysDet));
				} catch(Exception e) {
					printError(e);
				}
				System.out.println("Collecting disk details...");
				try {
					List diskDetails = driver.getDiskDetails();
					writer.print(XmlTranslator.INSTANCE.toXml(List.class, diskDetails));
				} catch(Exception e) {
					printError(e);
				}
				System.out.println("Collecting VTL details...");
				ArrayList vtlNames = new ArrayList();
				try {
					results = driver.getVTLDetails();
					writer.print(XmlTranslator.INSTANCE.toXml(List.class, results));
					for (Object obj : results) {
						Tuple row = (Tuple) obj;
						Attribute vtlName = row.getAttribute(DataDomainConstants.VTL_NAME);
						if (vtlName != null && !vtlName.isNull()) {
							vtlNames.add((String)vtlName.getValue());
						}
					}
				} catch(Exception e) {
					printError(e);
				}
				System.out.println("Collecting tape drive details...");
				try {
					List tapeDriveDet = driver.getTapeDriveDetails();
					writer.print(XmlTranslator.INSTANCE.toXml(List.class, tapeDriveDet));
				} catch(Exception e) {
					printError(e);
				}
				System.out.println("Collecting tape details...");
				System.out.println("Collecting compression details...");
				try {
					List fileSysCompDet = driver.getFilesystemCompressionDetails();
					writer.print(XmlTranslator.INSTANCE.toXml(List.class, fileSysCompDet));
				} catch(Exception e) {
					printError(e);
				}
				System.out.println("Collecting file system details...");
				try {
					List fileSysDetails = driver.getFilesystemDetails();
					writer.print(XmlTranslator.INSTANCE.toXml(List.class, fileSysDetails));
				} catch(Exception e) {
					printError(e);
				}
				System.out.println("Collecting LSU details...");
				try {
					List lsuDetails = driver.getLSUDetails();
					writer.print(XmlTranslator.INSTANCE.toXml(List.class, lsuDetails));
				} catch(Exception e) {
					printError(e);
				}
				System.out.println("Collecting replication details...");
				try {
					List replDetails = driver.getReplicationDetails();
					writer.print(XmlTranslator.INSTANCE.toXml(List.class, replDetails));
				} catch(Exception e) {
					printError(e);
				}
				System.out.println("Collecting snapshot details...");
				try {
					List snapshotDet = driver.getSnapshotDetails();
					writer.print(XmlTranslator.INSTANCE.toXml(List.class, snapshotDet));
				} catch(Exception e) {
					printError(e);
				}
				System.out.println("Collecting VTL performance details...");
				try {
					List vtlDet = driver.getVTLPerformanceDetails();
					writer.print(XmlTranslator.INSTANCE.toXml(List.class, vtlDet));
				} catch(Exception e) {
					printError(e);
				}
				System.out.println("Collecting system performance details...");
				try {
					List systemDet = driver.getSystemPerformanceDetails();
					writer.print(XmlTranslator.INSTANCE.toXml(List.class, systemDet));
				} catch(Exception e) {
					printError(e);
				}
				System.out.println("Collecting disk performance details...");
				try {
					List diskDetails = driver.getDiskPerformanceDetails();
					writer.print(XmlTranslator.INSTANCE.toXml(List.class, diskDetails));
				} catch(Exception e) {
					printError(e);
				}
				System.out.println();
				System.out.println();
				System.out.println("Collection complete.");
				
				LogWriter.log.info("Finished collecting from Data Domain server: " + args[0] );
				
				writer.flush();
				writer.close();
			} catch (IOException e) {
				System.out.println("An error occurred trying to write files, please check that the directory " +
						System.getProperty("RENVIZO_HOME") + "/mbs/rawdata/ exists.");
			} catch (Exception e) {
				System.out.println("An unknown error occurred, please send log files and data files to ExampleCorp.");
			}
		}
	}
	
	public static void initLog () {
		// A logging setup failure only prints the stack trace; main carries on without a
		// configured log.
		try {
			// Configure logging from metadatalogger.xml
			LogWriter.init(System.getProperty("RENVIZO_HOME") + File.separator + "mbs" +
							File.separator + "conf" + File.separator + "metadatalogger.xml");
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Init Logging and Other Params");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void printUsage(String[] args){
		StringBuffer buf = new StringBuffer();

		buf.append("	Usage: \r\n" );
		buf.append("	java com.renvizo.backupProd.ddm.driver.DataDomainDriver hostAddress userName password\n");
		buf.append("	where HostAddress is an IP Address or hostname\r\n");
		buf.append("	java com.renvizo.backupProd.ddm.driver.DataDomainDriver 10.0.0.59 \"\" \"\" ddmadmin password\n");

		// args only seem to occur if things are wrong ..
		buf.append("	args used: ");
		// Each received argument is echoed between colons, so empty strings and stray spaces are
		// visible.
		for (int i=0; i < args.length; i++) {
			buf.append("		:" +args[i] +":\n");
		}
		System.out.println(buf.toString());      
	}
	/**
	 * Prints collection errors out the the user 
	 * @param e Error to print out
	 */
	public static void printError(Exception e) {
		// Builds the same three-part summary, detail and resolution text as handleException, from
		// a DataCollectionException or from the class name and message of any other exception. It
		// prints and logs it and logs each stack frame on its own line, but publishes no MsgLog.
		StringBuffer errorString = new StringBuffer();
		
		if (e instanceof DataCollectionException) {
			DataCollectionException dce = (DataCollectionException) e;
			errorString.append("An Error occurred during the collection: \n");
			errorString.append("\tSummary: ").append(dce.getMessage()).append("\n");
			errorString.append("\tDetail: ").append(dce.getDetails()).append("\n");
			errorString.append("\tResolution: ").append(dce.getResolution()).append("\n");			
		} else {
			errorString.append("An Error occurred during the collection: \n");
			errorString.append("\tSummary: ").append(e.getClass().getName()).append(" was thrown.\n");
			errorString.append("\tDetail: ").append(e.getMessage()).append("\n");
			errorString.append("\tResolution: ").append("None\n");
		}
		System.out.println(errorString.toString());
		
		LogWriter.log.error(errorString.toString());
		for (StackTraceElement element : e.getStackTrace()) {
			LogWriter.log.error(element.toString());
		}
	}

    /**
     *
     * @param   e data capture exception.
     * 
     * Handles error conditions that arise while capturing data.
     */
    protected void handleException(Exception e) {

        // The MsgLog identifies the collector, subsystem, probe and vendor; driverConfig must
        // already be set, so this works only after init.
        MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), this.subsystemId, probeName, driverConfig.getVendorId());

        msgLog.setProbeType(probeName);
        msgLog.setLevel(MsgConstants.Level.ERROR);
        msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
        msgLog.setHostName(serverAddress);

        // A DataCollectionException supplies its own summary, resolution and detail; other
        // exceptions are summarised by class name with "None" as the resolution.
        if ( e instanceof DataCollectionException ) {

            DataCollectionException dce = (DataCollectionException) e;
            msgLog.setSummary(dce.getMessage());
            msgLog.setResolution(dce.getResolution());
            msgLog.setDetail(dce.getDetails());
            
        } else {

            msgLog.setSummary(e.getClass().getName()+ " was thrown.");
            msgLog.setResolution("None");
            msgLog.setDetail(e.getMessage());
        }

        LogWriter.log.error(msgLog.getSummary());
        LogWriter.log.error(msgLog.getDetail());

        StringBuilder stackTrace = new StringBuilder();
        // The trace text starts with the cause, which prints as "null" when there is none,
        // followed by one frame per line.
        stackTrace.append(e.getCause()+String.format("%n"));

        for ( StackTraceElement element : e.getStackTrace() ) {
            stackTrace.append(element.toString()+String.format("%n"));
        }

        LogWriter.log.error(stackTrace.toString());

        MsgLogListener msgLogListener = MsgLogListener.getInstance();
        // Publishing through the listener singleton is the only place this class hands a failure
        // to the message log; the caller still rethrows afterwards.
        msgLogListener.pushMsg(msgLog);

    }

    public Object getData(String operationType, Object... args)
            throws DriverException {

        LogWriter.log.debug("Getting Data for : " + operationType);

        try {
            // Get the Enum associated with this operation type.
            if( ! DataDomainOperation.isOperationSupported(operationType) ) {
                
                // Unknown operation names are rejected before the enum lookup.
                throw new UnsupportedOperationException(operationType);
            }
            
            DataDomainOperation operation = DataDomainOperation.getEnumFromString(operationType);

            // The enum constant does the work and receives this driver together with the caller's
            // arguments.
            return operation.execute(this, args);
        } catch (Exception aoExec) {
            // Every failure, including the unsupported-operation case, reaches the caller as a
            // DriverException that carries only the message text.
            throw new DriverException(aoExec.getMessage());
        }

    }
}
