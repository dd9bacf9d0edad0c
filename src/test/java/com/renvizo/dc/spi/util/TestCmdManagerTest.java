/*
 * Writes a raw-data file under RENVIZO_HOME/mbs/rawdata in the recorded layout (Command line,
 * STDOUT block, ExitStatus), maps server HOST1 to it through system properties, then reads the
 * output and the status of "ls -l" back from the TestCmdManager singleton.
 */
package com.renvizo.dc.spi.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Command output and status read back from a recorded raw-data file.
 */
public class TestCmdManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void outputAndStatusOfTheSameServer() throws Exception {
		File rawdata = tmp.newFolder("mbs", "rawdata");
		Files.write(new File(rawdata, "host1.out").toPath(),
				"Command: ls -l\nSTDOUT:\na\nb\nExitStatus: 0\n".getBytes(StandardCharsets.UTF_8));
		System.setProperty("RENVIZO_HOME", tmp.getRoot().getPath());
		// Server name and file name joined by a colon; both properties are set before getInstance
		// is called.
		System.setProperty("RENVIZO-TEST-DATA", "HOST1:host1.out");
		TestCmdManager manager = TestCmdManager.getInstance();

		assertEquals(Arrays.asList("a", "b"), manager.getCmdOutput("HOST1", 0, "ls -l"));
		CommandStatus status = manager.getCmdStatus("HOST1", 0, "ls -l");
		assertEquals(0, status.getExitStatus());
		assertEquals(Arrays.asList("a", "b"), status.getStdout());
	}
}
