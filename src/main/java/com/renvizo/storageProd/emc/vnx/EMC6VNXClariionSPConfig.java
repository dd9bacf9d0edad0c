/*
 * Holds a storage processor's id, revisions and ports; the ports can be supplied as a whole list
 * or added one at a time.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXClariionSPConfig;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXPort;
import java.util.ArrayList;
import java.util.List;

/**
 * Clariion storage processor record, filled by EMC6VNXAllDataParser from a ClariionSPConfig element; each Port child is added to the port list.
 */
public class EMC6VNXClariionSPConfig implements EMCVNXClariionSPConfig {

	private String agentRev;
	private String id;
	private String microcodeRev;
	private List<EMCVNXPort> portList;
	private String storage;

	public String getAgentRev() {
		return agentRev;
	}

	public void setAgentRev(String agentRev) {
		this.agentRev = agentRev;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMicrocodeRev() {
		return microcodeRev;
	}

	public void setMicrocodeRev(String microcodeRev) {
		this.microcodeRev = microcodeRev;
	}

	/**
	 * Returns null until a list has been set or a port added; the stored list itself is returned,
	 * so changes to it change this record.
	 */
	public List<EMCVNXPort> getPortList() {
		return portList;
	}

	/**
	 * Stores the caller's list without copying, so later setPort calls add into that same list;
	 * passing null makes the next setPort start a fresh one.
	 */
	public void setPortList(List<EMCVNXPort> portList) {
		this.portList = portList;
	}

	public void setPort(EMCVNXPort port) {
		if (portList == null)
			portList = new ArrayList<EMCVNXPort>();
		// Appends with no duplicate check, so the same port added twice appears twice.
		portList.add(port);
	}

	public String getStorage() {
		return storage;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}

	public String toString() {
		return "EMC6VNXClariionSPConfig{" +
				"agentRev='" + agentRev + '\'' +
				", id='" + id + '\'' +
				", microcodeRev='" + microcodeRev + '\'' +
				", portList=" + portList +
				", storage='" + storage + '\'' +
				'}';
	}
}
