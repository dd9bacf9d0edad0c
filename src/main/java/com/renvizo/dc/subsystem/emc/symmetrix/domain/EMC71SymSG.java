/*
 * Bean wrapping a single EMC71SymSGInfo, exposed as APTStorage.
 */
package com.renvizo.dc.subsystem.emc.symmetrix.domain;

import com.renvizo.dc.subsystem.emc.symmetrix.driverInterface.base.APTStorage;
import com.renvizo.dc.util.ObjectUtil;

/**
 * A storage group of "symsg list -v -output xml_element", filled from its SG element: the object
 * the "SG" listing returns, holding the group's SG_Info.
 */
public class EMC71SymSG implements APTStorage {

	private EMC71SymSGInfo sgInfo;

	/**
	 * The accessors are named EMCSymSGInfo rather than after the field, so the bean property is
	 * EMCSymSGInfo; the value is null until set.
	 */
	public EMC71SymSGInfo getEMCSymSGInfo() {
		return sgInfo;
	}

	public void setEMCSymSGInfo(EMC71SymSGInfo sgInfo) {
		this.sgInfo = sgInfo;
	}

	@Override
	public String toString() {
		return ObjectUtil.toDataString(this);
	}
}
