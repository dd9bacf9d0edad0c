package com.renvizo.dc.util;

import java.sql.Date;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Static helpers that turn delimited date strings into Calendar objects and back into display
 * text. The formatter fields are shared by every caller.
 */
public class DateUtil2 {
	public static SimpleDateFormat mmmddyyyDateFormatter = null;
	public static SimpleDateFormat timezoneFormatter = null;
	public static SimpleDateFormat dateAMPM = null;
	public static String DateFormatter = "";
	
	/**
	 * simple date formatter with flat numeric date format
	 */
	public static SimpleDateFormat flatDate = null;
    
	static {
		try {	
			flatDate = new SimpleDateFormat("MMddyyyHHmmss");
			mmmddyyyDateFormatter = new SimpleDateFormat("MMM dd, yyyy");
			timezoneFormatter = new SimpleDateFormat("z");
			// The pattern "aa" prints only the AM/PM marker, so formatting a time gives just "AM"
			// or "PM".
			dateAMPM = new SimpleDateFormat("aa");
		} catch( Exception aoExec ) {}
	}
	
	
	public DateUtil2( ) {
	}
	
	/**
	 * Maps a format key to a SimpleDateFormat pattern, ignoring case. An unknown key falls back to
	 * the last pattern. A null key throws NullPointerException.
	 */
	public static String getDateFormat(String format, int type) {
		if(format.equalsIgnoreCase("FORMAT1")) {
			return "MMM dd, yyyy hh:mm:ssa";
		} else if (format.equalsIgnoreCase("FORMAT2")) {
			return "MMMM dd, yyyy hh:mm:ssa";
		} else if (format.equalsIgnoreCase("FORMAT3")) {
			return "dd MMM, yyyy hh:mm:ssa";
		} else if (format.equalsIgnoreCase("FORMAT4")) {
			return "dd MMMM, yyyy hh:mm:ssa";
		} else if (format.equalsIgnoreCase("FORMAT5")) {
			return "M/d/yy hh:mm:ssa";
		} else if (format.equalsIgnoreCase("FORMAT6")) {
			return "d/M/yy hh:mm:ssa ";
		} else if (format.equalsIgnoreCase("FORMAT7")) {
			return "MM/dd/yyyy hh:mm:ssa";
		} else if (format.equalsIgnoreCase("FORMAT8")) {
			return "dd/MM/yyyy hh:mm:ssa";
		} else if (format.equalsIgnoreCase("FORMAT9")) {
			return "yyyy/dd/MM hh:mm:ssa";
		} else if (format.equalsIgnoreCase("FORMAT10")) {
			return "yyyy/MM/dd hh:mm:ssa";
			
		} 
		return "MMM dd, yyyy hh:mm:ssaa";
	}
	
/**
 * Takes the same keys as getDateFormat. An unknown key falls back to "MMM dd, yyyy hh:mm:ss".
 */
public static String getDateFormatWithoutAMPM(String format, int type) {
		
		if(format.equalsIgnoreCase("FORMAT1")) {
			return "MMM dd, yyyy hh:mm:ss";
		} else if (format.equalsIgnoreCase("FORMAT2")) {
			return "MMMM dd, yyyy hh:mm:ss";
		} else if (format.equalsIgnoreCase("FORMAT3")) {
			return "dd MMM, yyyy hh:mm:ss";
		} else if (format.equalsIgnoreCase("FORMAT4")) {
			return "dd MMMM, yyyy hh:mm:ss";
		} else if (format.equalsIgnoreCase("FORMAT5")) {
			return "M/d/yy hh:mm:ss";
		} else if (format.equalsIgnoreCase("FORMAT6")) {
			return "d/M/yy hh:mm:ss";
		} else if (format.equalsIgnoreCase("FORMAT7")) {
			return "MM/dd/yyyy hh:mm:ss";
		} else if (format.equalsIgnoreCase("FORMAT8")) {
			return "dd/MM/yyyy hh:mm:ss";
		} else if (format.equalsIgnoreCase("FORMAT9")) {
			return "yyyy/dd/MM hh:mm:ss";
		} else if (format.equalsIgnoreCase("FORMAT10")) {
			return "yyyy/MM/dd hh:mm:ss";
			
		} 
		return "MMM dd, yyyy hh:mm:ss";
		
	}
	
/**
 * @param DateTime string in "yyyy|MM|dd|HH|mm|ss"
 * 
 * @return AM/PM for specified date/time
 */
public static String getAMPM( String asDate ) {
	if( asDate == null )
		return( null );
	// Gives null when the text is too short for getDate.
	GregorianCalendar aoCal = getDate( asDate );
	if( aoCal == null )
		return( null );
	String asTmpStr = "";
	synchronized( dateAMPM ) {
		asTmpStr = dateAMPM.format( aoCal.getTime() );
	}
	return( asTmpStr );
}

