/*
 * Polls an empty source: readLine returns null at once, and close then writes the lock file as
 * three lines, built from the "first" and 40 given to the constructor.
 */
package com.renvizo.dc.util;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The reader of a polled file, which records in its lock file where the poll stopped.
 */
public class GenericBufferedReaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void pollWithNothingNewKeepsThePositionInTheLockFile() throws Exception {
		// newFile creates the file empty, so everything the lock file holds after close was
		// written by the reader.
		File lockFile = folder.newFile("messages.lck");
		GenericBufferedReader reader = new GenericBufferedReader(new BufferedReader(new StringReader("")), lockFile, "first", 40);
		assertEquals(null, reader.readLine());
		reader.close();
		// "first" comes back unchanged, the middle line is empty, and the third line is 41, one
		// more than the 40 passed in.
		assertEquals(Arrays.asList("first", "", "41"), Files.readAllLines(lockFile.toPath()));
	}
}
