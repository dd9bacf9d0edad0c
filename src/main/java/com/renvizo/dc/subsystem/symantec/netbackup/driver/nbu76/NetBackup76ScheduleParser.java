package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu76;

import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu65.NetBackup65Schedule;
import com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu75.NetBackup75ScheduleParser;
import com.renvizo.dc.util.LogWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Parses 7.6 schedule output. Dates sections are split into a Calendar or Frequency header, an
 * Included Dates block and an Excluded Dates block.
 */
public class NetBackup76ScheduleParser extends NetBackup75ScheduleParser {
    /**
     * Processes the Schedule Dates/Frequency additional line and adds information to the provided schedule. Additional processing lines are grouped by
     * IncludeDates and ExcludeDates. Each section groups additional processing lines relative to the specific group.
     * 
     * @param schedule
     *            Schedule for which the additional processing date is processed
     * @param lines
     *            List of processing date lines to be processed
     * @param currentLineIndex
     *            Current managed index of the line being processed
     * @param serverTimezone
     *            Timezone parsed from the policy section of raw data
     * @return index of the last line belonging to the dates section
     */
    @Override
    protected int processScheduleDatesSection(NetBackup65Schedule schedule, Vector<String> lines, int currentLineIndex,
            String serverTimezone) {
        String lineRead = lines.get(currentLineIndex).trim();
        List<String> scheduleDatesLines = new ArrayList<String>();
        // A line containing "Retention Level:" must follow the dates section. Without one,
        // lines.get runs past the end of the Vector and throws.
        while (lineRead.indexOf("Retention Level:") == -1) {
            scheduleDatesLines.add(lineRead);
            lineRead = lines.get(++currentLineIndex).trim();
        }

        // Steps back so the returned index is the last dates line and the Retention Level line is
        // left for the caller.
        currentLineIndex--;

        // The collected dates section lines are parsed in one pass
        processScheduleDatesSection(schedule, scheduleDatesLines, serverTimezone);
        return currentLineIndex;
    }

    static void processScheduleDatesSection(NetBackup65Schedule schedule, List<String> scheduleDatesLines,
            String serverTimezone) {
        LogWriter.log.debug("Parsing the Frequency/Calendar section of the schedule : " + schedule.getScheduleName());
        LogWriter.log.debug("Lines : " + scheduleDatesLines);

        // Finds the Dates types markers
        int includedDatesBlockIndex = -1;
        int excludedDatesBlockIndex = -1;
        LogWriter.log.debug("Looking for beginning of Included and Excluded Dates blocks of the schedule : "
                + schedule.getScheduleName());
        // If an Excluded marker comes first, the scan goes on and a later Excluded marker replaces
        // it. The scan stops at the first Excluded marker found after an Included one.
        for (int x = 0; x < scheduleDatesLines.size(); x++) {
            String line = scheduleDatesLines.get(x);
            if (line.indexOf("Included Dates-----------") != -1) {
                includedDatesBlockIndex = x;
            } else if (line.indexOf("Excluded Dates----------") != -1) {
                excludedDatesBlockIndex = x;
                if (includedDatesBlockIndex != -1) {
                    break;
                }
            }
        }

        if (includedDatesBlockIndex == -1) {
            LogWriter.log.debug("No Included Dates section found...");
        } else {
            LogWriter.log.debug("Included Dates section starts at index : " + includedDatesBlockIndex);
        }
        if (excludedDatesBlockIndex == -1) {
            LogWriter.log.warn("No Excluded Dates section found...");
        }
        LogWriter.log.debug("Excluded Dates section starts at index : " + excludedDatesBlockIndex);

        //
        // Processes the Dates marker, if any
        // The first line of the section is the Frequency or the Calendar sched tag
        String firstLine = scheduleDatesLines.get(0);
        // Only the first collected line is checked, so the Calendar or Frequency tag must be the
        // first line of the section.
        if (firstLine.indexOf("Calendar sched") != -1) {
            // The schedule is a Calendar schedule, no frequency information to parse, just the included/excluded dates
            schedule.setCalendarSchd(true);
            // The Included block is taken to end just before the Excluded marker, or at the last
            // collected line when there is no Excluded marker.
            if (includedDatesBlockIndex != -1) {
                processIncludedDates(schedule, scheduleDatesLines, includedDatesBlockIndex,
                        excludedDatesBlockIndex == -1 ? scheduleDatesLines.size() - 1
                                : excludedDatesBlockIndex - 1, serverTimezone);
            }
        } else {
            // The schedule is a Frequency schedule, parse the frequency information
            StringTokenizer st = new StringTokenizer(firstLine, ":");
            // discard the FREQUENCY: tag
            st.nextToken();
            // The second ":"-separated token holds the frequency text. A header with no ":" makes
            // nextToken throw NoSuchElementException.
            String freq = st.nextToken();
            // Keep only the text inside the last pair of parentheses
            freq = freq.substring(freq.lastIndexOf('('), freq.lastIndexOf(')'));
            // Example: "(3600 seconds)" is cut to "(3600 seconds", then to "(3600", and the
            // leading '(' is dropped, leaving "3600".
            if (freq.indexOf("seconds") != -1) {
                // Set the second value
                freq = freq.substring(0, freq.indexOf("seconds")).trim().substring(1);
            } else {
                // Default to 0 seconds when no seconds value is given
                freq = "0";
            }
            // Throws NumberFormatException if the text before "seconds" is not an integer.
            schedule.setFrequencySeconds(Integer.parseInt(freq));
        }

        //
        // Process the ExcludedDates marker, if any
        //
        if (excludedDatesBlockIndex != -1) {
            // The Excluded block runs to the end of the collected lines, since it is the last
            // block.
            processExcludedDates(schedule, scheduleDatesLines, excludedDatesBlockIndex,
                    scheduleDatesLines.size() - 1, serverTimezone);
        }
        LogWriter.log.debug("Finished parsing the Frequency/Calendar section of the schedule : "
                + schedule.getScheduleName());
    }

