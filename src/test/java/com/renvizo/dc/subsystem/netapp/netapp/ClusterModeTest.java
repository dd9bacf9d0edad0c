/*
 * Runs one collector for the whole class against an ONTAPI filer stub and checks the cluster-mode
 * inventory and volume counters it posts. Setup lowers MAX_RECORDS from 200 to 2, so each get-iter
 * answer spans several posts; the chunks helper flattens them back into one list. Methods run in
 * name order, so job1 runs before job2; each waits for the final post it needs. The shared static
 * home and filer stay up until both tests are done.
 */
package com.renvizo.dc.subsystem.netapp.netapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.framework.collector.startup.DataCollector;
import com.renvizo.dc.framework.common.dataPackager.DataEnvelope;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.netappC8.NetAppCAggrAttributes;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.netappC8.NetAppCClusterIdentityInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.netappC8.NetAppCLunInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.netappC8.NetAppCNodeDetailsInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.netappC8.NetAppCVolumeAttributes;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.netappC8.NetAppCVserverInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.netappC8.perf.NetAppCVolumePerf;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.DataReceiverStub;
import stubs.OntapiFilerStub;
import stubs.TestHome;

/**
 * The cluster-mode collector META_NAPC1 of the example home against the ONTAPI filer stand-in with the
 * data of stubs/netapp/cluster1: DataCollector DC1 META_NAPC1 runs its two GenericProbe workflows
 * (netapp_cdrm.xml) once, the get-iter calls two records at a time.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClusterModeTest {

	private static final String CONFIG = "mbs/conf/collectorconfig.xml";
	/**
	 * 1073741824; expected sizes are written as n * GB / 1024, giving the value in KB.
	 */
	private static final long GB = 1024L * 1024 * 1024;

	/**
	 * Static because one filer and one collector serve both tests.
	 */
	private static OntapiFilerStub filer;
	private static TestHome home;

	@BeforeClass
	public static void startCollector() throws Exception {
		filer = new OntapiFilerStub();
		// Port 0 lets the stub pick a free port; start returns the port it bound.
		String address = "localhost:" + filer.start(0, new File("stubs/netapp/cluster1"));
		home = TestHome.create().withReceiver().keepCollectors("META_NAPC1");
		home.replace(CONFIG, "localhost:8181", address);
		// [^<]* matches whatever schedule is configured, so every schedule in the file is
		// replaced.
		home.replace(CONFIG, "<schedule>[^<]*</schedule>", "<schedule>0</schedule>");
		// With two records per call, the five aggregates are posted as chunks of 2, 2 and 1.
		home.replace("mbs/conf/subsystem/netapp/netapp/conf/netapp_cdrm.xml", "MAX_RECORDS=200", "MAX_RECORDS=2");
		home.startJava(DataCollector.class.getName(), "DC1", "META_NAPC1");
	}

	@AfterClass
	public static void stop() {
		// The home is closed before the filer is stopped.
		home.close();
		filer.stop();
	}

	/** The value under that key of each post with that data id, oldest first. */
	@SuppressWarnings("unchecked")
	private static <T> List<T> posted(String dataId, String key) throws Exception {
		// Holds one value per matching post, in the order the receiver lists the files.
		List<T> values = new ArrayList<T>();
		for (File file : home.receiver.received("datareceiverservice")) {
			if (file.getName().endsWith("-" + dataId + ".ser")) {
				values.add((T) ((DataEnvelope) DataReceiverStub.readObjects(file).get(0)).getData().get(key));
			}
		}
		return values;
	}

	/** The objects of every chunk posted with that data id, in order. */
	private static <T> List<T> chunks(String dataId, String key) throws Exception {
		// Flattens the per-post lists into one list, keeping chunk order.
		return ClusterModeTest.<List<T>>posted(dataId, key).stream().flatMap(List::stream).collect(Collectors.toList());
	}

	private static <T, R> List<R> map(List<T> list, Function<T, R> f) {
		return list.stream().map(f).collect(Collectors.toList());
	}

	@Test
	public void job1_inventoryChunkByChunk() throws Exception {
		// Three LUNs at two per call make exactly two posts, so this marks the end of the
		// inventory.
		assertTrue(TestHome.waitFor(60000, () -> posted("NAPC_SAVELUNS", "GETLUNS").size() == 2));

		NetAppCClusterIdentityInfo cluster = (NetAppCClusterIdentityInfo) posted("NAPC_SAVECLUSTER", "GETCLUSTERIDENTITY").get(0);
		assertEquals("clus1", cluster.getClusterName());
		assertEquals("1-80-000011", cluster.getClusterSerialNumber());

		List<NetAppCNodeDetailsInfo> nodes = chunks("NAPC_SAVENODES", "GETNODES");
		assertEquals(List.of("clus1-01", "clus1-02"), map(nodes, NetAppCNodeDetailsInfo::getNode));
		assertEquals("701424000102", nodes.get(1).getNodeSerialNumber());
		// Four flags are packed into one list so that a single assertion checks them all: the
		// first node is healthy, epsilon and eligible, and the second is not epsilon.
		assertEquals(List.of(true, true, true, false), List.of(nodes.get(0).isNodeHealthy(), nodes.get(0).isEpsilonNode(),
				nodes.get(0).isNodeClusterEligible(), nodes.get(1).isEpsilonNode()));

		// five aggregates in chunks of two, with their owner node and sizes in KB
		assertEquals(List.of(2, 2, 1), map(ClusterModeTest.<List<?>>posted("NAPC_SAVEAGGREGATES", "GETAGGREGATES"), List::size));
		List<NetAppCAggrAttributes> aggregates = chunks("NAPC_SAVEAGGREGATES", "GETAGGREGATES");
		assertEquals(List.of("aggr0_clus1_01", "aggr0_clus1_02", "aggr1_n1", "aggr2_n2", "aggr3_n1"),
				map(aggregates, NetAppCAggrAttributes::getAggregateName));
		NetAppCAggrAttributes aggr2 = aggregates.get(3);
		assertEquals("clus1-02", aggr2.getAggrOwnershipAttributes().getOwnerName());
		// 8000 * GB / 1024 = 8388608000 KB total; 5000 * GB / 1024 = 5242880000 KB used.
		assertEquals(8000 * GB / 1024, aggr2.getAggrSpaceAttributes().getSizeTotal());
		assertEquals(5000 * GB / 1024, aggr2.getAggrSpaceAttributes().getSizeUsed());
		assertEquals(12, aggr2.getAggrRaidAttributes().getDiskCount());
		assertEquals(16, aggr2.getAggrRaidAttributes().getRaidSize());

		List<NetAppCVserverInfo> vservers = chunks("NAPC_SAVEVSERVERS", "GETVSERVERS");
		assertEquals(List.of("clus1", "vs_nas", "vs_san"), map(vservers, NetAppCVserverInfo::getVserverName));
		assertEquals("vs_san_root", vservers.get(2).getRootVolume());

		List<NetAppCVolumeAttributes> volumes = chunks("NAPC_SAVEVOLUMES", "GETVOLUMES");
		assertEquals(List.of("vs_nas_root", "vol_home", "vol_proj", "vs_san_root", "vol_lun1", "vol_lun2"),
				map(volumes, v -> v.getVolumeIdAttributes().getName()));
		assertEquals("aggr3_n1", volumes.get(2).getVolumeIdAttributes().getContainingAggregateName());
		// 300 * GB / 1024 = 314572800 KB.
		assertEquals(300 * GB / 1024, volumes.get(2).getVolumeSpaceAttributes().getSizeTotal());
		assertEquals(83, volumes.get(2).getVolumeSpaceAttributes().getPercentageSizeUsed());

		List<NetAppCLunInfo> luns = chunks("NAPC_SAVELUNS", "GETLUNS");
		assertEquals(List.of("/vol/vol_lun1/lun_db", "/vol/vol_lun1/lun_log", "/vol/vol_lun2/lun_vm"), map(luns, NetAppCLunInfo::getPath));
		// 1500 * GB / 1024 = 1572864000 KB.
		assertEquals(1500 * GB / 1024, luns.get(2).getSize());
		assertEquals("vs_san", luns.get(2).getVserver());
		assertEquals(List.of(true, true, false), map(luns, NetAppCLunInfo::isMapped));
		assertTrue(luns.get(2).isOnline());
	}

	@Test
	public void job2_countersOfTheVolumes() throws Exception {
		// All three volume counter records arrive in a single post.
		assertTrue(TestHome.waitFor(60000, () -> posted("NAPC_SAVEVOLUMEPERF", "GETPERFDATA").size() == 1));
		List<NetAppCVolumePerf> perf = chunks("NAPC_SAVEVOLUMEPERF", "GETPERFDATA");
		// Only three of the six volumes have counters; the root volumes are absent.
		assertEquals(List.of("vol_home", "vol_proj", "vol_lun1"), map(perf, NetAppCVolumePerf::getInstanceName));
		NetAppCVolumePerf lun1 = perf.get(2);
		assertEquals("clus1-02", lun1.getNodeName());
		assertEquals("vs_san", lun1.getVserverName());
		assertEquals(BigInteger.valueOf(5000), lun1.getReadOps());
		assertEquals(BigInteger.valueOf(7500), lun1.getTotalOps());
		// 209715200 = 200*1024*1024.
		assertEquals(BigInteger.valueOf(209715200), lun1.getReadData());
		// The exact timestamp is not fixed by the test; it is only checked to be positive.
		assertTrue(lun1.getTimestamp() > 0);
	}
}
