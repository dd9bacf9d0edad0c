/*
 * Prepares a test home for the META_NBU1 collector and reads back what it posted. Call
 * softwareHome first, because configure takes its path. configure rewrites collectorconfig.xml,
 * and posted decodes the receiver's serialized envelopes, so tests call it after starting the
 * collector.
 */
package com.renvizo.dc.probe.symantec.netbackup;

import com.renvizo.dc.framework.common.dataPackager.DataEnvelope;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.DataReceiverStub;
import stubs.TestHome;

/**
 * Test helper: the example NetBackup collector META_NBU1 in a test home, on a software home of its
 * own (links to the stand-in's commands in stubs/nbu and a copy of its data folder, which a test may
 * change).
 */
public class NbuTestHome {

	static final String CONFIG = "mbs/conf/collectorconfig.xml";

	/**
	 * A software home in the test home: netbackup and volmgr link to the stand-in's commands, data is
	 * a copy of stubs/nbu/data with the given server.json values (pairs of name, value) set.
	 */
	public static File softwareHome(TestHome home, String name, String... serverValues) throws IOException {
		File nbu = home.file(name);
		File data = new File(nbu, "data");
		data.mkdirs();
		for (String commands : Arrays.asList("netbackup", "volmgr"))
			Files.createSymbolicLink(new File(nbu, commands).toPath(), new File("stubs/nbu", commands).getAbsoluteFile().toPath());
		for (File f : new File("stubs/nbu/data").listFiles())
			Files.copy(f.toPath(), new File(data, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		// serverValues come as name/value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException at the last name. Only quoted string values are replaced:
		// "version": "x" becomes "version": "5.1" for the pair version, 5.1.
		for (int i = 0; i < serverValues.length; i += 2)
			home.replace(name + "/data/server.json", "\"" + serverValues[i] + "\": \"[^\"]*\"", "\"" + serverValues[i] + "\": \"" + serverValues[i + 1] + "\"");
		return nbu;
	}

	/**
	 * Keeps META_NBU1 alone and, of its NetBackup child threads, those whose task names one of the probes;
	 * they run once at start, on the given software home.
	 */
	public static void configure(TestHome home, File softwareHome, String... probes) throws IOException {
		home.keepCollectors("META_NBU1");
		// (?s) lets .*? cross line breaks, and the lazy match stops at the first closing tag, so
		// each child thread is matched alone. Its leading whitespace is part of the match, so
		// removed threads leave no blank lines.
		Matcher m = Pattern.compile("(?s)\\s*<childThread>.*?</childThread>").matcher(home.read(CONFIG));
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			// the NetBackup child threads (the WatchDog has one too)
			boolean keep = !m.group().contains("symantec.netbackup.") && !m.group().contains("GenericProbe|NBU");
			for (String probe : probes)
				keep |= m.group().contains("|" + probe + "</task>");
			// quoteReplacement keeps any $ or backslash inside a kept block literal.
			m.appendReplacement(sb, keep ? Matcher.quoteReplacement(m.group()) : "");
		}
		m.appendTail(sb);
		// Schedule 0 replaces the every-15-minutes cron, so the kept threads run once at start,
		// and the relative stubs/nbu home becomes the absolute software home path.
		home.write(CONFIG, sb.toString().replace("<schedule>*/15 * * * *</schedule>", "<schedule>0</schedule>")
				.replace("<subsystemSoftwareHome>stubs/nbu<", "<subsystemSoftwareHome>" + softwareHome.getAbsolutePath() + "<"));
	}

	/** The data of every datareceiverservice post with that data id, oldest first. */
	public static List<Map<String, Object>> posted(TestHome home, String dataId) throws Exception {
		List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
		// Files are matched by the suffix -<dataId>.ser, and only the first object of each file is
		// read as its envelope. Oldest-first order depends on the order received returns the files
		// in.
		for (File f : home.receiver.received("datareceiverservice"))
			if (f.getName().endsWith("-" + dataId + ".ser"))
				posts.add(((DataEnvelope) DataReceiverStub.readObjects(f).get(0)).getData());
		return posts;
	}
}
