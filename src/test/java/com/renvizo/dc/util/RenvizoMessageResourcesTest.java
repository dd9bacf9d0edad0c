/*
 * Points RENVIZO_HOME at a directory that does not exist, so no message file can be loaded, and
 * looks keys up through getWithDefault.
 */
package com.renvizo.dc.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * RenvizoMessageResources without a message.properties file.
 */
public class RenvizoMessageResourcesTest {

	@Test
	public void anUnknownKeyGivesTheDefaultWhenTheMessageFileIsMissing() {
		System.setProperty("RENVIZO_HOME", "target/no-such-home");
		// A key with no built-in text yields the default passed in.
		assertEquals("RPC server is unavailable", RenvizoMessageResources.getWithDefault("NO_SUCH_SUMMARY", "RPC server is unavailable"));
		// A known key still gives its built-in text "Invalid class" instead of the default passed
		// in, even without a message file.
		assertEquals("Invalid class", RenvizoMessageResources.getWithDefault("WMI_INVALID_CLASS_SUMMARY", "null. not found"));
	}
}
