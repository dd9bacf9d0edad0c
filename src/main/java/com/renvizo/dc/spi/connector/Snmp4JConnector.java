/*
 * Reads SNMP v2c data from one device over UDP with SNMP4J and returns it to the collector as
 * CommandStatus results, flat maps, or tab-separated raw-data text. connectionOpen must run first:
 * it creates the shared Snmp session and the CommunityTarget that every later query uses, and it
 * probes the device with a GET of the system name. Single values come from a GETNEXT in
 * getCommandResult(String). Tables come either from getCommandResult(command, type), which pages
 * GETBULK responses through getBulk, processTable and addIndex into comma-joined rows, or from
 * readTables, which walks the tables registered by setInputForTableRead with TableUtils.
 * readTables can write its text to a raw-data file that readFromRawDataFile parses back into maps,
 * and createJsonForStorageArray flattens the walked rows into one map.
 */
package com.renvizo.dc.spi.connector;

import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.ipf.script.ConnectorConfig;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.JSONUtil;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.dataProtocol.Attribute;
import com.renvizo.dc.util.dataProtocol.Tuple;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

/**
 * Implements SubSystemConnector for one device address. The session fields snmpListener and target
 * stay null until connectionOpen runs, so every query method depends on that call.
 */
public class Snmp4JConnector implements SubSystemConnector {
	/**
	 * Passed, with the server address, to the raw-data hook in getCommandResult(command, type).
	 * They stay null when the instance is built by the user-id constructor or the ConnectorConfig
	 * constructor.
	 */
	private String vendor;
	private String product;
	// Vendor supplied String that represents the IP of the device
	private String serverAddress;
	/**
	 * Taken from the text after the first colon of the server address, or 161 when there is no
	 * colon. An address ending in ":1161" gives 1161.
	 */
	private int port;
	private String userId;
	private String password;
	/**
	 * Shared SNMP session that connectionOpen creates and sets listening. Every send, every
	 * TableUtils walk and connectionClose go through it.
	 */
	private Snmp snmpListener;

	/**
	 * Sent as the v2c community on the target. A null or empty value becomes "public" in
	 * connectionOpen and in the ConnectorConfig constructor.
	 */
	private String communityString;

	/**
	 * GETBULK paging settings. With no non-repeaters, every request binding repeats up to 10 times
	 * per response, so a request for 3 columns returns at most 30 bindings.
	 */
	private static int MAX_REPEATER = 10;
	private static int NON_REPEATER = 0;

	// flag to turn on / off Raw data control
	private boolean rawdataControlFlag = true;
	/**
	 * Built by connectionOpen with version, community and address. Its timeout and retry count are
	 * switched between the short and long values around each query.
	 */
	private CommunityTarget target;
	byte SNMP_VERSION_2c = SnmpConstants.version2c;

	/**
	 * Table-read inputs that setInputForTableRead replaces wholesale. They map a column OID string
	 * to its column name, a table name to its column OIDs in walk order, and a table name to its
	 * column names. readTables walks only the tables that are keys of tableNameToColumnOids.
	 */
	Map<String, String> columnOIDTONameMap = new HashMap<String, String>();
	Map<String, OID[]> tableNameToColumnOids = new HashMap<String, OID[]>();;
	Map<String, List<String>> tableNameToColumnName = new HashMap<String, List<String>>();
	;
	/**
	 * Both delimiters are tabs. readTables writes the header with columnDelimiter and the rows
	 * with rowDelimiter, and readFromRawDataFile splits with the same two, so each pair must stay
	 * matched.
	 */
	String rowDelimiter = "\t";
	String columnDelimiter = "\t";
	/**
	 * The short settings (5000 ms, 2 retries) apply to the connection probe and to single-value
	 * reads. The long settings (10000 ms, 3 retries) are left on the target afterwards for bulk
	 * reads and table walks.
	 */
	int smallRetry = 2;
	int bigRtry = 3;
	int smallTimeOut = 5000;
	int bigTimeOut = 10000;
	String systemNameOID = "1.3.6.1.2.1.1.5.0";

	/**
	 * Reads only the address, user id and password from driverConfig. The port is derived from the
	 * address text, not from any separate port setting.
	 */
	public Snmp4JConnector(String communityString, DriverConfig driverConfig,
			String vendor, String product) {
 
		this.serverAddress = driverConfig.getServerAddress();
		this.communityString = communityString;
		// Integer.parseInt throws NumberFormatException when the text after the colon is not a
		// number, for example "host:abc".
		this.port = Integer.parseInt(serverAddress.contains(":") ? serverAddress.substring(serverAddress.indexOf(":") + 1) : "161");
		this.userId = driverConfig.getUserId();
		this.password = driverConfig.getPassword();
		this.vendor = vendor;
		this.product = product;
	}
	
	/**
	 * 
	 * @param vendor
	 * @param product
	 * @param driverConfig
	 */
	public Snmp4JConnector(String vendor, String product, DriverConfig driverConfig) {
		// Delegates with the community "public", then assigns the same address-derived fields
		// again from driverConfig. The result matches the four-argument constructor called with
		// "public".
		this("public", driverConfig, vendor, product);
		LogWriter.log.info("SNMP4jConnector{vendor,product,driverConfig} instantiated from "+vendor+"."+product);
 
		this.serverAddress = driverConfig.getServerAddress();
		this.port = Integer.parseInt(serverAddress.contains(":") ? serverAddress.substring(serverAddress.indexOf(":") + 1) : "161");
		this.userId = driverConfig.getUserId();
		this.password = driverConfig.getPassword();
		this.vendor = vendor;
		this.product = product;
	}

	/**
	 * 
	 * @param userId
	 * @param password
	 * @param communityString
	 * @param ipAddress
	 */
	public Snmp4JConnector(String userId, String password, String communityString, String ipAddress) {
		// vendor and product stay null here. They reach the raw-data hook as null when that hook
		// is enabled.
		LogWriter.log.info("SNMP4jConnector{userId,password,communityString,ipAddress} instantiated.");
		
		this.serverAddress = ipAddress;
		this.port = Integer.parseInt(serverAddress.contains(":") ? serverAddress.substring(serverAddress.indexOf(":") + 1) : "161");
		this.userId = userId;
		this.password = password;
		this.communityString = communityString;
	}

	/**
	 * 
	 * @param connectorConfig
	 */
	public Snmp4JConnector(ConnectorConfig connectorConfig) {
		// Reads its settings by parameter name from the connector configuration. A missing
		// managementServerAddress returns at once and leaves the other fields at their defaults:
		// null, and port 0.
		LogWriter.log.info("SNMP4jConnector{connectorConfig} instantiated from Gen5 subsystem");
		this.serverAddress = connectorConfig.getConnectorParam("managementServerAddress");
		if (serverAddress == null) {
			return;
		}
		this.communityString = connectorConfig.getConnectorParam("communityString");
		if (this.communityString == null || this.communityString.equals("")) {
			this.communityString = "public";
		}
		LogWriter.log.debug("The communityString is ::****");
		this.port = Integer.parseInt(serverAddress.contains(":") ? serverAddress.substring(serverAddress.indexOf(":") + 1) : "161");
		this.userId = connectorConfig.getConnectorParam("snmpUserId");
		this.password = connectorConfig.getConnectorParam("snmpPassword");
	}

	/**
	 * Opens the session and checks that the agent answers before any query. A null response within
	 * the short timeout and retry budget counts as unreachable. Any failure, including that null
	 * response, surfaces as UnknownHostException with the cause text, because the catch wraps
	 * everything thrown inside the try.
	 */
	@Override
	public void connectionOpen() throws UnknownHostException {

		try {
			LogWriter.log.info("Proceeding to open connection for " + this.serverAddress);

			// DefaultUdpTransportMapping binds a local UDP port. listen() starts receiving, which
			// the synchronous send calls need in order to get their responses.
			snmpListener = new Snmp(new DefaultUdpTransportMapping());
			snmpListener.listen();

			target = new CommunityTarget();
			
			// Fall back to the standard community string public when none is given
			if(communityString == null || "".equalsIgnoreCase(communityString)){
				communityString = "public";
			}
			target.setCommunity(new OctetString(communityString));
			target.setVersion(SNMP_VERSION_2c);
			// UdpAddress parses the "host/port" form; the host is the address without its ":port".
			String host = serverAddress.contains(":") ? serverAddress.substring(0, serverAddress.indexOf(":")) : serverAddress;
			// Example: "host:1161" gives the host "host" and the UdpAddress "host/1161". setPort
			// then repeats the port already parsed into that text.
			UdpAddress address = new UdpAddress(host + "/" + this.port);
			address.setPort(this.port);
			target.setAddress(address);

			// The probe uses the short budget, so an unreachable agent fails after up to three
			// sends of 5000 ms each.
			target.setTimeout(smallTimeOut);
			target.setRetries(smallRetry);
			PDU pdu = new PDU();

			// A GET of the system name instance. Only a response matters here; the value is only
			// logged.
			pdu.add(new VariableBinding(new OID("1.3.6.1.2.1.1.5.0")));
			pdu.setType(PDU.GET);

			ResponseEvent response = snmpListener.send(pdu, target);
			PDU responsePDU = response.getResponse();

			if (responsePDU == null) {
				LogWriter.log.info("Failed to open connection to snmp agent on device " + this.serverAddress);
				throw new UnknownHostException("Can't connect to snmp agent on device: ");
			}

			String systemName = responsePDU.getVariableBindings().get(0).toValueString();
			LogWriter.log.debug("SNMP system name for " + this.serverAddress + " is " + systemName);
			LogWriter.log.info("Successfully opened connection to  snmp agent on device " + this.serverAddress);
			
			// Switches to the long budget for later bulk reads and walks. The finally block
			// repeats this so that the target, once created, ends in the same state after a
			// failure.
			target.setTimeout(bigTimeOut);
			target.setRetries(bigRtry);
		} catch (Exception e) {
			LogWriter.log.error("Unable to open connection to snmp agent on device " + this.serverAddress);
			throw new UnknownHostException("Can't connect to snmp agent on device: " + e);
		} finally {
			target.setTimeout(bigTimeOut);
			target.setRetries(bigRtry);
		}
	}

