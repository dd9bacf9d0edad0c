/*
 * Stand-in for the central data receiver (the portal server's /servlet/* endpoints that the collector,
 * the legacy collectors, the WatchDog and the upgrader post to). The server is a host, not part of the
 * program: this small HTTP server on localhost keeps every payload it receives as a file in its folder
 * and answers what each caller reads, computed from what it has received and from files in its folder.
 *
 * Folder layout (all optional):
 *   NNNNNN-<servlet>-<dataId>.<ext>     every payload received, one file per post
 *   tasks/*.json                        tasks for the task manager long poll, served oldest first
 *   starttime/<domainId>_<serverId>.txt last-processed times of a legacy event collector
 *   simpana/<instance>.jobs            the CommVault jobs whose skipped files are still wanted, with the attempts left
 *   backupexec/servers.txt              the Backup Exec servers "id,host,domain,user,password,instance" (the
 *                                       first line: the default credentials), for GetBackupExecServers
 *   collectorconfig.xml, hostresourceconf/*.xml   served by /servlet/config
 *   bundles/dc_upgrader.<version>.zip, bundles/renvizo_dc_upgrader-<os>.tar.gz   served by /servlet/smartupdater
 *   support/<requestId>.request         a support request "<selectors>|<archiveName>" for /servlet/support
 *   support/<id>.dir                    a folder of the home that the older support thread is asked to upload
 *   port                                the port it listens on
 * File analytics uploads (/servlet/afsreceiver) are kept as NNNNNN-afsreceiver-<file name>; the
 * aggregators registered with it ("insert|host|pid date") are answered to "query|host" and forgotten on
 * "delete|host".
 * A NetBackup collector's OPENJOBS and DUPJOB (100) requests are answered from the JOBDETAILS and
 * DUPJOB posts it holds for that subsystem.
 *
 * Run: java stubs.DataReceiverStub <port|0> <folder>
 */
package stubs;

import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.framework.common.dataPackager.DataEnvelope;
import com.renvizo.dc.framework.common.dataPackager.MetaData;
import com.renvizo.dc.framework.common.dataProtocol.DataEnvelopeReader;
import com.renvizo.dc.framework.common.dataProtocol.SerializationUtils;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonCluster;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.JobDetail;
import com.renvizo.dc.subsystem.netapp.eseries.driverInterface.StorageArray;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSystemInfo;
import com.renvizo.dc.util.Util;
import com.renvizo.dc.util.ZipFile;
import com.renvizo.dc.util.dataProtocol.CollectorReceiverObject;
import com.renvizo.dc.util.dataProtocol.ReceiverCollectorObject;
import com.renvizo.dc.util.dataProtocol.ReceiverCursorObject;
import com.renvizo.dc.util.dataProtocol.Tuple;
import com.zalneren.backupProd.hpdp6.HPDPBackupSpecificationVO;
import com.zalneren.backupProd.hpdp6.HPDPSessionVO;
import com.zalneren.burAdaptor.BackupEvent;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.wbem.cim.CIMInstance;

public class DataReceiverStub {

	/** How long a task manager long poll is held when no task is queued. */
	private static final long TASK_POLL_HOLD_MILLIS = 30000;

	/** Legacy (DataPosterPlugin) data ids and the reply marker their callers look for; others get SUCCESS. */
	private static final Map<String, String> LEGACY_REPLIES = new HashMap<String, String>();
	static {
		LEGACY_REPLIES.put("GenericJobs", "SUCCESS_PERSISTING_GENERIC_JOBS");
		LEGACY_REPLIES.put("NSR_GroupDetails", "SUCCESS_PERSISTING_NWGROUP_DETAILS");
		LEGACY_REPLIES.put("NSR_PolicyDetails", "SUCCESS_PERSISTING_POLICIES");
		LEGACY_REPLIES.put("NSR_PoolDetails", "SUCCESS_PERSISTING_MEDIAPOOL_DETAILS");
		LEGACY_REPLIES.put("NSR_VolumeDetails", "SUCCESS_PERSISTING_VOLUMEDETAILS");
		LEGACY_REPLIES.put("DriveStatusDetails", "SUCCESS_PERSISTING_TAPESTATUS");
		LEGACY_REPLIES.put("NSR_InventoryDetails", "SUCCESS_PERSISTING_INVENTORYDETAILS");
		LEGACY_REPLIES.put("NSR_RestoreDetails", "SUCCESS_PERSISTING_NWRESTORE_DETAILS");
		LEGACY_REPLIES.put("SaveSetDriveInfoDetails", "SUCCESS_SAVESET_DRIVE_INFO_DETAILS");
		LEGACY_REPLIES.put("NPD.jobs", "SUCCESS_PERSISTING_EVENT");
		LEGACY_REPLIES.put("HPDP_CLIENT_DETAILS", "SUCCESS_PERSISTING_CLIENT");
		LEGACY_REPLIES.put("HPDP_LICENSE_DETAILS", "SUCCESS_PERSISTING_LICENSE");
		LEGACY_REPLIES.put("HPDP_INVENTORY_DETAILS", "SUCCESS_PERSISTING_INVENTORY");
		LEGACY_REPLIES.put("HPDP_DRIVE_STATUS", "SUCCESS_PERSISTING_DRIVE_STATUS");
		LEGACY_REPLIES.put("HPDP_MEDIA_DETAILS", "SUCCESS_PERSISTING_MEDIA");
	}

	/**
	 * Legacy replies by servlet and object type (the TYPE= header line), ahead of LEGACY_REPLIES; a reply
	 * ending in "|" gets a new id appended (the id of the saved object, which the caller posts with later).
	 */
	private static final Map<String, String> TYPED_REPLIES = new HashMap<String, String>();
	static {
		TYPED_REPLIES.put("vnxreceiver|502", "SUCCESS_PERSISTING_EMC_VNX_CELERRA_SYSTEM|");
		TYPED_REPLIES.put("vnxreceiver|554", "SUCCESS_PERSISTING_START_TRANS_EMC_VNX_LDAP_SUR_GRP");
		TYPED_REPLIES.put("storagereceiver|100", "SUCCESS_PERSISTING_STORAGEARRAY|");
		TYPED_REPLIES.put("storagereceiver|131", "SUCCESS_GETTING_STORAGEARRAY_ID|");
		TYPED_REPLIES.put("storagereceiver|401", "SUCCESS_PERSISTING_STORAGEARRAY|");
		TYPED_REPLIES.put("xivreceiver|100", "SUCCESS_PERSISTING_STORAGEARRAY|");
		TYPED_REPLIES.put("EVAReceiver|ser", "SUCCESS|");
		TYPED_REPLIES.put("SVCReceiver|ser", "SUCCESS|");
		// array performance: no record kept yet (-1), so each collector starts from its own default period
		TYPED_REPLIES.put("ArrayPerfReceiver|131", "SUCCESS_RETRIEVING_STORAGE_ARRAY_ID|");
		TYPED_REPLIES.put("ArrayPerfReceiver|138", "SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_LUN_HDS|-1");
		TYPED_REPLIES.put("ArrayPerfReceiver|139", "SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_LUN_HDS");
		TYPED_REPLIES.put("ArrayPerfReceiver|140", "SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_PORT_HDS|-1");
		TYPED_REPLIES.put("ArrayPerfReceiver|141", "SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_PORT_HDS");
		TYPED_REPLIES.put("ArrayPerfReceiver|136", "SUCCESS_PERSISTING_ARRAY_PERF_LUN");
		TYPED_REPLIES.put("ArrayPerfReceiver|137", "SUCCESS_PERSISTING_ARRAY_PERF_PORT");
	}

