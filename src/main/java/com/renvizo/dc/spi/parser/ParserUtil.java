/*
 * Static helpers that turn command-line tool output into typed values and build input for the
 * nsradmin command. generateNsrAdminFile writes commands into a file under NSR_TMP_DIR,
 * getNSRAdminCommand builds an argument array that points at that file, and deleteFile removes it
 * later. parseDate tries its strategies in a fixed order: a parser chosen by the default locale,
 * the locale's own date-time styles, a list of fixed patterns, then a token-based fallback. The
 * numeric parsers return -1 on blank or unparseable input. setObjectAttrValue combines
 * extractAttribute, getMethodMap and getValueBasedOnParamType to call a setter by reflection.
 */
package com.renvizo.dc.spi.parser;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Size;
import com.renvizo.dc.util.date.DateTimeParser;
import com.renvizo.dc.util.date.DateTimeParsers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Pattern;

public class ParserUtil {
	
	/**
	 * Read once when the class loads, so later changes to the RENVIZO_HOME property have no
	 * effect. The path ends with a separator, giving RENVIZO_HOME/mbs/tmp/.
	 */
	public static String NSR_TMP_DIR = System.getProperty("RENVIZO_HOME") + File.separator + "mbs"+ File.separator+ "tmp"+ File.separator;

	/**
	 * getAttrDelimiterIndex picks whichever of these appears first in a line, so the order of
	 * entries here does not decide the result.
	 */
	public static String[] ATTR_DELIMITERS = new String[] {":", "="};

	/**
	 * Keys are lower-case "language_country" strings, matching the key parseDate builds from the
	 * default locale.
	 */
	private static final Map<String,DateTimeParser> localeSensitiveParsers;

	static {

		LogWriter.log.debug("System Locale detected -->" + Locale.getDefault());
		// mkdir creates only the last directory, so the directories above it must already exist.
		// When RENVIZO_HOME is unset, the path begins with "null".
		File tmpDirectory = new File(NSR_TMP_DIR);
		if (!tmpDirectory.exists()) {
			LogWriter.log.info("Creating " + NSR_TMP_DIR);
			tmpDirectory.mkdir();
		}
		// Only two locale keys are registered; any other default locale skips straight to the
		// generic parsing in parseDate.
		localeSensitiveParsers = new HashMap<String, DateTimeParser>(); 
		{//Add parsers for specific locales that need them.
			localeSensitiveParsers.put(
					"en_es",
					DateTimeParsers.getInstance(new Locale("en_ES"), TimeZone.getTimeZone("Europe/Madrid")));
			localeSensitiveParsers.put(
					"en_za",
					DateTimeParsers.getInstance(new Locale("en_ZA"), TimeZone.getTimeZone("Africa/Johannesburg")));
		}
	}
	
	/**
	 * Creates a temporary file to be used as input to nsradmin command
	 * @param commands list of commands to execute
	 * @param prefix name to be used as prefix to identify file
	 * @return File object representing temp file created
	 */
	public static synchronized File generateNsrAdminFile(String[] commands,String prefix) {
		PrintWriter pw = null;
		// The name is the prefix plus the current time in milliseconds, for example
		// "show.1700000000000".
		String fileName = prefix+"."+ new Date().getTime();
		try {
			File file = new File(NSR_TMP_DIR, fileName);
			// FileOutputStream creates the file or truncates an existing one; it fails with
			// FileNotFoundException when the directory is missing.
			pw = new PrintWriter(new FileOutputStream(file));
			for(int i=0;i<commands.length;i++){
				LogWriter.log.debug(commands[i]);
				pw.println(commands[i]);
			}
			// The finally block closes the writer before the caller receives the file, so the
			// contents are flushed and complete when it is used.
			return file;
		} catch (FileNotFoundException e) {
			LogWriter.log.error("Error creating nsradmin temp file:" + fileName, e);
		}finally{
			if(pw != null){
				pw.close();
				pw = null;
			}
		}
		// Reached only after a FileNotFoundException, so a null return means no file was written.
		return null;
	}
	
	/**
	 * Creates a "nsradmin" command with given parameters.
	 * @param server name of server on which to execute nsradmin command
	 * @param file path to file containing input for nsradmin command
	 * @return nsradmin command in the form of a String array
	 */
	public static String[] getNSRAdminCommand(String server, String file, String commandHome){
		// A blank commandHome falls back to a bare "nsradmin", which is then resolved through the
		// process search path.
		if(commandHome != null && commandHome.trim().length() != 0){
			return new String[] {commandHome+File.separator+"nsradmin","-s",server,"-i",file};
		}
		return new String[] {"nsradmin","-s",server,"-i",file};
	}
	
