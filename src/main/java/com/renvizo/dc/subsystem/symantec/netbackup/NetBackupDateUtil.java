package com.renvizo.dc.subsystem.symantec.netbackup;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.OperatingSystem;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Parses the date strings found in NetBackup output into Timestamps. The day/month order comes
 * from defaultDateFormat, and times are read in serverTimezone when it is set.
 */
public class NetBackupDateUtil 
{
	/**
	 * isFirstTokDd() reads this on every call, so changing it affects later parses.
	 */
	public String defaultDateFormat = null;
	public String serverTimezone = null;
	/**
	 * Both values are read once when the class loads. Later changes to the system properties have
	 * no effect.
	 */
	private static boolean isSEC_MISSING = false;			//Set static values only once during startup.
	private static String  firstTokOverride = null;			//Overrides the order of the first date tokens 
	
	static {
		if(System.getProperty("BPDBJOBS_DATE_MISSING_SECONDS") != null
				&& System.getProperty("BPDBJOBS_DATE_MISSING_SECONDS").trim().equalsIgnoreCase("Y")){
			isSEC_MISSING = true;
		}
		
		// A blank property is treated as unset.
		if(System.getProperty("datetokenoverride") != null && System.getProperty("datetokenoverride").trim().length()>0){
			firstTokOverride = System.getProperty("datetokenoverride").trim();
		}
		LogWriter.log.info("Date First Token Override: "+firstTokOverride);		
	}
	
	///////////////////////////////
	// PUBLIC CONSTRUCTORS
	///////////////////////////////
	public NetBackupDateUtil(String defaultDateFormat, String timezone)
	{
		this.defaultDateFormat = defaultDateFormat;
		serverTimezone = timezone;
		
	}//End Constructor
	
	/**
	 * No default format, so numeric dates are read month first unless the override property
	 * applies.
	 */
	public NetBackupDateUtil(String timezone)
	{
		defaultDateFormat = null;
		serverTimezone = timezone;
		
	}//End Constructor
	
