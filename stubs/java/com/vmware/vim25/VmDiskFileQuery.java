package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VmDiskFileQuery: the members the collector uses. */
@XmlType(name = "VmDiskFileQuery")
public class VmDiskFileQuery extends FileQuery {
    protected VmDiskFileQueryFlags details;

    public VmDiskFileQueryFlags getDetails() {
        return details;
    }

    public void setDetails(VmDiskFileQueryFlags value) {
        this.details = value;
    }
}