    /**
     * Processes a list of Excluded Dates section lines into dates and adds them to the schedule. Only blocks identified as Excluded Dates are passed to this
     * method.
     * 
     * @param schedule
     *            Schedule for which the ExcludedDates are processed
     * @param scheduleDatesLines
     *            List of lines to be processed within the ExcludedDates section
     * @param blockStartIndex
     *            index within the lines list where the ExcludedDates section starts
     * @param blockEndIndex
     *            index within the lines list where the ExcludedDates section ends
     * @param serverTimezone
     *            Timezone parsed from the policy section of raw data
     */
    private static void processExcludedDates(NetBackup65Schedule schedule, List<String> scheduleDatesLines,
            int blockStartIndex, int blockEndIndex, String serverTimezone) {
        LogWriter.log.debug("Starting to process the Excluded Dates lines for schedule : "
                + schedule.getScheduleName());
        // Lines that match none of the patterns are skipped without a warning.
        int x = blockStartIndex + 1; // skip the "Excluded Dates---------" marker line
        while (x <= blockEndIndex) {
            String l = scheduleDatesLines.get(x);
            LogWriter.log.debug("Processing Excluded Date line : " + l);
            // The branch order matters: "Last day of month excluded" also contains "of month", and
            // ", Week 5" also contains "Week".
            if (l.indexOf("EXCLUDE DATE") != -1) {
                // left strip everything up to the last "-", which leaves only the date
                l = l.substring(l.lastIndexOf("-") + 1, l.length()).trim();
                schedule.getExcludeDates().addElement(getDate(l, serverTimezone));
            } else if (l.indexOf("Last day of month excluded") != -1) {
                LogWriter.log.warn("\"Last day of month excluded\" detected in the excluded dates. This feature is not supported yet...");
            } else if (l.indexOf("of month") != -1) {
                LogWriter.log.warn("\"" + l
                        + "\" detected in the excluded dates. This feature is not supported yet...");
            } else if (l.indexOf(", Week 5") != -1) {
                LogWriter.log.warn("\"" + l
                        + "\" detected in the excluded dates. This feature is not supported yet...");
            } else if (l.indexOf("Week") != -1) {
                LogWriter.log.warn("\"" + l
                        + "\" detected in the excluded dates. This feature is not supported yet...");
            }
            x++;
        }
        LogWriter.log.debug("Finished processing the Excluded Dates lines for schedule : "
                + schedule.getScheduleName());
    }

