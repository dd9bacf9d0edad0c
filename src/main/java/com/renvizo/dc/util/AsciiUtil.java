/*
 * Tests only the ASCII ranges, so accented and other Unicode letters give false.
 */
package com.renvizo.dc.util;

/**
 * Character tests limited to the ASCII letters.
 */
public class AsciiUtil {

	public static boolean isUpper(char c) {
		return c >= 'A' && c <= 'Z';
	}

	public static boolean isAlpha(char c) {
		return isUpper(c) || (c >= 'a' && c <= 'z');
	}
}
