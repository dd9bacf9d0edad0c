package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type PerfMetricSeries: the members the collector uses. */
@XmlType(name = "PerfMetricSeries")
public class PerfMetricSeries extends DynamicData {
    protected PerfMetricId id;

    public PerfMetricId getId() {
        return id;
    }

    public void setId(PerfMetricId value) {
        this.id = value;
    }
}
