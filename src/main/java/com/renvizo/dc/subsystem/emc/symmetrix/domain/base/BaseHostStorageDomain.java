/*
 * Parser-filled bean for a named storage group with an object ID and a list of paths, with no
 * derived values.
 */
package com.renvizo.dc.subsystem.emc.symmetrix.domain.base;

import com.renvizo.dc.spi.parser.ParserObject;
import com.renvizo.dc.subsystem.emc.symmetrix.driverInterface.base.HostStorageDomain;
import com.renvizo.dc.util.ObjectUtil;

import java.util.ArrayList;

/*
 * This class represents the HostStorageDomain (storage group) Object.
 */
public class BaseHostStorageDomain extends ParserObject implements HostStorageDomain {

	private String name;
	private String objectID;
	/**
	 * A raw ArrayList, so its element type is not checked; it is null until setPaths runs.
	 */
	private ArrayList paths;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getObjectID() {
		return objectID;
	}

	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it affect this domain.
	 */
	public ArrayList getPaths() {
		return paths;
	}

	public void setPaths(ArrayList paths) {
		this.paths = paths;
	}

	public String toString() {
		return ObjectUtil.toDataString(this);
	}

	public void parseLogicalValues() {
		// Nothing to fill in here
	}
}
