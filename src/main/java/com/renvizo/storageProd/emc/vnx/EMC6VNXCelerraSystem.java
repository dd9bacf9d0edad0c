/*
 * Carries one Celerra system's identity strings and its status object as plain get/set properties,
 * with a toString for logging.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXCelerraSystem;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXStatus;

/**
 * Celerra system record, filled by EMC6VNXAllDataParser from a CelerraSystem element and its Status child.
 */
public class EMC6VNXCelerraSystem implements EMCVNXCelerraSystem {

	private String celerra;
	private String productName;
	private String serial;
	private String type;
	private String version;
	/**
	 * wwCid is kept as the raw string, with no format check.
	 */
	private String wwCid;
	/**
	 * Held by reference: the EMCVNXStatus passed to setStatus is the same object getStatus
	 * returns, so later changes to it show here.
	 */
	private EMCVNXStatus status;

	public String getCelerra() {
		return celerra;
	}

	public void setCelerra(String celerra) {
		this.celerra = celerra;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getWwCid() {
		return wwCid;
	}

	public void setWwCid(String wwCid) {
		this.wwCid = wwCid;
	}

	public EMCVNXStatus getStatus() {
		return status;
	}

	public void setStatus(EMCVNXStatus status) {
		this.status = status;
	}

	/**
	 * Strings print single-quoted, so an unset field shows as 'null' in quotes; status prints
	 * through its own toString, or as a bare null when unset.
	 */
	public String toString() {
		return "EMC6VNXCelerraSystem{" +
				"celerra='" + celerra + '\'' +
				", productName='" + productName + '\'' +
				", serial='" + serial + '\'' +
				", type='" + type + '\'' +
				", version='" + version + '\'' +
				", wwCid='" + wwCid + '\'' +
				", status=" + status +
				'}';
	}
}
