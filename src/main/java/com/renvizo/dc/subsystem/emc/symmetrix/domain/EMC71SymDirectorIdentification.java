/*
 * Bean for one director and port pair, set through its setters; unlike the ParserObject beans it
 * holds no server and has no derived-value hook.
 */
package com.renvizo.dc.subsystem.emc.symmetrix.domain;

import com.renvizo.dc.subsystem.emc.symmetrix.driverInterface.EMCSymDirectorIdentification;
import com.renvizo.dc.util.ObjectUtil;

/**
 * A director and port of a masking view, filled from its Director_Identification element.
 */
public class EMC71SymDirectorIdentification implements EMCSymDirectorIdentification {

	private String dir;
	/**
	 * Port kept as text, like the director, with no numeric parsing.
	 */
	private String port;

	@Override
	public String getDir() {
		return dir;
	}

	@Override
	public void setDir(String dir) {
		this.dir = dir;
	}

	@Override
	public String getPort() {
		return port;
	}

	@Override
	public void setPort(String port) {
		this.port = port;
	}

	@Override
	public String toString() {
		return ObjectUtil.toDataString(this);
	}
}
