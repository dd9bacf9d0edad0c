package com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50;

import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupSchedule;
import com.renvizo.dc.util.LogWriter;

import java.util.Vector;

/**
 * Defines specific fields which are set in the Schedules by the NetBackup5
 * driver.
 * <p/>
 * 
 */

public class NetBackup50Schedule implements BackupSchedule {

    //Specifies if the schedule is a calendar based schedule.
    private boolean calendarSchd;

    //Start of weekly window during Sunday
    private int weeklySunStartTime;

    //End of weekly window during Sunday
    private int weeklySunEndTime;

    //Start of weekly window during Monday
    private int weeklyMonStartTime;

    //End of weekly window during Monday
    private int weeklyMonEndTime;

    //Start of weekly window during Tuesday
    private int weeklyTueStartTime;

    //End of weekly window during Tuesday
    private int weeklyTueEndTime;

    //Start of weekly window during Wednesday
    private int weeklyWedStartTime;

    //End of weekly window during Wednesday
    private int weeklyWedEndTime;

    //Start of weekly window during Thursday
    private int weeklyThuStartTime;

    //End of weekly window during Thurday
    private int weeklyThuEndTime;

    //Start of weekly window during Friday
    private int weeklyFriStartTime;

    //End of weekly window during Friday
    private int weeklyFriEndTime;

    //Start of weekly window during Saturday
    private int weeklySatStartTime;

    //End of weekly window during Saturday
    private int weeklySatEndTime;

    //ScheduleName
    private String scheduleName = null;

    //Incremental Schd Frequency
    private long frequencySeconds = 86400;

    //Max Fragment Size for splitting images.
    private int maxFragmentMB;

    //MultiPlexing.
    private int maxMPX = 1;

    //Number of Copies of backups.
    private int numberOfCopies = 1;

    //ScheduleType in Bmr Terms
    private String scheduleTypeStr = null;

    //Schedule TYpe
    private int scheduleType;

    //Retention Level.
    private int retentionLevel = 1;

    //Incremental Type
    private String incrType = new String();

    //Storage Unit Name
    private String storageUnitName = null;

    //Volume Pool Name.
    private String volumePoolName = null;

    //The dates for blackout window.
    private Vector excludeDates = new Vector();

    //The backup window list
    private Vector includeDates = new Vector();

    //The retryAfterRunDay
    private int retryAfterRunDay = 0;

    //The endOfMonth 1=yes, 0=no
    private int endOfMonth = 0;

    //The dayOfMonth
    private String dayOfMonth = null;

    //The dayOfWeek
    private String dayOfWeek = null;

    //The lastDayOfMonth
    private String lastDayOfMonth = null;

    //Copies of the schedule
    private Vector copies = new Vector();

    //Fail On Error
    private int failOnError;

    // synthetic
    private int synthetic;

    //NetBackup Schedule Types.
    public static final String SCHED_FULL = "FULL";

    /**
     * Nothing in this class ties scheduleTypeStr or the int scheduleType to these constants or to
     * each other.
     */
    public static final String SCHED_INCR = "INCR";

    public static final String SCHED_CINC = "CINC";

    public static final String SCHED_UBAK = "UBAK";

    public static final String SCHED_UARC = "UARC";

    /**
     * @return the scheduleName
     */
    public String getScheduleName() {
        return scheduleName;
    }

    /**
     * @param scheduleName
     *            the scheduleName to set
     */
    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    /**
     * @return the frequencySeconds
     */
    public long getFrequencySeconds() {
        // Defaults to 86400 seconds, i.e. 24 × 60 × 60, one day, until setFrequencySeconds is
        // called. Unlike getFrequency, this value is actually stored.
        return frequencySeconds;
    }

    /**
     * @param frequencySeconds
     *            the frequencySeconds to set
     */
    public void setFrequencySeconds(long frequencySeconds) {
        this.frequencySeconds = frequencySeconds;
    }

    /**
     * @return the maxFragmentMB
     */
    public int getMaxFragmentMB() {
        // 0 until set.
        return maxFragmentMB;
    }

