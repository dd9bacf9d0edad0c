package com.renvizo.core.afs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

import com.renvizo.afsProd.collector.netapp.NoI2PEnabledException;

import stubs.DataReceiverStub;
import stubs.OntapiFilerStub;
import stubs.TestHome;

/**
 * The file analytics collector META_FA1 (vendor 801) of the legacy MetaDataCollector: the NetApp snapdiff of
 * the 7-mode filer stand-in and the CIFS shares of the net stand-in, as the receiver's afsreceiver kept them.
 */
public class FileAnalyticsCollectorTest {

	private static final String CONFIG = "mbs/conf/collectorconfig.xml";

	private TestHome home;
	private OntapiFilerStub filer;

	@After
	public void tearDown() {
		if (filer != null)
			filer.stop();
		if (home != null)
			home.close();
	}

	/** The example home with META_FA1 keeping the child thread of that payload, to run once, the hosts' names known. */
	private void prepare(String payload) throws Exception {
		home = TestHome.create().withReceiver().keepCollectors("META_FA1");
		Matcher m = Pattern.compile("(?s)\\s*<childThread>(?:(?!</childThread>).)*?<payloadId>([^<]*)</payloadId>.*?</childThread>")
				.matcher(home.read(CONFIG));
		StringBuffer sb = new StringBuffer();
		while (m.find())
			m.appendReplacement(sb, m.group(1).equals(payload) ? Matcher.quoteReplacement(m.group().replaceFirst("<schedule>[^<]*", "<schedule>0")) : "");
		m.appendTail(sb);
		home.write(CONFIG, sb.toString());
		home.write("hosts", "127.0.0.1 localhost " + InetAddress.getLocalHost().getHostName() + "\n"
				+ new String(Files.readAllBytes(Paths.get("stubs/hosts/hosts")), StandardCharsets.UTF_8));
		home.jvmOptions.add("-Djdk.net.hosts.file=" + home.file("hosts"));
	}

	/** The messages posted to the message log receiver, as text. */
	private String messages() throws Exception {
		StringBuilder all = new StringBuilder();
		for (File f : home.receiver.received("msglogreceiver"))
			all.append(DataReceiverStub.readObjects(f)).append('\n');
		return all.toString();
	}

