/*
 * Starts a Keystone/Swift stub and an SSH stub for the proxy node, and points the collector
 * configuration at their ports. It then runs one collector whose posts and task results all tests
 * share. The inventory test reads the serialized posts by data id. The test-connection test queues
 * two validation tasks through the receiver and reads their text results. Two other tests call
 * parsers directly: a private account method through reflection, and the V1 token parser through a
 * connector subclass that records the protocols it is offered.
 */
package com.renvizo.dc.subsystem.openstack.swift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.framework.collector.startup.DataCollector;
import com.renvizo.dc.framework.common.dataPackager.DataEnvelope;
import com.renvizo.dc.spi.connector.OSSwiftConnector;
import com.renvizo.dc.spi.connector.OSSwiftRestConnector;
import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.subsystem.openstack.swift.domain.OSSwiftAccount;
import com.renvizo.dc.subsystem.openstack.swift.driver.OSSwiftAccountParser;
import com.renvizo.dc.subsystem.openstack.swift.driver.OSSwiftV1TokenParser;
import com.renvizo.dc.subsystem.openstack.swift.driverInterface.OSAccount;
import com.renvizo.dc.subsystem.openstack.swift.driverInterface.OSCluster;
import com.renvizo.dc.subsystem.openstack.swift.driverInterface.OSContainer;
import com.renvizo.dc.subsystem.openstack.swift.driverInterface.OSNode;
import com.renvizo.dc.subsystem.openstack.swift.driverInterface.OSStoragePolicyStats;
import com.renvizo.dc.subsystem.openstack.swift.driverInterface.OSTenant;
import com.renvizo.dc.subsystem.openstack.swift.driverInterface.OSUser;
import com.renvizo.dc.util.HostStatus;
import com.renvizo.dc.util.StringConv;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
import stubs.KeystoneSwiftStub;
import stubs.SshServerStub;
import stubs.TestHome;

/**
 * The Swift collector META_SWIFT1 of the example home against the Keystone and Swift stand-in
 * (stubs/swift/data/cloud.json) and the proxy node played by the SSH stand-in (stubs/swift): one
 * DataCollector DC1 META_SWIFT1 runs its Inventory once and answers the Test Connection tasks.
 */
public class SwiftTest {

	private static final String CONFIG = "mbs/conf/collectorconfig.xml";

	private static KeystoneSwiftStub cloud;
	private static SshServerStub proxy;
	private static TestHome home;

	@BeforeClass
	public static void startCollector() throws Exception {
		cloud = new KeystoneSwiftStub();
		// Port 0 lets the stub choose a free port; the bound port is returned and written into the
		// configuration.
		int port = cloud.start(0, new File("stubs/swift/data"));
		proxy = new SshServerStub();
		int sshPort = proxy.start("127.0.0.17", 0, "swiftops", "sshpass1", new File("stubs/swift/bin"), new File("stubs/swift/data"));
		home = TestHome.create().withReceiver().keepCollectors("META_SWIFT1");
		// The Keystone port appears both in a host:port address and as a bare <value>, so both
		// forms are rewritten.
		home.replace(CONFIG, "localhost:35357", "localhost:" + port);
		home.replace(CONFIG, "<value>35357</value>", "<value>" + port + "</value>");
		// The configured SSH port 2222 is replaced by the stub's port.
		home.replace(CONFIG, "<value>2222</value>", "<value>" + sshPort + "</value>");
		home.replace(CONFIG, "<schedule>0 \\*/6 \\* \\* \\*</schedule>", "<schedule>0</schedule>");
		home.startJava(DataCollector.class.getName(), "DC1", "META_SWIFT1");
	}

	@AfterClass
	public static void stop() throws Exception {
		// The collector home is closed before the stubs it talks to are stopped.
		home.close();
		cloud.stop();
		proxy.stop();
	}

