package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu65;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

/**
 * Exclude and include dates of a schedule listing.
 */
public class NetBackup65ScheduleParserTest {

	@Test
	public void excludeDateIsReadInTheOrderOfTheServersZoneNotTheCollectorsZone() {
		TimeZone saved = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			// a UTC master writes month first: 4 March 2010 (1267660800 s), whatever the collector's zone
			assertEquals(1267660800L, NetBackup65ScheduleParser.getDate("03/04/2010", "UTC") / 1000);
		} finally {
			TimeZone.setDefault(saved);
		}
	}
}
