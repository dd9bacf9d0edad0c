package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostCpuPackage: the members the collector uses. */
@XmlType(name = "HostCpuPackage")
public class HostCpuPackage extends DynamicData {
    protected String description;
    protected String vendor;

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String value) {
        this.vendor = value;
    }
}
