/*
 * Turns connector-parameter JSON into a name-to-value map and finds the unique parameter's value
 * through the name stored under UNIQUE_PARAM_KEY.
 */
package com.renvizo.dc.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the connector parameters of a SubSystemConnection (after base64 decoding). They are a
 * JSON list of parameters, each <code>{"name": ..., "value": ..., "unique": true|false}</code>;
 * the parameter marked unique identifies the subsystem (e.g. its address).
 */
public class ConfigUtil {

	/**
	 * Key under which getConnectorParams keeps the name of the unique parameter.
	 */
	public static final String UNIQUE_PARAM_KEY = "uniqueParam";

	/**
	 * @return the parameters by name; the name of the unique one is kept under
	 *         {@link #UNIQUE_PARAM_KEY}. Empty when the text is empty or not a parameter list.
	 */
	public static HashMap<String, String> getConnectorParams(String connectorParams) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Null or blank text returns the empty map rather than an error.
		if (connectorParams == null || connectorParams.trim().isEmpty())
			return params;
		try {
			List<Map<String, Object>> list = JSONUtil.getMapFromObjectList(connectorParams);
			for (Map<String, Object> param : list) {
				// An entry with no name is stored under the key "null" by String.valueOf.
				String name = String.valueOf(param.get("name"));
				Object value = param.get("value");
				// Numbers and booleans become their text form; a JSON null value stays null.
				params.put(name, value == null ? null : String.valueOf(value));
				// Accepts either Boolean true or the string "true"; if several entries are marked,
				// the last one wins.
				if (Boolean.TRUE.equals(param.get("unique")) || "true".equals(param.get("unique")))
					params.put(UNIQUE_PARAM_KEY, name);
			}
		} catch (Exception e) {
			LogWriter.log.error("Unable to read connector params: " + connectorParams, e);
		}
		return params;
	}

	/**
	 * @return the value of the parameter marked unique, or null when there is none.
	 */
	public static String getUniqueConnectorParam(String connectorParams) {
		return getUniqueConnectorParam(getConnectorParams(connectorParams));
	}

	public static String getUniqueConnectorParam(Map<String, String> connectorParams) {
		if (connectorParams == null)
			return null;
		String name = connectorParams.get(UNIQUE_PARAM_KEY);
		// Two lookups: the stored name, then its value. For example,
		// [{"name":"host","value":"srv1","unique":"true"}] gives {host=srv1, uniqueParam=host}, so
		// this returns srv1.
		return name == null ? null : connectorParams.get(name);
	}
}
