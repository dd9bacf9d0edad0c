/*
 * Checks that a report hook wrapped by a second report does not stay reachable once both are
 * dropped: only a WeakReference to the inner hook is kept, and the test polls until the collector
 * clears it.
 */
package com.renvizo.dc.util;

import static org.junit.Assert.assertTrue;

import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import stubs.TestHome;

/**
 * Reports that wrap other report hooks.
 */
public class AbstractCollectorReportTest {

	/**
	 * Concrete report whose report method does nothing, so only the wrapping done by the
	 * superclass constructor is under test.
	 */
	static class Report extends AbstractCollectorReport {
		Report(DataPosterPlugin.ReportHook wrapped) {
			super(wrapped);
		}

		@Override
		public void report(DataPosterPlugin dataSender, String url, String dataId, Timestamp timestamp, String dataType, String domainId,
				String key, Map<String, List<String>> headers, Map<String, List<String>> properties, Iterable<?> data) {
		}
	}

	@Test
	public void aWrappedHookIsReleasedWithItsWrapper() throws Exception {
		WeakReference<Report> hook = new WeakReference<Report>(new Report(null));
		// The wrapper is discarded at once; holding it in a local would keep the inner hook
		// reachable and the wait below would time out.
		new Report(hook.get());

		// System.gc is only a request, so the check is retried under TestHome.waitFor with a 10000
		// limit instead of being asserted once.
		assertTrue(TestHome.waitFor(10000, () -> {
			System.gc();
			return hook.get() == null;
		}));
	}
}
