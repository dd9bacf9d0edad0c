package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VmConfigFileQuery: the members the collector uses. */
@XmlType(name = "VmConfigFileQuery")
public class VmConfigFileQuery extends FileQuery {
    protected VmConfigFileQueryFlags details;

    public VmConfigFileQueryFlags getDetails() {
        return details;
    }

    public void setDetails(VmConfigFileQueryFlags value) {
        this.details = value;
    }
}
