package com.renvizo.dc.framework.collector.hostResource;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The resource usage capture: a full one reads the operating system parameters from the platform's bean.
 */
public class CollectorResourceUsageUtilTest {

	@Test
	public void fullCaptureReadsTheOperatingSystemParameters() {
		CollectorResourceUsageUtil.captureResourceUtilization("DC1", "full capture");
		assertEquals("" + Runtime.getRuntime().availableProcessors(),
				CollectorResourceUsageUtil.getOperatingSystemParameters().get("AvailableProcessor"));
	}
}
