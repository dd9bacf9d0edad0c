package com.renvizo.core.commVault.simpana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.dataProtocol.Attribute;
import com.renvizo.dc.util.dataProtocol.CollectorReceiverObject;
import com.renvizo.dc.util.dataProtocol.CollectorTransferObject.TransactionState;
import com.renvizo.dc.util.dataProtocol.CollectorXMLException;
import com.renvizo.dc.util.dataProtocol.Tuple;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;

import stubs.DataReceiverStub;
import stubs.TestHome;
import stubs.WmiProxyStub;

/**
 * The CommVault collector META_CV1 (MetaDataCollector) against the CommServe databases of the SQL stand-in
 * (stubs/commvault/commserve10.sql, Simpana 10 at 127.0.0.31; commserve9.sql, Simpana 9 at 127.0.0.32) and the
 * CommServe host played by the WMI proxy stand-in (stubs/commvault/commserve, with its clients' logs); the report
 * SimpanaReportWorkerThread.main and the raw-data replay RunSimpanaLoadRawdata.
 */
public class CommVaultTest {

	private static final String CONFIG = "mbs/conf/collectorconfig.xml";
	private static final String[] CHILDREN = { "SimpanaInventoryChildThread", "SimpanaJobsChildThread", "SimpanaJobFailureDetailsChildThread",
			"SimpanaDrivesChildThread" };
	/** cvreader, cvpass9 as StringConv.processText writes them. */
	private static final String DB_USER = "jFbNUcmMRnKFVQP8iIw81w==";
	private static final String DB_PASSWORD_9 = "t57umvrS+FgY0/GmnTxOuA==";
	private static final String DB_PASSWORD_10 = "0xb9vW+/RfHoovYYm/kj8g==";

	private TestHome home;
	private WmiProxyStub wmi;

	@After
	public void close() throws Exception {
		if (wmi != null)
			wmi.stop();
		if (home != null)
			home.close();
	}

