/*
 * Stand-in for a VMware vCenter Server: the vSphere Web Services API (vim25 SOAP over HTTPS at /sdk) that the
 * collector's vim25 client (com.renvizo.virtualization.vmware.vim25) calls. JAX-WS (jaxws-rt) publishes it from
 * the port type of the vim25 client stand-in (stubs/java/com/vmware/vim25), so the SOAP encoding is the one the
 * client speaks. It answers from a data folder (stubs/vmware) read at start:
 *   vcenter.properties       user, password: the one account, read at each login; a wrong login is refused
 *                            (InvalidLogin)
 *   inventory.xml            the service content and the managed objects with their properties, in the vim25
 *                            XML encoding (<object><obj type=".."/><propSet><name/><val xsi:type=".."/>...);
 *                            a property is named by the path the client asks for ("summary.hardware"), and a
 *                            longer path is read from inside its value ("guest.hostName" from "guest"). Two
 *                            properties answer methods: "diskPartitionInfo" of a HostStorageSystem
 *                            (RetrieveDiskPartitionInfo, one per device) and "dasAdvancedRuntimeInfo" of a cluster
 *                            (RetrieveDasAdvancedRuntimeInfo); "permission" of an entity answers
 *                            RetrieveEntityPermissions.
 *   datastores/<name>.txt    the files of a datastore, one a line: path (a folder ends in /), size in bytes,
 *                            modification time, and for a virtual disk descriptor its capacity in KB and
 *                            whether it is thin
 *   perf.txt                 performance samples: entity id, counter key, instance, values (comma separated);
 *                            each query gets samples at its interval up to its end time, the values taken in turn
 * What it does: the PropertyCollector (RetrieveProperties(Ex) with traversal specs and paging, CreateFilter,
 * CheckForUpdates, DestroyPropertyFilter), SearchDatastore_Task (a Task whose info holds the search result),
 * the PerformanceManager (QueryPerfProviderSummary, QueryPerf in normal and CSV form), login and CurrentTime.
 *
 * Run: java stubs.VCenterStub <data folder> [port]      (default 8446: https://localhost:8446/sdk)
 */
package stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.vmware.vim25.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import javax.jws.WebService;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

@WebService(endpointInterface = "com.vmware.vim25.VimPortType", targetNamespace = "urn:vim25",
		serviceName = "VimService", portName = "VimPort")
public class VCenterStub implements VimPortType {

	/** Managed entity types and the type each extends; the others (managers, tasks) extend none. */
	private static final Map<String, String> SUPER_TYPES = new HashMap<String, String>();
	static {
		for (String type : new String[] { "Folder", "Datacenter", "ComputeResource", "HostSystem", "VirtualMachine",
				"Datastore", "Network", "ResourcePool" }) {
			SUPER_TYPES.put(type, "ManagedEntity");
		}
		SUPER_TYPES.put("ClusterComputeResource", "ComputeResource");
		SUPER_TYPES.put("VirtualApp", "ResourcePool");
		SUPER_TYPES.put("DistributedVirtualPortgroup", "Network");
	}

	/** The data file: the service content and the managed objects. */
	@XmlRootElement(name = "inventory", namespace = "urn:vim25")
	@XmlAccessorType(XmlAccessType.FIELD)
	static class Inventory {
		@XmlElement(namespace = "urn:vim25")
		ServiceContent serviceContent;
		@XmlElement(name = "object", namespace = "urn:vim25")
		List<ObjectContent> objects = new ArrayList<ObjectContent>();
	}

	/** A managed object: its reference and its properties by path (a path may hold several values). */
	private static class ManagedObject {
		final ManagedObjectReference mor;
		final Map<String, List<Object>> properties = new LinkedHashMap<String, List<Object>>();

		ManagedObject(ManagedObjectReference mor) {
			this.mor = mor;
		}

		void set(String path, Object value) {
			properties.put(path, new ArrayList<Object>(Collections.singletonList(value)));
		}
	}

	/** A file of a datastore listing. */
	private static class DatastoreFile {
		String path;
		long size;
		XMLGregorianCalendar modification;
		Long capacityKb;
		Boolean thin;
	}

	/** The results of a RetrievePropertiesEx still to be fetched, and the page size. */
	private static class Page {
		List<ObjectContent> contents;
		int size;
	}

	/** A property filter of CreateFilter and the values CheckForUpdates last reported for it. */
	private static class Filter {
		PropertyFilterSpec spec;
		final Map<String, Map<String, Object>> reported = new HashMap<String, Map<String, Object>>();
	}

