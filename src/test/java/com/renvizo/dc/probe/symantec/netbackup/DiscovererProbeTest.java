package com.renvizo.dc.probe.symantec.netbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.framework.collector.startup.DataCollector;
import com.renvizo.dc.util.DiscoverDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;

import stubs.SnmpAgentStub;
import stubs.TestHome;

/**
 * The three discoverers of META_NBU1 through DiscoverGenerator: devices and media of the host the
 * discover properties name (its SNMP agent), and the backup coverage of the master server's
 * clients (bpcoverage).
 */
public class DiscovererProbeTest {

	private TestHome home;
	private SnmpAgentStub agent;

	@After
	public void close() throws Exception {
		if (agent != null)
			agent.stop();
		if (home != null)
			home.close();
	}

	@Test
	public void discoversDevicesMediaAndBackupCoverage() throws Exception {
		home = TestHome.create().withReceiver();
		agent = new SnmpAgentStub();
		int port = agent.start(0, new File("stubs/nbu/snmp/host.snmp"), "public");
		home.replace("mbs/conf/DefaultDiscoverProperties.xml", "<port>\\d+</port>", "<port>" + port + "</port>");
		NbuTestHome.configure(home, NbuTestHome.softwareHome(home, "nbu"), "DeviceDiscovererProbe", "MediaDiscovererProbe",
				"BPCoverageDiscovererProbe");
		home.startJava(DataCollector.class.getName(), home.configValue("ID"), "META_NBU1");
		assertTrue(TestHome.waitFor(60000, () -> !NbuTestHome.posted(home, "DEVICEDISCOVERY").isEmpty()
				&& !NbuTestHome.posted(home, "MEDIADISCOVERY").isEmpty() && !NbuTestHome.posted(home, "BPCOVERAGEDISCOVERY").isEmpty()));

		// sysDescr and sysObjectID, translated by the lookups of the discover properties
		DiscoverDetail device = hosts("DEVICEDISCOVERY").get("localhost");
		assertEquals("127.0.0.1", device.getIPAddr());
		assertEquals("Net-SNMP", device.getCompany());
		assertEquals("Linux", device.getDescription());
		assertEquals("Server", device.getType());
		assertTrue(device.getDisks().isEmpty());

		// the fixed disks of the host resources tables, in KB, /var left out by the disk stop list
		DiscoverDetail media = hosts("MEDIADISCOVERY").get("localhost");
		Map<String, String> disks = disks(media);
		assertEquals("{/=10485760/5242880, /home=20971520/16777216}", disks.toString());

		// bpcoverage of each client of the policies: the drives a policy backs up
		Map<String, DiscoverDetail> clients = hosts("BPCOVERAGEDISCOVERY");
		assertEquals("[client01, client02, dbhost01]", clients.keySet().toString());
		assertEquals("Linux", clients.get("client01").getDescription());
		assertEquals("{/etc=null/null, /home=null/null}", disks(clients.get("client01")).toString());
		assertEquals("Windows", clients.get("client02").getDescription());
	}

	private Map<String, DiscoverDetail> hosts(String dataId) throws Exception {
		Map<String, DiscoverDetail> hosts = new TreeMap<String, DiscoverDetail>();
		for (Object host : (List<?>) NbuTestHome.posted(home, dataId).get(0).get("DISCOVERDETAILS"))
			hosts.put(((DiscoverDetail) host).getHostname(), (DiscoverDetail) host);
		return hosts;
	}

	private static Map<String, String> disks(DiscoverDetail host) {
		Map<String, String> disks = new TreeMap<String, String>();
		for (Object disk : new ArrayList<Object>(host.getDisks()))
			disks.put(((String[]) disk)[0], ((String[]) disk)[1] + "/" + ((String[]) disk)[2]);
		return disks;
	}
}
