package com.renvizo.core.emcStorage.vnx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvizo.core.LegacyArrayRun;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXCelerraSystem;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXMoverHost;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXMoverInterface;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXTreeSettings;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXVolume;
import com.renvizo.storageProd.emc.vnx.EMC6VNXMoverHost;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;

import stubs.DataReceiverStub;
import stubs.TestHome;
import stubs.VnxControlStationStub;

/**
 * VNX inventory through MetaDataCollector META_VNX1 against the Control Station stand-in (stubs/vnx).
 */
public class EmcVnxStorageArrayChildThreadTest {

	private LegacyArrayRun run;
	private final List<VnxControlStationStub> stations = new ArrayList<VnxControlStationStub>();

	@After
	public void close() throws Exception {
		run.close();
		for (VnxControlStationStub station : stations) {
			station.stop();
		}
	}

	/** A Control Station stand-in on a free port, answering from the array folder. */
	private int station(File folder) throws Exception {
		VnxControlStationStub station = new VnxControlStationStub();
		stations.add(station);
		return station.start(0, folder);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void postsTheArrayFromTheControlStation() throws Exception {
		run = new LegacyArrayRun();
		int port = station(new File("stubs/vnx"));
		run.home.replace("mbs/conf/collectorconfig.xml", "localhost:8443", "localhost:" + port);
		run.start("META_VNX1");

		// Element 1 of the posted objects is a map from class name to the posted object or list.
		Map<String, Object> system = (Map<String, Object>) run.await("vnxreceiver", "502").get(1);
		EMCVNXCelerraSystem celerra = (EMCVNXCelerraSystem) system.get(EMCVNXCelerraSystem.class.getName());
		assertEquals("APM00123456789", celerra.getSerial());
		assertEquals("ok", celerra.getStatus().getMaxSeverity());
		// The later posts are read only after a 501 post has arrived.
		run.await("vnxreceiver", "501");

		// the array id the receiver gave the system goes with every later post
		Map<String, Object> movers = (Map<String, Object>) DataReceiverStub.readObjects(run.posts("vnxreceiver", "539").get(0)).get(1);
		// The map holds a Long, so the expected id is written 1L; a plain 1 would box to an
		// Integer and fail to equal it.
		assertEquals(1L, movers.get("EMC_VNX_STORAGE_ARRAY_ID"));
		List<EMCVNXMoverHost> hosts = (List<EMCVNXMoverHost>) movers.get(EMCVNXMoverHost.class.getName());
		// The second host is cast to EMC6VNXMoverHost for its resource usage, whose CPU must be
		// exactly 1.5 since the delta is 0.
		assertEquals(2, hosts.get(0).getPhysicalDeviceList().size());
		// the resource usage of each data mover, asked per mover
		assertEquals(1.5f, ((EMC6VNXMoverHost) hosts.get(1)).getMoverResourceUsage().getCpu(), 0);

		Map<String, Object> interfaces = (Map<String, Object>) DataReceiverStub.readObjects(run.posts("vnxreceiver", "549").get(0)).get(1);
		List<EMCVNXMoverInterface> list = (List<EMCVNXMoverInterface>) interfaces.get(EMCVNXMoverInterface.class.getName());
		// Index 1 is the second interface in posted order.
		assertEquals("10.1.3.21", list.get(1).getIpAddress());
		assertEquals(20, list.get(1).getVlanid());

		// all volumes, then the volumes with free space
		List<File> volumes = run.posts("vnxreceiver", "506");
		// The two 506 posts are read by position: three volumes in the first, with d103 leading
		// the second.
		assertEquals(3, ((List<EMCVNXVolume>) ((Map<String, Object>) DataReceiverStub.readObjects(volumes.get(0)).get(1)).get(EMCVNXVolume.class.getName())).size());
		List<EMCVNXVolume> free = (List<EMCVNXVolume>) ((Map<String, Object>) DataReceiverStub.readObjects(volumes.get(1)).get(1)).get(EMCVNXVolume.class.getName());
		assertEquals("d103", free.get(0).getName());

		Map<String, Object> trees = (Map<String, Object>) DataReceiverStub.readObjects(run.posts("vnxreceiver", "514").get(0)).get(1);
		EMCVNXTreeSettings tree = ((List<EMCVNXTreeSettings>) trees.get(EMCVNXTreeSettings.class.getName())).get(0);
		assertEquals(20480, tree.getTreeQuota().getLimits().getSpaceHardLimit());
		assertEquals(8192, tree.getTreeQuotaUsage().getSpaceUsed());
	}

	@Test
	public void aRefusedLoginIsReportedAndTheNextArrayIsCollected() throws Exception {
		run = new LegacyArrayRun();
		File refusing = run.home.file("vnx-other");
		FileUtils.copyDirectory(new File("stubs/vnx"), refusing);
		Files.write(new File(refusing, "controlstation.properties").toPath(), "user=nasadmin\npassword=other\n".getBytes());
		int refusingPort = station(refusing);
		int port = station(new File("stubs/vnx"));
		// The refusing station is first in the comma-separated list, so the collector meets the
		// failure before it reaches the working array.
		run.home.replace("mbs/conf/collectorconfig.xml", "localhost:8443", "localhost:" + refusingPort + ",localhost:" + port);
		run.start("META_VNX1");

		run.await("vnxreceiver", "501");
		// Exactly one 502 post and one 523 post show that only the working array was collected.
		assertEquals(1, run.posts("vnxreceiver", "502").size());
		assertEquals(1, run.posts("vnxreceiver", "523").size());
		assertTrue(TestHome.waitFor(20000, () -> !run.home.receiver.received("msglogreceiver").isEmpty()));
		String messages = DataReceiverStub.readObjects(run.home.receiver.received("msglogreceiver").get(0)).toString();
		// The logged message names the refusing station's port and the user from its properties.
		assertTrue(messages, messages.contains("Issue while login into localhost:" + refusingPort + " with username nasadmin"));
	}
}
