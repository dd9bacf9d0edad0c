/*
 * Holds one disk's position (bus, enclosure and disk number), identity and state as plain
 * properties, with a toString for logs.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXClariionDiskConfig;

/**
 * Clariion disk record, filled by EMC6VNXAllDataParser from a ClariionDiskConfig element.
 */
public class EMC6VNXClariionDiskConfig implements EMCVNXClariionDiskConfig {

	/**
	 * bus, diskNumber and enclosureNumber are primitives, so an unset position reads as 0, which a
	 * caller cannot tell from a real 0; check another field, such as name, before trusting them.
	 */
	private int bus;
	/**
	 * capacity is numeric but usedCapacity and remappedBlocks stay raw strings, so any arithmetic
	 * between capacity and usedCapacity needs usedCapacity parsed first; no unit is recorded with
	 * either.
	 */
	private long capacity;
	private int diskNumber;
	private int enclosureNumber;
	private String name;
	private String productId;
	private String remappedBlocks;
	private String serialNumber;
	/**
	 * state is the string as given; no fixed set of values is checked here.
	 */
	private String state;
	private String storage;
	private String usedCapacity;
	private String vendorId;

	/**
	 * The getters and setters below only store and return; no value is validated or converted.
	 */
	public int getBus() {
		return bus;
	}

	public void setBus(int bus) {
		this.bus = bus;
	}

	public long getCapacity() {
		return capacity;
	}

	public void setCapacity(long capacity) {
		this.capacity = capacity;
	}

	public int getDiskNumber() {
		return diskNumber;
	}

	public void setDiskNumber(int diskNumber) {
		this.diskNumber = diskNumber;
	}

	public int getEnclosureNumber() {
		return enclosureNumber;
	}

	public void setEnclosureNumber(int enclosureNumber) {
		this.enclosureNumber = enclosureNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getRemappedBlocks() {
		return remappedBlocks;
	}

	public void setRemappedBlocks(String remappedBlocks) {
		this.remappedBlocks = remappedBlocks;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStorage() {
		return storage;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}

	public String getUsedCapacity() {
		return usedCapacity;
	}

	public void setUsedCapacity(String usedCapacity) {
		this.usedCapacity = usedCapacity;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	/**
	 * Fields print in declaration order, with numbers unquoted and strings single-quoted, so an
	 * unset string shows as 'null'.
	 */
	public String toString() {
		return "EMC6VNXClariionDiskConfig{" +
				"bus=" + bus +
				", capacity=" + capacity +
				", diskNumber=" + diskNumber +
				", enclosureNumber=" + enclosureNumber +
				", name='" + name + '\'' +
				", productId='" + productId + '\'' +
				", remappedBlocks='" + remappedBlocks + '\'' +
				", serialNumber='" + serialNumber + '\'' +
				", state='" + state + '\'' +
				", storage='" + storage + '\'' +
				", usedCapacity='" + usedCapacity + '\'' +
				", vendorId='" + vendorId + '\'' +
				'}';
	}
}
