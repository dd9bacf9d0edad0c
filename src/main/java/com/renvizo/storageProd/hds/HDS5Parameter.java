/*
 * Plain bean holding one name and its value, both as text. The parser fills them through the
 * setters, and toString defers to ObjectUtil.toDataString.
 */
package com.renvizo.storageProd.hds;

import com.renvizo.dc.util.ObjectUtil;
import com.renvizo.driver.storageAdaptor.hds.HDSParameter;

/**
 * One name/value parameter, from a Parameter element under CommParameters.
 */
public class HDS5Parameter implements HDSParameter {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String toString() {
		return ObjectUtil.toDataString(this);
	}
}
