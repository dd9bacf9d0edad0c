/*
 * Holds a host storage domain's id, name and raw path list, which are set and read through the
 * HostStorageDomain interface; its text form comes from ObjectUtil.toDataString.
 */
package com.renvizo.storageProd;

import com.renvizo.dc.spi.parser.ParserObject;
import com.renvizo.dc.util.ObjectUtil;
import com.renvizo.driver.storageAdaptor.HostStorageDomain;

import java.util.ArrayList;

/**
 * A host storage domain (host group) of an array port: its object id, name and the paths through it.
 * The path list is the caller's own list, not a copy.
 */
public class BaseHostStorageDomain extends ParserObject implements HostStorageDomain {
	private String objectID;

	private String name;

	/**
	 * A raw ArrayList, so element types are never checked; it is null until setPaths is called.
	 */
	private ArrayList paths;

	/**
	 * Empty, so no value is derived after parsing and the getters return exactly what the setters
	 * stored.
	 */
	public void parseLogicalValues() {
	}

	@Override
	public String getObjectID() {
		return objectID;
	}

	@Override
	public void setObjectID(String objectId) {
		this.objectID = objectId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public ArrayList getPaths() {
		return paths;
	}

	@Override
	public void setPaths(ArrayList paths) {
		this.paths = paths;
	}

	@Override
	public String toString() {
		return ObjectUtil.toDataString(this);
	}
}
