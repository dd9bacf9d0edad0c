package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VmfsDatastoreInfo: the members the collector uses. */
@XmlType(name = "VmfsDatastoreInfo")
public class VmfsDatastoreInfo extends DatastoreInfo {
    protected HostVmfsVolume vmfs;

    public HostVmfsVolume getVmfs() {
        return vmfs;
    }

    public void setVmfs(HostVmfsVolume value) {
        this.vmfs = value;
    }
}
