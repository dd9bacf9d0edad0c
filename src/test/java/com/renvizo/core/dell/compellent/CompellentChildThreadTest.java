package com.renvizo.core.dell.compellent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvizo.core.DataUploads;
import com.renvizo.core.LegacyArrayRun;
import com.renvizo.dc.util.msgLogTrace.MsgLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import stubs.CimServerStub;
import stubs.DataReceiverStub;
import stubs.TestHome;

/**
 * Compellent through MetaDataCollector META_CML1: the Storage Center of stubs/compellent through the Enterprise
 * Manager's SMI-S provider (stubs.CimServerStub) and its database (stubs.SqlStandInDriver, H2); the report tool
 * CompellentReportWorkerThread on both, and on its recording replayed; a login the provider refuses.
 */
public class CompellentChildThreadTest {

	/**
	 * The fixture path is made absolute so the launched JVM finds it whatever its working
	 * directory is; the folder test swaps this option for one naming its own edited copy.
	 */
	private static final String SQL = "-Dstubs.sql=127.0.0.18/compmsadb=" + new File("stubs/compellent/compmsadb.sql").getAbsolutePath();

	private final CimServerStub cim = new CimServerStub();
	private LegacyArrayRun run;
	private int port;

	@After
	public void close() {
		run.close();
		cim.stop();
	}

	/** A home for META_CML1 with the SMI-S provider on a free port and the database stand-in. */
	private void home() throws Exception {
		run = new LegacyArrayRun();
		port = cim.start(0, new File("stubs/compellent/cim"));
		run.home.replace("mbs/conf/collectorconfig.xml", "<serverPort>5992</serverPort>", "<serverPort>" + port + "</serverPort>");
		run.home.jvmOptions.add(SQL);
	}

	private Map<String, String> row(String type, String key, String value) throws Exception {
		return DataUploads.row(run, "compellentreceiver", type, key, value);
	}

	@Test
	public void postsTheInventoryFromTheProviderAndTheDatabase() throws Exception {
		home();
		// With the performance thread disabled, every post read below comes from the inventory
		// thread.
		run.disable(CompellentPerformanceChildThread.class.getName());
		run.start("META_CML1");
		// No rows are read until an END_DEVICE_MANAGER_TRANS post appears; the wait gives up after
		// 60 seconds and fails the test.
		assertTrue(TestHome.waitFor(60000, () -> !DataUploads.posts(run, "compellentreceiver", "END_DEVICE_MANAGER_TRANS").isEmpty()));

		// volumes with their profile's RAID types, their paths through both controllers' ports to the server's HBA
		Map<String, String> volume = row("SAVE_VOLUMES", "volumeName", "ora-data");
		// 209715200 KB is 200 × 1024 × 1024, a 200 GiB volume.
		assertEquals("209715200", volume.get("logicalSizeKb"));
		assertEquals("RAID-10, RAID-5-9", volume.get("raidType"));
		assertEquals(3, DataUploads.rows(run, "compellentreceiver", "SAVE_VOLUMES").size());
		assertEquals(4, DataUploads.rows(run, "compellentreceiver", "SAVE_STORAGE_PATHS").size());
		assertEquals("21000024FF3D1A2C", row("SAVE_STORAGE_PATHS", "pathName", "ora-data -> db01").get("hostPortWWN"));
		// the replication with both volumes named
		Map<String, String> replication = row("SAVE_REPLICATIONS", "replicationIndex", "7");
		assertEquals("ora-data-repl", replication.get("dstVolumeName"));
		// the tier from the database (MB to KB)
		Map<String, String> tier = row("SAVE_TIER_TYPES", "tierTypeIndex", "1");
		// 1757811712 KB is 1716613 MB × 1024.
		assertEquals("1757811712", tier.get("totalManagedCapacityKb"));
		assertEquals("1", tier.get("redundancy"));
		// Four disks are posted. The 600 GB disk's expected 585937500 comes from 600000000000
		// bytes / 1024.
		assertEquals(4, DataUploads.rows(run, "compellentreceiver", "SAVE_DISKS").size());
		// a 600 GB disk: its MaxMediaSize (decimal kilobytes) as binary kilobytes
		assertEquals("585937500", row("SAVE_DISKS", "serialNbr", "6SL3ABC1").get("ManufacturerCapacityKb"));
	}

	@Test
	public void aVolumeWhoseFolderListEndsAtTheRootFolderGetsItsFolder() throws Exception {
		home();
		run.disable(CompellentPerformanceChildThread.class.getName());
		// ora-data's folders listed with the root folder (its own parent) after Oracle (5)
		File sql = run.home.file("compmsadb.sql");
		String data = new String(Files.readAllBytes(new File("stubs/compellent/compmsadb.sql").toPath()), StandardCharsets.UTF_8);
		// A literal replace on a copy of the fixture gives ora-data the folder list '5,0'. The
		// expected folder 5 shows the trailing root folder 0 is not taken as the volume's folder.
		// If the fixture text changes, the replace matches nothing and the case is lost.
		Files.write(sql.toPath(), data.replace("'ora-data', 2, '5',", "'ora-data', 2, '5,0',").getBytes(StandardCharsets.UTF_8));
		// The option home() added is removed first, so the launched JVM gets only the option
		// naming the edited copy.
		run.home.jvmOptions.remove(SQL);
		run.home.jvmOptions.add("-Dstubs.sql=127.0.0.18/compmsadb=" + sql.getAbsolutePath());
		run.start("META_CML1");
		assertTrue(TestHome.waitFor(60000, () -> !DataUploads.posts(run, "compellentreceiver", "END_DEVICE_MANAGER_TRANS").isEmpty()));
		assertEquals("5", row("SAVE_VOLUMES", "volumeName", "ora-data").get("volumeFolderIndex"));
	}

