package com.renvizo.dc.subsystem.symantec.netbackup.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.renvizo.dc.probe.symantec.netbackup.NbuTestHome;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.util.LogWriter;

import java.io.File;

import org.junit.After;
import org.junit.Test;

import stubs.TestHome;

/**
 * The NetBackup driver is chosen from the versions bpgetconfig reports for the master server and
 * for the collector's own NetBackup client, which must agree.
 */
public class NBUDriverFactoryTest {

	private TestHome home;

	@After
	public void close() {
		if (home != null)
			home.close();
	}

	@Test
	public void choosesTheDriverOfTheMastersVersionAndRefusesAClientOfAnother() throws Exception {
		home = TestHome.create();
		LogWriter.init(home.file("mbs/conf/metadatalogger.xml").getPath());
		assertEquals("com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu76.NetBackup76Driver", driverName("nbu76"));
		assertEquals("com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu71.NetBackup71Driver",
				driverName("nbu70", "version", "7.0.1", "localVersion", "7.0.1"));
		assertEquals("com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu773.NetBackup773Driver",
				driverName("nbu773", "version", "7.7.3", "localVersion", "7.7.3"));
		try {
			driverName("nbu75client", "localVersion", "7.5.0.6");
			fail("a 7.5 client of a 7.6 master");
		} catch (DriverException e) {
			assertEquals("NBU_FAILED_VERSION_MATCH", e.getErrCode());
		}
	}

	private String driverName(String softwareHome, String... serverValues) throws Exception {
		File nbu = NbuTestHome.softwareHome(home, softwareHome, serverValues);
		DriverConfig config = new DriverConfig();
		config.setSubsystemSoftwareHome(nbu.getPath());
		config.setServerAddress("localhost");
		return new NBUDriverFactory().getDriverName(config);
	}
}
