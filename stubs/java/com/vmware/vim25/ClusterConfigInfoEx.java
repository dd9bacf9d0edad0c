package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type ClusterConfigInfoEx: the members the collector uses. */
@XmlType(name = "ClusterConfigInfoEx")
public class ClusterConfigInfoEx extends ComputeResourceConfigInfo {
    protected ClusterDasConfigInfo dasConfig;
    protected ClusterDrsConfigInfo drsConfig;

    public ClusterDasConfigInfo getDasConfig() {
        return dasConfig;
    }

    public void setDasConfig(ClusterDasConfigInfo value) {
        this.dasConfig = value;
    }

    public ClusterDrsConfigInfo getDrsConfig() {
        return drsConfig;
    }

    public void setDrsConfig(ClusterDrsConfigInfo value) {
        this.drsConfig = value;
    }
}
