/*
 * Starts a collector process from a generated home with a receiver stub, waits for its posts, and
 * checks the HNAS objects they carry. The second test calls the file-system parser directly
 * through an in-memory connector. The first test edits the collector configuration before it
 * starts the process. It then waits for the physical-disk post and reads every other data id only
 * once, so it relies on those posts having arrived first. The helpers posted and all select the
 * received .ser files by data id and flatten the lists in their envelopes.
 */
package com.renvizo.dc.subsystem.hitachi.hnas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.framework.collector.startup.DataCollector;
import com.renvizo.dc.framework.common.dataPackager.DataEnvelope;
import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.subsystem.hitachi.hnas.driver.hnas11.HNAS11FileSystemParser;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASCIFSShare;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASCluster;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASEvs;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASFcPort;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASFileSystem;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASInterface;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASNFSExport;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASNode;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASPhysicalDisk;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASSet;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASSnapShot;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASSpan;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASSystemDrive;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASVirtualVolume;

import java.io.File;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;

import stubs.DataReceiverStub;
import stubs.TestHome;

/**
 * The HNAS collector META_HNAS1 of the example home: DataCollector DC1 META_HNAS1 runs its Inventory
 * (hnas_cdrm.xml) once against the ssc stand-in (stubs/hnas) with its two-node cluster.
 */
public class HNASTest {

	/**
	 * Relative to the generated home; TestHome.replace matches its second argument as a regular
	 * expression, which is why the schedule pattern escapes its asterisks.
	 */
	private static final String CONFIG = "mbs/conf/collectorconfig.xml";

	/**
	 * Only the first test creates a home; the second leaves this null, which is why close checks
	 * it.
	 */
	private TestHome home;

	@After
	public void close() {
		if (home != null)
			home.close();
	}

