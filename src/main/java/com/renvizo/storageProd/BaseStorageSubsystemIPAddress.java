/*
 * Gives vendor IP address classes a shared ParserObject base whose post-parse step is empty.
 */
package com.renvizo.storageProd;

import com.renvizo.dc.spi.parser.ParserObject;
import com.renvizo.driver.storageAdaptor.StorageSubsystemIPAddress;

/**
 * Base of a storage subsystem's IP address; each vendor's subclass holds the address.
 */
public abstract class BaseStorageSubsystemIPAddress extends ParserObject implements StorageSubsystemIPAddress {

	/**
	 * Does nothing here; a subclass can override it.
	 */
	public void parseLogicalValues() {
	}
}
