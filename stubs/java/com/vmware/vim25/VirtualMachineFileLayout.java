package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualMachineFileLayout: the members the collector uses. */
@XmlType(name = "VirtualMachineFileLayout")
public class VirtualMachineFileLayout extends DynamicData {
    protected List<String> configFile;
    protected List<VirtualMachineFileLayoutDiskLayout> disk;
    protected List<String> logFile;
    protected List<VirtualMachineFileLayoutSnapshotLayout> snapshot;
    protected String swapFile;

    public List<String> getConfigFile() {
        if (configFile == null) {
            configFile = new ArrayList<String>();
        }
        return configFile;
    }

    public List<VirtualMachineFileLayoutDiskLayout> getDisk() {
        if (disk == null) {
            disk = new ArrayList<VirtualMachineFileLayoutDiskLayout>();
        }
        return disk;
    }

    public List<String> getLogFile() {
        if (logFile == null) {
            logFile = new ArrayList<String>();
        }
        return logFile;
    }

    public List<VirtualMachineFileLayoutSnapshotLayout> getSnapshot() {
        if (snapshot == null) {
            snapshot = new ArrayList<VirtualMachineFileLayoutSnapshotLayout>();
        }
        return snapshot;
    }

    public String getSwapFile() {
        return swapFile;
    }

    public void setSwapFile(String value) {
        this.swapFile = value;
    }
}
