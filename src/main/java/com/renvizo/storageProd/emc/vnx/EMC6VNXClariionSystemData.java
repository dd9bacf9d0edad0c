/*
 * Holds the model and software version of a Clariion back end as two plain string properties with
 * a toString; neither value is parsed or checked.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXClariionSystemData;

/**
 * Clariion back end of a storage system (model and software version), from a ClariionSystemData element.
 */
public class EMC6VNXClariionSystemData implements EMCVNXClariionSystemData {

	private String model;
	private String softwareVersion;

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

	/**
	 * Both values print single-quoted; an unset value shows as 'null'.
	 */
	public String toString() {
		return "EMC6VNXClariionSystemData{" +
				"model='" + model + '\'' +
				", softwareVersion='" + softwareVersion + '\'' +
				'}';
	}
}