	/**
	 * Get a <code>java.sql.Timestamp</code> object from a normal date
	 * format.  A normal date format is of the form MM.DD.YYYY HH:MM:SS AM/PM.
	 * @param asDate
	 * @return sqlDate
	 */
	public Timestamp getNormalDate(String asDate)
	{
		//Check the validity of the date
		if (asDate == null)
		{
			return null;
		}
		
		//if the asDate is too short to hold a date and a time then return null
		if (asDate.length() < 14)
		{
			return null;
		}
		
		String asTmpStr = null;
		boolean firstTokDD = isFirstTokDd();
		
		GregorianCalendar aoCal = new GregorianCalendar();
		boolean hasAMPM = false;
		
		String asLowerCaseDate = asDate.toLowerCase();
		if (asLowerCaseDate.indexOf("am") != -1
				|| asLowerCaseDate.indexOf("pm") != -1)
		{
			hasAMPM = true;
		}
		asLowerCaseDate = null;
		
		//Parse the asDate String into tokens
		StringTokenizer aoCalTok = new StringTokenizer(asDate);

		int aiMonth = 0;
		int aiDay = 0;
		String asDateStr = aoCalTok.nextToken();
		
		StringTokenizer aoDateTok = null;
		// The separator is tried in the order "/", ".", "-". A date token with none of them leaves
		// aoDateTok null and nextToken() throws.
		if (asDateStr.indexOf("/") != -1)
		{
			aoDateTok = new StringTokenizer(asDateStr, "/");
		}
		else if (asDateStr.indexOf(".") != -1)
		{
			aoDateTok = new StringTokenizer(asDateStr, ".");			
		}
		else if(asDateStr.indexOf("-") != -1)
		{
			aoDateTok = new StringTokenizer(asDateStr, "-");
		}				
		
		asTmpStr = aoDateTok.nextToken();
		if (firstTokDD)
		{
			aiDay = Integer.parseInt(asTmpStr);
		}
		else
		{
			aiMonth = Integer.parseInt(asTmpStr);
		}
		asTmpStr = aoDateTok.nextToken();
		if (firstTokDD)
		{
			aiMonth = Integer.parseInt(asTmpStr);
		}
		else
		{
			aiDay = Integer.parseInt(asTmpStr);
		}
		
		asTmpStr = aoDateTok.nextToken();
		
		int aiYear = 0;
		// Short years are offset from 2000, so "07" gives 2007.
		if (asTmpStr.length() <= 2)
		{
			aiYear = 2000 + Integer.parseInt(asTmpStr);
		}
		else
		{
			aiYear = Integer.parseInt(asTmpStr);
		}
		
		String asTimestamp = aoCalTok.nextToken();
		StringTokenizer aoTimeTok = new StringTokenizer(asTimestamp, ":");
		asTmpStr = aoTimeTok.nextToken();
		int aiHour = Integer.parseInt(asTmpStr);
		
		boolean concatSeconds = false;
		int aiSec = 0;
		// AM/PM may be its own token or be glued to the seconds. With no third token, the time
		// token itself is searched for am/pm and its seconds part is cut before the suffix, so
		// "10:15:20PM" gives hour 22 and second 20.
		if (hasAMPM) 
		{ 
			try
			{
				asTmpStr = aoCalTok.nextToken();
			}
			catch(Exception aoExec)
			{
				concatSeconds = true;
				asTmpStr = asTimestamp;
			}
			asTmpStr = asTmpStr.toLowerCase();
			
			//if the time is PM then add 12 hrs.
			if (asTmpStr.indexOf("pm") != -1 && aiHour < 12)
			{
				aiHour += 12;
			}
			else if (asTmpStr.indexOf("am") != -1 && aiHour == 12)
			{
				aiHour -= 12;
			}
		}
		
		asTmpStr = aoTimeTok.nextToken();
		int aiMin = Integer.parseInt(asTmpStr);
		
		asTmpStr = aoTimeTok.nextToken();
		
		if (concatSeconds)
		{
			//get the AM/PM from the second listed
			asTmpStr = asTmpStr.toLowerCase();
			if (asTmpStr.indexOf("am") != -1)
			{
				aiSec = Integer.parseInt(asTmpStr.substring(0,
													asTmpStr.indexOf("am")));
			}
			else if (asTmpStr.indexOf("pm") != -1)
			{
				aiSec = Integer.parseInt(asTmpStr.substring(0,
													asTmpStr.indexOf("pm"))); 
			}
		}
		else
		{
			aiSec = Integer.parseInt(asTmpStr);
		}
		
		// The parsed month is 1-based and Calendar months are 0-based, so month 5 becomes 4. With
		// no server zone the calendar uses the JVM default zone. Otherwise the fields are read as
		// wall time in the named zone, and an unknown ID falls back to GMT, as
		// TimeZone.getTimeZone does.
		if (serverTimezone == null)
			aoCal = new GregorianCalendar(aiYear, aiMonth - 1, aiDay, 
										aiHour, aiMin, aiSec);
		else
		{
			aoCal = new GregorianCalendar(TimeZone.getTimeZone(serverTimezone));
			aoCal.set(Calendar.YEAR,aiYear);
			aoCal.set(Calendar.MONTH,aiMonth-1);
			aoCal.set(Calendar.DATE,aiDay);
			aoCal.set(Calendar.HOUR_OF_DAY,aiHour);
			aoCal.set(Calendar.MINUTE,aiMin);
			aoCal.set(Calendar.SECOND,aiSec);
		}
		return new Timestamp(aoCal.getTime().getTime());
	}//End getNormalDate
	
	
	/**
	 * Get a <code>java.sql.Timestamp</code> object from a date.  A date
	 * form is of the form yyyy-mm-dd or something.times or yyyy/mm/dd.
	 * @param asDate
	 * @return sqlDate
	 */
	public Timestamp getSQLDate(String asDate)
	{
		//Check the validity of the date
		if (asDate == null)
		{
			return null;
		}
		
		//if the asDate is not of the form yyyy-mm-dd then return null
		if (asDate.length() < 12)
		{
			return null;
		}
		
		if (asDate.indexOf("/") != -1)
		{
			return getNormalDate(asDate);
		}
		
		// Reached only when there is no "/", so the string must contain "-" or substring(0, -1)
		// throws. A part before the first dash shorter than four characters means day or month
		// comes first, so the dashes are turned into slashes and parsed as a normal date.
		if (asDate.substring(0, asDate.indexOf("-")).length() < 4)
		{
			//replace the - with / and parse it as a normal date
			asDate = asDate.replaceAll("-", "/");
			return getNormalDate(asDate);
		}
		
		String asTmpStr = null;
		
		//Parse the asDate String into tokens
		GregorianCalendar aoCal = new GregorianCalendar();
		
		//Break the asDate String into an array containing date and time
		StringTokenizer aoStrDate = new StringTokenizer(asDate);
		String asDateStr = aoStrDate.nextToken();	//Get date
		String asTimeStr = aoStrDate.nextToken();	//Get time
		
		/////////////////////////////
		// DATE EXTRACTION 
		StringTokenizer aoTok = new StringTokenizer(asDateStr,"-");
		
		String year = aoTok.nextToken();
		int aiYear = 0;
		if ( year.length() <= 2)
		{
			aiYear = 2000 + Integer.parseInt(year);
		}
		else
		{
			aiYear = Integer.parseInt(year);
		}
		
		int aiMonth = Integer.parseInt(aoTok.nextToken());
		int aiDay =  Integer.parseInt(aoTok.nextToken());
		
		//Extract time information
		aoTok = new StringTokenizer(asTimeStr, ":");
		int aiHour = Integer.parseInt(aoTok.nextToken());
		int aiMin =  Integer.parseInt(aoTok.nextToken());
		
		asTmpStr = aoTok.nextToken();	
		int aiSec = 0;
		
		// Fractional seconds are dropped, so "45.123" gives 45.
		int dotIndx = asTmpStr.indexOf(".");
		// The seconds may carry a fractional part after a dot.
		if(dotIndx != -1){
			aiSec = Integer.parseInt(asTmpStr.substring(0, dotIndx));
		}else{
			aiSec = Integer.parseInt(asTmpStr);
		}
		
		if (serverTimezone == null)
			aoCal = new GregorianCalendar(aiYear, aiMonth - 1, aiDay, 
													aiHour, aiMin, aiSec);
		else
		{
			aoCal = new GregorianCalendar(TimeZone.getTimeZone(serverTimezone));
			aoCal.set(Calendar.YEAR,aiYear);
			aoCal.set(Calendar.MONTH,aiMonth-1);
			aoCal.set(Calendar.DATE,aiDay);
			aoCal.set(Calendar.HOUR_OF_DAY,aiHour);
			aoCal.set(Calendar.MINUTE,aiMin);
			aoCal.set(Calendar.SECOND,aiSec);			
		}
		return new Timestamp(aoCal.getTime().getTime());
		
	}//End getSQLDate
	
