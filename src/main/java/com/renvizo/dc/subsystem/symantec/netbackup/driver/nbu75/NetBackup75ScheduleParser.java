/*
 * Turns text lines describing backup schedules into a Vector of schedule objects, scanning from a
 * given start index to the end of the lines. Each "Schedule:" line opens a new schedule, and later
 * lines fill it in according to their label prefix. A calendar or frequency line hands control to
 * processScheduleDatesSection, which consumes lines up to "Maximum MPX" and returns an index so
 * the main loop resumes on that line. Residence, Fail on Error and Retention Level values are held
 * in locals until the Volume Pool line combines them into per-copy entries, while getDate,
 * getTimeInSecs and getWeek convert dates, hh:mm:ss times and day names.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu75;

import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50ScheduleMultipleCopy;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu65.NetBackup65Schedule;
import com.renvizo.dc.util.LogWriter;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Has no instance fields; every parse keeps its state in locals of process and
 * processScheduleDatesSection, so one instance can be used for many calls.
 */
public class NetBackup75ScheduleParser {
	public static final String SCHED_FULL = "FULL";
	public static final String SCHED_INCR = "INCR";
	public static final String SCHED_CINC = "CINC";
	public static final String SCHED_UBAK = "UBAK";
	public static final String SCHED_UARC = "UARC";
	/**
	 * Contains a space, so it can match the whole type value but never the first word alone.
	 */
	public static final String SCHED_VALT = "FULL SVault";

	/**
	 * aiStartLine is the index of the first line examined. volumePoolName and serverGroupName
	 * replace "same as policy" values, and serverTimezone is passed on to date parsing.
	 */
	public Vector processClassSchedules(Vector<String> aoLines, int aiStartLine, String volumePoolName, String serverGroupName, String serverTimezone) throws Exception {
		return process(aoLines, aiStartLine, volumePoolName, serverGroupName, serverTimezone);
	}

