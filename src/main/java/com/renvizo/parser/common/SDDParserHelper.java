/*
 * Turns the text output of a multipath listing command into MultiPathDisk host resource objects,
 * one per member path of each disk. A caller takes the shared instance from getInstance and asks
 * getInstruction for the command to run for an operating-system code. It then passes the output
 * lines and the same code to createHostResourceObjects, which picks one line-format parser by that
 * code. Codes it does not recognise fall to a column-based parser that skips header rows via
 * isNotHostResourceString. Most parsers carry a disk id from line to line, so lines must arrive in
 * printed order.
 */
package com.renvizo.parser.common;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.parser.Instruction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;


class SDDParserHelper
{
    /**
     * Created eagerly; the helper keeps no instance state, so one object serves every caller.
     */
    private final static SDDParserHelper helper = new SDDParserHelper();


    static SDDParserHelper getInstance()
    {
        return helper;
    }


    private SDDParserHelper()
    {
    }


    /**
     * Codes 2 and 4 get one command and codes 3 and 5 another; any other code gets back an
     * Instruction with no command set.
     */
    Instruction getInstruction(final int operatingSystem)
    {
        final Instruction instruction = new Instruction();
        if (operatingSystem == 4 || operatingSystem == 2)
            instruction.setCommand("lsvpcfg");
        if (operatingSystem == 3 || operatingSystem == 5)
            instruction.setCommand("showvpath");
        return instruction;
    }


    /**
     * The code must be the one given to getInstruction, since each branch expects the output
     * format of the command chosen there.
     */
    List<HostResourceObject> createHostResourceObjects(final List<String> commandOutput, final int operatingSystem, final String server)
    {
        switch (operatingSystem) {
        case 2:
            return createLinuxHostResourceObjects(commandOutput, server);
        case 3:
            return createSolarisHostResourceObjects(commandOutput, server);
        case 4:
            return createAIXHostResourceObjects(commandOutput, server);
        case 5:
            return createHPUXHostResourceObjects(commandOutput, server);
        default: {
            final List<HostResourceObject> result = new ArrayList<HostResourceObject>();
            HostResourceObject oHostResourceObject = null;
            StringTokenizer oStringTokenizer = null;
            String diskId = null;
            // Indices 0 to 3 are skipped unchecked, so output of four or fewer lines yields an
            // empty list; later header rows are caught by isNotHostResourceString.
            final int startingLine = 4;
            for (int aiNo = startingLine; aiNo < commandOutput.size(); aiNo++) {
                final String output = commandOutput.get(aiNo);
                if (isNotHostResourceString(output)) continue;
                oStringTokenizer = new StringTokenizer(output);
                oHostResourceObject = new HostResourceObject();
                oHostResourceObject.setObjectName("MultiPathDisk");
                oHostResourceObject.setClassName("com.renvizo.hostResource.MultiPathDiskParentChild");
                oHostResourceObject.setServer(server);
                // A five-token row opens a disk: for "0 vpath0 /dev/sda x y" diskId is "vpath0"
                // and the member is "/dev/sda" passed through ParserUtil.getBasename with "/".
                if (oStringTokenizer.countTokens() == 5) {
                    oStringTokenizer.nextToken();
                    diskId = oStringTokenizer.nextToken();
                    oHostResourceObject.put("diskId", diskId);
                    oHostResourceObject.put("memberDisk", ParserUtil.getBasename(oStringTokenizer.nextToken(), "/"));
                } else if (oStringTokenizer.countTokens() == 3) {
                    oHostResourceObject.put("diskId", diskId);
                    oHostResourceObject.put("memberDisk", ParserUtil.getBasename(oStringTokenizer.nextToken(), "/"));
                } else {
                    continue;
                }
                result.add(oHostResourceObject);
            }
            return result;
        }
        }
    }


    /**
     * Every trimmed line is scanned: the latest "vpath" word becomes the disk id, and each word
     * starting with "/dev/" becomes a member, so one line can set the id and carry paths.
     */
    private List<HostResourceObject> createLinuxHostResourceObjects(final List<String> commandOutputs, final String server)
    {
        final List<HostResourceObject> result = new ArrayList<HostResourceObject>();
        String diskId = null;
        for (String commandOutput : commandOutputs) {

            // Process data from command output.
            commandOutput = commandOutput.trim();
            if ("".equals(commandOutput)) continue;

            // If we don't have a disk id, we are expecting it to be on this line. It is
            // embedded in a string that starts with "vpath".
            int idx = commandOutput.indexOf("vpath");
            if (idx != -1) {
                // idx2 is relative to idx, so for "vpath3 (Avail) = /dev/sdb /dev/sdc" the id ends
                // at the first space, giving "vpath3".
                int idx2 = commandOutput.substring(idx).indexOf(' ');
                if (idx2 != -1) {
                    diskId = commandOutput.substring(idx, idx + idx2).trim();
                } else {
                    diskId = commandOutput.substring(idx);
                }
            }

            // If we have a disk id and we have any of the paths, we can create a multipath disk object.
            if (diskId != null && commandOutput.contains("/dev/")) {
                String[] words = commandOutput.split("\\s+");
                if (words != null) {
                    for (String word : words) {
                        if (word.startsWith("/dev/")) {
                            HostResourceObject hro = new HostResourceObject();
                            hro.setObjectName("MultiPathDisk");
                            hro.setClassName("com.renvizo.hostResource.MultiPathDiskParentChild");
                            hro.setServer(server);
                            hro.put("diskId", diskId);
                            // Drops the five-character "/dev/" prefix, so "/dev/sdb" gives
                            // memberDisk "sdb".
                            hro.put("memberDisk", word.substring(5));
                            result.add(hro);
                        }
                    }
                }
            }
        }
        return result;
    }


