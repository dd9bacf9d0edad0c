/*
 * Holds one control station's network settings, clock, version and two status objects as plain
 * properties. Nothing is parsed or validated, so every value is the string handed to its setter.
 * The status and standby status are separate EMCVNXStatus references, and toString prints every
 * field for logs.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXControlStation;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXStatus;

/**
 * Control station record, filled by EMC6VNXAllDataParser from a ControlStation element and its Status and StandbyStatus children.
 */
public class EMC6VNXControlStation implements EMCVNXControlStation {

	private String address;
	private String dnsDomain;
	/**
	 * dnsServers is a single string, not a list; how several servers are separated is decided by
	 * whoever sets it.
	 */
	private String dnsServers;
	private String gateway;
	private String hostname;
	private String ipv6Address;
	private String ipv6Gateway;
	/**
	 * Kept as a string, so any caller that computes with a prefix length such as 64 must parse it
	 * first.
	 */
	private String ipv6PrefixLength;
	private String netmask;
	private String ntpServer;
	private String slot;
	/**
	 * A separate reference from status: setting one never affects the other, and each stays null
	 * until it is set.
	 */
	private EMCVNXStatus standbyStatus;
	/**
	 * time and timeZone are kept as separate raw strings; nothing here combines them into a point
	 * in time.
	 */
	private String time;
	private String timeZone;
	private String type;
	private String version;
	/**
	 * getStatus returns the stored object itself, so a caller that changes it changes this record
	 * too.
	 */
	private EMCVNXStatus status;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDnsDomain() {
		return dnsDomain;
	}

	public void setDnsDomain(String dnsDomain) {
		this.dnsDomain = dnsDomain;
	}

	public String getDnsServers() {
		return dnsServers;
	}

	public void setDnsServers(String dnsServers) {
		this.dnsServers = dnsServers;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getIpv6Address() {
		return ipv6Address;
	}

	public void setIpv6Address(String ipv6Address) {
		this.ipv6Address = ipv6Address;
	}

	public String getIpv6Gateway() {
		return ipv6Gateway;
	}

	public void setIpv6Gateway(String ipv6Gateway) {
		this.ipv6Gateway = ipv6Gateway;
	}

	public String getIpv6PrefixLength() {
		return ipv6PrefixLength;
	}

	public void setIpv6PrefixLength(String ipv6PrefixLength) {
		this.ipv6PrefixLength = ipv6PrefixLength;
	}

	public String getNetmask() {
		return netmask;
	}

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

	public String getNtpServer() {
		return ntpServer;
	}

	public void setNtpServer(String ntpServer) {
		this.ntpServer = ntpServer;
	}

	public String getSlot() {
		return slot;
	}

	public void setSlot(String slot) {
		this.slot = slot;
	}

	public EMCVNXStatus getStandbyStatus() {
		return standbyStatus;
	}

	public void setStandbyStatus(EMCVNXStatus standbyStatus) {
		this.standbyStatus = standbyStatus;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public EMCVNXStatus getStatus() {
		return status;
	}

	public void setStatus(EMCVNXStatus status) {
		this.status = status;
	}

	/**
	 * Both status objects print through their own toString, or as null when unset; every string
	 * field prints single-quoted in declaration order, with standbyStatus between slot and time.
	 */
	public String toString() {
		return "EMC6VNXControlStation{" +
				"address='" + address + '\'' +
				", dnsDomain='" + dnsDomain + '\'' +
				", dnsServers='" + dnsServers + '\'' +
				", gateway='" + gateway + '\'' +
				", hostname='" + hostname + '\'' +
				", ipv6Address='" + ipv6Address + '\'' +
				", ipv6Gateway='" + ipv6Gateway + '\'' +
				", ipv6PrefixLength='" + ipv6PrefixLength + '\'' +
				", netmask='" + netmask + '\'' +
				", ntpServer='" + ntpServer + '\'' +
				", slot='" + slot + '\'' +
				", standbyStatus=" + standbyStatus +
				", time='" + time + '\'' +
				", timeZone='" + timeZone + '\'' +
				", type='" + type + '\'' +
				", version='" + version + '\'' +
				", status=" + status +
				'}';
	}
}
