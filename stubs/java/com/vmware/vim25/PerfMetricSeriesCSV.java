package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type PerfMetricSeriesCSV: the members the collector uses. */
@XmlType(name = "PerfMetricSeriesCSV")
public class PerfMetricSeriesCSV extends PerfMetricSeries {
    protected String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