	/**
	 * @param DateTime string in "yyyy|MM|dd|HH|mm|ss"
	 * 
	 * @return Calendar object set to the specified date/time
	 */
	public static GregorianCalendar getDate( String asDate ) {
		// 19 is the length of "yyyy|MM|dd|HH|mm|ss" (4 + 5 × 3). Fewer than six tokens throws
		// NoSuchElementException, and a non-numeric token throws NumberFormatException.
		// Milliseconds keep the current time's value.
		if( asDate == null || asDate.trim().length() < 19 )
			return( null );
		StringTokenizer aoStrTok = new StringTokenizer( asDate, "|" );
		GregorianCalendar aoCal = new GregorianCalendar();
		aoCal.set( Calendar.YEAR, Integer.parseInt( aoStrTok.nextToken() ) );
		// Calendar months start at zero, so "03" becomes 2 (March).
		aoCal.set( Calendar.MONTH, Integer.parseInt( aoStrTok.nextToken() ) - 1 );
	    aoCal.set( Calendar.DATE, Integer.parseInt( aoStrTok.nextToken() ) );
		aoCal.set( Calendar.HOUR_OF_DAY, Integer.parseInt( aoStrTok.nextToken() ) );
		aoCal.set( Calendar.MINUTE, Integer.parseInt( aoStrTok.nextToken() ) );
		aoCal.set( Calendar.SECOND, Integer.parseInt( aoStrTok.nextToken() ) );
		return( aoCal );
	}

	/**
	 * @param Date string in "MM/dd/yyyy"
	 * 
	 * @return Calendar object loaded with the specified date; the time-of-day
	 * fields keep the current time
	 */
	public static Calendar getDateFromShortString( String asDate ) {
		// 10 is the length of "MM/dd/yyyy". Shorter text gives null, which callers below then
		// dereference.
		if( asDate == null || asDate.trim().length() < 10 )
			return( null );
		StringTokenizer aoStrTok = new StringTokenizer( asDate, "/" );
		Calendar aoCal = new GregorianCalendar();
		aoCal.set( Calendar.MONTH, Integer.parseInt( aoStrTok.nextToken() ) - 1 );
	    aoCal.set( Calendar.DATE, Integer.parseInt( aoStrTok.nextToken() ) );
	    aoCal.set( Calendar.YEAR, Integer.parseInt( aoStrTok.nextToken() ) );
		return( aoCal );
	}