	public static void deleteFile(File file){
		if(file == null){ return;}
		// File.delete reports failure by returning false, not by throwing, so both paths log a
		// warning and neither raises an error.
		boolean deleted = false;
		try {
			deleted = file.delete();
		} catch (Exception e) {
			LogWriter.log.warn("Cannot delete nsradmin temp file:" + file.getAbsolutePath(), e);
			return;
		}
		if(!deleted){
			LogWriter.log.warn("Cannot delete nsradmin temp file:" + file.getAbsolutePath());
		}
	}
	
	/**
	 * Creates a "show" statement that can be used with nsradmin to fetch the attribute values.
	 * @param commands list of attributes to fetch. 
	 * @return the show statement
	 */
	public static String generateNSRAdminShowAttributes(String[] commands){
		// The attribute names are joined with ';' and no trailing separator, so {"name","type"}
		// gives "show name;type" and an empty array gives "show ".
		StringBuffer sb = new StringBuffer("show ");
		for(int i=0;i<commands.length;i++){
			sb.append(commands[i]);
			if(i != (commands.length-1)){
				sb.append(";");
			}
		}
		return sb.toString();
	}
	
	public static Vector parseStrToList(String str, String delimiter){
		Vector list = new Vector();
		// StringTokenizer treats each character of delimiter as a separator and skips empty
		// tokens, so adjacent delimiters produce no empty entries.
		StringTokenizer st = new StringTokenizer(str, delimiter);
		while(st.hasMoreTokens()){
			String token = st.nextToken().trim();
			// if string starts wiht quote(") but doesn't end with quote then
			// probably we have split a string such as "Microsoft Virtual
			// Disk%20Device" into multiple token remove quote from each token
			// and accumulate into single string
			if (token.startsWith("\"") && !token.endsWith("\"")) {
				// Tokens are glued back together with the delimiter until one ends with a quote.
				// With delimiter "," the input a,"x,y",b gives tokens a, "x, y", b, and "x plus y"
				// becomes "x,y", which ends up as x,y in the list.
				StringBuffer sb = new StringBuffer(token);
				while (st.hasMoreTokens()) {
					token = st.nextToken();
					// Continuation tokens are appended untrimmed, so spacing inside the quoted
					// value is kept.
					sb.append(delimiter + token);
					if (token.endsWith("\""))
						break;
				}
				token = sb.toString();
			}
			// With mandatory false, a value that still holds an inner quote after stripping is
			// kept whole, quotes included.
			list.add(removeFirstLastQuotes(token.trim(),false).trim());
		}
		return list;
	}
	
	public static String removeQuotesFromStr(String str) {
		if(str == null)
			return str;
		StringBuffer sb = new StringBuffer(str);
		int index;
		// Every double quote is removed, not only the outer ones; "a"b" becomes ab.
		while ((index = sb.indexOf("\"")) != -1) {
			sb.replace(index, index + 1, "");
		}
		str = sb.toString();
		return str;
	}

	public static String removeFirstLastQuotes(String str,boolean mandatory){
	    // The length test uses the trimmed string but the quote checks use the untrimmed one, so
	    // surrounding spaces stop the outer quotes from matching.
	    if(str ==null || str.trim().length() < 2) return str;
		String tmpStr = str;
		{
			if( (tmpStr.charAt(0) == '"') && (tmpStr.charAt(tmpStr.length()-1) == '"') ){
				tmpStr = tmpStr.substring(1,tmpStr.length()-1);
			}
			// Example: "a"b" loses its outer quotes to give a"b. Because a quote remains, the
			// original "a"b" is returned unless mandatory is true, in which case a"b is returned.
			if(tmpStr.indexOf('\"') != -1 && !mandatory){
				return str;
			}
		}
		return tmpStr;
	}
	
	/*
	 * Removes the \" from start and end of the str
	 */
	public static String removeWindowsQuotes(String str){
		if(str == null) return str;
		str = str.trim();
		// Only one trailing semicolon is dropped; "\"abc\";" becomes "\"abc\"" and then abc.
		if(str.endsWith(";")){
			str = str.substring(0, str.length()-1).trim();
		}
		//replace quotes if string enclosed in quotes
		
		if(str.startsWith("\"") && str.endsWith("\"")){
			return str.substring(1, str.length()-1).trim();
		} else if(str.startsWith("\\\"") && str.endsWith("\\\"")){
			return str.substring(2, str.length()-2).trim();
		}
		return str;
	}
	
