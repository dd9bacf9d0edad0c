/*
 * Parses the schedule part of a backup policy listing, given as a Vector of text lines, into a
 * Vector of schedule objects. process walks the lines from a start index. Each line containing
 * "Schedule:" opens a new schedule and resets a position counter, and each later line is read by
 * its position under that schedule, not by its label. Exclude-date lines are taken at any position
 * without moving the counter. A calendar block at position 3 is read by an inner loop that then
 * rewinds the index. getWeek, getDate and getTimeInSecs turn day names, dates and clock times into
 * numbers for process.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu65;

import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50ScheduleMultipleCopy;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu65.NetBackup65Schedule;
import com.renvizo.dc.util.LogWriter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Has only static members, so no parsing state is kept between calls.
 */
public class NetBackup65ScheduleParser {

	/**
	 * Type words compared with the first word of the "Type of backup" value in process.
	 */
	public static final String SCHED_FULL = "FULL";
	public static final String SCHED_INCR = "INCR";
	public static final String SCHED_CINC = "CINC";
	public static final String SCHED_UBAK = "UBAK";
	public static final String SCHED_UARC = "UARC";
	/**
	 * The first word of this value is FULL, so the FULL test must also check that this text is
	 * absent.
	 */
	public static final String SCHED_VALT = "FULL SVault";

	/**
	 * Passes every argument through to process unchanged.
	 */
	public static Vector processClassSchedules( Vector aoLines, int aiStartLine, String volumePoolName, String serverGroup,
			String serverTimezone  ) throws Exception
	{
		return process( aoLines, aiStartLine, volumePoolName, serverGroup,
				serverTimezone);
	}