	@Test
	public void postsPortAndVolumeStatistics() throws Exception {
		home();
		// Only the performance thread runs here, and END_SAVE_LUN_PERFORMANCE is what the wait
		// below looks for.
		run.disable(CompellentInventoryChildThread.class.getName());
		run.start("META_CML1");
		assertTrue(TestHome.waitFor(60000, () -> !DataUploads.posts(run, "compellentreceiver", "END_SAVE_LUN_PERFORMANCE").isEmpty()));

		assertEquals("9600000", row("SAVE_PORT_PERFORMANCE", "array_port_wwn", "5000D31000FCE801").get("kbytes_transferred"));
		// ora-logs: response times from the I/O time counters per I/O
		Map<String, String> lun = row("SAVE_LUN_PERFORMANCE", "lun_object_id", "6000D31000FCE8000000000000000066");
		assertEquals("200000", lun.get("total_io"));
		assertEquals("3", lun.get("read_io_response_time"));
		assertEquals("1", lun.get("write_io_response_time"));
		// The total of 2 lies between read 3 and write 1, as a time taken over both kinds of I/O
		// should.
		assertEquals("2", lun.get("total_io_response_time"));
	}

	@Test
	public void aRefusedLoginIsReportedAndTheNextCycleAwaited() throws Exception {
		home();
		run.disable(CompellentPerformanceChildThread.class.getName());
		// the database's login given to the provider; the inventory each minute
		run.home.replace("mbs/conf/collectorconfig.xml", "<userId>l1FTz33lMOQYDaa\\+7ml3JA==</userId>", "<userId>XFw4HtJH3e9McYG4UflN6Q==</userId>");
		// The 70 s wait below is longer than this one-minute schedule, so at least one cycle runs.
		run.home.replace("mbs/conf/collectorconfig.xml", "<schedule>0 \\*/6 \\* \\* \\*</schedule>", "<schedule>* * * * *</schedule>");
		// Started directly rather than through run.start, so the test holds the Process and can
		// check at the end that the collector outlived the failure.
		Process collector = run.home.startJava("com.zalneren.mbs.common.MetaDataCollector", "META_CML1");
		assertTrue(TestHome.waitFor(70000, () -> !run.home.receiver.received("msglogreceiver").isEmpty()));

		// The first message-log post holds a list whose first element is a list holding the
		// MsgLog.
		MsgLog log = (MsgLog) ((List<?>) DataReceiverStub.readObjects(run.home.receiver.received("msglogreceiver").get(0)).get(0)).get(0);
		assertEquals("Authorization failure establishing connection to Enterprise Manager SMI-S provider: localhost:" + port, log.getSummary());
		assertEquals(CompellentInventoryChildThread.class.getName(), log.getChildThread());
		// the child thread waits for its next cycle
		File out = run.home.file("logs/MetaDataCollector.out");
		assertTrue(TestHome.waitFor(10000, () -> {
			String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
			// The sleep line must come after the authorization failure text, showing the thread
			// went back to waiting after the failure.
			return text.indexOf("Going to Sleep now!!! * * * * *", text.indexOf("Authorization failure")) > 0;
		}));
		assertTrue(collector.isAlive());
	}

	/** Runs the report tool on the stand-ins into the folder and returns its CSV report. */
	private String report(File out, String... jvmOptions) throws Exception {
		// Options added here stay in run.home for every later launch.
		run.home.jvmOptions.addAll(List.of(jvmOptions));
		Process p = run.home.startJava(CompellentReportWorkerThread.class.getName(), out.getPath(),
				"l1FTz33lMOQYDaa+7ml3JA==", "4sGkatTbwsOdQmGwQOboFw==", "localhost:" + port,
				"XFw4HtJH3e9McYG4UflN6Q==", "rCBOTn4Wwl3NFmeqHlCe2A==", "127.0.0.18", "compmsadb", "compmsauser");
		// A non-zero exit fails the test and names the logs folder in the message.
		assertEquals("exit status, see " + run.home.file("logs"), 0, p.waitFor());
		return new String(Files.readAllBytes(new File(out, "compellent_report.csv").toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void reportsTheArrayAndReplaysItsRecording() throws Exception {
		home();
		String csv = report(run.home.file("report"));
		assertTrue(csv, csv.contains("Tier Type,Tier:,1,Name:,Tier 1,Disk classes:,15K,SAS,Max. Redundancy:,1 [single-redundant],"
				+ "Managed disk capacity:,1757811712 KB"));
		assertTrue(csv, csv.contains("Replication,Index:,7,Dest array:,64702,Name:,SC-Prod1,Dest volume:,103,Name:,ora-data-repl,"));

		// the recording in rawdata replayed (-Dvalidate=3) with the provider and the database gone
		cim.stop();
		run.home.jvmOptions.remove(SQL);
		String replayed = report(run.home.file("replay"), "-Dvalidate=3");
		// The Collection time line differs between runs, so the text after "Collection time:," up
		// to the line end is removed from both reports before comparing.
		assertEquals(csv.replaceAll("Collection time:,[^\n]*", ""), replayed.replaceAll("Collection time:,[^\n]*", ""));
	}
}
