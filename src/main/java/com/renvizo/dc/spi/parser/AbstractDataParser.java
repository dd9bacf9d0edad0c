/*
 * Base for parsers that keeps a string map of attributes with typed readers, and an Iterable entry
 * point that buffers every line before parsing.
 */
package com.renvizo.dc.spi.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the parser attributes. Parsers that read a whole list get the Iterable form from here.
 */
public abstract class AbstractDataParser implements Parser {

	private final Map<String, String> attributes = new HashMap<String, String>();

	public void setAttributes(Map<String, String> attributes) {
		// Merges: keys not in the argument stay, and duplicates are overwritten.
		this.attributes.putAll(attributes);
	}

	public void setAttribute(String attrName, String attrValue) {
		attributes.put(attrName, attrValue);
	}

	public String getAttribute(String attrName) {
		return attributes.get(attrName);
	}

	/**
	 * A missing or blank attribute gives 0.
	 */
	public int getIntAttribute(String attrName) {
		String value = getAttribute(attrName);
		// " 12 " gives 12; text such as "abc" throws NumberFormatException.
		return (value == null || value.trim().length() == 0) ? 0 : Integer.parseInt(value.trim());
	}

	public boolean getBoolAttribute(String attrName) {
		// Only a value equal to "true", ignoring case, gives true; null or anything else gives
		// false.
		return Boolean.parseBoolean(getAttribute(attrName));
	}

	public Iterable<ParseResultObject> parse(Iterable<String> output) {
		List<String> lines = new ArrayList<String>();
		for (String line : output) {
			lines.add(line);
		}
		return parse(lines);
	}
}
