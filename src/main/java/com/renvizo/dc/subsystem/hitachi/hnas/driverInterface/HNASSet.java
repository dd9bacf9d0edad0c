/*
 * Contract for one stripe set record, used so callers need not depend on HNAS11Set. There is no
 * setter for the device-id list, so callers fill it by adding to the returned list.
 */
package com.renvizo.dc.subsystem.hitachi.hnas.driverInterface;

import java.io.Serializable;
import java.util.List;

/**
 * A stripe set of a span, in the span's set list.
 */
public interface HNASSet extends Serializable {

	public String getSetName();

	public void setSetName(String setName);

	public String getTierName();

	public void setTierName(String tierName);

	/**
	 * The live list: the span parser adds the ids of the set's system drives to it.
	 */
	public List<Long> getDeviceIdList();
}
