/*
 * Parser-filled bean that links a host's name and address to an array port and a path, with no
 * derived values.
 */
package com.renvizo.dc.subsystem.emc.symmetrix.domain.base;

import com.renvizo.dc.spi.parser.ParserObject;
import com.renvizo.dc.subsystem.emc.symmetrix.driverInterface.base.HostInfo;
import com.renvizo.dc.util.ObjectUtil;

/*
 * This class represents the HostInfo Object: a host seen through one array port.
 */
public class BaseHostInfo extends ParserObject implements HostInfo {

	private String ipAddress;
	private String name;
	private String objectID;
	/**
	 * Port as an int, 0 until set, while the port's WWN is kept separately as text.
	 */
	private int portID;
	private String portWWN;
	/**
	 * Holds the object ID of a path as text, not the path object itself.
	 */
	private String pathObjectId;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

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

	public int getPortID() {
		return portID;
	}

	public void setPortID(int portID) {
		this.portID = portID;
	}

	public String getPortWWN() {
		return portWWN;
	}

	public void setPortWWN(String portWWN) {
		this.portWWN = portWWN;
	}

	public String getPathObjectId() {
		return pathObjectId;
	}

	public void setPathObjectId(String pathObjectId) {
		this.pathObjectId = pathObjectId;
	}

	public String toString() {
		return ObjectUtil.toDataString(this);
	}

	/**
	 * Empty because every field is set directly by the parser and nothing is derived.
	 */
	public void parseLogicalValues() {
		// Nothing to fill in here
	}
}
