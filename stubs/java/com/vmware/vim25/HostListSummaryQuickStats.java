package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostListSummaryQuickStats: the members the collector uses. */
@XmlType(name = "HostListSummaryQuickStats")
public class HostListSummaryQuickStats extends DynamicData {
    protected Integer overallCpuUsage;
    protected Integer overallMemoryUsage;

    public Integer getOverallCpuUsage() {
        return overallCpuUsage;
    }

    public void setOverallCpuUsage(Integer value) {
        this.overallCpuUsage = value;
    }

    public Integer getOverallMemoryUsage() {
        return overallMemoryUsage;
    }

    public void setOverallMemoryUsage(Integer value) {
        this.overallMemoryUsage = value;
    }
}
