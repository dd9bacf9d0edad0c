/*
 * Plain bean for one disk drive, filled by the parser through its setters and printed through
 * ObjectUtil.toDataString. It keeps both the object ID of an array group as text and an array
 * group number.
 */
package com.renvizo.storageProd.hds;

import com.renvizo.dc.util.ObjectUtil;
import com.renvizo.driver.storageAdaptor.hds.HDSPDEV;

/**
 * A disk drive of a Hitachi array, from a PDEV element (under an ArrayGroup, or of the whole StorageArray).
 */
public class HDS5PDEV implements HDSPDEV {

	private String arrayGroupObjectID;
	private String diskType;
	private String model;
	private String serialNumber;
	/**
	 * Stays 0 when never set, so an absent rpm cannot be told apart from a reported 0.
	 */
	private int rpm;
	private String role;
	private String objectID;
	private String name;
	/**
	 * A number kept apart from arrayGroupObjectID; the two are set independently, and nothing here
	 * keeps them consistent.
	 */
	private int arrayGroup;
	/**
	 * A long kilobyte count, so capacities past the int limit of 2147483647 KB still fit.
	 */
	private long capacityInKB;

	public String getArrayGroupObjectID() {
		return arrayGroupObjectID;
	}

	public void setArrayGroupObjectID(String arrayGroupObjectID) {
		this.arrayGroupObjectID = arrayGroupObjectID;
	}

	public String getDiskType() {
		return diskType;
	}

	public void setDiskType(String diskType) {
		this.diskType = diskType;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public int getRpm() {
		return rpm;
	}

	public void setRpm(int rpm) {
		this.rpm = rpm;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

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

	public int getArrayGroup() {
		return arrayGroup;
	}

	public void setArrayGroup(int arrayGroup) {
		this.arrayGroup = arrayGroup;
	}

	public long getCapacityInKB() {
		return capacityInKB;
	}

	public void setCapacityInKB(long capacityInKB) {
		this.capacityInKB = capacityInKB;
	}

	public String toString() {
		return ObjectUtil.toDataString(this);
	}
}
