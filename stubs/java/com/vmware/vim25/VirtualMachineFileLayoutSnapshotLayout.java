package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualMachineFileLayoutSnapshotLayout: the members the collector uses. */
@XmlType(name = "VirtualMachineFileLayoutSnapshotLayout")
public class VirtualMachineFileLayoutSnapshotLayout extends DynamicData {
    protected ManagedObjectReference key;
    protected List<String> snapshotFile;

    public ManagedObjectReference getKey() {
        return key;
    }

    public void setKey(ManagedObjectReference value) {
        this.key = value;
    }

    public List<String> getSnapshotFile() {
        if (snapshotFile == null) {
            snapshotFile = new ArrayList<String>();
        }
        return snapshotFile;
    }
}
