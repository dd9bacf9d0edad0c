/*
 * Passes the header "D NAME" and two rows and expects column starts 0 and 2: the first column is
 * one character wide, followed by one space, and must still get its own boundary.
 */
package com.renvizo.dc.util.parser;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * Column starts found in fixed-width command output.
 */
public class ColumnBoundariesCalculatorTest {

	@Test
	public void oneCharacterWideColumnGetsItsBoundary() {
		assertArrayEquals(new int[] { 0, 2 },
				new ColumnBoundariesCalculator().calculateColumnBoundaries(Arrays.asList("D NAME", "0 tape1", "1 tape2")));
	}
}