	/**
	 * Returns one schedule per "Schedule:" line at or after aiStartLineNumber, in input order.
	 * volumePoolName and serverGroupName are used when the listing says the pool or group is the
	 * same as the policy's. serverTimezone decides how dates are read. Errors are logged, not
	 * thrown, so the caller can get a short list or a last schedule with only some fields set.
	 */
	public static Vector process( Vector aoLines, int aiStartLineNumber, String volumePoolName,
			String serverGroupName, String serverTimezone  ) throws Exception
	{
		// These flag arrays are created once per call and are cleared when a new schedule
		// starts.
		char[] adayOfMonth = { '0', '0', '0', '0', '0', '0', '0', '0', '0',
				'0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
				'0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0' };

		// Week flags: the index is 32 minus the day's position across weeks 1 to 4, where Sunday
		// of week 1 is position 1. Index 0 is never written.
		char[] adayOfWeek = { '0', '0', '0', '0', '0', '0', '0', '0', '0',
				'0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
				'0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0' };

		// Fifth-week flags, indexed by 8 minus the getWeek number, so Sunday is index 7 and
		// Saturday is index 1.
		char[] alastDayOfMonth = { '0', '0', '0', '0', '0', '0', '0', '0' };

		Vector classSchedules = new Vector();

		try {
			String lineRead = null;
			NetBackup65Schedule aSchedule = null;

			// Line position under the current schedule: 1 on the "Schedule:" line, then one more
			// per line read. Each case number therefore names a fixed line of the block.
			int counter = 0;
			StringTokenizer st = null;
			StringTokenizer st2 = null;

			int aiSize = aoLines.size();

			// Raw values from positions 7, 14, 15 and 13, kept so the pool line can pair them into
			// per-copy settings. They are cleared at each new schedule so no value leaks into the
			// next one.
			String asRetentionLevel = null;
			String asStUnits = null;
			String asVPools = null;
			String asFailOnError = null;

			for (int aiNo = aiStartLineNumber; aiNo < aiSize; aiNo++) {
				lineRead = (String) aoLines.elementAt(aiNo);

				LogWriter.log.debug("Counter --> " + counter);

				LogWriter.log.debug("Schedule Line--> " + lineRead);

				// A header is recognized by this text anywhere in the line, whatever the counter
				// holds.
				if (lineRead.indexOf("Schedule:") != -1) {
					aSchedule = new NetBackup65Schedule();
					asRetentionLevel = asStUnits = asVPools = asFailOnError = null;
					Arrays.fill(adayOfMonth, '0');
					Arrays.fill(adayOfWeek, '0');
					Arrays.fill(alastDayOfMonth, '0');
					// The schedule is added before its fields are parsed, so it stays in the
					// result even if a later line throws.
					classSchedules.add(aSchedule);
					counter = 1;
				} else {
					// continue skips the counter increment, so an exclude-date line does not shift
					// the positions of the lines after it.
					if (lineRead.indexOf("EXCLUDE DATE") != -1 ) {

						// The date is the trimmed text after the last '-'.
						lineRead = lineRead.substring(
								lineRead.lastIndexOf("-") + 1, lineRead.length())
								.trim();

						aSchedule.getExcludeDates().addElement(
								getDate(lineRead, serverTimezone));
						continue;
					}
				}

				// Positions 6, 8, 10, 18, 19 and any position past 26 have no case, so those lines
				// are read and ignored.
				switch (counter) {
				case 1:
					// 1: Schedule: <schedule name>
					st = new StringTokenizer(lineRead, ":");

					// Only the second ':' token is kept, so a name containing ':' is cut at that
					// colon.
					st.nextToken();
					aSchedule.setScheduleName( st.nextToken().trim());

					break;

				case 2:
					// 2: Type of backup: FULL
					st = new StringTokenizer(lineRead, ":");

					st.nextToken();
					String schedType = st.nextToken().trim();

					StringTokenizer st4 = new StringTokenizer(schedType, " ");

					// The first space-separated word of the value is stored as the type text.
					String tmp = st4.nextToken().trim();
					aSchedule.setScheduleTypeStr(tmp);

					// The type is matched on the first word, except the vault type, which is matched
					// on the whole value. The codes are 0, 1, 2, 4, 5 and
					// 6. An unknown type leaves the type code untouched.
					if( tmp.equals( SCHED_FULL ) && schedType.indexOf( SCHED_VALT ) == -1 ) {
						aSchedule.setScheduleType( 0 );

					} else if( tmp.equals( SCHED_INCR ) ) {
						aSchedule.setScheduleType( 1 );

					} else if( tmp.equals( SCHED_UBAK ) ) {
						aSchedule.setScheduleType( 2 );

					} else if( tmp.equals( SCHED_CINC ) ) {
						aSchedule.setScheduleType( 4 );

					} else if( tmp.equals( SCHED_UARC ) ) {
						aSchedule.setScheduleType( 5 );

					}else if( schedType.indexOf( SCHED_VALT ) != -1 ) {
						aSchedule.setScheduleType( 6 );
					}

					break;

				case 3:
					// 3: Frequency "(... seconds)", or the start of a calendar schedule

					/*
					 * Calendar schedule example:
					 * Calendar sched: days and weeks of month and specific dates
					 * Allowed to retry after run day
					 * Last day of month
					 * 10 of month
					 * Week 5, Friday
					 */

					if( lineRead.indexOf("Calendar sched") != -1 ) {
						aSchedule.setCalendarSchd(true);

						boolean processed = false;

						// Reads from the current index, so the "Calendar sched" line itself is
						// read again first. The loop stops after reading the first line containing
						// "Maximum MPX", leaving aiNo one past that line.
						while (lineRead.indexOf("Maximum MPX") == -1 && aiNo < aiSize) { // end of the calendar schedule list

							if (aiNo < aiSize) {
								processed = true;

								// assign next line
								lineRead = (String) aoLines.elementAt(aiNo++);

								LogWriter.log.debug(lineRead);

								if (lineRead.indexOf("EXCLUDE DATE") != -1 ) {
									lineRead = lineRead.substring(lineRead
											.lastIndexOf("-") + 1, lineRead
											.length()).trim();

									aSchedule.getExcludeDates().addElement(
											getDate(lineRead, serverTimezone));
									// Inside this loop, continue goes back to the while test, not
									// to the outer for loop.
									continue;
								} else

									if (lineRead.indexOf("SPECIFIC DATE") != -1 ) {
										// Used for "Calendar Scheduling..."
										lineRead = lineRead.substring(lineRead
												.lastIndexOf("-") + 1, lineRead
												.length()).trim();

										aSchedule.getIncludeDates().addElement(
												getDate(lineRead, serverTimezone));
										continue;
									} else

										if (lineRead.indexOf( "Allowed to retry after run day" ) != -1 ) {
											aSchedule.setRetryAfterRunDay(1);
											continue;
										} else

											if (lineRead.indexOf( "Last day of month" ) != -1 ) {
												aSchedule.setEndOfMonth(1);
												continue;
											} else

												if( lineRead.indexOf("of month") != -1 ) {

													// The second whitespace token is parsed as the day.
													// Day 10 sets index 32 - 10 = 22, day 1 sets index
													// 31 and day 31 sets index 1.
													StringTokenizer aoStrTok = new StringTokenizer(lineRead);
													aoStrTok.nextToken();
													adayOfMonth[32 - Integer.parseInt(aoStrTok.nextToken()) ] = '1';
													continue;
												} else {

													// For 5th Week of month
													if( lineRead.indexOf(", Week 5") != -1 ) {
														// Checked before the general "Week" test so the
														// fifth week goes to its own array. For "Friday,
														// Week 5", getWeek gives 6 and index 8 - 6 = 2 is
														// set.
														int aiDay = getWeek(lineRead) ;
														alastDayOfMonth[8 - aiDay] = '1';
														continue;

													} else

														// For Weeks
														if( lineRead.indexOf("Week") != -1 ){
															// Week 3, Thursday
															int aiDay = getWeek(lineRead);

															StringTokenizer aoStrTok = new StringTokenizer(lineRead);
															aoStrTok.nextToken();
															aoStrTok.nextToken();

															adayOfWeek[32 - (aiDay + (7 * (Integer.parseInt(aoStrTok.nextToken()) - 1)))] = '1';
														}
												} // for weekDay
							}
						} // for End Of Calendar Scheduling Sub Menu


						// Always true here because the flag was set on entering this branch. Each
						// array becomes a string of '0' and '1' flags.
						if ( aSchedule.isCalendarSchd() ) {

							aSchedule.setDayOfMonth( new String( adayOfMonth ) );
							aSchedule.setDayOfWeek( new String( adayOfWeek ) );
							aSchedule.setLastDayOfMonth( new String( alastDayOfMonth ) );
						}

						// The loop left aiNo one past the MPX line. Stepping back two, plus the
						// for loop's increment, makes that line the next one read, with counter 4,
						// so case 4 parses it.
						if (processed) {
							aiNo--;
							aiNo--;
						}
						break;

					} // if( lineRead.indexOf("Calendar sched") != -1 )

					// For the value " 1 week (604800 seconds)", the text from the last '(' up to
					// the last ')' is "(604800 seconds". Cutting before "seconds", trimming and
					// dropping the '(' leaves 604800. Parenthesized text without "seconds" gives
					// 0.
					st = new StringTokenizer(lineRead, ":");
					st.nextToken();
					String temp = st.nextToken();
					temp = temp.substring( temp.lastIndexOf('('), temp.lastIndexOf(')') );

					if( temp.indexOf("seconds") != -1 ) {
						temp = temp.substring(0, temp.indexOf("seconds")).trim().substring(1);
					} else {
						temp = "0";
					}

					aSchedule.setFrequencySeconds( Integer.parseInt( temp ) );
					break;

				case 4:
					// 4: Max MPX: 1
					st = new StringTokenizer(lineRead, ":");

					st.nextToken();
					// The whole trimmed value must be an integer; anything else throws and ends
					// parsing.
					aSchedule.setMaxMPX( Integer.parseInt(  st.nextToken().trim() ) );
					break;


				case 5:
					// 5: Synthetic backups: 0
					st = new StringTokenizer(lineRead, ":");

					st.nextToken();
					st2 = new StringTokenizer( st.nextToken(), " " );
					// Only the first space-separated word is parsed, so any text after the number
					// is ignored.
					aSchedule.setSynthetic( Integer.parseInt( st2.nextToken() ) );

					break;

				case 7:
					// 7: Retention level: 1 ( 2 weeks )
					st = new StringTokenizer(lineRead, ":");

					st.nextToken();
					// The whole value, holding every copy's level and period text, is kept for
					// position 15. Only its first number becomes the schedule's level here.
					asRetentionLevel = st.nextToken();

					st2 = new StringTokenizer( asRetentionLevel, " ");
					aSchedule.setRetentionLevel( Integer.parseInt( st2.nextToken() ) );

					break;

				case 9:
					// 9: Incremental type: differential incremental
					st = new StringTokenizer(lineRead, ":");

					st.nextToken();
					st2 = new StringTokenizer( st.nextToken(), " " );
					aSchedule.setIncrType( st2.nextToken() );

					break;

				case 11:
					// 11: Frag Size (megabytes): 51200
					st = new StringTokenizer(lineRead, ":");

					st.nextToken();
					st2 = new StringTokenizer( st.nextToken(), " ");
					// Only the leading number is used; any unit text after it is dropped.
					aSchedule.setMaxFragmentMB( Integer.parseInt( st2.nextToken() ) );

					break;

				case 12:
					// 12: Number of Copies: 3
					st = new StringTokenizer(lineRead, ":");

					st.nextToken(); // Number of Copies
					aSchedule.setNumberOfCopies( Integer.parseInt( st.nextToken().trim() ) );
					break;

				case 13:
					// 13: Fail on Error: 0
					st = new StringTokenizer(lineRead, ":");

					st.nextToken();

					// Kept as text with one token per copy, and parsed only at position 15.
					asFailOnError = st.nextToken().trim();

					break;


				case 14:
					// 14: Storage Unit ( diskStg1 / DISK)
					st = new StringTokenizer(lineRead, ":");

					st.nextToken();
					temp = st.nextToken();
					// A value containing "(" leaves both the unit name and asStUnits null, so
					// position 15 builds one copy with no storage unit.
					if( temp.indexOf("(") > -1 ){
						aSchedule.setStorageUnitName( null );
						break;
					}

					asStUnits = temp.trim();	// used for the copies
					aSchedule.setStorageUnitName( temp.trim() );
					break;


				case 15:

					st = new StringTokenizer(lineRead, ":");

					st.nextToken();
					// The whole value after the colon is kept as the pool list.
					temp = st.nextToken();

					// When the pool follows the policy, the passed-in pool is used and no copies
					// are built for this schedule.
					if( temp.indexOf("same as policy volume pool") > -1 ){
						 aSchedule.setVolumePoolName( volumePoolName );		// force to get policyvolume pool
						 break;
					}

					asVPools = temp.trim();
					aSchedule.setVolumePoolName( temp.trim() );

					// 15: Volume Pool: q-recovery() - same as policy volume pool
					try{
						NetBackup50ScheduleMultipleCopy aoCopies = null;

						// Set Schedule and Multi Copies
						if( asStUnits != null ){

						 boolean first = true;

						 String tmpStUnit = null;
						 String tmpVPool = null;
						 String tmpFailOnError = null;
						 String tmpRetentionLevel = null;


						StringTokenizer aoStUnitTok = new StringTokenizer( asStUnits );
					    StringTokenizer aoVPoolsTok = new StringTokenizer( asVPools );
					    StringTokenizer aoFailOnErrorTok = new StringTokenizer( asFailOnError );
					    StringTokenizer aoRetentionLevelTok = new StringTokenizer( asRetentionLevel );

					    while ( aoStUnitTok.hasMoreElements() ){

				    		aoCopies = new NetBackup50ScheduleMultipleCopy();

					        tmpStUnit = aoStUnitTok.nextToken();
					        // A pool or fail-on-error list shorter than the unit list throws here.
					        // The catch below logs it and keeps the copies already added.
					        tmpVPool = aoVPoolsTok.nextToken();
					        tmpFailOnError = aoFailOnErrorTok.nextToken();

					        try {
					        // Each retention entry takes three tokens: the level and two tokens of
					        // period text, as in "1 (2 weeks)". When the tokens run out,
					        // tmpRetentionLevel keeps the previous copy's value.
					        tmpRetentionLevel = aoRetentionLevelTok.nextToken();
					        // skip the retention period text
					        aoRetentionLevelTok.nextToken();
					        aoRetentionLevelTok.nextToken();
					        	} catch ( Exception aoExec ) {
					        	//Empty catch as all attribute may not appear
					        }

					        // A "-" unit becomes null on the copy and, for the first copy, on the
					        // schedule too.
					        if( tmpStUnit.equals( "-" ) ){
								        tmpStUnit = null;
								 }

				    		aoCopies.setStorageUnit( tmpStUnit );
					        aoCopies.setVolumePool( tmpVPool );
					        aoCopies.setFailOnError( Integer.parseInt(tmpFailOnError) );

					        try{
					        aoCopies.setRetentionLevel( Integer.parseInt(tmpRetentionLevel) );
					        } catch ( Exception exec ) {
					        	//Empty catch as all attribute may not appear
					        }

					        // also set parent schedule
				    		if( first ){
						   		aSchedule.setStorageUnitName( tmpStUnit );
						   		aSchedule.setVolumePoolName( tmpVPool );
						   		aSchedule.setFailOnError( Integer.parseInt(tmpFailOnError) );
						   		aSchedule.setRetentionLevel( Integer.parseInt(tmpRetentionLevel) );
						   		first = false;
				    		}

				    		aSchedule.getCopies().addElement( aoCopies );
					    }
					}
					else
					{
							// multiple blank storage unit .. single copy
							aoCopies = new NetBackup50ScheduleMultipleCopy();

							aoCopies.setStorageUnit( null );
							aoCopies.setVolumePool( aSchedule.getVolumePoolName() );
							aoCopies.setFailOnError( Integer.parseInt(asFailOnError) );
							aoCopies.setRetentionLevel( aSchedule.getRetentionLevel() );

							aSchedule.getCopies().addElement( aoCopies );
					}
					} catch ( Exception aoExec ) {
						LogWriter.log.warn( "Could not capture Schedule Multiple Copies.", aoExec );
					}

					break;


				case 16:
					// 16: Server Group:
					st = new StringTokenizer(lineRead, ":");

					st.nextToken();
					temp = st.nextToken().trim();

					// When the group follows the policy, the passed-in name is used. A "-" value
					// leaves the schedule's group unset.
					if( temp.indexOf("(same as specified for policy)") > -1 ){
						 aSchedule.setServerGroupName( serverGroupName );
						 break;
					}

					if( !temp.equals( "-" ) ) {
						aSchedule.setServerGroupName( temp.trim() );
					}
					break;


				case 17:
					// 17: Residence is SLP: -

					st = new StringTokenizer(lineRead, ":");

					st.nextToken();
					temp = st.nextToken().trim();

					// A "-" value leaves the field unset.
					if( ! temp.equals( "-" ) ){
						aSchedule.setResidenceIsSLP( temp );
					}
					break;


					// format: Weekly <dayname> window: [- | hh:mm:ss-hh:mm:ss]

				case 20:
					// 20: Weekly sunday window: 00:00:00-00:00:00
					st = new StringTokenizer(lineRead, " -");

					st.nextToken(); // Weekly
					st.nextToken(); // sunday
					st.nextToken(); // window:

					// Splitting on spaces and '-' separates the start and end times.
					// "19:00:00-23:59:00" gives 68400 and 86340 seconds. A window shown as "-" or
					// left empty has no further tokens, so both times are 0.
					if( ! st.hasMoreElements() ){
					aSchedule.setWeeklySunStartTime( 0 );
					} else {
					aSchedule.setWeeklySunStartTime( getTimeInSecs( st.nextToken() ) );
					}

					if( ! st.hasMoreElements() ){
					aSchedule.setWeeklySunEndTime( 0 );
					} else {
					aSchedule.setWeeklySunEndTime( getTimeInSecs( st.nextToken() ) );
					}
					break;

				case 21:
					// 21: Weekly monday window:
					st = new StringTokenizer(lineRead, " -");

					st.nextToken(); // Weekly
					st.nextToken(); // monday
					st.nextToken(); // window:

					// Same token layout as the Sunday window; the other weekday cases repeat it.
					if( ! st.hasMoreElements() ){
					aSchedule.setWeeklyMonStartTime( 0 );
					} else {
					aSchedule.setWeeklyMonStartTime( getTimeInSecs( st.nextToken() ) );
					}
					if( ! st.hasMoreElements() ){
					aSchedule.setWeeklyMonEndTime( 0 );
					} else{
					aSchedule.setWeeklyMonEndTime( getTimeInSecs( st.nextToken() ) );
					}
					break;

				case 22:
					// 22: Weekly tuesday window:
					st = new StringTokenizer(lineRead, " -");

					st.nextToken(); // Weekly
					st.nextToken(); // tuesday
					st.nextToken(); // window:

					if( ! st.hasMoreElements() ){
					aSchedule.setWeeklyTueStartTime( 0 );
					} else {
					aSchedule.setWeeklyTueStartTime( getTimeInSecs( st.nextToken() ) );
					}

					if( ! st.hasMoreElements() ){
					aSchedule.setWeeklyTueEndTime( 0 );
					} else {
					aSchedule.setWeeklyTueEndTime( getTimeInSecs( st.nextToken() ) );
					}
					break;

				case 23:
					// 23: Weekly wednesday window:
					st = new StringTokenizer(lineRead, " -");

					st.nextToken(); // Weekly
					st.nextToken(); // wednesday
					st.nextToken(); // window:

					if( ! st.hasMoreElements() ){
					aSchedule.setWeeklyWedStartTime( 0 );
					} else{
					aSchedule.setWeeklyWedStartTime( getTimeInSecs( st.nextToken() ) );
					}

					if( ! st.hasMoreElements() ){
					aSchedule.setWeeklyWedEndTime( 0 );
					} else {
					aSchedule.setWeeklyWedEndTime( getTimeInSecs( st.nextToken() ) );
					}
					break;

				case 24:
					// 24: Weekly thursday window:
					st = new StringTokenizer(lineRead, " -");

					st.nextToken(); // Weekly
					st.nextToken(); // thursday
					st.nextToken(); // window:

					if( ! st.hasMoreElements() ){
					aSchedule.setWeeklyThuStartTime( 0 );
					} else {
					aSchedule.setWeeklyThuStartTime( getTimeInSecs( st.nextToken() ) );
					}

					if( ! st.hasMoreElements() ){
					aSchedule.setWeeklyThuEndTime( 0 );
					} else {
					aSchedule.setWeeklyThuEndTime( getTimeInSecs( st.nextToken() ) );
					}
					break;

				case 25:
					// 25: Weekly friday window:
					st = new StringTokenizer(lineRead, " -");

					st.nextToken(); // Weekly
					st.nextToken(); // friday
					st.nextToken(); // window:

					if( ! st.hasMoreElements() ){
					aSchedule.setWeeklyFriStartTime( 0 );
					} else {
					aSchedule.setWeeklyFriStartTime( getTimeInSecs( st.nextToken() ) );
					}

					if( ! st.hasMoreElements() ){
					aSchedule.setWeeklyFriEndTime( 0 );
					} else {
					aSchedule.setWeeklyFriEndTime( getTimeInSecs( st.nextToken() ) );
					}
					break;

				case 26:
					// 26: Weekly saturday window:  19:00:00-23:59:00
					st = new StringTokenizer(lineRead, " -");

					st.nextToken(); // Weekly
					st.nextToken(); // saturday
					st.nextToken(); // window:

					if( ! st.hasMoreElements() ){
					aSchedule.setWeeklySatStartTime( 0 );
					} else {
					aSchedule.setWeeklySatStartTime( getTimeInSecs( st.nextToken() ) );
					}

					if( ! st.hasMoreElements() ){
					aSchedule.setWeeklySatEndTime( 0 );
					} else {
					aSchedule.setWeeklySatEndTime( getTimeInSecs( st.nextToken() ) );
					}
					break;
					} // end switch


				counter++;
			}
		} catch( Exception aoExec ){
			// Parsing stops at the first line that throws, and the list built so far is returned,
			// including the partly filled current schedule.
			LogWriter.log.error( "Caught an exception while processing Schedules.", aoExec );
		}

		return classSchedules;
	}

