package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostIpConfig: the members the collector uses. */
@XmlType(name = "HostIpConfig")
public class HostIpConfig extends DynamicData {
    protected String ipAddress;
    protected String subnetMask;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String value) {
        this.ipAddress = value;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String value) {
        this.subnetMask = value;
    }
}
