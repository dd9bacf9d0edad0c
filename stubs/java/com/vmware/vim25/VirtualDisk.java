package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualDisk: the members the collector uses. */
@XmlType(name = "VirtualDisk")
public class VirtualDisk extends VirtualDevice {
    protected long capacityInKB;

    public long getCapacityInKB() {
        return capacityInKB;
    }

    public void setCapacityInKB(long value) {
        this.capacityInKB = value;
    }
}
