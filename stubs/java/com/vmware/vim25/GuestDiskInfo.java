package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type GuestDiskInfo: the members the collector uses. */
@XmlType(name = "GuestDiskInfo")
public class GuestDiskInfo extends DynamicData {
    protected Long capacity;
    protected String diskPath;
    protected Long freeSpace;

    public Long getCapacity() {
        return capacity;
    }

    public void setCapacity(Long value) {
        this.capacity = value;
    }

    public String getDiskPath() {
        return diskPath;
    }

    public void setDiskPath(String value) {
        this.diskPath = value;
    }

    public Long getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(Long value) {
        this.freeSpace = value;
    }
}
