package com.renvizo.dc.subsystem.emc.symmetrix.parsers.symstatParser;

import com.renvizo.dc.util.LogWriter;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Static conversions shared by the builders, where -1 is the common marker for a missing value.
 */
public class SymstatXmlParserHelper 
{
	/**
	 * Parse the string value of a property to a long.
	 * 
	 * @param stringValue The property value to be converted to a long.
	 * 
	 * @return The string parsed to a long value, or -1 if it couldn't be 
	 * parsed.
	 */
	
	static long parseLongValue(String stringValue) {
		long longValue;
		
		// "N/A" returns -1 without logging. Any other unparseable text, decimals included, is
		// logged and also returns -1, so a literal -1 cannot be told apart from a missing value.
		if( stringValue == null || stringValue.equals("N/A") ) {
			// There's no value for this metric.
			return -1L;
		}

		try {
			longValue = Long.parseLong(stringValue);
		}
		catch(Exception e) {
			// Can't parse the string to a long value.
			LogWriter.log.error(
					"Could not parse long value from : " + stringValue
			);
			LogWriter.log.error(e.getMessage());
			longValue = -1L;
		}

		return longValue;
	}

	/**
	 * Take two timestamps and get the time interval in seconds between those
	 * two timestamps.
	 * 
	 * @param start - The first timestamp.
	 * @param end - The second timestamp.
	 * 
	 * @return The time interval in seconds between the two timestamps, as
	 * an integer, or -1 if one of the input parameters is null or if
	 * end is before start.
	 */

	static int getIntervalLengthInSeconds(java.sql.Date start,
			java.sql.Date end) {
		
		int interPollInterval;
		
		long startMs, endMs, length;
		if( 
			( start == null ) || ( end == null ) || ( end.before(start) )
		){
			LogWriter.log.error("Cannot compute time interval between " +
					start + " and " + end);
			return -1;
		}
		
		startMs = start.getTime();
		endMs = end.getTime();
		length = endMs - startMs;
		LogWriter.log.debug("Interval between " + start + " and " + end + 
				" : " + (length/1000L));
		
		// Whole seconds, truncated, e.g. 60999 ms gives 60, and equal timestamps give 0.
		interPollInterval = (int) ((length/1000L));
		
		return interPollInterval;
	}

	/**
	 * Parse a string representing a timestamp to a Date object, falling
	 * back to the current time if it can't be parsed.
	 * @param dateString - The timestamp, as a String.
	 * @param dateFormat - The format used to parse the timestamp.
	 */
	
	static java.sql.Date parseDate(String dateString, 
			SimpleDateFormat dateFormat) {
		java.util.Date javaDate;
		
		java.sql.Date sqlDate;
		
		LogWriter.log.debug("Parsing date \"" + dateString + "\" with date " +
				"format pattern : " + dateFormat.toPattern());
		
		try {
			// Convert the date string to a java.util.Date object.
			javaDate = dateFormat.parse(dateString);
		} 
		catch (ParseException e) {
			LogWriter.log.error("Could not parse date \"" + dateString + 
					"\" with date format pattern : " + dateFormat.toPattern());
			LogWriter.log.error(e.getMessage());
			LogWriter.log.error("Will use current time instead.");
			// Falling back to the current time means an unparseable end time yields the length
			// from the start until now.
			javaDate = new java.util.Date();
		}
		
		sqlDate = new java.sql.Date(javaDate.getTime());
		
		return sqlDate;
	}
}
