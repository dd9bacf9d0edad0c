package com.renvizo.dc.subsystem.brocade.brocade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.framework.collector.startup.DataCollector;
import com.renvizo.dc.framework.common.dataPackager.DataEnvelope;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.parser.ParseResultObject;
import com.renvizo.dc.subsystem.brocade.brocade.driver.parsers.BrocadeZoneParser;
import com.renvizo.dc.subsystem.brocade.brocade.domain.BrocadeCLIHostViaZone;
import com.renvizo.dc.util.StringConv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.DataReceiverStub;
import stubs.SshServerStub;
import stubs.TestHome;

/**
 * The Brocade CLI collector META_BRCDCLI1 of the example home against the switch's command line
 * played by the SSH stand-in (stubs/brocade): one DataCollector DC1 META_BRCDCLI1 runs its Zoning
 * once and answers the Test Connection tasks.
 */
@SuppressWarnings("unchecked")
public class BrocadeCliZoningTest {

	/**
	 * Path relative to the test home, used both by replace and by read.
	 */
	private static final String CONFIG = "mbs/conf/collectorconfig.xml";

	private static SshServerStub sw;
	private static TestHome home;

	@BeforeClass
	public static void startCollector() throws Exception {
		sw = new SshServerStub();
		// Port 0 lets the stub pick a free port, which is then written into the config in place of
		// 2222.
		int sshPort = sw.start("127.0.0.14", 0, "fosadmin", "fospass1", new File("stubs/brocade/bin"), new File("stubs/brocade/data"));
		home = TestHome.create().withReceiver().keepCollectors("META_BRCDCLI1");
		home.replace(CONFIG, "<value>2222</value>", "<value>" + sshPort + "</value>");
		// The patterns are regexes, hence the escaped asterisks of the six-hourly schedule.
		home.replace(CONFIG, "<schedule>0 \\*/6 \\* \\* \\*</schedule>", "<schedule>0</schedule>");
		home.startJava(DataCollector.class.getName(), "DC1", "META_BRCDCLI1");
	}

	@AfterClass
	public static void stop() throws Exception {
		home.close();
		sw.stop();
	}

	@Test
	public void zoningPostsTheHostsOfTheZonesAliases() throws Exception {
		// Up to 60000 ms for the first BROCADESAVEZONES post.
		assertTrue(TestHome.waitFor(60000, () -> !posted().isEmpty()));
		List<BrocadeCLIHostViaZone> hosts = (List<BrocadeCLIHostViaZone>) posted().get(0).getData().get("GETZONES");
		// each alias that a zone of the defined configuration names, with that zone and its port WWN; the
		// alias in no zone and the zone's own WWN member give no host
		Map<String, BrocadeCLIHostViaZone> byAlias = hosts.stream().collect(Collectors.toMap(h -> h.getAliasName(), h -> h));
		assertEquals(Set.of("a_host1", "a_host4", "a_stor1"), byAlias.keySet());
		assertEquals("z_host1_stor1", byAlias.get("a_host1").getZoneName());
		assertEquals("10:00:00:00:c9:aa:bb:00", byAlias.get("a_host1").getPortWWN());
		assertEquals("z_host4_stor1", byAlias.get("a_host4").getZoneName());
		// a_stor1 is in both zones but yields one row; which zone it carries is not fixed.
		assertTrue(Set.of("z_host1_stor1", "z_host4_stor1").contains(byAlias.get("a_stor1").getZoneName()));
		assertEquals("50:06:01:60:be:a0:00:01", byAlias.get("a_stor1").getPortWWN());
	}

	@Test
	public void aZoneRowThatCannotBeReadFailsTheZoningInsteadOfReturningTheRowsBeforeIt() {
		// A row with zone and port WWN but no alias.
		ParseResultObject withoutAlias = new ParseResultObject();
		withoutAlias.put("zone", "z_host1_stor1");
		withoutAlias.put("portWWN", "10:00:00:00:c9:aa:bb:00");
		try {
			assertThrows(DriverException.class, () -> new BrocadeZoneParser().populateDomainObject(List.of(withoutAlias)));
		} finally {
			new File("zoneOutput.txt").delete(); // the parser writes it in the working directory
		}
	}

	@Test
	public void testConnectionRunsTheCommandLineAndARefusedLoginFails() throws Exception {
		String connection = subSystemConnection();
		home.receiver.queueTask(testConnectionTask("ok", connection));
		// A second connection, the same except for its password element.
		String wrongPassword = "<password>" + StringConv.processText("not-the-password") + "</password>";
		home.receiver.queueTask(testConnectionTask("refused", connection.replaceAll("<password>[^<]*</password>", wrongPassword)));
		// Each request ends with two result files: the validation result and a NO_MORE_RESULT
		// marker, checked further down.
		assertTrue(TestHome.waitFor(60000, () -> results("ok").size() == 2 && results("refused").size() == 2));
		// fabricshow ran on the switch; the switch refusing the password fails the validation
		assertTrue(results("ok").get(0), results("ok").get(0).contains("\"status\":\"OK\",\"details\":\"127.0.0.14 : validation successful.\""));
		assertTrue(results("refused").get(0), results("refused").get(0).contains(
				"\"status\":\"FAILURE\",\"details\":\"127.0.0.14 : Validation Failed. Could not connect to Switch.\""));
		assertTrue(results("ok").get(1).contains("NO_MORE_RESULT"));
	}

	/** The SubSystemConnection of META_BRCDCLI1 in the test's configuration. */
	private static String subSystemConnection() throws Exception {
		// (?s) lets . cross newlines and the lazy .*? stops at the first closing tag, so the first
		// connection in the config is taken; assertTrue fails if there is none.
		Matcher m = Pattern.compile("(?s)<SubSystemConnection>.*?</SubSystemConnection>").matcher(home.read(CONFIG));
		assertTrue(m.find());
		return m.group();
	}

	private static String testConnectionTask(String requestId, String connection) {
		// vendorId 721 here matches the vendorId in the task's params.
		String header = "<MetaDataCollectorHeader><active>1</active><domainId>1</domainId><vendorId>721</vendorId>" + connection
				+ "</MetaDataCollectorHeader>";
		// The header's XML goes into the JSON Base64-encoded, so its quotes need no escaping.
		return "{\"requestId\":\"" + requestId + "\",\"task\":{\"taskType\":\"VALIDATION_REQUEST\",\"taskContents\":{"
				+ "\"action\":\"VALIDATE_SUBSYSTEM_CONNECTION\",\"params\":{\"vendorId\":\"721\",\"vendorName\":\"brocade\","
				+ "\"productName\":\"brocade\",\"mdcHeader\":\"" + Base64.getEncoder().encodeToString(header.getBytes(StandardCharsets.UTF_8))
				+ "\"}}}}";
	}

	/** The results posted for that task, oldest first. */
	private static List<String> results(String requestId) throws Exception {
		List<String> results = new ArrayList<String>();
		// The "-<requestId>.txt" suffix keeps the "ok" and "refused" results apart.
		for (File f : home.receiver.received("taskmanager-result"))
			if (f.getName().endsWith("-" + requestId + ".txt"))
				results.add(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		return results;
	}

	/** The zoning posts. */
	private static List<DataEnvelope> posted() throws Exception {
		List<DataEnvelope> envelopes = new ArrayList<DataEnvelope>();
		for (File file : home.receiver.received("datareceiverservice"))
			if (file.getName().endsWith("-BROCADESAVEZONES.ser"))
				envelopes.add((DataEnvelope) DataReceiverStub.readObjects(file).get(0));
		return envelopes;
	}
}
