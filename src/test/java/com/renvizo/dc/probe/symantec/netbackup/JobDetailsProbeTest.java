/*
 * Checks the job probes of META_NBU1 over two collector runs on one software home. Between the
 * runs the test edits the job data so the second run sees the active job finished and a new one
 * queued, and it enables the duplication probe for that run only. Posts accumulate in the
 * receiver, so the first run's post is index 0 and the second run's is index 1. A second test uses
 * a home reporting version 5.1 and expects the same four jobs. jobs turns a post into a map of
 * JobDetails sorted by job id.
 */
package com.renvizo.dc.probe.symantec.netbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.framework.collector.startup.DataCollector;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupEvent;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.JobDetail;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import stubs.TestHome;

/**
 * Job details and duplication jobs of META_NBU1, from DataCollector: a first cycle posts every job
 * bpdbjobs lists, a second (after the master ran on) only the new ones and those the receiver still
 * holds open; the duplication of an image is posted once as its backup event.
 */
public class JobDetailsProbeTest {

	private TestHome home;

	@After
	public void close() {
		if (home != null)
			home.close();
	}

	@Test
	public void postsNewAndOpenJobsAcrossTwoCyclesAndTheDuplicatedImage() throws Exception {
		home = TestHome.create().withReceiver();
		File nbu = NbuTestHome.softwareHome(home, "nbu");
		NbuTestHome.configure(home, nbu, "JobDetailsProbe", "DuplicationJobProbe");
		// the duplication jobs in the second cycle only, when the receiver holds the first one's jobs
		String duplicationThread = "(<active>)\\d(</active>\\s*<validationLevel>0</validationLevel>\\s*<schedule>0</schedule>\\s*<task>[^<]*DuplicationJobProbe<)";
		// Java reads $10 as group 1 followed by a literal 0, because there is no group 10. This
		// writes active 0 here, and the later $11$2 writes active 1.
		home.replace(NbuTestHome.CONFIG, duplicationThread, "$10$2");
		// the failed job 1202 has a backup id, and its errors are looked for in the last hour alone
		home.replace("nbu/data/jobs.json", "(\"id\": 1202,)", "$1 \"backupId\": \"client02_1700001000\",");
		// of a cumulative incremental schedule (type 2)
		home.replace("nbu/data/jobs.json", "(\"id\": 1202,[^}]*\"scheduleType\": )0", "$12");
		// The new element is inserted just before the closing AdditionalElements tag, so it joins
		// the existing elements.
		home.replace(NbuTestHome.CONFIG, "</AdditionalElements>",
				"<Element><key>PARAM:ERROR_BACKUP_HOURS##1</key><value>1</value></Element></AdditionalElements>");

		Process first = home.startJava(DataCollector.class.getName(), home.configValue("ID"), "META_NBU1");
		assertTrue(TestHome.waitFor(60000, () -> NbuTestHome.posted(home, "JOBDETAILS").size() == 1));
		// The first collector is killed once its post is in, so the second run is the only
		// collector reading the edited job data.
		first.destroyForcibly().waitFor(20, TimeUnit.SECONDS);

		Map<Long, JobDetail> jobs = jobs(NbuTestHome.posted(home, "JOBDETAILS").get(0));
		assertEquals("[1201, 1202, 1203, 1204]", jobs.keySet().toString());
		JobDetail done = jobs.get(1201L);
		assertEquals(3, done.getState());
		assertEquals(0, done.getStatus());
		assertEquals("client01", done.getClient());
		assertEquals("fs_daily", done.getPolicyName());
		assertEquals(1048576, done.getTryJobDetails()[0].getKilobytes());
		// the finished backup's image (bpimagelist), with its disk and tape copies
		BackupEvent image = done.getBackupEvent();
		assertEquals("client01_1700000000", image.getBackupEventId());
		assertEquals(Long.valueOf(1048576), image.getKiloBytes());
		assertEquals(2, image.getTapes().size());
		assertEquals(58, jobs.get(1202L).getStatus());
		// its event is built from bperror: the job's lines, then none of the last hour
		BackupEvent failed = jobs.get(1202L).getBackupEvent();
		assertEquals("1202", failed.getJobId());
		assertEquals(Long.valueOf(58), failed.getStatus());
		assertTrue(failed.getBackupErrors().isEmpty());
		assertEquals(Integer.valueOf(2), failed.getEventType());
		assertEquals(1, jobs.get(1203L).getState());
		assertEquals(4, jobs.get(1204L).getJobType());

		// the master runs on: the active job ends and a new one starts
		ObjectMapper json = new ObjectMapper();
		File jobsFile = new File(nbu, "data/jobs.json");
		// Jackson maps the JSON array to maps holding Integer values, which is why started is cast
		// to Integer. Index 2 must be job 1203, the job the first run saw as active.
		List<Map<String, Object>> data = json.readValue(jobsFile, List.class);
		Map<String, Object> active = data.get(2);
		active.put("state", 3);
		active.put("status", 0);
		active.put("ended", (Integer) active.get("started") + 600);
		// Writing the first job out and reading it back makes an independent copy, so editing
		// newJob leaves job 1201 unchanged. Removing backupId leaves the queued job without an
		// image.
		Map<String, Object> newJob = json.readValue(json.writeValueAsString(data.get(0)), Map.class);
		newJob.put("id", 1205);
		newJob.put("state", 0);
		newJob.remove("backupId");
		data.add(newJob);
		json.writeValue(jobsFile, data);

		// Sets active back to 1, so the duplication probe runs in the second run only.
		home.replace(NbuTestHome.CONFIG, duplicationThread, "$11$2");
		home.startJava(DataCollector.class.getName(), home.configValue("ID"), "META_NBU1");
		// OPENJOBS told it 1203 is open and 1204 the last job: it posts 1205 and 1203 alone; DUPJOB
		// asked for the duplicated images (100) and closed the transaction at the last one (101)
		assertTrue(TestHome.waitFor(60000, () -> NbuTestHome.posted(home, "JOBDETAILS").size() == 2
				&& NbuTestHome.posted(home, "DUPJOB").size() == 2));
		// Index 1 is the second run's post; the first run's post stays at index 0.
		jobs = jobs(NbuTestHome.posted(home, "JOBDETAILS").get(1));
		assertEquals("[1203, 1205]", jobs.keySet().toString());
		assertEquals(3, jobs.get(1203L).getState());
		assertEquals(0, jobs.get(1205L).getState());

		// the duplication job of client01_1700000000: its image as a backup event
		List<Map<String, Object>> events = NbuTestHome.posted(home, "BACKUPEVENT");
		assertEquals(1, events.size());
		// A duplication post carries one event under BACKUP_EVENT_KEY, where the historic load
		// posts a list under BACKUP_EVENTS_KEY.
		BackupEvent duplicated = (BackupEvent) events.get(0).get("BACKUP_EVENT_KEY");
		assertEquals("client01_1700000000", duplicated.getBackupEventId());
		assertEquals("fs_daily", duplicated.getPolicyLabel());
		assertEquals(Long.valueOf(0), duplicated.getStatus());
	}

