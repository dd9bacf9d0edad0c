package com.renvizo.dc.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Formats a Calendar as "yyyy-MM-dd HH:mm:ss.SSS" with an optional trailing zone ID, and parses
 * that text back.
 */
public class DateUtils {
    private static final Set<String> AVAILABLE_TIMEZONE_IDS = new TreeSet<String>(Arrays.asList(TimeZone.getAvailableIDs()));
    /**
     * These entries are lowercase because lookups lowercase the ID first.
     */
    static final Set<String> ZULU_TIMEZONE_IDS = new HashSet<String>(Arrays.asList("z",
            "xsd 'z' timezone"));

    private static final String CALENDAR_DATE_FORMAT_STR = "yyyy-MM-dd HH:mm:ss.SSS";
    static final int CALENDAR_DATE_FORMAT_STR_LEN = CALENDAR_DATE_FORMAT_STR.length();
    /**
     * Use this instead of Date.toString() to guarantee millis are preserved in the output.
     */
    public static String toTimestampString(Timestamp timestamp) {
        if (timestamp == null)
            return null;
        DateFormat format = CALENDAR_DATE_FORMAT.get();
        return format.format(timestamp);
    }
    public static String toTimestampString(Timestamp timestamp, DateFormat format) {
        if (timestamp == null)
            return null;
        return format.format(timestamp);
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. Non-lenient
     * parsing rejects out-of-range fields.
     */
    static final ThreadLocal<SimpleDateFormat> CALENDAR_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat format = new SimpleDateFormat(CALENDAR_DATE_FORMAT_STR);
            format.setLenient(false);
            return format;
        }
    };

    public static String toCalendarString(Calendar cal) {
        return toCalendarString(cal, true);
    }

    public static String toCalendarString(Calendar cal, DateFormat format) {
        return toCalendarString(cal, format, true);
    }

    public static String toCalendarString(Calendar cal, boolean addTimezone) {
        return toCalendarString(cal, null, addTimezone);
    }

    /**
     * Converts a Calendar object to a string. Millis are preserved, and the
     * default format is yyyy-MM-dd HH:mm:ss.SSS, used when no DateFormat is provided.
     * Basically just a wrapper to format.format(cal) with some niceties thrown in
     *
     * @param addTimezone if true, the timezone is appended as [space]z, where 'z' is the timzone's id.
     */
    public static String toCalendarString(Calendar cal, DateFormat format, boolean addTimezone) {
        if (cal == null)
            return null;

        format = (format == null) ? CALENDAR_DATE_FORMAT.get() : format;

        TimeZone tz = cal.getTimeZone();
        // write Zulu timezone ids as 'UTC'
        String tzId = (tz == null) ? null : tz.getID();
        if (tzId != null && ZULU_TIMEZONE_IDS.contains(tzId.toLowerCase())) {
            tzId = TimeZone.getTimeZone("UTC").getID();
        }

        // note we have to set the calendar, in case tz isn't set on the format; a copy, as the format is
        // shared and its later uses set the time of its calendar
        format.setCalendar((Calendar) cal.clone());
        String s = format.format(cal.getTime());

        if (addTimezone && tzId != null && !tzId.isEmpty()) {
            s += " " + tzId;
        }
        return s;
    }

    /**
     * Converts a string from the date formatter toCalendarString() back to a
     * Calendar.
     */
    public static Calendar fromCalendarString(String dateStr) throws ParseException {
        return fromCalendarString(dateStr, null);
    }

    public static Calendar fromCalendarString(String dateStr, DateFormat parser) throws ParseException {
        return fromCalendarString(dateStr, parser, null);
    }

    /**
     * Converts a string from the date formatter with calendar format (
     * toCalendarString()) back to a Calendar.
     *
     * @param parser the format used to parse the incoming string; the default calendar format is used when null
     * @param forceTzId if not null, replaces a timezone id found after the date
     */
    public static Calendar fromCalendarString(String dateStr, DateFormat parser, String forceTzId)
            throws ParseException {
        if (dateStr == null)
            return null;

        parser = (parser == null) ? CALENDAR_DATE_FORMAT.get() : parser;

        String tzId = null;
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();

        // the timezone id, if any, is the remaining text after the parsed date
        cal.setTimeZone(TimeZone.getTimeZone("UTC")); // don't use local time until normalized
        ParsePosition pos = new ParsePosition(0);
        parser.setCalendar((Calendar) cal.clone()); // parse with a copy of cal, as the parser is shared
        // Parsing with a ParsePosition does not throw. On failure the index stays at 0, so the
        // whole string is treated as the zone text.
        java.util.Date parsed = parser.parse(dateStr, pos);
        if (parsed != null)
            cal.setTime(parsed);
        int i = pos.getIndex();
        if (i < dateStr.length()) {
            tzId = dateStr.substring(i).trim();
            if (ZULU_TIMEZONE_IDS.contains(tzId.toLowerCase())) {
                tzId = "UTC";
            }
            // forceTzId applies only when text follows the date.
            if (forceTzId != null) {
                tzId = forceTzId;
            }
        }
        if (tzId != null) {
            tz = TimeZone.getTimeZone(tzId);
            // Unknown IDs resolve to GMT. An ID outside the available list that came back as "GMT"
            // under a different name is rejected, while custom IDs such as "GMT+05:00" keep their
            // own ID and pass.
            if (!AVAILABLE_TIMEZONE_IDS.contains(tzId) && "GMT".equals(tz.getID()) && !tzId.equals(tz.getID())) {
                throw new ParseException("Invalid timezone: " + tzId, i);
            }
        }
        cal.setTimeZone(tz);
        // Uses the zone offset in effect at the parsed date. With a +2 h offset, a parsed
        // 12:00 UTC becomes 10:00 UTC, which reads 12:00 in that zone.
        long wall = cal.getTimeInMillis();
        cal.add(Calendar.MILLISECOND, -tz.getOffset(wall - tz.getOffset(wall)));
        return cal;
    }
}
