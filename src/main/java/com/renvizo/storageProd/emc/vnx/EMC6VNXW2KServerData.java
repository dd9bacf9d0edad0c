/*
 * Plain bean for the computer name, domain and joined flag of one server. A parser fills it
 * through the setters, the getters read it back, and toString prints all three fields for logging.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXW2KServerData;

/**
 * Windows 2000 domain membership of a CIFS server, from a W2KServerData element.
 */
public class EMC6VNXW2KServerData implements EMCVNXW2KServerData {

	private String compName;
	private String domain;
	/**
	 * False until set, because a boolean field defaults to false, so an element without this value
	 * reads as not joined.
	 */
	private boolean domainJoined;

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public boolean isDomainJoined() {
		return domainJoined;
	}

	public void setDomainJoined(boolean domainJoined) {
		this.domainJoined = domainJoined;
	}

	public String toString() {
		return "EMC6VNXW2KServerData{" +
				"compName='" + compName + '\'' +
				", domain='" + domain + '\'' +
				", domainJoined=" + domainJoined +
				'}';
	}
}
