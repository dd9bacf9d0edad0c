package com.renvizo.core.ibm;

import static org.junit.Assert.assertEquals;

import com.renvizo.core.LegacyArrayRun;
import com.renvizo.driver.storageAdaptor.ibm.xiv.XIVMapping;
import com.renvizo.driver.storageAdaptor.ibm.xiv.XIVMirror;
import com.renvizo.driver.storageAdaptor.ibm.xiv.XIVSystemCapacity;
import com.renvizo.storageProd.ibm.xiv24.XIV24Cg;
import com.renvizo.storageProd.ibm.xiv24.XIV24StorageArray;

import java.io.File;
import java.sql.Timestamp;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import stubs.DataReceiverStub;

/**
 * XIV inventory through MetaDataCollector META_XIV1 with the xcli stand-in (stubs/xiv/bin/xcli) and the
 * system xiv01 of stubs/xiv/data.
 */
public class IBMXIVStorageArrayChildThreadTest {

	private LegacyArrayRun run;

	@After
	public void close() {
		run.close();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void postsTheSystemAndItsObjects() throws Exception {
		run = new LegacyArrayRun();
		run.home.replace("mbs/conf/collectorconfig.xml", "<backupSoftwareHome>stubs/xiv/bin<",
				"<backupSoftwareHome>" + new File("stubs/xiv/bin").getAbsolutePath() + "<");
		run.disable(IBMXIVStorageArrayPerfChildThread.class.getName());
		run.start("META_XIV1");

		// the system from its settings, version and time, with its capacity
		List<Object> system = run.await("xivreceiver", "100");
		XIV24StorageArray array = (XIV24StorageArray) system.get(3);
		assertEquals("XIV_PROD_01", array.getSystemName());
		assertEquals("1310133", array.getMachineSerialNumber());
		assertEquals("11.6.2.a", array.getSystemVersion());
		assertEquals("UTC", array.getSystemTimeZone());
		XIVSystemCapacity capacity = (XIVSystemCapacity) system.get(4);
		assertEquals(3, capacity.getNumVolumes());
		// the LUNs mapped to its three hosts and its cluster
		assertEquals(4, capacity.getNumAllocatedLuns());

		run.await("xivreceiver", "115");
		// the consistency group of its database volumes
		List<XIV24Cg> groups = (List<XIV24Cg>) DataReceiverStub.readObjects(run.posts("xivreceiver", "305").get(0)).get(3);
		assertEquals(1, groups.size());
		assertEquals("db_cg", groups.get(0).getName());
		assertEquals("pool_db", groups.get(0).getPoolName());
		List<XIVMapping> mappings = (List<XIVMapping>) DataReceiverStub.readObjects(run.posts("xivreceiver", "311").get(0)).get(4);
		assertEquals("esx_cluster", mappings.get(3).getHostName());
		assertEquals(1, run.posts("xivreceiver", "314").size());
		// its mirror with the time of its last replicated snapshot, also as a date
		XIVMirror mirror = ((List<XIVMirror>) DataReceiverStub.readObjects(run.posts("xivreceiver", "314").get(0)).get(3)).get(0);
		assertEquals(Timestamp.valueOf("2026-12-14 10:25:00").getTime(), mirror.getLastReplicatedSnapshotTimeAsSqlDate().getTime());
	}
}
