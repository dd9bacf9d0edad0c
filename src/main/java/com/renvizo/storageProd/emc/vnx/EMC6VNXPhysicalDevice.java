/*
 * Holds one physical device's name, type, description, IRQ and port number, plus separate Fibre
 * Channel and network detail objects held by reference.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXFibreChannelDeviceData;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXNetworkDeviceData;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXPhysicalDevice;

/**
 * Physical device of a data mover host, from a PhysicalDevice child of a MoverHost element; the worker posts these with the FC descriptors.
 */
public class EMC6VNXPhysicalDevice implements EMCVNXPhysicalDevice {

	private String description;
	/**
	 * irq and portNumber are primitives, so a device where either was never set reads 0 for it.
	 */
	private int irq;
	/**
	 * moverHost is the host's name as text, not a reference to a host object.
	 */
	private String moverHost;
	private String name;
	private int portNumber;
	private String type;
	/**
	 * Both detail references start null and are set independently; nothing here stops both, or
	 * neither, being set, so check for null before reading them.
	 */
	private EMCVNXFibreChannelDeviceData fibreChannelDeviceData;
	private EMCVNXNetworkDeviceData networkDeviceData;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIrq() {
		return irq;
	}

	public void setIrq(int irq) {
		this.irq = irq;
	}

	public String getMoverHost() {
		return moverHost;
	}

	public void setMoverHost(String moverHost) {
		this.moverHost = moverHost;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public EMCVNXFibreChannelDeviceData getFibreChannelDeviceData() {
		return fibreChannelDeviceData;
	}

	public void setFibreChannelDeviceData(EMCVNXFibreChannelDeviceData fibreChannelDeviceData) {
		this.fibreChannelDeviceData = fibreChannelDeviceData;
	}

	public EMCVNXNetworkDeviceData getNetworkDeviceData() {
		return networkDeviceData;
	}

	public void setNetworkDeviceData(EMCVNXNetworkDeviceData networkDeviceData) {
		this.networkDeviceData = networkDeviceData;
	}

	/**
	 * The two detail objects print through their own toString, or as null when unset; irq and
	 * portNumber print unquoted and strings single-quoted.
	 */
	public String toString() {
		return "EMC6VNXPhysicalDevice{" +
				"description='" + description + '\'' +
				", irq=" + irq +
				", moverHost='" + moverHost + '\'' +
				", name='" + name + '\'' +
				", portNumber=" + portNumber +
				", type='" + type + '\'' +
				", fibreChannelDeviceData=" + fibreChannelDeviceData +
				", networkDeviceData=" + networkDeviceData +
				'}';
	}
}
