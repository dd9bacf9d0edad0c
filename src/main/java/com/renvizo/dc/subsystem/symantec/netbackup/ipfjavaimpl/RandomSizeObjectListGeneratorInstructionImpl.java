/*
 * Builds a list of storage lifecycle policy objects whose length depends on a random size, without
 * running any command. The process method reads a "min,max" setting, draws a random size in that
 * range, and divides it by a fixed per-object size to get a block count. getCommandOutput then
 * produces that many copies of a fixed 18-line text block in the "label: value" form, and the same
 * line-label parser used for real policy output turns each block into one policy with its
 * destinations. The test and main methods run the size and count steps with fixed ranges instead
 * of the setting.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.ipfjavaimpl;

import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.ipf.java.JavaInstructionImplInterface;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu60.NetBackup60SLPDestination;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu60.NetBackup60StorageLifecyclePolicy;
import com.renvizo.dc.util.LogWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class RandomSizeObjectListGeneratorInstructionImpl implements JavaInstructionImplInterface {

    /**
     * This is the divisor that turns a random size into a block count. Integer division drops the
     * remainder, so 2000 gives 3 blocks and any size below 650 gives none.
     */
    private static final int SIZE_OF_ONE_OBJECT = 650;

    @Override
    public Object process(DriverConfig subSystemConfig, SubSystemConnector subSystemConnector, String operationType,
            HashMap<String, String> context, Object... args) throws Exception {

        // If the setting is missing, the null check below skips parsing and min and max both stay
        // 0.
        String params = subSystemConfig.getUserConfigurableParam().getValue("LOAD_TEST_OBJECT_SIZE");
        LogWriter.log.info("LOAD_TEST_OBJECT_SIZE: " + params);

        // min max params
        int min = 0;
        int max = 0;

        // "min,max" as in the sleep-time setting. A failed parse leaves min at 0. A single
        // value or a failed parse of max sets max to min, so the size is exactly min.
        if (params != null && params.trim().length() > 0) {
            String[] minMax = params.split(",");
            try {
                min = Integer.parseInt(minMax[0].trim());
            } catch (Exception e) {}
            try {
                max = Integer.parseInt(minMax[1].trim());
            } catch (Exception e) {
                max = min;
            }
        }

        LogWriter.log.info("Executing JavaInstructionImpl " + this.getClass().getName());

        /* generate random number shifted with minimum and max limits param i.e. min and max */
        int fileSize = generateRndInt(min, max);
        // The size lies between min and max inclusive. With the setting absent it is 0, so no
        // blocks are generated and the result is an empty list.
        LogWriter.log.info("Random LOAD_TEST_OBJECT_SIZE: " + fileSize);

        /* calculate the number of objects needed in the output of the getCommandOutput method */
        List<String> aoVect = getCommandOutput(fileSize / SIZE_OF_ONE_OBJECT);

        if (aoVect == null) { // If nothing returned, log and return

            LogWriter.log.info("Storage Life Cycle Policies not available!");

            return new ArrayList<NetBackup60StorageLifecyclePolicy>();
        }

        // Process the returned SLP Data.
        List<NetBackup60StorageLifecyclePolicy> data = new ArrayList<NetBackup60StorageLifecyclePolicy>(); // This vector holds parsed data

        String asLine = null; // Used to hold one line of the output
        String asTmpStr = null; // Temp string used in substringing data
        NetBackup60StorageLifecyclePolicy aoItem = null; // Temporary data object
        NetBackup60SLPDestination slpDest = null;

        // Each block holds 18 lines, so the size is 18 times the block count.
        int aiSize = aoVect.size();

        String label = null;
        for (int aiNo = 0; aiNo < aiSize; aiNo++) // Walk through data items
        {

            asLine = aoVect.get(aiNo); // Get the next textline

            if (asLine.indexOf(':') == -1) // if no colon, continue
            {
                continue;
            }

            // The label is the trimmed text before the first colon; for " Operation  1
            // Use for: 0 (backup)" it is "Operation  1              Use for".
            label = asLine.substring(0, asLine.indexOf(':')).trim();

            // Each generated block has exactly one Name line, so each block yields exactly one
            // policy.
            if (label.compareTo("Name") == 0) // What to do if it is the first data item per op
            {
                aoItem = new NetBackup60StorageLifecyclePolicy();
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                aoItem.setName(asTmpStr);
                aoItem.setDestinations(new ArrayList<NetBackup60SLPDestination>());
                // The policy is added to the list at once; later lines in the loop change it in
                // place through aoItem.
                data.add(aoItem);
            } else if (label.compareTo("Data Classification") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                // The generated value "(none specified)" is stored as null, as is "*NULL*", in any
                // case.
                aoItem.setDataClassification(asTmpStr.equalsIgnoreCase("*NULL*")
                        || asTmpStr.equalsIgnoreCase("(none specified)") ? null : asTmpStr);
            } else if (label.compareTo("Duplication job priority") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                // The generated value "0" parses to 0; non-numeric text would throw
                // NumberFormatException out of process.
                aoItem.setDuplicationJobPriority(Integer.parseInt(asTmpStr));
            } else if (label.compareTo("State") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                // The state is true only for an exact, case-sensitive "active".
                aoItem.setState(asTmpStr.equals("active"));
            } else if (label.compareTo("Version") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                // The generated value "2" parses to 2.
                aoItem.setVersion(Integer.parseInt(asTmpStr));
            } else if (label.indexOf("Use for") != -1) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                slpDest = new NetBackup60SLPDestination();
                // The new destination is attached to the current policy, and later destination
                // labels write into it through slpDest.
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
                // The generated value "Net" is kept as is.
                slpDest.setVolumeGroup(asTmpStr.equalsIgnoreCase("*NULL*")
                        || asTmpStr.equalsIgnoreCase("(none specified)") ? null : asTmpStr);
            } else if (label.compareTo("Server Group") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                // The generated value "Any" is kept as is.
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
                    // For the generated "5 (3 months)", the text before the first space is "5", so
                    // the level is 5. A value without "(" leaves the level unset, and a failing
                    // substring or parse sets it to -1.
                    if (!asTmpStr.equalsIgnoreCase("(none specified)") && asTmpStr.indexOf("(") != -1) {
                        slpDest.setRetentionLevel(Integer.parseInt(asTmpStr.substring(0, asTmpStr.indexOf(" "))));
                    }
                } catch (Exception e) {
                    slpDest.setRetentionLevel(-1);
                }
            } else if (label.compareTo("Alternate Read Server") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                // The generated "(none specified)" becomes null.
                slpDest.setAlternateReadServer(asTmpStr.equalsIgnoreCase("*NULL*")
                        || asTmpStr.equalsIgnoreCase("(none specified)") ? null : asTmpStr);
            } else if (label.compareTo("Preserve Multiplexing") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                // Any value other than "false" (ignoring case) counts as true; the generated
                // "false" gives false.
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

        // After the loop this size equals the block count passed to getCommandOutput.
        LogWriter.log.info("Size of list for LOAD_TEST_OBJECT_SIZE: " + data.size());

        return data;
    }

    /**
     * Returns a pseudo-random number between min and max, inclusive. The difference between min and max can be at most
     * <code>Integer.MAX_VALUE - 1</code>.
     *
     * @param min Minimum value
     * @param max Maximum value. Must not be less than min.
     * @return Integer between min and max, inclusive.
     * @see java.util.Random#nextInt(int)
     */
    public static int generateRndInt(int min, int max) {
        // A new Random is created on every call. The bound (max - min) + 1 must be positive, or
        // nextInt throws IllegalArgumentException; for example, min 650 and max 1950 give
        // nextInt(1301), a value from 0 to 1300, which plus 650 falls from 650 to 1950. With max
        // equal to min the bound is 1, so the result is min.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Runs the same generate-and-parse steps as process, but ignores configuration and draws the
     * size from 0 to 100. Since any value up to 100 divided by 650 is 0, no blocks are generated
     * and the list it returns is empty.
     */
    public Object test() {

        LogWriter.log.info("Executing JavaInstructionImpl " + this.getClass().getName());
        // Dividing by 650 gives the number of fixed text blocks to generate.
        List<String> aoVect = getCommandOutput(generateRndInt(0, 100) / SIZE_OF_ONE_OBJECT);

        if (aoVect == null) { // If nothing returned, log and return

            LogWriter.log.info("Storage Life Cycle Policies not available!");

            return new ArrayList<NetBackup60StorageLifecyclePolicy>();
        }

        // Process the returned SLP Data.
        List<NetBackup60StorageLifecyclePolicy> data = new ArrayList<NetBackup60StorageLifecyclePolicy>(); // This vector holds parsed data

        String asLine = null; // Used to hold one line of the output
        String asTmpStr = null; // Temp string used in substringing data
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

            label = asLine.substring(0, asLine.indexOf(':')).trim();
            // Unlike process, this method also logs every line it parses.
            LogWriter.log.debug(asLine);
            if (label.compareTo("Name") == 0) // What to do if it is the first data item per op
            {
                aoItem = new NetBackup60StorageLifecyclePolicy();
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                aoItem.setName(asTmpStr);
                aoItem.setDestinations(new ArrayList<NetBackup60SLPDestination>());
                data.add(aoItem);
            } else if (label.compareTo("Data Classification") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                aoItem.setDataClassification(asTmpStr.equalsIgnoreCase("*NULL*")
                        || asTmpStr.equalsIgnoreCase("(none specified)") ? null : asTmpStr);
            } else if (label.compareTo("Duplication job priority") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                aoItem.setDuplicationJobPriority(Integer.parseInt(asTmpStr));
            } else if (label.compareTo("State") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                aoItem.setState(asTmpStr.equals("active"));
            } else if (label.compareTo("Version") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                aoItem.setVersion(Integer.parseInt(asTmpStr));
            } else if (label.indexOf("Use for") != -1) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                slpDest = new NetBackup60SLPDestination();
                aoItem.getDestinations().add(slpDest);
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
                slpDest.setRetentionType(asTmpStr.equalsIgnoreCase("Fixed") ? "F"
                        : (asTmpStr.equalsIgnoreCase("Staged capacity managed") ? "S" : (asTmpStr
                                .equalsIgnoreCase("Expire after duplication") ? "E" : null)));
            } else if (label.compareTo("Retention Level") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                try {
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
                slpDest.setPreserveMultiplexing(!asTmpStr.equalsIgnoreCase("false"));
            } else if (label.compareTo("State") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                slpDest.setState(asTmpStr.equalsIgnoreCase("active"));
            } else if (label.compareTo("Source") == 0) {
                asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                slpDest.setSource(asTmpStr);
            }
        }

        // The list it returns holds one policy per generated block.
        return data;
    }

    /**
     * Returns a new list of numberOfObjects copies of the same 18-line block, so zero or a
     * negative count gives an empty list. The text is fixed: only the number of blocks varies.
     */
    private List<String> getCommandOutput(int numberOfObjects) {

        List<String> output = new ArrayList<String>();

        for (int aiNo = 0; aiNo < numberOfObjects; aiNo++) {
            output.add("                                Name: slp");
            output.add("                 Data Classification: (none specified)");
            output.add("            Duplication job priority: 0");
            output.add("                               State: active");
            output.add("                             Version: 2");
            // Its label contains "Use for", so this line starts the block's destination.
            output.add(" Operation  1              Use for: 0 (backup)");
            output.add("                             Storage: nbu");
            output.add("                         Volume Pool: Net");
            output.add("                        Server Group: Any");
            output.add("                      Retention Type: 0 (Fixed)");
            output.add("                     Retention Level: 5 (3 months)");
            output.add("               Alternate Read Server: (none specified)");
            output.add("               Preserve Multiplexing: false");
            // This label matches no branch of the parser, so the line is skipped even though it
            // has a colon; the same holds for "Operation ID" and "Operation Index".
            output.add("      Enable Automatic Remote Import: false");
            // This second State line comes after the destination in the block.
            output.add("                               State: active");
            output.add("                              Source: 0 (client)");
            output.add("                        Operation ID: (none specified)");
            output.add("                     Operation Index: 1");
        }

        return output;
    }

    /**
     * Prints 200 block counts for sizes drawn from 0 to 200; each size divided by 650 is 0, so
     * every line shows 0.
     */
    public static void main(String[] args) {
        try {
            for (int aiNo = 0; aiNo < 200; aiNo++) {
                System.out.println("Size of object: " + generateRndInt(0, 200) / SIZE_OF_ONE_OBJECT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
