/*
 * Runs a whole Symmetrix collector process once per class and checks what it posts to the stub
 * receiver. startCollector rewrites the home's collector configuration, copying META_SYMM1 into
 * three more collectors with their own subsystem ids and admin ports. It also builds a second
 * SYMCLI directory whose array list holds two copies of the V7 array, then starts DataCollector
 * DC1. The tests run in name order and share that one process: helpers read the received posts,
 * select them by data id and array serial, and wait with TestHome.waitFor until the expected post
 * arrives. job5 and job8 call the parsers directly instead.
 */
package com.renvizo.dc.probe.emc.symmetrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.renvizo.dc.framework.collector.startup.DataCollector;
import com.renvizo.dc.framework.common.dataPackager.DataEnvelope;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymLogicalUnit;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymPDEV;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymPath;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymStorageArray;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC71SymFastPolicy;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC71SymStorageGroup;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC71SymViewInfo;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.base.BaseLunPerformanceData;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.base.BasePortPerformanceData;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.symm8.EMC8SymSRPInfo;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC6SymPathParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.symstatParser.EMC6SymstatXmlParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.symstatParser.ObjectType;
import com.renvizo.dc.util.msgLogTrace.MsgLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.DataReceiverStub;
import stubs.TestHome;

/**
 * The example Symmetrix collector META_SYMM1 (the local SYMCLI V7: array 000195700123 of
 * stubs/symcli/data/local) and a copy of it, META_SYMM2, that reaches SYMAPI service vmax3 (SYMCLI
 * V8: array 000197800456 of stubs/symcli/data/vmax3), run by DataCollector against the SYMCLI
 * stand-in: the inventories once at start, the performance every minute. META_SYMM3 has the inventory alone, of
 * two copies of the V7 array (PAIR) behind one local SYMCLI. META_SYMM4 has the inventory alone, of a SYMAPI service
 * the stand-in doesn't know, so it lists no array.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SymmetrixProbeTest {

	/**
	 * Every replace below edits the file at this path in place, and the collector reads the
	 * result.
	 */
	private static final String CONFIG = "mbs/conf/collectorconfig.xml";
	private static final String VMAX = "000195700123";
	private static final String VMAX3 = "000197800456";
	/**
	 * Serials that replace VMAX in the two copies of the local array list served to META_SYMM3.
	 */
	private static final String[] PAIR = { "000195700771", "000195700772" };

	/**
	 * Shared by all tests and the static helpers; created once in startCollector and closed in
	 * stopCollector.
	 */
	private static TestHome home;

	@BeforeClass
	public static void startCollector() throws Exception {
		home = TestHome.create().withReceiver().keepCollectors("META_SYMM1");
		// Makes the software home absolute. The META_SYMM3 copy below looks for exactly this
		// absolute bin path to swap in its own directory.
		home.replace(CONFIG, "<subsystemSoftwareHome>stubs/", "<subsystemSoftwareHome>" + new File("stubs").getAbsolutePath() + "/");
		home.replace(CONFIG, "<schedule>0 [^<]*</schedule>", "<schedule>0</schedule>");
		home.replace(CONFIG, "<schedule>\\*/15 ", "<schedule>*/1 ");
		// (?s) lets . cross lines and the reluctant .*? stops at the first closing tag, so symm1
		// is META_SYMM1's own MetaDataCollector block and nothing after it.
		String symm1 = home.read(CONFIG).replaceAll("(?s).*(<MetaDataCollector>\\s*<CollectorHeader>\\s*<ID>META_SYMM1.*?</MetaDataCollector>).*", "$1");
		// Each copy gets another ID, another subsystem id in place of 2221 and a free admin port,
		// so no two collectors are given the same admin port. META_SYMM2 also names the vmax3
		// service in its connection.
		String symm2 = symm1.replace("META_SYMM1", "META_SYMM2").replace("2221", "2222")
				.replaceAll("<adminPort>\\d+", "<adminPort>" + TestHome.freePort())
				.replace("</SubSystemConnection>", "<AdditionalElements><Element><key>SYMAPI_SERVICE_NAMES</key>"
						+ "<value>vmax3</value></Element></AdditionalElements></SubSystemConnection>");
		File symcli3 = home.file("symcli3");
		// A directory of its own: bin holds links to the stub tools, and data/local holds the
		// rewritten array list.
		new File(symcli3, "data/local").mkdirs();
		new File(symcli3, "bin").mkdirs();
		for (File tool : new File("stubs/symcli/bin").getAbsoluteFile().listFiles()) // the tools read ../data from their link
			Files.createSymbolicLink(new File(symcli3, "bin/" + tool.getName()).toPath(), tool.toPath());
		String local = new String(Files.readAllBytes(new File("stubs/symcli/data/local/array.json").toPath()), StandardCharsets.UTF_8);
		ObjectMapper json = new ObjectMapper();
		// The list gets the arrays of a copy with PAIR[0] in place of VMAX, then the first array
		// of a second copy with PAIR[1]. If the local list holds only VMAX, the result holds
		// exactly the two PAIR arrays.
		ObjectNode pair = (ObjectNode) json.readTree(local.replace(VMAX, PAIR[0]));
		((ArrayNode) pair.get("arrays")).add(json.readTree(local.replace(VMAX, PAIR[1])).get("arrays").get(0));
		json.writeValue(new File(symcli3, "data/local/array.json"), pair);
		// META_SYMM3 points its software home at symcli3 and loses its performance thread. The
		// tempered (?:(?!</childThread>).)* keeps the match from running past one thread's closing
		// tag into the next, so only the block naming PerfProbe is removed.
		String symm3 = symm1.replace("META_SYMM1", "META_SYMM3").replace("2221", "2223")
				.replaceAll("<adminPort>\\d+", "<adminPort>" + TestHome.freePort())
				.replace(new File("stubs/symcli/bin").getAbsolutePath(), new File(symcli3, "bin").getPath())
				.replaceAll("(?s)<childThread>(?:(?!</childThread>).)*PerfProbe.*?</childThread>", "");
		String symm4 = symm2.replace("META_SYMM2", "META_SYMM4").replace("2222", "2224").replace("<value>vmax3</value>", "<value>nosuch</value>")
				.replaceAll("<adminPort>\\d+", "<adminPort>" + TestHome.freePort())
				.replaceAll("(?s)<childThread>(?:(?!</childThread>).)*PerfProbe.*?</childThread>", "");
		// All three copies go in just before the closing tag, after META_SYMM1.
		home.replace(CONFIG, "</MetaDataCollectors>", symm2 + symm3 + symm4 + "</MetaDataCollectors>");
		// One collector process for the whole class; the name-ordered tests rely on it running
		// until stopCollector closes the home.
		home.startJava(DataCollector.class.getName(), "DC1");
	}

	@AfterClass
	public static void stopCollector() {
		home.close();
	}

	/** The data of every datareceiverservice post with that data id about that array, by transfer type. */
	private static Map<String, Map<String, Object>> posted(String dataId, String array) throws Exception {
		// Keyed by the SYMM_TRANS_TYPE value; when two matching posts share a type, the one read
		// later replaces the earlier. The array is matched against the envelope's server address,
		// which holds the array serial.
		Map<String, Map<String, Object>> byType = new HashMap<String, Map<String, Object>>();
		for (File f : home.receiver.received("datareceiverservice"))
			if (f.getName().endsWith("-" + dataId + ".ser")) {
				DataEnvelope envelope = (DataEnvelope) DataReceiverStub.readObjects(f).get(0);
				if (array.equals(envelope.getMetaData().getServerAddress()))
					byType.put((String) envelope.getData().get("SYMM_TRANS_TYPE"), envelope.getData());
			}
		return byType;
	}

	/** How many datareceiverservice posts with that data id are about that array. */
	private static int count(String dataId, String array) throws Exception {
		// Unlike posted, this counts every matching post, duplicates included, which job6 needs to
		// see each array finished exactly once.
		int n = 0;
		for (File f : home.receiver.received("datareceiverservice"))
			if (f.getName().endsWith("-" + dataId + ".ser")
					&& array.equals(((DataEnvelope) DataReceiverStub.readObjects(f).get(0)).getMetaData().getServerAddress()))
				n++;
		return n;
	}

	private static Map<String, Map<String, Object>> inventory(String array) throws Exception {
		// Waits up to 60 seconds for the array's finish post before reading its save posts, and
		// fails the test if none arrives.
		assertTrue(TestHome.waitFor(60000, () -> !posted("SYMM_FINISHSTORAGESYMMARRAYTRANS", array).isEmpty()));
		return posted("SYMM_SAVESYMMINFO", array);
	}

	private static Map<String, EMC6SymPDEV> disks(Map<String, Map<String, Object>> saved) {
		// Keyed by disk serial; two disks with one serial would leave only the later.
		Map<String, EMC6SymPDEV> disks = new HashMap<String, EMC6SymPDEV>();
		for (Object disk : (List<?>) saved.get("PDEVS").get("PDEVS_KEY"))
			disks.put(((EMC6SymPDEV) disk).getSerialNumber(), (EMC6SymPDEV) disk);
		return disks;
	}

	@Test
	public void job1_inventoryThroughSymmetrix6Driver() throws Exception {
		Map<String, Map<String, Object>> saved = inventory(VMAX);

		// the array, saved again with its capacities: the disks' actual capacity less the hot spare
		EMC6SymStorageArray array = (EMC6SymStorageArray) saved.get("STORAGE_ARRAY").get("STORAGE_ARRAY_KEY");
		assertEquals("5876", array.getMicrocodeVersion());
		assertEquals("Symmetrix VMAX", array.getArrayFamily());
		// Three disks of 572325 plus one of 1907729 is 3624704. Less the 572325 spare that is
		// 3052379, and times 1024 it is 3125636096.
		assertEquals((3 * 572325L + 1907729L - 572325L) * 1024, array.getTotalCapacityInKB());
		assertEquals(4, array.getNumberOfAllocatedLUs());
		assertEquals(1, array.getNumberOfUnallocatedLUs());

		assertEquals(3, ((List<?>) saved.get("PORTS").get("SYMM_PORTS_KEY")).size());
		assertEquals(1, ((List<?>) saved.get("JOURNAL_POOLS").get("JOURNAL_POOLS_KEY")).size());
		assertEquals(1, ((List<?>) saved.get("SYM_SAVE_POOL").get("SYMM_POOL_KEY")).size());
		assertEquals(3, ((List<?>) saved.get("WWNS").get("WWNS_KEY")).size());
		assertEquals(3, ((List<?>) saved.get("STORAGE_DOMAINS").get("STORAGE_DOMAINS_KEY")).size());
		assertEquals(2, ((List<?>) saved.get("SYM_SG").get("SYM_SG_KEY")).size());
		assertEquals(1, ((List<?>) saved.get("SYMMETRIX_RA_PORTS").get("SYMMETRIX_RA_PORTS_KEY")).size());
		assertEquals(1, ((List<?>) saved.get("SYMMETRIX_EF_PORTS").get("SYMMETRIX_EF_PORTS_KEY")).size());
		assertEquals(1, ((List<?>) saved.get("SYM_TIER").get("SYM_TIER_KEY")).size());
		EMC71SymFastPolicy policy = (EMC71SymFastPolicy) ((List<?>) saved.get("FAST_POLICIES").get("FAST_POLICIES_KEY")).get(0);
		assertEquals("SG_db", ((EMC71SymStorageGroup) policy.getEMCSymStorageGroup().get(0)).getName());
		// each device of a masking view on each port of the view, for each initiator
		assertEquals(2 * 2 * 3 + 1, ((List<?>) saved.get("SYM_VMAX_PATH").get("SYM_PATHS_KEY")).size());
		assertEquals(3, ((List<?>) saved.get("HOSTINFO").get("HOSTINFO_KEY")).size());

		Map<String, EMC6SymLogicalUnit> luns = new HashMap<String, EMC6SymLogicalUnit>();
		for (Object lun : (List<?>) saved.get("LOGICAL_UNITS").get("LOGICAL_UNITS_KEY"))
			luns.put(((EMC6SymLogicalUnit) lun).getName(), (EMC6SymLogicalUnit) lun);
		// Logical units are named serial|device; the meta head 00B0 is flagged Y and its member
		// 00B1 points back to it as parent.
		assertEquals("Y", luns.get(VMAX + "|00B0").isMetaLun());
		assertEquals(VMAX + "|00B0", luns.get(VMAX + "|00B1").getParentObjectID());
		assertTrue(luns.get(VMAX + "|00C0").isBound());
		assertEquals(12800L * 1024, luns.get(VMAX + "|00C0").getAllocatedCapacityInKB());
		assertEquals("dbdata01", luns.get(VMAX + "|00A1").getLogicalUnitDeviceName());

		// the V7 disk listing has the actual capacity
		assertEquals(572325L * 1024, disks(saved).get("6SL2A0B0").getCapacityInKB());
		// The spare flag is compared as the string True, not a boolean.
		assertEquals("True", disks(saved).get("6SL2A0B2").getStrSpareDisk());
	}

	@Test
	public void job2_inventoryThroughSymmetrix8Driver() throws Exception {
		// Waits for the vmax3 array, which META_SYMM2 reaches through the SYMAPI service element
		// added in startCollector.
		Map<String, Map<String, Object>> saved = inventory(VMAX3);
		assertEquals("5977", ((EMC6SymStorageArray) saved.get("STORAGE_ARRAY").get("STORAGE_ARRAY_KEY")).getMicrocodeVersion());

		// storage resource pools of microcode 5977 up
		EMC8SymSRPInfo srp = (EMC8SymSRPInfo) ((List<?>) saved.get("SYM_SRP").get("SYMM_SRP_KEY")).get(0);
		assertEquals("SRP_1", srp.getName());
		// The two capacities add to 6100.5, compared within 0.01.
		assertEquals(3120.5f + 2980.0f, srp.getUsableCapacityGigabytes(), 0.01f);
		assertEquals(2, srp.getSrpDiskGroupList().size());

		// the V8 parsers: ports from the tabular port listing, disks with their rated capacity
		assertEquals(3, ((List<?>) saved.get("PORTS").get("SYMM_PORTS_KEY")).size());
		assertEquals(600f, disks(saved).get("S0M1A100").getRatedCapacityGB(), 0f);
		assertEquals(2 * 2, ((List<?>) saved.get("SYM_VMAX_PATH").get("SYM_PATHS_KEY")).size());
	}

	@Test
	public void job3_performanceOnTheCrontabSchedule() throws Exception {
		assertTrue(TestHome.waitFor(90000, () -> posted("SYMM_SAVESYMMPERF", VMAX).containsKey("FINISH_TRANS_ARRAY_PERF_LUN")));
		Map<String, Map<String, Object>> perf = posted("SYMM_SAVESYMMPERF", VMAX);

		// the schedule's "*/1" is the sampling interval; the counts are the rates over it
		Map<String, BaseLunPerformanceData> luns = new HashMap<String, BaseLunPerformanceData>();
		for (Object data : (List<?>) perf.get("ARRAY_PERF_LUN").get("ARRAY_PERF_LUN_KEY"))
			luns.put(((BaseLunPerformanceData) data).getLunObjectId(), (BaseLunPerformanceData) data);
		BaseLunPerformanceData lun = luns.get(VMAX + "|00A1");
		assertEquals(1, lun.getIntervalInSec());
		assertEquals(120, lun.getReadIOs());
		assertEquals(320, lun.getKBytesWritten());
		// Integer arithmetic: 75 percent of 120 reads is 90 read hits.
		assertEquals(120 * 75 / 100, lun.getReadHitIOs());

		Map<String, BasePortPerformanceData> ports = new HashMap<String, BasePortPerformanceData>();
		for (Object data : (List<?>) perf.get("ARRAY_PERF_PORT").get("ARRAY_PERF_PORT_KEY"))
			ports.put(((BasePortPerformanceData) data).getPortName(), (BasePortPerformanceData) data);
		assertEquals(3, ports.size());
		// Port names are the array serial, an underscore and the director port, as in
		// 000195700123_FA-7E-1.
		assertEquals(400, ports.get(VMAX + "_FA-7E-1").getTotalIOs());
	}

	@Test
	public void job4_connectionTestListsTheArrays() throws Exception {
		// A header for subsystem 2221 with the stub bin as software home, base64-encoded into the
		// mdcHeader parameter of a validation task queued at the receiver.
		String header = "<MetaDataCollectorHeader><active>1</active><domainId>1</domainId><vendorId>222</vendorId><SubSystemConnection>"
				+ "<subSystemDriver>com.renvizo.dc.subsystem.emc.symmetrix.SymmetrixDriverFactory</subSystemDriver>"
				+ "<subsystemSoftwareHome>" + new File("stubs/symcli/bin").getAbsolutePath() + "</subsystemSoftwareHome>"
				+ "<subSystemId>2221</subSystemId></SubSystemConnection></MetaDataCollectorHeader>";
		home.receiver.queueTask("{\"requestId\":\"symm\",\"task\":{\"taskType\":\"VALIDATION_REQUEST\",\"taskContents\":{"
				+ "\"action\":\"VALIDATE_SUBSYSTEM_CONNECTION\",\"params\":{\"vendorId\":\"222\",\"vendorName\":\"emc\","
				+ "\"productName\":\"symmetrix\",\"mdcHeader\":\""
				+ java.util.Base64.getEncoder().encodeToString(header.getBytes(StandardCharsets.UTF_8)) + "\"}}}}");
		// Waits for a taskmanager-result post and reads only the first one.
		assertTrue(TestHome.waitFor(60000, () -> !home.receiver.received("taskmanager-result").isEmpty()));
		String result = new String(Files.readAllBytes(home.receiver.received("taskmanager-result").get(0).toPath()), StandardCharsets.UTF_8);
		assertTrue(result, result.contains("\"status\":\"OK\"") && result.contains(" Validation Successful."));
	}

	@Test
	public void job5_symstatOutputOnAGermanHost() throws Exception {
		// English day and month names on a host of another language; a rate of N/A and missing rates
		String xml = "<SymCLI_ML><Symmetrix><Statistics><time>Mon Jan 05 2015 10:00:00</time></Statistics><Statistics>"
				+ "<time>Mon Jan 05 2015 10:01:00</time><Request><dev_name>00A1</dev_name><r_per_second>2</r_per_second>"
				+ "<w_per_second>N/A</w_per_second></Request></Statistics></Symmetrix></SymCLI_ML>";
		// The default locale is process-wide and the other tests share this JVM, so it is put back
		// in finally even when an assertion fails.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			BaseLunPerformanceData lun = (BaseLunPerformanceData) new EMC6SymstatXmlParser(ObjectType.LUN, VMAX, xml,
					EMC6SymstatXmlParser.getDefaultDateFormatPattern()).getAllPerfDataList().get(0);
			// Two samples a minute apart give 60. A read rate of 2 over 60 seconds gives 120
			// reads, while the N/A write rate turns the total into -1.
			assertEquals(60, lun.getIntervalInSec());
			assertEquals(120, lun.getReadIOs());
			assertEquals(-1, lun.getTotalIOs());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void job6_eachArrayOfACollectorIsPostedOnce() throws Exception {
		// First waits for PAIR[1]'s inventory, then for META_SYMM3's device-manager finish, found
		// by its subsystem id 2223. The counts below are therefore taken after that collector's
		// run has ended.
		inventory(PAIR[1]);
		assertTrue(TestHome.waitFor(60000, () -> {
			for (File f : home.receiver.received("datareceiverservice"))
				if (f.getName().endsWith("-SYMM_FINISHDEVICEMANAGERTRANS.ser")
						&& ((DataEnvelope) DataReceiverStub.readObjects(f).get(0)).getMetaData().getSubsystemId() == 2223)
					return true;
			return false;
		}));
		// Exactly one each; a second pass over either array would make its count 2.
		assertEquals(1, count("SYMM_FINISHSTORAGESYMMARRAYTRANS", PAIR[0]));
		assertEquals(1, count("SYMM_FINISHSTORAGESYMMARRAYTRANS", PAIR[1]));
	}

	@Test
	public void job7_aServiceWithoutArraysIsReportedThroughTheMessageLog() throws Exception {
		// Matches on host id 2224, META_SYMM4's subsystem id, and on a summary ending in the
		// unknown service name.
		assertTrue(TestHome.waitFor(60000, () -> {
			for (File f : home.receiver.received("datareceiverservice"))
				if (f.getName().endsWith("-MSGLOG.ser"))
					for (Object log : (List<?>) ((DataEnvelope) DataReceiverStub.readObjects(f).get(0)).getData().get("MSG_LOG_KEY"))
						if (((MsgLog) log).getHostId() == 2224 && ((MsgLog) log).getSummary().endsWith("Storage Array(s): nosuch"))
							return true;
			return false;
		}));
	}

	@Test
	public void job8_aViewTakesTheDevicesOfItsOwnRepeatsAlone() throws Exception {
		// the views db and db_test; a repeat of db_test without an initiator group lists device 00B0
		ArrayList<EMC71SymViewInfo> views = new ArrayList<EMC71SymViewInfo>();
		// Both views share one port and one initiator; db gets device 00A1 and db_test gets 00A2.
		for (String name : new String[] { "db", "db_test" }) {
			EMC71SymViewInfo view = new EMC71SymViewInfo();
			view.setViewName(name);
			view.setPortInfo(new ArrayList<String>(List.of("FA-7E:1")));
			view.setInitiators(new ArrayList<String>(List.of("10000000c9000001")));
			view.setDevice(new ArrayList<String>(List.of(name.equals("db") ? "00A1|01|07E:1" : "00A2|02|07E:1")));
			views.add(view);
		}
		// Repeat listings keyed by a name that starts with db_test; its 00B0 is expected under
		// db_test only, not under db.
		Map<String, List> repeats = new HashMap<String, List>(Map.of("db_test_AZBYCXDWEV3", List.of("00B0|03|07E:1")));
		List<?> paths = new EMC6SymPathParser("bin", VMAX, new HashMap(), new HashMap(), new HashMap(), "5876", null).getEMC6SymPath(views, repeats);
		// Device numbers are the hex device names in decimal: 00A1 is 161, 00A2 is 162 and 00B0 is
		// 176.
		assertEquals(List.of("db 161", "db_test 162", "db_test 176"),
				paths.stream().map(p -> ((EMC6SymPath) p).getStrViewName() + " " + ((EMC6SymPath) p).getDevNum()).collect(Collectors.toList()));
	}
}
