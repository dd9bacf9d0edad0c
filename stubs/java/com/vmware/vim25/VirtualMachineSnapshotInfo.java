package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualMachineSnapshotInfo: the members the collector uses. */
@XmlType(name = "VirtualMachineSnapshotInfo")
public class VirtualMachineSnapshotInfo extends DynamicData {
    protected ManagedObjectReference currentSnapshot;
    protected List<VirtualMachineSnapshotTree> rootSnapshotList;

    public ManagedObjectReference getCurrentSnapshot() {
        return currentSnapshot;
    }

    public void setCurrentSnapshot(ManagedObjectReference value) {
        this.currentSnapshot = value;
    }

    public List<VirtualMachineSnapshotTree> getRootSnapshotList() {
        if (rootSnapshotList == null) {
            rootSnapshotList = new ArrayList<VirtualMachineSnapshotTree>();
        }
        return rootSnapshotList;
    }
}