	/**
	 * Get a Date class based on the OS
	 * @param asDate
	 * @return the parsed date, or null for an unknown OS
	 */
	public Timestamp getDate(String asDate) {
	    // Which parser runs depends only on the value of OperatingSystem.OS. Any value other than
	    // 1 to 5 returns null.
	    if (OperatingSystem.OS == OperatingSystem.WINDOWS) {
	        return getWindowsDate(asDate);		    
	    } else if (OperatingSystem.OS == OperatingSystem.AIX) {
	        return getAIXDate(asDate);
	    } else if (OperatingSystem.OS == OperatingSystem.LINUX
	            || OperatingSystem.OS == OperatingSystem.SUN_SOLARIS
	            || OperatingSystem.OS == OperatingSystem.HPUX) {
	        return getUnixDate(asDate);		
	    }
	    return null;
	}

	/**
	 * Parses a Unix style date string (day name, month name and day in either
	 * order, time and year, optionally with AM/PM).
	 * 
	 * @param asDate
	 * @return the parsed date, or null if the string has too few tokens
	 */
	public Timestamp getUnixDate(String asDate) {
	   
		GregorianCalendar aoCal = null;
	    StringTokenizer asStrTok = new StringTokenizer(asDate);
    
	    // Only uppercase AM/PM selects this branch. In it the year comes before the time; in the
	    // other branch the time comes before the year.
	    if(asDate.indexOf("PM") != -1 || asDate.indexOf("AM") != -1) {
		   
		    // Six tokens are read below, so at least six must be present.
		    if (asStrTok.countTokens() < 6) {
     		    return null;
		    }
		
		    String asTmpStr = null;
			String asMonth = null;
			String asDay = null;
			int aiDay;
			
			asStrTok.nextToken();
			
			asMonth = asStrTok.nextToken();
			
			boolean caughtExec = false;
			
			// If the second token is numeric, it is the day and the month name follows. Otherwise
			// it is the month name and the day follows.
			try
			{
				aiDay = Integer.parseInt(asMonth);
			}
			catch (Exception aoExec)
			{
				caughtExec = true;
				asDay = asStrTok.nextToken();
			}
			
			if (!caughtExec)
			{
				asDay = asMonth;
				asMonth = asStrTok.nextToken();
			}			
			
			aiDay = Integer.parseInt(asDay);
			
			int aiYear;
			int aiMonth = 0;
			
			// An unrecognised month name leaves aiMonth at 0, so the date lands in January without
			// an error.
			if (asMonth.equalsIgnoreCase("Jan") || asMonth.equalsIgnoreCase("January"))
			{
				aiMonth = 0;
			}
			else if (asMonth.equalsIgnoreCase("Feb") || asMonth.equalsIgnoreCase("February"))
			{
				aiMonth = 1;
			}
			else if (asMonth.equalsIgnoreCase("Mar") || asMonth.equalsIgnoreCase("March"))
			{
				aiMonth = 2;
			}
			else if (asMonth.equalsIgnoreCase("Apr") || asMonth.equalsIgnoreCase("April"))
			{
				aiMonth = 3;
			}
			else if (asMonth.equalsIgnoreCase("May"))
			{
				aiMonth = 4;
			}
			else if (asMonth.equalsIgnoreCase("Jun") || asMonth.equalsIgnoreCase("June"))
			{
				aiMonth = 5;
			}
			else if (asMonth.equalsIgnoreCase("Jul") || asMonth.equalsIgnoreCase("July"))
			{
				aiMonth = 6;
			}
			else if (asMonth.equalsIgnoreCase("Aug") || asMonth.equalsIgnoreCase("August"))
			{
				aiMonth = 7;
			}
			else if (asMonth.equalsIgnoreCase("Sep") || asMonth.equalsIgnoreCase("September"))
			{
				aiMonth = 8;
			}
			else if (asMonth.equalsIgnoreCase("Oct") || asMonth.equalsIgnoreCase("October"))
			{
				aiMonth = 9;
			}
			else if (asMonth.equalsIgnoreCase("Nov") || asMonth.equalsIgnoreCase("November"))
			{
				aiMonth = 10;
			}
			else if (asMonth.equalsIgnoreCase("Dec") || asMonth.equalsIgnoreCase("December"))
			{
				aiMonth = 11;
			}
			
			aiYear = new Integer(asStrTok.nextToken()).intValue();
			
			asTmpStr = asStrTok.nextToken();
			// The time must be fixed-width hh:mm:ss. "08:30:15" gives 8, 30 and 15. A one-digit
			// hour shifts every field or throws.
			String asTmpTime = asTmpStr.substring(0,2);
			int aiHour = Integer.parseInt(asTmpTime);
			asTmpTime = asTmpStr.substring(3, 5);
			int aiMin = Integer.parseInt(asTmpTime);
			asTmpTime = asTmpStr.substring(6, 8);
			int aiSec = Integer.parseInt(asTmpTime);
			
			String asAMPM = asStrTok.nextToken();
			
			if (aiHour < 12 && asAMPM.equals("PM"))
			{
				aiHour += 12;
			}
			else if (aiHour == 12 && asAMPM.equals("AM"))
			{
				aiHour -= 12;
			}
			
			if (serverTimezone == null)
				aoCal = new GregorianCalendar(aiYear, aiMonth, aiDay, 
										aiHour, aiMin, aiSec);
			else
			{
				aoCal = new GregorianCalendar(TimeZone.getTimeZone(serverTimezone));
				aoCal.set(Calendar.YEAR,aiYear);
				aoCal.set(Calendar.MONTH,aiMonth);
				aoCal.set(Calendar.DATE,aiDay);
				aoCal.set(Calendar.HOUR_OF_DAY,aiHour);
				aoCal.set(Calendar.MINUTE,aiMin);
				aoCal.set(Calendar.SECOND,aiSec);
			}
		
	    }else {
    	
    		if (asStrTok.countTokens() < 5) {
    		    return null;
    		}
	    	
		    String asTmpStr = null;
			String asMonth = null;
			String asDay = null;
			int aiDay;
			
			asStrTok.nextToken();
			
			asMonth = asStrTok.nextToken();
			
			boolean caughtExec = false;
			
			try
			{
				aiDay = Integer.parseInt(asMonth);
			}
			catch (Exception aoExec)
			{
				caughtExec = true;
				asDay = asStrTok.nextToken();
			}
			
			if (!caughtExec)
			{
				asDay = asMonth;
				asMonth = asStrTok.nextToken();
			}
			
			aiDay = Integer.parseInt(asDay);
			
			int aiMonth = 0;
			
			if (asMonth.equalsIgnoreCase("Jan") || asMonth.equalsIgnoreCase("January"))
			{
				aiMonth = 0;
			}
			else if (asMonth.equalsIgnoreCase("Feb") || asMonth.equalsIgnoreCase("February"))
			{
				aiMonth = 1;
			}
			else if (asMonth.equalsIgnoreCase("Mar") || asMonth.equalsIgnoreCase("March"))
			{
				aiMonth = 2;
			}
			else if (asMonth.equalsIgnoreCase("Apr") || asMonth.equalsIgnoreCase("April"))
			{
				aiMonth = 3;
			}
			else if (asMonth.equalsIgnoreCase("May"))
			{
				aiMonth = 4;
			}
			else if (asMonth.equalsIgnoreCase("Jun") || asMonth.equalsIgnoreCase("June"))
			{
				aiMonth = 5;
			}
			else if (asMonth.equalsIgnoreCase("Jul") || asMonth.equalsIgnoreCase("July"))
			{
				aiMonth = 6;
			}
			else if (asMonth.equalsIgnoreCase("Aug") || asMonth.equalsIgnoreCase("August"))
			{
				aiMonth = 7;
			}
			else if (asMonth.equalsIgnoreCase("Sep") || asMonth.equalsIgnoreCase("September"))
			{
				aiMonth = 8;
			}
			else if (asMonth.equalsIgnoreCase("Oct") || asMonth.equalsIgnoreCase("October"))
			{
				aiMonth = 9;
			}
			else if (asMonth.equalsIgnoreCase("Nov") || asMonth.equalsIgnoreCase("November"))
			{
				aiMonth = 10;
			}
			else if (asMonth.equalsIgnoreCase("Dec") || asMonth.equalsIgnoreCase("December"))
			{
				aiMonth = 11;
			}
			
			asTmpStr = asStrTok.nextToken();
			String asTmpTime = asTmpStr.substring(0,2);
			int aiHour = Integer.parseInt(asTmpTime);
			asTmpTime = asTmpStr.substring(3, 5);
			int aiMin = Integer.parseInt(asTmpTime);
			asTmpTime = asTmpStr.substring(6, 8);
			int aiSec = Integer.parseInt(asTmpTime);
			
			if (serverTimezone == null)
				aoCal = new GregorianCalendar(new Integer(asStrTok.nextToken()).intValue(), aiMonth, aiDay, 
										aiHour, aiMin, aiSec);
			else
			{
				aoCal = new GregorianCalendar(TimeZone.getTimeZone(serverTimezone));
				aoCal.set(Calendar.YEAR,new Integer(asStrTok.nextToken()).intValue());
				aoCal.set(Calendar.MONTH,aiMonth);
				aoCal.set(Calendar.DATE,aiDay);
				aoCal.set(Calendar.HOUR_OF_DAY,aiHour);
				aoCal.set(Calendar.MINUTE,aiMin);
				aoCal.set(Calendar.SECOND,aiSec);
			}

	    }
	    
	    return new Timestamp(aoCal.getTime().getTime());
	}
		
