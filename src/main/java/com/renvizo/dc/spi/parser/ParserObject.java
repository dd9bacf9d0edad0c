/*
 * Serializable base for parsed domain objects that holds the source server and requires a hook for
 * derived values.
 */
package com.renvizo.dc.spi.parser;

import java.io.Serializable;

/**
 * Base of the objects ParseProcessor fills attribute by attribute. Once an object is complete it
 * gets the server it was read from and then parseLogicalValues.
 */
public abstract class ParserObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Protected so subclasses can read the server when they derive values.
	 */
	protected String server;

	public void setServer(String server) {
		this.server = server;
	}

	/**
	 * Derives the values that are computed from the parsed attributes.
	 */
	public abstract void parseLogicalValues();
}
