/*
 * Formats 2 January 2020 15:04:05 with the shared flatDate formatter and expects month, day,
 * four-digit year and 24-hour time with no separators.
 */
package com.renvizo.dc.util;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * The shared date formatters of DateUtil2.
 */
public class DateUtil2Test {

	@Test
	public void flatDateHoldsHourMinutesAndSeconds() {
		// GregorianCalendar counts months from 0, so month 0 is January and the string reads 01 02
		// 2020 15 04 05.
		assertEquals("01022020150405", DateUtil2.flatDate.format(new GregorianCalendar(2020, 0, 2, 15, 4, 5).getTime()));
	}
}
