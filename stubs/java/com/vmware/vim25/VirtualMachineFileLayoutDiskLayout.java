package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualMachineFileLayoutDiskLayout: the members the collector uses. */
@XmlType(name = "VirtualMachineFileLayoutDiskLayout")
public class VirtualMachineFileLayoutDiskLayout extends DynamicData {
    protected List<String> diskFile;
    protected int key;

    public List<String> getDiskFile() {
        if (diskFile == null) {
            diskFile = new ArrayList<String>();
        }
        return diskFile;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int value) {
        this.key = value;
    }
}