	@Test
	public void aNetBackup51MasterPostsItsJobsThroughTheJobScript() throws Exception {
		home = TestHome.create().withReceiver();
		// Setting both version and localVersion to 5.1 in server.json makes the collector choose
		// its 5.x driver.
		File nbu = NbuTestHome.softwareHome(home, "nbu", "version", "5.1", "localVersion", "5.1");
		NbuTestHome.configure(home, nbu, "JobDetailsProbe");

		// the 5.x driver writes mbs/bin/<master>_runbpdbjobs.sh, which sends bpdbjobs to the swap file it reads
		home.startJava(DataCollector.class.getName(), home.configValue("ID"), "META_NBU1");
		assertTrue(TestHome.waitFor(60000, () -> NbuTestHome.posted(home, "JOBDETAILS").size() == 1));
		assertEquals("[1201, 1202, 1203, 1204]", jobs(NbuTestHome.posted(home, "JOBDETAILS").get(0)).keySet().toString());
	}

	/**
	 * Keeps only the JobDetail entries of a post, keyed and sorted by job id. Other objects in the
	 * list are skipped, and a repeated id keeps the last entry.
	 */
	private static Map<Long, JobDetail> jobs(Map<String, Object> post) {
		Map<Long, JobDetail> jobs = new TreeMap<Long, JobDetail>();
		for (Object o : (List<?>) post.get("JOBDETAILS_KEY"))
			if (o instanceof JobDetail)
				jobs.put(((JobDetail) o).getJobId(), (JobDetail) o);
		return jobs;
	}
}
