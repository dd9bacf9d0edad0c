/*
 * Ties one DNS domain name to a mover, with its protocol and servers, as four plain string
 * properties.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXMoverDnsDomain;

/**
 * DNS domain of a data mover, from a MoverDnsDomain element of the mover query.
 */
public class EMC6VNXMoverDnsDomain implements EMCVNXMoverDnsDomain {

	private String mover;
	private String name;
	private String protocol;
	/**
	 * servers is one string, not a list, so several servers stay in whatever joined form the
	 * setter received.
	 */
	private String servers;

	public String getMover() {
		return mover;
	}

	public void setMover(String mover) {
		this.mover = mover;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getServers() {
		return servers;
	}

	public void setServers(String servers) {
		this.servers = servers;
	}

	/**
	 * All four fields print single-quoted, and an unset one shows as 'null'.
	 */
	public String toString() {
		return "EMC6VNXMoverDnsDomain{" +
				"mover='" + mover + '\'' +
				", name='" + name + '\'' +
				", protocol='" + protocol + '\'' +
				", servers='" + servers + '\'' +
				'}';
	}
}
