package com.renvizo.core.hitachiStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvizo.core.LegacyArrayRun;
import com.renvizo.driver.storageAdaptor.HostInfo;
import com.renvizo.driver.storageAdaptor.hds.HDSHostStorageDomain;
import com.renvizo.driver.storageAdaptor.hds.HDSLogicalUnit;
import com.renvizo.driver.storageAdaptor.hds.HDSPath;
import com.renvizo.driver.storageAdaptor.hds.HDSStorageArray;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;

import stubs.DataReceiverStub;
import stubs.HiCommandStub;
import stubs.TestHome;

/**
 * HDS inventory through MetaDataCollector META_HDS1 against the HiCommand Device Manager stand-in
 * (stubs/hds/hicommand): a VSP and an AMS2100 array.
 */
public class StorageArrayChildThreadTest {

	private static final String TASK = "com.renvizo.core.hitachiStorage.StorageArrayChildThread";

	private LegacyArrayRun run;
	private final HiCommandStub deviceManager = new HiCommandStub();

	@After
	public void close() {
		run.close();
		deviceManager.stop();
	}

	/** Starts META_HDS1's inventory against a Device Manager of that API version, with that driver. */
	private void start(String version, String driver) throws Exception {
		run = new LegacyArrayRun();
		File folder = run.home.file("hicommand");
		FileUtils.copyDirectory(new File("stubs/hds/hicommand"), folder);
		// Keeping the newline in the pattern matches only the whole version value; for 7.0 the
		// text is replaced with itself.
		run.home.replace("hicommand/server.properties", "version=7.0\n", "version=" + version + "\n");
		int port = deviceManager.start(0, folder);
		run.home.replace("mbs/conf/collectorconfig.xml", "http://localhost:2001", "http://localhost:" + port);
		// The configured driver class name is swapped for the one the test passes.
		run.home.replace("mbs/conf/collectorconfig.xml", "hds70.HDS70Driver", driver);
		run.disable(StorageArrayHDTChildThread.class.getName());
		run.disable(StorageArrayPerfChildThread.class.getName());
		// no wait of a Device Manager refresh before the closing post
		run.home.jvmOptions.add("-DREFRESH_SLEEP_TIME=0");
		run.start("META_HDS1");
		// Tests that use start() read posts only after a 113 post has arrived.
		run.await("storagereceiver", "113");
	}

