package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type PerfEntityMetricBase: the members the collector uses. */
@XmlType(name = "PerfEntityMetricBase")
public class PerfEntityMetricBase extends DynamicData {
    protected ManagedObjectReference entity;

    public ManagedObjectReference getEntity() {
        return entity;
    }

    public void setEntity(ManagedObjectReference value) {
        this.entity = value;
    }
}
