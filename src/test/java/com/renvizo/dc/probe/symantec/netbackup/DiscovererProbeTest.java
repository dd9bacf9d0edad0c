/*
 * Runs the device, media and backup-coverage discoverers of META_NBU1 in a forked DataCollector
 * against an SNMP agent on a free port and an SMB server script bound to a random loopback
 * address, then checks the DiscoverDetail lists the receiver got. The discover properties are
 * edited before the collector starts, because the child process reads them then. close stops the
 * agent, then the SMB process, then the home. hosts and disks flatten the posted lists into
 * TreeMaps, so the assertions compare sorted strings.
 */
package com.renvizo.dc.probe.symantec.netbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.framework.collector.startup.DataCollector;
import com.renvizo.dc.util.DiscoverDetail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import stubs.SnmpAgentStub;
import stubs.TestHome;

/**
 * The three discoverers of META_NBU1 through DiscoverGenerator: devices and media of the host the
 * discover properties name (its SNMP agent) and of their CIFS host (the disk shares of the SMB server
 * stand-in stubs/smb/smb.sh, smbd on port 445 of a loopback address of its own), and the backup
 * coverage of the master server's clients (bpcoverage).
 */
public class DiscovererProbeTest {

	/**
	 * Each resource is set only once it has started, so close releases just what exists and skips
	 * the nulls left when the test failed early.
	 */
	private TestHome home;
	private SnmpAgentStub agent;
	private Process smb;

	@After
	public void close() throws Exception {
		if (agent != null)
			agent.stop();
		if (smb != null) {
			smb.destroy();
			// Waiting up to 30 seconds gives the script time to release port 445 before a later
			// run probes addresses again; the waitFor result is ignored.
			smb.waitFor(30, TimeUnit.SECONDS);
		}
		if (home != null)
			home.close();
	}

	@Test
	public void discoversDevicesMediaAndBackupCoverage() throws Exception {
		home = TestHome.create().withReceiver();
		agent = new SnmpAgentStub();
		// Port 0 lets the agent pick a free port, and the port it returns is written into the
		// discover properties so the collector queries this agent.
		int port = agent.start(0, new File("stubs/nbu/snmp/host.snmp"), "public");
		home.replace("mbs/conf/DefaultDiscoverProperties.xml", "<port>\\d+</port>", "<port>" + port + "</port>");
		// the SMB server on a loopback address of its own, where port 445 (the only one jcifs reaches) is free
		Random random = new Random();
		String address;
		// Addresses are drawn from 127.0.20-219.2-251 (for example nextInt(200)=5 gives
		// 127.0.25.x) until a bind on port 445 succeeds; the loop has no limit on attempts.
		do {
			address = "127.0." + (20 + random.nextInt(200)) + "." + (2 + random.nextInt(250));
		} while (!free(address, 445));
		smb = new ProcessBuilder("stubs/smb/smb.sh", address).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(smb.getInputStream()));
		String line;
		// The script's output is echoed until the readiness line. End of stream leaves line null,
		// which the next assertion reports as a failed start.
		while ((line = out.readLine()) != null && !line.startsWith("smb ready"))
			System.out.println(line);
		assertTrue("the SMB server stand-in did not start", line != null);
		// The CIFS host in the discover properties is redirected to the chosen address only after
		// the server is up.
		home.replace("mbs/conf/DefaultDiscoverProperties.xml", "127\\.0\\.0\\.24", address);
		NbuTestHome.configure(home, NbuTestHome.softwareHome(home, "nbu"), "DeviceDiscovererProbe", "MediaDiscovererProbe",
				"BPCoverageDiscovererProbe");
		// waitFor polls for up to 60 seconds until each of the three data ids has at least one
		// post.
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
		// the disk shares (<drive>$) the SMB server lists, with their size and free space in KB
		DiscoverDetail shares = null;
		// The CIFS host is found by IP address rather than by hostname; if several hosts match,
		// the last one wins.
		for (DiscoverDetail host : hosts("MEDIADISCOVERY").values())
			if (address.equals(host.getIPAddr()))
				shares = host;
		assertTrue("no media of the CIFS host " + address, shares != null);
		assertEquals("{C$/=104857600/41943040, E$/=52428800/10485760}", disks(shares).toString());

		// bpcoverage of each client of the policies: the drives a policy backs up
		Map<String, DiscoverDetail> clients = hosts("BPCOVERAGEDISCOVERY");
		// TreeMap key order makes this list sorted, whatever order the probe posted in.
		assertEquals("[client01, client02, dbhost01]", clients.keySet().toString());
		assertEquals("Linux", clients.get("client01").getDescription());
		assertEquals("{/etc=null/null, /home=null/null}", disks(clients.get("client01")).toString());
		assertEquals("Windows", clients.get("client02").getDescription());
	}

	/**
	 * Indexes the DiscoverDetail entries of the first post of dataId by hostname. A repeated
	 * hostname keeps its last entry, and get(0) throws if nothing was posted.
	 */
	private Map<String, DiscoverDetail> hosts(String dataId) throws Exception {
		Map<String, DiscoverDetail> hosts = new TreeMap<String, DiscoverDetail>();
		for (Object host : (List<?>) NbuTestHome.posted(home, dataId).get(0).get("DISCOVERDETAILS"))
			hosts.put(((DiscoverDetail) host).getHostname(), (DiscoverDetail) host);
		return hosts;
	}

	/**
	 * Binds a server socket and closes it at once. Any exception counts as not free, whether it
	 * comes from a taken port, an unresolvable address or no permission to bind port 445.
	 */
	private static boolean free(String address, int port) {
		try (ServerSocket socket = new ServerSocket(port, 1, InetAddress.getByName(address))) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Each disk entry is a String array of name, size and free space, and becomes name ->
	 * size/free. Absent values print as null, as in /etc=null/null. The loop iterates over an
	 * ArrayList copy of getDisks.
	 */
	private static Map<String, String> disks(DiscoverDetail host) {
		Map<String, String> disks = new TreeMap<String, String>();
		for (Object disk : new ArrayList<Object>(host.getDisks()))
			disks.put(((String[]) disk)[0], ((String[]) disk)[1] + "/" + ((String[]) disk)[2]);
		return disks;
	}
}
