package com.renvizo.dc.subsystem.cim.switches;

import com.renvizo.dc.subsystem.cim.switches.driver.SwitchDriver;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.driver.cim.CIMUtils;
import com.renvizo.dc.util.iterators.closeable.LineSequence;
import com.renvizo.dc.util.string.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import javax.wbem.cimxml.CIMXml;
import javax.wbem.cimxml.CIMXmlFactory;
import javax.wbem.client.CIMEvent;
import javax.wbem.client.CIMListener;

import org.slf4j.MDC;

/**
 * Class that listens for switch indications
 *
 */
public class SwitchIndicationListener implements CIMListener {

	/** Switch driver handle */
	private final SwitchDriver switchDriverHandle;
	/** Indications processor object */
	private final SwitchIndicationBaseProcessor processor;
	/** The name of the parent thread */
	private final String parentThreadName;
	/** Tells whether an indication has been delivered */
	boolean deliveredIndication = false;
	/** Local network address */
	private String localAddress = null;
	/** Local port number */
	private int port = -1;
	/** The class hierarchy (excluding unsupported branches) */
	private final Map<String, Set<String>> classHierarchy;
	/** Indication index */
	private int index = 0;

	/** Custom ping indication and property */
	private static final String PING_INDICATION_CLASS = "RENVIZO_PingIndication";
	private static final String PING_ADDRESS_PROPERTY = "LocalAddress";



	/**
	 * Class constructor
	 *
	 * @param switchDriverHandle  Switch Driver Handle
	 */
	public SwitchIndicationListener( SwitchDriver switchDriverHandle, SwitchIndicationBaseProcessor processor, Map<String, Set<String>> classHierarchy ) {
		// Captured here so the listener thread can later be renamed after the thread that created
		// the listener.
		this.parentThreadName = Thread.currentThread().getName();
		this.switchDriverHandle = switchDriverHandle;
		this.processor = processor;

		// Case-insensitive keys, because lookups use the class name reported by each indication.
		this.classHierarchy = new TreeMap<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);

