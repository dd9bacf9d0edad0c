package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type NasDatastoreInfo: the members the collector uses. */
@XmlType(name = "NasDatastoreInfo")
public class NasDatastoreInfo extends DatastoreInfo {
    protected HostNasVolume nas;

    public HostNasVolume getNas() {
        return nas;
    }

    public void setNas(HostNasVolume value) {
        this.nas = value;
    }
}
