package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualController: the members the collector uses. */
@XmlType(name = "VirtualController")
public class VirtualController extends VirtualDevice {
    protected int busNumber;

    public int getBusNumber() {
        return busNumber;
    }

    public void setBusNumber(int value) {
        this.busNumber = value;
    }
}
