package com.renvizo.core.commVault.simpana;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import stubs.DataReceiverStub;
import stubs.TestHome;
import stubs.WmiProxyStub;

/**
 * The CommVault jobs of META_CV1 (MetaDataCollector) against the CommServe databases of the SQL stand-in
 * (stubs/commvault/commserve*.sql) and the CommServe played by the WMI proxy stand-in (stubs/commvault/commserve).
 */
public class CommVaultTest {

	private static final String CONFIG = "mbs/conf/collectorconfig.xml";

	private TestHome home;
	private WmiProxyStub wmi;

	@After
	public void close() throws Exception {
		if (wmi != null)
			wmi.stop();
		if (home != null)
			home.close();
	}

	private void prepare(String... tasks) throws Exception {
		home = TestHome.create().withReceiver().keepCollectors("META_CV1");
		home.replace(CONFIG, "<schedule>[^<]*</schedule>(\\s*<task>com\\.renvizo\\.core\\.commVault)", "<schedule>0</schedule>$1");
		wmi = new WmiProxyStub();
		int port = wmi.start(0, new File("stubs/commvault/commserve").getAbsoluteFile());
		home.replace(CONFIG, "<port>1248</port>", "<port>" + port + "</port>");
		home.replace("mbs/conf/metadatalogger.xml", "level=\"INFO\"", "level=\"DEBUG\"");
		home.jvmOptions.add("-Dstubs.sql=127.0.0.31=" + new File("stubs/commvault/commserve10.sql").getAbsolutePath());
	}

	@Test
	public void inventoryJobsDrivesAndJobFailureDetails() throws Exception {
		prepare();
		home.startJava("com.zalneren.mbs.common.MetaDataCollector", "META_CV1");
		assertTrue(TestHome.waitFor(25000, () -> home.receiver.received("simpanareceiver").size() > 500));
		List<String> posts = new ArrayList<String>();
		for (File f : home.receiver.received("simpanareceiver"))
			posts.add((String) DataReceiverStub.readObjects(f).get(0));
		System.out.println("POSTS " + posts);
	}
}
