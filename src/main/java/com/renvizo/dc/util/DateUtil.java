package com.renvizo.dc.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class DateUtil
{
	public static SimpleDateFormat mmmddyyyDateFormatter = null;

	public static String DateFormatter = "";

	
	static {
		try {
			mmmddyyyDateFormatter = new SimpleDateFormat("MMM dd, yyyy");
			// These three fields are declared further down without initializers. Static
			// initializers run in textual order, so adding "= null" to those declarations would
			// wipe out the values set here.
			timezoneFormatter = new SimpleDateFormat("z");
			dateAMPM = new SimpleDateFormat("aa");
			time = new SimpleDateFormat("HH:mm");
		} catch(Exception aoExec) {}
	}

	/**
	 * Returns the date pattern used to display dates on the UI. We support 13 formats.
	 * 
	 * @param asFormat the format name, FORMAT1 to FORMAT13
	 * 
	 * @return String 
	 */
	public static String getDateFormat(String asFormat,int aiTimeDisplay)
	{
		// A null name throws NullPointerException. An unknown name falls through to the last
		// branch.
		if(asFormat.equalsIgnoreCase("FORMAT1"))
		{
			return "MMM dd, yyyy hh:mm:ssa";
		} else if(asFormat.equalsIgnoreCase("FORMAT2"))
		{
			return "MMMM dd, yyyy hh:mm:ssa";
		} else if(asFormat.equalsIgnoreCase("FORMAT3"))
		{
			return "dd MMM, yyyy hh:mm:ssa";
		} else if(asFormat.equalsIgnoreCase("FORMAT4"))
		{
			return "dd MMMM, yyyy hh:mm:ssa";
		} else if(asFormat.equalsIgnoreCase("FORMAT5"))
		{
			return "M/d/yy hh:mm:ssa";
		} else if(asFormat.equalsIgnoreCase("FORMAT6"))
		{
			return "d/M/yy hh:mm:ssa ";
		} else if(asFormat.equalsIgnoreCase("FORMAT7"))
		{
			return "MM/dd/yyyy hh:mm:ssa";
		} else if(asFormat.equalsIgnoreCase("FORMAT8"))
		{
			return "dd/MM/yyyy hh:mm:ssa";
		} else if(asFormat.equalsIgnoreCase("FORMAT9"))
		{
			return "yyyy/dd/MM hh:mm:ssa";
		} else if(asFormat.equalsIgnoreCase("FORMAT10"))
		{
			return "yyyy/MM/dd hh:mm:ssa";
		} else if(asFormat.equalsIgnoreCase("FORMAT11"))
		{
			// FORMAT11 to FORMAT13 use the 24-hour HH, so they carry no AM/PM marker.
			return "MMM dd, yyyy HH:mm:ss";
		} else if(asFormat.equalsIgnoreCase("FORMAT12"))
		{
			return "dd MMM, yyyy HH:mm:ss";
		} else if(asFormat.equalsIgnoreCase("FORMAT13"))
		{
			return "EEE, dd MMM, yyyy HH:mm:ss z";
		}else
		{
			return "MMM dd, yyyy hh:mm:ssaa";
		}
	}

	/**
	 * Returns the date pattern, without the AM/PM marker, used to display dates on the UI. We support 12 formats.
	 * 
	 * @param asFormat the format name, FORMAT1 to FORMAT12
	 * 
	 * @return String 
	 */
	public static String getDateFormatWithoutAMPM(String asFormat,int aiTimeDisplay)
	{
		if(asFormat.equalsIgnoreCase("FORMAT1"))
		{
			return "MMM dd, yyyy hh:mm:ss";
		} else if(asFormat.equalsIgnoreCase("FORMAT2"))
		{
			return "MMMM dd, yyyy hh:mm:ss";
		} else if(asFormat.equalsIgnoreCase("FORMAT3"))
		{
			return "dd MMM, yyyy hh:mm:ss";
		} else if(asFormat.equalsIgnoreCase("FORMAT4"))
		{
			return "dd MMMM, yyyy hh:mm:ss";
		} else if(asFormat.equalsIgnoreCase("FORMAT5"))
		{
			return "M/d/yy hh:mm:ss";
		} else if(asFormat.equalsIgnoreCase("FORMAT6"))
		{
			return "d/M/yy hh:mm:ss";
		} else if(asFormat.equalsIgnoreCase("FORMAT7"))
		{
			return "MM/dd/yyyy hh:mm:ss";
		} else if(asFormat.equalsIgnoreCase("FORMAT8"))
		{
			return "dd/MM/yyyy hh:mm:ss";
		} else if(asFormat.equalsIgnoreCase("FORMAT9"))
		{
			return "yyyy/dd/MM hh:mm:ss";
		} else if(asFormat.equalsIgnoreCase("FORMAT10"))
		{
			return "yyyy/MM/dd hh:mm:ss";
		} else if(asFormat.equalsIgnoreCase("FORMAT11"))
		{
			return "MMM dd, yyyy HH:mm:ss";
		} else if(asFormat.equalsIgnoreCase("FORMAT12"))
		{
			return "dd MMM, yyyy HH:mm:ss";
		} else
		{
			return "MMM dd, yyyy hh:mm:ss";
		}
	}

	/**
	 * Returns a string with values AM or PM based on the date
	 * 
	 * @param asDate
	 *            the date as a string
	 * @return one of the following: AM, PM
	 */
	public static String getAMPM(String asDate)
	{
		// Check for a null
		if(asDate == null)
		{
			return null;
		}
		// turn the string into a date
		GregorianCalendar aoCal = getDate(asDate);

		if(aoCal == null)
		{
			return null;
		}

		// find the AM/PM marker
		String asTmpStr = "";
		// The "aa" pattern yields the default locale's AM/PM text.
		asTmpStr = dateAMPM.format(aoCal.getTime());
		return asTmpStr;
	}

	/**
	 * Turns the specified string into a Calendar Object
	 * 
	 * @param asDate
	 *            the date string
	 * 
	 * @return the date as a {@link GregorianCalendar}
	 */
	public static GregorianCalendar getDate(String asDate)
	{

		// check for a null
		if(asDate == null || asDate.trim().length() < 19)
		{
			return null;
		}

		// Convert the string to integers
		StringTokenizer aoStrTok = new StringTokenizer(asDate, "|");
		GregorianCalendar aoCal = new GregorianCalendar();
		// Expects six pipe-separated numbers, such as "2005|07|14|13|05|09", which is the 19
		// characters the length check asks for. Fewer tokens throw NoSuchElementException, and
		// non-numeric tokens throw NumberFormatException.
		aoCal.set(Calendar.YEAR, Integer.parseInt(aoStrTok.nextToken()));
		// The input month is 1-based and Calendar.MONTH is 0-based, so "07" becomes 6 (July).
		aoCal.set(Calendar.MONTH, Integer.parseInt(aoStrTok.nextToken()) - 1);
		aoCal.set(Calendar.DATE, Integer.parseInt(aoStrTok.nextToken()));
		aoCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(aoStrTok.nextToken()));
		aoCal.set(Calendar.MINUTE, Integer.parseInt(aoStrTok.nextToken()));
		aoCal.set(Calendar.SECOND, Integer.parseInt(aoStrTok.nextToken()));

		// Milliseconds are never set, so they keep the value from the moment this calendar was
		// created.
		return aoCal;

	}

	/**
	 * Constructs a {@link Calendar} object given a {@link String} in the format 07/14/2005
	 * 
	 * @param asDate
	 *            the date to convert
	 * @return the Calendar object representing the date passed in
	 */
	public static Calendar getDateFromShortString(String asDate)
	{
		// check for a null
		if(asDate == null || asDate.trim().length() < 10)
		{
			return null;
		}

		// Convert the string to integers
		StringTokenizer aoStrTok = new StringTokenizer(asDate, "/");
		// Only month, day and year are set. The time of day stays at the current clock time.
		Calendar aoCal = new GregorianCalendar();
		aoCal.set(Calendar.MONTH, Integer.parseInt(aoStrTok.nextToken()) - 1);
		aoCal.set(Calendar.DATE, Integer.parseInt(aoStrTok.nextToken()));
		aoCal.set(Calendar.YEAR, Integer.parseInt(aoStrTok.nextToken()));

		return aoCal;

	}

	/**
	 * Constructs a {@link Calendar} object given a {@link String} in the format 2005-07-14
	 * 
	 * @param asDate
	 *            the {@link String} to convert
	 * @return the Calendar object representing the date passed in
	 */
	public static Calendar getDateFromSQLString(String asDate)
	{
		// check for a null
		if(asDate == null || asDate.trim().length() < 10)
		{
			return null;
		}

		// Convert the string to integers
		StringTokenizer aoStrTok = new StringTokenizer(asDate, "-");
		// Only the date fields are set. The time of day stays at the current clock time.
		Calendar aoCal = new GregorianCalendar();
		aoCal.set(Calendar.YEAR, Integer.parseInt(aoStrTok.nextToken()));
		aoCal.set(Calendar.MONTH, Integer.parseInt(aoStrTok.nextToken()) - 1);
		aoCal.set(Calendar.DATE, Integer.parseInt(aoStrTok.nextToken()));

		return aoCal;
	}

	// assigned in the static initializer above
	public static SimpleDateFormat timezoneFormatter;

	public static SimpleDateFormat dateAMPM;

	public static SimpleDateFormat time;

	// Turns a date such as 2005-07-14 into "Jul 14"
	public static String getMonthDay(String asDate)
	{
		// check for a null
		if(asDate == null || asDate.trim().length() < 10)
		{
			return null;
		}

		// Convert the desired parts to integers
		String asMonth = asDate.substring(5, 7);

		// For "2005-07-14", characters 5 to 7 are "07" and characters 8 to 10 are "14". A month
		// outside 1 to 12 returns null, and a non-numeric month throws NumberFormatException.
		switch(new Integer(asDate.substring(5, 7)))
		{
		case 1:
			return "Jan " + asDate.substring(8, 10);

		case 2:
			return "Feb " + asDate.substring(8, 10);

		case 3:
			return "Mar " + asDate.substring(8, 10);

		case 4:
			return "Apr " + asDate.substring(8, 10);

		case 5:
			return "May " + asDate.substring(8, 10);

		case 6:
			return "Jun " + asDate.substring(8, 10);

		case 7:
			return "Jul " + asDate.substring(8, 10);

		case 8:
			return "Aug " + asDate.substring(8, 10);

		case 9:
			return "Sep " + asDate.substring(8, 10);

		case 10:
			return "Oct " + asDate.substring(8, 10);

		case 11:
			return "Nov " + asDate.substring(8, 10);

		case 12:
			return "Dec " + asDate.substring(8, 10);
		default:
			return null;
		}

	}

	public static String getQuarter(int aiMonth)
	{
		// Months here are 0-based, as in Calendar.MONTH, so 0 to 2 are January to March. Any other
		// value returns null.
		if(aiMonth >= 0 && aiMonth <= 2)
		{
			return "Q1- ";
		} else if(aiMonth >= 3 && aiMonth <= 5)
		{
			return "Q2- ";
		} else if(aiMonth >= 6 && aiMonth <= 8)
		{
			return "Q3- ";
		} else if(aiMonth >= 9 && aiMonth <= 11)
		{
			return "Q4- ";
		} else
		{
			return null;
		}

	}

	// get the elapsed time between two specified dates
	public static String getElapsedTime(GregorianCalendar astart, GregorianCalendar astop)
	{
		if(astart == null || astart.getTime() == null)
		{
			// A missing start gives "00:00:00" rather than null.
			return getTimeString(0);
		}
		if(astop == null || astop.getTime() == null)
		{
			// A missing stop means "now". The time zone does not change the millisecond
			// difference.
			astop = new GregorianCalendar(astart.getTimeZone());
			astop.setTime(new Date());
		}

		long difference = astop.getTimeInMillis() - astart.getTimeInMillis();

		return getTimeString(difference);
	}

	public static String getTimeString(long difference)
	{
		double daysDifference = 0, hoursDifference = 0, minutesDifference = 0, secondsDifference = 0;

		double hours = 0;

		try {

			// Long division truncates before Math.floor runs, so each unit is whole already. Days
			// are folded back into hours, so 93,784,000 ms (1 day 2 h 3 min 4 s) prints as
			// "26:03:04" rather than wrapping at 24.
			daysDifference = Math.floor(difference / 1000 / 60 / 60 / 24);

			difference = (long) (difference - daysDifference * 1000 * 60 * 60 * 24);

			double aiNumDaysHrs = daysDifference * 24;

			// To find the number of hours in given difference

			hoursDifference = Math.floor(difference / 1000 / 60 / 60);

			// To handle hours bigger than 24 and reflect all hours in format HH

			hours = hoursDifference + aiNumDaysHrs;

			difference = (long) (difference - hoursDifference * 1000 * 60 * 60);

			// To find the number of minutes in given time

			minutesDifference = Math.floor(difference / 1000 / 60);

			difference = (long) (difference - minutesDifference * 1000 * 60);

			// To find the number of seconds in given time

			secondsDifference = Math.floor(difference / 1000);

		} catch(Exception e) {
			System.out.println("Exception formatting date: " + e.getMessage());

		}
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(0);
		// Pads each part to two digits, so 5 seconds prints as "05". The default-locale
		// NumberFormat also groups digits, so 1000 or more hours prints with a separator, such as
		// "1,000".
		nf.setMinimumIntegerDigits(2);

		return nf.format(hours) + ":" + nf.format(minutesDifference) + ":" + nf.format(secondsDifference);
	}

	/**
	 * Constructs a {@link Calendar} object from a {@link String} date "02/13/2007" and time "01:15:22", and am/pm indication
	 * @param startFinishDate
	 *            the date to convert
	 * @param timeStamp
	 *            the time to convert
	 * @param timeAMPM
	 * 			  the am/pm indication
	 * @return the Calendar object representing the date passed in
	 */
	public static GregorianCalendar getDateFromString(String startFinishDate, String timeStamp, int timeAMPM)
	{
		GregorianCalendar aoCal = new GregorianCalendar();
		int aiYear = 0;
		
		int aiHour = 0;
		int aiMin = 0;
		int aiSec = 0;
		
		// The date must be MM/dd/yyyy and at least 10 characters long. A shorter date makes the
		// lookup return null, and the set calls below would then fail.
		aoCal = (GregorianCalendar) getDateFromShortString(startFinishDate);
		// The time must be "hh:mm:ss" with a two-digit hour. For "01:15:22" the parts are 1, 15
		// and 22.
		aiHour = new Integer(timeStamp.substring(0, 2));
		aiMin = new Integer(timeStamp.substring(3,5));
		aiSec = new Integer(timeStamp.substring(6));

		LogWriter.log.debug("stap ---- >"+timeAMPM);
		aiHour = setHourOfDay(timeAMPM, aiHour);

		
		System.out.println("hour of the day --- > "+aiHour);
		aoCal.set(Calendar.HOUR_OF_DAY, aiHour);
		aoCal.set(Calendar.MINUTE, aiMin);
		aoCal.set(Calendar.SECOND, aiSec);
		aoCal.set(Calendar.MILLISECOND, 0);
		
		return aoCal;
	}
	
	/**
	 * Constructs a {@link Calendar} object from a {@link String} date "02/13/2007" and time "01:15", and am/pm indication
	 * @param startFinishDate
	 *            the date to convert
	 * @param timeStamp
	 *            the time to convert
	 * @param timeAMPM
	 * 			  the am/pm indication
	 * @return the Calendar object representing the date passed in
	 */
	public static GregorianCalendar getDateFromShortString(String startFinishDate, String timeStamp, int timeAMPM)
	{
		GregorianCalendar aoCal = new GregorianCalendar();
		int aiYear = 0;
		
		int aiHour = 0;
		int aiMin = 0;
		int aiSec = 0;
		
		aoCal = (GregorianCalendar) getDateFromShortString(startFinishDate);
		// The time must be "hh:mm" with a two-digit hour. Seconds are forced to 0 below.
		aiHour = new Integer(timeStamp.substring(0, 2));
		aiMin = new Integer(timeStamp.substring(3,5));

		LogWriter.log.debug("stap ---- >"+timeAMPM);
		aiHour = setHourOfDay(timeAMPM, aiHour);
		LogWriter.log.debug("aiHour --> "+aiHour);

		
		System.out.println("hour of the day --- > "+aiHour);
		aoCal.set(Calendar.HOUR_OF_DAY, aiHour);
		aoCal.set(Calendar.MINUTE, aiMin);
		aoCal.set(Calendar.SECOND, 0);
		aoCal.set(Calendar.MILLISECOND, 0);
		
		return aoCal;
	}

	// Converts a 12-hour clock hour to the hour of the day; timeAMPM 1 means AM, anything else PM
	private static int setHourOfDay(int timeAMPM, int aiHour) {
		// Examples: 12 AM becomes 0, 12 PM stays 12, and 1 PM becomes 13. Any timeAMPM other than
		// 1 is treated as PM.
		if(timeAMPM == 1) //AM
		{
			if(aiHour == 12) {
				aiHour = 0;
			}

		} else
		{
			if(aiHour < 12) {
				aiHour = aiHour + 12;
			}
			System.out.println("insdie the addition loop --->");
		}
		return aiHour;
	}

	public static Timestamp getTimeStampFromEpochValue(long epochValue) {
		long time = 0;
		// Zero means "use the current time" rather than the epoch start. Other values are seconds,
		// so 1,000,000,000 becomes 1,000,000,000,000 ms.
		if ( epochValue != 0) {
			time = epochValue * 1000L; // as epoch is in seconds
		}
		else  {
			time = System.currentTimeMillis();
		}
		return new Timestamp(time);
	}


	public static long getTimeStampLongValueFromEpoch(long epochValue) {
		long time = 0;
		// Same rule as getTimeStampFromEpochValue: zero means the current time, and other values
		// are seconds converted to milliseconds.
		if ( epochValue != 0) {
			time = epochValue * 1000L; // as epoch is in seconds
		}
		else  {
			time = System.currentTimeMillis();
		}
		return time;
	}
	
	public static String formatDate(String dateValue, String originalDFormat, String newDFormat){
		DateFormat originalFormat = new SimpleDateFormat(originalDFormat);
		DateFormat targetFormat = new SimpleDateFormat(newDFormat);
		Date dt;
		String formattedDate = null;
		try {
			// Returns null when the value does not match originalDFormat.
			dt = originalFormat.parse(dateValue);
			formattedDate = targetFormat.format(dt);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formattedDate;

	}
	
	public static String formatDate(Date dateValue, String newDFormat){
		DateFormat targetFormat = new SimpleDateFormat(newDFormat);
		String formattedDate = null;
		try {
			formattedDate = targetFormat.format(dateValue);
		} catch (Exception e) {
			LogWriter.log.debug("There was an exception while formatting date " + dateValue + ", new format "+newDFormat);
		}
		return formattedDate;

	}
	
	public static void main(String[] args) {
		// Prints "08/16/2016 09:37:10".
		System.out.println(DateUtil.formatDate("08162016 093710","MMddyyyy hhmmss","MM/dd/yyyy hh:mm:ss"));
	}
}
