package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostPlugStoreTopologyPath: the members the collector uses. */
@XmlType(name = "HostPlugStoreTopologyPath")
public class HostPlugStoreTopologyPath extends DynamicData {
    protected String device;
    protected String name;

    public String getDevice() {
        return device;
    }

    public void setDevice(String value) {
        this.device = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
}
