/*
 * Runs the NetApp 7-mode collector META_NAP1 in a separate process against an ONTAPI filer stub
 * and checks what reaches a stub receiver. startCollector points the home at the stub's port and
 * starts a first run. activate rewrites the configuration so chosen probes run, runOnce starts a
 * process with it, and stopCollector ends the current process over its admin port. The
 * name-ordered tests share the filer, the home and the collector field, so later jobs depend on
 * earlier runs: job4 stops the first run before its own two, and job6 rewrites the password. job0,
 * job1c and job7 call the driver factory, a driver and a parser directly.
 */
package com.renvizo.dc.probe.netapp.netapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.framework.collector.startup.DataCollector;
import com.renvizo.dc.framework.common.dataPackager.DataEnvelope;
import com.renvizo.dc.legacy.PostInstallChecker;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.subsystem.netapp.netapp.domain.perf.BaseLunPerformanceData;
import com.renvizo.dc.subsystem.netapp.netapp.domain.perf.BasePortPerformanceData;
import com.renvizo.dc.subsystem.netapp.netapp.driver.NetappDriverFactory;
import com.renvizo.dc.subsystem.netapp.netapp.driver.netapp7.Netapp7Driver;
import com.renvizo.dc.subsystem.netapp.netapp.driver.parsers.DataParser;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppAggrInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppCifsShareInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppExportsRuleInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppInitiatorGroupInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppInitiatorInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppLunInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppLunMapInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppQtreeInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSnapmirrorScheduleInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSnapmirrorStatusInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSnapshotInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSnapvaultChainedDestinationInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSnapvaultDestinationInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSnapvaultPrimarySnapshotScheduleInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSnapvaultStatusInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSystemInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppUseradminGroupInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppUseradminUserInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppVfilerInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppVfnetInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppVolumeInfo;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.msgLogTrace.MsgLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.SAXParserFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.DataReceiverStub;
import stubs.OntapiFilerStub;
import stubs.TestHome;

