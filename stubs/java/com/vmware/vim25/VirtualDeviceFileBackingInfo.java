package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualDeviceFileBackingInfo: the members the collector uses. */
@XmlType(name = "VirtualDeviceFileBackingInfo")
public class VirtualDeviceFileBackingInfo extends VirtualDeviceBackingInfo {
    protected String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }
}
