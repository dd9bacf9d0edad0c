/*
 * Runs HistoricEvents in a child JVM for client01 of META_NBU1 over a computed time range, then
 * checks that exactly one BACKUPEVENT post arrived, carrying one event. The range start is aligned
 * with the data's clock so that just one of the two images falls inside it.
 */
package com.renvizo.dc.probe.symantec.netbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupEvent;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import stubs.TestHome;

/**
 * The historic backup load (load_nbu_backups): the images of one client of a master server in a
 * time range, posted as backup events.
 */
public class HistoricEventsTest {

	private TestHome home;

	@After
	public void close() {
		if (home != null)
			home.close();
	}

	@Test
	public void postsTheClientsImagesOfTheRange() throws Exception {
		home = TestHome.create().withReceiver();
		NbuTestHome.configure(home, NbuTestHome.softwareHome(home, "nbu"), "JobDetailsProbe");
		// the stand-in's images are 2 and 26 hours older than its clock: dataClock, the clock of stubs/nbu/data/server.json,
		// moved by whole days to the last day before this one
		long now = System.currentTimeMillis();
		long dataClock = 1700007200000L;
		// Integer division drops the fraction of a day, so clock is dataClock plus whole elapsed
		// days; 3.5 days after dataClock, it adds 3 days. The range from clock minus 25 hours to
		// now then holds the image 2 hours before clock but not the one 26 hours before it.
		long clock = dataClock + (now - dataClock) / 86400000L * 86400000L;
		// substring(0, 19) cuts the fractional seconds off Timestamp.toString, leaving the
		// yyyy-mm-dd hh:mm:ss form.
		Process load = home.startJava(HistoricEvents.class.getName(), "META_NBU1", "localhost", "client01",
				new Timestamp(clock - 25 * 3600000L).toString().substring(0, 19), new Timestamp(now).toString().substring(0, 19));
		// waitFor returns false on a 60-second timeout, which fails the test; the process is left
		// running in that case.
		assertTrue(load.waitFor(60, TimeUnit.SECONDS));

		List<Map<String, Object>> posts = NbuTestHome.posted(home, "BACKUPEVENT");
		assertEquals(1, posts.size());
		assertEquals("102", posts.get(0).get("TXCODE_BACKUP_TRANS_TYPE_KEY"));
		List<?> events = (List<?>) posts.get(0).get("BACKUP_EVENTS_KEY");
		assertEquals(1, events.size());
		BackupEvent event = (BackupEvent) events.get(0);
		assertEquals("client01_1700000000", event.getBackupEventId());
		assertEquals("client01", event.getClientHostName());
		assertEquals("fs_daily", event.getPolicyLabel());
		assertEquals(Long.valueOf(1048576), event.getKiloBytes());
		assertEquals(Long.valueOf(1200), event.getFileCount());
	}
}
