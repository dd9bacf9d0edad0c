/*
 * Builds multipath disk pairs by running a disk listing command, then a per-disk detail command
 * for each listed line containing "online" or "LVM". It pairs each disk's id with the path lines
 * that follow its numpaths line. getPhyDiskMultiPath reads pairs from the inherited data field and
 * turns each multipath disk id that is not already a physical disk into a PhysicalDisk. It copies
 * size and SCSI fields from the member disk's record. The two private helpers are the diskId
 * lookups used there.
 */
package com.renvizo.parser.common;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.parser.CommandExecutor;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class VeritasDMPParser extends MultiPathParser
{
    public VeritasDMPParser(ServerConfig config)
    {
        super(config);
    }

    /**
     * Returns null if the listing command throws or gives fewer than two lines; a disk whose
     * detail command throws is skipped.
     */
    @Override
    public List<HostResourceObject> getMultiPathDisks()
    {
        List newDiskList = new ArrayList();
        ParserConfig config = new ParserConfig();
        instruction = new Instruction();
        instruction.setCommand("vxdisk list");
        config.addInstruction(instruction);

        // parser is reset here and per disk; its server config supplies the server set on each
        // object.
        parser = new ConfigurableParser(serverConfig);

        List oList = null;
        try
        {
            oList = new CommandExecutor(serverConfig).getCommandOutput(instruction);
        }
        catch (Exception e)
        {
            return null;
        }

        if (oList == null || oList.size() <= 1) return null;
        HostResourceObject oHostResourceObject = null;
        String diskId = null;
        String tmpStr = null;
        String numPaths = null;
        String memberDiskId = null;
        List diskDataList = null;
        boolean foundNewPathTag = false;

        for (int aiNo = 0; aiNo < oList.size(); aiNo++)
        {
            // The first space-separated word names the disk, so "c1t0d0s2 auto:cdsdisk disk01 dg
            // online" runs the detail command for "c1t0d0s2".
            if (((String) oList.get(aiNo)).indexOf("online") != -1 || ((String) oList.get(aiNo)).indexOf("LVM") != -1)
            {
                // Cleared per disk so one disk's id is never paired with the next disk's paths.
                diskId = null;
                instruction = new Instruction();
                instruction.setCommand("vxdisk list "
                        + ((String) oList.get(aiNo)).substring(0, ((String) oList.get(aiNo)).indexOf(" ")));
                parser = new ConfigurableParser(serverConfig);
                try
                {
                    diskDataList = new CommandExecutor(serverConfig).getCommandOutput(instruction);
                }
                catch (Exception e)
                {
                    continue;
                }

                //extract the disk info from the list
                for (int aiJo = 0; diskDataList != null && aiJo < diskDataList.size(); aiJo++)
                {
                    tmpStr = (String) diskDataList.get(aiJo);

                    // Device overrides devicetag: it always overwrites, while devicetag fills
                    // diskId only while it is still null.
                    if (tmpStr.indexOf("Device:") != -1)
                    {
                        diskId = tmpStr.substring(tmpStr.indexOf(":") + 1).trim();
                    }
                    else if (diskId == null && tmpStr.indexOf("devicetag:") != -1)
                    {
                        diskId = tmpStr.substring(tmpStr.indexOf(":") + 1).trim();
                    }
                    else if (tmpStr.indexOf("numpaths:") != -1)
                    {
                        // From a numpaths line on, lines with "state=" are path lines; a count of
                        // "0" ends this disk's scan.
                        foundNewPathTag = true;
                        numPaths = tmpStr.substring(tmpStr.indexOf(":") + 1).trim();
                        if (numPaths.equals("0"))
                            break;
                    }
                    else if (foundNewPathTag && tmpStr.indexOf("state=") != -1)
                    {
                        // The member is the text before "state=", so "c2t1d0s2 state=enabled"
                        // gives "c2t1d0s2"; a path equal to the disk itself adds no pair.
                        memberDiskId = tmpStr.substring(0, tmpStr.indexOf("state=")).trim();
                        //if the member disk and the disk id is the same, then leave it
                        if (diskId.equals(memberDiskId)) continue;

                        //new disk and member disk pair
                        oHostResourceObject = new HostResourceObject();
                        oHostResourceObject.setObjectName("MultiPathDisk");
                        oHostResourceObject.setClassName("com.renvizo.hostResource.MultiPathDiskParentChild");
                        oHostResourceObject.setServer(this.parser.getServerConfig().getServer());
                        // A trailing "s2" is stripped from both ids, so "c2t1d0s2" is stored as
                        // "c2t1d0".
                        if (diskId.endsWith("s2"))
                            oHostResourceObject.put("diskId", diskId.substring(0, diskId.length() - 2));
                        else
                            oHostResourceObject.put("diskId", diskId);

                        if (memberDiskId.endsWith("s2"))
                            oHostResourceObject.put("memberDisk", memberDiskId.substring(0, memberDiskId.length() - 2));
                        else
                            oHostResourceObject.put("memberDisk", memberDiskId);
                        newDiskList.add(oHostResourceObject);

                    }

                }
            }
        }

        return newDiskList;

    }

    /**
     * Returns null when diskObjects or data is empty; otherwise one PhysicalDisk per data entry
     * whose diskId is new to both the result and diskObjects and whose memberDisk matches a
     * diskObjects entry.
     */
    @Override
    public List getPhyDiskMultiPath(List diskObjects, int os)
    {
        if (diskObjects == null || diskObjects.size() == 0) return null;
        if (this.data == null || this.data.size() == 0) return null;
        HostResourceObject hro = null, dest = null, memberHro = null;
        String diskId = null;
        if (LogWriter.log.isDebugEnabled()) LogWriter.log
                .debug("Adding Multi Disks to Physical Disk Information");

        List list = new ArrayList();

        for (int i = 0; i < this.data.size(); i++)
        {
            hro = (HostResourceObject) this.data.get(i);
            diskId = (String) hro.get("diskId");

            //check multi disk's diskId does not match that of any object in list or diskObjects and
            //make sure its not an entry already populated
            if (isInMultiDisk(list, diskId) || (isInMultiDisk(diskObjects, diskId))) continue;

            dest = new HostResourceObject();
            dest.setObjectName("PhysicalDisk");
            dest.setServer(this.serverConfig.getServer());
            dest.put("objectClass", "com.renvizo.hostResource.HostPhysicalDisk");
            dest.put("diskId", diskId);

            // rawDiskPath depends on os: 4 gives the bare id, 2 gives "/dev/"+id, 3 gives
            // "/dev/rdsk/"+id+"s2" and 5 gives "/dev/dsk/"+id. Other codes leave it unset.
            if (os == 4)
            {
                dest.put("rawDiskPath", diskId);
            }
            else if (os == 2)
            {
                dest.put("rawDiskPath", "/dev/" + diskId);
            }
            else if (os == 3)
            {
                dest.put("rawDiskPath", "/dev/rdsk/" + diskId + "s2");
            }
            else if (os == 5)
            {
                dest.put("rawDiskPath", "/dev/dsk/" + diskId);
            }

            // With no matching member the prepared dest is dropped, so a later entry with the same
            // diskId can still produce it.
            memberHro = getDiskMatchingMemberDisk(diskObjects, (String) hro.get("memberDisk"));
            if (memberHro == null) continue;

            dest.put("sizeKB", memberHro.get("sizeKB"));
            // Stored as a Character, not a String.
            dest.put("status", 'Y');
            dest.put("scsiBusNumber", memberHro.get("scsiBusNumber"));
            dest.put("scsiOSLun", memberHro.get("scsiOSLun"));
            dest.put("scsiTargetNumber", memberHro.get("scsiTargetNumber"));
            list.add(dest);

        }

        return list;
    }

    /**
     * True if any object in list has diskId equal to name; a null name or empty list gives false.
     */
    private boolean isInMultiDisk(List<HostResourceObject> list, String name)
    {
        if (name == null || list == null || list.size() == 0) return false;
        HostResourceObject hro = null;
        for (int i = 0; i < list.size(); i++)
        {
            hro = list.get(i);
            if (name.equals((String) hro.get("diskId"))) return true;
        }
        return false;
    }

    /**
     * Returns the first object whose diskId equals name, or null.
     */
    private HostResourceObject getDiskMatchingMemberDisk(List diskObjects, String name)
    {
        if (name == null || diskObjects == null || diskObjects.size() == 0) return null;
        HostResourceObject hro = null;
        for (int i = 0; i < diskObjects.size(); i++)
        {
            hro = (HostResourceObject) diskObjects.get(i);
            if (name.equals((String) hro.get("diskId"))) return hro;
        }
        return null;
    }

}
