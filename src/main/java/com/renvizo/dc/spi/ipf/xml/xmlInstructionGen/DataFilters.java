/*
 * JAXB-bound root element DataFilters, whose repeated Filter children map in document order to a
 * list of strings.
 */
package com.renvizo.dc.spi.ipf.xml.xmlInstructionGen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Filter texts that ValueFilter applies to a mapped value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "filter" })
@XmlRootElement(name = "DataFilters")
public class DataFilters {

	@XmlElement(name = "Filter", required = true)
	protected List<String> filter;

	// Never returns null. The list is live.
	public List<String> getFilter() {
		// The list is created on first access and there is no setter, so callers add filters
		// through the returned list.
		if (filter == null) {
			filter = new ArrayList<String>();
		}
		return this.filter;
	}

}