	/**
	 * Parses an AIX style date string (day name, month name and day in either
	 * order, time, an optional time zone and year).
	 * 
	 * @param asDate
	 * @return the parsed date, or null if the string has too few tokens
	 */
	public Timestamp getAIXDate(String asDate) {
	   
		GregorianCalendar aoCal = null;
	    StringTokenizer asStrTok = new StringTokenizer(asDate);

	    // Five tokens means no zone token. With six or more, the token after the time is skipped
	    // and the one after it is the year.
	    if(asStrTok.countTokens() < 5){
	    	return null;
	    }

	    boolean hasTimeZone = true;
	    if(asStrTok.countTokens() == 5){
		   hasTimeZone = false;
	    }
	
	    String asTmpStr = null;
	    String asMonth = null;
	    String asDay = null;
	    int aiDay;
	    
	    asStrTok.nextToken();
	    
	    asMonth = asStrTok.nextToken();
	    
	    boolean caughtExec = false;
	    
	    try{
	    	aiDay = Integer.parseInt(asMonth);
	    }catch (Exception aoExec){
	    	caughtExec = true;
	    	asDay = asStrTok.nextToken();
	    }
		
	    if (!caughtExec){
	    	asDay = asMonth;
	    	asMonth = asStrTok.nextToken();
	    }
	    
	    aiDay = Integer.parseInt(asDay);
	    
	    int aiMonth = 0;
	    
	    if (asMonth.equalsIgnoreCase("Jan") || asMonth.equalsIgnoreCase("January")){
	    	aiMonth = 0;
	    }else if (asMonth.equalsIgnoreCase("Feb") || asMonth.equalsIgnoreCase("February")){
	    	aiMonth = 1;
	    }else if (asMonth.equalsIgnoreCase("Mar") || asMonth.equalsIgnoreCase("March")){
	    	aiMonth = 2;
	    }else if (asMonth.equalsIgnoreCase("Apr") || asMonth.equalsIgnoreCase("April")){
	    	aiMonth = 3;
	    }else if (asMonth.equalsIgnoreCase("May")){
	    	aiMonth = 4;
	    }else if (asMonth.equalsIgnoreCase("Jun") || asMonth.equalsIgnoreCase("June")){
	    	aiMonth = 5;
	    }else if (asMonth.equalsIgnoreCase("Jul") || asMonth.equalsIgnoreCase("July")){
	    	aiMonth = 6;
	    }else if (asMonth.equalsIgnoreCase("Aug") || asMonth.equalsIgnoreCase("August")){
	    	aiMonth = 7;
	    }else if (asMonth.equalsIgnoreCase("Sep") || asMonth.equalsIgnoreCase("September")){
	    	aiMonth = 8;
	    }else if (asMonth.equalsIgnoreCase("Oct") || asMonth.equalsIgnoreCase("October")){
	    	aiMonth = 9;
	    }else if (asMonth.equalsIgnoreCase("Nov") || asMonth.equalsIgnoreCase("November")){
	    	aiMonth = 10;
	    }else if (asMonth.equalsIgnoreCase("Dec") || asMonth.equalsIgnoreCase("December")){
	    	aiMonth = 11;
	    }
	    
	    asTmpStr = asStrTok.nextToken();
	    String asTmpTime = asTmpStr.substring(0,2);
	    int aiHour = Integer.parseInt(asTmpTime);
	    asTmpTime = asTmpStr.substring(3, 5);
	    int aiMin = Integer.parseInt(asTmpTime);
	    asTmpTime = asTmpStr.substring(6, 8);
	    int aiSec = Integer.parseInt(asTmpTime);
	    
	    if (hasTimeZone){
	    	asStrTok.nextToken();
	    }
	    
	    if (serverTimezone == null){
	    	aoCal = new GregorianCalendar(new Integer(asStrTok.nextToken()).intValue(), aiMonth, aiDay, aiHour, aiMin, aiSec);
	    }else{
		    aoCal = new GregorianCalendar(TimeZone.getTimeZone(serverTimezone));
		    aoCal.set(Calendar.YEAR,new Integer(asStrTok.nextToken()).intValue());
		    aoCal.set(Calendar.MONTH,aiMonth);
		    aoCal.set(Calendar.DATE,aiDay);
		    aoCal.set(Calendar.HOUR_OF_DAY,aiHour);
		    aoCal.set(Calendar.MINUTE,aiMin);
		    aoCal.set(Calendar.SECOND,aiSec);
		}
	    return new Timestamp(aoCal.getTime().getTime());
	}
	
