package com.renvizo.dc.util.common.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wrapper for Pattern to allow using named groups. The names are mapped to group numbers, which are what the
 * underlying Java Pattern works with.
 * <p>
 * A reasonable email regex might be: "^(?P&lt;email&gt;[^@]+)@(?P&lt;domain&gt;.*)"
 */
public class NamedGroupPattern {

	/**
	 * The validation pattern
	 */
	private final Pattern pattern;
	/**
	 * This contains a mapping using the group name as the key, and a group number as the value for the same group. For
	 * example, in the pattern "(?P&lt;email&gt;[^@]+)@(?P&lt;domain&gt;.*)", you would have two keys, "email" and
	 * "domain". The key "email" would map to a 1, and the key "domain" would map to a 2. A
	 * <code>LinkedHashMap</code> keeps the iteration order the same as the pattern.
	 */
	private final Map<String, Integer> groupNames;

	/**
	 * Create a named group pattern from java.util.regex style pattern string with group name in the form:
	 * <code>(?P&lt;group_name&gt;pattern)</code>.
	 */
	public NamedGroupPattern(String pattern) {

		// filter out and register
		groupNames = new LinkedHashMap<String, Integer>();
		// The names are stripped before compiling, since Pattern rejects the "?P<name>" form. The
		// map is filled as a side effect.
		String parsed = parsePattern(pattern, groupNames);

		this.pattern = Pattern.compile(parsed);
	}

	/**
	 * Create a named group pattern from java.util.regex style pattern string with group name in the form:
	 * <code>(?P&lt;group_name&gt;pattern)</code>.
	 */
	public NamedGroupPattern(String pattern, int flags) {

		// filter out and register
		groupNames = new LinkedHashMap<String, Integer>();
		String parsed = parsePattern(pattern, groupNames);

		this.pattern = Pattern.compile(parsed, flags);
	}

	/**
	 * You may disable use of named groups in the pattern by asserting that a pattern is both the java.util.regex style
	 * pattern, and has a list of groups.
	 */
	public NamedGroupPattern(String pattern, String ... groupNames) {

		// Names are taken by position, so the first name is group 1. Their count is not checked
		// against the groups in the pattern.
		this(Pattern.compile(pattern), groupNames);
	}

	/**
	 * You may disable use of named groups in the pattern by asserting that a pattern is both the java.util.regex style
	 * pattern, and has a list of groups.
	 */
	public NamedGroupPattern(String pattern, int flags, String ... groupNames) {

		this(Pattern.compile(pattern, flags), groupNames);
	}

	/**
	 * You may disable use of named groups in the pattern by asserting that a pattern is both the java.util.regex style
	 * pattern, and has a list of groups.
	 */
	public NamedGroupPattern(Pattern pattern, String ... groupNames) {

		this.pattern = pattern;
		this.groupNames = mapGroupNamesToIndex(groupNames);
	}

	/**
	 * This regular expression will locate the inline group name modifier so we can replace with an ordinary group
	 * modifier for the java.util.regex.Pattern which does not use the "?P<name>" format that we support.
	 */
	private static final Pattern INLINE_GROUP_PATTERN = Pattern.compile("(\\()\\?P<([^>]+)>");

	/**
	 * Parse this pattern for inline group names.
	 */
	private static String parsePattern(String pattern, Map<String, Integer> groupNames) {

		// All capturing groups are counted, in order of appearance. For example,
		// "(?P<user>[^@]+)@(?P<host>.*)" compiles as "([^@]+)@(.*)" with user=1 and host=2.
		StringBuilder sb = new StringBuilder(pattern.length());
		Matcher m = INLINE_GROUP_PATTERN.matcher(pattern);
		int start = 0;
		// group numbers start at one
		int i = 1;
		while (m.find()) {
			// Keep the text before the match and the opening parenthesis, dropping only
			// "?P<name>".
			sb.append(pattern.substring(start, m.start())).append(m.group(1));
			i += countCapturingGroups(pattern.substring(start, m.start()));
			start = m.end();
			// A repeated name takes the later number but keeps its first position in iteration
			// order.
			groupNames.put(m.group(2), i);
			i++;
		}
		// Copy the rest after the last named group. With no named groups the pattern comes back
		// unchanged.
		sb.append(pattern.substring(start, pattern.length()));
		return sb.toString();
	}

	/**
	 * Count the capturing groups opened in a fragment of a java.util.regex pattern.
	 */
	private static int countCapturingGroups(String s) {

		int count = 0;
		boolean inClass = false;
		for (int j = 0; j < s.length(); j++) {
			char c = s.charAt(j);
			if (c == '\\') {
				j++;
			} else if (inClass) {
				if (c == ']') {
					inClass = false;
				}
			} else if (c == '[') {
				inClass = true;
			} else if (c == '(' && (j + 1 >= s.length() || s.charAt(j + 1) != '?'
					|| (s.startsWith("?<", j + 1) && !s.startsWith("?<=", j + 1) && !s.startsWith("?<!", j + 1)))) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Convert array of names to a map from each name to its group number (array index plus one); if a name is
	 * repeated, its last index wins.
	 */
	private static Map<String, Integer> mapGroupNamesToIndex(String[] groupNames) {

		Map<String, Integer> map = new LinkedHashMap<String, Integer>();
		// An empty array gives an empty map.
		for (int i = 0; i < groupNames.length; i++) {
			map.put(groupNames[i], i + 1);
		}
		return map;
	}

	/**
	 * @return Original Pattern object without any group name information.
	 */
	public Pattern getPattern() {

		return pattern;
	}

	/**
	 * @return The source regular expression of the underlying pattern.
	 */
	public String pattern() {
		return getPattern().pattern();
	}

	/**
	 * @return The match flags of the underlying pattern.
	 */
	public int flags() {
		return getPattern().flags();
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder(getPattern().toString());
		if (!groupNames.isEmpty()) {
			// For example "(x)(y) {a=1, b=2}". With no names, only the regex is shown.
			sb.append(" ").append(groupNames);
		}
		return sb.toString();
	}

	public NamedGroupMatcher matcher(CharSequence input) {

		// Every matcher gets the same map instance.
		return new NamedGroupMatcher(pattern.matcher(input), groupNames);
	}

	/**
	 * Collection of named groups. The iteration order should resemble the order of the names in the pattern.
	 */
	public Collection<String> getGroupNames() {

		// This is a read-only view backed by the map, in insertion order.
		return Collections.unmodifiableSet(groupNames.keySet());
	}
}
