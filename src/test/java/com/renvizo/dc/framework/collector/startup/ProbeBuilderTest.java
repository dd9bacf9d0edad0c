package com.renvizo.dc.framework.collector.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.framework.collector.probe.GenericProbe;

import org.junit.Test;

/**
 * A collectorconfig task "<probe class>|<probe id>" becomes its probe.
 */
public class ProbeBuilderTest {

	@Test
	public void buildsTheProbeTheTaskNames() {
		ProbeBuilder builder = new ProbeBuilder(GenericProbe.class.getName() + "|TestConnection|emc.xtremio");
		assertEquals("TestConnection|emc.xtremio", builder.getProbeId());
		assertTrue(builder.makeProbe() instanceof GenericProbe);
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownProbeClassFails() {
		new ProbeBuilder("com.renvizo.dc.probe.NoSuchProbe|P1").makeProbe();
	}
}
