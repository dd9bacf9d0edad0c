package com.renvizo.dc.util;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The line reader that hands each line it reads to its observers.
 */
public class LargeBufferedReaderTest {

	@Test
	public void observerGetsEachLineAndTheClose() throws Exception {
		List<Object> seen = new ArrayList<Object>();
		LargeBufferedReader reader = new LargeBufferedReader(new StringReader("a,1\n"), 0);
		reader.addObserver((o, arg) -> seen.add(arg));
		reader.readLine();
		reader.close();
		assertEquals(Arrays.asList("a,1\n", null), seen);
	}
}
