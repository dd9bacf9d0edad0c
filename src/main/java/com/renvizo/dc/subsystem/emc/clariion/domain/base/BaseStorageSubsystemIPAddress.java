/*
 * Parser-filled bean holding one address string, with no derived values.
 */
package com.renvizo.dc.subsystem.emc.clariion.domain.base;

import com.renvizo.dc.spi.parser.ParserObject;
import com.renvizo.dc.subsystem.emc.clariion.driverInterface.base.StorageSubsystemIPAddress;
import com.renvizo.dc.util.ObjectUtil;

/*
 * This class represents the management IP address of a storage subsystem.
 */
public class BaseStorageSubsystemIPAddress extends ParserObject implements StorageSubsystemIPAddress {

	/**
	 * Stored as given; nothing here checks or parses the address format.
	 */
	private String ipAddress;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String toString() {
		return ObjectUtil.toDataString(this);
	}

	/**
	 * Empty because the address needs no derivation, but ParseProcessor still calls it after
	 * filling.
	 */
	public void parseLogicalValues() {
		// Nothing to fill in here
	}
}
