/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMQualifierType;
import javax.wbem.cimxml.CIMXmlUtil;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.sun.net.httpserver.HttpServer;

/**
 * A client of one CIMOM over CIM-XML (DMTF DSP0200): each operation is an HTTP POST to
 * scheme://host:port/cimom, answered one by one. A path without a namespace uses the client's
 * default namespace.
 */
public class CIMClient implements CIMOMHandle {

	/** The DSP0200 error ids by error code. */
	private static final String[] ERRORS = { "CIM_ERR_FAILED", "CIM_ERR_FAILED", "CIM_ERR_ACCESS_DENIED",
		"CIM_ERR_INVALID_NAMESPACE", "CIM_ERR_INVALID_PARAMETER", "CIM_ERR_INVALID_CLASS", "CIM_ERR_NOT_FOUND",
		"CIM_ERR_NOT_SUPPORTED", "CIM_ERR_CLASS_HAS_CHILDREN", "CIM_ERR_CLASS_HAS_INSTANCES",
		"CIM_ERR_INVALID_SUPERCLASS", "CIM_ERR_ALREADY_EXISTS", "CIM_ERR_NO_SUCH_PROPERTY", "CIM_ERR_TYPE_MISMATCH",
		"CIM_ERR_QUERY_LANGUAGE_NOT_SUPPORTED", "CIM_ERR_INVALID_QUERY", "CIM_ERR_METHOD_NOT_AVAILABLE",
		"CIM_ERR_METHOD_NOT_FOUND" };

	private static final AtomicInteger MESSAGE_ID = new AtomicInteger(1000);

	private final String url;
	private final String nameSpace;
	private final String authorization;
	private final Map<CIMListener, HttpServer> listeners = new HashMap<CIMListener, HttpServer>();

	public CIMClient(CIMNameSpace nameSpace, UserPrincipal principal, PasswordCredential credential) throws CIMException {
		this(nameSpace, principal, credential, "cim-xml");
	}

