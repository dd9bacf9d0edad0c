package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostVirtualNicSpec: the members the collector uses. */
@XmlType(name = "HostVirtualNicSpec")
public class HostVirtualNicSpec extends DynamicData {
    protected HostIpConfig ip;
    protected String mac;

    public HostIpConfig getIp() {
        return ip;
    }

    public void setIp(HostIpConfig value) {
        this.ip = value;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String value) {
        this.mac = value;
    }
}