	public static Calendar parseDate(String dateStr){
		// These words mark a date that is absent, so they give null without any parsing attempt;
		// the comparison is case-sensitive, so "Undefined" still goes through the parsers.
		if(dateStr == null || dateStr.trim().length() == 0 || 
		    dateStr.equals("undef") || dateStr.equals("undefined")
			|| dateStr.equals("expired") || dateStr.equals("manual")){ 
			return null;
		}
		dateStr = dateStr.trim();
		{ 
			// The parser is looked up by the default locale's language and country codes. When no parser is
			// found, or it returns null, the generic parsing below still runs.
			DateTimeParser parser = localeSensitiveParsers.get((Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry()).toLowerCase(Locale.ENGLISH));
			if( parser != null ){
				LogWriter.log.debug("Retrieved parser for locale " + Locale.getDefault());
				Date dt = parser.parse(dateStr);
				if( dt != null ){
					LogWriter.log.debug("Parsed date " + dateStr + " to " + dt);
					return getCalendar(dt);
				}
			}
		}
		{
			// Uses the default locale's DateFormat styles, including a retry without the last
			// comma.
			Date date = genericParse(dateStr);
			if(date != null){
				return getCalendar(date);
			}
		}
		//Following is legacy parsing approach

		String pattern = System.getProperty("dateformat");
		ArrayList dateFormats = new ArrayList();

		//add user defined dateformat to the beginning to the list if it exists
		if (pattern != null) {
			dateFormats.add(new SimpleDateFormat(pattern));
		}

	    // DateFormat.parse accepts a match on a prefix of the text, so an earlier pattern that
	    // matches only the start of the string wins over a later, fuller one; the order of this
	    // list matters.
	    dateFormats.add(new SimpleDateFormat()); // Current locale
	    String []patterns = {
	        "\"EEE MMM dd HH:mm:ss yyyy\"",
	        "EEE MMM dd HH:mm:ss yyyy",
	        "MM/dd/yyyy hh:mm:ss aa",
	        "MM/dd/yy HH:mm:ss",
	        "MM/dd/yyyy",
	        "yyyy-MM-dd",
	        "dd MMM yyyy, HH:mm:ss",
	        "EEE, MMM dd, yyyy, hh:mm:ss aa",

	        "EEE dd MMM yyyy hh:mm:ss aa z"
	    };
	    SimpleDateFormat dateFormat = null;
	    for(int i=0;i<patterns.length;i++) {
	        dateFormats.add(new SimpleDateFormat(patterns[i]));
	    }
	    // The first format that parses without a ParseException supplies the result; getCalendar
	    // then adjusts short years.
	    int i = 0;
	    while(i < dateFormats.size()) {
	        dateFormat = (SimpleDateFormat) dateFormats.get(i);
	        try {
	            Date date = dateFormat.parse(dateStr);
	            return getCalendar(date);
	        } catch (java.text.ParseException e) {
	        }
	        i++;
	    }
	    LogWriter.log.error("Got Exception when parsing date object -->" + dateStr + ".");
	    try{
	    	// dirtyParse throws on tokens that are not numbers or are too few, and the catch turns
	    	// any such failure into a null result.
	    	return dirtyParse(dateStr);
	    }catch(Throwable e){ 
	    	LogWriter.log.error("Got exception during dirty parse -->" + e.getMessage());
	    }
	    return null;
	}
	

	private static Calendar getCalendar(Date date){
		// The calendar uses the default time zone and locale.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		//Treat years below 1000 as two-digit years
		if( cal.get(Calendar.YEAR) < 1000 ){
			cal.add(Calendar.YEAR, 2000);
		}
		return cal;
	}

	private static Date localeParse(final String dateTimeStr){
		// All 16 combinations of date style and time style are tried in the default locale, from
		// FULL/FULL down to SHORT/SHORT, and the first that parses wins.
		int[] styles = new int[]{ DateFormat.FULL, DateFormat.LONG, DateFormat.MEDIUM, DateFormat.SHORT};
		for (int i = 0; i < styles.length; i++) {
			for (int j = 0; j < styles.length; j++) {
				DateFormat df = DateFormat.getDateTimeInstance(styles[i],styles[j]);
				try {
					Date date = df.parse(dateTimeStr);
					LogWriter.log.debug("generic format parsing successfull:" + i + "," + j + "-->" + date);
					return date;
				} catch (Exception e) {
				}
			}
		}
		return null;
	}
	//Retries the locale parsing with the last comma removed.
	private static Date genericParse(final String dateTimeStr){
		// Example: "Dec 5, 2009, 12:00:06 AM" may fail as is, and is retried as "Dec 5, 2009
		// 12:00:06 AM". Only the last comma is removed and only one retry is made.
		Date date = localeParse(dateTimeStr);
		if(date != null) return date;
		
		int index = dateTimeStr.lastIndexOf(",");
		if(index == -1) return null;
	
		return localeParse(dateTimeStr.substring(0,index) + 
				dateTimeStr.substring(index+1));
		
		
	}

	public static String dateToStr(Calendar cal, String sFormat){
		String pattern = sFormat;
		// Formats in the default locale and time zone; an invalid pattern makes the
		// SimpleDateFormat constructor throw IllegalArgumentException.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		return dateFormat.format(cal.getTime());
	}

