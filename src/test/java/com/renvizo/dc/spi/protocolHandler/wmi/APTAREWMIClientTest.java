/*
 * Starts a WMI proxy stub on a port of its choosing (0) with a temporary directory, points a
 * client built from just a host name at that port, and checks the version request succeeds,
 * stopping the proxy in finally.
 */
package com.renvizo.dc.spi.protocolHandler.wmi;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import stubs.WmiProxyStub;

/**
 * The WMI proxy client against the proxy stand-in.
 */
public class APTAREWMIClientTest {

	@Test(timeout = 30000)
	public void hostOnlyClientConnectsOnFirstRequest() throws Exception {
		WmiProxyStub proxy = new WmiProxyStub();
		int port = proxy.start(0, Files.createTempDirectory("wmihost").toFile());
		try {
			APTAREWMIClient client = new APTAREWMIClient("localhost");
			client.setPortNumber(port);
			assertTrue(client.getAPTAREWMIServerVersion().contains("1.0"));
		} finally {
			proxy.stop();
		}
	}
}
