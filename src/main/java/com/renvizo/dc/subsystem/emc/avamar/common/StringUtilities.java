package com.renvizo.dc.subsystem.emc.avamar.common;

import com.renvizo.dc.util.StringConv;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Utility class for dealing with String related operations.
 */
public abstract class StringUtilities {
	
	/**
	 * Splits a string into separate strings based on a character delimeter. This functions like the Java Tokenizer but what it returns is
	 * an array of Strings that are delimited by the delimeter character, rather than an enumeration of the delimeter characters.
	 * 
	 * @param source String to parse
	 * @param delim Boundary that signifies where to split the string
	 * @return an array of strings that represent the parsed source.
	 */
	public static String[] extractDelimitedStrings(String source, String delim) {
		
		// Delimiters are returned as tokens so that two adjacent delimiters can be seen as an
		// empty field.
		StringTokenizer tokenizer = new StringTokenizer(source, delim, true);
		List<String> temp = new ArrayList<String>();
		
		/* this state variable indicates if we are reading data from the input string or are expecting
		 * a delimeter character. This is required so we can handle strings like ";;" which by default 
		 * the Java parser does not handle correctly (expects empty string)
		 */ 
		boolean expectingData = true;
		
		while (tokenizer.hasMoreTokens()) {
			String s = tokenizer.nextToken();
			
			// check to see if s is a delimeter or a string. If it is a delimeter, skip it. If it is data, add it to the array we
			// will return.
			if (expectingData) {
				// A delimiter arriving where data was expected marks an empty field. The state
				// stays on expecting data, so "a;;b" with ";" gives "a", "", "b". A leading
				// delimiter gives a leading "". A trailing one adds nothing, so "a;" gives only
				// "a".
				if (s.equals(delim)) {
					// we got a token that is the delim but we are expecting an empty string.
					temp.add("");
					expectingData = true;
				} else {
					temp.add(s);
					expectingData = false;
				}
			} else {
				if (!s.trim().equals(delim.trim())) {
					// not a delimeter, so keep it as data
					temp.add(s);
				}
				expectingData = true;
			}
		}
		
		// return an array of the same size as the temp list
		String[] data = new String[temp.size()];
		return temp.toArray(data);
	}
		
	/**
	 * Determine if the captured output is a null, empty or blank string.
	 * @param s the String capturing the output of a task/command/etc. 
	 * @return true if the string is null or zero-length after having trimmed all blank space; false otherwise.
	 */
	public static boolean isEmpty(String s) {
		return (s == null) || (s.trim().length() == 0);
	}
	
	/**
	 * Check the datasource properties to make sure are not null or empty and extract the value for processing.
	 * 
	 * @param properties the properties to extract the key value from.
	 * @param property the name of the property.
	 * @return <code>null</code> if the property name is null or blank; otherwise a non-null value associated with the
	 * property name. Throws an IllegalArgumentException if no value was supplied.
	 */
	public static String getRequiredDatasourceProperty(Map<String, Object> properties, String property) {
		// A blank property name returns null instead of throwing.
		if (null == property || 0 == property.trim().length()) {
			return null;
		}
		
		// The cast fails if the stored value is not a String.
		String value = (String) properties.get(property);
		// A missing key and a key mapped to null are both rejected.
		if (null == value) {
			throw new IllegalArgumentException("property " + property + " was not supplied for data source");
		}
		
		return value;
	}

	/**
	 * Decrypt the string if it is possible. If it cannot be decrypted, then the same string passed in will be returned.
	 * @param possiblyEncrypted the string that may be encrypted
	 * @return Cleartext string
	 */
	public static String getClearTextString(String possiblyEncrypted) {
		String decrypted = StringConv.clearText(possiblyEncrypted);
		// Falls back to the input whenever clearText yields null.
		return (decrypted != null) ? decrypted : possiblyEncrypted;
	}
}
