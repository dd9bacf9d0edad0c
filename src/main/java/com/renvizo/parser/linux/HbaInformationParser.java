/*
 * Discovers Fibre Channel adapter ports on a Linux host and maps its SCSI disks to them by running
 * shell commands and parsing /proc and /sys output. process() picks a kernel layout and
 * reflectively calls one fetchInfoFrom<card>_<kernel> method per HbaAgentType. Those methods fill
 * hbaInfoList with adapters and ports, and wwnMapperList with host/channel/target/LUN rows
 * carrying array WWNs. fetchLunInformation then attaches each direct-access disk from
 * /proc/scsi/scsi to its adapter's first port. getHbaPort runs process(); getLUNMapping and the
 * lookup getters only read that state. Skip markers in serverConfig keep failed or superseded
 * commands from rerunning.
 */
package com.renvizo.parser.linux;

import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.hostResource.VIODisk;
import com.renvizo.parser.CommandExecutor;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.HostCollectorUtil;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerCache;
import com.renvizo.parser.ServerConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HbaInformationParser {
    /**
     * Adapters found by the fetch methods, one per SCSI host. getHbaInformation and getHbaPorts
     * search it in insertion order by deviceNum. When two card paths register the same host
     * number, the one invoked first wins, and EMULEX runs before QLOGIC by enum order.
     */
    List<HbaInformation> hbaInfoList = null;
    ServerConfig serverConfig = null;
    /**
     * Defaults to KERNEL_2_6 until process() overwrites it; fetchLunInformation looks up sysfs
     * disk paths only when it is KERNEL_2_6.
     */
    KernelVersion kversion = KernelVersion.KERNEL_2_6;
    /**
     * Rows produced by the card parsers, each a HostResourceObject with string keys scsiId,
     * channel, target and lun plus arrayNodeWWN and arrayPortWWN. Any of channel, target or lun
     * may be absent, which getArrayWwns treats as a wildcard.
     */
    List<HostResourceObject> wwnMapperList = null;
    /**
     * Raw text of cat /proc/scsi/scsi, stored by fetchLunInformation and matched again by
     * fetchIScsiLunInformation; it stays null until fetchLunInformation has read the file.
     */
    String scsiOutput = null;
    ServerCache cache = null;
    /**
     * Maps a disk path such as /dev/sdb to its LUN numbers. Both fetchLunInformation and
     * fetchIScsiLunInformation fill it, and getLunInformation reads it; a later LUN with the same
     * path replaces the earlier entry.
     */
    private HashMap<String, LunInformation> lunMapperToDisk = null;
    /**
     * Created on the first VIO disk stored by getIBMVIOInformation and left null otherwise, which
     * is why getVIODiskInformation checks it for null.
     */
    private HashMap<String, VIODisk> vioMapperToDisk = null;

    /**
     * Creates the adapter list, mapper list and LUN map up front so the fetch methods can append
     * without null checks. vioMapperToDisk is left for lazy creation, and kversion keeps its
     * default until process().
     */
    HbaInformationParser(ServerConfig serverConfig, ServerCache cache) {
        this.serverConfig = serverConfig;
        this.cache = cache;
        hbaInfoList = new ArrayList<HbaInformation>();
        lunMapperToDisk = new HashMap<String, LunInformation>();
        wwnMapperList = new ArrayList<HostResourceObject>();
    }
    
    /**
     * Returns an array of size 2, the first element being the node wwn and the second being the
     * port wwn.
     * The returned value is null if no such mapping exists.
     */
    private String[] getArrayWwns(int scsiId, int channel, int target, int lun) {
        // Makes two passes over the rows in list order, and the first match wins. Pass one needs
        // scsiId to match and channel, target and lun to match or be absent (-1). Example for
        // (2,0,1,3): a row {scsiId 2, target 1} matches here; a row {scsiId 2, channel 5, target
        // 1, lun 3} fails but matches in pass two, which ignores channel. scsiId is parsed
        // untrimmed. A row with a missing or non-numeric scsiId throws inside the try, is logged
        // at debug level and skipped.
        if (wwnMapperList == null) return null;
        
        for (int i = 0; i < wwnMapperList.size(); i++) {
            HostResourceObject hro = wwnMapperList.get(i);
            try {
                int hroscsiId = Integer.parseInt((String) hro.get("scsiId"));
                int hrochannel = -1;
                if (hro.get("channel") != null) hrochannel = Integer.parseInt(((String) hro.get("channel")).trim()); 
                int hrotarget = -1;
                if (hro.get("target") != null) hrotarget = Integer.parseInt(((String) hro.get("target")).trim());
                int hrolun = -1;
                if (hro.get("lun") != null) hrolun = Integer.parseInt(((String) hro.get("lun")).trim());
                
                if (hroscsiId != scsiId) continue;
                if (hrochannel != channel && hrochannel != -1) continue;
                if (hrotarget != target && hrotarget != -1) continue;
                if (hrolun != lun && hrolun != -1) continue;
                // The array holds the node WWN first and the port WWN second; either may be null
                // when the row lacks that key, and callers rely on this order.
                return new String[] { (String) hro.get("arrayNodeWWN"), (String) hro.get("arrayPortWWN") };
            } catch (Exception e) {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Exception while get array wwns", e);
                }
            }
        }
        
        // if the complete match is not available, check for a matching scsid, target and lun alone
        for (int i = 0; i < wwnMapperList.size(); i++) {
            HostResourceObject hro = wwnMapperList.get(i);
            try {
                int hroscsiId = Integer.parseInt((String) hro.get("scsiId"));
                int hrotarget = -1;
                if (hro.get("target") != null) hrotarget = Integer.parseInt(((String) hro.get("target")).trim());
                int hrolun = -1;
                if (hro.get("lun") != null) hrolun = Integer.parseInt(((String) hro.get("lun")).trim());
                
                if (hroscsiId != scsiId) continue;
                if (hrotarget != target && hrotarget != -1) continue;
                if (hrolun != lun && hrolun != -1) continue;
                return new String[] { (String) hro.get("arrayNodeWWN"), (String) hro.get("arrayPortWWN") };
            } catch (Exception e) {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Exception while get array wwns", e);
                }
            }
        }
        // Null when no row matches in either pass, including when the list is empty.
        return null;
    }
    
    public boolean process() {
        try {
            // A detection failure ends the run before any card is probed, so hbaInfoList stays
            // empty and process() reports false.
            kversion = getKernelVersion();
        } catch (Exception e) {
            LogWriter.log.error("Could not determine the kernel version" +
                    " of linux. Chk the previous command result");
            return false;
        }
        // Both enum values have explicit cases; the default branch only routes any other value
        // through the 2.4 methods.
        switch (kversion) {
        case KERNEL_2_4:
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log.debug("Kernel Version: 2.4");
            fetchInfoFromKernel2_4();
            break;
        case KERNEL_2_6:
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log.debug("Kernel Version: 2.6");
            fetchInfoFromKernel2_6();
            break;
        default:
            fetchInfoFromKernel2_4();
            break;
        }
        // LUN collection runs after every card method so getHbaPorts can find the ports those
        // methods added. A failing cat of /proc/scsi/scsi is handled inside, so only an unexpected
        // runtime exception while parsing makes process() return false.
        try {
            fetchLunInformation();
        }catch(Exception e){
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log.debug("Fetching LUN information is not successful");
            return false;
        }
        return true;
    }
    
    
    /**
     * Builds each method name from the enum constant, so EMULEX gives fetchInfoFromEMULEX_2_4, and
     * calls it on this instance in enum declaration order. getMethod sees only public methods, so
     * each target must stay public and keep its exact name; a rename shows up only as a logged
     * NoSuchMethodException. An exception thrown inside a card method arrives wrapped in
     * InvocationTargetException, is logged by the generic catch, and the loop goes on to the next
     * card.
     */
    public void fetchInfoFromKernel2_4() {
        HbaAgentType[] cardValues = HbaAgentType.values();
        for (int i = 0; i < cardValues.length; i++) {
            try {
                Method m = getClass().getMethod(
                        "fetchInfoFrom" + cardValues[i] + "_2_4");
                m.invoke(this);
            } catch (NoSuchMethodException ce) {
                LogWriter.log.error("No Such Method -"+ce);
            } catch (Exception e) {
                LogWriter.log.error("Exception in creating and invoking method -"+e);
            }
        }
    }
    
    /**
     * Same reflective dispatch as fetchInfoFromKernel2_4 but with the _2_6 suffix, for example
     * fetchInfoFromQLOGIC_2_6, so the same public-name rule applies.
     */
    public void fetchInfoFromKernel2_6() {
        HbaAgentType[] cardValues = HbaAgentType.values();
        for (int i = 0; i < cardValues.length; i++) {
            try {
                Method m = getClass().getMethod(
                        "fetchInfoFrom" + cardValues[i] + "_2_6");
                m.invoke(this);
            } catch (NoSuchMethodException ce) {
                LogWriter.log.error("No Such Method -"+ce);
            } catch (Exception e) {
                LogWriter.log.error("Exception in creating and invoking method -"+e);
            }
        }
    }

    /**
     * Also reached for 2.6 kernels through fetchInfoFromQLOGIC_2_6. The early return fires when
     * serverConfig reports G_QLOGIC. fetchInfoFromNativeHba2_6 adds that marker when neither /proc
     * nor sysfs shows adapters.
     */
    public void fetchInfoFromQLOGIC_2_4() {
        if (LogWriter.log.isDebugEnabled())
            LogWriter.log.debug("Fetch the Information from QLogic Card.");
        if(serverConfig.skipSoftware("G_QLOGIC")){
            if (LogWriter.log.isDebugEnabled()){
                 LogWriter.log.debug("Server Cache Not Available list has G_QLOGIC- Skipping QLOGIC Commands");
            }
            return;
        }
        ParserConfig config = new ParserConfig();
        config.setTask("HBAPort");
        Instruction instruction = new Instruction();
        instruction.setCommand("ls /proc/scsi/qla*/*");
        instruction.setTitle("scsiDeviceName");
        instruction.setType(Instruction.SUMMARY);
        instruction.setTitleRow(0);
        config.setInstruction(instruction);
        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List objects = parser.parseToMaps(config);
        if (objects.size() > 0) {
            List scsiList = new ArrayList();
            HbaInformation hbaInfo = null;
            for (int i = 0; i < objects.size(); i++) {
                HostResourceObject source = (HostResourceObject) objects.get(i);
                scsiList.add(((String) source.get("scsiDeviceName")));
                hbaInfo = new HbaInformation(ParserUtil.getBasename((String)scsiList.get(i),"/"), (String) source.get("scsiDeviceName"));
                hbaInfoList.add(hbaInfo);
            }
            // Port and mapper data are read from the same files in a second pass over scsiList.
            fetchHBAPortInformationFromQLOGIC_2_4(scsiList);
        } else {
            // With no /proc entries the adapters are looked for in sysfs fc_host entries instead.
            fetchInfoFromNativeHba2_6();
        }
    }
    
    /**
     * Finds adapters from the sysfs fc_host entries. It first lists the device/fc_host:host*
     * layout; a thrown error or an empty listing switches to the device/fc_host/host* layout and
     * sets isRhel6. That flag later makes fetchHBAPortInfoFromNativeHba read attributes from
     * /sys/class/fc_host. If the second listing also fails or is empty, G_QLOGIC is added to
     * serverConfig and nothing is recorded.
     */
    private void fetchInfoFromNativeHba2_6() {
        String cmdName = "ls -d /sys/class/scsi_host/host*/device/fc_host:host*";
        List cmdOutput = null;
        boolean isRhel6 = false;

        try {
            cmdOutput = HostCollectorUtil.getCommandResult(serverConfig, cmdName);
        } catch (Exception e) {
            isRhel6 = true;
        }
        if (cmdOutput == null || cmdOutput.size() == 0) {
        	// cmdOutput is not null but size is 0 is possible i disk only setup
            isRhel6 = true;
        }
        
        // rhel6 change
        if (isRhel6) {
            // rhel - 6.x onwards
            cmdName = "ls -d /sys/class/scsi_host/host*/device/fc_host/host*";
            try {
                cmdOutput = HostCollectorUtil.getCommandResult(serverConfig, cmdName);
            } catch (Exception e) {
                serverConfig.addSkipSoftware("G_QLOGIC");
                return;
            }
            
            if (cmdOutput == null || cmdOutput.size() == 0) {
            	// cmdOutput is not null but size is 0 is possible i disk only setup
                serverConfig.addSkipSoftware("G_QLOGIC");
                return;
            }
        }

        List scsiList = new ArrayList();
        HbaInformation hbaInfo = null;
        // Takes the text after the last "host" as the host number:
        // /sys/class/scsi_host/host3/device/fc_host:host3 gives 3 and device name
        // /sys/class/fc_host/host3. A line without "host", or ending in it, fails the length check
        // and is skipped.
        for (int i = 0; i < cmdOutput.size(); i++) {
            String line = (String) cmdOutput.get(i);
            line = line.trim();
            int idx = line.lastIndexOf("host");
            if (idx != -1 && (idx + "host".length() < line.length())) {
                String scsiDeviceNum = line.substring(idx + "host".length());
                String deviceName = "/sys/class/fc_host/host" + scsiDeviceNum;
                scsiList.add(deviceName);
                hbaInfo = new HbaInformation(scsiDeviceNum, deviceName);
                hbaInfoList.add(hbaInfo);
            }
        }
        
        // add the wwn mapper list
        fetchHBAPortInfoFromNativeHba(scsiList, HbaAgentType.QLOGIC, isRhel6);
    }

    /**
     * Creates one HbaPort per sysfs adapter path and adds a wwnMapperList row for every LUN below
     * it. The host number is the text after the last "host" in the path, and it must match an
     * adapter the caller already put in hbaInfoList. Attribute files go through getAttribute,
     * which tries other sysfs locations and records a parse failure when none gives output.
     */
    private void fetchHBAPortInfoFromNativeHba(List scsiList, HbaAgentType card, boolean isRhel6) {
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Getting HBA Information from fc_host");
        }
        if (scsiList == null || scsiList.size() == 0){
        	return;
        }

        for (int i = 0; i < scsiList.size(); i++) {
            String scsiName = (String) scsiList.get(i);
            String scsiId = scsiName.substring(scsiName.lastIndexOf("host") + "host".length());
            HbaInformation hbaInfo = getHbaInformation(scsiId);
            HbaPort hbaPort = new HbaPort();
            String path = null;
            // The older QLOGIC layout keeps attributes under scsi_host/hostN/device/fc_host:hostN;
            // every other combination, including EMULEX, reads /sys/class/fc_host/hostN.
            if (card == HbaAgentType.QLOGIC && !isRhel6) {
                path = "/sys/class/scsi_host/host" + scsiId + "/device/fc_host:host" + scsiId;
            } else {
                path = "/sys/class/fc_host/host" + scsiId;
            }
            hbaPort.portWWN = getAttribute(path, "port_name");
            hbaPort.nodeWWN = getAttribute(path, "node_name");
            
            // Only "Link Down" and "Offline" mark the port inactive, and any other readable state
            // gives 'Y'. If port_state cannot be read, isActive keeps the char default value zero.
            String linkState = getAttribute(path, "port_state");
            if (linkState != null) {
                linkState = linkState.trim();
                if ("Link Down".equals(linkState) || "Offline".equals(linkState)) {
                    hbaPort.isActive = 'N';
                } else  {
                    hbaPort.isActive = 'Y';
                }
            }
            
            try {
                String scsiDeviceNum = ParserUtil.getBasename(((String) scsiList.get(i)), "/").trim();
                scsiDeviceNum = scsiDeviceNum.substring(4);
                // The glob lists every entry of each target directory below the adapter's remote
                // ports, such as .../rport-3:0-1/target3:0:1/3:0:1:2, along with non-LUN entries
                // in the same directory that are filtered out below.
                String targetPath = path + "/device/rport-*/target*/*";
                Instruction instruction = new Instruction();
                instruction.setCommand("ls -d " + targetPath);
                instruction.setTitle("targetPath");
                instruction.setType(Instruction.SUMMARY);
                instruction.setTitleRow(0);
                ParserConfig config = new ParserConfig();
                config.setInstruction(instruction);
                ConfigurableParser parser = new ConfigurableParser(serverConfig);
                List targetObjects = parser.parseToMaps(config);
                if (targetObjects != null && targetObjects.size() != 0) {
                    Iterator it = targetObjects.iterator();
                    // Parent target directories go into a set so the WWN files are read once per
                    // target rather than once per LUN.
                    Set<String> targetSet = new HashSet<String>();
                    while (it.hasNext()) {
                        HostResourceObject source = (HostResourceObject) it.next();
                        String tpath = (String) source.get("targetPath");
                        int idx = tpath.lastIndexOf('/');
                        if (idx != -1) tpath = tpath.substring(0, idx);
                        targetSet.add(tpath);
                    }
                    
                    HashMap<String, List> targetMap = new HashMap<String, List>();
                    it = targetSet.iterator();
                    while(it.hasNext()) {
                        // For target directory .../target3:0:1, each WWN is read from its
                        // fc_transport:target3:0:1 child, then from
                        // /sys/class/fc_transport/target3:0:1. These no-fallback readers return
                        // null quietly instead of recording a parse failure. The stored list is
                        // always port WWN then node WWN, and either may be null.
                        final String tpath = (String) it.next();
                        final int idx = tpath.lastIndexOf('/');
                        if (idx != -1) {
                            String lasttgt = tpath.substring(idx + 1);
                            String arrayportwwn = getAttributeNoFallback(tpath + "/fc_transport:" + lasttgt,
                                    "port_name");
                            if (arrayportwwn == null) {
                                arrayportwwn = getAttributeNoFallback("/sys/class/fc_transport/" + lasttgt,
                                        "port_name");
                            }
                            String arraynodewwn = getAttributeNoFallback(tpath + "/fc_transport:" + lasttgt,
                                    "node_name");
                            if (arraynodewwn == null) {
                                arraynodewwn = getAttributeNoFallback("/sys/class/fc_transport/" + lasttgt,
                                        "node_name");
                            }
                                
                            List<String> wwn = new ArrayList<String>();
                            wwn.add(arrayportwwn);
                            wwn.add(arraynodewwn);
                            targetMap.put(tpath, wwn);
                        }
                    }
                    
                    it = targetObjects.iterator();
                    while (it.hasNext()) {
                        HostResourceObject source = (HostResourceObject) it.next();
                        String tpath = (String) source.get("targetPath");
                        if (LogWriter.log.isDebugEnabled()) {
                            LogWriter.log.debug("tpath::::" + tpath);
                        }
                        
                        // Only entries whose last path part splits into four integers are kept, so
                        // 3:0:1:2 becomes scsiId 3, channel 0, target 1 and lun 2. A name such as
                        // fc_transport:target3:0:1 also has four colon parts but fails isInteger
                        // and is dropped.
                        int idx = tpath.lastIndexOf('/');
                        if (idx != -1) {
                            String tnumstr = tpath.substring(idx + 1);
                            tpath = tpath.substring(0,idx);
                            
                            String[] tnum = tnumstr.split(":");
                            if (tnum != null && tnum.length == 4 && isInteger(tnum[0], tnum[1], tnum[2], tnum[3])) {
                                HostResourceObject hro = new HostResourceObject();
                                hro.put("scsiId", tnum[0]);
                                hro.put("channel", tnum[1]);
                                hro.put("target", tnum[2]);
                                hro.put("lun", tnum[3]);
                                // The WWN pair is looked up by the entry's parent directory, the
                                // same key used when targetMap was filled.
                                List list = targetMap.get(tpath);
                                if (list != null && list.size() == 2) {
                                    hro.put("arrayPortWWN", list.get(0));
                                    hro.put("arrayNodeWWN", list.get(1));
                                }
                                wwnMapperList.add(hro);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure while mapping targets is only logged, and the port is still attached
                // below, so the adapter keeps its own WWNs. Rows already added for this adapter
                // stay in wwnMapperList.
                LogWriter.log.error("Target Mappings missing array node wwn and arrayport wwn for host hba " + scsiId, 
                        e);
            }
            hbaPort.deviceName = hbaInfo.deviceName;
            hbaPort.hbaInfo = hbaInfo;
            hbaInfo.hbaPorts.add(hbaPort);
        }
    }
    
    /**
     * Returns the first line of the attribute file, or null when the file cannot be read or is
     * empty.
     */
    private String getAttributeNoFallback(String scsiName, String type) {
        List<String> outputs = getFileContentNoFallback(scsiName, type);
        if (outputs != null && outputs.size() != 0) return outputs.get(0);
        
        return null;
    }

    /**
     * Runs cat <scsiName>/<type> once. Unlike getFileContent it tries no other location and
     * records no parse failure, returning null on any exception or empty output.
     */
    private List<String> getFileContentNoFallback(String scsiName, String type) {
        Instruction instruction = new Instruction();
        String cmd = "cat " + scsiName + "/" + type;
        instruction.setCommand(cmd);

        List<String> outputs = null;
        try {
            outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);
        } catch (Exception e) {
            return null;
        }

        if (outputs == null || outputs.size() == 0) return null;
        
        return outputs;
    }
    
    /**
     * True only if all four strings parse as int, which tells H:C:T:L LUN directory names apart
     * from other entries. Integer.parseInt accepts a leading sign, so -1 also passes.
     */
    private boolean isInteger(String scsiId, String channel, String target, String lun) {
        try {
            Integer.parseInt(scsiId);
            Integer.parseInt(channel);
            Integer.parseInt(target);
            Integer.parseInt(lun);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Splits an rport suffix H:C-T at the first ':' and the first '-', so "2:0-5" gives
     * {"2","0","5"}. Returns null when either separator is missing or the '-' comes before the
     * ':'. A trailing '-' yields an empty third element.
     */
    private String[] getTuple(String adapterSequence) {
        int idx1 = adapterSequence.indexOf(':');
        int idx2 = adapterSequence.indexOf('-');
        final int len = adapterSequence.length();
        if (idx1 != -1 && idx2 != -1 && idx2 > idx1 && idx2 < len) {
            return new String[] {
                    adapterSequence.substring(0, idx1),
                    adapterSequence.substring(idx1 + 1, idx2),
                    adapterSequence.substring(idx2 + 1)
            };
        }
        return null;
    }

    /**
     * Adds mapper rows from /sys/class/fc_remote_ports, only when the LINUX_FETCH_REMOTE_FC_PORTS
     * parameter is Y. Each rport-H:C-T entry gives scsiId H, channel C and target T with no lun,
     * so getArrayWwns treats lun as a wildcard. node_name is read only after port_name succeeds. A
     * row is added only when the name parses and both WWNs are present; getAttribute logs a parse
     * failure for each unreadable file.
     */
    public void getRemotePortInformation() {
        try {
            String path = "/sys/class/fc_remote_ports";
            String targetPath = path + "/rport-*";
            final Instruction instruction = new Instruction();
            instruction.setCommand("ls -d " + targetPath);
            instruction.setTitle("targetPath");
            instruction.setType(Instruction.SUMMARY);
            instruction.setTitleRow(0);
            final ParserConfig config = new ParserConfig();
            config.setInstruction(instruction);
            final ConfigurableParser parser = new ConfigurableParser(serverConfig);
            List targetObjects = parser.parseToMaps(config);
            // An empty or absent listing adds nothing.
            if (targetObjects == null || targetObjects.size() == 0) return;
            
            Iterator it = targetObjects.iterator();
            while (it.hasNext()) {
                final HostResourceObject source = (HostResourceObject) it.next();
                final String tpath = (String) source.get("targetPath");
                final int idx = tpath.lastIndexOf("/rport-");
                String[] tuple = null;
                if (idx != -1) {
                    String adapterSequence = tpath.substring(idx + "/rport-".length());
                    tuple = getTuple(adapterSequence);
                }
                String arrayportwwn = getAttribute(tpath, "port_name");
                String arraynodewwn = null;
                if (arrayportwwn != null) {
                    arraynodewwn = getAttribute(tpath, "node_name");
                }
                if (tuple != null && arrayportwwn != null && arraynodewwn != null) {
                    HostResourceObject hro = new HostResourceObject();
                    hro.put("scsiId", tuple[0]);
                    hro.put("channel", tuple[1]);
                    hro.put("target", tuple[2]);
                    hro.put("arrayPortWWN", arrayportwwn);
                    hro.put("arrayNodeWWN", arraynodewwn);
                    wwnMapperList.add(hro);
                }
            }
        } catch (Exception e) {
            LogWriter.log.error("Target Mappings missing array node wwn and arrayport wwn for host hba", 
                    e);
        }
    }
    
    /**
     * Reads each /proc/scsi/qla* file and scans it line by line as a small state machine. Nothing
     * is taken before a "SCSI Device Information:" header, port lines change meaning after "FC
     * Port Information:", and LUN lines are read only after "SCSI LUN Information:". A file that
     * cannot be read is logged and skipped. The adapter gets a port only when both adapter WWNs
     * were found.
     */
    private void fetchHBAPortInformationFromQLOGIC_2_4(List scsiList) {
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Getting HBA Information for QLogic Card");
        }
        if (scsiList == null || scsiList.size() == 0) {
            return;
        }

        ParserConfig config = new ParserConfig();
        config.setTask("HBAPort");
        for (int i = 0; i < scsiList.size(); i++) {
            Instruction instruction = new Instruction();
            instruction.setCommand("cat " + (String) scsiList.get(i));
            config.setInstruction(instruction);
            ConfigurableParser parser = new ConfigurableParser(serverConfig);

            List outputs = null;
            try {
                outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);
            } catch (Exception e) {
                LogWriter.log.error("Data Collection Error with the command " + instruction.getCommand());
                continue;
            }
            // A null result from the executor is only logged; no port and no parse failure are
            // recorded for that file.
            if (outputs == null) {
                LogWriter.log.error("Data Collection output is empty with the command " + instruction.getCommand());
            } else {
                try {
                    // scsiDeviceNum must equal the deviceNum given to the adapter in
                    // fetchInfoFromQLOGIC_2_4, and it does because both come from getBasename of
                    // the same path.
                    String scsiDeviceNum = ParserUtil.getBasename(((String) scsiList.get(i)), "/").trim();
                    String scsiStr = "scsi-qla";
                    String line = null;
                    String hbaNodeWWN = null;
                    String hbaPortWWN = null;
                    // targetArrayPortMap maps a target index to the array port WWN, and
                    // nodePortMap maps an array port WWN to its node WWN, so a LUN's node WWN is
                    // found through its port WWN.
                    HashMap targetArrayPortMap = new HashMap();
                    HashMap nodePortMap = new HashMap();
                    boolean isScsiLunInfo = false;
                    boolean isScsiDeviceInfo = false;
                    boolean isFcPortInfo = false;

                    // matches() requires the whole trimmed line to fit, so each pattern fixes the
                    // prefix, a qla instance number and the field name.
                    Pattern padapternode = Pattern.compile("^"+scsiStr+"\\d+-adapter-node.*");
                    Pattern padapterport = Pattern.compile("^"+scsiStr+"\\d+-adapter-port.*");
                    Pattern ptarget = Pattern.compile("^"+scsiStr+"\\d+-target-.*");
                    Pattern pport = Pattern.compile("^"+scsiStr+"\\d+-port-.*");
                    for(int jj = 0; jj < outputs.size(); jj++) {
                        line = (String) outputs.get(jj);
                        line = line.trim();
                        
                        if (line.startsWith("SCSI Device Information:")) {
                            isScsiDeviceInfo = true;
                        }
                        // scsi-qla4-adapter-node=20000013\2552726\254f;
                        if (isScsiDeviceInfo && padapternode.matcher(line).matches()) {
                            // The value is everything between the first '=' and the last
                            // character, so the trailing ';' is dropped:
                            // "scsi-qla0-adapter-port=210000e08b000001;" gives 210000e08b000001.
                            int idx = line.indexOf("=");
                            hbaNodeWWN = line.substring(idx+1, line.length()-1);
                        }
                        // scsi-qla6-adapter-port=203c000ee19065d;
                        if (isScsiDeviceInfo && padapterport.matcher(line).matches()){
                            int idx = line.indexOf("=");
                            hbaPortWWN = line.substring(idx+1, line.length()-1);
                        }
                        // scsi-qla5-target-1:9000000023550566;
                        if (isScsiDeviceInfo && ptarget.matcher(line).matches()) {
                            int idx = line.indexOf("=");
                            // The target index is the text between "-target-" and '=', so
                            // scsi-qla0-target-1=<wwn>; gives key 1.
                            int targetIdx = line.indexOf("-target-");
                            String targetIdStr = line.substring(targetIdx+"-target-".length(), idx);
                            String arrayPortWWN = line.substring(idx+1, line.length()-1);
                            targetArrayPortMap.put(targetIdStr, arrayPortWWN);
                        }
                        
                        // scsi-qla6-port-0=1000001473218daa:21000020371196be:0:0:0:0:0:0; 
                        // online=1;open_request=0;
                        if (isScsiDeviceInfo && !isFcPortInfo && pport.matcher(line).matches()) {
                            // In the device section a port line carries node:port pairs: wwns[0]
                            // is the node WWN and wwns[1] the port WWN. That port WWN also becomes
                            // the array port for the index after "-port-". Lines with fewer than
                            // two fields are ignored.
                            int idx = line.indexOf("=");
                            int portIdx = line.indexOf("-port-");
                            String targetIdStr = line.substring(portIdx+"-port-".length(), idx);
                            String fcPortInfo = line.substring(idx+1, line.length()-1);
                            String[] wwns = fcPortInfo.split(":");
                            if (wwns.length >= 2) {
                                nodePortMap.put(wwns[1], wwns[0]);
                                targetArrayPortMap.put(targetIdStr, wwns[1]);
                            }
                        }
                        
                        if (line.startsWith("FC Port Information:")) {
                        	isFcPortInfo = true;
                        }
                        
                        // Inside the FC Port section, port lines only add node lookups and do not
                        // overwrite the target-to-port mapping.
                        if (isFcPortInfo && pport.matcher(line).matches()) {
                            //scsi-qla5-port-0=10000000c93c3ee4:20000000c93c3ee4:0:0:0:0:0:0;
                            int idx = line.indexOf("=");
                            int portIdx = line.indexOf("-port-");
                            String targetIdStr = line.substring(portIdx+"-port-".length(), idx);
                            String fcPortInfo = line.substring(idx+1, line.length()-1);
                            String[] wwns = fcPortInfo.split(":");
                            if (wwns.length >= 2) {
                                nodePortMap.put(wwns[1], wwns[0]);
                            }
                        }
                        
                        // Checking for the SCSI Lun information
                        if (line.startsWith("SCSI LUN Information:")) {
                            isScsiLunInfo = true;
                            // jj++ skips the line right after the header, so that line is never
                            // parsed as a LUN.
                            jj++;
                        }
                        
                        // (0:0)* (2:0):  Total reqs %%%%%%
                        if (isScsiLunInfo && line.startsWith("(")) {
                            // A line such as "(2:0)* ..." yields target 2 and lun 0 from the text
                            // up to the first ')'. The row has no channel, so getArrayWwns matches
                            // it on host, target and lun alone. Both WWNs are null when no target
                            // or port line named that target.
                            int idx = line.indexOf(")");
                            String lunInfo = line.substring(1, idx).trim();
                            String[] targetLun = lunInfo.split(":");
                            if (targetLun != null && targetLun.length == 2) {
                                HostResourceObject hro = new HostResourceObject();
                                hro.put("scsiId", scsiDeviceNum);
                                hro.put("target", targetLun[0]);
                                hro.put("lun", targetLun[1]);
                                hro.put("arrayPortWWN", targetArrayPortMap.get(targetLun[0]));
                                hro.put("arrayNodeWWN", nodePortMap.get(hro.get("arrayPortWWN")));
                                wwnMapperList.add(hro);
                            }
                        }
                    }
                    HbaInformation hbaInfo = getHbaInformation(scsiDeviceNum);
                    // Both adapter WWNs are needed. Otherwise a parse failure with the full
                    // command output is recorded and the adapter gets no port, though mapper rows
                    // from this file remain.
                    if (hbaNodeWWN != null && hbaPortWWN != null) {
                        HbaPort hbaPort = new HbaPort();
                        hbaPort.nodeWWN = hbaNodeWWN;
                        hbaPort.portWWN = hbaPortWWN;
                        // assuming if a CLI for a qlogic is providing the port information, the
                        // card must be active.
                        hbaPort.isActive = 'Y';
                        hbaPort.deviceName = hbaInfo.deviceName;
                        hbaPort.hbaInfo = hbaInfo;
                        hbaInfo.hbaPorts.add(hbaPort);
                        if (LogWriter.log.isDebugEnabled()) {
                            LogWriter.log.debug("HBA Port===>" + hbaPort);
                        }
                    } else {
                        MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                                MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                                RenvizoMessageResources.get("WWN_LUNMAP_PARSE_FAILURE",
                                (String) scsiList.get(i)));
                        msg.setCommandOutput(outputs);
                        msg.setDetail("Command Output differs from the standard format");
                        serverConfig.addParseFailure(msg);
                    }
                } catch (Exception e) {
                    // Any parsing exception records the same parse failure; rows added before it
                    // stay in wwnMapperList.
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                                             MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                                             RenvizoMessageResources.get("WWN_LUNMAP_PARSE_FAILURE",
                                             (String) scsiList.get(i)));
                    msg.setCommandOutput(outputs);
                    msg.setDetail("Command Output differs from the standard format");
                    serverConfig.addParseFailure(msg);
                }
            }
        }
    }
        
    public void fetchInfoFromEMULEX_2_4() {
        if (LogWriter.log.isDebugEnabled())
            LogWriter.log.debug("Fetch the Information from Emulex.");
        if(serverConfig.skipSoftware("G_EMULEX_24")){
            if (LogWriter.log.isDebugEnabled()){
                 LogWriter.log.debug("Server Cache Not Available list has G_EMULEX_24- Skipping Emulex24 Commands");
            }
            return;
        }
        ParserConfig config = new ParserConfig();
        config.setTask("HBAPort");
        Instruction instruction = new Instruction();
        instruction.setCommand("ls /proc/scsi/lpfc/*");
        instruction.setTitle("scsiDeviceName");
        instruction.setType(Instruction.SUMMARY);
        instruction.setTitleRow(0);
        config.setInstruction(instruction);
        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List objects = parser.parseToMaps(config);
        
        if (objects.size() == 0) {
            serverConfig.addSkipSoftware("G_EMULEX_24");
            return;
        }
        List scsiList = new ArrayList();
        HbaInformation hbaInfo = null;
        for (int i = 0; i < objects.size(); i++) {
            HostResourceObject source = (HostResourceObject) objects.get(i);
            scsiList.add(((String) source.get("scsiDeviceName")));
            hbaInfo = new HbaInformation(ParserUtil.getBasename((String)scsiList.get(i),"/"), (String) source.get("scsiDeviceName"));
            hbaInfoList.add(hbaInfo);
        }
        fetchHBAPortInformationFromEMULEX_2_4(scsiList);
    }

    /**
     * Reads each lpfc proc file as one string and pulls out the adapter WWNs, link state and
     * target WWNs with regular expressions. A file whose cat fails is skipped without any message.
     */
    private void fetchHBAPortInformationFromEMULEX_2_4(List scsiList) {
        if (LogWriter.log.isDebugEnabled())
            LogWriter.log.debug("Getting HBA Information");
        if (scsiList == null || scsiList.size() == 0)
            return;
        for (int i = 0; i < scsiList.size(); i++) {
            Instruction instruction = new Instruction();
            instruction.setCommand("cat " + (String) scsiList.get(i));
            ConfigurableParser parser = new ConfigurableParser(serverConfig);

            List outputs = null;
            try {
                outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);
            } catch (Exception e) {
                continue;
            }
            String outBuf = ParserUtil.getOutputAsString(outputs);

            // Each WWN must be exactly 23 characters of letters, digits and colons, the colon form
            // of a 16-digit WWN (16 digits plus 7 colons); a bare 16-digit form does not match.
            String patternStr = "Portname:\\s+([A-Za-z0-9:]{23})\\s+Nodename:\\s+([A-Za-z0-9:]{23})";
            Pattern p = Pattern.compile(patternStr);
            Matcher m = p.matcher(outBuf);
            boolean result = m.find();
            HbaInformation hbaInfo = getHbaInformation(ParserUtil.getBasename((String)scsiList.get(i),"/"));
            if (result) {
                HbaPort hbaPort = new HbaPort();
                hbaPort.portWWN = m.group(1);
                hbaPort.nodeWWN = m.group(2);
                hbaPort.deviceName = hbaInfo.deviceName;

                // for KERNEL 2.4 and EMULEX card the link state is available in the output of
                // the command run. Sample output
                // Link Up - Ready:
                // PortID 0xd
                // Fabric
                // Current speed 1G
                String patternStr1 = "Link\\s(.*)";
                // The first "Link " occurrence decides the state: "Link Up - Ready:" gives 'Y',
                // any other text after Link gives 'N', and no Link text at all also gives 'N'.
                Pattern linkPattern = Pattern.compile(patternStr1);
                Matcher linkMatcher = linkPattern.matcher(outBuf);
                boolean linkFound = linkMatcher.find();                
                if (linkFound) {
                    String linkStatus = linkMatcher.group(1);
                    hbaPort.isActive = linkStatus.trim().startsWith("Up") ? 'Y' : 'N';
                } else {
                    hbaPort.isActive = 'N';
                    if (LogWriter.log.isDebugEnabled()) {
                        LogWriter.log.debug("Match for the pattern "+patternStr1+" not found");
                    }
                }
                hbaPort.hbaInfo = hbaInfo;
                hbaInfo.hbaPorts.add(hbaPort);
                String scsiDeviceNum = ParserUtil.getBasename((String)scsiList.get(i),"/").trim();
                // lpfc1t10 Target WWPN
                // 10:00:00:23:55:05:66 WWNN 20:00:00:23:55:05:66
                String patternStr2 = "lpfc([0-9]+?)t([0-9]{2}).*?WWPN\\s([A-Za-z0-9:]{23})\\sWWNN\\s([A-Za-z0-9:]{23})";
                // Each match adds one row. Group 1, the digits after lpfc, becomes channel, and
                // group 2, exactly two decimal digits after t, becomes target, so lpfc1t10 gives
                // channel 1 and target 10. Rows have no lun, so lookups treat lun as a wildcard.
                // With no match the port is kept and the loop moves to the next file.
                Pattern targetPattern = Pattern.compile(patternStr2);
                Matcher targetMatcher = targetPattern.matcher(outBuf);
                boolean targetFound = targetMatcher.find();
                if (!targetFound) {
                    if (LogWriter.log.isDebugEnabled()) {
                        LogWriter.log.debug("No targets are defined for scsi" + scsiDeviceNum);
                    }
                    continue;
                }
                while (targetFound) {
                    HostResourceObject hro = new HostResourceObject();
                    hro.put("scsiId", scsiDeviceNum);
                    hro.put("channel", targetMatcher.group(1));
                    hro.put("target", targetMatcher.group(2));
                    hro.put("arrayPortWWN", targetMatcher.group(3));
                    hro.put("arrayNodeWWN", targetMatcher.group(4));
                    wwnMapperList.add(hro);
                    targetFound = targetMatcher.find();
                }
            } else {
                // Without the Portname/Nodename pair no port is created, and the whole output is
                // attached to a parse failure.
                MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                        MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                        RenvizoMessageResources.get("WWN_LUNMAP_PARSE_FAILURE",
                        (String) scsiList.get(i)));
                msg.setCommandOutput(outBuf);
                msg.setDetail("The pattern " + patternStr + "is not found in the output");
                serverConfig.addParseFailure(msg);
            }
        }
    }

    /**
     * The 2.6 path reuses the /proc probe, which itself falls back to sysfs fc_host discovery when
     * /proc has no entries.
     */
    public void fetchInfoFromQLOGIC_2_6() {
        if (LogWriter.log.isDebugEnabled())
            LogWriter.log.debug("Fetch the Information from QLogic.");
        fetchInfoFromQLOGIC_2_4();
    }

    public void fetchInfoFromEMULEX_2_6() {
        if (LogWriter.log.isDebugEnabled())
            LogWriter.log.debug("Fetch the Information from Emulex.");
        fetchInfoFromCard_2_6(HbaAgentType.EMULEX);
    }

    /**
     * Finds hosts bound to the lpfc PCI drivers and then picks where to read their attributes.
     * G_EMULEX_26 is checked and set whatever the card argument, and it is added when the listing
     * fails or is empty. Hosts are registered as /sys/class/scsi_host/hostN. If cat of any host's
     * port_name there succeeds, the scsi_host reader is used; otherwise
     * fetchHBAPortInfoFromNativeHba reads /sys/class/fc_host.
     */
    private void fetchInfoFromCard_2_6(HbaAgentType card) {
        if(serverConfig.skipSoftware("G_EMULEX_26")){
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Server Cache Not Available list has G_EMULEX_26- Skipping Emulex26 Commands");
            }
            return;
        }
        String cmdName = "ls -d /sys/bus/pci/drivers/lpfc*/*/host*";
        List cmdOutput = null;
        
        try {
            cmdOutput = HostCollectorUtil.getCommandResult(serverConfig, cmdName);
        } catch (Exception e) {
            serverConfig.addSkipSoftware("G_EMULEX_26");
        	return;
        }
        
        if (cmdOutput == null || cmdOutput.size() == 0) {
        	// cmdOutput is not null but size is 0 is possible i disk only setup
            serverConfig.addSkipSoftware("G_EMULEX_26");
            return;
        }

        List scsiList = new ArrayList();
        HbaInformation hbaInfo = null;
        for (int i = 0; i < cmdOutput.size(); i++) {
            String line = (String) cmdOutput.get(i);
            line = line.trim();
            int idx = line.lastIndexOf("host");
            // Same host-number extraction as the native path, so .../0000:05:00.0/host2 gives 2.
            if (idx != -1 && (idx + "host".length() < line.length())) {
                String scsiDeviceNum = line.substring(idx + "host".length());
                String deviceName = "/sys/class/scsi_host/host" + scsiDeviceNum;
                
                scsiList.add(deviceName);
                hbaInfo = new HbaInformation(scsiDeviceNum, deviceName);
                hbaInfoList.add(hbaInfo);
            }
        }
        
        boolean found = false;
        if (scsiList == null || scsiList.size() == 0) {
        	
        } else {
            // Probes hosts in order and stops at the first whose port_name cat does not throw; the
            // output itself is never examined.
            for (int i = 0; i < scsiList.size(); i++) {
                Instruction instruction = new Instruction();
                String cmd = "cat " + (String) scsiList.get(i) + "/port_name";
                instruction.setCommand(cmd);
                List outputs = null;
                try {
                    outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);
                    found = true;
                    break;
                } catch (Exception e) {
                    // try with the next host
                } 
            }
        }
        if (found) {
            fetchHBAPortInformationFromEMULEX_2_6(scsiList);
        } else {
            fetchHBAPortInfoFromNativeHba(scsiList,HbaAgentType.EMULEX, false);
        }
        // The value is compared untrimmed, so only "Y" or "y" enables the remote-port scan. The
        // scan runs after the local ports are collected, and only on this path.
        String prop = UserConfigurableParam.getInstance().getValue("LINUX_FETCH_REMOTE_FC_PORTS");
        if (prop != null && prop.trim().length() > 0 && prop.equalsIgnoreCase("Y")) {
            getRemotePortInformation();
        }
    }

    /**
     * Returns the first line of the attribute file found by getFileContent, or null.
     */
    private String getAttribute(String scsiName, String type) {
        List<String> outputs = getFileContent(scsiName, type);
        if (outputs != null && outputs.size() != 0) return outputs.get(0);
        
        return null;
    }

    /**
     * Reads <scsiName>/<type>. On a missing-file error it tries, in order,
     * <scsiName>/device/fc_host:hostN/<type>, /sys/class/fc_host/hostN/<type> and
     * <scsiName>/device/scsi_host:hostN/<type>. Each later location is tried only if the one
     * before also failed with a missing-file error. Other exceptions return null silently. When no
     * location gave output, an FC_ATTRIBUTE_FAILURE parse failure is recorded whose detail names
     * the first command.
     */
    private List<String> getFileContent(String scsiName, String type) {
        Instruction instruction = new Instruction();
        String cmd = "cat " + scsiName + "/" + type;
        instruction.setCommand(cmd);

        List<String> outputs = null;
        try {
            outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);
        } catch (DataCollectionException e) {
            if (isNoMatchingFile(e.getCmdErrorOutput())) {
                // for rhel-6 which creates fc_host differently
                int idx = scsiName.lastIndexOf('/');
                // N is the last path element after skipping the five characters of "/host", so
                // /sys/class/scsi_host/host3 gives 3; scsiName must therefore end in hostN.
                String scsiDeviceNum = scsiName.substring(idx + "/host".length()).trim();
                if (idx != -1) {
                    try {
                    	cmd = "cat " + scsiName + "/device/fc_host:host" + scsiDeviceNum + "/" + type;
                        Instruction fcHostInstruction = new Instruction();
                        fcHostInstruction.setCommand(cmd);
                        outputs = new CommandExecutor(serverConfig).getCommandOutput(fcHostInstruction);
                    } catch (DataCollectionException ex) {
                        if (isNoMatchingFile(ex.getCmdErrorOutput())) {
                            // try under /sys/class/fc_host
                            try {
                            	cmd = "cat /sys/class/fc_host/host" + scsiDeviceNum + "/" + type;
                                Instruction fcTransportInstruction = new Instruction();
                                fcTransportInstruction.setCommand(cmd);
                                outputs = new CommandExecutor(serverConfig).getCommandOutput(fcTransportInstruction);
                            } catch (DataCollectionException ex1) {
                                if (isNoMatchingFile(ex1.getCmdErrorOutput())) {
                                    // try under device/scsi_host:host<n>
                                    try {
                                        cmd = "cat " + scsiName + "/device/scsi_host:host" + scsiDeviceNum +
                                            "/" + type;
                                        Instruction scsiInstruction = new Instruction();
                                        scsiInstruction.setCommand(cmd);
                                        outputs = new CommandExecutor(serverConfig).getCommandOutput(scsiInstruction);
                                    } catch (Exception ex2) {
                                        return null;
                                    }
                                }
                            } catch (Exception ex1) {
                                return null;
                            }
                        }
                    } catch (Exception ex) {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        
        // Reached with null outputs when a DataCollectionException is not a missing-file error, as
        // well as on empty output.
        if (outputs == null || outputs.size() == 0) {
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                    MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                    RenvizoMessageResources.get("FC_ATTRIBUTE_FAILURE", type, scsiName));
            msg.setDetail((new StringBuilder("The output of the command ")).append(instruction.getCommand()).append("is empty").toString());
            serverConfig.addParseFailure(msg);
            return null;
        }

        return outputs;
    }
    
    /**
     * Builds one port per /sys/class/scsi_host/hostN from its port_name, node_name and state
     * files, then maps targets from /proc/scsi/lpfc/N. Only a state of "Link Down" marks the port
     * inactive. A failure in the target step records a parse failure but never stops the port from
     * being added, so each host still reports its WWNs.
     */
    private void fetchHBAPortInformationFromEMULEX_2_6(List scsiList) {
        if (LogWriter.log.isDebugEnabled())
            LogWriter.log.debug("Getting HBA Information");
        if (scsiList == null || scsiList.size() == 0)
                return;

        for (int i = 0; i < scsiList.size(); i++) {
            String scsiName = (String) scsiList.get(i);
            HbaInformation hbaInfo = getHbaInformation(scsiName.substring(scsiName.lastIndexOf("host") + "host".length()));
            HbaPort hbaPort = new HbaPort();
            hbaPort.portWWN = getAttribute((String) scsiList.get(i), "port_name");
            hbaPort.nodeWWN = getAttribute((String) scsiList.get(i), "node_name");
            String linkState = getAttribute((String) scsiList.get(i), "state");
            if (linkState != null) {
                hbaPort.isActive = "Link Down".equals(linkState.trim()) ? 'N' : 'Y';
            }
             
            // getting the scsi id
            try {
                String scsiDeviceNum = ParserUtil.getBasename(((String) scsiList.get(i)), "/").trim();
                // Drops the four-character "host" prefix of the basename, so host2 gives 2, the
                // file name read under /proc/scsi/lpfc.
                scsiDeviceNum = scsiDeviceNum.substring(4);
                Instruction instruction = new Instruction();
                instruction.setCommand("cat /proc/scsi/lpfc/" + scsiDeviceNum);
                ConfigurableParser parser = new ConfigurableParser(serverConfig);
    
                List outputs = null;
                boolean isTargetMapSuccess = true;
                try {
                    outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);
                } catch (Exception e) {
                    isTargetMapSuccess = false;
                    // in case of failure continue going with other installed HBA cards
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                            MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            RenvizoMessageResources.get("WWN_LUNMAP_PARSE_FAILURE",
                            (String) scsiList.get(i)));
                    msg.setDetail((new StringBuilder("Failure to get the output of the command ")).append(instruction.getCommand()).toString());
                    msg.setTrace(StringUtil.getStackTrace(e));
                    serverConfig.addParseFailure(msg);
                }
                // Empty output is only logged at info level and skips target mapping; a thrown
                // error has also added a parse failure above.
                if (outputs == null || outputs.size() == 0) {
                    LogWriter.log.info((new StringBuilder("The output of "))
                            .append(instruction.getCommand()).append(" is empty").toString());
                    isTargetMapSuccess = false;
                }
                if (isTargetMapSuccess) {
                    String outBuf = ParserUtil.getOutputAsString(outputs);
                    // lpfc1t10 Target WWPN
                    // 10:00:00:23:55:05:66 WWNN 20:00:00:23:55:05:66
                    String patternStr2 = "lpfc([0-9]+?)t([0-9a-f]{2}).*?WWPN\\s([A-Za-z0-9:]{23})\\sWWNN\\s([A-Za-z0-9:]{23})";
                    // Unlike the 2.4 parser, the target here is two lowercase hex digits and is
                    // stored in decimal. lpfc0t0a gives channel 0 and target 10, and t1f gives 31.
                    Pattern targetPattern = Pattern.compile(patternStr2);
                    Matcher targetMatcher = targetPattern.matcher(outBuf);
                    boolean targetFound = targetMatcher.find();
                    if (!targetFound) {
                        if (LogWriter.log.isDebugEnabled()) {
                            LogWriter.log.debug("No targets are defined for scsi" + scsiDeviceNum);
                        }
                    }
                    while (targetFound) {
                        HostResourceObject hro = new HostResourceObject();
                        hro.put("scsiId", scsiDeviceNum);
                        hro.put("channel", targetMatcher.group(1));
                        hro.put("target", String.valueOf(
                                Integer.parseInt(targetMatcher.group(2), 16)));
                        hro.put("arrayPortWWN", targetMatcher.group(3));
                        hro.put("arrayNodeWWN", targetMatcher.group(4));
                        wwnMapperList.add(hro);
                        targetFound = targetMatcher.find();
                    }
                }
            } catch (Exception parseException) {
                MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                        MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                        RenvizoMessageResources.get("WWN_LUNMAP_PARSE_FAILURE",
                        (String) scsiList.get(i)));
                msg.setDetail((new StringBuilder("Failure to parse the output of the command: cat ")).append((String) scsiList.get(i)).toString());
                msg.setTrace(StringUtil.getStackTrace(parseException));
                serverConfig.addParseFailure(msg);
            }
            hbaPort.deviceName = hbaInfo.deviceName;
            hbaPort.hbaInfo = hbaInfo;
            hbaInfo.hbaPorts.add(hbaPort);
        }
    }
    
    /**
     * Parses /proc/scsi/scsi into LunInformation entries attached to the first port of the
     * matching adapter. A failed cat is logged and returns with no LUNs, leaving scsiOutput null.
     * Direct-access disks are counted in listing order. When no sysfs path is found, the n-th
     * counted disk is named /dev/sd plus a letter sequence.
     */
    private void fetchLunInformation() {
        Instruction instruction = new Instruction();
        instruction.setCommand("cat /proc/scsi/scsi");
        ConfigurableParser parser = new ConfigurableParser(serverConfig);

        List<String> outputs = null;
        try {
            outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);
        } catch (Exception e) {
            LogWriter.log.error("Command Executed: " + instruction.getCommand());
            LogWriter.log.error("Failed to capture lun mappings for server due to cat /proc/scsi/scsi failure",
                    e);
            // we can proceed with further collection. No harm in lun mapping info not present
            return;
        }

        this.scsiOutput = ParserUtil.getOutputAsString(outputs);
        
        // sample SCSI device information
        // Host: scsi0 Channel: 00 Id: 01 Lun: 00
        // Vendor: MYLEX    Model: DACLUN1           Rev: 0900
        // Type:   Direct-Access                    ANSI SCSI revision: 03
        final Pattern p = Pattern.compile("Host:\\s+scsi(.*?)\\s+Channel:\\s+(.*?)\\s+" +
                "Id:\\s+(.*?)\\s+Lun:\\s+(.*?)\\s.*?Model:\\s+(.*?)\\s.*?Type:\\s+(.*?)\\s", Pattern.DOTALL);

        String[] letters = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n",
                "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
        
        // With DOTALL each match spans one device block. "Host: scsi0 Channel: 00 Id: 01 Lun: 00
        // ... Model: DACLUN1 ... Type: Direct-Access" gives host 0, channel 00, id 01, lun 00,
        // model DACLUN1 and type Direct-Access. Model and Type capture only up to the first
        // whitespace, so a multi-word model keeps only its first word.
        Matcher m = p.matcher(scsiOutput);
        boolean result = m.find();
        int numDirectAccessDevices = 0; // to map to /dev/sda, /dev/sdb etc.
        while (result) {
            String scsiDeviceNum = m.group(1);
            String scsiBusNumber = m.group(2);
            String scsiTargerNum = m.group(3);
            String scsiLun = m.group(4);
            String model = m.group(5);
            String scsiType = m.group(6);
            
            // Non-disk devices are skipped before the counter moves, so they do not shift the
            // fallback disk letters.
            if (!"Direct-Access".equals(scsiType.trim())) {
                // ignore if not a direct access device
                result = m.find();
                continue;
            }
            
            // check if device is IBM VIOD
            if ("VDASD".equals(model.trim())) {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Found IBMVIO Virtual Scsi Disk " + scsiDeviceNum + ":"
                            + scsiBusNumber + ":" + scsiTargerNum + ":" + scsiLun);
                }
                // VDASD disks go to getIBMVIOInformation and are not counted either, so they take
                // no letter in the fallback sequence.
                getIBMVIOInformation(scsiDeviceNum, scsiBusNumber, scsiTargerNum, scsiLun);
                result = m.find();
                continue;
            }

            // Disks on hosts with no known adapter still advance the counter, so later fallback
            // names stay aligned with their position among counted disks.
            List<HbaPort> hbaPorts = getHbaPorts(scsiDeviceNum);
            if (hbaPorts == null || hbaPorts.size() == 0) {
                // ignore if the hba info is not known
                numDirectAccessDevices++;
                result = m.find();
                continue;
            }
            
            // Only the adapter's first port receives LUNs.
            HbaPort hbaPort = hbaPorts.get(0);
                
            // do not consider it if the hba adapter is not found
            if (hbaPort == null) {
                numDirectAccessDevices++;
                result = m.find();
                continue;
            }
            LunInformation lunInfo = new LunInformation();
            lunInfo.scsiBusNumber = scsiBusNumber;
            lunInfo.scsiTargetNumber = scsiTargerNum;
            lunInfo.scsiOsLun = scsiLun;
            lunInfo.hbaPort = hbaPort;
            
            // getting the raw disk path
            if (kversion == KernelVersion.KERNEL_2_6) {
                // The sysfs lookup runs only for KERNEL_2_6; on 2.4 every disk is named by its
                // position.
                lunInfo.rawDiskPath = getRawDiskPath(scsiDeviceNum, scsiBusNumber,
                                                    scsiTargerNum, scsiLun);
                                
            }
            // Fallback naming from counter n: 0 to 25 give sda to sdz. From 26 on, div = n / 26
            // picks letters[div-1] and n - 26*div the second letter, so 26 gives sdaa, 51 gives
            // sdaz and 52 gives sdba. The scheme covers n up to 701 (sdzz); a larger n indexes
            // past the array and the exception reaches process().
            if (lunInfo.rawDiskPath == null) {
                // not found so assuming the disks are named in the order they are listed
                if (numDirectAccessDevices < 26) {
                    lunInfo.rawDiskPath = "/dev/sd" + letters[numDirectAccessDevices];
                } else {
                    int div = numDirectAccessDevices / 26;
                    lunInfo.rawDiskPath = "/dev/sd" + letters[div - 1]
                                          + letters[numDirectAccessDevices - 26 * div];
                }
            }
            
            // Host, channel, target and lun are parsed as ints so "00" matches a mapper row
            // holding "0", and format_wwn turns a 16-digit WWN into colon form. A non-numeric
            // field or malformed WWN records a parse failure, and the LUN is still added without
            // array WWNs.
            try {
                String[] arraywwns = getArrayWwns(Integer.parseInt(scsiDeviceNum), 
                        Integer.parseInt(scsiBusNumber), Integer.parseInt(scsiTargerNum), 
                        Integer.parseInt(scsiLun));
                if (arraywwns != null) {
                    lunInfo.arrayNodeWWN = format_wwn(arraywwns[0]);
                    lunInfo.arrayPortWWN = format_wwn(arraywwns[1]);
                }
            } catch (Exception e) {
                // in case of failure continue going with other installed HBA cards
                MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                      MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                      "Failure to find the targets for lun");
                msg.setCommandOutput(outputs);
                msg.setDetail("Command Output differs from the standard format");
                serverConfig.addParseFailure(msg);
            }
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Lun Information" + lunInfo);
            }
            hbaPort.luns.add(lunInfo);
            // Keyed by raw disk path. If two LUNs resolve to the same path, the later one replaces
            // the earlier here, though both stay on their ports.
            lunMapperToDisk.put(lunInfo.rawDiskPath, lunInfo);
            
            // done with this scsi id
            numDirectAccessDevices++;
            result = m.find();
        }
    }
    
    /**
     * Builds a VIODisk for a VDASD disk from three sources. ls -l of its block entry under
     * /sys/devices/vio gives the sd name, ls -d of the same glob gives the vio device id, and that
     * device's loc-code file under /proc/device-tree gives slot and target numbers. Any failed
     * command, short output or unexpected text logs at debug level and returns without storing
     * anything.
     */
    private void getIBMVIOInformation(String scsiDeviceNum, String scsiBusNumber, 
            String scsiTargetNum, String scsiLun) {
        int scsiBusNumberInt;
        int scsiTargetNumInt;
        int scsiLunInt;
        try {
            scsiBusNumberInt = Integer.parseInt(scsiBusNumber);
            scsiTargetNumInt = Integer.parseInt(scsiTargetNum);
            scsiLunInt = Integer.parseInt(scsiLun);
        } catch (Exception e) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Could not find IBMVIO disk info - Could not parse scsi values");
            }
            return;
        }
        
        Instruction instruction = new Instruction();
        // /sys/devices/vio/41000004/host0/target0:0:1/0:0:1:0/block:sda
        String cmdArg = "/sys/devices/vio/*/host" + scsiDeviceNum + "/target" +
        scsiDeviceNum + ":" + scsiBusNumberInt + ":"  + scsiTargetNumInt + "/" +
        scsiDeviceNum + ":" + scsiBusNumberInt + ":"  + scsiTargetNumInt + ":" +
        scsiLunInt + "/block*";
        List outputs = null;
        try {
            outputs = HostCollectorUtil.getCommandResult(serverConfig, "ls -l " + cmdArg);
        } catch (DataCollectionException e) {
            if (isNoMatchingFile(e.getCmdErrorOutput())) {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Could not find IBMVIO disk info - No such file found as " + cmdArg);
                }
            } else {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Could not find IBMVIO disk info for " + cmdArg);
                }
            }
            return;
        } catch (Exception e) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Could not find IBMVIO disk info for " + cmdArg);
            }
            return;
        }
        if (outputs == null || outputs.size() < 2) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Could not find IBMVIO disk info for " + cmdArg);
            }
            return;
        }
        
        // At least two lines are required and the second is used. The text after its last " sd"
        // becomes the disk id, so a line ending in sda gives /dev/sda.
        String outputLine = ((String) outputs.get(1)).trim();
        //last token is of form sda
        String diskId = null;
        int index = outputLine.lastIndexOf(" sd");
        if (index != -1) {
            String subStr = outputLine.substring(index+1);
            if (subStr.startsWith("sd")) {
                diskId = "/dev/" + subStr; 
            }
        }
        if (diskId == null) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Could not find IBMVIO disk info for " + cmdArg);
            }
            return;
        }
        
        try {
            outputs = HostCollectorUtil.getCommandResult(serverConfig, "ls -d " + cmdArg);
        } catch (DataCollectionException e) {
            if (isNoMatchingFile(e.getCmdErrorOutput())) {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Could not find IBMVIO disk info - No such file found as " + cmdArg);
                }
            } else {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Could not find IBMVIO disk info for " + cmdArg);
                }
            }
            return;
        } catch (Exception e) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Could not find IBMVIO disk info for " + cmdArg);
            }
            return;
        }
        if (outputs == null || outputs.size() < 1) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Could not find IBMVIO disk info for " + cmdArg);
            }
            return;
        }
        
        // The vio device id is the text between "vio/" and the first "/host" in the listed path,
        // and it names the device-tree entry read next.
        outputLine = ((String) outputs.get(0)).trim();
        //last but one token is of form vio/41000004
        int vioIndex = outputLine.indexOf("vio");
        int hostIndex = outputLine.indexOf("/host");
        String vdasdId = null;
        if (vioIndex != -1 && hostIndex != -1 && hostIndex > vioIndex) {
            vdasdId = outputLine.substring(vioIndex + "vio".length() + 1, hostIndex);
        }
        if (vdasdId == null) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Could not find IBMVIO disk VDASD info for " + cmdArg);
            }
            return;
        }
        
        // /proc/device-tree/vdevice/v-scsi\@41000004/ibm\,loc-code
        cmdArg = "/proc/device-tree/vdevice/v-scsi\\@" + vdasdId + "/ibm\\,loc-code";
        // The command path escapes '@' and ',' with backslashes for the shell that runs it.
        try {
            outputs = HostCollectorUtil.getCommandResult(serverConfig, "cat " + cmdArg);
        } catch (DataCollectionException e) {
            if (isNoMatchingFile(e.getCmdErrorOutput())) {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Could not find IBMVIO disk info - No such file found as " + cmdArg);
                }
            } else {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Could not find IBMVIO disk info for " + cmdArg);
                }
            }
            return;
        } catch (Exception e) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Could not find IBMVIO disk info for " + cmdArg);
            }
            return;
        }
        if (outputs == null || outputs.size() < 1) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Could not find IBMVIO disk info for " + cmdArg);
            }
            return;
        }
        
        // The slot number is the text between the first "-C" and the first "-T" of the location
        // code, and the target is everything after "-T". For Z4-C16-T1-D11 the slot is 16, while
        // parsing "1-D11" fails, so the target stays unset and the disk is still stored.
        outputLine = ((String) outputs.get(0)).trim();
        //Form the surl Z4-C16-T1-D11
        int cIndex = outputLine.indexOf("-C");
        int tIndex = outputLine.indexOf("-T");
        String slotNumber = null;
        if (cIndex != -1 && tIndex != -1 && tIndex > cIndex) {
            slotNumber = outputLine.substring(cIndex + "-C".length(), tIndex);
        }
        if (slotNumber == null) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Could not find IBMVIO disk VDASD info for " + cmdArg);
            }
            return;
        }
        
        try {
            // A non-numeric slot throws into the outer catch and nothing is stored. The map is
            // keyed by the /dev/sd path so getVIODiskInformation can find it.
            VIODisk vioDisk = new VIODisk();
            vioDisk.setDiskId(diskId);
            vioDisk.setPhysicalLocation(outputLine);
            vioDisk.setSlotNumber(Integer.parseInt(slotNumber));
            vioDisk.setType("Virtual");
            try {
                vioDisk.setTargetNumber(Integer.parseInt(
                        outputLine.substring(tIndex + "-T".length())));
            } catch (Exception e) {
                // ignore
            }
            if (vioMapperToDisk == null) {
                vioMapperToDisk = new HashMap<String, VIODisk>();
            }
            vioMapperToDisk.put(diskId, vioDisk);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Builds the iSCSI LUN mappings from the iscsiadm sessions and the /proc/scsi/scsi output.
     *
     * @throws Exception if the iscsiadm command execution is not successful
     */
    public ArrayList fetchIScsiLunInformation(String initiatorName) throws Exception {
        // Reads scsiOutput, so process() must already have read /proc/scsi/scsi on this instance.
        // Each session line is split on single spaces. The second token without its first and last
        // characters becomes the key and the fourth token the target, so "tcp: [2] portal name"
        // maps 2 to name. A line with fewer than four tokens throws out of this method.
        Instruction sessionInstruction = new Instruction();
        sessionInstruction.setCommand("iscsiadm --mode session");
        ConfigurableParser parser = new ConfigurableParser(serverConfig);

        List<String> outputs = null;
        ArrayList iscsiLUNMappings = new ArrayList();
        try {
            outputs = new CommandExecutor(serverConfig).getCommandOutput(sessionInstruction);
        } catch (Exception e) {
            LogWriter.log.info("Not able to get iscsi lun mappings for server due to iscsiadm --mode session. Iscsi luns may not be present on the server");
            throw e;
        }
        // No session lines gives an empty list rather than null.
        if (outputs == null || outputs.size() == 0) return iscsiLUNMappings;
        HashMap targets = new HashMap();
        for (int aiNo = 0; aiNo < outputs.size(); aiNo++) {
            String line = outputs.get(aiNo);
            String [] tokens = line.split(" ");
            targets.put(tokens[1].substring(1,tokens[1].length()-1),tokens[3]);
        }
        // sample SCSI device information
        // Host: scsi0 Channel: 00 Id: 01 Lun: 00
        // Vendor: MYLEX    Model: DACLUN1           Rev: 0900
        // Type:   Direct-Access                    ANSI SCSI revision: 03
        final Pattern p = Pattern.compile("Host:\\s+scsi(.*?)\\s+Channel:\\s+(.*?)\\s+" +
                "Id:\\s+(.*?)\\s+Lun:\\s+(.*?)\\s.*?Type:\\s+(.*?)\\s", Pattern.DOTALL);

        String[] letters = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n",
                "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
        
        // Uses the same block pattern as fetchLunInformation but without the Model group. Numbers
        // are normalised with parseInt, so "00" becomes "0", and a non-numeric field throws out of
        // the method. VDASD disks are not singled out here, so this counter can differ from the
        // one in fetchLunInformation.
        Matcher m = p.matcher(scsiOutput);
        boolean result = m.find();
        int numDirectAccessDevices = 0; // to map to /dev/sda, /dev/sdb etc.
        HostResourceObject oHostResourceObject = null;
        while (result) {
            String scsiDeviceNum = m.group(1);
            String scsiBusNumber = m.group(2);
            String scsiTargerNum = m.group(3);
            String scsiLun = m.group(4);
            String scsiType = m.group(5);
            scsiDeviceNum = Integer.parseInt(scsiDeviceNum)+"";
            scsiBusNumber = Integer.parseInt(scsiBusNumber)+"";
            scsiTargerNum = Integer.parseInt(scsiTargerNum)+"";
            scsiLun = Integer.parseInt(scsiLun)+"";
            
            if (!"Direct-Access".equals(scsiType.trim())) {
                result = m.find();
                continue;
            }
            
            // skip devices that do not belong to an iscsi session
           if(!targets.containsKey(scsiDeviceNum)){
                // Only hosts that appear as a session key produce mappings; other disks still
                // advance the fallback counter.
                numDirectAccessDevices++;
                result = m.find();
                continue;
            }
            // Each mapping is an ISCSILUNMapping object with an empty ISID and the supplied
            // initiator name.
            oHostResourceObject = new HostResourceObject();
            oHostResourceObject.setObjectName("ISCSILUNMapping");
            oHostResourceObject.setClassName("com.renvizo.hostResource.ISCSILUNMapping");
            oHostResourceObject.setServer(parser.getServerConfig().getServer());
            oHostResourceObject.put("target", targets.get(scsiDeviceNum));
            oHostResourceObject.put("ISID", "");
            oHostResourceObject.put("initiatorName", initiatorName);
            oHostResourceObject.put("scsiOSLUN", scsiLun);
            oHostResourceObject.put("scsiBusNumber", scsiBusNumber);
            oHostResourceObject.put("scsiTargetNumber", scsiTargerNum);
         
            
            // getting the raw disk path

            String rawDiskPath = getRawDiskPath(scsiDeviceNum, scsiBusNumber,
                        scsiTargerNum, scsiLun);
            // getRawDiskPath is tried whatever the kernel version, and the positional fallback
            // uses the same letter scheme as fetchLunInformation.
            if (rawDiskPath == null) {
                if (numDirectAccessDevices < 26) {
                    rawDiskPath = "/dev/sd" + letters[numDirectAccessDevices];
                } else {
                    int div = numDirectAccessDevices / 26;
                    rawDiskPath = "/dev/sd" + letters[div - 1]
                                  + letters[numDirectAccessDevices - 26 * div];
                }
            }

            oHostResourceObject.put("rawDiskPath", rawDiskPath);
            iscsiLUNMappings.add(oHostResourceObject);
            // This LunInformation has no port and no WWNs. It only lets getLunInformation answer
            // for iSCSI disks, and it never shows up in getLunMappingList because no port holds
            // it.
            LunInformation lunInfo = new LunInformation();
            lunInfo.scsiBusNumber = scsiBusNumber;
            lunInfo.scsiOsLun = scsiLun;
            lunInfo.scsiTargetNumber = scsiTargerNum;
            lunMapperToDisk.put(rawDiskPath, lunInfo);
            // done with this scsi id
            numDirectAccessDevices++;
            result = m.find();
        }
        return iscsiLUNMappings;
    }

    
    /**
     * Finds the /dev/sd name of a LUN by listing its block entry under /sys/class/scsi_host/hostH
     * in up to six directory layouts, tried in a fixed order. Each layout has a skip marker in
     * serverConfig. A skipped or missing layout sets isNoSuchFileError so the next one runs. After
     * a success, the chain below sets markers for other layouts so later LUNs on the same server
     * avoid them. Null means no layout gave a usable listing.
     */
    public String getRawDiskPath(String scsiDeviceNum, String scsiBusNumber, 
            String scsiTargerNum, String scsiLun) {
        // /sys/class/scsi_host/host3/device/target3:0:0/3:0:0:1/block
        int scsiBusNumberInt;
        int scsiTargetNumInt;
        int scsiLunInt;
        // Channel, target and lun are normalised to ints while the host stays as given; a
        // non-numeric field records a parse failure and returns null.
        try {
            scsiBusNumberInt = Integer.parseInt(scsiBusNumber);
            scsiTargetNumInt = Integer.parseInt(scsiTargerNum);
            scsiLunInt = Integer.parseInt(scsiLun);
        } catch (Exception e) {
            LogWriter.log.error("Failure to find the raw disk path for the lun" + e);
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                    MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                    "Failure to find the raw disk path for the lun");
            msg.setTrace(StringUtil.getStackTrace(e));
            msg.setDetail("Parsing of /proc/scsi/scsi failure due to invalid scsi identifiers - " + 
                          scsiBusNumber + scsiTargerNum + scsiLun);
            serverConfig.addParseFailure(msg);
            return null;
        }
        
        boolean isGDevSuccess = false;
        boolean isGDevSesTgtSuccess = false;
        boolean isGDevFcHostSuccess = false;
        boolean isGDevFcTransportSuccess = false;
        boolean isGDevRportSuccess = false;
        
        List<String> outputs = null;
        String cmdArg = null;
        boolean isNoSuchFileError = false;
        if (serverConfig.skipSoftware("G_DEV_TGT")) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Server Cache Not Available list has G_DEV_TGT. Skipping /device/target... Commands");
            }
            isNoSuchFileError = true;
        } else {
            // First layout: for H=3, C=0, T=0, L=1 the command is ls -l
            // /sys/class/scsi_host/host3/device/target3:0:0/3:0:0:1/block*. The '*' matches both a
            // block directory and a block:sdX link. A success here sets no flag, so this layout
            // never adds skip markers.
            Instruction instruction = new Instruction();
            cmdArg = "/sys/class/scsi_host/host" 
                        + scsiDeviceNum + "/device/target" + scsiDeviceNum + ":" + 
                        scsiBusNumberInt + ":"  + scsiTargetNumInt + "/" +
                        scsiDeviceNum + ":" + scsiBusNumberInt + ":"  + scsiTargetNumInt + ":" +
                        scsiLunInt + "/block";
            instruction.setCommand("ls -l " + cmdArg + "*");

            // Getting the raw disk path
            try {
                outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);
            } catch (DataCollectionException e) {
                // Only a missing-file error sets isNoSuchFileError, and any other
                // DataCollectionException leaves it unchanged. Any other exception records a parse
                // failure, marks this layout skipped and ends the lookup with null, and the later
                // layouts handle errors the same way.
                if (isNoMatchingFile(e.getCmdErrorOutput())) {
                    isNoSuchFileError = true; // Need to try with a different set of commands
                }
            } catch (Exception e) {
                // in case of failure continue going with other installed HBA cards
                LogWriter.log.error("Failure to find the raw disk path for the lun" + e);
                MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                        MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                        "Failure to find the raw disk path for the lun");
                msg.setCommandOutput(outputs);
                msg.setTrace(StringUtil.getStackTrace(e));
                msg.setDetail("Command: ls -l " + cmdArg + "*. Exception got generated " + e);
                serverConfig.addParseFailure(msg);
                serverConfig.addSkipSoftware("G_DEV_TGT");
                return null;
            }
        }
        if (serverConfig.skipSoftware("G_DEV_RPT_TGT")){
             if (LogWriter.log.isDebugEnabled()) {
                  LogWriter.log.debug("Server Cache Not Available list has G_DEV_RPT_TGT. Skipping /device/rport... Commands");
             }
            isNoSuchFileError = true;
        } else {
            // Second layout, rport-H:C-T/targetH:C:T/H:C:T:L/block*, runs even when the first
            // succeeded. A success overwrites outputs; a missing file keeps the earlier outputs
            // and sets isNoSuchFileError so the next layouts run.
            Instruction instruction = new Instruction();
            //       ls -l  /sys/class/scsi_host/host2/device/rport-2:0-0/target2:0:0/2:0:0:0/block:sdb
            //rport-1:0-0/target1:0:1/1:0:1:0/block
            cmdArg = "/sys/class/scsi_host/host" + scsiDeviceNum + "/device/rport-" + 
                   scsiDeviceNum + ":" + scsiBusNumberInt + "-" + scsiTargetNumInt + "/" +
                   "target" + scsiDeviceNum + ":" + scsiBusNumberInt + ":" + scsiTargetNumInt
                   + "/" + scsiDeviceNum + ":" + scsiBusNumberInt + ":" + scsiTargetNumInt 
                   + ":" + scsiLunInt + "/block";
            instruction.setCommand("ls -l " + cmdArg + "*");
    
            // Getting the raw disk path
            try {
                outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);
                isGDevRportSuccess = true;
            } catch (DataCollectionException e) {
                if (isNoMatchingFile(e.getCmdErrorOutput())) {
                   isNoSuchFileError = true; // Need to try with a different set of commands
                }
            } catch (Exception e) {
                // in case of failure continue going with other installed HBA cards
                LogWriter.log.error("Failure to find the raw disk path for the lun" + e);
                MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                        MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                        "Failure to find the raw disk path for the lun");
                msg.setCommandOutput(outputs);
                msg.setTrace(StringUtil.getStackTrace(e));
                msg.setDetail("Command: ls -l " + cmdArg + "*. Exception got generated " + e);
                serverConfig.addParseFailure(msg);
                serverConfig.addSkipSoftware("G_DEV_RPT_TGT");
                return null;
            }
        }
        if (serverConfig.skipSoftware("G_DEV_SES_TGT")){
            if (LogWriter.log.isDebugEnabled()){
                LogWriter.log.debug("Server Cache Not Available list has G_DEV_SES_TGT. Skipping /device/session... Commands");
            }
            isNoSuchFileError = true;
         } else {
            // This session layout and every layout after it run only when the step before left
            // isNoSuchFileError set, and each clears the flag before trying.
            if (isNoSuchFileError) {
                isNoSuchFileError = false;
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Trying under session ");
                }
                cmdArg = "/sys/class/scsi_host/host" + 
                              scsiDeviceNum + "/device/session" + 
                              scsiDeviceNum + "/target" + scsiDeviceNum + ":" + 
                              scsiBusNumberInt + ":" + scsiTargetNumInt + "/" +
                              scsiDeviceNum + ":" + scsiBusNumberInt + ":" + 
                              scsiTargetNumInt + ":" + scsiLunInt + "/block";
                Instruction sessionInstruction = new Instruction();
                sessionInstruction.setCommand("ls -l " + cmdArg + "*");
                try {
                    outputs = new CommandExecutor(serverConfig).getCommandOutput(sessionInstruction);
                    isGDevSesTgtSuccess = true;
                } catch (DataCollectionException e) {
                    if (isNoMatchingFile(e.getCmdErrorOutput())) {
                        isNoSuchFileError = true; // Need to try with a different set of commands
                    }
                } catch (Exception e) {
                    // in case of failure continue going with other installed HBA cards
                    LogWriter.log.error("Failure to find the raw disk path for the lun" + e);
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                            MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            "Failure to find the raw disk path for the lun");
                    msg.setCommandOutput(outputs);
                    msg.setTrace(StringUtil.getStackTrace(e));
                    msg.setDetail("Command: ls -l " + cmdArg + "*. Exception got generated " + e);
                    serverConfig.addParseFailure(msg);
                    serverConfig.addSkipSoftware("G_DEV_SES_TGT");
                    return null;
                }
            }
        }
        if (serverConfig.skipSoftware("G_DEV_FCTRANSPORT")){
           if (LogWriter.log.isDebugEnabled()) {
              LogWriter.log.debug("Server Cache Not Available list has G_DEV_FCTRANSPORT. Skipping /device/fctransport... Commands");
           }
           isNoSuchFileError = true;
        } else{
            if (isNoSuchFileError) {
               isNoSuchFileError = false;
               if (LogWriter.log.isDebugEnabled()) {
                   LogWriter.log.debug("Trying under fc_transport ");
               }
               // The fc_transport layout puts '*' in place of the rport's target part, so any
               // rport of that host and channel matches.
               cmdArg = "/sys/class/scsi_host/host" + 
                        scsiDeviceNum + "/device/rport-" + scsiDeviceNum + ":" + 
                        scsiBusNumberInt + "-" + "*/" + "target" + scsiDeviceNum + ":" + 
                        scsiBusNumberInt + ":" + scsiTargetNumInt + "/" + "fc_transport:" + "target" +
                        scsiDeviceNum + ":" + scsiBusNumberInt + ":" + scsiTargetNumInt + "/"
                        + "device/" + scsiDeviceNum + ":" + scsiBusNumberInt + ":" +
                        scsiTargetNumInt + ":" + scsiLunInt + "/block";

                Instruction transportInstruction = new Instruction();
                transportInstruction.setCommand("ls -l " + cmdArg + "*");
                try {
                    outputs = new CommandExecutor(serverConfig).getCommandOutput(transportInstruction);
                    isGDevFcTransportSuccess = true;
                } catch (DataCollectionException e) {
                    if (isNoMatchingFile(e.getCmdErrorOutput())) {
                        isNoSuchFileError = true; // Need to try with a different set of commands
                    }
                } catch (Exception e) {
                    // in case of failure continue going with other installed HBA cards
                    LogWriter.log.error("Failure to find the raw disk path for the lun" + e);
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                            MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            "Failure to find the raw disk path for the lun");
                    msg.setCommandOutput(outputs);
                    msg.setTrace(StringUtil.getStackTrace(e));
                    msg.setDetail("Command: ls -l " + cmdArg + "*. Exception got generated " + e);
                    serverConfig.addParseFailure(msg);
                    serverConfig.addSkipSoftware("G_DEV_FCTRANSPORT");
                    return null;
                }      
            }

        }
        if (serverConfig.skipSoftware("G_DEV_FCHOST")) {
           if (LogWriter.log.isDebugEnabled()) {
              LogWriter.log.debug("Server Cache Not Available list has G_DEV_FCHOST. Skipping /device/fchost... Commands");
           }
           isNoSuchFileError = true;
        } else {
            if (isNoSuchFileError) {
                isNoSuchFileError = false;
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Trying under session ");
                }
                // The fc_host:hostH layout nests the rport path one level deeper, under device.
                cmdArg = "/sys/class/scsi_host/host" + 
                              scsiDeviceNum + "/device/fc_host:host" + 
                              scsiDeviceNum + "/device/rport-" + scsiDeviceNum + ":" + 
                              scsiBusNumberInt + "-" + scsiTargetNumInt + "/" +
                              "target" + scsiDeviceNum + ":" + 
                              scsiBusNumberInt + ":" + scsiTargetNumInt + "/" + scsiDeviceNum + ":" + 
                              scsiBusNumberInt + ":" + scsiTargetNumInt + ":" + scsiLunInt + "/block";

                Instruction fcHostInstruction = new Instruction();
                fcHostInstruction.setCommand("ls -l " + cmdArg + "*");
                try {
                   outputs = new CommandExecutor(serverConfig).getCommandOutput(fcHostInstruction);
                   isGDevFcHostSuccess = true;
                } catch (DataCollectionException e) {
                   if (isNoMatchingFile(e.getCmdErrorOutput())) {
                       isNoSuchFileError = true; // Need to try with a different set of commands
                   }
                } catch (Exception e) {
                    // in case of failure continue going with other installed HBA cards
                    LogWriter.log.error("Failure to find the raw disk path for the lun" + e);
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                            MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            "Failure to find the raw disk path for the lun");
                    msg.setCommandOutput(outputs);
                    msg.setTrace(StringUtil.getStackTrace(e));
                    msg.setDetail("Command: ls -l " + cmdArg + "*. Exception got generated " + e);
                    serverConfig.addParseFailure(msg);
                    serverConfig.addSkipSoftware("G_DEV_FCHOST");
                    return null;
                }
            }
        }
        if (serverConfig.skipSoftware("G_DEV")) {
           if (LogWriter.log.isDebugEnabled()) {
              LogWriter.log.debug("Server Cache Not Available list has G_DEV. Skipping /device/... Commands");
           }
        } else if (isNoSuchFileError) { 
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Trying with target for Suse Linux format ");
            }
            // Last layout, device/H:C:T:L/block* directly under the host. Nothing follows it, so a
            // missing file here just leaves outputs as they were.
            cmdArg = "/sys/class/scsi_host/host" 
                        + scsiDeviceNum + "/device/" + scsiDeviceNum + ":" + 
                        scsiBusNumberInt + ":"  + scsiTargetNumInt + ":" +
                        scsiLunInt + "/block";
            Instruction suseInstruction = new Instruction();
            suseInstruction.setCommand("ls -l " + cmdArg + "*");
    
            // Getting the raw disk path
            try {
                outputs = new CommandExecutor(serverConfig).getCommandOutput(suseInstruction);
                isGDevSuccess = true;
            } catch (DataCollectionException e) {
                if (isNoMatchingFile(e.getCmdErrorOutput())) {
                    isNoSuchFileError = true; // Need to try with a different set of commands
                }
            } catch (Exception e) {
                // in case of failure continue going with other installed HBA cards
                LogWriter.log.error("Failure to find the raw disk path for the lun" + e);
                MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                        MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                        "Failure to find the raw disk path for the lun");
                msg.setCommandOutput(outputs);
                msg.setTrace(StringUtil.getStackTrace(e));
                msg.setDetail("Command: ls -l " + cmdArg + "*. Exception got generated " + e);
                serverConfig.addParseFailure(msg);
                serverConfig.addSkipSoftware("G_DEV");
                return null;
            }
        }
        
        // Success markers form a chain. A G_DEV success skips all five others; fc_transport skips
        // fc_host, session, target and rport; fc_host skips session, target and rport; session
        // skips target and rport; and rport skips target. Only the first true flag in this order
        // applies.
        if (isGDevSuccess) {          
            serverConfig.addSkipSoftware("G_DEV_FCHOST");
            serverConfig.addSkipSoftware("G_DEV_FCTRANSPORT");
            serverConfig.addSkipSoftware("G_DEV_SES_TGT");
            serverConfig.addSkipSoftware("G_DEV_TGT");
            serverConfig.addSkipSoftware("G_DEV_RPT_TGT");
        } else if (isGDevFcTransportSuccess) {          
            serverConfig.addSkipSoftware("G_DEV_FCHOST");
            serverConfig.addSkipSoftware("G_DEV_SES_TGT");
            serverConfig.addSkipSoftware("G_DEV_TGT");
            serverConfig.addSkipSoftware("G_DEV_RPT_TGT");
        } else if (isGDevFcHostSuccess) {          
            serverConfig.addSkipSoftware("G_DEV_SES_TGT");
            serverConfig.addSkipSoftware("G_DEV_TGT");
            serverConfig.addSkipSoftware("G_DEV_RPT_TGT");
        } else if (isGDevSesTgtSuccess) {          
           serverConfig.addSkipSoftware("G_DEV_TGT");
           serverConfig.addSkipSoftware("G_DEV_RPT_TGT");
        } else if (isGDevRportSuccess) {          
           serverConfig.addSkipSoftware("G_DEV_TGT");
        }
        
        // Parses whichever listing was stored last. A line containing "block" yields the text
        // after its last '/' when that starts with sd, so "... block:sdb -> ../../block/sdb" gives
        // /dev/sdb. Otherwise the next line is checked, either as a bare name such as sdh or by
        // its last path part. A line without "block" yields its last whitespace-separated word
        // when that starts with sd.
        if (outputs != null && outputs.size() != 0 && cmdArg != null) {
            //sometimes the output is
            //Q0BG 0800 000A638445C BBBB [block]
            //lrwxrwxrwx 1 root 100 0 Oct sdh  sdg
            //0800 000A638445C BBBB -> ../../block/sdh
            for (int i = 0; i < outputs.size(); i++) {
                String outputLine = outputs.get(i);
                // check if the output has the string "block"
                if (outputLine.contains("block")) {
                    // the last path element may be the sd device
                    int index = outputLine.lastIndexOf('/');
                    if (index != -1) {
                        String subStr = outputLine.substring(index+1);
                        if (subStr.startsWith("sd")) {
                            return "/dev/" + subStr; 
                        }
                    }
                    //check in the next line...
                    i += 1;
                    // i now points at the line after the block line, and the loop's own increment
                    // then moves past it. If there is no such line, the loop ends and a parse
                    // failure is recorded below.
                    if (i >= outputs.size()) {
                        break;	// break to the next error handling
                    }
                    outputLine = outputs.get(i);
                    //sometimes the output is
                    //[block]
                    //lrwxrwxrwx 1 root 100 0 Oct sdh  sdg
                    //0800 000A638445C BBBB -> ../../block/sdh
                    if (outputLine.startsWith("sd")) {
                        return "/dev/" + outputLine; 
                    }
                    index = outputLine.lastIndexOf('/');
                    if (index == -1) {
                        LogWriter.log.error("The output format is different from expected.");
                        MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                                "Failure to find the raw disk path for the lun");
                        msg.setCommandOutput(outputs);
                        msg.setDetail("Command: ls -l " + cmdArg + "*. Command Output differs from the standard format");
                        serverConfig.addParseFailure(msg);
                        return null;
                    }
                    String subStr = outputLine.substring(index+1);
                    if (subStr.startsWith("sd")) {
                        return "/dev/" + subStr; 
                    }
                } else {
                    // split with limit -1 keeps trailing empty strings, so a line ending in
                    // whitespace has an empty last word and yields nothing.
                    String [] arr = outputLine.split("\\s", -1); 
                    if (arr != null && arr.length > 0) {
                        String lastWord = arr[arr.length-1];
                        if (lastWord.startsWith("sd")) {
                            return "/dev/" + lastWord; 
                        }
                    }
                }
            }
            // No line produced an sd name, so a parse failure with the whole listing is recorded.
            LogWriter.log.error("The output format is different from expected.");
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                    "Failure to find the raw disk path for the lun");
            msg.setCommandOutput(outputs);
            msg.setDetail("Command: ls -l " + cmdArg + "*. Command Output differs from the standard format");
            serverConfig.addParseFailure(msg);
            return null;
        } else {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("No output is available or command args is null");
            }
        }
        
        return null;
    }
    
    /**
     * Tests whether /sys/class/scsi_host exists. Only a missing-file error returns KERNEL_2_4;
     * success, any other error and any exception all give KERNEL_2_6.
     */
    public KernelVersion getKernelVersion() throws Exception {
        Instruction instruction = new Instruction();
        instruction.setCommand("ls /sys/class/scsi_host");
        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        
        List<String> outputs = null;
        try {
            outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);
        } catch (DataCollectionException e) {
            if (isNoMatchingFile(e.getCmdErrorOutput())) {
                return KernelVersion.KERNEL_2_4;
            } else {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Kernel determination based on output: " +
                            e.getCmdErrorOutput());
                }
            }
        } catch (Exception e) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Kernel determination based on exception: " +
                        e);
            }
        }
        
        return KernelVersion.KERNEL_2_6;
    }

    /**
     * Returns the bus number, OS LUN and target number in that order, as strings stored by
     * fetchLunInformation or fetchIScsiLunInformation; returns null for a null or unknown path.
     */
    public List<String> getLunInformation(String rawDiskPath) {
        if (rawDiskPath == null) {
            return null;
        }
        List<String> lunDiskInfo = null;
        rawDiskPath.length();
        LunInformation lunInfo = lunMapperToDisk.get(rawDiskPath);
        if (lunInfo != null) {
            lunDiskInfo = new ArrayList<String>();
            lunDiskInfo.add(lunInfo.scsiBusNumber);
            lunDiskInfo.add(lunInfo.scsiOsLun);
            lunDiskInfo.add(lunInfo.scsiTargetNumber);
        }
        return lunDiskInfo;
    }

    /**
     * Returns the VIODisk stored for a /dev/sd path, or null when none was stored for it or no VIO
     * disk was found at all.
     */
    public VIODisk getVIODiskInformation(String rawDiskPath) {
        if (rawDiskPath == null || vioMapperToDisk == null) {
            return null;
        }
        VIODisk vioDisk = vioMapperToDisk.get(rawDiskPath);
        if (vioDisk != null) {
            return vioDisk;
        }
        return null;
    }

    /**
     * Linear search by exact string match on the trimmed number, so "03" does not match an adapter
     * keyed "3"; the first adapter with that number wins.
     */
    private List<HbaPort> getHbaPorts(String deviceNum) {
        if (deviceNum == null) {
            return null;
        }
        for (Iterator<HbaInformation> it = hbaInfoList.iterator(); it.hasNext();) {
            HbaInformation hbaInfo = it.next();
            if (hbaInfo.deviceNum.equals(deviceNum.trim())) {
                return hbaInfo.hbaPorts;
            }
        }
        return null;
    }

    /**
     * Same search as getHbaPorts, but returns the adapter itself, or null when no adapter has that
     * number.
     */
    private HbaInformation getHbaInformation(String deviceNum) {
        if (deviceNum == null) {
            return null;
        }
        for (Iterator<HbaInformation> it = hbaInfoList.iterator(); it.hasNext();) {
            HbaInformation hbaInfo = it.next();
            if (hbaInfo.deviceNum.equals(deviceNum.trim())) {
                return hbaInfo;
            }
        }
        return null;
    }
    /**
     * Turns every port of every adapter into an HBAPort object, in adapter then port order. A WWN
     * that format_wwn rejects records a parse failure, and the object is still added without its
     * WWNs. isActive is stored as the port's char, which is zero when no link state was read. The
     * result map has the single key HBAPort and is built in an anonymous HashMap subclass's
     * initializer.
     */
    public Map<String, List<HostResourceObject>> getHbaPortList() {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("HBA Port Information" + hbaInfoList);
            }
            if (hbaInfoList == null) {
                return null;
            }
            // An empty adapter list only logs a warning, and the map is still returned with an
            // empty HBAPort list.
            if (hbaInfoList.size() == 0) {
                // there are no hba adapters installed in the server
                LogWriter.log.warn("There are no HBA adapters found on server " +
                        serverConfig.getServer());
            }
            
            final List destList = new ArrayList();
            for (int i = 0; i < hbaInfoList.size(); i++) {
                HbaInformation hbaInfo = hbaInfoList.get(i);
                List<HbaPort> hbaPorts = hbaInfo.hbaPorts;
                for (Iterator hbaPortIt = hbaPorts.iterator(); hbaPortIt.hasNext();) {
                    HbaPort hbaPort = (HbaPort) hbaPortIt.next();
                    HostResourceObject destObj = new HostResourceObject();
                    destObj.setObjectName("HBAPort");
                    destObj.setClassName("com.renvizo.hostResource.HBAport");
                    destObj.setServer(serverConfig.getServer());
                    try {
                        destObj.put("nodeWWN", format_wwn(hbaPort.nodeWWN));
                        destObj.put("portWWN", format_wwn(hbaPort.portWWN));
                    } catch (Exception e) {
                        // in case of failure continue going with other installed HBA cards
                        MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                                MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE, 
                                RenvizoMessageResources.get("WWN_DEVICE_PARSE_FAILURE",
                                                            hbaPort.deviceName));
                        msg.setDetail("Hba Port wwn: " + hbaPort.portWWN + " Node wwn: " + hbaPort.nodeWWN);
                        serverConfig.addParseFailure(msg);
                    }
                    destObj.put("deviceName", hbaPort.deviceName);
                    destObj.put("isActive", hbaPort.isActive);
                    destList.add(destObj);
                }
            }
        return new HashMap<String, List<HostResourceObject>>() {
            {
                put("HBAPort", destList);
            }
        };
    }

    /**
     * Emits one LunMapping per LUN attached to a port, so only LUNs found by fetchLunInformation
     * appear. Bus, target and LUN numbers pass through format_int, so "00" becomes "0" and a
     * non-numeric value throws to the caller.
     */
    public Map<String, List<HostResourceObject>> getLunMappingList() {
            if (hbaInfoList == null) {
                serverConfig.addCategoryStatusDependent("LUN", "HBA");
                return null;
            }
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("LUN Mapping Information" + hbaInfoList);
            }
            final List destList = new ArrayList();
            for (int i = 0; i < hbaInfoList.size(); i++) {
                HbaInformation hbaInfo = hbaInfoList.get(i);
                List<HbaPort> hbaPorts = hbaInfo.hbaPorts;
                for (Iterator hbaPortIt = hbaPorts.iterator(); hbaPortIt.hasNext();) {
                    HbaPort hbaPort = (HbaPort) hbaPortIt.next();
                    List<LunInformation> luns = hbaPort.luns;
                    for (Iterator<LunInformation> lunIt = luns.iterator(); lunIt.hasNext();) {
                        LunInformation lunInfo = lunIt.next();
                        HostResourceObject destObj = new HostResourceObject();
                        destObj.setObjectName("LunMapping");
                        destObj.setClassName("com.renvizo.hostResource.LunMapping");
                        destObj.setServer(serverConfig.getServer());
                        destObj.put("arrayNodeWWN", lunInfo.arrayNodeWWN);
                        destObj.put("arrayPortWWN", lunInfo.arrayPortWWN);
                        destObj.put("HBAdeviceName", hbaPort.deviceName);
                        destObj.put("rawDiskPath", lunInfo.rawDiskPath);
                        destObj.put("scsiBusNumber", format_int(lunInfo.scsiBusNumber));
                        destObj.put("scsiOSLun", format_int(lunInfo.scsiOsLun));
                        destObj.put("scsiTargetNumber", format_int(lunInfo.scsiTargetNumber));
                        destList.add(destObj);
                }
            }
        }
        
        // An empty list is still returned inside the map; only a warning is logged.
        if (destList.size() == 0) {
            // there are hba cards installed but no luns found - could be SAN devices
            LogWriter.log.warn("There are no LUN Mappings found on server " + serverConfig.getServer());
        }
        return new HashMap<String, List<HostResourceObject>>() {{ put("LunMapping",destList); }};
    }
    
    /**
     * Checks a command's error text, ignoring case, for "no such file or directory" or "no match".
     * Null text counts as false, so an error without captured output never starts a fallback.
     */
    private boolean isNoMatchingFile(String str) {
        if (str == null) return false;
        String upStr = str.toUpperCase();
        if (upStr.contains("NO SUCH FILE OR DIRECTORY") ||
                upStr.contains("NO MATCH")) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Normalises a WWN to colon-separated pairs. Null, empty or already-colon values come back
     * unchanged apart from trimming. Otherwise an optional 0x prefix is dropped, at least 16
     * characters must remain, and the first 16 are paired, so 0x21000024ff3c1a2b becomes
     * 21:00:00:24:ff:3c:1a:2b. Characters past the sixteenth are discarded, and nothing checks
     * that they are hex digits.
     */
    private String format_wwn(String str) throws Exception {
        if (str == null || str.length() <= 0)
            return str;
        str = str.trim();
        if (str.contains(":"))
            return str;
        if (str.length() < 16)
            throw new Exception("WWN Must be valid and of length 16");
        if (str.startsWith("0x")) {
            str = str.substring(2);
            if (str.length() < 16)
                throw new Exception("WWN Must be valid and of length 16");
        }
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < 16; i++) {
            if (i != 0 && i % 2 == 0)
                buf.append(':');
            buf.append(str.charAt(i));
        }
        return buf.toString();
    }

    /**
     * Removes leading zeros through an int round trip, so "007" gives "7"; null or non-numeric
     * text throws NumberFormatException.
     */
    private String format_int(String str) {
        return Integer.valueOf(str).toString();
    }

    /**
     * Runs the whole collection before building the port list. The boolean from process() is
     * ignored, so a failed run returns whatever ports were found.
     */
    public Map<String, List<HostResourceObject>> getHbaPort(String cat, String[] prefCommands) {
        // ignore cat and prefcommands
        process();
        return getHbaPortList();
    }

    /**
     * Does not call process(), so it reports LUNs gathered by an earlier getHbaPort call on this
     * instance, or an empty list if there was none.
     */
    public Map<String, List<HostResourceObject>> getLUNMapping(String cat, String[] prefCommands) {
        // ignore cat and prefcommands
        return getLunMappingList();
    }
    
    /**
     * One adapter: deviceNum is the host number used for every lookup, deviceName is the path its
     * ports report, and hbaPorts holds the ports added by the card parsers.
     */
    private class HbaInformation {
        String deviceNum;
        String deviceName;
        List<HbaPort> hbaPorts = null;
        
        HbaInformation(String devNum, String deviceName) {
            this.deviceNum = devNum;
            this.deviceName = deviceName;
            this.hbaPorts = new ArrayList<HbaPort>();
        }

        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append("DeviceNum=>").append(deviceNum);
            for (int i = 0; i < hbaPorts.size(); i++) {
                buf.append("HBA Ports=>").append(hbaPorts);
            }
            return buf.toString();
        }
    }

    /**
     * One LUN: the SCSI numbers as text from /proc/scsi/scsi, the /dev/sd path, and array WWNs
     * already in colon form. hbaPort is left null for iSCSI entries.
     */
    private class LunInformation {
        HbaPort hbaPort = null;
        String arrayNodeWWN;
        String arrayPortWWN;
        String rawDiskPath = null;
        String scsiBusNumber;
        String scsiOsLun;
        String scsiTargetNumber;
        
        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append("arrayNodeWWN=>").append(arrayNodeWWN).append(",");
            buf.append("arrayPortWWN=>").append(arrayPortWWN).append(",");
            buf.append("rawDiskPath=>").append(rawDiskPath).append(",");
            buf.append("scsiBusNumber=>").append(scsiBusNumber).append(",");
            buf.append("scsiOsLun=>").append(scsiOsLun).append(",");
            buf.append("scsiTargetNumber=>").append(scsiTargetNumber).append(",");
            return buf.toString();
        }
    }

    /**
     * One adapter port. isActive is 'Y', 'N', or zero when no link state was read. luns is filled
     * by fetchLunInformation, which only uses an adapter's first port.
     */
    private class HbaPort {
        HbaInformation hbaInfo = null;
        String nodeWWN;
        String portWWN;
        String deviceName;
        char isActive;
        List<LunInformation> luns = new ArrayList<LunInformation>();
    }
    
    /**
     * Declaration order fixes the order in which the kernel dispatchers call the card methods, and
     * each constant's name is part of the method names they look up.
     */
    enum HbaAgentType {
        EMULEX,
        QLOGIC
    }
    
    /**
     * Set by getKernelVersion; it picks the dispatcher in process() and decides whether
     * fetchLunInformation looks up sysfs paths.
     */
    enum KernelVersion {
        KERNEL_2_4,
        KERNEL_2_6
    }
}
