/*
 * Stand-in for the Control Station of an EMC VNX / Celerra array, the host the VNX collector
 * (storageProd.emc.vnx.EMC6VNXDriver) reaches over HTTPS: "POST /Login" with the form
 * user=..&password=.. answers a Ticket cookie, then "POST /servlets/CelerraManagementServices" with
 * that cookie and a Celerra XML API RequestPacket answers a ResponsePacket built from the data folder
 * of one array, read at each request. One request per connection; the connection is closed after
 * the answer.
 *
 * Folder layout:
 *   controlstation.properties   user, password (a wrong pair gets 403 and no cookie)
 *   celerra.xml                 the array: a root element holding its objects as XML API elements
 *                               (CelerraSystem, ControlStation, Mover, MoverInterface, FileSystem, ...),
 *                               each with its attributes and nested elements
 *
 * A Query "<XQueryParams>" answers the objects named X, or with an AspectSelection child the objects
 * its true aspects name (moverInterfaces = MoverInterface, moverNetworkDevices = LogicalNetworkDevice);
 * attributes of the params element and of its other children select the objects whose attribute of
 * that name has that value, and hasAvailableSpace="true" the objects holding a FreeSpace element. A
 * QueryStats "<XStats statsSet="S" .../>" answers the objects named XS selected by its other attributes.
 *
 * Run: java stubs.VnxControlStationStub <array folder> [port, default 8443; 0 = a free port]
 */
package stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VnxControlStationStub {

	private File folder;
	private ServerSocket serverSocket;
	private ExecutorService executor;
	private final Set<String> tickets = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.out.println("Usage: java stubs.VnxControlStationStub <array folder> [port]");
			System.exit(1);
		}
		int port = new VnxControlStationStub().start(args.length > 1 ? Integer.parseInt(args[1]) : 8443, new File(args[0]));
		System.out.println("VnxControlStationStub listening on https://localhost:" + port + ", array folder " + args[0]);
	}

	/** Listens with TLS on localhost (port 0 = a free port); returns the port. */
	public int start(int port, File folder) throws Exception {
		this.folder = folder;
		serverSocket = tlsContext().getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
		executor = Executors.newCachedThreadPool();
		executor.execute(() -> {
			while (!serverSocket.isClosed()) {
				try {
					Socket socket = serverSocket.accept();
					executor.execute(() -> serve(socket));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException {
		serverSocket.close();
		executor.shutdownNow();
	}

	/** A self-signed key for localhost, made by the JDK's keytool in a temporary key store. */
	private static SSLContext tlsContext() throws Exception {
		File store = File.createTempFile("controlstation", ".p12");
		store.delete();
		char[] pass = "changeit".toCharArray();
		Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "cs", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
				"-validity", "3650", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "changeit")
				.redirectErrorStream(true).start();
		keytool.getInputStream().readAllBytes();
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool failed");
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keyStore.load(in, pass);
		}
		store.delete();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, pass);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	////////////////////////////////////////////////////////////////////////////
	// HTTP: request line, headers, a body of Content-Length bytes; one answer, then close
	////////////////////////////////////////////////////////////////////////////

	private void serve(Socket socket) {
		try (Socket s = socket) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			String requestLine = readLine(in);
			Map<String, String> headers = new HashMap<String, String>();
			String line;
			while ((line = readLine(in)) != null && line.length() > 0) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					String name = line.substring(0, colon).trim().toLowerCase();
					String value = line.substring(colon + 1).trim();
					headers.put(name, headers.containsKey(name) ? headers.get(name) + "; " + value : value);
				}
			}
			byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
			int read = 0;
			while (read < body.length) {
				int n = in.read(body, read, body.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			OutputStream out = s.getOutputStream();
			if (requestLine == null) {
				return;
			}
			String path = requestLine.split(" ")[1];
			if (path.endsWith("/Login")) {
				login(new String(body, StandardCharsets.UTF_8), out);
			} else if (path.endsWith("/servlets/CelerraManagementServices")) {
				if (!loggedIn(headers.get("cookie"))) {
					answer(out, "403 Forbidden", null, new byte[0]);
				} else if (headers.containsKey("celerraconnector-ctl") && headers.get("celerraconnector-ctl").contains("DISCONNECT")) {
					answer(out, "200 OK", null, new byte[0]);
				} else {
					answer(out, "200 OK", null, respond(body));
				}
			} else {
				answer(out, "404 Not Found", null, new byte[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void login(String form, OutputStream out) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String field : form.trim().split("&")) {
			int eq = field.indexOf('=');
			if (eq > 0) {
				fields.put(field.substring(0, eq), URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
			}
		}
		Properties account = new Properties();
		try (InputStream in = new FileInputStream(new File(folder, "controlstation.properties"))) {
			account.load(in);
		}
		if (account.getProperty("user", "").equals(fields.get("user")) && account.getProperty("password", "").equals(fields.get("password"))) {
			String ticket = UUID.randomUUID().toString();
			tickets.add(ticket);
			answer(out, "200 OK", "Set-Cookie: Ticket=" + ticket + "; path=/", new byte[0]);
		} else {
			answer(out, "403 Forbidden", null, "Login failed".getBytes(StandardCharsets.UTF_8));
		}
	}

	private boolean loggedIn(String cookies) {
		if (cookies == null) {
			return false;
		}
		for (String cookie : cookies.split(";")) {
			cookie = cookie.trim();
			if (cookie.startsWith("Ticket=") && tickets.contains(cookie.substring("Ticket=".length()))) {
				return true;
			}
		}
		return false;
	}

	private static void answer(OutputStream out, String status, String header, byte[] body) throws IOException {
		StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n");
		head.append("Content-Type: text/xml\r\n");
		if (header != null) {
			head.append(header).append("\r\n");
		}
		head.append("Content-Length: ").append(body.length).append("\r\n\r\n");
		out.write(head.toString().getBytes(StandardCharsets.UTF_8));
		out.write(body);
		out.flush();
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				line.write(c);
			}
		}
		return c == -1 && line.size() == 0 ? null : line.toString("UTF-8");
	}

	////////////////////////////////////////////////////////////////////////////
	// XML API: RequestPacket -> ResponsePacket from celerra.xml
	////////////////////////////////////////////////////////////////////////////

	private byte[] respond(byte[] request) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Element packet = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request)).getDocumentElement();
		Element array = factory.newDocumentBuilder().parse(new File(folder, "celerra.xml")).getDocumentElement();
		Element requestElement = firstChild(packet);
		Element query = firstChild(requestElement);
		Element params = firstChild(query);

		Document answer = factory.newDocumentBuilder().newDocument();
		Element responsePacket = answer.createElementNS("http://www.emc.com/schemas/celerra/xml_api", "ResponsePacket");
		answer.appendChild(responsePacket);
		Element response = answer.createElement(requestElement.getTagName().replace("Request", "Response"));
		responsePacket.appendChild(response);
		Element status = answer.createElement("QueryStatus");
		status.setAttribute("maxSeverity", "ok");
		response.appendChild(status);

		List<String> names = new ArrayList<String>();
		Map<String, String> conditions = new HashMap<String, String>();
		String tag = params.getTagName();
		if (query.getTagName().equals("QueryStats")) {
			names.add(tag.replaceAll("Stats$", "") + params.getAttribute("statsSet"));
			addAttributes(params, conditions);
			conditions.remove("statsSet");
		} else {
			addAttributes(params, conditions);
			Element aspects = null;
			for (Element child : children(params)) {
				if (child.getTagName().equals("AspectSelection")) {
					aspects = child;
				} else {
					addAttributes(child, conditions);
				}
			}
			if (aspects == null) {
				names.add(tag.replaceAll("QueryParams$", ""));
			} else {
				NamedNodeMap attributes = aspects.getAttributes();
				for (int i = 0; i < attributes.getLength(); i++) {
					Attr aspect = (Attr) attributes.item(i);
					if ("true".equals(aspect.getValue())) {
						names.add(aspect.getName().equals("moverNetworkDevices") ? "LogicalNetworkDevice"
								: Character.toUpperCase(aspect.getName().charAt(0)) + aspect.getName().substring(1));
					}
				}
			}
		}
		for (Element object : children(array)) {
			if (selected(object, names) && matches(object, conditions)) {
				response.appendChild(answer.importNode(object, true));
			}
		}
		StringWriter text = new StringWriter();
		javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(answer), new StreamResult(text));
		return text.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** An object is named by an aspect as it is, or by the aspect's plural ("movers" names Mover). */
	private static boolean selected(Element object, List<String> names) {
		String name = object.getTagName();
		return names.contains(name) || names.contains(name + "s");
	}

	private static boolean matches(Element object, Map<String, String> conditions) {
		for (Map.Entry<String, String> condition : conditions.entrySet()) {
			String name = condition.getKey();
			if (name.equals("hasAvailableSpace")) {
				boolean holds = object.getElementsByTagName("FreeSpace").getLength() > 0;
				if (holds != Boolean.parseBoolean(condition.getValue())) {
					return false;
				}
			} else if (object.hasAttribute(name) && !object.getAttribute(name).equals(condition.getValue())) {
				return false;
			}
		}
		return true;
	}

	private static void addAttributes(Element element, Map<String, String> to) {
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attribute = (Attr) attributes.item(i);
			if (!attribute.getName().startsWith("xmlns")) {
				to.put(attribute.getName(), attribute.getValue());
			}
		}
	}

	private static List<Element> children(Element parent) {
		List<Element> children = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				children.add((Element) nodes.item(i));
			}
		}
		return children;
	}

	private static Element firstChild(Element parent) {
		List<Element> children = children(parent);
		return children.isEmpty() ? null : children.get(0);
	}
}
