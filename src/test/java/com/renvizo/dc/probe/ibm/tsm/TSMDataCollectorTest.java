/*
 * Starts one collector process and one run of the historic backup-event tool against the scripted
 * admin client under stubs/tsm, then checks what the receiver recorded as serialized envelopes.
 * Before the start, regex edits of the config XML make every probe run once, the monitors every
 * minute, and 402 run only its inventory and monitor. They also add a copy of child 401, numbered
 * 403, that has a wrong password. The static fields are shared by all tests, and one test drives
 * TSMBackupEventProcessor in-process through proxies instead. Tests run in name order because the
 * last one stops the collector.
 */
package com.renvizo.dc.probe.ibm.tsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.framework.common.dataPackager.DataEnvelope;
import com.renvizo.dc.framework.common.dataPackager.ObjectMetaData;
import com.renvizo.dc.framework.common.sender.DataSender;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.subsystem.ibm.tsm.TSMBackupEventProcessor;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5BackupEvent;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5ClassClient;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5Db;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5DeviceClass;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5Drive;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5DriveStatusDetail;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5JobSummary;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5Log;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5LogVolumes;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5Restore;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5Server;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5Session;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5StgPoolProcesses;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5StoragePool;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5Tape;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5VolumeUsage;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm6.TSM6Db;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm6.TSM6Log;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.msgLogTrace.MsgLog;

import java.io.File;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.DataReceiverStub;
import stubs.TestHome;

