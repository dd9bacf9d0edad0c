package com.renvizo.core.emcStorage.vnx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvizo.core.LegacyArrayRun;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXLDAPUserGroup;

import java.io.File;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import stubs.LdapServerStub;
import stubs.VnxControlStationStub;

/**
 * VNX Active Directory users and groups through MetaDataCollector META_VNX1: the SIDs of the array's
 * user quotas (Control Station stand-in, stubs/vnx) looked up in the directory stand-in (stubs/vnx/ad.ldif).
 */
public class EmcVnxActiveDirectoryChildThreadTest {

	private LegacyArrayRun run;
	private final VnxControlStationStub station = new VnxControlStationStub();
	private final LdapServerStub directory = new LdapServerStub();

	@After
	public void close() throws Exception {
		run.close();
		station.stop();
		directory.stop();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void postsTheUsersAndGroupsOfTheQuotaSids() throws Exception {
		run = new LegacyArrayRun();
		int port = station.start(0, new File("stubs/vnx"));
		int ldapPort = directory.start(0, new File("stubs/vnx/ad.ldif"));
		run.home.replace("mbs/conf/collectorconfig.xml", "localhost:8443", "localhost:" + port);
		run.home.replace("mbs/conf/collectorconfig.xml", "<serverPort>10389<", "<serverPort>" + ldapPort + "<");
		run.start("META_VNX1");

		// Element 1 of the awaited 553 post's objects is a map from class name to the posted list.
		Map<String, Object> posted = (Map<String, Object>) run.await("vnxreceiver", "553").get(1);
		List<EMCVNXLDAPUserGroup> found = (List<EMCVNXLDAPUserGroup>) posted.get(EMCVNXLDAPUserGroup.class.getName());
		// The test does not rely on posted order: sorting by name puts Alice Smith before
		// Engineering.
		found.sort(Comparator.comparing(EMCVNXLDAPUserGroup::getName));
		assertEquals(2, found.size());
		assertEquals("Alice Smith", found.get(0).getName());
		assertEquals("S-1-5-21-3623811015-3361044348-30300820-1105", found.get(0).getSID());
		assertFalse(found.get(0).isGroup());
		assertEquals("Engineering", found.get(1).getName());
		assertTrue(found.get(1).isGroup());
		// Waiting for a 555 post as well makes the test fail if the run stops after 553.
		run.await("vnxreceiver", "555");
	}
}