	/**
	 * Parses a Windows style date string (date separated by / or ., time and
	 * an optional AM/PM).
	 * 
	 * @param asDate
	 * @return the parsed date, or null if the string is null or too short
	 */
	public Timestamp getWindowsDate(String asDate)
	{
	  
		//Check the validity of the date
		if (asDate == null)
		{
			return null;
		}
		
		//if the asDate is too short to hold a date and a time then return null
		if (asDate.length() < 14)
		{
			return null;
		}
		
		String asTmpStr = null;
		
		GregorianCalendar aoCal = new GregorianCalendar();
		
		boolean hasAMPM = false;
		if (asDate.indexOf("AM") != -1 || asDate.indexOf("PM") != -1 
				|| asDate.indexOf("am") != -1 || asDate.indexOf("pm") != -1)
		{
			hasAMPM = true;
		}
		
		//Parse the asDate String into tokens
		StringTokenizer aoCalTok = new StringTokenizer(asDate);

		int aiMonth = 0;
		int aiDay = 0;
		StringTokenizer aoDateTok = null;
		String dateStr = aoCalTok.nextToken();
		//The date parts are separated by either "." or "/"
		if(dateStr.indexOf(".") != -1){
			aoDateTok = new StringTokenizer(dateStr, ".");
		}else{
			aoDateTok = new StringTokenizer(dateStr, "/");
		}
		
		//get the monthnum, day number, and year
		asTmpStr = aoDateTok.nextToken();
		if (isFirstTokDd())
		{
			aiDay = Integer.parseInt(asTmpStr);
		}
		else
		{
			aiMonth = Integer.parseInt(asTmpStr);
		}
		asTmpStr = aoDateTok.nextToken();
		if (isFirstTokDd())
		{
			aiMonth = Integer.parseInt(asTmpStr);
		}
		else
		{
			aiDay = Integer.parseInt(asTmpStr);
		}
		
		int aiYear = 0;
		asTmpStr = aoDateTok.nextToken();
		if (asTmpStr.length() <= 2)
		{
			aiYear = 2000 + Integer.parseInt(asTmpStr);
		}		
		else
		{
			aiYear = Integer.parseInt(asTmpStr);
		}
		
		
		//Get hour, min, and second information
		String asTimestamp = aoCalTok.nextToken();
		StringTokenizer aoTimeTok = new StringTokenizer(asTimestamp, ":");
		
		asTmpStr = aoTimeTok.nextToken();
		int aiHour = Integer.parseInt(asTmpStr);
		
		if (hasAMPM) 
		{ 
			// AM/PM must be a separate token here. A suffix glued to the seconds makes the seconds
			// fail to parse.
			asTmpStr = aoCalTok.nextToken();
			if (asTmpStr.equalsIgnoreCase("PM"))
			{
				//if the time is PM then add 12 hrs.
				if(aiHour < 12)
					aiHour += 12;
			}
			else if (asTmpStr.equalsIgnoreCase("AM"))
			{
				if (aiHour == 12)
				{
					aiHour -= 12;
				}
			}
		} 
	
		asTmpStr = aoTimeTok.nextToken();
		int aiMin = Integer.parseInt(asTmpStr);
		
		asTmpStr = aoTimeTok.nextToken();
		int aiSec = Integer.parseInt(asTmpStr);

		if (serverTimezone == null)
			aoCal = new GregorianCalendar(aiYear, aiMonth - 1, aiDay, 
										aiHour, aiMin, aiSec);
		else
		{
			aoCal = new GregorianCalendar(TimeZone.getTimeZone(serverTimezone));
			aoCal.set(Calendar.YEAR,aiYear);
			aoCal.set(Calendar.MONTH,aiMonth-1);
			aoCal.set(Calendar.DATE,aiDay);
			aoCal.set(Calendar.HOUR_OF_DAY,aiHour);
			aoCal.set(Calendar.MINUTE,aiMin);
			aoCal.set(Calendar.SECOND,aiSec);
		}
		
		return new Timestamp(aoCal.getTime().getTime());
	    
	}//End getWindowsDate
	
