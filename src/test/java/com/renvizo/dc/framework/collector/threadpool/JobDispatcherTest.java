package com.renvizo.dc.framework.collector.threadpool;

import static org.junit.Assert.assertEquals;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.framework.common.constant.Status;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Test;

import stubs.TestHome;

/**
 * Two probes submitting their jobs to the dispatcher at once, each clearing the queues that are left empty.
 */
public class JobDispatcherTest {

	@Test
	public void twoSubmitsAtOnce() throws Exception {
		TestHome home = TestHome.create().keepCollectors("META_11");
		try {
			CollectorConf.loadProperties(home.file("mbs/conf/collectorconfig.xml").getPath());
			Constructor<JobDispatcher> constructor = JobDispatcher.class.getDeclaredConstructor();
			constructor.setAccessible(true);
			JobDispatcher dispatcher = constructor.newInstance();
			// the second probe's submit runs to its end just as the first reads the emptied queue of an earlier probe
			Thread[] second = new Thread[1];
			dispatcher.jobsMap = new ConcurrentHashMap<String, Queue>() {
				@Override
				public Queue get(Object key) {
					if ("earlier".equals(key) && second[0] == null) {
						second[0] = new Thread(() -> dispatcher.submit(new ArrayList<RunnableJob>(), "probe2"));
						second[0].start();
						try {
							second[0].join();
						} catch (InterruptedException e) {
							throw new IllegalStateException(e);
						}
					}
					return super.get(key);
				}
			};
			dispatcher.jobsMap.put("earlier", new ConcurrentLinkedQueue<RunnableJob>());
			RunnableJob job = new RunnableJob() {
				@Override
				public void process() {
				}
			};
			dispatcher.submit(Arrays.asList(job), "probe1");
			assertEquals("[probe1]", dispatcher.jobsMap.keySet().toString());
		} finally {
			home.close();
		}
	}

	@Test
	public void jobWhoseCreatorIdCannotBeSplitEndsInError() {
		RunnableJob job = new RunnableJob() {
			@Override
			public void process() {
			}
		};
		// a creator id with no thread id after its task
		job.setCreatorID("META-11#Task");
		job.run();
		assertEquals(Status.ERROR, job.getSubSystemProcessingStatus().getStatus());
	}
}