	@Test
	public void inventoryPostsWhatTheParsersReadFromTheCluster() throws Exception {
		// withReceiver provides home.receiver, which posted reads from.
		home = TestHome.create().withReceiver().keepCollectors("META_HNAS1");
		// The CLI directory is redirected to the stub scripts, given as an absolute path resolved
		// against the test's working directory.
		home.replace(CONFIG, "/opt/hnas/bin", new File("stubs/hnas/bin").getAbsolutePath());
		home.replace(CONFIG, "<schedule>0 \\*/6 \\* \\* \\*</schedule>", "<schedule>0</schedule>");
		home.startJava(DataCollector.class.getName(), "DC1", "META_HNAS1");
		// Polls for up to 60000 ms; the physical disks are treated as the last data of the run.
		assertTrue(TestHome.waitFor(60000, () -> !posted("HNASSAVEPHYSICALDISKS").isEmpty()));

		// model-show, cluster-show and each node's cluster-show (the master)
		List<HNASNode> nodes = all("HNASSAVENODES");
		// Node order follows the posts: the first node is the master and the second reports a
		// degraded FC status.
		assertEquals(2, nodes.size());
		assertEquals("hnas-node1", nodes.get(0).getNodeName());
		assertEquals("4060", nodes.get(0).getSystemModel());
		assertTrue(nodes.get(0).isClusterMaster());
		assertFalse(nodes.get(1).isClusterMaster());
		assertEquals("Degraded", nodes.get(1).getFcStatus());
		// The cluster is a single object, taken from the first post.
		HNASCluster cluster = (HNASCluster) all("HNASSAVECLUSTER").get(0);
		assertEquals("hnas-cl1", cluster.getClusterName());
		assertEquals(2, cluster.getClusterSize());

		// per node: link aggregations with their members, FC ports
		List<HNASInterface> aggs = all("HNASSAVEAGGREGATES");
		// Three aggregations over both nodes; index 1 still belongs to node 1, so node 1 has at
		// least two.
		assertEquals(3, aggs.size());
		HNASInterface ag2 = aggs.get(1);
		assertEquals(1, ag2.getNodeId());
		assertEquals("Static", ag2.getType());
		// Member index 1 is the second port of that aggregation.
		assertEquals("tg4", ag2.getMemberInterfaceList().get(1).getPortName());
		assertEquals("down", ag2.getMemberInterfaceList().get(1).getStatus());
		List<HNASFcPort> ports = all("HNASSAVEFCPORTS");
		// Four FC ports in all; index 3 is node 2's port with id "2".
		assertEquals(4, ports.size());
		assertEquals(2, ports.get(3).getNodeId());
		assertEquals("2", ports.get(3).getFcPortId());
		assertEquals("Link Failure", ports.get(3).getStatus());
		assertEquals("50:03:01:70:00:0c:b2:02", ports.get(3).getPortWWN());

		// the service EVSs (not the cluster and admin ones) with each address on its port, and per EVS its shares
		List<HNASEvs> evs = all("HNASSAVEEVS");
		// Only EVS ids 1 and 2 are posted, so any other EVS must have been dropped by the parser.
		assertEquals(List.of(1, 2), evs.stream().map(HNASEvs::getEvsId).collect(Collectors.toList()));
		assertEquals("evs-eng", evs.get(0).getLabel());
		assertEquals("ag2", evs.get(0).getPortList().get(1).getInterfaceName());
		// Index 1 of the port list is the second address of the first EVS.
		assertEquals("192.0.2.11", evs.get(0).getPortList().get(1).getIpAddress());
		List<HNASCIFSShare> shares = all("HNASSAVECIFSSHARES");
		assertEquals(List.of("projects", "home"), shares.stream().map(HNASCIFSShare::getShareName).collect(Collectors.toList()));
		assertEquals(1, shares.get(0).getEvs());
		// The share carries its file system's sizes: 500*1024*1024 = 524288000 and 300*1024*1024 =
		// 314572800.
		assertEquals(500L * 1024 * 1024, shares.get(0).getFileSystemSize());
		assertEquals(300L * 1024 * 1024, shares.get(0).getFileSystemFreeSpace());
		assertFalse(shares.get(0).isDisplaySnapshots());
		List<HNASNFSExport> exports = all("HNASSAVENFSEXPORTS");
		assertEquals(List.of("/projects", "/scratch"), exports.stream().map(HNASNFSExport::getExportName).collect(Collectors.toList()));

		// filesystem-list (the long name from its own line) with the capacities of df -k, and per file system
		// its snapshots and virtual volumes
		List<HNASFileSystem> fileSystems = all("HNASSAVEFILESYSTEMS");
		// Sizes come from df -k and are compared as 500*1024*1024, 200*1024*1024 and 5*1024*1024.
		HNASFileSystem fs = fileSystems.get(0);
		assertEquals("fs_engineering_projects", fs.getInstanceName());
		assertEquals("span1", fs.getOnSpan());
		assertEquals("1", fs.getEvs());
		assertEquals(500L * 1024 * 1024, fs.getCapacity());
		assertEquals(200L * 1024 * 1024, fs.getUsed());
		assertEquals(5L * 1024 * 1024, fs.getSnapshots());
		assertEquals(2, fileSystems.size());
		List<HNASSnapShot> snapshots = all("HNASSAVESNAPSHOTS");
		assertEquals(2, snapshots.size());
		assertEquals("nightly_20240312", snapshots.get(1).getName());
		// A snapshot is tied to its file system by instance name.
		assertEquals(fs.getInstanceName(), snapshots.get(1).getInstanceName());
		// 3584*1024 = 3670016.
		assertEquals(3584L * 1024, snapshots.get(1).getPreservedSpace());
		// The expected instant is parsed as UTC and compared in epoch milliseconds, so the parsed
		// creation time must denote that same instant.
		assertEquals(Instant.parse("2024-03-12T22:00:00Z").toEpochMilli(), snapshots.get(1).getCreationTime().getTime());
		List<HNASVirtualVolume> volumes = all("HNASSAVEVIRTUALVOLUMES");
		assertEquals(2, volumes.size());
		assertEquals("vv_projects", volumes.get(0).getName());
		assertEquals(10L * 1024 * 1024, volumes.get(0).getUsage());
		assertEquals(1234, volumes.get(0).getFiles());
		// 500*1024 = 512000 for the second volume.
		assertEquals(500L * 1024, volumes.get(1).getUsage());

		// the span with its set and tier, the system drives (labels from sd-list -R), the SCSI disks
		HNASSpan span = (HNASSpan) all("HNASSAVESPANS").get(0);
		assertEquals(2000L * 1024 * 1024, span.getCapacity());
		assertEquals(60, span.getFree());
		HNASSet set = span.getSetList().get(0);
		assertEquals("Tier 0", set.getTierName());
		// Device ids are compared as Long values, so the list must hold 0L and 1L rather than
		// ints.
		assertEquals(List.of(0L, 1L), set.getDeviceIdList());
		assertEquals(1200L * 1024 * 1024, span.getTierList().get(0).getFreeCapacity());
		List<HNASSystemDrive> drives = all("HNASSAVESYSTEMDRIVES");
		assertEquals("SD_01", drives.get(1).getLabel());
		assertEquals("AMS_87012345", drives.get(1).getArraySerialNumber());
		assertEquals("span1", drives.get(1).getUsedInSpan());
		// 130*1024*1024 = 136314880.
		assertEquals(130L * 1024 * 1024, drives.get(1).getSpaceUsed());
		List<HNASPhysicalDisk> disks = all("HNASSAVEPHYSICALDISKS");
		// The first disk is reachable over ports 1 and 2.
		assertEquals(List.of(1L, 2L), disks.get(0).getPortList());
		assertEquals("online", disks.get(0).getPortStatus());
		assertEquals(1000L * 1024 * 1024, disks.get(1).getCapacity());
	}

