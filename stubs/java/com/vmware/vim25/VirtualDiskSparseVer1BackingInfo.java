package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualDiskSparseVer1BackingInfo: the members the collector uses. */
@XmlType(name = "VirtualDiskSparseVer1BackingInfo")
public class VirtualDiskSparseVer1BackingInfo extends VirtualDeviceFileBackingInfo {
    protected VirtualDiskSparseVer1BackingInfo parent;

    public VirtualDiskSparseVer1BackingInfo getParent() {
        return parent;
    }

    public void setParent(VirtualDiskSparseVer1BackingInfo value) {
        this.parent = value;
    }
}
