package com.renvizo.dc.spi.logging;

import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * GroovyLogging finding the script location of a log event.
 */
public class GroovyLoggingTest {

	@Test
	public void noEventWithoutARunningScriptHasNoScriptLogging() {
		assertNull(new GroovyLogging().getForEvent(null));
	}
}
