/*
 * Stand-in for a HiCommand Device Manager server, the host the HDS collectors (storageProd.hds.HDS5Driver
 * and its versions HDS60Driver ... HDS70Driver) reach through its XML API: HTTP POST of a
 * HiCommandServerMessage to /service/ServerAdmin with basic authentication, answered from the data
 * folder of one Device Manager, read at each request.
 *
 * Folder layout:
 *   server.properties   user, password (a wrong pair gets HTTP 401), version (the API version of the
 *                       server, e.g. 7.0), serverVersion (e.g. 7.0.0-00)
 *   devicemanager.xml   the arrays it manages: a root element holding StorageArray elements, each with
 *                       the objects under it as the API names them (Component, Port, HostStorageDomain,
 *                       Path, ArrayGroup, LogicalUnit, LDEV, PDEV, JournalPool, ReplicationInfo, ...)
 *
 * Requests:
 *   ServerAdmin Get ServerInfo              the server's version (any API version may ask)
 *   StorageManager Get StorageArray         the request's StorageArray element is a pattern: each element
 *                                           selects the objects of its name inside the object above it
 *                                           (at any depth) whose attributes equal its own (e.g. objectID),
 *                                           a Filter/Condition startElementNum, numOfElements child pages
 *                                           them, and its child elements name what each answered object
 *                                           carries (none: its attributes only)
 *   StorageManager Add StorageArray         a refresh of that array: answered PROCESSING with a message id
 *   SessionManager Get RequestStatus        COMPLETED for a message id it gave
 * A request whose APIInfo version is newer than the server's version is answered FAILED with an Error.
 *
 * Run: java stubs.HiCommandStub <device manager folder> [port, default 2001; 0 = a free port]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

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

/**
 * Serves a fake management server on the loopback address, reloading server.properties and
 * devicemanager.xml on every request so the data can change between calls. The handler checks
 * basic authentication against the properties and hands the body to respond, which parses the
 * message, reads the operation's tag and target, and builds an answer document with an APIInfo, an
 * EchoCommand and a ResultList. Data requests go through select, which finds matching objects
 * recursively, filters them by the pattern's attributes, pages them, and copies each without its
 * children before selecting the requested parts beneath it. Add requests store a message id in the
 * shared refreshes map for later status queries.
 */
public class HiCommandStub {