	/** The notifications posted to afsreceiver, a line each. */
	private String notifications() throws Exception {
		StringBuilder all = new StringBuilder();
		for (File f : home.receiver.received("afsreceiver"))
			if (f.getName().endsWith("-notification.txt"))
				all.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).append('\n');
		return all.toString();
	}

	@Test
	public void netAppSnapdiff() throws Exception {
		filer = new OntapiFilerStub();
		prepare("netappSnapdiff");
		home.jvmOptions.add("-DNaServer.port=" + filer.start(0, new File("stubs/netapp/filer7")));
		home.startJava("com.zalneren.mbs.common.MetaDataCollector", "META_FA1");
		assertTrue(TestHome.waitFor(60000, () -> AfsUploads.file(home, "localhost_vol1.txt.gz.meta.xml") != null
				&& AfsUploads.file(home, "localhost_vol2.txt.gz.meta.xml") != null));

		// each file the snapdiff of a volume's new snapshot answered: volume|name|size|created|modified|accessed|uid|owner|dos-bits
		Map<String, String[]> vol1 = AfsUploads.lines(home, "localhost_vol1.txt.gz", 1);
		assertEquals("vol1|/q_data/plan.doc|48128|1717395000|1717999200|1718011200|1001|alice|32", String.join("|", vol1.get("/q_data/plan.doc")));
		assertEquals("vol1|/q_data/|4096|1699920000|1717999200|1718011200|0|root|16", String.join("|", vol1.get("/q_data/")));
		assertEquals("4711|4711", String.join("|", vol1.get("/q_home/build.log")[6], vol1.get("/q_home/build.log")[7]));
		assertEquals("[/q_data/, /q_data/budget 2024.xls, /q_data/plan.doc, /q_home/alice/notes.txt, /q_home/build.log]", vol1.keySet().toString());
		assertEquals("1073741824", AfsUploads.lines(home, "localhost_vol2.txt.gz", 1).get("/exports/db.dmp")[2]);
		String meta = AfsUploads.text(home, "localhost_vol1.txt.gz.meta.xml");
		assertTrue(meta, meta.contains("<volume name=\"vol1\" path=\"vol1\" capacity-in-bytes=\"322122547200\" utilization-in-bytes=\"107374182400\" />")
				&& meta.contains("<export path-name=\"/vol/vol1\" />") && meta.contains("<storage-domain>NETAPP</storage-domain>"));

		// vol0 has no inode-to-path translation: a failed collection (F in the notifications of the volumes, vol1 and
		// vol2 complete with their file counts), posted as a message; nothing of it uploaded
		assertTrue(TestHome.waitFor(30000, () -> messages().contains("getSummary(): " + NoI2PEnabledException.class.getName())));
		java.util.Set<String> notifications = new java.util.TreeSet<String>();
		for (File f : home.receiver.received("afsreceiver"))
			if (f.getName().endsWith("-notification.txt"))
				notifications.add(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replaceFirst("^1\\|DC1\\|localhost\\|\\d+\\|0\\|", ""));
		assertEquals("[C|NETAPP|V|1|vol2, C|NETAPP|V|5|vol1, F|NETAPP|V|0|vol0]", notifications.toString());
		assertNull(AfsUploads.file(home, "localhost_vol0.txt.gz"));
	}

	@Test
	public void aDriveMappedAndInUseIsKept() throws Exception {
		prepare("cifsShares");
		Path aggregator = home.file("WMIProxyServer/dist/RenvizoFileAggregator.exe").toPath();
		Files.createDirectories(aggregator.getParent());
		Files.copy(Paths.get("stubs/fa/RenvizoFileAggregator.exe"), aggregator);
		// Y: maps \\nas1\data and works (net use lists it as OK): only unavailable or disconnected drives are reclaimed
		Files.createSymbolicLink(home.file("Y:").toPath(), Paths.get("stubs/fa/shares/nas1/data").toAbsolutePath());
		home.startJava("com.zalneren.mbs.common.MetaDataCollector", "META_FA1");
		assertTrue(TestHome.waitFor(60000, () -> AfsUploads.file(home, "nas1.data.txt.gz.meta.xml") != null));
		assertTrue(Files.exists(home.file("Y:").toPath(), java.nio.file.LinkOption.NOFOLLOW_LINKS));
	}

	@Test
	public void cifsSharesAndAnUnreachableOne() throws Exception {
		prepare("cifsShares");
		// the aggregator the collector runs on each share (the WMI proxy server's program)
		Path aggregator = home.file("WMIProxyServer/dist/RenvizoFileAggregator.exe").toPath();
		Files.createDirectories(aggregator.getParent());
		Files.copy(Paths.get("stubs/fa/RenvizoFileAggregator.exe"), aggregator);
		home.startJava("com.zalneren.mbs.common.MetaDataCollector", "META_FA1");
		assertTrue(TestHome.waitFor(60000, () -> AfsUploads.file(home, "nas1.data.txt.gz.meta.xml") != null));

		// the share \\nas1\data (the folder stubs/fa/tree): each folder and file with its size, its change,
		// modification and access times and its owner (path|size|created|modified|accessed|owner|attributes)
		Map<String, String[]> share = AfsUploads.lines(home, "nas1.data.txt.gz", 0);
		Path tree = Paths.get("stubs/fa/tree");
		try (java.util.stream.Stream<Path> walk = Files.walk(tree)) {
			for (Path f : (Iterable<Path>) walk.skip(1)::iterator) {
				String name = "\\\\nas1\\data\\" + tree.relativize(f).toString().replace('/', '\\');
				long[] t = AfsUploads.times(f, false);
				assertArrayEquals(name, new String[] { name, Files.isDirectory(f) ? share.get(name)[1] : "" + Files.size(f), "" + t[0],
						"" + t[1], "" + t[2], Files.getOwner(f).getName(), Files.isDirectory(f) ? "D" : "A" }, share.get(name));
			}
		}
		assertEquals(10, share.size());
		String meta = AfsUploads.text(home, "nas1.data.txt.gz.meta.xml");
		assertTrue(meta, meta.contains("<storage-domain>CIFS</storage-domain>") && meta.contains("<unc-name>\\\\nas1\\data</unc-name>")
				&& meta.contains("<capacity-in-bytes>" + tree.toFile().getTotalSpace() + "</capacity-in-bytes>"));

		// \\nas1\projects (stubs/fa/tree/projects) has fewer entries than the aggregator's 6-line minimum: its
		// fallback uploads the list alone, and the notification counts its 3 entries
		assertTrue(TestHome.waitFor(60000, () -> AfsUploads.file(home, "nas1.projects.txt.gz.meta.xml") != null));
		assertEquals("[\\\\nas1\\projects\\apollo, \\\\nas1\\projects\\apollo\\budget.csv, \\\\nas1\\projects\\apollo\\plan.txt]",
				AfsUploads.lines(home, "nas1.projects.txt.gz", 0).keySet().toString());
		assertTrue(TestHome.waitFor(30000, () -> notifications().matches("(?s).*\\|C\\|CIFS\\|S\\|\\d+\\|projects\n.*")));
		assertTrue(notifications(), notifications().matches("(?s).*\\|C\\|CIFS\\|S\\|3\\|projects\n.*"));

		// \\gone1\data cannot be reached: a failed collection, posted as a message; the drive of nas1's share
		// (a link Z: in the collector's folder) is given back
		assertTrue(TestHome.waitFor(30000, () -> messages().contains("\\\\gone1\\data")));
		assertNull(AfsUploads.file(home, "gone1.data.txt.gz"));
		assertTrue(TestHome.waitFor(30000, () -> !Files.exists(home.file("Z:").toPath(), java.nio.file.LinkOption.NOFOLLOW_LINKS)));
	}
}
