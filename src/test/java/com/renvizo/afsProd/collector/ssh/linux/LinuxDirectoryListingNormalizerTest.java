/*
 * Feeds the normalizer a listing whose reader breaks after two lines and expects a
 * RuntimeException, with the entry read before the break already passed to the result holder.
 */
package com.renvizo.afsProd.collector.ssh.linux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.renvizo.afsProd.collector.ssh.ResultHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The normalizer of the Linux "ls -lR" listing of the SSH file analytics collector.
 */
public class LinuxDirectoryListingNormalizerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aListingCutByAReadFailureIsAFailureNotACompleteListing() {
		List<Object> results = new ArrayList<Object>();
		ResultHolder holder = new ResultHolder() {
			public void consume(Object result) {
				results.add(result);
			}

			public void close() {
			}
		};
		// the first entry arrives, then the connection breaks
		BufferedReader input = new BufferedReader(new StringReader(
				"/etc:\n-rw-r--r-- 1 root root 158 2024-06-03 10:00:00.000000000 +0000 hosts\n")) {
			private int lines;

			@Override
			public String readLine() throws IOException {
				// The third call throws instead of returning null, so the normalizer meets a read
				// failure where it would otherwise see end of input.
				if (++lines > 2)
					throw new IOException("Connection reset");
				return super.readLine();
			}
		};
		assertThrows(RuntimeException.class, () -> new LinuxDirectoryListingNormalizer.Builder().resultHolder(holder)
				.workingDirectory(tmp.getRoot()).ignoreSymlinks().build().normalize(null, input, null));
		// The one entry delivered has its fields joined by bars and its path built from the
		// header's directory, with the timestamp cut to seconds and the zone dropped.
		assertEquals("[-rw-r--r--|root|root|158|2024-06-03 10:00:00|/etc/hosts]", results.toString());
	}
}
