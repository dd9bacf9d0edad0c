package com.renvizo.dc.subsystem.emc.datadomain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.framework.collector.startup.DataCollector;
import com.renvizo.dc.framework.common.dataPackager.DataEnvelope;
import com.renvizo.dc.subsystem.emc.datadomain.common.DdmBoostConnection;
import com.renvizo.dc.subsystem.emc.datadomain.common.DiskDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.EnclosureDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.FileSysCompressionDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.FileSystemDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.LSUDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.LicenseDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.MtreeCompressionDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.ReplicationDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.SnapshotDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.SystemDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.TapeDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.TapeDriveDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.VTLDetails;
import com.renvizo.dc.util.StringConv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.DataReceiverStub;
import stubs.SshServerStub;
import stubs.TestHome;

/**
 * The example Data Domain collector META_DDM1, run once by DataCollector DC1 META_DDM1 against two DD OS
 * systems behind the SSH stand-in (stubs/datadomain): dd57a (DD OS 5.7, DataDomain57Driver) at 127.0.0.12
 * and dd52b (DD OS 5.2, DataDomain52Driver) at 127.0.1.12, added as a second subsystem; then two Test
 * Connection tasks for dd57a, with its password and with a wrong one.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DataDomainTest {

	private static final String CONFIG = "mbs/conf/collectorconfig.xml";
	private static final String DD57 = "127.0.0.12";
	private static final String DD52 = "127.0.1.12";

	private static SshServerStub dd57 = new SshServerStub();
	private static SshServerStub dd52 = new SshServerStub();
	private static TestHome home;

	@BeforeClass
	public static void startCollector() throws Exception {
		int port = dd57.start(DD57, 0, "sysadmin", "dd-secret", new File("stubs/datadomain/bin"), new File("stubs/datadomain/data/dd57a"));
		dd52.start(DD52, port, "sysadmin", "dd-secret", new File("stubs/datadomain/bin"), new File("stubs/datadomain/data/dd52b"));
		home = TestHome.create().withReceiver().keepCollectors("META_DDM1");
		home.replace(CONFIG, "<value>2222</value>", "<value>" + port + "</value>");
		home.replace(CONFIG, "<schedule>[^<]*</schedule>", "<schedule>0</schedule>");
		// dd52b as a second subsystem of META_DDM1
		String config = home.read(CONFIG);
		Matcher child = Pattern.compile("(?s)\\s*<MetaDataCollectorChild>.*?</MetaDataCollectorChild>").matcher(config);
		assertTrue(child.find());
		home.write(CONFIG, config.substring(0, child.end()) + child.group().replace("321", "322").replace(DD57, DD52)
				+ config.substring(child.end()));
		home.startJava(DataCollector.class.getName(), "DC1", "META_DDM1");
	}

	@AfterClass
	public static void stop() throws Exception {
		home.close();
		dd57.stop();
		dd52.stop();
	}

	/** The data of the last post with that data id from that system. */
	private static Map<String, Object> posted(String dataId, String address) throws Exception {
		Map<String, Object> data = null;
		for (File f : home.receiver.received("datareceiverservice"))
			if (f.getName().endsWith("-" + dataId + ".ser")) {
				DataEnvelope envelope = (DataEnvelope) DataReceiverStub.readObjects(f).get(0);
				if (address.equals(envelope.getMetaData().getServerAddress()))
					data = envelope.getData();
			}
		return data;
	}

	private static Map<String, Object> waitFor(String dataId, String address) throws Exception {
		assertTrue(dataId + " from " + address, TestHome.waitFor(90000, () -> posted(dataId, address) != null));
		return posted(dataId, address);
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> list(Map<String, Object> data, String key) {
		return (List<T>) data.get(key);
	}

	@Test
	public void job1_inventoryOfADataDomain57() throws Exception {
		waitFor("DDM_SAVELICENSES", DD57);
		Map<String, Object> system = posted("DDM_SAVESYSTEM", DD57);
		SystemDetails dd = (SystemDetails) list(system, "GETSYSTEMDET").get(0);
		assertEquals("Data Domain OS 5.7.1.0-493341", dd.getOSVersion());
		assertEquals("DD2500", dd.getModelNumber());
		assertEquals("4FX1420012", dd.getSerialNumber());
		assertEquals("America/New_York", dd.getServerTimeZone());
		assertEquals("Y", dd.getIsFileSysEncrypted());
		// two enclosures and the gateway
		List<EnclosureDetails> enclosures = list(system, "GETENCLOSUREDET");
		assertEquals(3, enclosures.size());
		assertEquals(15, enclosures.get(1).getSlotCapacity().intValue());

		// disk ids split into enclosure and disk, capacities from TiB to KiB, spares in no group
		List<DiskDetails> disks = list(posted("DDM_SAVEDISKS", DD57), "GETDISKDET");
		assertEquals(5, disks.size());
		assertEquals(2, disks.get(3).getEnclosureId().intValue());
		assertEquals("1", disks.get(3).getDiskId());
		assertEquals(2.73 * 1024 * 1024 * 1024, disks.get(3).getCapacityKb().doubleValue(), 1);
		assertNull(disks.get(4).getSpindleGroup());

		// the library with its drives, the tapes by library, sizes in KiB
		Map<String, Object> vtls = posted("DDM_SAVEVTLS", DD57);
		VTLDetails vtl = (VTLDetails) list(vtls, "GETVTLDET").get(0);
		assertEquals("VTL1", vtl.getVirtualTapeLibraryName());
		assertEquals(2, vtl.getTotalDrives().intValue());
		assertEquals(100, vtl.getTotalSlots().intValue());
		assertEquals(10, vtl.getTotalCartridgeAccessPorts().intValue());
		List<TapeDetails> tapes = list(vtls, "GETCHUNKEDTAPEDET");
		assertEquals(3, tapes.size());
		assertEquals("VTL1", tapes.get(1).getVtlName());
		assertEquals("vault", tapes.get(2).getVtlName());
		assertEquals(120.5 * 1024 * 1024, tapes.get(0).getUsedKb().doubleValue(), 1);
		assertEquals("drive 2", ((TapeDriveDetails) list(vtls, "GETTAPEDRIVEDET").get(1)).getTapeDriveName());

		// the post-comp row is the Data file system, with the pre-comp use and the cleaning schedule
		Map<String, Object> filesys = posted("DDM_SAVEFILESYSTEMS", DD57);
		FileSystemDetails data = (FileSystemDetails) list(filesys, "GETFILESYSTEMDET").get(0);
		assertEquals("Data", data.getName());
		assertEquals(95234.7 * 1024 * 1024, data.getPreCompSentKb().doubleValue(), 1);
		assertEquals("Filesystem cleaning is scheduled to run \"Tue\" at \"0600\".", data.getCleanSchedule());
		FileSysCompressionDetails compression = (FileSysCompressionDetails) list(filesys, "GETFILESYSTEMCOMPRESSIONDET").get(0);
		assertEquals(5.8, compression.getGlobalCompFactor().doubleValue(), 0.001);
		assertEquals(6.2, compression.getLast7daysGlobalCompFactor().doubleValue(), 0.001);

		// MTrees with their compression and the snapshots of each
		Map<String, Object> mtrees = posted("DDM_SAVEMTREES", DD57);
		assertEquals(2, list(mtrees, "GETMTREEDET").size());
		MtreeCompressionDetails mtreeCompression = (MtreeCompressionDetails) list(mtrees, "GETMTREECOMPRESSIONDET").get(1);
		assertEquals("/data/col1/ddboost_su1", mtreeCompression.getMtreeName());
		assertEquals(4.9, mtreeCompression.getGlobalCompFactor().doubleValue(), 0.001);
		List<SnapshotDetails> snapshots = list(mtrees, "GETSNAPSHOTDET");
		assertEquals(2, snapshots.size());
		assertEquals(14L * 24 * 3600 * 1000, snapshots.get(0).getRetainUntilDate() - snapshots.get(0).getCreateDate());

		// DD Boost storage units and connections
		Map<String, Object> boost = posted("DDM_SAVEDDBOOST", DD57);
		LSUDetails lsu = (LSUDetails) list(boost, "GETLSUDET").get(0);
		assertEquals("ddboost_su1", lsu.getName());
		assertEquals(1288, lsu.getTotalFiles().intValue());
		assertEquals(15032385536000L / 1024, lsu.getOriginalSizeKb().longValue());
		DdmBoostConnection connection = (DdmBoostConnection) list(boost, "GETDDMBOOSTCONNECTIONS").get(1);
		assertEquals("Y", connection.getIsIdle());
		assertEquals("Y", connection.getIsEncrypted());

		// the context joined from stats, config and status
		ReplicationDetails replication = (ReplicationDetails) list(posted("DDM_SAVEREPLICATIONS", DD57), "GETREPLICATIONDET").get(0);
		assertEquals("mtree://dd57a.example.com/data/col1/backup", replication.getSourceDir());
		assertEquals(11222409216L / 1024, replication.getPreCompRemKb().longValue());
		assertEquals(0, replication.getReplThrottle().intValue());
		assertTrue(Math.abs(System.currentTimeMillis() - 75 * 60000 - replication.getConnectionTime()) < 5 * 60000);

		List<LicenseDetails> licenses = list(posted("DDM_SAVELICENSES", DD57), "GETLICENSEDET");
		assertEquals(4, licenses.size());
		assertEquals("DDBOOST", licenses.get(2).getLicenseFeature());
	}

	@Test
	public void job2_inventoryOfADataDomain52() throws Exception {
		waitFor("DDM_SAVELICENSES", DD52);
		SystemDetails dd = (SystemDetails) list(posted("DDM_SAVESYSTEM", DD52), "GETSYSTEMDET").get(0);
		assertEquals("DD670", dd.getModelNumber());
		assertNull(dd.getIsFileSysEncrypted());
		// the 5.2 disk listing has no slot column
		DiskDetails disk = (DiskDetails) list(posted("DDM_SAVEDISKS", DD52), "GETDISKDET").get(2);
		assertEquals("3", disk.getDiskId());
		assertEquals("SEAGATE ST31000640SS", disk.getManufacturerModel());
		// no VTL: only the vault
		assertEquals(1, list(posted("DDM_SAVEVTLS", DD52), "GETVTLDET").size());
		assertEquals("Data", ((FileSystemDetails) list(posted("DDM_SAVEFILESYSTEMS", DD52), "GETFILESYSTEMDET").get(0)).getName());
	}

	@Test
	public void job3_performanceOfBothSystems() throws Exception {
		// DD OS 5.7: the second of two samples (the stand-in's second sample is a tenth up), the network in and
		// out of all interfaces summed
		Map<String, Object> perf = waitFor("DDM_SAVEPERFORMANCE", DD57);
		SystemDetails system = (SystemDetails) list(perf, "GETSYSTEMDET").get(0);
		assertEquals(15.4, system.getCpuAvgPctBusy().doubleValue(), 0.001);
		assertEquals((108.2 + 49.6) * 1024, system.getNetKbIn().doubleValue(), 0.5);
		assertEquals((13.9 + 8.1) * 1024, system.getNetKbOut().doubleValue(), 0.5);
		assertEquals(3432, system.getReplicationKb().doubleValue(), 0.001);
		DiskDetails disk = (DiskDetails) list(perf, "GETDISKPERFORMANCEDET").get(3);
		assertEquals(2, disk.getEnclosureId().intValue());
		assertEquals(880, disk.getReadSectorsPerSec().intValue());
		assertEquals(1.719 * 1024, disk.getCumulativeKbPerSec().doubleValue(), 0.001);
		assertEquals(8, disk.getDiskPctBusy().intValue());
		VTLDetails vtl = (VTLDetails) list(perf, "GETVTLPERFORMANCEDET").get(0);
		assertEquals(40960, vtl.getWriteKbSec().intValue());

		// DD OS 5.2: one sample, one interface
		perf = waitFor("DDM_SAVEPERFORMANCE", DD52);
		system = (SystemDetails) list(perf, "GETSYSTEMDET").get(0);
		assertEquals(7, system.getCpuAvgPctBusy().intValue());
		assertEquals(41.7 * 1024, system.getNetKbIn().doubleValue(), 0.5);
		disk = (DiskDetails) list(perf, "GETDISKPERFORMANCEDET").get(0);
		assertEquals(610, disk.getReadSectorsPerSec().intValue());
		assertEquals(6, disk.getDiskPctBusy().intValue());
	}

	/** Queues a Test Connection task for dd57a with that password and returns its result. */
	private static String connectionTest(String requestId, String password) throws Exception {
		String header = "<MetaDataCollectorHeader><active>1</active><domainId>1</domainId><vendorId>32</vendorId><SubSystemConnection>"
				+ "<subSystemDriver>com.renvizo.dc.subsystem.emc.datadomain.driver.DdmDriverFactory</subSystemDriver>"
				+ "<subSystemId>321</subSystemId><serverAddress>" + DD57 + "</serverAddress><userId>" + StringConv.processText("sysadmin")
				+ "</userId><password>" + StringConv.processText(password) + "</password></SubSystemConnection></MetaDataCollectorHeader>";
		home.receiver.queueTask("{\"requestId\":\"" + requestId + "\",\"task\":{\"taskType\":\"VALIDATION_REQUEST\",\"taskContents\":{"
				+ "\"action\":\"VALIDATE_SUBSYSTEM_CONNECTION\",\"params\":{\"vendorId\":\"32\",\"vendorName\":\"emc\","
				+ "\"productName\":\"datadomain\",\"mdcHeader\":\""
				+ Base64.getEncoder().encodeToString(header.getBytes(StandardCharsets.UTF_8)) + "\"}}}}");
		assertTrue(TestHome.waitFor(60000, () -> result(requestId) != null));
		return result(requestId);
	}

	private static String result(String requestId) throws Exception {
		for (File f : home.receiver.received("taskmanager-result"))
			if (f.getName().endsWith("-" + requestId + ".txt"))
				return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		return null;
	}

	@Test
	public void job4_connectionTestSucceeds() throws Exception {
		String result = connectionTest("ok", "dd-secret");
		assertTrue(result, result.contains("\"status\":\"OK\"") && result.contains(DD57 + " Validation successful."));
	}

	@Test
	public void job5_refusedLoginFailsTheConnectionTest() throws Exception {
		String result = connectionTest("refused", "wrong");
		assertTrue(result, result.contains("\"status\":\"FAILURE\"")
				&& result.contains(DD57 + " Validation failed. Ensure that server address and credentials are correct."));
		String log = home.read("logs/DataCollector.out");
		assertTrue(log.contains("ERROR [") && log.contains("Caught Exception while getting command results Auth fail"));
	}
}
