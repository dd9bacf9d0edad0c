/*
 * A plain HashMap from title to parsed value, adding no members.
 */
package com.renvizo.dc.spi.parser;

import java.util.HashMap;

/**
 * One parsed record: the parsed values keyed by their title.
 */
public class ParseResultObject extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

}
