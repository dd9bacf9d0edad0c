package com.renvizo.dc.watchdog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SmartUpdaterThreadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void refusesABundleWhoseMd5DoesNotMatch() throws Exception {
        File bundle = tmp.newFile("dc_upgrader.10.0.1.00.zip");
        Files.write(bundle.toPath(), "bundle".getBytes(StandardCharsets.US_ASCII));

        assertTrue(SmartUpdaterThread.isTarOrJarFileCorrupt(bundle.getPath(), "94377c156735b39dfa4ac607234cb87d"));
        assertFalse(SmartUpdaterThread.isTarOrJarFileCorrupt(bundle.getPath(), "94377c156735b39dfa4ac607234cb87c"));
    }
}
