package com.renvizo.dc.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * <P>This class provides functionality to return different types of backup
 * products date fields.
 */
public class BackupProdDateUtil
{

	public static boolean isUS = false;

    /**
     * The one-argument getNormalDate and getSQLDate read these public flags at call time. Changing
     * them affects all later calls.
     */
    public static boolean wasFormatExternallySet = false;
    /**
     * Only getDateForJobTry reads this, and only its first character.
     */
    public static String defaultDateFormat = null;

	private static boolean isSEC_MISSING = false;

    /* If true first token is DD else MM */
    public static boolean isFirstTokDd = false;
    private static String firstTokOverride = null;

	static {
        // The no-argument SimpleDateFormat uses the default locale's short pattern. "dd/MM/yy
        // HH:mm" makes the first token a day, and "M/d/yy h:mm a" makes it a month.
        SimpleDateFormat df = new SimpleDateFormat();
        String pattern = df.toPattern();
        isFirstTokDd = (pattern.charAt(0) == 'd') ? true : false;
        LogWriter.log.info("The date format is: {}", pattern);

		// Only a value of "Y", trimmed and in any case, turns on the missing-seconds handling in
		// getDateForJobTry.
		if (System.getProperty("BPDBJOBS_DATE_MISSING_SECONDS") != null)
		{
			if (System.getProperty("BPDBJOBS_DATE_MISSING_SECONDS").trim().equalsIgnoreCase("Y"))
			{
				isSEC_MISSING = true;
			}
		}

		// A blank or absent property leaves firstTokOverride null, so no override applies.
		if (System.getProperty("datetokenoverride") != null && System.getProperty("datetokenoverride").trim().length() > 0)
      {
        firstTokOverride = System.getProperty("datetokenoverride").trim();
      }

        LogWriter.log.info("Date First Token Override: " + firstTokOverride);
	}

	/**
	 * This method returns the current time as a Timestamp; the given time is ignored.
	 * @param time the message time.
	 * @return Timestamp Java timestamp object 
	 */
	public static Timestamp processTSMMessageTime(String time)
	{
		return new Timestamp(System.currentTimeMillis());
	}


	/**
	 * This method gets the a Timestamp representation of the in date.
	 * @param date java.lang.String representation of a date.
	 * @return Timestamp Java timestamp object 
	 */
	public static Timestamp getNormalDate(String asDate)
	{
		return getNormalDate(asDate, wasFormatExternallySet, isFirstTokDd);
	}