	private File folder;
	private HttpServer server;
	private final AtomicInteger messageIds = new AtomicInteger(1000);
	/** Message ids of refresh requests, by the array they refresh. */
	private final Map<String, String> refreshes = new ConcurrentHashMap<String, String>();

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.out.println("Usage: java stubs.HiCommandStub <device manager folder> [port]");
			System.exit(1);
		}
		int port = new HiCommandStub().start(args.length > 1 ? Integer.parseInt(args[1]) : 2001, new File(args[0]));
		System.out.println("HiCommandStub listening on http://localhost:" + port + "/service/ServerAdmin, folder " + args[0]);
	}

	/** Listens on localhost (port 0 = a free port); returns the port. */
	public int start(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/service/ServerAdmin", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] reply;
		int code = 200;
		try {
			Properties settings = new Properties();
			try (InputStream in = new FileInputStream(new File(folder, "server.properties"))) {
				settings.load(in);
			}
			String expected = "Basic " + Base64.getEncoder().encodeToString((settings.getProperty("user") + ":" + settings.getProperty("password")).getBytes(StandardCharsets.UTF_8));
			if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				code = 401;
				reply = "Unauthorized".getBytes(StandardCharsets.UTF_8);
			} else {
				reply = respond(exchange.getRequestBody().readAllBytes(), settings);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			reply = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "text/xml");
		exchange.sendResponseHeaders(code, reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}

	////////////////////////////////////////////////////////////////////////////
	// HiCommandServerMessage -> answer
	////////////////////////////////////////////////////////////////////////////

	private byte[] respond(byte[] body, Properties settings) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Element message = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
		Element apiInfo = child(message, "APIInfo");
		Element manager = firstChild(child(message, "Request"));
		Element operation = firstChild(manager);
		String target = operation.getAttribute("target");
		String command = operation.getTagName() + target;

		Document answer = factory.newDocumentBuilder().newDocument();
		Element root = answer.createElement("HiCommandServerMessage");
		answer.appendChild(root);
		Element answerInfo = answer.createElement("APIInfo");
		answerInfo.setAttribute("version", settings.getProperty("version"));
		root.appendChild(answerInfo);
		Element response = answer.createElement("Response");
		root.appendChild(response);
		Element echo = answer.createElement("EchoCommand");
		echo.setAttribute("name", command);
		echo.setAttribute("status", "COMPLETED");
		echo.setAttribute("result", "0");
		response.appendChild(echo);
		Element results = answer.createElement("ResultList");

		String requested = apiInfo == null ? "" : apiInfo.getAttribute("version");
		if (!target.equals("ServerInfo") && compareVersions(requested, settings.getProperty("version")) > 0) {
			echo.setAttribute("status", "FAILED");
			echo.setAttribute("result", "1");
			Element error = answer.createElement("Error");
			error.setAttribute("source", command);
			error.setAttribute("code", "1");
			error.setAttribute("description", "API version " + requested + " is not supported (server API version " + settings.getProperty("version") + ")");
			response.appendChild(error);
			return text(answer);
		}
		response.appendChild(results);
		if (target.equals("ServerInfo")) {
			Element info = answer.createElement("ServerInfo");
			info.setAttribute("serverVersion", settings.getProperty("serverVersion", settings.getProperty("version")));
			info.setAttribute("serverURL", "http://localhost:" + server.getAddress().getPort() + "/service");
			info.setAttribute("currentApiVersion", settings.getProperty("version"));
			results.appendChild(info);
		} else if (command.equals("AddStorageArray")) {
			String messageId = String.valueOf(messageIds.incrementAndGet());
			refreshes.put(messageId, child(operation, "StorageArray").getAttribute("objectID"));
			echo.setAttribute("status", "PROCESSING");
			echo.setAttribute("messageID", messageId);
		} else if (command.equals("GetRequestStatus")) {
			String messageId = child(operation, "RequestStatus").getAttribute("messageID");
			echo.setAttribute("messageID", messageId);
			echo.setAttribute("status", refreshes.containsKey(messageId) ? "COMPLETED" : "FAILED");
		} else {
			Element data = factory.newDocumentBuilder().parse(new File(folder, "devicemanager.xml")).getDocumentElement();
			for (Element pattern : children(operation)) {
				select(pattern, data, results, answer);
			}
		}
		return text(answer);
	}

	/** The objects under data that the pattern selects, copied under into with what the pattern asks of each. */
	private static void select(Element pattern, Element data, Element into, Document answer) {
		List<Element> found = new ArrayList<Element>();
		inside(data, pattern.getTagName(), found);
		NamedNodeMap attributes = pattern.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attribute = (Attr) attributes.item(i);
			found.removeIf(object -> !attribute.getValue().equals(object.getAttribute(attribute.getName())));
		}
		Element filter = child(pattern, "Filter");
		Element condition = filter == null ? null : child(filter, "Condition");
		if (condition != null && condition.hasAttribute("startElementNum")) {
			int start = Math.min(found.size(), Integer.parseInt(condition.getAttribute("startElementNum")));
			int count = Integer.parseInt(condition.getAttribute("numOfElements"));
			found = new ArrayList<Element>(found.subList(start, Math.min(found.size(), start + count)));
		}
		for (Element object : found) {
			Element copy = (Element) answer.importNode(object, false);
			into.appendChild(copy);
			for (Element part : children(pattern)) {
				if (!part.getTagName().equals("Filter")) {
					select(part, object, copy, answer);
				}
			}
		}
	}

	/** The outermost elements of that name inside parent. */
	private static void inside(Element parent, String name, List<Element> found) {
		for (Element child : children(parent)) {
			if (child.getTagName().equals(name)) {
				found.add(child);
			} else {
				inside(child, name, found);
			}
		}
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}

	private static byte[] text(Document answer) throws Exception {
		StringWriter text = new StringWriter();
		javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(answer), new StreamResult(text));
		return text.toString().getBytes(StandardCharsets.UTF_8);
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

	private static Element child(Element parent, String name) {
		for (Element child : children(parent)) {
			if (child.getTagName().equals(name)) {
				return child;
			}
		}
		return null;
	}
}
