package com.zalneren.mbs.tsmcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.StringConv;
import com.zalneren.backupProd.generic.GenericBackupJob;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;

import stubs.DataReceiverStub;
import stubs.TestHome;

/**
 * The legacy TSM launchers: the MetaDataCollector builds the TSM driver through the factory
 * (version, session pool and console of the TSM 6 server of the admin client stand-in) and starts
 * its child, a SupportThread that uploads a folder of the home to the receiver; the BackupGenerator
 * starts the children of an event collector, which post its events, and posts its stay-alive to the WatchDog.
 */
public class TSMLegacyLaunchersTest {

	private static final String CONFIG = "mbs/conf/collectorconfig.xml";

	private TestHome home;

	@After
	public void close() {
		if (home != null)
			home.close();
	}

	/** A home whose only collector is META_TSM_L: child 411 on the TSM 6 server of the stand-in, with a SupportThread. */
	private void tsmHome() throws Exception {
		home = TestHome.create().withReceiver().keepCollectors();
		home.replace(CONFIG, "</MetaDataCollectors>", Matcher.quoteReplacement("<MetaDataCollector><CollectorHeader><ID>META_TSM_L</ID>"
				+ "<active>1</active><adminPort>0</adminPort><domainId>1</domainId><inActivityTime>5</inActivityTime><vendorId>4</vendorId>"
				+ "</CollectorHeader><MetaDataCollectorChild><MetaDataCollectorHeader><active>1</active><inActivityTime>5</inActivityTime>"
				+ "<domainId>1</domainId><subSystemId>411</subSystemId><vendorId>4</vendorId><backupSoftwareHome>"
				+ new File("stubs/tsm/bin").getAbsolutePath() + "</backupSoftwareHome><BackupProdConnection>"
				+ "<backupProdDriver>com.renvizo.dc.subsystem.ibm.tsm.driver.TSMDriverFactory</backupProdDriver>"
				+ "<serverAddress>localhost</serverAddress><serverPort>1500</serverPort><userId>" + StringConv.processText("admin")
				+ "</userId><password>" + StringConv.processText("tsm6secret") + "</password><maxConnections>2</maxConnections>"
				+ "<minConnections>1</minConnections><expirationTime>2000</expirationTime></BackupProdConnection></MetaDataCollectorHeader>"
				+ "<childThread><active>1</active><schedule>60</schedule><task>com.zalneren.mbs.tsmcore.SupportThread</task></childThread>"
				+ "</MetaDataCollectorChild></MetaDataCollector></MetaDataCollectors>"));
	}

	@Test
	public void metaDataCollectorInitsTheTsmDriverAndItsSupportThreadUploadsTheAskedFolder() throws Exception {
		tsmHome();
		// the receiver asks for the host resource configuration
		home.write("receiver/support/1.dir", "mbs/conf/hostresourceconf");
		home.startJava("com.zalneren.mbs.tsmcore.MetaDataCollector", "META_TSM_L");

		assertTrue(TestHome.waitFor(60000, () -> home.receiver.received("support").stream().anyMatch(f -> f.getName().endsWith(".zip"))));
		File archive = home.receiver.received("support").stream().filter(f -> f.getName().endsWith(".zip")).findFirst().get();
		List<String> entries = new ArrayList<String>();
		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(archive.toPath()))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;)
				entries.add(new File(entry.getName()).getName());
		}
		assertEquals(Arrays.asList(home.file("mbs/conf/hostresourceconf").list()), entries);
		// the child was started only after the driver was initialized against the server
		String log = home.read("logs/MetaDataCollector.out");
		assertTrue(log.contains("TSM Instance Version --> 6.3.4.200"));
		assertTrue(log.contains("-se=localhost -consolemode"));
	}

	@Test
	public void aStoppedChildUnloadsItsTsmDriver() throws Exception {
		tsmHome();
		CollectorConf.loadProperties(home.file(CONFIG).getPath());
		MetaDataCollector.props = (MetaDataCollectorsType.MetaDataCollectorType) CollectorConf.getConfig("META_TSM_L");
		MetaDataCollectorChildThread child = new MetaDataCollectorChildThread(home.dir.getPath(), "411",
				MetaDataCollector.props.getMetaDataCollectorChild().get(0));
		child.startProcess();
		assertTrue(TestHome.waitFor(60000, () -> dsmadmc().anyMatch(cmd -> cmd.contains("-consolemode"))));
		child.stopProcess();
		// the session pool and the console of the driver end with the child
		assertTrue(TestHome.waitFor(30000, () -> dsmadmc().count() == 0));
	}

	private static Stream<String> dsmadmc() {
		return ProcessHandle.current().descendants().map(p -> p.info().commandLine().orElse("")).filter(cmd -> cmd.contains("dsmadmc"));
	}

	@Test
	public void backupGeneratorBuildsTheChildrenOfItsEventCollectorAndStaysAlive() throws Exception {
		home = TestHome.create().withReceiver().keepCollectors("EC1");
		try (DatagramSocket monitor = new DatagramSocket(Integer.parseInt(home.configValue("monitorPort")), InetAddress.getLoopbackAddress())) {
			monitor.setSoTimeout(60000);
			home.startJava("com.zalneren.mbs.tsmcore.BackupGenerator", "EC1");
			DatagramPacket stayAlive = new DatagramPacket(new byte[100], 100);
			monitor.receive(stayAlive);
			assertEquals("EC1", new String(stayAlive.getData(), 0, stayAlive.getLength(), StandardCharsets.UTF_8));
		}
		// its child, the generic collector of EC1, posts the jobs of its data file between the start and finish transactions
		assertTrue(TestHome.waitFor(60000, () -> home.receiver.received("datareceiver").size() >= 5));
		List<String> clients = new ArrayList<String>();
		for (File post : home.receiver.received("datareceiver").subList(1, 4))
			clients.add(((GenericBackupJob) DataReceiverStub.readObjects(post).get(1)).getClientName());
		clients.sort(null);
		assertEquals(Arrays.asList("client01", "client02", "dbhost01"), clients);
	}
}