	/**
	 * @param Date string in "yyyy-MM-dd"
	 * 
	 * @return Calendar object loaded with the specified date; the time-of-day
	 * fields keep the current time
	 */
	public static Calendar getDateFromSQLString( String asDate ) {
		if( asDate == null || asDate.trim().length() < 10 )
			return( null );
		StringTokenizer aoStrTok = new StringTokenizer( asDate, "-" );
		Calendar aoCal = new GregorianCalendar();
		aoCal.set( Calendar.YEAR, Integer.parseInt( aoStrTok.nextToken() ) );
		aoCal.set( Calendar.MONTH, Integer.parseInt( aoStrTok.nextToken() ) - 1 );
	    aoCal.set( Calendar.DATE, Integer.parseInt( aoStrTok.nextToken() ) );
		return( aoCal );
	}

	
	/**
	 * @param Date string in "yyyy-MM-dd..."
	 * 
	 * @return month abbreviation and day of the specified date (ie: Jan 05)
	 */
	public static String getMonthDay( String asDate ) {
		// Reads the month at positions 5–7 and the day at 8–10. A month of "01" with a day of "05"
		// gives "Jan 05". A month outside 1..12 gives null, and a non-numeric month throws
		// NumberFormatException.
		if( asDate == null || asDate.trim().length() < 10 )
			return( null );

		asDate.substring( 5, 7 );
	    switch( new Integer( asDate.substring( 5, 7 ) ) ) {
		case 1:
			return( "Jan " + asDate.substring( 8, 10 ) );
		case 2:
			return( "Feb " + asDate.substring( 8, 10 ) );
		case 3:
			return( "Mar " + asDate.substring( 8, 10 ) );
		case 4:
			return( "Apr " + asDate.substring( 8, 10 ) );
		case 5:
			return( "May " + asDate.substring( 8, 10 ) );
		case 6:
			return( "Jun " + asDate.substring( 8, 10 ) );
		case 7:
			return( "Jul " + asDate.substring( 8, 10 ) );
		case 8:
			return( "Aug " + asDate.substring( 8, 10 ) );
		case 9:
			return( "Sep " + asDate.substring( 8, 10 ) );
		case 10:
			return( "Oct " + asDate.substring( 8, 10 ) );
		case 11:
			return( "Nov " + asDate.substring( 8, 10 ) );
		case 12:
			return( "Dec " + asDate.substring( 8, 10 ) );
		}
		return( null );
	}

	/**
	 * @param Calendar month field
	 * 
	 * @return String quarter-of-the-year based on the month parameter (ie: Q3- )
	 */
	public static String getQuarter( int aiMonth ) {
		// aiMonth is a zero-based Calendar month, so 0..2 is Q1. Values outside 0..11 give null.
		if( aiMonth >= 0 && aiMonth <= 2 )
			return( "Q1- " );
		if( aiMonth >= 3 && aiMonth <= 5 )
			return( "Q2- " );
		if( aiMonth >= 6 && aiMonth <= 8 )
			return( "Q3- " );
		if( aiMonth >= 9 && aiMonth <= 11 )
			return( "Q4- " );
		return( null );
	}
	
	/** Returns the difference of two dates formatted as HH:mm:ss */
	public static String getElapsedTime( GregorianCalendar startCal, GregorianCalendar endCal) {
	  // The result is negative when endCal is before startCal.
	  long difference = endCal.getTime().getTime() - startCal.getTime().getTime();
	  
		return getTimeString( difference );
	}

	/** Parses difference in time in millisec to the format of HH:mm:SS and returns the String
	 * 
	 * @param difference
	 * @return String
	 */
	public static String getTimeString(long difference){
	  // Whole days are folded into the hours, so hours can exceed 24. For example, 90061000 ms (1
	  // day, 1 h, 1 min, 1 s) gives "25:01:01".
	  double	daysDifference	= 0;
	  double	hoursDifference	= 0;
	  double	minutesDifference	= 0;
	  double	secondsDifference	= 0;
	  double hours = 0;

	  try {
		  // The long divisions truncate before Math.floor runs, so floor does not change
		  // non-negative values.
		  daysDifference = Math.floor(difference/1000/60/60/24);
		  difference = (long)(difference - (daysDifference * 1000 * 60 * 60 * 24));
		  double aiNumDaysHrs = daysDifference * 24;
		 
		  hoursDifference = Math.floor(difference/1000/60/60);
		  hours = hoursDifference + aiNumDaysHrs;
		  difference = (long)(difference - (hoursDifference * 1000 * 60 * 60));
		  minutesDifference = Math.floor(difference/1000/60);
		  difference = (long)(difference - (minutesDifference * 1000 * 60));
		  secondsDifference = Math.floor(difference/1000);
	  }  catch (Exception e) {System.out.println("Exception formatting date: "+e.getMessage());}

	  // The default-locale NumberFormat pads to two digits (5 becomes "05") and groups large hour
	  // counts with the locale's separator.
	  NumberFormat nf = NumberFormat.getInstance();

		nf.setMaximumFractionDigits( 0 );
		nf.setMinimumIntegerDigits( 2 );
		return(
			nf.format( hours ) + ":"
			+ nf.format( minutesDifference ) + ":"
			+ nf.format( secondsDifference )
		);
	}
	
