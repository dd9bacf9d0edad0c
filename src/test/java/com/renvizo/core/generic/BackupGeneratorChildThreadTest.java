package com.renvizo.core.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalneren.backupProd.generic.GenericBackupJob;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import stubs.DataReceiverStub;
import stubs.TestHome;

public class BackupGeneratorChildThreadTest {

    private TestHome home;
    private Process process;

    @After
    public void close() {
        if (process != null) {
            process.destroyForcibly();
        }
        if (home != null) {
            home.close();
        }
    }

    @Test
    public void loadGenericBackupDataPostsEveryJobOnceWithoutTransactions() throws Exception {
        home = TestHome.create().withReceiver();
        // The output redirect below needs the logs folder to exist before the process starts.
        home.file("logs").mkdirs();
        // run from outside the home: the data file path of the example home is relative to it
        ProcessBuilder pb = new ProcessBuilder("sh", home.file("mbs/bin/loadGenericBackupData.sh").getPath(), "EC1", "901")
                .redirectErrorStream(true).redirectOutput(home.file("logs/loadGenericBackupData.out"));
        // The script gets the test classpath through RENVIZO_CLASSPATH.
        pb.environment().put("RENVIZO_CLASSPATH", TestHome.classpath());
        process = pb.start();

        // If the script has not exited after 60 s, waitFor returns false and the test fails here,
        // before exitValue could throw.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());
        List<File> posts = home.receiver.received("datareceiver");
        // Three posts, each one a job, mean no other kind of post was sent.
        assertEquals(3, posts.size());
        for (File post : posts) {
            List<Object> job = DataReceiverStub.readObjects(post);
            assertEquals(901L, job.get(0));
            assertTrue(job.get(1) instanceof GenericBackupJob);
        }
    }
}