	@Test
	public void inventoryPostsTenantsUsersAccountsAndTheNodesOfTheRings() throws Exception {
		// Host statuses are taken as the last data of the inventory; the later reads do not wait
		// again.
		assertTrue(TestHome.waitFor(60000, () -> !posted("SWIFTSAVEHOSTSTATUS").isEmpty()));

		List<OSTenant> tenants = all("SWIFTSAVETENANTS");
		assertEquals(List.of("admin", "media"), tenants.stream().map(OSTenant::getName).collect(Collectors.toList()));
		// per tenant (a token scoped to it): its users with their roles in it, its account and containers
		List<OSUser> users = all("SWIFTSAVEUSERS");
		// Users are listed per tenant, so swiftadmin appears once under admin and once under
		// media.
		assertEquals(List.of("swiftadmin", "backup", "swiftadmin", "alice"), users.stream().map(OSUser::getName).collect(Collectors.toList()));
		assertEquals("backup", users.get(1).getUserName());
		assertEquals("ResellerAdmin", users.get(1).getRole());
		assertFalse(users.get(1).getEnabled());
		// A user with several roles in one tenant gets them joined by commas.
		assertEquals("admin,_member_", users.get(2).getRole());
		assertEquals(tenants.get(1).getId(), users.get(3).getTenantId());
		List<OSAccount> accounts = all("SWIFTSAVEACCOUNTS");
		OSAccount admin = accounts.get(0);
		// The account id is "AUTH_" followed by the tenant id.
		assertEquals("AUTH_" + tenants.get(0).getId(), admin.getAccountId());
		assertEquals(3, admin.getObjectCount());
		// Three object sizes summed and divided by 1024: 102400 + 112640 + 97280 = 312320.
		assertEquals((104857600 + 115343360 + 99614720) / 1024, admin.getBytesUsed());
		assertEquals("Quota-Bytes", admin.getMetadata().get(0).getName());
		OSContainer backups = admin.getOsContainers().get(0);
		assertEquals("backups", backups.getName());
		assertEquals(2, backups.getObjectCount());
		assertEquals("backups_versions", backups.getVersionsLocation());
		assertEquals("Owner", backups.getMetadata().get(0).getName());
		Map<String, Integer> policies = accounts.get(1).getStoragePolicyStats().stream()
				.collect(Collectors.toMap(OSStoragePolicyStats::getName, OSStoragePolicyStats::getObjectCount));
		// Map.of ignores order; Gold is kept even with zero objects.
		assertEquals(Map.of("Silver-EC", 3, "Gold", 0), policies);
		assertEquals("//cloud2/AUTH_media/photos", accounts.get(1).getOsContainers().get(0).getSyncTo());
		// The L suffix makes the sum long: 2048 + 3072 + 3145728 = 3150848.
		assertEquals((2097152 + 3145728 + 3221225472L) / 1024, accounts.get(1).getOsContainers().get(0).getBytesUsed());

		OSCluster cluster = (OSCluster) all("SWIFTSAVECLUSTER").get(0);
		assertEquals("localhost", cluster.getControllerIPAddress());
		assertEquals("127.0.0.17", cluster.getIpAddress());
		// the storage nodes of the three rings, the proxy and the controller
		Map<String, OSNode> nodes = this.<OSNode>all("SWIFTSAVESTORAGENODES").stream().collect(Collectors.toMap(OSNode::getIpAddress, n -> n));
		// toMap throws IllegalStateException on a repeated IP, so each node must be posted only
		// once; the key set also covers the proxy and the controller.
		assertEquals(Set.of("127.0.0.21", "127.0.0.22", "127.0.0.17", "localhost"), nodes.keySet());
		assertEquals("ACCOUNT,CONTAINER,OBJECT", nodes.get("127.0.0.21").getType());
		assertEquals(6, nodes.get("127.0.0.21").getDevices().size());
		assertEquals("OBJECT", nodes.get("127.0.0.22").getType());
		// The first device of the object node carries 6144 partitions and zone "2".
		assertEquals(6144, nodes.get("127.0.0.22").getDevices().get(0).getPartitions());
		assertEquals("2", nodes.get("127.0.0.22").getDevices().get(0).getZoneId());
		assertEquals("PROXY", nodes.get("127.0.0.17").getType());
		assertEquals("CONTROLLER", nodes.get("localhost").getType());
		List<HostStatus> discovered = all("SWIFTSAVEHOSTSTATUS");
		// Host statuses must cover exactly the node IPs, read from the public IPAddress field.
		assertEquals(nodes.keySet(), discovered.stream().map(h -> h.IPAddress).collect(Collectors.toSet()));
		assertEquals("discovery", discovered.get(0).hostStatusType);
	}