	public static int parseInt(String intStr){
		if(intStr == null || intStr.trim().length() == 0){
			return -1;
		}
		int intVal=0;
		try {
			// The integer format reads only a leading numeric prefix and honours the locale's
			// grouping, so in an English locale "1,234" gives 1234, "3.7" gives 3 and "12abc"
			// gives 12. A parsed -1 cannot be told apart from the failure value.
			intVal = NumberFormat.getIntegerInstance().parse(intStr).intValue();
		}
		catch(NumberFormatException e){
			LogWriter.log.error("Got Exception when parsing int value: " + intStr);
			intVal = -1;
		}
		catch(ParseException p){
			LogWriter.log.error("Could not parse "+ intStr + " as an integer");
			intVal = -1;
		}
		return intVal;
	}


	public static boolean parseBoolean(String boolStr){
		// Only "Yes" or "Enabled", in any case, give true; every other string gives false, and a
		// null argument throws NullPointerException.
		if( boolStr.equalsIgnoreCase("Yes") || boolStr.equalsIgnoreCase("Enabled") )
			return true;
		else{
			return false;
		}
	}


	public static long parseLong(String longStr){
		if(longStr == null || longStr.trim().length() == 0){
			return -1;
		}
		long longVal=0;
		try {
			// Same prefix rules as parseInt, but the result keeps the full long range.
			longVal = NumberFormat.getIntegerInstance().parse(longStr).longValue();
		}
		catch(NumberFormatException e){
			LogWriter.log.error("Got Exception when parsing long value: " + longStr);
			longVal = -1;
		}
		catch(ParseException p){
			LogWriter.log.error("Could not parse "+ longStr + " as a long integer");
			longVal = -1;
		}
		return longVal;
	}


	public static float parseFloat(String floatStr){
		if(floatStr == null || floatStr.trim().length() == 0){
			return -1;
		}
		float floatVal=0;
		try {
			// The general number format reads the locale's decimal separator, so "1.5" parses as
			// 1.5 in an English locale; failures and blank input give -1.
			floatVal = NumberFormat.getInstance().parse(floatStr).floatValue();
		}
		catch(NumberFormatException e){
			LogWriter.log.error("Got Exception when parsing float value: " + floatStr);
			floatVal = -1;
		}
		catch(ParseException p){
			LogWriter.log.error("Could not parse "+ floatStr + " as a floating point number");
			floatVal = -1;
		}
		return floatVal;
	}


	public static double parseDouble(String doubleStr){
		if(doubleStr == null || doubleStr.trim().length() == 0){
			return -1;
		}
		double doubleVal=0;
		try {
			// Same rules as parseFloat, with double precision.
			doubleVal = NumberFormat.getInstance().parse(doubleStr).doubleValue();
		}
		catch(NumberFormatException e){
			LogWriter.log.error("Got Exception when parsing double value: " + doubleStr);
			doubleVal = -1;
		}
		catch(ParseException p){
			LogWriter.log.error("Could not parse "+ doubleStr + " as a double-precision floating point number");
			doubleVal = -1;
		}
		return doubleVal;
	}


	public static String getBooleanStr(boolean bool){
		if(bool){ return "Y"; }
		else{ return "N";}
	}


	public static String actionToCode(String actionStr){
		// Inverse of codeToAction for the four known actions; any other word is returned
		// unchanged, and a null argument throws NullPointerException.
		if(actionStr.equals("full")) { return "f"; }
		else if(actionStr.equals("incr")) { return "i"; }
		else if(actionStr.equals("skip")) { return "s"; }
		else if(actionStr.equals("consolidate")) { return "c"; }
		else{ return actionStr; }
	}

	public static String codeToAction(char code){
		if(code=='f') { return "full"; }
		else if(code=='i') { return "incr"; }
		else if(code=='s') { return "skip"; }
		else if(code=='c') { return "consolidate"; }
		else{
			return String.valueOf(code);
		}
	}

	public static String getActions(String codes){
		StringBuffer sb = new StringBuffer();
		// Each character is mapped on its own and the words are joined with single spaces, so
		// "fis" becomes "full incr skip" and an unknown 'x' stays "x".
		for(int i=0;i<codes.length();i++) {
			char code = codes.charAt(i);
			sb.append(codeToAction(code));
			if(i != codes.length()-1) { sb.append(" "); }
		}
		return sb.toString();
	}

	public static int convertInMin(String str) {
	    // Expects "hours:minutes", so "02:30" gives 2*60+30 = 150. A string without a colon throws
	    // ArrayIndexOutOfBoundsException, and a blank part counts as -1 through parseInt.
	    String parts[] = str.split(":");
	    return parseInt(parts[0])*60 + parseInt(parts[1]);
	}


	public static Map getMethodMap(Class clazz){
		// getMethods includes inherited public methods. Overloaded setters share one name, so only
		// one of them survives in the map.
		Method[] methods = clazz.getMethods();
		HashMap setMethods = new HashMap();
		for(int i=0;i<methods.length;i++){
			if(methods[i].getName().startsWith("set")){
				setMethods.put(methods[i].getName(), methods[i]);
			}
		}
		return setMethods;
	}

