package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostScsiDisk: the members the collector uses. */
@XmlType(name = "HostScsiDisk")
public class HostScsiDisk extends ScsiLun {
    protected HostDiskDimensionsLba capacity;

    public HostDiskDimensionsLba getCapacity() {
        return capacity;
    }

    public void setCapacity(HostDiskDimensionsLba value) {
        this.capacity = value;
    }
}
