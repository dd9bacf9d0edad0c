package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostHardwareSummary: the members the collector uses. */
@XmlType(name = "HostHardwareSummary")
public class HostHardwareSummary extends DynamicData {
    protected int numNics;

    public int getNumNics() {
        return numNics;
    }

    public void setNumNics(int value) {
        this.numNics = value;
    }
}
