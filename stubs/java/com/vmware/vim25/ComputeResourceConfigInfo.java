package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type ComputeResourceConfigInfo: the members the collector uses. */
@XmlType(name = "ComputeResourceConfigInfo")
public class ComputeResourceConfigInfo extends DynamicData {
    protected String vmSwapPlacement;

    public String getVmSwapPlacement() {
        return vmSwapPlacement;
    }

    public void setVmSwapPlacement(String value) {
        this.vmSwapPlacement = value;
    }
}