	/**
	 * 3221225472 KB is 3 TiB and larger than Integer.MAX_VALUE (2147483647), so the used value of
	 * the tier survives only if it is kept as a long.
	 */
	@Test
	public void aTierUsingMoreThan2TiBKeepsItsUsedSpace() throws Exception {
		// filesystem-list output: a header, a dashed separator and one file system with 8192 in
		// its Cap/GiB column.
		List<String> fileSystems = List.of(
				"Instance name     Dev  On span  State  EVS  Cap/GiB  Cap(GB)  Confined  Flag  Snap  ClusterSz(K)  ExpWarn  WFS  #DSBs  DWB  Thin  Audit  AExp",
				"----------------  ---  -------  -----  ---  -------  -------  --------  ----  ----  ------------  -------  ---  -----  ---  ----  -----  ----",
				"fs_tiered         1    span1    Mount  1    8192     8796     800             Yes   32            No       2    128    Yes  No    true   off");
		// df -k output with a leading empty line; the tier line has no ID and sits under the file
		// system it belongs to.
		List<String> df = List.of("",
				"  ID  Label      EVS            Size           Used",
				"----  ---------  -------------  -------------  -------------",
				"   1  fs_tiered  1              8589934592 KB  3221225472 KB",
				"      Tier 0     8589934592 KB  3221225472 KB  -");
		// Each command ending in "df -k" gets the df lines; any other command the parser issues
		// gets the filesystem-list lines.
		SubSystemConnector cluster = new SubSystemConnector() {
			public void connectionOpen() {
			}

			public void connectionClose() {
			}

			public CommandStatus getCommandResult(String command) {
				CommandStatus status = new CommandStatus(command);
				status.setStdout(command.endsWith("df -k") ? df : fileSystems);
				return status;
			}

			// The typed and map-input overloads ignore their extra argument and give the same
			// answers.
			public CommandStatus getCommandResult(String command, String type) {
				return getCommandResult(command);
			}

			public CommandStatus getCommandResult(String command, Map<String, String> input) {
				return getCommandResult(command);
			}
		};
		// Called with a null third argument and an empty map; the result is cast unchecked to a
		// list of file systems.
		List<HNASFileSystem> parsed = (List<HNASFileSystem>) new HNAS11FileSystemParser().process(new DriverConfig(), cluster, null,
				new HashMap<String, String>());
		// The long literal makes the comparison use assertEquals(long, long), with no narrowing.
		assertEquals(3221225472L, parsed.get(0).getTierList().get(0).getUsed());
	}

	/**
	 * Selects the files of the "datareceiverservice" channel whose names end in "-<dataId>.ser",
	 * in the order the receiver returns them.
	 */
	private List<File> posted(String dataId) {
		return home.receiver.received("datareceiverservice").stream().filter(f -> f.getName().endsWith("-" + dataId + ".ser"))
				.collect(Collectors.toList());
	}

	/** The objects of every post with that data id, in order. */
	@SuppressWarnings("unchecked")
	private <T> List<T> all(String dataId) throws Exception {
		// Each file's first object is a DataEnvelope; every value in its data map is cast to a
		// list and appended, in file order and then map order.
		List<T> objects = new ArrayList<T>();
		for (File f : posted(dataId))
			for (Object list : ((DataEnvelope) DataReceiverStub.readObjects(f).get(0)).getData().values())
				objects.addAll((List<T>) list);
		return objects;
	}
}