	public static void setObjectAttrValue(Object instance, Map attributeMap,
        String attribute, String value, Map methodMap)throws Exception{

		//extract attribute from netbackupkey value pair. eg APTARECLIENTQUERYENTRY['rhas_client'] = 0;
		String objectAttr = extractAttribute(attributeMap, attribute);
	    if( objectAttr == null ){
	    	return;
	    }
		//set object attribute
		if(objectAttr.length() == 1){
			objectAttr = objectAttr.toUpperCase();
		}else{
			objectAttr = Character.toUpperCase(objectAttr.charAt(0)) + objectAttr.substring(1);
		}
		Method method = (Method) methodMap.get("set" + objectAttr);
	    if(method != null) {
	       
	        Class[] paramTypes = method.getParameterTypes();
	        // A null conversion result, from an unsupported type or an unparseable value, skips
	        // the call. Exceptions thrown by the setter propagate to the caller.
	        Object argObject = getValueBasedOnParamType(paramTypes[0],value);
	        if(argObject != null){
	        	method.invoke(instance, argObject);
	        }
	    }
	}

	public static String extractAttribute(Map attributeMap, String attribute) {
		if(attributeMap != null){
			return (String) attributeMap.get(attribute);
		}else{
			// Example: "% node ( x )" loses the leading percent sign, then all spaces, to give
			// "node(x)", and the text before the parenthesis, "node", is returned.
			if(attribute.startsWith("%")){
				attribute = attribute.substring(1);
			}
			//by this point the attribute string looks like
			//node(host.example)
			//eg., WIN2K3+DCW slave_restores(0)
			// remove all spaces
			StringBuffer sb = new StringBuffer(attribute.trim());
			int index;
			while((index = sb.indexOf(" ")) != -1){
				sb.replace(index, index + 1, "");
			}
			attribute = sb.toString();
			// pick up attribute
			index = attribute.indexOf('(');
			if(index == -1){
				return attribute;
			}
			return attribute.substring(0, index);
		}
	}


	public static Object getValueBasedOnParamType(Class paramType,String value){
		return getValueBasedOnParamType(paramType,value,null);
	}
	
	public static Object getValueBasedOnParamType(Class paramType,String value,String strFormat){
	    
	    try {
	        // Trimming a null value throws here, and the catch block below returns null for it.
	        value = value.trim();
	        // Types are matched by name; any other parameter type, including Double and Boolean
	        // wrappers, yields null.
	        if(paramType.getName().equals("long")) {
                   return Long.parseLong(value);
            } else if(paramType.getName().equals("int")) {
                   return Integer.parseInt(value);
            } else if(paramType.getName().equals("float")) {
                   return Float.parseFloat(value);
            } else if(paramType.getName().equals("java.lang.Long")) {
                   return new Long(value);
            } else if(paramType.getName().equals("java.lang.Float")) {
                   return new Float(value);
            } else if(paramType.getName().equals("java.lang.Integer")) {
                   return new Integer(value);
            } else if(paramType.getName().equals("java.lang.String")) {
                   return value;
            } else if(paramType.getName().equals("boolean")) {
                   // Boolean.parseBoolean accepts only "true" in any case; every other value, such
                   // as "yes", becomes false without an exception.
                   return Boolean.parseBoolean(value);
            } else if(paramType.getName().equals("java.util.Date")) {
            	if(value == null || value.isEmpty() || value.equalsIgnoreCase("NULL")){
            		return null;
            	}
            	 if(strFormat == null){
                     // The default pattern is the one Date.toString produces, for example "Sat Dec
                     // 05 00:00:06 EST 2009".
                     strFormat = "EEE MMM dd HH:mm:ss zzz yyyy";
                 } 
                 SimpleDateFormat dateFormat = new SimpleDateFormat(strFormat);
                   return dateFormat.parse(value);
            } else {
               return null;
            }
        }
        catch(Exception e)
        {
        	// Markers for a missing value are logged at debug level only; every path out of this
        	// catch returns null.
        	if(value == null || value.equals("N/A") || value.equals("None") || value.equalsIgnoreCase("Not Available"))
        	{
        		LogWriter.log.debug("Value to parse was not available : " + value);
        		return null;
        	}
            if(paramType.getName().equals("int")) {
            	try {
				// A value that fits a long but exceeds Integer.MAX_VALUE gets a range warning
				// instead of the generic error; a non-numeric value throws again and takes the
				// inner catch.
				if( Long.parseLong(value) > Integer.MAX_VALUE){
					LogWriter.log.warn(" integer value:"+value +"exceeded max integer range");
			      	return null;
				}
				LogWriter.log.error("Caught Exception while parsing value type--> " + "value = "
	                    + value + " type = " + paramType);
	            return null;
				
            	} catch (Exception e1) {
            		LogWriter.log.error("Caught Exception while parsing value type--> " + "value = "
 	                    + value + " type = " + paramType);
            		return null;
				}
            	
            	
            }
            else {
            	LogWriter.log.error("Caught Exception while parsing value type--> " + "value = "
	                    + value + " type = " + paramType);
                return null;
            }
            
        }
    }


