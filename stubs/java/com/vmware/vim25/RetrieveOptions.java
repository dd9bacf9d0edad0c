package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type RetrieveOptions: the members the collector uses. */
@XmlType(name = "RetrieveOptions")
public class RetrieveOptions extends DynamicData {
    protected Integer maxObjects;

    public Integer getMaxObjects() {
        return maxObjects;
    }

    public void setMaxObjects(Integer value) {
        this.maxObjects = value;
    }
}
