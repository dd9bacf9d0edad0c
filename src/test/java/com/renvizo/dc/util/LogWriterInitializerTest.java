/*
 * Registers a script-logging manager whose file converter always throws, then asks
 * LogWriterInitializer's file-of-caller converter about an event whose caller data is this test's
 * stack. The expected answer is this test's source file, so a failing script converter must not
 * keep the default file name from being returned.
 */
package com.renvizo.dc.util;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.Test;

import ch.qos.logback.classic.spi.LoggingEvent;

/**
 * The logback caller converters of LogWriterInitializer with a script converter.
 */
public class LogWriterInitializerTest {

	@Test
	public void aScriptConverterThatFailsGivesTheDefaultFileName() {
		LogWriter.ScriptLogging.FileOfCallerConverter failing = (event, text) -> {
			throw new IllegalStateException("script converter failed");
		};
		// One dynamic proxy implements both interfaces: getForEvent returns the proxy itself and
		// getFileConverter returns the failing converter. hashCode and equals are answered so the
		// proxy can be stored and compared, and every other method returns null.
		LogWriter.registerScriptLogging((LogWriter.ScriptLoggingManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { LogWriter.ScriptLoggingManager.class, LogWriter.ScriptLogging.class },
				(p, m, a) -> m.getName().equals("getForEvent") ? p : m.getName().equals("getFileConverter") ? failing
						: m.getName().equals("hashCode") ? 1 : m.getName().equals("equals") ? p == a[0] : null));
		LoggingEvent event = new LoggingEvent();
		// The top frame of a new Throwable is this method, whose file is
		// LogWriterInitializerTest.java.
		event.setCallerData(new Throwable().getStackTrace());
		assertEquals("LogWriterInitializerTest.java", new LogWriterInitializer.LogWriterLogbackFileOfCallerConverter().convert(event));
	}
}