	private File folder;
	private ServiceContent serviceContent;
	private final Map<String, ManagedObject> objects = new ConcurrentHashMap<String, ManagedObject>();
	private final Map<String, List<DatastoreFile>> datastoreFiles = new HashMap<String, List<DatastoreFile>>();
	/** Performance values by entity id, counter key and instance. */
	private final Map<String, Map<Integer, Map<String, long[]>>> perfValues = new HashMap<String, Map<Integer, Map<String, long[]>>>();
	private final Map<String, Page> pages = new ConcurrentHashMap<String, Page>();
	private final Map<String, Filter> filters = new LinkedHashMap<String, Filter>();
	private final AtomicInteger ids = new AtomicInteger();
	private final AtomicInteger version = new AtomicInteger();
	private DatatypeFactory datatypes;
	private HttpsServer server;
	private ExecutorService executor;
	private Endpoint endpoint;

	public static void main(String[] args) throws Exception {
		int port = new VCenterStub().start(args.length > 1 ? Integer.parseInt(args[1]) : 8446, new File(args[0]));
		System.out.println("vCenter stand-in listening on https://localhost:" + port + "/sdk");
	}

	/** Starts the server on localhost; port 0 takes a free port. Returns the port. */
	public int start(int port, File folder) throws Exception {
		load(folder);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		endpoint = Endpoint.create(this);
		endpoint.publish(server.createContext("/sdk"));
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		endpoint.stop();
		server.stop(0);
		executor.shutdownNow();
	}

	////////////////////////////////////////////////////////////////////////////
	// Data
	////////////////////////////////////////////////////////////////////////////

	private void load(File folder) throws Exception {
		this.folder = folder;
		datatypes = DatatypeFactory.newInstance();
		Class<?>[] vim25 = VimPortType.class.getAnnotation(XmlSeeAlso.class).value();
		Class<?>[] types = Arrays.copyOf(vim25, vim25.length + 1);
		types[vim25.length] = Inventory.class;
		Inventory inventory = (Inventory) JAXBContext.newInstance(types).createUnmarshaller()
				.unmarshal(new File(folder, "inventory.xml"));
		serviceContent = inventory.serviceContent;
		for (ObjectContent content : inventory.objects) {
			ManagedObject object = new ManagedObject(content.getObj());
			for (DynamicProperty property : content.getPropSet()) {
				List<Object> values = object.properties.get(property.getName());
				if (values == null) {
					object.properties.put(property.getName(), values = new ArrayList<Object>());
				}
				values.add(property.getVal());
			}
			objects.put(content.getObj().getValue(), object);
		}
		File[] listings = new File(folder, "datastores").listFiles();
		for (File listing : listings == null ? new File[0] : listings) {
			List<DatastoreFile> files = new ArrayList<DatastoreFile>();
			for (String[] fields : lines(listing)) {
				DatastoreFile file = new DatastoreFile();
				file.path = fields[0];
				file.size = Long.parseLong(fields[1]);
				file.modification = datatypes.newXMLGregorianCalendar(fields[2]);
				if (fields.length > 4) {
					file.capacityKb = Long.valueOf(fields[3]);
					file.thin = Boolean.valueOf(fields[4]);
				}
				files.add(file);
			}
			datastoreFiles.put(listing.getName().replaceFirst("\\.txt$", ""), files);
		}
		File perf = new File(folder, "perf.txt");
		for (String[] fields : perf.exists() ? lines(perf) : Collections.<String[]>emptyList()) {
			String[] texts = fields[fields.length - 1].split(",");
			long[] values = new long[texts.length];
			for (int i = 0; i < texts.length; i++) {
				values[i] = Long.parseLong(texts[i]);
			}
			String instance = fields[2].equals("-") ? "" : fields[2];
			perfValues.computeIfAbsent(fields[0], k -> new HashMap<Integer, Map<String, long[]>>())
					.computeIfAbsent(Integer.valueOf(fields[1]), k -> new LinkedHashMap<String, long[]>()).put(instance, values);
		}
	}

