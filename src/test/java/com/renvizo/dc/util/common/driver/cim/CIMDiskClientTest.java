/*
 * Writes CIM instances and an association with one CIMDiskClient into a temporary RENVIZO_HOME and
 * closes it. It then opens a second client on the same host and namespace and reads the data back,
 * both through the client's own enumerate methods and through the CIMOMHandle interface it
 * implements. Each test sets RENVIZO_HOME before building a client, because the client derives its
 * store path from it, and restoreHome puts the previous value back afterwards.
 */
package com.renvizo.dc.util.common.driver.cim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.client.CIMOMHandle;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The disk-backed CIMOM: what one CIMDiskClient stores under $RENVIZO_HOME/mbs/rawdata/HOST/PORT/NAMESPACE
 * a later one reads back.
 */
public class CIMDiskClientTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Captured when the test instance is built, and JUnit 4 builds a new instance for each test
	 * method, so this holds the value from before that test.
	 */
	private final String oldHome = System.getProperty("RENVIZO_HOME");

	@After
	public void restoreHome() {
		// clearProperty is used for an absent value because System.setProperty throws on a null
		// value.
		if (oldHome == null) {
			System.clearProperty("RENVIZO_HOME");
		} else {
			System.setProperty("RENVIZO_HOME", oldHome);
		}
	}

	@Test
	public void readsBackStoredInstances() throws Exception {
		System.setProperty("RENVIZO_HOME", tmp.getRoot().getPath());

		// As the file check below shows, the store lands under port 5988, and namespace
		// root/brocade1 becomes the folder _root_brocade1.
		CIMDiskClient writer = new CIMDiskClient("sw1", "user", "pw", "root/brocade1");
		CIMWrappedClass cls = new CIMWrappedClass(new CIMClass("Brocade_Switch"));
		for (String name : new String[] { "A", "B" }) {
			HashMap<String, Object> props = new HashMap<String, Object>();
			props.put("Name", name);
			// Ports is stored as the Integer 16 but is read back below as the Long 16.
			props.put("Ports", 16);
			Set<String> keys = new HashSet<String>();
			keys.add("Name");
			writer.createInstance("Brocade_Switch", new CIMWrappedInstance("Brocade_Switch", cls, keys, props));
		}
		// The writer is closed before the file check and before the second client opens the same
		// store.
		writer.close();
		assertTrue(new File(tmp.getRoot(), "mbs/rawdata/sw1/5988/_root_brocade1/instances.db").exists());

		CIMDiskClient reader = new CIMDiskClient("sw1", "user", "pw", "root/brocade1", false);
		List<CIMWrappedInstance> switches = reader.enumerateInstances("Brocade_Switch", null);
		assertEquals(2, switches.size());
		// The assertions expect instances in insertion order, A before B.
		assertEquals("A", switches.get(0).getProperty("Name").getValue().get());
		assertEquals(16L, switches.get(0).getProperty("Ports").getValue().getLong().longValue());

		// the same store through the WBEM handle the switch drivers use
		CIMOMHandle handle = reader;
		// This namespace carries a leading slash, "/root/brocade1", unlike the one given to the
		// constructor, and it still finds the stored names.
		Enumeration<?> names = handle.enumerateInstanceNames(new CIMObjectPath("Brocade_Switch", "/root/brocade1"));
		Vector<String> found = new Vector<String>();
		while (names.hasMoreElements()) {
			found.add(((CIMObjectPath) names.nextElement()).getKey("Name").getValue().getValue().toString());
		}
		assertEquals("[A, B]", found.toString());
		// The object path gives the class and the quoted key value but no namespace; the instance
		// is still found.
		CIMInstance b = handle.getInstance(new CIMObjectPath("Brocade_Switch.Name=\"B\""), false, false, false, null);
		assertEquals("B", b.getProperty("Name").getValue().getValue());
		reader.close();
	}

	@Test
	public void associatorNamesWithoutClassNamesListsTheAssociatedInstances() throws Exception {
		System.setProperty("RENVIZO_HOME", tmp.getRoot().getPath());

		CIMDiskClient writer = new CIMDiskClient("sw1", "user", "pw", "root/brocade1");
		for (String className : new String[] { "Brocade_Switch", "Brocade_Port", "Brocade_SwitchHasPort" }) {
			// Classes for both ends and for the association are created before any instance or
			// association.
			writer.createClass(new CIMWrappedClass(new CIMClass(className)));
		}
		CIMWrappedInstance a = named("Brocade_Switch", "A");
		writer.createInstance("Brocade_Switch", a);
		// The port P1 is never passed to createInstance; it is only linked to switch A through
		// Brocade_SwitchHasPort, with the two role names given.
		writer.createAssociation(named("Brocade_Port", "P1"), a, "Brocade_Port", "Brocade_SwitchHasPort", "PartComponent", "GroupComponent");
		writer.close();

		CIMDiskClient reader = new CIMDiskClient("sw1", "user", "pw", "root/brocade1", false);
		// With only an object path and no association or result class to filter on,
		// associatorNames must still list P1, and exactly one name.
		Enumeration<?> names = reader.associatorNames(new CIMObjectPath("Brocade_Switch.Name=\"A\""));
		assertEquals("P1", ((CIMObjectPath) names.nextElement()).getKey("Name").getValue().getValue());
		assertFalse(names.hasMoreElements());
		reader.close();
	}

	/**
	 * Builds an instance whose single property Name is also its only key, with a fresh class of
	 * the same name.
	 */
	private static CIMWrappedInstance named(String className, String name) throws Exception {
		HashMap<String, Object> props = new HashMap<String, Object>();
		props.put("Name", name);
		Set<String> keys = new HashSet<String>();
		keys.add("Name");
		return new CIMWrappedInstance(className, new CIMWrappedClass(new CIMClass(className)), keys, props);
	}
}