	/**
	 * @param nameSpace the CIMOM's URL (scheme://host:port; a bare host gets http and port 5988) and
	 * the default namespace
	 * @param protocol only "cim-xml"
	 */
	public CIMClient(CIMNameSpace nameSpace, UserPrincipal principal, PasswordCredential credential, String protocol)
			throws CIMException {
		// Any protocol other than cim-xml throws CIM_ERR_NOT_SUPPORTED in this stub, whereas the
		// Sun WBEM client also offered an RMI protocol (cim-rmi).
		if (!"cim-xml".equalsIgnoreCase(protocol)) {
			throw new CIMException("CIM_ERR_NOT_SUPPORTED", protocol);
		}
		String host = nameSpace.getHostURL();
		this.url = (host.contains("://") ? host : "http://" + host + ":5988") + "/cimom";
		this.nameSpace = nameSpace.getNameSpace();
		String user = principal == null ? null : principal.getUserName();
		String pw = credential == null ? null : credential.getUserPassword();
		this.authorization = user == null ? null
			: "Basic " + Base64.getEncoder().encodeToString((user + ":" + (pw == null ? "" : pw)).getBytes(StandardCharsets.UTF_8));
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	// Request building

	private static String param(String name, String xml) {
		return xml == null ? "" : "<IPARAMVALUE NAME=\"" + name + "\">" + xml + "</IPARAMVALUE>";
	}

	private static String bool(String name, boolean b) {
		return param(name, b ? "<VALUE>TRUE</VALUE>" : "<VALUE>FALSE</VALUE>");
	}

	private static String string(String name, String s) {
		return s == null ? "" : param(name, "<VALUE>" + CIMXmlUtil.escape(s) + "</VALUE>");
	}

	private static String className(String name, String className) {
		return className == null || className.isEmpty() ? ""
			: param(name, "<CLASSNAME NAME=\"" + CIMXmlUtil.escape(className) + "\"/>");
	}

	private static String objectName(String name, CIMObjectPath path) {
		StringBuilder sb = new StringBuilder();
		CIMXmlUtil.writeObjectName(sb, path);
		return param(name, sb.toString());
	}

	private static String propertyList(String[] properties) {
		if (properties == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder("<VALUE.ARRAY>");
		for (String p : properties) {
			sb.append("<VALUE>").append(CIMXmlUtil.escape(p)).append("</VALUE>");
		}
		return param("PropertyList", sb.append("</VALUE.ARRAY>").toString());
	}

	private String nameSpaceOf(CIMObjectPath path) {
		String ns = path == null ? null : path.getNameSpace();
		ns = ns == null || ns.isEmpty() ? nameSpace : ns;
		return ns == null ? "" : ns.replaceAll("^/+|/+$", "");
	}

	/** Runs one intrinsic method and returns the objects of its IRETURNVALUE. */
	private Vector<Object> call(String method, CIMObjectPath path, String... params) throws CIMException {
		String ns = nameSpaceOf(path);
		StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		body.append("<CIM CIMVERSION=\"2.0\" DTDVERSION=\"2.0\"><MESSAGE ID=\"").append(MESSAGE_ID.incrementAndGet());
		body.append("\" PROTOCOLVERSION=\"1.0\"><SIMPLEREQ><IMETHODCALL NAME=\"").append(method).append("\">");
		CIMXmlUtil.writeLocalNamespacePath(body, ns);
		for (String p : params) {
			body.append(p);
		}
		body.append("</IMETHODCALL></SIMPLEREQ></MESSAGE></CIM>");

		Element rsp = post(method, ns, body.toString());
		Vector<Object> result = new Vector<Object>();
		Element ret = CIMXmlUtil.child(rsp, "IRETURNVALUE");
		if (ret != null) {
			for (Element e : CIMXmlUtil.children(ret, null)) {
				result.add(CIMXmlUtil.readObject(e, ns));
			}
		}
		return result;
	}

	/** Posts the request and returns the IMETHODRESPONSE, or throws the CIM error it holds. */
	private Element post(String method, String ns, String body) throws CIMException {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/xml; charset=\"utf-8\"");
			c.setRequestProperty("CIMProtocolVersion", "1.0");
			c.setRequestProperty("CIMOperation", "MethodCall");
			c.setRequestProperty("CIMMethod", method);
			c.setRequestProperty("CIMObject", URLEncoder.encode(ns, "UTF-8"));
			if (authorization != null) {
				c.setRequestProperty("Authorization", authorization);
			}
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			int code = c.getResponseCode();
			if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
				throw new CIMSecurityException("CIM_ERR_ACCESS_DENIED", url);
			}
			if (code != HttpURLConnection.HTTP_OK) {
				throw new CIMException("XMLERROR", url, new IOException("HTTP " + code + " " + c.getResponseMessage()));
			}
			Element root;
			try (InputStream in = c.getInputStream()) {
				root = CIMXmlUtil.parse(new InputSource(in)).getDocumentElement();
			}
			Element rsp = CIMXmlUtil.child(CIMXmlUtil.child(CIMXmlUtil.child(root, "MESSAGE"), "SIMPLERSP"), null);
			Element error = CIMXmlUtil.child(rsp, "ERROR");
			if (error != null) {
				int e = Integer.parseInt(error.getAttribute("CODE"));
				CIMException x = new CIMException(e > 0 && e < ERRORS.length ? ERRORS[e] : ERRORS[0]);
				x.setDescription(error.getAttribute("DESCRIPTION"));
				throw x;
			}
			return rsp;
		} catch (SocketTimeoutException e) {
			throw new CIMException("TIMED_OUT", url, e);
		} catch (IOException e) {
			throw new CIMException("CIM_ERR_FAILED", url, e);
		} catch (SAXException | ParserConfigurationException | RuntimeException e) {
			throw new CIMException("XMLERROR", url, e);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	// Operations

	public Enumeration enumerateInstances(CIMObjectPath path) throws CIMException {
		return enumerateInstances(path, true, false, false, false, null);
	}

	@Override
	public Enumeration enumerateInstances(CIMObjectPath path, boolean deep, boolean localOnly, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList) throws CIMException {
		return call("EnumerateInstances", path, className("ClassName", path.getObjectName()), bool("LocalOnly", localOnly),
				bool("DeepInheritance", deep), bool("IncludeQualifiers", includeQualifiers),
				bool("IncludeClassOrigin", includeClassOrigin), propertyList(propertyList)).elements();
	}

	@Override
	public Enumeration enumerateInstanceNames(CIMObjectPath path) throws CIMException {
		return call("EnumerateInstanceNames", path, className("ClassName", path.getObjectName())).elements();
	}

	public CIMInstance getInstance(CIMObjectPath path) throws CIMException {
		return getInstance(path, false, false, false, null);
	}

	@Override
	public CIMInstance getInstance(CIMObjectPath path, boolean localOnly, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList) throws CIMException {
		List<Object> r = call("GetInstance", path, objectName("InstanceName", path), bool("LocalOnly", localOnly),
				bool("IncludeQualifiers", includeQualifiers), bool("IncludeClassOrigin", includeClassOrigin),
				propertyList(propertyList));
		CIMInstance i = (CIMInstance) r.get(0);
		i.setObjectPath(path);
		return i;
	}

	public CIMClass getClass(CIMObjectPath path) throws CIMException {
		return getClass(path, false, true, false, null);
	}

	@Override
	public CIMClass getClass(CIMObjectPath path, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin,
			String[] propertyList) throws CIMException {
		List<Object> r = call("GetClass", path, className("ClassName", path.getObjectName()), bool("LocalOnly", localOnly),
				bool("IncludeQualifiers", includeQualifiers), bool("IncludeClassOrigin", includeClassOrigin),
				propertyList(propertyList));
		CIMClass c = (CIMClass) r.get(0);
		c.setObjectPath(new CIMObjectPath(c.getName(), nameSpaceOf(path)));
		return c;
	}

	public Enumeration enumerateClasses(CIMObjectPath path, boolean deep) throws CIMException {
		return enumerateClasses(path, deep, false, true, false);
	}

	@Override
	public Enumeration enumerateClasses(CIMObjectPath path, boolean deep, boolean localOnly, boolean includeQualifiers,
			boolean includeClassOrigin) throws CIMException {
		Vector<Object> classes = call("EnumerateClasses", path, className("ClassName", path.getObjectName()),
				bool("DeepInheritance", deep), bool("LocalOnly", localOnly), bool("IncludeQualifiers", includeQualifiers),
				bool("IncludeClassOrigin", includeClassOrigin));
		for (Object c : classes) {
			((CIMClass) c).setObjectPath(new CIMObjectPath(((CIMClass) c).getName(), nameSpaceOf(path)));
		}
		return classes.elements();
	}

	@Override
	public Enumeration enumerateClassNames(CIMObjectPath path, boolean deep) throws CIMException {
		return call("EnumerateClassNames", path, className("ClassName", path.getObjectName()),
				bool("DeepInheritance", deep)).elements();
	}

	@Override
	public Enumeration associators(CIMObjectPath path, String assocClass, String resultClass, String role,
			String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
			throws CIMException {
		return call("Associators", path, objectName("ObjectName", path), className("AssocClass", assocClass),
				className("ResultClass", resultClass), string("Role", role), string("ResultRole", resultRole),
				bool("IncludeQualifiers", includeQualifiers), bool("IncludeClassOrigin", includeClassOrigin),
				propertyList(propertyList)).elements();
	}

	@Override
	public Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role,
			String resultRole) throws CIMException {
		return call("AssociatorNames", path, objectName("ObjectName", path), className("AssocClass", assocClass),
				className("ResultClass", resultClass), string("Role", role), string("ResultRole", resultRole)).elements();
	}

	@Override
	public Enumeration references(CIMObjectPath path, String resultClass, String role, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList) throws CIMException {
		return call("References", path, objectName("ObjectName", path), className("ResultClass", resultClass),
				string("Role", role), bool("IncludeQualifiers", includeQualifiers),
				bool("IncludeClassOrigin", includeClassOrigin), propertyList(propertyList)).elements();
	}

	@Override
	public Enumeration referenceNames(CIMObjectPath path, String resultClass, String role) throws CIMException {
		return call("ReferenceNames", path, objectName("ObjectName", path), className("ResultClass", resultClass),
				string("Role", role)).elements();
	}

	/** Creates the instance in the path's namespace and returns the new instance's path. */
	public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
		StringBuilder sb = new StringBuilder();
		CIMXmlUtil.writeInstance(sb, instance);
		List<Object> r = call("CreateInstance", path, param("NewInstance", sb.toString()));
		return r.isEmpty() ? null : (CIMObjectPath) r.get(0);
	}