    /**
     * Processes a list of Included Dates section lines into dates and adds them to the schedule. Only blocks identified as Included Dates are passed to this
     * method.
     * 
     * @param schedule
     *            Schedule for which the IncludeDates are processed
     * @param scheduleDatesLines
     *            List of lines to be processed within the IncludeDates section
     * @param blockStartIndex
     *            index within the lines list where the IncludeDates section starts
     * @param blockEndIndex
     *            index within the lines list where the IncludeDates section ends
     * @param serverTimezone
     *            Timezone parsed from the policy section of raw data
     */
    static void processIncludedDates(NetBackup65Schedule schedule, List<String> scheduleDatesLines,
            int blockStartIndex, int blockEndIndex, String serverTimezone) {
        // Both 32-character masks are indexed from the end. Day 1 of the month sets index 31 and
        // day 31 sets index 1, so index 0 is never set by the day-of-month branch.
        char[] day_of_month_bits = { '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
                '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0' };
        char[] day_of_week_bits = { '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
                '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0' };
        // Week 5 entries set index 8 minus the getWeek result, so that result must be 1 to 8 to
        // stay within this array.
        char[] last_day_of_month_bits = { '0', '0', '0', '0', '0', '0', '0', '0' };

        LogWriter.log.debug("Starting to process the Included Dates lines for schedule : "
                + schedule.getScheduleName());

        int x = blockStartIndex + 1; // skip the "Included Dates---------" marker line
        // Branch order matters here too: "Last day of month" must be tested before the generic "of
        // month", and ", Week 5" before "Week".
        while (x <= blockEndIndex) {
            String l = scheduleDatesLines.get(x);
            LogWriter.log.debug("Processing Included Date line : " + l);
            if (l.indexOf("SPECIFIC DATE") != -1) {
                // We have a Specific Date
                // left strip everything up to the last "-", which leaves only the date
                l = l.substring(l.lastIndexOf("-") + 1, l.length()).trim();
                schedule.getIncludeDates().addElement(getDate(l, serverTimezone));
            } else if (l.indexOf("Allowed to retry after run day") != -1) {
                schedule.setRetryAfterRunDay(1);
            } else if (l.indexOf("Last day of month") != -1) {
                schedule.setEndOfMonth(1);
            } else if (l.indexOf("of month") != -1) {
                StringTokenizer st = new StringTokenizer(l);
                st.nextToken(); // Discard the first token
                // The second token must be an integer day from 1 to 32, or parsing or indexing
                // throws.
                int x2 = Integer.parseInt(st.nextToken()); // next token is the day of the month
                // Bits are stored from the end of the array
                x2 = 32 - x2;
                // Set the bit accordingly
                day_of_month_bits[x2] = '1';
            } else if (l.indexOf(", Week 5") != -1) {
                // We have a Week 5 (last week of month) date
                int z = getWeek(l);
                // Offset
                last_day_of_month_bits[8 - z] = '1';
            } else if (l.indexOf("Week") != -1) {
                // We have a week-day-month date
                int z = getWeek(l);
                // The mask index is 32 - (getWeek result + (week number - 1) * 7). For example, a
                // getWeek result of 2 in week 3 gives 32 - 16 = 16.
                StringTokenizer st = new StringTokenizer(l);
                st.nextToken(); // Discard the first token
                st.nextToken(); // Discard the second token

                // The third token is the week number; bits are stored from the end of the array
                z = 32 - (z + (Integer.parseInt(st.nextToken()) - 1) * 7);
                // Set the appropriate bit
                day_of_week_bits[z] = '1';
            }
            x++;
        }

        // Store the collected bit strings on the schedule
        schedule.setDayOfMonth(new String(day_of_month_bits));
        // All three masks are written even when no matching line was seen, leaving them all '0'.
        schedule.setDayOfWeek(new String(day_of_week_bits));
        schedule.setLastDayOfMonth(new String(last_day_of_month_bits));
        LogWriter.log.debug("Finished processing the Included Dates lines for schedule : "
                + schedule.getScheduleName());
    }

    /**
     * Overridden as a no-op, so PFI recovery lines get no handling for 7.6 schedules.
     */
    @Override
    protected void handlePFIRecovery(NetBackup65Schedule currentSchedule, String pfiRecoveryLine) {
        // nothing to handle for this version
    }
}