	public static int getAttrDelimiterIndex(final String line,final String attribute, final boolean exactMatch) {
		
		if(exactMatch){
			// In exact mode the line is taken to start with the attribute, so the delimiter is
			// assumed to follow it directly.
			return attribute.length();
		}else{
			return getAttrDelimiterIndex(line);
		}
	}
	
	public static int getAttrDelimiterIndex(String line) {
		return getAttrDelimiterIndex(ATTR_DELIMITERS, line);

	}
	
	public static int getAttrDelimiterIndex(String[] attrDelimiters, String line) {
		// assuming attribute is followed by ':' or '=',
		// extract attribute";
		int index = line.indexOf(attrDelimiters[0]);
		for (int i = 1; i < attrDelimiters.length; i++) {
			int ind = line.indexOf(attrDelimiters[i]);
			if (ind != -1) {
				if (index == -1 || ind < index) {
					index = ind;
				}
			}
		}
		return index;
	}

	public static String getColonAddedStr(String str){
		//remove the 0x at the start
		if(str.toUpperCase().startsWith("0X")){
			str = str.substring(2);
		}
		char[] chars = str.toCharArray();
		// Room for every character plus one colon per pair, minus one. Example: "0x1234" becomes
		// "1234"; the array has 4+2-1 = 5 slots and the result is "12:34".
		char[] result = new char[chars.length + (chars.length/2) - 1];
		for(int i=0, j=0; i<chars.length; i++, j++){
			// A colon is inserted before each even position, except when that position holds the
			// last character.
			if(i != 0 && i%2 == 0 && i != chars.length-1){
				result[j] = ':';
				result[++j] = chars[i];
			}else{
				result[j] = chars[i];
			}
		}
		return new String(result);
	}
	
	public static String getVendorString(String str){
		String vendorId = null;
		if(str != null && str.length() == 8){
			// Only an 8-character string qualifies, and its last four characters get a "0x"
			// prefix, for example "abcd1234" gives "0x1234"; any other length gives null.
			vendorId = "0x" + str.substring(str.length()-4,str.length());
		}
		return vendorId;
	}

	public static String getOutputAsString(List output, String delim){
		if(output == null || output.size() == 0){
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<output.size();i++){
			// The delimiter goes between elements only, never after the last one; elements are
			// appended through their string form.
			if(i != 0){
				sb.append(delim);
			}
			sb.append(output.get(i));
		}
		return sb.toString();
	}
	
	public static String getOutputAsString(List output){
		return getOutputAsString(output, "\n");
	}

	public static List getOutputList(String str){
		if(str == null || str.trim().equals("")){
			return new ArrayList();
		}
		// StringTokenizer skips empty lines, so blank lines in the output do not appear in the
		// list.
		StringTokenizer st = new StringTokenizer(str, "\n");
		List list = new ArrayList();
		while(st.hasMoreTokens()){
			list.add(st.nextElement());
		}
		return list;
	}

	public static String getBasename(final String str){
			// The separator is quoted because split takes a regular expression and the Windows
			// separator is a backslash.
			return getBasename(str,Pattern.quote(File.separator));
	}

	public static String getBasename(final String str, final String separator){
		// split drops trailing empty strings, so "a/b/" gives "b".
		String[] values = str.split(separator);
		return values[values.length-1];
	}
	
	/**
	 * Accepts a string and return the first word before the white spaces. If only one
	 * word is available return the same.
	 * @param str
	 * @return
	 */
	public static String getFirstWord(String str){
	     if(str==null) return null;
	     StringTokenizer st = new StringTokenizer(str.trim());
	     // With several words the first is returned; with one word, or none, the trimmed input is
	     // returned, so "  " gives "".
	     if(st.countTokens()>1){
	         return st.nextToken();
	     }
	     return str.trim();	
	}
	
	/**
	 * remove '+' sign from the end of client block size.
	 * @param str
	 * @return
	 */
	public static String convertBlockSize(String str){
		if(str == null) return null;
		String trimStr = str.trim();
		// to parse string 262144+
		if(trimStr.endsWith("+")){
			return trimStr.substring(0, trimStr.length()-1);
		}
		return trimStr;
	}
	
	
	/**
	 * getCapacitySize will calculate the capacity of the disk which
	 * can be summation of blocksUse and blockAvailable.
	 * 
	 * @param used
	 * @param available
	 * @return capacitySize in KB
	 */
	public static String getCapacitySize(String used, String available){
		if(used==null || available==null) return null;
		String trimUsed = used.trim();
		String trimAvailable = available.trim();
		
		try {
			// A non-numeric part gives an empty string, while a null argument gives null, so
			// callers see two different failure values.
			long capacity = Long.parseLong(trimUsed) + Long.parseLong(trimAvailable);
			long capacityInKB = convertBlockToKB(capacity);
			return String.valueOf(capacityInKB);
		}
		catch(NumberFormatException e){
			LogWriter.log.error("Got Exception when parsing long value: " + trimUsed + "available" + trimAvailable);
			return "";
		}
		
	}
	
