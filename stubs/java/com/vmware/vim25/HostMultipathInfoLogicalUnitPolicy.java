package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostMultipathInfoLogicalUnitPolicy: the members the collector uses. */
@XmlType(name = "HostMultipathInfoLogicalUnitPolicy")
public class HostMultipathInfoLogicalUnitPolicy extends DynamicData {
    protected String policy;

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String value) {
        this.policy = value;
    }
}
