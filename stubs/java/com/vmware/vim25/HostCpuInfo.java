package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostCpuInfo: the members the collector uses. */
@XmlType(name = "HostCpuInfo")
public class HostCpuInfo extends DynamicData {
    protected long hz;
    protected short numCpuCores;

    public long getHz() {
        return hz;
    }

    public void setHz(long value) {
        this.hz = value;
    }

    public short getNumCpuCores() {
        return numCpuCores;
    }

    public void setNumCpuCores(short value) {
        this.numCpuCores = value;
    }
}
