/*
 * Holds one mover network interface's addressing (IP, mask, broadcast, MAC, VLAN), its device and
 * mover, and whether it is up, as plain properties.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXMoverInterface;

/**
 * Network interface of a data mover, from a MoverInterface element of the mover query.
 */
public class EMC6VNXMoverInterface implements EMCVNXMoverInterface {

	private String broadcastAddr;
	private String device;
	private String ipAddress;
	/**
	 * ipVersion is a string, not an enum, so ipAddress and netMask are never checked against it.
	 */
	private String ipVersion;
	private String macAddr;
	private String mover;
	private String name;
	private String netMask;
	/**
	 * Defaults to false, so an interface whose state was never set reads as down.
	 */
	private boolean up;
	/**
	 * Defaults to 0 when never set, which a caller cannot tell apart from an explicit VLAN 0.
	 */
	private int vlanid;

	public String getBroadcastAddr() {
		return broadcastAddr;
	}

	public void setBroadcastAddr(String broadcastAddr) {
		this.broadcastAddr = broadcastAddr;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getIpVersion() {
		return ipVersion;
	}

	public void setIpVersion(String ipVersion) {
		this.ipVersion = ipVersion;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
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

	public String getNetMask() {
		return netMask;
	}

	public void setNetMask(String netMask) {
		this.netMask = netMask;
	}

	public boolean isUp() {
		return up;
	}

	public void setUp(boolean up) {
		this.up = up;
	}

	public int getVlanid() {
		return vlanid;
	}

	/**
	 * Any int is accepted; no VLAN range is enforced here.
	 */
	public void setVlanid(int vlanid) {
		this.vlanid = vlanid;
	}

	/**
	 * Text fields print single-quoted and up and vlanid unquoted, so an untouched record shows
	 * up=false, vlanid=0.
	 */
	public String toString() {
		return "EMC6VNXMoverInterface{" +
				"broadcastAddr='" + broadcastAddr + '\'' +
				", device='" + device + '\'' +
				", ipAddress='" + ipAddress + '\'' +
				", ipVersion='" + ipVersion + '\'' +
				", macAddr='" + macAddr + '\'' +
				", mover='" + mover + '\'' +
				", name='" + name + '\'' +
				", netMask='" + netMask + '\'' +
				", up=" + up +
				", vlanid=" + vlanid +
				'}';
	}
}
