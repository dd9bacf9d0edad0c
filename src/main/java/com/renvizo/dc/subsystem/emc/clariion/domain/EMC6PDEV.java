/*
 * Parser-filled bean for a disk's common attributes, exposed through the PDEV interface; it has no
 * derived values, so its hook is empty.
 */
package com.renvizo.dc.subsystem.emc.clariion.domain;

import com.renvizo.dc.spi.parser.ParserObject;
import com.renvizo.dc.subsystem.emc.clariion.driverInterface.base.PDEV;
import com.renvizo.dc.util.ObjectUtil;

/**
 * A physical disk; the attributes every array's disk has.
 */
public class EMC6PDEV extends ParserObject implements PDEV
{
	private String objectID;
	private String name;
	/**
	 * A long holds sizes past the int limit of 2147483647 KB, about 2 TB.
	 */
	private long capacityInKB;
	private String serialNumber;
	private String vendor;
	/**
	 * An int field, so it reads 0 until setArrayGroup runs.
	 */
	private int arrayGroup;

	public String getObjectID() {
		return objectID;
	}

	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getCapacityInKB() {
		return capacityInKB;
	}

	public void setCapacityInKB(long capacityInKB) {
		this.capacityInKB = capacityInKB;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public int getArrayGroup() {
		return arrayGroup;
	}

	public void setArrayGroup(int arrayGroup) {
		this.arrayGroup = arrayGroup;
	}

	public String toString() {
		return ObjectUtil.toDataString(this);
	}

	/**
	 * ParseProcessor still calls this once the object is complete, so the method must exist even
	 * though nothing is derived.
	 */
	public void parseLogicalValues() {
		// Nothing to fill in here
	}
}
