package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostNumericSensorInfo: the members the collector uses. */
@XmlType(name = "HostNumericSensorInfo")
public class HostNumericSensorInfo extends DynamicData {
    protected ElementDescription healthState;
    protected String name;

    public ElementDescription getHealthState() {
        return healthState;
    }

    public void setHealthState(ElementDescription value) {
        this.healthState = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
}
