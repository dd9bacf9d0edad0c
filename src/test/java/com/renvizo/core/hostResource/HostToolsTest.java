package com.renvizo.core.hostResource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import com.renvizo.dc.util.StringConv;

/**
 * The host tools, each main in its own JVM on the example home (the SSH port of its collectorconfig.xml):
 * remoteExecCommand, chkHostConnection, the sudoers list, the host resource and collector configuration
 * generator, and hostvalidate over a hosts file.
 */
public class HostToolsTest {

	/**
	 * Package prefix that each tool's simple name is appended to, forming the main class the child
	 * JVM runs.
	 */
	private static final String TOOLS = "com.renvizo.core.hostResource.";
	/**
	 * Stays null until a test builds it, which is why tearDown checks it before closing.
	 */
	private HostStands stands;

	@After
	public void tearDown() throws Exception {
		if (stands != null)
			stands.close();
	}

	/** Runs the tool's main in a child JVM on the home and returns its output. */
	private String tool(String name, String... args) throws Exception {
		// waitFor returns false while the JVM still runs, so a tool that does not end within 60
		// seconds fails the test under its name.
		assertTrue(name, stands.home.startJava(TOOLS + name, args).waitFor(60, TimeUnit.SECONDS));
		// Every run of a tool writes to this same file, which is why a second run of a tool must
		// skip the first run's text.
		return stands.home.read("logs/" + name + ".out");
	}

	/** The one file of that folder whose name starts so. */
	private String file(String folder, String prefix) throws Exception {
		// File.list gives bare names in no set order, so the first name with the prefix is
		// returned; a missing folder makes list return null.
		for (String f : stands.home.file(folder).list())
			if (f.startsWith(prefix))
				return stands.home.read(folder + "/" + f);
		throw new AssertionError("no " + folder + "/" + prefix + "*");
	}

	@Test
	public void tools() throws Exception {
		stands = new HostStands().ssh("127.0.23.2", "linux").ssh("127.0.23.3", "solaris");

		assertTrue(tool("TestRemoteExecCommand", "127.0.23.2", "collector", "changeit", "uname", "-a")
				.contains("\tCommand output:\nLinux lnx1 2.6.18-419.el5 #1 SMP"));

		String connections = tool("TestHostConnection", "127.0.23.2,127.0.23.3,127.0.23.9", "collector", "changeit");
		assertTrue(connections.contains("\t127.0.23.2\t.............\tSUCCESS"));
		assertTrue(connections.contains("\t127.0.23.3\t.............\tSUCCESS"));
		assertTrue(connections.contains("\t127.0.23.9\t.............\tFAIL"));
		// The second run's output lands after the first in the same log, so cutting off the first
		// run's length leaves only the run that reads memory.xml.
		connections = tool("TestHostConnection", "file", "memory.xml").substring(connections.length()); // its output is appended
		assertTrue(connections, connections.contains("\t127.0.23.2\t.............\tSUCCESS") && connections.contains("\t127.0.23.3\t.............\tSUCCESS"));

		tool("CommandGenerator", "linux", "sudo");
		String sudoers = file("mbs/logs", "sudo_linux_restrict.txt");
		// Each listed command ends in ", \" so the alias continues on the next line.
		assertTrue(sudoers, sudoers.startsWith("Cmnd_Alias RENVIZO_CMD=uname -a, \\\n") && sudoers.contains("\nmultipath -l, \\\n"));

		stands.home.write("hostlist.txt", "127.0.23.2:collector:changeit::\n127.0.23.3:collector:changeit::\n127.0.23.10:admin:secret:CORP:\n");
		tool("HostResourceXMLGenerator", "DC1", "hostlist.txt");
		String hostResource = file("mbs/conf/hostresourceconf", "HostResource-127.0.23.3.xml");
		assertTrue(hostResource.contains("<hostAddress>127.0.23.3</hostAddress>"));
		assertTrue(hostResource.contains("<customParser>com.renvizo.parser.WWNParser</customParser>"));
		// the credential of the line, encoded as the collector reads it
		hostResource = file("mbs/conf/hostresourceconf", "HostResource-127.0.23.10.xml");
		// The user and password are stored as their processText encodings, while the domain is
		// stored as given.
		assertTrue(hostResource, hostResource.contains("<userId>" + StringConv.processText("admin") + "</userId>")
				&& hostResource.contains("<password>" + StringConv.processText("secret") + "</password>") && hostResource.contains("<domain>CORP</domain>"));
		// The generated collector config schedules HostResourceChildThread for host .2 with
		// Capacity.
		assertTrue(file("mbs/conf", "collectorconfig-").contains(
				"<task>com.renvizo.core.hostResource.HostResourceChildThread|127.0.23.2|Capacity</task>"));

		stands.home.write("hosts.csv", "127.0.23.2\n127.0.23.3\n127.0.23.9\n");
		assertTrue(tool("HostValidator", "hosts.csv", "userId=collector", "password=changeit").contains("Done validation."));
		String[] rows = file("mbs/logs", "servers_handshake_status_").split("\n");
		// rows[0] is the header; the regex strips the first column and the trailing number with
		// its three empty columns, leaving host, status, name, address, OS and version.
		assertEquals("127.0.23.2,Success,lnx1,127.0.23.2,\"Linux\",\"2.6.18-419.el5\"", rows[1].replaceAll("^[^,]*,|,\\d+,,,$", ""));
		assertEquals("127.0.23.3,Success,sol1,127.0.23.3,\"SunOS\",\"5.10\"", rows[2].replaceAll("^[^,]*,|,\\d+,,,$", ""));
		assertTrue(rows[3], rows[3].contains(",127.0.23.9,2-Connection Failed,gone1,"));

		// remoteExecCommand's usage example runs its command as given where the path control is not "find"
		stands.home.replace(HostStands.CONFIG, "<Element>\\s*<key>PARAM:SSH_PORT", "<Element><key>PARAM:PATH_CONTROL_PARAM##1</key><value>path</value></Element>$0");
		assertTrue(tool("TestRemoteExecCommand", "127.0.23.3", "collector", "changeit", "/usr/bin/df", "-k").contains("\n/dev/dsk/c1t0d0s0    70592505 12403231 57483349    18%    /\n"));
	}

