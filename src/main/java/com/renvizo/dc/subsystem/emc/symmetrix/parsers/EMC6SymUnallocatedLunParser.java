package com.renvizo.dc.subsystem.emc.symmetrix.parsers;

import java.io.File;
import java.util.HashMap;

/**
 * Counts the unallocated LUNs of an EMC Symmetrix array.
 *
 */
@SuppressWarnings({"rawtypes", "unsupported"})
public class EMC6SymUnallocatedLunParser {

	private String commandHome = null;
	private String strSymId = null;
	private HashMap<String, String> addEnvVars = null;

	/**
	 * Constructor
	 *
	 * @param commandHome
	 */
	public EMC6SymUnallocatedLunParser(String commandHome, String strSymid, HashMap<String, String> addEnvVars) {
		this.commandHome = commandHome;
		this.strSymId = strSymid;
		this.addEnvVars = addEnvVars;
	}

	/**
	 * Return the symcfg command listing available director addresses
	 *
	 * @return String[] command
	 */
	public String[] getCommand() {

		// "-available" limits the listing to free director addresses.
		String command = commandHome + File.separator + "symcfg" + " -sid " + strSymId + " list -dir all -address -available";

		return new String[] { command };
	}

	// The count is whatever getNextAddressAvailable derives from the available-address listing.
	public int getUnalloactedLuns() throws Exception {
		String[] objCommand = getCommand();
		String strCommand = objCommand[0];
		return EMC6SymParserUtil.getNextAddressAvailable(strCommand, addEnvVars);
	}

}