	/**
	 * Returns the given block count unchanged; blocks are taken to be KB.
	 * @param blockSize
	 * @return size in KB
	 */
	public static long convertBlockToKB(long blockSize){
		// No scaling is applied, so the sum in getCapacitySize is passed through unchanged.
		return blockSize;
	}
	
	public static String convertBytesToKB(String byteSizeStr) {
		if(byteSizeStr == null) return null;
		String trimByteSizeStr = byteSizeStr.trim();
		try {
			// Integer division truncates, so "1536" gives "1" and values below 1024 give "0".
			long bytesInKB = Long.parseLong(trimByteSizeStr)/1024;
			return String.valueOf(bytesInKB);
		}
		catch(NumberFormatException e){
			LogWriter.log.error("Got Exception when parsing long value: " + trimByteSizeStr);
			return "";
		}
	}
	
	
	
	/**
	 * Returns true as soon as any character is a digit; a null argument throws
	 * NullPointerException.
	 */
	public static boolean hasNumber(String s) {
        for(int j = 0; j < s.length(); j++) {
            if((Character.isDigit(s.charAt(j))))
                return true;
        }
        return false;
    }

    public static String getDiskID(String s) {
        String diskId = null;
        // Collects characters up to the first digit, so "sda1" gives "sda". A string that is empty
        // or starts with a digit gives null.
        for(int j = 0; j < s.length(); j++) {
        	Character ch = s.charAt(j);
            if((Character.isDigit(ch)))
            	break;
            if(diskId==null)
            	diskId = ch.toString();
            else
            	diskId = diskId+ch.toString();
            	
        }
        return diskId;
    }

    public static String[] getSCSIsNoAndSuffix(String sDiskID)
    {
    	String[] result = new String[4];
    	int cIndex = 0;
    	int tIndex = 0;
    	int dIndex = 0;
    	int sIndex = 0;
    	// The first occurrence of each letter marks a field, so "c0t1d2s3" gives
    	// {"0","1","2","3"}. Matching ignores case because the id is lowered first.
    	sDiskID = sDiskID.toLowerCase();
    	cIndex = sDiskID.indexOf("c") ;
    	tIndex = sDiskID.indexOf("t") ;
    	dIndex = sDiskID.indexOf("d") ;
    	sIndex = sDiskID.indexOf("s") ;
    	
    	// Fields are filled in order and filling stops at the first missing letter, leaving the
    	// later entries null; "c0t1" gives {"0","1",null,null}.
    	if(cIndex != -1){
    		if(tIndex != -1)
    			result[0] = sDiskID.substring(cIndex+1, tIndex);
    		else
    			result[0] = sDiskID.substring(cIndex+1);
    	}
    	else
    		return result;
    	if(tIndex != -1){
    		if(dIndex != -1)
    			result[1] = sDiskID.substring(tIndex+1, dIndex);
    		else
    			result[1] = sDiskID.substring(tIndex+1);
    	}
    	else
    		return result;
    	if(dIndex != -1){
    		if(sIndex != -1)
    			result[2] = sDiskID.substring(dIndex+1, sIndex);
    		else
    			result[2] = sDiskID.substring(dIndex+1);
    	}
    	else
    		return result;
    	if(sIndex != -1)
			result[3] = sDiskID.substring(sIndex + 1);
    	
    		return result;
    	
    }
    
    public static String getStringInKb(String str){
    	// A null from Size.parseSize2 gives null; otherwise the size is converted to KB and its
    	// fractional part dropped by longValue.
    	Size oSize = Size.parseSize2(str);
    	if(oSize !=null){
    	oSize = oSize.convert("KB");
    	float fSize = oSize.getSize();
    	return new StringBuilder().append(new Float(fSize).longValue()).toString();
    	}
    	return null;
    }
    
    public static String getStringInKbMultiFormat(String str){
    	// Same as getStringInKb but reads the input with Size.parseSize3.
    	Size oSize = Size.parseSize3(str);
    	if(oSize !=null){
    	oSize = oSize.convert("KB");
    	float fSize = oSize.getSize();
    	return new StringBuilder().append(new Float(fSize).longValue()).toString();
    	}
    	return null;
    }
    
    
    public static String[] getDiskIdAndSuffix(String str) {
    	if(str==null)	return null;
    	String[] diskIdAndSuffix = new String[2];
    	// Splits at the first 's', so "c0t1d0s2" gives {"c0t1d0","2"}. Without an 's' the whole
    	// string is the id and the suffix is null.
    	int index = str.indexOf("s");
    	if(index!=-1){
    		diskIdAndSuffix[0] = str.substring(0,index);
    		diskIdAndSuffix[1] = str.substring(index+1);
    	}else{
    		diskIdAndSuffix[0]= str;
    		diskIdAndSuffix[1]= null;
    	}
    	
    	return diskIdAndSuffix;
    }
    
