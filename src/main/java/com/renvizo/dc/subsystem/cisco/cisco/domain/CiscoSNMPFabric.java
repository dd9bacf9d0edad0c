/*
 * Bean for one switch fabric that holds only its name, null until set, and is exposed through the
 * CiscoSNMPFabricInt type.
 */
package com.renvizo.dc.subsystem.cisco.cisco.domain;

import com.renvizo.dc.subsystem.cisco.cisco.driverInterface.CiscoSNMPFabricInt;

/**
 * One fabric of the switch; only its name is kept.
 */
public class CiscoSNMPFabric implements CiscoSNMPFabricInt {

	private String fabricName;

	public String getFabricName() {
		return fabricName;
	}

	public void setFabricName(String name) {
		this.fabricName = name;
	}
}
