/*
 * Decodes base64 text to a UTF-8 string, either through processString, which throws
 * Base64FormatException, or through decode, which logs the error and returns null.
 */
package com.renvizo.dc.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Decodes base64 text (e.g. the connectorParams of a SubSystemConnection) to a UTF-8 string.
 */
public class Base64Decoder {

	private final String encoded;

	public Base64Decoder(String encoded) {
		this.encoded = encoded;
	}

	public String processString() throws Base64FormatException {
		// Null gets the checked error here instead of a NullPointerException from replaceAll.
		if (encoded == null)
			throw new Base64FormatException("No base64 text");
		try {
			// line breaks allowed; any other character outside the alphabet makes the text not base64
			return new String(Base64.getDecoder().decode(encoded.replaceAll("\\s", "")), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			// The decoder's IllegalArgumentException is rethrown as the checked
			// Base64FormatException with the same message.
			throw new Base64FormatException(e.getMessage());
		}
	}

	/**
	 * @return the decoded text, or null (logged) when the text is not base64.
	 */
	public static String decode(String encoded) {
		try {
			return new Base64Decoder(encoded).processString();
		} catch (Base64FormatException e) {
			// For both null and malformed input the caller gets null, so null cannot tell the two
			// apart.
			LogWriter.log.error("Unable to decode base64 text: " + e.getMessage());
			return null;
		}
	}
}