	/** The second post (with the capacities) of each array, by name. */
	private HDSStorageArray array(String name) throws Exception {
		List<File> posts = run.posts("storagereceiver", "100");
		for (File post : posts) {
			// Element 2 of a 100 post is the array and element 3 a Boolean; the post whose Boolean
			// is false is the one returned.
			HDSStorageArray array = (HDSStorageArray) DataReceiverStub.readObjects(post).get(2);
			if (array.getName().equals(name) && !(Boolean) DataReceiverStub.readObjects(post).get(3)) {
				return array;
			}
		}
		// If no post matches, the test fails with the name that was asked for.
		throw new AssertionError("no array " + name);
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> objects(String type) throws Exception {
		List<T> all = new ArrayList<T>();
		for (File post : run.posts("storagereceiver", type)) {
			// Element 3 of each post is the list; posts whose element 3 is null add nothing, so an
			// empty result can still come from several posts.
			Object list = DataReceiverStub.readObjects(post).get(3);
			if (list != null) {
				all.addAll((List<T>) list);
			}
		}
		return all;
	}

	@Test
	public void postsTheArraysOfDeviceManager70() throws Exception {
		start("7.0", "hds70.HDS70Driver");

		// raw capacity from the PDEVs: five 600 GB drives, the spare one in no array group
		HDSStorageArray vsp = array("VSP@10.1.5.20");
		// A 600 GiB drive is 629145600 KB, so five drives give 3145728000 KB in total, and the
		// free capacity equals one drive.
		assertEquals(3145728000L, vsp.getTotalCapacityInKB());
		assertEquals(629145600L, vsp.getFreeCapacityInKB());
		// 65536 × 1024 is 64 GiB expressed in KB.
		assertEquals(65536L * 1024, vsp.getCacheInKB());

		// the paths of a host storage domain, with the WWN of their array port
		List<HDSHostStorageDomain> domains = objects("103");
		// findFirst().get() throws if no domain CL1-A-0 was posted, which fails the test.
		HDSHostStorageDomain domain = domains.stream().filter(d -> "CL1-A-0".equals(d.getDisplayName())).findFirst().get();
		HDSPath path = (HDSPath) domain.getPaths().get(0);
		assertEquals("HSDOMAIN.R700.53039.0.0", path.getDomainObjectID());
		assertEquals("50.06.0E.80.10.CF.2F.00", path.getArrayPortwwn());

		// host infos: the one the Device Manager knows, then the one made from a WWN nickname
		List<HostInfo> hosts = objects("124");
		// Each host info is matched by its fields, not by its position in the list.
		assertTrue(hosts.stream().anyMatch(h -> "esx01".equals(h.getName()) && "PATH.R700.53039.0.0.0".equals(h.getPathObjectId())));
		assertTrue(hosts.stream().anyMatch(h -> "esx02_hba0".equals(h.getName()) && "10.00.00.00.C9.6E.91.11".equals(h.getPortWWN())));

		// the AMS array's logical units in no array group, asked a page at a time (6.2 API)
		List<HDSLogicalUnit> units = objects("107");
		// Exactly one logical unit is expected across all 107 posts of the run.
		assertEquals(1, units.size());
		assertEquals("1", units.get(0).getName());
		assertEquals("HSDOMAIN.AMS2100.83011234.0.0", ((HDSPath) units.get(0).getPaths().get(0)).getDomainObjectID());
	}

	@Test
	public void postsTheArraysOfDeviceManager60() throws Exception {
		start("6.0", "hds60.HDS60Driver");

		assertEquals(3145728000L, array("VSP@10.1.5.20").getTotalCapacityInKB());
		// The AMS2100 total equals one 600 GiB drive, 629145600 KB.
		assertEquals(629145600L, array("AMS2100@10.1.5.30").getTotalCapacityInKB());
		// the 6.0 API gives all logical units at once
		List<HDSLogicalUnit> units = objects("107");
		// 52428800 KB is 50 GiB.
		assertEquals(52428800L, units.get(0).getCapacityInKB());
	}

	@Test
	public void aDriverNewerThanTheDeviceManagerTakesTheServersApiVersion() throws Exception {
		start("6.1", "hds70.HDS70Driver");

		// Two 115 posts are expected when the 7.0 driver runs against a 6.1 server.
		assertEquals(2, run.posts("storagereceiver", "115").size());
	}

	@Test
	public void aRefusedLoginIsReported() throws Exception {
		// The setup is done by hand rather than through start(), which would wait for a 113 post.
		run = new LegacyArrayRun();
		File folder = run.home.file("hicommand");
		FileUtils.copyDirectory(new File("stubs/hds/hicommand"), folder);
		run.home.replace("hicommand/server.properties", "password=manager", "password=other");
		int port = deviceManager.start(0, folder);
		run.home.replace("mbs/conf/collectorconfig.xml", "http://localhost:2001", "http://localhost:" + port);
		run.disable(StorageArrayHDTChildThread.class.getName());
		run.disable(StorageArrayPerfChildThread.class.getName());
		run.start("META_HDS1");

		assertTrue(TestHome.waitFor(60000, () -> !run.home.receiver.received("msglogreceiver").isEmpty()));
		String messages = DataReceiverStub.readObjects(run.home.receiver.received("msglogreceiver").get(0)).toString();
		assertTrue(messages, messages.contains("Authentication error while trying to connect to Hitachi Device Manager http://localhost:" + port));
		// After the refused login, no 112 post may reach the receiver.
		assertTrue(run.posts("storagereceiver", "112").isEmpty());
	}
}
