package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50;

import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.CommandExecParameterHelper;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50RetentionLevel;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.parser.ColumnBoundariesCalculator;
import com.renvizo.dc.util.parser.ColumnarParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Parser to parse the output of following command.
 * bpretlevel -print
 * <pre> Sample output for above command:
	Retention   Retention Days   Daily   Weeks   Retention
	Level       or Calendar      Days    or      Period
	                             (DD/    Cal.    Description
	                             DDD)    (CWW)
	----------  ---------------  -----   -----   ---------------------------------------------
	0           00/001           1       1        One Day Retention Period
	1           01/007           7       7        One Week Retention Period
	2           02/014          14      14        Two Week Retention Period
	3           03/021          21      21        Three Week Retention Period
	4           04/028          28      28        Four Week Retention Period
	5           05/036          36      36        Five Week Retention Period
	6           06/049          49      49        Six Week Retention Period
			orig_pem=0, chg_pem=0, no_chg_pem=0, unchg_pem=0
 * </pre>
 * 
 */
public class NetBackup50RetentionLevelParser {

	/**
	 * Boundaries are first estimated from all lines. Each dashed separator line then resets them
	 * for the lines after it.
	 */
	static Vector parseRetentionLevels(Vector input) {

		List<String> lines = toList(input);
		int[] columnBoundaries = new ColumnBoundariesCalculator().calculateColumnBoundaries(lines);
		ColumnarParser parser = new ColumnarParser(columnBoundaries);

		Vector levels = new Vector();
		for (String line : lines) {
			// The dashed line under the headings gives the exact column edges, so the parser is
			// rebuilt from it.
			if (line != null && line.contains("--")) {
				// only do the heavy calculation if we find a header
				columnBoundaries = new ColumnBoundariesCalculator().calculateColumnBoundariesFromHeadingLine(line);
				parser = new ColumnarParser(columnBoundaries);
			}

			// Blank lines and lines that isHeaderLine matches produce no level.
			if (line == null || line.trim().isEmpty() || isHeaderLine(line)) {
				continue;
			}

			NetBackup50RetentionLevel level = new NetBackup50RetentionLevel();
			// -1 marks a first column that is not an integer; such a line is logged and dropped.
			int retentionLevel = extractInteger(parser.getColumnData(0, line).trim(), -1);
			if (retentionLevel == -1) {
				LogWriter.log.warn("Could not parse retention level from line: " + line);
				continue;
			}
			level.setRetentionLevel(retentionLevel);
			// A retention-days value that is not a plain integer is stored as 0.
			level.setRetentionDays(parseRetentionDays(parser.getColumnData(1, line).trim()));
			level.setDescription(parser.getColumnData(3, line).trim());

			levels.add(level);
		}

		return levels;
	}

	private static int parseRetentionDays(String s) {
		return extractInteger(s, 0);
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null as well as malformed text, so both
	 * return the default.
	 */
	private static int extractInteger(String s, int defaultValue) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException ex) {
			return defaultValue;
		}
	}

	/**
	 * True when the first word of the line contains any one of these words or "--".
	 */
	private static boolean isHeaderLine(final String line) {
		final String first = line.trim().split("\\s+")[0];
		return !(!first.contains("Retention") && !first.contains("Equivalent") && !first.contains("Level")
				&& !first.contains("Period") && !first.contains("Days") && !first.contains("--"));
	}

	/**
	 * Retrieves retention levels
	 * @param nbu50
	 * @return Vector
	 * @throws Exception 
	 */
	public static Vector getRetentionLevels(final NetBackup50Driver nbu50) throws Exception {
		// The command always runs against the driver's master server.
		final CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(nbu50.getMasterServer()));
		final Vector aoLines = aoExec.getResult(nbu50.BPRETLEVEL); 

		return parseRetentionLevels(aoLines);
	}

	/**
	 * Each element is turned into text with toString before column parsing.
	 */
	private static List<String> toList(final Vector vector) {
		List<String> parsedLines = new ArrayList<String>();
		for (Object object : vector) {
			parsedLines.add(object.toString());
		}
		return parsedLines;
	}
}
