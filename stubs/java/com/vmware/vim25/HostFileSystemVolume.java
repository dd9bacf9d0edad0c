package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostFileSystemVolume: the members the collector uses. */
@XmlType(name = "HostFileSystemVolume")
public class HostFileSystemVolume extends DynamicData {
    protected String type;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }
}
