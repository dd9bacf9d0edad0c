package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualHardware: the members the collector uses. */
@XmlType(name = "VirtualHardware")
public class VirtualHardware extends DynamicData {
    protected List<VirtualDevice> device;
    protected int memoryMB;
    protected int numCPU;

    public List<VirtualDevice> getDevice() {
        if (device == null) {
            device = new ArrayList<VirtualDevice>();
        }
        return device;
    }

    public int getMemoryMB() {
        return memoryMB;
    }

    public void setMemoryMB(int value) {
        this.memoryMB = value;
    }

    public int getNumCPU() {
        return numCPU;
    }

    public void setNumCPU(int value) {
        this.numCPU = value;
    }
}
