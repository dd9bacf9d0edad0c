/*
 * Stand-in for a CIM server (the CIMOM / SMI-S provider of a switch, array or management station),
 * the host that the switch, 3PAR, SVC, Compellent and array performance collectors and the CIM tools
 * reach through the WBEM client (stubs/java/javax/wbem): CIM-XML operations over HTTP (DMTF DSP0200,
 * DSP0201) answered from the data folder of one device, read at start.
 *
 * Folder layout:
 *   cimom.properties        optional: user, password (Basic authentication; without it anyone is let in)
 *   <namespace>/*.mof       the classes and instances of a namespace, e.g. root/brocade1/switch.mof: a MOF
 *                           subset (class and instance declarations, qualifiers, "as $alias" and $alias
 *                           references, values, arrays; #pragma lines and qualifier declarations skipped)
 *
 * An instance's path holds the properties qualified Key, on the instance or in its class chain (else
 * all its properties). Associations are the instances holding references. Instances of a class whose
 * name or superclass name ends in "Indication" are not enumerated: when a client subscribes
 * (creates a CIM_IndicationSubscription), those whose class is the class its filter's query selects
 * (or a subclass) are exported (ExportIndication) to the handler's Destination URL. What clients
 * create, modify or delete changes only the copy in memory.
 *
 * Run: java stubs.CimServerStub <device folder> [port, default 5988; 0 = a free port]
 */
package stubs;