	/**
	 * Get the SNMP data for a particular Mib value using a GETNEXT request
	 * 
	 * @param command
	 *            OID to be queried
	 * @return CommandStatus with the value of the Mib in stdout, or the
	 *         error in stderr and exit status 1
	 */
	@Override
	public CommandStatus getCommandResult(String command) {

		// Requires connectionOpen to have run. The single request uses the short budget, and the
		// finally block restores the long one even when the catch returns early. Because the
		// request is GETNEXT, passing an OID without its instance suffix, such as the system name
		// OID without ".0", returns the first value beneath it.
		target.setTimeout(smallTimeOut);
		target.setRetries(smallRetry);
		CommandStatus cstatus = new CommandStatus(command);
		List<String> stdErr = new ArrayList<String>();
		List<String> stdoutData = new ArrayList<String>();
		try {

			PDU pdu = new PDU();
			pdu.add(new VariableBinding(new OID(command)));
			pdu.setType(PDU.GETNEXT);

			ResponseEvent response = snmpListener.send(pdu, target);
			PDU responsePDU = response.getResponse();

			if (responsePDU == null) {
				LogWriter.log.error("Failed to get data for mib " + command + " for " + this.serverAddress);
				stdErr.add("Failed to get data for mib " + command + " for " + this.serverAddress + ". Response PDU is null. ");
				cstatus.setStderr(stdErr);
				cstatus.setExitStatus(1);
			} else {
				// Only the first binding is read. noSuchObject is matched as a substring and
				// noSuchInstance as the whole text, ignoring case. Either one yields exit status 1
				// with the returned value in stderr.
				String proprietyMibValue = responsePDU.getVariableBindings().get(0).toValueString();
				if (proprietyMibValue == null || proprietyMibValue.contains("noSuchObject") || proprietyMibValue.equalsIgnoreCase("noSuchInstance")) {
					LogWriter.log.error("Failed to get data for mib " + command + " for " + this.serverAddress);
					stdErr.add("Failed to get data for mib " + command + " for " + this.serverAddress + ". Value from PDU is " + proprietyMibValue);
					cstatus.setStderr(stdErr);
					cstatus.setExitStatus(1);
				} else {
					stdoutData.add(proprietyMibValue);
					cstatus.setStdout(stdoutData);
					LogWriter.log.debug("Value for propriety mib " + command + " for " + this.serverAddress + " is " + proprietyMibValue);
					LogWriter.log.info("Successfully received data for mib " + command + " for " + this.serverAddress);
					cstatus.setExitStatus(0);
				}
			}
		} catch (Exception e) {
			LogWriter.log.error("Failed to get data for mib " + command + " for " + this.serverAddress);
			stdErr.add("Failed to execute the SNMP call for command " + command + " for " + this.serverAddress + ". Exception is " + e);
			cstatus.setStderr(stdErr);
			cstatus.setExitStatus(1);
			return cstatus;
		} finally {
			target.setTimeout(bigTimeOut);
			target.setRetries(bigRtry);
		}
		return cstatus;
	}
	
	/**
	 * Unwraps getCommandResult. It returns the first stdout line when there is one. When the exit
	 * status is non-zero it throws DriverException with the first stderr line. Otherwise it
	 * returns null. Despite the name, the request sent is the GETNEXT of getCommandResult.
	 */
	public String executeSNMPGet(String command) throws Exception  { 
		CommandStatus csResult = getCommandResult(command);
		if (csResult != null) {
			if (csResult.getStdout() != null && csResult.getStdout().size() > 0) {
				return csResult.getStdout().get(0);
			}
			else if (csResult.getExitStatus() != 0) { 
				if (csResult.getStderr() != null && csResult.getStderr().size() > 0) {
					throw new DriverException(csResult.getStderr().get(0));
				}
				else {
					throw new DriverException("Unknown error while executing the SNMP GET call for command " + command);
				}
			}
		}
		return null;
	}

	/**
	 * Not supported by this connector.
	 * 
	 * @param command
	 *            Mib to be queried
	 * @param input
	 *            Map containing the mib and its value ex 'x' : '.1.2.4'
	 * @return always null
	 */
	@Override
	public CommandStatus getCommandResult(String command, Map<String, String> input) throws Exception {
		return null;
	}

	/**
	 * Read an SNMP table using GETBULK requests
	 * 
	 * @param command
	 *            comma separated table name followed by its column names
	 * @param type
	 *            comma separated column OIDs of the table
	 * @return CommandStatus containing the stdout, stderr and exit value of the
	 *         command, or null for an empty command
	 */
	@Override
	public CommandStatus getCommandResult(String command, String type) throws Exception {
		// A null or blank command returns null without contacting the device. On failure the exit
		// status is 1, stdout is the empty list and stderr holds the exception message. On success
		// stderr stays null and this method does not set the exit status.
		if (command != null && !command.trim().isEmpty()) {
			CommandStatus cstatus = null;
			List<String> stdoutData = new ArrayList<String>();

			cstatus = new CommandStatus(command);
			List<String> stdErrData = null;

			try {
				stdoutData = getSnmpData(command, type);
			} catch (Exception e) {
				cstatus.setExitStatus(1);
				if (stdErrData == null) {
					stdErrData = new ArrayList<String>();
				}
				stdErrData.add(e.getMessage());
			} finally {
				if (cstatus != null) {
					cstatus.setStdout(stdoutData);
					cstatus.setStderr(stdErrData);
				}
			}

			// The raw-data hook receives only the table name, the part before the first comma:
			// "zoneInfo,zoneIndex" becomes "zoneInfo". It runs only when ValidateUtil.validate is
			// 2 and the instance flag is on.
			if (ValidateUtil.validate == 2 && rawdataControlFlag ) {
				if (command.contains(",")) {
					command = command.split(",")[0];
				}
				ConnectorRawDataUtil.setRawDataCommandStatus(command, vendor, product, serverAddress, cstatus);
			}
			return cstatus;
		}
		return null;
	}

	/**
	 * Closes the shared session. An IOException from close is logged and not rethrown.
	 */
	@Override
	public void connectionClose() {
		try {
			this.snmpListener.close();
		} catch (IOException e) {
			LogWriter.log.error("Failed to close connection to snmp agent on device " + this.serverAddress + " " + e);
		}
	}

	/**
	 * Pipeline for one table. It builds a GETBULK for all column OIDs, pages through the table
	 * with getBulk, cuts the collected bindings into comma-joined rows with processTable, then
	 * adds a header and row indexes with addIndex. type must list the column OIDs in the same
	 * order as the column names in command, because the header and the values line up by position.
	 */
	public List getSnmpData(String command, String type) throws IOException {
		VariableBinding[] variableBindings = null;
		// With 0 removed, both helpers return the full list: three OIDs give three bindings and
		// three strings.
		variableBindings = updatedRequestVarBindArray(type.split(","), 0);
		String[] oidsTable = updatedRequestOidArray(type.split(","), 0);

		PDU pdu = getRequestPDU(variableBindings);

		Tuple resultTable = null;
		try {
			// Exceptions from getBulk are logged here rather than rethrown.
			resultTable = getBulk(pdu, oidsTable);
		} catch (Exception e) {
			LogWriter.log.error("Exception getting snmp data for " + command + " " + e);
		}
		return addIndex(processTable(oidsTable, resultTable), command, oidsTable);
	}

	/**
	 * Pages a table with repeated GETBULK requests. Responses are row-major: with n columns,
	 * bindings 0 to n-1 form the first row and n to 2n-1 the next. So while the walk is still
	 * inside the table, each chunk of n starts with a first-column binding. Each round scans
	 * chunks until one starts outside the first column, then requests again from the last full
	 * row. The loop ends on a null or empty response, or once a round runs past the table.
	 */
	public Tuple getBulk(PDU pdu, String[] oids) throws Exception {

		// baseOids keeps the original column OIDs for the end test and the chunk width. oids
		// itself is reassigned to the continuation OIDs each round.
		String[] baseOids = oids.clone();

		Tuple snmpList = new Tuple();
		VariableBinding[] responseVarBindArr = null;
		try {
			int baseOidLength = baseOids.length;
			responseVarBindArr = getResponseVariableBinding(pdu);
			// The chunk count comes from the first response only: 30 bindings for 3 columns gives
			// 10. A later, shorter response ends its scan through the length check inside the
			// loop.
			int no_chunks = responseVarBindArr.length / baseOidLength;

			boolean noMoreRowsToprocess = false;

			outter: while (responseVarBindArr != null && responseVarBindArr.length > 0) {

				int comaprisonIndex = 0;
				outter1: for (int i = 0; i < no_chunks; i++) {
					if (comaprisonIndex < responseVarBindArr.length) {

						// The end test is textual: a chunk belongs to the table while its first
						// binding's OID string contains the first column's OID string. With n = 3
						// and the fifth chunk outside the table, comaprisonIndex stops at 12.
						if (responseVarBindArr[comaprisonIndex].getOid().toString().contains(baseOids[0])) {
							comaprisonIndex += baseOids.length;
						}

						else {
							noMoreRowsToprocess = true;
							break outter1;

						}

					} else {
						break outter1;
					}
				}

				// Nothing in this response belonged to the table, so nothing is stored and no
				// further request is sent.
				if (comaprisonIndex == 0 && noMoreRowsToprocess) {
					break outter;
				} else {
					// continue the next request from the last row received
					oids = new String[baseOidLength];
					for (int k = 1; k <= baseOidLength; k++) {
						oids[baseOidLength - k] = responseVarBindArr[comaprisonIndex - k].getOid().toString();
					}

					// Every binding of the response is stored, including those past the table end;
					// processTable later drops the ones that match no requested column. A binding
					// whose OID the tuple already contains is skipped, and a null entry stops the
					// copy.
					for (VariableBinding vb : responseVarBindArr) {

						if (vb == null) {
							break;
						}

						if (!snmpList.containsKey(vb.getOid().toString())) {
							snmpList.add(new Attribute(vb.getOid().toString(), String.class.getName(), vb.getVariable().toString()));
						}

					}

					if (noMoreRowsToprocess) {
						break outter;
					} else {
						pdu = getRequestPDU(getVarBindsFromOIDStr(oids));
						responseVarBindArr = getResponseVariableBinding(pdu);

					}

				}
			}
			LogWriter.log.debug("Repeating  varbind while loop exited");
		} catch (Exception ae) {
			LogWriter.log.error("Exception running bulk operation " + ae);
			// Logged, then rethrown unchanged to getSnmpData.
			throw ae;
		}
		return snmpList;
	}

	/**
	 * Sends the PDU synchronously on the shared session, using the target's current timeout. It
	 * copies the response bindings into an array in response order. It returns null when no
	 * response arrives or when the agent reports a non-zero error status. getBulk's loop condition
	 * stops on that null for follow-up requests.
	 */
	public VariableBinding[] getResponseVariableBinding(PDU pdu) {

		ResponseEvent responseEvent = null;
		VariableBinding[] responseVarBindArr = null;

		int n = 0;
		try {
			responseEvent = snmpListener.send(pdu, this.target);
		} catch (Exception e) {
			LogWriter.log.error("Exception getting variableBinding " + e);
		}
		PDU response = responseEvent.getResponse();
		if (response == null) {
			LogWriter.log.debug("Received null value for snmpListener reponse while reading " + pdu.toString());
		} else if (response.getErrorStatus() == 0) {
			Vector<? extends VariableBinding> vbs = response.getVariableBindings();
			responseVarBindArr = new VariableBinding[vbs.size()];
			for (VariableBinding vb : vbs) {
				responseVarBindArr[n] = vb;
				n++;
			}
		} else {
			LogWriter.log.error("Error:" + response.getErrorStatusText());
		}

		return responseVarBindArr;
	}

