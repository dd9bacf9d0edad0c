package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualDiskSparseVer2BackingInfo: the members the collector uses. */
@XmlType(name = "VirtualDiskSparseVer2BackingInfo")
public class VirtualDiskSparseVer2BackingInfo extends VirtualDeviceFileBackingInfo {
    protected VirtualDiskSparseVer2BackingInfo parent;

    public VirtualDiskSparseVer2BackingInfo getParent() {
        return parent;
    }

    public void setParent(VirtualDiskSparseVer2BackingInfo value) {
        this.parent = value;
    }
}
