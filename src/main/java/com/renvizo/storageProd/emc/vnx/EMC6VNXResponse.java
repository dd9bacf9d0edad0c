/*
 * Holds a reply's values as fixed by the constructor; no setters exist.
 */
package com.renvizo.storageProd.emc.vnx;

/**
 * One HTTP reply of the Control Station: status code, status text and the body bytes (null when
 * the reply had no content).
 */
public class EMC6VNXResponse {
	private int statusCode;
	private String statusText;
	private byte[] content;

	public EMC6VNXResponse(int statusCode, String statusText, byte[] content) {
		this.statusCode = statusCode;
		this.statusText = statusText;
		this.content = content;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusText() {
		return statusText;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller that writes into it changes this
	 * response.
	 */
	public byte[] getContent() {
		return content;
	}
}
