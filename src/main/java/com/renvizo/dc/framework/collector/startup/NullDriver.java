/*
 * Supplies one shared do-nothing Driver: every call returns null or an empty result, so a thread
 * can hold a driver before it receives a real one.
 */
package com.renvizo.dc.framework.collector.startup;

import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.ValidationStatus;

import java.util.Collections;
import java.util.Iterator;

/**
 * The driver a probe thread holds until it is given a real one: it does nothing and returns no
 * data.
 */
public class NullDriver implements Driver {

	/**
	 * Created when the class loads, and the private constructor keeps it the only instance.
	 */
	private static final NullDriver INSTANCE = new NullDriver();

	private NullDriver() {
	}

	public static Driver getInstance() {
		return INSTANCE;
	}

	public void init(DriverConfig driverConfig) {
	}

	public void unload() {
	}

	public ValidationStatus validateConnection(DriverConfig driverConfig) {
		return null;
	}

	public Object getData(String cmd, Object... args) {
		return null;
	}

	/**
	 * Returns an empty iterator rather than null, so a caller can loop over the operations without
	 * a null check.
	 */
	public Iterator getSupportedOperations(DriverConfig driverConfig) {
		return Collections.emptyIterator();
	}

	public DriverConfig getConfig() {
		return null;
	}
}
