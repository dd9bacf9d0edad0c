package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostInternetScsiHbaIPProperties: the members the collector uses. */
@XmlType(name = "HostInternetScsiHbaIPProperties")
public class HostInternetScsiHbaIPProperties extends DynamicData {
    protected String address;
    protected String defaultGateway;
    protected String mac;

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public String getDefaultGateway() {
        return defaultGateway;
    }

    public void setDefaultGateway(String value) {
        this.defaultGateway = value;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String value) {
        this.mac = value;
    }
}
