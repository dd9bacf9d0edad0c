/*
 * Wraps a single domain string, with a toString that prints it single-quoted, or as 'null' when
 * unset.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXNT40ServerData;

/**
 * Windows NT 4.0 domain of a CIFS server, from an NT40ServerData element.
 */
public class EMC6VNXNT40ServerData implements EMCVNXNT40ServerData {

	private String domain;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String toString() {
		return "EMC6VNXNT40ServerData{" +
				"domain='" + domain + '\'' +
				'}';
	}
}