	@Test
	public void anAccountKeepsPoliciesWhoseNamesStartAlikeAndSkipsAnEntryWithoutName() throws Exception {
		// populateAccountInfo is private, so it is found by its exact parameter types and opened
		// with setAccessible.
		Method populate = OSSwiftAccountParser.class.getDeclaredMethod("populateAccountInfo", OSSwiftAccount.class, List.class, Map.class);
		populate.setAccessible(true);
		Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
		// A LinkedHashMap keeps Gold before Gold-EC; the shared prefix checks that Gold-EC's count
		// is not read as Gold's.
		headers.put("X-Account-Storage-Policy-Gold-Object-Count", List.of("1"));
		headers.put("X-Account-Storage-Policy-Gold-EC-Object-Count", List.of("3"));
		OSSwiftAccount account = new OSSwiftAccount();
		// The body's first entry has no name and must be skipped, which leaves c1 as the first
		// container.
		populate.invoke(new OSSwiftAccountParser(), account, List.of("[{}, {\"count\": 1, \"bytes\": 16, \"name\": \"c1\"}]"), headers);
		assertEquals(Map.of("Gold", 1, "Gold-EC", 3), account.getStoragePolicyStats().stream()
				.collect(Collectors.toMap(OSStoragePolicyStats::getName, OSStoragePolicyStats::getObjectCount)));
		assertEquals("c1", account.getOsContainers().get(0).getName());
	}

	@Test
	public void aSecureConnectionAuthenticatesOverHttpsOnly() throws Exception {
		DriverConfig config = new DriverConfig();
		config.setServerAddress("localhost:35357");
		config.setRemoteHostServerAddress("127.0.0.17");
		config.setSecureConnection(true);
		List<String> protocols = new ArrayList<String>();
		// The overridden getRestConnector records the SUPPORTED_PROTOCOLS input of each call and
		// answers 404, so no token is obtained.
		OSSwiftConnector connector = new OSSwiftConnector("openstack", "swift", config) {
			@Override
			public SubSystemConnector getRestConnector() {
				return new OSSwiftRestConnector("openstack", "swift", config) {
					@Override
					public CommandStatus getCommandResult(String command, Map<String, String> input) {
						protocols.add(input.get("SUPPORTED_PROTOCOLS"));
						CommandStatus status = new CommandStatus(command);
						status.setExitStatus(404);
						return status;
					}
				};
			}
		};
		new OSSwiftV1TokenParser().process(config, connector, "getV1Token", new HashMap<String, String>(Map.of("command", "/auth/v1.0")));
		// Exactly one request was made, offering https alone.
		assertEquals(List.of("https"), protocols);
	}

	@Test
	public void testConnectionValidatesTheServersAndPostsTheNodes() throws Exception {
		String connection = subSystemConnection();
		home.receiver.queueTask(testConnectionTask("ok", connection));
		// The wrong password goes through StringConv.processText, like the configured one;
		// replaceFirst swaps only the first password element.
		String wrongPassword = "<password>" + StringConv.processText("not-the-password") + "</password>";
		home.receiver.queueTask(testConnectionTask("refused", connection.replaceFirst("<password>[^<]*</password>", wrongPassword)));
		// Each task yields four results, so the wait ends once both tasks are complete.
		assertTrue(TestHome.waitFor(60000, () -> results("ok").size() == 4 && results("refused").size() == 4));

		List<String> ok = results("ok");
		// Results arrive in order: authentication server, proxy node, node list, then the
		// NO_MORE_RESULT marker.
		assertTrue(ok.get(0), ok.get(0).contains("\"status\":\"OK\",\"details\":\"Authentication Server validation succeeded.\""));
		assertTrue(ok.get(1), ok.get(1).contains("\"status\":\"OK\",\"details\":\"Proxy node validation succeeded.\""));
		// the nodes of the rings and the authentication server
		assertEquals(Set.of("127.0.0.21", "127.0.0.22", "localhost"), nodes(ok.get(2)));
		assertTrue(ok.get(3), ok.get(3).contains("NO_MORE_RESULT"));

		// Keystone refuses the login (401): the authentication server fails, the proxy node still answers
		List<String> refused = results("refused");
		// Keystone's 401 fails only the authentication check.
		assertTrue(refused.get(0), refused.get(0).contains("\"status\":\"FAILURE\",\"details\":\"Authentication Server validation "
				+ "failed due to an authentication failure. Check the Authentication Server User ID and Password.\""));
		assertTrue(refused.get(1), refused.get(1).contains("\"status\":\"OK\",\"details\":\"Proxy node validation succeeded.\""));
		// Without a Keystone login the node list lacks localhost, leaving only the ring nodes.
		assertEquals(Set.of("127.0.0.21", "127.0.0.22"), nodes(refused.get(2)));
	}

