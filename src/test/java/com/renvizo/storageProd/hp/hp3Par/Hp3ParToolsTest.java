package com.renvizo.storageProd.hp.hp3Par;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import com.renvizo.dc.util.common.driver.cim.CIMWrappedClient;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedInstance;

import stubs.CimServerStub;
import stubs.SshServerStub;
import stubs.TestHome;

/**
 * The 3PAR support tools, each run by its main on the example home: LogArray dumps the SMI-S model of 3PAR-A1
 * (stubs/3par/cim) into a disk store, PopulateSimulator loads that dump onto an empty CIM server and
 * Hp3ParReport reports the array from it; CIMStatExtraction finds the driver of an array;
 * Hp3ParCLIExtraction records the CLI output of 3PAR-B2 (stubs/3par over SSH) with its replay scripts.
 */
public class Hp3ParToolsTest {

	private TestHome home;
	private final List<CimServerStub> cimServers = new ArrayList<CimServerStub>();

	@After
	public void close() {
		home.close();
		cimServers.forEach(CimServerStub::stop);
	}

	/** A CIM server on a free port, answering from the folder. */
	private int cimServer(File folder) throws Exception {
		CimServerStub server = new CimServerStub();
		int port = server.start(0, folder);
		cimServers.add(server);
		return port;
	}

	/**
	 * Hp3ParCLIExtraction as on a collector host, whose SSH port (SSH_PORT) it takes from the collector's
	 * settings: the tool reads none and connects to port 22, so this main sets the port of the test's SSH
	 * server from the home's collectorconfig.xml first.
	 */
	public static class WithCollectorSettings {
		public static void main(String[] args) throws Exception {
			com.renvizo.dc.confGen.CollectorConf.loadProperties(System.getProperty("RENVIZO_HOME") + "/mbs/conf/collectorconfig.xml");
			com.renvizo.dc.confGen.UserConfigurableParam.getInstance();
			Hp3ParCLIExtraction.main(args);
		}
	}

	private String run(String mainClass, String... args) throws Exception {
		assertTrue(home.startJava(mainClass, args).waitFor(120, TimeUnit.SECONDS));
		return home.read("logs/" + mainClass.substring(mainClass.lastIndexOf('.') + 1) + ".out");
	}

	@Test
	public void reportsTheArrayFromASimulatorLoadedWithItsDump() throws Exception {
		home = TestHome.create();
		// the disk store is MapDB, which serializes the instances' values by reflection
		home.jvmOptions.addAll(Arrays.asList("--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.base/java.util=ALL-UNNAMED"));
		int arrayPort = cimServer(new File("stubs/3par/cim"));
		// the simulator: the classes of root/tpd, no instances
		String mof = new String(Files.readAllBytes(new File("stubs/3par/cim/root/tpd/3par.mof").toPath()), StandardCharsets.UTF_8);
		home.write("simulator/root/tpd/classes.mof", mof.substring(0, mof.indexOf("instance of")));
		int simulatorPort = cimServer(home.file("simulator"));

		assertTrue(run(LogArray.class.getName(), "3paradm", "3parpass", "127.0.0.1", "" + arrayPort, "false").contains("Finished logging"));
		assertTrue(run(PopulateSimulator.class.getName(), "3paradm", "3parpass", "127.0.0.1", "" + simulatorPort, "127.0.0.1")
				.contains("End populating simulator"));
		String report = run(Hp3ParReport.class.getName(), "3paradm", "3parpass", "MB", "127.0.0.1:" + simulatorPort);
		assertTrue(report, report.contains("ArrayName:\t3PAR-A1\tProduct:\tInServ F400\tVersion:\t3.1.2"));
		// 4 disks of 160 chunklets of 256 MiB; 2 LUNs of 10 and 20 GiB
		assertTrue(report, report.contains("Raw Capacity:\t163,840"));
		assertTrue(report, report.contains("# LUNs:\t2"));
		assertTrue(report, report.contains("Total Capacity:\t30,720"));
		// both LUNs are exported to esx01 (storage paths)
		assertTrue(report, report.contains("# Allocated*:\t2\n\tAllocated Capacity:\t30,720\n\t# Unallocated:\t0\n"));
	}

	@Test
	public void growsThePortStatisticsOnce() throws Exception {
		home = TestHome.create();
		int arrayPort = cimServer(new File("stubs/3par/cim"));
		run(CreatePortStats.class.getName(), "3paradm", "3parpass", "127.0.0.1", "" + arrayPort, "2024-02-01", "10");
		CIMWrappedClient client = new CIMWrappedClient("127.0.0.1", arrayPort, false, "3paradm", "3parpass", "/root/tpd");
		CIMWrappedInstance port = null;
		for (CIMWrappedInstance stat : client.enumerateInstances("TPD_PortStatisticalData", null))
			if ("3PAR:20010002AC0047A1-port".equals(stat.getProperty("InstanceID").getValue().get()))
				port = stat;
		client.close();
		// 1843200 and 230400 grown by 10 percent
		assertEquals(Long.valueOf(2027520L), port.getProperty("KBytesTransferred").getValue().getLong());
		assertEquals(Long.valueOf(253440L), port.getProperty("TotalIOs").getValue().getLong());
	}

	@Test
	public void findsTheDriverOfAnArray() throws Exception {
		home = TestHome.create();
		int arrayPort = cimServer(new File("stubs/3par/cim"));
		String out = run(CIMStatExtraction.class.getName(), "3paradm", "3parpass", "localhost:" + arrayPort);
		assertTrue(out, out.contains("Found suitable driver: " + Hp3ParDriverCIM3_1_1.class.getName()));
	}

	@Test
	public void recordsTheCliOutputWithItsReplayScripts() throws Exception {
		home = TestHome.create();
		SshServerStub ssh = new SshServerStub();
		int sshPort = ssh.start("127.0.0.15", 0, "3paradm", "3parpass", new File("stubs/3par/bin"), new File("stubs/3par/data"));
		try {
			home.replace("mbs/conf/collectorconfig.xml", "<value>2222</value>", "<value>" + sshPort + "</value>");
			run(WithCollectorSettings.class.getName(), "3paradm", "3parpass", "127.0.0.15");
		} finally {
			ssh.stop();
		}
		File recorded = home.file("mbs/rawdata/hp/3par/127.0.0.15/logarrayCLI");
		Process replay = new ProcessBuilder("sh", "bin/showsys", "-d").directory(recorded).start();
		String showsys = new String(replay.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, replay.waitFor());
		assertTrue(showsys, showsys.contains("System Name                : 3PAR-B2"));
	}
}