	@Test
	public void theMetaLogParserGivesEachServerOnlyItsOwnLines() throws Exception {
		stands = new HostStands();
		stands.home.file("mbs/rawdata").mkdirs();
		// srv12 begins with srv1, so a prefix match would hand srv12's lines to srv1 as well.
		stands.home.write("MetaDataCollector.out", "INFO  [Thread-4] Collection Server List: [srv1, srv12]\n"
				+ "DEBUG [Thread-8] Command is: ******&******&srv1:CORP&cimv2&SELECT Name FROM Win32_Volume&\n"
				+ "DEBUG [Thread-8] Command is: ******&******&srv12:CORP&cimv2&SELECT Name FROM Win32_DiskDrive&\n"
				+ "DEBUG [Thread-9] SSH result of uname -a -->[Linux srv1 2.6.18-419.el5 #1 SMP x86_64 GNU/Linux]\n");
		tool("TestMetaLogParser", stands.home.file("MetaDataCollector.out").getPath());
		// srv1 gets its own WMI query and its SSH uname command with the result in log order,
		// followed by a "Command: set" line that the input does not hold.
		assertEquals("Command: SELECT Name FROM Win32_Volume&\nCommand: sudo uname -a\nLinux srv1 2.6.18-419.el5 #1 SMP x86_64 GNU/Linux\nCommand: set\n",
				stands.home.read("mbs/rawdata/srv1_data.out"));
		// srv12's file holds only its own query and none of srv1's lines.
		assertEquals("Command: SELECT Name FROM Win32_DiskDrive&\n", stands.home.read("mbs/rawdata/srv12_data.out"));
	}

	@Test
	public void hostValidatorTakesEncodedCredentialsAndAQuotedHostsFile() throws Exception {
		stands = new HostStands().ssh("127.0.23.2", "linux");
		// The space in the file name is why the quoted path reaches the tool split over two
		// arguments.
		stands.home.write("my hosts.csv", "127.0.23.2\n");
		// encoded values end in '=', and the shell hands the quoted path over in two pieces
		assertTrue(tool("HostValidator", "\"my", "hosts.csv\"", "userId=" + StringConv.processText("collector"),
				"password=" + StringConv.processText("changeit"), "enc").contains("Done validation."));
		assertTrue(file("mbs/logs", "servers_handshake_status_").contains(",127.0.23.2,Success,lnx1,"));
	}
}
