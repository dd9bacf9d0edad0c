/*
 * Wraps a lower-level failure as a checked exception of the utility package; the cause is the only
 * state it carries.
 */
package com.renvizo.dc.util.common.utils;

/**
 * Checked exception of the common utilities, e.g. a host name or address that cannot be resolved.
 */
public class UtilsException extends Exception {

	private static final long serialVersionUID = 1L;

	public UtilsException(Throwable cause) {
		super(cause);
	}
}
