package com.renvizo.dc.subsystem.cisco.cisco.domain;

import com.renvizo.dc.subsystem.cisco.cisco.driverInterface.CiscoSNMPVsanInt;

import java.io.Serializable;

/**
 * Holds one VSAN row. The int fields start at zero and the name at null, so an unset field looks
 * the same as a stored zero. Serializable because the Zoning workflow posts the list of VSANs to
 * the receiver (ciscoSaveVsans) as it posts the zone members.
 */
public class CiscoSNMPVsan implements CiscoSNMPVsanInt, Serializable {

	private int vsanAdminState;
	/**
	 * Zero until set, so a zero index cannot be told apart from one that was never assigned.
	 */
	private int vsanIndex;
	private String vsanName;
	private int vsanOperState;
	private int vsanRowStatus;



	public int getVsanAdminState() {
		return vsanAdminState;
	}

	public void setVsanAdminState(int vsanAdminState) {
		this.vsanAdminState = vsanAdminState;
	}

	public int getVsanIndex() {
		return vsanIndex;
	}

	public void setVsanIndex(int vsanIndex) {
		this.vsanIndex = vsanIndex;
	}

	public String getVsanName() {
		return vsanName;
	}

	public void setVsanName(String vsanName) {
		this.vsanName = vsanName;
	}

	public int getVsanOperState() {
		return vsanOperState;
	}

	public void setVsanOperState(int vsanOperState) {
		this.vsanOperState = vsanOperState;
	}

	public int getVsanRowStatus() {
		return vsanRowStatus;
	}

	public void setVsanRowStatus(int vsanRowStatus) {
		this.vsanRowStatus = vsanRowStatus;
	}

	public void finalize() throws Throwable {

	}

}
