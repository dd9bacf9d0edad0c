package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostDiskPartitionInfo: the members the collector uses. */
@XmlType(name = "HostDiskPartitionInfo")
public class HostDiskPartitionInfo extends DynamicData {
    protected String deviceName;
    protected HostDiskPartitionSpec spec;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String value) {
        this.deviceName = value;
    }

    public HostDiskPartitionSpec getSpec() {
        return spec;
    }

    public void setSpec(HostDiskPartitionSpec value) {
        this.spec = value;
    }
}
