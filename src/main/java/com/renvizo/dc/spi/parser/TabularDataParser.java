package com.renvizo.dc.spi.parser;

import com.renvizo.dc.util.LogWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

/**
 * Tabular data parser will parse data base on the tabular title.
 */

public class TabularDataParser extends AbstractDataParser {

	/**
	 * Parse the data according to title attribute and instanceStr attribute
	 */
	@Override
	public List<ParseResultObject> parse(List<String> outputs) {
		LogWriter.log.trace("Parsing tabular value data.");
		if (outputs == null) {
			return null;
		}

		String[] titles;
		boolean hasTitle = false;

		// Comma-separated titles. Without them, titles come from line titleRow, counted from 1.
		String titlesStr = getAttribute("title");
		titles = StringUtils.split(titlesStr, ",");
		if (titles != null) {
			hasTitle = true;
		}

		String instanceStr = getAttribute("instanceStr");
		// Data starts at index title_row, the line right after the title line. A blank title line
		// is skipped, so titles stay null and parsing returns null.
		int title_row = getIntAttribute("titleRow");

		String delimiter = getAttribute("delimiter");
		if (delimiter == null || "".equals(delimiter.trim())) {
			// StringTokenizer treats each char as its own delimiter, so the default splits on any
			// whitespace.
			delimiter = " \t\n\r\f";
		}

		List<ParseResultObject> parseResultList = null;
		ParseResultObject hro = null;

		for (int i = 0; i < outputs.size(); i++) {
			String line = outputs.get(i);

			if (line.trim().length() == 0) {
				continue;
			}

			if (!hasTitle && i == title_row - 1) {
				// extract the title row
				titles = StringUtils.split(line, delimiter);
			}

			if (i >= title_row) {
				if (titles == null) {
					LogWriter.log.error(new StringBuilder().append("No titles are found. Skip parsing output.").append(line)
							.toString());
					return null;
				}

				// now parse the data
				// particular instance output has subline we need to remove
				if (instanceStr != null) {

					if (line.startsWith(instanceStr)) {
						// ignore the subline
						i = i + (title_row - 1);
					}
				}

				String nextLine = null;
				if (i < outputs.size() - 1) {
					nextLine = outputs.get(i + 1);
				}

				hro = new ParseResultObject();
				// Adds 1 when the row wrapped onto the next line, so that line is not parsed
				// again.
				i = i + addSummaryLineElement(hro, titles, line, nextLine, instanceStr, delimiter);

				// Empty rows are dropped. If no row survives, the method returns null rather than
				// an empty list.
				if (!hro.isEmpty()) {
					if (parseResultList == null) {
						parseResultList = new ArrayList<ParseResultObject>();
					}

					parseResultList.add(hro);
				}

			}
		}

		return parseResultList;
	}

	/**
	 * Add additional summary line element to the specified result object.
	 * Returns the number of additional lines consumed from the output.
	 */
	private int addSummaryLineElement(ParseResultObject hro, String[] titles, String line, String nextLine,
			String instanceStr, String delimiter) {
		int additionalDataLine = 0;

		String subTitle = null;
		// With hasSubTitle, text before the first colon prefixes every key. "eth0: 1" with title
		// "rx" gives key "eth0Rx".
		boolean subTitleCheck = getBoolAttribute("hasSubTitle");

		if (subTitleCheck) {
			int index = line.indexOf(":");
			if (index == -1) {
				LogWriter.log.error("Parser Configuration error.  There is no subTitle for this row.");
			} else {
				subTitle = line.substring(0, index);
				LogWriter.log.trace(new StringBuilder().append("row subtitle-->").append(subTitle).toString());
				line = line.substring(index + 1).trim();
				LogWriter.log.trace(new StringBuilder().append("Line after parsing subtitle: ").append(line).toString());
			}
		}

		StringTokenizer st = null;
		st = new StringTokenizer(line, delimiter);

		// A short row is merged with the next line only when their token counts add up exactly to
		// the number of titles.
		if (st.countTokens() < titles.length) {
			// data contains less row ,there may be a data wrap to the nextline
			LogWriter.log.warn(new StringBuilder().append("Data contains less row than the title.-->").append(line).toString());
			if (nextLine == null || (instanceStr != null && nextLine.startsWith(instanceStr))) {
				LogWriter.log.warn(new StringBuilder().append("Skip parsing line -->").append(line).toString());
				return additionalDataLine;
			}

			// A next line with a colon starts its own subtitled row, so it is not merged.
			if (subTitleCheck && nextLine.indexOf(":") != -1) {
				LogWriter.log.warn(new StringBuilder()
						.append("Skip parsing line as number of elements less than titles -->")
						.append(line).toString());
				return additionalDataLine;
			}

			StringTokenizer nextLineSt = new StringTokenizer(nextLine, delimiter);

			if (st.countTokens() + nextLineSt.countTokens() != titles.length) {
				LogWriter.log.warn(new StringBuilder().append("Skip parsing line -->").append(line).toString());
				return additionalDataLine;
			}

			LogWriter.log.warn(new StringBuilder().append("Data has wrapped to the next line-->").append(nextLine).toString());

			line = (new StringBuilder()).append(line)
					.append(delimiter)
					.append(nextLine).toString();
			st = new StringTokenizer(line, delimiter);
			additionalDataLine = 1;

		}

		for (int i = 0; i < titles.length; i++) {
			String data = "";

			// Missing tokens become empty strings.
			if (st.hasMoreTokens()) {
				data = st.nextToken();
			}

			if (!titles[i].equals("nil")) {
				String keyTitle = titles[i].trim();

				if (subTitle != null) {
					keyTitle = (new StringBuilder()).append(subTitle)
							.append(StringUtils.capitalize(keyTitle))
							.toString();
				}

				if (i != titles.length - 1) {
					hro.put(keyTitle, data.trim());
				} else {
					// last title may contain data without separater, so we
					// should add the remaining data to last title.
					hro.put(keyTitle, line.substring(line.indexOf(data)).trim());
				}
			}
			// Cuts the line after the token, "nil" columns too, so later indexOf calls search past
			// earlier columns.
			line = line.substring(line.indexOf(data) + data.length());
		}
		return additionalDataLine;
	}

	@Override
	public Map<Integer, List> getUnParserDataMap() {
		// This parser never collects unparsed lines.
		return null;
	}
}