    /**
     * @param maxFragmentMB
     *            the maxFragmentMB to set
     */
    public void setMaxFragmentMB(int maxFragmentMB) {
        this.maxFragmentMB = maxFragmentMB;
    }

    /**
     * @return the maxMPX
     */
    public int getMaxMPX() {
        // Defaults to 1, not 0.
        return maxMPX;
    }

    /**
     * @param maxMPX
     *            the maxMPX to set
     */
    public void setMaxMPX(int maxMPX) {
        this.maxMPX = maxMPX;
    }

    /**
     * @return the scheduleTypeStr
     */
    public String getScheduleTypeStr() {
        return scheduleTypeStr;
    }

    /**
     * @param scheduleTypeStr
     *            the scheduleTypeStr to set
     */
    public void setScheduleTypeStr(String scheduleTypeStr) {
        this.scheduleTypeStr = scheduleTypeStr;
    }

    /**
     * @return the scheduleType
     */
    public int getScheduleType() {
        // Independent of scheduleTypeStr. Neither setter changes the other.
        return scheduleType;
    }

    /**
     * @param scheduleType
     *            the scheduleType to set
     */
    public void setScheduleType(int scheduleType) {
        this.scheduleType = scheduleType;
    }

    /**
     * @return the retentionLevel
     */
    public int getRetentionLevel() {
        // Defaults to 1, whereas NetBackup50ScheduleMultipleCopy starts its retention level at 0.
        return retentionLevel;
    }

    /**
     * @param retentionLevel
     *            the retentionLevel to set
     */
    public void setRetentionLevel(int retentionLevel) {
        this.retentionLevel = retentionLevel;
    }

    /**
     * @return the incrType
     */
    public String getIncrType() {
        // Starts as a non-null String, so it is only null after setIncrType(null).
        return incrType;
    }

    /**
     * @param incrType
     *            the incrType to set
     */
    public void setIncrType(String incrType) {
        this.incrType = incrType;
    }

    /**
     * @return the storageUnitName
     */
    public String getStorageUnitName() {
        return storageUnitName;
    }

    /**
     * @param storageUnitName
     *            the storageUnitName to set
     */
    public void setStorageUnitName(String storageUnitName) {
        this.storageUnitName = storageUnitName;
    }

    /**
     * @return the volumePoolName
     */
    public String getVolumePoolName() {
        return volumePoolName;
    }

    /**
     * @param volumePoolName
     *            the volumePoolName to set
     */
    public void setVolumePoolName(String volumePoolName) {
        this.volumePoolName = volumePoolName;
    }

    /**
     * @return the weeklySunStartTime
     */
    public int getWeeklySunStartTime() {
        // All fourteen weekly start and end values default to 0 and are stored as given. No check
        // keeps a day's start before its end, and setting one day leaves the others untouched.
        return weeklySunStartTime;
    }

    /**
     * @param aiWeeklySunStartTime
     *            the weeklySunStartTime to set
     */
    public void setWeeklySunStartTime(int aiWeeklySunStartTime) {
        weeklySunStartTime = aiWeeklySunStartTime;
    }

    /**
     * @return the weeklySunEndTime
     */
    public int getWeeklySunEndTime() {
        return weeklySunEndTime;
    }

    /**
     * @param aiWeeklySunEndTime
     *            the weeklySunEndTime to set
     */
    public void setWeeklySunEndTime(int aiWeeklySunEndTime) {
        weeklySunEndTime = aiWeeklySunEndTime;
    }

    /**
     * @return the weeklyMonStartTime
     */
    public int getWeeklyMonStartTime() {
        return weeklyMonStartTime;
    }

    /**
     * @param aiWeeklyMonStartTime
     *            the weeklyMonStartTime to set
     */
    public void setWeeklyMonStartTime(int aiWeeklyMonStartTime) {
        weeklyMonStartTime = aiWeeklyMonStartTime;
    }

    /**
     * @return the weeklyMonEndTime
     */
    public int getWeeklyMonEndTime() {
        return weeklyMonEndTime;
    }