    private static Calendar dirtyParse(String dateStr){
    	if(dateStr == null){
    		return null;
    	}
    	StringTokenizer st = new StringTokenizer(dateStr);
    	// Accepts only the five-token shape "day month date hh:mm:ss year", such as "Sat Dec 05
    	// 12:00:06 2009"; any other token count gives null.
    	if( (st.countTokens() != 5)){
    		return null;
    	}
    	st.nextToken();//Ignore day for time being.
    	// Fields not set below, such as milliseconds, keep the values of the current time from
    	// Calendar.getInstance.
    	Calendar cal = Calendar.getInstance();
    	cal.set(Calendar.MONTH, 
    			getMonth(st.nextToken()));
    	cal.set(Calendar.DAY_OF_MONTH, 
    			getTime(st.nextToken()));
    	StringTokenizer st2 = new StringTokenizer(st.nextToken(), ":");
    	cal.set(Calendar.HOUR_OF_DAY,  
    			getTime(st2.nextToken()));
    	cal.set(Calendar.MINUTE,  
    			getTime(st2.nextToken()));
    	cal.set(Calendar.SECOND,  
    			getTime(st2.nextToken()));
    	cal.set(Calendar.YEAR,
    			Integer.parseInt(st.nextToken()));
    	LogWriter.log.info("Dirty parse successful: " + 
    			dateStr + "-->" + cal.getTime());
    	return cal;
    }
    
    private static int getMonth(String monthStr){
    	 // The match is case-sensitive on English abbreviations; any unrecognised month falls back
    	 // to January.
    	 if ( monthStr.equals( "Jan")  ) return (0) ;
         else if ( monthStr.equals( "Feb")  ) return (1) ;
         else if ( monthStr.equals( "Mar")  ) return (2) ;
         else if ( monthStr.equals( "Apr")  ) return (3) ;
         else if ( monthStr.equals( "May")  ) return (4) ;
         else if ( monthStr.equals( "Jun")  ) return (5) ;
         else if ( monthStr.equals( "Jul")  ) return (6) ;
         else if ( monthStr.equals( "Aug")  ) return (7) ;
         else if ( monthStr.equals( "Sep")  ) return (8) ;
         else if ( monthStr.equals( "Oct")  ) return (9) ;
         else if ( monthStr.equals( "Nov") ) return (10) ;
         else if ( monthStr.equals( "Dec") ) return (11) ;
         else return (0) ;
    }
    
    
    private static int getTime(String str){
    	// Only one leading zero is dropped, so "05" gives 5 and "00" gives 0. Integer.parseInt
    	// would also accept the leading zero.
    	if(str.startsWith("0")){
    		str = str.substring(1);
    	}
    	return Integer.parseInt(str);
    }

    public static String format_wwn(String str) throws Exception {
        if (str == null || str.length() <= 0) {
            return str;
        }

        str = str.trim();

        // A value that already contains colons is taken to be formatted and is returned as is.
        if (str.contains(":"))
            return str;

        if (str.length() < 16) {
            throw new Exception("WWN Must be valid and of length 16");
        }

        // Only a lower-case "0x" prefix is stripped, and the length is checked again afterwards,
        // so 16 hex digits must remain.
        if (str.startsWith("0x")) {
            str = str.substring(2);
            if (str.length() < 16) {
                throw new Exception("WWN Must be valid and of length 16");
            }
        }

        StringBuffer buf = new StringBuffer();
        // Only the first 16 characters are used, so longer input is cut. For example
        // "1122334455667788" becomes "11:22:33:44:55:66:77:88".
        for (int i = 0; i < 16; i++) {
            if (i != 0 && i % 2 == 0) {
                buf.append(':');
            }
            buf.append(str.charAt(i));
        }

        return buf.toString();
    }
    public static String getOsVersion(String str,int osType){
        if(str == null) return null;
        if(osType == 4){
            // The limit of -1 keeps trailing empty tokens, and leading whitespace yields an empty
            // first token. With osType 4, "A B 5 3" gives "3.5", the fourth token followed by the
            // third.
            String[] tokens = str.split("\\s+",-1);
            if(tokens != null && tokens.length > 3){
                return tokens[3] + "." + tokens[2];
            }
        }
        return null;
    }

	public static void main(String[] args) {
	    String dateStr = "Sat 05 Dec 2009 12:00:06 AM EST";
	    // parseDate returns null when every strategy fails, and calling getTime on that null
	    // throws NullPointerException.
	    System.out.println(dateStr + "-->" + parseDate(dateStr).getTime());
	}

}
