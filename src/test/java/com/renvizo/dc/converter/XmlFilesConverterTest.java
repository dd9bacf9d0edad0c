/*
 * Checks XmlFilesConverter.convert on input lines paired with template lines. Where a pair differs
 * only near its end, the input line is kept. An input value also stands in for a template
 * placeholder.
 */
package com.renvizo.dc.converter;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * XmlFilesConverter merging input lines with template lines, with and without a placeholder.
 */
public class XmlFilesConverterTest {

	@Test
	public void linesThatDifferNearTheirEndKeepTheInputLine() {
		// 8081 against 8080, 15 against 10 and 1 against 11 differ only in their last characters,
		// and each result is the input line.
		assertEquals(Arrays.asList("<port>8081</port>", "timeout=15", "<retries>1</retries>"),
				new XmlFilesConverter().convert(Arrays.asList("<port>8081</port>", "timeout=15", "<retries>1</retries>"),
						Arrays.asList("<port>8080</port>", "timeout=10", "<retries>11</retries>")));
		// The template's $HOME_DIR$ placeholder yields the input's value /opt/dc.
		assertEquals(Arrays.asList("home=/opt/dc"), new XmlFilesConverter().convert(Arrays.asList("home=/opt/dc"), Arrays.asList("home=$HOME_DIR$")));
	}
}
