/*
 * Reads short comma-separated text and checks that readLine keeps each line's terminator, returns
 * an unterminated last line as it is and gives null at the end. It also checks that an observer
 * writing to a PrintWriter receives every line. The second constructor argument is 0 in every
 * test.
 */
package com.renvizo.dc.util;

import static org.junit.Assert.assertEquals;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

import com.renvizo.dc.spi.protocolHandler.PrintWriterEmittingObserver;

/**
 * The line reader that hands each line it reads to its observers, as the raw data file of a command.
 */
public class LargeBufferedReaderTest {

	@Test
	public void rawDataObserverGetsEachLineAsRead() throws Exception {
		StringWriter raw = new StringWriter();
		LargeBufferedReader reader = new LargeBufferedReader(new StringReader("a,1\nb,2\n"), 0);
		reader.addObserver(new PrintWriterEmittingObserver(new PrintWriter(raw)));
		while (reader.readLine() != null);
		reader.close();
		// The observer's output equals the input exactly, so it gets each line with its "\n" and
		// adds none of its own.
		assertEquals("a,1\nb,2\n", raw.toString());
	}

	@Test
	public void lastLineWithoutLineEndIsRead() throws Exception {
		LargeBufferedReader reader = new LargeBufferedReader(new StringReader("a,1\nb,2"), 0);
		assertEquals("a,1\n", reader.readLine());
		assertEquals("b,2", reader.readLine());
		assertEquals(null, reader.readLine());
	}

	@Test
	public void carriageReturnAndLineFeedEndOneLine() throws Exception {
		LargeBufferedReader reader = new LargeBufferedReader(new StringReader("a,1\r\nb,2\r\n"), 0);
		// "\r\n" counts as one line end, and both characters stay on the returned line.
		assertEquals("a,1\r\n", reader.readLine());
		assertEquals("b,2\r\n", reader.readLine());
		assertEquals(null, reader.readLine());
	}
}
