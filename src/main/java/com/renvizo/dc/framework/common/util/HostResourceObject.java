/*
 * Stores a host resource row as a name-to-value map. The typed accessors read and write the fixed
 * XmlUtil keys, so the same values are also visible as plain map entries.
 */
package com.renvizo.dc.framework.common.util;

import java.util.HashMap;

/**
 * One row of host resource data: its values keyed by name. The object name, class name and server
 * are kept as entries under the keys XmlUtil reads them from.
 */
public class HostResourceObject extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	/**
	 * Casts whatever is stored under the key, so a non-String value there fails here with
	 * ClassCastException.
	 */
	public String getObjectName() {
		return (String) get(XmlUtil.OBJECT_NAME);
	}

	public void setObjectName(String objectName) {
		put(XmlUtil.OBJECT_NAME, objectName);
	}

	public String getClassName() {
		return (String) get(XmlUtil.OBJECT_CLASS);
	}

	public void setClassName(String className) {
		put(XmlUtil.OBJECT_CLASS, className);
	}

	public String getServer() {
		return (String) get(XmlUtil.SERVER_NAME);
	}

	public void setServer(String server) {
		put(XmlUtil.SERVER_NAME, server);
	}

	/** The marker row ConfigurableParser writes where a new instance starts in the output. */
	public boolean isInstanceBreak() {
		// Comparing from the literal is null safe: a row without an instruction id is not a break.
		return "instanceBreak".equals(get(XmlUtil.INSTRUCTION_ID));
	}
}
