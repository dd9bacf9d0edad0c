package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type PerfMetricId: the members the collector uses. */
@XmlType(name = "PerfMetricId")
public class PerfMetricId extends DynamicData {
    protected int counterId;
    protected String instance;

    public int getCounterId() {
        return counterId;
    }

    public void setCounterId(int value) {
        this.counterId = value;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String value) {
        this.instance = value;
    }
}
