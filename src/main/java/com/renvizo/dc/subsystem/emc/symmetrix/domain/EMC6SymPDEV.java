/*
 * Parser-filled bean for one Symmetrix disk, exposed as APTStorage rather than a disk interface;
 * every value is set one by one through setters and none is derived afterwards.
 */
package com.renvizo.dc.subsystem.emc.symmetrix.domain;

import com.renvizo.dc.spi.parser.ParserObject;
import com.renvizo.dc.subsystem.emc.symmetrix.driverInterface.base.APTStorage;
import com.renvizo.dc.util.ObjectUtil;

/**
 * A Symmetrix physical disk, as "symdisk list -v" describes it.
 */
public class EMC6SymPDEV extends ParserObject implements APTStorage {

	private String objectID;
	private String name;
	/**
	 * Exact size in kilobytes as a long, separate from the rated size below.
	 */
	private long capacityInKB;
	/**
	 * Rated size in gigabytes as a float; it is not computed from capacityInKB or kept in step
	 * with it.
	 */
	private float ratedCapacityGB;
	private String serialNumber;
	private String vendor;
	/**
	 * Product identifier as parsed text.
	 */
	private String productId;
	/**
	 * An int field, so it reads 0 until setArrayGroup runs.
	 */
	private int arrayGroup;
	/**
	 * Director name and interface id are plain strings as parsed.
	 */
	private String directorName;
	private String interfaceId;
	/**
	 * Revolutions per minute as an int, 0 until set.
	 */
	private int speedInRPM;
	private String driveType;
	/**
	 * Spare and hot-spare flags are kept as raw text, not booleans, so callers interpret the value
	 * themselves.
	 */
	private String strSpareDisk;
	private String strHotSpare;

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

	public float getRatedCapacityGB() {
		return ratedCapacityGB;
	}

	public void setRatedCapacityGB(float ratedCapacityGB) {
		this.ratedCapacityGB = ratedCapacityGB;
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

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getArrayGroup() {
		return arrayGroup;
	}

	public void setArrayGroup(int arrayGroup) {
		this.arrayGroup = arrayGroup;
	}

	public String getDirectorName() {
		return directorName;
	}

	public void setDirectorName(String directorName) {
		this.directorName = directorName;
	}

	public String getInterfaceId() {
		return interfaceId;
	}

	public void setInterfaceId(String interfaceId) {
		this.interfaceId = interfaceId;
	}

	public int getSpeedInRPM() {
		return speedInRPM;
	}

	public void setSpeedInRPM(int speedInRPM) {
		this.speedInRPM = speedInRPM;
	}

	public String getDriveType() {
		return driveType;
	}

	public void setDriveType(String driveType) {
		this.driveType = driveType;
	}

	public String getStrSpareDisk() {
		return strSpareDisk;
	}

	public void setStrSpareDisk(String strSpareDisk) {
		this.strSpareDisk = strSpareDisk;
	}

	public String getStrHotSpare() {
		return strHotSpare;
	}

	public void setStrHotSpare(String strHotSpare) {
		this.strHotSpare = strHotSpare;
	}

	public String toString() {
		return ObjectUtil.toDataString(this);
	}

	/**
	 * Empty because no field is derived from another, so the raw strings above stay as parsed.
	 */
	public void parseLogicalValues() {
		// Nothing to fill in here
	}
}
