/*
 * Holds four string properties (vdm, name, mover and state), with a toString that prints each one
 * single-quoted.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXVdm;

/**
 * Virtual data mover record, filled by EMC6VNXAllDataParser from a Vdm element.
 */
public class EMC6VNXVdm implements EMCVNXVdm {

	private String vdm;
	private String name;
	/**
	 * mover is stored as text, not as a reference to a mover record, so matching it to a mover is
	 * left to the caller.
	 */
	private String mover;
	private String state;

	public String getVdm() {
		return vdm;
	}

	public void setVdm(String vdm) {
		this.vdm = vdm;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMover() {
		return mover;
	}

	public void setMover(String mover) {
		this.mover = mover;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String toString() {
		return "EMC6VNXVdm{" +
				"vdm='" + vdm + '\'' +
				", name='" + name + '\'' +
				", mover='" + mover + '\'' +
				", state='" + state + '\'' +
				'}';
	}
}
