package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostScsiTopologyLun: the members the collector uses. */
@XmlType(name = "HostScsiTopologyLun")
public class HostScsiTopologyLun extends DynamicData {
    protected String key;
    protected int lun;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public int getLun() {
        return lun;
    }

    public void setLun(int value) {
        this.lun = value;
    }
}