    /**
     * @param aiWeeklyMonEndTime
     *            the weeklyMonEndTime to set
     */
    public void setWeeklyMonEndTime(int aiWeeklyMonEndTime) {
        weeklyMonEndTime = aiWeeklyMonEndTime;
    }

    /**
     * @return the weeklyTueStartTime
     */
    public int getWeeklyTueStartTime() {
        return weeklyTueStartTime;
    }

    /**
     * @param aiWeeklyTueStartTime
     *            the weeklyTueStartTime to set
     */
    public void setWeeklyTueStartTime(int aiWeeklyTueStartTime) {
        weeklyTueStartTime = aiWeeklyTueStartTime;
    }

    /**
     * @return the weeklyTueEndTime
     */
    public int getWeeklyTueEndTime() {
        return weeklyTueEndTime;
    }

    /**
     * @param aiWeeklyTueEndTime
     *            the weeklyTueEndTime to set
     */
    public void setWeeklyTueEndTime(int aiWeeklyTueEndTime) {
        weeklyTueEndTime = aiWeeklyTueEndTime;
    }

    /**
     * @return the weeklyWedStartTime
     */
    public int getWeeklyWedStartTime() {
        return weeklyWedStartTime;
    }

    /**
     * @param aiWeeklyWedStartTime
     *            the weeklyWedStartTime to set
     */
    public void setWeeklyWedStartTime(int aiWeeklyWedStartTime) {
        weeklyWedStartTime = aiWeeklyWedStartTime;
    }

    /**
     * @return the weeklyWedEndTime
     */
    public int getWeeklyWedEndTime() {
        return weeklyWedEndTime;
    }

    /**
     * @param aiWeeklyWedEndTime
     *            the weeklyWedEndTime to set
     */
    public void setWeeklyWedEndTime(int aiWeeklyWedEndTime) {
        weeklyWedEndTime = aiWeeklyWedEndTime;
    }

    /**
     * @return the weeklyThuStartTime
     */
    public int getWeeklyThuStartTime() {
        return weeklyThuStartTime;
    }

    /**
     * @param aiWeeklyThuStartTime
     *            the weeklyThuStartTime to set
     */
    public void setWeeklyThuStartTime(int aiWeeklyThuStartTime) {
        weeklyThuStartTime = aiWeeklyThuStartTime;
    }

    /**
     * @return the weeklyThuEndTime
     */
    public int getWeeklyThuEndTime() {
        return weeklyThuEndTime;
    }

    /**
     * @param aiWeeklyThuEndTime
     *            the weeklyThuEndTime to set
     */
    public void setWeeklyThuEndTime(int aiWeeklyThuEndTime) {
        weeklyThuEndTime = aiWeeklyThuEndTime;
    }

    /**
     * @return the weeklyFriStartTime
     */
    public int getWeeklyFriStartTime() {
        return weeklyFriStartTime;
    }

    /**
     * @param aiWeeklyFriStartTime
     *            the weeklyFriStartTime to set
     */
    public void setWeeklyFriStartTime(int aiWeeklyFriStartTime) {
        weeklyFriStartTime = aiWeeklyFriStartTime;
    }

    /**
     * @return the weeklyFriEndTime
     */
    public int getWeeklyFriEndTime() {
        return weeklyFriEndTime;
    }

    /**
     * @param aiWeeklyFriEndTime
     *            the weeklyFriEndTime to set
     */
    public void setWeeklyFriEndTime(int aiWeeklyFriEndTime) {
        weeklyFriEndTime = aiWeeklyFriEndTime;
    }

    /**
     * @return the weeklySatStartTime
     */
    public int getWeeklySatStartTime() {
        return weeklySatStartTime;
    }

    /**
     * @param aiWeeklySatStartTime
     *            the weeklySatStartTime to set
     */
    public void setWeeklySatStartTime(int aiWeeklySatStartTime) {
        weeklySatStartTime = aiWeeklySatStartTime;
    }

    /**
     * @return the weeklySatEndTime
     */
    public int getWeeklySatEndTime() {
        return weeklySatEndTime;
    }

