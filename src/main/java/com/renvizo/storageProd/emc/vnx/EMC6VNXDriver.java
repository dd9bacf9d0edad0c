/*
 * Collects configuration and statistics from a storage array's XML management servlet over
 * hand-written HTTP on SSL sockets, and turns each XML reply into a list of parsed objects.
 * setInstanceName must run first: it reads the credentials from props, splits "host:port", opens a
 * socket, logs in to get a Ticket cookie and closes the socket again. After that, each getter
 * builds a query, getDataList wraps it through EMC6VNXRequestCreator, and getXMLReponseString
 * opens a fresh socket, posts and closes it. The cookies and the connector session picked up from
 * replies are kept in fields and resent on later posts. ValidateUtil.validate selects live
 * collection, live collection with raw-file capture, or replay from those raw files.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.spi.protocolHandler.FileUtil;
import com.renvizo.dc.util.ChildThreadMonitor;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.driver.DriverManager;
import com.renvizo.driver.cim.CIMUtil;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXDriver;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

public class EMC6VNXDriver implements EMCVNXDriver {
	/**
	 * Static, so every driver instance shares one Properties object; the two-argument constructor,
	 * setConfig and main all overwrite it, and the last write wins for all instances.
	 */
	public static Properties props;
	private long domainId;
	private String instanceName;
	private Hashtable childThreadWatchList = null;
	private long instanceId;

	private String userName;
	private String password;
	private int index = -1;
	/**
	 * setInstanceName resets these three on every call; overridePort stays -1 unless the instance
	 * name carried a port, and connect then falls back to defaultPort.
	 */
	private boolean useHttps = false;
	private int defaultPort = 443;
	private int overridePort = -1;

	/**
	 * Set only by a successful login; records the time when authCookie was obtained.
	 */
	private long authCookieTime;
	/**
	 * Holds the trimmed Ticket cookie from login, replaced whenever a post reply carries a new
	 * Ticket Set-Cookie, and sent on every post.
	 */
	private String authCookie;
	/**
	 * Trimmed JSESSIONID cookie from a post reply with "; $Secure" appended; sent as a second
	 * Cookie header once it is set.
	 */
	private String jsessionCookie = null;
	/**
	 * Replaced by every connect call and read by post and login, so connect must come before
	 * either; returnSocket closes it after each exchange.
	 */
	Socket sslSocket = null;
	/**
	 * Holds the raw reply to the mover query so that the mover sub-getters can parse it again
	 * under other data types without another request; getEMCVNXMoverNisDomain clears it.
	 */
	private String strMoverXMLResponseString = null;
	/**
	 * Captures the first CelerraConnector-Sess header value seen in a reply; later values are
	 * ignored, and it is sent on every later post.
	 */
	private String connectorSession = null;

	public static String celerraXMLAPIVersion = "V1_1";
	private SubSystemConnection subSystemConnection = null;

	/**
	 * These connection settings for a directory server are filled by setSubSystemConfig and passed
	 * to EMC6VNXLDAPUtil in getEMCVNXADUsersList.
	 */
	private String adDomain;
	private String adServerAddress;
	private String adUserId;
	private String adPassword;
	private long adPort;
	private boolean sslEnabled = false;
	private String sslCertLocation;
	public static final String separator = File.separator;
	private static int VENDOR_ID = 223;
	private static String appHome = null;
	private static String RAWDATA_FILE_EXTENSION = "out";
	/**
	 * Built once at class load from the RENVIZO_HOME property as <home>/mbs/rawdata/; the trailing
	 * separator lets the raw-file name be appended directly.
	 */
	private static String RAWDATA_FILE_PATH = System.getProperty("RENVIZO_HOME") + System.getProperty("file.separator") + "mbs" + System.getProperty("file.separator") + "rawdata" + System.getProperty("file.separator");

	private static SSLContext ctx;

	static {
		TrustManager[] myTM = new TrustManager[] { new RenvizoX509TrustManager() };
		try {
			ctx = SSLContext.getInstance("SSL");
			ctx.init(null, myTM, new SecureRandom());
		} catch (Exception ex) {
			LogWriter.log.error(" ", ex);
		}
	}

	/**
	 * Copies only domainId and the shared props; the instance name, credentials and cookies are
	 * not carried over, and the two-argument constructor does not register with DriverManager.
	 */
	public EMC6VNXDriver newInstance() {
		return new EMC6VNXDriver(domainId, props);
	}

	/**
	 * Unlike the no-argument constructor, this one neither registers the driver nor sets
	 * instanceName, and it replaces the static props used by all instances.
	 */
	public EMC6VNXDriver(long domainId, Properties props) {
		this.domainId = domainId;
		this.props = props;
	}

	/**
	 * Registers this object with DriverManager and starts with the local host name as the instance
	 * name, or "localhost" if the lookup throws.
	 */
	public EMC6VNXDriver() {
		// register the driver with DriverManager
		LogWriter.log.debug("Going to Register with the DriverManager.");
		try {
			instanceName = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			instanceName = "localhost";
		}
		DriverManager.registerDriver(this);
	}

	// /////////////////////////////////////////
	// Driver interface methods
	// /////////////////////////////////////////

	public boolean validate(StringBuffer messages) throws Exception {
		// Accepts every configuration; messages is never written.
		return true;
	}

	public void init() throws Exception {
	}

	/**
	 * Replaces the shared props and refreshes appHome from RENVIZO_HOME.
	 */
	public void setConfig(Properties aoProps) {
		props = aoProps;
		appHome = System.getProperty("RENVIZO_HOME");
	}

	public Properties getConfig() {
		return props;
	}

	/**
	 * A null connection only stores null and leaves the earlier directory settings in place;
	 * sslEnabled is only ever switched on here, never back off.
	 */
	public void setSubSystemConfig(SubSystemConnection subSystemConnection) {
		this.subSystemConnection = subSystemConnection;

		if (subSystemConnection != null) {
			this.adDomain = subSystemConnection.getURL();
			this.adServerAddress = subSystemConnection.getServerAddress();
			this.adUserId = subSystemConnection.getUserId();
			this.adPassword = subSystemConnection.getPassword();
			this.adPort = subSystemConnection.getServerPort();

			int isSecure = subSystemConnection.getIsSecureConnection();
			if (isSecure == 1)
				this.sslEnabled = true;

			this.sslCertLocation = subSystemConnection.getSubsystemSoftwareHome();
		}
	}

	public SubSystemConnection getSubSystemConfig() {
		return subSystemConnection;
	}

	public long getDomainId() {
		return this.domainId;
	}

	public void setDomainId(long domainId) {
		this.domainId = domainId;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) throws Exception {
		userName = StringConv.clearText(props.getProperty("userId"));
		password = StringConv.clearText(props.getProperty("password"));

		useHttps = false;
		defaultPort = 443;
		overridePort = -1;
		if (instanceName.indexOf(":") != -1) {
			this.instanceName = instanceName.substring(0, instanceName.indexOf(":"));

			try {
				overridePort = Integer.parseInt(instanceName.substring((instanceName.indexOf(":") + 1)));
			} catch (Exception e) {
				LogWriter.log.warn("Unable to determine communication port for instanceName, will default to port 443.");
				overridePort = 443;
			}
		} else {
			this.instanceName = instanceName;
		}
		// In replay mode 3 no network is touched, so no login happens and no cookie is obtained.
		if (ValidateUtil.validate != 3) {
			connect();

			try {
				login();
			} finally {
				// The socket is closed even if login throws; the Ticket cookie stays in authCookie
				// and is reused on the new sockets that later posts open.
				returnSocket(sslSocket);
			}
		}
	}

	public int getVendorId() {
		return VENDOR_ID;
	}

	public String getVendorSoftwareHome() {
		return null;
	}

	/**
	 * This method has all the logic and code to initiate shutdown of all the
	 * child threads spawned by this driver. Implementation for this method is
	 * optional.
	 *
	 * @param childThreadClassName
	 *            - Name of the ChildThread that needs to be shutdown. (Actual
	 *            Class Name)
	 * @return String - Response of this method. If processes were found for the
	 *         given childThreadClassName, then this returns
	 *         "commandId|timeElapsedOfProcessExecution" else returns null.
	 */
	public String initiateChildThreadShutdown(String childThreadClassName) {
		// Needs setChildThreadWatchList to have been called first, because the watch list starts
		// as null. When a monitor is found it is flagged to stop, its process monitor is stopped,
		// and "commandId|runtimeTillStop" is returned.
		ChildThreadMonitor childMonitor = (ChildThreadMonitor) childThreadWatchList.get(childThreadClassName);
		if (childMonitor != null) {
			((ChildThreadMonitor) childThreadWatchList.get(childThreadClassName)).setStopChildThread(true);
			((ChildThreadMonitor) childThreadWatchList.get(childThreadClassName)).getProcessMonitor().stop();

			return ((ChildThreadMonitor) childThreadWatchList.get(childThreadClassName)).getProcessMonitor().getProcess().getCommandId() + "|"
					+ ((ChildThreadMonitor) childThreadWatchList.get(childThreadClassName)).getProcessMonitor().getCommandRuntimeTillStop();
		} else {

			LogWriter.log.info("No running processes found for ChildThread: " + childThreadClassName);
		}
		return null;
	}

	/**
	 * Returns the Hashtable containing { DriverChildThreadClassName,
	 * ChildThreadMonitor }
	 *
	 * @return Hashtable containing class name of the Child thread and its
	 *         associated ChildThreadMonitor
	 */
	public Hashtable getChildThreadWatchList() {
		return childThreadWatchList;
	}

	/**
	 * Sets the Hashtable with list of ChildThreads that are created by this
	 * driver. The List (hashtable) for child thread takes the following form
	 * {DriverChildThreadClassName, ChildThreadMonitor }
	 *
	 * @param childThreadWatchList
	 *            - the child thread watch list
	 */
	public void setChildThreadWatchList(Hashtable childThreadWatchList) {
		this.childThreadWatchList = childThreadWatchList;
	}

	/**
	 * A post with null content sends only the DISCONNECT control header with no body, ending the
	 * connector session on the server side; in replay mode nothing is sent.
	 */
	public void unload() throws Exception {
		if (ValidateUtil.validate != 3) {
			connect();
			post(null, true);
			returnSocket(sslSocket);
		}
	}

	public long getInstanceId() {
		return this.instanceId;
	}

	public void setInstanceId(long alInstanceId) {
		this.instanceId = alInstanceId;
	}

	public String getVendorVersion() {
		return null;
	}

	// The POST request sent after a connection is set up
	private EMC6VNXResponse post(String content) throws IOException, EMC6VNXAuthenticationException {
		// Sends an ordinary request that leaves the connector session open.
		return post(content, false);
	}

	/**
	 * Writes one HTTP/1.1 request on sslSocket and then reads the status line, the headers and a
	 * Content-Length body from the same socket. The caller must have called connect first and owns
	 * closing the socket. Cookies and the session header found in the reply are stored in fields
	 * for later posts.
	 */
	private EMC6VNXResponse post(String content, boolean disconnectOnExit) throws IOException, EMC6VNXAuthenticationException {
		PrintWriter out = null;
		DataInputStream in = null;
		Socket sock = null;

		try {
			sock = sslSocket;

			if (!sock.isConnected()) {
				LogWriter.log.warn("Socket isConnected returned false");
			}

			out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(sock.getOutputStream())));
			in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));

			// --------- REQUEST SENT
			// send requests
			out.println("POST /servlets/CelerraManagementServices HTTP/1.1");
			out.println("Host: " + instanceName + ':' + defaultPort);
			out.println("Content-Type: text/xml");
			out.println("Cookie: " + authCookie);

			if (connectorSession != null) {
				out.println("CelerraConnector-Sess: " + connectorSession);
			}

			if (jsessionCookie != null) {
				out.println("Cookie: " + jsessionCookie);
			}

			// Null content means DISCONNECT with no Content-Length. Non-null content with
			// disconnectOnExit adds ONE-TIME-REQUEST before the length and the body.
			if (content == null) {
				out.println("CelerraConnector-Ctl: DISCONNECT");
				out.println();
			} else {
				if (disconnectOnExit) {
					out.println("CelerraConnector-Ctl: ONE-TIME-REQUEST");
				}
				out.println("Content-Length: " + content.length());
				out.println();
				out.println(content);
			}

			out.println();
			out.flush();

			if (LogWriter.log.isDebugEnabled()) {
				LogWriter.log.debug("POST /servlets/CelerraManagementServices HTTP/1.1");
				LogWriter.log.debug("Host: " + instanceName + ':' + defaultPort);
				LogWriter.log.debug("Content-Type: text/xml");
				// The cookie values are masked here so that the debug log never holds the session
				// tokens.
				LogWriter.log.debug("Cookie: ****");

				if (jsessionCookie != null) {
					LogWriter.log.debug("Cookie: ****");
				}

				if (connectorSession != null) {
					LogWriter.log.debug("CelerraConnector-Sess: " + connectorSession);
				}

				if (content == null) {
					LogWriter.log.debug("CelerraConnector-Ctl: DISCONNECT");
					LogWriter.log.debug("");
				} else {
					if (disconnectOnExit) {
						LogWriter.log.debug("CelerraConnector-Ctl: ONE-TIME-REQUEST");
					}
					LogWriter.log.debug("Content-Length: " + content.length());
					LogWriter.log.debug("");
					LogWriter.log.debug(content);
				}
			}

			//
			// loop thru response and print it
			// --------- RESPONSE BEGINS
			LogWriter.log.debug("===== Post: request sent.   Thread: " + Thread.currentThread());
			int statusCode = 0;
			String statusString = null;
			LogWriter.log.debug("===== Post: reply.");
			// read status line
			try {
				String line = null;
				// Lines before the first one starting with "HTTP/1.1" are skipped. For "HTTP/1.1
				// 404 Not Found", statusCode is 404 and statusString is "Not Found", with the
				// remaining tokens rejoined by single spaces. If the stream ends first, statusCode
				// stays 0.
				while ((line = in.readLine()) != null) {
					LogWriter.log.debug(line);
					if (line.startsWith("HTTP/1.1")) {
						StringTokenizer st = new StringTokenizer(line);

						// skip HTTP version
						st.nextToken();

						// next is status code
						statusCode = Integer.parseInt(st.nextToken());

						StringBuffer sb = new StringBuffer();

						// rest are status string
						while (st.hasMoreTokens()) {
							sb.append(st.nextToken());
							if (st.hasMoreTokens()) {
								sb.append(" ");
							}
						}

						statusString = sb.toString();
						break;
					}
				}
			} catch (IOException ex) {
				throw ex;
			} catch (Exception e) {
				LogWriter.log.error(" ", e);
				throw new IllegalArgumentException("error parsing HTTP status line: " + e.getMessage());
			}

			// Only 401 and 403 are treated as errors here; every other code, 500 included, is
			// returned to the caller inside the response object.
			if (statusCode == 401 || statusCode == 403) {
				LogWriter.log.error("Authentication Problem");
				throw new EMC6VNXAuthenticationException("Login expired, status code returned " + statusCode);
			}

			// read data header lines
			int respContentLength = -1;
			try {
				String line = null;
				// Headers are read up to the blank line. A line such as "Content-Length: 512"
				// gives 512. A header line without a colon makes substring throw, which is
				// rethrown below as a RuntimeException.
				while ((line = in.readLine()) != null) {
					LogWriter.log.debug(line);
					if (line.length() == 0) {
						break;
					} else {
						int colonIndex = line.indexOf((int) ':');

						String fieldName = line.substring(0, colonIndex);
						String fieldValue = line.substring(colonIndex + 1).trim();

						if (fieldName.equalsIgnoreCase("Content-Length")) {
							respContentLength = Integer.parseInt(fieldValue);
						} else if (fieldName.equalsIgnoreCase("Content-Type")) {
						} else if (fieldName.equalsIgnoreCase("CelerraConnector-Sess")) {
							if (connectorSession == null) {
								connectorSession = fieldValue;
							}
						} else if (fieldName.equalsIgnoreCase("Set-Cookie")) {
							// The cookie name is the text before the first '='. A JSESSIONID or
							// Ticket cookie replaces the stored value, so a reply can renew the
							// login cookie without calling login again.
							String cookieName = fieldValue.substring(0, fieldValue.indexOf("="));

							if (cookieName.equalsIgnoreCase("JSESSIONID")) {
								jsessionCookie = cookieWork(fieldValue) + "; $Secure";
							} else if (cookieName.equalsIgnoreCase("Ticket")) {
								authCookie = cookieWork(fieldValue);
							}
						}
					}
				}
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException("error reading HTTP headers: " + e.getMessage());
			}
			// now read content
			if (respContentLength > 0) {
				byte[] buf = new byte[respContentLength];
				int offset = 0;
				int numBytes = 0;

				try {
					// The loop runs because read may return fewer bytes than asked for. It stops
					// early on end of stream, leaving the rest of the buffer as zero bytes.
					while (offset < respContentLength) {
						numBytes = in.read(buf, offset, respContentLength - offset);

						if (numBytes > 0) {
							offset += numBytes;
						} else {
							break;
						}
					}
				} catch (IOException ex) {
					// An I/O error while reading the body is only logged, so a partly filled
					// buffer is still returned as the content.
					LogWriter.log.error(" ", ex);
				}

				LogWriter.log.debug(new String(buf));

				return new EMC6VNXResponse(statusCode, statusString, buf);

			} else {
				return new EMC6VNXResponse(statusCode, statusString, null);
			}
		} catch (IOException ex) {
			LogWriter.log.error(" ", ex);
			throw ex;
		}
	}

	/**
	 * Posts a form login on the socket opened by connect. The user name is sent as is, while the
	 * password is URL-encoded as UTF-8. The reply's status code is not checked: the first
	 * Set-Cookie header found decides success, and the method returns the time the cookie was
	 * stored.
	 */
	private long login() throws IOException, EMC6VNXAuthenticationException {
		Socket sock = sslSocket;
		PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(sock.getOutputStream())));
		BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream()));

		out.println("POST http://" + instanceName + "/Login" + " HTTP/" + "1.1");
		out.println("Content-Type: application/x-www-form-urlencoded");
		out.println("Host: " + instanceName);

		StringBuffer msg = new StringBuffer(128);
		msg.append("user=");
		msg.append(userName);
		msg.append("&password=");
		msg.append(URLEncoder.encode(password, "UTF-8"));
		msg.append("&Login=Login");

		out.println("Content-Length: " + msg.length());
		out.println();
		out.println(msg.toString());
		out.flush();

		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("POST http://" + instanceName + "/Login" + " HTTP/" + "1.1");
			LogWriter.log.debug("Content-Type: application/x-www-form-urlencoded");
			LogWriter.log.debug("Host: " + instanceName);
			LogWriter.log.debug("Content-Length: " + msg.length());
			LogWriter.log.debug("");
		}

		// loop thru response and look for cookie
		String cookie = null;
		try {
			String line = null;
			while ((line = in.readLine()) != null) {
				LogWriter.log.debug(line);
				int ix = line.indexOf(":");
				// Requiring ix > 0 and a character after the colon skips lines with an empty name
				// or no value. The value starts two characters after the colon, which assumes a
				// single space, and trim removes any extra spaces.
				if (ix > 0 && ix < (line.length() - 1)) {
					String cname = line.substring(0, ix).trim();
					if (cname.equalsIgnoreCase("Set-Cookie")) {
						cookie = line.substring(ix + 2).trim();
						break;
					}
				}
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			// Non-I/O failures while reading become an authentication exception carrying the user
			// name, while I/O errors pass through unchanged.
			throw new EMC6VNXAuthenticationException(e.getMessage(), userName);
		}

		if (cookie != null) {
			authCookie = cookieWork(cookie);
			authCookieTime = System.currentTimeMillis();
			return authCookieTime;
		} else {
			// Reaching the end of the reply without any Set-Cookie header counts as a failed
			// login.
			throw new EMC6VNXAuthenticationException("Unable to login, cookie not found", userName);
		}
	}

	// Reads All remaining data.
	private void readRemaining() throws IOException {
		if (sslSocket == null)
			return;

		LogWriter.log.debug("Reading Remaining Data Started...");
		DataInputStream in = new DataInputStream(new BufferedInputStream(sslSocket.getInputStream()));

		// read data header lines
		int respContentLength = -1;
		try {
			String line = null;
			while ((line = in.readLine()) != null) {
				LogWriter.log.debug(line);
				if (line.length() == 0) {
					break;
				}
			}
		} catch (IOException e) {
			// Ignored: the stream may already be exhausted.
			return;
		} catch (Exception e) {
			throw new RuntimeException("error reading HTTP headers: " + e.getMessage());
		}
		byte[] buf = null;
		// now read content
		if (respContentLength > 0) {
			buf = new byte[respContentLength];
			int numBytes = 0;
			int offset = 0;
			try {
				while (offset < respContentLength) {
					numBytes = in.read(buf, offset, respContentLength - offset);
					if (numBytes > 0) {
						offset += numBytes;
					} else {
						break;
					}
				}
			} catch (Exception ex) {
				LogWriter.log.error(" ", ex);
			}
			LogWriter.log.debug(new String(buf));
		}
		LogWriter.log.debug("Reading Remaining Data Ended...");
	}

	/**
	 * Keeps only the name=value part before the first ';' and appends "; $Path=/". For example,
	 * "Ticket=abc; path=/; secure" becomes "Ticket=abc; $Path=/". A value with no ';', or one
	 * starting with ';', is returned unchanged.
	 */
	private String cookieWork(String objHeader) {
		// Work with cookie expirations
		//
		int ix = objHeader.indexOf(";");
		if (ix > 0) {
			objHeader = objHeader.substring(0, ix) + "; $Path=/";
		}

		return objHeader;
	}

	private void connect() throws IOException {
		// -1 means setInstanceName found no port in the instance name.
		if (overridePort == -1) {
			sslSocket = getSSLSocket(instanceName, defaultPort);
		} else {
			sslSocket = getSSLSocket(instanceName, overridePort);
		}
	}

	/**
	 * Builds each socket from the shared static ctx. Disabling linger lets close return at once.
	 * The explicit handshake makes TLS failures appear here rather than on the first write. Any
	 * non-I/O exception is wrapped in an IOException, so callers only deal with I/O failures.
	 */
	private synchronized Socket getSSLSocket(String host, int port) throws IOException {
		try {
			SSLSocketFactory factory = ctx.getSocketFactory();
			SSLSocket sock = (SSLSocket) factory.createSocket(host, port);

			sock.setSoLinger(false, 0);
			sock.setSoTimeout(0); // Socket Read would block infinitely
			sock.setKeepAlive(true);

			sock.startHandshake();

			return sock;
		} catch (Exception e) {
			LogWriter.log.error(" ", e);

			if (e instanceof IOException) {
				throw ((IOException) e);
			} else {
				throw new IOException("Exception opening socket: " + e.toString());
			}
		}
	}

	/**
	 * Tolerates null, and a failure to close is only logged, so cleanup never throws.
	 */
	private void returnSocket(Socket sock) {
		try {
			if (sock != null) {
				sock.close();
			}
		} catch (IOException ex) {
			LogWriter.log.warn(" ", ex);
		}
	}

	private static class RenvizoX509TrustManager implements X509TrustManager {

		RenvizoX509TrustManager() {
		}

		/*
		 * @see
		 * javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.
		 * X509Certificate[], java.lang.String)
		 */
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			// Trust always
		}

		/*
		 * @see
		 * javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.
		 * X509Certificate[], java.lang.String)
		 */
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			// Trust always
		}

		/*
		 * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
		 */
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}

	}

	/**
	 * logData runs before the null check, so a missing reply is handled only after the capture
	 * step. EMC6VNXAllDataParser picks which elements to collect from dataType, so the same XML
	 * gives different lists for "Mover" and "MoverRoute", for example. The parser features stop
	 * the reply from pulling in external entities or DTDs.
	 */
	private ArrayList getDataFromXML(String dataType, String strParams, String xmlData) throws Exception {
		logData(xmlData, dataType, strParams);

		if (xmlData == null) {
			LogWriter.log.warn("There is no data for the type : " + dataType);
			throw new Exception("No data returned for " + dataType);
		}
		ArrayList data = null;
		final SAXParser xmlParser;
		DefaultHandler poXMLDocHandler = null;

		poXMLDocHandler = new EMC6VNXAllDataParser(dataType);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Do not resolve external entities from the response
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		xmlParser = factory.newSAXParser();
		xmlParser.parse(new ByteArrayInputStream(xmlData.getBytes("UTF8")), poXMLDocHandler);
		data = ((EMC6VNXAllDataParser) poXMLDocHandler).getData();

		if (data != null) {
			for (int aiNo = 0; aiNo < data.size(); aiNo++) {
				LogWriter.log.debug("{}", data.get(aiNo));
			}
		}

		return data;
	}

	private void logData(String xmlData, String dataType, String strParams) {
		if (ValidateUtil.validate == 2) { // Raw-Data
			if (strParams != null) {
				FileUtil.writeToFile(xmlData, RAWDATA_FILE_PATH, instanceName + "_" + dataType + "_" + strParams, RAWDATA_FILE_EXTENSION, -1);
				LogWriter.log.info("RAW: " + xmlData);
			} else {
				FileUtil.writeToFile(xmlData, RAWDATA_FILE_PATH, instanceName + "_" + dataType, RAWDATA_FILE_EXTENSION, -1);
				LogWriter.log.info("RAW: " + xmlData);
			}
		}
	}

	public void setDataElementIndex(int index) {
		this.index = index;
	}

	/**
	 * Each request gets its own socket: connect, post, then close. A reply with no body raises an
	 * exception naming the instance, and the bytes are decoded with the platform default charset.
	 */
	public String getXMLReponseString(String strRequest) throws Exception {
		connect();
		EMC6VNXResponse objResponse = post(strRequest);
		returnSocket(sslSocket);
		byte[] vnxReponse = objResponse.getContent();
		if (vnxReponse == null) {
			throw new Exception("No data returned in the response from " + instanceName);
		}

		return new String(vnxReponse);
	}

	/**
	 * In replay mode 3 the reply is read from the raw file named the way logData writes it.
	 * Otherwise the query body is wrapped by EMC6VNXRequestCreator for the given request type
	 * ("GeneralRequest", "StatsRequest" or "ExRequest" here) and sent live. Either way the result
	 * is parsed under strDataType.
	 */
	public ArrayList getDataList(String strDataType, String strRequest, String strParams, String strRequestType) throws Exception {
		ArrayList dataList = null;
		String strResponse = "";
		if (ValidateUtil.validate == 3) { // Read from File
			if (strParams != null) {
				strResponse = FileUtil.readFile(RAWDATA_FILE_PATH, instanceName + "_" + strDataType + "_" + strParams, RAWDATA_FILE_EXTENSION, -1);
			} else
				strResponse = FileUtil.readFile(RAWDATA_FILE_PATH, instanceName + "_" + strDataType, RAWDATA_FILE_EXTENSION, -1);
		} else {

			String strEMCVNXRequest = EMC6VNXRequestCreator.getCelerraRequest(strRequest, strRequestType);
			strResponse = getXMLReponseString(strEMCVNXRequest);
		}

		dataList = getDataFromXML(strDataType, strParams, strResponse);

		return dataList;
	}

	/**
	 * Fetches the reply in the same way as getDataList, but returns the raw XML so that it can be
	 * cached and parsed more than once.
	 */
	public String getXMLReponseString(String strDataType, String strRequest, String strParams, String strRequestType) throws Exception {
		String strResponse = "";
		if (ValidateUtil.validate == 3) { // Read from File
			if (strParams != null) {
				strResponse = FileUtil.readFile(RAWDATA_FILE_PATH, instanceName + "_" + strDataType + "_" + strParams, RAWDATA_FILE_EXTENSION, -1);
			} else
				strResponse = FileUtil.readFile(RAWDATA_FILE_PATH, instanceName + "_" + strDataType, RAWDATA_FILE_EXTENSION, -1);
		} else {

			String strEMCVNXRequest = EMC6VNXRequestCreator.getCelerraRequest(strRequest, strRequestType);
			strResponse = getXMLReponseString(strEMCVNXRequest);
		}

		return strResponse;
	}

	/**
	 * Parses a reply that has already been fetched; strParams only affects the raw-file name when
	 * mode 2 captures it.
	 */
	public ArrayList getDataList(String strDataType, String strResponse, String strParams) throws Exception {
		ArrayList dataList = null;
		dataList = getDataFromXML(strDataType, strParams, strResponse);

		return dataList;
	}

	/**
	 * Returns the first parsed system, or null when the list is empty.
	 */
	public EMC6VNXCelerraSystem getEMCVNXSystem() throws Exception {
		String strRequest = "<CelerraSystemQueryParams/>";
		EMC6VNXCelerraSystem objEMCVNXSystem = null;

		ArrayList objEMCVNXSystemList = getDataList("CelerraSystem", strRequest, null, "GeneralRequest");

		if (objEMCVNXSystemList != null && objEMCVNXSystemList.size() > 0) {
			objEMCVNXSystem = (EMC6VNXCelerraSystem) objEMCVNXSystemList.get(0);
		}

		return objEMCVNXSystem;

	}

	public ArrayList getEMCVNXControlStation() throws Exception {
		String strRequest = "<ControlStationQueryParams/>";

		return getDataList("ControlStation", strRequest, null, "GeneralRequest");
	}

	public ArrayList getEMCVNXStorageSystem() throws Exception {

		String strRequest = "<StorageSystemQueryParams/>";
		return getDataList("StorageSystem", strRequest, null, "GeneralRequest");
	}

	public ArrayList getEMCVNXMoverHost() throws Exception {
		String strRequest = "<MoverHostQueryParams>\n" + "<AspectSelection moverHosts=\"true\" moverMotherboards=\"true\" physicalDevices=\"true\"  fibreChannelConnections=\"true\"/>" + "\n</MoverHostQueryParams>";

		return getDataList("MoverHost", strRequest, null, "GeneralRequest");
	}

	public ArrayList getEMCVNXVdm() throws Exception {
		String strRequest = "<VdmQueryParams/>";
		return getDataList("Vdm", strRequest, null, "GeneralRequest");
	}

	/**
	 * This must run before the mover interface, route, DNS, NIS and logical-device getters,
	 * because it stores the one reply they all parse. In replay mode 3 it reads the "Mover" raw
	 * file.
	 */
	public ArrayList getEMCVNXMoverParams() throws Exception {
		String strRequest = "<MoverQueryParams>\n" + "<AspectSelection movers=\"true\" moverDnsDomains=\"true\" moverInterfaces=\"true\" moverNetworkDevices=\"true\" moverNisDomains=\"true\" moverRoutes=\"true\" moverStatuses=\"true\"/></MoverQueryParams>";
		strMoverXMLResponseString = getXMLReponseString("Mover", strRequest, null, "GeneralRequest");
		return getDataList("Mover", strMoverXMLResponseString, null);
	}

	public ArrayList getEMCVNXMoverInterfaces() throws Exception {
		ArrayList objEMCVNXMoverInterfaceList = new ArrayList();
		// With no cached reply, this getter and its siblings return an empty list rather than null
		// and send no request.
		if (strMoverXMLResponseString != null) {
			objEMCVNXMoverInterfaceList = getDataList("MoverInterface", strMoverXMLResponseString, null);
		}

		return objEMCVNXMoverInterfaceList;
	}

	public ArrayList getEMCVNXMoverRoutes() throws Exception {
		ArrayList objEMCVNXMoverRouteList = new ArrayList();
		if (strMoverXMLResponseString != null) {
			objEMCVNXMoverRouteList = getDataList("MoverRoute", strMoverXMLResponseString, null);
		}
		return objEMCVNXMoverRouteList;
	}

	public ArrayList getEMCVNXMoverDnsDomain() throws Exception {
		ArrayList objEMCVNXMoverDnsDomainList = new ArrayList();
		if (strMoverXMLResponseString != null) {
			objEMCVNXMoverDnsDomainList = getDataList("MoverDnsDomain", strMoverXMLResponseString, null);
		}

		return objEMCVNXMoverDnsDomainList;
	}

	public ArrayList getEMCVNXMoverNisDomain() throws Exception {
		ArrayList objEMCVNXMoverNisDomainList = new ArrayList();
		if (strMoverXMLResponseString != null) {
			objEMCVNXMoverNisDomainList = getDataList("MoverNisDomain", strMoverXMLResponseString, null);
			// Clearing the cache here means the NIS getter must be the last of the mover
			// sub-getters; any sub-getter called after it returns an empty list until
			// getEMCVNXMoverParams runs again.
			strMoverXMLResponseString = null;
		}
		return objEMCVNXMoverNisDomainList;
	}

	public ArrayList getEMCVNXLogicalNetworkDevices() throws Exception {
		ArrayList objEMCVNXMoverLogicalNetworkDeviceList = new ArrayList();
		if (strMoverXMLResponseString != null) {
			objEMCVNXMoverLogicalNetworkDeviceList = getDataList("LogicalNetworkDevice", strMoverXMLResponseString, null);
		}
		return objEMCVNXMoverLogicalNetworkDeviceList;
	}

	/**
	 * The mover id is placed in the XML attribute as given, and is also used as the raw-file
	 * suffix so that each mover gets its own file.
	 */
	public ArrayList getEMCVNXDateMoverMemUsage(String strMoverId) throws Exception {
		String strRequest = "<MoverStats statsSet=\"ResourceUsage\" mover=\"" + strMoverId + "\"/>";
		return getDataList("MoverResourceUsage", strRequest, strMoverId, "StatsRequest");
	}

	public ArrayList getEMCVNXVolume() throws Exception {
		String strRequest = "<VolumeQueryParams/>";
		return getDataList("Volume", strRequest, null, "GeneralRequest");
	}

	public ArrayList getEMCVNXUnAllocatedVolume() throws Exception {
		String strRequest = "<VolumeQueryParams hasAvailableSpace='true'/>";
		// Uses the same "Volume" data type as getEMCVNXVolume; the "FreeVol" suffix keeps the two
		// raw files apart.
		return getDataList("Volume", strRequest, "FreeVol", "GeneralRequest");
	}

	public ArrayList getEMCVNXNFSExport() throws Exception {
		String strRequest = "<NfsExportQueryParams/>";
		return getDataList("NfsExport", strRequest, null, "GeneralRequest");
	}

	public ArrayList getEMCVNXCIFSConfigParams() throws Exception {
		String strRequest = "<CifsConfigQueryParams/>";
		return getDataList("CifsConfig", strRequest, null, "GeneralRequest");
	}

	public ArrayList getEMCVNXCIFSServers() throws Exception {
		String strRequest = "<CifsServerQueryParams/>";
		return getDataList("CifsServer", strRequest, null, "GeneralRequest");
	}

	public ArrayList getEMCVNXCIFSShare() throws Exception {
		String strRequest = "<CifsShareQueryParams/>";
		return getDataList("CifsShare", strRequest, null, "GeneralRequest");
	}

	public ArrayList getEMCVNXMounts(int iMoverId, boolean isMoverIdIsVdm) throws Exception {
		// The boolean is written as "true" or "false" in the moverIdIsVdm attribute, and the mover
		// id becomes the raw-file suffix.
		String strRequest = "<MountQueryParams>" + "<MoverOrVdm mover=\"" + iMoverId + "\" moverIdIsVdm=\"" + isMoverIdIsVdm + "\"/> \n</MountQueryParams>";
		String strParams = Integer.toString(iMoverId);
		return getDataList("Mount", strRequest, strParams, "GeneralRequest");
	}

	public ArrayList getEMCVNXMounts() throws Exception {
		String strRequest = "<MountQueryParams/>";
		return getDataList("Mount", strRequest, null, "GeneralRequest");
	}

	public ArrayList getEMCVNXFileSystems() throws Exception {
		String strRequest = "<FileSystemQueryParams>\n" + "<AspectSelection fileSystems=\"true\"/>\n</FileSystemQueryParams>";
		// This call and getEMCVNXFileSystemsAndCapabilities both use type "FileSystem" with suffix
		// "FileSystems", so they share one raw-file name and replay mode reads the same file for
		// both.
		return getDataList("FileSystem", strRequest, "FileSystems", "GeneralRequest");
	}

	public ArrayList getEMCVNXFileSystemsAndCapabilities() throws Exception {
		String strRequest = "<FileSystemQueryParams>\n" + "<AspectSelection fileSystems=\"true\" fileSystemCapabilities=\"true\"/>\n</FileSystemQueryParams>";
		return getDataList("FileSystem", strRequest, "FileSystems", "GeneralRequest");
	}

	public ArrayList getEMCVNXFileSystemCapacityInfo() throws Exception {
		String strRequest = "<FileSystemQueryParams>\n" + "<AspectSelection fileSystemCapacityInfos=\"true\"/>\n</FileSystemQueryParams>";
		return getDataList("FileSystemCapacityInfo", strRequest, null, "GeneralRequest");
	}

	public ArrayList getEMCVNXFileSystemCheckPointInfo() throws Exception {
		String strRequest = "<FileSystemQueryParams>\n" + "<AspectSelection fileSystemCheckpointInfos=\"true\"/>\n</FileSystemQueryParams>";
		return getDataList("FileSystemCheckpointInfo", strRequest, null, "GeneralRequest");
	}

	public ArrayList getEMCVNXFileSystemCapabilities() throws Exception {
		String strRequest = "<FileSystemQueryParams>\n" + "<AspectSelection fileSystemCapabilities=\"true\"/>\n</FileSystemQueryParams>";
		return getDataList("FileSystemCapabilities", strRequest, "Capabilities", "GeneralRequest");
	}

	public ArrayList getEMCVNXCheckPoints() throws Exception {
		String strRequest = "<CheckpointQueryParams/>";
		return getDataList("Checkpoint", strRequest, null, "GeneralRequest");
	}

	public ArrayList getEMCVNXStoragePools() throws Exception {
		String strRequest = "<StoragePoolQueryParams/>";
		return getDataList("StoragePool", strRequest, null, "GeneralRequest");
	}

	public ArrayList getEMCVNXTreeQuotas() throws Exception {
		String strRequest = "<TreeQuotaQueryParams>\n" + "<AspectSelection treeSettings=\"true\" treeQuotas=\"true\" treeQuotaUsages=\"true\"/>\n</TreeQuotaQueryParams>";
		// The "TreeSettings" data type is used, so the parser collects the tree entries even
		// though the query also asks for quotas and usages.
		return getDataList("TreeSettings", strRequest, null, "GeneralRequest");
	}

	public ArrayList getEMCVNXUserQuotas() throws Exception {
		String strRequest = "<UserQuotaQueryParams>\n" + "<AspectSelection userQuotas=\"true\" userQuotaUsages=\"true\"/>\n</UserQuotaQueryParams>";
		return getDataList("UserQuota", strRequest, null, "GeneralRequest");
	}

	public ArrayList getEMCVNXClariions(int iClariionId) throws Exception {
		String strRequest = "<ClariionGeneralConfigQueryParams clariion=\"" + iClariionId + "\"></ClariionGeneralConfigQueryParams>";
		String strParams = Integer.toString(iClariionId);

		// The storage queries use "ExRequest" and carry the storage id as the raw-file suffix.
		return getDataList("ClariionConfig", strRequest, strParams, "ExRequest");

	}

	public ArrayList getEMCVNXClariionSPs(int iClariionId) throws Exception {
		String strRequest = "<ClariionSpQueryParams clariion=\"" + iClariionId + "\"> " + "<AspectSelection status=\"true\" config=\"true\"></AspectSelection>\n" + "</ClariionSpQueryParams>";
		String strParams = Integer.toString(iClariionId);

		return getDataList("ClariionSPConfig", strRequest, strParams, "ExRequest");
	}

	public ArrayList getEMCVNXClariionDisks(int iClariionId) throws Exception {
		String strRequest = "<ClariionDiskQueryParams clariion=\"" + iClariionId + "\"></ClariionDiskQueryParams>";
		String strParams = Integer.toString(iClariionId);

		return getDataList("ClariionDiskConfig", strRequest, strParams, "ExRequest");
	}

	public ArrayList getEMCVNXClariionRaidGroups(int iClariionId) throws Exception {
		String strRequest = "<ClariionRaidGroupQueryParams clariion=\"" + iClariionId + "\"></ClariionRaidGroupQueryParams>";
		String strParams = Integer.toString(iClariionId);

		return getDataList("ClariionRaidGroupConfig", strRequest, strParams, "ExRequest");
	}

	public ArrayList getEMCVNXClariionDevices(int iClariionId, String strStart, int iSize) throws Exception {
		String strRequest = "<ClariionDeviceQueryParams clariion=\"" + iClariionId + "\"> " + "<AspectSelection status=\"true\" config=\"true\"></AspectSelection>\n"
				+ "<deviceRange start=\"" + strStart + "\" size=\"" + iSize + "\"></deviceRange>" + "</ClariionDeviceQueryParams>";
		// The suffix joins id, start and size; for example, id 1, start "0" and size 20000 give
		// "1_0_20000".
		String strParams = Integer.toString(iClariionId) + "_" + strStart + "_" + Integer.toString(iSize);

		return getDataList("ClariionDeviceConfig", strRequest, strParams, "ExRequest");
	}

	/**
	 * Uses the directory settings from setSubSystemConfig. In replay mode 3 the list is fetched
	 * without binding. Otherwise a bind or fetch failure is only logged and an empty list is
	 * returned, and close always runs.
	 */
	public ArrayList getEMCVNXADUsersList(HashMap<String, Boolean> objSIDMap) throws Exception {

		EMC6VNXLDAPUtil objLDAPUtil = new EMC6VNXLDAPUtil(adServerAddress, adPort, adDomain, adUserId, adPassword, sslCertLocation, sslEnabled);
		ArrayList objUserGrpList = new ArrayList();

		if (ValidateUtil.validate == 3) { // Read from File
			LogWriter.log.debug("Reading the raw data from the file");
			objUserGrpList = objLDAPUtil.getUsersAndGroupList(objSIDMap);

		} else {
			try {
				objLDAPUtil.bind();
				objUserGrpList = objLDAPUtil.getUsersAndGroupList(objSIDMap);
			} catch (Exception e) {
				LogWriter.log.warn("Not able to get the User info from Active Directory" + e);
			} finally {
				objLDAPUtil.close();
			}
		}

		return objUserGrpList;
	}

	/**
	 * Command-line sweep: for each address it logs in and runs every query once, with raw capture
	 * on. Each query has its own try, so one failure does not stop the rest, and the outer try
	 * moves on to the next address if the login or the system query fails.
	 */
	public static void main(String[] args) {
		appHome = System.getProperty("RENVIZO_HOME");

		if (args.length != 3) {
			System.out.println("Usage: emcvnxarraydeatils.[bat|sh] <userName> <password> <ListOfIPAddress> ");
			System.out.println("Ex: emcvnxarraydeatils.[bat|sh] root pass123 172.16.1.73,172.16.1.24");
			// Exits with status 0 after printing the usage when the argument count is not three.
			System.exit(0);
		}

		System.out.println();
		System.out.println();
		System.out.println("Please wait till the data collection completes. This process may time based on the count and interval input.");
		System.out.println();
		System.out.println();
		EMC6VNXDriver emcVnxDriverHandle = new EMC6VNXDriver();
		// The credentials are stored through StringConv.processText because setInstanceName reads
		// them back from props through StringConv.clearText.
		emcVnxDriverHandle.userName = StringConv.processText(args[0]);
		emcVnxDriverHandle.password = StringConv.processText(args[1]);

		props = new Properties();
		props.setProperty("userId", emcVnxDriverHandle.userName);
		props.setProperty("password", emcVnxDriverHandle.password);
		LogWriter.init(appHome + "/mbs/conf/systemlogger.xml");

		// Mode 2 makes every reply in this run also be written to a raw file, which mode 3 can
		// replay later.
		ValidateUtil.validate = 2;

		// The third argument is split into a list of addresses by CIMUtil.getIPAddresses.
		ArrayList emcVNXStorageArrayList = CIMUtil.getIPAddresses(args[2]);

		for (int aiNo = 0; aiNo < emcVNXStorageArrayList.size(); aiNo++) {
			String arrayName = (String) emcVNXStorageArrayList.get(aiNo);
			try {
				emcVnxDriverHandle.index = -1;
				emcVnxDriverHandle.setInstanceName(arrayName);

				EMC6VNXCelerraSystem emcVnxSystem = emcVnxDriverHandle.getEMCVNXSystem();
				LogWriter.log.info("emcVnxSystem: " + emcVnxSystem);
				if (emcVnxSystem == null) {
					LogWriter.log.warn("Did not get the Vnx System");
				}
				try {
					ArrayList<EMC6VNXControlStation> objControlStationList = emcVnxDriverHandle.getEMCVNXControlStation();
					LogWriter.log.info("objControlStationList: " + objControlStationList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX Control station " + e.getMessage());
				}

				ArrayList<EMC6VNXStorageSystem> objStorageSystemList = null;
				try {
					objStorageSystemList = emcVnxDriverHandle.getEMCVNXStorageSystem();
					LogWriter.log.info("objStorageSystemList: " + objStorageSystemList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX storage system " + e.getMessage());
				}

				if (objStorageSystemList != null && objStorageSystemList.size() > 0) {
					for (int j = 0; j < objStorageSystemList.size(); j++) {
						EMC6VNXStorageSystem objEmcStorageSystem = objStorageSystemList.get(j);
						int iEmcStorageArrayId = 0;
						// A storage value that is not numeric throws outside the inner tries, so
						// the outer catch skips all remaining queries for this address.
						iEmcStorageArrayId = Integer.parseInt(objEmcStorageSystem.getStorage());

						try {
							ArrayList<EMC6VNXClariionSystemData> objClariionList = emcVnxDriverHandle.getEMCVNXClariions(iEmcStorageArrayId);
							LogWriter.log.info("objClariionList: " + objClariionList);
						} catch (Exception e) {
							LogWriter.log.error("Exception caught for VNX clariion information " + e.getMessage());
						}

						try {
							ArrayList<EMC6VNXClariionSPConfig> objClariionSpList = emcVnxDriverHandle.getEMCVNXClariionSPs(iEmcStorageArrayId);
							LogWriter.log.info("objClariionSpList: " + objClariionSpList);
						} catch (Exception e) {
							LogWriter.log.error("Exception caught for VNX clariion Sps " + e.getMessage());
						}

						try {
							ArrayList<EMC6VNXClariionDiskConfig> objClariionDiskList = emcVnxDriverHandle.getEMCVNXClariionDisks(iEmcStorageArrayId);
							LogWriter.log.info("objClariionDiskList: " + objClariionDiskList);
						} catch (Exception e) {
							LogWriter.log.error("Exception caught for VNX clariion disks " + e.getMessage());
						}

						try {
							ArrayList<EMC6VNXClariionRaidGroupConfig> objClariionRgList = emcVnxDriverHandle.getEMCVNXClariionRaidGroups(iEmcStorageArrayId);
							LogWriter.log.info("objClariionRgList: " + objClariionRgList);
						} catch (Exception e) {
							LogWriter.log.error("Exception caught for VNX clariion raid groups " + e.getMessage());
						}

						// One device query covers ids from "0" through a range of 20000 entries.
						String start = "0";
						int size = 20000;
						try {
							ArrayList<EMC6VNXClariionDeviceConfig> objClariionDeviceList = emcVnxDriverHandle.getEMCVNXClariionDevices(iEmcStorageArrayId, start, size);
							LogWriter.log.info("objClariionDeviceList: " + objClariionDeviceList);
						} catch (Exception e) {
							LogWriter.log.error("Exception caught for VNX clariion devices " + e.getMessage());
						}
					}
				}

				ArrayList<EMC6VNXMoverHost> objMoverHostList = null;
				try {
					objMoverHostList = emcVnxDriverHandle.getEMCVNXMoverHost();
					LogWriter.log.info("objMoverHostList: " + objMoverHostList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX mover host, mover resource usage " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXMoverHost> objVdmList = emcVnxDriverHandle.getEMCVNXVdm();
					LogWriter.log.debug("objVdmList: " + objVdmList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX VDM " + e.getMessage());
				}

				// The mover parameters are fetched before the logical-device, interface, route,
				// DNS and NIS calls below, which parse its cached reply.
				try {
					ArrayList<EMC6VNXMover> objMoverParamsList = emcVnxDriverHandle.getEMCVNXMoverParams();
					LogWriter.log.info("objMoverParamsList: " + objMoverParamsList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX mover params " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXCifsConfig> objCifsConfigList = emcVnxDriverHandle.getEMCVNXCIFSConfigParams();
					LogWriter.log.info("objCifsConfigList: " + objCifsConfigList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX CIFSConfig " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXCifsServer> objCifsServerList = emcVnxDriverHandle.getEMCVNXCIFSServers();
					LogWriter.log.info("objCifsServerList: " + objCifsServerList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX CIFS Server " + e.getMessage());
				}

				try {
					// All movers share one try, so a failure on one mover skips the resource-usage
					// queries for the movers after it.
					if (objMoverHostList != null) {
						for (int j = 0; j < objMoverHostList.size(); j++) {
							EMC6VNXMoverHost objMoverHost = objMoverHostList.get(j);
							String strMoverID = objMoverHost.getMoverHost();
							ArrayList<EMC6VNXMoverResourceUsage> objMoverResourceUsageList = emcVnxDriverHandle.getEMCVNXDateMoverMemUsage(strMoverID);
							LogWriter.log.info("objMoverResourceUsageList: " + objMoverResourceUsageList);
						}
					}
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX DataMoverMemUsage " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXLogicalNetworkDevice> objLogicalNetworkDeviceList = emcVnxDriverHandle.getEMCVNXLogicalNetworkDevices();
					LogWriter.log.info("objLogicalNetworkDeviceList: " + objLogicalNetworkDeviceList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX logical network devices " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXMoverInterface> objMoverInterfaceList = emcVnxDriverHandle.getEMCVNXMoverInterfaces();
					LogWriter.log.info("objMoverInterfaceList: " + objMoverInterfaceList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX Mover interface list  " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXMoverRoute> objMoverRouteList = emcVnxDriverHandle.getEMCVNXMoverRoutes();
					LogWriter.log.info("objMoverRouteList: " + objMoverRouteList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX Mover route list  " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXMoverDnsDomain> objMoverDnsDomainList = emcVnxDriverHandle.getEMCVNXMoverDnsDomain();
					LogWriter.log.info("objMoverDnsDomainList: " + objMoverDnsDomainList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX Mover DNSDomain  " + e.getMessage());
				}

				// The NIS query comes last among the mover sub-queries because it clears the
				// cached mover reply.
				try {
					ArrayList<EMC6VNXMoverNisDomain> objMoverNisDomainList = emcVnxDriverHandle.getEMCVNXMoverNisDomain();
					LogWriter.log.info("objMoverNisDomainList: " + objMoverNisDomainList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX Mover NISDomain  " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXSystemStoragePoolData> objStoragePoolList = emcVnxDriverHandle.getEMCVNXStoragePools();
					LogWriter.log.info("objStoragePoolList: " + objStoragePoolList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX Storage pools  " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXFileSystem> objFileSystemList = emcVnxDriverHandle.getEMCVNXFileSystemsAndCapabilities();
					LogWriter.log.info("objFileSystemList: " + objFileSystemList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX filesystem and capabilities  " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXVolume> objVolumeList = emcVnxDriverHandle.getEMCVNXVolume();
					LogWriter.log.info("objVolumeList: " + objVolumeList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX Volume  " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXVolume> objFreeVolumeList = emcVnxDriverHandle.getEMCVNXUnAllocatedVolume();
					LogWriter.log.info("objFreeVolumeList: " + objFreeVolumeList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX UnallocatedVolume  " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXFileSystemCapacityInfo> objFileSystemCapacityList = emcVnxDriverHandle.getEMCVNXFileSystemCapacityInfo();
					LogWriter.log.info("objFileSystemCapacityList: " + objFileSystemCapacityList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX filesystemCapacityInfo  " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXFileSystemCheckpointInfo> objFileSystemCheckPointList = emcVnxDriverHandle.getEMCVNXFileSystemCheckPointInfo();
					LogWriter.log.info("objFileSystemCheckPointList: " + objFileSystemCheckPointList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX filesystemCheckPointInfo  " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXCheckpoint> objCheckPointList = emcVnxDriverHandle.getEMCVNXCheckPoints();
					LogWriter.log.info("objCheckPointList: " + objCheckPointList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX Checkpoints " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXNfsExport> objNFSMountList = emcVnxDriverHandle.getEMCVNXNFSExport();
					LogWriter.log.info("objNFSMountList: " + objNFSMountList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX NfsExports " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXCifsShare> objCifShareList = emcVnxDriverHandle.getEMCVNXCIFSShare();
					LogWriter.log.info("objCifShareList: " + objCifShareList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX CifsShare " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXMount> objMountList = emcVnxDriverHandle.getEMCVNXMounts();
					LogWriter.log.info("objMountList: " + objMountList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX Mounts " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXTreeQuota> objTreeQuotaList = emcVnxDriverHandle.getEMCVNXTreeQuotas();
					LogWriter.log.info("objTreeSettingsList: " + objTreeQuotaList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX TreeQuotas " + e.getMessage());
				}

				try {
					ArrayList<EMC6VNXUserQuota> objUserQuotaList = emcVnxDriverHandle.getEMCVNXUserQuotas();
					LogWriter.log.info("objUserQuotaList: " + objUserQuotaList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX UserQuotas " + e.getMessage());
				}

				try {
					// Reuses the "FileSystems" raw-file name already written by the capabilities
					// query above.
					ArrayList<EMC6VNXFileSystem> objFileSystemList = emcVnxDriverHandle.getEMCVNXFileSystems();
					LogWriter.log.info("objFileSystemList: " + objFileSystemList);
				} catch (Exception e) {
					LogWriter.log.error("Exception caught for VNX FileSystems " + e.getMessage());
				}

			} catch (Exception e) {
				LogWriter.log.error("Exception caught for VNX : " + e.getMessage());
			}
		}

		LogWriter.log.info("Completed processing.");
	}
}
