/*
 * Runs the NetBackup nbstl -L command through the subsystem connector and turns its "label: value"
 * stdout lines into a list of storage lifecycle policy objects, each holding its own list of
 * destinations. Parsing depends on line order: a Name line starts a new policy, a line whose label
 * contains "Use for" starts a new destination on the current policy, and other labels fill in
 * whichever policy or destination was started last. Lines without a colon, and labels that match
 * no branch, are ignored. When the command yields no stdout list, an empty list is returned.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.ipfjavaimpl;

import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.ipf.java.JavaInstructionImplInterface;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu60.NetBackup60SLPDestination;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu60.NetBackup60StorageLifecyclePolicy;
import com.renvizo.dc.util.LogWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetStorageLifeCyclePoliciesInstructionImpl implements JavaInstructionImplInterface {

    /* (non-Javadoc)
     *
     * @see com.renvizo.dc.spi.ipf.java.JavaInstructionImplInterface#process(com.renvizo.dc.spi.driver.DriverConfig,
     * com.renvizo.dc.spi.connector.SubSystemConnector, java.lang.String, java.util.HashMap,
     * java.lang.Object[]) */
    @Override
    public Object process(DriverConfig subSystemConfig, SubSystemConnector subSystemConnector, String operationType,
            HashMap<String, String> context, Object... args) throws Exception {

        LogWriter.log.info("Executing JavaInstructionImpl " + this.getClass().getName());

        // The path is software home + netbackup/bin/admincmd/nbstl, and " -L" is appended to the
        // same string, so the connector receives program and option as one command line; with home
        // /opt/x on Unix this is "/opt/x/netbackup/bin/admincmd/nbstl -L".
        String CMD_NBSTL = subSystemConfig.getSubsystemSoftwareHome() + File.separator + "netbackup" + File.separator
                + "bin" + File.separator + "admincmd" + File.separator + "nbstl -L";
        String asLine = null; // Used to hold line output from  stdout

        // retrieve storage life cycle policies
        CommandStatus cmdStatus = subSystemConnector.getCommandResult(CMD_NBSTL);

        List<String> aoVect = cmdStatus.getStdout();

        if (aoVect == null) { // If nothing returned, log and return

            LogWriter.log.info("Storage Life Cycle Policies not available!");

            // An empty list, not null, is returned, so the caller gets the same type whether or
            // not output came back.
            return new ArrayList<NetBackup60StorageLifecyclePolicy>();
        }

        // The exit status is only logged; the lines are parsed whatever its value.
        LogWriter.log.debug("Got the NBSTL. Data size --> " + aoVect.size() + ". Exit Status --> " + cmdStatus.getExitStatus());

        // Process the returned SLP Data.
        List<NetBackup60StorageLifecyclePolicy> data = new ArrayList<NetBackup60StorageLifecyclePolicy>(); // This vector holds parsed data
        String asTmpStr = null; // Temp string used in substringing data
        // aoItem and slpDest hold the policy and the destination started last, and carry that
        // state across loop iterations for the labels that follow.
        NetBackup60StorageLifecyclePolicy aoItem = null; // Temporary data object
        NetBackup60SLPDestination slpDest = null;

        int aiSize = aoVect.size();

        String label = null;
        for (int aiNo = 0; aiNo < aiSize; aiNo++) // Walk through data items
        {

            asLine = aoVect.get(aiNo); // Get the next textline

            if (asLine.indexOf(':') == -1) // if no colon, continue
            {
                continue;
            }

            // The label is the text before the first colon and the value is the text after it, so
            // "   Retention Level: 5 (3 months)" gives label "Retention Level" and value "5 (3
            // months)"; a colon inside the value stays part of the value.
            label = asLine.substring(0, asLine.indexOf(':')).trim();
            LogWriter.log.debug(asLine);
            // compareTo == 0 is an exact, case-sensitive match on the trimmed label.
            if (label.compareTo("Name") == 0) // What to do if it is the first data item per op
            {
                aoItem = new NetBackup60StorageLifecyclePolicy();
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                aoItem.setName(asTmpStr);
                // Each new policy starts with an empty destination list, which the first State
                // branch below relies on to tell policy lines from destination lines.
                aoItem.setDestinations(new ArrayList<NetBackup60SLPDestination>());
                data.add(aoItem);
            } else if (label.compareTo("Data Classification") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                // The values *NULL* and (none specified), in any case, are stored as null rather
                // than as text; the destination fields below follow the same rule.
                aoItem.setDataClassification(asTmpStr.equalsIgnoreCase("*NULL*")
                        || asTmpStr.equalsIgnoreCase("(none specified)") ? null : asTmpStr);
            } else if (label.compareTo("Duplication job priority") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                // A non-numeric value throws NumberFormatException, which is not caught here and
                // propagates out of process.
                aoItem.setDuplicationJobPriority(Integer.parseInt(asTmpStr));
            } else if (label.compareTo("State") == 0 && aoItem.getDestinations().isEmpty()) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                aoItem.setState(asTmpStr.equals("active"));
            } else if (label.compareTo("Version") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                aoItem.setVersion(Integer.parseInt(asTmpStr));
            } else if (label.indexOf("Use for") != -1) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                slpDest = new NetBackup60SLPDestination();
                aoItem.getDestinations().add(slpDest);
                // "backup", ignoring case, becomes "B"; any other value becomes "D".
                slpDest.setUseFor(asTmpStr.equalsIgnoreCase("backup") ? "B" : "D");
                LogWriter.log.debug("Got line: " + asTmpStr);
            } else if (label.compareTo("Storage Unit") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                slpDest.setStorageUnit(asTmpStr.equalsIgnoreCase("*NULL*")
                        || asTmpStr.equalsIgnoreCase("(none specified)") ? null : asTmpStr);
            } else if (label.compareTo("Volume Pool") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                slpDest.setVolumeGroup(asTmpStr.equalsIgnoreCase("*NULL*")
                        || asTmpStr.equalsIgnoreCase("(none specified)") ? null : asTmpStr);
            } else if (label.compareTo("Server Group") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                slpDest.setServerGroup(asTmpStr.equalsIgnoreCase("*NULL*")
                        || asTmpStr.equalsIgnoreCase("(none specified)") ? null : asTmpStr);
            } else if (label.compareTo("Retention Type") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                // Fixed maps to F, Staged capacity managed to S, and Expire after duplication to
                // E; any other text maps to null.
                slpDest.setRetentionType(asTmpStr.equalsIgnoreCase("Fixed") ? "F"
                        : (asTmpStr.equalsIgnoreCase("Staged capacity managed") ? "S" : (asTmpStr
                                .equalsIgnoreCase("Expire after duplication") ? "E" : null)));
            } else if (label.compareTo("Retention Level") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                try {
                    // Only values with a parenthesised description are parsed: "5 (3 months)"
                    // gives "5", the text before the first space, and so level 5; "(none
                    // specified)" or a bare "5" leaves the level unset, and a failing substring or
                    // parse sets it to -1.
                    if (!asTmpStr.equalsIgnoreCase("(none specified)") && asTmpStr.indexOf("(") != -1) {
                        slpDest.setRetentionLevel(Integer.parseInt(asTmpStr.substring(0, asTmpStr.indexOf(" "))));
                    }
                } catch (Exception e) {
                    slpDest.setRetentionLevel(-1);
                }
            } else if (label.compareTo("Alternate Read Server") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                slpDest.setAlternateReadServer(asTmpStr.equalsIgnoreCase("*NULL*")
                        || asTmpStr.equalsIgnoreCase("(none specified)") ? null : asTmpStr);
            } else if (label.compareTo("Preserve Multiplexing") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                // Any value other than "false" (ignoring case) counts as true.
                slpDest.setPreserveMultiplexing(!asTmpStr.equalsIgnoreCase("false"));
            } else if (label.compareTo("State") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                slpDest.setState(asTmpStr.equalsIgnoreCase("active"));
            } else if (label.compareTo("Source") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                // The source is kept exactly as written, for example "0 (client)".
                slpDest.setSource(asTmpStr);
            }
        }

        return data;
    }
}
