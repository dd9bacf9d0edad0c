/*
 * APTStorage bean holding one initiator WWN string, null until set.
 */
package com.renvizo.dc.subsystem.emc.symmetrix.domain;

import com.renvizo.dc.subsystem.emc.symmetrix.driverInterface.base.APTStorage;
import com.renvizo.dc.util.ObjectUtil;

/**
 * One initiator WWN, filled from its wwn element.
 */
public class EMC71SymWwn implements APTStorage {

	/**
	 * Kept exactly as set; no format or case normalisation is applied.
	 */
	private String wwn;

	public String getWwn() {
		return wwn;
	}

	public void setWwn(String wwn) {
		this.wwn = wwn;
	}

	@Override
	public String toString() {
		return ObjectUtil.toDataString(this);
	}
}
