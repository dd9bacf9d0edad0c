package com.renvizo.dc.subsystem.emc.avamar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.framework.collector.startup.DataCollector;
import com.renvizo.dc.framework.common.dataPackager.DataEnvelope;
import com.renvizo.dc.subsystem.emc.avamar.driver.ActivityDetailsProbeProcess;
import com.renvizo.dc.subsystem.emc.avamar.driver.FractionParser;
import com.renvizo.dc.util.dataProtocol.Tuple;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.DataReceiverStub;
import stubs.SshServerStub;
import stubs.TestHome;

/**
 * The Avamar collector META_AVAMAR1 of the example home against one Avamar server on a loopback address of its
 * own: its database mcdb (stubs/avamar/mcdb.sh, a PostgreSQL server on port 5555, the port the driver
 * reaches) and its utility node's mccli and dpnctl (stubs/avamar/bin behind the SSH stand-in). DataCollector DC1
 * runs the Configuration, Operations and ActivityDetailsProbe workflows (avamar_cdrm.xml) once and the Test
 * Connection tasks; ActivityDetailsProbeProcess back-fills the activities of a past range.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AvamarTest {

	private static final String CONFIG = "mbs/conf/collectorconfig.xml";

	private static Process mcdb;
	private static SshServerStub utilityNode;
	private static TestHome home;
	private static String address;

	@BeforeClass
	public static void startCollector() throws Exception {
		// a loopback address of its own, where the database's fixed port is free
		Random random = new Random();
		do {
			address = "127.0." + (20 + random.nextInt(200)) + "." + (2 + random.nextInt(250));
		} while (!free(address, 5555));
		mcdb = new ProcessBuilder("stubs/avamar/mcdb.sh", address, "5555").redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(mcdb.getInputStream(), StandardCharsets.UTF_8));
		String line;
		while ((line = out.readLine()) != null && !line.startsWith("mcdb ready")) {
			System.out.println(line);
		}
		assertTrue("the database stand-in did not start", line != null);

		utilityNode = new SshServerStub();
		int sshPort = utilityNode.start(address, 0, "admin", "changeme", new File("stubs/avamar/bin"), new File("stubs/avamar/data"));
		home = TestHome.create().withReceiver().keepCollectors("META_AVAMAR1");
		home.replace(CONFIG, "127\\.0\\.0\\.13", address);
		home.replace(CONFIG, "<value>2222</value>", "<value>" + sshPort + "</value>");
		home.replace(CONFIG, "<schedule>[^<]*</schedule>", "<schedule>0</schedule>");
		// the collector in the server's time zone (its database's times are UTC)
		home.jvmOptions.add("-Duser.timezone=UTC");
		home.startJava(DataCollector.class.getName(), "DC1");
	}

	@AfterClass
	public static void stop() throws Exception {
		if (home != null) {
			home.close();
		}
		if (utilityNode != null) {
			utilityNode.stop();
		}
		mcdb.destroy();
		mcdb.waitFor(30, TimeUnit.SECONDS);
	}

	private static boolean free(String address, int port) {
		try (ServerSocket socket = new ServerSocket(port, 1, InetAddress.getByName(address))) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The data of each post with that data id, oldest first. */
	private static List<Map<String, Object>> posted(String dataId) throws Exception {
		List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
		for (File file : home.receiver.received("datareceiverservice")) {
			if (file.getName().endsWith("-" + dataId + ".ser")) {
				posts.add(((DataEnvelope) DataReceiverStub.readObjects(file).get(0)).getData());
			}
		}
		return posts;
	}

	/** The rows of the first post with that data id, once it came. */
	@SuppressWarnings("unchecked")
	private static List<Tuple> rows(String dataId, String key) throws Exception {
		assertTrue(dataId, TestHome.waitFor(60000, () -> !posted(dataId).isEmpty()));
		return (List<Tuple>) posted(dataId).get(0).get(key);
	}

	private static List<Object> column(List<Tuple> rows, String name) {
		return rows.stream().map(row -> row.getAttributeValueFromName(name)).collect(Collectors.toList());
	}

	/** Posts a Test Connection task for META_AVAMAR1's server with that database password and returns its result. */
	private static String testConnection(String requestId, String password) throws Exception {
		String header = "<MetaDataCollectorHeader><active>1</active><domainId>1</domainId><vendorId>7</vendorId><SubSystemConnection>"
				+ "<subSystemDriver>com.renvizo.dc.subsystem.emc.avamar.driver.AvamarDriverFactory</subSystemDriver>"
				+ "<subSystemId>701</subSystemId><serverAddress>" + address + "</serverAddress>"
				+ "<userId>GB8WHfygLbBn/t7F9wLt/A==</userId><password>" + password + "</password>"
				+ "</SubSystemConnection></MetaDataCollectorHeader>";
		home.receiver.queueTask("{\"requestId\":\"" + requestId + "\",\"task\":{\"taskType\":\"VALIDATION_REQUEST\",\"taskContents\":{"
				+ "\"action\":\"VALIDATE_SUBSYSTEM_CONNECTION\",\"params\":{\"vendorId\":\"7\",\"vendorName\":\"emc\","
				+ "\"productName\":\"avamar\",\"mdcHeader\":\""
				+ Base64.getEncoder().encodeToString(header.getBytes(StandardCharsets.UTF_8)) + "\"}}}}");
		assertTrue(TestHome.waitFor(60000, () -> results(requestId) != null));
		return results(requestId);
	}

	/** The results posted for that request, once the last one came. */
	private static String results(String requestId) throws Exception {
		StringBuilder results = new StringBuilder();
		for (File f : home.receiver.received("taskmanager-result")) {
			String result = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			if (result.contains("requestId=" + requestId + "&")) {
				results.append(result).append('\n');
			}
		}
		return results.indexOf("NO_MORE_RESULT") < 0 ? null : results.toString();
	}

	@Test
	public void job1_configuration() throws Exception {
		List<Tuple> datasets = rows("AVAMAR_SAVEDATASETS", "GETDATASETS");
		assertEquals(List.of("/", "/", "/clients/"), column(datasets, "domain"));
		assertEquals("N", datasets.get(2).getAttributeValueFromName("is_link"));

		// a schedule that ends on a date has it as its end date
		List<Tuple> schedules = rows("AVAMAR_SAVESCHEDULES", "GETSCHEDULES");
		assertEquals(List.of("/", "/clients/"), column(schedules, "domain"));
		assertNull(schedules.get(0).getAttributeValueFromName("end_date"));
		assertEquals("2027-12-31 00:00:00.0", schedules.get(1).getAttributeValueFromName("end_date"));

		List<Tuple> clients = rows("AVAMAR_SAVECLIENTS", "GETCLIENTS");
		assertEquals(List.of("dbhost01", "dbhost02", "filesrv"), column(clients, "name"));
		assertEquals(List.of("N", "Y", "N"), column(clients, "isAllowUserSnapupFilesel"));
		assertEquals(List.of("/clients/", "/clients/", "/clients/"), column(clients, "full_domain_name"));
		assertNull(clients.get(0).getAttributeValueFromName("page_port"));

		// group members: the client's own dataset and retention policy flags under their names
		List<Tuple> members = rows("AVAMAR_SAVEGROUPMEMBERS", "GETGROUPMEMBERS");
		assertEquals(List.of("N", "Y", "N"), column(members, "use_client_ds"));
		assertEquals(List.of("Y", "N", "N"), column(members, "use_client_rp"));
		assertNull(members.get(0).getAttributeValueFromName("full_client_name"));

		// the utility node's system with its GSAN properties from mccli and dpnctl (capacities in KB)
		List<Tuple> systems = rows("AVAMAR_SAVEAXIONSYSTEMS", "GETAXIONSYSTEMS");
		Tuple gsan = systems.get(0);
		assertTrue(((String) gsan.getAttributeValueFromName("time_zone")).endsWith("UTC"));
		assertEquals(3.7 * 1024 * 1024 * 1024, (Double) gsan.getAttributeValueFromName("Total capacity"), 1);
		assertEquals(12L * 24 * 60 + 4 * 60 + 5, gsan.getAttributeValueFromName("Time since Server initialization"));
		assertEquals("2026-12-14 07:05:31", gsan.getAttributeValueFromName("Last checkpoint"));
		assertEquals("up", gsan.getAttributeValueFromName("gsan_run_level"));
		assertNull(systems.get(1).getAttributeValueFromName("gsan_run_level"));

		// the plugins of the catalog and the one that stands for an unknown plugin
		assertEquals(List.of("Linux", "Windows", "UNKNOWN"), column(rows("AVAMAR_SAVEPLUGINCATALOG", "GETPLUGINCATALOG"), "pid"));
	}

	@Test
	public void job1_neverBackedUpClient() throws Exception {
		// filesrv has no backup time: posted as a null string
		Tuple filesrv = rows("AVAMAR_SAVECLIENTS", "GETCLIENTS").get(2);
		assertNull(filesrv.getAttributeValueFromName("backed_up_ts"));
		assertEquals("java.lang.String", filesrv.getAttribute("backed_up_ts").getClassName());
	}

	@Test
	public void job2_operations() throws Exception {
		// the receiver knows no last collection: the rows of the last two weeks
		List<Tuple> utilization = rows("AVAMAR_SAVENODEUTILIZATION", "GETNODEUTILIZATION");
		assertEquals(List.of("0.0", "0.1", "0.0", "0.1"), column(utilization, "node"));
		assertEquals(20.0, utilization.get(2).getAttributeValueFromName("cpu_pct"));

		List<Tuple> events = rows("AVAMAR_SAVEEVENTS", "GETEVENTS");
		assertEquals(List.of(4201, 30961), column(events, "code"));
		assertEquals(1024, ((String) events.get(1).getAttributeValueFromName("data")).length());
		assertEquals(2.5 * 1024, rows("AVAMAR_SAVEDPNSTATISTICS", "GETDPNSTATISTICS").get(0).getAttributeValueFromName("data_protected_mb"));

		// mccli: each node, then each partition of each node
		List<Tuple> nodes = rows("AVAMAR_SAVENODESTATUS", "GETCURRENTNODESTATUS");
		assertEquals(List.of("0.0", "0.1"), column(nodes, "Node ID"));
		assertEquals(1024.5, nodes.get(0).getAttributeValueFromName("Network reads"));
		assertEquals(534.0 * 1024 * 1024, nodes.get(0).getAttributeValueFromName("Capacity used"));
		assertEquals(4.5, nodes.get(0).getAttributeValueFromName("CPU %"));
		List<Tuple> partitions = rows("AVAMAR_SAVEPARTITIONSTATUS", "GETCURRENTPARTITIONSTATUS");
		assertEquals(4, partitions.size());
		assertEquals(List.of("0.0.0", "0.0.1", "0.1.0", "0.1.1"), column(partitions, "Partition ID").stream().sorted().collect(Collectors.toList()));
		// each partition carries the id of its own node, once
		for (Tuple partition : partitions)
			assertEquals(List.of(((String) partition.getAttributeValueFromName("Partition ID")).replaceAll("\\.\\d+$", "")), partition
					.unmodifiableAttributes().stream().filter(a -> a.getName().equals("Node ID")).map(a -> a.getValue()).collect(Collectors.toList()));
	}

	@Test
	public void job2a_nodeTrafficReadsTheSameUnderALocaleWithOtherSeparators() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(1024.5, new FractionParser("Network reads", "K", "sec").parse("Network reads   1,024.5 K/sec"), 0);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void job3_activitiesOfTheLastDay() throws Exception {
		List<Tuple> activities = rows("AVAMAR_SAVEACTIVITIES", "GETACTIVITYEVENTS");
		assertEquals(List.of("9171602360000101", "9171602360000102"), column(activities, "session_id"));
		Tuple first = activities.get(0);
		// the dataset of v_datasets split into its domain and name, the policy's domain, bytes in KB
		assertEquals("/clients/", first.getAttributeValueFromName("dataset_domain"));
		assertEquals("db_files", first.getAttributeValueFromName("dataset"));
		assertEquals("/clients/gold", first.getAttributeValueFromName("retention_policy_domain"));
		assertEquals(30720.0, first.getAttributeValueFromName("bytes_new"));
		assertEquals("/clients/", first.getAttributeValueFromName("domain"));

		// a scheduled run also posts the latest completed job's time
		assertEquals(activities.get(1).getAttributeValueFromName("recorded_date_time"),
				posted("AVAMAR_SAVEJOBTIMES").get(0).get("GETLATESTCOMPLETEDJOBTIME"));
	}

	@Test
	public void job4_connectionTest() throws Exception {
		String result = testConnection("avamar-ok", "I8k9qOYGhwReAjUMehHqhw==");
		assertTrue(result, result.contains("\"status\":\"OK\"") && result.contains("Avamar version 7.2.1"));

		// a wrong database password: the server refuses the login, and the validation fails with its reason
		result = testConnection("avamar-refused", "qzWBUTa/c2d4yCJ0zl8ZGQ==");
		assertTrue(result, result.contains("{\"status\":\"FAILURE\",\"details\":\"Incorrect database credentials supplied\""));
	}

	@Test
	public void job5_historicActivities() throws Exception {
		int before = posted("AVAMAR_SAVEACTIVITIES").size();
		Process backFill = home.startJava(ActivityDetailsProbeProcess.class.getName(), "META_AVAMAR1", "701",
				"2024-05-20 00:00:00", "2024-05-21 23:59:59");
		assertTrue(backFill.waitFor(120, TimeUnit.SECONDS));
		List<Map<String, Object>> posts = posted("AVAMAR_SAVEACTIVITIES");
		assertEquals(before + 1, posts.size());
		@SuppressWarnings("unchecked")
		List<Tuple> activities = (List<Tuple>) posts.get(posts.size() - 1).get("GETACTIVITYEVENTS");
		assertEquals(List.of("9171602360000001", "9171602360000002", "9171602360000003"), column(activities, "session_id"));
		// an activity whose dataset is not one of v_datasets keeps it whole; the unknown plugin's version
		assertNull(activities.get(2).getAttributeValueFromName("dataset_domain"));
		assertEquals("0.0.0", activities.get(2).getAttributeValueFromName("plugin_version"));
		// a back-fill leaves the job times alone
		assertEquals(1, posted("AVAMAR_SAVEJOBTIMES").size());
	}
}