import com.renvizo.dc.util.LogWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMDataType;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMQualifier;
import javax.wbem.cim.CIMQualifierType;
import javax.wbem.cim.CIMValue;
import javax.wbem.cimxml.CIMXmlUtil;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class CimServerStub {

	static {
		// for the HTTP servers of the JVM that start after this class is loaded: answers leave at once
		// (TCP_NODELAY) rather than after the client's delayed acknowledgement of their headers, so a client
		// asking a class or an instance at a time waits 40 ms less a request; a connection whose request is
		// not read within 2 s is closed, so a client trying HTTPS first (the SVC driver) fails over to HTTP
		System.setProperty("sun.net.httpserver.nodelay", "true");
		System.setProperty("sun.net.httpserver.maxReqTime", "2");
	}

	/** The DSP0200 error ids, by code. */
	private static final List<String> ERRORS = Arrays.asList("", "CIM_ERR_FAILED", "CIM_ERR_ACCESS_DENIED",
		"CIM_ERR_INVALID_NAMESPACE", "CIM_ERR_INVALID_PARAMETER", "CIM_ERR_INVALID_CLASS", "CIM_ERR_NOT_FOUND",
		"CIM_ERR_NOT_SUPPORTED", "CIM_ERR_CLASS_HAS_CHILDREN", "CIM_ERR_CLASS_HAS_INSTANCES",
		"CIM_ERR_INVALID_SUPERCLASS", "CIM_ERR_ALREADY_EXISTS");

	/** The classes of indication subscriptions, which every namespace holds unless its data declares them. */
	private static final String INTEROP_MOF = "class CIM_ListenerDestinationCIMXML { [Key] string SystemCreationClassName;"
		+ " [Key] string SystemName; [Key] string CreationClassName; [Key] string Name; string Destination; };"
		+ " class CIM_IndicationFilter { [Key] string SystemCreationClassName; [Key] string SystemName;"
		+ " [Key] string CreationClassName; [Key] string Name; string Query; string QueryLanguage; };"
		+ " class CIM_IndicationSubscription { [Key] CIM_IndicationFilter REF Filter;"
		+ " [Key] CIM_ListenerDestinationCIMXML REF Handler; };";

	/** One namespace: classes by lower-case name, instances by path, the indications to export. */
	private static class Space {
		final Map<String, CIMClass> classes = new LinkedHashMap<String, CIMClass>();
		final Map<String, CIMInstance> instances = new LinkedHashMap<String, CIMInstance>();
		final List<CIMInstance> indications = new ArrayList<CIMInstance>();
		final List<CIMQualifierType> qualifierTypes = new ArrayList<CIMQualifierType>();
	}

	private final Map<String, Space> spaces = new TreeMap<String, Space>(String.CASE_INSENSITIVE_ORDER);
	private String user;
	private String password;
	private HttpServer server;
	private ExecutorService executor;

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.out.println("Usage: java stubs.CimServerStub <device folder> [port]");
			System.exit(1);
		}
		int port = new CimServerStub().start(args.length > 1 ? Integer.parseInt(args[1]) : 5988, new File(args[0]));
		System.out.println("CimServerStub listening on http://localhost:" + port + ", device folder " + args[0]);
	}

	/** Reads the device folder and listens on localhost (port 0 = a free port); returns the port. */
	public int start(int port, File folder) throws IOException {
		File auth = new File(folder, "cimom.properties");
		if (auth.isFile()) {
			Properties p = new Properties();
			try (InputStream in = new FileInputStream(auth)) {
				p.load(in);
			}
			user = p.getProperty("user");
			password = p.getProperty("password", "");
		}
		load(folder, folder);
		// Bound to the loopback address only, so unlike a CIMOM on a device it answers clients on
		// this machine alone, and only over plain HTTP.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** Each folder holding *.mof files is the namespace named by its path below the device folder. */
	private void load(File root, File dir) throws IOException {
		File[] mofs = dir.listFiles((d, name) -> name.endsWith(".mof"));
		if (mofs.length > 0) {
			Arrays.sort(mofs);
			Space space = new Space();
			MofReader reader = new MofReader();
			reader.namespace = root.toPath().relativize(dir.toPath()).toString().replace('\\', '/');
			reader.read(INTEROP_MOF);
			for (File mof : mofs) {
				reader.read(new String(Files.readAllBytes(mof.toPath()), StandardCharsets.UTF_8));
			}
			reader.into(space);
			spaces.put(reader.namespace, space);
		}
		for (File sub : dir.listFiles(File::isDirectory)) {
			load(root, sub);
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// Dispatch: one intrinsic method call (IMETHODCALL) per POST
	////////////////////////////////////////////////////////////////////////////

	private void handle(HttpExchange exchange) throws IOException {
		String expected = user == null ? null
			: "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		if (expected != null && !expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"cimom\"");
			exchange.sendResponseHeaders(401, -1);
			exchange.close();
			return;
		}
		byte[] reply;
		int code = 200;
		try (InputStream in = exchange.getRequestBody()) {
			Element root = CIMXmlUtil.parse(new InputSource(in)).getDocumentElement();
			Element message = CIMXmlUtil.child(root, "MESSAGE");
			Element call = (Element) root.getElementsByTagName("IMETHODCALL").item(0);
			String method = call == null ? "" : call.getAttribute("NAME");
			StringBuilder body = new StringBuilder();
			try {
				if (call == null) {
					// Extrinsic method calls always get CIM_ERR_NOT_SUPPORTED here, where a
					// provider would run the method; a request holding several IMETHODCALLs is
					// answered for the first one only, in a single SIMPLERSP.
					throw new CIMException("CIM_ERR_NOT_SUPPORTED", "extrinsic methods");
				}
				StringBuilder ns = new StringBuilder();
				for (Element n : CIMXmlUtil.children(CIMXmlUtil.child(call, "LOCALNAMESPACEPATH"), "NAMESPACE")) {
					ns.append(ns.length() == 0 ? "" : "/").append(n.getAttribute("NAME"));
				}
				Map<String, Element> params = new HashMap<String, Element>();
				for (Element p : CIMXmlUtil.children(call, "IPARAMVALUE")) {
					params.put(p.getAttribute("NAME"), CIMXmlUtil.child(p, null));
				}
				String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
				StringBuilder out = new StringBuilder();
				synchronized (this) {
					invoke(method, ns.toString(), params, out, host);
				}
				body.append("<IRETURNVALUE>").append(out).append("</IRETURNVALUE>");
			} catch (CIMException e) {
				// Ids not listed in ERRORS, such as CIM_ERR_NO_SUCH_PROPERTY, go out as code 1
				// (CIM_ERR_FAILED) rather than their own code; the description is the exception's
				// first parameter, else its id.
				int error = Math.max(1, ERRORS.indexOf(e.getID()));
				Object[] what = e.getParams();
				body.append("<ERROR CODE=\"").append(error).append("\" DESCRIPTION=\"").append(
					CIMXmlUtil.escape(String.valueOf(what == null || what.length == 0 ? e.getID() : what[0]))).append("\"/>");
			}
			reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><CIM CIMVERSION=\"2.0\" DTDVERSION=\"2.0\"><MESSAGE ID=\""
				+ message.getAttribute("ID") + "\" PROTOCOLVERSION=\"1.0\"><SIMPLERSP><IMETHODRESPONSE NAME=\"" + method
				+ "\">" + body + "</IMETHODRESPONSE></SIMPLERSP></MESSAGE></CIM>").getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			LogWriter.log.warn("CimServerStub: unreadable request", e);
			code = 400;
			reply = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=\"utf-8\"");
		exchange.getResponseHeaders().set("CIMOperation", "MethodResponse");
		exchange.sendResponseHeaders(code, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private void invoke(String method, String ns, Map<String, Element> in, StringBuilder out, String host) throws CIMException {
		Space s = spaces.get(ns.replaceAll("^/+|/+$", ""));
		if (s == null) {
			throw new CIMException("CIM_ERR_INVALID_NAMESPACE", ns);
		}
		String[] propertyList = propertyList(in.get("PropertyList"));
		switch (method) {
		// Both ignore DeepInheritance, LocalOnly, IncludeQualifiers and IncludeClassOrigin:
		// instances of every subclass come with all their properties, as with deep inheritance,
		// and only PropertyList narrows them. Stored indications are never listed.
		case "EnumerateInstances":
		case "EnumerateInstanceNames": {
			String cls = knownClass(s, className(in.get("ClassName")));
			for (CIMInstance i : s.instances.values()) {
				if (!isA(s, i.getClassName(), cls)) {
					continue;
				}
				if (method.endsWith("Names")) {
					CIMXmlUtil.writeObjectName(out, i.getObjectPath());
				} else {
					out.append("<VALUE.NAMEDINSTANCE>");
					CIMXmlUtil.writeObjectName(out, i.getObjectPath());
					CIMXmlUtil.writeInstance(out, select(i, propertyList));
					out.append("</VALUE.NAMEDINSTANCE>");
				}
			}
			break;
		}
		// Only PropertyList is honoured here; LocalOnly, IncludeQualifiers and IncludeClassOrigin
		// are ignored.
		case "GetInstance":
			CIMXmlUtil.writeInstance(out, select(instance(s, CIMXmlUtil.readPath(in.get("InstanceName"))), propertyList));
			break;
		// The class always comes with its inherited properties, and LocalOnly and PropertyList are
		// ignored, whereas a CIMOM by default sends only the elements the class itself defines or
		// overrides.
		case "GetClass":
			CIMXmlUtil.writeClass(out, fullClass(s, className(in.get("ClassName"))));
			break;
		case "EnumerateClasses":
		case "EnumerateClassNames": {
			String cls = in.get("ClassName") == null ? null : knownClass(s, className(in.get("ClassName")));
			boolean deep = in.get("DeepInheritance") != null && "TRUE".equalsIgnoreCase(in.get("DeepInheritance").getTextContent().trim());
			for (CIMClass c : s.classes.values()) {
				boolean listed = cls == null ? deep || c.getSuperClass().isEmpty()
					: deep ? !c.getName().equalsIgnoreCase(cls) && isA(s, c.getName(), cls) : c.getSuperClass().equalsIgnoreCase(cls);
				if (listed && method.endsWith("Names")) {
					out.append("<CLASSNAME NAME=\"").append(CIMXmlUtil.escape(c.getName())).append("\"/>");
				} else if (listed) {
					CIMXmlUtil.writeClass(out, fullClass(s, c.getName()));
				}
			}
			break;
		}
		case "Associators":
		case "AssociatorNames":
		case "References":
		case "ReferenceNames":
			associations(method, s, in, propertyList, out, ns, host);
			break;
		case "CreateInstance":
			CIMXmlUtil.writeObjectName(out, create(s, CIMXmlUtil.readInstance(in.get("NewInstance"))));
			break;
		// Every property in ModifiedInstance is written onto the stored instance; PropertyList and
		// IncludeQualifiers are ignored, unlike a CIMOM, which given a PropertyList changes only
		// the listed properties.
		case "ModifyInstance": {
			Element named = in.get("ModifiedInstance");
			CIMInstance stored = instance(s, CIMXmlUtil.readPath(CIMXmlUtil.child(named, "INSTANCENAME")));
			for (CIMProperty p : CIMXmlUtil.readInstance(CIMXmlUtil.child(named, "INSTANCE")).getProperties()) {
				stored.setProperty(p.getName(), p.getValue());
			}
			break;
		}
		case "DeleteInstance":
			s.instances.remove(key(instance(s, CIMXmlUtil.readPath(in.get("InstanceName"))).getObjectPath()));
			break;
		// An existing class of the same name is replaced rather than refused with
		// CIM_ERR_ALREADY_EXISTS, and the superclass is not looked up, so
		// CIM_ERR_INVALID_SUPERCLASS never comes either.
		case "CreateClass": {
			CIMClass c = CIMXmlUtil.readClass(in.get("NewClass"));
			s.classes.put(c.getName().toLowerCase(), c);
			break;
		}
		// Only the qualifier types added through SetQualifier are listed, since the MOF reader
		// skips qualifier declarations.
		case "EnumerateQualifiers":
			for (CIMQualifierType qt : s.qualifierTypes) {
				CIMXmlUtil.writeQualifierType(out, qt);
			}
			break;
		// Each call appends, so setting a qualifier type again lists it twice instead of replacing
		// it as SetQualifier does on a CIMOM.
		case "SetQualifier":
			s.qualifierTypes.add((CIMQualifierType) CIMXmlUtil.readObject(in.get("QualifierDeclaration"), ns));
			break;
		// Other intrinsic methods, such as ExecQuery, GetProperty, SetProperty, DeleteClass,
		// ModifyClass, GetQualifier and DeleteQualifier, are answered CIM_ERR_NOT_SUPPORTED.
		default:
			throw new CIMException("CIM_ERR_NOT_SUPPORTED", method);
		}
	}

	/**
	 * Associators/References of ObjectName: the association instances with a reference to it (under
	 * Role), of AssocClass (ResultClass for References); for Associators, the instances their other
	 * references (under ResultRole) name, of ResultClass.
	 */
	private void associations(String method, Space s, Map<String, Element> in, String[] propertyList, StringBuilder out,
			String ns, String host) {
		String object = key(CIMXmlUtil.readPath(in.get("ObjectName")));
		boolean references = method.startsWith("Reference");
		String assocClass = className(in.get(references ? "ResultClass" : "AssocClass"));
		String resultClass = references ? null : className(in.get("ResultClass"));
		String role = in.get("Role") == null ? null : in.get("Role").getTextContent().trim();
		String resultRole = references || in.get("ResultRole") == null ? null : in.get("ResultRole").getTextContent().trim();
		Map<String, CIMInstance> found = new LinkedHashMap<String, CIMInstance>();
		for (CIMInstance a : s.instances.values()) {
			if (assocClass != null && !isA(s, a.getClassName(), assocClass)) {
				continue;
			}
			for (CIMProperty r : a.getProperties()) {
				Object v = value(r);
				if (!(v instanceof CIMObjectPath) || !key((CIMObjectPath) v).equals(object)
						|| (role != null && !r.getName().equalsIgnoreCase(role))) {
					continue;
				}
				if (references) {
					found.put(key(a.getObjectPath()), a);
					continue;
				}
				for (CIMProperty q : a.getProperties()) {
					CIMInstance other = q == r ? null : referenced(s, q);
					if (other != null && (resultRole == null || q.getName().equalsIgnoreCase(resultRole))
							&& (resultClass == null || isA(s, other.getClassName(), resultClass))) {
						found.put(key(other.getObjectPath()), other);
					}
				}
			}
		}
		boolean names = method.endsWith("Names");
		for (CIMInstance i : found.values()) {
			out.append(names ? "<OBJECTPATH>" : "<VALUE.OBJECTWITHPATH>");
			out.append("<INSTANCEPATH><NAMESPACEPATH><HOST>").append(CIMXmlUtil.escape(host)).append("</HOST>");
			CIMXmlUtil.writeLocalNamespacePath(out, ns);
			out.append("</NAMESPACEPATH>");
			CIMXmlUtil.writeObjectName(out, i.getObjectPath());
			out.append("</INSTANCEPATH>");
			if (!names) {
				CIMXmlUtil.writeInstance(out, select(i, propertyList));
			}
			out.append(names ? "</OBJECTPATH>" : "</VALUE.OBJECTWITHPATH>");
		}
	}

	private CIMObjectPath create(Space s, CIMInstance i) throws CIMException {
		knownClass(s, i.getClassName());
		i.setObjectPath(pathOf(s, i));
		if (s.instances.containsKey(key(i.getObjectPath()))) {
			throw new CIMException("CIM_ERR_ALREADY_EXISTS", i.getObjectPath());
		}
		s.instances.put(key(i.getObjectPath()), i);
		if (isA(s, i.getClassName(), "CIM_IndicationSubscription")) {
			// Unlike a CIMOM, which sends indications as events occur, a new subscription gets the
			// stored indications at once, each a single time; deleting the subscription later has
			// nothing to stop.
			export(s, i);
		}
		return i.getObjectPath();
	}

	////////////////////////////////////////////////////////////////////////////
	// Indications: exported to the handler of a new subscription
	////////////////////////////////////////////////////////////////////////////

	private void export(Space s, CIMInstance subscription) {
		CIMInstance filter = referenced(s, subscription.getProperty("Filter"));
		CIMInstance handler = referenced(s, subscription.getProperty("Handler"));
		if (filter == null || handler == null) {
			return;
		}
		// Only the class after FROM counts and any WHERE clause is ignored: for "SELECT * FROM
		// CIM_AlertIndication WHERE PerceivedSeverity = 6" every stored indication of
		// CIM_AlertIndication or a subclass is sent; a query with no FROM selects CIM_Indication.
		// The search covers every namespace, not just the subscription's.
		Matcher m = Pattern.compile("(?i)\\bFROM\\s+(\\w+)").matcher(String.valueOf(value(filter.getProperty("Query"))));
		String from = m.find() ? m.group(1) : "CIM_Indication";
		String destination = String.valueOf(value(handler.getProperty("Destination")));
		List<CIMInstance> indications = new ArrayList<CIMInstance>();
		for (Space each : spaces.values()) {
			for (CIMInstance i : each.indications) {
				if (isA(each, i.getClassName(), from)) {
					indications.add(i);
				}
			}
		}
		executor.execute(() -> {
			for (CIMInstance i : indications) {
				StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><CIM CIMVERSION=\"2.0\" DTDVERSION=\"2.0\">"
					+ "<MESSAGE ID=\"1\" PROTOCOLVERSION=\"1.0\"><SIMPLEEXPREQ><EXPMETHODCALL NAME=\"ExportIndication\">"
					+ "<EXPPARAMVALUE NAME=\"NewIndication\">");
				CIMXmlUtil.writeInstance(sb, i);
				sb.append("</EXPPARAMVALUE></EXPMETHODCALL></SIMPLEEXPREQ></MESSAGE></CIM>");
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(destination).openConnection();
					c.setRequestMethod("POST");
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/xml; charset=\"utf-8\"");
					c.setRequestProperty("CIMExport", "MethodRequest");
					c.setRequestProperty("CIMExportMethod", "ExportIndication");
					try (OutputStream out = c.getOutputStream()) {
						out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
					}
					c.getResponseCode();
					c.disconnect();
				} catch (IOException e) {
					// A failed delivery is logged and dropped; it is never retried.
					LogWriter.log.warn("CimServerStub: indication not delivered to " + destination, e);
				}
			}
		});
	}

	////////////////////////////////////////////////////////////////////////////
	// Classes, instances and paths
	////////////////////////////////////////////////////////////////////////////

	private static CIMClass cls(Space s, String name) {
		return name == null ? null : s.classes.get(name.toLowerCase());
	}

	/** The class and its superclasses, nearest first. */
	private static List<String> chain(Space s, String name) {
		List<String> chain = new ArrayList<String>();
		while (name != null && !name.isEmpty() && chain.size() < 64) {
			chain.add(name);
			name = cls(s, name) == null ? null : cls(s, name).getSuperClass();
		}
		return chain;
	}

	/** Whether the class is target or one of its subclasses. */
	private static boolean isA(Space s, String name, String target) {
		return chain(s, name).stream().anyMatch(target::equalsIgnoreCase);
	}

	/** The property declared for the class or its nearest superclass, or null. */
	private static CIMProperty declared(Space s, String className, String property) {
		for (String c : chain(s, className)) {
			if (cls(s, c) != null && cls(s, c).getProperty(property) != null) {
				return cls(s, c).getProperty(property);
			}
		}
		return null;
	}

	private static String knownClass(Space s, String name) throws CIMException {
		if (cls(s, name) == null) {
			throw new CIMException("CIM_ERR_INVALID_CLASS", name);
		}
		return name;
	}

	/** The class with the properties it inherits. */
	private static CIMClass fullClass(Space s, String name) throws CIMException {
		if (cls(s, name) == null) {
			throw new CIMException("CIM_ERR_NOT_FOUND", name);
		}
		CIMClass c = (CIMClass) cls(s, name).clone();
		for (String sup : chain(s, name)) {
			for (CIMProperty p : cls(s, sup) == null ? new ArrayList<CIMProperty>() : cls(s, sup).getProperties()) {
				if (c.getProperty(p.getName()) == null) {
					c.addProperty((CIMProperty) p.clone());
				}
			}
		}
		return c;
	}

	private static CIMInstance instance(Space s, CIMObjectPath path) throws CIMException {
		CIMInstance i = s.instances.get(key(path));
		if (i == null) {
			throw new CIMException("CIM_ERR_NOT_FOUND", path);
		}
		return i;
	}

	/** The class and the properties qualified Key on the instance or in its class chain; all properties when none is. */
	private static CIMObjectPath pathOf(Space s, CIMInstance i) {
		CIMObjectPath path = new CIMObjectPath(i.getClassName(), (String) null);
		for (CIMProperty p : i.getProperties()) {
			CIMProperty d = declared(s, i.getClassName(), p.getName());
			if (p.isKey() || (d != null && d.isKey())) {
				path.addKey(p.getName(), p.getValue());
			}
		}
		if (path.getKeys().isEmpty()) {
			for (CIMProperty p : i.getProperties()) {
				path.addKey(p.getName(), p.getValue());
			}
		}
		return path;
	}

	/** A path as text for comparing: class and keys, names in lower case, without host and namespace. */
	private static String key(CIMObjectPath p) {
		Map<String, String> keys = new TreeMap<String, String>();
		for (CIMProperty k : p.getKeys()) {
			Object v = value(k);
			keys.put(k.getName().toLowerCase(), v instanceof CIMObjectPath ? key((CIMObjectPath) v) : String.valueOf(v));
		}
		return String.valueOf(p.getObjectName()).toLowerCase() + keys;
	}

	/** The instance that a reference property names, or null. */
	private static CIMInstance referenced(Space s, CIMProperty p) {
		Object v = value(p);
		return v instanceof CIMObjectPath ? s.instances.get(key((CIMObjectPath) v)) : null;
	}

	private static Object value(CIMProperty p) {
		return p == null || p.getValue() == null ? null : p.getValue().getValue();
	}

	private static String className(Element e) {
		return e == null ? null : e.getAttribute("NAME");
	}

	private static String[] propertyList(Element array) {
		if (array == null) {
			return null;
		}
		List<Element> values = CIMXmlUtil.children(array, "VALUE");
		String[] names = new String[values.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = values.get(i).getTextContent().trim();
		}
		return names;
	}

	/** The instance with only the properties named in the list (all without a list). */
	private static CIMInstance select(CIMInstance i, String[] propertyList) {
		if (propertyList == null) {
			return i;
		}
		CIMInstance selected = (CIMInstance) i.clone();
		selected.getProperties().removeIf(p -> Arrays.stream(propertyList).noneMatch(p.getName()::equalsIgnoreCase));
		return selected;
	}

	////////////////////////////////////////////////////////////////////////////
	// The MOF subset of the data files
	////////////////////////////////////////////////////////////////////////////

	/** A value as written: its text and the simple type it has without a declaration ($alias: REFERENCE). */
	private static class Literal {
		final String text;
		final int type;

		Literal(String text, int type) {
			this.text = text;
			this.type = type;
		}
	}

	/** An instance declaration: class, alias, and the qualifiers, names and values of its properties. */
	private static class Declaration {
		final String className;
		String alias;
		final List<Object[]> properties = new ArrayList<Object[]>();
		CIMInstance built;

		Declaration(String className) {
			this.className = className;
		}
	}

	/** Reads class and instance declarations; into() then types the values and builds the instances of a namespace. */
	private static class MofReader {
		private final List<CIMClass> classes = new ArrayList<CIMClass>();
		private final List<Declaration> declarations = new ArrayList<Declaration>();
		private final Map<String, Declaration> aliases = new HashMap<String, Declaration>();
		private StreamTokenizer t;
		private Space space;
		private String namespace;

		void read(String mof) throws IOException {
			t = new StreamTokenizer(new StringReader(mof));
			t.resetSyntax();
			t.wordChars('a', 'z');
			t.wordChars('A', 'Z');
			t.wordChars('0', '9');
			for (char c : "_$.-".toCharArray()) {
				t.wordChars(c, c);
			}
			t.whitespaceChars(0, ' ');
			t.quoteChar('"');
			t.quoteChar('\'');
			t.commentChar('#');
			t.slashSlashComments(true);
			t.slashStarComments(true);
			while (t.nextToken() != StreamTokenizer.TT_EOF) {
				Vector<CIMQualifier> qualifiers = qualifiers();
				if ("class".equalsIgnoreCase(t.sval)) {
					classDeclaration(qualifiers);
				} else if ("instance".equalsIgnoreCase(t.sval)) {
					instanceDeclaration();
				} else {
					while (t.ttype != ';' && t.ttype != StreamTokenizer.TT_EOF) {
						t.nextToken();
					}
				}
			}
		}

		/** [Name, Name(value), Name{values} : flavors, ...] when the current token is '['; leaves the token after it current. */
		private Vector<CIMQualifier> qualifiers() throws IOException {
			Vector<CIMQualifier> list = new Vector<CIMQualifier>();
			if (t.ttype != '[') {
				return list;
			}
			t.nextToken();
			while (t.ttype != ']' && t.ttype != StreamTokenizer.TT_EOF) {
				String name = t.sval;
				Object value = null;
				if (t.nextToken() == '(') {
					t.nextToken();
					value = value();
					t.nextToken();
					t.nextToken();
				} else if (t.ttype == '{') {
					value = value();
					t.nextToken();
				}
				// Flavors after ':' and anything else up to ',' or ']' are dropped, which a MOF
				// compiler would not do.
				while (t.ttype != ',' && t.ttype != ']' && t.ttype != StreamTokenizer.TT_EOF) {
					t.nextToken();
				}
				list.add(new CIMQualifier(name, value == null ? null : new CIMValue(typed(value, -1))));
				if (t.ttype == ',') {
					t.nextToken();
				}
			}
			t.nextToken();
			return list;
		}

		/** The value at the current token (literal, NULL, $alias or {list}); leaves its last token current. */
		private Object value() throws IOException {
			if (t.ttype == '{') {
				Vector<Object> list = new Vector<Object>();
				while (t.nextToken() != '}' && t.ttype != StreamTokenizer.TT_EOF) {
					if (t.ttype != ',') {
						list.add(value());
					}
				}
				return list;
			}
			if (t.ttype == '"') {
				StringBuilder sb = new StringBuilder(t.sval);
				while (t.nextToken() == '"') {
					sb.append(t.sval);
				}
				t.pushBack();
				return new Literal(sb.toString(), CIMDataType.STRING);
			}
			String w = t.ttype == '\'' ? null : t.sval;
			if (w == null) {
				return new Literal(t.sval, CIMDataType.CHAR16);
			}
			if ("NULL".equalsIgnoreCase(w)) {
				return null;
			}
			int type = w.startsWith("$") ? CIMDataType.REFERENCE
				: "TRUE".equalsIgnoreCase(w) || "FALSE".equalsIgnoreCase(w) ? CIMDataType.BOOLEAN
				: w.matches("\\d+") ? CIMDataType.UINT64 : w.matches("-\\d+") ? CIMDataType.SINT64 : CIMDataType.REAL64;
			return new Literal(w, type);
		}

		/** class Name [: Super] { [qualifiers] type [REF] name[[]] [= value]; ... }; methods are skipped. */
		private void classDeclaration(Vector<CIMQualifier> qualifiers) throws IOException {
			t.nextToken();
			CIMClass c = new CIMClass(t.sval);
			c.setQualifiers(qualifiers);
			if (t.nextToken() == ':') {
				t.nextToken();
				c.setSuperClass(t.sval);
				t.nextToken();
			}
			while (t.nextToken() != '}' && t.ttype != StreamTokenizer.TT_EOF) {
				Vector<CIMQualifier> propertyQualifiers = qualifiers();
				String type = t.sval;
				t.nextToken();
				String name = t.sval;
				CIMDataType dataType = new CIMDataType(CIMDataType.findType(type));
				if ("REF".equalsIgnoreCase(name)) {
					t.nextToken();
					name = t.sval;
					dataType = new CIMDataType(type);
				}
				if (t.nextToken() == '[') {
					while (t.nextToken() != ']' && t.ttype != StreamTokenizer.TT_EOF) {
					}
					dataType = new CIMDataType(CIMDataType.findArrayType(dataType.getType()));
					t.nextToken();
				}
				if (t.ttype == '(') {
					for (int depth = 1; depth > 0 && t.nextToken() != StreamTokenizer.TT_EOF;) {
						depth += t.ttype == '(' ? 1 : t.ttype == ')' ? -1 : 0;
					}
					t.nextToken();
					continue;
				}
				CIMProperty p = new CIMProperty(name);
				p.setType(dataType);
				p.setQualifiers(propertyQualifiers);
				if (t.ttype == '=') {
					t.nextToken();
					p.setValue(new CIMValue(typed(value(), dataType.getType()), dataType));
					t.nextToken();
				}
				c.addProperty(p);
			}
			t.nextToken();
			classes.add(c);
		}

		/** instance of Class [as $alias] { [qualifiers] name = value; ... }; */
		private void instanceDeclaration() throws IOException {
			t.nextToken();
			t.nextToken();
			Declaration d = new Declaration(t.sval);
			if (t.nextToken() == StreamTokenizer.TT_WORD && "as".equalsIgnoreCase(t.sval)) {
				t.nextToken();
				d.alias = t.sval;
				aliases.put(d.alias, d);
				t.nextToken();
			}
			while (t.nextToken() != '}' && t.ttype != StreamTokenizer.TT_EOF) {
				Vector<CIMQualifier> qualifiers = qualifiers();
				String name = t.sval;
				t.nextToken();
				t.nextToken();
				d.properties.add(new Object[] { qualifiers, name, value() });
				t.nextToken();
			}
			t.nextToken();
			declarations.add(d);
		}

		/** Adds the classes and instances read, and the classes that are only named as superclasses or by instances. */
		void into(Space s) {
			space = s;
			for (CIMClass c : classes) {
				s.classes.put(c.getName().toLowerCase(), c);
			}
			for (CIMClass c : classes) {
				// A superclass that is only named becomes an empty class so that chains reach it,
				// where a MOF compiler would require it declared; a class without a superclass
				// puts the key "" here, which the next line removes.
				s.classes.putIfAbsent(c.getSuperClass().toLowerCase(), new CIMClass(c.getSuperClass()));
			}
			s.classes.remove("");
			for (Declaration d : declarations) {
				CIMInstance i = build(d);
				// An instance whose class no MOF file declares gets a class built from its
				// properties' names and types, with no qualifiers, where a MOF compiler would
				// reject the instance.
				if (cls(s, i.getClassName()) == null) {
					CIMClass c = new CIMClass(i.getClassName());
					for (CIMProperty p : i.getProperties()) {
						CIMProperty declared = new CIMProperty(p.getName());
						declared.setType(p.getType());
						c.addProperty(declared);
					}
					s.classes.put(i.getClassName().toLowerCase(), c);
				}
				if (chain(s, i.getClassName()).stream().anyMatch(c -> c.toLowerCase().endsWith("indication"))) {
					s.indications.add(i);
				} else {
					s.instances.put(key(i.getObjectPath()), i);
				}
			}
		}

		private CIMInstance build(Declaration d) {
			if (d.built != null) {
				return d.built;
			}
			d.built = new CIMInstance();
			d.built.setClassName(d.className);
			for (Object[] p : d.properties) {
				CIMProperty declared = declared(space, d.className, (String) p[1]);
				Object value = typed(p[2], declared == null ? -1 : declared.getType().getType());
				CIMProperty property = new CIMProperty((String) p[1]);
				property.setType(declared != null ? declared.getType() : value instanceof CIMObjectPath
					? new CIMDataType(((CIMObjectPath) value).getObjectName()) : new CIMValue(value).getType());
				property.setValue(new CIMValue(value, property.getType()));
				@SuppressWarnings("unchecked")
				Vector<CIMQualifier> qualifiers = (Vector<CIMQualifier>) p[0];
				property.setQualifiers(qualifiers);
				d.built.getProperties().add(property);
			}
			d.built.setObjectPath(pathOf(space, d.built));
			return d.built;
		}

		/** The Java value of a literal (or list) as the declared simple or array type, else as written. */
		private Object typed(Object v, int type) {
			if (v instanceof List) {
				Vector<Object> list = new Vector<Object>();
				for (Object e : (List<?>) v) {
					list.add(typed(e, type));
				}
				return list;
			}
			if (v == null) {
				return null;
			}
			Literal l = (Literal) v;
			if (l.type == CIMDataType.REFERENCE && aliases.containsKey(l.text)) {
				// with its namespace, as a provider sends a reference (LOCALINSTANCEPATH)
				CIMObjectPath path = (CIMObjectPath) build(aliases.get(l.text)).getObjectPath().clone();
				path.setNameSpace(namespace);
				return path;
			}
			int simple = type < 0 ? l.type : CIMDataType.findSimpleType(type);
			return simple == CIMDataType.REFERENCE ? new CIMObjectPath(l.text) : CIMXmlUtil.convert(l.text, simple);
		}
	}
}
