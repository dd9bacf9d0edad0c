/*
 * Exercises LocalConnector and the local command helpers in four independent tests: a
 * record-then-replay round trip driven through a GenericProbe, a runner stopping a long command, a
 * single run under a retry count, and reading standard output while much is written to standard
 * error. ValidateUtil.validate is a static mode shared by the whole JVM, so the @After method puts
 * it back to 0 and closes the home if one was made.
 */
package com.renvizo.dc.spi.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.framework.collector.probe.GenericProbe;
import com.renvizo.dc.framework.collector.probe.GenericProbeTest;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.local.CommandExecRunner;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.DiscoverDetail;
import com.renvizo.dc.util.ValidateUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import stubs.TestHome;

/**
 * The built-in command replay: with validate=2 the LocalConnector records what its command printed,
 * with validate=3 it answers from that recording instead of running the command.
 */
public class LocalConnectorTest {

	/**
	 * Only the replay test creates a home; the other tests leave this null, hence the null check
	 * on close.
	 */
	private TestHome home;

	@After
	public void close() {
		// Back to 0 so later tests in the same JVM run real commands instead of recording or
		// replaying.
		ValidateUtil.validate = 0;
		if (home != null)
			home.close();
	}

	@Test
	public void recordedCommandOutputIsReplayed() throws Exception {
		home = TestHome.create().withReceiver();
		GenericProbe probe = GenericProbeTest.probe(home, "HostInventory");
		// The file name is derived from the command text, vendor, product and address, so these
		// must match what the HostInventory probe issues on localhost for the replay to find the
		// recording.
		File recording = new File(ConnectorRawDataUtil.getRawDataFileName("uname -snrm", "os", "host", "localhost"));

		ValidateUtil.validate = 2;
		probe.process();
		String recorded = new String(Files.readAllBytes(recording.toPath()), StandardCharsets.UTF_8);
		// In record mode the real uname runs, so the file starts with this JVM's OS name and a
		// space, e.g. "Linux ".
		assertTrue(recorded, recorded.startsWith(System.getProperty("os.name") + " "));

		// A fixed line unlike any real host, so the values checked below can only have come from
		// the file.
		Files.write(recording.toPath(), "Linux array01 9.1.0 x86_64\n".getBytes(StandardCharsets.UTF_8));
		ValidateUtil.validate = 3;
		probe.process();
		List<?> hosts = (List<?>) GenericProbeTest.posted(home, "SAVE_HOST").get("GETHOSTINFO");
		// From "Linux array01 9.1.0 x86_64", the second field becomes the hostname and the third
		// the description.
		assertEquals("array01", ((DiscoverDetail) hosts.get(0)).getHostname());
		assertEquals("9.1.0", ((DiscoverDetail) hosts.get(0)).getDescription());
	}

	@Test
	public void commandPastItsTimeoutEndsWithAFailedStatus() throws Exception {
		CommandStatus status = new CommandExecRunner("sleep 30", 300).execute();
		assertNotNull(status);
		// The runner is expected to return a failed status rather than wait for the sleep or
		// throw.
		assertFalse(status.isSuccess());
	}

	@Test
	public void commandThatSucceedsRunsOnce() throws Exception {
		File dir = new File(Files.createTempDirectory("local").toFile(), "made");
		DriverConfig config = new DriverConfig();
		config.setServerAddress("localhost");
		LocalConnector connector = new LocalConnector("os", "host", config);
		// With retries allowed, the mkdir succeeds only if the connector stops after its first
		// successful run.
		connector.setCommandRetryCount(2);
		// a second mkdir of the same folder would fail
		assertTrue(connector.getCommandResult("mkdir " + dir.getPath()).isSuccess());
	}

	@Test(timeout = 60000)
	public void commandWithMuchErrorOutputEnds() throws Exception {
		// About 100,000 lines go to standard error; if that pipe is not drained while the shell
		// runs it can fill and block, which the 60 s timeout would catch. The result holds
		// standard output only, hence "[done]".
		List<?> out = new CommandExec().getResult(new String[] {"sh", "-c", "yes e | head -n 100000 >&2; echo done"});
		assertEquals("[done]", String.valueOf(out));
	}
}