	/**
	 * Creates a Calendar object using the startFinishDate, timeStamp and timeAMPM passed to this method
	 * @param startFinishDate String having format MM/DD/YYYY
	 * @param timeStamp String having format HH:MM:SS
	 * @param timeAMPM 1: for AM, any other value: for PM
	 * @return the calendar set to the given date and time
	 */
	public static GregorianCalendar getDateFromString(String startFinishDate, String timeStamp,int timeAMPM){
		// The date must be "MM/dd/yyyy" and the time is read at fixed positions. A date shorter
		// than 10 characters makes getDateFromShortString return null, which then fails at the
		// first set call.
		GregorianCalendar	aoCal	= new GregorianCalendar();
		int aiHour = 0, aiMin = 0, aiYear = 0, aiSec = 0;
		aoCal = (GregorianCalendar)getDateFromShortString(startFinishDate);
		aiHour = new Integer(timeStamp.substring( 0, 2 ));
		aiMin = new Integer(timeStamp.substring( 3, 5 ));
		// Takes everything after position 6, so "09:30:15" gives 15 seconds.
		aiSec = new Integer(timeStamp.substring( 6 ));
		
		LogWriter.log.debug( "stap ---- >"+timeAMPM);
		aiHour = setHourOfDay(timeAMPM, aiHour);
		System.out.println( "hour of the day --- > "+aiHour );
		aoCal.set(Calendar.HOUR_OF_DAY, aiHour);
		aoCal.set(Calendar.MINUTE, aiMin);
		aoCal.set(Calendar.SECOND, aiSec);
		// Milliseconds are cleared so two parses of the same input compare equal.
		aoCal.set(Calendar.MILLISECOND, 0);
		return aoCal;
	}
	
	/**
	 * Creates a Calendar object using the startFinishDate, timeStamp and timeAMPM passed to this method
	 * @param startFinishDate String having format MM/DD/YYYY
	 * @param timeStamp String having format HH:MM (seconds are set to 0)
	 * @param timeAMPM 1: for AM, any other value: for PM
	 * @return the calendar set to the given date and time
	 */
	public static GregorianCalendar getDateFromShortString(String startFinishDate, String timeStamp,int timeAMPM){
		GregorianCalendar	aoCal	= new GregorianCalendar();
		int aiHour = 0, aiMin = 0, aiYear = 0, aiSec = 0;
		// Same rules as getDateFromString, except the time is "HH:MM" and seconds are always 0.
		aoCal = (GregorianCalendar)getDateFromShortString(startFinishDate);
		aiHour = new Integer(timeStamp.substring( 0, 2 ));
		aiMin = new Integer(timeStamp.substring( 3, 5 ));
		
		
		LogWriter.log.debug( "stap ---- >"+timeAMPM);
		aiHour = setHourOfDay(timeAMPM, aiHour);
		LogWriter.log.debug("aiHour --> " + aiHour);
		System.out.println( "hour of the day --- > "+aiHour );
		aoCal.set(Calendar.HOUR_OF_DAY, aiHour);
		aoCal.set(Calendar.MINUTE, aiMin);
		aoCal.set(Calendar.SECOND, 0);
		aoCal.set(Calendar.MILLISECOND, 0);
		return aoCal;
	}
	
	/**
	 * Converts a 12-hour clock hour to 24-hour. With timeAMPM 1 (AM), 12 becomes 0. With any other
	 * value (PM), hours below 12 gain 12, so 3 becomes 15 and 12 stays 12.
	 */
	private static int setHourOfDay(int timeAMPM, int aiHour) {
		if(timeAMPM != 1) {
			if( aiHour < 12)
				aiHour = aiHour + 12;
			System.out.println("insdie the addition loop --->");  
		} else if (aiHour == 12)
			aiHour = 0;
			
		
		return aiHour;
	}
	
