package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostHardwareElementInfo: the members the collector uses. */
@XmlType(name = "HostHardwareElementInfo")
public class HostHardwareElementInfo extends DynamicData {
    protected String name;
    protected ElementDescription status;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public ElementDescription getStatus() {
        return status;
    }

    public void setStatus(ElementDescription value) {
        this.status = value;
    }
}
