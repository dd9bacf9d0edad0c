/*
 * Holds four plain string properties for a Symmetrix back end, with a toString for logs.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXSymmetrixSystemData;

/**
 * Symmetrix back end of a storage system, from a SymmetrixSystemData element.
 */
public class EMC6VNXSymmetrixSystemData implements EMCVNXSymmetrixSystemData {

	/**
	 * Every field, local included, is kept as the text that was set.
	 */
	private String local;
	private String model;
	private String softwareVersion;
	/**
	 * upTime stays a raw string; no duration is parsed from it.
	 */
	private String upTime;

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}

	public String getUpTime() {
		return upTime;
	}

	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}

	/**
	 * All four fields print single-quoted, and an unset one shows as 'null'.
	 */
	public String toString() {
		return "EMC6VNXSymmetrixSystemData{" +
				"local='" + local + '\'' +
				", model='" + model + '\'' +
				", softwareVersion='" + softwareVersion + '\'' +
				", upTime='" + upTime + '\'' +
				'}';
	}
}