	/**
	 * Takes a date sting and parse a date from it
	 * @param asDate
	 * @return Timestamp asDate
	 */
	public Timestamp getDateForJobTry(String asDate)
	{
		LogWriter.log.debug("The Date is --> "+asDate);
		//Check the validity of the date
		if (asDate == null)
		{
			return null;
		}

		GregorianCalendar aoCal = null;
		// Also guarantees charAt(7) below is in range.
		if (asDate.length() < 11)
		{
			return null;
		}
		
		//Dates of the form yyyy-mm-dd are parsed as SQL dates
		if(asDate.charAt(4)=='-' && (asDate.charAt(7)=='-' ||asDate.charAt(6)=='-')){
			return getSQLDate(asDate);
		}
		boolean firstTokDD = isFirstTokDd();		
		
		aoCal = new GregorianCalendar();
		
		// The datetokenoverride property beats defaultDateFormat here only: "1" forces month
		// first, "2" forces day first, and any other value keeps the order from isFirstTokDd().
		if (firstTokOverride!=null) {
			if (firstTokOverride.equals("1"))
				firstTokDD = false;
			else if (firstTokOverride.equals("2"))
				firstTokDD = true;		
		}

		String asTmpStr = null;
		StringTokenizer aoStrTok = new StringTokenizer(asDate);
		String asDateTok = aoStrTok.nextToken();
		String asTimeTok = aoStrTok.nextToken();
		String asAMPMTok = null;
		boolean hasAMPM = false;
		
		// AM/PM in upper or lower case is detected, and it is taken as the third token.
		if (asDate.indexOf("AM") != -1 || asDate.indexOf("PM") != -1
				|| asDate.indexOf("am") != -1 || asDate.indexOf("pm") != -1){
			hasAMPM = true;
			asAMPMTok = aoStrTok.nextToken();
		}
		
		int aiMonth = 0;
		int aiDay = 0;
		//Break the asDateTok into Month, day, and year
		if (asDateTok.indexOf(".") != -1){
			aoStrTok = new StringTokenizer(asDateTok, ".");
		}else{
			aoStrTok = new StringTokenizer(asDateTok, "/");
		}
			
		String firstToken = aoStrTok.nextToken();
		int aiYear = 0;
		// A four-digit first token is always read as year, month, day, whatever firstTokDD says.
		if(firstToken.length() == 4)
		{
			//A four digit first token is the year, followed by month and day
			aiYear = Integer.parseInt(firstToken);
			aiMonth = Integer.parseInt(aoStrTok.nextToken());
			aiDay = Integer.parseInt(aoStrTok.nextToken());
		}else{
			if(firstTokDD){
				aiDay = Integer.parseInt(firstToken);
				aiMonth = Integer.parseInt(aoStrTok.nextToken());
			}else{
				aiMonth = Integer.parseInt(firstToken);
				aiDay = Integer.parseInt(aoStrTok.nextToken());
			}
			asTmpStr = aoStrTok.nextToken();
			aiYear = Integer.parseInt(asTmpStr);
			// A one- or two-digit year is taken as 2000 plus its value, so 99 gives 2099 and 5
			// gives 2005.
			if (asTmpStr.length() <= 2)
			{
				aiYear += 2000;
			}	
		}		
		
		aoStrTok = new StringTokenizer(asTimeTok, ":");
		
		// Counted before any token is read. Two parts means hh:mm with seconds 0; three parts
		// means hh:mm:ss.
		int numTokens = aoStrTok.countTokens();
		int aiHour = Integer.parseInt(aoStrTok.nextToken());
		if (hasAMPM) 
		{ 
			if (asAMPMTok.equalsIgnoreCase("PM"))
			{
				//if the time is PM then add 12 hrs.
				if(aiHour < 12)
					aiHour += 12;
			}
			else if (asAMPMTok.equalsIgnoreCase("AM"))
			{
				if (aiHour == 12)
				{
					aiHour -= 12;
				}
			}
		}
		
		//Support for MISSING-SECONDS in bpdbjobs output
	    if(isSEC_MISSING && !hasAMPM ){
	    	// When BPDBJOBS_DATE_MISSING_SECONDS is set and the string has no AM/PM, a
	    	// three-part time has its hour shifted by twelve: 03 becomes 15 and 12 becomes 0. A
	    	// two-part time keeps its hour.
	    	if(numTokens== 3 && aiHour < 12){
	    		aiHour += 12;
	    	}else if (numTokens== 3 && aiHour == 12){
	    		aiHour -= 12;
	    	}
	    	
	    }

		int aiMin = Integer.parseInt(aoStrTok.nextToken());

		int aiSec = 0;
		if(numTokens == 3){
			aiSec = Integer.parseInt(aoStrTok.nextToken());
		}
		
		if (serverTimezone == null)
			aoCal = new GregorianCalendar(aiYear, aiMonth - 1, aiDay, 
										aiHour, aiMin, aiSec);
		else
		{
			aoCal = new GregorianCalendar(TimeZone.getTimeZone(serverTimezone));
			aoCal.set(Calendar.YEAR,aiYear);
			aoCal.set(Calendar.MONTH,aiMonth-1);
			aoCal.set(Calendar.DATE,aiDay);
			aoCal.set(Calendar.HOUR_OF_DAY,aiHour);
			aoCal.set(Calendar.MINUTE,aiMin);
			aoCal.set(Calendar.SECOND,aiSec);
		}
		return new Timestamp(aoCal.getTime().getTime());
		
	}
	