		// Keeps only classes whose hierarchy holds CIM_AlertIndication or CIM_InstIndication and
		// not CIM_InstRead. Each kept set is copied case-insensitively.
		for ( Map.Entry<String, Set<String>> kv : classHierarchy.entrySet() ) {
			// Only interested in indications

			Set<String> hier = new TreeSet<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
			hier.addAll(kv.getValue());
			// Only alert and instance indications are kept
			if (!hier.contains("CIM_AlertIndication") && !hier.contains("CIM_InstIndication")) {
				continue;
			}
			// InstRead is reported from orchestration, not Indication Listeners
			if (hier.contains("CIM_InstRead")) {
				continue;
			}
			this.classHierarchy.put( kv.getKey(), hier );
		}
	}

	/**
	 * Gets the port number
	 * @return	The port number
	 */
	public int getPort() {
		return port;
	}

	/**
	 * Initializes the listener
	 *
	 * @param localAddress	local address of the listener
	 * @param port			port of the listener
	 * @return true if successful
	 * @throws IOException
	 */
	public boolean init(String localAddress, int port) throws IOException {
		this.localAddress = localAddress;
		this.port = port;
		// Fields are stored before the ping, which targets them; the result is the ping result.
		return ping();	// returns true if successful
	}

	/**
	 * Regex pattern for finding the response code
	 */
	private final static Pattern PING_RESPONSE_CODE = Pattern.compile("^HTTP/[0-9.]+ ([0-9]{3})");

	/**
	 * Regex patterns for finding the response body
	 */
	private final static Pattern PING_RESPONSE_BODY_START = Pattern.compile("<BODY[^>]*>(.*)$", Pattern.CASE_INSENSITIVE);
	private final static Pattern PING_RESPONSE_BODY_END = Pattern.compile("^(.*)</BODY>", Pattern.CASE_INSENSITIVE);

	/** Saves the ping data so as to only need to generate it once */
	private byte[] pingData = null;

	/**
	 * Gets ping data
	 *
	 * @return	Ping data (byte array)
	 */
	protected final synchronized byte[] getPingData() {
		// Built from localAddress on first use, then cached. A later init with another address
		// still sends the first address.
		if (pingData == null) {
			final CIMXml xml = CIMXmlFactory.getCIMXmlImpl();
			final CIMInstance inst = new CIMInstance();
			inst.setClassName(PING_INDICATION_CLASS);
			final CIMProperty prop = new CIMProperty(PING_ADDRESS_PROPERTY, new CIMValue(localAddress));
			final Vector<CIMProperty> props = new Vector<CIMProperty>();
			props.add(prop);
			inst.setProperties(props);
			// first encode the instance as a CIM object
			final StringBuilder sb = new StringBuilder()
			.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>")
			.append("<CIM CIMVERSION=\"2.0\" DTDVERSION=\"2.0\">")
			.append(xml.CIMInstanceToXml(inst))
			.append("</CIM>");
			// cache the results
			pingData = sb.toString().getBytes(StandardCharsets.UTF_8);
		}
		return pingData;
	}

	/**
	 * Sends a ping to the listener
	 *
	 * @return	true if successful
	 */
	public boolean ping() {
		final String addr = new StringBuilder().append(localAddress).append(':').append(port).toString();
		try {
			URL url = new URL(new StringBuilder().append("http://").append(addr).toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			// Marks the POST as a CIM indication export so the listener handles it as an
			// indication.
			conn.setRequestProperty("CIMExportMethod", "ExportIndication");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			 OutputStream out = conn.getOutputStream();
			try {
				out.write(getPingData());
			}
			finally {
				out.close(); // need to close the stream first in order to get the response
			}
			// Preliminary status; a status line that matches on the first line read replaces it.
			int resp = conn.getResponseCode();
			String msg = null;
			// HttpURLConnection throws here for error statuses, so those failures end in the
			// IOException branch.
			InputStream in = conn.getInputStream();
			try {
				final LineSequence lines = new LineSequence(in, true);
				boolean started = false;
				boolean preBody = true;
				boolean postBody = false;
				StringBuilder body = new StringBuilder();
				for (String line : lines) {
					if (!started) {
						Matcher m = PING_RESPONSE_CODE.matcher(line);
						if (m.find()) {
							resp = Integer.parseInt(m.group(1), 10);
						}
						started = true;
					}
					// On success the body is not needed.
					if (resp == 200) {
						break; // we are done reading lines
					}
					// Collects the text between <BODY> and </BODY> line by line for the failure
					// log.
					if (preBody) {
						Matcher m = PING_RESPONSE_BODY_START.matcher(line);
						if (m.find()) {
							line = m.group(1);
							preBody = false;
						}
					}
					if (!preBody && !postBody) {
						Matcher m = PING_RESPONSE_BODY_END.matcher(line);
						if (m.find()) {
							postBody = true;
							body.append(m.group(1).trim());
						}
						else {
							body.append(line);
						}
						body.append(StringUtils.EOL);
					}
				}
				msg = body.toString().trim();
			}
			finally {
				in.close();
			}
			if (resp == 200) {
				LogWriter.log.info(new StringBuilder().append("Successfully sent ping to indications listener ").append(addr).toString());
				return true;
			}
			LogWriter.log.error(new StringBuilder().append("Failed to send ping to indications listener ").append(addr).append(StringUtils.EOL).append(msg).toString());
		}
		catch(IOException x) {
			LogWriter.log.warn(new StringBuilder().append("Failed to send ping to indications listener ").append(addr).toString(), x);
		}
		// Reached for any non-200 status or I/O failure.
		return false;
	}

	/**
	 * Closes the CIMOM connection
	 */
	public void close() throws CIMException {
		switchDriverHandle.closeCIMOMConnection();
	}

	/**
	 * Returns whether an indication has been delivered
	 *
	 * @return True if an indication has been delivered
	 */
	public boolean hasOccurred() {
		// Check if we have delivered an indication
		if (deliveredIndication) {
			// Clears the flag, so each delivery is reported once.
			deliveredIndication = false;
			return true;
		}
		return false;
	}

	/**
	 * Gets called when an indication has occurred.  Alert and instance indications
	 * are posted to the data receiver.
	 *
	 * @param event - CIMEvent
	 */
	@Override
	public void indicationOccured(CIMEvent event) {
		// Tags this thread's logs with the switch; removed in finally so later logging is not
		// tagged.
		MDC.put("mdc_hostnamekey", switchDriverHandle.getInstanceName());
		try {
			CIMInstance indicationInstance;
			Object[] indicationData = new Object[2];
			// Slot 0 holds the vendor id; slot 1 is replaced for each instance posted.
			indicationData[0] = new Integer(switchDriverHandle.getVendorId());

			try {
				indicationInstance = event.getIndication();
				// A ping is only logged here. It still enters the loop below but is posted only if
				// its class is in the hierarchy map.
				if (PING_INDICATION_CLASS.equalsIgnoreCase(indicationInstance.getClassName())) {
					// change the thread name for the time of reporting
					Thread.currentThread().setName(new StringBuilder().append(parentThreadName).append("-indications").toString());
					// attempt to print out the address that pinged us
					final String pingerAddress = CIMUtils.getObjectString(indicationInstance, PING_ADDRESS_PROPERTY);
					LogWriter.log.info(new StringBuilder().append("Indications listener received ping from ").append(pingerAddress).toString());
				} else {
					LogWriter.log.info("Indications listener received indication: {}{}",
							indicationInstance.getObjectPath(),
							LogWriter.log.isTraceEnabled() ? CIMUtils.asString("\t", true, indicationInstance) : "");

					// index counts logged indications, excluding pings.
					logData(indicationInstance, "CIM_Indication", index++);
				}

				// Posts each layer. A CIM_AlertInstIndication's embedded IndObject instance is
				// processed next, until no embedded instance remains.
				while (indicationInstance != null) {
					CIMInstance curInstance = indicationInstance;
					indicationInstance = null;
					Set<String> hier = classHierarchy.get( curInstance.getClassName() );
					hier = (hier == null) ? Collections.<String>emptySet() : hier;
					// Alert takes precedence over instance indication; classes in neither are not
					// posted.
					if ( hier.contains( "CIM_AlertIndication" ) ) {
						ArrayList<CIMInstance> alertIndicationList = new ArrayList<CIMInstance>();
						alertIndicationList.add(curInstance);
						indicationData[1] = alertIndicationList;
						postObjects(indicationData, SwitchConstants.ALERT_INDICATIONS_LIST);
					} else if ( hier.contains( "CIM_InstIndication" ) ) {
						ArrayList<CIMInstance> lifeCycleIndicationList = new ArrayList<CIMInstance>();
						lifeCycleIndicationList.add(curInstance);
						indicationData[1] = lifeCycleIndicationList;
						postObjects(indicationData, SwitchConstants.LIFE_CYCLE_INDICATIONS_LIST);
					}
					// Checked independently of the posting branch above.
					if (hier.contains("CIM_AlertInstIndication")) {
						Object indObj = CIMUtils.getEmbeddedInstance(curInstance, "IndObject");
						if (indObj instanceof CIMInstance) {
							indicationInstance = (CIMInstance) indObj;
						}
					}
				}
			} catch ( DbError dbError ) {
				// A DbError is reported through the processor with no return string; other
				// exceptions are only logged.
				LogWriter.log.error(null, dbError);
				processor.logDbError(dbError, null);
			} catch (Exception x) {
				LogWriter.log.error(null, x);
			}
			// Set even when posting failed.
			deliveredIndication = true;
		} finally {
			MDC.remove("mdc_hostnamekey");
		}
	}

	/**
	 * Log indication receipt
	 *
	 * @param data CIM object
	 */
	public void logData(Object data, String dataType, int dataIndex) {
		switchDriverHandle.logData(data, dataIndex, dataType, null);
	}

	protected long postObjects(Object[] values, String objectType) throws DbError, Exception {
		return processor.postObjects(values, objectType);
	}
}
