package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostVirtualNic: the members the collector uses. */
@XmlType(name = "HostVirtualNic")
public class HostVirtualNic extends DynamicData {
    protected String device;
    protected HostVirtualNicSpec spec;

    public String getDevice() {
        return device;
    }

    public void setDevice(String value) {
        this.device = value;
    }

    public HostVirtualNicSpec getSpec() {
        return spec;
    }

    public void setSpec(HostVirtualNicSpec value) {
        this.spec = value;
    }
}