	/**
	 * Returns time as a string with specified format (see <code>SimpleDateFormat</code>) 
	 * in server's time zone.
	 * @param formatter formatter; if {@code null}, "yyyy-MM-dd HH:mm:ss" is used
	 * @param timeinMillis the time in millis.
	 * 
	 * @return formatted date string, or {@code null} if timeinMillis is {@code null}
	 * 
	 * @see SimpleDateFormat
	 */
	public String getDateStringInServerTimezone(SimpleDateFormat formatter, Long timeinMillis) {
		
		if (timeinMillis == null)
			return null;
		
		SimpleDateFormat dateFormatter;
		if (formatter == null){
			dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}else{
			// The formatter is cloned because setTimeZone below would otherwise change the
			// caller's SimpleDateFormat, which is also not thread-safe to share.
			dateFormatter = (SimpleDateFormat) formatter.clone();
		}

		// With no server zone the JVM default zone is used, matching the date parsers.
		dateFormatter.setTimeZone(serverTimezone != null ? TimeZone.getTimeZone(serverTimezone) : TimeZone.getDefault());
		Date date = new Date(timeinMillis);
		final String formattedDate = dateFormatter.format(date);
		LogWriter.log.debug("The date returned with time : "+timeinMillis+" and timezone: "+serverTimezone+" is : "+formattedDate);
		return formattedDate;
	}

	public boolean isFirstTokDd()
	{
		boolean isFirstTokDd = false;
		if (defaultDateFormat != null)
		{
			// A first character of "d" or "D" means day before month. A null format means month
			// first.
			isFirstTokDd = "d".equalsIgnoreCase(defaultDateFormat.substring(0, 1));
		}
		return isFirstTokDd;
	}

}//End class NetBackupDateUtil
