package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostIpRouteConfig: the members the collector uses. */
@XmlType(name = "HostIpRouteConfig")
public class HostIpRouteConfig extends DynamicData {
    protected String defaultGateway;

    public String getDefaultGateway() {
        return defaultGateway;
    }

    public void setDefaultGateway(String value) {
        this.defaultGateway = value;
    }
}
