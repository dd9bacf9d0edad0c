package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type ClusterDasFailoverLevelAdvancedRuntimeInfoSlotInfo: the members the collector uses. */
@XmlType(name = "ClusterDasFailoverLevelAdvancedRuntimeInfoSlotInfo")
public class ClusterDasFailoverLevelAdvancedRuntimeInfoSlotInfo extends DynamicData {
    protected int cpuMHz;
    protected int memoryMB;
    protected int numVcpus;

    public int getCpuMHz() {
        return cpuMHz;
    }

    public void setCpuMHz(int value) {
        this.cpuMHz = value;
    }

    public int getMemoryMB() {
        return memoryMB;
    }

    public void setMemoryMB(int value) {
        this.memoryMB = value;
    }

    public int getNumVcpus() {
        return numVcpus;
    }

    public void setNumVcpus(int value) {
        this.numVcpus = value;
    }
}
