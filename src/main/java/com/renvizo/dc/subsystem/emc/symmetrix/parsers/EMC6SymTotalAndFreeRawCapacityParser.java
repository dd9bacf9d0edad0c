package com.renvizo.dc.subsystem.emc.symmetrix.parsers;

import java.io.File;
import java.util.HashMap;

/**
 * Collects the total and free raw capacity of an EMC Symmetrix array.
 *
 */
@SuppressWarnings({"rawtypes", "unsupported"})
public class EMC6SymTotalAndFreeRawCapacityParser {

	private String commandHome = null;
	private String strSymId = null;
	private HashMap<String, String> addEnvVars = null;

	/**
	 * Constructor
	 *
	 * @param commandHome
	 */
	public EMC6SymTotalAndFreeRawCapacityParser(String commandHome, String strSymid, HashMap<String, String> addEnvVars) {
		this.commandHome = commandHome;
		this.strSymId = strSymid;
		this.addEnvVars = addEnvVars;
	}

	/**
	 * Return the symdisk command listing disks by disk group
	 *
	 * @return String[] command
	 */
	public String[] getCommand() {

		// Disks are listed grouped by disk group so the util can total raw capacity.
		String command = commandHome + File.separator + "symdisk" + " -sid " + strSymId + " list -by_diskgroup";
		return new String[] { command };
	}

	// Returns the capacity map from the util unchanged. Its keys are defined there.
	public HashMap getTotalAndFreeRawCapacity() throws Exception {
		String[] objCommand = getCommand();
		String strCommand = objCommand[0];
		return EMC6SymParserUtil.getTotalAndFreeRawCapaciy(strCommand, addEnvVars);
	}

}
