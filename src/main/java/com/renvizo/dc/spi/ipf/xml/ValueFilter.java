package com.renvizo.dc.spi.ipf.xml;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Applies filter strings from the instruction XML with the prefixes EXCLUDE:, UNIT: and EXPR:. Any
 * other string leaves the value unchanged.
 */
public class ValueFilter {

    public String filteredValue(String value, List<String> attrFilters, List<String> mapFilters) {
        // Once an attribute filter excludes the value, MapObject filters are not run.
        value = filteredValue(value, attrFilters);
        if (value ==null) return null;
        return filteredValue(value, mapFilters);
    }
    
    public String filteredValue(String value, List<String> filters) {
    	if (value == null || filters == null || filters.isEmpty()) return value;
    	// Filters apply in list order, each to the previous result, so an EXCLUDE sees the value
    	// as transformed so far.
    	for (String filter : filters) {
    		if (isExcludedValue(value, filter)) return null;
    		value = filteredValue(value, filter);
    	}
    	return value;
    }
    
    /*
     * Checks whether the value is excluded by an EXCLUDE: filter
     */
    private boolean isExcludedValue(String value, String filter) {
    	if (filter == null || "".equals(filter.trim())) return false;
    	filter = filter.trim();
    	//determine the exclude type
    	if (filter.startsWith("EXCLUDE:")) {
    		String excludeString = filter.substring(8).trim();
    		if ("".equals(excludeString)) return false;
    		// perform case-insensitive comparison
    		if (excludeString.toUpperCase().equals(value.trim().toUpperCase())) {
    			return true;
    		}
    	}
    	return false;
    }
    
	public String filteredValue(String value, String filter) {
		if (filter == null || "".equals(filter.trim())) return value;
		filter = filter.trim();
		//determine the filter type
		if (filter.startsWith("UNIT:")) {
			String unitExpression = filter.substring(5).trim();
			if ("".equals(unitExpression)) return value;
			// code special handling of MUL & DIV instead of having Regular Expression 
			if (unitExpression.startsWith("MUL")) {
				String mulFactor = unitExpression.substring(3).trim();
				if ("".equals(mulFactor)) return value;
				try {
					float factor = Float.parseFloat(mulFactor);
					// The value must be an integer string. E.g. MUL 1.5 on "10" gives "15";
					// fractions are cut by the int cast, and unparsable input is returned
					// unchanged.
					float retVal = factor * Integer.parseInt(value);
					return String.valueOf((int)retVal);
				}
				catch (Exception e) {
				}
				return value; // if no match return the value
			} else if (unitExpression.startsWith("DIV")) {
				String mulFactor = unitExpression.substring(3).trim();
				if ("".equals(mulFactor)) return value;
				try {
					double factor = Float.parseFloat(mulFactor);
					// E.g. DIV 1024 on "2048" gives "2", and on "1500" gives "1".
					double retVal = Long.parseLong(value)/factor;
					return String.valueOf((long)retVal);
				}
				catch (Exception e) {
				}
				return value; // if no match return the value
			}
			
			// Any other UNIT expression is a regex with exactly two groups, number and unit. k/kB
			// returns the number and MB/Megabytes multiplies by 1024, so results are in kB: "12
			// MB" gives "12288". Other units are returned unchanged.
			Pattern p = Pattern.compile(unitExpression);
			Matcher m = p.matcher(value);
			if (!m.find()) return value;	// check if there is a match
			
			if (m.groupCount() !=2) return value;	// not qualified pattern
			String number = m.group(1);
			String unit = m.group(2);

			//now check for standard units as of now not being handled in regular expression
			if (unit.equals("k") || unit.equals("kB")) return number;
			if ("Megabytes".equals(unit) || "MB".equals(unit)) {
				// special handling - convert from MB to kB
				try {
					int retVal = Integer.parseInt(number)*1024;
					return String.valueOf(retVal);
				}
				catch (Exception e) {
				}
			}
		}
		else if (filter.startsWith("EXPR:")) {
			String unitExpression = filter.substring(5).trim();
			if ("".equals(unitExpression)) return value;
			// Returns the first match of a one-group regex; no match, or another group count,
			// leaves the value unchanged.
			Pattern p = Pattern.compile(unitExpression);
			Matcher m = p.matcher(value);
			if (m.find()) {	// check if there is a match
				if (m.groupCount() !=1) return value;	// not qualified pattern
				return m.group(1);
			} 
			return value;
		}
		return value;
	}

}