/**
 * One DataCollector DC1 runs the example collector META_TSM1 against the admin client stand-in
 * (stubs/tsm): on the TSM 6 server (401) the backup events, volume usage, inventory and monitor
 * probes, on the TSM 5 server (402) the inventory and the monitor; a third child (403) logs in to the
 * TSM 6 server with a wrong password every minute. Beside it, BackupEventProbe.main collects the events
 * of a past day. The tests run in name order; the last one stops the collector.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TSMDataCollectorTest {

	/**
	 * Path relative to the test home; every replace and read below edits or reads this one file.
	 */
	static final String CONFIG = "mbs/conf/collectorconfig.xml";

	/**
	 * Shared by every test and helper; created once in startCollector and closed in stopCollector.
	 */
	private static TestHome home;
	/**
	 * Kept so job5 can find the console processes it spawned and wait for it to exit after STOP.
	 */
	private static Process collector;
	/**
	 * The separate historic-event process; job1b waits for it to exit and checks its exit code.
	 */
	private static Process historic;

	@BeforeClass
	public static void startCollector() throws Exception {
		home = tsmHome().keepCollectors("META_TSM1");
		// each probe runs once at start, but the monitors, which start together at the next minute as the
		// example's schedule starts them; on 402 only the inventory and the monitor
		home.replace(CONFIG, "<schedule>[^<]*</schedule>", "<schedule>0</schedule>");
		// After the blanket replacement every schedule reads 0, so only the schedule directly
		// followed by the MonitorProbe task is matched; $1 writes the task back unchanged. Running
		// this before the blanket replacement would have it overwritten again.
		home.replace(CONFIG, "<schedule>0</schedule>(\\s*<task>com.renvizo.dc.probe.ibm.tsm.MonitorProbe)", "<schedule>* * * * *</schedule>$1");
		// (?s) lets the lazy .*? cross lines from 402's id to the nearest active flag followed by
		// validation level 0, schedule 0 and the BackupEventProbe task. It therefore relies on the
		// schedule already being 0, and only that flag is switched to 0.
		home.replace(CONFIG, "(?s)(<subSystemId>402</subSystemId>.*?)<active>1</active>(\\s*<validationLevel>0</validationLevel>\\s*"
				+ "<schedule>0</schedule>\\s*<task>com.renvizo.dc.probe.ibm.tsm.BackupEventProbe)", "$1<active>0</active>$2");
		// The same edit for 402's VolumeUsageProbe thread, leaving 402 with only the inventory and
		// the monitor active.
		home.replace(CONFIG, "(?s)(<subSystemId>402</subSystemId>.*?)<active>1</active>(\\s*<validationLevel>0</validationLevel>\\s*"
				+ "<schedule>0</schedule>\\s*<task>com.renvizo.dc.probe.ibm.tsm.VolumeUsageProbe)", "$1<active>0</active>$2");
		// Captures 401's whole child block with its leading whitespace, so the copy keeps the
		// file's indentation when inserted.
		Matcher child = Pattern.compile("(?s)\\s*<MetaDataCollectorChild>\\s*<MetaDataCollectorHeader>.*?<subSystemId>401</subSystemId>.*?</MetaDataCollectorChild>")
				.matcher(home.read(CONFIG));
		// Fails fast here if the block is absent, instead of letting group() throw an
		// IllegalStateException.
		assertTrue(child.find());
		// String.replace is literal, so every occurrence of 401 in the block becomes 403. The
		// password is written in the form StringConv.processText gives. The greedy (?s).* spans
		// from the first childThread to the last, so all threads collapse into a single
		// BackupEventProbe run every minute.
		String wrongPassword = child.group().replace("401", "403")
				.replaceAll("<password>[^<]*</password>", "<password>" + StringConv.processText("not-the-password") + "</password>")
				.replaceAll("(?s)<childThread>.*</childThread>", "<childThread><active>1</active><schedule>* * * * *</schedule>"
						+ "<task>com.renvizo.dc.probe.ibm.tsm.BackupEventProbe|BackupEventProbe</task></childThread>");
		// quoteReplacement keeps any $ or backslash in the copied block from being read as a group
		// reference; $1 puts the closing tags back after the new child.
		home.replace(CONFIG, "(\\s*</MetaDataCollector>\\s*</MetaDataCollectors>)", Matcher.quoteReplacement(wrongPassword) + "$1");
		// The collector starts only after all edits, since it reads the config on start.
		collector = home.startJava("com.renvizo.dc.framework.collector.startup.DataCollector", "DC1");
		// beside it, the historic events of a past day (tsmhistoricevents)
		historic = home.startJava(BackupEventProbe.class.getName(), "META_TSM1", "401", "2024-03-12 00:00:00", "2024-03-12 23:59:59");
	}

	@AfterClass
	public static void stopCollector() {
		// By now job5 has already stopped the collector through its admin port.
		home.close();
	}

	/** The example home with the receiver stand-in and the TSM software home at stubs/tsm/bin. */
	static TestHome tsmHome() throws Exception {
		// withReceiver supplies home.receiver, whose received files posted reads.
		TestHome home = TestHome.create().withReceiver();
		// The absolute path may hold backslashes, which a regex replacement would read as escapes;
		// quoteReplacement keeps it literal.
		home.replace(CONFIG, "/opt/tivoli/tsm/client/ba/bin", Matcher.quoteReplacement(new File("stubs/tsm/bin").getAbsolutePath()));
		return home;
	}

	/** The data of each datareceiverservice post with that data id from that subsystem (any if negative), in order. */
	static List<Map<String, Object>> posted(TestHome home, String dataId, long subsystemId) throws Exception {
		// One entry per matching file, in the order received returns them.
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (File file : home.receiver.received("datareceiverservice")) {
			// The dash before the id keeps an id from matching a longer id that merely ends with
			// the same text, e.g. tsmSaveSessions against another prefix without a dash.
			if (file.getName().endsWith("-" + dataId + ".ser")) {
				// Each received file holds the posted envelope as its first object.
				DataEnvelope envelope = (DataEnvelope) DataReceiverStub.readObjects(file).get(0);
				// A negative id takes posts of every subsystem; refusals passes -1 because the
				// failing child's id is not fixed there.
				if (subsystemId < 0 || envelope.getMetaData().getSubsystemId() == subsystemId)
					data.add(envelope.getData());
			}
		}
		return data;
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> list(String dataId, long subsystemId, String key) throws Exception {
		// Polls up to 60 s until at least one post exists, naming the data id on failure; then
		// reads the first post afresh. The cast is unchecked, so a wrong T fails only where an
		// element is used.
		assertTrue(dataId, TestHome.waitFor(60000, () -> !posted(home, dataId, subsystemId).isEmpty()));
		return (List<T>) posted(home, dataId, subsystemId).get(0).get(key);
	}

	@Test
	public void job1_backupEventsOfTheServersLastDayArePostedWithTheirActivityLogFigures() throws Exception {
		// the collector's post, not the one of the historic events beside it
		assertTrue(TestHome.waitFor(60000, () -> lastDay() != null));
		// A TreeMap sorts by host name, so the key set prints in a fixed order whatever the post
		// order.
		Map<String, TSM5BackupEvent> events = new TreeMap<String, TSM5BackupEvent>();
		for (Object event : lastDay())
			events.put(((TSM5BackupEvent) event).getClientHostName(), (TSM5BackupEvent) event);
		// the server's last 24 hours hold the nightly events and one unscheduled backup; the event
		// of two days before is left out
		assertEquals("[CLIENT1, CLIENT2, CLIENT3, CLIENT4]", events.keySet().toString());

		TSM5BackupEvent client1 = events.get("CLIENT1");
		assertEquals("101", client1.getJobId());
		assertEquals("STANDARD", client1.getPolicyLabel());
		assertEquals(1234L, client1.getFileCount().longValue());
		// 2.5 × 1024 × 1024 = 2621440 KB.
		assertEquals(2621440L, client1.getKiloBytes().longValue()); // 2.50 GB
		assertEquals(120.0f, client1.getDataTransferTimeInSecs(), 0);
		assertTrue(client1.isBackupSuccess());

		TSM5BackupEvent client2 = events.get("CLIENT2");
		assertEquals(4L, client2.getResultCode().longValue());
		assertFalse(client2.isBackupSuccess());
		// 800 × 1024 = 819200 KB.
		assertEquals(819200L, client2.getKiloBytes().longValue()); // 800.00 MB
		assertEquals("[/data/locked.db]", client2.getBackupSkippedFiles().toString());
		assertTrue(client2.getBackupErrors().get(0).toString().contains("ANE4987E"));

		assertEquals(1L, events.get("CLIENT3").getStatus().longValue()); // Missed

		TSM5BackupEvent client4 = events.get("CLIENT4");
		assertEquals("N", client4.getStream());
		assertEquals("103", client4.getJobId());
		assertEquals("OFFICE", client4.getPolicyLabel());
		assertEquals(10240L, client4.getKiloBytes().longValue());

		List<String> sessions = new ArrayList<String>();
		// Sessions come from the same 401 posts and keep their posted order: session 110 before
		// 111.
		for (Object session : TSMDataCollectorTest.<Object>list("tsmSaveSessions", 401, "SESSIONS_KEY"))
			sessions.add(((TSM5Session) session).getSessionId() + " " + ((TSM5Session) session).getClientName());
		assertEquals("[110 ADMIN, 111 CLIENT5]", sessions.toString());
	}

	/** The posted events of the server's last day: those of a post holding the 14th's events. */
	private static List<?> lastDay() throws Exception {
		// Returns null until the post arrives, which keeps waitFor polling.
		for (Map<String, Object> post : posted(home, "tsmSaveBackupEvents", 401)) {
			List<?> events = (List<?>) post.get("EVENTS_KEY");
			// Picks the post by the date prefix of its first event's scheduled start; a post with
			// an empty events list would throw here.
			if (((TSM5BackupEvent) events.get(0)).getScheduledStartTime().toString().startsWith("2024-03-14"))
				return events;
		}
		return null;
	}

	@Test
	public void job1b_historicEventsOfTheGivenDaysArePostedAndTheToolEnds() throws Exception {
		// Waits up to 60 s for the tool to end, then requires a zero exit code.
		assertTrue(historic.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, historic.exitValue());
		List<TSM5BackupEvent> events = new ArrayList<TSM5BackupEvent>();
		// Gathers the past day's events from every 401 post, whichever process posted them;
		// exactly one is expected.
		for (Map<String, Object> post : posted(home, "tsmSaveBackupEvents", 401))
			for (Object event : (List<?>) post.get("EVENTS_KEY"))
				if (((TSM5BackupEvent) event).getScheduledStartTime().toString().startsWith("2024-03-12"))
					events.add((TSM5BackupEvent) event);
		assertEquals(1, events.size());
		assertEquals("CLIENT1 90", events.get(0).getClientHostName() + " " + events.get(0).getJobId());
		// The tool's output log, read from the home after the process has ended.
		assertTrue(home.read("logs/BackupEventProbe.out").contains("BackupEventProbe completed successfully"));
	}

	@Test
	public void job1c_sessionsOfBothSnapshotsArePostedAndAListLeftUnpostedIsCollectedAgain() throws Exception {
		// session 1 ends and session 3 starts while the events are read; the receiver takes chunks of two
		// events, refuses D (second of the second chunk) for its unknown node, then the rest for another reason
		List<ArrayList<TSM5Session>> snapshots = new ArrayList<ArrayList<TSM5Session>>(List.of(sessions(1, 2), sessions(2, 3)));
		// Five events, named A to E, so a chunk of two holds [A, B], then [C, D], then [E].
		ArrayList<TSM5BackupEvent> events = new ArrayList<TSM5BackupEvent>();
		for (String node : "A B C D E".split(" ")) {
			events.add(new TSM5BackupEvent());
			events.get(events.size() - 1).setClientHostName(node);
		}
		List<String> calls = new ArrayList<String>();
		// Every Driver method other than getConfig is called with the command name first and its
		// parameters as an Object array second. GETCLIENTNODE calls are recorded with their first
		// parameter; GETINSTANCETIME answers the epoch and any other unlisted command an empty
		// TSM5ClassClient.
		Driver driver = (Driver) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Driver.class }, (p, m, a) -> {
			// Checked first because getConfig has no arguments, and a[0] would throw on it.
			if (m.getName().equals("getConfig"))
				return new DriverConfig();
			if (a[0].equals("GETCLIENTNODE"))
				calls.add(a[0] + " " + ((Object[]) a[1])[0]);
			return a[0].equals("GETSESSIONS") ? snapshots.remove(0) : a[0].equals("GETBACKUPEVENTS") ? events
					: a[0].equals("GETINSTANCETIME") ? new Timestamp(0) : new TSM5ClassClient();
		});
		// An array element so the lambda can count event posts; captured locals must stay
		// unchanged.
		int[] eventPosts = { 0 };
		DataSender sender = (DataSender) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DataSender.class }, (p, m, a) -> {
			// Calls without arguments answer a name; every call with arguments is treated as a
			// post of one envelope.
			if (a == null)
				return "receiver";
			DataEnvelope envelope = (DataEnvelope) a[0];
			String dataId = envelope.getMetaData().getDataId();
			// Session posts are recorded one id at a time, other tsm posts by data id, and event
			// posts not at all.
			if (dataId.equals("tsmSaveSessions"))
				for (Object session : (List<?>) envelope.getData().get("SESSIONS_KEY"))
					calls.add("session " + ((TSM5Session) session).getSessionId());
			else if (dataId.startsWith("tsm") && !dataId.equals("tsmSaveBackupEvents"))
				calls.add(dataId);
			else if (dataId.equals("tsmSaveBackupEvents") && (++eventPosts[0] == 2 || eventPosts[0] == 3)) {
				// Post 2, the chunk [C, D], is refused as an unknown node; post 3 is refused for
				// another reason. Traced: D is looked up with GETCLIENTNODE and saved with
				// tsmSaveClientNode, and nothing after the refusals is recorded.
				ResponseMessage<Serializable> refusal = new ResponseMessage<Serializable>(Status.ERROR,
						eventPosts[0] == 2 ? "UNKNOWN_CLIENT_NODE_EXCEPTION" : "RECEIVER_FAILURE", null, null);
				// The chunk index points inside the refused chunk: 1 picks D from [C, D].
				refusal.setChunkIdx(eventPosts[0] == 2 ? 1 : 0);
				return refusal;
			}
			// Every other post is accepted.
			return new ResponseMessage<Serializable>(Status.SUCCESS, null, null, null);
		});
		// process() runs synchronously on this thread, so calls is complete when it returns.
		new TSMBackupEventProcessor(new BackupEventProcessor.Builder(driver, null, "localhost",
				new ObjectMetaData("tsm", 1, 401, "4", 2, "localhost", null), sender, null, null)).process();
		// and the last processed date stays where it was
		assertEquals("[tsmStartBackupPollTransaction, session 1, session 2, session 3, GETCLIENTNODE D, tsmSaveClientNode]",
				calls.toString());
	}

	/**
	 * Returns an ArrayList because that is the type the driver proxy hands back for GETSESSIONS.
	 */
	private static ArrayList<TSM5Session> sessions(long... ids) {
		ArrayList<TSM5Session> sessions = new ArrayList<TSM5Session>();
		for (long id : ids) {
			sessions.add(new TSM5Session());
			sessions.get(sessions.size() - 1).setSessionId(id);
		}
		return sessions;
	}

	@Test
	public void job2_volumeUsageOfEachNodesBackupsIsPostedWithItsOccupancy() throws Exception {
		// Waits up to 60 s for at least five 401 volume-usage posts before reading them all.
		assertTrue(TestHome.waitFor(60000, () -> posted(home, "tsmSaveVolumeUsages", 401).size() >= 5));
		Map<String, TSM5VolumeUsage> usages = new TreeMap<String, TSM5VolumeUsage>();
		for (Map<String, Object> post : posted(home, "tsmSaveVolumeUsages", 401))
			for (Object usage : (List<?>) post.get("EVENTS_KEY")) {
				TSM5VolumeUsage u = (TSM5VolumeUsage) usage;
				// The key joins node, filespace and volume with spaces, so the TreeMap sorts on
				// the node first; a repeated key keeps the last usage read.
				usages.put(u.getNodeName() + " " + u.getFilespaceName() + " " + u.getVolumeName(), u);
			}
		// backup copies only: CLIENT4's archive is left out
		assertEquals("[CLIENT1 / A00001L4, CLIENT1 / A00002L4, CLIENT1 /home /tsm/disk/bkup01.dsm, CLIENT1 /home A00001L4, "
				+ "CLIENT2 \\\\client2\\c$ /tsm/disk/bkup01.dsm]", usages.keySet().toString());
		TSM5VolumeUsage tape = usages.get("CLIENT1 /home A00001L4");
		assertEquals("TAPEPOOL", tape.getStoragePoolName());
		assertEquals(20000L, tape.getStgPoolFiles());
		// 40960 × 1024 = 41943040 KB.
		assertEquals(40960L * 1024, tape.getStgPoolPhyKbytes());
	}

	@Test
	public void job3_inventoryOfTheTsm6AndTsm5Servers() throws Exception {
		// Waits for both servers' job summaries; list then waits for every other data id on its
		// own.
		assertTrue(TestHome.waitFor(60000, () -> !posted(home, "TSMSAVEJOBSUMMARY", 401).isEmpty()
				&& !posted(home, "TSMSAVEJOBSUMMARY", 402).isEmpty()));
		// TSM 6
		List<String> servers = new ArrayList<String>();
		for (Object server : TSMDataCollectorTest.<Object>list("TSMSAVESERVERS", 401, "GETSERVERS"))
			servers.add(((TSM5Server) server).getHostInstanceName() + " " + ((TSM5Server) server).getPort() + " "
					+ ((TSM5Server) server).getInstanceVersionNumber());
		// Each entry prints null where the server record leaves the port or the version unset.
		assertEquals("[LIBMGR1 1502 null, TSM6SRV null 6.3.4.200]", servers.toString());
		List<String> pools = new ArrayList<String>();
		for (Object pool : TSMDataCollectorTest.<Object>list("TSMSAVESTORAGEPOOLS", 401, "GETSTORAGEPOOLS"))
			pools.add(((TSM5StoragePool) pool).getStoragePoolName() + " " + ((TSM5StoragePool) pool).getEstCapacityMb());
		assertEquals("[DISKPOOL 102400, TAPEPOOL 8000000, COPYPOOL 4000000, ARCHPOOL 20480]", pools.toString());
		List<Object> nodes = list("TSMSAVECLIENTNODES", 401, "GETCLIENTNODES");
		assertEquals(6, nodes.size());
		TSM5ClassClient client1 = (TSM5ClassClient) nodes.get(0);
		// Node name, option set name, the set's option count and the node's filespace count, in
		// that order.
		assertEquals("CLIENT1 UNIXOPTS 2 2", client1.getClientNodeName() + " " + client1.getClientOptionSetName() + " "
				+ client1.getClientOptionSet().getClientOptions().size() + " " + client1.getFileSpaces().size());
		assertEquals(3, list("TSMSAVEBACKUPPOLICIES", 401, "GETBACKUPPOLICIES").size());
		assertEquals(3, list("TSMSAVEFILESPACEMGMTCLASSUSAGES", 401, "GETFILESPACEMGMTCLASSUSAGES").size());
		// Read without waiting, taking the first TSMSAVEDB post of 401.
		Map<String, Object> db = posted(home, "TSMSAVEDB", 401).get(0);
		assertEquals(204800L, ((TSM6Db) db.get("GETDB")).getTotFileSystemMb());
		// 2047.6 rounds to 2048.
		assertEquals(2048L, ((TSM6Log) db.get("GETDBLOG")).getUsedSpaceMb()); // 2047.6 MB rounded
		List<String> tapes = new ArrayList<String>();
		for (Object tape : TSMDataCollectorTest.<Object>list("TSMSAVETAPES", 401, "GETTAPES"))
			tapes.add(((TSM5Tape) tape).getId() + " " + ((TSM5Tape) tape).getStoragePoolName());
		// A null comparator sorts by natural String order, so the expected list does not depend on
		// post order.
		tapes.sort(null);
		// the library's scratch tape has no pool
		assertEquals("[/tsm/disk/bkup01.dsm DISKPOOL, A00001L4 TAPEPOOL, A00002L4 COPYPOOL, A00003L4 TAPEPOOL, A00009L4 null]",
				tapes.toString());
		// The first restore event: client, job id, file count and transfer rate as a float.
		TSM5Restore restore = (TSM5Restore) list("TSMSAVERESTOREEVENTS", 401, "GETRESTOREEVENTS").get(0);
		assertEquals("CLIENT1 104 25 10240.0", restore.getClientServer() + " " + restore.getJobId() + " " + restore.getFileCount() + " "
				+ restore.getDataTransferRate());
		List<String> jobs = new ArrayList<String>();
		for (Object job : TSMDataCollectorTest.<Object>list("TSMSAVEJOBSUMMARY", 401, "GETJOBSUMMARY"))
			jobs.add(((TSM5JobSummary) job).getActivityDesc() + " " + ((TSM5JobSummary) job).getProcessID());
		assertEquals("[MIGRATION 7, FULL_DBBACKUP 9]", jobs.toString());

		// TSM 5: its own database, log and log volumes, and the nodes without the TSM 6 columns
		TSM5Server tsm5 = (TSM5Server) list("TSMSAVESERVERS", 402, "GETSERVERS").get(0);
		assertEquals("TSM5SRV 5.5.4.0", tsm5.getHostInstanceName() + " " + tsm5.getInstanceVersionNumber());
		Map<String, Object> db5 = posted(home, "TSMSAVEDB", 402).get(0);
		// Figures from 402's own TSM5Db and TSM5Log records, not the TSM6 types used for 401.
		assertEquals(32768L, ((TSM5Db) db5.get("GETDB")).getCapacityMBytes());
		assertEquals(10.0f, ((TSM5Log) db5.get("GETDBLOG")).getPctUtilized(), 0);
		assertEquals("/tsm/log/log01.dsm", ((TSM5LogVolumes) db5.get("GETLOGVOLUMES")).getCopyName1());
		TSM5ClassClient aixdb1 = (TSM5ClassClient) list("TSMSAVECLIENTNODES", 402, "GETCLIENTNODES").get(0);
		assertEquals("AIXDB1 5.5.2.0", aixdb1.getClientNodeName() + " " + aixdb1.getClientSoftwareVersion());
		TSM5StoragePool lto3 = (TSM5StoragePool) list("TSMSAVESTORAGEPOOLS", 402, "GETSTORAGEPOOLS").get(0);
		// The pool's device class is cast to TSM5DeviceClass to reach the library name and the
		// estimated maximum.
		TSM5DeviceClass lto3Class = (TSM5DeviceClass) lto3.getDeviceClass();
		assertEquals("LTO3POOL LIB3 409600", lto3.getStoragePoolName() + " " + lto3Class.getLibraryName() + " " + lto3Class.getEstMaxMBytes());
		TSM5JobSummary expiration = (TSM5JobSummary) list("TSMSAVEJOBSUMMARY", 402, "GETJOBSUMMARY").get(0);
		assertEquals("EXPIRATION 12", expiration.getActivityDesc() + " " + expiration.getProcessID());
	}

	@Test
	public void job4_aWrongPasswordEndsInTheAnsErrorAndTheNextCycleRunsAgain() throws Exception {
		// the probe of 403 runs every minute: two cycles, each ending in the client's refusal
		assertTrue(TestHome.waitFor(150000, () -> refusals().size() >= 2));
		// The failing detail is given as the assertion message, so a different refusal shows its
		// text.
		assertTrue(refusals().get(0).getDetail(), refusals().get(0).getDetail().contains("ANS1051E Invalid password"));
		// The collector's own log must also carry the client's answer.
		assertTrue(home.read("logs/DataCollector.out").contains("TSM server localhost answered: ANS1051E Invalid password"));
	}

	/** The message logs of 403's failed logins. */
	private static List<MsgLog> refusals() throws Exception {
		// Scans every subsystem's MSGLOG posts; entries without a detail are skipped before the
		// text test.
		List<MsgLog> refusals = new ArrayList<MsgLog>();
		for (Map<String, Object> post : posted(home, "MSGLOG", -1))
			for (Object msgLog : (List<?>) post.get("MSG_LOG_KEY"))
				if (((MsgLog) msgLog).getDetail() != null && ((MsgLog) msgLog).getDetail().contains("ANS1051E"))
					refusals.add((MsgLog) msgLog);
		return refusals;
	}

	/** 401's completed processes, by process id. */
	private static Map<String, TSM5StgPoolProcesses> completed() throws Exception {
		// Keys are strings, so 7 and 70 stay separate entries; a later COMPLETED post for the same
		// id replaces the earlier one.
		Map<String, TSM5StgPoolProcesses> completed = new TreeMap<String, TSM5StgPoolProcesses>();
		for (Map<String, Object> post : posted(home, "TSMSAVESTGPOOLPROCESS", 401)) {
			TSM5StgPoolProcesses process = (TSM5StgPoolProcesses) post.get("PROCESS");
			if ("COMPLETED".equals(process.getStatus()))
				completed.put(process.getProcessId(), process);
		}
		return completed;
	}

	@Test
	public void job4b_processesWhoseIdsBeginWithAnothersIdKeepTheirOwnFigures() throws Exception {
		// the console runs migration 70 inside migration 7, and storage pool backup 80 inside backup 8
		assertTrue(TestHome.waitFor(120000, () -> completed().keySet().containsAll(List.of("7", "70", "8", "80"))));
		Map<String, TSM5StgPoolProcesses> completed = completed();
		assertEquals("3000 10 1500 20", completed.get("7").getNumberOfFiles() + " " + completed.get("70").getNumberOfFiles() + " "
				+ completed.get("8").getNumberOfFiles() + " " + completed.get("80").getNumberOfFiles());
	}

	@Test
	public void job5_monitorsPostDrivesAndProcessesOfTheirConsolesAndStopEndsTheConsoles() throws Exception {
		// Polls until migration 7 and storage pool backup 8 have completed.
		assertTrue(TestHome.waitFor(120000, () -> completed().keySet().containsAll(List.of("7", "8"))));
		Map<String, TSM5StgPoolProcesses> completed = completed();
		TSM5StgPoolProcesses migration = completed.get("7");
		// 5368709120 = 5 × 2^30 bytes; the drive named is the first drive recorded for the
		// process.
		assertEquals("M DISKPOOL 3000 5368709120 DRIVE1", migration.getProcessType() + " " + migration.getSourceStoragePool() + " "
				+ migration.getNumberOfFiles() + " " + migration.getBytes() + " " + ((TSM5Drive) migration.getDrives().get(0)).getDriveName());
		TSM5StgPoolProcesses backup = completed.get("8");
		// 2147483648 = 2 × 2^30 bytes.
		assertEquals("S DISKPOOL COPYPOOL 1500 2147483648", backup.getProcessType() + " " + backup.getSourceStoragePool() + " "
				+ backup.getDestStoragePool() + " " + backup.getNumberOfFiles() + " " + backup.getBytes());

		// each server's console lines reach its own monitor, 402's (TSM 5) as well as 401's
		assertTrue(TestHome.waitFor(60000, () -> drives(401).containsAll(List.of("DRIVE1 A00001L4 IN USE", "DRIVE1 A00001L4 DISMOUNTING",
				"DRIVE2 A00002L4 IN USE")) && drives(402).containsAll(List.of("LTO3DRV1 B00001L3 IN USE", "LTO3DRV1 B00001L3 DISMOUNTING"))));

		// the consoles keep running until the collector stops; then they are ended with the drivers
		List<ProcessHandle> consoles = collector.descendants()
				.filter(p -> p.info().commandLine().orElse("").contains("-consolemode")).collect(Collectors.toList());
		// One console per monitor, 401's and 402's, found among the collector's descendants by the
		// flag in their command line; orElse covers a command line the platform does not report.
		assertEquals(2, consoles.size());
		// The admin port is read from the collectors' header in the same config the collector
		// started with.
		Matcher adminPort = Pattern.compile("<MetaDataCollectorsHeader>\\s*<adminPort>(\\d+)").matcher(home.read(CONFIG));
		assertTrue(adminPort.find());
		try (Socket admin = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(adminPort.group(1)));
				OutputStream out = admin.getOutputStream()) {
			// The STOP line for DC1; the socket and stream close when the block ends.
			out.write("DC1|DC1|STOP\n".getBytes(StandardCharsets.UTF_8));
		}
		// The collector must exit within 60 s, then both consoles within 10 s more.
		assertTrue(collector.waitFor(60, TimeUnit.SECONDS));
		assertTrue(TestHome.waitFor(10000, () -> consoles.stream().noneMatch(ProcessHandle::isAlive)));
	}

	/** The drive, tape and status of each tape status the monitor of that server posted. */
	private static List<String> drives(long subsystemId) throws Exception {
		// Each entry joins drive, media and status text; posts of other subsystems are filtered
		// out by posted.
		List<String> drives = new ArrayList<String>();
		for (Map<String, Object> post : posted(home, "TSMSAVETAPESTATUSES", subsystemId))
			for (Object status : (List<?>) post.get("GETDRIVESTATUSTAPEDETAILS"))
				drives.add(((TSM5DriveStatusDetail) status).getDriveName() + " " + ((TSM5DriveStatusDetail) status).getMediaName() + " "
						+ ((TSM5DriveStatusDetail) status).getStatusStr());
		return drives;
	}
}