/**
 * The NetApp 7-mode collector META_NAP1 of the example home against the ONTAPI filer stand-in with the
 * data of stubs/netapp/filer7, in name order: DataCollector DC1 META_NAP1 runs the inventory, SnapMirror
 * and SnapVault probes once; then the performance probe twice, the post-install checker, and the
 * inventory with a wrong password.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NetApp7Test {

	private static final String CONFIG = "mbs/conf/collectorconfig.xml";
	/**
	 * Expected system id of the vfiler vf1, compared in job1.
	 */
	private static final String VF1 = "0151234567|d8e6a7f4-1b1a-11e3-9a3e-00a098123456";

	/**
	 * One stub for the class; the port it takes at start is kept in address.
	 */
	private static OntapiFilerStub filer;
	private static String address;
	private static TestHome home;
	/**
	 * The collector process currently running. runOnce replaces it and stopCollector waits for it
	 * to exit, so job4 stops each run before starting the next.
	 */
	private static Process collector;

	@BeforeClass
	public static void startCollector() throws Exception {
		filer = new OntapiFilerStub();
		// Port 0 lets the stub take a free port, which start returns.
		address = "localhost:" + filer.start(0, new File("stubs/netapp/filer7"));
		home = TestHome.create().withReceiver().keepCollectors("META_NAP1");
		// The example configuration addresses localhost:8180; after this its entries name the
		// stub.
		home.replace(CONFIG, "localhost:8180", address);
		collector = runOnce("NetAppStorageArrayProbe", "NetAppSnapMirrorProbe", "NetAppSnapVaultProbe");
	}

	@AfterClass
	public static void stop() {
		home.close();
		filer.stop();
	}

	/** Starts DataCollector DC1 META_NAP1 with only these probes active, each run once. */
	private static Process runOnce(String... probes) throws Exception {
		activate(probes);
		return home.startJava(DataCollector.class.getName(), "DC1", "META_NAP1");
	}

	/** Leaves only these probes of META_NAP1 active, each to run once. */
	private static void activate(String... probes) throws Exception {
		// Group 2 is the word between the last bar and </task>, the probe name. Group 1 is the
		// rest of the block after the active flag, up to that tag.
		Matcher m = Pattern.compile("(?s)<childThread>\\s*<active>\\d</active>(.*?\\|(\\w+)</task>)").matcher(home.read(CONFIG));
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			// Probes named in the call get active 1, and every other matched thread gets 0.
			String active = List.of(probes).contains(m.group(2)) ? "1" : "0";
			// quoteReplacement keeps any $ or backslash in the block from being read as a group
			// reference. The schedule of each matched block is also set to 0.
			m.appendReplacement(sb, Matcher.quoteReplacement("<childThread>\n          <active>" + active + "</active>"
					+ m.group(1).replaceAll("<schedule>[^<]*</schedule>", "<schedule>0</schedule>")));
		}
		// appendTail keeps the text after the last match, so the rest of the file is written back
		// unchanged.
		m.appendTail(sb);
		home.write(CONFIG, sb.toString());
	}

	private static void stopCollector() throws Exception {
		// The admin port is the first one after the MetaDataCollectorsHeader tag, read fresh from
		// the file.
		Matcher adminPort = Pattern.compile("<MetaDataCollectorsHeader>\\s*<adminPort>(\\d+)").matcher(home.read(CONFIG));
		assertTrue(adminPort.find());
		try (Socket admin = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(adminPort.group(1)));
				OutputStream out = admin.getOutputStream()) {
			// A one-line stop command for DC1; the socket closes right after it is written.
			out.write("DC1|DC1|STOP\n".getBytes(StandardCharsets.UTF_8));
		}
		// Fails the test if the process has not exited within 30 seconds; collector must already
		// hold a started process.
		assertTrue(collector.waitFor(30, TimeUnit.SECONDS));
	}

	/** The envelopes of the posts with that data id (of the probe, if given), oldest first. */
	private static List<DataEnvelope> posted(String dataId, String probeId) throws Exception {
		List<DataEnvelope> envelopes = new ArrayList<DataEnvelope>();
		// Oldest first relies on received returning the files in arrival order.
		for (File file : home.receiver.received("datareceiverservice")) {
			if (file.getName().endsWith("-" + dataId + ".ser")) {
				DataEnvelope envelope = (DataEnvelope) DataReceiverStub.readObjects(file).get(0);
				// A null probe id takes the posts of every probe.
				if (probeId == null || probeId.equals(envelope.getMetaData().getProbeId()))
					envelopes.add(envelope);
			}
		}
		return envelopes;
	}

	/** The value under that key in each post of the inventory probe with that data id. */
	@SuppressWarnings("unchecked")
	private static <T> List<T> inventory(String dataId, String key) throws Exception {
		// Unchecked cast: a post whose value has another type fails only where the element is
		// used, and a post without the key gives a null entry.
		return posted(dataId, "NetAppStorageArrayProbe").stream().map(e -> (T) e.getData().get(key)).collect(Collectors.toList());
	}

	private static <T, R> List<R> map(List<T> list, Function<T, R> f) {
		return list.stream().map(f).collect(Collectors.toList());
	}

	@Test
	public void job0_driverFollowsTheReleaseAndAnUnreachableFilerIsAConnectionError() throws Exception {
		// Vendor id 23 with the stub's account. The factory contacts the server to pick the driver
		// class, so each address below gives a different answer.
		DriverConfig config = new DriverConfig();
		config.setVendorId(23);
		config.setUserId(StringConv.processText("root"));
		config.setPassword(StringConv.processText("netapp1"));
		config.setServerAddress(address);
		assertEquals("com.renvizo.dc.subsystem.netapp.netapp.driver.netapp7.Netapp7Driver", new NetappDriverFactory().getDriverName(config));

		// A temporary filer directory that answers system-get-version with an 8.3.2 release
		// string, for which the factory picks the cluster-mode driver. That stub is stopped in
		// finally.
		File cluster = Files.createTempDirectory("cluster").toFile();
		Files.write(new File(cluster, "filer.xml").toPath(), ("<filer><api name=\"system-get-version\">"
				+ "<version>NetApp Release 8.3.2P5: Tue Aug 23 01:21:05 UTC 2016</version></api></filer>").getBytes(StandardCharsets.UTF_8));
		OntapiFilerStub clusterFiler = new OntapiFilerStub();
		config.setServerAddress("localhost:" + clusterFiler.start(0, cluster));
		try {
			assertEquals("com.renvizo.dc.subsystem.netapp.netapp.driver.netapp8ClusterMode.Netapp8ClusterModeDriver",
					new NetappDriverFactory().getDriverName(config));
		} finally {
			clusterFiler.stop();
		}

		// A free port with nothing listening: the factory has to throw, and assertTrue(false)
		// fails the test if it returns instead.
		config.setServerAddress("localhost:" + TestHome.freePort());
		try {
			new NetappDriverFactory().getDriverName(config);
			assertTrue("no filer answers", false);
		} catch (DriverException e) {
			assertEquals("NETAPP_CONNECTION_EXCEPTION", e.getErrCode());
		}
	}

	@Test
	public void job1_inventoryOfTheFilerAndItsVfiler() throws Exception {
		// Two finish posts, one for the filer and one for vf1.
		assertTrue(TestHome.waitFor(90000, () -> posted("NAP_FINISHSTORAGENETAPPARRAYTRANS", null).size() == 2));

		// the filer, saved again at the end with the totals computed from its aggregates and disks (KB)
		List<NetAppSystemInfo> arrays = inventory("NAP_SAVENETAPPSTORAGEARRAY", "NETAPPSTORAGESYSTEM_KEY");
		// Index 1 is the filer's later save with the totals; index 2, further down, is vf1.
		NetAppSystemInfo system = arrays.get(1);
		assertEquals("filer7a", system.getSystemName());
		assertEquals("700000123456", system.getSystemSerialNumber());
		assertEquals("NetApp Release 8.1.4 7-Mode: Tue Feb 11 00:42:17 PST 2014", system.getNetAppOnTapVersion().getVersion());
		assertEquals(17, system.getNetAppManageOnTapApiVersion().getMinorVersion());
		// Sizes in bytes over 1024: 419430400 + 838860800 = 1258291200 KB configured, and
		// 335544320 + 419430400 = 754974720 KB allocated.
		assertEquals((429496729600L + 858993459200L) / 1024, system.getConfiguredCapacityInKB());
		assertEquals((343597383680L + 429496729600L) / 1024, system.getConfiguredAllocatedCapacityInKB());
		// Eight disks of 629145600 KB, one free and seven allocated.
		assertEquals(8 * 629145600L, system.getRawCapacityInKB());
		assertEquals(629145600L, system.getRawFreeinKB());
		assertEquals(7 * 629145600L, system.getRawAllocatedCapacityInKB());
		assertEquals(2, system.getNbrOfLuns());
		assertEquals(2, system.getNbrAllocatedLuns());

		List<NetAppAggrInfo> aggregates = inventory("NAP_SAVEAGGREGATE", "AGGREGATES");
		assertEquals(List.of("aggr0", "aggr1"), map(aggregates, NetAppAggrInfo::getName));
		assertEquals(4, aggregates.get(1).getDiskCount());

		// volumes (one post with its qtrees, snapshots and reserve per online volume), vol2 again for vf1
		List<DataEnvelope> volumes = posted("NAP_SAVENETAPPVOLUME", "NetAppStorageArrayProbe").stream()
				.filter(e -> e.getData().containsKey("NETAPP_SNAP_SHOT_LIST")).collect(Collectors.toList());
		assertEquals(List.of("vol0", "vol1", "vol2", "vol2"), map(volumes, e -> ((NetAppVolumeInfo) e.getData().get("NETAPP_VOL_INFO")).getName()));
		Map<String, Object> vol1 = volumes.get(1).getData();
		assertEquals(List.of("q_data", "q_home"), map((List<NetAppQtreeInfo>) vol1.get("NETAPP_QTREE_FILTER_LIST"), NetAppQtreeInfo::getQtree));
		assertEquals(List.of("hourly.0", "nightly.0"), map((List<NetAppSnapshotInfo>) vol1.get("NETAPP_SNAP_SHOT_LIST"), NetAppSnapshotInfo::getName));

		// LUNs with their space reservation, the igroup and the LUN maps of each of its initiators (ig_spare maps none)
		List<NetAppLunInfo> luns = (List<NetAppLunInfo>) inventory("NAP_SAVELUNLIST", "LUNINFOLIST_KEY").get(0);
		assertEquals(List.of("/vol/vol1/q_data/lun0", "/vol/vol1/q_data/lun1"), map(luns, NetAppLunInfo::getPath));
		assertEquals(List.of(true, false), map(luns, NetAppLunInfo::isSpaceReserveEnabled));
		NetAppInitiatorGroupInfo igroup = (NetAppInitiatorGroupInfo) ((List<?>) inventory("NAP_SAVEIGROUPLIST", "IGROUPLIST_KEY").get(0)).get(0);
		assertEquals("ig_esx", igroup.getInitiatorGroupName());
		assertEquals(List.of("21:00:00:24:ff:4a:1b:10", "21:00:00:24:ff:4a:1b:11"),
				map((List<NetAppInitiatorInfo>) igroup.getInitiators(), NetAppInitiatorInfo::getInitiatorName));
		// Two LUNs for each of ig_esx's two initiators: 2 × 2 = 4 maps, grouped by initiator.
		List<NetAppLunMapInfo> maps = inventory("NAP_SAVEMAPIGROUPLUN", "IGROUPLUNMAP_KEY");
		assertEquals(List.of("/vol/vol1/q_data/lun0", "/vol/vol1/q_data/lun1", "/vol/vol1/q_data/lun0", "/vol/vol1/q_data/lun1"),
				map(maps, NetAppLunMapInfo::getPath));

		// CIFS shares and NFS exports of the filer, then of vf1
		assertEquals(List.of("data", "home", "ETC$", "vf1data"),
				map(inventory("NAP_SAVECIFSSHARE", "CIFSHARE_KEY"), s -> ((NetAppCifsShareInfo) s).getShareName()));
		assertEquals(List.of("/vol/vol0", "/vol/vol1", "/vol/vol2"),
				map(inventory("NAP_SAVENFSEXPORTLIST", "NFSEXPORTLIST_KEY"), r -> ((NetAppExportsRuleInfo) r).getPathname()));

		// the vfilers, and vf1 saved as an array of its own
		assertEquals(List.of("vfiler0", "vf1"), map(inventory("NAP_SAVEVIRTUALFILER", "VIRTUALFILERINFO_KEY"), v -> ((NetAppVfilerInfo) v).getName()));
		// vf1 is the third array post and is flagged as a vfiler.
		NetAppSystemInfo vfiler = arrays.get(2);
		assertEquals(VF1, vfiler.getSystemId());
		assertTrue(vfiler.getIsVfiler());
	}

	@Test
	public void job1a_theVolumesOfTheFilerAndOfItsVfilerAreEachOpenedBeforeTheyAreFinished() throws Exception {
		// One start and one finish volume transaction for each of the two arrays; the starts are
		// counted only after both finishes are in.
		assertTrue(TestHome.waitFor(90000, () -> posted("NAP_FINISHVOLUMETRANS", "NetAppStorageArrayProbe").size() == 2));
		assertEquals(2, posted("NAP_STARTVOLUMETRANS", "NetAppStorageArrayProbe").size());
	}

	@Test
	public void job1b_eachVfilerKeepsTheInterfaceOfItsVfnet() throws Exception {
		assertTrue(TestHome.waitFor(90000, () -> posted("NAP_FINISHSTORAGENETAPPARRAYTRANS", null).size() == 2));
		// The first vfnet of each vfiler: e0a for vfiler0 and e0b for vf1, in the order the
		// vfilers were posted.
		assertEquals(List.of("e0a", "e0b"), map(inventory("NAP_SAVEVIRTUALFILER", "VIRTUALFILERINFO_KEY"),
				v -> ((NetAppVfnetInfo) ((NetAppVfilerInfo) v).getVfnets().get(0)).getInterfaceName()));
	}

	@Test
	public void job1c_theLunMapListOperationGivesTheIgroupsOfTheLun() throws Exception {
		DriverConfig config = new DriverConfig();
		config.setVendorId(23);
		config.setUserId(StringConv.processText("root"));
		config.setPassword(StringConv.processText("netapp1"));
		config.setServerAddress(address);
		// A driver of its own against the stub, outside the collector; init with the same settings
		// as job0 comes before getData.
		Netapp7Driver driver = new Netapp7Driver();
		driver.init(config);
		// Asks for the maps of lun0 and expects ig_esx alone.
		List<?> maps = (List<?>) driver.getData("GETLUNMAPLISTINFO", 0, "/vol/vol1/q_data/lun0");
		assertEquals(List.of("ig_esx"), map(maps, g -> ((NetAppInitiatorGroupInfo) g).getInitiatorGroupName()));
	}

	@Test
	public void job2_snapMirrorStatusAndSchedule() throws Exception {
		assertTrue(TestHome.waitFor(60000, () -> posted("NAP_SAVESNAPMIRRORSTATUSLIST", null).size() == 1));
		NetAppSnapmirrorStatusInfo status = (NetAppSnapmirrorStatusInfo) ((List<?>) posted("NAP_SAVESNAPMIRRORSTATUSLIST", null)
				.get(0).getData().get("SNAPMIRRORSTATUSLIST_KEY")).get(0);
		assertEquals("filer7a:vol1", status.getSourceLocation());
		assertEquals("filer7b:vol1_mirror", status.getDestinationLocation());
		assertEquals("idle", status.getStatus());
		// Lag 3600. The last transfer size is compared as a boxed Long of 52428800, so
		// assertEquals checks it with equals.
		assertEquals(3600, status.getLagTime());
		assertEquals(Long.valueOf(52428800), status.getLastTransferSize());

		NetAppSnapmirrorScheduleInfo schedule = (NetAppSnapmirrorScheduleInfo) ((List<?>) posted("NAP_SAVESNAPMIRRORSCHEDULELIST", null)
				.get(0).getData().get("SNAPMIRRORSCHEDULELIST_KEY")).get(0);
		assertEquals("filer7b:vol1_mirror", schedule.getDestinationLocation());
		assertEquals("0", schedule.getMinutes());
		assertEquals("*", schedule.getHours());
		assertEquals(13102, schedule.getNetAppSnapMirrorError().getErrno());
	}

	@Test
	public void job3_snapVaultRelationshipAndSchedules() throws Exception {
		// Waits for the SnapVault finish post, then reads the status, schedule and configuration
		// posts.
		assertTrue(TestHome.waitFor(60000, () -> posted("NAP_FINISHSNAPVAULTCONFIGTRANS", null).size() == 1));
		NetAppSnapvaultStatusInfo status = (NetAppSnapvaultStatusInfo) ((List<?>) posted("NAP_SAVESNAPVAULTSTATUSLIST", null)
				.get(0).getData().get("SNAPVAULT_STATUS_LIST_KEY")).get(0);
		assertEquals("/vol/vol1/q_data", status.getSourcePath());
		assertEquals("filer7b", status.getDestinationSystem());
		assertEquals("/vol/sv_vol/q_data", status.getDestinationPath());
		assertEquals(7200, status.getLagTime());

		NetAppSnapvaultPrimarySnapshotScheduleInfo schedule = (NetAppSnapvaultPrimarySnapshotScheduleInfo) ((List<?>) posted(
				"NAP_SAVESNAPVAULTPRISCHDLIST", null).get(0).getData().get("SNAPVAULT_PRIM_SCHED_LIST_KEY")).get(0);
		assertEquals("sv_nightly", schedule.getScheduleName());
		assertEquals(7, schedule.getRetentionCount());

		NetAppSnapvaultDestinationInfo destination = (NetAppSnapvaultDestinationInfo) ((List<?>) posted(
				"NAP_SAVESNAPVAULTPRICONFIGLIST", null).get(0).getData().get("SNAPVAULT_PRIM_CONFIG_LIST_KEY")).get(0);
		assertEquals("/vol/vol1/q_data", destination.getSourcePath());
		// The configuration's chained destination repeats the destination path of the status.
		assertEquals("/vol/sv_vol/q_data",
				((NetAppSnapvaultChainedDestinationInfo) destination.getChainedDestinations().get(0)).getDestinationPath());
	}

	@Test
	public void job4_lunAndPortPerformanceFromTwoSamples() throws Exception {
		// Ends the run started in startCollector before the two performance runs.
		stopCollector();
		for (int run = 1; run <= 2; run++) {
			collector = runOnce("NetAppStorageArrayPerfProbe");
			// posts copies the loop counter for the lambda. Run 1 expects one finish post and run
			// 2 expects two, so each run's sample is in before the process is stopped.
			int posts = run;
			assertTrue(TestHome.waitFor(60000, () -> posted("NAP_FINISHDEVICEMANAGERTRANS", "NetAppStorageArrayPerfProbe").size() == posts));
			stopCollector();
		}
		// the LUN counters of the filer (vf1 has no LUN), as sampled twice; the filer's counters grow between samples
		List<List<BaseLunPerformanceData>> lunSamples = posted("NAP_SAVENETAPPLUNPERF", null).stream()
				.map(e -> (List<BaseLunPerformanceData>) e.getData().get("NETAPPLUNPERF_KEY")).filter(l -> !l.isEmpty())
				.collect(Collectors.toList());
		assertEquals(2, lunSamples.size());
		BaseLunPerformanceData first = lunSamples.get(0).get(0), second = lunSamples.get(1).get(0);
		assertEquals("NETAPP||/vol/vol1/q_data/lun0", first.getLunObjectId());
		assertEquals(150000, first.getReadIOs());
		assertEquals(150000 + 90000, first.getTotalIOs());
		// 1048576000 bytes read over 1024 is 1024000 KB. Between the samples, 10485760 and 5242880
		// bytes give 10240 and 5120 KB.
		assertEquals(1048576000L / 1024, first.getKBytesRead());
		assertEquals(3500000, first.getTotalIoTimeCounter());
		// Between samples: 1200 more reads, and 1200 + 600 = 1800 more I/Os in total.
		assertEquals(1200, second.getReadIOs() - first.getReadIOs());
		assertEquals(1200 + 600, second.getTotalIOs() - first.getTotalIOs());
		assertEquals(10485760 / 1024, second.getKBytesRead() - first.getKBytesRead());
		assertEquals(5242880 / 1024, second.getKBytesWritten() - first.getKBytesWritten());

		List<BasePortPerformanceData> ports = posted("NAP_SAVENETAPPPORTPERF", null).stream()
				.map(e -> ((List<BasePortPerformanceData>) e.getData().get("NETAPPPORTPERF_KEY")).get(0)).collect(Collectors.toList());
		// The first port sample totals 300000 I/Os and (1310720000 + 655360000) / 1024 = 1920000
		// KB. The second adds 2250 I/Os and 18874368 / 1024 = 18432 KB.
		assertEquals(300000, ports.get(0).getTotalIOs());
		assertEquals((1310720000L + 655360000L) / 1024, ports.get(0).getKBytesTransferred());
		assertEquals(2250, ports.get(1).getTotalIOs() - ports.get(0).getTotalIOs());
		assertEquals((12582912 + 6291456) / 1024, ports.get(1).getKBytesTransferred() - ports.get(0).getKBytesTransferred());
	}

	@Test
	public void job5_postInstallCheckReportsWithoutTheReceiver() throws Exception {
		// The count of array posts before the check, compared afterwards to show the checker added
		// none.
		int arraysPosted = posted("NAP_SAVENETAPPSTORAGEARRAY", null).size();
		// The checker starts with the inventory and performance probes active in the
		// configuration.
		activate("NetAppStorageArrayProbe", "NetAppStorageArrayPerfProbe");
		Process checker = home.startJava(PostInstallChecker.class.getName(), "CHECKINSTALL", "rawdataonly", "report");
		assertTrue(checker.waitFor(90, TimeUnit.SECONDS));
		String output = home.read("logs/PostInstallChecker.out");
		// Exactly two lines that read " - SUCCESS" and no FAILED anywhere; the whole output is the
		// failure message.
		assertEquals(output, 2, output.lines().filter(" - SUCCESS"::equals).count());
		assertFalse(output, output.contains("FAILED"));
		// nothing reached the receiver: NetAppReport answered every post, with an array id of 12345
		assertEquals(arraysPosted, posted("NAP_SAVENETAPPSTORAGEARRAY", null).size());
		// The report path joins the address with : turned into _, the collector id and the probe
		// name; the file is gzip-compressed text read whole.
		String report = gunzip(home.file("mbs/rawdata/netapp/netapp/reports/" + address.replace(':', '_')
				+ "#META_NAP1/NetAppStorageArrayProbe-comprehensive.csv.gz"));
		assertTrue(report.contains("ReturnData=12345"));
		// volumes with an id get their snapshot schedule saved
		assertTrue(report.contains("DataId=NAP_SAVESNAPSHOTSCHEDULE"));
		assertTrue(gunzip(home.file("mbs/rawdata/netapp/netapp/reports/" + address.replace(':', '_')
				+ "#META_NAP1/NetAppStorageArrayPerfProbe-comprehensive.csv.gz")).contains("DataId=NAP_SAVENETAPPPORTPERF"));
	}

	@Test
	public void job6_wrongPasswordIsReportedAndTheProbeEnds() throws Exception {
		// Finish posts so far, so the wait below needs a new one from this run.
		int finished = posted("NAP_FINISHDEVICEMANAGERTRANS", "NetAppStorageArrayProbe").size();
		// The password is stored in the form processText gives, like the credentials set in job0.
		home.replace(CONFIG, "<password>[^<]*</password>", "<password>" + StringConv.processText("wrong") + "</password>");
		collector = runOnce("NetAppStorageArrayProbe");
		assertTrue(TestHome.waitFor(60000, () -> posted("NAP_FINISHDEVICEMANAGERTRANS", "NetAppStorageArrayProbe").size() > finished));
		// The failure shows up as a message log entry for this filer address whose detail names
		// NaAuthenticationException.
		assertTrue(TestHome.waitFor(30000, () -> posted("MSGLOG", null).stream()
				.flatMap(e -> ((List<MsgLog>) e.getData().get("MSG_LOG_KEY")).stream())
				.anyMatch(m -> address.equals(m.getHostName()) && m.getDetail().contains("NaAuthenticationException"))));
		// Still the two finish posts of the first run: this run finished no array.
		assertEquals(2, posted("NAP_FINISHSTORAGENETAPPARRAYTRANS", null).size());
		stopCollector();
	}

	@Test
	public void job7_theParserOfSingleResponsesWiresEachOfTwoObjectsOfOneName() throws Exception {
		// an element name that starts upper case reaches the handler as the same interned string each time
		DataParser parser = new DataParser("NetApp7UseradminGroupInfo", "com.renvizo.dc.subsystem.netapp.netapp.domain.netapp7", "NetApp7");
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(("<results><UseradminUserInfo><name>ann</name>"
				+ "</UseradminUserInfo><UseradminUserInfo><name>bob</name></UseradminUserInfo></results>").getBytes(StandardCharsets.UTF_8)), parser);
		List<?> users = ((NetAppUseradminGroupInfo) parser.getData().get(0)).getNetAppUseradminUserInfos();
		// Both users, in document order, end up in the group's list.
		assertEquals(List.of("ann", "bob"), users.stream().map(u -> ((NetAppUseradminUserInfo) u).getName()).collect(Collectors.toList()));
	}

	private static String gunzip(File file) throws Exception {
		// Reads the whole decompressed file into memory as UTF-8 text; try-with-resources closes
		// the stream.
		try (GZIPInputStream in = new GZIPInputStream(Files.newInputStream(file.toPath()))) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