	/**
	 * Any exception ends the scan. The outer catch logs it together with all the lines and returns
	 * the schedules added so far, including one that is only partly filled.
	 */
	private Vector process(Vector<String> aoLines, int aiStartLineNumber, String volumePoolName, String serverGroupName, String serverTimezone) throws Exception {
		Vector classSchedules = new Vector();
		try {

			String lineRead = null;
			NetBackup65Schedule aSchedule = null;
			StringTokenizer st=null, st2=null;
			String temp = null;
			// Hold the current schedule's raw Residence, Volume Pool, Fail on Error and Retention
			// Level values until the Volume Pool line combines them. They are reset at each
			// "Schedule:" line so values never carry over to the next schedule.
			String asRetentionLevel = null, asStUnits = null, asVPools = null, asFailOnError = null;

			int aiSize  = aoLines.size();
			// aiIndex is also moved forward inside the loop by processScheduleDatesSection, which
			// skips the lines it has consumed.
			for( int aiIndex=aiStartLineNumber; aiIndex<aiSize; aiIndex++) {
				//get schedule information
				lineRead = aoLines.elementAt(aiIndex).trim();

				LogWriter.log.debug("Index --> "+aiIndex);
				LogWriter.log.debug("Schedule Line--> "+lineRead);
				// A schedule must be opened before any other labelled line is matched, since every
				// later branch writes to aSchedule.
				if(lineRead.startsWith("Schedule:")) {
					aSchedule = new NetBackup65Schedule();
					asRetentionLevel = null;
					asStUnits = null;
					asVPools = null;
					asFailOnError = null;

					// The schedule is added to the result before it is filled, so it stays in the
					// list even if a later line throws.
					classSchedules.add(aSchedule);
					// get the name
					st = new StringTokenizer(lineRead,":");
					st.nextToken();
					aSchedule.setScheduleName(st.nextToken().trim());
				} else if(lineRead.startsWith("Type:")) {
					st = new StringTokenizer(lineRead,":");
					st.nextToken();
					String schedType = st.nextToken().trim();
					StringTokenizer st4 = new StringTokenizer(schedType," ");
					// Only the first word of the type is kept, except that the vault type is matched
					// on the whole type. A type that matches none of the
					// branches keeps the setter's string but gets no numeric type.
					String tmp = st4.nextToken().trim();
					aSchedule.setScheduleTypeStr(tmp);
					// Numeric codes are vault 6, FULL 0, INCR 1, UBAK 2, CINC 4 and UARC 5; no
					// type is given 3.
					if (schedType.indexOf(NetBackup75ScheduleParser.SCHED_VALT) != -1) {
						aSchedule.setScheduleType(6);
					} else if(tmp.equals(NetBackup75ScheduleParser.SCHED_FULL)) {
						aSchedule.setScheduleType(0);
					} else if(tmp.equals(NetBackup75ScheduleParser.SCHED_INCR)) {
						aSchedule.setScheduleType(1);
					} else if(tmp.equals(NetBackup75ScheduleParser.SCHED_UBAK)) {
						aSchedule.setScheduleType(2);
					} else if(tmp.equals(NetBackup75ScheduleParser.SCHED_CINC)) {
						aSchedule.setScheduleType(4);
					} else if(tmp.equals(NetBackup75ScheduleParser.SCHED_UARC)) {
						aSchedule.setScheduleType( 5 );
					} else if (tmp.indexOf(NetBackup75ScheduleParser.SCHED_VALT) != -1) {
						aSchedule.setScheduleType(6);
					}
				} else if (lineRead.startsWith("Calendar sched") || lineRead.startsWith("Frequency:")) {
					//get start line number
					aiIndex = processScheduleDatesSection( aSchedule, aoLines, aiIndex, serverTimezone);

				} else if( lineRead.startsWith("Maximum MPX:")) {
					st = new StringTokenizer(lineRead, ":");
					st.nextToken();
					// This is also the line at which processScheduleDatesSection stops, so after a
					// dates section the loop resumes here.
					aSchedule.setMaxMPX(Integer.parseInt(st.nextToken().trim()));
				} else if( lineRead.startsWith("Synthetic:")) {
					st = new StringTokenizer(lineRead, ":");
					st.nextToken();
					st2 = new StringTokenizer(st.nextToken(), " ");
					// Only the first space-separated word of the value is parsed as the number.
					aSchedule.setSynthetic(Integer.parseInt(st2.nextToken()));
				} else if( lineRead.startsWith("Checksum Change Detection")) {
					//ignored
				} else if( lineRead.startsWith("PFI Recovery")) {
					// Delegated to a protected hook, so a subclass can read this line; here it
					// does nothing.
					handlePFIRecovery(aSchedule, lineRead);
				} else if( lineRead.startsWith("Retention Level:")) {
					st = new StringTokenizer(lineRead, ":");
					st.nextToken();
					// The whole raw value, including the words after the level, is kept for the
					// copy step at the Volume Pool line.
					asRetentionLevel = st.nextToken();
					st2 = new StringTokenizer(asRetentionLevel, " ");
					aSchedule.setRetentionLevel(Integer.parseInt(st2.nextToken()));
				} else if( lineRead.startsWith("u-wind/o/d")) {
					//ignored
				} else if( lineRead.startsWith("Incr Type:")) {
					st = new StringTokenizer(lineRead,":");
					st.nextToken();
					st2 = new StringTokenizer(st.nextToken(), " ");
					aSchedule.setIncrType(st2.nextToken());
				} else if( lineRead.startsWith("Alt Read Host:")) {
					//ignored
				} else if( lineRead.startsWith("Max Frag Size:")) {
					st = new StringTokenizer(lineRead, ":");
					st.nextToken();
					st2 = new StringTokenizer(st.nextToken(), " ");
					aSchedule.setMaxFragmentMB(Integer.parseInt(st2.nextToken()));
				} else if( lineRead.startsWith("Number Copies:")) {
					st = new StringTokenizer(lineRead, ":");
					st.nextToken();
					aSchedule.setNumberOfCopies(Integer.parseInt(st.nextToken().trim()));
				} else if( lineRead.startsWith("Fail on Error:")) {
					st = new StringTokenizer(lineRead, ":");
					st.nextToken();
					// Stored only; it is applied when the Volume Pool line builds the copies.
					asFailOnError = st.nextToken().trim();
				} else if( lineRead.startsWith("Residence:")) {
					st = new StringTokenizer(lineRead,":");
					st.nextToken();
					temp = st.nextToken();
					// A parenthesized residence leaves asStUnits null, so the Volume Pool step
					// builds a single copy with no storage unit.
					if (temp.indexOf("(") > -1) {
						//a ()'ed value is not a valid storage unit name
						aSchedule.setStorageUnitName( null );
					} else {
						asStUnits = temp.trim();
						aSchedule.setStorageUnitName( temp.trim() );
					}
				} else if( lineRead.startsWith("Volume Pool:")) {
					st = new StringTokenizer(lineRead,":");
					st.nextToken();
					temp = st.nextToken();
					// When the pool follows the policy, the caller's pool name is used and no
					// copies are built for this schedule.
					if (temp.indexOf("same as policy volume pool") > -1) {
						aSchedule.setVolumePoolName( volumePoolName );
					} else {
				 	   	asVPools = temp.trim();
						aSchedule.setVolumePoolName( temp.trim() );

	                    try {
						    NetBackup50ScheduleMultipleCopy aoCopies = null;
						    // Builds one copy per whitespace-separated storage unit, pairing the
						    // tokens by position: Residence "stuA stuB", Volume Pool "poolA poolB"
						    // and Fail on Error "0 1" give the copies (stuA, poolA, 0) and (stuB,
						    // poolB, 1).
						    if (asStUnits != null) {
						        boolean first = true;

	                            String tmpStUnit = null, tmpVPool = null, tmpFailOnError = null, tmpRetentionLevel = null;

	                            StringTokenizer aoStUnitTok =     new StringTokenizer(asStUnits);
	                            StringTokenizer aoVPoolsTok =     new StringTokenizer(asVPools);
	                            // If Fail on Error or Retention Level has not been read yet, the
	                            // tokenizer gets null and throws. The catch at the end of this
	                            // step logs a warning and adds no copies.
	                            StringTokenizer aoFailOnErrorTok = new StringTokenizer(asFailOnError);
	                            StringTokenizer aoRetentionLevelTok = new StringTokenizer(asRetentionLevel);

	                            // The storage units decide the copy count. If the pools or Fail on
	                            // Error values run out first, nextToken throws and only the copies
	                            // added before that point remain.
	                            while( aoStUnitTok.hasMoreElements() ) {
									aoCopies = new NetBackup50ScheduleMultipleCopy();

	                                tmpStUnit = aoStUnitTok.nextToken();
	                                tmpVPool = aoVPoolsTok.nextToken();
	                                tmpFailOnError = aoFailOnErrorTok.nextToken();

	                                try {
                                        // Each copy takes three retention tokens, keeping the
                                        // first as its level. When they run out, the exception is
                                        // ignored and tmpRetentionLevel keeps whatever it last
                                        // held.
                                        tmpRetentionLevel = aoRetentionLevelTok.nextToken();
                                        //consume tokens for Alt Read Host, Synthetic Backup
                                        aoRetentionLevelTok.nextToken();
                                        aoRetentionLevelTok.nextToken();
	                                } catch (Exception aoExec) {
	                                    //do nothing
	                                }


	                                // A storage unit of "-" is stored as null on both the copy and
	                                // the schedule.
	                                if (tmpStUnit.equals("-"))
	                                    tmpStUnit = null;

	                                aoCopies.setStorageUnit(tmpStUnit);
	                                aoCopies.setVolumePool(tmpVPool);
	                                aoCopies.setFailOnError(Integer.parseInt(tmpFailOnError));

									try {
	                                    // A null or non-numeric level leaves the copy's retention
	                                    // level unset rather than aborting the copy.
	                                    aoCopies.setRetentionLevel(Integer.parseInt(tmpRetentionLevel));
	                                } catch (Exception aoExec) {
	                                    //do nothing
	                                }

	                                // The first copy overwrites the storage unit, pool,
	                                // fail-on-error and retention level that earlier lines set on
	                                // the schedule.
	                                if (first) {
										aSchedule.setStorageUnitName(tmpStUnit);
										aSchedule.setVolumePoolName(tmpVPool);
										aSchedule.setFailOnError(Integer.parseInt(tmpFailOnError));
										aSchedule.setRetentionLevel(Integer.parseInt(tmpRetentionLevel));
										first = false;
	                                }

	                                aSchedule.getCopies().addElement(aoCopies);
	                            }
						    } else {
						        // No storage unit was parsed, so one copy takes the schedule's
						        // pool and retention level and parses the raw Fail on Error value.
						        aoCopies = new NetBackup50ScheduleMultipleCopy();

								aoCopies.setStorageUnit(null);
								aoCopies.setVolumePool(aSchedule.getVolumePoolName());
								aoCopies.setFailOnError(Integer.parseInt(asFailOnError) );
								aoCopies.setRetentionLevel(aSchedule.getRetentionLevel());

								aSchedule.getCopies().addElement(aoCopies);
						    }
	                    } catch (Exception aoExec) {
	                        LogWriter.log.warn("Could not capture Schedule Multiple Copies." , aoExec);
	                    }
					}
				} else if (lineRead.startsWith("Server Group:" )) {
					st = new StringTokenizer(lineRead,":");
					st.nextToken();
					temp = st.nextToken().trim();
					// The policy's server group replaces the placeholder; a "-" value leaves the
					// group unset.
					if( temp.indexOf("(same as specified for policy)") > -1) {
						aSchedule.setServerGroupName(serverGroupName);
					} else if( !temp.equals("-")) {
						aSchedule.setServerGroupName(temp.trim());
					}
				} else if (lineRead.startsWith("Residence is Storage Lifecycle Policy:")) {		//Schedule is part of SLP (Storage Lifecycle Policy)
					st = new StringTokenizer(lineRead,":");
					st.nextToken();
					temp = st.nextToken().trim();
					// A "-" value means the schedule is not tied to a lifecycle policy, so nothing
					// is set.
					if (!temp.equals("-")) {
						aSchedule.setResidenceIsSLP(temp);
					}
				} else if (lineRead.startsWith("Schedule indexing:")) {
					//ignored
				} else if(lineRead.startsWith("Sunday")) { //process start end time for sunday
					// The first three space-separated tokens are skipped. The fourth is the window
					// start and the fifth the end, each converted by getTimeInSecs, and a missing
					// token gives 0.
					st = new StringTokenizer(lineRead," ");
					if(st.hasMoreTokens())
						st.nextToken();
					if(st.hasMoreTokens())
						st.nextToken();
					if(st.hasMoreTokens())
						st.nextToken();
					if( !st.hasMoreElements()) {
						aSchedule.setWeeklySunStartTime(0);
					} else {
						aSchedule.setWeeklySunStartTime(getTimeInSecs(st.nextToken()));
					}

					if( !st.hasMoreElements()) {
						aSchedule.setWeeklySunEndTime(0);
					} else {
						aSchedule.setWeeklySunEndTime(getTimeInSecs(st.nextToken()));
					}
				} else if (lineRead.startsWith("Monday")) { //process start end time for monday
					// Same token layout as the Sunday line: skip three, then start and end.
					st = new StringTokenizer(lineRead," ");
					if(st.hasMoreTokens())
						st.nextToken();
					if(st.hasMoreTokens())
						st.nextToken();
					if(st.hasMoreTokens())
						st.nextToken();

					if( !st.hasMoreElements()) {
						aSchedule.setWeeklyMonStartTime(0);
					} else {
						aSchedule.setWeeklyMonStartTime(getTimeInSecs(st.nextToken()));
					}

					if( !st.hasMoreElements()) {
						aSchedule.setWeeklyMonEndTime(0);
					} else {
						aSchedule.setWeeklyMonEndTime(getTimeInSecs(st.nextToken()));
					}


				} else if (lineRead.startsWith("Tuesday")) { //process start end time for tuesday
					// Same token layout as the Sunday line.
					st = new StringTokenizer(lineRead," ");
					if(st.hasMoreTokens())
						st.nextToken();
					if(st.hasMoreTokens())
						st.nextToken();
					if(st.hasMoreTokens())
						st.nextToken();

					if( !st.hasMoreElements()) {
						aSchedule.setWeeklyTueStartTime(0);
					} else {
						aSchedule.setWeeklyTueStartTime(getTimeInSecs(st.nextToken()));
					}
					if(!st.hasMoreElements()) {
						aSchedule.setWeeklyTueEndTime(0);
					} else {
						aSchedule.setWeeklyTueEndTime(getTimeInSecs(st.nextToken()));
					}

				} else if(lineRead.startsWith("Wednesday")) {
					// Same token layout as the Sunday line.
					st = new StringTokenizer(lineRead," ");
					if(st.hasMoreTokens())
						st.nextToken();
					if(st.hasMoreTokens())
						st.nextToken();
					if(st.hasMoreTokens())
						st.nextToken();
					if( !st.hasMoreElements()) {
						aSchedule.setWeeklyWedStartTime(0);
					} else {
						aSchedule.setWeeklyWedStartTime(getTimeInSecs(st.nextToken()));
					}
					if(!st.hasMoreElements()) {
						aSchedule.setWeeklyWedEndTime(0);
					} else {
						aSchedule.setWeeklyWedEndTime(getTimeInSecs(st.nextToken()));
					}

				} else if(lineRead.startsWith("Thursday")) {
					// Same token layout as the Sunday line.
					st = new StringTokenizer(lineRead," ");

					if(st.hasMoreTokens())
						st.nextToken();
					if(st.hasMoreTokens())
						st.nextToken();
					if(st.hasMoreTokens())
						st.nextToken();

					if( !st.hasMoreElements()) {
						aSchedule.setWeeklyThuStartTime(0);
					} else {
						aSchedule.setWeeklyThuStartTime(getTimeInSecs(st.nextToken()));
					}
					if( !st.hasMoreElements()) {
						aSchedule.setWeeklyThuEndTime(0);
					} else {
						aSchedule.setWeeklyThuEndTime(getTimeInSecs(st.nextToken()));
					}

				} else if (lineRead.startsWith("Friday")) {
					// Same token layout as the Sunday line.
					st = new StringTokenizer(lineRead," ");
					if(st.hasMoreTokens())
						st.nextToken();
					if(st.hasMoreTokens())
						st.nextToken();
					if(st.hasMoreTokens())
						st.nextToken();
					if( !st.hasMoreElements()) {
						aSchedule.setWeeklyFriStartTime(0);
					} else {
						aSchedule.setWeeklyFriStartTime(getTimeInSecs(st.nextToken()));
					}

					if( !st.hasMoreElements()) {
						aSchedule.setWeeklyFriEndTime(0);
					} else {
						aSchedule.setWeeklyFriEndTime(getTimeInSecs(st.nextToken()));
					}

				} else if (lineRead.startsWith("Saturday")) {
					// Same token layout as the Sunday line; missing start or end tokens become 0.
					st = new StringTokenizer(lineRead, " ");
					if (st.hasMoreTokens()) {
						st.nextToken();
					}
					if (st.hasMoreTokens()) {
						st.nextToken();
					}
					if (st.hasMoreTokens()) {
						st.nextToken();
					}
					if( !st.hasMoreElements()) {
						aSchedule.setWeeklySatStartTime(0);
					} else {
						aSchedule.setWeeklySatStartTime(getTimeInSecs(st.nextToken()));
					}
					if( !st.hasMoreElements()) {
						aSchedule.setWeeklySatEndTime(0);
					} else {
						aSchedule.setWeeklySatEndTime(getTimeInSecs(st.nextToken()));
					}

				}

			}

		} catch (Exception aoExec) {
			LogWriter.log.error("Caught an exception while processing Schedules: "+aoLines, aoExec);
		}
		return classSchedules;
	}

