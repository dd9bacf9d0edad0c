package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualDiskFlatVer2BackingInfo: the members the collector uses. */
@XmlType(name = "VirtualDiskFlatVer2BackingInfo")
public class VirtualDiskFlatVer2BackingInfo extends VirtualDeviceFileBackingInfo {
    protected VirtualDiskFlatVer2BackingInfo parent;
    protected Boolean thinProvisioned;

    public VirtualDiskFlatVer2BackingInfo getParent() {
        return parent;
    }

    public void setParent(VirtualDiskFlatVer2BackingInfo value) {
        this.parent = value;
    }

    public Boolean isThinProvisioned() {
        return thinProvisioned;
    }

    public void setThinProvisioned(Boolean value) {
        this.thinProvisioned = value;
    }
}
