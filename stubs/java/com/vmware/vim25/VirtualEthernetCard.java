package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualEthernetCard: the members the collector uses. */
@XmlType(name = "VirtualEthernetCard")
public class VirtualEthernetCard extends VirtualDevice {
    protected String macAddress;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String value) {
        this.macAddress = value;
    }
}