	/**
	 * Data uploads (the XML of CollectorReceiverObject) whose reply is a data download with the id given to
	 * what they save, by transaction type (or servlet|transaction type): the name of that output.
	 */
	private static final Map<String, String> UPLOAD_IDS = new HashMap<String, String>();
	static {
		UPLOAD_IDS.put("Save_3PAR_StorageSystem", "h3pStorageSystemId");
		UPLOAD_IDS.put("131", "storageSystemID");
		UPLOAD_IDS.put("compellentreceiver|SAVE_STORAGE_ARRAY", "cplStorageArrayId");
		UPLOAD_IDS.put("compellentreceiver|REQUEST_STORAGE_ID", "storageArrayID");
	}

	/** Saves whose reply is the id given to the saved object (NetApp collectors). */
	private static final Set<String> SAVED_OBJECT_IDS = new HashSet<String>(Arrays.asList("NAP_SAVEAGGREGATE",
			"NAP_SAVENETAPPVOLUME", "NAP_SAVEVIRTUALFILER", "NAP_SAVEPHYSICALDISK", "NAP_SAVECIFCONFIG"));

	private HttpServer server;
	private ExecutorService executor;
	private File folder;
	private volatile boolean running;
	private final AtomicInteger sequence = new AtomicInteger();
	/** Ids handed out (collector probe ids, saved entity ids), by what they identify. */
	private final Map<String, Integer> ids = new HashMap<String, Integer>();
	/** Data Protector backup specifications received (HPDP_BACKUP_SPEC_DETAILS), by name. */
	private final Set<String> hpdpSpecs = ConcurrentHashMap.newKeySet();
	/** Collectors whose DC or upgrade manager upgrade was disabled by the collector itself. */
	private final Set<String> disabledUpgrades = ConcurrentHashMap.newKeySet();
	/** File analytics aggregators registered, "pid creationDate" by host. */
	private final Map<String, String> aggregators = new ConcurrentHashMap<String, String>();
	/** Last upgrade status posted, by collector and source. */
	private final Map<String, String> upgradeStatus = new ConcurrentHashMap<String, String>();

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.out.println("Usage: java stubs.DataReceiverStub <port|0> <folder>");
			System.exit(1);
		}
		int port = new DataReceiverStub().start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("DataReceiverStub listening on http://localhost:" + port + ", folder " + args[1]);
	}

	/** Starts listening on localhost (port 0 = a free port) and returns the port. */
	public int start(int port, File folder) throws IOException {
		this.folder = folder;
		folder.mkdirs();
		for (String name : folder.list()) {
			if (name.matches("\\d{6}-.*")) {
				sequence.set(Math.max(sequence.get(), Integer.parseInt(name.substring(0, 6))));
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/servlet/", this::handle);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		running = true;
		server.start();
		int actualPort = server.getAddress().getPort();
		Files.write(new File(folder, "port").toPath(), String.valueOf(actualPort).getBytes(StandardCharsets.UTF_8));
		return actualPort;
	}

	public void stop() {
		running = false;
		server.stop(0);
		executor.shutdownNow();
	}

	/** Files kept for a servlet ("datareceiverservice", "datareceiver", "taskmanager-result", ...), oldest first. */
	public List<File> received(String servlet) {
		String part = "-" + servlet.replace('/', '-') + "-";
		File[] files = folder.listFiles((dir, name) -> name.matches("\\d{6}-.*") && name.substring(6).startsWith(part));
		Arrays.sort(files);
		return Arrays.asList(files);
	}

	/** Queues a task for the task manager long poll: {"requestId":...,"task":{"taskType":...,"taskContents":{...}}}. */
	public void queueTask(String taskJson) throws IOException {
		File tasks = new File(folder, "tasks");
		tasks.mkdirs();
		Files.write(new File(tasks, String.format("%06d.json", sequence.incrementAndGet())).toPath(), taskJson.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Objects in a kept binary payload: the DataEnvelope of a datareceiverservice post, or what a
	 * DataPosterPlugin post wrote (its objects, or its text as one String).
	 */
	public static List<Object> readObjects(File file) throws Exception {
		byte[] bytes = Files.readAllBytes(file.toPath());
		InputStream in = new ByteArrayInputStream(bytes);
		if (bytes.length > 1 && (bytes[0] & 0xff) == 0xac && (bytes[1] & 0xff) == 0xed) {
			List<Object> envelope = new ArrayList<Object>();
			envelope.add(DataEnvelopeReader.read(in));
			return envelope;
		}
		for (int i = 0; i < 13; i++) {
			readLine(in);
		}
		return readPosted(in);
	}

	////////////////////////////////////////////////////////////////////////////
	// Dispatch
	////////////////////////////////////////////////////////////////////////////

	private void handle(HttpExchange exchange) throws IOException {
		String servlet = exchange.getRequestURI().getPath().substring("/servlet/".length());
		byte[] reply;
		int code = 200;
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			if (servlet.equals("datareceiverservice")) {
				reply = dataReceiverService(body);
			} else if (servlet.equals("taskmanager/task")) {
				reply = task();
			} else if (servlet.equals("taskmanager/result")) {
				reply = taskResult(body);
			} else if (servlet.equals("config")) {
				reply = config(body);
			} else if (servlet.equals("smartupdater")) {
				reply = smartUpdater(body);
			} else if (servlet.equals("support")) {
				reply = support(body);
			} else if (servlet.equals("afsreceiver")) {
				reply = afsReceiver(exchange.getRequestHeaders().getFirst("payload-type"),
						exchange.getRequestHeaders().getFirst("file-name"), body);
			} else {
				reply = legacyReceiver(servlet, body);
			}
			if (reply == null) {
				code = 404;
				reply = new byte[0];
			}
		} catch (Exception e) {
			if (running) {
				e.printStackTrace();
			}
			code = 500;
			reply = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}

	private File keep(String servlet, String id, String ext, byte[] payload) throws IOException {
		String name = id == null ? "none" : id.replaceAll("[^A-Za-z0-9._-]", "_");
		if (name.length() > 80) {
			name = name.substring(0, 80);
		}
		File file = new File(folder, String.format("%06d-%s-%s", sequence.incrementAndGet(), servlet.replace('/', '-'), name)
				+ (ext == null ? "" : "." + ext));
		// written under a hidden name and then renamed, so that received() never lists a file half written
		File partial = new File(folder, "." + file.getName());
		Files.write(partial.toPath(), payload);
		Files.move(partial.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE);
		return file;
	}

	private static byte[] text(String s) {
		return (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
	}

	private synchronized Integer id(String key) {
		return ids.computeIfAbsent(key, k -> ids.size() + 1);
	}

	////////////////////////////////////////////////////////////////////////////
	// /servlet/datareceiverservice (DataSenders): serialized Integer length + DataEnvelope,
	// answered with a serialized ResponseMessage
	////////////////////////////////////////////////////////////////////////////

	private byte[] dataReceiverService(byte[] body) throws IOException {
		ResponseMessage<Serializable> response;
		try {
			DataEnvelope envelope = DataEnvelopeReader.read(new ByteArrayInputStream(body));
			keep("datareceiverservice", envelope.getMetaData().getDataId(), "ser", body);
			Map<String, Object> data = envelope.getData();
			if (data.get("TRANSACTION") instanceof String && data.get("VALUES") instanceof Object[]) {
				// the switch collectors read the reply text
				response = new ResponseMessage<Serializable>(Status.SUCCESS,
						switchTransaction((String) data.get("TRANSACTION"), (Object[]) data.get("VALUES")), null, null);
			} else {
				response = new ResponseMessage<Serializable>(Status.SUCCESS, null, null, returnData(envelope));
			}
		} catch (Exception e) {
			keep("datareceiverservice", "unreadable", "ser", body);
			response = new ResponseMessage<Serializable>(Status.ERROR, e.toString(), e, null);
		}
		return SerializationUtils.serialize(response);
	}

	private Serializable returnData(DataEnvelope envelope) throws IOException {
		MetaData metaData = envelope.getMetaData();
		Map<String, Object> data = envelope.getData();
		if ("retrieveCollectorProbeId".equals(metaData.getDataId())) {
			return id("probe|" + metaData.getDomainId() + "|" + metaData.getSubsystemId() + "|"
					+ data.get("COLLECTORIDENTIFIER") + "|" + data.get("PROBENAME"));
		}
		if ("saveGenericData".equals(metaData.getDataId())) {
			return savedEntities((String) data.get("EXECUTE"), (String) data.get("OUT_PARAMS"));
		}
		if ("OPENJOBS".equals(metaData.getDataId())) {
			return openJobs(metaData);
		}
		if ("DUPJOB".equals(metaData.getDataId()) && "100".equals(data.get("TXCODE_NBU_IMAGE_MIGRATION_TRANS_TYPE_KEY"))) {
			return duplications(metaData);
		}
		if ("NAP_SAVENETAPPSTORAGEARRAY".equals(metaData.getDataId())) {
			// a NetApp array (or vfiler) keeps its id across saves; NAP_GETSTORAGEARRAYID finds it by system id
			return (long) id("netapp|" + ((NetAppSystemInfo) data.get("NETAPPSTORAGESYSTEM_KEY")).getSystemId());
		}
		if ("NAP_GETSTORAGEARRAYID".equals(metaData.getDataId())) {
			synchronized (this) {
				Integer id = ids.get("netapp|" + data.get("ARRAY_OBJECT_ID"));
				return id == null ? null : (long) id;
			}
		}
		if ("SAVEISILONCLUSTER".equals(metaData.getDataId())) {
			// an Isilon cluster keeps its id (as text) across saves; GETISILONCLUSTER finds it by its GUID
			return String.valueOf(id("isilon|" + ((IsilonCluster) data.get("GETCLUSTER")).getClusterGUID()));
		}
		if ("GETISILONCLUSTER".equals(metaData.getDataId())) {
			synchronized (this) {
				Integer id = ids.get("isilon|" + ((IsilonCluster) data.get("GETCLUSTER")).getClusterGUID());
				return id == null ? null : String.valueOf(id);
			}
		}
		if ("ESERIES_SAVESTORAGESUBSYSTEM".equals(metaData.getDataId())) {
			// an E-Series array keeps its id across saves; the probe reads it as text
			return String.valueOf(id("eseries|" + ((StorageArray) data.get("STORAGE_SUBSYSTEM")).getObjectID()));
		}
		if (SAVED_OBJECT_IDS.contains(metaData.getDataId())) {
			return (long) id(metaData.getDataId() + "|" + data);
		}
		// a storage array saved by an array collector (<vendor>_TRANS_TYPE STORAGE_ARRAY), or looked up
		// by its performance collector (STORAGE_ID_REQUEST), is answered with the id kept for that array
		for (Map.Entry<String, Object> entry : data.entrySet()) {
			if (entry.getKey().endsWith("_TRANS_TYPE")
					&& ("STORAGE_ARRAY".equals(entry.getValue()) || "STORAGE_ID_REQUEST".equals(entry.getValue()))) {
				return Long.valueOf(id("array|" + metaData.getDomainId() + "|" + metaData.getSubsystemId() + "|" + metaData.getServerAddress()));
			}
		}
		return null;
	}

	/**
	 * A switch collector's transaction (VALUES: vendor, then ids and CIM instances): a saved SAN (504),
	 * fabric (505) or switch (506) is answered with the id kept for its object path, the performance
	 * collectors' check of a SAN (556) with the id the inventory saved it under (-1 before), any other
	 * transaction with SUCCESS.
	 */
	private String switchTransaction(String transaction, Object[] values) {
		switch (transaction) {
		case "504":
			return "SUCCESS_PERSISTING_SAN|" + id("san|" + objectPath(values[1]));
		case "505":
			return "SUCCESS_PERSISTING_FABRIC|" + id("fabric|" + objectPath(values[2]));
		case "506":
			return "SUCCESS_PERSISTING_SWITCH|" + id("switch|" + objectPath(values[3]));
		case "556":
			synchronized (this) {
				Integer id = ids.get("san|" + objectPath(values[1]));
				return "SUCCESS_PERSISTING_SAN_EXISTS|" + (id == null ? -1 : id);
			}
		default:
			return "SUCCESS";
		}
	}

	private static String objectPath(Object instance) {
		return instance instanceof CIMInstance ? String.valueOf(((CIMInstance) instance).getObjectPath()) : String.valueOf(instance);
	}

	/**
	 * For each entity named in OUT_PARAMS ({"entity":["field",...]}) and posted in EXECUTE
	 * ({"entity":[{...},...]}), one map per posted object with the out fields: the posted value,
	 * or else the id given to that object.
	 */
	@SuppressWarnings("unchecked")
	private HashMap<String, ArrayList<HashMap<String, Object>>> savedEntities(String execute, String outParams) throws IOException {
		HashMap<String, ArrayList<HashMap<String, Object>>> saved = new HashMap<String, ArrayList<HashMap<String, Object>>>();
		if (execute == null || outParams == null) {
			return null;
		}
		ObjectMapper mapper = new ObjectMapper();
		Map<String, Object> entities = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
		entities.putAll(mapper.readValue(execute, Map.class));
		Map<String, List<String>> outs = mapper.readValue(outParams, Map.class);
		for (Map.Entry<String, List<String>> out : outs.entrySet()) {
			if (!(entities.get(out.getKey()) instanceof List)) {
				continue;
			}
			ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
			for (Object entity : (List<Object>) entities.get(out.getKey())) {
				HashMap<String, Object> row = new HashMap<String, Object>();
				for (String field : out.getValue()) {
					Object value = entity instanceof Map ? ((Map<String, Object>) entity).get(field) : null;
					row.put(field, value != null ? value : id(out.getKey() + "|" + mapper.writeValueAsString(entity)));
				}
				rows.add(row);
			}
			saved.put(out.getKey(), rows);
		}
		return saved.isEmpty() ? null : saved;
	}

	////////////////////////////////////////////////////////////////////////////
	// NetBackup job state, from the JOBDETAILS and DUPJOB posts kept for the subsystem
	////////////////////////////////////////////////////////////////////////////

	/**
	 * The latest state of every job posted for the subsystem (JOBDETAILS), by job id; a DUPJOB
	 * finish transaction (101) is kept under -1 as its time stamp.
	 */
	private TreeMap<Long, Object> nbuJobs(MetaData metaData) throws IOException {
		TreeMap<Long, Object> jobs = new TreeMap<Long, Object>();
		for (File file : received("datareceiverservice")) {
			if (!file.getName().endsWith("-JOBDETAILS.ser") && !file.getName().endsWith("-DUPJOB.ser")) {
				continue;
			}
			DataEnvelope envelope;
			try {
				envelope = (DataEnvelope) readObjects(file).get(0);
			} catch (Exception e) {
				throw new IOException(e);
			}
			if (envelope.getMetaData().getSubsystemId() != metaData.getSubsystemId()) {
				continue;
			}
			Object finished = envelope.getData().get("TIME_STAMP_KEY");
			if (finished instanceof Calendar) {
				jobs.put(-1L, finished);
			}
			Object posted = envelope.getData().get("JOBDETAILS_KEY");
			for (Object job : posted instanceof List ? (List<?>) posted : new ArrayList<Object>()) {
				if (job instanceof JobDetail) {
					jobs.put(((JobDetail) job).getJobId(), job);
				}
			}
		}
		return jobs;
	}

	/** OPENJOBS: "<ids of the jobs not done, newest first, |-separated, or null>~<last job id>". */
	private String openJobs(MetaData metaData) throws IOException {
		TreeMap<Long, Object> jobs = nbuJobs(metaData);
		jobs.remove(-1L);
		List<String> open = new ArrayList<String>();
		for (Object job : jobs.descendingMap().values()) {
			if (((JobDetail) job).getState() != 3) {
				open.add(String.valueOf(((JobDetail) job).getJobId()));
			}
		}
		return (open.isEmpty() ? "null" : String.join("|", open)) + "~" + (jobs.isEmpty() ? 0 : jobs.lastKey());
	}

	/**
	 * DUPJOB 100: the duplication jobs done since the last finish transaction, each
	 * "client~backupId~start~status~status of the backup job that wrote the image", |-separated.
	 */
	private String duplications(MetaData metaData) throws IOException {
		TreeMap<Long, Object> jobs = nbuJobs(metaData);
		Calendar finished = (Calendar) jobs.remove(-1L);
		List<String> lines = new ArrayList<String>();
		for (Object o : jobs.values()) {
			JobDetail job = (JobDetail) o;
			if (job.getJobType() != 4 || job.getState() != 3 || job.getStarted() == null || job.getBackupId() == null
					|| finished != null && job.getStarted() <= finished.getTimeInMillis()) {
				continue;
			}
			String original = "null";
			for (Object backup : jobs.values()) {
				if (((JobDetail) backup).getJobType() == 0 && job.getBackupId().equals(((JobDetail) backup).getBackupId())) {
					original = String.valueOf(((JobDetail) backup).getStatus());
				}
			}
			lines.add(job.getClient() + "~" + job.getBackupId() + "~" + new Timestamp(job.getStarted()) + "~" + job.getStatus() + "~" + original);
		}
		return String.join("|", lines);
	}

	////////////////////////////////////////////////////////////////////////////
	// /servlet/afsreceiver (file analytics): uploaded files (payload-type file, named by the
	// file-name header), the aggregator registry (payload-type aggregator) and progress notifications
	////////////////////////////////////////////////////////////////////////////

	private byte[] afsReceiver(String payloadType, String fileName, byte[] body) throws IOException {
		if ("file".equals(payloadType)) {
			keep("afsreceiver", fileName, null, body);
			return text("SUCCESS");
		}
		keep("afsreceiver", payloadType, "txt", body);
		if (!"aggregator".equals(payloadType)) {
			return text("SUCCESS");
		}
		String[] request = new String(body, StandardCharsets.UTF_8).split("\\|");
		if (request[0].equals("insert") && request.length > 2) {
			aggregators.put(request[1], request[2]);
		} else if (request[0].equals("delete") && request.length > 1) {
			aggregators.remove(request[1]);
		} else if (request[0].equals("query") && request.length > 1 && aggregators.containsKey(request[1])) {
			return text("query|" + request[1] + "|" + aggregators.get(request[1]));
		}
		return text(String.join("|", request));
	}

	////////////////////////////////////////////////////////////////////////////
	// /servlet/taskmanager/task (long poll) and /servlet/taskmanager/result
	////////////////////////////////////////////////////////////////////////////

	private byte[] task() throws Exception {
		File tasks = new File(folder, "tasks");
		long end = System.currentTimeMillis() + TASK_POLL_HOLD_MILLIS;
		while (running && System.currentTimeMillis() < end) {
			File[] queued = tasks.listFiles((dir, name) -> name.endsWith(".json"));
			if (queued != null && queued.length > 0) {
				Arrays.sort(queued);
				String task = new String(Files.readAllBytes(queued[0].toPath()), StandardCharsets.UTF_8).trim();
				// Another poll may have taken it meanwhile.
				if (queued[0].renameTo(new File(tasks, queued[0].getName() + ".served"))) {
					return text("{\"taskAvailable\":\"yes\",\"task\":" + task + "}");
				}
			}
			Thread.sleep(250);
		}
		return text("{\"taskAvailable\":\"no\",\"message\":\"No task queued for this collector\"}");
	}

	private byte[] taskResult(byte[] body) throws IOException {
		String form = new String(body, StandardCharsets.UTF_8);
		String requestId = null;
		for (String field : form.split("&")) {
			if (field.startsWith("requestId=")) {
				requestId = field.substring("requestId=".length());
			}
		}
		keep("taskmanager-result", requestId, "txt", body);
		return new byte[0];
	}

	////////////////////////////////////////////////////////////////////////////
	// Legacy /servlet/<receiver> (DataPosterPlugin): 13 header lines, then a (gzip) object or text
	// stream; the reply is read as text lines
	////////////////////////////////////////////////////////////////////////////

	private byte[] legacyReceiver(String servlet, byte[] body) throws Exception {
		InputStream in = new ByteArrayInputStream(body);
		String[] header = new String[13];
		for (int i = 0; i < header.length; i++) {
			header[i] = readLine(in);
		}
		String dataId = header[7];
		String domainId = header[11];
		File kept = keep(servlet, dataId, "post", body);
		String typed = TYPED_REPLIES.get(servlet + "|" + header[5].replaceFirst("^TYPE=", ""));
		if (typed != null) {
			return text(typed.endsWith("|") ? typed + id(servlet + "|" + kept.getName()) : typed);
		}
		if (servlet.equals("simpanareceiver")) {
			return text(simpanaTransaction((String) readPosted(in).get(0)));
		}
		if (dataId.endsWith("|starttime")) {
			return text(lastProcessed(domainId, dataId.substring(0, dataId.indexOf('|')), readPosted(in)));
		}
		if (dataId.endsWith(".image")) {
			List<Object> posted = readPosted(in);
			return text(posted.get(0) instanceof HPDPSessionVO ? hpdpSessionSaved((HPDPSessionVO) posted.get(0)) : backupEventSaved(posted));
		}
		if (dataId.equals("HPDP_BACKUP_SPEC_DETAILS")) {
			// "<server id>", Vector of (specifications, schedules, mount points)
			for (Object spec : (List<?>) ((List<?>) readPosted(in).get(1)).get(0)) {
				hpdpSpecs.add(((HPDPBackupSpecificationVO) spec).getBackupSpecificationName());
			}
			return text("SUCCESS_PERSISTING_BACKUP_SPEC");
		}
		if (dataId.equals("GetBackupExecServers")) {
			return text(backupExecServers(domainId));
		}
		if (dataId.endsWith(".file")) {
			return text("SUCCESS_PERSISTING_FILEDETAILS");
		}
		if (servlet.equals("vmwarereceiver")) {
			return text(vmwareSaved(header[5].replaceFirst("^TYPE=", ""), readPosted(in)));
		}
		if (servlet.equals("ibmvioreceiver")) {
			return text("SUCCESS_PERSISTING_IBMVIO|" + id("ibmvio|" + sequence.get()));
		}
		String upload = "";
		try {
			List<Object> posted = readPosted(in);
			upload = posted.isEmpty() ? "" : String.valueOf(posted.get(0));
		} catch (Exception unreadable) {
			// an object stream of classes not at hand: answered as any other post
		}
		Matcher type = Pattern.compile("<transactionType>([^<]*)</transactionType>").matcher(upload);
		String name = !upload.startsWith("<dataUpload>") || !type.find() ? null
			: UPLOAD_IDS.getOrDefault(servlet + "|" + type.group(1), UPLOAD_IDS.get(type.group(1)));
		if (name != null) {
			// the same data (the same array; the context's values where the rows are empty) keeps its id
			String data = upload.substring(Math.max(0, upload.indexOf("<data>")));
			data = data.contains("<values>\n</values>") ? upload.substring(Math.max(0, upload.indexOf("<context>"))) : data;
			return text("<dataDownload>\n<transactionType>" + type.group(1) + "</transactionType>\n<outputs>\n<output>\n<" + name + ">"
				+ id(servlet + "|" + type.group(1) + "|" + data) + "</" + name + ">\n</output>\n</outputs>\n</dataDownload>\n");
		}
		return text(LEGACY_REPLIES.getOrDefault(dataId, "SUCCESS"));
	}

	/**
	 * Start transaction (txCode, serverId): answers the last-processed params "p1|p2|...", which are the
	 * time of first contact twice (the last done and last running job start times that NetWorker and NPD
	 * read; the others read the first) until a finish transaction (txCode, Object[] params, serverId) sets them.
	 */
	private String lastProcessed(String domainId, String serverId, List<Object> posted) throws IOException {
		File dir = new File(folder, "starttime");
		dir.mkdirs();
		File file = new File(dir, (domainId + "_" + serverId).replaceAll("[^A-Za-z0-9._-]", "_") + ".txt");
		StringBuilder params = new StringBuilder();
		if (posted.size() > 2 && posted.get(1) instanceof Object[]) {
			for (Object param : (Object[]) posted.get(1)) {
				if (param instanceof Calendar) {
					param = ((Calendar) param).getTime();
				}
				if (param instanceof Date) {
					param = new Timestamp(((Date) param).getTime());
				}
				params.append(params.length() > 0 ? "|" : "").append(param == null ? "" : param);
			}
		} else if (!file.exists()) {
			Timestamp now = new Timestamp(System.currentTimeMillis());
			params.append(now).append('|').append(now);
		}
		if (params.length() > 0) {
			Files.write(file.toPath(), text(params.toString()));
		}
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
	}

	/**
	 * A backup event (BackupEvent, data id "<eventId>.image"): "SUCCESS_PERSISTING_EVENT|serverId|id given to
	 * it|file lines kept (0)|1 when it has files to send, else 0".
	 */
	private String backupEventSaved(List<Object> posted) {
		BackupEvent event = (BackupEvent) posted.get(0);
		Long files = event.getFileCount();
		return "SUCCESS_PERSISTING_EVENT|" + event.getServerID() + "|" + id("event|" + event.getServerID() + "|" + event.getBackupEventId())
				+ "|0|" + (files != null && files > 0 ? 1 : 0);
	}

	/** A Data Protector session: its backup specification must have been received first. */
	private String hpdpSessionSaved(HPDPSessionVO session) {
		String spec = session.getBackupSpecification();
		return spec != null && !hpdpSpecs.contains(spec) ? "UNKNOWN_POLICY_SET_EXCEPTION" : "SUCCESS_PERSISTING_SESSION";
	}

	/**
	 * The Backup Exec servers of backupexec/servers.txt: "id,host,domain,user,password,lastProcessedTime,instance|...",
	 * user and password URL-encoded, the last processed time the one kept for that server (empty before any).
	 */
	private String backupExecServers(String domainId) throws IOException {
		File servers = new File(folder, "backupexec" + File.separator + "servers.txt");
		if (!servers.exists()) {
			return "null";
		}
		StringBuilder reply = new StringBuilder();
		for (String line : Files.readAllLines(servers.toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.trim().split(",", -1);
			if (f.length != 6) {
				continue;
			}
			File last = new File(folder, "starttime" + File.separator + domainId + "_" + f[0] + ".txt");
			String lastTime = last.exists() ? new String(Files.readAllBytes(last.toPath()), StandardCharsets.UTF_8).trim().split("\\|")[0] : "";
			reply.append(reply.length() > 0 ? "|" : "").append(String.join(",", f[0], f[1], f[2], URLEncoder.encode(f[3], "UTF-8"),
					URLEncoder.encode(f[4], "UTF-8"), lastTime, f[5]));
		}
		return reply.toString();
	}

	////////////////////////////////////////////////////////////////////////////
	// /servlet/simpanareceiver (the CommVault collector): one transaction per post, a <dataUpload> naming its
	// transaction type, context and rows, answered with a <dataDownload> holding the type's outputs
	////////////////////////////////////////////////////////////////////////////

	/** Last collection marks of each CommVault server instance: lastJobPoll, lastDriveStatusPoll. */
	private final Map<String, Map<String, Object>> simpanaCollections = new ConcurrentHashMap<String, Map<String, Object>>();

	private synchronized String simpanaTransaction(String xml) throws Exception {
		CollectorReceiverObject request = new CollectorReceiverObject(xml);
		String type = request.getTransactionType();
		String instance = String.valueOf(request.getContext("serverInstanceID"));
		ReceiverCollectorObject reply = new ReceiverCollectorObject(request.getTransactionId(), type);
		Map<String, Object> output = new HashMap<String, Object>();
		if (type.equals("INIT_SERVER_INSTANCE_ID")) {
			// the server and its instance, by CommCell GUID
			String guid = String.valueOf(request.getContext("GUIDValue"));
			output.put("hostID", String.valueOf(id("simpana-host|" + guid)));
			output.put("serverInstanceID", String.valueOf(id("simpana-instance|" + guid)));
		} else if (type.equals("LOOKUP_CONSTANTS")) {
			ReceiverCursorObject constants = new ReceiverCursorObject();
			int row = 0;
			for (Tuple t : request.getFields()) {
				String name = (String) t.getAttribute("the_string").getValue();
				constants.addField(row, "constantType", name);
				constants.addField(row, "constantMeaning", name);
				constants.addField(row++, "numericValue", id("simpana-constant|" + name));
			}
			output.put("resultCursor", constants);
		} else if (type.equals("LOOKUP_NUMERIC_CONSTANT")) {
			Tuple t = request.getFields().get(0);
			output.put("constantTypeId", String.valueOf(id("simpana-constant|" + t.getAttribute("constantType").getValue())));
		} else if (type.equals("START_COLLECTION") && simpanaCollections.containsKey(instance)) {
			output.putAll(simpanaCollections.get(instance));
		} else if (type.equals("END_COLLECTION")) {
			Map<String, Object> marks = new HashMap<String, Object>();
			for (String mark : new String[] { "lastJobPoll", "lastDriveStatusPoll" }) {
				Object value = request.getContext(mark);
				if (value != null) {
					marks.put(mark, value.toString());
				}
			}
			simpanaCollections.put(instance, marks);
		} else if (type.equals("SAVE_JOB") || type.equals("SAVE_SKIPPED_FILES") || type.equals("RETRIEVE_SKIPPED_FILES_REMAINING_JOBS")) {
			output = skippedFilesJobs(type, instance, request);
		}
		if (!output.isEmpty()) {
			reply.addOutput(output);
		}
		return reply.toXml();
	}

	/**
	 * The jobs whose skipped files are wanted: a finished job with files not backed up gets three attempts,
	 * and its skipped files, once saved, settle them (a change of 0) or use one up (-1).
	 */
	private Map<String, Object> skippedFilesJobs(String type, String instance, CollectorReceiverObject request) throws IOException {
		File file = new File(folder, "simpana" + File.separator + instance.replaceAll("[^A-Za-z0-9-]", "_") + ".jobs");
		Properties jobs = new Properties();
		if (file.exists()) {
			try (InputStream in = Files.newInputStream(file.toPath())) {
				jobs.load(in);
			}
		}
		Map<String, Object> output = new HashMap<String, Object>();
		if (type.equals("RETRIEVE_SKIPPED_FILES_REMAINING_JOBS")) {
			ReceiverCursorObject remaining = new ReceiverCursorObject();
			int row = 0;
			for (String job : new TreeSet<String>(jobs.stringPropertyNames())) {
				if (Integer.parseInt(jobs.getProperty(job)) > 0) {
					remaining.addField(row++, "cmvJobIdExt", Integer.valueOf(job));
				}
			}
			output.put("resultCursor", remaining);
			return output;
		}
		for (Tuple t : request.getFields()) {
			String job = String.valueOf(t.getAttribute("cmvJobIdExt").getValue());
			if (type.equals("SAVE_JOB")) {
				long skipped = 0;
				for (String count : new String[] { "nbrOfCorruptedFiles", "nbrOfInUseFiles", "nbrOfOtherSkippedFiles" }) {
					Object value = t.getAttribute(count) == null ? null : t.getAttribute(count).getValue();
					skipped += value instanceof Number ? ((Number) value).longValue() : 0;
				}
				if (skipped > 0 && !"Running".equals(t.getAttribute("jobStatus").getValue()) && !jobs.containsKey(job)) {
					jobs.setProperty(job, "3");
				}
			} else if (jobs.containsKey(job)) {
				Object change = t.getAttribute("failedFilelistRemainAttempts").getValue();
				int left = change == null ? Integer.parseInt(jobs.getProperty(job))
						: ((Number) change).intValue() == 0 ? 0 : Integer.parseInt(jobs.getProperty(job)) + ((Number) change).intValue();
				jobs.setProperty(job, String.valueOf(Math.max(left, 0)));
			}
		}
		file.getParentFile().mkdirs();
		try (OutputStream out = Files.newOutputStream(file.toPath())) {
			jobs.store(out, "CommVault jobs whose skipped files are wanted: attempts left");
		}
		return output;
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			line.append((char) c);
		}
		return line.toString();
	}

	private static List<Object> readPosted(InputStream in) throws IOException, ClassNotFoundException {
		in = new BufferedInputStream(in);
		if (startsWith(in, 0x1f, 0x8b)) {
			in = new BufferedInputStream(new GZIPInputStream(in));
		}
		List<Object> posted = new ArrayList<Object>();
		if (!startsWith(in, 0xac, 0xed)) {
			posted.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			return posted;
		}
		ObjectInputStream objects = new ObjectInputStream(in);
		try {
			while (true) {
				posted.add(objects.readObject());
			}
		} catch (EOFException end) {
			return posted;
		}
	}

	private static boolean startsWith(InputStream in, int first, int second) throws IOException {
		in.mark(2);
		boolean matches = in.read() == first && in.read() == second;
		in.reset();
		return matches;
	}

	////////////////////////////////////////////////////////////////////////////
	// /servlet/config (ConfigFileMonitorThread): host|user|pw|changedTime|TZ|forceFlag, answered
	// "<changedTime>|<CollectorConfig>...</CollectorConfig><HostResource>...</HostResource>..."
	////////////////////////////////////////////////////////////////////////////

	private byte[] config(byte[] body) throws IOException {
		String[] fields = new String(body, StandardCharsets.UTF_8).trim().split("\\|", -1);
		keep("config", fields.length > 1 ? fields[1] : null, "txt", body);
		File config = new File(folder, "collectorconfig.xml");
		if (!config.exists()) {
			return text("Illegal Request!!!");
		}
		List<File> files = new ArrayList<File>();
		files.add(config);
		File[] hostResources = new File(folder, "hostresourceconf").listFiles((dir, name) -> name.endsWith(".xml"));
		if (hostResources != null) {
			Arrays.sort(hostResources);
			files.addAll(Arrays.asList(hostResources));
		}
		long changed = 0;
		for (File file : files) {
			changed = Math.max(changed, file.lastModified());
		}
		String changedTime = String.valueOf(changed);
		if (fields.length > 5 && !"1".equals(fields[5]) && changedTime.equals(fields[3])) {
			return text(changedTime);
		}
		StringBuilder reply = new StringBuilder(changedTime).append('|');
		for (File file : files) {
			reply.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim()).append('\n');
		}
		return text(reply.toString());
	}

	////////////////////////////////////////////////////////////////////////////
	// /servlet/smartupdater: os|host|domainId|collectorId|...|<messageType>
	////////////////////////////////////////////////////////////////////////////

	private byte[] smartUpdater(byte[] body) throws Exception {
		String[] fields = new String(body, StandardCharsets.UTF_8).trim().split("\\|", -1);
		String type = fields[fields.length - 1];
		String collector = fields.length > 3 ? fields[3] : "";
		keep("smartupdater", type, "txt", body);
		File upgraderBundle = new File(folder, "bundles" + File.separator + "renvizo_dc_upgrader-" + fields[0] + ".tar.gz");
		switch (type) {
		case "AGENT_VERSION_CHECK_COMPATIBILTY":
			// ...|dcVersion#build|umgrVersion#build|standAlone|id|type: datarcvr, renvizo.jar and upgrade manager versions
			String dcVersion = fields[4].replace('#', '|');
			return text(dcVersion.split("\\|")[0] + "|" + dcVersion + "|" + fields[5].replace('#', '|') + "|SUCCESS");
		case "DC_UPGRADE_CHECK_UPGRADE_DUE":
			return text(!disabledUpgrades.contains(collector + "|DC") && !newerBundles(fields[4]).isEmpty() ? "Y" : "N");
		case "DC_UPGRADE_GET_UPGRADE_BUNDLE_VERSIONS":
			return text(String.join("|", newerBundles(fields[4])));
		case "DC_UPGRADE_GET_UPGRADE_BUNDLE_CHECKSUMS":
			List<String> checksums = new ArrayList<String>();
			for (String version : newerBundles(fields[4])) {
				checksums.add(version + "_" + md5(dcBundle(version)));
			}
			return text(String.join("|", checksums));
		case "DC_UPGRADE_DOWNLOAD_BUNDLE":
			File dcBundle = dcBundle(fields[fields.length - 2]);
			return dcBundle.exists() ? Files.readAllBytes(dcBundle.toPath()) : null;
		case "UPGRADER_UPGRADE_CHECK_UPGRADE_DUE":
			return text(!disabledUpgrades.contains(collector + "|UPGRADER") && upgraderBundle.exists() ? "Y" : "N");
		case "UPGRADER_UPGRADE_GET_UPGRADE_BUNDLE_VERSIONS":
			return text(upgraderBundle.exists() ? ZipFile.readManifestPropFromGZ(upgraderBundle.getPath(), "upgradeManager/version.txt") : null);
		case "UPGRADER_UPGRADE_GET_UPGRADE_BUNDLE_CHECKSUM":
			return text(upgraderBundle.exists() ? md5(upgraderBundle) : null);
		case "UPGRADER_UPGRADE_DOWNLOAD_BUNDLE":
			return upgraderBundle.exists() ? Files.readAllBytes(upgraderBundle.toPath()) : null;
		case "DC_UPGRADE_CHECK_INTERRUPTED_UPGRADE":
			return text(interrupted(upgradeStatus.get(collector + "|Upgrade_Manager")) ? "Y" : "N");
		case "UPGRADER_UPGRADE_CHECK_INTERRUPTED_UPGRADE":
			return text(interrupted(upgradeStatus.get(collector + "|Super_Upgrader")) ? "Y" : "N");
		case "DC_UPGRADE_ENABLE_AUTOMATIC_UPGRADE":
			disabledUpgrades.remove(collector + "|DC");
			break;
		case "DC_UPGRADE_DISABLE_AUTOMATIC_UPGRADE":
			disabledUpgrades.add(collector + "|DC");
			break;
		case "UPGRADER_UPGRADE_ENABLE_MANU_UPGRADE":
			disabledUpgrades.remove(collector + "|UPGRADER");
			break;
		case "UPGRADER_UPGRADE_DISABLE_MANU_UPGRADE":
			disabledUpgrades.add(collector + "|UPGRADER");
			break;
		case "DC_UPGRADE_GET_UPGRADEMSG_REQ":
			// ...|version|versionTimestamp|targetVersion|status|severity|timeOccurred|source|messageText|type
			if (fields.length > 12) {
				upgradeStatus.put(collector + "|" + fields[10], fields[7]);
			}
			break;
		default:
			break;
		}
		return new byte[0];
	}

	/** An upgrade whose last status is STARTED or IN_PROGRESS never finished. */
	private static boolean interrupted(String lastStatus) {
		return "STARTED".equals(lastStatus) || "IN_PROGRESS".equals(lastStatus);
	}

	private File dcBundle(String version) {
		return new File(folder, "bundles" + File.separator + "dc_upgrader." + version + ".zip");
	}

	/** Versions of the DC bundles newer than the collector's version, oldest first. */
	private List<String> newerBundles(String collectorVersion) {
		List<String> versions = new ArrayList<String>();
		String[] names = new File(folder, "bundles").list((dir, name) -> name.startsWith("dc_upgrader.") && name.endsWith(".zip"));
		for (String name : names == null ? new String[0] : names) {
			String version = name.substring("dc_upgrader.".length(), name.length() - ".zip".length());
			if (Util.compareRenvizoVersionsWithoutDate(collectorVersion, version) > 0) {
				versions.add(version);
			}
		}
		versions.sort((x, y) -> Util.compareRenvizoVersionsWithoutDate(y, x));
		return versions;
	}

	private static String md5(File file) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	////////////////////////////////////////////////////////////////////////////
	// /servlet/support (SupportReportThread): "<length>\n<data>\nSTREAM_TYPE=0|1\n[file bytes]"
	////////////////////////////////////////////////////////////////////////////

	private byte[] support(byte[] body) throws IOException {
		// the older support thread (tsmcore.SupportThread) posts its host name and is answered the
		// folder to upload, from the oldest queued support/<id>.dir, then posts the zip itself
		if (body.length > 1 && body[0] == 'P' && body[1] == 'K') {
			keep("support", "archive", "zip", body);
			return text("SUCCESS_RETRIEVING_FILE");
		}
		if (new String(body, StandardCharsets.UTF_8).indexOf('\n') < 0) {
			keep("support", "host", "txt", body);
			File[] dirs = new File(folder, "support").listFiles((d, name) -> name.endsWith(".dir"));
			if (dirs == null || dirs.length == 0) {
				return text("Illegal Request!!!");
			}
			Arrays.sort(dirs);
			String dir = new String(Files.readAllBytes(dirs[0].toPath()), StandardCharsets.UTF_8).trim();
			dirs[0].renameTo(new File(dirs[0].getPath() + ".served"));
			return text(dir);
		}
		InputStream in = new ByteArrayInputStream(body);
		readLine(in);
		String[] fields = readLine(in).split("\\|", -1);
		if ("STREAM_TYPE=1".equals(readLine(in))) {
			// upload "<requestId>|host|collectorId": keep the archive itself
			keep("support", fields[0], "upload", in.readAllBytes());
			return text("SUCCESS_RETRIEVING_FILE");
		}
		keep("support", fields[0], "txt", body);
		if (!"0".equals(fields[0])) {
			// "<requestId>|host|collectorId|File Path = ... <why it failed>"
			return text("FAILED_RETRIEVING_FILE");
		}
		// "0|host|collectorId": the oldest queued request, if any
		File dir = new File(folder, "support");
		File[] requests = dir.listFiles((d, name) -> name.endsWith(".request"));
		if (requests != null && requests.length > 0) {
			Arrays.sort(requests);
			String request = new String(Files.readAllBytes(requests[0].toPath()), StandardCharsets.UTF_8).trim();
			String requestId = requests[0].getName().substring(0, requests[0].getName().length() - ".request".length());
			requests[0].renameTo(new File(dir, requests[0].getName() + ".served"));
			return text(requestId + "|" + request);
		}
		return new byte[0];
	}

	////////////////////////////////////////////////////////////////////////////
	// /servlet/vmwarereceiver (the VMware collectors): answered by data type (the TYPE= line);
	// /servlet/ibmvioreceiver (IBM VIO): "SUCCESS_PERSISTING_IBMVIO|<id given to what was saved>"
	////////////////////////////////////////////////////////////////////////////

	/** Datastore names posted by the VMware inventory (80F), in the order first seen. */
	private final Set<String> vmwareDatastores = new java.util.LinkedHashSet<String>();

	/**
	 * Performance data (91), the start (92*: [domain, subsystem, entity names], answered with an id for each name,
	 * "id,name;...") and the end (93*) of a performance transaction; the datastores saved so far (84C, "id,name;...",
	 * their names taken from the datastore lists posted with 80F); else the id given to what was saved.
	 */
	private synchronized String vmwareSaved(String type, List<Object> posted) {
		if (type.equals("91")) {
			return "SUCCESS_PERSISTING_VMWARE_PERFORMANCE_DATA|0";
		}
		if (type.startsWith("92")) {
			StringBuilder ids = new StringBuilder();
			for (Object name : new java.util.TreeSet<Object>((List<?>) posted.get(2))) {
				ids.append(ids.length() > 0 ? ";" : "").append(id("vmware|entity|" + name)).append(',').append(name);
			}
			return "SUCCESS_PERSISTING_VMWARE_PERFORMANCE_DATA_START_TRANSACTION|-1|" + ids;
		}
		if (type.startsWith("93")) {
			return "SUCCESS_PERSISTING_VMWARE_PERFORMANCE_DATA_FINISH_TRANSACTION|0";
		}
		if (type.equals("80F") && posted.get(posted.size() - 1) instanceof List) {
			for (Object datastore : (List<?>) posted.get(posted.size() - 1)) {
				vmwareDatastores.add(((com.renvizo.driver.virtualization.vmware.DataStore) datastore).getName());
			}
		}
		if (type.equals("84C")) {
			StringBuilder ids = new StringBuilder();
			for (String name : vmwareDatastores) {
				ids.append(ids.length() > 0 ? ";" : "").append(id("vmware|datastore|" + name)).append(',').append(name);
			}
			return "SUCCESS_PERSISTING_VMWARE|" + ids;
		}
		return "SUCCESS_PERSISTING_VMWARE|" + id("vmware|" + type + "|" + sequence.get());
	}
}