    public static Timestamp getNormalDate(String asDate,
                                          boolean wasFormatExternallySet,
                                          boolean isFirstTokDd)
    {
        GregorianCalendar aoCal = null;

        if (asDate == null)
        {
            return null;
        }

        // Inputs shorter than 14 characters return null. The shortest full form, "1/2/24 1:02:03",
        // is exactly 14.
        if (asDate.length() < 14)
        {
            return null;
        }

        String asTmpStr = null;
        boolean firstTokDD = false;
        aoCal = new GregorianCalendar();

        // Without an externally set format, a JVM default zone whose ID contains one of these
        // region names is taken to write the day first. Any other zone is taken to write the month
        // first.
        if (!wasFormatExternallySet &&
            (aoCal.getTimeZone().getID().indexOf("Australia") != -1 ||
             aoCal.getTimeZone().getID().indexOf("Pacific/Auckland") != -1 ||
             aoCal.getTimeZone().getID().indexOf("Asia") != -1 ||
             aoCal.getTimeZone().getID().indexOf("Indian") != -1 ||
             aoCal.getTimeZone().getID().indexOf("Europe") != -1))
        {
            firstTokDD = true;
            LogWriter.log.debug("The first Token is a DD");
        }

        // With an externally set format, the caller's flag alone decides. A false flag keeps month
        // first whatever the zone.
        if (wasFormatExternallySet && isFirstTokDd)
        {
            LogWriter.log.debug("The first Token is a DD");
            firstTokDD = true;
        }

        boolean hasAMPM = false;

        String asLowerCaseDate = asDate.toLowerCase();

        // The whole string is searched case-insensitively, so "am" or "pm" anywhere in it switches
        // on 12-hour handling.
        if (asLowerCaseDate.indexOf("am") != -1 || 
            asLowerCaseDate.indexOf("pm") != -1)
        {
            hasAMPM = true;
        }

        asLowerCaseDate = null;

        StringTokenizer aoCalTok = new StringTokenizer(asDate);
        int aiMonth = 0;
        int aiDay = 0;
        String asDateStr = aoCalTok.nextToken();
        StringTokenizer aoDateTok = null;
        // The separator is chosen by priority: '/' first, then '.', then '-'. The first whitespace
        // token must contain one of them.
        if (asDateStr.indexOf("/") != -1)
        {
            aoDateTok = new StringTokenizer(asDateStr,"/");
        }
        else if (asDateStr.indexOf(".") != -1)
        {
            aoDateTok = new StringTokenizer(asDateStr,".");
        }
        else if (asDateStr.indexOf("-") != -1)
        {
            aoDateTok = new StringTokenizer(asDateStr,"-");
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
        // One- or two-digit years are placed in 2000-2099: "07" gives 2007. Longer years are used
        // as written.
        if (asTmpStr.length() <= 2)
        {
            aiYear = 2000 + Integer.parseInt(asTmpStr);
        }
        else
        {
            aiYear = Integer.parseInt(asTmpStr);
        }
        String asTimestamp = aoCalTok.nextToken();
        StringTokenizer aoTimeTok = new StringTokenizer(asTimestamp,":");
        asTmpStr = aoTimeTok.nextToken();
        int aiHour = Integer.parseInt(asTmpStr);
        boolean concatSeconds = false;
        int aiSec = 0;
        if (hasAMPM)
        {
            // A marker may stand alone ("03:04:05 PM") or be glued to the seconds ("03:04:05PM").
            // When no further token exists, the exception marks the glued form, and the time token
            // itself is searched for the marker.
            try {
            asTmpStr = aoCalTok.nextToken();
            } catch (Exception aoExec) {
            concatSeconds = true;
            asTmpStr = asTimestamp;
            }
            asTmpStr = asTmpStr.toLowerCase();

            // This converts to the 24-hour clock: 1 PM gives 13, 12 PM stays 12, 12 AM gives 0.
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
        // In the glued form the seconds are the digits before "am" or "pm": "05pm" gives 5.
        if (concatSeconds) {
        asTmpStr = asTmpStr.toLowerCase();
        if (asTmpStr.indexOf("am") != -1) {
            aiSec = Integer.parseInt(asTmpStr.substring(0, asTmpStr.indexOf("am")));
        } else if (asTmpStr.indexOf("pm") != -1) {
            aiSec = Integer.parseInt(asTmpStr.substring(0, asTmpStr.indexOf("pm")));
        }
        } else {
        aiSec = Integer.parseInt(asTmpStr);
        }

        // GregorianCalendar months are 0-based, hence the -1. The default zone applies. The
        // calendar is lenient, so out-of-range fields roll over, e.g. month 13 becomes January of
        // the next year.
        aoCal = new GregorianCalendar(aiYear,
                                      aiMonth - 1,
                                      aiDay,
                                      aiHour,
                                      aiMin,
                                      aiSec);
        return new Timestamp((aoCal.getTime()).getTime());

    }

	/**
	 * This method gets the a Timestamp representation of the in date.
	 * @param date java.lang.String representation of a date.
	 * @return Timestamp Java timestamp object 
	 */
	public static Timestamp getSQLDriverDate(String asDate)
	{
		GregorianCalendar aoCal = null;

		if (asDate == null)
		{
			return null;
		}

		if (asDate.length() < 12)
		{
			return null;
		}

		String asTmpStr = null;
		boolean firstTokDD = false;
		aoCal = new GregorianCalendar();

		StringTokenizer aoStrDate = new StringTokenizer(asDate);
		String asDateStr = aoStrDate.nextToken();
		String asTimeStr = aoStrDate.nextToken();

    	StringTokenizer aoTok = new StringTokenizer(asDateStr, "-");
		int aiYear = Integer.parseInt(aoTok.nextToken());
		int aiMonth = Integer.parseInt(aoTok.nextToken());
		int aiDay = Integer.parseInt(aoTok.nextToken());
		aoTok = new StringTokenizer(asTimeStr, ":");
		int aiHour = Integer.parseInt(aoTok.nextToken());
		int aiMin = Integer.parseInt(aoTok.nextToken());
		asTmpStr = aoTok.nextToken();
		int aiSec = 0;
		// A fractional part of the seconds is dropped: "05.123" gives 5.
		if (asTmpStr.indexOf(".") != -1)
		{
			aiSec = Integer.parseInt(asTmpStr.substring(0, asTmpStr.indexOf(".")));
		}
		else
		{
			aiSec = Integer.parseInt(asTmpStr);
		}

		aoCal = new GregorianCalendar(aiYear, aiMonth - 1, aiDay, aiHour, aiMin, aiSec);

		return new Timestamp((aoCal.getTime()).getTime());

	}


	/**
	 * This method gets the a Timestamp representation of the in date.
	 * @param date java.lang.String representation of a date.
	 * @return Timestamp Java timestamp object 
	 */
	public static Timestamp getSQLDate(String asDate)
	{
		return getSQLDate(asDate, wasFormatExternallySet, isFirstTokDd);
	}

	/**
	 * This method gets the a Timestamp representation of the in date.
	 * @param date java.lang.String representation of a date.
	 * @return Timestamp Java timestamp object 
	 */
	public static Timestamp getSQLDate(String asDate,
                                       boolean wasFormatExternallySet,
                                       boolean isFirstTokDd)
	{
		GregorianCalendar aoCal = null;

		if (asDate == null)
		{
			return null;
		}

		if (asDate.length() < 12)
		{
			return null;
		}
		// Slash-separated dates are handled entirely by getNormalDate.
		if (asDate.indexOf("/") != -1)
		{
			return getNormalDate(asDate, wasFormatExternallySet, isFirstTokDd);
		}
		// A first '-' piece shorter than four characters is not a year. "05-06-2024 10:00:00" is
		// rewritten to "05/06/2024 10:00:00" and parsed with the day/month rules. Input reaching
		// this point must contain a '-'.
		if ((asDate.substring(0, asDate.indexOf("-")).length()) < 4)
		{
			asDate = asDate.replaceAll("-", "/");
			return getNormalDate(asDate, wasFormatExternallySet, isFirstTokDd);
		}

		String asTmpStr = null;
		boolean firstTokDD = false;
		aoCal = new GregorianCalendar();

		StringTokenizer aoStrDate = new StringTokenizer(asDate);
		String asDateStr = aoStrDate.nextToken();
		String asTimeStr = aoStrDate.nextToken();

    	StringTokenizer aoTok = new StringTokenizer(asDateStr, "-");
        String year = aoTok.nextToken();
        int aiYear = 0;
        if (year.length() <= 2)
        {
            aiYear = 2000 + Integer.parseInt(year);
        }
        else
        {
            aiYear = Integer.parseInt(year);
        }
        int aiMonth = Integer.parseInt(aoTok.nextToken());
        int aiDay = Integer.parseInt(aoTok.nextToken());
		aoTok = new StringTokenizer(asTimeStr, ":");
		int aiHour = Integer.parseInt(aoTok.nextToken());
		int aiMin = Integer.parseInt(aoTok.nextToken());
		asTmpStr = aoTok.nextToken();
		int aiSec = 0;
		int dotIndx = asTmpStr.indexOf(".");
		if (dotIndx != -1)
		{
			aiSec = Integer.parseInt(asTmpStr.substring(0, dotIndx));
		}
		else
		{
			aiSec = Integer.parseInt(asTmpStr);
		}

		aoCal = new GregorianCalendar(aiYear, aiMonth - 1, aiDay, aiHour, aiMin, aiSec);

		return new Timestamp((aoCal.getTime()).getTime());
	}

    /**
     * This method gets the a Timestamp representation of the in date.
     * @param date java.lang.String representation of a date.
     * @return Timestamp Java timestamp object 
     */
	static public Timestamp getDate(String asDate, String timezone)
	{
		//Determine whether it is UNIX or WINDOWS and call corresponding method
		if (OperatingSystem.OS == OperatingSystem.WINDOWS)
		{
			return getWindowsDate(asDate, timezone);
		}
		else if (OperatingSystem.OS == OperatingSystem.LINUX || OperatingSystem.OS == OperatingSystem.SUN_SOLARIS || OperatingSystem.OS == OperatingSystem.HPUX)
		{
			return getUnixDate(asDate, timezone);
		}
		else if (OperatingSystem.OS == OperatingSystem.AIX)
		{
			return getAIXDate(asDate, timezone);
		}

		return null;
	}

	/**
	 * This method gets the a Timestamp representation of the in date for a UNIX
	 * system.
	 * @param date java.lang.String representation of a date.
	 * @return Timestamp Java timestamp object 
	 */
    static public Timestamp getUnixDate(String asDate, String timezone)
    {
		GregorianCalendar aoCal = null;

		//Parse date line and get out the token and strore in a StringTokenizer
		StringTokenizer asStrTok = new StringTokenizer(asDate);

		if (asDate.indexOf("PM") != -1 || asDate.indexOf("AM") != -1)
		{
			//return null if no tokens
			if (asStrTok.countTokens() < 6)
			{
				return null;
			}

			String asTmpStr = null;
			String asMonth = null;
			String asDay = null;

			//Get the first token in the record; this is the day.
			asTmpStr = asStrTok.nextToken();

			//Get the second token in the record; this is the month.
			asMonth = asStrTok.nextToken();
            // A numeric second token means day-then-month order ("05 Mar"). Otherwise the order is
            // month-then-day ("Mar 05"). In both cases the first token is skipped.
            boolean caughtExec = false;
            try {
                Integer.parseInt(asMonth);
            } catch (Exception aoExec) {
                caughtExec = true;
                asDay = asStrTok.nextToken();
            }
            if (!caughtExec) {
		        //Get the third token in the record; this is the day.
		        asDay = asMonth;
		        asMonth = asStrTok.nextToken();
            }

			int aiMonth = 0;
			int aiDay = 0;

			//Convert asMonth into int values.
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

			// A month name not in the list leaves aiMonth at 0, which is January.
			aiDay = Integer.parseInt(asDay);

			//The year comes before the time string.
			int aiYear = new Integer(asStrTok.nextToken()).intValue();

			asTmpStr = asStrTok.nextToken();

			// The time token is read at fixed positions "HH:MM:SS". Hour, minute and second each
			// need exactly two digits, so "3:04:05" does not parse.
			String asTmpTime = asTmpStr.substring(0, 2);
			int aiHour = Integer.parseInt(asTmpTime);
			asTmpTime = asTmpStr.substring(3, 5);
			int aiMin = Integer.parseInt(asTmpTime);
			asTmpTime = asTmpStr.substring(6, 8);
			int aiSec = Integer.parseInt(asTmpTime);

			String asAMPM = asStrTok.nextToken();

			// Only the exact uppercase tokens "PM" and "AM" shift the hour.
			if (asAMPM.equals("PM"))
			{
				if (aiHour < 12)
				{
					aiHour += 12;
				}
			}
			else if (asAMPM.equals("AM") && aiHour == 12)
			{
				aiHour -= 12;
			}

			//Create a GregorianCalendar object to return for timestamp creation.
			if (timezone == null)
			{
				aoCal = new GregorianCalendar(aiYear, aiMonth, aiDay, aiHour, aiMin, aiSec);
			}
			else
			{
				// A named zone starts from the current instant and overwrites the fields one by
				// one. The milliseconds of the current time remain. An unknown zone ID falls back
				// to GMT in TimeZone.getTimeZone. Without a zone, the default zone is used and
				// milliseconds are 0.
				aoCal = new GregorianCalendar(TimeZone.getTimeZone(timezone));
				aoCal.set(Calendar.YEAR, aiYear);
				aoCal.set(Calendar.MONTH, aiMonth);
				aoCal.set(Calendar.DAY_OF_MONTH, aiDay);
				aoCal.set(Calendar.HOUR_OF_DAY, aiHour);
				aoCal.set(Calendar.MINUTE, aiMin);
				aoCal.set(Calendar.SECOND, aiSec);
			}
		}
		else
		{
			//return null if no tokens
			if (asStrTok.countTokens() < 5)
			{
				return null;
			}

			String asTmpStr = null;
			String asMonth = null;
			String asDay = null;

			//Get the first token in the record; this is the day.
			asTmpStr = asStrTok.nextToken();

			//Get the second token in the record; this is the month.
			asMonth = asStrTok.nextToken();
            boolean caughtExec = false;
            try {
                Integer.parseInt(asMonth);
            } catch (Exception aoExec) {
                caughtExec = true;
                asDay = asStrTok.nextToken();
            }
            if (!caughtExec) {
		        //Get the third token in the record; this is the day.
		        asDay = asMonth;
		        asMonth = asStrTok.nextToken();
            }

			int aiMonth = 0;
			int aiDay = 0;

			//Convert asMonth into int values.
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

			aiDay = Integer.parseInt(asDay);

			asTmpStr = asStrTok.nextToken();

			String asTmpTime = asTmpStr.substring(0, 2);
			int aiHour = Integer.parseInt(asTmpTime);
			asTmpTime = asTmpStr.substring(3, 5);
			int aiMin = Integer.parseInt(asTmpTime);
			asTmpTime = asTmpStr.substring(6, 8);
			int aiSec = Integer.parseInt(asTmpTime);

			//Create a GregorianCalendar object to return for timestamp creation.
			if (timezone == null)
			{
				aoCal = new GregorianCalendar(new Integer(asStrTok.nextToken()).intValue(), aiMonth, aiDay, aiHour, aiMin, aiSec);
			}
			else
			{
				aoCal = new GregorianCalendar(TimeZone.getTimeZone(timezone));
				aoCal.set(Calendar.YEAR, new Integer(asStrTok.nextToken()).intValue());
				aoCal.set(Calendar.MONTH, aiMonth);
				aoCal.set(Calendar.DAY_OF_MONTH, aiDay);
				aoCal.set(Calendar.HOUR_OF_DAY, aiHour);
				aoCal.set(Calendar.MINUTE, aiMin);
				aoCal.set(Calendar.SECOND, aiSec);
			}
		}

        //Create a Timestamp object for return to user.
        return new Timestamp((aoCal.getTime()).getTime());
    }

	/**
	 * This method gets the a Timestamp representation of the in date for a AIX
	 * system.
	 * @param date java.lang.String representation of a date.
	 * @return Timestamp Java timestamp object 
	 */
	static public Timestamp getAIXDate(String asDate, String timezone)
	{
		GregorianCalendar aoCal = null;

		//Parse date line and get out the token and strore in a StringTokenizer
		StringTokenizer asStrTok = new StringTokenizer(asDate);

		//return null if no tokens
		if (asStrTok.countTokens() < 5)
		{
			return null;
		}

		boolean hasTimeZone = true;

		// Exactly five tokens means no zone. With more, exactly one zone token between the time
		// and the year is skipped, and its value does not affect the result.
		if (asStrTok.countTokens() == 5)
		{
			hasTimeZone = false;
		}

		String asTmpStr = null;
		String asMonth = null;
		String asDay = null;

		//Get the first token in the record; this is the day.
		asTmpStr = asStrTok.nextToken();

		//Get the second token in the record; this is the month.
		asMonth = asStrTok.nextToken();
        boolean caughtExec = false;
        try {
            Integer.parseInt(asMonth);
        } catch (Exception aoExec) {
            caughtExec = true;
            asDay = asStrTok.nextToken();
        }
        if (!caughtExec) {
    	    //Get the third token in the record; this is the day.
	        asDay = asMonth;
	        asMonth = asStrTok.nextToken();
        }

		int aiMonth = 0;
		int aiDay = 0;

		//Convert asMonth into int values.
		if (asMonth.equalsIgnoreCase("Jan") || asMonth.equalsIgnoreCase("January"))
		{
			aiMonth = 0;
		} else if (asMonth.equalsIgnoreCase("Feb") || asMonth.equalsIgnoreCase("February"))
		{
			aiMonth = 1;
		} else if (asMonth.equalsIgnoreCase("Mar") || asMonth.equalsIgnoreCase("March"))
		{
			aiMonth = 2;
		} else if (asMonth.equalsIgnoreCase("Apr") || asMonth.equalsIgnoreCase("April"))
		{
			aiMonth = 3;
		} else if (asMonth.equalsIgnoreCase("May"))
		{
			aiMonth = 4;
		} else if (asMonth.equalsIgnoreCase("Jun") || asMonth.equalsIgnoreCase("June"))
		{
			aiMonth = 5;
		} else if (asMonth.equalsIgnoreCase("Jul") || asMonth.equalsIgnoreCase("July"))
		{
			aiMonth = 6;
		} else if (asMonth.equalsIgnoreCase("Aug") || asMonth.equalsIgnoreCase("August"))
		{
			aiMonth = 7;
		} else if (asMonth.equalsIgnoreCase("Sep") || asMonth.equalsIgnoreCase("September"))
		{
			aiMonth = 8;
		} else if (asMonth.equalsIgnoreCase("Oct") || asMonth.equalsIgnoreCase("October"))
		{
			aiMonth = 9;
		} else if (asMonth.equalsIgnoreCase("Nov") || asMonth.equalsIgnoreCase("November"))
		{
			aiMonth = 10;
		} else if (asMonth.equalsIgnoreCase("Dec") || asMonth.equalsIgnoreCase("December"))
		{
			aiMonth = 11;
		}

		aiDay = Integer.parseInt(asDay);

		asTmpStr = asStrTok.nextToken();

		String asTmpTime = asTmpStr.substring(0, 2);
		int aiHour = Integer.parseInt(asTmpTime);
		asTmpTime = asTmpStr.substring(3, 5);
		int aiMin = Integer.parseInt(asTmpTime);
		asTmpTime = asTmpStr.substring(6, 8);
		int aiSec = Integer.parseInt(asTmpTime);

		if (hasTimeZone)
		{
			asStrTok.nextToken();
		}

		//Create a GregorianCalendar object to return for timestamp creation.
		if (timezone == null)
		{
			aoCal = new GregorianCalendar(new Integer(asStrTok.nextToken()).intValue(), aiMonth, aiDay, aiHour, aiMin, aiSec);
		}
		else
		{
			aoCal = new GregorianCalendar(TimeZone.getTimeZone(timezone));
			aoCal.set(Calendar.YEAR, new Integer(asStrTok.nextToken()).intValue());
			aoCal.set(Calendar.MONTH, aiMonth);
			aoCal.set(Calendar.DAY_OF_MONTH, aiDay);
			aoCal.set(Calendar.HOUR_OF_DAY, aiHour);
			aoCal.set(Calendar.MINUTE, aiMin);
			aoCal.set(Calendar.SECOND, aiSec);
		}

		//Create a Timestamp object for return to user.
		return new Timestamp((aoCal.getTime()).getTime());
	}

	/**
	 * This method gets the a Timestamp representation of the in date for a
	 * Windows system.
	 * @param date java.lang.String representation of a date.
	 * @return Timestamp Java timestamp object 
	 */
	static public Timestamp getWindowsDate(String asDate, String timezone)
	{
		GregorianCalendar aoCal = null;

		if (asDate == null)
		{
			return null;
		}

		if (asDate.length() < 14)
		{
			return null;
		}

		String asTmpStr = null;

		aoCal = new GregorianCalendar();

		boolean hasAMPM = false;

		if (asDate.indexOf("AM") != -1 || asDate.indexOf("PM") != -1 || asDate.indexOf("am") != -1 || asDate.indexOf("pm") != -1)
		{
			hasAMPM = true;
		}

		StringTokenizer aoCalTok = new StringTokenizer(asDate);
		int aiMonth = 0;
		int aiDay = 0;
		StringTokenizer aoDateTok = null;

		String dateStr = aoCalTok.nextToken();
		if (dateStr.indexOf(".") != -1)
		{
			aoDateTok = new StringTokenizer(dateStr, ".");
		}
		else
		{
			aoDateTok = new StringTokenizer(dateStr, "/");
		}

		asTmpStr = aoDateTok.nextToken();
		// This reads the static isFirstTokDd from the default locale pattern or from an external
		// setting, not the time zone guess used by getNormalDate.
		if (isFirstTokDd)
		{
			aiDay = Integer.parseInt(asTmpStr);
		}
		else
		{
			aiMonth = Integer.parseInt(asTmpStr);
		}

		asTmpStr = aoDateTok.nextToken();
		if (isFirstTokDd)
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
        } else {
			aiYear = Integer.parseInt(asTmpStr);
        }

		StringTokenizer aoTimeTok = new StringTokenizer(aoCalTok.nextToken(), ":");
		asTmpStr = aoTimeTok.nextToken();
		int aiHour = Integer.parseInt(asTmpStr);

		if (hasAMPM)
		{
			// The AM/PM marker must be a separate token after the time.
			asTmpStr = aoCalTok.nextToken();

			if (asTmpStr.equalsIgnoreCase("PM") && aiHour < 12)
			{
				aiHour += 12;
			} else if (asTmpStr.equalsIgnoreCase("AM") && aiHour == 12)
			{
				aiHour -= 12;
			}
		}

		asTmpStr = aoTimeTok.nextToken();
		int aiMin = Integer.parseInt(asTmpStr);

		asTmpStr = aoTimeTok.nextToken();
		int aiSec = Integer.parseInt(asTmpStr);

		//Create a GregorianCalendar object to return for timestamp creation.
		if (timezone == null)
		{
			aoCal = new GregorianCalendar(aiYear, aiMonth - 1, aiDay, aiHour, aiMin, aiSec);
		}
		else
		{
			aoCal = new GregorianCalendar(TimeZone.getTimeZone(timezone));
			aoCal.set(Calendar.YEAR, aiYear);
			aoCal.set(Calendar.MONTH, aiMonth - 1);
			aoCal.set(Calendar.DAY_OF_MONTH, aiDay);
			aoCal.set(Calendar.HOUR_OF_DAY, aiHour);
			aoCal.set(Calendar.MINUTE, aiMin);
			aoCal.set(Calendar.SECOND, aiSec);
		}

		//Create a Timestamp object for return to user.
		return new Timestamp((aoCal.getTime()).getTime());
	}



	/**
	 * This method gets the a Timestamp representation of the in date for a
	 * Windows system.
	 * @param date java.lang.String representation of a date.
	 * @return Timestamp Java timestamp object 
	 */
    static public Timestamp getDateForBackup(String asDate)
    {
		// This always returns a Timestamp. Any parse failure, and any OS value outside the listed
		// ones, yields the current time instead.
		try
		{
			GregorianCalendar aoCal = null;

			if (OperatingSystem.OS == OperatingSystem.WINDOWS)
			{


				if (asDate == null)
				{
						return new Timestamp((new GregorianCalendar()).getTime().getTime());
				}

				if (asDate.length() < 17)
				{
						return new Timestamp((new GregorianCalendar()).getTime().getTime());
				}

				// Get rid of the day of the week
				String asDay = asDate.substring(0, asDate.indexOf(" "));

				// A leading three-letter token, such as a weekday, is stripped. The input must
				// contain a space.
				if (asDay.trim().length() == 3)
				{
					asDate = asDate.substring(asDate.indexOf(" ") + 1);
				}

				String asTmpStr = null;

				aoCal = new GregorianCalendar();

				boolean hasAMPM = false;

				// Any lowercase 'a' or 'p' anywhere in the remaining text counts as a 12-hour
				// marker.
				if (asDate.indexOf("AM") != -1 || asDate.indexOf("PM") != -1 || asDate.indexOf("a") != -1 || asDate.indexOf("p") != -1)
				{
						hasAMPM = true;
				}

				int aiMonth = 0;
				int aiDay = 0;
				StringTokenizer aoStrDateTime = new StringTokenizer(asDate);
				StringTokenizer aoStrDate = new StringTokenizer(aoStrDateTime.nextToken(), "/");
				asTmpStr = aoStrDate.nextToken();

				if (isFirstTokDd)
				{
					aiDay = Integer.parseInt(asTmpStr);
				}
				else
				{
					aiMonth = Integer.parseInt(asTmpStr);
				}

				asTmpStr = aoStrDate.nextToken();
				if (isFirstTokDd)
				{
					aiMonth = Integer.parseInt(asTmpStr);
				}
				else
				{
					aiDay = Integer.parseInt(asTmpStr);
				}

				asTmpStr = aoStrDate.nextToken();
				// The year is taken as written, with no two-digit expansion.
				int aiYear = Integer.parseInt(asTmpStr);

				int aiHour = 0;
				int aiMin = 0;
				// The time is "H:MM" with an optional glued suffix "p", "PM", "a" or "AM": "3:04p"
				// gives 15:04. Seconds are always 0. Only a suffix on the time token affects the
				// hour.
				asDate = aoStrDateTime.nextToken();
				asTmpStr = asDate.substring(0, asDate.indexOf(":"));
				aiHour = Integer.parseInt(asTmpStr);
				if (asDate.indexOf("p") != -1)
				{
						asTmpStr = asDate.substring(asDate.indexOf(":") + 1, asDate.indexOf("p"));
				}
				else if (asDate.indexOf("PM") != -1)
				{
						asTmpStr = asDate.substring(asDate.indexOf(":") + 1, asDate.indexOf("PM"));
				}
				else if (asDate.indexOf("a") != -1)
				{
						asTmpStr = asDate.substring(asDate.indexOf(":") + 1, asDate.indexOf("a"));
				}
				else if (asDate.indexOf("AM") != -1)
				{
						asTmpStr = asDate.substring(asDate.indexOf(":") + 1, asDate.indexOf("AM"));
				}
				else
				{
						asTmpStr = asDate.substring(asDate.indexOf(":") + 1);
				}
				aiMin = Integer.parseInt(asTmpStr);

				if (hasAMPM)
				{
						if ((asDate.indexOf("PM") != -1 || asDate.indexOf("p") != -1) && aiHour < 12)
						{
							aiHour += 12;
						}
						else if ((asDate.indexOf("AM") != -1 || asDate.indexOf("a") != -1) && aiHour == 12)
						{
							aiHour -= 12;
						}
				}

				//Create a GregorianCalendar object to return for timestamp creation.
				aoCal = new GregorianCalendar(aiYear, aiMonth - 1, aiDay, aiHour, aiMin, 0);
			}
			else if (OperatingSystem.OS == OperatingSystem.LINUX || OperatingSystem.OS == OperatingSystem.SUN_SOLARIS || OperatingSystem.OS == OperatingSystem.HPUX
			|| OperatingSystem.OS == OperatingSystem.AIX )
			{
				// Parse date line and get out the token and strore in a StringTokenizer
				StringTokenizer asStrTok = new StringTokenizer(asDate);

				// return the current time if too few tokens
				if (asStrTok.countTokens() < 5)
				{
						return new Timestamp((new GregorianCalendar()).getTime().getTime());
				}

				// The layout is weekday, month name, day, "HH:MM:SS", optional zone, then year.
				// Five tokens means no zone.
				boolean hasTimeZone = true;

				if (asStrTok.countTokens() == 5)
				{
						hasTimeZone = false;
				}

				// Skip the first token in the record; this is the day of the week.
				asStrTok.nextToken();

				// Get the second token in the record; this is the month.
				String asTmpStr = asStrTok.nextToken();
				int aiMonth = 0;

				// Convert asMonth into int values.
				if (asTmpStr.equalsIgnoreCase("Jan") || asTmpStr.equalsIgnoreCase("January"))
				{
						aiMonth = 0;
				} else if (asTmpStr.equalsIgnoreCase("Feb") || asTmpStr.equalsIgnoreCase("February"))
				{
						aiMonth = 1;
				} else if (asTmpStr.equalsIgnoreCase("Mar") || asTmpStr.equalsIgnoreCase("March"))
				{
						aiMonth = 2;
				} else if (asTmpStr.equalsIgnoreCase("Apr") || asTmpStr.equalsIgnoreCase("April"))
				{
						aiMonth = 3;
				} else if (asTmpStr.equalsIgnoreCase("May"))
				{
						aiMonth = 4;
				} else if (asTmpStr.equalsIgnoreCase("Jun") || asTmpStr.equalsIgnoreCase("June"))
				{
						aiMonth = 5;
				} else if (asTmpStr.equalsIgnoreCase("Jul") || asTmpStr.equalsIgnoreCase("July"))
				{
						aiMonth = 6;
				} else if (asTmpStr.equalsIgnoreCase("Aug") || asTmpStr.equalsIgnoreCase("August"))
				{
						aiMonth = 7;
				} else if (asTmpStr.equalsIgnoreCase("Sep") || asTmpStr.equalsIgnoreCase("September"))
				{
						aiMonth = 8;
				} else if (asTmpStr.equalsIgnoreCase("Oct") || asTmpStr.equalsIgnoreCase("October"))
				{
						aiMonth = 9;
				} else if (asTmpStr.equalsIgnoreCase("Nov") || asTmpStr.equalsIgnoreCase("November"))
				{
						aiMonth = 10;
				} else if (asTmpStr.equalsIgnoreCase("Dec") || asTmpStr.equalsIgnoreCase("December"))
				{
						aiMonth = 11;
				}

				// Get the third token in the record; this is the day of the month.
				asTmpStr = asStrTok.nextToken();
				int aiDay = Integer.parseInt(asTmpStr);

				// Get the fourth token in the record; this is time string.
				asTmpStr = asStrTok.nextToken();

				// Get the hour.
				String asTmpTime = asTmpStr.substring(0, 2);
				int aiHour = Integer.parseInt(asTmpTime);

				// Get the minute.
				asTmpTime = asTmpStr.substring(3, 5);
				int aiMin = Integer.parseInt(asTmpTime);

				// Get the second.
				asTmpTime = asTmpStr.substring(6, 8);
				int aiSec = Integer.parseInt(asTmpTime);

				// We might have a Time Zone -- don't care.
				if (hasTimeZone)
				{
						asStrTok.nextToken();
				}

				// Create a GregorianCalendar object to return for timestamp creation.
				// The last token is the year.
				aoCal = new GregorianCalendar(new Integer(asStrTok.nextToken()).intValue(), aiMonth, aiDay, aiHour, aiMin, aiSec);
			}

			return new Timestamp((aoCal.getTime()).getTime());
		}
		catch(Exception aoExec)
		{
			return new Timestamp((new GregorianCalendar()).getTime().getTime());
		}
    }



	/**
	 * This method gets the a Time representation of the in date with a single 
	 * field value for a
	 * Windows system.
	 * @param date java.lang.String representation of a date.
	 * @return Timestamp Java timestamp object 
	 */
	static public Timestamp getDateForJobTry(String asDate, String timezone)
	{
    LogWriter.log.debug("The Date is --> " + asDate);

    if (asDate == null)
		{
			return null;
		}

		GregorianCalendar aoCal = null;

	    if (asDate.length() < 11)
			{
				return null;
			}

	    // A year-first form is recognised by '-' at index 4 and at index 6 or 7, e.g. "2024-03-05
	    // 10:00:00" or "2024-3-05 10:00:00". It goes to getSQLDate with the shared static flags
	    // instead of this method's own day/month guess.
	    if (asDate.charAt(4) == '-' && (asDate.charAt(7) == '-' || asDate.charAt(6) == '-')) {
        return getSQLDate(asDate);
      }

  	  boolean firstTokDD = false;
    	aoCal = new GregorianCalendar();

      // Only the first character of defaultDateFormat is consulted. 'd' means day first, 'M' means
      // month first, and anything else falls through to the time zone guess.
      if (defaultDateFormat != null && defaultDateFormat.charAt(0) == 'd') {
	      firstTokDD = true;
      } else if (defaultDateFormat != null && defaultDateFormat.charAt(0) == 'M') {
	      firstTokDD = false;
      } else if (aoCal.getTimeZone().getID().indexOf("Australia") != -1 ||
                 aoCal.getTimeZone().getID().indexOf("Pacific/Auckland") != -1 ||
                 aoCal.getTimeZone().getID().indexOf("Asia") != -1 ||
                 aoCal.getTimeZone().getID().indexOf("Indian") != -1 ||
                 aoCal.getTimeZone().getID().indexOf("Europe") != -1) {
	      firstTokDD = true;
      }

      // The datetokenoverride property wins over both the defaultDateFormat and the time zone
      // guess. "1" forces month first, "2" forces day first, and any other value keeps the guess.
      if (firstTokOverride != null) {
        if (firstTokOverride.equals("1")) {
         firstTokDD = false;
        } else if (firstTokOverride.equals("2")) {
         firstTokDD = true;
        }
      }

			String asTmpStr = null;
			StringTokenizer aoStrTok = new StringTokenizer(asDate);

			String asDateTok = aoStrTok.nextToken();
			String asTimeTok = aoStrTok.nextToken();
			String asAMPMTok = null;
			boolean hasAMPM = false;

			// AM/PM is matched in upper or lower case and must be the third whitespace token, after
			// the date and the time.
			if (asDate.indexOf("AM") != -1 || asDate.indexOf("PM") != -1 || asDate.indexOf("am") != -1 || asDate.indexOf("pm") != -1)
			{
					hasAMPM = true;
					asAMPMTok = aoStrTok.nextToken();
			}

			int aiMonth = 0;
			int aiDay = 0;
		
      // The date part is separated by '.' or '/'; a four digit first token is the year
	    if (asDateTok.indexOf(".") != -1)
      {
        aoStrTok  = new StringTokenizer(asDateTok, ".");
      }
      else
      {
        aoStrTok  = new StringTokenizer(asDateTok, "/");
      }
        
      String firstToken = aoStrTok.nextToken();
          
      int  aiYear = 0;
    
      // A four-digit first token means year/month/day order, e.g. "2024/03/05". The day-first flag
      // is then ignored.
      if (firstToken.length() == 4)      
      {
        aiYear = Integer.parseInt(firstToken);
        aiMonth = Integer.parseInt(aoStrTok.nextToken());
        aiDay = Integer.parseInt(aoStrTok.nextToken());
      }
      else 
      {
        if (firstTokDD) 
        {
          aiDay = Integer.parseInt(firstToken);
          aiMonth = Integer.parseInt(aoStrTok.nextToken());
        } else  
        {
          aiMonth = Integer.parseInt(firstToken);
          aiDay = Integer.parseInt(aoStrTok.nextToken());
        }
      // Get the last date token; this is the year.
        asTmpStr = aoStrTok.nextToken();
        aiYear = Integer.parseInt(asTmpStr);
        // Only a one- or two-digit year is shifted into 2000-2099: "24" gives 2024. A three-digit
        // year is kept as is.
        if (asTmpStr.length() <= 2) {
          aiYear += 2000;
        }
      }

      aoStrTok = new StringTokenizer(asTimeTok, ":");
    
      // This is the number of colon-separated parts: 2 for "HH:MM", 3 for "HH:MM:SS". It is taken
      // before any token is consumed, so the checks below still see the full count.
      int numTokens = aoStrTok.countTokens();
		
      int aiHour = Integer.parseInt(aoStrTok.nextToken());

			if (hasAMPM)
			{
					if (asAMPMTok.equalsIgnoreCase("PM") && aiHour < 12)
					{
						aiHour += 12;
					} else if (asAMPMTok.equalsIgnoreCase("AM") && aiHour == 12)
					{
						aiHour -= 12;
					}
			}

			// With BPDBJOBS_DATE_MISSING_SECONDS set to Y and no AM/PM in the input, a
			// three-part time is read as afternoon. Hours below 12 gain 12 and 12 becomes 0, so
			// "03:04:05" gives 15:04:05 and "12:04:05" gives 00:04:05. Two-part times are left
			// alone.
			if (isSEC_MISSING)
			{
				if (!hasAMPM)
				{
					if (numTokens == 3 && aiHour < 12)
					{
							aiHour += 12;
					}
					else if (numTokens == 3 && aiHour == 12)
					{
							aiHour -= 12;
					}
				}
			}

			int  aiMin = Integer.parseInt(aoStrTok.nextToken());
			
      int aiSec = 0;
      // Seconds are read only from a three-part time; "HH:MM" yields second 0.
      if (numTokens == 3) {
        aiSec = Integer.parseInt(aoStrTok.nextToken());
      }

			//Create a GregorianCalendar object to return for timestamp creation.
			if (timezone == null)
			{
				aoCal = new GregorianCalendar(aiYear, aiMonth - 1, aiDay, aiHour, aiMin, aiSec);
			}
			else
			{
				aoCal = new GregorianCalendar(TimeZone.getTimeZone(timezone));
				aoCal.set(Calendar.YEAR, aiYear);
				aoCal.set(Calendar.MONTH, aiMonth - 1);
				aoCal.set(Calendar.DAY_OF_MONTH, aiDay);
				aoCal.set(Calendar.HOUR_OF_DAY, aiHour);
				aoCal.set(Calendar.MINUTE, aiMin);
				aoCal.set(Calendar.SECOND, aiSec);
			}

			return new Timestamp((aoCal.getTime()).getTime());
	}


	/**
	 * This method gets the a Timestamp representation of the in date.
	 * @param date java.lang.String representation of a date.
	 * @return Timestamp Java timestamp object 
	 */
	private static Timestamp getDateTest(String asDate, int format)
	{
		GregorianCalendar aoCal = null;

		if (OperatingSystem.OS == OperatingSystem.WINDOWS)
		{

			if (asDate == null)
			{
					return null;
			}

			if (asDate.length() < 14)
			{
					return null;
			}

			String asTmpStr = null;
			boolean firstTokDD = false;
			aoCal = new GregorianCalendar();

			if (aoCal.getTimeZone().getID().indexOf("Australia") != -1 || aoCal.getTimeZone().getID().indexOf("Pacific/Auckland") != -1 ||
					aoCal.getTimeZone().getID().indexOf("Asia") != -1 || aoCal.getTimeZone().getID().indexOf("Indian") != -1
					|| aoCal.getTimeZone().getID().indexOf("Europe") != -1)
			{
					firstTokDD = true;
					System.out.println("The first Token is a DD");
			}

			boolean hasAMPM = false;

			if (asDate.indexOf("AM") != -1 || asDate.indexOf("PM") != -1 || asDate.indexOf("am") != -1 || asDate.indexOf("pm") != -1)
			{
					hasAMPM = true;
			}

			StringTokenizer aoCalTok = new StringTokenizer(asDate);
			int aiMonth = 0;
			int aiDay = 0;
			StringTokenizer aoDateTok = new StringTokenizer(aoCalTok.nextToken(), "/");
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
			int aiYear = Integer.parseInt(asTmpStr);

			StringTokenizer aoTimeTok = new StringTokenizer(aoCalTok.nextToken(), ":");
			asTmpStr = aoTimeTok.nextToken();
			int aiHour = Integer.parseInt(asTmpStr);

			if (hasAMPM)
			{
					asTmpStr = aoCalTok.nextToken();

					if (asTmpStr.equalsIgnoreCase("PM") && aiHour < 12)
					{
						aiHour += 12;
					} else if (asTmpStr.equalsIgnoreCase("AM") && aiHour == 12)
					{
						aiHour -= 12;
					}
			}

			asTmpStr = aoTimeTok.nextToken();
			int aiMin = Integer.parseInt(asTmpStr);

			asTmpStr = aoTimeTok.nextToken();
			int aiSec = Integer.parseInt(asTmpStr);

			//Create a GregorianCalendar object to return for timestamp creation.
			aoCal = new GregorianCalendar(aiYear, aiMonth - 1, aiDay, aiHour, aiMin, aiSec);
		}
		else if (OperatingSystem.OS == OperatingSystem.LINUX || OperatingSystem.OS == OperatingSystem.SUN_SOLARIS || OperatingSystem.OS == OperatingSystem.HPUX)
		{
			//Parse date line and get out the token and strore in a StringTokenizer
			StringTokenizer asStrTok = new StringTokenizer(asDate);

			if (asDate.indexOf("PM") != -1 || asDate.indexOf("AM") != -1)
			{
					//return null if no tokens
					if (asStrTok.countTokens() < 7)
					{
						return null;
					}

					String asTmpStr = null;

					//Skip the first token in the record; this is the day of the week.
					asStrTok.nextToken();

					//Get the second token in the record; this is the day of the month.
					asTmpStr = asStrTok.nextToken();
					int aiDay = Integer.parseInt(asTmpStr);

					//Get the third token in the record; this is the month.
					asTmpStr = asStrTok.nextToken();
					int aiMonth = 0;

					//Convert asMonth into int values.
					if (asTmpStr.equalsIgnoreCase("Jan") || asTmpStr.equalsIgnoreCase("January"))
					{
						aiMonth = 0;
					} else if (asTmpStr.equalsIgnoreCase("Feb") || asTmpStr.equalsIgnoreCase("February"))
					{
						aiMonth = 1;
					} else if (asTmpStr.equalsIgnoreCase("Mar") || asTmpStr.equalsIgnoreCase("March"))
					{
						aiMonth = 2;
					} else if (asTmpStr.equalsIgnoreCase("Apr") || asTmpStr.equalsIgnoreCase("April"))
					{
						aiMonth = 3;
					} else if (asTmpStr.equalsIgnoreCase("May"))
					{
						aiMonth = 4;
					} else if (asTmpStr.equalsIgnoreCase("Jun") || asTmpStr.equalsIgnoreCase("June"))
					{
						aiMonth = 5;
					} else if (asTmpStr.equalsIgnoreCase("Jul") || asTmpStr.equalsIgnoreCase("July"))
					{
						aiMonth = 6;
					} else if (asTmpStr.equalsIgnoreCase("Aug") || asTmpStr.equalsIgnoreCase("August"))
					{
						aiMonth = 7;
					} else if (asTmpStr.equalsIgnoreCase("Sep") || asTmpStr.equalsIgnoreCase("September"))
					{
						aiMonth = 8;
					} else if (asTmpStr.equalsIgnoreCase("Oct") || asTmpStr.equalsIgnoreCase("October"))
					{
						aiMonth = 9;
					} else if (asTmpStr.equalsIgnoreCase("Nov") || asTmpStr.equalsIgnoreCase("November"))
					{
						aiMonth = 10;
					} else if (asTmpStr.equalsIgnoreCase("Dec") || asTmpStr.equalsIgnoreCase("December"))
					{
						aiMonth = 11;
					}

					//The year comes before the time string.
					int aiYear = new Integer(asStrTok.nextToken()).intValue();

					asTmpStr = asStrTok.nextToken();

					String asTmpTime = asTmpStr.substring(0, 2);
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

					//Create a GregorianCalendar object to return for timestamp creation.
					aoCal = new GregorianCalendar(aiYear, aiMonth, aiDay, aiHour, aiMin, aiSec);
			}
			else
			{
					//return null if no tokens
					if (asStrTok.countTokens() < 5)
					{
						return null;
					}

					String asTmpStr = null;
        
					//Get the first token in the record; this is the day.
					asStrTok.nextToken();
				
					//Get the corrent token in the record; this is the month.
					asTmpStr = asStrTok.nextToken();
					int aiMonth = 0;

					//Convert asMonth into int values.
					if (asTmpStr.equalsIgnoreCase("Jan") || asTmpStr.equalsIgnoreCase("January"))
					{
						aiMonth = 0;
					} else if (asTmpStr.equalsIgnoreCase("Feb") || asTmpStr.equalsIgnoreCase("February"))
					{
						aiMonth = 1;
					} else if (asTmpStr.equalsIgnoreCase("Mar") || asTmpStr.equalsIgnoreCase("March"))
					{
						aiMonth = 2;
					} else if (asTmpStr.equalsIgnoreCase("Apr") || asTmpStr.equalsIgnoreCase("April"))
					{
						aiMonth = 3;
					} else if (asTmpStr.equalsIgnoreCase("May"))
					{
						aiMonth = 4;
					} else if (asTmpStr.equalsIgnoreCase("Jun") || asTmpStr.equalsIgnoreCase("June"))
					{
						aiMonth = 5;
					} else if (asTmpStr.equalsIgnoreCase("Jul") || asTmpStr.equalsIgnoreCase("July"))
					{
						aiMonth = 6;
					} else if (asTmpStr.equalsIgnoreCase("Aug") || asTmpStr.equalsIgnoreCase("August"))
					{
						aiMonth = 7;
					} else if (asTmpStr.equalsIgnoreCase("Sep") || asTmpStr.equalsIgnoreCase("September"))
					{
						aiMonth = 8;
					} else if (asTmpStr.equalsIgnoreCase("Oct") || asTmpStr.equalsIgnoreCase("October"))
					{
						aiMonth = 9;
					} else if (asTmpStr.equalsIgnoreCase("Nov") || asTmpStr.equalsIgnoreCase("November"))
					{
						aiMonth = 10;
					} else if (asTmpStr.equalsIgnoreCase("Dec") || asTmpStr.equalsIgnoreCase("December"))
					{
						aiMonth = 11;
					}

					//Get the third token in the record; this is the day.
					asTmpStr = asStrTok.nextToken();
					int aiDay = Integer.parseInt(asTmpStr);

					asTmpStr = asStrTok.nextToken();

					String asTmpTime = asTmpStr.substring(0, 2);
					int aiHour = Integer.parseInt(asTmpTime);
					asTmpTime = asTmpStr.substring(3, 5);
					int aiMin = Integer.parseInt(asTmpTime);
					asTmpTime = asTmpStr.substring(6, 8);
					int aiSec = Integer.parseInt(asTmpTime);

					//Create a GregorianCalendar object to return for timestamp creation.
					aoCal = new GregorianCalendar(new Integer(asStrTok.nextToken()).intValue(), aiMonth, aiDay, aiHour, aiMin, aiSec);
			}
		}
		else if (OperatingSystem.OS == OperatingSystem.AIX)
		{
			//Parse date line and get out the token and strore in a StringTokenizer
			StringTokenizer asStrTok = new StringTokenizer(asDate);

			//return null if no tokens
			if (asStrTok.countTokens() < 5)
			{
					return null;
			}

			boolean hasTimeZone = true;

			if (asStrTok.countTokens() == 5)
			{
					hasTimeZone = false;
			}

			String asTmpStr = null;

			//Skip the first token in the record; this is the day of the week.
			asStrTok.nextToken();

			//Get the second token in the record; this is the month.
			asTmpStr = asStrTok.nextToken();

			int aiMonth = 0;
			//Convert asMonth into int values.
			if (asTmpStr.equalsIgnoreCase("Jan") || asTmpStr.equalsIgnoreCase("January"))
			{
					aiMonth = 0;
			} else if (asTmpStr.equalsIgnoreCase("Feb") || asTmpStr.equalsIgnoreCase("February"))
			{
					aiMonth = 1;
			} else if (asTmpStr.equalsIgnoreCase("Mar") || asTmpStr.equalsIgnoreCase("March"))
			{
					aiMonth = 2;
			} else if (asTmpStr.equalsIgnoreCase("Apr") || asTmpStr.equalsIgnoreCase("April"))
			{
					aiMonth = 3;
			} else if (asTmpStr.equalsIgnoreCase("May"))
			{
					aiMonth = 4;
			} else if (asTmpStr.equalsIgnoreCase("Jun") || asTmpStr.equalsIgnoreCase("June"))
			{
					aiMonth = 5;
			} else if (asTmpStr.equalsIgnoreCase("Jul") || asTmpStr.equalsIgnoreCase("July"))
			{
					aiMonth = 6;
			} else if (asTmpStr.equalsIgnoreCase("Aug") || asTmpStr.equalsIgnoreCase("August"))
			{
					aiMonth = 7;
			} else if (asTmpStr.equalsIgnoreCase("Sep") || asTmpStr.equalsIgnoreCase("September"))
			{
					aiMonth = 8;
			} else if (asTmpStr.equalsIgnoreCase("Oct") || asTmpStr.equalsIgnoreCase("October"))
			{
					aiMonth = 9;
			} else if (asTmpStr.equalsIgnoreCase("Nov") || asTmpStr.equalsIgnoreCase("November"))
			{
					aiMonth = 10;
			} else if (asTmpStr.equalsIgnoreCase("Dec") || asTmpStr.equalsIgnoreCase("December"))
			{
					aiMonth = 11;
			}

			//Get the third token in the record; this is the day of the month.
			asTmpStr = asStrTok.nextToken();
			int aiDay = Integer.parseInt(asTmpStr);

			//Get the fourth token in the record; this is time string.
			asTmpStr = asStrTok.nextToken();

			//Get the hour.
			String asTmpTime = asTmpStr.substring(0, 2);
			int aiHour = Integer.parseInt(asTmpTime);

			//Get the minute.
			asTmpTime = asTmpStr.substring(3, 5);
			int aiMin = Integer.parseInt(asTmpTime);

			//Get the second.
			asTmpTime = asTmpStr.substring(6, 8);
			int aiSec = Integer.parseInt(asTmpTime);

			//We might have a Time Zone -- don't care.
			if (hasTimeZone)
			{
					asStrTok.nextToken();
			}

			//Create a GregorianCalendar object to return for timestamp creation.
			//The last token is the year.
			aoCal = new GregorianCalendar(new Integer(asStrTok.nextToken()).intValue(), aiMonth, aiDay, aiHour, aiMin, aiSec);
		}

		return new Timestamp((aoCal.getTime()).getTime());
	}

	/**
	 * This returns the time as an HHMMSS integer on the 24-hour clock. "03:53:42 PM" gives 155342
	 * and "12:05:09 AM" gives 509. Null input, input under 7 characters, or input without three
	 * colon parts gives 0.
	 */
	public static int getTimeAsNumber(String asTime)
	{
		//       asTime = '03:53:42 PM'
		if (asTime != null)
		{
			if (asTime.length() >= 7)
			{
				asTime = asTime.toUpperCase();
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}
		String calcTime = null;
		int aiTime = 0;

		StringTokenizer aoStrTok = new StringTokenizer(asTime, ":");
		if (aoStrTok.countTokens() != 3)
		{
			return 0;
		}

		String asHour = aoStrTok.nextToken();
		String asMin = aoStrTok.nextToken();
		String asSec = aoStrTok.nextToken();

		if (asTime.indexOf("AM") != -1 || asTime.indexOf("PM") != -1)
		{
			// The marker must follow the seconds after a space, as in "42 PM".
			asSec = asSec.substring(0, asSec.indexOf(" "));
		}

		if (asTime.indexOf("AM") != -1)
		{
			if (asHour.equals("12"))
			{
				calcTime = asMin + asSec;
			}
			else
			{
				calcTime = asHour + asMin + asSec;
			}
		}
		else if (asTime.indexOf("PM") != -1)
		{
			int aiHours = new Integer(asHour).intValue();
			if (aiHours < 12)
			{
				aiHours += 12;
			}
			// The int is concatenated with the strings: 15 + "53" + "42" gives "155342".
			calcTime = aiHours + asMin + asSec;
		}
		else
		{
			calcTime = asHour + asMin + asSec;
		}

		// A '.' means fractional seconds, and only the last character is removed. "102030.5"
		// becomes 102030, so just one fractional digit is supported.
		if (calcTime.indexOf(".") != -1 || calcTime.indexOf(".") != -1)
		{
			aiTime = new Integer(calcTime.substring(0, calcTime.length() - 1)).intValue();
		}
		else
		{
			aiTime = new Integer(calcTime).intValue();
		}

		return aiTime;
	}

	/***********************************************************************************
	 * Get a date with a date from the system property
	 *
	 ***********************************************************************************/
	public static GregorianCalendar getDateFromSystemProperty(String timeProperty)
	{
        // This starts at the current time and keeps it when the property is missing, empty or
        // unparsable, so null is never returned.
        GregorianCalendar calendar = new GregorianCalendar();

		if (timeProperty != null && !timeProperty.isEmpty())
		{
			String timeValue = System.getProperty(timeProperty);

			if (timeValue != null && !timeValue.isEmpty())
			{
				try
				{
					// Timestamp.valueOf expects "yyyy-[m]m-[d]d hh:mm:ss[.f...]". Anything else
					// lands in the catch.
					Timestamp ts = Timestamp.valueOf(timeValue);
					calendar.setTime(ts);
				}
				catch (IllegalArgumentException e)
				{
					LogWriter.log.error("Could not parse : " + timeValue + " into a date.");
				}
			}
			else
			{
				LogWriter.log.error("The value of property: " + timeProperty + " is null or empty");
			}
		}
		else
		{
			LogWriter.log.error("The time property string is null or empty");
		}

		return calendar;
	}

	public static String getDateStringInServerTimezone(SimpleDateFormat formatter, String serverTimezone, Long timeinMillis)
	{
		// A null time yields null rather than a formatted string.
		if(timeinMillis == null)
		{
			return null;
		}

		SimpleDateFormat dateFormatter;
		if(formatter == null)
		{
			// Without a formatter the output looks like "2024-03-05 15:04:05".
			dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		else
		{
			// The formatter is cloned so that setting the zone below leaves the caller's formatter
			// untouched.
			dateFormatter = (SimpleDateFormat)formatter.clone();

		}

		// A null zone means the JVM default. An unknown zone ID becomes GMT.
		dateFormatter.setTimeZone((serverTimezone != null) ? TimeZone.getTimeZone(serverTimezone) : TimeZone.getDefault());

		Date date = new Date(timeinMillis);
		String formattedDate = dateFormatter.format(date);
		LogWriter.log.debug("The date returned with time : " + timeinMillis + " and timezone: " + serverTimezone + " is : " + formattedDate);
		return formattedDate;
	}

	/**
	 * Both arguments are required: the date text, then a time zone ID.
	 */
	public static void main(String args[])
	{
		System.out.println("Date: " + BackupProdDateUtil.getDateForJobTry(args[0],args[1]));
	}
}
