/*
 * Turns tabular SNMP text output into one ParseResultObject per data row, keyed by column titles.
 * parse walks the lines, skipping blank ones, and takes titles from the "title" attribute or else
 * from the line at index titleRow - 1. From index titleRow on, it passes each line and its next
 * line to addSummaryLineElement, which splits the line, may join a wrapped next line, and fills
 * the map. parse returns null when no row yields any values.
 */
package com.renvizo.dc.spi.parser;

import com.renvizo.dc.util.LogWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SNMPTabularDataParser extends AbstractDataParser {
	@Override
	public List<ParseResultObject> parse(List<String> outputs) {
		LogWriter.log.trace("Parsing snmp tabular value data.");
		if (outputs == null)
			return null;

		boolean hasTitle = false;
		String[] titles = StringUtils.split(getAttribute("title"), ",");
		if (titles != null) {
			hasTitle = true;
		}

		String instanceStr = getAttribute("instanceStr");

		int title_row = getIntAttribute("titleRow");
		String delimiter = getAttribute("delimiter");
		// A blank delimiter falls back to whitespace characters, which split then treats as runs.
		if (delimiter == null || "".equals(delimiter.trim()))
			delimiter = " \t\n\r\f";
		List<ParseResultObject> parseResultList = null;
		ParseResultObject hro = null;

		for (int i = 0; i < outputs.size(); i++) {
			String line = outputs.get(i);
			if (line.trim().length() == 0)
				continue;
			// With titleRow 2, the titles come from index 1 and data starts at index 2; with
			// titleRow 0, no line is read as titles.
			if (!hasTitle && i == title_row - 1) {
				titles = StringUtils.split(line, delimiter);
			}

			if (i >= title_row) {
				if (titles == null) {
					LogWriter.log.error("No titles are found. Skip parsing output." + line);
					return null;
				}

				if (instanceStr != null && line.startsWith(instanceStr)) {
					// Moves past titleRow - 1 following lines (none for titleRow 0). The current line
					// is still parsed, and nextLine is taken after the jump.
					i += Math.max(title_row - 1, 0);
				}

				String nextLine = null;
				if (i < outputs.size() - 1)
					nextLine = outputs.get(i + 1);

				hro = new ParseResultObject();
				// A return of 1 means the next line was merged into this row, so the loop skips
				// it.
				i += addSummaryLineElement(hro, titles, line, nextLine, instanceStr, delimiter);
				if (!hro.isEmpty()) {
					if (parseResultList == null)
						parseResultList = new ArrayList<ParseResultObject>();
					parseResultList.add(hro);
				}
			}
		}

		return parseResultList;
	}

	private int addSummaryLineElement(ParseResultObject hro, String[] titles, String line, String nextLine, String instanceStr, String delimiter) {
		int additionalDataLine = 0;
		String subTitle = null;

		boolean subTitleCheck = getBoolAttribute("hasSubTitle");
		if (subTitleCheck) {
			int index = line.indexOf(":");
			if (index == -1) {
				// error case. no sub title
				LogWriter.log.error("Parser Configuration error.  There is no subTitle for this row.");
			} else {
				// Keys become the subtitle plus the capitalized title, e.g. "eth0" and "speed"
				// give "eth0Speed".
				subTitle = line.substring(0, index);
				LogWriter.log.trace("row subtitle-->" + subTitle);
				line = line.substring(index + 1).trim();
				LogWriter.log.trace("Line after parsing subtitle: " + line);
			}
		}

		String[] st = split(line, delimiter);
		int n = st.length;
		// For example, with 4 titles, 2 tokens here and 2 on the next line, the lines are joined
		// with the delimiter's first character and split again; any other count leaves hro empty,
		// so parse drops the row.
		if (n < titles.length) {
			LogWriter.log.warn("Data contains less row than the title.-->" + line);
			if (nextLine != null && !(instanceStr != null && nextLine.startsWith(instanceStr))) {
				// With subtitles, a colon on the next line marks a new row rather than a wrap.
				if (subTitleCheck && nextLine.indexOf(":") != -1) {
					LogWriter.log.warn("Skip parsing line as number of elements less than titles -->" + line);
					return 0;
				}

				String[] nextLineSt = split(nextLine, delimiter);
				int m = nextLineSt.length;
				if (n + m == titles.length) {
					LogWriter.log.warn("Data has wrapped to the next line-->" + nextLine);
					additionalDataLine = 1;
					line = line + delimiter.charAt(0) + nextLine;
					st = split(line, delimiter);
					n = st.length;
				} else {
					LogWriter.log.warn("Skip parsing line -->" + line);
					return 0;
				}
			} else {
				LogWriter.log.warn("Skip parsing line -->" + line);
				return 0;
			}
		}

		for (int i = 0; i < titles.length; i++) {
			String data = "";
			if (st[i] != null)
				data = st[i];

			if (titles[i].equals("nil")) {
				// A "nil" column still moves the line past its token.
				line = line.substring(line.indexOf(data) + data.length());
				continue;
			}

			String keyTitle = titles[i].trim();
			if (subTitle != null) {
				keyTitle = subTitle + StringUtils.capitalize(keyTitle);
			}

			if (i != (titles.length - 1))
				hro.put(keyTitle, data.trim());
			else {
				// The last title takes the rest of the line from its token on, so titles "a,b" on
				// "x y z" give b = "y z".
				hro.put(keyTitle, line.substring(line.indexOf(data)).trim());
			}
			// Cutting the line after each token makes indexOf find the next token after it, not an
			// earlier equal substring.
			line = line.substring(line.indexOf(data) + data.length());
		}
		return additionalDataLine;
	}

	/**
	 * Each delimiter character becomes a separator. Runs of whitespace count as one, as in the
	 * titles; any other delimiter keeps empty fields in place, e.g. "a,,c" gives "a", "", "c".
	 */
	private static String[] split(String line, String delimiter) {
		if (delimiter.trim().isEmpty())
			return StringUtils.split(line, delimiter);
		return line.split("[" + delimiter + "]");
	}

	@SuppressWarnings("rawtypes")
    @Override
	public Map<Integer, List> getUnParserDataMap() {
		return null;
	}

}