	public void setInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
		StringBuilder sb = new StringBuilder("<VALUE.NAMEDINSTANCE>");
		CIMXmlUtil.writeObjectName(sb, path);
		CIMXmlUtil.writeInstance(sb, instance);
		call("ModifyInstance", path, param("ModifiedInstance", sb.append("</VALUE.NAMEDINSTANCE>").toString()));
	}

	@Override
	public void deleteInstance(CIMObjectPath path) throws CIMException {
		call("DeleteInstance", path, objectName("InstanceName", path));
	}

	public void createClass(CIMObjectPath path, CIMClass cls) throws CIMException {
		StringBuilder sb = new StringBuilder();
		CIMXmlUtil.writeClass(sb, cls);
		call("CreateClass", path, param("NewClass", sb.toString()));
	}

	public Enumeration enumQualifierTypes(CIMObjectPath path) throws CIMException {
		return call("EnumerateQualifiers", path).elements();
	}

	public void createQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws CIMException {
		StringBuilder sb = new StringBuilder();
		CIMXmlUtil.writeQualifierType(sb, qualifierType);
		call("SetQualifier", path, param("QualifierDeclaration", sb.toString()));
	}

	/** Runs the queued operations one after the other; a failed one leaves its CIMException as result. */
	@Override
	public BatchResult performBatchOperations(BatchHandle batch) throws CIMException {
		List<BatchHandle.Operation> ops = batch.getOperations();
		Object[] results = new Object[ops.size()];
		for (int i = 0; i < results.length; i++) {
			try {
				results[i] = ops.get(i).run(this);
			} catch (CIMException e) {
				results[i] = e;
			}
		}
		return new BatchResult(results);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	// Indications

	/**
	 * Listens on the port for indications the CIMOM exports (CIM-XML ExportIndication) and hands each
	 * indication instance to the listener.
	 */
	public void addCIMListener(final CIMListener listener, int port) throws CIMException {
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress(port), 0);
		} catch (IOException e) {
			throw new CIMException("CIM_ERR_FAILED", "port " + port, e);
		}
		server.createContext("/", exchange -> {
			CIMInstance indication = null;
			try (InputStream in = exchange.getRequestBody()) {
				Element root = CIMXmlUtil.parse(new InputSource(in)).getDocumentElement();
				org.w3c.dom.Node n = root.getElementsByTagName("INSTANCE").item(0);
				indication = n == null ? null : CIMXmlUtil.readInstance((Element) n);
			} catch (SAXException | ParserConfigurationException | RuntimeException e) {
				indication = null;
			}
			byte[] rsp = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><CIM CIMVERSION=\"2.0\" DTDVERSION=\"2.0\">"
				+ "<MESSAGE ID=\"1\" PROTOCOLVERSION=\"1.0\"><SIMPLEEXPRSP><EXPMETHODRESPONSE NAME=\"ExportIndication\">"
				+ "<IRETURNVALUE/></EXPMETHODRESPONSE></SIMPLEEXPRSP></MESSAGE></CIM>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=\"utf-8\"");
			exchange.getResponseHeaders().set("CIMExport", "MethodResponse");
			exchange.sendResponseHeaders(indication == null ? 400 : 200, rsp.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(rsp);
			}
			if (indication != null) {
				listener.indicationOccured(new CIMEvent(indication));
			}
		});
		server.start();
		synchronized (listeners) {
			listeners.put(listener, server);
		}
	}

	@Override
	public void removeCIMListener(CIMListener listener) throws CIMException {
		HttpServer server;
		synchronized (listeners) {
			server = listeners.remove(listener);
		}
		if (server != null) {
			server.stop(0);
		}
	}

	/** Stops the client's listeners; CIM-XML holds no connection open between operations. */
	@Override
	public void close() throws CIMException {
		synchronized (listeners) {
			for (HttpServer s : listeners.values()) {
				s.stop(0);
			}
			listeners.clear();
		}
	}
}