	/**
	 * 
	 * @param date The date to convert
	 * @param time The time to convert
	 * @param timezone The starting timezone
	 * @return A sql.Date object for the given date and time in the provided timezone
	 * @throws ParseException
	 */
	public static Date buildSqlDate(String date, String time, String timezone) throws IllegalArgumentException, ParseException{
		if(date == null || date.isEmpty()){
			throw new IllegalArgumentException("The 'date' parameter is null or empty");
		}
		if(time == null || time.isEmpty()){
			throw new IllegalArgumentException("The 'time' parameter is null or empty");
		}
		if(timezone == null || timezone.isEmpty()){
			throw new IllegalArgumentException("The 'timezone' parameter is null or empty");
		}
		//This will be the internal format
		String expectedFormat = "yyyy-MM-dd HH:mm:ss";
		// TimeZone.getTimeZone returns GMT for an ID it does not recognize, so such zones parse as
		// GMT.
		SimpleDateFormat format = new SimpleDateFormat(expectedFormat);
		format.setTimeZone(TimeZone.getTimeZone(timezone));
		// The date and time are joined with exactly one space to match the pattern.
		String textToParse = date.trim() + " " + time.trim();
		java.util.Date javaDate = format.parse(textToParse);
		return new Date(javaDate.getTime());
	}
	
	public static Date buildSqlDate(String dateStr) throws IllegalArgumentException, ParseException{
		if(dateStr == null || dateStr.isEmpty()){
			throw new IllegalArgumentException("The 'dateStr' parameter is null or empty");
		}
		//This will be the internal format
		String expectedFormat = "yyyy-MM-dd HH:mm:ss";
		// No zone is set, so the text is read in the JVM default time zone.
		SimpleDateFormat format = new SimpleDateFormat(expectedFormat);
		java.util.Date javaDate = format.parse(dateStr);
		return new Date(javaDate.getTime());	
	}
	
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        // Each calendar's fields are read in that calendar's own time zone.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }
    
    /**
     * Splits [startTime, endTime] into one window per calendar day. Returns null when start is
     * after end, and a single window when both fall on the same day. For example, day 1 10:00 to
     * day 3 15:00 gives [d1 10:00, d2 00:00], [d2 00:00, d3 00:00] and [d3 00:00, d3 15:00].
     * Midnights are taken in the default time zone.
     */
    public static List<Calendar[]> getTimeWindows(Calendar startTime, Calendar endTime) {
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("getTimeWindows--> startTime:" + startTime.getTime() + ", endTime:" + endTime.getTime());
		if (startTime.after(endTime)) {
			LogWriter.log.debug("Invalid time intervals passed: startTime is more than endTime");   
			return null;
		}
		Calendar temp = Calendar.getInstance();
		List<Calendar[]> windows = new ArrayList<Calendar[]>();
		Calendar eTime = Calendar.getInstance();
		Calendar sTime = Calendar.getInstance();
		sTime.setTime(startTime.getTime());
		
		while(true) {
			// temp is the start plus one day, and its date gives the next midnight.
			temp.setTime(sTime.getTime());
			temp.add(Calendar.DATE, 1);
			
			if(isSameDay(sTime, endTime))
				break;
			eTime.setTime(temp.getTime());
			//Reset time
			eTime.set(Calendar.HOUR_OF_DAY, 0);
			eTime.set(Calendar.MINUTE, 0);
			eTime.set(Calendar.SECOND, 0);
			// New copies are needed because sTime and eTime are reused on every pass.
			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(sTime.getTime());
			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(eTime.getTime());
			windows.add(new Calendar[]{cal1, cal2});
			sTime.setTime(eTime.getTime());
		}
		//Complete the last window
		eTime.setTime(endTime.getTime());
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(sTime.getTime());
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(eTime.getTime());
		windows.add(new Calendar[]{cal1, cal2});
		return windows;
	}
    public static void main(String[] args) {
	}
    

}
