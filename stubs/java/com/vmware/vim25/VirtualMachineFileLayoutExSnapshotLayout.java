package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualMachineFileLayoutExSnapshotLayout: the members the collector uses. */
@XmlType(name = "VirtualMachineFileLayoutExSnapshotLayout")
public class VirtualMachineFileLayoutExSnapshotLayout extends DynamicData {
    protected List<VirtualMachineFileLayoutExDiskLayout> disk;

    public List<VirtualMachineFileLayoutExDiskLayout> getDisk() {
        if (disk == null) {
            disk = new ArrayList<VirtualMachineFileLayoutExDiskLayout>();
        }
        return disk;
    }
}
