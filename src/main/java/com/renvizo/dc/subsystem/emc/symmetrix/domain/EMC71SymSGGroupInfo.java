/*
 * Field-less APTStorage bean; no instance carries state of its own, and instances differ only by
 * identity.
 */
package com.renvizo.dc.subsystem.emc.symmetrix.domain;

import com.renvizo.dc.subsystem.emc.symmetrix.driverInterface.base.APTStorage;
import com.renvizo.dc.util.ObjectUtil;

/**
 * The SG_group_info element of a storage group. AllDataParser skips that element, so it carries
 * no values.
 */
public class EMC71SymSGGroupInfo implements APTStorage {

	@Override
	public String toString() {
		return ObjectUtil.toDataString(this);
	}
}