	/**
	 * Returns the number of the first name found, checking Sunday first: 1 for Sunday through 7
	 * for Saturday, or -1 if none appears. Matching is case-sensitive.
	 */
	protected static int getWeek( String asLine ){

		if( asLine.indexOf("Sunday") 	!= -1 ) return 1;
		if( asLine.indexOf("Monday") 	!= -1 ) return 2;
		if( asLine.indexOf("Tuesday") 	!= -1 ) return 3;
		if( asLine.indexOf("Wednesday") != -1 ) return 4;
		if( asLine.indexOf("Thursday") 	!= -1 ) return 5;
		if( asLine.indexOf("Friday") 	!= -1 ) return 6;
		if( asLine.indexOf("Saturday") 	!= -1 ) return 7;

		return -1;
	}

	/**
	 * Reads fixed positions without checking separators: characters 0-1 and 3-4 are day and month
	 * in the zone's order, and 6-9 are the year. Returns midnight of that day in the given zone as
	 * epoch milliseconds. A null string or one under 10 characters gives null, and characters
	 * after position 9 are ignored.
	 */
	protected static Long getDate( String asDate, String timezone ){

		LogWriter.log.debug( "Exclude/Include date---> " + asDate );

		GregorianCalendar aoCal = null;

		if( asDate == null )    return null;
		if( asDate.length() < 10 )  return null;

		String asTmpStr = null;
		boolean firstTokDD = false;
		// TimeZone.getTimeZone returns GMT for an ID it does not recognize, and that zone reads
		// month first.
		aoCal = new GregorianCalendar( TimeZone.getTimeZone( timezone ) );
		// The field order follows the server's zone (the timezone argument). For example,
		// "03/04/2010" is 3 April for a European server zone and March 4 otherwise.
		if( aoCal.getTimeZone().getID().indexOf("Australia") != -1 || aoCal.getTimeZone().getID().indexOf("Pacific/Auckland") != -1 || aoCal.getTimeZone().getID().indexOf( "Asia" ) != -1 || aoCal.getTimeZone().getID().indexOf( "Indian" ) != -1  || aoCal.getTimeZone().getID().indexOf( "Europe" ) != -1  ){
			firstTokDD = true;
			LogWriter.log.debug( "The first Token is a DD" );
		}

		int aiMonth = 0;
		int aiDay = 0;

		asTmpStr = asDate.substring( 0, 2 );
		if( asTmpStr.substring( 0, 1 ).equals( "0" ))
			asTmpStr = asTmpStr.substring( 1, 2 );
		if( firstTokDD )
			aiDay = new Integer( asTmpStr ).intValue();
		else
			aiMonth = new Integer( asTmpStr ).intValue();

		asTmpStr = asDate.substring( 3, 5 );
		if( asTmpStr.substring( 0, 1 ).equals( "0" ))
			asTmpStr = asTmpStr.substring( 1, 2 );
		if( firstTokDD )
			aiMonth = new Integer( asTmpStr ).intValue();
		else
			aiDay = new Integer( asTmpStr ).intValue();

		asTmpStr = asDate.substring( 6, 10 );

		if( asTmpStr.substring( 0, 1 ).equals( "0" ))
			asTmpStr = asTmpStr.substring( 1, 2 );

		int aiYear = new Integer( asTmpStr ).intValue();

		// MONTH is zero-based, so month 4 is set as 3. Zeroing hour, minute and second gives the
		// day's start in that zone.
		aoCal = new GregorianCalendar( TimeZone.getTimeZone( timezone ) );
		aoCal.set( Calendar.YEAR, aiYear );
		aoCal.set( Calendar.MONTH, aiMonth - 1 );
		aoCal.set( Calendar.DATE, aiDay );
		aoCal.set( Calendar.HOUR_OF_DAY, 0 );
		aoCal.set( Calendar.MINUTE, 0 );
		aoCal.set( Calendar.SECOND, 0 );

		return new Long( aoCal.getTimeInMillis() );
	}

	/**
	 * Converts "hh:mm:ss" to seconds since midnight, e.g. "23:59:00" is 23*3600 + 59*60 = 86340.
	 * On an error it logs a warning and returns the sum built so far. So "19:00" gives 68400, and
	 * a non-numeric hour or a null string gives 0.
	 */
	protected static int getTimeInSecs(String str) {

		int durationInSeconds = 0;

		try {
			StringTokenizer st = new StringTokenizer(str.trim(), ":");
			durationInSeconds  = Integer.parseInt( st.nextToken() ) * 60 * 60;
			durationInSeconds += Integer.parseInt( st.nextToken() ) * 60;
			durationInSeconds += Integer.parseInt( st.nextToken() );

		} catch (Exception e) {
			LogWriter.log.warn("Error in determining seconds from:  " +str);
		}

		return new Integer(durationInSeconds);
	}
}
