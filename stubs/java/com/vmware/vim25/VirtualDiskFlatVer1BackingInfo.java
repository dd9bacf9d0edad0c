package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualDiskFlatVer1BackingInfo: the members the collector uses. */
@XmlType(name = "VirtualDiskFlatVer1BackingInfo")
public class VirtualDiskFlatVer1BackingInfo extends VirtualDeviceFileBackingInfo {
    protected VirtualDiskFlatVer1BackingInfo parent;

    public VirtualDiskFlatVer1BackingInfo getParent() {
        return parent;
    }

    public void setParent(VirtualDiskFlatVer1BackingInfo value) {
        this.parent = value;
    }
}
