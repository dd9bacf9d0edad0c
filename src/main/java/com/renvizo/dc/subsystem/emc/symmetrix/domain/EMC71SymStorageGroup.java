/*
 * APTStorage bean holding only a storage group name, which is null until setName runs; it has no
 * server or derived-value hook.
 */
package com.renvizo.dc.subsystem.emc.symmetrix.domain;

import com.renvizo.dc.subsystem.emc.symmetrix.driverInterface.base.APTStorage;
import com.renvizo.dc.util.ObjectUtil;

/**
 * A storage group associated with a FAST policy, filled from its Storage_Group element.
 */
public class EMC71SymStorageGroup implements APTStorage {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return ObjectUtil.toDataString(this);
	}
}