	/*
	 * Main method to test the connectivity and fucntionality of this class
	 */
	public static void main(String[] args) {

		// Manual exercise of the connector against one device. It reads a saved raw-data file,
		// opens the session, does one GETNEXT, and registers table definitions. It then walks the
		// tables, builds the flat map, and runs four table reads through getCommandResult(command,
		// type).
		DriverConfig driverConfig = new DriverConfig();
		driverConfig.setServerPort(161);
		driverConfig.setServerAddress("10.2.2.94");
		Snmp4JConnector connectorSNMP = new Snmp4JConnector("public", driverConfig, "hds", "hcp");
		String rawdataFileLocation = "C:\\Users\\jdoe\\Desktop\\jdoe\\HCPRawdata\\172.20.43.13.out";

		// Reading the raw-data file needs no session, so it can run before connectionOpen.
		Map<String, List<Map<String, String>>> tableNameToColumnDataMap2 = connectorSNMP.readFromRawDataFile(rawdataFileLocation);
		System.out.println(" tableNameToColumnDataMap2 " + tableNameToColumnDataMap2);

		try {
			connectorSNMP.connectionOpen();
			// A GETNEXT on an OID without its instance suffix returns the first value beneath it.
			connectorSNMP.getCommandResult("1.3.6.1.2.1.1.5");
		} catch (Exception e) {
			LogWriter.log.error("Exception opening snmpListener connection to switch ");
		}

		String hcpNodeTable = "hcpNodeTable";
		String hcpTenantTable = "hcpTenantTable";
		String hcpStorageTable = "hcpStorageTable";
		String hcpMonitoringTable = "hcpMonitoringTable";
		String hcpMonitoringHiCmdDeviceMgrTable = "hcpMonitoringHiCmdDeviceMgrTable";
		String hcpMonitoringHiCmdDeviceMgrSettingTable = "hcpMonitoringHiCmdDeviceMgrSettingTable";
		String hcpMonitoringHiCmdExtLoggingTable = "hcpMonitoringHiCmdExtLoggingTable";
		String hcpStorageComponentTable = "hcpStorageComponentTable";
		String hcpStoragePoolTable = "hcpStoragePoolTable";
		String hcpStorageLicenseTable = "hcpStorageLicenseTable";
		String hcpStorageServicePlanTable = "hcpStorageServicePlanTable";
		String hcpBBUNodeTable = "hcpBBUNodeTable";
		String hcpADNodeTable = "hcpADNodeTable";
		String systemTable = "systemTable";

		Map<String, String> tableOIDToNameMap = new HashMap<String, String>();
		Map<String, String> columnOIDTONameMap = new HashMap<String, String>();;
		Map<String, OID[]> tableNameToColumnOids = new HashMap<String, OID[]>();;
		Map<String, List<String>> tableNameToColumnName = new HashMap<String, List<String>>();
		List<String> hcpNodeTableColumnNames = new ArrayList<String>();
		List<String> hcpBBUNodeTableColumnNames = new ArrayList<String>();
		List<String> hcpADNodeTableColumnNames = new ArrayList<String>();
		List<String> hcpTenantTableColumnNames = new ArrayList<String>();
		List<String> hcpStorageTableColumnNames = new ArrayList<String>();
		List<String> hcpMonitoringTableColumnNames = new ArrayList<String>();
		List<String> hcpMonitoringHiCmdDeviceMgrTableColumnNames = new ArrayList<String>();
		List<String> hcpMonitoringHiCmdDeviceMgrSettingTableColumnNames = new ArrayList<String>();
		List<String> hcpStorageComponentTableColumnNames = new ArrayList<String>();
		List<String> hcpStoragePoolTableColumnNames = new ArrayList<String>();
		List<String> hcpStorageLicenseTableColumnNames = new ArrayList<String>();
		List<String> hcpStorageServicePlanTableColumnNames = new ArrayList<String>();
		List<String> hcpMonitoringExtLoggingTableColumnNames = new ArrayList<String>();
		List<String> systemTableColumnNames = new ArrayList<String>();

		tableOIDToNameMap.put("1.3.6.1.4.1.116.5.46.1.1", hcpNodeTable);
		tableOIDToNameMap.put("1.3.6.1.4.1.116.5.46.1.7", hcpBBUNodeTable);
		tableOIDToNameMap.put("1.3.6.1.4.1.116.5.46.1.8", hcpADNodeTable);
		tableOIDToNameMap.put("1.3.6.1.4.1.116.5.46.4.1", hcpTenantTable);
		tableOIDToNameMap.put("1.3.6.1.4.1.116.5.46.2.1", hcpStorageTable);
		tableOIDToNameMap.put("1.3.6.1.4.1.116.5.46.2.1", hcpStorageTable);

		// Column OIDs per table. Their order is the order in which readTables prints the columns
		// and TableUtils returns the bindings of each row.
		OID hcpNodeTableOids[] = { new OID("1.3.6.1.4.1.116.5.46.1.1.1.1"), new OID("1.3.6.1.4.1.116.5.46.1.1.1.2"),
				new OID("1.3.6.1.4.1.116.5.46.1.1.1.3"), new OID("1.3.6.1.4.1.116.5.46.1.1.1.4"), new OID("1.3.6.1.4.1.116.5.46.1.1.1.5"),
				new OID("1.3.6.1.4.1.116.5.46.1.1.1.6"), new OID("1.3.6.1.4.1.116.5.46.1.1.1.7"), new OID("1.3.6.1.4.1.116.5.46.1.1.1.8"),
				new OID("1.3.6.1.4.1.116.5.46.1.1.1.9"), new OID("1.3.6.1.4.1.116.5.46.1.1.1.10"), new OID("1.3.6.1.4.1.116.5.46.1.1.1.11"),
				new OID("1.3.6.1.4.1.116.5.46.1.1.1.12"), new OID("1.3.6.1.4.1.116.5.46.1.1.1.13"), new OID("1.3.6.1.4.1.116.5.46.1.1.1.14"),
				new OID("1.3.6.1.4.1.116.5.46.1.1.1.15"), new OID("1.3.6.1.4.1.116.5.46.1.1.1.16"), new OID("1.3.6.1.4.1.116.5.46.1.1.1.17"),
				new OID("1.3.6.1.4.1.116.5.46.1.1.1.18") };

		OID hcpTenantTableOids[] = { new OID("1.3.6.1.4.1.116.5.46.4.1.1.2"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.3"),
				new OID("1.3.6.1.4.1.116.5.46.4.1.1.4"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.5"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.6"),
				new OID("1.3.6.1.4.1.116.5.46.4.1.1.7"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.8"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.9"),
				new OID("1.3.6.1.4.1.116.5.46.4.1.1.10"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.11"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.12"),
				new OID("1.3.6.1.4.1.116.5.46.4.1.1.13"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.14"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.15"),
				new OID("1.3.6.1.4.1.116.5.46.4.1.1.16"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.17"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.18"),
				new OID("1.3.6.1.4.1.116.5.46.4.1.1.19"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.20"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.21"),
				new OID("1.3.6.1.4.1.116.5.46.4.1.1.22"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.23"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.24"),
				new OID("1.3.6.1.4.1.116.5.46.4.1.1.25"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.26"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.27"),
				new OID("1.3.6.1.4.1.116.5.46.4.1.1.28"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.29"), new OID("1.3.6.1.4.1.116.5.46.4.1.1.30") };

		OID hcpStorageTableOids[] = { new OID("1.3.6.1.4.1.116.5.46.2.1.1.2"), new OID("1.3.6.1.4.1.116.5.46.2.1.1.3"),
				new OID("1.3.6.1.4.1.116.5.46.2.1.1.4"), new OID("1.3.6.1.4.1.116.5.46.2.1.1.5"), new OID("1.3.6.1.4.1.116.5.46.2.1.1.6"),
				new OID("1.3.6.1.4.1.116.5.46.2.1.1.7"), new OID("1.3.6.1.4.1.116.5.46.2.1.1.8"), new OID("1.3.6.1.4.1.116.5.46.2.1.1.9"),
				new OID("1.3.6.1.4.1.116.5.46.2.1.1.10"), new OID("1.3.6.1.4.1.116.5.46.2.1.1.11") };

		OID hcpStorageComponentTableOids[] = { new OID("1.3.6.1.4.1.116.5.46.2.2.1.2"), new OID("1.3.6.1.4.1.116.5.46.2.2.1.3"),
				new OID("1.3.6.1.4.1.116.5.46.2.2.1.4") };

		OID hcpStoragePoolTableOids[] = { new OID("1.3.6.1.4.1.116.5.46.2.3.1.2"), new OID("1.3.6.1.4.1.116.5.46.2.3.1.3"),
				new OID("1.3.6.1.4.1.116.5.46.2.3.1.4") };

		OID hcpStorageLicenseTableOids[] = { new OID("1.3.6.1.4.1.116.5.46.2.5.1"), new OID("1.3.6.1.4.1.116.5.46.2.5.2"),
				new OID("1.3.6.1.4.1.116.5.46.2.5.3"), new OID("1.3.6.1.4.1.116.5.46.2.5.4"), new OID("1.3.6.1.4.1.116.5.46.2.5.5"),
				new OID("1.3.6.1.4.1.116.5.46.2.5.6") };

		OID hcpStorageServicePlanTableOids[] = { new OID("1.3.6.1.4.1.116.5.46.2.4") };

		OID hcpMonitoringTableOids[] = { new OID("1.3.6.1.4.1.116.5.46.7.1.1"), new OID("1.3.6.1.4.1.116.5.46.7.1.2"),
				new OID("1.3.6.1.4.1.116.5.46.7.1.3"), new OID("1.3.6.1.4.1.116.5.46.7.1.4"), new OID("1.3.6.1.4.1.116.5.46.7.1.5"),
				new OID("1.3.6.1.4.1.116.5.46.7.1.6"), new OID("1.3.6.1.4.1.116.5.46.7.1.7"), new OID("1.3.6.1.4.1.116.5.46.7.1.8"),
				new OID("1.3.6.1.4.1.116.5.46.7.1.9"), new OID("1.3.6.1.4.1.116.5.46.7.1.10"), new OID("1.3.6.1.4.1.116.5.46.7.1.11"),
				new OID("1.3.6.1.4.1.116.5.46.7.1.12"), new OID("1.3.6.1.4.1.116.5.46.7.1.13"), new OID("1.3.6.1.4.1.116.5.46.7.1.14"),
				new OID("1.3.6.1.4.1.116.5.46.7.1.15"), new OID("1.3.6.1.4.1.116.5.46.7.1.16"), new OID("1.3.6.1.4.1.116.5.46.7.1.17"),
				new OID("1.3.6.1.4.1.116.5.46.7.1.18"), new OID("1.3.6.1.4.1.116.5.46.7.1.19"), new OID("1.3.6.1.4.1.116.5.46.7.1.20"),
				new OID("1.3.6.1.4.1.116.5.46.7.1.21"), new OID("1.3.6.1.4.1.116.5.46.7.1.22"), new OID("1.3.6.1.4.1.116.5.46.7.1.23"),
				new OID("1.3.6.1.4.1.116.5.46.7.1.24"), new OID("1.3.6.1.4.1.116.5.46.7.1.25"), new OID("1.3.6.1.4.1.116.5.46.7.1.26"),
				new OID("1.3.6.1.4.1.116.5.46.7.1.27"), new OID("1.3.6.1.4.1.116.5.46.7.1.28"), new OID("1.3.6.1.4.1.116.5.46.7.1.29"),
				new OID("1.3.6.1.4.1.116.5.46.7.1.30"), new OID("1.3.6.1.4.1.116.5.46.7.1.31"), new OID("1.3.6.1.4.1.116.5.46.7.1.32"),
				new OID("1.3.6.1.4.1.116.5.46.7.1.33"), new OID("1.3.6.1.4.1.116.5.46.7.1.34"), new OID("1.3.6.1.4.1.116.5.46.7.1.35"),
				new OID("1.3.6.1.4.1.116.5.46.7.1.36") };

		OID hcpMonitoringHiCmdDeviceMgrTableOids[] = { new OID("1.3.6.1.4.1.116.5.46.7.2.1.1.1"), new OID("1.3.6.1.4.1.116.5.46.7.2.1.1.2"),
				new OID("1.3.6.1.4.1.116.5.46.7.2.1.1.3"), new OID("1.3.6.1.4.1.116.5.46.7.2.1.1.4"), new OID("1.3.6.1.4.1.116.5.46.7.2.1.1.5"),
				new OID("1.3.6.1.4.1.116.5.46.7.2.1.1.6"), new OID("1.3.6.1.4.1.116.5.46.7.2.1.1.7"), new OID("1.3.6.1.4.1.116.5.46.7.2.1.1.8") };

		OID hcpMonitoringHiCmdDeviceMgrSettingTableOids[] = { new OID("1.3.6.1.4.1.116.5.46.7.2.1.2.1"),
				new OID("1.3.6.1.4.1.116.5.46.7.2.1.2.2"), new OID("1.3.6.1.4.1.116.5.46.7.2.1.2.3"),
				new OID("1.3.6.1.4.1.116.5.46.7.2.1.2.4"), new OID("1.3.6.1.4.1.116.5.46.7.2.1.2.5"), new OID("1.3.6.1.4.1.116.5.46.7.2.1.2.6") };

		OID hcpMonitoringHiCmdExtLoggingTableOids[] = { new OID("1.3.6.1.4.1.116.5.46.7.3.1.1"), new OID("1.3.6.1.4.1.116.5.46.7.3.1.2"),
				new OID("1.3.6.1.4.1.116.5.46.7.3.1.3"), new OID("1.3.6.1.4.1.116.5.46.7.3.1.4"), new OID("1.3.6.1.4.1.116.5.46.7.3.1.5"),
				new OID("1.3.6.1.4.1.116.5.46.7.3.1.6") };

		OID hcpBBUNodeTableOids[] = { new OID("1.3.6.1.4.1.116.5.46.1.7.1.1"), new OID("1.3.6.1.4.1.116.5.46.1.7.1.2"),
				new OID("1.3.6.1.4.1.116.5.46.1.7.1.3"), new OID("1.3.6.1.4.1.116.5.46.1.7.1.4"), new OID("1.3.6.1.4.1.116.5.46.1.7.1.5") };

		OID hcpADNodeTableOids[] = { new OID("1.3.6.1.4.1.116.5.46.1.8.1.1"), new OID("1.3.6.1.4.1.116.5.46.1.8.1.2"),
				new OID("1.3.6.1.4.1.116.5.46.1.8.1.3"), new OID("1.3.6.1.4.1.116.5.46.1.8.1.4"), new OID("1.3.6.1.4.1.116.5.46.1.8.1.5") };

		OID systemTableOids[] = { new OID("1.3.6.1.2.1.1.1"), new OID(" 1.3.6.1.2.1.1.2"), new OID(" 1.3.6.1.2.1.1.3"), new OID(" 1.3.6.1.2.1.1.4"),
				new OID(" 1.3.6.1.2.1.1.5"), new OID(" 1.3.6.1.2.1.1.6"), new OID(" 1.3.6.1.2.1.1.7") };

		// readTables walks exactly the keys of this map, so here it reads hcpMonitoringTable and
		// systemTable.
		tableNameToColumnOids.put(hcpMonitoringTable, hcpMonitoringTableOids);
		tableNameToColumnOids.put(systemTable, systemTableOids);

		// Keys are column OIDs without an instance suffix. readTables strips the row index from
		// each returned OID and looks up the remainder here, so a column missing from this map is
		// left out of both the text and the row maps.
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.1", "nodeNumber");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.2", "nodeIP");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.3", "nodeUsage");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.4", "nodeAvailability");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.5", "nodeCapacity");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.6", "nodeBootTime");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.7", "nodeStatus");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.8", "nodeRestart");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.9", "nodeShutdown");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.10", "nodeType");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.11", "nodeNicFailure");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.12", "nodeSANStatus");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.13", "nodeHardwareType");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.14", "nodeNicDegraded");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.15", "nodeDateTime");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.16", "nodeTimeSource");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.17", "nodeIPv6");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.1.1.18", "nodeIPv6Sec");

		// These name lists go into tableNameToColumnName. readTables itself takes column names
		// from columnOIDTONameMap.
		hcpNodeTableColumnNames.add("nodeNumber");
		hcpNodeTableColumnNames.add("nodeIP");
		hcpNodeTableColumnNames.add("nodeUsage");
		hcpNodeTableColumnNames.add("nodeAvailability");
		hcpNodeTableColumnNames.add("nodeCapacity");
		hcpNodeTableColumnNames.add("nodeBootTime");
		hcpNodeTableColumnNames.add("nodeStatus");
		hcpNodeTableColumnNames.add("nodeRestart");
		hcpNodeTableColumnNames.add("nodeShutdown");
		hcpNodeTableColumnNames.add("nodeType");
		hcpNodeTableColumnNames.add("nodeNicFailure");
		hcpNodeTableColumnNames.add("nodeSANStatus");
		hcpNodeTableColumnNames.add("nodeHardwareType");
		hcpNodeTableColumnNames.add("nodeNicDegraded");
		hcpNodeTableColumnNames.add("nodeDateTime");
		hcpNodeTableColumnNames.add("nodeTimeSource");
		hcpNodeTableColumnNames.add("nodeIPv6");
		hcpNodeTableColumnNames.add("nodeIPv6Sec");

		tableNameToColumnName.put(hcpNodeTable, hcpNodeTableColumnNames);

		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.7.1.1", "bbuBroken");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.7.1.2", "bbuDiagnostics");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.7.1.3", "bbuChargeStatus");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.7.1.4", "bbuDegraded");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.7.1.5", "bbuType");

		hcpBBUNodeTableColumnNames.add("bbuBroken");
		hcpBBUNodeTableColumnNames.add("bbuDiagnostics");
		hcpBBUNodeTableColumnNames.add("bbuChargeStatus");
		hcpBBUNodeTableColumnNames.add("bbuDegraded");
		hcpBBUNodeTableColumnNames.add("bbuType");

		tableNameToColumnName.put(hcpBBUNodeTable, hcpBBUNodeTableColumnNames);

		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.8.1.1", "adAccount");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.8.1.2", "adCredentials");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.8.1.3", "adConnectivity");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.8.1.4", "adDisrupted");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.1.8.1.5", "adSSLConnection");

		hcpADNodeTableColumnNames.add("adAccount");
		hcpADNodeTableColumnNames.add("adCredentials");
		hcpADNodeTableColumnNames.add("adConnectivity");
		hcpADNodeTableColumnNames.add("adDisrupted");
		hcpADNodeTableColumnNames.add("adSSLConnection");

		tableNameToColumnName.put(hcpADNodeTable, hcpADNodeTableColumnNames);

		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.2", "tenantName");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.3", "tenantDescription");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.4", "tenantContactFirstName");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.5", "tenantContactLastName");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.6", "tenantAddressLineOne");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.7", "tenantAddressLineTwo");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.8", "tenantAddressCity");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.9", "tenantAddressStateProvince");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.10", "tenantAddressZipPostalCode");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.11", "tenantAddressCountry");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.12", "tenantPhone");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.13", "tenantPhoneExtension");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.14", "tenantEmailAddress");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.15", "tenantAllowSearch");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.16", "tenantAllowVersioning");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.17", "tenantAllowRetentionModeSelection");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.18", "tenantAllowReplication");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.19", "tenantObjectsStored");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.20", "tenantObjectsIndexed");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.21", "tenantHardQuota");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.22", "tenantSoftQuota");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.23", "tenantAllocatedQuota");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.24", "tenantPhysicalBytesUsed");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.25", "tenantLogicalBytesUsed");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.26", "nonReplicatedDpl1Namespace");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.27", "tenantNamespaceQuota");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.28", "tenantAuthentication");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.29", "tenantManagementNetwork");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.4.1.1.30", "tenantDataNetwork");

		hcpTenantTableColumnNames.add("tenantName");
		hcpTenantTableColumnNames.add("tenantDescription");
		hcpTenantTableColumnNames.add("tenantContactFirstName");
		hcpTenantTableColumnNames.add("tenantContactLastName");
		hcpTenantTableColumnNames.add("tenantAddressLineOne");
		hcpTenantTableColumnNames.add("tenantAddressLineTwo");
		hcpTenantTableColumnNames.add("tenantAddressCity");
		hcpTenantTableColumnNames.add("tenantAddressStateProvince");
		hcpTenantTableColumnNames.add("tenantAddressZipPostalCode");
		hcpTenantTableColumnNames.add("tenantAddressCountry");
		hcpTenantTableColumnNames.add("tenantPhone");
		hcpTenantTableColumnNames.add("tenantPhoneExtension");
		hcpTenantTableColumnNames.add("tenantEmailAddress");
		hcpTenantTableColumnNames.add("tenantAllowSearch");
		hcpTenantTableColumnNames.add("tenantAllowVersioning");
		hcpTenantTableColumnNames.add("tenantAllowRetentionModeSelection");
		hcpTenantTableColumnNames.add("tenantAllowReplication");
		hcpTenantTableColumnNames.add("tenantObjectsStored");
		hcpTenantTableColumnNames.add("tenantObjectsIndexed");
		hcpTenantTableColumnNames.add("tenantHardQuota");
		hcpTenantTableColumnNames.add("tenantSoftQuota");
		hcpTenantTableColumnNames.add("tenantAllocatedQuota");
		hcpTenantTableColumnNames.add("tenantPhysicalBytesUsed");
		hcpTenantTableColumnNames.add("tenantLogicalBytesUsed");
		hcpTenantTableColumnNames.add("nonReplicatedDpl1Namespace");
		hcpTenantTableColumnNames.add("tenantNamespaceQuota");
		hcpTenantTableColumnNames.add("tenantAuthentication");
		hcpTenantTableColumnNames.add("tenantAllocatedQuota");
		hcpTenantTableColumnNames.add("tenantManagementNetwork");
		hcpTenantTableColumnNames.add("tenantDataNetwork");

		tableNameToColumnName.put(hcpTenantTable, hcpTenantTableColumnNames);

		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.1.1.2", "storageNodeNumber");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.1.1.3", "storageUsage");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.1.1.4", "storageAvailability");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.1.1.5", "storageCapacity");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.1.1.6", "storageChannelUnit");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.1.1.7", "storageStatus");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.1.1.8", "volumeFeaturesValue");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.1.1.9", "volumeFeaturesCsv");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.1.1.10", "volumeSpinStateValue");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.1.1.11", "volumeSpinStateString");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.4", "servicePlanCount");

		hcpStorageTableColumnNames.add("storageNodeNumber");
		hcpStorageTableColumnNames.add("storageUsage");
		hcpStorageTableColumnNames.add("storageAvailability");
		hcpStorageTableColumnNames.add("storageCapacity");
		hcpStorageTableColumnNames.add("storageChannelUnit");
		hcpStorageTableColumnNames.add("storageStatus");
		hcpStorageTableColumnNames.add("volumeFeaturesValue");
		hcpStorageTableColumnNames.add("volumeFeaturesCsv");
		hcpStorageTableColumnNames.add("volumeSpinStateValue");
		hcpStorageTableColumnNames.add("volumeSpinStateString");
		hcpStorageTableColumnNames.add("servicePlanCount");

		tableNameToColumnName.put(hcpStorageTable, hcpStorageTableColumnNames);

		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.2.1.2", "storageComponentName");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.2.1.3", "storageComponentType");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.2.1.4", "storageComponentStatus");

		hcpStorageComponentTableColumnNames.add("storageComponentName");
		hcpStorageComponentTableColumnNames.add("storageComponentType");
		hcpStorageComponentTableColumnNames.add("storageComponentStatus");

		tableNameToColumnName.put(hcpStorageComponentTable, hcpStorageComponentTableColumnNames);

		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.3.1.2", "storagePoolName");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.3.1.3", "storagePoolType");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.3.1.4", "storagePoolStatus");

		hcpStoragePoolTableColumnNames.add("storagePoolName");
		hcpStoragePoolTableColumnNames.add("storagePoolType");
		hcpStoragePoolTableColumnNames.add("storagePoolStatus");

		tableNameToColumnName.put(hcpStoragePoolTable, hcpStoragePoolTableColumnNames);

		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.5.1", "storageLicenseExpirationDate");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.5.2", "storageActiveUsedCapacity");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.5.3", "storageActiveLicensedCapacity");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.5.4", "storageExtendedUsedCapacity");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.5.5", "storageExtendedLicensedCapacity");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.5.6", "storageLicenseSerialNumber");

		hcpStorageLicenseTableColumnNames.add("storageLicenseExpirationDate");
		hcpStoragePoolTableColumnNames.add("storageActiveUsedCapacity");
		hcpStoragePoolTableColumnNames.add("storageActiveLicensedCapacity");
		hcpStoragePoolTableColumnNames.add("storageExtendedUsedCapacity");
		hcpStoragePoolTableColumnNames.add("storageExtendedLicensedCapacity");
		hcpStoragePoolTableColumnNames.add("storageLicenseSerialNumber   ");

		tableNameToColumnName.put(hcpStorageLicenseTable, hcpStorageLicenseTableColumnNames);

		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.2.4", "servicePlanCount");

		hcpStorageServicePlanTableColumnNames.add("servicePlanCount");

		tableNameToColumnName.put(hcpStorageServicePlanTable, hcpStorageServicePlanTableColumnNames);

		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.1", "hcpVersion");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.2", "serialNumber");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.3", "hcpMibVersion");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.4", "currentTime");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.5", "metricsTime");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.6", "totalCapacity");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.7", "protectedVolume");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.8", "ingestedDataVolume");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.9", "objectCount");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.10", "indexedObjectCount");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.11", "hcpStorageType");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.12", "replicationEnabled");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.13", "searchEnabled");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.14", "systemDplUnsafe");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.15", "irreparableObjectsPresent");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.16", "navailableObjectsPresent");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.17", "currentMQEIndexSize");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.18", "hcpHotfixVersion");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.19", "spindownStorageUsage");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.20", "spindownStorageCapacity");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.21", "indexingVolumesUsageByIndex");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.22", "indexingVolumesUsageByOtherData");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.23", "indexingVolumesCapacity");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.24", "indexingTotalIndexVolumesCapacity");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.25", "indexingTotalSharedVolumesCapacity");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.26", "spindownTimePercentWeek");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.27", "spindownTimePercentMonth");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.28", "spindownTimePercentSixMonths");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.29", "networkManagementEnabled");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.30", "timeSource");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.31", "protocolOptimization");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.32", "advancedDNSNetwork");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.33", "economyStorageUsage");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.34", "economyStorageCapacity");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.35", "nonReplicatingIrreparableObjects");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.1.36", "nonReplicatingOpenObjects");

		hcpMonitoringTableColumnNames.add("hcpVersion");
		hcpMonitoringTableColumnNames.add("serialNumber");
		hcpMonitoringTableColumnNames.add("hcpMibVersion");
		hcpMonitoringTableColumnNames.add("currentTime");
		hcpMonitoringTableColumnNames.add("metricsTime");
		hcpMonitoringTableColumnNames.add("totalCapacity");
		hcpMonitoringTableColumnNames.add("protectedVolume");
		hcpMonitoringTableColumnNames.add("ingestedDataVolume");
		hcpMonitoringTableColumnNames.add("objectCount");
		hcpMonitoringTableColumnNames.add("indexedObjectCount");
		hcpMonitoringTableColumnNames.add("hcpStorageType");
		hcpMonitoringTableColumnNames.add("replicationEnabled");
		hcpMonitoringTableColumnNames.add("searchEnabled");
		hcpMonitoringTableColumnNames.add("systemDplUnsafe");
		hcpMonitoringTableColumnNames.add("irreparableObjectsPresent");
		hcpMonitoringTableColumnNames.add("navailableObjectsPresent");
		hcpMonitoringTableColumnNames.add("currentMQEIndexSize");
		hcpMonitoringTableColumnNames.add("hcpHotfixVersion");
		hcpMonitoringTableColumnNames.add("spindownStorageUsage");
		hcpMonitoringTableColumnNames.add("spindownStorageCapacity");
		hcpMonitoringTableColumnNames.add("indexingVolumesUsageByIndex");
		hcpMonitoringTableColumnNames.add("indexingVolumesUsageByOtherData");
		hcpMonitoringTableColumnNames.add("indexingVolumesCapacity");
		hcpMonitoringTableColumnNames.add("indexingTotalIndexVolumesCapacity");
		hcpMonitoringTableColumnNames.add("indexingTotalSharedVolumesCapacity");
		hcpMonitoringTableColumnNames.add("spindownTimePercentWeek");
		hcpMonitoringTableColumnNames.add("spindownTimePercentMonth");
		hcpMonitoringTableColumnNames.add("spindownTimePercentSixMonths");
		hcpMonitoringTableColumnNames.add("networkManagementEnabled");
		hcpMonitoringTableColumnNames.add("timeSource");
		hcpMonitoringTableColumnNames.add("protocolOptimization");
		hcpMonitoringTableColumnNames.add("advancedDNSNetwork");
		hcpMonitoringTableColumnNames.add("economyStorageUsage");
		hcpMonitoringTableColumnNames.add("economyStorageCapacity");
		hcpMonitoringTableColumnNames.add("nonReplicatingIrreparableObjects");
		hcpMonitoringTableColumnNames.add("nonReplicatingOpenObjects");

		tableNameToColumnName.put(hcpMonitoringTable, hcpMonitoringTableColumnNames);

		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.2.1.1.1", "lastSuccessTimeHCDM");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.2.1.1.2", "lastSuccessCodeHCDM");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.2.1.1.3", "lastSuccessMessageHCDM");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.2.1.1.4", "lastSuccessDetailsHCDM");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.2.1.1.5", "lastAttemptTimeHCDM");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.2.1.1.6", "lastAttemptCodeHCDM");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.2.1.1.7", "lastAttemptMessageHCDM");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.2.1.1.8", "lastAttemptDetailsHCDM");

		hcpMonitoringHiCmdDeviceMgrTableColumnNames.add("lastSuccessTimeHCDM");
		hcpMonitoringHiCmdDeviceMgrTableColumnNames.add("lastSuccessCodeHCDM");
		hcpMonitoringHiCmdDeviceMgrTableColumnNames.add("lastSuccessMessageHCDM");
		hcpMonitoringHiCmdDeviceMgrTableColumnNames.add("lastSuccessDetailsHCDM");
		hcpMonitoringHiCmdDeviceMgrTableColumnNames.add("lastAttemptTimeHCDM");
		hcpMonitoringHiCmdDeviceMgrTableColumnNames.add("lastAttemptCodeHCDM");
		hcpMonitoringHiCmdDeviceMgrTableColumnNames.add("lastAttemptMessageHCDM");
		hcpMonitoringHiCmdDeviceMgrTableColumnNames.add("lastAttemptDetailsHCDM");

		tableNameToColumnName.put(hcpMonitoringHiCmdDeviceMgrTable, hcpMonitoringHiCmdDeviceMgrTableColumnNames);

		hcpMonitoringHiCmdDeviceMgrSettingTableColumnNames.add("enabledHCDM");
		hcpMonitoringHiCmdDeviceMgrSettingTableColumnNames.add("hostNameHCDM");
		hcpMonitoringHiCmdDeviceMgrSettingTableColumnNames.add("hostUserNameHCDM");
		hcpMonitoringHiCmdDeviceMgrSettingTableColumnNames.add("hostPasswordHCDM");
		hcpMonitoringHiCmdDeviceMgrSettingTableColumnNames.add("availableFrequenciesHCDM");
		hcpMonitoringHiCmdDeviceMgrSettingTableColumnNames.add("frequencyHCDM");

		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.2.1.2.1", "enabledHCDM");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.2.1.2.2", "hostNameHCDM");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.2.1.2.3", "hostUserNameHCDM");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.2.1.2.4", "hostPasswordHCDM");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.2.1.2.5", "availableFrequenciesHCDM");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.2.1.2.6", "frequencyHCDM");

		tableNameToColumnName.put(hcpMonitoringHiCmdDeviceMgrSettingTable, hcpMonitoringHiCmdDeviceMgrSettingTableColumnNames);

		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.3.1.1", "syslogEnabled");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.3.1.2", "syslogServerList");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.3.1.3", "syslogLevel");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.3.1.4", "syslogSendSecurityEvents");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.3.1.5", "syslogSendComplianceEvents");
		columnOIDTONameMap.put("1.3.6.1.4.1.116.5.46.7.3.1.6", "syslogFacility");

		hcpMonitoringExtLoggingTableColumnNames.add("syslogEnabled");
		hcpMonitoringExtLoggingTableColumnNames.add("syslogServerList");
		hcpMonitoringExtLoggingTableColumnNames.add("syslogLevel");
		hcpMonitoringExtLoggingTableColumnNames.add("syslogSendSecurityEvents");
		hcpMonitoringExtLoggingTableColumnNames.add("syslogSendComplianceEvents");
		hcpMonitoringExtLoggingTableColumnNames.add("syslogFacility");

		tableNameToColumnName.put(hcpMonitoringHiCmdExtLoggingTable, hcpMonitoringExtLoggingTableColumnNames);

		systemTableColumnNames.add("sysDescr");
		systemTableColumnNames.add("sysObjectID");
		systemTableColumnNames.add("sysUpTime");
		systemTableColumnNames.add("sysContact");
		systemTableColumnNames.add("sysName");
		systemTableColumnNames.add("sysLocation");
		systemTableColumnNames.add("sysServices");

		columnOIDTONameMap.put("1.3.6.1.2.1.1.1", "sysDescr");
		columnOIDTONameMap.put("1.3.6.1.2.1.1.2", "sysObjectID");
		columnOIDTONameMap.put("1.3.6.1.2.1.1.3", "sysUpTime");
		columnOIDTONameMap.put("1.3.6.1.2.1.1.4", "sysContact");
		columnOIDTONameMap.put("1.3.6.1.2.1.1.5", "sysName");
		columnOIDTONameMap.put("1.3.6.1.2.1.1.6", "sysLocation");
		columnOIDTONameMap.put("1.3.6.1.2.1.1.7", "sysServices");

		tableNameToColumnName.put(systemTable, systemTableColumnNames);
		// apiOnlyColumns lists the monitoring columns that createJsonForStorageArray copies into
		// each row. mibNameToAPIName renames keys in its flat map; with these inputs hcpMibVersion
		// comes out as agentVersion.
		List<String> apiOnlyColumns = new ArrayList<String>();

		Map<String, String> mibNameToAPIName = new HashMap<String, String>();

		mibNameToAPIName.put("hcpVersion", "controllerVersion");
		mibNameToAPIName.put("serialNumber", "serialNbr");
		mibNameToAPIName.put("hcpVersion", "controllerVersion");
		mibNameToAPIName.put("hcpMibVersion", "agentVersion");
		mibNameToAPIName.put("serialNumber", "serialNbr");
		mibNameToAPIName.put("serialNumber", "serialNbr");
		mibNameToAPIName.put("hcpStorageType", "arrayType");

		apiOnlyColumns.add("hcpVersion");
		apiOnlyColumns.add("serialNumber");
		apiOnlyColumns.add("hcpMibVersion");
		apiOnlyColumns.add("hcpStorageType");

		// Must come before readTables, which iterates the tableNameToColumnOids passed here.
		connectorSNMP.setInputForTableRead(tableNameToColumnOids, columnOIDTONameMap, tableNameToColumnName);

		try {
			Map<String, List<Map<String, Object>>> tableNameToColumnDataMap = new HashMap<String, List<Map<String, Object>>>();
			// false skips the raw-data file. The walked rows land in tableNameToColumnDataMap,
			// keyed by table name.
			connectorSNMP.readTables(tableNameToColumnDataMap, false);
			Map<String, String> jsonMap = new HashMap<String, String>();
			jsonMap = connectorSNMP.createJsonForStorageArray(apiOnlyColumns, tableNameToColumnDataMap, mibNameToAPIName);
			connectorSNMP.connectionClose();
		} catch (Exception e) {
			LogWriter.log.error("SNMP error reading tables " + e);
		}

		CommandStatus statusZoneInfo;
		try {
			// The first argument is the table label followed by column names. The second lists one
			// OID per column name, in the same order: five names and five OIDs here.
			statusZoneInfo = connectorSNMP.getCommandResult("zoneInfo,zoneIndex,zoneName,zoneMemberList,zoneAliasList,zoneRowStatus",
					"1.3.6.1.4.1.9.9.294.1.1.7.1.1,1.3.6.1.4.1.9.9.294.1.1.7.1.2,1.3.6.1.4.1.9.9.294.1.1.7.1.3,1.3.6.1.4.1.9.9.294.1.1.7.1.4,1.3.6.1.4.1.9.9.294.1.1.7.1.6");
			LogWriter.log.debug(statusZoneInfo.getStdData());
		} catch (Exception e) {
			LogWriter.log.error("Exception getting snmp data for " + e);
		}

		CommandStatus statusVsanInfo;
		try {
			statusVsanInfo = connectorSNMP.getCommandResult("vsanInfo,vsanIndex,vsanName,vsanAdminState,vsanOperState,vsanRowStatus",
					"1.3.6.1.4.1.9.9.282.1.1.3.1.1,1.3.6.1.4.1.9.9.282.1.1.3.1.2,1.3.6.1.4.1.9.9.282.1.1.3.1.4,1.3.6.1.4.1.9.9.282.1.1.3.1.8,1.3.6.1.4.1.9.9.282.1.1.3.1.9");
			LogWriter.log.debug(statusVsanInfo.getStdData());
		} catch (Exception e) {
			LogWriter.log.error("Exception getting snmp data for " + e);
		}

		CommandStatus statusZoneAliasInfo;
		try {
			statusZoneAliasInfo = connectorSNMP.getCommandResult("zoneAliasInfo,zoneAliasIndex,zoneAliasName,zoneAliasMemberList,zoneAliasRowStatus",
					"1.3.6.1.4.1.9.9.294.1.1.9.1.1,1.3.6.1.4.1.9.9.294.1.1.9.1.2,1.3.6.1.4.1.9.9.294.1.1.9.1.3,1.3.6.1.4.1.9.9.294.1.1.9.1.4");
			LogWriter.log.debug(statusZoneAliasInfo.getStdData());
		} catch (Exception e) {
			LogWriter.log.error("Exception getting snmp data for " + e);
		}
		;

		CommandStatus statusZoneMemberInfo;
		try {
			statusZoneMemberInfo = connectorSNMP
					.getCommandResult("zoneMemberInfo,zoneMemberTypeIndex,zoneMemberParentIndex,zoneMemberIndex,zoneMemberFormat,zoneMemberID,zoneMemberLunID,zoneMemberRowStatus",
							"1.3.6.1.4.1.9.9.294.1.1.11.1.1,1.3.6.1.4.1.9.9.294.1.1.11.1.2,1.3.6.1.4.1.9.9.294.1.1.11.1.3,1.3.6.1.4.1.9.9.294.1.1.11.1.4,1.3.6.1.4.1.9.9.294.1.1.11.1.5,1.3.6.1.4.1.9.9.294.1.1.11.1.6,1.3.6.1.4.1.9.9.294.1.1.11.1.7");
			LogWriter.log.debug(statusZoneMemberInfo.getStdData());
		} catch (Exception e) {
			LogWriter.log.error("Exception getting snmp data for " + e);
		}
	}

	/**
	 * Stores the caller's maps by reference, replacing the empty defaults. Later changes the
	 * caller makes to them are therefore seen by readTables.
	 */
	public void setInputForTableRead(Map<String, OID[]> tableNameToColumnOids, Map<String, String> columnOIDTONameMap,
			Map<String, List<String>> tableNameToColumnName) {
		this.tableNameToColumnOids = tableNameToColumnOids;
		this.columnOIDTONameMap = columnOIDTONameMap;
		this.tableNameToColumnName = tableNameToColumnName;

	}

	/**
	 * Turns getBulk's ordered bindings into rows of comma-joined values. counter starts at the
	 * column count and drops for each new requested attribute, so n requested attributes make one
	 * row. Example with columns A and B: the attributes A1, B1, A2, B2 and then X from outside
	 * column A yield "a1,b1" and "a2,b2". X flushes the second row and, because it does not start
	 * with A's OID, ends the scan.
	 */
	public List<String> processTable(String[] tableOids, Tuple resultTable) {

		List<Attribute> resultList = new ArrayList<Attribute>();
		List<String> result = new ArrayList<String>();

		int no_columns = tableOids.length;
		int rowIndex = 0;

		int counter = no_columns;
		boolean continueNewSetRow = true;
		boolean ifAttributeRequested = false;
		int no_rows_processed = 0;
		Attribute attribute = null;
		// no_rows_processed counts every attribute read, requested or not, for the closing debug
		// line.
		for (int i = 0; i < resultTable.size(); i++) {
			no_rows_processed++;
			ifAttributeRequested = false;
			attribute = resultTable.get(i);
			LogWriter.log.debug("attribute " + attribute.getName());

			// This is a containment test, not a prefix test, so a name holding the OID text
			// anywhere counts as requested.
			for (String tableOID : tableOids) {
				if (attribute.getName().contains(tableOID)) {
					ifAttributeRequested = true;
					break;

				}
			}

			// A full row is flushed when the next attribute arrives, or after the loop for the last
			// row. The attribute that triggers the flush then starts the next row.
			if (counter == 0)

			{
				result.add(joinRow("", resultList));
				resultList = new ArrayList<Attribute>();
				rowIndex++;
				counter = no_columns;

				// The first attribute after a complete row must start with the first column's OID.
				// Otherwise the table has ended and the loop breaks.
				if (!attribute.getName().startsWith(tableOids[0])) {
					continueNewSetRow = false;
				}
			}

			if (continueNewSetRow) {
				if (ifAttributeRequested) {
					// An attribute that the row list already contains, by equals, is not counted
					// twice.
					if (!resultList.contains(attribute)) {
						resultList.add(attribute);
						counter--;
					}
				}

				LogWriter.log.debug(".Col.name ::" + attribute.getName() + "val::" + attribute.getValue());
			} else {
				break;
			}
		}
		// The final row is emitted only when it is complete. A partial row left over from the last
		// response is discarded.
		if (counter == 0 && resultList.size() > 0) {
			result.add(joinRow("", resultList));
		}
		LogWriter.log.debug("total rows processed " + no_rows_processed + "out of " + resultTable.size());

		return result;

	}

	/** The prefix, then the values of one row separated by commas. */
	private static String joinRow(String prefix, List<Attribute> row) {
		// Example: the prefix "" with values 5 and 7 gives "5,7", and the prefix "," gives ",5,7".
		StringBuffer buffer = new StringBuffer(prefix);
		for (int listIndex = 0; listIndex < row.size(); listIndex++) {
			buffer.append(row.get(listIndex).getValue());
			if (listIndex < row.size() - 1) {
				buffer.append(",");
			}
		}
		return buffer.toString();
	}

	/**
	 * Builds rows the same way as processTable, but each row starts with a comma, leaving an empty
	 * first field: values 5 and 7 become ",5,7".
	 */
	public List<String> processTableWithIndexVar(String[] tableOids, Tuple resultTable, String tableName) {

		List<Attribute> resultList = new ArrayList<Attribute>();
		List<String> result = new ArrayList<String>();

		int no_columns = tableOids.length;
		int rowIndex = 0;

		int counter = no_columns;
		boolean continueNewSetRow = true;
		boolean ifAttributeRequested = false;
		int no_rows_processed = 0;
		Attribute attribute = null;
		for (int i = 0; i < resultTable.size(); i++) {
			no_rows_processed++;
			ifAttributeRequested = false;
			attribute = resultTable.get(i);
			LogWriter.log.debug("attribute " + attribute.getName());

			for (String tableOID : tableOids) {
				if (attribute.getName().contains(tableOID)) {
					ifAttributeRequested = true;
					break;

				}
			}

			if (counter == 0)

			{
				result.add(joinRow(",", resultList));
				resultList = new ArrayList<Attribute>();
				rowIndex++;
				counter = no_columns;

				if (!attribute.getName().startsWith(tableOids[0])) {
					continueNewSetRow = false;
				}
			}

			if (continueNewSetRow) {
				if (ifAttributeRequested) {
					if (!resultList.contains(attribute)) {
						resultList.add(attribute);
						counter--;
					}
				}

				LogWriter.log.debug(".Col.name ::" + attribute.getName() + "val::" + attribute.getValue());
			} else {
				break;
			}
		}
		if (counter == 0 && resultList.size() > 0) {
			result.add(joinRow(",", resultList));
		}
		LogWriter.log.debug("total rows processed " + no_rows_processed + "out of " + resultTable.size());

		return result;

	}

	/**
	 * Prefixes each row with no_indices empty fields: with 2, "a,b" becomes ",,a,b". With zero the
	 * rows are unchanged, though they are copied into a new list.
	 */
	public List<String> adIndex(int no_indices, List<String> result) {
		List<String> resultWithIndex = new ArrayList<String>();
		StringBuffer buffer = null;
		for (String currentRow : result) {
			buffer = new StringBuffer();
			for (int i = 0; i < no_indices; i++) {
				buffer.append("");
				buffer.append(",");
			}

			buffer.append(currentRow);
			resultWithIndex.add(buffer.toString());
		}
		return resultWithIndex;
	}

	/**
	 * Runs a separate TableUtils walk of the same column OIDs to get each row's index, then pairs
	 * the i-th row with the i-th index. The walk must therefore return at least as many rows as
	 * processTable built, or get throws IndexOutOfBoundsException. The first output line is the
	 * command after its first comma: "zoneInfo,zoneIndex,zoneName" gives "zoneIndex,zoneName". A
	 * command without a comma is used whole.
	 */
	public List<String> addIndex(List<String> result, String command, String[] tableOids) {
		List<String> resultWithIndex = new ArrayList<String>();
		StringBuffer buffer = null;
		int indexval = 0;
		List<String> indexValues = getIndexVariable(tableOids, snmpListener, this.target);

		String columns = command.substring(command.indexOf(",") + 1);

		resultWithIndex.add(columns);
		for (String currentRow : result) {
			buffer = new StringBuffer();
			buffer.append(indexValues.get(indexval));
			buffer.append(",");
			buffer.append(currentRow);
			resultWithIndex.add(buffer.toString());
			indexval++;
		}
		return resultWithIndex;
	}

	/**
	 * Turns the OIDs from position no_oid_remove onward into bindings: five OIDs with 2 removed
	 * give three bindings, for entries 2 to 4. A count above the array length makes the array size
	 * negative and throws.
	 */
	private VariableBinding[] updatedRequestVarBindArray(String[] currentRequestOIDArray, int no_oid_remove) {

		VariableBinding[] updatedRequestOID = new VariableBinding[currentRequestOIDArray.length - no_oid_remove];
		for (int i = 0; i < updatedRequestOID.length; i++) {
			updatedRequestOID[i] = new VariableBinding(new OID(currentRequestOIDArray[no_oid_remove + i]));
		}
		return updatedRequestOID;
	}

	/**
	 * String counterpart of the binding helper, with the same offset rule, so the two arrays stay
	 * index-aligned for getBulk and processTable.
	 */
	private String[] updatedRequestOidArray(String[] currentRequestOIDArray, int no_oid_remove) {

		String[] updatedRequestOID = new String[currentRequestOIDArray.length - no_oid_remove];
		for (int i = 0; i < updatedRequestOID.length; i++) {
			updatedRequestOID[i] = currentRequestOIDArray[no_oid_remove + i];
		}
		return updatedRequestOID;
	}

	// get GET BULK PDU
	public PDU getRequestPDU(VariableBinding[] vbs) {
		// Every binding repeats up to MAX_REPEATER times because NON_REPEATER is 0. Bindings are
		// added in the given order, which fixes the column order within each row of the response.
		PDU pdu = new PDU();
		pdu.setType(PDU.GETBULK);
		pdu.setMaxRepetitions(MAX_REPEATER);
		pdu.setNonRepeaters(NON_REPEATER);
		pdu.addAllOIDs(vbs);

		return pdu;

	}

	/**
	 * One binding per OID string, with no value. The order is kept, so continuation requests keep
	 * the column order.
	 */
	public VariableBinding[] getVarBindsFromOIDStr(String[] oids) {

		VariableBinding[] requestVarBind = new VariableBinding[oids.length];
		for (int i = 0; i < oids.length; i++) {
			requestVarBind[i] = new VariableBinding(new OID(oids[i]));
		}

		return requestVarBind;
	}

	/**
	 * Walks the whole table with GETBULK-based TableUtils; the null lower and upper bounds mean
	 * there is no row limit. It returns each row's index OID as text, one per TableEvent in walk
	 * order. For column OID c and a returned binding c.5.1, the index text is "5.1". The session
	 * and target passed in must already be open.
	 */
	public static List<String> getIndexVariable(String[] oidstrArray, Snmp snmp, CommunityTarget target) {
		TableUtils tableUtils = new TableUtils(snmp, new DefaultPDUFactory(PDU.GETBULK));
		OID[] oids = new OID[oidstrArray.length];
		int i = 0;
		for (String oidStr : oidstrArray) {
			oids[i] = new OID(oidStr);
			i++;
		}
		List<TableEvent> tabelEvents = tableUtils.getTable(target, oids, null, null);
		List<String> indexList = new ArrayList<String>();

		VariableBinding[] vbs;
		for (TableEvent tableEvent : tabelEvents) {

			vbs = tableEvent.getColumns();

			for (VariableBinding vb : vbs) {
				if (vb != null) {
					vb.toValueString();
				}
			}

			OID oid = tableEvent.getIndex();
			indexList.add(oid.toString());

		}

		return indexList;

	}

	/**
	 * Walks each registered table. For every row it stores a column-name-to-value map and appends
	 * a line of tab-separated text. Per table, the text has a "Table Name:: " line, a line of
	 * column names, and one line per complete row, which is the layout readFromRawDataFile parses.
	 * Table order follows HashMap iteration. Any exception, including a DriverException thrown
	 * inside, is rethrown as DriverException with code SNMP_TABLEWALK.
	 */
	public void readTables(Map<String, List<Map<String, Object>>> tableNameToColumnDataMap, boolean writeToRawdata) throws DriverException {

		try {
			StringBuilder mainBuilder = new StringBuilder();
			Map<String, Object> colNameToValue = null;
			for (String tableName : tableNameToColumnOids.keySet()) {

				LogWriter.log.info("Reading table " + tableName);

				List<Map<String, Object>> listOfcolNameToValue = new ArrayList<Map<String, Object>>();
				mainBuilder.append("\nTable Name:: " + tableName + "\n");
				OID[] columnsOids = tableNameToColumnOids.get(tableName);
				StringBuilder columnBuilder = new StringBuilder();
				// The header lists only columns with a known name, in OID order, each followed by
				// a tab. Unnamed columns are left out of the header and the rows alike.
				for (OID colOID : columnsOids) {
					String columnName = columnOIDTONameMap.get(colOID.toString());
					if (columnName != null) {
						columnBuilder.append(columnName + columnDelimiter);
					}
				}

				String columnNameStr = columnBuilder.toString();
				mainBuilder.append("\n" + columnNameStr + "\n");

				List<TableEvent> tableEvents = null;

				// tableWalk pauses 3 seconds first, so the retry below adds at least another 3
				// seconds.
				tableEvents = tableWalk(tableName);

				VariableBinding[] vbsPrimary = null;
				if (tableEvents.size() > 0) {
					vbsPrimary = tableEvents.get(0).getColumns();
				}

				// retry the walk once when the first one returned nothing usable
				if (vbsPrimary == null || tableEvents.size() == 0) {
					tableEvents = tableWalk(tableName);
				}

				if (tableEvents.size() > 0) {
					for (TableEvent tableEvent : tableEvents) {
						colNameToValue = new HashMap<String, Object>();
						// The row index OID shared by all bindings of this event.
						OID columnIndex = tableEvent.getIndex();
						VariableBinding[] vbs = tableEvent.getColumns();
						StringBuilder rowBuilder = new StringBuilder();
						int counter = 0;
						if (vbs != null) {
							for (VariableBinding vb : vbs) {
								counter++;
								if (vb != null) {
									Variable variable = vb.getVariable();
									String variableValue = variable.toString();
									// Empty values become "No Value", so no field is empty.
									// String.split drops trailing empty strings, so an empty last
									// field would otherwise vanish when the raw-data line is read
									// back.
									if (variableValue.equals("")) {
										variableValue = "No Value";
									}
									OID oid = vb.getOid();
									String oidStr = oid.toString();
									// A binding OID is the column OID, a dot, then the row index,
									// so removing the index length plus one character gives the
									// column OID. Example: "1.3.6.1.2.1.1.5.0" with index "0"
									// keeps the first 15 characters, "1.3.6.1.2.1.1.5".
									int EndIndex = oidStr.length() - columnIndex.toString().length();
									String coulmnOID = oidStr.substring(0, EndIndex - 1);
									String columnName = columnOIDTONameMap.get(coulmnOID);
									if (columnName != null) {
										rowBuilder.append(variableValue + rowDelimiter);
										colNameToValue.put(columnName, variableValue);
									}
								} else if (columnOIDTONameMap.get(columnsOids[counter - 1].toString()) != null) {
									rowBuilder.append("No Value" + rowDelimiter);
								}
								// The line is appended only after the binding in the last
								// requested column's position. A row with fewer bindings than
								// requested columns adds no text line but still adds its map.
								if (counter == columnsOids.length) {
									mainBuilder.append(rowBuilder.toString() + "\n");
								}
							}

							// The row map holds only the named columns that had a binding.
							listOfcolNameToValue.add(colNameToValue);
						} else {
							LogWriter.log.error("Unable to get variable binding from walk for table " + tableName);
							throw new DriverException("Unable to get variable binding from walk for table " + tableName, "SNMP_TABLEWALK");
						}
					} // end for
				} else {
					LogWriter.log.warn("No data returned for table: " + tableName);
				}

				// A table that returned nothing gets an empty list, so every walked table appears
				// as a key.
				tableNameToColumnDataMap.put(tableName, listOfcolNameToValue);
			}
			LogWriter.log.info("Finished reading from snmpListener device");
			if (writeToRawdata) {
				writeToRawDataFile(mainBuilder.toString());
			}
		} catch (Exception e) {
			LogWriter.log.error("Exception while exeuting readTables, exception is : " + e);
			throw new DriverException(e, "SNMP_TABLEWALK");
		}
	}

	/**
	 * Walks all rows of the table's registered columns with the target's current timeout and
	 * retries, after a fixed pause. It returns null, after logging the cause, when the walk throws
	 * or the pause is interrupted.
	 */
	public List<TableEvent> tableWalk(String tableName) {
		List<TableEvent> tableEvents = null;
		try {
			TableUtils tableWalk = new TableUtils(this.snmpListener, new DefaultPDUFactory());
			// Thread.sleep is static, so this pauses the calling thread for 3000 ms before every
			// walk.
			Thread.currentThread().sleep(3000);
			tableEvents = tableWalk.getTable(target, tableNameToColumnOids.get(tableName), null, null);
		} catch (InterruptedException e) {
			LogWriter.log.error("InterruptedException while reading table " + tableName + " " + e);
		} catch (Exception e) {
			LogWriter.log.info("Error performing snmpListener read for table " + tableName + " " + e);
		}

		return tableEvents;
	}

	/**
	 * Builds one flat map from hcpMonitoringTable rows plus the sysName of systemTable. The map is
	 * filled only when both tables are present and hcpMonitoringTable has rows. In every other
	 * case the empty map is returned.
	 */
	public Map<String, String> createJsonForStorageArray(List<String> apiOnlyColumns, Map<String, List<Map<String, Object>>> tableNameToColumnDataMap,
			Map<String, String> mibNameToAPIName) throws IOException {

		// Iterates the table map once. The flags record whether systemTable was seen before
		// hcpMonitoringTable, which decides whether each monitoring row also gets a sysName entry.
		// Values are cast to String, so the row maps must hold strings, as readTables stores them.
		String systemName = null;
		List tabledDataForApi = new ArrayList();
		Set keys = tableNameToColumnDataMap.keySet();
		Iterator iterator = keys.iterator();
		List tabledData;
		Map<String, Object> currentRow;
		Object currentColumnName;
		boolean foundSystableFirst = false;
		boolean foundMonitoringFirst = false;
		boolean systemNameDone = false;
		Map<String, String> data = new HashMap<String, String>();
		while (iterator.hasNext()) {
			Object key = iterator.next();

			String keyStr = (String) key;
			if (keyStr.equals("systemTable")) {
				systemNameDone = true;
				if (!foundMonitoringFirst) { // we have not yet processed
					// hcpMonitoringTable
					foundSystableFirst = true;
				}
				tabledData = tableNameToColumnDataMap.get(keyStr);
				// Only the first systemTable row is read, and from it only sysName.
				currentRow = (Map) tabledData.get(0);

				Set columnNames = currentRow.keySet();
				Iterator iterator1 = columnNames.iterator();
				while (iterator1.hasNext()) {
					currentColumnName = iterator1.next();
					if (currentColumnName.equals("sysName")) {
						systemName = (String) currentRow.get(currentColumnName);
					}

				}

			}

			else if (keyStr.equals("hcpMonitoringTable")) {
				if (!foundSystableFirst) {
					foundMonitoringFirst = true;
				}
				tabledData = tableNameToColumnDataMap.get(keyStr);

				// Each monitoring row becomes its own API row. The rows are merged into one map
				// further down.
				for (int i = 0; i < tabledData.size(); i++) {
					Map<String, Object> currentRowForAPI = new HashMap<String, Object>();

					currentRow = (Map) tabledData.get(i);

					// This branch runs only when systemTable came first. In that case sysName also
					// reaches the result as its own key.
					if (foundSystableFirst) {
						currentRowForAPI.put("sysName", systemName);
					}
					// capacityKB is totalCapacity divided by 1024 as a float: "2048" gives "2.0".
					// A missing or non-numeric value is logged and leaves -1, which gives "-1.0".
					float totalCapacityKb = -1;
					String totalCapacityStr = (String) currentRow.get("totalCapacity");

					try {
						Float totalCapacityInt = (Float) Float.parseFloat(totalCapacityStr);
						totalCapacityKb = totalCapacityInt / 1024;
					} catch (Exception e) {
						LogWriter.log.error("Exception writing the snmpListener data to json format " + e);
					}

					currentRowForAPI.put("capacityKB", String.valueOf(totalCapacityKb));
					// rawCapacityKB copies the same text, so the two keys always match.
					currentRowForAPI.put("rawCapacityKB", currentRowForAPI.get("capacityKB"));

					// apiOnlyColumns lists the monitoring columns copied as they are into each
					// row. A column missing from the row is copied as null.
					for (int j = 0; j < apiOnlyColumns.size(); j++) {
						currentRowForAPI.put(apiOnlyColumns.get(j), currentRow.get(apiOnlyColumns.get(j)));
					}

					tabledDataForApi.add(currentRowForAPI);
				}
			}
		}

		if (!systemNameDone || tabledDataForApi.isEmpty()) {
			return data;
		} else {
			// All rows are flattened into one map. Keys found in mibNameToAPIName are renamed and
			// the others are kept. A later row overwrites an earlier row's value for the same key.
			// With the renames from main, hcpMibVersion becomes agentVersion and capacityKB stays
			// capacityKB.
			for (int i = 0; i < tabledDataForApi.size(); i++) {
				Map<String, Object> currentRowForAPI = new HashMap<String, Object>();
				currentRowForAPI = (Map) tabledDataForApi.get(i);
				keys = currentRowForAPI.keySet();
				iterator = keys.iterator();

				while (iterator.hasNext()) {
					Object key1 = iterator.next();
					String key1Str = (String) key1;
					if (mibNameToAPIName.containsKey(key1Str)) {
						data.put(mibNameToAPIName.get(key1Str), (String) currentRowForAPI.get(key1));
					} else {
						data.put(key1Str, (String) currentRowForAPI.get(key1));
					}

				}

				// arrayName is set from sysName whichever table came first, because systemName is
				// read in either order.
				currentRowForAPI.put("arrayName", systemName);
				data.put("arrayName", systemName);

			}

		}

		return data;
	}

	/**
	 * Wraps the list under apiName and converts it with JSONUtil, then renames fields with
	 * replaceAll over the whole JSON text, so matching text inside values changes too.
	 * totalCapacity is only renamed to capacityKB; its value is not divided. The hcpVersion rename
	 * leaves hcpMibVersion alone, since that name lacks the exact substring.
	 */
	public String createJsonFromList(List tabledDataForApi, String apiName) throws IOException {
		Map<String, List<?>> currentTableOutputMap = new HashMap<String, List<?>>();
		String jsonOutput = null;
		currentTableOutputMap.put(apiName, tabledDataForApi);
		jsonOutput = JSONUtil.convertMapToJson(currentTableOutputMap);
		jsonOutput = jsonOutput.replaceAll("hcpVersion", "controllerVersion");
		jsonOutput = jsonOutput.replaceAll("serialNumber", "serialNbr");
		jsonOutput = jsonOutput.replaceAll("hcpMibVersion", "agentVersion");
		jsonOutput = jsonOutput.replaceAll("totalCapacity", "capacityKB");
		jsonOutput = jsonOutput.replaceAll("hcpStorageType", "arrayType");

		return jsonOutput;
	}

	/**
	 * Writes the text to "<serverAddress>.out" in a rawdata directory under the parent of the
	 * working directory. mkdir creates that single directory when it is missing. An existing file
	 * is deleted and recreated, so each call replaces earlier content. Failures are logged, not
	 * thrown.
	 */
	void writeToRawDataFile(String line) {
		PrintWriter rawDataWriter = null;
		// serverAddress is used as it stands, so an address given with ":port" keeps that text in
		// the file name.
		String rawdataFileName = serverAddress + ".out";

		String currentDirectory = System.getProperty("user.dir");
		File currentDirectoryF = new File(currentDirectory);
		String parentDirectory = currentDirectoryF.getParent();
		String rawdataDir = parentDirectory + File.separator + "rawdata";
		File rawdataDirectory = new File(rawdataDir);
		if (!rawdataDirectory.exists()) {
			rawdataDirectory.mkdir();
		}

		try {
			File f = new File(rawdataDir + File.separator + rawdataFileName);
			if (f.exists()) {
				f.delete();
			}
			f.createNewFile();
			LogWriter.log.info("Writing  to " + f.getAbsolutePath());
			FileWriter writer = new FileWriter(f);
			rawDataWriter = new PrintWriter(writer);

			if (rawDataWriter != null) {
				rawDataWriter.println(line);

			}
		} catch (Exception e) {
			LogWriter.log.error("ERROR: Unable to create rawdata file " + rawdataFileName);
		} finally {
			// Closing the PrintWriter also flushes the text and closes the FileWriter beneath it.
			if (rawDataWriter != null) {
				try {
					rawDataWriter.close();
				} catch (Exception e) {
					LogWriter.log.error("ERROR: Unable to close rawdata file " + rawdataFileName);
				}
			}
		}
	}

	/**
	 * Parses the text written by readTables back into a map from table name to a list of
	 * column-name-to-value maps. A small state machine handles each non-blank line: a "Table
	 * Name:: " line starts a table, the next line gives the column names, and every later line up
	 * to the next table line is one row. I/O errors are logged, and whatever was parsed so far is
	 * returned.
	 */
	Map<String, List<Map<String, String>>> readFromRawDataFile(String rawdataFileLocation) {

		String fileLocation;
		if (rawdataFileLocation != null) {
			fileLocation = rawdataFileLocation;
		} else {
			// With no location given, serverAddress is overwritten with a fixed value, and that
			// address's file is read from the same rawdata directory that writeToRawDataFile uses.
			serverAddress ="172.20.43.13";
			String rawdataFileName = serverAddress + ".out";

			String currentDirectory = System.getProperty("user.dir");
			File currentDirectoryF = new File(currentDirectory);
			String parentDirectory = currentDirectoryF.getParent();
			String rawdataDir = parentDirectory + File.separator + "rawdata";
			fileLocation = rawdataDir + File.separator + rawdataFileName;
		}

		BufferedReader br = null;
		FileReader fis = null;

		String line = null;
		String tableName = null;

		boolean processTable = false;
		boolean foundColumnNameLine = false;
		String[] columnNames = null;
		String[] columnValues = null;

		Map<String, String> colNameToValue = null;
		Map<String, List<Map<String, String>>> tableNameToColumnDataMap = new HashMap<String, List<Map<String, String>>>();
		File file;
		List<Map<String, String>> listOfcolNameToValue = new ArrayList<Map<String, String>>();
		try {

			file = new File(fileLocation);
			// FileReader decodes with the platform default charset.
			fis = new FileReader(file);

			br = new BufferedReader(fis);

			while ((line = br.readLine()) != null) {
				// Skips blank lines, which readTables writes around each table header.
				if (line.contains("\n") || line.trim().isEmpty()) {
					continue;
				}
				if (line.contains("Table Name:: ")) {
					processTable = true;
					// Closes out the previous table. Its rows are copied into new maps and a new
					// list because listOfcolNameToValue is cleared and reused for the next table.
					// The put sits inside the copy loop, so a table with a header but no rows is
					// not stored at this point.
					if (foundColumnNameLine) {
						foundColumnNameLine = false;
						List<Map<String, String>> listOfcolNameToValueForCopy = new ArrayList<Map<String, String>>();
						for (Map<String, String> srcMap : listOfcolNameToValue) {
							Map<String, String> destMap = new HashMap<String, String>();
							destMap.putAll(srcMap);
							listOfcolNameToValueForCopy.add(destMap);
							tableNameToColumnDataMap.put(tableName, listOfcolNameToValueForCopy);
						}

						listOfcolNameToValue.clear();
						columnValues = null;
						columnNames = null;
						tableName = null;
					}

					// The table name is the text after the last ":: ", trimmed: "Table Name::
					// systemTable" gives "systemTable".
					tableName = line.substring(line.lastIndexOf(":: ") + 2);
					tableName = tableName.trim();

				} else if (processTable) {
					foundColumnNameLine = true;
					processTable = false;
					// Splits on the same tab that readTables appended after each name; split drops
					// the trailing empty field.
					columnNames = line.split(columnDelimiter);

				} else if (foundColumnNameLine) {

					columnValues = null;
					columnValues = line.split(rowDelimiter);
					colNameToValue = new HashMap<String, String>();

					// Values are matched to names by position, so a row with fewer fields than
					// names throws ArrayIndexOutOfBoundsException, which the IOException catches
					// do not handle.
					for (int i = 0; i < columnNames.length; i++) {
						colNameToValue.put(columnNames[i], columnValues[i]);
					}

					// Each row is a new map, so the copy at the next table header only needs to
					// copy map contents.
					listOfcolNameToValue.add(colNameToValue);

				}

			}

			// The last table has no following header to close it, so its rows are stored here
			// using the live list, which nothing clears afterwards. An empty file leaves tableName
			// null and stores an empty list under a null key.
			if (!tableNameToColumnDataMap.containsKey(tableName)) {
				// also add last table entry
				tableNameToColumnDataMap.put(tableName, listOfcolNameToValue);
			}
			LogWriter.log.info("Done reading from rawdata file ");

		} catch (FileNotFoundException e) {
			LogWriter.log.info("ERROR: Unable to read from rawdata file " + e);
		} catch (IOException e) {
			LogWriter.log.info("ERROR: Unable to read from rawdata file " + e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
					LogWriter.log.info("ERROR: Unable to close rawdata file " + e);
				}
			}
		}

		return tableNameToColumnDataMap;
	}

}
