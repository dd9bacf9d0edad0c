package com.renvizo.dc.spi.parser;

import com.renvizo.dc.util.LogWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Maps regex capture groups to the comma-separated "title" attribute, where group n is stored
 * under title n-1. A regex cannot contain a comma, because every comma separates expressions.
 */
public class RegExMatchDataParser extends AbstractDataParser {
	public static final String COMMA = ",";
	public static final String MULTILINE = "multiline";

	@Override
	public List<ParseResultObject> parse(List<String> outputs) {
		LogWriter.log.trace("Parsing output with regular expressions");

		if (outputs == null) {
			LogWriter.log.error("No data for parsing");
			return null;
		}

		// StringUtils.split returns null only for a null attribute, and it treats adjacent commas
		// as one separator, so no empty expressions are produced.
		String[] matches = StringUtils.split(getAttribute("matchEx"), COMMA);
		if (matches == null) {
			LogWriter.log.warn("No value for MATCH_EX attribute");
			return null;
		}
		String[] titles = StringUtils.split(getAttribute("title"), COMMA);
		if (titles == null) {
			LogWriter.log.warn("No value for TITLE attribute");
			return null;
		}

		List<ParseResultObject> parsedResultList = null;

		String matchOptions = getAttribute("matchExOptions");
		// The multiline option overrides the expression count. Only the first expression is then
		// used.
		if (matchOptions != null && MULTILINE.equalsIgnoreCase(matchOptions)) {
			parsedResultList = parseMultiLine(titles, matches, outputs);
		} else if (matches.length > 1) {
			parsedResultList = parseMultiMatch(titles, matches, outputs);
		} else {
			parsedResultList = parseSingle(titles, matches, outputs);
		}

		return parsedResultList;

	}

	/**
	 * Join all Inputs Lines and create single line of Data and then parse it by using one and only Reg Ex.
	 * 
	 * @param titles
	 *            Array of the title.
	 * @param matches
	 *            Array of the Regular Expression.
	 * @param outputs
	 *            Output list.
	 * @return Parsed data List or <code>null</code>.
	 */
	List<ParseResultObject> parseMultiLine(String[] titles, String[] matches, List<String> outputs) {
		List<ParseResultObject> parsedResultList = new ArrayList<ParseResultObject>();

		String outBuf = ParserUtil.getOutputAsString(outputs);
		// DOTALL lets "." cross line terminators in the joined output, so one match can span
		// several input lines.
		Pattern pattern = Pattern.compile(matches[0].trim(), Pattern.DOTALL);

		Matcher m = pattern.matcher(outBuf);
		boolean result = m.find();
		while (result) {
			// The group count must equal the title count exactly. Any mismatch discards everything
			// found so far and returns null.
			if (m.groupCount() != titles.length) {
				LogWriter.log.error("Titles does not match the captured groups in regular expression");
				return null;
			}
			if (parsedResultList == null)
				parsedResultList = new ArrayList<ParseResultObject>();

			ParseResultObject parseResultObject = new ParseResultObject();
			for (int jj = 0; jj < titles.length; jj++) {
				parseResultObject.put(titles[jj], StringUtils.trimToEmpty(m.group(jj + 1)));
			}

			parsedResultList.add(parseResultObject);

			result = m.find();
		}
		return parsedResultList;
	}

	/**
	 * This method is used to run multiple regular Expression on single line and match one after another and do parsing if matched.
	 * 
	 * @param titles
	 *            Array of the title.
	 * @param matches
	 *            Array of the Regular Expressions
	 * @param outputs
	 *            Output as string list.
	 * @return Parsed data List or <code>null</code>.
	 */
	List<ParseResultObject> parseMultiMatch(String[] titles, String[] matches, List<String> outputs) {
		// All expressions fill one shared result object, and titles are consumed in order across
		// them. An expression that does not match neither adds values nor advances the title
		// offset. Returns an empty list, not null, when nothing matched.
		List<ParseResultObject> parsedResultList = new ArrayList<ParseResultObject>();
		ParseResultObject parseResultObject = new ParseResultObject();

		String outBuf = ParserUtil.getOutputAsString(outputs);
		int groupCount = 0;
		boolean atleastOneMatchOccured = false;
		for (String match : matches) {
			Pattern pattern = Pattern.compile(match.trim(), Pattern.DOTALL);
			LogWriter.log.trace("Matching pattern:" + pattern.toString());
			Matcher m = pattern.matcher(outBuf);
			boolean result = m.find();
			if (result) {
				LogWriter.log.trace("Match found:" + m.toString());
				int prevgroupCount = groupCount;

				groupCount += m.groupCount();
				int loopNum = m.groupCount();
				// With 5 titles, a first expression of 3 groups and a second of 4, groupCount
				// becomes 7 and loopNum is 5 - 3 = 2, so the last two groups are dropped. Any
				// later expression gets a zero or negative loopNum and stores nothing.
				if (groupCount > titles.length) {
					LogWriter.log.trace("Titles are less than the matches");
					loopNum = titles.length - prevgroupCount;
				}
				for (int jj = 0; jj < loopNum; jj++) {
					parseResultObject.put(titles[jj + prevgroupCount], StringUtils.trimToEmpty(m.group(jj + 1)));
				}
				atleastOneMatchOccured = true;
			} else {
				LogWriter.log.error("The Reg Expression " + match.trim() +
						"did not match the output");
			}
		}
		if (atleastOneMatchOccured) {
			LogWriter.log.trace("Minimum one match found " + parseResultObject);
			parsedResultList.add(parseResultObject);
		} else {
			LogWriter.log.error("None of Match Expressions match the output");
		}
		return parsedResultList;
	}

	/**
	 * Parse each line of Data and parse it by using one and only Reg Ex.
	 * 
	 * @param titles
	 *            Array of Attribute Titles
	 * @param matches
	 *            Array of Reg Expression
	 * @param outputs
	 *            Output String list.
	 * @return Parsed data List or <code>null</code>.
	 */
	List<ParseResultObject> parseSingle(String[] titles, String[] matches, List<String> outputs) {
		// Stays null when no line matches, so the caller gets null rather than an empty list.
		List<ParseResultObject> parsedResultList = null;
		// There is no DOTALL flag here. Each line is matched on its own, and every match on a line
		// adds an entry.
		Pattern pattern = Pattern.compile(matches[0].trim());

		for (int ii = 0; ii < outputs.size(); ii++) {
			String line = outputs.get(ii);
			Matcher m = pattern.matcher(line);
			boolean result = m.find();
			while (result) {
				if (m.groupCount() != titles.length) {
					LogWriter.log.error("Titles does not match the captured groups in regular expression");
					return null;
				}
				if (parsedResultList == null)
					parsedResultList = new ArrayList<ParseResultObject>();

				ParseResultObject parseResultObject = new ParseResultObject();
				for (int jj = 0; jj < titles.length; jj++) {
					parseResultObject.put(titles[jj], StringUtils.trimToEmpty(m.group(jj + 1)));
				}

				parsedResultList.add(parseResultObject);

				result = m.find();
			}
		}
		return parsedResultList;

	}

	@SuppressWarnings("rawtypes")
    @Override
	public Map<Integer, List> getUnParserDataMap() {
		return null;
	}
}