	/** The lines of a data file split at blanks, without empty lines and # comments. */
	private static List<String[]> lines(File file) throws Exception {
		List<String[]> lines = new ArrayList<String[]>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (!line.isEmpty() && !line.startsWith("#")) {
				lines.add(line.split("\\s+"));
			}
		}
		return lines;
	}

	/** A key pair made for this run (keytool of the running JDK), for the HTTPS endpoint. */
	private static SSLContext sslContext() throws Exception {
		File file = File.createTempFile("vcenter", ".p12");
		file.delete();
		try {
			Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
					"-genkeypair", "-alias", "vcenter", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
					"-validity", "3650", "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", "vcenter",
					"-keypass", "vcenter").redirectErrorStream(true).start();
			keytool.getInputStream().readAllBytes();
			if (keytool.waitFor() != 0) {
				throw new IllegalStateException("keytool failed");
			}
			KeyStore store = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(file)) {
				store.load(in, "vcenter".toCharArray());
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, "vcenter".toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			return context;
		} finally {
			file.delete();
		}
	}

	private ManagedObject object(ManagedObjectReference mor) {
		return mor == null ? null : objects.get(mor.getValue());
	}

	private static boolean isA(String type, String expected) {
		for (String t = type; t != null; t = SUPER_TYPES.get(t)) {
			if (t.equals(expected)) {
				return true;
			}
		}
		return false;
	}

	/** The values of a property path: stored under the path, or read from inside a shorter stored path. */
	private static List<Object> values(ManagedObject object, String path) {
		List<Object> values = object.properties.get(path);
		if (values != null) {
			return values;
		}
		for (int dot = path.lastIndexOf('.'); dot > 0; dot = path.lastIndexOf('.', dot - 1)) {
			List<Object> outer = object.properties.get(path.substring(0, dot));
			if (outer != null) {
				List<Object> inner = new ArrayList<Object>();
				for (Object value : outer) {
					value = member(value, path.substring(dot + 1));
					if (value != null && !(value instanceof List && ((List<?>) value).isEmpty())) {
						inner.add(value);
					}
				}
				return inner;
			}
		}
		return Collections.emptyList();
	}

	/** Reads a dotted member path of a vim25 data object through its getters. */
	private static Object member(Object value, String path) {
		for (String name : path.split("\\.")) {
			if (value == null) {
				return null;
			}
			String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
			Method getter = null;
			for (Method m : value.getClass().getMethods()) {
				if (m.getParameterCount() == 0 && (m.getName().equals("get" + suffix) || m.getName().equals("is" + suffix))) {
					getter = m;
				}
			}
			if (getter == null) {
				return null;
			}
			try {
				value = getter.invoke(value);
			} catch (Exception e) {
				return null;
			}
		}
		return value;
	}

	private static List<ManagedObjectReference> references(Object value) {
		if (value instanceof ManagedObjectReference) {
			return Collections.singletonList((ManagedObjectReference) value);
		}
		if (value instanceof ArrayOfManagedObjectReference) {
			return ((ArrayOfManagedObjectReference) value).getManagedObjectReference();
		}
		return Collections.emptyList();
	}

	private XMLGregorianCalendar now() {
		return datatypes.newXMLGregorianCalendar(new GregorianCalendar(TimeZone.getTimeZone("UTC")));
	}

	private ManagedObjectReference newObject(String type, String prefix) {
		ManagedObjectReference mor = new ManagedObjectReference();
		mor.setType(type);
		mor.setValue(prefix + "-" + ids.incrementAndGet());
		objects.put(mor.getValue(), new ManagedObject(mor));
		return mor;
	}

	////////////////////////////////////////////////////////////////////////////
	// ServiceInstance, SessionManager, AuthorizationManager
	////////////////////////////////////////////////////////////////////////////

	@Override
	public ServiceContent retrieveServiceContent(ManagedObjectReference _this) {
		return serviceContent;
	}

	@Override
	public UserSession login(ManagedObjectReference _this, String userName, String password, String locale)
			throws InvalidLoginFaultMsg {
		Properties account = new Properties();
		try (InputStream in = new FileInputStream(new File(folder, "vcenter.properties"))) {
			account.load(in);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		if (!account.getProperty("user", "").equals(userName) || !account.getProperty("password", "").equals(password)) {
			throw new InvalidLoginFaultMsg("Cannot complete login due to an incorrect user name or password.", new InvalidLogin());
		}
		// No session is kept: the UserSession has no key, user name or login time, and no other
		// method checks for a login. vCenter fills the session and refuses calls made without one
		// (NotAuthenticated).
		return new UserSession();
	}

	/**
	 * Logout ends nothing, as no session exists.
	 */
	@Override
	public void logout(ManagedObjectReference _this) {
	}

	@Override
	public XMLGregorianCalendar currentTime(ManagedObjectReference _this) {
		return now();
	}

	@Override
	public List<Permission> retrieveEntityPermissions(ManagedObjectReference _this, ManagedObjectReference entity,
			boolean inherited) {
		List<Permission> permissions = new ArrayList<Permission>();
		ManagedObject object = object(entity);
		// The inherited flag is ignored, so only the permissions stored on the entity itself come
		// back. vCenter also returns those set on its parents when inherited is true.
		for (Object value : object == null ? Collections.emptyList() : values(object, "permission")) {
			permissions.addAll(((ArrayOfPermission) value).getPermission());
		}
		return permissions;
	}

	////////////////////////////////////////////////////////////////////////////
	// PropertyCollector
	////////////////////////////////////////////////////////////////////////////

	@Override
	public List<ObjectContent> retrieveProperties(ManagedObjectReference _this, List<PropertyFilterSpec> specSet) {
		return collect(specSet);
	}

	@Override
	public RetrieveResult retrievePropertiesEx(ManagedObjectReference _this, List<PropertyFilterSpec> specSet,
			RetrieveOptions options) {
		List<ObjectContent> contents = collect(specSet);
		Integer max = options == null ? null : options.getMaxObjects();
		return page(contents, max == null || max <= 0 ? contents.size() : max);
	}

	@Override
	public RetrieveResult continueRetrievePropertiesEx(ManagedObjectReference _this, String token) {
		Page rest = pages.remove(token);
		return rest == null ? null : page(rest.contents, rest.size);
	}

	@Override
	public void cancelRetrievePropertiesEx(ManagedObjectReference _this, String token) {
		pages.remove(token);
	}

	/** One page of results; the rest wait under a token, in pages of the same size. */
	private RetrieveResult page(List<ObjectContent> contents, int size) {
		if (contents.isEmpty()) {
			return null;
		}
		RetrieveResult result = new RetrieveResult();
		int end = Math.min(Math.max(size, 1), contents.size());
		result.getObjects().addAll(contents.subList(0, end));
		if (end < contents.size()) {
			Page rest = new Page();
			rest.contents = new ArrayList<ObjectContent>(contents.subList(end, contents.size()));
			rest.size = end;
			String token = String.valueOf(ids.incrementAndGet());
			pages.put(token, rest);
			result.setToken(token);
		}
		return result;
	}

	/** The objects the filter specs select, with the properties their property specs name. */
	private List<ObjectContent> collect(List<PropertyFilterSpec> specSet) {
		List<ObjectContent> contents = new ArrayList<ObjectContent>();
		for (PropertyFilterSpec spec : specSet) {
			Map<String, TraversalSpec> named = new HashMap<String, TraversalSpec>();
			for (ObjectSpec objectSpec : spec.getObjectSet()) {
				name(objectSpec.getSelectSet(), named);
			}
			Map<String, ManagedObjectReference> selected = new LinkedHashMap<String, ManagedObjectReference>();
			Set<String> visited = new HashSet<String>();
			for (ObjectSpec objectSpec : spec.getObjectSet()) {
				if (!Boolean.TRUE.equals(objectSpec.isSkip())) {
					selected.put(objectSpec.getObj().getValue(), objectSpec.getObj());
				}
				traverse(objectSpec.getObj(), objectSpec.getSelectSet(), named, selected, visited);
			}
			for (ManagedObjectReference mor : selected.values()) {
				ObjectContent content = content(object(mor), spec.getPropSet());
				if (content != null) {
					contents.add(content);
				}
			}
		}
		return contents;
	}

	private static void name(List<SelectionSpec> selectSet, Map<String, TraversalSpec> named) {
		for (SelectionSpec selection : selectSet) {
			if (selection instanceof TraversalSpec && selection.getName() != null && !named.containsKey(selection.getName())) {
				named.put(selection.getName(), (TraversalSpec) selection);
				name(((TraversalSpec) selection).getSelectSet(), named);
			}
		}
	}

	private void traverse(ManagedObjectReference mor, List<SelectionSpec> selectSet, Map<String, TraversalSpec> named,
			Map<String, ManagedObjectReference> selected, Set<String> visited) {
		ManagedObject object = object(mor);
		if (object == null) {
			return;
		}
		for (SelectionSpec selection : selectSet) {
			TraversalSpec traversal = selection instanceof TraversalSpec ? (TraversalSpec) selection : named.get(selection.getName());
			if (traversal == null || !isA(object.mor.getType(), traversal.getType())
					|| !visited.add(traversal.getType() + "." + traversal.getPath() + "|" + mor.getValue())) {
				continue;
			}
			for (Object value : values(object, traversal.getPath())) {
				for (ManagedObjectReference target : references(value)) {
					if (!Boolean.TRUE.equals(traversal.isSkip())) {
						selected.putIfAbsent(target.getValue(), target);
					}
					traverse(target, traversal.getSelectSet(), named, selected, visited);
				}
			}
		}
	}

	/** The properties of one object that the property specs of its type name; null when none is of its type. */
	private static ObjectContent content(ManagedObject object, List<PropertySpec> propSet) {
		if (object == null) {
			return null;
		}
		Set<String> paths = new java.util.LinkedHashSet<String>();
		boolean typed = false;
		for (PropertySpec spec : propSet) {
			if (isA(object.mor.getType(), spec.getType())) {
				typed = true;
				paths.addAll(Boolean.TRUE.equals(spec.isAll()) ? object.properties.keySet() : spec.getPathSet());
			}
		}
		if (!typed) {
			return null;
		}
		ObjectContent content = new ObjectContent();
		content.setObj(object.mor);
		for (String path : paths) {
			// A path with no stored value yields no property and no missingSet entry. A path the
			// type does not have is not refused here, where vCenter throws InvalidProperty.
			for (Object value : values(object, path)) {
				DynamicProperty property = new DynamicProperty();
				property.setName(path);
				property.setVal(value);
				content.getPropSet().add(property);
			}
		}
		return content;
	}

	@Override
	public synchronized ManagedObjectReference createFilter(ManagedObjectReference _this, PropertyFilterSpec spec,
			boolean partialUpdates) {
		// partialUpdates is not kept, so checkForUpdates treats every filter alike.
		ManagedObjectReference mor = newObject("PropertyFilter", "filter");
		Filter filter = new Filter();
		filter.spec = spec;
		filters.put(mor.getValue(), filter);
		return mor;
	}

	@Override
	public synchronized void destroyPropertyFilter(ManagedObjectReference _this) {
		filters.remove(_this.getValue());
		objects.remove(_this.getValue());
	}

	/** The property values of each filter that changed since the last call (all of them the first time); null when none did. */
	@Override
	public synchronized UpdateSet checkForUpdates(ManagedObjectReference _this, String version) {
		// The version argument is unused. Changes are measured against what each filter itself
		// reported last, whatever version the client sends, and values are compared by identity,
		// not equals.
		UpdateSet updates = new UpdateSet();
		for (Filter filter : filters.values()) {
			PropertyFilterUpdate filterUpdate = new PropertyFilterUpdate();
			for (ObjectContent content : collect(Collections.singletonList(filter.spec))) {
				Map<String, Object> before = filter.reported.get(content.getObj().getValue());
				Map<String, Object> now = new LinkedHashMap<String, Object>();
				ObjectUpdate update = new ObjectUpdate();
				update.setKind(before == null ? ObjectUpdateKind.ENTER : ObjectUpdateKind.MODIFY);
				update.setObj(content.getObj());
				for (DynamicProperty property : content.getPropSet()) {
					now.put(property.getName(), property.getVal());
					if (before == null || before.get(property.getName()) != property.getVal()) {
						PropertyChange change = new PropertyChange();
						change.setName(property.getName());
						change.setOp(PropertyChangeOp.ASSIGN);
						change.setVal(property.getVal());
						update.getChangeSet().add(change);
					}
				}
				filter.reported.put(content.getObj().getValue(), now);
				// Objects that drop out of a filter and properties that lose their value are never
				// reported: there is no LEAVE kind and no REMOVE op. vCenter reports both.
				if (before == null || !update.getChangeSet().isEmpty()) {
					filterUpdate.getObjectSet().add(update);
				}
			}
			if (!filterUpdate.getObjectSet().isEmpty()) {
				updates.getFilterSet().add(filterUpdate);
			}
		}
		if (updates.getFilterSet().isEmpty()) {
			return null;
		}
		updates.setVersion(String.valueOf(this.version.incrementAndGet()));
		return updates;
	}

	////////////////////////////////////////////////////////////////////////////
	// HostDatastoreBrowser, HostStorageSystem, ClusterComputeResource
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Lists one folder "[datastore] path" of the datastore the browser belongs to: the entries whose name matches
	 * a pattern, each as the file type of the first query that takes it (by its name: folder, .vmx, .vmdk
	 * descriptor, .nvram, .log, .iso, .vmsn, .flp; a plain FileQuery takes any file), with the details asked for.
	 * The task completes at once; a folder that does not exist fails it with FileNotFound.
	 */
	@Override
	public ManagedObjectReference searchDatastoreTask(ManagedObjectReference _this, String datastorePath,
			HostDatastoreBrowserSearchSpec searchSpec) throws InvalidDatastoreFaultMsg {
		// The browser in _this is not consulted. The datastore is found by the bracketed name
		// among all Datastore objects, so any browser lists any datastore; vCenter limits a
		// browser to the datastores it covers. For example, "[ds1] vm" gives name ds1 and folder
		// vm/.
		int close = datastorePath.indexOf(']');
		String name = datastorePath.substring(datastorePath.indexOf('[') + 1, Math.max(close, 0));
		String folderPath = datastorePath.substring(close + 1).trim();
		folderPath = folderPath.isEmpty() || folderPath.endsWith("/") ? folderPath : folderPath + "/";
		List<DatastoreFile> files = datastoreFiles.get(name);
		ManagedObjectReference datastore = null;
		for (ManagedObject object : objects.values()) {
			if (object.mor.getType().equals("Datastore") && name.equals(first(values(object, "name")))) {
				datastore = object.mor;
			}
		}
		if (files == null || datastore == null) {
			throw new InvalidDatastoreFaultMsg("Invalid datastore path '" + datastorePath + "'.", new InvalidDatastore());
		}
		TaskInfo info = new TaskInfo();
		boolean exists = folderPath.isEmpty();
		HostDatastoreBrowserSearchResults results = new HostDatastoreBrowserSearchResults();
		results.setDatastore(datastore);
		results.setFolderPath(datastorePath);
		Set<String> listed = new HashSet<String>();
		for (DatastoreFile file : files) {
			if (!file.path.startsWith(folderPath) || file.path.length() == folderPath.length()) {
				exists |= file.path.startsWith(folderPath);
				continue;
			}
			exists = true;
			String rest = file.path.substring(folderPath.length());
			int slash = rest.indexOf('/');
			String entry = slash < 0 ? rest : rest.substring(0, slash + 1);
			if (!listed.add(entry) || !matches(entry.replaceFirst("/$", ""), searchSpec) || hidden(file.path, files, searchSpec)) {
				continue;
			}
			FileInfo info1 = fileInfo(entry.equals(rest) || slash == rest.length() - 1 ? file : null, entry, files, folderPath, searchSpec);
			if (info1 != null) {
				results.getFile().add(info1);
			}
		}
		if (exists) {
			info.setState(TaskInfoState.SUCCESS);
			info.setResult(results);
		} else {
			// The error holds only a message. vCenter's task error also carries the fault object
			// (FileNotFound) that clients read from it.
			LocalizedMethodFault fault = new LocalizedMethodFault();
			fault.setLocalizedMessage("File " + datastorePath + " was not found");
			info.setState(TaskInfoState.ERROR);
			info.setError(fault);
		}
		// Only info is stored on the Task, so no other Task property is answered.
		ManagedObjectReference task = newObject("Task", "task");
		objects.get(task.getValue()).set("info", info);
		return task;
	}

	private static Object first(List<Object> values) {
		return values.isEmpty() ? null : values.get(0);
	}

	private static boolean matches(String name, HostDatastoreBrowserSearchSpec spec) {
		if (spec.getMatchPattern().isEmpty()) {
			return true;
		}
		boolean caseInsensitive = !Boolean.FALSE.equals(spec.isSearchCaseInsensitive());
		for (String pattern : spec.getMatchPattern()) {
			String regex = Pattern.quote(pattern).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q");
			if (Pattern.compile(regex, caseInsensitive ? Pattern.CASE_INSENSITIVE : 0).matcher(name).matches()) {
				return true;
			}
		}
		return false;
	}

	/** Whether the file is a data file (extent) of the virtual disk descriptor: x-flat.vmdk, x-delta.vmdk or x-sesparse.vmdk of x.vmdk. */
	private static boolean extentOf(String file, String descriptor) {
		String base = descriptor.substring(0, descriptor.length() - ".vmdk".length());
		return file.equals(base + "-flat.vmdk") || file.equals(base + "-delta.vmdk") || file.equals(base + "-sesparse.vmdk");
	}

	/** A disk extent is listed in its descriptor's disk information, not on its own, when virtual disks are searched for. */
	private static boolean hidden(String path, List<DatastoreFile> files, HostDatastoreBrowserSearchSpec spec) {
		boolean disks = false;
		for (FileQuery query : spec.getQuery()) {
			disks |= query instanceof VmDiskFileQuery;
		}
		for (DatastoreFile file : disks ? files : Collections.<DatastoreFile>emptyList()) {
			if (file.path.endsWith(".vmdk") && !file.path.equals(path) && extentOf(path, file.path)) {
				return true;
			}
		}
		return false;
	}

	/** The entry as the first query takes it, or null when none does. */
	private static FileInfo fileInfo(DatastoreFile file, String entry, List<DatastoreFile> files, String folderPath,
			HostDatastoreBrowserSearchSpec spec) {
		String name = entry.replaceFirst("/$", "");
		String lower = name.toLowerCase();
		boolean folder = entry.endsWith("/");
		boolean descriptor = lower.endsWith(".vmdk") && !lower.matches(".*-(flat|delta|sesparse|ctk|rdm|rdmp)\\.vmdk");
		for (FileQuery query : spec.getQuery()) {
			FileInfo info = null;
			if (query instanceof FolderFileQuery) {
				info = folder ? new FolderFileInfo() : null;
			} else if (query instanceof VmConfigFileQuery) {
				info = !folder && lower.endsWith(".vmx") ? new VmConfigFileInfo() : null;
			} else if (query instanceof VmDiskFileQuery) {
				if (!folder && descriptor) {
					VmDiskFileInfo disk = new VmDiskFileInfo();
					// Of the disk details, only capacityKb, thin and diskExtents are filled.
					// diskType, hardwareVersion, controllerType and the rest stay unset, where
					// vCenter fills each one asked for.
					VmDiskFileQueryFlags details = ((VmDiskFileQuery) query).getDetails();
					if (details != null && file != null) {
						disk.setCapacityKb(details.isCapacityKb() ? file.capacityKb : null);
						disk.setThin(Boolean.TRUE.equals(details.isThin()) ? file.thin : null);
						for (DatastoreFile other : files) {
							if (Boolean.TRUE.equals(details.isDiskExtents()) && extentOf(other.path, folderPath + name)) {
								disk.getDiskExtents().add(other.path.substring(folderPath.length()));
							}
						}
					}
					info = disk;
				}
			} else if (query instanceof VmNvramFileQuery) {
				info = !folder && lower.endsWith(".nvram") ? new VmNvramFileInfo() : null;
			} else if (query instanceof VmLogFileQuery) {
				info = !folder && lower.endsWith(".log") ? new VmLogFileInfo() : null;
			} else if (query instanceof IsoImageFileQuery) {
				info = !folder && lower.endsWith(".iso") ? new IsoImageFileInfo() : null;
			} else if (query instanceof VmSnapshotFileQuery) {
				info = !folder && lower.endsWith(".vmsn") ? new VmSnapshotFileInfo() : null;
			} else if (query instanceof FloppyImageFileQuery) {
				info = !folder && lower.endsWith(".flp") ? new FloppyImageFileInfo() : null;
			} else {
				info = new FileInfo();
			}
			if (info != null) {
				// Of the query flags, only fileSize and modification are honoured. fileOwner is
				// not, though vCenter fills the owner when asked.
				FileQueryFlags details = spec.getDetails();
				info.setPath(name);
				if (file != null && details != null && details.isFileSize()) {
					info.setFileSize(folder ? Long.valueOf(0) : Long.valueOf(file.size));
				}
				if (file != null && details != null && details.isModification()) {
					info.setModification(file.modification);
				}
				return info;
			}
		}
		return null;
	}

	@Override
	public List<HostDiskPartitionInfo> retrieveDiskPartitionInfo(ManagedObjectReference _this, List<String> devicePath) {
		List<HostDiskPartitionInfo> partitions = new ArrayList<HostDiskPartitionInfo>();
		ManagedObject object = object(_this);
		for (Object value : object == null ? Collections.emptyList() : values(object, "diskPartitionInfo")) {
			if (devicePath.contains(((HostDiskPartitionInfo) value).getDeviceName())) {
				partitions.add((HostDiskPartitionInfo) value);
			}
		}
		return partitions;
	}

	@Override
	public ClusterDasAdvancedRuntimeInfo retrieveDasAdvancedRuntimeInfo(ManagedObjectReference _this) {
		ManagedObject object = object(_this);
		return object == null ? null : (ClusterDasAdvancedRuntimeInfo) first(values(object, "dasAdvancedRuntimeInfo"));
	}

	////////////////////////////////////////////////////////////////////////////
	// PerformanceManager
	////////////////////////////////////////////////////////////////////////////

	/** Hosts and virtual machines have real-time statistics every 20 seconds; every entity has historical ones. */
	@Override
	public PerfProviderSummary queryPerfProviderSummary(ManagedObjectReference _this, ManagedObjectReference entity) {
		ManagedObject object = object(entity);
		if (object == null) {
			return null;
		}
		boolean current = isA(object.mor.getType(), "HostSystem") || isA(object.mor.getType(), "VirtualMachine");
		// The summary's entity is not set, though vCenter echoes the queried entity in it.
		PerfProviderSummary summary = new PerfProviderSummary();
		summary.setCurrentSupported(current);
		summary.setSummarySupported(true);
		summary.setRefreshRate(current ? 20 : -1);
		return summary;
	}

	/**
	 * The samples of each spec's entity and metrics: one every intervalId seconds (aligned to it) after the start
	 * time up to the end time (now when none), the last one only without a start time; instance "*" takes every
	 * instance the entity has for the counter. Values come from perf.txt in turn.
	 */
	@Override
	public List<PerfEntityMetricBase> queryPerf(ManagedObjectReference _this, List<PerfQuerySpec> querySpec) {
		List<PerfEntityMetricBase> metrics = new ArrayList<PerfEntityMetricBase>();
		for (PerfQuerySpec spec : querySpec) {
			Map<Integer, Map<String, long[]>> entityValues = perfValues.get(spec.getEntity().getValue());
			if (entityValues == null) {
				continue;
			}
			int interval = spec.getIntervalId() == null ? 20 : spec.getIntervalId();
			long step = interval * 1000L;
			long end = (spec.getEndTime() == null ? now() : spec.getEndTime()).toGregorianCalendar().getTimeInMillis() / step * step;
			long start = spec.getStartTime() == null ? end - step : spec.getStartTime().toGregorianCalendar().getTimeInMillis();
			List<Long> times = new ArrayList<Long>();
			// maxSample is ignored, so every sample in the range comes back; vCenter returns at
			// most that many, the latest ones. For example, with interval 20 (step 20000) and end
			// time 65000 ms, end becomes 60000 and start 40000 with no start time, so the one
			// sample is at 60000.
			for (long t = start / step * step + step; t <= end; t += step) {
				times.add(t);
			}
			if (times.isEmpty()) {
				continue;
			}
			boolean csv = "csv".equals(spec.getFormat());
			PerfEntityMetric normal = new PerfEntityMetric();
			PerfEntityMetricCSV table = new PerfEntityMetricCSV();
			StringBuilder sampleInfo = new StringBuilder();
			for (long t : times) {
				GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
				calendar.setTimeInMillis(t);
				XMLGregorianCalendar timestamp = datatypes.newXMLGregorianCalendar(calendar);
				PerfSampleInfo sample = new PerfSampleInfo();
				sample.setInterval(interval);
				sample.setTimestamp(timestamp);
				normal.getSampleInfo().add(sample);
				sampleInfo.append(sampleInfo.length() > 0 ? "," : "").append(interval).append(',').append(timestamp.toXMLFormat());
			}
			for (PerfMetricId metricId : spec.getMetricId()) {
				Map<String, long[]> instances = entityValues.get(metricId.getCounterId());
				for (Map.Entry<String, long[]> instance : instances == null ? Collections.<Map.Entry<String, long[]>>emptySet() : instances.entrySet()) {
					if (!"*".equals(metricId.getInstance()) && !instance.getKey().equals(metricId.getInstance())) {
						continue;
					}
					PerfMetricId id = new PerfMetricId();
					id.setCounterId(metricId.getCounterId());
					id.setInstance(instance.getKey());
					long[] values = instance.getValue();
					PerfMetricIntSeries series = new PerfMetricIntSeries();
					StringBuilder text = new StringBuilder();
					for (long t : times) {
						// Values come from the file's list, indexed by the sample's number of
						// steps since the epoch modulo its length, where vCenter returns measured
						// values. For example, with step 20000 and values 5,7,9, the sample at
						// 60000 ms gets 5 (3 % 3 = 0) and the one at 80000 ms gets 7.
						long value = values[(int) ((t / step) % values.length)];
						series.getValue().add(value);
						text.append(text.length() > 0 ? "," : "").append(value);
					}
					series.setId(id);
					PerfMetricSeriesCSV seriesCsv = new PerfMetricSeriesCSV();
					seriesCsv.setId(id);
					seriesCsv.setValue(text.toString());
					normal.getValue().add(series);
					table.getValue().add(seriesCsv);
				}
			}
			normal.setEntity(spec.getEntity());
			table.setEntity(spec.getEntity());
			table.setSampleInfoCSV(sampleInfo.toString());
			metrics.add(csv ? table : normal);
		}
		return metrics;
	}
}
