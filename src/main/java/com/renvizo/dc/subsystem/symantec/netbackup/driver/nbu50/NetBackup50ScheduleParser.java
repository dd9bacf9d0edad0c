/*
 * Turns a text listing of backup policy schedules, held as one string per line, into a Vector of
 * NetBackup50Schedule objects, each with its own list of NetBackup50ScheduleMultipleCopy entries.
 * processClassSchedules hands its arguments to process, which tells each line apart by the key it
 * contains; _process does the same job but reads each field from its line offset after the
 * "Schedule:" line. Within one call, the day bitmaps and the pending storage unit, pool,
 * fail-on-error and retention strings are local state that each "Schedule:" line starts afresh.
 * The "Volume Pool" line builds the copy list from the values saved on earlier lines of the same
 * schedule. Date, weekday and time fields go through getDate, getWeek and getTimeInSecs, and any
 * exception ends the parse, which then returns the schedules built so far.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50;

import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50Schedule;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50ScheduleMultipleCopy;
import com.renvizo.dc.util.LogWriter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Holds only static methods, and every working value lives in locals of a single call, so separate
 * calls share no state.
 */
public class NetBackup50ScheduleParser {

    /**
     * Returns the schedules in listing order, one entry per line containing "Schedule:", by
     * passing its arguments unchanged to the key-matching parser.
     */
    public static Vector processClassSchedules(Vector aoLines, int aiStartLine, String volumePoolName, String serverTimezone) throws Exception {
        return process(aoLines, aiStartLine, volumePoolName, serverTimezone);
    }
    
    
    /**
     * Sub-routine _process to process the Schedules in an NB Policy
     * 
     * @param: Vector
     * @param: int
     * @return: Vector
     */
    public static Vector _process(Vector aoLines, int aiStartLineNumber, String volumePoolName, String serverTimezone) throws Exception {
        // Finds fields by position: counter holds the offset of the current line from the latest
        // "Schedule:" line, so the listing must keep a fixed line order. The three arrays are the
        // same day-flag bitmaps that process builds, with the same index layout.
        char adayOfMonth[] = { '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
                '0', '0', '0', '0', '0', '0', '0', '0', '0', '0' };
        char adayOfWeek[] = { '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
                '0', '0', '0', '0', '0', '0', '0', '0', '0', '0' };
        char alastDayOfMonth[] = { '0', '0', '0', '0', '0', '0', '0', '0' };
        
        Vector classSchedules = new Vector();
        try {
            int aiNo; // Line Number in Policy
            String lineRead, temp;
            NetBackup50Schedule aSchedule = null;
            int counter = 0;
            StringTokenizer st = null;
            StringTokenizer st2 = null;
            StringTokenizer st4 = null;
            StringTokenizer aoStrTok = null;
            StringTokenizer aoStUnitTok = null;
            StringTokenizer aoVPoolsTok = null;
            StringTokenizer aoFailOnErrorTok = null;
            StringTokenizer aoRetentionLevelTok = null;
            int aiSize = aoLines.size();
            int aiDay;
            String asRetentionLevel = null;
            String asStUnits = null;
            String asVPools = null;
            String asFailOnError = null;
            // aiNo is also moved inside the loop body by the calendar branch, so the for-increment
            // is not the only thing that advances it.
            for (aiNo = aiStartLineNumber; aiNo < aiSize; aiNo++) {
                lineRead = (String) aoLines.elementAt(aiNo);
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Counter --> " + counter);
                    LogWriter.log.debug("Schedule Line--> " + lineRead);
                }

                // "Schedule:" marks the beginning of a schedule definition
                if (lineRead.indexOf("Schedule:") != -1) {
                    // The saved copy strings are cleared here so the copy list of one schedule is
                    // never built from the Residence or Fail on Error text of the schedule before
                    // it.
                    aSchedule = new NetBackup50Schedule();
                    asRetentionLevel = null;
                    asStUnits = null;
                    asVPools = null;
                    asFailOnError = null;

                    classSchedules.add(aSchedule);
                    // Setting counter to 1 lets the switch below treat this same line as case 1
                    // and read the name from it; the counter++ at the end of the iteration then
                    // makes the next line offset 2.
                    counter = 1;
                } // "EXCLUDE DATE" do not reset the counter as this can occur several times and not only in the calendar day schedule...
                else if (lineRead.indexOf("EXCLUDE DATE") != -1) {
                    // The date is the text after the last hyphen on the line. If this line comes
                    // before any "Schedule:" line, aSchedule is still null, and the resulting
                    // exception ends the parse through the outer catch.
                    lineRead = lineRead.substring(lineRead.lastIndexOf("-") + 1, lineRead.length()).trim();
                    aSchedule.getExcludeDates().addElement(getDate(lineRead, serverTimezone));
                    continue;
                }

                // Each line contains information under the form:
                // " key:value "
                // with the exception of the calendar day schedule:

                switch (counter) {

                // The value is the second colon-separated token, so any text after a second colon
                // on the line is dropped.
                case 1: // "Schedule:"
                    st = new StringTokenizer(lineRead, ":");
                    temp = st.nextToken();
                    temp = st.nextToken().trim();
                    aSchedule.setScheduleName(temp);
                    break;

                // Only the first word after the colon is kept. FULL, INCR, UBAK, CINC and UARC map
                // to 0, 1, 2, 4 and 5; any other word is stored as text only, and the numeric type
                // is not set.
                case 2:// "Type:"
                    st = new StringTokenizer(lineRead, ":");
                    temp = st.nextToken();
                    temp = st.nextToken().trim();
                    st4 = new StringTokenizer(temp, " ");
                    temp = st4.nextToken().trim();
                    aSchedule.setScheduleTypeStr(temp);
                    if (temp.equals("FULL")) {
                        aSchedule.setScheduleType(0);
                    } else if (temp.equals("INCR")) {
                        aSchedule.setScheduleType(1);
                    } else if (temp.equals("UBAK")) {
                        aSchedule.setScheduleType(2);
                    } else if (temp.equals("CINC")) {
                        aSchedule.setScheduleType(4);
                    } else if (temp.equals("UARC")) {
                        aSchedule.setScheduleType(5);
                    }
                    break;

                // At offset 3 the line is either the start of a calendar block or a single
                // frequency line, and the text "Calendar sched" decides which branch runs.
                case 3: // "Calendar sched:" or // "Frequency:"
                    if (lineRead.indexOf("Calendar sched") != -1) { // Calendar schedule
                        aSchedule.setCalendarSchd(true);
                        boolean processed = false;

                        // aiNo has not moved yet, so the first pass re-reads the "Calendar sched"
                        // line, which matches none of the branches. The loop then consumes lines
                        // up to and including the first one that contains "Maximum MPX", or stops
                        // at the end of the list.
                        while (lineRead.indexOf("Maximum MPX") == -1 && aiNo < aiSize) {
                            if (aiNo < aiSize) {
                                processed = true;
                                lineRead = (String) aoLines.elementAt(aiNo++);
                                LogWriter.log.debug(lineRead);

                                if (lineRead.indexOf("EXCLUDE DATE") != -1) { // EXCLUDE DATE
                                    lineRead = lineRead.substring(lineRead.lastIndexOf("-") + 1, lineRead.length()).trim();

                                    aSchedule.getExcludeDates().addElement(getDate(lineRead, serverTimezone));
                                } else if (lineRead.indexOf("SPECIFIC DATE") != -1) { // INCLUDE/SPECIFIC DATE
                                    lineRead = lineRead.substring(lineRead.lastIndexOf("-") + 1, lineRead.length()).trim();
                                    aSchedule.getIncludeDates().addElement(getDate(lineRead, serverTimezone));
                                } else if (lineRead.indexOf("Allowed to retry after run day") != -1) { // Allowed to retry after run day
                                    aSchedule.setRetryAfterRunDay(1);
                                } else if (lineRead.indexOf("Last day of month") != -1) { // Last day of month
                                    aSchedule.setEndOfMonth(1);
                                } else if (lineRead.indexOf("of month") != -1) { // DAY OF MONTH
                                    aoStrTok = new StringTokenizer(lineRead);
                                    temp = aoStrTok.nextToken();
                                    temp = aoStrTok.nextToken();
                                    // The second whitespace token is the day number, and flags are
                                    // stored from the right: day 1 goes to index 31, and day 15
                                    // goes to 32 - 15 = 17.
                                    adayOfMonth[32 - Integer.parseInt(temp)] = '1';
                                } else if (lineRead.indexOf(", Week 5") != -1) { // Last WEEKDAY OF MONTH
                                    aiDay = getWeek(lineRead);
                                    // Sunday (1) sets index 7 and Saturday (7) sets index 1. If
                                    // getWeek finds no day name, it returns -1, the index 9 is out
                                    // of range, and the exception ends the parse.
                                    alastDayOfMonth[8 - aiDay] = '1';
                                } else if (lineRead.indexOf("Week") != -1) { // DAY OF WEEK
                                    aiDay = getWeek(lineRead);

                                    aoStrTok = new StringTokenizer(lineRead);
                                    temp = aoStrTok.nextToken();
                                    temp = aoStrTok.nextToken();
                                    temp = aoStrTok.nextToken();

                                    // The third token is the week number, so the slot is 32 minus
                                    // ((week - 1) * 7 + weekday). For example, Monday of week 2
                                    // gives 32 - (2 + 7) = 23. Weeks 1 to 4 fill indexes 31 down
                                    // to 4, because week 5 lines were taken by the branch above.
                                    adayOfWeek[32 - (aiDay + (Integer.parseInt(temp) - 1) * 7)] = '1';
                                }
                            }
                        }
                        if (aSchedule.isCalendarSchd()) {
                            aSchedule.setDayOfMonth(new String(adayOfMonth));
                            aSchedule.setDayOfWeek(new String(adayOfWeek));
                            aSchedule.setLastDayOfMonth(new String(alastDayOfMonth));
                        }

                        // The loop leaves aiNo one past the "Maximum MPX" line. Stepping back
                        // twice makes the outer aiNo++ land on that line again, and the counter++
                        // below makes it offset 4, so case 4 reads it.
                        if (processed) { // decrement line number for later processing
                            aiNo--;
                            aiNo--;
                        }
                        break;

                    } else { // FREQUENCY
                        st = new StringTokenizer(lineRead, ":");
                        temp = st.nextToken();
                        temp = st.nextToken();
                        // The seconds value is taken from inside the last parentheses. For
                        // example, " 1 week (604800 seconds)" becomes "(604800 seconds", then
                        // "(604800", then "604800". A line with no parentheses throws here,
                        // outside the inner try, and that ends the whole parse.
                        temp = temp.substring(temp.lastIndexOf('('), temp.lastIndexOf(')'));

                        try {
                            temp = temp.substring(0, temp.indexOf("seconds")).trim().substring(1);
                            aSchedule.setFrequencySeconds(Integer.parseInt(temp));
                        } catch (Exception e) {
                            // Text that cannot be parsed inside the parentheses leaves a frequency
                            // of 0 instead of stopping the parse.
                            aSchedule.setFrequencySeconds(0L);
                        }
                        break;
                    }

                case 4: // "Maximum MPX:"
                    st = new StringTokenizer(lineRead, ":");
                    temp = st.nextToken();
                    temp = st.nextToken().trim();
                    aSchedule.setMaxMPX(Integer.parseInt(temp));
                    break;

                // Offsets 5, 6, 8, 10, 16 and 17 match no case; they are only counted. The full
                // retention text is saved because the copy list later reads one level for each
                // copy from it.
                case 7: // "Retention Level:"
                    st = new StringTokenizer(lineRead, ":");
                    temp = st.nextToken();
                    temp = st.nextToken();
                    asRetentionLevel = temp;
                    st2 = new StringTokenizer(temp, " ");
                    temp = st2.nextToken();
                    // The first space-separated word is the level, so " 1 (2 weeks)" stores 1.
                    aSchedule.setRetentionLevel(Integer.parseInt(temp));
                    break;

                case 9: // "Incr Type:"
                    st = new StringTokenizer(lineRead, ":");
                    temp = st.nextToken();
                    temp = st.nextToken();
                    st2 = new StringTokenizer(temp, " ");
                    temp = st2.nextToken();
                    aSchedule.setIncrType(temp);
                    break;

                case 11: // "Max Frag Size:"
                    st = new StringTokenizer(lineRead, ":");
                    temp = st.nextToken();
                    temp = st.nextToken();
                    st2 = new StringTokenizer(temp, " ");
                    temp = st2.nextToken();
                    aSchedule.setMaxFragmentMB(Integer.parseInt(temp));
                    break;

                case 12: // "Number Copies:"
                    st = new StringTokenizer(lineRead, ":");
                    temp = st.nextToken();
                    temp = st.nextToken().trim();
                    aSchedule.setNumberOfCopies(Integer.parseInt(temp));
                    break;

                case 13: // "Fail on Error:"
                    st = new StringTokenizer(lineRead, ":");
                    temp = st.nextToken();
                    temp = st.nextToken().trim();
                    asFailOnError = temp;
                    break;

                case 14: // "Residence:"
                    st = new StringTokenizer(lineRead, ":");
                    temp = st.nextToken();
                    temp = st.nextToken();
                    // A parenthesised residence leaves asStUnits null, so the Volume Pool line
                    // later takes the single-copy path with no storage unit.
                    if (temp.indexOf("(") > -1) {
                        aSchedule.setStorageUnitName(null);
                    } else {
                        asStUnits = temp.trim();
                        aSchedule.setStorageUnitName(temp);
                    }
                    break;

                case 15: // "Volume Pool:"
                    st = new StringTokenizer(lineRead, ":");
                    temp = st.nextToken();
                    temp = st.nextToken();
                    // Only the text before the first hyphen is kept as the pool list.
                    st2 = new StringTokenizer(temp, "-");
                    temp = st2.nextToken();
                    // When the schedule uses the policy pool, the caller's volumePoolName is
                    // stored and no copy entries are created for this schedule.
                    if (temp.indexOf("same as policy volume pool") > -1)
                        aSchedule.setVolumePoolName(volumePoolName);
                    else {
                        asVPools = temp.trim();
                        aSchedule.setVolumePoolName(temp.trim());

                        // Multiple Copy processing
                        try {
                            NetBackup50ScheduleMultipleCopy aoCopies = null;
                            // This step depends on the Residence, Fail on Error and Retention
                            // Level lines having come earlier in the same schedule. Tokens at the
                            // same position are paired: residence "stuA stuB", pools "poolA
                            // poolB", fail "0 1" and retention "1 (2 weeks) 3 (1 month)" give the
                            // copies stuA/poolA/0/1 and stuB/poolB/1/3.
                            if (asStUnits != null) {
                                boolean first = true;
                                String tmpStUnit = null;
                                String tmpVPool = null;
                                String tmpFailOnError = null;
                                String tmpRetentionLevel = null;

                                aoStUnitTok = new StringTokenizer(asStUnits);
                                aoVPoolsTok = new StringTokenizer(asVPools);
                                aoFailOnErrorTok = new StringTokenizer(asFailOnError);
                                aoRetentionLevelTok = new StringTokenizer(asRetentionLevel);

                                // There is one copy for each storage unit token. If there are
                                // fewer pool or fail-on-error tokens than that, nextToken throws,
                                // the warning below is logged, and the copies already added stay.
                                while (aoStUnitTok.hasMoreElements()) {
                                    aoCopies = new NetBackup50ScheduleMultipleCopy();

                                    tmpStUnit = aoStUnitTok.nextToken();
                                    tmpVPool = aoVPoolsTok.nextToken();
                                    tmpFailOnError = aoFailOnErrorTok.nextToken();
                                    // Each retention entry is a level followed by a two-word period description
                                    try {
                                        // The level is read and the next two words of its period
                                        // text are skipped. If tokens run out, the exception is
                                        // swallowed and tmpRetentionLevel keeps its previous
                                        // value.
                                        tmpRetentionLevel = aoRetentionLevelTok.nextToken();
                                        aoRetentionLevelTok.nextToken();
                                        aoRetentionLevelTok.nextToken();
                                    } catch (Exception e) {
                                    }
                                    // A lone hyphen stands for a copy with no storage unit, and it
                                    // is stored as null.
                                    if (tmpStUnit.equals("-"))
                                        tmpStUnit = null;

                                    aoCopies.setStorageUnit(tmpStUnit);
                                    aoCopies.setVolumePool(tmpVPool);
                                    aoCopies.setFailOnError(Integer.parseInt(tmpFailOnError));
                                    try {
                                        aoCopies.setRetentionLevel(Integer.parseInt(tmpRetentionLevel));
                                    } catch (Exception e) {
                                    }
                                    // The values of the first copy replace the schedule-level
                                    // storage unit, pool, fail-on-error flag and retention level.
                                    if (first) {
                                        aSchedule.setStorageUnitName(tmpStUnit);
                                        aSchedule.setVolumePoolName(tmpVPool);
                                        aSchedule.setFailOnError(Integer.parseInt(tmpFailOnError));
                                        // This parse has no guard of its own. A retention token
                                        // that is not a number therefore jumps to the warning, and
                                        // the first copy is not added.
                                        aSchedule.setRetentionLevel(Integer.parseInt(tmpRetentionLevel));
                                        first = false;
                                    }
                                    aSchedule.getCopies().addElement(aoCopies);
                                } // end While
                            } else { // The Storage Unit might only be Null for MPX copies...
                                aoCopies = new NetBackup50ScheduleMultipleCopy();
                                aoCopies.setStorageUnit(null);
                                aoCopies.setVolumePool(aSchedule.getVolumePoolName());
                                aoCopies.setFailOnError(Integer.parseInt(asFailOnError));
                                aoCopies.setRetentionLevel(aSchedule.getRetentionLevel());
                                aSchedule.getCopies().addElement(aoCopies);
                            }

                        } catch (Exception aoExec) {
                            // Copy entries added before a failure stay on the schedule, and
                            // parsing continues with the next line.
                            LogWriter.log.warn("Could not capture Scheduele Multiple Copies.", aoExec);
                        }

                        // End multiple copy processing
                    }
                    break;

                // Offsets 18 to 24 are Sunday to Saturday. After the first three space-separated
                // tokens, the fourth is the start time and the fifth is the end time, and each
                // missing one is stored as 0.
                case 18:// "Sunday"
                    st = new StringTokenizer(lineRead, " ");
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    if (!st.hasMoreElements())
                        aSchedule.setWeeklySunStartTime(0);
                    else {
                        temp = st.nextToken();
                        aSchedule.setWeeklySunStartTime(getTimeInSecs(temp));
                    }

                    if (!st.hasMoreElements())
                        aSchedule.setWeeklySunEndTime(0);
                    else {
                        temp = st.nextToken();
                        aSchedule.setWeeklySunEndTime(getTimeInSecs(temp));
                    }
                    break;
                case 19:// "Monday"
                    st = new StringTokenizer(lineRead, " ");
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    if (!st.hasMoreElements())
                        aSchedule.setWeeklyMonStartTime(0);
                    else {
                        temp = st.nextToken();
                        aSchedule.setWeeklyMonStartTime(getTimeInSecs(temp));
                    }

                    if (!st.hasMoreElements())
                        aSchedule.setWeeklyMonEndTime(0);
                    else {
                        temp = st.nextToken();
                        aSchedule.setWeeklyMonEndTime(getTimeInSecs(temp));
                    }
                    break;
                case 20:// "Tuesday"
                    st = new StringTokenizer(lineRead, " ");
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    if (!st.hasMoreElements())
                        aSchedule.setWeeklyTueStartTime(0);
                    else {
                        temp = st.nextToken();
                        aSchedule.setWeeklyTueStartTime(getTimeInSecs(temp));
                    }

                    if (!st.hasMoreElements())
                        aSchedule.setWeeklyTueEndTime(0);
                    else {
                        temp = st.nextToken();
                        aSchedule.setWeeklyTueEndTime(getTimeInSecs(temp));
                    }
                    break;
                case 21:// "Wednesday"
                    st = new StringTokenizer(lineRead, " ");
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    if (!st.hasMoreElements())
                        aSchedule.setWeeklyWedStartTime(0);
                    else {
                        temp = st.nextToken();
                        aSchedule.setWeeklyWedStartTime(getTimeInSecs(temp));
                    }

                    if (!st.hasMoreElements())
                        aSchedule.setWeeklyWedEndTime(0);
                    else {
                        temp = st.nextToken();
                        aSchedule.setWeeklyWedEndTime(getTimeInSecs(temp));
                    }
                    break;
                case 22:// "Thursday"
                    st = new StringTokenizer(lineRead, " ");
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    if (!st.hasMoreElements())
                        aSchedule.setWeeklyThuStartTime(0);
                    else {
                        temp = st.nextToken();
                        aSchedule.setWeeklyThuStartTime(getTimeInSecs(temp));
                    }

                    if (!st.hasMoreElements())
                        aSchedule.setWeeklyThuEndTime(0);
                    else {
                        temp = st.nextToken();
                        aSchedule.setWeeklyThuEndTime(getTimeInSecs(temp));
                    }

                    break;
                case 23:// "Friday"
                    st = new StringTokenizer(lineRead, " ");
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    if (!st.hasMoreElements())
                        aSchedule.setWeeklyFriStartTime(0);
                    else {
                        temp = st.nextToken();
                        aSchedule.setWeeklyFriStartTime(getTimeInSecs(temp));
                    }

                    if (!st.hasMoreElements())
                        aSchedule.setWeeklyFriEndTime(0);
                    else {
                        temp = st.nextToken();
                        aSchedule.setWeeklyFriEndTime(getTimeInSecs(temp));
                    }
                    break;

                case 24:// "Saturday"
                    st = new StringTokenizer(lineRead, " ");
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    if (!st.hasMoreElements())
                        aSchedule.setWeeklySatStartTime(0);
                    else {
                        temp = st.nextToken();
                        aSchedule.setWeeklySatStartTime(getTimeInSecs(temp));
                    }

                    if (!st.hasMoreElements())
                        aSchedule.setWeeklySatEndTime(0);
                    else {
                        temp = st.nextToken();
                        aSchedule.setWeeklySatEndTime(getTimeInSecs(temp));
                    }
                    break;
                }
                // EXCLUDE DATE lines skip this step through continue, so they never shift the
                // positions of the fields that follow.
                counter++;
            }
        } catch (Exception aoExec) {
            // Any failure in the loop is logged here, and the schedules collected up to that point
            // are returned, the last one possibly half filled.
            LogWriter.log.error("Caught an exception while processing Schedules.", aoExec);
        }
        return classSchedules;
    }

    /**
     * Returns the first day name found in the order Sunday to Saturday, as 1 to 7, or -1 when none
     * is present.
     */
    private static int getWeek(String asLine) {
        if (asLine.indexOf("Sunday") != -1) {
            return 1;
        } else if (asLine.indexOf("Monday") != -1) {
            return 2;
        } else if (asLine.indexOf("Tuesday") != -1) {
            return 3;
        } else if (asLine.indexOf("Wednesday") != -1) {
            return 4;
        } else if (asLine.indexOf("Thursday") != -1) {
            return 5;
        } else if (asLine.indexOf("Friday") != -1) {
            return 6;
        } else if (asLine.indexOf("Saturday") != -1) {
            return 7;
        } else
            return -1;
    }

    /**
     * Converts a ten-character date to epoch milliseconds at midnight in the given zone. It
     * returns null for null input or input shorter than 10 characters.
     */
    private static Long getDate(String asDate, String timezone) {
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Exclude/Include Date --> " + asDate);
        }
        
        // MM/DD/YYYY, or DD/MM/YYYY depending on the server's time zone
        String asTmpStr;
        int aiYear;
        int aiMonth;
        int aiDay;
        GregorianCalendar aoCal = null;
        boolean firstTokDD = false;
        if (asDate == null)
            return null;
        if (asDate.length() < 10) 
            return null;

        // TimeZone.getTimeZone returns GMT for an ID it does not know, so such a server zone is
        // read as month first.
        aoCal = new GregorianCalendar(TimeZone.getTimeZone(timezone));
        // Day-first order is chosen from the server's time zone ID, the timezone
        // argument. Any ID outside these regions is read as month first.
        if (aoCal.getTimeZone().getID().indexOf("Australia") != -1 || 
                        aoCal.getTimeZone().getID().indexOf("Pacific/Auckland") != -1 ||
                        aoCal.getTimeZone().getID().indexOf("Asia") != -1  || 	aoCal.getTimeZone().getID().indexOf("Indian") != -1 ||
                        aoCal.getTimeZone().getID().indexOf("Europe") != -1) {
            firstTokDD = true;
            LogWriter.log.debug("The first Token is a DD");
        }

        aiMonth = aiDay = 0;
        // Fields are taken from fixed positions 0-1, 3-4 and 6-9, and the separator characters are
        // never checked. For example, "03/04/yyyy" gives day 3, month 4 under a Europe zone, and
        // month 3, day 4 elsewhere.
        asTmpStr = asDate.substring(0, 2);
        if (asTmpStr.substring(0, 1).equals("0"))
            asTmpStr = asTmpStr.substring(1, 2);
        if (firstTokDD)
            aiDay = new Integer(asTmpStr).intValue();
        else
            aiMonth = new Integer(asTmpStr).intValue();

        asTmpStr = asDate.substring(3, 5);
        if (asTmpStr.substring(0, 1).equals("0"))
            asTmpStr = asTmpStr.substring(1, 2);
        if (firstTokDD)
            aiMonth = new Integer(asTmpStr).intValue();
        else
            aiDay = new Integer(asTmpStr).intValue();

        asTmpStr = asDate.substring(6, 10);
        if (asTmpStr.substring(0, 1).equals("0"))
            asTmpStr = asTmpStr.substring(1, 2);
        aiYear = new Integer(asTmpStr).intValue();

        aoCal = new GregorianCalendar(TimeZone.getTimeZone(timezone));
        aoCal.set(Calendar.YEAR, aiYear);
        // Calendar months count from zero, so month 4 is stored as 3.
        aoCal.set(Calendar.MONTH, aiMonth - 1);
        aoCal.set(Calendar.DAY_OF_MONTH, aiDay);
        // The time fields are set to 00:00:00 in the server zone, not in the JVM's default zone.
        aoCal.set(Calendar.HOUR_OF_DAY, 0);
        aoCal.set(Calendar.MINUTE, 0);
        aoCal.set(Calendar.SECOND, 0);

        return aoCal.getTimeInMillis();

    }

    /**
     * Convert a time of the form HH:MM:SS into the number of seconds it represents
     * 
     * @param String
     * @return int
     */
    private static int getTimeInSecs(String str) {
        // Sums hours * 3600 + minutes * 60 + seconds. Short input keeps the partial sum, so
        // "05:30" gives 5 * 3600 + 30 * 60 = 19800, and null or non-numeric input gives 0, because
        // the exception is swallowed.
        int durationInSeconds = 0;
        try {
            StringTokenizer st = new StringTokenizer(str.trim(), ":");
            durationInSeconds = Integer.parseInt(st.nextToken()) * 60 * 60;
            durationInSeconds += Integer.parseInt(st.nextToken()) * 60;
            durationInSeconds += Integer.parseInt(st.nextToken());
        } catch (Exception aoExec) {
        }

        return ((Integer) durationInSeconds).intValue();
    }
    
    /**
     * Reads fields by the key text each line contains, so extra or reordered lines inside a
     * schedule do not shift later fields. The start line should be a "Schedule:" line; a keyed
     * line seen before it finds aSchedule null and ends the parse.
     */
    public static Vector process(Vector aoLines, int aiStartLineNumber, String volumePoolName, String serverTimezone) throws Exception {
        // Day-of-month flags: day d sets index 32 - d, so day 1 is the rightmost character and
        // index 0 is never set. Day-of-week flags: (week - 1) * 7 + weekday, counted from the
        // right. Last-weekday flags: index 8 - weekday.
        char adayOfMonth[] = { '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
                '0', '0', '0', '0', '0', '0', '0', '0', '0', '0' };
        char adayOfWeek[] = { '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
                '0', '0', '0', '0', '0', '0', '0', '0', '0', '0' };
        char alastDayOfMonth[] = { '0', '0', '0', '0', '0', '0', '0', '0' };
        
        Vector classSchedules = new Vector();
        try {
            int aiNo; // Line Number in Policy
            String lineRead;
            NetBackup50Schedule aSchedule = null;
            StringTokenizer st = null;
            StringTokenizer st2 = null;
            StringTokenizer st4 = null;
            StringTokenizer aoStrTok = null;
            StringTokenizer aoStUnitTok = null;
            StringTokenizer aoVPoolsTok = null;
            StringTokenizer aoFailOnErrorTok = null;
            StringTokenizer aoRetentionLevelTok = null;
            int aiSize = aoLines.size();
            int aiDay;
            String asRetentionLevel = null;
            String asStUnits = null;
            String asVPools = null;
            String asFailOnError = null;
            // The calendar branch moves aiNo back, so the next pass of this loop re-reads the
            // "Maximum MPX" line that ended the calendar block.
            for (aiNo = aiStartLineNumber; aiNo < aiSize; aiNo++) {
                lineRead = (String) aoLines.elementAt(aiNo);
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Schedule Line--> " + lineRead);
                }

                // "Schedule:" marks the beginning of a schedule definition
                if (lineRead.indexOf("Schedule:") != -1) {
                    aSchedule = new NetBackup50Schedule();
                    asRetentionLevel = null;
                    asStUnits = null;
                    asVPools = null;
                    asFailOnError = null;

                    // The bitmaps are cleared at every new schedule, so the day flags of one
                    // calendar schedule are not carried into the next.
                    Arrays.fill(adayOfMonth, '0');
                    Arrays.fill(adayOfWeek, '0');
                    Arrays.fill(alastDayOfMonth, '0');
                    classSchedules.add(aSchedule);
                } // "EXCLUDE DATE" can occur several times and not only in the calendar day schedule...
                else if (lineRead.indexOf("EXCLUDE DATE") != -1) {
                    lineRead = lineRead.substring(lineRead.lastIndexOf("-") + 1, lineRead.length()).trim();
                    aSchedule.getExcludeDates().addElement(getDate(lineRead, serverTimezone));
                    continue;
                }

                // The same line that created the schedule also supplies its name, taken as the
                // second colon-separated token.
                if (lineRead.contains("Schedule:")) {
                	st = new StringTokenizer(lineRead, ":");
                	String temp1 = st.nextToken();
                	temp1 = st.nextToken().trim();
                	aSchedule.setScheduleName(temp1);
                } else if (lineRead.contains("Incr Type:")) {
                	st = new StringTokenizer(lineRead, ":");
                	String temp1 = st.nextToken();
                	temp1 = st.nextToken();
                	st2 = new StringTokenizer(temp1, " ");
                	temp1 = st2.nextToken();
                	aSchedule.setIncrType(temp1);
                } else if (lineRead.contains("Type:")) {
                	st = new StringTokenizer(lineRead, ":");
                	String temp1 = st.nextToken();
                	temp1 = st.nextToken().trim();
                	st4 = new StringTokenizer(temp1, " ");
                	temp1 = st4.nextToken().trim();
                	aSchedule.setScheduleTypeStr(temp1);
                	if (temp1.equals("FULL")) {
                		aSchedule.setScheduleType(0);
                	} else if (temp1.equals("INCR")) {
                		aSchedule.setScheduleType(1);
                	} else if (temp1.equals("UBAK")) {
                		aSchedule.setScheduleType(2);
                	} else if (temp1.equals("CINC")) {
                		aSchedule.setScheduleType(4);
                	} else if (temp1.equals("UARC")) {
                		aSchedule.setScheduleType(5);
                	}
                } else if (lineRead.contains("Frequency:") || lineRead.contains("Calendar sched")) {
                	// Here a calendar schedule is recognised by a line holding
                	// "Calendar sched".
                	if (lineRead.indexOf("Calendar sched") != -1) { // Calendar schedule
	                	aSchedule.setCalendarSchd(true);
	                	boolean processed = false;
	
	                	// Calendar lines are consumed here, up to and including the "Maximum MPX"
	                	// line, so their day names never reach the weekday-window branches below.
	                	// The flag indexes are computed as described above.
	                	while (lineRead.indexOf("Maximum MPX") == -1 && aiNo < aiSize) {
	                		if (aiNo < aiSize) {
	                			processed = true;
	                			lineRead = (String) aoLines.elementAt(aiNo++);
	                			LogWriter.log.debug(lineRead);
	
	                			if (lineRead.indexOf("EXCLUDE DATE") != -1) { // EXCLUDE DATE
	                				lineRead = lineRead.substring(lineRead.lastIndexOf("-") + 1, lineRead.length()).trim();
	                				aSchedule.getExcludeDates().addElement(getDate(lineRead, serverTimezone));
	                			} else if (lineRead.indexOf("SPECIFIC DATE") != -1) { // INCLUDE/SPECIFIC DATE
	                				lineRead = lineRead.substring(lineRead.lastIndexOf("-") + 1, lineRead.length()).trim();
	                				aSchedule.getIncludeDates().addElement(getDate(lineRead, serverTimezone));
	                			} else if (lineRead.indexOf("Allowed to retry after run day") != -1) { // Allowed to retry after run day
	                				aSchedule.setRetryAfterRunDay(1);
	                			} else if (lineRead.indexOf("Last day of month") != -1) { // Last day of month
	                				aSchedule.setEndOfMonth(1);
	                			} else if (lineRead.indexOf("of month") != -1) { // DAY OF MONTH
	                				aoStrTok = new StringTokenizer(lineRead);
	                				String temp1 = aoStrTok.nextToken();
	                				temp1 = aoStrTok.nextToken();
	                				adayOfMonth[32 - Integer.parseInt(temp1)] = '1';
	                			} else if (lineRead.indexOf(", Week 5") != -1) { // Last WEEKDAY OF MONTH
	                				aiDay = getWeek(lineRead);
	                				alastDayOfMonth[8 - aiDay] = '1';
	                			} else if (lineRead.indexOf("Week") != -1) { // DAY OF WEEK
	                				aiDay = getWeek(lineRead);
	
	                				aoStrTok = new StringTokenizer(lineRead);
	                				String temp1 = aoStrTok.nextToken();
	                				temp1 = aoStrTok.nextToken();
	                				temp1 = aoStrTok.nextToken();
	
	                				adayOfWeek[32 - (aiDay + (Integer.parseInt(temp1) - 1) * 7)] = '1';
	                			}
	                		}
	                	}
	                	if (aSchedule.isCalendarSchd()) {
	                		aSchedule.setDayOfMonth(new String(adayOfMonth));
	                		aSchedule.setDayOfWeek(new String(adayOfWeek));
	                		aSchedule.setLastDayOfMonth(new String(alastDayOfMonth));
	                	}
	
	                	// Stepping back twice means the outer aiNo++ lands on the "Maximum MPX"
	                	// line, and the "Maximum MPX:" branch then reads it.
	                	if (processed) { // decrement line number for later processing
	                		aiNo--;
	                		aiNo--;
	                	}
                	} else {	
                    	st = new StringTokenizer(lineRead, ":");
                    	String temp1 = st.nextToken();
                    	temp1 = st.nextToken();
                    	// Same extraction as before: the digits between the last "(" and "seconds"
                    	// are the frequency, and a line without parentheses ends the whole parse.
                    	temp1 = temp1.substring(temp1.lastIndexOf('('), temp1.lastIndexOf(')'));
                    	try {
                    		temp1 = temp1.substring(0, temp1.indexOf("seconds")).trim().substring(1);
                    		aSchedule.setFrequencySeconds(Integer.parseInt(temp1));
                    	} catch (Exception e) {
                    		aSchedule.setFrequencySeconds(0L);
                    	}
                	}
                } else if (lineRead.contains("Maximum MPX:")) {
                	st = new StringTokenizer(lineRead, ":");
                	String temp1 = st.nextToken();
                	temp1 = st.nextToken().trim();
                	aSchedule.setMaxMPX(Integer.parseInt(temp1));
                } else if (lineRead.contains("Retention Level:")) {
                	st = new StringTokenizer(lineRead, ":");
                	String temp1 = st.nextToken();
                	temp1 = st.nextToken();
                	// The full text after the colon is saved for the per-copy retention levels,
                	// and its first word is the schedule's own level.
                	asRetentionLevel = temp1;
                	st2 = new StringTokenizer(temp1, " ");
                	temp1 = st2.nextToken();
                	aSchedule.setRetentionLevel(Integer.parseInt(temp1));
                } else if (lineRead.contains("Max Frag Size:")) {
                	st = new StringTokenizer(lineRead, ":");
                	String temp1 = st.nextToken();
                	temp1 = st.nextToken();
                	st2 = new StringTokenizer(temp1, " ");
                	temp1 = st2.nextToken();
                	aSchedule.setMaxFragmentMB(Integer.parseInt(temp1));
                } else if (lineRead.contains("Number Copies:")) {
                	st = new StringTokenizer(lineRead, ":");
                	String temp1 = st.nextToken();
                	temp1 = st.nextToken().trim();
                	aSchedule.setNumberOfCopies(Integer.parseInt(temp1));
                } else if (lineRead.contains("Fail on Error:")) {
                	st = new StringTokenizer(lineRead, ":");
                	String temp1 = st.nextToken();
                	temp1 = st.nextToken().trim();
                	asFailOnError = temp1;
                } else if (lineRead.contains("Residence:")) {
                	st = new StringTokenizer(lineRead, ":");
                	String temp1 = st.nextToken();
                	temp1 = st.nextToken();
                	// A parenthesised residence means there is no storage unit list, so the pool
                	// line below records a single copy with a null unit.
                	if (temp1.indexOf("(") > -1) {
                		aSchedule.setStorageUnitName(null);
                	} else {
                		asStUnits = temp1.trim();
                		aSchedule.setStorageUnitName(temp1);
                	}
                } else if (lineRead.contains("Volume Pool:")) {
                	st = new StringTokenizer(lineRead, ":");
                	String temp1 = st.nextToken();
                	temp1 = st.nextToken();
                	// Unlike _process, the whole text after the colon is used as the pool list,
                	// with no cut at a hyphen.
                	if (temp1.indexOf("same as policy volume pool") > -1)
                		aSchedule.setVolumePoolName(volumePoolName);
                	else {
                		asVPools = temp1.trim();
                		aSchedule.setVolumePoolName(temp1.trim());
                		// Multiple Copy processing
                		try {
                			NetBackup50ScheduleMultipleCopy aoCopies = null;
                			// The copy list is built from the Residence, Fail on Error and
                			// Retention Level values saved earlier in this schedule, paired token
                			// by token. The first copy's values are mirrored onto the schedule,
                			// and a failure keeps the copies added so far.
                			if (asStUnits != null) {
                				boolean first = true;
                				String tmpStUnit = null;
                				String tmpVPool = null;
                				String tmpFailOnError = null;
                				String tmpRetentionLevel = null;
                				aoStUnitTok = new StringTokenizer(asStUnits);
                				aoVPoolsTok = new StringTokenizer(asVPools);
                				aoFailOnErrorTok = new StringTokenizer(asFailOnError);
                				aoRetentionLevelTok = new StringTokenizer(asRetentionLevel);
                				while (aoStUnitTok.hasMoreElements()) {
                					aoCopies = new NetBackup50ScheduleMultipleCopy();
		                			tmpStUnit = aoStUnitTok.nextToken();
		                			tmpVPool = aoVPoolsTok.nextToken();
		                			tmpFailOnError = aoFailOnErrorTok.nextToken();
		                			// Each retention entry is a level followed by a two-word period description
		                			try {
		                				tmpRetentionLevel = aoRetentionLevelTok.nextToken();
		                				aoRetentionLevelTok.nextToken();
		                				aoRetentionLevelTok.nextToken();
		                			} catch (Exception e) {}
		                			if (tmpStUnit.equals("-"))
		                				tmpStUnit = null;
		                			aoCopies.setStorageUnit(tmpStUnit);
		                			aoCopies.setVolumePool(tmpVPool);
		                			aoCopies.setFailOnError(Integer.parseInt(tmpFailOnError));
		                			try {
		                				aoCopies.setRetentionLevel(Integer.parseInt(tmpRetentionLevel));
		                			} catch (Exception e) {}
		                			if (first) {
		                				aSchedule.setStorageUnitName(tmpStUnit);
		                				aSchedule.setVolumePoolName(tmpVPool);
		                				aSchedule.setFailOnError(Integer.parseInt(tmpFailOnError));
		                				aSchedule.setRetentionLevel(Integer.parseInt(tmpRetentionLevel));
		                				first = false;
		                			}
		                			aSchedule.getCopies().addElement(aoCopies);
                				} // end While
                			} else { // The Storage Unit might only be Null for MPX copies...
                				aoCopies = new NetBackup50ScheduleMultipleCopy();
                				aoCopies.setStorageUnit(null);
                				aoCopies.setVolumePool(aSchedule.getVolumePoolName());
                				aoCopies.setFailOnError(Integer.parseInt(asFailOnError));
                				aoCopies.setRetentionLevel(aSchedule.getRetentionLevel());
                				aSchedule.getCopies().addElement(aoCopies);
                			}
                		} catch (Exception aoExec) {
                			LogWriter.log.warn("Could not capture Scheduele Multiple Copies.", aoExec);
                		}
                	}
                } else if (lineRead.contains("Sunday")) {
                	st = new StringTokenizer(lineRead, " ");
                	st.nextToken();
                	st.nextToken();
                	st.nextToken();
                	if (!st.hasMoreElements())
                		aSchedule.setWeeklySunStartTime(0);
                	else {
                		String temp1 = st.nextToken();
                		aSchedule.setWeeklySunStartTime(getTimeInSecs(temp1));
                	}
                	if (!st.hasMoreElements())
                		aSchedule.setWeeklySunEndTime(0);
                	else {
                		String temp1 = st.nextToken();
                		aSchedule.setWeeklySunEndTime(getTimeInSecs(temp1));
                	}
                } else if (lineRead.contains("Monday")) {
                	st = new StringTokenizer(lineRead, " ");
                	st.nextToken();
                	st.nextToken();
                	st.nextToken();
                	if (!st.hasMoreElements())
                		aSchedule.setWeeklyMonStartTime(0);
                	else {
                		String temp1 = st.nextToken();
                		aSchedule.setWeeklyMonStartTime(getTimeInSecs(temp1));
                	}
                	if (!st.hasMoreElements())
                		aSchedule.setWeeklyMonEndTime(0);
                	else {
                		String temp1 = st.nextToken();
                		aSchedule.setWeeklyMonEndTime(getTimeInSecs(temp1));
                	}
                } else if (lineRead.contains("Tuesday")) {
                	st = new StringTokenizer(lineRead, " ");
                	st.nextToken();
                	st.nextToken();
                	st.nextToken();
                	if (!st.hasMoreElements())
                		aSchedule.setWeeklyTueStartTime(0);
                	else {
                		String temp1 = st.nextToken();
                		aSchedule.setWeeklyTueStartTime(getTimeInSecs(temp1));
                	}
                	if (!st.hasMoreElements())
                		aSchedule.setWeeklyTueEndTime(0);
                	else {
                		String temp1 = st.nextToken();
                		aSchedule.setWeeklyTueEndTime(getTimeInSecs(temp1));
                	}
                } else if (lineRead.contains("Wednesday")) {
                	st = new StringTokenizer(lineRead, " ");
                	st.nextToken();
                	st.nextToken();
                	st.nextToken();
                	if (!st.hasMoreElements())
                		aSchedule.setWeeklyWedStartTime(0);
                	else {
                		String temp1 = st.nextToken();
                		aSchedule.setWeeklyWedStartTime(getTimeInSecs(temp1));
                	}
                	if (!st.hasMoreElements())
                		aSchedule.setWeeklyWedEndTime(0);
                	else {
                		String temp1 = st.nextToken();
                		aSchedule.setWeeklyWedEndTime(getTimeInSecs(temp1));
                	}
                } else if (lineRead.contains("Thursday")) {
                	st = new StringTokenizer(lineRead, " ");
                	st.nextToken();
                	st.nextToken();
                	st.nextToken();
                	if (!st.hasMoreElements())
                		aSchedule.setWeeklyThuStartTime(0);
                	else {
                		String temp1 = st.nextToken();
                		aSchedule.setWeeklyThuStartTime(getTimeInSecs(temp1));
                	}
                	if (!st.hasMoreElements())
                		aSchedule.setWeeklyThuEndTime(0);
                	else {
                		String temp1 = st.nextToken();
                		aSchedule.setWeeklyThuEndTime(getTimeInSecs(temp1));
                	}
                } else if (lineRead.contains("Friday")) {
                	st = new StringTokenizer(lineRead, " ");
                	st.nextToken();
                	st.nextToken();
                	st.nextToken();
                	if (!st.hasMoreElements())
                		aSchedule.setWeeklyFriStartTime(0);
                	else {
                		String temp1 = st.nextToken();
                		aSchedule.setWeeklyFriStartTime(getTimeInSecs(temp1));
                	}
                	if (!st.hasMoreElements())
                		aSchedule.setWeeklyFriEndTime(0);
                	else {
                		String temp1 = st.nextToken();
                		aSchedule.setWeeklyFriEndTime(getTimeInSecs(temp1));
                	}
                } else if (lineRead.contains("Saturday")) {
                	st = new StringTokenizer(lineRead, " ");
                	st.nextToken();
                	st.nextToken();
                	st.nextToken();
                	if (!st.hasMoreElements())
                		aSchedule.setWeeklySatStartTime(0);
                	else {
                		String temp1 = st.nextToken();
                		aSchedule.setWeeklySatStartTime(getTimeInSecs(temp1));
                	}
                	if (!st.hasMoreElements())
                		aSchedule.setWeeklySatEndTime(0);
                	else {
                		String temp1 = st.nextToken();
                		aSchedule.setWeeklySatEndTime(getTimeInSecs(temp1));
                	}
                }
            }
        } catch (Exception aoExec) {
            // A failure anywhere ends the parse; it is logged, and the schedules built so far are
            // returned.
            LogWriter.log.error("Caught an exception while processing Schedules.", aoExec);
        }
        return classSchedules;
    }
}
