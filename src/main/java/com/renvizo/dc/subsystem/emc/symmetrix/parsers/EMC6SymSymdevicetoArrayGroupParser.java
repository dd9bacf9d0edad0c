package com.renvizo.dc.subsystem.emc.symmetrix.parsers;

import java.io.File;
import java.util.HashMap;

/**
 * Maps the Symmetrix devices of an array to their array groups.
 *
 */
@SuppressWarnings({"unsupported", "rawtypes"})
public class EMC6SymSymdevicetoArrayGroupParser {

	private String commandHome = null;
	private String strSymId = null;
	private HashMap<String, String> addEnvVars = null;

	/**
	 * Constructor
	 *
	 * @param commandHome
	 */
	public EMC6SymSymdevicetoArrayGroupParser(String commandHome, String strSymid, HashMap<String, String> addEnvVars) {
		this.commandHome = commandHome;
		this.strSymId = strSymid;
		this.addEnvVars = addEnvVars;

	}

	/**
	 * Return the symdev command listing all devices
	 *
	 * @return String[] command
	 */
	public String[] getCommand() {

		// The util receives the array ID along with the command.
		String command = commandHome + File.separator + "symdev" + " -sid " + strSymId + " list -v";

		return new String[] { command };
	}

	// Returns the util's map unchanged for this array.
	public HashMap getSymdeviceToArrayGroupMap() throws Exception {
		String[] objCommand = getCommand();
		String strCommand = objCommand[0];
		return EMC6SymParserUtil.getSymdevicetoArrayGroupMap(strCommand, strSymId, addEnvVars);

	}

}
