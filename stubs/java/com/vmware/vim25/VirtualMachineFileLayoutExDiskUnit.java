package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualMachineFileLayoutExDiskUnit: the members the collector uses. */
@XmlType(name = "VirtualMachineFileLayoutExDiskUnit")
public class VirtualMachineFileLayoutExDiskUnit extends DynamicData {
    protected List<Integer> fileKey;

    public List<Integer> getFileKey() {
        if (fileKey == null) {
            fileKey = new ArrayList<Integer>();
        }
        return fileKey;
    }
}
