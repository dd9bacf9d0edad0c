package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualDiskSeSparseBackingInfo: the members the collector uses. */
@XmlType(name = "VirtualDiskSeSparseBackingInfo")
public class VirtualDiskSeSparseBackingInfo extends VirtualDeviceFileBackingInfo {
    protected VirtualDiskSeSparseBackingInfo parent;

    public VirtualDiskSeSparseBackingInfo getParent() {
        return parent;
    }

    public void setParent(VirtualDiskSeSparseBackingInfo value) {
        this.parent = value;
    }
}