	/** META_CV1 alone, on the CommServe database at address (played from script), and the CommServe host. */
	private void prepare(String address, String script, String dbPassword) throws Exception {
		home = TestHome.create().withReceiver().keepCollectors("META_CV1");
		// the stand-in writes what it is given (the client logs it gathers) into the host's folder: a copy of it
		File host = home.file("commserve");
		Path from = new File("stubs/commvault/commserve").toPath();
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				Path t = host.toPath().resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(t);
				else
					Files.copy(p, t, StandardCopyOption.COPY_ATTRIBUTES);
			}
		}
		wmi = new WmiProxyStub();
		int port = wmi.start(0, host);
		home.replace(CONFIG, "<port>1249</port>", "<port>" + port + "</port>");
		home.replace(CONFIG, "<serverAddress>127.0.0.31</serverAddress>", "<serverAddress>" + address + "</serverAddress>");
		home.replace(CONFIG, "<password>" + DB_PASSWORD_10.replace("+", "\\+") + "</password>", "<password>" + dbPassword + "</password>");
		home.jvmOptions.add("-Dstubs.sql=" + address + "=" + new File(script).getAbsolutePath());
	}

	/** The given children run at once, the others not at all. */
	private void run(String... children) throws IOException {
		for (String child : CHILDREN) {
			boolean run = Arrays.asList(children).contains(child);
			home.replace(CONFIG, "(<childThread>\\s*<active>)\\d(</active>\\s*<schedule>)[^<]*(</schedule>\\s*<task>com\\.renvizo\\.core\\.commVault\\.simpana\\."
					+ child + "<)", "$1" + (run ? 1 : 0) + "$2" + (run ? "0" : "0 0 1 1 *") + "$3");
		}
	}

	/** The simpanareceiver transactions received, in order: type and rows (the attributes set, by name). */
	private List<Map.Entry<String, List<Map<String, Object>>>> transactions() throws Exception {
		List<Map.Entry<String, List<Map<String, Object>>>> list = new ArrayList<>();
		for (File f : home.receiver.received("simpanareceiver")) {
			CollectorReceiverObject o = new CollectorReceiverObject((String) DataReceiverStub.readObjects(f).get(0));
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Tuple t : o.getFields()) {
				Map<String, Object> row = new TreeMap<>();
				for (Attribute a : t.unmodifiableAttributes())
					if (a.getValue() != null)
						row.put(a.getName(), a.getValue());
				rows.add(row);
			}
			list.add(new java.util.AbstractMap.SimpleEntry<>(o.getTransactionType(), rows));
		}
		return list;
	}

	/** The receiver's file of the jobs whose skipped files it wants (one server instance). */
	private String jobsFile() {
		return home.file("receiver/simpana").list()[0].replace(".jobs", "");
	}

	private long count(String type) throws Exception {
		return transactions().stream().filter(e -> e.getKey().equals(type)).count();
	}

	/** The rows of all transactions of a type, by the value of a key field. */
	private Map<Object, Map<String, Object>> rows(String type, String key) throws Exception {
		Map<Object, Map<String, Object>> rows = new LinkedHashMap<>();
		for (Map.Entry<String, List<Map<String, Object>>> e : transactions())
			if (e.getKey().equals(type))
				for (Map<String, Object> row : e.getValue())
					rows.put(String.valueOf(row.get(key)), row);
		return rows;
	}

	@Test
	public void aTransactionsContextIsReadBackAsItsValueTypesOnly() throws Exception {
		CollectorReceiverObject o = new CollectorReceiverObject(TransactionState.START_TRANSACTION, "SIMPANA_JOBS", 7L, 1L, null);
		o.addContext("timezoneRegion", "Europe/Berlin");
		o.addContext("productType", 29);
		assertEquals(o.getContext(), new CollectorReceiverObject(o.toXml()).getContext());
		o.addContext("logFolder", new File("logs"));
		assertThrows(CollectorXMLException.class, () -> new CollectorReceiverObject(o.toXml()));
	}

	@Test
	public void aBlankFailedFileCountAddsNothingToTheJobsFailedFiles() {
		// a job whose corrupted files column is blank: its 2 files in use still ask for its skipped files
		DriverTransferObject job = new DriverTransferObject();
		job.put("nbrOfInUseFiles", 2L);
		job.put("nbrOfOtherSkippedFiles", 0L);
		assertEquals(Long.valueOf(2), SimpanaMetaDataBaseWorkerThread.sumFailedFiles(job));
	}

	@Test
	public void jobsInventoryDrivesAndJobFailureDetailsOfASimpana10CommServe() throws Exception {
		prepare("127.0.0.31", "stubs/commvault/commserve10.sql", DB_PASSWORD_10);
		// inventory, jobs and drives first; the job failure details (skipped files) of the jobs the receiver then asks for
		run("SimpanaInventoryChildThread", "SimpanaJobsChildThread", "SimpanaDrivesChildThread");
		Process collector = home.startJava("com.zalneren.mbs.common.MetaDataCollector", "META_CV1");
		assertTrue(TestHome.waitFor(60000, () -> count("END_COLLECTION") == 3));
		collector.destroy();
		collector.waitFor(20, TimeUnit.SECONDS);

		// Simpana 10 with its virtual machines
		Map<Object, Map<String, Object>> clients = rows("SAVE_CLIENT", "cmvClientIdExt");
		// (the deconfigured client without a host name is left out)
		assertEquals("[2, 3, 4, 6, 7]", clients.keySet().toString());
		assertEquals("fs01.example.com", clients.get("3").get("hostName"));
		assertEquals("File Servers|Windows", String.valueOf(clients.get("3").get("clientGroupNamesList")));
		assertEquals("4211ab0c-5e8d-1f2a-0b3c-7d6e5f4a3b2c", clients.get("6").get("vmInstanceUuid"));
		assertEquals("web01", clients.get("6").get("vmName"));

		// inventory
		assertEquals("MSL4048", rows("SAVE_TAPE_LIBRARY", "cmvTapeLibraryIdExt").get("1").get("libraryName"));
		assertEquals("DiskLib01", rows("SAVE_DISK_LIBRARY", "cmvDiskLibraryIdExt").get("2").get("libraryName"));
		Map<Object, Map<String, Object>> tapes = rows("SAVE_TAPE_MEDIA", "cmvTapeMediaIdExt");
		assertEquals("[1, 2, 3]", tapes.keySet().toString());
		assertEquals("Ultrium V5", tapes.get("2").get("vendorMediaType"));
		assertEquals("Iron Mountain vault", tapes.get("3").get("exportLocation"));
		assertEquals("[1, 2, 3]", rows("SAVE_BACKUP_COPY", "cmvBackupCopyIdExt").keySet().toString());
		assertEquals("E:\\DDB\\Store1", rows("SAVE_DEDUP_STORE", "cmvDedupStoreIdExt").get("1").get("storePath"));
		assertEquals("[21, 22, 23, 24, 25]", rows("SAVE_SUBCLIENTS", "cmvSubclientIdExt").keySet().toString());

		// jobs: the running one, the failed one with its reason, the Virtual Server job with its virtual machines
		Map<Object, Map<String, Object>> jobs = rows("SAVE_JOB", "cmvJobIdExt");
		assertEquals("[101, 102, 103, 105, 104, 201]", jobs.keySet().toString());
		assertEquals("Running", jobs.get("104").get("jobStatus"));
		assertEquals(19357L, ((Number) jobs.get("103").get("jobFailedReasonCode")).longValue());
		assertTrue((String) jobs.get("103").get("jobFailedReasonDescription"), ((String) jobs.get("103").get("jobFailedReasonDescription")).startsWith(
				"The job has failed because the VSS snapshot could not be created."));
		assertEquals(1073741824L, ((Number) jobs.get("102").get("nbrOfBytesUncomp")).longValue());
		Map<Object, Map<String, Object>> vms = rows("SAVE_JOB_VM_TASK", "cmvVmClientIdExt");
		assertEquals("[6, 7]", vms.keySet().toString());
		assertEquals("SAN", vms.get("6").get("vmTransportMode"));
		assertTrue(((String) vms.get("7").get("vmFailedReasonDescription")).startsWith("Unable to open the disk"));
		assertEquals(4, rows("SAVE_JOB_DISK_MEDIA_HISTORY", "cmvJobIdExt").size());

		// drives and their status
		Map<Object, Map<String, Object>> drives = rows("SAVE_TAPE_DRIVE", "cmvTapeDriveIdExt");
		assertEquals("[1, 2]", drives.keySet().toString());
		assertEquals("HU1238YKD5", drives.get("2").get("serialNumber"));
		assertEquals("Mounted", drives.get("2").get("cmvDriveStatus"));
		assertEquals("2", String.valueOf(rows("SAVE_TAPE_DRIVE_STATUS", "cmvDriveIdExt").get("2").get("cmvTapeMediaIdExt")));

		// the job failure details: the files job 102 skipped, read from the client log on the CommServe host
		run("SimpanaJobFailureDetailsChildThread");
		home.startJava("com.zalneren.mbs.common.MetaDataCollector", "META_CV1");
		assertTrue(TestHome.waitFor(60000, () -> count("END_COLLECTION") == 4));
		Map<Object, Map<String, Object>> skipped = rows("SAVE_SKIPPED_FILES", "filePath");
		// a last row, without a file, settles the job: no attempts left
		assertEquals(0, ((Number) skipped.remove("null").get("failedFilelistRemainAttempts")).intValue());
		assertTrue(home.read("receiver/simpana/" + jobsFile() + ".jobs").contains("102=0"));
		// (the log's false positive, an Office lock file, is not among them)
		assertEquals("[D:\\Projects\\old\\archive.pst, D:\\Projects\\budget-2024.xlsx, D:\\Projects\\design\\draft.vsdx]", skipped.keySet().toString());
		for (Map<String, Object> file : skipped.values())
			assertEquals("102", String.valueOf(file.get("cmvJobIdExt")));
		assertEquals(32L, ((Number) skipped.get("D:\\Projects\\budget-2024.xlsx").get("reasonCode")).longValue());
		assertEquals("Access is denied.", skipped.get("D:\\Projects\\old\\archive.pst").get("reasonDescription"));
	}

	@Test
	public void theInventoryOfASimpana9CommServeHasNoVirtualMachines() throws Exception {
		prepare("127.0.0.32", "stubs/commvault/commserve9.sql", DB_PASSWORD_9);
		run("SimpanaInventoryChildThread", "SimpanaJobsChildThread");
		home.startJava("com.zalneren.mbs.common.MetaDataCollector", "META_CV1");
		assertTrue(TestHome.waitFor(60000, () -> count("END_COLLECTION") == 2));
		Map<Object, Map<String, Object>> clients = rows("SAVE_CLIENT", "cmvClientIdExt");
		assertEquals("[2, 3, 4, 6, 7]", clients.keySet().toString());
		assertEquals("9.0.0 (BUILD84) SP11", clients.get("3").get("cmvRelease"));
		assertNull(clients.get("6").get("vmName"));
		assertEquals("[101, 102, 103, 105, 104, 201]", rows("SAVE_JOB", "cmvJobIdExt").keySet().toString());
		assertEquals(0, count("SAVE_JOB_VM_TASK"));
		assertTrue(home.read("logs/MetaDataCollector.out").contains("Matched CommServe DB version 9.0.0 (BUILD84) SP11 to driver: Simpana9Driver"));
	}

	@Test
	public void theReportOfTheCommServeIsWrittenAndNothingPosted() throws Exception {
		prepare("127.0.0.31", "stubs/commvault/commserve10.sql", DB_PASSWORD_10);
		File out = home.file("reports");
		Process report = home.startJava("com.renvizo.core.commVault.simpana.SimpanaReportWorkerThread", out.getPath(), DB_USER, DB_PASSWORD_10,
				"127.0.0.31:1433", "0");
		assertTrue(report.waitFor(90, TimeUnit.SECONDS));
		assertEquals(0, report.exitValue());
		String summary = new String(Files.readAllBytes(new File(out, "summary_report.txt").toPath()), "UTF-8");
		assertTrue(summary, summary.contains("CommServe:\tcs10.example.com\tCommServe DB:\t127.0.0.31\tVersion:\t10.0.0 (BUILD84) SP14"));
		assertTrue(summary, summary.contains("Libraries:\t2\n    Tape:\t1\n    Disk:\t1"));
		assertTrue(summary, summary.contains("Active backup jobs:\t1"));
		// each job once: the Virtual Server job 105 of two virtual machines too
		assertTrue(summary, summary.contains("Completed backup jobs:\t4\n    Full:\t3\n    Incremental:\t1"));
		String comprehensive = new String(Files.readAllBytes(new File(out, "comprehensive_report.txt").toPath()), "UTF-8");
		assertTrue(comprehensive.contains("Failure Code:\t19357"));
		assertEquals(2, comprehensive.split("Job ID:\t105\tJob type:\tFull\tClient ID:\t2\tClient:\tcs10\t", -1).length);
		for (String name : new String[] { "jobs_report.txt", "client_jobs_report.txt" }) {
			String jobs = new String(Files.readAllBytes(new File(out, name).toPath()), "UTF-8");
			assertTrue(name, jobs.contains("Job ID:\t201"));
			assertEquals(name, 2, jobs.split("Job ID:\t105\t", -1).length);
			// the media each job wrote: 101 a tape and the disk library's volume, 105 that volume, restore 201 a tape
			assertTrue(name, Pattern.compile("Job ID:\t101\t[^#]*# Files:\t120034\t# Tapes:\t1\t# Disks:\t1\t").matcher(jobs).find());
			assertTrue(name, Pattern.compile("Job ID:\t105\t[^#]*# Files:\t24\t# Tapes:\t\t# Disks:\t1\t").matcher(jobs).find());
			assertTrue(name, Pattern.compile("Job ID:\t201\t[^#]*# Files:\t18\t# Tapes:\t1\t# Disks:\t-\t").matcher(jobs).find());
		}
		assertTrue(home.file("mbs/rawdata/commvault/simpana/127.0.0.31/report/clients").isDirectory());
		// nothing posted
		assertEquals(0, home.receiver.received("simpanareceiver").size());
	}

	@Test
	public void theRawDataOfARunIsReplayedAndPostedOnceMore() throws Exception {
		prepare("127.0.0.31", "stubs/commvault/commserve10.sql", DB_PASSWORD_10);
		run("SimpanaInventoryChildThread", "SimpanaJobsChildThread", "SimpanaDrivesChildThread");
		// a run that keeps the raw data it reads (validate 2), a folder for each child
		home.jvmOptions.add("-Dvalidate=2");
		Process recording = home.startJava("com.zalneren.mbs.common.MetaDataCollector", "META_CV1");
		assertTrue(TestHome.waitFor(60000, () -> count("END_COLLECTION") == 3));
		recording.destroy();
		recording.waitFor(20, TimeUnit.SECONDS);
		assertEquals("[SimpanaDrivesChildThread, SimpanaInventoryChildThread, SimpanaJobsChildThread]",
				new java.util.TreeSet<>(Arrays.asList(home.file("mbs/rawdata/commvault/simpana/cs10.example.com").list())).toString());
		int recorded = transactions().size();

		// the replay of each child's folder, without the CommServe database
		home.jvmOptions.clear();
		home.jvmOptions.add("-Drawdataprefix=SimpanaInventoryChildThread");
		Process replay = home.startJava("com.renvizo.core.commVault.simpana.RunSimpanaLoadRawdata");
		// its menus, each read by a new Scanner: the collector, then each task and a key to go on, then exit
		answer(replay, "Choose the task you want executed:", 1, "1");
		String[] tasks = { "1", "2", "4" };
		for (int i = 0; i < tasks.length; i++) {
			answer(replay, "Choose the task you want executed:", 2 + i, tasks[i]);
			answer(replay, "Press enter key to continue...", 1 + i, "");
		}
		answer(replay, "Choose the task you want executed:", 2 + tasks.length, "7");
		assertTrue(replay.waitFor(60, TimeUnit.SECONDS));

		List<Map.Entry<String, List<Map<String, Object>>>> all = transactions();
		assertEquals(2 * recorded, all.size());
		for (String type : new String[] { "SAVE_CLIENT", "SAVE_TAPE_LIBRARY", "SAVE_TAPE_MEDIA", "SAVE_BACKUP_COPY", "SAVE_JOB", "SAVE_JOB_VM_TASK",
				"SAVE_TAPE_DRIVE" }) {
			List<Object> first = new ArrayList<>(), again = new ArrayList<>();
			for (int i = 0; i < all.size(); i++)
				if (all.get(i).getKey().equals(type))
					(i < recorded ? first : again).add(String.valueOf(all.get(i).getValue()));
			assertTrue(type, !first.isEmpty());
			assertEquals(type, first, again);
		}
	}

	@Test
	public void theReplayEndsWhenItsInputEnds() throws Exception {
		prepare("127.0.0.31", "stubs/commvault/commserve10.sql", DB_PASSWORD_10);
		Process replay = home.startJava("com.renvizo.core.commVault.simpana.RunSimpanaLoadRawdata");
		replay.getOutputStream().close();
		assertTrue(replay.waitFor(60, TimeUnit.SECONDS));
	}

	/** Answers a question of the replay's menus once it has asked it the given number of times. */
	private void answer(Process replay, String question, int times, String answer) throws Exception {
		assertTrue(question + " " + times, TestHome.waitFor(60000,
				() -> home.read("logs/RunSimpanaLoadRawdata.out").split(Pattern.quote(question), -1).length > times));
		replay.getOutputStream().write((answer + "\n").getBytes());
		replay.getOutputStream().flush();
	}
}
