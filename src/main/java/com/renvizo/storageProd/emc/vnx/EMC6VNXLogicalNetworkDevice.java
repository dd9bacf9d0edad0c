/*
 * Holds one logical network device's mover, name, type, speed and member interfaces, plus a
 * virtual device data object held by reference.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXLogicalNetworkDevice;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXVirtualDeviceData;

/**
 * Logical network device of a data mover, from a LogicalNetworkDevice element of the mover query.
 */
public class EMC6VNXLogicalNetworkDevice implements EMCVNXLogicalNetworkDevice {

	/**
	 * interfaces is a single string rather than a list, so splitting it into individual interfaces
	 * is left to the caller.
	 */
	private String interfaces;
	private String mover;
	private String name;
	/**
	 * speed stays a raw string, so a value and its unit, if any, arrive together exactly as given.
	 */
	private String speed;
	private String type;
	private EMCVNXVirtualDeviceData virtualDeviceData;

	public String getInterfaces() {
		return interfaces;
	}

	public void setInterfaces(String interfaces) {
		this.interfaces = interfaces;
	}

	public String getMover() {
		return mover;
	}

	public void setMover(String mover) {
		this.mover = mover;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public EMCVNXVirtualDeviceData getVirtualDeviceData() {
		return virtualDeviceData;
	}

	public void setVirtualDeviceData(EMCVNXVirtualDeviceData virtualDeviceData) {
		this.virtualDeviceData = virtualDeviceData;
	}

	/**
	 * virtualDeviceData prints through its own toString, or as null when never set; string fields
	 * print single-quoted.
	 */
	public String toString() {
		return "EMC6VNXLogicalNetworkDevice{" +
				"interfaces='" + interfaces + '\'' +
				", mover='" + mover + '\'' +
				", name='" + name + '\'' +
				", speed='" + speed + '\'' +
				", type='" + type + '\'' +
				", virtualDeviceData=" + virtualDeviceData +
				'}';
	}
}