	/** The SubSystemConnection of META_SWIFT1 in the test's configuration. */
	private static String subSystemConnection() throws Exception {
		// (?s) lets . cross line breaks, and the lazy .*? stops at the first closing tag, so the
		// first SubSystemConnection in the file is returned.
		Matcher m = Pattern.compile("(?s)<SubSystemConnection>.*?</SubSystemConnection>").matcher(home.read(CONFIG));
		assertTrue(m.find());
		return m.group();
	}

	private static String testConnectionTask(String requestId, String connection) {
		// The connection block is wrapped in a collector header, which travels Base64-encoded from
		// its UTF-8 bytes as mdcHeader.
		String header = "<MetaDataCollectorHeader><active>1</active><domainId>1</domainId><vendorId>201</vendorId>" + connection
				+ "</MetaDataCollectorHeader>";
		// The JSON is built by concatenation without escaping, so requestId must not contain
		// quotes.
		return "{\"requestId\":\"" + requestId + "\",\"task\":{\"taskType\":\"VALIDATION_REQUEST\",\"taskContents\":{"
				+ "\"action\":\"VALIDATE_SUBSYSTEM_CONNECTION\",\"params\":{\"vendorId\":\"201\",\"vendorName\":\"openstack\","
				+ "\"productName\":\"swift\",\"mdcHeader\":\"" + Base64.getEncoder().encodeToString(header.getBytes(StandardCharsets.UTF_8))
				+ "\"}}}}";
	}

	/** The results posted for that task, oldest first. */
	private static List<String> results(String requestId) throws Exception {
		// Reads the "taskmanager-result" channel; files ending in "-<requestId>.txt" belong to
		// that task.
		List<String> results = new ArrayList<String>();
		for (File f : home.receiver.received("taskmanager-result"))
			if (f.getName().endsWith("-" + requestId + ".txt"))
				results.add(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		return results;
	}

	/** The nodes of a "Nodes retrieved." result. */
	private static Set<String> nodes(String result) {
		// Captures the data field just before the "Nodes retrieved." detail.
		Matcher m = Pattern.compile("\"data\":\"([^\"]*)\",\"detail\":\"Nodes retrieved.\"").matcher(result);
		assertTrue(result, m.find());
		// The "|" is escaped because split takes a regular expression; Set.of throws
		// IllegalArgumentException on a repeated node.
		return Set.of(m.group(1).split("\\|"));
	}

	/**
	 * Matches files named "-<dataId>.ser" on the "datareceiverservice" channel.
	 */
	private static List<File> posted(String dataId) {
		return home.receiver.received("datareceiverservice").stream().filter(f -> f.getName().endsWith("-" + dataId + ".ser"))
				.collect(Collectors.toList());
	}

	/** The objects of every post with that data id, in order. */
	@SuppressWarnings("unchecked")
	private <T> List<T> all(String dataId) throws Exception {
		// Each file's first object is a DataEnvelope; every list in its data map is appended in
		// file order.
		List<T> objects = new ArrayList<T>();
		for (File f : posted(dataId))
			for (Object list : ((DataEnvelope) DataReceiverStub.readObjects(f).get(0)).getData().values())
				objects.addAll((List<T>) list);
		return objects;
	}
}
