package com.renvizo.parser.util;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.util.LogWriter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * The Row parser class. This will deal with output of row format.
 * Only supports the Name Attribute - value pair in each line
 */
public class RowParser implements Parser{
	
	@Override
	public List<HostResourceObject> parse(List<String> output) {
		// No title filter and no instance mark, so every attribute is kept and the first attribute
		// name seen starts each record.
		return parse(output, null, null);
	}
	
	private Set<String> getTitleSet(String title) {
		// Null means no filter, so all attributes are kept.
		if(title == null) return null;
		StringTokenizer st = new StringTokenizer(title, ","); /* EG: EEPROMData,TXData,RXData */
		Set<String> set = new HashSet<String>();
		while(st.hasMoreTokens()) {
			// Tokens are not trimmed, so "A, B" keeps " B" with its leading space.
			set.add(st.nextToken());
		}
		return set;
	}

	/**
	 * @param outputs The Output to parse
	 * @param titleStr The titles to keep, comma separated
	 * @param instance_mark The Line that marks the beginning of a new section
	 */
	@Override
	public List<HostResourceObject> parse(List<String> outputs, String titleStr, String instance_mark) {
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Parsing Row type output.");
		
		boolean has_title = false;
		Set<String> titleSet = getTitleSet(titleStr);
		if(titleSet != null) has_title = true;
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Is title configured? -->"+has_title);
		
		
		List<HostResourceObject> parseResultList = null;
		HostResourceObject hro = null;
		String currentTitle = null;
		String first_title = null;
		
		String prev_title = null;
		for (int i = 0; i < outputs.size(); i++) {

			String line = outputs.get(i);
			//First check for the title mark. If the title is found,
			//then create new model resource.
			if(line.trim().length() == 0) continue;
			// Lines with no ":" delimiter are treated as continuations of the previous value.
			int index = ParserUtil.getAttrDelimiterIndex(new String[]{":"}, line);
			if (index == -1) {
				//if it is not the instance delimiter then append to previous items value
				//EG: A: val
				//   ue2
				if (null != prev_title) {
					// The text is appended with no separator. After an attribute the filter
					// dropped, prev_title is null and continuation lines are discarded too.
					hro.put(prev_title, hro.get(prev_title) + line.trim()); // values spanning multi-lines
				}
				continue;
			}
			currentTitle = line.substring(0, index).trim();
			// The instance mark is checked before the title filter, so a new record starts even
			// when the mark itself is not a kept title.
			if (instance_mark != null && instance_mark.equals(currentTitle)) {
				// Need to add the prev HRO and create new one.
				if (hro != null) {
					if (parseResultList == null) {
						parseResultList = new ArrayList<HostResourceObject>();
					}
					parseResultList.add(hro);
				}
				hro = new HostResourceObject();
			}
			if (titleSet == null || titleSet.contains(currentTitle)) {
				if (instance_mark == null) {
					// if instance mark is not given, then assume the first title
					// as instance mark
					if (first_title == null) {
						// save the first title
						first_title = currentTitle;
					}
					// Every repeat of the first kept title closes the current record and opens a
					// new one.
					if (currentTitle.equals(first_title)) {
						if (hro != null) {
							if (parseResultList == null) {
								parseResultList = new ArrayList<HostResourceObject>();
							}
							parseResultList.add(hro);
						}
						hro = new HostResourceObject();
					}
				}
				if (hro == null) {
					hro = new HostResourceObject();
				}
				if (index < line.length()) {// cater for and empty value e.g.: "A:"
					hro.put(currentTitle, line.substring(index + 1).trim());
				}
				prev_title = currentTitle;
			} else {
				// Ignore the Attibute
				prev_title = null;
			}
		}
		if (hro != null) {
			if (parseResultList == null) {
				parseResultList = new ArrayList<HostResourceObject>();
			}
			parseResultList.add(hro);
		}
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Parse Results -->"+parseResultList);
		// Null, not an empty list, when no record was built.
		return parseResultList;
	}

}