	/**
	 * Starts at the Calendar or Frequency line at aiNo and reads through the "Maximum MPX" line.
	 * It returns aiNo-2 because aiNo already points past that line and the caller's loop adds one
	 * more: with MPX at index 20, aiNo ends at 21, this returns 19, and the loop moves to 20 and
	 * parses MPX.
	 */
	protected int processScheduleDatesSection(NetBackup65Schedule aSchedule, Vector<String> aoLines, int aiNo, String serverTimezone) {
	    //TODO: Could be that dayOfMonth, DayOfWeek & LastDayOfMonth should be parsed into Sets after the schedules are obtained.
	    // 		To set the start/end window times per day.
		String lineRead;

		// Day-of-month bitmap filled from the right end: "day N of month" sets index 32-N, so day
		// 28 sets index 4 and day 1 sets index 31.
		char[] adayOfMonth = { '0','0','0','0','0','0','0','0',
							'0','0','0','0','0','0','0','0',
							'0','0','0','0','0','0','0','0',
							'0','0','0','0','0','0','0','0' };

		// Week-day bitmap where index is 32-(day+(week-1)*7). For a Tuesday (3) in week 2 that is
		// 32-10 = index 22; weeks 1 to 4 only reach indexes 4 to 31.
		char[] adayOfWeek = { '0','0','0','0','0','0','0','0',
							'0','0','0','0','0','0','0','0',
							'0','0','0','0','0','0','0','0',
							'0','0','0','0','0','0','0','0' };

		// Last-week bitmap where index is 8-day: Thursday (5) sets index 3, Sunday sets 7 and
		// Saturday sets 1, so index 0 is never set.
		char[] alastDayOfMonth = { '0','0','0','0','0','0','0','0' };

		// Reads the line that triggered this call and moves aiNo past it.
		lineRead = aoLines.elementAt(aiNo++).trim();

		//determine whether schedule is Calendar based or Frequency based.
		if(lineRead.startsWith("Calendar sched")) {
			aSchedule.setCalendarSchd(true);
		} else {
			StringTokenizer st = new StringTokenizer(lineRead,":");
			st.nextToken();
			String temp = st.nextToken();
			// Keeps the text from the last '(' up to but not including the last ')'. For "(604800
			// seconds)" this gives "(604800 seconds", then "(604800", then "604800".
			temp = temp.substring(temp.lastIndexOf('('),temp.lastIndexOf(')'));
			if (temp.indexOf("seconds") != -1) {
				temp = temp.substring( 0, temp.indexOf("seconds")).trim();
				temp = temp.substring(1) ;
			} else {
				// A frequency line whose parentheses do not contain "seconds" is stored as 0
				// seconds.
				temp = "0";
			}
			aSchedule.setFrequencySeconds(Integer.parseInt(temp));
		}


		// The test uses the line read in the previous pass, so the loop stops right after reading
		// the MPX line or when the lines run out.
		while(!lineRead.startsWith("Maximum MPX") && aiNo < aoLines.size()) {
			lineRead = aoLines.elementAt(aiNo++).trim();
			if(aSchedule.isCalendarSchd()) {
				LogWriter.log.debug(lineRead);
                // The date is the text after the last '-', converted by getDate in the server time
                // zone.
                if (lineRead.indexOf("EXCLUDE DATE") != -1) {   //Exclude Date: mm/dd/yyyy
                    lineRead = lineRead.substring(lineRead.lastIndexOf("-")+1,lineRead.length()).trim();
                    aSchedule.getExcludeDates().addElement(getDate(lineRead, serverTimezone));
				} else if (lineRead.indexOf("SPECIFIC DATE") != -1) { //Specific Date: mm/dd/yyyy
					lineRead = lineRead.substring(lineRead.lastIndexOf("-")+1,lineRead.length()).trim();
					aSchedule.getIncludeDates().addElement(getDate(lineRead, serverTimezone));
				} else if (lineRead.indexOf("Allowed to retry after run day") != -1) {
					aSchedule.setRetryAfterRunDay(1);																					//true
				} else if (lineRead.indexOf("Last day of month") != -1) {
					aSchedule.setEndOfMonth(1);
				} else if (lineRead.indexOf("of month") != -1) {	//day 28 of month
				    StringTokenizer aoStrTok = new StringTokenizer(lineRead);
				    aoStrTok.nextToken();//Day
				    // The second whitespace token is the day number, which is mapped into the
				    // bitmap from the right.
				    adayOfMonth[32-Integer.parseInt(aoStrTok.nextToken())] = '1';
				} else if (lineRead.indexOf(", Week 5") != -1) { //last Thursday of month
					int aiDay = getWeek(lineRead);
					alastDayOfMonth[8-aiDay] = '1';
				} else if (lineRead.indexOf("Week") != -1 ) {       //Week 2: Tuesday
					int aiDay = getWeek(lineRead);
                    StringTokenizer aoStrTok = new StringTokenizer(lineRead);
                    aoStrTok.nextToken();//Week
                    // The third whitespace token must parse as the week number, while the day
                    // itself comes from getWeek searching the whole line.
                    aoStrTok.nextToken();//2:
					//<NumOfDays*WeeksShifted>+(WeeksShifted(int) - 1 'Week x' Count)
					adayOfWeek[32-(aiDay+(Integer.parseInt(aoStrTok.nextToken())-1)*7)] = '1';
				}
            } else {
                // Frequency schedules only collect exclude dates; all other lines in the section
                // are skipped.
                if (lineRead.startsWith("EXCLUDE DATE")) {   //Exclude Date: mm/dd/yyyy
					lineRead = lineRead.substring(lineRead.lastIndexOf("-")+1,lineRead.length()).trim();
					aSchedule.getExcludeDates().addElement(getDate(lineRead, serverTimezone));
                }
            }
		}

		// The bitmaps are stored only for calendar schedules, so frequency schedules keep whatever
		// day values they already had.
		if(aSchedule.isCalendarSchd()){
			aSchedule.setDayOfMonth(new String(adayOfMonth));
			aSchedule.setDayOfWeek(new String(adayOfWeek));
			aSchedule.setLastDayOfMonth(new String(alastDayOfMonth));
		}

		return aiNo-2;
	}

