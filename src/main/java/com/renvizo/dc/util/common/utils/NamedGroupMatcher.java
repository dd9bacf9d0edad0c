/*
 * Lets callers read regex capture groups by name. A caller-supplied map turns each name into a
 * group index of the wrapped Matcher. matches() must run, and succeed, before group() can read
 * anything.
 */
package com.renvizo.dc.util.common.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Matcher of a {@link NamedGroupPattern}: groups can be fetched by the names given in the pattern.
 */
public class NamedGroupMatcher {

	private final Matcher matcher;
	private final Map<String, Integer> groupNames;

	public NamedGroupMatcher(Matcher matcher, Map<String, Integer> groupNames) {
		this.matcher = matcher;
		this.groupNames = groupNames;
	}

	public boolean matches() {
		return matcher.matches();
	}

	/**
	 * @return the text of the named group, or null when the name is unknown or the group did not
	 *         take part in the match.
	 */
	public String group(String groupName) {
		Integer index = groupNames.get(groupName);
		if (index == null)
			return null;
		// Matcher.group throws IllegalStateException when no match has succeeded, and
		// IndexOutOfBoundsException when the mapped index is above the pattern's group count.
		return matcher.group(index);
	}

	public Collection<String> getGroupNames() {
		return Collections.unmodifiableSet(groupNames.keySet());
	}
}
