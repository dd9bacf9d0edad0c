/*
 * Adds a getNodeHosts instruction naming OSSwiftNodeHostStatusParser to the os.host ipfmapper of a
 * fresh test home, loads the home, then runs that instruction through DriverIPF.execute with one
 * OSSwiftNode and checks the node's IP address comes back as a HostStatus host name.
 */
package com.renvizo.dc.spi.ipf;

import static org.junit.Assert.assertEquals;

import com.renvizo.dc.framework.collector.classloader.SubSystemClient;
import com.renvizo.dc.framework.collector.probe.GenericProbeTest;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.subsystem.openstack.swift.domain.OSSwiftNode;
import com.renvizo.dc.util.HostStatus;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import stubs.TestHome;

/**
 * DriverIPF running an operation of the example generic subsystem os.host, with a Java instruction
 * added to its ipfmapper.
 */
public class DriverIPFTest {

	private TestHome home;

	@After
	public void close() {
		if (home != null)
			home.close();
	}

	@Test
	public void executeHandsTheOperationArgumentsToTheInstruction() throws Exception {
		home = TestHome.create();
		// The new instruction goes just before the closing tag, so it joins the existing
		// instruction set.
		home.replace("mbs/conf/subsystem/os/host/conf/host_ipfmapper.xml", "</InstructionSet>",
				"<Instruction id=\"getNodeHosts\"><instructionContainer>"
						+ "com.renvizo.dc.subsystem.openstack.swift.driver.OSSwiftNodeHostStatusParser"
						+ "</instructionContainer></Instruction></InstructionSet>");
		GenericProbeTest.load(home);
		// The context of openstack.swift, the subsystem whose package holds the instruction's
		// class, is set up before execute.
		SubSystemClient.getInstance().initSubsystemContext("openstack.swift");
		DriverConfig config = new DriverConfig();
		// The vendor id of os.host makes DriverIPF use the mapper edited above; the first id of
		// the set is taken.
		config.setVendorId(SubSystemNameResolver.getVendorIds("os.host").iterator().next());
		OSSwiftNode node = new OSSwiftNode();
		node.setIpAddress("10.0.0.7");

		// The list is the operation's arguments; one node in gives one HostStatus out.
		List<?> hosts = (List<?>) DriverIPF.getInstance().execute("getNodeHosts", config, Collections.singletonList(node));
		assertEquals(1, hosts.size());
		assertEquals("10.0.0.7", ((HostStatus) hosts.get(0)).hostName);
	}
}
