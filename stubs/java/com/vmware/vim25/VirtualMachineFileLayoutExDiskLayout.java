package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualMachineFileLayoutExDiskLayout: the members the collector uses. */
@XmlType(name = "VirtualMachineFileLayoutExDiskLayout")
public class VirtualMachineFileLayoutExDiskLayout extends DynamicData {
    protected List<VirtualMachineFileLayoutExDiskUnit> chain;
    protected int key;

    public List<VirtualMachineFileLayoutExDiskUnit> getChain() {
        if (chain == null) {
            chain = new ArrayList<VirtualMachineFileLayoutExDiskUnit>();
        }
        return chain;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int value) {
        this.key = value;
    }
}