	/**
	 * Hook called for "PFI Recovery" lines; this class ignores them.
	 */
	protected void handlePFIRecovery( NetBackup65Schedule aSchedule, final String asLine ) {
		//nothing to do
	}
	/**
	 * Returns 1 for Sunday through 7 for Saturday, going by the first name found in that order. A
	 * line with no day name logs a warning and returns -1.
	 */
	protected static int getWeek(String asLine) {
		if (asLine.indexOf("Sunday") != -1) {
			return 1;
		}
		else if (asLine.indexOf("Monday") != -1) {
			return 2;
		}
		else if (asLine.indexOf("Tuesday") != -1) {
			return 3;
		}
		else if (asLine.indexOf("Wednesday") != -1) {
			return 4;
		}
		else if (asLine.indexOf("Thursday") != -1) {
			return 5;
		}
		else if (asLine.indexOf("Friday") != -1) {
			return 6;
		}
		else if (asLine.indexOf("Saturday") != -1) {
			return 7;
		}
		LogWriter.log.warn("Unknown day of week: "+asLine);
		return -1;
	}
	/**
	 * Converts a dd/mm/yyyy or mm/dd/yyyy string to epoch milliseconds at local midnight in the
	 * given zone. Null or strings shorter than 10 characters return null.
	 */
	protected static Long getDate(String asDate, String timezone) {
		LogWriter.log.debug("Exclude/Include Date --> "+asDate);
		GregorianCalendar aoCal = null;
		if (asDate == null) {
			return null;
		}
		if (asDate.length() < 10) {
			return null;
		}
		String asTmpStr = null;
		boolean firstTokDD = false;
		// TimeZone.getTimeZone returns GMT for an unknown ID, and GMT does not match any of these
		// name parts, so such dates are read as mm/dd/yyyy.
		aoCal = new GregorianCalendar(TimeZone.getTimeZone(timezone));
		// Field order comes from the server's time zone, the timezone argument. Zones
		// with these name parts read dd/mm/yyyy, all others mm/dd/yyyy.
		if (aoCal.getTimeZone().getID().indexOf("Australia") != -1 || aoCal.getTimeZone().getID().indexOf("Pacific/Auckland") != -1 || aoCal.getTimeZone().getID().indexOf("Asia") != -1 || aoCal.getTimeZone().getID().indexOf("Indian") != -1 || aoCal.getTimeZone().getID().indexOf("Europe") != -1 ) {
			firstTokDD = true;
			LogWriter.log.debug("The first Token is a DD");
		}
		int aiMonth = 0;
		int aiDay = 0;
		// The fields are read at fixed positions 0-2, 3-5 and 6-10, and the separators are never
		// checked. "03/04/..." reads as day 3, month 4 in a matching zone, and otherwise as month
		// 3, day 4.
		asTmpStr = asDate.substring(0,2);
		if(asTmpStr.substring(0,1).equals("0")) {
			asTmpStr = asTmpStr.substring(1,2);
		}
		if(firstTokDD) {
			aiDay = (new Integer(asTmpStr)).intValue();
		} else {
			aiMonth = (new Integer(asTmpStr)).intValue();
		}

		asTmpStr = asDate.substring(3,5);
		if(asTmpStr.substring(0,1).equals("0")) {
			asTmpStr = asTmpStr.substring(1,2);
		}
		if(firstTokDD) {
			aiMonth=(new Integer(asTmpStr)).intValue();
		} else {
			aiDay=(new Integer(asTmpStr)).intValue();
		}

		asTmpStr = asDate.substring(6,10);
		if(asTmpStr.substring(0,1).equals("0")) {
			asTmpStr = asTmpStr.substring(1,2);
		}

		int aiYear = (new Integer(asTmpStr)).intValue();
		// A fresh calendar in the same zone receives the parsed fields. The month is reduced by
		// one because Calendar months start at 0.
		aoCal = new GregorianCalendar(TimeZone.getTimeZone(timezone));
		aoCal.set(Calendar.YEAR, aiYear);
		aoCal.set(Calendar.MONTH, aiMonth-1);
		aoCal.set(Calendar.DATE, aiDay);
		aoCal.set(Calendar.HOUR_OF_DAY, 0);
		aoCal.set(Calendar.MINUTE, 0);
		aoCal.set(Calendar.SECOND, 0);

	    return aoCal.getTimeInMillis();
	}

	/**
	 * Converts "hh:mm:ss" to seconds, so "02:30:15" gives 7200+1800+15 = 9015. On a parse failure
	 * it logs a warning and returns the sum so far: "02:30" gives 9000.
	 */
	protected static int getTimeInSecs(String str) {
		int durationInSeconds = 0;
		try {
			StringTokenizer st = new StringTokenizer(str.trim(), ":");
			durationInSeconds = Integer.parseInt(st.nextToken()) * 60 * 60;
			durationInSeconds += Integer.parseInt(st.nextToken()) * 60;
			durationInSeconds += Integer.parseInt(st.nextToken());
		} catch (Exception ex) {
			LogWriter.log.warn("Unknown time in secs: "+str);
		}

		return durationInSeconds;
	}

}
