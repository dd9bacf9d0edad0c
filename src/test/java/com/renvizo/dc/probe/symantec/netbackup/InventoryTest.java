package com.renvizo.dc.probe.symantec.netbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.framework.collector.startup.DataCollector;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.DiskPool;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.RetentionLevel;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.SLPDestination;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.StorageLifecyclePolicy;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.StorageUnit;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.Tape;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.TapeDriveInventory;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu71.NetBackup71LicenseDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import stubs.TestHome;

/**
 * The inventory workflows of netbackup_cdrm.xml (GenericProbe NBUInventory on the driver chosen for
 * the master's version, NBUStorageLifecyclePolicies on the GenericDriver), from DataCollector, on a
 * 7.6 master and on a 7.7.3 master.
 */
public class InventoryTest {

	/**
	 * Every data id both runs must post; posted expects STORAGELIFECYCLEPOLICIES twice per run.
	 */
	static final String[] DATA_IDS = { "NBUVERSION", "BACKUPPOLICIES", "TAPEDETAILS", "TAPELIBRARYDRIVEDETAILS", "STORAGEUNITS",
			"RETENTIONLEVELS", "STORAGELIFECYCLEPOLICIES", "DISKPOOLS", "LICENSEDETAILS" };

	private TestHome home;

	@After
	public void close() {
		if (home != null)
			home.close();
	}

	@Test
	public void postsTheInventoryOfA76AndA773Master() throws Exception {
		home = TestHome.create().withReceiver();
		NbuTestHome.configure(home, NbuTestHome.softwareHome(home, "nbu76"), "NBUInventory", "NBUStorageLifecyclePolicies");
		Process collector = home.startJava(DataCollector.class.getName(), home.configValue("ID"), "META_NBU1");
		assertTrue(TestHome.waitFor(60000, () -> posted(1)));
		// The first collector is killed before the software home is switched, so later posts can
		// only come from the second run.
		collector.destroyForcibly().waitFor(20, TimeUnit.SECONDS);
		assertEquals("7.6.1.2", NbuTestHome.posted(home, "NBUVERSION").get(0).get("GETNBUVERSION"));
		assertTrue(home.read("logs/DataCollector.out").contains("Agent will use driver: com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu76.NetBackup76Driver"));
		assertInventory(0);

		// the same master at 7.7.3 (its local client too): the 7.7.3 driver
		File nbu773 = NbuTestHome.softwareHome(home, "nbu773", "version", "7.7.3", "localVersion", "7.7.3");
		// Points subsystemSoftwareHome in the collector config at the 7.7.3 home; the regex
		// replaces everything up to the next '<'.
		home.replace(NbuTestHome.CONFIG, "<subsystemSoftwareHome>[^<]*<", "<subsystemSoftwareHome>" + nbu773 + "<");
		home.startJava(DataCollector.class.getName(), home.configValue("ID"), "META_NBU1");
		// Counts are cumulative, so posted(2) means the second run has added one post per data id,
		// and two for the lifecycle policies.
		assertTrue(TestHome.waitFor(60000, () -> posted(2)));
		assertEquals("7.7.3", NbuTestHome.posted(home, "NBUVERSION").get(1).get("GETNBUVERSION"));
		// The log file is shared by both runs, so this checks that the 7.7.3 driver line appears
		// anywhere in the accumulated output.
		assertTrue(home.read("logs/DataCollector.out").contains("Agent will use driver: com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu773.NetBackup773Driver"));
		assertInventory(1);
	}

	/** Every data id posted that many times (the storage lifecycle policies twice as often: driver and GenericDriver). */
	private boolean posted(int times) throws Exception {
		// Equality, not a lower bound: one extra post makes this false for good, and the waitFor
		// around it then times out after 60 seconds.
		for (String dataId : DATA_IDS)
			if (NbuTestHome.posted(home, dataId).size() != (dataId.equals("STORAGELIFECYCLEPOLICIES") ? 2 * times : times))
				return false;
		return true;
	}

	/**
	 * cycle selects each data id's post for one run. Entries are checked by their position in the
	 * lists, so the order of the posted data matters.
	 */
	private void assertInventory(int cycle) throws Exception {
		List<?> policies = list("BACKUPPOLICIES", cycle);
		assertEquals(2, policies.size());
		BackupPolicy policy = (BackupPolicy) policies.get(0);
		assertEquals("fs_daily", policy.getClassName());
		assertEquals("stu_disk_media01", policy.getStorageUnitName());
		assertEquals(2, policy.getClients().size());
		assertEquals("[/home, /etc]", policy.getIncludePaths().toString());
		assertEquals(2, policy.getSchedules().size());

		List<?> tapes = list("TAPEDETAILS", cycle);
		assertEquals(2, tapes.size());
		Tape tape = (Tape) tapes.get(0);
		assertEquals("A00001", tape.getId());
		assertEquals("NetBackup", tape.getVolumePoolName());
		assertEquals(1048576, tape.getWrittenKilobytes());

		TapeDriveInventory library = (TapeDriveInventory) list("TAPELIBRARYDRIVEDETAILS", cycle).get(0);
		assertEquals("TLD000", library.getDeviceName());
		assertEquals(24, library.getNumberOfSlots());
		assertEquals(2, library.getDrives().size());
		assertEquals(2, ((TapeDriveInventory) library.getDrives().get(1)).getStatus());

		List<?> units = list("STORAGEUNITS", cycle);
		assertEquals(3, units.size());
		assertEquals("dp_media01", ((StorageUnit) units.get(0)).getDiskPoolName());

		RetentionLevel level = (RetentionLevel) list("RETENTIONLEVELS", cycle).get(3);
		assertEquals(3, level.getRetentionLevel());
		assertEquals(31, level.getRetentionDays());

		// the same storage lifecycle policy from the driver and from the Java instruction
		for (int i = 2 * cycle; i < 2 * cycle + 2; i++) {
			StorageLifecyclePolicy slp = (StorageLifecyclePolicy) ((List<?>) NbuTestHome.posted(home, "STORAGELIFECYCLEPOLICIES").get(i)
					.values().iterator().next()).get(0);
			assertEquals("SLP_gold", slp.getName());
			assertEquals(2, slp.getDestinations().size());
			assertTrue(((SLPDestination) slp.getDestinations().get(1)).getState());
		}

		DiskPool pool = (DiskPool) list("DISKPOOLS", cycle).get(0);
		assertEquals("dp_media01", pool.getDiskPoolName());
		assertEquals(Integer.valueOf(98), pool.getHighWaterMark());

		NetBackup71LicenseDetail license = (NetBackup71LicenseDetail) list("LICENSEDETAILS", cycle).get(0);
		assertEquals(123456, license.getSerialNumber());
		assertEquals("[19, 29, 78]", license.getListOfFeatureId().toString());
	}

	/**
	 * Reads the list under GET plus the data id, with STORAGEUNITS and DISKPOOLS mapped to
	 * GETALLSTORAGEUNITS and GETALLDISKPOOLS; TAPEDETAILS, for example, reads GETTAPEDETAILS. The
	 * ArrayList copy gives callers an indexable list.
	 */
	private List<?> list(String dataId, int cycle) throws Exception {
		return new ArrayList<Object>((List<?>) NbuTestHome.posted(home, dataId).get(cycle).get("GET" + dataId.replace("STORAGEUNITS", "ALLSTORAGEUNITS").replace("DISKPOOLS", "ALLDISKPOOLS")));
	}
}
