/*
 * Plain bean for one named component with an integer value and a description. The parser fills it
 * through the setters, and toString defers to ObjectUtil.toDataString.
 */
package com.renvizo.storageProd.hds;

import com.renvizo.dc.util.ObjectUtil;
import com.renvizo.driver.storageAdaptor.hds.HDSComponent;

/**
 * One component of an array (name, value, description), from a Component element under its StorageArray.
 */
public class HDS5Component implements HDSComponent {

	private String name;
	/**
	 * Stays 0 when never set, so a missing value cannot be told apart from a reported 0.
	 */
	private int value;
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String toString() {
		return ObjectUtil.toDataString(this);
	}
}
