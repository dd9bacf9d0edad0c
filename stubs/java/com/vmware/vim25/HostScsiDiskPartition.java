package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostScsiDiskPartition: the members the collector uses. */
@XmlType(name = "HostScsiDiskPartition")
public class HostScsiDiskPartition extends DynamicData {
    protected String diskName;
    protected int partition;

    public String getDiskName() {
        return diskName;
    }

    public void setDiskName(String value) {
        this.diskName = value;
    }

    public int getPartition() {
        return partition;
    }

    public void setPartition(int value) {
        this.partition = value;
    }
}