    /**
     * @param aiWeeklySatEndTime
     *            the weeklySatEndTime to set
     */
    public void setWeeklySatEndTime(int aiWeeklySatEndTime) {
        weeklySatEndTime = aiWeeklySatEndTime;
    }

    public int getNumberOfCopies() {
        // Defaults to 1 and is kept apart from the copies Vector. Setting either one never updates
        // the other, so this may differ from getCopies().size().
        return numberOfCopies;
    }

    /**
     * @param numberOfCopies
     *            the numberOfCopies to set
     */
    public void setNumberOfCopies(int numberOfCopies) {
        this.numberOfCopies = numberOfCopies;
    }

    /**
     * Get the Dates for which a BlackOut Window is defined.
     * 
     * @return excludeDates
     */
    public Vector getExcludeDates() {
        // Returns the live Vector, not a copy, so adding to it changes this schedule. Starts empty
        // rather than null.
        return excludeDates;
    }

    /**
     * Set the List of Dates for which a BlackOut window is defined.
     * 
     * @param aoExcludeDates
     *            the list
     */
    public void setExcludeDates(Vector aoExcludeDates) {
        // Keeps the caller's Vector itself, so later changes by the caller show here. Null is
        // accepted.
        excludeDates = aoExcludeDates;
    }

    /**
     * flags whether the schedule is a calendar based schedule or not.
     * 
     * @return the calendarSchd
     */
    public boolean isCalendarSchd() {
        // false until set.
        return calendarSchd;
    }

    /**
     * flags whether the schedule is a calendar based schedule or not.
     * 
     * @param calendarSchd
     *            the calendarSchd to set
     */
    public void setCalendarSchd(boolean calendarSchd) {
        this.calendarSchd = calendarSchd;
    }

    /**
     * Get the Dates for which a Backup Window is defined.
     * 
     * @return includeDates
     */
    public Vector getIncludeDates() {
        // Shares the live Vector the same way as getExcludeDates, and is likewise empty until set.
        return includeDates;
    }

    /**
     * Set the List of Dates for which a Backup window is defined.
     * 
     * @param aoIncludeDates
     *            the list
     */
    public void setIncludeDates(Vector aoIncludeDates) {
        includeDates = aoIncludeDates;
    }

    /**
     * Get the RetryAfterRunDay Condition
     * 
     * @return retryAfterRunDay
     */
    public int getRetryAfterRunDay() {
        return (retryAfterRunDay);
    }

    /**
     * Set the RetryAfterRunDay Condition
     * 
     * @param retryAfterRunDay
     *            the Condition
     */
    public void setRetryAfterRunDay(int retryAfterRunDay) {
        this.retryAfterRunDay = retryAfterRunDay;
    }

    /**
     * Get the endOfMonth Condition
     * 
     * @return endOfMonth
     */
    public int getEndOfMonth() {
        // Per the field comment, 1 means yes and 0 means no. Any other int is stored as given.
        return (endOfMonth);
    }

    /**
     * Set the endOfMonth Condition
     * 
     * @param endOfMonth
     *            the Condition
     */
    public void setEndOfMonth(int endOfMonth) {
        this.endOfMonth = endOfMonth;
    }

    /**
     * Get the dayOfMonth Condition
     * 
     * @return dayOfMonth
     */
    public String getDayOfMonth() {
        return (dayOfMonth);
    }

