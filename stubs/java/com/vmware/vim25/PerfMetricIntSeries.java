package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type PerfMetricIntSeries: the members the collector uses. */
@XmlType(name = "PerfMetricIntSeries")
public class PerfMetricIntSeries extends PerfMetricSeries {
    protected List<Long> value;

    public List<Long> getValue() {
        if (value == null) {
            value = new ArrayList<Long>();
        }
        return value;
    }
}