    /**
     * Each line stands alone: its id is what comes before the first "(" or space, whichever comes
     * first, and every "name(...)" group after the ")=" separator is a member.
     */
    private List<HostResourceObject> createAIXHostResourceObjects(final List<String> commandOutputs, final String server)
    {
        final List<HostResourceObject> result = new ArrayList<HostResourceObject>();
        for (final String commandOutput : commandOutputs) {
            // 6030201( state=Available,type=SDD)= hdisk9(Avail)
            // 6030103( policy=fo, numpaths=0, state=Avail)= none
            // 6030102( state=Avail)= none
            int spaceIndx = commandOutput.indexOf(" ");
            if (spaceIndx == -1) continue;
            int idParenIndx = commandOutput.indexOf("(");
            // For the first sample line '(' is at 7 and the space at 8, so diskId is "6030201".
            final String diskId = commandOutput.substring(0, idParenIndx != -1 && idParenIndx < spaceIndx ? idParenIndx : spaceIndx);
            int closeEqualsIndx = commandOutput.indexOf(")=");
            // Using ")=" skips the '=' signs inside the state group; equalsIndx is its '=', and a
            // line with no ")=" falls back to its first '='.
            int equalsIndx = closeEqualsIndx != -1 ? closeEqualsIndx + 1 : commandOutput.indexOf("=");
            if (equalsIndx == -1) continue;
            // Splitting on ')' gives " hdisk9(Avail" for the first sample, so memberDisk is
            // "hdisk9"; " none" has no '(' and adds nothing.
            final StringTokenizer aoStrTok = new StringTokenizer(commandOutput.substring(equalsIndx + 1), ")");
            // for each token or memberdisk created
            while (aoStrTok.hasMoreTokens()) {
                String memberDiskStr = aoStrTok.nextToken();
                int lparenIndx = memberDiskStr.indexOf("(");
                if (lparenIndx == -1) continue;
                HostResourceObject hro = new HostResourceObject();
                hro.setObjectName("MultiPathDisk");
                hro.setClassName("com.renvizo.hostResource.MultiPathDiskParentChild");
                hro.setServer(server);
                hro.put("diskId", diskId);
                hro.put("memberDisk", memberDiskStr.substring(0, lparenIndx).trim());
                result.add(hro);
            }
        }
        return result;
    }


    private List<HostResourceObject> createSolarisHostResourceObjects(final List<String> commandOutputs, final String server)
    {
        // Solaris output is not parsed; no multipath disks are reported.
        return new ArrayList<HostResourceObject>();
    }


    private List<HostResourceObject> createHPUXHostResourceObjects(final List<String> commandOutputs, final String server)
    {
        // vpath_LUN 1 (fas_lun_1): /dev/rdsk/c16t0d0
        //        /dev/rdsk/c15t0d0
        //        /dev/rdsk/c14t0d0
        //        /dev/rdsk/c13t0d0
        final List<HostResourceObject> result = new ArrayList<HostResourceObject>();
        String diskId = null;
        for (String commandOutput : commandOutputs) {
            commandOutput = commandOutput.trim();
            if ("".equals(commandOutput)) continue;
            // A line starting with "vpath" opens a disk, and its id is the text before its last
            // colon; a path after that colon is its first member. "/dev/rdsk/" lines seen before
            // any vpath line are ignored.
            if (commandOutput.startsWith("vpath")) {
                int colonIndx = commandOutput.lastIndexOf(':');
                // For "vpath_LUN 1 (fas_lun_1): /dev/rdsk/c16t0d0" diskId is "vpath_LUN 1
                // (fas_lun_1)" and the path after the colon is checked below as a member.
                diskId = commandOutput.substring(0, colonIndx != -1 ? colonIndx : commandOutput.length() - 1);
                commandOutput = commandOutput.substring(colonIndx + 1).trim();
            }
            if (diskId != null && commandOutput.startsWith("/dev/rdsk/")) {
                HostResourceObject hro = new HostResourceObject();
                hro.setObjectName("MultiPathDisk");
                hro.setClassName("com.renvizo.hostResource.MultiPathDiskParentChild");
                hro.setServer(server);
                hro.put("diskId", diskId);
                // Drops the ten-character "/dev/rdsk/" prefix, so memberDisk is e.g. "c16t0d0".
                hro.put("memberDisk", commandOutput.substring(10));
                result.add(hro);
            }
        }
        return result;
    }


    /**
     * Lower-case words that mark title or summary rows in the default branch's output.
     */
    private static final Set<String> titleRowText;
    static {
        titleRowText = new HashSet<String>();
        titleRowText.add("ilu");
        titleRowText.add("hdevname");
        titleRowText.add("ospathid");
        titleRowText.add("pathid");
        titleRowText.add("status");
        titleRowText.add("device");
        titleRowText.add("product");
        titleRowText.add("serialnumber");
        titleRowText.add("lus");
        titleRowText.add("completed");
    }


    /**
     * Returns true for null, blank, or any line with a whitespace-separated word whose lower case
     * is in titleRowText; "Device Status" is skipped because "device" matches.
     */
    private boolean isNotHostResourceString(final String commandOutput)
    {

        if (commandOutput != null && commandOutput.trim().length() != 0) {
            final String[] parts = commandOutput.split("\\s");
            for (String part : parts) {
                if (part.trim().length() == 0) continue;
                if (titleRowText.contains(part.toLowerCase())) { return true; }
            }
            return false;
        }

        return true;
    }

}
