// Stands in for the NetApp Manageability SDK (netapp.manage), which no registry serves.
package netapp.manage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Sends ONTAPI calls as XML over HTTP(S) POST to the storage system's admin servlet and returns
 * the results element. Transport 1 is HTTP, 2 HTTPS; style 1 sends the admin user and password
 * as basic authentication.
 */
public class NaServer {

	private static final String SERVLET = "/servlets/netapp.servlets.admin.XMLrequest_filer";

	private final String host;

	private final int majorVersion;

	private final int minorVersion;

	private String vfiler;

	private int transportType = 1;

	/** HTTP's port, unless the system property NaServer.port names another (a stand-in filer's). */
	private int port = Integer.getInteger("NaServer.port", 80);

	private String user;

	private String password;

	private int timeoutSeconds;

	public NaServer(String server, int majorVersion, int minorVersion) throws UnknownHostException {
		// An address given as host:port is reached on the port set through setPort.
		this.host = server.contains(":") ? server.substring(0, server.indexOf(':')) : server;
		InetAddress.getByName(host);
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
	}

	/**
	 * The server type is ignored in this stub: every call goes to the filer servlet on the port
	 * set, whereas the SDK's NaServer chooses the servlet and default port by the type.
	 */
	public void setServerType(int serverType) {
	}

	public void setTransportType(int transportType) {
		this.transportType = transportType;
	}

	public int getTransportType() {
		return transportType;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getPort() {
		return port;
	}

	/**
	 * Sends the following calls to the named vfiler through this storage system; that takes
	 * ONTAPI 1.7 or later.
	 */
	public void setVfilerTunneling(String vfiler) {
		if (majorVersion < 1 || majorVersion == 1 && minorVersion < 7) {
			throw new IllegalArgumentException("ONTAPI version must be at least 1.7 to send API to a vfiler");
		}
		this.vfiler = vfiler;
	}

	/**
	 * The style is ignored in this stub: basic authentication is sent whenever setAdminUser has
	 * named a user, whereas in the SDK the style decides whether the user and password are sent at
	 * all.
	 */
	public void setStyle(int style) {
	}

	/**
	 * The connect and read timeout of each call, in seconds (0: none).
	 */
	public void setTimeout(int seconds) {
		this.timeoutSeconds = seconds;
	}

	public void setAdminUser(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public NaElement invokeElem(NaElement request)
			throws NaAuthenticationException, NaAPIFailedException, NaProtocolException, IOException {
		URL url = new URL((transportType == 2 ? "https" : "http") + "://" + host + ":" + port + SERVLET);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setConnectTimeout(timeoutSeconds * 1000);
		connection.setReadTimeout(timeoutSeconds * 1000);
		connection.setRequestProperty("Content-Type", "text/xml; charset=\"UTF-8\"");
		if (user != null) {
			String credentials = user + ":" + (password == null ? "" : password);
			connection.setRequestProperty("Authorization",
					"Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
		}
		String body = "<?xml version='1.0' encoding='utf-8' ?>\n"
				+ "<!DOCTYPE netapp SYSTEM 'file:/etc/netapp_filer.dtd'>\n"
				+ "<netapp version='" + majorVersion + "." + minorVersion + "'"
				+ (vfiler == null ? "" : " vfiler='" + vfiler + "'") + " xmlns='http://www.netapp.com/filer/admin'>\n"
				+ request.toPrettyString("") + "</netapp>\n";
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
			throw new NaAuthenticationException("Authorization failed");
		}
		byte[] reply;
		try (InputStream in = connection.getInputStream()) {
			reply = in.readAllBytes();
		}
		NaElement results;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
			NodeList nodes = doc.getDocumentElement().getElementsByTagName("results");
			if (nodes.getLength() == 0) {
				throw new IllegalStateException("no results element");
			}
			results = toElement((Element) nodes.item(0));
		} catch (Exception e) {
			throw new NaProtocolException("Unexpected reply from " + host + ": " + e.getMessage(), e);
		}
		if (!"passed".equals(results.getAttr("status"))) {
			String errno = results.getAttr("errno");
			throw new NaAPIFailedException(errno == null ? -1 : Integer.parseInt(errno), results.getAttr("reason"));
		}
		return results;
	}

	/**
	 * Each call opens its own connection, so there is nothing to release.
	 */
	public void close() {
	}

	private static NaElement toElement(Element element) {
		NaElement result = new NaElement(element.getTagName());
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			result.attributes.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		}
		boolean hasChildElements = false;
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				hasChildElements = true;
				result.addChildElem(toElement((Element) child));
			}
		}
		if (!hasChildElements) {
			result.content = element.getTextContent();
		}
		return result;
	}
}
