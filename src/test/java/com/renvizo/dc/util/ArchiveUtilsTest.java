package com.renvizo.dc.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The archive tool: ArchiveUtils.main packs a folder into a tar.xz and unpacks it with -d -o.
 */
public class ArchiveUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void packAndUnpackFolder() throws Throwable {
		File logs = tmp.newFolder("logs");
		Files.write(new File(logs, "a.log").toPath(), "first".getBytes(StandardCharsets.UTF_8));
		new File(logs, "sub").mkdir();
		Files.write(new File(logs, "sub/b.log").toPath(), "second".getBytes(StandardCharsets.UTF_8));

		File archive = new File(tmp.getRoot(), "logs.tar.xz");
		ArchiveUtils.main(new String[] { archive.getPath(), logs.getPath() });

		File out = new File(tmp.getRoot(), "out");
		ArchiveUtils.main(new String[] { "-d", "-o", out.getPath(), archive.getPath() });
		assertEquals("first", read(new File(out, "a.log")));
		assertEquals("second", read(new File(out, "sub/b.log")));
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}
}