    /**
     * Set the dayOfMonth Condition
     * 
     * @param dayOfMonth
     *            the Condition
     */
    public void setDayOfMonth(String dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    /**
     * Get the dayOfWeek Condition
     * 
     * @return dayOfWeek
     */
    public String getDayOfWeek() {
        return (dayOfWeek);
    }

    /**
     * Set the dayOfWeek Condition
     * 
     * @param dayOfWeek
     *            the Condition
     */
    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    /**
     * Get the lastDayOfMonth Condition
     * 
     * @return lastDayOfMonth
     */
    public String getLastDayOfMonth() {
        return (lastDayOfMonth);
    }

    /**
     * Set the lastDayOfMonth Condition
     * 
     * @param lastDayOfMonth
     *            the Condition
     */
    public void setLastDayOfMonth(String lastDayOfMonth) {
        this.lastDayOfMonth = lastDayOfMonth;
    }

    /**
     * @return the copies
     */
    public Vector getCopies() {
        // A live, raw Vector that starts empty. toString prints each element through that
        // element's own toString.
        return copies;
    }

    /**
     * @param aoCopies
     *            the copies to set
     */
    public void setCopies(Vector aoCopies) {
        // toString calls copies.size() without a null check, so passing null here makes a later
        // toString throw NullPointerException.
        this.copies = aoCopies;
    }

    /**
     * @return the failOnError
     */
    public int getFailOnError() {
        // 0 until set.
        return failOnError;
    }

    /**
     * @param failOnError
     *            the failOnError to set
     */
    public void setFailOnError(int failOnError) {
        this.failOnError = failOnError;
    }

    /*
     * Stubs for properties this schedule does not hold
     */
    public String getScheduleDescription() {
        // These accessors satisfy BackupSchedule for properties this schedule does not hold.
        // Getters return null or -1 and setters discard their argument, so a set followed by a get
        // never returns the value that was set.
        return null;
    }

    public void setScheduleDescription(String scheduleDescription) {
    }

    public String getOptions() {
        return null;
    }

    public void setOptions(String options) {
    }

    public String getIncludePaths() {
        return null;
    }

    public void setIncludePaths(String includePaths) {
    }

    public int getPriority() {
        return -1;
    }

    public void setPriority(int priority) {
    }

    public long getDurationMinutes() {
        return -1;
    }

    public void setDurationMinutes(long durationMinutes) {
    }

    public long getFrequency() {
        // Always -1, and unrelated to getFrequencySeconds.
        return -1;
    }

    public void setFrequency(long frequency) {
    }

    public int getFrequencyUnit() {
        return -1;
    }

    public void setFrequencyUnit(int frequencyUnit) {
    }

    public String getServerGroupName() {
        return null;
    }

    public void setServerGroupName(String str) {
    }

    public String getResidenceIsSLP() {
        return null;
    }

    public void setResidenceIsSLP(String str) {
    }

    public int getVendorId() {
        // A fixed value with no backing field and no setter.
        return NETBACKUP;
    }

    /**
     * @return the synthetic
     */
    public int getSynthetic() {
        // 0 until set.
        return (synthetic);
    }

    /**
     * @param aiSynthentic
     *            the synthetic to set
     */
    public void setSynthetic(int aiSynthentic) {
        synthetic = aiSynthentic;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {

        StringBuffer aoStrBuf = new StringBuffer();

        // Covers most fields but leaves out excludeDates, includeDates, failOnError and synthetic.
        // Each value gets its own newline-terminated line.
        aoStrBuf.append("calendarSchd " + calendarSchd + "\n");
        aoStrBuf.append("scheduleName " + scheduleName + "\n");
        aoStrBuf.append("frequencySeconds " + frequencySeconds + "\n");
        aoStrBuf.append("maxFragmentMB " + maxFragmentMB + "\n");
        aoStrBuf.append("maxMPX " + maxMPX + "\n");
        aoStrBuf.append("numberOfCopies " + numberOfCopies + "\n");
        aoStrBuf.append("scheduleType " + scheduleType + "\n");
        aoStrBuf.append("scheduleTypeStr " + scheduleTypeStr + "\n");
        aoStrBuf.append("retentionLevel " + retentionLevel + "\n");
        aoStrBuf.append("incrType " + incrType + "\n");
        aoStrBuf.append("storageUnitName " + storageUnitName + "\n");
        aoStrBuf.append("volumePoolName " + volumePoolName + "\n");
        aoStrBuf.append("retryAfterRunDay " + retryAfterRunDay + "\n");
        aoStrBuf.append("endOfMonth " + endOfMonth + "\n");
        aoStrBuf.append("dayOfWeek " + dayOfWeek + "\n");
        aoStrBuf.append("dayOfMonth " + dayOfMonth + "\n");
        aoStrBuf.append("lastDayOfMonth " + lastDayOfMonth + "\n");
        aoStrBuf.append("weeklySunStartTime " + weeklySunStartTime + "\n");
        aoStrBuf.append("weeklySunEndTime " + weeklySunEndTime + "\n");

        aoStrBuf.append("weeklyMonStartTime " + weeklyMonStartTime + "\n");
        aoStrBuf.append("weeklyMonEndTime " + weeklyMonEndTime + "\n");
        aoStrBuf.append("weeklyTueStartTime " + weeklyTueStartTime + "\n");
        aoStrBuf.append("weeklyTueEndTime " + weeklyTueEndTime + "\n");
        aoStrBuf.append("weeklyWedStartTime " + weeklyWedStartTime + "\n");
        aoStrBuf.append("weeklyWedEndTime " + weeklyWedEndTime + "\n");
        aoStrBuf.append("weeklyThuStartTime " + weeklyThuStartTime + "\n");
        aoStrBuf.append("weeklyThuEndTime " + weeklyThuEndTime + "\n");
        aoStrBuf.append("weeklyFriStartTime " + weeklyFriStartTime + "\n");
        aoStrBuf.append("weeklyFriEndTime " + weeklyFriEndTime + "\n");
        aoStrBuf.append("weeklySatStartTime " + weeklySatStartTime + "\n");
        aoStrBuf.append("weeklySatEndTime " + weeklySatEndTime + "\n");

        // Copies are numbered from 1, so element 0 prints as "Copy Number --> 1". No newline is
        // added after an element, so the element's own toString must end the line.
        int aiSize = copies.size();
        for (int aiNo = 0; aiNo < aiSize; aiNo++) {
            aoStrBuf.append("Copy Number --> " + (aiNo + 1) + "\n");
            aoStrBuf.append(copies.elementAt(aiNo));
        }
        return aoStrBuf.toString();
    }

    /**
     * prints the schedule properties
     */
    public void printSchedule() {
        // Logs fewer fields than toString. calendarSchd, numberOfCopies, scheduleTypeStr, the
        // day-of-month and retry settings, failOnError, synthetic, the date lists and the copies
        // are all left out. Each value goes out as a separate debug call.
        LogWriter.log.debug("----- Schedule Properties -----");
        LogWriter.log.debug("scheduleName " + scheduleName);
        LogWriter.log.debug("frequencySeconds " + frequencySeconds);
        LogWriter.log.debug("maxFragmentMB " + maxFragmentMB);
        LogWriter.log.debug("maxMPX " + maxMPX);
        LogWriter.log.debug("scheduleType " + scheduleType);
        LogWriter.log.debug("retentionLevel " + retentionLevel);
        LogWriter.log.debug("incrType " + incrType);
        LogWriter.log.debug("sotrageUnitName " + storageUnitName);
        LogWriter.log.debug("volumePoolName " + volumePoolName);
        LogWriter.log.debug("weeklySunStartTime " + weeklySunStartTime);
        LogWriter.log.debug("weeklySunEndTime " + weeklySunEndTime);
        LogWriter.log.debug("weeklyMonStartTime " + weeklyMonStartTime);
        LogWriter.log.debug("weeklyMonEndTime " + weeklyMonEndTime);
        LogWriter.log.debug("weeklyTueStartTime " + weeklyTueStartTime);
        LogWriter.log.debug("weeklyTueEndTime " + weeklyTueEndTime);
        LogWriter.log.debug("weeklyWedStartTime " + weeklyWedStartTime);
        LogWriter.log.debug("weeklyWedEndTime " + weeklyWedEndTime);
        LogWriter.log.debug("weeklyThuStartTime " + weeklyThuStartTime);
        LogWriter.log.debug("weeklyThuEndTime " + weeklyThuEndTime);
        LogWriter.log.debug("weeklyFriStartTime " + weeklyFriStartTime);
        LogWriter.log.debug("weeklyFriEndTime " + weeklyFriEndTime);
        LogWriter.log.debug("weeklySatStartTime " + weeklySatStartTime);
        LogWriter.log.debug("weeklySatEndTime " + weeklySatEndTime);
    }

}
