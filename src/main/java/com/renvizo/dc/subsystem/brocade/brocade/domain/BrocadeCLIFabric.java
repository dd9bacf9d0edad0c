/*
 * Bean for one fabric that holds just its name, which stays null until setFabricName runs; it is
 * exposed through the BrocadeCLIFabricInt type.
 */
package com.renvizo.dc.subsystem.brocade.brocade.domain;

import com.renvizo.dc.subsystem.brocade.brocade.driverInterface.BrocadeCLIFabricInt;

/**
 * One fabric of the fabric command output; only its name is kept.
 */
public class BrocadeCLIFabric implements BrocadeCLIFabricInt {

	private String fabricName;

	public String getFabricName() {
		return fabricName;
	}

	public void setFabricName(String fabricName) {
		this.fabricName = fabricName;
	}
}
