package com.renvizo.core.hp.hp3Par;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvizo.core.DataUploads;
import com.renvizo.core.LegacyArrayRun;
import com.renvizo.core.hp.hp3Par.dataProtocol.LogicalUnitsTransferObject;
import com.renvizo.dc.util.DriverTransferObject;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import stubs.CimServerStub;
import stubs.SshServerStub;
import stubs.TestHome;

/**
 * 3PAR inventory through MetaDataCollector META_3PAR1: the array 3PAR-A1 of stubs/3par/cim through its SMI-S
 * provider (stubs.CimServerStub) and the array 3PAR-B2 of stubs/3par/data through its CLI over SSH
 * (stubs.SshServerStub), whose InForm OS 3.2.2 only the last CLI driver takes.
 */
public class Hp3ParMetaDataChildThreadTest {

	private LegacyArrayRun run;
	private final CimServerStub cim = new CimServerStub();
	private final SshServerStub ssh = new SshServerStub();

	/** Starts both stand-ins on free ports and points META_3PAR1 at them. */
	static LegacyArrayRun start(CimServerStub cim, SshServerStub ssh, Class<?> without) throws Exception {
		LegacyArrayRun run = new LegacyArrayRun();
		int cimPort = cim.start(0, new File("stubs/3par/cim"));
		int sshPort = ssh.start("127.0.0.15", 0, "3paradm", "3parpass", new File("stubs/3par/bin"), new File("stubs/3par/data"));
		run.home.replace("mbs/conf/collectorconfig.xml", "localhost:5988 127.0.0.15", "localhost:" + cimPort + " 127.0.0.15");
		run.home.replace("mbs/conf/collectorconfig.xml", "<value>2222</value>", "<value>" + sshPort + "</value>");
		run.disable(without.getName());
		run.start("META_3PAR1");
		return run;
	}

	@After
	public void close() throws Exception {
		if (run == null)
			return; // no collector run, no stand-in started
		run.close();
		cim.stop();
		ssh.stop();
	}

	private Map<String, String> row(String type, String key, String value) throws Exception {
		return DataUploads.row(run, "hp3parreceiver", type, key, value);
	}

	@Test
	public void postsBothArraysOverCimAndCli() throws Exception {
		run = start(cim, ssh, Hp3ParArrayPerfChildThread.class);
		assertTrue(TestHome.waitFor(90000, () -> DataUploads.posts(run, "hp3parreceiver", "Finish_3PAR_trans").size() == 2));

		// SMI-S: capacities from the logical disks' blocks and the disks' 256 MiB chunklets
		Map<String, String> a1 = row("Save_3PAR_StorageSystem", "arrayName", "3PAR-A1");
		assertEquals("3.1.2", a1.get("agentVersion"));
		assertEquals("31457280", a1.get("capacityKb"));
		assertEquals("167772160", a1.get("rawCapacityKb"));
		assertEquals("10485760", row("Save_3PAR_LogicalUnits", "logicalUnitName", "oradata").get("totalCapacityKb"));
		assertEquals("RAID5", row("Save_3PAR_ArrayGroups", "groupName", "FC_r5").get("raidType"));

		// CLI: the 3.2 driver, its 1 GiB chunklets from showsys, the volumes of showvv
		Map<String, String> b2 = row("Save_3PAR_StorageSystem", "arrayName", "3PAR-B2");
		assertEquals("3.2.2 (MU4)", b2.get("agentVersion"));
		assertEquals("290", b2.get("buildNumber"));
		assertEquals("2285895680", b2.get("rawCapacityKb"));
		// used chunklets only: 4 disks of 400 (their 100 free normal chunklets are not allocated)
		assertEquals("1677721600", b2.get("rawAllocatedKb"));
		Map<String, String> exchdb = row("Save_3PAR_LogicalUnits", "logicalUnitName", "exchdb");
		assertEquals("524288000", exchdb.get("totalCapacityKb"));
		assertEquals("20", exchdb.get("deviceNbr"));
		List<Map<String, String>> pdevs = DataUploads.rows(run, "hp3parreceiver", "Save_3PAR_PDevs");
		assertEquals(8, pdevs.size());
	}

	@Test
	public void theDisksOfEachArrayAreClosedByTheirOwnFinish() throws Exception {
		run = start(cim, ssh, Hp3ParArrayPerfChildThread.class);
		assertTrue(TestHome.waitFor(90000, () -> DataUploads.posts(run, "hp3parreceiver", "Finish_3PAR_trans").size() == 2));

		assertEquals(2, DataUploads.posts(run, "hp3parreceiver", "Finish_3PAR_PDev_trans").size());
	}

	/** A volume the driver gives without its thin provisioning flag or its capacity is still copied. */
	@Test
	public void logicalUnitsWithoutTheFlagOrTheCapacityAreCopied() {
		DriverTransferObject thin = new DriverTransferObject(), unflagged = new DriverTransferObject(), unsized = new DriverTransferObject();
		thin.put("deviceNbr", 1L);
		thin.put("totalCapacityKb", 100L);
		thin.put("isThinlyProvisioned", true);
		unflagged.put("deviceNbr", 2L);
		unflagged.put("totalCapacityKb", 300L);
		unsized.put("deviceNbr", 3L);
		unsized.put("isThinlyProvisioned", false);
		LogicalUnitsTransferObject units = new LogicalUnitsTransferObject(1L, 1L, 1L);
		units.copyFromDriver(Arrays.asList(thin, unflagged, unsized));
		assertEquals(Integer.valueOf(3), units.getNoOfLUNs());
		assertEquals(Long.valueOf(100), units.getTotalThin());
		assertEquals(Long.valueOf(300), units.getTotalThick());
	}
}
